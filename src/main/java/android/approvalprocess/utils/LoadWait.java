/*
 * Shows a modal, untitled dialog with a spinner and a text that the user cannot cancel. The caller
 * shows it while work runs and dismisses it afterwards; setLoadText can change the text while it
 * is open.
 */
package android.approvalprocess.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载等待框: a spinner with a text, shown while a request runs. Not cancelable by the user; the
 * screen dismisses it when the request ends.
 */
public class LoadWait {
    private final Dialog dialog;
    private final TextView loadText;

    public LoadWait(Context context, String text) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close the dialog; only dismiss() does.
        dialog.setCancelable(false);

        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        loadText = new TextView(context);
        loadText.setTextColor(Color.BLACK);
        loadText.setPadding(padding, 0, 0, 0);
        loadText.setText(text);
        layout.addView(loadText);
        dialog.setContentView(layout);
    }

    public void setLoadText(String text) {
        loadText.setText(text);
    }

    public void show() {
        // This guard makes repeated show calls harmless: the dialog opens only once.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        // Dismiss works only while the dialog is showing, so calling it twice or before show does
        // nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
