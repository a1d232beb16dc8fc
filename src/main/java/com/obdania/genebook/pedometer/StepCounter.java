/*
 * Counts step events and broadcasts the running total to registered StepCountObserver instances in
 * the order they were added; setStepCount lets a caller restore a saved count.
 */
package com.obdania.genebook.pedometer;

import java.util.ArrayList;

public class StepCounter implements StepListener {
	
	
	private int stepCount = 0;
	
	private ArrayList<StepCountObserver> listeners = new ArrayList<StepCountObserver>();
	
	PedometerSettings preferences;
	

	/**
	 * 传入PedometerSettings对象，调用notifyObservers方法
	 */
	public StepCounter(PedometerSettings settings) {
		preferences = settings;
		// Runs before any observer can be registered, so this first broadcast reaches no one.
		notifyObservers();
	}

	public void refresh() {
		notifyObservers();
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
		notifyObservers();
	}

	public void addObserver(StepCountObserver l) {
		listeners.add(l);
	}

	/**
	 * 将当前步数通知给所有观察者
	 */
	public void notifyObservers() {
		for (StepCountObserver l : listeners) {
			l.onStepCountChanged(stepCount);
		}
	}

	/** {@inheritDoc} */
	public void onStep() {
		//每次检测到有步数变化时，步数变量加一，并发给监听器
		stepCount++;
		notifyObservers();
	}

	/** {@inheritDoc} */
	public void onStop() {
	}

}
