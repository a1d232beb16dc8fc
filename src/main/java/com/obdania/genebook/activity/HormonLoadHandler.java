/*
 * Runs after HormonLoadThread posts its empty message and branches on the activity's reportJson.
 * If it is present, the loading layout is hidden and the JSON is parsed, saved and shown, in that
 * order. If it is null, a timeout message and refresh link are shown and the spinner image is
 * hidden.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 数据加载处理类
 */
class HormonLoadHandler extends Handler {

	final GeneBookHormonActivity activity;

	HormonLoadHandler(GeneBookHormonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (activity.reportJson != null) { // 有数据返回

			activity.loadingLayout.setVisibility(View.GONE);

			// 显示
			activity.report = activity.parseReport(activity.reportJson);
			// The report field is assigned from the parse before showReport is called.
			activity.saveReport(activity.reportJson);
			
			
			activity.showReport();
		} else {
			activity.loadingText.setText("数据加载超时，请检查您的网络");
			activity.refreshText.setVisibility(View.VISIBLE);
			activity.loadingImage.setVisibility(View.GONE);
		}
	}
}
