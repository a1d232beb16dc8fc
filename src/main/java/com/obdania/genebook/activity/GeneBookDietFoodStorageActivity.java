/*
 * Shows a paged, filterable list of foods and holds favourite changes locally until the screen is
 * left. onCreate wires the views and calls loadFoods, which flags a load in progress, shows the
 * list footer and starts a FoodSearchTask with the current searchParams JSON; scrolling to a stop
 * on the footer asks for more. The filter panel edits foodType, dineRoom and nutritionTags, and
 * search folds them and the keyword into new params, restarting from page 1 only when they
 * changed. back() sends the queued favourite ids in a FavoriteUpdateThread before leaving, and a
 * result from the detail screen updates one row and drops that food from both queues.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.SoapParam;
import com.obdania.genebook.view.GeneMarqueeTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sf.json.JSONObject;

public class GeneBookDietFoodStorageActivity extends GeneBookDietAliasActivity
		implements View.OnClickListener, AbsListView.OnScrollListener {

	/** request code whose result carries a food's favourite state */
	final static private int REQUEST_CODE_FOOD_DETAIL = 1;

	private TextView filtrateText;

	private ScrollView filterLayout;

	private LinearLayout buttonsLayout;

	private LinearLayout searchLayout;

	private EditText searchEdit;

	private TextView title;

	private TextView foodAllButton;

	private TextView materialButton;

	private TextView foodsButton;

	private TextView restaurantAllButton;

	private TextView bgiButton;

	private TextView otherButton;

	TextView nutritionAllButton;

	private LinearLayout marksLayout;

	private ListView foodList;

	View footerView;

	FoodStorageAdapter adapter;

	List<FoodInfo> foods = new ArrayList<FoodInfo>();

	/**
	 * Reset to 1 by search whenever the query changes; loadFoods itself does not touch it.
	 */
	int page = 1;

	int pageSize = 20;

	/**
	 * Load-more in onScrollStateChanged runs only while this is true.
	 */
	boolean hasMore = true;

	/**
	 * Set by loadFoods; while true, search shows a toast instead of querying and scrolling does
	 * not start a second load.
	 */
	boolean loading = false;

	/**
	 * "" means all types, "1" raw material and "2" goods, matching the labels chosen in
	 * updateFilterLabel.
	 */
	private String foodType = "";

	/**
	 * "" means every restaurant; otherwise holds the localized name from the chosen button, sent
	 * as-is to the server and shown as-is in the label.
	 */
	private String dineRoom = "";

	List<TextView> nutritionViews = new ArrayList<TextView>();

	List<String> nutritionTags = new LinkedList<String>();

	/**
	 * The last query that was sent; search compares its string form with a freshly built one to
	 * skip reloading an unchanged query.
	 */
	JSONObject searchParams = new JSONObject();

	DisplayImageOptions displayOptions;

	ImageLoader imageLoader;

	/**
	 * Food ids whose favourite change is queued; back() sends both queues and clears them, and a
	 * detail-screen result removes its food from them.
	 */
	LinkedList<String> addFoodIds = new LinkedList<String>();

	LinkedList<String> deleteFoodIds = new LinkedList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_foodstorage);
		filtrateText = (TextView) findViewById(R.id.filtrate);
		filterLayout = (ScrollView) findViewById(R.id.filtLayout);
		buttonsLayout = (LinearLayout) findViewById(R.id.buttons);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		title = (TextView) findViewById(R.id.title);
		foodAllButton = (TextView) findViewById(R.id.foodAll);
		materialButton = (TextView) findViewById(R.id.material);
		foodsButton = (TextView) findViewById(R.id.foods);
		restaurantAllButton = (TextView) findViewById(R.id.restaurantAll);
		bgiButton = (TextView) findViewById(R.id.bgi);
		otherButton = (TextView) findViewById(R.id.other);
		nutritionAllButton = (TextView) findViewById(R.id.nutritionAll);
		marksLayout = (LinearLayout) findViewById(R.id.marks);
		foodList = (ListView) findViewById(R.id.foodList);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.xlistview_footer, null);
		// The footer is added before setAdapter, and it counts in getCount, so the last visible
		// position reaches count - 1 only once the footer itself is on screen.
		foodList.addFooterView(footerView);
		adapter = new FoodStorageAdapter(this, foods, this);
		foodList.setAdapter(adapter);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_image_null)
				.showImageOnFail(R.drawable.load_image_null).cacheInMemory(true)
				.cacheOnDisc(true).build();

		// With pauseOnScroll false and pauseOnFling true, image loading stops only during flings;
		// this activity is passed as the wrapped listener so it still receives scroll events,
		// since setOnScrollListener keeps just one listener.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				false, true, this);
		foodList.setOnScrollListener(listener);
		foodList.setOnItemLongClickListener(longClickListener);
		foodList.setOnItemClickListener(new FoodItemClickListener(this));

		foodAllButton.setOnClickListener(this);
		materialButton.setOnClickListener(this);
		foodsButton.setOnClickListener(this);
		restaurantAllButton.setOnClickListener(this);
		bgiButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		nutritionAllButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.filtTitle).setOnClickListener(this);
		findViewById(R.id.negative).setOnClickListener(this);
		findViewById(R.id.positive).setOnClickListener(this);
		findViewById(R.id.searchDel).setOnClickListener(this);

		// Label and first load both use the empty filters, so the first page is an unfiltered
		// list.
		updateFilterLabel();
		loadFoods();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// back() runs before the superclass handles the key, so queued changes are sent even if
		// the superclass also closes the screen.
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Sends pending favourite changes, then leaves the screen.
	 */
	private void back() {
		// Lists are joined by stripping the brackets from toString, so ids "3" and "7" go out as
		// "3, 7", comma and space.
		if (addFoodIds.size() > 0 || deleteFoodIds.size() > 0) {
			SoapParam param1 = new SoapParam("addFoodIds",
					addFoodIds.toString().replace("[", "").replace("]", ""));
			SoapParam param2 = new SoapParam("deleteFoodIds",
					deleteFoodIds.toString().replace("[", "").replace("]", ""));
			new FavoriteUpdateThread(this, param1, param2).start();
			// Clearing right after starting the thread stops a second back() call from sending the
			// same ids again.
			deleteFoodIds.clear();
			addFoodIds.clear();
		}
		back(null);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Both conditions are needed: hasMore stops requests past the last page, and loading
			// stops a second request while one is still running.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& hasMore && !loading) {
				loadFoods();
			}
		}
	}

	private void loadFoods() {
		loading = true;
		footerView.setVisibility(View.VISIBLE);
		new FoodSearchTask(this).execute(new String[]{searchParams.toString()});
	}

	@Override
	protected void loadAliases() {
		adapter.notifyDataSetChanged();
	}

	private View.OnClickListener markClickListener = new FilterToggleListener(
			this);

	private void search() {
		if (!loading) {
			updateFilterLabel();
			JSONObject params = new JSONObject();
			params.put("searchStr", searchEdit.getText().toString());
			params.put("foodType", foodType);
			params.put("dineRoom", dineRoom);
			params.put("nutritionTag",
					nutritionTags.toString().replace("[", "").replace("]", ""));
			// Comparing the JSON strings means pressing search again with the same keyword and
			// filters keeps the current list and page instead of refetching.
			if (!params.toString().equals(searchParams.toString())) {
				searchParams = params;
				// The list is emptied and the adapter told before the new load, so old rows do not
				// stay visible under new filters.
				foods.clear();
				page = 1;
				adapter.notifyDataSetChanged();
				loadFoods();
			}
		} else {
			Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
		}
	}

	private void updateFilterLabel() {
		StringBuilder sb = new StringBuilder();
		// When nothing is filtered the label is a single "search all" text instead of three "all"
		// parts joined by "+".
		boolean searchAll = foodType.equals("") && dineRoom.equals("")
				&& nutritionTags.size() == 0;
		if (searchAll) {
			sb.append(getString(R.string.d_searchAll));
		} else {
			if (foodType.equals("2")) {
				sb.append(getString(R.string.d_goods));
			} else if (foodType.equals("1")) {
				sb.append(getString(R.string.d_material));
			} else {
				sb.append(getString(R.string.d_all));
				sb.append(getString(R.string.d_type1));
			}
			sb.append("+");
			if (dineRoom.equals("")) {
				sb.append(getString(R.string.d_all));
				sb.append(getString(R.string.d_restaurant1));
			} else {
				sb.append(dineRoom);
			}
			sb.append("+");
			if (nutritionTags.size() != 0) {
				for (String tag : nutritionTags) {
					sb.append(tag);
					sb.append("+");
				}
				// Each tag is followed by "+", so the last one is removed; tags "A" and "B" give
				// "...+A+B" rather than "...+A+B+".
				int length = sb.length();
				sb.replace(length - 1, length, "");
			} else {
				sb.append(getString(R.string.d_all));
				sb.append(getString(R.string.d_nutritionMark1));
			}
		}
		filtrateText.setText(sb.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.search:
			// The first tap only opens the search bar; the query runs on a second tap while the
			// bar is visible.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				search();
			} else {
				title.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.searchDel:
			String keyword = searchEdit.getText().toString().trim();
			// With text present one tap clears it and a second tap hides the bar again, since the
			// trimmed keyword is then empty.
			if (TextUtils.isEmpty(keyword)) {
				searchLayout.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
			} else {
				searchEdit.setText("");
			}
			break;
		case R.id.filtTitle:
			if (filterLayout.getVisibility() != View.VISIBLE) {
				filterLayout.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.VISIBLE);
				// Marks are built only the first time the panel opens; later openings reuse the
				// rows already in marksLayout.
				if (marksLayout.getChildCount() < 1) {
					buildNutritionMarks();
				}
			}
			break;
		case R.id.foodAll:
			// The type, restaurant and nutrition buttons only change fields and highlights;
			// nothing reloads until the positive button runs search.
			foodType = "";
			foodAllButton.setBackgroundResource(R.drawable.diet_filtrate_selected);
			materialButton.setBackgroundResource(0);
			foodsButton.setBackgroundResource(0);
			break;
		case R.id.material:
			foodType = "1";
			materialButton.setBackgroundResource(R.drawable.diet_filtrate_selected);
			foodsButton.setBackgroundResource(0);
			foodAllButton.setBackgroundResource(0);
			break;
		case R.id.foods:
			foodType = "2";
			foodsButton.setBackgroundResource(R.drawable.diet_filtrate_selected);
			materialButton.setBackgroundResource(0);
			foodAllButton.setBackgroundResource(0);
			break;
		case R.id.restaurantAll:
			dineRoom = "";
			restaurantAllButton
					.setBackgroundResource(R.drawable.diet_filtrate_selected);
			bgiButton.setBackgroundResource(0);
			otherButton.setBackgroundResource(0);
			break;
		case R.id.bgi:
			dineRoom = getString(R.string.d_bgi);
			bgiButton.setBackgroundResource(R.drawable.diet_filtrate_selected);
			otherButton.setBackgroundResource(0);
			restaurantAllButton.setBackgroundResource(0);
			break;
		case R.id.other:
			dineRoom = getString(R.string.d_other);
			otherButton
					.setBackgroundResource(R.drawable.diet_filtrate_selected);
			bgiButton.setBackgroundResource(0);
			restaurantAllButton.setBackgroundResource(0);
			break;
		case R.id.nutritionAll:
			nutritionAllButton
					.setBackgroundResource(R.drawable.diet_filtrate_selected);
			for (TextView view : nutritionViews) {
				view.setBackgroundResource(0);
			}
			nutritionTags.clear();
			break;
		case R.id.positive:
			filterLayout.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
			updateFilterLabel();
			search();
			break;
		// Closing here hides the panel but keeps any choices made in it; they still apply at the
		// next search.
		case R.id.negative:
			filterLayout.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void buildNutritionMarks() {
		String allNutritionMarks = getString(R.string.d_nutritionMarks);
		String[] marks = allNutritionMarks.split(",");
		int textColor = getResources().getColor(R.color.white);
		int size = marks.length;
		// Marks are placed three per row with equal weights; 7 marks give rows at i = 0, 3 and 6,
		// the last holding one mark and two empty cells so columns stay aligned.
		for (int i = 0; i < size; i += 3) {
			LinearLayout vRow = new LinearLayout(this);
			vRow.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < 3; j++) {
				String mark = "";
				if (i + j < size) {
					mark = marks[i + j];
				}
				TextView tv = new GeneMarqueeTextView(this);
				tv.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				tv.setTextColor(textColor);
				tv.setTextSize(17);
				tv.setPadding(9, 9, 9, 9);
				tv.setGravity(Gravity.LEFT);
				tv.setHorizontallyScrolling(true);
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				tv.setMarqueeRepeatLimit(-1);
				tv.setText(mark);
				// Each cell starts with the Boolean tag false and shares markClickListener, which
				// handles the tap on it.
				tv.setTag(false);
				tv.setOnClickListener(markClickListener);
				vRow.addView(tv);
			}
			marksLayout.addView(vRow);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_FOOD_DETAIL) {
			if (resultCode == RESULT_OK) {
				String foodId = data.getStringExtra("foodId");
				boolean favor = data.getBooleanExtra("favor", false);
				if (foodId != null) {
					for (FoodInfo food : foods) {
						// Only the first food with the matching id is updated, after which the
						// loop stops.
						if (food.getFoodId().equals(foodId)) {
							food.setFav(favor);
							adapter.notifyDataSetChanged();
							// 收藏修改
							if (addFoodIds.contains(foodId)) {
								addFoodIds.remove(foodId);
							}
							if (deleteFoodIds.contains(foodId)) {
								deleteFoodIds.remove(foodId);
							}
							break;
						}
					}
				}
			}
		}
	}
}
