/*
 * Shows the outcome of adding a scanned food. onCreate reads a serialized Product and a food JSON
 * string from the intent, binds the views, builds the Handler and calls bindFoodData. bindFoodData
 * fills the image, name, amount, address, a calorie total, tag chips and a meal label chosen by
 * the current hour, then posts dismissTask to go back after 3 seconds. share() cancels that
 * automatic close, saves a screenshot and hands text plus the image path to ShareHelper; 3 seconds
 * later EnableScanButtonRunnable runs. onDestroy cancels any pending share and clears the
 * BitmapUtils temp directory.
 */
package com.obdania.genebook.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Product;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.sf.json.JSONObject;

public class GeneBookAddScanFoodActivity extends GeneBookAbstrackActivity implements View.OnClickListener {
	private Calendar calendar;
	private Handler handler;
	private String foodJson, mealType;
	private TextView timeView, addressView, nameView, amountView, stapleNameView, stapleAmountView, caloriesView, tipsView,
			totalPriceView, headerTitleView;
	private Button completeButton;
	private LinearLayout stapleLayout;
	private FlowLayout marksLayout;
	private ShareHelper shareHelper;
	ImageView shareButton;
	private Product product;
	private JSONObject foodInfo;
	private ImageView productImage;
	DisplayImageOptions displayOptions;
	private long totalCalories;
	ImageLoader imageLoader;

	/**
	 * Kept as one field so that share() can remove the exact instance bindFoodData posted.
	 */
	private Runnable dismissTask = new BackRunnable(this);

	/**
	 * Splits a comma-separated list into chips. For example, "a,b" adds two chips. Type 0 gets a
	 * green background and types 1 and 3 get blue; any other type adds a chip with no text or
	 * background.
	 */
	private void addTagViews(String labels, int type) {
		// optString turns JSON null into the literal text "null", so this guards null, missing
		// and empty tag fields.
		if (labels.equals("null") || labels.equals("")) {
			return;
		}
		String[] tags = labels.split(",");
		for (String tag : tags) {
			TextView textView = new TextView(this);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.thirdTextSize));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(7, 1, 7, 1);
			textView.setTextColor(getResources().getColor(R.color.textcolor));
			// -2 is WRAP_CONTENT for both width and height.
			textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
			textView.measure(0, 0);
			if (type == 0) {
				textView.setText(tag);
				textView.setBackgroundResource(R.drawable.diet_mark_green);
			} else if (type == 1) {
				textView.setText(tag);
				textView.setBackgroundResource(R.drawable.diet_mark_blue);
			} else if (type == 3) {
				// Type 3 tags have the form "prefix_text" and only the part after the first
				// underscore is shown. A tag with no underscore throws
				// ArrayIndexOutOfBoundsException. bindFoodData passes type 3 for customer tags.
				String customerTagContent = tag.split("_")[1];
				textView.setText(customerTagContent);
				textView.setBackgroundResource(R.drawable.diet_mark_blue);
			}

