package android.approvalprocess.enums;

/**
 * Declaration order fixes ordinal(); inserting a constant shifts every later ordinal.
 */
public enum DPUGroupTypeEnum {
    //部门
    Department,
    //岗位
    Jobs,
    //用户组
    UserGroup
}
