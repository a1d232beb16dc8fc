/*
 * Handles taps in the city list. An entry with child cities expands or collapses in place within
 * the flat list. A leaf city either queues a download or switches to the download page.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CityInfo;

/**
 * 列表项目点击监听类
 *
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
  final GeneBookMoreMapDownload activity;

  CityItemClickListener(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    CityInfo cityInfo = (CityInfo) activity.cityInfos.get(position);
    CityViewHolder holder = (CityViewHolder) view.getTag();

    if (cityInfo.getChildCities() != null) {
      // 目录
      if (cityInfo.isExpanded()) {
        // 由展开到收缩
        cityInfo.setExpanded(false);
        // Collapsing removes every element equal to one of the children from the flat cityInfos
        // list.
        activity.cityInfos.removeAll(cityInfo.getChildCities());

        // 在这里标志箭头方向
        holder.image
        .setImageResource(R.drawable.digital_clock_widget_down_press);
      } else {
        // 由收缩到展开
        cityInfo.setExpanded(true);
        // Expanding inserts the children directly after the parent, pushing later rows down. For
        // example, a parent at position 3 with 2 children puts them at 4 and 5.
        activity.cityInfos.addAll(position + 1, cityInfo.getChildCities());

        // 在这里标志箭头方向
        holder.image
        .setImageResource(R.drawable.digital_clock_widget_up_press);
      }

      activity.cityAdapter.notifyDataSetChanged();
    } else {
      // 城市项目
      if (cityInfo.getState() == 0) {
        holder.image.setImageResource(R.drawable.menu_download_night);
        activity.queueDownload(cityInfo);
      } else {
        activity.downloadTab.setTextColor(Color.parseColor("#87bb7d"));
        activity.cityTab.setTextColor(Color.WHITE);
        activity.viewFlipper.setDisplayedChild(0);
      }

      // Hides the empty placeholder once the download list has any entry. This method never shows
      // it again.
      if (activity.downloadInfos.size() > 0) {
        activity.emptyView.setVisibility(View.GONE);
      }
    }
  }
}
