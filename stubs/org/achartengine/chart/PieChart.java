// Stand-in for the achartengine classes org.achartengine.chart.PieChart and DoughnutChart, written for GeneBook.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * A pie (from a CategorySeries) or a doughnut (from a MultipleCategorySeries, one ring per
 * category, outermost first). Slice i of every ring takes the colour of series renderer i.
 */
public class PieChart extends AbstractChart {
	private final CategorySeries series;
	private final MultipleCategorySeries multiple;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries series, DefaultRenderer renderer) {
		this.series = series;
		this.multiple = null;
		this.renderer = renderer;
	}

	public PieChart(MultipleCategorySeries multiple, DefaultRenderer renderer) {
		this.series = null;
		this.multiple = multiple;
		this.renderer = renderer;
	}

	private int rings() {
		return series != null ? 1 : multiple.getCategoriesCount();
	}

	private double[] values(int ring) {
		if (multiple != null) {
			return multiple.getValues(ring);
		}
		double[] v = new double[series.getItemCount()];
		for (int i = 0; i < v.length; i++) {
			v[i] = series.getValue(i);
		}
		return v;
	}

	private String[] titles(int ring) {
		if (multiple != null) {
			return multiple.getTitles(ring);
		}
		String[] t = new String[series.getItemCount()];
		for (int i = 0; i < t.length; i++) {
			t[i] = series.getCategory(i);
		}
		return t;
	}

	/**
	 * Colours wrap round with i % n, and with no series renderers a fixed colour is used;
	 * achartengine's PieChart reads getSeriesRendererAt(i) directly, which throws when there are
	 * fewer renderers than slices.
	 */
	private int colorOf(int i) {
		int n = renderer.getSeriesRendererCount();
		return n == 0 ? 0xff0000ff : renderer.getSeriesRendererAt(i % n).getColor();
	}

	@Override
	public void draw(Canvas c, int x, int y, int w, int h, Paint p) {
		int[] m = renderer.getMargins();
		float legendH = legendHeight(renderer);
		p.setStyle(Paint.Style.FILL);
		if (renderer.isApplyBackgroundColor()) {
			p.setColor(renderer.getBackgroundColor());
			c.drawRect(x, y, x + w, y + h, p);
		}
		drawTitle(c, renderer, x, y, w, p);
		float left = x + m[1], top = y + m[0], right = x + w - m[3], bottom = y + h - m[2] - legendH;
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			top += renderer.getChartTitleTextSize() * 1.5f;
		}
		if (rings() == 0 || right <= left || bottom <= top) {
			return;
		}
		float cx = (left + right) / 2, cy = (top + bottom) / 2;
		float ts = renderer.getLabelsTextSize();
		boolean labels = renderer.isShowLabels();
		String[] outerTitles = titles(0);
		float radius = Math.min(right - left, bottom - top) / 2 * 0.9f;
		if (labels) {
			p.setTextSize(ts);
			float widest = 0;
			for (String t : outerTitles) {
				widest = Math.max(widest, t == null ? 0 : p.measureText(t));
			}
			float room = Math.min((right - left) / 2 - widest - ts * 1.5f, (bottom - top) / 2 - ts * 2);
			radius = Math.max(Math.min(right - left, bottom - top) * 0.15f, Math.min(radius, room));
		}
		int n = rings();
		float hole = multiple != null ? radius * 0.5f : 0;
		float ring = (radius - hole) / n;
		for (int j = 0; j < n; j++) {
			float outer = radius - j * ring, inner = outer - ring;
			drawRing(c, values(j), titles(j), cx, cy, outer, multiple != null ? inner : 0,
					labels && j == 0, p);
		}
		if (renderer.isShowLegend()) {
			Integer[] colors = new Integer[outerTitles.length];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = colorOf(i);
			}
			drawLegend(c, renderer, outerTitles, colors, null, x + m[1], y + h, x + w, p);
		}
	}

	/** Slices clockwise from 3 o'clock; labels (when asked) outside the ring with a leader line. */
	private void drawRing(Canvas c, double[] values, String[] titles, float cx, float cy,
			float outer, float inner, boolean labels, Paint p) {
		double total = 0;
		for (double v : values) {
			total += v;
		}
		if (total <= 0) {
			return;
		}
		RectF oval = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
		RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
		float start = 0;
		for (int i = 0; i < values.length; i++) {
			float sweep = (float) (values[i] / total * 360);
			p.setColor(colorOf(i));
			p.setStyle(Paint.Style.FILL);
			if (inner <= 0) {
				c.drawArc(oval, start, sweep, true, p);
			} else {
				Path path = new Path();
				path.arcTo(oval, start, sweep, true);
				path.arcTo(innerOval, start + sweep, -sweep);
				path.close();
				c.drawPath(path, p);
			}
			if (labels && titles != null && i < titles.length && titles[i] != null && sweep > 0) {
				double a = Math.toRadians(start + sweep / 2);
				float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
				float x0 = cx + outer * cos, y0 = cy + outer * sin;
				float x1 = cx + (outer + 10) * cos, y1 = cy + (outer + 10) * sin;
				float x2 = x1 + (cos >= 0 ? 10 : -10);
				p.setColor(renderer.getLabelsColor());
				p.setStrokeWidth(1);
				c.drawLine(x0, y0, x1, y1, p);
				c.drawLine(x1, y1, x2, y1, p);
				p.setTextSize(renderer.getLabelsTextSize());
				p.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				c.drawText(titles[i], x2 + (cos >= 0 ? 4 : -4), y1 + renderer.getLabelsTextSize() / 3, p);
			}
			start += sweep;
		}
	}
}
