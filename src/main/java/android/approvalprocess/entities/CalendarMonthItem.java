/*
 * Date and type strings for one month entry, both taken by the sole constructor.
 */
package android.approvalprocess.entities;

public class CalendarMonthItem {

    public String Date;
    public String Type;


    public CalendarMonthItem(String date, String type) {
        Date = date;
        Type = type;
    }


}
