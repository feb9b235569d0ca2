/*
 * Static helpers that vibrate the device through the activity's Vibrator service, either for a
 * fixed time or by a pattern; a null activity does nothing.
 */
package android.slcore;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrationUtils {
    /**
     * 震动手机的方法
     *
     * @param currentActivity
     * @param vibratorvalue   --震动的毫秒数时间
     */
    public static void VibrationTip(Activity currentActivity, long vibratorvalue) {
        if (currentActivity == null) return;
        //获取Vibrator震动服务
        Vibrator vibrator = (Vibrator) currentActivity.getSystemService(Service.VIBRATOR_SERVICE);
        //震动指定毫秒
        vibrator.vibrate(vibratorvalue);
    }

    /**
     * 根据数组震动
     *
     * @param vibpressvalue  --震动模式数组
     * @param isnormalcircle --是否重复震动
     */
    public static void VibrationTip(Activity currentActivity, long[] vibpressvalue, Boolean isnormalcircle) {
        if (currentActivity == null || ObjectJudge.isNullOrEmpty(vibpressvalue)) return;
        //获取Vibrator震动服务
        Vibrator vibrator = (Vibrator) currentActivity.getSystemService(Service.VIBRATOR_SERVICE);
        //按模式数组震动
        vibrator.vibrate(vibpressvalue, isnormalcircle ? 1 : -1);
    }
}
