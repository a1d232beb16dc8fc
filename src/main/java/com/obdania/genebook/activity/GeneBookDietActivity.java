/*
 * Shows one day's meals as a single list in which four section headers (早餐, 午餐, 晚餐, 其他) are each
 * followed by their food rows, and lets the user step between days and send delete requests.
 * onCreate and onResume call refreshData. refreshData renders cached JSON from user preferences
 * when the cache date equals selectedDate, and otherwise starts a DietQueryTask through
 * onDateChangedEmpty. renderDiet rebuilds dietItems and headerItems from an array of meal records,
 * then updates the date title and the day buttons. upDownFlag and requestParams are shared by the
 * query, delete and render steps, and cacheDietContent stores only today's data.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Diet;
import com.obdania.genebook.pojo.MealDetail;
import com.obdania.genebook.pojo.MealPhoto;
import com.obdania.genebook.pojo.MealRecords;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.QueryWebServiceTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class GeneBookDietActivity extends GeneBookDataShowActivity implements ResultCallback<Diet> {
	private ListView listView2;
	private TextView dateText;
	private DietListAdapter adapter;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	/**
	 * Shared by loadCalendarData and deleteMeal, which add keys to whatever map is current.
	 * onDateChangedEmpty swaps in a new map for each meal query, so a later delete request also
	 * carries the method, date, upDownFlag and URL keys of the last query.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>(); // 请求参数

	/**
	 * Rows backing the adapter in display order, where each header map sits directly before its
	 * food rows. headerItems holds the same four header map objects, so a change made to a header
	 * through dietItems is also seen through headerItems.
	 */
	public List<Map<String, Object>> dietItems = new ArrayList<Map<String, Object>>();
	public List<Map<String, Object>> headerItems = new ArrayList<Map<String, Object>>();
	private ImageView nextButton;
	private ImageView yesterdayButton;

	/**
	 * Direction of the next meal query: previousDay sets 1, nextDay sets 2 and every reload sets
	 * 0. It is sent to the server, and renderDiet reads it to decide whether to rebuild the list
	 * and how to treat a null result.
	 */
	private int upDownFlag = 0;
	private String unitMl = "";
	String unitGram = "";
	String unitKcal = "";
	/** id of the delete dialog that onCreateDialog builds, shown on a long press on a food row */
	int itemDialogId = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_list);
		nextButton = (ImageView) this.findViewById(R.id.diet_list_next_day);
		yesterdayButton = (ImageView) this.findViewById(R.id.diet_list_yestoday);
		yesterdayButton.setEnabled(false);
		listView2 = (ListView) findViewById(R.id.diet_list);
		adapter = new DietListAdapter(this, this, dietItems, headerItems);
		listView2.setOnItemLongClickListener(new DietItemLongClickListener(this));
		listView2.setOnItemClickListener(new DietListItemClickListener(this));
		dateText = (TextView) this.findViewById(R.id.diet_list_head);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.load_image_null).showImageOnFail(R.drawable.load_image_null).cacheInMemory(true).cacheOnDisc(true)
				.build();

		adapter = new DietListAdapter(this, this, dietItems, headerItems);
		listView2.setAdapter(adapter);
		// A "date" extra overrides selectedDate; without it the inherited value is kept, and
		// because refreshData calls equals on it, it must not be null.
		if (getIntent().getStringExtra("date") != null) {
			selectedDate = getIntent().getStringExtra("date");
		}

		unitMl = getResources().getString(R.string.d_c_ml);
		unitGram = getResources().getString(R.string.d_g);
		unitKcal = getResources().getString(R.string.kcal);
		refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onMessage(String msg) {

	}

	@Override
	public void loadCalendarData(String date) {
		QueryWebServiceTask task = new QueryWebServiceTask<>(this);
		requestParams.put("date", date);
		requestParams.put("wsdl", FoodService.foodServiceUrl);
		task.execute(new Map[]{requestParams});
	}

	@Override
	public void onMapListResult(List<Map<String, String>> result) {
		if (result != null && result.size() != 0) {
			params = result.get(0);
		} else {
			params = new HashMap<String, String>();
		}
		refreshCalendar();
	}

	/**
	 * Does not change selectedDate itself: the query sends the current date with flag 1, and
	 * renderDiet takes the shown date from the mealTime of the returned records.
	 */
	public void previousDay(View view) {
		upDownFlag = 1; // 往前
		onDateChangedEmpty();
	}

	/**
	 * Queries forward only while DateUtil.isBeforeToday is true for selectedDate; otherwise the
	 * only effect is that yesterdayButton is disabled.
	 */
	public void nextDay(View view) {
		if (DateUtil.isBeforeToday(new DateTime(selectedDate)))// 判断是否是明天，明天不让点击。
		{
			upDownFlag = 2;
			onDateChangedEmpty();
		} else {
			yesterdayButton.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			upDownFlag = 0;
			onDateChangedEmpty();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		progressDialog2 = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dietrecord))
				.setMessage(getResources().getString(R.string.isdelete))
				.setPositiveButton(getResources().getString(R.string.negative), new DietEmptyClickListener(this))
				.setNegativeButton(getResources().getString(R.string.positive), new DietDialogConfirmListener(this)).create();// 创建
		return progressDialog2;
	}

	/**
	 * Uses the cache only when its stored dietDate equals selectedDate. With no cached date the
	 * default is an empty string, and a server query with flag 0 is started instead.
	 */
	@Override
	public void refreshData() {

		AppContext appContext = (AppContext) getApplication();
		SharedPreferences share = appContext.getUserPreferences();

		String dietDate = share.getString("dietDate", "");

		if (selectedDate.equals(dietDate)) {
			String dietContent = share.getString("dietContent", "[]");

			JSONArray result = null;
			// If the cached text is not valid JSON, result stays null and a fresh query starts.
			// renderDiet(null) still runs below; with flag 0 it shows the four empty headers and
			// the selected date in the meantime.
			try {
				result = new JSONArray(dietContent);
			} catch (JSONException e) {
				e.printStackTrace();
				upDownFlag = 0;
				onDateChangedEmpty();
			}
			renderDiet(result);
		} else {
			upDownFlag = 0;
			onDateChangedEmpty();
		}
	}

	/**
	 * Sends operation code 803 with the mealDetailId and mealId fields, which must be set before
	 * this runs; onBooleanResult queries the day again when the result is true.
	 */
	public void deleteMeal() {
		requestParams.put("OPERATE", 803);
		BooleanOperationTask task = new BooleanOperationTask<>(this);
		requestParams.put("mealDetailId", mealDetailId);
		requestParams.put("mealId", mealId);
		task.execute(new Map[]{requestParams});
	}

	String mealDetailId;
	String mealId;

	@Override
	public void onDateChangedEmpty() {
		DietQueryTask task = new DietQueryTask(this, this);
		requestParams = new HashMap<String, Object>();
		requestParams.put("method", "getMealData");
		requestParams.put("date", selectedDate);
		requestParams.put("upDownFlag", upDownFlag);
		requestParams.put("URL", BaseService.serverBaseUrl + "/services/foodservice?wsdl");
		task.execute(new Map[]{requestParams});
	}

	@Override
	public void onListResult(List<Diet> result) {
	}

	/**
	 * Stores the raw JSON text, tagged with today's date, only when selectedDate is today, so
	 * other days are always fetched from the server; commit writes synchronously.
	 */
	public void cacheDietContent(String result) {

		if (selectedDate.equals(DateTimeUtil.getCurrentDate())) {
			AppContext appContext = (AppContext) getApplication();
			SharedPreferences share = appContext.getUserPreferences();

			SharedPreferences.Editor editor = share.edit();

			editor.putString("dietContent", result);
			editor.putString("dietDate", DateTimeUtil.getCurrentDate());
			editor.commit();
		}

	}

	@Override
	public void onBooleanResult(Boolean data) {

		System.out.println("delete result = = " + data);

		if (data) {
			upDownFlag = 0;
			onDateChangedEmpty();
		}
	}

	public void renderDiet(JSONArray items) {

		// The four headers are recreated in every case except a backward step with no data, where
		// the previous day's rows stay in place.
		if (upDownFlag == 0 || upDownFlag == 2 || (upDownFlag == 1 && items != null)) {
			this.dietItems.clear();
			this.headerItems.clear();

			Map<String, Object> temp2 = new HashMap<String, Object>();
			temp2.put("tag", "早餐");
			temp2.put("itemInfoCaloris", "0千卡");
			headerItems.add(temp2);
			dietItems.add(temp2);

			Map<String, Object> temp3 = new HashMap<String, Object>();
			temp3.put("tag", "午餐");
			temp3.put("itemInfoCaloris", "0千卡");
			headerItems.add(temp3);
			dietItems.add(temp3);

			Map<String, Object> temp4 = new HashMap<String, Object>();
			temp4.put("tag", "晚餐");
			temp4.put("itemInfoCaloris", "0千卡");
			headerItems.add(temp4);
			dietItems.add(temp4);

			Map<String, Object> temp5 = new HashMap<String, Object>();
			temp5.put("tag", "其他");
			temp5.put("itemInfoCaloris", "0千卡");
			headerItems.add(temp5);
			dietItems.add(temp5);
		}

		nextButton.setEnabled(true);

		// Example: a forward step (flag 2) that returns null sets selectedDate to today, while a
		// reload (flag 0) keeps the date. A backward step returns early with the next button
		// disabled, leaving the title and yesterdayButton unchanged.
		if (items == null) {
			adapter.notifyDataSetChanged();
			if (upDownFlag == 1) {
				nextButton.setEnabled(false);
				return;
			} else if (upDownFlag != 0) {
				selectedDate = DateTimeUtil.getCurrentDate();
			}
			DateTime dt = new DateTime(selectedDate);
			dateText.setText(dt.format("MM-DD"));
		} else {
			int calaris = 0;
			// items1 counts the rows per section, each starting at 1 for its header. Section k's
			// header is therefore at index items1[0]+…+items1[k]−1, and its foods are inserted
			// right after it.
			int[] items1 = new int[] { 1, 1, 1, 1 };
			int[] items2 = new int[] { 1, 1, 1, 1 };
			int index0 = 0;
			int index1 = 0;
			try {

				for (int index = 0; index < items.length(); index++) {

					MealRecords m = new MealRecords();

					String id = items.getJSONObject(index).getString("id");
					String mealFlag = items.getJSONObject(index).getString("mealFlag");
					
					
					System.out.println("result = ====   "+mealFlag);
					// Each record's mealTime, in epoch milliseconds, overwrites selectedDate, so
					// after the loop the last record's day is shown; this is how backward and
					// forward steps reach the new day.
					String str = items.getJSONObject(index).getString("mealTime");
					
					// Date时间
					selectedDate = DateUtil.formatDateDay(new Date(Long.parseLong(str)));
					// 摄入卡路里
					String calaries = items.getJSONObject(index).getString("calories");
					
					m.setId(id);
					m.setMealFlag(mealFlag);
					m.setMealTime(new Date(Long.parseLong(str)));

					Map<String, Object> headItem = new HashMap<String, Object>();

					JSONArray itemArray = items.getJSONObject(index).getJSONArray("mealDetaiList");
					Map<String, Object> item;

					// Example: starting from [早餐, 午餐, 晚餐, 其他], a breakfast with two foods uses
					// index1 = 1, inserts both at 1 and raises items1[0] to 3. A following lunch
					// then gets index1 = 3 + 1 = 4, with its header at 3. Because every food of a
					// record is inserted at the same index, they appear in reverse array order.
					if (mealFlag.equals("早餐")) {
						index0 = 0;
						index1 = items1[0];
						headItem = dietItems.get(0);
						headItem.put("mealRecords", m);

					} else if (mealFlag.equals("午餐")) {
						index0 = 1;
						index1 = items1[0] + items1[index0];
						headItem = dietItems.get(index1 - 1);
						headItem.put("mealRecords", m);
					} else if (mealFlag.equals("晚餐")) {
						index0 = 2;
						index1 = items1[0] + items1[1] + items1[index0];
						headItem = dietItems.get(index1 - 1);
						headItem.put("mealRecords", m);
					} else if (mealFlag.equals("其他")) {
						index0 = 3;
						index1 = items1[0] + items1[1] + items1[2] + items1[index0];
						headItem = dietItems.get(index1 - 1);
						headItem.put("mealRecords", m);
					}

					dietItems.get(index1 - 1).put("itemInfoCaloris", "" + calaries + "千卡");// 饮食部分头部总卡路里热量

					List<MealDetail> mealDetaiList = new ArrayList<MealDetail>();
					List<MealPhoto> mealPhotoList = new ArrayList<MealPhoto>();

					m.setMealDetaiList(mealDetaiList);
					m.setMealPhotoList(mealPhotoList);

					for (int i = 0; i < itemArray.length(); i++) {

						MealDetail mealDetail = new MealDetail();

						String mealDetailId = itemArray.getJSONObject(i).getString("id");
						String foodId = itemArray.getJSONObject(i).getString("foodId");
						String amount = itemArray.getJSONObject(i).getString("amount");

						String calarie = itemArray.getJSONObject(i).getString("calories");
						String foodName = itemArray.getJSONObject(i).getString("foodName");
						String imgIconStr = itemArray.getJSONObject(i).getString("imgIconStr");
						String funit = itemArray.getJSONObject(i).getString("funit");
						String fcalories = itemArray.getJSONObject(i).getString("fcalories");// 饮食部分详情页食物名称，每个食物的热量，份数。

						// a non-numeric unit aborts parsing of the remaining records
						if (funit != null && !funit.equals("0")) {
							Integer.valueOf(funit);
						}

						item = new HashMap<String, Object>();
						item.put("itemTitle", foodName);
						item.put("itemInfoAmount", amount);
						item.put("itemInfoCaloris", calarie);
						item.put("id", mealDetailId);
						item.put("foodId", foodId);
						item.put("mealId", id);
						item.put("itemImage", imgIconStr);
						item.put("nutritionTags", itemArray.getJSONObject(i).getString("nutritionTag"));

						mealDetail.setId(mealDetailId);
						// amount, funit and fcalories must parse as long integers; a failure jumps
						// to the catch below and leaves the rows added so far in the list.
						mealDetail.setAmount(Long.parseLong(amount));
						mealDetail.setFoodId(foodId);
						mealDetail.setFoodName(foodName);
						mealDetail.setImgIconStr(imgIconStr);
						mealDetail.setFunit(Long.parseLong(funit));
						mealDetail.setFcalories(Long.parseLong(fcalories));

						mealDetaiList.add(mealDetail);
						this.dietItems.add(index1, item);

						items1[index0]++;
					}

					// The day total adds the record calories as integers, so a value such as
					// "12.5" throws and ends parsing, leaving this and later records out of the
					// total.
					calaris = calaris + Integer.valueOf(calaries);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			DateTime todate = new DateTime(selectedDate);
			dateText.setText(todate.format("MM.DD") + "共摄入：" + calaris + "千卡");
		}
		adapter.notifyDataSetChanged();
		if (DateTimeUtil.getCurrentDate().equals(selectedDate)) {
			yesterdayButton.setEnabled(false);
		} else {
			yesterdayButton.setEnabled(true);
		}
	}

	@Override
	public void onError(String msg) {

	}
}
