/*
 * Draws a ring progress meter. A red arc starts at the top and runs clockwise over progress times
 * 360 degrees, a gray arc covers the rest, the percentage is centered inside and a caption sits
 * below. progress is a fraction, so 0.25 gives a 90-degree red arc and the text "25%".
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.obdania.genebook.R;

public class CircleProgressView extends View{

	private float progress;
	private int radius;
	public CircleProgressView(Context context,float progress,double showWidth) {
		super(context);
		this.progress = progress;	
		// The arc box is radius pixels square, so radius acts as the ring's diameter. The box
		// starts at 10,10 because the 10-pixel stroke straddles the path, and the offset keeps its
		// outer half inside the view.
		this.radius = (int) (showWidth-35);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10f);
		paint.setAntiAlias(true);
		int progressDegree = (int) (progress*360);
		
		RectF cicleRect = new RectF(10, 10, radius+10, radius+10);

		canvas.drawArc(cicleRect, 270, progressDegree, false, paint); 
		paint.setColor(Color.GRAY);
		canvas.drawArc(cicleRect, (progressDegree+270)%360, 360-progressDegree, false, paint);
		
		Paint textPaint = new Paint();		
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getResources().getDimension(R.dimen.firstTextSize));
		int progressInt = (int) (progress*100);
		String progressText = progressInt+"%";
		float width = textPaint.measureText(progressText);
		
		canvas.drawText(progressText,  radius/2-width/2+10,  radius/2+20, textPaint); 
		
		textPaint.setTextSize(getResources().getDimension(R.dimen.thirdTextSize));
		textPaint.setColor(getResources().getColor(R.color.textcolor));
		float draw = textPaint.measureText("减重进度");
		canvas.drawText("减重进度",  radius/2-draw/2+10,  radius+40, textPaint);
	}
}
