/*
 * Shows the selected gallery bitmap in the activity's switcher and stores its index as the
 * switcher's view id.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final GeneBookDisplayImageListActivity activity;

	GalleryItemSelectedListener(GeneBookDisplayImageListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// The index is position modulo the bitmap count, e.g. position 6 with 4 bitmaps gives
		// index 2.
		Bitmap bitmap = (Bitmap) activity.bitmaps.get(position % activity.bitmaps
				.size());
		activity.switcher.setImageDrawable(new BitmapDrawable(bitmap));
		activity.switcher.setId(position % activity.bitmaps.size());
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
