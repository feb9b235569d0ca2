/*
 * Settings screen for turning the gesture password on or off and for opening the modify flow. A
 * tap on the toggle undoes the toggle's own change and asks for the login password in a dialog.
 * The typed password is sent as a Login request through the base class's httpRequestData, whose
 * RequestDataBegin, RequestDataComplete and RequestDataError callbacks show progress and apply the
 * result. On success the toggle and LAIEntity.IsSetGesturePassword flip, and the flag is saved to
 * preferences and fd_users. Turning it on then opens GesturePassword in modify mode to record a
 * pattern.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.slcore.sqlite.SqliteUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;

import java.lang.reflect.Field;

public class GesturePasswordSetting extends BaseForActivity<UserEntity> {

    private MAApplication currapp = null;
    private ToggleButton gpwdtb = null;
    private View accountvalidview = null;
    private LoadWait loadmsg = null;
    private LinearLayout modifygesturepwd = null;

    /**
     * One listener serves both views. The modify row opens GesturePassword in modify mode whatever
     * the toggle shows.
     */
    private View.OnClickListener clickevent = view -> {
        switch (view.getId()) {
            case R.id.gpwdtb:
                enableOrDisableGesturePassword();
                break;
            case R.id.modifygesturepwd:
                Intent intent = new Intent();
                intent.putExtra(PariKeys.GestureParamKey, GestureOptorType.modify);
                intent.setClass(GesturePasswordSetting.this, GesturePassword.class);
                GesturePasswordSetting.this.startActivity(intent);
                GesturePasswordSetting.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTitle comes from BaseForActivity.
        tvTitle.setText("手势密码");
        init();

    }

    private void init() {
        currapp = (MAApplication) getApplication();
        modifygesturepwd = (LinearLayout) findViewById(R.id.modifygesturepwd);
        modifygesturepwd.setOnClickListener(clickevent);

        gpwdtb = (ToggleButton) findViewById(R.id.gpwdtb);
        gpwdtb.setTextOff("");
        gpwdtb.setTextOn("");
        gpwdtb.setOnClickListener(clickevent);
        // LAIEntity must already be loaded, because the toggle's starting state is read from it.
        gpwdtb.setChecked(currapp.LAIEntity.IsSetGesturePassword);

        // Shown in RequestDataBegin and dismissed in RequestDataComplete's finally block or in
        // RequestDataError.
        loadmsg = new LoadWait(this, getString(R.string.validingpleasewait));
    }

    /**
     * Reflection finds the private mShowing field on the dialog's superclass and sets it to false.
     * Dialog.dismiss does nothing while that field is false, so the automatic dismiss after a
     * button click leaves the dialog open. If the field is not there, the exception is only
     * printed.
     */
    private void KeepDialog(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设置为false，使对话框点击按钮后不被关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mShowing back to true before dismiss(), so a dialog that KeepDialog held open really
     * closes.
     */
    private void ColseDialog(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转义单引号，避免拼接SQL时出错
    private static String sqlEscape(String value) {
        // Same quote doubling as in GesturePassword, e.g. a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    private void loginValidConfirm()
    {
        // Kept in a field so accountConfirmValid can read the EditText after the click. Each call
        // inflates a fresh view and replaces the old one.
        accountvalidview = GlobalUtils.getLayoutResByName(this,"accountvalid");
        QustomDialogBuilder qdb = new QustomDialogBuilder(this).setTitle("请输入登录密码")
                .setCustomView(accountvalidview);
        qdb.setPositiveButton("确  定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText pwdet = (EditText) accountvalidview.findViewById(R.id.loginpwdet);
                        String validpwd = pwdet.getText().toString();
                        // An empty entry keeps the dialog open and shows a tip instead of sending
                        // a request.
                        if (ObjectJudge.isNullOrEmpty(validpwd)) {
                            KeepDialog(dialog);
                            MsgTip.msgTipByShort(GesturePasswordSetting.this, "请输入登录密码");
                            return;
                        }
                        // accountConfirmValid reads the same EditText again through
                        // accountvalidview and starts the login request before the dialog closes.
                        accountConfirmValid();
                        ColseDialog(dialog);
                    }
                })
                .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ColseDialog(dialog);
                    }
                });
        qdb.show();
    }

    private void accountConfirmValid()
    {
        EditText pwdet = (EditText) accountvalidview.findViewById(R.id.loginpwdet);
        String validpwd = pwdet.getText().toString();

        // Only the account and the typed password are filled in. ue is passed through to the
        // request callbacks as objRequest.
        UserEntity ue = new UserEntity();
        ue.Account = currapp.LoginEntity.CurrentUser.Account;
        ue.Password = validpwd;

        String jsondata = BaseGsonEntity.ToJson(ue);

        // No change is made here; the result arrives in RequestDataComplete or RequestDataError.
        httpRequestData(RequestEnum.Login.getValue(), jsondata, ue);
    }

    private void enableOrDisableGesturePassword()
    {
        try {
            boolean istrue = gpwdtb.isChecked();

            // By the time the click listener runs, ToggleButton has already flipped its checked
            // state, and this puts it back. For example, off, then tap, then isChecked is true,
            // then it is set back to false. The toggle only really changes after the password is
            // verified in RequestDataComplete.
            if (istrue) {
                gpwdtb.setChecked(false);
            }
            else {
                gpwdtb.setChecked(true);
            }
            loginValidConfirm();
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    @Override
    protected void RequestDataBegin(String funName, UserEntity objRequest) {
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String obj, String funName, UserEntity objRequest) {
        try {
            // An empty response changes nothing; the finally block still dismisses the waiting
            // dialog.
            if (!ObjectJudge.isNullOrEmpty(obj)) {
                LoginResponseEntity re = BaseGsonEntity.FromJson(obj.trim(), LoginResponseEntity.class);

                // A failed or unparsable login reopens the password dialog so the user can retry.
                if (re == null || !re.Success) {
                    MsgTip.msgTipByLong(this, "输入密码错误.");
                    loginValidConfirm();
                    return;
                }

                // Now that the password is verified, the toggle is flipped for real and LAIEntity
                // follows it. For example, off becomes on and IsSetGesturePassword becomes true.
                boolean istrue = gpwdtb.isChecked();

                if (istrue) {
                    gpwdtb.setChecked(false);
                    currapp.LAIEntity.IsSetGesturePassword = false;
                }
                else {
                    gpwdtb.setChecked(true);
                    currapp.LAIEntity.IsSetGesturePassword = true;
                }

                String ljson = GsonUtils.toJson(currapp.LAIEntity);
                PreferencesUtils.putString(getApplicationContext(), "LOCALINFO", ljson);

                PublicObject.createAndConnDB(this);

                StringBuffer sbf=new StringBuffer();
                sbf.append("insert or replace into fd_users(userid,issetgesturepassword)");

                // The boolean is stored as 1 or 0 in issetgesturepassword.
                String sb2=String.format("values('%1$s',%2$d)",
                        sqlEscape(currapp.LoginEntity.CurrentUser.UserID),
                        currapp.LAIEntity.IsSetGesturePassword ? 1 : 0);

                sbf.append(sb2);
                SqliteUtils.getInstance().insert(this,currapp.SqlConn,sbf.toString());

                // Turning it on goes straight to recording a pattern in modify mode, whose save
                // path does not open the main menu. Turning it off only shows a tip and leaves the
                // stored GesturePassword digest as it is.
                if (currapp.LAIEntity.IsSetGesturePassword)
                {
                    Intent intent = new Intent();
                    intent.putExtra(PariKeys.GestureParamKey, GestureOptorType.modify);
                    intent.setClass(GesturePasswordSetting.this, GesturePassword.class);
                    GesturePasswordSetting.this.startActivity(intent);
                    GesturePasswordSetting.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                else
                {
                    MsgTip.msgTipByShort(this, getString(R.string.gesturepasswordclose));
                }
            }
        }
        catch (Exception ex)
        {
            MsgTip.msgTipByLong(this, ex.getMessage());
            LogUnit.getInstance().logexception(ex);
        }
        finally {
            // Runs on every path, including an empty response and the early return after a failed
            // login.
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String errmsg, String funName, UserEntity objRequest) {
        // After a network error the toggle keeps the state it had before the tap, because only
        // RequestDataComplete flips it.
        loadmsg.dismiss();
        MsgTip.msgTipByLong(this, getString(R.string.netexceptionpleasewaitreset));
    }

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.gesturepasswordsetting;
    }
}
