/*
 * Lists training sign-ups with an approve and a reject button on each row, sends each decision to
 * the server, and counts approved rows against an optional cap. getView fills the name and issue
 * text and colours the two buttons from the row's State, where 1 is approved and 2 is rejected.
 * Each button gets a lvButtonListener that holds the row position and the opposite button. A click
 * checks the cap (approvals only) and posts an asynchronous TrainApprove request. On success, the
 * callback updates HasApproveCount, the row's State and both buttons. Only the four-argument
 * constructor seeds the count from the list.
 */
package android.approvalprocess.adapter;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.entities.BaseResponse;
import android.approvalprocess.entities.TrainApproveRequest;
import android.approvalprocess.entities.TrainApproveUsers;
import android.approvalprocess.utils.BaseViewHolder;
import android.approvalprocess.utils.HttpUtils;
import android.content.Context;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class TrainUserAdapter<T, Q> extends MyBaseAdapter<T, Q> {
    //报名人数上限（0 表示不限）及已批核人数
    private int MaxApproveCount = 0;
    private int HasApproveCount = 0;

    public TrainUserAdapter(Context context, List<T> list, Q view) {
        super(context, list, view);
    }

    public TrainUserAdapter(Context context, List<T> list, Q view,
                            int maxapprovalCount) {
        super(context, list, view);
        // The cast means every element must be a TrainApproveUsers. The starting count is the
        // number of rows already in state 1, so states [1, 2, 1] give HasApproveCount 2.
        List<TrainApproveUsers> usersList = (List<TrainApproveUsers>) list;
        for (TrainApproveUsers entity : usersList
        ) {
            if (entity.State == 1)
                HasApproveCount++;
        }
        // A cap of 0 makes onClick skip the cap check entirely.
        this.MaxApproveCount = maxapprovalCount;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        TrainApproveUsers item = (TrainApproveUsers) list.get(i);
        // A null entry gets no row view.
        if (item == null) {
            return null;
        }
        // Recycled rows are reused, so the layout is inflated only when the list passes no old
        // view.
        if (view == null) {
            view = GlobalUtils.getLayoutByResId(context, R.layout.train_approve_item);
        }
        TextView tvUser = (TextView) BaseViewHolder.get(view, R.id.tvUser);
        tvUser.setText(item.UserName);

        TextView tvIssure = (TextView) BaseViewHolder.get(view, R.id.tvIssure);
        tvIssure.setText(item.Issue);

        RelativeLayout btOk = (RelativeLayout) BaseViewHolder.get(view, R.id.btOk);
        RelativeLayout btNo = (RelativeLayout) BaseViewHolder.get(view, R.id.btNo);
        // Only state 1 highlights the approve button; any other state, including 0 or 2, shows it
        // dimmed.
        if (item.State == 1)
            btOk.setBackgroundResource(R.drawable.trainapprovebutton);
        else
            btOk.setBackgroundResource(R.drawable.trainapprovebutton2);
        btOk.setOnClickListener(new lvButtonListener(i, btNo));
        if (item.State == 2)
            btNo.setBackgroundResource(R.drawable.trainapprovebutton);
        else
            btNo.setBackgroundResource(R.drawable.trainapprovebutton2);
        btNo.setOnClickListener(new lvButtonListener(i, btOk));
        return view;
    }

    /**
     * 批核和否决关联
     */
    class lvButtonListener implements View.OnClickListener {

        private int position;
        private RelativeLayout otherbt;

        /**
         * Only the position is stored, so the entity is looked up in the list at click time rather
         * than at bind time.
         */
        lvButtonListener(int pos, RelativeLayout bt) {
            position = pos;
            otherbt = bt;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both buttons and chooses approve or reject by the clicked
            // view's id.
            int vid = v.getId();
            final TrainApproveUsers entity = (TrainApproveUsers) list.get(position);
            if (vid == R.id.btOk) {
                //批核
                if (MaxApproveCount != 0 && MaxApproveCount <= HasApproveCount) {
                    MsgTip.msgTipByShort(context, "报名人数已超上限");
                } else
                    ApproveUser(entity, 1, v, otherbt);
            } else if (vid == R.id.btNo) {
                //否决
                ApproveUser(entity, 2, v, otherbt);

            }
        }

        /**
         * 异步上传批核
         *
         * @param entity
         *            批核对象数据
         * @param state
         *            批核状态：1：批核 2：否决
         * @param v
         *            当前按钮
         * @param otherbt
         *            关联按钮
         */
        private void ApproveUser(TrainApproveUsers entity, final int state,
                                 final View v, final View otherbt) {
            // The request carries only the row's ID and the target state, 1 or 2.
            TrainApproveRequest request = new TrainApproveRequest();
            request.TU_ID = entity.ID;
            request.State = state;

            // The adapter must be built with an Activity as its context, or this cast fails.
            HttpUtils.doPostAsyn((Activity) context, "TrainApprove", request,
                    new HttpUtils.CallBack() {

                        @Override
                        public void onRequestComplete(String result) {
                            BaseResponse responseEntity = (BaseResponse) BaseGsonEntity.FromJson(
                                    result, BaseResponse.class);
                            // The count and the button colours change only after the server
                            // reports success; the count follows the row's change of state.
                            if (responseEntity.Success) {
                                // With a count of 3, approving a state-2 row gives 4, and
                                // rejecting a state-1 row gives 2. Approving a row that is already
                                // 1 leaves the count at 3.
                                if (state == 1 && entity.State != 1)
                                    HasApproveCount++;
                                else if (state == 2 && entity.State == 1)
                                    HasApproveCount--;
                                entity.State = state;
                                // The clicked button is highlighted and its partner dimmed,
                                // matching the colouring rules in getView.
                                v.setBackgroundResource(R.drawable.trainapprovebutton);

                                otherbt.setBackgroundResource(R.drawable.trainapprovebutton2);
                            } else {
                                // On failure, the row state and the count stay as they were, and a
                                // tip appears only when the server sent a non-empty ErrorMsg.
                                if (!ObjectJudge.isNullOrEmpty(responseEntity.ErrorMsg))
                                    MsgTip.msgTipByShort(context,
                                            responseEntity.ErrorMsg);
                            }
                        }
                    });
        }
    }
}
