/*
 * Static app settings: a changeable debug flag and fixed server base addresses.
 */
package android.approvalprocess.constants;

public class AppConfig {
    //是否在调试模式
    public static boolean DEBUG = true;

    // 提交后台Http地址
    public static final String APP_HTTP_URL = "https://oa.example:28385/";
    public static final String APP_HTTP_URL2 = "https://oa.example:28385/";
    /**
     * Concatenated onto the first base address, which therefore must keep its trailing slash.
     */
    public static final String FILE_DOWNLOAD_URL=APP_HTTP_URL+"OADownloadHandler.ashx";
}
