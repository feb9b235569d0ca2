/*
 * Connects a PullDownView from an Activity layout to a List-backed adapter and drives the load,
 * refresh and load-more cycle for subclasses. Setup and dispatch follow the same path as the
 * array-based base: instanceList wires the view and posts a message that runs loadData. A subclass
 * then passes each batch to bindDataList, which chooses a notify type for notifyListViewAdapter.
 * This version also records the list size when a load-more starts and scrolls back near that row
 * after loading. When PrimaryKeyField is set, it can drop repeated rows while merging pages by
 * reading that field through reflection.
 */
package android.slcore.listview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BasePullDownEntity;
import android.slcore.entitys.PullDownEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListView implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Only stores the PullDownView id; the view is not looked up until instanceList.
	 */
	public BaseListView(int listviewId) {
		currlistviewId = listviewId;
	}

	private int currlistviewId = 0;
	/**
	 * Is only compared with msg.what in the handler, to recognise the first-load message.
	 */
	private int DATA_REQUEST_TAG = 799975127;
	private Message listmsgh1740 = new android.os.Message();
	/**
	 * Set in onMore to the row count before more rows arrive; it starts at 0 and is never reset.
	 */
	private int prevlistposition = 0;
	@SuppressWarnings("rawtypes")
	public CustomDataListAdapter currAdapter;
	public PullDownView currPullDownView;
	public ListView listItems;
	/**
	 * Its values are copied into the layout entity inside instanceList, so changes must be made
	 * before that call.
	 */
	public PullDownEntity configEntity = new PullDownEntity();

	/**
	 * 实例化 列表控件
	 */
	public void instanceList(Activity act) {
		// Any setup exception is printed and swallowed, which can leave currPullDownView or
		// listItems null.
		try {
			// 定义 下拉列表 控件的布局属性
			BasePullDownEntity loadEntity = new BasePullDownEntity();
			loadEntity.HeaderLayoutId = GlobalUtils.getLayoutResIDByName(act, "pulldown_header");
			loadEntity.HeaderDesTextViewId = GlobalUtils.getResIDByName(act, "id", "pulldown_header_text");
			loadEntity.HeaderDateTextViewId = GlobalUtils.getResIDByName(act, "id", "pulldown_header_date");
			loadEntity.HeaderImgViewId = GlobalUtils.getResIDByName(act, "id", "pulldown_header_arrow");
			loadEntity.HeaderDownImgResId = GlobalUtils.getResIDByName(act, "id", "z_arrow_down");

			loadEntity.HeaderLoadingViewId = GlobalUtils.getResIDByName(act, "id", "pulldown_header_loading");

			loadEntity.HeaderPullImgResId = GlobalUtils.getResIDByName(act, "drawable", "z_arrow_up");

			loadEntity.FooterLayoutId = GlobalUtils.getLayoutResIDByName(act, "pulldown_footer");
			loadEntity.FooterTextViewId = GlobalUtils.getResIDByName(act, "id", "pulldown_footer_text");
			loadEntity.FooterProgressBarId = GlobalUtils.getResIDByName(act, "id", "pulldown_footer_loading");

			loadEntity.HeaderDesTextInitialValue = configEntity.HeaderDesTextInitialValue;
			loadEntity.HeaderDateTextInitialValue = configEntity.HeaderDateTextInitialValue;
			loadEntity.isDisableHeaderView = configEntity.isDisableHeaderView;
			loadEntity.isDisableFooterView = configEntity.isDisableFooterView;

			// If the id is not found, no listeners are attached and loadData is never triggered.
			currPullDownView = (PullDownView) act.findViewById(currlistviewId);
			if (currPullDownView != null) {
				currPullDownView.initHeaderViewAndFooterViewAndListView(act, loadEntity);
				currPullDownView.setOnPullDownListener(this);
				listItems = currPullDownView.getListView();
				afterTheInitialList();
				listItems.setOnItemClickListener(this);
				listItems.setOnItemLongClickListener(this);
				// 异步处理
				listmsgh1740 = listviewhandler1740.obtainMessage();
				listmsgh1740.what = DATA_REQUEST_TAG;
				listviewhandler1740.sendMessage(listmsgh1740);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		setOnItemClick(convertView, this.currAdapter.currList, position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View convertView, int position, long id) {
		// A long press during a slide clears the flag and returns false so it is not consumed.
		// Returning true on a normal long press stops a click from following it.
		if (currPullDownView.IsSliding) {
			currPullDownView.IsSliding = false;
			return false;
		}
		setOnItemLongClick(convertView, this.currAdapter.currList, position);
		return true;
	}

	/**
	 * // 当 Item 被点击 事件发生时
	 * 
	 * @param convertView
	 * @param data
	 * @param position
	 */
	protected abstract void setOnItemClick(View convertView, List<?> data, int position);

	/**
	 * // 当 Item 被长按 事件发生时
	 * 
	 * @param convertView
	 * @param data
	 * @param position
	 */
	protected abstract void setOnItemLongClick(View convertView, List<?> data, int position);

	/**
	 * // 通知Adapter 数据变化
	 */
	public void notifyListViewAdapter(PullDownViewNotifyAdapterEnum notifyenum) {
		if (notifyenum == null) {
			return;
		}
		// 成功加载数据，刷新展示
		if (notifyenum == PullDownViewNotifyAdapterEnum.LOAD_DATA) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			currPullDownView.notifyDidLoad();
			setOnClickScreenRequestData(false);
			// 恢复原始位置
			listItems.setSelection(prevlistposition > 0 ? prevlistposition - 1 : prevlistposition);
			loadMoreComplete();
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.REFRESH_LIST) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			currPullDownView.notifyDidRefresh();
			setOnClickScreenRequestData(false);
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.LOAD_MORE) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			currPullDownView.notifyDidMore();
			setOnClickScreenRequestData(false);
			// 恢复原始位置
			listItems.setSelection(prevlistposition > 0 ? prevlistposition - 1 : prevlistposition);
			loadMoreComplete();
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.FIRST_NULL_DATA) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			currPullDownView.notifyDidLoadNoData();
			// 当首次查询无数据时触发
			setOnClickScreenRequestData(true);
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.NO_MORE_DATA) {
			// This branch and REFRESH_NO_DATA do not call notifyDataSetChanged here.
			currPullDownView.notifyDidNoMore();
			setOnClickScreenRequestData(false);
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.REFRESH_NO_DATA) {
			currPullDownView.notifyDidRefreshNoData();
			// Tap-to-reload is switched on only here and for FIRST_NULL_DATA.
			setOnClickScreenRequestData(true);
		}
	}

	/**
	 * 当列表 点击屏幕重新加载 设置事件
	 * 
	 * @param isEnable
	 */
	protected abstract void setOnClickScreenRequestData(Boolean isEnable);

	/**
	 * 首次加载数据
	 */
	protected abstract void loadData();

	public void onRefresh() {
		refreshList();
	}

	/**
	 * 列表下拉刷新
	 */
	protected abstract void refreshList();

	/**
	 * Records the current row count before delegating, but only when rows exist; otherwise the
	 * previous value stays.
	 */
	public void onMore() {
		if (currAdapter != null) {
			if (!ObjectJudge.isNullOrEmpty(currAdapter.currList)) {
				this.prevlistposition = currAdapter.currList.size();
			}
		}
		loadMore();
	}

	/**
	 * 列表上拉加载
	 */
	protected abstract void loadMore();

	/**
	 * 加载完成
	 */
	protected abstract void loadMoreComplete();

	/**
	 * 列表初始化 完成后 调用的事件
	 */
	protected abstract void afterTheInitialList();

	/**
	 * 主键，用于获取分页的重复数据
	 */
	public String PrimaryKeyField = "";

	/**
	 * 绑定数据列表
	 */
	@SuppressWarnings("unchecked")
	public <T> void bindDataList(List<T> datalist, PullDownViewNotifyAdapterEnum notifyType) {
		// Picks the final notify type from notifyType, the batch and the rows already held. Any
		// failure, including a reflection error while removing duplicates, is printed and leaves
		// currList unchanged.
		try {

			if (listItems == null) {
				listItems = currPullDownView.getListView();
			}
			// 先给列表设置数据适配器
			if (currAdapter == null) {
				// The adapter is created only once; later calls keep it and only change its
				// currList.
				currAdapter = new CustomDataListAdapter(datalist);
				listItems.setAdapter(currAdapter);
			}
			// 默认不允许上拉滚动加载
			currPullDownView.enableAutoFetchMore(false, 1);
			// 情况1 为首次加载，据绑定赋予
			if (notifyType == PullDownViewNotifyAdapterEnum.LOAD_DATA) {
				// The first load stores the caller's list object itself, so later in-place appends
				// and clears affect that same object.
				currAdapter.currList = datalist;
			}
			// 根据数据长度来判定加载类型
			if (ObjectJudge.isNullOrEmpty(datalist)) {

				// An empty LOAD_DATA always reports FIRST_NULL_DATA, even if rows were shown
				// before.
				if (notifyType == PullDownViewNotifyAdapterEnum.LOAD_DATA) {
					// 顶级判断类型
					notifyListViewAdapter(PullDownViewNotifyAdapterEnum.FIRST_NULL_DATA);
				} else {

					// 说明 点击后首次加载数据为空 ,刷新加载数据我就不管了
					if (ObjectJudge.isNullOrEmpty(currAdapter.currList)) {
						// 顶级判断类型
						notifyListViewAdapter(PullDownViewNotifyAdapterEnum.FIRST_NULL_DATA);
					} else {
						// 说明 点击加更多后加载数据为空 或则 下拉刷新后 空
						if (notifyType == PullDownViewNotifyAdapterEnum.REFRESH_LIST) {
							// Empties the held list in place rather than replacing it, so the list
							// object last stored here ends up empty.
							currAdapter.currList.clear();
							notifyListViewAdapter(PullDownViewNotifyAdapterEnum.REFRESH_NO_DATA);
						} else {
							// An empty load-more, or any other empty non-refresh type, keeps the
							// current rows and reports NO_MORE_DATA.
							notifyListViewAdapter(PullDownViewNotifyAdapterEnum.NO_MORE_DATA);
						}

					}
				}
			} else {
				// 如果是上拉加载更多需合并分页的重复数据
				if (notifyType == PullDownViewNotifyAdapterEnum.LOAD_MORE) {
					// Builds a fresh list from the old rows followed by the new ones, keeping only
					// the first row for each non-empty key. Rows with a null or empty key are
					// always kept. For example, old keys a, b, a merged with new keys a, c give a,
					// b, c.
					List<T> newlist = new ArrayList<T>();
					List<T> oldlist = (List<T>) currAdapter.currList;
					if (!ObjectJudge.isNullOrEmpty(PrimaryKeyField)) {
						List<String> allUid = new ArrayList<String>();
						/**
						 * 获取旧的数据Uid集合
						 */
						for (int i = 0; i < oldlist.size(); i++) {
							T m = oldlist.get(i);
							// getDeclaredField finds only fields declared on the item's own class,
							// and the field is made accessible before it is read. If it is missing,
							// the exception ends the merge, the catch only prints it, and currList
							// stays as it was.
							Field f = m.getClass().getDeclaredField(PrimaryKeyField);
							f.setAccessible(true);
							// The field is read a second time to convert it to a string, so its
							// value is assumed not to change between the two reads.
							if (f.get(m) == null) {
								newlist.add(m);
							} else {
								String fval = f.get(m).toString();
								if (ObjectJudge.isNullOrEmpty(fval)) {
									newlist.add(m);
								} else if (!allUid.contains(fval)) {
									allUid.add(fval);
									newlist.add(m);
								}
							}
						}
						/**
						 * 取回需要去重复的数据
						 */
						for (int i = 0; i < datalist.size(); i++) {
							// allUid already holds every key from the old rows, so a new row that
							// repeats an old key is dropped and the older copy keeps its place.
							T m = datalist.get(i);
							Field f = m.getClass().getDeclaredField(PrimaryKeyField);
							f.setAccessible(true);
							if (f.get(m) == null) {
								newlist.add(m);
							} else {
								String fval = f.get(m).toString();
								if (ObjectJudge.isNullOrEmpty(fval)) {
									newlist.add(m);
								} else if (!allUid.contains(fval)) {
									allUid.add(fval);
									newlist.add(m);
								}
							}
						}
						// The adapter now holds the new merged list; the old list object is left
						// unchanged.
						currAdapter.currList = newlist;
					} else {
						// With no key set, the new rows are appended to the existing list object
						// in place and duplicates are kept.
						oldlist.addAll(datalist);
						currAdapter.currList = oldlist;
					}
				} else if (notifyType == PullDownViewNotifyAdapterEnum.NO_MORE_DATA) {
					// A non-empty batch marked NO_MORE_DATA is appended the same way, without
					// removing duplicates.
					List<T> oldlist = (List<T>) currAdapter.currList;
					oldlist.addAll(datalist);
					currAdapter.currList = oldlist;
				} else {
					// LOAD_DATA, REFRESH_LIST and any other type replace the list with the
					// caller's object.
					currAdapter.currList = datalist;
				}
				// 1 > 执行 Adapter 绑定
				notifyListViewAdapter(notifyType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按照 列表 Ui 顺序插入
	private Handler listviewhandler1740 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == DATA_REQUEST_TAG) {
				loadData();
			}
		}
	};

	public class CustomDataListAdapter<T> extends BaseAdapter {

		/**
		 * Is typed with a wildcard so it can hold any item type; bindDataList casts it back when
		 * merging.
		 */
		public List<?> currList = null;

		public CustomDataListAdapter(List<T> newDataList) {
			this.currList = newDataList;
		}

		@Override
		public int getCount() {
			// A null or empty list shows zero rows.
			if (ObjectJudge.isNullOrEmpty(currList)) {
				return 0;
			}
			return currList.size();
		}

		@Override
		public Object getItem(int position) {
			if (ObjectJudge.isNullOrEmpty(currList)) {
				return null;
			}
			return currList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to the click callbacks does not identify an
			// item.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Drawing is delegated to the subclass together with the current list, which it
			// indexes by position.
			return getItemView(position, convertView, parent, currList);
		}

	}

	/**
	 * 绘制 列表 Item 的Layout
	 * 
	 * @param position
	 * @param convertView
	 * @param paramViewGroup
	 * @param localDataList
	 * @return
	 */
	protected abstract View getItemView(int position, View convertView, ViewGroup paramViewGroup, List<?> localDataList);

}
