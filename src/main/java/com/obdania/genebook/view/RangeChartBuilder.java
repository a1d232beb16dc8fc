/*
 * Builds a combined achartengine chart with a range series on scale 0 and a second XY series on
 * scale 1, laid out over seven weekday slots. A caller sets both scales' y bounds through the
 * chained setters, then calls buildChart. createRenderer reads those four fields, and zoom and pan
 * are turned off, so the set ranges are what the chart shows.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Paint;

import com.obdania.genebook.R;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class RangeChartBuilder {
	private Context context;
	/**
	 * yMin and yMax bound scale 0, secondYMin and secondYMax bound scale 1; all stay 0 until their
	 * setters run.
	 */
	private double yMax;

	public RangeChartBuilder(Context context) {
		this.context = context;
	}

	private XYMultipleSeriesDataset createDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset Dataset = new XYMultipleSeriesDataset();
		// RangeCategorySeries.add takes the minimum then the maximum, so xValues[0] holds the lows
		// and yValues[0] the highs, and entries whose high is 0 are skipped. toXYSeries places the
		// k-th kept range at x = k + 1: lows {60,0,65} with highs {90,0,95} give ranges at x 1 and
		// 2.
		RangeCategorySeries series = new RangeCategorySeries(titles[0]);
		double[] xValue = xValues.get(0);
		double[] yValue = yValues.get(0);
		int leng = xValue.length;
		for (int j = 0; j < leng; j++) {
			if (yValue[j] == 0) {
				continue;
			}
			series.add(xValue[j], yValue[j]);
		}
		// Index 0 pairs this series with renderer 0 and scale 0.
		Dataset.addSeries(0, series.toXYSeries());

		// Scale 1 ties this series to the right-hand Y axis.
		XYSeries series2 = new XYSeries(titles[1], 1);
		xValue = xValues.get(1);
		yValue = yValues.get(1);
		leng = xValue.length;
		for (int j = 0; j < leng; j++) {
			if (yValue[j] == 0) {
				continue;
			}
			series2.add(xValue[j], yValue[j]);
		}

		Dataset.addSeries(series2);

		return Dataset;
	}

	private double yMin;
	private double secondYMax;
	private double secondYMin;

	private XYMultipleSeriesRenderer createRenderer(int[] colors) {
		XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer(
				2);
		multipleRenderer.setAxisTitleTextSize(16);
		multipleRenderer.setChartTitleTextSize(20);
		multipleRenderer.setLabelsTextSize(20);
		multipleRenderer.setLegendTextSize(20);
		multipleRenderer.setPointSize(7f);
		multipleRenderer.setApplyBackgroundColor(true);
		multipleRenderer.setBackgroundColor(context.getResources().getColor(
				R.color.sportList));
		multipleRenderer.setMarginsColor(context.getResources().getColor(
				R.color.sportList));
		multipleRenderer.setMargins(new int[] { 20, 30, 15, 35 });
		// Renderer 0 draws the range series with value labels at size 10; renderer 1 draws a
		// width-4 line with filled circles.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(colors[0]);
		r.setChartValuesTextSize(10);
		multipleRenderer.addSeriesRenderer(0, r);
		r = new XYSeriesRenderer();
		r.setLineWidth(4);
		r.setFillPoints(true);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setColor(colors[1]);
		multipleRenderer.addSeriesRenderer(1, r);
		multipleRenderer.setChartTitle("");
		multipleRenderer.setXTitle("");
		multipleRenderer.setYTitle("");
		multipleRenderer.setXLabelsAlign(Paint.Align.RIGHT);
		multipleRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		multipleRenderer.setYTitle("", 1);
		multipleRenderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		multipleRenderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		multipleRenderer.setAxesColor(android.graphics.Color.LTGRAY);
		multipleRenderer.setLabelsColor(android.graphics.Color.LTGRAY);
		multipleRenderer.setYLabelsColor(0, colors[0]);
		multipleRenderer.setYLabelsColor(1, colors[1]);
		multipleRenderer.setXLabelsColor(android.graphics.Color.GRAY);
		multipleRenderer.setZoomEnabled(false, false);
		multipleRenderer.setPanEnabled(false, false);
		multipleRenderer.setShowGrid(true);
		multipleRenderer.setBarSpacing(1);
		// 设置轴
		multipleRenderer.setXAxisMax(8, 0);
		multipleRenderer.setXAxisMin(0, 0);

		multipleRenderer.setXAxisMax(8, 1);
		multipleRenderer.setXAxisMin(0, 1);

		multipleRenderer.setYAxisMin(yMin);
		multipleRenderer.setYAxisMax(yMax);

		multipleRenderer.setYAxisMin(secondYMin, 1);
		multipleRenderer.setYAxisMax(secondYMax, 1);

		// Numeric x labels are hidden and weekday text is placed at positions 1 to 7: i = 1 gets
		// weekdays[0], and i = 7 gets weekdays[6].
		multipleRenderer.setXLabels(0); // 不显示x轴刻度
		for (int i = 0; i < 8; i++) {
			if (i == 0) {
				continue;
			} else {
				multipleRenderer.addXTextLabel(i, weekdays[i - 1]);
			}
		}
		return multipleRenderer;
	}

	public RangeChartBuilder setYMax(double max) {
		yMax = max;
		return this;
	}

	public GraphicalView buildChart(List<double[]> xValues,
			List<double[]> yValues, String[] titles, int[] colors,
			String xTitle, String yTitle, double[] range, String[] xLabels) {
		XYMultipleSeriesDataset dataSetm = createDataset(titles, xValues,
				yValues);
		XYMultipleSeriesRenderer multipleRenderer = createRenderer(colors);
		// achartengine reads this last array as the chart type name of each series in dataset
		// order, so it needs two entries.
		return ChartFactory.getCombinedXYChartView(context, dataSetm, multipleRenderer,
				xLabels);
	}

	public GraphicalView buildChart(List<double[]> xValues,
			List<double[]> yValues, String[] titles, int[] colors,
			String[] xLabels) {
		return buildChart(xValues, yValues, titles, colors, "", "",
				null, xLabels);
	}

	public RangeChartBuilder setYMin(double min) {
		yMin = min;
		return this;
	}

	public RangeChartBuilder setSecondYMax(double max) {
		secondYMax = max;
		return this;
	}

	public  RangeChartBuilder setSecondYMin(double min) {
		secondYMin = min;
		return this;
	}


	/**
	 * Seven Chinese weekday names starting with Sunday, one per x position.
	 */
	private   String[] weekdays = new String[] { "日", "一", "二",
			"三", "四", "五", "六" };
}
