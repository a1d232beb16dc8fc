/*
 * Runs a food search screen whose results arrive page by page and whose picks are handed back to
 * the caller. Each query typed in is kept in a per-user SharedPreferences file as one comma-joined
 * string and shown in a history list. loadNextPage hands FoodQueryTask a request map with
 * rowStart, rowSize and a JSON search string; scrolling to lastLoadedPosition while idle asks for
 * the next page, and the loading flag keeps a second request from starting while one is under way.
 * Favourite changes reported by a child screen are mirrored into the static favFoods and dirty-id
 * sets of GeneBookDietSelectFoodActivity, and saveSelect returns the selection in the bundle that
 * screen reads.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class GeneBookDietSearchActivity extends GeneBookDietAliasActivity  implements OnScrollListener {
	 /** 没有产生加载进程。*/
    private static final int STATE_IDLE    = 0;
    
    /** 加载进程中。*/
    private static final int STATE_LOADING2 = 1;
    
    /** 加载完毕。*/
    private static final int STATE_DONE    = 2;
    
    /**
     * Index of the last row on screen, footer row included, as worked out in onScroll.
     */
    public int lastVisibleItem  ;
    
    public int firstVisibleItem ;
    
    /**
     * Compared with lastVisibleItem to detect that the user has reached the end of the loaded
     * rows; search resets it to 0.
     */
    public int lastLoadedPosition ;
    
    ListView searchListView ;
    
	EditText searchEdit;
	
	ListView historyList;
	
	FoodSelectAdapter resultAdapter;
	
	SharedPreferences preferences;
	
	View footerView;
	
	TextView emptyView;
	
	ArrayAdapter<String> historyAdapter;
	
	Button clearButton;
	
	TextView resultTitleView;
	
	List<FoodInfo> foodList;
	
	DisplayImageOptions imageOptions;
	
	ImageLoader imageLoader;
	
	/**
	 * Rebuilt in loadNextPage for every request, so a map already handed to an earlier task is
	 * never changed afterwards.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * 标记请求的起始行
	 */
	int rowStart = 1;
	
	/**
	 * 标记请求数据量
	 */
	int rowSize = 30;
	
	/**标记是否还有更多的食物*/
	Boolean hasMore = true;
	
	/**标记是否器于读取阶段*/
	boolean loading  = false;

	/**正在读取的页*/
	FoodQueryTask foodQueryTask;
	
	/**标记已经选择的食物信息*/
	HashMap<String, Float> selectedAmounts = new HashMap<String, Float>();
	
	/**标记当前已选择的收藏食物Id 列表*/
	ArrayList<String> selectedFavIds = new ArrayList<String>();
	
	List<String> historyItems = new ArrayList<String>();
	
	ArrayList<FoodInfo> newSelectedFoods = new ArrayList<FoodInfo>();
	
	/**标记用户上次搜索的关键字*/
	String lastQuery = "";
	
	Handler handler = new SearchResultHandler(this);
	
	/**选择食物的Activity*/
	private static final int REQUEST_SELECT = 1;
	
	@Override 
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_add_select_search_list);
		searchListView = (ListView) findViewById(R.id.searchList);
		searchEdit = (EditText) findViewById(R.id.searchText);
		historyList = (ListView) findViewById(R.id.searchHistory);
		emptyView = (TextView) findViewById(R.id.searchNoDate);
		clearButton = (Button) findViewById(R.id.clearText);
		resultTitleView = (TextView) findViewById(R.id.searchResultTitle);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		footerView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
		// Replaces the map built by the field initializer with the caller's map; the caller must
		// put "hasSelectFood", "hasSelectFavId" and "newSelectedFood" in the extras, as
		// GeneBookDietSelectFoodActivity.search does.
		selectedAmounts = (HashMap<String, Float>) getIntent().getSerializableExtra("hasSelectFood");
		selectedFavIds = getIntent().getExtras().getStringArrayList("hasSelectFavId");
		footerView.setVisibility(View.INVISIBLE);
		foodList = new ArrayList<FoodInfo>();
		searchListView.addFooterView(footerView);
		resultAdapter = new FoodSelectAdapter(this, this, foodList);
		searchListView.setAdapter(resultAdapter);
		searchListView.setOnScrollListener(this);
		searchListView.setOnItemClickListener(new FoodItemClickListener2 (this));
		// The file name is prefixed with the user name, so each user sees only their own search
		// history.
		preferences = getSharedPreferences(BaseService.getCurrentUsername() + "searchHistory", MODE_PRIVATE);
		searchListView.setOnItemLongClickListener(longClickListener);
		// History is stored as "a,b,c,"; split drops the trailing empty piece and the loop skips
		// empty and repeated entries, so "rice,egg,rice," yields [rice, egg].
		String readedString = preferences.getString("historyText", "");
		for (String historyText : readedString.split(",")) {
			if (!historyItems.contains(historyText) && historyText.length() != 0)
				historyItems.add(historyText);
		}
		historyAdapter = new ArrayAdapter(this, R.layout.genebook_diet_add_select_search_history_item, R.id.historyText, historyItems);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher (this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener (this));
		// addAll needs a non-null list, so a missing "newSelectedFood" extra makes this line fail.
		newSelectedFoods.addAll((ArrayList<FoodInfo>)getIntent().getExtras().getSerializable("newSelectedFood"));
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.load_image_null).showImageOnFail(R.drawable.load_image_null)
		.cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	/**
	 * 读取下一页
	 */
	private void loadNextPage(){
		if(!loading){
			foodQueryTask = new FoodQueryTask(this, this);
			// Only searchStr carries the user's text; the other three filters are sent as empty
			// strings.
			JSONObject object = new JSONObject();
			object.put("searchStr", searchEdit.getText().toString());
			object.put("foodType", "");
			object.put("dineRoom", "");
			object.put("nutritionTag", "");
		    // Set before execute so scroll events arriving while this request runs cannot start
		    // another one.
		    loading = true;
		    requestParams = new HashMap<String, Object>();
		 	requestParams.put("rowStart", rowStart + "");
		 	requestParams.put("rowSize", rowSize+"");
			requestParams.put("searchStr", object.toString());
			requestParams.put("method", "getFoodDataListByRow");
			requestParams.put("URL", BaseService.serverBaseUrl + "/services/foodservice?wsdl");
			foodQueryTask.execute(requestParams);
		}
	}
	
	/**
	 * Only redraws the results so that changed entries in the inherited alias data show up.
	 */
	@Override
	protected void loadAliases() {
		resultAdapter.notifyDataSetChanged();
	}
	
	public void clearHistory (View v) {
		// clear() removes every key in this user's history file, not only "historyText".
		preferences.edit().clear().commit();
		historyItems.clear();
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 接收选择,收藏食物后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results for REQUEST_SELECT are handled; anything else leaves the lists
		// untouched.
		if (requestCode != REQUEST_SELECT || resultCode != RESULT_OK) return;
		
		String foodId = data.getStringExtra("foodId");
		boolean favored = data.getBooleanExtra("favor", false);
		if (foodId == null) return;
		
		//更新搜索结果和收藏列表中的食物
		for (final FoodInfo info : foodList) {
			// Matches by food id and stops at the first match because of the break below.
			if (!info.getFoodId().equals(foodId)) continue;
			info.setFav(favored);
			resultAdapter.notifyDataSetChanged();
			if (favored && !GeneBookDietSelectFoodActivity.favFoods.contains(info))
				GeneBookDietSelectFoodActivity.favFoods.add(info);
			break;
		}
		
		// When the food was unfavoured its id leaves selectedFavIds and every favFoods entry with
		// that id is dropped; when favoured the id is added only if it is not already there.
		if (!favored)  {
			if (selectedFavIds.contains(foodId)) selectedFavIds.remove(foodId);
			for (int i = 0; i < GeneBookDietSelectFoodActivity.favFoods.size(); i ++) {
				if (GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId().equals(foodId))
					GeneBookDietSelectFoodActivity.favFoods.remove(i);
			}
		}  else if (!selectedFavIds.contains(foodId)) selectedFavIds.add(foodId);
		
		// The reported state is now current, so the id is taken out of both static dirty sets that
		// GeneBookDietSelectFoodActivity.reloadFoodDetails checks before starting a sync thread.
		if (GeneBookDietSelectFoodActivity.dirtyFoodIds.contains(foodId)) 
			GeneBookDietSelectFoodActivity.dirtyFoodIds.remove(foodId);
		if (GeneBookDietSelectFoodActivity.dirtyFavIds.contains(foodId))
			GeneBookDietSelectFoodActivity.dirtyFavIds.remove(foodId);
	}
	
	/**
	 * 实现OnScrollListener中的滚动事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 20 with 10 rows visible gives lastVisibleItem 29.
		lastVisibleItem =  firstVisibleItem+visibleItemCount-1;
        this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 根据滑动情况控制footerView的显示或隐藏
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A new page is asked for only when the list has stopped, the last visible row equals
		// lastLoadedPosition, more rows may exist and no request is running; in every other case
		// the footer is hidden.
		if(lastVisibleItem == lastLoadedPosition && (scrollState == OnScrollListener.SCROLL_STATE_IDLE ) && hasMore && !loading) {
		    loadNextPage();
		    footerView.setVisibility(View.VISIBLE);
		}else{
			footerView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 将已经选中的食物返回上一个Activity
	 * 
	 * @param v
	 */
	public void saveSelect (View v) {
		// The keys match those GeneBookDietSelectFoodActivity.onActivityResult reads for request
		// code 2: selected amounts, favourite ids, newly selected foods and the inherited alias
		// map.
		Intent intent = new Intent(this, GeneBookDietSelectFoodActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("hasSelectFood", selectedAmounts);
		bundle.putStringArrayList("hasSelectFavId", selectedFavIds);
		bundle.putSerializable("selectList", newSelectedFoods);
		bundle.putSerializable("hasRemarkFood", aliasMap);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		back(null);
	}
	
	/**
	 * 开始搜索
	 * 
	 * @param v
	 */
	public void search (View v) {
		// Text made only of spaces passes this check but trims to "", which equals the initial
		// lastQuery and so returns at the next check.
		if (searchEdit.getText().toString().length() == 0) return;
		String query = searchEdit.getText().toString().trim();
		// Repeating the previous query does nothing, so the loaded pages and the scroll position
		// are kept.
		if (lastQuery.equals(query)) return;
		lastQuery = query;
		// A new query is appended as "query," to the stored string, matching the split in
		// onCreate.
		if (!historyItems.contains(query)) {
			String origin = preferences.getString("historyText", "");
			String history = origin + query + ",";
			preferences.edit().putString("historyText", history).commit();
			historyItems.add(query);
			historyAdapter.notifyDataSetChanged();
		}
		// Paging restarts from row 1 with an empty list, so the first new page does not mix with
		// old rows.
		foodList.clear();
		resultAdapter.notifyDataSetChanged();
		rowStart = 1;
		rowSize = 29;
		hasMore = true;
		lastLoadedPosition = 0;
		// A page of the last query still in flight is cancelled, so its rows don't fill the new
		// list and this query is sent.
		if (loading) {
			foodQueryTask.cancel(false);
			loading = false;
		}
		loadNextPage();
	}
}
