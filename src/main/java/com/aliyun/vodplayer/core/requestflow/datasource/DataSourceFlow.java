/*
 * Turns a data source into playable media info through two requests in a fixed order. request()
 * first fetches video play info for the data source. Only when that succeeds does it fetch the
 * media list, using the region, credentials, auth info, play domain and video id taken from the
 * first reply. Each reply is kept in a field (mVideoPlayInfo, then mMediaListInfo), and the
 * getters read those fields, so they return null or defaults until the matching request has
 * succeeded. A failure from either step, and the final success, go to mOutFlowListener when it is
 * set.
 */
package com.aliyun.vodplayer.core.requestflow.datasource;

import android.content.Context;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.GetVideoPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.SaasPlayInfo;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoInfo;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class DataSourceFlow extends BaseFlow {

    /**
     * Held weakly so the flow does not keep the Context alive; once it is collected, get() yields
     * null and that null is handed to both requests.
     */
    private WeakReference<Context> mContextWeak;

    private AliyunDataSource mDataSource;

    /**
     * Plain client rand drawn for the latest media-list request; only its encrypted form is sent,
     * and the plain value is copied into the received MediaListInfo.
     */
    protected String mClientRand;
    protected MediaListInfo mMediaListInfo;
    private VideoPlayInfo mVideoPlayInfo;

    /**
     * Kept so stopInner can cancel the media-list request; it stays null until the second step has
     * started, so stopping earlier cancels nothing here.
     */
    private GetPlayInfoRequest mediaListRequest = null;

    private static final String TAG = DataSourceFlow.class.getSimpleName();

    public DataSourceFlow(Context context, AliyunDataSource dataSource) {
        this.mContextWeak = new WeakReference<>(context);
        this.mDataSource = dataSource;
    }

    @Override
    public boolean isForceQuality() {
        return mDataSource.isForceQuality();
    }

    @Override
    public void request() {
        // The second step starts only from the first step's success callback, because
        // requestMediaInfo reads the region, credentials and video id stored from the first reply;
        // if it ran earlier, all of them would be null.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                //起播地址
                requestMediaInfo();
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, msg, requestId);
                }

            }
        });
    }

    @Override
    public void stopInner() {
        if (mediaListRequest != null) {
            mediaListRequest.stop();
        }

    }

    private void requestMediaInfo() {
        // The final step's outcome goes straight to the outer listener, so the outer listener gets
        // onSuccess only after both requests have succeeded.
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(requestId);
                }

            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, msg, requestId);
                }

            }
        });
    }

    /**
     * 该类型中是否有datasource对象
     */
    @Override
    protected boolean hasSource() {
        return mDataSource != null;
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        // Built anew on each call; when neither request has succeeded yet, an AliyunMediaInfo with
        // no qualities and no title comes back instead of null.
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        PlayInfoList playInfoList = getPlayInfoList();
        if (playInfoList != null) {
            List<PlayInfo> playInfos = playInfoList.getPlayInfos();
            long duration = 0L;
            if (playInfos != null) {
                //获取清晰度
                QualityChooser qualityChooser = new QualityChooser(playInfoList, "", IQualityChooser.InfoFrom.Saas);
                // Each entry adds one quality with its size, and duration is overwritten on every
                // pass, so the last entry wins: entries with durations 120 then 121 report 121,
                // narrowed to int on setDuration.
                for (PlayInfo playInfo : playInfos) {
                    //获取清晰度描述
                    String qualityStr = qualityChooser.getQualityStr(playInfo);
                    VcPlayerLog.d(TAG, "quality = " + qualityStr);

                    mediaInfo.addQuality(qualityStr, playInfo.getSize());
                    duration = playInfo.getDuration();
                }
            }
            mediaInfo.setDuration((int) duration);
        }

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            mediaInfo.setTitle(videoInfo.getTitle());
            mediaInfo.setStatus(videoInfo.getStatus());
            mediaInfo.setVideoId(videoInfo.getVideoId());
            mediaInfo.setPostUrl(videoInfo.getCoverURL());
        }
        return mediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w("lfj1022", "getQualityChooser = otherFlow");
        // Unlike getAliyunMediaInfo, this chooser gets the client rand stored with the media list,
        // which is null before the second request succeeds.
        return new QualityChooser(playInfoList, clientRand);
    }

    protected String getClientRand() {
        String clientrand = null;
        if (mMediaListInfo != null) {
            clientrand = mMediaListInfo.getClientRand();
        }
        return clientrand;
    }

    @Override
    public String getSourceSetQuality() {
        if (mDataSource != null) {
            return mDataSource.getQuality();
        }
        return null;
    }

    /**
     * Starts from "" and takes the data source's id. Once the play-info reply is stored and has
     * video info, that reply's id replaces it, even when that id is null.
     */
    public String getVideoId() {
        String videoId = "";

        if (mDataSource != null) {
            videoId = mDataSource.getVideoId();
        }

        if (mVideoPlayInfo != null) {
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null) {
                videoId = videoInfo.getVideoId();
            }
        }

        return videoId;
    }

    @Override
    public String getCustomId() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            return videoInfo.getCustomerId();
        }
        return null;
    }

    protected String getRegion() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getRegion();
        }
        return null;
    }

    protected String getAccessKeyId() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAccessKeyId();
        }
        return null;
    }

    protected String getAccessKeySecret() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAccessKeySecret();
        }
        return null;
    }

    protected String getAuthInfo() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAuthInfo();
        }
        return null;
    }

    protected String getSecurityToken() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getSecurityToken();
        }
        return null;
    }

    protected String getPlayDomain() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getPlayDomain();
        }
        return null;
    }

    /**
     * Shared null guard for the protected credential getters above: each returns null until
     * requestPlayInfo has stored a reply.
     */
    private SaasPlayInfo getPlayInfo() {
        if (mVideoPlayInfo != null) {
            return mVideoPlayInfo.getPlayInfo();
        }
        return null;
    }

    private VideoInfo getVideoInfo() {
        if (mVideoPlayInfo != null) {
            return mVideoPlayInfo.getVideoInfo();
        }
        return null;
    }

    protected PlayInfoList getPlayInfoList() {
        if (mMediaListInfo != null) {
            return mMediaListInfo.getPlayInfoList();
        }
        return null;
    }

    protected void requestPlayInfo(Context context, final OnFlowResultListener flowListener) {
        // A stop requested before this step fails the caller at once with code -1 and empty
        // message and request id, and no network request is made.
        if (wantStop) {
            VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : stop..");
            if (flowListener != null) {
                flowListener.onFail(-1, "", "");
            }
            return;
        }

        GetVideoPlayInfoRequest getVideoPlayInfo = new GetVideoPlayInfoRequest(context, mDataSource, new BaseRequest.OnRequestListener<VideoPlayInfo>() {
            @Override
            public void onSuccess(VideoPlayInfo playInfo, String requestId) {
                // Stored before the listener is called, because that callback starts
                // requestMediaInfo, which reads the credentials from this field.
                mVideoPlayInfo = playInfo;
                if (flowListener != null) {
                    flowListener.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + code + ", msg = " + msg);
                if (flowListener != null) {
                    flowListener.onFail(code, msg, requestId);
                }
            }
        });

        // The flow's isRunAsync() decides whether the request runs on a worker thread; get()
        // starts it.
        getVideoPlayInfo.setRuninThread(isRunAsync());
        getVideoPlayInfo.get();
    }

    protected void requestMediaInfo(Context context, final OnFlowResultListener flowListener) {
        //获取信息
        String region = getRegion();
        String accessKeyId = getAccessKeyId();
        String accessKeySecret = getAccessKeySecret();
        String authInfo = getAuthInfo();
        String securityToken = getSecurityToken();
        String playDomain = getPlayDomain();
        String videoId = getVideoId();
        // A fresh client rand is drawn for each media-list request, and only its encrypted form
        // goes into the request.
        mClientRand = TBMPlayer.getClientRand();
        String encryptRand = TBMPlayer.getEncryptRand(mClientRand);

        mediaListRequest = new GetPlayInfoRequest(context, region, videoId, authInfo, accessKeyId, accessKeySecret, securityToken, playDomain, encryptRand, new BaseRequest.OnRequestListener<MediaListInfo>() {
            @Override
            public void onSuccess(MediaListInfo mediaListInfo, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);
                //获取起播地址
                mMediaListInfo = mediaListInfo;
                // Attaching the plain rand to this reply lets getClientRand return the value that
                // matches the response actually stored.
                mMediaListInfo.setClientRand(mClientRand);

                if (flowListener != null) {
                    flowListener.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + code + ", msg = " + msg);
                if (flowListener != null) {
                    flowListener.onFail(code, msg, requestId);
                }

            }
        });

        mediaListRequest.setRuninThread(isRunAsync());
        mediaListRequest.get();
    }


}
