/*
 * Ties the visibility of a second checkbox to the checked state of the one it listens to: checked
 * shows it, unchecked takes it out of the layout.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 复选框状态监听器 根据选中状态显示或隐藏另一个复选框
 */
class CheckBoxVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private final CheckBox checkBox;
	final GeneBookSportRouteActivity activity;

	CheckBoxVisibilityListener(GeneBookSportRouteActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden checkbox leaves no empty space in the
			// layout.
			checkBox.setVisibility(View.GONE);
		}
	}
}
