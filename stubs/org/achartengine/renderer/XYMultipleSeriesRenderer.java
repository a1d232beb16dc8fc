// Stand-in for the achartengine class org.achartengine.renderer.XYMultipleSeriesRenderer, written for GeneBook.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings of an XY chart. Each Y scale (scale 0 on the left, others usually on the right) has
 * its own range, title, label colour and alignment; an unset range (NaN) is taken from the data.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	/**
	 * Only HORIZONTAL exists in this stub, unlike achartengine, whose Orientation also has
	 * VERTICAL.
	 */
	public enum Orientation { HORIZONTAL }

	private final int scales;
	private float axisTitleTextSize = 12;
	private float pointSize = 3;
	private int marginsColor = Color.TRANSPARENT;
	private boolean marginsColorSet;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private String xTitle = "";
	private final String[] yTitle;
	private final double[] xMin, xMax, yMin, yMax;
	private int xLabels = 5;
	private int yLabels = 5;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
	private int xLabelsColor = Color.LTGRAY;
	private final int[] yLabelsColor;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private final Paint.Align[] yLabelsAlign;
	private final Paint.Align[] yAxisAlign;
	private double barSpacing;
	private double[] panLimits;
	private double[] zoomLimits;
	private boolean panX = true, panY = true, zoomX = true, zoomY = true;

	public XYMultipleSeriesRenderer() {
		this(1);
	}

	public XYMultipleSeriesRenderer(int scaleNumber) {
		scales = Math.max(1, scaleNumber);
		yTitle = new String[scales];
		Arrays.fill(yTitle, "");
		xMin = nanArray(); xMax = nanArray(); yMin = nanArray(); yMax = nanArray();
		yLabelsColor = new int[scales];
		Arrays.fill(yLabelsColor, Color.LTGRAY);
		yLabelsAlign = new Paint.Align[scales];
		yAxisAlign = new Paint.Align[scales];
		Arrays.fill(yLabelsAlign, Paint.Align.CENTER);
		Arrays.fill(yAxisAlign, Paint.Align.LEFT);
	}

	private double[] nanArray() {
		double[] a = new double[scales];
		Arrays.fill(a, Double.NaN);
		return a;
	}

	public int getScalesCount() { return scales; }
	/**
	 * The orientation is ignored in this stub, so a chart is never rotated; achartengine stores
	 * it, and VERTICAL turns the chart on its side.
	 */
	public void setOrientation(Orientation o) { }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	public void setPointSize(float size) { pointSize = size; }
	public float getPointSize() { return pointSize; }
	public void setMarginsColor(int color) { marginsColor = color; marginsColorSet = true; }
	public int getMarginsColor() { return marginsColor; }
	public boolean isMarginsColorSet() { return marginsColorSet; }
	public void setGridColor(int color) { gridColor = color; }
	public int getGridColor() { return gridColor; }
	public void setXTitle(String title) { xTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setYTitle(String title) { setYTitle(title, 0); }
	public void setYTitle(String title, int scale) { yTitle[scale] = title; }
	public String getYTitle(int scale) { return yTitle[scale]; }

	public void setXAxisMin(double v) { setXAxisMin(v, 0); }
	public void setXAxisMin(double v, int scale) { xMin[scale] = v; }
	public void setXAxisMax(double v) { setXAxisMax(v, 0); }
	public void setXAxisMax(double v, int scale) { xMax[scale] = v; }
	public void setYAxisMin(double v) { setYAxisMin(v, 0); }
	public void setYAxisMin(double v, int scale) { yMin[scale] = v; }
	public void setYAxisMax(double v) { setYAxisMax(v, 0); }
	public void setYAxisMax(double v, int scale) { yMax[scale] = v; }
	public double getXAxisMin(int scale) { return xMin[scale]; }
	public double getXAxisMax(int scale) { return xMax[scale]; }
	public double getYAxisMin(int scale) { return yMin[scale]; }
	public double getYAxisMax(int scale) { return yMax[scale]; }

	/** Number of numeric labels on the X axis (0: only the text labels). */
	public void setXLabels(int count) { xLabels = count; }
	public int getXLabels() { return xLabels; }
	public void setYLabels(int count) { yLabels = count; }
	public int getYLabels() { return yLabels; }
	public synchronized void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public synchronized Map<Double, String> getXTextLabels() { return new TreeMap<Double, String>(xTextLabels); }
	public synchronized void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
	public synchronized Map<Double, String> getYTextLabels() { return new TreeMap<Double, String>(yTextLabels); }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public int getXLabelsColor() { return xLabelsColor; }
	public void setYLabelsColor(int scale, int color) { yLabelsColor[scale] = color; }
	public int getYLabelsColor(int scale) { return yLabelsColor[scale]; }
	public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
	public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
	public void setYLabelsAlign(Paint.Align align) { setYLabelsAlign(align, 0); }
	public void setYLabelsAlign(Paint.Align align, int scale) { yLabelsAlign[scale] = align; }
	public Paint.Align getYLabelsAlign(int scale) { return yLabelsAlign[scale]; }
	/** LEFT draws the scale's axis on the left edge of the plot, RIGHT on the right edge. */
	public void setYAxisAlign(Paint.Align align, int scale) { yAxisAlign[scale] = align; }
	public Paint.Align getYAxisAlign(int scale) { return yAxisAlign[scale]; }

	/** Gap between bar groups, as a multiple of a group's width. */
	public void setBarSpacing(double spacing) { barSpacing = spacing; }
	public double getBarSpacing() { return barSpacing; }
	/** {xMin, xMax, yMin, yMax} */
	public void setPanLimits(double[] limits) { panLimits = limits; }
	public double[] getPanLimits() { return panLimits; }
	public void setZoomLimits(double[] limits) { zoomLimits = limits; }
	public double[] getZoomLimits() { return zoomLimits; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; setPanEnabled(x || y); }
	public boolean isPanXEnabled() { return panX && isPanEnabled(); }
	public boolean isPanYEnabled() { return panY && isPanEnabled(); }
	public void setZoomEnabled(boolean x, boolean y) { zoomX = x; zoomY = y; setZoomEnabled(x || y); }
	public boolean isZoomXEnabled() { return zoomX && isZoomEnabled(); }
	public boolean isZoomYEnabled() { return zoomY && isZoomEnabled(); }
}
