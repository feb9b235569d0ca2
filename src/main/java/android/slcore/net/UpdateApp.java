package android.slcore.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.slcore.ConvertUtils;
import android.slcore.FileUtils;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.RegularUtils;
import android.slcore.SAXSerializable;
import android.slcore.Tips;
import android.slcore.entitys.MsgBoxEntity;
import android.slcore.enums.AppInfoEnum;
import android.slcore.enums.MsgBoxButtonEnum;
import android.slcore.enums.MsgBoxButtonsEnum;
import android.slcore.msgbox.MsgBox;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.xml.sax.InputSource;

/**
 * 安卓软件升级程序
 */
public abstract class UpdateApp extends IntentService {

	public UpdateApp() {
		super("UpdateAppService");
		loading = OnLoadTipsCallback();
	}

	private final int CONFIG_BUNDLE_KEY_TIP = 1;  //更新配置地址(Bundle键UpdateConfigAddr)不存在
	private final int NETWORK_STATE_TIP = 2;    //当前网络非wifi状态,是否仍继续更新?
	private final int APP_ADDRESS_INVALID_TIP = 3; //应用下载地址无效
	private final int NO_NETWORK_TIP = 4; //更新需要进行联网,当前手机无可用网络连接,请先开启网络后再进行联网更新.
	private final int INVALID_SDCARD_TIP = 5; //当前SDCard不可用无法下载
	
	private final int DOWNLOAD_PROGRESS_BOX_TIP = 6;//显示下载对话框的箱子
	private final int NEW_VERSION_CHECK_REMIND = 7;//最新版本检查提示
	private final int SHOW_GET_REMOTE_INFO_REMIND = 8;//显示获取远程信息提示
	private final int DISMISS_LOAD_REMIND = 9;//移除加载提示
	private final int NO_UPDATE_REMIND = 10; //当前已是最新版本
	private final int UPDATE_PROGRESS = 11; //更新进度条
	private final int DOWNLOAD_FINISH = 12; //下载完成

	/**
	 * 消息句柄
	 */
	private Message msgh = new Message();
	
	/**
	 * 下载完成回调
	 */
	public static interface IDownloadComplete{
		public void DownloadComplete();
	}
	
	private static IDownloadComplete downloadcomplete;
	
	/**
	 * 设置下载完成监听
	 * @param downloadcomplete
	 */
	public static void SetDownloadComplete(IDownloadComplete downloadcomplete){
		UpdateApp.downloadcomplete=downloadcomplete;
	}
	
	/**
	 * 当前所在的Activity控件
	 */
	public static Activity curractivity;
	
	/**
	 * 当前更新配置文件地址
	 */
	private String remoteconfigurl="";
	
	/**
	 * 是否检查最新版本提示
	 */
	private Boolean checkremindstate=false;
	
	/**
	 * 远程程序版本号（数字类型）
	 */
	private int apkversion=0;
	
	/**
	 * 远程程序版本显示
	 */
	private String displayversion="";
	
	/**
	 * 远程程序名称
	 */
	private String apkname="";
	
	/**
	 * 远程安装包大小
	 */
	private String apksize="0";
	
	/**
	 * 远程程序下载地址
	 */
	private String apkurl="";
	
	/**
	 * 远程程序发行日期
	 */
	private String issuedate="";
	
	/**
	 * 远程程序更新内容
	 */
	private String updatecontent="";
	
	/**
	 * 远程程序下载目录(本地SD卡)
	 */
	private String downdirectory="";
	
	/**
	 * 下载过程中相关界面控件
	 */
	private Tips loading=null;
	private View downprogressview=null;  //下载进程样式
	private ProgressBar mProgress = null;//下载进度条
	private TextView mprogressvalue = null;//下载百分比
	private TextView mfilesize = null;//文件大小
	private int progress = 0;//当前下载进度
	private Boolean cancelUpdate = false;//停止更新(下载)

	/**
	 * 加载提示回调函数
	 * 
	 * @return 实现Tips返回
	 */
	protected abstract Tips OnLoadTipsCallback();

