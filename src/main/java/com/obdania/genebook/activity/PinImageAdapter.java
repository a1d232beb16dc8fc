/*
 * Feeds a grid with one image cell per path string in the list it is given. Each cell reuses an
 * inflated item view whose image view is kept as the view tag. Paths containing "http" get a
 * placeholder drawable, and every other path is decoded from a file.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

/**
 * 图钉图片的适配器，用于GridView中显示图片
 * 
 */
public class PinImageAdapter extends BaseAdapter {

	final GeneBookSportPinManageActivity activity;
	private Context context;
	/**
	 * The list object from the constructor is kept as is, so changes the caller makes to it show
	 * up after notifyDataSetChanged.
	 */
	private List<String> imagePaths;

	public PinImageAdapter(GeneBookSportPinManageActivity activity,
			Context context, List imagePaths) {
		super();
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.context = context;
	}

	public String getImagePath(int position) {
		return imagePaths.get(position);
	}

	@Override
	public int getCount() {
		return this.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getImagePath(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		String path = imagePaths.get(position);
		ImageView btnSet = new ImageView(activity);

		// The cell is inflated and configured only once. A recycled view brings its image view in
		// its tag, so the fixed height of 200 and FIT_XY scaling carry over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_imageitem, null);
			imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 200));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// A path containing "http" is not loaded here and shows the default picture. Other paths
		// go through BitmapUtils.decodeFileScaled with 300 by 300 as the target size.
		if (path.contains("http")) {
			imageView.setImageResource(R.drawable.picture_load_default);
		} else {
			imageView.setImageBitmap(BitmapUtils.decodeFileScaled(path, 300,
					300));
		}

		return convertView;
	}
}
