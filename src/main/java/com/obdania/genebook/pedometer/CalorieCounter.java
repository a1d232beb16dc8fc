/*
 * Keeps a running calorie estimate that grows by a fixed amount on each step event and pushes
 * every new total to a DistanceCallback through its onDistance method. Mode, step length and
 * weight come from PedometerSettings in refresh, which the constructor runs.
 */
package com.obdania.genebook.pedometer;

public class CalorieCounter implements StepListener {
	
	
    /**
     * Running multiplier used in onStep: weight 50 and step length 80 add 1.02784823 × 50 × 80 /
     * 100000 ≈ 0.0411 per step, against 0.0283 with the walking factor.
     */
    private static double RUN_FACTOR = 1.02784823;    
    private static double WALK_FACTOR = 0.708;    
	
	
	boolean running;
	float stepLength;
	private double calories = 0;
	float weight;
	
	private DistanceCallback listener;
	
	PedometerSettings preferences;
	
    public CalorieCounter(DistanceCallback l, PedometerSettings s) {
        listener = l;
        preferences = s;
        
        refresh();
        
    }
	
    /**
     * Notify the listener the calories has changed.
     */
    private void notifyListener() {
        listener.onDistance((float)calories);
    }

	public void refresh() {
		running = preferences.isRunMode();
		stepLength = preferences.getStepLength();
		weight = preferences.getUserWeight();
		notifyListener();
	}
	
	public void setCalories(float c) {
		calories = c;
		notifyListener();
	}
	
	/**
	 * Zeroes the total without notifying, so the listener sees the new value only on the next
	 * step, refresh or setCalories.
	 */
	public void reset() {
		calories = 0;
	}
	
	public void setStepLength(float s) {
		stepLength = s;
	}
	
	/** {@inheritDoc} */
	public void onStep() {
		// 按运动类型系数、体重和步长累加卡路里
        calories = (running ? RUN_FACTOR : WALK_FACTOR) * weight * stepLength / 100000.0 + calories;
        notifyListener();
	}
	
	/** {@inheritDoc} */
	public void onStop() {
	}
	
}