	/**
	 * 界面消息处理
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONFIG_BUNDLE_KEY_TIP:
				MsgTip.msgTipByShort(curractivity, "更新配置地址(Bundle键UpdateConfigAddr)不存在");
				break;
			case NETWORK_STATE_TIP:
				final MsgBoxEntity entity=new MsgBoxEntity();
				entity.context=curractivity;
				entity.title="更新提示";
				entity.msg="当前网络非wifi状态,是否仍继续更新?";
				entity.btnenum=MsgBoxButtonsEnum.YesNo;
				MsgBox msgbox=new MsgBox(entity)
				{
					@Override
					protected void submitChangedListener(View v,
							MsgBoxButtonEnum msgenum) {
						if(msgenum==MsgBoxButtonEnum.Yes)
						{
							checkAndDownload();
						}
					}
				};
				msgbox.show();
				break;
			case APP_ADDRESS_INVALID_TIP:
				MsgTip.msgTipByShort(curractivity, "应用下载地址无效");
				break;
			case NO_NETWORK_TIP:
				MsgTip.msgTipByShort(curractivity, "更新需要进行联网,当前手机无可用网络连接,请先开启网络后再进行联网更新.");
				break;
			case INVALID_SDCARD_TIP:
				MsgTip.msgTipByShort(curractivity, "当前SDCard不可用无法下载");
				break;
			case DOWNLOAD_PROGRESS_BOX_TIP:
				downprogressview = GlobalUtils.getLayoutResByName(
						curractivity, "updateappview");
				break;
			case NEW_VERSION_CHECK_REMIND:
				showNewVersionInformation();
				break;
			case SHOW_GET_REMOTE_INFO_REMIND:
				loading.show();
				break;
			case DISMISS_LOAD_REMIND:
				loading.dismiss();
				break;
			case NO_UPDATE_REMIND:
				MsgTip.msgTipByShort(curractivity, "当前已是最新版本");
				break;
			case UPDATE_PROGRESS:
				mProgress.setProgress(progress);
				mprogressvalue.setText(progress +"%");
				break;
			case DOWNLOAD_FINISH:
				if(downloadcomplete!=null)
					downloadcomplete.DownloadComplete();
				//下载完成执行安装
				installApk();
				break;	
			}
		}
	};

	/**
	 * 显示新版本相信信息
	 */
	private void showNewVersionInformation()
	{
		final View widgetView = GlobalUtils.getLayoutResByName(
				curractivity,
				"updateversionremindview");

		((TextView) widgetView
				.findViewById(GlobalUtils
						.getResIDByName(curractivity,
								"id", "updateversiontv")))
				.setText("版本:" + displayversion);
		((TextView) widgetView
				.findViewById(GlobalUtils
						.getResIDByName(curractivity,
								"id", "updateddatetv")))
				.setText("更新日期:" + issuedate);
		((TextView) widgetView
				.findViewById(GlobalUtils
						.getResIDByName(curractivity,
								"id", "updatesizetv")))
				.setText("更新大小:" + apksize);
		((TextView) widgetView
				.findViewById(GlobalUtils
						.getResIDByName(curractivity,
								"id", "updatecontenttv")))
				.setText(updatecontent);
		new AlertDialog.Builder(curractivity)
				.setTitle("更新提示")
				.setView(widgetView)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkAndDownload();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Starts the download when the address is valid and the SD card is there; otherwise says why not.
	 */
	private void checkAndDownload()
	{
		if(checkUpdateArgs())
		{
			if(ObjectJudge.isHasSdcard())
			{
				downloadPrepare();
			}
			else
			{
				MsgTip.msgTipByShort(curractivity,"当前SDCard不可用无法下载");
			}
		}
		else
		{
			MsgTip.msgTipByShort(curractivity,"应用下载地址无效");
		}
	}
	
	/**
	 * 下载准备
	 */
	private void downloadPrepare(){
		downprogressview = GlobalUtils.getLayoutResByName(curractivity, "updateappview");
		mProgress=(ProgressBar) downprogressview.findViewById(GlobalUtils.getResIDByName(curractivity,"id", "updateprogressbar"));
		mprogressvalue=(TextView) downprogressview.findViewById(GlobalUtils.getResIDByName(curractivity,"id", "updateprogressvaluetv"));
		mfilesize=(TextView) downprogressview.findViewById(GlobalUtils.getResIDByName(curractivity,"id", "updatefilesizetv"));
		String format=mfilesize.getText().toString();
		
		mfilesize.setText(String.format(format,apksize));
		DownloadTask dTask = new DownloadTask();
		dTask.execute();
	}
	
	
	private class DownloadTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... arg0) {
			try{
				File tmpFile = new File(downdirectory);
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}
				
				apkname=apkname.toLowerCase();
				
				if(!ObjectJudge.isContainerThisCharByEnd(apkname, ".apk")){
					if(ObjectJudge.isContainerThisCharByEnd(apkname, "."))
						apkname+="apk";
					else
						apkname+=".apk";
				}
				
