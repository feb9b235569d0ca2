// Stand-in for TBMPlayer, the vendor's native decoder and renderer (a JNI library), which is not
// served here and cannot run on a desktop JVM. It draws no pictures: prepare opens the source and
// reads its duration and picture size from the container (the MP4 'moov' box, or an HLS playlist),
// then playback runs on a clock. The position advances with time while started, a seek completes at
// once, and the end is reported when the clock reaches the duration. Everything is reported through
// IPlayingHandler with the codes AliVcMediaPlayer decodes (see handlUiStatusMesssage there).
package com.alivc.player;

import android.content.Context;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TBMPlayer {

    // prepare errors: (3, 5, ERR_*) and (3, 2, ERR_NO_INPUT)
    private static final int ERR_TIMEOUT = 1;
    private static final int ERR_READ = 2;
    private static final int ERR_CODEC = 3;
    private static final int ERR_NO_INPUT = 7;

    private static final int MAX_MOOV_BYTES = 32 * 1024 * 1024;

    private final IPlayingHandler mHandler;
    private final ScheduledExecutorService mClock;
    private ScheduledFuture<?> mEndTask;

    private int mTimeoutMs = 15000;
    private String mHttpProxy;
    private boolean mLiveSetting;
    private float mSpeed = 1f;
    private int mRotate;

    // the opened source
    private boolean mPrepared;
    private boolean mLocalFile;
    private boolean mLive;
    private int mDurationMs;
    private int mWidth;
    private int mHeight;
    private long mBytesRead;

    // the clock
    private boolean mPlaying;
    private boolean mFirstFrameSent;
    private long mBasePositionMs;
    private long mStartedAt;
    private long mPausedAt;

    /**
     * Nothing is drawn, so the surface is not kept.
     */
    public TBMPlayer(Surface surface, IPlayingHandler handler) {
        mHandler = handler;
        mClock = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "tbm_clock");
                t.setDaemon(true);
                return t;
            }
        });
    }

    // ---- keys and modes of encrypted sources, and the log switch: nothing is decrypted or logged ----

    public static String getClientRand() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The rand is sent as it is.
     */
    public static String getEncryptRand(String clientRand) {
        return clientRand;
    }

    /**
     * The server's plain text serves as the key; null when there is none.
     */
    public static String getKey(String clientRand, String rand, String plainText) {
        return plainText == null || plainText.isEmpty() ? null : plainText;
    }

    public static int getCircleCount(String clientRand, String rand, String plainText) {
        return 10;
    }

    public static void setDownloadMode(String mode) {
    }

    public static void setEncryptFile(String path, Context context) {
    }

    public static void enableNativeLog() {
    }

    public static void disableNativeLog() {
    }

    // ---- settings ----

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public synchronized void setTimeout(int timeoutMs) {
        if (timeoutMs > 0) {
            mTimeoutMs = timeoutMs;
        }
    }

    /**
     * "host:port"
     */
    public synchronized void setHttpProxy(String proxy) {
        mHttpProxy = proxy;
    }

    public void setDropBufferDuration(int durationMs) {
    }

    public synchronized void setLivePlay(int live) {
        mLiveSetting = live == 1;
    }

    /**
     * The mode is ignored in this stub because nothing is drawn, while the vendor player uses it
     * to fit the decoded picture to its surface.
     */
    public void setVideoScalingMode(int mode) {
    }

    /**
     * The mirror mode is dropped here, so nothing is flipped, whereas the vendor renderer mirrors
     * the picture it draws.
     */
    public void setRenderMirrorMode(int mode) {
    }

    /**
     * The rotation is only stored: getRotation and the FrameData from snapShot report it, but no
     * picture is turned.
     */
    public synchronized void setRenderRotate(int rotate) {
        mRotate = rotate;
    }

    public synchronized double getRotation() {
        return mRotate;
    }

    public void setCirclePlay(boolean circle) {
        // AliVcMediaPlayer prepares again itself at the end of a looped stream.
    }

    /**
     * The cache settings are ignored in this stub, so nothing is written to dir and the source is
     * read again on each prepare.
     */
    public void setPlayingCache(boolean enable, String dir, int maxDuration, long maxSizeMB) {
    }

    /**
     * No sound is played.
     */
    public void setSteroVolume(int volume) {
    }

    public synchronized void setPlaySpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (mPlaying) {
            mBasePositionMs = position();
            mStartedAt = now();
        }
        mSpeed = speed;
        scheduleEnd();
    }

    // ---- playback ----

    /**
     * Runs on the caller's thread (AliVcMediaPlayer's command thread) and reads the source's
     * header there. Returns 0 when the source opened; otherwise the error went to the handler.
     */
    public int prepare(String url, int startPos, int decoder, String key, int circleCount, String header) {
        synchronized (this) {
            clear();
        }
        Probe probe = new Probe();
        int error = probe.open(url, header);
        synchronized (this) {
            mBytesRead = probe.bytes;
            if (error != 0) {
                status(3, error == ERR_NO_INPUT ? 2 : 5, error, null);
                return -1;
            }
            mLocalFile = probe.local;
            mLive = probe.live;
            mDurationMs = probe.durationMs;
            mWidth = probe.width;
            mHeight = probe.height;
            mBasePositionMs = mLive ? 0 : Math.max(0, Math.min(startPos, mDurationMs));
            mPrepared = true;
            if (mWidth > 0 && mHeight > 0) {
                status(6, mWidth, mHeight, null);
            }
            status(3, 3, 0, null);
        }
        return 0;
    }

    public synchronized int start() {
        if (!mPrepared) {
            return -1;
        }
        if (mPlaying) {
            return 0;
        }
        mPlaying = true;
        mStartedAt = now();
        if (!mFirstFrameSent) {
            mFirstFrameSent = true;
            status(8, 0, 0, null);
            info(1, "0");
        } else {
            info(5, "" + (mStartedAt - mPausedAt));
        }
        scheduleEnd();
        return 0;
    }

    /**
     * bufferingTimeMs: how long a paused network stream would keep its connection; not needed here.
     */
    public synchronized void pause(int bufferingTimeMs) {
        if (!mPlaying) {
            return;
        }
        mBasePositionMs = position();
        mPlaying = false;
        mPausedAt = now();
        cancelEnd();
        info(4, "0");
    }

    public synchronized void seek_to(int positionMs) {
        if (!mPrepared || mLive) {
            return;
        }
        info(2, "0");
        mBasePositionMs = Math.max(0, Math.min(positionMs, mDurationMs));
        mStartedAt = now();
        scheduleEnd();
        status(2, 17, 0, null);
        info(3, "0");
    }

    public void seek_to_accurate(int positionMs) {
        seek_to(positionMs);
    }

    /**
     * Called on the caller's thread just before stop is queued: the clock stops at once.
     */
    public synchronized void preStop() {
        if (mPlaying) {
            mBasePositionMs = position();
            mPlaying = false;
        }
        cancelEnd();
    }

    public synchronized void stop() {
        if (!mPrepared) {
            return;
        }
        info(6, "0");
        clear();
        status(2, 16, 0, null);
    }

    public synchronized void reset() {
        clear();
    }

    public synchronized void release() {
        clear();
        mClock.shutdownNow();
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized boolean isLivePlayer() {
        return mLive || mLiveSetting;
    }

    public synchronized int getTotalDuration() {
        return mPrepared ? mDurationMs : 0;
    }

    public synchronized int getCurrentPosition() {
        return mPrepared ? (int) position() : 0;
    }

    /**
     * The source is read on demand, so everything counts as buffered.
     */
    public synchronized int getBufferPosition() {
        return mPrepared ? mDurationMs : 0;
    }

    public synchronized int getVideoWidth() {
        return mWidth;
    }

    public synchronized int getVideoHeight() {
        return mHeight;
    }

    /**
     * A local file is always at hand, so its URL cannot expire.
     */
    public synchronized boolean isSourceCached() {
        return mPrepared && mLocalFile;
    }

    /**
     * Every code gives def here, since no decoder state exists to report.
     */
    public double getPropertyDouble(int code, double def) {
        return def;
    }

    /**
     * 20013/20014 video time in microseconds, 20021 bytes read from the source.
     */
    public synchronized long getPropertyLong(int code, long def) {
        if (code == 20013 || code == 20014) {
            return mPrepared ? position() * 1000 : def;
        }
        if (code == 20021) {
            return mBytesRead;
        }
        return def;
    }

    /**
     * Every code gives def in this stub.
     */
    public String getPropertyString(int code, String def) {
        return def;
    }

    /**
     * Always an empty array here, because this stub keeps no native log.
     */
    public VideoNativeLog[] getCurrNatvieLog() {
        return new VideoNativeLog[0];
    }

    /**
     * A mid-grey I420 frame of the video size, since no picture is decoded.
     */
    public synchronized FrameData snapShot() {
        if (!mPrepared || mWidth <= 0 || mHeight <= 0) {
            return null;
        }
        byte[] yuv = new byte[mWidth * mHeight * 3 / 2];
        Arrays.fill(yuv, (byte) 0x80);
        return new FrameData(yuv, mRotate);
    }

    // ---- internals (called with the lock held) ----

    /**
     * Wall time, so the clock keeps pace with the executor that reports the end.
     */
    private static long now() {
        return System.nanoTime() / 1000000;
    }

    private long position() {
        if (!mPlaying) {
            return mBasePositionMs;
        }
        long pos = mBasePositionMs + (long) ((now() - mStartedAt) * mSpeed);
        return mLive ? pos : Math.min(pos, mDurationMs);
    }

    private void clear() {
        cancelEnd();
        mPrepared = false;
        mPlaying = false;
        mFirstFrameSent = false;
        mBasePositionMs = 0;
        mDurationMs = 0;
        mWidth = 0;
        mHeight = 0;
        mLive = false;
        mLocalFile = false;
    }

    private void scheduleEnd() {
        cancelEnd();
        if (!mPlaying || mLive || mClock.isShutdown()) {
            return;
        }
        long delay = (long) ((mDurationMs - position()) / mSpeed);
        mEndTask = mClock.schedule(new Runnable() {
            @Override
            public void run() {
                onEnd();
            }
        }, Math.max(0, delay), TimeUnit.MILLISECONDS);
    }

    private void cancelEnd() {
        if (mEndTask != null) {
            mEndTask.cancel(false);
            mEndTask = null;
        }
    }

    private synchronized void onEnd() {
        if (!mPlaying || position() < mDurationMs) {
            return;
        }
        mBasePositionMs = mDurationMs;
        mPlaying = false;
        mEndTask = null;
        info(9, "0");
        status(2, 18, 1, null);
    }

    private void status(int type, int arg1, int arg2, String msg) {
        if (mHandler != null) {
            mHandler.onStatus(type, arg1, arg2, msg);
        }
    }

    /**
     * Analytics (type 7): infoType, the video time and a numeric text.
     */
    private void info(int infoType, String data) {
        status(7, infoType, (int) position(), data);
    }

    // ---- reading the source ----

    /**
     * Opens a file path, file:// or http(s) URL and reads what the player needs from it.
     */
    private class Probe {
        boolean local;
        boolean live;
        int durationMs;
        int width;
        int height;
        long bytes;

        int open(String url, String header) {
            if (url == null || url.isEmpty()) {
                return ERR_NO_INPUT;
            }
            try {
                return read(url, header, true);
            } catch (SocketTimeoutException e) {
                return ERR_TIMEOUT;
            } catch (IOException e) {
                return ERR_READ;
            }
        }

        private int read(String url, String header, boolean followVariant) throws IOException {
            InputStream in;
            HttpURLConnection conn = null;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection(proxy());
                conn.setConnectTimeout(mTimeoutMs);
                conn.setReadTimeout(mTimeoutMs);
                addHeaders(conn, header);
                if (conn.getResponseCode() / 100 != 2) {
                    conn.disconnect();
                    return ERR_NO_INPUT;
                }
                in = conn.getInputStream();
            } else {
                File file = new File(url.startsWith("file://") ? url.substring(7) : url);
                if (!file.isFile()) {
                    return ERR_NO_INPUT;
                }
                local = true;
                in = new FileInputStream(file);
            }
            try {
                DataInputStream data = new DataInputStream(in);
                byte[] head = new byte[8];
                data.readFully(head);
                bytes += 8;
                if (new String(head, "ISO-8859-1").startsWith("#EXTM3U")) {
                    return readPlaylist(url, header, data, followVariant);
                }
                return readMp4(data, head);
            } catch (EOFException e) {
                return ERR_CODEC;
            } finally {
                in.close();
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Walks the top-level boxes to 'moov'; mvhd gives the duration, the first tkhd with a size
         * gives the picture size.
         */
        private int readMp4(DataInputStream in, byte[] head) throws IOException {
            if (!isBoxType(head, 4)) {
                return ERR_CODEC;
            }
            long size = readInt(head, 0) & 0xffffffffL;
            String type = new String(head, 4, 4, "ISO-8859-1");
            while (true) {
                long headerLen = 8;
                if (size == 1) {
                    size = in.readLong();
                    headerLen = 16;
                    bytes += 8;
                }
                if (size != 0 && size < headerLen) {
                    return ERR_CODEC;
                }
                if ("moov".equals(type)) {
                    long len = size - headerLen;
                    if (size == 0 || len > MAX_MOOV_BYTES) {
                        return ERR_CODEC;
                    }
                    byte[] moov = new byte[(int) len];
                    in.readFully(moov);
                    bytes += len;
                    parseMoov(moov, 0, moov.length);
                    return durationMs > 0 ? 0 : ERR_CODEC;
                }
                if (size == 0) {
                    return ERR_CODEC;
                }
                skipFully(in, size - headerLen);
                bytes += size - headerLen;
                byte[] next = new byte[8];
                in.readFully(next);
                bytes += 8;
                size = readInt(next, 0) & 0xffffffffL;
                type = new String(next, 4, 4, "ISO-8859-1");
            }
        }

        private void parseMoov(byte[] b, int from, int to) {
            int pos = from;
            while (pos + 8 <= to) {
                int size = readInt(b, pos);
                String type = new String(b, pos + 4, 4);
                if (size < 8 || pos + size > to) {
                    return;
                }
                int body = pos + 8;
                if ("mvhd".equals(type)) {
                    boolean v1 = b[body] == 1;
                    long timescale = readInt(b, body + (v1 ? 20 : 12)) & 0xffffffffL;
                    long duration = v1 ? readLong(b, body + 24) : readInt(b, body + 16) & 0xffffffffL;
                    if (timescale > 0) {
                        durationMs = (int) (duration * 1000 / timescale);
                    }
                } else if ("trak".equals(type)) {
                    parseMoov(b, body, pos + size);
                } else if ("tkhd".equals(type) && width == 0) {
                    width = readInt(b, pos + size - 8) >>> 16;
                    height = readInt(b, pos + size - 4) >>> 16;
                }
                pos += size;
            }
        }

        /**
         * A media playlist's duration is the sum of its #EXTINF values; one without #EXT-X-ENDLIST
         * is live. A master playlist is followed to its first variant.
         */
        private int readPlaylist(String url, String header, DataInputStream in, boolean followVariant)
                throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                bytes += n;
            }
            String[] lines = out.toString("UTF-8").split("\r?\n");
            double seconds = 0;
            boolean ended = false;
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                } else if (line.startsWith("#EXT-X-STREAM-INF") && followVariant) {
                    int res = line.indexOf("RESOLUTION=");
                    if (res >= 0) {
                        String[] wh = line.substring(res + 11).split("[,x]");
                        width = Integer.parseInt(wh[0].trim());
                        height = Integer.parseInt(wh[1].trim());
                    }
                    for (int j = i + 1; j < lines.length; j++) {
                        String uri = lines[j].trim();
                        if (!uri.isEmpty() && !uri.startsWith("#")) {
                            return read(new URL(new URL(url), uri).toString(), header, false);
                        }
                    }
                }
            }
            live = !ended;
            durationMs = (int) (seconds * 1000);
            return 0;
        }

        private Proxy proxy() {
            String p = mHttpProxy;
            int colon = p == null ? -1 : p.lastIndexOf(':');
            if (colon <= 0) {
                return Proxy.NO_PROXY;
            }
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(p.substring(0, colon),
                    Integer.parseInt(p.substring(colon + 1))));
        }
    }

    /**
     * header: "Name: value\r\n" lines as AliVcMediaPlayer builds them.
     */
    private static void addHeaders(HttpURLConnection conn, String header) {
        if (header == null) {
            return;
        }
        for (String line : header.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
    }

    private static boolean isBoxType(byte[] b, int off) {
        for (int i = off; i < off + 4; i++) {
            if (b[i] < 0x20 || b[i] > 0x7e) {
                return false;
            }
        }
        return true;
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static long readLong(byte[] b, int off) {
        return ((long) readInt(b, off) << 32) | (readInt(b, off + 4) & 0xffffffffL);
    }
}
