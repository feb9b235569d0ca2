package android.slcore.entitys;

/**
 * SQLite 分页对象类
 * 
 * @Title: SqlitePageEntity.java
 * 
 */
public class SqlitePageEntity {
	/**
	 * sql语句
	 */
	public String SqlStr = "";
	/**
	 * sql from后列表条件参数
	 */
	public String[] SqlWhere = null;
	/**
	 * 每页大小
	 */
	public int PageSize = 10;
	/**
	 * 页码
	 */
	public int PageIndex = 1;
	/**
	 * 总记录数量
	 */
	public int RecordCount = 0;
	/**
	 * 一共几页
	 */
	public int PageNum = 0;
}
