/*
 * Converts between lists and delimited strings. Joining uses ';' as the separator while both split
 * methods use ','. The split methods give null rather than an empty list when CheckUtil.isNull
 * accepts the input.
 */
package cn.melbelia.zjcx.util;

import com.library.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /**
     * 用分号，拼接list
     */
    public static String listToString(List ids) {
        String joined;
        if (ids == null || ids.size() == 0) {
            joined = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                sb.append(ids.get(i)).append(";");
            }
            // Cuts the trailing separator: [1, 2, 3] builds "1;2;3;" and returns "1;2;3". A null
            // element appears as "null".
            joined = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return joined;
    }

    public static List stringToList(String datas) {
        List mdata;
        if (CheckUtil.isNull(datas)) {
            mdata = null;
        } else {
            // String.split drops trailing empty pieces: "a,,b," gives [a, "", b].
            String[] items = datas.split(",");
            mdata = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                mdata.add(items[i]);
            }
        }
        return mdata;
    }

    /**
     * Same as stringToList, but the declared return type is ArrayList.
     */
    public static ArrayList stringToArrayList(String datas) {
        ArrayList mdata;
        if (CheckUtil.isNull(datas)) {
            mdata = null;
        } else {
            String[] items = datas.split(",");
            mdata = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                mdata.add(items[i]);
            }
        }
        return mdata;
    }
}
