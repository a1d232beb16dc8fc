/*
 * Binds the home screen's JazzArtist entries to rows of genebook_home_list. ArrayAdapter inflates
 * or reuses each row, and a HomeListHolder is attached the first time a row is created. The icon,
 * title, info text, inner image visibility and background colour are then set from the item at
 * that position.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.List;

public class HomeListAdapter extends ArrayAdapter<GeneBookHomeActivity.JazzArtist> {

	final GeneBookHomeActivity activity;

	public HomeListAdapter(GeneBookHomeActivity activity, Context context,
			List<GeneBookHomeActivity.JazzArtist> items) {
		// The third argument names the TextView that ArrayAdapter fills with each item's
		// toString(), here homeTitleId.
		super(context, R.layout.genebook_home_list, R.id.homeTitleId, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		HomeListHolder holder;
		v = super.getView(position, convertView, parent);
		// A view that differs from convertView was newly inflated, so its children are looked up
		// once and cached in a holder; a reused view already carries one in its tag.
		if (v != convertView && v != null) {
			holder = new HomeListHolder(activity);
			holder.icon = (ImageView) v.findViewById(R.id.homeTitleImage);
			holder.titleText = (TextView) v.findViewById(R.id.homeTitle);
			holder.titleIdText = (TextView) v.findViewById(R.id.homeTitleId);
			holder.infoText = (TextView) v.findViewById(R.id.homeTitleInfo);
			holder.inImage = (ImageView) v.findViewById(R.id.homeInImage);
			v.setTag(holder);
		} else {
			holder = (HomeListHolder) convertView.getTag();
		}
		holder.icon.setImageDrawable(activity.getResources().getDrawable(
				getItem(position).iconRes));
		holder.infoText.setText(getItem(position).content);
		holder.titleText.setText(getItem(position).title);
		// Rows whose title equals 建议 or contains 天气 hide inImage, and all others show it. Both
		// branches set visibility because a recycled row would otherwise keep the previous item's
		// state.
		if (holder.titleText.getText().toString().equals("建议") || holder.titleText.getText().toString().contains("天气")) {
			Log.e("position", position + "");
			holder.inImage.setVisibility(View.GONE);
		} else {
			holder.inImage.setVisibility(View.VISIBLE);
		}
		// colorRes and iconRes are resource ids, resolved through the activity's resources on
		// every bind.
		v.setBackgroundColor(activity.getResources().getColor(
				getItem(position).colorRes));
		return v;
	}
}
