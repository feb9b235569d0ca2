/*
 * Runs two small state machines, one for the header and one for the footer, driven by touch
 * events, list scrolling and the owner's notify calls. A downward drag with the list at its top is
 * intercepted by onInterceptTouchEvent and then handled by onTouchEvent, which moves the header's
 * top margin. Releasing at full height switches to refreshing and animates the header fully in;
 * any other release slides it back. initHeaderViewAndFooterViewAndListView must run first, since
 * it creates the ListView. Header and footer are optional, and both state setters return early
 * when theirs is absent.
 */
package android.slcore.listview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.slcore.entitys.BasePullDownEntity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表控件: a vertical LinearLayout holding a pull-down header (hidden above the top by a
 * negative margin), a ListView, and a "more" footer inside the ListView. Pulling the list down from
 * its top past the header's height and releasing calls onRefresh; tapping the footer (or, when
 * enabled, scrolling near the end) calls onMore. The owner reports back with the notifyDid* methods.
 */
public class PullDownView extends LinearLayout {

	/**
	 * 刷新/加载更多 回调
	 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private static final int HEADER_DONE = 0; // 头部隐藏
	private static final int HEADER_PULL = 1; // 下拉中, 未到刷新位置
	private static final int HEADER_RELEASE = 2; // 松开即刷新
	private static final int HEADER_REFRESHING = 3; // 刷新中

	/**
	 * Footer states: only FOOTER_MORE lets fetchMore start a load, and FOOTER_LOADING also blocks
	 * a new pull.
	 */
	private static final int FOOTER_HIDDEN = 0;
	private static final int FOOTER_MORE = 1;
	private static final int FOOTER_LOADING = 2;
	private static final int FOOTER_NOMORE = 3;

	/**
	 * 是否刚发生过下拉滑动: set when a pull starts, cleared on the next touch down; a caller may clear it.
	 */
	public boolean IsSliding = false;

	private ListView mListView;
	private OnPullDownListener mListener;

	private View mHeaderView;
	private TextView mHeaderText;
	private TextView mHeaderDate;
	private ImageView mHeaderArrow;
	private View mHeaderLoading;
	private Drawable mArrowDown;
	private Drawable mArrowUp;
	private String mHeaderInitText = "";
	/**
	 * Measured once at setup; a top margin of -mHeaderHeight hides the header, and a margin of 0
	 * shows it fully.
	 */
	private int mHeaderHeight = 0;
	private int mHeaderState = HEADER_DONE;

	private View mFooterView;
	private TextView mFooterText;
	private View mFooterLoading;
	private int mFooterState = FOOTER_HIDDEN;

	private boolean mAutoFetchMore = false;
	private int mAutoFetchIndex = 1;

