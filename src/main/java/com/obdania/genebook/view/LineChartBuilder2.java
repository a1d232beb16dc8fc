/*
 * Builds a smoothed two-line chart view with achartengine. A caller takes a builder from
 * getInstance, sets the x-axis maximum with setXMax, then calls buildChart. createDataset turns
 * the first two x/y array pairs into series on scales 0 and 1, createRenderer styles them and
 * reads xMax, and the cubic line factory combines both into a GraphicalView.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.obdania.genebook.R;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChartBuilder2 {
	private Context context;
	/**
	 * Upper x-axis bound read by createRenderer; stays 0 until setXMax is called.
	 */
	private double xMax;

	private static LineChartBuilder2 instance;

	private LineChartBuilder2(Context context) {
		this.context = context;
	}

	/**
	 * Returns instance when it is non-null, otherwise a new builder holding the given context,
	 * which later supplies colors and strings.
	 */
	public static LineChartBuilder2 getInstance(Context context) {
		return instance == null ? new LineChartBuilder2(context)
				: instance;
	}

	/**
	 * Needs at least two titles and two x and y arrays, each y array at least as long as its x
	 * array. Points whose y is exactly 0 are dropped: x {1,2,3} with y {5,0,7} gives (1,5) and
	 * (3,7).
	 */
	private XYMultipleSeriesDataset createDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset Dataset = new XYMultipleSeriesDataset();

		// The second argument is the scale index, so this series uses the left Y axis and the next
		// one uses the right axis set up at the end of createRenderer.
		XYSeries series2 = new XYSeries(titles[0], 0);
		double[] xValue = xValues.get(0);
		double[] yValue = yValues.get(0);
		int leng = xValue.length;
		for (int j = 0; j < leng; j++) {
			if (yValue[j] == 0) {
				continue;
			}
			series2.add(xValue[j], yValue[j]);
		}

		Dataset.addSeries(series2);

		series2 = new XYSeries(titles[1], 1);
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

	/**
	 * colors must hold exactly two entries: a third overruns pointStyles, and fewer fail at
	 * colors[1].
	 */
	private XYMultipleSeriesRenderer createRenderer(int[] colors) {
		PointStyle[] pointStyles = { PointStyle.POINT, PointStyle.POINT };
		XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer(
				2);
		multipleRenderer.setAxisTitleTextSize(16);
		multipleRenderer.setChartTitleTextSize(20);
		multipleRenderer.setLabelsTextSize(15);
		multipleRenderer.setLegendTextSize(15);
		multipleRenderer.setPointSize(5f);
		multipleRenderer.setApplyBackgroundColor(true);
		multipleRenderer.setBackgroundColor(context.getResources().getColor(
				R.color.sportList));
		multipleRenderer.setMarginsColor(context.getResources().getColor(
				R.color.sportList));
		multipleRenderer.setMargins(new int[] { 20, 30, 15, 30 });

		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(pointStyles[i]);
			r.setLineWidth(3);
			multipleRenderer.addSeriesRenderer(r);
		}
		multipleRenderer.setChartTitle("");
		multipleRenderer.setXTitle(context.getString(R.string.unitDistance));
		multipleRenderer.setYTitle("");
		// 设置轴
		multipleRenderer.setXAxisMin(0);
		multipleRenderer.setXAxisMax(xMax);

		multipleRenderer.setAxesColor(Color.LTGRAY);
		multipleRenderer.setLabelsColor(Color.LTGRAY);
		multipleRenderer.setShowGrid(true);
		multipleRenderer.setXLabelsAlign(Paint.Align.RIGHT);
		multipleRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		multipleRenderer.setZoomButtonsVisible(true);
		// Panning and zooming are bounded to x 0..10 and y -8000..8000.
		double[] limits = new double[] { 0, 10, -8000, 8000 };
		multipleRenderer.setPanLimits(limits);
		double[] zooms = new double[] { 0, 10, -8000, 8000 };
		multipleRenderer.setZoomLimits(zooms);
		multipleRenderer.setZoomEnabled(false); // 除去右下角的放大，缩小按钮
		multipleRenderer.setXLabelsColor(android.graphics.Color.GRAY);
		multipleRenderer.setYLabelsColor(0, colors[0]);
		multipleRenderer.setYLabelsColor(1, colors[1]);
		multipleRenderer.setYTitle("", 1);
		// Scale 1's axis sits on the right with left-aligned labels drawn in the second series
		// color.
		multipleRenderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		multipleRenderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		return multipleRenderer;
	}

	public LineChartBuilder2 setXMax(double XMax) {
		this.xMax = XMax;
		return this;
	}

	public GraphicalView buildChart(List<double[]> xValues,
			List<double[]> yValues, String[] titles, int[] colors) {
		return buildChart(xValues, yValues, titles, colors, "", "", null);
	}

	public GraphicalView buildChart(List<double[]> xValues,
			List<double[]> yValues, String[] titles, int[] colors,
			String xTitle, String yTitle, double[] range) {
		XYMultipleSeriesDataset dataSetm = createDataset(titles, xValues,
				yValues);
		XYMultipleSeriesRenderer multipleRenderer = createRenderer(colors);
		// 0.3f is the smoothness passed to the cubic line chart.
		return ChartFactory.getCubeLineChartView(context, dataSetm, multipleRenderer,
				0.3f);
	}

}
