// Stand-in for the achartengine class org.achartengine.renderer.DefaultRenderer, written for GeneBook.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Chart-wide settings plus the series renderers, paired with the series by index. */
public class DefaultRenderer {
	private String chartTitle = "";
	private float chartTitleTextSize = 15;
	private int labelsColor = Color.LTGRAY;
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	private int axesColor = Color.LTGRAY;
	/** top, left, bottom, right */
	private int[] margins = { 20, 30, 10, 20 };
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private boolean showLegend = true;
	private boolean showLabels = true;
	private boolean showGrid;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public DefaultRenderer() {
	}

	public void setChartTitle(String title) { chartTitle = title; }
	public String getChartTitle() { return chartTitle; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public float getLegendTextSize() { return legendTextSize; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getAxesColor() { return axesColor; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public int[] getMargins() { return margins; }
	public void setPanEnabled(boolean enabled) { panEnabled = enabled; }
	public boolean isPanEnabled() { return panEnabled; }
	public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
	public boolean isZoomEnabled() { return zoomEnabled; }
	/**
	 * The flag is dropped in this stub, unlike achartengine, whose renderer keeps it so the chart
	 * view can show zoom buttons.
	 */
	public void setZoomButtonsVisible(boolean visible) { }
	public void setShowLegend(boolean show) { showLegend = show; }
	public boolean isShowLegend() { return showLegend; }
	public void setShowLabels(boolean show) { showLabels = show; }
	public boolean isShowLabels() { return showLabels; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public boolean isShowGrid() { return showGrid; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getBackgroundColor() { return backgroundColor; }

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
		renderers.add(index, renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
