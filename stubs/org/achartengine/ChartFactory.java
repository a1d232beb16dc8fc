// Stand-in for the achartengine class org.achartengine.ChartFactory, written for GeneBook.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PieChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views from a dataset and its renderer. */
public class ChartFactory {

	/** Bars for every series; DEFAULT puts the bars of several series side by side. */
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// The type argument is ignored, so STACKED draws like DEFAULT; achartengine stacks those
		// bars.
		return new GraphicalView(context, new XYChart(dataset, renderer, null, XYChart.BAR, 0));
	}

	/** Smooth curves through the points; smoothness about 0.1 to 0.5. */
	public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, float smoothness) {
		return new GraphicalView(context, new XYChart(dataset, renderer, null, XYChart.CUBIC_LINE, smoothness));
	}

	/** types[i] ("Line", "CubicLine", "Bar", "RangeBar") is the chart type of series i. */
	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types) {
		return new GraphicalView(context, new XYChart(dataset, renderer, types, XYChart.LINE, 0.3f));
	}

	/** Same as getCombinedXYChartView, under its shrunk name. */
	public static GraphicalView a(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types) {
		return getCombinedXYChartView(context, dataset, renderer, types);
	}

	/** One ring per category of the series. */
	public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset,
			DefaultRenderer renderer) {
		return new GraphicalView(context, new PieChart(dataset, renderer));
	}
}
