/*
 * Holds a More row's title and icon views, stored as the row's tag so recycled rows are rebound
 * without new lookups.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class MoreViewHolder {
  TextView titleView;
  ImageView imageView;
  final GeneBookMoreActivity activity;

  public MoreViewHolder(GeneBookMoreActivity activity) {
    this.activity = activity;
  }
}
