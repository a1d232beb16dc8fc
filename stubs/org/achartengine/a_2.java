// Stand-in for the achartengine chart factory under its shrunk name org.achartengine.a_2, written for GeneBook.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.PieChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** The pie and line chart factory methods, returning the chart view as a b. */
public class a_2 {

	/** Pie chart, one slice per category. */
	public static b a(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new b(context, new PieChart(dataset, renderer));
	}

	/** Line chart, straight segments between the points of each series. */
	public static b a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		return new b(context, new XYChart(dataset, renderer, null, XYChart.LINE, 0));
	}
}
