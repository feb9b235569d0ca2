/*
 * Base tab-host activity for list pages that switches between three screen states: a loading
 * container, a tap-to-reload container and the list itself. Each show method makes one state
 * visible and hides the other two. baseInit must run after the layout is set, because it finds
 * both containers by resource name and puts the reload button built by ClickScreenLoadDataView
 * into the second one. A tap on that button calls the subclass's loadDataByClickScreen. Activities
 * and message handlers are registered in the shared BaseApplication, so a page can finish others
 * by key or all at once, and can send messages to a handler by name. Child activities can also be
 * hosted as plain views, and any content view can be shown as a drop-down popup.
 */
package android.slcore;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * @ClassName: BaseTabActivity
 * @Description: Tab，基类
 */
public abstract class BaseTabActivity extends TabActivity {

    /**
     * 弹出窗口
     */
    private PopupWindow popupWindow = null;

    /**
     * 分页主键标识
     */
    protected int currpageindex = 1;

    /**
     * 下拉视图通知适配器操作类型
     */
    protected PullDownViewNotifyAdapterEnum notifyType = null;

    /**
     * 等待视图数据容器
     */
    protected LinearLayout loadingviewcontainer = null;

    /**
     * 筛选条件容器（用于加载默认筛选条件、点击屏幕重新加载数据）
     */
    protected LinearLayout screenoptorcontainer = null;

    /**
     * 是否第一次加载
     */
    protected Boolean isFirstLoad = true;

    /**
     * 当前消息
     */
    protected Message currmsgh = new Message();

    /**
     * 点击屏幕重新加载数据操作类
     */
    private ClickScreenLoadDataView csldview = new ClickScreenLoadDataView() {
        // Routes a tap on the reload button to the subclass hook, so subclasses only have to
        // implement loadDataByClickScreen.
        @Override
        protected void reLoadData(ImageButton btn) {
            loadDataByClickScreen();
        }
    };

    /**
     * 暂停时应用仍在前台运行的回调
     */
    protected abstract void onRunningForeground();

    /**
     * 点击屏幕重新加载数据
     */
    protected abstract void loadDataByClickScreen();

