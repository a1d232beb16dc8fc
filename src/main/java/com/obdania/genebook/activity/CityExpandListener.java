/*
 * Toggles the expanded state of a tapped download-list entry, showing or hiding its extra row and
 * flipping the arrow icon to match.
 */
package com.obdania.genebook.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CityInfo;

/**
 * 展开类
 *
 */
class CityExpandListener implements AdapterView.OnItemClickListener {
  final GeneBookMoreMapDownload activity;

  CityExpandListener(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // The position is looked up in downloadInfos and the row's tag is cast to CityViewHolder. Both
    // must match the list this listener is attached to, or the cast or lookup fails.
    CityInfo cityInfo = (CityInfo) activity.downloadInfos.get(position);
    CityViewHolder holder = (CityViewHolder) view.getTag();

    if (cityInfo.isExpanded()) {
      cityInfo.setExpanded(false);
      holder.more.setVisibility(View.GONE);
      holder.image
      .setImageResource(R.drawable.digital_clock_widget_down_press);
    } else {
      cityInfo.setExpanded(true);
      holder.more.setVisibility(View.VISIBLE);
      holder.image
      .setImageResource(R.drawable.digital_clock_widget_up_press);
    }

    Log.e("setting....", "click==" + cityInfo.isExpanded());
  }
}
