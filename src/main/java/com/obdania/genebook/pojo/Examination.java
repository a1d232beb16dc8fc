/*
 * Holds one examination result for a customer: submission time, suggestion text and creation time.
 * It is exposed to ksoap2 as five properties, and getProperty and getPropertyInfo must pair each
 * index 0..4 with the same field, in alphabetical order of the field names. equals and hashCode
 * look only at id. Both dates stay null until their setters are called.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Examination implements KvmSerializable{
	private static final long serialVersionUID = 3979158973971313501L;
	/**
	 * VarcharField.setIsKey
	 */
	private String id;
	/**
	 * VarcharField
	 */
	private String customerId;
	/**
	 * 体检结果提交时间
	 */ 	
	private Date examiTime;
	/**
	 * 体检建议
	 */ 	
	private String suggestion;
	/**
	 * 创建时间
	 */ 	
	private Date createTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setExamiTime(Date examiTime) {
		this.examiTime = examiTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getSuggestion() {
		return suggestion;
	}
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	public Date getExamiTime() {
		return examiTime;
	}
	public Date getCreateTime() {
		return createTime;
	}
	@Override
	public boolean equals(Object obj) {
		// Equality rests on id alone, so records with equal ids match even when their other fields
		// differ; two null ids also match.
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Examination other = (Examination) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		}
		else if (!id.equals(other.id))
			return false;
		return true;
	}
	@Override
	public Object getProperty(int arg0) {
		 Object  value=null;
		 // Indices must mirror getPropertyInfo; any index outside 0..4 yields null.
		 switch(arg0){
         case 0:
             value=createTime;
             break;
         case 1:
             value=customerId;
             break;
         case 2:
             value=examiTime;
             break;
         case 3:
             value=id;
             break;
         case 4:
             value=suggestion;
             break;
      }

		return value;
	}
	
	@Override
	public int getPropertyCount() {
		 // Must match the five cases handled in getProperty and getPropertyInfo.
		 return 5;
	}
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		   // Sets type and name on the passed PropertyInfo; the Hashtable is not read, and an
		   // unknown index leaves the info as it was.
		   switch(arg0){
           case 0:
               arg2.type=Date.class;
               arg2.name="createTime";
               break;
           case 1:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="customerId";
               break;
           case 2:
               arg2.type=Date.class;
               arg2.name="examiTime";
               break;
           case 3:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="id";
               break;
           case 4:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="suggestion";
               break;
        }

	}
	@Override
	public int hashCode() {
		// Depends on id only, so it agrees with equals; a null id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	@Override
	public String toString() {
		return "Examination [id=" + id + ", customerId=" + customerId + ", suggestion=" + suggestion + ", examiTime="
				+ examiTime + ", createTime=" + createTime + "]";
	}
	
	
	
	

}
