/*
 * Shows a user's blood sugar records as a list and a trend chart. Reads, uploads and deletes go
 * through background tasks that share the inherited paramMap, with an "OPERATE" code (101 load,
 * 103 delete, 104 upload) telling each task what to do. Results return through callbacks such as
 * onListResult, onMessage, onError and onBooleanResult, which update items and the date label.
 * Year-view data for the current year is cached in preferences as JSON with a date stamp, and
 * bindListeners reads that cache instead of loading. onDateUpdated rebuilds the chart from items
 * each time.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.StringOperationTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.BloodSugar;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.ViewBitmapUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GeneBookBloodSugerActivity
        extends GeneBookDataViewActvity<VipBloodSugar>
        implements ResultCallback<VipBloodSugar> {
    /**
     * Created in bindListeners and notified in onViewRefreshed, so bindListeners has to run before
     * any refresh.
     */
    private BloodSugarAdapter sugarAdapter;

    /**
     * Reference line drawn across the chart; it also forces the y-axis top to at least upperLimit
     * + 1 (8.81).
     */
    private double upperLimit = 7.81;
    /**
     * Lower reference line; the y-axis bottom is forced to at most lowerLimit - 1 (5.01).
     */
    private double lowerLimit = 6.01;
    /**
     * Plotted values above this are clamped to it, and the y-axis top is capped at chartMax + 1.
     */
    private double chartMax = 21;

    /**
     * Maps the record's numeric flag and value to a BloodSugar category and stores its index as
     * the state string; Integer.valueOf throws NumberFormatException if the flag is not an
     * integer.
     */
    public void updateState(VipBloodSugar bloodSugar) {
        BloodSugar bs = BloodSugar.getBloodSugar(
                Integer.valueOf(bloodSugar.getFlag()), bloodSugar.getBg());
        bloodSugar.setState(String.valueOf(bs.getIndex()));
    }

    @Override
    public void onBooleanResult(Boolean success) {
        // Delete reply for the request sent in resetLoadState, reported with oldItem's creation
        // time.
        onDeleteResult(success, oldItem.getCreateTime());
    }

    @Override
    protected void onDataResult(Object result, int operate) {
        // Only code 3 is handled here; any other operate value is ignored.
        switch (operate) {
            case 3:
                newItem = (VipBloodSugar) result;
                add(newItem.getId(), newItem.getCreateTime());
                break;
        }
    }

    @Override
    public void loadData(String mDate, int mode, int up) {
        // Landscape uses a blocking dialog and portrait the pull-refresh indicator; onListResult
        // closes whichever was opened.
        if (landscape) {
            showDialog(DIALOG_RETRIEVE);
        } else {
            contentView.startRefreshing();
        }

        ListLoadTask task = new ListLoadTask<>(this);
        // onListResult reads OPERATE back from this shared map when the result arrives, so the
        // value must still be 101 at that point for the list to be applied.
        paramMap.put("OPERATE", 101);
        paramMap.put("date", mDate);
        paramMap.put("monthWeekFlag", mode);
        paramMap.put("upDownFlag", up);
        task.execute(new Map[] {paramMap});
    }

    @Override
    public void onDateChanged(Date date) {
        // The cache is cleared only when the changed date falls in the year currently shown by
        // yearTime.
        if (yearTime.getYear() == DateTimeUtil.getYear(
                DateUtil.formatDateDay(date))) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bloodSugerChart", "");
            editor.putString("bloodSugerChartDate", "");
            editor.commit();
        }
    }

    @Override
    public void onListResult(List<VipBloodSugar> list) {
        int operate = (Integer) paramMap.get("OPERATE");

        switch (operate) {
            case 101:
                if (landscape) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    contentView.stopRefreshing();
                }

                // An empty list with BaseService.requestFailed set keeps the current items, so a
                // failed request does not blank the view; any rows, or an empty list from a
                // request that succeeded, replace items.
                if (list.size() != 0 || !BaseService.requestFailed) {
                    items.clear();
                    items.addAll(list);

                    // In year view the freshly loaded list is written to the preference cache
                    // through onDataSaved.
                    if (viewMode == 3) {
                        onDataSaved();
                    }

                    if (items.size() != 0) {
                        refreshDateLabel(items.get(0).getCreateTime());
                    } else {
                        refreshDateLabel(null);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(String[] data) {
        super.onLoadFinished(data);

        // Builds the edited record from oldItem plus form fields: index 0 is the time, 1 the
        // value, 5 the flag and 6 the comment; the other indices are not used here.
        newItem = VipBloodSugar.copy(oldItem);
        newItem.setCreateTime(DateTimeUtil.parseDateTime(data[0]));
        newItem.setBg(Float.valueOf(data[1]));
        newItem.setFlag(data[5]);
        newItem.setComment(data[6]);

        // Upload request (code 104) carrying newItem; the reply arrives in onMessage or onError.
        paramMap.put("OPERATE", 104);
        StringOperationTask upload = new StringOperationTask<>(
                this);
        paramMap.put("obj", newItem);
        upload.execute(new Map[] {paramMap});
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        sugarAdapter = new BloodSugarAdapter(this, this, items, 1);
        listView.setAdapter(sugarAdapter);

        // A non-empty cache date stamp means onDataSaved has stored a year list earlier.
        pageTitle = preferences.getString("bloodSugerChartDate", "");

        // The cache is used only when yearTime is in the current year; otherwise the year is
        // loaded from the service with loadMode 0.
        if (!pageTitle.equals("")
                && yearTime.getYear() == DateTimeUtil.getYear(today)) {
            String json = preferences.getString("bloodSugerChart", "[]");
            System.out.println(json);
            items.addAll(HealthJsonCodec.parseBloodSugarList(json));

            if (items.size() != 0) {
                refreshDateLabel(items.get(0).getCreateTime());
            } else {
                refreshDateLabel(null);
            }
        } else {
            loadMode = 0;
            loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
        }
    }

    @Override
    public void showPage(int index) {
        // index is both the add-or-update flag passed to the form and the request code of the
        // result; type 3 is the value this activity uses for all its requests.
        Intent intent = new Intent(this, GeneBookDataAddActivity.class);
        intent.putExtra("addOrUpdate", index);
        intent.putExtra("type", 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", oldItem);
        intent.putExtras(bundle);
        startActivityForResult(intent, index);
    }

    @Override
    public void onMessage(String result) {
        if (result.length() != 0) {
            String[] data = result.split("_");

            // The result is expected as "id_state"; a string without "_" sets no state.
            if (data.length > 1) {
                newItem.setState(data[1]);
            }
        }

        // Runs even for an empty result, with newItem's creation time.
        onDateSaved(result, newItem.getCreateTime());
    }

    @Override
    public void onMapListResult(List<Map<String, String>> list) {
    }

    @Override
    protected void onEnterFullScreen() {
        landRecordView.setChartName(R.string.xuetangtrend);
        landRecordView.setChartYUnit(getString(R.string.unitBS));
        if (items.size() > 0) {
            refreshDateLabel(items.get(0).getCreateTime());
        } else {
            refreshDateLabel(null);
        }
    }

    @Override
    public void onError(String result) {
        if (result.length() != 0) {
            // Same "id_state" split as onMessage, but it also sets the id; for "42_3" the id
            // becomes "42", the state "3", and add still gets the whole string "42_3".
            String[] data = result.split("_");
            newItem.setId(data[0]);
            if (data.length > 1) {
                newItem.setState(data[1]);
            }
        }

        add(result, newItem.getCreateTime());
    }

    @Override
    public void onListUpdated(List<VipBloodSugar> list) {
        // sort newest first
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                // Bubble sort in place: a pair swaps only when the earlier entry is strictly
                // older, so equal times keep their order. Example [Mon, Wed, Tue]: Mon moves past
                // Wed and then past Tue, giving [Wed, Tue, Mon].
                if (list.get(j).getCreateTime()
                        .before(list.get(j + 1).getCreateTime())) {
                    VipBloodSugar bs = list.get(j);
                    list.remove(j);
                    list.add(j + 1, bs);
                }
            }
        }
    }

    @Override
    public void onDataChanged() {
        if (items.size() != 0) {
            refreshDateLabel(items.get(0).getCreateTime());
        } else {
            refreshDateLabel(null);
        }
    }

    @Override
    public void onViewRefreshed() {
        // The reminder toast shows only on the first refresh of a day, and only when onDateUpdated
        // found no reading dated today; the date is stored right after, so later refreshes that
        // day stay silent.
        if (!preferences.getString("bsDate", "").equals(today)
                && pendingItems.size() == 0) {
            Toast.makeText(this, R.string.xuetangRemind3, Toast.LENGTH_SHORT)
                    .show();
        }

        preferences.edit().putString("bsDate", today).commit();

        sugarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateUpdated() {
        // Rebuilt below with every item dated today, which onViewRefreshed checks.
        pendingItems.clear();

        // Clears the previous chart so the flipper holds only the one built at the end.
        viewFlipper.removeAllViews();

        Log.e("sugar", "createChart");
        if (items == null) {
            items = new ArrayList<VipBloodSugar>();
        }

        List<double[]> xs = new ArrayList<double[]>();
        List<double[]> ys = new ArrayList<double[]>();
        // Titles and colors pair by index with the series added to xs and ys: flag 1 values, flag
        // 2 values, the lower line, the upper line, and a fifth line added only when the chartMax
        // line is drawn.
        String titles[] = new String[] {"空腹血糖值",
                "餐后血糖值",
                "高血糖标准线",
                "高血糖标准线",
                "高血糖临界线"};
        int colors[] = new int[] {getResources().getColor(R.color.redline),
                getResources().getColor(R.color.blueline),
                getResources().getColor(R.color.redline),
                getResources().getColor(R.color.blueline), Color.RED};
        double[] xRange = new double[] {0, 32, 0, Integer.MAX_VALUE};

        List<VipBloodSugar> allItems = new ArrayList<VipBloodSugar>();
        VipBloodSugar lastBs = null;

        // keep only the highest reading per day and flag
        for (int i = 0; i < items.size(); i++) {
            VipBloodSugar bs = items.get(i);

            if (DateUtil.formatDateDay(bs.getCreateTime()).equals(today)) {
                pendingItems.add(bs);
            }

            // Compares only with the last kept reading, so duplicates are merged only when
            // adjacent in items. For two adjacent flag-1 readings on the same day, 6.2 then 7.5,
            // 7.5 replaces 6.2; an equal or lower value keeps the first. Flags interleaved as 1,
            // 2, 1 on one day keep both flag-1 readings.
            if (lastBs != null
                    && DateUtil.formatDateDay(bs.getCreateTime())
                    .equals(DateUtil.formatDateDay(
                            lastBs.getCreateTime()))
                    && bs.getFlag().equals(lastBs.getFlag())) {
                if (Double.valueOf(bs.getBg()) > Double
                        .valueOf(lastBs.getBg())) {
                    allItems.remove(lastBs);
                    allItems.add(bs);
                    lastBs = bs;
                }
            } else {
                allItems.add(bs);
                lastBs = bs;
            }
        }

        List<Double> xFlag1 = new ArrayList<Double>();
        List<Double> xFlag2 = new ArrayList<Double>();

        List<Double> yFlag1 = new ArrayList<Double>();
        List<Double> yFlag2 = new ArrayList<Double>();

        double max = 0.0, min = 100000.0;

        for (int i = 0; i < allItems.size(); i++) {
            VipBloodSugar bloodSugar = allItems.get(i);
            double value = 0.0;

            // The x position depends on viewMode: 0 gives the weekday, 1 the day of the month, 3
            // the day of the year. Modes 4 and 5 count back from today: with today as day 100 and
            // a reading on day 97, mode 4 gives 7 - 3 = 4. Any other mode leaves 0. A reading
            // whose date fails to parse is skipped.
            try {
                if (viewMode == 0) {
                    value = new DateTime(
                            DateUtil.formatDateDay(bloodSugar
                                    .getCreateTime())).getWeekDay();
                } else if (viewMode == 1) {
                    value = DateTimeUtil.getDay(DateUtil
                            .formatDateDay(bloodSugar.getCreateTime()));
                } else if (viewMode == 3) {
                    value = new DateTime(
                            DateUtil.formatDateDay(bloodSugar
                                    .getCreateTime())).getDayOfYear();
                } else if (viewMode == 4) {
                    value = 7 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
                            DateUtil.formatDateDay(bloodSugar
                                    .getCreateTime())).getDayOfYear());
                } else if (viewMode == 5) {
                    value = 30 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
                            DateUtil.formatDateDay(bloodSugar
                                    .getCreateTime())).getDayOfYear());
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(bloodSugar);
                continue;
            }

            double b = Double.valueOf(bloodSugar.getBg());
            // Only flags "1" and "2" are plotted, but every reading, plotted or not, still feeds
            // max and min below.
            if ("1".equals(bloodSugar.getFlag())) {
                xFlag1.add(value);
                yFlag1.add(b);
            } else if ("2".equals(bloodSugar.getFlag())) {
                xFlag2.add(value);
                yFlag2.add(Double.valueOf(bloodSugar.getBg()));
            }

            max = b > max ? b : max;
            // Zero readings are left out of the minimum so they don't pull the axis down to 0.
            if (b < min && b != 0)
                min = b;
        }

        double[] xFlag1Arr = new double[xFlag1.size()];
        for (int i = 0; i < xFlag1.size(); i++) {
            xFlag1Arr[i] = xFlag1.get(i).doubleValue();
        }
        double[] xFlag2Arr = new double[xFlag2.size()];
        for (int i = 0; i < xFlag2.size(); i++) {
            xFlag2Arr[i] = xFlag2.get(i).doubleValue();
        }
        xs.add(xFlag1Arr);
        xs.add(xFlag2Arr);
        double[] yFlag1Arr = new double[yFlag1.size()];
        for (int i = 0; i < yFlag1.size(); i++) {
            yFlag1Arr[i] = yFlag1.get(i).doubleValue();
        }
        double[] yFlag2Arr = new double[yFlag2.size()];
        for (int i = 0; i < yFlag2.size(); i++) {
            yFlag2Arr[i] = yFlag2.get(i).doubleValue();
        }
        ys.add(yFlag1Arr);
        ys.add(yFlag2Arr);

        // Clamping comes after max and min were taken from the raw values, so it changes only the
        // plotted points.
        for (int i = 0; i < yFlag1Arr.length; i++) {
            if (yFlag1Arr[i] > chartMax) {
                yFlag1Arr[i] = chartMax;
            }
        }
        for (int i = 0; i < yFlag2Arr.length; i++) {
            if (yFlag2Arr[i] > chartMax) {
                yFlag2Arr[i] = chartMax;
            }
        }

        // Each reference line spans the axis range of the current viewMode at a constant y value.
        double[] _xs1 = getAxisRange(viewMode);
        double[] _ys1 = new double[] {lowerLimit, lowerLimit};
        double[] _xs2 = getAxisRange(viewMode);
        double[] _ys2 = new double[] {upperLimit, upperLimit};

        xs.add(_xs1);
        ys.add(_ys1);
        xs.add(_xs2);
        ys.add(_ys2);

        // Index 0 of the result is the new minimum and index 1 the new maximum.
        double adj[] = DateTimeUtil.calcAdjustedValues(max, min, 30);
        min = adj[0];
        max = adj[1];

        // With no items the range falls back to 0 to 30 before the caps below apply.
        if (items.size() == 0) {
            max = 30;
            min = 0;
        }
        // For example a raw top of 25 becomes 22, and an extra line is drawn at 21 to mark the
        // clamp.
        if (max > chartMax) {
            max = chartMax + 1;

            double[] _xss1 = getAxisRange(viewMode);
            double[] _yss1 = new double[] {chartMax, chartMax};
            xs.add(_xss1);
            ys.add(_yss1);
        }
        // Applied after the chartMax cap, so both reference lines always stay inside the visible
        // range.
        if (max < upperLimit + 1) {
            max = upperLimit + 1;
        }
        if (min > lowerLimit - 1) {
            min = lowerLimit - 1;
        }

        // Line type 2 and viewMode are passed through to the chart builder as they are.
        org.achartengine.b chart = LoadingDialogs.getLoadingDialog(this).setXValues(xs).setYValues(ys)
                .setTitles(titles).setUnit("mmol/l").setColors(colors).setYMin(min).setYMax(max)
                .setLineType(2).setMode(viewMode).build();

        if (chart != null) {
            System.out.println("chart != null");
        }

        viewFlipper.addView(chart,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onPageReady() {
        // Opens the detail screen for oldItem with the same type 3 used by the add form.
        Intent intent = new Intent(this, GeneBookDataDetailActivity.class);
        intent.putExtra("type", 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", oldItem);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void resetLoadState() {
        super.resetLoadState();
        // Delete request (code 103) carrying only the record id; the reply arrives in
        // onBooleanResult.
        paramMap.put("OPERATE", 103);
        BooleanOperationTask delete = new BooleanOperationTask<>(
                this);
        String params = oldItem.getId();
        paramMap.put("obj", params);
        delete.execute(new Map[] {paramMap});
    }

    @Override
    public void onDataSaved() {
        // The cache is written only for a year view of the current year loaded with loadMode 0. It
        // is stamped with the current date, which bindListeners checks before reading the cache.
        if (viewMode == 3 && loadMode == 0
                && yearTime.getYear() == DateTimeUtil.getYear(today)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bloodSugerChart",
                    HealthJsonCodec.bloodSugarListToJson(items));
            editor.putString("bloodSugerChartDate",
                    DateTimeUtil.getCurrentDate());
            editor.commit();
        }
    }

    @Override
    protected void nomal() {
        if (items.size() > 0) {
            refreshDateLabel(items.get(0).getCreateTime());
        } else {
            refreshDateLabel(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because the contentView calls below depend on it; 3 is the same
        // type value used elsewhere in this class.
        super.initView(savedInstanceState, 3);

        setGuideImageRes(R.drawable.guid_pres);
        titleResId = R.string.xuetangrecord;
        viewMode = 3;
        contentView.setChartName(R.string.xuetangtrend);
        contentView.setChartLegendText(R.string.xuetangvalue);
        contentView.setChartYUnit(R.string.unitBS);
        contentView.setRecordText(R.string.xuetangrecord);
        contentView.setStatsText1(R.string.xuetangvalue, columnParams1);
        contentView.setStatsText2(R.string.xuetangState);
        contentView.setStatsText3(R.string.xuetangName);
        contentView.setStatsText4(R.string.time);

        // Runs last, after viewMode is set to 3, so the first load or cache read uses year view.
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // showGuideOnce is given the preference key "isGuidXueya".
        showGuideOnce("isGuidXueya");
    }

    @Override
    protected void share() {
        // The icon is disabled before the screenshot is taken and the share starts; a
        // BloodSugarEnableRunnable is posted 3000 ms later.
        contentView.getShareIcon().setEnabled(false);
        Bitmap bitmap = ViewBitmapUtil
                .takeScreenshot(GeneBookBloodSugerActivity.this);
        String img = BitmapUtils.saveBitmap(
                "weightRank", bitmap);
        String text = buildShareText("血糖趋势");
        helper.share("HMS 血糖趋势", text, img);
        contentView.getShareIcon().postDelayed(
                new BloodSugarEnableRunnable(this), 3000L);
    }
}
