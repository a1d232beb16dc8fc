/*
 * Callback whose onRefresh() PullToRefreshScrollView runs when a pull-down refresh fires.
 */
package com.obdania.genebook.view;

public interface RefreshListener {

	void onRefresh();
}
