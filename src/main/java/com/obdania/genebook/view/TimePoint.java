/*
 * Time-of-day value ordered by hour and then minute, equal when both fields match, and printed as
 * two-digit HH:MM, which lets the time view sort its list and reject duplicates.
 */
package com.obdania.genebook.view;

class TimePoint implements Comparable {
	private int hour;
	private int minute;
	final NotifyTimeView timeView;

	public TimePoint(NotifyTimeView timeView) {
		this.timeView = timeView;
	}

	public TimePoint(NotifyTimeView timeView, String time) {
		this.timeView = timeView;
		// Expects an H:M string: "7:05" gives hour 7 and minute 5, printed back as 07:05. A string
		// without a colon throws ArrayIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		String[] tt = time.split(":");
		hour = Integer.valueOf(tt[0]);
		minute = Integer.valueOf(tt[1]);
	}

	public int getHour() {
		return hour;
	}

	public int compareWith(TimePoint another) {
		// Returns 1, 0 or -1: 9:30 against 9:45 ties on the hour and gives -1 on the minute.
		int r = 1;
		if (hour > another.getHour()) {
			r = 1;
		} else if (hour == another.getHour()) {
			if (minute > another.getMinute()) {
				r = 1;
			} else if (minute == another.getMinute()) {
				r = 0;
			} else {
				r = -1;
			}
		} else {
			r = -1;
		}
		return r;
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
		// Comparable is raw here, so comparing with anything but a TimePoint throws
		// ClassCastException.
		return compareWith((TimePoint) another);
	}

	@Override
	public boolean equals(Object o) {
		boolean r = false;
		if (o != null && o instanceof TimePoint) {
			TimePoint op = (TimePoint) o;
			if (hour == op.getHour() && minute == op.getMinute()) {
				r = true;
			}
		}
		return r;
	}

	@Override
	public int hashCode() {
		// Uses only the hour and minute, so two equal times hash alike, and hash-based
		// collections will find them as duplicates.
		return hour * 60 + minute;
	}

	@Override
	public String toString() {
		return String.format("%02d:%02d", hour, minute);
	}

}
