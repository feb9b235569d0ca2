/*
 * Lists either party-history documents or talent-market videos in a paged list. The page code
 * passed in at creation picks the endpoint, the list taken from the response and the click action.
 * newInstance stores the tab position, catalog name and page code as arguments, and initView reads
 * them back before the base list asks for data through getRemoteData. Search text lives in two
 * fields: searchKey holds the newest text sent by the host, and key holds the text the current
 * list was loaded with. A tab whose position matches the search call refreshes at once; the others
 * catch up when they next become visible.
 */
package android.approvalprocess.ui.fragment.recruit;

import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.R;
import android.approvalprocess.adapter.RecruitAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.entities.RecruitItem;
import android.approvalprocess.request.PersonMarketRequest;
import android.os.Bundle;
import android.view.View;

import com.aliyun.vodplayerview.activity.AliyunPlayerFileSkinActivity;
import com.android.library.mvvm.BaseListFragment;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;

public class RecruitListFragment extends BaseListFragment {

    /**
     * Page code from the DATA argument; only "DSXX" and "RCSC" are acted on.
     */
    String iPage;
    int positon;
    /**
     * key is the search text of the loaded list and goes into each request; searchKey is the
     * newest text from setSearchKey, which may not be applied yet.
     */
    String catalogName, key, searchKey;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RecruitAdapter(R.layout.recruit_list_item);
    }


    /**
     * The position goes under ID, the catalog name under KEY and the page code under DATA;
     * initView reads the same keys back.
     */
    public static RecruitListFragment newInstance(int positon, String page, String catalogName) {
        RecruitListFragment fragment = new RecruitListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", positon);
        bundle.putString("KEY", catalogName);
        bundle.putString("DATA", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initListView(View view) {
        super.initListView(view);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // bundle comes from the base class; when it is null the fields keep their defaults,
        // position 0 and null strings, so getRemoteData sends an empty endpoint id.
        if (bundle != null) {
            positon = bundle.getInt("ID");
            catalogName = bundle.getString("KEY");
            iPage = bundle.getString("DATA");
        }
    }

    @Override
    protected void getRemoteData() {
        // Maps the page code to the endpoint name: "DSXX" gives GetPartyHistory, "RCSC" gives
        // TalentMarket, and anything else leaves the id empty.
        String id = "";
        if (StringUtils.isEquals(iPage, "DSXX")) {
            id = "GetPartyHistory";
        } else if (StringUtils.isEquals(iPage, "RCSC")) {
            id = "TalentMarket";
        }
        // The lambda needs an effectively final copy of id.
        String finalId = id;
        // The request is built inside flatMap so page, key and catalogName are read when the
        // stream runs; the call runs on the io scheduler, results return on the main thread, and
        // the subscription ends with the fragment's lifecycle.
        Flowable.just(1)
                .flatMap(m -> {
                    PersonMarketRequest request = new PersonMarketRequest();
                    request.setPageIndex(page);
                    request.setSearchText(key);
                    request.CatalogName = catalogName;
                    return RetrofitUtils.getInstance().create(ApiService.class).personMarket(finalId, GsonUtils.toJson(request));
                })
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<RecruitItem>() {
                    @Override
                    public void onSuccess(RecruitItem recruitItem) {
                        // The same response type carries both lists; the page code picks which one
                        // feeds setData, and an unknown code sets nothing.
                        if (StringUtils.isEquals(iPage, "DSXX"))
                            setData(recruitItem.getPartyInfoList());
                        else if (StringUtils.isEquals(iPage, "RCSC")) // 人才市场
                            setData(recruitItem.getUserInfoList());
                    }
                });
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        // The clicked row is read as a UserInfoListBean for both page codes; its VID and FileID
        // drive the player, and its name and FileID drive the download page.
        RecruitItem.UserInfoListBean item = (RecruitItem.UserInfoListBean) adapter.getItem(position);
        if (StringUtils.isEquals(iPage, "RCSC")) {
            // Fetches a video-on-demand token for the stored user id before opening the player,
            // because the player receives the token in its arguments.
            Flowable.just(1)
                    .flatMap(integer -> {
                        String UserId = PreferencesUtils.getString(_mActivity, "USERID");
                        return RetrofitUtils.getInstance().create(ApiService.class).getVodToken(UserId);
                    })
                    .map(task -> {
                        // If the response body can't be read, the token becomes an empty string
                        // and the player still opens with it.
                        try {
                            return task.string();
                        } catch (Exception e) {
                            return "";
                        }
                    })
                    .compose(RxSchedulers.io_main())//订阅 & 发送数据回主线程
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(new RxSubscriber<String>() {
                        @Override
                        public void onSuccess(String token) {
                            Bundle bundle = new Bundle();
                            bundle.putString("VIDEOID", item.getVID());
                            bundle.putString("TOKEN", token);
                            bundle.putString("URL", item.getFileID());
                            startToActivity(AliyunPlayerFileSkinActivity.class, bundle);
                        }
                    });
        } else if (StringUtils.isEquals(iPage, "DSXX")) {
            // Party-history items open the download page with a file entry marked not shared,
            // passed as a Parcelable under DATA.
            MyDocumentListResponse.MyDocumentItemsBean.FilesBean filesBean = new MyDocumentListResponse.MyDocumentItemsBean.FilesBean();
            filesBean.setFileName(item.getName());
            filesBean.setFileId(item.getFileID());
            filesBean.setShare(false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", filesBean);
            startToActivity(FiledownloadPage.class, bundle);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applies a search that arrived while another tab was addressed, e.g. key "a" and
        // searchKey "b" reloads with "b"; equal values skip the refresh.
        if (!StringUtils.isEquals(key, searchKey)) {
            key = searchKey;
            onRefresh();
        }
    }

    /**
     * Every tab stores the text in searchKey, but only the tab whose position equals i reloads
     * now; the others reload in onSupportVisible.
     */
    public void setSearchKey(int i, String s) {
        searchKey = s;
        if (positon == i) {
            key = s;
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
