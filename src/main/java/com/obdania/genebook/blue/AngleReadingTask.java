/*
 * Converts a pulse record into two pointer angles through the shared BluetoothMeasureManager, the
 * min reading via systolicToAngle and the max via diastolicToAngle, then calls animatePointers for
 * pointers 2 and 3, each time passing the smaller of baseAngle and the target angle first.
 */
package com.obdania.genebook.blue;

import android.util.Log;

import com.common.data.record.blood.PulseRecord;

class AngleReadingTask implements Runnable {
	@Override
	public void run() {
			int systolicAngle = service.systolicToAngle(rawAngle.getMin());
			int diastoleAngle = service.diastolicToAngle(rawAngle.getMax());
			Log.e(service.tag, "get angle=="+systolicAngle+","+diastoleAngle);
			// both comparisons use the angle as it was before any animation started
			int startAngle = service.baseAngle;
			// When baseAngle equals the target, the else branch runs and passes the same angle
			// twice.
			if(startAngle < systolicAngle){
				service.animatePointers(2, service.baseAngle, systolicAngle, 1);
			}else{
				service.animatePointers(2, systolicAngle, service.baseAngle, 1);
			}
			if(startAngle < diastoleAngle){
				service.animatePointers(3, service.baseAngle, diastoleAngle, 1);
			}else{
				service.animatePointers(3, diastoleAngle, service.baseAngle, 1);
			}
	}

	final BluetoothMeasureManager service;
	private final PulseRecord rawAngle;

	AngleReadingTask(BluetoothMeasureManager service, PulseRecord rawData) {
		this.service = service;
		this.rawAngle = rawData;
	}
}
