/*
 * Shows and edits the current user's sport settings: wake mode, countdown timer, map choice, and
 * walk and run stride. Wake mode, timer and voice values live in a per-user "sport" preference
 * file, while the strides come from PedometerSettings over the user's base preference file.
 * onCreate fills the views from both stores and starts a fetch thread. Leaving through the back
 * key or back() runs saveSettings, which packs the current stored values into a DeviceSettings,
 * records the update time and starts an upload thread before the activity is removed.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pedometer.PedometerSettings;
import com.obdania.genebook.pojo.DeviceSettings;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.view.MySpinner;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

public class GeneBookMoreSportSetting extends GeneBookAbstrackActivity{
	/**
	 * Mirrors whether "operation_level" is "wake_up"; onCreate sets it from the stored value and
	 * eatmill flips it after each write, keeping it in step with the button image.
	 */
	private boolean wakeUp=false;
	private Button wakeButton;
	/**
	 * Spinner entries; index 1 is selected when isGoogleMap() is true, index 0 otherwise.
	 */
	public static String [] mapNames = new String []{"百度地图","谷歌地图"};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clearing the flag re-enables skip(), which sets it before launching a child screen, so
		// only one child screen starts until a result comes back.
		initialized=false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back goes through back(null), so settings are saved and uploaded before the activity is
		// removed; the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
		}
		return super.onKeyUp(keyCode, event);
	}
	TextView walkStrideView,runStrideView,timerView;
	Handler handler = new SportSettingHandler(this);
	PedometerSettings stride;
	int walkStride,runStride;
	SharedPreferences prefs;
	int timerSeconds;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_sport_setting);
		walkStrideView = (TextView)findViewById(R.id.walkStrideValue);
		runStrideView = (TextView)findViewById(R.id.runStrideValue);
		timerView = (TextView)findViewById(R.id.timer);
		wakeButton = (Button)findViewById(R.id.wakeAggressively);
		// Per-user file named by the username plus "sport"; it holds operation_level, timer and
		// isStopSpeak, the last written by the sound setting screen.
		prefs =getSharedPreferences(
				BaseService.getCurrentUsername() +"sport", MODE_PRIVATE);
		String operateLevel = prefs.getString("operation_level", "run_in_background");
		// Any stored value other than "wake_up", including the default "run_in_background", shows
		// the off image.
		if (operateLevel.equals("wake_up")) {
			wakeButton.setBackgroundResource(R.drawable.home_yongyao_on);
			wakeUp=true;
		}else {
			wakeButton.setBackgroundResource(R.drawable.home_yongyao_off);
			wakeUp=false;
		}
		// The countdown defaults to 3 seconds when never set; the dialog offers 1 to 10.
		timerSeconds = prefs.getInt("timer", 3);
		timerView.setText(timerSeconds+"秒");
		View mapSelectGroup = findViewById(R.id.mapSelectGroup);
		MySpinner mapSelect = (MySpinner)findViewById(R.id.mapSelect);
		boolean useGoogleMap = ((AppContext)getApplication()).isGoogleMap();
		mapSelect.setItems(mapNames);
		mapSelect.setOnSelectListener(new MapTypeChangeListener(this));
		if (useGoogleMap) {
			mapSelect.setSelection(1);
		}else {
			mapSelect.setSelection(0);
		}
		// The spinner is still filled and wired when the option is disabled; only its group is
		// removed from the layout.
		if (!((AppContext)getApplication()).isMapSelectEnabled()) {
			mapSelectGroup.setVisibility(View.GONE);
		}
		// Strides are kept in the user's base preference file, not the "sport" file, and are read
		// through PedometerSettings.
		final SharedPreferences basePref = getSharedPreferences(BaseService.getCurrentUsername(), MODE_PRIVATE);
	    stride = new PedometerSettings(basePref);
		runStride  = (int) stride.getRunStep();
		walkStride  = (int) stride.getWalkStep();
		walkStrideView.setText(walkStride+"厘米");
		runStrideView.setText(runStride+"厘米");
		// Fetching runs on SportSettingFetchThread, so onCreate returns without waiting for it.
		startStepLoading();
	}
	private void startStepLoading(){
		Thread thread = new SportSettingFetchThread(this);
		thread.start();
	}
	public void skip(View view){
		if (!initialized) {
			initialized=true;
		}else {
			return;
		}
		// Request code 1 is map download and 2 is sound setting; any other view id launches
		// nothing but still leaves the flag set.
		switch (view.getId()) {
		case R.id.mapSkip:
			startActivityForResult(new Intent(this,GeneBookMoreMapDownload.class), 1);
			break;
		case R.id.soundSkip:
			startActivityForResult(new Intent(this,GeneBookMoreSportSoundSetting.class), 2);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * Rereads strides from PedometerSettings and the timer from prefs at save time instead of
	 * using the fields, so whatever those stores hold then is what gets uploaded.
	 */
	private void saveSettings(){
		DeviceSettings settings = new DeviceSettings();
		int runStride = (int) stride.getRunStep();
		int walkStride = (int) stride.getWalkStep();
		int timer = prefs.getInt("timer", 3);
		settings.setRunSize(runStride);
		settings.setWalkSize(walkStride);
		settings.setCountDown(timer);
		long time = System.currentTimeMillis();
		settings.setUpdateTime(System.currentTimeMillis());
		boolean isStopSpeak = Boolean.valueOf(prefs.getBoolean("isStopSpeak", false));
		if (isStopSpeak) {
			settings.setVoice("2");//2无效
		}else {
			settings.setVoice("1");//1有效
		}
		// The update time is stored locally before the upload starts, and the upload itself runs
		// off the UI thread.
		prefs.edit().putLong("sportSettingUpdateTime", time).commit();
			Thread thread = new SportSettingUploadThread(this,settings);
			thread.start();
		
	}
	public void eatmill(View view){
		// Each tap flips the mode and commits it at once, so the choice persists even if back is
		// never pressed.
		if (wakeUp) {
			view.setBackgroundResource(R.drawable.home_yongyao_off);
			prefs.edit().putString("operation_level", "run_in_background").commit();
		}else {
			view.setBackgroundResource(R.drawable.home_yongyao_on);
			prefs.edit().putString("operation_level", "wake_up").commit();
		}
		wakeUp=!wakeUp;
	}
	@Override
	public void back(View view) {
		saveSettings();
		removeActivity();
	}
	/**
	 * Builds a one-wheel picker; the clicked view's id picks the title, range and confirm
	 * listener, and the wheel index is the value minus the range's lower bound.
	 */
	public void valueDialog(View view) {
		dialog = new Dialog(this);
		dialog.setTitle("");
		// Android requires window features to be requested before content is set, which happens at
		// the end of this method.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.genebook_baseinfo_data_adddialog, null);
		TextView title = (TextView)layout.findViewById(R.id.btn_datetime_title);
		WheelView wv = (WheelView)layout.findViewById(R.id.firstValue);
	    wv.setCyclic(true);
	    LinearLayout skiped = (LinearLayout)layout.findViewById(R.id.btn_sure);
	    LinearLayout back = (LinearLayout)layout.findViewById(R.id.btn_cancel);
	    // Cancel only closes the dialog; nothing is stored.
	    back.setOnClickListener(new DismissDialogClickListener(this));
	    switch (view.getId()) {
			case R.id.timer:
				{
					title.setText("选择倒计时时间");
					NumericWheelAdapter adapter = new NumericWheelAdapter(1,10);
					wv.setAdapter(adapter);
					// Index 0 is 1 second, so a stored 3 becomes index 2; the mapping only works
					// for values from 1 to 10.
					wv.setCurrentItem(timerSeconds-1);
					skiped.setOnClickListener(new TimerWheelConfirmListener(this, wv));
				}
				
				break;
			case R.id.runStrideValue:
			{
				title.setText("选择跑步步幅");
				NumericWheelAdapter adapter = new NumericWheelAdapter(10,100);
				wv.setAdapter(adapter);
				// Range 10 to 100 cm, so a stride of 65 becomes index 55.
				wv.setCurrentItem(runStride-10);
				skiped.setOnClickListener(new SecondWheelConfirmListener(this, wv));
			}
			break;
		case R.id.walkStrideValue:
			{
				title.setText("选择步行步幅");
			NumericWheelAdapter adapter = new NumericWheelAdapter(10,100);
			wv.setAdapter(adapter);
			wv.setCurrentItem(walkStride-10);
			skiped.setOnClickListener(new DistanceWheelConfirmListener(this, wv));
		}	
			break;
		default:
			break;
		}
		dialog.setContentView(layout);
		dialog.show();
	}
	
}
