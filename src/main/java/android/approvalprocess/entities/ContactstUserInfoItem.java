/*
 * Contact details for one person: ID, name, department, phones, email and fax.
 */
package android.approvalprocess.entities;

public class ContactstUserInfoItem {

    public String ID;
    public String Name;
    public String DeptName;
    public String Mobile;
    public String Email;
    public String OfficeTelephone;
    public String Fax;
}
