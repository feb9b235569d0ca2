/*
 * Shows video-management rows with a title, a department-and-user line, and a tips marker. The
 * constructor takes only the layout, so the list data is supplied through the adapter later.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.VideoListEntity;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 视频管理
 * </pre>
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoListEntity.VideoListBean, BaseViewHolder> {
    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity.VideoListBean item) {
        // Department "DeptA" and user "UserB" give "DeptA:UserB". The tips view is visible only
        // when the status equals "已看完" exactly, and the null-tolerant ObjectUtils.equals hides it
        // for a null status.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, String.format("%s:%s", item.getDeptName(), item.getUserName()))
                .setVisible(R.id.tips, ObjectUtils.equals(item.getStatus(), "已看完"));
    }
}
