/*
 * Builds the app's menu of feature entries and fills in their badge counts, publishing each stage
 * through LiveData. loadConfig fetches the index configuration and caches it in MMKV under
 * LOGINCONFIG. loadPlugs reads that cache, the stored USERINFO and some preferences to assemble
 * all entries into plugList. loadMsg and loadSaleMsg take lists of those items, chain count
 * requests one after another, write each count into the matching item through getItem, and post
 * the same list to dayPlugList or salePlugList. loadPlugs sees only what loadConfig has already
 * cached; before that it works from a freshly constructed LoginConfigResult.
 */
package android.approvalprocess.viewmodule;

import android.app.Application;
import android.approvalprocess.DocumentList;
import android.approvalprocess.Jrzs;
import android.approvalprocess.R;
import android.approvalprocess.TrainList;
import android.approvalprocess.WorkCalendar;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.entities.LoginConfigResult;
import android.approvalprocess.entities.MessageCountResult;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.entities.request.CommonRequest;
import android.approvalprocess.entities.request.CommonUserCodeRequest;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.ui.activityui.ReportStatisticsActivity;
import android.approvalprocess.ui.activityui.SendGoodsActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewListActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.ui.activityui.clock.ClockCheckActivity;
import android.approvalprocess.ui.activityui.erp.ErpApploveActivity;
import android.approvalprocess.ui.activityui.htcx.HtcxActivity;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkListActivity;
import android.approvalprocess.ui.activityui.logistics.TransportListActivity;
import android.approvalprocess.ui.activityui.market.RecruitActivity;
import android.approvalprocess.ui.activityui.oa.OalistActivity;
import android.approvalprocess.ui.activityui.video.VideoListActivity;
import android.approvalprocess.ui.activityui.warehouse.WarehouseSearchActivity;
import android.approvalprocess.utils.MMkvUtil;
import android.slcore.PreferenceUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.library.mvvm.BaseViewModel;
import com.android.library.util.GsonUtils;
import com.android.library.util.ListUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeViewModule extends BaseViewModel {
    /**
     * Every item built by loadPlugs, in insertion order: entries created with 1 as the type
     * argument first, then the sales entries created with 2.
     */
    public MutableLiveData<List<HomeMenuResult.HomeMenuItem>> plugList = new MutableLiveData<>();
    /**
     * Posted by loadMsg with the same list object it was given, after the OA, ERP, WJQS and ghhd
     * counts were written into it.
     */
    public MutableLiveData<List<HomeMenuResult.HomeMenuItem>> dayPlugList = new MutableLiveData<>();
    /**
     * Posted by loadSaleMsg with the list it was given, once the ygj count arrives; crm, gzyj and
     * wlgz were filled earlier in the chain.
     */
    public MutableLiveData<List<HomeMenuResult.HomeMenuItem>> salePlugList = new MutableLiveData<>();
    /**
     * Holds the configuration read back from the MMKV cache at the end of loadConfig, not the
     * response object itself.
     */
    public MutableLiveData<LoginConfigResult> config = new MutableLiveData<>();
    /**
     * Kept for the PreferencesUtils lookups of MARKET, USERID and ACCOUNT.
     */
    Application application;

    public HomeViewModule(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Requests GetIndexInfo with a default CommonRequest serialized to JSON. The response does not
     * go to config directly: onSuccess caches it under LOGINCONFIG and onComplete reads that key
     * back. config therefore gets whatever the cache holds, or a new empty LoginConfigResult when
     * nothing was ever stored; loadPlugs reads the same key.
     */
    public void loadConfig() {
        Flowable.just(RequestEnum.Login.getValue())
                .flatMap(s -> {
                    CommonRequest commonRequest = new CommonRequest();
                    String data = GsonUtils.toJson(commonRequest);
                    return RetrofitUtils.getInstance().create(ApiService.class).config("GetIndexInfo",data);
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<LoginConfigResult>() {
                    @Override
                    public void onSuccess(LoginConfigResult o) {
                        MMkvUtil.getMMKV().encode("LOGINCONFIG", o);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // setValue, unlike postValue, must be called on the main thread, so this
                        // depends on the thread io_main delivers on.
                        LoginConfigResult result = MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class, new LoginConfigResult());
                        config.setValue(result);
                    }
                });
    }

    /**
     * Builds the list in a fixed order and posts it; the order of the add calls is the order of
     * plugList. Both MMKV reads fall back to freshly constructed objects when their key is absent.
     */
    public void loadPlugs() {
        // USERINFO comes from the default MMKV instance and LOGINCONFIG from MMkvUtil's instance;
        // entity supplies the UserID used in the lczx link.
        UserEntity entity = MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class, new UserEntity());
        LoginConfigResult result = MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class, new LoginConfigResult());
        List<HomeMenuResult.HomeMenuItem> list = new ArrayList<>();
        //ERP审批
        list.add(new HomeMenuResult.HomeMenuItem(ErpApploveActivity.class, R.drawable.icon_menu_plus_crm, "ERP", "ERP审批", "", 1));
        //OA审批
        list.add(new HomeMenuResult.HomeMenuItem(OalistActivity.class, R.drawable.icon_menu_plus_oa, "OA", "OA审批", "", 1));
        //文件签收
        list.add(new HomeMenuResult.HomeMenuItem(DocumentList.class, R.drawable.icon_menu_wjqs, "WJQS", "文件签收", "", 1));
        //报表中心
        list.add(new HomeMenuResult.HomeMenuItem(ReportStatisticsActivity.class, R.drawable.icon_menu_bbzx, "BBZX", "报表中心", "", 1));
        // StringUtils.isEmpty treats null as empty, so an absent link field hides the entry just
        // like an empty one.
        if (!StringUtils.isEmpty(result.MaycurLink)) {
            // 每刻报销
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_mk, "MKBX", "每刻报销", result.MaycurLink, 1));
        }
        if (!StringUtils.isEmpty(result.SmartSealLink)) {
            // 智能印章
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_znyz, "znyz", "智能印章", result.SmartSealLink, 1));
        }
        //职工之家
        if(result.ShowClubActivity) {
            // Gated by the ShowClubActivity flag, not by the link; its code ghhd is where loadMsg
            // writes the ZGZJNotificationCount result.
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_pkkc, "ghhd", "职工之家", result.ClubActivityLink, 1));
        }
        //视频中心
        list.add(new HomeMenuResult.HomeMenuItem(VideoListActivity.class, R.drawable.icon_menu_spzx, "SPZX", "视频中心", "", 1));
       //员工培训
        list.add(new HomeMenuResult.HomeMenuItem(TrainList.class, R.drawable.icon_menu_ygcx, "YGPX", "员工培训", "", 1));
        //人才市场
        if (PreferencesUtils.getBoolean(application,"MARKET")) {
            // This flag comes from app preferences, not from the cached config.
            list.add(new HomeMenuResult.HomeMenuItem(RecruitActivity.class, R.drawable.icon_menu_rcsc, "RCSC", "人才市场", "", 1));
        }
        //工作日历
        list.add(new HomeMenuResult.HomeMenuItem(WorkCalendar.class, R.drawable.icon_menu_gzrl, "GZRL", "工作日历", "", 1));
        //考勤打卡
        list.add(new HomeMenuResult.HomeMenuItem(ClockCheckActivity.class, R.drawable.icon_menu_gzrl, "KQDK", "考勤打卡", "", 1));
        //合同查询
        list.add(new HomeMenuResult.HomeMenuItem(HtcxActivity.class, R.drawable.icon_menu_htcx, "HTCX", "合同查询", "", 1));
        //投票表决
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_tpbj, "TPBJ", "投票表决",
                String.format("%s/pages/Votes/List.aspx?userid=%s", "https://oamobile.company.example:28385/", PreferencesUtils.getString(application, "USERID"), ""), 1));
        //知识共享
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_zsgx, "ZSGX", "知识共享",
                PreferenceUtils.getPrefString(application, "News2Url", ""), 1));
        //流程中心
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_hqfx, "lczx", "流程中心", String.format("%s?userId=%s&r=%s&debug=%s", "https://oamobile.company.example:28385/h5/#/",
                entity.UserID, TimeUtils.date2String(new Date()), MMKV.defaultMMKV().decodeString("DEBUG", "false")), 1));
        // ERP审批流程搜索
        if (!StringUtils.isEmpty(result.ErpWfSearchLink)) {
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_htcx, "LCCX", "流程查询", result.ErpWfSearchLink, 1));
        }
        // 访客预约
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_rcsc, "FKYY", "访客预约", result.VisitorInvitationLink, 1));
        // 问卷问答活动链接
        if (!StringUtils.isEmpty(result.QALink)) {
            // The FKYY entry just above has no emptiness check, unlike this one and the other
            // optional links.
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.ic_menu_qa, "QA", "员工问答", result.QALink, 1));
        }

        // 配置下发的链接，已存在同编号的菜单则跳过
        if (ObjectUtils.isNotEmpty(result.LinkItemList)) {
            // Each configured link becomes a type 1 item carrying its own icon, name, URL and
            // count. The duplicate check sees the list as it stands, so it covers the fixed day
            // entries and the links added earlier in this loop; two LinkItems sharing an ID yield
            // only the first.
            for (LoginConfigResult.LinkItem linkItem : result.LinkItemList) {
                // Null-safe comparison of plugNo with linkItem.ID; for example, a LinkItem with ID
                // "OA" finds the OA approval entry and is skipped.
                HomeMenuResult.HomeMenuItem item = Stream.of(list).filter(p -> StringUtils.equals(p.getPlugNo(), linkItem.ID)).findFirst().orElse(null);
                if (item == null) {
                    list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, linkItem.Icon, linkItem.ID, linkItem.Name, linkItem.Url, 1, linkItem.Count));
                }
            }
        }

        // 销售菜单
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_plus_crm, "crm", "CRM", result.getCRMLink(), 2));
        // Like the CRM entry above, sales entries pass 2 as the type argument; gzyj and wlgz below
        // receive counts in loadSaleMsg.
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_risk, "fxdn", "风险大脑", result.RiskLink, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_hqfx, "hqfx", "行情分析", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(Jrzs.class, R.drawable.icon_menu_hqfx, "jrzs", "金融指数", "", 2));
        if (result.ShowOrder) {
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_ydxd, "ydxd", "移动下单", "", 2));
        }
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_bbzx, "lsrl", "流水认领", result.BankSlipLink, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_ygcx, "wjcx", "网价查询", result.MySteelLink, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_wlgz, "wlgz", "物流中心", result.LogisticsCenterLink, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_pkkc, "gzyj", "跟踪预警", result.EarlyWarningLink, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_htcx, "yhzc", "资金讯息", result.BankPolicyUrl, 2));
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_menu_cyyj, "cyyq", "产业研究", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(LogisticsWorkListActivity.class, R.drawable.icon_menu_pkzp, "pkzp", "盘库指派", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(WarehouseReviewListActivity.class, R.drawable.icon_menu_pkkc, "pkkc", "盘库考察", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(WarehouseSearchActivity.class, R.drawable.menu_stock_scan, "ckcx", "仓库查询", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(TransportListActivity.class, R.drawable.icon_menu_wlgz, "wlcx", "物流查询", "", 2));
        list.add(new HomeMenuResult.HomeMenuItem(SendGoodsActivity.class, R.drawable.icon_menu_ydxd, "fhlc", "发货流程", "", 2));
        // Besides ydxd, this is the only sales entry with a condition; the others are added even
        // when their link field is empty.
        if (!StringUtils.isEmpty(result.ScanningInventoryLink)) {
            list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.menu_stock_scan, "smpk", "库存管理", result.ScanningInventoryLink, 2));
        }
        // ygj is the last entry and the target of the final count in loadSaleMsg.
        list.add(new HomeMenuResult.HomeMenuItem(WebViewActivity.class, R.drawable.icon_yun_guanjia, "ygj", "运管家", result.YGJLink, 2));
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, observers see only the latest list.
        plugList.postValue(list);
    }

    /**
     * Fetches four counts strictly in sequence, each request issued inside the flatMap that
     * handles the previous response, and writes them into the given list by plugNo. A null or
     * empty list returns before any request. If one request fails, the error skips the remaining
     * flatMaps, so the later items keep their previous counts.
     */
    public void loadMsg(List<HomeMenuResult.HomeMenuItem> list) {
        if (ListUtils.isEmpty(list)) return;
        CommonRequest commonRequest = new CommonRequest();
        String data = GsonUtils.toJson(commonRequest);
        RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("OATaskCount", data)
                .flatMap(p -> {
                    // getItem never returns null: if the list has no OA item, the count lands on a
                    // detached item and is lost.
                    getItem(list, "OA").setCount(p.getCount());
                    CommonUserCodeRequest changePwdRequest = new CommonUserCodeRequest();
                    // ERPTaskCount2 is the only request in this chain that sends a user code,
                    // taken from the ACCOUNT preference.
                    changePwdRequest.setUserCode(PreferencesUtils.getString(application, "ACCOUNT"));
                    String data1 = GsonUtils.toJson(changePwdRequest);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("ERPTaskCount2", data1);
                })
                .flatMap(p -> {
                    getItem(list, "ERP").setCount(p.getCount());
                    CommonRequest commonRequest1 = new CommonRequest();
                    String data1 = GsonUtils.toJson(commonRequest1);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("DocumentCount", data1);
                })
                .flatMap(p -> {
                    getItem(list, "WJQS").setCount(p.getCount());
                    CommonRequest commonRequest1 = new CommonRequest();
                    String data1 = GsonUtils.toJson(commonRequest1);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("ZGZJNotificationCount", data1);
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MessageCountResult>() {
                    // Receives only the last response, ZGZJNotificationCount. If the list has no
                    // ghhd item, for instance because loadPlugs skipped it when ShowClubActivity
                    // was false, this count is dropped.
                    @Override
                    public void onSuccess(MessageCountResult o) {
                        //ghhd
                        getItem(list, "ghhd").setCount(o.getCount());
                    }
                    // dayPlugList is posted from this completion hook rather than from onSuccess.
                    @Override
                    protected void onComplete(String message) {
                        super.onComplete(message);
                        dayPlugList.postValue(list);
                    }
                });
    }

    /**
     * Same sequential pattern as loadMsg for the sales entries: CRMTaskCount with the ACCOUNT user
     * code, then GetEarlyWarningCount, LogisticsNotificationCount and YGJNotificationCount,
     * filling crm, gzyj, wlgz and ygj in turn.
     */
    public void loadSaleMsg(List<HomeMenuResult.HomeMenuItem> list) {
        if (ListUtils.isEmpty(list)) return;
        CommonUserCodeRequest changePwdRequest = new CommonUserCodeRequest();
        // Reads ACCOUNT through MAApplication.getInstance() rather than the stored application
        // field.
        changePwdRequest.setUserCode(PreferencesUtils.getString(MAApplication.getInstance(), "ACCOUNT"));
        String data1 = GsonUtils.toJson(changePwdRequest);
        RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("CRMTaskCount", data1)
                .flatMap(p -> {
                    getItem(list, "crm").setCount(p.getCount());
                    CommonRequest commonRequest = new CommonRequest();
                    String data = GsonUtils.toJson(commonRequest);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("GetEarlyWarningCount", data);
                })
                .flatMap(p -> {
                    getItem(list, "gzyj").setCount(p.getCount());
                    CommonRequest commonRequest2 = new CommonRequest();
                    String data2 = GsonUtils.toJson(commonRequest2);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("LogisticsNotificationCount", data2);
                })
                .flatMap(p -> {
                    getItem(list, "wlgz").setCount(p.getCount());
                    CommonRequest commonRequest2 = new CommonRequest();
                    String data2 = GsonUtils.toJson(commonRequest2);
                    return RetrofitUtils.getInstance().create(ApiService.class).homeMessageCount("YGJNotificationCount", data2);
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MessageCountResult>() {
                    @Override
                    public void onSuccess(MessageCountResult o) {
                        getItem(list, "ygj").setCount(o.getCount());
                        // salePlugList is posted only here, after the final response is applied.
                        // If any request in the chain fails, no final response reaches onSuccess,
                        // so this call posts nothing.
                        salePlugList.postValue(list);
                    }
                });
    }

    /**
     * Linear search by plugNo with null-safe equality that returns the first match. When nothing
     * matches, it returns a new HomeMenuItem that belongs to no list, so callers can call setCount
     * without a null check and the count simply goes nowhere. Example: getItem(list, "ygj") on a
     * list holding only day entries returns such a detached item.
     */
    private HomeMenuResult.HomeMenuItem getItem(List<HomeMenuResult.HomeMenuItem> source, String plugNo) {
        return Stream.of(source).filter(p -> StringUtils.equals(plugNo, p.getPlugNo())).findFirst().orElse(new HomeMenuResult.HomeMenuItem());
    }
}
