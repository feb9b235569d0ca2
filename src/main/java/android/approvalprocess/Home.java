package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.enums.ActivityKeys;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.MessageBox;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.FileUtils;
import android.slcore.enums.MsgBoxButtonEnum;
import android.slcore.enums.MsgBoxButtonsEnum;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Home extends BaseActivity {

	/**
	 * 当前App
	 */
	private MAApplication currapp = null;
	
	/**
	 * 返回登录账号名称
	 */
	private TextView loginusernametv=null;
	
	/**
	 * 返回待办
	 */
	private LinearLayout btntodoll=null;
	
	/**
	 * 返回已办
	 */
	private LinearLayout btnhasdoll=null;
	
	/**
	 * 跳转关注
	 */
	private LinearLayout btnattentionll=null;
	
	/**
	 * 跳转我相关在办
	 */
	private LinearLayout btnmydoingll=null;
	
	/**
	 * 跳转我相关已办
	 */
	private LinearLayout btnmyhasdoll=null;
	
	/**
	 * 清除缓存
	 */
	private ImageButton btnclearcache=null;
	
	/**
	 * 手势密码
	 */
	private ImageButton btngesturespassword=null;
	
	/**
	 * 注销按钮
	 */
	private ImageButton btnlogout=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCurrActivity(this);

		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		// Any exception during setup, such as no logged-in user, is only logged. Views after the
		// failing step are then left without click listeners.
		try {
			currapp=(MAApplication)getApplication();
			
			//显示当前登录名
			loginusernametv=(TextView)findViewById(R.id.loginusernametv);
			loginusernametv.setText(currapp.LoginEntity.CurrentUser.UserName);
			
			//返回待办
			btntodoll=(LinearLayout)findViewById(R.id.btntodoll);
			btntodoll.setOnClickListener(clickevent);
			
			//返回已办
			btnhasdoll=(LinearLayout)findViewById(R.id.btnhasdoll);
			btnhasdoll.setOnClickListener(clickevent);
			
			//跳转关注
			btnattentionll=(LinearLayout)findViewById(R.id.btnattentionll);
			btnattentionll.setOnClickListener(clickevent);
			
			//跳转我相关在办
			btnmydoingll=(LinearLayout)findViewById(R.id.btnmydoingll);
			btnmydoingll.setOnClickListener(clickevent);
			
			//跳转我相关已办
			btnmyhasdoll=(LinearLayout)findViewById(R.id.btnmyhasdoll);
			btnmyhasdoll.setOnClickListener(clickevent);
			
			//清除缓存
			btnclearcache=(ImageButton)findViewById(R.id.btnclearcache);
			btnclearcache.setOnClickListener(clickevent);
			
			//手势密码
			btngesturespassword=(ImageButton)findViewById(R.id.btngesturespassword);
			btngesturespassword.setOnClickListener(clickevent);
			
			//注销按钮
			btnlogout=(ImageButton)findViewById(R.id.btnlogout);
			btnlogout.setOnClickListener(clickevent);
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}
	
	/**
	 * 绑定组件事件
	 */
	private View.OnClickListener clickevent=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btntodoll:		//返回待办
				// Main.pager is read through the class, so Main must have set it up before Home is
				// used. finish() then closes Home.
				Main.pager.setCurrtItem(ActivityKeys.TodoKey.getValue());
				finish();
				break;
			case R.id.btnhasdoll:		//返回已办
				Main.pager.setCurrtItem(ActivityKeys.HasdoKey.getValue());
				finish();
				break;
			case R.id.btnattentionll:	//跳转关注
				Main.pager.setCurrtItem(ActivityKeys.AttentionKey.getValue());
				finish();
				break;
			case R.id.btnmydoingll:		//跳转我相关在办
				Main.pager.setCurrtItem(ActivityKeys.MyDoingKey.getValue());
				finish();
				break;
			case R.id.btnmyhasdoll:		//跳转我相关已办
				Main.pager.setCurrtItem(ActivityKeys.MyHasdoKey.getValue());
				finish();
				break;
			case R.id.btnclearcache:	//清除缓存
				clearcache();
				break;
			case R.id.btngesturespassword:	//手势密码界面
				Intent intent=new Intent();
				intent.setClass(Home.this, GesturePasswordSetting.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				break;
			case R.id.btnlogout:	//注销
				// Logout goes entirely through MAApplication.SysLogout, and Home does not finish
				// itself here.
				currapp.SysLogout();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 清除缓存方法
	 */
	private void clearcache(){
		try{
			String message=getString(R.string.clearcache_tip_text);
			// Files are deleted only when Confirm is pressed. The path is the approotdirectory
			// string with "attach/" appended through %1$s%2$s, so that string must end in a
			// separator for the folder to resolve.
			MessageBox<Void> msgbox=new MessageBox<Void>(this, message, MsgBoxButtonsEnum.ConfirmCancel) {
				
				@Override
				protected void submitListener(MsgBoxButtonEnum msgenum, Void obj) {
					if(msgenum==MsgBoxButtonEnum.Confirm){
						 String attachdirpath=String.format("%1$s%2$s",Home.this.getString(R.string.approotdirectory), "attach/");
						 FileUtils.getInstance().deleteFileOrDir(attachdirpath);
						 
						 String message=Home.this.getString(R.string.clearsuccessfull);
						 MsgTip.msgTipByShort(Home.this, message);
					}
				}
			};
			msgbox.show();
		}catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}
	
	
	/**
	 * 应用程序运行在后台回到前台处理方法
	 */
	@Override
	protected void onRunningForeground(){
		PublicObject.runningForegroundDealwith(currapp);
	}
	
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.home;
	}

	@Override
	protected void loadDataByClickScreen() {
		
	}
}
