package com.obdania.genebook.pedometer;

/**
 * Interface implemented by classes that can handle notifications about steps. These classes can be
 * passed to StepDetector.
 */
public interface StepListener {
	/**
	 * Called by StepDetector for every step it detects.
	 */
	public void onStep();

	/**
	 * Called when step detection stops.
	 */
	public void onStop();
}
