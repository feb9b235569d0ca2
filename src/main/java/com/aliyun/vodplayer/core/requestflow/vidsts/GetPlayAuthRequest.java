/*
 * Fetches a play auth string for one video id, signed with an access key pair and a security
 * token. runInBackground builds a signed GET URL from public parameters plus video and token
 * parameters, checks wantStop, calls the server through HttpClientHelper, and turns the JSON reply
 * into either sendSuccessResult with the PlayAuth value and request id or sendFailResult with an
 * error code. stopInner stops the HTTP helper once it exists, so a stop can cut off the network
 * call.
 */
package com.aliyun.vodplayer.core.requestflow.vidsts;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取播放凭证请求
 *
 */
public class GetPlayAuthRequest extends BaseRequest{

    /**
     * Weak so the request does not keep the context alive; error descriptions are read through it
     * and may get a null context.
     */
    private WeakReference<Context> mContextWeak;
    private static final String TAG = GetPlayAuthRequest.class.getSimpleName();

    private String mAccessKey;
    private String mAccessSecret;
    private String mSecurityToken;
    private String mMediaId;
    private String mRegion;
    /**
     * Null until runInBackground reaches the network step; stopInner checks for that.
     */
    private HttpClientHelper httpClientHelper = null;
    public GetPlayAuthRequest(Context context,String vid, String ak, String akSecret, String securityToken, String region, OnRequestListener requestListener) {
        super(context, requestListener);
        mContextWeak = new WeakReference<Context>(context);
        mMediaId = vid;
        mAccessKey = ak;
        mAccessSecret = akSecret;
        mSecurityToken = securityToken;
        mRegion = region;
    }

    @Override
    public void runInBackground() {
        // The same key pair feeds both the public parameters and the URL signing.
        PublicParams publicParams  = new PublicParams(this.mAccessKey, this.mAccessSecret);
        VidStsParams vodParams = new VidStsParams(this.mMediaId, this.mSecurityToken);
        ParamsUtil paramsUtil = new ParamsUtil(this.mAccessKey, this.mAccessSecret);
        Map publicParamMap = publicParams.getParams();
        String version = "2017-03-21";
        // Added to the public map before getFinalUrl builds the URL, so it ends up in the final
        // query.
        publicParamMap.put("Version", version);
        // When no region is given, a fixed default region is used; the built endpoint then goes
        // through ParamsUtil.getServerEndpoint.
        String url = ParamsUtil.getServerEndpoint("https://vod." + (TextUtils.isEmpty(mRegion) ? "cn-shanghai":mRegion) + ".aliyuncs.com/");
        url = paramsUtil.getFinalUrl(url, "GET", publicParamMap, vodParams.getParams());
        VcPlayerLog.d(TAG, "GetPlayAuthRequest url ready");
        VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest runInBackground().... wantStop = " + wantStop);
        // Checked after the URL is built but before any network call; a stop fails with -1 and
        // empty strings.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "","");
            VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest runInBackground().... return! ");
            return;
        }
        try {
            httpClientHelper = new HttpClientHelper(url);
            String response = httpClientHelper.doGet();
            VcPlayerLog.d(TAG, "GetPlayAuthRequest response received");
            // An empty body counts as a data error with no request id.
            if(TextUtils.isEmpty(response)){
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                return;
            }

            JSONObject playAuthObject = new JSONObject(response);
            // A StatusCode key marks an error reply: the server text under ResponseStr is parsed
            // again as JSON to get its RequestId.
            if(playAuthObject.has("StatusCode")){
                String resultStr = JsonUtil.getString(playAuthObject, "ResponseStr");
                VcPlayerLog.e(TAG, "GetMediaInfo response error: " + resultStr);
                JSONObject errorResponseJson = new JSONObject(resultStr);
                String requestId = JsonUtil.getString(errorResponseJson, "RequestId");
                // Expiry is found by a substring match on either case, so a reply text containing
                // "Expired" gives the auth-expired code; any other error text gives the
                // server-error code.
                if(resultStr.contains("Expire") || resultStr.contains("expire") ){
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode(),
                            AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(mContextWeak.get()), requestId);
                }else {
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getDescription(mContextWeak.get()), requestId);
                }
            }else{
                String requestId = JsonUtil.getString(playAuthObject, "RequestId");
                String playAuth = JsonUtil.getString(playAuthObject, "PlayAuth");
                sendSuccessResult(playAuth, requestId);
            }
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        }catch (Exception e){
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
        }
    }

    @Override
    public void stopInner() {
        VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest stopInner().... httpClientHelper = " + httpClientHelper);

        if (null != httpClientHelper) {
            this.httpClientHelper.stop();
        }
    }
}
