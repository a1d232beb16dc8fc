/*
 * Runs one sport session. For sport types other than 3, it starts and binds the step service. The
 * service's readings pass through PedometerCallback and SportMessageHandler into the counters
 * here. saveRecord copies those counters, plus the altitude and gradient extremes, into the
 * VipSport; the first save adds the record and later saves update it. StepServiceConnection sets
 * stepService once the bind completes.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pedometer.PedometerListener;
import com.obdania.genebook.pedometer.StepService;
import com.obdania.genebook.service2.BaseService;

import java.math.BigDecimal;

public class SportRunTracker {

	private Context context;
	private VipSport sport;

	private ServiceConnection connection;
	Handler handler;


	private double altitude = 0;
	/**
	 * The altitude and gradient extremes start at 10000 and -10000. saveRecord writes whatever
	 * values these fields hold, so these starting values are stored if nothing else has changed
	 * them.
	 */
	private double minAltitude = 10000;
	private double lowAltitude = 10000;
	private double highAltitude = -10000;

	private int minGradient = 10000;
	private int lowGradient = 10000;
	private int highGradient = -10000;
	
	/**
	 * SportMessageHandler writes these counters. saveRecord truncates distance and moveTime to int
	 * when it stores them.
	 */
	int steps;
	float distance;
	float calories;
	int sportTime;
	float fastSpeed;
	float currentSpeed;
	private float moveTime;

	/**
	 * Set on the first start and not cleared by any method shown here, so later startTracking
	 * calls only bind.
	 */
	private boolean serviceStarted;
	/**
	 * In saveRecord, this flag chooses between the location time and the current time, and sets
	 * isGps to 0 or 1.
	 */
	private boolean gpsEnabled;

	private static final String LOG_TAG = "SportRunManager";

	private static final int MSG_STEP_COUNT = 1,
			MSG_STATE = 2, 
			MSG_DISTANCE = 3, 
			MSG_SPEED = 4, 
			MSG_CALORIE = 5, 
			MSG_SPORT_TIME = 6;
	/**
	 * StepServiceConnection sets this on connect and nulls it on disconnect. stopStepService stops
	 * the service only while this field is non-null.
	 */
	StepService stepService;
	PedometerListener stepListener;
	/**
	 * Starts false, so the first saveRecord adds the record; after that it is true and saveRecord
	 * updates instead.
	 */
	private boolean sessionStarted;

	public SportRunTracker(Context context, VipSport sport){
		this.context = context;
		this.sport = sport;

		// Each helper gets this tracker so it can reach the package-private fields. The handler is
		// tied to the constructing thread's looper, so construct the tracker on a thread that has
		// a looper.
		connection = new StepServiceConnection(this);
		handler = new SportMessageHandler(this);
		stepListener = new PedometerCallback(this);
	}



	/**
	 * 保存运动记录
	 * @param location
	 * @param flag 过滤标志
	 */
	private void saveRecord(Location location, int flag, String address) {

		// Rounds half-up to two decimal places before storing; for example, a fastSpeed of 3.456
		// becomes 3.46.
		this.currentSpeed = new BigDecimal(currentSpeed).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		this.fastSpeed = new BigDecimal(fastSpeed).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		this.altitude = new BigDecimal(altitude).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();


		// When GPS is on and a location is given, the record time is the fix time. Otherwise it is
		// the device's current time.
		if(gpsEnabled && location != null){
			sport.setSaveTime(DateUtil.formatTimestamp(location.getTime()));
		}else{
			sport.setSaveTime(DateUtil.getCurrentDateTime());
		}


		sport.setFlag(flag);
		sport.setSportTotalTime(sportTime);
		// A null address leaves the sport's existing address unchanged.
		if(address != null) {
			sport.setAddress(address);
		}
		sport.setSportMoveTime((int)moveTime);
		sport.setSportDistance((int)distance);
		sport.setCalories(calories);
		sport.setAltitude(altitude);

		sport.setHighAltitude(highAltitude);
		sport.setLowAltitude(lowAltitude);

		sport.setLowGradient(lowGradient);
		sport.setHighGradient(highGradient);

		sport.setSportSteps(steps);
		sport.setSportFastSpeed(fastSpeed);

		// Only the first save stamps the customer id, GPS mode and start time and calls add. Every
		// later save calls update on the same object.
		if (!sessionStarted) {
			sessionStarted = true;

			// customerIdParam's value must be non-null by the first save, or toString throws.
			sport.setCustomerId(BaseService.customerIdParam.getValue().toString());

			if (this.gpsEnabled) {
				// isGps is 0 when GPS is on and 1 when it is off.
				sport.setIsGps(0);

				if (location != null) {
					sport.setStartTime(DateUtil.formatTimestamp(location.getTime()));
				} else {
					sport.setStartTime(DateUtil.getCurrentDateTime());
				}

			} else {
				sport.setIsGps(1);
				sport.setStartTime(DateUtil.getCurrentDateTime());
			}

			sport.add(context);
		} else {
			sport.update(context);
		}
	}


	private void startStepService() {
		if (!serviceStarted) {

			serviceStarted = true;
			context.startService(new Intent(context, StepService.class));
		}
	}

	private void stopStepService() {
		Log.e(LOG_TAG, "[SERVICE] Stop");
		// stepService is null before the bind connects and after a disconnect. In either case the
		// service is left running.
		if (stepService != null) {
			context.stopService(new Intent(context, StepService.class));
		}
	}

	private void bindStepService() {
		Log.e(LOG_TAG, "[SERVICE] Bind");
		// BIND_AUTO_CREATE creates the service if it is not already running. After the bind,
		// StepServiceConnection registers the listener.
		context.bindService(new Intent(context,
				StepService.class), connection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
	}

	private void unbindStepService() {
		Log.e(LOG_TAG, "[SERVICE] Unbind");
		// Android rejects unbinding a connection that is not bound, so call stopTracking only
		// after startTracking.
		context.unbindService(connection);
	}



	public void startTracking() {

		// 运动类型 3 不使用计步服务
		if (sport.getSportType() != 3) {
			this.startStepService();
			this.bindStepService();
		}

	}


	public void stopTracking() {
		
		if (sport.getSportType() != 3) {
			// Unbinding comes first. A normal unbind does not call onServiceDisconnected, so
			// stepService is still set when stopStepService checks it.
			this.unbindStepService();
			this.stopStepService();
		}
	}

}
