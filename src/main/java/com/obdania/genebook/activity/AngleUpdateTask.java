package com.obdania.genebook.activity;

import android.util.Log;

class AngleUpdateTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;
	private final double value;

	AngleUpdateTask(GeneBookMyBlueDeviceList activity, double value) {
		this.activity = activity;
		this.value = value;
	}
	@Override
	public void run() {
		int angle = activity.getAngleFromRawData((float) value);
		Log.e(activity.tag, (new StringBuilder("get angle==")).append(angle)
				.toString());
		// The animation is given the smaller angle first and the larger second, whichever side of
		// the gauge start the reading falls on.
		if (activity.GAUGE_START_ANGLE < angle)
			activity.addAngleAnimation(2, activity.GAUGE_START_ANGLE, angle, 1);
		else
			activity.addAngleAnimation(2, angle, activity.GAUGE_START_ANGLE, 1);
	}
}
