/*
 * Fetches one week's water intake from FoodService in the background and, back on the UI thread,
 * draws it as a chart: one value per day, a reference line at the standard intake, and five
 * horizontal grid lines. It reads and changes the activity's shared state: the weekStart and
 * weekEnd calendars, loadedWeeks, chartFlipper and prevButton. doInBackground hands off to the
 * first a overload and onPostExecute to the second. When the load fails or no chart view comes
 * back, both calendars move forward one week before the week label is refreshed and the previous
 * button is enabled again.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.util.DateUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Calendar;

class DietStatisticsTask extends AsyncTask {

	final GeneBookDietStatisticsActivity activity;

	DietStatisticsTask(GeneBookDietStatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Formats weekStart and weekEnd with DateUtil.formatDateDay, asks FoodService for that range
	 * and parses the reply as a JSON object. It returns null when the task is cancelled or when
	 * the call or the parse throws, and the second overload treats null as a failed load.
	 */
	protected JSONObject a(Void[] params)
	{
	        boolean isCanceled = isCancelled();
	        if (!isCanceled) {
	            try {
					return new JSONObject(FoodService.getWeekWater(DateUtil.formatDateDay(activity.weekStart.getTime()), DateUtil.formatDateDay(activity.weekEnd.getTime())));
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }

	        return null;
	    }

	/**
	 * Expects an integer "standardLine" and a "values" array whose entries carry "DATEVALUE" and
	 * "WATER_AMOUNT_VAL". A cancelled task skips everything, including the week label and button
	 * updates.
	 */
	protected void a(JSONObject dataObj)
	{
	        boolean isCanceled = isCancelled();
	        if (!isCanceled) {
	            if (dataObj != null) {
	            	int standardLine = dataObj.getInt("standardLine");
	                JSONArray values = dataObj.getJSONArray("values");
					XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			        // Entries sit at x = index + 1, so with seven entries they fall on 1 to 7 and
			        // the 0 to 8 range leaves a gap at each end.
			        renderer.setXAxisMin(0.0);
			        renderer.setXAxisMax(8.0);
			        renderer.setYAxisMin(0.0);
			        // Turns off automatic axis labels; text labels are added explicitly for the
			        // days and the Y steps below.
			        renderer.setXLabels(0);
			        renderer.setYLabels(0);
			        renderer.setBarSpacing(1.1);
			        int labelColor = Color.parseColor("#898989");
			        renderer.setAxesColor(labelColor);
			        renderer.setLabelsColor(labelColor);
			        renderer.setXLabelsColor(labelColor);
			        renderer.setYLabelsColor(0, labelColor);
			        renderer.setYLabelsAlign(Paint.Align.RIGHT);
			        // Sizes scale with AppContext.density, e.g. 11 × 2.0 gives 22 px text.
			        renderer.setLabelsTextSize(11.0F * AppContext.density);
			        renderer.setLegendTextSize(11.0F * AppContext.density);
			        renderer.setApplyBackgroundColor(true);
			        renderer.setBackgroundColor(Color.argb(0, 0, 0, 0));
			        renderer.setMarginsColor(Color.argb(0, 234, 0, 0));
			        int leftMargin = (int)(40.0F * AppContext.density);
			        int bottomMargin = (int)(40.0F * AppContext.density);
			        int rightMargin = (int)(10.0F * AppContext.density);
			        // achartengine reads margins as top, left, bottom, right, so the top margin
			        // stays 0.
			        int[] margins = new int[4];
			        margins[1] = leftMargin;
					margins[2] = bottomMargin;
					margins[3] = rightMargin;
			        renderer.setMargins(margins);
			        renderer.setShowGrid(false);
			        renderer.setPanEnabled(false);
			        renderer.setZoomButtonsVisible(false);
					XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

					// This single renderer is added once for each of the five grid series in the
					// loop below.
					XYSeriesRenderer standerRenderer = new XYSeriesRenderer();
					standerRenderer.setColor(Color.GRAY); // 灰
					standerRenderer.setFillPoints(false);
					standerRenderer.setLineWidth(1);
					standerRenderer.setShowLegendItem(false);

					XYSeriesRenderer labelRenderer = new XYSeriesRenderer();
					labelRenderer.setColor(Color.parseColor("#ed9945")); // 橙黄
					labelRenderer.setFillPoints(false);

					XYSeries labelSeries;
					// A flat line at standardLine that spans the whole X range from 0 to 8.
					labelSeries = new XYSeries("标准摄入量");
					labelSeries.add(0.0, standardLine);
					labelSeries.add(8.0, standardLine);

					XYSeriesRenderer dailyRenderer = new XYSeriesRenderer();
					dailyRenderer.setColor(Color.parseColor("#5687d6"));
					dailyRenderer.setDisplayChartValues(true);
					dailyRenderer.setChartValuesTextSize(12.0F * AppContext.density);
					dailyRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
					XYSeries dailySeries = new XYSeries("每日摄入量");

					//bar chart
					int yMaxVal = 0;
					// Adds each day's label and amount at x = i + 1 and keeps the largest amount
					// for scaling the Y axis.
					for (int i = 0; i < values.length(); i++) {
						renderer.addXTextLabel(i + 1, values.getJSONObject(i).getString("DATEVALUE"));
						int amount = values.getJSONObject(i).getInt("WATER_AMOUNT_VAL");
						dailySeries.add(i + 1, amount);
						if (amount > yMaxVal) {
							yMaxVal = amount;
						}
					}

					// Sets the Y ceiling. For example, with standard 2000 and max 2500 (below
					// 3000) it becomes 3400; with max 3200 it becomes 3700.
					if (yMaxVal < standardLine * 1.5) {
						yMaxVal = (int)(standardLine * 1.7);
					}else {
						yMaxVal = yMaxVal + 500;
					}
					int step = yMaxVal / 5;
					renderer.setYAxisMax(yMaxVal);

					// Rounds the step down to a multiple of 100: 3400 / 5 = 680 gives 600, so grid
					// lines fall at 0, 600, 1200, 1800 and 2400. A ceiling under 500 gives step 0,
					// and all five lines then sit at 0.
					step = step / 100 * 100;

					// Series are added in this order: five grid series, then the standard line,
					// then the daily series. Each addSeries is paired with its renderer at the
					// same index.
					for (int i = 0; i < 5; i++) {
						renderer.addYTextLabel(i * step, String.valueOf(i * step));

						XYSeries gridSeries = new XYSeries("");
						gridSeries.add(0.0, i * step);
						gridSeries.add(8.0, i * step);
						dataset.addSeries(gridSeries);
						renderer.addSeriesRenderer(standerRenderer);
					}

					// Places the unit label 250 below the top of the Y axis.
					renderer.addYTextLabel(yMaxVal - 250, "ML");

					dataset.addSeries(labelSeries);
					renderer.addSeriesRenderer(labelRenderer);

					dataset.addSeries(dailySeries);
					renderer.addSeriesRenderer(dailyRenderer);

					GraphicalView chart = ChartFactory.a(activity, dataset, renderer, activity.chartTypes);
					// On success the new chart is put at index 0 and shown, and the week's start
					// date is added to loadedWeeks.
					if (chart != null) {
						activity.chartFlipper.addView(chart, 0);
						activity.chartFlipper.setDisplayedChild(0);
						activity.loadedWeeks.add(DateUtil.formatDateDay(activity.weekStart.getTime()));
					} else {
						activity.weekStart.add(Calendar.WEEK_OF_YEAR, 1);
						activity.weekEnd.add(Calendar.WEEK_OF_YEAR, 1);
					}
				} else {
					activity.weekStart.add(Calendar.WEEK_OF_YEAR, 1);
					activity.weekEnd.add(Calendar.WEEK_OF_YEAR, 1);
				}

				// Runs after success and after failure, as long as the task was not cancelled.
				activity.updateWeekLabel();
				activity.prevButton.setEnabled(true);
	        }
	    }

	/**
	 * Bridges the raw AsyncTask callbacks to the typed overloads.
	 */
	protected Object doInBackground(Object[] params)
	{
	        return a(((Void[])params));
	    }

	protected void onPostExecute(Object dataObj)
	{
	        a((JSONObject) dataObj);
	    }
}
