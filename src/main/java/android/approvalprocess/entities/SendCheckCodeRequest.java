/*
 * Request carrying a user code, a timestamp and a sign string, each a private field behind a plain
 * getter and setter. Nothing here computes or checks the sign; the caller sets all three.
 */
package android.approvalprocess.entities;

public class SendCheckCodeRequest {
    private String UserCode;
    private String Timestamp;
    private String Sign;

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
