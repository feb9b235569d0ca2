package android.approvalprocess.entities.request;

import android.approvalprocess.base.MAApplication;

import com.android.library.util.PreferencesUtils;

/**
 * Common request body: the user (the signed-in one, from the USERID preference, unless given),
 * the page and the search words.
 */
public class CommonRequest {
	private String UserID;
	private int PageIndex;
	private String SearchText;
	private String Text;

	public CommonRequest() {
		this(PreferencesUtils.getString(MAApplication.getInstance(), "USERID"));
	}

	public CommonRequest(String userId) {
		UserID = userId;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setSearchText(String searchText) {
		SearchText = searchText;
	}

	public void setText(String text) {
		Text = text;
	}
}
