/*
 * Null checks, null-aware string equality and a mobile number pattern.
 */
package com.library.utils;

import java.util.regex.Pattern;

public class CheckUtil {

    /**
     * 11 digits: a 1, then 3 to 9, then nine more; "12345678901" fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空白字符串、没有非空元素的数组
     */
    public static boolean isNull(Object obj) {
        // An array counts as null only if every element does, checked recursively; an empty one
        // counts as null, and primitive arrays are not Object[].
        if (obj instanceof Object[]) {
            for (Object o : (Object[]) obj) {
                if (!isNull(o)) {
                    return false;
                }
            }
            return true;
        }
        return obj == null || obj.toString().trim().length() == 0;
    }

    public static boolean checkEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 手机号是否正确
     */
    public static boolean isMobileNumBer(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean checkPhone(String phone) {
        return isMobileNumBer(phone);
    }
}
