/*
 * Click handler that jumps the refresh view's content back to its first item with setSelection(0)
 * when it is a ListView or a GridView; any other content view is left unchanged.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

class PullToRefreshScrollToTopListener implements View.OnClickListener {
	final PullToRefreshAdapterViewBase refreshView;

	PullToRefreshScrollToTopListener(PullToRefreshAdapterViewBase view) {
		refreshView = view;
	}

	@Override
	public void onClick(View v) {
		if (refreshView.contentView instanceof ListView) {
			((ListView) refreshView.contentView).setSelection(0);
		} else if (refreshView.contentView instanceof GridView) {
			((GridView) refreshView.contentView).setSelection(0);
		}
	}
}
