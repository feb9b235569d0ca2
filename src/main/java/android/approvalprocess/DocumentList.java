/*
 * Lists the user's documents page by page, filtered by sign status, and opens DocumentDetail for a
 * tapped item. getRemoteData builds each request from the stored user and department ids, the base
 * class's page number and the shared requestentity, whose SignStatus is switched by the title
 * popup and whose SearchKey is set by the docSearch broadcast. Every switch or broadcast calls
 * onRefresh to reload the list. The broadcast receiver is registered in initView and unregistered
 * in onDestroy, so the two must stay paired.
 */
package android.approvalprocess;

import android.annotation.SuppressLint;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.MyDocumentListRequest;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.ui.adapter.DocumentListAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.popup.ListPopup;
import com.android.library.popup.data.PopListItem;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class DocumentList extends BaseListActivity {
    /**
     * Reused for every request, so SearchKey and SignStatus persist across pages and refreshes.
     */
    private MyDocumentListRequest requestentity = new MyDocumentListRequest();

    String SignStatus = "0"; // 0 待签收，1已签收
    /**
     * Any jason.broadcast.docSearch broadcast replaces the search key with its "data" extra and
     * reloads; DocumentDetail sends an empty string after a manual sign-in, which clears the
     * filter.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getExtras().getString("data");
            requestentity.SearchKey = data;
                DocumentList.this.onRefresh();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Bounds are set from the drawable's minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing without them.
        Drawable titleR = getResources().getDrawable(R.drawable.s1);
        titleR.setBounds(0, 0, titleR.getMinimumWidth(), titleR.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, titleR, null);
        tvTitle.setText("待签收文件");
        // Tapping the title opens the sign-status popup built in showPop.
        tvTitle.setOnClickListener(new popAction());
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.docSearch");
        registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.document_list;
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        MyDocumentListResponse.MyDocumentItemsBean entity = (MyDocumentListResponse.MyDocumentItemsBean) adapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), DocumentDetail.class);
        // The item is serialized to JSON under "docInfo", the key DocumentDetail.Init parses back
        // into the same bean type.
        intent.putExtra("docInfo", new Gson().toJson(entity));
        startActivity(intent);
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DocumentListAdapter(R.layout.document_item);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void getRemoteData() {
        // The ids are read from preferences on every request, so a change of stored user takes
        // effect on the next load.
        requestentity.DeptID = PreferencesUtils.getString(this,"DEPTID");
        requestentity.UserID = PreferencesUtils.getString(this,"USERID");
        requestentity.PageIndex =page;
        // Page size is fixed at 10 items; page itself is maintained by BaseListActivity.
        requestentity.PageSize = 10;
        requestentity.SignStatus = SignStatus;
        // Flowable.just(1) only starts the chain: flatMap serializes requestentity at subscription
        // time and posts it to the MyDocumentList URL, and the result, bound to this activity's
        // lifecycle, is passed to setData.
        Flowable.just(1)
                .flatMap(integer -> {
                    String paramJson = BaseGsonEntity.ToJson(requestentity);
                    String url = RequestEnum.MyDocumentList.getValue();
                    return RetrofitUtils.getInstance().create(ApiService.class)
                            .fileList(url, paramJson);
                })
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<MyDocumentListResponse>() {
                    @Override
                    public void onSuccess(MyDocumentListResponse result) {
                        DocumentList.this.setData(result.getMyDocumentItems());
                    }
                });
    }

    public class popAction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPop(v);
        }
    }

    ListPopup mListPopup;

    /**
     * The popup is built on the first tap and reused; the tapped position becomes SignStatus, so
     * position 0 gives "0" (待签收) and 1 gives "1" (已签收), and the item order must stay in step with
     * those codes.
     */
    public void showPop(View view) {
        if (mListPopup == null) {
            List<PopListItem> list = new ArrayList<>();
            list.add(new PopListItem(R.drawable.todoicon_small_normal, "待签收文件"));
            list.add(new PopListItem(R.drawable.hastodoicon, "已签收文件"));
            ListPopup.Builder builder = new ListPopup.Builder(this);
            builder.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            builder.Data(list);
            mListPopup = builder.build();
            mListPopup.setOnListPopupItemClickListener((popItem, position) -> {
                DocumentList.this.SignStatus = "" + position;
                DocumentList.this.tvTitle.setText(popItem.getName());
                DocumentList.this.onRefresh();
                mListPopup.dismiss();
            });
        }
        mListPopup.showPopupWindow(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuText = menu.findItem(R.id.text);
        // The item is retitled only if menu_text contains it.
        if(menuText != null ) menuText.setTitle("筛选");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.text) {
            // The current search key is passed to DocumentCondition under "whskey".
            String whskey = requestentity.SearchKey;
            Intent intent = new Intent();
            intent.putExtra("whskey", whskey);
            intent.setClass(this, DocumentCondition.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
