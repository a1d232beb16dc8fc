/*
 * setIntake stores the two values and requests a redraw. onDraw paints a full-width rounded track,
 * then a rounded fill whose length is intake over target, then the text centred below the bar. The
 * normal and over-target fill colours are read from resources once in init.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obdania.genebook.R;

/**
 * 摄入量指示条：横条表示目标量，填充部分表示已摄入量（超过目标时填满并改用超量色），
 * 条下写 "已摄入/目标"。
 */
public class GeneBookIndicesView extends View {

	private static final int TRACK_COLOR = 0xFFE0E0E0;
	private static final int TEXT_COLOR = 0xFF333333;

	private int intake = 0;
	private int target = 0;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bar = new RectF();
	private int normalColor;
	private int overColor;

	public GeneBookIndicesView(Context context) {
		super(context);
		init();
	}

	public GeneBookIndicesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		normalColor = getResources().getColor(R.color.sportWeather);
		overColor = getResources().getColor(R.color.dietOrange);
		trackPaint.setColor(TRACK_COLOR);
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
				getResources().getDisplayMetrics()));
	}

	/**
	 * @param intake 已摄入量
	 * @param target 目标量
	 */
	public void setIntake(int intake, int target) {
		this.intake = intake;
		this.target = target;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop();
		float textHeight = textPaint.descent() - textPaint.ascent();
		// The bar takes the content height minus one and a half text lines, and is never less than
		// 4 px; for example, 60 px with 16 px text gives 36.
		float barHeight = Math.max(4, getHeight() - getPaddingTop() - getPaddingBottom() - textHeight * 1.5f);
		float radius = barHeight / 2;

		bar.set(left, top, right, top + barHeight);
		canvas.drawRoundRect(bar, radius, radius, trackPaint);

		// With a positive target the ratio is clamped to 0-1: 150/200 fills 0.75, and 300/200
		// fills the whole bar in the over colour. With a target of 0 or less, the bar is full for
		// any positive intake and empty otherwise.
		float ratio = target > 0 ? Math.max(0f, Math.min(1f, intake / (float) target)) : (intake > 0 ? 1f : 0f);
		if (ratio > 0) {
			fillPaint.setColor(target > 0 && intake > target ? overColor : normalColor);
			bar.set(left, top, left + (right - left) * ratio, top + barHeight);
			canvas.drawRoundRect(bar, radius, radius, fillPaint);
		}

		// The baseline sits 1.2 text lines below the bar, less the descent, so the bottom of the
		// text lands there.
		canvas.drawText(intake + "/" + target, (left + right) / 2, top + barHeight + textHeight * 1.2f - textPaint.descent(),
				textPaint);
	}
}
