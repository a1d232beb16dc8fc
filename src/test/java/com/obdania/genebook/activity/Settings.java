package com.obdania.genebook.activity;

import android.app.Activity;
import android.widget.ListView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

/** The settings hub as a user reaches it: log in, home's menu → 设置, then one of its rows. */
final class Settings {

	private Settings() {
	}

	/** Taps the row with this title; returns the screen it opens (the hub itself for the update check). */
	static Activity open(String mobile, int title) {
		return open((GeneBookHomeActivity) LoginTest.logIn(mobile, LoginTest.PASSWORD), title);
	}

	static Activity open(GeneBookHomeActivity home, int title) {
		LoginTest.clickRow(home.listView, "设置");
		GeneBookMoreActivity more = (GeneBookMoreActivity) Idle.next();
		LoginTest.clickRow((ListView) more.findViewById(R.id.moreContent), more.getString(title));
		// The update check ends in a toast or dialog on the hub and starts no screen, so Idle.next
		// would have nothing to return.
		return title == R.string.newVersion ? more : Idle.next();
	}
}
