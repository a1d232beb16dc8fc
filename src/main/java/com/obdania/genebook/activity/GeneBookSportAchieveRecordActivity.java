/*
 * Shows personal best records for cycling, running and walking in one list, switched by three
 * tabs. Each sport keeps its own cache list. displayedRecords holds the rows on show, and
 * showRecords copies a cache into it and notifies the adapter. A tab whose cache has entries shows
 * them at once. An empty cache starts a SportRecordLoader with the tab's type code: 3 for cycling,
 * 2 for running, 1 for walking. parseRecords turns one JSON response into up to three entries and
 * appends them to the list it is given.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class GeneBookSportAchieveRecordActivity extends GeneBookAbstrackActivity {

    private static final String TAG = "GeneBookSportAchieveRecordActivity";
    private TextView cycleTabText;
    private TextView runTabText;
    private TextView walkTabText;
    private ListView recordListView;
    /**
     * The rows on show, replaced in place by showRecords rather than reassigned.
     */
    List<RankEntry> displayedRecords = new ArrayList<RankEntry>();
    List<RankEntry> cycleRecords = new ArrayList<RankEntry>();
    List<RankEntry> walkRecords = new ArrayList<RankEntry>();
    List<RankEntry> runRecords = new ArrayList<RankEntry>();
    private SportRecordAdapter recordAdapter;
    /**
     * Type code of the last tapped tab. It stays 0 until a tab is tapped.
     */
    int selectedType;
    Handler handler = new SportRecordHandler(this);

	/**
	 * Appends one entry for each record object that is present, in the order fastest, farthest,
	 * longest. A full response gives three entries and a missing key is skipped. The list is not
	 * cleared first, so the caller picks which cache grows.
	 */
	void parseRecords(String response, List<RankEntry> list) {
        JSONObject json = JSONObject.fromString(response);
        JSONObject distanceRecord = JsonUtils.getJsonObjectSafe(json, "distance");
        JSONObject speedRecord = JsonUtils.getJsonObjectSafe(json, "maxSpeed");
        JSONObject timeRecord = JsonUtils.getJsonObjectSafe(json, "seconds");
        JsonUtils.getJsonObjectSafe(json, "speed");
        if (speedRecord != null) {
            VipSport sport = VipSport.coverJSONObjectToObject(speedRecord);
            RankEntry entry = new RankEntry();
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.fast_icon);
            entry.setAvatar(icon);
            entry.setName("走的最快");
            entry.setScore(sport.getSportFastSpeed() + "千米/小时");
            // The rank column shows the first ten characters of the save time. A save time shorter
            // than ten characters makes substring throw.
            entry.setRank(sport.getSaveTime().substring(0, 10));
            list.add(entry);
        }
        if (distanceRecord != null) {
            VipSport sport = VipSport.coverJSONObjectToObject(distanceRecord);
            RankEntry entry = new RankEntry();
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.far_icon);
            entry.setAvatar(icon);
            entry.setName("走的最远");
            // Distance is divided by 1000.0f, so 5230 shows as "5.23千米".
            entry.setScore(sport.getSportDistance() / 1000.0f + "千米");
            entry.setRank(sport.getSaveTime().substring(0, 10));
            list.add(entry);
        }
        if (timeRecord != null) {
            VipSport sport = VipSport.coverJSONObjectToObject(timeRecord);
            RankEntry entry = new RankEntry();
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.long_icon);
            entry.setAvatar(icon);
            entry.setName("走的最久");
            // Move time is divided by 60 and rounded to one decimal with mode 4 (half up). For
            // example, 125 gives 2.0833, which shows as "2.1分钟".
            entry.setScore(new BigDecimal(sport.getSportMoveTime() / 60.0f).setScale(1, 4) + "分钟");
            entry.setRank(sport.getSaveTime().substring(0, 10));
            list.add(entry);
        }
    }

    void showRecords(List<RankEntry> records) {
        // Clearing and refilling keeps the same list object, so the adapter's notify picks up the
        // new rows.
        displayedRecords.clear();
        displayedRecords.addAll(records);
        recordAdapter.notifyDataSetChanged();
    }

    private void startRecordLoad(int type) {
        SportRecordLoader loader = new SportRecordLoader(this, type);
        loader.start();
    }

    /**
     * 执行记录数据的加载
     */
    private void loadRecords(int type) {
        startRecordLoad(type);
    }

    /**
     * Tab按钮的事件监听器
     * @param view
     */
    public void changeTab(View view) {
        // Each case colours the chosen tab green and the others white, records the type code, then
        // shows the cache or loads it. A load that leaves the cache empty is repeated on each
        // later tap of that tab.
        switch (view.getId()) {
            case R.id.cycleTab: {
                cycleTabText.setTextColor(Color.parseColor("#87bb7d"));
                runTabText.setTextColor(Color.WHITE);
                walkTabText.setTextColor(Color.WHITE);
                selectedType = 3;
                if (cycleRecords.size() != 0) {
                    showRecords(cycleRecords);
                } else {
                    startRecordLoad(selectedType);
                }
                break;
            }
            case R.id.runTab: {
                cycleTabText.setTextColor(Color.WHITE);
                runTabText.setTextColor(Color.parseColor("#87bb7d"));
                walkTabText.setTextColor(Color.WHITE);
                selectedType = 2;
                if (runRecords.size() != 0) {
                    showRecords(runRecords);
                } else {
                    startRecordLoad(selectedType);
                }
                break;
            }
            case R.id.walkTab: {
                cycleTabText.setTextColor(Color.WHITE);
                runTabText.setTextColor(Color.WHITE);
                walkTabText.setTextColor(Color.parseColor("#87bb7d"));
                selectedType = 1;
                if (walkRecords.size() != 0) {
                    showRecords(walkRecords);
                } else {
                    startRecordLoad(selectedType);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_sport_achieve_record);
        cycleTabText = (TextView) findViewById(R.id.cycleTab);
        runTabText = (TextView) findViewById(R.id.runTab);
        walkTabText = (TextView) findViewById(R.id.walkTab);
        recordListView = (ListView) findViewById(R.id.recordList);
        recordAdapter = new SportRecordAdapter(this, this);
        recordListView.setAdapter(recordAdapter);
        // The first load uses the cycling code 3 without changing any tab colour or selectedType.
        loadRecords(3);
    }
    
}
