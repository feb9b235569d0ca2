/*
 * Month calendar result adding a list of dated entries, null until set.
 */
package android.approvalprocess.entities;

import java.util.List;

public class CalendarByMonthResponse extends BaseResponse {
    public List<CalendarMonthItem> CalendarMonthItems = null;
}
