/*
 * Binds entities to a pull-down ListView by wrapping either a BaseListView or a BaseArrayListView,
 * chosen once in the constructor from isarray. Each row's controls are filled from entity
 * properties looked up by field name. The wrapped list calls back here for loading, paging,
 * refresh and row building, and these calls are passed on to the abstract hooks a subclass
 * implements. Callers construct, call init with the row layout, then bindDataList, which sets the
 * control IDs, field names and image loader that row building reads. prevlistposition and
 * loadingview are shared by the load, load-more and empty-screen paths.
 */
package android.slcore.listview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.slcore.ClickScreenLoadDataView;
import android.slcore.ConvertUtils;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.ViewUtils;
import android.slcore.entitys.AdvancedListConfigEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.serializable.Dict3;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表进阶封装
 * 
 * @param <T>
 */
public abstract class AdvancedListView<T> {
	private Activity curractivity = null;// 当前Activity
	private BaseListView baselist = null;// 当前List对象
	private BaseArrayListView<T> basearrylist = null;// 当前数组List对象
	private int curritemlayoutid = 0;// 子项布局资源ID
	private int[] currctrlids = null;// 子项布局ID集
	private String[] currfields = null;// 当前填充字段集
	/**
	 * Key for the second tag, which stores each control's row position. It is kept apart from the
	 * plain tag that holds the row entity, so click handlers can read both.
	 */
	private int ITEM_POSITION_TAG = 1780752358;
	/**
	 * URIs whose images have already faded in; the fade runs only the first time a URI completes.
	 * The list is wrapped as synchronized.
	 */
	private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());// 当前加载到的图片
	private DisplayImageOptions options = null;// 定义图片加载选项
	private ImageLoader imageLoader = null;
	private ImageLoadingListener animateFirstListener = null;
	/**
	 * Row count before the latest load-more. A value of 0 marks a first load, which is when
	 * loadingview must be removed.
	 */
	private int prevlistposition = 0;// 上次List对象位置
	/**
	 * Placeholder inserted at index 0 of the pull-down view while a first load runs. Each new load
	 * replaces the reference, so only the newest placeholder can be removed.
	 */
	private LinearLayout loadingview = null;// 请点击加载
	private LinearLayout screenoptorcontainer = null;// 点击屏幕操作容器
	private int currlistviewid = 0;// 当前Listview ID
	/**
	 * Fixed by the constructor. Later methods read it to pick basearrylist or baselist, and only
	 * that one is built.
	 */
	private Boolean isarray = false;// 是否数值类型列表
	private int lvresid = 0;// 加载等待布局ID

	public AdvancedListConfigEntity ALConfigEntity = new AdvancedListConfigEntity();// 配置实体

	/**
	 * 列表进阶封装
	 * 
	 * @param listviewid
	 *            ListView控件ID
	 * @param isarray
	 *            是否返回对象为数组
	 * @param loadingid
	 *            加载等待布局ID
	 */
	public AdvancedListView(Activity activity, int listviewid, Boolean isarray, int loadingid) {
		this.curractivity = activity;
		this.currlistviewid = listviewid;
		this.isarray = isarray;
		this.lvresid = loadingid;
		if (isarray) {
			buildBaseArryListView();
		} else {
			buildBaseListView();
		}
	}

	/**
	 * 定义一个基础List
	 */
	private void buildBaseListView() {
		baselist = new BaseListView(currlistviewid) {
			@Override
			protected void setOnItemLongClick(View itemView, List<?> lst, int position) {
				// Positions at or past the list size carry no entity and are ignored.
				if (position < lst.size()) {
					@SuppressWarnings("unchecked")
					T entity = (T) lst.get(position);
					onItemLongClickListener(itemView, entity, position);
				}
			}

			@Override
			protected void setOnItemClick(View itemView, List<?> lst, int position) {
				if (position < lst.size()) {
					@SuppressWarnings("unchecked")
					T entity = (T) lst.get(position);
					onItemClickListener(itemView, entity, position);
				}
			}

			@Override
			protected void setOnClickScreenRequestData(Boolean isshowview) {

			}

			@Override
			protected void refreshList() {
				refreshDataList();
			}

			@Override
			protected void loadMoreComplete() {
				// On a first load prevlistposition is 0, so the placeholder added by loadData is
				// taken out; after a load-more it is left alone. Selection then lands on the last
				// row that existed before paging: with 20 rows before load-more, row 19 is
				// selected.
				if (currPullDownView != null && prevlistposition == 0) {
					currPullDownView.removeView(loadingview);
				}
				listItems.setSelection(prevlistposition > 0 ? prevlistposition - 1 : prevlistposition);
			}

			@Override
			protected void loadMore() {
				// Remembers the row count before paging, so loadMoreComplete can scroll back to it
				// and skip removing the placeholder.
				if (currAdapter != null && !ObjectJudge.isNullOrEmpty(currAdapter.currList)) {
					prevlistposition = currAdapter.currList.size();
				}
				loadMoreDataList();
			}

			@Override
			protected void loadData() {
				// Adds a full-size placeholder at index 0 of the pull-down view and fills it with
				// the lvresid wait layout. prevlistposition is then reset to 0 so that
				// loadMoreComplete removes the placeholder.
				if (currPullDownView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					loadingview = new LinearLayout(curractivity);
					loadingview.setLayoutParams(lp);
					currPullDownView.addView(loadingview, 0);
					ViewUtils.Instance().loadWaitForView(curractivity, loadingview, lvresid);
				}
				prevlistposition = 0;
				loadDataList();
			}

			@Override
			protected View getItemView(int position, View convertView, ViewGroup parent, List<?> lst) {
				return buildItemView(position, convertView, lst);
			}

			@Override
			protected void afterTheInitialList() {
				afterInit();
			}

		};
	}

	/**
	 * 定义一个基础List
	 */
	private void buildBaseArryListView() {
		// Mirrors buildBaseListView for array data: item clicks index the array directly and
		// counts use length.
		basearrylist = new BaseArrayListView<T>(currlistviewid) {
			@Override
			protected void afterTheInitialList() {
				afterInit();
			}

			@Override
			protected void setOnClickScreenRequestData(Boolean isshowview) {

			}

			@Override
			protected void setOnItemLongClick(View itemView, T[] lst, int position) {
				T entity = lst[position];
				onItemLongClickListener(itemView, entity, position);
			}

			@Override
			protected void setOnItemClick(View itemView, T[] lst, int position) {
				T entity = lst[position];
				onItemClickListener(itemView, entity, position);
			}

			@Override
			protected void refreshList() {
				refreshDataList();
			}

			@Override
			protected void loadMoreComplete() {
				if (currPullDownView != null && prevlistposition == 0) {
					currPullDownView.removeView(loadingview);
				}
				listItems.setSelection(prevlistposition > 0 ? prevlistposition - 1 : prevlistposition);
			}

			@Override
			protected void loadMore() {
				if (currAdapter != null && !ObjectJudge.isNullOrEmpty(currAdapter.currList)) {
					prevlistposition = currAdapter.currList.length;
				}
				loadMoreDataList();
			}

			@Override
			protected void loadData() {
				if (currPullDownView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					loadingview = new LinearLayout(curractivity);
					loadingview.setLayoutParams(lp);
					currPullDownView.addView(loadingview, 0);
					ViewUtils.Instance().loadWaitForView(curractivity, loadingview, lvresid);
				}
				prevlistposition = 0;
				loadDataList();
			}

			@Override
			protected View getItemView(int position, View convertView, ViewGroup parent, T[] lst) {
				return buildItemView(position, convertView, lst);
			}

		};
	}

	/**
	 * 根据控件ID查找已缓存的控件项
	 */
	@SuppressWarnings("unchecked")
	private Dict3<Integer, View, String> getControlView(ArrayList<Dict3<Integer, View, String>> cml, int ctrlid) {
		// Linear search of the triples cached on a recycled row; returns the first whose control
		// ID matches, or null when none does.
		for (Dict3<Integer, View, String> dict3 : cml) {
			if (dict3.getValue1().intValue() == ctrlid) {
				return dict3;
			}
		}
		return null;
	}

	/**
	 * 设置ImageView控件显示
	 */
	private void setImageView(int position, ImageView imgv, String v, T entity) {
		// The entity goes in the plain tag and the position under ITEM_POSITION_TAG, so the click
		// handler can recover both from the clicked view. The image loads only when the subclass's
		// onControlViewListener returns true.
		imgv.setTag(entity);
		imgv.setTag(ITEM_POSITION_TAG, position);
		imgv.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View view) {
				T entity = (T) view.getTag();
				int position = ConvertUtils.toInt(view.getTag(ITEM_POSITION_TAG));
				onControlClickListener(view, view.getId(), position, entity);
			}
		});
		if (onControlViewListener(imgv, imgv.getId(), position, entity)) {
			imageLoader.displayImage(v, imgv, options, animateFirstListener);
		}
	}

	/**
	 * 设置ImageButton控件显示
	 */
	private void setImageButton(int position, ImageButton imgbtn, String v, T entity) {
		// Same tagging and click wiring as setImageView; the property value is used as an image
		// URI and loaded only when onControlViewListener returns true.
		imgbtn.setTag(entity);
		imgbtn.setTag(ITEM_POSITION_TAG, position);
		imgbtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View view) {
				T entity = (T) view.getTag();
				int position = ConvertUtils.toInt(view.getTag(ITEM_POSITION_TAG));
				onControlClickListener(view, view.getId(), position, entity);
			}
		});
		if (onControlViewListener(imgbtn, imgbtn.getId(), position, entity)) {
			imageLoader.displayImage(v, imgbtn, options, animateFirstListener);
		}
	}

	/**
	 * 设置Button控件显示
	 */
	private void setButton(int position, Button btn, String v, T entity) {
		// The button shows the property text and gets the same entity and position tags and click
		// forwarding. The result of onControlViewListener is ignored here.
		btn.setText(v);
		btn.setTag(entity);
		btn.setTag(ITEM_POSITION_TAG, position);
		btn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View view) {
				T entity = (T) view.getTag();
				int position = ConvertUtils.toInt(view.getTag(ITEM_POSITION_TAG));
				onControlClickListener(view, view.getId(), position, entity);
			}
		});
		onControlViewListener(btn, btn.getId(), position, entity);
	}

	/**
	 * 设置RatingBar控件显示
	 */
	private void setRatingBar(int position, RatingBar ratb, String v, T entity) {
		// Clamps the rating to 1..5: "3.5" gives 3.5, any value of 0 or less gives 1, and "7"
		// gives 5.
		float ratvalue = ConvertUtils.toFloat(v, 0);
		ratvalue = ratvalue <= 0 ? (float) 1 : ratvalue;
		ratb.setRating(ratvalue > (float) 5 ? (float) 5 : ratvalue);
		ratb.setEnabled(false);// 禁止再次更改评分
		onControlViewListener(ratb, ratb.getId(), position, entity);
	}

	/**
	 * 设置TextView控件显示
	 */
	private void setTextView(int position, TextView tv, String v, T entity) {
		// Text controls only display the value; they get no tags or click handler.
		tv.setText(v);
		onControlViewListener(tv, tv.getId(), position, entity);
	}

	/**
	 * 设置LinearLayout控件显示
	 */
	private void setLinearLayout(int position, LinearLayout lilt, String v, T entity) {
		// Layouts ignore the property value. They only carry the entity and position tags and pass
		// clicks to onControlClickListener, which makes a whole row region clickable.
		lilt.setTag(entity);
		lilt.setTag(ITEM_POSITION_TAG, position);
		lilt.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View view) {
				T entity = (T) view.getTag();
				int position = ConvertUtils.toInt(view.getTag(ITEM_POSITION_TAG));
				onControlClickListener(view, view.getId(), position, entity);
			}
		});
		onControlViewListener(lilt, lilt.getId(), position, entity);
	}

	/**
	 * 设置RelativeLayout控件显示
	 */
	private void setRelativeLayout(int position, RelativeLayout rl, String v, T entity) {
		// Same handling as setLinearLayout, for RelativeLayout containers.
		rl.setTag(entity);
		rl.setTag(ITEM_POSITION_TAG, position);
		rl.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View view) {
				T entity = (T) view.getTag();
				int position = ConvertUtils.toInt(view.getTag(ITEM_POSITION_TAG));
				onControlClickListener(view, view.getId(), position, entity);
			}
		});
		onControlViewListener(rl, rl.getId(), position, entity);
	}

	/**
	 * 设置视图显示
	 * 
	 * @param position
	 * @param view
	 * @param type
	 * @param entity
	 * @param field
	 */
	private void setViewValues(int position, View view, Class<?> type, T entity, String field) {
		// The property is read by name from the entity and turned into a string, so a null value
		// becomes the text "null". Branches are tried in order and the first matching type wins,
		// which is why Button is checked before its superclass TextView. Views of other types are
		// left untouched. Any exception is printed, and the rest of this control's update is
		// skipped.
		try {
			String propertyValue = GlobalUtils.getPropertiesValue(type, entity, field) + "";
			if (view instanceof ImageView) {
				setImageView(position, (ImageView) view, propertyValue, entity);
			} else if (view instanceof ImageButton) {
				setImageButton(position, (ImageButton) view, propertyValue, entity);
			} else if (view instanceof Button) {
				setButton(position, (Button) view, propertyValue, entity);
			} else if (view instanceof RatingBar) {
				setRatingBar(position, (RatingBar) view, propertyValue, entity);
			} else if (view instanceof TextView) {
				setTextView(position, (TextView) view, propertyValue, entity);
			} else if (view instanceof LinearLayout) {
				setLinearLayout(position, (LinearLayout) view, propertyValue, entity);
			} else if (view instanceof RelativeLayout) {
				setRelativeLayout(position, (RelativeLayout) view, propertyValue, entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控件分配
	 */
	private View itemViewDispose(int position, View convertView, T entity) {
		// On a fresh row, each control ID is looked up in the inflated layout and stored with its
		// field name as an (ID, view, field) triple in the row's tag, so recycled rows skip
		// findViewById. Without datafieldlist, the field name is the control's resource entry
		// name: a control whose ID is named title is filled from the entity's title property. With
		// datafieldlist, field i goes to control i, so that array must be at least as long as
		// controlids.
		Class<?> type = entity.getClass();
		if (convertView == null) {
			ArrayList<Dict3<Integer, View, String>> cml = new ArrayList<Dict3<Integer, View, String>>();// 创建存储Key,value对象的集合
			View itemView = GlobalUtils.getLayoutByResId(curractivity, curritemlayoutid);// 获取指定布局实例化对象
			for (int i = 0; i < currctrlids.length; i++) {
				View view = itemView.findViewById(currctrlids[i]);
				if (currfields == null) {
					String resName = view.getResources().getResourceEntryName(currctrlids[i]);
					cml.add(new Dict3<Integer, View, String>(currctrlids[i], view, resName));
					setViewValues(position, view, type, entity, resName);
				} else {
					cml.add(new Dict3<Integer, View, String>(currctrlids[i], view, currfields[i]));
					setViewValues(position, view, type, entity, currfields[i]);
				}
			}
			itemView.setTag(cml);
			convertView = itemView;
		} else {
			// A recycled row reuses the triples cached when this method first built it. When
			// fields were given, currfields[i] overrides the cached name, so a new datafieldlist
			// also applies to recycled rows.
			@SuppressWarnings("unchecked")
			ArrayList<Dict3<Integer, View, String>> cml = (ArrayList<Dict3<Integer, View, String>>) convertView.getTag();
			for (int i = 0; i < currctrlids.length; i++) {
				Dict3<Integer, View, String> d3 = getControlView(cml, currctrlids[i]);
				if (currfields == null) {
					setViewValues(position, d3.getValue2(), type, entity, d3.getValue3());
				} else {
					setViewValues(position, d3.getValue2(), type, entity, currfields[i]);
				}
			}
		}
		return convertView;
	}

	/**
	 * 构造子项对象
	 */
	private View buildItemView(int position, View view, List<?> items) {
		// Any failure, such as a position past the end of the list, yields null instead of a row
		// view, as does a null entry.
		try {
			@SuppressWarnings("unchecked")
			T entity = (T) items.get(position);
			if (entity == null)
				return null;// 获取指定实体
			return itemViewDispose(position, view, entity);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 构造子项对象
	 */
	private View buildItemView(int position, View view, T[] items) {
		// Same as the List version, indexing the array directly; an out-of-range index is caught
		// and yields null.
		try {
			T entity = items[position];
			if (entity == null)
				return null;// 获取指定实体
			return itemViewDispose(position, view, entity);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 初始化列表控件
	 */
	public void init(int itemlayoutid) {
		// beforeInit always runs, but the list is created only while its pull-down view is still
		// null, so later calls neither rebuild it nor change the item layout. The header and
		// footer switches are copied from ALConfigEntity just before instanceList, so they must be
		// set before the first init.
		beforeInit();
		if (isarray) {
			if (basearrylist.currPullDownView == null) {
				this.curritemlayoutid = itemlayoutid;
				basearrylist.configEntity.isDisableHeaderView = ALConfigEntity.isDisableHeaderView;
				basearrylist.configEntity.isDisableFooterView = ALConfigEntity.isDisableFooterView;
				basearrylist.instanceList(curractivity);
			}
		} else {
			if (baselist.currPullDownView == null) {
				this.curritemlayoutid = itemlayoutid;
				baselist.configEntity.isDisableHeaderView = ALConfigEntity.isDisableHeaderView;
				baselist.configEntity.isDisableFooterView = ALConfigEntity.isDisableFooterView;
				baselist.instanceList(curractivity);
			}
		}
	}

	/**
	 * 绑定前初始化
	 */
	private void beforeBindInit(int[] controlids, String[] datafieldlist) {
		// Runs on every bind. It stores the IDs and fields that row building reads, and rebuilds
		// the image options (memory and disk caching) and the fade-in listener, so rows cannot be
		// rendered before the first bind.
		this.currctrlids = controlids;
		this.currfields = datafieldlist;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		animateFirstListener = new AnimateFirstDisplayListener();
	}

	/**
	 * 绑定List控件数据列表
	 * 
	 * @param datalist
	 *            源数据列表
	 * @param controlids
	 *            控件集合
	 * @param datafieldlist
	 *            对象字段集合
	 * @param enumvalue
	 *            绑定控件后,是否通知Adapter数据更新
	 */
	public void bindDataList(List<T> datalist, int[] controlids, String[] datafieldlist, PullDownViewNotifyAdapterEnum enumvalue) {
		// An empty control ID array makes the call do nothing, leaving data and any placeholder as
		// they were. An empty data list removes the loading placeholder, since no rows will
		// replace it.
		if (ObjectJudge.isNullOrEmpty(controlids)) {// 判断数据控件为空
			return;
		}
		if (baselist.currPullDownView != null && datalist.size() == 0) {
			baselist.currPullDownView.removeView(loadingview);
		}
		beforeBindInit(controlids, datafieldlist);
		baselist.bindDataList(datalist, enumvalue);
	}

	/**
	 * 绑定List控件数据列表
	 * 
	 * @param datalist
	 *            源数据列表
	 * @param controlids
	 *            控件集合
	 * @param enumvalue
	 *            绑定控件后,是否通知Adapter数据更新
	 */
	public void bindDataList(List<T> datalist, int[] controlids, PullDownViewNotifyAdapterEnum enumvalue) {
		bindDataList(datalist, controlids, null, enumvalue);
	}

	/**
	 * 绑定List控件数据列表
	 * 
	 * @param datalist
	 *            源数据列表
	 * @param controlids
	 *            控件集合
	 * @param datafieldlist
	 *            对象字段集合
	 * @param enumvalue
	 *            绑定控件后,是否通知Adapter数据更新
	 */
	public void bindDataList(T[] datalist, int[] controlids, String[] datafieldlist, PullDownViewNotifyAdapterEnum enumvalue) {
		if (ObjectJudge.isNullOrEmpty(controlids)) {// 判断数据控件为空
			return;
		}
		// Unlike the List overload, an empty array does not remove the loading placeholder here.
		beforeBindInit(controlids, datafieldlist);
		basearrylist.bindDataList(datalist, enumvalue);
	}

	/**
	 * 绑定List控件数据列表
	 * 
	 * @param datalist
	 *            源数据列表
	 * @param controlids
	 *            控件集合
	 * @param enumvalue
	 *            绑定控件后,是否通知Adapter数据更新
	 */
	public void bindDataList(T[] datalist, int[] controlids, PullDownViewNotifyAdapterEnum enumvalue) {
		bindDataList(datalist, controlids, null, enumvalue);
	}

	/**
	 * 绑定 - 在列表加载为空数据时显示点击屏幕操作容器
	 * 
	 * @param container
	 *            点击屏幕等待加载布局容器
	 */
	public void showScreenOptorView(LinearLayout container) {
		// Hides the list, drops the first-load placeholder, and shows the container in place of
		// the pull-down view. The click-to-load layout, found by resource name, is added only when
		// the container is empty, so repeated calls do not stack copies. The container is
		// remembered so reLoadData can hide and clear it.
		try {
			if (listItems() != null) {
				listItems().setVisibility(View.GONE);
			}
			if (pullDownView() != null) {
				if (prevlistposition == 0)
					pullDownView().removeView(loadingview);
				screenoptorcontainer = container;
				if (container.getChildCount() <= 0) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					container.addView(csldview.getView(curractivity, GlobalUtils.getResourceId(curractivity, "empty_data_click_screen_view")), lp);// 加载屏幕等待容器布局
				}
				container.setVisibility(View.VISIBLE);
				pullDownView().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击屏幕加载数据对象
	 */
	private ClickScreenLoadDataView csldview = new ClickScreenLoadDataView() {
		@Override
		protected void reLoadData(ImageButton imgb) {
			// Tapping the empty screen reverses showScreenOptorView and starts a fresh first load.
			// The container is hidden and emptied, so the next show re-adds the layout. A new
			// placeholder goes in at index 0, and prevlistposition returns to 0 before
			// loadDataList runs.
			try {
				if (pullDownView() != null) {
					pullDownView().setVisibility(View.VISIBLE);
				}
				if (pullDownView() != null && screenoptorcontainer != null) {
					screenoptorcontainer.setVisibility(View.GONE);
					screenoptorcontainer.removeAllViews();
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					loadingview = new LinearLayout(curractivity);
					loadingview.setLayoutParams(lp);
					pullDownView().addView(loadingview, 0);
					ViewUtils.Instance().loadWaitForView(curractivity, loadingview, lvresid);
				}
				prevlistposition = 0;
				loadDataList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 绑定 - 隐藏点击屏幕操作容器
	 * 
	 * @param container
	 *            点击屏幕等待加载布局容器
	 */
	public void hideScreenOptorView(LinearLayout container) {
		// Restores the list and pull-down view and removes the first-load placeholder. A null
		// container is allowed and is left alone.
		try {
			if (listItems() != null) {
				listItems().setVisibility(View.VISIBLE);
			}
			if (pullDownView() != null) {
				if (prevlistposition == 0)
					pullDownView().removeView(loadingview);
				if (container != null) {
					container.removeAllViews();
					container.setVisibility(View.GONE);
				}
				pullDownView().setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list and pull-down views of whichever list was built (array mode builds basearrylist)
	 */
	private ListView listItems() {
		return isarray ? basearrylist.listItems : baselist.listItems;
	}

	private PullDownView pullDownView() {
		return isarray ? basearrylist.currPullDownView : baselist.currPullDownView;
	}

	/**
	 * 设置控件点击事件回调
	 * 
	 * @param view
	 *            点击控件
	 * @param resviewid
	 *            点击控件资源ID
	 * @param position
	 *            点击位置
	 * @param entity
	 *            点击此项实体
	 */
	public abstract void onControlClickListener(View view, int resviewid, int position, T entity);

	/**
	 * 设置子项操作项
	 * 
	 * @param view
	 *            页面控件
	 * @param resviewid
	 *            页面控件ID
	 * @param position
	 *            position
	 * @param entity
	 *            实体对象
	 * @return true 显示, false 不显示
	 */
	public abstract Boolean onControlViewListener(View view, int resviewid, int position, T entity);

	/**
	 * 是否操作项是否可用
	 * 
	 * @param position
	 *            类型
	 * @return 是最, 否假
	 */
	protected abstract Boolean onEnable(int position);

	/**
	 * 每项点击事件回调
	 * 
	 * @param view
	 * @param entity
	 * @param position
	 */
	protected abstract void onItemClickListener(View view, T entity, int position);

	/**
	 * 每项长点击事件回调
	 * 
	 * @param view
	 * @param entity
	 * @param position
	 */
	protected abstract void onItemLongClickListener(View view, T entity, int position);

	/**
	 * 初始化列表前操作
	 */
	protected abstract void beforeInit();

	/**
	 * 初始化列表成功后
	 */
	protected abstract void afterInit();

	/**
	 * 加载数据回调
	 */
	protected abstract void loadDataList();

	/**
	 * 更多加载数据回调
	 */
	protected abstract void loadMoreDataList();

	/**
	 * 刷新加载数据回调
	 */
	protected abstract void refreshDataList();

	/**
	 * 图片动画
	 * 
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Fades a completed image in over 500 ms only the first time its URI is seen by this
			// instance. Later loads of the same URI, for example when a row is recycled, show
			// without animation. A view that is not an ImageView fails the cast, and the exception
			// is only printed.
			if (loadedImage != null) {
				try {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						displayedImages.add(imageUri);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 多选处理返回对象
	 */
	@SuppressWarnings("unchecked")
	public T getSelectedItem() {
		// Reads a field named IsChk declared directly on each entity's class and returns the last
		// entity where it is true: with items 0 and 2 checked, item 2 is returned. Any exception,
		// such as a missing or inaccessible field or a null flag, stops the scan silently and
		// returns what was found so far, or null.
		T selectedt = null;
		try {
			if (isarray) {
				T[] lst = basearrylist.currAdapter.currList;
				for (T t : lst) {
					Class<?> type = t.getClass();
					Field field = type.getDeclaredField("IsChk");
					Boolean ischk = (Boolean) field.get(t);
					if (ischk) {
						selectedt = t;
					}
				}
			} else {
				List<?> lst = baselist.currAdapter.currList;
				for (Object t : lst) {
					Class<?> type = t.getClass();
					Field field = type.getDeclaredField("IsChk");
					Boolean ischk = (Boolean) field.get(t);
					if (ischk) {
						selectedt = (T) t;
					}
				}
			}
		} catch (Exception e) {
		}
		return selectedt;
	}

}
