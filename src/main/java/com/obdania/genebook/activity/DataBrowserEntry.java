/*
 * Holds one selected data type for the browser: its type key, a visibility flag starting true, an
 * optional chart view, and its records.
 */
package com.obdania.genebook.activity;

import android.view.View;

import java.util.List;

class DataBrowserEntry<T> {
	private String type;
	private boolean visible;
	private View view;
	private List<T> values;
	final GeneBookDatabrowserActivity activity;

	DataBrowserEntry(GeneBookDatabrowserActivity i) {
		activity = i;
		this.visible = true;
	}
	public List<T> getValues() {
		return values;
	}
	public void setView(View view) {
		this.view = view;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * values stays null until set; DrawerMenuStateListener takes null as an entry whose data is
	 * not loaded yet.
	 */
	public void setValues(List<T> dataList) {
		this.values = dataList;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	/**
	 * Returns the first record, or null when values is null or empty, and rewrites the list around
	 * that record so it stays at index 0.
	 */
	public T peekValue() {
		T value = null;
		if (values != null && values.size() > 0) {
			value = values.get(0);
			if (values.size() > 1) {
				values.clear();
			}
			values.add(value);
		}
		return value;
	}

	public View getView() {
		return view;
	}
	public String getType() {
		return type;
	}
	public boolean isVisible() {
		return visible;
	}
}
