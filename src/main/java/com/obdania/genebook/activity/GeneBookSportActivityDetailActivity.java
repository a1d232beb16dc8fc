/*
 * Shows one sport event, taken from the intent together with its list position. A ViewFlipper
 * holds a detail tab and a rank tab. updateButtons sets the join button, the sport button and the
 * favourite icon from the event's status and its join and favourite flags. Rank entries load
 * through LoadEntriesThread the first time the rank tab opens. Favourite toggling runs an
 * EntryToggleThread behind a progress dialog. Leaving by the back button or the back key returns
 * the event and its position with RESULT_OK.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.pojo.VipSportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动活动详情页面
 */
public class GeneBookSportActivityDetailActivity extends GeneBookAbstrackActivity {

    private static final String TAG = "GeneBookSportActivityDetailActivity";
    private ImageView collectIcon;
    private TextView nameText;
    private TextView hotText;
    private TextView friendHotText;
    private Button sportButton;
    private Button joinButton;
    private TextView detailTabText;
    private TextView rankTabText;
    private ViewFlipper viewFlipper;
    private RankAdapter rankAdapter;
    /**
     * Backing rows for the rank list; refreshRank redraws them.
     */
    List<RankEntry> rankRecords = new ArrayList<RankEntry>();
    Handler handler = new EntryJoinHandler(this);
    /**
     * The event on show, read from the "activity" intent extra and sent back in back.
     */
    VipSportActivity activity;
    /**
     * List position from the intent, returned unchanged so the list screen can replace the right
     * row.
     */
    private int position;

    /**
     * 启动线程切换活动状态
     * @param fav 当前状态
     * @param type 操作类型
     */
    void collectActivity(String fav, String type) {
        // The inherited initialized flag makes calls do nothing while it is true, so repeated taps
        // start at most one toggle thread and dialog.
        if (!initialized) {
            initialized = true;
            showDialog(DIALOG_RETRIEVE);
            EntryToggleThread thread = new EntryToggleThread(this, fav, type);
            thread.start();
        }
    }

    /**
     * 显示活动的详细信息
     */
    private void showDetails() {
        nameText.setText(activity.getActivityName());
        // Both heat values are shown with a ℃ suffix.
        hotText.setText("参与热度：" + activity.getHot() + "℃");
        friendHotText.setText("朋友圈参与热度：" + activity.getFriendHot() + "℃");
        updateButtons();
    }

    /**
     * 按报名和收藏状态更新按钮和收藏图标，已经结束的活动只显示结束状态。
     */
    final void updateButtons() {
        // Status "2" means ended. This branch changes only the two labels and leaves the sport
        // button's enabled state and the favourite icon as they were.
        if ("2".equals(activity.getStatus())) {
            joinButton.setText("已结束");
            sportButton.setText("活动结束");
        } else {
            if ("1".equals(activity.getIsBm())) {
                joinButton.setText("退出活动");
                // The sport button is enabled only when the user has joined, that is, when isBm is
                // "1".
                sportButton.setEnabled(true);
            } else {
                joinButton.setText("报名");
                sportButton.setEnabled(false);
            }
            if ("1".equals(activity.getIsSc())) {
                collectIcon.setImageResource(R.drawable.collecticon);
            } else {
                collectIcon.setImageResource(R.drawable.uncollect_icon);
            }
            sportButton.setText("进入比赛");
        }
    }

    private void loadRank() {
        LoadEntriesThread thread = new LoadEntriesThread(this);
        thread.start();
    }

    final void refreshRank() {
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View view) {
        // Returns the event, possibly changed while this screen was open, with its position so the
        // list screen's onActivityResult can swap the row.
        Intent intent = new Intent();
        intent.putExtra("activity", activity);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        removeActivity();
    }

    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.detailTab: {
                // Tapping the tab already on show does nothing. Child 0 is the detail page and
                // child 1 is the rank page.
                if (viewFlipper.getDisplayedChild() != 0) {
                    detailTabText.setTextColor(Color.parseColor("#87bb7d"));
                    rankTabText.setTextColor(Color.WHITE);
                    viewFlipper.setDisplayedChild(0);
                }
                break;
            }
            case R.id.rankTab: {
                if (viewFlipper.getDisplayedChild() != 1) {
                    detailTabText.setTextColor(Color.WHITE);
                    rankTabText.setTextColor(Color.parseColor("#87bb7d"));
                    viewFlipper.setDisplayedChild(1);
                    // Ranks load only while the list is empty, so an empty result loads again each
                    // time the tab reopens.
                    if (rankRecords == null || rankRecords.size() == 0) {
                        loadRank();
                    }
                }
                break;
            }
        }
    }

    public void collect(View view) {
        String currentFav = activity.getIsSc();
        // "2" is the favourite action code, the same one the list screen uses.
        String type = "2";
        collectActivity(currentFav, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_sport_activity_detail);
        collectIcon = (ImageView) findViewById(R.id.sport_collect);
        nameText = (TextView) findViewById(R.id.name);
        hotText = (TextView) findViewById(R.id.hot);
        friendHotText = (TextView) findViewById(R.id.friendHot);
        sportButton = (Button) findViewById(R.id.sportButton);
        joinButton = (Button) findViewById(R.id.join);
        View.OnClickListener listener = new JoinClickListener(this);
        joinButton.setOnClickListener(listener);
        detailTabText = (TextView) findViewById(R.id.detailTab);
        rankTabText = (TextView) findViewById(R.id.rankTab);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        // Child order matters: the empty layout fills index 0 and the rank view is added at index
        // 1, and changeTab relies on these indices.
        viewFlipper.addView(new LinearLayout(this));
        LayoutInflater inflater = LayoutInflater.from(this);
        View rankView = inflater.inflate(R.layout.genebook_sport_activity_detail_rank, null);
        ListView listView = (ListView) rankView.findViewById(R.id.rankList);
        // A fully transparent cache colour hint lets the list keep its background while scrolling.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(getResources().getDrawable(R.color.split1Color));
        listView.setDividerHeight(dpToPx(1.0f));
        listView.setSelector(R.color.transparent);
        rankAdapter = new RankAdapter(this, this);
        listView.setAdapter(rankAdapter);
        viewFlipper.addView(rankView);
        // The event must be read before showDetails, which dereferences it.
        activity = (VipSportActivity)getIntent().getSerializableExtra("activity");
        position = getIntent().getIntExtra("position", 0);
        showDetails();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs the same result path as the back button, and back does not use its
            // view argument.
            back(null);
        }
        return super.onKeyUp(keyCode, event);
    }

    public void skip(View view) {
        Intent intent = new Intent(this, GeneBookSportRunActivity.class);
        // The run screen reads the sport it records from the intent: an outdoor walk, as on the
        // sport home.
        VipSport sport = new VipSport();
        sport.setSportType(1);
        intent.putExtra("sport", sport);
        // Only city events (type "1") pass their id, and every event passes its name as the
        // address.
        if ("1".equals(activity.getActivityType())) {
            intent.putExtra("activityId", activity.getId());
        }
        intent.putExtra("address", activity.getActivityName());
        startActivity(intent);
    }
    
}
