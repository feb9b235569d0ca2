/*
 * Connects a PullDownView from an Activity layout to an array-backed list adapter, so a subclass
 * only has to fetch data and draw rows. instanceList finds the pull-down header and footer
 * resources by name, initialises the view, and registers this object as its pull and item-click
 * listener. It then posts a message so that loadData runs on a later turn of the message loop. A
 * subclass passes each batch of results to bindDataList, which creates the adapter on the first
 * call and replaces or appends to its array. bindDataList then picks a notify type, and
 * notifyListViewAdapter forwards that type to the adapter and the pull-down view. The click
 * handlers and getItemView all read the same shared array, currAdapter.currList.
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

public abstract class BaseArrayListView<T> implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Only stores the PullDownView id; nothing is looked up until instanceList is called with an
	 * Activity.
	 */
	public BaseArrayListView(int listviewId) {
		currlistviewId = listviewId;
	}

	private int currlistviewId = 0;
	/**
	 * Is only compared with msg.what in the handler, to recognise the first-load message that
	 * instanceList posts.
	 */
	private int DATA_REQUEST_TAG = 1297418358;
	private Message listmsgh1740 = new android.os.Message();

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
		// Any exception during setup is printed and swallowed, which can leave currPullDownView or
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

			// If the id is not found in the Activity, nothing is wired up and loadData is never
			// triggered.
			currPullDownView = (PullDownView) act.findViewById(currlistviewId);
			if (currPullDownView != null) {
				currPullDownView.initHeaderViewAndFooterViewAndListView(act, loadEntity);
				currPullDownView.setOnPullDownListener(this);
				listItems = currPullDownView.getListView();
				// Runs after listItems is set, but before the click listeners are attached and
				// before the first load is requested.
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
		// Relies on bindDataList having already created currAdapter; the subclass receives the
		// whole array together with the clicked position.
		setOnItemClick(convertView, this.currAdapter.currList, position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View convertView, int position, long id) {
		// A long press that arrives while the list is sliding clears the flag and returns false,
		// so the press is not consumed. Returning true on a normal long press stops a click from
		// following it.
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
	protected abstract void setOnItemClick(View convertView, T[] data, int position);

	/**
	 * // 当 Item 被长按 事件发生时
	 * 
	 * @param convertView
	 * @param data
	 * @param position
	 */
	protected abstract void setOnItemLongClick(View convertView, T[] data, int position);

	/**
	 * // 通知Adapter 数据变化
	 */
	public void notifyListViewAdapter(PullDownViewNotifyAdapterEnum notifyenum) {
		// A null type is ignored.
		if (notifyenum == null) {
			return;
		}
		// 成功加载数据，刷新展示
		if (notifyenum == PullDownViewNotifyAdapterEnum.LOAD_DATA) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			// The adapter redraws first, then the pull-down view updates its header or footer
			// state, and tap-to-reload is switched off.
			currPullDownView.notifyDidLoad();
			setOnClickScreenRequestData(false);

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

			loadMoreComplete();
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.FIRST_NULL_DATA) {
			// 刷新展示
			currAdapter.notifyDataSetChanged();
			currPullDownView.notifyDidLoadNoData();

			// Only FIRST_NULL_DATA and REFRESH_NO_DATA switch tap-to-reload on, because in those
			// cases the list is left with nothing to show.
			setOnClickScreenRequestData(true);
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.NO_MORE_DATA) {
			// This branch and REFRESH_NO_DATA change only the pull-down view's state and do not
			// call notifyDataSetChanged here.
			currPullDownView.notifyDidNoMore();
			setOnClickScreenRequestData(false);
		} else if (notifyenum == PullDownViewNotifyAdapterEnum.REFRESH_NO_DATA) {
			currPullDownView.notifyDidRefreshNoData();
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

	public void onMore() {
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
	 * 绑定数据列表
	 */
	@SuppressWarnings("unchecked")
	public void bindDataList(T[] newDataList, PullDownViewNotifyAdapterEnum notifyType) {
		// Decides the final notify type from notifyType, the size of the new batch and the rows
		// already held. For example, a batch of 0 items after 10 existing items with LOAD_MORE
		// gives NO_MORE_DATA, and the 10 rows are kept.
		try {
			if (listItems == null) {
				listItems = currPullDownView.getListView();
			}
			// 先给列表设置数据适配器
			if (currAdapter == null) {
				// The adapter is created only once; later calls keep it and just swap its
				// currList.
				currAdapter = new CustomDataListAdapter(newDataList);

				listItems.setAdapter(currAdapter);
			}
			// 默认不允许上拉滚动加载
			currPullDownView.enableAutoFetchMore(false, 1);

			// 情况1 为首次加载，据绑定赋予
			if (notifyType == PullDownViewNotifyAdapterEnum.LOAD_DATA) {
				// The first load replaces the array before the emptiness check, so an empty first
				// batch leaves no rows and leads to FIRST_NULL_DATA.
				currAdapter.currList = newDataList;
			}
			// 根据数据长度来判定加载类型
			if (ObjectJudge.isNullOrEmpty(newDataList)) {
				// 说明 点击后首次加载数据为空 ,刷新加载数据我就不管了
				if (ObjectJudge.isNullOrEmpty(currAdapter.currList)) {
					// 顶级判断类型
					notifyListViewAdapter(PullDownViewNotifyAdapterEnum.FIRST_NULL_DATA);
				} else {
					// 说明 点击加更多后加载数据为空 或则 下拉刷新后 空
					if (notifyType == PullDownViewNotifyAdapterEnum.REFRESH_LIST) {
						// A refresh that returns nothing drops all rows (getCount then returns 0)
						// before REFRESH_NO_DATA is reported.
						currAdapter.currList = null;
						notifyListViewAdapter(PullDownViewNotifyAdapterEnum.REFRESH_NO_DATA);
					} else {
						// An empty LOAD_MORE or any other empty type, with rows still present,
						// reports NO_MORE_DATA and keeps the existing rows.
						notifyListViewAdapter(PullDownViewNotifyAdapterEnum.NO_MORE_DATA);
					}

				}
			} else {
				// 如果是加载更多，结果数据加到原来的数组内
				if (notifyType == PullDownViewNotifyAdapterEnum.LOAD_MORE) {
					// Assumes currList already holds an earlier page to append to.
					int old = currAdapter.currList.length;
					// The merged array keeps the runtime class of the bound array, so code that
					// receives currList sees the same array type as before.
					// Old items keep their indices and new ones follow: 3 old plus 2 new gives
					// length 5, with the new items at 3 and 4.
					T[] newdata = java.util.Arrays.copyOf(currAdapter.currList, old + newDataList.length);
					for (int i = 0; i < newDataList.length; i++) {
						newdata[old + i] = newDataList[i];
					}
					currAdapter.currList = newdata;
				} else {
					// Any other non-empty batch, such as LOAD_DATA or REFRESH_LIST, replaces the
					// whole array and is reported under its own type.
					currAdapter.currList = newDataList;
				}
				// 1 > 执行 Adapter 绑定
				notifyListViewAdapter(notifyType);
			}

		} catch (Exception e) {
			// Failures are only printed; the adapter keeps whatever array it held before the
			// failing step.
			e.printStackTrace();
		}
	}

	// 按照 列表 Ui 顺序插入
	private Handler listviewhandler1740 = new Handler() {
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == DATA_REQUEST_TAG) {
				loadData();
			}
		}
	};

	/**
	 * Every row-related call reads currList, which bindDataList replaces between loads.
	 */
	public class CustomDataListAdapter extends BaseAdapter {

		public T[] currList = null;

		public CustomDataListAdapter(T[] newDataList) {
			this.currList = newDataList;
		}

		@Override
		public int getCount() {
			// A null or empty array shows zero rows.
			if (ObjectJudge.isNullOrEmpty(currList)) {
				return 0;
			}
			return currList.length;
		}

		@Override
		public Object getItem(int position) {
			if (ObjectJudge.isNullOrEmpty(currList)) {
				return null;
			}
			return currList[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to the click callbacks does not identify an
			// item.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Drawing is delegated to the subclass, which receives the current array so it can
			// index it by position.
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
	protected abstract View getItemView(int position, View convertView, ViewGroup paramViewGroup, T[] localDataList);

}
