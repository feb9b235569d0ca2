/*
 * Shows a department list fetched from the server and opens the user list for a tapped department.
 * requestData posts an empty DepartmentRequestEntity as JSON; RequestDataComplete parses the reply
 * and either binds it to departmentlistview or shows the retry container. First load, refresh and
 * click-to-reload all reset currpageindex and call requestData, differing only in notifyType.
 * Tapping a row passes the department id, the cached selection parameters from the extras and
 * selectUsersJson on to UserList.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.DPUParamEntity;
import android.approvalprocess.entities.DepartmentEntity;
import android.approvalprocess.entities.DepartmentRequestEntity;
import android.approvalprocess.entities.DepartmentResponseEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.enums.DPUGroupTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

//部门界面
public class Department  extends BaseForActivity<DepartmentRequestEntity> {
	// 选人界面传递过来的缓存业务实体
	private SelectPersonalParamEntity sppe = null;
	
	private MAApplication currapp = null;
	/**
	 * Static, so one value is shared by every instance; this class only reads it and forwards it
	 * unchanged as the selected-users extra.
	 */
	public static String selectUsersJson = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addCurrActivity("PersonalGroup", this);
		init();
		// Called after init, so the footer flag and sppe are set before the list is created.
		departmentlistview.instanceList(Department.this);
	}

	private void init() {
		try {
			// A missing extras bundle throws below and is only logged, leaving sppe null.
			this.baseInit();
			currapp = (MAApplication) this.getApplication();
			//是否禁用FooterView,本地数据无需加载更多
			departmentlistview.configEntity.isDisableFooterView = true;			
			//获取选人界面传递过来的缓存业务实体
			String sjson = getIntent().getExtras().getString(PariKeys.SelectPersonalParamKey);
			sppe = BaseGsonEntity.FromJson(sjson, SelectPersonalParamEntity.class);
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}
	/**
	 * The loading view appears only while isFirstLoad is set; it is cleared once the first
	 * non-empty reply has been bound.
	 */
	private void requestData() {
		//首次加载时展示loadingview
		if(isFirstLoad){
			this.showLoadingView(departmentlistview.currPullDownView, R.layout.loadingforview_one);
		}
		DepartmentRequestEntity entity = new DepartmentRequestEntity();
		String jsonData = BaseGsonEntity.ToJson(entity);
		this.httpRequestData(RequestEnum.DepartmentList.getValue(), jsonData, entity);
	}
	@Override
	protected void RequestDataBegin(String actionName, DepartmentRequestEntity obj) {
	}
	@Override
	protected void RequestDataComplete(String jsonString,String actionName, DepartmentRequestEntity obj) {
		// Success with an empty list and failure both end on the retry container; failure also
		// shows FaildMessage as a short toast.
		DepartmentResponseEntity depts = BaseGsonEntity.FromJson(jsonString, DepartmentResponseEntity.class);
		if (depts.Success) {
			if(!ObjectJudge.isNullOrEmpty(depts.Departments)){
				if(depts.Departments!=null){
					departmentlistview.bindDataList(depts.Departments,this.notifyType);
					// The first successful bind swaps the loading view for the list; later replies
					// only rebind with the current notifyType.
					if(isFirstLoad){
						isFirstLoad = false;
						showDataListView(departmentlistview.currPullDownView);	
					}					
				}
			}else{
				this.showScreenOptorContainer(departmentlistview.currPullDownView);
			}			
		} else {
			MsgTip.msgTipByShort(this, depts.FaildMessage);
			this.showScreenOptorContainer(departmentlistview.currPullDownView);
		}
	}
	@Override
	protected void RequestDataError(String jsonString,String actionName, DepartmentRequestEntity obj) {
		// Request errors show the same container used for an empty reply.
		this.showScreenOptorContainer(departmentlistview.currPullDownView);
	}
	//<editor-fold defaultstate="collapsed" desc="guide">
	private BaseListView departmentlistview = new BaseListView(R.id.departmentpdvlist) {	
		@Override
		protected void setOnItemClick(View convertView, List<?> dataList,
				int position) {
			// Builds a DPUParamEntity keyed by DepartmentID with group type Department, and
			// forwards sppe re-serialised plus selectUsersJson so UserList receives the same
			// selection context.
			try {
				//跳转到人员列表界面
				DepartmentEntity dept = (DepartmentEntity)dataList.get(position);
				DPUParamEntity ddpu = new DPUParamEntity();
				ddpu.RecoredID = dept.DepartmentID;
				ddpu.GroupType = DPUGroupTypeEnum.Department;
				String userparams = BaseGsonEntity.ToJson(ddpu);
				Intent intent = new Intent();
				intent.putExtra(PariKeys.UserListParamKey, userparams);
				String sjson = BaseGsonEntity.ToJson(sppe);
				intent.putExtra(PariKeys.SelectPersonalParamKey, sjson);
				intent.putExtra(PariKeys.UserSelectedParamKey, selectUsersJson);
				intent.setClass(Department.this, UserList.class);
				Department.this.startActivity(intent);
				Department.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} catch (Exception e) {
				LogUnit.getInstance().logexception(e);
			}
		}		
		@Override
		protected void setOnItemLongClick(View convertView, List<?> dataList,	int position) {
		}
		@Override
		protected void setOnClickScreenRequestData(Boolean isshowview) {
			clickScreenRequestDataHandler(departmentlistview, isshowview);
		}

		@Override
		protected void refreshList() {
			// Resets to the first page with REFRESH_LIST; loadData below does the same with
			// LOAD_DATA, and that type is what RequestDataComplete passes to bindDataList.
			currpageindex = 0;
			notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
			requestData();
		}

		// Left empty because the footer is disabled in init and the list arrives in one request.
		@Override
		protected void loadMore() {
		}

		@Override
		protected void loadMoreComplete() {
		}

		@Override
		protected void loadData() {
			currpageindex = 0;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
			requestData();
		}

		@Override
		protected View getItemView(int position, View convertView,ViewGroup parent, List<?> dataList) {
			// Returns null for an empty list and the unchanged convertView for a null item;
			// otherwise reuses the DepartmentViewHodler stored in the row's tag so the row views
			// are looked up only once.
			if (ObjectJudge.isNullOrEmpty(dataList)) {
				return null;
			}
			DepartmentEntity menuinfo = (DepartmentEntity) dataList.get(position);
			if (menuinfo == null) {
				return convertView;
			}
			DepartmentViewHodler hodler = null;
			if (convertView == null) {
				hodler = new DepartmentViewHodler();
				convertView = GlobalUtils.getLayoutByResId(Department.this, R.layout.departmentitem);
				hodler.DeptName = (TextView)convertView.findViewById(R.id.DepartmentName);
				hodler.DeptFullName = (TextView)convertView.findViewById(R.id.DepartmentFullName);
				convertView.setTag(hodler);
			} else {
				hodler = (DepartmentViewHodler) convertView.getTag();
			}
			hodler.DeptName.setText(menuinfo.DepartmentName);
			hodler.DeptFullName.setText(menuinfo.DepartmentFullName);
			return convertView;
		}

		@Override
		protected void afterTheInitialList() {
			listItems.setDivider(Department.this.getResources().getDrawable(R.drawable.line_one));
			// Divider height is given in pixels.
			listItems.setDividerHeight(2);
		}		
	};//</editor-fold>


	/**
	 * Holds the two row TextViews, stored in the row view's tag by getItemView.
	 */
	public class DepartmentViewHodler {
		public TextView DeptName =null;
		public TextView DeptFullName = null;
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.department;
	}
	@Override
	protected void loadDataByClickScreen() {
		// Same reset and request as refreshList.
		currpageindex = 0;
		notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
		requestData();
	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}
}
