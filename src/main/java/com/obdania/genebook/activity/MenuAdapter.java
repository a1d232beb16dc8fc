/*
 * Renders the side menu's map entries as either section headers or clickable items. An entry whose
 * tag value appears in tagList becomes a header row that shows the tag, has no icon and is
 * disabled through isEnabled. Other entries show their itemInfo text and itemImage drawable, and
 * the one whose itemInfo equals selectedItem gets the menu_press background. Callers move that
 * highlight by calling setSelectedItem and then notifyDataSetChanged.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAdapter extends ArrayAdapter<Map<String, Object>> {

	private List<String> tagList = null;
	/**
	 * Views keyed by list position; getView returns a stored view as is, without rebinding.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private LayoutInflater inflater;
	/**
	 * An empty string means no item is highlighted; otherwise it is compared with each item's
	 * itemInfo.
	 */
	private String selectedItem = "";
	final GeneBookHomeMenuActivity activity;

	public MenuAdapter(GeneBookHomeMenuActivity activity, Context context,
			List<Map<String, Object>> objects, List<String> tag) {
		super(context, 0, objects);
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.tagList = tag;
	}

	public void setSelectedItem(String item) {
		selectedItem = item;
	}

	/**
	 * convertView is not consulted: each call inflates a fresh row unless viewCache holds one for
	 * the position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		MenuHolder holder;
		if (null == viewCache.get(position)) {
			holder = new MenuHolder(activity);
			// contains uses equals, so an entry with no tag key passes null and becomes a header
			// only if tagList contains null.
			if (tagList.contains(getItem(position).get("tag"))) {
				v = inflater.inflate(R.layout.genebook_home_left_item_tag, null);
				holder.infoText = (TextView) v
						.findViewById(R.id.homeLeftItemInfo);
				holder.infoText.setText(getItem(position).get("tag").toString());
			} else {
				v = inflater.inflate(R.layout.genebook_home_left_item, null);
				holder.icon = (ImageView) v.findViewById(R.id.homeLeftItemImage);
				holder.infoText = (TextView) v
						.findViewById(R.id.homeLeftItemInfo);
				holder.infoText.setText(getItem(position).get("itemInfo").toString());
				holder.icon.setImageDrawable((Drawable) (getItem(position).get("itemImage")));
				// The highlight is set only on a freshly inflated row; a non-matching row keeps
				// the layout's default background.
				if (!"".equals(selectedItem)
						&&selectedItem.equals(getItem(position).get("itemInfo").toString() )) {
					v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_press));
				}
			}
			v.setTag(holder);
		} else {
			v = viewCache.get(position);
			holder = (MenuHolder) v.getTag();
		}
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		if (tagList.contains(getItem(position).get("tag"))) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
}
