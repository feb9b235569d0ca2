/*
 * Starts an update check: it hands the activity to UpdateApp, starts the subclass's service with
 * the config address and reminder flag, and routes the service's download-complete signal to
 * downloadComplete.
 */
package android.slcore.net;

import android.app.Activity;
import android.content.Intent;

/**
 * 应用更新管理器
 */
public abstract class UpdateManager {

	public UpdateManager(Activity context) {
		curractivity = context;
	}

	private Activity curractivity = null;

	/**
	 * 应用更新方法
	 * 
	 * @param configfileurl
	 *            配置文件地址
	 * @param isshowcheckremind
	 *            检查提示信息
	 */
	public void updateApplication(String configfileurl,
			Boolean isshowcheckremind) {
		// Set before startService, since the service reads this static field for its dialogs and
		// the install.
		UpdateApp.curractivity = curractivity;
		Intent startUpdate = new Intent(curractivity, getUpdateAppClass());
		// These keys must match the ones UpdateApp.onHandleIntent reads.
		startUpdate.putExtra("UpdateConfigAddr", configfileurl);
		startUpdate.putExtra("IsShowCheckRemind", isshowcheckremind);
		
		// The listener is static, so each call replaces the previous one.
		UpdateApp.SetDownloadComplete(new UpdateApp.IDownloadComplete() {
			
			@Override
			public void DownloadComplete() {	
				downloadComplete();
			}
		});
		
		curractivity.startService(startUpdate);
	}
	
	
	protected abstract void downloadComplete();

	/**
	 * The app's own UpdateApp service (UpdateApp is abstract), declared in its manifest
	 */
	protected abstract Class<? extends UpdateApp> getUpdateAppClass();
}
