/*
 * Splash screen that starts NetService, restores login state from the "login" prefs and routes
 * after a 3-second delay. Login counts as present when the decrypted ticket and _st values are
 * both non-empty. When the stored version differs from the one UpdateChecker.loadLoginInfo
 * returns, StartWhatsNewRunnable is posted, and the session is restored first only if logged in
 * with a stored version of at least 47250. Matching versions with login restore the session and
 * post StartHomeRunnable; anything else posts StartLoginRunnable. Restoring a session fills the
 * AppContext menu map and user info and the static BaseService fields.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service.NetService;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DesCipher;
import com.obdania.genebook.util.PreferenceInitializer;
import com.obdania.genebook.util.UpdateChecker;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 
 * appstart启动页面
 * 
 */

public class GeneBookAppStartActivity extends Activity {
	SharedPreferences prefs;
	
	Handler handler = new UserMenuHandler(this);

	/**
	 * Runs StartImageDownloadTask on a separate thread so the splash screen is not held up.
	 */
	private void startSyncThread() {
		new Thread(new StartImageDownloadTask(this)).start();
	}

	private void onVersionChecked(int version, int prefVersion, String group) {
		Log.e("start", prefVersion + "=" + version);
		startUpgradeTask(version, prefVersion, group);
	}
	private void startUpgradeTask(int version, int prefVersion, String group) {
		// ConfigFetchThread gets the current version, the group name and the stored version.
		ConfigFetchThread thread = new ConfigFetchThread(this, version, group, prefVersion);
		thread.start();
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("GeneBookAppStartActivity", "onCreate.......");
		
		Intent intent = new Intent(this, NetService.class); // 服务
		intent.setAction("com.obdania.genebook.NET_SERVICE");
		startService(intent);
		
		// 增加Activity到容器中
		ActivityStack.getInstance().addActivity(GeneBookAppStartActivity.this);
		prefs = getSharedPreferences("login", 0);
		
		PreferenceInitializer.initPreferences(this, prefs);

		setContentView(R.layout.appstart);
		
		final ImageView start = (ImageView) findViewById(R.id.start);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// Halves each side, so a 1080×1920 image decodes to 540×960, a quarter of the pixels.
		options.inSampleSize = 2; // width，hight设为原来的二分一
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lancher, options);
		start.setImageBitmap(bitmap);
		String ticket = DesCipher.decrypt(prefs.getString("ticket", ""));
		String st =DesCipher.decrypt( prefs.getString("_st", ""));
		String username = prefs.getString("username", "");
		String groupName = prefs.getString("groupName", "");
		String locationPath = prefs.getString("startimage", "");
		String data = prefs.getString("userMenuInfo", "[]");
		// Integer.valueOf throws NumberFormatException if the returned text is not an integer.
		int firstVersion = Integer.valueOf(UpdateChecker.loadLoginInfo(this));

		// Defaults to "0" when no version has been stored, so that case counts as a version change
		// unless firstVersion is also 0.
		int prefVersion = Integer
				.valueOf(prefs.getString("version", "0"));

		final UpdateChecker updateChecker = new UpdateChecker(this, null);

		// A stored Base64 start image replaces the launcher bitmap; if it fails to decode, the
		// launcher bitmap stays.
		if (!locationPath.equals("")) {
			Bitmap img = BitmapUtils.decodeBase64Sampled(locationPath, 2);
			if (img != null) {
				start.setImageBitmap(img);
			}
		}

		// && binds tighter than ||, so this reads as (logged in) || (version changed). A
		// logged-out user with a changed version also enters this branch.
		if (ticket != null && ticket.length() != 0 && st != null && st.length() != 0
				|| prefVersion != firstVersion) {
			if (prefVersion != firstVersion) {
				if (ticket != null && ticket.length() != 0 && st != null && st.length() != 0
						&& prefVersion >= 47250) {
					// "[]" is the default when no menu is stored, and parsing is skipped for it.
					if (!"[]".equals(data)) {
						JSONArray dataArray = JSONArray.fromString(data);
						Map<String, MenuNode> userMeun = MenuNode.parseMenuMap(dataArray);
	
						((AppContext) GeneBookAppStartActivity.this.getApplication())
								.setMenuMap(userMeun);
					}
					onVersionChecked(firstVersion, prefVersion, groupName);
					// The username is stored lower-cased in BaseService.
					BaseService.username = username.toLowerCase();
					BaseService.groupName = groupName;
					BaseService.customerIdParam.setValue((Object) ticket);
					BaseService.stParam.setValue((Object) st);
	
					/**
					 * 
					 * 填充用户信息
					 * 
					 */
	
					String loadInfo = DesCipher.decrypt(prefs.getString("userInfo", ""));
					UserInfo2 uinfo = UserInfo2.fromJson(loadInfo);
	
					((AppContext) GeneBookAppStartActivity.this.getApplication())
							.setUserInfo(uinfo);
				}
				// Posted whenever versions differ, whether or not the session was restored above.
				new Handler().postDelayed(new StartWhatsNewRunnable(this,
						updateChecker), 3000);
			}
	
			/**
			 * 
			 * 如果检测到用户已经登陆了，而且用户的版本和现在软件里所设置的版本一样 那么就直接进入
			 * 
			 */
	
			else {
				if (!"[]".equals(data)) {
					JSONArray dataArray = JSONArray.fromString(data);
					Map<String, MenuNode> userMeun = MenuNode.parseMenuMap(dataArray);
	
					((AppContext) GeneBookAppStartActivity.this.getApplication())
							.setMenuMap(userMeun);
				}
				// Reached only when login is present and the versions match.
				onVersionChecked(firstVersion, prefVersion, groupName);
				BaseService.username = username.toLowerCase();
				BaseService.groupName = groupName;
				BaseService.customerIdParam.setValue((Object) ticket);
				BaseService.stParam.setValue((Object) st);
	
				/**
				 * 
				 * 填充用户信息
				 * 
				 */
	
				String loadInfo = DesCipher.decrypt(prefs.getString("userInfo", ""));
				UserInfo2 uinfo = UserInfo2.fromJson(loadInfo);
	
				((AppContext) GeneBookAppStartActivity.this.getApplication())
						.setUserInfo(uinfo);
				new Handler().postDelayed(new StartHomeRunnable(this, updateChecker),
						3000);
			}
		} else {
			/**
			 * 如果用户没有登陆
			 * 
			 */
			new Handler().postDelayed(new StartLoginRunnable(this,
					updateChecker), 3000);
		}
		// Runs on every route: the image sync thread and push registration do not depend on login
		// state.
		startSyncThread();
		// 为推送注册，启动推送服务
		XGPushManager.registerPush(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("GeneBookAppStartActivity", "onResume.......");
		StatService.onResume(this);
	}

	

}
