/*
 * Logs in, replaces the account's sessions on the server with one walk and one run from today,
 * then checks the achievements screen and the medal, record and chart screens that its buttons
 * open. Each sub-screen is taken with Idle.next after its click. Each check waits until the
 * screen's loaded data is present, because the data arrives after the screen is shown.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Level, medals, records and the sport chart show what the month's two runs earned. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SportAchieveTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		// Clearing comes first, because sessions other tests left on the shared server would
		// change the score and counts.
		SportData.clear();
		// A walk of 1500 m in 900 s and a run of 2500 m in 800 s; every expected value below is
		// derived from these two.
		SportData.add("a1", 1, 1500, 900, 80f);
		SportData.add("a2", 2, 2500, 800, 170f);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void achievementsShowWhatTheRunsEarned() {
		// nothing in the tree starts the achievements screen: it is opened directly
		GeneBookSportAchieveActivity achieve = Robolectric.buildActivity(GeneBookSportAchieveActivity.class).setup().get();
		// 10 points a run and one per 100 m: 25 + 35
		Idle.until(() -> "得分：60".equals(text(achieve, R.id.score)));
		assertEquals("Lv1", text(achieve, R.id.grade));
		assertEquals("成就：3", text(achieve, R.id.achieveNum));

		achieve.findViewById(R.id.medal).performClick();
		GeneBookSportAchieveMedalActivity medals = (GeneBookSportAchieveMedalActivity) Idle.next();
		Idle.until(() -> ((GridView) medals.findViewById(R.id.typeMedal)).getAdapter() != null);
		// Two type medals, one distance medal and no count medal give 2 + 1 + 0 = 3, the
		// achievement count asserted above.
		assertEquals(2, ((GridView) medals.findViewById(R.id.typeMedal)).getAdapter().getCount());
		assertEquals(1, ((GridView) medals.findViewById(R.id.distanceMedal)).getAdapter().getCount());
		assertEquals(0, ((GridView) medals.findViewById(R.id.numMedal)).getAdapter().getCount());

		achieve.findViewById(R.id.record).performClick();
		GeneBookSportAchieveRecordActivity records = (GeneBookSportAchieveRecordActivity) Idle.next();
		records.findViewById(R.id.walkTab).performClick();
		// The walk tab lists three records; entry 1 holds the 1500 m walk as 1.5 km, and entry 2
		// holds its 900 s as 15.0 minutes.
		Idle.until(() -> records.walkRecords.size() == 3);
		assertEquals("1.5千米", records.walkRecords.get(1).getScore());
		assertEquals("15.0分钟", records.walkRecords.get(2).getScore());

		achieve.findViewById(R.id.statistic).performClick();
		GeneBookSportChartActivity chart = (GeneBookSportChartActivity) Idle.next();
		// The chart's distance sums both sessions: 1500 m + 2500 m = 4.0 km.
		Idle.until(() -> LoginTest.find(chart.getWindow().getDecorView(), "距离：4.0千米") != null);
	}
}
