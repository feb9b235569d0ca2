/*
 * Turns a base64 play-auth token into playable media information in two stages: request first
 * decodes the token into an AuthPlayInfo, and only on success asks GetPlayInfoRequest for the
 * media list, using the credentials from that decoded token. Results of both stages go to the
 * outer listener held by the base flow, and stopInner can stop the network stage. The decoded auth
 * and the returned MediaListInfo are kept in fields that the getters for media info, quality
 * chooser, client rand and force-quality read. Those getters therefore yield empty, null or false
 * values until the matching stage has succeeded.
 */
package com.aliyun.vodplayer.core.requestflow.authinfo;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.VideoMetaInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.ThumbnailUrl;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.VideoBase;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.EncodeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfoFlow extends BaseFlow {
    private static final String TAG = AuthInfoFlow.class.getSimpleName();

    /**
     * Kept so stopInner can stop the request in flight; stays null until requestMediaInfo builds
     * it.
     */
    private GetPlayInfoRequest mediaListRequest = null;
    private AliyunPlayAuth mAliyunPlayAuth;

    /**
     * Set only by a successful media-list response. Before that, getPlayInfoList, getClientRand
     * and getVideoBase return null and isForceQuality returns false.
     */
    protected MediaListInfo mMediaListInfo;
    /**
     * Decoded play-auth contents, set in requestPlayInfo. requestMediaInfo reads its credentials,
     * so it must be set before that method runs.
     */
    private AuthPlayInfo mAuthPlayInfo;
    /**
     * Held weakly so the flow does not keep the context alive; get() may return null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextWeak;

    /**
     * Plain client rand generated for the latest media request, copied into mMediaListInfo when
     * that request succeeds.
     */
    protected String mClientRand;


    public AuthInfoFlow(Context context, AliyunPlayAuth authInfo) {
        mContextWeak = new WeakReference<>(context);
        mAliyunPlayAuth = authInfo;
    }

    @Override
    protected boolean hasSource() {
        // A flow built with a null auth has nothing to request.
        return mAliyunPlayAuth != null;
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        // Builds a fresh object on every call from whatever has been fetched so far. Play-list
        // qualities and duration come first, then title, status, id and cover from the media
        // list's VideoBase if present, otherwise from the VideoMeta in the decoded auth.
        AliyunMediaInfo info = new AliyunMediaInfo();
        PlayInfoList playInfoList = getPlayInfoList();
        if (playInfoList != null) {

            List<PlayInfo> playInfos = playInfoList.getPlayInfos();
            int duration = 0;
            // The current quality is left empty because this chooser is only used to map each
            // PlayInfo to its quality string.
            String currentQuality = "";
            if (playInfos != null) {

                QualityChooser qualityChooser = new QualityChooser(playInfoList, currentQuality, IQualityChooser.InfoFrom.Saas);
                for (PlayInfo item : playInfos) {
                    String quality = qualityChooser.getQualityStr(item);
                    VcPlayerLog.d(TAG, "quality = " + quality);
                    info.addQuality(quality, item.getSize());

                    // Overwritten on each pass, so the duration of the last PlayInfo is kept; for
                    // example, entries with durations 120 then 121 give 121.
                    duration = item.getDuration();
                }
            }
            info.setDuration(duration);
        }

        VideoBase videoBase = getVideoBase();
        if (videoBase != null) {
            info.setTitle(videoBase.getTitle());
            info.setStatus(videoBase.getStatus());
            info.setVideoId(videoBase.getVideoId());
            info.setPostUrl(videoBase.getCoverURL());
            List<?> thumbnailInfos = videoBase.getThumbnailInfos();
            if (thumbnailInfos != null && !thumbnailInfos.isEmpty()) {
                // Only the first thumbnail entry is used, and the cast requires it to be a
                // ThumbnailUrl.
                String thumbnailUrl = ((ThumbnailUrl) thumbnailInfos.get(0)).getUrl();
                info.setThumbnailUrl(thumbnailUrl);
            }
            // VideoBase from the service wins; the auth's VideoMeta is only the fallback.
            return info;
        }

        VideoMetaInfo videoMeta = getVideoMetaInfo();
        if (videoMeta != null) {
            info.setTitle(videoMeta.getTitle());
            info.setStatus(videoMeta.getStatus());
            info.setVideoId(videoMeta.getVideoId());
            info.setPostUrl(videoMeta.getCoverURL());
        }

        return info;
    }


    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w("devtrace1022", "0824 " + "getQualityChooser = otherFlow " + ", playInfoList = " + playInfoList);

        // The client rand stored with the media list lets the chooser build quality data. Both
        // arguments are null before the media request succeeds.
        QualityChooser qualityChooser = new QualityChooser(playInfoList, clientRand);
        return qualityChooser;
    }

    protected PlayInfoList getPlayInfoList() {
        VcPlayerLog.w("devtrace1022", "0824 mMediaListInfo  = " + mMediaListInfo);
        if (mMediaListInfo != null) {
            return mMediaListInfo.getPlayInfoList();
        }
        return null;
    }

    protected String getClientRand() {

        if (mMediaListInfo != null) {
            return mMediaListInfo.getClientRand();

        }
        return null;
    }

    private VideoBase getVideoBase() {

        if (mMediaListInfo != null) {
            return mMediaListInfo.getVideoBase();

        }
        return null;

    }

    @Override
    public boolean isForceQuality() {
        // Reports the auth's force-quality flag only after a media list has arrived; before that
        // it returns false.
        if (mMediaListInfo != null) {
            return mAliyunPlayAuth.isForceQuality();
        }
        return false;
    }

    @Override
    public void request() {
        // Stage one must run first because requestMediaInfo reads credentials from mAuthPlayInfo,
        // which only requestPlayInfo sets. A failure here skips stage two and goes straight to the
        // outer listener.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String videoId) {
                requestMediaInfo();
            }

            @Override
            public void onFail(int code, String error, String videoId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, error, videoId);
                }
            }
        });
    }
    @Override
    protected void stopInner() {
        // Nothing to stop if the media request was never built.
        if (mediaListRequest != null) {
            mediaListRequest.stop();
        }
    }


    private void requestMediaInfo() {
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String videoId) {
                // The outer listener may be unset, so each forward checks it first.
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(videoId);
                }
            }

            @Override
            public void onFail(int code, String error, String videoId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, error, videoId);
                }
            }
        });
    }

    @Override
    public String getSourceSetQuality() {
        if (mAliyunPlayAuth != null) {
            return mAliyunPlayAuth.getQuality();
        }
        return null;
    }

    public String getVideoId() {
        if (mAliyunPlayAuth != null) {
            return mAliyunPlayAuth.getVideoId();
        }
        return null;
    }


    @Override
    public String getCustomId() {
        // Comes from the decoded auth, so it is null until requestPlayInfo has parsed it.
        if (mAuthPlayInfo != null) {
            return mAuthPlayInfo.getCustomerId();
        }
        return null;
    }


    private VideoMetaInfo getVideoMetaInfo() {
        if (mAuthPlayInfo != null) {
            return mAuthPlayInfo.getVideoMeta();
        }
        return null;
    }

    protected void requestPlayInfo(Context context, final OnFlowResultListener listener) {
        // The play auth is base64 text holding a JSON object. A null decode result is reported as
        // a data error with an empty video id.
        String playAuthJson = EncodeUtils.getDecodeBase64(mAliyunPlayAuth.getPlayAuth());
        // the decoded play auth carries access keys and tokens, so only its presence is logged
        VcPlayerLog.d("devtrace" + TAG, "playAuthJson decoded = " + (playAuthJson != null));
        if (playAuthJson == null) {
            listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
            return;
        }
        try {
            JSONObject authPlayInfo = new JSONObject(playAuthJson);
            // Malformed JSON throws and is reported as a data error in the catch. A parsed object
            // yields an AuthPlayInfo and a success call with an empty video id.
            mAuthPlayInfo = AuthPlayInfo.getInfoFromJson(authPlayInfo);
            if (mAuthPlayInfo != null) {
                if (listener != null) {
                    listener.onSuccess("");
                }
            } else {
                if (listener != null) {
                    listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                }
            }

        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            if (listener != null) {
                listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
            }
        }
    }


    protected void requestMediaInfo(Context context, final OnFlowResultListener listener) {
        // wantStop comes from the base flow. Once a stop has been asked for, the request is not
        // built and the listener gets code -1 with empty strings.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            if (listener != null) {
                listener.onFail(-1, "", "");
            }
            return;
        }

        String region = mAuthPlayInfo.getRegion();
        String accessKeyId = mAuthPlayInfo.getAccessKeyId();
        String accessKeySecret = mAuthPlayInfo.getAccessKeySecret();
        String authInfo = mAuthPlayInfo.getAuthInfo();
        String securityToken = mAuthPlayInfo.getSecurityToken();
        String playDomain = mAuthPlayInfo.getPlayDomain();
        String videoId = getVideoId();
        // A new client rand is made for each request. Its encrypted form is sent with the request,
        // while the plain value is kept in mClientRand for the response.
        String clientRand = TBMPlayer.getClientRand();
        mClientRand = clientRand;

        String rand = TBMPlayer.getEncryptRand(clientRand);

        mediaListRequest = new GetPlayInfoRequest(mContextWeak.get(), region, videoId,
                authInfo, accessKeyId, accessKeySecret, securityToken,
                playDomain, rand,
                new BaseRequest.OnRequestListener<MediaListInfo>() {
                    @Override
                    public void onSuccess(MediaListInfo mediaListInfo, String videoId) {
                        VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);

                        // Stored before notifying, so getters called from the success callback
                        // already see the new media list.
                        mMediaListInfo = mediaListInfo;
                        //构造quality用
                        mMediaListInfo.setClientRand(mClientRand);


                        if (listener != null) {
                            listener.onSuccess(videoId);
                        }
                    }

                    @Override
                    public void onFail(int code, String error, String videoId) {
                        VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + code + ", msg = " + error);
                        if (listener != null) {
                            listener.onFail(code, error, videoId);
                        }
                    }
                });

        // Whether the request runs on its own thread follows the flow's async setting; get() then
        // starts it.
        mediaListRequest.setRuninThread(isRunAsync());
        mediaListRequest.get();
    }
}
