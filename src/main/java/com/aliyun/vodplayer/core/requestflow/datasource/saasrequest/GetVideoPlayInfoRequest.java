/*
 * Fetches video play info for one data source with a single signed HTTP GET, and reports the
 * parsed result or an error code through BaseRequest's success and failure callbacks. The
 * constructor copies the video id, access key pair, play key and region from the data source.
 * runInBackground builds the public and action parameters, signs them into a URL, performs the
 * request and parses the JSON reply. stopInner stops the HTTP client only after runInBackground
 * has created it.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoPlayInfo;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoPlayInfoRequest extends BaseRequest {

    /**
     * These keep their defaults (empty strings, null region) when no data source is given, so
     * runInBackground still builds a URL from empty values.
     */
    private String vid = "";
    private String accessKey = "";
    private String accessSecret = "";
    private String apiKey = "";
    private String region = null;

    private WeakReference<Context> mContextWeak;

    private HttpClientHelper httpClientHelper;
    private static final String TAG = GetVideoPlayInfoRequest.class.getSimpleName();


    public GetVideoPlayInfoRequest(Context context, AliyunDataSource aliyunDataSource, OnRequestListener onRequestListener) {
        super(context, onRequestListener);

        mContextWeak = new WeakReference<Context>(context);

        if (aliyunDataSource != null) {
            vid = aliyunDataSource.getVideoId();
            accessKey = aliyunDataSource.getAccessKeyId();
            accessSecret = aliyunDataSource.getAccessKeySecret();
            apiKey = aliyunDataSource.getPlayKey();
            region = aliyunDataSource.getRegion();
        }
    }

    @Override
    public void runInBackground() {
        PublicParams publicParams = new PublicParams(accessKey, accessSecret);
        GetVideoPlayInfoParams videoPlayInfoParams = new GetVideoPlayInfoParams(vid, apiKey);

        ParamsUtil paramsUtil = new ParamsUtil(accessKey, accessSecret);

        //公共参数
        Map<String, String> publicParamMap = publicParams.getParams();
        publicParamMap.put("Version", "2017-03-21");

        //参数
        Map<String, String> playInfoMap = videoPlayInfoParams.getParams();
        // An empty or null region falls back to cn-shanghai; the endpoint then goes through
        // ParamsUtil.getServerEndpoint before the URL is signed.
        String host = ParamsUtil.getServerEndpoint("https://vod." + (TextUtils.isEmpty(region) ? "cn-shanghai" : region) + ".aliyuncs.com/");

        String url = paramsUtil.getFinalUrl(host, "GET", publicParamMap, playInfoMap);
        VcPlayerLog.d(TAG, "vod.cn-shanghai url = " + url);


        // Checked after the URL is built but before any network call, so a stop requested up to
        // this point fails with -1 and sends nothing.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return;
        }

        try {
            // Kept in a field so stopInner can stop this call while doGet is in progress.
            httpClientHelper = new HttpClientHelper(url);
            String responseStr = httpClientHelper.doGet();
            // the response carries temporary access credentials, so its body is not logged
            VcPlayerLog.d(TAG, "vod.cn-shanghai responseStr received");

            // An empty body has no JSON to read, so the data error is reported with an empty
            // request id.
            if (TextUtils.isEmpty(responseStr)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                return;
            }

            JSONObject responseJSON = new JSONObject(responseStr);
            String requestId = JsonUtil.getString(responseJSON, "RequestId");

            // A reply carrying both StatusCode and ResponseStr counts as a service error; any
            // other reply is parsed as play info.
            if (!responseJSON.has("StatusCode") || !responseJSON.has("ResponseStr")) {

                // A reply without a PlayInfo object is reported as a data error and keeps the
                // request id.
                VideoPlayInfo videoPlayInfo = VideoPlayInfo.getInfoFromJson(responseJSON);
                if (videoPlayInfo.getPlayInfo() != null) {
                    sendSuccessResult(videoPlayInfo, requestId);
                } else {
                    //数据错误
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), requestId);
                }
            } else {
                //请求错误
                VcPlayerLog.e(TAG, "vod response fail : " + JsonUtil.getString(responseJSON, "ResponseStr"));

                sendFailResult(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), requestId);
            }
        } catch (JSONException e) {
            // Unparseable JSON is reported as a data error with an empty request id, because the
            // id could not be read.
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        } catch (Exception e) {
            // Any other exception, such as a failed connection, is reported as a no-network error.
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
        }
    }

    @Override
    public void stopInner() {
        // Null until runInBackground reaches the HTTP call, so stopping before that point does
        // nothing here.
        if (httpClientHelper != null) {
            httpClientHelper.stop();
        }
    }
}
