/*
 * Reads and writes blood-sugar records through the SOAP endpoint at wsdlUrl, sending the inherited
 * customer id with every call. Paging, trend and history queries fetch SoapObject replies that
 * parseList turns into VipBloodSugar objects. Each field is read through getPropertyString, so a
 * missing field becomes null instead of an exception. Writes go through doRequestWithMapping,
 * which sends the whole VipBloodSugar under the name vipBloodSugar, while delete and the state
 * count return plain values.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.Page;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.util.DateTimeUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

//血糖monitor
public class VipBloodSugarService extends BaseService {
	public static String wsdlUrl = serverBaseUrl + "/services/vipbloodsugarservice?wsdl";
	
	
	//getPage
	public static Page<VipBloodSugar> getPage(int pageSize,int pageIndex){
		SoapParam pageSizeParam = new SoapParam("pageSize", pageSize);
		SoapParam pageIndexParam = new SoapParam("pageIndex", pageIndex);
		
		Object results = request(vipNamespace, "getPageDataList", wsdlUrl,customerIdParam,pageSizeParam,pageIndexParam);
		// The reply is cast to SoapObject, so parsePage expects the paged structure rather than a
		// primitive.
		return results == null ? null : parsePage((SoapObject)results);
	}
	
	/**
	 * Reads the page counters from the top-level reply, then collects records from every child
	 * element named vipBloodSugar, compared without case, appending them in the order they appear.
	 * A missing or non-numeric counter makes Integer.parseInt throw NumberFormatException.
	 */
	public static Page<VipBloodSugar> parsePage(SoapObject obj) {
		Page<VipBloodSugar> o = new Page<VipBloodSugar>();
		
		String pageSize = getPropertyString("pageSize", obj);
		String pageIndex = getPropertyString("pageIndex", obj);
		String totalCount = getPropertyString("totalCount", obj);
		List<VipBloodSugar> obj2 = new ArrayList<VipBloodSugar>();
		for(int i=0;i<obj.getPropertyCount();i++){
			Object prop = obj.getProperty(i);
			if(prop instanceof SoapObject && ((SoapObject)prop).getName().equalsIgnoreCase("vipBloodSugar")){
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
	//saveOrUpdate
	public static String saveOrUpdate(VipBloodSugar data){
		Object result = doRequestWithMapping(BaseService.vipNamespace, "addOrUpdate",
				VipBloodSugarService.wsdlUrl, "vipBloodSugar", data, data.getClass(), VipBloodSugarService.customerIdParam);
		
		// A null reply comes back as an empty string, not null, unlike the query methods.
		return result == null? "" : result.toString();
	}
	//getStateCount
	public static String getStateCount(String beginTime,String endTime) {
		SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
		SoapParam endTimeParam = new SoapParam("endTime", endTime);

		Object results = request(BaseService.vipNamespace, "getStateCount", wsdlUrl,
				customerIdParam, beginTimeParam, endTimeParam);

		// A reply whose text starts with anyType is treated like no reply and gives null;
		// otherwise its text is returned.
		return results == null ? null : results.toString().startsWith(
				"anyType") ? null : results.toString();
	}
	
	//趋势图
	public static List<VipBloodSugar> getListByDate(String date,int monthWeekFlag,int upDownFlag){
		Vector<SoapObject> vSoapObject = null;
		// Flags 4 and 5 ask for a day range ending at date. Flag 4 goes back 6 days, giving seven
		// days counting date itself, and flag 5 goes back 29 days, giving thirty. The date must be
		// text that date4j's DateTime can parse.
		if(monthWeekFlag == 4||monthWeekFlag == 5){//周七天或者月30天
			SoapParam beginTimeParam = new SoapParam("beginTime", new DateTime(date).minusDays(monthWeekFlag == 4?6:29).format("YYYY-MM-DD"));
			SoapParam endTimeParam = new SoapParam("endTime", date);
			vSoapObject = requestSoapList(BaseService.vipNamespace, "charXYDataList", wsdlUrl,customerIdParam, beginTimeParam, endTimeParam);
		} else {
			SoapParam dateParam = new SoapParam("date", date);
			// For other flags, 1 and 0 are swapped before sending and every other value passes
			// through unchanged, so flag 1 reaches the server as 0 and flag 0 as 1.
			if(monthWeekFlag == 1){
				monthWeekFlag = 0;
			}else if (monthWeekFlag == 0){
				monthWeekFlag = 1;
			}
			SoapParam monthWeekFlagParam = new SoapParam("monthWeekFlag", monthWeekFlag);
			SoapParam upDownFlagParam = new SoapParam("upDownFlag", upDownFlag);
			System.out.println("date = "+date+",monthWeekFlag = "+monthWeekFlag+",upDownFlag"+upDownFlag);
			vSoapObject=requestSoapList(BaseService.vipNamespace, "getBsData", wsdlUrl,customerIdParam, dateParam,monthWeekFlagParam,upDownFlagParam);
		}
		// No reply yields an empty list rather than null.
		if(vSoapObject == null){
			return new ArrayList<VipBloodSugar>();
		}else{
			return parseList(vSoapObject);
		}
	}
	
	public static List<VipBloodSugar> parseList(Vector<SoapObject> vSoapObject) {
		List<VipBloodSugar>  list = new ArrayList<VipBloodSugar>();
		for (SoapObject obj : vSoapObject) {
			String id = getPropertyString("id", obj);
			String createTime = getPropertyString("createTime", obj);
			String priorValue = getPropertyString("bg", obj);
			String customerId = getPropertyString("customerId", obj);
			String flag = getPropertyString("flag", obj);
			String level = getPropertyString("state", obj);
			String remark = getPropertyString("remark", obj);
			
			VipBloodSugar tmpObj = new VipBloodSugar();
			tmpObj.setId(id);
			// A createTime of "0" leaves the creation time unset; other values are parsed as ISO
			// date-time text.
			if(!createTime.equals("0"))
				tmpObj.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
			// A missing bg reading becomes 0; non-numeric text makes Float.valueOf throw.
			tmpObj.setBg(priorValue == null ? 0 : Float.valueOf(priorValue));
			tmpObj.setCustomerId(customerId);
			tmpObj.setFlag(flag);
			tmpObj.setState(level);
			tmpObj.setComment(remark);
			list.add(tmpObj);
		}
		return list;
	}
	//删除
		public static boolean deleteBloodSugar(String dataId){
			SoapParam dataIdParam = new SoapParam("dataId", dataId);
			boolean results = requestBoolean(vipNamespace, "delete", wsdlUrl,customerIdParam,dataIdParam);

			return results;
		}
		
		//历史数据edit分页加载
		public static List<VipBloodSugar> getListByRow(int rowStart,int rowSize){
			SoapParam rowStartParam = new SoapParam("rowStart", rowStart);
			SoapParam rowSizeParam = new SoapParam("rowSize", rowSize);
			Vector<SoapObject> results = requestSoapList(vipNamespace, "getDataListByRow", wsdlUrl,customerIdParam,rowStartParam,rowSizeParam);

			// Unlike getListByCreateTime, no reply here returns null, so callers must check for
			// it.
			return results == null ? null : parseList(results);
		}
		
		//历史数据
		public static List<VipBloodSugar> getListByCreateTime(String createTime){
			SoapParam createTimeParam = new SoapParam("createTime", createTime);
			Vector<SoapObject> vSoapObject = requestSoapList(vipNamespace, "getBsDataList", wsdlUrl,customerIdParam,createTimeParam);

			return vSoapObject == null ? new ArrayList<VipBloodSugar>() : parseList(vSoapObject);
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
