/*
 * Screen for submitting one of three actions on a workflow task: feedback to earlier approvers,
 * agree, or refuse. The mode comes from the launching bundle, along with the task data and, for
 * agree or refuse, a prepared request JSON. The user may attach up to three files, either
 * documents from a file picker or compressed gallery images; these are collected in mList and
 * shown in the list adapter. On submit, the input is checked and the form is saved straight away
 * if there are no attachments. Otherwise each attachment is uploaded under a shared folder ID
 * first, and the save that follows refers to them. On success the screen sets a result, posts a
 * refresh event and closes.
 */
package android.approvalprocess.ui.activityui.oa;

import android.approvalprocess.R;
import android.approvalprocess.adapter.ApproveMainAdapter;
import android.approvalprocess.adapter.TaskFeedBackTagAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.ApproveRequestEntity;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.FeedbackParamEntity;
import android.approvalprocess.entities.FeedbackRequestEntity;
import android.approvalprocess.entities.FileItem;
import android.approvalprocess.entities.FileUploadRequest;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.OperationDataEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.ui.activityui.ImageGallyActivity;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.FileUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.ListUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.tencent.smtt.sdk.QbSdk;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

public class TaskFeedBackMainActivity extends BaseListActivity {
    /**
     * Page modes, read from the bundle key "KEY" into pageId; they select the title, hint,
     * validation and which request is built on submit.
     */
    public static final int TASK_FEEDBACK=1;
    public static final int TASK_AGREE=2;
    public static final int TASK_REFUNCE=3;
    FeedbackParamEntity entity;
    /**
     * Holds one of the TASK_* modes; if no bundle is passed it stays 0, so none of the mode
     * branches apply.
     */
    int pageId;
    TextView tvApproveTitle;
    TextView tvFeedBackUserList;
    EditText etApprove;
    ImageView ivFile;
    ImageView ivImage;
    TagFlowLayout tagFlowLayout;
    TextView tvSubmit;
    ApproveMainAdapter adapter;
    /**
     * Request code given to the document picker and matched in onActivityResult; images return
     * through a callback instead.
     */
    private final int REQUESTCODE_FROM_ACTIVITY=1000;
    private final int REQUESTCODE_IMAGE_FROM_ACTIVITY=1001;
    /**
     * Upper limit on attachments, checked against mList.size() before either picker opens and used
     * to cap how many can be picked.
     */
    private  final int MAX_FILE=3;
    /**
     * Attachments added by both pickers; its size drives the MAX_FILE limit.
     */
    List<FileItem> mList;
    /**
     * Caller-built approve request as JSON, used only in agree and refuse modes, where only its
     * content, folder and file count are overwritten before saving.
     */
    String feedJson;
    /**
     * One folder ID per submission with attachments. Every attachment upload and the final save of
     * that submission share it, so the saved record can refer to all of its files through FolderID.
     * Each submission gets a new UUID, so files from an earlier attempt are never grouped with a new
     * submission.
     */
    private String folderID = UUID.randomUUID().toString();
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_feedback_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The list only shows local attachments and getRemoteData fetches nothing, so
        // pull-to-refresh is turned off.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        tvApproveTitle=findViewById(R.id.tv_approve_title);
        tvFeedBackUserList=findViewById(R.id.tv_feedback_user_list);
        etApprove=findViewById(R.id.et_approve);
        ivFile=findViewById(R.id.iv_file);
        ivImage=findViewById(R.id.iv_image);
        tvSubmit=findViewById(R.id.tv_submit);
        tagFlowLayout=findViewById(R.id.tag_flow_layout);
        ivFile.setOnClickListener(onClickListener);
        ivImage.setOnClickListener(onClickListener);
        tvSubmit.setOnClickListener(onClickListener);
        if (bundle!=null){
            entity=bundle.getParcelable("DATA");
            pageId=bundle.getInt("KEY");
            feedJson=bundle.getString("json");
            if (pageId==TASK_FEEDBACK){
                tvTitle.setText("流程反馈");
                tvApproveTitle.setText(entity.TaskTitle);
                etApprove.setHint("请输入反馈内容");
            }else if (pageId==TASK_AGREE||pageId==TASK_REFUNCE){
                tvTitle.setText(pageId==TASK_AGREE?"同意":"拒绝");
                tvApproveTitle.setText(bundle.getString("title"));
                etApprove.setHint("请输入处理意见");
            }
            // Tag list and label start hidden in every mode; only feedback mode shows them again
            // below.
            tagFlowLayout.setVisibility(View.GONE);
            tvFeedBackUserList.setVisibility(View.GONE);
        }
        // In feedback mode the approver tags are shown, unless the history approver list is empty,
        // in which case there is no one to pick and they are hidden again.
        if (pageId==TASK_FEEDBACK){
            // The tag adapter is built on the same history list that submit indexes into, so a
            // selected tag position maps straight to a UserEntity.
            TaskFeedBackTagAdapter tagAdapter=new TaskFeedBackTagAdapter(TaskFeedBackMainActivity.this,entity.getHistoryApproveUsers());
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setVisibility(View.VISIBLE);
            tvFeedBackUserList.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(entity.HistoryApproveUsers)){
                tagFlowLayout.setVisibility(View.GONE);
                tvFeedBackUserList.setVisibility(View.GONE);
            }
        }
        // Created after the views are set up; both picker results append to it.
        mList=new ArrayList<>();
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Kept in a field because submit reads the attachments to upload from adapter.getData(),
        // which reflects deletions.
        adapter=new ApproveMainAdapter(R.layout.approve_main_item);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        return adapter;
    }

    @Override
    protected void getRemoteData() {
        // Only clears the refresh indicator, since this screen loads no remote list.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        // Images open in the gallery viewer as a one-item list starting at index 0; any other file
        // goes to the QbSdk file reader.
        FileItem fileItem = (FileItem) adapter.getItem(position);
        if(FileUtils.isImage(fileItem.getPath())){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(fileItem.getPath());
            Intent intent = new Intent(this, ImageGallyActivity.class);
            intent.putExtra("ID", 0);
            intent.putStringArrayListExtra("COMMON", arrayList);
            startActivity(intent);
        }else{
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("style", "1");
            params.put("local", "true");
            params.put("topBarBgColor", "#f75742");
            QbSdk.canOpenFile(this, fileItem.getPath(), rs -> {
                if (rs) {
                    HashMap<String, String> params1 = new HashMap<String, String>();
                    params1.put("style", "1");
                    params1.put("local", "true");
                    QbSdk.openFileReader(this, fileItem.getPath(), params1, s -> {
                        // The reader is closed when its callback reports one of these end or error
                        // states.
                        if ("openFileReader open in QB".equals(s) || "filepath error".equals(s)
                                || "TbsReaderDialogClosed".equals(s) || "fileReaderClosed".equals(s)) {
                            QbSdk.closeFileReader(this);
                        }
                    });
                } else {
                    // When QbSdk cannot open the file, a system content chooser is started with
                    // request code 1, which matches no case in onActivityResult, so nothing is
                    // done with its result.
                    Intent target = new Intent(Intent.ACTION_GET_CONTENT);
                    target.setType("*/*");
                    target.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(target, 1);
                }
            });
        }
    }

    /**
     * 选择文件的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_FROM_ACTIVITY:
                    // REQUESTCODE_FROM_ACTIVITY is the file picker started from the attachment button. Its
                    // result carries the chosen paths under "paths".
                    List<String> list = data.getStringArrayListExtra("paths");
                    // Each returned path becomes a type 2 document FileItem with name, readable
                    // size and type icon. A path whose file no longer exists still yields an empty
                    // FileItem, so two picked paths always add two items.
                    Flowable.fromIterable(list)
                            .map(v ->{
                                File file=new File(v);
                                if (file.exists()){
                                    FileItem fileItem = new FileItem();
                                    fileItem.setPath(file.getPath());
                                    fileItem.setName(FileUtils.getFileName(file.getPath()));
                                    fileItem.setSize(FileUtils.getReadableFileSize(file.length()));
                                    fileItem.setIcon(FileUtils.getFileResorceId(file.getPath()));
                                    fileItem.setType(2);
                                    return fileItem;
                                }else {
                                    return new FileItem();
                                }
                            })
                            .compose(RxSchedulers.io_main())
                            .toList()
                            .subscribe(items -> {
                                mList.addAll(items);
                                setData(mList,false);
                            });
            }
        }
    }
    /**
     * Shared handler for the attach-file, attach-image and submit views, told apart by view id.
     */
    View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.iv_file) {
            //附件最多上传3个
            if (mList.size() >= MAX_FILE) {
                ToastUtils.LongToast(TaskFeedBackMainActivity.this, String.format("附件最多上传%s个", MAX_FILE));
                return;
            }
            //选择文件
            new LFilePicker()
                    .withActivity(TaskFeedBackMainActivity.this)
                    .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                    .withFileSize(3)
                    .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                    .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                    .withFileFilter(new String[]{".txt", ".doc",".docx", ".xls",".xlsx", ".ppt",".pptx"})
                    .withFileSize(204800000L)//指定文件大小
                    .withMaxNum(MAX_FILE - mList.size())//最大可选择的文件数
                    .start();
        } else if (v.getId() == R.id.iv_image) {
            //附件最多上传3个
            if (mList.size() >= MAX_FILE) {
                ToastUtils.LongToast(TaskFeedBackMainActivity.this, String.format("附件最多上传%s个", MAX_FILE));
                return;
            }
            //调取图片选择框
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(MAX_FILE - mList.size())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> list) {
                            Flowable.fromIterable(list)
                                    .map(v -> {
                                        // Luban's get() compresses synchronously, so this map runs
                                        // on the io scheduler set below; only the first output
                                        // file is used for each picked path.
                                        List<File> files = Luban.with(TaskFeedBackMainActivity.this)
                                                .load(v)
                                                .get();
                                        File file = files.get(0);
                                        FileItem fileItem = new FileItem();
                                        fileItem.setPath(file.getPath());
                                        fileItem.setName(FileUtils.getFileName(file.getPath()));
                                        fileItem.setSize(FileUtils.getReadableFileSize(file.length()));
                                        fileItem.setIcon(R.drawable.ic_file_image);
                                        // Type 1 marks an image, which submit uploads as
                                        // image/jpg; type 2 documents go as octet-stream.
                                        fileItem.setType(1);
                                        return fileItem;
                                    })
                                    .toList()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(TaskFeedBackMainActivity.this)))
                                    .subscribe(items -> {
                                        mList.addAll(items);
                                        setData(mList,false);
                                    }, throwable -> ToastUtils.ShortToast(getApplicationContext(), "请重试"));
                        }
                    });
        } else if (v.getId() == R.id.tv_submit) {
            // Feedback and refuse require text; agree may be submitted without an opinion.
            // Feedback also needs at least one selected approver.
            if (pageId==TASK_FEEDBACK|| pageId==TASK_REFUNCE) {
                String msg=   pageId==TASK_FEEDBACK? "请填写反馈内容":"请填写处理意见";
                //验证数据，提交请求
                if (StringUtils.isEmpty(getText(etApprove))) {
                    ToastUtils.ShortToast(getApplicationContext(), msg);
                    return;
                }
                if (pageId==TASK_FEEDBACK&&ObjectUtils.isEmpty(tagFlowLayout.getSelectedList())) {
                    ToastUtils.ShortToast(TaskFeedBackMainActivity.this,"请选择反馈人员");
                    return;
                }
            }
            // The loading dialog is shown before either path below and is hidden in the handlers
            // of the attachment path.
            showLoadingDialog();
            // Taken from the adapter rather than mList, so items removed with the delete button
            // are not uploaded.
            List<FileItem> data = adapter.getData();
            //无附件
            if (ListUtils.isEmpty(data)) {
                // The single dummy item only serves to build the request and call the API on the
                // io scheduler.
                Disposable disposable = Flowable.just(1)
                        .flatMap(new Function<Integer, Publisher<BaseResult>>() {
                            @Override
                            public Publisher<BaseResult> apply(Integer integer) throws Exception {
                                String json="";
                                String requestEnum="";
                                if (pageId==TASK_FEEDBACK){
                                    FeedbackRequestEntity requestEntity=new FeedbackRequestEntity();
                                    OperationDataEntity operationDataEntity=new OperationDataEntity();
                                    operationDataEntity.TodoID=entity.TodoID;
                                    // The current user ID is read from preferences under "USERID".
                                    operationDataEntity.UserID= PreferencesUtils.getString(TaskFeedBackMainActivity.this,"USERID");
                                    operationDataEntity.Content=getText(etApprove);
                                    requestEntity.OperationData=operationDataEntity;
                                    // Selected tag positions index the history approver list, and
                                    // the matching user IDs are joined with commas in the set's
                                    // iteration order; e.g. positions 0 and 2 of users with IDs a,
                                    // b and c give "a,c".
                                    if(tagFlowLayout.getSelectedList().size()>0) {
                                        List<String> feedBackUserIds = new ArrayList<>();
                                        for (int v : tagFlowLayout.getSelectedList()) {
                                            UserEntity userEntity = entity.getHistoryApproveUsers().get(v);
                                            feedBackUserIds.add(userEntity.getUserID());
                                        }
                                        requestEntity.FeedbackUserIDs = TextUtils.join(",", feedBackUserIds);
                                    }
                                    requestEnum=RequestEnum.FeedbackSubmit.getValue();
                                    json=GsonUtils.toJson(requestEntity);
                                }else if (pageId==TASK_AGREE||pageId==TASK_REFUNCE) {
                                    // The caller's prepared request is parsed again on every
                                    // submit, and only its content is replaced with the typed
                                    // opinion.
                                    ApproveRequestEntity approveRequestEntity=GsonUtils.fromJson(feedJson,ApproveRequestEntity.class);
                                    approveRequestEntity.OperationData.Content=getText(etApprove);
                                    requestEnum=RequestEnum.ApproveHandle.getValue();
                                    json=GsonUtils.toJson(approveRequestEntity);
                                }
                                // Both modes save through the same SaveData call; the request name
                                // selects feedback submit or approve handling.
                                return RetrofitUtils.getInstance().create(ApiService.class)
                                        .SaveData(requestEnum,json);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribeWith(new RxSubscriber<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult result) {
                                ToastUtils.ShortToast(getApplicationContext(), "提交成功");
                                // The result code tells the caller that a submission went through,
                                // and the RefreshEvent lets other subscribers reload.
                                setResult(PariKeys.ActivityResultCodeForFeedback);
                                EventBus.getDefault().post(new RefreshEvent("ERPREFRESH"));
                               finish();
                            }
                        });
            } else {
                // A fresh UUID for every submission with attachments, set before any upload reads
                // it.
                folderID = UUID.randomUUID().toString();
                Flowable.fromIterable(data)
                        .flatMap(file -> {
                            String userId = PreferencesUtils.getString(getApplicationContext(), "USERID", "");
                            MultipartBody.Part part = null;
                            if (file.getType() == 1) {
                                File f = new File(file.getPath());
                                //封装到RequestBody
                                //第一个参数文件类型，第二个参数是文件
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), f);
                                //封装到MultipartBody中
                                //第一个参数要和你请求的参数一致，第二个参数是自定义文件名，第三个参数是创建的requestBody
                                part = MultipartBody.Part.createFormData("multipartFiles", f.getName(), requestBody);
                            } else if (file.getType() == 2) {
                                File f = new File(file.getPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                                part = MultipartBody.Part.createFormData("multipartFiles", f.getName(), requestBody);
                            }
                            FileUploadRequest request = new FileUploadRequest();
                            request.setFolderID(folderID);
                            request.setUserID(userId);
                            String s = new Gson().toJson(request);
                            return RetrofitUtils.getInstance().create(ApiService.class)
                                    .FileUpload(RetrofitUtils.toRequestBody("FileUpload"),
                                            RetrofitUtils.toRequestBody(s),
                                            part);
                        })
                        .toList()
                        .toFlowable()
                        .flatMap(new Function<List<FileUploadResponse>, Publisher<BaseResult>>() {
                            @Override
                            public Publisher<BaseResult> apply(List<FileUploadResponse> fileUploadResponse) throws Exception {
                                String json="";
                                String requestEnum="";
                                if (pageId==TASK_FEEDBACK){
                                    FeedbackRequestEntity requestEntity=new FeedbackRequestEntity();
                                    OperationDataEntity operationDataEntity=new OperationDataEntity();
                                    operationDataEntity.TodoID=entity.TodoID;
                                    operationDataEntity.UserID= PreferencesUtils.getString(TaskFeedBackMainActivity.this,"USERID");
                                    operationDataEntity.Content=getText(etApprove);
                                    operationDataEntity.FolderID=folderID;
                                    // The file count is the number of upload responses, which
                                    // equals the number of attachments, e.g. three uploads give
                                    // FileCount 3.
                                    operationDataEntity.FileCount=fileUploadResponse.size();
                                    requestEntity.OperationData=operationDataEntity;
                                    if(tagFlowLayout.getSelectedList().size()>0) {
                                        List<String> feedBackUserIds = new ArrayList<>();
                                        for (int v : tagFlowLayout.getSelectedList()) {
                                            UserEntity userEntity = entity.getHistoryApproveUsers().get(v);
                                            feedBackUserIds.add(userEntity.getUserID());
                                        }
                                        requestEntity.FeedbackUserIDs = TextUtils.join(",", feedBackUserIds);
                                    }
                                    requestEnum=RequestEnum.FeedbackSubmit.getValue();
                                    json=GsonUtils.toJson(requestEntity);
                                }else if (pageId==TASK_AGREE||pageId==TASK_REFUNCE) {
                                    ApproveRequestEntity approveRequestEntity=GsonUtils.fromJson(feedJson,ApproveRequestEntity.class);
                                    approveRequestEntity.OperationData.Content=getText(etApprove);
                                    approveRequestEntity.OperationData.FolderID=folderID;
                                    approveRequestEntity.OperationData.FileCount=fileUploadResponse.size();
                                    requestEnum=RequestEnum.ApproveHandle.getValue();
                                    json=GsonUtils.toJson(approveRequestEntity);
                                }
                                return RetrofitUtils.getInstance().create(ApiService.class)
                                        .SaveData(requestEnum,json);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(result -> {
                            // A save the server rejects keeps the screen open, shows the server's
                            // message and hides the dialog so the user can retry.
                            if (result.isSuccess()) {
                                ToastUtils.ShortToast(getApplicationContext(), "提交成功");
                                hideLoadingDialog();
                                setResult(PariKeys.ActivityResultCodeForFeedback);
                                EventBus.getDefault().post(new RefreshEvent("ERPREFRESH"));
                                finish();
                            } else {
                                ToastUtils.ShortToast(getApplicationContext(), result.getErrorMsg());
                                hideLoadingDialog();
                            }
                        }, throwable -> {
                            ToastUtils.ShortToast(getApplicationContext(), "请重试");
                            hideLoadingDialog();
                        });
            }
        }
    };
    /**
     * Deleting removes the row from the adapter, which is the source for upload on submit.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=(adapter,view,position)->{
        if (view.getId()==R.id.ic_delete){
            adapter.remove(position);
        }
    };
}
