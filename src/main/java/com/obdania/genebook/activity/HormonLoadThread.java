/*
 * Fetches one report by hormonId on a worker thread, choosing the service from the static
 * reportType. Type 2 uses amino, 1 uses hormone and 3 uses vitamin. The result is written into
 * activity.reportJson, and an empty message then tells the handler to read it.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.AminoService;
import com.obdania.genebook.service2.HormoneService;
import com.obdania.genebook.service2.VitaminService;

/**
 * 线程查询
 */
class HormonLoadThread extends Thread {

	final GeneBookHormonActivity activity;
	
	HormonLoadThread(GeneBookHormonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// 根据id取
		if (GeneBookHormonActivity.reportType == 2) {
			activity.reportJson = AminoService.getAminoById(activity.hormonId);
		} else if (GeneBookHormonActivity.reportType == 1) {
			activity.reportJson = HormoneService.getHormoneById(activity.hormonId);
		} else if (GeneBookHormonActivity.reportType == 3) {

			activity.reportJson = VitaminService.getVitaminById(activity.hormonId);
			Log.v("hormonId", "hormonId" + activity.reportJson);
		}

		// The message carries no data. HormonLoadHandler reads reportJson straight from the
		// activity, so the field is written before sending.
		Message message = new Message(); // 向handler发消息
		activity.handler.sendMessage(message);
	}
}
