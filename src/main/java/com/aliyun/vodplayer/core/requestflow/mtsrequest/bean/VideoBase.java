/*
 * Holds a video's descriptive details (creation time, cover image address, status, media type, id,
 * duration, title and thumbnails), read from one JSON object with capitalised keys. The getters
 * return them unchanged.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class VideoBase
{
  private String mCreationTime;
  private String mCoverURL;
  private String mStatus;
  private String mMediaType;
  private String mVideoId;
  /**
   * Stored as a float but filled from an integer read, so it only ever holds whole numbers.
   */
  private float  mDuration;
  private String mTitle;
  private List<ThumbnailUrl> mThumbnailUrls;

  public static VideoBase getInfoFromJson(JSONObject json)
  {
      // Null input yields null, so MediaListInfo.getVideoBase may return null.
      if(null==json){
          return null;
      }
      VideoBase info=null;
      info=new VideoBase();
      info.mCreationTime=JsonUtil.getString(json,"CreationTime");
      info.mCoverURL=JsonUtil.getString(json,"CoverURL");
      info.mStatus=JsonUtil.getString(json,"Status");
      info.mMediaType=JsonUtil.getString(json,"MediaType");
      info.mVideoId=JsonUtil.getString(json,"VideoId");
      info.mDuration=JsonUtil.getInt(json,"Duration");
      info.mTitle=JsonUtil.getString(json,"Title");
      // Thumbnails here sit in an object named ThumbnailList rather than a bare array, so the
      // object-taking list parser is used.
      info.mThumbnailUrls=ThumbnailUrl.getInfoArrayFromJson(JsonUtil.getJSONObject(json,"ThumbnailList"));
      return info;
  }

  public String getCreationTime()
  {
    return  mCreationTime;
  }

  public String getCoverURL()
  {
    return mCoverURL;
  }
  public String getStatus()
  {
    return  mStatus;
  }
  public String getMediaType()
  {
    return mMediaType;
  }
  public String getVideoId()
  {
    return mVideoId;
  }

  public float getDuration()
  {
    return  mDuration;
  }

  public String getTitle()
  {
    return  mTitle;
  }
   //获取缩略图列表
  public List<ThumbnailUrl> getThumbnailInfos(){
      return  mThumbnailUrls;
  }
}
