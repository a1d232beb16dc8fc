package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.VipWeightService;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weight challenge: a member of group "100" opens the ranking from the weight screen (reached by
 * the data browser's weight row), joins the challenge, sees the three ranking tabs, and quits.
 * Two weights, 60 kg three days ago and 59 kg now, are saved through the app's service first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightChallengeTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void joinSeeTheThreeRankingsAndQuit() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(MeasurementsTest.GROUP_MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		VipWeightService.addOrUpdateWeight(weight(3 * 86400000L, 60f));
		VipWeightService.addOrUpdateWeight(weight(60000L, 59f));
		LoginTest.clickRow(home.listView, "数据浏览器");
		GeneBookDatabrowserActivity browser = (GeneBookDatabrowserActivity) Idle.next();
		browser.dataList.performItemClick(null, 0, 0);
		GeneBookWeightActivity weight = (GeneBookWeightActivity) Idle.next();
		weight.contentView.getRankIcon().performClick();
		GenebookWeightRankActivity rank = (GenebookWeightRankActivity) Idle.next();
		Idle.until(() -> !rank.rankListView.isRefreshing());
		assertEquals(false, rank.isJoined);
		// the tabs, in their row: today's ranking, the loss ranking, the gain ranking
		ViewGroup tabs = (ViewGroup) rank.findViewById(R.id.mapTab).getParent();
		int[] order = {R.id.mapTab, R.id.dataTab, R.id.tableTab};
		String[] labels = {"Today", "Loss", "Gain"};
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], tabs.getChildAt(i).getId());
			assertEquals(labels[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}

		GenebookWeightGuidActivity guid = joinOrQuit(rank, "参与人数   0人", "立即参加");
		Idle.until(() -> guid.joinButton.getText().toString().equals("取消活动"));
		back(rank, guid);
		Idle.until(() -> !rank.rankListView.isRefreshing());
		assertEquals(1, rank.items.size());
		assertEquals("10", rank.items.get(0).getScores());
		rank.changeTab(rank.findViewById(R.id.dataTab));
		Idle.until(() -> !rank.rankListView.isRefreshing());
		assertEquals(1.0f, rank.items.get(0).getWeight(), 0.001f);
		assertNotNull(LoginTest.find(rank.adapter.getView(0, null, rank.rankListView), "机构用户"));
		// with another member ranked first, the row made for them and reused for the member's
		// own: its info button opens the member's loss, 1 kg
		VipWeight other = VipWeight.copy(rank.items.get(0));
		other.setCustomerId("another");
		other.setWeight(5f);
		rank.items.add(0, other);
		View row = rank.adapter.getView(0, null, rank.rankListView);
		rank.adapter.getView(1, row, rank.rankListView);
		row.findViewById(R.id.info).performClick();
		View info = shadowOf(rank.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("1.0", ((TextView) info.findViewById(R.id.result)).getText().toString());
		rank.items.remove(0);
		rank.changeTab(rank.findViewById(R.id.tableTab));
		Idle.until(() -> !rank.rankListView.isRefreshing());
		assertEquals(0, rank.items.size());

		GenebookWeightGuidActivity quit = joinOrQuit(rank, "参与人数   1人", "取消活动");
		Idle.until(() -> quit.joinButton.getText().toString().equals("立即参加"));
		assertEquals("参与人数   0人", ((TextView) quit.findViewById(R.id.joinNum)).getText().toString());
		back(rank, quit);
		Idle.until(() -> !rank.rankListView.isRefreshing());
		rank.changeTab(rank.findViewById(R.id.mapTab));
		Idle.until(() -> !rank.rankListView.isRefreshing());
		assertEquals(false, rank.isJoined);
		assertEquals(0, rank.items.size());
	}

	/** Opens the challenge screen from the ranking and taps its button once it shows this state. */
	private static GenebookWeightGuidActivity joinOrQuit(GenebookWeightRankActivity rank, String count, String button) {
		LoginTest.click(rank, "Join");
		GenebookWeightGuidActivity guid = (GenebookWeightGuidActivity) Idle.next();
		TextView joined = (TextView) guid.findViewById(R.id.joinNum);
		Idle.until(() -> joined.getText().toString().equals(count));
		assertEquals(button, guid.joinButton.getText().toString());
		guid.joinButton.performClick();
		return guid;
	}

	/** Leaves the challenge screen by its back button and hands its result to the ranking. */
	private static void back(Activity rank, Activity guid) {
		Intent request = shadowOf(rank).getNextStartedActivityForResult().intent;
		LoginTest.click(guid, "Back");
		shadowOf(rank).receiveResult(request, shadowOf(guid).getResultCode(), shadowOf(guid).getResultIntent());
	}

	private static VipWeight weight(long ago, float kg) {
		VipWeight w = new VipWeight();
		w.setCreateTime(new Date(System.currentTimeMillis() - ago));
		w.setAddTime(w.getCreateTime());
		w.setWeight(kg);
		w.setBmi(kg / 1.65f / 1.65f);
		w.setSeason("0");
		return w;
	}
}
