package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.viewmodule.LoginViewModule;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.library.mvvm.BaseActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;

/**
 * 登录: account and password go to LoginViewModule.loadLogin; a successful login opens the main menu.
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
        etAccount.setText(PreferencesUtils.getString(this, "ACCOUNT", ""));
        btnLogin.setOnClickListener(v -> login());
    }

    @Override
    protected void initData() {
        mViewModel.login.observe(this, model -> {
            startToActivity(MainMenuPlusActivity.class);
            finish();
        });
    }

    private void login() {
        String account = getText(etAccount);
        String pwd = getText(etPassword);
        if (StringUtils.isEmpty(account)) {
            ToastUtils.ShortToast(this, "请输入域账号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.ShortToast(this, "请输入登录密码");
            return;
        }
        mViewModel.loadLogin(account, pwd);
    }
}
