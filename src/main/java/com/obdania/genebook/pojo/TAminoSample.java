/*
 * One sample with a blood time and a single float reading, adapted to BaseMeasure. fromJSON fills
 * it, getCreateTime reports the blood time, and setReturnValue loads the reading into the
 * inherited value field.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TAminoSample extends BaseMeasure implements Serializable
{

	private static final long serialVersionUID = 699968951872341797L;
	private Date bloodTime;
	private float serAreaIs;
	
	public static TAminoSample fromJSON(JSONObject jsonObject,String dateFormat){
		TAminoSample tAminoSample = new TAminoSample();
		// A missing ser key falls back to 0.
		tAminoSample.setSerAreaIs((float)jsonObject.optDouble("ser",0));
		// optLong defaults to 0, so an absent bloodTime gives the Date at epoch millisecond 0
		// rather than null.
		tAminoSample.setBloodTime(new Date(jsonObject.optLong("bloodTime",0)));
		return tAminoSample;
	}
	
	public static List<BaseMeasure> fromJSONArray(JSONArray jsonArray,String dateFormat){
		List<BaseMeasure> tAminoSamples = new ArrayList<BaseMeasure>();
		for (int i = 0; i < jsonArray.length(); i++) {
			tAminoSamples.add(fromJSON(jsonArray.optJSONObject(i), dateFormat));
		}
		return tAminoSamples;
	}

	public Date getBloodTime(){
		return bloodTime;
	}
	
	/**
	 * Overridden so code working through BaseMeasure sees the blood time as the record's creation
	 * time.
	 */
	@Override
	public Date getCreateTime()
	{
		return this.bloodTime;
	}

	public float getSerAreaIs(){
		return serAreaIs;
	}
	public void setBloodTime(Date bloodTime){
		this.bloodTime=bloodTime;
	}

	/**
	 * queryType is not consulted; every call sets value to serAreaIs.
	 */
	@Override
	public void setReturnValue(String queryType)
	{
		value = serAreaIs;
	}

	public void setSerAreaIs(float serAreaIs){
		this.serAreaIs=serAreaIs;
	}
}
