// Stand-in for the achartengine class org.achartengine.renderer.SimpleSeriesRenderer, written for GeneBook.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/** How one series (or one pie slice) is drawn. */
public class SimpleSeriesRenderer {
	private int color = Color.BLUE;
	private boolean displayChartValues;
	private boolean showLegendItem = true;
	float chartValuesTextSize = 10;
	Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

	public SimpleSeriesRenderer() {
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setShowLegendItem(boolean show) {
		this.showLegendItem = show;
	}

	public boolean isShowLegendItem() {
		return showLegendItem;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public Paint.Align getChartValuesTextAlign() {
		return chartValuesTextAlign;
	}
}
