/*
 * Mutable holder for five string fields of a password-change request; every field stays null until
 * its setter is called, and nothing here computes Timestamp or Sign.
 */
package android.approvalprocess.entities.request;

public class ModifyPasswordRequest {
	/**
	 * No check ties CheckCode, Timestamp or Sign together; callers must fill all of them before
	 * sending.
	 */
	private String CheckCode;
	public String getCheckCode() {
		return CheckCode;
	}
	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}
	private String UserCode;
	public String getUserCode() {
		return UserCode;
	}
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
	private String NewPassword;
	public String getNewPassword() {
		return NewPassword;
	}
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}
	private String Timestamp;
	public String getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	private String Sign;
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
}
