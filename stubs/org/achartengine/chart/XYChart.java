// Stand-in for the achartengine class org.achartengine.chart.XYChart, written for GeneBook.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws the series of a dataset on X/Y axes. Each series has a type: "Line", "CubicLine", "Bar"
 * or "RangeBar" (pairs of points (x, min), (x, max)); series i is drawn with series renderer i
 * and against the Y scale its XYSeries names.
 */
public class XYChart extends AbstractChart {
	public static final String LINE = "Line";
	public static final String CUBIC_LINE = "CubicLine";
	public static final String BAR = "Bar";
	public static final String RANGE_BAR = "RangeBar";

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final String[] types;
	private final String defaultType;
	private final float smoothness;

	/** Plot area and per-scale {xMin, xMax, yMin, yMax} of the last drawing, for touch. */
	private final RectF plot = new RectF();
	private double[][] ranges;
	private float lastX, lastY, lastDist;
	private boolean resetPan;

	/**
	 * @param types per-series types; series past its end (or all, when null) get defaultType
	 * @param smoothness curve smoothness of "CubicLine" series, 0..0.5
	 */
	public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			String[] types, String defaultType, float smoothness) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
		this.defaultType = defaultType;
		this.smoothness = smoothness;
	}

	private String typeOf(int i) {
		return types != null && i < types.length && types[i] != null ? types[i] : defaultType;
	}

	private static boolean isBar(String type) {
		return BAR.equals(type) || RANGE_BAR.equals(type);
	}

	private SimpleSeriesRenderer rendererOf(int i) {
		int n = renderer.getSeriesRendererCount();
		// This stub reuses the last renderer for surplus series and skips every series when there
		// is none; achartengine's ChartFactory rejects a dataset and renderer whose series counts
		// differ.
		return n == 0 ? null : renderer.getSeriesRendererAt(Math.min(i, n - 1));
	}

	private int scaleOf(XYSeries s) {
		return Math.max(0, Math.min(s.getScaleNumber(), renderer.getScalesCount() - 1));
	}

	/** {xMin, xMax, yMin, yMax} of a scale: the renderer's values, else scale 0's X, else the data. */
	private double[] range(int scale) {
		double[] r = { renderer.getXAxisMin(scale), renderer.getXAxisMax(scale),
				renderer.getYAxisMin(scale), renderer.getYAxisMax(scale) };
		if (Double.isNaN(r[0])) r[0] = renderer.getXAxisMin(0);
		if (Double.isNaN(r[1])) r[1] = renderer.getXAxisMax(0);
		double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int k = 0; k < s.getItemCount(); k++) {
				data[0] = Math.min(data[0], s.getX(k));
				data[1] = Math.max(data[1], s.getX(k));
				if (scaleOf(s) == scale && !Double.isNaN(s.getY(k))) {
					data[2] = Math.min(data[2], s.getY(k));
					data[3] = Math.max(data[3], s.getY(k));
				}
			}
		}
		for (int j = 0; j < 4; j++) {
			if (Double.isNaN(r[j])) {
				r[j] = data[j] == Double.MAX_VALUE || data[j] == -Double.MAX_VALUE ? j % 2 : data[j];
			}
		}
		if (r[1] <= r[0]) r[1] = r[0] + 1;
		if (r[3] <= r[2]) r[3] = r[2] + 1;
		return r;
	}

	private float toX(double x, double[] r) {
		return (float) (plot.left + (x - r[0]) * plot.width() / (r[1] - r[0]));
	}

	private float toY(double y, double[] r) {
		return (float) (plot.bottom - (y - r[2]) * plot.height() / (r[3] - r[2]));
	}

	@Override
	public void draw(Canvas c, int x, int y, int w, int h, Paint p) {
		int[] m = renderer.getMargins();
		float legendH = legendHeight(renderer);
		plot.set(x + m[1], y + m[0], x + w - m[3], y + h - m[2] - legendH);
		p.setStyle(Paint.Style.FILL);
		if (renderer.isMarginsColorSet()) {
			p.setColor(renderer.getMarginsColor());
			c.drawRect(x, y, x + w, y + h, p);
		}
		if (renderer.isApplyBackgroundColor()) {
			p.setColor(renderer.getBackgroundColor());
			if (renderer.isMarginsColorSet()) {
				c.drawRect(plot, p);
			} else {
				c.drawRect(x, y, x + w, y + h, p);
			}
		}
		drawTitle(c, renderer, x, y, w, p);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		int scales = renderer.getScalesCount();
		double[][] r = new double[scales][];
		for (int s = 0; s < scales; s++) {
			r[s] = range(s);
		}
		ranges = r;
		drawAxesAndLabels(c, r, x, y, w, h, legendH, p);
		drawSeries(c, r, p);
		if (renderer.isShowLegend()) {
			int n = dataset.getSeriesCount();
			String[] titles = new String[n];
			Integer[] colors = new Integer[n];
			boolean[] asLine = new boolean[n];
			for (int i = 0; i < n; i++) {
				SimpleSeriesRenderer sr = rendererOf(i);
				titles[i] = dataset.getSeriesAt(i).getTitle();
				colors[i] = sr == null || !sr.isShowLegendItem() ? null : sr.getColor();
				asLine[i] = !isBar(typeOf(i));
			}
			drawLegend(c, renderer, titles, colors, asLine, x + m[1], y + h, x + w, p);
		}
	}

	private void drawAxesAndLabels(Canvas c, double[][] r, int x, int y, int w, int h,
			float legendH, Paint p) {
		float ts = renderer.getLabelsTextSize();
		boolean labels = renderer.isShowLabels();
		boolean grid = renderer.isShowGrid();
		p.setStrokeWidth(1);
		p.setTextSize(ts);
		// X: numeric labels, then the text labels
		List<Double> xs = ticks(r[0][0], r[0][1], renderer.getXLabels());
		List<String> xt = new ArrayList<String>();
		for (double v : xs) {
			xt.add(format(v));
		}
		for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
			if (e.getKey() >= r[0][0] && e.getKey() <= r[0][1]) {
				xs.add(e.getKey());
				xt.add(e.getValue());
			}
		}
		p.setTextAlign(renderer.getXLabelsAlign());
		for (int i = 0; i < xs.size(); i++) {
			float px = toX(xs.get(i), r[0]);
			if (grid) {
				p.setColor(renderer.getGridColor());
				c.drawLine(px, plot.top, px, plot.bottom, p);
			}
			if (labels) {
				p.setColor(renderer.getXLabelsColor());
				c.drawText(xt.get(i), px, plot.bottom + ts * 1.1f, p);
			}
		}
		// Y: per scale, on the side its axis is aligned to; text labels belong to scale 0
		boolean leftAxis = false, rightAxis = false;
		for (int s = 0; s < r.length; s++) {
			boolean right = renderer.getYAxisAlign(s) == Paint.Align.RIGHT;
			rightAxis |= right;
			leftAxis |= !right;
			List<Double> ys = ticks(r[s][2], r[s][3], renderer.getYLabels());
			List<String> yt = new ArrayList<String>();
			for (double v : ys) {
				yt.add(format(v));
			}
			if (s == 0) {
				for (Map.Entry<Double, String> e : renderer.getYTextLabels().entrySet()) {
					if (e.getKey() >= r[0][2] && e.getKey() <= r[0][3]) {
						ys.add(e.getKey());
						yt.add(e.getValue());
					}
				}
			}
			p.setTextAlign(renderer.getYLabelsAlign(s));
			for (int i = 0; i < ys.size(); i++) {
				float py = toY(ys.get(i), r[s]);
				if (grid && s == 0) {
					p.setColor(renderer.getGridColor());
					c.drawLine(plot.left, py, plot.right, py, p);
				}
				if (labels) {
					p.setColor(renderer.getYLabelsColor(s));
					c.drawText(yt.get(i), right ? plot.right + 4 : plot.left - 4, py + ts / 3, p);
				}
			}
		}
		p.setColor(renderer.getAxesColor());
		c.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, p);
		if (leftAxis) c.drawLine(plot.left, plot.top, plot.left, plot.bottom, p);
		if (rightAxis) c.drawLine(plot.right, plot.top, plot.right, plot.bottom, p);
		// axis titles
		float ats = renderer.getAxisTitleTextSize();
		p.setTextSize(ats);
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(renderer.getLabelsColor());
		String xTitle = renderer.getXTitle();
		if (xTitle != null && xTitle.length() > 0) {
			c.drawText(xTitle, plot.centerX(), y + h - legendH - ats / 4, p);
		}
		for (int s = 0; s < r.length; s++) {
			String yTitle = renderer.getYTitle(s);
			if (yTitle == null || yTitle.length() == 0) {
				continue;
			}
			float tx = renderer.getYAxisAlign(s) == Paint.Align.RIGHT ? x + w - ats / 4 : x + ats;
			c.save();
			c.rotate(-90, tx, plot.centerY());
			c.drawText(yTitle, tx, plot.centerY(), p);
			c.restore();
		}
	}

	/** Labels at round steps, about count of them between min and max; none when count is 0. */
	private static List<Double> ticks(double min, double max, int count) {
		List<Double> list = new ArrayList<Double>();
		if (count <= 0) {
			return list;
		}
		double raw = (max - min) / count;
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / mag;
		double step = (f < 1.5 ? 1 : f < 3 ? 2 : f < 7 ? 5 : 10) * mag;
		for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-9; v += step) {
			list.add(Math.abs(v) < step * 1e-9 ? 0 : v);
		}
		return list;
	}

	/** Bar width in pixels: the smallest X gap of bar points (or of the text labels) over spacing. */
	private float barWidth(double[] r, int barSeries) {
		double gap = Double.MAX_VALUE;
		List<Double> xs = new ArrayList<Double>();
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			if (isBar(typeOf(i))) {
				XYSeries s = dataset.getSeriesAt(i);
				for (int k = 0; k < s.getItemCount(); k++) {
					xs.add(s.getX(k));
				}
			}
		}
		if (new java.util.HashSet<Double>(xs).size() < 2) {
			xs = new ArrayList<Double>(renderer.getXTextLabels().keySet());
		}
		java.util.Collections.sort(xs);
		for (int k = 1; k < xs.size(); k++) {
			double d = xs.get(k) - xs.get(k - 1);
			if (d > 0) gap = Math.min(gap, d);
		}
		if (gap == Double.MAX_VALUE) gap = (r[1] - r[0]) / 10;
		float slot = (float) (gap * plot.width() / (r[1] - r[0]));
		return (float) (slot / (1 + renderer.getBarSpacing()) / Math.max(1, barSeries));
	}

	private void drawSeries(Canvas c, double[][] r, Paint p) {
		int bars = 0;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			if (isBar(typeOf(i))) bars++;
		}
		float barW = bars > 0 ? barWidth(r[0], bars) : 0;
		int barIndex = 0;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			SimpleSeriesRenderer sr = rendererOf(i);
			if (sr == null || s.getItemCount() == 0) {
				continue;
			}
			double[] sc = r[scaleOf(s)];
			String type = typeOf(i);
			XYSeriesRenderer xr = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : null;
			p.setColor(sr.getColor());
			c.save();
			c.clipRect(plot);
			List<PointF> pts = new ArrayList<PointF>();
			List<Double> vals = new ArrayList<Double>();
			if (isBar(type)) {
				float off = (barIndex++ - (bars - 1) / 2f) * barW;
				p.setStyle(Paint.Style.FILL);
				boolean range = RANGE_BAR.equals(type);
				for (int k = 0; k + (range ? 1 : 0) < s.getItemCount(); k += range ? 2 : 1) {
					float cx = toX(s.getX(k), sc) + off;
					double base = range ? s.getY(k) : Math.max(sc[2], Math.min(sc[3], 0));
					double top = range ? s.getY(k + 1) : s.getY(k);
					float y0 = toY(base, sc), y1 = toY(top, sc);
					c.drawRect(cx - barW / 2, Math.min(y0, y1), cx + barW / 2, Math.max(y0, y1), p);
					pts.add(new PointF(cx, Math.min(y0, y1)));
					vals.add(top);
					if (range) {
						pts.add(new PointF(cx, Math.max(y0, y1) + sr.getChartValuesTextSize()));
						vals.add(base);
					}
				}
			} else {
				Path path = new Path();
				List<PointF> line = new ArrayList<PointF>();
				for (int k = 0; k < s.getItemCount(); k++) {
					if (Double.isNaN(s.getY(k))) {
						addLine(path, line, CUBIC_LINE.equals(type));
						line.clear();
						continue;
					}
					PointF pt = new PointF(toX(s.getX(k), sc), toY(s.getY(k), sc));
					line.add(pt);
					pts.add(pt);
					vals.add(s.getY(k));
				}
				addLine(path, line, CUBIC_LINE.equals(type));
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(xr != null ? xr.getLineWidth() : 1);
				c.drawPath(path, p);
				PointStyle style = xr != null ? xr.getPointStyle() : null;
				if (style != null) {
					boolean circle = style == PointStyle.CIRCLE;
					float radius = circle ? renderer.getPointSize() : Math.max(1, p.getStrokeWidth() * 0.75f);
					p.setStyle(circle && !xr.isFillPoints() ? Paint.Style.STROKE : Paint.Style.FILL);
					for (PointF pt : pts) {
						c.drawCircle(pt.x, pt.y, radius, p);
					}
				}
			}
			c.restore();
			if (sr.isDisplayChartValues()) {
				p.setStyle(Paint.Style.FILL);
				p.setTextSize(sr.getChartValuesTextSize());
				p.setTextAlign(sr.getChartValuesTextAlign());
				float lift = isBar(type) ? 4 : renderer.getPointSize() + 4;
				for (int k = 0; k < pts.size(); k++) {
					PointF pt = pts.get(k);
					if (pt.x >= plot.left - 0.5f && pt.x <= plot.right + 0.5f) {
						c.drawText(format(vals.get(k)), pt.x, pt.y - lift, p);
					}
				}
			}
		}
	}

	/** Straight segments, or cubic curves whose control points follow the neighbouring points. */
	private void addLine(Path path, List<PointF> pts, boolean cubic) {
		for (int k = 0; k < pts.size(); k++) {
			PointF pt = pts.get(k);
			if (k == 0) {
				path.moveTo(pt.x, pt.y);
			} else if (!cubic) {
				path.lineTo(pt.x, pt.y);
			} else {
				PointF a = pts.get(Math.max(0, k - 2)), b = pts.get(k - 1);
				PointF d = pts.get(Math.min(pts.size() - 1, k + 1));
				float f = smoothness / 2;
				path.cubicTo(b.x + (pt.x - a.x) * f, b.y + (pt.y - a.y) * f,
						pt.x - (d.x - b.x) * f, pt.y - (d.y - b.y) * f, pt.x, pt.y);
			}
		}
	}

	/** One finger pans, two fingers zoom, each where the renderer allows it and within its limits. */
	@Override
	public boolean onTouch(MotionEvent e) {
		boolean pan = renderer.isPanXEnabled() || renderer.isPanYEnabled();
		boolean zoom = renderer.isZoomXEnabled() || renderer.isZoomYEnabled();
		if (ranges == null || (!pan && !zoom)) {
			return false;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			resetPan = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			lastDist = e.getPointerCount() > 1 ? distance(e) : 0;
			resetPan = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() > 1 && zoom) {
				float d = distance(e);
				if (lastDist > 0 && d > 0) {
					zoomBy(lastDist / d);
				}
				lastDist = d;
			} else if (e.getPointerCount() == 1 && pan && !resetPan) {
				panBy(e.getX() - lastX, e.getY() - lastY);
			}
			resetPan = e.getPointerCount() > 1;
			break;
		default:
			return false;
		}
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}

	private static float distance(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void panBy(float dxPx, float dyPx) {
		double[] lim = renderer.getPanLimits();
		for (int s = 0; s < ranges.length; s++) {
			double[] r = ranges[s];
			if (renderer.isPanXEnabled()) {
				double d = -dxPx * (r[1] - r[0]) / plot.width();
				if (lim != null) d = Math.max(lim[0] - r[0], Math.min(lim[1] - r[1], d));
				renderer.setXAxisMin(r[0] + d, s);
				renderer.setXAxisMax(r[1] + d, s);
			}
			if (renderer.isPanYEnabled()) {
				double d = dyPx * (r[3] - r[2]) / plot.height();
				if (lim != null && s == 0) d = Math.max(lim[2] - r[2], Math.min(lim[3] - r[3], d));
				renderer.setYAxisMin(r[2] + d, s);
				renderer.setYAxisMax(r[3] + d, s);
			}
		}
	}

	private void zoomBy(float factor) {
		double[] lim = renderer.getZoomLimits();
		for (int s = 0; s < ranges.length; s++) {
			double[] r = ranges[s];
			for (int j = renderer.isZoomXEnabled() ? 0 : 2; j < (renderer.isZoomYEnabled() ? 4 : 2); j += 2) {
				double mid = (r[j] + r[j + 1]) / 2, half = (r[j + 1] - r[j]) / 2 * factor;
				double lo = mid - half, hi = mid + half;
				if (lim != null && (j == 0 || s == 0)) {
					lo = Math.max(lim[j], lo);
					hi = Math.min(lim[j + 1], hi);
				}
				if (hi - lo <= 0) continue;
				if (j == 0) {
					renderer.setXAxisMin(lo, s);
					renderer.setXAxisMax(hi, s);
				} else {
					renderer.setYAxisMin(lo, s);
					renderer.setYAxisMax(hi, s);
				}
			}
		}
	}
}
