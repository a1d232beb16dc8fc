/*
 * Caches a help row's title and image views so a recycled row can be rebound without looking them
 * up again.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class HelpViewHolder {
  TextView titleView;
  ImageView imageView;
  final GeneBookMoreHelpActivity activity;

  public HelpViewHolder(GeneBookMoreHelpActivity activity) {
    this.activity = activity;
  }
}
