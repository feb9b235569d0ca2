/*
 * Maps form field kinds to integer codes and labels; lookup converts a code back to its constant.
 */
package android.approvalprocess.enums;

public enum FillFieldTypeEnum {
	SingleLine(3,"单行文本"),
	MultiLine(6,"多行文本"),
	SingleSelect(4,"单选框"),
	MultiSelect(5,"多选框"),
	SelectSinglePersonal(7,"选单人"),
	SelectMultiPersonal(8,"选多人"),
	SelectSingleDept(9,"选择单部门"),
	SelectMultiDept(10,"选择多部门"),
	SeparatedField(11,"分隔行字段");
	/**
	 * Codes run from 3 to 11 with no 0, 1 or 2, so a default int does not match any kind.
	 */
	private int value = 0;
	private String des = "";
	FillFieldTypeEnum(int value,String des){
		this.value = value;
		this.des = des;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	/**
	 * Returns the first constant whose current code matches; for example 9 gives SelectSingleDept,
	 * and 1 gives null.
	 */
	public static final FillFieldTypeEnum getEnumByValue(int value){
		for(FillFieldTypeEnum t : FillFieldTypeEnum.values()){
			if(t.getValue() == value){
				return t;
			}
		}
		return null;
	}
}
