/*
 * Lets the user pick customers and contacts on two tab pages and returns the picks as JSON to the
 * caller. Two Customer_Fragment2 pages, built with types 1 and 2, report checks and unchecks
 * through MyCheckedCallback. That callback updates the shared selcectUsers list and a horizontal
 * strip of chip TextViews in selectedPanel, then calls NotifyChaged on the page matching the
 * item's Type. Tapping a chip removes it the same way. The tab headers and the ViewPager are kept
 * in step by clickevent and MyOnPageChangeListener, and submitCheckItems serialises the list into
 * result code 20.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.MyFragmentPagerAdapter;
import android.approvalprocess.entities.CustomerItem;
import android.approvalprocess.entities.SelectCusstomers;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.ColumnHorizontalScrollView;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomersList2 extends FragmentActivity  {

	//选择的人员
		private List<CustomerItem> selcectUsers = new ArrayList<CustomerItem>();
		private String mDepId;
		//是否多选
		private boolean mMultiple = true;
		//返回
		private ImageButton returnback = null;
		//确定
		private TextView confirmbtn = null;
		
		//客户和联系人选项卡
		private LinearLayout mllseckh;
		private TextView mtvKh;
		private LinearLayout mllseclxr;
		private TextView mtvlxr;
		//viewPager
		private ViewPager mPager;//页卡内容  
		private ArrayList<Fragment> mFragments;

		private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	    private LinearLayout sureTvLayout;
	    private ImageView shade_left;
	    private ImageView shade_right;
	    /**
	     * Window width from PublicObject, handed to the scroll view in initSelectItems.
	     */
	    private int mScreenWidth = 0;
	    RelativeLayout rl_column;
		LinearLayout selectedPanel;
	    private TextView btSave;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cusstomerslist2);
			init();
		}
		/**
		 * Wires views and listeners, reads the extras, then builds the two pages; any exception is
		 * logged and the rest of the setup is skipped.
		 */
		private void init(){
			try {
				//获取返回按钮
				returnback = (ImageButton)findViewById(R.id.returnback);
				returnback.setOnClickListener(clickevent);
				//获取确定按钮
				confirmbtn = (TextView)findViewById(R.id.confirmbtn);
				mtvKh = (TextView)findViewById(R.id.tvkh);
				mtvlxr = (TextView)findViewById(R.id.tvlxr);
				confirmbtn.setOnClickListener(clickevent);
				@SuppressWarnings("unused")
				LoadWait loadwait = new LoadWait(this,getString(R.string.loading));
				Bundle bundle = getIntent().getExtras();
				//是否多选
				mMultiple = bundle.getBoolean("Multiple");
				//部门id
				mDepId = bundle.getString("depid");
				String selectJson = bundle.getString("selectedCustomers");
				// The preselection JSON is parsed once and also handed to both pages; only a
				// non-empty list replaces the empty default.
				SelectCusstomers selectedCustomers = BaseGsonEntity.FromJson(selectJson,SelectCusstomers.class);
				if (selectedCustomers!=null && !ObjectJudge.isNullOrEmpty(selectedCustomers.SelcectCustomers))
					selcectUsers = selectedCustomers.SelcectCustomers;
				//客户选项卡
				mllseckh = (LinearLayout)findViewById(R.id.seckh);
				//联系人选项卡
				mllseclxr = (LinearLayout)findViewById(R.id.seclxr);
				mllseckh.setOnClickListener(clickevent);
				mllseclxr.setOnClickListener(clickevent);

				//保存按钮
				btSave = (TextView)findViewById(R.id.btSave);
				btSave.setOnClickListener(clickevent);
				mScreenWidth = PublicObject.getWindowsWidth(this);
				selectedPanel = (LinearLayout) findViewById(R.id.selectedPanel);
				mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.secedList);
				sureTvLayout = (LinearLayout) findViewById(R.id.ll_sure_columns);
				rl_column =  (RelativeLayout) findViewById(R.id.rl_column);
				shade_left = (ImageView) findViewById(R.id.shade_left);
				shade_right = (ImageView) findViewById(R.id.shade_right);
				
				//初始化调用Fragment  
				mFragments = new ArrayList<Fragment>();
				// The third argument, 1 or 2, matches the Type values that the callbacks route to
				// mFragments.get(0) and get(1), so the add order below must stay customer first,
				// then contact.
				Customer_Fragment2 customer = Customer_Fragment2.newInstacne("客户选择",mMultiple,1,mDepId,selectedCustomers);
				Customer_Fragment2 contact = Customer_Fragment2.newInstacne("联系人选择",mMultiple,2,mDepId,selectedCustomers);
				//注册接口
				customer.SetCustomerFramentCallBack(new MyCheckedCallback());
				contact.SetCustomerFramentCallBack(new MyCheckedCallback());
				//加入集合
				mFragments.add(customer);
				mFragments.add(contact);
				mPager = (ViewPager)findViewById(R.id.vPager);  
				mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
				mPager.setOnPageChangeListener(new MyOnPageChangeListener());  
				//默认选择客户
				mPager.setCurrentItem(0);	
				
				// Builds chips for items that arrived preselected in the extras.
				initSelectItems();
			} catch (Exception e) {
				LogUnit.getInstance().logexception(e);
			}
		}
		
		/**
		 * 初始化设置已选择的联系人
		 */
		private void initSelectItems() {
			//清空已经选择的联系人
	        selectedPanel.removeAllViews();
	        // Rebuilds the strip from selcectUsers: each chip gets id i, tag "ID&Type" and the
	        // item name, and the button shows the count, e.g. three items give "选择(3)" and none
	        // gives "选择".
	        int columCount = selcectUsers.size();
	       
	        // The scroll view is given the panel, both shade images and the layouts before any
	        // chip is added.
	        mColumnHorizontalScrollView.setParam(this, mScreenWidth, selectedPanel, shade_left, shade_right, sureTvLayout, rl_column);
			for (int i = 0; i < columCount; i++) {
				LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 5;
				params.rightMargin = 5;
				TextView column = new TextView(this);
				column.setTextAppearance(this, R.style.selected_item_text);
				column.setBackgroundResource(R.drawable.userselectitem_bg);
				column.setGravity(Gravity.CENTER);
				column.setPadding(5, 5, 5, 5);
				column.setId(i);
				// The tag is the only link from a chip back to its item; the handlers split it on
				// "&", e.g. "A7&2" gives ID "A7" and Type "2".
				column.setTag(selcectUsers.get(i).ID+"&"+selcectUsers.get(i).Type);
				column.setText(selcectUsers.get(i).Name);
				column.setTextColor(getResources().getColorStateList(R.color.black));
				column.setOnClickListener(selectedclickevent);
				selectedPanel.addView(column, i, params);
			}
			if(columCount >0)
			{
				btSave.setText("选择("+columCount+")");
			}
			else
			{
				btSave.setText("选择");
			}
		}
		/**
		 * 已选择的项事件
		 */
		private View.OnClickListener selectedclickevent = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the split does not give exactly two parts, for instance an ID containing "&",
				// Type stays empty and neither page is notified, though the chip is still removed
				// below.
				String[] values= ((String) v.getTag()).split("&");
				String id = "";
				String Type = "";
				if(values.length == 2)
				{
					id = values[0];
					Type = values[1];
				}
				// Finds the tapped chip by identity and uses its child index to drop the matching
				// list entry, relying on the panel and list sharing one order.
				for (int i = 0; i < selectedPanel.getChildCount(); i++) {
					View view = selectedPanel.getChildAt(i);
					if (view == v) {
						selectedPanel.removeView(view);
						selcectUsers.remove(i);
						int count = selcectUsers.size();
						if(count>0)
							btSave.setText("选择("+count+")");
						else
							btSave.setText("选择");	
					}
				}
				// Only the page matching the removed item's type receives the updated list.
				if(Type.equals("1"))
				{
					//向客户界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(0);
					customer.NotifyChaged(selcectUsers);
				}
				else if(Type.equals("2"))
				{
					//向联系人界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(1);
					customer.NotifyChaged(selcectUsers);
				}
			}
		};
		/**
		 * 单击事件
		 */
		private View.OnClickListener clickevent = new View.OnClickListener() {
			// confirmbtn and btSave share one action; the tab cases set the pager page and restyle
			// the headers exactly as onPageSelected does, so tapping a tab and swiping give the
			// same look.
			@Override
			public void onClick(View v) {
				switch(v.getId())
				{
				case R.id.returnback:
					finish();
					break;
				case R.id.confirmbtn://确定
				case R.id.btSave:
					submitCheckItems();
					break;
				case R.id.seckh://客户选项卡
					mPager.setCurrentItem(0);
					mtvKh.setTextAppearance(CustomersList2.this,R.style.SecTabTitle);
					mtvlxr.setTextAppearance(CustomersList2.this,R.style.TabTitle);
					mllseckh.setBackgroundResource(R.drawable.contacts_lefttab_bg);
					mllseclxr.setBackgroundResource(R.color.transparent);;
					break;
				case R.id.seclxr://联系人选项卡
					mPager.setCurrentItem(1);
					mtvlxr.setTextAppearance(CustomersList2.this,R.style.SecTabTitle);
					mtvKh.setTextAppearance(CustomersList2.this,R.style.TabTitle);
					mllseclxr.setBackgroundResource(R.drawable.contacts_righttab_bg);
					mllseckh.setBackgroundResource(R.color.transparent);;
					break;
				default:
					break;
				}
			}
		};



		/**
		 * 选择的内容返回
		 */
		private void submitCheckItems(){
			// Refuses an empty selection with a long toast; otherwise wraps the list in
			// SelectCusstomers, serialises it and returns it under "data".
			try {
				//选择人员
				if(ObjectJudge.isNullOrEmpty(selcectUsers))
				{
					MsgTip.msgTipByLong(CustomersList2.this, "至少需要选择一项");
					return;
				}
				SelectCusstomers selectCustomers = new SelectCusstomers();
				selectCustomers.SelcectCustomers = selcectUsers;
				String json = BaseGsonEntity.ToJson(selectCustomers);
				Intent intent = new Intent();
				intent.putExtra("data", json);
				// The caller receives result code 20 with the JSON extra; finishing right after
				// setResult delivers it.
				setResult(20, intent);
				this.finish();
			} catch (Exception e) {
				LogUnit.getInstance().logexception(e);
			}
		}
		/**
		 * Receives check and uncheck events from both pages and keeps selcectUsers, the chip
		 * strip, the button count and the matching page in step.
		 */
		public class MyCheckedCallback implements Customer_Fragment2.ICustomerFramentCallBack
		{
			/**
			 * The new chip is inserted at index equal to the current list size and the item is
			 * then appended, so chip i and entry i stay paired; e.g. with two items selected the
			 * new chip gets id 2 and the button reads "选择(3)".
			 */
			@Override
			public void addToChecked(CustomerItem u) {
				//如果非多选则清除
				if(!mMultiple)
				{
					selectedPanel.removeAllViews();
					selcectUsers.clear();
				}
				//添加到已选择列表中
				int columCount = selcectUsers.size();
				LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 5;
				params.rightMargin = 5;
				TextView column = new TextView(CustomersList2.this);
				column.setTextAppearance(CustomersList2.this, R.style.selected_item_text);
				column.setBackgroundResource(R.drawable.userselectitem_bg);
				column.setGravity(Gravity.CENTER);
				column.setPadding(5, 5, 5, 5);
				column.setId(columCount);
				column.setTag(u.ID+"&"+u.Type);
				column.setText(u.Name);
				column.setTextColor(getResources().getColorStateList(R.color.black));
				column.setOnClickListener(selectedclickevent);
				selectedPanel.addView(column, columCount, params);
				//显示到已选择列表中
				selcectUsers.add(u);
				btSave.setText("选择("+selcectUsers.size()+")");
				
				//向其他Fragment界面发出改变
				if(u.Type == 1)
				{
					//向客户界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(0);
					customer.NotifyChaged(selcectUsers);
				}
				else if(u.Type == 2)
				{
					//向联系人界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(1);
					customer.NotifyChaged(selcectUsers);
				}
			}
	
			/**
			 * Scans every chip and removes each one whose tag matches the item, together with the
			 * list entry at the same index, then updates the count and notifies the page of the
			 * item's type.
			 */
			@Override
			public void removeUnChecked(CustomerItem u) {
				//删除已选择的项
				for (int i = 0; i < selectedPanel.getChildCount(); i++) {
					View view = selectedPanel.getChildAt(i);
					String[] values= ((String) view.getTag()).split("&");
					String id = "";
					String Type = "";
					if(values.length == 2)
					{
						id = values[0];
						Type = values[1];
					}
					// ID comparison ignores case while the type must match as text, e.g. an item
					// with Type 2 matches tag part "2".
					if (id.equalsIgnoreCase(u.ID) && Type.equals(String.valueOf(u.Type))) {
						selectedPanel.removeView(view);
						selcectUsers.remove(i);
						int count = selcectUsers.size();
						if(count>0)
							btSave.setText("选择("+count+")");
						else
							btSave.setText("选择");	
					}
				}
				//向其他Fragment界面发出改变
				if(u.Type == 1)
				{
					//向客户界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(0);
					customer.NotifyChaged(selcectUsers);
				}
				else if(u.Type == 2)
				{
					//向联系人界面发出改变
					Customer_Fragment2 customer = (Customer_Fragment2)mFragments.get(1);
					customer.NotifyChaged(selcectUsers);
				}
			}
		}
		/**
		 * ViewPager切换监听方法
		 *
		 */
		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{  
			  
		        @Override  
		        public void onPageScrollStateChanged(int arg0) {  
		        }  
		        @Override  
		        public void onPageScrolled(int arg0, float arg1, int arg2) {
		        	
		        }  

		        /**
		         * Restyles the headers when the page changes by swipe, mirroring the tab branches
		         * in clickevent; only pages 0 and 1 are handled.
		         */
		        @Override  
		        public void onPageSelected(int arg0) {  
		        	switch (arg0) {
						case 0:
							mtvKh.setTextAppearance(CustomersList2.this,R.style.SecTabTitle);
							mtvlxr.setTextAppearance(CustomersList2.this,R.style.TabTitle);
							mllseckh.setBackgroundResource(R.drawable.contacts_lefttab_bg);
							mllseclxr.setBackgroundResource(R.color.transparent);
							break;
						case 1:
							mtvlxr.setTextAppearance(CustomersList2.this,R.style.SecTabTitle);
							mtvKh.setTextAppearance(CustomersList2.this,R.style.TabTitle);
							mllseclxr.setBackgroundResource(R.drawable.contacts_righttab_bg);
							mllseckh.setBackgroundResource(R.color.transparent);
							break;
					}
		        }
		    }  
}
