/*
 * Keeps the views of one calendar cell together with the date item that the cell shows.
 */
package android.slcore.entitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarItemHolderForNGB {
	public View ItemContainer = null;

	public TextView CalendarText = null;

	public ImageView CalendarMark = null;

	public LinearLayout CourseNumsContainer = null;
	
	public DateItemEntity DIE = new DateItemEntity();

}
