/*
 * Reads the whole body of a GET response into a UTF-8 string, with 10-second connect and read
 * limits. Any exception is logged and becomes null, and the connection is disconnected in finally
 * on every path.
 */
package com.alivc.player;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET，失败（网络错误或非 2xx）返回 null。
 */
public class HttpClientUtil {

    private static final String TAG = "HttpClientUtil";

    public static String doGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // A non-2xx status, such as 404, returns null without reading the body.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream in 4 KB chunks until read returns -1.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "doGet failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
