/*
 * Static player logger. d and w reach logcat only while the enabled flag is set, and e always
 * does; every call made while the flag is set also passes its line to record. startRecord picks a
 * per-request file and close ends it, while record opens that file in append mode on the first
 * line. The writer, context and request id are shared statics, guarded by the class lock that
 * startRecord, close and record all take.
 */
package com.alivc.player;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 播放器日志。d/w 只在 enableLog() 之后输出，e 总是输出。startRecord 之后、close 之前，
 * 打开日志时的每一行还写进本次请求的日志文件 cacheDir/alivc_log/&lt;requestId&gt;.log。
 */
public class VcPlayerLog {

    /**
     * Volatile so that a flag change on one thread is seen by loggers on other threads without
     * taking the lock.
     */
    private static volatile boolean sEnabled = false;

    /**
     * Application context from startRecord; null means no record has been started, and record
     * drops lines until one is.
     */
    private static Context sRecordContext;
    private static String sRecordId;
    /**
     * Append writer for the current request's file; null until the first recorded line and again
     * after closeWriter.
     */
    private static Writer sWriter;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void disableLog() {
        sEnabled = false;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, "" + msg);
            record("D", tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, "" + msg);
            record("W", tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
        // Error lines always go to logcat but reach the file only while logging is enabled.
        if (sEnabled) {
            record("E", tag, msg);
        }
    }

    /**
     * Ends the previous record and starts one for requestId. The file is created on the first
     * line written.
     */
    public static synchronized void startRecord(Context context, String requestId) {
        // Closing first means no line written after this call can land in the previous request's
        // file.
        closeWriter();
        sRecordContext = context == null ? null : context.getApplicationContext();
        sRecordId = requestId;
    }

    /**
     * Ends the current record. The file stays in the cache dir; nothing is uploaded from here.
     */
    public static synchronized void close(Context context, boolean upload) {
        closeWriter();
        sRecordId = null;
    }

    private static synchronized void record(String level, String tag, String msg) {
        // Before startRecord, after close, or after a write failure there is no target, so the
        // line is dropped.
        if (sRecordContext == null || sRecordId == null) {
            return;
        }
        try {
            if (sWriter == null) {
                File dir = new File(sRecordContext.getCacheDir(), "alivc_log");
                // If the directory is missing and cannot be made, this line is lost but the record
                // stays active, so the next line tries again.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                // Append mode means a repeated startRecord with the same id continues that file
                // instead of truncating it.
                sWriter = new FileWriter(new File(dir, sRecordId + ".log"), true);
            }
            // Each line is a millisecond timestamp, then level/tag, then the message, for example
            // "123 D/Player: opened".
            sWriter.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
            // Flushed per line so the file holds every line written even if close is never called.
            sWriter.flush();
        } catch (IOException e) {
            // Any I/O failure ends the record, and later lines are dropped until the next
            // startRecord.
            closeWriter();
            sRecordId = null;
        }
    }

    /**
     * Not synchronized itself; it is called only from the synchronized methods. Close errors are
     * ignored, and the writer is cleared either way.
     */
    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException ignored) {
            }
            sWriter = null;
        }
    }
}
