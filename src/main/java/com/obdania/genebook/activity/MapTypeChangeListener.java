/*
 * Commits the selected map type index to the activity's prefs under "mapType" on every index
 * change.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnIndexChangeListener;

class MapTypeChangeListener implements OnIndexChangeListener {
  final GeneBookMoreSportSetting activity;

  MapTypeChangeListener(GeneBookMoreSportSetting activity)
  {
    super();
    this.activity = activity;
  }
  public void onIndexChanged(int index) {
    activity.prefs.edit().putInt("mapType", index).commit();
  }
}
