/*
 * File helpers that work from a path string. A private extension reader feeds both the image check
 * and the type-icon choice. The size formatter turns a byte count into a unit of 1024 steps, and
 * the base64 decoder strips an optional data-URL prefix before Android decodes the bytes.
 */
package com.android.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.android.library.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具: names, sizes, type icons, base64 images.
 */
public class FileUtils {

    private static String getExtension(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, so "/a.b/file" has no extension;
        // lower-casing lets "PHOTO.JPG" match "jpg".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String path) {
        switch (getExtension(path)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return true;
            default:
                return false;
        }
    }

    /**
     * The last part of path, e.g. "a.pdf" for "/sdcard/office/a.pdf".
     */
    public static String getFileName(String path) {
        if (path == null) return "";
        // With no slash, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * e.g. 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize(long size) {
        // Zero or negative sizes stop here, before log10 would get 0 or a negative number.
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // group is the whole number of 1024 steps: for 1536, log10(1536)/log10(1024) ≈ 1.06, so 1
        // (KB); sizes past TB stay in TB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // The pattern keeps at most one decimal and groups thousands, so 1536/1024 = 1.5 gives
        // "1.5" and 1024 gives "1".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * The icon drawable for the file's type, chosen by extension.
     */
    public static int getFileResorceId(String path) {
        // Images are checked first so every picture extension shares one icon; other unknown
        // extensions fall to the default.
        if (isImage(path)) return R.drawable.ic_file_picture;
        switch (getExtension(path)) {
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.ic_file_word;
            case "xls":
            case "xlsx":
            case "et":
                return R.drawable.ic_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ic_file_ppt;
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "txt":
                return R.drawable.ic_file_txt;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.ic_file_zip;
            default:
                return R.drawable.ic_file_other;
        }
    }

    /**
     * Decodes a base64 image, with or without a "data:image/...;base64," prefix; null if it is not
     * an image.
     */
    public static Bitmap stringToBitmap(String base64) {
        try {
            // Without a comma indexOf gives -1, so substring(0) keeps the whole string; bad base64
            // makes decode throw IllegalArgumentException.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // isFile is false for a missing path or a directory, so delete is only tried on a plain
        // file.
        return file.isFile() && file.delete();
    }
}
