package android.approvalprocess.base;

import android.app.Activity;
import android.approvalprocess.GesturePassword;
import android.approvalprocess.constants.AppConfig;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.injector.component.ApplicationComponent;
import android.approvalprocess.injector.component.DaggerApplicationComponent;
import android.approvalprocess.injector.module.ApplicationModule;
import android.approvalprocess.utils.AppCrashHandler;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.slcore.ObjectJudge;
import android.slcore.BaseApplication;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.serializable.Dict;

import com.android.library.callback.EmptyCallback;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序全局对象: the signed-in user and the server addresses.
 */
public class MAApplication extends BaseApplication {
    private static MAApplication instance;

    /**
     * 登录信息, set by LoginViewModule after a successful login
     */
    public LoginResponseEntity LoginEntity = null;
    /**
     * 本地账号信息, kept in preference LOCALINFO
     */
    public LocalAccountInfo LAIEntity = null;
    /**
     * 本地数据库连接, opened by PublicObject.createAndConnDB (SqliteUtils closes it after each call)
     */
    public SQLiteDatabase SqlConn = null;
    /**
     * 最后使用时间(毫秒), stamped on use and when the home key is pressed; the gesture lock counts from it
     */
    public long existAppTime = 0;
    /**
     * 是否按了Home键离开程序
     */
    public boolean isPressHome = false;
    /**
     * 手势密码窗口是否正在显示
     */
    public boolean isShowGesturePwdWin = false;

    private ApplicationComponent applicationComponent;

    public static MAApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this);
        LoadSir.beginBuilder().addCallback(new EmptyCallback()).commit();
        // The attachment rows draw their icons with ImageLoader, which needs a configuration first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        String localInfo = PreferencesUtils.getString(this, "LOCALINFO");
        if (localInfo != null) {
            LAIEntity = GsonUtils.fromJson(localInfo, LocalAccountInfo.class);
        }
        AppCrashHandler.init(this);
        // GesturePwdService asks for the gesture check after the idle time
        BroadcastReceiver gestureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startActivity(new Intent(context, GesturePassword.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(PariKeys.GestureParamKey, GestureOptorType.valid));
            }
        };
        IntentFilter filter = new IntentFilter(PariKeys.JUMBTO_GPRECEIVER_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(gestureReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gestureReceiver, filter);
        }
        // screens that are not slcore's (the main menu, com.android.library's) stamp the use time on pause
        // as slcore's onRunningForeground does, so that an idle app asks for the gesture again
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                if (!(activity instanceof android.slcore.BaseActivity) && !ObjectJudge.isBackgroundRunning(activity)) {
                    PublicObject.runningForegroundDealwith(MAApplication.this);
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * 全局注射器 for the activity and fragment components, built on first use
     */
    public ApplicationComponent getApplicationComponent() {
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return applicationComponent;
    }

    /**
     * 关闭所有打开的页面: SysLogout finishes every activity registered in activityList / partActivityList
     */
    public void finishActivity() {
        SysLogout();
    }

    /**
     * The server address is the setting RetrofitUtils.SERVER_URL_KEY, by default AppConfig.APP_HTTP_URL.
     */
    @Override
    public List<Dict<RequestUrlEnum, String>> buildHttpRequestAddress() {
        String server = System.getProperty(RetrofitUtils.SERVER_URL_KEY, AppConfig.APP_HTTP_URL);
        List<Dict<RequestUrlEnum, String>> addrs = new ArrayList<>();
        addrs.add(new Dict<>(RequestUrlEnum.DataUrl, server + "oahandler.ashx"));
        addrs.add(new Dict<>(RequestUrlEnum.DownloadUrl, server + "OADownloadHandler.ashx"));
        return addrs;
    }
}
