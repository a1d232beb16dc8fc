/*
 * Receives one pager page's result from ImageLoaderThread on the UI thread, hides that page's
 * spinner and shows its image view. With arg1 1, the string in msg.obj goes to loadScaledBitmap
 * for type "Pin"; for other types it is Base64-decoded to bytes and then decoded by BitmapFactory.
 * Any other arg1 shows a toast.
 */
package com.obdania.genebook.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

class ImageLoadHandler extends Handler {

	final ImagePagerAdapter adapter;
	private final int position;
	private final ProgressBar progressBar;
	private final ImageView imageView;

	ImageLoadHandler(ImagePagerAdapter adapter, 
			ProgressBar spinner, ImageView imageview, int position) {
		super();
		this.adapter = adapter;
		this.progressBar = spinner;
		this.imageView = imageview;
		this.position = position;
	}

	public void handleMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        if (msg.arg1 == 1) {
            String imagePath = (String) msg.obj;
            if (adapter.activity.type.equals("Pin")) {
                imageView.setImageBitmap(adapter.activity.loadScaledBitmap(imagePath));
            } else {
                byte[] data = BitmapUtils.base64ToBytes(imagePath);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            }

            // Only the current page has a zoom attacher, so it is refreshed only when this page is
            // current, letting it pick up the new bitmap.
            if (position == adapter.currentPosition) {
                adapter.photoView.update();
            }
        } else {
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(adapter.activity,
            		adapter.activity.getResources().getString(R.string.largePicIsNull), 0).show();
        }
    }
}
