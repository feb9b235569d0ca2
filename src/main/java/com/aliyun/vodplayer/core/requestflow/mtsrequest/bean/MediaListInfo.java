/*
 * Turns one media-info JSON response into a request id, base video details, a list of playable
 * streams and thumbnails, handing each part to VideoBase, PlayInfoList and ThumbnailUrl. Those
 * parsers return null when given null, so each getter may return null.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class MediaListInfo
{
    private static final String TAG="MediaListInfo";
    private String mRequestId;
    private PlayInfoList mPlayInfoList;
    private VideoBase mVideoBase;
    private List<ThumbnailUrl> mThumbnailUrlList;
    
    /**
     * Not part of the JSON; stays null until setClientRand is called after parsing.
     */
    private String mClientRand;
    
    private MediaListInfo()
    { 
    }
    public static MediaListInfo getInfoFromJson(JSONObject json)
    {
        if(null==json){
            return null;
        }
        MediaListInfo info= new MediaListInfo();
        info.mRequestId=JsonUtil.getString(json,"RequestId");
        
        info.mVideoBase=VideoBase.getInfoFromJson(JsonUtil.getJSONObject(json,"VideoBase"));
        info.mPlayInfoList=PlayInfoList.getInfoFromJson(JsonUtil.getJSONObject(json,"PlayInfoList"));
        // Reads a top-level lower-case array, unlike VideoBase's ThumbnailList object.
        info.mThumbnailUrlList=ThumbnailUrl.getInfoArrayFromJsonMps(JsonUtil.getArray(json, "thumbnailList"));
        return info;
    }
    
    public void setClientRand(String rand){
    	mClientRand = rand;
    }
    
    public PlayInfoList getPlayInfoList()
    {
        return mPlayInfoList;
    }
    
    public String getClientRand(){
    	return mClientRand;
    }
    
    public VideoBase getVideoBase(){
    	return mVideoBase;
    }
    
    public List<ThumbnailUrl> getThumbnailInfoList(){
    	return mThumbnailUrlList;
    }
}
