/*
 * Returns a list of num copies of one fixed string; zero or a negative num gives an empty list.
 */
package cn.melbelia.zjcx.util;

import java.util.ArrayList;
import java.util.List;

public class MockUtil {
    public static List getList(int num){
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            mData.add("dsf");
        }
        return mData ;
    }
}
