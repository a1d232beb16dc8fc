/*
 * Lists sport events in one ListView, grouped into city, group and finished sections, and lets the
 * user join or leave and favourite or unfavourite each one. LoadActivityThread starts the fetch.
 * parseActivities appends a header row and then that section's events to the shared activities
 * list, which ActivityListAdapter also holds, and refreshList redraws it. A row's popup offers two
 * actions built from its join and favourite flags, and a chosen action runs a JoinActivityThread.
 * onActivityResult swaps in an updated event returned with its list position.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipSportActivity;
import com.obdania.genebook.util.JsonUtils;
import com.obdania.genebook.view.AnimatedImageView;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 活动界面
 */
public class GeneBookSportActivityActivity extends GeneBookAbstrackActivity {

    private static final String TAG = "GeneBookSportActivityActivity";
    /**
     * Loading state views: text, spinner image and the retry text that refreh works with.
     */
    ViewGroup loadingView;
    TextView loadingTextView;
    TextView refreshTextView;
    AnimatedImageView loadingImage;

    private ListView activityListView;
    /**
     * Header rows sit in this list too, so every position or id used here counts headers.
     */
    List<VipSportActivity> activities = new ArrayList<VipSportActivity>();
    private ActivityListAdapter activityAdapter;
    Handler handler = new ActivityHandler(this);

    /**
     * 开始启动线程加入活动或收藏活动
     * @param id
     * @param type 操作类型，1表示加入活动，2表示收藏活动
     */
    void startActivityAction(int id, int type) {
        // id indexes activities directly. Type 1 passes the current join flag and any other type
        // passes the favourite flag, along with the type as "1" or "2".
        VipSportActivity activity = activities.get(id);
        if (type == 1) {
            runActivityAction(activity, activity.getIsBm(), "" + type);
        } else {
            runActivityAction(activity, activity.getIsSc(), "" + type);
        }
    }

