/*
 * Builds a message dialog entirely in code from a MsgBoxEntity and reports which button the user
 * pressed. The entity constructor stores the entity, then MsgBoxLayout reads it to assemble a
 * fixed-width column: a title, the message text and a row of buttons chosen by the entity's button
 * set. Each button's view id is its MsgBoxButtonEnum value, so the shared click handler can map
 * the pressed button back to the enum before calling submitChangedListener and dismissing the
 * dialog. setMsgContent later finds the message text through the same view id the layout assigned
 * to it.
 */
package android.slcore.msgbox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.MsgBoxEntity;
import android.slcore.enums.MsgBoxButtonEnum;
import android.slcore.enums.MsgBoxButtonsEnum;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框基类
 */
public abstract class MsgBox extends Dialog {
    /**
     * These ids are set on the views the layout creates, so setMsgContent can find the message
     * text again with findViewById.
     */
    private int containerId = GlobalUtils.getHashCodeByUUID("msgboxcontainer");//消息框容器
    private int titleId = GlobalUtils.getHashCodeByUUID("msgtiptitle");//消息框标题
    private int msgId = GlobalUtils.getHashCodeByUUID("msgcontent");//消息内容
    private int btnareaId = GlobalUtils.getHashCodeByUUID("btnarea");//按钮区域
    /**
     * Field initializers run after the Dialog super constructor, so getContext() already returns
     * the context here; 220 dp is the fixed width of the whole box.
     */
    private int dialogwidth = GlobalUtils.dip2px(getContext(), 220);//对话框宽度
    /**
     * The entity constructor replaces this default before building the layout; the Context-only
     * constructor keeps it and builds no layout at all.
     */
    private MsgBoxEntity currmbent = new MsgBoxEntity();//当前配置实体

    /**
     * 提示框基类
     */
    public MsgBox(Context context) {
        // No content view is set on this path, so setMsgContent finds no view with msgId and
        // changes nothing.
        super(context);
    }

    /**
     * 提示框基类
     *
     * @param mbent 提示框配置实体
     */
    public MsgBox(MsgBoxEntity mbent) {
        // The window theme is looked up by the style name "fulltransparent" in the entity's
        // context.
        super(mbent.context, GlobalUtils.getResIDByName(mbent.context, "style", "fulltransparent"));
        //dialog对象去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This assignment must come before setContentView, because MsgBoxLayout reads currmbent
        // for its context, texts, backgrounds and button set; the no-title feature must also be
        // requested before content is set, as Android requires.
        currmbent = mbent;
        this.setContentView(new MsgBoxLayout());
        //设置弹出框归隐动画
        Window dialogWindow = this.getWindow();
        // The exit animation style is resolved by name and applied only when the dialog has a
        // window.
        if (dialogWindow != null)
            dialogWindow.setWindowAnimations(GlobalUtils.getResIDByName(mbent.context, "style",
                "dialog_animation_one"));
    }

    /**
     * 设置内容信息
     *
     * @param msg 内容信息
     */
    public void setMsgContent(String msg) {
        // Null or empty text is ignored, so this method cannot blank out a message already shown.
        if (!ObjectJudge.isNullOrEmpty(msg)) {
            TextView tv_content = (TextView) findViewById(msgId);// 对话框信息
            if (tv_content != null)
                tv_content.setText(msg);
        }
    }

    /**
     * 对象提交监听接口
     */
    protected abstract void submitChangedListener(View view, MsgBoxButtonEnum buttonenum);

    //region 层次布局类
    private class MsgBoxLayout extends LinearLayout {

