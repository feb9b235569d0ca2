/*
 * One day's parts: numeric date, lunar text and weekday.
 */
package android.slcore.entitys;

/**
 * 日期构成成员
 * 
 * 
 * @Title: DNOMValues.java
 * 
 */
public class DNOMValues {
	public int year = 0;

	public int month = 0;

	public int day = 0;

	public String lunar = "";

	/**
	 * -1 means no weekday has been set yet.
	 */
	public int dayofweek = -1;

	public String week = "";
}
