package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dao.WaterDao;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.GeneBookIndicesView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 饮水提醒详情：从饮水通知或饮食首页打开，显示今天已喝的每一杯和之后的提醒时间，
 * 可以直接记录一杯（按提醒设置里的杯子）。
 */
public class GeneBookDietNotifyViewActivity extends GeneBookAbstrackActivity {

	/** 饮水、提醒设置 */
	SharedPreferences prefs;

	/** 今天已喝 / 目标 */
	GeneBookIndicesView indicesView;

	/** 杯子一行 */
	private LinearLayout cupLayout;

	/** 每个杯子的布局参数 */
	LinearLayout.LayoutParams itemParams;

	/** 已显示的饮水记录的时间戳 */
	List<Long> timeStamps = new ArrayList<Long>();

	/** 今天的目标饮水量（ml） */
	int todayTotal = 0;

	/** 今天已喝的水量（ml） */
	int waterTotal = 0;

	/** 已喝的杯子数，它们排在提醒时间之前 */
	private int drunkCups = 0;

	private int[] cupImages = { R.drawable.diet_smallcup_b, R.drawable.diet_middlecup_b,
			R.drawable.diet_bigcup_b };

	private int[] cupGrayImages = { R.drawable.diet_smallcup_gray_b,
			R.drawable.diet_middlecup_gray_b, R.drawable.diet_bigcup_gray_b };

	/**
	 * Returns 0 for text that is not a whole number.
	 */
	int parseIntSafe(String value) {
		int result = 0;
		try {
			result = Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 提醒设置里的杯子：1 小杯，2 中杯，3 大杯 */
	private int notifyCupIndex() {
		int cup = prefs.getInt("notifyCup", 2);
		// The default 2 is the middle cup (index 1). Values outside 1–3 fall back to the small
		// cup.
		return (cup < 1 || cup > 3) ? 1 : cup - 1;
	}

	/**
	 * Adds one cup to the row. State 0 is a drink already recorded, shown in colour and kept in
	 * time order before the reminder slots; state -1 is a reminder still to come, shown grey at
	 * the end. time is "HH:mm".
	 */
	void addCupView(LinearLayout.LayoutParams params, String time, int state) {
		TextView cupView = new TextView(this);
		cupView.setLayoutParams(params);
		cupView.setGravity(Gravity.CENTER_HORIZONTAL);
		cupView.setText(time);
		cupView.setTag(time);
		// Reminder cups always go to the end of the row.
		int index = cupLayout.getChildCount();
		if (state == 0) {
			cupView.setCompoundDrawablesWithIntrinsicBounds(0, cupImages[notifyCupIndex()], 0, 0);
			index = 0;
			// Plain string comparison works because "HH:mm" is zero-padded. Equal times go after
			// the cups already there. Example: drunk "08:30" and "10:00", new "09:15" gives index
			// 1.
			while (index < drunkCups
					&& ((String) cupLayout.getChildAt(index).getTag()).compareTo(time) <= 0) {
				index++;
			}
			drunkCups++;
		} else {
			cupView.setCompoundDrawablesWithIntrinsicBounds(0, cupGrayImages[notifyCupIndex()], 0, 0);
		}
		cupLayout.addView(cupView, index);
	}

	/**
	 * Shows the server's drinks of today that are not stored locally (dayWaterDetail has already
	 * been stripped of those), and takes the server's daily upper limit as the target.
	 */
	void parseWaterData(JSONObject result) {
		JSONArray details = result.optJSONArray("dayWaterDetail");
		if (details != null) {
			for (int i = 0; i < details.length(); i++) {
				WaterRecord record = new WaterRecord();
				record.fromJson(details.getJSONObject(i));
				// Timestamps already shown are skipped, so a repeated parse does not count a drink
				// twice in waterTotal.
				if (timeStamps.contains(record.getTimeStamp())) {
					continue;
				}
				// timeText is "yyyy-MM-dd HH:mm:ss"; the cup shows HH:mm
				String time = record.getTimeText().split(" ")[1];
				// Example: "09:15:30" becomes "09:15".
				addCupView(itemParams, time.substring(0, time.lastIndexOf(":")), 0);
				timeStamps.add(record.getTimeStamp());
				waterTotal += record.getWaterAmount();
			}
		}
		if (result.has("toDaySumUpper")) {
			// The server's limit replaces the local target only when the reply has one.
			todayTotal = result.optInt("toDaySumUpper");
		}
		indicesView.setIntake(waterTotal, todayTotal);
	}

	/**
	 * Records one cup of the reminder's cup size now. Like a drink added on the water screen it
	 * is stored locally with status 1 and no cup id, and is uploaded with the next sync.
	 */
	void saveCupRecord() {
		int cupIndex = notifyCupIndex();
		// Cup sizes in ml, with 100, 300 and 500 as defaults.
		int[] cupSizes = { prefs.getInt("smallCup", 100), prefs.getInt("middleCup", 300),
				prefs.getInt("bigCup", 500) };
		Date now = new Date();
		WaterRecord record = new WaterRecord();
		record.setCustomerId(BaseService.customerIdParam.getValue().toString());
		record.setCupType(cupIndex + 1);
		record.setWaterAmount(cupSizes[cupIndex]);
		record.setStatus(1);
		record.setTimeStamp(now.getTime());
		record.setTimeText(DateUtil.formatTimestamp(now.getTime()));
		record.setCupId("");
		WaterDao waterDao = WaterDao.getInstance(this);
		try {
			// release() is in finally, so the DAO is released even when the insert throws.
			record.setRowId(waterDao.insert2(record));
		} finally {
			waterDao.release();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_notify_view);
		prefs = AppContext.getInstance().getDrinkPreferences();
		indicesView = (GeneBookIndicesView) findViewById(R.id.waterIndices);
		cupLayout = (LinearLayout) findViewById(R.id.cupLayout);
		itemParams = new LinearLayout.LayoutParams(dpToPx(56), ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.back).setOnClickListener(new NotifyBackClickListener(this));
		findViewById(R.id.addWater).setOnClickListener(new AddWaterClickListener(this));

		// The local target is shown first. parseWaterData may replace it with the server's
		// toDaySumUpper.
		todayTotal = prefs.getInt("waterIntake", 0);
		indicesView.setIntake(waterTotal, todayTotal);

		// today's records of the current customer
		new WaterDetailLoadTask(this).execute(BaseService.customerIdParam.getValue().toString(),
				DateTimeUtil.getCurrentDate());
	}
}
