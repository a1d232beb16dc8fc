/*
 * Covers two screens. The ranking test adds a 3200 m run, then checks that the rank screen's first
 * list and its distance list show the same score as the server's ranking lists for types 1 and 2.
 * The events test checks the event names and their order, then joins one event. Joining enables
 * the event's sport button, and that button opens a run screen that is already running.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.pojo.VipSportActivity;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The week's ranking tabs and the events list show what the server holds; an event starts a run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SportRankTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
	}

	/**
	 * Returns the score of the first entry with that name, or null when none matches; the waits
	 * below treat null as not yet loaded.
	 */
	private static String score(List<RankEntry> ranks, String name) {
		for (RankEntry entry : ranks) {
			if (name.equals(entry.getName())) {
				return entry.getScore();
			}
		}
		return null;
	}

	@Test
	public void rankingTabsShowTheWeek() {
		// A 3200 m run saved now, so the week's distance ranking must include at least that much
		// for the user.
		SportData.add("r1", 2, 3200, 1200, 200f);
		GeneBookSportRankActivity rank = Robolectric.buildActivity(GeneBookSportRankActivity.class).setup().get();
		Idle.until(() -> score(rank.shownRanks, "演示用户") != null);
		// The screen's first list must match the server's ranking list for type 1.
		assertEquals(score(VipSportWebService.getRankingList(1), "演示用户"), score(rank.shownRanks, "演示用户"));

		// Picking position 1 in the rank-type popup switches the screen to rank type 2, the
		// distance ranking.
		new RankTypeSelectListener(rank, new PopupWindow()).onItemClick(null, null, 1, 1);
		Idle.until(() -> rank.rankType == 2 && !rank.distanceRanks.isEmpty());
		String distance = score(rank.distanceRanks, "演示用户");
		assertEquals(score(VipSportWebService.getRankingList(2), "演示用户"), distance);
		// The distance score is a whole-number string, at least the 3200 m added in this test.
		assertTrue(Integer.parseInt(distance) >= 3200);
	}

	@Test
	public void joinedEventStartsARun() {
		// nothing in the tree starts the events list: it is opened directly
		GeneBookSportActivityActivity events = Robolectric.buildActivity(GeneBookSportActivityActivity.class).setup().get();
		// the list is parsed on the loading thread, item by item: it is whole when shown
		Idle.until(() -> events.loadingView.getVisibility() == View.GONE);
		List<String> names = new ArrayList<String>();
		for (VipSportActivity event : events.activities) {
			names.add(event.getActivityName());
		}
		// The names and their order are those the server returns.
		assertEquals("[城市活动, 城市健步走, 小组活动, 周末骑行小组, 已经结束, 春季长跑]", names.toString());

		LoginTest.clickRow((ListView) events.findViewById(R.id.activityList), "城市健步走");
		GeneBookSportActivityDetailActivity detail = (GeneBookSportActivityDetailActivity) Idle.next();
		// Before joining, the sport button is disabled, so a run cannot start.
		assertTrue(!detail.findViewById(R.id.sportButton).isEnabled());
		detail.findViewById(R.id.join).performClick();
		Idle.until(() -> detail.findViewById(R.id.sportButton).isEnabled());
		detail.findViewById(R.id.sportButton).performClick();
		GeneBookSportRunActivity run = (GeneBookSportRunActivity) Idle.next();
		// A visible pause button shows the run screen opened already running.
		assertEquals(View.VISIBLE, run.findViewById(R.id.pauseButton).getVisibility());
	}
}
