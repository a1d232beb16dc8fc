/*
 * Holds the image, texts and check boxes of one search-result row together with the search
 * activity that owns it, so the views can be found once and reused.
 */
package com.obdania.genebook.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索结果项
 */
class SearchResultViewHolder {
    /** 图片 */
    ImageView imageView;

    /** 名称 */
    TextView titleView;

    /** 简介 */
    TextView infoView;

    /** 标签 */
    public TextView tagView;

    public TextView priceView;

    /** 复选框 */
    CheckBox favCheck;

    /** 选择框 */
    CheckBox selectCheck;

    final GeneBookDietSearchActivity activity;

    SearchResultViewHolder(GeneBookDietSearchActivity activity) {
        this.activity = activity;
    }
}
