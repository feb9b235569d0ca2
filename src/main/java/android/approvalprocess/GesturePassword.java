/*
 * Hosts the gesture-pattern screen, which either records a new pattern or checks a drawn one,
 * depending on the GestureOptorType passed in the launching intent. The GestureView callbacks send
 * a drawn pattern to gesturePwdSettingSuccess for the setting and modify types, and to
 * validGesturePwd for the valid type. The forget callback opens LoginActivity. A pattern is kept
 * only as a SHA-256 hex digest, in LAIEntity (mirrored to preferences under "LOCALINFO") and in
 * the fd_users table, and checking compares digests. The application flag isShowGesturePwdWin is
 * true from onCreate until onDestroy.
 */
package android.approvalprocess;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.ui.activityui.LoginActivity;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.GestureView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.ThreadPool;
import android.slcore.msgbox.MsgTip;
import android.slcore.sqlite.SqliteUtils;
import android.widget.RelativeLayout;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class GesturePassword extends BaseActivity{


    private RelativeLayout gesturecontainer = null;

    private MAApplication currapp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currapp = (MAApplication) getApplication();
        // GesturePwdService.checkLock reads this flag and skips its lock broadcast while this
        // screen is up.
        currapp.isShowGesturePwdWin = true;

        Intent paramintent = getIntent();

        // Precondition: the starting intent must carry a GestureOptorType under
        // PariKeys.GestureParamKey, as GesturePasswordSetting does with modify. getExtras()
        // returns null when no extras were put.
        GestureOptorType gt = (GestureOptorType) paramintent.getExtras().get(PariKeys.GestureParamKey);

        gesturecontainer = (RelativeLayout) findViewById(R.id.gesturecontainer);

        GestureView gv = new GestureView(this,gt) {
            @Override
            protected void setGesturePasswordCallback(String pwd, GestureOptorType gt) {
                gesturePwdSettingSuccess(pwd, gt);
            }

            @Override
            protected void validGesturePasswordCallback(String pwd, GestureOptorType gt) {
                // Setting and modify are handled by the other callback, so this one only checks a
                // pattern in valid mode.
                if (gt == GestureOptorType.valid)
                    validGesturePwd(pwd);
            }

            @Override
            protected void forgetGesturePassword() {
                Intent intent=new Intent();
                intent.setClass(GesturePassword.this, LoginActivity.class);
                // Opens login on top of this screen without finishing it.
                GesturePassword.this.startActivity(intent);

            }
        };
        gesturecontainer.addView(gv);
    }

    @Override
    protected void onDestroy() {
        currapp.isShowGesturePwdWin = false;
        super.onDestroy();
    }

    /**
     * For setting, the save runs in the background and the main menu opens. For modify, only the
     * save runs. Any type reaches the toast and finish(), so the screen can close before the
     * background write has ended.
     */
    private void gesturePwdSettingSuccess(final String pwd, GestureOptorType gt)
    {
        try {
            if (gt == GestureOptorType.setting) {
                // The write to preferences and SQLite runs off the UI thread. saveAccountInfo
                // catches its own exceptions, so a failed save is only logged and never reaches
                // this catch block.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveAccountInfo(pwd);
                    }
                });

                Intent intent = new Intent();
                intent.setClass(GesturePassword.this, MainMenuPlusActivity.class);
                GesturePassword.this.startActivity(intent);
                GesturePassword.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }

            if (gt == GestureOptorType.modify) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveAccountInfo(pwd);
                    }
                });
            }

            MsgTip.msgTipByShort(this, getString(R.string.gesturepasswordsetsuccess));
            finish();

        }
        catch (Exception e)
        {
            MsgTip.msgTipByShort(this, e.getMessage());
            LogUnit.getInstance().logexception(e);
        }
    }

    // 转义单引号，避免拼接SQL时出错
    private static String sqlEscape(String value) {
        // Doubles each quote so the value stays inside its SQL literal, e.g. O'Neil becomes
        // O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    // 密码只保存摘要, 不保存明文
    private static String digest(String value) {
        // Null passes through as null. validGesturePwd compares against this same digest form.
        return value == null ? null : EncryptUtils.encryptSHA256ToString(value);
    }

    private void saveAccountInfo(String pwd)
    {
        try {
            // This in-memory digest is the value validGesturePwd later checks against, so it is
            // set before the JSON snapshot is written to preferences.
            currapp.LAIEntity.GesturePassword = digest(pwd);
            String ljson = GsonUtils.toJson(currapp.LAIEntity);
            PreferencesUtils.putString(getApplicationContext(), "LOCALINFO", ljson);

            // Called before the insert, which uses currapp.SqlConn.
            PublicObject.createAndConnDB(this);

            StringBuffer sbf=new StringBuffer();
            sbf.append("insert or replace into fd_users(userid,username,");
            sbf.append("password,issetgesturepassword,gesturepassword)");

            // The issetgesturepassword column is always written as 1 here. The login password and
            // the pattern are stored as digests, then escaped.
            String sb2=String.format("values('%1$s','%2$s','%3$s',%4$d,'%5$s')",
                    sqlEscape(currapp.LoginEntity.CurrentUser.UserID),
                    sqlEscape(currapp.LoginEntity.CurrentUser.UserName),
                    sqlEscape(digest(currapp.LoginEntity.CurrentUser.Password)),1,sqlEscape(digest(pwd)));
            sbf.append(sb2);
            SqliteUtils.getInstance().insert(this,currapp.SqlConn,sbf.toString());
        }
        catch (Exception ex)
        {
            LogUnit.getInstance().logexception(ex);
        }
    }

    private void validGesturePwd(String pwd)
    {
        // With no stored pattern there is nothing to compare against, so the user is sent to login
        // and this screen closes.
        if (currapp.LAIEntity==null || ObjectJudge.isNullOrEmpty(currapp.LAIEntity.GesturePassword))
        {
            Intent intent=new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
            return;
        }

        String oldgpwd = currapp.LAIEntity.GesturePassword;
        // The hex digest is compared without regard to case. On a mismatch the screen stays open
        // for another attempt.
        if (digest(pwd).equalsIgnoreCase(oldgpwd)) {
            this.finish();
        }
    }

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    @Override
    public void onResume() {
        // If the session is gone, LoginActivity is scheduled one second later through an RTC alarm
        // and the application closes its activities. NEW_TASK is needed because the alarm starts
        // the activity outside an activity context, and FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions.
        if (currapp.LoginEntity == null || currapp.LoginEntity.CurrentUser == null) {
            Intent jumpIntent = new Intent(currapp.getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(currapp.getApplicationContext(), 0, jumpIntent,
                       PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) currapp.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            currapp.finishActivity();
        }
        super.onResume();
    }


    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain R.id.gesturecontainer, which onCreate looks up.
        return R.layout.gesturepassword;
    }
}
