/*
 * Supplies a fixed eight-byte frame header as a new array on every call, so a caller may change it
 * without affecting later calls.
 */
package com.common.data.protocol;

/**
 * @title 设备数据头部
 */
public class FrameHeader {
	/**
	 * 获取头部数据
	 * @return 设备数据头部
	 */
	public static byte[] getHeader() {
		return new byte[] { (byte) 0XfD, (byte) 0XfD, (byte) 0X07, (byte) 0X07, (byte) 0X07, (byte) 0X07,
				(byte) 0X0d, (byte) 0X0a };
	}
}
