package com.obdania.genebook.activity;

import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.DateUtil;

import net.sf.json.JSONObject;

/** Sessions on the server, sent and removed with the app's own calls, as a finished run sends them. */
final class SportData {

	private SportData() {
	}

	/** Deletes the logged-in customer's sessions, month by month (other tests share the server). */
	static void clear() {
		for (MetricValue month : VipSportWebService.getSportSummaryList()) {
			for (VipSport sport : VipSportWebService.getSportListByYearMonth(month.getLabel())) {
				VipSportWebService.deleteSport(sport.getId());
			}
		}
	}

	/** Sends a finished session of today: type 1 walk, 2 run, 3 cycle; metres, seconds, kcal. */
	static VipSport add(String id, int type, int meters, int seconds, float calories) {
		// Saved now, so the session falls in today and the current month.
		return add(id, type, meters, seconds, calories, DateUtil.getCurrentDateTime());
	}

	/** The same, saved at time (yyyy-MM-dd HH:mm:ss). */
	static VipSport add(String id, int type, int meters, int seconds, float calories, String time) {
		VipSport sport = new VipSport();
		sport.setId(id);
		sport.setSportType(type);
		sport.setSportDistance(meters);
		sport.setSportTotalTime(seconds);
		// Move time equals total time: the session has no pauses.
		sport.setSportMoveTime(seconds);
		sport.setCalories(calories);
		sport.setSaveTime(time);
		sport.setStartTime(time);
		sport.setAddress("南山");
		// Sent as the JSON of getMapObject, the same body a finished run sends.
		if (!VipSportWebService.add(new JSONObject(sport.getMapObject()).toString())) {
			// Fails here, not later in an assert that would hide why.
			throw new AssertionError("not saved");
		}
		return sport;
	}
}
