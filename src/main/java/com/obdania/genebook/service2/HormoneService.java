/*
 * Calls the hormone report SOAP endpoint for the current customer and returns the response text.
 * The exception is getHormoneList, which parses a JSON array into HormonReport rows.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.HormonReport;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HormoneService extends BaseService {
	
	public static String hormoneServiceUrl = serverBaseUrl + "/services/hormoneService?wsdl";

	public static String getMetabolicPathwaysFigure(String hormoneId) {
		SoapParam userCode = new SoapParam("customerId", customerIdParam.getValue());
		SoapParam resultId = new SoapParam("hormoneId", hormoneId);
		
		// The remote operation name is sent exactly as written here.
		Object obj = request(vipNamespace, "getgetMetabolicPathwaysFigure",
				hormoneServiceUrl, userCode, resultId);
		
		return obj == null ? null : obj.toString();
	}

	public static String updateReportRemark(String id, String remarkStr) {
		SoapParam resultId = new SoapParam("reportId", id);
		SoapParam r1 = new SoapParam("remarkStr", remarkStr);
		Object obj = request(vipNamespace, "updateReportRemark",
				hormoneServiceUrl, customerIdParam, resultId, r1);
		return obj == null ? null : obj.toString();
	}

	/**
	 * Returns null when the call returns null. Each JSON entry gives one row with unit "1", and
	 * entries whose dataFlag is 2 or 3 add a second row with unit "2". For example, entries with
	 * flags 1 and 3 give three rows. The report date is stored as the row's remark. Any exception
	 * ends parsing silently and returns the rows built so far.
	 */
	public static List<HormonReport> getHormoneList() {
		Object obj = request(vipNamespace, "getHormoneList", hormoneServiceUrl,
				customerIdParam);
		List<HormonReport> list = new ArrayList<HormonReport>();
		if (obj == null) {
			list = null;
		} else {
			String json = obj.toString();
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj2 = array.getJSONObject(i);
					String id = JsonUtils.getStringOrEmpty(obj2, "id");
					String flag = JsonUtils.getStringOrEmpty(obj2, "dataFlag");
					String date = JsonUtils.getStringOrEmpty(obj2,
							"reportDate");
					String tag = JsonUtils.getStringOrEmpty(obj2, "remark");
					HormonReport info = new HormonReport();
					info.setReportId(id);
					info.setCount(Integer.valueOf(flag));
					info.setRemark(date);
					info.setTag(tag);
					info.setUnit("1");
					list.add(info);
					if(info.getCount() == 2 || info.getCount() == 3){
						info = new HormonReport();
						info.setReportId(id);
						info.setCount(Integer.valueOf(flag));
						info.setRemark(date);
						info.setTag(tag);
						info.setUnit("2");
						list.add(info);
					}
				}
			} catch (Exception e) {

			}
		}
		return list;
	}

	public static String getHormoneById(String prama) {

		
		// The argument is sent as the id parameter, while the customer id travels separately in
		// customerIdParam.
		SoapParam customeridParam = new SoapParam("id", prama);

		Object ret = request(vipNamespace, "getHormoneById", hormoneServiceUrl, customerIdParam,
				customeridParam);
		return ret == null ? null : ret.toString();
	}

	public static String getHormoneSummary(String hormoneId) {
		SoapParam customeridParam = new SoapParam("hormoneId", hormoneId);
		// The remote operation is named getSummary.
		Object obj = request(vipNamespace, "getSummary", hormoneServiceUrl,
				customerIdParam, customeridParam);
		return obj == null ? null : obj.toString();
	}
	
}
