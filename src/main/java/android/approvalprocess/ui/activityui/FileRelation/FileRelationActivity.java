/*
 * mList holds the picked files and is the one list the adapter shows. Gallery picks go through a
 * compress-and-convert Rx chain, and document picks come back through onActivityResult; both end
 * in addItems. upload() takes a snapshot of the list and sends the files one at a time. It then
 * matches replies to files by position and removes the ones that went up.
 */
package android.approvalprocess.ui.activityui.FileRelation;

import android.approvalprocess.R;
import android.approvalprocess.adapter.FileRelationAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.FileItem;
import android.approvalprocess.entities.FileUploadRequest;
import android.approvalprocess.entities.FileUploadResponse;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.FileUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.ListUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

/**
 * 文件上传: the folder id comes from the scanned QR text (extra "ID"). Images (compressed) and
 * documents picked here are listed, a row's delete icon drops it, and 上传 sends each one by
 * FileUpload into that folder. Files that went up leave the list; when all did, the screen closes.
 */
public class FileRelationActivity extends BaseListActivity {
    /**
     * Request code for the LFilePicker screen. onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_FILE = 1000;
    /**
     * Null when the starting intent has no "ID" extra. upload() copies it into every request as it
     * stands.
     */
    private String folderID;
    /**
     * Owned by this screen and edited in place by delete, add and upload. setData is called after
     * each change so the rows match it.
     */
    private final List<FileItem> mList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_file_relation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("文件上传");
        folderID = getIntent().getStringExtra("ID");
        findViewById(R.id.iv_image).setOnClickListener(onClickListener);
        findViewById(R.id.iv_file).setOnClickListener(onClickListener);
        findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        FileRelationAdapter fileAdapter = new FileRelationAdapter(R.layout.approve_main_item);
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position is used directly as an index into mList, so the adapter's rows must stay in
            // mList's order.
            if (view.getId() == R.id.ic_delete) {
                mList.remove(position);
                setData(mList, false);
            }
        });
        return fileAdapter;
    }

    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    /**
     * Nothing to fetch: the list holds only what the user picked.
     */
    @Override
    protected void getRemoteData() {
        mSwipeRefreshLayout.refresh(false);
    }

    private final View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.iv_image) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> paths) {
                            // Luban's get() compresses one path and returns a list, and only its
                            // first file becomes the image item. toList() gathers the whole batch,
                            // so picking three images calls addItems once with three items. If
                            // compression throws, the chain ends and none of that batch is added.
                            Flowable.fromIterable(paths)
                                    .map(p -> toItem(Luban.with(FileRelationActivity.this).load(p).get().get(0), 1))
                                    .toList().toFlowable()
                                    .compose(RxSchedulers.io_main())
                                    .as(RxLifecycleUtils.bindLifecycle(FileRelationActivity.this))
                                    .subscribe(new RxSubscriber<List<FileItem>>() {
                                        @Override
                                        public void onSuccess(List<FileItem> items) {
                                            addItems(items);
                                        }
                                    });
                        }
                    });
        } else if (v.getId() == R.id.iv_file) {
            // Opens in the Download folder with a size filter of 204800000 bytes (about 195 MB).
            // The chosen paths come back to onActivityResult under REQUEST_FILE.
            new LFilePicker()
                    .withActivity(this)
                    .withRequestCode(REQUEST_FILE)
                    .withStartPath("/storage/emulated/0/Download")
                    .withIsGreater(false)
                    .withFileSize(204800000L)
                    .start();
        } else if (v.getId() == R.id.tv_submit) {
            upload();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed file-picker result with data is handled; cancelled or unrelated results
        // are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FILE && data != null) {
            List<String> paths = data.getStringArrayListExtra("paths");
            if (ListUtils.isEmpty(paths)) return;
            List<FileItem> items = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                // A path whose file no longer exists is dropped without a message. If none are
                // left, addItems gets an empty list and the view is simply redrawn.
                if (file.exists()) items.add(toItem(file, 2));
            }
            addItems(items);
        }
    }

    /**
     * type 1 = image, 2 = document, as FileItem has it.
     */
    private FileItem toItem(File file, int type) {
        FileItem item = new FileItem();
        item.setPath(file.getPath());
        item.setName(FileUtils.getFileName(file.getPath()));
        item.setSize(FileUtils.getReadableFileSize(file.length()));
        // Every image gets one fixed icon, while a document's icon is chosen from its path. The
        // size is stored already formatted for display.
        item.setIcon(type == 1 ? R.drawable.ic_file_image : FileUtils.getFileResorceId(file.getPath()));
        item.setType(type);
        return item;
    }

    private void addItems(List<FileItem> items) {
        // Duplicates are not checked, so a file picked twice is listed and uploaded twice.
        mList.addAll(items);
        setData(mList, false);
    }

    /**
     * One FileUpload per file, in list order, so the i-th reply belongs to the i-th file.
     */
    private void upload() {
        if (mList.isEmpty()) {
            ToastUtils.ShortToast(getApplicationContext(), "请先添加图片或文件");
            return;
        }
        // The reply loop indexes this copy, so a row deleted from mList during the upload cannot
        // shift which reply belongs to which file.
        List<FileItem> files = new ArrayList<>(mList);
        // Read again on each upload; it is "" when no user ID is stored.
        String userId = PreferencesUtils.getString(getApplicationContext(), "USERID", "");
        showLoadingDialog();
        Flowable.fromIterable(files)
                .concatMap(item -> {
                    File f = new File(item.getPath());
                    // Images go out as image/jpg and everything else as application/octet-stream.
                    // The file part is named "multipartFiles".
                    RequestBody body = RequestBody.create(
                            MediaType.parse(item.getType() == 1 ? "image/jpg" : "application/octet-stream"), f);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFiles", f.getName(), body);
                    FileUploadRequest request = new FileUploadRequest();
                    request.setFolderID(folderID);
                    request.setUserID(userId);
                    // Each file is sent with two text parts: the action name "FileUpload" and the
                    // folder/user request as JSON.
                    return RetrofitUtils.getInstance().create(ApiService.class)
                            .FileUpload(RetrofitUtils.toRequestBody("FileUpload"),
                                    RetrofitUtils.toRequestBody(GsonUtils.toJson(request)), part);
                })
                .toList().toFlowable()
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<List<FileUploadResponse>>() {
                    @Override
                    public void onSuccess(List<FileUploadResponse> results) {
                        String error = null;
                        for (int i = 0; i < results.size(); i++) {
                            // Only failures set error, and only the first one. Later failures keep
                            // the first message.
                            if (results.get(i).isSuccess()) mList.remove(files.get(i));
                            else if (error == null) error = results.get(i).getErrorMsg();
                        }
                        // error is still null only when every reply succeeded. In that case
                        // RESULT_OK is returned to the caller and the screen closes.
                        if (error == null) {
                            ToastUtils.ShortToast(getApplicationContext(), "上传成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.ShortToast(getApplicationContext(), error);
                            // After a partial failure, only the first failure's message is shown,
                            // and the list is redrawn holding the files that did not go up.
                            setData(mList, false);
                        }
                    }

                    @Override
                    protected void onComplete(String code) {
                        // Hides the loading dialog that upload() showed before starting the chain.
                        hideLoadingDialog();
                    }
                });
    }
}
