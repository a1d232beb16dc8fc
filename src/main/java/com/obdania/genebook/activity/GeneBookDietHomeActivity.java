/*
 * Runs the diet home screen: two calorie dials (exercise and food), a water-intake gauge, balance
 * and nutrient flags per meal, a hint for the current meal period, and a countdown to the next
 * drink reminder. onCreate binds the views and calls restoreCachedData, which replays values
 * cached in the shared preferences when they were saved for selectedDate and otherwise clears
 * them. onResume starts HomeDietDataLoadTask once per instance and refreshes the reminder
 * countdown on every resume. The package-private show methods and updateWaterIntake draw fresh
 * results and write them back to the same preferences, so the next launch can redraw without
 * waiting for a load. Dial offsets are scaled by dialSize, and they are only cached once dialSize
 * is above zero.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.task.ViewLayoutRunnable;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.GeneBookIndicesView;
import com.obdania.genebook.service2.BaseService;

import java.util.Calendar;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Works alongside helper listener and task classes that are built with this activity.
 * selectedDate, back and dpToPx are not declared here, so they are inherited from
 * GeneBookDataShowActivity.
 */
public class GeneBookDietHomeActivity extends GeneBookDataShowActivity implements View.OnClickListener {

    /**
     * Request code for the drink screen. onActivityResult matches it to read back the new local
     * intake.
     */
    public static final int REQUEST_DRINK_WATER = 1;
    private TextView nextWaterText;
    private LinearLayout waterPlanLayout;
    private TextView sportAppropriateText;
    private TextView useFoodMinText;
    private TextView useFoodMaxText;
    private TextView timeText;
    private TextView timeTipsText;
    ImageView sportIndicesImage;
    private ImageView foodIndicesImage;
    private GeneBookIndicesView waterIndices;
    private ImageView popButton;
    private ImageView timeIcon;
    PopupWindow popupWindow;
    /**
     * Three extra popup slots. This class only dismisses whichever ones are showing, in onPause
     * and before the time axis opens.
     */
    PopupWindow popupWindows[] = new PopupWindow[3];
    private TextView breakfastText;
    private TextView lunchText;
    private TextView dinnerText;
    private TextView carbohydrateText;
    private TextView proteinText;
    private TextView fatText;
    /**
     * Water drunk so far, cached under "localIntake". waterIntake is the daily target and defaults
     * to 1600 when nothing is stored.
     */
    private int localIntake = 0;
    private int waterIntake = 0;
    /**
     * needCalories and haveCalories drive the exercise dial. The three food values drive the food
     * dial.
     */
    private double needCalories = 0;
    private double haveCalories = 0;
    private double maxFoodCalories = 0;
    private double minFoodCalories = 0;
    private double foodCalories = 0;
    /**
     * Width in pixels that the dial markers move across. While it is 0, computed offsets are drawn
     * but never cached.
     */
    int dialSize = 0;
    boolean sharing = false;
    /**
     * Makes sure onResume starts the remote load only once for each activity instance.
     */
    boolean dataLoaded = false;
    // true while HomeDietDataLoadTask runs
    boolean loading = false;
    /**
     * Shared store for every cached value on this screen: intake, dial offsets, analysis JSON,
     * calorie JSON, meal wiki, reminder settings and the cache date.
     */
    SharedPreferences preferences;
    /**
     * Six slots in the time-axis layout. showTimeAxis indexes them by wiki position, so the wiki
     * can hold at most six entries.
     */
    private int[] timeViewIds = { R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.time5, R.id.time6 };
    private int[] timeTipIds = { R.id.timeTip1, R.id.timeTip2, R.id.timeTip3, R.id.timeTip4, R.id.timeTip5, R.id.timeTip6 };
    private int[] axisLineIds = { R.id.axisLine1, R.id.axisLine2, R.id.axisLine3, R.id.axisLine4, R.id.axisLine5, R.id.axisLine6 };

    /**
     * Indexed by currentMealIndex, so currentMealIndex must stay within 0..5.
     */
    private int[] mealIconIds = { R.drawable.diet_zaoshang, R.drawable.diet_shangwu, R.drawable.diet_xiawu, R.drawable.diet_zhongwu,
            R.drawable.diet_wanshang, R.drawable.diet_shengye };
    /**
     * Position in the foodWiKi array of the entry for the current meal period. It keeps its
     * previous value (0 at first) when no entry matches.
     */
    private int currentMealIndex;
    private View.OnClickListener timeTipClickListener = new HomeKnowledgeClickListener(this);
    int nutrientLabelIds[] = { R.string.d_carbohydrate, R.string.d_protein, R.string.d_fat };

