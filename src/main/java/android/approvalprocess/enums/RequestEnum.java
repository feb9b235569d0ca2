/*
 * Names each server request type with a string key and a description. getEnumByValue turns a key
 * back into its constant. For several constants the key differs from the constant's name; for
 * example, Login has the key "LoginRequest" and WarehouseSearch has "WarehouseSearchActivity". So
 * Enum.valueOf and getEnumByValue are not interchangeable. Every key shown is distinct, so each
 * key matches at most one constant.
 */
package android.approvalprocess.enums;

public enum RequestEnum {
	Login("LoginRequest","登录请求"),
	TodoList("TodoRequest","待办、已办、在办列表操作"),
	TodoDetail("TodoDetailRequest","待办、已办、在办请求"),
	AbortOptor("AbortRequest","终止操作"),
	Attention("AttentionRequest","添加和取消关注"),
	FeedbackSubmit("FeedbackRequest","反馈提交请求"),
	FeedbackPersonal("","反馈人员"),
	ApproveHandle("ApproveRequest","审批处理"),
	DepartmentList("DepartmentRequest","部门(架构)列表请求"),
	Position("PositionRequest","岗位"),
	UserGroup("UsergroupRequest","用户组"),
	DepartmentUser("DepartmentUserRequest","部门用户请求"),
	PositionUser("PositionUserRequest","岗位用户"),
	UsergroupUser("UsergroupUserRequest","用户组用户请求"),
	AttachRequest("AttachRequest","附件请求"),	
	CalendarByMonth("CalendarByMonth","月份请求"),
	CalendarByDay("CalendarByDay","天请求"),
	ContactsAllDept("ContactsAllDept","部门"),
	ContactsDeptUsers("ContactsDeptUsers","部门联系人"),
	ContactstUser("ContactstUser","查询联系人"),
	ContactstUserInfo("ContactstUserInfo","联系人信息"),
	ErpTaskList("ErpTaskList","ERP待办事项"),
	ErpMyTaskList2("ErpMyTaskList2","新ERP我的待办"),
	ErpTaskList2("ErpTaskList2","新ERP待办事项"),
	ErpOldTaskList("ErpOldTaskList","ERP已办"),
	ErpMyOldTaskList2("ErpMyOldTaskList2","新ERP我的已办"),
	ErpOldTaskList2("ErpOldTaskList2","新ERP已办"),
	ErpTask("ErpTask","ERP待办信息"),
	ErpTask2("ErpTask2","新ERP待办信息"),
	ErpTaskOperation("ErpTaskOperation","ERP审批"),
	ErpTaskOperation2("ErpTaskOperation2","新ERP审批"),
	FinancialIndex("FinancialIndex","金融指数"),
	ContractsSearch("ContractsSearch","合同查询"),
	MessageSetting("MessageSetting","设置推送消息"),
	WarehouseSearch("WarehouseSearchActivity","仓库查询"),
	TransportList("TransportListActivity","物流查询"),
	TransportDetail("TransportDetail","物流信息"),
	WarehouseDetail("WarehouseDetail","仓库信息"),
	MyDocumentList("MyDocumentList","文件签收"),
	TrainList("TrainList","员工培训"),
	TrainDetail("TrainDetail","培训详情"),
	TrainApproveUsers("TrainApproveUsers","培训审核"),
	TrainApprove("TrainApprove","审核培训人员"),	
	KHReport("KHReport", "报表查询"),
	GetAppointmentList("GetAppointmentList","客户查询"),
	GetCRMCustomers("GetCRMCustomers","客户列表"),
	GetAppointment("GetAppointment","客户查看"),
	GetCRMDept("GetCRMDept","获取用户所在部门"),
	GetReportsStatistics("GetReports","统计报表"),
	GetVideoList("GetVideoList","微视频"),
	SearchUser("SearchUserRequest ","人员查询");
	
	/**
	 * Both fields are mutable on singleton constants, so changes are visible app-wide.
	 */
	private String value = "";
	private String des = "";
	
	RequestEnum(String value,String des){
		this.value = value;
		this.des = des;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Changing a key changes what getEnumByValue resolves for the whole process.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	
	/**
	 * Matching is case-sensitive and exact: "LoginRequest" gives Login, but "Login" or
	 * "loginrequest" gives null.
	 */
	public static final RequestEnum getEnumByValue(String value){
		for(RequestEnum t : RequestEnum.values()){
			// A null argument matches only a constant whose key is null; otherwise it uses equals,
			// so no NullPointerException is thrown.
			if(value == null ? t.getValue() == null : value.equals(t.getValue())){
				return t;
			}
		}
		return null;
	}
}
