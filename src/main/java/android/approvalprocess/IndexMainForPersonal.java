/*
 * Hosts a three-tab picker (department, job, user group) where the user builds a list of selected
 * users, shown as removable chips above a confirm button whose label carries the count. The
 * selection lives in selcectUsers and is mirrored as JSON into the static selectUsersJson fields
 * of Department, Jobs and UserGroup, so each tab starts from the same list. UserList reports
 * changes made inside a tab through selectuserdealwith, and the search screen adds users through
 * onActivityResult. Every change re-encodes the list, and all but chip removal rebuild the chips
 * with initSelectItems. On confirm, the list goes to the static ISelectUser callback and back to
 * the caller as semicolon-joined IDs and names.
 */
package android.approvalprocess;

import android.app.Activity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.SelectUsersEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.ui.activityui.search.SearchMemberActivity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.ColumnHorizontalScrollView;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.TabPager;
import android.slcore.entitys.ActivityRelationEntity;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.entitys.TabPagerEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择显示主界面(部门选择、岗位选择、自定义人员组选择)
 */
public class IndexMainForPersonal extends BaseActivity {

	private TabPager pager=null;
	private ImageButton btnreturn = null;
	private MAApplication currapp = null;

	/**
	 * Static, so one callback is shared by every instance and outlives the activity; it is set
	 * through setOnSelectUser and called only from submitCheckItems.
	 */
	private static ISelectUser selectusercallback;

	/**
	 * Tab descriptors built by getActivityObjs; their order (department, jobs, user group) must
	 * match tabids and tvids, since onClickTabItem indexes both arrays by the same position.
	 */
	List<ActivityRelationEntity> activityEntities;
	/**
	 * 用户选择确定
	 */
	private TextView btSave;
	/**子菜单的标签*/
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout selectedPanel;
	RelativeLayout rl_column;
	private ImageView shade_left;
	private ImageView shade_right;
	private LinearLayout sureTvLayout;
	/**
	 * The working selection, empty by default; initView replaces it with the caller's list when
	 * one is passed, and chip positions in selectedPanel follow list indexes one to one.
	 */
	private List<UserEntity> selcectUsers = new ArrayList<UserEntity>();
	/**屏幕宽度*/
	private int mScreenWidth = 0;
	private int mItemWidth = 0;

	/**
	 * Read from the launching intent in initView; its PerType and FieldModel are copied onto the
	 * result in submitCheckItems.
	 */
	private SelectPersonalParamEntity personalParamEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered under the key PersonalGroup, the same key submitCheckItems passes to
		// destroyedActivitys.
		addCurrActivity("PersonalGroup",this);
		currapp=(MAApplication)getApplication();

		// The descriptors must exist before tabViewBind hands them to TabPager.
		activityEntities=getActivityObjs();

		tabViewBind(savedInstanceState);

