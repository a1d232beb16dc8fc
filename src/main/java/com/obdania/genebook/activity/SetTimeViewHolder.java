/*
 * Holds the views of one alarm list row so SetTimeListAdapter can rebind a recycled row from its
 * tag; that adapter does not set iconView.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SetTimeViewHolder {
  public ImageView iconView;
  public Button imageButton;
  public TextView titleView;
  public TextView infoView;
  final GeneBookMoreSetTimeListActivity activity;

  SetTimeViewHolder(GeneBookMoreSetTimeListActivity activity)
  {
    super();
    this.activity = activity;
  }
}
