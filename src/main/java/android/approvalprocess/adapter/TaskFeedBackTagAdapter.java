/*
 * Builds one text tag per user in a flow layout, each showing the user's name.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.UserEntity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TaskFeedBackTagAdapter extends TagAdapter<UserEntity> {

    Context mContext;

    public TaskFeedBackTagAdapter(Context context, List<UserEntity> datas) {
        super(datas);
        this.mContext = context;
    }


    @Override
    public View getView(FlowLayout parent, int position, UserEntity bean) {
        // Inflating with the parent but without attaching gives the tag the flow layout's layout
        // params while leaving the flow layout to add it.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.task_feedback_tag_item, parent, false);
        tv.setText(bean.getUserName());
        return tv;
    }

}
