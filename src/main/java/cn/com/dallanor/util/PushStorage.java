/*
 * Keeps push state in the push SharedPreferences file: the last location string and a JSON array
 * of warnings shaped as {id, deadline}. addWarning appends entries, and collectActiveIds drops
 * expired and duplicate entries, writes the trimmed array back and returns the remaining IDs
 * separated by commas. Each write uses commit, so it finishes before the method returns.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushStorage {
	private static final String pushGeoKey = "push_geo";
	private static final String pushWarningKey = "push_warning";
	
	public static String getPushGeo(Context context) {
		SharedPreferences pushCache =
				context.getSharedPreferences(AppConstants.pushCacheName, Context.MODE_PRIVATE);
		return pushCache.getString(pushGeoKey, null);
	}
	
	public static void setPushGeo(Context context, String pushGeo) {
		SharedPreferences pushCache =
				context.getSharedPreferences(AppConstants.pushCacheName, Context.MODE_PRIVATE);
		SharedPreferences.Editor pushCacheEditor = pushCache.edit();
		pushCacheEditor.putString(pushGeoKey, pushGeo);
		pushCacheEditor.commit();
	}
	
	/* 添加缓存预警 */
	public static void addWarning(Context context, int warningId, long ttl) {
		String pushWarning = getPushWarning(context);
		// ttl is treated as milliseconds from now: with ttl 3600000 at time T, the deadline is T +
		// 3600000.
		long deadline = System.currentTimeMillis() + ttl;
		JSONArray warnings = null;
		// Stored text that cannot be parsed is replaced by an empty array, which drops the old
		// entries. Duplicate IDs are added freely here and removed later by collectActiveIds.
		if (pushWarning != null) {
			try  {
				warnings = new JSONArray(pushWarning);
			} catch (JSONException e) {
				warnings = new JSONArray();
			}
		} else {
			warnings = new JSONArray();
		}
		try {
			JSONObject warning = new JSONObject();
			warning.put("id", warningId);
			warning.put("deadline", deadline);
			warnings.put(warning);
			setPushWarning(context, warnings.toString());
		} catch (JSONException ignored) {
		}
	}
	
	public static String getPushWarning(Context context) {
		SharedPreferences pushCache =
				context.getSharedPreferences(AppConstants.pushCacheName, Context.MODE_PRIVATE);
		return pushCache.getString(pushWarningKey, null);
	}
	
	public static void setPushWarning(Context context, String pushWarning) {
		SharedPreferences pushCache =
				context.getSharedPreferences(AppConstants.pushCacheName, Context.MODE_PRIVATE);
		SharedPreferences.Editor pushCacheEditor = pushCache.edit();
		pushCacheEditor.putString(pushWarningKey, pushWarning);
		pushCacheEditor.commit();
	}
	
	/**
	 * Given stored entries [5 expired, 7, 7, 9], it returns "7,9" and saves only the first 7 and
	 * the 9. Entries without a deadline read as 0 and are dropped as expired. If parsing fails, it
	 * returns "" and leaves the stored array unchanged.
	 */
	public static String collectActiveIds(Context context) {
		StringBuilder idsBuilder = new StringBuilder();
		String pushWarning = getPushWarning(context);
		if (pushWarning != null) {
			try {
				JSONArray oldWarnings = new JSONArray(pushWarning);
				JSONArray newWarnings = new JSONArray();
				Set<Integer> distinctSet = new HashSet<Integer>();
				
				int length = oldWarnings.length();
				for (int i = 0; i < length; i++) {
					JSONObject warning = oldWarnings.optJSONObject(i);
					long deadline = warning.optLong("deadline");
					if (deadline > System.currentTimeMillis()) {
						// 拷贝未过期数据
						int id = warning.optInt("id");
						if (!distinctSet.contains(id)) {
							// The set holds only IDs already written, so a comma goes before every
							// ID except the first.
							if (distinctSet.size() != 0) {
								idsBuilder.append(",");
							}
							idsBuilder.append(id);
							newWarnings.put(warning);
							distinctSet.add(id);
						}
					}
				}
				
				// 过滤过期消息
				setPushWarning(context, newWarnings.toString());
			} catch (JSONException ignored) {
			}
		}
		return idsBuilder.toString();
	}
}
