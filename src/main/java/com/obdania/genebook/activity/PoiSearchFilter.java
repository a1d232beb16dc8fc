/*
 * Filter that does no matching. Whatever the typed prefix, it returns the adapter's current list
 * unchanged. It then tells the adapter to redraw, or to invalidate when the list is empty.
 */
package com.obdania.genebook.activity;

import android.widget.Filter;

import com.obdania.genebook.pojo.LocationInfo;

import java.util.ArrayList;

class PoiSearchFilter extends Filter {
	final PoiSearchAdapter adapter;

	PoiSearchFilter(PoiSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();
		// A null list is replaced with an empty one, so the count below is 0 instead of failing.
		if (adapter.items == null) {
			adapter.items = new ArrayList<LocationInfo>();
		}
		results.values = adapter.items;
		results.count = adapter.items.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
