package android.approvalprocess.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.slcore.enums.MsgBoxButtonEnum;
import android.slcore.enums.MsgBoxButtonsEnum;

/**
 * 消息框: an AlertDialog with the message and the buttons of a MsgBoxButtonsEnum set (Determine
 * when none is given). Each button closes the box and reports itself to submitListener; T is the
 * type of the entity passed along, which the callers leave null (Void).
 */
public abstract class MessageBox<T> {
    private final AlertDialog dialog;

    public MessageBox(Activity activity, String msg) {
        this(activity, msg, MsgBoxButtonsEnum.Determine);
    }

    public MessageBox(Activity activity, String msg, MsgBoxButtonsEnum buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false);
        switch (buttons) {
            case YesNo:
                builder.setPositiveButton(MsgBoxButtonEnum.Yes.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.Yes, null));
                builder.setNegativeButton(MsgBoxButtonEnum.No.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.No, null));
                break;
            case ConfirmCancel:
                builder.setPositiveButton(MsgBoxButtonEnum.Confirm.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.Confirm, null));
                builder.setNegativeButton(MsgBoxButtonEnum.Cancel.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.Cancel, null));
                break;
            case Cancel:
                builder.setNegativeButton(MsgBoxButtonEnum.Cancel.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.Cancel, null));
                break;
            case UpdateNowUpdateLater:
                builder.setPositiveButton(MsgBoxButtonEnum.UpdateNow.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.UpdateNow, null));
                builder.setNegativeButton(MsgBoxButtonEnum.UpdateLater.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.UpdateLater, null));
                break;
            default:
                builder.setPositiveButton(MsgBoxButtonEnum.Determine.getDes(), (d, w) -> submitListener(MsgBoxButtonEnum.Determine, null));
                break;
        }
        dialog = builder.create();
    }

    /**
     * 按钮回调: the button pressed and the entity (null)
     */
    protected abstract void submitListener(MsgBoxButtonEnum msgenum, T entity);

    public void show() {
        dialog.show();
    }
}
