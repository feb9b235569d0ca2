/*
 * Shows the given strings one at a time in a TextSwitcher added to a layout, fading to the next
 * string each second and wrapping after the last. A single-thread scheduler fires every second and
 * posts a message to a Handler, which changes the text on the thread whose looper the Handler was
 * built on. stopAnim shuts the scheduler down.
 */
package android.slcore;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TextSwitcherAnim implements ViewSwitcher.ViewFactory {
    private TextSwitcher switcher = null;
    private int idx = 0;
    private String[] resources = null;

    private Activity curractity = null;
    private ScheduledThreadPoolExecutor se = null;

    /**
     * 启动动画效果
     *
     * @param view
     * @param zoom
     * @param datasource
     */
    public void startAnim(Activity view, LinearLayout zoom, String[] datasource) {
        try {
            curractity = view;
            // resources must be set before setFactory, which calls makeView and so reads
            // resources[idx].
            resources = datasource;
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            switcher = new TextSwitcher(curractity);
            switcher.setLayoutParams(lps);
            //传递一个ViewFactory（用于创建新的View– 这个例子中，我们用TextView）
            switcher.setFactory(this);
            //获取动画效果和来去效果
            switcher.setInAnimation(AnimationUtils.loadAnimation(curractity, android.R.anim.fade_in));
            switcher.setOutAnimation(AnimationUtils.loadAnimation(curractity, android.R.anim.fade_out));
            //将Switcher添加到布局中
            zoom.addView(switcher);
            //启动任务线程
            stopAnim();
            se = new ScheduledThreadPoolExecutor(1);
            // Initial delay is 0, so the first tick advances from index 0 straight away.
            se.scheduleAtFixedRate(new uploadViewTask(), 0, 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止动画效果
     */
    public void stopAnim() {
        if (se != null) {
            se.shutdown();
        }
    }

    /**
     * Wraps to the start: with 3 strings and idx 2, temp is 3, above 2, so it becomes 0.
     */
    private int next() {
        int temp = idx + 1;
        if (temp > resources.length - 1) {
            temp = temp - resources.length;
        }
        return temp;
    }

    private void updateText() {
        switcher.setText(resources[idx]);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(curractity);
        tv.setTextColor(Color.rgb(31, 31, 31));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(14);
        tv.setText(resources[idx]);
        return tv;
    }

    /**
     * 动画执行逻辑
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1769104808) {
                idx = next();
                updateText();
            }
        }
    };

    private class uploadViewTask implements Runnable {
        public void run() {
            Message msg = new Message();
            msg.what = 1769104808;
            mHandler.sendMessage(msg);
        }
    }
}
