/*
 * Runs the home tab: a header with an image banner and two plug menu grids sits above a list of
 * news items. Loading the config drives the flow. When it arrives, the banner is built, the first
 * auto-open entry is shown in a web view, and plugs are requested. When the plug list arrives, the
 * type-1 menu is drawn and message data is requested for the type-1 and type-2 menus. The plugList
 * field is shared by the observers, getMenus and the click handlers. Menu taps are routed by plug
 * number to email, an external app, the recruit screen, web views or the item's own activity
 * class.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.adapter.GlideImageLoader;
import android.approvalprocess.adapter.HomeAdapter;
import android.approvalprocess.adapter.HomeMainMenuAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.entities.LoginConfigResult;
import android.approvalprocess.entities.NewsResult;
import android.approvalprocess.entities.PlugResult;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.entities.request.CommonUserCodeRequest;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.ui.activityui.FileRelation.FileRelationActivity;
import android.approvalprocess.ui.activityui.PlugSortActivity;
import android.approvalprocess.ui.activityui.SearchPlugActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.ui.activityui.market.RecruitActivity;
import android.approvalprocess.utils.MMkvUtil;
import android.approvalprocess.utils.OcrUtils;
import android.approvalprocess.viewmodule.HomeViewModule;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.android.library.mvvm.BaseListFragment;
import com.android.library.ui.ScanActivity;
import com.android.library.util.AppUtils;
import com.android.library.util.DateUtil;
import com.android.library.util.GsonUtils;
import com.android.library.util.ListUtils;
import com.android.library.util.MaterialDialogUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class HomeFragment extends BaseListFragment<HomeViewModule> {
    SuperTextView search;
    ImageView scan;

    /**
     * Returns a fragment with an empty argument bundle; nothing is read back from it.
     */
    public static HomeFragment newInstance() {
        HomeFragment mineFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    public void initListView(View v) {
        super.initListView(v);
        search = v.findViewById(R.id.tv_search);
        scan = v.findViewById(R.id.iv_scan);
        search.setOnClickListener(onClickListener);
        scan.setOnClickListener(onClickListener);
        // Gives getMenus an empty list to filter until the plugList observer replaces it with
        // loaded plugs.
        plugList = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Besides reloading the list, the base refresh is followed by a MAIN_MESSAGE_REQUEST event
        // so other subscribers can reload their message state at the same time.
        EventBus.getDefault().post(new RefreshEvent("MAIN_MESSAGE_REQUEST"));
    }

    /**
     * menuView shows the type-1 plugs (saved order first) and menuView2 shows the sale list;
     * bannerList is kept so a banner tap position can be mapped back to its Url.
     */
    TransformersLayout menuView, menuView2;
    Banner banner;
    List<LoginConfigResult.IndexImgListBean> bannerList;

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new HomeAdapter(R.layout.fragment_home_item);
        // The header is inflated without a parent and added to the adapter, so banner and menus
        // scroll with the news list.
        View headView = getLayoutInflater().inflate(R.layout.fragment_home_head, null);
        banner = headView.findViewById(R.id.banner);
        menuView = headView.findViewById(R.id.menu_view);
        menuView2 = headView.findViewById(R.id.menu_view2);
        headView.findViewById(R.id.sort).setOnClickListener(onClickListener);
        // Both grids share one tap dispatcher, which reads the tapped item from whichever grid
        // fired.
        onMenuClicklistener(menuView);
        onMenuClicklistener(menuView2);
        adapter.addHeaderView(headView);
        return adapter;
    }

    @Override
    public void initData() {
        super.initData();
        // Stores the loaded plugs first, because getMenus reads this field for both the immediate
        // redraw and the two message requests.
        mViewModel.plugList.observe(this, plugList -> {
            this.plugList = plugList;
            loadMenuData(menuView, getMenus(1));
            mViewModel.loadMsg(getMenus(1));
            mViewModel.loadSaleMsg(getMenus(2));
        });
        // Both lists replace what the matching grid shows: dayPlugList redraws menuView,
        // salePlugList redraws menuView2.
        mViewModel.dayPlugList.observe(this, list -> loadMenuData(menuView, list));
        mViewModel.salePlugList.observe(this, list -> loadMenuData(menuView2, list));

        mViewModel.config.observe(this, result -> {
            // Replaced on every config so tap positions always index the images currently shown.
            bannerList = result.IndexImgList;
            List<String> imageList = Stream.of(result.IndexImgList).map(bean -> bean.Img).toList();
            banner.setImageLoader(new GlideImageLoader());
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // Height keeps a 1404:480 aspect over the screen width minus 32dp. Example: width
            // 1080px at density 3 gives (1080 − 96) × 480 / 1404 = 336 after integer division.
            ll.height = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32)) * 480 / 1404;
            banner.setImages(imageList);
            banner.setDelayTime(4000);
            banner.start();
            banner.setOnBannerListener(position -> {
                // Entries without a Url ignore taps.
                if (ObjectUtils.isNotEmpty(bannerList.get(position).Url)) {
                    Intent intent = new Intent(_mActivity, WebViewActivity.class);
                    intent.putExtra("url", bannerList.get(position).Url);
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            });
            //判断是否有自动打开的公告
            LoginConfigResult.IndexImgListBean bean = Stream.of(result.IndexImgList).filter(bean1 -> bean1.autoOpen).findFirst().orElse(null);
            // Only the first entry flagged autoOpen is opened, and this happens every time the
            // config is delivered.
            if (bean != null) {
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", bean.Url);
                intent.putExtra("title", "");
                startActivity(intent);
            }
            // Plugs are requested only after the config is handled, so plug loading always follows
            // config loading.
            mViewModel.loadPlugs();
        });

    }


    public final int REFRESH = 2000;
    /**
     * Request code that onActivityResult matches to read the scanned text.
     */
    int REQUEST_SCAN = 1001;


    @Override
    protected void getRemoteData() {
        // Message requests use whatever plugList holds now. The config load leads on to plugs and
        // the menus, and the news response fills the list through setData.
        mViewModel.loadMsg(getMenus(1));
        mViewModel.loadSaleMsg(getMenus(2));
        mViewModel.loadConfig();
        RetrofitUtils.getInstance().create(ApiService.class)
                .newsList("GetNews", GsonUtils.toJson(new CommonUserCodeRequest()))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<NewsResult>() {
                    @Override
                    public void onSuccess(NewsResult result) {
                        setData(result.Items);
                    }
                });
        // The loading dialog is hidden after 3000 ms whether or not the requests have finished.
        new Handler().postDelayed(() -> hideLoadingDialog(), 3000);
    }

    List<HomeMenuResult.HomeMenuItem> plugList;
    /**
     * Scan and sort start activities for a result. 999 tells onActivityResult to rebuild the
     * type-1 menu from the saved order.
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_search:
                startToActivity(SearchPlugActivity.class);
                break;
            case R.id.iv_scan:
                startToActivity(ScanActivity.class, REQUEST_SCAN);
                break;
            case R.id.sort:
                startToActivity(PlugSortActivity.class, 999);
                break;
        }
    };

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        // Positions come from the adapter, so each tapped row is a news item. Its NewsUrl and
        // Title open in the web view.
        NewsResult.NewsItem item = (NewsResult.NewsItem) adapter.getItem(position);
        Intent intent = new Intent(_mActivity, WebViewActivity.class);
        intent.putExtra("url", item.NewsUrl);
        intent.putExtra("title", item.Title);
        startActivity(intent);
    }

    /**
     * Type 1 uses the order saved under "PLUGS" when there is one. Saved entries are kept only if
     * their plug number is still in plugList, and the current plug is shown in their place. Type-1 plugs not in
     * the saved order go at the end. Example: saved [B, A] and current [A, B, C] give [B, A, C].
     * Without a saved order, or for other types, plugList is simply filtered by type.
     */
    private List<HomeMenuResult.HomeMenuItem> getMenus(int type) {
        if (type == 1) {
            PlugResult result = MMkvUtil.getMMKV().decodeParcelable("PLUGS", PlugResult.class, null);
            //有自己的排序tab
            if (result != null && !ListUtils.isEmpty(result.getList())) {
                List<HomeMenuResult.HomeMenuItem> list = new ArrayList<>();
                for (HomeMenuResult.HomeMenuItem item : result.getList()) {
                    // Linear search for each saved entry, so the cost is saved count × plug count.
                    // The plug taken from plugList, not the saved copy, is what gets shown.
                    HomeMenuResult.HomeMenuItem item1 = Stream.of(plugList).filter(item2 -> {
                        if (item2 == null) return false;
                        return StringUtils.equals(item.getPlugNo(), item2.getPlugNo());
                    }).findFirst().orElse(null);
                    if (item1 != null) {
                        list.add(item1);
                    }
                }
                // Second pass appends type-1 plugs that are missing from the saved order, keeping
                // their plugList order.
                for (HomeMenuResult.HomeMenuItem item : plugList) {
                    if (item != null && item.getType() == 1) {
                        HomeMenuResult.HomeMenuItem homeMenuItem = Stream.of(result.getList()).filter(item1 -> {
                            if (item1 == null) return false;
                            return StringUtils.equals(item.getPlugNo(), item1.getPlugNo());
                        }).findFirst().orElse(null);
                        //没找到
                        if (homeMenuItem == null) list.add(item);
                    }
                }
                return list;
            }
        }
        return Stream.of(plugList).filter(item -> item.getType() == type).toList();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }


    @Override
    protected View getLoadView() {
        return null;
    }


    private void openEmail() {
        // Builds a send intent for mail and shows it through a chooser so the user picks the mail
        // app.
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setType("message/rfc822"); //设置邮件格式

        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    @Override
    public void onSupportVisible() {
        // Reloads message data for both menus each time the fragment becomes visible, so a sort
        // order saved on another screen is used too.
        super.onSupportVisible();
        mViewModel.loadMsg(getMenus(1));
        mViewModel.loadSaleMsg(getMenus(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch acts only on RESULT_OK; cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                // The sort screen has returned, so the type-1 menu is redrawn from the newly saved
                // order.
                loadMenuData(menuView, getMenus(1));
            } else if (requestCode == REQUEST_SCAN) {
                String value = data.getStringExtra("DATA");
                // Only scan text with the "OAFileUpload;" prefix is handled; the rest becomes the
                // ID. Example: "OAFileUpload;42" opens FileRelationActivity with ID "42". replace
                // removes every occurrence, not just the prefix.
                if (!com.android.library.util.StringUtils.isEmpty(value) && value.startsWith("OAFileUpload;")) {
                    String id = value.replace("OAFileUpload;", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", id);
                    startToActivity(FileRelationActivity.class, bundle);
                }
            } else if (requestCode == 888) {
                // Only the first picked path is used. Compression and OCR run inside map, so they
                // execute on the io_main scheduler's background side, not on the main thread.
                Flowable.just(Matisse.obtainPathResult(data).get(0))
                        .map(s -> {
                            //压缩
                            File file = Luban.with(getContext()).load(s).get().get(0);
                            return OcrUtils.ocrRecognize(file.getPath()).getBody().getData();
                        })
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<String>() {
                            @Override
                            public void onSuccess(String result) {

                            }
                        });
            }
        }
    }

    void loadMenuData(TransformersLayout menuView, List<HomeMenuResult.HomeMenuItem> list) {
        // Replaces the grid's items with list. Each cell is inflated from fragment_home_menu_item
        // and bound by HomeMainMenuAdapter.
        menuView.load(list, new TransformersHolderCreator<HomeMenuResult.HomeMenuItem>() {
            @Override
            public int getLayoutId() {
                return R.layout.fragment_home_menu_item;
            }

            @Override
            public Holder createHolder(View view) {
                return new HomeMainMenuAdapter(view);
            }
        });
    }

    void onMenuClicklistener(TransformersLayout menu) {
        // Branches are tested in order: specific plug numbers first, then items with their own
        // activity class, then the web view fallback. Adding a plug number means placing it before
        // the getT() check.
        menu.addOnTransformersItemClickListener(position -> {
            // Read on every tap with an empty config as the default; only the ydxd branch uses it,
            // for its order URL.
            LoginConfigResult result = MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class, new LoginConfigResult());
            HomeMenuResult.HomeMenuItem item = (HomeMenuResult.HomeMenuItem) menu.getDataList().get(position);
            // Items without a plug number do nothing.
            if (StringUtils.isEmpty(item.getPlugNo())) return;
            if (StringUtils.equals("dzyj", item.getPlugNo())) {
                openEmail();
            } else if (item.getPlugNo().equals("hqfx") || item.getPlugNo().equals("cyyq")) {
                // If the external app is missing, a dialog offers a download page in the browser
                // and the tap stops here.
                if (!AppUtils.checkAppInstalled(_mActivity, "com.plusbe.metalapp")) {
                    MaterialDialogUtils.Builder(_mActivity, "请先安装示例App", "温馨提示")
                            .positiveText("去安装").onPositive((dialog, which) -> AppUtils.openBrowser(_mActivity, "http://download.example"))
                            .build().show();
                    return;
                }
                // Stored user info supplies the mobile number passed to the external app as "n".
                UserEntity userEntity = MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class);
                //跳转外部应用
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.plusbe.metalapp", "com.plusbe.metalapp.activity.StartActivity");
                intent.setComponent(cmp);
                intent.putExtra("n", userEntity.Mobile);
                // "to" is "1" for hqfx and "2" for cyyq.
                intent.putExtra("to", item.getPlugNo().equals("hqfx") ? "1" : "2");
                startActivity(intent);
            } else if (item.getPlugNo().equals("RCSC") || item.getPlugNo().equals("DSXX")) {
                Bundle bundle = new Bundle();
                // The recruit screen gets the plug number as KEY and the plug name as DATA.
                bundle.putString("KEY", item.getPlugNo());
                bundle.putString("DATA", item.getPlugName());
                startToActivity(RecruitActivity.class, bundle);
            } else if (item.getPlugNo().equals("ydxd")) {
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", result.getCreateOrderUrl());
                intent.putExtra("title", item.getPlugName());
                startActivity(intent);
            }
            else if(Arrays.asList("fxdn","wjcx","crm").contains(item.getPlugNo())){
                String url = item.getUrl();
                // An empty Url ignores the tap.
                if(StringUtils.isEmpty(url))return;
                // Starts the query with "?", or continues one with "&". Account, device and a
                // timestamp are then appended.
                url += url.contains("?") ? "&" : "?";
                // Example: "page" becomes "page?adusercode=<account>&device=android&t=<now>", and
                // "page?x=1" becomes "page?x=1&adusercode=…".
                url=String.format("%sadusercode=%s&device=android&t=%s",
                        url,
                        PreferencesUtils.getString(_mActivity, "ACCOUNT"),
                        DateUtil.date2Str(new Date(),DateUtil.FORMAT_FULL_SN));
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", item.getPlugName());
                startActivity(intent);
            } else if (item.getT() != WebViewActivity.class) {
                Bundle bundle = new Bundle();
                if(item.getPlugNo().equals("BBZX"))bundle.putBoolean("back",true);
                startToActivity(item.getT(), bundle);
            } else {
                // Web view items open their own Url; MKBX and ygj also pass back=true.
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("title", item.getPlugName());
                if (item.getPlugNo().equals("MKBX") || item.getPlugNo().equals("ygj")) {
                    intent.putExtra("back", true);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner is set in createAdapter, so the null check covers lifecycle calls made before the
        // header exists. Auto-play runs only between onStart and onStop.
        if (banner != null) banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) banner.stopAutoPlay();
    }
}