    /**
     * @param currActivity 当前对象活动
     */
    protected void addCurrActivity(Activity currActivity) {
        try {
            if (currActivity == null) return;
            // The cast fails unless the app's Application class is a BaseApplication; that
            // ClassCastException is caught below and only printed.
            BaseApplication application = (BaseApplication) getApplication();
            if (application != null) {
                // The contains check means that registering the same activity instance more than
                // once adds it only once.
                if (!application.activityList.contains(currActivity)) application.activityList.add(currActivity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param keyName      键名
     * @param currActivity 当前对象活动
     */
    protected void addCurrActivity(String keyName, Activity currActivity) {
        try {
            if (currActivity == null) return;
            BaseApplication application = (BaseApplication) getApplication();
            // A null or empty key registers nothing.
            if (application != null && !ObjectJudge.isNullOrEmpty(keyName)) {
                // An existing entry for the key is replaced; the activity it held is not finished
                // here, only dropped from the map.
                if (application.partActivityList.containsKey(keyName)) {
                    application.partActivityList.remove(keyName);
                    application.partActivityList.put(keyName, currActivity);
                } else {
                    application.partActivityList.put(keyName, currActivity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 销毁当前活动
     *
     * @param keyName 键名
     */
    protected void destroyedActivitys(String keyName) {
        try {
            if (ObjectJudge.isNullOrEmpty(keyName)) return;
            BaseApplication application = (BaseApplication) getApplication();
            if (application != null && application.partActivityList.containsKey(keyName)) {
                // Finishes the activity stored under the key and forgets it; if the stored value
                // is null, the key stays in the map.
                Activity activity = application.partActivityList.get(keyName);
                if (activity != null) {
                    activity.finish();
                    application.partActivityList.remove(keyName);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 系统退出
     */
    public void SysLogout() {
        try {
            BaseApplication application = (BaseApplication) getApplication();
            if (application != null && !ObjectJudge.isNullOrEmpty(application.activityList)) {
                // Finishes each activity registered through addCurrActivity(Activity); keyed
                // entries in partActivityList are not touched here.
                for (Activity activity : application.activityList) {
                    activity.finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获得Intent对象
     *
     * @param cls            类的对象
     * @param savedInstState 保存的实例状态
     * @return View
     */
    public View getViewByIntent(Class<?> cls, Bundle savedInstState) {
        View view = null;
        try {
            // A new LocalActivityManager is made on each call, in single-activity mode;
            // dispatchCreate must run before startActivity so the manager is in the created state
            // and can restore from savedInstState.
            LocalActivityManager manager = new LocalActivityManager(this, true);
            manager.dispatchCreate(savedInstState);
            Intent intent = new Intent(BaseTabActivity.this, cls);
            // The embedded activity is started under an id string built from
            // GlobalUtils.getHashCodeByUUID, and its window's decor view is returned for use as
            // content; on any failure the result stays null.
            view = manager.startActivity("" + GlobalUtils.getHashCodeByUUID(), intent).getDecorView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * 获得Intent对象
     *
     * @param intent         当前意图
     * @param savedInstState 保存的实例状态
     * @return View
     */
    public View getViewByIntent(Intent intent, Bundle savedInstState) {
        View view = null;
        try {
            LocalActivityManager manager = new LocalActivityManager(this, true);
            manager.dispatchCreate(savedInstState);
            // Works like the class-based overload but takes a ready intent, so extras the caller
            // set reach the embedded activity.
            view = manager.startActivity("" + GlobalUtils.getHashCodeByUUID(), intent).getDecorView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * 显示下拉面板
     *
     * @param contentview 内容视图
     * @param anchor      锚点视图
     */
    public void showAsDropDownPanel(View contentview, View anchor) {
        if (contentview != null) {
            try {
                popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A non-null background lets the popup receive touches outside itself, so
                // setOutsideTouchable can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(anchor, 0, 0);
                // Focus and outside touch are set after the popup is shown, so the update() call
                // below is needed to apply them to the visible popup.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
            } catch (Exception ex) {
                Log.e("showAsDropDownPanel", "显示下拉面板异常" + ex);
            }
        }
    }

    /**
     * 基类初始化
     */
    protected void baseInit() {
        // Ids are looked up by name at run time, so the subclass layout must contain views with
        // ids loadingviewcontainer and screenoptorcontainer, and the drawable
        // empty_data_click_screen_view must exist; call this after setContentView.
        int loadingviewcontainerresid = GlobalUtils.getResIDByName(this, "id", "loadingviewcontainer");
        int screenoptorcontainerresid = GlobalUtils.getResIDByName(this, "id", "screenoptorcontainer");
        int emptydatataskcreeenviewresid = GlobalUtils.getResIDByName(this, "drawable", "empty_data_click_screen_view");

        this.loadingviewcontainer = (LinearLayout) findViewById(loadingviewcontainerresid);
        this.screenoptorcontainer = (LinearLayout) findViewById(screenoptorcontainerresid);

        // Without a screenoptorcontainer view this line throws, since findViewById returned null
        // and nothing here catches it.
        this.screenoptorcontainer.addView(this.csldview.getView(BaseTabActivity.this, emptydatataskcreeenviewresid));
    }

    /**
     * @param baselistview  基类列表视图
     * @param isshowclickvl 是否显示默认视图
     * @Title: clickScreenRequestDataHandler
     * @Description: 点击屏幕请求数据处理器
     */
    protected void clickScreenRequestDataHandler(BaseListView baselistview, Boolean isshowclickvl) {
        // true shows the reload container in place of the list; false makes the pull-down view
        // fill its parent and hides the reload container, leaving the loading container as it is.
        if (isshowclickvl) {
            //显示默认视图
            showScreenOptorContainer(baselistview.currPullDownView);
        } else {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            baselistview.currPullDownView.setLayoutParams(p);
            screenoptorcontainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示等待视图
     *
     * @param blv               基类列表视图对象
     * @param loadinglayoutresid 等待加载视图ID
     */
    protected void showLoadingView(View blv, int loadinglayoutresid) {
        if (this.loadingviewcontainer != null) {
            // Old content is removed first, so repeated calls don't stack several wait views.
            this.loadingviewcontainer.removeAllViews();
            this.loadingviewcontainer.setVisibility(LinearLayout.VISIBLE);
            ViewUtils.Instance().loadWaitForView(BaseTabActivity.this, this.loadingviewcontainer, loadinglayoutresid);
        }
        // The reload container and the list are hidden so only the wait view shows; the null
        // checks let this run before baseInit.
        if (this.screenoptorcontainer != null) this.screenoptorcontainer.setVisibility(LinearLayout.GONE);
        if (blv != null) blv.setVisibility(View.GONE);
    }

    /**
     * 显示筛选条件容器视图
     *
     * @param blv 基类列表视图对象
     */
    protected void showScreenOptorContainer(View blv) {
        if (this.screenoptorcontainer != null) this.screenoptorcontainer.setVisibility(LinearLayout.VISIBLE);
        if (this.loadingviewcontainer != null) this.loadingviewcontainer.setVisibility(LinearLayout.GONE);
        if (blv != null) blv.setVisibility(View.GONE);
    }

    /**
     * 显示数据列表视图
     *
     * @param blv 基类列表视图对象
     */
    protected void showDataListView(View blv) {
        // State after data arrives: list shown, both helper containers hidden.
        if (blv != null) blv.setVisibility(View.VISIBLE);
        if (this.loadingviewcontainer != null) this.loadingviewcontainer.setVisibility(LinearLayout.GONE);
        if (this.screenoptorcontainer != null) this.screenoptorcontainer.setVisibility(LinearLayout.GONE);
    }

    /**
     * Calls onRunningForeground when the pause happens while the app is not running in the
     * background, and does so before the platform's onPause runs.
     */
    @Override
    protected void onPause() {
        //监听是否后台运行
        if (!ObjectJudge.isBackgroundRunning(this)) onRunningForeground();
        super.onPause();
    }

    /**
     * @param targetactivity 键名
     * @param handler        事件消息处理器
     */
    protected void addHandler(String targetactivity, Handler handler) {
        // Stores the handler in BaseApplication under targetactivity, so another page can reach it
        // by that name through sendMessage.
        BaseApplication application = (BaseApplication) getApplication();
        if (application != null)
            application.addHandler(targetactivity, handler);
    }

    /**
     * @param targetactivity 键名
     */
    protected void removeHandler(String targetactivity) {
        BaseApplication application = (BaseApplication) getApplication();
        if (application != null)
            application.removeHandler(targetactivity);
    }

    /**
     * @param targetactivity 键名
     */
    protected void sendMessage(String targetactivity, int messageID, Object data) {
        // Hands messageID and data to BaseApplication for the handler registered under
        // targetactivity; nothing is sent if getApplication returns null.
        BaseApplication application = (BaseApplication) getApplication();
        if (application != null)
            application.sendMessage(targetactivity, messageID, data);
    }
}
