package android.slcore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.slcore.abstractinterface.Action;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.msgbox.MsgTip;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 下载并打开文件: downloads a file (off the UI thread) into a directory under external storage
 * and opens it with the application the system offers for its MIME type. The file is handed over
 * through the app's FileProvider (authority "&lt;package&gt;.fileprovider").
 */
public class OpenFileUtils {

	private static OpenFileUtils openfileutils = null;

	public static OpenFileUtils getInstance() {
		if (openfileutils == null)
			openfileutils = new OpenFileUtils();
		return openfileutils;
	}

	/**
	 * 下载并打开文件
	 *
	 * @param act           当前Activity
	 * @param url           下载地址
	 * @param dirpath       存储目录(相对于SD卡根目录)
	 * @param filename      文件名
	 * @param isredownload  true: 已存在的文件先删除再下载; false: 已存在则直接打开
	 * @param writecallback 每写入一块数据时回调, 可为null
	 * @param failcallback  下载失败时(UI线程)回调, 可为null
	 */
	public void openFile(final Activity act, final String url, final String dirpath, final String filename,
			final boolean isredownload, final ActionEntrust<byte[]> writecallback, final Action failcallback) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				FileUtils fileutils = FileUtils.getInstance();
				final File file = new File(fileutils.createFileDirctory(dirpath), filename);
				if (isredownload && file.exists()) {
					file.delete();
				}
				final boolean success = fileutils.downLoadFile(url, dirpath, filename, writecallback);
				if (!success) {
					// 删除下载失败留下的不完整文件, 否则下次会被当作已下载
					file.delete();
				}
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							open(act, file);
						} else if (failcallback != null) {
							failcallback.execute();
						} else {
							MsgTip.msgTipByShort(act, "文件下载失败");
						}
					}
				});
			}
		});
	}

	private void open(Activity act, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file),
				GlobalUtils.getMIMEType(file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			act.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MsgTip.msgTipByShort(act, "没有可以打开此文件的应用");
		}
	}
}
