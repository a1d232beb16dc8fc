/*
 * Holds one city entry as a Serializable tree node: id, name, size, flag, state and ratio values,
 * two boolean view flags, and an optional list of child CityInfo nodes forming a hierarchy. Each
 * constructor fills a different subset of fields and the rest keep Java defaults; ratio, expanded
 * and hasUpdate change only through setters.
 */
package com.obdania.genebook.map;

import java.io.Serializable;
import java.util.List;

public class CityInfo implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7375563355698557662L;
	private int cityId;
	private String name;
	private String size;
	private String flag;
	private int state;
	private int ratio;
	private boolean expanded;
	private boolean hasUpdate;
	/**
	 * Null unless set by the list constructor or setChildCities; serializing a node also
	 * serializes this list, so the list implementation and its elements must be Serializable.
	 */
	private List<CityInfo> childCities;

	public CityInfo(int cityId, String name, String size, String flag,
			int state) {
		super();
		this.cityId = cityId;
		this.name = name;
		this.size = size;
		this.flag = flag;
		this.state = state;
	}
	public CityInfo(int cityId, String name, String size, String flag,
			List<CityInfo> childCities) {
		super();
		this.cityId = cityId;
		this.name = name;
		this.size = size;
		this.flag = flag;
		this.childCities = childCities;
	}
	/**
	 * Only name and flag are set here; cityId and state stay 0 while size and childCities stay
	 * null.
	 */
	public CityInfo(String name, String flag) {
		super();
		this.name = name;
		this.flag = flag;

	}
	public List<CityInfo> getChildCities() {
		return childCities;
	}
	public int getCityId() {
		return cityId;
	}
	public String getFlag() {
		return flag;
	}
	public String getName() {
		return name;
	}
	public int getRatio() {
		return ratio;
	}
	public String getSize() {
		return size;
	}
	public int getState() {
		return state;
	}

	public boolean isExpanded() {
		return expanded;
	}
	public boolean isHasUpdate() {
		return hasUpdate;
	}
	public void setChildCities(List<CityInfo> childCities) {
		this.childCities = childCities;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setState(int state) {
		this.state = state;
	}

}
