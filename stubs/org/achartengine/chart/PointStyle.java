// Stand-in for the achartengine enum org.achartengine.chart.PointStyle, written for GeneBook.
package org.achartengine.chart;

/** Mark drawn at each point of a line: POINT a small dot, CIRCLE a circle of the point size. */
public enum PointStyle {
	/**
	 * Only two styles exist here; achartengine also has X, TRIANGLE, SQUARE and DIAMOND.
	 */
	POINT, CIRCLE
}
