/*
 * Mutable holder for one download item's internal data, set and read field by field through plain
 * accessors. mOutMediaInfo links it to the item that callers see.
 */
package com.aliyun.vodplayer.core.downloader.bean;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * 开始下载一项所需的内部信息：下载地址、解密密钥和轮数、加密方式，以及对外的下载项。
 */
public class DownloadMediaInfo {

    /**
     * All fields start as null or 0 until set, and nothing here checks them.
     */
    private String mKey;
    private int mCircleCount;
    private String mDownloadUrl;
    private String mDownloadType;
    private int mEncryptionType;
    /**
     * The caller-facing item; the setter stores the reference it is given.
     */
    private AliyunDownloadMediaInfo mOutMediaInfo;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getDownloadType() {
        return mDownloadType;
    }

    public void setDownloadType(String downloadType) {
        mDownloadType = downloadType;
    }

    public int getEncryptionType() {
        return mEncryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        mEncryptionType = encryptionType;
    }

    public AliyunDownloadMediaInfo getOutMediaInfo() {
        return mOutMediaInfo;
    }

    public void setOutMediaInfo(AliyunDownloadMediaInfo outMediaInfo) {
        mOutMediaInfo = outMediaInfo;
    }
}
