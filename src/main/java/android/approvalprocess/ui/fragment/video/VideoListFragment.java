/*
 * Shows a paged list of videos of one type, filtered by search text, and opens a player for a
 * tapped video. newInstance stores the type id and tab position, initView reads them back, and
 * getRemoteData sends the type id with the page index and search text. A tap fires two independent
 * requests: one records a single view for the user, and the other fetches a playback token and
 * then starts the player. Search text uses two fields: searchKey holds the newest text, and key
 * holds the one the list was loaded with.
 */
package android.approvalprocess.ui.fragment.video;

import android.approvalprocess.R;
import android.approvalprocess.adapter.VideoListAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.VideoListEntity;
import android.approvalprocess.entities.request.VideoListRequest;
import android.approvalprocess.enums.RequestEnum;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.android.library.entity.VideoReadCountRequest;
import com.android.library.mvvm.BaseListFragment;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;

public class VideoListFragment extends BaseListFragment {

    /**
     * Video type id sent as TypeID in every list request.
     */
    String id;
    int positon;
    String key, searchKey;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new VideoListAdapter(R.layout.video_list_item);
    }


    /**
     * Unlike RecruitListFragment, ID holds the type id and KEY holds the position; initView must
     * read them the same way.
     */
    public static VideoListFragment newInstance(int positon, String id) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putInt("KEY", positon);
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
        // bundle comes from the base class; without it id and key stay null and positon stays 0.
        if (bundle != null) {
            id = bundle.getString("ID");
            positon = bundle.getInt("KEY");
        }
    }

    @Override
    protected void getRemoteData() {
        // The request is built inside flatMap so the current page and key are read at subscription
        // time; it is serialized with BaseGsonEntity and sent to the GetVideoList endpoint value.
        Flowable.just(1)
                .flatMap(m -> {
                    VideoListRequest request = new VideoListRequest();
                    request.setPageIndex(page);
                    request.setTypeID(id);
                    request.setSearchText(key);
                    String js = BaseGsonEntity.ToJson(request);
                    return RetrofitUtils.getInstance().create(ApiService.class).videoList(RequestEnum.GetVideoList.getValue(), js);
                })
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<VideoListEntity>() {
                    @Override
                    public void onSuccess(VideoListEntity videoListEntity) {
                        // A null response is replaced by an empty entity so setData still runs,
                        // with whatever getVideoList returns for a fresh entity.
                        if (videoListEntity == null) {
                            videoListEntity = new VideoListEntity();
                        }
                        setData(videoListEntity.getVideoList());
                    }
                });
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        VideoListEntity.VideoListBean item = (VideoListEntity.VideoListBean) adapter.getItem(position);
        // Each tap reports a view count of 1 for this video under the stored user id.
        VideoReadCountRequest request = new VideoReadCountRequest();
        request.setUserID(PreferencesUtils.getString(_mActivity, "USERID"));
        request.setVideoID(item.getVID());
        request.setViewCount(1);
        // The save result is not used and does not gate playback; this stream and the token stream
        // below run in parallel, and either may finish first.
        Flowable.just(request)
                .flatMap(req -> {
                    String json = GsonUtils.toJson(req);
                    return RetrofitUtils.getInstance().create(ApiService.class).SaveData("VideoReadCount", json);
                })
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {

                    }
                });

        Flowable.just(1)
                .flatMap(integer -> {
                    String UserId = PreferencesUtils.getString(_mActivity, "USERID");
                    return RetrofitUtils.getInstance().create(ApiService.class).getVodToken(UserId);
                })
                .map(task -> {
                    // An unreadable body yields an empty token instead of an error, so the player
                    // still starts.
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
                        // SEEKER is true only when the status text equals "已看完", the
                        // finished-watching status; any other status, including null, gives false.
                        bundle.putBoolean("SEEKER", ObjectUtils.equals(item.getStatus(), "已看完"));
                        startToActivity(AliyunPlayerSkinActivity.class, bundle);
                    }
                });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Catches up on a search sent to another tab: if the loaded key differs from the newest
        // searchKey, the list reloads with it.
        if (!StringUtils.isEquals(key, searchKey)) {
            key = searchKey;
            onRefresh();
        }
    }

    /**
     * All tabs store the text, but only the tab at position i refreshes now.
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
