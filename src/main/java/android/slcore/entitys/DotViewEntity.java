/*
 * Settings for dot page indicators tied to a view pager: the view ids, the views, the container
 * and the dot images.
 */
package android.slcore.entitys;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class DotViewEntity {
	public Activity curractivity = null;

	public int currviewpagerid = 0;

	/**
	 * null until set, as are viewList and mainContainer.
	 */
	public int[] tabids = null;

	public ArrayList<View> viewList = null;

	public LinearLayout mainContainer = null;

	public int normaldotresid = 0;

	public int selectdotresid = 0;
}
