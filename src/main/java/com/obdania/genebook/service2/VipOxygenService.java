/*
 * Adds, fetches and deletes oxygen readings through a SOAP service and turns reply nodes into
 * VipOxygen objects. Most methods build a fresh ticket parameter from customerIdParam's value at
 * call time, call an inherited request helper with this class's namespace, and pass any list reply
 * to the private parseOxygenList. Null replies are handled per method: empty string, null or an
 * empty list, as noted on each.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.util.DateTimeUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Oxygen calls use their own namespace and mostly send the login ticket (customerIdParam's value)
 * under the name "ticket" instead of customerIdParam.
 */
public class VipOxygenService extends BaseService {

    private static String namespace = "http://service.vip.genebook.bgi/";
    /**
     * Computed once at class initialization from serverBaseUrl.
     */
    public static String serviceUrl = serverBaseUrl+ "/services/vipOxygenService?wsdl";

	public static String addOrUpdateOxygen(VipOxygen oxygen) {
		SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());
		
		// A null reply becomes an empty string, matching the blood pressure add method.
		Object resultObj = doRequestWithMapping(namespace, "addOrUpdate", serviceUrl, "vipOxygen", oxygen, oxygen.getClass(), ticketParam);
		return resultObj == null ? "" : resultObj.toString();
	}
	
	public static String getCriterionCount(String beginTime, String endTime){
		SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
		SoapParam endTimeParam = new SoapParam("endTime", endTime);
		SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());
		Object resultObj = request(namespace, "getCriterionCount", serviceUrl, ticketParam, beginTimeParam, endTimeParam);
		// Null, or text starting with anyType, is reported as null.
		return resultObj==null || resultObj.toString().startsWith("anyType") ? null : resultObj.toString();
	}
	
	public static List<VipOxygen> getOxygenDataByRow(int rowStart, int rowSize){
		// rowStart and rowSize are passed straight through as ints with no range check here.
		SoapParam rowStartParam = new SoapParam("rowStart", rowStart);
		SoapParam rowSizeParam = new SoapParam("rowSize",rowSize);
		SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());
		
		Vector<SoapObject> soapObjectList = requestSoapList(namespace, "getDataListByRow", serviceUrl, ticketParam, new SoapParam[]{rowStartParam, rowSizeParam});
		List<VipOxygen> dataList;
		// Unlike the other fetch methods, a null Vector here returns null rather than an empty
		// list, so callers must check for null.
		if (soapObjectList == null) {
			dataList = null;			
		}else{
			dataList = parseOxygenList(soapObjectList);
		}
		return dataList;
	}
	
	
	public static List<VipOxygen> getOxygenData(String date, int dataType, int upDownFlag) {
		Vector<SoapObject> soapObjectList = null;
		
		if (dataType == 4 || dataType == 5) {// 4表示周视图，5表示月视图
			String endTime = date;
			// For a date D the week view spans D-6 to D and the month view D-29 to D, both
			// inclusive.
			String beginTime = new DateTime(date).minusDays(dataType == 4 ? 6 : 29).format("YYYY-MM-DD");
			
			SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
			SoapParam endTimeParam = new SoapParam("endTime", endTime);
			SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());

			soapObjectList = requestSoapList(namespace, "charXYDataList", serviceUrl, ticketParam, new SoapParam[]{beginTimeParam, endTimeParam});
		} else {
			SoapParam dateParam = new SoapParam("date", date);
			// 调用接口前互换0和1
			if (dataType == 1) {
				dataType = 0;
			} else if (dataType == 0) {
				dataType = 1;
			}
			SoapParam monthWeekFlagParam = new SoapParam("monthWeekFlag", dataType);
			SoapParam upDownFlagParam = new SoapParam("upDownFlag", upDownFlag);
			
			System.out.println("date = " + date + ",monthWeekFlag = " + dataType + ",upDownFlag"+upDownFlag);
			
			// This branch sends customerIdParam itself rather than a ticket parameter, unlike the
			// other calls in this class.
			soapObjectList = requestSoapList(namespace, "getOxygenData",
					serviceUrl, customerIdParam, new SoapParam[]{dateParam, monthWeekFlagParam,
					upDownFlagParam});
		}

		List<VipOxygen> dataList;
		if (soapObjectList == null) {
			dataList = new ArrayList<VipOxygen>();
		} else {
			dataList = parseOxygenList(soapObjectList);
		}

		return dataList;
	}
	
	private static List<VipOxygen> parseOxygenList(Vector<SoapObject> soapObjectList){
		List<VipOxygen> dataList = new ArrayList<VipOxygen>();
		
		for (SoapObject item : soapObjectList) {
			// Both timestamps are optional: an empty string leaves the matching field at its
			// VipOxygen default.
			String createTime = getStringProperty("createTime", item);
			String addTime = getStringProperty("addTime", item);
			
			int cubage = getIntProperty("cubage", item);
			int pulse = getIntProperty("pulse", item);
			int spo = getIntProperty("spo", item);
			String customerId = getStringProperty("customerId", item);
			String idString = getStringProperty("id", item);
			String criterion = getStringProperty("criterion", item);
			// remark from the reply is stored as comment, and criterion stays a String without
			// parsing.
			String comment = getStringProperty("remark", item);

			VipOxygen data = new VipOxygen();
			data.setCustomerId(customerId);
			data.setSpo(spo);
			data.setCubage(cubage);
			data.setId(idString);
			data.setPulse(pulse);
			data.setCriterion(criterion);
			data.setComment(comment);
			
			if (!"".equals(createTime)) {
				data.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
			}
			if (!"".equals(addTime)) {
				data.setAddTime(DateTimeUtil.parseIsoDateTime(addTime));
			}

			dataList.add(data);
		}

		return dataList;	
	}

	public static boolean deleteOxygen(String id) {
		SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());
		SoapParam idParam = new SoapParam("id", id);
		// Returns requestBoolean's result for delete, sending the ticket first and the id second.
		return requestBoolean(namespace, "delete", serviceUrl, ticketParam, idParam);
	}
	
	
	public static List<VipOxygen> getOxygenDataList(String createTime){
		SoapParam ticketParam = new SoapParam("ticket", customerIdParam.getValue());
		SoapParam createTimeParam = new SoapParam("createTime", createTime);
		Vector<SoapObject> soapObjectList = requestSoapList(namespace, "getOxygenDataList", serviceUrl,ticketParam, new SoapParam[]{createTimeParam});
		List<VipOxygen> dataList;
		// A null Vector yields an empty list, as in getOxygenData.
		if (soapObjectList == null) {
			dataList = new ArrayList<VipOxygen>();
		} else {
			dataList = parseOxygenList(soapObjectList);
		}
		return dataList;
	}
}
