/*
 * Shows a weekly leaderboard in four kinds (score, distance, time and heat). Each kind is cached
 * in the user's SharedPreferences under its own key, with a companion "Date" timestamp. loadRanks
 * serves the cached list when it is under a day old and non-empty; otherwise fetchRanks starts the
 * pull-to-refresh spinner and a loader thread. saveRanks writes a list and stamps it. showRanks
 * copies the chosen list into shownRanks and refreshes the adapter, and datePopup offers the
 * switcher between kinds.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页
 */
public class GeneBookSportRankActivity extends
		GeneBookAbstrackActivity {
	PullToRefreshListView rankList;
	/**
	 * The list currently shown; it is cleared and refilled rather than replaced, so the same
	 * instance stays in use.
	 */
	List<RankEntry> shownRanks = new ArrayList<RankEntry>();
	List<RankEntry> scoreRanks = new ArrayList<RankEntry>();
	List<RankEntry> distanceRanks = new ArrayList<RankEntry>();
	List<RankEntry> timeRanks = new ArrayList<RankEntry>();
	List<RankEntry> heatRanks = new ArrayList<RankEntry>();

	private RankListAdapter rankAdapter;

	private SharedPreferences prefs;
	/**
	 * 当前排行榜类型：1：得分排行榜，2：距离排行榜，3：时间排行榜，4：热量排行榜
	 */
	int rankType;

	Handler handler = new RankResultHandler(this);

	@SuppressWarnings("unchecked")
	void loadRanks(int rankType, String name) {

		// A key that was never saved reads 0, so the age check below exceeds a day and a fetch
		// starts.
		long updated = prefs.getLong(name + "Date", 0);
		// 缓存超过一天则重新获取
		if (System.currentTimeMillis() - updated > 86400000) {
			fetchRanks(rankType);
		} else {
			List<RankEntry> ranks = RankEntry.fromJsonArray(prefs.getString(
					name, "[]"));
			// An empty cache also forces a fetch, and "[]" is what a missing key yields.
			if (ranks.size() == 0) {
				fetchRanks(rankType);
			} else {
				// rankType picks the field; any value other than 1, 2 or 3 is stored as the heat
				// list.
				if (rankType == 1) {
					scoreRanks = ranks;
				} else if (rankType == 2) {
					distanceRanks = ranks;
				} else if (rankType == 3) {
					timeRanks = ranks;
				} else {
					heatRanks = ranks;
				}
				showRanks(ranks);
			}
		}
	}

	void saveRanks(String name, List<RankEntry> ranks) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(name, RankEntry.toJsonArray(ranks));
		// The timestamp goes under name + "Date", the key loadRanks reads to judge age.
		editor.putLong(name + "Date", System.currentTimeMillis());
		// commit writes synchronously, so the list and its time are saved together before this
		// returns.
		editor.commit();
	}

	void showRanks(List<RankEntry> ranks) {
		shownRanks.clear();
		shownRanks.addAll(ranks);
		rankAdapter.notifyDataSetChanged();
	}

	final void fetchRanks(int rankType) {
		// Shows the refresh indicator before the loader thread starts.
		rankList.setRefreshing(true);
		new RankLoaderThread(this, rankType).start();
	}

	public void datePopup(View v) {
		ListView typeList = new ListView(this);
		typeList.setBackgroundColor(Color.parseColor("#2b2f35"));
		typeList.setDivider(getResources().getDrawable(R.color.popLineColor));
		typeList.setDividerHeight(dpToPx(1.0F));
		RelativeLayout.LayoutParams popLayout = new RelativeLayout.LayoutParams(
				dpToPx(192.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		popLayout.setMargins(dpToPx(80.0F), dpToPx(54.0F), 0, 0);
		// A full-screen popup holds a half-transparent backdrop with the list laid on top, 192 dp
		// wide and offset 80 dp from the left and 54 dp from the top. Tapping the backdrop
		// dismisses the popup.
		RelativeLayout bs = new RelativeLayout(this);
		LinearLayout blankSpace = new LinearLayout(this);
		blankSpace.setBackgroundColor(Color.parseColor("#7F000000"));
		bs.addView(blankSpace, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		bs.addView(typeList, popLayout);
		PopupWindow pop = new PopupWindow(bs,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// A non-null background lets the popup be dismissed with the back key on older Android
		// versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		blankSpace.setOnClickListener(new DismissPopupListener2(this, pop));

		// The labels follow the same order as the rankType values 1 to 4.
		String[] dateArray = new String[] { "得分周排行", "距离周排行", "时间周排行", "热量周排行" };
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this,
				R.layout.genebook_baseinfo_datashow_date, dateArray);
		typeList.setAdapter(dateAdapter);
		typeList.setCacheColorHint(Color.parseColor("#00000000"));
		typeList.setOnItemClickListener(new RankTypeSelectListener(this, pop));
		pop.setFocusable(true);

		// The popup is anchored to the tapped view and shifted up by 48 dp.
		pop.showAsDropDown(v, 0, -dpToPx(48.0F));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_sport_rank);
		rankList = (PullToRefreshListView) findViewById(R.id.rankList);
		rankList.setOnRefreshListener(new RankRefreshListener(this));
		ListView list = (ListView) rankList.getRefreshableView();
		list.setCacheColorHint(Color.parseColor("#00000000"));
		list.setDivider(getResources().getDrawable(R.color.split2Color));
		list.setDividerHeight(1);
		list.setSelector(R.color.transparent);
		rankAdapter = new RankListAdapter(this, this);
		list.setAdapter(rankAdapter);

		// prefs must be set before loadRanks, which reads it straight away.
		prefs = ((AppContext) this.getApplication()).getUserPreferences();

		// The screen opens on the score board, whose cache key is scoreRankData.
		rankType = 1;
		loadRanks(rankType, "scoreRankData");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
