/*
 * Holds the four text views of one sport record row, so SportDataAdapter2 can rebind recycled rows
 * without looking the views up again.
 */
package com.obdania.genebook.activity;

import android.widget.TextView;

class SportDataViewHolder
{
  SportDataViewHolder(final GeneBookSportDetailActivity activity)
  {
    this.activity = activity;
  }

  public TextView totalTimeView;
  public TextView timeView;
  public TextView distanceView;
  public TextView speedView;
  final GeneBookSportDetailActivity activity;
}