    private View.OnClickListener nutrientClickListener = new HomeTipPopupClickListener(this);

    private ShareHelper shareHelper;

    /**
     * Skips the gauge redraw and the preferences commit when neither value changed. Only
     * localIntake is persisted here; the target is read from preferences by the callers.
     */
    void updateWaterIntake(int localIntake, int waterIntake) {
        if (this.localIntake != localIntake || this.waterIntake != waterIntake) {
            this.localIntake = localIntake;
            this.waterIntake = waterIntake;
            waterIndices.setIntake(this.localIntake, this.waterIntake);
            preferences.edit().putInt("localIntake", this.localIntake).commit();
        }
    }

    /**
     * Colour comes from messageType and text from flag. optString gives an empty string for a
     * missing key, so unknown or missing values fall through to green and "appropriate". For
     * example, {"messageType":"runaway","flag":"toohigh"} gives red "too high" text. A null
     * message means nothing to report and also shows green "appropriate".
     */
    private void applyBalanceMessage(TextView textView, JSONObject message) {
        String text;
        int value;
        if (message == null) {
            text = getString(R.string.d_appropriate);
            value = getResources().getColor(R.color.dietGreen);
        } else {
            if (message.optString("messageType").equals("none")) {
                value = getResources().getColor(R.color.dietPieDefault);
            } else if (message.optString("messageType").equals("runaway")) {
                value = getResources().getColor(R.color.dietRed);
            } else if (message.optString("messageType").equals("deviation")) {
                value = getResources().getColor(R.color.dietOrange);
            } else {
                value = getResources().getColor(R.color.dietGreen);
            }

            if (message.optString("flag").equals("none")) {
                text = getString(R.string.d_unrecorded);
            } else if (message.optString("flag").equals("toohigh")) {
                text = getString(R.string.d_tooHign);
            } else if (message.optString("flag").equals("high")) {
                text = getString(R.string.d_high);
            } else if (message.optString("flag").equals("toolow")) {
                text = getString(R.string.d_tooLow);
            } else if (message.optString("flag").equals("low")) {
                text = getString(R.string.d_low);
            } else {
                text = getString(R.string.d_appropriate);
            }
        }
        textView.setText(text);
        textView.setTextColor(value);
    }

    /**
     * Works out which meal period contains the current time, then shows the matching wiki entry's
     * time and tip. Each d_homeTimes item must be "HH:mm~HH:mm" and line up with d_homeKeys. The
     * periods must cover every minute of the day, because no match leaves selectTime equal to the
     * array length.
     */
    void showMealTimes(JSONArray foodWiKi) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.clear(Calendar.SECOND);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String[] mealTimes = getResources().getStringArray(R.array.d_homeTimes);
        String[] mealKeys = getResources().getStringArray(R.array.d_homeKeys);
        // find the meal period ("HH:mm~HH:mm") that contains the current time
        int selectTime = 0;
        // The start minute is inclusive and the end minute exclusive. For "11:00~13:30", 13:29
        // matches, but 13:30 fails the third test and moves on to the next period.
        for (String time : mealTimes) {
            String[] arr = time.split("~");
            String[] start = arr[0].split(":");
            String[] end = arr[1].split(":");
            if (((hour <= Integer.valueOf(end[0])) && (hour >= Integer.valueOf(start[0])))
                    && !((hour == Integer.valueOf(start[0])) && (min < Integer.valueOf(start[1])))
                    && !((hour == Integer.valueOf(end[0])) && min >= Integer.valueOf(end[1]))) {
                break;
            }
            selectTime++;

        }

        // Scans the whole array, so if several entries share the key, the last one wins.
        for (int i = 0; i < foodWiKi.length(); i++) {
            JSONObject obj = foodWiKi.getJSONObject(i);
            if (obj.getString("wikiKey").equals(mealKeys[selectTime])) {
                // wikiValue is "time|tip"; both parts are required.
                String[] arr = obj.getString("wikiValue").split("\\|");
                timeText.setText(arr[0]);
                timeTipsText.setText(arr[1]);
                currentMealIndex = i;
            }
        }

