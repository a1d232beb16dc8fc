/*
 * Moves and zooms an ImageView by editing a copy of its image matrix on each touch event. One
 * finger drags, two fingers pinch-zoom about their midpoint, and a touch that ends without real
 * movement calls the subclass's onTap. Fields carry state across the events of one gesture: mode,
 * last point, previous finger spacing and the moved flag. The current scale is read from matrix
 * element 0, and zoom steps that would go below minScale are ignored.
 */
package com.obdania.genebook.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageTouchListener implements View.OnTouchListener {
	private float maxScale = 4;
	private float minScale;

	private ImageView imageView;
	private Matrix matrix = new Matrix();
	/**
	 * Set by a second finger or by any drag step over 5 px. It decides whether ACTION_UP counts as
	 * a tap.
	 */
	private boolean moved;
	/**
	 * Finger spacing at the previous zoom step. Each move scales by the ratio of the new spacing
	 * to this value, then stores the new spacing.
	 */
	private float oldDistance;
	private final static int MODE_NONE = 0;
	private final static int MODE_DRAGOT = 1;
	private final static int MODE_ZOOM = 2;
	private int mode;
	private float[] matrixValues;
	private float midX;
	private float midY;
	private PointF lastPoint;
	/**
	 * constructor
	 * 
	 * @param imageView
	 *            graphics view
	 * @param minScale
	 *            minimum ratio
	 */
	public ImageTouchListener(ImageView imageView, float minScale) {
		this.mode = MODE_NONE;
		this.oldDistance = 0F;
		this.matrixValues = new float[9];
		this.lastPoint = new PointF();
		this.imageView = imageView;
		this.minScale = minScale;
	}

	/**
	 * distance between the first two pointers
	 * 
	 * @param event
	 *            motion event with two pointers
	 * @return distance between the two pointers
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * respond to click events
	 */
	public abstract void onTap();

	/**
	 * handles dragging, pinch zooming and taps on the image
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The matrix is reloaded from the view on every event, so a change lasts only if it is
		// passed back through setImageMatrix.
		matrix.set(imageView.getImageMatrix());
		matrix.getValues(matrixValues);

		float scale = matrixValues[0];
		// Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		// when user touches the first point
		case MotionEvent.ACTION_DOWN:
			moved = false;
			mode = MODE_DRAGOT;
			lastPoint.set(motionEvent.getX(), motionEvent.getY());
			break;
		// when user touches the second point
		case MotionEvent.ACTION_POINTER_DOWN:
			moved = true;
			this.midX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2;
			midY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2;
			oldDistance = this.spacing(motionEvent);
			// Fingers closer than 10 px do not start a zoom, so mode stays as it was.
			if (oldDistance > 10F)
				mode = MODE_ZOOM;
			break;
		// when user releases one of several points
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers stops both drag and zoom until the next ACTION_DOWN, so
			// the remaining finger does not drag.
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				this.onTap();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAGOT) {
				float newX = motionEvent.getX() - lastPoint.x;
				float newY = motionEvent.getY() - lastPoint.y;
				Log.i("my",newX+"dx");
				Log.i("my",newY+"dy");
				matrix.postTranslate(newX, newY);
				// lastPoint is updated on each move, so deltas are incremental. Example: a down at
				// (100,100) and a move to (103,104) translate by (3,4), and moved stays false
				// because neither delta exceeds 5.
				lastPoint.set(motionEvent.getX(), motionEvent.getY());
				imageView.setImageMatrix(matrix);
				if (Math.abs(newX) > 5F || Math.abs(newY) > 5F)
					moved = true;
			} else {
				if (mode == MODE_ZOOM) {
					float newDistance = this.spacing(motionEvent);
					if (newDistance > 10F) {
						// Example: oldDistance 200 and newDistance 220 give a ratio of 1.1. At
						// scale 2 that yields 2.2, applied about the midpoint fixed at the second
						// finger's down event.
						float scaleRatio = newDistance / this.oldDistance;
						this.oldDistance = newDistance;
						float newScale = scale * scaleRatio;
						// oldDistance has already been updated, so the next ratio is measured from
						// this spacing rather than from the last applied one.
						if (newScale < this.minScale)
							break;
						if (newScale > this.maxScale) {
							matrix.postScale(this.maxScale / newScale, this.maxScale / newScale,
									this.midX, this.midY);
							break;
						}
						matrix.postScale(scaleRatio, scaleRatio, this.midX, this.midY);
						imageView.setImageMatrix(matrix);
					}
				}
			}
			break;
		}
		// Consuming every event keeps the later move and up events of the gesture coming to this
		// listener.
		return true;
	}
}
