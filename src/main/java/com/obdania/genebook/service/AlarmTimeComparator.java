/*
 * Orders alarm times ascending for the sort in AlarmService.loadAlarms; compare casts both
 * arguments to Long, so any other type throws ClassCastException.
 */
package com.obdania.genebook.service;

import java.util.Comparator;

/**
 * 闹钟时间排序比较器
 *
 */
class AlarmTimeComparator implements Comparator{
	
	/**
	 * 引用本服务对象
	 */
	final AlarmService service;
	
	/**
	 * 构造函数
	 * 获取服务对象
	 * @param service
	 */
	AlarmTimeComparator(AlarmService service)
	{
		this.service = service;
	}

	/**
	 * Returns 1, -1 or 0; for example, 5 against 9 gives -1. A null argument throws on unboxing.
	 */
	public int compareTimes(Long value1, Long value2) {
        /**
         * value1大于value2，返回1
         */
        if (value1.longValue() > value2.longValue()) {
            return 1;
        } else if (value1 < value2) {
            return -1;
        } else {
            return 0;
        }
    }

	@Override
	public int compare(Object value1, Object value2) {
		return compareTimes((Long)value1,(Long)value2);
	}

}
