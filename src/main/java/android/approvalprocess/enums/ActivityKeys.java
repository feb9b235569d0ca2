/*
 * Maps each list screen to a string key and a display label, and resolves a key string back to its
 * constant.
 */
package android.approvalprocess.enums;

/**
 * 设置Activity标示KEY，提供从某一Activity进入子Activity后控制子Activity行为的标示。
 * @ClassName: ActivityKeys
 * 
 */
public enum ActivityKeys {
	
	//待办事像KEY
	TodoKey("TodoList","待办事项"),
	//已办事像KEY
	HasdoKey("HasdoList","已办事项"),
	//关注事项KEY
	AttentionKey("AttentionList","关注事项"),
	//我的在办KEY
	MyDoingKey("MyDoingList","我的在办"),
	//我的已办KEY
	MyHasdoKey("MyHasdoList","我的已办");
	
	/**
	 * Instance fields on shared enum constants, so setValue changes the key for every user of that
	 * constant.
	 */
	private String value = "";
	private String des = "";
	ActivityKeys(String value,String des){
		this.value = value;
		this.des = des;
	}
	public String getValue() {
		return value;
	}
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
	 * Linear scan over all constants, with a case-sensitive, null-safe match; for example
	 * "HasdoList" gives HasdoKey, while "hasdolist" or an unknown key gives null.
	 */
	public static final ActivityKeys getEnumByValue(String value){
		for(ActivityKeys t : ActivityKeys.values()){
			if(value == null ? t.getValue() == null : value.equals(t.getValue())){
				return t;
			}
		}
		return null;
	}

}
