package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for Tencent TBS's QbSdk (not served by the registry here). The X5 file reader is an
 * outside viewer, so a file is handed to the system: canOpenFile says whether the file exists and
 * its name ending has a known MIME type, and openFileReader opens it in another app with
 * ACTION_VIEW, through the app's FileProvider (authority "&lt;package&gt;.fileprovider").
 */
public class QbSdk {

    public static void canOpenFile(Context context, String filePath, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(new File(filePath).isFile() && mimeType(filePath) != null);
    }

    /**
     * Reports "openFileReader open in QB" once the viewer is started, "filepath error" when the
     * file is missing and "no viewer" when no app takes it. Returns 0 when started, else -1. The
     * params (style, local, ...) only concern the X5 reader's own window.
     */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
                                     ValueCallback<String> callback) {
        File file = new File(filePath);
        if (!file.isFile()) {
            callback.onReceiveValue("filepath error");
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                mimeType(filePath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onReceiveValue("no viewer");
            return -1;
        }
        callback.onReceiveValue("openFileReader open in QB");
        return 0;
    }

    /** The file is shown by another app; there is no reader here to close. */
    public static void closeFileReader(Context context) {
    }

    static String mimeType(String filePath) {
        int dot = filePath.lastIndexOf('.');
        return dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
