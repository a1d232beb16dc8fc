/*
 * Persists login state for four social-sharing accounts in Android SharedPreferences: access
 * tokens, expiry, user ids, open ids and display names, each under its own key constant. Every
 * method opens the preferences by name on each call, so the class holds no cached state. All reads
 * and writes go to the private "chinaweather.weibo.cache" file except getRenrenAccessToken, which
 * reads the separate RENREN_PREFS_NAME file that this class never writes. Each save edits and
 * commits synchronously and ignores commit's boolean result. Getters fall back to an empty string
 * when a key is absent, except getQzoneExpiresTime, which falls back to null.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class SocialTokenStore {

	// sina
	private static final String SINA_TOKEN_KEY = "accessToken_Sina";
	/**
	 * Stored as a long, while the matching QZONE_EXPIRES_KEY value is stored as a string.
	 */
	private static final String SINA_EXPIRES_KEY = "expiresTime_Sina";
	private static final String SINA_UID_KEY = "uid_Sina";
	private static final String SINA_USER_NAME_KEY = "userName_Sina";

	// tencent
	private static final String TENC_TOKEN_KEY = "accessToken_Tenc";
	private static final String TENC_TOKEN_SECRET_KEY = "accessTokenSecret_Tenc";
	private static final String TENC_OPENID_KEY = "openid_Tenc";
	private static final String TENC_USER_NAME_KEY = "userName_Tenc";

	// renren
	private static final String RENREN_UID_KEY = "uid_Renr";
	private static final String RENREN_USER_NAME_KEY = "userName_Renr";
	/**
	 * Only read, and from RENREN_PREFS_NAME rather than the cache file the other keys use; no
	 * method here writes it.
	 */
	private static final String RENREN_TOKEN_PROP_KEY = "renren_sdk_config_prop_access_token";
	private static final String RENREN_PREFS_NAME = "renren_sdk_config";

	// Qzone
	private static final String QZONE_OPENID_KEY = "openid_Qzone";
	private static final String QZONE_TOKEN_KEY = "accessToken_Qzone";
	private static final String QZONE_EXPIRES_KEY = "expiresTime_Qzone";
	private static final String QZONE_USER_NAME_KEY = "userName_Qzone";

	/**
	 * Builds a fresh token object from the two stored fields only. The uid and user name live
	 * under separate keys and are fetched with getSinaUid and getSinaUserName. With nothing saved,
	 * the token is empty and its expiry is 0.
	 */
	public static Oauth2AccessToken loadSinaToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE);
		token.setToken(pref.getString(SINA_TOKEN_KEY, ""));
		token.setExpiresTime(pref.getLong(SINA_EXPIRES_KEY, 0));
		return token;
	}

	/**
	 * Writes token and expiry in one commit, so loadSinaToken reads back a matching pair.
	 */
	public static void saveSinaToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(SINA_TOKEN_KEY, token.getToken());
		editor.putLong(SINA_EXPIRES_KEY, token.getExpiresTime());
		editor.commit();
	}

	/**
	 * Overwrites the keys with an empty string and 0 instead of removing them, so loadSinaToken
	 * afterwards returns the same values as before any save. The uid and user name entries are
	 * left in place.
	 */
	public static void clearSinaToken(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(SINA_TOKEN_KEY, "");
		editor.putLong(SINA_EXPIRES_KEY, 0);
		editor.commit();
	}

	/**
	 * Each single-field save commits on its own, so saving the uid and then the user name costs
	 * two disk writes.
	 */
	public static void saveSinaUid(Context context, String uid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(SINA_UID_KEY, uid);
		editor.commit();
	}

	public static void saveSinaUserName(Context context, String userName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(SINA_USER_NAME_KEY, userName);
		editor.commit();
	}

	public static String getSinaUid(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(SINA_UID_KEY, "");
	}

	public static String getSinaUserName(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(SINA_USER_NAME_KEY, "");
	}

	/**
	 * Token and secret are written in one commit, and getTencToken and getTencTokenSecret read
	 * them back separately. No method in this class clears these entries.
	 */
	public static void saveTencToken(Context context, String token,
			String tokenSecret) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(TENC_TOKEN_KEY, token);
		editor.putString(TENC_TOKEN_SECRET_KEY, tokenSecret);
		editor.commit();
	}

	public static void saveTencOpenid(Context context, String openid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(TENC_OPENID_KEY, openid);
		editor.commit();
	}

	public static void saveTencUserName(Context context, String userName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(TENC_USER_NAME_KEY, userName);
		editor.commit();
	}

	public static String getTencToken(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(TENC_TOKEN_KEY, "");
	}

	public static String getTencTokenSecret(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(TENC_TOKEN_SECRET_KEY, "");
	}

	public static String getTencOpenid(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(TENC_OPENID_KEY, "");
	}

	public static String getTencUserName(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(TENC_USER_NAME_KEY, "");
	}

	public static void saveRenrenUid(Context context, String uid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(RENREN_UID_KEY, uid);
		editor.commit();
	}

	public static void saveRenrenUserName(Context context, String userName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(RENREN_USER_NAME_KEY, userName);
		editor.commit();
	}

	public static String getRenrenUid(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(RENREN_UID_KEY, "");
	}

	public static String getRenrenUserName(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(RENREN_USER_NAME_KEY, "");
	}

	/**
	 * Returns an empty string when that separate file or key does not exist.
	 */
	public static String getRenrenAccessToken(Context context) {
		return context.getSharedPreferences(RENREN_PREFS_NAME,
				Context.MODE_PRIVATE).getString(RENREN_TOKEN_PROP_KEY, "");
	}

	public static void saveQzoneUserName(Context context, String userName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(QZONE_USER_NAME_KEY, userName);
		editor.commit();
	}

	/**
	 * The expiry arrives as a string and is stored unparsed, so getQzoneExpiresTime returns it
	 * exactly as saved.
	 */
	public static void saveQzoneAuth(Context context, String openid,
			String token, String et) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(QZONE_OPENID_KEY, openid);
		editor.putString(QZONE_TOKEN_KEY, token);
		editor.putString(QZONE_EXPIRES_KEY, et);
		editor.commit();
	}

	/**
	 * Resets only the auth fields; the user name stored by saveQzoneUserName stays.
	 */
	public static void clearQzoneAuth(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chinaweather.weibo.cache", Context.MODE_PRIVATE).edit();
		editor.putString(QZONE_OPENID_KEY, "");
		editor.putString(QZONE_TOKEN_KEY, "");
		// On Android, putString with a null value removes the key. Afterwards getQzoneExpiresTime
		// yields its null default, while openid and token read back as empty strings.
		editor.putString(QZONE_EXPIRES_KEY, null);
		editor.commit();
	}

	public static String getQzoneOpenid(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(QZONE_OPENID_KEY, "");
	}

	public static String getQzoneToken(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(QZONE_TOKEN_KEY, "");
	}

	/**
	 * Unlike the other getters, this one defaults to null, so callers can tell a missing expiry
	 * from a stored one but must null-check the result.
	 */
	public static String getQzoneExpiresTime(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(QZONE_EXPIRES_KEY, null);
	}

	public static String getQzoneUserName(Context context) {
		return context.getSharedPreferences("chinaweather.weibo.cache",
				Context.MODE_PRIVATE).getString(QZONE_USER_NAME_KEY, "");
	}

}