	/**
	 * Y of the touch down, moved to the pull start once the drag is intercepted, so the header
	 * grows from nothing.
	 */
	private float mDownY = 0;
	private final int mTouchSlop;
	/**
	 * The single header animation; it is cancelled before a new one or a fresh pull, so that two
	 * never drive the margin at once.
	 */
	private ValueAnimator mAnimator;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 根据配置创建头部、列表与底部
	 */
	public void initHeaderViewAndFooterViewAndListView(Activity act, BasePullDownEntity entity) {
		LayoutInflater inflater = LayoutInflater.from(act);
		// 头部
		if (!Boolean.TRUE.equals(entity.isDisableHeaderView) && entity.HeaderLayoutId != 0) {
			mHeaderView = inflater.inflate(entity.HeaderLayoutId, this, false);
			mHeaderText = (TextView) mHeaderView.findViewById(entity.HeaderDesTextViewId);
			mHeaderDate = (TextView) mHeaderView.findViewById(entity.HeaderDateTextViewId);
			mHeaderArrow = (ImageView) mHeaderView.findViewById(entity.HeaderImgViewId);
			mHeaderLoading = mHeaderView.findViewById(entity.HeaderLoadingViewId);
			if (mHeaderArrow != null) {
				// Without a down-arrow image, the one the layout shows is used.
				mArrowDown = getDrawableOr(entity.HeaderDownImgResId, mHeaderArrow.getDrawable());
				mArrowUp = getDrawableOr(entity.HeaderPullImgResId, mArrowDown);
			}
			mHeaderInitText = entity.HeaderDesTextInitialValue == null ? "" : entity.HeaderDesTextInitialValue;
			setText(mHeaderText, mHeaderInitText);
			setText(mHeaderDate, entity.HeaderDateTextInitialValue);
			// Measured unconstrained before it is attached, to learn its natural height.
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderHeight = mHeaderView.getMeasuredHeight();
			LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The negative margin parks the header just above the visible area.
			hlp.topMargin = -mHeaderHeight;
			addView(mHeaderView, hlp);
			setHeaderState(HEADER_DONE);
		}
		// 列表
		mListView = new ListView(act);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 底部: wrapped so that hiding it leaves an empty, zero-height list row
		if (!Boolean.TRUE.equals(entity.isDisableFooterView) && entity.FooterLayoutId != 0) {
			LinearLayout footerwrap = new LinearLayout(act);
			mFooterView = inflater.inflate(entity.FooterLayoutId, footerwrap, false);
			mFooterText = (TextView) mFooterView.findViewById(entity.FooterTextViewId);
			mFooterLoading = mFooterView.findViewById(entity.FooterProgressBarId);
			footerwrap.addView(mFooterView);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					fetchMore();
				}
			});
			// Added as a non-selectable row; it starts hidden until a notify call shows it.
			mListView.addFooterView(footerwrap, null, false);
			setFooterState(FOOTER_HIDDEN);
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the footer row. Example: total 21 with index 1 fires
				// once firstVisibleItem + visibleItemCount reaches 20; later calls do nothing,
				// because fetchMore has already left FOOTER_MORE.
				if (mAutoFetchMore && visibleItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount - mAutoFetchIndex) {
					fetchMore();
				}
			}
		});
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * 滚动到列表末尾(倒数第 index 项)时是否自动加载更多
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index;
	}

	/** 首次加载完成(有数据) */
	public void notifyDidLoad() {
		// notifyDidLoad, unlike the refresh variants, never stamps the update time.
		setHeaderState(HEADER_DONE);
		setFooterState(FOOTER_MORE);
	}

	/** 下拉刷新完成(有数据) */
	public void notifyDidRefresh() {
		// refreshDone stamps the time only when a refresh was actually running.
		refreshDone();
		setFooterState(FOOTER_MORE);
	}

	/** 加载更多完成(有数据) */
	public void notifyDidMore() {
		// Leaves the header as it is; only the footer returns to "more".
		setFooterState(FOOTER_MORE);
	}

	/** 首次加载无数据 */
	public void notifyDidLoadNoData() {
		setHeaderState(HEADER_DONE);
		setFooterState(FOOTER_HIDDEN);
	}

	/** 没有更多数据 */
	public void notifyDidNoMore() {
		refreshDone();
		setFooterState(FOOTER_NOMORE);
	}

	/** 下拉刷新后无数据 */
	public void notifyDidRefreshNoData() {
		refreshDone();
		setFooterState(FOOTER_HIDDEN);
	}

	private void refreshDone() {
		if (mHeaderState == HEADER_REFRESHING) {
			setText(mHeaderDate, String.format("更新于%1$s",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		}
		setHeaderState(HEADER_DONE);
	}

	private void fetchMore() {
		// Switching to LOADING before calling back means repeated taps or scroll callbacks reach
		// onMore only once per load.
		if (mFooterState == FOOTER_MORE && mHeaderState != HEADER_REFRESHING) {
			setFooterState(FOOTER_LOADING);
			if (mListener != null) {
				mListener.onMore();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each new gesture clears the sliding flag and records its start.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			IsSliding = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mHeaderView != null
				&& mHeaderState == HEADER_DONE && mFooterState != FOOTER_LOADING
				&& ev.getY() - mDownY > mTouchSlop && isListAtTop()) {
			// 列表已在顶部且向下拖动: 接管事件, 拉出头部
			mDownY = ev.getY();
			IsSliding = true;
			// Any slide-back still running would fight the drag for the margin.
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			// Returning true sends the rest of this gesture to onTouchEvent.
			setHeaderState(HEADER_PULL);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a pull, touches get the LinearLayout's default handling.
		if (mHeaderState != HEADER_PULL && mHeaderState != HEADER_RELEASE) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拖动距离的一半作为头部露出的高度
			int margin = Math.max(-mHeaderHeight, (int) ((ev.getY() - mDownY) / 2) - mHeaderHeight);
			setHeaderMargin(margin);
			setHeaderState(margin >= 0 ? HEADER_RELEASE : HEADER_PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mHeaderState == HEADER_RELEASE) {
				setHeaderState(HEADER_REFRESHING);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else {
				setHeaderState(HEADER_DONE);
			}
			break;
		}
		// Consumes every event while pulling, including the UP that ends it.
		return true;
	}

	private boolean isListAtTop() {
		// An empty or not yet laid out list counts as being at the top.
		if (mListView == null || mListView.getChildCount() == 0) {
			return true;
		}
		// At the top means position 0 is first and its row has not scrolled up into the padding.
		return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		if (mHeaderView == null) {
			return;
		}
		switch (state) {
		case HEADER_DONE:
			setText(mHeaderText, mHeaderInitText);
			showArrow(mArrowDown);
			// Slides the header back out of view from wherever it is.
			animateHeaderTo(-mHeaderHeight);
			break;
		case HEADER_PULL:
			setText(mHeaderText, mHeaderInitText);
			showArrow(mArrowDown);
			break;
		case HEADER_RELEASE:
			setText(mHeaderText, "松开可以刷新");
			showArrow(mArrowUp);
			break;
		case HEADER_REFRESHING:
			setText(mHeaderText, "正在刷新...");
			if (mHeaderArrow != null) {
				mHeaderArrow.setVisibility(View.GONE);
			}
			if (mHeaderLoading != null) {
				mHeaderLoading.setVisibility(View.VISIBLE);
			}
			// Holds the header fully shown while the refresh runs.
			animateHeaderTo(0);
			break;
		}
	}

	private void showArrow(Drawable arrow) {
		if (mHeaderArrow != null) {
			mHeaderArrow.setImageDrawable(arrow);
			mHeaderArrow.setVisibility(View.VISIBLE);
		}
		if (mHeaderLoading != null) {
			mHeaderLoading.setVisibility(View.GONE);
		}
	}

	private void setFooterState(int state) {
		mFooterState = state;
		if (mFooterView == null) {
			return;
		}
		mFooterView.setVisibility(state == FOOTER_HIDDEN ? View.GONE : View.VISIBLE);
		if (mFooterLoading != null) {
			mFooterLoading.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
		}
		if (state == FOOTER_MORE) {
			setText(mFooterText, "更多");
		} else if (state == FOOTER_LOADING) {
			setText(mFooterText, "加载中...");
		} else if (state == FOOTER_NOMORE) {
			setText(mFooterText, "已加载全部");
		}
	}

	private void animateHeaderTo(int margin) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Starts from the current margin, so an interrupted drag or slide continues smoothly; if
		// it is already there, nothing runs.
		int from = ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
		if (from == margin) {
			return;
		}
		mAnimator = ValueAnimator.ofInt(from, margin).setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderMargin((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = margin;
		// Setting the params again asks for a new layout, so the margin takes effect.
		mHeaderView.setLayoutParams(lp);
	}

	/**
	 * The image of resId, or fallback when resId is 0 or names no drawable (e.g. an id resource).
	 */
	@SuppressWarnings("deprecation")
	private Drawable getDrawableOr(int resId, Drawable fallback) {
		if (resId == 0 || !"drawable".equals(getResources().getResourceTypeName(resId))) {
			return fallback;
		}
		return getResources().getDrawable(resId);
	}

	private static void setText(TextView tv, String text) {
		if (tv != null) {
			tv.setText(text);
		}
	}
}
