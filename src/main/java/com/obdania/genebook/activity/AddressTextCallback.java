/*
 * Shows a resolved address in the activity's location text view after a fixed label; a null or
 * empty address leaves the previous text unchanged.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.AddressCallback;

class AddressTextCallback implements AddressCallback
{
    final GeneBookSportSettingActivity activity;

    AddressTextCallback(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onAddressResolved(String address)
    {
      if ((address != null) && (!"".equals(address)))
        activity.myLocationView.setText("您位于：" + address);
    }
}
