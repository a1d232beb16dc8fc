/*
 * The app's single entry point for SOAP calls via ksoap2. request and requestWithTimeout send
 * named properties, doRequestWithMapping sends one mapped object, and the subclasses wrap these
 * per endpoint. Login state is kept in static fields that every caller shares: the customer id,
 * the _st token sent as an HTTP header, the user name and the group. ensureLoggedIn refills them
 * from the "login" preferences. Failures reach callers only as a null result, plus an intent
 * broadcast to the current activity.
 */
package com.obdania.genebook.service2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.DesCipher;
import com.obdania.genebook.util.JsonUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 服务方法调用统一入口
 */
public class BaseService {

	/**
	 * Sent as the first body property of most calls. An empty value makes ensureLoggedIn reload it
	 * from prefs.
	 */
	public static SoapParam customerIdParam = new SoapParam("customerId", "");
	
	/**
	 * When non-empty, it is sent as the "_st" HTTP header, and it lets a "validate failed" error
	 * be reported as validateFailed.
	 */
	public static SoapParam stParam = new SoapParam("_st", "");
	
	public static String username = "";
	
	public static String groupName = "";

	/**
	 * Computed once at class initialisation, so genebook.server must be set before BaseService is
	 * first touched.
	 */
	public static final String imageBaseUrl = onServer("http://media.example/file/newimages/");
	
	public static long lastRequestTime=0;
	
	public static long lastResponseTime=0;

	public static String vipNamespace = "http://service.vip.genebook.bgi/";
	public static String versionNamespace = "http://version.vip.genebook.bgi/";
	
	/**
	 * Static fields initialise in textual order, so this must stay above the fields that append to
	 * it. Subclass wsdlUrl fields copy it when they initialise.
	 */
	public static String serverBaseUrl = onServer("https://api.example:8443/webservice");
	
	public static String homeEntryImageUrl = imageBaseUrl
			+ "common/commonImage/home_entry_image";

	public static String authServiceUrl = serverBaseUrl
			+ "/services/authService?wsdl";

	public static String versionServiceUrl = serverBaseUrl
			+ "/services/versionService?wsdl";

	public static String versionWsdlUrl = serverBaseUrl
			+"/services/version?wsdl";

	/**
	 * With the system property genebook.server set (e.g. http://127.0.0.1:8090), the scheme, host
	 * and port of url are replaced by it and the path is kept; otherwise url is returned as is.
	 */
	public static String onServer(String url) {
		String server = System.getProperty("genebook.server", "");
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server.length() == 0 ? url : server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
	}
	
	/**
	 * Reflects only the latest requestWithTimeout call: it is reset at the start and set to true
	 * on an exception. doRequestWithMapping leaves it alone.
	 */
	public static boolean requestFailed=false;
	
	
	
	
	/**
	 * 封装好的调用接口
	 */
	public static Object request(String namespace, String methodName, String url,
			SoapParam customerIdParam, SoapParam... params) {
		
			return requestWithTimeout( namespace,  methodName, url,
					customerIdParam, 15000,  params);
	}
	
	/**
	 * customerIdParam fills the first body slot (skipped when null), and params follow in order.
	 * Callers may put any parameter there, as BindService does. Returns the envelope's response,
	 * or null on any exception.
	 */
	public static Object requestWithTimeout(String namespace, String methodName, String url,
			SoapParam customerIdParam,int timeOut, SoapParam... params) {
		
		requestFailed=false;
		// Must run before the customer id and the header are read, because it may load both
		// from prefs.
		ensureLoggedIn(methodName);
		Object result = null;
		SoapObject soapObject = new SoapObject(namespace, methodName);
		if (customerIdParam != null) {
			soapObject.addProperty(customerIdParam.name,
					customerIdParam.value);
		}

		if (params != null) {
			for (SoapParam param : params) {
				soapObject.addProperty(param.name, param.value);
			}
		}

		SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(
				110);

		new MarshalFloat().register(soapEnvelop);
		soapEnvelop.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE(url,timeOut);

		List soapHeaders = new ArrayList();
		
		// Without a known token no header is sent, as for the "auth" call before login.
		if(!stParam.getValue().toString().equals("")){
			
			soapHeaders.add(new HeaderProperty(stParam.getName(),
					stParam.getValue().toString()));
		}

		try {

			long r1 = System.currentTimeMillis();			

			ht.call(null, soapEnvelop, soapHeaders);
			long r2 = System.currentTimeMillis();
			result = soapEnvelop.getResponse();			
			System.out.println("doRequest time=" + (r2 - r1));

		} catch (Exception e) {

			// 发送特殊广播，由各个界面自定义处理，或无处理
			e.printStackTrace();
			
			
			// With no current activity, the failure is only printed.
			Activity activity = ActivityStack.getInstance().getCurrentActivity();

			if (activity != null) {

				Intent intent = new Intent("com.obdania.genebook.recevier.network");

				// validateFailed needs both a token being sent and that text in the message. Every
				// other failure, including one with a null message, reports networkFailed.
				if(stParam.value.toString().length() !=0 && e.getMessage() != null && e.getMessage().contains("validate failed")){
					
					intent.putExtra("error", "validateFailed");
				}else{
					
					intent.putExtra("error", "networkFailed");
				}				

				activity.sendBroadcast(intent);
			}
			
			requestFailed=true;

		}

		return result;
	}

