/*
 * Builds a fresh dialog each time the fragment makes one, seeding both spinner pickers from the
 * dates given to newInstance. The listener is called only from the positive button, never on
 * cancel.
 */
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for MaterialDateRangePicker's DatePickerDialog (not served by the registry here): a
 * framework DialogFragment with a start and an end date picker. 确定 reports both dates, months
 * 0-based as in Calendar, to the OnDateSetListener.
 */
public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener listener;
    private final int[] start = new int[3];
    private final int[] end = new int[3];

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth,
                                               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.start[0] = year;
        dialog.start[1] = monthOfYear;
        dialog.start[2] = dayOfMonth;
        dialog.end[0] = yearEnd;
        dialog.end[1] = monthOfYearEnd;
        dialog.end[2] = dayOfMonthEnd;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        DatePicker startPicker = addPicker(content, "开始日期", start);
        DatePicker endPicker = addPicker(content, "结束日期", end);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        return new AlertDialog.Builder(getActivity()).setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onDateSet(this,
                        startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                        endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth()))
                .create();
    }

    private DatePicker addPicker(LinearLayout content, String label, int[] date) {
        TextView title = new TextView(getActivity());
        title.setText(label);
        title.setPadding(32, 24, 32, 0);
        content.addView(title);
        // Widget.Holo.DatePicker is the spinner form, which fits two pickers in one dialog.
        DatePicker picker = new DatePicker(getActivity(), null, 0, android.R.style.Widget_Holo_DatePicker);
        picker.setCalendarViewShown(false);
        picker.updateDate(date[0], date[1], date[2]);
        content.addView(picker);
        return picker;
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }
}
