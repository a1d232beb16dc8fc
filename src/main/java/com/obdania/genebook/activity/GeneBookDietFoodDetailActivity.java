/*
 * Shows the detail page for one food, identified by the "foodId" intent extra. On create it builds
 * two FlowLayouts, binds any JSON cached in preferences under that id, and then always starts
 * FoodDetailLoadTask. bindFoodData fills the calorie texts, the per-sport minutes and two tag maps
 * (nutrition and group). Each map feeds a single summary row clipped to the screen width, and the
 * full list opens in a dialog on demand. The favorite state is toggled only locally in flagLoaded;
 * back() compares it with the JSON's FAVORITE_FLAG and calls toggleFavorite only when they differ.
 * onCreate must fill tagFlowLayouts and set tagLayoutParams before loadFoodDetail, because
 * bindFoodData indexes layouts 0 and 1.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.FlowLayout;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.json.JSONObject;

public class GeneBookDietFoodDetailActivity extends GeneBookFoodBaseActivity implements OnClickListener {
    /**
     * Stores the raw JSON text under the food id key so loadFoodDetail can bind it before the
     * network load finishes; commit() writes synchronously.
     */
    final void cacheFood(String str) {
        preferences.edit().putString(foodId, str).commit();
    }

    void bindFoodData(JSONObject data) {
        bindFood(data);
        // A non-null "favor" extra takes precedence over the JSON flag. Boolean.valueOf is true
        // only for "true" in any case, so any other text counts as not favorite.
        if (favorFlag != null) {
            if (Boolean.valueOf(favorFlag).booleanValue()) {
                favorButton.setImageResource(R.drawable.fav_full);
                flagLoaded = true;
            } else {
                flagLoaded = false;
                favorButton.setImageResource(R.drawable.fav_null);
            }
        } else if (data.optString("FAVORITE_FLAG").equals("null") || data.optString("FAVORITE_FLAG").equals("")) {
            flagLoaded = false;
            favorButton.setImageResource(R.drawable.fav_null);
        } else {
            favorButton.setImageResource(R.drawable.fav_full);
            flagLoaded = true;
        }
        // Example: with screenWidth 720 and paddings of 20 and 20, the tag rows may use 680 px.
        maxTagWidth = AppContext.screenWidth - nutritionMarkLayout.getPaddingLeft() - nutritionMarkLayout.getPaddingRight();
        String optString = data.optString("NUTRITION_TAG");
        nutritionTags.clear();
        if (!optString.equals("null")) {
            String[] split = optString.split(",");
            for (int i2 = 0; i2 < split.length; i2++) {
                // Tag text is the map key, so a repeated tag collapses into one entry.
                // ConcurrentHashMap iteration does not follow the order in the string.
                nutritionTags.put(split[i2], "NA" + i2);
            }
            // The full-list FlowLayout is cleared only when its child count differs from the new
            // tag count, which makes more(0) rebuild it. With an equal count the old views are
            // kept.
            if (nutritionTags.size() != ((FlowLayout) tagFlowLayouts.get(0)).getChildCount()) {
                ((FlowLayout) tagFlowLayouts.get(0)).removeAllViews();
            }
            nutritionMarkLayout.removeAllViews();
            int i = 0;
            for (Entry entry : nutritionTags.entrySet()) {
                TextView createTagView = createTagView((String) entry.getKey());
                createTagView.setBackgroundResource(R.drawable.diet_mark_green);
                createTagView.setLayoutParams(tagLayoutParams);
                // Running width adds the left margin plus the tag's measured width. Example:
                // margin 17 with tags 60 and 80 wide gives 77, then 174. The first tag that pushes
                // the total past maxTagWidth ends the row.
                i = (tagLayoutParams.leftMargin + i) + createTagView.getMeasuredWidth();
                if (i <= maxTagWidth) {
                    nutritionMarkLayout.addView(createTagView);
                } else {
                    break;
                }
            }
        }
        // Group tags come from two sources: GROUP_TAG entries get "NA"+index values, and customer
        // tags are added after them.
        groupTags.clear();
        if (!data.optString("GROUP_TAG").equals("null")) {
            String[] split = data.optString("GROUP_TAG").split(",");
            for (int i2 = 0; i2 < split.length; i2++) {
                groupTags.put(split[i2], "NA" + i2);
            }
        }
        if (!data.optString("foodTagForCustomer").equals("")) {
            String[] split2 = data.optString("foodTagForCustomer").split(",");
            for (String split3 : split2) {
                // Each customer entry is split on "_": the part after it becomes the key (the
                // shown text), and the part before it becomes the value.
                String[] split4 = split3.split("_");
                groupTags.put(split4[1], split4[0]);
            }
        }
        // As with the nutrition list, a changed count clears the dialog's FlowLayout so more(1)
        // repopulates it from groupTags.
        if (groupTags.size() != ((FlowLayout) tagFlowLayouts.get(1)).getChildCount()) {
            ((FlowLayout) tagFlowLayouts.get(1)).removeAllViews();
        }
        refreshGroupTags();
        double optDouble = data.optDouble("CALORIES");
        // Example: CALORIES 100 shows "400" in kjText and "100" in kcalText.
        kjText.setText(new StringBuilder(String.valueOf(Math.round(4.0f * ((float) optDouble)))).toString());
        kcalText.setText(String.valueOf(Math.round((float) optDouble)));
        // minutes of each sport needed to burn the food's calories
        sportMinutes[0] = Math.round(((float) optDouble) / 2.8f);
        // Example for 100 calories: index 0 gives round(35.71)=36 and index 1 gives
        // round(12.79)=13.
        sportMinutes[1] = Math.round(((float) optDouble) / 7.8166666f);
        sportMinutes[2] = Math.round(((float) optDouble) / 5.5833335f);
        sportMinutes[3] = Math.round(((float) optDouble) / 7.8166666f);
        sportMinutes[4] = Math.round(((float) optDouble) / 8.483334f);
        // sportIndex starts at 0, so the first display uses sportMinutes[0] until
        // sportClickListener changes it.
        sportTimeText.setText(String.format(getString(R.string.d_minute), new Object[]{Integer.valueOf(sportMinutes[sportIndex])}));
    }

    /**
     * Returns RESULT_OK (-1) with the food id and the current favorite state when data was bound,
     * and RESULT_CANCELED otherwise.
     */
    private void back() {
        boolean z = false;
        if (foodJson != null) {
            Intent intent = new Intent();
            intent.putExtra("foodId", foodId);
            intent.putExtra("favor", flagLoaded);
            setResult(-1, intent);
            // The flag loaded with the JSON uses the same empty-or-"null" rule as bindFoodData.
            // The server toggle runs only when the user's final choice differs from it, so
            // toggling twice sends nothing.
            if (!foodJson.optString("FAVORITE_FLAG").equals("") && !foodJson.optString("FAVORITE_FLAG").equals("null")) {
                z = true;
            }
            if (flagLoaded != z) {
                toggleFavorite(flagLoaded, foodId);
            }
        } else {
            setResult(0);
        }
        super.back(null);
    }

    /**
     * Tags use pixel-unit text size (unit 0), centered gravity (17) and wrap-content size. Each
     * tag has the shared long-click listener.
     */
    private TextView createTagView(String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.thirdTextSize));
        textView.setGravity(17);
        textView.setPadding(7, 1, 7, 1);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setLayoutParams(new LayoutParams(-2, -2));
        // Measuring with unspecified specs gives getMeasuredWidth a value before layout, and the
        // row-width sums depend on it.
        textView.measure(0, 0);
        textView.setOnLongClickListener(tagLongClickListener);
        return textView;
    }

    private void dismissSportPopup() {
        if (sportPopup != null && sportPopup.isShowing()) {
            sportPopup.dismiss();
        }
    }

    /**
     * The dialog is built once and reused. Touches outside it do not cancel it, so only the two
     * buttons close it.
     */
    private void showAddMarkDialog() {
        if (addMarkDialog == null) {
            addMarkDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.genebook_diet_add_mark, null);
            addMarkDialog.setContentView(view);
            view.findViewById(R.id.negative).setOnClickListener(new DismissPopupListener(this));
            view.findViewById(R.id.positive).setOnClickListener(new AddMarkClickListener(this, view));
            addMarkDialog.setCanceledOnTouchOutside(false);
        }
        addMarkDialog.show();
    }

    /**
     * The popup is built once. Each of the four icons carries a tag from 1 to 4, which
     * sportClickListener reads.
     */
    private void toggleSportPopup() {
        if (sportPopup == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.genebook_diet_sportpopup, null);
            sportPopup = new PopupWindow(inflate, -2, -2);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.sport1);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.sport2);
            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.sport3);
            ImageView imageView4 = (ImageView) inflate.findViewById(R.id.sport4);
            imageView.setTag(Integer.valueOf(1));
            imageView.setOnClickListener(sportClickListener);
            imageView2.setTag(Integer.valueOf(2));
            imageView2.setOnClickListener(sportClickListener);
            imageView3.setTag(Integer.valueOf(3));
            imageView3.setOnClickListener(sportClickListener);
            imageView4.setTag(Integer.valueOf(4));
            imageView4.setOnClickListener(sportClickListener);
            sportPopup.setOutsideTouchable(false);
            // The popup content is measured up front so the window can take its exact size and the
            // centering offset can be computed.
            inflate.measure(0, 0);
            sportPopup.setWidth(inflate.getMeasuredWidth());
            sportPopup.setHeight(inflate.getMeasuredHeight());
            // Centers the popup under sportIcon. Example: a popup 300 wide and an icon 40 wide
            // give an offset of 130, so the popup is shown 130 px to the left and 10 px below.
            sportPopupXOffset = inflate.getMeasuredWidth() / 2 - sportIcon.getMeasuredWidth() / 2;
        }
        if (sportPopup.isShowing()) {
            sportPopup.dismiss();
        } else {
            sportPopup.showAsDropDown(sportIcon, -sportPopupXOffset, 10);
        }
    }

    /**
     * Starts FoodMarkUpdateTask with the food id and tag text, then updates the views straight
     * away.
     */
    void addTagView(String str) {
        new FoodMarkUpdateTask(this).execute(new String[]{foodId, str});
        LayoutParams layoutParams;
        TextView createTagView;
        // maxTagWidth is 0 until bindFoodData runs, so the summary row is skipped until then. A
        // tag is added there only if the total still fits.
        if (maxTagWidth > groupTagWidth) {
            createTagView = createTagView(str);
            createTagView.setBackgroundResource(R.drawable.diet_mark_blue);
            layoutParams = new LayoutParams(-2, -2);
            layoutParams.setMargins(17, 0, 0, 0);
            createTagView.setLayoutParams(layoutParams);
            createTagView.setMaxLines(1);
            groupTagWidth += createTagView.getMeasuredWidth();
            if (groupTagWidth <= maxTagWidth) {
                groupMarkLayout.addView(createTagView);
            }
        }
        // The dialog list gets the tag only if it was already built. An empty list is left for
        // more(1) to build.
        if (((FlowLayout) tagFlowLayouts.get(1)).getChildCount() > 0) {
            createTagView = createTagView(str);
            createTagView.setBackgroundResource(R.drawable.diet_mark_blue);
            ((FlowLayout) tagFlowLayouts.get(1)).addView(createTagView);
        }
    }

    /**
     * Rebuilds the group summary row from groupTags, resetting the running width so the fit check
     * starts from zero.
     */
    final void refreshGroupTags() {
        groupMarkLayout.removeAllViews();
        TextView createTagView;
        if (groupTags.size() > 0) {
            groupTagWidth = 0;
            for (Entry key : groupTags.entrySet()) {
                createTagView = createTagView((String) key.getKey());
                createTagView.setBackgroundResource(R.drawable.diet_mark_blue);
                createTagView.setLayoutParams(tagLayoutParams);
                groupTagWidth += tagLayoutParams.leftMargin + createTagView.getMeasuredWidth();
                if (groupTagWidth <= maxTagWidth) {
                    groupMarkLayout.addView(createTagView);
                } else {
                    // Stops at the first tag that does not fit. groupTagWidth then holds a total
                    // above maxTagWidth, which blocks later additions in addTagView.
                    return;
                }
            }
        }
    }

    /**
     * The default "null" means nothing is cached. A parse failure is printed and leaves foodJson
     * unchanged.
     */
    private void loadFoodDetail() {
        String string = preferences.getString(foodId, "null");
        if (!string.equals("null")) {
            try {
                foodJson = new JSONObject(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (foodJson != null) {
                bindFoodData(foodJson);
            }
        }
        // Runs whether or not cached data was bound, so cached content appears first and the load
        // result can replace it.
        new FoodDetailLoadTask(this).execute(new String[]{foodId});
    }

    /**
     * Index 0 is the nutrition list and 1 is the group list. The dialog and its ScrollView are
     * created once and shared by both.
     */
    private void more(int i) {
        if (marksDialog == null) {
            marksDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.genebook_diet_marks, null);
            view.findViewById(R.id.negative).setOnClickListener(new DismissAlertListener(this));
            marksScrollView = (ScrollView) view.findViewById(R.id.marks);
            marksDialog.setContentView(view);
            marksDialog.setCanceledOnTouchOutside(true);
        }
        FlowLayout flowLayout = (FlowLayout) tagFlowLayouts.get(i);
        // The FlowLayout is filled only when it is empty, so later calls reuse the views already
        // built.
        if (flowLayout.getChildCount() < 1) {
            if (i == 0 && nutritionTags.size() > 0) {
                for (Entry key : nutritionTags.entrySet()) {
                    TextView createTagView = createTagView((String) key.getKey());
                    createTagView.setBackgroundResource(R.drawable.diet_mark_green);
                    flowLayout.addView(createTagView);
                }
            } else if (i == 1 && groupTags.size() > 0) {
                for (Entry key2 : groupTags.entrySet()) {
                    TextView createTagView2 = createTagView((String) key2.getKey());
                    createTagView2.setBackgroundResource(R.drawable.diet_mark_blue);
                    flowLayout.addView(createTagView2);
                }
            }
        }
        // When neither list produced tags, a short toast (duration 0) appears instead of the
        // dialog.
        if (flowLayout.getChildCount() < 1) {
            Toast.makeText(this, getString(R.string.d_nomoreMarks), 0).show();
        } else {
            marksScrollView.removeAllViews();
            marksScrollView.addView(flowLayout);
            marksScrollView.measure(0, 0);
            // Content taller than 200 px caps the ScrollView at 200 high with full width, so the
            // list scrolls inside the dialog.
            if (marksScrollView.getMeasuredHeight() > 200) {
                marksScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 200));
            }
            marksDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        boolean z = false;
        switch (view.getId()) {
            case R.id.back:
                back();
                return;
            case R.id.share:
                share();
                return;
            case R.id.favor:
                // Flips the local favorite state and icon only. Nothing is sent until back().
                flagLoaded = !flagLoaded ? true : z;
                if (flagLoaded) {
                    favorButton.setImageResource(R.drawable.fav_full);
                    return;
                } else {
                    favorButton.setImageResource(R.drawable.fav_null);
                    return;
                }
            case R.id.nutritionsMore:
                dismissSportPopup();
                more(0);
                return;
            case R.id.groupAdd:
                dismissSportPopup();
                showAddMarkDialog();
                return;
            case R.id.groupMore:
                dismissSportPopup();
                more(1);
                return;
            case R.id.sportLayout:
                toggleSportPopup();
                return;
            default:
                return;
        }
    }

    /**
     * Without a food id it shows a toast, returns RESULT_CANCELED and leaves before any views are
     * bound.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.genebook_diet_fooddetail);
        foodId = getIntent().getStringExtra("foodId");
        if (foodId == null) {
            Toast.makeText(AppContext.getInstance(), R.string.unknow_food, 0).show();
            setResult(0);
            super.back(null);
            return;
        }
        favorFlag = getIntent().getStringExtra("favor");
        bindViews();
        sportIcon = (ImageView) findViewById(R.id.sportIcon);
        sportTimeText = (TextView) findViewById(R.id.sportTime);
        kjText = (TextView) findViewById(R.id.kj);
        kcalText = (TextView) findViewById(R.id.kcal);
        shareButton = (ImageView) findViewById(R.id.share);
        nutritionMarkLayout = (LinearLayout) findViewById(R.id.nutritionMark);
        groupMarkLayout = (LinearLayout) findViewById(R.id.groupMark);
        // Two identical FlowLayouts: index 0 holds nutrition tags and index 1 holds group tags,
        // for the marks dialog.
        FlowLayout flowLayout = new FlowLayout(this);
        flowLayout.setGravity(0);
        flowLayout.setHorizontalSpacing(11);
        flowLayout.setVerticalSpacing(11);
        tagFlowLayouts.add(flowLayout);
        flowLayout = new FlowLayout(this);
        flowLayout.setGravity(0);
        flowLayout.setHorizontalSpacing(11);
        flowLayout.setVerticalSpacing(11);
        tagFlowLayouts.add(flowLayout);
        findViewById(R.id.groupAdd).setOnClickListener(this);
        findViewById(R.id.groupMore).setOnClickListener(this);
        findViewById(R.id.nutritionsMore).setOnClickListener(this);
        findViewById(R.id.sportLayout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        favorButton.setOnClickListener(this);
        // The margins are set on the one LayoutParams object that every summary tag shares, before
        // loadFoodDetail first uses it.
        tagLayoutParams.setMargins(17, 0, 0, 0);
        loadFoodDetail();
    }

    /**
     * Cancels any share in progress and clears the BitmapUtils temp directory before the activity
     * goes.
     */
    @Override
    protected void onDestroy() {
        if (loadingHelper != null) {
            loadingHelper.cancelShare();
        }
        BitmapUtils.clearTempDir();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key. back() runs, and the event still passes to the superclass.
        if (i == 4) {
            back();
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The sport popup does not take outside touches, so touches that reach the activity close it
     * here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        dismissSportPopup();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Does nothing until food data exists. The share button is greyed and disabled, a screenshot
     * is saved under "weightRank", and its path goes to loadingHelper.share.
     */
    public void share() {
        if (foodJson != null) {
            shareButton.setBackgroundColor(getResources().getColor(R.color.title));
            shareButton.setEnabled(false);
            String saveBase64ToFile = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
            loadingHelper.share("\u98df\u7269\u8be6\u60c5", "\u540d\u79f0\uff1a" + foodJson.optString("NAME"), saveBase64ToFile);
            // EnableButtonRunnable2 is posted on the share button 3000 ms later.
            shareButton.postDelayed(new EnableButtonRunnable2(this), 3000);
        }
    }

    /**
     * Removes only the first child whose text equals str, so duplicates stay. Every child is cast
     * to TextView.
     */
    void removeTagView(ViewGroup viewGroup, String str) {
        int i = 0;
        while (i < viewGroup.getChildCount()) {
            TextView textView = (TextView) viewGroup.getChildAt(i);
            if (textView.getText().equals(str)) {
                viewGroup.removeView(textView);
                return;
            }
            i++;
        }
    }

    /**
     * One shared instance for all summary tags, so changing its margins affects every tag using
     * it.
     */
    private LayoutParams tagLayoutParams = new LayoutParams(-2, -2);
    int sportIndex = 0;
    /**
     * Holds exactly two layouts after onCreate: nutrition at 0 and group at 1.
     */
    ArrayList<FlowLayout> tagFlowLayouts = new ArrayList();
    /**
     * Keys are the shown tag text. Values are "NA"+index or the prefix of a customer tag.
     */
    ConcurrentHashMap<String, String> groupTags = new ConcurrentHashMap();
    private ConcurrentHashMap<String, String> nutritionTags = new ConcurrentHashMap();
    /**
     * One entry per sport, computed from CALORIES in bindFoodData. The popup tags run from 1 to 4.
     */
    int[] sportMinutes = new int[5];
    TextView sportTimeText;
    ImageView sportIcon;
    private LinearLayout groupMarkLayout;
    private LinearLayout nutritionMarkLayout;
    private TextView kjText;
    private TextView kcalText;
    /**
     * Running width of the group summary row, including margins when rebuilt by refreshGroupTags.
     */
    private int groupTagWidth = 0;
    /**
     * Width available to tag rows. Set in bindFoodData from the screen width minus the nutrition
     * row padding.
     */
    private int maxTagWidth = 0;
    JSONObject foodJson;
    Dialog addMarkDialog;
    private ScrollView marksScrollView;
    Dialog marksDialog;
    ImageView shareButton;
    private OnLongClickListener tagLongClickListener = new MarkLongClickListener(this);
    private OnClickListener sportClickListener = new ExerciseTypeClickListener(this);
    private int sportPopupXOffset;
    PopupWindow sportPopup;
    private String foodId;
    /**
     * Raw "favor" intent extra. When non-null it overrides the JSON favorite flag in bindFoodData.
     */
    private String favorFlag;
}
