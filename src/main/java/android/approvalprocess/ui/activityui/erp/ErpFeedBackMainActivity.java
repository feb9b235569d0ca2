/*
 * Collects a text opinion, optional feedback recipients and up to three attachments for an ERP
 * task, then submits them as feedback, agree, reject or keep. initView reads the operation code,
 * the prepared ErpTaskOperationRequest, the history approvers and the task number from the bundle,
 * and these choose the title, hint and whether the recipient tags show. The two pickers and
 * onActivityResult turn chosen files into FileItem rows held in mList and shown by the adapter.
 * Submitting first validates the input. If the adapter holds rows, each is uploaded before the
 * request is saved; otherwise the request is saved directly, and a success sets RESULT_OK and
 * finishes.
 */
package android.approvalprocess.ui.activityui.erp;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.adapter.ApproveMainAdapter;
import android.approvalprocess.adapter.TaskFeedBackTagAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.ErpTaskOperationRequest;
import android.approvalprocess.entities.FileItem;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.NumberRequest;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.ui.activityui.ImageGallyActivity;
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

import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

/**
 * ERP任务操作页面
 */
public class ErpFeedBackMainActivity extends BaseListActivity {

    //反馈
    public static final int TASK_FEEDBACK = 1;

    //同意
    public static final int TASK_AGREE = 2;

    //拒绝
    public static final int TASK_REFUNCE = 3;

    //保留
    public static final int TASK_KEEP = 4;

    /**
     * Request code given to LFilePicker; onActivityResult only builds attachments for results
     * carrying this code.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private final int REQUESTCODE_IMAGE_FROM_ACTIVITY = 1001;
    /**
     * Attachment cap shared by both pickers: the size checks block a fourth item, and each picker
     * is limited to the slots left.
     */
    private final int MAX_FILE = 3;

    TextView tvApproveTitle;
    TextView tvFeedBackUserList;
    EditText etApprove;
    ImageView ivFile;
    ImageView ivImage;
    TextView tvSubmit;
    TagFlowLayout tagFlowLayout;
    ApproveMainAdapter adapter;
    /**
     * Attachments added by the pickers; the pickers' size checks read it, and it is handed to
     * setData after each batch is appended.
     */
    List<FileItem> mList;
    String number;
    int pageId;
    private String folderID = UUID.randomUUID().toString();
    /**
     * Approvers shown as recipient tags; TagFlowLayout selection indices are positions in this
     * list, so its order must match the order the tag adapter was built with.
     */
    ArrayList<UserEntity> historyApproveUsers = new ArrayList<>();
    /**
     * Request object passed in by the caller; submit fills Suggest, Number and, for feedback,
     * FeedbackUsers on it before serialising it to JSON.
     */
    ErpTaskOperationRequest request;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_feedback_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The list only shows local attachments and getRemoteData fetches nothing, so
        // pull-to-refresh is switched off.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        tvApproveTitle = findViewById(R.id.tv_approve_title);
        tvFeedBackUserList = findViewById(R.id.tv_feedback_user_list);
        etApprove = findViewById(R.id.et_approve);
        ivFile = findViewById(R.id.iv_file);
        ivImage = findViewById(R.id.iv_image);
        tvSubmit = findViewById(R.id.tv_submit);
        tagFlowLayout = findViewById(R.id.tag_flow_layout);

        ivFile.setOnClickListener(onClickListener);
        ivImage.setOnClickListener(onClickListener);
        tvSubmit.setOnClickListener(onClickListener);

        // Every extra is read only when the base class supplied a bundle; without one pageId stays
        // 0 and matches no operation code.
        if (bundle != null) {
            pageId = bundle.getInt("KEY");
            request = bundle.getParcelable("DATA");
            historyApproveUsers = bundle.getParcelableArrayList("APPROVEUSER");
            number = bundle.getString("NUMBER");
            if (pageId == TASK_FEEDBACK) {                       //流程反馈
                tvTitle.setText("流程反馈");
                etApprove.setHint("请输入反馈内容");
            } else if (pageId == TASK_AGREE || pageId == TASK_REFUNCE) { //同意、拒绝
                tvTitle.setText(pageId == TASK_AGREE ? "同意" : "拒绝");
                tvSubmit.setText(pageId == TASK_AGREE ? "同意" : "拒绝");
                etApprove.setHint("请输入处理意见");
            } else if (pageId == TASK_KEEP) {                  //保留
                tvTitle.setText("保留意见");
                etApprove.setHint("请输入处理意见");
            }
            tvApproveTitle.setText(bundle.getString("title"));
            // Recipient tags start hidden for every operation and are shown again below only for
            // feedback, the only operation that needs recipients.
            tagFlowLayout.setVisibility(View.GONE);
            tvFeedBackUserList.setVisibility(View.GONE);
        }

