/*
 * Implements the Baidu location library's listener for GeneBookHomeActivity, with empty handlers
 * for both location and point-of-interest callbacks.
 */
package com.obdania.genebook.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class HomeLocationListener implements BDLocationListener {
	final GeneBookHomeActivity activity;

	public HomeLocationListener(GeneBookHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}
}
