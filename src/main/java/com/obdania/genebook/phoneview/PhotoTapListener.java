package com.obdania.genebook.phoneview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the photo is tapped.
 */
public interface PhotoTapListener {

	/**
	 * A callback to receive where the user taps on the photo, as fractions (0 to 1) of the
	 * displayed image's width and height.
	 */
	public void onPhotoTap(View view, float x, float y);

}