        if (pageId == TASK_FEEDBACK) {
            tagFlowLayout.setAdapter(new TaskFeedBackTagAdapter(this, historyApproveUsers));
            tagFlowLayout.setVisibility(View.VISIBLE);
            tvFeedBackUserList.setVisibility(View.VISIBLE);
        }
        // Starts empty on each creation, so attachments picked earlier are not restored after the
        // activity is recreated.
        mList = new ArrayList<>();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new ApproveMainAdapter(R.layout.approve_main_item);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        return adapter;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected void getRemoteData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        FileItem item = (FileItem) adapter.getItem(position);
        // Images open in the in-app gallery as a one-item list starting at index 0; every other
        // file goes to the QbSdk reader.
        if (FileUtils.isImage(item.getPath())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getPath());
            Intent intent = new Intent(this, ImageGallyActivity.class);
            intent.putExtra("ID", 0);
            intent.putStringArrayListExtra("COMMON", list);
            startActivity(intent);
        } else {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("style", "1");
            map.put("local", "true");
            map.put("topBarBgColor", "#f75742");

            // QbSdk reports asynchronously whether its reader can open the path; if it cannot, a
            // system file chooser is launched instead.
            QbSdk.canOpenFile(this, item.getPath(), b -> {
                if (b) {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("style", "1");
                    map1.put("local", "true");
                    QbSdk.openFileReader(this, item.getPath(), map1, s -> {
                        // Closes the reader once the callback reports that the file opened
                        // elsewhere, the path failed or the reader closed.
                        if ("openFileReader open in QB".equals(s) || "filepath error".equals(s)
                                || "TbsReaderDialogClosed".equals(s) || "fileReaderClosed".equals(s))
                            QbSdk.closeFileReader(this);
                    });
                } else {
                    //选择文件
                    Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent1.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                    intent1.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent1, 1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the document picker's result is handled here; images arrive through the
        // PictureSelector callback instead.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            // LFilePicker returns the chosen absolute paths under the "paths" extra, each mapped
            // to one FileItem.
            Flowable.fromIterable(data.getStringArrayListExtra("paths"))
                    .map(s -> {
                        File file = new File(s);
                        if (file.exists()) {
                            FileItem item = new FileItem();
                            item.setPath(file.getPath());
                            item.setName(FileUtils.getFileName(file.getPath()));
                            item.setSize(FileUtils.getReadableFileSize(file.length()));
                            item.setIcon(FileUtils.getFileResorceId(file.getPath()));
                            // Type 2 marks a document, so the upload step sends it as
                            // application/octet-stream.
                            item.setType(2);
                            return item;
                        } else {
                            // A path that no longer exists still yields a blank FileItem, so the
                            // count of new items matches the count of picked paths.
                            return new FileItem();
                        }
                    })
                    .compose(RxSchedulers.io_main())//两个线程跳转
                    .toList()
                    .subscribe(list -> {
                        // Appends the batch and hands the whole list back to the base list, so
                        // rows added earlier stay visible.
                        mList.addAll(list);
                        setData(mList, false);
                    });
        }
    }

    View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.iv_file) {           //选择附件文件
            // Both pickers refuse to open once three attachments are held, showing the cap in a
            // toast.
            if (mList.size() == MAX_FILE) {
                ToastUtils.LongToast(this, String.format("附件最多上传%s个", MAX_FILE));
                return;
            }
            // Opens in the Download folder and shows only the listed office and text extensions,
            // limited to the remaining slots; with one attachment held, at most two more can be
            // picked. The size filter with withIsGreater(false) keeps files under 200000 * 1024 =
            // 204,800,000 bytes.
            new LFilePicker()
                    .withActivity(this)
                    .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                    .withFileSize(MAX_FILE)
                    .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                    .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                    .withFileFilter(new String[]{".txt", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"})// 设置需要的后缀
                    .withFileSize(200000 * 1024)
                    .withMaxNum(MAX_FILE - mList.size())
                    .start();
        } else if (id == R.id.iv_image) {   //选择图片
            if (mList.size() == MAX_FILE) {
                ToastUtils.LongToast(this, String.format("附件最多上传%s个", MAX_FILE));
                return;
            }
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(MAX_FILE - mList.size())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> result) {
                            //压缩处理
                            Flowable.fromIterable(result)
                                    .map(s -> {
                                        // Luban compresses each picked image synchronously and
                                        // returns a list of files; get(0) takes the single result
                                        // for the one path loaded. This runs on the io thread
                                        // because of subscribeOn below.
                                        File file = Luban.with(ErpFeedBackMainActivity.this)
                                                .load(s)
                                                .get().get(0);
                                        FileItem item = new FileItem();
                                        item.setPath(file.getPath());
                                        item.setName(FileUtils.getFileName(file.getPath()));
                                        item.setSize(FileUtils.getReadableFileSize(file.length()));
                                        item.setIcon(R.drawable.ic_file_image);
                                        // Type 1 marks an image, so the upload step sends it as
                                        // image/jpg.
                                        item.setType(1);
                                        return item;
                                    })
                                    .toList()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ErpFeedBackMainActivity.this)))
                                    .subscribe(list -> {
                                        mList.addAll(list);
                                        setData(mList, false);
                                    }, e -> ToastUtils.ShortToast(getApplicationContext(), "请重试"));
                        }
                    });
        } else if (id == R.id.tv_submit) {  //流程处理
            //流程反馈、拒绝判断意见、反馈人员是否填写
            if (pageId == TASK_FEEDBACK || pageId == TASK_REFUNCE) {
                // Feedback and reject both require text, with a different prompt for each. Agree
                // and keep may be submitted empty.
                String txt = pageId == TASK_FEEDBACK ? "请填写反馈内容" : "请填写处理意见";
                if (StringUtils.isEmpty(getText(etApprove))) {
                    ToastUtils.ShortToast(getApplicationContext(), txt);
                    return;
                }
                // Feedback also needs at least one recipient tag selected.
                if (pageId == TASK_FEEDBACK && ObjectUtils.isEmpty(tagFlowLayout.getSelectedList())) {
                    ToastUtils.ShortToast(this, "请选择反馈人员");
                    return;
                }
            }

            showLoadingDialog();
            // Reads the adapter's current rows rather than mList, so rows removed with the delete
            // icon are not uploaded.
            List<FileItem> datas = adapter.getData();
            if (ListUtils.isEmpty(datas)) {
                // Wrapping the request building in flatMap over a single item defers it, and the
                // JSON serialisation, to the io thread.
                Flowable.just(1)
                        .flatMap(integer -> {
                            request.Suggest = getText(etApprove);
                            request.Number = number;
                            if (pageId == TASK_FEEDBACK) {
                                if (tagFlowLayout.getSelectedList().size() > 0) {
                                    List<String> list = new ArrayList<>();
                                    // Maps each selected tag index to that approver's ID and joins
                                    // them with commas, for example indices 0 and 2 become
                                    // "id0,id2".
                                    for (int index : tagFlowLayout.getSelectedList()) {
                                        list.add(historyApproveUsers.get(index).getID());
                                    }
                                    request.FeedbackUsers = TextUtils.join(",", list);
                                }
                            } else if (pageId == TASK_AGREE) {

                            } else if (pageId == TASK_REFUNCE) {

                            }
                            String command = RequestEnum.ErpTaskOperation2.getValue();
                            String json = GsonUtils.toJson(request);
                            return RetrofitUtils.getInstance().create(ApiService.class).SaveData(command, json);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ErpFeedBackMainActivity.this)))
                        .subscribeWith(new RxSubscriber<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult baseResult) {
                                ToastUtils.ShortToast(getApplicationContext(), "提交成功");
                                ErpFeedBackMainActivity.this.setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
            } else {
                // Uploads every attachment through FileUpload with the "ERPFileUpload" command,
                // one multipart part named multipartFiles per item.
                Flowable.fromIterable(datas)
                        .flatMap(item -> {
                            String userID = PreferencesUtils.getString(getApplicationContext(), "USERID", "");
                            MultipartBody.Part part = null;
                            if (item.getType() == 1) {
                                File file = new File(item.getPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                                part = MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestBody);
                            } else if (item.getType() == 2) {
                                File file = new File(item.getPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                part = MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestBody);
                            }
                            // Each upload carries the task number as JSON next to the file.
                            NumberRequest numberRequest = new NumberRequest();
                            numberRequest.setNumber(number);
                            String json = new Gson().toJson(numberRequest);
                            return RetrofitUtils.getInstance().create(ApiService.class).FileUpload(
                                    RetrofitUtils.toRequestBody("ERPFileUpload"),
                                    RetrofitUtils.toRequestBody(json),
                                    part);
                        })
                        .toList()
                        .toFlowable()
                        .flatMap(new Function<List<FileUploadResponse>, Publisher<BaseResult>>() {
                            @Override
                            public Publisher<BaseResult> apply(List<FileUploadResponse> fileList) throws Exception {
                                request.Suggest = getText(etApprove);
                                if (pageId == TASK_FEEDBACK) {
                                    if (tagFlowLayout.getSelectedList().size() > 0) {
                                        List<String> list = new ArrayList<>();
                                        for (int index : tagFlowLayout.getSelectedList()) {
                                            list.add(historyApproveUsers.get(index).getID());
                                        }
                                        request.FeedbackUsers = TextUtils.join(",", list);
                                    }
                                } else if (pageId == TASK_AGREE) {

                                } else if (pageId == TASK_REFUNCE) {

                                }
                                request.Number = number;
                                String command = RequestEnum.ErpTaskOperation2.getValue();
                                String json = GsonUtils.toJson(request);
                                return RetrofitUtils.getInstance().create(ApiService.class).SaveData(command, json);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(result -> {
                            // A non-success result keeps the screen open and shows the server's
                            // error message so the user can retry.
                            if (result.isSuccess()) {
                                ToastUtils.ShortToast(getApplicationContext(), "提交成功");
                                hideLoadingDialog();
                                ErpFeedBackMainActivity.this.setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.ShortToast(getApplicationContext(), result.getErrorMsg());
                                hideLoadingDialog();
                            }
                        }, e -> {
                            ToastUtils.ShortToast(getApplicationContext(), "请重试");
                            hideLoadingDialog();
                        });
            }
        }
    };

    /**
     * Tapping a row's delete icon removes it from the adapter data, which is the list the submit
     * step uploads.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (view.getId() == R.id.ic_delete) {
            adapter.remove(position);
        }
    };

}
