/*
 * Shows a message box as a full activity whose layout is built in code from static fields that a
 * caller fills in before starting it. GlobalPanelBox.show writes gpeent, currcontentview,
 * currcontext and the button callback, then launches this activity. onCreate reads those fields to
 * build a fixed-width panel holding a title, the caller's content view and a row of buttons chosen
 * by gpeent.CurrBtnsEnum. A button click passes the matching MsgBoxButtonEnum to the registered
 * callback and, while isfinishmsgbox is true, closes the activity. Because the state is static,
 * the next launch sees only the settings of the most recently prepared box.
 */
package android.slcore.msgbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.slcore.GlobalUtils;
import android.slcore.entitys.GlobalPanelEntity;
import android.slcore.enums.MsgBoxButtonEnum;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 全局消息弹窗 默认基类
 */

public class BaseGlobalBox extends Activity
{
    /**
     * Settings for the box being shown: theme, animation, background resources, title text and
     * button set. GlobalPanelBox.show replaces it before each launch, so it must be set before
     * onCreate runs.
     */
    public static GlobalPanelEntity gpeent = new GlobalPanelEntity();

    /**
     * Caller-supplied view that MsgBoxLayout adds to the content area above the buttons.
     */
    public static View currcontentview = null;

    /**
     * When true, a button click closes the activity after the callback runs. When false, the box
     * stays open until it is closed another way, such as GlobalPanelBox.finish. Being static, a
     * value set for one box carries over to later ones.
     */
    public static Boolean isfinishmsgbox = true;

    /**
     * Context used to create every view and to convert dp sizes in place of this activity;
     * GlobalPanelBox.show sets it to the launching activity.
     */
    public static Context currcontext = null;

    /**
     * Receives the pressed button. It is set through SetMsgCallback and shared by every instance.
     */
    private static IMsgBoxCallback msgCallback = null;

    /**
     * View ids for the outer panel, title and button row. onCreate finds the button row by
     * btnareaId, so createBtnArea must keep assigning this same field.
     */
    private int containerId = GlobalUtils.getHashCodeByUUID("msgboxcontainer");

    private int titleId = GlobalUtils.getHashCodeByUUID("msgtiptitle");

    private int btnareaId = GlobalUtils.getHashCodeByUUID("btnarea");

    /**
     * Panel width in pixels. onCreate replaces the initial value before the layout reads it.
     */
    private int dialogwidth = 420;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTheme(gpeent.ThemeStyleResId);

        // This must run before MsgBoxLayout is built, because createMsgBoxContainer reads
        // dialogwidth for the panel's layout width.
        dialogwidth = GlobalUtils.dip2px(currcontext, 270);

        LinearLayout container = new MsgBoxLayout();
        this.setContentView(container);

        // The button row is located by the id createBtnArea gave it and is filled only after the
        // whole layout exists.
        LinearLayout btnarealayout = (LinearLayout) container.findViewById(this.btnareaId);
        this.createMsgButtons(btnarealayout);

