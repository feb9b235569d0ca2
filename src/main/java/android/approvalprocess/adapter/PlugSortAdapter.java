/*
 * Shows home menu plugins as a list of header rows and plugin rows, each with its own layout
 * chosen by the item's type. Headers show a title; plugin rows show the plugin name and an icon
 * loaded through Glide, either from a remote icon value or from a local resource id. A drag
 * controller is built around the adapter and handed to callers so they can enable reordering.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.GlideApp;
import android.approvalprocess.R;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.entities.MultiItemEntityData;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.DraggableController;

import java.util.List;

public class PlugSortAdapter extends BaseMultiItemQuickAdapter<MultiItemEntityData<HomeMenuResult.HomeMenuItem>, BaseViewHolder> {


    /**
     * Item type values that data items must report; addItemType below maps each one to a layout.
     */
    public static final int HEADER = 1;
    public static final int CONTENT = 2;

    private DraggableController mDraggableController;

    public PlugSortAdapter(List<MultiItemEntityData<HomeMenuResult.HomeMenuItem>> Data) {
        super(Data);
        addItemType(HEADER, R.layout.activity_plug_sort_head);
        addItemType(CONTENT, R.layout.activity_plug_sort_content);

        // Bound to this adapter at construction so drag support always works on the same data
        // list.
        mDraggableController = new DraggableController(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntityData<HomeMenuResult.HomeMenuItem> item) {
        // Item types other than HEADER and CONTENT bind nothing here.
        switch (helper.getItemViewType()) {
            case HEADER:
                helper.setText(R.id.title, item.getTitle());
                break;
            case CONTENT:
                helper.setText(R.id.plugName, item.getData().getPlugName());
                // ObjectUtils.isEmpty treats null and an empty string alike, so either falls back
                // to the plugin's bundled resource id.
                if (ObjectUtils.isEmpty(item.getData().getIcon())) {
                    GlideApp.with(mContext)
                            .load(Integer.valueOf(item.getData().getResId()))
                            .into((ImageView) helper.getView(R.id.icon));
                } else {
                    GlideApp.with(mContext)
                            .load(item.getData().getIcon())
                            .into((ImageView) helper.getView(R.id.icon));
                }
                break;
        }
    }

    public DraggableController getDraggableController() {
        return mDraggableController;
    }
}
