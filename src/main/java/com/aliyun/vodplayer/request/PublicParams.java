/*
 * Builds the common request parameters from the stored access key id. The map is new on each
 * getParams call, so each request gets its own nonce and timestamp.
 */
package com.aliyun.vodplayer.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 阿里云 OpenAPI（RPC 风格）的公共参数。Version 默认是媒体转码服务的版本，点播的请求自己改成 2017-03-21。
 * 签名由 ParamsUtil 加上。
 */
public class PublicParams {

    private final String mAccessKeyId;

    public PublicParams(String accessKeyId, String accessKeySecret) {
        mAccessKeyId = accessKeyId;
    }

    /**
     * A new map on every call, with a new nonce and the current UTC time.
     */
    public Map<String, String> getParams() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Without the UTC zone, the literal Z would mark local time as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccessKeyId", mAccessKeyId);
        params.put("Format", "JSON");
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureVersion", "1.0");
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("Timestamp", format.format(new Date()));
        // To send another version, put Version in the request parameters; ParamsUtil.getFinalUrl
        // adds those after these, so they win.
        params.put("Version", "2014-06-18");
        return params;
    }
}
