/*
 * Screen for inviting other people to handle an approval item, with optional carbon-copy
 * recipients. init reads an InviteHandleParamEntity from the launching intent's JSON, shows its
 * subject and registers a static callback on IndexMainForPersonal. The two add buttons open that
 * picker, and each picked list comes back through the callback, which stores it and redraws the
 * matching tile container. The menu's done item runs submitInviteHandle, which checks the opinion,
 * the invitees and the invite type, shows the wait dialog and posts an ApproveHandle request.
 * RequestDataComplete and RequestDataError then either finish the screen with a result code or
 * dismiss the dialog and show a message.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ApproveRequestEntity;
import android.approvalprocess.entities.ApproveResponseEntity;
import android.approvalprocess.entities.InviteDealEntity;
import android.approvalprocess.entities.InviteHandleParamEntity;
import android.approvalprocess.entities.OperationDataEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.SelectUsersEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.InvitType;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ConvertUtils;
import android.slcore.ObjectJudge;
import android.slcore.OptionsTileList;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.entitys.OptionsEntity;
import android.slcore.entitys.OptionsTileEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：   邀请处理<br><br>
 */
public class InviteHandle extends BaseForActivity<ApproveRequestEntity> {
	
	private InviteHandleParamEntity paramentity = new InviteHandleParamEntity();
	
	private TextView invitehandlesubject = null;

	private ImageButton invitepersonaladdbtn = null;

	private ImageButton carboncopypersonneladdbtn = null;

	private LinearLayout invitepersonalcontainer = null;

	private LinearLayout carboncopypersonnelcontainer = null;

	// ///进度对话框///////
	private LoadWait loadmsg = null;

	/**
	 * Set in init and handed to the shared foreground handler in onRunningForeground.
	 */
	private MAApplication currapp = null;

