/*
 * Broadcast receiver for the weather result. On the get.weather.success action it stops location
 * updates and puts a weather card built from the received WeatherBean at the top of the home list.
 * It also saves the bean as JSON in sportPrefs when the bean has air quality data.
 */
package com.obdania.genebook.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdania.genebook.pojo.WeatherBean;

class WeatherReceiver extends BroadcastReceiver {
    final GeneBookHomeActivity homeActivity;

    WeatherReceiver(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("get.weather.success")) {
            homeActivity.stopLocation();
            WeatherBean weatherBean = (WeatherBean) intent
                    .getSerializableExtra("weatherBean");
            // Nothing is added or saved when the bean has no weather.
            if (weatherBean.getWeather() != null) {
                if (homeActivity.artists != null) {
                    // The first card's title is checked for the weather word so that a second
                    // weather card is not inserted; when the list already starts with one, nothing
                    // changes.
                    if (homeActivity.artists.size() != 0 && !((GeneBookHomeActivity.JazzArtist) homeActivity.artists.get(0)).title
                            .contains("天气")) {
                        homeActivity.artists.add(0, homeActivity
                                .buildWeatherArtist(weatherBean));
                        homeActivity.artistAdapter.notifyDataSetChanged();
                    } else {
                        // On an empty list the card is added and the adapter is notified.
                        if (homeActivity.artists.size() == 0) {
                            homeActivity.artists.add(homeActivity
                                    .buildWeatherArtist(weatherBean));
                            homeActivity.artistAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Saving depends only on quality, not on whether a card was added.
                if (weatherBean.getQuality() != null) {
                    homeActivity.sportPrefs
                            .edit()
                            .putString("weather",
                                    weatherBean.coverObjectToJsonString())
                            .commit();
                }
            }
        }
    }
}
