/*
 * Hides which quality-selection strategy serves a play-info list: the constructor picks an Mts or
 * Saas chooser once from the info source, and every public method then forwards to it. The wrapper
 * keeps no state of its own beyond that delegate, so results depend entirely on the chosen
 * implementation.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.quality.MtsQualityChooser;
import com.aliyun.vodplayer.core.quality.SaasQualityChooser;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.List;

public class QualityChooser {


    // 质量选择器
    private IQualityChooser mQualityChooser;

    /**
     * Without an explicit source, the list is treated as Saas info.
     */
    public QualityChooser(PlayInfoList playInfoList, String clientRand) {
        this(playInfoList, clientRand, IQualityChooser.InfoFrom.Saas);
    }

    public QualityChooser(PlayInfoList playInfoList, String clientRand, IQualityChooser.InfoFrom infoFrom) {

        // Only Mts selects the MTS chooser; any other value, null included, falls back to Saas.
        if (infoFrom == IQualityChooser.InfoFrom.Mts) {
            mQualityChooser = new MtsQualityChooser(playInfoList, clientRand);
        } else {
            mQualityChooser = new SaasQualityChooser(playInfoList, clientRand);
        }
    }

    public String getClientRand() {
        return mQualityChooser.getClientRand();
    }

    public String getCurrentQuality() {
        return mQualityChooser.getCurrentQuality();
    }

    public double getBitrate(String quality, boolean isEncrypted) {
        return mQualityChooser.getBitrate(quality, isEncrypted);
    }

    public List<PlayInfo> getDownloadPlayInfo(IQualityChooser.ChoosePriority priority) {
        return mQualityChooser.getDownloadPlayInfo(priority);
    }

    /**
     * Callers cannot pass a priority; matching always uses EncryptionNormal through the private
     * overload.
     */
    public PlayInfo getMatchPlayInfo(String quality, boolean isEncrypt) {
        return this.getMatchPlayInfo(quality, isEncrypt, IQualityChooser.ChoosePriority.EncryptionNormal);
    }

    private PlayInfo getMatchPlayInfo(String quality, boolean isEncrypt, IQualityChooser.ChoosePriority priority) {
        return mQualityChooser.getMatchPlayInfo(quality, isEncrypt, priority);
    }

    public String getQualityStr(PlayInfo playInfo) {
        return mQualityChooser.getQualityStr(playInfo);
    }

    public MediaPlayer.Definition convertDefinition(String quality) {
        return mQualityChooser.convertDefinition(quality);
    }
}
