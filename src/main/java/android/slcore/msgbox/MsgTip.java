/*
 * Shows short or long toast messages through one static Toast that all four methods share. A call
 * reuses the existing toast, replacing only its text, when its duration matches the one requested;
 * otherwise a new toast is created with the given context. Each call then shows the toast again.
 */
package android.slcore.msgbox;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示
 */
public class MsgTip {
    /**
     * Shared by all four methods; the reference lives for as long as the class is loaded.
     */
    private static Toast toast;

    /**
     * 消息提示
     *
     * @param text    提示文本
     * @param context 当前上下文
     */
    public static void msgTipByLong(Context context, CharSequence text) {
        // The context is used only when a new toast is created; a reused toast keeps the context
        // it was first created with.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            // Reuse happens only when the durations match; a short toast followed by a long
            // request builds a new toast.
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                // The toast's current view is set back onto it before the text and duration are
                // written again.
                toast.setView(toast.getView());
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            }
        }
        toast.show();
    }

    /**
     * 消息提示
     *
     * @param resourceId 提示内容资源Id
     * @param context    当前上下文
     */
    public static void msgTipByLong(Context context, int resourceId) {
        // Same reuse rule as the text version, with the text taken from a string resource id.
        if (toast == null) {
            toast = Toast.makeText(context, resourceId, Toast.LENGTH_LONG);
        } else {
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                toast.setView(toast.getView());
                toast.setText(resourceId);
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(context, resourceId, Toast.LENGTH_LONG);
            }
        }
        toast.show();
    }

    /**
     * 消息提示
     *
     * @param text    提示文本
     * @param context 当前上下文
     */
    public static void msgTipByShort(Context context, CharSequence text) {
        // Mirrors msgTipByLong, with LENGTH_SHORT as the duration that allows reuse.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            if (toast.getDuration() == Toast.LENGTH_SHORT) {
                toast.setView(toast.getView());
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    /**
     * 消息提示
     *
     * @param resourceId 提示内容资源Id
     * @param context    当前上下文
     */
    public static void msgTipByShort(Context context, int resourceId) {
        // Mirrors the resource-id long version, with LENGTH_SHORT as the duration that allows
        // reuse.
        if (toast == null) {
            toast = Toast.makeText(context, resourceId, Toast.LENGTH_SHORT);
        } else {
            if (toast.getDuration() == Toast.LENGTH_SHORT) {
                toast.setView(toast.getView());
                toast.setText(resourceId);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, resourceId, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }
}
