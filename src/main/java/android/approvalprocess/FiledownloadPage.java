package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean.FilesBean;
import android.approvalprocess.ui.activityui.tbs.PreviewActivity;
import android.approvalprocess.utils.FilePreviewUtil;
import android.approvalprocess.utils.PariKeys;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.serializable.Dict;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.library.db.AppDatabase;
import com.android.library.db.table.FileDownload;
import com.android.library.mvvm.BaseActivity;
import com.android.library.service.DownLoadService;
import com.android.library.util.FileUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.Flowable;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * 附件下载: one file, given as "DATA" (FilesBean) or as its JSON under PariKeys.filedownDatekey.
 * It is downloaded through DownLoadService (which records it in the FileDownload table) from its
 * url, or from the download address by file id, and then opened in PreviewActivity. A file
 * downloaded before that is still on the device opens without a new download.
 */
public class FiledownloadPage extends BaseActivity {
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvOpen;
    private TextView tvOther;
    private ProgressBar pbDownload;
    private FilesBean file;
    /**
     * The file's id in the FileDownload table: the server's file id, or the url when there is none.
     */
    private String fileKey;
    private String savePath;
    private boolean bound = false;

    private final DownLoadService.DownLoadCallback callback = new DownLoadService.DownLoadCallback() {
        @Override
        public void progress(DownloadTask task, int progress) {
            pbDownload.setProgress(progress);
            tvStatus.setText(String.format("正在下载 %d%%", progress));
        }

        @Override
        public void complete(String uri) {
            downloaded(uri);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((DownLoadService.MyBinder) service).getService().setDownLoadCallback(callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Hands a local file to another app (chooser over ACTION_VIEW through the app's FileProvider).
     */
    public static void openFile(Context context, File file) {
        Intent intent = FilePreviewUtil.getWordFileIntent(context, file.getAbsolutePath());
        context.startActivity(Intent.createChooser(intent, "打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.filedownloadpage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("附件下载");
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_title);
        tvStatus = findViewById(R.id.tv_status);
        tvOpen = findViewById(R.id.tv_open);
        tvOther = findViewById(R.id.tv_other);
        pbDownload = findViewById(R.id.pb_download);
        tvOpen.setOnClickListener(v -> preview(savePath));
        tvOther.setOnClickListener(v -> openFile(this, new File(savePath)));
    }

    @Override
    protected void initData() {
        super.initData();
        file = bundle.getParcelable("DATA");
        if (file == null) {
            file = BaseGsonEntity.FromJson(bundle.getString(PariKeys.filedownDatekey), FilesBean.class);
        }
        String name = file.getFileName();
        fileKey = StringUtils.isEmpty(file.getFileId()) ? file.getUrl() : file.getFileId();
        savePath = new File(getExternalFilesDir("download"), name).getPath();
        tvName.setText(name);
        ivIcon.setImageResource(FileUtils.getFileResorceId(name));
        tvStatus.setText("正在检查文件...");
        Flowable.fromCallable(() -> AppDatabase.getInstance(this).getFileDownloadDao().getFile(fileKey))
                .compose(RxSchedulers.<List<FileDownload>>io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<List<FileDownload>>() {
                    @Override
                    public void onSuccess(List<FileDownload> list) {
                        // Newest record first; one whose file is gone is downloaded again.
                        for (FileDownload item : list) {
                            if (new File(item.getPath()).exists()) {
                                savePath = item.getPath();
                                downloaded(savePath);
                                return;
                            }
                        }
                        download();
                    }
                });
    }

    private void download() {
        String url = file.getUrl();
        if (StringUtils.isEmpty(url)) {
            url = downloadAddress() + "?fileid=" + URLEncoder.encode(file.getFileId());
        }
        if (new File(savePath).exists()) {
            // The name is taken by another file: this one goes into a folder of its own.
            File dir = new File(getExternalFilesDir("download"), Integer.toHexString(String.valueOf(fileKey).hashCode()));
            dir.mkdirs();
            savePath = new File(dir, file.getFileName()).getPath();
        }
        Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("ID", fileKey);
        intent.putExtra("KEY", url);
        intent.putExtra("DATA", savePath);
        tvStatus.setText("正在下载...");
        bound = bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private static String downloadAddress() {
        for (Dict<RequestUrlEnum, String> addr : MAApplication.getInstance().buildHttpRequestAddress()) {
            if (addr.getTKey() == RequestUrlEnum.DownloadUrl)
                return addr.getTValue();
        }
        return "";
    }

    private void downloaded(String path) {
        pbDownload.setProgress(100);
        tvStatus.setText("下载完成");
        tvOpen.setVisibility(View.VISIBLE);
        // Files that may not be passed on (share == false) stay in this app.
        tvOther.setVisibility(file.isShare() ? View.VISIBLE : View.GONE);
        preview(path);
    }

    private void preview(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        PreviewActivity.start(this, path, dot < 0 ? "" : name.substring(dot + 1).toLowerCase());
    }

    @Override
    protected void onDestroy() {
        // Unbinding stops the service, which cancels a download still running.
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
