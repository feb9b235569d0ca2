/*
 * Extends the base response with one appointment's details as strings, plus lists of image strings
 * and linked customers; every field starts null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetAppointmentResponse extends BaseResponse {

    public String Subject;
    public String Location;
    public String User;
    public String CreateDate;
    public String Target;
    public String OtherTarget;
    public String Requirement;
    public String Risk;
    public String Other;
    public String UserDomain;
    public List<String> Imgs;
    public List<CustomerItem> CustomerItems;


}
