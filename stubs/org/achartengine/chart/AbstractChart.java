// Stand-in for the achartengine class org.achartengine.chart.AbstractChart, written for GeneBook.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.text.DecimalFormat;

import org.achartengine.renderer.DefaultRenderer;

/** A chart that draws itself into a rectangle of a Canvas. */
public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/** Touch handling (pan/zoom); true when the touch changed what is shown. */
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	/** Height the legend takes at the bottom of the chart, 0 when it is hidden. */
	protected static float legendHeight(DefaultRenderer r) {
		return r.isShowLegend() ? r.getLegendTextSize() * 1.8f : 0;
	}

	/** Chart title centred in the top margin. */
	protected static void drawTitle(Canvas c, DefaultRenderer r, int x, int y, int w, Paint p) {
		String title = r.getChartTitle();
		if (title == null || title.length() == 0) {
			return;
		}
		p.setStyle(Paint.Style.FILL);
		p.setColor(r.getLabelsColor());
		p.setTextSize(r.getChartTitleTextSize());
		p.setTextAlign(Paint.Align.CENTER);
		c.drawText(title, x + w / 2f, y + r.getChartTitleTextSize(), p);
	}

	/**
	 * One row of legend items (colour mark and title) from left to right; items with an empty
	 * title or a null colour slot are skipped. asLine draws the mark as a line instead of a square.
	 */
	protected static void drawLegend(Canvas c, DefaultRenderer r, String[] titles, Integer[] colors,
			boolean[] asLine, float left, float bottom, float right, Paint p) {
		float size = r.getLegendTextSize();
		float x = left;
		float base = bottom - size * 0.4f;
		p.setTextSize(size);
		p.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < titles.length && x < right; i++) {
			if (titles[i] == null || titles[i].length() == 0 || colors[i] == null) {
				continue;
			}
			p.setColor(colors[i]);
			p.setStyle(Paint.Style.FILL);
			float mark = size * 0.8f;
			if (asLine != null && asLine[i]) {
				p.setStrokeWidth(Math.max(2, size / 6));
				c.drawLine(x, base - size / 3, x + mark * 1.5f, base - size / 3, p);
				x += mark * 1.5f;
			} else {
				c.drawRect(x, base - mark, x + mark, base, p);
				x += mark;
			}
			p.setColor(r.getLabelsColor());
			c.drawText(titles[i], x + size / 4, base, p);
			x += size / 4 + p.measureText(titles[i]) + size;
		}
	}

	/** Whole numbers without decimals, others with at most two. */
	protected static String format(double v) {
		if (v == Math.rint(v) && Math.abs(v) < 1e15) {
			return String.valueOf((long) v);
		}
		return new DecimalFormat("0.##").format(v);
	}
}
