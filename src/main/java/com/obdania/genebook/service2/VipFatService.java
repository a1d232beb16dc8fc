/*
 * Reads and writes body-fat records through the SOAP endpoint at wsdlUrl, sending the inherited
 * customer id with each call. Query methods fetch SoapObject replies that parseList turns into
 * VipFat objects. Every field is read through getPropertyString, so a missing field comes back as
 * null and then becomes 0 or an unset time. Records are created with add and changed with update;
 * both send the whole VipFat under the name vipFat through doRequestWithMapping, while delete and
 * the criterion count return plain values.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.Page;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.util.DateTimeUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

//脂肪
public class VipFatService extends BaseService {
	public static String wsdlUrl = serverBaseUrl + "/services/vipfatservice?wsdl";

	//getPage
	public static Page<VipFat> getPage(int pageSize,int pageIndex){
		SoapParam pageSizeParam = new SoapParam("pageSize", pageSize);
		SoapParam pageIndexParam = new SoapParam("pageIndex", pageIndex);
		
		Object results = request(vipNamespace, "getPageDataList", wsdlUrl,customerIdParam,pageSizeParam,pageIndexParam);
		// The reply is cast to SoapObject before parsePage reads its counters and records.
		return results == null ? null : parsePage((SoapObject)results);
	}
	
	/**
	 * Takes pageSize, pageIndex and totalCount from the top-level reply and gathers records from
	 * every child named vipFat, matched without case. All matches are appended in order, and a
	 * missing counter makes Integer.parseInt throw NumberFormatException.
	 */
	public static Page<VipFat> parsePage(SoapObject obj) {
		Page<VipFat> o = new Page<VipFat>();
		
		String pageSize = getPropertyString("pageSize", obj);
		String pageIndex = getPropertyString("pageIndex", obj);
		String totalCount = getPropertyString("totalCount", obj);
		List<VipFat> obj2 = new ArrayList<VipFat>();
		for(int i=0;i<obj.getPropertyCount();i++){
			Object prop = obj.getProperty(i);
			if(prop instanceof SoapObject && ((SoapObject)prop).getName().equalsIgnoreCase("vipFat")){
				Vector<SoapObject> vSoapObject = toSoapObjectList(prop);
				obj2.addAll(parseList(vSoapObject));
			}
		}
		
		o.setPageIndex(Integer.parseInt(pageIndex));
		o.setPageSize(Integer.parseInt(pageSize));
		o.setTotalCount(Integer.parseInt(totalCount));
		o.setDataList(obj2);
		return o;
	}
	//update
	public static String update(VipFat data){
		Object result = doRequestWithMapping(BaseService.vipNamespace, "update",
				VipFatService.wsdlUrl, "vipFat", data, data.getClass(), VipFatService.customerIdParam);
		
		// No reply gives an empty string instead of null.
		return result == null? "" : result.toString();
	}
	
	//getCriterionCount
	public static String getCriterionCount(String beginTime,String endTime){
		SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
		SoapParam endTimeParam = new SoapParam("endTime", endTime);
		Object results = request(vipNamespace, "getCriterionCount", wsdlUrl,customerIdParam,beginTimeParam,endTimeParam);

		// Text beginning with anyType counts as no result and gives null, as does no reply at all.
		return results == null ? null : results.toString().startsWith(
				"anyType") ? null : results.toString();
	}
	
	//趋势图
	public static List<VipFat> getListByDate(String date,int monthWeekFlag,int upDownFlag){
		Vector<SoapObject> vSoapObject = null;
		// Flag 4 sets the begin date six days before date and flag 5 twenty-nine days before, so
		// the inclusive range is seven or thirty days ending at date.
		if(monthWeekFlag == 4||monthWeekFlag == 5){//周七天或者月30天
			SoapParam beginTimeParam = new SoapParam("beginTime", new DateTime(date).minusDays(monthWeekFlag == 4?6:29).format("YYYY-MM-DD"));
			SoapParam endTimeParam = new SoapParam("endTime", date);
			vSoapObject = requestSoapList(BaseService.vipNamespace, "charXYDataList", wsdlUrl,customerIdParam, beginTimeParam, endTimeParam);
		} else {
			SoapParam dateParam = new SoapParam("date", date);
			// Flags 1 and 0 trade places before being sent, and the printed line shows the swapped
			// value; other flags go out as given.
			if(monthWeekFlag == 1){
				monthWeekFlag = 0;
			}else if (monthWeekFlag == 0){
				monthWeekFlag = 1;
			}
			SoapParam monthWeekFlagParam = new SoapParam("monthWeekFlag", monthWeekFlag);
			SoapParam upDownFlagParam = new SoapParam("upDownFlag", upDownFlag);
			System.out.println("date = "+date+",monthWeekFlag = "+monthWeekFlag+",upDownFlag"+upDownFlag);
			// This branch calls getFatDataList, while getListByCreateTime calls getFatData.
			vSoapObject=requestSoapList(BaseService.vipNamespace, "getFatDataList", wsdlUrl,customerIdParam, dateParam,monthWeekFlagParam,upDownFlagParam);
		}
		if(vSoapObject == null){
			return new ArrayList<VipFat>();
		}else{
			return parseList(vSoapObject);
		}
	}
	
	public static List<VipFat> parseList(Vector<SoapObject> vSoapObject) {
		List<VipFat>  list = new ArrayList<VipFat>();
		for (SoapObject obj : vSoapObject) {
			String id = getPropertyString("id", obj);
			String createTime = getPropertyString("createTime", obj);
			String priorValue = getPropertyString("fat", obj);//脂肪率
			String bmi = getPropertyString("bmi", obj);
			String bmr = getPropertyString("bmr", obj);//基础代谢率
			String build = getPropertyString("build", obj);//身材类型
			String bw = getPropertyString("bw", obj);
			String health = getPropertyString("health", obj);//健康指标
			String water = getPropertyString("water", obj);//身体水份
			String customerId = getPropertyString("customerId", obj);
			String addTime = getPropertyString("addTime", obj);
			String criterion = getPropertyString("criterion", obj);
			String remark = getPropertyString("remark", obj);
			
			VipFat tmpObj = new VipFat();
			// An absent createTime or addTime leaves that time unset instead of parsing null.
			if(createTime != null)
				tmpObj.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
			tmpObj.setId(id);
			tmpObj.setFat(priorValue == null ? 0 : Float.valueOf(priorValue));
			tmpObj.setBmi(bmi == null ? 0 : Float.valueOf(bmi));
			// bmr, build, health and water are read with Integer.valueOf, so text with a decimal
			// point such as 12.5 throws NumberFormatException. fat, bmi and bw accept such text
			// through Float.valueOf.
			tmpObj.setBmr(bmr == null ? 0 : Integer.valueOf(bmr));
			tmpObj.setBuild(build == null ? 0 : Integer.valueOf(build));
			tmpObj.setBw(bw == null ? 0 : Float.valueOf(bw));
			tmpObj.setHealth(health == null ? 0 : Integer.valueOf(health));
			tmpObj.setWater(water == null ? 0 : Integer.valueOf(water));
			tmpObj.setCriterion(criterion);
			if(addTime != null)
				tmpObj.setAddTime(DateTimeUtil.parseIsoDateTime(addTime));
			tmpObj.setCustomerId(customerId);
			tmpObj.setComment(remark);
			list.add(tmpObj);
		}
		return list;
	}
	//删除
	public static boolean deleteFat(String dataId){
		SoapParam dataIdParam = new SoapParam("dataId", dataId);
		boolean results = requestBoolean(vipNamespace, "delete", wsdlUrl,customerIdParam,dataIdParam);

		return results;
	}
	
	//增加
	public static String add(VipFat data){
		Object result = doRequestWithMapping(BaseService.vipNamespace, "add",
				VipFatService.wsdlUrl, "vipFat", data, data.getClass(), VipFatService.customerIdParam);
		
		return result == null? "" : result.toString();
	}
	
	//历史数据edit分页加载
			public static List<VipFat> getListByRow(int rowStart,int rowSize){
				SoapParam rowStartParam = new SoapParam("rowStart", rowStart);
				SoapParam rowSizeParam = new SoapParam("rowSize", rowSize);
				Vector<SoapObject> results = requestSoapList(vipNamespace, "getDataListByRow", wsdlUrl,customerIdParam,rowStartParam,rowSizeParam);

				// No reply returns null here, but an empty list in getListByCreateTime.
				return results == null ? null : parseList(results);
			}
			
	//历史数据
	public static List<VipFat> getListByCreateTime(String createTime){
		SoapParam createTimeParam = new SoapParam("createTime", createTime);
		Vector<SoapObject> vSoapObject = requestSoapList(vipNamespace, "getFatData", wsdlUrl,customerIdParam,createTimeParam);

		return vSoapObject == null ? new ArrayList<VipFat>() : parseList(vSoapObject);
	}
	
	//辅助方法
	public static String getPropertyString(String name, SoapObject obj) {
		String result = null;
		try {
			result = obj.getPropertyAsString(name);
		} catch (Exception ex) {
		}
		return result;
	}
}
