/*
 * View holder for one menu entry in a paged transformers layout. initView caches the name, badge
 * and icon views once, and onBind fills them for each item.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.GlideApp;
import android.approvalprocess.R;
import android.approvalprocess.entities.HomeMenuResult;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.zaaach.transformerslayout.holder.Holder;

import java.util.List;

public class HomeMainMenuAdapter extends Holder<HomeMenuResult.HomeMenuItem> {
    public HomeMainMenuAdapter(View itemView) {
        super(itemView);
    }
    TextView plugNo;
    TextView count;
    ImageView plugImage;
    @Override
    protected void initView(View itemView) {
        plugNo=itemView.findViewById(R.id.plugNo);
        count=itemView.findViewById(R.id.count);
        plugImage=itemView.findViewById(R.id.plugImage);
    }

    @Override
    public void onBind(Context context, List<HomeMenuResult.HomeMenuItem> list, HomeMenuResult.HomeMenuItem data, int position) {
        // A null item leaves the previous content in place.
        if(data==null)
            return;
        plugNo.setText(data.getPlugName());
        count.setText(""+data.getCount());
        // The badge is removed from layout (GONE) when the count is zero or negative.
        count.setVisibility(data.getCount()>0?View.VISIBLE:View.GONE);
        // An icon URL takes priority; otherwise the local drawable resource id is loaded.
        if(ObjectUtils.isNotEmpty(data.getIcon()))
            GlideApp.with(context).load(data.getIcon()).into(plugImage);
        else
            GlideApp.with(context).load(data.getResId()).into(plugImage);
    }
}
