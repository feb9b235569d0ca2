/*
 * Shows one document's details and handles signing it in and forwarding it. Init parses the JSON
 * document passed under "docInfo", builds the field list that buildDetail renders, and silently
 * signs in an unsigned document through sianFile. The sign menu opens an opinion dialog whose
 * confirm button also calls sianFile; the dialogShowing flag and the dialog field are shared
 * between that dialog and the asynchronous sign-in response. The forward menu item, shown only
 * when canForward is set, opens a multi-person picker whose result is handed to the presenter's
 * FileSign together with the document id.
 */
package android.approvalprocess;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.BaseResponse;
import android.approvalprocess.entities.DocumentSignInRequest;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.presenter.Impl.DocumentDetailPresenterImpl;
import android.approvalprocess.utils.HttpUtils;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.view.IDocumentDetailView;
import android.approvalprocess.views.ProcessView;
import android.approvalprocess.views.SubjectView;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档详情
 */
public class DocumentDetail extends BaseActivity<DocumentDetailPresenterImpl> implements IDocumentDetailView {

    /**
     * Container that buildDetail empties and refills with the subject header and the field view.
     */
    private LinearLayout taskmainll = null;
    private TextView title;

    /**
     * Application object whose login entity supplies the user and department ids in sianFile; set
     * in Init.
     */
    private MAApplication currapp = null;
    private boolean dialogShowing = false;
    private String docId;

    /**
     * Kept so the sign-in callback can close the opinion dialog after a successful sign-in.
     */
    private AlertDialog dialog;
    /**
     * Request code that onActivityResult matches to recognise the person picker's result.
     */
    private final int REQUEST_SELECT_USER = 10003;
    /**
     * Set in Init from the document's CanForward value and read by onPrepareOptionsMenu.
     */
    boolean canForward = false;


