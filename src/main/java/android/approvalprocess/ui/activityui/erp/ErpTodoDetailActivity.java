package android.approvalprocess.ui.activityui.erp;

import android.approvalprocess.R;
import android.approvalprocess.entities.ErpTaskItem;
import android.approvalprocess.entities.ErpTaskListItem;
import android.approvalprocess.entities.ErpTaskOperationRequest;
import android.approvalprocess.entities.ErpTaskParamEntity;
import android.approvalprocess.entities.ErpTaskRequest;
import android.approvalprocess.entities.ErpTaskResponse;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.HistoryApproveItem;
import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean.FilesBean;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.FieldTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.views.ProcessView;
import android.approvalprocess.views.SubjectView;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * ERP任务详情, the ERP twin of OaTaskDetail. Extra PariKeys.TaskDataListKey holds an
 * ErpTaskParamEntity (JSON); extra "KEY" equal to ErpApploveActivity.NEWERP marks the new ERP
 * (ErpTask2 and ErpFeedBackMainActivity), anything else the old one (ErpTask, feedback through
 * ErpFeedbackActivity). Shows the task fields, its files and its approval history, pages through
 * the list it was opened from, and hands feedback / agree / refuse / keep to the operation screen.
 */
public class ErpTodoDetailActivity extends BaseForActivity<ErpTaskRequest> {

    private static final int REQUEST_OPERATION = 1002;

