/*
 * Starting texts and header and footer toggles for a scrolling list.
 */
package android.slcore.entitys;

import java.util.Date;

/**
 * 滚动控件类
 * 
 * 
 * @Title: PullDownEntity.java
 * 
 */
public class PullDownEntity {
	public String HeaderDesTextInitialValue = "松开获取更多";

	/**
	 * Worked out when each instance is built, so the timestamp is that instance's creation time.
	 */
	public String HeaderDateTextInitialValue = String
			.format("更新于%1$s", String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
					new Date()));

	public Boolean isDisableHeaderView = false;

	public Boolean isDisableFooterView = false;
}
