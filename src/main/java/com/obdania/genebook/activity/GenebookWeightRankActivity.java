/*
 * Shows three weight leaderboards (weekly score, weight loss, weight gain) in a pull-to-refresh
 * list. currentTab chooses which of todayRank, lossRank or addRank refreshList copies into items,
 * the list the adapter displays. Lists come from RankLoadThread and TodayRankThread and are stored
 * in the user preferences as JSON with a save time, so tab switches can reuse them. When the
 * signed-in customer is in the top three, a medal dialog appears, at most once per tab. Joining
 * goes through GenebookWeightGuidActivity, and a reported update drops every cached list and
 * reloads the current tab. Sharing draws items into an off-screen view and passes the saved bitmap
 * to ShareHelper.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.view.PullToRefreshListView;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.ViewBitmapUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenebookWeightRankActivity extends GeneBookAbstrackActivity {

    /**
     * 是否已经显示了奖牌对话框
     */
    boolean medalShown0;

    /**
     * 是否已经显示了奖牌对话框
     */
    boolean medalShown1;

    /**
     * 是否已经显示了奖牌对话框
     */
    boolean medalShown2;

    /**
     * 空数据提示
     */
    private TextView emptyView;

    /**
     * 空数据提示
     */
    TextView emptyHeadText;

    /**
     * 提示
     */
    private TextView noteText;

    /**
     * 当前标签序号(0:每周体重排行榜，1:减重排行榜，2:增重排行榜)
     */
    int currentTab;

    /**
     * 下拉刷新 ListView
     */
    PullToRefreshListView rankListView;

    /**
     * ListView
     */
    private ListView listView;

    /**
     * 适配器
     */
    WeightRankAdapter adapter;

    /**
     * 数据列表
     */
    List<VipWeight> items = new ArrayList<VipWeight>();

    /**
     * 当日排行集合
     */
    List<VipWeight> todayRank;

    /**
     * 减重排行集合
     */
    List<VipWeight> lossRank;

    /**
     * 增重排行集合
     */
    List<VipWeight> addRank;

    /**
     * 进入方式
     */
    private int inWay;

    /**
     * 是否参加活动
     */
    boolean isJoined;

    /**
     * 各标签的刷新标记（下拉刷新时清除）
     */
    boolean todayDirty, lossDirty, addDirty;

    Handler resultHandler = new RankHandler(this);

    private TextView mapTab;
    private TextView dataTab;
    private TextView tableTab;

    private ShareHelper shareHelper;

    /**
     * The user preferences assigned in initData; each rank list is stored under a key, with its
     * save time under the same key plus "Date".
     */
    private SharedPreferences preferences;

    /**
     * 显示排行榜图标
     */
    private void showMedalDialog(VipWeight weightInfo) {
        // Builds a title-less dialog naming the user and their place; it can also be closed by
        // touching outside it.
        final Dialog dialog = new Dialog(this, R.style.ExamPopStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = LayoutInflater.from(this).inflate(R.layout.genebook_baseinfo_weight_medal, null);

        ((TextView) layout.findViewById(R.id.name)).setText(weightInfo.getName());
        // Only rownum "1", "2" and "3" set a rank text; any other value leaves the layout's own
        // text.
        if ("1".equals(weightInfo.getRownum())) {
            ((TextView) layout.findViewById(R.id.rank)).setText("第一名");
        } else if ("2".equals(weightInfo.getRownum())) {
            ((TextView) layout.findViewById(R.id.rank)).setText("第二名");
        } else if ("3".equals(weightInfo.getRownum())) {
            ((TextView) layout.findViewById(R.id.rank)).setText("第三名");
        }

        layout.setOnClickListener(new MedalClickListener(this, dialog));

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 保存缓存
     */
    void saveRankCache(String tab, List<VipWeight> rankList) {
        // Stores the list as JSON under tab and the current time in milliseconds under tab +
        // "Date". For example, "weightTodayRankData" pairs with "weightTodayRankDataDate", which
        // initData reads. commit writes synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tab, HealthJsonCodec.weightListToJson(rankList));
        editor.putLong(tab + "Date", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 检测前三名
     */
    private void checkMedalRank(List<VipWeight> rankList, int tab) {
        // Linear search for the signed-in customer's id, compared as a string; the first match is
        // used, and with no match nothing is shown.
        VipWeight medalUser = null;
        for (int i = 0; i < rankList.size(); i++) {
            if (BaseService.customerIdParam.getValue().toString().equals(rankList.get(i).getCustomerId())) {
                medalUser = rankList.get(i);
                break;
            }
        }
        if (medalUser == null) {
            return;
        }
        // rownum must be a decimal integer string, or parseInt throws NumberFormatException. For
        // example, "3" gives 3 < 4 and shows the dialog, while "4" does not.
        if (Integer.parseInt(medalUser.getRownum()) < 4) {
            if (tab == 0) {
                if (!medalShown0) {
                    showMedalDialog(medalUser);
                    medalShown0 = true;
                }
            } else if (tab == 1) {
                if (!medalShown1) {
                    showMedalDialog(medalUser);
                    medalShown1 = true;
                }
            } else {
                if (!medalShown2) {
                    showMedalDialog(medalUser);
                    medalShown2 = true;
                }
            }
        }
    }

    /**
     * 更新空数据提示
     */
    void updateEmptyHint(boolean isJoined) {
        // An empty list shows emptyView with weightEmpty3. A non-empty list only changes the
        // header hint: weightEmpty2 if the user joined but is not listed, weightEmpty3 if listed,
        // and weightEmpty4 if not joined. emptyView is hidden by loadRank, not here.
        if (items.size() == 0) {
            emptyHeadText.setText(R.string.weightEmpty3);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (isJoined) {
                boolean find = false;
                for (int i = 0; i < items.size(); i++) {
                    if (BaseService.customerIdParam.getValue().toString().equals(items.get(i).getCustomerId())) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    // 当前用户不在排行中
                    emptyHeadText.setText(R.string.weightEmpty2);
                } else {
                    emptyHeadText.setText(R.string.weightEmpty3);
                }
            } else {
                emptyHeadText.setText(R.string.weightEmpty4);
            }
        }
    }

    /**
     * 加载数据
     */
    final void loadRank(int tab) {
        // The hint is hidden and the spinner shown before RankLoadThread starts for this tab, so a
        // stale empty hint does not show during loading.
        emptyView.setVisibility(View.GONE);
        rankListView.setRefreshing(true);
        new RankLoadThread(this, tab).start();
    }

    /**
     * 创建分享View
     */
    private View buildShareView(int tab) {
        // Builds a vertical layout that is never attached to the screen: a 360×145 dp header
        // image, a 48 dp title for the tab, then one inflated row per entry in items, each
        // followed by a 1 dp divider.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        ImageView header = new ImageView(this);
        header.setImageResource(R.drawable.weight_share_icon);
        header.setScaleType(ImageView.ScaleType.FIT_XY);

        content.addView(header, new LinearLayout.LayoutParams(dpToPx(360.0F), dpToPx(145.0F)));

        TextView title = new TextView(this);
        title.setBackgroundColor(getResources().getColor(R.color.sportTitle));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(25);
        if (tab == 0) {
            title.setText("每周体重排行榜");
        } else if (tab == 1) {
            title.setText("减重排行榜");
        } else {
            title.setText("增重排行榜");
        }

        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48.0F)));

        for (int i = 0; i < items.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.genebook_sport_activity_detail_list_item,
                    null);

            TextView rank = (TextView) convertView.findViewById(R.id.rank);

            ImageView rankImage = (ImageView) convertView.findViewById(R.id.rankImage);

            ImageView head = (ImageView) convertView.findViewById(R.id.image);

            TextView name = (TextView) convertView.findViewById(R.id.name);

            TextView score = (TextView) convertView.findViewById(R.id.score);

            ImageView info = (ImageView) convertView.findViewById(R.id.info);

            VipWeight item = items.get(i);

            // An entry with an empty customerId becomes a "....." gap row with no picture, name,
            // score, medal or info icon.
            if ("".equals(item.getCustomerId())) {
                rank.setText(".....");
                head.setImageBitmap(null);
                name.setText("");
                score.setText("");
                rankImage.setVisibility(View.INVISIBLE);
                info.setVisibility(View.INVISIBLE);
            } else {
                rank.setText(item.getRownum());

                if (item.getHeadImg() != null && !"".equals(item.getHeadImg())) {
                    // headImg holds Base64 image data that is decoded into a bitmap; a null or
                    // empty value falls back to the default head image.
                    head.setImageBitmap(BitmapUtils.decodeBase64Raw(item.getHeadImg()));
                } else {
                    head.setImageResource(R.drawable.first_head);
                }

                name.setText(item.getName());

                // Medal images follow the row position i, not rownum, so the first three entries
                // of items get first, second and third.
                if (i == 0) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.weight_first);
                } else if (i == 1) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.weight_second);
                } else if (i == 2) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.weight_third);
                } else {
                    rankImage.setVisibility(View.INVISIBLE);
                }

                // Tab 0 shows scores with 分 in default colours. The other tabs show weight in kg,
                // mark the signed-in user in red with the info icon, and set every other row back
                // to textcolor.
                if (tab == 0) {
                    info.setVisibility(View.INVISIBLE);
                    score.setText(item.getScores() + "分");
                } else {
                    if (BaseService.customerIdParam.getValue().toString().equals(item.getCustomerId())) {
                        // ME
                        info.setVisibility(View.VISIBLE);
                        name.setTextColor(Color.RED);
                        rank.setTextColor(Color.RED);
                        score.setTextColor(Color.RED);
                    } else {
                        name.setTextColor(getResources().getColor(R.color.textcolor));
                        rank.setTextColor(getResources().getColor(R.color.textcolor));
                        score.setTextColor(getResources().getColor(R.color.textcolor));
                        info.setVisibility(View.INVISIBLE);
                    }
                    score.setText(item.getWeight() + "kg");
                }
            }
            content.addView(convertView);
            content.addView(createDivider());
        }
        return content;
    }

    /**
     * 初始化
     */
    private void initData() {
        // The weekly list is taken from the cache only if saved less than one hour ago (3600000 ms
        // = 60 × 60 × 1000). For example, a save 30 minutes ago gives a difference of 1800000, so
        // the cache is used; a save time of 0 always forces a load.
        currentTab = 0;
        preferences = ((AppContext) this.getApplication()).getUserPreferences();

        long todayRankDate = preferences.getLong("weightTodayRankDataDate", 0);


        // 缓存超过一小时则重新加载
        if (System.currentTimeMillis() - todayRankDate > 3600000L) {
            loadRank(currentTab);
        } else {
            // The stored JSON, or "[]" when there is none, is parsed; an empty result falls back
            // to loadRank.
            String json = preferences.getString("weightTodayRankData", "[]");
            this.todayRank = HealthJsonCodec.parseWeightList(json);
            if (todayRank.size() == 0) {
                loadRank(currentTab);
            } else {
                // The cached list is shown at once, and TodayRankThread then fetches the current
                // weekly ranking in the background.
                refreshList();
                queryTodayRank();
            }
        }
    }

    /**
     * 查询
     */
    private void queryTodayRank() {
        new TodayRankThread(this).start();
    }

    /**
     * 刷新
     */
    final void refreshList() {
        // items is rebuilt from the current tab's list, and the adapter is notified even when that
        // list is null and items stays empty. Only tab 0 updates the empty hint; each tab runs its
        // own medal check.
        items.clear();
        if (currentTab == 0) {
            // 今日排行
            if (todayRank != null) {
                items.addAll(todayRank);
                updateEmptyHint(isJoined);
                checkMedalRank(items, 0);
            }
        } else if (currentTab == 1) {
            // 减重排行
            if (lossRank != null) {
                items.addAll(lossRank);
                checkMedalRank(items, 1);
            }
        } else if (currentTab == 2) {
            // 增重排行
            if (addRank != null) {
                items.addAll(addRank);
                checkMedalRank(items, 2);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有缓存时间
     */
    private void clearRankDates() {
        // A save time of 0 makes every cache stale. The weekly list fails the one-hour test, and
        // the loss and gain lists fail the same-day date check in changeTab.
        preferences.edit().putLong("weightLossRankDataDate", 0).commit();
        preferences.edit().putLong("weightAddRankDataDate", 0).commit();
        preferences.edit().putLong("weightTodayRankDataDate", 0).commit();
    }

    /**
     * 显示排行详情
     *
     * @param infoType 1:减重，2:增重
     */
    public void showRankInfo(View view, final int index, final int infoType) {
        // index is a position in items. An entry without a first or last record date shows no
        // popup.
        VipWeight item = items.get(index);
        if ("".equals(item.getFirstCreateDate()) || "".equals(item.getLastCreateDate())) {
            return;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.genebook_baseinfo_weight_rank_info, null);

        TextView start = (TextView) layout.findViewById(R.id.start);
        TextView end = (TextView) layout.findViewById(R.id.end);
        TextView result = (TextView) layout.findViewById(R.id.result);

        // For loss (1) the text reads first weight − last weight =; for gain (2) it reads last
        // weight − first weight =. For example, a loss from 70 kg to 68 kg shows "70kg -" above
        // "68kg =". The value after = comes from item.getWeight().
        if (infoType == 1) {
            start.setText(DateUtil.formatDateDay(item.getFirstCreateDate()) + " " + item.getFirstWeight() + "kg\n-");
            end.setText(DateUtil.formatDateDay(item.getLastCreateDate()) + " " + item.getLastWeight() + "kg\n=");
        } else if (infoType == 2) {
            start.setText(DateUtil.formatDateDay(item.getLastCreateDate()) + " " + item.getLastWeight() + "kg\n-");
            end.setText(DateUtil.formatDateDay(item.getFirstCreateDate()) + " " + item.getFirstWeight() + "kg\n=");
        }

        result.setText(item.getWeight() + "");

        PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(130.0F));
        // PopupWindow dismisses on an outside touch or the back key only when it has a background
        // drawable and is focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        layout.setOnClickListener(new RankInfoClickListener(this, popupWindow));

        popupWindow.showAsDropDown(view, 0, 0);

        // isAboveAnchor is known only after showAsDropDown places the popup. The "_" background is
        // used when the popup had to open above the anchor.
        if (popupWindow.isAboveAnchor()) {
            layout.setBackgroundResource(R.drawable.weight_info_icon_);
        } else {
            layout.setBackgroundResource(R.drawable.weight_info_icon);
        }
    }

    /**
     * 创建分割线
     */
    public View createDivider() {
        LinearLayout divider = new LinearLayout(this);
        divider.setBackgroundColor(Color.parseColor("#dfd5db"));
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1.0F));
        divider.setLayoutParams(params);
        divider.setPadding(10, 0, 10, 0);
        return divider;
    }

    /**
     * 返回
     */
    @Override
    public void back(View v) {
        // With inWay 1 the weight screen is opened; the activity is removed in every case.
        if (inWay == 1) {
            startActivity(new Intent(this, GeneBookWeightActivity.class));
        }
        removeActivity();
    }

    /**
     * 标签点击
     */
    public void changeTab(View v) {
        // Each case acts only when switching to a different tab. It colours the chosen tab green
        // and the others white, sets currentTab, shows or loads the data, and then sets the note
        // text.
        switch (v.getId()) {
            case R.id.mapTab:

                if (currentTab != 0) {
                    mapTab.setTextColor(Color.parseColor("#87bb7d"));
                    dataTab.setTextColor(Color.WHITE);
                    tableTab.setTextColor(Color.WHITE);

                    currentTab = 0;

                    // The weekly tab reuses only the in-memory list here and does not read the
                    // preference cache; otherwise it reloads.
                    if (todayRank == null || todayRank.size() == 0) {
                        loadRank(currentTab);
                    } else {
                        refreshList();
                    }

                    noteText.setText(R.string.weightNote1);
                }
                break;
            case R.id.dataTab:

                if (currentTab != 1) {
                    mapTab.setTextColor(Color.WHITE);
                    dataTab.setTextColor(Color.parseColor("#87bb7d"));
                    tableTab.setTextColor(Color.WHITE);

                    currentTab = 1;

                    if (lossRank == null || lossRank.size() == 0) {
                        // Lookup order is the in-memory list, then the cached JSON if the
                        // formatted save date equals the current date string, then a load. A save
                        // time of 0 or a missing JSON string leads to loadRank.
                        long lossRankDate = preferences.getLong("weightLossRankDataDate", 0);
                        Date lastDate = new Date(lossRankDate);
                        if (DateTimeUtil.getCurrentDate().equals(DateUtil.formatDateDay(lastDate))) {
                            String json = preferences.getString("weightLossRankData", null);
                            if (json == null) {
                                loadRank(currentTab);
                            } else {
                                lossRank = HealthJsonCodec.parseWeightList(json);
                                refreshList();
                            }
                        } else {
                            loadRank(currentTab);
                        }
                    } else {
                        refreshList();
                    }

                    // The hint is reset here because refreshList updates it only for tab 0.
                    emptyView.setVisibility(View.GONE);
                    emptyHeadText.setText(R.string.weightEmpty3);
                    noteText.setText(R.string.weightNote2);
                }
                break;
            case R.id.tableTab:
                if (currentTab != 2) {
                    mapTab.setTextColor(Color.WHITE);
                    dataTab.setTextColor(Color.WHITE);
                    tableTab.setTextColor(Color.parseColor("#87bb7d"));

                    currentTab = 2;

                    if (addRank == null || addRank.size() == 0) {
                        long addRankDate = preferences.getLong("weightAddRankDataDate", 0);
                        Date lastDate = new Date(addRankDate);
                        if (DateTimeUtil.getCurrentDate().equals(DateUtil.formatDateDay(lastDate))) {
                            String json = preferences.getString("weightAddRankData", null);
                            if (json == null) {
                                loadRank(currentTab);
                            } else {
                                addRank = HealthJsonCodec.parseWeightList(json);
                                refreshList();
                            }
                        } else {
                            loadRank(currentTab);
                        }
                    } else {
                        refreshList();
                    }

                    emptyView.setVisibility(View.GONE);
                    emptyHeadText.setText(R.string.weightEmpty3);
                    noteText.setText(R.string.weightNote3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加入
     */
    public void join(View v) {
        // Opens the guide with request code 1; onActivityResult does not check the request code.
        startActivityForResult(new Intent(this, GenebookWeightGuidActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only on RESULT_OK with isUpdate true. Nulling the lists and zeroing the
        // save times makes tabs opened later fetch again instead of showing data from before the
        // join or quit.
        if (resultCode == RESULT_OK && data.getBooleanExtra("isUpdate", false)) {
            isJoined = data.getBooleanExtra("isJoined", false);
            // 清除缓存列表
            todayRank = null;
            lossRank = null;
            addRank = null;
            // 清除缓存
            clearRankDates();
            // 重新加载
            loadRank(currentTab);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.genebook_baseinfo_weight_rank);

        inWay = getIntent().getIntExtra("inWay", 0);

        mapTab = (TextView) findViewById(R.id.mapTab);
        dataTab = (TextView) findViewById(R.id.dataTab);
        tableTab = (TextView) findViewById(R.id.tableTab);

        emptyView = ((TextView) findViewById(R.id.empty));

        rankListView = (PullToRefreshListView) findViewById(R.id.weightRankList);

        rankListView.setOnRefreshListener(new WeightRankRefreshListener(this));

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView = (ListView) rankListView.getRefreshableView();

        listView.setCacheColorHint(Color.parseColor("#00000000"));

        listView.setDivider(getResources().getDrawable(R.color.split2Color));
        listView.setDividerHeight(1);

        listView.setSelector(R.color.transparent);

        View head = LayoutInflater.from(this).inflate(R.layout.genebook_baseinfo_weight_rank_list_head, null);

        emptyHeadText = ((TextView) head.findViewById(R.id.empty2));
        noteText = (TextView) head.findViewById(R.id.note);

        listView.addHeaderView(head);

        adapter = new WeightRankAdapter(this, this);

        listView.setAdapter(adapter);

        // initData must run after emptyView, rankListView and adapter are set, because loadRank
        // and refreshList use them.
        initData();

        shareHelper = new ShareHelper(this);

        // The share library is initialised here and stopped in onDestroy.
        ShareHelper.initShareSDK(this);
    }

    @Override
    protected void onDestroy() {
        // Any share still in progress is cancelled before the share library is stopped.
        if (shareHelper != null) {
            shareHelper.cancelShare();
        }
        ShareHelper.stopShareSDK(this);
        // Deletes the temporary files, among them the share image saved by share().
        BitmapUtils.clearTempDir();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Runs back() on release of the back key, then still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 分享
     */
    public void share(View v) {
        // The rows of the current tab are drawn off-screen, saved as a bitmap named "weightRank",
        // and the saved file path is handed to ShareHelper.
        String filePath = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.toBitmap(buildShareView(currentTab)));

        shareHelper.share("体重排行榜", "Genebook HMS 的体重排行榜", filePath);
    }

}
