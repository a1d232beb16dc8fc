/*
 * Narrows a double to float, maps it through bmiToAngle and animates gauge 2 between aa and that
 * angle.
 */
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
		int angle = activity.bmiToAngle((float) value);
		Log.e(activity.tag, (new StringBuilder("get angle==")).append(angle)
				.toString());
		// The lower of aa and angle is passed first, the same ordering AngleDisplayTask uses.
		if (activity.aa < angle)
			activity.animateGauge(2, activity.aa, angle, 1);
		else
			activity.animateGauge(2, angle, activity.aa, 1);
	}
}
