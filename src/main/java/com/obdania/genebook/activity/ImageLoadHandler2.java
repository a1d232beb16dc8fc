/*
 * Shows the result of a background image lookup for one pager page. The spinner is swapped for the
 * image view, a base64 payload in the message is decoded into a bitmap, and a failed lookup shows
 * a short toast.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

class ImageLoadHandler2 extends Handler {

	private final ProgressBar progressBar;

	private final ImageView imageView;

	private final int position;

	final ImagePagerAdapter2 adapter;

	ImageLoadHandler2(ImagePagerAdapter2 imagepageradapter2,
			ProgressBar progressbar, ImageView imageview, int i) {
		super();
		adapter = imagepageradapter2;
		progressBar = progressbar;
		imageView = imageview;
		position = i;
	}

	public void handleMessage(Message message) {
		progressBar.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		// An arg1 of 1 means the worker found data in the cache or over the network, and 0 means
		// it found nothing.
		if (message.arg1 == 1) {
			String photoStr = (String) message.obj;
			byte[] photoSrc = BitmapUtils.base64ToBytes(photoStr);
			Bitmap bitmap = BitmapFactory.decodeByteArray(photoSrc, 0,
					photoSrc.length);

			imageView.setImageBitmap(bitmap);
			// Only the primary page has a zoom attacher bound to its image view, so only that page
			// is told to refresh for the new bitmap.
			if (position == adapter.currentPosition) {
				adapter.photoView.update();
			}
		}else{
			Toast.makeText(adapter.activity, (String)adapter.activity.getResources().getString(R.string.largePicIsNull), Toast.LENGTH_SHORT).show();
		}
	}

}
