/*
 * Lets the user pick a keyword and a department as filter values and hands them back to the
 * activity that started it. On start it reads any earlier key and department id from intent
 * extras, shows a wait dialog and posts a GetCRMDept request for the logged-in account.
 * RequestDataComplete fills mList with the departments behind an added first entry that has an
 * empty ID, and shows the name of the entry matching the incoming deptid. The keyword row opens a
 * text input dialog and the department row opens a list dialog built from mList. The search button
 * puts both values back under the same two extra keys with RESULT_OK and closes.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.constants.HttpConstants;
import android.approvalprocess.entities.CRMDeptItem;
import android.approvalprocess.entities.GetAppointmentListRequest;
import android.approvalprocess.entities.GetCRMDeptRequest;
import android.approvalprocess.entities.GetCRMDeptResponse;
import android.approvalprocess.utils.LoadWait;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户搜索
 */
public class AccountSearchActivity extends BaseForActivity<GetAppointmentListRequest> {

    private MAApplication currapp = null;
    private LoadWait loadmsg = null;
    private TextView mKeyView,mDeptView;
    /**
     * Departments in the order the picker shows them; once the response arrives, index 0 is the
     * added all-departments entry, so picker positions map straight onto this list.
     */
    private List<CRMDeptItem> mList = null;
    /**
     * Current filter values; both start empty and are replaced by intent extras, dialog input or
     * picker selection, and an empty deptid matches the all-departments entry.
     */
    private String key = "",  deptid = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_accountsearch;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKeyView = (TextView)findViewById(R.id.searchkey);
        mDeptView = (TextView)findViewById(R.id.dept);

        findViewById(R.id.keyrl).setOnClickListener(onClickListener);
        findViewById(R.id.deptrl).setOnClickListener(onClickListener);
        findViewById(R.id.search).setOnClickListener(onClickListener);
        // init runs after the views are looked up because it writes the incoming key into
        // mKeyView.
        init();

        tvTitle.setText("筛选");

    }

    private void init()
    {
        currapp = (MAApplication) getApplication();
        loadmsg = new LoadWait(this,getString(R.string.loading));
        mList = new ArrayList<CRMDeptItem>();
        // Without extras, key and deptid stay empty, so the keyword shows blank and the later
        // department match picks the all-departments entry.
        if(getIntent().getExtras()!=null)
        {
            key = getIntent().getExtras().getString("8d22c7f5710fa8c5");
            deptid = getIntent().getExtras().getString("8d220fa8c7f571c5");
            mKeyView.setText(key);
        }
        // The wait dialog is closed either in the finally block of RequestDataComplete or in
        // RequestDataError.
        loadmsg.show();
        httpRequest();
    }

    private void httpRequest()
    {
        GetCRMDeptRequest request = new GetCRMDeptRequest();
        request.setUserCode(currapp.LoginEntity.CurrentUser.Account);
        String body = BaseGsonEntity.ToJson(request);
        // The reply comes back through RequestDataComplete or RequestDataError with
        // HttpConstants.GetCRMDept as the action.
        httpRequestData(HttpConstants.GetCRMDept, body, null);
    }

    @Override
    protected void onRunningForeground() {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.keyrl)//客户关键词
            {
                // The input is prefilled with the current key and trimmed on confirm; passing
                // false as allowEmptyInput keeps the positive button disabled while the field is
                // empty.
                new MaterialDialog.Builder(AccountSearchActivity.this)
                                    .title("关键字")
                                    .inputType(InputType.TYPE_CLASS_TEXT
                                    |InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                                    |InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                    .positiveText(R.string.sureName)
                                    .input(null, key, false,new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            key = input.toString().trim();
                                            mKeyView.setText(key);
                                        }
                                    })
                                    .show();
            }
            else if(id == R.id.deptrl)//部门
            {
                // Labels are copied from mList in the same order, so the picker's which index also
                // indexes mList; before the response arrives mList is empty and the picker has no
                // items.
                int deptsize = mList.size();
                final CharSequence[] depts = new CharSequence[deptsize];
                for(int i = 0;i<deptsize ;i++)
                {
                    CRMDeptItem item = mList.get(i);
                    depts[i] = item.Name;
                }

                new MaterialDialog.Builder(AccountSearchActivity.this)
                        .title("选择部门")
                        .items(depts)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mDeptView.setText(depts[which]);
                                // deptid takes the ID at the same index; for example, picking the
                                // first item sets it to the empty all-departments ID.
                                deptid = mList.get(which).ID;
                            }
                        })
                        .show();
            }
            else if(id == R.id.search )
            {
                // Both values are returned on every search tap, whether or not the user changed
                // them.
                Intent intent = new Intent();
                intent.putExtra("8d220fa8c7f571c5", deptid);
                intent.putExtra("8d22c7f5710fa8c5",key);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    };

    @Override
    protected void RequestDataBegin(String action, GetAppointmentListRequest getEntitys) {

    }

    @Override
    protected void RequestDataComplete(String result, String action, GetAppointmentListRequest getEntitys) {
        try
        {
            // Only the department action is parsed; any other action just reaches the finally
            // block.
            if(TextUtils.equals(action, HttpConstants.GetCRMDept))
            {
                GetCRMDeptResponse rep = BaseGsonEntity.FromJson(result,GetCRMDeptResponse.class);
                if(rep.Success)
                {
                    mList.clear();
                    mList.addAll(rep.CRMDeptItems);
                    CRMDeptItem item = new CRMDeptItem();
                    item.ID = "";
                    item.Name = "所有部门";
                    // The all-departments entry goes in after the server items are copied, at
                    // index 0, so it always comes first in the picker.
                    mList.add(0,item);

                    // Shows the name of the first entry whose ID equals deptid; with deptid empty,
                    // the added entry at index 0 matches, and with no match the view keeps its
                    // earlier text.
                    for(CRMDeptItem dept : mList)
                    {
                        if(dept.ID.equals(deptid))
                        {
                            mDeptView.setText(dept.Name);
                            break;
                        }
                    }
                }
                else
                    MsgTip.msgTipByLong(this, rep.ErrorMsg);
            }
        } catch (Exception e) {

        } finally {
            // Runs on success, on a server error message and on a parsing exception, so the wait
            // dialog never stays open after a reply.
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String result, String action, GetAppointmentListRequest getEntitys) {
        loadmsg.dismiss();
    }
}