        // The last wiki entry gets no tip listener. The tag carries the entry position for the
        // shared click listener.
        if (currentMealIndex != foodWiKi.length() - 1) {
            timeTipsText.setTag(currentMealIndex);
            timeTipsText.setOnClickListener(timeTipClickListener);
        }
        timeIcon.setImageResource(mealIconIds[currentMealIndex]);

    }

    /**
     * Places the exercise marker so that the needed calories sit at the middle of the dial:
     * leftSize = dialSize / (2 × need) × have. With dialSize 600, need 2000 and have 1000, the
     * result is 600 / 4000 × 1000 = 150.
     */
    void showCalorieIndices(JSONObject foodCalorieResult) {
        int leftSize = 0;
        String kcal = getString(R.string.kcal);
        // optDouble returns NaN for a missing key. Math.round(NaN) is 0, and casting NaN to int
        // also gives 0.
        haveCalories = foodCalorieResult.optDouble("haveTakeCal");
        needCalories = foodCalorieResult.optDouble("needTakeCal");
        sportAppropriateText.setText(Math.round(needCalories) + kcal);
        // With no stated need, the marker is pinned 10 px short of the right end.
        if (needCalories == 0) {
            leftSize = dialSize - 10;
        } else {
            leftSize = (int) ((dialSize / (needCalories * 2)) * haveCalories);
        }
        // Intake above twice the need would overshoot the dial, so it is clamped 10 px short of
        // the end.
        if (leftSize > dialSize) {
            leftSize = dialSize - 10;
        }
        sportIndicesImage.post(new ViewLayoutRunnable(sportIndicesImage, leftSize));
        // Only offsets computed against a measured dial are cached.
        if (dialSize > 0)
            preferences.edit().putInt("sportLeft", leftSize).commit();
        foodCalories = foodCalorieResult.optDouble("foodCal");
        maxFoodCalories = foodCalorieResult.optDouble("maxFoodCal");
        minFoodCalories = foodCalorieResult.optDouble("minFoodCal");
        useFoodMinText.setText(Math.round(minFoodCalories) + kcal);
        useFoodMaxText.setText((int) maxFoodCalories + kcal);
        // A scaled position needs a real range: both bounds non-zero and max above min. Otherwise
        // the marker goes to 0.
        if ((maxFoodCalories != 0) && (minFoodCalories != 0) && (maxFoodCalories > minFoodCalories)) {
            // the dial is split into thirds: below minimum, within range, above maximum
            float average = dialSize / (float) 3;
            if (foodCalories < minFoodCalories) {
                // Below the minimum, intake maps linearly onto the first third. With dialSize 600
                // (average 200), min 1500 and food 750, the result is 200 / 1500 × 750 = 100.
                leftSize = (int) ((average / minFoodCalories) * foodCalories);
            } else {
                if (foodCalories >= minFoodCalories && foodCalories < maxFoodCalories) {
                    // Within the range, intake maps onto the middle third. With min 1500, max 2500
                    // and food 2000, the result is 200 + 200 / 1000 × 500 = 300.
                    leftSize = (int) (average + ((average / (maxFoodCalories - minFoodCalories)) * (foodCalories - minFoodCalories)));
                } else {
                    double A = (average / (foodCalories - maxFoodCalories));
                    // Above the maximum, the marker sits at a fixed 2.5 thirds (500 on a 600 px
                    // dial), however far the intake exceeds the maximum.
                    leftSize = (int) (2.5 * average);
                }
            }
            if (leftSize > dialSize) {
                leftSize = dialSize - 10;
            }
        } else {
            leftSize = 0;
        }
        if (dialSize > 0)
            preferences.edit().putInt("foodLeft", leftSize).commit();
        foodIndicesImage.post(new ViewLayoutRunnable(foodIndicesImage, leftSize));
        // The raw result is cached so restoreCachedData can feed it back through this same method.
        preferences.edit().putString("dietHomeIntakeAndSport", foodCalorieResult.toString()).commit();
    }

    /**
     * Parses a reminder time field. A malformed value is logged and becomes 0, so "7:xx" is read
     * as 07:00.
     */
    private int onMessage(String key) {
        int value = 0;
        try {
            value = Integer.valueOf(key);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        return value;
    }

    /**
     * Unlike applyBalanceMessage there is no null branch, so the message must be present. Any flag
     * other than "high" or "low" shows green "appropriate".
     */
    private void applyNutrientMessage(TextView textView, JSONObject message) {
        String text;
        int value;
        if (message.optString("flag").equals("high")) {
            text = getString(R.string.d_over);
            value = getResources().getColor(R.color.dietRed);
        } else if (message.optString("flag").equals("low")) {
            text = getString(R.string.d_less);
            value = getResources().getColor(R.color.dietOrange);
        } else {
            text = getString(R.string.d_appropriate);
            value = getResources().getColor(R.color.dietGreen);
        }
        textView.setText(text);
        textView.setTextColor(value);
    }

    /**
     * Requires both mealBalance and mealNutriment objects. Missing per-meal balance messages come
     * back null and show as appropriate.
     */
    void showAnalysis(JSONObject dietAnalysis) {
        JSONObject nutriment = dietAnalysis.optJSONObject("mealNutriment");
        JSONObject balance = dietAnalysis.optJSONObject("mealBalance");
        JSONObject zao = balance.optJSONObject("zaoMessage");
        applyBalanceMessage(breakfastText, zao);
        JSONObject zhong = balance.optJSONObject("zhongMessage");
        applyBalanceMessage(lunchText, zhong);
        JSONObject wan = balance.optJSONObject("wanMessage");
        applyBalanceMessage(dinnerText, wan);
        applyNutrientMessage(carbohydrateText, nutriment.optJSONObject("choMessage"));
        applyNutrientMessage(proteinText, nutriment.optJSONObject("proteinMessage"));
        applyNutrientMessage(fatText, nutriment.optJSONObject("fatMessage"));
    }

    /**
     * The popup is built once and reused on later clicks. measure(0, 0) measures with unspecified
     * constraints so the content's natural height can be read. The fixed 192 dp width replaces the
     * MATCH_PARENT given to the constructor.
     */
    private void showDietPopup() {
        if (popupWindow == null) {
            LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.genebook_diet_pop, null);
            content.setBackgroundColor(Color.parseColor("#2b2f35"));
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = content.findViewById(R.id.set);
            view.setOnClickListener(new HomeSetClickListener(this));
            content.findViewById(R.id.share).setOnClickListener(new HomeShareClickListener(this));

            popupWindow.setOutsideTouchable(false);

            content.measure(0, 0);
            popupWindow.setWidth(dpToPx(192));
            popupWindow.setHeight(content.getMeasuredHeight());
        }

        // Shown 5 px below the menu button.
        popupWindow.showAsDropDown(popButton, 0, 5);

    }

    /**
     * Shows the time left until the next drink reminder, or shows the plan entry when reminders
     * are off, unset or unparsable. notifyTimes is a space-separated list of "HH:mm" values in
     * ascending order. For example, "08:00 12:00 18:00" at 13:10 gives 18:00 as item 3, due in 4 h
     * 50 min. After 18:00 it gives 08:00 tomorrow as item 1.
     */
    private void refreshDrinkNotify() {
        boolean switchOpen = preferences.getBoolean("notify", false);
        if (switchOpen) {
            // The literal string "null" marks an unset value here and in the other preference
            // reads.
            String times = preferences.getString("notifyTimes", "null");
            if (!times.equals("null")) {
                String[] items = times.split(" ");
                try {
                    Calendar current = Calendar.getInstance();
                    current.setTimeInMillis(System.currentTimeMillis());
                    Calendar next = Calendar.getInstance();
                    // Only the hour and minute are changed later, so next keeps the current
                    // seconds and the difference stays a whole number of minutes.
                    next.setTimeInMillis(System.currentTimeMillis());
                    int index = 0;
                    int itemIndex = 0;
                    String nextItem = "";
                    for (String item : items) {
                        nextItem = item;
                        index++;
                        String[] arr = item.split(":");
                        next.set(Calendar.HOUR_OF_DAY, onMessage(arr[0]));
                        next.set(Calendar.MINUTE, onMessage(arr[1]));
                        // The first reminder strictly after now wins. A reminder at the exact
                        // current minute is treated as already past.
                        if (next.after(current)) {
                            itemIndex = 1;
                            break;
                        }

                    }
                    // no reminder left today: the next one is the first reminder tomorrow
                    if (itemIndex == 0) {
                        nextItem = items[0];
                        index = 1;
                        String[] arr = nextItem.split(":");
                        next.add(Calendar.DAY_OF_MONTH, 1);
                        next.set(Calendar.HOUR_OF_DAY, onMessage(arr[0]));
                        next.set(Calendar.MINUTE, onMessage(arr[1]));
                    }
                    // The gap is converted to seconds, then split into whole hours and leftover
                    // minutes.
                    long time = (next.getTimeInMillis() - current.getTimeInMillis()) / 1000;
                    long hour = time / 3600;
                    long min = (time - (hour * 3600)) / 60;
                    // Format arguments: the reminder's time string, its 1-based position in the
                    // list, and the hours and minutes left.
                    nextWaterText.setText(String.format(getString(R.string.d_drinkNotify), nextItem, index, hour, min));
                    nextWaterText.setVisibility(View.VISIBLE);
                    waterPlanLayout.setVisibility(View.GONE);
                } catch (NumberFormatException exception) {
                    nextWaterText.setVisibility(View.GONE);
                    waterPlanLayout.setVisibility(View.VISIBLE);
                }
            } else {
                nextWaterText.setVisibility(View.GONE);
                waterPlanLayout.setVisibility(View.VISIBLE);
            }
        } else {
            nextWaterText.setVisibility(View.GONE);
            waterPlanLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overlays a full meal timeline on the FrameLayout that holds foodRoot. The current meal is
     * drawn red, earlier meals gray and later meals green. Nothing happens if that parent is not a
     * FrameLayout or the cached wiki is empty. Each call inflates and adds a new overlay.
     */
    private void showTimeAxis() {
        View foodRoot = getWindow().getDecorView().findViewById(R.id.foodRoot);
        ViewParent parent = foodRoot.getParent();
        if (parent instanceof FrameLayout) {
            JSONArray foodWiKi = new JSONArray(preferences.getString("foodWiKi", "[]"));
            if (foodWiKi.length() >= 1) {
                View timeAxis = LayoutInflater.from(this).inflate(R.layout.genebook_diet_time_axis, null);
                // The close button gets the parent and this overlay so that it can act on this
                // particular overlay.
                timeAxis.findViewById(R.id.closeTimeAxis).setOnClickListener(
                        new HomeRemoveViewClickListener(this, parent, timeAxis));
                int itemCount = foodWiKi.length();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject obj = foodWiKi.getJSONObject(i);
                    String[] selectItems = obj.getString("wikiValue").split("\\|");
                    // Slot ids are indexed by wiki position, so a seventh entry would run past the
                    // six-element arrays.
                    TextView timeView = (TextView) timeAxis.findViewById(timeViewIds[i]);
                    TextView timeTipView = (TextView) timeAxis.findViewById(timeTipIds[i]);
                    ImageView lineView = (ImageView) timeAxis.findViewById(axisLineIds[i]);
                    timeView.setText(selectItems[0]);
                    timeTipView.setText(selectItems[1]);
                    if (i != itemCount - 1) {
                        timeTipView.setTag(i);
                        timeTipView.setOnClickListener(timeTipClickListener);
                    }

                    if (currentMealIndex == i) {
                        timeTipView.setTextColor(Color.RED);
                        timeView.setTextColor(Color.RED);
                        lineView.setImageResource(R.drawable.diet_axis_redl);
                        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.diet_axis_red, 0);
                    } else {
                        if (currentMealIndex > i) {
                            lineView.setImageResource(R.drawable.diet_axis_grayl);
                            timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.diet_axis_gray, 0);
                        } else {
                            lineView.setImageResource(R.drawable.diet_axis_greenl);
                            timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.diet_axis_green, 0);

                        }
                    }
                }
                ((FrameLayout) parent).addView(timeAxis);
            }
        }

    }

    /**
     * Starts the wiki loader first, then replays cached dial offsets, gauge, analysis and calorie
     * data only if the cache date equals selectedDate. The dial offsets are posted with a 500 ms
     * delay. Any parse error is caught and logged, and it also skips the meal-time hint at the
     * end.
     */
    private void restoreCachedData() {
        new HomeWikiLoadTask(this).execute(new Void[0]);
        // The daily target defaults to 1600 when nothing is stored.
        waterIntake = preferences.getInt("waterIntake", 1600);
        String date = preferences.getString("dietHomeCacheDate", "null");
        try {
            if (!date.equals("null") && date.equals(selectedDate)) {
                localIntake = preferences.getInt("localIntake", 0);
                sportIndicesImage.postDelayed(new ViewLayoutRunnable(sportIndicesImage, preferences.getInt("sportLeft", 0)), 500);
                foodIndicesImage.postDelayed(new ViewLayoutRunnable(foodIndicesImage, preferences.getInt("foodLeft", 0)), 500);
                waterIndices.setIntake(localIntake, waterIntake);
                String analysisString = preferences.getString("dietHomeAnalys", "null");
                if (!analysisString.equals("null")) {
                    JSONObject dietAnalysis = new JSONObject(analysisString);
                    showAnalysis(dietAnalysis);
                }
                String intakeAndSport = preferences.getString("dietHomeIntakeAndSport", "null");
                if (!intakeAndSport.equals("null")) {
                    JSONObject interakeAndSport = new JSONObject(intakeAndSport);
                    showCalorieIndices(interakeAndSport);
                }
            } else {
                // A stale or missing cache date clears the day's values and shows an empty gauge
                // against the target.
                clearCachedData();
                waterIndices.setIntake(0, waterIntake);
            }
            // Reads whichever wiki is in preferences right now, which may be the one from a
            // previous run.
            JSONArray foodWiKi = new JSONArray(preferences.getString("foodWiKi", "[]"));
            showMealTimes(foodWiKi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves sportLeft, foodLeft and the cache date in place; restoreCachedData only reads the
     * dial offsets when that date matches.
     */
    private void clearCachedData() {
        preferences.edit().remove("localIntake").remove("waterLeft").remove("waterHide").remove("dietHomeAnalys")
                .remove("dietHomeIntakeAndSport").commit();

    }

    /**
     * Only a successful drink-screen result updates the gauge. The target is read again from
     * preferences rather than taken from the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DRINK_WATER:
                    int local = data.getIntExtra("localIntake", 0);
                    int waterIntake = preferences.getInt("waterIntake", 1600);
                    updateWaterIntake(local, waterIntake);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                back(null);
                break;
            // The menu button toggles the popup, creating it on first use.
            case R.id.popBtton:
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showDietPopup();
                } else {
                    popupWindow.dismiss();
                }

                break;
            case R.id.nextWater:
                intent = new Intent();
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setClass(this, GeneBookDietNotifyViewActivity.class);
                startActivity(intent);
                break;
            case R.id.waterPlan:
                // With reminders switched on, the user goes to the reminder settings; otherwise to
                // the drinking tips.
                boolean switchOpen = preferences.getBoolean("notify", false);
                if (switchOpen) {
                    intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setClass(this, GeneBookDietDrinkSetting.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setClass(this, GeneBookDietDrinkTips.class);
                    startActivity(intent);
                }
                break;
            case R.id.drinkWater:
                intent = new Intent();
                intent.setClass(this, GeneBookDietDrinkActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Started for a result so that the returned local intake reaches
                // updateWaterIntake.
                startActivityForResult(intent, REQUEST_DRINK_WATER);
                break;
            // Every popup is closed first so that none is left floating over the overlay.
            case R.id.openTimeAxis:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                // 关掉所有的popup
                for (PopupWindow popup : popupWindows) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }

                showTimeAxis();
                break;
            case R.id.addDiet:
                intent = new Intent();
                intent.setClass(this, GeneBookDietActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                break;
            case R.id.food:
                intent = new Intent();
                intent.setClass(this, GeneBookDietFoodStorageActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                break;
            case R.id.deitBalance:
                intent = new Intent();
                intent.setClass(this, GeneBookDietAnalysisActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                break;
            case R.id.caloriesBalance:
                intent = new Intent();
                intent.setClass(this, GeneBookDietHealthActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                break;
        }
    }

    /**
     * preferences must be assigned before restoreCachedData, which reads it throughout. The layout
     * listener is registered before the restore so the views can be measured once layout runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_diet);
        preferences = AppContext.getInstance().getDrinkPreferences();
        nextWaterText = (TextView) findViewById(R.id.nextWater);
        waterPlanLayout = (LinearLayout) findViewById(R.id.waterPlan);
        sportAppropriateText = (TextView) findViewById(R.id.sportAppropriate);
        useFoodMinText = (TextView) findViewById(R.id.useFoodMin);
        useFoodMaxText = (TextView) findViewById(R.id.useFoodMax);
        timeText = (TextView) findViewById(R.id.time);
        timeTipsText = (TextView) findViewById(R.id.timeTips);
        sportIndicesImage = (ImageView) findViewById(R.id.sportIndices);
        foodIndicesImage = (ImageView) findViewById(R.id.foodIndices);
        waterIndices = (GeneBookIndicesView) findViewById(R.id.water);
        breakfastText = (TextView) findViewById(R.id.breakfast);
        lunchText = (TextView) findViewById(R.id.lunch);
        dinnerText = (TextView) findViewById(R.id.dinner);
        carbohydrateText = (TextView) findViewById(R.id.carbohydrate);
        proteinText = (TextView) findViewById(R.id.portein);
        fatText = (TextView) findViewById(R.id.fat);
        popButton = (ImageView) findViewById(R.id.popBtton);
        timeIcon = (ImageView) findViewById(R.id.timeIcon);

        findViewById(R.id.back).setOnClickListener(this);
        popButton.setOnClickListener(this);
        nextWaterText.setOnClickListener(this);
        waterPlanLayout.setOnClickListener(this);
        findViewById(R.id.drinkWater).setOnClickListener(this);
        findViewById(R.id.openTimeAxis).setOnClickListener(this);
        findViewById(R.id.addDiet).setOnClickListener(this);
        findViewById(R.id.food).setOnClickListener(this);
        findViewById(R.id.deitBalance).setOnClickListener(this);
        findViewById(R.id.caloriesBalance).setOnClickListener(this);
        // The carbohydrate, protein and fat rows share one popup listener.
        findViewById(R.id.fatLayout).setOnClickListener(nutrientClickListener);
        findViewById(R.id.carbohydrateLayout).setOnClickListener(nutrientClickListener);

        findViewById(R.id.porteinLayout).setOnClickListener(nutrientClickListener);

        waterIndices.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutMeasureListener(this));
        restoreCachedData();
        shareHelper = new ShareHelper(this);
        ShareSDK.initSDK(this);
    }

    /**
     * Cancels any share in progress before the sharing SDK is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.cancelShare();
        ShareSDK.stopSDK(this);
    }

    /**
     * Closes every popup that is showing so that none stays attached while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // 关掉所有的popup
        for (PopupWindow popup : popupWindows) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }

    }

    /**
     * Starts the remote load only on the first resume. The reminder countdown is recomputed on
     * every resume because time has passed and the settings may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            loading = true;
            // Passes the selected date and the current customer id; the customer id must be set at
            // this point.
            new HomeDietDataLoadTask(this).execute(new String[]{selectedDate, BaseService.customerIdParam.getValue().toString()});
        }
        refreshDrinkNotify();
    }

    /**
     * Touches that reach the activity close the menu popup, since the popup itself ignores outside
     * touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Builds a share image: the banner on top, sized at 360 × 145 dp, and a snapshot of shareRoot
     * below it. It renders the two into a bitmap, saves it under "dietHome", and passes the file
     * path to shareHelper with the title "Share" and a healthy-diet caption. The combined bitmap
     * is recycled after the share call and the drawing cache is released at the end.
     */
    public void share() {
        sharing=true;
        View rootView = findViewById(R.id.shareRoot);

        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap cacheBitmap = rootView.getDrawingCache();
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        ImageView shareTopView = new ImageView(this);
        shareTopView.setImageResource(R.drawable.weight_share_icon);
        shareTopView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(shareTopView, new ViewGroup.LayoutParams(dpToPx(360), dpToPx(145)));
        ImageView shareBottomView = new ImageView(this);
        shareBottomView.setImageBitmap(cacheBitmap);
        shareBottomView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(shareBottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap= ViewBitmapUtil.toBitmap(container);
        String path=BitmapUtils.saveBitmap("dietHome", bitmap);
        shareHelper.share("分享","Genebook HMS 健康饮食",path);
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        sharing=false;
        rootView.destroyDrawingCache();
    }

}
