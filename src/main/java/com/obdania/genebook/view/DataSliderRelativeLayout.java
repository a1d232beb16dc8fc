/*
 * Lays out a screen of draggable data tiles, at most six at once, chosen from a fixed list of ten
 * metrics, together with an add tile and a delete target. A new tile takes the add tile's current
 * spot, and the add tile then steps one height up or down. Dropping a tile snaps it to the left or
 * right edge, and solveCollide pushes it clear of every other tile and the add tile. Removed tiles
 * return their item to dataItems in index order. Tile positions are saved to and restored from
 * SharedPreferences as JSON, and onLayout reapplies each child's own bounds so that
 * RelativeLayout's rules don't move them back. setLayoutBounds must run before any dragging, since
 * screenWidth and bottomLimit stay zero until then.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DataSliderRelativeLayout extends RelativeLayout {
	private static final String TAG = "DataSliderRelativeLayout";
	
	/**
	 * The add tile. solveCollide treats it as an obstacle like any tile, and saveData stores it
	 * under the name "添加".
	 */
	private ViewGroup addButton;
	/** 已添加的数据item */
	private List<View> itemViews = new ArrayList<View>();	
	/** 屏幕宽度 */
	int screenWidth;
	/** 布局底部 最大高度 */
	int bottomLimit;		
	
	/** 拖到删除区域 */
	private boolean overDeleteArea;
	/** 拖动时删除按钮 */
	View deleteButton; 
	
	/**
	 * Per-user preference file; saveData and loadData read and write one JSON string in it under
	 * the key TAG + "data".
	 */
	private SharedPreferences prefs;
	
	/** 可选数据列表的容器，每个元素用于填充列表中的一条记录 */
	List<SliderItem> dataItems = new ArrayList<SliderItem>();
	/** item碰撞后,自动排列的最近距离 dp*/
	private int collideMarginDp = 68;
	
	Context context;
	
	
	
	/**
	 * Splits a label into value and unit text for restored tiles; restoreDataView uses it, so
	 * setDataProvider must be called before loadData.
	 */
	PathSplitter dataProvider;
	

	/**
	 * width and height are not used; this delegates with null attributes.
	 */
	public DataSliderRelativeLayout(Context context, int width, int height) {
		this(context,null);
		
	}

	public DataSliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The file name joins the name from BaseService.getUsername with "sport", so each user
		// keeps separate tile layouts.
		prefs = context.getSharedPreferences(BaseService.getUsername(context)+"sport",
				Context.MODE_PRIVATE);
		initDataItems();
	}

	int dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; for example 68 dp at density 2.0 gives 136.5, truncated to
		// 136.
		return (int) (dp * scale + 0.5);
	}

	/**
	 * Places the new tile on the add tile's current rectangle, then moves the add tile one of its
	 * own heights up if that keeps its top more than collideMarginDp below the top, otherwise one
	 * height down. Example: top 500, height 100, margin 136 px; 500 - 100 = 400 > 136, so it moves
	 * to 400–500.
	 */
	void addDataView(final SliderItem item) {
		View v = LayoutInflater.from(context).inflate(R.layout.genebook_sport_mapview_data_item, null);

		v.setOnTouchListener(new DragTouchListener(this));

		TextView tv = (TextView) v.findViewById(R.id.value);
		TextView unit = (TextView) v.findViewById(R.id.unit);
		tv.setText(item.firstPart);
		if (!"".equals(item.secondPart)) {
			unit.setVisibility(View.VISIBLE);
			unit.setText(item.secondPart);
		}
		

		// 先布局到添加按钮位置
		v.layout(addButton.getLeft(), addButton.getTop(), addButton.getRight(), addButton.getBottom());
		// 移动添加按钮到下一位置
		if (addButton.getTop() - addButton.getHeight() > dpToPx(collideMarginDp)) {
			// 向上移动
			addButton.layout(addButton.getLeft(),addButton.getTop() - addButton.getHeight(), 
					addButton.getRight(),addButton.getTop());
		}else{
			addButton.layout(addButton.getLeft(), addButton.getBottom(), 
					addButton.getRight(),addButton.getBottom() + addButton.getHeight());
		}
		
		v.setTag(item);
		addView(v);
		itemViews.add(v);

		

		// Collisions are resolved for the add tile rather than the new tile, since the tile sits
		// on the add tile's old spot and the add tile is the one that moved.
		solveCollide(addButton);

		// Hides the add tile at six tiles; placeDataView tests the same limit with >=.
		if (itemViews.size() == 6) {
			addButton.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Builds a tile just as addDataView does, but at stored bounds and without moving the add tile
	 * or running collision handling; used when restoring.
	 */
	private void placeDataView(SliderItem item,int left,int top,int right,int bottom) {
		View v = LayoutInflater.from(context).inflate(R.layout.genebook_sport_mapview_data_item, null);
		v.setOnTouchListener(new DragTouchListener(this));
		TextView tv = (TextView) v.findViewById(R.id.value);
		TextView unit = (TextView) v.findViewById(R.id.unit);
		tv.setText(item.firstPart);
		if (!"".equals(item.secondPart)) {
			unit.setVisibility(View.VISIBLE);
			unit.setText(item.secondPart);
		}
		v.layout(left, top, right, bottom);
		v.setTag(item);
		addView(v);
		itemViews.add(v);

		if (itemViews.size() >= 6) {
			addButton.setVisibility(View.GONE);
		}
	}

	private void restoreDataView(String name,int left,int top,int right,int bottom) {
		SliderItem item;
		// i only advances when nothing is removed, because remove(i) shifts the next entry into
		// slot i; each matching entry is taken out of the choice list and placed.
		for (int i = 0; i < dataItems.size();) {
			item = dataItems.get(i);
			if (name.equals(item.label)) {
				dataItems.remove(i);
				// The splitter's result must have at least two elements: value text and unit text.
				String[] pair = dataProvider.split(item.label);
				item.firstPart = pair[0];
				item.secondPart = pair[1];
				placeDataView(item,left,top,right,bottom);
			} else {
				i++;
			}
		}
	}
	
	

	/**
	 * 是否在删除区域
	 * 
	 * @param item
	 * @return
	 */
	final boolean isOverDeleteArea(View item) {
		// The add tile can never be dropped on the delete target.
		if (item.getId() == R.id.addImg) {
			return false;
		}

		Rect delR = new Rect();
		deleteButton.getHitRect(delR);

		Rect itemR = new Rect();
		item.getHitRect(itemR);
		// The flag only flips when the overlap changes, so the result always matches whether the
		// two hit rectangles overlap right now.
		if (!overDeleteArea && delR.intersect(itemR)) {
			overDeleteArea = true;
		} else if (overDeleteArea && !delR.intersect(itemR)) {
			overDeleteArea = false;
		}

		return overDeleteArea;
	}

	/**
	 * 解决view碰撞问题
	 * @param source 被拖动的view
	 */
	private void solveCollide(View source) {
		// Moves a candidate rectangle, starting at the source's hit rect, directly above or below
		// each item it overlaps, and restarts the scan after each move so the new spot is checked
		// against every item. The up flag marks that moving down was blocked by bottomLimit, and
		// the down flag marks that moving up was blocked by the top margin. When the opposite
		// direction is already blocked, the source switches to the other screen edge. If it has
		// already switched once, it gives up and stacks on the target. The source is moved only if
		// some overlap was found.
		boolean colliding = false;

		/** 源起 */
		Rect or = new Rect();
		source.getHitRect(or);

		/** 源起左边位置 可能变化*/
		int left = source.getLeft();
		/** 源起右边位置 可能变化*/
		int right = source.getRight();

		int sourceTop;

		/** 碰撞的对象 */
		View targetView;

		List<View> allItems = new ArrayList<View>();
		allItems.addAll(itemViews);
		allItems.add(addButton);

		boolean up, down;
		up = false;
		down = false;

		/** 目标对象 */
		Rect tr;

		for (int i = 0; i < allItems.size(); i++) {
			targetView = allItems.get(i);
			if (targetView == source) {
				continue;
			}
			tr = new Rect();
			targetView.getHitRect(tr);

			// Saved first because Rect.intersect overwrites or with the overlap area when the two
			// rectangles meet.
			sourceTop = or.top;

			if (or.intersect(tr)) {
				// 有碰撞，先尝试向上
				Log.e(TAG, "solveCollide==" + sourceTop + ","
						+ targetView.getTop());
				
				// Example: source top 300, target top 350, down not set: or becomes (left, 350 -
				// height, right, 350), directly above the target.
				if ((sourceTop < targetView.getTop() && !down) || up) {
					// 源起在上方 或 只能向上
					Log.e(TAG, "solveCollide==up");
					// 目标的顶部 减去源起的高度
					if (targetView.getTop() - source.getHeight() < dpToPx(collideMarginDp)) {
						if (down) {
							Log.e(TAG, "solveCollide==break" + left + ","
									+ source.getLeft());
							// left differs from the source's own left only after an earlier edge
							// switch, so a second blockage stops the search here.
							if (source.getLeft() != left) {// 层叠
								or = new Rect(left, targetView.getTop(), right, targetView.getBottom());
								break;
							}
							// 换到另一侧
							if (left == 0) {
								right = screenWidth;
								left = screenWidth - source.getWidth();
							} else {
								right = 0 + source.getWidth();
								left = 0;
							}
						}
						// 无法向上靠则向下
						or = new Rect(left, targetView.getTop(), right, targetView.getBottom());
						down = true;
						up = false;
					} else {
						// 向上移动，要重新判断碰撞
						or = new Rect(left, targetView.getTop() - source.getHeight(), right, targetView.getTop());
						up = true;
					}

				} else {
					Log.e(TAG, "solveCollide==down");

					// 再尝试向下
					if (targetView.getBottom() + source.getHeight() > bottomLimit) {
						// 超出网格底部
						if (up) {
							Log.e(TAG, "solveCollide==break" + left + ","
									+ source.getLeft());
							if (source.getLeft() != left) {// 层叠
								or = new Rect(left, targetView.getTop(), right, targetView.getBottom());
								break;
							}
							// 换到另一侧
							if (left == 0) {
								right = screenWidth;
								left = screenWidth - source.getWidth();
							} else {
								right = 0 + source.getWidth();
								left = 0;
							}
							// After an edge switch, down is cleared and up is set below, so the
							// next overlap goes through the upward branch on the new side.
							down = false;
						}else{
							// On the first block at the bottom, both flags end up set: the next
							// overlap tries upward, and if that is also blocked, the down flag
							// triggers the edge switch.
							down = true;
						}
						or = new Rect(left, targetView.getTop(), right, targetView.getBottom());
						up = true;
					} else {
						// 移动到在targetView下方，要重新判断碰撞
						or = new Rect(left, targetView.getBottom(), right, targetView.getBottom()
								+ source.getHeight());
						down = true;
					}

				}
				// Marks that the source needs relaying at the end; the i++ that follows the reset
				// below makes the scan start again at index 0.
				colliding = true;
				// 移动到新位置后，从头重新检查碰撞
				i = -1;

				continue;
			}
		}

		if (colliding) {
			Log.e(TAG, "solveCollide==" + or.left + "," + or.top + ","
					+ or.right + "," + or.bottom);
			source.layout(or.left, or.top, or.right, or.bottom);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated XML must contain deleteImg and addImg, and addImg must be a ViewGroup.
		// Until this runs both fields are null, so adding, dropping and loading rely on inflation
		// having finished.
		deleteButton = findViewById(R.id.deleteImg);

		addButton = (ViewGroup) findViewById(R.id.addImg);
		addButton.setOnTouchListener(new DragTouchListener(this));
		addButton.setOnClickListener(new SliderClickListener(this));
	}

	

	/**
	 * Does nothing when no choices remain. Otherwise it shows a full-screen popup: a translucent
	 * mask filling the screen, with a 192 dp list centred on it. The mask's click listener and the
	 * list's item listener both receive the popup.
	 */
	final void showDataList(View v) {
		if (dataItems.size() == 0) {
			return;
		}

		ListView lv = new ListView(context);
		lv.setBackgroundColor(Color.parseColor("#2b2f35"));
		lv.setDivider(getResources().getDrawable(R.color.popLineColor));
		lv.setDividerHeight(dpToPx(1));

		LayoutParams rlp = new LayoutParams(dpToPx(192),
				LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout container = new RelativeLayout(context);
		LinearLayout mask = new LinearLayout(context);
		mask.setBackgroundColor(Color.parseColor("#7F000000"));
		container.addView(mask,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		container.addView(lv,rlp);
		
		
		final PopupWindow pw = new PopupWindow(container,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		
		mask.setOnClickListener(new DismissClickListener(this,pw));
		
		lv.setAdapter(new SliderItemAdapter(this));
		lv.setCacheColorHint(Color.parseColor("#00000000"));
		lv.setOnItemClickListener(new PopupItemClickListener(this,pw));
		
		
		pw.setFocusable(true);
		pw.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	
	/**
	 * Each index gives the item's fixed place in the list; removeDataView relies on it to put
	 * removed items back in order.
	 */
	private void initDataItems() {
		SliderItem item;
		item = new SliderItem(this);
		item.label = "总距离";
		item.iconRes = R.drawable.share_distance_icon;
		item.index = 0;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "总时间";
		item.iconRes = R.drawable.share_time_icon;
		item.index = 1;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "瞬时速度";
		item.iconRes = R.drawable.share_pointspeed_icon;
		item.index = 2;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "平均速度";
		item.iconRes = R.drawable.share_speed_icon;
		item.index = 3;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "配速";
		item.iconRes = R.drawable.share_pace_icon;
		item.index = 4;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "移动时间";
		item.iconRes = R.drawable.share_movetime_icon;
		item.index = 5;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "平均移动速度";
		item.iconRes = R.drawable.share_averagespeed_icon;
		item.index = 6;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "热量消耗";
		item.iconRes = R.drawable.share_calories_icon;
		item.index = 7;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "坡度";
		item.iconRes = R.drawable.share_gradient_icon;
		item.index = 8;
		dataItems.add(item);

		item = new SliderItem(this);
		item.label = "海拔";
		item.iconRes = R.drawable.share_altitude_icon;
		item.index = 9;
		dataItems.add(item);

		

	}

	
	
	/**
	 * The add tile never shows the delete target.
	 */
	final void showDeleteButton(View item) {
		if (item.getId() == R.id.addImg) {
			return;
		}
		deleteButton.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Snaps to whichever edge is nearer to the left side. Example: screenWidth 1080, left 600 >
	 * 540, so the tile goes to 1080 - width through 1080. It then resolves overlaps at the new
	 * spot.
	 */
	final void dropAndSolve(View v) {
		int left = v.getLeft();
		int right = v.getRight();
		
		// 左右靠边
		if (left > screenWidth / 2) {
			right = screenWidth;
			left = screenWidth - v.getWidth();
		} else {
			left = 0;
			right = 0 + v.getWidth();
		}
		
		v.layout(left, v.getTop(), right, v.getBottom());
		long t1 = System.currentTimeMillis();

		solveCollide(v);
		long t2 = System.currentTimeMillis();
		Log.e(TAG, "solveCollide == cost" + (t2 - t1));
	}

	/**
	 * Rebuilds the layout from prefs, where the default "[]" restores nothing. The "添加" entry
	 * repositions the add tile. Any other name places the matching item still in dataItems, and a
	 * name with no matching entry places nothing. addButton and dataProvider must already be set.
	 */
	public void loadData() {
		

		String jsonStr = prefs.getString(TAG + "data", "[]");
		JSONArray items = JSONArray.fromString(jsonStr);
		
		int left,right,top,bottom;
		JSONObject json;
		JSONObject location;
		for (int i = 0; i < items.length(); i++) {
			json = (JSONObject) items.get(i);
			String name = JsonUtils.getStringOrEmpty(json, "name");
			
			location = JsonUtils.getJsonObjectSafe(json, "location");
			left = location.getInt("left");
			right = location.getInt("right");
			top = location.getInt("top");
			bottom = location.getInt("bottom");

			if ("添加".equals(name)) {
				addButton.layout(left, top,	right, bottom);
			} else {
				restoreDataView(name, left, top, right, bottom);
			}
		}
	}

	/**
	 * 初始化布局边界
	 * @param w
	 * @param h
	 * @param bottomMarginDp 底部边距 单位dp
	 */
	public void setLayoutBounds(int w,int h,int bottomMarginDp) {
		// Example: h 1920, bottomMarginDp 0, density 2.0: bottomLimit = 1920 - 184 = 1736.
		screenWidth = w;
		// 底部有布局
		bottomLimit = h - dpToPx(bottomMarginDp + 92);
	}

	/**
	 * Reinserts the tile's item before the first choice with a larger index, keeping dataItems
	 * sorted. Example: indices [0, 2, 5] and removed index 3 give position 2. With no larger
	 * index, the item is appended at the end.
	 */
	public void removeDataView(View v) {
		
		SliderItem item = (SliderItem) v.getTag();
		itemViews.remove(v);
		
		int index = dataItems.size();
		for (int i = 0; i < dataItems.size(); i++) {
			if (item.index < dataItems.get(i).index) {
				index = i;
				break;
			}
		}
		Log.e(TAG, "removeDataView position=" + index);
		dataItems.add(index, item);
		removeView(v);

		if (itemViews.size() < 6) {
			addButton.setVisibility(View.VISIBLE);
		}
	}

	public void setDataProvider(PathSplitter dataProvider) {
		this.dataProvider = dataProvider;
	}

	/**
	 * Each tile's value text is looked up in dataMap by its item label.
	 */
	public void updateValues(Map<String, String> dataMap) {
		String val;
		View item;
		SliderItem key;
		for (int i = 0; i < itemViews.size(); i++) {
			item = itemViews.get(i);
			TextView tv = (TextView) item.findViewById(R.id.value);
			key = (SliderItem) item.getTag();
			val = dataMap.get(key.label);
			tv.setText(val);
		}
	}

	/**
	 * Writes the add tile first, then the tiles in itemViews order; commit writes synchronously
	 * before returning.
	 */
	public void saveData() {
		List<Object> data = new ArrayList<Object>();
		Map<String, Object> dataItem = new HashMap<String, Object>();

		Map<String, Object> location = new HashMap<String, Object>();
		location.put("left", addButton.getLeft());
		location.put("right",addButton.getRight());
		location.put("top", addButton.getTop());
		location.put("bottom", addButton.getBottom());

		dataItem.put("name", "添加");
		dataItem.put("location", location);
		data.add(dataItem);

		for (int i = 0; i < itemViews.size(); i++) {
			dataItem = new HashMap<String, Object>();

			View v = itemViews.get(i);
			location = new HashMap<String, Object>();
			location.put("left", v.getLeft());
			location.put("right", v.getRight());
			location.put("top", v.getTop());
			location.put("bottom", v.getBottom());

			dataItem.put("name", ((SliderItem) v.getTag()).label);
			dataItem.put("location", location);
			data.add(dataItem);
		}

		JSONArray arr = JSONArray.fromCollection(data);
		prefs.edit().putString(TAG + "data", arr.toString()).commit();
	}

	/**
	 * Returns the live list, so callers see and affect this layout's state.
	 */
	public List<View> getItemViews() {
		return itemViews;
	}

	public List<SliderItem> getDataItems() {
		return dataItems;
	}

	/**
	 * RelativeLayout's own pass would move children back to their rule positions and undo earlier
	 * layout() calls. Each child's bounds are therefore recorded before super.onLayout and
	 * reapplied after it. Children that are GONE or have all-zero bounds keep what the super pass
	 * gave them.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 只布局没有被隐藏的 。GONE
		int count = this.getChildCount();

		Bounds bds;
		List<Bounds> vl = new ArrayList<Bounds>();
		for (int i = 0; i < count; i++) {
			View c = this.getChildAt(i);
			bds = new Bounds(this);
			bds.left = c.getLeft();
			bds.right = c.getRight();

			bds.top = c.getTop();
			bds.bottom = c.getBottom();
			vl.add(bds);
		}

		super.onLayout(changed, l, t, r, b);

		for (int i = 0; i < count; i++) {
			View c = this.getChildAt(i);
			bds = vl.get(i);
			// GONE = 8
			if (c.getVisibility() != GONE && !(bds.left == 0 && bds.top == 0&&bds.bottom==0&&bds.right==0 )) {// 未初始化的不用重新布局
				c.layout(bds.left, bds.top, bds.right, bds.bottom);// 重新布局
			}
		}
	}

}
