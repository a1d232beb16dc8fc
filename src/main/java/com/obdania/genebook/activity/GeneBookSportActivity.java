/*
 * Runs a two-page screen in a ViewFlipper. Child 0 is a health page with weather, a calorie dial,
 * a progress bar and weight-goal progress. Child 1 is a sport page: an expandable list with one
 * group per month and a header of running totals. onCreate inflates both pages, restores cached
 * weather and health JSON from per-user SharedPreferences, and builds month groups from local
 * VipSport statistics. It then starts a one-shot loader, guarded by the inherited initialized
 * flag. Listener, handler and thread helpers receive this activity. dayGroups and dayChildren are
 * parallel lists read by the adapter, and the static calorie and weight fields feed the dial, the
 * bar and the exercise-time estimate.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.MetricValue;
import com.obdania.genebook.pojo.WeatherBean;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.CalorieCalculator;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.JsonUtils;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.WeatherIconMapper;
import com.obdania.genebook.view.CircleProgressView;
import com.obdania.genebook.view.PullToRefreshExpandableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 运动.
*/
public class GeneBookSportActivity extends GeneBookAbstrackActivity {
	private static final int SPORT_ITEM_HEIGHT = 120;
	private static final int SPORT_ITEM_PADDING = 200;
	private static final int SPORT_ITEM_WIDTH = 250;

	private static final String TAG = "GeneBookSportActivity";
	
	/**
	 * Loading overlay. loadSportData and the first pull-to-refresh make it visible; nothing in
	 * this class hides it again.
	 */
	ViewGroup loadingBackground;
	private TextView totalDistanceView, totalNumberView, totalCaloriesView;
	private ImageView healthWeatherIcon, headWeatherIcon;
	private TextView healthAqiText, headAqiText, targetDayText, bmiText, bmrText;
	private TextView needCostCalorieText;
	TextView walkNeedCostText;
	private TextView currentWeightText, targetWeightText, targetSportText, targetTimeText;
	private ViewGroup percentGroup;
	private ImageView pointImage;
	ExpandableListView sportListView;
	private SportExpandableAdapter sportAdapter;
	/**
	 * Plan fields copied from the health JSON by parseHealthResult. They stay null until a plan
	 * has been parsed, and editHealth relies on that through sportIntensity.
	 */
	private String beginWeight, targetWeight, sportIntensity, maxTarget, minTarget, healthId;
	PullToRefreshExpandableListView pullRefreshList;
	/**
	 * Running header totals. showMonthStatistics rebuilds them and deleteSportAt decrements them;
	 * distance is kept in metres and divided by 1000 for display.
	 */
	private int totalTimes, totalDistanceMeters;
	private float totalCaloriesValue;
	/**
	 * Offsets that place the sport-type popup above its anchor. They are computed once, when
	 * selectType first builds the popup.
	 */
	private int popupXOffset;
	private int popupYOffset;
	TextView sportTypeText;
	/**
	 * First sport found with flag 3. checkUnfinishedSport sets it before showDialog(4), and
	 * onCreateDialog reads it to build the resume message.
	 */
	VipSport unfinishedSport;
	
	/**
	 * Static, so any code holding the class reads the same values. parseHealthResult fills them,
	 * and deleteSportAt lowers takenCalories when today's record is removed.
	 */
	public static int takenCalories;
	public static int targetCalories;
	public static String currentWeight;
	
	Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
	ViewFlipper viewFlipper;
	TextView dateSelectText;
	PopupWindow sportTypePopup;
	/**
	 * Id of the record that deleteSportAt deletes or re-flags locally.
	 */
	String selectedSportId;
	String selectedSportInfo;
	
	/**
	 * loadSportData rebuilds month groups only while this list is empty; onActivityResult clears
	 * it to force that rebuild.
	 */
	List<MetricValue> recentSports = new ArrayList<MetricValue>();
	List<MetricValue> monthStatistics = new ArrayList<MetricValue>();
	/**
	 * Month statistics keyed by the first seven characters of each label. showMonthStatistics uses
	 * it to replace a metric with the entry for the same month.
	 */
	private Map<String, MetricValue> monthStatisticMap = new HashMap<String, MetricValue>();
	/**
	 * Group rows and their child lists, indexed in step. A group and its child list must always be
	 * added and removed together so the indices stay aligned. The adapter holds these exact list
	 * objects, so they are changed in place and never reassigned.
	 */
	List<Map<String, String>> dayGroups = new ArrayList<Map<String, String>>();
	List<List<Map<String, String>>> dayChildren = new ArrayList<List<Map<String, String>>>();
	ProgressBar sportProgressBar;
	ViewGroup sportModeGroup;
	boolean firstLoad = true;
	private int dataOffset = 0;
	List<VipSport> sportList = new ArrayList<VipSport>();

	/**
	 * Order matches the type numbers 0 to 4 that updateCalorieProgress derives from the displayed
	 * sport name.
	 */
	final String[] sportTypeNames = { "步行", "跑步", "骑车", "爬山", "游泳" };
	List<Map<String, String>> sportRecords;
	
	/**
	 * Both stores are per user: the file name is the username followed by "sport" or "state".
	 */
	SharedPreferences sportPrefs;
	SharedPreferences statePrefs;
	
	/**
	 * Group and child index of the record being deleted; deleteSportAt uses them to index
	 * dayGroups and dayChildren.
	 */
	int selectedGroup, selectedChild;
	int selectedSportType;

	/**
	 * 健康数据
	 */
	String healthData, savedHealthJson;

	/**
	 * Set to true in onStop.
	 */
	boolean activityStopped = false;
	/**
	 * Stays null until initAnimations runs in onCreate; onTouchEvent dereferences it.
	 */
	GestureDetector gestureDetector = null;
	
	/**
	 * 弹出窗进入运动
	 */
	private android.view.View.OnClickListener sportTypeClickListener = new SportTypeClickListener(this);
	
	/**
	 * Passed to CalorieCalculator.startSportSync on the first pull-to-refresh.
	 */
	Handler refreshHandler = new SportActivityHandler(this);
	
