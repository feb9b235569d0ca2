/*
 * Classic list adapter over an array of warehouse contacts. Each row shows name, post, phone,
 * mobile and fax, and two tappable areas dial the phone or the mobile number. Rows are recycled
 * through a ViewHolder kept in the view's tag. Each bind refreshes the text and the numbers that
 * the dial buttons read.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.WarehouseContactsItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.slcore.ObjectJudge;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private WarehouseContactsItem[] dataSources;
    private Context mcontext;

    public ContactsAdapter(Context context, WarehouseContactsItem[] dataSources) {
        this.mInflater = LayoutInflater.from(context);
        this.dataSources = dataSources;
        this.mcontext = context;
    }

    public int getCount() {
        // A null array counts as an empty list.
        return dataSources == null ? 0 : dataSources.length;
    }

    public Object getItem(int position) {
        // A null or empty array returns null; otherwise the position is used directly as the array
        // index.
        if (dataSources == null || dataSources.length == 0)
            return null;
        else
            return dataSources[position];
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contacts_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPost = (TextView) convertView.findViewById(R.id.tvPost);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.tvMobile);
            holder.tvFax = (TextView) convertView.findViewById(R.id.tvFax);
            holder.callTel = (LinearLayout) convertView.findViewById(R.id.callTel);
            holder.callMobile = (LinearLayout) convertView.findViewById(R.id.callmobile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WarehouseContactsItem item = (WarehouseContactsItem) this.getItem(position);
        holder.tvName.setText(item.Name);
        holder.tvPost.setText(item.Post);
        holder.tvPhone.setText(item.Phone);
        holder.tvMobile.setText(item.Mobile);
        holder.tvFax.setText(item.Fax);
        // The number is kept in the view's tag and read on click, so a recycled row dials the
        // contact it is currently bound to.
        holder.callTel.setTag(item.Phone);
        holder.callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = (String) v.getTag();
                Call(tel);
            }
        });
        holder.callMobile.setTag(item.Mobile);
        holder.callMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = (String) v.getTag();
                Call(tel);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPost;
        TextView tvPhone;
        TextView tvMobile;
        TextView tvFax;
        LinearLayout callTel;
        LinearLayout callMobile;
    }

    /**
     * Does nothing for a null or empty number. Otherwise it starts an ACTION_CALL intent from the
     * adapter's context with a tel: URI, for example "tel:12345".
     */
    private void Call(String telno) {
        if (ObjectJudge.isNullOrEmpty(telno))
            return;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telno));
        mcontext.startActivity(intent);
    }
}
