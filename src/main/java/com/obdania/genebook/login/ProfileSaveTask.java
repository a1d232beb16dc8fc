/*
 * Signs in through the Weibo SDK, keeps the token in private SharedPreferences, fetches the
 * account's screen name and wipes the saved token again. login starts authorization with an SSO
 * handler, and the activity must forward its results through onActivityResult. The
 * WeiboAuthListener2 passed to login then calls keepToken when authorization succeeds. request and
 * save both read the token back from the same preferences file.
 */
package com.obdania.genebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.sso.SsoHandler;

import org.json.JSONObject;

/**
 * 微博登录：授权、获取用户昵称、注销
 */
public class ProfileSaveTask {
	/**
	 * The preferences file shared by keepToken, readToken and the clear in save.
	 */
	private static final String PREFS_NAME = "com_weibo_sdk_android";
	private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

	private final Activity activity;
	private SsoHandler ssoHandler;

	public ProfileSaveTask(Activity activity) {
		this.activity = activity;
	}

	public void login(WeiboAuthListener2 listener) {
		WeiboAuth auth = new WeiboAuth(activity, WeiboAppConfig.APP_KEY,
				WeiboAppConfig.REDIRECT_URL, WeiboAppConfig.SCOPE);
		// Kept in a field because authorizeCallBack must be called on this same handler from
		// onActivityResult.
		ssoHandler = new SsoHandler(activity, auth);
		ssoHandler.authorize(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before login has been called are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	void keepToken(Oauth2AccessToken token) {
		prefs().edit().putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_time", token.getExpiresTime()).commit();
	}

	private Oauth2AccessToken readToken() {
		SharedPreferences prefs = prefs();
		// If nothing has been saved, the token carries empty uid and token strings and an expiry
		// of 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(prefs.getString("uid", ""));
		token.setToken(prefs.getString("access_token", ""));
		token.setExpiresTime(prefs.getLong("expires_time", 0));
		return token;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 获取微博昵称，以 what = 2 的消息交给handler
	 */
	public void request(final Handler handler) {
		Oauth2AccessToken token = readToken();
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", token.getToken());
		params.put("uid", token.getUid());
		AsyncWeiboRunner.requestAsync(USER_SHOW_URL, params, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				try {
					String name = new JSONObject(response).getString("screen_name");
					// The message has what 2 and obj set to the screen name. Parse and network
					// errors are only printed, so in those cases the handler receives nothing.
					handler.obtainMessage(2, name).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * 注销：取消授权并清除保存的Token
	 */
	public void save() {
		// Read before the clear below; otherwise only empty values would be passed on.
		Oauth2AccessToken token = readToken();
		prefs().edit().clear().commit();
		new WeiboRevokeToken(token).revoke(new RequestListener() {
			@Override
			public void onComplete(String response) {
			}

			@Override
			public void onWeiboException(WeiboException e) {
			}
		});
	}
}
