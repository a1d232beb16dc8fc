/*
 * Holds a rule-check record: customer, rule id and two Integer flags. ksoap2 serializes it as six
 * indexed properties in the order id, customerId, ruleID, createTime, onTimeFlag and
 * hasAntibioticFlag. The two flags are boxed, typed as INTEGER_CLASS and start null, so an unset
 * flag is serialized as a null value rather than 0.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 规则考核
 */
public class RuleRecord implements KvmSerializable {
	private String id;
	// 用户id
	private String customerId;
	// 规则信息
	private String ruleID;
	// 按时吃药
	private Integer onTimeFlag;
	// 药物信息
	private Integer hasAntibioticFlag;
	public Integer getHasAntibioticFlag() {
		return hasAntibioticFlag;
	}

	public void setHasAntibioticFlag(Integer hasAntibioticFlag) {
		this.hasAntibioticFlag = hasAntibioticFlag;
	}

	/**
	 * Field initializers run before either constructor body, so every new record carries its
	 * creation time until setCreateTime replaces it.
	 */
	private Date createTime = new Date(System.currentTimeMillis());

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public void setOnTimeFlag(Integer onTimeFlag) {
		this.onTimeFlag = onTimeFlag;
	}

	public void setRuleID(String ruleID) {
		this.ruleID = ruleID;
	}

	public String getRuleID() {
		return ruleID;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public RuleRecord() {
	}

	/**
	 * Sets only id; the other fields stay null except createTime.
	 */
	public RuleRecord(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getOnTimeFlag() {
		return onTimeFlag;
	}

	public String getCustomerId() {
		return customerId;
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return id;
		case 1:
			return customerId;
		case 2:
			return ruleID;
		case 3:
			return createTime;
		case 4:
			return onTimeFlag;
		case 5:
			return hasAntibioticFlag;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Six, matching cases 0 to 5 in both getProperty and getPropertyInfo. A new property needs
		// all three updated together.
		return 6;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "customerId";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "ruleID";
			break;

		case 3:
			arg2.type = Date.class;
			arg2.name = "createTime";
			break;
		case 4:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "onTimeFlag";
			break;
		case 5:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "hasAntibioticFlag";
			break;
		}
	}

	/**
	 * Property writes are ignored; values arrive only through the named setters.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
