package android.approvalprocess.enums;

/**
 * Special commands of a task, matched case-insensitively against CommandEntity.CommandExtFlag.
 */
public enum ProcessingEnum {
	InviteDeal("InviteDeal","邀请处理"),
	Abort("Abort","终止处理"),
	RELAY("RELAY","转发");

	private final String value;
	private final String des;

	ProcessingEnum(String value,String des){
		this.value = value;
		this.des = des;
	}
	public String getValue() {
		return value;
	}
	public String getDes() {
		return des;
	}
	/**
	 * Ignores case, as the callers compare; unknown flags give null.
	 */
	public static ProcessingEnum getEnumByValue(String value){
		for(ProcessingEnum t : ProcessingEnum.values()){
			if(t.getValue().equalsIgnoreCase(value)){
				return t;
			}
		}
		return null;
	}
}
