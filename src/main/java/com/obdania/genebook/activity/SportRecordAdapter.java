/*
 * Shows the activity's displayedRecords as ranking rows of rank, avatar, name and score. The
 * adapter holds no list of its own and reads the activity's field on every call. Changing or
 * replacing that list and then notifying the adapter changes what is shown. A RecordViewHolder on
 * each row's tag avoids repeated view lookups.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RankEntry;

public class SportRecordAdapter extends BaseAdapter{
	final GeneBookSportAchieveRecordActivity activity;
				
			private Context context;
				
			public SportRecordAdapter(GeneBookSportAchieveRecordActivity activity,Context context){
				this.activity = activity;
				this.context = context;
			}
				
			@Override
			public int getCount(){
				// The count comes straight from the activity's list, so that list must be non-null
				// whenever the list view asks.
				return activity.displayedRecords.size();
			}
			@Override
			public Object getItem(int position){
				return null;
			}
			@Override
			public long getItemId(int position){
				return 0;
			}
			@Override
			public View getView(int position,View convertView,ViewGroup parent){
				
				
				
				RecordViewHolder holder = null;
				// Inflates the layout only for a new row and caches its four child views in a
				// RecordViewHolder on the tag.
				if (convertView == null) {
					holder = new RecordViewHolder(activity);
					convertView = LayoutInflater.from(context).inflate(
							R.layout.genebook_sport_achieve_record_list_item, null);

					holder.rank = (TextView) convertView
							.findViewById(R.id.rank);
					holder.image = (ImageView) convertView
							.findViewById(R.id.image);
					holder.name = (TextView) convertView
							.findViewById(R.id.name);
					holder.score = (TextView) convertView
							.findViewById(R.id.score);
					convertView.setTag(holder);
				} else {
					holder = (RecordViewHolder) convertView.getTag();
				}

				
				RankEntry record = activity.displayedRecords.get(position);
				
				// All four fields are set on every bind, including the avatar, so a reused row
				// never keeps the previous entry's values.
				holder.rank.setText(record.getRank());
				holder.image.setImageBitmap(record.getAvatar());
				holder.name.setText(record.getName());
				holder.score.setText(record.getScore());
				
				return convertView;
			}

		}