    private LoadWait loadmsg = null;
    private ErpTaskParamEntity tipe = new ErpTaskParamEntity();
    private boolean isNewErp;
    private String key;
    private LinearLayout taskmainll;
    private TextView tvPrev, tvFeedback, tvAgree, tvRefuse, tvKeep, tvNext;
    private ErpTaskResponse detail;
    /**
     * KEY of the operation screen last opened; a feedback keeps this screen, the others close it.
     */
    private int operation;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.erptaskdetail;
    }

    @Override
    protected void onRunningForeground() {
    }

    @Override
    protected void loadDataByClickScreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity(this);
        Bundle b = getIntent().getExtras();
        tipe = BaseGsonEntity.FromJson(b.getString(PariKeys.TaskDataListKey), ErpTaskParamEntity.class);
        key = b.getString("KEY");
        isNewErp = ErpApploveActivity.NEWERP.equals(key);
        loadmsg = new LoadWait(this, getString(R.string.loading));
        taskmainll = (LinearLayout) findViewById(R.id.taskmainll);
        tvPrev = (TextView) findViewById(R.id.tv_prev);
        tvFeedback = (TextView) findViewById(R.id.tv_feedback);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvPrev.setOnClickListener(v -> flip(-1));
        tvNext.setOnClickListener(v -> flip(1));
        tvFeedback.setOnClickListener(v -> feedback());
        tvAgree.setOnClickListener(v -> operate(ErpFeedBackMainActivity.TASK_AGREE, "APPROVE"));
        tvRefuse.setOnClickListener(v -> operate(ErpFeedBackMainActivity.TASK_REFUNCE, "REJECT"));
        tvKeep.setOnClickListener(v -> operate(ErpFeedBackMainActivity.TASK_KEEP, "KEEP"));
        showPage();
    }

    /**
     * Title "ERP待办(2/5)", paging buttons, and the request for the current item.
     */
    private void showPage() {
        TaskStatusEnum status = TaskStatusEnum.getEnumByValue(tipe.TaskStatus);
        tipe.TaskTitle = "ERP" + (status == null ? "" : status.getDes());
        tvTitle.setText(String.format("%s(%d/%d)", tipe.TaskTitle, tipe.DataIndex + 1, tipe.DataTotal));
        setEnabled(tvPrev, tipe.DataIndex > 0);
        setEnabled(tvNext, tipe.DataIndex + 1 < tipe.DataTotal);
        // Until the detail arrives no operation is offered.
        tvFeedback.setVisibility(View.GONE);
        tvAgree.setVisibility(View.GONE);
        tvRefuse.setVisibility(View.GONE);
        tvKeep.setVisibility(View.GONE);
        requestTask();
    }

    private void setEnabled(TextView tv, boolean enabled) {
        tv.setEnabled(enabled);
        tv.setTextColor(enabled ? Color.rgb(0, 121, 255) : Color.rgb(187, 187, 187));
    }

    private void flip(int step) {
        int index = tipe.DataIndex + step;
        if (index < 0 || index >= tipe.DataTotal || index >= tipe.DataList.size())
            return;
        tipe.DataIndex = index;
        tipe.TaskDataItem = tipe.DataList.get(index);
        showPage();
    }

    private void requestTask() {
        try {
            ErpTaskListItem item = tipe.TaskDataItem;
            ErpTaskRequest request = new ErpTaskRequest();
            request.UserCode = PreferencesUtils.getString(getApplicationContext(), "ACCOUNT");
            request.WsType = item.WsType;
            request.Number = item.Number;
            request.WorkItemID = item.WorkItemID;
            String action = isNewErp ? RequestEnum.ErpTask2.getValue() : RequestEnum.ErpTask.getValue();
            httpRequestData(action, BaseGsonEntity.ToJson(request), request);
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    @Override
    protected void RequestDataBegin(String action, ErpTaskRequest obj) {
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String result, String action, ErpTaskRequest obj) {
        try {
            ErpTaskResponse res = BaseGsonEntity.FromJson(result, ErpTaskResponse.class);
            if (res == null) {
                MsgTip.msgTipByLong(this, getString(R.string.dataexception));
            } else if (res.Success) {
                buildTaskDetail(res);
            } else {
                MsgTip.msgTipByLong(this, res.ErrorMsg);
            }
        } catch (Exception ex) {
            MsgTip.msgTipByLong(this, "网络不稳定，请重新尝试");
            LogUnit.getInstance().logexception(ex);
        } finally {
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String error, String action, ErpTaskRequest obj) {
        loadmsg.dismiss();
        MsgTip.msgTipByLong(this, getString(R.string.netexceptionpleasewaitreset));
    }

    private void buildTaskDetail(ErpTaskResponse res) {
        detail = res;
        taskmainll.removeAllViews();
        ErpTaskListItem item = tipe.TaskDataItem;
        taskmainll.addView(new SubjectView(this, item.Template + "  " + item.Number));

        // 单据内容: each ERP item is a read-only row (its colour and link kept), the files one attach row
        List<FieldEntity> fields = new ArrayList<>();
        if (res.ErpTaskItems != null) {
            for (ErpTaskItem ei : res.ErpTaskItems) {
                FieldEntity fe = new FieldEntity(ei.Name, ei.Value, 0);
                fe.Red = ei.Red;
                fe.Green = ei.Green;
                fe.Blue = ei.Blue;
                fe.LinkID = ei.LinkID;
                fields.add(fe);
            }
        }
        if (!ObjectJudge.isNullOrEmpty(res.getErpFiles())) {
            List<FilesBean> files = new ArrayList<>();
            for (ErpTaskItem ei : res.getErpFiles()) {
                FilesBean fb = new FilesBean();
                fb.setFileName(ei.Name);
                fb.setFileId(ei.LinkID);
                fb.setCanView(true);
                if (ei.Value != null && ei.Value.startsWith("http"))
                    fb.setUrl(ei.Value);
                files.add(fb);
            }
            FieldEntity fe = new FieldEntity("附件", "", FieldTypeEnum.Attach.getValue());
            fe.Files = files;
            fields.add(fe);
        }
        if (!fields.isEmpty())
            taskmainll.addView(new ProcessView(this, fields));

        // 审批记录: node and approver, then result, date, remark and the feedback given on that step
        if (!ObjectJudge.isNullOrEmpty(res.ApproveItems)) {
            taskmainll.addView(new SubjectView(this, getString(R.string.approval_record)));
            List<FieldEntity> records = new ArrayList<>();
            for (HistoryApproveItem hi : res.ApproveItems) {
                StringBuilder value = new StringBuilder();
                append(value, hi.Result, "  ");
                append(value, hi.ApproveDate, "  ");
                append(value, hi.Remark, "\n");
                if (hi.FeedBackList != null) {
                    for (HistoryApproveItem.FeedBackItem fb : hi.FeedBackList)
                        append(value, "反馈" + fb.ToUser + "：" + fb.Result + "  " + fb.FeedBackDate, "\n");
                }
                records.add(new FieldEntity(hi.Node + "  " + hi.Approvor, value.toString(), 0));
            }
            taskmainll.addView(new ProcessView(this, records));
        }

        // Operations: pending items of the new ERP may be agreed, refused and (when the server
        // allows it) kept; feedback needs someone to send it to.
        boolean pending = tipe.TaskStatus == TaskStatusEnum.Todo.getValue() && isNewErp;
        tvAgree.setVisibility(pending ? View.VISIBLE : View.GONE);
        tvRefuse.setVisibility(pending ? View.VISIBLE : View.GONE);
        tvKeep.setVisibility(pending && res.isShowKeepButton() ? View.VISIBLE : View.GONE);
        tvFeedback.setVisibility(canFeedback(res) ? View.VISIBLE : View.GONE);
    }

    private static void append(StringBuilder sb, String text, String separator) {
        if (ObjectJudge.isNullOrEmpty(text))
            return;
        if (sb.length() > 0)
            sb.append(separator);
        sb.append(text);
    }

    private boolean canFeedback(ErpTaskResponse res) {
        if (isNewErp)
            return !res.getHistoryApproveUsers().isEmpty();
        if (res.ApproveItems != null) {
            for (HistoryApproveItem hi : res.ApproveItems) {
                if (hi.CanFeedBack)
                    return true;
            }
        }
        return false;
    }

    private ErpTaskOperationRequest operationRequest(String operation) {
        ErpTaskListItem item = tipe.TaskDataItem;
        ErpTaskOperationRequest request = new ErpTaskOperationRequest();
        request.UserCode = PreferencesUtils.getString(getApplicationContext(), "ACCOUNT");
        request.Number = item.Number;
        request.Operation = operation;
        request.WsType = item.WsType;
        request.WorkTrackingStatusTable = tipe.WorkTrackingStatusTable;
        return request;
    }

    private void feedback() {
        if (detail == null)
            return;
        if (isNewErp) {
            operate(ErpFeedBackMainActivity.TASK_FEEDBACK, "FEEDBACK");
            return;
        }
        // 旧ERP: node feedback screen (its keys are the ones ErpFeedbackActivity reads)
        operation = ErpFeedBackMainActivity.TASK_FEEDBACK;
        Bundle bundle = new Bundle();
        bundle.putString("8d220fa8c7f571c5", tipe.TaskDataItem.Number);
        bundle.putString("TYPE", tipe.TaskDataItem.WsType);
        bundle.putParcelableArrayList("8d22c7f5710fa8c5", detail.ApproveItems);
        bundle.putString("KEY", key);
        Intent intent = new Intent(this, ErpFeedbackActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_OPERATION);
    }

    private void operate(int pageId, String operation) {
        if (detail == null)
            return;
        this.operation = pageId;
        ArrayList<UserEntity> users = detail.getHistoryApproveUsers();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY", pageId);
        bundle.putParcelable("DATA", operationRequest(operation));
        bundle.putParcelableArrayList("APPROVEUSER", users);
        bundle.putString("NUMBER", tipe.TaskDataItem.Number);
        bundle.putString("title", tipe.TaskDataItem.Template + "  " + tipe.TaskDataItem.Number);
        Intent intent = new Intent(this, ErpFeedBackMainActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_OPERATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPERATION && resultCode == RESULT_OK) {
            // The lists reload; a feedback leaves the task where it was, any other operation ends it here.
            EventBus.getDefault().post(new RefreshEvent("ERPREFRESH"));
            if (operation == ErpFeedBackMainActivity.TASK_FEEDBACK) {
                requestTask();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
