/*
 * Callback that receives a single String result.
 */
package com.obdania.genebook.util;

/**
 * 
 * 结果回调
 * 
 */
public interface ResultListener {
	public void onResult(String result);
}
