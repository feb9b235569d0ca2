/*
 * Holds the download settings that AliyunDownloadManager validates: a save directory, a limit on
 * concurrent downloads and a key image path. The setters clean up input, storing a null directory
 * as an empty string and raising the limit to at least 1.
 */
package com.aliyun.vodplayer.downloader;

/**
 * 下载配置
 */
public class AliyunDownloadConfig {


    /**
     * 下载文件的保存目录
     */
    private String mDownloadDir;

    /**
     * 同时下载的数量。最小为1.
     */
    private int mMaxNums = 1;

    /**
     * 秘钥文件的存放路径(加密所需的图片)
     */
    private String mImagePath;

    /**
     * 设置下载文件的保存目录
     *
     * @param saveDir 文件的保存目录
     */
    public void setDownloadDir(String saveDir) {
        // A null argument is stored as an empty string, so a directory that was set is never null.
        this.mDownloadDir = saveDir == null ? "" : saveDir;
    }

    /**
     * 设置可同时下载的最大数。
     *
     * @param maxNums 可同时下载的最大数，最小为1.
     */
    public void setMaxNums(int maxNums) {
        // Values below 1 are raised to 1, so 0 or -3 are stored as 1.
        this.mMaxNums = maxNums < 1 ? 1 : maxNums;
    }

    /**
     * 获取下载保存的目录
     *
     * @return
     */
    public String getDownloadDir() {
        return mDownloadDir;
    }

    /**
     * 获取可同时下载的最大数。
     *
     * @return
     */
    public int getMaxNums() {
        return mMaxNums;
    }

    /**
     * 设置加密图片路径
     *
     * @param imagePath
     */
    public void setSecretImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public String getSecretImagePath() {
        return mImagePath;
    }


}