			marksLayout.addView(textView);
		}
	}

	private void bindFoodData() {
		try {
			foodInfo = new JSONObject(foodJson);
			imageLoader.displayImage(foodInfo.optString("foodIconImageUrl"), productImage);

			headerTitleView.setText(new StringBuilder(getString(R.string.complete)).append(getString(R.string.d_add)).toString());
			timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
			addressView.setText(product.getAddress());
			nameView.setText(foodInfo.optString("NAME"));
			amountView.setText("*" + product.getAmount());
			tipsView.setText(String.format(getString(R.string.scan_foodTips), foodInfo.optString("NAME")));
			// CALORIES is scaled by amount × weight / 100. For example, CALORIES 250 with amount 2
			// and weight 150 gives 250 × 3.0 = 750.
			totalCalories = Math.round(foodInfo.optDouble("CALORIES") * (product.getAmount() * product.getWeight() / 100.0));
			// A foodType of -1 means no staple was added. Type 0 is labelled rice and any other
			// type noodle; the staple's calories are added after the cast to long, which drops any
			// fraction.
			if (product.getFoodType() != -1) {
				totalCalories += (long) product.getFoodCalories();// rice/noodle
				stapleLayout.setVisibility(View.VISIBLE);
				if (product.getFoodType() == 0) {
					stapleNameView.setText(R.string.scan_rise);
				} else {
					stapleNameView.setText(R.string.scan_noodle);
				}
				stapleAmountView.setText("*" + String.valueOf(product.getFoodWeight()));
			}
			caloriesView.setText(String.format(getString(R.string.scan_addCalories), String.valueOf(totalCalories)));
			caloriesView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			addTagViews(foodInfo.optString("NUTRITION_TAG"), 0);
			addTagViews(foodInfo.optString("GROUP_TAG"), 1);
			addTagViews(foodInfo.optString("foodTagForCustomer"), 3);
			// Meal windows by hour: 6–9 breakfast, 11–13 lunch and 17–20 dinner. Every other hour,
			// such as 10 or 15, uses the "other" label. The breakfast and dinner strings lose
			// their last character; the lunch string does not.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			if ((hour >= 6) && (hour < 10)) {
				mealType = getString(R.string.d_breakfast);
				mealType = mealType.substring(0, mealType.length() - 1);
			} else if ((hour >= 11) && (hour < 14)) {
				mealType = getString(R.string.d_lunch1);
			} else if ((hour >= 17) && (hour < 21)) {
				mealType = getString(R.string.d_dinner);
				mealType = mealType.substring(0, mealType.length() - 1);
			} else {
				mealType = getString(R.string.d_other);
			}
			totalPriceView.setText(String.format(getString(R.string.scan_addTypes), mealType));
			// The auto-return runs only if every step above succeeded.
			handler.postDelayed(dismissTask, 3000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Back and complete do the same thing; only share behaves differently.
		switch (view.getId()) {
		case R.id.back:
			back(null);
			break;
		case R.id.share:
			share();
			break;
		case R.id.complete:
			back(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_scandetail);
		product = (Product) getIntent().getSerializableExtra("product");
		foodJson = getIntent().getStringExtra("foodJSON");
		// With no food JSON, a toast is shown through the application context and back(null) is
		// called.
		if (foodJson == null) {
			Toast.makeText(AppContext.getInstance(), R.string.unknow_food, Toast.LENGTH_SHORT).show();
			back(null);
		}
		productImage = (ImageView) findViewById(R.id.productImage);
		caloriesView = (TextView) findViewById(R.id.calories);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		tipsView = (TextView) findViewById(R.id.productTips);
		timeView = (TextView) findViewById(R.id.time);
		addressView = (TextView) findViewById(R.id.productAddress);
		nameView = (TextView) findViewById(R.id.productName);
		amountView = (TextView) findViewById(R.id.productAmount);
		stapleNameView = (TextView) findViewById(R.id.productName1);
		stapleAmountView = (TextView) findViewById(R.id.productAmount1);
		headerTitleView = (TextView) findViewById(R.id.title);
		shareButton = (ImageView) findViewById(R.id.share);
		completeButton = (Button) findViewById(R.id.complete);
		stapleLayout = (LinearLayout) findViewById(R.id.stapleFood);
		marksLayout = (FlowLayout) findViewById(R.id.marks);
		marksLayout.setOrientation(0);
		marksLayout.setHorizontalSpacing(11);
		marksLayout.setVerticalSpacing(11);
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		imageLoader = ImageLoader.getInstance();
		// Missing and failed image loads both show the same placeholder; images are cached on disk
		// only.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.load_image_null)
				.showImageOnFail(R.drawable.load_image_null).cacheInMemory(false).cacheOnDisc(true).build();

		findViewById(R.id.back).setOnClickListener(this);
		completeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		shareHelper = new ShareHelper(this);
		// Must exist before bindFoodData, which posts dismissTask to it.
		handler = new Handler();

		bindFoodData();
	}

	@Override
	protected void onDestroy() {
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void share() {
		// Stops the 3-second auto-return so the screen stays open while the user shares.
		handler.removeCallbacks(dismissTask);
		shareButton.setBackgroundColor(getResources().getColor(R.color.title));
		// Blocks repeated taps until EnableScanButtonRunnable runs 3 seconds later.
		shareButton.setEnabled(false);
		String imageFilePath = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		// Food types 0 and 1 use the staple template, which includes the staple weight and the
		// rice or noodle label. All other types use the plain template.
		if (product.getFoodType() == 0) {
			shareHelper.share("\u5546\u54c1\u4fe1\u606f", String.format(getString(R.string.scan_share_addMeal1), product.getAmount(),
					foodInfo.optString("NAME"), product.getFoodWeight(), getString(R.string.scan_rise), totalCalories), imageFilePath);
		} else if (product.getFoodType() == 1) {
			shareHelper.share("\u5546\u54c1\u4fe1\u606f", String.format(getString(R.string.scan_share_addMeal1), product.getAmount(),
					foodInfo.optString("NAME"), product.getFoodWeight(), getString(R.string.scan_noodle), totalCalories), imageFilePath);
		} else {
			String productName = product.getItemName();
			// An empty item name falls back to the NAME field from the food JSON.
			if (productName.equals("")) {
				productName = foodInfo.optString("NAME");
			}
			shareHelper.share("\u5546\u54c1\u4fe1\u606f",
					String.format(getString(R.string.scan_share_addMeal), product.getAmount(), productName, totalCalories),
					imageFilePath);
		}
		// This uses a new Handler, so it runs independently of dismissTask and the field handler.
		new Handler().postDelayed(new EnableScanButtonRunnable(this), 3000); // 3s
	}
}
