/*
 * Shows one week of weather records as a chart of daily minimum and maximum temperature plus an
 * air-quality line, above a pull-to-refresh list. On creation it fills the list from the copy
 * cached in user preferences, then starts a fetch for today. Buttons, horizontal flings and the
 * list's refresh listener pick a week by setting navDirection and calling loadWeather with a
 * boundary date of the week. refreshView then rebuilds the date label and chart from the shared
 * weathers list and currentDate.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Weather;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.PullToRefreshListView;
import com.obdania.genebook.view.RangeChartBuilder;

import hirondelle.date4j.DateTime;

import org.achartengine.GraphicalView;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气记录界面
 * 
 */
public class GeneBookWeatherActivity extends GeneBookAbstrackActivity
		implements GestureDetector.OnGestureListener {

	private TextView dateLabel;

	private ListView listView;
	/**
	 * Fling limits checked by onFling: vertical drift of at most 250 px, horizontal travel above
	 * 120 px and horizontal speed above 200 px/s.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private ViewFlipper chartFlipper;
	/**
	 * createChart replaces this list with its one-record-per-day copy, so later readers see the
	 * deduplicated records.
	 */
	List<Weather> weathers = new ArrayList<Weather>();
	private WeatherListAdapter adapter;
	/**
	 * Any day inside the shown week; the week's bounds are derived from its weekday.
	 */
	protected DateTime currentDate = new DateTime(
			DateTimeUtil.getCurrentDate());

	protected int viewMode = 1;// 视图模式，1：周
	/**
	 * Read by refreshView only when a fetch returns no records.
	 */
	protected int navDirection = 0;// 0默认、1：上一个、2：下一个
	GestureDetector gestureDetector = null;
	PullToRefreshListView refreshList;
	Handler handler = new WeatherHandler(this);

	/**
	 * Each call starts a new fetch thread.
	 */
	void loadWeather(String date, int view, int direction) {
		new FetchWeatherThread(this, date, view, direction).start();
	}

	private void loadWeathers() {
		// The default "[]" yields an empty list on first run, so nothing shows until a fetch
		// completes.
		String content = ((AppContext) getApplication()).getUserPreferences().getString(
				getCacheKey(), "[]");
		weathers = Weather.convertToList(content);
		adapter.notifyDataSetChanged();

		String currentDate = DateTimeUtil.getCurrentDate();
		// The fetch always starts from today, not from the date of the cached records.
		loadWeather(currentDate, viewMode, navDirection);
	}

	/**
	 * commit() writes synchronously under the same class-based key that loadWeathers reads.
	 */
	final void saveWeathers(String content) {
		((AppContext) getApplication()).getUserPreferences().edit()
				.putString(getCacheKey(), content).commit();
	}

	final void refreshView() {
		// date4j numbers weekdays 1 for Sunday to 7 for Saturday, so the label runs Sunday to
		// Saturday; for a Wednesday (4) it goes back 3 days and forward 3.
		if (weathers.size() > 0) {
			currentDate = new DateTime(DateUtil.formatDateDay(weathers.get(0)
					.getAddTime()));

			int weekday = currentDate.getWeekDay();
			String weekString = currentDate.minusDays(weekday - 1).format(
					"YYYY年MM月DD日");
			String weekEndString = currentDate.plusDays(7 - weekday).format(
					"DD日");
			dateLabel.setText(weekString + "-" + weekEndString);
		} else {
			// With no data, a backward step still moves the label 7 days back, a forward step
			// returns to today, and direction 0 keeps currentDate.
			if (navDirection == 1) {
				currentDate = currentDate.minusDays(7);
			} else if (navDirection == 2) {
				currentDate = new DateTime(DateTimeUtil.getCurrentDate());
			}
			int currentWeekday = currentDate.getWeekDay();

			String weekString = currentDate.minusDays(currentWeekday - 1)
					.format("YYYY年MM月DD日");
			String weekEndString = currentDate.plusDays(7 - currentWeekday)
					.format("DD日");

			dateLabel.setText(weekString + "-" + weekEndString);
		}
		createChart();
		adapter.notifyDataSetChanged();
	}

	private void createChart() {

		// Clears the old chart and any blank placeholder added by nextDay or previousDay.
		chartFlipper.removeAllViews();

		Log.e("sugar", "createChart");

		int size = weathers.size();

		List<double[]> seriesY = new ArrayList<double[]>();
		List<double[]> seriesYSecondary = new ArrayList<double[]>();

		String[] titles = new String[] { "温度", "空气质量指数" };
		int[] colors = new int[] {

		getResources().getColor(R.color.bluebar),
				getResources().getColor(R.color.orangeline) };

		List<Weather> currentWeahers = new ArrayList<Weather>();

		// 同一天只保留最后一条记录
		Weather befoWeather = null;
		// Only adjacent records are compared, so records must arrive grouped by day; days A,A,B
		// give [A2, B] after A1 is removed.
		for (int i = 0; i < weathers.size(); i++) {
			Weather weather = weathers.get(i);
			if (befoWeather != null) {

				if (!DateUtil.formatDateDay(weather.getAddTime()).equals(
						DateUtil.formatDateDay(befoWeather.getAddTime()))) {
					currentWeahers.add(weather);
				} else {
					currentWeahers.remove(befoWeather);
					currentWeahers.add(weather);
				}

			} else {
				currentWeahers.add(weather);
			}

			befoWeather = weather;
		}

		size = currentWeahers.size();
		double[] xData = new double[size];

		double[] aqi = new double[size];

		// Indexed by weekday minus 1 (Sunday is 0); days without a record keep -100.
		double[] minTemperature = new double[7];
		double[] maxTemperature = new double[7];

		for (int i = 0; i < 7; i++) {
			minTemperature[i] = -100;
			maxTemperature[i] = -100;
		}

		weathers = currentWeahers;

		// Seeds start past the opposite extreme so the first real value replaces them; if no
		// record is read, min stays above max, which is checked below.
		double maxAqi = 0;
		double minAqi = 200;

		double minD = 50;
		double maxD = -50;

		for (int i = 0; i < currentWeahers.size(); i++) {
			Weather weather = currentWeahers.get(i);

			// A record whose date fails to parse is skipped with its xData and aqi entries left at
			// 0.
			try {
				DateTime date = new DateTime(DateUtil.formatDateDay(weather
						.getAddTime()));
				xData[i] = date.getWeekDay();
				aqi[i] = weather.getAqi();
				Log.e("weather", "xData===" + xData[i]);

				minTemperature[date.getWeekDay() - 1] = weather
						.getTemperatureMin();

				maxTemperature[date.getWeekDay() - 1] = weather
						.getTemperatureMax();

				if (minTemperature[date.getWeekDay() - 1] < minD) {
					minD = minTemperature[date.getWeekDay() - 1];
				}

				if (maxTemperature[date.getWeekDay() - 1] > maxD) {
					maxD = maxTemperature[date.getWeekDay() - 1];
				}

				if (aqi[i] < minAqi) {
					minAqi = aqi[i];
				}
				if (aqi[i] > maxAqi) {
					maxAqi = aqi[i];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Primary series hold min temperatures and weekday positions; secondary hold max
		// temperatures and AQI per kept record.
		seriesY.add(minTemperature);
		seriesYSecondary.add(maxTemperature);

		seriesY.add(xData);
		seriesYSecondary.add(aqi);

		double cValue = 5;
		double dValue = 10;

		double maxD_ = 0;
		double minD_ = 0;

		double maxAqi_ = 0;
		double minAqi_ = 0;

		// Axes are padded by 5 degrees and 10 AQI points: temperatures 3 to 18 give -2 to 23, AQI
		// 40 to 120 gives 30 to 130; with no data the ranges are 0 to 50 and 0 to 200.
		if (minD > maxD) {
			minD_ = 0;
			maxD_ = 50;
		} else {
			minD_ = minD - cValue;
			maxD_ = maxD + cValue;
		}

		if (minAqi > maxAqi) {
			minAqi_ = 0;
			maxAqi_ = 200;
		} else {
			minAqi_ = minAqi - dValue;
			maxAqi_ = maxAqi + dValue;
		}

		String[] seriesTypes = new String[] { "RangeBar", "Line" };

		GraphicalView bitmap = new RangeChartBuilder(this).setYMin(minD_)
				.setYMax(maxD_).setSecondYMax(maxAqi_).setSecondYMin(minAqi_)
				.buildChart(seriesY, seriesYSecondary, titles, colors,
						seriesTypes);

		if (bitmap != null) {
			chartFlipper.addView(bitmap, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		}
	}

	private String getCacheKey() {
		// Class.toString() adds the "class " prefix, so the key is "class " plus the full class
		// name plus "weather".
		return getClass().toString() + "weather";
	}

	private void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.refreshContent);
		refreshList.setOnRefreshListener(new WeekChangeListener(this));

		listView = (ListView) refreshList.getRefreshableView();

		// A transparent cache hint stops the list painting a solid background while it scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(getResources().getDrawable(R.color.split2Color));
		listView.setDividerHeight(1);
		listView.setSelector(R.color.transparent);

		// 设置Adapter
		adapter = new WeatherListAdapter(this);
		listView.setAdapter(adapter);
	}

	public void nextDay(View v) {
		chartFlipper.setInAnimation(slideLeftIn);
		chartFlipper.setOutAnimation(slideLeftOut);

		if (viewMode == 1) {
			// Only moves forward when the current week's Saturday is before today, so the view
			// cannot pass the current week.
			if (DateUtil.isBeforeToday(currentDate.plusDays(7
					- currentDate.getWeekDay()))) {
				View view = new View(this);
				// A blank view is added after the chart and shown so the slide animations run; the
				// old chart is then removed and createChart later clears the blank.
				chartFlipper.addView(view, 1, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				chartFlipper.setDisplayedChild(1);
				chartFlipper.removeViewAt(0);

				int weekday = currentDate.getWeekDay();
				// The request uses the Saturday of the current week, from which the fetch for the
				// next week proceeds.
				String weekString = currentDate.plusDays(7 - weekday).format(
						"YYYY-MM-DD");
				navDirection = 2;
				loadWeather(weekString, viewMode, navDirection);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("GeneBookWeatherActivity", "onCreate........");
		this.setContentView(R.layout.genebook_weather_record);

		chartFlipper = (ViewFlipper) findViewById(R.id.chartContent);
		dateLabel = (TextView) findViewById(R.id.chartName);

		initListView();

		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideLeftOut.setFillBefore(true);
		slideRightIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		// onTouchEvent routes activity touches here, so onFling receives horizontal swipes.
		gestureDetector = new GestureDetector(this);

		loadWeathers();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		try {

			// A swipe that drifts vertically by more than SWIPE_MAX_OFF_PATH is ignored.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return result;
			}
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				nextDay(null);
				result = true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				previousDay(null);
				result = true;
			}

		} catch (Exception e) {
		}
		return result;

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	public void onResume(View v) {
		super.onResume();
		Log.e("GeneBookWeatherActivity", "onResume........");

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * Unlike nextDay, stepping back has no lower limit and works in every view mode.
	 */
	public void previousDay(View v) {

		chartFlipper.setInAnimation(slideRightIn);
		chartFlipper.setOutAnimation(slideRightOut);

		View view = new View(this);
		chartFlipper.addView(view, 1, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		chartFlipper.setDisplayedChild(1);
		chartFlipper.removeViewAt(0);

		String weekString = "2013-01-01";
		// Outside week mode the preset default string is sent unchanged; in week mode the Sunday
		// of the current week is sent.
		if (viewMode == 1) {
			int weekday = currentDate.getWeekDay();
			weekString = currentDate.minusDays(weekday - 1).format("YYYY-MM-DD");
		}

		// If the previous week returns no records, refreshView uses this value to step currentDate
		// 7 days back.
		navDirection = 1;
		loadWeather(weekString, viewMode, navDirection);
	}

}
