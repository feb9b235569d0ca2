/*
 * Presenter for the warehouse-review detail fragment. It saves the edited review, uploads and
 * deletes attached images, and resets an ERP report. Each request object is serialised to JSON and
 * sent through ApiService together with an action name. Each operation shows progress, applies the
 * view's scheduler and lifecycle transformers, and reports through a BaseSubscriber. That
 * subscriber's onNext checks isSuccess and its onCompleted hides progress. Only image upload keeps
 * state between calls: it collects the returned image descriptors in imgList and then hands them
 * to the view.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.FileDeleteRequest;
import android.approvalprocess.entities.FileUploadRequest;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.ReSetWarehouseERPReportRequest;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWarehouseReviewDetailFragmentPresenter;
import android.approvalprocess.view.IWarehouseReviewDetailFragmentView;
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

/**
 * 业务单详情
 */
public class WarehouseReviewDetailFragmentPresenterImpl extends BasePresenter<IWarehouseReviewDetailFragmentView>
        implements IWarehouseReviewDetailFragmentPresenter {

    /**
     * Shared endpoint. Saving, deleting and resetting all go through SaveData and differ only in
     * the action string and the JSON payload.
     */
    private ApiService mService;
    private Context mContext;
    /**
     * Injected user id. It is stamped into save and upload requests, but not into delete or reset
     * requests.
     */
    private String userID;
    /**
     * Accumulates the images uploaded by the current FileUpload call. The view receives this same
     * instance, so a later upload clears the list the view was given.
     */
    private final List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imgList;

    /**
     * The application-scoped Context is kept only for Luban compression in FileUpload.
     */
    @Inject
    public WarehouseReviewDetailFragmentPresenterImpl(ApiService mService, @Named("UserID") String UserID, @ContextLife("Application") Context mContext) {
        this.mService = mService;
        this.mContext = mContext;
        this.userID = UserID;
        imgList = new ArrayList<>();
    }

    /**
     * 保存业务单信息
     *
     * @param param
     */
    @Override
    public void saveData(final WarehouseReviewDetailRequest param) {
        mView.showProgress();
        // Flowable.just(1) is only a trigger, so the JSON is built inside flatMap when the chain
        // is subscribed.
        Flowable.just(1)
                .flatMap((Function<Integer, Publisher<BaseResult>>) integer -> {
                    // This mutates the caller's request object, so the caller sees userID set
                    // after the call.
                    param.setUserID(userID);
                    String mJson = GsonUtils.toJson(param);
                    return mService.SaveData("EditWarehouseInvestigate", mJson);
                }).compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IWarehouseReviewDetailFragmentView>(mView) {
                    @Override
                    public void onNext(BaseResult mResult) {
                        // The view only gets a message in both branches. Unlike the activity
                        // presenter's saveData, no finish callback is sent here.
                        if (mResult.isSuccess()) {
                            mView.showMsg("保存成功");

                        } else
                            mView.showMsg(mResult.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * 图片上传
     *
     * @param paths
     */
    @Override
    public void FileUpload(List<String> paths, final String folderID, final int tagID) {
        mView.showProgress();
        // Clearing first keeps images from an earlier batch out of this batch's callback.
        imgList.clear();
        // One item is emitted per path. An empty list emits nothing, so onNext never adds
        // anything.
        Flowable.fromIterable(paths)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String path) throws Exception {
                        // Luban compresses the image synchronously inside map and returns the
                        // resulting File. An exception here ends the whole stream, so the
                        // remaining paths are not uploaded.
                        return Luban.with(mContext).load(path).get(path);
                    }
                })
                .flatMap(new Function<File, Publisher<FileUploadResponse>>() {
                    @Override
                    public Publisher<FileUploadResponse> apply(File cacheFile) throws Exception {
                        // The compressed file becomes a multipart part named "multipartFiles" that
                        // carries its own file name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), cacheFile);
                        MultipartBody.Part part1 = MultipartBody.Part.createFormData("multipartFiles", cacheFile.getName(), requestBody);
                        FileUploadRequest fileUploadRequest = new FileUploadRequest();
                        fileUploadRequest.setFolderID(folderID);
                        fileUploadRequest.setUserID(userID);
                        Gson gson = new Gson();
                        String mJson = gson.toJson(fileUploadRequest);
                        // The action name and the JSON go as text/plain parts built by
                        // toRequestBody, next to the image part. Because flatMap is used, imgList
                        // may not follow the order of paths.
                        return mService.FileUpload(toRequestBody("FileUpload"),
                                toRequestBody(mJson),
                                part1);
                    }
                })
                .compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<FileUploadResponse, IWarehouseReviewDetailFragmentView>(mView) {
                    @Override
                    public void onNext(FileUploadResponse mResult) {
                        // Only successful uploads add a descriptor. A failed one shows its error,
                        // and the rest of the batch continues.
                        if (mResult.isSuccess()) {
                            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean mImgBean = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                            mImgBean.setFileName(mResult.getImg().getFileName());
                            mImgBean.setFileID(mResult.getImg().getFileID());
                            mImgBean.setFileURL(mResult.getImg().getFileURL());
                            imgList.add(mImgBean);
                        } else
                            mView.showMsg(mResult.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                        // After the stream completes, the view receives the accumulated list
                        // together with the folderID and tagID the caller passed in. The view can
                        // use these to place the images.
                        mView.setUploadImage(imgList, folderID, tagID);
                    }

                });
    }

    /**
     * 删除图片
     *
     * @param folderID
     * @param fileID
     * @param tagID
     */
    @Override
    public void fileDeleta(final String folderID, final String fileID, final int tagID) {
        mView.showProgress();
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<BaseResult>>() {
                    @Override
                    public Publisher<BaseResult> apply(Integer integer) throws Exception {
                        // Only fileID goes to the server. folderID and tagID are just echoed back
                        // to the view so it can find which image to remove.
                        FileDeleteRequest param = new FileDeleteRequest();
                        param.setFileID(fileID);
                        String mJson = GsonUtils.toJson(param);
                        return mService.SaveData("FileDelete", mJson);
                    }
                })
                .compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IWarehouseReviewDetailFragmentView>(mView) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            // The view is told to remove the image only after the server confirms
                            // the deletion. On failure the local list stays unchanged.
                            mView.deleteSuccess(folderID, fileID, tagID);
                        } else
                            mView.showMsg(baseResult.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * 重置ERP报告
     *
     * @param id
     * @param types
     */
    @Override
    public void resetErpReport(final String id, final String types) {
        mView.showProgress();
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<BaseResult>>() {
                    @Override
                    public Publisher<BaseResult> apply(Integer integer) throws Exception {
                        // The report id and the types string are sent as given, and no user id is
                        // attached.
                        ReSetWarehouseERPReportRequest param = new ReSetWarehouseERPReportRequest();
                        param.setID(id);
                        param.setTypes(types);
                        String mJson = GsonUtils.toJson(param);
                        return mService.SaveData("ReSetWarehouseERPReport", mJson);
                    }
                })
                .compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IWarehouseReviewDetailFragmentView>(mView) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        // A successful reset gives no feedback beyond hiding progress. Only
                        // failures show a message.
                        if (!baseResult.isSuccess()) {
                            mView.showMsg(baseResult.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain request body, for the non-file multipart fields.
     */
    private RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }
}
