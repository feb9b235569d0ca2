/*
 * Posts status-bar notifications with a short sound and removes them by id. notifyToRemind runs on
 * a new thread. It starts the default notification sound through ring, waits two seconds, builds
 * an Intent that carries the id and count to the target class, posts the notification, and finally
 * stops the sound. delNotify cancels a notification using the id it was posted with.
 */
package android.slcore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

/**
 * 通知帮助类      
 * @Description NotifyHelper 
 *
 */
public class NotifyHelper {
    /**
     * 响铃设置     
     * @param context
     * @throws Exception
     */
    private static MediaPlayer ring(Context context) throws Exception, IOException {
        // A null context gives a null player, which the caller's finally check tolerates.
        if (context == null) {
            return null;
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mPlayer = new MediaPlayer();
        mPlayer.setDataSource(context, uri);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When the notification stream is muted, the player is returned without being prepared or
        // started.
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // Looping keeps the sound going until the caller stops it, so its length is set by the
            // caller's wait.
            mPlayer.setLooping(true);
            mPlayer.prepare();
            mPlayer.start();
        }
        return mPlayer;
    }

    /**
     * 新消息发送提醒     
     * @param  context 上下文
     * @param  ico 消息显示图标
     * @param  cls 点击后跳转到的类
     * @param  notifyId 通知ID
     * @param  notifyTitle 自定义通知标题
     * @param  notifyContent 自定义显示内容
     * @param  notifyCount   通知数量
     */
    public static void notifyToRemind(final Context context, final int ico, final Class<?> cls,
            final int notifyId, final String notifyTitle, final String notifyContent,
            final int notifyCount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaPlayer mp = null;
                try {
                    NotificationManager nm = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The displayed time is set two seconds ahead, matching the sleep before
                    // posting.
                    long when = System.currentTimeMillis() + (2 * 1000);

                    mp = ring(context);
                    // Lets the sound play for about two seconds before the notification is shown.
                    // The finally block then stops it.
                    Thread.sleep(1000 * 2);

                    Intent intent = new Intent(context, cls);
                    Bundle nb = new Bundle();
                    // The extras are stored as strings, so the target must read them with
                    // getString.
                    nb.putString("NotifyId", notifyId + "");
                    nb.putString("NotifyCount", notifyCount + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(nb);
                    // A fresh random request code on each call keeps each PendingIntent distinct,
                    // so a later notification does not replace an earlier one's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,
                            GlobalUtils.getHashCodeByUUID(), intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    Notification notification = new Notification.Builder(context).setSmallIcon(ico)
                            .setWhen(when).setContentTitle(notifyTitle)
                            .setContentText(notifyContent).setContentIntent(pendingIntent)
                            .setAutoCancel(true).getNotification();

                    // Posting with an id that is already showing replaces that notification.
                    nm.notify(notifyId, notification);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success or failure, so a started loop does not keep playing.
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                    }
                }
            }
        }).start();
    }

    /**
     * 新消息发送提醒     
     * @param  context 上下文
     * @param  ico 消息显示图标
     * @param  cls 点击后跳转到的类
     * @param  notifyId 通知ID
     * @param  notifyTitle 自定义通知标题
     * @param  notifyContent 自定义显示内容   
     */
    public static void notifyToRemind(final Context context, final int ico, final Class<?> cls,
            final int notifyId, final String notifyTitle, final String notifyContent) {
        // The notification count defaults to 0.
        notifyToRemind(context, ico, cls, notifyId, notifyTitle, notifyContent, 0);
    }

    /**
     * 删除一条消息提示    
     * @param  context 上下文
     * @param  notifyId 消息ID
     */
    public static void delNotify(Context context, int notifyId) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted with that id. An id with no matching notification does
        // nothing.
        nm.cancel(notifyId);
    }
}
