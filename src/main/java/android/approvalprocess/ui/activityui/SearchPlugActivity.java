/*
 * Searches the plug menu by name and launches whatever a tapped plug points to. initData observes
 * HomeViewModule.plugList, keeps the full list in mList and shows it, then calls loadPlugs. The
 * keyboard search action and the search button both run onRefresh. getRemoteData filters mList
 * locally instead of calling the network. Clicks are routed by plug number to another installed
 * app, RecruitActivity, a fetched order link, a CRM link or the item's own target.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.adapter.SearchPlugAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.entities.MenuClickData;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.entities.request.CommonRequest;
import android.approvalprocess.ui.activityui.market.RecruitActivity;
import android.approvalprocess.viewmodule.HomeViewModule;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.AppUtils;
import com.android.library.util.DateUtil;
import com.android.library.util.GsonUtils;
import com.android.library.util.MaterialDialogUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.PmsEditText;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchPlugActivity extends BaseListActivity<HomeViewModule> {
    PmsEditText editText;
    /**
     * Holds the full list from the last emission, so every search filters the whole set and not
     * the results shown.
     */
    List<HomeMenuResult.HomeMenuItem> mList;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        editText=findViewById(R.id.et_search);
        editText.setOnEditorSearchListener(v -> onRefresh());
        findViewById(R.id.search).setOnClickListener(v -> onRefresh());
    }

    @Override
    protected void initData() {
        super.initData();
        mList=new ArrayList<>();
        mViewModel.plugList.observe(this, data -> {
            // Replaced on each emission rather than merged.
            mList=data;
            setData(data);
        });
        mViewModel.loadPlugs();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_plug;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SearchPlugAdapter(R.layout.common_row_more);
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected void getRemoteData() {
        // The query is upper-cased and matched with a case-sensitive contains; an empty query
        // matches every item.
        String text=editText.getText().toString().toUpperCase();
        List<HomeMenuResult.HomeMenuItem> items=Stream.of(mList).filter(value -> value.getPlugName().contains(text)).toList();
        setData(items);
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        HomeMenuResult.HomeMenuItem item=(HomeMenuResult.HomeMenuItem) adapter.getItem(position);
        // Plug numbers are compared exactly, including case.
        if (item.getPlugNo().equals("hqfx")||item.getPlugNo().equals("cyyq")){
            // If the other app is not installed, a dialog offers to open a download page in the
            // browser, and the tap goes no further.
            if(!AppUtils.checkAppInstalled(this, "com.plusbe.metalapp")){
                MaterialDialogUtils.Builder(this,"请先安装示例App","温馨提示")
                        .positiveText("去安装")
                        .onPositive((dialog, which) -> AppUtils.openBrowser(this,"http://down.example"))
                        .build().show();
                return;
            }
            // The logged-in user is read from MMKV key "USERINFO", and its Mobile is passed to the
            // other app as extra "n".
            UserEntity loginEntity= MMKV.defaultMMKV().decodeParcelable("USERINFO",UserEntity.class);
            Intent intent=new Intent();
            intent.setComponent(new ComponentName("com.plusbe.metalapp", "com.plusbe.metalapp.activity.StartActivity"));
            intent.putExtra("n",loginEntity.Mobile);
            // "to" is "1" for hqfx and "2" for cyyq.
            intent.putExtra("to",item.getPlugNo().equals("hqfx")?"1":"2");
            startActivity(intent);
            return;
        }else if(item.getPlugNo().equals("RCSC")||item.getPlugNo().equals("DSXX")){
            Bundle bundle=new Bundle();
            // Both plugs open RecruitActivity and differ only in these two extras.
            bundle.putString("KEY",item.getPlugNo());
            bundle.putString("DATA",item.getPlugName());
            startToActivity(RecruitActivity.class,bundle );
            return;
        }else if (item.getPlugNo().equals("ydxd")) {
            // The order-creation link is fetched from the server on every tap, and the web page
            // opens only on success.
            RetrofitUtils.getInstance().create(ApiService.class).menuKaiDan("GetCreateOrderLink",GsonUtils.toJson(new CommonRequest()))
                    .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<MenuClickData>() {
                @Override
                public void onSuccess(MenuClickData data) {
                    Intent intent = new Intent(SearchPlugActivity.this, WebViewActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("title", item.getPlugName());
                    startActivity(intent);
                }
            });

        } else if(item.getPlugNo().equals("crm")){//CRM系统
            String link= PreferencesUtils.getString(this, "CRMLink");
            // Without a stored CRM link the tap does nothing.
            if(StringUtils.isEmpty(link)){
                return;
            }
            // Starts the query with '?', or continues one with '&'.
            link += link.contains("?") ? "&" : "?";
            // Appends the stored account, device=android and the current time as t; for example, a
            // link "crm/home" becomes "crm/home?adusercode=…&device=android&t=…".
            String url=String.format("%sadusercode=%s&device=android&t=%s",link, PreferencesUtils.getString(this, "ACCOUNT"),DateUtil.date2Str(new Date(),DateUtil.FORMAT_FULL_SN));
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "CRM系统");
            startActivity(intent);
        }else if (item.getT()!= WebViewActivity.class){
            startToActivity(item.getT()) ;
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getPlugName());
            startActivity(intent);
        }

    }
}
