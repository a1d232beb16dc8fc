/*
 * Holds the child views of one route-plan row so that RoutePlanAdapter can rebind a recycled row
 * without repeating the findViewById lookups; the adapter fills the fields after inflating the
 * row.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public  class RoutePlanViewHolder
{
  public TextView descriptionText;
  public TextView farDistanceText;
  public TextView nameText;
  public ImageView routeImage;
  public ImageView sourceImage;
  public Button useButton;
  final GeneBookSportSettingActivity activity;
  
  public RoutePlanViewHolder(GeneBookSportSettingActivity activity)
  {
    this.activity = activity;
  }
}
