/*
 * Holds an account name and a password as two public strings with no initial value.
 */
package android.approvalprocess.entities;

public class LoginRequest {
    public String Account;
    public String Password;
}
