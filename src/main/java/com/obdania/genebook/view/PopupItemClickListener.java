/*
 * Handles a pick from the slider's popup list. It closes the popup, takes the chosen item out of
 * the slider's data items, splits the item's label into two parts and adds a view for it.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	private final PopupWindow popupWindow;
	final DataSliderRelativeLayout slider;
	PopupItemClickListener(DataSliderRelativeLayout slider,PopupWindow popupWindow) {
		this.slider=slider;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		popupWindow.dismiss();
		SliderItem item = slider.dataItems.remove(position);
		// 添加新的视图
		String[] results = slider.dataProvider.split(item.label);
		item.firstPart = results[0];
		item.secondPart = results[1];
		slider.addDataView(item);
	}
}
