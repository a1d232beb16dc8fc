/*
 * Shows a scanned product's calories and lets the user log it as a meal, optionally with a staple
 * portion of rice or noodles. onCreate reads the Product from the intent, starts a nutrition load
 * for the product, rice and noodle ids, and wires the plus/minus buttons, text watchers and
 * checkbox to this activity. Count changes go through refreshAmount and refreshAmount1, which
 * clamp the counts, set button states and write the calories into both the labels and the shared
 * Product. submitMeal reads that Product to build a meal JSON with one or two detail entries and
 * hands it to SaveRecordTask, with this activity receiving the callbacks.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Diet;
import com.obdania.genebook.pojo.Product;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.SaveRecordTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookScanFoodActivity extends GeneBookFoodBaseActivity implements View.OnClickListener, ResultCallback<Diet> {
	
	/**
	 * Upper bound for both counters; refreshAmount and refreshAmount1 clamp to it, so counts stay
	 * within 1..10.
	 */
	private static final int MAX_AMOUNT = 10;
	private Button reduceButton;		//商品减
	private Button addButton;			//商品加
	private LinearLayout amountLayout;
	private TextView priceText;			//商品热量
	private TextView priceText1;		//主食热量
	private TextView kcalText;
	private LinearLayout kcalLayout;
	private EditText amountEdit;		//商品数量
	private Button reduceButton1;		//主食减
	private Button addButton1;			//主食加
	private EditText amountEdit1;		//主食
	private CheckBox addMealCheckBox;
	private Button riseTypeButton;		//米饭
	private Button noodleTypeButton;	//面食
	private Button completeButton;		//完成
	private Product product;
	/**
	 * Nutrition JSON for the product, read for CALORIES and NAME and passed on by onError;
	 * refreshPrice and share skip their work while it is null.
	 */
	JSONObject foodInfo;
	
	/**
	 * Count of product units, kept in 1..MAX_AMOUNT by refreshAmount and copied into the product's
	 * amount by refreshPrice.
	 */
	int amount = 1;
	/**
	 * Count of staple portions, same range, stored in the product as its food weight by
	 * refreshFoodCalories.
	 */
	int amount1 = 1;
	
	/**
	 * Staple calories per 100 units of weight; while they stay 0 the staple adds 0 calories
	 * whatever the count.
	 */
	int riseCalories = 0;
	int noodleCalories = 0;
	
	/**
	 * Type 0 is rice, 1 is noodles and -1 clears the staple. The chosen button gets the
	 * sportWeather colour and the other dietHealthBg. A choice of 0 or 1 is ignored unless the
	 * add-meal box is checked, while -1 always applies and resets both buttons.
	 */
	void selectFoodType(int type) {
		if (type == -1) {
			noodleTypeButton.setBackgroundColor(getResources().getColor(R.color.dietHealthBg));
			riseTypeButton.setBackgroundColor(getResources().getColor(R.color.dietHealthBg));
			product.setFoodType(type);
			refreshFoodCalories();
		} else {
			if (addMealCheckBox.isChecked()) {
				product.setFoodType(type);
				if (type == 1) {
					riseTypeButton.setBackgroundColor(getResources().getColor(R.color.dietHealthBg));
					noodleTypeButton.setBackgroundColor(getResources().getColor(R.color.sportWeather));
				} else if (type == 0) {
					noodleTypeButton.setBackgroundColor(getResources().getColor(R.color.dietHealthBg));
					riseTypeButton.setBackgroundColor(getResources().getColor(R.color.sportWeather));
				}
				refreshFoodCalories();
			}
		}
	}
	
	/**
	 * Enables completion and binds the data through the base class. The favourite icon, the tag
	 * and flagLoaded all start from FAVORITE_FLAG, and the literal string "null" means not a
	 * favourite. After this, the tag keeps the loaded state while flagLoaded follows the user's
	 * taps, which lets submitMeal detect a change.
	 */
	void showFoodInfo(JSONObject foodInfo) {
		completeButton.setEnabled(true);
		bindFood(foodInfo);
		if (!foodInfo.optString("FAVORITE_FLAG").equals("null")) {
			flagLoaded = true;
			favorButton.setImageResource(R.drawable.fav_full);
			favorButton.setTag(true);
		} else {
			flagLoaded = false;
			favorButton.setImageResource(R.drawable.fav_null);
			favorButton.setTag(false);
		}
		refreshAmount();
	}
	
	/**
	 * Only the out-of-range branches rewrite the edit text; callers with in-range values set it
	 * themselves. Example: amount 0 becomes 1 with minus disabled, and 11 becomes 10 with plus
	 * disabled. It always ends by recomputing the price.
	 */
	final void refreshAmount() {
		if (amount < 1) {
			amount = 1;
			amountEdit.setText(String.valueOf(amount));
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.product_reduce);
		} else if (amount == 1) {
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.product_reduce);
		} else {
			reduceButton.setEnabled(true);
			reduceButton.setBackgroundResource(R.drawable.produce_reduce_more);
		}
		if (amount > MAX_AMOUNT) {
			amount = MAX_AMOUNT;
			amountEdit.setText(String.valueOf(amount));
			addButton.setBackgroundResource(R.drawable.product_add);
			addButton.setEnabled(false);
		} else if (amount == MAX_AMOUNT) {
			addButton.setBackgroundResource(R.drawable.product_add);
			addButton.setEnabled(false);
		} else {
			addButton.setBackgroundResource(R.drawable.product_add_more);
			addButton.setEnabled(true);
		}
		refreshPrice();
	}
	
	private void refreshPrice() {
		if (foodInfo != null && product != null) {
			// CALORIES is taken per 100 of weight: CALORIES 200, amount 2 and weight 150 give 200
			// × 3.0 = 600.
			long calories = Math.round(foodInfo.optInt("CALORIES") * (amount * product.getWeight() / 100.0));
			priceText.setText(String.valueOf(calories));
			// submitMeal reads this stored amount, not the field, when it builds the meal.
			product.setAmount(amount);
		}
	}
	
	/**
	 * Same clamping as refreshAmount, but for the staple counter; it ends in refreshFoodCalories
	 * instead of refreshPrice.
	 */
	final void refreshAmount1() {
		if (amount1 < 1) {
			amount1 = 1;
			amountEdit1.setText(String.valueOf(amount1));
			reduceButton1.setEnabled(false);
			reduceButton1.setBackgroundResource(R.drawable.product_reduce);
		} else if (amount1 == 1) {
			reduceButton1.setEnabled(false);
			reduceButton1.setBackgroundResource(R.drawable.product_reduce);
		} else {
			reduceButton1.setEnabled(true);
			reduceButton1.setBackgroundResource(R.drawable.produce_reduce_more);
		}
		if (amount1 > MAX_AMOUNT) {
			amount1 = MAX_AMOUNT;
			amountEdit1.setText(String.valueOf(amount1));
			addButton1.setBackgroundResource(R.drawable.product_add);
			addButton1.setEnabled(false);
		} else if (amount1 == MAX_AMOUNT) {
			addButton1.setBackgroundResource(R.drawable.product_add);
			addButton1.setEnabled(false);
		} else {
			addButton1.setBackgroundResource(R.drawable.product_add_more);
			addButton1.setEnabled(true);
		}
		refreshFoodCalories();
	}
	
	/**
	 * Type -1, or any type other than 0 and 1, leaves calories at 0, but the count is still stored
	 * as food weight.
	 */
	private void refreshFoodCalories() {
		if (product != null) {
			long calories = 0;
			if (product.getFoodType() == 0) {
				// Example: riseCalories 116, amount1 2 and riseWeight 150 give 116 × 3.0 = 348.
				calories = Math.round(riseCalories * (amount1 * product.getRiseWeight() / 100.0));
			} else if (product.getFoodType() == 1) {
				calories = Math.round(noodleCalories * (amount1 * product.getNoodleWeight() / 100.0));
			}
			product.setFoodWeight(amount1);
			product.setFoodCalories((int) calories);
			priceText1.setText(String.valueOf(calories));
			int w1 = kcalLayout.getWidth();
			int w2 = priceText1.getWidth();
			int w3 = kcalText.getWidth();
			// 热量文字过宽时收窄，给单位留出位置
			if (w2 + w3 + 10 > w1) {
				// Example: layout 200, unit 40 and number 170 wide give 220 > 200, so the number
				// is narrowed to 150.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w1 - w3 - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
				priceText1.setLayoutParams(params);
			}
		}
	}
	
	/**
	 * Syncs the favourite first, then validates, then disables the button and shows the dialog so
	 * the meal cannot be sent twice; onError re-enables the button.
	 */
	private void submitMeal() {
		// A mismatch means the user toggled the favourite since loading.
		if ((Boolean) favorButton.getTag() != flagLoaded) {
			toggleFavorite(flagLoaded, product.getFoodId());
		}
		String priceText = amountEdit.getText().toString();
		String priceText1 = amountEdit1.getText().toString();
		// Either count field left empty stops the submit with a toast.
		if (priceText.equals("") || priceText1.equals("")) {
			Toast.makeText(this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
			return;
		}
		// With the add-meal box checked, a staple type must be chosen before saving.
		if (addMealCheckBox.isChecked()) {
			if (product.getFoodType() == -1) {
				Toast.makeText(this, "请选择主食类型", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		completeButton.setEnabled(false);
		showDialog(DIALOG_RETRIEVE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String mealFlag = null;
		// Hours 6–9 give breakfast, 11–13 lunch and 17–20 dinner, and every other hour, such as 10
		// or 15, gives other. The breakfast and dinner strings have their last character dropped.
		if (hour >= 6 && hour < 10) {
         	String value = getString(R.string.d_breakfast);
         	mealFlag = value.substring(0, value.length()-1);
         } else if (hour >= 11 && hour < 14) {
         	mealFlag = getString(R.string.d_lunch1);
         } else if (hour >= 17 && hour < 21) {
         	String value = getString(R.string.d_dinner);
         	mealFlag = value.substring(0, value.length()-1);
         } else {
         	mealFlag = getString(R.string.d_other);
         }
		long calories = 0;
		if (foodInfo == null) {
			calories = 0;
		} else {
			// Division by 100.0 matches refreshPrice, so amount 1 and weight 150 give 1.5 times the
			// calories.
			calories = Math.round(foodInfo.optDouble("CALORIES") * (product.getAmount() * product.getWeight() / 100.0));
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", "");
		map.put("customerId", BaseService.customerIdParam.getValue());
		map.put("mealFlag", mealFlag);
		map.put("createTime", calendar.getTimeInMillis());
		// The meal time is the current date formatted to a day and parsed back, while createTime
		// keeps the exact moment.
		map.put("mealTime", DateTimeUtil.parseDate(DateUtil.formatDateDay(calendar.getTime())).getTime());
		// Total calories include the staple only when a staple type is set.
		map.put("calories", product.getFoodType() != -1 ? calories + product.getFoodCalories() : calories);
		
		List<Map<String, Object>> details = new ArrayList<Map<String,Object>>();
		
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("id", null);
		detail.put("mealId", null);
		detail.put("foodId", product.getFoodId());
		// The stored amount is units times the weight per unit; for example, 2 × 150 gives 300.
		detail.put("amount", product.getAmount() * product.getWeight());
		detail.put("calories", calories);
		detail.put("foodName", product.getItemName());
		detail.put("funit", null);
		detail.put("fcalories", null);
		details.add(detail);
		
		// A second detail is added only for a chosen staple: type 0 is rice, and any other non -1
		// type is noodles.
		if(product.getFoodType() != -1) {
			detail = new HashMap<String, Object>();
			detail.put("id", null);
			detail.put("mealId", null);
			if (product.getFoodType() == 0) {
				detail.put("foodId", product.getRiseId());
				detail.put("amount", product.getFoodWeight() * product.getRiseWeight());
				detail.put("foodName", getString(R.string.scan_rise));
			} else {
				detail.put("foodId", product.getNoodleId());
				detail.put("amount", product.getFoodWeight() * product.getNoodleWeight());
				detail.put("foodName", getString(R.string.scan_noodle));
			}
			detail.put("calories", product.getFoodCalories());
			detail.put("funit", null);
			detail.put("fcalories", null);
			details.add(detail);
		}
		// The meal with its detail list is serialized and sent as a string under obj, together
		// with OPERATE 2000.
		JSONObject json = JSONObject.fromMap(map);
		json.put("mealDetaiList", JSONArray.fromCollection(details));
		map = new HashMap<String, Object>();
		map.put("obj", json.toString());
		map.put("OPERATE", 2000);
		new SaveRecordTask<Diet>(this).execute(map);
	}

	/**
	 * Of the result callbacks, only onError does any work.
	 */
	@Override
	public void onListResult(List<Diet> newRecords) {
		// nothing
	}
	
	@Override
	public void onBooleanResult(Boolean value) {
		// nothing
	}
	
	@Override
	public void onMapListResult(List<Map<String, String>> totalCalories) {
		//nothing
	}
	
	@Override
	public void onMessage(String message) {
		// nothing
	}

	/**
	 * Always re-enables completion and dismisses the dialog. An empty, null or "null" message
	 * keeps the user on this screen. Otherwise it opens GeneBookAddScanFoodActivity with the food
	 * JSON and the product, then leaves this screen.
	 */
	@Override
	public void onError(String message) {
		completeButton.setEnabled(true);
		if (dialog != null) {
			dialog.dismiss();
		}
		if (message == null || message.equals("") || message.equals("null")) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, GeneBookAddScanFoodActivity.class);
		intent.putExtra("foodJSON", foodInfo.toString());
		intent.putExtra("product", product);
		if (!addMealCheckBox.isChecked()) {
			product.setFoodType(-1);
		}
		startActivity(intent);
		back(null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back(null);
			break;
		// Only the local state and icon change here; the server is updated in submitMeal.
		case R.id.favor:
			flagLoaded = !flagLoaded;
			if (flagLoaded) {
				favorButton.setImageResource(R.drawable.fav_full);
			} else {
				favorButton.setImageResource(R.drawable.fav_null);
			}
			break;
		case R.id.complete:
			submitMeal();
			break;
		case R.id.add:
			// The edit text is rewritten after the refresh, so it shows the clamped value.
			amount++;
			refreshAmount();
			amountEdit.setText(String.valueOf(amount));
			break;
		case R.id.reduce:
			amount--;
			refreshAmount();
			amountEdit.setText(String.valueOf(amount));
			break;
		case R.id.riseType:
			selectFoodType(0);
			break;
		case R.id.noodleType:
			selectFoodType(1);
			break;
		case R.id.reduce1:
			amount1--;
			refreshAmount1();
			amountEdit1.setText(String.valueOf(amount1));
			break;
		case R.id.add1:
			amount1++;
			refreshAmount1();
			amountEdit1.setText(String.valueOf(amount1));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.genebook_scanfood);
		// Without a serializable product extra the screen shows a toast and closes before loading
		// anything.
		product = (Product)getIntent().getSerializableExtra("product");
		if (product == null) {
			Toast.makeText(AppContext.getInstance(), R.string.unknow_food, Toast.LENGTH_SHORT).show();
			back(null);
			return;
		}
		// Ids are passed in the order product, rice, noodle.
		new NutritionLoadTask(this).execute(new String[]{product.getFoodId(), product.getRiseId(), product.getNoodleId()});
		bindViews();
		
		amountLayout = (LinearLayout) findViewById(R.id.amountLayout1);
		priceText = (TextView) findViewById(R.id.productPrice);
		priceText1 = (TextView) findViewById(R.id.productPrice1);
		amountEdit = (EditText) findViewById(R.id.productAmount);
		reduceButton = (Button) findViewById(R.id.reduce);
		addButton = (Button) findViewById(R.id.add);
		
		amountEdit1 = (EditText) findViewById(R.id.productAmount1);
		reduceButton1 = (Button) findViewById(R.id.reduce1);
		addButton1 = (Button) findViewById(R.id.add1);
		addMealCheckBox = (CheckBox) findViewById(R.id.addMeal);
		riseTypeButton = (Button) findViewById(R.id.riseType);
		noodleTypeButton = (Button) findViewById(R.id.noodleType);
		
		completeButton = (Button) findViewById(R.id.complete);
		
		kcalLayout = (LinearLayout) findViewById(R.id.kcalLayout);
		kcalText = (TextView) findViewById(R.id.kcal);
		
		addButton.setOnClickListener(this);
		reduceButton.setOnClickListener(this);
		addButton1.setOnClickListener(this);
		reduceButton1.setOnClickListener(this);
		riseTypeButton.setOnClickListener(this);
		noodleTypeButton.setOnClickListener(this);
		findViewById(R.id.complete).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		favorButton.setOnClickListener(this);
		
		// Setting the text after attaching the watchers runs them with the starting value 1.
		amountEdit.addTextChangedListener(new AmountWatcher(this));
		amountEdit.setText(String.valueOf(amount));
		amountEdit1.addTextChangedListener(new AmountWatcher1(this));
		amountEdit1.setText(String.valueOf(amount1));
		addMealCheckBox.setOnCheckedChangeListener(new FoodCheckedListener(this));
		((TextView) findViewById(R.id.title)).setText(product.getAddress());
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is kept in the shared field so onError can dismiss it.
		dialog = super.onCreateDialog(id);
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		if (loadingHelper != null) {
		    // Cancels any share in progress; the temporary screenshots are removed afterwards.
		    loadingHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();//消除所有临时图片
		super.onDestroy();
	}
	
	/**
	 * Takes a screenshot and shares it with the product name once the food data is loaded. The
	 * view is disabled and re-enabled by EnableViewRunnable after 3000 ms. Its background is
	 * cleared and not restored here.
	 */
	public void share(View v) {//分享
		v.setBackground(null);//背景消除
		v.setEnabled(false);
		String imagePath = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		if (foodInfo != null) {
			loadingHelper.share("商品信息",
				String.format(getString(R.string.scan_share_food), foodInfo.optString("NAME")),
				imagePath);
		}
		new Handler().postDelayed(new EnableViewRunnable(this, v), 3000); 
	}
}