	/**
	 * Shows a non-cancelable countdown dialog before a sport starts. It fills text rows from the
	 * sport's environment, type and challenge values, stores the chosen type index, and starts a
	 * countdown thread that reports through SportStartHandler.
	 */
	private void showSportDialog( VipSport vipSport )
	{
		final int sportEnvironment = vipSport.getSportEnvironment();
		// VipSport types start at 1 while the name arrays start at 0. The default type 1 from
		// startSport therefore maps to index 0.
		final int sportType = vipSport.getSportType() - 1;
		final int challengeTimeValue = vipSport.getChallengeTimeValue();
		final int challengeDistanceValue = vipSport.getChallengeDistanceValue();
		final int challengeCaloriesValue = vipSport.getChallengeCaloriesValue();
		final Dialog mDialog = new Dialog( GeneBookSportActivity.this, R.style.ExamPopStyle );
		mDialog.setCanceledOnTouchOutside( false );
		mDialog.setCancelable(false);
		LayoutInflater mLayoutInflater = LayoutInflater.from( GeneBookSportActivity.this );
		View mView = mLayoutInflater.inflate(R.layout.genebook_baseinfo_sport_dialog, null);
		
		TextView environmentText = (TextView)mView.findViewById(R.id.environment);
		TextView sportTypeText = (TextView)mView.findViewById(R.id.sportType);
		TextView timeText = (TextView)mView.findViewById(R.id.timeValue);
		TextView distanceText = (TextView)mView.findViewById(R.id.distanceValue);
		TextView caloriesText = (TextView)mView.findViewById(R.id.caloriesValue);
		
		environmentText.setText( "运动环境：" + GeneBookSportSettingActivity.environmentNames[ sportEnvironment ] );
		// Environment 0 takes its label from the full sportTypeNames list; any other environment
		// uses simpleSportTypeNames. Both are indexed by the same 0-based type.
		if ( sportEnvironment == 0 ) {
			sportTypeText.setText( "运动方式：" + GeneBookSportSettingActivity.sportTypeNames[ sportType ] );
		}else{
			sportTypeText.setText( "运动方式：" + GeneBookSportSettingActivity.simpleSportTypeNames[ sportType ] );
		}
		// commit() writes synchronously, so "exercise_type" is stored before the countdown thread
		// starts.
		sportPrefs.edit().putInt( "exercise_type", sportType ).commit();
		// A challenge value of 0 means no goal for that measure, so the row is hidden. The three
		// checks are independent: a sport with no goals shows only environment and type.
		if( challengeTimeValue == 0 ){
			timeText.setVisibility( View.GONE );
		}else{
			timeText.setVisibility( View.VISIBLE );
			timeText.setText( "挑战时间：" + challengeTimeValue + "分钟" );
		}
		if( challengeDistanceValue == 0 ){
			distanceText.setVisibility(View.GONE);
		}else{
			distanceText.setVisibility( View.VISIBLE );
			distanceText.setText( challengeDistanceValue + getString( R.string.unitDistance));
		}
		if( challengeCaloriesValue == 0 ){
			caloriesText.setVisibility( View.GONE );
		}else{
			caloriesText.setVisibility( View.VISIBLE );
			caloriesText.setText( "挑战距离：" + challengeCaloriesValue + "千米" );
		}
		
		final TextView textTime = (TextView) mView.findViewById( R.id.time );
		// Countdown length comes from the "timer" preference and is 3 when the key is missing. The
		// same number is shown as the first tick and handed to the thread.
		int sportTimerDefault = sportPrefs.getInt("timer", 3);
		textTime.setText(sportTimerDefault + "");
		// The handler is given the counter text, the dialog and the sport. The thread below is
		// given this handler.
		SportStartHandler startHandler = new SportStartHandler(GeneBookSportActivity.this, textTime, mDialog, vipSport);
		CountdownThread4 countThread = new CountdownThread4(GeneBookSportActivity.this, sportTimerDefault, startHandler );
		countThread.start();
		
		mDialog.setContentView( mView );
		// Showing a dialog on an activity that is finishing can throw, so it is shown only while
		// the activity is still live.
		if(!isFinishing())
		{
			mDialog.show();
		}
	}
	/**
	 * Puts the same weather icon and air-quality text on both pages. A null quality shows the
	 * failure message on both.
	 */
	private void showWeather(WeatherBean weatherBean) {
		int weatherImg = WeatherIconMapper.getIcon(weatherBean.getWeather());
		healthWeatherIcon.setImageResource(weatherImg);
		headWeatherIcon.setImageResource(weatherImg);
		if (null == weatherBean.getQuality()){
			healthAqiText.setText("空气质量获取失败");
			headAqiText.setText("空气质量获取失败");
		} else {
			healthAqiText.setText(weatherBean.getQuality());
			headAqiText.setText(weatherBean.getQuality());
		}
	}

