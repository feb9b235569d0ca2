/*
 * Three field-less constants, in ordinal order setting, valid, modify.
 */
package android.approvalprocess.enums;

/**
 * 手势密码操作类型,设置/验证/修改
 */
public enum GestureOptorType {
	setting,
	valid,
	modify;
}
