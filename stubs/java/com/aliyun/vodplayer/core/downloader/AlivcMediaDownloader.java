// Stand-in for AlivcMediaDownloader, the vendor's native download engine (segment and mp4
// downloader with decryption), which is not served here. It really downloads, without decrypting:
// an mp4 (or other single file) is fetched into the save path, resuming a partial file with a Range
// request; an HLS playlist's segments are fetched in order and joined into the save path, resuming at
// the given segment index. The download runs on the caller's thread (DownloadThreadItem's executor
// thread, whose pool size limits parallel downloads) and the listeners are called on the main thread.
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AlivcMediaDownloader {

    public interface OnDownloadErrorListener {
        void onDownloadError(String vid, int code, String msg);
    }

    public interface OnDownloadProgressListener {
        void onDownloadProgress(String vid, int progress);
    }

    public interface OnDownloadCompletionListener {
        void onDownloadCompletion(String vid);
    }

    public interface OnDownloadStartListener {
        void onDownloadStart(String vid);
    }

    public interface OnDownloadStopListener {
        void onDownloadStop(String vid);
    }

    public interface OnDownloadM3u8IndexUpdateListener {
        void onDownloadM3u8IndexUpdate(String vid, int index);
    }

    private static final int TIMEOUT_MS = 15000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnDownloadErrorListener mErrorListener;
    private OnDownloadProgressListener mProgressListener;
    private OnDownloadCompletionListener mCompletionListener;
    private OnDownloadStopListener mStopListener;
    private OnDownloadM3u8IndexUpdateListener mIndexListener;

    private String mSavePath;
    private String mFormat;
    private volatile boolean mStopRequested;
    private volatile boolean mRunning;

    public AlivcMediaDownloader(Context context) {
    }

    public void setOnDownloadErrorListener(OnDownloadErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener listener) {
        mProgressListener = listener;
    }

    public void setOnDownloadCompletionListener(OnDownloadCompletionListener listener) {
        mCompletionListener = listener;
    }

    /**
     * DownloadThreadItem announces the start itself, so this one is not called.
     */
    public void setOnDownloadStartListener(OnDownloadStartListener listener) {
    }

    public void setOnDownloadStopListener(OnDownloadStopListener listener) {
        mStopListener = listener;
    }

    public void setOnDownloadM3u8IndexUpdateListener(OnDownloadM3u8IndexUpdateListener listener) {
        mIndexListener = listener;
    }

    /**
     * Segments are joined into the mp4 save path, so no separate playlist is written.
     */
    public void setSaveM3u8Path(String fileName, String dir) {
    }

    public void setSaveMp4Path(String path, String format) {
        mSavePath = path;
        mFormat = format;
    }

    /**
     * Nothing is decrypted here.
     */
    public void setDownloadSourceKey(String key, int circleCount, int encryptionType) {
    }

    /**
     * Blocks until the download ends, fails or is stopped. resumeIndex: the m3u8 segment to
     * continue from.
     */
    public void startDownloadMedia(final String url, int resumeIndex) {
        mStopRequested = false;
        mRunning = true;
        try {
            if ("m3u8".equalsIgnoreCase(mFormat)) {
                downloadSegments(url, resumeIndex);
            } else {
                downloadFile(url);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCompletionListener != null) {
                        mCompletionListener.onDownloadCompletion(url);
                    }
                }
            });
        } catch (final IOException e) {
            if (mStopRequested || e instanceof InterruptedIOException) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mStopListener != null) {
                            mStopListener.onDownloadStop(url);
                        }
                    }
                });
            } else {
                final AliyunErrorCode code = e instanceof HttpException
                        ? AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR : AliyunErrorCode.ALIVC_ERR_NO_NETWORK;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onDownloadError(url, code.getCode(), code.getDescription(null) + ": " + e.getMessage());
                        }
                    }
                });
            }
        } finally {
            mRunning = false;
        }
    }

    public void stopDownloadMedia() {
        mStopRequested = true;
    }

    /**
     * Stops a running download and deletes what was saved.
     */
    public void clearDownloadMedia() {
        stopDownloadMedia();
        if (mSavePath != null && !mRunning) {
            new File(mSavePath).delete();
        }
    }

    private void downloadFile(String url) throws IOException {
        File file = new File(mSavePath);
        long have = file.isFile() ? file.length() : 0;
        HttpURLConnection conn = open(url);
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpException(code);
            }
            boolean append = code == 206;
            long done = append ? have : 0;
            long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[16 * 1024];
                int n;
                int lastPercent = -1;
                while ((n = in.read(buf)) != -1) {
                    checkStop();
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(url, percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Each segment is read whole before it is appended, so a stop never leaves half a segment in
     * the file.
     */
    private void downloadSegments(String url, int resumeIndex) throws IOException {
        List<String> segments = readSegments(url, true);
        File file = new File(mSavePath);
        if (resumeIndex <= 0 || resumeIndex > segments.size()) {
            resumeIndex = 0;
            file.delete();
        }
        for (int i = resumeIndex; i < segments.size(); i++) {
            checkStop();
            byte[] data = get(segments.get(i));
            OutputStream out = new FileOutputStream(file, true);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            final int next = i + 1;
            final String vid = url;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mIndexListener != null) {
                        mIndexListener.onDownloadM3u8IndexUpdate(vid, next);
                    }
                }
            });
            progress(url, next * 100 / segments.size());
        }
    }

    /**
     * Segment URLs of a media playlist; a master playlist is followed to its first variant.
     */
    private List<String> readSegments(String url, boolean followVariant) throws IOException {
        String[] lines = new String(get(url), "UTF-8").split("\r?\n");
        List<String> segments = new ArrayList<String>();
        boolean variant = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String absolute = new URL(new URL(url), line).toString();
                if (variant && followVariant) {
                    return readSegments(absolute, false);
                }
                segments.add(absolute);
            }
        }
        return segments;
    }

    private byte[] get(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpException(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    checkStop();
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    private void checkStop() throws InterruptedIOException {
        if (mStopRequested || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("stopped");
        }
    }

    private void progress(final String url, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mProgressListener != null) {
                    mProgressListener.onDownloadProgress(url, percent);
                }
            }
        });
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }

    private static class HttpException extends IOException {
        HttpException(int code) {
            super("HTTP " + code);
        }
    }
}
