/*
 * When a month group opens, points the owner at that group's child rows and at the sports stored
 * for the month, then either fetches data or redraws the list.
 */
package com.obdania.genebook.activity;

import android.widget.ExpandableListView;

import com.obdania.genebook.model.VipSport;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final GeneBookSportActivity owner;
	GroupExpandListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		owner.sportRecords = owner.dayChildren.get(groupPosition);
		String month = owner.dayGroups.get(groupPosition).get("month");
		owner.sportList = VipSport.findByMonth(owner, month);
		// Work is done only when the group has no child rows yet; a group that already holds rows
		// is left as it is.
		if (owner.sportRecords.size() == 0) {
			// 如果是未展开状态, 检查是否需要读取数据.
			if (owner.sportList.size() == 0) {
				// 没有读取过,并且有数据,开始读取.
				if (owner.recentSports.size() != 0) {
					// Data is fetched only when nothing is stored for the month and the owner
					// already has recent sports; with none it does nothing.
					owner.loadWeather(month);
				}
			} else {
				// 刷新列表.
				owner.refreshSportList();
			}
		}
	}
}
