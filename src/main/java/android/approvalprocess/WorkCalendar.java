/*
 * Shows a month calendar with the days that have entries marked in red, and a list of entries for
 * one chosen day. Both are fetched from the server for the user id stored in preferences.
 * getRemoteData asks for the month held in cal and marks the returned dates. It then calls dayDate
 * for the selected day, and that response fills the list through setData. Tapping a day calls
 * dayDate directly, while paging to another month moves cal and then calls onRefresh.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.WorkCalendarAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.CalendarByDayRequest;
import android.approvalprocess.entities.CalendarByDayResponse;
import android.approvalprocess.entities.CalendarByMonthRequest;
import android.approvalprocess.entities.CalendarByMonthResponse;
import android.approvalprocess.entities.CalendarMonthItem;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.widget.EventDecorator;
import android.approvalprocess.widget.OneDayDecorator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.DateUtil;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkCalendar extends BaseListActivity implements OnDateSelectedListener, OnMonthChangedListener {


    MaterialCalendarView widget;

    /**
     * Month whose markers are requested. It starts at the current time and is moved by
     * onMonthChanged, and it is also the fallback day when no date is selected.
     */
    Calendar cal;

    /**
     * Added once in initView, unlike the red event markers, which are added again on each month
     * response.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.workcalendar;
    }

    @Override
    protected View getLoadView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        widget= findViewById(R.id.calendarView);

        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);


        cal = Calendar.getInstance();

        Date date = new Date();
        // Today is selected at start, so the first month response loads today's entries through
        // getSelectedDate.
        widget.setDateSelected(date, true);
        widget.addDecorator(oneDayDecorator);

        tvTitle.setText("工作日历");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new WorkCalendarAdapter(R.layout.calendaritemplan);
    }

    @Override
    protected void getRemoteData() {
        CalendarByMonthRequest request = new CalendarByMonthRequest();
        request.UserID = PreferencesUtils.getString(this, "USERID");
        // Calendar.MONTH counts from zero, so one is added: March reads as 2 and is sent as "3".
        // Year and month both go as strings.
        request.Year = cal.get(Calendar.YEAR) + "";
        request.Month = (cal.get(Calendar.MONTH) + 1) + "";

        RetrofitUtils.getInstance().create(ApiService.class)
                .workCalendarMonth(RequestEnum.CalendarByMonth.getValue(), GsonUtils.toJson(request))
                .compose(RxSchedulers.<CalendarByMonthResponse>io_main())
                .subscribe(new RxSubscriber<CalendarByMonthResponse>() {
                    @Override
                    public void onSuccess(CalendarByMonthResponse baseResult) {
                        List<CalendarDay> dateList = new ArrayList<CalendarDay>();
                        if(baseResult.CalendarMonthItems!=null)
                        {
                            for (CalendarMonthItem item : baseResult.CalendarMonthItems) {
                                // Each item's date text is parsed with the year-month-day pattern
                                // and turned into a CalendarDay for the decorator.
                                dateList.add(CalendarDay.from(DateUtil.str2Calendar(item.Date, DateUtil.FORMAT_YMD)));
                            }
                        }

                        // A new red decorator is added for this response's dates; when the
                        // response has no items it gets an empty list.
                        widget.addDecorator(new EventDecorator(Color.RED, dateList));
                        // Once the month's markers arrive, the day list is loaded for the selected
                        // date, or for the date held in cal when none is selected.
                        CalendarDay selectedDay = widget.getSelectedDate();
                        dayDate(selectedDay != null ? selectedDay.getCalendar() : cal);
                    }
                });
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Loads the list for the tapped date at once, without asking for the month markers again.
        dayDate(date.getCalendar());
    }

    /**
     * Sends the day in year-month-day form with the stored user id; the response's
     * CalendarDayItems replace the list through setData.
     */
    private void dayDate(Calendar calendar) {
        CalendarByDayRequest request = new CalendarByDayRequest();
        request.UserID = PreferencesUtils.getString(this, "USERID");
        request.Date = DateUtil.date2Str(calendar, DateUtil.FORMAT_YMD);

        RetrofitUtils.getInstance().create(ApiService.class)
                .workCalendarDay(RequestEnum.CalendarByDay.getValue(), GsonUtils.toJson(request))
                .compose(RxSchedulers.<CalendarByDayResponse>io_main())
                .subscribe(new RxSubscriber<CalendarByDayResponse>() {
                    @Override
                    public void onSuccess(CalendarByDayResponse baseResult) {
                        setData(baseResult.CalendarDayItems);
                    }
                });
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // cal is moved first because getRemoteData builds the requested year and month from it.
        cal.setTime(date.getDate());
        onRefresh();
    }

    @Override
    public boolean isEnableRefresh() {
        // Both switches return false; the list takes one day's entries from a single response.
        return false;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }
}
