/*
 * Binds training rows with a cover image, name, type, application and training dates, and a status
 * icon chosen from the training state code.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.TrainListItem;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 员工--培训
 */
public class TrainListAdapter extends BaseQuickAdapter<TrainListItem, BaseViewHolder> {
    public TrainListAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrainListItem item) {
        // The cover is loaded through the image loader's shared instance, which fills the view
        // when the image is ready.
        ImageLoader.getInstance().displayImage(item.ImgSrc,(ImageView)helper.getView(R.id.left_image));

        helper.setText(R.id.tvTitle,item.Name)
                .setText(R.id.tvType,item.Type)
                .setText(R.id.tvAppleDate,item.AppleDate)
                .setText(R.id.tvTrainDate,item.TrainDate);

        // ts4 is the default, so any state other than "0" to "3", including "4", shows the ts4
        // icon.
        int StatusIcon = R.drawable.ts4;
        if(item.TrainState.equals("0"))
        {
            StatusIcon =R.drawable.ts0;
        }
        else if(item.TrainState.equals("1"))
        {
            StatusIcon =R.drawable.ts1;
        }
        else if(item.TrainState.equals("2"))
        {
            StatusIcon =R.drawable.ts2;
        }
        else if(item.TrainState.equals("3"))
        {
            StatusIcon =R.drawable.ts3;
        }
        else if(item.TrainState.equals("4"))
        {
            StatusIcon =R.drawable.ts4;
        }

        helper.setImageDrawable(R.id.Status_image, mContext.getResources().getDrawable(StatusIcon));
    }
}
