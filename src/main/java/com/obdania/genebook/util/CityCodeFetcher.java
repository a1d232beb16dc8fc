/*
 * Runs off the main thread. It picks the most recent cached fix among the enabled providers and
 * passes that fix's longitude and latitude, as text, to WeatherIconMapper.locateCity.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 用系统最后一次定位的位置查所在城市的代码和天气（见 WeatherIconMapper.locateCity）；
 * 没有定位结果或没有定位权限时什么也不做
 */
class CityCodeFetcher extends Thread {
	private final Context context;

	CityCodeFetcher(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Compares fixes by getTime(), so the newest one wins whichever provider produced
				// it.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			// Without location permission the lookup throws; the thread ends here instead of
			// crashing.
			return;
		}
		if (best != null) {
			WeatherIconMapper.locateCity(context, best.getLongitude() + "", best.getLatitude() + "");
		}
	}
}
