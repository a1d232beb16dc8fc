/*
 * Shows the result of a product lookup and can log the product as a meal. onCreate reads the
 * "product" extra, and showProduct either shows the failure panel with the "error" extra or fills
 * the product views, totals the price and sets up the quantity controls. The quantity stays
 * between 1 and the product's own amount through updateAmountButtons, which then recomputes
 * calories from foodJson; JsonParseTask loads foodJson using the food id. complete() builds a diet
 * record and sends it through SaveRecordTask when the add-meal box is ticked, and onError handles
 * what comes back. share() captures the screen and shares it with a summary text.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Diet;
import com.obdania.genebook.pojo.Product;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.SaveRecordTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.service2.BaseService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookHomeProductResult extends GeneBookAbstrackActivity
		implements View.OnClickListener, ResultCallback<Diet>
{

	/**
	 * Any pending run of this runnable is removed from the share view's handler when sharing
	 * starts.
	 */
	Runnable resultBackRunnable = new ResultBackRunnable(this);

	private View failView;
	private TextView errorInfo;
	private TextView totalPrice;

	private TextView productPrice;

	private View successView;
	private TextView timeView;

	private ImageView productImage;
	private TextView productName;
	private TextView productAddress;
	private TextView productAmount;

	Button completeButton;

	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;

	private Product product;

	private ShareHelper shareHelper;

	/**
	 * Rounded to two decimals in showProduct and used in the share text.
	 */
	private float totalAmount = 0f;// 总费用

	int amount = 1;
	/**
	 * Upper bound for the quantity, set from the product's amount when the product is shown.
	 */
	private int maxAmount = 0;// 最大保量

	private EditText amountEdit;
	private Button addButton;
	private Button reduceButton;

	LinearLayout amountLayout;

	CheckBox addMealCheck;
	
	/**
	 * Stays null until JsonParseTask fills it. While it is null, updateCalories does nothing and
	 * complete() records 0 calories.
	 */
	JSONObject foodJson;

	private void showProduct(Product product) {
		if (product == null) {
			failView.setVisibility(View.VISIBLE);
			successView.setVisibility(View.GONE);
			String error = this.getIntent().getStringExtra("error");
			// Error code "005" adds no extra text; any other value, including a missing one, is
			// appended to errorInfo.
			if (!"005".equals(error)) {
				errorInfo.setText("(其它错误：" + error + ")");
			}
			return;
		}
		failView.setVisibility(View.GONE);
		successView.setVisibility(View.VISIBLE);

		productName.setText(product.getItemName());
		productAddress.setText(product.getAddress());
		imageLoader
				.displayImage(product.getImageUrl(), productImage, imageOptions);
		productAmount.setText("*" + product.getAmount());

		timeView.setText(DateUtil.formatNow("yyyy-MM-dd HH:mm"));

		// The price is multiplied by the count and rounded half up to cents, e.g. 2 × 3.333 =
		// 6.666 becomes 6.67.
		totalAmount = new BigDecimal(product.getAmount() * product.getPrice())
				.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		totalPrice.setText("本次消费总额: " + totalAmount + "元");

		// ////////////////////////////////////////////////////增加点餐能力
		product = (Product) this.getIntent().getSerializableExtra("product");
		amount = product.getAmount();
		maxAmount = product.getAmount();
		initAmountViews();
	}

	private void initAmountViews()
	{
		amountEdit = (EditText) this.findViewById(R.id.productAmountEdit);
		amountEdit.setText(String.valueOf(amount));
		addButton = (Button) this.findViewById(R.id.add);
		addButton.setOnClickListener(this);
		reduceButton = (Button) this.findViewById(R.id.reduce);
		reduceButton.setOnClickListener(this);
		amountLayout = (LinearLayout) this.findViewById(R.id.amountLayout);

		addMealCheck = (CheckBox) this.findViewById(R.id.addMeal);
		addMealCheck
				.setOnCheckedChangeListener(new ResultCheckListener(this));

		amountEdit.addTextChangedListener(new AmountTextWatcher(this));

		// Setting the text again after the TextWatcher is attached makes the watcher see the
		// initial value.
		amountEdit.setText(String.valueOf(amount));

		// Runs the lookup by food id asynchronously; foodJson is filled when it finishes.
		new JsonParseTask(this).execute(product.getFoodId());
	}

	final void updateCalories() {
		if (foodJson == null || product == null) {
			return;
		}
		// Calories are taken per 100 weight units. For example, CALORIES 200, amount 2 and weight
		// 150 give 200 × 300 / 100 = 600, shown in productPrice.
		long calories = Math.round(foodJson.optInt("CALORIES")
				* (amount * product.getWeight() / 100.0));
		this.productPrice.setText(String.valueOf(calories));
		// Writes the chosen quantity back into product so that complete() and share() use it.
		product.setAmount(amount);
	}

	/**
	 * Clamps amount to [1, maxAmount] and enables each button only when moving that way is
	 * possible. For example, with maxAmount 3, an amount of 4 becomes 3, the text is rewritten and
	 * add is disabled.
	 */
	final void updateAmountButtons()
	{
		if (amount < 1)
		{
			amount = 1;
			amountEdit.setText(String.valueOf(amount));
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.product_reduce);
		}
		else if (amount == 1)
		{
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.product_reduce);
		}
		else
		{
			reduceButton.setEnabled(true);
			reduceButton.setBackgroundResource(R.drawable.produce_reduce_more);
		}

		if (amount > maxAmount)
		{
			amount = maxAmount;
			amountEdit.setText(String.valueOf(amount));
			addButton.setEnabled(false);
			addButton.setBackgroundResource(R.drawable.product_add);

		}
		else if (amount == maxAmount)
		{
			addButton.setEnabled(false);
			addButton.setBackgroundResource(R.drawable.product_add);
		}
		else
		{
			addButton.setEnabled(true);
			addButton.setBackgroundResource(R.drawable.product_add_more);
		}

		updateCalories();
	}

	@Override
	public void onError(String msg)
	{
		// Restores the button that complete() disabled, whatever the message is.
		completeButton.setEnabled(true);
		if (dialog != null)
		{
			dialog.dismiss();
		}

		// A null, empty or "null" message only closes the dialog and leaves the user on this
		// screen. Any other message opens the manual add-food screen with the product and the food
		// JSON text.
		if (msg == null || msg.equals("") || msg.equals("null"))
		{
			return;
		}

		Intent addRecordIntent = new Intent();
		addRecordIntent.setClass(this, GeneBookAddScanFoodActivity.class);
		addRecordIntent.putExtra("product", product);
		addRecordIntent.putExtra("foodJSON", foodJson.toString());
		this.startActivity(addRecordIntent);

		this.removeActivity();
	}

	@Override
	public void onMessage(String msg)
	{

	}

	public void complete()
	{
		// With the box unticked, nothing is saved and the screen just closes.
		if (addMealCheck.isChecked())
		{
			// 同步 online
			completeButton.setEnabled(false);
			showDialog(DIALOG_RETRIEVE);

			Calendar now = Calendar.getInstance();
			now.setTime(new Date());

			int hour = now.get(Calendar.HOUR_OF_DAY);
			String mealFlag;
			// Meal type by hour: 6–9 breakfast, 11–13 lunch, 17–20 dinner. Every other hour (10,
			// 14–16, 21–5) falls to "other", so 10:30 is recorded as other. The breakfast and
			// dinner strings drop their last character.
			if (hour >= 6 && hour < 10)
			{
				String breakfasttext = getString(R.string.d_breakfast);
				mealFlag = breakfasttext.substring(0,
						breakfasttext.length() - 1);
			}
			else if (hour >= 11 && hour < 14)
			{
				mealFlag = getString(R.string.d_lunch1);
			}
			else if (hour >= 17 && hour < 21)
			{
				String dinnerstr = getString(R.string.d_dinner);
				mealFlag = dinnerstr.substring(0, dinnerstr.length() - 1);
			}
			else
			{
				mealFlag = getString(R.string.d_other);
			}

			long calories;
			if(foodJson == null){
				calories = 0;
			}else{
				double cal = foodJson
						.optDouble("CALORIES");
				calories = Math.round(cal
						* (product.getAmount() * product.getWeight() / 100.0));
			}

			// 主表--------------------------------------------------------------------
			Map<String, Object> metalMap = new HashMap<String, Object>();
			// 膳食ID
			metalMap.put("id", "");
			// 会员ID
			metalMap.put("customerId", BaseService.customerIdParam.getValue());
			// 餐别
			metalMap.put("mealFlag", mealFlag);
			// 创建时间
			metalMap.put("createTime", now.getTimeInMillis());
			// 进餐日期
			String dietDay = DateUtil.formatDateDay(now.getTime());
			// mealTime is parsed back from the day string of now, while createTime keeps the full
			// instant.
			long mealTime = DateTimeUtil.parseDate(dietDay).getTime();
			metalMap.put("mealTime", mealTime);
			metalMap.put("calories", calories);
			// 明细表--------------------------------------------------------------------
			List<Map<String, Object>> detailList = new ArrayList<Map<String, Object>>();
			// A single detail row is sent. Its id and mealId are left null, and its amount is
			// count × weight.
			Map<String, Object> detailMap = new HashMap<String, Object>();
			// 膳食明细ID
			detailMap.put("id", null);
			// 膳食ID
			detailMap.put("mealId", null);
			// 食物ID
			detailMap.put("foodId", product.getFoodId());
			// 数量
			detailMap.put("amount", product.getAmount() * product.getWeight());
			// 热量
			detailMap.put("calories", calories);
			// 食物名称
			detailMap.put("foodName", product.getItemName());
			// 食物单位
			detailMap.put("funit", null);
			// 食物热量
			detailMap.put("fcalories", null);
			detailList.add(detailMap);

			JSONObject json = JSONObject.fromMap(metalMap);
			// The detail list is nested under the key "mealDetaiList", spelled as shown.
			json.put("mealDetaiList", JSONArray.fromCollection(detailList));

			Map<String, Object> param = new HashMap<String, Object>();
			param.put("obj", json.toString());
			// The serialized record and operation code 2000 go to SaveRecordTask, which reports
			// back through this activity's ResultCallback methods.
			param.put("OPERATE", 2000);
			new SaveRecordTask<Diet>(this).execute(param);

		}
		else
		{
			removeActivity();
		}
	}

	/**
	 * Closes the screen without saving, unlike the no-argument complete().
	 */
	public void complete(View v)
	{
		this.removeActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.complete:
			complete();
			break;
		case R.id.add:
			// The count changes first and is then clamped, so pressing past a limit is undone by
			// updateAmountButtons.
			amount++;
			updateAmountButtons();
			amountEdit.setText(String.valueOf(amount));
			break;
		case R.id.reduce:
			amount--;
			updateAmountButtons();
			amountEdit.setText(String.valueOf(amount));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.genebook_home_product_result);

		this.product = (Product) this.getIntent().getSerializableExtra(
				"product");

		failView = this.findViewById(R.id.failView);
		errorInfo = (TextView) findViewById(R.id.errorInfo);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		successView = this.findViewById(R.id.successView);

		timeView = (TextView) this.findViewById(R.id.time);

		productImage = (ImageView) findViewById(R.id.productImage);
		productName = (TextView) findViewById(R.id.productName);
		productPrice = (TextView) this.findViewById(R.id.productPrice);
		productName.setSelected(true);
		productAddress = (TextView) findViewById(R.id.productAddress);
		productAmount = (TextView) findViewById(R.id.productAmount);

		completeButton = (Button) this.findViewById(R.id.complete);
		completeButton.setOnClickListener(this);
		
		View shareView = this.findViewById(R.id.share);
		// A null product means the scan found no item, so there is nothing to share.
		if(product == null) { // 如果产品为Null，说明扫描条码没有找到商品信息，隐藏分享按钮。
			shareView.setVisibility(View.GONE);
		}

		imageLoader = ImageLoader.getInstance();

		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_image_null)
				.showImageOnFail(R.drawable.load_image_null)
				.cacheInMemory(true).cacheOnDisc(true).build();

		showProduct(this.product);
		shareHelper = new ShareHelper(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Kept in the dialog field so onError can dismiss it. Touching outside the dialog does not
		// cancel it.
		dialog = super.onCreateDialog(id);
		if (dialog != null)
		{
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		// Stops any share still in progress and clears the temporary bitmaps, such as the
		// screenshot saved by share().
		if (shareHelper != null)
		{
			shareHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	public void share(View v)
	{
		if (product != null)
		{
			v.setBackgroundColor(getResources().getColor(R.color.title));
			v.setEnabled(false);
			// The view is disabled before the screenshot and share start, which blocks repeated
			// taps.
			v.getHandler().removeCallbacks(resultBackRunnable);

			String logoUrl;

			// ////////////////////////////////////// 生成卡片

			String rank = BitmapUtils.saveBitmap("weightRank",
					ViewBitmapUtil.takeScreenshot(this));

			logoUrl = rank;

			shareHelper.share("商品信息",
					String.format(getString(R.string.scan_share_pay),
							product.getAmount(), product.getItemName(),
							String.valueOf(totalAmount)), logoUrl);

			// Re-enables the share view after 3 seconds.
			new Handler().postDelayed(new ResultButtonEnabler(this, v), 3000);
		}
	}

	public void url(View v)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Opens a fixed mall address in whatever app handles ACTION_VIEW.
		Uri url = Uri.parse("http://mall.shop.example");
		intent.setData(url);
		startActivity(intent);
	}

	@Override
	public void onBooleanResult(Boolean t) {
		
	}

	@Override
	public void onListResult(List<Diet> result) {
		
	}

	@Override
	public void onMapListResult(List<Map<String, String>> result) {
		
	}
}
