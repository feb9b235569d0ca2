/*
 * Binds message rows with title, content and creation date, and toggles the unread dot from the
 * Status given at construction.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.MessageItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息Adapter
 */
public class MessageAdapter extends BaseQuickAdapter<MessageItem.AppMessageItemsBean, BaseViewHolder> {
    /**
     * One status for the whole list, so every row's dot is shown or hidden alike.
     */
    private int Status;
    public MessageAdapter(int layoutResId,int Status) {
        super(layoutResId);
        this.Status = Status;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItem.AppMessageItemsBean item) {
        holder.setText(R.id.title, item.getTitle())
                .setGone(R.id.dot, Status == 0)
                .setText(R.id.content, item.getContent())
                .setText(R.id.date, item.getCreateDate());
    }

}
