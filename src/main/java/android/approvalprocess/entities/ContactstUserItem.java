package android.approvalprocess.entities;

/**
 * 联系人
 */
public class ContactstUserItem {

    /*员工ID*/
    public String ID;
    /*员工名称*/
    public String Name;
    /*员工电话*/
    public String Mobile;
}
