/*
 * Receives a list of LocationInfo items through one callback method.
 */
package com.obdania.genebook.map;

import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

public interface ItemsCallback {
	void onItemsLoaded(List<LocationInfo> items);
}
