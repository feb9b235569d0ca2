/*
 * Uploads compressed images into a folder and deletes single files for the injected view.
 * FileUpload clears the shared imgList, compresses each path with Luban, posts one FileUpload
 * multipart request per image with the folder and user IDs, collects a bean per successful reply,
 * and on completion hands the list and folder ID to the view. FileDelete sends a FileDelete action
 * through the SaveData endpoint and tells the view which file ID was removed. Both calls show
 * progress first and hide it when their stream completes.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.FileDeleteRequest;
import android.approvalprocess.entities.FileUploadRequest;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IFileUploadPresenter;
import android.approvalprocess.view.IFileUploadView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

public class FileUploadPresenterImpl extends BasePresenter<IFileUploadView> implements IFileUploadPresenter {
    private ApiService mService;
    private Context mActivity;
    private String userID;
    /**
     * Images uploaded successfully in the current batch; cleared when a batch starts and passed to
     * the view when it ends, as the same list object.
     */
    private final List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imgList;

    @Inject
    public FileUploadPresenterImpl(ApiService service, @Named("UserID") String UserID, @ContextLife("Activity") Context activity) {
        mService = service;
        mActivity = activity;
        userID = UserID;
        imgList = new ArrayList<>();
    }

    @Override
    public void FileUpload(List<String> list, final String folderID) {
        mView.showProgress();
        // Clearing here keeps images from an earlier batch out of this batch's result.
        imgList.clear();
        Flowable.fromIterable(list).map(new Function<String, File>() {
            @Override
            public File apply(String s) throws Exception {
                // Luban returns the compressed file for path s, and that file is what gets
                // uploaded.
                File file = Luban.with(mActivity).load(s).get(s);
                return file;
            }
        }).flatMap(new Function<File, Publisher<FileUploadResponse>>() {
            @Override
            public Publisher<FileUploadResponse> apply(File file) throws Exception {
                // Each image becomes its own multipart request, typed image/jpg under the
                // multipartFiles field.
                RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFiles",
                        file.getName(), body);
                // A fresh request per image, each carrying the same folder and user IDs.
                FileUploadRequest request = new FileUploadRequest();
                request.setFolderID(folderID);
                request.setUserID(userID);
                String s = new Gson().toJson(request);
                // The first text part names the FileUpload action, the second carries the JSON
                // request.
                return mService.FileUpload(toRequestBody("FileUpload"), toRequestBody(s), part);
            }
        })
                .compose(mView.<FileUploadResponse>composeSchedulers())
                .compose(mView.<FileUploadResponse>composeLifeCycle())
                .subscribe(new BaseSubscriber<FileUploadResponse, IFileUploadView>(mView) {
                    @Override
                    public void onNext(FileUploadResponse result) {
                        // Failed uploads are reported and skipped, so with three paths of which
                        // one fails the view later receives two images.
                        if (result.isSuccess()) {
                            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean bean =
                                    new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                            // Copies name, ID and URL from the reply's image into the bean type
                            // the view expects.
                            bean.setFileName(result.getImg().getFileName());
                            bean.setFileID(result.getImg().getFileID());
                            bean.setFileURL(result.getImg().getFileURL());
                            imgList.add(bean);
                        } else
                            mView.showMsg(result.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                        // The view gets only the successes plus the folder ID, which is an empty
                        // list when every upload failed.
                        mView.setUploadImage(imgList, folderID);
                    }
                });
    }

    @Override
    public void FileDelete(final String fileID) {
        mView.showProgress();
        // just(1) defers building the delete request until subscription time.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<BaseResult>>() {
            @Override
            public Publisher<BaseResult> apply(Integer integer) throws Exception {
                FileDeleteRequest request = new FileDeleteRequest();
                request.setFileID(fileID);
                String s = GsonUtils.toJson(request);
                // Deletion goes through the SaveData endpoint with the FileDelete action and
                // returns only a BaseResult.
                return mService.SaveData("FileDelete", s);
            }
        }).compose(mView.<BaseResult>composeSchedulers())
                .compose(mView.<BaseResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IFileUploadView>(mView) {
                    @Override
                    public void onNext(BaseResult result) {
                        // The view drops the file only after the server reports success; otherwise
                        // the error is shown.
                        if (result.isSuccess())
                            mView.deleteSuccess(fileID);
                        else
                            mView.showMsg(result.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain part for the multipart upload.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
