/*
 * Shows one day's diet analysis: a pie of breakfast, lunch, dinner and other shares, three sliding
 * markers for carbohydrate, protein and fat, and per-meal and balance tips. The day shown lives in
 * calendar. The date buttons, refreshData and onResume reload it through loadCachedAnalysis, which
 * renders the JSON stored in SharedPreferences under that day's key, and requestAnalysis, which
 * starts LoadAnalysisTask. renderAnalysis draws an analysis and writes a non-empty one back to the
 * same key, together with marker pixel offsets computed from barWidth, which LayoutReadyListener
 * fills in after the first layout. share snapshots the analysis views into an image file, and
 * loadCalendarData queries the food web service for calendar data.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.SimpleRecord;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.task.QueryWebServiceTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.ViewLayoutRunnable;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.GeneBookDietPieView;
import com.obdania.genebook.view.PieItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * Implements the web-service callback so that loadCalendarData results arrive in onMapListResult.
 */
public class GeneBookDietAnalysisActivity extends GeneBookDataShowActivity
		implements OnClickListener, ResultCallback<SimpleRecord> {
	ImageView yesterdayButton;
	ImageView nextButton;
	private GeneBookDietPieView pieView;
	ImageView fatImage;
	private ImageView proteinImage;
	private ImageView carbohydratesImage;
	private ImageView balanceImage;
	private TextView carbohydrates1Text;
	private TextView carbohydrates2Text;
	private TextView protein1Text;
	private TextView protein2Text;
	private TextView fat1Text;
	private TextView fat2Text;

	private TextView dateText;

	private TextView breakfastTipText;
	private TextView lunchTipText;
	private TextView dinnerTipText;
	private TextView balanceTipText;
	/**
	 * Day currently shown; its formatted date is the cache key suffix, the header text and the
	 * extra passed when the pie is tapped.
	 */
	Calendar calendar;

	private SharedPreferences preferences;

	private RelativeLayout timesLayout;
	private LinearLayout datasLayout;
	private TextView otherAnalysisText;
	private ShareHelper shareHelper;
	ImageView shareButton;

	/**
	 * Reused by every loadCalendarData call, which overwrites its date and wsdl entries each time.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * Set only in onCreate, to whether a cached analysis was rendered then; onResume passes it on
	 * to requestAnalysis.
	 */
	boolean cacheLoaded = false;

	/**
	 * Maps a nutrient percentage to a marker offset on a bar split into three equal thirds: 0 to
	 * lowestBound fills the first, lowestBound to maxBound the second, and each point above
	 * maxBound moves a tenth of a third. Travel is barWidth minus the marker's width. Example with
	 * travel 300 (step 100) and bounds 55 and 65: 30 gives round(100/55*30)=55, 60 gives 150, 70
	 * gives 250, and 80 gives 350, which is clamped to 290.
	 */
	private int indicatorOffset(ImageView view, int viewWidth,
			int lowestBound, int maxBound, float percent) {
		int offset = 0;
		int hasScrollWidth = barWidth - view.getWidth();

		// Exactly 0 and 100 or more sit 10 pixels inside either end of the travel.
		if (percent >= 100) {
			offset = hasScrollWidth - 10;
		} else if (percent == 0) {
			offset = 10;
		} else {
			int step = hasScrollWidth / 3;
			if (percent <= lowestBound) {
				offset = Math.round((float) step / lowestBound * percent);
			} else if (percent > lowestBound && percent <= maxBound) {
				offset = Math.round((float) step / (maxBound - lowestBound)
						* (percent - lowestBound) + step);
			} else {
				offset = Math.round(step * 2 + (float) step / 10 * (percent - maxBound));
			}
		}

		// Offsets that ran past the travel are pulled back to 10 pixels inside its end, matching
		// the 100-or-more case.
		if (offset > hasScrollWidth) {
			offset = hasScrollWidth - 10;
		}
		// The move is applied 500 ms later through ViewLayoutRunnable; the same offset is returned
		// so callers can store it in the analysis JSON.
		view.postDelayed(new ViewLayoutRunnable(view, offset), 500);
		return offset;
	}

	/**
	 * Places a marker by the message's flag alone: the middle of the left third for "low", of the
	 * right third for "high", and the bar's centre otherwise, including when the flag is missing.
	 * With viewWidth 300 these are 50, 250 and 150.
	 */
	private int indicatorOffsetFromFlag(ImageView view, int viewWidth,
			JSONObject messageObject) {
		int offset = 0;

		if (messageObject.optString("flag").equals("low")) {
			offset = (int) (viewWidth / 3f / 2);
		} else if (messageObject.optString("flag").equals("high")) {
			offset = viewWidth - (int) (viewWidth / 3f / 2);
		} else {
			offset = (int) (viewWidth / 2f);
		}
		view.postDelayed(new ViewLayoutRunnable(view, offset), 500);

		return offset;
	}

	/**
	 * Colours a meal's pie slice by messageType and shows or hides its tip. No message gives green
	 * with the tip hidden; "runaway" gives red and "deviation" orange, both with the message
	 * shown. "none" gives the default colour with the unrecorded label and the tip hidden, and any
	 * other type gives green with the message shown. setIndex receives a colour value here.
	 */
	private void applyMessage(PieItem item, TextView view, JSONObject message) {
		if (message == null) {
			item.setIndex(getResources().getColor(R.color.dietGreen));
			view.setVisibility(View.GONE);
		} else if (message.optString("messageType").equals("runaway")) {
			item.setIndex(getResources().getColor(R.color.dietRed));
			view.setText(message.optString("message"));
			view.setVisibility(View.VISIBLE);
		} else if (message.optString("messageType").equals("deviation")) {
			item.setIndex(getResources().getColor(R.color.dietOrange));
			view.setText(message.optString("message"));
			view.setVisibility(View.VISIBLE);
		} else if (message.optString("messageType").equals("none")) {
			item.setIndex(getResources().getColor(R.color.dietPieDefault));
			item.setDetail(getString(R.string.d_unrecorded));
			view.setVisibility(View.GONE);
		} else {
			item.setIndex(getResources().getColor(R.color.dietGreen));
			view.setText(message.optString("message"));
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds three meal slices, starting as equal unrecorded slices with values 1 to 3. It then
	 * fills them and the markers from the analysis in one of three ways: no data, a day where some
	 * meal's flag is "none", or a fully recorded day. Only the two data branches colour the slices
	 * through applyMessage and write the analysis, including any newly computed marker offsets,
	 * back to the cache. The pie receives the list last in every case.
	 */
	void renderAnalysis(JSONObject dietAnalysis) {
		ArrayList<PieItem> pieItems = new ArrayList<PieItem>();
		PieItem breakfastItem = new PieItem();
		// Slice labels are the first two characters of each meal string, so each of these strings
		// must be at least two characters long.
		breakfastItem.setName(getString(R.string.d_breakfast).substring(0, 2));
		breakfastItem.setPercent(1f);
		breakfastItem.setDetail(getString(R.string.d_unrecorded));
		breakfastItem.setValue(1);
		breakfastItem.setIndex(getResources().getColor(R.color.dietPieDefault));
		pieItems.add(breakfastItem);

		PieItem lunchItem = new PieItem();
		lunchItem.setName(getString(R.string.d_lunch).substring(0, 2));
		lunchItem.setPercent(1f);
		lunchItem.setDetail(getString(R.string.d_unrecorded));
		lunchItem.setValue(2);
		lunchItem.setIndex(getResources().getColor(R.color.dietPieDefault));
		pieItems.add(lunchItem);

		PieItem dinnerItem = new PieItem();
		dinnerItem.setName(getString(R.string.d_dinner).substring(0, 2));
		dinnerItem.setValue(3);
		dinnerItem.setPercent(1f);
		dinnerItem.setDetail(getString(R.string.d_unrecorded));
		dinnerItem.setIndex(getResources().getColor(R.color.dietPieDefault));
		pieItems.add(dinnerItem);

		// An empty or missing analysis shows the no-data tip and icon, hides all meal tips and
		// puts each marker at offset 10 through the percent-0 case; the pie is drawn with percent
		// mode off.
		if (dietAnalysis == null || dietAnalysis.length() < 1) {
			balanceTipText.setText(getString(R.string.d_analysisNoData));
			balanceTipText.setVisibility(View.VISIBLE);
			balanceTipText.setTextColor(Color.BLACK);
			balanceImage.setVisibility(View.VISIBLE);
			balanceImage.setImageResource(R.drawable.diet_unrecord);
			dinnerTipText.setVisibility(View.GONE);
			lunchTipText.setVisibility(View.GONE);
			breakfastTipText.setVisibility(View.GONE);
			indicatorOffset(carbohydratesImage, 0, 55, 65, 0);
			indicatorOffset(proteinImage, 0, 10, 15, 0);
			indicatorOffset(fatImage, 0, 20, 30, 0);
			breakfastItem.setPercent(1f);
			breakfastItem.setDetail(getString(R.string.d_unrecorded));
			breakfastItem.setIndex(getResources().getColor(
					R.color.dietPieDefault));
			lunchItem.setPercent(1f);
			lunchItem.setDetail(getString(R.string.d_unrecorded));
			lunchItem.setIndex(getResources()
					.getColor(R.color.dietPieDefault));
			dinnerItem.setPercent(1f);
			dinnerItem.setDetail(getString(R.string.d_unrecorded));
			dinnerItem
					.setIndex(getResources().getColor(R.color.dietPieDefault));
			if (pieItems.size() == 4) {
				pieItems.remove(3);
			}
			pieView.setPercentMode(false);
		} else {
			// A non-empty analysis must hold both mealNutriment and mealBalance objects, since
			// both are used below without null checks.
			JSONObject mealNutriment = dietAnalysis
					.optJSONObject("mealNutriment");
			JSONObject mealBalance = dietAnalysis.optJSONObject("mealBalance");

			JSONObject breakfastMessage = mealBalance
					.optJSONObject("zaoMessage");
			JSONObject lunchMessage = mealBalance.optJSONObject("zhongMessage");
			JSONObject dinnerMessage = mealBalance.optJSONObject("wanMessage");

			// One meal flagged "none" is enough to switch to the unrecorded layout: calories
			// instead of percentages, and markers placed by flag rather than by percent.
			if ((breakfastMessage != null && breakfastMessage.optString("flag")
					.equals("none"))
					|| (lunchMessage != null && lunchMessage.optString("flag")
							.equals("none"))
					|| (dinnerMessage != null && dinnerMessage
							.optString("flag").equals("none"))) {
				balanceTipText.setText(getString(R.string.d_analysisNoData));
				balanceTipText.setVisibility(View.VISIBLE);
				balanceTipText.setTextColor(Color.BLACK);
				balanceImage.setVisibility(View.VISIBLE);
				balanceImage.setImageResource(R.drawable.diet_unrecord);
				// INVISIBLE rather than GONE keeps the labels' space in the layout.
				carbohydrates1Text.setVisibility(View.INVISIBLE);
				carbohydrates2Text.setVisibility(View.INVISIBLE);
				protein1Text.setVisibility(View.INVISIBLE);
				protein2Text.setVisibility(View.INVISIBLE);
				fat1Text.setVisibility(View.INVISIBLE);
				fat2Text.setVisibility(View.INVISIBLE);

				// -1 marks an offset not yet computed. A cached analysis already carries cbhLeft,
				// porLeft and fatLeft from an earlier render, so those stored pixels are replayed
				// instead of being recomputed from the current barWidth.
				int cbhLeft = mealNutriment.optInt("cbhLeft", -1);
				if (cbhLeft == -1) {
					mealNutriment.put(
							"cbhLeft",
							indicatorOffsetFromFlag(carbohydratesImage,
									barWidth,
									mealNutriment.optJSONObject("choMessage")));
				} else {
					carbohydratesImage.postDelayed(new ViewLayoutRunnable(
							carbohydratesImage, cbhLeft), 500);
				}

				int porLeft = mealNutriment.optInt("porLeft", -1);
				if (porLeft == -1) {
					mealNutriment.put(
							"porLeft",
							indicatorOffsetFromFlag(
									proteinImage,
									barWidth,
									mealNutriment
											.optJSONObject("proteinMessage")));
				} else {
					proteinImage.postDelayed(new ViewLayoutRunnable(
							proteinImage, porLeft), 500);
				}

				int fatLeft = mealNutriment.optInt("fatLeft", -1);
				if (fatLeft == -1) {
					mealNutriment.put(
							"fatLeft",
							indicatorOffsetFromFlag(fatImage, barWidth,
									mealNutriment.optJSONObject("fatMessage")));
				} else {
					fatImage.postDelayed(new ViewLayoutRunnable(fatImage,
							fatLeft), 500);
				}
				// The meals get equal weights of 3, and each detail shows its rounded calories,
				// e.g. 512.6 becomes "513" plus the kcal string.
				String calorieUnit = getString(R.string.kcal);
				breakfastItem.setDetail(Math.round(dietAnalysis
						.optDouble("zaoCal")) + calorieUnit);
				breakfastItem.setPercent(3);
				lunchItem.setDetail(Math.round(dietAnalysis
						.optDouble("zhongCal")) + calorieUnit);
				lunchItem.setPercent(3);
				dinnerItem.setDetail(Math.round(dietAnalysis
						.optDouble("wanCal")) + calorieUnit);
				dinnerItem.setPercent(3);
				// An other slice of weight 1, labelled with its rounded calories, is appended only
				// when otherCal is non-zero.
				if (dietAnalysis.optDouble("otherCal") != 0) {
					long otherCallPercent = Math.round(dietAnalysis
							.optDouble("otherCal"));
					int otherIndex = pieItems.size() == 4 ? 3 : pieItems.size()
							- 1;
					if (pieItems.size() == 4) {
						pieItems.remove(otherIndex);
					}
					PieItem otherItem = new PieItem();
					otherItem.setName(getString(R.string.d_other));
					otherItem.setIndex(getResources().getColor(
							R.color.dietPieOther));
					otherItem.setPercent(1);
					otherItem.setValue(4);
					otherItem.setDetail(otherCallPercent + calorieUnit);
					pieItems.add(otherItem);
				} else {
					if (pieItems.size() == 4) {
						pieItems.remove(3);
					}
				}
				pieView.setPercentMode(false);
			} else {
				// Every meal is recorded here: the overall balance message, when present, is shown
				// in green with the balance icon; otherwise both are hidden.
				JSONObject balanceMessage = mealBalance
						.optJSONObject("balanceMessage");
				if (balanceMessage == null) {
					balanceTipText.setVisibility(View.GONE);
					balanceImage.setVisibility(View.GONE);
				} else {
					balanceTipText.setText(balanceMessage.optString("message"));
					balanceTipText.setVisibility(View.VISIBLE);
					balanceTipText.setTextColor(getResources().getColor(
							R.color.dietGreen));
					balanceImage.setVisibility(View.VISIBLE);
					balanceImage.setImageResource(R.drawable.diet_balance);
				}

				carbohydrates1Text.setVisibility(View.VISIBLE);
				carbohydrates2Text.setVisibility(View.VISIBLE);
				protein1Text.setVisibility(View.VISIBLE);
				protein2Text.setVisibility(View.VISIBLE);
				fat1Text.setVisibility(View.VISIBLE);
				fat2Text.setVisibility(View.VISIBLE);

				// Percent-based offsets use these middle-third bounds: carbohydrate 55 to 65,
				// protein 10 to 15, fat 20 to 30. Offsets already cached are replayed with the
				// same 500 ms delay.
				int cbhLeft = mealNutriment.optInt("cbhLeft", -1);
				if (cbhLeft == -1) {
					float carbohydratesOffset = (float) mealNutriment
							.optDouble("choPercent");
					mealNutriment.put("cbhLeft", indicatorOffset(
							carbohydratesImage, barWidth, 55, 65,
							carbohydratesOffset));
				} else {
					carbohydratesImage.postDelayed(new ViewLayoutRunnable(
							carbohydratesImage, cbhLeft), 500);
				}

				int porLeft = mealNutriment.optInt("porLeft", -1);
				if (porLeft == -1) {
					float proteinOffset = (float) mealNutriment
							.optDouble("proteinPercent");
					mealNutriment.put("porLeft", indicatorOffset(proteinImage,
							barWidth, 10, 15, proteinOffset));
				} else {
					proteinImage.postDelayed(new ViewLayoutRunnable(
							proteinImage, porLeft), 500);
				}

				int fatLeft = mealNutriment.optInt("fatLeft", -1);
				if (fatLeft == -1) {
					float fatOffset = (float) mealNutriment
							.optDouble("fatPercent");
					mealNutriment
							.put("fatLeft",
									this.indicatorOffset(fatImage, barWidth,
											20, 30, fatOffset));

				} else {
					fatImage.postDelayed(
							new ViewLayoutRunnable(fatImage, fatLeft), 500);
				}

				// Meal shares are rounded to whole percents for both the slice size and the label,
				// e.g. 33.6 becomes 34 and "34%".
				long zaoPercent = Math.round(mealBalance
						.optDouble("zaoPercent"));
				breakfastItem.setPercent(zaoPercent);
				breakfastItem.setDetail(zaoPercent + "%");

				long zhongPercent = Math.round(mealBalance
						.optDouble("zhongPercent"));
				lunchItem.setPercent(zhongPercent);
				lunchItem.setDetail(zhongPercent + "%");

				long wanPercent = Math.round(mealBalance
						.optDouble("wanPercent"));
				dinnerItem.setPercent(wanPercent);
				dinnerItem.setDetail(wanPercent + "%");

				// An other slice sized by its rounded percentage is appended only when
				// otherPercent is non-zero.
				if (mealBalance.optDouble("otherPercent") != 0) {
					long otherPercent = Math.round(mealBalance
							.optDouble("otherPercent"));
					int otherIndex = pieItems.size() == 4 ? 3 : pieItems.size()
							- 1;
					if (pieItems.size() == 4) {
						pieItems.remove(otherIndex);
					}
					PieItem otherItem = new PieItem();
					otherItem.setName(getString(R.string.d_other));
					otherItem.setIndex(getResources().getColor(
							R.color.dietPieOther));
					otherItem.setPercent(otherPercent);
					otherItem.setValue(4);
					otherItem.setDetail(otherPercent + "%");
					pieItems.add(otherItem);
				} else {
					if (pieItems.size() == 4) {
						pieItems.remove(3);
					}
				}
				// Percent mode is on only in this branch; the no-data and unrecorded layouts turn
				// it off.
				pieView.setPercentMode(true);
			}

			// Runs after the slice values are set, so a "none" messageType replaces the calorie or
			// percent detail with the unrecorded label and resets the colour.
			applyMessage(breakfastItem, breakfastTipText, breakfastMessage);
			applyMessage(lunchItem, lunchTipText, lunchMessage);
			applyMessage(dinnerItem, dinnerTipText, dinnerMessage);

			// Stores the JSON including any offsets put into mealNutriment above, keyed by the
			// current day.
			cacheAnalysis(dietAnalysis.toString());
		}

		pieView.setItems(pieItems);
	}

	/**
	 * Disables both date buttons, shows the current day in the header and starts LoadAnalysisTask
	 * with fromCache, which every caller sets to whether a cached analysis was rendered.
	 */
	private void requestAnalysis(boolean fromCache) {
		nextButton.setEnabled(false);
		yesterdayButton.setEnabled(false);
		this.dateText.setText(DateUtil.formatDateDay(calendar
				.getTime()));
		new LoadAnalysisTask(GeneBookDietAnalysisActivity.this)
				.execute(new Boolean[] { fromCache });
	}

	/**
	 * Writes synchronously with commit under analysisCache_ plus the formatted day, overwriting
	 * any earlier entry for that day.
	 */
	private void cacheAnalysis(String analysisJSON) {
		preferences
				.edit()
				.putString(
						"analysisCache_"
								+ DateUtil.formatDateDay(calendar
										.getTime()), analysisJSON).commit();
	}

	/**
	 * Renders the cached analysis for the current day, if any; "null" is the default when the key
	 * is missing. Returns true only when parsing and rendering both finished; an exception in
	 * either is printed and reported as false.
	 */
	private boolean loadCachedAnalysis() {
		String analysisJSON = preferences.getString("analysisCache_"
				+ DateUtil.formatDateDay(calendar.getTime()), "null");
		boolean analysisExists = false;
		if (!analysisJSON.equals("null")) {
			try {
				JSONObject analysisObj = new JSONObject(analysisJSON);
				renderAnalysis(analysisObj);
				analysisExists = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return analysisExists;
	}

	@Override
	public void refreshData() {
		// selectedDate must be in yyyy-MM-dd form. The cached day is drawn first, and whether it
		// existed is passed on to the request.
		calendar.setTime(DateUtil.parseDate(selectedDate, "yyyy-MM-dd"));
		requestAnalysis(loadCachedAnalysis());
	}

	/**
	 * Re-enables the share button after share's delay. The activity is held weakly, and if it has
	 * been collected by then, nothing happens.
	 */
	private static class EnableButtonRunnable implements Runnable {
		WeakReference<GeneBookDietAnalysisActivity> trgetTable;

		public EnableButtonRunnable(GeneBookDietAnalysisActivity table) {
			this.trgetTable = new WeakReference<GeneBookDietAnalysisActivity>(
					table);
		}

		@Override
		public void run() {
			GeneBookDietAnalysisActivity table = trgetTable.get();
			if (table == null) {
				return;
			}
			table.shareButton.setEnabled(true);
		}
	}

	/**
	 * Width in pixels of indicesWrapper, set once by LayoutReadyListener; it stays 0 until that
	 * first layout pass, and indicatorOffset measures marker travel from it.
	 */
	int barWidth = 0;


	/**
	 * Stacks a title image and snapshots of the times layout, data layout and other-analysis text
	 * in a vertical panel. It converts the panel to one bitmap, saves it as dietBalance and hands
	 * the file path to ShareHelper. The share button stays disabled until EnableButtonRunnable
	 * runs 5000 ms later.
	 */
	private void share() {
		shareButton.setEnabled(false);
		LinearLayout analysisPanel = new LinearLayout(
				GeneBookDietAnalysisActivity.this);
		analysisPanel.setOrientation(LinearLayout.VERTICAL);
		ImageView shareTitleView = new ImageView(GeneBookDietAnalysisActivity.this);
		shareTitleView.setImageResource(R.drawable.weight_share_icon);
		shareTitleView.setScaleType(ScaleType.FIT_XY);

		// Drawing caches must be built before getDrawingCache is read below and must stay alive
		// until the panel has been turned into a bitmap.
		timesLayout.setDrawingCacheEnabled(true);
		timesLayout.buildDrawingCache();
		datasLayout.setDrawingCacheEnabled(true);
		datasLayout.buildDrawingCache();
		otherAnalysisText.setDrawingCacheEnabled(true);
		otherAnalysisText.buildDrawingCache();

		ImageView timesImage = new ImageView(GeneBookDietAnalysisActivity.this);
		timesImage.setImageBitmap(timesLayout.getDrawingCache());
		// measure(0, 0) uses UNSPECIFIED specs, giving the snapshot's natural width, which the 145
		// dp title image then takes as its width.
		timesImage.measure(0, 0);
		analysisPanel.addView(shareTitleView, new LinearLayout.LayoutParams(
				timesImage.getMeasuredWidth(), this.dpToPx(145)));
		analysisPanel.addView(timesImage, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ImageView datasImage = new ImageView(GeneBookDietAnalysisActivity.this);
		datasImage.setImageBitmap(datasLayout.getDrawingCache());
		analysisPanel.addView(datasImage, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ImageView otherAnalysisImage = new ImageView(
				GeneBookDietAnalysisActivity.this);
		otherAnalysisImage.setImageBitmap(otherAnalysisText.getDrawingCache());
		analysisPanel.addView(otherAnalysisImage,
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		Bitmap shareBitmap = ViewBitmapUtil.toBitmap(analysisPanel);
		String shareBitmapPath = BitmapUtils.saveBitmap(
				"dietBalance", shareBitmap);
		shareHelper.share("分享", "Genebook HMS 的饮食均衡", shareBitmapPath);
		// The combined bitmap is freed once share returns; ShareHelper received only the saved
		// file's path.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		// Destroyed only after toBitmap has drawn the ImageViews that show these caches.
		otherAnalysisText.destroyDrawingCache();
		timesLayout.destroyDrawingCache();
		datasLayout.destroyDrawingCache();
		shareButton.postDelayed(new EnableButtonRunnable(this), 5000);
	}

	@Override
	public void loadCalendarData(String loadRangeMax) {
		// Results come back through this activity's callbacks, with onMapListResult handling the
		// list of maps.
		QueryWebServiceTask<SimpleRecord> task = new QueryWebServiceTask<SimpleRecord>(
				this);
		requestParams.put("date", loadRangeMax);
		requestParams.put("wsdl", FoodService.foodServiceUrl);
		task.execute(new Map[] { requestParams });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			share();
			break;
		case R.id.back:
			back(null);
			break;

		// This button moves the shown day forward by one, and the next-day button below moves it
		// back by one; each renders any cached analysis before requesting.
		case R.id.diet_list_yestoday:
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			requestAnalysis(loadCachedAnalysis());
			break;

		case R.id.diet_list_next_day:
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			requestAnalysis(loadCachedAnalysis());
			break;

		// Opens the diet activity for the shown day, passing that day as a formatted date extra.
		case R.id.pieView:
			Intent intent = new Intent();
			intent.setClass(GeneBookDietAnalysisActivity.this,
					GeneBookDietActivity.class);

			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("date", DateUtil.formatDateDay(calendar.getTime()));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onListResult(List<SimpleRecord> results) {

	}

	@Override
	public void onBooleanResult(Boolean result) {

	}

	@Override
	public void onError(String errorMessage) {

	}

	@Override
	public void onMapListResult(List<Map<String, String>> results) {
		// The first map of the result becomes params, or an empty map when nothing came back,
		// before the calendar is redrawn.
		if (results != null && results.size() != 0) {
			params = results.get(0);
		} else {
			params = new HashMap<String, String>();
		}
		refreshCalendar();
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_analysis);

		preferences = AppContext.getInstance().getUserPreferences();
		nextButton = (ImageView) findViewById(R.id.diet_list_next_day);
		yesterdayButton = (ImageView) findViewById(R.id.diet_list_yestoday);
		pieView = (GeneBookDietPieView) findViewById(R.id.pieView);
		fatImage = (ImageView) findViewById(R.id.fatIndices);
		proteinImage = (ImageView) findViewById(R.id.proteinIndices);
		carbohydratesImage = (ImageView) findViewById(R.id.carbohydratesIndices);
		balanceImage = (ImageView) findViewById(R.id.balanceIcon);
		carbohydrates1Text = (TextView) findViewById(R.id.carbohydrates1);
		carbohydrates2Text = (TextView) findViewById(R.id.carbohydrates2);

		protein1Text = (TextView) findViewById(R.id.protein1);
		protein2Text = (TextView) findViewById(R.id.protein2);

		fat1Text = (TextView) findViewById(R.id.fat1);
		fat2Text = (TextView) findViewById(R.id.fat2);

		dateText = (TextView) findViewById(R.id.diet_list_head);

		breakfastTipText = (TextView) findViewById(R.id.breakfastTip);
		lunchTipText = (TextView) findViewById(R.id.lunchTip);
		dinnerTipText = (TextView) findViewById(R.id.dinnerTip);
		balanceTipText = (TextView) findViewById(R.id.balanceTip);

		timesLayout = (RelativeLayout) findViewById(R.id.times);
		datasLayout = (LinearLayout) findViewById(R.id.datas);
		otherAnalysisText = (TextView) findViewById(R.id.d_otherAnalysis);

		shareButton = (ImageView) findViewById(R.id.share);

		// Starts on today until refreshData or a date button changes it.
		calendar = Calendar.getInstance();
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		yesterdayButton.setOnClickListener(this);
		pieView.setOnClickListener(this);

		// Registered before the first layout, so barWidth is filled once the view tree is first
		// laid out.
		fatImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutReadyListener(this));

		shareHelper = new ShareHelper(this);
		// Renders any cached analysis for today right away; onResume later passes this result to
		// requestAnalysis.
		cacheLoaded = loadCachedAnalysis();
	}

	/**
	 * Reads indicesWrapper's width into barWidth on the first global layout and then unregisters
	 * itself, so later layouts leave barWidth unchanged. The activity is held weakly, and if it is
	 * gone, the callback returns without work.
	 */
	private static class LayoutReadyListener implements OnGlobalLayoutListener {
		WeakReference<GeneBookDietAnalysisActivity> trgetTable;

		public LayoutReadyListener(GeneBookDietAnalysisActivity table) {
			this.trgetTable = new WeakReference<GeneBookDietAnalysisActivity>(
					table);
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			GeneBookDietAnalysisActivity table = trgetTable.get();
			if (table == null) {
				return;
			}
			table.barWidth = table.findViewById(R.id.indicesWrapper)
					.getWidth();
			table.fatImage.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets ShareHelper cancel its share when the activity is destroyed.
		shareHelper.cancelShare();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume. When a cached day is on screen, a failed load keeps it
		// instead of showing the no-data state.
		requestAnalysis(cacheLoaded);
	}
}
