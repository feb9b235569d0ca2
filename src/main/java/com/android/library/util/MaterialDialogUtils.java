package com.android.library.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框: a titled message dialog with a cancel button; callers add the positive action.
 */
public class MaterialDialogUtils {

    public static MaterialDialog.Builder Builder(Context context, String content, String title) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText("取消");
    }
}
