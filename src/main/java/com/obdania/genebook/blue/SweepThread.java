/*
 * Runs on its own thread, moving the manager's shared baseAngle one step every 10 ms and posting
 * each new value as arg1 of a fresh Message, tagged with the given what code, to the manager's
 * handler.
 */
package com.obdania.genebook.blue;

import android.os.Message;

// Swings the pointer between min and max until data arrives or the sweep count is reached
class SweepThread extends Thread{
	
	public SweepThread(BluetoothMeasureManager service, int what, int min, int max, int times) {
		this.service = service;
		this.minValue = min;
		this.maxValue = max;
		this.sweepCount = times;
		this.what = what;
		// Direction starts upward only if baseAngle is below max; an angle equal to or above max
		// starts the sweep downward.
		if(service.baseAngle < maxValue){
			ascending = true;
		}else{
			ascending = false;
		}
	}
	
	final BluetoothMeasureManager service;
	private int minValue;
	private int maxValue;
	private boolean ascending;
	private int completedSweeps = 0;
	private int sweepCount;
	private int what;
	@Override
	public void run() {
		while(!service.dataReceived){
			if(completedSweeps >= sweepCount) break;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			Message msg = new Message();
			msg.what = what;
			if(ascending){
				// At the top bound, e.g. max 180: angle 179 steps to 180, then 180 > 179 pins it
				// to 180, counts one sweep and turns it downward, so 180 is posted twice.
				if(service.baseAngle > (maxValue - 1)){
					service.baseAngle = maxValue;
					++completedSweeps;
					ascending = false;
				}else{
					++service.baseAngle;
				}
			}else{
				if(service.baseAngle < (minValue - 1)){
					service.baseAngle = minValue;
					++completedSweeps;
					ascending = true;
				}else{
					--service.baseAngle;
				}
			}
			msg.arg1 = service.baseAngle;
			service.handler.sendMessage(msg);
		}
	}
}
