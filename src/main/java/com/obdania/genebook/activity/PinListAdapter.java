/*
 * Renders one row per pin in the activity's pins list, with time, description and an inner image
 * grid, and wires new row listeners for location, edit, delete, share and image taps. The
 * selecting, selectedPosition and selectedView fields are shared state that SharePinListener and
 * PinImageItemClickListener read and change to pick one image to share. When a pin has fewer local
 * paths than upload entries, the grid shows the upload URLs and the activity's deletePictures is
 * called with the new image adapter and path list.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对图钉对象的适配器。主要用于Listview布局的显示
 * 
 */
public class PinListAdapter extends BaseAdapter {

	final GeneBookSportPinManageActivity activity;
	private LayoutInflater inflater;
	/**
	 * True while the user is choosing a single image to share. The first share tap turns it on and
	 * the second turns it off.
	 */
	boolean selecting = false;
	int selectedPosition = 0;
	/**
	 * The highlighted grid cell, or null when none is highlighted.
	 */
	View selectedView;

	public PinListAdapter(GeneBookSportPinManageActivity activity,
			Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public Pin getPin(int position) {
		return activity.pins.get(position);
	}

	@Override
	public int getCount() {
		return activity.pins.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getPin(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Pin pin = getPin(position);

		PinViewHolder holder;
		if (convertView == null) {
			// The holder is built only for a newly inflated row and saved as its tag, so recycled
			// rows skip the findViewById calls.
			holder = new PinViewHolder(activity);
			convertView = inflater.inflate(
					R.layout.genebook_sport_pin_manage_list_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.locationView = (ImageView) convertView
					.findViewById(R.id.pinLocation);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.description);
			holder.imagesView = (GridView) convertView
					.findViewById(R.id.pinImages);
			holder.editView = (TextView) convertView
					.findViewById(R.id.pinEdit);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.pinDelete);
			holder.shareView = (TextView) convertView
					.findViewById(R.id.pinShare);
			convertView.setTag(holder);
		} else {
			holder = (PinViewHolder) convertView.getTag();
		}
		
		// Listeners are created again on every bind, because a recycled row may now show a
		// different position and pin.
		holder.locationView.setOnClickListener(new PinLocationClickListener(
				this, position));
		holder.timeView.setText(DateUtil.formatTimestamp(pin.getGpsTime()));
		holder.descriptionView.setText(pin.getState());
		List<String> pathList = new ArrayList<String>();
		// Falls back to the upload entries' pathUrl values only when there are no local paths. For
		// example, no paths and 2 upload entries give 2 URL cells, which PinImageAdapter shows as
		// placeholders when they contain "http".
		if (pin.getPath() == null || pin.getPath().size() == 0) {
			if (pin.getPinUploadList().size() != 0) {
				for (int i = 0; i < pin.getPinUploadList().size() ; i++) {
					pathList.add(pin.getPinUploadList().get(i).pathUrl);
				}
			}
		}else{
			pathList.addAll(pin.getPath());
		}

		// A new image adapter is built on each bind. This adapter and the same pathList object are
		// what deletePictures receives below.
		PinImageAdapter pinImageAdapter= new PinImageAdapter(activity, activity, pathList);
		holder.imagesView.setAdapter(pinImageAdapter);
		
		// True whenever local paths are fewer than upload entries, e.g. 0 paths and 2 entries,
		// which is also the case that fills the grid with URLs above.
		if(pin.getPath().size()<pin.getPinUploadList().size()){
			activity.deletePictures(pin,pinImageAdapter,pathList);
		}

		holder.imagesView.setOnItemClickListener(new PinImageItemClickListener(
				this, pin));
		holder.editView.setOnClickListener(new EditPinListener(this, pin));
		holder.deleteView.setOnClickListener(new DeletePinListener(this,
				position));
		// The grid of this row is handed to the share listener, which scans its child views for
		// the highlighted cell.
		final GridView imageGrid=holder.imagesView;
		holder.shareView.setOnClickListener(new SharePinListener(this, pin,
				imageGrid));

		return convertView;
	}
}
