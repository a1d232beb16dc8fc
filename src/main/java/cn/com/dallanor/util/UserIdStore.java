/*
 * Keeps a 15-digit user ID in two places: the local SharedPreferences file and init.properties in
 * a weather directory on external storage. If the preferences lack a valid ID, it can be recovered
 * from the file. The file is touched only when external storage is mounted, and I/O errors are
 * swallowed.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public class UserIdStore {

	private static final String userIdKey = "user_id";
	private static final String initFileName = "init.properties";
	private static final String weatherDirName = "/weather/";
	
	/**
	 * Returns "" when storage is not mounted or the file is absent, and null when the file has no
	 * user_id key; isValidUserId rejects both.
	 */
	private static String readUserIdFromFile() {
		String userId = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String androidabsolute = Environment
					.getExternalStorageDirectory().getAbsolutePath();
			String filePath = androidabsolute + weatherDirName + initFileName;
			File file = new File(filePath);
			if (file.exists()) {
				Properties properties = new Properties();
				try {
					properties.load(new FileInputStream(filePath));
					userId = properties.getProperty(userIdKey);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				} catch(Exception e){
				}
			}
		}
		return userId;
	}

	/**
	 * Checks the preferences first, then the file, and copies a valid file value into the
	 * preferences. For example, if the preferences hold "" and the file holds a valid ID, that ID
	 * is returned and saved. If neither holds a valid ID, the result is "".
	 */
	public static String getUserId(Context context) {
		String userId = readUserIdFromPrefs(context);
		if (!isValidUserId(userId)) {
			userId = readUserIdFromFile();
			if (isValidUserId(userId)) {
				saveUserIdToPrefs(context, userId);
			} else {
				userId = "";	
			}
		}
		return userId;
	}

	/**
	 * The value is not validated before both writes, so a non-matching ID is stored but getUserId
	 * later ignores it.
	 */
	public static void saveUserId(Context context, String userId) {
		saveUserIdToPrefs(context, userId);
		writeUserIdToFile(userId);
	}

	private static void writeUserIdToFile(String userId) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String androidabsolute = Environment
					.getExternalStorageDirectory().getAbsolutePath();
			String filePath = androidabsolute + weatherDirName + initFileName;
			File file = new File(filePath);
			// mkdir creates only the last directory level. If the empty file cannot be created,
			// nothing is written.
			if (!file.exists()) {
				String str = androidabsolute + weatherDirName;
				File fileroot = new File(str);
				if (!fileroot.exists()) {
					fileroot.mkdir();
				}
				try {
					file.createNewFile();
				} catch (IOException e) {
					return;
				}
			}
			Properties properties = new Properties();
			OutputStream out;
			try {
				out = new FileOutputStream(filePath);
				// The file is rewritten so that user_id is its only property, with an empty header
				// comment.
				properties.setProperty(userIdKey, userId);
				properties.store(out, "");
				out.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch(Exception e){
			}
		}
	}
	
	private static String readUserIdFromPrefs(Context context) {
		SharedPreferences userIdCache = context.getSharedPreferences(
				AppConstants.localCacheName, Context.MODE_PRIVATE);
		return userIdCache.getString(userIdKey, "");
	}
	
	private static void saveUserIdToPrefs(Context context, String userId) {
		SharedPreferences userPrefs = context.getSharedPreferences(AppConstants.localCacheName, Context.MODE_PRIVATE);
		SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
		userPrefsEditor.putString(userIdKey, userId);
		userPrefsEditor.commit();
	}
	
	/**
	 * Requires a whole-string match of exactly 15 digits, so null, "" and 14-digit values fail.
	 */
	private static boolean isValidUserId(String userId) {
		if (userId == null) {
			return false;
		}
		return Pattern.matches(AppConstants.userIdPattern, userId);
	}
	
}
