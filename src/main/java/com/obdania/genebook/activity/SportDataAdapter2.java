/*
 * Lists the sport detail screen's goals entries and binds four text fields per row through
 * SportDataViewHolder. Every method reads activity.goals directly, so that list must be non-null
 * before the adapter is attached; SportDataLoadThread fills it.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.util.DateTimeUtil;

public class SportDataAdapter2 extends BaseAdapter
{
  public SportDataAdapter2(final GeneBookSportDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return this.activity.goals.size();
  }

  @Override
  public Object getItem(final int position)
  {
    return this.activity.goals.get(position);
  }

  @Override
  public long getItemId(final int position)
  {
    // Every row reports an ID of 0.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent)
  {
    SportDataViewHolder holder;
    // Inflates and caches the four views only for a new row; recycled rows reuse the holder kept
    // in the tag.
    if (convertView == null)
    {
      holder = new SportDataViewHolder(this.activity);
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.genebook_sport_dataview_data,
          null);
      holder.timeView = (TextView) convertView.findViewById(R.id.sportTime);
      holder.totalTimeView = (TextView) convertView.findViewById(R.id.sportTotalTime);
      holder.distanceView = (TextView) convertView.findViewById(R.id.sportDistance);
      holder.speedView = (TextView) convertView.findViewById(R.id.sportSpeed);
      convertView.setTag(holder);
    } else
    {
      holder = (SportDataViewHolder) convertView.getTag();
    }
    final SportRecord record = this.activity.goals.get(position);
    // timeView shows getSportCount through formatMinSec, and totalTimeView shows getSportType
    // through formatDuration.
    holder.timeView.setText(DateTimeUtil.formatMinSec(record.getSportCount()));
    holder.totalTimeView.setText(DateTimeUtil.formatDuration(record.getSportType()));
    // The distance text is getSportEnvironment divided by 1000, turned into text by StringBuilder
    // in whatever numeric form that division gives.
    holder.distanceView.setText(new StringBuilder().append(record.getSportEnvironment() / 1000).toString());
    holder.speedView.setText(new StringBuilder().append(record.getSpeed()).toString());
    return convertView;
  }

  final GeneBookSportDetailActivity activity;
}