	/**
	 * Rebuilds every month group from the given statistics. For each label it prefers the
	 * monthStatisticMap entry with the same seven-character prefix. Each month gets an empty child
	 * list, and the three header totals are summed from scratch.
	 */
	void showMonthStatistics(List<MetricValue> statistics) {
		// 显示按月统计的数据
		dayGroups.clear();
		dayChildren.clear();
		// Totals are reset first, so calling this again does not double-count.
		totalTimes = 0;
		totalDistanceMeters = 0;
		totalCaloriesValue = 0;
		for (int i = 0; i < statistics.size(); i++) {
			MetricValue metric = statistics.get(i);
			// Labels must be at least seven characters long, or substring throws.
			if (monthStatisticMap.get(metric.getLabel().substring(0, 7)) != null) {
				metric = monthStatisticMap.get(metric.getLabel().substring(0, 7));
			}

			Map<String, String> groupDataItem = new HashMap<String, String>();
			groupDataItem.put("number", String.valueOf(metric.getCount()) + "次");
			// Metres to kilometres, rounded half-up to one decimal. Example: a total of 12345
			// becomes 12.345 and is shown as 12.3.
			BigDecimal distance = new BigDecimal(metric.getTotal() / 1000f);
			distance = distance.setScale(1, BigDecimal.ROUND_HALF_UP);
			groupDataItem.put("distance", distance.floatValue() + getString(R.string.unitDistance));
			BigDecimal calories = new BigDecimal(metric.getValue());
			calories = calories.setScale(1, BigDecimal.ROUND_HALF_UP);
			groupDataItem.put("calories", String.valueOf(calories.floatValue()) + "千卡");
			groupDataItem.put("month", metric.getLabel().substring(0, 7));
			dayGroups.add(groupDataItem);
			List<Map<String, String>> childGroupData = new ArrayList<Map<String, String>>();
			// Child lists start empty here; adding one per group keeps dayChildren aligned with
			// dayGroups.
			dayChildren.add(childGroupData);

			totalTimes += metric.getCount();
			totalDistanceMeters += metric.getTotal();
			totalCaloriesValue += metric.getValue();

		}
		// The header distance is not rounded, so 12345 metres shows as 12.345. Calories are
		// rounded to two decimals below.
		totalDistanceView.setText(totalDistanceMeters / 1000f + getString(R.string.unitDistance));
		totalNumberView.setText("运动：" + totalTimes + "次");
		BigDecimal calories = new BigDecimal(totalCaloriesValue);
		calories = calories.setScale(2, BigDecimal.ROUND_HALF_UP);
		totalCaloriesView.setText("消耗：" + calories.floatValue() + "千卡");

		// expandGroup(0) runs only when there is at least one group.
		if (statistics.size() > 0) {
			// 默认展开第一个运动
			sportListView.expandGroup(0);
		}
		// Notifies the adapter once, after both lists and the totals are rebuilt.
		sportAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新热量摄入进度.
	 */
	void refreshProgress(boolean isAnimation) {
		// Both paths set the bar maximum to targetCalories first. The animated path leaves filling
		// the bar to ProgressCountdownThread; the other sets the final value directly.
		if (isAnimation) {
			sportProgressBar.setMax(targetCalories);
			ProgressCountdownThread progressThread = new ProgressCountdownThread(GeneBookSportActivity.this);
			progressThread.start();
		} else {
			sportProgressBar.setMax(targetCalories);
			sportProgressBar.setProgress(Float.valueOf(takenCalories).intValue());
		}
	}

	/**
	 * 初始化运动列表.
	 */
	private void initSportView() {
		// 得到运动视图
		LayoutInflater inflater = LayoutInflater.from(GeneBookSportActivity.this);
		// Builds the sport page. A pull-to-refresh wrapper holds an expandable list, and a header
		// carries the weather and the totals.
		View sportView = inflater.inflate(R.layout.genebook_sport_sport, null);

		pullRefreshList = (PullToRefreshExpandableListView) sportView.findViewById( R.id.sportList );
		// Pull-to-refresh callbacks go to SyncCheckCallback, which holds this activity.
		pullRefreshList.setOnRefreshListener( new SyncCheckCallback(GeneBookSportActivity.this) );

		sportListView = (ExpandableListView) pullRefreshList.getRefreshableView(); // 运动列表
		sportListView.setCacheColorHint(Color.parseColor("#00000000"));
		sportListView.setDividerHeight(0);
		sportListView.setFadingEdgeLength(0);

		View sportHead = LayoutInflater.from(GeneBookSportActivity.this).inflate(R.layout.genebook_sport_head, null);
		headWeatherIcon = (ImageView) sportHead.findViewById(R.id.weather);
		headAqiText = (TextView) sportHead.findViewById(R.id.weatherAqi);
		totalDistanceView = (TextView) sportHead.findViewById(R.id.totalDistance);
		totalNumberView = (TextView) sportHead.findViewById(R.id.totalNumber);
		totalCaloriesView = (TextView) sportHead.findViewById(R.id.totalCalories);
		// The header is added before setAdapter; on older platform versions ListView rejects
		// headers added after an adapter is set.
		sportListView.addHeaderView(sportHead);

		sportListView.setGroupIndicator(null);
		// Group keys match the maps built in showMonthStatistics. Child keys match the maps built
		// in refreshSportList. Each key is bound to the view id at the same position.
		sportAdapter = new SportExpandableAdapter(GeneBookSportActivity.this, GeneBookSportActivity.this, dayGroups, // 数据源
				R.layout.genebook_sportlist_group, // 每一个group的布局
				new String[] { "number", "distance", "calories", "month" }, new int[] { R.id.sportGroupNumber,
						R.id.sportGroupDistance, R.id.sportGroupCalories, R.id.sportGroupMonth }, dayChildren,
				R.layout.genebook_sportlist_child, // 每一个child的布局
				new String[] { "date", "addr", "hour", "distance", "time", "calories" }, new int[] { R.id.date,
						R.id.addr, R.id.hour, R.id.distance, R.id.time, R.id.calories });
		sportListView.setAdapter(sportAdapter);
		// Scroll, click, touch, expand and long-click handling all go to helper listeners that
		// receive this activity.
		sportListView.setOnScrollListener(new SportListScrollListener(GeneBookSportActivity.this));
		sportListView.setOnGroupClickListener(new GroupClickListener(GeneBookSportActivity.this));
		sportListView.setOnTouchListener(new SlideTouchListener(GeneBookSportActivity.this));
		sportListView.setOnGroupExpandListener(new GroupExpandListener(GeneBookSportActivity.this));
		sportListView.setOnChildClickListener(new ChildClickListener(GeneBookSportActivity.this));
		sportListView.setOnItemLongClickListener(new ChildLongClickListener(GeneBookSportActivity.this));

		// 得到健康视图
		View healthView = LayoutInflater.from(GeneBookSportActivity.this).inflate(R.layout.genebook_sport_health, null);
		// The health page scrolls, so its touch events go to SportTouchListener as well.
		ScrollView scrollView = (ScrollView)healthView.findViewById(R.id.scroll);
		scrollView.setOnTouchListener( new SportTouchListener(GeneBookSportActivity.this));
		healthWeatherIcon = (ImageView) healthView.findViewById(R.id.weather);
		healthAqiText = (TextView) healthView.findViewById(R.id.weatherAqi);
		targetDayText = (TextView) healthView.findViewById(R.id.targetDay);
		bmiText = (TextView) healthView.findViewById(R.id.bmi);
		bmrText = (TextView) healthView.findViewById(R.id.bmr);
		needCostCalorieText = (TextView) healthView.findViewById(R.id.needCostCalorie);
		sportTypeText = (TextView) healthView.findViewById(R.id.sportType);
		walkNeedCostText = (TextView) healthView.findViewById(R.id.walkNeedCost);
		currentWeightText = (TextView) healthView.findViewById(R.id.currentWeight);
		targetWeightText = (TextView) healthView.findViewById(R.id.targetWeight);
		targetSportText = (TextView) healthView.findViewById(R.id.targetSport);
		targetTimeText = (TextView) healthView.findViewById(R.id.targetTime);
		percentGroup = (ViewGroup) healthView.findViewById(R.id.percentGroup);
		pointImage = (ImageView) healthView.findViewById(R.id.point);

		// 添加视图
		viewFlipper.addView(healthView);
		// Added second, so the sport page is flipper child 1 and the health page child 0.
		// datePopup lists its entries in the same order.
		viewFlipper.addView(sportView);
		// An intent extra "page" wins. A value of -1 means it is absent, in which case the stored
		// "sportPage" preference is used, defaulting to 0 (health).
		int page = getIntent().getIntExtra("page", -1);
		if (page == -1) {
			page = sportPrefs.getInt("sportPage", 0);
		}
		// The title text is chosen to match the page being shown.
		viewFlipper.setDisplayedChild(page);
		if (page == 0) {
			dateSelectText.setText("健康达人");
		} else {
			dateSelectText.setText("运动达人");
		}
	}

	/**
	 * Removes the selected record from the UI and from the running totals. pos 1 means the server
	 * delete succeeded: home data is told to refresh and the local row is deleted. Any other value
	 * shows a toast and sets the local flag to 1 instead. The numbers are parsed back from the
	 * displayed strings.
	 */
	void deleteSportAt(int pos){
		// 删除指定的记录
		if (pos == 1){
			// 发广播更新首页数据
			Intent refreshBroadcast = new Intent("index.data.change");
			sendBroadcast(refreshBroadcast);
			
			// 删除本地运动信息
			VipSport.deleteById(GeneBookSportActivity.this, selectedSportId);
		}else {
			Toast.makeText(GeneBookSportActivity.this, "删除数据同步服务器失败", Toast.LENGTH_SHORT).show();
			VipSport.update(GeneBookSportActivity.this, selectedSportId, 1);
		}

		// 更新总数据
		Map<String, String> childGroupData = dayChildren.get(selectedGroup).get(selectedChild);
		Map<String, String> groupRecord = dayGroups.get(selectedGroup);
		String groupCountStr = groupRecord.get("number");
		String groupDistanceStr = groupRecord.get("distance");
		String childDistanceStr = childGroupData.get("distance");
		// Child distance is stored as "(" + km + unit. Parsing starts at index 1 to skip the
		// parenthesis and stops at the unit string, which must appear in the text.
		float childDistance = Float.valueOf(childDistanceStr.substring(1,
				childDistanceStr.indexOf(getString(R.string.unitDistance))));
		String groupCaloriesStr = groupRecord.get("calories");
		String childCaloriesStr = childGroupData.get("calories");
		float childCalories = Float.valueOf(childCaloriesStr.substring(0, childCaloriesStr.indexOf("千卡")));
		// New group count after removing this record. Example: "3次" gives 2.
		int groupCount = Integer.valueOf(groupCountStr.substring(0, groupCountStr.indexOf("次"))) - 1;
		// When the last record of a month goes, the group and its child list are removed together
		// so the indices stay aligned.
		if (groupCount == 0) {
			// 如果所有的明细都删除了
			dayGroups.remove(selectedGroup);
			dayChildren.remove(selectedGroup);
		} else {
			// Example: a group showing 12.3 with a child of 2.5 becomes 9.8. Calories are reduced
			// the same way.
			float groupDistance = Float.valueOf(groupDistanceStr.substring(0, groupDistanceStr
					.indexOf(getString(R.string.unitDistance)))) - childDistance;
			float groupCalories = Float.valueOf(groupCaloriesStr.substring(0, groupCaloriesStr.indexOf("千卡"))) - childCalories;
			groupRecord.put("number", groupCount + "次");
			BigDecimal distance = new BigDecimal(groupDistance);
			// Group distance is re-rounded to three decimals here, while showMonthStatistics uses
			// one.
			groupRecord.put("distance", distance.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue() + getString(R.string.unitDistance));
			BigDecimal calories = new BigDecimal(groupCalories);
			groupRecord.put("calories", calories.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "千卡");
			// 如果子节点是分组的第一条记录,则取下一个节点的日期
			if (selectedChild + 1 < dayChildren.get(selectedGroup).size()) {
				Map<String, String> nextChildData = dayChildren.get(selectedGroup).get(selectedChild + 1);
				if (nextChildData.get("date").length() == 0) {
					nextChildData.put("date", childGroupData.get("date"));
				}
			}
		}
		// Kilometres back to metres; the compound assignment narrows the float result to int.
		// Example: 2.5 becomes 2500.
		totalDistanceMeters -= childDistance * 1000; // 删除单次运动总公里数
		totalTimes -= 1; // 删除单次运动总次数
		totalCaloriesValue -= childCalories;

		totalDistanceView.setText(totalDistanceMeters / 1000f + getString(R.string.unitDistance));
		totalNumberView.setText("运动：" + totalTimes + "次");
		BigDecimal calories = new BigDecimal(totalCaloriesValue);
		calories = calories.setScale(2, BigDecimal.ROUND_HALF_UP);
		totalCaloriesView.setText("消耗：" + calories.floatValue() + "千卡");

		// 更新
		if (groupCount != 0) {
			// Removed only when the group remains, because otherwise the whole child list is
			// already gone. childGroupData stays usable below because it is still referenced.
			dayChildren.get(selectedGroup).remove(selectedChild);
		}
		sportAdapter.notifyDataSetChanged();
		
		// 重新计算月总数
		reloadMonthStatistics();

		// 如果删除完有记录的话,默认展开第一个
		if (dayGroups.size() > 0) {
			// 默认展开第一个运动
			sportListView.expandGroup(0);
		}
		// 如果是今天的,更新热量摄入
		if (childGroupData.get("dateStr").equals(DateTimeUtil.getCurrentDate())) {
			// 更新本地保存的摄入的卡路里
			takenCalories -= childCalories;
			// Applies only when the record's "dateStr" equals the current date string. The
			// compound assignment truncates the float result back to int before the dial and bar
			// are refreshed.
			updateCalorieProgress();
			sportProgressBar.setProgress(Float.valueOf(takenCalories).intValue());
		}
	}
	
	/**
	 * Caches the raw JSON under "healthResult" so loadSportData can restore it later. It reads the
	 * completed days, BMR and calories, then the plan fields. A plan equal to the string "null"
	 * leaves BMI, weights and the dial untouched.
	 */
	void parseHealthResult(String result) {
		if (result != null) {
			sportPrefs.edit().putString("healthResult", result).commit();

			JSONObject jsonObject = JSONObject.fromString(result);
			String days = JsonUtils.getStringOrEmpty(jsonObject, "doneDays");
			String baseP = JsonUtils.getStringOrEmpty(jsonObject, "baseP");
			// Float values are truncated to int. Example: 1234.7 becomes 1234.
			takenCalories = (int) JsonUtils.getFloatSafe(jsonObject, "haveTakeCal");
			targetCalories = (int) JsonUtils.getFloatSafe(jsonObject, "needTakeCal");

			targetDayText.setText("你已经连续" + days + "天完成目标");
			bmrText.setText("BMR:" + baseP + "千卡");

			String plan = jsonObject.getString("plan");
			// getString returns the text "null" for a JSON null, so that string marks a missing
			// plan.
			if (!plan.equals("null")) {
				JSONObject planObject = JSONObject.fromString(plan);
				String bmi = JsonUtils.getStringOrEmpty(planObject, "bmi");
				bmiText.setText("BMI:" + bmi);

				targetWeight = JsonUtils.getStringOrEmpty(planObject, "target");
				currentWeight = JsonUtils.getStringOrEmpty(planObject, "weight");
				sportIntensity = JsonUtils.getStringOrEmpty(planObject, "sportIntensity");
				beginWeight = JsonUtils.getStringOrEmpty(planObject, "beginWeight");
				healthId = JsonUtils.getStringOrEmpty(planObject, "id");
				minTarget = JsonUtils.getStringOrEmpty(planObject, "minTarget");
				maxTarget = JsonUtils.getStringOrEmpty(planObject, "maxTarget");
				// The dial update runs before updateHealthInfo, using the weight just read.
				updateCalorieProgress();
				updateHealthInfo();
			}
		}
	}

	/**
	 * Loads the four slide animations and the swipe gesture detector that onTouchEvent feeds.
	 */
	private void initAnimations() {
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(GeneBookSportActivity.this));
	}


