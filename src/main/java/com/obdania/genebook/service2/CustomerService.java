/*
 * Wraps the customer-related remote calls. Most methods send a SOAP request to customerServiceUrl
 * through the inherited request helpers, passing customerIdParam to identify the user. They turn
 * the reply into a String, a boolean or a CustomerBaseInfo, and a missing reply becomes null or
 * false rather than an exception. getWikiText works differently: it fetches a JSON array over
 * plain HTTP and joins each entry's wikiValue.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.CustomerBaseInfo;
import com.obdania.genebook.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.SoapObject;

public class CustomerService extends BaseService{

	/**
	 * Built once, when the class is initialised, from serverBaseUrl. A later change to
	 * serverBaseUrl does not reach this field.
	 */
	public static String customerServiceUrl = serverBaseUrl
			+ "/services/customerservice?wsdl";
	
	/**
	 * 保存或修改用户基本信息
	 * @param customerBaseInfo 用户基本信息
	 */
	public static String saveCustomerInfo(CustomerBaseInfo customerBaseInfo)
	{
		// The runtime class is used for the mapping, so a subclass instance is mapped as that
		// subclass. A null argument throws NullPointerException here.
		Class<?> classObj = customerBaseInfo.getClass();
	
		Object result = doRequestWithMapping(vipNamespace, "saveCustomerInfo",
				customerServiceUrl, "customerBaseInfo", customerBaseInfo, classObj, customerIdParam);
		
		// With no reply the result is null; otherwise it is the reply's text.
		return result==null?null:result.toString();
	}
	
	/**
	 * 调用hmsShare接口，返回结果是否为true
	 * @return boolean 成功/失败
	 */
	public static boolean hmsShare(String hmsShareType){
		SoapParam p1 = new SoapParam("shareType", hmsShareType);
		Object result = request(vipNamespace, "hmsShare",
				customerServiceUrl, customerIdParam, p1);
		// Boolean.valueOf gives true only for the text "true", ignoring case. Any other reply, or
		// none, gives false.
		return result==null?false:Boolean.valueOf(result.toString());
	}
	
	/**
	 * 获得提示信息
	 * @return 提示信息
	 */
	public static String getRemind(){
		Object result = request(vipNamespace, "getRemind",
				customerServiceUrl, customerIdParam);
		if (result == null){
			return null;
		}
		return result.toString();
	}
	
	/**
	 * 获取WIKI文本
	 * @return wiki文本
	 */
	public static String getWikiText() {
		StringBuilder sb = new StringBuilder();
		HttpURLConnection conn = null;
		BufferedReader in = null;
		String line;
		URL url;
		try {
			// The index_demo path is chosen only when the current username is exactly demo_user.
			// Either path goes through onServer before it is opened.
			if("demo_user".equals(getCurrentUsername())) {
				url = new URL(onServer("http://service.example/file/newimages/wiki/getWikiJsonByFatherKey/index_demo"));
			} else {
				url = new URL(onServer("http://service.example/file/newimages/wiki/getWikiJsonByFatherKey/index"));
			}
			conn = (HttpURLConnection) url.openConnection();
			// If the connection isn't made within 15 seconds, the call throws and ends in the
			// empty-string return below.
			conn.setConnectTimeout(15000);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			
			//接收数据
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			// readLine strips line breaks, so the whole body is joined into one string before
			// parsing.
			while((line = in.readLine()) != null){
				sb.append(line);
			}
			
			//解析获得的数据
			if(sb.length() > 0){
				// sb is reused: once the body is parsed, it is cleared and refilled with each
				// element's wikiValue plus CRLF. For example, entries "a" and "b" give
				// "a\r\nb\r\n". An empty body skips this and returns "".
				JSONArray ja = new JSONArray(sb.toString());
				sb.setLength(0);
				for(int i = 0; i < ja.length(); i++){
					JSONObject jo = ja.getJSONObject(i);
					sb.append(jo.getString("wikiValue")).append("\r\n");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure (network, an invalid JSON array or a missing wikiValue) returns "" with
			// no partial text, while finally still closes the reader and the connection.
			return "";
		} finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(conn != null){
				conn.disconnect();
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 从webservice获取用户的基本信息
	 * @return 基本信息对象
	 */
	public CustomerBaseInfo getCustomerBaseInfo() {
		
		CustomerBaseInfo customerBaseInfo = new CustomerBaseInfo();
		// The reply is cast to SoapObject, so a reply of any other type throws ClassCastException.
		SoapObject result = (SoapObject) request(vipNamespace, "getCustomerBaseInfo",
				customerServiceUrl, customerIdParam, null);
		// No reply gives a null result rather than an empty CustomerBaseInfo.
		if (result == null) {
			customerBaseInfo = null;
		} else {
	
			// birthday, gender and height are read without a presence check. birthday is parsed as
			// yyyy-MM-dd.
			customerBaseInfo.setBirthday(DateUtil.parseDate(result
					.getPropertyAsString("birthday"), "yyyy-MM-dd"));
			customerBaseInfo.setGender(result.getPropertyAsString("gender"));
			// parseInt throws NumberFormatException when height is not an integer string, for
			// example "170.5".
			customerBaseInfo.setHeight(Integer.parseInt(result
					.getPropertyAsString("height")));
	
			// nickName and imageCenter are optional; when absent, they keep whatever the new
			// CustomerBaseInfo holds.
			if (result.hasProperty("nickName")) {
				customerBaseInfo.setNickName(result
						.getPropertyAsString("nickName"));
			}
	
			if (result.hasProperty("imageCenter")) {
				customerBaseInfo.setImageCenter(result
						.getPropertyAsString("imageCenter"));
			}
		}
		return customerBaseInfo;
	}
	
}
