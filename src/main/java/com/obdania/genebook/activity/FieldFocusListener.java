/*
 * Marks a form field as active while it has focus. Gaining focus swaps the row layout's background
 * to textfield_a and shows the clear icon. Losing focus restores textfield and hides the icon with
 * INVISIBLE, so the row keeps its width.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

/**
 * 表单字段的焦点变化监听
 */
class FieldFocusListener implements View.OnFocusChangeListener {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;
	/** 布局 */
	private final LinearLayout layout;
	/** 清除图标 */
	private final ImageView clearIcon;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 * @param layoutx
	 *            (IN)布局
	 * @param clear
	 *            (IN)清除图标
	 */
	FieldFocusListener(GeneBookMetaActivity outer, LinearLayout layoutx,
			ImageView clear) {
		outerActivity = outer;
		layout = layoutx;
		clearIcon = clear;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			layout.setBackgroundDrawable(outerActivity.getResources()
					.getDrawable(R.drawable.textfield_a));
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			layout.setBackgroundDrawable(outerActivity.getResources()
					.getDrawable(R.drawable.textfield));
			clearIcon.setVisibility(View.INVISIBLE);
		}
	}
}
