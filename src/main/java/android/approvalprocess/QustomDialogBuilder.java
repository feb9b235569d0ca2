package android.approvalprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义对话框: an AlertDialog.Builder whose setters chain as QustomDialogBuilder and which takes a
 * custom content view. It builds a plain android.app.AlertDialog (GesturePasswordSetting reaches
 * the Dialog's mShowing field through it to keep the dialog open).
 */
public class QustomDialogBuilder extends AlertDialog.Builder {

    public QustomDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public QustomDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public QustomDialogBuilder setCustomView(View view) {
        super.setView(view);
        return this;
    }
}
