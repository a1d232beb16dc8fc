/*
 * Builds a vertical layout: first a header hidden by negative top padding, then the content view
 * the subclass creates. onInterceptTouchEvent takes over a downward drag once isReadyForPull
 * allows it. onTouchEvent feeds each move to pullEvent, which scrolls the layout by half the
 * finger travel and flips between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release it either
 * enters REFRESHING and calls onFinish, or scrolls back. While refreshing, every touch is passed
 * on until onRefreshComplete. Animated moves run through SmoothScrollRunnable posted on handler,
 * which calls setHeaderScroll.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件的基类：上方是藏起来的 PullToRefreshHeader，下方是可刷新的内容视图。
 * <p>
 * 内容已在顶部时向下拉，表头随手指露出；拉过表头高度后松手，表头停在刷新状态并调用刷新监听，
 * 调用方加载完后调用 onRefreshComplete() 收起表头。没拉够就松手则直接收回。
 * setRefreshing() 只显示刷新状态，不调用监听。
 *
 * @param <T> 内容视图的类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 手指移动距离与表头露出距离之比 */
	static final float FRICTION = 2.0f;

	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新…";

	/** 内容视图 */
	T contentView;
	private PullToRefreshHeader header;
	private int headerHeight;

	private int touchSlop;
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isBeingDragged = false;
	private int state = PULL_TO_REFRESH;

	/**
	 * The handler is bound to the looper of the thread that builds the view, and the scroll
	 * runnables run there.
	 */
	private final Handler handler = new Handler();
	private SmoothScrollRunnable currentSmoothScrollRunnable;
	private OnScrollFinishListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Both calls run inside the constructor, so subclass overrides cannot rely on their own
		// field initializers having run.
		contentView = createRefreshableView(context, attrs);
		addRefreshableView(context, contentView);

		// The header shows its "pull" text when the pull passes the threshold (showPullHint flips
		// the arrow up) and its "release" text at rest and below it, so the labels go in that order.
		header = new PullToRefreshHeader(context, 1, RELEASE_LABEL, PULL_LABEL, REFRESHING_LABEL);
		super.addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		header.showReleaseHint();

		// The header is measured once and hidden above the top edge by a negative top padding.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus the header height puts the header just above the visible area,
		// and scrolling to -headerHeight brings it fully into view.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
	}

	/**
	 * 创建内容视图。
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容是否已在顶部，可以开始下拉。
	 */
	protected abstract boolean isReadyForPull();

	/**
	 * 把内容视图放进布局，占满表头以下的空间。
	 */
	protected void addRefreshableView(Context context, T refreshableView) {
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	public final T getRefreshableView() {
		return contentView;
	}

	/** getRefreshableView() under its shrunk name. */
	public final T d() {
		return contentView;
	}

	/**
	 * 下拉松手后要执行的刷新。
	 */
	public void setOnRefreshListener(OnScrollFinishListener listener) {
		onRefreshListener = listener;
	}

	/** setOnRefreshListener under its shrunk name. */
	public final void a(OnScrollFinishListener listener) {
		setOnRefreshListener(listener);
	}

	public final boolean isRefreshing() {
		return state == REFRESHING;
	}

	/**
	 * 显示刷新状态（表头滚入视野），不调用刷新监听。
	 */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * 显示刷新状态，不调用刷新监听。
	 *
	 * @param doScroll true 时表头平滑滚入，false 时直接出现
	 */
	public final void setRefreshing(boolean doScroll) {
		// Calling again while already refreshing changes nothing.
		if (!isRefreshing()) {
			setRefreshingInternal(doScroll);
		}
	}

	/** setRefreshing(boolean) under its shrunk name. */
	public final void d(boolean doScroll) {
		setRefreshing(doScroll);
	}

	/** setRefreshing(true) under the name some callers use. */
	public final void showRefreshing() {
		setRefreshing(true);
	}

	/**
	 * 刷新完成：收起表头，回到下拉前的状态。
	 */
	public final void onRefreshComplete() {
		// Only REFRESHING and RELEASE_TO_REFRESH are reset; in PULL_TO_REFRESH the header is left
		// where it is.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	/** onRefreshComplete() under its shrunk name. */
	public final void h() {
		onRefreshComplete();
	}

	/** onRefreshComplete() under the name some callers use to stop the spinner. */
	public final void stopRefresh() {
		onRefreshComplete();
	}

	/** onRefreshComplete() under the name some callers use to reset the header. */
	public final void resetState() {
		onRefreshComplete();
	}

	/**
	 * 把表头滚到给定位置（负值露出表头）；SmoothScrollRunnable 逐帧调用。
	 */
	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void setRefreshingInternal(boolean doScroll) {
		state = REFRESHING;
		header.showLoading();
		if (doScroll) {
			smoothScrollTo(-headerHeight);
		} else {
			setHeaderScroll(-headerHeight);
		}
	}

	private void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		header.showReleaseHint();
		smoothScrollTo(0);
	}

	private void smoothScrollTo(int y) {
		// A running animation is stopped first so that two runnables never scroll at once.
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
		}
		// No runnable is posted when the scroll is already at the target.
		if (getScrollY() != y) {
			currentSmoothScrollRunnable = new SmoothScrollRunnable(this, handler, getScrollY(), y);
			handler.post(currentSmoothScrollRunnable);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Nothing is intercepted while refreshing, so the content keeps its touches.
		if (isRefreshing()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once a drag has started, every later move goes to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull()) {
				float y = event.getY();
				float dy = y - lastMotionY;
				float yDiff = Math.abs(dy);
				float xDiff = Math.abs(event.getX() - lastMotionX);
				// Only a downward pull that is more vertical than horizontal starts the drag.
				if (yDiff > touchSlop && yDiff > xDiff && dy >= 1f) {
					// initialMotionY stays at the down point, so the header follows the whole
					// distance from there, slop included.
					lastMotionY = y;
					isBeingDragged = true;
				}
			}
			break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				// Returning true on the down event keeps the rest of the gesture coming here.
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				// Without a listener, a pull past the threshold just springs back.
				if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
					setRefreshingInternal(true);
					onRefreshListener.onFinish();
				} else {
					state = PULL_TO_REFRESH;
					header.showReleaseHint();
					smoothScrollTo(0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 按手指位置露出表头，并在越过表头高度时切换提示。
	 */
	private void pullEvent() {
		// Upward travel is clamped to 0. A 300 px pull gives a scroll of -150, which passes the
		// threshold for a 120 px header.
		int newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		setHeaderScroll(newHeight);
		if (newHeight != 0) {
			// The state changes only when the pull crosses the header height, so the hint is
			// switched once per crossing.
			if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
				state = RELEASE_TO_REFRESH;
				header.showPullHint();
			} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
				state = PULL_TO_REFRESH;
				header.showReleaseHintBack();
			}
		}
	}
}
