/*
 * Single-choice picker for a warehouse, a company or a responsibility center, loaded from ERP
 * endpoints. The int extra type chooses the list: 1 is warehouse, 2 is company and 3 is
 * responsibility center. httpRequest sets the title and posts the matching request, using the
 * search box text as Query, both on start and on each search tap. RequestDataComplete replaces
 * mList with the returned items and redraws the list, and tapping an item toggles its check and
 * clears all the others. The save menu item returns the first checked item's id and name with
 * RESULT_OK, or just closes when nothing is checked.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.constants.HttpConstants;
import android.approvalprocess.entities.GetERPCenterRequest;
import android.approvalprocess.entities.GetERPCenterResponse;
import android.approvalprocess.entities.GetERPCompanyRequest;
import android.approvalprocess.entities.GetERPCompanyResponse;
import android.approvalprocess.entities.GetERPLocationRequest;
import android.approvalprocess.entities.GetERPLocationResponse;
import android.approvalprocess.entities.SelectItem;
import android.approvalprocess.ui.adapter.GetSendGoodsAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取仓库列表接口 、获取公司列表接口、责任中心
 *
 */
public class GetSendGoodsActivity extends BaseForActivity<Object> {

    private MAApplication currapp = null;
    private ListView mListView;
    private TextView nodata;
    private List<SelectItem> mList = null;
    private GetSendGoodsAdapter adapter = null;
    /**
     * Picks the request in httpRequest; the default 0 matches no case, so no request is sent.
     */
    private int type = 0;
    /**
     * Database code from the starting intent, sent only as DB in the responsibility-center
     * request.
     */
    private String dbCode = "";
    private EditText searchTxt;
    /**
     * Loading panel, hidden as soon as any reply or error arrives.
     */
    private LinearLayout mLoadwait;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_getsendgoods;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = (ListView)findViewById(R.id.listview);
        nodata = (TextView) findViewById(R.id.nodata);
        searchTxt = (EditText)findViewById(R.id.searchtxt);
        mLoadwait = (LinearLayout)findViewById(R.id.loadwait);
        // Placeholder title; httpRequest overwrites it for type 2 and type 3.
        tvTitle.setText("仓库");
        init();
    }

    private void init()
    {
        currapp = (MAApplication) getApplication();
        mList = new ArrayList<SelectItem>();
        adapter = new GetSendGoodsAdapter(getApplicationContext(),mList,R.layout.getsendgoods_item);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClick);
        findViewById(R.id.search).setOnClickListener(onClickListener);

        // Without extras, type stays 0 and nothing loads; with extras, the first list is fetched
        // using whatever the search box holds at that moment.
        if(getIntent().getExtras()!= null)
        {
            type = getIntent().getIntExtra("type",0);
            dbCode = getIntent().getStringExtra("8d220fa8c7f571c5");
            httpRequest();
        }
    }

    /**
     * Entries equal to the tapped one on both ID and Name flip their check and every other entry
     * is cleared: tapping an unchecked item checks only it, and tapping the checked one leaves
     * none checked.
     */
    AdapterView.OnItemClickListener itemClick = (parent, view, position, id) -> {
        SelectItem sitem = mList.get(position);
        for(SelectItem item : mList)
        {
            if(sitem.ID.equals(item.ID) && sitem.Name.equals(item.Name))
                item.isChk = !item.isChk;
            else
                item.isChk =false;
        }
        // Redraws the rows so the adapter shows the new isChk states.
        adapter.notifyDataSetChanged();

    };

    View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if(id == R.id.search )
            httpRequest();

    };

    //请求网络获取
    private void httpRequest()
    {
        // Type 1 loads warehouses, 2 companies and 3 responsibility centers; any other value
        // leaves the title and the list unchanged.
        switch (type)
        {
            case 1://仓库
                tvTitle.setText("仓库");
                httpStoreRequest();
                break;
            case 2://公司
                tvTitle.setText("公司");
                httpCompayRequest();
                break;
            case 3://责任中心
                tvTitle.setText("责任中心");
                httpDutyRequest();
                break;
        }
    }

    /**
     * 企业ERP获取仓库接口
     */
    private void httpStoreRequest(){
        GetERPLocationRequest request = new GetERPLocationRequest();
        // Trimmed search text, so a box holding only spaces sends an empty Query.
        request.Query = searchTxt.getText().toString().trim();
        String body = BaseGsonEntity.ToJson(request);
        httpRequestData(HttpConstants.GetERPLocation, body,null);
    }

    /**
     * 企业ERP获取公司接口
     */
    private void httpCompayRequest(){
        GetERPCompanyRequest request = new GetERPCompanyRequest();
        request.Query = searchTxt.getText().toString().trim();
        String body = BaseGsonEntity.ToJson(request);
        httpRequestData(HttpConstants.GetERPCompany, body,null);
    }

    /**
     * 企业ERP获取责任中心接口
     */
    private void httpDutyRequest(){
        GetERPCenterRequest request = new GetERPCenterRequest();
        request.Query = searchTxt.getText().toString().trim();
        // Only this request carries the user account and the database code from the intent.
        request.UserCode = currapp.LoginEntity.CurrentUser.Account;
        request.DB = dbCode;
        String body = BaseGsonEntity.ToJson(request);
        httpRequestData(HttpConstants.GetERPCenter, body,null);
    }


    @Override
    protected void RequestDataBegin(String action, Object getEntitys) {

    }

    @Override
    protected void RequestDataComplete(String result, String action, Object getEntitys) {
        // Hidden before parsing, so the panel goes away even if the reply reports an error.
        mLoadwait.setVisibility(View.GONE);
        if(TextUtils.equals(action, HttpConstants.GetERPLocation))//ERP获取仓库
        {
            GetERPLocationResponse rep = BaseGsonEntity.FromJson(result,GetERPLocationResponse.class);
            if(rep.Success)
            {
                // Each successful reply replaces the whole list, dropping any earlier check, so
                // save needs a new tap after every search.
                mList.clear();
                mList.addAll(rep.LocationItems);
                // Registered only when a result is empty; once registered, ListView shows nodata
                // whenever the adapter holds no rows.
                if(mList.size() == 0)
                    mListView.setEmptyView(nodata);
                adapter.notifyDataSetChanged();
            }
            else
            {
                MsgTip.msgTipByShort(this,rep.ErrorMsg);
            }
        }
        else if(TextUtils.equals(action, HttpConstants.GetERPCompany))//ERP获取公司
        {
            GetERPCompanyResponse rep = BaseGsonEntity.FromJson(result,GetERPCompanyResponse.class);
            if(rep.Success)
            {
                mList.clear();
                mList.addAll(rep.CompanyItems);
                if(mList.size() == 0)
                    mListView.setEmptyView(nodata);
                adapter.notifyDataSetChanged();
            }
            else
            {
                MsgTip.msgTipByShort(this,rep.ErrorMsg);
            }
        }
        else if(TextUtils.equals(action, HttpConstants.GetERPCenter))//ERP责任中心
        {
            GetERPCenterResponse rep = BaseGsonEntity.FromJson(result,GetERPCenterResponse.class);
            if(rep.Success)
            {
                mList.clear();
                mList.addAll(rep.CenterItems);
                if(mList.size() == 0)
                    mListView.setEmptyView(nodata);
                adapter.notifyDataSetChanged();
            }
            else
            {
                MsgTip.msgTipByShort(this,rep.ErrorMsg);
            }
        }
    }

    @Override
    protected void RequestDataError(String result, String action, Object getEntitys) {
        mLoadwait.setVisibility(View.GONE);
    }

    @Override
    protected void onRunningForeground() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The text item from menu_text is retitled at runtime to read save.
        MenuItem saveItem = menu.findItem(R.id.text);
        if (saveItem != null) {
            saveItem.setTitle("保存");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.text) {
            // Returns true so the tap is consumed and does not reach the base class handling.
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //保存选择的数据
    private void save()
    {
        // Both stay empty unless a checked item is found.
        String id = "",name = "";
        // Takes the first checked entry; itemClick normally leaves at most one checked.
        for(SelectItem item : mList)
        {
            if(item.isChk)
            {
                id = item.ID;
                name = item.Name;
                break;
            }
        }
        // An empty id means nothing was checked, so the activity finishes without setResult and
        // the caller receives the default RESULT_CANCELED.
        if(!id.equals(""))
        {
            Intent intent = new Intent(getApplicationContext(),SendGoodsActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("name",name);
            setResult(RESULT_OK,intent);
        }
        finish();
    }
}
