/*
 * Adapts the owner's VipSportActivity list into two kinds of rows: header rows whose flag is "tag"
 * and normal rows. Each row's views are cached in an ActivityViewHolder stored as the view tag.
 * Normal rows flagged "item" get a popup button that calls back into the owner with the row
 * position.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipSportActivity;

import java.util.List;

public class ActivityListAdapter extends ArrayAdapter<VipSportActivity> {
	final GeneBookSportActivityActivity owner;
	public ActivityListAdapter(GeneBookSportActivityActivity owner, Context context, List<VipSportActivity> activities) {
		super(context, 0, activities);
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Type 0 marks "tag" header rows and type 1 marks every other row, so a recycled view is only
	 * reused for a row of the same layout. The flag must be non-null, because equals is called on
	 * it.
	 */
	@Override  
	public int getItemViewType(int position) {
		VipSportActivity activity = getItem(position);
		if (activity.getFlag().equals("tag")) {
			return 0;
		} else {
			return 1;
		}
	}
	
	@Override  
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return, 0 and 1.
		return 2;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;
		VipSportActivity item = getItem(position);
		// A new view is inflated only when there is nothing to recycle; the holder saves the
		// findViewById lookups for later reuse.
		if (convertView == null) {
			holder = new ActivityViewHolder(owner);
			if (item.getFlag().equals("tag")) {
				convertView = inflater.inflate(R.layout.genebook_sport_activity_list_tag, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.groupImg);
				holder.name = (TextView) convertView.findViewById(R.id.groupName);
			} else {
				convertView = inflater.inflate(R.layout.genebook_sport_activity_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.groupImg);
				holder.name = (TextView) convertView.findViewById(R.id.groupName);
				// Only the item layout has a popup view, so holder.popup stays null for header
				// rows.
				holder.popup = (ImageView) convertView.findViewById(R.id.popupImg);
			}
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		// An image id of 0 clears the icon, so a recycled row does not keep the previous row's
		// picture.
		if (item.getImageId() == 0) {
			holder.icon.setImageBitmap(null);
		} else {
			holder.icon.setImageResource(item.getImageId());
		}
		holder.name.setText(item.getActivityName());
		// Rows whose flag is neither "tag" nor "item" use the item layout but get no popup
		// listener and keep the popup's previous visibility.
		if (item.getFlag().equals("item")) {
			// recycled rows must point the popup at the current position
			holder.popup.setOnClickListener(new PopupClickListener(this, position));
			// Status "2" hides the popup button; any other status, including null, shows it.
			if ("2".equals(item.getStatus())) {
				holder.popup.setVisibility(View.GONE);
			} else {
				holder.popup.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	
	@Override
	public boolean isEnabled(int position) {
		VipSportActivity item = getItem(position);
		// Header rows report as disabled, so the list does not make them clickable or selectable.
		if (item.getFlag().equals("tag")) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	/**
	 * Set once in the constructor from the supplied context and reused for every inflation.
	 */
	private LayoutInflater inflater;
}
