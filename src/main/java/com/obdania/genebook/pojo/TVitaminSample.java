/*
 * One sample with a blood time and two float readings, va and vd, adapted to BaseMeasure. fromJSON
 * fills it, getCreateTime returns the blood time, and setReturnValue picks which reading goes into
 * the inherited value field.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TVitaminSample extends BaseMeasure implements Serializable
{

	private static final long serialVersionUID = -7575318649643343993L;
	private Date bloodTime;
	private float va;
	private float vd;
	
	public static TVitaminSample fromJSON(JSONObject jsonObject,String dateFormat){
		TVitaminSample tVitaminSample = new TVitaminSample();
		tVitaminSample.setVa((float)jsonObject.optDouble("va",0));
		tVitaminSample.setVd((float)jsonObject.optDouble("vd",0));
		// optDouble and optLong default to 0, so a missing reading becomes 0 and a missing
		// bloodTime gives the epoch Date, not null.
		tVitaminSample.setBloodTime(new Date(jsonObject.optLong("bloodTime",0)));
		return tVitaminSample;
	}
	
	public static List<BaseMeasure> fromJSONArray(JSONArray jsonArray,String dateFormat){
		List<BaseMeasure> tVitaminSamples = new ArrayList<BaseMeasure>();
		for (int i = 0; i < jsonArray.length(); i++) {
			tVitaminSamples.add(fromJSON(jsonArray.optJSONObject(i), dateFormat));
		}
		return tVitaminSamples;
	}
	
	public Date getBloodTime(){
		return bloodTime;
	}
	
	@Override
	public Date getCreateTime()
	{
		return this.bloodTime;
	}

	public float getVa(){
		return va;
	}
	
	public float getVd(){
		return vd;
	}
	
	public void setBloodTime(Date bloodTime){
		this.bloodTime=bloodTime;
	}
	
	/**
	 * Chooses by suffix: a queryType ending in va selects va, one ending in vd selects vd, and any
	 * other leaves value as it was. queryType must not be null.
	 */
	@Override
	public void setReturnValue(String queryType)
	{
		if (queryType.endsWith("va"))
		{
			value = va;
		}
		else if (queryType.endsWith("vd"))
		{
			value = vd;
		}
	}
	
	public void setVa(float va){
		this.va=va;
	}
	
	public void setVd(float vd){
		this.vd=vd;
	}
}
