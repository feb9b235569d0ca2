/*
 * Fetches the configuration of one video from the VOD service as a background request and reports
 * the outcome through BaseRequest's sendSuccessResult and sendFailResult. runInBackground builds a
 * URL signed with the access key and secret from public plus action parameters, checks wantStop,
 * performs a GET and parses the JSON body into a VideoConfig. Each failure path maps to an
 * AliyunErrorCode, passing the service request id only when the body was parsed. stopInner aborts
 * the HTTP call through the same HttpClientHelper that runInBackground stores.
 */
package com.aliyun.vodplayer.core.downloader.request;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoConfigRequest extends BaseRequest {
    private static final String TAG = GetVideoConfigRequest.class.getSimpleName();

    /**
     * Held weakly and used only to look up localized error descriptions.
     */
    private WeakReference<Context> mContextWeak;
    private String mVid = null;
    private String mAccessKey = null;
    private String mAccessSecret = null;
    private String mAuthInfo = null;
    private String mRegion = null;
    private String mSecurityToken = null;

    private HttpClientHelper httpClientHelper;

    public GetVideoConfigRequest(Context context, String authInfo, String accessKey, String accessSecret, String region, String token, String vid, OnRequestListener requestListener) {
        super(context, requestListener);
        mContextWeak = new WeakReference<>(context);
        this.mVid = vid;
        this.mAuthInfo = authInfo;
        this.mAccessKey = accessKey;
        this.mAccessSecret = accessSecret;
        this.mRegion = region;
        this.mSecurityToken = token;
    }


    @Override
    public void runInBackground() {
        PublicParams publicParams = new PublicParams(mAccessKey, mAccessSecret);
        GetVideoConfigParams getVideoConfigParams = new GetVideoConfigParams(mAuthInfo, mSecurityToken, mVid);
        ParamsUtil paramsUtil = new ParamsUtil(mAccessKey, mAccessSecret);
        Map<String, String> publicParamsMap = publicParams.getParams();
        // Version is added to the public map before getFinalUrl, so it is covered by the signature
        // together with the action parameters; an empty region falls back to cn-shanghai.
        publicParamsMap.put("Version", "2017-03-21");
        final String url = paramsUtil.getFinalUrl(ParamsUtil.getServerEndpoint("https://vod." + (TextUtils.isEmpty(mRegion) ? "cn-shanghai" : mRegion) + ".aliyuncs.com/"), "GET", publicParamsMap, getVideoConfigParams.getParams());
        // the signed url carries the access key and security token, so it is not logged
        VcPlayerLog.d(TAG, "GetVideoConfigRequest url ready");

        VcPlayerLog.e("lfj0417_2", "GetVideoConfigRequest  runInBackground().... wantStop = " + wantStop);
        // The stop flag is checked once, after the URL is built and before any network work; a
        // stopped request reports code -1 with empty message and request id.
        if (wantStop) {
            sendFailResult(-1, "", "");
            VcPlayerLog.e("lfj0417_2", "GetVideoConfigRequest  runInBackground().... return ");
            return;
        }
        try {
            // Kept in a field so stopInner can reach the call in flight; it stays null until this
            // point, so a stop arriving earlier has nothing to abort.
            httpClientHelper = new HttpClientHelper(url);
            String byGet = httpClientHelper.doGet();
            VcPlayerLog.d(TAG, "GetVideoConfigRequest url response = " + byGet);
            // An empty or null body is a data error, and no request id is available yet.
            if (TextUtils.isEmpty(byGet)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                return;
            }
            JSONObject jsonObject = new JSONObject(byGet);
            String requestId = JsonUtil.getString(jsonObject, "RequestId");
            // A body that has both StatusCode and ResponseStr is treated as a service error rather
            // than a config, and carries the request id read just above.
            if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), requestId);
                return;
            }
            sendSuccessResult(VideoConfig.getInfoFromJson(jsonObject), requestId);
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
        }
    }

    @Override
    public void stopInner() {
        VcPlayerLog.e("lfj0417_2", "GetVideoConfigRequest  stopInner().... httpClientHelper =  " + httpClientHelper);
        // A stop before runInBackground has created the helper does nothing here.
        if (null != httpClientHelper) {
            VcPlayerLog.e("lfj0417_2", "GetVideoConfigRequest  stopInner().... httpClientHelper.stop()");
            httpClientHelper.stop();
        }
    }
}
