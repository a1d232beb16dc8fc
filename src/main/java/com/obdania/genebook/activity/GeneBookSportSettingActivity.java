/*
 * Lets the user set up a sport session: environment, sport type, optional time, distance and
 * calorie targets, and a route plan. onCreate binds the views and listeners, restores the last
 * choices from per-user SharedPreferences and starts location tracking. restoreSettings takes its
 * targets from the day's remaining calorie budget in GeneBookSportActivity's static fields when
 * there is one, and otherwise from the stored values. The targets can then be edited in
 * valueDialog's wheel picker, and a route comes back from the route screen under request code 3.
 * startSport stops location, saves everything and shows a countdown dialog before the run starts.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.MySpinner;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GeneBookSportSettingActivity extends GeneBookAbstrackActivity {
	private SharedPreferences preferences;
	/**
	 * Bounds for the NumericWheelAdapter pickers in valueDialog. A value's wheel index is the
	 * value minus its minimum, so value 1 sits at index 0 and 9999 at index 9998.
	 */
	private int minChallengeDistance = 1;
	private int maxChallengeDistance = 9999;
	private int minChallengeTime = 1;
	private int maxChallengeTime = 9999;
	private int minChallengeCalories = 1;
	private int maxChallengeCalories = 9999;
	/**
	 * isEditingRoute turns true once showRoutePlan displays a plan and is sent as "isEdit".
	 * useLibrary is sent as "isUseLibrary" and is reset to false right after, so it affects only
	 * the next routePlan call.
	 */
	boolean isEditingRoute = false;
	boolean useLibrary = false;
	public static String[] environmentNames = { "室外", "室内" };
	/**
	 * The order of these names sets the indices saved as "sportType" and "sportEnvironment". The
	 * same sport index picks a slot in estimatedTimes and estimatedCalories and the speed used in
	 * showRoutePlan.
	 */
	public static String[] sportTypeNames = { "步行", "跑步", "骑车", "爬山" };
	public static String[] simpleSportTypeNames = { "步行", "跑步" };
	MySpinner environmentSpinner;
	MySpinner sportTypeSpinner;
	ViewGroup timeLayout;
	ViewGroup distanceLayout;
	ViewGroup caloriesLayout;
	CheckBox timeCheckBox;
	CheckBox distanceCheckBox;
	CheckBox caloriesCheckBox;
	TextView timeValueView;
	TextView distanceValueView;
	TextView caloriesValueView;
	private static final int TIME_ADVICE_THRESHOLD = 3 * 60;// 时间推荐值
	private static final int DISTANCE_ADVICE_THRESHOLD = 30000 / 1000;// 距离推荐值(千米)
	private static final int CALORIES_ADVICE_THRESHOLD = 2000;// 热量推荐值
	private TextView timeAdviceView;
	private TextView distanceAdviceView;
	private TextView caloriesAdviceView;
	/**
	 * Set only in restoreSettings, to the remaining calories (target minus taken), not to a time.
	 */
	private int sportDuration;
	/*** 路线规划 ****/
	View routePlanLayout;
	TextView myLocationView;
	ViewGroup myRoutePlanLayout;
	private ImageView myRoutePlanImage;
	TextView myRoutePlanContentView;
	TextView emptyView;
	ViewGroup loadingBackground;
	ListView recommendRouteList;
	Button routePlanButton;
	RoutePlanAdapter routePlanAdapter;
	List<RoutePlan> routePlans = new ArrayList<RoutePlan>();
	RoutePlan selectedRoutePlan;
	/**
	 * Both arrays are indexed like sportTypeNames (0 walk, 1 run, 2 cycle, 3 climb).
	 * estimatedTimes holds minutes and estimatedCalories holds distances in km.
	 */
	int[] estimatedTimes = new int[4];
	int[] estimatedCalories = new int[4];
	/* 定位相关 */
	com.obdania.genebook.map.LocationHelper mapHelper;
	Handler handler;
	int routeLoadPageIndex = 0;
	int challengeDistance;
	int challengeCalories;
	int challengeTime;

	public GeneBookSportSettingActivity() {
		super();
		// Created in the constructor so the handler already exists when RoutePlanLoadThread posts
		// its results to it.
		handler = new RouteLoadHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name is the current username plus "sport", so each account keeps its own
		// settings. It must be set before restoreSettings reads it.
		preferences = getSharedPreferences(
				BaseService.getCurrentUsername() + "sport", Context.MODE_PRIVATE);
		setContentView(R.layout.genebook_sport_setting1);

		environmentSpinner = (MySpinner) this.findViewById(R.id.sportE);
		sportTypeSpinner = (MySpinner) this.findViewById(R.id.sportT);
		timeLayout = (ViewGroup) this.findViewById(R.id.timell);
		distanceLayout = (ViewGroup) this.findViewById(R.id.distancell);
		caloriesLayout = (ViewGroup) this.findViewById(R.id.caloriesll);
		timeCheckBox = (CheckBox) this.findViewById(R.id.timeCheck);
		distanceCheckBox = (CheckBox) this.findViewById(R.id.distanceCheck);
		caloriesCheckBox = (CheckBox) this.findViewById(R.id.caloriesCheck);
		timeValueView = (TextView) this.findViewById(R.id.timeValue);
		distanceValueView = (TextView) this.findViewById(R.id.distanceValue);
		caloriesValueView = (TextView) this.findViewById(R.id.caloriesValue);
		timeAdviceView = (TextView) this.findViewById(R.id.timeAdvice);
		distanceAdviceView = (TextView) this.findViewById(R.id.distanceAdvice);
		caloriesAdviceView = (TextView) this.findViewById(R.id.caloriesAdvice);
		routePlanLayout = this.findViewById(R.id.routePlanll);
		myLocationView = (TextView) this.findViewById(R.id.myLocation);
		myRoutePlanLayout = (ViewGroup) this.findViewById(R.id.myRoutePlan);
		myRoutePlanLayout.setOnClickListener(new RoutePlanStartListener(this));
		myRoutePlanImage = (ImageView) this
				.findViewById(R.id.myRoutePlanImg);
		myRoutePlanContentView = (TextView) this
				.findViewById(R.id.myRoutePlanContent);
		loadingBackground = (ViewGroup) this
				.findViewById(R.id.homeLoadingBg);
		emptyView = (TextView) this.findViewById(R.id.empty);
		recommendRouteList = (ListView) this
				.findViewById(R.id.recommentRoutePlanList);
		recommendRouteList.setOnItemClickListener(new RoutePlanItemClickListener(this));
		routePlanButton = (Button) this.findViewById(R.id.routePlanButton);
		routePlanAdapter = new RoutePlanAdapter(this);
		recommendRouteList.setAdapter(routePlanAdapter);
		// Listeners are bound before restoreSettings, so its setChecked calls reach the toggle
		// listeners. Location starts last, once views and values are ready.
		bindListeners();
		restoreSettings();
		initMapHelper();

	}

	private void bindListeners() {
		timeCheckBox
				.setOnCheckedChangeListener(new ChallengeTimeToggleListener(this));
		distanceCheckBox
				.setOnCheckedChangeListener(new ChallengeDistanceToggleListener(this));
		caloriesCheckBox
				.setOnCheckedChangeListener(new ChallengeCaloriesToggleListener(this));
		environmentSpinner.setItems(environmentNames);
		environmentSpinner
				.setOnSelectListener(new EnvironmentChangeListener(this));
		sportTypeSpinner.setItems(sportTypeNames);
		sportTypeSpinner.setOnSelectListener(new ChallengePresetListener(this));
	}
	
	private void initMapHelper(){
		mapHelper = new com.obdania.genebook.map.LocationHelper(this);
		mapHelper.setAddressCallback(new AddressTextCallback(this));
		// Location fixes go to AMapLocationHandler and resolved addresses to AddressTextCallback.
		mapHelper.startLocation(new AMapLocationHandler(this));
	}

	public void restoreSettings() {
		boolean isChallengeTime;
		boolean isChallengeDistance;
		boolean isChallengeCalories;
		// Both indices default to 0 (outdoor, walking) when nothing has been saved.
		int type = preferences.getInt("sportEnvironment", 0);
		environmentSpinner.setSelection(type);
		type = preferences.getInt("sportType", 0);
		// -1 skips the selection and leaves the spinner as it is.
		if (type != -1) {
			sportTypeSpinner.setSelection(type);
		}
		isChallengeTime = preferences.getBoolean("isChallengeTime", false);
		isChallengeDistance = preferences.getBoolean("isChallengeDistance",
				false);
		isChallengeCalories = preferences.getBoolean("isChallengeCalories",
				false);
		// These only show layouts. A layout already visible is not hidden here when its flag is
		// false.
		if (isChallengeTime) {
			timeLayout.setVisibility(View.VISIBLE);
		}
		if (isChallengeDistance) {
			distanceLayout.setVisibility(View.VISIBLE);
		}
		if (isChallengeCalories) {
			caloriesLayout.setVisibility(View.VISIBLE);
		}
		timeCheckBox.setChecked(isChallengeTime);
		distanceCheckBox.setChecked(isChallengeDistance);
		caloriesCheckBox.setChecked(isChallengeCalories);
		
        // Only runs while the day's calorie target is not yet met (target minus taken is above
        // zero) and a weight is known; otherwise the stored challenge values are restored below. A
        // weight of "0" would make every divisor zero, and the float quotient then cast to int
        // saturates at Integer.MAX_VALUE.
        if (GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories > 0
                && GeneBookSportActivity.currentWeight != null && GeneBookSportActivity.currentWeight.length() > 0) {
            //行走的挑战时长分钟
            int timeOfWalk = (int) (((GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories) / (3.5F * Float.parseFloat(GeneBookSportActivity.currentWeight))) * 60);
            //跑步的挑战时长分钟
            int timeRun = (int)(((GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories) / (6F * Float.parseFloat(GeneBookSportActivity.currentWeight))) * 60);
            //骑车的挑战时长分钟
            int timeCycling = (int) (((GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories) / (3.5F * Float.parseFloat(GeneBookSportActivity.currentWeight))) * 60);
            //爬山的挑战时长分钟
            int timeClimbing = (int) (((GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories) / (6.3F * Float.parseFloat(GeneBookSportActivity.currentWeight))) * 60);
            //行走的挑战距离千米
            int distanceOfWalk = (new BigDecimal((timeOfWalk * 3.9F) / 60)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            //跑步的挑战距离千米
            int distanceOfRun = (new BigDecimal((timeRun * 5F) / 60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            //骑车的挑战距离千米
            int distanceOfCy = (new BigDecimal((timeCycling * 8.7F) / 60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            //爬山的挑战距离千米
            int distanceOfClimb = (new BigDecimal((timeClimbing * 3.0F) / 60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            // With 630 kcal left and a weight of "60": walking gives 630/(3.5*60)*60 = 180 min and
            // running 630/(6*60)*60 = 105 min. The distances are 180*3.9/60 = 11.7, rounded
            // half-up to 12 km, and 105*5/60 = 8.75, rounded to 9 km.
            estimatedTimes[0] = timeOfWalk;
            estimatedTimes[1] = timeRun;
            estimatedTimes[2] = timeCycling;
            estimatedTimes[3] = timeClimbing;

            // This array receives the rounded distances in km, one per sport index.
            estimatedCalories[0] = distanceOfWalk;
            estimatedCalories[1] = distanceOfRun;
            estimatedCalories[2] = distanceOfCy;
            estimatedCalories[3] = distanceOfClimb;
            // The targets then come from the restored sport index. Running (index 1) in the
            // example above gives 105 min, 9 km and 630 kcal.
            sportDuration = GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories;
            //时间,
            challengeTime  = estimatedTimes[type];
            //距离,
            challengeDistance = estimatedCalories[type];
            //热量
            challengeCalories = sportDuration;
        }else {
			// Fallback to the last saved targets, which are 0 if never saved. All four slots get
			// the same value, so every sport type shows the same targets.
			challengeTime = preferences.getInt("challengeTimeValue",0);
			challengeDistance = preferences.getInt("challengeDistanceValue",0);
			challengeCalories = preferences.getInt("challengeCaloriesValue",0);
			estimatedTimes[0] = challengeTime;
			estimatedTimes[1] = challengeTime;
			estimatedTimes[2] = challengeTime;
			estimatedTimes[3] = challengeTime;
			estimatedCalories[0] = challengeDistance;
			estimatedCalories[1] = challengeDistance;
			estimatedCalories[2] = challengeDistance;
			estimatedCalories[3] = challengeDistance;
		}
		// Units are minutes, kilometres and kilocalories, the same units the advice thresholds
		// use.
		timeValueView.setText(challengeTime + "分钟");
		distanceValueView.setText(challengeDistance + "千米");
		caloriesValueView.setText(challengeCalories + "千卡");
		// Each advice label shows only above its threshold. 180 minutes is not above 180, so the
		// time advice stays hidden in the walking example.
		updateTimeAdvice(challengeTime);
		updateDistanceAdvice(challengeDistance);
		updateCaloriesAdvice(challengeCalories);
	}

	void updateTimeAdvice(int level) {
		if (level > TIME_ADVICE_THRESHOLD) {
			timeAdviceView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so the row layout does not
			// shift.
			timeAdviceView.setVisibility(View.INVISIBLE);
		}
	}

	final void updateDistanceAdvice(int level) {
		if (level > DISTANCE_ADVICE_THRESHOLD) {
			distanceAdviceView.setVisibility(View.VISIBLE);
		} else {
			distanceAdviceView.setVisibility(View.INVISIBLE);
		}
	}

	final void updateCaloriesAdvice(int level) {
		if (level > CALORIES_ADVICE_THRESHOLD) {
			caloriesAdviceView.setVisibility(View.VISIBLE);
		} else {
			caloriesAdviceView.setVisibility(View.INVISIBLE);
		}
	}

	public void saveSettings() {
		// Writes every key restoreSettings reads. commit() writes synchronously, so the values are
		// stored before startSport goes on.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sportType", sportTypeSpinner.getSelectedIndex());
		editor.putInt("sportEnvironment", environmentSpinner.getSelectedIndex());

		editor.putBoolean("isChallengeTime", timeCheckBox.isChecked());
		editor.putBoolean("isChallengeDistance", distanceCheckBox.isChecked());
		editor.putBoolean("isChallengeCalories", caloriesCheckBox.isChecked());
		editor.putInt("challengeTimeValue", challengeTime);
		editor.putInt("challengeDistanceValue", challengeDistance);
		editor.putInt("challengeCaloriesValue", challengeCalories);
		editor.commit();
	}

	public boolean isGpsEnabled() {
		// Only the GPS provider is checked. Network-based location being on does not make this
		// true.
		LocationManager locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);
		boolean enabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return enabled;
	}

	/**
	 * 删除预设路线
	 */
	public void deleteMyRoute(View v) {
		// The DIALOG_LOADING id is reused for the delete-confirmation dialog built in
		// onCreateDialog. Activity's managed dialogs create it once and reuse it afterwards.
		this.showDialog(DIALOG_LOADING);
	}

	/**
	 * 打开系统设置中的“位置信息服务”的界面
	 */
	public void openLocationSettings() {
		Intent callGPSSettingIntent = new Intent();
		callGPSSettingIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		callGPSSettingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 2. onActivityResult takes no action for it.
		startActivityForResult(callGPSSettingIntent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 passes this screen's result on to the caller and closes the screen.
			setResult(resultCode, data);
			removeActivity();
			break;
		case 2:
			break;
		case 3:
			// Request code 3 comes from routePlan(). A successful result carries the chosen plan
			// as the Serializable extra "routePlan".
			if (resultCode == RESULT_OK) {
				RoutePlan routePlan = (RoutePlan) data
						.getSerializableExtra("routePlan");
				showRoutePlan(routePlan);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int mDialogFlag) {
		if (mDialogFlag == DIALOG_LOADING) {
			// The button labels are crossed: the positive slot shows R.string.negative with
			// EmptyDialogClickListener, and the negative slot shows R.string.positive with
			// ClearRoutePlanListener. Deletion is therefore wired to the negative button.
			dialog = new AlertDialog.Builder(this)
					.setTitle("删除预设路线")
					.setMessage(getResources().getString(R.string.isdelete))
					.setPositiveButton(
							getResources().getString(R.string.negative),
							new EmptyDialogClickListener(this))
					.setNegativeButton(
							getResources().getString(R.string.positive),
							new ClearRoutePlanListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (mDialogFlag == 1) {
			// Id 1 is the GPS-disabled prompt. "去设置" on the negative button goes to
			// ConfirmDialogListener.
			dialog = new AlertDialog.Builder(this).setTitle("GPS已停用")
					.setMessage("Genebook HMS需要使用您的位置信息，请启用GPS")
					.setPositiveButton("关闭", new NoOpDialogListener(this))
					.setNegativeButton("去设置", new ConfirmDialogListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
		}
		// For any other id this returns whatever the inherited dialog field holds at that moment.
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// startSport also calls stopLocation, so it can run twice for one session.
		mapHelper.stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	void startRouteSearch(double[] loc) {
		// Only the first call, fed by a location fix, starts a RoutePlanLoadThread. Later fixes
		// are ignored while the flag stays set.
		if (!initialized) {
			initialized = true;
			new RoutePlanLoadThread(this, loc).start();
		}
	}

	public void routePlan(View v) {
		Intent intent = new Intent(GeneBookSportSettingActivity.this,
				GeneBookSportRouteActivity.class);
		// The routePlanButton opens the route screen for a new plan. Any other view, or null,
		// sends the currently selected plan along for editing.
		if (v == null || v.getId() != R.id.routePlanButton) {
			if (selectedRoutePlan != null) {
				intent.putExtra("routePlan", selectedRoutePlan);
			}
		}
		intent.putExtra("isEdit", isEditingRoute);
		intent.putExtra("isUseLibrary", useLibrary);
		useLibrary = false;
		// The chosen plan comes back in onActivityResult under request code 3.
		startActivityForResult(intent, 3);
	}

	public void showInfo(View v) {
		TextView text = new TextView(this);
		text.setText("根据系统当天推荐运动量剩余值计算、转换设定");
		text.setTextColor(Color.WHITE);
		text.setTextSize(15);
		final PopupWindow popupWindow = new PopupWindow(text,
				dpToPx(180), ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is 180dp wide and gets a background drawable so that, being focusable, it can
		// be dismissed by outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		text.setOnClickListener(new PopupDismissListener2(this,
				popupWindow));
		// Shifting 160dp to the left lines the popup up under the anchor.
		popupWindow.showAsDropDown(v, -dpToPx(160), 0);
		// showAsDropDown may place the popup above the anchor when there is no room below. The
		// arrow graphic is chosen after showing to match.
		if (popupWindow.isAboveAnchor()) {
			text.setBackgroundResource(R.drawable.weight_info_icon_);
		} else {
			text.setBackgroundResource(R.drawable.weight_info_icon);
		}
	}

	public void startSport(View v) {
		// Location is stopped and the settings are saved before the countdown, so the next visit
		// restores exactly what was shown.
		mapHelper.stopLocation();
		saveSettings();
		final Dialog dialog = new Dialog(this, R.style.ExamPopStyle);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be cancelled, so only the countdown flow can close it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.genebook_baseinfo_sport_dialog, null);
		TextView environmentView = (TextView) view
				.findViewById(R.id.environment);
		TextView sportTypeView = (TextView) view.findViewById(R.id.sportType);
		TextView timeView = (TextView) view.findViewById(R.id.timeValue);
		TextView distanceView = (TextView) view.findViewById(R.id.distanceValue);
		TextView caloriesView = (TextView) view.findViewById(R.id.caloriesValue);

		environmentView.setText("运动环境：" + environmentSpinner.getSelectedText().toString());
		sportTypeView.setText("运动方式：" + sportTypeSpinner.getSelectedText().toString());
		// The sport index is stored again under "exercise_type", a separate key from "sportType".
		preferences.edit().putInt("exercise_type", sportTypeSpinner.getSelectedIndex())
				.commit();
		if (!timeCheckBox.isChecked()) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText("挑战时间：" + challengeTime + "分钟");
		}
		if (!distanceCheckBox.isChecked()) {
			distanceView.setVisibility(View.GONE);
		} else {
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText("挑战距离：" + challengeDistance
					+ getString(R.string.unitDistance));
		}
		if (!caloriesCheckBox.isChecked()) {
			caloriesView.setVisibility(View.GONE);
		} else {
			caloriesView.setVisibility(View.VISIBLE);
			caloriesView.setText("挑战热量：" + challengeCalories + "千卡");
		}
		TextView timerView = (TextView) view.findViewById(R.id.time);

		// The countdown length comes from "timer", 3 seconds by default. CountdownThread posts
		// ticks to RunStartHandler, which updates timerView and handles the dialog.
		int ss = preferences.getInt("timer", 3);
		timerView.setText(ss + "");

		RunStartHandler handler = new RunStartHandler(this, timerView, dialog);
		CountdownThread t = new CountdownThread(this, ss,
				handler);
		t.start();

		dialog.setContentView(view);
		dialog.show();
	}

	public void valueDialog(final View v) {
		dialog = new Dialog(this);
		dialog.setTitle("");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.genebook_baseinfo_data_adddialog,
				null);
		TextView titleView = (TextView) view
				.findViewById(R.id.btn_datetime_title);
		WheelView firstPicView = (WheelView) view
				.findViewById(R.id.firstValue);
		// A cyclic wheel wraps from 9999 back to 1.
		firstPicView.setCyclic(true);
		LinearLayout sureButton = (LinearLayout) view
				.findViewById(R.id.btn_sure);
		LinearLayout cancelButton = (LinearLayout) view
				.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DialogDismissListener(this));
		final NumericWheelAdapter numericWheelAdapter;
		if (v.getId() == R.id.timeValue) {
			titleView.setText("挑战时间");
			String s = challengeTime + "";
			numericWheelAdapter = new NumericWheelAdapter(minChallengeTime,
					maxChallengeTime);
			firstPicView.setAdapter(numericWheelAdapter);
			// For example, a challengeTime of 105 with a minimum of 1 puts the wheel on item 104.
			int index = Integer.valueOf(s) - minChallengeTime;
			firstPicView.setCurrentItem(index);
			// Each pick listener reads the wheel's value when confirmed and updates its own
			// target.
			sureButton.setOnClickListener(new MinutesPickListener(this, firstPicView));
		} else if (v.getId() == R.id.distanceValue) {
			titleView.setText("挑战距离");
			String s = challengeDistance + "";
			numericWheelAdapter = new NumericWheelAdapter(
					minChallengeDistance, maxChallengeDistance);
			firstPicView.setAdapter(numericWheelAdapter);
			int index = Integer.valueOf(s) - minChallengeDistance;
			firstPicView.setCurrentItem(index);
			sureButton.setOnClickListener(new DistancePickListener(this, firstPicView));
		} else if (v.getId() == R.id.caloriesValue) {
			titleView.setText("挑战热量");
			String s = challengeCalories + "";
			numericWheelAdapter = new NumericWheelAdapter(
					minChallengeCalories, maxChallengeCalories);
			firstPicView.setAdapter(numericWheelAdapter);
			int index = Integer.valueOf(s) - minChallengeCalories;
			firstPicView.setCurrentItem(index);
			sureButton.setOnClickListener(new CaloriesPickListener(this,firstPicView));

		}
		dialog.setContentView(view);
		dialog.show();
	}

	private void openRouteDetail(RoutePlan selectedRoutePlan) {
		// Opens the detail screen without expecting a result.
		Intent intent = new Intent(GeneBookSportSettingActivity.this,
				GeneBookSportRouteDetailActivity.class);
		intent.putExtra("routePlan", selectedRoutePlan);
		startActivity(intent);
	}

	void showRoutePlan(RoutePlan selectedRoutePlan) {
		// A null plan is ignored and the previous selection stays.
		if (selectedRoutePlan != null) {
			this.selectedRoutePlan = selectedRoutePlan;
			this.isEditingRoute = true;
			myRoutePlanLayout.setVisibility(View.VISIBLE);
			// The route summary replaces the plan button, and INVISIBLE keeps the button's space.
			routePlanButton.setVisibility(View.INVISIBLE);
			myRoutePlanImage.setImageBitmap(com.obdania.genebook.util.BitmapUtils.decodeBase64Raw(selectedRoutePlan.getBitmap()));
			// 各运动方式的速度(米/秒)
			float metersPerSecond;
			// Each speed is the km/h figure divided by 3.6. For walking, 3.9/3.6 ≈ 1.0833 m/s.
			if (sportTypeSpinner.getSelectedIndex() == 0) {// 步行 3.9千米/小时
				metersPerSecond = 1.0833334F;
			} else if (sportTypeSpinner.getSelectedIndex() == 1) {// 跑步 5千米/小时
				metersPerSecond = 1.388889F;
			} else if (sportTypeSpinner.getSelectedIndex() == 2) {// 骑车 8.7千米/小时
				metersPerSecond = 2.4166667F;
			} else {// 爬山 3千米/小时
				metersPerSecond = 0.8333334F;
			}
			// getDistance is divided by a speed in m/s, giving seconds. A 5000 m route walked at
			// 1.0833 m/s gives 4615 s after the int cast truncates.
			int durationSeconds = (int) (selectedRoutePlan.getDistance() / metersPerSecond);
			String duration = DateTimeUtil.formatDurationChinese(durationSeconds);
			// Shows start and end addresses joined by a "|" line, then the distance in km and the
			// estimated finish time.
			myRoutePlanContentView.setText(selectedRoutePlan.getStartAddress() + "\n|\n" + selectedRoutePlan.getEndAddress() + "\n" + selectedRoutePlan.getKiloDistance() + "千米\n预计完成时间为\n" + duration);
		}
	}
}
