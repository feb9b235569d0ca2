/*
 * Lists customers for a picker, showing each name with a checked or unchecked box taken from the
 * item's IsChk flag.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.CustomerItem;
import android.content.Context;
import android.slcore.GlobalUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MySelectorListAdapter extends BaseAdapter
{
	/**
	 * The constructor replaces this empty list with the caller's own list, which the adapter reads
	 * directly, so later edits by the caller appear once the list rebinds.
	 */
	private List<CustomerItem> list = new ArrayList<>();
	private Context context;
	public MySelectorListAdapter(Context context, List<CustomerItem> list)
	{
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		UserViewHodler viewHolder = null;
		// The item is looked up before the view is prepared because both branches below bind from
		// it.
		CustomerItem mCustomerItem = list.get(position);
		if(convertView == null)
		{
			viewHolder = new UserViewHodler();
			convertView = GlobalUtils.getLayoutByResId(context, R.layout.userlistitem);
			viewHolder.UserName = (TextView) convertView.findViewById(R.id.UserName);
			viewHolder.IsChk = (ImageView) convertView.findViewById(R.id.IsChk);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (UserViewHodler) convertView.getTag();
		}
		
		viewHolder.UserName.setText(mCustomerItem.Name);
		// Both branches set the background, so a recycled row never keeps the previous row's check
		// state.
		if(mCustomerItem.IsChk)
		{
			viewHolder.IsChk.setBackgroundResource(R.drawable.chk_press_one);
		}
		else
		{
			viewHolder.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
		}
		return convertView;
	}
	
	class UserViewHodler
	{
		public TextView UserName = null;
		public ImageView IsChk = null;
	}

}
