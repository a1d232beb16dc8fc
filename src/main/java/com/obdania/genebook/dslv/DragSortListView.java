/*
 * Lets the user reorder rows by long-pressing one and dragging a snapshot of it.
 * dispatchTouchEvent arms a long-press timer on a data row; when it fires, startDrag copies the
 * row into a bitmap and sets dragging. From then on every touch event goes to handleDrag, which
 * moves the bitmap, tracks the target row and auto-scrolls. drawChild hides the lifted row and
 * dispatchDraw paints the insertion line and the bitmap. On release, endDrag clears the drag state
 * and reports a removal or a move to the listeners that are set.
 */
package com.obdania.genebook.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可拖动排序的列表。
 * <p>
 * 长按一行后该行的影像随手指移动，插入位置用一条横线标出；松手时把原位置和新位置交给
 * DragListener.drop / DragSortListener.onItemMoved，由调用方调整数据源的顺序。
 * 设置了删除监听时，把影像横向拖出一半宽度以上再松手，则删除该项。
 * 所有位置都是数据源中的位置，不含表头。
 */
public class DragSortListView extends ListView {

	/** 影像离上下边缘这个比例以内时列表自动滚动 */
	private static final float SCROLL_REGION = 1 / 6f;
	/**
	 * Milliseconds given to each smoothScrollBy call during auto-scroll.
	 */
	private static final int SCROLL_DURATION = 50;
	/**
	 * Alpha out of 255 for the floating snapshot, so the rows beneath show through.
	 */
	private static final int FLOAT_ALPHA = 180;
	private static final int INDICATOR_COLOR = 0xFF2B8FD6;

	private DragListener dragListener;
	private DragSortListener2 removeListener;
	private DragSortListener dragSortListener;

	private final int touchSlop;
	private final Paint floatPaint = new Paint();
	private final Paint indicatorPaint = new Paint();
	/**
	 * Posted on ACTION_DOWN with the system long-press timeout. It is removed first by a move past
	 * touchSlop, an up, a cancel, a second finger or detaching.
	 */
	private final Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	private float downX;
	private float downY;
	/** 按下处的列表位置（含表头），用于判断长按的是哪一行 */
	private int downPosition = INVALID_POSITION;

