/*
 * Shows a grid of shortcuts to record screens, one cell for each measurement key present in the
 * application's menu map, and closes itself on any touch that reaches the activity. onCreate reads
 * the map from AppContext, builds one row of image id and label per present key, and binds the
 * rows to the grid through a SimpleAdapter, with taps going to HomeAddItemClickListener.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeneBookHomeAddActivity extends Activity {
	GridView gridView;
	/**
	 * Grid rows; each map holds an itemImage drawable id and an itemText label, and these keys
	 * must match the from-array given to the adapter.
	 */
	ArrayList<HashMap<String, Object>> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.genebook_home_center_add_window);
		gridView = (GridView) findViewById(R.id.addGridView);
		items = new ArrayList<HashMap<String, Object>>();
		Map<String, MenuNode> features = ((AppContext)getApplication()).getMenuMap();
		// A null menu map leaves items empty, so the grid shows no cells instead of failing.
		if (features != null) {
			// Cells appear in the fixed order of these checks, not in the map's order; only the
			// presence of a key matters, and its MenuNode value is never read.
			if (features.containsKey("血压")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_xueya);
				map.put("itemText", "血压记录");
				items.add(map);
			}
			if (features.containsKey("血糖")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_xuetang);
				map.put("itemText", "血糖记录");
				items.add(map);
			}
			if (features.containsKey("体重")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_tizhong);
				map.put("itemText", "体重记录");
				items.add(map);
			}
			if (features.containsKey("血脂")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_xuezhi);
				map.put("itemText", "血脂记录");
				items.add(map);
			}
			if (features.containsKey("脂肪")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_zhifang);
				map.put("itemText", "脂肪记录");
				items.add(map);
			}
			if (features.containsKey("血氧")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", R.drawable.home_xueyang);
				map.put("itemText", "血氧记录");
				items.add(map);
			}
		}
		// Keys and view ids pair by position, so itemImage goes to homeAddItemImage and itemText
		// to homeAddText; SimpleAdapter treats an int bound to an ImageView as a resource id.
		SimpleAdapter adapter = new SimpleAdapter(
				this, 
				items, 
				R.layout.genebook_home_center_add_window_item, 
				new String[] {"itemImage", "itemText" },
				new int[] {R.id.homeAddItemImage, R.id.homeAddText }
		);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new HomeAddItemClickListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view consumed, so this closes the window for
		// taps outside the grid's cells; returning true marks the event handled.
		this.finish();
		return true;
	}
}
