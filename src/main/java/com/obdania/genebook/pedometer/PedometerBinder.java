package com.obdania.genebook.pedometer;

import android.os.Binder;

/**
 * Handed to clients that bind StepService in the same process.
 */
public class PedometerBinder extends Binder {
	final StepService service;

	/**
	 * Only StepService creates it, passing itself, so every bind returns that instance.
	 */
	PedometerBinder(StepService service) {
		this.service = service;
	}

	/**
	 * @return the running StepService
	 */
	public StepService getService() {
		return service;
	}
}
