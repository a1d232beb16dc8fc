/*
 * Receives a single String result through one callback method.
 */
package com.obdania.genebook.map;

public interface ResultCallback {
	void onResult(String result);
}
