/*
 * Holds one local account's ID, name, password and gesture-password data, each starting empty or
 * false rather than null.
 */
package android.approvalprocess.entities;

public class LocalAccountInfo {
    public String UserID = "";
    public String UserName = "";
    public String Password = "";
    public Boolean IsSetGesturePassword = false;
    public String GesturePassword = "";
}
