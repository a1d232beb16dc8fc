/*
 * Loads sleep data in two stages. Cached JSON is shown first through a progress update; then fresh
 * data for params[0] is fetched, saved through the activity and shown when the task finishes.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.SleepService;

import net.sf.json.JSONObject;

/**
	 * 睡眠数据加载任务
	 */
	class SleepDataTask extends AsyncTask<String, String, JSONObject> {

		
		final GeneBookSleepActivity activity;
		
		SleepDataTask(GeneBookSleepActivity activity) {
			this.activity = activity;
		}
		
		@Override
		protected JSONObject doInBackground(String... params) {
			if (!isCancelled()) {
				String sleepJson = activity.getCachedSleep();
				// publishProgress passes the cached string to onProgressUpdate on the UI thread,
				// so the screen is filled before the network call returns.
				this.publishProgress(sleepJson);

				String json = SleepService.getSleep(params[0]);

				// Saving happens only after a successful parse, so only parsable text reaches
				// saveSleepData. If parsing fails, null is returned and showSleepData receives
				// null.
				try {
					JSONObject obj = new JSONObject(json);
					activity.saveSleepData(json);
					return obj;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (!isCancelled()) {
				activity.showSleepData(json);
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// A null or empty cache is skipped; cached text that cannot be parsed is logged and
			// ignored.
			if (values[0] != null && !values[0].equals("")) {
				try {
					activity.showSleepData(new JSONObject(values[0]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
