/*
 * Lists popup menu choices with a name and background icon, colouring the entry whose ID matches
 * the current selection id.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.PopwindowEntity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PopwindowAdpter extends BaseAdapter {

    private Context context;
    private List<PopwindowEntity> list;
    /**
     * Compared with each entry's ID on bind; SetSelectId changes it, and colours update when rows
     * are drawn again.
     */
    private String selectId = "";


    public PopwindowAdpter(Context context, List<PopwindowEntity> list, String selectId) {
        this.context = context;
        this.list = list;
        this.selectId = selectId;
    }

    public void SetSelectId(String selectId) {
        this.selectId = selectId;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopwindowEntity type = list.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindowitem, null);
            holder = new ViewHolder();
            // The holder is tagged first and filled right after, so a recycled view always returns
            // a complete holder.
            convertView.setTag(holder);
            holder.typeName = (TextView) convertView.findViewById(R.id.tvtypename);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_group_item);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeName.setText(type.Name);
        // The icon is applied as the view's background, not its image.
        holder.iconView.setBackgroundResource(type.ImageSourceId);

        // The match ignores case, so an entry "ab" matches a selection "AB"; a null selection id
        // matches nothing.
        if (type.ID.equalsIgnoreCase(selectId)) {
            // The highlight and black are both set explicitly, so recycled rows lose an earlier
            // highlight.
            holder.typeName.setTextColor(Color.parseColor("#CD6839"));
        } else {
            holder.typeName.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }


    static class ViewHolder {
        ImageView iconView;
        TextView typeName;
    }


}
