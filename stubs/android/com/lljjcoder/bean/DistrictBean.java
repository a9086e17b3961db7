// Stand-in for CityPickerView (com.lljjcoder citypicker): DistrictBean.
package com.lljjcoder.bean;

public class DistrictBean {
    public final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
