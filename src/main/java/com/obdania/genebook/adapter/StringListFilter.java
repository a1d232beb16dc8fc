/*
 * Ignores the constraint and reports the adapter's whole list as the result. performFiltering runs
 * on the Filter worker thread and replaces a null list with an empty one. publishResults then
 * refreshes the adapter, or invalidates it when the list is empty.
 */
package com.obdania.genebook.adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * 不做过滤，直接返回全部字符串
 * 
 * 
 */
class StringListFilter extends Filter {
	final StringListAdapter adapter;

	StringListFilter(StringListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		if (adapter.items == null) {
			adapter.items = new ArrayList<String>();
		}
		// The result holds the adapter's own list object, not a copy.
		filterResults.values = adapter.items;//原始值
		filterResults.count = adapter.items.size();//原始大小值
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
