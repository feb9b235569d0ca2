/*
 * Wraps the list of PlayInfo streams parsed from the PlayInfo array inside a PlayInfoList JSON
 * object.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.alivc.player.VcPlayerLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoList
{
    private final static String TAG = "PlayInfoList";
    
    private List<PlayInfo> mPlayInfos;
    public PlayInfoList(List<PlayInfo> playinfoarray)
    {
        mPlayInfos= playinfoarray;
    }

    public static PlayInfoList getInfoFromJson(JSONObject json)
    {
        if(null==json){
            return null;
        }

        PlayInfoList info=null;
        List<PlayInfo> array=null;
        // A missing or non-array PlayInfo key makes getJSONArray throw. The error is logged and
        // null is returned, the same result as for a null object.
        try {
            JSONArray jsonArray=json.getJSONArray("PlayInfo");
            array= PlayInfo.getInfoArrayFromJson(jsonArray);
            info= new PlayInfoList(array);
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        return info;
    }

    public List<PlayInfo> getPlayInfos()
    {
        return mPlayInfos;
    }
}
