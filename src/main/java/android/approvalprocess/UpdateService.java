/*
 * Downloads a new APK for the app and opens the system installer on it. Each start command posts a
 * "downloading" notification and prepares the target file under external storage. It then runs
 * updateRunnable on a new thread. That thread streams the file while updating the notification
 * text, and reports success or failure to updateHandler. The handler finishes the notification,
 * launches the install view on success, and stops the service.
 */
package android.approvalprocess;

import android.app.Notification;
import android.app.Service;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.constants.AppConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.slcore.utils.NotifyUtils;

import com.android.library.util.rx.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新程序服务
 */
public class UpdateService extends Service {

    private MAApplication currapp = null;

    /**
     * The server base URL comes from a system property when it is set, falling back to
     * AppConfig.APP_HTTP_URL; the APK path is appended to it.
     */
    private String updateUrl = System.getProperty(RetrofitUtils.SERVER_URL_KEY, AppConfig.APP_HTTP_URL) + "install/android.apk";
    private String Appname = "示例办公助手";
    /**
     * updateDir and updateFile are set in onStartCommand only when external storage is mounted;
     * otherwise both stay null.
     */
    private File updateDir = null;
    private File updateFile = null;
    private Notification updateNotification = null;

    /**
     * Values carried in Message.what from the download thread to updateHandler.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    public static String downloadDir = "app/download/";
    //通知工具
    NotifyUtils notify;
    int smallIcon;


    /**
     * Built during service construction on the main thread, so messages from the download thread
     * are handled there.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    notify.getcBuilder().setContentText("下载完成");
                    notify.sent();
                    Uri uri = Uri.fromFile(updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package-archive MIME type makes the system offer the installer for the
                    // downloaded file.
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    // Every branch ends with stopSelf, so one handled message ends the service.
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    notify.getcBuilder().setContentText("下载失败");
                    notify.sent();
                    stopSelf();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {

        currapp = (MAApplication) getApplication();
        smallIcon = R.drawable.appicon;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int MSG_NUM = -196;

        // A new NotifyUtils is built on every start command, with the application context and
        // MSG_NUM, and reused by the handler and the download loop.
        notify = new NotifyUtils(getApplicationContext(), MSG_NUM);
        notify.notify_normal_singline(null,
                smallIcon,
                "开始下载",
                Appname,
                "正在下载中",
                false,
                false,
                false);


        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(Environment.getExternalStorageDirectory(), downloadDir);
            updateFile = new File(updateDir.getPath(), "android.apk");
            // Any leftover APK is deleted so the new download starts from an empty file.
            if (updateFile.exists()) {
                updateFile.delete();
            }
        }

        updateRunnable u = new updateRunnable();
        new Thread(u).start();
        // Returns the base class's result without waiting; the download continues on the new
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }

    /***
     *
     * 下载安装包
     *
     * @param downloadUrl 下载地址
     * @param saveFile    存储文件
     * @return 返回下载文件大小
     * @throws Exception
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        // Holds the next progress threshold, in percent, as multiples of 10.
        int downloadCount = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length; the value is used as
            // the divisor for the percentage.
            updateTotalSize = httpConnection.getContentLength();
            // Only a 404 status is turned into an exception here; other statuses reach
            // getInputStream.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Opening with append false overwrites the file rather than adding to it.
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增加10才通知一次
                if ((downloadCount == 0)
                        || (int) (totalSize * 100 / updateTotalSize)
                        - 10 > downloadCount) {
                    downloadCount += 10;
                    notify.getcBuilder().setContentText("下载中..." + (int) totalSize * 100 / updateTotalSize + "%");
                    notify.sent();
                }
            }

        } finally {
            // Streams are closed even when reading throws, and the exception still reaches the
            // caller.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }

        }
        // The number of bytes actually written, not the Content-Length header.
        return totalSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the download off the main thread and reports back through a single Message.
     */
    class updateRunnable implements Runnable {
        /**
         * The message is taken from the handler when the runnable is created, and defaults to
         * DOWNLOAD_COMPLETE before the download starts.
         */
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                // If storage was not mounted, updateDir is null and this call throws; the catch
                // then reports DOWNLOAD_FAIL.
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                // 下载函数
                long downloadSize = downloadUpdateFile(updateUrl, updateFile);
                // The completion message is sent only when at least one byte was written.
                if (downloadSize > 0) {
                    // 下载成功
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from directory creation, file creation or the download becomes a
                // failure notification.
                message.what = DOWNLOAD_FAIL;
                // 下载失败
                updateHandler.sendMessage(message);
            }
        }
    }

}
