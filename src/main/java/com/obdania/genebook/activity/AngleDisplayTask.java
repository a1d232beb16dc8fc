/*
 * Runs a pulse record through the activity's angle conversions and animates two gauges toward the
 * results. getMin feeds systolicToAngle and gauge 2, getMax feeds diastolicToAngle and gauge 3,
 * and both gauges move between the activity's aa value and their target.
 */
package com.obdania.genebook.activity;

import android.util.Log;

import com.common.data.record.blood.PulseRecord;

class AngleDisplayTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;
	private final PulseRecord pulseRecord;

	AngleDisplayTask(GeneBookMyBlueDeviceList activity,
			PulseRecord pulseRecord) {
		this.activity = activity;
		this.pulseRecord = pulseRecord;
	}
	@Override
	public void run() {
		int s = activity.systolicToAngle(pulseRecord.getMin());
		int d = activity.diastolicToAngle(pulseRecord.getMax());
		Log.e(activity.tag, (new StringBuilder("get angle==")).append(s)
				.append(",").append(d).toString());
		int start = activity.aa;
		// Each call passes the smaller of aa and the target first: aa 40 with s 120 gives (2, 40,
		// 120, 1), aa 150 with s 120 gives (2, 120, 150, 1).
		if (start < s)
			activity.animateGauge(2, activity.aa, s, 1);
		else
			activity.animateGauge(2, s, activity.aa, 1);
		if (start < d)
			activity.animateGauge(3, activity.aa, d, 1);
		else
			activity.animateGauge(3, d, activity.aa, 1);
	}
}
