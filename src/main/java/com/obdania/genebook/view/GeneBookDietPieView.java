/*
 * Keeps its own sorted copy of the slices. setItems and setPercentMode both re-sort the copy with
 * the matching comparator and request a redraw, so the list order is the drawing order. onDraw
 * fits a circle inside the padding and sums the non-negative percents. When that sum is zero it
 * paints a grey disc; otherwise it sweeps one wedge per item clockwise, with an outline and
 * labels.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 三餐饮食饼图。
 * <p>
 * 每块的大小按 PieItem.getPercent() 在总和中所占的比例，颜色取 PieItem.getIndex()（调用方把颜色值
 * 存在 index 中），块上写名称和说明（getDetail）。百分比模式下各块按比例从小到大排列；
 * 否则按 getValue()（早、中、晚、其他）排列。第一块从正上方开始顺时针画。
 */
public class GeneBookDietPieView extends View {

	private static final int LABEL_COLOR = Color.WHITE;
	private static final int EMPTY_COLOR = 0xFFCFD8DC;

	private final List<PieItem> items = new ArrayList<PieItem>();
	private boolean percentMode = false;

	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint detailPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public GeneBookDietPieView(Context context) {
		super(context);
		init();
	}

	public GeneBookDietPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		slicePaint.setStyle(Paint.Style.FILL);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics()));
		namePaint.setColor(LABEL_COLOR);
		namePaint.setTextAlign(Paint.Align.CENTER);
		namePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
		detailPaint.setColor(LABEL_COLOR);
		detailPaint.setTextAlign(Paint.Align.CENTER);
		detailPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 设置各块数据并重画。
	 */
	public void setItems(List<PieItem> pieItems) {
		items.clear();
		if (pieItems != null) {
			// The caller's list is copied, so later changes to it show only after another
			// setItems.
			items.addAll(pieItems);
		}
		sortItems();
		invalidate();
	}

	/**
	 * true：数据是各餐所占的百分比，按比例大小排列；false：按餐次排列。
	 */
	public void setPercentMode(boolean percentMode) {
		this.percentMode = percentMode;
		sortItems();
		invalidate();
	}

	@SuppressWarnings("unchecked")
	private void sortItems() {
		if (percentMode) {
			Collections.sort(items, new PercentComparator(this));
		} else {
			Collections.sort(items, new CountComparator(this));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The stroke width is taken off so the white border stays inside the view: a 200 × 150
		// content area with a 4 px stroke gives a radius of 71.
		float radius = Math.min(width, height) / 2f - borderPaint.getStrokeWidth();
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float total = 0;
		for (PieItem item : items) {
			// Negative percents count as zero, both here and in each sweep.
			total += Math.max(0, item.getPercent());
		}
		if (total <= 0) {
			slicePaint.setColor(EMPTY_COLOR);
			canvas.drawCircle(cx, cy, radius, slicePaint);
			return;
		}

		// Canvas angles start at three o'clock and grow clockwise, so -90 is twelve o'clock.
		float startAngle = -90;
		for (PieItem item : items) {
			// Percents of 20, 30 and 50 give sweeps of 72, 108 and 180 degrees.
			float sweep = 360f * Math.max(0, item.getPercent()) / total;
			if (sweep <= 0) {
				continue;
			}
			slicePaint.setColor(item.getIndex());
			canvas.drawArc(oval, startAngle, sweep, true, slicePaint);
			// The white outline separates neighbouring wedges, so it is drawn only when there is
			// more than one item.
			if (items.size() > 1) {
				canvas.drawArc(oval, startAngle, sweep, true, borderPaint);
			}

			// 名称和说明写在块的中线上、离圆心 0.6 半径处
			double middle = Math.toRadians(startAngle + sweep / 2);
			// A wedge centred at three o'clock with radius 100 puts its labels at (cx + 60, cy).
			float labelX = cx + (float) (Math.cos(middle) * radius * 0.6);
			float labelY = cy + (float) (Math.sin(middle) * radius * 0.6);
			if (item.getName() != null) {
				canvas.drawText(item.getName(), labelX, labelY, namePaint);
			}
			if (item.getDetail() != null) {
				// drawText takes a baseline, so moving down by descent minus ascent puts the
				// detail one detail-line height below the name.
				canvas.drawText(item.getDetail(), labelX, labelY - detailPaint.ascent() + detailPaint.descent(),
						detailPaint);
			}
			startAngle += sweep;
		}
	}
}
