/*
 * Reads device, SIM and package details from Android system services and the app's manifest
 * meta-data. Each value is cut to a fixed maximum length with DataUtils.truncate. Missing values
 * come back as empty strings or zero instead of null.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

public class DeviceInfo2 {

	public static String getOsVersion() {
		// Builds "android_" plus the release string and keeps at most 25 characters;
		// SystemUtils.getOsVersionLong builds the same label with a limit of 50.
		return DataUtils.truncate("android_" + Build.VERSION.RELEASE, 25);
	}
	
	public static String getSubscriberId2(Context context) {
		String IMSI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		return IMSI == null ? "" : DataUtils.truncate(IMSI, 15);
	}
	
	/**
	 * When is is true the result is versionName, and when it is false it is versionCode written as
	 * decimal text. A null is fails to unbox inside the try, so it returns "".
	 */
	public static String getAppVersion(Context context, Boolean is) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			if(is){
				versionName = packageInfo.versionName;
			}else{
				versionName = packageInfo.versionCode+"";
			}
		} catch (Exception ignored) {
		}
		return versionName;
	}
	
	/**
	 * A null line number returns "" at once, even when appendIMSI is set. A number that fails
	 * phonePattern is blanked but still gets the IMSI suffix, so the result is "_" followed by up
	 * to 15 IMSI characters.
	 */
	public static String getPhoneNumber(Context context, boolean appendIMSI) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String p = telManager.getLine1Number();
		String number = "";
		if (p != null) {
			number = p;
		} else {
			return number;
		}
		if (!Pattern.matches(AppConstants.phonePattern, number)) {
			number = "";
		}
		if (appendIMSI) {
			String IMSI = telManager.getSubscriberId();
			number += "_" + DataUtils.truncate(IMSI, 15);
		}
		return number;
	}

	public static String getDeviceModel() {
		return DataUtils.truncate(Build.MODEL, 50);
	}

	public static String getImei(Context context) {
		String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		return DataUtils.truncate(id, 40);
	}

	/**
	 * Reads the OSVERSION meta-data value. A missing meta-data bundle throws and is caught, and a
	 * missing key yields null; both end as "" through truncate.
	 */
	public static String getOsVersionMeta(Context context) {
		String osVersion = "";
		try {
			osVersion = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("OSVERSION");
		} catch (Exception ignored) {
		}
		return DataUtils.truncate(osVersion, 25);
	}


	/**
	 * Works the same way as getOsVersionMeta but reads the VERSIONTYPE key.
	 */
	public static String getVersionType(Context context) {
		String versionType = "";
		try {
			versionType = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("VERSIONTYPE");
		} catch (Exception ignored) {
		}
		return DataUtils.truncate(versionType, 25);
	}

	/**
	 * Maps the SIM operator string to a small code: three values give 1, one gives 2, another
	 * gives 3, and anything else, including null, gives 0.
	 */
	public static int getOperatorCode(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				return 1;
			} else if (operator.equals("46001")) {
				return 2;
			} else if (operator.equals("46003")) {
				return 3;
			}
		}
		return 0;
	}

}
