/*
 * Holds the constants the package shares: the key XorCipher uses, the SharedPreferences file
 * names, the user ID and phone number patterns, and two service URLs.
 */
package cn.com.dallanor.util;

class AppConstants {
	public static final String xorKey = "XOR_KEY_PLACEHOLDER";
	public static final String localCacheName = "cache.local";
	public static final String weiboCacheName = "chinaweather.weibo.cache";
	public static final String authorizeCacheName = "chinaweather.authorize.cache";
	public static final String pushCacheName = "chinaweather.push.cache";
	/**
	 * Used with Pattern.matches, so the whole string must be exactly 15 digits.
	 */
	public static final String userIdPattern = "[0-9]{15}";
	/**
	 * Allows an optional leading plus and then 11 to 15 digits or hyphens, so a number written
	 * with spaces fails.
	 */
	public static final String phonePattern = "[\\+]?[0-9-]{11,15}";
	public static final String appManageUrl = "http://app.forecast-service.example/appManage";
	public static final String pushMessageUrl = "http://msg.forecast-service.example/gpns/msg/get";
}
