/*
 * Step listener that vibrates the device for 50 ms on each step event, using the Vibrator service
 * looked up once at construction.
 */
package com.obdania.genebook.pedometer;

import android.content.Context;
import android.os.Vibrator;

public class VibrationAlert implements StepListener {
	

	private Context context;
	private Vibrator vibrator;
	

	/**
	 * 传入上下文，根据上下文获取到系统震动服务
	 */
	public VibrationAlert(Context context) {
		this.context = context;
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * 开始震动
	 */
	private void vibrate() {
		vibrator.vibrate(50); 
	}

	/** {@inheritDoc}
	 * 每检测到一步就震动一次 */
	public void onStep() {
		vibrate();
	}
	
	/** {@inheritDoc} */
	public void onStop() {
	}

}
