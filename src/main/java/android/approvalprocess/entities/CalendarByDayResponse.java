/*
 * Day calendar result adding an item list, null until populated.
 */
package android.approvalprocess.entities;

import java.util.List;

public class CalendarByDayResponse extends BaseResponse {
    public List<CalendarDayItem> CalendarDayItems = null;
}
