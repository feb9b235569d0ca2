/*
 * Drives a menu grid in which each cell shows one drawable from the resource-id array passed in,
 * reusing cell views through a small holder. Four fixed cells can carry a numeric badge in the
 * corner: callers store counts through the four count setters, and each getView call reads the
 * current count and shows, resizes or hides that cell's badge. The badges are created lazily and
 * kept in fields, so each cell position has at most one badge for the adapter's lifetime. A badge
 * is a white rounded rectangle with red text, drawn by SetTagview.
 */
package android.approvalprocess.adapter;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.views.BadgeView;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 
* @ClassName: MenugridAdapter 
* @Description: 显示表格的Adapter
 */
public class MenugridAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	/**
	 * One drawable resource id per grid cell; its length is the cell count and each value is also
	 * the item returned by getItem.
	 */
	private int[] imageRes;
	Activity activity;
	private BadgeView oaBadgeView;
	private BadgeView erpBadgeView;
	private BadgeView newErpBadgeView;
	private BadgeView fileBadgeView;
	/**
	 * Badge counts read only inside getView, so a new value shows once the grid rebinds its cells,
	 * for example after notifyDataSetChanged.
	 */
	private int OAcount;
	private int Erpcount;
	private int newErpcount;
	private int FileCount;

	/**
	 * 构造方法，属性赋值
	 * 
	 * @param activity
	 * @param imgRes
	 * @param imgCusRes
	 */
	public MenugridAdapter(Activity activity, int[] imgRes, int[] imgCusRes) {
		this.activity = activity;
		this.imageRes = imgRes;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null array yields an empty grid instead of failing.
		return (imageRes == null) ? 0 : imageRes.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the cell's resource id boxed as an Integer, or the constant 0 when there are no
		// cells.
		return ((imageRes == null) || (imageRes.length == 0)) ? 0
				: imageRes[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated cell gets a new holder; a recycled cell already carries its
		// holder as the view tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.menuitem, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The resource id is also kept as the image's tag, so the shown drawable can be read back
		// from the view.
		holder.image.setTag(imageRes[position]);
		holder.image.setImageResource(imageRes[position]);
		// Cells 0, 1, 2 and 7 map to Erpcount, newErpcount, OAcount and FileCount; every other
		// position gets no badge.
		if (position == 2) {
			if (null == oaBadgeView)
				oaBadgeView = new BadgeView(activity, holder.image);
			SetTagview(oaBadgeView, holder.image, OAcount);
		}
		if (position == 0) {
			if (null == erpBadgeView)
				erpBadgeView = new BadgeView(activity, holder.image);
			SetTagview(erpBadgeView, holder.image, Erpcount);
		}
		if (position == 1) {
			if (null == newErpBadgeView)
				newErpBadgeView = new BadgeView(activity, holder.image);
			SetTagview(newErpBadgeView, holder.image, newErpcount);
		}
		if (position == 7) {
			if (null == fileBadgeView)
				fileBadgeView = new BadgeView(activity, holder.image);
			SetTagview(fileBadgeView, holder.image, FileCount);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
	}

	public void setSeclection(int position) {

	}

	/**
	 * Count 5 shows "5" at size 12, count 42 shows "42" at size 10, count 150 shows "99+" at size
	 * 9, and zero or a negative count hides the badge.
	 */
	private void SetTagview(BadgeView badge, ImageView img, int count) {
		if (count > 0) {
			badge.setText(String.valueOf(count));
			ShapeDrawable sd = getDefaultBackground();
			badge.setBackground(sd);
			badge.setTextColor(Color.RED);

			if (count < 100 && count > 9) {
				badge.setTextSize(10);
			} else if (count > 99) {
				badge.setText("99+");
				badge.setTextSize(9);
			} else {
				badge.setTextSize(12);
			}

			badge.show();
		} else {
			badge.hide();
		}

	}

	/**
	 * Outer radii of 8dp on every corner with no inset and no inner radii give a solid white
	 * rounded rectangle.
	 */
	private ShapeDrawable getDefaultBackground() {
		// 8dp
		int r = dipToPixels(8);
		// Eight values are the x and y radius for each of the four corners.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		RectF inset = null;
		float[] innerR = null;
		RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
		ShapeDrawable drawable = new ShapeDrawable(rr);

		// 背景色
		int backgroundColor = Color.WHITE;

		drawable.getPaint().setColor(backgroundColor);

		return drawable;
	}

	private int dipToPixels(int dip) {
		Resources r = activity.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		// The cast drops the fraction, so 8dp at a density of 1.33 gives 10.64, stored as 10
		// pixels.
		return (int) px;
	}

	public void setOACount(int count) {
		OAcount = count;
	}

	public void setErpCount(int count) {
		Erpcount = count;
	}

	public void setNewErpCount(int count) {
		newErpcount = count;
	}

	public void setFileCount(int count) {
		FileCount = count;
	}
}
