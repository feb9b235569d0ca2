/*
 * Runs one GetPlayInfo lookup against the region's VOD endpoint and reports a MediaListInfo or an
 * AliyunErrorCode failure through the BaseRequest callbacks. runInBackground adds a Version entry
 * to the public parameters, signs them together with GetPlayInfoParams into a GET URL, fetches it
 * and classifies the JSON reply the same way as GetMediaInfoRequest, except that non-expiry server
 * errors map to the SAAS error code. The httpClientHelper field is shared with stopInner, and the
 * inherited wantStop flag cuts the run short before any network call.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayInfoRequest extends BaseRequest {

    private static final String TAG = "GetPlayInfoRequest";
    /**
     * A weak reference, so the request does not pin the Context; get() can yield null when an
     * error description is built.
     */
    private WeakReference<Context> mContextWeak;
    private String mRegion;
    private HttpClientHelper httpClientHelper = null;

    private String mMediaId;
    private String mAuthInfo;
    private String accessKeyId;;
    private String accessKeySecret;
    private String securityToken;
    private String playDomain;
    private String encryptRand;

    public GetPlayInfoRequest(Context context, String region, String mediaId, String authInfo,
                              String accessKeyId, String accessKeySecret,
                              String securityToken, String playDomain, String encryptRand,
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

    }

    public void runInBackground() {
        PublicParams publicParams = new PublicParams(accessKeyId, accessKeySecret);

        GetPlayInfoParams getMediaInfoParams = new GetPlayInfoParams(mMediaId, mAuthInfo,
                securityToken, playDomain, encryptRand);

        ParamsUtil paramsUtil = new ParamsUtil(accessKeyId, accessKeySecret);
        // The public map is extended in place with the API Version before the URL is built, so
        // Version is passed to getFinalUrl together with the other public keys.
        Map<String, String> mapPublic = publicParams.getParams();
        mapPublic.put("Version", "2017-03-21");
        String endpoint = ParamsUtil.getServerEndpoint("https://vod." +
                (TextUtils.isEmpty(mRegion) ? "cn-shanghai" : mRegion) + ".aliyuncs.com/");
        String strUrl = paramsUtil.getFinalUrl(endpoint, "GET",
                mapPublic, getMediaInfoParams.getParams());

        // only the endpoint is logged; the signed query carries the security token
        VcPlayerLog.d(TAG, "0824 GetPlayInfo url = " + endpoint);

        // Checked once, after the URL is built and before the fetch; a stop reports -1 with an
        // empty message and request id and returns.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return;
        }

        try {
            httpClientHelper = new HttpClientHelper(strUrl);
            String response = HttpClientHelper.doGet(strUrl);

            VcPlayerLog.d(TAG, "0824 GetPlayInfo response : " + response);

            if (TextUtils.isEmpty(response)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),"");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String requestId = JsonUtil.getString(jsonObject, "RequestId");
                // Any body carrying both StatusCode and ResponseStr is handled as an error, and
                // the RequestId read above is passed on with the failure.
                if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                    String responseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                    VcPlayerLog.e(TAG, "GetPlayInfo response error: " + responseStr);
                    // Only the spellings "Expire" and "expire" are matched, so "Token Expired"
                    // becomes AUTH_EXPIRED and anything else becomes the SAAS server error.
                    if (responseStr.contains("Expire") || responseStr.contains("expire")) {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode(), AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(mContextWeak.get()),requestId);
                    } else {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getDescription(mContextWeak.get()),requestId );
                    }
                } else {
                    MediaListInfo mediaListInfo = MediaListInfo.getInfoFromJson(jsonObject);
                    if (mediaListInfo == null) {
                        sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),requestId);
                    }else {
                        VcPlayerLog.d(TAG, "0824 GetPlayInfo response mediaListInfo =  " + mediaListInfo + " . size = " + mediaListInfo.getPlayInfoList().getPlayInfos().size());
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
