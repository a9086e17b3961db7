// Stand-in for CityPickerView (com.lljjcoder citypicker): CityBean.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    public final String name;
    public final List<DistrictBean> districts = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
