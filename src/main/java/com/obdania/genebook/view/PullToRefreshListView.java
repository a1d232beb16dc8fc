package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Called by the base class to create the wrapped list; the attrs given to this view are
		// handed on unchanged.
		ListView listView = new InnerListView(this, context, attrs);
		// The inner list gets its own id, so it does not share the layout id with this view.
		listView.setId(android.R.id.list);
		return listView;
	}
}
