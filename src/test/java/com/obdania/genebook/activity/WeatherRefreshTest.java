/*
 * Tests pull-to-refresh on the weather record list. setUp logs in, opens the weather screen and
 * waits for its chart title, then keeps the pull view, its list and the window's root for the
 * gestures. Each test first uploads a record straight to the server, so it is missing from the
 * list that is already loaded. A long pull and release reloads the list and resets the header,
 * while a short pull springs back and loads nothing.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.WeatherBean;
import com.obdania.genebook.service2.WeatherService;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: pulling the weather record list down past its header reloads it from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.obdania.genebook.view")
public class WeatherRefreshTest {

	private GeneBookWeatherActivity weather;
	private PullToRefreshListView pull;
	private ListView list;
	private View root;

	@Before
	public void setUp() {
		LoginTest.reset();
		Activity loading = LoginTest.submit(LoginTest.MOBILE, LoginTest.PASSWORD);
		// The weather screen is opened only once the login's loading screen has finished.
		Idle.until(loading::isFinishing);
		weather = Robolectric.buildActivity(GeneBookWeatherActivity.class).setup().get();
		TextView week = (TextView) weather.findViewById(R.id.chartName);
		// The title gains "年" once the screen's data has loaded, so the list is in place before it
		// is captured.
		Idle.until(() -> week.getText().toString().contains("年"));
		pull = weather.refreshList;
		list = pull.getRefreshableView();
		root = weather.getWindow().getDecorView();
		// Runs frames before any gesture, so the list has been laid out; pullBy reads
		// list.getWidth(), which is zero before layout.
		Gestures.frames(root, 100);
	}

	/** Uploads today's weather of a city, as the home screen does when it gets the weather. */
	private static void upload(String city) {
		WeatherBean bean = new WeatherBean();
		bean.setCityName(city);
		bean.setWeather("晴");
		bean.setAqi("42");
		bean.setTemp("18℃~26℃");
		bean.setDate(DateUtil.getCurrentDateTime());
		// A failed upload stops the test here rather than at the later list check.
		assertTrue(WeatherService.addWeather(bean.coverObjectToJsonString()));
	}

	private Gestures.Finger pullBy(float dy) {
		// Presses at the list's horizontal centre, 10 px from its top, and drags straight down by
		// dy.
		return Gestures.press(root, list, list.getWidth() / 2f, 10, 0).moveBy(0, dy);
	}

	private String headerText() {
		// The header's status text, compared before and after a refresh.
		return ((TextView) pull.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void pullPastTheHeaderRefreshesTheList() throws Exception {
		upload("深圳");
		// Absent before the pull, so its later appearance can only come from a reload.
		assertNull(LoginTest.find(list, "深圳"));
		String restingText = headerText();
		// 300 px is well past the header's height, so letting go starts a refresh.
		Gestures.Finger finger = pullBy(300);
		Gestures.png(root, "WeatherRefresh-pulled");
		finger.up();
		Idle.until(() -> !pull.isRefreshing());
		// Runs frames after the refresh so the header has time to scroll back before scrollY is
		// checked.
		Gestures.frames(root, 500);
		Gestures.png(root, "WeatherRefresh-done");
		assertNotNull(LoginTest.find(list, "深圳"));
		assertEquals(0, pull.getScrollY());
		assertEquals(restingText, headerText());
	}

	/** Let go before the header is fully out, the list springs back without a refresh. */
	@Test
	public void shortPullDoesNotRefresh() throws Exception {
		upload("广州");
		Gestures.Finger finger = pullBy(40);
		// A pull scrolls the view to a negative scrollY to show the header; 40 px shows only part
		// of it.
		assertTrue(pull.getScrollY() < 0);
		finger.up();
		assertFalse(pull.isRefreshing());
		assertEquals(0, pull.getScrollY());
		// No refresh took place, so the record uploaded at the start is still missing from the
		// list.
		assertNull(LoginTest.find(list, "广州"));
	}
}
