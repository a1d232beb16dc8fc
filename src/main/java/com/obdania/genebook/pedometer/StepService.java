package com.obdania.genebook.pedometer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

import com.obdania.genebook.service2.BaseService;

/**
 * 计步服务：通过加速度传感器和StepDetector计步，并计算距离、速度、卡路里和运动时长。
 * <p>
 * Started and bound by the run screen (GeneBookSportRunActivity, util.SportRunTracker); the client
 * registers a PedometerListener through PedometerBinder and then calls startCounting(). Step
 * length, weight and walk/run mode come from PedometerSettings on the user's preferences
 * ("&lt;user&gt;" and "&lt;user&gt;sport").
 */
public class StepService extends Service implements StepCountObserver, DistanceDisplay,
		SpeedCallback, DistanceCallback {

	private static final String TAG = "StepService";

	/** onStateChanged value: counting runs. */
	public static final int STATE_COUNTING = 1;
	/** onStateChanged value: counting has ended. */
	public static final int STATE_STOPPED = 0;

	/**
	 * One binder serves every client, so all binds reach this same service.
	 */
	private final PedometerBinder binder = new PedometerBinder(this);

	private SensorManager sensorManager;
	private StepDetector stepDetector;
	private StepCounter stepCounter;
	private DistanceCounter distanceCounter;
	private StepRateCounter stepRateCounter;
	private SpeedCounter speedCounter;
	private CalorieCounter calorieCounter;

	private PedometerListener listener;
	private boolean counting;
	private StepTimerThread timerThread;

	/** Ends StepTimerThread; true until counting starts. */
	boolean stopped = true;
	/** Seconds counted by StepTimerThread. */
	int elapsedSeconds;

	@Override
	public void onCreate() {
		super.onCreate();
		String username = BaseService.getUsername(this);
		SharedPreferences userPrefs = getSharedPreferences(username, Context.MODE_PRIVATE);
		// Sport settings live in a second file, named after the user plus "sport".
		SharedPreferences sportPrefs = getSharedPreferences(username + "sport", Context.MODE_PRIVATE);
		PedometerSettings settings = new PedometerSettings(userPrefs, sportPrefs);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		stepDetector = new StepDetector();

		stepCounter = new StepCounter(settings);
		// StepCounter passes its running total back through onStepCountChanged.
		stepCounter.addObserver(this);
		stepDetector.addListener(stepCounter);

		distanceCounter = new DistanceCounter(this, settings);
		stepDetector.addListener(distanceCounter);

		// The step rate drives the speed.
		stepRateCounter = new StepRateCounter(settings);
		speedCounter = new SpeedCounter(this, settings);
		stepRateCounter.addListener(speedCounter);
		stepDetector.addListener(stepRateCounter);

		calorieCounter = new CalorieCounter(this, settings);
		// CalorieCounter reports through onDistance, which forwards to onCaloriesChanged.
		stepDetector.addListener(calorieCounter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Set first so that StepTimerThread ends whether or not counting was running.
		stopped = true;
		if (counting) {
			counting = false;
			sensorManager.unregisterListener(stepDetector);
			// StepTimerThread sees stopped within a second and ends.
			timerThread = null;
			if (listener != null) {
				listener.onStateChanged(STATE_STOPPED);
			}
		}
		super.onDestroy();
	}

	/**
	 * 设置计步数据的监听器
	 */
	public void registerListener(PedometerListener l) {
		// Only one listener is held; a later call replaces it, and null stops forwarding.
		listener = l;
	}

	/**
	 * 开始计步和计时；已在计步时不重复开始
	 */
	public void startCounting() {
		// A second start keeps the running timer and does not reset elapsedSeconds.
		if (counting) {
			return;
		}
		counting = true;
		// A null sensorManager is treated like a missing accelerometer.
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(stepDetector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		} else {
			// Without an accelerometer only the time is counted.
			Log.e(TAG, "no accelerometer");
		}
		// Reset and cleared before the thread starts, so it does not end at once and its first
		// tick counts from zero.
		elapsedSeconds = 0;
		stopped = false;
		timerThread = new StepTimerThread(this);
		timerThread.start();
		if (listener != null) {
			listener.onStateChanged(STATE_COUNTING);
		}
	}

	/**
	 * Called by StepTimerThread once a second.
	 */
	void onTimerTick() {
		// Ticks and values that arrive before a listener registers are dropped, not queued.
		if (listener != null) {
			listener.onSportTimeChanged(elapsedSeconds);
		}
	}

	/** {@inheritDoc} StepCounter: total steps. */
	public void onStepCountChanged(int steps) {
		if (listener != null) {
			listener.onStepsChanged(steps);
		}
	}

	/** {@inheritDoc} DistanceCounter: distance in kilometres. */
	public void showDistance(float distance) {
		if (listener != null) {
			listener.onDistanceChanged(distance);
		}
	}

	/** {@inheritDoc} SpeedCounter: speed in kilometres per hour. */
	public void onSpeed(float speed) {
		if (listener != null) {
			listener.onSpeedChanged(speed);
		}
	}

	/** {@inheritDoc} Only CalorieCounter reports here; the value is its calorie total. */
	public void onDistance(float calories) {
		if (listener != null) {
			listener.onCaloriesChanged(calories);
		}
	}

	/** {@inheritDoc} */
	public void onReset() {
	}
}
