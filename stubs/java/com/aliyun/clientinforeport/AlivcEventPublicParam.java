// Stand-in for the public parameters of Aliyun's client log reporter (clientinforeport), an
// outside service whose SDK is not served here. It keeps the values the player sets so that
// AlivcEventReporter can print them with each event.
package com.aliyun.clientinforeport;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AlivcEventPublicParam {

    public enum VideoType {
        vod, live
    }

    public enum Ui {
        saas_player
    }

    private final Map<String, String> mValues = new LinkedHashMap<String, String>();
    private String mRequestId;

    public AlivcEventPublicParam(Context context) {
        refreshRequestId();
    }

    public void setModule(String module) {
        mValues.put("module", module);
    }

    public void setSubModule(String subModule) {
        mValues.put("sub_module", subModule);
    }

    public void setProduct(String product) {
        mValues.put("product", product);
    }

    public void setLogStore(String logStore) {
        mValues.put("log_store", logStore);
    }

    public void setAppVersion(String appVersion) {
        mValues.put("app_version", appVersion);
    }

    public void setVideoType(VideoType videoType) {
        mValues.put("video_type", String.valueOf(videoType));
    }

    public void setBusinessId(String businessId) {
        mValues.put("business_id", businessId);
    }

    public void setTraceId(String traceId) {
        mValues.put("trace_id", traceId);
    }

    public void setUi(Ui ui) {
        mValues.put("ui", ui == null ? null : ui.name());
    }

    public void setCdnIp(String cdnIp) {
        mValues.put("cdn_ip", cdnIp);
    }

    public void setReferer(String referer) {
        mValues.put("referer", referer);
    }

    public void setVideoUrl(String videoUrl) {
        mValues.put("video_url", videoUrl);
    }

    public void setUserAccount(String userAccount) {
        mValues.put("user_account", userAccount);
    }

    public String getRequestId() {
        return mRequestId;
    }

    /**
     * A new id per load, as the player asks before each prepare after the first.
     */
    public void refreshRequestId() {
        mRequestId = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "request_id=" + mRequestId + " " + mValues;
    }
}
