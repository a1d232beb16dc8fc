/*
 * Estimates step rate in steps per minute from the gaps between successive step events, kept as a
 * four-slot ring of millisecond intervals, and broadcasts it to RateCallback listeners.
 */
package com.obdania.genebook.pedometer;

import java.util.ArrayList;

public class StepRateCounter implements StepListener {

	private ArrayList<RateCallback> listeners = new ArrayList<RateCallback>(); 
	
	int stepCount = 0;
	
	private long lastTime = 0;
	private long[] intervals = { -1, -1, -1, -1 };
	private int index = 0;
	
	private long rate = 0;
	PedometerSettings preferences;
	

	public StepRateCounter(PedometerSettings s) {
		preferences = s;
		refresh();
	}
	
    /**
     * Notify listeners of the rate.
     */
    private void notifyRate() {
    	for (RateCallback l : listeners) {
    		l.onRate((int)rate);
    	}
    }

    public void refresh() {
    	notifyRate();
    }
    
    public void setRate(int r) {
    	rate = r;
    	// Seeds every slot with the interval matching the rate, e.g. 120 gives 500 ms, so onStep
    	// can average at once; a rate of 0 divides to infinity, which the int cast turns into
    	// Integer.MAX_VALUE.
    	int normalInterval = (int)(60000.0/rate);
    	for (int i = 0; i < intervals.length; i++) {
    		intervals[i] = normalInterval;
    	}
    	notifyRate();
    }
    
    public void addListener(RateCallback l) {
    	listeners.add(l);
    }
    
	/** {@inheritDoc} 
	 *  intervals是四个元素的数组，记录最近四步的时间间隔（单位为毫秒），以循环队列的方式更新
	 */
	public void onStep() {
		long thisTime = System.currentTimeMillis();//当前时间
		stepCount++;//步数累加
		// The first step only records its time; the previous rate is broadcast unchanged.
		if (lastTime > 0) {
			long interval = thisTime-lastTime;
			intervals[index] = interval;			
			index = (index+1)%intervals.length;
			
			long sumInterval = 0;
			boolean setToDefault = false;
			for (int i = 0; i < intervals.length; i++) {
				if (intervals[i] < 0) {
					setToDefault = true;
					break;
				}
				sumInterval += intervals[i];
			}
			
			// Any slot still at −1 makes the rate −1; four gaps of 500 ms give 60000 / 500 = 120,
			// using integer division.
			if (!setToDefault && sumInterval > 0) {
				rate = 60000/(sumInterval/intervals.length);
			} else {
				rate = -1;
			}
		}
		lastTime = thisTime;
		notifyRate();
	}

	/** {@inheritDoc} */
	public void onStop() {
	}
}
