/*
 * Location callback that acts only on the first fix that carries a city. It sets the activity's
 * locationDone flag so later fixes are ignored, then passes longitude and latitude as strings to
 * WeatherIconMapper.locateCity.
 */
package com.obdania.genebook.activity;

import com.amap.api.location.AMapLocation;
import com.obdania.genebook.map.LocationCallback;
import com.obdania.genebook.util.WeatherIconMapper;

class LocationUpdateListener implements LocationCallback {
    final GeneBookHomeActivity homeActivity;

    LocationUpdateListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getCity() != null
                && !homeActivity.locationDone) {
            homeActivity.locationDone = true;
            WeatherIconMapper.locateCity(homeActivity, location.getLongitude() + "",
                    location.getLatitude() + "");
        }
    }
}
