/*
 * Uploads the edited test record on a background thread. It builds the same JSON as the add page,
 * with chargePerson, metaTime, remark and a metaReportDtoList of base64 photos from photoPaths,
 * plus the record's id. It sends the result through MetaService.addMetaAndReport and reports arg2
 * = 1, or 0 on any exception, to the activity's handler.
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
class MetaEditUploadThread extends Thread {
	/** 外部Activity */
	final GeneBookMetaEditActivity outerActivity;
	/** 代检测人员 */
	private final String chargePerson;
	/** 检测日期 */
	private final String metaTime;
	/** 备注 */
	private final String remark;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部Activity
	 * @param charge   (IN)代检测人员
	 * @param time     (IN)检测日期
	 * @param rmk      (IN)备注
	 */
	MetaEditUploadThread(GeneBookMetaEditActivity activity, String charge,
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
		msg.arg2 = 1;
		try {
			JSONObject json = new JSONObject();
			// The id field is the only difference from the add-page payload; the same service call
			// receives it.
			json.put("id", outerActivity.recordId);
			json.put("chargePerson", chargePerson);
			json.put("metaTime", metaTime);
			json.put("remark", remark);
			JSONArray array = new JSONArray();
			// Only the paths in photoPaths are encoded, one {"reportFile": base64} entry each, in
			// list order.
			for (String path : outerActivity.photoPaths) {
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				String imgBase64Str = BitmapUtils.bitmapToBase64(bitmap);
				JSONObject object = new JSONObject();
				object.put("reportFile", imgBase64Str);
				array.put(object);
			}
			json.put("metaReportDtoList", array);
			MetaService.addMetaAndReport(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg2 = 0;
		}
		outerActivity.handler.sendMessage(msg);
	}
}
