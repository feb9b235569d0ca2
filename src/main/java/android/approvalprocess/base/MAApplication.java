package android.approvalprocess.base;

import android.approvalprocess.constants.AppConfig;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.entities.LoginResponseEntity;
import android.slcore.BaseApplication;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.serializable.Dict;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.blankj.utilcode.util.Utils;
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

    public static MAApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this);
        String localInfo = PreferencesUtils.getString(this, "LOCALINFO");
        if (localInfo != null) {
            LAIEntity = GsonUtils.fromJson(localInfo, LocalAccountInfo.class);
        }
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
