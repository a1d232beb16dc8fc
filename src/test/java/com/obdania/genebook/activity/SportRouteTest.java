/*
 * Tests routes in two ways. In the first, the settings screen opens the route planner for result:
 * two taps on the map add two stops, a naming dialog refuses an empty description and then saves,
 * and the planner's result reaches the settings screen, which starts a run along the plan. In the
 * second, a route saved straight to the server is found in the planner's follow list and opened in
 * its detail screen.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A route planned by taps on the map, named, saved, listed, opened and used for a run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SportRouteTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
	}

	/** A tap on the map puts the selection pin; a tap on its info window makes it the next stop. */
	private static void addStop(GeneBookSportRouteActivity route, ViewGroup map, float x, float y) {
		View root = route.getWindow().getDecorView();
		// A press and release at the given map coordinates acts as one tap.
		Gestures.press(root, map, x, y, 0).up();
		// The info window is taken as the map's last child, so it must be the view most recently
		// added after the tap.
		map.getChildAt(map.getChildCount() - 1).performClick();
	}

	@Test
	public void tappedRouteIsNamedSavedAndRun() {
		GeneBookSportSettingActivity setting = Robolectric.buildActivity(GeneBookSportSettingActivity.class).setup().get();
		setting.findViewById(R.id.routePlanButton).performClick();
		// Peeking keeps the request, so the planner's result can be delivered back to the settings
		// screen.
		Intent request = shadowOf(setting).peekNextStartedActivityForResult().intent;
		GeneBookSportRouteActivity route = (GeneBookSportRouteActivity) Idle.next();
		route.findViewById(R.id.customTab).performClick();
		ViewGroup map = (ViewGroup) route.findViewById(R.id.map);
		Gestures.frames(route.getWindow().getDecorView(), 100);
		addStop(route, map, 60, 60);
		addStop(route, map, 250, 200);
		// Each added stop places one marker, so two stops give two.
		assertEquals(2, route.baiduLocationHelper.getMarkers().size());

		route.save(null);
		Dialog naming = ShadowDialog.getLatestDialog();
		// With the description still empty, confirming is refused with a toast and the dialog
		// stays open.
		naming.findViewById(R.id.sportComplete).performClick();
		assertEquals("请输入路线描述信息", ShadowToast.getTextOfLatestToast());
		((TextView) naming.findViewById(R.id.description)).setText("河边小路");
		naming.findViewById(R.id.sportComplete).performClick();
		Idle.until(route::isFinishing);
		// The plan comes back as a serializable extra; a non-null id shows the server saved it.
		RoutePlan plan = (RoutePlan) shadowOf(route).getResultIntent().getSerializableExtra("routePlan");
		assertNotNull(plan.getId());
		assertEquals(2, plan.getPointList().size());

		// Delivering the planner's result makes the settings screen show its route layout.
		shadowOf(setting).receiveResult(request, shadowOf(route).getResultCode(), shadowOf(route).getResultIntent());
		assertEquals(View.VISIBLE, setting.myRoutePlanLayout.getVisibility());
		setting.startSport(null);
		GeneBookSportRunActivity run = (GeneBookSportRunActivity) Idle.next();
		// Each route point of the run is an array whose index 0 holds the latitude; the second
		// point must match the plan's within 1e-9.
		assertEquals(plan.getPointList().get(1).getLatitude(), run.sport.getRoutePlanPointList().get(1)[0], 1e-9);
	}

	@Test
	public void savedRouteIsListedAndOpened() {
		RoutePlan saved = new RoutePlan();
		saved.setDescription("公园一圈");
		saved.setCreateTime(System.currentTimeMillis());
		GPS a = new GPS();
		a.setLatitude(22.54);
		a.setLongitude(113.93);
		GPS b = new GPS();
		b.setLatitude(22.55);
		b.setLongitude(113.94);
		saved.setPointList(Arrays.asList(a, b));
		// The route is saved directly through the web service, so the list must show it without
		// any use of the map.
		VipSportWebService.saveRoutePlan(saved.covertToString(), saved.covertPointToString());

		GeneBookSportRouteActivity route = Robolectric.buildActivity(GeneBookSportRouteActivity.class).setup().get();
		route.findViewById(R.id.followTab).performClick();
		// Waits until the follow tab's list has loaded before a row is tapped.
		Idle.until(() -> !route.initialized);
		ListView routes = (ListView) route.message_pull_refresh_list.getRefreshableView();
		LoginTest.clickRow(routes, "公园一圈");
		// the saved-route list gives no distance, so its row shows none
		View row = (View) LoginTest.find(routes, "公园一圈").getParent();
		assertEquals("", ((TextView) row.findViewById(R.id.farDistance)).getText().toString());
		GeneBookSportRouteDetailActivity detail = (GeneBookSportRouteDetailActivity) Idle.next();
		// The detail screen loads the route's points after it opens, so the test waits for both
		// points.
		Idle.until(() -> detail.routePlan.getPointList().size() == 2);
		assertEquals("公园一圈", ((TextView) detail.findViewById(R.id.description)).getText().toString());
	}
}
