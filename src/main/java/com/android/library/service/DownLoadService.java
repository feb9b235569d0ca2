/*
 * Downloads a file with OkDownload each time the service is started or bound, and records each
 * finished download in the app database. The caller passes the URL as "KEY", a file id as "ID" and
 * the save path as "DATA". init builds a task from these and tags it with the id and path, so the
 * shared listener can recover them when the task ends. Progress is reported as a whole percentage
 * and completion as the saved path, through a DownLoadCallback that a bound client sets via
 * MyBinder.getService(). Destroying the service cancels the most recent task.
 */
package com.android.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.db.AppDatabase;
import com.android.library.db.table.FileDownload;
import com.android.library.util.FileUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownLoadService extends Service{

    /**
     * Checked for null before each use, so progress and completion events that arrive before it is
     * set are not delivered.
     */
    public DownLoadCallback mDownLoadCallback;

    /**
     * Holds only the latest task. Each init with a non-empty KEY replaces it, and onDestroy
     * cancels only that one.
     */
    DownloadTask task;

    String id;

    String savePath;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The download is enqueued before the binder is returned, so early events can fire before
        // the client has called setDownLoadCallback.
        init(intent);
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void init(Intent intent) {
        if (intent != null) {
            // id and savePath are overwritten even when KEY is empty and no task is started.
            id = intent.getStringExtra("ID");
            String key = intent.getStringExtra("KEY");
            savePath = intent.getStringExtra("DATA");
            if (StringUtils.isEmpty(key)) return;
            File file = new File(savePath);
            // Progress callbacks come at most every 500 ms, and a file that is already complete is
            // downloaded again rather than skipped.
            task = new DownloadTask.Builder(key, file)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .build();
            // taskEnd reads index 0 as the file id and index 1 as the path, so this order must
            // match.
            task.setTag(new String[]{id, savePath});
            task.enqueue(listener);
            LogUtils.e("file","文件下载Service");

        }
    }

    DownloadListener4WithSpeed listener = new DownloadListener4WithSpeed() {
        // Set in infoReady and used in progress as the divisor. This listener is a single instance
        // shared by every task the service enqueues.
        private long totalLength;

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            LogUtils.e("file","开始执行下载任务");
        }

        /**
         * 获得文件大小
         */

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            totalLength = info.getTotalLength();
            LogUtils.e("file","获取文件大小："+totalLength);
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            LogUtils.e("file","connectStart");

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            LogUtils.e("file","connectEnd");

        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
            LogUtils.e("file","progressBlock");

        }

        /**
         * 下载进度
         */

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
            // The fraction done is turned into a whole percentage by truncation: 2,500,000 of
            // 10,000,000 bytes gives 0.25, which is reported as 25.
            float l = (float) currentOffset / totalLength;

            LogUtils.e("file","下载进度："+l);
            if(mDownLoadCallback!=null)
                mDownLoadCallback.progress(task, (int) (l*100));

        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
            LogUtils.e("file","blockEnd");
        }

        /**
         * 任务结束：成功or失败
         */
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
            LogUtils.e("taskEnd",realCause);
            LogUtils.e("taskEnd",realCause==null?"":realCause.getMessage());
            // Only a completed download is stored and reported; any other end cause is only
            // logged.
            if (cause == EndCause.COMPLETED) {
                String[] extras = (String[]) task.getTag();
                String taskPath = extras[1];
                FileDownload item = new FileDownload();
                item.setFileId(extras[0]);
                item.setPath(taskPath);
                item.setName(FileUtils.getFileName(taskPath));
                // Flowable.just(1) only triggers the insert. complete(taskPath) is called only
                // after the insert emits, and the returned string is ignored.
                Flowable.just(1)
                        .map(new Function<Integer, String>() {
                            @Override
                            public String apply(Integer integer) throws Exception {
                                AppDatabase.getInstance(DownLoadService.this).getFileDownloadDao().insert(item);
                                return "";
                            }
                        })
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<String>() {
                            @Override
                            public void onSuccess(String uri) {
                                if(mDownLoadCallback!=null) {
                                    mDownLoadCallback.complete(taskPath);
                                }
                            }
                        });

            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(task!=null){
            task.cancel();
        }
    }

    //自定义Binder

    public class MyBinder extends Binder {
        /**
         * Lets a client bound through onBind reach this instance so it can call
         * setDownLoadCallback.
         */
        public DownLoadService getService(){
            return DownLoadService.this; //返回Service对象
        }
    }


    public void setDownLoadCallback(DownLoadCallback DownLoadCallback){
        mDownLoadCallback = DownLoadCallback;
    }

    public interface DownLoadCallback{
        void progress(DownloadTask task, int progress);
        void complete(String uri);
    }

}
