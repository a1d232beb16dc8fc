/*
 * Two small helpers: one rounds a double up to an int, for example 2.1 to 3, and one builds the OS
 * version label "android_" plus the release, kept to at most 50 characters.
 */
package cn.com.dallanor.util;

import android.os.Build;

public class SystemUtils {

	public static int ceilToInt(double v) {
		return (int) Math.ceil(v);
	}

	public static String getOsVersionLong() {
		return DataUtils.truncate("android_" + Build.VERSION.RELEASE, 50);
	}

}
