/*
 * Toggles the caption and header overlays of the image viewer on each photo tap, sliding them out
 * when visible and back in when hidden.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.phoneview.PhotoTapListener;

class ImageTapListener implements PhotoTapListener {

	final ImagePagerAdapter2 adapter;

	ImageTapListener(ImagePagerAdapter2 imagepageradapter2) {
		adapter = imagepageradapter2;
	}

	@Override
	public void onPhotoTap(View view, float f, float f1) {
		// Any running overlay animation is stopped first, so the new one starts from a known
		// state.
		adapter.activity.stopAnimations();
		if (adapter.activity.controlsVisible) {
			adapter.activity.controlsVisible = false;
			adapter.activity.pushBottomOut.reset();
			adapter.activity.pushTopOut.reset();
			// Fill-after keeps the end position, so the overlays stay out once the animation ends.
			adapter.activity.pushBottomOut.setFillAfter(true);
			adapter.activity.pushTopOut.setFillAfter(true);
			adapter.activity.markText.startAnimation(adapter.activity.pushBottomOut);
			adapter.activity.headLayout.startAnimation(adapter.activity.pushTopOut);
			return;
		} else {
			adapter.activity.controlsVisible = true;
			adapter.activity.pushBottomIn.reset();
			adapter.activity.pushTopIn.reset();
			// The same applies here: the overlays stay in place after sliding back.
			adapter.activity.pushBottomIn.setFillAfter(true);
			adapter.activity.pushTopIn.setFillAfter(true);
			adapter.activity.markText.startAnimation(adapter.activity.pushBottomIn);
			adapter.activity.headLayout.startAnimation(adapter.activity.pushTopIn);
			return;
		}
	}

}
