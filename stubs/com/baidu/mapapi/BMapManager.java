// Stand-in for the Baidu map SDK class com.baidu.mapapi.BMapManager, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The Baidu map engine of the application. The stand-in has no engine to start; map views and
 * searches are only handed this object.
 */
public class BMapManager {
    public BMapManager(Context context) {
    }
}
