/*
 * Feeds the route detail image grid from a list of strings that are either image URLs or local
 * file paths. Entries containing "http" show a default picture until a local path replaces them;
 * other entries are decoded from file at reduced size. Each row's ImageView is stored as the row's
 * tag, so recycled rows skip inflation and lookup.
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

public class RouteImageAdapter extends BaseAdapter {
	final GeneBookSportRouteDetailActivity activity;
	
	private Context context;

	private List<String> images;

	public RouteImageAdapter(GeneBookSportRouteDetailActivity gesrdactivity,Context context,List images ) {
		this.activity = gesrdactivity;
		this.images = images;
		this.context = context;
	}

	public String getItemString(int pos){
		return images.get(pos);
	}
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemString(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are simply the positions.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = images.get(position);
		ImageView imageView=new ImageView(this.activity);
		if (convertView == null) {
			// A new row gets a full-width, 200 px tall image stretched with FIT_XY.
			convertView =LayoutInflater.from(context).inflate(R.layout.gridview_imageitem, null);
			imageView=(ImageView) convertView.findViewById(R.id.iv_image);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(imageView);

		} else {
			// A recycled row returns the ImageView saved as its tag.
			imageView=(ImageView) convertView.getTag();
		}
		if(path.contains("http")){
			imageView.setImageResource(R.drawable.picture_load_default);
		}else
		imageView.setImageBitmap(BitmapUtils.decodeFileScaled(path,300, 300));
		return convertView;
	}

}
