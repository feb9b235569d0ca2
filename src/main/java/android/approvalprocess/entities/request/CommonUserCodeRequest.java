/*
 * Request carrying a user code and page index; the user code is pre-filled from the stored
 * "USERID" preference at construction.
 */
package android.approvalprocess.entities.request;

import android.approvalprocess.base.MAApplication;

import com.android.library.util.PreferencesUtils;

public class CommonUserCodeRequest  {
	/**
	 * Read once per instance when the object is created; setUserCode replaces it afterwards.
	 */
	private String  UserCode = PreferencesUtils.getString(
			MAApplication.getInstance(), "USERID");
	private int PageIndex;
	
	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
}
