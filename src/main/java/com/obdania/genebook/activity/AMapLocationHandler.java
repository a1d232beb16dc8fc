/*
 * Reacts to each location fix by asking the activity's map helper to resolve the fix's address.
 * While no route plans are loaded yet, it also starts a route search from the fix after converting
 * it from GCJ to WGS84 coordinates.
 */
package com.obdania.genebook.activity;

import com.amap.api.location.AMapLocation;
import com.obdania.genebook.map.BaiduMapWrapper;
import com.obdania.genebook.map.LocationCallback;

class AMapLocationHandler implements LocationCallback
{
    final GeneBookSportSettingActivity activity;

    AMapLocationHandler(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onLocationChanged(AMapLocation location)
    {
        activity.mapHelper.requestAddress(new double[] { location.getLatitude(), location.getLongitude() });
        if (activity.routePlans.size() == 0) {
        	double latitude = location.getLatitude();
        	// A latitude equal to Double.MIN_VALUE is skipped, so no search starts from such a
        	// fix.
        	if (latitude != Double.MIN_VALUE) {
        		double[] arg = { location.getLatitude(), location.getLongitude() };
        		activity.startRouteSearch(BaiduMapWrapper.gcjToWgs84(arg));
        	}
        }
    }
}