		btnreturn = (ImageButton) findViewById(R.id.btnreturn);
		btnreturn.setOnClickListener(clickevent);
		initView();
		// Selections made inside a tab flow back into this screen through this listener.
		UserList.setOnSelectUser(selectuserdealwith);
	}

	private void initView() {
		btSave = findViewById(R.id.btSave);
		btSave.setOnClickListener(clickevent);
		findViewById(R.id.btnadd).setOnClickListener(clickevent);
		mScreenWidth = PublicObject.getWindowsWidth(this);
		selectedPanel = findViewById(R.id.selectedPanel);
		mColumnHorizontalScrollView = findViewById(R.id.secedList);
		sureTvLayout = findViewById(R.id.ll_sure_columns);
		rl_column = findViewById(R.id.rl_column);
		shade_left = findViewById(R.id.shade_left);
		shade_right = findViewById(R.id.shade_right);
		// getExtras() must be non-null here, so the picker expects its parameter strings in the
		// launching intent.
		personalParamEntity=BaseGsonEntity.FromJson((String)this.getIntent().getExtras().
				getString(PariKeys.SelectPersonalParamKey),SelectPersonalParamEntity.class);

		String selectuserparam=this.getIntent().getStringExtra(PariKeys.UserSelectedParamKey);
		SelectUsersEntity selectUsersParam=BaseGsonEntity.FromJson(selectuserparam,
				SelectUsersEntity.class);
		// A missing or empty incoming list keeps the empty default, so the chip row starts blank.
		if(selectUsersParam!=null){
			if(!ObjectJudge.isNullOrEmpty(selectUsersParam.UserList))
				selcectUsers=selectUsersParam.UserList;
		}
		// The raw incoming JSON, not a re-encoding, is shared with the three tabs before any chips
		// are drawn.
		Department.selectUsersJson=selectuserparam;
		Jobs.selectUsersJson=selectuserparam;
		UserGroup.selectUsersJson=selectuserparam;
		initSelectItems();
	}

	public static void setOnSelectUser(ISelectUser dealwith) {
		selectusercallback = dealwith;
	}

	private void tabViewBind(Bundle savedInstanceState) {
		TabPagerEntity tagentity=new TabPagerEntity();
		tagentity.curractivity=this;
		tagentity.currtablightimgid=R.id.img_tab_now;
		tagentity.currviewpagerid=R.id.pglistpager;
		tagentity.tabids=tabids;
		tagentity.tabtvids=tvids;
		tagentity.tabitemcontainerid=R.id.main_bottom_bar;
		tagentity.currmainactivitybundle=savedInstanceState;
		tagentity.IsTileWithLightImg=true;
		tagentity.activityobjs=activityEntities;
		tagentity.IsHasIconInTabs=false;
		tagentity.IskeepViewState=true;

		pager=new TabPager(tagentity) {
			@Override
			protected void getItemTag(Object itemtagvalue) {

			}
			@Override
			protected void getItemTag(String itemkey) {

			}
			@Override
			protected void instantiateCurrentItem(ViewGroup arg0, int position, Object object) {

			}

			@Override
			protected void onClickTabItem(int position) {
				// Restyles every tab: the chosen one gets the highlighted title style and a
				// background by position (left-tab drawable for 0, right-tab drawable for 2, plain
				// white otherwise); the others only get the normal title style and keep their
				// background.
				for(int i=0;i<IndexMainForPersonal.this.tabids.length;i++){
					TextView currtab=(TextView)IndexMainForPersonal.this.findViewById(IndexMainForPersonal.this.tvids[i]);
					LinearLayout linelay=(LinearLayout)IndexMainForPersonal.this.findViewById(IndexMainForPersonal.this.tabids[i]);
					if(i==position){
						currtab.setTextAppearance(IndexMainForPersonal.this,R.style.SecTabTitle);
						if(position==0){
							linelay.setBackgroundResource(R.drawable.contacts_lefttab_bg);
						}else if(position==2){
							linelay.setBackgroundResource(R.drawable.contacts_righttab_bg);
						}else{
							linelay.setBackgroundResource(R.color.white);
						}
					}else{
						currtab.setTextAppearance(IndexMainForPersonal.this,R.style.TabTitle);
					}
				}
			}
		};
		pager.bindTabItems();
	}

	/**
	 * Tab container and title IDs, paired by index and ordered like getActivityObjs.
	 */
	private Integer[] tabids={R.id.departmenttabitem,R.id.jobstabitem,R.id.usergrouptabitem};
	private int[] tvids={R.id.tvdep,R.id.tvposition,R.id.tvusergroup};

	/**
	 * Each tab gets this activity's extras bundle, so it sees the same selection parameters; the
	 * trailing 0, 1, 2 follow tab order.
	 */
	private List<ActivityRelationEntity> getActivityObjs(){
		Bundle extrasdata=this.getIntent().getExtras();
		List<ActivityRelationEntity> objs=new ArrayList<ActivityRelationEntity>();
		ActivityRelationEntity tempobj=new ActivityRelationEntity("Department",Department.class,true,true,R.layout.department,true,0);
		tempobj.bundledata=extrasdata;
		objs.add(tempobj);

		tempobj=new ActivityRelationEntity("Jobs",Jobs.class,true,true,R.layout.jobs,true,1);
		tempobj.bundledata=extrasdata;
		objs.add(tempobj);

		tempobj=new ActivityRelationEntity("UserGroup",UserGroup.class,true,true,R.layout.usergroup,true,2);
		tempobj.bundledata=extrasdata;
		objs.add(tempobj);

		return objs;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.indexmainforpersonal;
	}

	@Override
	protected void loadDataByClickScreen() {

	}

	private View.OnClickListener clickevent=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnreturn){
				IndexMainForPersonal.this.finish();
			} else if(v.getId() == R.id.btSave){
				submitCheckItems();
			}else if(v.getId() == R.id.btnadd){
				Intent intent = new Intent(getApplicationContext(), SearchMemberActivity.class);
				// Request code 999 is what onActivityResult matches to take the searched users.
				startActivityForResult(intent,999);
			}
		}
	};

	private UserList.ISelectUser selectuserdealwith = new UserList.ISelectUser() {
		@Override
		public void selectUser(SelectUsersEntity selectUsersEntity) {
			// A null result leaves the current selection untouched; otherwise the tab's list
			// replaces it outright rather than being merged.
			if(selectUsersEntity!=null){
				try {
					selcectUsers = selectUsersEntity.UserList;
					// If encoding or redrawing fails, the error is logged while selcectUsers
					// already points at the new list.
					String selectUsersJson = BaseGsonEntity.ToJson(selectUsersEntity);
					Department.selectUsersJson=selectUsersJson;
					Jobs.selectUsersJson=selectUsersJson;
					UserGroup.selectUsersJson=selectUsersJson;
					initSelectItems();
				} catch (Exception e) {
					LogUnit.getInstance().logexception(e);
				}
			}
		}
	};

	public interface ISelectUser {
		public void selectUser(SelectUsersEntity selectUsersEntity);
	}

	private void submitCheckItems() {
		try {
			// Confirm is refused with a message while nothing is selected.
			if (ObjectJudge.isNullOrEmpty(selcectUsers)) {
				MsgTip.msgTipByLong(this,"至少需要选择一项");
			}
			else {
				SelectUsersEntity selectUsersEntity=new SelectUsersEntity();
				selectUsersEntity.UserList=selcectUsers;
				selectUsersEntity.UserType=personalParamEntity.PerType;
				selectUsersEntity.FieldModel=personalParamEntity.FieldModel;

				if(selectusercallback!=null)
					selectusercallback.selectUser(selectUsersEntity);
				String userid = "";
				String username = "";
				// Each entry adds a leading separator; for example, users A and B give ;A;B, and
				// the substring below drops the first character to leave A;B.
				for (UserEntity entity : selcectUsers) {
					userid += ";" + entity.UserID;
					username += ";" + entity.UserName;
				}
				if (userid.length() > 0) {
					userid = userid.substring(1);
					username = username.substring(1);
				}
				Intent intent = new Intent();
				intent.putExtra("ID", userid);
				intent.putExtra("COMMON", username);
				// The caller receives IDs under ID and names under COMMON, both in selection
				// order.
				IndexMainForPersonal.this.setResult(Activity.RESULT_OK,intent);
				IndexMainForPersonal.this.finish();
				// Called after finish with the key registered in onCreate.
				destroyedActivitys("PersonalGroup");
			}
		}catch (Exception e){
			LogUnit.getInstance().logexception(e);
		}
	}

	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	private void initSelectItems() {
		// Rebuilds the chip row from scratch, so it can follow any change to selcectUsers.
		selectedPanel.removeAllViews();
		int count = selcectUsers.size();
		if (count > 0) {
			// The confirm label shows the count; for example, three users give 选择(3).
			btSave.setText("选择(" + count + ")");
		} else {
			btSave.setText("选择");
		}
		// setParam is called on each rebuild, before any chip is added.
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, selectedPanel, shade_left, shade_right, sureTvLayout, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView mtextView = new TextView(this);
			mtextView.setTextAppearance(this, R.style.selected_item_text);
			mtextView.setBackgroundResource(R.drawable.userselectitem_bg);
			mtextView.setGravity(Gravity.CENTER);
			mtextView.setPadding(5, 5, 5, 5);
			// The view ID is the list index at build time.
			mtextView.setId(i);
			mtextView.setText(selcectUsers.get(i).UserName);
			mtextView.setTextColor(getResources().getColorStateList(R.color.black));
			mtextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Finds the tapped chip's position in the panel and removes the user at that
					// same index, which relies on chips and list entries staying in step; the
					// chips are not rebuilt, and only the label and the tabs' shared JSON are
					// refreshed.
					for (int i = 0; i < selectedPanel.getChildCount(); i++) {
						View localView = selectedPanel.getChildAt(i);
						if (localView != view)
							continue;
						selectedPanel.removeView(localView);
						selcectUsers.remove(i);
						int count = selcectUsers.size();
						if (count > 0) {
							btSave.setText("选择(" + count + ")");
						} else {
							btSave.setText("选择");
						}
						SelectUsersEntity selectUsersEntity = new SelectUsersEntity();
						selectUsersEntity.UserList = selcectUsers;
						String selectuserstr = BaseGsonEntity.ToJson(selectUsersEntity);
						Department.selectUsersJson = selectuserstr;
						Jobs.selectUsersJson = selectuserstr;
						UserGroup.selectUsersJson = selectuserstr;
					}
				}
			});
			selectedPanel.addView(mtextView, i, params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 999){
				// The search screen returns its picks as a parcelable list under DATA.
				List<UserEntity> listextra =data.getParcelableArrayListExtra("DATA");
				// Users returned by the search are appended as they are, with no check against
				// users already selected. The tabs pass the selection on to UserList, whose result
				// replaces it, so they get it too.
				selcectUsers.addAll(listextra);
				SelectUsersEntity selectUsersEntity = new SelectUsersEntity();
				selectUsersEntity.UserList = selcectUsers;
				String selectuserstr = BaseGsonEntity.ToJson(selectUsersEntity);
				Department.selectUsersJson = selectuserstr;
				Jobs.selectUsersJson = selectuserstr;
				UserGroup.selectUsersJson = selectuserstr;
				initSelectItems();
			}
		}
	}
}
