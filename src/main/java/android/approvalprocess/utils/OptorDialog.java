/*
 * Builds a dialog with a bold title and one full-width button per command, inside a scroll view so
 * that long lists fit. A tap passes the button and its command to the callback and leaves the
 * dialog open; closing it is up to the caller through dismiss.
 */
package android.approvalprocess.utils;

import android.app.Activity;
import android.app.Dialog;
import android.approvalprocess.entities.CommandEntity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 处理操作框: a title and one button per command. A tap reports the command to the callback and
 * leaves the box open; the screen dismisses it when the command needs that.
 */
public class OptorDialog {

    /**
     * 命令按钮回调: the tapped button and its command
     */
    public interface BtnCallback {
        void onClick(View sender, CommandEntity cmd);
    }

    private final Dialog dialog;
    /**
     * The callback is read at tap time, not at construction time. setBtnCallback may therefore be
     * called after the dialog is built, or even after it is shown. Without a callback, taps do
     * nothing.
     */
    private BtnCallback btnCallback;

    public OptorDialog(Activity activity, String title, List<CommandEntity> commands) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 12 dp to pixels for the padding around the content and under the title.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, padding);
        layout.addView(titleView);
        // Each button captures its own command. A tap always reports the command the button was
        // made for, and an empty list leaves only the title.
        for (final CommandEntity cmd : commands) {
            Button button = new Button(activity);
            button.setText(cmd.CommandName);
            button.setOnClickListener(v -> {
                if (btnCallback != null)
                    btnCallback.onClick(v, cmd);
            });
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The scroll view wraps the whole column, so the title scrolls together with the buttons.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(layout);
        dialog.setContentView(scroll);
    }

    public void setBtnCallback(BtnCallback btnCallback) {
        this.btnCallback = btnCallback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Dismiss works only while the dialog is showing, so a repeated call does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
