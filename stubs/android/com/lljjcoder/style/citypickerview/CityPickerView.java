// Stand-in for CityPickerView (com.lljjcoder citypicker): CityPickerView.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared picker: init loads the region table; showCityPicker opens a bottom dialog with three wheels
 * (province, city, district) and hands the choice to the listener.
 */
public class CityPickerView {
    private static final CityPickerView INSTANCE = new CityPickerView();
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private OnCityItemClickListener listener;
    private CityConfig config;

    public static CityPickerView getInstance() {
        return INSTANCE;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The config is kept and never read: every picker shows the same three wheels, title and
     * buttons, where the library takes wheel count, title and styling from it.
     */
    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /**
     * Builds the sample table of CityData only once, where the library parses its full region
     * data; later calls do nothing, and context is not used.
     */
    public void init(Context context) {
        if (!provinces.isEmpty()) return;
        for (String row : CityData.PROVINCES) {
            String[] p = row.split(":");
            ProvinceBean province = new ProvinceBean(p[0]);
            for (String c : p[1].split(";")) {
                String[] cd = c.split("=");
                CityBean city = new CityBean(cd[0]);
                for (String d : cd[1].split(",")) city.districts.add(new DistrictBean(d));
                province.cities.add(city);
            }
            provinces.add(province);
        }
    }

    /** Does nothing until init has loaded the table. */
    public void showCityPicker(Context context) {
        if (provinces.isEmpty()) return;
        // Shown as a bottom Dialog rather than the library's PopupWindow.
        final Dialog dialog = new Dialog(context);
        final NumberPicker pw = wheel(context);
        final NumberPicker cw = wheel(context);
        final NumberPicker dw = wheel(context);
        fill(pw, provinces);
        fill(cw, provinces.get(0).cities);
        fill(dw, provinces.get(0).cities.get(0).districts);
        pw.setOnValueChangedListener((p, o, n) -> {
            fill(cw, provinces.get(n).cities);
            fill(dw, provinces.get(n).cities.get(0).districts);
        });
        cw.setOnValueChangedListener((p, o, n) -> fill(dw, provinces.get(pw.getValue()).cities.get(n).districts));

        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", v -> dialog.cancel()));
        TextView title = new TextView(context);
        title.setText("选择地区");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(context, "确定", v -> {
            dialog.dismiss();
            ProvinceBean province = provinces.get(pw.getValue());
            CityBean city = province.cities.get(cw.getValue());
            if (listener != null) listener.onSelected(province, city, city.districts.get(dw.getValue()));
        }));
        LinearLayout wheels = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(pw, lp);
        wheels.addView(cw, lp);
        wheels.addView(dw, lp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onCancel();
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).toString();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(click);
        return button;
    }
}
