/*
 * Shows a member's sport records for one month or one week as three charts (minutes, kilometres,
 * kilocalories) with period totals, and lets the user step between periods by swiping. Each load
 * goes through requestData, which sends the shared requestParams map to a ListLoadTask; the result
 * arrives in onListResult, which fills sportList and calls updateDateTitle, and that rebuilds the
 * charts and the summary. monthDate and weekDate anchor the shown period, and loadDirection
 * records whether the last request asked for the current, previous or next period, which
 * updateDateTitle reads when nothing came back. Deleting a record follows the same path through a
 * BooleanOperationTask and onBooleanResult. The current month's list is cached in the user
 * preferences and read back when a request returns empty with BaseService.requestFailed set.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.view.BarChartBuilder;
import com.obdania.genebook.view.PullToRefreshScrollView;

import hirondelle.date4j.DateTime;

import org.achartengine.GraphicalView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 该类功能描述： 运动曲线图及汇总
 */
public class GeneBookSportChartActivity extends GeneBookAbstrackActivity 
implements GestureDetector.OnGestureListener, View.OnClickListener, ResultCallback<VipSport>{
	//图表类型:0距离,1时间,2能量
	private static final int CHART_DISTANCE = 0;
	/**
	 * These keys only choose the y field inside addChart; the pageFlipper positions that chartType
	 * and changeTab use come from the order buildCharts adds charts in: time first, then distance,
	 * then calories.
	 */
	private static final int CHART_TIME = 1;
	private static final int CHART_CALORIES = 2;

	private PullToRefreshScrollView refreshScrollView;
	/**
	 * Records of the shown period in the order the service returns them; addChart merges only
	 * neighbouring records that share a day, so it relies on one day's records being adjacent.
	 */
	private List<VipSport> sportList = new ArrayList<VipSport>();
	/**
	 * One map is reused by every request; each request overwrites the keys it sets and leaves any
	 * other keys in place.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	private boolean isUpdated = false;
	/**
	 * buildCharts reads this after rebuilding, so the selected tab stays shown across reloads and
	 * swipes.
	 */
	int chartType = 1;//1:距离;0:时间;2:能量
	private ViewFlipper chartFlipper;
	/**
	 * Replaced by a new ViewFlipper on every period change, so code must read this field again
	 * rather than keep an old reference.
	 */
	private ViewFlipper pageFlipper;
	TextView distanceTab;
	TextView timeTab;
	TextView caloriesTab;
	private TextView distanceText;
	private TextView timeText;
	private TextView calorieText;
	private TextView speedText;
	TextView unitText;
	TextView legendText;
	/**
	 * Position in sportList of the record to delete; it must be in range when deleteRecord runs
	 * and still point at the same record when onBooleanResult removes it.
	 */
	private int selectedIndex;

	private TextView dateText;
	/**
	 * Fixed when the activity is created; updateDateTitle compares the shown month against it.
	 */
	private String todayDate = DateTimeUtil.getCurrentDate();
	//1:按月统计,0:按周统计
	protected int monthWeekFlag = 1;
	//0:当前周期,1:加载上个周期,2:加载下个周期
	int loadDirection = 0;
	/**
	 * Anchor of the month view; updateDateTitle moves it to the first returned record, and
	 * loadPreviousPeriod and loadNextPeriod derive request dates from it.
	 */
	protected DateTime monthDate= new DateTime(DateTimeUtil.getCurrentDate());
	/**
	 * Anchor of the week view, kept the same way as monthDate.
	 */
	protected DateTime weekDate = new DateTime(DateTimeUtil.getCurrentDate());
	// 手势识别器。
	GestureDetector gestureDetector = null;
	private Animation slideInLeft;
	private Animation slideOutLeft;
	private Animation slideOutRight;
	private Animation slideInRight;
	/**
	 * Gates right swipes, which load the previous period; updateDateTitle clears it when a
	 * previous-period request returns nothing and sets it again on every other update.
	 */
	private boolean canSwipeNext = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_baseinfo_sport_chart);

		isUpdated = getIntent().getBooleanExtra("recordIsUpdate", false);
		timeTab = (TextView)findViewById(R.id.timeTab);
		distanceTab = (TextView)findViewById(R.id.distanceTab);
		caloriesTab = (TextView)findViewById(R.id.caloriesTab);
		dateText = (TextView)findViewById(R.id.dateSelectTxt);
		dateText.setText(monthDate.format("YYYY年MM月"));
		pageFlipper = new ViewFlipper(this);

		this.slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		this.slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideOutLeft.setFillBefore(true);//需fillBefore属性
		this.slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		this.slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

		gestureDetector = new GestureDetector(this);
		// initViews must run before loadInitialPage, which adds pageFlipper into chartFlipper and
		// starts the refresh, both of which initViews looks up.
		initViews();
		loadInitialPage();
	}

	public void initViews(){
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.recordContent);
		ScrollView scrollView = (ScrollView)refreshScrollView.getRefreshableView();

		// The statistics layout is inflated by hand and put inside the pull-to-refresh ScrollView,
		// so the summary views and chartFlipper are found on this view, not on the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.genebook_sport_statics_item, null);
		scrollView.addView(view);
		scrollView.setOnTouchListener(new ScrollViewTouchListener(GeneBookSportChartActivity.this));
		distanceText = (TextView)view.findViewById(R.id.distance);
		timeText = (TextView)view.findViewById(R.id.time);
		calorieText = (TextView)view.findViewById(R.id.calorie);
		speedText = (TextView)view.findViewById(R.id.speed);
		unitText = (TextView)view.findViewById(R.id.chartYUnit);
		chartFlipper = (ViewFlipper)view.findViewById(R.id.chartContent);
		chartFlipper.setOnTouchListener(new ChartContentTouchListener(GeneBookSportChartActivity.this));
		legendText = (TextView)view.findViewById(R.id.sportlengend);
		refreshScrollView.setOnRefreshListener(new ChartRefreshCallback(this));
	}

	public void loadInitialPage(){
		chartFlipper.addView(pageFlipper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadDirection = 0;
		// Shows the loading state; onListResult and onBooleanResult end it with onRefreshComplete.
		refreshScrollView.setRefreshing();
		// The first request sends day 1 of the current month with loadDirection 0 and month mode.
		requestData(monthDate.getStartOfMonth().format("YYYY-MM-DD"));
	}

	/**
	 * Tab click handler: highlights the tapped tab, sets legend and y unit, and only switches
	 * pageFlipper to the matching chart, without loading data. Any other view id changes nothing.
	 */
	public void changeTab(View view){
		int id = view.getId();
		if(id == R.id.timeTab){
			timeTab.setTextColor(Color.parseColor("#87bb7d"));
			distanceTab.setTextColor(Color.WHITE);
			caloriesTab.setTextColor(Color.WHITE);
			legendText.setText("时间数");
			unitText.setText("分钟");
			chartType = 0;
			pageFlipper.setDisplayedChild(0);
		}else if(id == R.id.distanceTab){
			timeTab.setTextColor(Color.WHITE);
			distanceTab.setTextColor(Color.parseColor("#87bb7d"));
			caloriesTab.setTextColor(Color.WHITE);
			legendText.setText("公里数");
			unitText.setText("公里");
			chartType = 1;
			pageFlipper.setDisplayedChild(1);
		}else if(id == R.id.caloriesTab){
			timeTab.setTextColor(Color.WHITE);
			distanceTab.setTextColor(Color.WHITE);
			caloriesTab.setTextColor(Color.parseColor("#87bb7d"));
			legendText.setText("能量数");
			unitText.setText("千卡");
			chartType = 2;
			pageFlipper.setDisplayedChild(2);
		}
	}

	/**
	 * 按指定类型生成一张图表并加入pageFlipper
	 */
	private void addChart (int chartType, String yTitle, String titleOfArea, double maxValue, String seriesTitle){
		// Builds one series from sportList: x is the day within the period, y the chosen measure,
		// records on the same day are summed, then the y axis range is derived and a line chart
		// (month) or bar chart (week) is added to pageFlipper.
		int sportSize = sportList.size();
		List<double[]> xValues = new ArrayList<double[]>();
		List<double[]> yValues = new ArrayList<double[]>();
		String[] titles = new String[] { seriesTitle };
		int[] colors = new int[] { Color.parseColor("#e1592f") };
		double [] xValue = new double[sportSize];
		double [] yValue = new double[sportSize];
		int k = 0;
		for (int i = 0; i < sportList.size(); i++) {
			VipSport sport = sportList.get(i);
			double xVal = 0;//显示的是第几
			// Week mode uses the date4j weekday (1 to 7), month mode the day of month, any other
			// flag the day of year.
			if(monthWeekFlag == 0){
				xVal = new DateTime(sport.getSaveTime()).getWeekDay();
			}else if(monthWeekFlag == 1){
				xVal = DateTimeUtil.getDay(sport.getSaveTime());
			}else{
				xVal = new DateTime(sport.getSaveTime()).getDayOfYear();
			}
			double yVal = 0; 
			if(chartType==CHART_DISTANCE){
				// Distance is divided by 1000 to kilometres with 3 decimals, e.g. 2345 becomes
				// 2.345; time is divided by 60 to minutes with 1 decimal, e.g. 1530 becomes 25.5.
				yVal = new BigDecimal(sport.getSportDistance()/1000.0).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();//距离曲线
			}else if(chartType == CHART_TIME){
				yVal = new BigDecimal(sport.getSportTotalTime()/60.0f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//运动时间曲线
			}else if(chartType == CHART_CALORIES){
				yVal = Double.valueOf(sport.getCalories());//卡路里曲线
			}
			//处理一天多个运动
			if(xValue[k]==xVal){
				yValue[k] = yVal + yValue[k];
				yValue[k] = new BigDecimal(yValue[k]).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}else{
				if(i==0){
				}else{
					k++;
				}
				xValue[k] = xVal;
				yValue[k] = yVal;
			}
		}
		// Trimming to k+1 drops the unused zero slots; with no records both arrays stay length 0.
		if(sportSize!=0){
			xValue = Arrays.copyOf(xValue, k+1);
			yValue = Arrays.copyOf(yValue, k+1);
		}
		xValues.add(xValue);
		yValues.add(yValue);

		double max = 0;
		// 500000 survives only when there are no records, and both branches below then set min to
		// 0.
		double min = 500000;
		double[] yValuesArr = new double[yValue.length];
		System.arraycopy(yValue, 0, yValuesArr, 0, yValue.length);
		Arrays.sort(yValuesArr);
		if(yValuesArr.length!=0){
			max = yValuesArr[yValuesArr.length-1]; 
			// The arrays hold only the k+1 filled slots, so index length-k-1 is the first element
			// and min is the smallest merged value. For example, with 5 records over 3 days, k=2
			// and the sorted array is [a,b,c], so min=a.
			min = yValuesArr[yValuesArr.length-k-1]; 
		}
		GraphicalView view;
		if(monthWeekFlag == 1){
			// The adjusted range is used only when there is data that is not all zero; otherwise
			// the axis runs from 0 to the default maxValue passed in by buildCharts.
			double[] exes = DateTimeUtil.calcAdjustedValues(max, min, maxValue);
			if(sportList.size()!=0&&!(min==0&&max==0)){
				min = exes[0];
				maxValue = exes[1];
			}else{
				min = 0;
			}
			view = LoadingDialogs.getLoadingDialog(GeneBookSportChartActivity.this).setXValues(xValues).setYValues(yValues).setTitles(titles).setColors(colors)
					.setDateLabel(getResources().getString(R.string.currentDate)).setUnit("").setYMin(min).setYMax(maxValue).setMode(monthWeekFlag).setLineType(1).build();
		}else{
			// The bar chart's range is computed from 0 rather than from the smallest day value.
			double[] exes = DateTimeUtil.calcAdjustedValues(max, 0, maxValue);
			if(sportList.size()!=0&&!(min==0&&max==0)){
				min = exes[0];
				maxValue = exes[1];
			}else{
				min=0;
			}
			view = BarChartBuilder.getInstance(GeneBookSportChartActivity.this).buildBarChart(xValue, yValue, titles, min, maxValue);
		}

		System.out.println("maxValue========"+maxValue);
		if(view!=null){
			// Each chart is half the screen high; a null view is skipped, leaving fewer children
			// in pageFlipper.
			pageFlipper.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight/2));
		}
	}
	/**
	 * 该方法功能描述：根据当前时间，将时间设置到顶部标题上
	 */
	private void updateDateTitle(){
		// Cleared again below only when a previous-period request came back empty.
		canSwipeNext = true;
		if(sportList.size()!=0){
			// With data, the first record's date becomes the period anchor, so the title follows
			// what the service returned rather than what was asked for.
			VipSport sport = sportList.get(0);
			if(monthWeekFlag == 1 ){
				monthDate = new DateTime(sport.getSaveTime());
				String text = monthDate.getStartOfMonth().format("YYYY年MM月");
				dateText.setText(text);
			}else{
				weekDate = new DateTime(sport.getSaveTime());
				int weekday = weekDate.getWeekDay();
				// date4j numbers Sunday as 1, so a Wednesday (4) goes back 3 days to Sunday and
				// forward 3 days to Saturday.
				String startDay = weekDate.minusDays(weekday - 1).format("MM.DD");
				String endDay = weekDate.plusDays(7 - weekday).format("MM.DD");
				dateText.setText(getString(R.string.week)+startDay+"~"+endDay);
			}
		}else{
			// With no records, loadDirection decides the title: current period shows it, or the
			// no-more-data text if it is not today's month or week.
			if(loadDirection == 0){
				if(monthWeekFlag == 1 ){
					String text = monthDate.getStartOfMonth().format("YYYY年MM月");
					dateText.setText(text);
					if(!monthDate.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(todayDate))){
						dateText.setText("没有数据了");
					}
				}else{
					int weekday = weekDate.getWeekDay();
					String startDateStr = weekDate.minusDays(weekday - 1).format("YYYY-MM-DD");
					String startDay = weekDate.minusDays(weekday - 1).format("MM.DD");
					String endDay = weekDate.plusDays(7 - weekday).format("MM.DD");
					dateText.setText(getString(R.string.week)
							+startDay+"~"+endDay);
					DateTime today = DateUtil.getTodayDateTime();
					if(!startDateStr.equals(today.minusDays(today.getWeekDay() - 1).format("YYYY-MM-DD"))){
						dateText.setText("没有数据了");
					}
				}
			}else if(loadDirection == 1){
				if(monthWeekFlag == 1 ){
					// Day 1 minus one day lands on the previous month's last day, so the next
					// previous request starts one month earlier.
					monthDate = monthDate.getStartOfMonth().minusDays(1);//给1号减1天变为上月最后天,
				}else{
					weekDate = weekDate.minusDays(7);
				}
				dateText.setText("没有数据了");
				canSwipeNext = false;
			}else{
				// An empty next-period result resets both anchors to today and shows the current
				// period.
				monthDate = new DateTime(DateTimeUtil.getCurrentDate());
				weekDate = new DateTime(DateTimeUtil.getCurrentDate());
				if(monthWeekFlag == 1 ){
					String text = monthDate.getStartOfMonth().format("YYYY年MM月");
					dateText.setText(text);
				}else{
					int weekday = weekDate.getWeekDay();
					String startDay = weekDate.minusDays(weekday - 1).format("MM.DD");
					String endDay = weekDate.plusDays(7 - weekday).format("MM.DD");
					dateText.setText(getString(R.string.week)+startDay+"~"+endDay);
				}
			}
		}

		// Charts and summary are rebuilt from sportList on every title update, including after a
		// delete.
		buildCharts();
		updateSummary();
	}
	/**
	 * 该方法功能描述：此时间段的曲线数据汇总
	 * 
	 * @return void
	 */
	private void updateSummary() {
		// Totals are summed as ints; speed is shown only when time is non-zero, otherwise
		// speedText keeps its previous text.
		int distance = 0;
		int time = 0;
		int calorie = 0;
		for (int i = 0; i < sportList.size(); i++) {
			VipSport sport = sportList.get(i);
			distance += sport.getSportDistance();
			time += sport.getSportTotalTime();
			calorie += sport.getCalories();
		}

		distanceText.setText("距离："+distance/1000.0f+"千米");
		timeText.setText("时间："+DateTimeUtil.formatDuration(time));
		calorieText.setText("消耗："+calorie+"千卡");
		if(time!=0){
			// distance*3.6/time turns the stored distance and time into km/h, e.g. 5000 and 1800
			// give 10.00.
			float f = new BigDecimal(distance * 3.6f / time).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			speedText.setText("均速："+f+"千米/小时");
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMessage(String msg) {
	}
	@Override
	public void onBooleanResult(Boolean object) {
		// Success path: the broadcast tells other screens the data changed; the record is removed
		// before saveCache so the cached month no longer holds it.
		if(object){
			sendBroadcast(new Intent("index.data.change"));
			isUpdated = true;
			sportList.remove(selectedIndex);
			saveCache();
			SharedPreferences sharedPreferences = ((AppContext)GeneBookSportChartActivity.this.getApplication()).getUserPreferences();
			// Clears the "sportContent" preference after a delete.
			sharedPreferences.edit().putString("sportContent", "").commit();
			Toast.makeText(this, getString(R.string.deleteOK), Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, getString(R.string.saveFaul), Toast.LENGTH_SHORT).show();
		}
		// Runs on both outcomes so the charts reflect sportList and the refresh indicator stops.
		updateDateTitle();
		refreshScrollView.onRefreshComplete();
	}
	@Override
	public void onError(String error) {
	}
	@Override
	public void onListResult(List<VipSport> list) {
		refreshScrollView.onRefreshComplete();
		// An empty list with requestFailed set falls back to the cache, but only when its saved
		// date is in the same month as monthDate; otherwise nothing is redrawn.
		if(list.size()==0&&BaseService.requestFailed){
			SharedPreferences sharedPreferences = ((AppContext)GeneBookSportChartActivity.this.getApplication()).getUserPreferences();
			String date = sharedPreferences.getString("sportChartDate", "");
			if(monthDate.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(date))){
				String historySportContent = sharedPreferences.getString("sportChart", "[]");
				sportList = VipSport.coverJSONArrayToList(historySportContent);
				updateDateTitle();
			}
		}else{
			sportList.clear();
			sportList.addAll(list);
			// Only month results are offered to the cache; saveCache applies its own further
			// checks.
			if(monthWeekFlag == 1){
				saveCache();
			}
			updateDateTitle();
		}
	}
	@Override
	public void onMapListResult(List<Map<String, String>> mapList) {
	}

	public void buildCharts(){
		// Clearing first makes the three adds land at positions 0, 1 and 2.
		pageFlipper.removeAllViews();
        // Default y maxima apply when there is no usable data: 1440 minutes is one day, then 80
        // for distance and 3000 for calories.
        addChart(CHART_TIME,getString(R.string.unitTimeMinutes), getResources().getString(R.string.timelinechart),1440d,"时间数");
        addChart(CHART_DISTANCE, getString(R.string.m),getResources().getString(R.string.distancelinechart),80d,"公里数");
        addChart(CHART_CALORIES, getString(R.string.kcal),getResources().getString(R.string.calorielinechart),3000d,"能量数");
        pageFlipper.setDisplayedChild(chartType);
	}
	/**
	 * @param date 格式为 yyyy-MM-dd
	 * 
	 * @return void
	 */
	public void requestData(String date){
		ListLoadTask<VipSport> loadTask = new ListLoadTask<VipSport>(this);
		// OPERATE 501 loads the list; upDownFlag carries loadDirection, so callers set
		// loadDirection before calling.
		requestParams.put("OPERATE", 501);
		requestParams.put("date", date);
		requestParams.put("monthWeekFlag", monthWeekFlag);
		requestParams.put("upDownFlag", loadDirection);
		loadTask.execute(requestParams);
	}


	/**
	 * 该方法功能描述：时间选择弹出框
	 * 
	 * @return void
	 */
	public void datePopup(View parent) {
		// Builds a full-screen popup: a dimmed backdrop with a 192dp list of two periods placed
		// 80dp in and 54dp down.
		ListView periodList = new ListView(this);
		periodList.setBackgroundColor(Color.parseColor("#2b2f35"));
		periodList.setDivider(getResources().getDrawable(R.color.popLineColor));
		periodList.setDividerHeight(dpToPx(1));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(192), LinearLayout.LayoutParams.WRAP_CONTENT);  
		params.setMargins(dpToPx(80), dpToPx(54), 0, 0); 
		RelativeLayout relativeLayout = new RelativeLayout(this); 
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.parseColor("#7F000000"));
		relativeLayout.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		relativeLayout.addView(periodList,params);
		
		final PopupWindow periodPopupWindow = new PopupWindow(relativeLayout,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		periodPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击返回键是否实现关闭有背景的popup
		periodPopupWindow.setFocusable(true);
		// Tapping the backdrop outside the list goes to the listener given the popup.
		linearLayout.setOnClickListener(new PopupDismissListener3(this, periodPopupWindow));

		int weekday = weekDate.getWeekDay();
		String startDay = weekDate.minusDays(weekday - 1).format("MM.DD");
		String endDay = weekDate.plusDays(7 - weekday).format("MM.DD");
		// 给ListView配置数据源和适配器,定义选中时间周期时执行的事件
		String[] periods={ "周"+startDay+"-"+endDay,monthDate.format("YYYY年MM月")};
		ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this, R.layout.genebook_baseinfo_datashow_date, periods);
		periodList.setAdapter(periodAdapter);
		periodList.setCacheColorHint(Color.parseColor("#00000000"));
		periodList.setOnItemClickListener(new ChartPeriodItemClickListener(this, periodPopupWindow));
		// 设置窗口可操作以及弹出位置
		periodPopupWindow.setFocusable(true);
		// The negative offset lifts the popup 48dp over its anchor.
		periodPopupWindow.showAsDropDown(parent,0,-dpToPx(48));//在布局下弹并给偏移量
	}

	public void deleteRecord(){
		// OPERATE 503 deletes by record id; the outcome arrives in onBooleanResult.
		refreshScrollView.setRefreshing();
		requestParams.put("OPERATE", 503);
		BooleanOperationTask<VipSport> task = new BooleanOperationTask<VipSport>(this);
		// selectedIndex must be a valid position in sportList here.
		String recordId = sportList.get(selectedIndex).getId();
		requestParams.put("obj", recordId);
		task.execute(requestParams);
	}
	//缓存此月数据
	public void saveCache(){
		//只缓存当月数据
		if(monthWeekFlag == 1&&
				loadDirection == 0&&
				monthDate.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(DateTimeUtil.getCurrentDate()))){
			// Only the current month loaded as the current period is stored, so a browsed older
			// month never overwrites the cache; the stored date lets onListResult match the month
			// later.
			SharedPreferences sharedPreferences = ((AppContext)GeneBookSportChartActivity.this.getApplication()).getUserPreferences();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("sportChart",  VipSport.coverListToJSONArray(sportList));
			editor.putString("sportChartDate", DateTimeUtil.getCurrentDate());
			editor.commit();
		}
	}

	//手势识别功能如下:

	//当单击触摸屏时触发事件
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true reports the down event as handled so the detector keeps tracking the
		// gesture through to onFling.
		return true;
	}

	/**
	 * Pixel and pixels-per-second thresholds: a move from x=400 to x=250 (150 > 120) with more
	 * than 200 px/s and less than 250 px of vertical drift is a left swipe.
	 */
	private static final int MAX_VERTICAL_OFFSET = 250;//表示抖动的最大幅度 
	private static final int MIN_SWIPE_DISTANCE = 120;//最小触发距离  
	private static final int MIN_SWIPE_VELOCITY = 200;//最小触发速度 
	//快速滑动时触发
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		System.out.println("onfling.........................");
		boolean res = false;
		try {  
			if(Math.abs(e1.getY()-e2.getY())>MAX_VERTICAL_OFFSET){  
				//垂直方向移动幅度过大，不有效 
			}else if(e1.getX()-e2.getX()>MIN_SWIPE_DISTANCE&&Math.abs(velocityX)>MIN_SWIPE_VELOCITY){
				//左滑
				chartFlipper.setInAnimation(slideInLeft);
				// The animations are set even if loadNextPeriod declines because the period
				// reaches today; then no child changes and nothing animates.
				chartFlipper.setOutAnimation(slideOutLeft);
				//加载下一个时间段
				loadNextPeriod();

				res = true;
			}else if(e2.getX()-e1.getX()>MIN_SWIPE_DISTANCE&&Math.abs(velocityX)>MIN_SWIPE_VELOCITY && canSwipeNext){
				//右滑
				chartFlipper.setInAnimation(slideInRight);
				chartFlipper.setOutAnimation(slideOutRight);
				// A fresh pageFlipper is inserted at index 1 and shown, which plays the slide,
				// then the old one at index 0 is removed, leaving chartFlipper with a single
				// child.
				pageFlipper = new ViewFlipper(this);

				chartFlipper.addView(pageFlipper, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				System.out.println("chartContent.getChildCount()=============="+chartFlipper.getChildCount());
				chartFlipper.setDisplayedChild(1);
				chartFlipper.removeViewAt(0);

				loadPreviousPeriod();

				res = true;
			}
		} catch (Exception e) {
		}  
		// An exception thrown before res is set leaves the gesture reported as unhandled.
		return res;  
	}

	public void loadPreviousPeriod(){
		// This default is sent only when monthWeekFlag is neither 0 nor 1.
		String date = "2013-01-01";
		if(monthWeekFlag == 1){
			date = monthDate.getStartOfMonth().format("YYYY-MM-DD");
		}else if(monthWeekFlag == 0) {
			int weekday = weekDate.getWeekDay();
			date = weekDate.minusDays(weekday - 1).format("YYYY-MM-DD");
		}
		// Must be set before requestData, which copies it into upDownFlag.
		loadDirection = 1;
		requestData(date);
	}

	public void loadNextPeriod(){
		if(monthWeekFlag == 1){
			// Moves forward only when the shown month ended before today, so the current month
			// allows no left swipe.
			if(monthDate.getEndOfMonth().compareTo(DateUtil.getTodayDateTime())==-1){
				pageFlipper = new ViewFlipper(this);
				chartFlipper.addView(pageFlipper, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				chartFlipper.setDisplayedChild(1);
				chartFlipper.removeViewAt(0);
				// The request date is the last day of the shown month.
				String date = monthDate.getEndOfMonth().format("YYYY-MM-DD");
				loadDirection = 2;
				requestData(date);
			}
		}else if(monthWeekFlag == 0) {
			// Same rule for weeks: the Saturday ending the shown week must be before today.
			if(DateUtil.isBeforeToday(weekDate.plusDays(7 - weekDate.getWeekDay()))){
				pageFlipper = new ViewFlipper(this);
				chartFlipper.addView(pageFlipper, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				chartFlipper.setDisplayedChild(1);
				chartFlipper.removeViewAt(0);
				int weekday = weekDate.getWeekDay();
				String date = weekDate.plusDays(7 - weekday).format("YYYY-MM-DD");
				loadDirection = 2;
				requestData(date);
			}
		}
	}


	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	//触摸事件处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to the gesture detector, which calls onDown and
		// onFling above.
		System.out.println("onTouch...........");
		//使GestureDetector接收时间
		return gestureDetector.onTouchEvent(event);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The confirm listener DialogConfirmListener2 sits in the builder's negative-button slot,
		// labelled with R.string.positive; the other slot, labelled R.string.negative, gets
		// NoOpDialogListener3. The dialog is kept in the inherited dialog field.
		dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.yundongrecord)).setMessage(getResources().getString(R.string.isdelete))
				.setPositiveButton(getResources().getString(R.string.negative), new NoOpDialogListener3(this)).
				setNegativeButton(getResources().getString(R.string.positive), new DialogConfirmListener2(this)).create();
		// Touching outside the dialog cancels it without deleting.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}


}
