/*
 * Builds a map from quality strings to stream entries (PlayInfo) out of a playback info list, then
 * answers playback and download queries from that map. The constructor runs the whole pipeline
 * once: entries are split into encrypted and normal, duplicates removed, normal entries already
 * covered by an encrypted one dropped, and each definition reduced to its best-ranked container
 * format before keys are assigned. Every later method only reads playInfoQualityStrMap, and
 * getMatchPlayInfo is the only method that sets currentQualityStr, which getCurrentQuality
 * returns.
 */
package com.aliyun.vodplayer.core.quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtsQualityChooser extends IQualityChooser {
    private static final String TAG = "MtsQualityChooser";
    /**
     * Keys are the bare definition for the lowest-height entry of each definition and
     * definition_height for the rest; filled only by the constructor and left empty when the list
     * or its entries are null.
     */
    private Map<String, PlayInfo> playInfoQualityStrMap = new HashMap<>();
    /**
     * Null until getMatchPlayInfo finds a match or falls back to some key.
     */
    private String currentQualityStr;

    public MtsQualityChooser(PlayInfoList playInfoList, String clientRand) {
        super(playInfoList, clientRand);
        fillPlayInfoQualityStrMap();
    }

    private void fillPlayInfoQualityStrMap() {
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "fillPlayInfoQualityStrMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> playInfos = mPlayInfoList.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(TAG, "fillPlayInfoQualityStrMap playInfos == null");
            return;
        }
        List<PlayInfo> encryptionList = new ArrayList<>();
        List<PlayInfo> nomalList = new ArrayList<>();
        for (PlayInfo playInfo : playInfos) {
            if (playInfo.isEncryption()) {
                encryptionList.add(playInfo);
            } else {
                nomalList.add(playInfo);
            }
        }
        // Duplicates are removed within each group separately, so an encrypted entry and a normal
        // entry never remove each other here.
        List<PlayInfo> newEncryptionList = removeSameQuality(encryptionList);
        List<PlayInfo> newNomalList = removeSameQuality(nomalList);
        // A normal stream with the same definition (ignoring case) and the same width and height
        // as an encrypted one is dropped, so that quality is offered only as the encrypted stream.
        if (newEncryptionList.size() != 0 && newNomalList.size() != 0) {
            List<PlayInfo> nomalRemove = new ArrayList<>();
            for (PlayInfo encryptionPlayInfo : newEncryptionList) {
                for (PlayInfo nomalPlayInfo : newNomalList) {
                    if (nomalPlayInfo.getDefinition().equalsIgnoreCase(encryptionPlayInfo.getDefinition())
                            && nomalPlayInfo.getWidth() == encryptionPlayInfo.getWidth() && nomalPlayInfo.getHeight() == encryptionPlayInfo.getHeight()) {
                        nomalRemove.add(nomalPlayInfo);
                    }
                }
            }
            newNomalList.removeAll(nomalRemove);
        }
        List<PlayInfo> final2List = new ArrayList<>();
        final2List.addAll(newEncryptionList);
        final2List.addAll(newNomalList);
        Map<String, PlayInfo> formatQualityMap = formatQuality(final2List);
        playInfoQualityStrMap.putAll(formatQualityMap);
    }


    /**
     * Keeps the first entry of each width, height and definition triple, with definition compared
     * case-sensitively, preserving the input order; each entry is checked against all kept ones.
     */
    private List<PlayInfo> removeSameQuality(List<PlayInfo> playInfos) {
        List<PlayInfo> newPlayInfos = new ArrayList<>();
        for (PlayInfo playInfo : playInfos) {
            int width = playInfo.getWidth();
            int height = playInfo.getHeight();
            String definition = playInfo.getDefinition();
            boolean isSame = false;
            for (PlayInfo newPlayInfo : newPlayInfos) {
                if (width == newPlayInfo.getWidth() && height == newPlayInfo.getHeight() && definition.equals(newPlayInfo.getDefinition())) {
                    isSame = true;
                }
            }
            if (!isSame) {
                newPlayInfos.add(playInfo);
            }
        }
        return newPlayInfos;
    }


    /**
     * Empties the given list. Each pass takes the definition of the first remaining entry, keeps
     * only entries of that definition whose format ranks highest, keys them, then removes every
     * entry of that definition ignoring case. For example HD as mp4 720p, m3u8 720p and m3u8 1080p
     * keeps the two m3u8 entries.
     */
    private Map<String, PlayInfo> formatQuality(List<PlayInfo> playInfos) {
        Map<String, PlayInfo> qualityPlayInfoMap = new HashMap<>();
        while (!playInfos.isEmpty()) {
            List<PlayInfo> samePlayInfos = new ArrayList<>();
            int formatIndex = 0;
            String definition = null;
            for (PlayInfo playInfo : playInfos) {
                if (definition == null || TextUtils.isEmpty(definition)) {
                    formatIndex = getFormatIndex(playInfo.getFormat());
                    definition = playInfo.getDefinition();
                    samePlayInfos.add(playInfo);
                } else if (playInfo.getDefinition().equals(definition)) {
                    int newFormatIndex = getFormatIndex(playInfo.getFormat());
                    // A lower-ranked format of the same definition is skipped, while a
                    // higher-ranked one discards the group collected so far and starts it again.
                    if (newFormatIndex < formatIndex) {
                        continue;
                    } else if (newFormatIndex == formatIndex) {
                        samePlayInfos.add(playInfo);
                    } else if (newFormatIndex > formatIndex) {
                        samePlayInfos.clear();
                        samePlayInfos.add(playInfo);
                        formatIndex = newFormatIndex;
                        definition = playInfo.getDefinition();
                    }
                }
            }
            Map<String, PlayInfo> stringVideoInfoMap = getQualityPlayInfoMap(samePlayInfos);
            qualityPlayInfoMap.putAll(stringVideoInfoMap);
            for (Iterator<PlayInfo> i = playInfos.iterator(); i.hasNext(); ) {
                PlayInfo playInfo = i.next();
                if (playInfo.getDefinition().equalsIgnoreCase(definition)) {
                    i.remove();
                }
            }
        }
        return qualityPlayInfoMap;
    }

    /**
     * Ranks containers m3u8 3, mp4 2, flv 1 and mp3 0, and formatQuality keeps the highest rank
     * per definition.
     */
    private int getFormatIndex(String format) {
        if ("m3u8".equalsIgnoreCase(format)) {
            return 3;
        } else if ("mp4".equalsIgnoreCase(format)) {
            return 2;
        } else if ("flv".equalsIgnoreCase(format)) {
            return 1;
        } else if ("mp3".equalsIgnoreCase(format)) {
            return 0;
        } else {
            // Any other format, null included, throws IllegalArgumentException, which propagates
            // out of the constructor.
            throw new IllegalArgumentException("unSupport format " + format);
        }
    }

    /**
     * Sorts the group in place by ascending height, then keys the lowest entry by its bare
     * definition and each later one by definition_height; in the example, 720p becomes HD and
     * 1080p becomes HD_1080.
     */
    private Map<String, PlayInfo> getQualityPlayInfoMap(List<PlayInfo> playInfos) {
        if (playInfos.isEmpty()) {
            return null;
        }
        Map<String, PlayInfo> resultMap = new HashMap<>();
        Collections.sort(playInfos, new Comparator<PlayInfo>() {
            @Override
            public int compare(PlayInfo o1, PlayInfo o2) {
                return o1.getHeight() - o2.getHeight();
            }
        });
        for (PlayInfo playInfo : playInfos) {
            if (resultMap.isEmpty()) {
                resultMap.put(playInfo.getDefinition(), playInfo);
            } else {
                String key = playInfo.getDefinition() + "_" + playInfo.getHeight();
                resultMap.put(key, playInfo);
            }
        }
        return resultMap;
    }

    @Override
    public String getCurrentQuality() {
        return currentQualityStr;
    }

    @Override
    public double getBitrate(String qualityStr, boolean isCurQuality) {
        // A key not in the map yields 0, and the boolean argument is not consulted.
        PlayInfo playInfo = playInfoQualityStrMap.get(qualityStr);
        if (playInfo == null) {
            return 0;
        }
        return playInfo.getBitrate();
    }

    @Override
    public MediaPlayer.Definition convertDefinition(String qualityStr) {
        return MediaPlayer.Definition.custom;
    }

    @Override
    public PlayInfo getMatchPlayInfo(String qualityStr, boolean isCurQuality, ChoosePriority priority) {
        if (playInfoQualityStrMap.size() == 0) {
            VcPlayerLog.w(TAG, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }
        // The key must match exactly, case included, such as HD_1080 from the example.
        if (playInfoQualityStrMap.keySet().contains(qualityStr)) {
            PlayInfo playInfo = playInfoQualityStrMap.get(qualityStr);
            currentQualityStr = qualityStr;
            return playInfo;
        } else {
            // With isCurQuality true a miss returns null and leaves currentQualityStr unchanged.
            if (isCurQuality) {
                VcPlayerLog.w(TAG, "getMatchPlayInfo force == null");
                return null;
            } else {
                // Otherwise the first key in HashMap iteration order is chosen, which follows no
                // quality order, and is recorded as current.
                Set<String> keys = playInfoQualityStrMap.keySet();
                Iterator<String> it = keys.iterator();
                String firstKey = null;
                PlayInfo firstPlayInfo = null;
                if (it.hasNext()) {
                    firstKey = it.next();
                    firstPlayInfo = playInfoQualityStrMap.get(firstKey);
                }
                currentQualityStr = firstKey;
                return firstPlayInfo;
            }
        }

    }

    @Override
    public List<PlayInfo> getDownloadPlayInfo(ChoosePriority priority) {
        if (playInfoQualityStrMap.size() == 0) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo mPlayInfoList == null");
            return null;
        }

        Collection<PlayInfo> infos = playInfoQualityStrMap.values();
        List<PlayInfo> downloadList = new ArrayList<>();
        for(PlayInfo playinfo:infos){
            if(playinfo.canDownload()){
                downloadList.add(playinfo);
            }
        }

        if (downloadList.isEmpty()) {
            VcPlayerLog.w(TAG, "getDownloadPlayInfo canDownload playInfos == null");
            return null;
        }

        List<PlayInfo> resultList = new ArrayList<>();
        boolean isEncryptionAllow = false;
        boolean isNormalAllow = false;
        // EncryptionNormal sets both flags, EncryptionOnly only the encrypted one and NormalOnly
        // only the normal one.
        if (priority == ChoosePriority.EncryptionNormal || priority == ChoosePriority.EncryptionOnly) {
            isEncryptionAllow = true;
        }
        if (priority == ChoosePriority.EncryptionNormal || priority == ChoosePriority.NormalOnly) {
            isNormalAllow = true;
        }
     for (PlayInfo info:downloadList){
         if(info.isEncryption()&&isEncryptionAllow){
             resultList.add(info);
         }else if(!info.isEncryption()&&isNormalAllow){
             resultList.add(info);
         }
     }
       return (resultList.isEmpty())?(null):(resultList);
    }


    @Override
    public String getQualityStr(PlayInfo info) {
        if (info == null) {
            return null;
        }
        Set<String> keys = playInfoQualityStrMap.keySet();
        for (String qualiyStr : keys) {
            PlayInfo palyInfoCompare = playInfoQualityStrMap.get(qualiyStr);
            if (palyInfoCompare == info) {
                return qualiyStr;
            }
        }
        return null;
    }
}
