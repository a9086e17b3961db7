// Stand-in for ImageSelector (com.yuyh.library.imgsel): Constant.
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** The pictures chosen in the picker; kept between openings when rememberSelected is set. */
    public static List<String> imageList = new ArrayList<>();
}
