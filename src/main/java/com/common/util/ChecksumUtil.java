package com.common.util;

/**
 * @title 校验和与字节拼合
 */
public class ChecksumUtil {
	/**
	 * 累加和校验：bytes[start] 到 bytes[end - 1] 之和的低 8 位
	 * 
	 * @param bytes 数据
	 * @param start 起始下标（含）
	 * @param end   结束下标（不含）
	 * @return 0 到 255
	 */
	public static int checksum(byte[] bytes, int start, int end) {
		int sum = 0;
		for (int i = start; i < end; i++) {
			sum += bytes[i] & 0xFF;
		}
		return sum & 0xFF;
	}

	/**
	 * 高字节与低字节拼成一个数：combine(0x01, 0xDF) 得 0x01DF = 479
	 * 
	 * @param high 高字节 0 到 255
	 * @param low  低字节 0 到 255
	 * @return 数值
	 */
	public static int combine(int high, int low) {
		return ((high & 0xFF) << 8) | (low & 0xFF);
	}

	/**
	 * 两个 ASCII 十六进制字符组成一个字节值：('2', '8') 得 0x28 = 40，(54, 65) 即 ('6', 'A') 得 0x6A
	 * 
	 * @param high 高位字符
	 * @param low  低位字符
	 * @return 数值；不是十六进制字符时抛出 NumberFormatException
	 */
	public static int fromCharCodes(int high, int low) {
		return Integer.parseInt(String.valueOf((char) high) + (char) low, 16);
	}

	/**
	 * 字节的高 4 位，一个大写十六进制字符：0x25 得 "2"
	 * 
	 * @param value 0 到 255
	 * @return 十六进制字符
	 */
	public static String highPart(int value) {
		return Integer.toHexString((value >> 4) & 0x0F).toUpperCase();
	}

	/**
	 * 字节的低 4 位，一个大写十六进制字符：0x25 得 "5"
	 * 
	 * @param value 0 到 255
	 * @return 十六进制字符
	 */
	public static String lowPart(int value) {
		return Integer.toHexString(value & 0x0F).toUpperCase();
	}
}