    @Override
    protected void initView() {
        title = this.findViewById(R.id.title);
        title.setText("文件签收");
        Init();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.document_detail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    private void Init() {
        currapp = (MAApplication) getApplication();
        taskmainll = this.findViewById(R.id.taskmainll);
        // The "docInfo" extra is the JSON that DocumentList writes from the tapped list item,
        // parsed back into the same bean type.
        MyDocumentItemsBean currEntity = BaseGsonEntity.FromJson(getIntent().getExtras().getString("docInfo"), MyDocumentItemsBean.class);
        // Only the value 1 enables forwarding; 0 or any other number keeps the forward menu item
        // hidden.
        canForward = currEntity.getCanForward() == 1;
        docId = currEntity.getID();
        List<FieldEntity> fields = new ArrayList<>();
        fields.add(new FieldEntity("发送部门", currEntity.getSendDept(), 0));
        fields.add(new FieldEntity("发送时间", currEntity.getSendDate(), 0));
        fields.add(new FieldEntity("类别", currEntity.getType(), 0));
        fields.add(new FieldEntity("文号", currEntity.getCode(), 0));
        // Unlike the text fields, this entry carries the document's file list, type 1 and the
        // webViewOpen flag, so it is filled in field by field.
        FieldEntity file = new FieldEntity();
        file.Files = currEntity.getFiles();
        file.FieldTitle = "文件";
        file.FieldType = 1;
        file.webViewOpen = true;
        fields.add(file);

        // Each approval record becomes its opinion on one line and "approver   time" on the next,
        // with a newline only between records: two records give "o1\nA   t1\no2\nB   t2", and an
        // empty list leaves the value "".
        int i = 0;
        String value = "";
        for(MyDocumentListResponse.MyDocumentItemsBean.ApprovalRecordsBean approval : currEntity.getApprovalRecords()){
            value+=approval.getOpinion()+"\n"+approval.getApprover()+"   "+approval.getApproveTime();
            if(++i != currEntity.getApprovalRecords().size()) value +="\n";
        }
        fields.add(new FieldEntity("审批记录", value, 0));
        fields.add(new FieldEntity("备注", currEntity.getRemark(), 0));
        buildDetail(currEntity.getTitle(), fields);
        // The automatic sign-in passes auto=true and a null opinion, so on success it neither
        // shows a tip nor closes the screen.
        if(currEntity.getIsSignIn() == 0) { // 如果没签收自动签收
            sianFile(true, null);
        }
    }

    /**
     * 创建菜单栏
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doucument, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 1 is the second item of menu_doucument; its visibility follows canForward, so that
        // menu must keep at least two items.
        MenuItem item2 = menu.getItem(1);
        item2.setVisible(canForward);
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // sign opens the opinion dialog, send opens the person picker for forwarding; other items
        // go to the default handling.
        switch (item.getItemId()) {

            case R.id.sign:
                SignDoc();
                return true;
            case R.id.send:
                send();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        Intent intent = new Intent();
        // The picker receives its options as JSON under PariKeys.SelectPersonalParamKey, here
        // asking for multi-person selection; its answer returns to onActivityResult under
        // REQUEST_SELECT_USER.
        SelectPersonalParamEntity param = new SelectPersonalParamEntity();
        param.PerType = PersonalType.SelectMultiPersonal;
        String params = BaseGsonEntity.ToJson(param);
        intent.putExtra(PariKeys.SelectPersonalParamKey, params);
        intent.setClass(this, IndexMainForPersonal.class);
        startActivityForResult(intent, REQUEST_SELECT_USER);
    }

    /**
     *  文件签收
     */
    private void SignDoc(){
        // This guard stops a second sign dialog. The flag is cleared by Cancel and by the sign-in
        // response.
        if(dialogShowing == true) return;
        dialogShowing = true;
        // The opinion editor is built in code as a multi-line text box with a bordered background
        // and is the dialog's only content view.
        final EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.textareaborder);
        editText.setGravity(Gravity.TOP);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        editText.setPadding(2, 2, 2, 2);

        editText.setHint("请输入签收意见！");
        editText.setTextSize(14);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("文件签收 ")
                .setView(editText)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    dialogShowing = false;
                });
        // Confirm hands the typed opinion, which may be empty, to sianFile with auto=false;
        // dialogShowing stays true until the server replies.
        builder.setPositiveButton("签收", (dialog, which) -> {
            sianFile(false, editText.getText().toString());
        });
        // Stored in the field so that the sign-in callback can dismiss it.
        dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * auto is true for the silent sign-in started by Init and false for a sign-in confirmed in the
     * dialog.
     */
    private void sianFile(boolean auto, String feedBack){
        DocumentSignInRequest signInRequest = new DocumentSignInRequest();
        // This needs a logged-in user on the application object. The request carries user,
        // department, document id and the opinion typed in the sign dialog.
        signInRequest.UserID = currapp.LoginEntity.CurrentUser.UserID;
        signInRequest.DeptID = currapp.LoginEntity.CurrentUser.DepartmentID;
        signInRequest.ID = docId;
        signInRequest.FeedBack = feedBack;
        HttpUtils.doPostAsyn(DocumentDetail.this, "DocumentSignIn",
                signInRequest,
                result -> {
                    BaseResponse res= BaseGsonEntity.FromJson(result, BaseResponse.class);
                    if(res.Success){
                        dialogShowing = false;
                        if(dialog != null && dialog.isShowing()) dialog.dismiss();
                        // A manual sign-in also broadcasts jason.broadcast.docSearch with an empty
                        // "data" extra, which makes DocumentList clear its search key and reload,
                        // and then closes this screen.
                        if(!auto) {
                            MsgTip.msgTipByShort(DocumentDetail.this, "文件已签收");
                            Intent intent = new Intent("jason.broadcast.docSearch");
                            intent.putExtra("data", "");
                            this.sendBroadcast(intent);
                            DocumentDetail.this.finish(); // 返回
                        }
                    }
                    else{
                        // Clearing the flag on failure lets the sign menu open the dialog again.
                        dialogShowing = false;
                        MsgTip.msgTipByShort(DocumentDetail.this, "签收失败，请联系管理员");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_SELECT_USER is handled: the chosen "ID" string goes with
        // docId to the presenter's FileSign, and a result without extras is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_USER:
                    Bundle b = data.getExtras();
                    if (b != null) {
                        String ID = b.getString("ID");
                        mPresenter.FileSign(docId,ID);
                    }
                    break;
            }
        }
    }

    private void buildDetail(String title, List<FieldEntity> data){
        // Removing the old views first lets a repeated call replace the content instead of
        // stacking it; the header is always added, the ProcessView only for a non-empty field
        // list.
        taskmainll.removeAllViews();
        SubjectView subjectView = new SubjectView(this, title);
        taskmainll.addView(subjectView);
        if (!ObjectJudge.isNullOrEmpty(data)) {
            ProcessView pv = new ProcessView(DocumentDetail.this, data);
            taskmainll.addView(pv);
        }

    }
}
