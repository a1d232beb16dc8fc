/*
 * Ties three views of the finishing dialog to one checkbox: checking it shows the share checkbox,
 * its label and the description group, and unchecking hides all three.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * 完成对话框中"生成路线"复选框的监听器：选中时显示路线描述和分享选项，取消时隐藏
 */
class RoutePlanCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GeneBookSportRunActivity activity;
	private final CheckBox shareCheck;
	private final TextView shareText;
	private final View descriptionGroup;

	RoutePlanCheckListener(GeneBookSportRunActivity activity, CheckBox shareCheck,
			TextView shareText, View descriptionGroup) {
		this.activity = activity;
		this.shareCheck = shareCheck;
		this.shareText = shareText;
		this.descriptionGroup = descriptionGroup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// GONE rather than INVISIBLE, so the hidden views give up their layout space and the
		// dialog shrinks instead of keeping blank gaps.
		int visibility = isChecked ? View.VISIBLE : View.GONE;
		shareCheck.setVisibility(visibility);
		shareText.setVisibility(visibility);
		descriptionGroup.setVisibility(visibility);
	}
}
