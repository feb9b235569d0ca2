/*
 * Runs one GET over HttpURLConnection and returns the body as a UTF-8 string. doGet stores its
 * connection in mConnection so that stop, called from another thread, can reach it, and clears the
 * field in finally. The success body and the error body both go through read, which drains and
 * closes the stream.
 */
package com.aliyun.vodplayer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET 请求。网络失败抛异常；服务器返回非 2xx 时不抛异常，而是返回
 * {"StatusCode":状态码,"ResponseStr":"错误正文"}，请求类据此区分服务端错误。
 */
public class HttpClientHelper {

    /**
     * Used for both the connect and the read timeout, so each phase fails after 15 s without
     * progress.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String mUrl;
    /**
     * volatile because stop reads it on a thread other than the one blocked in doGet; it is null
     * whenever no call is running.
     */
    private volatile HttpURLConnection mConnection;

    public HttpClientHelper(String url) {
        mUrl = url;
    }

    public static String doGet(String url) throws Exception {
        return new HttpClientHelper(url).doGet();
    }

    public String doGet() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        mConnection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                return read(conn.getInputStream());
            }
            JSONObject error = new JSONObject();
            error.put("StatusCode", code);
            // getErrorStream may return null when there is no body, and read turns that into an
            // empty ResponseStr.
            error.put("ResponseStr", read(conn.getErrorStream()));
            return error.toString();
        } finally {
            conn.disconnect();
            mConnection = null;
        }
    }

    /**
     * Disconnects a call in progress; its doGet then throws.
     */
    public void stop() {
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        // The bytes are decoded only after all are collected, so a multi-byte character split
        // across two 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
