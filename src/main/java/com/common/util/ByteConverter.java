package com.common.util;

import java.io.UnsupportedEncodingException;

/**
 * @title 字节转换
 */
public class ByteConverter {
	/**
	 * 两个字节按高位在前组成 short，例如 {0x01, 0x02} 得 0x0102
	 * 
	 * @param bytes 至少两个字节
	 * @return short 值，超过 32767 的结果为负数
	 */
	public static short bytesToShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
	}

	/**
	 * 按给定字符集把字节转成字符串
	 * 
	 * @param bytes   字节
	 * @param charset 字符集名称
	 * @return 字符串，字符集不支持时为 null
	 */
	public static String bytesToString(byte[] bytes, String charset) {
		try {
			return new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取低 8 位转成 8 个字符的二进制串，高位在前：168 得 "10101000"
	 * 
	 * @param value 数值
	 * @return 8 位二进制串
	 */
	public static String toBinaryString(short value) {
		StringBuilder sb = new StringBuilder(8);
		for (int bit = 7; bit >= 0; bit--) {
			sb.append(((value >> bit) & 1) == 1 ? '1' : '0');
		}
		return sb.toString();
	}

	/**
	 * 读 8 个字符的二进制串（高位在前），"1" 以外的字符按 0 计，结果为 0 到 255
	 * 
	 * @param binary 至少 8 个字符
	 * @return 数值
	 */
	public static short parseBinary(String binary) {
		int result = 0;
		for (int i = 0; i < 8; i++) {
			if (binary.charAt(i) == '1') {
				result |= 1 << (7 - i);
			}
		}
		return (short) result;
	}
}
