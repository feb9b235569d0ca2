/*
 * Shows the details of one transport record. Init takes the record passed as JSON under
 * "Transport", keeps only its ID, and sends it as a detail request through the base class's
 * httpRequestData. The loading indicator is shown in RequestDataBegin and dismissed in
 * RequestDataComplete or RequestDataError. On a successful response, the screen fills a key/value
 * list and, when present, a contacts list.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.ContactsAdapter;
import android.approvalprocess.entities.BaseDetailRequest;
import android.approvalprocess.entities.TransportDetailResponse;
import android.approvalprocess.entities.TransportListItem;
import android.approvalprocess.entities.WarehouseContactsItem;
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

public class TransportDetail extends BaseForActivity<BaseDetailRequest> {
    /**
     * Created in Init, before the request is sent, so RequestDataBegin can show it; the completion
     * paths still check it for null.
     */
    private LoadWait loadmsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tvTitle.setText("物流详情");
        Init();
    }

    private void Init() {
        loadmsg = new LoadWait(this, getString(R.string.loading));
        String data = getIntent().getExtras().getString("Transport");
        TransportListItem request = BaseGsonEntity.FromJson(data, TransportListItem.class);
        BaseDetailRequest m = new BaseDetailRequest();
        // Only the ID from the passed record is sent; the other fields are left out of the
        // request.
        m.ID = request.ID;
        //布置请求参数
        data = BaseGsonEntity.ToJson(m);
        //请求数据
        httpRequestData(RequestEnum.TransportDetail.getValue(), data, null);
    }


    @Override
    protected void onRunningForeground() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.transport_detail;
    }

    @Override
    protected void RequestDataBegin(String body, BaseDetailRequest obj) {
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String body, String tag, BaseDetailRequest obj) {
        try {
            // Parse errors and view lookups share one try block, so any exception is logged and
            // the loader is still dismissed in finally.
            TransportDetailResponse detailResponse = BaseGsonEntity.FromJson(body, TransportDetailResponse.class);
            if (detailResponse.Success) {
                NotScrollListView listView = (NotScrollListView) findViewById(R.id.lvmainInfo);
                KeyValueMapHelper mapHelper = new KeyValueMapHelper();
                // GetMapList turns the detail items into maps; their "Text" and "Value" keys are
                // bound to tvText and tvValue in each keyvalue_item row.
                SimpleAdapter adapter = new SimpleAdapter(this, mapHelper.GetMapList(detailResponse.TransportSearchItems),
                        R.layout.keyvalue_item, new String[]{"Text", "Value"}, new int[]{R.id.tvText, R.id.tvValue});
                listView.setAdapter(adapter);

                // The contacts list is filled only when the response has contacts; otherwise it
                // stays without an adapter.
                if (!ObjectJudge.isNullOrEmpty(detailResponse.ContactsItems)) {
                    NotScrollListView scrollListView = (NotScrollListView) findViewById(R.id.lvUserInfo);
                    // The array is sized to the list so toArray fills it in place rather than
                    // allocating a new one.
                    WarehouseContactsItem[] items = new WarehouseContactsItem[detailResponse.ContactsItems.size()];
                    ContactsAdapter contactsAdapter = new ContactsAdapter(this, detailResponse.ContactsItems.toArray(items));
                    scrollListView.setAdapter(contactsAdapter);
                }


            } else {
                // On failure, the server's ErrorMsg is shown and both lists stay empty.
                MsgTip.msgTipByShort(this, detailResponse.ErrorMsg);
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        } finally {
            if (loadmsg != null)
                loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String body, String tag, BaseDetailRequest obj) {
        // Errors only hide the loader; no message is shown here.
        if (loadmsg != null)
            loadmsg.dismiss();
    }

    @Override
    protected void loadDataByClickScreen() {

    }
}
