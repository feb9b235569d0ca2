package com.aliyun.video.common.utils.image;

/**
 * 加载图片时的选项，AbstractImageLoader 的实现按需读取；目前没有选项。
 */
public class ImageLoaderOptions {
}
