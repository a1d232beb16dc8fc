/*
 * Sport summary record adapted to BaseMeasure. fromJSON converts distance and average speed and
 * reads the other figures as they are, getCreateTime returns countTime, and setReturnValue chooses
 * by exact query name which figure goes into the inherited value field.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.util.DateUtil;

public class VipCountSport extends BaseMeasure implements Serializable
{

	private static final long serialVersionUID = -1503218704738088408L;
	private float countDistance;
	private float countSeconds;
	private float countAltitude;
	private float avgSpeed;
	private float speedVelocity;
	private Date countTime;
	
	public static VipCountSport fromJSON(JSONObject jsonObject, String string){
		VipCountSport vipCountSport = new VipCountSport();
		vipCountSport.setCountAltitude((float)jsonObject.optDouble("countAltitude",0));
		// Divides by 1000 and rounds half up to two decimals, so 12346 becomes 12.346 and then
		// 12.35. new BigDecimal(double) starts from the exact binary value of the double.
		vipCountSport.setCountDistance(new BigDecimal(jsonObject.optDouble("countDistance",0)/1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		// Multiplies by 3600 and divides by 1000, a factor of 3.6, then rounds half up to two
		// decimals, so 2.5 becomes 9.0.
		vipCountSport.setAvgSpeed(new BigDecimal(jsonObject.optDouble("avgSpeed",0)*3600/1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		vipCountSport.setCountSeconds((float)jsonObject.optDouble("countSeconds",0));
		vipCountSport.setSpeedVelocity((float)jsonObject.optDouble("speedVelocity", 0));
		// The second argument is the date pattern handed to DateUtil.parseDate; countTime is the
		// only field that uses it.
		vipCountSport.setCountTime(DateUtil.parseDate(jsonObject.optString("countTime"), string));
		return vipCountSport;
	}
	
	public static List<BaseMeasure> fromJSONArray(JSONArray jsonArray,String dateFormat){
		List<BaseMeasure> vipCountSports = new ArrayList<BaseMeasure>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// The first element is always parsed with the fixed yyyy-MM-dd HH:mm:ss pattern, and
			// every later element uses dateFormat.
			if (i==0) {
				vipCountSports.add(fromJSON(jsonArray.optJSONObject(i), "yyyy-MM-dd HH:mm:ss"));
			}else{				
				vipCountSports.add(fromJSON(jsonArray.optJSONObject(i), dateFormat));
			}
		}
		return vipCountSports;
	}
	
	public float getAvgSpeed(){
		return avgSpeed;
	}
	
	public float getCountAltitude(){
		return countAltitude;
	}
	
	public float getCountDistance(){
		return countDistance;
	}
	
	public float getCountSeconds(){
		return countSeconds;
	}
	
	@Override
	public Date getCreateTime()
	{
		return this.countTime;
	}
	
	public float getSpeedVelocity(){
		return speedVelocity;
	}
	
	public void setAvgSpeed(float avgSpeed){
		this.avgSpeed=avgSpeed;
	}
	
	public void setCountAltitude(float countAltitude){
		this.countAltitude=countAltitude;
	}
	
	public void setCountDistance(float countDistance){
		this.countDistance=countDistance;
	}
	
	public void setCountSeconds(float countSeconds){
		this.countSeconds=countSeconds;
	}
	
	public void setCountTime(Date date){
		this.countTime=date;
	}
	
	/**
	 * Needs an exact, case-sensitive match on distance, seconds, altitude, speed or mp. Any other
	 * string leaves value unchanged, and null throws.
	 */
	@Override
	public void setReturnValue(String queryType){
		if (queryType.equals("distance")) {
			value = countDistance;
		}else if (queryType.equals("seconds")) {
			value = countSeconds;
		}else if (queryType.equals("altitude")) {
			value = countAltitude;
		}else if (queryType.equals("speed")) {
			value = avgSpeed;
		}else if (queryType.equals("mp")) {
			value = speedVelocity;
		}
	}
	
	public void setSpeedVelocity(float speedVelocity){
		this.speedVelocity=speedVelocity;
	}
	
	/**
	 * countTime is not included.
	 */
	@Override
	public String toString()
	{
		return "VipCountSport [countDistance=" + countDistance
				+ ", countSeconds=" + countSeconds + ", countAltitude="
				+ countAltitude + ", avgSpeed=" + avgSpeed
				+ ", speedVelocity=" + speedVelocity + ", speedVelocity=" + speedVelocity + "]";
	}
	
	
}
