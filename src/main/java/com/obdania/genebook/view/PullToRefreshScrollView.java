package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView。
 * <p>
 * 刷新监听既可以是 OnScrollFinishListener，也可以是 RefreshListener；后者经 ScrollRefreshListener
 * 转到 handleScrollFinished()，再调用它的 onRefresh()。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	private RefreshListener refreshListener;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		// The inner scroll view must not share the layout id with this view.
		scrollView.setId(View.NO_ID);
		return scrollView;
	}

	/**
	 * 下拉松手后调用 listener.onRefresh()。
	 */
	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
		// The base class only knows its own listener type, so a ScrollRefreshListener wraps this
		// view and calls back into handleScrollFinished(). A null listener still installs the
		// wrapper, which then does nothing.
		setOnRefreshListener(new ScrollRefreshListener(this));
	}

	/**
	 * 下拉刷新触发时由 ScrollRefreshListener 调用。
	 */
	final void handleScrollFinished() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 内容滚到顶部时可以下拉。
	 */
	@Override
	protected boolean isReadyForPull() {
		// A scroll offset of 0 means the content sits at its top; any scroll down blocks the pull.
		return contentView.getScrollY() == 0;
	}
}
