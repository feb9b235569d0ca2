package android.approvalprocess.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 行缓存: keeps the row's child views in a SparseArray stored as the row's tag, so each
 * id is looked up only once per row view.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
