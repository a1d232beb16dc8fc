/*
 * Builds the "更多" menu from the app-wide menu map and handles the exit confirmation dialog.
 * onCreate initialises the login preferences, reads the dialog text size and settings preferences,
 * then calls loadMenuItems. Only after that does it create a MoreListAdapter over dataList and
 * attach MoreItemClickListener. onCreateDialog builds the exit dialog, and onPrepareDialog applies
 * the stored text size each time it is shown.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;
import com.obdania.genebook.util.PreferenceInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航“更多”点击页面
 */
@SuppressLint("NewApi")
public class GeneBookMoreActivity extends GeneBookBasicActivity {
	
	private ListView menuList;
	private Dialog exitDialog;
	private String message;
	private Bitmap bitmap;
	ProgressDialog dialog;
	
	/**
	 * Each entry maps "title" to a String and "image" to a drawable resource id, which is the
	 * shape MoreListAdapter receives.
	 */
	List<Map<String,Object>> dataList;
	SharedPreferences settingsPrefs;
	private float titleTextSize;
	private SharedPreferences loginPrefs3;

	@Override
	public void handleMessage(Message msg) {
	}

	public void loadMenuItems(){
		AppContext sysApp = ((AppContext) getApplication());
		Map<String, MenuNode> menuDict = sysApp.getMenuMap();
		
		dataList = new ArrayList<Map<String,Object>>();
		Map<String,Object> item = null;
		// The nine optional entries are only considered when the map contains "设置", and they are
		// added in this fixed order. For a map holding "设置" and "关于我们", the list is [about us,
		// exit]. Without "设置", only exit appears, whatever other keys are present.
		if (menuDict.containsKey("设置")) {

			if (menuDict.containsKey("个人信息")) {
				// 个人信息
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.personData));
				item.put("image", R.drawable.more_person);
				dataList.add(item);
			}

			if (menuDict.containsKey("按时吃药")) {
				// 按时吃药
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.anshichiyao));
				item.put("image", R.drawable.more_ontime);
				dataList.add(item);
			}

			if (menuDict.containsKey("手机绑定")) {
				// 手机绑定
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.phoneBind));
				item.put("image", R.drawable.more_phone);
				dataList.add(item);
			}

			if (menuDict.containsKey("饮食设置")) {
				// 饮食设置
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.mealSetting));
				item.put("image", R.drawable.more_meal);
				dataList.add(item);
			}

			if (menuDict.containsKey("运动设置")) {
				// 运动设置
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.sportSetting));
				item.put("image", R.drawable.more_sport);
				dataList.add(item);
			}

			if (menuDict.containsKey("无线设备说明")) {
				// 无线设备说明
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.helpTitle));
				item.put("image", R.drawable.more_wuxian);
				dataList.add(item);
			}

			if (menuDict.containsKey("意见反馈")) {
				// 意见反馈
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.advice));
				item.put("image", R.drawable.more_feedback);
				dataList.add(item);
			}
			if (menuDict.containsKey("新版本检测")) {

				// 新版本检测
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.newVersion));
				item.put("image", R.drawable.more_version);
				dataList.add(item);
			}
			if (menuDict.containsKey("关于我们")) {

				// 关于我们
				item = new HashMap<String, Object>();
				item.put("title", getString(R.string.aboutus));
				item.put("image", R.drawable.more_aboutus);
				dataList.add(item);

			}

		}
		// 退出
		
		item = new HashMap<String, Object>();
		item.put("title", getString(R.string.exit));
		item.put("image", R.drawable.more_exit);
		dataList.add(item);
	}

	public void finish(View backButton){
		// Drops the last entry of the inherited activity stack before finishing.
		activityStack.removeLast();
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loginPrefs3 = getSharedPreferences("login",MODE_PRIVATE);
		PreferenceInitializer.initPreferences(this, loginPrefs3);
	

		
		setContentView(R.layout.genebook_more);
		titleTextSize = getResources().getDimension(R.dimen.firstTextSize);

		AppContext sysApp = ((AppContext) getApplication());
		settingsPrefs = sysApp.getSettingsPreferences();
		
		menuList = (ListView) findViewById(R.id.moreContent);

		// Must run before the adapter is created, since the adapter is handed dataList directly.
		loadMenuItems();

		MoreListAdapter adapter = new MoreListAdapter(this, this, dataList);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new MoreItemClickListener(this));
		
	}

	/**  
	 * 处理 退出和点击取消
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// A new dialog is built for any id and stored in exitDialog. The positive-slot button
		// carries the negative label with MoreDialogCancelListener, and the negative-slot button
		// carries the positive label with LogoutClickListener.
		exitDialog = new AlertDialog.Builder(this,R.style.dialog)
		.setTitle(getResources().getString(R.string.exit))
		.setMessage(message)
		.setPositiveButton(getString(R.string.negative), new MoreDialogCancelListener(this))
		.setNegativeButton(getString(R.string.positive), new LogoutClickListener(this))
		.create();
			
		return exitDialog;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// Back pressed while the progress dialog is showing only dismisses it and consumes the
		// event; otherwise the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	
	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every display of a managed dialog, so the size read in onCreate is reapplied
		// each time.
		super.onPrepareDialog(id, dialog);
		((AppContext) getApplication()).setDialogTextSize(dialog, titleTextSize);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
}
