/*
 * A dialog that shows a short text message in a layout looked up by name from a TipsEntity, sized
 * as a square of the entity's width and centred on screen. It can also dismiss itself on touch.
 */
package android.slcore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.slcore.entitys.TipsEntity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Tips extends Dialog {

    private TipsEntity currtipsentity = null;

    public Tips(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param tipsEntity --提示框配置
     */
    public Tips(TipsEntity tipsEntity) {
        super(tipsEntity.context, tipsEntity.tipsThemeResId);
        // The no-title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int mLoading = GlobalUtils.getLayoutResIDByName(tipsEntity.context, tipsEntity.TipsLayoutName);
        setContentView(mLoading);
        currtipsentity = tipsEntity;
        LinearLayout zoom = findViewById(tipsEntity.tipsContainerId);
        TextView textView = findViewById(tipsEntity.tipsTextId);
        // Alpha 170 of 255 makes the container background partly transparent behind the white
        // text.
        zoom.getBackground().setAlpha(170);
        textView.setTextColor(Color.rgb(255, 255, 255));
        if (!ObjectJudge.isNullOrEmpty(tipsEntity.tiptext)) {
            setLoadText(tipsEntity.tiptext);
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            float getdensity = getDensity(tipsEntity.context);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Size is applied only when density is positive, which needs a non-null context; width
            // is used for both dimensions, so the window is square.
            if (lp != null && getdensity > 0) {
                lp.width = tipsEntity.width;
                lp.height = tipsEntity.width;
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * 获取屏幕密度
     * @return
     */
    private float getDensity(Context context) {
        // Returns 0 for a null context, which makes the constructor skip sizing.
        if(context == null){
            return 0;
        }
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.density;
    }

    /**
     * 设置加载文本
     *
     * @param text
     */
    public void setLoadText(String text) {
        // These setters look views up by the entity's ids, so they need the TipsEntity
        // constructor; with the Context-only one currtipsentity stays null.
        TextView text_load = findViewById(currtipsentity.tipsTextId);
        if (text_load != null) text_load.setText(text);
    }

    /**
     * 设置图片加载背景
     *
     * @param currresid
     */
    public void setLoadBackground(int currresid) {
        LinearLayout img_load = findViewById(currtipsentity.tipsContainerId);
        if (img_load != null) img_load.setBackgroundResource(currresid);
    }

    /**
     * 点击其它区域是否关闭Tips
     */
    private Boolean touchfinish = false;

    public void touchOtherFinish(Boolean isfinish) {
        touchfinish = isfinish;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When enabled, any touch reaching the dialog's onTouchEvent, such as one outside its
        // window, dismisses it and is consumed.
        if (touchfinish) {
            dismiss();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
