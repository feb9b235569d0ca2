/*
 * Plain holder whose public field names become the JSON keys sent to the web page.
 */
package android.approvalprocess.ui.activityui.webview;

public class UserLoginCallBack {

  public String UserName;
  public String Account;
  public String HRCode;
  public String H5Token;
  public String UserId;

}
