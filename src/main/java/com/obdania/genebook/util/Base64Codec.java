package com.obdania.genebook.util;

import android.util.Base64;

/**
 * Base64 编码
 */
public class Base64Codec {

	/**
	 * 标准 Base64 编码，不换行（可直接用于 HTTP 头）
	 */
	public static byte[] encode(byte[] data) {
		// NO_WRAP leaves out the line breaks, which would otherwise end a header value.
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
