/*
 * Runs one PlayInfo lookup against the region's MTS endpoint and reports the outcome through the
 * BaseRequest callbacks. runInBackground merges PublicParams with GetMediaInfoParams, has
 * ParamsUtil sign them into a GET URL, fetches it with HttpClientHelper, and turns the JSON reply
 * into a MediaListInfo or an AliyunErrorCode failure. stopInner may cancel the fetch through the
 * shared httpClientHelper field, and the inherited wantStop flag skips the fetch if a stop came
 * before it.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMediaInfoRequest extends BaseRequest {

    private static final String TAG = "GetMediaInfoRequest";

    /**
     * Held weakly so this request does not keep the Context alive; get() may return null by the
     * time an error description is built.
     */
    private WeakReference<Context> mContextWeak;
    private String mRegion;
    /**
     * Set only inside runInBackground, so stopInner has nothing to stop until the fetch has
     * started.
     */
    private HttpClientHelper httpClientHelper = null;

    private String mMediaId;
    private String mAuthInfo;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String playDomain;
    private String encryptRand;
    private String mHlsUriToken;

    public GetMediaInfoRequest(Context context, String region, String mediaId, String authInfo,
                               String accessKeyId, String accessKeySecret,
                               String securityToken, String playDomain, String encryptRand,
                               String hlsUriToken,
                               OnRequestListener onRequestListener) {
        super(context, onRequestListener);
        mContextWeak = new WeakReference<Context>(context);
        this.mRegion = region;
        this.mMediaId = mediaId;
        this.mAuthInfo = authInfo;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.encryptRand = encryptRand;
        mHlsUriToken = hlsUriToken;
    }

    @Override
    public void runInBackground() {
        PublicParams publicParams = new PublicParams(accessKeyId, accessKeySecret);

        GetMediaInfoParams getMediaInfoParams = new GetMediaInfoParams(mMediaId, mAuthInfo,
                securityToken, playDomain, encryptRand, mHlsUriToken);

        ParamsUtil paramsUtil = new ParamsUtil(accessKeyId, accessKeySecret);
        String endpoint = ParamsUtil.getServerEndpoint("https://mts." + mRegion + ".aliyuncs.com/");
        String strUrl = paramsUtil.getFinalUrl(endpoint, "GET",
                publicParams.getParams(), getMediaInfoParams.getParams());

        // only the endpoint is logged; the signed query carries the security token
        VcPlayerLog.d(TAG, "GetMediaInfo url = " + endpoint);

        // Checked after the URL is built but before any network call; a stop reports code -1 with
        // an empty message and request id and ends the run.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return;
        }

        try {
            httpClientHelper = new HttpClientHelper(strUrl);
            String response = httpClientHelper.doGet();

            VcPlayerLog.d(TAG, "GetMediaInfo response : " + response);

            if (TextUtils.isEmpty(response)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),"");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String requestId = JsonUtil.getString(jsonObject, "RequestId");
                // A body with both StatusCode and ResponseStr is treated as a server error even if
                // it also carries media data; the RequestId is still forwarded with the failure.
                if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                    String responseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                    VcPlayerLog.e(TAG, "GetMediaInfo response error: " + responseStr);
                    // Only two spellings are matched: "Token Expired" maps to AUTH_EXPIRED, while
                    // an all-caps "EXPIRED" falls through to the MTS server error.
                    if (responseStr.contains("Expire") || responseStr.contains("expire")) {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode(), AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(mContextWeak.get()),requestId);
                    } else {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getDescription(mContextWeak.get()),requestId);
                    }
                } else {
                    MediaListInfo mediaListInfo = MediaListInfo.getInfoFromJson(jsonObject);
                    // A null parse result counts as a data error, still tagged with the RequestId
                    // read above.
                    if (mediaListInfo == null) {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),requestId);
                    }else {
                        sendSuccessResult(mediaListInfo,requestId);
                    }
                }
            }
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),"");
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(), AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()),"");
        }
    }

    @Override
    public void stopInner() {
        if (null != httpClientHelper) {
            httpClientHelper.stop();
        }
    }
}
