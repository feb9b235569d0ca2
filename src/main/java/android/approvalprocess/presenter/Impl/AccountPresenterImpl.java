/*
 * Implements the account presenter over ApiService, driving the injected view through RxJava
 * streams. UserDept wraps the user code in a GetCRMDept request and passes either the department
 * list or the error message to the view. FileUpload compresses each image path with Luban and
 * sends one multipart request per image, each carrying the same appointment request as JSON. Both
 * streams pass through the view's scheduler and lifecycle transformers before subscribing, and
 * hide the view's progress indicator on completion.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.CRMDeptResult;
import android.approvalprocess.entities.CreateAppointmentRequest;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.GetCRMDeptRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IAccountPresenter;
import android.approvalprocess.view.IAccountView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

public class AccountPresenterImpl extends BasePresenter<IAccountView> implements IAccountPresenter {
    private ApiService mService;
    private Context mActivity;
    private String userID;
    private final List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imgList;

    @Inject
    public AccountPresenterImpl(ApiService service, @Named("UserID") String UserID,
                                @ContextLife("Activity") Context activity) {
        mService = service;
        mActivity = activity;
        userID = UserID;
        imgList = new ArrayList<>();
    }

    @Override
    public void UserDept(final String UserCode) {
        // Starting from just(1) defers building the request and calling the service until
        // subscription, so that work runs inside the scheduler and lifecycle transformers composed
        // below.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<CRMDeptResult>>() {
            @Override
            public Publisher<CRMDeptResult> apply(Integer integer) throws Exception {
                GetCRMDeptRequest request = new GetCRMDeptRequest();
                request.setUserCode(UserCode);
                String s = GsonUtils.toJson(request);
                // The UserDept endpoint takes an action string plus a JSON payload; other
                // presenters here send different action names through it.
                return mService.UserDept("GetCRMDept", s);
            }
        }).compose(mView.<CRMDeptResult>composeSchedulers())
                .compose(mView.<CRMDeptResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<CRMDeptResult, IAccountView>(mView) {
                    @Override
                    public void onNext(CRMDeptResult result) {
                        // An unsuccessful result is reported by its error message instead of
                        // refreshing the department list.
                        if (result.isSuccess())
                            mView.refreshDept(result.getCRMDeptItems());
                        else
                            mView.showMsg(result.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void FileUpload(final CreateAppointmentRequest request, List<String> list) {
        // Progress stays visible until every upload in the batch has replied.
        mView.showProgress();
        imgList.clear();
        // Luban's get(path) returns the compressed file for that path; flatMap then starts one
        // upload per file, so replies may arrive out of order.
        Flowable.fromIterable(list).map(s -> Luban.with(mActivity).load(s).get(s))
                .flatMap(file -> {
                    RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                    // Each file travels under the multipartFiles form field with its own file
                    // name, always typed image/jpg.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFiles",
                            file.getName(), body);
                    String s = new Gson().toJson(request);
                    // The request is serialized again per image, so a three-image list makes three
                    // calls that all carry identical appointment JSON.
                    return mService.FileUpload(toRequestBody("CreateAppointment"), toRequestBody(s), part);
                })
                .compose(mView.<FileUploadResponse>composeSchedulers())
                .compose(mView.<FileUploadResponse>composeLifeCycle())
                .subscribe(new BaseSubscriber<FileUploadResponse, IAccountView>(mView) {
                    @Override
                    public void onNext(FileUploadResponse result) {
                        // Runs once per uploaded image, so a message appears for each success or
                        // failure.
                        if (result.isSuccess())
                            mView.showMsg("成功");
                        else
                            mView.showMsg(result.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        // Reached only after every upload has replied, closing the progress shown
                        // at the start.
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain multipart field.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
