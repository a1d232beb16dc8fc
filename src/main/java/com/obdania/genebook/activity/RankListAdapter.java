/*
 * Shows the activity's shownRanks list as ranking rows with rank, avatar, name and score. Rows are
 * inflated once and reused through a view holder kept in the tag. An entry whose id equals the
 * empty string is drawn as a "....." row with blank fields. Other entries are filled from the
 * entry, and the row whose id matches the current customer id parameter is drawn in red.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.service2.BaseService;

public class RankListAdapter extends BaseAdapter {

	final GeneBookSportRankActivity activity;
	private Context context;

	public RankListAdapter(GeneBookSportRankActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count is read from the activity's shownRanks on each call.
		return this.activity.shownRanks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItemViewHolder holder;

		if (convertView == null) {
			holder = new RankItemViewHolder(this.activity);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.genebook_sport_activity_detail_list_item, null);
			holder.rankView = (TextView) convertView.findViewById(R.id.rank);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (RankItemViewHolder) convertView.getTag();
		}

		RankEntry rankEntry = this.activity.shownRanks.get(position);

		// Entries with an id equal to the empty string take the else branch and become a "....."
		// row.
		if (!"".equals(rankEntry.getId())) {
			// Compares the string form of the current customer id parameter with the entry id. On
			// a match, the rank, name and score text turn red.
			if (BaseService.customerIdParam.getValue().toString().equals(rankEntry.getId())) {
				holder.rankView.setTextColor(Color.RED);
				holder.nameView.setTextColor(Color.RED);
				holder.scoreView.setTextColor(Color.RED);
			} else {
				// Colors are set again on every bind because a recycled row may still be red from
				// the current user's row.
				holder.rankView.setTextColor(this.activity.getResources().getColor(
						R.color.textcolor));
				holder.nameView.setTextColor(this.activity.getResources().getColor(
						R.color.textcolor));
				holder.scoreView.setTextColor(this.activity.getResources().getColor(
						R.color.textcolor));
			}
			holder.rankView.setText(rankEntry.getRank());
			// The avatar is decoded from the entry's image string through decodeBase64Raw each
			// time the row is bound.
			Bitmap bitmap = BitmapUtils.decodeBase64Raw(rankEntry.getImage());
			holder.avatarView.setImageBitmap(bitmap);
			holder.nameView.setText(rankEntry.getName());
			holder.scoreView.setText(rankEntry.getScore());
		} else {
			holder.rankView.setText(".....");
			// Clears the avatar so that a recycled row does not keep an earlier entry's picture.
			holder.avatarView.setImageBitmap(null);
			holder.nameView.setText("");
			holder.scoreView.setText("");

			holder.rankView.setTextColor(this.activity.getResources().getColor(
					R.color.textcolor));
			holder.nameView.setTextColor(this.activity.getResources().getColor(
					R.color.textcolor));
			holder.scoreView.setTextColor(this.activity.getResources().getColor(
					R.color.textcolor));
		}

		return convertView;
	}
}
