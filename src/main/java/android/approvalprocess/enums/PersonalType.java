package android.approvalprocess.enums;

/**
 * The trailing comma after the last constant is legal Java.
 */
public enum PersonalType {
	InvitePersonal,//邀请处理人
	CopytoPersonal,//抄送人员
	SelectSinglePersonal,//动态节点选择单人
	SelectMultiPersonal,//动态节点选择多人
}
