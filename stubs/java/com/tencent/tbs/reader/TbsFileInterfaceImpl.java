package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

/**
 * Stand-in for the TBS file SDK's TbsFileInterfaceImpl (not served by the registry here). The
 * reader is an outside viewer: openFileReader puts the file's name in the given frame and hands
 * the file to another app through QbSdk.openFileReader; the frame keeps the name until
 * closeFileReader.
 */
public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private TextView shown;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Reads "filePath" from the bundle. Returns 0 when another app took the file, else -1. No
     * reader action comes back to the callback: the viewing happens in the other app.
     */
    public int openFileReader(Context context, Bundle param, ITbsReaderCallback callback, FrameLayout root) {
        String filePath = param.getString("filePath");
        closeFileReader();
        shown = new TextView(context);
        shown.setGravity(Gravity.CENTER);
        shown.setText(new File(filePath).getName());
        root.addView(shown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return QbSdk.openFileReader(context, filePath, null, result -> { });
    }

    public void closeFileReader() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }

    /** The name fills the frame whatever its size, so there is nothing to lay out again. */
    public void onSizeChanged(int width, int height) {
    }
}
