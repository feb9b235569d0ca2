/*
 * Turns an endpoint, a method name and two parameter maps into a signed request URL. getFinalUrl
 * merges the maps, sorts and percent-encodes them into one query, signs a string built from that
 * query with the stored secret, and appends the signature. The static getServerEndpoint chooses
 * the endpoint on its own and shares no state with the signing.
 */
package com.aliyun.vodplayer.request;

import android.text.TextUtils;
import android.util.Base64;

import com.android.library.util.rx.RetrofitUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 拼出带签名的 OpenAPI 请求地址：公共参数和接口参数合在一起按键排序、百分号编码，
 * 用 HMAC-SHA1（密钥为 AccessKeySecret + "&"）签名，签名作为 Signature 参数附在最后。
 * 值为 null 的参数不发送。
 */
public class ParamsUtil {

    private final String mAccessKeySecret;

    public ParamsUtil(String accessKeyId, String accessKeySecret) {
        // Without this, the concatenation in getFinalUrl would sign with the literal key "null&".
        mAccessKeySecret = accessKeySecret == null ? "" : accessKeySecret;
    }

    /**
     * The endpoint for a request: the app's server (system property approval.server.url) when
     * it is set, so play-info requests go to the app's server; otherwise the vendor endpoint.
     */
    public static String getServerEndpoint(String vendorEndpoint) {
        String server = System.getProperty(RetrofitUtils.SERVER_URL_KEY);
        if (TextUtils.isEmpty(server)) {
            return vendorEndpoint;
        }
        // Adds a trailing slash when it is missing, so both spellings of the same server give one
        // endpoint.
        return server.endsWith("/") ? server : server + "/";
    }

    public String getFinalUrl(String endpoint, String method, Map<String, String> publicParams,
                              Map<String, String> params) {
        Map<String, String> all = new HashMap<String, String>();
        putNonNull(all, publicParams);
        // These are added second, so a request parameter replaces a public one with the same key,
        // such as Version.
        putNonNull(all, params);
        List<String> keys = new ArrayList<String>(all.keySet());
        // Sorting is case-sensitive and compares UTF-16 code units: "AccessKeyId" sorts before
        // "Action" because 'c' comes before 't'.
        Collections.sort(keys);

        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(key)).append('=').append(percentEncode(all.get(key)));
        }
        // The query is encoded a second time, so "A=b&C=d" goes in as "A%3Db%26C%3Dd" and an
        // existing %20 becomes %2520.
        String stringToSign = method + "&" + percentEncode("/") + "&" + percentEncode(query.toString());
        String signature = sign(stringToSign, mAccessKeySecret + "&");
        // The URL carries the query encoded once, and the Signature parameter is appended last,
        // outside the signed text, with the Base64 characters '+', '/' and '=' encoded.
        return endpoint + "?" + query + "&Signature=" + percentEncode(signature);
    }

    private static void putNonNull(Map<String, String> to, Map<String, String> from) {
        if (from == null) {
            return;
        }
        for (Map.Entry<String, String> e : from.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                to.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * RFC 3986: space as %20, '*' as %2A, '~' kept.
     */
    private static String percentEncode(String value) {
        try {
            // Replacing "+" after encoding changes only spaces, because a literal plus has already
            // become %2B.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            return value;
        }
    }

    private static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 on one line, so no newline ends up in the URL; any failure
            // returns an empty signature instead of throwing.
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
