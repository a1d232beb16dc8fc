/*
 * Shows one day's sleep summary and chart, with day navigation and sharing. loadSleepData disables
 * navigation, shows a progress dialog and starts SleepDataTask for currentDate. showSleepData then
 * fills the texts and chart and re-enables the buttons. saveSleepData and getCachedSleep keep
 * per-day data in the user preferences under a key taken from currentDate. onResume chooses
 * between the data layout and a prompt to bind an account.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.PartnerToken;
import com.obdania.genebook.service2.PartnerTokenService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.GeneBookSleepView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookSleepActivity extends GeneBookAbstrackActivity implements View.OnClickListener {
	
	private LinearLayout noneLayout;
	private LinearLayout dataLayout;
	private TextView bindNowText;
	private TextView dateText;
	private TextView sleepText;
    private TextView deepSleepText;
    private TextView lightSleepText;
    private TextView wakeUpText;
    private TextView startText;
    private TextView endText;
	private ImageView nextDayButton;
	private ImageView prevDayButton;
	/**
	 * The day on display; onClick moves it by one day, and the cache key and the labels are taken
	 * from it.
	 */
	private Calendar currentDate;
	/**
	 * Scratch calendar used only to label the start of the sleep window.
	 */
	private Calendar previousDate;
	private SharedPreferences prefs;
	
	private GeneBookSleepView sleepView;
	ImageView shareButton;
	private ShareHelper shareHelper;
	
	/**
	 * prevDayButton, which onClick wires to move one day forward, is disabled on today's date, so
	 * navigation stops at today.
	 */
	void showSleepData(JSONObject json) {
		dialog.dismiss();
		if (DateUtils.isToday(currentDate.getTime().getTime())) {
			prevDayButton.setEnabled(false);
		} else {
			prevDayButton.setEnabled(true);
		}
		nextDayButton.setEnabled(true);
    	// Labels the window as noon of the previous day to noon of the shown day.
    	endText.setText(DateUtil.formatShortDate(currentDate.getTime(), "日") + " 12:00 PM");
    	previousDate.setTime(currentDate.getTime());
    	previousDate.add(Calendar.DAY_OF_YEAR, -1);
    	startText.setText(DateUtil.formatShortDate(previousDate.getTime(), "日") + " 12:00 PM");
    	
		if (json != null) {
			int totalMinuets = json.optInt("totalMinutes");
			int lightMinuets = json.optInt("lightMinutes");
			int deepMinuets = json.optInt("deepMinutes");
			sleepText.setText(formatMinutes(totalMinuets));
            deepSleepText.setText(formatMinutes(deepMinuets));
            lightSleepText.setText(formatMinutes(lightMinuets));
            // Awake time is the remainder: total 480, deep 120 and light 300 give 60.
            int weakupMinuets = totalMinuets - deepMinuets - lightMinuets;
            wakeUpText.setText(formatMinutes(weakupMinuets));
            // The detail is a JSON array string of integers for the chart; a parse failure is
            // printed and leaves the chart unchanged.
            String detail = json.optString("detail");
            try {
				JSONArray array = JSONArray.fromString(detail);
				if (array != null) {
					List<Integer> values = new ArrayList<Integer>();
					for (int i = 0; i < array.length(); i++) {
						values.add(array.optInt(i));
					}
					sleepView.setSleepData(values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no data, every text shows 0' and the chart is cleared.
			sleepText.setText(formatMinutes(0));
			deepSleepText.setText(formatMinutes(0));
			lightSleepText.setText(formatMinutes(0));
			wakeUpText.setText(formatMinutes(0));
			sleepView.setSleepData(null);
		}
	}
	
	/**
	 * Example: 135 gives "2h15'" and 45 gives "45'"; the hour part is shown only from 60 minutes
	 * up.
	 */
	private String formatMinutes(int minutes) {
		int hour = minutes/60;
		if (hour > 0) {
			return hour + "h" + (minutes % 60) + "'";
		} else {
			return (minutes % 60) + "'";
		}
	}
	
	/**
	 * Both navigation buttons stay disabled until showSleepData runs.
	 */
	private void loadSleepData() {
		nextDayButton.setEnabled(false);
		prevDayButton.setEnabled(false);
		showDialog(DIALOG_PROCESS);
    	dateText.setText(DateUtil.formatDate(currentDate.getTime(), "yyyy年MM月dd日"));
    	new SleepDataTask(this).execute(DateUtil.formatDateDay(currentDate.getTime()));
    }
	
	/**
	 * commit writes the data to the preferences before returning.
	 */
	void saveSleepData(String sleepData) {
		prefs.edit().putString(getSleepKey(), sleepData).commit();
	}
	
	final String getCachedSleep() {
		return prefs.getString(getSleepKey(), "");
	}
	
	private String getSleepKey() {
		return "sleep-" + DateUtil.formatDateDay(currentDate.getTime());
	}
	
	/**
	 * True if any stored partner token has type "1"; an empty account list returns false without
	 * parsing.
	 */
	private boolean hasBoundAccount() {
		String acountList = prefs.getString("acountList", "");
		if (!acountList.equals("")) {
			List<PartnerToken> list = PartnerTokenService.parsePartnerTokens(acountList);
			for (PartnerToken pt : list) {
				if (pt.getType().equals(String.valueOf(1))) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://回退
			removeActivity();
			break;
		case R.id.share:
			share();
			break;
		case R.id.bindNow:
			Intent intent = new Intent();
			intent.setClass(this, GeneBookAcountsActivity.class);
			startActivity(intent);
			break;
		case R.id.diet_list_yestoday:
			currentDate.add(Calendar.DAY_OF_YEAR, 1);
			loadSleepData();
			break;
		case R.id.diet_list_next_day:
			currentDate.add(Calendar.DAY_OF_YEAR, -1);
			loadSleepData();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.genebook_acount_codoonsleep);
		prefs = AppContext.getInstance().getUserPreferences();
		currentDate = Calendar.getInstance();
		previousDate = Calendar.getInstance();
		currentDate.setTime(new Date());
		//初始化控件
		dateText = (TextView) findViewById(R.id.diet_list_head);
		sleepText = (TextView) findViewById(R.id.sleep);
		deepSleepText = (TextView) findViewById(R.id.dsleep);
		lightSleepText = (TextView) findViewById(R.id.lsleep);
		wakeUpText = (TextView) findViewById(R.id.weakup);
		startText = (TextView) findViewById(R.id.start);
		endText = (TextView) findViewById(R.id.end);
		noneLayout = (LinearLayout) findViewById(R.id.none);
		dataLayout = (LinearLayout) findViewById(R.id.datas);
		bindNowText = (TextView) findViewById(R.id.bindNow);
		prevDayButton = (ImageView) findViewById(R.id.diet_list_yestoday);
		nextDayButton = (ImageView) findViewById(R.id.diet_list_next_day);
		sleepView = (GeneBookSleepView) findViewById(R.id.sleepView);
		shareButton = (ImageView) findViewById(R.id.share);
		
		findViewById(R.id.back).setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		prevDayButton.setOnClickListener(this);
		bindNowText.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		shareHelper = new ShareHelper(this);
		loadSleepData();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		dialog = super.onCreateDialog(id);
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
		// The dialog can be dismissed neither by a touch outside nor by the back key.
		dialog.setCancelable(false);
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();//消除所有图片
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without a bound partner account the screen offers binding instead of the sleep data.
		boolean bound = hasBoundAccount();
		noneLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
		dataLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Shares a screenshot with the shown date; the share button is disabled and ButtonEnabler is
	 * posted to run after 3000 ms.
	 */
	public void share() {//分享
		shareButton.setEnabled(false);
		String imagePath = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		shareHelper.share("HMS 睡眠记录",
			"我用HMS记录了" + dateText.getText() + "的睡眠状况", imagePath);
		new Handler().postDelayed(new ButtonEnabler(this), 3000); 
	}
}
