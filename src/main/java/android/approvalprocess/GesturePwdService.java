/*
 * Background service that checks every five seconds whether the app has been idle for ten minutes.
 * If a gesture password is turned on and stored, it requests the lock screen by broadcasting
 * PariKeys.JUMBTO_GPRECEIVER_ACTION. Its single-thread scheduler is created in onCreate, scheduled
 * in onStart and shut down in onDestroy. Idle time is measured from currapp.existAppTime, which is
 * reset after each trigger.
 */
package android.approvalprocess;

import android.app.Service;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.IBinder;
import android.slcore.ObjectJudge;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GesturePwdService extends Service {

    private MAApplication currapp = null;
    private ScheduledThreadPoolExecutor lockse = null;

    @Override
    public void onCreate() {

        currapp = (MAApplication)getApplication();
        lockse = new ScheduledThreadPoolExecutor(1);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (lockse!=null)
            lockse.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (lockse!=null)
        {
            // Each onStart call adds another repeating task to the same executor, with the first
            // run immediate.
            lockse.scheduleAtFixedRate(new checkGestureLock(), 0, 5, TimeUnit.SECONDS);
        }

        super.onStart(intent, startId);
    }

    private class checkGestureLock implements Runnable
    {
        @Override
        public void run() {
            checkLock();
        }
    }

    private void checkLock() {
        try {
            if (currapp.LAIEntity.IsSetGesturePassword==false)
                return;

            long ctms = System.currentTimeMillis();
            // For example, existAppTime 1,000,000 and now 1,600,000 give 600,000 ms, exactly ten
            // minutes, so the lock fires. An existAppTime of 0 or less is treated as unset.
            long validtime = ctms - currapp.existAppTime;

            if (currapp.existAppTime>0 && validtime >=600000) { // 10分钟未使用
                if (!ObjectJudge.isNullOrEmpty(currapp.LAIEntity.GesturePassword)) {
                    // 判断 是否处于 显示 手势密码框 如果是 则无需跳转 如果不是则发送广播 用户进入手势密码
                    currapp.existAppTime = ctms;
                    if (!currapp.isShowGesturePwdWin) {
                        Intent intent = new Intent(PariKeys.JUMBTO_GPRECEIVER_ACTION);
                        sendBroadcast(intent);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Catching here matters because scheduleAtFixedRate drops all later runs once a run
            // throws.
            LogUnit.getInstance().logexception(ex);
        }
    }
}
