/*
 * When the list's scroll-finish callback fires, resets the title text and reloads saved devices if
 * idle; otherwise stops the list's refresh at once.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class ScanStateListener implements OnScrollFinishListener {
	final GeneBookMyBlueDeviceList activity;

	ScanStateListener(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		activity.titleText
				.setText("请在手机附近使用设备，HMS将主动搜索连接");
		if (!activity.scanning && !activity.deviceBusy && !activity.measuring)
			activity.loadSavedDevices();
		else
			activity.deviceListView.stopRefresh();
	}
}
