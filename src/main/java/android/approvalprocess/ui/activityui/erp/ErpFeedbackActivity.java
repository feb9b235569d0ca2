/*
 * Lets the user pick one feedback node from an ERP task's history and send a feedback message to
 * it. initView copies the task number, type and key from the intent extras and adds one tappable
 * row for each history item with CanFeedBack set; tapping a row records its Order. The confirm
 * button needs both text and a chosen node before it builds a FEEDBACK request for the injected
 * ErpModule presenter. onTaskFinish then marks the result OK.
 */
package android.approvalprocess.ui.activityui.erp;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ErpTaskOperationRequest;
import android.approvalprocess.entities.HistoryApproveItem;
import android.approvalprocess.module.ErpModule;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ErpFeedbackActivity extends BaseActivity<ErpModule> {
    TextView title;
    TextView tvTaskID;
    EditText etContent;
    TextView tvSure;
    LinearLayout container;
    String key;
    String Number;
    /**
     * Order of the selected node, taken from the tapped row's tag; it is null until a row is
     * tapped, and confirming is blocked while it is null or empty.
     */
    String Order;

    ArrayList<HistoryApproveItem> taskList;

    String Type;

    private MAApplication currapp = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_erp_feedback;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        currapp = ((MAApplication) getApplication());
        title = (TextView) findViewById(R.id.title);
        tvTaskID = (TextView) findViewById(R.id.tvTaskID);
        etContent = (EditText) findViewById(R.id.etContent);
        tvSure = (TextView) findViewById(R.id.tvSure);
        container = (LinearLayout) findViewById(R.id.container);

        title.setText("ERP任务处理");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Number = bundle.getString("8d220fa8c7f571c5");
            Type = bundle.getString("TYPE");
            tvTaskID.setText(Number);
            taskList = bundle.getParcelableArrayList("8d22c7f5710fa8c5");
            key = bundle.getString("KEY");
            container.removeAllViews();
            View view;
            // Only items that allow feedback get a row; each row's tag holds the item's Order and
            // its label joins the node name and approver.
            for (int i = 0; i < taskList.size(); i++) {
                HistoryApproveItem item = taskList.get(i);
                if (item.CanFeedBack) {
                    view = getLayoutInflater().inflate(R.layout.erp_feedback_item, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setTag(item.Order);
                    tvName.setText(item.Node + item.Approvor);
                    tvName.setOnClickListener(onClickListener);
                    container.addView(view);
                }
            }
        }

        tvSure.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvSure) {
                String Content = etContent.getText().toString().trim();
                if (Content.equals("")) {
                    showMsg("请填写反馈内容.");
                    return;
                }
                // Requires a selected node as well as non-blank text; the content is trimmed
                // first, so a message of only spaces counts as empty.
                if (Order == null || Order.equals("")) {
                    showMsg("请选择节点.");
                    return;
                }
                ErpTaskOperationRequest entity = new ErpTaskOperationRequest();
                // The user code comes from the logged-in account held by the application object.
                entity.UserCode = currapp.LoginEntity.CurrentUser.Account;
                entity.Number = Number;
                entity.Operation = "FEEDBACK";
                entity.WsType = Type;
                entity.Order = Order;
                entity.Suggest = Content;
                // The request goes to the presenter together with the key from the intent extras.
                mPresenter.FeedBack(entity, key);
            } else {
                // Any click other than confirm comes from a node row: every row is deselected
                // first, then the tapped one is selected, so at most one node is marked and Order
                // follows the last tap.
                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).findViewById(R.id.tvName).setSelected(false);
                }
                Order = String.valueOf(view.getTag());
                view.setSelected(true);
            }
        }
    };

    @Override
    public void onTaskFinish() {
        super.onTaskFinish();
        // RESULT_OK tells the calling screen that feedback was sent.
        setResult(Activity.RESULT_OK);
    }
}
