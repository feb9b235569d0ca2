package android.approvalprocess.base;

import android.approvalprocess.constants.AppConfig;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.injector.component.ApplicationComponent;
import android.approvalprocess.injector.component.DaggerApplicationComponent;
import android.approvalprocess.injector.module.ApplicationModule;
import android.database.sqlite.SQLiteDatabase;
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
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        String localInfo = PreferencesUtils.getString(this, "LOCALINFO");
        if (localInfo != null) {
            LAIEntity = GsonUtils.fromJson(localInfo, LocalAccountInfo.class);
        }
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
