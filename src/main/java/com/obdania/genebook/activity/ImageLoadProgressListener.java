/*
 * Shows a spinner while one page image of the big-image pager loads, toasts a short reason if
 * loading fails, and on success refreshes the pager's attacher when the loaded page is the one on
 * screen.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Image loading progress listener
 */
class ImageLoadProgressListener extends SimpleImageLoadingListener {

	/**
	 * Pager position of the image this listener watches, compared with currentPosition when
	 * loading completes.
	 */
	private final int index;
	private final ProgressBar spinner;
	
	final ImageBigPagerAdapter owner;

	ImageLoadProgressListener(ImageBigPagerAdapter imageBigPagerAdapter, ProgressBar spinner, int index) {
		owner = imageBigPagerAdapter;
		this.spinner = spinner;
		this.index = index;
	}

	public void onLoadingStarted(String imageUri, View view) {
		spinner.setVisibility(View.VISIBLE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "Input/Output error";
			break;
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error";
			break;
		case UNKNOWN:
			message = "Unknown error";
			break;
		}
		Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();

		spinner.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		spinner.setVisibility(View.GONE);
		// Only the current page's attacher is updated; a page loaded off-screen, such as index 3
		// while currentPosition is 2, skips the update.
		if (index == owner.currentPosition) {
			owner.attacher.update();
		}
	}
}
