/*
 * setSleepData copies the values and requests a redraw. onDraw always draws the baseline and finds
 * the largest non-null value. It then splits the width evenly over every entry and, for each
 * positive value, fills a bar whose height and blended colour follow value / max.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠曲线：一夜的睡眠数据按时间顺序画成等宽的竖条，数值越大条越高、颜色越深（睡得越深）。
 * 没有数据时只画底线。
 */
public class GeneBookSleepView extends View {

	private static final int LIGHT_COLOR = 0xFF90CAF9;
	private static final int DEEP_COLOR = 0xFF1565C0;
	private static final int AXIS_COLOR = 0xFFBDBDBD;

	private final List<Integer> values = new ArrayList<Integer>();
	private final Paint barPaint = new Paint();
	private final Paint axisPaint = new Paint();

	public GeneBookSleepView(Context context) {
		super(context);
		init();
	}

	public GeneBookSleepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		barPaint.setStyle(Paint.Style.FILL);
		axisPaint.setColor(AXIS_COLOR);
		axisPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	/**
	 * @param sleepValues 按时间顺序的睡眠深度值；null 表示没有数据
	 */
	public void setSleepData(List<Integer> sleepValues) {
		values.clear();
		if (sleepValues != null) {
			values.addAll(sleepValues);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		canvas.drawLine(left, bottom, right, bottom, axisPaint);

		int count = values.size();
		int max = 0;
		for (Integer value : values) {
			if (value != null) {
				max = Math.max(max, value);
			}
		}
		// Only the baseline is drawn when there are no entries or no positive value, which also
		// avoids dividing by zero.
		if (count == 0 || max <= 0) {
			return;
		}

		// Null and non-positive entries still take a slot, leaving gaps in time order.
		float barWidth = (right - left) / count;
		for (int i = 0; i < count; i++) {
			Integer value = values.get(i);
			if (value == null || value <= 0) {
				continue;
			}
			// With a max of 4, a value of 2 gives a half-height bar in the colour halfway between
			// light and deep.
			float fraction = value / (float) max;
			barPaint.setColor(blend(LIGHT_COLOR, DEEP_COLOR, fraction));
			float x = left + i * barWidth;
			canvas.drawRect(x, bottom - (bottom - top) * fraction, x + barWidth, bottom, barPaint);
		}
	}

	/** 两种颜色按比例混合 */
	private static int blend(int from, int to, float fraction) {
		// Each channel is taken out by shift and mask, interpolated linearly and rounded, so
		// fraction 0 returns from and fraction 1 returns to.
		int a = Math.round(((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
		int r = Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
		int g = Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
		int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
