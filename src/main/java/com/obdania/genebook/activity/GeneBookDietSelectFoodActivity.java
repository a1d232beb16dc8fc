/*
 * Drives a three-page pager for picking a meal's foods: a food list (canteen or common foods,
 * chosen by BaseService.isSpecialGroup), the user's favourites and the current selection. onCreate
 * builds the three lists in pager order and fires the first food and favourite page requests
 * through FoodQueryTask2, told apart by ACTION "0" or "1". The static favFoods list and the
 * dirtyFoodIds and dirtyFavIds sets are shared with GeneBookDietSearchActivity, which edits them
 * while it is open; favFoods is recreated on every onCreate. search opens the search screen with
 * request code 2 and merges what it returns, request code 1 results toggle favourites, and
 * saveSelect starts SaveMealRunnable on a background thread before finishing.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.view.MyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneBookDietSelectFoodActivity extends GeneBookDietAliasActivity implements OnScrollListener {
	private static final int TAB_FOOD = 1;
	
	private static final int TAB_FAV = 2;
	
	public TextView foodTabView;
	
	public TextView favTabView;
	
	public TextView selectedTabView;
	
	/**
	 * Static so the search screen can edit it; it is null until this activity's onCreate assigns a
	 * new list, and favAdapter is bound to that list instance.
	 */
	public static List<FoodInfo> favFoods;
	
	/**
	 * Static sets live as long as the process and are shared by every instance of both activities;
	 * reloadFoodDetails starts a sync thread only when one of them is non-empty.
	 */
	public static Set<String> dirtyFoodIds = new HashSet<String>();
	
	public static Set<String> dirtyFavIds = new HashSet<String>();
	
	public View foodPanel;
	
	public View favPanel;
    
    /**
     * Food and favourite lists keep separate scroll positions so each can page on its own.
     */
    public int foodLastVisible;
    
    public int foodFirstVisible;
    
    public int foodLoadedPosition;
    
    public int favLastVisible;
    Handler handler = new FoodSelectHandler(this);
    public int favFirstVisible;
    
    public int favLoadedPosition;
    
    View foodFooter;
    
    View favFooter;
    
    View selectedFooter;
    
    DisplayImageOptions imageOptions;
	 
	 ImageLoader imageLoader;
     private ListView favListView ;
     
     private ListView foodListView ;
     
     private ListView selectedListView ;
     
     FoodListAdapter foodAdapter;
     
     FoodListAdapter favAdapter;
     
     /**标记已经选择的食物信息*/
     SelectedFoodAdapter2 selectedAdapter;
     
     List<FoodInfo> allFoods;
     
     ArrayList<FoodInfo> selectedFoods;
     
     String mealId;
     
     String mealType;
     
     String mealDate;
     
     MyViewPager pager;
     
     /**标记当前是否处于置顶状态*/
	boolean favAtTop = false;
	
	/**标记当前是否处于置顶状态*/
	boolean atTop = false;
	
	 /**标记当前是否处于置顶状态*/
	boolean selectAtTop = false;
	
	 private ImageView foodBottomBar;
	    
	    private ImageView selectBottomBar;
	    
	    private ImageView favBottomBar;
	    
	    LinearLayout hiddenFoodBar;
	    
	    LinearLayout hiddenBar;
	    
	    LinearLayout hiddenFavBar;
	    
	  //根据所在组别获取不同食物Servelet
	    private String foodMethod = "";
	    
	    List<View> pageViews = new ArrayList<View>();
	    
	    /**
	     * Page indices follow the order in which onCreate fills pageViews: food list 0, favourites
	     * 1, selected foods 2.
	     */
	    private final int firstPage = 0;
	    
	    private final int secondPage = 1;
	    
	    private final int thirdPage = 2;
	    
	    private final int fourthPage = 3;
	    
	    /**
	     * LinkedHashMap keeps insertion order; on return from search its contents are replaced by
	     * the map the search screen sends back.
	     */
	    LinkedHashMap<String, Float> selectedAmounts = new LinkedHashMap<String, Float>();
	    
	    ArrayList<String> selectedFavIds = new ArrayList<String>();
	    
	    private Map<String, Object> requestParams = new HashMap<String, Object>();
	 /**
	  * 标记常用食物请求的起始行
	  */
	 int foodRowStart = 1;
	 
	 int rowSize = 30;
	 
	 int favRowStart = 1;
	 
	 /**标记是否还有更多的食物*/
	 Boolean foodHasMore = true;
	 
	  /**标记是否还有更多的食物*/
	 Boolean favHasMore = true;
	 
	 String unitMl = "";
    
	 String unitGram = "";
	 
	 String unitKcal = "";
	 
	 @Override 
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.genebook_diet_add_select);
		 hiddenBar = (LinearLayout) findViewById(R.id.hiddenBar);
		 pager = (MyViewPager) findViewById(R.id.view_pager);
		 pager.setOnTouchListener(new FoodSelectTouchListener (this));
		 imageLoader = ImageLoader.getInstance();
		 imageOptions = new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(R.drawable.load_image_null).showImageOnFail(R.drawable.load_image_null)
		 .cacheInMemory(true).cacheOnDisc(true).build();
		 // Image loading keeps running during slow scrolls, pauses during flings, and every scroll
		 // event is also forwarded to this activity's onScroll and onScrollStateChanged.
		 PauseOnScrollListener onScrollListener = new PauseOnScrollListener(imageLoader, false, true, this);
		 foodListView = (ListView) LayoutInflater.from(this).inflate(R.layout.genebook_diet_add_select_food_list, null)
		 .findViewById(R.id.foodList);
		 // The order of these adds fixes the page indices; the selected page adds its whole
		 // inflated layout, while the other two add only the ListView found inside theirs.
		 pageViews.add(foodListView);
		 favListView = (ListView) LayoutInflater.from(this).inflate(R.layout.genebook_diet_add_select_fav_list, null)
		 .findViewById(R.id.favList);
		 pageViews.add(favListView);
		 View selectedFoodList = LayoutInflater.from(this).inflate(R.layout.genebook_diet_add_selected_food_list, null);
		 selectedListView = (ListView) selectedFoodList.findViewById(R.id.selList);
		 pageViews.add(selectedFoodList);
		 bindPagerListeners();
		 foodFooter = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
		 foodFooter.setVisibility(View.INVISIBLE);
		 favFooter = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
		 favFooter.setVisibility(View.INVISIBLE);
		 selectedFooter = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
		 selectedFooter.setVisibility(View.INVISIBLE);
		 foodListView.addFooterView(foodFooter);
		 favListView.addFooterView(favFooter);
		 selectedListView.addFooterView(selectedFooter);
		 foodListView.setOnItemLongClickListener(longClickListener);
		 favListView.setOnItemLongClickListener(longClickListener);
		 selectedListView.setOnItemLongClickListener(longClickListener);
		 allFoods = new ArrayList<FoodInfo>();
		 selectedFoods = new ArrayList<FoodInfo>();
		 // Must be created before favAdapter below, which holds this exact list; a new list on
		 // each onCreate drops what an earlier instance held.
		 favFoods = new ArrayList<FoodInfo>();
		 Intent intent = getIntent();
		 mealType = intent.getStringExtra("type");
		 mealDate = intent.getStringExtra("date");
		 mealId = intent.getStringExtra("mealId");
		 foodAdapter = new FoodListAdapter(this, this, allFoods, "food");
		 foodListView.setAdapter(foodAdapter);
		 foodListView.setOnScrollListener(onScrollListener);
		 foodListView.setOnItemClickListener(new FoodListItemClickListener (this));
		 favAdapter = new FoodListAdapter(this, this, favFoods, "fav");
		 favListView.setAdapter(favAdapter);
		 favListView.setOnScrollListener(onScrollListener);
		 favListView.setOnItemClickListener(new MealFoodItemClickListener(this));
		 selectedAdapter = new SelectedFoodAdapter2(this, this, selectedFoods);
		 selectedListView.setAdapter(selectedAdapter);
		 selectedListView.setOnScrollListener(onScrollListener);
		 selectedListView.setOnItemClickListener(new FoodSelectItemClickListener (this));
		 foodTabView = (TextView) findViewById(R.id.hiddenSelectFood);
		 favTabView = (TextView) findViewById(R.id.hiddenSelectFav);
		 selectedTabView = (TextView) findViewById(R.id.hiddenSelectedFood);
		 foodBottomBar = (ImageView) findViewById(R.id.foodBottom);
		 selectBottomBar = (ImageView) findViewById(R.id.selectBottom);
		 favBottomBar = (ImageView) findViewById(R.id.favBottom);
		 // Both branches style the food tab the same way and differ only in the server method and
		 // the tab label.
		 if(BaseService.isSpecialGroup()){
			 foodMethod = "getShiTangFoodDataListByRow";
			 foodTabView.setText(getString(R.string.d_bgiFood));
			 foodTabView.setTextColor(Color.parseColor("#87bb7d"));
			 foodBottomBar.setVisibility(View.VISIBLE);
		 }else{
			 foodMethod = "getChangYongFoodDataListByRow";
			 foodTabView.setText(getString(R.string.d_commonFood));
			 foodTabView.setTextColor(Color.parseColor("#87bb7d"));
			 foodBottomBar.setVisibility(View.VISIBLE);
		 }
		 unitMl = getResources().getString(R.string.d_c_ml);
		 unitGram = getResources().getString(R.string.d_g);
		 unitKcal = getResources().getString(R.string.kcal);
		 // Both requests run at once; each call builds its own request map, so replacing the
		 // shared field does not affect the task already started.
		 loadFoodPage();
		 loadFavPage();
		 
	 }
	 
	 private void bindPagerListeners () {
			pager.setOnPageChangeListener(new FoodPageChangeListener(this));
			pager.setAdapter(new FoodPagerAdapter (this));
		}
	 
	 /**
		 * 读取下一页食物结果
		 */
		private void loadFoodPage(){
			// The footer serves as the loading indicator while this page is fetched.
			foodFooter.setVisibility(View.VISIBLE);
			FoodQueryTask2 foodQueryTask2 = new FoodQueryTask2(this, this);
			requestParams = new HashMap<String, Object>();
		 	requestParams.put("rowStart", foodRowStart + "");
			requestParams.put("rowSize", rowSize+"");
			requestParams.put("method", foodMethod);
			// "0" marks the food-list request, against "1" in loadFavPage, so both share
			// FoodQueryTask2.
			requestParams.put("ACTION", "0");
			requestParams.put("URL", BaseService.serverBaseUrl + "/services/foodservice?wsdl");
			foodQueryTask2.execute(requestParams);
		}
		
		/**
		 * 读取下一页收藏食物结果
		 */
		final void loadFavPage () {
			favFooter.setVisibility(View.VISIBLE);
			requestParams = new HashMap<String, Object>();
		    FoodQueryTask2 foodQueryTask2 = new FoodQueryTask2(this, this);
		    requestParams.put("rowStart", favRowStart+"");
			requestParams.put("rowSize", rowSize+"");
			requestParams.put("ACTION", "1");
			requestParams.put("method", "getFavoriteFoodDataListByRow");
			requestParams.put("URL", BaseService.serverBaseUrl + "/services/foodservice?wsdl");
			foodQueryTask2.execute(requestParams);
		}
		
		/**
		 * 刷新当前页面的列表
		 */
		@Override
		protected void loadAliases() {
			// Only the adapter of the page on screen is refreshed.
			if (pager.getCurrentItem() == firstPage) {
					foodAdapter.notifyDataSetChanged();
			} else if (pager.getCurrentItem() == secondPage ){
					favAdapter.notifyDataSetChanged();
			} else {
				selectedAdapter.notifyDataSetChanged();
			} 
		}
		
		/**
		 * 执行返回动作
		 */
		@Override
		public void back(View v) {
			finish();
		}
		
		/**
		 * 清空收藏列表，有改动时在后台线程同步
		 */
		void reloadFoodDetails () {
			// favFoods is emptied every time, even when no sync follows.
			favFoods.clear();
			// An empty set prints as "[]", length 2, so this returns only when both dirty sets are
			// empty; dirtyFavIds holding "12" prints "[12]", length 4, and the sync thread starts.
			if (dirtyFavIds.toString().length() == 2 && dirtyFoodIds.toString().length() == 2) return;
			try {
				Thread thread = new Thread(new FavoriteSyncRunnable (this));
				thread.start();
			} catch (Exception e) {e.printStackTrace();}	
		}
		
		public void managerFood (View v) {
			// Tapping the tab of the page already shown does nothing; otherwise the tab gets the
			// highlight colour and bottom bar, the other two go white and hidden.
			if (pager.getCurrentItem() == thirdPage) return;
			foodTabView.setTextColor(Color.WHITE);
			selectedTabView.setTextColor(Color.parseColor("#87bb7d"));
			favTabView.setTextColor(Color.WHITE);
			foodBottomBar.setVisibility(View.INVISIBLE);
			selectBottomBar.setVisibility(View.VISIBLE);
			favBottomBar.setVisibility(View.INVISIBLE);
			selectedAdapter.notifyDataSetChanged();
			pager.setCurrentItem(thirdPage);
	    }
		/**
		 * 接收选择,收藏食物后的回调
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Non-OK results return before the page refresh at the end.
			if (resultCode != RESULT_OK) return;
			// Code 2 is the search screen started by search(); its selection, favourite ids and
			// aliases replace or update this screen's state.
			if (requestCode == 2) {
				Bundle extras = data.getExtras();
				selectedAmounts.clear();
				selectedAmounts.putAll((HashMap<String, Float>)extras.getSerializable("hasSelectFood"));
				selectedFoods.clear();
				for (FoodInfo e : (ArrayList<FoodInfo>) extras.getSerializable("selectList")) {
					selectedFoods.add(e);
				}
				HashMap<String, String> updatedAliases = (HashMap<String, String>) extras.getSerializable("hasRemarkFood");
				// Aliases from the search screen overwrite entries with the same id; ids it did
				// not send keep their current alias.
				for (String id : updatedAliases.keySet()) {
					if (aliasMap.containsKey(id)) aliasMap.remove(id);
					aliasMap.put(id, updatedAliases.get(id));
				}
				// The tab label shows the new count of selected foods.
				selectedTabView.setText("已选择" + "(" + selectedFoods.size() +")");
				selectedFavIds = extras.getStringArrayList("hasSelectFavId");
			} else if (requestCode == 1) {
				// Code 1 reports one food's favourite state; nothing changes if it matches what
				// selectedFavIds already says.
				String foodId = data.getStringExtra("foodId");
				boolean favored = data.getBooleanExtra("favor", false);
				if (foodId != null) {
					if (selectedFavIds.contains(foodId)) {
						if (!favored) {
							selectedFavIds.remove(foodId);
							for (int i = 0; i < favFoods.size(); i ++)
								if (favFoods.get(i).getFoodId().equals(foodId))
									favFoods.remove(i);	
						}
					} else {
						// A newly favoured food is added to favFoods from every allFoods entry
						// with that id, so a food only found through search is recorded in
						// selectedFavIds but not added to favFoods here.
						if (favored) {
							selectedFavIds.add(foodId);
							for (int i = 0; i < allFoods.size(); i++) {
								if (allFoods.get(i).getFoodId().equals(foodId)) {
									favFoods.add(allFoods.get(i));
								}
							}
						}
					}
					// The reported state is current, so the id no longer counts as pending in
					// either dirty set.
					if (dirtyFoodIds.contains(foodId)) dirtyFoodIds.remove(foodId);
					if (dirtyFavIds.contains(foodId)) dirtyFavIds.remove(foodId);
				}
			}
			// 刷新当前页面的列表
			if (pager.getCurrentItem() == firstPage) {
				foodAdapter.notifyDataSetChanged();
			} else if (pager.getCurrentItem() == secondPage) {
				favAdapter.notifyDataSetChanged();
			} else {
				
				selectedAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * 实现OnScrollListener中的滚动事件
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Only the food list is matched here; events from both the favourite and the selected
			// lists update the fav fields.
			if (view.getId() == foodListView.getId()) {
				foodLastVisible =  firstVisibleItem+visibleItemCount-1;
		        foodFirstVisible = firstVisibleItem;
			}else{
				favLastVisible =  firstVisibleItem+visibleItemCount-1;
		        favFirstVisible = firstVisibleItem;
			}
		}

		/**
		 * 根据滑动情况控制footerView的显示或隐藏
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// atTop turns true once any list is scrolled away from its first row while idle or
			// touch-scrolling, and false when a list is back at row 0; one flag serves all three
			// lists.
			if(view.getFirstVisiblePosition()!=0 && !atTop && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || 
					scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
			     atTop = true;
			}else if(view.getFirstVisiblePosition() == 0 && atTop) {
			     atTop = false;
			}
			// The food list loads its next page only when it has stopped, its last visible row
			// equals foodLoadedPosition and more food rows may exist.
			if (view.getId() == foodListView.getId() && foodLastVisible == foodLoadedPosition  && 
			(scrollState == OnScrollListener.SCROLL_STATE_IDLE)&&foodHasMore ){
				loadFoodPage();
				// Writes into the map loadFoodPage has just built, setting the same "0" it already
				// holds.
				requestParams.put("ACTION", "0");
				foodFooter.setVisibility(View.VISIBLE);
			}else if (view.getId() == favListView.getId() && favLastVisible == favLoadedPosition  && 
			(scrollState == OnScrollListener.SCROLL_STATE_IDLE)&&favHasMore ){
				loadFavPage();
				favFooter.setVisibility(View.VISIBLE);
			}else{
				foodFooter.setVisibility(View.INVISIBLE);
				favFooter.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * 保存已经选择的信息，并返回上一个Activity
		 * 
		 * @param view
		 */
		public void saveSelect (View view) {
			// The save runs on its own thread and the screen finishes without waiting; the result
			// intent carries an empty bundle.
			new Thread(new SaveMealRunnable (this)).start();
			Intent intent = new Intent(this, GeneBookDietActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			back(null);
		}
		
		/**
		 * 进入搜索食物的界面
		 * 
		 * @param v
		 */
		public void search (View v) {
			// The three extras are the ones GeneBookDietSearchActivity.onCreate reads, and request
			// code 2 routes its result to the merge branch of onActivityResult.
			Intent intent = new Intent(this, GeneBookDietSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hasSelectFood", selectedAmounts);
			bundle.putStringArrayList("hasSelectFavId", selectedFavIds);
			bundle.putSerializable("newSelectedFood", selectedFoods);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		}
		
		public void selectFav(View v) {
			// Same tab pattern as managerFood: already on favourites means no-op, otherwise
			// favourites are highlighted and refreshed before the pager moves.
			if (pager.getCurrentItem() == secondPage ) return;
			foodTabView.setTextColor(Color.WHITE);
			selectedTabView.setTextColor(Color.WHITE);
			favTabView.setTextColor(Color.parseColor("#87bb7d"));
			foodBottomBar.setVisibility(View.INVISIBLE);
			selectBottomBar.setVisibility(View.INVISIBLE);
			favBottomBar.setVisibility(View.VISIBLE);
			favAdapter.notifyDataSetChanged();
			pager.setCurrentItem(secondPage);
		}
		
		public void selectFood (View v) {
			// Switches to the food page with the same highlight-and-refresh steps, doing nothing
			// when that page is already shown.
			if (pager.getCurrentItem() == firstPage ) return;
			selectedTabView.setTextColor(Color.WHITE);
			favTabView.setTextColor(Color.WHITE);
			foodTabView.setTextColor(Color.parseColor("#87bb7d"));
			foodBottomBar.setVisibility(View.VISIBLE);
			selectBottomBar.setVisibility(View.INVISIBLE);
			favBottomBar.setVisibility(View.INVISIBLE);
			foodAdapter.notifyDataSetChanged();
			pager.setCurrentItem(firstPage);
		}
}