				final File dfile = new File(tmpFile, apkname);
				if (!isInsideDirectory(tmpFile, dfile)) {
					return null;
				}
				if (dfile.exists()) {
					dfile.delete();
				}
				try {
					dfile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				HttpURLConnection conn = HttpxConnection.getHttpConn(apkurl);
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(dfile);
				int count = 0;
				byte buf[] = new byte[1024];
				do{
					int numread = is.read(buf);
					count += numread;
					progress = (int) (((float) count / length) * 100);//更新进度
					msgh = _handler.obtainMessage();
					msgh.what = UPDATE_PROGRESS;
					_handler.sendMessage(msgh);
					if(numread <= 0){
						msgh = _handler.obtainMessage();
						msgh.what = DOWNLOAD_FINISH;
						_handler.sendMessage(msgh);
						break;
					}
					
					fos.write(buf,0,numread);
				}while(!cancelUpdate);
				fos.close();
				is.close();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取远程更新配置信息
	 */
	private void getRemoteApkInfo(String configurl){
		try { 
			InputStream txtConfigStream =  FileUtils.getInstance().getInputStreamFromUrl(configurl);
			InputSource source = new InputSource(txtConfigStream);
			String[] nodes={"ApkConfig"};
   			SAXSerializable serializable = new SAXSerializable(nodes);
			HashMap<String,String> map = serializable.getList(source);
			apkversion=ConvertUtils.toInt(map.get("ApkVersion"));
			displayversion=map.get("DisplayVersion");
			apkname = map.get("ApkName");
			apksize=map.get("ApkSize");
			apkurl=map.get("ApkUrl");
			issuedate=map.get("IssueDate");
			updatecontent=map.get("UpdateContent");				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 远程检查应用
	 */
	private void checkUpdate() {
			if(NetUtils.isNetworkAvailable(curractivity))
			{
				if(checkremindstate)
				{
					checkremindstate=false;
					if(loading!=null)
					{
						msgh=_handler.obtainMessage();
        				msgh.what=SHOW_GET_REMOTE_INFO_REMIND;
    					_handler.sendMessage(msgh);
					}
				}
				getRemoteApkInfo(remoteconfigurl);
				if(loading!=null)
				{
					msgh=_handler.obtainMessage();
    				msgh.what=DISMISS_LOAD_REMIND;
					_handler.sendMessage(msgh);
				}
        		if(isUpdateApp())
        		{
	        		msgh=_handler.obtainMessage();
	        		msgh.what=NEW_VERSION_CHECK_REMIND;
	        		_handler.sendMessage(msgh);
        		}else
            	{
            		msgh=_handler.obtainMessage();
            		msgh.what=NO_UPDATE_REMIND;
            		_handler.sendMessage(msgh);
            	}
			}else
			{
				msgh=_handler.obtainMessage();
				msgh.what=NO_NETWORK_TIP;
				_handler.sendMessage(msgh);
			}
	}
	
	/**
	 * 判断更新应用
	 * @return
	 */
	private Boolean isUpdateApp()
	{
		int curappversion=ConvertUtils.toInt(GlobalUtils.getAppInfo(curractivity, AppInfoEnum.VersionCode));
		if(curappversion>0&&apkversion>curappversion)
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * 更新参数检查
	 */
	private Boolean checkUpdateArgs(){
		if(ObjectJudge.isNullOrEmpty(apkurl))
			return false;
		if(!RegularUtils.Validate("^[^:./?%&=\u201c\u201d,@!~\\-\\+\\(\\)\\*\\$\\#`\\u0022\\u0027]([http://]{6})?((([w]{3}\\.)?([\\w-]+[\\.][\\w-]+)+)|([\\d]{1,3}[\\.]{1}[\\d]{1,3}[\\.]{1}[\\d]{1,3}[\\.]{1}[\\d]{1,3})|([\\w]+))([:][\\d]+)?(/[\\w- ;./?%&=_#\\u4E00-\\u9FA5]+)*(\\.[\\w-\\u4E00-\\u9FA5]+)*([?\\w=%&\\|\\u4E00-\\u9FA5]+)?$", apkurl))
			return false;
		if(ObjectJudge.isNullOrEmpty(apkname))
			return false;
		return true;
	}
	

	@Override
	protected void onHandleIntent(Intent intent) {
			try{
				Bundle extmap=intent.getExtras();
				if(extmap.containsKey("UpdateConfigAddr"))
				{
					remoteconfigurl=extmap.getString("UpdateConfigAddr");
					checkremindstate=extmap.getBoolean("IsShowCheckRemind");
					downdirectory = FileUtils.getInstance().getRootDirPath() + "yibiyidownload/";
					if(checkremindstate)
					{
						loading = OnLoadTipsCallback();
						loading.setLoadText("正在获取最新版本信息...");
					}
					checkUpdate();
				}else
				{
					msgh=_handler.obtainMessage();
					msgh.what=CONFIG_BUNDLE_KEY_TIP;
					_handler.sendMessage(msgh);
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	}
	
	/**
	 * 判断文件是否位于指定目录之内
	 */
	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装Apk程序
	 */
	private void installApk(){
		final File dfile=new File(downdirectory,apkname);
		if(!isInsideDirectory(new File(downdirectory), dfile) || !dfile.exists()){
			return;
		}
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.parse("file://"+dfile.toString()),
				"application/vnd.android.package-archive");
		curractivity.startActivity(intent);
	}

}
