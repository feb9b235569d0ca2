/*
 * Signs a user in and publishes the result for the UI. loadLogin builds a JSON body from the
 * account, password and app version code, and sends it through the Retrofit ApiService. On a
 * successful reply it stores the raw response and, the first time only, a local account record.
 * The subscriber then normalises the account name and copies the user details into shared
 * preferences, MMKV and the MAApplication singleton before posting the response to the login
 * LiveData. A failed reply shows its failure reason as a toast instead.
 */
package android.approvalprocess.viewmodule;

import android.app.Application;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.entities.LoginRequest;
import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.StringUtils;
import android.slcore.ConvertUtils;
import android.slcore.GlobalUtils;
import android.slcore.PreferenceUtils;
import android.slcore.enums.AppInfoEnum;
import android.slcore.msgbox.MsgTip;

import androidx.lifecycle.MutableLiveData;

import com.android.library.mvvm.BaseViewModel;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import io.reactivex.Flowable;

/**
 * @description 登录VM层
 */
public class LoginViewModule extends BaseViewModel {
    /**
     * Kept so the Rx chain can reach shared preferences and the app's version code.
     */
    Application application;

    public LoginViewModule(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Receives the response only after a successful login; on failure nothing is posted, so
     * observers see no value for that attempt. postValue lets the subscriber set it without
     * needing to be on the main thread.
     */
    public MutableLiveData<LoginResponseEntity> login = new MutableLiveData<>();

    public void loadLogin(String account, String pwd)  {
        // The request code from RequestEnum.Login starts the chain and is passed to
        // ApiService.login alongside the JSON body.
        Flowable.just(RequestEnum.Login.getValue())
                .flatMap(code -> {
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.Account = account;
                    loginRequest.Password = pwd;
                    // ClientVersion (as AppUpdateRequest names it) lets the server answer IsUpdate
                    int version = ConvertUtils.toInt(GlobalUtils.getAppInfo(application, AppInfoEnum.VersionCode));
                    // JSONObject.quote wraps each value in quotes and escapes quotes and
                    // backslashes, so an account typed as corp\alice becomes the JSON string
                    // "corp\\alice"; the version code goes in as a bare integer.
                    String params = String.format("{\"Account\" : %s,\"Password\" : %s,\"ClientVersion\" : %d}", JSONObject.quote(account), JSONObject.quote(pwd), version);
                  return  RetrofitUtils.getInstance().create(ApiService.class).login(code, params);
                })
                .map(response -> {
                    // Runs before the subscriber, so USERINFO holds the server response as
                    // returned, before the account and password are rewritten below.
                    if (response.Success) {
                        PreferencesUtils.putString(application, "USERINFO", GsonUtils.toJson(response));
                        String localAccountInfo = PreferencesUtils.getString(application, "LOCALINFO");
                        LocalAccountInfo localAccountInfoEntity = new LocalAccountInfo();
                        // LOCALINFO is written only when nothing is stored yet. Once it is present
                        // it is never replaced here, and this method then does not set LAIEntity
                        // on the application.
                        if (StringUtils.isEmpty(localAccountInfo)) {
                            localAccountInfoEntity.UserID = response.CurrentUser.UserID;
                            localAccountInfoEntity.UserName = response.CurrentUser.UserName;
                            localAccountInfoEntity.Password = response.CurrentUser.Password;
                            MAApplication.getInstance().LAIEntity = localAccountInfoEntity;
                            PreferencesUtils.putString(application, "LOCALINFO", GsonUtils.toJson(localAccountInfoEntity));
                        }
                    }
                    return response;
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<LoginResponseEntity>() {
                    @Override
                    public void onSuccess(LoginResponseEntity model) {
                        if (model != null && model.Success) {
                            if (model.CurrentUser != null) {
                                // The Java literal removes every occurrence of corp\ from the
                                // typed account, e.g. corp\alice is stored as alice. The password
                                // kept is the one the user typed, not the one returned by the
                                // server.
                                model.CurrentUser.Account = account.replace("corp\\", "");
                                model.CurrentUser.Password = pwd;
                                MAApplication.getInstance().LoginEntity = model;
                                PreferencesUtils.putString(application, "USERID", model.CurrentUser.UserID);
                                PreferencesUtils.putString(application, "ACCOUNT", model.CurrentUser.Account);
                                PreferencesUtils.putString(application, "USERNAME", model.CurrentUser.UserName);
                                PreferencesUtils.putString(application, "DEPTID", model.CurrentUser.DepartmentID);
                                PreferencesUtils.putString(application, "DEPTNAME", model.CurrentUser.DepartmentName);
                                // MARKET and ShowCRM store the server's feature flags as booleans,
                                // next to the CRM link.
                                PreferencesUtils.putBoolean(application, "MARKET", model.ShowTalentMarket);
                                PreferencesUtils.putBoolean(application, "ShowCRM", model.ShowCRM);
                                PreferencesUtils.putString(application, "CRMLink", model.CRMLink);
                                //新闻链接
                                PreferenceUtils.setPrefString(application, "News1Url", model.News1Url);
                                // Both news URLs are written through slcore's PreferenceUtils
                                // rather than the PreferencesUtils used for the other keys, so
                                // code that reads them should go through the same helper.
                                PreferenceUtils.setPrefString(application, "News2Url", model.News2Url);
                                // The user object and its ID are also encoded into the default
                                // MMKV instance, alongside the preference keys above.
                                MMKV.defaultMMKV().encode("USERINFO", model.CurrentUser);
                                MMKV.defaultMMKV().encode("USERID", model.CurrentUser.UserID);
                            }
                            // Posted even when CurrentUser is null, in which case none of the
                            // preferences above are updated.
                            login.postValue(model);
                        } else {
                            // The failure reason comes from the server response and is shown as a
                            // long toast; login is left unchanged.
                            MsgTip.msgTipByLong(application, model.LoginFailedReason);
                        }
                    }
                });
    }


}
