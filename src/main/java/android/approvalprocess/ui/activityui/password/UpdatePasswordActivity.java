/*
 * Lets a user reset their password in two steps: first request a verification code for an account,
 * then submit that code with a new password. Each step reads the form fields and builds a request
 * with a ten-digit timestamp and an MD5 sign. The request is sent as JSON through ApiService on an
 * IO thread, and the BaseResult is handled on the main thread with the subscription bound to the
 * activity lifecycle. A successful code request starts a 60-step countdown that locks the code
 * button. A successful password change shows a toast and closes the screen.
 */
package android.approvalprocess.ui.activityui.password;

import android.approvalprocess.R;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.SendCheckCodeRequest;
import android.approvalprocess.entities.request.ModifyPasswordRequest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.allen.library.SuperButton;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.EncryptUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.util.rx.RxTimerUtil;

import io.reactivex.Flowable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UpdatePasswordActivity extends BaseActivity {
    AppCompatEditText etAccount, etCode, etPassword, etPasswordConfirm;
    SuperButton btnCode, btnSendPwd;

    /**
     * One listener serves both buttons and picks the action by the clicked view's id, so any new
     * button wired to it needs its own branch here.
     */
    View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.btn_code) {
            sendCode();
        } else if (id == R.id.btn_get_pwd) {
            udpatePassword();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("重置密码");

        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnCode = findViewById(R.id.btn_code);
        btnSendPwd = findViewById(R.id.btn_get_pwd);

        btnCode.setOnClickListener(onClickListener);
        btnSendPwd.setOnClickListener(onClickListener);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String userCode = getText(etAccount);
        // Only the account is needed to request a code; an empty account shows a toast and nothing
        // is sent.
        if (StringUtils.isEmpty(userCode)) {
            ToastUtils.ShortToast(this, "请输入域账号");
            return;
        }

        // The millisecond value as a string, cut to its first ten characters, gives whole seconds:
        // 1234567890123 becomes 1234567890. This holds while the millisecond count has 13 digits.
        String timestamp = Calendar.getInstance().getTimeInMillis() + "";
        timestamp = timestamp.substring(0, 10);
        // The sign input joins timestamp and user code in query form with a fixed suffix; the
        // request carries the same timestamp string that was hashed.
        String str = String.format("timestamp=%s&usercode=%s&YOUR_SIGN_SALT", timestamp, userCode);
        SendCheckCodeRequest mRequest = new SendCheckCodeRequest();
        mRequest.setUserCode(userCode);
        mRequest.setTimestamp(timestamp);
        mRequest.setSign(EncryptUtils.getMD5(str));
        // The dialog shown here is hidden in the subscriber's onComplete, not in onSuccess.
        showLoadingDialog();
        // The request is fully built before the stream starts; flatMap only serializes it with
        // GsonUtils and calls sendCheckCode with the action name SendCheckCode.
        Flowable.just(mRequest)
                .flatMap(o -> RetrofitUtils.getInstance().create(ApiService.class).sendCheckCode("SendCheckCode",
                        GsonUtils.toJson(mRequest)))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult mResult) {
                        // A result with isSuccess false shows the returned errorMsg and does not
                        // start the countdown, so the code button stays usable.
                        if (!mResult.isSuccess()) {
                            ToastUtils.ShortToast(UpdatePasswordActivity.this, mResult.getErrorMsg());
                            return;
                        }
                        ToastUtils.ShortToast(UpdatePasswordActivity.this, "验证码发送成功");
                        // Each doNext keeps the code button disabled and shows the remaining count
                        // as its label; doComplete enables it again, so another code can be
                        // requested only once the countdown ends.
                        RxTimerUtil.countDown(60, new RxTimerUtil.IRxNext() {
                            @Override
                            public void doNext(long number) {
                                btnCode.setEnabled(false);
                                btnCode.setText(String.format("%sS后重试", number));
                            }

                            @Override
                            public void doComplete() {
                                btnCode.setEnabled(true);
                            }

                            @Override
                            public void doStart() {

                            }
                        });
                    }

                    @Override
                    protected void onComplete(String msg) {
                        super.onComplete(msg);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 更改密码
     */
    public void udpatePassword() {
        String usercode = getText(etAccount);
        String password = getText(etPassword);
        String checkcode = getText(etCode);

        // The checks run in order: account, code, password present, length at least 8, pattern,
        // then confirmation. The first failure shows a toast and stops before any request is
        // built.
        if (StringUtils.isEmpty(usercode)) {
            ToastUtils.ShortToast(this, "请填写账号");
            return;
        }
        if (StringUtils.isEmpty(checkcode)) {
            ToastUtils.ShortToast(this, "请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.ShortToast(this, "请填写密码");
            return;
        }
        if (StringUtils.length(password) < 8) {
            ToastUtils.ShortToast(this, "密码不能少于8位");
            return;
        }
        // String.matches needs the whole input to match one alternative. So this rejects inputs of
        // up to 5 or of 21 or more characters, inputs with no digit, and inputs with no ASCII
        // letter. Together with the check above, a password passes only if it has 8 to 20
        // characters and contains both a digit and a letter: abcd1234 passes, while abcdefgh fails
        // for lack of a digit.
        if (password.matches("^(.{0,5}|.{21,})$|^[^\\d]*$|^[^a-zA-Z]*$|\\s")) {
            //匹配则说明长度不符或缺少数字或字母，直接返回
            ToastUtils.ShortToast(this, "密码必须包含数字和字母");
            return;
        }
        // The confirmation must equal the password field exactly; it is checked last, so format
        // errors are reported before a mismatch.
        if (!StringUtils.isEquals(getText(etPasswordConfirm), getText(etPassword))) {
            ToastUtils.ShortToast(this, "2次输入密码不一致");
            return;
        }

        ModifyPasswordRequest mRequest = new ModifyPasswordRequest();
        mRequest.setUserCode(usercode);
        mRequest.setCheckCode(checkcode);
        mRequest.setNewPassword(password);
        String timestamp = Calendar.getInstance().getTimeInMillis() + "";
        timestamp = timestamp.substring(0, 10);
        // This sign covers timestamp, user code, check code and the plain new password in this
        // fixed order; changing a field or the order gives a different hash.
        String str = String.format("timestamp=%s&usercode=%s&checkcode=%s&newpassword=%s&YOUR_SIGN_SALT", timestamp, usercode, checkcode, password);
        mRequest.setTimestamp(timestamp);
        mRequest.setSign(EncryptUtils.getMD5(str));

        // The serialized request is posted through SaveData with the action name ModifyPassword.
        Flowable.just(mRequest)
                .flatMap(o -> RetrofitUtils.getInstance().create(ApiService.class).SaveData("ModifyPassword",
                        GsonUtils.toJson(mRequest)))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult mResult) {
                        if (!mResult.isSuccess()) {
                            ToastUtils.ShortToast(UpdatePasswordActivity.this, mResult.getErrorMsg());
                            return;
                        }
                        ToastUtils.ShortToast(UpdatePasswordActivity.this, "修改成功");
                        // The screen closes only on success; on a failed result the form keeps its
                        // input so the user can correct it.
                        finish();
                    }

                    @Override
                    protected void onComplete(String msg) {
                        super.onComplete(msg);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown callbacks write to this activity's btnCode, so RxTimerUtil.cancel() is
        // called when the screen is destroyed.
        RxTimerUtil.cancel();
    }
}
