/*
 * Daily calorie balance screen. loadHealth shows the day's cached JSON at once through
 * updateHealth, then starts HealthCacheLoadTask with a flag saying whether the cache was hit.
 * updateHealth fills the texts, caches non-null results per day and moves the two markers by pixel
 * offsets scaled by calorieTarget and bmiMax, which HealthLayoutMeasureListener fills after
 * layout. moveDay shifts selectedDate and reloads. The popup menu leads to settings and to share,
 * which renders shareRoot under a banner into one image.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.task.ViewLayoutRunnable;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;

import java.util.Calendar;

import net.sf.json.JSONObject;

/**
 * 热量平衡：某一天的摄入热量与需要热量、BMI，各用一条指示条显示，可按天翻看和分享。
 * 数据来自 FoodService.getBaseMetabolic（HealthCacheLoadTask），每天的结果缓存在用户配置中。
 */
public class GeneBookDietHealthActivity extends GeneBookAbstrackActivity implements View.OnClickListener {

    /** 显示的日期 yyyy-MM-dd */
    String selectedDate = DateTimeUtil.getCurrentDate();
    /** diet_list_yestoday: like the other diet screens it moves one day forward, so it is disabled on today */
    ImageView prevDayButton;
    /** diet_list_next_day: moves one day back */
    ImageView nextDayButton;
    private TextView dateText;
    /** 摄入热量指示 */
    ImageView intakeIndicesView;
    /** BMI 指示 */
    ImageView bmiIndicesView;
    /** travel range of the intake marker in px, measured by HealthLayoutMeasureListener */
    int calorieTarget = 0;
    /** travel range of the BMI marker in px */
    int bmiMax = 0;
    private TextView intakeText;
    private TextView needText;
    private TextView bmiText;
    /** 无数据等提示，几秒后隐藏 */
    TextView tipText;
    private ImageView popButton;
    PopupWindow popupWindow;
    /** true while a share is being prepared */
    boolean sharing = false;
    private ShareHelper shareHelper;
    private SharedPreferences preferences;

