package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

/**
 * Stand-in for LFilePicker (com.leon.lfilepickerlibrary, not served by the registry here): the
 * options of a pick, then start() opens LFilePickerActivity for a result. The result Intent holds
 * the chosen file paths as a String ArrayList under "paths".
 */
public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String startPath;
    private boolean isGreater = true;
    private long fileSize;
    private String[] fileFilter;
    private int maxNum = Integer.MAX_VALUE;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The folder whose files (and sub-folders' files) are offered. */
    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** true offers files larger than the file size, false files no larger. */
    public LFilePicker withIsGreater(boolean isGreater) {
        this.isGreater = isGreater;
        return this;
    }

    /** Size limit in bytes; 0 means none. */
    public LFilePicker withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    /** Name endings offered, such as ".doc"; none given offers every file. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.IS_GREATER, isGreater);
        intent.putExtra(LFilePickerActivity.FILE_SIZE, fileSize);
        intent.putExtra(LFilePickerActivity.FILE_FILTER, fileFilter);
        intent.putExtra(LFilePickerActivity.MAX_NUM, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
