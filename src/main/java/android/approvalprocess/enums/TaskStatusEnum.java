/*
 * Task list states with codes 0 to 4 and labels; lookup turns a code back into its state.
 */
package android.approvalprocess.enums;

public enum TaskStatusEnum {
	Todo(0,"待办"),
	Hasdo(1,"已办"),
	Attention(2,"关注"),
	MyDoing(3,"我的在办"),
	MyHasdo(4,"我的已办");
	
	/**
	 * Codes currently equal declaration order, but lookup reads this field, not ordinal().
	 */
	private int value = 0;
	private String des = "";
	
	TaskStatusEnum(int value,String des){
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
	 * Returns the first match by current code; for example 3 gives MyDoing and 7 gives null.
	 */
	public static final TaskStatusEnum getEnumByValue(int value){
		for(TaskStatusEnum t : TaskStatusEnum.values()){
			if(t.getValue() == value){
				return t;
			}
		}
		return null;
	}
}
