/*
 * Fills the base class's content slot with a FrameLayout holding the list, so an empty view can be
 * stacked over the list in the same frame. attachEmptyView swaps that overlay and registers it
 * with the list. isReadyForPull tells the base class whether the list is at its top.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 内容是列表类视图的下拉刷新控件。列表放在一个 FrameLayout 里，没有数据时显示的空视图也放在
 * 这里，盖在列表上。
 *
 * @param <T> 列表视图的类型
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private FrameLayout contentHolder;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addRefreshableView(Context context, T refreshableView) {
		// This runs from the base constructor, before this class's field initializers, and
		// contentHolder keeps its value only because it has no initializer.
		contentHolder = new FrameLayout(context);
		contentHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Zero height with weight 1 makes the frame fill the space below the header.
		addView(contentHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/**
	 * 设置列表没有数据时显示的视图：把它移到列表上层，再交给列表本身。
	 */
	public final void attachEmptyView(View newEmptyView) {
		if (emptyView != null) {
			contentHolder.removeView(emptyView);
		}
		if (newEmptyView != null) {
			// A view may have only one parent, so it is detached from any earlier parent before
			// being added.
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			contentHolder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		if (contentView instanceof EmptyViewAware) {
			((EmptyViewAware) contentView).attachEmptyView(newEmptyView);
		} else {
			contentView.setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	/**
	 * 列表为空，或第一行完整露出时可以下拉。
	 */
	@Override
	protected boolean isReadyForPull() {
		Adapter adapter = contentView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (contentView.getFirstVisiblePosition() == 0) {
			View firstChild = contentView.getChildAt(0);
			if (firstChild != null) {
				// The first row counts as fully shown only when its top is not above the list's
				// top padding.
				return firstChild.getTop() >= contentView.getPaddingTop();
			}
		}
		return false;
	}
}
