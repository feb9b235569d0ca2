/*
 * Supplies the shared screen behaviour that concrete activities extend: the subclass's layout is
 * set in onCreate, an optional toolbar gets an up arrow that finishes the screen, and every resume
 * and pause is reported to the analytics agent. Helpers start other activities, record activities
 * in the application's plain list or in keyed groups so they can later be finished together, and
 * embed whole activities as views through LocalActivityManager. baseInit must run after the layout
 * is set; it fills the loading and filter containers that the show methods switch between. Handler
 * messages go through the application, keyed by a name string.
 */
package android.slcore;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.library.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Holds the panel most recently built by showAsDropDownPanel; each call replaces it with a new
     * PopupWindow.
     */
    protected PopupWindow popupWindow = null;
    /**
     * Null when the layout has no view with the common_toolbar id; onCreate then skips all action
     * bar setup.
     */
    protected Toolbar mToolbar;
    protected TextView tvTitle;
    
    /**
     * 当前页
     * */
    protected int currpageindex = 1;  
    /**
     * 请求数据类型
     */
    protected PullDownViewNotifyAdapterEnum notifyType = null;
    /**
     * 等待视图容器
     */
    protected LinearLayout loadingviewcontainer = null;
    /**
     * 条件筛选视图容器
     */
    protected LinearLayout screenoptorcontainer = null;
    /**
     * 判断是否是首次加载
     */
    protected Boolean isFirstLoad = true;
    
    /**
     * 当前消息对象
     */
    protected Message currmsgh=new Message();
    
    /**
     * Returning 0 makes onCreate skip setContentView, so the subclass must set its own view.
     */
    protected abstract int getContentViewLayoutID();

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setLightMode(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getContentViewLayoutID()!=0) 
        {
            setContentView(getContentViewLayoutID());
        }

        // These lookups run after setContentView, so they search the subclass layout; if no layout
        // was set yet, both come back null.
        mToolbar = findViewById(com.android.library.R.id.common_toolbar);
        if(mToolbar!=null){
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            // getSupportActionBar is non-null here because the toolbar was just installed as the
            // action bar.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        tvTitle = (TextView)findViewById(com.android.library.R.id.title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //返回键的id是home
        if (id == android.R.id.home) {
            finish();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Created on the first call of the Intent overload of getViewByIntent and reused after that;
     * pageID stays 0 until then.
     */
    LocalActivityManager _manager=null;
    private int pageID=0;

    /**
     * 点击屏幕重新加载数据的视图
     */
    private ClickScreenLoadDataView csldview = new ClickScreenLoadDataView()
    {
        @Override
        protected void reLoadData(ImageButton btn)
        {
            loadDataByClickScreen();
        }
    };

    /**
     * 程序未在后台运行时于onPause中回调
     */
    abstract protected void onRunningForeground();
	
	/**
	 * activity跳转
	 *
	 * @param cls
	 *        需要打开的activity
	 */
	protected void startToActivity(Class cls)
    {
		// Plain start with no extras and no result expected.
		Intent tointent = new Intent(this, cls);
		startActivity(tointent);
	}

	/**
	 *  activity跳转
	 * @param clazz
	 *        需要打开的activity
	 */
	public void startToActivity(Class<?> clazz, Bundle args)
	{
		Intent tointent = new Intent(this, clazz);
		// A null bundle starts the activity with no extras.
		if (args != null)
		{
			tointent.putExtras(args);
		}
		startActivity(tointent);
	}
	
	protected void startToActivity(Class<?> cls, int requestCode) {
	    Intent tointent = new Intent(this, cls);
	    // The requestCode comes back in onActivityResult so the caller can tell which screen
	    // returned.
	    startActivityForResult(tointent, requestCode);
	}

    protected void startToActivity(Class<?> cls,int requestType, Bundle args) {
        Intent tointent = new Intent(this, cls);
        if (args != null)
        {
            tointent.putExtras(args);
        }
        startActivityForResult(tointent, requestType);
    }
	
	/**
	 * Adds to the application's list, which SysLogout finishes as a whole. A List allows
	 * duplicates, so adding the same activity twice stores it twice. If the application is not a
	 * BaseApplication, the cast exception is printed and nothing is added.
	 */
	protected void addCurrActivity(Activity CurrActivity) 
	{
	    try
        {
	        ((BaseApplication) this.getApplication()).activityList.add(CurrActivity); 
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * List.remove drops only the first matching entry, so an activity added twice stays listed
	 * once.
	 */
	protected void removeActivity(Activity CurrActivity) 
	{
	    try
        {
	        ((BaseApplication) this.getApplication()).activityList.remove(CurrActivity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * 新增需要在hashmap标记的activity
	 * 
	 * @param keyName
	 *              标识名称format:模块编码_本页编码,需保证其唯一性e.g.Schedule_A1电子配货单
	 * @param targetActivity
	 *              需在hashmap中标记的activity
	 */
	protected void addCurrActivity(String keyName, Activity targetActivity) 
	{
	    try
	    {
	        // A null activity or an empty key leaves the map unchanged.
	        if (targetActivity != null)
	        {
	            BaseApplication application = (BaseApplication) this.getApplication();
	            if (application == null) {return;}	            
	            if (!ObjectJudge.isNullOrEmpty(keyName))
	            {
	                // Every activity of a group is kept, under the key and its own number, so the
	                // group is closed as a whole; those already gone are dropped.
	                for (Iterator<Activity> it = application.partActivityList.values().iterator(); it.hasNext();)
	                {
	                    if (it.next().isDestroyed()) it.remove();
	                }
	                // Example: keyName "Schedule_A1" and an activity whose identity hash is 4321
	                // give the key "Schedule_A1#4321", so a second activity in the same group gets
	                // its own entry.
	                application.partActivityList.put(keyName + "#" + System.identityHashCode(targetActivity), targetActivity);
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 销毁hashmap标记需要被销毁的activity
	 * 
	 * @param keyName
	 *              标识名称format:模块编码_本页编码,需保证其唯一性e.g.Schedule_A1电子配货单
	 * 
	 */
	protected void destroyedActivitys(String keyName) 
	{
	    try
	    {
	        if (!ObjectJudge.isNullOrEmpty(keyName))
	        {
	            BaseApplication application = (BaseApplication) this.getApplication();
	            if (application == null) {return;}
	            Iterator<Map.Entry<String, Activity>> it = application.partActivityList.entrySet().iterator();
	            while (it.hasNext())
	            {
	                Map.Entry<String, Activity> item = it.next();
	                // The "#" keeps groups apart. For example, keyName "Schedule_A" tests the
	                // prefix "Schedule_A#", which does not match "Schedule_A1#4321".
	                if (item.getKey().startsWith(keyName + "#"))
	                {
	                    item.getValue().finish();
	                    // Removing through the iterator is what allows deletion while walking the
	                    // map.
	                    it.remove();
	                }
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 清除hashmap标记的activity
	 * 
	 * @param keyName
	 *              标识名称format:模块编码_本页编码,需保证其唯一性e.g.Schedule_A1电子配货单
	 * 
	 */
	protected void removeActivitys(String keyName) 
    {
        try
        {
            // Unlike destroyedActivitys, this drops the group's entries without finishing the
            // activities.
            if (!ObjectJudge.isNullOrEmpty(keyName))
            {
                BaseApplication application = (BaseApplication) this.getApplication();
                if (application == null) {return;}
                for (Iterator<String> it = application.partActivityList.keySet().iterator(); it.hasNext();)
                {
                    if (it.next().startsWith(keyName + "#")) it.remove();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * 根据activity,启动并获取view(activity转view)
	 * 
	 * @param cls
	 * @param savedInstanceState
	 *           是否记录activity缓存
	 * @return view
	 */
    public View getViewByIntent(Class<?> cls, Bundle savedInstanceState) 
	{
	    try
        {
	        // A new manager is made on every call and not kept, and each started activity gets a
	        // fresh id from GlobalUtils. The result is that activity window's decor view, or null
	        // if any step throws.
	        LocalActivityManager localActivityManager = new LocalActivityManager(this, true);
	        localActivityManager.dispatchResume();
	        localActivityManager.dispatchCreate(savedInstanceState);
	        Intent in = new Intent(this, cls);
	        Window window = localActivityManager.startActivity("" + GlobalUtils.getHashCodeByUUID(), in);
	        View view = window.getDecorView();
	        return view;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	    
	    return null;
	}
	
	public View getViewByIntent(Intent intent, Bundle savedInstanceState) 
    {
        try
        {
            // The first call builds the shared manager and id. Later calls destroy the activity
            // under that same id and start the new intent in its place, so only one embedded
            // activity lives at a time.
            if (pageID == 0)
            {
                _manager = new LocalActivityManager(this, true);
                _manager.dispatchResume();
                _manager.dispatchCreate(savedInstanceState);
                pageID = GlobalUtils.getHashCodeByUUID();
            }
            else
            {
                _manager.destroyActivity("" + pageID, true);
            }
            Window window = _manager.startActivity("" + pageID, intent);
            
            View view = window.getDecorView();
            return view;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
	
	/**
	 * 显示popupWindow
	 * @param contentview
	 * @param parentview
	 */    
    public void showAsDropDownPanel(View contentview,View parentview,int xoff,int yoff){
    	if(contentview!=null){
    		try{
    			// The panel is sized to its content and shown below parentview, offset by xoff and
    			// yoff pixels.
    			popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			popupWindow.setBackgroundDrawable(new BitmapDrawable());
    			popupWindow.showAsDropDown(parentview, xoff, yoff);
    			popupWindow.setFocusable(true);
    		   	popupWindow.setOutsideTouchable(true);//设置点击外部关闭窗口
    		   	// The focus and outside-touch flags are set after the panel is shown, so update
    		   	// applies them to the window already on screen.
    		   	popupWindow.update();
    		}catch(Exception exc){
    			// Errors are only logged; the caller gets no sign that the panel failed.
    			Log.e("showAsDropDownPanel", "显示下拉面板异常"+exc);
    		}
    	}
    }
    
    /**
     * 初始化通用组件
     */
    protected void baseInit()
    {
    	// Ids are resolved by name at runtime, so the layout must contain views named
    	// loadingviewcontainer and screenoptorcontainer. If the second is missing, addView below
    	// throws a NullPointerException.
    	int loadingviewcontainerid = GlobalUtils.getResIDByName(this, "id", "loadingviewcontainer");
    	int screenoptorcontainerid = GlobalUtils.getResIDByName(this, "id", "screenoptorcontainer");
    	int clickscreenviewid = GlobalUtils.getResIDByName(this, "drawable", "empty_data_click_screen_view");
    	
        loadingviewcontainer = (LinearLayout)(this.findViewById(loadingviewcontainerid));
        screenoptorcontainer = (LinearLayout)(this.findViewById(screenoptorcontainerid));
        
        screenoptorcontainer.addView(csldview.getView(this, clickscreenviewid));
    }
    
    protected void clickScreenRequestDataHandler(BaseListView blv,Boolean isshowview)
    {
    	// true shows the filter/reload container and hides the list. false stretches the list to
    	// fill its parent and hides the container. This branch has no null check, so baseInit must
    	// have run. isshowview is a Boolean, so a null value throws when unboxed.
    	if(isshowview)
    	{  
    		showScreenOptorContainer(blv.currPullDownView);
    	}
    	else
    	{
    		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    		blv.currPullDownView.setLayoutParams(lp);
            screenoptorcontainer.setVisibility(View.GONE);    
          }
    }
    
    /**
     * 通过按钮点击重新加载数据
     */
    protected abstract void loadDataByClickScreen();    
        
    /**
     * 显示数据加载中的动画
     * @param blv ViewName:数据列与UI的控制器
     * @param loadingviewcontainerid 数据加载布局资源id
     */
    protected void showLoadingView(View blv,int loadingviewcontainerid)
    {
        // Old children are removed first so repeated calls do not stack wait views. Together, the
        // three show methods leave exactly one of loading, filter or list visible, skipping any
        // view that is null.
        if(loadingviewcontainer!=null)
        {        	
            loadingviewcontainer.removeAllViews();
            loadingviewcontainer.setVisibility(View.VISIBLE);
            ViewUtils.Instance().loadWaitForView(this, loadingviewcontainer, loadingviewcontainerid);            
        }
        if(screenoptorcontainer!=null)
        {
            screenoptorcontainer.setVisibility(View.GONE);
        }
        if(blv!=null)
        {
            blv.setVisibility(View.GONE);
        }
	}  
    
    /**
     * 显示条件选择
     * 
     * @param blv ViewName:数据列与UI的控制器
     */
	protected void showScreenOptorContainer(View blv)
	{
	    if (screenoptorcontainer != null)
	    {
	        screenoptorcontainer.setVisibility(View.VISIBLE);
	    }
	    
	    if (loadingviewcontainer != null)
        {
            loadingviewcontainer.setVisibility(View.GONE);
        }
	    
	    if (blv != null)
        {
            blv.setVisibility(View.GONE);
        }
	       
    }
	
	/**
	 * 显示数据列表
	 * 
	 * @param blv ViewName:数据列与UI的控制器
     */
	protected void showDataListView(View blv)
	{
	    if (blv != null)
        {
            blv.setVisibility(View.VISIBLE);
        }
	    
	    if(loadingviewcontainer != null)
        {
            loadingviewcontainer.setVisibility(View.GONE);
        }
	    
        if(screenoptorcontainer != null)
        {
            screenoptorcontainer.setVisibility(View.GONE);
        }
	}
    
    @Override
    public void onResume()
    { 
        super.onResume();
        // Each onResume is paired with the onPause report below for session tracking.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        // onRunningForeground runs only when ObjectJudge reports that the app is not in the
        // background, and it runs before the analytics report and super.onPause.
        if (!ObjectJudge.isBackgroundRunning(BaseActivity.this))
        {
            onRunningForeground();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }
    
    protected void addHandler(final String targetactivity, final Handler h)
    {
        // Each of these three helpers only forwards to the application. A key with no registered
        // handler means the message is silently dropped.
        BaseApplication app = (BaseApplication)this.getApplication();
        if (app != null)
        {
            app.addHandler(targetactivity, h);
        }
    }
    
    protected void removeHandler(final String targetactivity)
    {
        BaseApplication app = (BaseApplication)this.getApplication();
        if (app != null)
        {
            app.removeHandler(targetactivity);
        }
    }

    protected void sendMessage(final String targetactivity, final int what, final Object obj)
    {
        BaseApplication app = (BaseApplication)this.getApplication();
        if (app != null)
        {
            app.sendMessage(targetactivity, what, obj);
        }
    }


}
