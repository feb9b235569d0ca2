package com.baidu.aip.asrwakeup3.core.map.api;

import com.baidu.aip.asrwakeup3.core.map.QueryAddressData;
import com.baidu.aip.asrwakeup3.core.map.QueryAddressRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface of the Huawei Site reverse-geocode call, an outside service (part of the
 * speech module's map package, not served by the registry here). The path is relative, so the
 * call goes to the server the Retrofit instance is built for; auth is the "Bearer key" header.
 */
public interface ApiHuaWeiMapService {

    @POST("mapApi/v1/siteService/reverseGeocode")
    Flowable<QueryAddressData> reverseGeocode(@Header("Authorization") String auth, @Body QueryAddressRequest request);
}
