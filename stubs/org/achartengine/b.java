// Stand-in for the achartengine class org.achartengine.b (a GraphicalView under its shrunk name), written for GeneBook.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.AbstractChart;

/** The chart view type that a_2 hands back; it is a GraphicalView. */
public class b extends GraphicalView {
	public b(Context context, AbstractChart chart) {
		super(context, chart);
	}
}
