package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's time callback (not served by the registry here): the date
 * confirmed in the picker and the picker's view.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