    /**
     * BMI from the user's profile (weight in kg, height in cm); 0 when the height is unknown.
     */
    private double profileBmi() {
        SharedPreferences userPrefs = AppContext.getInstance().getUserPreferences();
        try {
            // Height is stored in cm and divided by 100, so 70 kg and 175 cm give 70 / 1.75² ≈
            // 22.9.
            double weight = Double.parseDouble(userPrefs.getString("user_weight", "0"));
            double height = Double.parseDouble(userPrefs.getString("user_high", "0")) / 100;
            return height > 0 ? weight / (height * height) : 0;
        } catch (NumberFormatException e) {
            // Non-numeric profile values give 0, which shows as "--".
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows one day's balance; null clears the values and shows a short "not recorded" tip. The
     * intake bar stands for twice the need, so meeting the need puts the marker in the middle; the
     * BMI bar runs from 10 to 40. Uses "haveTakeCal"/"needTakeCal" like the diet home, and the
     * profile's BMI when the result has no "bmi".
     */
    void updateHealth(JSONObject health) {
        String kcal = getString(R.string.kcal);
        double have = 0;
        double need = 0;
        double bmi = profileBmi();
        if (health == null) {
            intakeText.setText("--");
            needText.setText("--");
            tipText.setText(R.string.d_unrecorded);
            tipText.setVisibility(View.VISIBLE);
            tipText.postDelayed(new HealthHideViewRunnable(this), 3000);
        } else {
            have = health.optDouble("haveTakeCal", 0);
            need = health.optDouble("needTakeCal", 0);
            if (health.has("bmi")) {
                bmi = health.optDouble("bmi", bmi);
            }
            intakeText.setText(Math.round(have) + kcal);
            needText.setText(Math.round(need) + kcal);
            tipText.setVisibility(View.GONE);
            // Only non-null results are cached, one key per date; a cache hit is written back
            // unchanged.
            preferences.edit().putString("dietHealthCache_" + selectedDate, health.toString()).commit();
        }
        // One decimal place: 22.857 becomes round(228.57) = 229, shown as 22.9. A BMI of 0 shows
        // "--".
        bmiText.setText(bmi > 0 ? String.valueOf(Math.round(bmi * 10) / 10.0) : "--");

        // Offset = calorieTarget × have / (2 × need). With a 600 px bar, need 2000 and have 1500,
        // that is 600 / 4000 × 1500 = 225 px. With need 0 the marker stays at 0.
        int intakeLeft = need > 0 ? (int) (calorieTarget / (need * 2) * have) : 0;
        // Capped 10 px short of the end, so an intake above twice the need keeps the marker on the
        // bar.
        intakeLeft = Math.min(intakeLeft, calorieTarget - 10);
        // BMI is clamped to 10..40 and then scaled: with bmiMax 300 and BMI 22.9, 300 × 12.9 / 30
        // = 129 px.
        int bmiLeft = (int) (bmiMax * (Math.max(10, Math.min(40, bmi)) - 10) / 30);
        bmiLeft = Math.min(bmiLeft, bmiMax - 10);
        // The bars are measured after the first layout; the delay lets that happen first.
        intakeIndicesView.postDelayed(new ViewLayoutRunnable(intakeIndicesView, intakeLeft), 500);
        bmiIndicesView.postDelayed(new ViewLayoutRunnable(bmiIndicesView, bmiLeft), 500);
    }

    /**
     * Shows the cached result of the day at once, then loads it; the day buttons are enabled again
     * by HealthCacheLoadTask.
     */
    private void loadHealth() {
        dateText.setText(selectedDate);
        // Both day buttons stay disabled until the task re-enables them, so taps cannot start
        // overlapping loads.
        prevDayButton.setEnabled(false);
        nextDayButton.setEnabled(false);
        boolean hitCache = false;
        // The default "null" marks a missing entry, and an entry that fails to parse also counts
        // as a miss.
        String cache = preferences.getString("dietHealthCache_" + selectedDate, "null");
        if (!cache.equals("null")) {
            try {
                updateHealth(new JSONObject(cache));
                hitCache = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new HealthCacheLoadTask(this).execute(new Boolean[]{hitCache});
    }

    private void moveDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parseDate(selectedDate, "yyyy-MM-dd"));
        // Calendar.add carries over month and year ends, so the shift is always relative to the
        // day shown.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        selectedDate = DateUtil.formatDateDay(calendar.getTime());
        loadHealth();
    }

    private void showMenu() {
        // Built on first use and reused; measure(0, 0) gives the content's natural height for the
        // popup, while the width is fixed at 192 dp.
        if (popupWindow == null) {
            LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.genebook_diet_pop, null);
            content.setBackgroundColor(Color.parseColor("#2b2f35"));
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.findViewById(R.id.set).setOnClickListener(new HealthSetClickListener(this));
            content.findViewById(R.id.share).setOnClickListener(new HealthShareClickListener(this));
            popupWindow.setOutsideTouchable(true);
            content.measure(0, 0);
            popupWindow.setWidth(dpToPx(192));
            popupWindow.setHeight(content.getMeasuredHeight());
        }
        popupWindow.showAsDropDown(popButton, 0, 5);
    }

    /**
     * Shares the balance area as an image under the share banner. Further requests are ignored for
     * 5 s (HealthResetShareFlagRunnable clears the flag).
     */
    public void share() {
        sharing = true;
        View rootView = findViewById(R.id.shareRoot);
        // The drawing cache holds shareRoot's current pixels; it is destroyed after the share
        // call.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        ImageView shareTopView = new ImageView(this);
        shareTopView.setImageResource(R.drawable.weight_share_icon);
        shareTopView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 360×145 dp banner sits above the snapshot in one vertical container, which is rendered
        // into a single bitmap.
        container.addView(shareTopView, new ViewGroup.LayoutParams(dpToPx(360), dpToPx(145)));
        ImageView shareBottomView = new ImageView(this);
        shareBottomView.setImageBitmap(rootView.getDrawingCache());
        shareBottomView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(shareBottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = ViewBitmapUtil.toBitmap(container);
        String path = BitmapUtils.saveBitmap("dietHealth", bitmap);
        shareHelper.share("分享", "Genebook HMS 热量平衡", path);
        // The bitmap is recycled once saved; the share is given only the file path.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        rootView.destroyDrawingCache();
        rootView.postDelayed(new HealthResetShareFlagRunnable(this), 5000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back(null);
                break;
            case R.id.popBtton:
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showMenu();
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.diet_list_yestoday:
                moveDay(1);
                break;
            case R.id.diet_list_next_day:
                moveDay(-1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_diet_health);
        preferences = AppContext.getInstance().getUserPreferences();
        prevDayButton = (ImageView) findViewById(R.id.diet_list_yestoday);
        nextDayButton = (ImageView) findViewById(R.id.diet_list_next_day);
        dateText = (TextView) findViewById(R.id.diet_list_head);
        intakeIndicesView = (ImageView) findViewById(R.id.intakeIndices);
        bmiIndicesView = (ImageView) findViewById(R.id.bmiIndices);
        intakeText = (TextView) findViewById(R.id.intake);
        needText = (TextView) findViewById(R.id.needIntake);
        bmiText = (TextView) findViewById(R.id.bmi);
        tipText = (TextView) findViewById(R.id.tip);
        popButton = (ImageView) findViewById(R.id.popBtton);

        findViewById(R.id.back).setOnClickListener(this);
        popButton.setOnClickListener(this);
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        // Registered before loadHealth so calorieTarget and bmiMax can be measured on the first
        // layout pass.
        intakeIndicesView.getViewTreeObserver().addOnGlobalLayoutListener(new HealthLayoutMeasureListener(this));

        shareHelper = new ShareHelper(this);
        // ShareSDK is started here and stopped in onDestroy, where any pending share is also
        // cancelled.
        ShareSDK.initSDK(this);
        loadHealth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the popup does not stay up over a hidden screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.cancelShare();
        ShareSDK.stopSDK(this);
    }
}
