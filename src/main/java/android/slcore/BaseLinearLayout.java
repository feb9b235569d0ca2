/*
 * A LinearLayout subclass that adds only a Context constructor.
 */
package android.slcore;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseLinearLayout extends LinearLayout
{
	public BaseLinearLayout(Context context)
	{
		super(context);
	}
	
}
