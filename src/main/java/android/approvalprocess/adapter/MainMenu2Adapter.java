/*
 * Menu adapter with header rows and content rows, each type mapped to its own layout. Headers show
 * their description. Content rows show an icon and a count badge when an icon resource is set.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.MainMenuItem;
import android.approvalprocess.entities.MultiItemEntityData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainMenu2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntityData<MainMenuItem>, BaseViewHolder>{

    public static final int HEAD=1;
    public static final int CONTENT=2;
    public MainMenu2Adapter(List<MultiItemEntityData<MainMenuItem>> list) {
        super(list);
        //设置每个item对应的type类型，以及对应的布局layout
        addItemType(HEAD, R.layout.menuitem_head);
        addItemType(CONTENT, R.layout.menuitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntityData<MainMenuItem> item) {
        //此处相当于BindView（）
        switch(item.getItemType()){
            case HEAD:
                helper.setText(R.id.tv_count, ""+item.getData().getDesc());
                break;
            case CONTENT:
                // A resource id of 0 or less hides the icon. The badge is then made visible or
                // invisible by the count rather than removed from layout.
                if(item.getData().getImgResourceId()>0) {
                    helper.setImageResource(R.id.iv_icon, item.getData().getImgResourceId())
                            .setVisible(R.id.iv_icon, true);
                    //设置角标数量
                    helper.setText(R.id.tv_count, "" + item.getData().getCount())
                            .setGone(R.id.tv_count, item.getData().getCount()>0);
                }else
                    helper
                            .setVisible(R.id.iv_icon,false)
                            .setVisible(R.id.tv_count,item.getData().getCount()>0);
                break;
        }
    }
}