	/**
	 * Sends serviceData as one complex property named serviceType, mapped to dataMappingClass.
	 * Unlike requestWithTimeout, customerIdParam gets no null check, there is no explicit timeout,
	 * and requestFailed is not updated.
	 */
	public static Object doRequestWithMapping(String namespace,
			String methodName, String url, String serviceType,
			Object serviceData, Class dataMappingClass,
			SoapParam customerIdParam) {
		// As in requestWithTimeout, before the customer id and the header are read.
		ensureLoggedIn(methodName);
		Object result = null;

		SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(
				100);

		new MarshalDate().register(soapEnvelop);
		new MarshalFloat().register(soapEnvelop);
		

		SoapObject soapObject = new SoapObject(namespace, methodName);
		
		PropertyInfo propertyInfo=new PropertyInfo();
		propertyInfo.setName(serviceType);
		propertyInfo.setValue(serviceData);
		propertyInfo.setType(dataMappingClass);

		soapObject.addProperty(customerIdParam.name,
				customerIdParam.value);
		
		soapObject.addProperty(propertyInfo);

		

		soapEnvelop.addMapping(namespace, serviceType, dataMappingClass);
		soapEnvelop.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE(url);

		List soapHeaders = new ArrayList();
		
		if(!stParam.getValue().toString().equals("")){
			
			soapHeaders.add(new HeaderProperty(stParam.getName(),
					stParam.getValue().toString()));
		}
		

		try {

			ht.call(null, soapEnvelop, soapHeaders);
			result = soapEnvelop.getResponse();
			
		} catch (Exception e) {

			// 发送特殊广播，由各个界面自定义处理，或无处理

			e.printStackTrace();

			
			Activity activity = ActivityStack.getInstance().getCurrentActivity();

			if (activity != null) {
				
				Intent intent = new Intent("com.obdania.genebook.recevier.network");

				if(stParam.value.toString().length() !=0 && e.getMessage() != null && e.getMessage().contains("validate failed")){
					
					intent.putExtra("error", "validateFailed");
				}else{
					
					intent.putExtra("error", "networkFailed");
				}

				activity.sendBroadcast(intent);

			}

		}

		return result;
	}

	/**
	 * True only for reply text "true" in any case. A null reply, other text or an exception all
	 * give false.
	 */
	protected static boolean requestBoolean(String namespace, String methodName,
			String url, SoapParam customerIdParam, SoapParam param) {
		boolean result = false;
		try {
			Object soapObject = request(namespace, methodName, url,
					customerIdParam, param);
			if (soapObject != null)
				result = Boolean.valueOf(soapObject.toString());

		} catch (Exception e) {
		}

		return result;

	}

	protected static Vector<SoapObject> requestSoapList(String namespace,
			String methodName, String url, SoapParam customerIdParam,
			SoapParam... params) {
		return toSoapObjectList(request(namespace, methodName, url,
				customerIdParam, params));
	}

	/**
	 * 对象转对象list
	 */
	protected static Vector<SoapObject> toSoapObjectList(Object soapList) {

		// getResponse yields one SoapObject for a single element and a Vector for several, so a
		// single object is wrapped in a Vector. null passes through, and anything else is cast as
		// is.
		if (null == soapList)
			return null;
		else if (soapList instanceof SoapObject) {

			SoapObject o = (SoapObject) soapList;

			Vector<SoapObject> rv = new Vector<SoapObject>();
			rv.add(o);

			return rv;
		} else
			return (Vector<SoapObject>) soapList;
	}

	/**
	 * 获取月份内可显示的天
	 */
	public static List<Map<String,String>> getDataAllDaysCountOfMonthList(String url,String mouth){
		SoapParam mouthParam=new SoapParam("mouth", mouth);
		// The month goes out under the property name "mouth". The parsed JSON map becomes the only
		// element of the list.
		Object object=request(vipNamespace, "getDataAllDaysCountOfMouth", url, customerIdParam, mouthParam);
		if(object==null){
			return null;
		}else{
			String s = object.toString();
			Map<String,String> map=JsonUtils.parseJsonToMap(s);
			List<Map<String,String>> list = new ArrayList<Map<String,String>>();
			list.add(map);
			return list;
		}
		
	}
	/**
	 * 获取月份内可显示的天
	 */
	public static Map<String,String> getDataCountOfMonthMap(String url,String mouth){
		SoapParam mouthParam=new SoapParam("mouth", mouth);
		Object object=request(vipNamespace, "getDataAllDaysCountOfMouth", url, customerIdParam, mouthParam);
		if(object==null){
			return null;
		}else{
			String s = object.toString();
			Map<String,String> map=JsonUtils.parseJsonToMap(s);
			return map;
		}
		
	}
	