	/**
	 * 从服务端获取运动数据，只在未初始化时启动一次.
	 *
	 * @param month
	 *            the month whose sports are loaded; null loads the missing month statistics and
	 *            health data
	 */
	final void loadWeather(String month) {
		// onRefreshRequested shares this flag. Whichever runs first sets it, and later calls of
		// either skip their loading branch.
		if (!initialized) {
			initialized = true;
			new SportDataLoader(GeneBookSportActivity.this, month).start();
		}
	}

	/**
	 * 强制gps更新时间
	 */
	private void sendGpsInjection() {
		// Sends the time and XTRA injection extra commands to the GPS provider, each with an empty
		// bundle.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Bundle bundle = new Bundle();
		locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);
		locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
	}

	/**
	 * Shows cached weather only when it is less than an hour old. Nothing is shown when the cache
	 * is missing or stale.
	 */
	private void loadCachedWeather() {
		String weatherJson = sportPrefs.getString("weather", null);
		if (weatherJson == null) {
			return;
		}
		WeatherBean weatherBean = WeatherBean.coverJsonStrToObject(weatherJson);
		long lastTime;
		// Only a 19-character date is parsed. Anything else counts as time 0, which makes the
		// cache stale.
		if (weatherBean.getDate() != null && weatherBean.getDate().length() == 19) {
			lastTime = DateUtil.parseGmtDateTime(weatherBean.getDate()).getTime();
		} else {
			lastTime = 0;
		}
		// Example: a cache saved 30 minutes ago gives a diff of 1,800,000 ms, which is below
		// 3,600,000, so it is shown.
		long diff = System.currentTimeMillis() - lastTime;
		if (diff < 60 * 60 * 1000) {
			// 小于1小时,直接显示
			showWeather(weatherBean);
		}
	}

	// 加载运动信息
	final void loadSportData() {
		// The order is local first, then server. Month groups are rebuilt from the database while
		// recentSports is empty. Cached health JSON is applied while healthData is null. The
		// server loader runs last.
		loadingBackground.setVisibility(View.VISIBLE);
		if (recentSports.size() == 0) {
			monthStatistics = VipSport.getMonthStatistic(this);
			monthStatisticMap.clear();
			for (int i = 0; i < monthStatistics.size(); i++) {
				MetricValue metricValue = monthStatistics.get(i);
				monthStatisticMap.put(metricValue.getLabel().substring(0, 7), metricValue);
			}
			showMonthStatistics(monthStatistics);
		}

		// 加载健康信息
		if (healthData == null) {
			// 得到上次保存的信息
			savedHealthJson = sportPrefs.getString("healthResult", null);
			if (savedHealthJson != null) {
				parseHealthResult(savedHealthJson);
				refreshProgress(false);
			}
		}

		// 从服务端更新统计和健康数据
		loadWeather(null);
	}

	/**
	 * Rebuilds sportRecords from sportList and notifies the adapter. saveTime must have at least
	 * 10 characters; the hour is added only when it is longer than 15, taking characters 11 to 15.
	 */
	final void refreshSportList() {
		// 刷新当前显示的运动数据
		sportRecords.clear();
		String lastDate = "";
		for (int i = 0; i < sportList.size(); i++) {
			VipSport sport = sportList.get(i);// 得到一个运动
			Map<String, String> map = new HashMap<String, String>();
			// Only consecutive records with the same characters 5 to 9 share a label, so the
			// same-day grouping depends on sportList being in time order.
			if( lastDate.equals( sport.getSaveTime().substring(5, 10) ) ){
				map.put("date", "");
			}else{
				lastDate = sport.getSaveTime().substring( 5, 10 );
				map.put("date", sport.getSaveTime().substring( 5, 10 ));
			}
			map.put("dateStr", sport.getSaveTime().substring( 0, 10 ));
			map.put("addr", sport.getAddress());
			if (sport.getSaveTime().length() > 15) {
				map.put("hour", sport.getSaveTime().substring(11, 16)); // 运动开始时间(点:分)
			}
			map.put("time", sport.geSportTotalTimeStr());
			map.put("distance", "(" + sport.getSportDistance() / 1000f + "千米)");
			map.put("calories", String.valueOf(sport.getCalories()) + "千卡");
			map.put("id", sport.getId());
			map.put("flag", sport.getFlag() + "");
			map.put("sportType", sport.getSportType() + "");
			// The result is 2 if any pin has flag 2. Otherwise it is the last pin's flag, or the
			// sport's own flag when there are no pins. Example: pin flags 1, 2, 1 give 2.
			int upload_flag = sport.getFlag();
			List<Pin> pins = Pin.findById( GeneBookSportActivity.this, sport.getId() );
			for(int j = 0; j < pins.size(); j++){
				upload_flag = pins.get(j).getFlag();
				if( upload_flag == 2 )
				{
					break;
				}
			}
			map.put("isUpload", upload_flag + "");
			sportRecords.add(map);
		}
		sportAdapter.notifyDataSetChanged();
	}

	private void showFirstUseTip() {
		// 第一次使用显示离线地图提示
		if (sportPrefs.getBoolean("isFirstSport", true)) {
			sportPrefs.edit().putBoolean("isFirstSport", false).commit();
			showDialog(5);
		}
	}

	private void checkUnfinishedSport() {
		// 检查是否有未完成的运动
		List<VipSport> unfinishedSports = VipSport.findByFlag(this, 3);
		if (unfinishedSports.size() > 0) {
			unfinishedSport = unfinishedSports.get(0);
			showDialog(4);
		}
	}

	/**
	 * 更新热量摄入进度.
	 */
	private void updateCalorieProgress() {
		// 转动相应的角度
		int target = 0;
		// 刻度间距,默认是90
		int offset = 90;
		// The dial has four 90-degree segments. Below target, the angle scales from 0 to 90. Up to
		// 50 over, it is 90 to 180; up to 100 over, 180 to 270; beyond that it stays at 270.
		// Examples with a target of 2000: taken 1500 gives 67, taken 2025 gives 135.
		if (takenCalories < targetCalories) {
			// 第一段的偏移量
			offset = 90;
			target = (int) ((takenCalories * 1f / targetCalories) * offset);
		} else if (takenCalories < targetCalories + 50) {
			// 第二段的偏移量
			offset = 90;
			target = (int) (((takenCalories - targetCalories) / 50f) * offset) + 90;
		} else if (takenCalories < targetCalories + 100) {
			// 第三段偏移量
			offset = 90;
			target = (int) (((takenCalories - targetCalories - 50) / 50f) * offset) + 180;
		} else {
			// 第四段的偏移量
			offset = 90;
			target = 270;
		}

		// Decodes the pointer image and builds a rotated copy on every call, then replaces the
		// displayed bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.point);
		Matrix matrix = new Matrix();
		matrix.setRotate(target);
		Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		pointImage.setImageBitmap(dstbmp);

		// currentWeight is filled from the health plan, so it is unset until parseHealthResult
		// has run with a plan. In that case no time is estimated.
		if (targetCalories - takenCalories > 0 && currentWeight != null && currentWeight.length() > 0
				&& Float.parseFloat(currentWeight) > 0) {
			// 还可摄入的热量
			needCostCalorieText.setText((int) (targetCalories - takenCalories) + "千卡");
			// 按当前运动方式计算所需的运动时间
			int type = 0;
			// The sport type is read back from the health page's label text. A label that matches
			// none of the names leaves type 0.
			String sportType = sportTypeText.getText().toString();
			if ("步行".equals(sportType)) {
				type = 0;
			} else if ("跑步".equals(sportType)) {
				type = 1;
			} else if ("骑车".equals(sportType)) {
				type = 2;
			} else if ("爬山".equals(sportType)) {
				type = 3;
			} else if ("游泳".equals(sportType)) {
				type = 4;
			}
			// Minutes come from the sport type, the remaining calories and the current weight in
			// the plan.
			int times = CalorieCalculator.estimateMinutes(type, (targetCalories - takenCalories),
					Float.parseFloat(currentWeight));
			walkNeedCostText.setText((int) times + "分钟");
		} else {
			// Shown when the target is already met or no usable weight is available.
			needCostCalorieText.setText("0千卡");
			walkNeedCostText.setText("0分钟");
		}
	}

	/**
	 * Fills the weight, intensity and target-date texts and redraws the circular progress. It
	 * expects currentWeight, targetWeight and beginWeight to parse as floats, and sportIntensity,
	 * once set, to parse as an int.
	 */
	private void updateHealthInfo() {
		currentWeightText.setText("当前体重：" + currentWeight + "千克");
		targetWeightText.setText("目标体重：" + targetWeight + "千克");
		// Codes "0" to "3" have their own labels; any other non-empty code gets the highest label.
		if (sportIntensity != null && !sportIntensity.equals("null") && !"".equals(sportIntensity)) {
			if("0".equals(sportIntensity)){
				targetSportText.setText("运动强度：保持");
			}else if ("1".equals(sportIntensity)) {
				targetSportText.setText("运动强度：低强度");
			} else if ("2".equals(sportIntensity)) {
				targetSportText.setText("运动强度：中强度");
			} else if ("3".equals(sportIntensity)) {
				targetSportText.setText("运动强度：高强度");
			} else{
				targetSportText.setText("运动强度：超高强度");
			} 
		} else {
			// 根据当前体重与目标体重比较
			if (Float.parseFloat(currentWeight) - Float.parseFloat(targetWeight) > 0) {
				sportIntensity = "1";// 默认
				targetSportText.setText("运动强度：低强度");
			} else {
				sportIntensity = "0";// 默认
				targetSportText.setText("运动强度：保持");
			}
		}

		String date = GeneBookSportHealthEditActivity.estimateDate(currentWeight, targetWeight,
				Integer.parseInt(sportIntensity));
		targetTimeText.setText("达成时间：" + date);

		// 进度条
		float percent = 0f;
		// 总进度
		float sumPercent = Float.parseFloat(beginWeight) - Float.parseFloat(targetWeight);
		// 当前进度
		float currentPercent = Float.parseFloat(beginWeight) - Float.parseFloat(currentWeight);
		// 处理不合法的情况
		if (sumPercent <= 0 || currentPercent >= sumPercent) {
			percent = 1f;
		} else {
			if (currentPercent > 0) {
				BigDecimal percentD = new BigDecimal(currentPercent / sumPercent);
				percent = percentD.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			} else {
				percent = 0;
			}
		}

		// A new view replaces the old one on each call. Its diameter is 40% of screenWidth, and 50
		// pixels are added to the height.
		CircleProgressView progress = new CircleProgressView(GeneBookSportActivity.this, percent,
				screenWidth * 0.4);
		progress.invalidate();
		percentGroup.removeAllViews();
		percentGroup.addView(progress, new LinearLayout.LayoutParams((int) (screenWidth * 0.4),
				(int) (screenWidth * 0.4) + 50));
	}

	/**
	 * The first call starts a sync that reports to refreshHandler and shows the loading overlay.
	 * The pull animation is ended at once in both branches.
	 */
	final void onRefreshRequested() {
		if (!initialized) {
			// 首次刷新时获取数据并显示加载进度
			initialized = true;
			CalorieCalculator.startSportSync(refreshHandler, GeneBookSportActivity.this);
			pullRefreshList.onRefreshComplete();
			loadingBackground.setVisibility(View.VISIBLE);
		} else {
			pullRefreshList.onRefreshComplete();
		}
	}

	/**
	 * Refreshes the month list and the lookup map only; it redraws nothing.
	 */
	final void reloadMonthStatistics() {
		// 重新获取每月统计
		monthStatistics = VipSport.getMonthStatistic(this);
		monthStatisticMap.clear();
		for (int i = 0; i < monthStatistics.size(); i++) {
			MetricValue metricValue = monthStatistics.get(i);
			monthStatisticMap.put(metricValue.getLabel().substring(0, 7), metricValue);
		}
	}

	/**
	 * 开始新的运动
	 *
	 * @param vipSport
	 *            the vip sport
	 */
	final void startSport(VipSport vipSport) {
		// A null sport becomes environment 0 with type 1, which is what the start button uses.
		if (vipSport == null) {
			vipSport = new VipSport();
			vipSport.setSportEnvironment(0);
			vipSport.setSportType(1);
		}

		showSportDialog(vipSport);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views and preferences are looked up before initSportView because it uses viewFlipper,
		// dateSelectText and sportPrefs. The weather and data loads come after it because they
		// fill views it creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_sport);
		dateSelectText = (TextView) findViewById(R.id.dateSelectTxt);
		sportProgressBar = (ProgressBar) findViewById( R.id.sportBar );
		sportModeGroup = (ViewGroup) findViewById(R.id.sportMode);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		loadingBackground = (ViewGroup) findViewById(R.id.homeLoadingBg);

		sportPrefs = getSharedPreferences(BaseService.getUsername(this) + "sport",
				Context.MODE_PRIVATE);
		statePrefs = getSharedPreferences(BaseService.getUsername(this) + "state",
				Context.MODE_PRIVATE);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Clears any notification shown with id 123.
		nm.cancel(123);

		// 初始化运动列表
		initSportView();

		// 加载动画
		initAnimations();

		// 得到缓存的天气数据
		loadCachedWeather();

		// 加载当前运动
		loadSportData();

		// 发送强制时间同步信号
		sendGpsInjection();

		// 显示第一次使用离线地图提示
		showFirstUseTip();

		// 检查上次离开是否有未完成的运动
		checkUnfinishedSport();
		
		//ShareSDK
		ShareHelper.initShareSDK(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog for each id into the inherited dialog field and returns that field.
		// The framework caches dialogs per id, so a message is built with the values present the
		// first time that id is shown. Id 4 is built only when unfinishedSport is set.
		AlertDialog.Builder builder;
		if (id == DIALOG_LOADING) {
			// 确认删除
			builder = new AlertDialog.Builder(GeneBookSportActivity.this).setTitle("删除运动记录");
			builder.setMessage(this.getResources().getString(R.string.isdelete));
			builder.setPositiveButton(this.getResources().getString(R.string.negative),
					new EmptyDialogClickListener2(GeneBookSportActivity.this));
			builder.setNegativeButton(this.getResources().getString(R.string.positive),
					new SportFlagDialogListener(GeneBookSportActivity.this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == 4) {
			// 显示恢复上次运动提示
			if (unfinishedSport != null) {
				String address = unfinishedSport.getAddress() == null ? "未知" : unfinishedSport.getAddress();
				String startTime = unfinishedSport.getStartTime() == null ? "未知" : unfinishedSport.getStartTime();
				builder = new AlertDialog.Builder(GeneBookSportActivity.this).setTitle("恢复上次运动");
				builder.setMessage("喔唷，Genebook HMS上一次没有正常退出，是否要继续上一次运动？\n上次运动信息：" + address + "，开始于" + startTime);
				// Here "取消" sits on the positive button and clears the route; "恢复" sits on the
				// negative button and resumes. Cancelling the dialog also clears.
				builder.setPositiveButton("取消", new ClearRoutePlanPositiveListener(GeneBookSportActivity.this));
				builder.setNegativeButton("恢复", new ResumeRoutePlanListener(GeneBookSportActivity.this));
				builder.setOnCancelListener(new ClearRoutePlanCancelListener(GeneBookSportActivity.this));
				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
			}
		} else if (id == 5) {
			// 第一次使用提醒离线地图
			builder = new AlertDialog.Builder(GeneBookSportActivity.this).setTitle("离线地图来啦");
			builder.setMessage("使用离线地图，可为您节省加载地图带来的99%的流量消耗。");
			builder.setPositiveButton("取消", new NoOpDialogListener2(GeneBookSportActivity.this));
			builder.setNegativeButton("去设置", new OpenMapDownloadListener(GeneBookSportActivity.this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
		} else if (id == 6) {
			builder = new AlertDialog.Builder(GeneBookSportActivity.this).setTitle("移动流量消耗");
			builder.setMessage("部分记录包含图片，建议在WiFi环境下同步");
			builder.setPositiveButton("继续同步", new ReloadDataListener(GeneBookSportActivity.this));
			builder.setNegativeButton("稍后同步", new DismissSyncListener(GeneBookSportActivity.this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		ShareHelper.stopShareSDK(this);
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks that the activity has been stopped.
		activityStopped = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println( "onTouchEvent" );
		// Returns whether the gesture detector consumed the event. The detector is non-null once
		// onCreate has run initAnimations.
		return gestureDetector.onTouchEvent( event );
	}
	
	/**
	 * 弹出运动类型选择框
	 *
	 * @param view
	 */
	public void selectType(View view) {

		// The popup is built once and reused. Each icon's tag is the number handed to the shared
		// click listener: 4, 3, 2 and 1.
		if (sportTypePopup == null) {
			View sportTypeView = LayoutInflater.from(this).inflate(R.layout.genebook_diet_sportpopup, null);
			sportTypePopup = new PopupWindow(sportTypeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			ImageView sport1 = (ImageView) sportTypeView.findViewById(R.id.sport1);
			ImageView sport2 = (ImageView) sportTypeView.findViewById(R.id.sport2);
			ImageView sport3 = (ImageView) sportTypeView.findViewById(R.id.sport3);
			ImageView sport4 = (ImageView) sportTypeView.findViewById(R.id.sport4);
			sport1.setTag(4);
			sport1.setOnClickListener(sportTypeClickListener);
			sport1.setImageResource(R.drawable.diet_swing_nomal);
			sport2.setTag(3);
			sport2.setOnClickListener(sportTypeClickListener);
			sport2.setImageResource(R.drawable.diet_climb_nomal);
			sport3.setTag(2);
			sport3.setOnClickListener(sportTypeClickListener);
			sport4.setTag(1);
			sport4.setOnClickListener(sportTypeClickListener);

			// Measuring with unspecified specs gives the popup's natural size before it is ever
			// shown.
			sportTypeView.measure(0, 0);

			sportTypePopup.setWidth(sportTypeView.getMeasuredWidth());
			sportTypePopup.setHeight(sportTypeView.getMeasuredHeight());
			// On older platform versions, a PopupWindow with no background does not dismiss on
			// outside touches.
			sportTypePopup.setBackgroundDrawable(new BitmapDrawable());
			sportTypePopup.setOutsideTouchable(true);

			// showAsDropDown places the popup below its anchor. These offsets centre it
			// horizontally and lift it by its height plus the anchor's height. Example: a 300 px
			// popup over a 100 px button shifts left by 100.
			popupXOffset = sportTypeView.getMeasuredWidth() / 2 - view.getMeasuredWidth() / 2;
			popupYOffset = sportTypeView.getMeasuredHeight() + view.getMeasuredHeight();
		}
		// Tapping the anchor again closes an open popup.
		if (sportTypePopup.isShowing()) {
			sportTypePopup.dismiss();
		} else {
			// 显示在按钮上方并水平居中
			sportTypePopup.showAsDropDown(view, -popupXOffset, -popupYOffset - 10);
		}
	}

	/**
	 * 弹出更多菜单
	 *
	 * @param v
	 *            the v
	 */
	public void skipMore(View v) {
		// Builds a full-screen popup. A translucent backdrop dismisses it on tap, and a 192 dp
		// menu list sits at the right edge, 54 dp from the top. PopupMenuItemListener handles the
		// three items with access to the popup.
		ListView list = new ListView(this);
		list.setCacheColorHint(Color.parseColor("#00000000"));
		list.setBackgroundColor(Color.parseColor("#2b2f35"));
		list.setDivider(getResources().getDrawable(R.color.popLineColor));
		list.setDividerHeight(dpToPx(1));
		// 参数一为宽度，参数二高度
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(192),
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, dpToPx(54), 0, 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout contentView = new RelativeLayout(this);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundColor(Color.parseColor("#7F000000"));
		contentView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		contentView.addView(list, layoutParams);

		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		contentLayout.setOnClickListener(new PopupDismissClickListener2(GeneBookSportActivity.this,
				popupWindow));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(GeneBookSportActivity.this,
				R.layout.genebook_baseinfo_datashow_date, new String[] { "路线规划", "设置", "帮助" });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new PopupMenuItemListener(GeneBookSportActivity.this, popupWindow));
		popupWindow.setFocusable(true);
		// 在右上角显示
		popupWindow.showAsDropDown(v, 0, -dpToPx(48));
	}

	/**
	 * 跳转PK.
	 *
	 * @param v
	 *            the v
	 */
	public void skipPk(View v) {
		// Opens the ranking screen without expecting a result.
		Intent pk = new Intent(GeneBookSportActivity.this, GeneBookSportRankActivity.class);
		startActivity(pk);
	}



	/**
	 * 开始运动.
	 * 
	 * @param v
	 *            the v
	 */
	public void start(View v) {
		// Uses the default sport that startSport substitutes for null.
		startSport(null);
	}
	
	/**
	 * 切换健康/运动页面的弹出框
	 *
	 * @param view
	 */
	public void datePopup(View view) {
		// Same layout as skipMore, but the list is offset 80 dp from the left. Its two entries are
		// in flipper-child order (health, then sport), matching the titles set in initSportView.
		ListView lv = new ListView(this);
		lv.setBackgroundColor(Color.parseColor("#2b2f35"));
		lv.setDivider(getResources().getDrawable(R.color.popLineColor));

		lv.setDividerHeight(dpToPx(1));
		// 参数一为宽度，参数二为高度
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(192),
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(dpToPx(80), dpToPx(54), 0, 0);

		RelativeLayout contentView = new RelativeLayout(this);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundColor(Color.parseColor("#7F000000"));
		contentView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		contentView.addView(lv, layoutParams);

		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		contentLayout.setOnClickListener(new PopupCloseClickListener(GeneBookSportActivity.this,
				popupWindow));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(GeneBookSportActivity.this,
				R.layout.genebook_baseinfo_datashow_date, new String[] { "健康达人", "运动达人" });
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.parseColor("#00000000"));
		lv.setOnItemClickListener(new SportTabItemListener(GeneBookSportActivity.this, popupWindow));
		popupWindow.setFocusable(true);

		popupWindow.showAsDropDown(view, 0, -dpToPx(48));
	}
	
	/**
	 * 新增运动.
	 * 
	 * @param v
	 *            the v
	 */
	public void newSport(View v) {
		// Request code 1; onActivityResult reloads the sport data and calories when it returns OK.
		Intent setting = new Intent(GeneBookSportActivity.this, GeneBookSportSettingActivity.class);
		startActivityForResult(setting, 1);
	}
	
	/**
	 * 修改健康小目标.
	 * 
	 * @param v
	 *            the v
	 */
	public void editHealth(View v) {
		// sportIntensity is non-null only after a plan has been parsed, so the editor opens only
		// when plan values exist to pass.
		if (sportIntensity != null) {
			Intent edit = new Intent(GeneBookSportActivity.this, GeneBookSportHealthEditActivity.class);
			edit.putExtra("targetWeight", targetWeight);
			edit.putExtra("minTarget", minTarget);
			edit.putExtra("maxTarget", maxTarget);
			edit.putExtra("targetSport", sportIntensity);
			edit.putExtra("currentWeight", currentWeight);
			edit.putExtra("healthId", healthId);
			startActivityForResult(edit, 2);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 clears recentSports so loadSportData rebuilds the months, then refreshes the dial
		// and the bar. Code 2 clears healthData so the cached health JSON is parsed again. Both
		// still reach the server loader only if the initialized flag allows it.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 重新加载数据
				recentSports.clear();
				loadSportData();
				// 重新加载热量摄入
				updateCalorieProgress();
				sportProgressBar.setProgress(Float.valueOf(takenCalories).intValue());
			} else if (requestCode == 2) {
				// 修改了健康小目标，重新显示健康
				healthData = null;
				loadSportData(); // 刷新数据
			}
		}

		// Code 3 is handled whatever the result code, and only once sportRecords exists.
		if (requestCode == 3 && sportRecords != null) {
			// 更新标签页数据
			refreshSportList();
		}
	}
}
