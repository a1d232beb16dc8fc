/*
 * Holds the image, name, rank and score views of one ranking row. The activity reference is stored
 * but not used here.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 排行榜记录的ViewHolder
 *
 */
public class ViewHolder4 {
  public ViewHolder4(GeneBookSportActivityDetailActivity activity) {
    this.activity = activity;
  }

  public ImageView image; //头像
  public TextView name; // 姓名
  public TextView rank;
  public TextView score;

  final GeneBookSportActivityDetailActivity activity;
}
