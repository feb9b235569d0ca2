/*
 * Turns touch gestures into a pixel offset for a wheel list backed by an adapter. Drags feed
 * doScroll directly. Flings and the snap-back animation feed it through the Scroller, via
 * computeScroll. doScroll folds each whole itemHeight of offset into currentItem, so scrollOffset
 * stays under one row and only that remainder shifts the drawn rows. When input ends, justify
 * animates the leftover offset to 0 or to one full row, so the wheel comes to rest on a whole
 * item.
 */
package android.slcore.chooseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择控件: shows visibleItems rows of the adapter's texts with the current item in the middle
 * band; dragging or flinging turns the wheel, which settles on a whole item. Every change of the
 * current item calls scrollListener. When cyclic, the items wrap round.
 */
public class WheelView extends View {

	private WheelAdapter adapter = null;
	private int visibleItems = 5;
	private boolean cyclic = false;
	/**
	 * Index of the item in the centre band; doScroll keeps it within 0..count-1, and setAdapter
	 * resets it to 0.
	 */
	private int currentItem = 0;
	// 拖动偏移(像素), 正值表示列表向下移动
	private int scrollOffset = 0;
	/**
	 * Row height in pixels and the unit of both scrolling and measuring; it is set only in the
	 * constructor.
	 */
	private int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Drawable selItemDrawable;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Scroller position already handed to doScroll, so computeScroll passes on only the change; it
	 * is reset to 0 before each fling or snap, both of which start at y 0.
	 */
	private int lastScrollY = 0;
	/**
	 * True while the snap scroll started by justify runs, so its end does not start another
	 * justify; onDown clears it.
	 */
	private boolean justifying = false;

	/**
	 * @param wheelBgRes   滚轮背景资源, 0 表示无
	 * @param selItemBgRes 选中项背景资源, 0 表示无
	 */
	@SuppressWarnings("deprecation")
	public WheelView(Context context, int wheelBgRes, int selItemBgRes) {
		super(context);
		if (wheelBgRes != 0) {
			setBackgroundResource(wheelBgRes);
		}
		selItemDrawable = selItemBgRes != 0 ? getResources().getDrawable(selItemBgRes) : null;
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Example: if 18sp comes to 36 px, rows are (int)(36 * 2.2) = 79 px tall.
		itemHeight = (int) (textPaint.getTextSize() * 2.2f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling or snap so that a new touch takes the wheel where it is;
				// returning true claims the DOWN, so the rest of the gesture arrives.
				scroller.forceFinished(true);
				justifying = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so negating it makes a
				// downward finger move positive, matching scrollOffset's sign.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Flings from 0 with bounds wide enough that the Scroller does not clamp;
				// computeScroll turns getCurrY differences into doScroll deltas.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
	}

	/**
	 * 当前项改变时回调
	 */
	protected void scrollListener(int index) {
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		// Width depends on the item texts, so a new adapter needs a new measure.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Example with 79 px rows: currentItem 3, offset 0, delta +170 gives offset 170, steps 2, pos
	 * 1, and an offset left of 170 - 158 = 12.
	 */
	private void doScroll(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += delta;
		int steps = scrollOffset / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			// The double modulo brings negative positions into range: pos -1 with 10 items becomes
			// 9.
			pos = ((pos % count) + count) % count;
		} else if (pos < 0 || pos >= count) {
			// 非循环时停在两端
			pos = pos < 0 ? 0 : count - 1;
			// At an end, steps becomes the rows actually moved and the offset exactly that many
			// rows, so the subtraction below leaves 0 and the overdrag is dropped.
			steps = currentItem - pos;
			scrollOffset = steps * itemHeight;
		}
		scrollOffset -= steps * itemHeight;
		if (pos != currentItem) {
			currentItem = pos;
			scrollListener(currentItem);
		}
		invalidate();
	}

	/**
	 * 停止后对齐到整项
	 */
	private void justify() {
		// Past half a row, snap on to the neighbour; otherwise snap back. Example with 79 px rows:
		// offset -50 gives target -79 and a scroll of -29, and doScroll then steps to currentItem
		// + 1.
		int target = 0;
		if (Math.abs(scrollOffset) > itemHeight / 2) {
			target = scrollOffset > 0 ? itemHeight : -itemHeight;
		}
		// A positive target would bring the previous item to the centre, and a negative one the
		// next, so at either end the wheel snaps back instead.
		if (!cyclic && ((target > 0 && currentItem == 0) || (target < 0 && currentItem == itemsCount() - 1))) {
			target = 0;
		}
		if (target != scrollOffset) {
			justifying = true;
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, target - scrollOffset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Runs while the view keeps invalidating, applying the Scroller's progress; when a fling
		// (not a snap) finishes, justify settles it.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished() && !justifying) {
				justify();
			}
			invalidate();
		} else if (justifying) {
			justifying = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Stops scrolling parents from taking over the vertical drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		boolean handled = gestureDetector.onTouchEvent(event);
		// If a fling began during this event, the Scroller is running and computeScroll settles
		// the wheel later; otherwise it settles now.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxwidth = 0;
		for (int i = 0; i < itemsCount(); i++) {
			maxwidth = Math.max(maxwidth, textPaint.measureText(adapter.getItem(i)));
		}
		// Widest text plus one row height of margin on each side.
		int width = (int) maxwidth + itemHeight * 2 + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		if (selItemDrawable != null) {
			selItemDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
			selItemDrawable.draw(canvas);
		}
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// Subtracting the midpoint of ascent and descent centres the glyphs on y.
		float textcenter = (textPaint.descent() + textPaint.ascent()) / 2;
		// One extra row on each side, so rows being slid in by scrollOffset are already drawn;
		// with 5 visible items, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			// 离中间越远越淡
			float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
			textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2 ? Color.BLACK : Color.DKGRAY);
			textPaint.setAlpha((int) (255 * (1f - distance * 0.7f)));
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - textcenter, textPaint);
		}
	}
}
