/*
 * Validates both inputs locally, then hands them to the view model and acts only when its login
 * LiveData posts a value. That reaction chooses between the gesture-setting screen and the main
 * menu by reading MAApplication's LocalAccountInfo, which must already be current when login
 * posts. A null account info leads straight to the main menu.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.GesturePassword;
import android.approvalprocess.GesturePwdService;
import android.approvalprocess.R;
import android.approvalprocess.UpdateService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.ui.activityui.password.UpdatePasswordActivity;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.viewmodule.LoginViewModule;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.library.mvvm.BaseActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;

/**
 * 登录: account and password go to LoginViewModule.loadLogin; a successful login starts the gesture-lock
 * service and opens the main menu, or first the gesture drawing (setting mode) when the lock is on and no
 * gesture is stored yet; when the answer says IsUpdate, UpdateService downloads and installs the new version. 重置密码 opens UpdatePasswordActivity.
 */
public class LoginActivity extends BaseActivity<LoginViewModule> {
    EditText etAccount, etPassword;
    Button btnLogin;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        // Prefills the account from the ACCOUNT preference; the password field is never prefilled.
        etAccount.setText(PreferencesUtils.getString(this, "ACCOUNT", ""));
        btnLogin.setOnClickListener(v -> login());
        findViewById(R.id.tv_reset_password).setOnClickListener(v -> startToActivity(UpdatePasswordActivity.class));
    }

    @Override
    protected void initData() {
        // Runs for each value login posts. finish() at the end removes the login screen, so
        // pressing Back on the next screen does not return here.
        mViewModel.login.observe(this, model -> {
            startService(new Intent(this, GesturePwdService.class));
            // The update service is started only when the login answer has IsUpdate set. The
            // gesture service is started on every successful login.
            if (model.IsUpdate) {
                startService(new Intent(this, UpdateService.class));
            }
            LocalAccountInfo lai = MAApplication.getInstance().LAIEntity;
            // The gesture-setting screen is forced only when the lock flag is exactly TRUE (null
            // counts as off) and no gesture is stored. Boolean.TRUE.equals avoids unboxing a null
            // flag.
            if (lai != null && Boolean.TRUE.equals(lai.IsSetGesturePassword) && StringUtils.isEmpty(lai.GesturePassword)) {
                startActivity(new Intent(this, GesturePassword.class).putExtra(PariKeys.GestureParamKey, GestureOptorType.setting));
            } else {
                startToActivity(MainMenuPlusActivity.class);
            }
            finish();
        });
    }

    private void login() {
        String account = getText(etAccount);
        String pwd = getText(etPassword);
        // The checks run in order, so when both fields are empty only the account prompt is shown.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.ShortToast(this, "请输入域账号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.ShortToast(this, "请输入登录密码");
            return;
        }
        // Nothing on this screen changes until the view model posts to login. A failed login posts
        // nothing, so the screen stays open.
        mViewModel.loadLogin(account, pwd);
    }
}
