package com.zhihu.matisse.internal.utils;

/**
 * Stand-in for Matisse's MediaStoreCompat (not served by the registry here): holds the path of the
 * photo a camera capture writes. The only call made is the read; nothing in this tree starts a
 * capture through it, so the path stays null.
 */
public class MediaStoreCompat {
    private String currentPhotoPath;

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
