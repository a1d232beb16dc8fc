/*
 * Gallery adapter over the activity's bitmaps list. Each position gets a new 128 × 96 dp ImageView
 * on a white background, with the bitmap stretched by FIT_XY.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obdania.genebook.R;

class GalleryImageAdapter extends BaseAdapter {

	final GeneBookDisplayImageListActivity activity;

	GalleryImageAdapter(GeneBookDisplayImageListActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return activity.bitmaps.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position modulo the list size picks the bitmap, e.g. position 7 with 5 bitmaps shows bitmap
	 * 2. With an empty list getCount is 0, so no position is requested.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 实例化一个图片配置类
		ImageView img = new ImageView(activity);
		// 绑定图片
		img.setImageBitmap((Bitmap) activity.bitmaps.get(position
				% activity.bitmaps.size()));// 对图片库长度进行取余就可以获得真正的position
		// 设置图片的展现方式
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// 设置缩略图配置类（宽高设置）
		img.setLayoutParams(new Gallery.LayoutParams(activity.dpToPx(128), activity.dpToPx(96)));
		img.setBackgroundColor(activity.getResources().getColor(R.color.white));

		return img;
	}

}
