/*
 * Adapter that shows the slider's data items as rows with an icon and a label. It reads the
 * slider's list on every call, so the count and rows follow the list's current contents.
 */
package com.obdania.genebook.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;

/**
 * 适配器<br>
 * 该适配器用于侧边栏中数据显示项。
 */
class SliderItemAdapter extends BaseAdapter {
	final DataSliderRelativeLayout slider;

	SliderItemAdapter(DataSliderRelativeLayout slider) {
		this.slider = slider;
	}

	@Override
	public int getCount() {
		return slider.dataItems.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns no item object; callers index the slider's data items by position instead.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		SliderItem item = slider.dataItems.get(pos);
		View v = view;
		// Inflates a new row only when none is recycled; the icon and label are looked up on every
		// call because no holder is kept.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(slider.context);
			v = inflater.inflate(R.layout.genebook_sport_mapview_data, null);
		}
		ImageView slip = (ImageView) v.findViewById(R.id.imageId);
		slip.setImageResource(item.iconRes);
		TextView labelView = (TextView) v.findViewById(R.id.name);
		labelView.setText(item.label);
		return v;
	}
}
