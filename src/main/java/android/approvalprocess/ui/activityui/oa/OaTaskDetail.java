/*
 * Shows one approval task and lets the user act on it: the launching intent's JSON becomes tipe,
 * requestTask sends a detail request, and RequestDataComplete routes each answer by its action
 * string to buildTodoDetail, resultDealWithForAttention, approveComplateDealWith or
 * abortComplateDealWith. buildTodoDetail refills fList, ffdateList, cmdlist, CanProcess and the
 * attention flag, and draws the subject, the field form and the approval record. Field edits come
 * back through onActivityResult or the person-picker callback, and refreshValue writes them into
 * both fList, which checkFileds validates, and ffdateList, which fillFormHandle turns into the
 * submitted form string. The command dialog branches to invite, abort, relay or a feedback screen,
 * prev/next reload neighbouring items from tipe.DataList, and the static reload callbacks tell
 * registered list screens to refresh after a change.
 */
package android.approvalprocess.ui.activityui.oa;

import android.app.AlertDialog;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.InviteHandle;
import android.approvalprocess.R;
import android.approvalprocess.entities.AttentionRequestEntity;
import android.approvalprocess.entities.DepartmentEntity;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.AbortRequestEntity;
import android.approvalprocess.entities.AbortResponseEntity;
import android.approvalprocess.entities.ApproveRequestEntity;
import android.approvalprocess.entities.ApproveResponseEntity;
import android.approvalprocess.entities.AttentionResponseEntity;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.CommandEntity;
import android.approvalprocess.entities.CusEntity;
import android.approvalprocess.entities.FeedbackParamEntity;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.FieldSourceDataEntity;
import android.approvalprocess.entities.FormFieldDataEntity;
import android.approvalprocess.entities.InviteHandleParamEntity;
import android.approvalprocess.entities.OperationDataEntity;
import android.approvalprocess.entities.SelectUsersEntity;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.entities.TodoDetailRequest;
import android.approvalprocess.entities.TodoDetailResponse;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.FillFieldTypeEnum;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.enums.ProcessingEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.ui.activityui.search.SearchMemberActivity;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.MessageBox;
import android.approvalprocess.utils.OptorDialog;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.views.ApprovalRecordView;
import android.approvalprocess.views.ProcessView;
import android.approvalprocess.views.SubjectView;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.MsgBoxButtonEnum;
import android.slcore.enums.MsgBoxButtonsEnum;
import android.slcore.msgbox.MsgTip;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSubscriber;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程审批任务详情
 */
public class OaTaskDetail extends BaseForActivity<TodoDetailRequest> {

    /**
     * 自定义弹出对话框
     */
    private LoadWait loadmsg = null;

    /**
     * 任务信息封装参数
     */
    private TaskItemParamEntity tipe = new TaskItemParamEntity();

    /**
     * 历史审批人员集合
     */
    private List<UserEntity> historyApproveUsers = new ArrayList<UserEntity>();

    /**
     * 审批操作命令附件集合
     */
    private List<CommandEntity> cmdlist = new ArrayList<CommandEntity>();

    /**
     * 任务审批类
     */
    private FormFieldDataEntity ffdataent = new FormFieldDataEntity();

    /**
     * 任务审批内容
     */
    private List<FormFieldDataEntity> ffdateList = new ArrayList<FormFieldDataEntity>();

    /**
     * 重新加载是否已处理列表
     */
    private static IReLoadHasdoList reloadhasdocallback = null;
    /**
     * 重新加载待处理列表
     */
    private static IReLoadTodoList reloadtodocallback = null;
    /**
     * 重新加载关注列表
     */
    private static IReLoadAttentiondoList reloadattentiondocallback = null;

    ///重新加载我的审批任务列表（已发）
    private static IReLoadmyhasdoList reloadmyhasdocallback = null;
    ///重新加载我的审批任务列表（在途）
    private static IReLoadmydoingList reloadmydoingcallback = null;

    /**
     * 是否加入关注
     */
    private Boolean isJoinAttention = false;

    /**
     * 审批命令处理弹出对话框
     */
    private OptorDialog taskhandledialog = null;

    /**
     * 任务处理选项卡控件
     */
    private LinearLayout dealwithtabitem = null;
    /**
     * 反馈选项卡控件
     */
    private LinearLayout feedbacktabitem = null;
    /**
     * 上一条选项卡控件
     */
    private LinearLayout prevtabitem = null;
    /**
     * 下一条选项卡控件
     */
    private LinearLayout nexttabitem = null;

    /**
     * 任务详情列表展示控件
     */
    private LinearLayout taskmainll = null;

    /**
     * Fields of the last loaded detail, replaced on every successful load. refreshValue writes the
     * shown value of an edited field into FieldValue, and checkFileds reads FieldRequired and
     * FieldValue from here. Its indexes line up with ffdateList, which formValidAndTextInit
     * rebuilds in the same order.
     */
    private List<FieldEntity> fList = new ArrayList<>();

    /**
     * Taken from the server's CanProcess on each load. It starts true, so dealwith is not blocked
     * before the first detail arrives; when false, dealwith shows a notice and never opens the
     * command dialog.
     */
    private boolean CanProcess = true;

    /**
     * The form of the last detail load; it knows which field the department picker was opened for.
     */
    private ProcessView processView = null;

    /**
     * Request code for SearchMemberActivity, started by the RELAY command. onActivityResult acts
     * on it only together with RESULT_OK and sends the first chosen user.
     */
    private final int REQUEST_SELECT_MEMBER = 10001;

    /**
     * The five reload interfaces are what list screens register through the static setters below.
     * After a successful approval all five registered callbacks run; an abort and an invite result
     * refresh only the to-do list, and an attention change only the attention list.
     */
    public interface IReLoadTodoList {
        public void reloadTodoList();
    }

    public interface IReLoadHasdoList {
        public void reloadHasdoList();
    }

    public interface IReLoadAttentiondoList {
        public void reloadAttentiondoList();
    }

    public interface IReLoadmydoingList {
        public void reloadMyDoingList();
    }

    public interface IReLoadmyhasdoList {
        public void reloadMyHasDoList();
    }

    /**
     * Each setter stores its callback in a static field, so one registration serves every later
     * instance of this screen until another call replaces it; passing null clears it.
     */
    public static void setOnReLoadTodoList(IReLoadTodoList callback1) {
        reloadtodocallback = callback1;
    }

    public static void setOnReLoadHasdoList(IReLoadHasdoList callback1) {
        reloadhasdocallback = callback1;
    }

    public static void setOnReLoadAttentiondoList(IReLoadAttentiondoList callback1) {
        reloadattentiondocallback = callback1;
    }

    public static void setOnReLoadmydoingList(IReLoadmydoingList callback1) {
        reloadmydoingcallback = callback1;
    }

    public static void setOnReLoadmyhasdoList(IReLoadmyhasdoList callback1) {
        reloadmyhasdocallback = callback1;
    }

    @Override
    protected void onRunningForeground() {

    }

