/*
 * Builds the "mine" tab, which shows the user's name and department from preferences and loads the
 * avatar from the server as base64. It routes taps on its rows through one shared listener, which
 * opens screens, shows a toast or starts logout. The points row depends on the LOGINCONFIG entry
 * in MMKV: onSupportVisible hides the row when that entry has no link, and a click reads the same
 * entry again to get the URL. The version row's click and long press turn on logging, set a DEBUG
 * flag and share the current log file. Logout clears stored keys and returns to LoginActivity.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.approvalprocess.GesturePasswordSetting;
import android.approvalprocess.R;
import android.approvalprocess.SystemMsg;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.LoginConfigResult;
import android.approvalprocess.entities.UserPhotoResult;
import android.approvalprocess.entities.request.CommonRequest;
import android.approvalprocess.ui.activityui.LoginActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.ui.activityui.user.WorkDelegateListActivity;
import android.approvalprocess.utils.MMkvUtil;
import android.approvalprocess.utils.ShareUtil;
import android.approvalprocess.utils.StringUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.android.library.mvvm.BaseFragment;
import com.android.library.util.AppUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;

public class MineFragment extends BaseFragment {
    ImageView photo;
    TextView name, dept;
    SuperTextView version, point;
    /**
     * One listener serves every clickable row and picks the action by view id. Any id not listed
     * here does nothing.
     */
    View.OnClickListener onClickListener = (View view) -> {
        switch (view.getId()) {
            case R.id.work:
                startToActivity(WorkDelegateListActivity.class);
                break;
            case R.id.password:
                startToActivity(GesturePasswordSetting.class);
                break;
            case R.id.message:
                startToActivity(SystemMsg.class);
                break;
            case R.id.cache:
                // Only posts a long toast on a new Handler after 500 ms; nothing else happens in
                // this case.
                new Handler().postDelayed(() -> ToastUtils.LongToast(_mActivity, "缓存清理成功"), 500);
                break;
            case R.id.rule:
                Bundle bundle = new Bundle();
                bundle.putString("url", String.format("%s/pages/privacy.html", "https://portal.example:28385"));
                bundle.putString("title", "隐私政策");
                startToActivity(WebViewActivity.class, bundle);
                break;
            case R.id.point:
                // A missing LOGINCONFIG entry decodes to a new empty LoginConfigResult, so
                // configResult is never null here.
                LoginConfigResult configResult = MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class, new LoginConfigResult());
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", configResult.MyIntegralLink);
                intent.putExtra("title", "我的积分");
                startActivity(intent);
                break;
            case R.id.logout:
                logOut();
                break;
        }
    };

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        Bundle args = new Bundle();
        mineFragment.setArguments(args);
        return mineFragment;
    }

    @Override
    public void initListView(View rootView) {
        super.initListView(rootView);
        photo = rootView.findViewById(R.id.photo);
        name = rootView.findViewById(R.id.name);
        dept = rootView.findViewById(R.id.dept);
        version = rootView.findViewById(R.id.version);
        point = rootView.findViewById(R.id.point);
        rootView.findViewById(R.id.work).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.password).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.message).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.cache).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.rule).setOnClickListener(onClickListener);
        // The field is used here because onSupportVisible also toggles this row's visibility.
        point.setOnClickListener(onClickListener);
        rootView.findViewById(R.id.logout).setOnClickListener(onClickListener);
        // The right-hand text of the version row shows the installed app version.
        version.setRightString(AppUtils.getAppVersion(_mActivity));
        version.setOnClickListener((View view) -> {
            // A click turns on the LogUtils switch and writes an error-level line to confirm it.
            LogUtils.getConfig().setLogSwitch(true);
            LogUtils.e("日期开关：开");
        });
        version.setOnLongClickListener((View view) -> {
            // A long press stores DEBUG as the string "true" in the default MMKV, then shares the
            // current log file. logOut removes that key again.
            MMKV.defaultMMKV().encode("DEBUG", "true");
            ShareUtil.shareFile(getActivity(), LogUtils.getCurrentLogFilePath());
            // Returning false reports the long press as not consumed.
            return false;
        });
    }

    @Override
    public void initData() {
        super.initData();
        // USERNAME is read without a default, but DEPTNAME falls back to an empty string.
        name.setText(PreferencesUtils.getString(_mActivity, "USERNAME"));
        dept.setText(PreferencesUtils.getString(_mActivity, "DEPTNAME", ""));
        // The avatar comes from the "GetUserPhoto" call, made with an empty CommonRequest. Only
        // the success path sets an image; on failure the view keeps what it has.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getUserPhoto("GetUserPhoto", GsonUtils.toJson(new CommonRequest()))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserPhotoResult>() {
                    @Override
                    public void onSuccess(UserPhotoResult result) {
                        // Both caches are off, so each load decodes the current photo instead of
                        // an older one. The default person icon covers loading and decode errors.
                        RequestOptions options = RequestOptions.circleCropTransform().dontAnimate()
                                .error(R.drawable.icon_defalut_people)
                                .placeholder(R.drawable.icon_defalut_people)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true);
                        // The base64 payload is prefixed to form a data URI that Glide can load
                        // directly.
                        Glide.with(_mActivity).load("data:image/jpg;base64," + result.PhotoBase64).apply(options).into(photo);
                    }
                });
    }

    /** The Home page stores LOGINCONFIG after the menu has made this page: read each time it shows. */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LoginConfigResult configResult = MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class, new LoginConfigResult());
        // An empty or missing MyIntegralLink hides the points row. Otherwise the row is shown, and
        // its click opens that link.
        point.setVisibility(StringUtils.isEmpty(configResult.MyIntegralLink) ? View.GONE : View.VISIBLE);
    }

    private void logOut() {
        new MaterialDialog.Builder(_mActivity)
                .title("提示")
                .content("确认退出?")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    // Both keys are cleared before the login screen starts. The host activity then
                    // finishes, so the back button cannot return to this signed-in screen.
                    MMKV.defaultMMKV().remove("DEBUG");
                    MMKV.defaultMMKV().remove("USERINFO");
                    startToActivity(LoginActivity.class);
                    _mActivity.finish();
                })
                .show();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }
}
