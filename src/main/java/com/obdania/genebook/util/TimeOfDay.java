/*
 * Holds an hour and a minute on the 24-hour clock, parsed from text like "9:05" and printed as
 * "09:05". Ordering, equality and hashing all compare only these two fields.
 */
package com.obdania.genebook.util;

/**
 * 24小时的时间
 *
 */
public class TimeOfDay implements Comparable{
	private int hour = 0;
	private int minute = 0;

	public TimeOfDay(){

	}
	
	public TimeOfDay(String str) {
		// Needs at least two colon-separated integer parts; a missing part or a non-number throws,
		// and the values are not range-checked.
		String[] strs = str.split(":");
		hour = Integer.valueOf(strs[0]);
		minute = Integer.valueOf(strs[1]);
	}

	public int getHour() {
		return hour;
	}

	/**
	 * 比较本实例中 hour与minute 
	 * @return -1  小于     1  大于        0  等于
	 */
	public int compareTime(TimeOfDay src){
		// The hour decides first and minutes only break a tie, so 10:00 comes after 9:59.
		if(hour>src.getHour()){
			return 1;
		}
		
		if(hour==src.getHour()&&minute>src.getMinute()){
			return 1;
		}
		if(hour==src.getHour()&&minute==src.getMinute()){
			return 0;
		}
		return -1;
	}
	
	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	@Override
	public int compareTo(Object another) {
		return compareTime((TimeOfDay)another);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o==null){
			return false;
		}
		if(o instanceof TimeOfDay){
			TimeOfDay time = (TimeOfDay)o;
			if(hour==time.getHour()&&minute==time.getMinute()){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Equal times give equal sums, which keeps this consistent with equals, though distinct
		// times such as 1:02 and 2:01 collide.
		return hour+minute;
	}

	@Override
	public String toString() {
		return String.format("%02d:%02d", hour, minute);
	}
}
