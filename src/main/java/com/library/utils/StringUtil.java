/*
 * Parses through Double and casts down; formats through String.format.
 */
package com.library.utils;

import java.util.Locale;

/**
 * 宽松的数字转换：null 或无法解析时为 0
 */
public class StringUtil {

    public static double toDouble(Object obj) {
        try {
            // null becomes the text "null", which fails to parse and yields 0; " 3.5 " parses as
            // 3.5.
            return Double.parseDouble(String.valueOf(obj).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(Object obj) {
        // The cast truncates toward zero: "3.9" gives 3.
        return (int) toDouble(obj);
    }

    public static float toFloat(Object obj) {
        return (float) toDouble(obj);
    }

    /**
     * 两位小数，15.0 → "15.00"
     */
    public static String to2Decimal(double d) {
        // Locale.US keeps "." as the decimal separator, which the pattern in toString depends on.
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * 最多两位小数，去掉末尾的 0：25.0 → "25"，12.50 → "12.5"
     */
    public static String toString(double d) {
        return to2Decimal(d).replaceAll("\\.?0+$", "");
    }
}
