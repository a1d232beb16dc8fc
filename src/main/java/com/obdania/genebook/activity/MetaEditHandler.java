/*
 * Handles image-load results for the edit page on the main thread. It hides the loading indicator,
 * adds every ImageItem carried in msg.obj to photoAdapter, and refreshes the adapter only when
 * arg1 equals the activity's current mode.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.adapter.ImageItem;

import java.util.List;

/**
 * 编辑页面的消息处理类
 */
class MetaEditHandler extends Handler {
	/** 外部类 */
	final GeneBookMetaEditActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	MetaEditHandler(GeneBookMetaEditActivity activity) {
		super();
		outerActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		outerActivity.hideLoading();
		if (msg.obj != null) {
			// msg.obj must be a List of ImageItem; MetaImageLoadThread fills it that way and
			// leaves it null when there is nothing to add.
			for (ImageItem item : (List<ImageItem>) msg.obj) {
				outerActivity.photoAdapter.addItem(item);
			}
		}
		// The no-image reply carries arg1 = 0, so no refresh happens unless mode is also 0.
		if (msg.arg1 == outerActivity.mode) {
			outerActivity.photoAdapter.notifyDataSetChanged();
		}
	}
}
