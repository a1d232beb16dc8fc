// Stand-in for the achartengine class org.achartengine.chart.BarChart, written for GeneBook.
package org.achartengine.chart;

/** Holds the bar layout type; the bars themselves are drawn by XYChart. */
public class BarChart {
	/** DEFAULT: the bars of several series stand side by side. */
	public enum Type {
		/**
		 * Only DEFAULT exists here; achartengine also has STACKED.
		 */
		DEFAULT
	}
}
