/*
 * Handles delete results on the thread that owns this handler. When arg2 is 1 it reloads the list
 * through initViews and shows the deleteOK toast; any other arg2 value shows the deleteDefu toast.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

/**
 * 删除结果处理
 */
class DeleteResultHandler extends Handler {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 */
	DeleteResultHandler(GeneBookMetaActivity outer) {
		super();
		outerActivity = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 == 1) {
			outerActivity.initViews();
			Toast.makeText(outerActivity,
					outerActivity.getString(R.string.deleteOK),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(outerActivity,
					outerActivity.getString(R.string.deleteDefu),
					Toast.LENGTH_SHORT).show();
		}
	}
}