        Window window = getWindow();
        if (window != null)
        {
            window.setWindowAnimations(gpeent.AnimationStyleResId);
        }
    }

    /**
     * 对外提供设置Msgbox窗体 按钮回调函数接口
     */
    public static void SetMsgCallback(IMsgBoxCallback e)
    {
        msgCallback = e;
    }

    /**
     * 回调函数接口
     */
    public interface IMsgBoxCallback
    {
        void MsgBoxCallback(MsgBoxButtonEnum msgenum);
    }

    /**
     * Clears the row, then adds buttons for the set given by gpeent.CurrBtnsEnum: 0 is Yes/No, 1
     * is Confirm/Cancel, 2 is Determine alone, 3 is Cancel alone and 4 is UpdateNow/UpdateLater.
     * Any other value leaves the row empty. In each pair only the first button gets the split
     * margin, which puts a gap between the two.
     */
    private void createMsgButtons(LinearLayout layout)
    {
        layout.removeAllViews();

        int currbtnenum = gpeent.CurrBtnsEnum.getValue();
        switch (currbtnenum)
        {
            default:
                break;

            case 0:
                layout.addView(this.createButton(MsgBoxButtonEnum.Yes.getValue(),
                        MsgBoxButtonEnum.Yes.getDes(), true));

                layout.addView(this.createButton(MsgBoxButtonEnum.No.getValue(),
                        MsgBoxButtonEnum.No.getDes(), false));
                break;

            case 1:
                layout.addView(this.createButton(MsgBoxButtonEnum.Confirm.getValue(),
                        MsgBoxButtonEnum.Confirm.getDes(), true));
                layout.addView(this.createButton(MsgBoxButtonEnum.Cancel.getValue(),
                        MsgBoxButtonEnum.Cancel.getDes(), false));
                break;

            case 2:
                layout.addView(this.createButton(MsgBoxButtonEnum.Determine.getValue(),
                        MsgBoxButtonEnum.Determine.getDes(), false));
                break;

            case 3:
                layout.addView(this.createButton(MsgBoxButtonEnum.Cancel.getValue(),
                        MsgBoxButtonEnum.Cancel.getDes(), false));
                break;

            case 4:
                layout.addView(this.createButton(MsgBoxButtonEnum.UpdateNow.getValue(),
                        MsgBoxButtonEnum.UpdateNow.getDes(), true));
                layout.addView(this.createButton(MsgBoxButtonEnum.UpdateLater.getValue(),
                        MsgBoxButtonEnum.UpdateLater.getDes(), false));
                break;
        }
    }

    /**
     * Builds one weighted button 30dp high whose view id is the enum value; onClick uses
     * getEnumByValue on that id to turn the pressed view back into a MsgBoxButtonEnum. With isplit
     * true, a 10dp right margin is added. If an exception occurs, the stack trace is printed and
     * the button is still returned, possibly null or only partly set up.
     */
    private Button createButton(int btnid, String btntext, Boolean isplit)
    {
        Button btn = null;
        try
        {
            int pxheight = GlobalUtils.dip2px(currcontext, 30);
            LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    pxheight);
            // Equal weights make the buttons share the row width, so each button of a pair takes
            // half, less the split margin.
            btnparams.weight = 1;

            btn = new msgboxButton();
            if (isplit)
            {
                btnparams.setMargins(0, 0, GlobalUtils.dip2px(currcontext, 10), 0);
            }
            // These params replace the ones msgboxButton set in its constructor.
            btn.setLayoutParams(btnparams);
            btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        Button btn = (Button) view;
                        if (btn == null)
                        { return; }

                        // The callback runs before finish, so it sees the box still open. An
                        // exception from the callback is swallowed and also skips the finish step.
                        if (msgCallback != null)
                        {
                            msgCallback.MsgBoxCallback(MsgBoxButtonEnum.getEnumByValue(btn.getId()));
                        }

                        if(isfinishmsgbox)
                        {
                            finish();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            btn.setId(btnid);
            btn.setText(btntext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return btn;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the back key so the box cannot be dismissed that way; a button press or the
        // caller must close it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写touch事件，返回false不消费触摸事件（不删除）
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    /**
     * Root layout of the box: a full-screen vertical LinearLayout that centers a panel of width
     * dialogwidth. The panel holds the title, then a content container with the caller's view
     * followed by the button row. Exceptions during construction are printed, and the partly built
     * layout is kept.
     */
    private class MsgBoxLayout extends LinearLayout
    {
        public MsgBoxLayout()
        {
            super(currcontext);

            try
            {
                LinearLayout.LayoutParams containerparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                this.setGravity(Gravity.CENTER);
                this.setOrientation(VERTICAL);
                this.setLayoutParams(containerparams);

                //消息框容器
                LinearLayout msgboxcontainer = this.createMsgBoxContainer();

                //title文字
                msgboxcontainer.addView(this.createTitleText());

                LinearLayout.LayoutParams contentparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                // Zero height with weight 1 lets the content area take whatever panel height the
                // title leaves.
                contentparams.weight = 1;
                LinearLayout contentcontainer = new LinearLayout(currcontext);
                contentcontainer.setLayoutParams(contentparams);
                contentcontainer.setBackgroundResource(gpeent.DialogBgResId);
                contentcontainer.setOrientation(LinearLayout.VERTICAL);
                contentcontainer.addView(currcontentview);

                //按钮区域
                LinearLayout.LayoutParams btnpanelparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are in pixels, not dp.
                btnpanelparam.setMargins(12, 10, 12, 6);

                // The button row goes below the content view in the same container, so it shares
                // the dialog background.
                LinearLayout btnContainer = this.createBtnArea();
                btnContainer.setOrientation(LinearLayout.HORIZONTAL);
                contentcontainer.addView(btnContainer, btnpanelparam);

                msgboxcontainer.addView(contentcontainer);
                this.addView(msgboxcontainer);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private LinearLayout createMsgBoxContainer()
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dialogwidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout result = new LinearLayout(currcontext);
            result.setId(containerId);
            result.setOrientation(LinearLayout.VERTICAL);
            result.setLayoutParams(params);
            return result;
        }

        private TextView createTitleText()
        {
            LinearLayout.LayoutParams tiparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tiparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            TextView result = new TextView(currcontext);
            result.setId(titleId);
            result.setPadding(0, 0, 0, 12);
            // The title is left-aligned and vertically centered in white on the title background;
            // its 12px bottom padding separates it from the content.
            result.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            result.setTextColor(Color.WHITE);
            result.setText(gpeent.Title);
            result.setLayoutParams(tiparams);

            result.setBackgroundResource(gpeent.TitleBgResId);
            return result;
        }

        private LinearLayout createBtnArea()
        {
            LinearLayout result = new LinearLayout(currcontext);
            result.setId(btnareaId);
            result.setGravity(Gravity.CENTER_HORIZONTAL);
            result.setOrientation(LinearLayout.HORIZONTAL);
            result.setPadding(0, 3, 0, 3);
            return result;
        }
    }

    /**
     * Button with the shared look: background from gpeent.BtnBgResId and centered black 14sp text.
     * createButton overwrites its MATCH_PARENT params.
     */
    private class msgboxButton extends Button
    {
        public msgboxButton()
        {
            super(currcontext);
            LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setBackgroundResource(gpeent.BtnBgResId);
            this.setGravity(Gravity.CENTER);
            this.setTextColor(Color.rgb(0, 0, 0));
            this.setTextSize(14);
            this.setLayoutParams(btnparams);
        }
    }
}
