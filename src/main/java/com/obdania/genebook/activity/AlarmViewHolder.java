/*
 * Plain holder for the title, detail and action button views of one reminder row in the add-alarm
 * page; the caller fills the fields.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * 计划生成计划提醒UI显示对象
 */
class AlarmViewHolder {
	public TextView titleView;
	public TextView detailView;
	public Button actionButton;
	final GeneBookAddAlarmActivity activity;

	AlarmViewHolder(GeneBookAddAlarmActivity activity) {
		this.activity = activity;
	}
}
