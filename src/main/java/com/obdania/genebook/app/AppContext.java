/*
 * Application singleton set in onCreate, so getInstance returns null until the process has created
 * it. It keeps in memory the logged-in user, the menu map, shared cached data and the medical
 * report being viewed, stores screen width and density in static fields, and opens the named
 * SharedPreferences files other code reads and writes. init restores the user from the login
 * preferences after a process restart, and v derives a daily intake from the user preferences.
 */
package com.obdania.genebook.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.obdania.genebook.pojo.MenuNode;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalPart;
import com.obdania.genebook.util.DesCipher;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局应用程序类：保存登录用户信息、菜单、屏幕参数和各类偏好设置
 */
public class AppContext extends Application {

	private static AppContext instance;

	/** 屏幕宽度（像素） */
	public static int screenWidth;

	/** 屏幕密度 */
	public static float density;

	/** 百度地图管理器 */
	public BMapManager mapManager;

	/** 当前登录用户信息 */
	private UserInfo2 userInfo;

	/** 服务器返回的用户菜单 */
	private Map<String, MenuNode> menuMap = new HashMap<String, MenuNode>();

	/** 界面间共享的缓存数据，退出登录时清空 */
	private final Map<String, Object> cachedData = new HashMap<String, Object>();

	/** 正在查看的就诊记录及其详情 */
	private MedicalReport currentReport;
	private THealthMedicalPart currentReportDetail;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Read once at process start, so screenWidth reflects the orientation at that moment.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		mapManager = new BMapManager(this);
	}

	/**
	 * 进程重启后从登录配置中恢复用户信息
	 */
	public void init() {
		if (userInfo == null) {
			// Decrypted and parsed only when no user is in memory; an empty result leaves userInfo
			// null.
			String json = DesCipher.decrypt(getLoginPreferences().getString("userInfo", ""));
			if (json.length() != 0) {
				userInfo = UserInfo2.fromJson(json);
			}
		}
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

	public Map<String, Object> getCachedData() {
		return cachedData;
	}

	public MedicalReport getCurrentReport() {
		return currentReport;
	}

	public void setCurrentReport(MedicalReport currentReport) {
		this.currentReport = currentReport;
	}

	public THealthMedicalPart getCurrentReportDetail() {
		return currentReportDetail;
	}

	public void setCurrentReportDetail(THealthMedicalPart currentReportDetail) {
		this.currentReportDetail = currentReportDetail;
	}

	/** 登录配置（ticket、_st、用户名、菜单） */
	public SharedPreferences getLoginPreferences() {
		return getSharedPreferences("login", MODE_PRIVATE);
	}

	/** 当前用户的个人资料和数据配置，文件名为用户名 */
	public SharedPreferences getUserPreferences() {
		// The file name follows the logged-in username, so each user gets a separate preferences
		// file.
		return getSharedPreferences(BaseService.getUsername(this), MODE_PRIVATE);
	}

	/** 饮食、饮水及提醒设置 */
	public SharedPreferences getDrinkPreferences() {
		return getSharedPreferences("drink", MODE_PRIVATE);
	}

	/** 系统设置，退出登录时清空 */
	public SharedPreferences getSettingsPreferences() {
		return getSharedPreferences("settings", MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		// Logged in means the customer id parameter holds a non-empty string; userInfo is not
		// consulted.
		return BaseService.customerIdParam.getValue().toString().length() != 0;
	}

	/** 产品激活码已激活 */
	public boolean isActivated() {
		return getUserPreferences().getBoolean("isActive", false);
	}

	/** 本地生成记录编号的前缀 */
	public String getIdPrefix() {
		// For example username u1 gives the prefix "u1-".
		return BaseService.getUsername(this) + "-";
	}

	/**
	 * 基准摄入量（千卡/天）：按用户性别、体重、身高和年龄以Harris-Benedict公式计算
	 */
	public BigDecimal v() {
		SharedPreferences prefs = getUserPreferences();
		// Values are stored as strings; missing ones default to 60 and 170, and a stored value
		// that is not a number throws NumberFormatException.
		double weight = Double.parseDouble(prefs.getString("user_weight", "60"));
		double height = Double.parseDouble(prefs.getString("user_high", "170"));
		String birthday = prefs.getString("user_birthday", "1970-01-01");
		// Age counts calendar years only, from the first four characters of the birthday, which
		// must be a year.
		int age = Calendar.getInstance().get(Calendar.YEAR)
				- Integer.parseInt(birthday.substring(0, 4));
		double intake;
		// Gender "1", also the default, uses the first formula: weight 60, height 170 and age 40
		// give 66.5 + 825 + 850.51 - 270.2 = 1471.81.
		if ("1".equals(prefs.getString("user_gender", "1"))) {
			intake = 66.5 + 13.75 * weight + 5.003 * height - 6.755 * age;
		} else {
			intake = 655.1 + 9.563 * weight + 1.850 * height - 4.676 * age;
		}
		// new BigDecimal(double) keeps the exact binary value, and setScale rounds it half up to
		// one decimal, so 1471.81 becomes 1471.8.
		return new BigDecimal(intake).setScale(1, BigDecimal.ROUND_HALF_UP);
	}

	/** 运动中使用谷歌地图（运动设置中的地图选择为1） */
	public boolean isGoogleMap() {
		// The sport preferences file is the current username with "sport" appended; any mapType
		// other than 1, including the default 0, means the Google map is not used.
		return getSharedPreferences(BaseService.getCurrentUsername() + "sport", MODE_PRIVATE)
				.getInt("mapType", 0) == 1;
	}

	/** 运动设置中可以选择地图：百度和谷歌地图都已内置 */
	public boolean isMapSelectEnabled() {
		return true;
	}

	/** GPS定位已打开 */
	public boolean isOutdoorEnabled() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 允许使用移动网络同步 */
	public boolean isCellularSyncEnabled() {
		return getSettingsPreferences().getBoolean("cellularSync", false);
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is expected to be found, so the checked exception is rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 设置对话框中所有文字的大小，textSize以像素为单位. A dialog not made yet (null, as the calendar of
	 * GeneBookDataShowActivity passes its progress dialog) is left alone.
	 */
	public void setDialogTextSize(Dialog dialog, float textSize) {
		if (dialog != null && dialog.getWindow() != null) {
			setTextSize(dialog.getWindow().getDecorView(), textSize);
		}
	}

	private void setTextSize(View view, float textSize) {
		// TextView also matches subclasses such as Button and EditText; groups are walked
		// recursively so nested layouts get the size too, given in raw pixels.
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
