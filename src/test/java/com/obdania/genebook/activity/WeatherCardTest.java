package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.LocationManagerProxy;
import com.obdania.genebook.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home weather card takes its place from the machine's location fix, with the weather
 * the provider gives for that place; the weather is cached and uploaded, so the weather screen
 * lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		// the AMap location proxy is one per process; a test's app is a new one
		LocationManagerProxy.getInstance(RuntimeEnvironment.getApplication()).destory();
	}

	/** Home, with the weather card of a fix at this place. */
	private static GeneBookHomeActivity homeAt(double latitude, double longitude, String city) {
		GeneBookHomeActivity home = Robolectric.buildActivity(GeneBookHomeActivity.class).setup().get();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(30);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Bundle place = new Bundle();
		place.putString("city", city);
		fix.setExtras(place);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		Idle.until(() -> !home.artists.isEmpty() && home.artists.get(0).type == 16);
		return home;
	}

	@Test
	public void homeWeatherCardShowsTheWeatherOfTheFix() {
		GeneBookHomeActivity home = homeAt(22.5431, 114.0579, "深圳市");
		// stubs/server/data/weather.json: Shenzhen today, 22 to 29 degrees, cloudy (01), AQI 42
		assertEquals("深圳天气", home.artists.get(0).title);
		assertEquals("22℃~29℃，多云，空气质量优", home.artists.get(0).content);
		assertTrue(home.sportPrefs.getString("weather", "").contains("深圳"));

		LoginTest.clickRow(home.listView, "天气");
		GeneBookWeatherActivity weather = (GeneBookWeatherActivity) Idle.next();
		Idle.until(() -> LoginTest.find(weather.refreshList.getRefreshableView(), "深圳") != null);
		Idle.homeLoaded(home);
	}

	@Test
	public void placeWithoutAirQualityStillShowsItsTemperatures() {
		// stubs/server/data/weather.json: Chengdu today gives no AQI
		GeneBookHomeActivity home = homeAt(30.5728, 104.0668, "成都市");
		assertEquals("成都天气", home.artists.get(0).title);
		assertTrue(home.artists.get(0).content, home.artists.get(0).content.startsWith("14℃~20℃，"));
		Idle.homeLoaded(home);
	}
}
