/*
 * Builds and uploads a new test record on a background thread. It puts chargePerson, metaTime and
 * remark into a JSON object. It adds a metaReportDtoList array with one {"reportFile": base64}
 * entry for each path in the activity's photoPaths, then sends the JSON text through
 * MetaService.addMetaAndReport.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.obdania.genebook.service2.MetaService;
import com.obdania.genebook.util.BitmapUtils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 异步上传数据
 */
class MetaAddUploadThread extends Thread {
	/** 外部Activity */
	final GeneBookMetaAddActivity outerActivity;
	/** 代检测人员 */
	private final String chargePerson;
	/** 检测日期 */
	private final String metaTime;
	/** 备注 */
	private final String remark;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            (IN)外部Activity
	 * @param charge
	 *            (IN)代检测人员
	 * @param time
	 *            (IN)检测日期
	 * @param rmk
	 *            (IN)备注
	 */
	MetaAddUploadThread(GeneBookMetaAddActivity activity, String charge,
			String time, String rmk) {
		super();
		outerActivity = activity;
		chargePerson = charge;
		metaTime = time;
		remark = rmk;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// arg2 starts at 1 and only the catch block below sets it to 0, so success here means no
		// exception was thrown.
		msg.arg2 = 1;
		try {
			JSONObject json = new JSONObject();
			json.put("chargePerson", chargePerson);
			json.put("metaTime", metaTime);
			json.put("remark", remark);
			JSONArray array = new JSONArray();
			// Each photo is decoded and base64-encoded in full in memory, in the order of
			// photoPaths; an empty list gives an empty array.
			for (String path : outerActivity.photoPaths) {
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				String imgBase64Str = BitmapUtils.bitmapToBase64(bitmap);
				JSONObject object = new JSONObject();
				object.put("reportFile", imgBase64Str);
				array.put(object);
			}
			// Attached once filled: put keeps a copy of the array.
			json.put("metaReportDtoList", array);
			MetaService.addMetaAndReport(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg2 = 0;
		}
		outerActivity.handler.sendMessage(msg);
	}
}
