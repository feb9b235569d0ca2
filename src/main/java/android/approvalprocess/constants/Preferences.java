/*
 * String keys for stored settings and saved values; every key's value is its own field name, so
 * renaming a field while keeping its string leaves data saved under the old key readable.
 */
package android.approvalprocess.constants;

public class Preferences {
    // 公用Key
    public static final String COMMON = "COMMON";
    public static final String ACCOUNT = "ACCOUNT";// 账号
    public static final String ID = "ID";
    public static final String USERNAME="USERNAME";
    public static final String DEPTNAME="DEPTNAME";
    public static final String DEPTID="DEPTID";
    public static final String ShowCRM = "ShowCRM";
    public static final String NEW_YEAR = "NEW_YEAR";
    public static final String LOGINCONFIG = "LOGINCONFIG";
    public static final String PLUGS = "PLUGS";//插件订制的Key

    /**
     * Distinct from ID: the two strings differ, so a value written under one key is not found
     * under the other.
     */
    public static final String USERID = "USERID";//用户ID
    public static final String USERINFO = "USERINFO";//用户信息

    public static final String LOCALINFO = "LOCALINFO";//本地信息
    // 业绩提成规则
    public static final String RULE = "RULE";
    //营销管理地图
    public static final String MARKET = "MARKET";
    public static final String CRMLink = "CRMLink";
}
