package android.approvalprocess.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类: holds the context, the rows and the host view Q; subclasses supply getView.
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected Q view;

    public MyBaseAdapter(Context context, List<T> list, Q view) {
        this.context = context;
        this.list = list;
        this.view = view;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
