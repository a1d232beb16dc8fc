package com.obdania.genebook.app;

import android.app.Application;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdania.genebook.pojo.MenuNode;
import com.obdania.genebook.pojo.UserInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局应用程序类：保存登录用户信息和菜单
 */
public class AppContext extends Application {

	private static AppContext instance;

	/** 当前登录用户信息 */
	private UserInfo2 userInfo;

	/** 服务器返回的用户菜单 */
	private Map<String, MenuNode> menuMap = new HashMap<String, MenuNode>();

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public UserInfo2 getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo2 userInfo) {
		this.userInfo = userInfo;
	}

	public Map<String, MenuNode> getMenuMap() {
		return menuMap;
	}

	public void setMenuMap(Map<String, MenuNode> menuMap) {
		this.menuMap = menuMap;
	}

	/**
	 * 设置已显示对话框中所有文字的大小，textSize以像素为单位
	 */
	public void setDialogTextSize(Dialog dialog, float textSize) {
		if (dialog.getWindow() != null) {
			setTextSize(dialog.getWindow().getDecorView(), textSize);
		}
	}

	private void setTextSize(View view, float textSize) {
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextSize(group.getChildAt(i), textSize);
			}
		}
	}
}
