/*
 * Tab-host screen built from a list of item descriptions that a subclass fills in prepare().
 * onCreate sets a title-less window and the layout named by getContentViewName, then calls
 * prepare. Next it adds one tab per item, using the indicator view from setTabItemView and the
 * item's intent as content, and hides items marked not visible. Only after that does it register
 * the change listener. On each tab change the subclass hook runs first, then every tab's icon is
 * set to its pressed or normal image. The whole tab bar can be hidden and shown again.
 */
package android.slcore;

import android.os.Bundle;
import android.slcore.entitys.TabHostItemEntity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BaseTabHostPager
 * @Description: Tab选项卡基类
 */
@SuppressWarnings("deprecation")
public abstract class BaseTabHostPager extends BaseTabActivity {
	/**
	 * Tab选项卡子元素
	 */
	protected List<TabHostItemEntity> mItems = new ArrayList<TabHostItemEntity>();
	/**
	 * Tab选项卡Item默认标签
	 */
	protected  String defItemTag="";
	/**
	 * 选项卡对象
	 */
	protected TabHost mTabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int resid=GlobalUtils.getLayoutResIDByName(this, getContentViewName());
		setContentView(resid);
		mTabHost = getTabHost();
		mTabHost.getTabWidget().setPadding(0, 0, 0, 0);
		// prepare must fill mItems, and optionally defItemTag, here, because initTabSpec reads
		// them right after.
		prepare();
		initTabSpec();
		// The listener is attached only after all tabs exist, so the selection made by adding the
		// first tab does not fire it.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				int tabidx = mTabHost.getCurrentTab();
				tabChangedListener(tabId);
				updateTabStyle(tabidx);
			}
		});
		// Switching by tag fires the listener only when the tag names a tab other than the current
		// one.
		if (ObjectJudge.isNullOrEmpty(this.defItemTag)==false) this.setCurrentTab(defItemTag);
	}
	
	/**
	 * 数量
	 * @return int
	 */
	private int getTabCount(){
		// A null or empty mItems gives 0 tabs.
		if(ObjectJudge.isNullOrEmpty(mItems)==false){
			return mItems.size();
		}
		return 0;
	}
	
	/**
	 * 设置当前Tab
	 * @param itemtag
	 */
	protected void setCurrentTab(String itemtag){
		mTabHost.setCurrentTabByTag(itemtag);
	}
	
	/**
	 * 初始Tab
	 */
	private void initTabSpec() {
		int tabcount=getTabCount();
		TabHost.TabSpec spec=null;
		for (int i = 0; i < tabcount; ++i) {
			TabHostItemEntity item1 =null;
			try {
				item1 = mItems.get(i);
				if (item1 != null) {
					// The item's tag becomes the tab id that tabChangedListener receives and
					// setCurrentTab selects by.
					spec = mTabHost.newTabSpec(item1.ItemTag);
					spec.setIndicator(setTabItemView(item1));
					spec.setContent(item1.CurrIntent);
					mTabHost.addTab(spec);
					if (!item1.IsVisiblity) {
						// The tab is still added, but its indicator is hidden; it stays reachable
						// by tag.
						mTabHost.getTabWidget().getChildAt(i).setVisibility(View.GONE);
					}
				}
			} catch (Exception ex) {
				// A failing item is skipped and the loop goes on with the next one.
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置Tab项视图
	 * @param item
	 * @return View
	 */
	protected abstract View setTabItemView(TabHostItemEntity item);

	/**
	 * 准备
	 */
	protected abstract void prepare();

	/**
	 * Tab改变事件监听器
	 * @param tabId  底部项编号
	 */
	protected abstract void tabChangedListener(String tabId);
	
	/**
	 * 获得视图名称（不含后缀）
	 * @return String
	 */
	protected abstract String getContentViewName();

	/**
	 * 更新Tab样式
	 * @param tabidx
	 */
	private void updateTabStyle(int tabidx) {
		try {
			TabWidget tabWidget = mTabHost.getTabWidget();
			TabHostItemEntity item = null;
			View view = null;
			ImageView cifv = null;
			int count=tabWidget.getChildCount();
			for (int i = 0; i < count; ++i) {
				// Widget child i is paired with mItems.get(i), so item order has to match tab
				// order.
				item = mItems.get(i);
				view = tabWidget.getChildAt(i);
				cifv = (ImageView) view.findViewById(item.TabImgId);
				// The selected tab is shown with its pressed icon even if its item is marked not
				// visible.
				if (tabidx == i) {// 选中  
					view.setVisibility(View.VISIBLE);
					cifv.setImageResource(item.PressedIconId);
				} else {// 不选中,判断是否隐藏底部项，若为显示状态则依然显示底部项  
					if (item.IsVisiblity)
						view.setVisibility(View.VISIBLE);
					else
						view.setVisibility(View.GONE);
					cifv.setImageResource(item.NormalIconId);
				}
			}
		} catch (Exception ex) {
			Log.e("TabHostPager.updateTabStyle", ex.getMessage());
		}
	}
	/**
	 * 隐藏Tab选项卡
	 */
	public void hideTabs(){
        if (this.mTabHost != null) 
        {
            // android.R.id.tabs is the id TabHost requires for its TabWidget, so this hides the
            // whole bar at once.
            TabWidget List1Widget = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
            if (List1Widget != null) {
            	List1Widget.setVisibility(View.GONE);
            }
        }
    }
	
	/**
	 * 显示Tab选项卡
	 */
	public void showTabs(){
	      if (this.mTabHost != null) 
	        {
	            TabWidget List1Widget = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
	            if (List1Widget != null) {
	            	List1Widget.setVisibility(View.VISIBLE);
	            }
	        }
	}

	@Override
	protected void loadDataByClickScreen() {
		
	}
	
	@Override
	protected void onRunningForeground() {
		
	}
}
