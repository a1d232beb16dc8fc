/*
 * Submits a medical record from a background thread. The five edit fields plus the user's gender
 * are packed into JSON and encoded. Then each photo item is uploaded, deleted, or has its remark
 * updated, according to its type. The outcome goes to the activity's handler as arg2: 1 for
 * success, 0 for any null service result or exception.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.util.BitmapUtils;

import java.util.Iterator;

import net.sf.json.JSONObject;

class SubmitRecordThread extends Thread {

	final GeneBookJiuzhenBaseActivity activity;

	SubmitRecordThread(GeneBookJiuzhenBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();
		try {
			// 取出编辑栏的信息
			String title = activity.valueViews.get(0).getText()
					.toString();
			String date = activity.valueViews.get(1).getText()
					.toString();
			String hospital = activity.valueViews.get(2).getText()
					.toString();
			String department = activity.valueViews.get(3).getText()
					.toString();
			String remark = activity.valueViews.get(4).getText()
					.toString();
			JSONObject json = new JSONObject();
			json.put("title", title);
			json.put("medicalTime", date);
			json.put("hospitalName", hospital);
			json.put("hospitalGroup", department);
			json.put("remark", remark);
			// Gender falls back to "1" when the preference is missing.
			json.put("customerGender", AppContext.getInstance().getUserPreferences()
					.getString("user_gender", "1"));
			// The encoded record is passed along with every new file upload.
			String post_json_medicine = activity.encodeValue(json.toString());
			String post_remark = "";
			int j = -1;
			String post_json4 = "";
			String post_json5 = "";
			Iterator<MedicalFileItem> it = activity.photoItems.iterator();
			while (it.hasNext()) {
				MedicalFileItem medicalfileitem = it.next();
				j++;
				int type = medicalfileitem.getType();
				// Once a call of a kind fails, its null result is kept, so a later success cannot
				// hide it.
				if (type == 0) // 添加
				{
					String base64 = BitmapUtils.bitmapToBase64(BitmapUtils.loadBitmapFromUri(medicalfileitem.getUri(), activity));
					JSONObject object = new JSONObject();
					object.put("remark", medicalfileitem.getEditText().getText() .toString());
					object.put("value", base64);
					object.put("fileIndex", medicalfileitem.getFileIndex());
					String uploaded = ReportService2.uploadReportFile(post_json_medicine, object.toString());
					if (post_remark != null) {
						post_remark = uploaded;
					}
				} else if (type == -1) // 删除
				{
					String s1 = medicalfileitem.getFilePath();
					// Items that were never uploaded have no filePath, so removing them needs no
					// server call.
					if (s1 == null) {
						continue;
					}
					String deleted = ReportService2.deleteReportFile(s1);
					if (post_json5 != null) {
						post_json5 = deleted;
					}
				} else if (type == 1) // 更新
				{
					String s2 = medicalfileitem.getFilePath();
					// Likewise, editing the remark of an image that was never uploaded needs no
					// server call.
					if (s2 == null) {
						continue;
					}
					String updated = ReportService2.updateReportFileRemark(s2, medicalfileitem.getEditText().getText() .toString());
					if (post_json4 != null) {
						post_json4 = updated;
					}
				}
			}
			// Each result starts as "", and only a null from the service marks a failure, so a
			// kind with no items counts as success. For example, one new photo uploaded and one
			// never-uploaded photo removed gives arg2 1.
			if (post_json_medicine != null && post_remark != null && (post_json4 != null & post_json5 != null)) {
				msg.arg2 = 1;
			} else {
				msg.arg2 = 0;
			}
		} catch (Exception e) {
			msg.arg2 = 0;
			e.printStackTrace();
		}
		// The message is sent in every case, including after an exception.
		activity.handler.sendMessage(msg);
	}

}
