// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): TimePickerView and its Builder.
package com.bigkoo.pickerview;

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

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog with one wheel per shown field (year, month, day, hour, minute, second), kept
 * within the range; "submit" answers the listener with the chosen date. Labels, shown fields and
 * range must be set.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Dialog dialog;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Built from the platform's Dialog and NumberPicker rather than the library's own wheel views,
     * so only the builder options shown here exist.
     */
    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(builder.cancelText, v -> dialog.dismiss()));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button(builder.submitText, v -> {
            dialog.dismiss();
            // The view argument is always null, since this stub has no show(View) from which the
            // library's clicked view would come.
            builder.listener.onTimeSelect(date.getTime(), null);
        }));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) continue;
            final int index = i;
            final String label = builder.labels[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setFormatter(v -> (index == 1 ? v + 1 : v) + (builder.centerLabel ? "" : label));
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> select(index, newVal));
            row.addView(wheel);
            if (builder.centerLabel) {
                TextView text = new TextView(context);
                text.setText(label);
                row.addView(text);
            }
            wheels[i] = wheel;
        }
        root.addView(row);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, View.OnClickListener click) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(click);
        return button;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        clampAndRefresh();
    }

    public void show() {
        clampAndRefresh();
        dialog.show();
    }

    private void select(int index, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (index != 2) date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(FIELDS[index], value);
        if (index != 2) date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampAndRefresh();
    }

    /** Keeps the date in the range, then sets each wheel's bounds: a field is bounded by the range's
     * end only while all the larger fields equal that end. */
    private void clampAndRefresh() {
        if (date.before(builder.start)) date.setTimeInMillis(builder.start.getTimeInMillis());
        if (date.after(builder.end)) date.setTimeInMillis(builder.end.getTimeInMillis());
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int min = atStart ? builder.start.get(f) : date.getActualMinimum(f);
            int max = atEnd ? builder.end.get(f) : date.getActualMaximum(f);
            int value = date.get(f);
            atStart &= value == min;
            atEnd &= value == max;
            if (wheels[i] != null) {
                wheels[i].setMinValue(min);
                wheels[i].setMaxValue(max);
                wheels[i].setValue(value);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText;
        private String submitText;
        private boolean centerLabel;
        private String[] labels;
        private boolean[] type;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
