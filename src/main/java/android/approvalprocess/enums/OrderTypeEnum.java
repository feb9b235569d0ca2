/*
 * Sort orders for lists, each with an integer code from 0 to 4 and a label.
 */
package android.approvalprocess.enums;

public enum OrderTypeEnum {
	Default(0,"默认"),
	Urgent(1,"最紧急"),
	Important(2,"最重要"),
	LatestProcess(3,"最新流程"),
	EarliestProcess(4,"最早流程");
	
	private int value = 0;
	private String des = "";
	
	OrderTypeEnum(int value,String des){
		this.value = value;
		this.des = des;
	}
	public int getValue() {
		return value;
	}
	/**
	 * Changes the code on the shared constant, which also changes what getEnumByValue matches.
	 */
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
	 * Scans all constants; 2 gives Important, and any code outside 0 to 4 gives null.
	 */
	public static final OrderTypeEnum getEnumByValue(int value){
		for(OrderTypeEnum t : OrderTypeEnum.values()){
			if(t.getValue() == value){
				return t;
			}
		}
		return null;
	}
}
