/*
 * Binds the run activity to the pedometer service. On connect, it takes the service from the
 * PedometerBinder, registers the activity's stepListener, then starts counting, so early updates
 * already have a receiver. On disconnect, it nulls stepService, so users of that field must check
 * for null.
 */
package com.obdania.genebook.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obdania.genebook.pedometer.PedometerBinder;

class PedometerServiceConnection implements ServiceConnection {

    final GeneBookSportRunActivity activity;

    PedometerServiceConnection(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.stepService = ((PedometerBinder) service).getService();
        activity.stepService.registerListener(activity.stepListener);
        activity.stepService.startCounting();
    }

    public void onServiceDisconnected(ComponentName arg0) {
        activity.stepService = null;
    }
}
