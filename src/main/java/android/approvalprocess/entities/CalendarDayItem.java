/*
 * One calendar entry: type, begin and end strings, title and address.
 */
package android.approvalprocess.entities;

public class CalendarDayItem {

    public String Type;
    public String Begin;
    public String End;
    public String Title;
    public String Address;
}
