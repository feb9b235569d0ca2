/*
 * Returns a page of appointments, with flags telling whether it is the last page and whether to
 * show search.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetAppointmentListResponse extends BaseResponse {

    public boolean              IsLastPage;
    public boolean              ShowSearchBar;
    public List<AppointmentItem> AppointmentItems;
}