	private boolean dragging = false;
	private Bitmap floatBitmap;
	/** 手指到浮动影像上边的距离 */
	private float grabOffsetY;
	private float floatLeft;
	private float floatTop;
	private int fromPosition;
	private int toPosition;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		floatPaint.setAlpha(FLOAT_ALPHA);
		indicatorPaint.setColor(INDICATOR_COLOR);
		// The line is at least 2 px wide: density 3 gives 6 px, and density 0.75 gives max(2, 1.5)
		// = 2.
		indicatorPaint.setStrokeWidth(Math.max(2, 2 * getResources().getDisplayMetrics().density));
	}

	/** 松手换位时的回调 */
	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	/** 横向拖出删除时的回调 */
	public void setRemoveListener(DragSortListener2 listener) {
		removeListener = listener;
	}

	/** Sets the DragSortListener (drag start, hover and drop); the shrunk name its caller uses. */
	public void a(DragSortListener listener) {
		dragSortListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While dragging, the list's own scrolling and clicking see no events, and returning true
		// keeps the rest of the gesture coming here.
		if (dragging) {
			handleDrag(ev);
			return true;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			// Drops a timer left over from an earlier gesture before arming a new one.
			removeCallbacks(longPressRunnable);
			// Only data rows arm the timer, so headers, footers and empty space never start a
			// drag.
			if (toDataPosition(downPosition) >= 0) {
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving away before the timeout is a scroll, not a long press.
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
				removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_DOWN:
			removeCallbacks(longPressRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 列表位置（含表头）换成数据源位置；表头、表尾或无效位置返回 -1。
	 */
	private int toDataPosition(int listPosition) {
		// Example: with 1 header, 1 footer and an adapter count of 12 there are 10 data rows. List
		// position 3 maps to 2, while position 11 maps to 10, which is not below 10, so the footer
		// gives -1.
		ListAdapter adapter = getAdapter();
		if (listPosition == INVALID_POSITION || adapter == null) {
			return -1;
		}
		int position = listPosition - getHeaderViewsCount();
		int count = adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
		return position >= 0 && position < count ? position : -1;
	}

	private int getDataCount() {
		ListAdapter adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void startDrag() {
		int position = toDataPosition(downPosition);
		// The row view is found by its offset from the first visible position. If the row has
		// scrolled out of view the view is null and no drag starts.
		View row = getChildAt(downPosition - getFirstVisiblePosition());
		if (position < 0 || row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
			return;
		}
		floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		// Keeps the finger at the same height inside the snapshot: a press 30 px below the row top
		// keeps the snapshot's top 30 px above the finger.
		grabOffsetY = downY - row.getTop();
		floatLeft = row.getLeft();
		floatTop = row.getTop();
		fromPosition = position;
		toPosition = position;
		dragging = true;
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

		// The list's own press and click on this row are cancelled; from now on the drag owns
		// the gesture.
		long now = android.os.SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (dragSortListener != null) {
			dragSortListener.onDragStarted(position);
		}
		invalidate();
	}

	private void handleDrag(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			floatTop = y - grabOffsetY;
			// The row only follows the finger sideways when it can be dragged off to remove it.
			floatLeft = removeListener != null ? x - downX : 0;
			updateTarget(y);
			autoScroll(y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			endDrag(x, true);
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag(x, false);
			break;
		}
	}

	/** 按手指所在行更新插入位置 */
	private void updateTarget(float y) {
		int count = getDataCount();
		if (count == 0) {
			return;
		}
		// Probing at mid-width means a finger dragged sideways, toward removal, still hits a row.
		int listPosition = pointToPosition(getWidth() / 2, (int) y);
		int target;
		if (listPosition == INVALID_POSITION) {
			// Between rows (on a divider) the last target stays.
			return;
		} else if (listPosition < getHeaderViewsCount()) {
			target = 0;
		} else {
			// Past the last data row the target is clamped to count - 1. For example, with 1
			// header and 10 rows, list position 11 (the footer) gives 9.
			target = Math.min(listPosition - getHeaderViewsCount(), count - 1);
		}
		if (target != toPosition) {
			toPosition = target;
			if (dragSortListener != null) {
				dragSortListener.onDragging(fromPosition, toPosition);
			}
		}
	}

	private void autoScroll(float y) {
		int height = getHeight();
		// Each step is half the snapshot height, so a 120 px row scrolls 60 px per move while the
		// finger stays in a band. In a 600 px list the bands are y < 100 and y > 500.
		int step = floatBitmap != null ? floatBitmap.getHeight() / 2 : 0;
		if (y < height * SCROLL_REGION) {
			smoothScrollBy(-step, SCROLL_DURATION);
		} else if (y > height * (1 - SCROLL_REGION)) {
			smoothScrollBy(step, SCROLL_DURATION);
		}
	}

	private void endDrag(float x, boolean drop) {
		// Cleared before invalidate, so the next draw shows the lifted row again and no snapshot.
		dragging = false;
		if (floatBitmap != null) {
			floatBitmap.recycle();
			floatBitmap = null;
		}
		invalidate();
		if (!drop) {
			return;
		}
		// Removal takes precedence over a move. In a 720 px wide list, a release more than 360 px
		// sideways from the press removes fromPosition even if the target changed.
		if (removeListener != null && Math.abs(x - downX) > getWidth() / 2f) {
			removeListener.remove(fromPosition);
		} else if (toPosition != fromPosition) {
			if (dragListener != null) {
				dragListener.drop(fromPosition, toPosition);
			}
			if (dragSortListener != null) {
				dragSortListener.onItemMoved(fromPosition, toPosition);
			}
		}
	}

	/** 拖动中被提起的一行不画，留出空位，只画它的浮动影像 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Child index of the lifted row: data position 4 with 1 header and first visible position
		// 2 is child 3.
		if (dragging && indexOfChild(child) == fromPosition + getHeaderViewsCount() - getFirstVisiblePosition()) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!dragging || floatBitmap == null) {
			return;
		}
		// 插入位置的横线：向下移时画在目标行下边，向上移时画在上边
		View target = getChildAt(toPosition + getHeaderViewsCount() - getFirstVisiblePosition());
		if (target != null && toPosition != fromPosition) {
			float lineY = toPosition > fromPosition ? target.getBottom() : target.getTop();
			canvas.drawLine(0, lineY, getWidth(), lineY, indicatorPaint);
		}
		// Drawn after the children and the line, so the snapshot sits on top.
		canvas.drawBitmap(floatBitmap, floatLeft, floatTop, floatPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(longPressRunnable);
		super.onDetachedFromWindow();
	}
}
