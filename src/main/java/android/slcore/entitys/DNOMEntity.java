/*
 * A list of date values for one period, plus the year's zodiac animal, leap month and stem-branch
 * text.
 */
package android.slcore.entitys;

import java.util.ArrayList;
import java.util.List;

public class DNOMEntity {
	/**
	 * 日期集合
	 */
	public List<DNOMValues> DNOMValueList = new ArrayList<DNOMValues>();
	/**
	 * 生肖
	 */
	public String AnimalsOfYear = "";
	/**
	 * 闰月
	 */
	public String LeapMonth = "";
	/**
	 * 天干地支
	 */
	public String CyclicalOfYear = "";
}
