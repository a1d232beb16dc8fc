// Stand-in for the achartengine class org.achartengine.renderer.XYSeriesRenderer, written for GeneBook.
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

/** How one XY series is drawn: line width, point marks and value labels. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private boolean fillPoints;
	private float lineWidth = 1;
	/** null: no point marks. */
	private PointStyle pointStyle;

	public XYSeriesRenderer() {
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	/**
	 * Null until set here, unlike achartengine, where it starts as POINT.
	 */
	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setChartValuesTextSize(float size) {
		this.chartValuesTextSize = size;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		this.chartValuesTextAlign = align;
	}
}
