/*
 * Declares the contract for picking streams from a playback info list by quality string: resolving
 * a quality to a PlayInfo, mapping a PlayInfo back to its quality, reporting its bitrate and
 * player definition, and listing downloadable streams filtered by encryption through
 * ChoosePriority. The base keeps the list and a client random value for subclasses to use.
 */
package com.aliyun.vodplayer.core.quality;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.List;

public abstract class IQualityChooser {
    protected PlayInfoList mPlayInfoList;
    protected String mClientRand;
    public  enum InfoFrom {
        Mts,Saas
    }

    /**
     * 下载时返回需要下载的列表时的选择规则
     */
    public enum ChoosePriority{
        NormalOnly,//只下载普通流
        EncryptionOnly,//只下载加密流
        EncryptionNormal//加密流和普通流都下载
    }
    /**
     * Both values are stored as given with no checks; a null list is accepted, and
     * MtsQualityChooser then ends up with no qualities at all.
     */
    public IQualityChooser(PlayInfoList playInfos, String clientRand) {
        mPlayInfoList = playInfos;
        mClientRand = clientRand;
    }
    public String getClientRand(){
        return mClientRand;
    }
    /**
     *
     *获取当前播放的清晰度
     * @return
     */
    public abstract String getCurrentQuality();
    /**
     *
     *获取码率
     * @param qualityStr
     * @return
     */
    public abstract double  getBitrate(String qualityStr,boolean firstPriorityEncryption);

    /**
     * 将清晰度字符串转换为播放器的清晰度
     * @param definition
     * @return
     */
    public abstract MediaPlayer.Definition convertDefinition(String definition);

    /**
     *
     * 获取符合条件的播放信息
     * @param qualityStr
     * @param isCurQuality 为true时，找不到对应清晰度则返回null
     * @param priority 选择优先级
     * @return
     */
    public abstract PlayInfo getMatchPlayInfo(String qualityStr, boolean isCurQuality, IQualityChooser.ChoosePriority priority);

    /**
     *
     *获取下载的播放列表
     * @param priority
     * @return
     */
    public abstract List<PlayInfo> getDownloadPlayInfo(ChoosePriority priority);

    /**
     *获取playInfo对应的清晰度
     * @param info
     * @return
     */
    public abstract String getQualityStr(PlayInfo info);
}
