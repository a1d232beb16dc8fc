/*
 * The connection used to bind StepService. On connect, it stores the service on the tracker,
 * registers the tracker's pedometer listener and starts counting. On disconnect, it clears the
 * reference.
 */
package com.obdania.genebook.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obdania.genebook.pedometer.PedometerBinder;

class StepServiceConnection implements ServiceConnection {

	final SportRunTracker tracker;

	StepServiceConnection(SportRunTracker tracker) {
		this.tracker = tracker;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast works only when the service returns a PedometerBinder.
		tracker.stepService = ((PedometerBinder) service).getService();
		tracker.stepService.registerListener(tracker.stepListener);
		tracker.stepService.startCounting();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		tracker.stepService = null;
	}
}