        /**
         * Builds root → container (220 dp wide) → title, then a weighted panel holding the message
         * text and the button row, in that order.
         */
        public MsgBoxLayout() {
            super(currmbent.context);

            // Any exception is printed and the constructor returns, leaving whatever views were
            // already added in place.
            try {
                LinearLayout.LayoutParams mbmlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
                this.setGravity(Gravity.CENTER);
                this.setOrientation(LinearLayout.VERTICAL);
                this.setLayoutParams(mbmlp);
                LinearLayout mbcontainer = createMsgBoxContainer(currmbent);
                // 标题文本设置
                TextView tv_title = createTitleText(currmbent);
                mbcontainer.addView(tv_title);//标题文本
                // Height 0 with weight 1 lets the panel take the container's leftover height
                // instead of its own measured height.
                LinearLayout.LayoutParams lpcontent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
                lpcontent.weight = 1;//权重设置
                LinearLayout msgcontent = new LinearLayout(currmbent.context);
                msgcontent.setLayoutParams(lpcontent);
                msgcontent.setBackgroundResource(currmbent.DialogBgResId);//提示框背景设置
                msgcontent.setOrientation(LinearLayout.VERTICAL);
                TextView tv_msg = createContentText(currmbent.context, currmbent.msg);
                msgcontent.addView(tv_msg);//消息文本
                LinearLayout btnarea = createBtnArea(currmbent.context);//按钮区域
                //----------------协调按钮-------------------
                createMsgButtons(currmbent.context, btnarea, currmbent.btnenum);
                //--------------end 协调按钮-----------------
                msgcontent.addView(btnarea);//按钮区域
                mbcontainer.addView(msgcontent);
                this.addView(mbcontainer);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //region 私有初始化
        //提示框主容器
        private LinearLayout createMsgBoxContainer(MsgBoxEntity mbent) {
            // Width is fixed at dialogwidth while height wraps its children.
            LinearLayout.LayoutParams lpcontainer = new LinearLayout.LayoutParams(dialogwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout mbcontainer = new LinearLayout(mbent.context);
            mbcontainer.setId(containerId);
            mbcontainer.setOrientation(LinearLayout.VERTICAL);
            mbcontainer.setLayoutParams(lpcontainer);
            return mbcontainer;
        }

        //提示框标题文本
        private TextView createTitleText(MsgBoxEntity mbent) {
            LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpTitle.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//顶部居中
            TextView tv_title = new TextView(mbent.context);//标题
            tv_title.setId(titleId);//标题ID
            // 10 dp of padding on every side of the title text.
            int ztpadding = GlobalUtils.dip2px(getContext(), 10);//动态获取标题填充宽度
            tv_title.setPadding(ztpadding, ztpadding, ztpadding, ztpadding);
            tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv_title.setTextColor(Color.WHITE);
            tv_title.setText(mbent.title);
            tv_title.setLayoutParams(lpTitle);
            tv_title.setBackgroundResource(currmbent.DialogTitleBgResId);//标题背景设置
            return tv_title;
        }

        //提示框内容文本
        private TextView createContentText(Context context, String msg) {
            LinearLayout.LayoutParams lpcontent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lpcontent.weight = 1;
            TextView tv_msg = new TextView(context);//消息框消息
            tv_msg.setId(msgId);//设置消息框消息ID
            tv_msg.setGravity(Gravity.CENTER_VERTICAL);
            tv_msg.setTextColor(Color.rgb(0, 0, 0));
            tv_msg.setLayoutParams(lpcontent);
            //填充
            int padding = GlobalUtils.dip2px(getContext(), 10);//动态获取内容填充宽度
            tv_msg.setPadding(padding, padding, padding, padding);
            tv_msg.setText(msg);
            tv_msg.setTextSize(15);
            return tv_msg;
        }

        //提示框按钮区域
        private LinearLayout createBtnArea(Context context) {
            // The button row gets 10 dp margins on the left, right and bottom but none on top, so
            // it sits directly under the message text.
            LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //左右及底部边距
            int btnarea_margin = GlobalUtils.dip2px(getContext(), 10);
            lpbtn.setMargins(btnarea_margin, 0, btnarea_margin, btnarea_margin);
            LinearLayout btnarea = new LinearLayout(context);
            btnarea.setId(btnareaId);//区域ID
            btnarea.setGravity(Gravity.CENTER_HORIZONTAL);
            btnarea.setOrientation(LinearLayout.HORIZONTAL);
            btnarea.setLayoutParams(lpbtn);
            return btnarea;
        }
        //endregion

        //region 按钮协调
        //协调按钮
        private void createMsgButtons(Context context, LinearLayout btnarea, MsgBoxButtonsEnum buttonenum) {
            // With a null context or row nothing is added and the dialog has no buttons.
            if (context != null && btnarea != null) {
                // Clearing first means a repeated call replaces the buttons instead of appending a
                // second set.
                btnarea.removeAllViews();//移除所有按钮
                // Passing 0 for both specs measures the now-empty row with
                // MeasureSpec.UNSPECIFIED.
                btnarea.measure(0, 0);//先测量
                int defaultbtnwidth = GlobalUtils.dip2px(getContext(), 90);//默认按钮宽度
                int btntotalwidth = btnarea.getMeasuredWidth();//按钮区域总宽度
                // Example: a measured width of 260 px gives btnwidth 200 and 100 px per button in
                // the two-button cases; at 60 px or less btnwidth is not positive and each button
                // keeps the 90 dp default.
                int btnwidth = btntotalwidth - 60;
                if (btnwidth > 0)
                    defaultbtnwidth = btnwidth / 2;
                //根据枚举生成按钮
                switch (buttonenum.getValue()) {
                    case 0:// 是否确认
                        // The first button of a pair is created with isplit true, which gives it a
                        // 10 dp right margin separating it from the second.
                        btnarea.addView(createButton(context, MsgBoxButtonEnum.Yes.getValue(),
                            MsgBoxButtonEnum.Yes.getDes(), defaultbtnwidth, true));
                        btnarea.addView(createButton(context, MsgBoxButtonEnum.No.getValue(),
                            MsgBoxButtonEnum.No.getDes(), defaultbtnwidth, false));

                        break;
                    case 1:// 确认或取消
                        btnarea.addView(createButton(context, MsgBoxButtonEnum.Confirm.getValue(),
                            MsgBoxButtonEnum.Confirm.getDes(), defaultbtnwidth, true));
                        btnarea.addView(createButton(context, MsgBoxButtonEnum.Cancel.getValue(),
                            MsgBoxButtonEnum.Cancel.getDes(), defaultbtnwidth, false));
                        break;
                    case 2:// 确定按钮
                        btnarea.addView(createButton(context, MsgBoxButtonEnum.Determine.getValue(),
                            MsgBoxButtonEnum.Determine.getDes(), btnwidth > 0 ? btnwidth : 0, false));
                        break;
                    default:
                        break;
                }
            }
        }

        //创建按钮
        private Button createButton(Context context, int btnid, String btntext, int btnwidth, Boolean isplit) {
            Button currbtn = null;
            try {
                int margin = GlobalUtils.dip2px(getContext(), 10);//按钮右边距
                // Only split buttons get the right margin; 0 leaves the margins unset in
                // msgboxButton.
                int right = isplit ? margin : 0;
                currbtn = new msgboxButton(context, btnwidth, right);
                currbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The clicked view's id is the enum value set below, which
                            // getEnumByValue turns back into a MsgBoxButtonEnum.
                            Button btn = (Button) v;
                            if (btn != null) {
                                //提交绑定监听
                                submitChangedListener(v, MsgBoxButtonEnum.getEnumByValue(btn.getId()));
                                // The dialog closes only after the callback returns; if the
                                // callback throws, the exception is discarded and the dialog stays
                                // open.
                                dismiss();
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
                // The id carries the enum value so the click handler can tell the buttons apart.
                currbtn.setId(btnid);

                if (!ObjectJudge.isNullOrEmpty(btntext))
                    currbtn.setText(btntext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return currbtn;
        }
        //endregion

        //region 私有类
        //msgboxBuutton类
        private class msgboxButton extends Button {

            /**
             * Each button is 30 dp high and its width is the value computed in createMsgButtons.
             */
            public msgboxButton(Context context, int btnwidth, int mright) {
                super(context);
                int btnheight = GlobalUtils.dip2px(getContext(), 30);//按钮高度
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnwidth, btnheight);
                // Weight 1 on every button splits the row's extra width evenly between buttons in
                // the same row.
                lp.weight = 1;
                if (mright > 0)
                    lp.setMargins(0, 0, mright, 0);
                this.setGravity(Gravity.CENTER);
                this.setTextColor(Color.rgb(0, 0, 0));
                this.setBackgroundResource(currmbent.DialogBtnBgStyleResId);
                this.setTextSize(14);
                this.setPadding(0, 0, 0, 0);
                this.setLayoutParams(lp);
            }
        }
        //endregion
    }
    //endregion
}