    /**
     * 显示弹出菜单
     * @param view
     * @param id
     */
    void showActionPopup(View view, final int id) {
        // A new popup is built on each call. The empty BitmapDrawable background with focus set
        // lets the PopupWindow close on an outside touch or the back key.
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.parseColor("#2b2f35"));
        listView.setDivider(getResources().getDrawable(R.color.popLineColor));
        listView.setDividerHeight(dpToPx(1));
        final PopupWindow popupWindow = new PopupWindow(listView, dpToPx(100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        VipSportActivity activity = activities.get(id);
        String entries[];
        // The first item is join or leave and the second is favourite or unfavourite, with "1"
        // meaning already done. For example, isBm "1" with isSc "0" gives leave and favourite. Any
        // other value, null included, counts as not done.
        if ("1".equals(activity.getIsBm()) && "1".equals(activity.getIsSc())) {
            entries = new String[] { "退出活动", "移出收藏", };
        } else if ("1".equals(activity.getIsBm())) {
            entries = new String[] { "退出活动", "收藏", };
        } else if ("1".equals(activity.getIsSc())) {
            entries = new String[] { "报名", "移出收藏", };
        } else {
            entries = new String[] { "报名", "收藏", };
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.genebook_baseinfo_datashow_date, entries);
        listView.setAdapter(adapter);
        // The listener gets the row index and the popup so it can act on the row and close the
        // popup.
        listView.setOnItemClickListener(new PopupItemClickListener(this, id, popupWindow));
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * 执行加入活动或收藏活动的操作
     * @param activity
     * @param currentType 当前的报名或收藏状态
     * @param inputType 操作类型, 1表示加入活动, 2表示收藏活动
     */
    private void runActivityAction(VipSportActivity activity, String currentType, String inputType) {
        // The thread gets the event, its current state for the chosen action and the action code.
        JoinActivityThread thread = new JoinActivityThread(this, currentType, activity, inputType);
        thread.start();
    }

    private void loadActivities() {
        startActivityLoad();
    }

    /**
     * 启动加载活动列表的线程。
     */
    private void startActivityLoad() {
        LoadActivityThread thread = new LoadActivityThread(this);
        thread.start();
    }

    /**
     * 解析响应的JSON文本
     * @param response
     */
    final void parseActivities(String response) {
        // Each of the three JSON texts is handled only when it is non-empty. Its header and events
        // are appended without clearing the list first.
        JSONObject json = JSONObject.fromString(response);
        String cityActivityText = JsonUtils.getStringOrEmpty(json, "cityList");
        String groupActivityText = JsonUtils.getStringOrEmpty(json, "groupList");
        String expiredActivityText = JsonUtils.getStringOrEmpty(json, "doneList");
        if (cityActivityText.length() != 0) {
        	// A header row is marked by flag "tag" and carries only an icon and a title.
        	VipSportActivity cityTag = new VipSportActivity();
        	cityTag.setFlag("tag");
        	cityTag.setImageId(R.drawable.city_icon);
        	cityTag.setActivityName("城市活动");
        	activities.add(cityTag);
            JSONArray cityArray = JSONArray.fromString(cityActivityText);
            for (int i = 0; i < cityArray.length(); i++) {
                VipSportActivity activity = VipSportActivity.convertJsonToVipSportActivity(cityArray.getJSONObject(i));
                // Current events get status "1"; city events get type "1" and group events type
                // "2". Finished events get status "2" and type "3". The detail screen shows status
                // "2" as ended and sends activityId to the run screen only for type "1".
                activity.setStatus("1");
                activity.setActivityType("1");
                activities.add(activity);
            }
        }
        if (groupActivityText.length() != 0) {
        	VipSportActivity groupTag = new VipSportActivity();
        	groupTag.setFlag("tag");
        	groupTag.setImageId(R.drawable.group_icon);
        	groupTag.setActivityName("小组活动");
        	activities.add(groupTag);
            JSONArray groupArray = JSONArray.fromString(groupActivityText);
            for (int i = 0; i < groupArray.length(); i++) {
                VipSportActivity activity = VipSportActivity.convertJsonToVipSportActivity(groupArray.getJSONObject(i));
                activity.setStatus("1");
                activity.setActivityType("2");
                activities.add(activity);
            }
        }
        if (expiredActivityText.length() != 0) {
        	VipSportActivity expireTag = new VipSportActivity();
        	expireTag.setFlag("tag");
        	expireTag.setImageId(R.drawable.expire_icon);
        	expireTag.setActivityName("已经结束");
        	activities.add(expireTag);
            JSONArray expiredArray = JSONArray.fromString(expiredActivityText);
            for (int i = 0; i < expiredArray.length(); i++) {
                VipSportActivity activity = VipSportActivity.convertJsonToVipSportActivity(expiredArray.getJSONObject(i));
                activity.setStatus("2");
                activity.setActivityType("3");
                activities.add(activity);
            }
        }
    }

    final void refreshList() {
    	activityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used. They must carry the "activity" and "position" extras,
        // and position falls back to 0.
        if (resultCode == RESULT_OK) {
            VipSportActivity activity = (VipSportActivity) data.getSerializableExtra("activity");
            // The row icon is worked out again from the returned join and favourite flags.
            activity.setImageId(VipSportActivity.getImage(activity.getIsBm(), activity.getIsSc()));
            int id = data.getIntExtra("position", 0);
            // Removing and then inserting at the same index keeps every other row in place.
            activities.remove(id);
            activities.add(id, activity);
            refreshList();
        }
        // super gets every result, whether or not it was used above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_sport_activity);
        loadingView = (ViewGroup) findViewById(R.id.loading);
        loadingTextView = (TextView) findViewById(R.id.loadingText);
        refreshTextView = (TextView) findViewById(R.id.refrehText);
        loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);
        activityListView = (ListView) findViewById(R.id.activityList);
        activityListView.setOnItemClickListener(new ActivityItemClickListener(this));
        // The adapter gets this same list, so changes to it show after refreshList.
        activityAdapter = new ActivityListAdapter(this, this, activities);
        activityListView.setAdapter(activityAdapter);
        loadActivities();
    }

    /**
     * 重试列表获取操作
     * @param view
     */
    public void refreh(View view) {
        // Resets the loading text, shows the spinner and hides the tapped retry view before
        // fetching again.
        loadingTextView.setText("数据加载中");
        loadingImage.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        startActivityLoad();
    }
    
}
