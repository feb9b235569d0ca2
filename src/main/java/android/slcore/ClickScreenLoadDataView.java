/*
 * Builds a tap-to-reload view: a full-size, centered LinearLayout holding one ImageButton whose
 * background is the given drawable. Each getView call creates new views. A tap on the button is
 * passed to the subclass's reLoadData.
 */
package android.slcore;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * @ClassName: ClickScreenLoadDataView
 * @Description: 屏幕点击重新加载数据View
 */
public abstract class ClickScreenLoadDataView {

    /**
     * @param btn
     * @Title: reLoadData
     * @Description: 重新加载数据
     */
    protected abstract void reLoadData(ImageButton btn);

    /**
     * @param activity         Activity
     * @param imgbtnbackground 资源ID
     * @return LinearLayout
     * @Title: getView
     * @Description:获得点击数据加载默认视图
     */
    public LinearLayout getView(Activity activity, int imgbtnbackground) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout linnerlayout = new LinearLayout(activity);
        linnerlayout.setLayoutParams(lp);
        linnerlayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageButton btn = new ImageButton(activity);
        // The id is fixed, so callers can find the button with findViewById; every view built here
        // shares it.
        btn.setId(R.id.creeenclick3431021btn);
        btn.setLayoutParams(p);
        btn.setBackgroundResource(imgbtnbackground);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is the button created above, so the cast holds.
                reLoadData((ImageButton) v);
            }
        });
        linnerlayout.addView(btn);
        return linnerlayout;
    }
}
