/*
 * Static helpers for the downloader. They build an item's save path under the download manager's
 * save directory and check free storage both before and during a download. They also create an
 * error-state media info for a vid and fill an item from cached info through InfoSaveHelper. Every
 * helper that needs the directory reads it through getSaveDir.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.utils.StorageUtil;

public class DownloadUtils {
    private static final String TAG = DownloadUtils.class.getSimpleName();

    /**
     * create a save path
     * @param aliyunDownloadMediaInfo
     * @param context
     * @return
     */
    public static String createSavePath(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, Context context) {
        // For save dir "/sdcard/dl", vid "abc", quality "HD" and format "m3u8" the result is
        // "/sdcard/dl/abc_HD_m3u8.mp4"; the ".mp4" suffix is added whatever the format.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getSaveDir(context));
        stringBuilder.append("/").append(aliyunDownloadMediaInfo.getVid())
                .append("_")
                .append(aliyunDownloadMediaInfo.getQuality())
                .append("_").append(aliyunDownloadMediaInfo.getFormat()).append(".mp4");
        return stringBuilder.toString();
    }

    /**
     * 下载过程中进行剩余空间判断
     *
     * @param context            上下文
     * @param downloadThreadItem 单个下载线程Item
     * @return true表示空间不足，false表示空间充足
     */
    public static boolean isStorageAlarm(Context context, DownloadThreadItem downloadThreadItem) {
        long availableStorageSize;
        // Free space is read from external or internal storage depending on where the save
        // directory lies.
        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            availableStorageSize = StorageUtil.getAvailableExternalMemorySize();
        } else {
            availableStorageSize = StorageUtil.getAvailableInternalMemorySize();
        }

        // A non-positive free-space reading is treated as no alarm.
        if (availableStorageSize <= 0) {
            return false;
        }

        int progress = downloadThreadItem.getProgress();
        long totalSize = downloadThreadItem.getSize();

        // Subtracts the part of the item still to download, divided by 1024. With progress 40 and
        // size 1,024,000 that is 60 * 1,024,000 / 102,400 = 600, so 5,000 available leaves 4,400.
        // The product is computed in long because the size is a long.
        long realStorageSize = availableStorageSize - (100 - progress) * totalSize / (1024 * 100);

        return realStorageSize <= StorageUtil.MINIST_STORAGE_SIZE;
    }

    /**
     * 开始下载前进行剩余空间判断
     *
     * @param context 上下文
     * @return true表示不足，false表示充足
     */
    public static boolean isStorageAlarm(Context context) {
        long availableStorageSize;
        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            availableStorageSize = StorageUtil.getAvailableExternalMemorySize();
        } else {
            availableStorageSize = StorageUtil.getAvailableInternalMemorySize();
        }
        // Only a positive free space below MIN_STORAGE_SIZE raises the alarm; zero or negative
        // counts as enough.
        if (availableStorageSize > 0 && availableStorageSize < StorageUtil.MIN_STORAGE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * 根据一个下载信息，设置错误状态
     * @param vid
     * @return
     */
    public static AliyunDownloadMediaInfo newErrorDownloadMediaInfoByVid(String vid){
        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = new AliyunDownloadMediaInfo();
        // Only status, zero progress, a null save path and the vid are set; every other field
        // keeps the value of a new AliyunDownloadMediaInfo.
        aliyunDownloadMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
        aliyunDownloadMediaInfo.setProgress(0);
        aliyunDownloadMediaInfo.setSavePath(null);
        aliyunDownloadMediaInfo.setVid(vid);
        VcPlayerLog.d(TAG, "newErrorDownloadMediaInfoByVid ..title = " + aliyunDownloadMediaInfo.getTitle());
        return aliyunDownloadMediaInfo;
    }


    /**
     * 保存路径
     * @param context
     * @return
     */
    public static String getSaveDir(Context context) {
        return AliyunDownloadManager.getInstance(context).getSaveDir();
    }

    /**
     * 如果有缓存文件，进行缓存文件信息填充
     * @param aliyunDownloadMediaInfo
     * @param context
     */
    public static void fillDownloadInfoFromCache(AliyunDownloadMediaInfo aliyunDownloadMediaInfo,Context context){
        // A new helper is built on the current save directory on every call.
        InfoSaveHelper infoSaveHelper = new InfoSaveHelper(getSaveDir(context));
        infoSaveHelper.fillDownloadInfoFromCache(aliyunDownloadMediaInfo);
    }


}
