/*
 * Reads, writes and deletes blood pressure readings through a SOAP service, turning reply nodes
 * into VipBloodpressure objects. Fetch methods gather a Vector of SoapObject through the inherited
 * requestSoapList, treat a null Vector as an empty result, and hand the rest to
 * parseBloodpressureList. parseBloodpressurePage reuses that parser for each matching child node
 * of a paged reply.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.Page;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.util.DateTimeUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class VipBloodpressureService extends BaseService{
	
	public static String serviceUrl = serverBaseUrl+"/services/vipbloodpressureservice?wsdl";
	
	/**
	 * Sends the whole object through the inherited mapping request under the element name
	 * vipBloodpressure; a null reply becomes an empty string, not null.
	 */
	public static String addOrUpdateBloodpressure(VipBloodpressure bloodpressure){
		Object resultObj = doRequestWithMapping(vipNamespace, 
				"addOrUpdate", 
				serviceUrl, 
				"vipBloodpressure", 
				bloodpressure, 
				bloodpressure.getClass(), customerIdParam);
		return resultObj == null ? "" : resultObj.toString();
	}
	
	public static String getUnusualCount(String beginTime, String endTime){
		SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
		SoapParam endTimeParam = new SoapParam("endTime", endTime);
		Object resultObj = request(vipNamespace, "getUnusualCount", serviceUrl, customerIdParam, beginTimeParam, endTimeParam);
		// A null reply, or one whose text starts with anyType, is reported as null, so callers
		// check for null only.
		return resultObj==null || resultObj.toString().startsWith("anyType") ? null : resultObj.toString();
	}
	
	
	public static List<VipBloodpressure> getBloodpressureData(String date, int dataType, int upDownFlag) {
		Vector<SoapObject> soapObjectList = null;
		
		if (dataType == 4 || dataType == 5) {// 4表示周视图，5表示月视图
			String endTime = date;
			// Week view asks for date minus 6 days through date, seven days inclusive; month view
			// asks for date minus 29 through date, thirty days. date must parse as a date4j
			// DateTime, and endTime keeps the caller's string as given while beginTime is
			// reformatted to year-month-day.
			String beginTime = new DateTime(date).minusDays(dataType == 4 ? 6 : 29).format("YYYY-MM-DD");
			
			SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
			SoapParam endTimeParam = new SoapParam("endTime", endTime);

			soapObjectList = requestSoapList(vipNamespace, "charXYDataList", serviceUrl, customerIdParam, new SoapParam[]{beginTimeParam, endTimeParam});
		} else {
			SoapParam dateParam = new SoapParam("date", date);
			// 调用接口前互换0和1
			if (dataType == 1) {
				// dataType is a local copy, so the swap never reaches the caller; for example 1 is
				// sent as monthWeekFlag 0, and values other than 0 and 1 are sent unchanged.
				dataType = 0;
			} else if (dataType == 0) {
				dataType = 1;
			}
			SoapParam monthWeekFlagParam = new SoapParam("monthWeekFlag", dataType); 
			SoapParam upDownFlagParam = new SoapParam("upDownFlag", upDownFlag);
			
			System.out.println("date = " + date + ",monthWeekFlag = " + dataType + ",upDownFlag"+upDownFlag);
			
			soapObjectList = requestSoapList(vipNamespace, "getBpData",
					serviceUrl, customerIdParam, new SoapParam[]{dateParam, monthWeekFlagParam,
					upDownFlagParam});
		}

		List<VipBloodpressure> dataList;
		// A null Vector yields an empty list, and the parser always builds a new list, so this
		// method never returns null.
		if (soapObjectList == null) {
			dataList = new ArrayList<VipBloodpressure>();
		} else {
			dataList = parseBloodpressureList(soapObjectList);
		}

		return dataList;
	}
	
	public static boolean deleteBloodpressure(String dataId) {
		SoapParam dataIdParam = new SoapParam("dataId", dataId);
		// Returns the inherited requestBoolean result for the delete operation, sending customerId
		// then dataId.
		return requestBoolean(vipNamespace,"delete", serviceUrl, customerIdParam, dataIdParam);
	}
	
	public static Page<VipBloodpressure> parseBloodpressurePage(SoapObject response){
		Page<VipBloodpressure> bloodpressurePage = new Page<VipBloodpressure>();
		
		List<VipBloodpressure> dataList = new ArrayList<VipBloodpressure>();

		// Only SoapObject children named vipBloodpressure, in any letter case, contribute
		// readings, and their lists are appended in reply order; paging counts are read from the
		// same reply afterwards.
		for (int i = 0; i < response.getPropertyCount(); i++) {
			Object itemObj = response.getProperty(i);
			if (itemObj instanceof SoapObject) {
				SoapObject item = (SoapObject) itemObj;
				String itemName = item.getName();
				if (itemName.equalsIgnoreCase("vipBloodpressure")) {
					Vector<SoapObject> items = toSoapObjectList(item);
					List<VipBloodpressure> list = parseBloodpressureList(items);
					dataList.addAll(list);
				}
			}
		}

		int pageSize = getIntProperty("pageSize", response);
		int pageIndex = getIntProperty("pageIndex", response);
		int totalCount = getIntProperty("totalCount", response);
		
		bloodpressurePage.setPageIndex(pageIndex);
		bloodpressurePage.setPageSize(pageSize);
		bloodpressurePage.setTotalCount(totalCount);
		bloodpressurePage.setDataList(dataList);
		return bloodpressurePage;
	}
	
	
	/**
	 * Fetches readings for one createTime with the same null-to-empty rule as
	 * getBloodpressureData.
	 */
	public static List<VipBloodpressure> getBloodpressureList(String createTime){
		SoapParam createTimeParam = new SoapParam("createTime", createTime);						
		Vector<SoapObject>  soapObjectList = requestSoapList(vipNamespace, "getBpDataList",
				serviceUrl, customerIdParam, new SoapParam[]{createTimeParam});

		List<VipBloodpressure> dataList;
		if (soapObjectList == null) {
			dataList = new ArrayList<VipBloodpressure>();
		} else {
			dataList = parseBloodpressureList(soapObjectList);
		}
		return dataList;
	}
		
	public static List<VipBloodpressure> parseBloodpressureList(Vector<SoapObject> soapObjectList){
		List<VipBloodpressure> dataList = new ArrayList<VipBloodpressure>();
		for (SoapObject item : soapObjectList) {
			String id = getStringProperty("id", item);
			String createTime = getStringProperty("createTime", item);
			int systolic = getIntProperty("systolic", item);
			int diastolic = getIntProperty("diastolic",item);
			int pulse = getIntProperty("pulse", item);
			int isUnusual = getIntProperty("isUnusual", item);
			// The reply's remark property is stored as the object's comment.
			String comment = getStringProperty("remark",item);

			VipBloodpressure data = new VipBloodpressure();
			data.setId(id);
			
			// An empty createTime leaves the field at the VipBloodpressure default instead of
			// passing an empty string to the date parser.
			if (!"".equals(createTime)) {
				data.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
			}

			data.setSystolic(systolic);
			data.setDiastolic(diastolic);
			data.setPulse(pulse);
			data.setIsUnusual(isUnusual);
			data.setComment(comment);

			dataList.add(data);
		}
		
		return dataList;
	}


}
