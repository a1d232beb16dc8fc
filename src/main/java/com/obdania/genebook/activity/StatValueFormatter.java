/*
 * Maps a stat label to a value and unit pair for the detail screen, reading from the activity's
 * current sport. Unknown labels, or a null sport, give two empty strings. Time and pace values
 * carry no unit.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.PathSplitter;

class StatValueFormatter implements PathSplitter {
	@Override
	public String[] split(String label) {
		// These empty defaults are returned for any label that none of the branches below matches.
		String value = "";
		String unit = "";

		if (activity.sport != null) {
			if ("总距离".equals(label)) {
				value = activity.sport.getSportDistanceKilo() + "";
				unit = "km";
			} else if ("总时间".equals(label)) {
				value = DateTimeUtil.formatShortDuration(activity
						.sport.getSportTotalTime());
			} else if ("移动时间".equals(label)) {
				// A move time of 0 shows "-" instead of a formatted zero duration.
				if (activity.sport.getSportMoveTime() != 0) {
					value = DateTimeUtil.formatShortDuration((int) activity.sport
							.getSportMoveTime());
				} else {
					value = "-";
				}
			} else if ("平均速度".equals(label)) {
				value = activity.sport.getAverageSpeed() + "";
				unit = "km/h";
			} else if ("平均移动速度".equals(label)) {
				value = activity.sport.getMoveSpeed() + "";
				unit = "km/h";
			} else if ("配速".equals(label)) {
				value = activity.sport.getPace() + "";
			} else if ("瞬时速度".equals(label)) {
				value = "-";
			} else if ("热量消耗".equals(label)) {
				value = activity.sport.getCalories() + "";
				unit = "kcal";
			} else if ("海拔".equals(label)) {
				value = "-";
			} else if ("坡度".equals(label)) {
				value = "-";
			}
		}

		// 获取底部的数据，单位
		String[] result = { value, unit };

		return result;
	}

	StatValueFormatter(GeneBookSportDetailActivity activity) {
		this.activity = activity;
	}

	final GeneBookSportDetailActivity activity;
}
