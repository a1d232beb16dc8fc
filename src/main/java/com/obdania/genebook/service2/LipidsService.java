/*
 * Client for the blood lipids SOAP endpoint, covering paged, ranged, dated and chart queries plus
 * add, update and delete. Query results arrive as SoapObjects that parseLipidsPage and
 * parseLipidsList turn into Lipids records, reading every field through this class's getProperty,
 * which yields null for absent fields. Add and update both go through uploadLipids, which sends
 * the Lipids object as a mapped complex type via doRequestWithMapping.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.Page;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class LipidsService extends BaseService {
	
		public static String lipidsServiceUrl = serverBaseUrl + "/services/lipidsservice?wsdl";
		

		public static Page<Lipids> getLipidsPage(int pageSizeInt, int pageIndexInt) {
			SoapParam pageSize= new SoapParam("pageSize", pageSizeInt);
			SoapParam pageIndex = new SoapParam("pageIndex", pageIndexInt);
			
			Object ret = request(vipNamespace, "getPageDataList", lipidsServiceUrl, customerIdParam, pageSize, pageIndex);
			// The response is cast to SoapObject, so any non-null response of another type throws
			// ClassCastException.
			return ret == null ? null : parseLipidsPage((SoapObject)ret);
		}
		
		// 从SoapObject将血脂数据分页数据提取出来
		// customerId, datas {lipids},          
		// 		pageSize, pageIndex, totalCount
		public static Page<Lipids> parseLipidsPage(SoapObject obj) {
			Page<Lipids> page = new Page<Lipids>();
			
			
			// The paging numbers are read as text and converted at the end with Integer.parseInt.
			// pageSize, pageIndex and totalCount must therefore all be present and numeric, or the
			// method throws.
			String pageSize = getProperty("pageSize", obj);
			String pageIndex = getProperty("pageIndex", obj);
			String totalCount = getProperty("totalCount", obj);
			
			List<Lipids> dataList = new ArrayList<Lipids>();
			// Scans every property and collects each child SoapObject whose name is lipids in any
			// letter case. Records split across several such children are appended in the order
			// they appear.
			for (int j = 0; j < obj.getPropertyCount(); j++) {
				Object propertyObj = obj.getProperty(j);
				if (propertyObj != null && propertyObj instanceof SoapObject) {
					SoapObject dataObj = (SoapObject) propertyObj;
					String name = dataObj.getName();
					if (name.equalsIgnoreCase("lipids")) {
						Vector<SoapObject> vector = toSoapObjectList(propertyObj);
						dataList.addAll(parseLipidsList(vector));
					}
				}
			}
			
			page.setPageIndex(Integer.parseInt(pageIndex));
			page.setPageSize(Integer.parseInt(pageSize));
			page.setTotalCount(Integer.parseInt(totalCount));
			page.setDataList(dataList);
			
			return page;
		}
		

		
		public static String updateLipids(Lipids lipids) {
			return uploadLipids(vipNamespace, "update", lipidsServiceUrl, customerIdParam, lipids);
		}
		
		/**
		 * 查询某时间之间的异常数据的数量
		 */
		public static String getUnusualCount(String beginTime,String endTime) {
			SoapParam beginTimeParam = new SoapParam("beginTime", beginTime);
			SoapParam endTimeParam = new SoapParam("endTime", endTime);
			Object ret = request(vipNamespace, "getUnusualCount", lipidsServiceUrl, customerIdParam, beginTimeParam,endTimeParam);
			// Besides a null response, any response whose text starts with anyType is also
			// returned as null.
			if(ret == null || ret.toString().startsWith("anyType")){
				return null;
			}
			return ret.toString();
		}
		
		/**
		 * Sends the object under the element name lipids, using the object's own class as the
		 * mapped type. Returns an empty string when nothing comes back.
		 */
		public static String uploadLipids(String serviceName, String methodName, String serviceUrl, SoapParam customeridParam, Lipids lipids) {
			Object ret = doRequestWithMapping(serviceName, methodName, serviceUrl, "lipids", lipids, lipids.getClass(), customeridParam);
			
			return (ret == null ? "" : ret.toString());
		}
		
		public static List<Lipids> getCharXYDataList(String field, int limit, int prevCount) {
			Vector<SoapObject> vector = requestSoapList(vipNamespace, "charXYDataListAll", lipidsServiceUrl, customerIdParam);
			
			// A null vector gives an empty list, so callers can iterate the result directly.
			if (vector == null) {
				return new ArrayList<Lipids>();				
			}
			// Calls the service a second time only to print the result.
			System.out.println(request(vipNamespace, "charXYDataListAll", lipidsServiceUrl, customerIdParam));
			List<Lipids> lst = parseLipidsList(vector);
			
			return lst;
		}
		
		/**
		 * Absent numeric fields default to 0, and an absent createTime leaves the time unset.
		 * Present values must parse as numbers, or Integer.valueOf or Float.valueOf throws and no
		 * list is returned.
		 */
		public static List<Lipids> parseLipidsList(Vector<SoapObject> vector) {
			List<Lipids> lst = new ArrayList<Lipids>();
			Iterator<SoapObject> iterator = vector.iterator();
			while (iterator.hasNext()) {
				SoapObject person = (SoapObject) iterator.next();
				String id = getProperty("id", person);
				String createTime = getProperty("createTime",person);
				String isUnusual = getProperty("isUnusual",person);
				
				String customerId = getProperty("customerId",person);
				String lipidsValue= getProperty("lipidsValue",person);
				String ldl = getProperty("ldl",person);
				String hdl = getProperty("hdl",person);
				String triglyceride = getProperty("triglyceride",person);
				String remark= getProperty("remark",person);
				Lipids lipids = new Lipids();
				if (null != createTime) {
					lipids.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));					
				}
				lipids.setId(id);
				lipids.setIsUnusual(isUnusual==null ? 0 :Integer.valueOf(isUnusual));
				lipids.setLipidsValue(lipidsValue==null ? 0 :Float.valueOf(lipidsValue));
				lipids.setCustomerId(customerId);
				lipids.setLdl(ldl==null ? 0 :Float.valueOf(ldl));
				lipids.setHdl(hdl==null ? 0 :Float.valueOf(hdl));
				lipids.setTriglyceride(triglyceride==null ? 0 :Float.valueOf(triglyceride));
				// The server's remark field is stored as the record's comment.
				lipids.setComment(remark);
				
				
				lst.add(lipids);
			}	

			return lst;
		}
				
				public static boolean deleteLipids(final String dataId) {
					SoapParam longTimeParameterObj = new SoapParam("dataId", dataId);
					System.out.println("deleteid = "+dataId);
					// The id is sent under the name dataId, and the result is whatever
					// requestBoolean reports.
					return requestBoolean(vipNamespace, "delete", lipidsServiceUrl, customerIdParam, longTimeParameterObj);
				}
				
			public static String add(Lipids lipids) {
				return uploadLipids(vipNamespace, "add", lipidsServiceUrl, customerIdParam, lipids);
			}
			

			public static List<Lipids> getLipidsByRow(int start, int row) {
				
				// Row start and size are sent as int values rather than strings.
				SoapParam longTimeParameterObj = new SoapParam("rowStart", start);
				SoapParam dateParameterObj = new SoapParam("rowSize", row);
				
				Vector<SoapObject> vector = requestSoapList(vipNamespace, "getDataListByRow", lipidsServiceUrl, customerIdParam, longTimeParameterObj, dateParameterObj);
				if (vector == null) {
					return new ArrayList<Lipids>();				
				}
				
				List<Lipids> lst = parseLipidsList(vector);
				
				return lst;
			}

			public static List<Lipids> getLipidsByDate(String date) {
				
				SoapParam dateParameterObj = new SoapParam("dayTime", date);
				
				Vector<SoapObject> vector = requestSoapList(vipNamespace, "getDataListByDate", lipidsServiceUrl, customerIdParam, dateParameterObj);
				// As in getLipidsByRow, a null vector gives an empty list instead of null.
				if (vector == null) {
					return new ArrayList<Lipids>();				
				}
				
				List<Lipids> lst = parseLipidsList(vector);
			
				return lst;
			}
			
			/**
			 * Returns null instead of throwing when the property is absent or cannot be read.
			 * FoodService's version returns "-1" instead. parseLipidsList relies on this null to
			 * apply its zero defaults.
			 */
			public static String getProperty(String name, SoapObject obj) {
				String ret = null;
				try {
					ret = obj.getPropertyAsString(name);					
				} catch (Exception e) {
					
				}
				return ret;
			}

}
