/*
 * Toggles the preview's zoom on a double tap, using scaleLocked to remember whether the last
 * double tap zoomed in or out.
 */
package com.obdania.genebook.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ImagePreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ImagePreview preview;
	
	ImagePreviewGestureListener(ImagePreview preview) {
		this.preview = preview;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.e(this.preview.tag, "onDoubleTap");
		// Zooming in resets the matrix and scales by 4 about midPoint. Zooming out scales by 0.25,
		// so a plain zoom of 4 returns to 4 × 0.25 = 1. If minScale is above 0.25, the matrix is
		// instead set straight to minScale.
		if (!this.preview.scaleLocked) {
			this.preview.imageMatrix.reset();
			this.preview.imageMatrix.postScale(4, 4, this.preview.midPoint.x, this.preview.midPoint.y);
			this.preview.scaleLocked = true;
		} else {
			if (0.25f < this.preview.minScale) {
				this.preview.imageMatrix.setScale(this.preview.minScale, this.preview.minScale);
			} else {
				this.preview.imageMatrix.postScale(0.25f, 0.25f, this.preview.midPoint.x, this.preview.midPoint.y);
			}
			this.preview.scaleLocked = false;
		}
		this.preview.imageView.setImageMatrix(this.preview.imageMatrix);
		this.preview.restrictScale(false);
		return true;
	}
}
