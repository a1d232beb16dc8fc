/*
 * Reads a whole stream into memory and decodes it as UTF-8.
 */
package com.obdania.genebook.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取文本流
 */
public class TextFileReader {

	/**
	 * 把流读到结尾，按 UTF-8 解码成字符串；流由调用者关闭
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Decodes only once, at the end, so a multibyte character split across two 4096-byte reads
		// comes out whole.
		return out.toString("UTF-8");
	}
}