	/****************************************** 重写方法区域 ******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCurrActivity(this);
		init();
	}

	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	/**
	 * 方法说明：获取布局文件id
	 * 
	 * @return
	 */
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.invitehandle;
	}

	/*
	 * 方法说明：配置菜单内容
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_text, menu);
		return true;
	}

	/*
	 * 方法说明：菜单预览
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shared menu_text layout has one generic text item; it is retitled here to "完成", and
		// selecting it submits the invite.
		MenuItem menuItem = menu.findItem(R.id.text);
		if (menuItem != null) {
			menuItem.setTitle("完成");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/*
	 * 方法说明：菜单选中后操作
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.text
		: {
			submitInviteHandle();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * 方法说明：请求数据开始前执行
	 * 
	 * @param actionname
	 * @param obj
	 */
	@Override
	protected void RequestDataBegin(String actionname,
			ApproveRequestEntity obj) {

	}

	/**
	 * 方法说明：请求完成后执行
	 * 
	 * @param responsestr
	 * @param actionname
	 * @param obj
	 */
	@Override
	protected void RequestDataComplete(String responsestr, String actionname,
			ApproveRequestEntity obj) {
		try {
			// Only ApproveHandle responses are handled. On success the wait dialog is not
			// dismissed because the screen finishes right away. The result code lets the calling
			// screen tell that the invite went through. On refusal the dialog is closed and the
			// server's ApproveFailedReason is shown. Parse errors are only logged.
			if (actionname.equalsIgnoreCase(RequestEnum.ApproveHandle.getValue())) {
				ApproveResponseEntity ore = BaseGsonEntity
						.<ApproveResponseEntity> FromJson(responsestr,ApproveResponseEntity.class);
				if (ore.Success) {
					MsgTip.msgTipByShort(this,
							getString(R.string.invitesuccess));
					setResult(PariKeys.ActivityResultCodeForInviteHandle);
					this.finish();
				} else {
					loadmsg.dismiss();
					MsgTip.msgTipByLong(this, ore.ApproveFailedReason);
				}
			}
		} catch (Exception ex) {
			LogUnit.getInstance().logexception(ex);
		}
	}

	/**
	 * 方法说明：请求异常后执行
	 * 
	 * @param responsestr
	 * @param actionname
	 * @param obj
	 */
	@Override
	protected void RequestDataError(String responsestr, String actionname,
			ApproveRequestEntity obj) {
		// Network or request failure: closes the dialog opened in submitInviteHandle so the user
		// can retry.
		loadmsg.dismiss();
		MsgTip.msgTipByLong(this,
				getString(R.string.netexceptionpleasewaitreset));
	}

	/**
	 * 方法说明：点击屏幕加载数据
	 */
	@Override
	protected void loadDataByClickScreen() {

	}
	/**
	 * 功能：初始化<br>
	 * 返回：void<br>
	 */
	private void init(){
		try{
			tvTitle.setText(R.string.inviteprocess);
			currapp = (MAApplication) getApplication();
			// The extras must carry the InviteParamKey JSON. If this or any later step throws, the
			// exception is logged and the remaining fields stay null.
			paramentity = BaseGsonEntity
					.<InviteHandleParamEntity> FromJson(getIntent().getExtras().getString(PariKeys.InviteParamKey),
							InviteHandleParamEntity.class);
			invitehandlesubject = (TextView)findViewById(R.id.invitehandlesubject);
			invitehandlesubject.setText(paramentity.Subject);
			invitepersonaladdbtn = (ImageButton) findViewById(R.id.invitepersonaladdbtn);
			invitepersonaladdbtn.setOnClickListener(clickevent);
			carboncopypersonneladdbtn = (ImageButton) findViewById(R.id.carboncopypersonneladdbtn);
			carboncopypersonneladdbtn.setOnClickListener(clickevent);
			invitepersonalcontainer = (LinearLayout) findViewById(R.id.invitepersonalcontainer);
			carboncopypersonnelcontainer = (LinearLayout) findViewById(R.id.carboncopypersonnelcontainer);
			// The picker reports back through this static callback rather than an activity result,
			// so selections made in screens started here reach this instance's handler.
			IndexMainForPersonal.setOnSelectUser(selectuserdealwith);
			String msg = getString(R.string.processing_wait);
			// Created once here and reused for every submit; shown only after validation passes.
			loadmsg = new LoadWait(this, msg);
		}catch(Exception ex){
			LogUnit.getInstance().logexception(ex);
		}		
	}
	
	/**
	 * 事件处理
	 */
	private View.OnClickListener clickevent = (v)->{
			// Both add buttons share this listener. Each builds a SelectPersonalParamEntity whose
			// PerType tells the picker which list is being edited, and passes the current
			// selection as JSON so earlier picks appear preselected. The picker is started with
			// startActivity, and its answer arrives through selectuserdealwith, not
			// onActivityResult.
			switch (v.getId()) {
			case R.id.btnreturn:
				finish();
				break;
			case R.id.invitepersonaladdbtn:
				////////选择邀请人员/////////////
				Intent intent = new Intent();
				SelectPersonalParamEntity spe = new SelectPersonalParamEntity();
				spe.PerType = PersonalType.InvitePersonal;
				String params = BaseGsonEntity.ToJson(spe);
				intent.putExtra(PariKeys.SelectPersonalParamKey, params);
				SelectUsersEntity sue = new SelectUsersEntity();
				sue.UserList = InviteHandle.this.selcectUsers;
				String selecteusers = BaseGsonEntity.ToJson(sue);
				intent.putExtra(PariKeys.UserSelectedParamKey, selecteusers);
				intent.setClass(InviteHandle.this, IndexMainForPersonal.class);
				startActivity(intent);
				break;
			case R.id.carboncopypersonneladdbtn:
				Intent copytointent = new Intent();
				SelectPersonalParamEntity cpe = new SelectPersonalParamEntity();
				cpe.PerType = PersonalType.CopytoPersonal;
				String copyparams  = BaseGsonEntity.ToJson(cpe);
				copytointent.putExtra(PariKeys.SelectPersonalParamKey, copyparams);
				SelectUsersEntity copysue = new SelectUsersEntity();
				copysue.UserList = InviteHandle.this.selcectCopyUsers;
				String copyselecteusers = BaseGsonEntity.ToJson(copysue);
				copytointent.putExtra(PariKeys.UserSelectedParamKey, copyselecteusers);
				copytointent.setClass(InviteHandle.this, IndexMainForPersonal.class);
				startActivity(copytointent);
				break;
			}
	};
	
	/**
	 * Last invitee list returned by the picker. Each new result replaces it wholesale and is sent
	 * back when the picker is reopened.
	 */
	private List<UserEntity> selcectUsers = new ArrayList<UserEntity>();
	
	private List<UserEntity> selcectCopyUsers = new ArrayList<UserEntity>();
	
	/**
	 * 功能： 人员选择方法回调后处理事件对象<br>
	 */
	private IndexMainForPersonal.ISelectUser selectuserdealwith = new IndexMainForPersonal.ISelectUser() {
		@Override
		public void selectUser(SelectUsersEntity seluser) {
			// A null result is ignored. UserType decides which list and container are refreshed,
			// and any other type changes nothing. Exceptions while redrawing are logged.
			if (seluser != null) {
				try {
					if (seluser.UserType == PersonalType.InvitePersonal) {
						selcectUsers = seluser.UserList;
						invitePersonalHandle(seluser.UserList);
					} else if (seluser.UserType == PersonalType.CopytoPersonal) {
						selcectCopyUsers = seluser.UserList;
						copytoPersonalHandle(seluser.UserList);
					}
				} catch (Exception ex) {
					LogUnit.getInstance().logexception(ex);
				}
			}
		}
	};

	/**
	 * 功能：邀请列表<br>
	 */
	private OptionsTileList<UserEntity> inviteotl = new OptionsTileList<UserEntity>(0, R.drawable.personal_ctrl_default_bg,
			R.drawable.personal_ctrl_default_bg, 0) {
		// Tile list for invitees, whose item values supply InviteUserIDs on submit. Its click and
		// delete hooks do nothing. Unlike the copy list, it uses the default background for both
		// drawables.
		@Override
		public void setOnItemClick(Button btnshow,
				OptionsEntity<?> itemcontainer) {

		}

		@Override
		public void delSelItems(
				List<OptionsEntity<UserEntity>> delitems) {
			
		}

	};
	
	/**
	 * Maps each user in order to a tile option: UserName is the label and UserID the value that
	 * getAllItemValues later returns, with the user kept as EntityObj. An empty list yields no
	 * tiles.
	 */
	private List<OptionsEntity<UserEntity>> getOTDataSource(List<UserEntity> dataList){
		List<OptionsEntity<UserEntity>> otdatasouce = new ArrayList<OptionsEntity<UserEntity>>();
		for(int i =0; i < dataList.size(); i++){
			UserEntity cue = dataList.get(i);
			OptionsEntity<UserEntity> oe = new OptionsEntity<UserEntity>();
			oe.DisplayName = cue.UserName;
			oe.DisplayValue= cue.UserID;
			oe.EntityObj = cue;
			otdatasouce.add(oe);
		}
		return otdatasouce;
	}
	
	/**
	 * 功能：显示邀请人员<br>
	 * 参数：@param dataList<br>
	 * 返回：void<br>
	 */
	private void invitePersonalHandle(List<UserEntity> dataList) {
		OptionsTileEntity ope = new OptionsTileEntity();
		ope.IsMultiSelect = true;
		ope.IsEnableDel = true;
		List<OptionsEntity<UserEntity>> otdatasouce = getOTDataSource(dataList);
		// A fresh tile view is built from the whole list, and the container is cleared before it
		// is added, so only the latest selection is shown.
		LinearLayout optorContainter = inviteotl.createOptionsItems(this, otdatasouce, ope);
		invitepersonalcontainer.removeAllViews();
		invitepersonalcontainer.addView(optorContainter);
	}
	/**
	 * 功能： 抄送人员列表<br>
	 * 参数：@param dataList<br>
	 * 返回：void<br>
	 */
	private void copytoPersonalHandle(List<UserEntity> dataList){
		OptionsTileEntity ope = new OptionsTileEntity();
		ope.IsMultiSelect = true;
		ope.IsEnableDel = true;
		List<OptionsEntity<UserEntity>> otdatasouce = getOTDataSource(dataList);
		LinearLayout optorContainter = copytootl.createOptionsItems(this, otdatasouce, ope);
		carboncopypersonnelcontainer.removeAllViews();
		carboncopypersonnelcontainer.addView(optorContainter);
	}
	/**
	 * 功能： 抄送人员选项列表<br>
	 */
	
	private OptionsTileList<UserEntity> copytootl = new OptionsTileList<UserEntity>(0, R.drawable.personal_ctrl_default_bg,
			R.drawable.personal_ctrl_select_bg, 0) {
		@Override
		public void setOnItemClick(Button btnshow,
				OptionsEntity<?> itemcontainer) {

		}
		@Override
		public void delSelItems(
				List<OptionsEntity<UserEntity>> delitems) {
			
		}
	};
	
	/**
	 * 功能：提交邀请处理事件<br>
	 * 返回：void<br>
	 */
	private void submitInviteHandle() {
		try {
			///////////获取处理意见/////////////
			EditText invitehandlemeaning = (EditText) findViewById(R.id.invitehandlemeaning);
			String invitehandlemeaningtext = invitehandlemeaning.getText()
					.toString();
			// An opinion is required; when it is empty only a prompt is shown and nothing is sent.
			if (ObjectJudge.isNullOrEmpty(invitehandlemeaningtext)) {
				MsgTip.msgTipByShort(this, getString(R.string.please_input_processing_opinion));
			} else {
				InviteDealEntity ide = new InviteDealEntity();
				// The ID strings come from the tiles' option values, which are UserIDs, and are
				// joined with a comma separator. Copy recipients are optional, but invitees are
				// checked next.
				ide.InviteUserIDs = ConvertUtils.<String>toJoin(
						inviteotl.<String>getAllItemValues(), ",");
				ide.ReadUserIDs = ConvertUtils.<String>toJoin(copytootl.<String>getAllItemValues(),
						",");
				if(ObjectJudge.isNullOrEmpty(ide.InviteUserIDs)){
					MsgTip.msgTipByLong(InviteHandle.this, getString(R.string.pleaseaddinvitepersonal));
				}else{
					/////////获取邀请类型选项//////////
					RadioGroup rtype = (RadioGroup) findViewById(R.id.invitedtyperadiogroup);
					// Maps the checked radio button to an InvitType value. With no button checked,
					// or a missing group, InviteType is not assigned here, and the positive check
					// below then blocks the submit.
					if(rtype != null){
						int checkid = rtype.getCheckedRadioButtonId();
						switch(checkid){
						case R.id.inviteotherandapprovemine:
							ide.InviteType = InvitType.InvitOtherAndApproveMine.getValue();
							break;
						case R.id.inviteotherandhiddenmine:
							ide.InviteType = InvitType.InvitOtherAndHiddenMine.getValue();
							break;
						case R.id.inviteotherandkeepmine:
							ide.InviteType = InvitType.InvitOtherAndKeepMine.getValue();
							break;
						}
					}
					if(ide.InviteType > 0){
						// This wait dialog is dismissed on a refusal and in RequestDataError; on
						// success the screen finishes.
						loadmsg.show();
						ApproveRequestEntity are = new ApproveRequestEntity();
						OperationDataEntity ode = new OperationDataEntity();
						ode.Content = invitehandlemeaningtext;
						ode.TodoID = paramentity.TodoID;
						ode.UserID = paramentity.UserID;
						are.OperationData = ode;
						are.Command = paramentity.Command;
						are.InviteDeal = ide;
						String params = BaseGsonEntity.ToJson(are);
						this.httpRequestData(
                                RequestEnum.ApproveHandle.getValue(),
								params, are);
					}else{
						MsgTip.msgTipByLong(InviteHandle.this, getString(R.string.pleaseselectinvitemodel));
					}
				}
			}
		} catch (Exception ex) {
			// Any failure while reading views or building the request is only logged.
			LogUnit.getInstance().logexception(ex);
		}
	}
}
