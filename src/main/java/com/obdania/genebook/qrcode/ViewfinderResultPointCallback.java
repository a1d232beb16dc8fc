/*
 * Forwards each possible result point the reader reports during decoding to the viewfinder view;
 * it runs on the decode thread and does nothing when no view was given.
 */
package com.obdania.genebook.qrcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Shows the points ZXing finds while decoding on the viewfinder.
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {
	private final ViewfinderView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		if (viewfinderView != null) {
			viewfinderView.addPossibleResultPoint(point);
		}
	}
}
