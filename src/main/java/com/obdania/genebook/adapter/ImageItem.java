/*
 * Pairs a bitmap with an integer index, both given to the constructor and read through getters.
 */
package com.obdania.genebook.adapter;

import android.graphics.Bitmap;

public class ImageItem {
	int index;
	Bitmap bitmap;

	public ImageItem(int index, Bitmap bitmap) {
		this.index = index;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getIndex() {
		return index;
	}
	
}
