/*
 * Adapter over a public, mutable list of strings, each shown in black 15sp text in a TextView 70
 * px high. The list can be replaced or set to null from outside: getCount and getItem treat null
 * as empty, and getFilter creates one StringListFilter on first use and reuses it.
 */
package com.obdania.genebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于字符串列表的适配器父类，重新定义一些基本的字符串列表行为
 * 
 * 
 */
public class StringListAdapter extends BaseAdapter implements Filterable {
	/** 字符串列表 */
	public List<String> items;
	private Context context;
	private StringListFilter filter;

	public StringListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<String>();
	}


	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new StringListFilter(this);
		}
		return filter;
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		if (convertView == null) {
			tv = new TextView(context);
		} else {
			// Recycled views are cast to TextView, which holds because this adapter returns only
			// TextViews.
			tv = (TextView) convertView;
		}
		
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(15);
		tv.setHeight(70);
		// getView does not check items for null; it is only asked for positions below getCount.
		tv.setText(items.get(position));
		return tv;
	}

}
