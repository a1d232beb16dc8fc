/*
 * Accumulates distance by adding the configured step length divided by 100000 on every step event
 * and shows each new total on a DistanceDisplay; refresh rereads the step length from
 * PedometerSettings.
 */
package com.obdania.genebook.pedometer;

public class DistanceCounter implements StepListener {
	
	
	float distance = 0;
	float stepLength;
	
	private DistanceDisplay display;
	
	PedometerSettings preferences;
	
    public DistanceCounter(DistanceDisplay d, PedometerSettings s) {
        display = d;
        preferences = s;
        
        refresh();
        
    }
	
    /**
     * Notify the display the distance has changed.
     */
    private void notifyDisplay() {
        display.showDistance((float)distance);
    }

	public void refresh() {
		stepLength = preferences.getStepLength();
		notifyDisplay();
	}
	
	public void setDistance(float m) {
		distance = m;
		notifyDisplay();
	}
	
	/** {@inheritDoc} */
	public void onStep() {
        // A step length of 80 adds 0.0008 to the total.
        distance += (float) (stepLength/100000.0);
        notifyDisplay();
	}
	
	/** {@inheritDoc} */
	public void onStop() {
	}
	
}
