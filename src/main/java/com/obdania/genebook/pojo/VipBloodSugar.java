/*
 * Reading record with a float bg that can be built from JSON, duplicated with copy and sent over
 * ksoap2 as a KvmSerializable. getPropertyCount, getProperty and getPropertyInfo together describe
 * eight indexed properties, 0 to 7, and both switches must keep the same order so that names line
 * up with values.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class VipBloodSugar implements Serializable,Cloneable,KvmSerializable
{

	private static final long serialVersionUID = -5981516825833325156L;

	private String id;
	private float bg;
	private Date createTime;
	private String customerId;
	private String flag;
	private String state;
	private String comment;
	/**
	 * Set from the clock at construction, so every new instance, including each one fromJSON
	 * makes, gets its creation moment unless setAddTime replaces it.
	 */
	private Date addTime = new Date(System.currentTimeMillis());

	/**
	 * Uses Object.clone, which copies fields shallowly, so the copy shares the same Date objects
	 * as the source. If cloning throws CloneNotSupportedException, the trace is printed and null
	 * is returned.
	 */
	public static VipBloodSugar copy(VipBloodSugar source){
		VipBloodSugar target = null;
		try
		{
			target = (VipBloodSugar)source.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return target;
	}
	
	public static VipBloodSugar fromJSON(JSONObject jsonObject)
	{
		String id = jsonObject.optString("id");
		// optLong gives 0 for a missing createTime, which becomes the epoch Date.
		long createTime = jsonObject.optLong("createTime");
		String bg = jsonObject.optString("bg");
		String customerId = jsonObject.optString("customerId");
		String flag = jsonObject.optString("flag");
		String state = jsonObject.optString("state");
		// The JSON key is remark, and its value is stored in comment; getPropertyInfo also names
		// index 7 remark.
		String remark = jsonObject.optString("remark");
		VipBloodSugar v = new VipBloodSugar();
		v.setId(id);
		v.setCreateTime(new Date(createTime));
		// bg arrives as a string. An empty value gives 0; otherwise Float.valueOf parses it, so
		// "5.6" becomes 5.6f and a non-numeric value throws NumberFormatException.
		v.setBg
		(bg == null || bg.isEmpty() ? 0.f : Float.valueOf(bg));
		v.setCustomerId(customerId);
		v.setFlag(flag);
		v.setState(state);
		v.setComment(remark);
		return v;
	}

	public static List<VipBloodSugar> fromJSONArray(JSONArray jsonArray)
	{
		List<VipBloodSugar> list = new ArrayList<VipBloodSugar>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			list.add(VipBloodSugar.fromJSON(jsonArray.optJSONObject(i)));
		}
		return list;
	}

	public Date getAddTime()
	{
		return addTime;
	}

	public float getBg()
	{
		return bg;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public Date getCreateTime()
	{
		return createTime;
	}
	
	public String getCustomerId()
	{
		return customerId;
	}

	public String getFlag()
	{
		return flag;
	}

	public String getId()
	{
		return id;
	}
	
	/**
	 * Index order: 0 addTime, 1 bg (boxed to Float), 2 createTime, 3 customerId, 4 id, 5 flag, 6
	 * state, 7 comment. Any other index returns null.
	 */
	@Override
	public Object getProperty(int which)
	{
		Object result = null; 
		switch(which){ 
			case 0: 
			{
				result = addTime;
			}
			break; 
			case 1: 
			{
				result = bg;
			}
			break; 
			case 2: 
			{
				result = createTime;
			}
			break; 
			case 3:
			{ 
				result = customerId;
			}
			break;
			case 4:
			{ 
				result = id;
			}
			break;
			case 5:
			{ 
				result = flag;
			}
			break;
			case 6:
			{ 
				result = state;
			}
			break;
			case 7:
			{ 
				result = comment;
			}
			break;
		} 
		return result;
	}

	@Override
	public int getPropertyCount()
	{
		return 8; 
	}

	/**
	 * Names and types here must follow the same index order as getProperty; an index outside 0 to
	 * 7 leaves info untouched.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index){ 
			case 0: 
			{
				info.type = Date.class;
		        info.name = "addTime";
			}
			break; 
			case 1: 
			{
				info.type = Float.class;
		        info.name = "bg";
			}
			break; 
			case 2: 
			{
				info.type = Date.class;
		        info.name = "createTime";
			}
			break; 
			case 3:
			{ 
				info.type = PropertyInfo.INTEGER_CLASS;
		        info.name = "customerId";
			}
			break;
			case 4:
			{ 
				info.type = PropertyInfo.INTEGER_CLASS;
		        info.name = "id";
			}
			break;
			case 5:
			{ 
				info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flag";
			}
			break;
			case 6:
			{ 
				info.type = PropertyInfo.STRING_CLASS;
		        info.name = "state";
			}
			break;
			case 7:
			{ 
				info.type = PropertyInfo.STRING_CLASS;
		        info.name = "remark";
			}
			break;
		} 

	}
	
	public String getState() {
		return state;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setBg(float bg)
	{
		this.bg = bg;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	public void setCreateTime(Date createTime)
	{
		this.createTime = createTime;
	}
	
	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	
	public void setFlag(String flag)
	{
		this.flag = flag;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		
	}

	public void setState(String state) {
		this.state = state;
	}
	
}
