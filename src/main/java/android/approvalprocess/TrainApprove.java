/*
 * Loads the users who signed up for one training so they can be approved, and lists them. onCreate
 * reads the trainId extra, and requestList sends it with the current user's ID through the base
 * httpRequestData. RequestDataBegin shows the wait dialog. RequestDataComplete replaces the title
 * with the server's MaxApproveMsg and gives the user items and MaxApproveCount to
 * TrainUserAdapter. Both the complete and error handlers dismiss the dialog.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.TrainUserAdapter;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.TrainApproveUsersRequest;
import android.approvalprocess.entities.TrainApproveUsersResponse;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PublicObject;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 培训报名 审核列表
 */
public class TrainApprove extends BaseForActivity<TrainApproveUsersRequest> {
    private MAApplication currapp = null;
   
    private ListView listView;
    private TextView tvTitle;
    private int MaxApproveCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before requestList because RequestDataBegin shows it as the request starts.
        loadmsg = new LoadWait(this, getString(R.string.loading));
        // Requires the launching intent to carry extras with trainId; without extras this line
        // throws.
        trainId = getIntent().getExtras().getString("trainId");
        //赋值应用实体对象
        currapp = ((MAApplication) getApplication());
        listView = findViewById(R.id.dvlist);
        tvTitle = findViewById(R.id.tvtitle);
        // Placeholder title until a successful reply replaces it with MaxApproveMsg.
        tvTitle.setText("培训审核");
        requestList();
    }

    private   LoadWait loadmsg = null;
    private String trainId = "";


    private void requestList() {
        TrainApproveUsersRequest requestobj = new TrainApproveUsersRequest();
        requestobj.UserID = currapp.LoginEntity.CurrentUser.UserID;
        requestobj.TrainID = trainId;
        String jvalue = BaseGsonEntity.ToJson(requestobj);
        httpRequestData(RequestEnum.TrainApproveUsers.getValue(), jvalue, null);
    }

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    /**
     * Screening clicks trigger no reload here.
     */
    @Override
    protected void loadDataByClickScreen() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.train_approve;
    }

    @Override
    protected void RequestDataBegin(String actionName, TrainApproveUsersRequest requestentity) {
       loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String result, String actionName, TrainApproveUsersRequest requestentity) {
        try {
            TrainApproveUsersResponse responseobj = BaseGsonEntity.FromJson(result, TrainApproveUsersResponse.class);
            if (responseobj.Success) {
                tvTitle.setText(responseobj.MaxApproveMsg);
                // The limit from the server goes to the adapter together with the list of users.
                MaxApproveCount = responseobj.MaxApproveCount;

                TrainUserAdapter adapter = new TrainUserAdapter(this,responseobj.TrainUserListItems,listView,MaxApproveCount);
                listView.setAdapter(adapter);
            } else {
                // On failure the server message is shown, and the list keeps any earlier adapter.
                MsgTip.msgTipByShort(this, responseobj.ErrorMsg);
            }
        } catch (Exception e) {
            LogUnit.getInstance().logexception(e);
        } finally {
            if (loadmsg != null) {
                loadmsg.dismiss();
            }
        }
    }

    @Override
    protected void RequestDataError(String result, String actionName, TrainApproveUsersRequest requestentity) {
        if (loadmsg != null) {
            loadmsg.dismiss();
        }
    }

}
