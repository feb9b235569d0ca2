/*
 * Gives each error a fixed code and a Chinese message, read through getCode and getDescription;
 * the enum has no lookup from a code back to a constant.
 */
package com.alivc.player;

import android.content.Context;

/**
 * 播放器、播放地址请求和下载的错误码。0 是成功，其余都是正数，PlayerProxy 只把正数当作错误报给外部。
 */
public enum AliyunErrorCode {
    ALIVC_SUCCESS(0, "成功"),

    /**
     * 4001–4011: the player and its source, decoding, memory, state and display.
     */
    ALIVC_ERROR_NO_INPUTFILE(4001, "没有设置播放源"),
    ALIVC_ERROR_LOADING_TIMEOUT(4002, "缓冲超时"),
    ALIVC_ERROR_DECODE_FAILED(4003, "视频解码失败"),
    ALIVC_ERROR_PLAYAUTH_PARSE_FAILED(4004, "播放凭证解析失败"),
    ALIVC_ERR_INVALID_INPUTFILE(4005, "无效的播放源"),
    ALIVC_ERR_NO_SUPPORT_CODEC(4006, "不支持的视频编码格式"),
    ALIVC_ERR_READ_DATA_FAILED(4007, "读取视频数据失败"),
    ALIVC_ERR_NO_MEMORY(4008, "内存不足"),
    ALIVC_ERR_ILLEGALSTATUS(4009, "播放器状态不对"),
    ALIVC_ERR_NO_VIEW(4010, "没有设置显示窗口"),
    ALIVC_ERR_INVALID_PARAM(4011, "参数无效"),

    /**
     * 4101–4106: authorisation and network requests for play information.
     */
    ALIVC_ERR_AUTH_EXPIRED(4101, "鉴权过期"),
    ALIVC_ERR_DATA_ERROR(4102, "服务器返回的数据有误"),
    ALIVC_ERR_REQUEST_ERROR(4103, "请求出错"),
    ALIVC_ERR_NO_NETWORK(4104, "网络不可用"),
    ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR(4105, "请求媒体转码服务出错"),
    ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR(4106, "请求点播服务出错"),

    /**
     * 4201–4210: downloading, from keys and storage space to permissions and available formats.
     */
    ALIVC_ERR_DONWNLOAD_GET_KEY(4201, "获取解密密钥失败"),
    ALIVC_ERR_DONWLOAD_NO_SPACE(4202, "存储空间不足"),
    ALIVC_ERR_DOWNLOAD_ALREADY_ADDED(4203, "下载项已经添加过"),
    ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH(4204, "下载保存路径无效"),
    ALIVC_ERR_DOWNLOAD_CONFIG_NOT_SET(4205, "没有设置下载配置"),
    ALIVC_ERR_DOWNLOAD_CONFIG_PARAM_NOT_RIGHT(4206, "下载配置参数不对"),
    ALIVC_ERR_DOWNLOAD_ITEM_NOT_ADD(4207, "下载项还没有添加"),
    ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE(4208, "加密下载缺少加密文件"),
    ALIVC_ERR_DOWNLOAD_NO_PERMISSION(4209, "该视频不允许下载"),
    ALIVC_ERR_DOWNLOAD_NO_MATCH(4210, "没有可下载的清晰度或格式");

    private final int mCode;
    private final String mDescription;

    AliyunErrorCode(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * The texts are fixed, so context may be null (callers pass the result of a weak reference).
     */
    public String getDescription(Context context) {
        return mDescription;
    }
}
