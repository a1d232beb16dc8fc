/*
 * Declares a static initPreferences hook that receives a context and a preferences store.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceInitializer {
	public static void initPreferences(Context context, SharedPreferences prefs) {
	}
}
