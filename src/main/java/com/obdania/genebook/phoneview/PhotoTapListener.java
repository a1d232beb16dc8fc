package com.obdania.genebook.phoneview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the view is dragged.
 */
public interface PhotoTapListener {

	/**
	 * A callback to receive how far the view is dragged.
	 */
	public void onViewDrag(View view, float dx, float dy);

}
