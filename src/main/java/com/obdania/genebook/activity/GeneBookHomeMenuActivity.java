/*
 * Abstract base for home screens that carry a left sliding menu built from the application's
 * feature map. onCreate sizes the SlidingMenu to four fifths of the screen width. It then compares
 * the version stored in the login preferences with the one UpdateChecker reports. On a mismatch it
 * starts MenuLoadThread with the new version and group; otherwise it reads the feature map and
 * calls buildMenu at once. buildMenu appends to menuItems and tags, which MenuAdapter receives by
 * reference, and refreshes the adapter once it exists.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.sildingmenu.view.SlidingMenu;
import com.obdania.genebook.util.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GeneBookHomeMenuActivity extends GeneBookBasicActivity {
	public SlidingMenu slidingMenu;
	public ListView listView;
	/**
	 * Shared with MenuAdapter: rows with itemInfo and itemImage are menu entries, and rows holding
	 * only a tag key are section headers.
	 */
	public List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
	/**
	 * Section header names, in the order buildMenu appends them; handed to MenuAdapter together
	 * with menuItems.
	 */
	public List<String> tags = new ArrayList<String>();
	public MenuAdapter adapter = null;
	public Boolean loggedIn = false;
	public int position = 0;
	Handler handler = new MenuLoadHandler(this);
	/**
	 * Must be non-null before buildMenu runs, because buildMenu reads it without a check; onCreate
	 * sets it only on the matching-version path.
	 */
	protected Map<String, MenuNode> features;
	SharedPreferences preferences;
	
	/**
	 * The sync runs on its own thread, so onCreate returns without waiting; on this path onCreate
	 * does not call buildMenu, and the lists start empty.
	 */
	private void startDataSync(int newVersion, String group) {
		MenuLoadThread thread = new MenuLoadThread(this, newVersion, group);
		thread.start();
	}
	
	/**
	 * Maps a feature name to its home icon resource id; any other name, including null, gives 0,
	 * since equals is called on the literal.
	 */
	int getIconResource(String menuName) {
		int iconResId = 0;
		if ("血压".equals(menuName)) {
			iconResId = R.drawable.home_xueya;
		} else if ("血糖".equals(menuName)) {
			iconResId = R.drawable.home_xuetang;
		} else if ("体重".equals(menuName)) {
			iconResId = R.drawable.home_tizhong;
		} else if ("血脂".equals(menuName)) {
			iconResId = R.drawable.home_xuezhi;
		} else if ("血氧".equals(menuName)) {
			iconResId = R.drawable.home_xueyang;
		} else if ("脂肪".equals(menuName)) {
			iconResId = R.drawable.home_zhifang;
		} else if ("心电".equals(menuName)) {
			iconResId = R.drawable.home_xindian;
		}
		
		return iconResId;
	}
	
	/**
	 * Appends without clearing menuItems or tags, so each call adds its rows again after any
	 * earlier ones.
	 */
	public void buildMenu() {
		// 1、如果有为首页菜单
		if (features.containsKey("首页")) {
			Map<String, Object> homeItem = new HashMap<String, Object>();
			homeItem.put("itemInfo", "首页");
			homeItem.put("itemImage", getResources().getDrawable(R.drawable.home));
			menuItems.add(homeItem);
			// Some checks use get(...) != null and others containsKey; the get form also skips a
			// key that is present but mapped to null.
			if (features.get("数据浏览器") != null) {
				Map<String, Object> viewItem = new HashMap<String, Object>();
				viewItem.put("itemInfo", "数据浏览器");
				viewItem.put("itemImage", getResources().getDrawable(R.drawable.home_dataexporer));
				menuItems.add(viewItem);
			}
			if (features.containsKey("设置")) {
				Map<String, Object> settingsItem = new HashMap<String, Object>();
				settingsItem.put("itemInfo", "设置");
				settingsItem.put("itemImage", getResources().getDrawable(R.drawable.home_settings));
				menuItems.add(settingsItem);
			}
			// 2、日常记录
			if (features.get("日常记录") != null) {
				// A header row has only a tag entry, and the same name is added to tags.
				Map<String, Object> itemMaps1 = new HashMap<String, Object>();
				tags.add("日常记录");
				itemMaps1.put("tag", "日常记录");
				menuItems.add(itemMaps1);
				if (features.get("饮食") != null) {
					Map<String, Object> itemDiet = new HashMap<String, Object>();
					itemDiet.put("itemInfo", "饮食");
					itemDiet.put("itemImage", getResources().getDrawable(R.drawable.home_shiwu));
					menuItems.add(itemDiet);
				}
				if (features.get("运动") != null) {
					Map<String, Object> itemSport = new HashMap<String, Object>();
					itemSport.put("itemInfo", "运动");
					itemSport.put("itemImage", getResources().getDrawable(R.drawable.home_yundong));
					menuItems.add(itemSport);
				}
				if (features.get("睡眠") != null) {
					Map<String, Object> itemSleep = new HashMap<String, Object>();
					itemSleep.put("itemInfo", "睡眠");
					itemSleep.put("itemImage", getResources().getDrawable(R.drawable.home_sleep));
					menuItems.add(itemSleep);
				}
				if (features.get("天气") != null) {
					Map<String, Object> itemSleep = new HashMap<String, Object>();
					itemSleep.put("itemInfo", "天气");
					itemSleep.put("itemImage", getResources().getDrawable(R.drawable.home_weather));
					menuItems.add(itemSleep);
				}
			}
			// 3、健康资料
			if (features.containsKey("健康资料")) {
				Map<String, Object> itemMaps2 = new HashMap<String, Object>();
				tags.add("健康资料");
				itemMaps2.put("tag", "健康资料");
				menuItems.add(itemMaps2);
				if (features.containsKey("体检")) {
					Map<String, Object> itemTijian = new HashMap<String, Object>();
					itemTijian.put("itemInfo", "体检");
					itemTijian.put("itemImage", getResources().getDrawable(R.drawable.home_tijian));
					menuItems.add(itemTijian);
				}
				if (features.containsKey("就诊")) {
					Map<String, Object> itemMedical = new HashMap<String, Object>();
					itemMedical.put("itemInfo", "就诊");
					itemMedical.put("itemImage", getResources().getDrawable(R.drawable.home_jiuzhen));
					menuItems.add(itemMedical);			
				}
				if (features.containsKey("华大检测")) {
					Map<String, Object> itemCheck = new HashMap<String, Object>();
					itemCheck.put("itemInfo", "华大检测");
					itemCheck.put("itemImage", getResources().getDrawable(R.drawable.home_jiance));
					menuItems.add(itemCheck);	
				}
			}
			// 4、帐号与设备
			if (features.containsKey("帐号与设备")) {
				Map<String, Object> itemAccountMap = new HashMap<String, Object>();
				tags.add("帐号与设备");
				itemAccountMap.put("tag", "帐号与设备");
				menuItems.add(itemAccountMap);
				if (features.containsKey("我的帐号")) {	
					Map<String, Object> itemMyAccount = new HashMap<String, Object>();
					itemMyAccount.put("itemInfo", "我的帐号");
					itemMyAccount.put("itemImage", getResources().getDrawable(R.drawable.home_account));
					menuItems.add(itemMyAccount);
				}
				if (features.containsKey("我的设备")) {	
					Map<String, Object> itemMyDevices = new HashMap<String, Object>();
					itemMyDevices.put("itemInfo", "我的设备");
					itemMyDevices.put("itemImage", getResources().getDrawable(R.drawable.home_device));
					menuItems.add(itemMyDevices);	
				}
			}
		} else {
			new HashMap<String, Object>();
		}
		// adapter is still null during onCreate's own call, since it is created afterwards from
		// the same lists; later calls refresh the list view.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.genebook_home1);
		setGuideImage(R.drawable.guid_home);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);

		// Integer division runs first: a width of 1080 gives 1080 / 5 * 4 = 864 pixels, and 1079
		// gives 215 * 4 = 860.
		slidingMenu.setMenuWidth(dm.widthPixels / 5 * 4);
		View leftView = getLayoutInflater().inflate(R.layout.genebook_home_left, null);
		slidingMenu.setLeftMenu(leftView);
		
		// 比较储存的版本号与当前版本号
		Integer curVersion = UpdateChecker.loadLoginInfo(this);
		preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		// The stored version is a string that defaults to "0"; Integer.valueOf throws
		// NumberFormatException if the stored text is not numeric.
		if (Integer.valueOf(preferences.getString("version", "0")).intValue() != curVersion) {
			// 启动线程同步数据
			startDataSync(curVersion, BaseService.groupName);
		} else {
			features = ((AppContext)getApplication()).getMenuMap();
			buildMenu();
		}
		listView = (ListView) leftView.findViewById(R.id.homeLeftList);
		
		// The adapter gets the same menuItems and tags lists, so appends made later by buildMenu
		// show up after notifyDataSetChanged.
		adapter = new MenuAdapter(this, this, menuItems, tags);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			slidingMenu.openLeftMenu(500);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the content view's horizontal scroll is 0, Back finishes every activity tracked
			// by ActivityStack; at any other scroll it calls openLeftMenu instead.
			if (slidingMenu.contentView.getScrollX() == 0) {
				ActivityStack.getInstance().finishAll();
			} else {
				slidingMenu.openLeftMenu(500);
			}
			handled = true;
		}
		// Keys other than Menu and Back return false without calling super, so they are reported
		// as unhandled.
		return handled;
	}
}
