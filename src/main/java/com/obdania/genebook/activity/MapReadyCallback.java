/*
 * Map-ready callback for the detail screen: it marks the map as loaded and, when there is no
 * record and data has not been loaded yet, calls onDataReady at once.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ActionCallback;

/**
 * 详情页面的地图准备好的时候的回调接口
 */
class MapReadyCallback implements ActionCallback {
	@Override
	public void onAction() {
		activity.mapLoaded = true;
		if (activity.noRecord && !activity.dataLoaded) {
			activity.onDataReady();
		}
	}

	MapReadyCallback(GeneBookSportDetailActivity activity) {
		this.activity = activity;
	}

	final GeneBookSportDetailActivity activity;
}
