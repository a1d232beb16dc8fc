/*
 * Turns a steps-per-minute rate received through onRate into a speed and reports it to a
 * SpeedCallback; the step length comes from PedometerSettings in refresh.
 */
package com.obdania.genebook.pedometer;

public class SpeedCounter implements RateCallback {
	
	
	int stepCount = 0;
	float stepLength;
	float speed = 0;
	
	private SpeedCallback listener;
	
	PedometerSettings preferences;
	
    public SpeedCounter(SpeedCallback l, PedometerSettings s) {
        listener = l;
        preferences = s;
        
        refresh();
        
    }
	
    /**
     * Notify the listener the rate has changed.
     */
    private void notifySpeed() {
        listener.onSpeed((float)speed);
    }

	/** {@inheritDoc} */
	public void onReset() {
	}
	
	public void setSpeed(float s) {
		speed = s;
		notifySpeed();
	}
	
	/** {@inheritDoc} */
	public void onRate(int r) {
		// 120 steps per minute with step length 70 gives 120 × 70 / 100000 × 60 = 5.04.
		speed = r * stepLength / (100000f)* 60;
		notifySpeed();
	}
	
    public void refresh() {
    	stepLength = preferences.getStepLength();
    	notifySpeed();
    }
    
}
