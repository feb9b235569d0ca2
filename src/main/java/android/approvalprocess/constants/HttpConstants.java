/*
 * Server operation names; each value equals its field name, and the fields are not final, so they
 * can be reassigned.
 */
package android.approvalprocess.constants;

public class HttpConstants {

    public static String GetERPCenter = "GetERPCenter";
    public static String GetERPCompany = "GetERPCompany";
    public static String CreateDeliverGoods = "CreateDeliverGoods";
    public static String GetCRMDept = "GetCRMDept";
    public static String GetERPCredit = "GetERPCredit";
    public static String GetERPLocation = "GetERPLocation";
}
