// Stand-in for CityPickerView (com.lljjcoder citypicker): ProvinceBean.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
    public final String name;
    public final List<CityBean> cities = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
