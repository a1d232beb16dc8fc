/*
 * Process-wide eager singleton holding activities in push order, with the most recently added on
 * top. The finish methods take an entry off the stack before calling finish() on it.
 */
package com.obdania.genebook.activity.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面栈：记录当前运行的Activity，用于取得顶层界面和统一关闭界面
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Removing first moves an activity that is added again to the top instead of storing it
		// twice.
		activities.remove(activity);
		activities.push(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 最后加入的界面，栈为空时返回null
	 */
	public Activity getCurrentActivity() {
		// Stack methods lock on the stack itself, so holding that lock makes the isEmpty check and
		// peek one step that a concurrent remove cannot split.
		synchronized (activities) {
			return activities.isEmpty() ? null : activities.peek();
		}
	}

	/**
	 * Removes the activity before finishing it, so an activity whose finish() removes itself is
	 * not taken off twice.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> activityClass) {
		// Iterates a copy because finishActivity removes entries during the loop;
		// getClass().equals matches the exact class only, not subclasses.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(activityClass)) {
				finishActivity(activity);
			}
		}
	}

	public void finishCurrentActivity() {
		finishActivity(getCurrentActivity());
	}

	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishActivity(activity);
		}
		activities.clear();
	}
}
