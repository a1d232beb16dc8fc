/*
 * Loads the water screen in two stages. In the background it reads the day's saved records from
 * the local WaterDao and publishes them at once, so applyRecords can draw the drunk cups and later
 * reminder slots; it then fetches the cup list from FoodService and keeps only cups not yet saved
 * as records. onPostExecute hands that filtered result to parseWaterData unless the task was
 * cancelled or loading failed.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dao.WaterDao;
import com.obdania.genebook.service2.FoodService;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class WaterDetailLoadTask extends AsyncTask<String, List<WaterRecord>, JSONObject> {

	final GeneBookDietNotifyViewActivity activity;

	WaterDetailLoadTask(GeneBookDietNotifyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return loadWaterDetails(params);
	}

	protected void onProgressUpdate(List<WaterRecord>... params) {
		applyRecords(params);
	}

	protected JSONObject loadWaterDetails(String... params) {
		JSONObject result = null;
		if (!isCancelled()) {
			// 加载本地饮用数据
			WaterDao dao = WaterDao.getInstance(AppContext.getInstance());
			List<WaterRecord> allData;
			try {
				// getByDate takes the first two strings, so the task must be started with at least
				// two parameters.
				allData = dao.getByDate(params[0], params[1]);
				// update ui
				publishProgress(allData);

				// 根据本地数据动态更新杯子列表
				result = new JSONObject(FoodService.getMealWaterByCustomerId());
				JSONArray cups = result.getJSONArray("dayWaterDetail");
				// Example: saved records with cup ids a and c and served cups a, b and c leave
				// only b in dayWaterDetail.
				if (result.length() > 0) {
					JSONArray availableCups = new JSONArray();
					for (int i = 0; i < cups.length(); i++) {
						JSONObject cup = cups.getJSONObject(i);
						boolean found = false;
						// 是否已经保存为喝水记录
						for (WaterRecord data : allData) {
							if (data.getCupId().equals(cup.getString("id"))) {
								found = true;
								break;
							}
						}

						if (!found) {
							availableCups.put(cup);
						}
					}

					result.remove("dayWaterDetail");
					result.put("dayWaterDetail", availableCups);
				}
			}catch (Exception e) {
				e.printStackTrace();
				result = null;
			} finally {
				dao.close();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		showWaterDetails(result);
	}

	protected void showWaterDetails(JSONObject result) {
		if (!isCancelled()) {
			if (result != null) {
				activity.parseWaterData(result);
			}
		}
	}

	@SafeVarargs
	protected final void applyRecords(List<WaterRecord>... params) {
		// 更新饮用记录列表
		activity.todayTotal = activity.prefs.getInt("waterIntake", 0);

		if (params[0] != null && params[0].size() >= 1) {

			String lastTime = "";

			for (WaterRecord data : params[0]) {
				// Records with status 3 are left out of the cups, the timestamps and the total.
				if (data.getStatus() != 3) {
					// The time text must hold a space and a colon: a value whose part after the
					// space is 08:30:15 gives 08:30.
					String timeText = data.getTimeText().split(" ")[1];
					String time = timeText.substring(0, timeText.lastIndexOf(":"));
					if (lastTime.equals("")) {
						lastTime = time;
					}
					activity.addCupView(activity.itemParams, time, 0);
					activity.timeStamps.add(data.getTimeStamp());
					// waterTotal is added to, not reset, in this branch.
					activity.waterTotal += data.getWaterAmount();
				}
			}

			String notifyTime = activity.prefs.getString("notifyTimes", "null");
			if (!notifyTime.equals("null")) {
				String[] notifyTimes = notifyTime.split(" ");
				// If every record had status 3, lastTime stays empty and both parts of lastTimes are
				// empty.
				String[] lastTimes = lastTime.equals("") ? new String[] { "", "" } : lastTime.split(":");
				// Only reminder times later than the first kept record's time get an empty cup
				// (flag -1): with lastTime 08:30 and notifyTimes "08:00 09:15", only 09:15 is
				// added.
				for (String time : notifyTimes) {
					String[] times = time.split(":");
					if (activity.parseIntSafe(times[0]) > activity.parseIntSafe(lastTimes[0])
							|| (activity.parseIntSafe(times[0]) == activity.parseIntSafe(lastTimes[0]) && activity
									.parseIntSafe(times[1]) > activity.parseIntSafe(lastTimes[1]))) {
						activity.addCupView(activity.itemParams, time, -1);
					}
				}
			}

			activity.indicesView.setIntake(activity.waterTotal, activity.todayTotal);

		} else {

			// With no records, waterTotal is reset to zero before the gauge is set.
			activity.waterTotal = 0;

			activity.indicesView.setIntake(activity.waterTotal, activity.todayTotal);
		}
	}
}
