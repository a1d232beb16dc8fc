/*
 * Adapter behind a place-search dropdown that shows each LocationInfo's title and address as one
 * row. getItem returns the title string, which the dropdown text box uses as the text for the
 * chosen row. The list is the caller's own object: the caller refills it and calls
 * notifyDataSetChanged. The filter only republishes that list.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter implements Filterable {
	/**
	 * Package-visible so PoiSearchFilter can swap in an empty list when it is null; otherwise it
	 * is the list passed to the constructor.
	 */
	List<LocationInfo> items;
	private LocationInfo currentItem;
	private LayoutInflater inflater;
	private PoiSearchFilter filter;
	final GeneBookSportRouteActivity activity;

	public PoiSearchAdapter(GeneBookSportRouteActivity activity, Context context, List items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new PoiSearchFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		// Remembers the LocationInfo for the last position requested.
		currentItem = items.get(position);
		return items == null ? null : items.get(position).title;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused when one is given, so only its two texts need resetting.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poi_result_list, null);
		}
		TextView poiName = (TextView) convertView.findViewById(R.id.poiName);
		TextView poiAddress = (TextView) convertView.findViewById(R.id.poiAddress);
		poiName.setText(items.get(position).title);
		// The address is shown after a fixed label prefix.
		poiAddress.setText("地址:" + items.get(position).address);
		return convertView;
	}
}
