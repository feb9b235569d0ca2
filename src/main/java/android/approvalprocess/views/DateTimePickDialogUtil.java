/*
 * Shows a dialog with a date picker and a 24-hour time picker, and writes the chosen value,
 * formatted as yyyy-MM-dd HH:mm, into a given TextView. dateTimePicKDialog inflates the layout,
 * stores both pickers in fields, seeds them through init and shows the dialog. The class listens
 * to both pickers, and each change rebuilds the dateTime string from the current picker values.
 * The confirm button copies dateTime into the TextView and the cancel button clears it, and both
 * then fire the optional callback registered with SetOnDateChangeCallback. spliteString is a
 * separate static string helper.
 */
package android.approvalprocess.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.approvalprocess.R;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择控件 使用方法： private EditText inputDate;//需要设置的日期时间文本编辑框 private
 * String initDateTime="2012-09-03 14:44",//初始日期时间值 在点击事件中使用：
 * inputDate.setOnClickListener(new OnClickListener() {
 *
 * @Override public void onClick(View v) { DateTimePickDialogUtil
 * dateTimePicKDialog=new
 * DateTimePickDialogUtil(SinncerityConditionOfCompanyActivity
 * .this,initDateTime); dateTimePicKDialog.dateTimePicKDialog(inputDate);
 * }
 * });
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    /**
     * Assigned by dateTimePicKDialog; onDateChanged reads both pickers, so it can only run after
     * they are assigned.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;
    private String initDateTime;
    private Activity activity;
    /**
     * Last formatted picker value, e.g. "2012-09-03 14:44"; refreshed on each change and read by
     * the confirm button.
     */
    private String dateTime;
    private OnDateChangeCallback dateChangeCallback;

    /**
     * 日期时间弹出选择框构造函数
     *
     * @param activity：调用的父activity
     * @param initDateTime：初始的时间
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Seeds both pickers and registers this object as the date listener. With no initial string it
     * uses the current time; otherwise it uses the parsed initial value, and it throws
     * ParseException when that string is not in yyyy-MM-dd HH:mm form.
     */
    public void init(DatePicker datePicker, TimePicker timePicker)
            throws ParseException {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime == null || "".equals(initDateTime)) {
            initDateTime = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        } else {
            calendar = getCalendarByInintData(initDateTime);
        }
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * 弹出日期时间选择框方法
     *
     * @param inputDate:为需要设置的日期时间文本编辑框
     * @return
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate)
            throws ParseException {
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        // The time listener is set before init, so setting the hour and minute there can already
        // trigger onTimeChanged, which reads both picker fields assigned just above.
        init(datePicker, timePicker);
        ad = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        inputDate.setText(dateTime);
                        if (dateChangeCallback != null)
                            dateChangeCallback.DateChangeCallback();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        inputDate.setText("");
                        if (dateChangeCallback != null)
                            dateChangeCallback.DateChangeCallback();
                    }
                }).show();
        // Fills dateTime from the seeded pickers right away, so pressing confirm without touching
        // anything still writes the initial value.
        onDateChanged(null, 0, 0, 0);
        return ad;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * The arguments are ignored and the value is always read back from both pickers, which is why
     * this is called with null and zeros.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Example: year 2012, month 8 (zero-based), day 3, hour 14, minute 44 formats to
        // "2012-09-03 14:44"; seconds keep the current time's value but are not formatted.
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateTime = sdf.format(calendar.getTime());
    }

    /***
     * 将初始日期时间（格式 yyyy-MM-dd HH:mm）解析并赋值给calendar
     *
     * @param initDateTime 初始日期时间值 字符串型
     * @return Calendar
     */
    private Calendar getCalendarByInintData(String initDateTime)
            throws ParseException {

        // Parse errors propagate to init and from there to the caller of dateTimePicKDialog.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse(initDateTime));
        return calendar;
    }

    /**
     * @param srcStr     源字符串
     * @param pattern    匹配模式
     * @param indexOrLast 从前或从后匹配
     * @param frontOrBack 前面或者后面
     * @return 字符串
     */
    public static String spliteString(String srcStr, String pattern,
                                      String indexOrLast, String frontOrBack) {
        // Returns the text before or after the first match ("index") or the last match (any other
        // value); with no match the result is "". Example: "a-b-c", pattern "-", "last" finds
        // position 3, giving "a-b" for "front" and, for any other value, "c", the text starting
        // one character past the match.
        String result = "";
        int loc = -1;
        if (indexOrLast.equalsIgnoreCase("index")) {
            loc = srcStr.indexOf(pattern);// 取得字符串第一次出现的位置
        } else {
            loc = srcStr.lastIndexOf(pattern);// 最后一个匹配串的位置
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (loc != -1)
                result = srcStr.substring(0, loc); // 截取子串
        } else {
            if (loc != -1)
                result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
        }
        return result;
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one, and null turns
     * notifications off.
     */
    public void SetOnDateChangeCallback(
            OnDateChangeCallback onDateChangeCallback) {
        this.dateChangeCallback = onDateChangeCallback;
    }

    /**
     * Fired after either dialog button is pressed, once the TextView has been set or cleared.
     */
    public interface OnDateChangeCallback {
        void DateChangeCallback();
    }
}