    /**
     * Layout resource the base activity is given for this screen's content.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.taskdetail;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    /**
     * init comes last because it reads the launching intent and looks up views from the content
     * layout, and it registers this activity through addCurrActivity first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addCurrActivity(this);
        this.init();
    }

    /**
     * 初始化布局
     */
    private void init() {
        // The extras must carry the task parameters as JSON under TaskDataListKey; every later
        // step reads tipe, so setTaskTitle and requestTask only run after it has been parsed.
        Bundle b = this.getIntent().getExtras();
        String jsondata = b.getString(PariKeys.TaskDataListKey);
        this.tipe = BaseGsonEntity.FromJson(jsondata, TaskItemParamEntity.class);
        this.setTaskTitle();
        //初始化控件属性
        this.dealwithtabitem = (LinearLayout) this.findViewById(R.id.dealwithtabitem);
        this.dealwithtabitem.setOnClickListener(clickevent);
        this.dealwithtabitem.setOnTouchListener(touchevent);
        // Items already handled (Hasdo or MyHasdo) start with the deal-with tab hidden;
        // buildTodoDetail shows it again for MyDoing and MyHasdo when it appends the relay
        // command.
        if ((this.tipe.TaskStatus == TaskStatusEnum.Hasdo.getValue()) || (this.tipe.TaskStatus == TaskStatusEnum.MyHasdo.getValue()))
            this.dealwithtabitem.setVisibility(View.GONE);
        else
            this.dealwithtabitem.setVisibility(View.VISIBLE);
        this.feedbacktabitem = (LinearLayout) this.findViewById(R.id.feedbacktabitem);
        this.feedbacktabitem.setOnClickListener(clickevent);
        this.feedbacktabitem.setOnTouchListener(touchevent);
        this.prevtabitem = (LinearLayout) this.findViewById(R.id.prevtabitem);
        this.prevtabitem.setOnClickListener(clickevent);
        this.prevtabitem.setOnTouchListener(touchevent);
        this.nexttabitem = (LinearLayout) this.findViewById(R.id.nexttabitem);
        this.nexttabitem.setOnClickListener(clickevent);
        this.nexttabitem.setOnTouchListener(touchevent);
        this.findViewById(R.id.attentiontabitem).setOnClickListener(clickevent);
        this.taskmainll = (LinearLayout) this.findViewById(R.id.taskmainll);
        // The loading dialog is built before requestTask because RequestDataBegin calls
        // loadmsg.show() for every request.
        loadmsg = new LoadWait(OaTaskDetail.this, getString(R.string.loading));
        this.requestTask();

        ImageView previconiv = (ImageView) this.findViewById(R.id.previconiv);
        ImageView nexticoniv = (ImageView) this.findViewById(R.id.nexticoniv);
        // DataIndex is zero-based within DataTotal items. With DataTotal 1 both arrows are
        // disabled and greyed; with DataTotal 5, index 0 disables only prev, index 4 disables only
        // next, and index 2 leaves both enabled.
        if (this.tipe.DataTotal == 1) {
            this.prevtabitem.setEnabled(false);
            previconiv.setImageResource(R.drawable.prev_normal_gray);
            this.nexttabitem.setEnabled(false);
            nexticoniv.setImageResource(R.drawable.next_normal_gray);
        } else {
            if (this.tipe.DataIndex == 0) {
                this.prevtabitem.setEnabled(false);
                previconiv.setImageResource(R.drawable.prev_normal_gray);
                this.nexttabitem.setEnabled(true);
                nexticoniv.setImageResource(R.drawable.next_normal);
            } else if (this.tipe.DataIndex == (this.tipe.DataTotal - 1)) {
                this.prevtabitem.setEnabled(true);
                previconiv.setImageResource(R.drawable.prev_normal);
                this.nexttabitem.setEnabled(false);
                nexticoniv.setImageResource(R.drawable.next_normal_gray);
            } else {
                this.prevtabitem.setEnabled(true);
                previconiv.setImageResource(R.drawable.prev_normal);
                this.nexttabitem.setEnabled(true);
                nexticoniv.setImageResource(R.drawable.next_normal);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The person picker reports its choice to the last screen that registered (InviteHandle
        // registers too), so picked users are written back into this form while it is in front.
        IndexMainForPersonal.setOnSelectUser(selectuserdealwith);
    }

    /**
     * 设置任务标题
     */
    private void setTaskTitle() {
        // Picks the title text by task status, stores it in tipe.TaskTitle (reused by the abort
        // and attention messages) and shows it with a one-based position. For example, DataIndex 2
        // of 7 fills the format with the title, 3 and 7. Statuses not listed leave both the title
        // bar and TaskTitle unchanged.
        String strformat = this.getString(R.string.dealtaskfortotal);
        String strdisplay = "";
        if (this.tipe.TaskStatus == TaskStatusEnum.Todo.getValue()) {
            this.tipe.TaskTitle = this.getString(R.string.todotextitems);
            strdisplay = String.format(strformat, this.tipe.TaskTitle, (this.tipe.DataIndex + 1), this.tipe.DataTotal);
            this.tvTitle.setText(strdisplay);
        } else if (this.tipe.TaskStatus == TaskStatusEnum.Hasdo.getValue()) {
            this.tipe.TaskTitle = this.getString(R.string.hasdotextitems);
            strdisplay = String.format(strformat, this.tipe.TaskTitle, (this.tipe.DataIndex + 1), this.tipe.DataTotal);
            this.tvTitle.setText(strdisplay);
        } else if (this.tipe.TaskStatus == TaskStatusEnum.Attention.getValue()) {
            this.tipe.TaskTitle = this.getString(R.string.attentionitems);
            strdisplay = String.format(strformat, this.tipe.TaskTitle, (this.tipe.DataIndex + 1), this.tipe.DataTotal);
            this.tvTitle.setText(strdisplay);
        }else if (this.tipe.TaskStatus == TaskStatusEnum.MyDoing.getValue()){
            this.tipe.TaskTitle = this.getString(R.string.mydoing);
            strdisplay = String.format(strformat, this.tipe.TaskTitle, (this.tipe.DataIndex + 1), this.tipe.DataTotal);
            this.tvTitle.setText(strdisplay);
        }else if (this.tipe.TaskStatus == TaskStatusEnum.MyHasdo.getValue()){
            this.tipe.TaskTitle = this.getString(R.string.myhasdo);
            strdisplay = String.format(strformat, this.tipe.TaskTitle, (this.tipe.DataIndex + 1), this.tipe.DataTotal);
            this.tvTitle.setText(strdisplay);
        }
    }

    /**
     * 请求任务详情数据
     */
    private void requestTask() {
        try {
            // The request is built from the stored USERID preference and the current TaskDataItem,
            // so after paging it targets the newly selected item; any exception while building or
            // sending is only logged.
            TodoDetailRequest data = new TodoDetailRequest();
            data.UserID = PreferencesUtils.getString(this.getApplicationContext(), "USERID");
            data.TodoID = this.tipe.TaskDataItem.TodoID;
            data.IsFeedBack = this.tipe.TaskDataItem.IsFeedBack;
            data.IsCuiBan = this.tipe.TaskDataItem.IsCuiBan;
            data.IsNotify = this.tipe.TaskDataItem.IsNotify;
            data.TaskStatus = tipe.TaskStatus;

            this.httpRequestData(RequestEnum.TodoDetail.getValue(), BaseGsonEntity.ToJson(data), data);
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    @Override
    protected void RequestDataBegin(String action, TodoDetailRequest entity) {
        // Every request shows the dialog; it is dismissed in RequestDataComplete's finally block
        // or in RequestDataError.
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String data, String action, TodoDetailRequest entity) {
        try {
            // A null or empty body skips all handlers and the feedback result, but the finally
            // block still dismisses the dialog. Actions are matched case-insensitively, and one
            // that matches none of the four is ignored.
            if (!ObjectJudge.isNullOrEmpty(data)) {
                if (action.equalsIgnoreCase(RequestEnum.TodoDetail.getValue())) {
                    this.buildTodoDetail(data);
                } else if (action.equalsIgnoreCase(RequestEnum.Attention.getValue())) {
                    this.resultDealWithForAttention(data);
                } else if (action.equalsIgnoreCase(RequestEnum.ApproveHandle.getValue())) {
                    this.approveComplateDealWith(data);
                } else if (action.equalsIgnoreCase(RequestEnum.AbortOptor.getValue())) {
                    this.abortComplateDealWith(data);
                }
                // When the current item is marked IsFeedBack, any non-empty answer sets RESULT_OK
                // with "KEY" = "是" on the result intent for the screen that opened this one.
                if (this.tipe.TaskDataItem.IsFeedBack) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("KEY", "是");
                    setResult(RESULT_OK, returnIntent);
                }
            }
        } catch (Exception ex) {
            // Any exception thrown by a handler ends here: a generic network tip is shown and the
            // exception is logged.
            MsgTip.msgTipByLong(this, "网络不稳定，请重新尝试");
            LogUnit.getInstance().logexception(ex);
        } finally {
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String error, String action, TodoDetailRequest entity) {
        // A failed request only hides the dialog and shows a network tip; there is no retry and
        // fields already changed before the request stay as they are.
        loadmsg.dismiss();
        MsgTip.msgTipByLong(this, this.getString(R.string.netexceptionpleasewaitreset));
    }

    /**
     * 选择人员后回填表单
     */
    private IndexMainForPersonal.ISelectUser selectuserdealwith = new IndexMainForPersonal.ISelectUser() {
        @Override
        public void selectUser(SelectUsersEntity sue) {
            // A null selection is ignored. The label to update is found by an id derived from the
            // field name through getHashCodeByUUID, the same derivation onActivityResult uses for
            // edited fields.
            if (sue != null) {
                try {
                    // Single choice keeps only the first user: the name goes to the label and a
                    // "name":"id" fragment to ffdataent. For field Approver and user ID u1 the
                    // fragment is "Approver":"u1".
                    if (sue.UserType == PersonalType.SelectSinglePersonal) {
                        TextView alphatv = (TextView) findViewById(GlobalUtils.getHashCodeByUUID(sue.FieldModel.FieldName));
                        UserEntity user = new UserEntity();
                        if (!ObjectJudge.isNullOrEmpty(sue.UserList)) {
                            user = sue.UserList.get(0);
                            alphatv.setText(user.UserName);
                        }
                        ffdataent.SelSinglePerData = String.format("\"%1$s\":\"%2$s\"", sue.FieldModel.FieldName, user.UserID);
                        refreshValue(sue.FieldModel, user.UserName, ffdataent.SelSinglePerData);
                    } else if (sue.UserType == PersonalType.SelectMultiPersonal) {
                        String vstr = "";
                        String kstr = "";
                        if (!ObjectJudge.isNullOrEmpty(sue.UserList)) {
                            for (int i = 0; i < sue.UserList.size(); i++) {
                                UserEntity user = sue.UserList.get(i);
                                vstr += String.format(";%1$s", user.UserName);
                                kstr += String.format(";%1$s", user.UserID);
                            }

                            if (!ObjectJudge.isNullOrEmpty(vstr))
                                vstr = vstr.substring(1);
                            if (!ObjectJudge.isNullOrEmpty(kstr))
                                kstr = kstr.substring(1);
                        }
                        TextView alphatv = (TextView) findViewById(GlobalUtils.getHashCodeByUUID(sue.FieldModel.FieldName));
                        alphatv.setText(vstr);
                        ffdataent.SelMultiPerData = String.format("\"%1$s\":\"%2$s\"", sue.FieldModel.FieldName, kstr);
                        // refreshValue copies the names into fList for checkFileds and the ID
                        // fragment into the field's slot in ffdateList, which is what gets
                        // submitted.
                        refreshValue(sue.FieldModel, vstr, ffdataent.SelMultiPerData);
                    }
                } catch (Exception ex) {
                    LogUnit.getInstance().logexception(ex);
                }
            }
        }
    };

    private View.OnClickListener clickevent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are routed by view id; ids not listed here do nothing.
            switch (v.getId()) {
                case R.id.btnreturn:
                    finish();
                    break;
                case R.id.dealwithtabitem:
                    dealwith();
                    break;
                case R.id.feedbacktabitem:
                    feedback();
                    break;
                case R.id.prevtabitem:
                    prevrecored();
                    break;
                case R.id.nexttabitem:
                    nextrecored();
                    break;
                case R.id.attentiontabitem:
                    attention();
                    break;
            }
        }

    };

    private View.OnTouchListener touchevent = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the same tab still receives its
            // onClick after this visual feedback.
            switch (v.getId()) {
                case R.id.dealwithtabitem:
                    touchListenerForDealWith(event);
                    break;
                case R.id.feedbacktabitem:
                    touchListenerForFeedback(event);
                    break;
                case R.id.prevtabitem:
                    touchListenerForPrevRecored(event);
                    break;
                case R.id.nexttabitem:
                    touchListenerForNextRecored(event);
                    break;
            }
            return false;
        }
    };

    /**
     * On ACTION_DOWN the tab shows its pressed icon and blue text rgb(0,121,255); on ACTION_UP it
     * goes back to the normal icon and grey text rgb(146,146,146). Other actions leave it
     * unchanged.
     */
    private void touchListenerForDealWith(MotionEvent event) {
        ImageView dealwithiconiv = (ImageView) findViewById(R.id.dealwithiconiv);
        TextView dealwithtexttv = (TextView) findViewById(R.id.dealwithtexttv);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dealwithiconiv.setImageResource(R.drawable.dealwith_press);
            dealwithtexttv.setTextColor(Color.rgb(0, 121, 255));
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            dealwithiconiv.setImageResource(R.drawable.dealwith_normal);
            dealwithtexttv.setTextColor(Color.rgb(146, 146, 146));
        }
    }

