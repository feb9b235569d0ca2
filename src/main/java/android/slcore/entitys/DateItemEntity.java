/*
 * One calendar cell's date, plus flags for whether it is valid, today, or a weekday.
 */
package android.slcore.entitys;

public class DateItemEntity {
	public int Year = 0;
	public int Month = 0;
	public int Day = 0;

	public boolean IsEffectiveOfDay = false;

	public boolean IsToday = false;

	public boolean IsWeekDay = true;

}
