/*
 * Template request whose public UserID is filled from the "USERID" preference by the constructor.
 */
package android.approvalprocess.entities.request;

import android.approvalprocess.base.MAApplication;

import com.android.library.util.PreferencesUtils;

public class TempleteRequest {
	public TempleteRequest(){
		UserID  =  PreferencesUtils.getString(MAApplication.getInstance(), "USERID");
	}
	public String UserID ;
	/**
	 * Public and unset by the constructor, so it stays null until assigned.
	 */
	public String Key;
}
