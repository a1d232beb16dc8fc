package com.obdania.genebook.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * 从饮水通知添加一杯水的Service
 * <p>
 * Started by NotifyBroadcastReceiver (ACTION_DRINK_NOTIFY). Each start uploads one cup, sized by
 * the drink settings, on the worker thread; the service stops itself when no start is left.
 */
public class AddWaterService extends IntentService {

	public AddWaterService() {
		super("AddWaterService");
	}

	/**
	 * IntentService runs queued starts one at a time on its worker thread, so the upload may block
	 * here.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// The drink settings hold the chosen cup ("notifyCup") and the cup sizes.
		new WaterUploadTask(this, getSharedPreferences("drink", Context.MODE_PRIVATE)).run();
	}
}
