/*
 * Shared intent keys, server addresses and file paths; FILE_DOWNLOAD_URL and APP_HTTP_URL2 are
 * built from APP_URL, so changing APP_URL moves both.
 */
package com.android.library.data;

import com.android.library.util.PathUtils;

public class Constants {
    public static final String DATA = "DATA";
    public static final String ZJGC_DOWNLOAD_URL = "http://down.corp.example";
    public static final String KEY = "KEY";
    public static final String TYPE = "TYPE";
    public static final String APP_URL = "https://mobile.corp.example:28385";
    public static final String FILE_DOWNLOAD_URL = APP_URL + "/OADownloadHandler.ashx";
    public static final String APP_HTTP_URL2 = APP_URL + "/";
    public static final String APP_HTTP_URL = "https://mobile.corp.example:28385/";
    public static final String APP_HTTP_H5_URL = "https://mobile.corp.example:28385/h5/#/";
    public static final String ID = "ID";

    /**
     * Computed once when the class first loads, by taking the external app files path from
     * PathUtils and appending an office folder.
     */
    public static final String FilePath = PathUtils.getExternalAppFilesPath() + "/office/";

    public static final int REQUEST_CODE = 999;
}
