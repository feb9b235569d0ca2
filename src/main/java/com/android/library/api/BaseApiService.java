/*
 * Retrofit contract whose two calls both POST the form fields Action and postData to the same
 * handler path and return a Flowable of BaseResult; only the Action value sent tells them apart.
 */
package com.android.library.api;

import com.android.library.entity.BaseResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseApiService {
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<BaseResult> SaveData(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<BaseResult> UploadPlayVideo(@Field("Action") String number, @Field("postData") String data);
}
