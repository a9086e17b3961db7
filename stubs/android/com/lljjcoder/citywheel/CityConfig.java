// Stand-in for CityPickerView (com.lljjcoder citypicker): CityConfig (default options only).
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {

    public static class Builder {
        public Builder(Context context) {
        }

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