    /**
     * Same pressed and released feedback as the deal-with tab, applied to the feedback tab's icon
     * and text.
     */
    private void touchListenerForFeedback(MotionEvent event) {
        ImageView feedbackiconiv = (ImageView) findViewById(R.id.feedbackiconiv);
        TextView feedbacktexttv = (TextView) findViewById(R.id.feedbacktexttv);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            feedbackiconiv.setImageResource(R.drawable.feedback_press);
            feedbacktexttv.setTextColor(Color.rgb(0, 121, 255));
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            feedbackiconiv.setImageResource(R.drawable.feedback_normal);
            feedbacktexttv.setTextColor(Color.rgb(146, 146, 146));
        }
    }

    /**
     * Android passes touches to an OnTouchListener only while the view is enabled, so the grey
     * icon set for a disabled first item is not replaced with the normal one here.
     */
    private void touchListenerForPrevRecored(MotionEvent event) {
        ImageView previconiv = (ImageView) findViewById(R.id.previconiv);
        TextView prevtexttv = (TextView) findViewById(R.id.prevtexttv);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            previconiv.setImageResource(R.drawable.prev_press);
            prevtexttv.setTextColor(Color.rgb(0, 121, 255));
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            previconiv.setImageResource(R.drawable.prev_normal);
            prevtexttv.setTextColor(Color.rgb(146, 146, 146));
        }
    }

    /**
     * Same feedback as the prev tab; a disabled next tab at the last item keeps its grey icon for
     * the same reason.
     */
    private void touchListenerForNextRecored(MotionEvent event) {
        ImageView nexticoniv = (ImageView) findViewById(R.id.nexticoniv);
        TextView nexttexttv = (TextView) findViewById(R.id.nexttexttv);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nexticoniv.setImageResource(R.drawable.next_press);
            nexttexttv.setTextColor(Color.rgb(0, 121, 255));
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            nexticoniv.setImageResource(R.drawable.next_normal);
            nexttexttv.setTextColor(Color.rgb(146, 146, 146));
        }
    }

    /**
     * 处理
     */
    private void dealwith() {
        // The server's CanProcess from the last load decides this; when false only a notice is
        // shown and the command dialog is not built.
        if (!CanProcess) {
            new AlertDialog
                    .Builder(this)
                    .setMessage("当前步骤不支持移动端审批")
                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        // Nothing happens while cmdlist is empty. Before the first load it is the initial empty
        // list, and after a load it is never null.
        if (ObjectJudge.isNullOrEmpty(this.cmdlist) == false) {
            String title = this.getResources().getString(R.string.processingtext);
            this.taskhandledialog = new OptorDialog(OaTaskDetail.this, title, this.cmdlist);
            this.taskhandledialog.setBtnCallback((sender, cmdobj) -> {
                if (cmdobj != null) {
                    // The command's CommandExtFlag, trimmed and compared case-insensitively, picks
                    // the branch in order: invite, abort, relay, then every other command. RELAY
                    // is the entry buildTodoDetail appends for MyDoing and MyHasdo items.
                    String param = cmdobj.CommandExtFlag.trim();
                    if (ProcessingEnum.InviteDeal.getValue().equalsIgnoreCase(param))///邀请处理
                    {
                        invitedealwith(cmdobj);
                    } else if (ProcessingEnum.Abort.getValue().equalsIgnoreCase(param))///终止处理
                    {
                        abortdealwith();
                    } else if (ProcessingEnum.RELAY.getValue().equalsIgnoreCase(param)) {
                        // Relay opens the member search; the chosen user is sent from
                        // onActivityResult under REQUEST_SELECT_MEMBER.
                        startActivityForResult(new Intent(getApplicationContext(), SearchMemberActivity.class), REQUEST_SELECT_MEMBER);
                        this.taskhandledialog.dismiss();
                    } else {
                        // For any other command the dialog closes first; if a required field is
                        // still empty, checkFileds names it and nothing is sent, so the user has
                        // to open the dialog again.
                        this.taskhandledialog.dismiss();
                        if (checkFileds())
                            this.otherdealwith(cmdobj);
                    }
                }
            });
            this.taskhandledialog.show();
        }
    }

    private boolean checkFileds() {
        // Walks fList in order and stops at the first required field whose FieldValue is empty,
        // naming its title in a toast. With A and B both required and empty only A is named; a
        // null or empty list passes. Values entered in this session count because refreshValue
        // writes them into fList.
        if (ObjectUtils.isNotEmpty(fList)) {
            for (FieldEntity entity : fList) {
                if (entity.FieldRequired && StringUtils.isEmpty(entity.FieldValue)) {
                    ToastUtils.showLong("请填写" + entity.FieldTitle);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 审批处理完成后回调方法
     */
    private void approveComplateDealWith(String data) {
        try {
            // Handles the ApproveHandle answer. A body that does not parse only shows a toast. On
            // success every registered list callback runs, RESULT_OK is set and the screen closes;
            // on failure the server's reason is shown and the screen stays open.
            if (this.taskhandledialog != null)
                this.taskhandledialog.dismiss();
            ApproveResponseEntity res = BaseGsonEntity.FromJson(data, ApproveResponseEntity.class);
            if (res == null) {
                Toast.makeText(OaTaskDetail.this.getApplicationContext(), "网络不稳定，请重新尝试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (res.Success) {
                this.loadmsg.dismiss();
                MsgTip.msgTipByShort(this, this.getString(R.string.handle_success));
                if (reloadtodocallback != null) {
                    reloadtodocallback.reloadTodoList();
                }
                if (reloadhasdocallback != null) {
                    reloadhasdocallback.reloadHasdoList();
                }
                if (reloadattentiondocallback != null) {
                    reloadattentiondocallback.reloadAttentiondoList();
                }
                if (reloadmydoingcallback != null){
                    reloadmydoingcallback.reloadMyDoingList();
                }
                if (reloadmyhasdocallback != null){
                    reloadmyhasdocallback.reloadMyHasDoList();
                }
                setResult(RESULT_OK);
                OaTaskDetail.this.finish();
            } else {
                new MessageBox<Void>(OaTaskDetail.this, res.ApproveFailedReason) {
                    @Override
                    protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                    }
                }.show();
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 邀请处理,跳转到邀请处理页面
     */
    private void invitedealwith(CommandEntity obj) {
        if (this.taskhandledialog != null) {
            this.taskhandledialog.dismiss();
        }
        InviteHandleParamEntity entity = new InviteHandleParamEntity();
        entity.TodoID = this.tipe.TaskDataItem.TodoID;
        entity.Command = obj;
        entity.UserID = PreferencesUtils.getString(OaTaskDetail.this.getApplicationContext(), "USERID");
        entity.Subject = this.tipe.TaskDataItem.Subject;
        String inviteparam = BaseGsonEntity.ToJson(entity);
        Intent post_intent = new Intent();
        Bundle post_bd = new Bundle();
        post_bd.putString(PariKeys.InviteParamKey, inviteparam);
        post_intent.putExtras(post_bd);
        post_intent.setClass(OaTaskDetail.this, InviteHandle.class);
        OaTaskDetail.this.startActivityForResult(post_intent, PariKeys.ActivityRequestCodeForInviteHandle);
    }

    /**
     * 终止处理
     */
    private void abortdealwith() {
        String msg = String.format(this.getString(R.string.abort_confirm), (this.tipe.DataIndex + 1), this.tipe.DataTotal, this.tipe.TaskDataItem.Subject, this.tipe.TaskTitle);
        new MessageBox<Void>(OaTaskDetail.this, msg, MsgBoxButtonsEnum.ConfirmCancel) {
            @Override
            protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                if (msgenum == MsgBoxButtonEnum.Confirm) {
                    try {
                        OaTaskDetail.this.loadmsg.setLoadText(OaTaskDetail.this.getString(R.string.processing));
                        OaTaskDetail.this.loadmsg.show();
                        AbortRequestEntity data = new AbortRequestEntity();
                        String action = RequestEnum.AbortOptor.getValue();
                        data.UserID = PreferencesUtils.getString(OaTaskDetail.this.getApplicationContext(), "USERID");
                        data.TodoID = OaTaskDetail.this.tipe.TaskDataItem.TodoID;
                        String jsondata = BaseGsonEntity.ToJson(data);
                        OaTaskDetail.this.httpRequestData(action, jsondata, null);
                    } catch (Exception ex) {
                        LogUnit.getInstance().logexception(ex);
                    }
                }
            }
        }.show();
    }

    /**
     * 终止处理处理完成后回调
     */
    private void abortComplateDealWith(String data) {
        try {
            // A body that does not parse only shows a toast. On success the command dialog closes,
            // only the to-do list is told to reload, RESULT_OK is set and the screen finishes; on
            // failure the server's reason is shown in a box.
            AbortResponseEntity res = BaseGsonEntity.FromJson(data, AbortResponseEntity.class);
            if (res == null)
                Toast.makeText(OaTaskDetail.this.getApplicationContext(), "网络不稳定，请重新尝试", Toast.LENGTH_SHORT).show();
            else {
                if (res.Success) {
                    if (this.taskhandledialog != null) {
                        this.taskhandledialog.dismiss();
                    }
                    if (reloadtodocallback != null)
                        reloadtodocallback.reloadTodoList();
                    MsgTip.msgTipByLong(this, this.getString(R.string.abort_processing_success));
                    setResult(RESULT_OK);
                    OaTaskDetail.this.finish();
                } else {
                    new MessageBox<Void>(OaTaskDetail.this, res.AbortFailedReason) {
                        @Override
                        protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                        }
                    }.show();
                }
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 其他处理
     */
    private void otherdealwith(CommandEntity obj) {
        // Nothing is sent from here: the approval request is built as JSON and handed, with the
        // subject, to TaskFeedBackMainActivity, whose answer comes back under
        // ActivityRequestCodeForFeedback.
        ApproveRequestEntity data = new ApproveRequestEntity();
        OperationDataEntity operdata = new OperationDataEntity();
        operdata.UserID = PreferencesUtils.getString(OaTaskDetail.this.getApplicationContext(), "USERID");
        operdata.TodoID = this.tipe.TaskDataItem.TodoID;
        data.OperationData = operdata;
        data.Command = obj;
        // fillFormHandle turns ffdateList into the form string; when no field has a fragment this
        // is an empty string.
        data.FormFieldDataString = this.fillFormHandle();

        String jsondata = GsonUtils.toJson(data);
        Bundle post_bd = new Bundle();
        post_bd.putString("json", jsondata);
        post_bd.putString("title", this.tipe.TaskDataItem.Subject);

        int type = 0;
        // The mode passed under KEY depends only on the command's name: exactly "同意" gives 2, any
        // other name gives 3, while feedback() passes 1.
        if (obj.CommandName.equals("同意")) {
            type = 2;
        } else {
            type = 3;
        }

        post_bd.putInt("KEY", type);

        Intent post_intent = new Intent(OaTaskDetail.this.getApplicationContext(), TaskFeedBackMainActivity.class);
        post_intent.putExtras(post_bd);
        OaTaskDetail.this.startActivityForResult(post_intent, PariKeys.ActivityRequestCodeForFeedback);
    }

    /**
     * 加入或退出关注: asks for the opposite of the state the last detail load reported
     */
    private void attention() {
        // The flag is flipped before sending so the request carries the wanted state, and
        // resultDealWithForAttention reads the same flag. If the last load reported Attention
        // false, the request sends 1.
        this.isJoinAttention = !this.isJoinAttention;
        AttentionRequestEntity data = new AttentionRequestEntity();
        data.UserID = PreferencesUtils.getString(this.getApplicationContext(), "USERID");
        data.TodoID = this.tipe.TaskDataItem.TodoID;
        data.Attention = this.isJoinAttention ? 1 : 0;
        this.httpRequestData(RequestEnum.Attention.getValue(), BaseGsonEntity.ToJson(data), null);
    }

    /**
     * 请求加入或退出关注任务回调处理
     */
    private void resultDealWithForAttention(String data) {
        try {
            // A body that does not parse only shows a toast; a refused request shows the server's
            // reason.
            AttentionResponseEntity res = BaseGsonEntity.FromJson(data, AttentionResponseEntity.class);
            if (res == null)
                Toast.makeText(OaTaskDetail.this.getApplicationContext(), "网络不稳定，请重新尝试", Toast.LENGTH_SHORT).show();
            else {
                if (res.Success) {
                    ImageView attentioniconiv = (ImageView) findViewById(R.id.attentioniconiv);
                    TextView attentiontexttv = (TextView) findViewById(R.id.attentiontexttv);
                    String msg = "";
                    // isJoinAttention holds the state just asked for. The detail is then requested
                    // again, which replaces it with the server's value.
                    if (this.isJoinAttention) {
                        attentioniconiv.setImageResource(R.drawable.attention_three_normal);
                        attentiontexttv.setText(R.string.cancelattention);
                        msg = String.format(this.getString(R.string.attentionsuccessfulltip), this.tipe.DataIndex + 1, this.tipe.DataTotal, this.tipe.TaskTitle, this.tipe.TaskDataItem.Subject);
                    } else {
                        attentioniconiv.setImageResource(R.drawable.attention_two_normal);
                        attentiontexttv.setText(R.string.attention);
                        msg = String.format(this.getString(R.string.cancelattentionsuccessfulltip), this.tipe.DataIndex + 1, this.tipe.DataTotal, this.tipe.TaskTitle, this.tipe.TaskDataItem.Subject);
                    }
                    MsgTip.msgTipByShort(OaTaskDetail.this, msg);
                    // Reloading the detail makes the attention flag and tab follow the server, and
                    // the attention list is told to reload.
                    this.requestTask();
                    if (reloadattentiondocallback != null)
                        reloadattentiondocallback.reloadAttentiondoList();
                } else {
                    MsgTip.msgTipByShort(OaTaskDetail.this, res.AttentionFailedReason);
                }
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 反馈
     */
    private void feedback() {
        if (!ObjectJudge.isNullOrEmpty(this.tipe.TaskDataItem.TodoID)) {
            FeedbackParamEntity feedparam = new FeedbackParamEntity();
            feedparam.TodoID = this.tipe.TaskDataItem.TodoID;
            feedparam.TaskTitle = this.tipe.TaskDataItem.Subject;
            feedparam.HistoryApproveUsers = historyApproveUsers;
            Intent intent = new Intent(OaTaskDetail.this.getApplicationContext(), TaskFeedBackMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY", 1);
            bundle.putParcelable("DATA", feedparam);
            intent.putExtras(bundle);
            OaTaskDetail.this.startActivityForResult(intent, PariKeys.ActivityRequestCodeForFeedback);
        }
    }

    /**
     * 上一条
     */
    private void prevrecored() {
        try {
            // The index drops only when above zero, so at the first item the same task is
            // requested again. DataList must hold the entry at the new index. IsPageRequest and
            // FlipDirection 1 tell buildTodoDetail to treat a failed load as a backward flip.
            if (this.tipe.DataIndex > 0)
                this.tipe.DataIndex--;
            this.tipe.TaskDataItem = this.tipe.DataList.get(this.tipe.DataIndex);
            this.tipe.IsPageRequest = true;
            this.tipe.FlipDirection = 1;
            this.setTaskTitle();
            this.requestTask();
            ImageView previconiv = (ImageView) this.findViewById(R.id.previconiv);
            ImageView nexticoniv = (ImageView) this.findViewById(R.id.nexticoniv);
            // Going from index 3 to 2 leaves prev enabled; reaching 0 greys it out. Next is always
            // enabled after stepping back.
            if (this.tipe.DataIndex > 0) {
                this.prevtabitem.setEnabled(true);
                previconiv.setImageResource(R.drawable.prev_normal);
            } else {
                this.prevtabitem.setEnabled(false);
                previconiv.setImageResource(R.drawable.prev_normal_gray);
            }
            this.nexttabitem.setEnabled(true);
            nexticoniv.setImageResource(R.drawable.next_normal);
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 下一条
     */
    private void nextrecored() {
        try {
            // The index rises only while another item follows, so at the last item the same task
            // is requested again. FlipDirection 2 marks a forward flip for buildTodoDetail's
            // failure handling.
            if ((this.tipe.DataIndex + 1) < this.tipe.DataTotal)
                this.tipe.DataIndex++;
            this.tipe.TaskDataItem = this.tipe.DataList.get(this.tipe.DataIndex);
            this.tipe.IsPageRequest = true;
            this.tipe.FlipDirection = 2;
            this.setTaskTitle();
            this.requestTask();
            ImageView previconiv = (ImageView) this.findViewById(R.id.previconiv);
            ImageView nexticoniv = (ImageView) this.findViewById(R.id.nexticoniv);
            // With DataTotal 5, going from index 3 to 4 disables and greys next; prev is always
            // enabled after stepping forward.
            if ((this.tipe.DataIndex + 1) < this.tipe.DataTotal) {
                this.nexttabitem.setEnabled(true);
                nexticoniv.setImageResource(R.drawable.next_normal);
            } else {
                this.nexttabitem.setEnabled(false);
                nexticoniv.setImageResource(R.drawable.next_normal_gray);
            }
            this.prevtabitem.setEnabled(true);
            previconiv.setImageResource(R.drawable.prev_normal);
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 构建任务详情列表显示
     *
     * @param data 任务详情数据
     */
    private void buildTodoDetail(String data) {
        // The content is cleared before parsing, so a failed or unparsable answer still leaves the
        // area empty.
        this.taskmainll.removeAllViews();
        TodoDetailResponse res = BaseGsonEntity.FromJson(data, TodoDetailResponse.class);
        if (res == null) {
            Toast.makeText(OaTaskDetail.this.getApplicationContext(), "网络不稳定，请重新尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (res.Success) {
            if (res.TodoDetail != null) {
                // The approvers, the attention flag with its icon and text, and the command list
                // are all replaced from this answer.
                this.historyApproveUsers = res.TodoDetail.HistoryApproveUsers;
                this.isJoinAttention = res.TodoDetail.Attention;
                ((ImageView) findViewById(R.id.attentioniconiv)).setImageResource(this.isJoinAttention ? R.drawable.attention_three_normal : R.drawable.attention_two_normal);
                ((TextView) findViewById(R.id.attentiontexttv)).setText(this.isJoinAttention ? R.string.cancelattention : R.string.attention);
                this.cmdlist = res.TodoDetail.Commands;
                if (this.cmdlist == null)
                    this.cmdlist = new ArrayList<CommandEntity>();
                // For MyDoing and MyHasdo a relay command (name 转发, flag RELAY) is appended and
                // the deal-with tab shown, even though init hid it for MyHasdo. The list comes
                // from the newly parsed answer, so reloads do not pile up relay entries.
                if (tipe.TaskStatus == TaskStatusEnum.MyDoing.getValue() || tipe.TaskStatus == TaskStatusEnum.MyHasdo.getValue()) {
                    this.cmdlist.add(new CommandEntity("RELAY", "转发", "RELAY"));
                    dealwithtabitem.setVisibility(View.VISIBLE);
                }

                this.CanProcess = res.TodoDetail.CanProcess;

                ////task内容
                TodoEntity head = res.TodoDetail.Todo;
                if (head != null) {
                    SubjectView sv = new SubjectView(OaTaskDetail.this, head.Subject);
                    this.taskmainll.addView(sv);
                }
                // fList and ffdateList are replaced together; formValidAndTextInit rebuilds
                // ffdateList with one entry per field so that index i in both lists refers to the
                // same field. The ProcessView is kept for the department picker result.
                List<FieldEntity> fieldList = res.TodoDetail.Fields;
                this.fList = fieldList;
                this.ffdateList.clear();
                if (!ObjectJudge.isNullOrEmpty(fieldList)) {
                    this.formValidAndTextInit(fieldList);
                    View proc = new ProcessView(OaTaskDetail.this, fieldList);
                    this.processView = (ProcessView) proc;
                    this.taskmainll.addView(proc);
                    ((ProcessView) proc).setOnCallBack(new ActionEntrust<FieldEntity>() {
                        @Override
                        public void execute(FieldEntity entity) {
                            // Tapping a field with a non-empty value copies that value to the
                            // clipboard and shows it in a tip.
                            if (!entity.FieldValue.equals("")) {
                                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                manager.setText(entity.FieldValue);
                                MsgTip.msgTipByLong(OaTaskDetail.this, String.format("%s  已复制", entity.FieldValue));
                            }
                        }
                    });
                }

                ////审批记录
                if (!ObjectJudge.isNullOrEmpty(res.TodoDetail.AllApproveInfo)) {
                    String recordtxt = this.getResources().getString(R.string.approval_record);
                    SubjectView sv = new SubjectView(OaTaskDetail.this, recordtxt);
                    this.taskmainll.addView(sv);
                    View arc = new ApprovalRecordView(OaTaskDetail.this, res.TodoDetail.AllApproveInfo, res.TodoDetail.CurrentApprover);
                    this.taskmainll.addView(arc);
                }

                if ((this.tipe.TaskStatus == TaskStatusEnum.Todo.getValue()) || (this.tipe.TaskStatus == TaskStatusEnum.Attention.getValue()) || tipe.TaskStatus == TaskStatusEnum.MyDoing.getValue()) {
                    if (ObjectJudge.isNullOrEmpty(res.TodoDetail.Commands))
                        this.dealwithtabitem.setVisibility(View.GONE);
                    else
                        this.dealwithtabitem.setVisibility(View.VISIBLE);
                }
            } else {
                // A successful answer without a detail shows a data error, sets RESULT_OK and
                // closes the screen.
                MsgTip.msgTipByLong(OaTaskDetail.this, this.getString(R.string.dataexception));
                setResult(RESULT_OK);
                OaTaskDetail.this.finish();
            }
        } else {
            // A failed paging load goes to the handler for its direction, and a direction other
            // than 1 or 2 does nothing. IsPageRequest is not reset here, so after the first prev
            // or next every later failed load takes this path. A failed first load shows the error
            // and closes.
            if (this.tipe.IsPageRequest) {
                switch (this.tipe.FlipDirection) {
                    case 1: {
                        this.prevFlipErrorDealWith(res.ErrorMessage);
                        break;
                    }
                    case 2: {
                        this.nextFlipErrorDealWith(res.ErrorMessage);
                        break;
                    }
                }
            } else {
                MsgTip.msgTipByLong(OaTaskDetail.this, res.ErrorMessage);
                setResult(RESULT_OK);
                OaTaskDetail.this.finish();
            }
        }
    }

    /**
     * 向前翻页失败处理
     */
    private void prevFlipErrorDealWith(String errormsg) {
        // At the first item there is nowhere further back, so a single-button box closes the
        // screen on Determine. Elsewhere Yes calls prevrecored again, stepping past the failed
        // item: a failure at index 2 then loads index 1. No closes with RESULT_OK.
        if (this.tipe.DataIndex == 0) {
            String msg = String.format(this.getString(R.string.firstdatatip), (this.tipe.DataIndex + 1), this.tipe.DataTotal, this.tipe.TaskDataItem.Subject, errormsg);
            new MessageBox<Void>(OaTaskDetail.this, msg) {
                @Override
                protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                    if (msgenum == MsgBoxButtonEnum.Determine) {
                        OaTaskDetail.this.setResult(RESULT_OK);
                        OaTaskDetail.this.finish();
                    }
                }
            }.show();
        } else {
            String msg = String.format(this.getString(R.string.prevfliperrortipinfo), (this.tipe.DataIndex + 1), this.tipe.DataTotal, this.tipe.TaskDataItem.Subject, errormsg);
            new MessageBox<Void>(OaTaskDetail.this, msg, MsgBoxButtonsEnum.YesNo) {
                @Override
                protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                    try {
                        if (msgenum == MsgBoxButtonEnum.Yes) {
                            OaTaskDetail.this.prevrecored();
                        } else {
                            OaTaskDetail.this.setResult(RESULT_OK);
                            OaTaskDetail.this.finish();
                        }
                    } catch (Exception ex) {
                        LogUnit.getInstance().logexception(ex);
                    }
                }
            }.show();
        }
    }

    /**
     * 向后翻页失败处理
     */
    private void nextFlipErrorDealWith(String errormsg) {
        // At the last item (index + 1 equals the total) a single-button box closes the screen on
        // Determine. Elsewhere Yes calls nextrecored and skips the failed item: with DataTotal 5 a
        // failure at index 2 then loads index 3. No closes with RESULT_OK.
        if ((this.tipe.DataIndex + 1) == this.tipe.DataTotal) {
            String msg = String.format(this.getString(R.string.lastdatatip), (this.tipe.DataIndex + 1), this.tipe.DataTotal, this.tipe.TaskDataItem.Subject, errormsg);
            new MessageBox<Void>(OaTaskDetail.this, msg) {
                @Override
                protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                    if (msgenum == MsgBoxButtonEnum.Determine) {
                        OaTaskDetail.this.setResult(RESULT_OK);
                        OaTaskDetail.this.finish();
                    }
                }
            }.show();
        } else {
            String msg = String.format(this.getString(R.string.nextfliperrortipinfo), (this.tipe.DataIndex + 1), this.tipe.DataTotal, this.tipe.TaskDataItem.Subject, errormsg);
            new MessageBox<Void>(OaTaskDetail.this, msg, MsgBoxButtonsEnum.YesNo) {
                @Override
                protected void submitListener(MsgBoxButtonEnum msgenum, Void entity) {
                    try {
                        if (msgenum == MsgBoxButtonEnum.Yes) {
                            OaTaskDetail.this.nextrecored();
                        } else {
                            OaTaskDetail.this.setResult(RESULT_OK);
                            OaTaskDetail.this.finish();
                        }
                    } catch (Exception ex) {
                        LogUnit.getInstance().logexception(ex);
                    }
                }
            }.show();
        }
    }

    /**
     * 控件属性初始
     */
    private void formValidAndTextInit(List<FieldEntity> data) {
        try {
            // Each field adds one FormFieldDataEntity to ffdateList (rebuilt on every load, in field
            // order). Only single-line, multi-line and single-select fields get a "name":"value"
            // fragment. The other types only record their required flag and message. Because
            // ffdataent holds one flag per type, a later field of the same type overwrites the
            // earlier one.
            this.ffdateList.clear();
            for (int i = 0; i < data.size(); i++) {
                FieldEntity fieldent = data.get(i);
                FormFieldDataEntity ft = new FormFieldDataEntity();
                if (fieldent.FieldType == FillFieldTypeEnum.SingleLine.getValue()) {
                    // Text values are escaped with jsonEscape before they are placed in the
                    // fragment, so a value a"b for field Reason becomes "Reason":"a\"b".
                    // Single-select values are placed in the fragment as they are.
                    this.ffdataent.IsValidSingleLineTxt = fieldent.FieldRequired;
                    this.ffdataent.SingleLineTxtValidMsg = fieldent.FieldRegularMsg;
                    this.ffdataent.SingleLineTxtData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, jsonEscape(fieldent.FieldValue));

                    ft.SingleLineTxtData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, jsonEscape(fieldent.FieldValue));
                } else if (fieldent.FieldType == FillFieldTypeEnum.MultiLine.getValue()) {
                    this.ffdataent.IsValidMultiLineTxt = fieldent.FieldRequired;
                    this.ffdataent.MultiLineTxtValidMsg = fieldent.FieldRegularMsg;
                    this.ffdataent.MultiLineTxtData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, jsonEscape(fieldent.FieldValue));

                    ft.MultiLineTxtData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, jsonEscape(fieldent.FieldValue));
                } else if (fieldent.FieldType == FillFieldTypeEnum.SingleSelect.getValue()) {
                    this.ffdataent.IsValidRadio = fieldent.FieldRequired;
                    this.ffdataent.RadioValidMsg = fieldent.FieldRegularMsg;
                    this.ffdataent.RadioData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, fieldent.FieldValue);

                    ft.RadioData = String.format("\"%1$s\":\"%2$s\"", fieldent.FieldName, fieldent.FieldValue);
                } else if (fieldent.FieldType == FillFieldTypeEnum.MultiSelect.getValue()) {
                    this.ffdataent.IsValidCheck = fieldent.FieldRequired;
                    this.ffdataent.CheckValidMsg = fieldent.FieldRegularMsg;
                } else if (fieldent.FieldType == FillFieldTypeEnum.SelectSinglePersonal.getValue()) {
                    this.ffdataent.IsValidSelSinglePer = fieldent.FieldRequired;
                    this.ffdataent.SelSinglePerValidMsg = fieldent.FieldRegularMsg;
                } else if (fieldent.FieldType == FillFieldTypeEnum.SelectMultiPersonal.getValue()) {
                    this.ffdataent.IsValidSelMultiPer = fieldent.FieldRequired;
                    this.ffdataent.SelMultiPerValidMsg = fieldent.FieldRegularMsg;
                } else if (fieldent.FieldType == FillFieldTypeEnum.SelectSingleDept.getValue()) {
                    this.ffdataent.IsValidSelSingleDept = fieldent.FieldRequired;
                    this.ffdataent.SelSingleDeptValidMsg = fieldent.FieldRegularMsg;
                } else if (fieldent.FieldType == FillFieldTypeEnum.SelectMultiDept.getValue()) {
                    this.ffdataent.IsValidSelMultiDept = fieldent.FieldRequired;
                    this.ffdataent.SelMultiDeptValidMsg = fieldent.FieldRegularMsg;
                }

                // An entry is added for every field, even for types without a fragment, so that
                // ffdateList keeps the same indexes as fList; refreshValue relies on this.
                this.ffdateList.add(ft);
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 处理是否当前有需要验证内容
     */
    private Boolean fillFormValidDispose() {
        // Checks the types in a fixed order and stops at the first required one whose fragment in
        // ffdataent is empty, showing its message and returning false; true means every required
        // type has a fragment.
        Boolean rsbool = true;
        if (this.ffdataent.IsValidSingleLineTxt && ObjectJudge.isNullOrEmpty(this.ffdataent.SingleLineTxtData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.SingleLineTxtValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidMultiLineTxt && ObjectJudge.isNullOrEmpty(this.ffdataent.MultiLineTxtData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.MultiLineTxtValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidRadio && ObjectJudge.isNullOrEmpty(this.ffdataent.RadioData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.RadioValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidCheck && ObjectJudge.isNullOrEmpty(this.ffdataent.CheckData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.CheckValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidSelSinglePer && ObjectJudge.isNullOrEmpty(this.ffdataent.SelSinglePerData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.SelSinglePerValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidSelMultiPer && ObjectJudge.isNullOrEmpty(this.ffdataent.SelMultiPerData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.SelMultiPerValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidSelSingleDept && ObjectJudge.isNullOrEmpty(this.ffdataent.SelSingleDeptData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.SelSingleDeptValidMsg);
            rsbool = false;
        } else if (this.ffdataent.IsValidSelMultiDept && ObjectJudge.isNullOrEmpty(this.ffdataent.SelMultiDeptData)) {
            MsgTip.msgTipByShort(OaTaskDetail.this, this.ffdataent.SelMultiDeptValidMsg);
            rsbool = false;
        }
        return rsbool;
    }

    /**
     * 是否有填单需要验证的内容
     */
    private Boolean hasFillFormValidate() {
        // True when any field type in the last load was marked required.
        Boolean rsbool = false;
        if (this.ffdataent.IsValidSingleLineTxt ||
                this.ffdataent.IsValidMultiLineTxt ||
                this.ffdataent.IsValidRadio ||
                this.ffdataent.IsValidCheck ||
                this.ffdataent.IsValidSelSinglePer ||
                this.ffdataent.IsValidSelMultiPer ||
                this.ffdataent.IsValidSelSingleDept ||
                this.ffdataent.IsValidSelMultiDept)
            rsbool = true;
        return rsbool;
    }

    /**
     * 填单处理
     */
    private String fillFormHandle() {
        // Joins the non-empty fragments of every entry, in list order and in slot order within an
        // entry, with commas and wraps them in braces. Entries holding "a":"1" and "b":"x;y" give
        // {"a":"1","b":"x;y"}. When no fragment exists the result is an empty string, not {}.
        String result = "";
        String strcomma = "";
        for (FormFieldDataEntity ffd : this.ffdateList) {
            //SingleLineTxtData
            if (!ObjectJudge.isNullOrEmpty(ffd.SingleLineTxtData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.SingleLineTxtData;
            }
            //MultiLineTxtData
            if (!ObjectJudge.isNullOrEmpty(ffd.MultiLineTxtData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.MultiLineTxtData;
            }
            //RadioData 
            if (!ObjectJudge.isNullOrEmpty(ffd.RadioData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.RadioData;
            }
            //CheckData
            if (!ObjectJudge.isNullOrEmpty(ffd.CheckData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.CheckData;
            }
            //SelSinglePerData
            if (!ObjectJudge.isNullOrEmpty(ffd.SelSinglePerData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.SelSinglePerData;
            }
            //SelMultiPerData
            if (!ObjectJudge.isNullOrEmpty(ffd.SelMultiPerData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.SelMultiPerData;
            }
            //SelSingleDeptData
            if (!ObjectJudge.isNullOrEmpty(ffd.SelSingleDeptData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.SelSingleDeptData;
            }
            //SelMultiDeptData
            if (!ObjectJudge.isNullOrEmpty(ffd.SelMultiDeptData)) {
                if (!ObjectJudge.isNullOrEmpty(result))
                    strcomma = ",";
                result += strcomma + ffd.SelMultiDeptData;
            }
        }
        if (!ObjectJudge.isNullOrEmpty(result)) {
            result = "{" + result + "}";
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results that carry extras come from the field editors and are matched on
            // requestCode. Results without data come from the feedback and invite screens. For
            // those, a matching result code reloads the task (after an invite, the to-do list too).
            if (data != null) {
                Bundle bd = data.getExtras();
                if (bd != null) {
                    String jsondata = "";
                    FieldEntity fe = null;
                    // The editor returns the edited FieldEntity as JSON. The label is found by the
                    // hashed field name; if it is missing the value is still stored. The text is
                    // escaped before it goes into the fragment.
                    if (requestCode == PariKeys.SingleLineTextResultCode) {
                        jsondata = bd.getString(PariKeys.SingleLineTextDataKey);
                        fe = BaseGsonEntity.FromJson(jsondata, FieldEntity.class);
                        TextView alphatv = (TextView) this.findViewById(GlobalUtils.getHashCodeByUUID(fe.FieldName));
                        if (alphatv != null)
                            alphatv.setText(fe.FieldValue);

                        this.ffdataent.SingleLineTxtData = String.format("\"%1$s\":\"%2$s\"", fe.FieldName, jsonEscape(fe.FieldValue));

                        this.refreshValue(fe, fe.FieldValue, this.ffdataent.SingleLineTxtData);
                    } else if (requestCode == PariKeys.MultiLineTextResultCode) {
                        jsondata = bd.getString(PariKeys.MultiLineTextDataKey);
                        fe = BaseGsonEntity.FromJson(jsondata, FieldEntity.class);
                        TextView alphatv = (TextView) this.findViewById(GlobalUtils.getHashCodeByUUID(fe.FieldName));
                        if (alphatv != null)
                            alphatv.setText(fe.FieldValue);

                        this.ffdataent.MultiLineTxtData = String.format("\"%1$s\":\"%2$s\"", fe.FieldName, jsonEscape(fe.FieldValue));

                        this.refreshValue(fe, fe.FieldValue, this.ffdataent.MultiLineTxtData);
                    } else if (requestCode == PariKeys.SingleSelResultCode) {
                        jsondata = bd.getString(PariKeys.SingleSelDataKey);
                        fe = BaseGsonEntity.FromJson(jsondata, FieldEntity.class);
                        TextView alphatv = (TextView) this.findViewById(GlobalUtils.getHashCodeByUUID(fe.FieldName));
                        CusEntity ent = BaseGsonEntity.FromJson(fe.FieldValue, CusEntity.class);
                        alphatv.setText(ent.v);

                        this.ffdataent.RadioData = String.format("\"%1$s\":\"%2$s\"", fe.FieldName, ent.k);

                        this.refreshValue(fe, ent.v, this.ffdataent.RadioData);
                    } else if (requestCode == PariKeys.MultiCheckBoxResultCode) {
                        jsondata = bd.getString(PariKeys.MultiCheckBoxDataKey);
                        fe = BaseGsonEntity.FromJson(jsondata, FieldEntity.class);
                        TextView alphatv = (TextView) this.findViewById(GlobalUtils.getHashCodeByUUID(fe.FieldName));
                        String vstr = "";
                        String kstr = "";
                        if (alphatv != null) {
                            FieldSourceDataEntity fsde = BaseGsonEntity.FromJson(fe.FieldValue, FieldSourceDataEntity.class);
                            if (!ObjectJudge.isNullOrEmpty(fsde.DataList)) {
                                for (int i = 0; i < fsde.DataList.size(); i++) {
                                    CusEntity cus = fsde.DataList.get(i);
                                    vstr += String.format(";%1$s", cus.v);
                                    kstr += String.format(";%1$s", cus.k);
                                }

                                if (!ObjectJudge.isNullOrEmpty(vstr))
                                    vstr = vstr.substring(1);
                                if (!ObjectJudge.isNullOrEmpty(kstr))
                                    kstr = kstr.substring(1);
                            }

                            alphatv.setText(vstr);

                            this.ffdataent.CheckData = String.format("\"%1$s\":\"%2$s\"", fe.FieldName, kstr);
                        }
                        this.refreshValue(fe, vstr, this.ffdataent.CheckData);
                    } else if (requestCode == PariKeys.SingelDepselectresultCode) {
                        // SingleDepartmentSelect returns only the department, under "secdep".
                        DepartmentEntity dep = BaseGsonEntity.FromJson(bd.getString("secdep"), DepartmentEntity.class);
                        // The result carries no field, so the field is taken from the form's
                        // editingField, which records which department field opened the picker.
                        // The name is shown and the department ID submitted.
                        fe = this.processView.editingField;
                        TextView alphatv = (TextView) this.findViewById(GlobalUtils.getHashCodeByUUID(fe.FieldName));
                        if (alphatv != null)
                            alphatv.setText(dep.DepartmentName);

                        this.ffdataent.SelSingleDeptData = String.format("\"%1$s\":\"%2$s\"", fe.FieldName, dep.DepartmentID);

                        this.refreshValue(fe, dep.DepartmentName, this.ffdataent.SelSingleDeptData);
                    }
                }
            } else {
                // Results without data come from the feedback and invite screens; each reloads the
                // task only when its own result code comes back.
                if (requestCode == PariKeys.ActivityRequestCodeForFeedback) {
                    if (resultCode == PariKeys.ActivityResultCodeForFeedback) {
                        this.requestTask();
                    }
                } else if (requestCode == PariKeys.ActivityRequestCodeForInviteHandle) {
                    if (resultCode == PariKeys.ActivityResultCodeForInviteHandle) {
                        this.requestTask();
                        if (reloadtodocallback != null)
                            reloadtodocallback.reloadTodoList();
                    }
                }
            }
            if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_MEMBER) {
                ArrayList<UserEntity> list = data.getParcelableArrayListExtra("DATA");
                if (ObjectUtils.isNotEmpty(list)) {
                    AbortRequestEntity p = new AbortRequestEntity();
                    p.UserID = list.get(0).UserID;
                    p.TodoID = tipe.TaskDataItem.TodoID;
                    Flowable.just(p)
                            .flatMap(requestEntity -> {
                                final String query = GsonUtils.toJson(requestEntity);
                                return RetrofitUtils.getInstance()
                                        .create(ApiService.class)
                                        .SaveData("NoticeRequest",query);
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult model) {
                                    if (model.isSuccess())
                                        com.android.library.util.ToastUtils.ShortToast(getApplicationContext(), "提交成功");
                                    else
                                        com.android.library.util.ToastUtils.ShortToast(getApplicationContext(), model.getErrorMsg());
                                }
                            });
                }
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
        // The base class is called after local handling in every case, also when an exception was
        // caught and logged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshValue(FieldEntity fe, String vstr, String kvstr) {
        // Finds the field in fList by exact FieldName match; with duplicate names the first one
        // wins, and an unknown name changes nothing. For fList [A, B, C] and field B, i is 1 and
        // the fragment goes into ffdateList[1].
        int i = 0;
        while (fList != null && i < fList.size() && !StringUtils.isEquals(fList.get(i).FieldName, fe.FieldName))
            i++;
        if (fList == null || i == fList.size())
            return;
        fList.get(i).FieldValue = vstr;
        // The display value is always stored; the fragment is skipped when it is empty or when
        // ffdateList has no entry at that index.
        if (StringUtils.isEmpty(kvstr) || i >= this.ffdateList.size())
            return;
        // ffdateList holds one entry per field in fList's order; the "name":"value" fragment goes
        // into the slot of the field's type, which fillFormHandle submits.
        FormFieldDataEntity item = this.ffdateList.get(i);
        // The field's numeric type picks the slot of the entry to write to; a type that matches
        // none of these leaves the entry unchanged.
        FillFieldTypeEnum type = FillFieldTypeEnum.getEnumByValue(fe.FieldType);
        if (type == FillFieldTypeEnum.SingleLine) item.SingleLineTxtData = kvstr;
        else if (type == FillFieldTypeEnum.MultiLine) item.MultiLineTxtData = kvstr;
        else if (type == FillFieldTypeEnum.SingleSelect) item.RadioData = kvstr;
        else if (type == FillFieldTypeEnum.MultiSelect) item.CheckData = kvstr;
        else if (type == FillFieldTypeEnum.SelectSinglePersonal) item.SelSinglePerData = kvstr;
        else if (type == FillFieldTypeEnum.SelectMultiPersonal) item.SelMultiPerData = kvstr;
        else if (type == FillFieldTypeEnum.SelectSingleDept) item.SelSingleDeptData = kvstr;
        else if (type == FillFieldTypeEnum.SelectMultiDept) item.SelMultiDeptData = kvstr;
    }

    private static String jsonEscape(String s) {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < 0x20)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
