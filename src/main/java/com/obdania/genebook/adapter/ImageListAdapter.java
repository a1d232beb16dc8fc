/*
 * Shows a list of ImageItem bitmaps, each in a new ImageView scaled with CENTER_INSIDE. Items are
 * added and removed by position through its own methods or through the list returned by getItems,
 * which is the backing list itself.
 */
package com.obdania.genebook.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {
	public static int MODE_FIRST = 1;
	public static int MODE_SECOND = 2;

	/** 显示列表 */
	private List<ImageItem> items;
	/** 设备像素密度 */
	protected float density = 1.0f;
	private Context context;

	public ImageListAdapter(Context context) {
		items = new ArrayList<ImageItem>();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		this.context = context;
	}

	public List<ImageItem> getItems() {
		return items;
	}

	public void removeItem(int location){
		// Changes reach the screen only after notifyDataSetChanged, which neither this method nor
		// addItem calls.
		items.remove(location);
	}

	public void addItem(ImageItem obj){
		items.add(obj);
	}

	public ImageItem getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * 将设备无关像素转换为设备像素
	 * 
	 * @param dip
	 *            设备无关像素
	 * @return 设备像素
	 */
	protected int toPixels(int dip) {
		// Rounds to nearest: 10 dip at density 1.5 gives 15, and 3 dip gives (int) 5.0 = 5.
		return (int) (dip * density + 0.5);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the ImageItem; getItemAt returns the item.
		return position;
	}

	public long getItemId(int item) {
		return item;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call creates a new ImageView.
		ImageView imageView = new ImageView(context);
			
			imageView.setImageBitmap(items.get(position).getBitmap());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		return imageView;
	}
}
