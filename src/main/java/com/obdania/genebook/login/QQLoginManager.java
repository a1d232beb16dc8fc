/*
 * Drives QQ login in one of two modes and later fetches the user's data through the same mode.
 * When tencent.a(activity) returns true, login runs tencent.login with a QQLoginCallback.
 * Otherwise it opens GeneBookThirdLoginActivity and relies on the host activity forwarding its
 * result to onActivityResult, which saves the token in shared preferences. request either calls
 * fetchUserInfo directly or goes through QQOpenIdFetcher and QQLoginResultHandler, which first
 * look up the openid for the saved token. In both cases results reach the handler the caller
 * passed in.
 */
package com.obdania.genebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.obdania.genebook.activity.GeneBookThirdLoginActivity;
import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.tencent.connect.a_2;
import com.tencent.tauth.l;

public class QQLoginManager {
	private static final String PREFS_NAME = "com_QQ_sdk_android";
	
	// 0: SDK login, otherwise login through GeneBookThirdLoginActivity
	private static int loginMode;
	l tencent;
	private String appId = "YOUR_QQ_APP_ID";
	/**
	 * In activity mode, request appends the saved access token to this URL, and QQOpenIdFetcher
	 * reads the openid out of the reply.
	 */
	static String GRAPH_URL = "https://graph.qq.com/oauth2.0/me?access_token=";
	Activity activity;
	LoginTokenCallback callback;
	/**
	 * Built with Handler's no-argument constructor when the manager is created, so the manager
	 * must be constructed on a thread with a Looper, and handleMessage runs there even though
	 * QQOpenIdFetcher posts from its own thread.
	 */
	Handler handler = new QQLoginResultHandler(this);

	public QQLoginManager(Activity activity) {
		this.activity = activity;
		tencent = l.a(appId, activity.getApplicationContext());
	}

	final void fetchUserInfo(Handler handler) {
		if (tencent != null && tencent.a()) {
			QQLoginListener listener = new QQLoginListener(this, handler);
			a_2 qzone = new a_2(activity, tencent.g());
			qzone.a(listener);
		}
	}

	/**
	 * Only resultCode is checked, not requestCode, so the host should call this just for the
	 * request code 2 result that login starts. The token passed to the callback carries only the
	 * access token and provider type, with no openid or expiry.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String token = data.getStringExtra("access_token");
			String expires = data.getStringExtra("expires_in");

			MyOauth2AccessToken accessToken = new MyOauth2AccessToken();
			accessToken.setAccess_token(token);
			accessToken.setProviderType("QZone");
			SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
			prefs.edit().putString("access_token", token).commit();
			prefs.edit().putString("expires_in", expires).commit();
			if (callback != null) {
				callback.onTokenReceived(accessToken);
			}
		}
	}

	/**
	 * loginMode is static and shared by every instance, and it stays 0 until a login call sets it,
	 * so before any login this takes the fetchUserInfo path. In mode 1 a missing saved token
	 * becomes an empty string, and the fetcher still runs with it.
	 */
	public void request(Handler handler) {
		if (loginMode != 0) {
			SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
			String accessToken = prefs.getString("access_token", "");
			QQOpenIdFetcher fetcher = new QQOpenIdFetcher(this, accessToken,
					prefs, handler);
			fetcher.start();
		} else {
			fetchUserInfo(handler);
		}
	}

	public boolean isSsoSupported() {
		return tencent.a(activity);
	}

	public boolean isLoggedIn() {
		return tencent != null && tencent.a();
	}

	/**
	 * Preferences are cleared only in activity mode, the mode in which onActivityResult and
	 * QQOpenIdFetcher wrote them.
	 */
	public void logout() {
		if (isLoggedIn()) {
			tencent.a((Context) activity);
		}
		if (loginMode != 0) {
			SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
			prefs.edit().clear().commit();
		}
	}

	public MyOauth2AccessToken buildToken() {
		MyOauth2AccessToken token = new MyOauth2AccessToken();
		token.setAccess_token(tencent.g().c());
		token.setOpenid(tencent.g().d());
		token.setExpires_in(tencent.g().f());
		token.setProviderType("QZone");
		return token;
	}

	/**
	 * The callback is stored before either branch so QQLoginCallback or onActivityResult can reach
	 * it later. When tencent.a() already returns true, the same tencent.a(activity) call that
	 * logout uses runs first, then login.
	 */
	public void login(LoginTokenCallback callback) {
		this.callback = callback;
		if (isSsoSupported()) {
			loginMode = 0;
			if (!tencent.a()) {
				tencent.login(activity, "all", new QQLoginCallback(this));
			} else {
				tencent.a((Context) activity);
				tencent.login(activity, "all", new QQLoginCallback(this));
			}
		} else {
			loginMode = 1;
			Intent intent = new Intent(activity, GeneBookThirdLoginActivity.class);
			activity.startActivityForResult(intent, 2);
		}
	}
}
