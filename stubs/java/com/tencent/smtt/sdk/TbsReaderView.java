package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for Tencent TBS's TbsReaderView (not served by the registry here): the X5 reader is an
 * outside viewer, so this view shows the file's name and hands the file to QbSdk.openFileReader.
 * preOpen accepts the name endings with a known MIME type.
 */
public class TbsReaderView extends FrameLayout {
    private final TextView name;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean preOpen(String fileExt, boolean isDownload) {
        return QbSdk.mimeType("." + fileExt) != null;
    }

    /** Reads "filePath" from the bundle. */
    public void openFile(Bundle bundle) {
        String filePath = bundle.getString("filePath");
        name.setText(new File(filePath).getName());
        QbSdk.openFileReader(getContext(), filePath, null, result -> { });
    }

    /** The file is shown by another app; nothing here keeps running. */
    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
