/*
 * Maps the stored value to an angle with the manager's bmiToAngle and animates pointer 2 against
 * baseAngle, always passing the lower of the two angles first.
 */
package com.obdania.genebook.blue;

import android.util.Log;

class AngleUpdateTask implements Runnable {
	@Override
	public void run() {
			int newAngle = service.bmiToAngle((float)rawAngle);
			Log.e(service.tag, "get angle=="+newAngle);
			if(service.baseAngle < newAngle){
				service.animatePointers(2, service.baseAngle, newAngle, 1);
			}else{
				service.animatePointers(2, newAngle, service.baseAngle, 1);
			}
	}

	final BluetoothMeasureManager service;
	private final double rawAngle;

	AngleUpdateTask(BluetoothMeasureManager service, double rawAngle) {
		this.service = service;
		this.rawAngle = rawAngle;
	}
}
