/*
 * Fetches examination lists and per-type reports from the iKang examination SOAP endpoint and
 * turns their JSON text into ExamItem, SubCategory and IndexItem objects. getUnderTypeReport also
 * saves each non-blank report JSON through GeneBookExamDetailReportActivity.saveValue before
 * handing it to parseReport.
 */
package com.obdania.genebook.service2;

import android.util.Log;

import com.obdania.genebook.activity.GeneBookExamDetailReportActivity;
import com.obdania.genebook.report.ExamItem;
import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.report.SubCategory;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class IKangExaminationService extends BaseService {

	private static String iKangExaminationServiceUrl = serverBaseUrl
			+ "/services/iKangExaminationService?wsdl";

	/**
	 * Returns null when request returns null. No exception is caught here, unlike in parseReport,
	 * so a malformed array or an absent key throws to the caller.
	 */
	public static List<ExamItem> getExaminationList() {

		Object obj = request(vipNamespace, "getExaminationList",
				iKangExaminationServiceUrl, customerIdParam);
		if (obj != null) {
			List<ExamItem> list = new ArrayList<ExamItem>();
			String json = obj.toString();
			Log.i("my", json);
			JSONArray array = new JSONArray(json);

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj2 = array.getJSONObject(i);
				String id = obj2.getString("id");
				String openHospitalName = obj2.getString("hospitalName");
				String createDate = obj2.getString("createTime");
				String remark = obj2.getString("remark");
				String dataFlag = obj2.getString("dataFlag");
				ExamItem info = new ExamItem(id, openHospitalName, createDate,
						remark, dataFlag);
				list.add(info);
			}

			return list;

		} else {
			return null;
		}

	}

	/**
	 * Each top-level entry becomes a SubCategory that holds its value entries as IndexItems. The
	 * category is added to the list before its items are read. If an exception occurs, the
	 * returned list still contains that category with only the items parsed up to that point.
	 */
	public static List<SubCategory> parseReport(String json) {
		List<SubCategory> list = new ArrayList<SubCategory>();
		try {
			JSONArray array = new JSONArray(json);

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj0 = array.getJSONObject(i);
				String title = obj0.getString("name");
				SubCategory category = new SubCategory(title);
				list.add(category);
				JSONArray arr = obj0.getJSONArray("value");

				for (int j = 0; j < arr.length(); j++) {
					JSONObject obj = arr.getJSONObject(j);
					String name = obj.getString("name");
					String max = obj.getString("unit");// 单位
					String referenceValue = obj.getString("referenceValue"); // 参考范围
					String prompt = obj.getString("prompt");
					String textValue = obj.getString("textValue");// 值

					// The fields are stored crosswise: the reference range goes to min, the prompt
					// goes to unit, and the unit goes to max.
					IndexItem item = new IndexItem("", name, textValue);
					item.setMin(referenceValue);
					item.setUnit(prompt);
					item.setMax(max);
					category.add(item);
				}
			}
			return list;

		} catch (Exception e) {
		}
		return list;
	}

	public static List<SubCategory> getUnderTypeReport(String id,
			String underType) {

		SoapParam customeridParam = new SoapParam("examinationId", id);
		SoapParam longTimeParameterObj = new SoapParam("typeName", underType);
		Object ret = request(vipNamespace, "getUnderTypeReport",
				iKangExaminationServiceUrl, customerIdParam, customeridParam,
				longTimeParameterObj);
		// A null result while requestFailed is false gives an empty list. A null result while
		// requestFailed is true gives null, so callers can tell "no data" apart from a failed
		// call.
		if (ret == null
				&& !requestFailed) {
			return new ArrayList<SubCategory>();
		} else if (ret == null) {
			return null;
		} else {
			String json = ret.toString();
			if (!json.trim().equals("")) {
				// The key joins the examination id and the type with an underscore; for example,
				// id 12 and type blood give 12_blood. Blank responses are not saved but are still
				// parsed.
				GeneBookExamDetailReportActivity.saveValue(id + "_" + underType, json);
			}
			return parseReport(json);
		}

	}

	public static String updateReportRemark(String id, String remarkStr) {
		SoapParam resultId = new SoapParam("reportId", id);
		SoapParam r1 = new SoapParam("remarkStr", remarkStr);
		Object obj = request(vipNamespace, "updateReportRemark",
				iKangExaminationServiceUrl, customerIdParam, resultId, r1);
		return obj == null ? null : obj.toString();
	}

}
