package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.FeedbackParamEntity;
import android.approvalprocess.entities.FeedbackRequestEntity;
import android.approvalprocess.entities.FeedbackResponseEntity;
import android.approvalprocess.entities.OperationDataEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.OptionsTileList;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.entitys.OptionsEntity;
import android.slcore.entitys.OptionsTileEntity;
import android.slcore.msgbox.MsgTip;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class TaskTodoFeedback extends BaseForActivity<FeedbackRequestEntity> {
    /**
     * 意见反馈参数
     */
    private FeedbackParamEntity paramentity = new FeedbackParamEntity();
    /**
     * 应用程序对象
     */
    private MAApplication currapp = null;
    /**
     * 意见反馈用户ID
     */
    private StringBuilder feedbackPersonalIDs = new StringBuilder();
    /**
     * 提示等待
     */
    private LoadWait loadmsg = null;
    /**
     * 意见反馈人容器
     */
    private LinearLayout feedbackperlistcontainer = null;
    /**
     * 全选CheckBox
     */
    private CheckBox chkcheckall = null;
    /**
     * 意见反馈内容
     */
    private EditText feedbackcontent = null;
    /**
     * 意见反馈标题
     */
    private TextView feedbacktitle = null;
    /**
     * 反馈人员是否被选中
     */
    private Boolean isfbpsel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addCurrActivity(this);
        // Field initialisers such as chkevent, otl and the TextWatcher have already run by now, so
        // init can register them even though they are declared further down.
        init();
    }

    /**
     * 具体实现方法
     */
    private void init() {
        // Any failure here, such as missing extras or bad JSON, is only logged, which can leave
        // the screen partly set up.
        try {
            currapp = (MAApplication) getApplication();
            Bundle bundle = getIntent().getExtras();
            paramentity = BaseGsonEntity.FromJson(bundle.getString(PariKeys.FeedbackParamKey), FeedbackParamEntity.class);
            // One wait dialog is created here and reused by every submit request.
            loadmsg = new LoadWait(TaskTodoFeedback.this, getString(R.string.feedback_submiting));
            feedbackperlistcontainer = (LinearLayout) this.findViewById(R.id.feedbackperlistcontainer);
            chkcheckall = (CheckBox) this.findViewById(R.id.chkcheckall);
            chkcheckall.setOnCheckedChangeListener(chkevent);
            feedbackcontent = (EditText) this.findViewById(R.id.feedbackcontent);
            feedbackcontent.addTextChangedListener(feedbacktextchangelisening);
            feedbacktitle = (TextView) this.findViewById(R.id.feedbacktitle);
            feedbacktitle.setText(paramentity.TaskTitle);

            // Needs paramentity and feedbackperlistcontainer to be assigned first, so it must stay
            // the last step.
            buildFeedbackPersonal();
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 载入反馈人列表
     */
    private List<OptionsEntity<UserEntity>> getOTDataSource() {
        List<OptionsEntity<UserEntity>> otds = new ArrayList<OptionsEntity<UserEntity>>();
        List<UserEntity> hisapproveusers = paramentity.HistoryApproveUsers;
        // Builds one option per history approver, showing UserName with UserID as its value; a
        // null list throws here, and init's catch logs it.
        for (int i = 0; i < hisapproveusers.size(); i++) {
            UserEntity temppro = hisapproveusers.get(i);
            OptionsEntity<UserEntity> otd = new OptionsEntity<UserEntity>();
            otd.DisplayName = temppro.UserName;
            otd.DisplayValue = temppro.UserID;
            otd.EntityObj = temppro;
            otds.add(otd);
        }
        return otds;
    }

    /**
     * 意见反馈
     */
    OptionsTileList<UserEntity> otl = new OptionsTileList<UserEntity>(0, R.drawable.personal_ctrl_default_bg, R.drawable.personal_ctrl_select_bg, 0) {
        @Override
        public void setOnItemClick(Button v, OptionsEntity<?> cnt) {
            // Marks that the checkbox is about to be changed from code. Example: three tiles are
            // all selected and the box is checked; the user deselects one, so isCheckAll is false
            // and isfbpsel becomes true. setChecked(false) then fires chkevent, which clears the
            // flag instead of cancelling the other two tiles. When both states already agree,
            // setChecked changes nothing and no listener fires.
            isfbpsel = chkcheckall.isChecked() != otl.isCheckAll();
            if (otl.isCheckAll()) {
                chkcheckall.setChecked(true);
            } else {
                chkcheckall.setChecked(false);
            }
        }

        // Deleting tiles is turned off in buildFeedbackPersonal, so nothing needs to happen here.
        @Override
        public void delSelItems(List<OptionsEntity<UserEntity>> oaes) {
        }
    };

    private void buildFeedbackPersonal() {
        OptionsTileEntity ote = new OptionsTileEntity();
        ote.IsEnableDel = false;
        ote.IsMultiSelect = true;
        List<OptionsEntity<UserEntity>> otds = getOTDataSource();
        LinearLayout lltmp = otl.createOptionsItems(this, otds, ote);
        // Clearing the container first keeps a rebuild from showing the list twice.
        feedbackperlistcontainer.removeAllViews();
        feedbackperlistcontainer.addView(lltmp);
    }


    @Override
    protected void RequestDataBegin(String actionname, FeedbackRequestEntity request) {
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String result, String actionname, FeedbackRequestEntity request) {
        // The finally block hides the wait dialog whether the reply parses, fails or throws.
        try {
            // Only the FeedbackSubmit action name that submitData sends is handled.
            if (actionname.equalsIgnoreCase(RequestEnum.FeedbackSubmit.getValue())) {
                FeedbackResponseEntity rsp = BaseGsonEntity.FromJson(result, FeedbackResponseEntity.class);
                if (rsp.Success) {
                    MsgTip.msgTipByLong(TaskTodoFeedback.this, getString(R.string.feedbacksuccessfull));
                    // This result code tells the calling activity that the feedback was accepted.
                    this.setResult(PariKeys.ActivityResultCodeForFeedback);//添加返回值
                    this.finish();
                } else {
                    // On a failed reply the screen stays open with the user's input, so they can
                    // resubmit.
                    MsgTip.msgTipByLong(TaskTodoFeedback.this, rsp.FeedbackFailedReason);
                }
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        } finally {
            loadmsg.dismiss();
        }
    }


    @Override
    protected void RequestDataError(String result, String actionname, FeedbackRequestEntity request) {
        loadmsg.dismiss();
        MsgTip.msgTipByShort(this, getString(R.string.optor_fail));
    }


    /**
     * 获取选中的用户ID
     *
     */
    private void getSelectedItemsUserId() {
        // 重新提交时不保留上次的用户ID
        feedbackPersonalIDs.setLength(0);
        // Each selected value is added through String.format, so whatever its toString gives is
        // what gets sent.
        List oes = otl.getSelItemValues();
        if (!ObjectJudge.isNullOrEmpty(oes)) {
            for (int i = 0; i < oes.size(); i++) {
                Object oe = oes.get(i);
                // Example: values 12 and 34 build "12,34,", and the trailing comma is removed
                // below to give "12,34"; with no selection the result is an empty string.
                feedbackPersonalIDs.append(String.format("%1$s,", oe));
            }
            if (feedbackPersonalIDs.length() > 0) {
                feedbackPersonalIDs.deleteCharAt(feedbackPersonalIDs.length() - 1);
            }
        }
    }

    private void submitData() {
        try {
            String fbcontent = feedbackcontent.getText().toString();
            // Empty text stops here, before any IDs are collected or a request is sent.
            if (ObjectJudge.isNullOrEmpty(fbcontent)) {
                MsgTip.msgTipByShort(TaskTodoFeedback.this, getString(R.string.feedbackopiniontip));
            } else {
                getSelectedItemsUserId();
                FeedbackRequestEntity rqe = new FeedbackRequestEntity();
                OperationDataEntity ode = new OperationDataEntity();
                ode.TodoID = paramentity.TodoID;
                // Needs a logged-in user on the application object; if there is none, this throws
                // and the catch below logs it.
                ode.UserID = this.currapp.LoginEntity.CurrentUser.UserID;
                ode.Content = fbcontent;
                rqe.OperationData = ode;
                rqe.FeedbackUserIDs = feedbackPersonalIDs.toString();
                String jsondata = BaseGsonEntity.ToJson(rqe);
                // The action name passed here is the one RequestDataComplete checks to pick its
                // handling.
                httpRequestData(RequestEnum.FeedbackSubmit.getValue(), jsondata, rqe);
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 意见反馈内容变化触发事件
     */
    private TextWatcher feedbacktextchangelisening = new TextWatcher() {

        // All three callbacks are empty, so typing has no side effects.
        public void afterTextChanged(Editable s) {
        }

        /**
         * 文本框内容变更前触发
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 文本框内容变更中触发
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.taskfeedback;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void onRunningForeground() {
        // Returning to the foreground is handled by the shared application-level routine.
        PublicObject.runningForegroundDealwith(this.currapp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.text);
        if (mi != null) {
            // The title is set each time the menu is prepared, replacing whatever text the menu
            // resource gives.
            mi.setTitle("保存");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.text) {
            // The menu item is the only place that starts a submit.
            submitData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听CheckBox选择状态改变事件
     */
    private CheckBox.OnCheckedChangeListener chkevent = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {

            /**
             * 全选CheckBox
             */
            case R.id.chkcheckall:
                // A false flag means the user tapped the box, so every tile is selected or
                // cleared; a true flag means setOnItemClick changed the box from code, so the
                // tiles are left as they are and the flag is reset.
                if (!isfbpsel) {
                    otl.setOrCancelSelectedAllItems(isChecked);
                } else {
                    isfbpsel = false;
                }
                break;


        }
    };
}
