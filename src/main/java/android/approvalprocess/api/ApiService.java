package android.approvalprocess.api;

import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.entities.UnReadMsgResult;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's calls to its office server: each posts the form fields Action and postData (JSON) to
 * the same handler, as com.android.library.api.BaseApiService does.
 */
public interface ApiService {
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<LoginResponseEntity> login(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<UnReadMsgResult> unReadMsg(@Field("Action") String action, @Field("postData") String data);
}
