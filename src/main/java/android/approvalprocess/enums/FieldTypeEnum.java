package android.approvalprocess.enums;

/**
 * Display type of a read-only form field (FieldEntity.FieldType); 0 is a plain text row.
 */
public enum FieldTypeEnum {
	Attach(1,"附件");

	private final int value;
	private final String des;

	FieldTypeEnum(int value,String des){
		this.value = value;
		this.des = des;
	}
	public int getValue() {
		return value;
	}
	public String getDes() {
		return des;
	}
	/**
	 * Unknown codes give null.
	 */
	public static FieldTypeEnum getEnumByValue(int value){
		for(FieldTypeEnum t : FieldTypeEnum.values()){
			if(t.getValue() == value){
				return t;
			}
		}
		return null;
	}
}