	/**
	 * 获取健康指数
	 */
	public static String getHealthIndexNumber(String url){
		Object object = request(vipNamespace, "getHealthIndexNumber", url, customerIdParam);
		// Text starting with "anyType" is treated the same as no reply.
		if(object==null || object.toString().startsWith("anyType")){
			return null;
		}else{
			return object.toString();
		}
	}
	
	public static String countExceedScale(String url){
		Object object=request(vipNamespace, "countExceedScale", url, customerIdParam);
		
		if(object==null || object.toString().startsWith("anyType")){
			return null;
		}else{
			return object.toString();
		}
	}
	/**
	 * @return user name
	 */
	public static String getCurrentUsername(){
		return getUsername(ActivityStack.getInstance().getCurrentActivity());
	}
	/**
	 * For group "100": the name is cut at its first '@' and trimmed ("ab@c" gives "ab"), and a
	 * blank name falls back to the customer id. Other groups always get the customer id. The group
	 * is checked before loading, so prefs are read here only when groupName is already "100".
	 */
	public static String getUsername(Context context){
		if(isSpecialGroup()){
			if(username== null || username.length() == 0){
				loadLoginInfo(context);
			}
			if(username.contains("@")){
				String usr = username.substring(0, username.indexOf("@")).trim();
				return usr ;
			}else if("".equals(username.trim())){
				return customerIdParam.getValue().toString().trim();
			}else{
				return username.trim();
			}
		}else{
			return customerIdParam.getValue().toString().trim();
		}
	}
	
	/**
	 * The ticket and token pass through DesCipher.decrypt. All four fields are replaced together,
	 * and only when the decrypted ticket is non-empty.
	 */
	private static void loadLoginInfo(Context context) {
		if(context != null){
			SharedPreferences prefs = context.getSharedPreferences("login",
					Context.MODE_PRIVATE);
			
			String usr = prefs.getString("username", "");
			String grp = prefs.getString("groupName", "");
			String cid = prefs.getString("ticket", "");
			String token = prefs.getString("_st", "");
			cid = DesCipher.decrypt(cid);
			token = DesCipher.decrypt(token);
			
			if(cid != null && cid.length() != 0){
				username = usr;
				groupName = grp;
				customerIdParam.setValue((Object) cid);
				stParam.setValue((Object) token);
			}
		}
	}

	public static boolean isSpecialGroup(){
		return "100".equals(groupName);
	}
	
	/**
	 * The reload needs a current activity to reach the preferences. Otherwise the call goes out
	 * with whatever is stored.
	 */
	private static void ensureLoggedIn(String methodName){
		if(!(customerIdParam.getValue().toString().length() !=0 || methodName.equals("auth"))){
			
			Activity activity = ActivityStack.getInstance().getCurrentActivity();
			if(activity != null){
				loadLoginInfo(activity);
			}
		}
	}
	
	/**
	 * "" is returned when the property is absent, when so is null, or when reading throws.
	 */
	public static String getStringProperty(String propertyName, SoapObject so){
		
		String rs = "";
		
		try{
			
			if(so.hasProperty(propertyName)){				
				
				rs = so.getPropertyAsString(propertyName);
			}			
			
		}catch(Exception e){
			
		}
		
		return rs;
		
	}
	
	/**
	 * 0 on absence or a parse failure. "12.5" gives 0, because parseInt rejects decimals.
	 */
	public static int getIntProperty(String propertyName, SoapObject so){
		
		int rs = 0;
		
		try{
			
			if(so.hasProperty(propertyName)){				
				
				String strValue = so.getPropertyAsString(propertyName);
				
				rs =Integer.parseInt(strValue);
			}			
			
		}catch(Exception e){
			
		}
		
		return rs;
		
	}
	
	public static double getDoubleProperty(String propertyName, SoapObject so){
		
		double rs = 0;
		
		try{
			
			if(so.hasProperty(propertyName)){				
				
				String strValue = so.getPropertyAsString(propertyName);
				
				rs =Double.parseDouble(strValue);
			}			
			
		}catch(Exception e){
			
		}
		
		return rs;
		
	}
	
	public static float getFloatProperty(String propertyName, SoapObject so){
		
		float rs = 0;
		
		try{
			
			if(so.hasProperty(propertyName)){				
				
				String strValue = so.getPropertyAsString(propertyName);
				
				rs =Float.parseFloat(strValue);
			}			
			
		}catch(Exception e){
			
		}
		
		return rs;
		
	}
}
