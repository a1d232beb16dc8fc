package com.obdania.genebook.pedometer;

/**
 * Receives the values StepService measures. The calls come from the sensor and timer threads, so
 * implementations hand them on to a Handler.
 */
public interface PedometerListener {

	/**
	 * Counting state: StepService.STATE_COUNTING or StepService.STATE_STOPPED.
	 */
	void onStateChanged(int state);

	/**
	 * Steps counted since counting started.
	 */
	void onStepsChanged(int steps);

	/**
	 * Distance walked in kilometres.
	 */
	void onDistanceChanged(float distance);

	/**
	 * Speed in kilometres per hour, from the step rate and the step length.
	 */
	void onSpeedChanged(float speed);

	/**
	 * Calories burnt since counting started.
	 */
	void onCaloriesChanged(float calories);

	/**
	 * Seconds since counting started.
	 */
	void onSportTimeChanged(int seconds);
}
