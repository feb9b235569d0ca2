package android.approvalprocess.utils;

import android.app.Activity;
import android.approvalprocess.GesturePassword;
import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.enums.GestureOptorType;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.slcore.ObjectJudge;
import android.slcore.sqlite.SqliteUtils;
import android.util.DisplayMetrics;

/**
 * 公共方法: the local database connection, the screen width and the gesture-lock check.
 */
public class PublicObject {

    /**
     * 手势密码锁定时间: the same 10 minutes GesturePwdService waits before locking.
     */
    private static final long GESTURE_LOCK_IDLE_TIME = 600000;

    /**
     * 本地表: recent calls (ContactsInfo, ContactsMy, ContactChildFragment) and the gesture settings
     * per user (GesturePassword, GesturePasswordSetting: "insert or replace" keyed on userid).
     */
    private static final String[] TABLES = {
            "create table if not exists fd_contacts(PhoneNo text, userid text, userName text,"
                    + " totalCallNum integer default 0, lastCallDate datetime)",
            "create table if not exists fd_users(userid text primary key, username text, password text,"
                    + " issetgesturepassword integer default 0, gesturepassword text)"
    };

    /**
     * 打开本地数据库: (re)opens MAApplication.SqlConn on the private database named by R.string.dbname
     * and creates the tables. SqliteUtils closes the connection after every statement, so callers
     * call this before each SqliteUtils call.
     */
    public static void createAndConnDB(Context context) {
        MAApplication app = (MAApplication) context.getApplicationContext();
        String dbname = String.format("%1$s.db", context.getString(R.string.dbname));
        SQLiteDatabase db = SqliteUtils.getInstance().openSqliteDb(context, dbname);
        if (db == null)
            return;
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
        app.SqlConn = db;
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 程序仍在前台时的处理 (called from onPause): when a gesture password is set and the app has not
     * been used for the idle time (existAppTime, also stamped by Main when the home key is pressed),
     * the gesture password window opens in valid mode; then the use time is stamped again.
     */
    public static void runningForegroundDealwith(MAApplication app) {
        if (app == null)
            return;
        long now = System.currentTimeMillis();
        LocalAccountInfo lai = app.LAIEntity;
        boolean locked = lai != null && lai.IsSetGesturePassword
                && !ObjectJudge.isNullOrEmpty(lai.GesturePassword);
        if (locked && !app.isShowGesturePwdWin && app.existAppTime > 0
                && now - app.existAppTime >= GESTURE_LOCK_IDLE_TIME) {
            Intent intent = new Intent(app, GesturePassword.class);
            intent.putExtra(PariKeys.GestureParamKey, GestureOptorType.valid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            app.isPressHome = false;
        }
        app.existAppTime = now;
    }
}
