/*
 * Shows one warehouse's details, fetched by the ID passed in the "ID" extra. The request goes out
 * through the base class's httpRequestData. A wait dialog is shown in RequestDataBegin and
 * dismissed in both the complete and error callbacks. On success the key/value fields fill one
 * list and any contacts fill a second; otherwise the service's error message is shown briefly.
 */
package android.approvalprocess.ui.activityui.warehouse;

import android.approvalprocess.R;
import android.approvalprocess.adapter.ContactsAdapter;
import android.approvalprocess.entities.BaseDetailRequest;
import android.approvalprocess.entities.WarehouseContactsItem;
import android.approvalprocess.entities.WarehouseDetailResponse;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.KeyValueMapHelper;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.views.NotScrollListView;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.widget.SimpleAdapter;

public class WarehouseDetail extends BaseForActivity<BaseDetailRequest>{
    private LoadWait loadmsg=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("仓库信息");
        Init();
    }

    private void Init(){
        loadmsg=new LoadWait(this, getString(R.string.loading));

        Bundle extras = getIntent().getExtras();
        // Without an "ID" extra the request is still sent, with an empty ID.
        String id ="";
        if (extras != null) {
            id = extras.getString("ID");
        }
        BaseDetailRequest request=new BaseDetailRequest();
        request.ID=id;

        String data= BaseGsonEntity.ToJson(request);
        // The request goes out as JSON text under the WarehouseDetail request name.
        httpRequestData(RequestEnum.WarehouseDetail.getValue(), data,null );

    }

    @Override
    protected void RequestDataBegin(String RequestName, BaseDetailRequest _data) {
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String data, String RequestName, BaseDetailRequest _data) {
        // Parsing and binding sit in one try, so any exception is logged instead of crashing the
        // screen, and finally dismisses the wait dialog on every path.
        try {
            WarehouseDetailResponse result= BaseGsonEntity.FromJson(data,WarehouseDetailResponse.class);
            if(result.Success){
                NotScrollListView lvList=(NotScrollListView)findViewById(R.id.lvmainInfo);
                KeyValueMapHelper helper=new KeyValueMapHelper();
                // Each map from GetMapList must carry "Text" and "Value" keys; they are shown in
                // tvText and tvValue of keyvalue_item.
                SimpleAdapter adapter=new SimpleAdapter(this,helper.GetMapList(result.WarehouseSearchItems), R.layout.keyvalue_item,new String[]{"Text","Value"},new int[]{R.id.tvText,R.id.tvValue});
                lvList.setAdapter(adapter);
                // The contacts list is bound only when the response has at least one contact;
                // otherwise it is left without an adapter.
                if(!ObjectJudge.isNullOrEmpty(result.ContactsItems)) {
                    NotScrollListView lvUserList=(NotScrollListView) findViewById(R.id.lvUserInfo);
                    // The array is sized exactly so toArray fills it instead of allocating a new
                    // one.
                    WarehouseContactsItem[] datas = new WarehouseContactsItem[result.ContactsItems.size()];
                    ContactsAdapter contactsAdapter=new ContactsAdapter(this, result.ContactsItems.toArray(datas));
                    lvUserList.setAdapter(contactsAdapter);
                }
            }else{
                MsgTip.msgTipByShort(this,result.ErrorMsg);
            }
        }catch (Exception e){
            LogUnit.getInstance().logexception(e);
        }finally {
            if(loadmsg!=null){
                loadmsg.dismiss();
            }
        }
    }

    @Override
    protected void RequestDataError(String data, String RequestName, BaseDetailRequest _data) {
        // The error path only closes the wait dialog and shows no message to the user.
        if(loadmsg!=null){
            loadmsg.dismiss();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.warehouse_detail;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void onRunningForeground() {

    }
}
