// Stand-in for the achartengine class org.achartengine.GraphicalView, written for GeneBook.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.achartengine.chart.AbstractChart;

/** A View that draws its chart over its whole area, redrawn from the current data on repaint(). */
public class GraphicalView extends android.view.View {
	private final AbstractChart chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.reset();
		paint.setAntiAlias(true);
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (chart.onTouch(event)) {
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
