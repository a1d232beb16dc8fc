package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.UserAuthService;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.DateUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sport home lists the month's sessions with totals, and a health plan is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SportHomeTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		SportData.clear();
	}

	private static GeneBookSportActivity open() {
		GeneBookSportActivity home = Robolectric.buildActivity(GeneBookSportActivity.class).setup().get();
		// the list opens on its first month, whose load (initialized) must end before a pull is taken
		Idle.until(() -> home.loadingBackground.getVisibility() == View.GONE && home.healthData != null
				&& !home.initialized);
		return home;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void monthListsTwoRunsWithTotalsAndPlan() {
		SportData.add("h1", 1, 1500, 900, 80f);
		SportData.add("h2", 2, 2500, 800, 170f);
		GeneBookSportActivity home = open();
		// The first group is the current month, yyyy-MM, the first 7 characters of the date-time.
		assertEquals(DateUtil.getCurrentDateTime().substring(0, 7), home.dayGroups.get(0).get("month"));
		assertEquals("2次", home.dayGroups.get(0).get("number"));
		// 1500 m + 2500 m = 4.0km; 80 + 170 kcal = 250.0千卡.
		assertEquals("4.0km", home.dayGroups.get(0).get("distance"));
		assertEquals("250.0千卡", home.dayGroups.get(0).get("calories"));
		// today's 250 kcal against the plan's daily aim
		assertEquals(250, GeneBookSportActivity.takenCalories);
		// The plan's remaining aim is its daily target less the 250 kcal taken today.
		assertEquals(GeneBookSportActivity.targetCalories - 250 + "千卡", text(home.viewFlipper, R.id.needCostCalorie));
		assertEquals("当前体重：66.5千克", text(home.viewFlipper, R.id.currentWeight));

		// the group opens on its sessions, from the server's month list
		home.sportListView.expandGroup(0);
		Idle.until(() -> home.sportList.size() == 2);
	}

	@Test
	public void pullToRefreshSyncsBothWays() {
		// last month, which the home does not open by itself
		String lastMonth = LocalDateTime.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		SportData.add("server-only", 1, 1000, 600, 50f, lastMonth);
		VipSport local = new VipSport();
		local.setId("phone-only");
		local.setSportType(2);
		local.setSportDistance(2000);
		local.setSaveTime(lastMonth);
		local.setFlag(2);
		GeneBookSportActivity home = open();
		// Stored on the phone only after home opened, so only the refresh can upload it.
		VipSport.addList(home, Arrays.asList(local));
		home.onRefreshRequested();
		Idle.until(() -> home.loadingBackground.getVisibility() == View.GONE);
		// The server-only session is downloaded into the phone's store exactly once.
		assertEquals(1, VipSport.findById(home, "server-only").size());
		List<String> ids = new ArrayList<String>();
		for (VipSport sport : VipSportWebService.getSportListByYearMonth(lastMonth.substring(0, 7))) {
			ids.add(sport.getId());
		}
		assertTrue(ids.contains("phone-only"));
	}

	@Test
	public void savedPlanShowsOnReturn() {
		GeneBookSportActivity home = open();
		home.editHealth(null);
		// Peeked, not taken, so Idle.next below returns the edit screen and the request stays for
		// its result.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		GeneBookSportHealthEditActivity edit = (GeneBookSportHealthEditActivity) Idle.next();
		// Spinner position 2 is the intensity shown as 中强度 on return.
		edit.sportSpinner.setSelection(2);
		edit.save(null);
		Idle.until(edit::isFinishing);
		// Robolectric does not hand back results itself; the edit screen's result is delivered to
		// home here.
		shadowOf(home).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		Idle.until(() -> "运动强度：中强度".equals(text(home.viewFlipper, R.id.targetSport)));
		assertNotNull(open());
		// A freshly opened home reads the plan back, proving it was saved and not only kept on
		// screen.
		assertEquals("运动强度：中强度", text(open().viewFlipper, R.id.targetSport));
	}

	/** A new account with no height or weight has no plan: back from adding a sport, no time is estimated. */
	@Test
	public void newAccountWithoutWeightReturnsFromNewSport() {
		String mobile = "13800000017";
		String[] registered = UserAuthService.register(null, "secret12", mobile);
		UserAuthService.activeRegister(registered[1], AppServer.get().lastCodeFor(mobile));
		Session.login(mobile, "secret12");
		// as on a fresh start of the app: no weight kept from the plan of an earlier test's account
		GeneBookSportActivity.currentWeight = null;
		GeneBookSportActivity home = open();
		home.newSport(null);
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		// RESULT_OK with no data, as when a sport is added.
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
		// With no weight nothing is estimated: both values are zero.
		assertEquals("0分钟", home.walkNeedCostText.getText().toString());
		assertEquals("0千卡", text(home.viewFlipper, R.id.needCostCalorie));
	}
}
