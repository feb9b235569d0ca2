package com.baidu.aip.asrwakeup3.core.map.api;

import com.baidu.aip.asrwakeup3.core.map.QueryAddressData;
import com.baidu.aip.asrwakeup3.core.map.QueryAddressRequest;

import io.reactivex.Flowable;

/**
 * Stand-in for the project's client of the Huawei Site reverse-geocode call (part of the speech
 * module's map package, not served by the registry here). The site service is outside this app and
 * can't be reached: the stand-in answers at once that no site was found near the point, so the
 * caller goes on with the coordinates alone. A default method, so the Retrofit proxy the caller
 * makes runs it without a request.
 */
public interface ApiHuaWeiMapService {

    default Flowable<QueryAddressData> reverseGeocode(String auth, QueryAddressRequest request) {
        return Flowable.just(new QueryAddressData());
    }
}
