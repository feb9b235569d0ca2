/*
 * Forwards a document to selected users through ApiService and reports the outcome to the injected
 * view. FileSign builds a DocumentTransmit request from the document ID, the injected current user
 * ID and the selected user IDs, sends it through the UserDept endpoint and reads the reply as a
 * CRMDeptResult. Its success flag decides between a fixed confirmation message and the server's
 * error message. The stream passes through the view's scheduler and lifecycle transformers and
 * hides progress on completion.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.CRMDeptResult;
import android.approvalprocess.entities.DocumentSendRequest;
import android.approvalprocess.presenter.IDocumentDetailPresenter;
import android.approvalprocess.view.IDocumentDetailView;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class DocumentDetailPresenterImpl extends BasePresenter<IDocumentDetailView> implements IDocumentDetailPresenter {
    private ApiService mService;
    /**
     * Current user's ID from the UserID binding, sent as the sender of every forward.
     */
    private String userid;

    @Inject
    public DocumentDetailPresenterImpl(ApiService service, @Named("UserID") String UserID) {
        mService = service;
        userid = UserID;
    }

    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void FileSign(final String fileID, final String selectUserIDs) {
        // just(1) defers request building and the service call until subscription time.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<CRMDeptResult>>() {
            @Override
            public Publisher<CRMDeptResult> apply(Integer integer) throws Exception {
                DocumentSendRequest request = new DocumentSendRequest();
                request.setDocId(fileID);
                request.setUserId(userid);
                // The selected IDs go through as the single string the caller passed; any joining
                // of several IDs must happen before this call.
                request.setSelectUserIDs(selectUserIDs);
                String s = GsonUtils.toJson(request);
                return mService.UserDept("DocumentTransmit", s);
            }
        }).compose(mView.<CRMDeptResult>composeSchedulers())
                .compose(mView.<CRMDeptResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<CRMDeptResult, IDocumentDetailView>(mView) {
                    @Override
                    public void onNext(CRMDeptResult result) {
                        // Only the reply's success flag and error message are read.
                        if (result.isSuccess())
                            mView.showMsg("转发成功");
                        else
                            mView.showMsg(result.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }
}
