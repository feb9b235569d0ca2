/*
 * Picks which stream to play for a requested quality from a list of play info. The constructor
 * groups the streams by definition string and keeps one per definition, chosen by format rank
 * (m3u8, then mp4, flv, mp3); an encrypted stream overwrites a plain one of the same definition.
 * getMatchPlayInfo takes a target quality and uses it either exactly or as the nearest supported
 * one, found by walking index offsets. It records that quality as the current one, then filters
 * the stream by encryption priority. getBitrate and getDownloadPlayInfo read the same map.
 */
package com.aliyun.vodplayer.core.quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaasQualityChooser extends IQualityChooser {

    private static final String TAG = QualityChooser.class.getSimpleName();

    /**
     * Starts as "OD" and is overwritten by every getMatchPlayInfo call that settles on a non-empty
     * quality name, even when that call then returns no stream.
     */
    private String currentQualityStr;

    /**
     * Maps each definition string to the single stream kept for it. It is filled once in the
     * constructor, so no later lookup sees more than one stream per definition.
     */
    private Map<String, PlayInfo> finalPlayInfoMap;

    public SaasQualityChooser(PlayInfoList playInfoList, String sourceSetQuality) {
        super(playInfoList, sourceSetQuality);
        currentQualityStr = "OD";
        finalPlayInfoMap = new HashMap<String, PlayInfo>();
        // Needs the superclass constructor to have stored mPlayInfoList, and the map to be created
        // on the line above, because the fill writes into it.
        fillFinalPlayInfoMap();
    }

    /**
     * Ladder positions from lowest (SQ) to highest (OD); each value is also the index of its name
     * in quality_index, and -1 marks a name that is not on the ladder.
     */
    private static final int i_unknow = -1;
    private static final int i_sq = 0;
    private static final int i_hq = 1;
    private static final int i_fd = 2;
    private static final int i_ld = 3;
    private static final int i_sd = 4;
    private static final int i_hd = 5;
    private static final int i_2k = 6;
    private static final int i_4k = 7;
    private static final int i_od = 8;

    // 查找最接近的清晰度时，依次尝试的下标偏移量
    private static final int[] qualities = { i_sq, -1, i_hq, -2, i_fd, -3,
            i_ld, -4, i_sd, -5, i_hd, -6, i_2k, -7, i_4k, -8, i_od, -9, 9 };

    /**
     * Must stay in the same order as the i_ constants, because getMostNearQuality turns a found
     * index straight back into its name through this array.
     */
    private static final String[] quality_index = { "SQ", "HQ", "FD", "LD",
            "SD", "HD", "2K", "4K", "OD" };

    private void fillFinalPlayInfoMap() {
        // With no list, the map stays empty and the lookup methods below return null.
        if (null == mPlayInfoList) {
            VcPlayerLog.w(TAG, "fillFinalPlayInfoMap mPlayInfoList == null");
            return;
        }

        List<PlayInfo> list = mPlayInfoList.getPlayInfos();
        if (null == list) {
            VcPlayerLog.w(TAG, "fillFinalPlayInfoMap playInfos == null");
            return;
        }

        // 加密流列表
        List<PlayInfo> ecnryptionPlayInfoList = new ArrayList<PlayInfo>();
        // 普通流列表
        List<PlayInfo> normalBestPlayInfoList = new ArrayList<PlayInfo>();

        // Each stream goes into exactly one of the two lists, by its encryption flag.
        for (PlayInfo onePlayInfo : list) {
            if (onePlayInfo.isEncryption()) {
                ecnryptionPlayInfoList.add(onePlayInfo);
            } else if (!onePlayInfo.isEncryption()) {
                normalBestPlayInfoList.add(onePlayInfo);
            }
        }

        // 加密/非加密流中，每个清晰度选取格式最优的：m3u8>mp4>flv>mp3
        Map<String, PlayInfo> ecryptionQualityMap = new HashMap<String, PlayInfo>();
        for (PlayInfo ecncrytionInfo : ecnryptionPlayInfoList) {
            String key = ecncrytionInfo.getDefinition();
            PlayInfo alreadInfo = ecryptionQualityMap.get(key);
            if (null != alreadInfo) {
                // On a tie, or when neither format is ranked, canReplace returns false, so the
                // stream met first in the list is kept.
                if (canReplace(alreadInfo.getFormat(),
                        ecncrytionInfo.getFormat())) {
                    ecryptionQualityMap.put(key, ecncrytionInfo);
                }
            } else {
                ecryptionQualityMap.put(key, ecncrytionInfo);
            }
        }

        Map<String, PlayInfo> normalQualityMap = new HashMap<String, PlayInfo>();
        for (PlayInfo normalInfo : normalBestPlayInfoList) {
            String key = normalInfo.getDefinition();
            PlayInfo alreadInfo = normalQualityMap.get(key);
            if (null != alreadInfo) {
                if (canReplace(alreadInfo.getFormat(), normalInfo.getFormat())) {
                    normalQualityMap.put(key, normalInfo);
                }
            } else {
                normalQualityMap.put(key, normalInfo);
            }
        }

        // 同一清晰度同时存在加密流和普通流时，加密流覆盖普通流
        finalPlayInfoMap.putAll(normalQualityMap);
        finalPlayInfoMap.putAll(ecryptionQualityMap);

    }

    // 格式优先 m3u8>mp4>flv>mp3
    private boolean canReplace(String oldFormat, String newFormat) {
        // Each pair of checks settles one rank: if the old format holds it, the old stream stays;
        // otherwise a new stream with that format wins. Example: old flv against new mp4 passes
        // the m3u8 pair and returns true at the mp4 check. Two unranked formats fall through to
        // false.
        if (oldFormat.equalsIgnoreCase("m3u8")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("m3u8")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("mp4")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("mp4")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("flv")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("flv")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("mp3")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("mp3")) {
            return true;
        }

        return false;
    }

    @Override
    public String getCurrentQuality() {
        return currentQualityStr;
    }

    @Override
    public double getBitrate(String quality, boolean isEncryptPreferentially) {
        // isEncryptPreferentially is passed in the isForceQuality slot, so true means an exact
        // definition lookup and false means the nearest-quality search. The priority is fixed to
        // allow both kinds of stream, and the call also updates currentQualityStr.
        PlayInfo info = getMatchPlayInfo(quality, isEncryptPreferentially,
                ChoosePriority.EncryptionNormal);
        // Gives 0 when no stream matches.
        return info == null ? 0 : info.getBitrate();
    }

    @Override
    public List<PlayInfo> getDownloadPlayInfo(ChoosePriority priority) {
        // Returns null, not an empty list, when nothing was parsed. The result holds at most one
        // stream per definition, so under NormalOnly a definition whose kept stream is encrypted
        // is left out even if a plain stream existed.
        if (null == finalPlayInfoMap || finalPlayInfoMap.isEmpty()) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo mPlayInfoList == null");
            return null;
        }

        Collection<PlayInfo> playInfoList = finalPlayInfoMap.values();
        if (null == playInfoList || playInfoList.isEmpty()) {
            return null;
        }

        // EncryptionNormal enables both flags, EncryptionOnly and NormalOnly enable only their own
        // kind, and any other value enables neither, so nothing is returned.
        boolean ecryptionEnable = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.EncryptionOnly;
        boolean normalEnable = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.NormalOnly;
        List<PlayInfo> filterList = new ArrayList<PlayInfo>();
        for (PlayInfo onePlayInfo : playInfoList) {
            if (onePlayInfo.isEncryption() && ecryptionEnable) {
                filterList.add(onePlayInfo);
            } else if (!onePlayInfo.isEncryption() && normalEnable) {
                filterList.add(onePlayInfo);
            }
        }
        return filterList;
    }

    @Override
    public PlayInfo getMatchPlayInfo(String targetQuality,
            boolean isForceQuality, ChoosePriority priority) {
        if (null == finalPlayInfoMap || finalPlayInfoMap.isEmpty()) {
            VcPlayerLog.w(TAG, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }

        String finalQualityStr = targetQuality;
        // When not forced, a target the map lacks is replaced by the nearest supported quality.
        // When forced, a missing target leads to null below.
        if (!isForceQuality) {
            finalQualityStr = getMostNearQuality(targetQuality);
        }
        VcPlayerLog.w(TAG, "finalQualityStr == " + finalQualityStr);
        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        }

        // Set before the map lookup and the priority check, so a forced but absent quality still
        // becomes the current one.
        this.currentQualityStr = finalQualityStr;

        PlayInfo targetInfo = finalPlayInfoMap.get(finalQualityStr);
        if (null == targetInfo) {
            return null;
        }
        boolean ecryptionEnable = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.EncryptionOnly;
        boolean normalEnable = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.NormalOnly;
        // Encrypted streams overwrote plain ones of the same definition, so NormalOnly yields null
        // for such a definition.
        if (ecryptionEnable && targetInfo.isEncryption()) {
            return targetInfo;
        }
        if (normalEnable && !targetInfo.isEncryption()) {
            return targetInfo;
        }
        VcPlayerLog.w(TAG, "return null ");
        return null;
    }

    /**
     * 在服务端支持的清晰度中，查找与目标清晰度最接近的一个
     */
    private String getMostNearQuality(String target) {
        String finalQuality = null;
        // An unrecognised or null target gives -1 here.
        int targetIndex = mapQualityStrToIndex(target);

        int finalIndex = targetIndex;

        List<Integer> serverSupport = getSupportQualities();
        // The offsets try the target, one below, one above, two below, two above and so on,
        // preferring the lower one at equal distance. Example: target HD (5) with supported {LD,
        // 2K} misses 5 and 4, then hits 6 and returns "2K". Sums outside 0 to 8 never match, so
        // indexing quality_index stays in range. For an unknown target (-1) the order becomes SQ,
        // HQ, FD and upward, so the lowest supported quality wins; the final offset 9 lets the
        // search reach OD.
        for (int i = 0; i < qualities.length; i++) {
            finalIndex = targetIndex + qualities[i];
            if (serverSupport.contains(finalIndex)) {
                // 但凡有找到匹配结果立刻返回
                return quality_index[finalIndex];
            }
        }

        // Reached only when no supported index matched, for example when the map holds only
        // unknown definitions. A known target then returns its own name, which is absent from the
        // map, so getMatchPlayInfo returns null.
        if (targetIndex < 0) {
            VcPlayerLog.e(TAG, "getMostNear reutnr NULL@@@ ,  targert = "
                    + target);
            return null;
        }
        finalQuality = quality_index[targetIndex];
        return finalQuality;
    }

    /**
     * 获取此次请求结果中，支持的清晰度集合
     */
    private List<Integer> getSupportQualities() {
        List<Integer> serverQualityList = new ArrayList<Integer>();
        VcPlayerLog.e(TAG, "getSupportQualities  = "
                + finalPlayInfoMap.keySet());
        for (String qualityName : finalPlayInfoMap.keySet()) {
            int qualityIndex = mapQualityStrToIndex(qualityName);

            // Unknown definitions are logged and left out here, so they can be reached only
            // through a forced exact lookup.
            if (qualityIndex == i_unknow) {
                // 服务端下发了未知的清晰度
                VcPlayerLog.e(TAG, "!!!! server unkown quality value = "
                        + qualityName);
            } else {
                // 去重
                if (!serverQualityList.contains(qualityIndex)) {
                    serverQualityList.add(qualityIndex);
                }
            }
        }
        return serverQualityList;
    }

    /**
     * playInfo list 获取当前清晰度对应的字符串
     */
    @Override
    public String getQualityStr(PlayInfo info) {
        if (null == info) {
            return null;
        }
        return info.getDefinition();
    }

    private int mapQualityStrToIndex(String qualityStr) {
        // The match is exact and case-sensitive, so null or any other string, such as "hd", gives
        // -1.
        int index = i_unknow;
        if ("HQ".equals(qualityStr)) {
            index = i_hq;
        } else if ("SQ".equals(qualityStr)) {
            index = i_sq;
        } else if ("FD".equals(qualityStr)) {
            index = i_fd;
        } else if ("LD".equals(qualityStr)) {
            index = i_ld;
        } else if ("SD".equals(qualityStr)) {
            index = i_sd;
        } else if ("HD".equals(qualityStr)) {
            index = i_hd;
        } else if ("2K".equals(qualityStr)) {
            index = i_2k;
        } else if ("4K".equals(qualityStr)) {
            index = i_4k;
        } else if ("OD".equals(qualityStr)) {
            index = i_od;
        }
        return index;
    }

    @Override
    public MediaPlayer.Definition convertDefinition(String quality) {
        // SQ, HQ and FD all map to ud, so the mapping cannot be reversed uniquely; names outside
        // the list give custom.
        MediaPlayer.Definition def = MediaPlayer.Definition.custom;
        if ("HQ".equals(quality)) {
            def = MediaPlayer.Definition.ud;
        }else if ("SQ".equals(quality)) {
            def = MediaPlayer.Definition.ud;
        }else if ("FD".equals(quality)) {
            def = MediaPlayer.Definition.ud;
        }else if ("LD".equals(quality)) {
            def = MediaPlayer.Definition.ld;
        }else if ("SD".equals(quality)) {
            def = MediaPlayer.Definition.sd;
        }else if ("HD".equals(quality)) {
            def = MediaPlayer.Definition.hd;
        }else if ("2K".equals(quality)) {
            def = MediaPlayer.Definition._2k;
        }else if ("4K".equals(quality)) {
            def = MediaPlayer.Definition._4k;
        }else if ("OD".equals(quality)) {
            def = MediaPlayer.Definition.od;
        }
        return def;
    }

}
