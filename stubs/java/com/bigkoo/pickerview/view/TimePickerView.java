package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by the registry here): a dialog of
 * number wheels for the fields the type array turns on (年 月 日 时 分 秒). The submit button
 * reports the date the wheels show; fields without a wheel keep the value of the date it holds
 * (now, until setDate).
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String cancelText;
    private final String submitText;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.cancelText = cancelText;
        this.submitText = submitText;
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheels[i] = wheel;
            // Months are shown 1-12; Calendar keeps them 0-11.
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            boolean year = FIELDS[i] == Calendar.YEAR;
            wheel.setMinValue(year ? 1900 : date.getActualMinimum(FIELDS[i]) + offset);
            wheel.setMaxValue(year ? 2100 : date.getActualMaximum(FIELDS[i]) + offset);
            wheel.setValue(date.get(FIELDS[i]) + offset);
            content.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(0, 0, 16, 0);
            content.addView(label);
        }
        // The day wheel follows the length of the month the other wheels show.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> {
            if (wheels[2] != null) {
                wheels[2].setMaxValue(read(wheels).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        if (wheels[0] != null) wheels[0].setOnValueChangedListener(monthChanged);
        if (wheels[1] != null) wheels[1].setOnValueChangedListener(monthChanged);
        monthChanged.onValueChange(null, 0, 0);
        new AlertDialog.Builder(context).setView(content)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (dialog, which) -> {
                    date.setTimeInMillis(read(wheels).getTimeInMillis());
                    listener.onTimeSelect(date.getTime(), content);
                })
                .show();
    }

    /** The held date with the wheels' values put in, the day kept within the chosen month. */
    private Calendar read(NumberPicker[] wheels) {
        Calendar c = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }
}
