/*
 * Static helpers for byte arrays: gzip compression and decompression done entirely in memory, and
 * slicing one array into consecutive pieces whose lengths come from a comma-separated string.
 * splitBytes copies each piece through copyByteArray. The two gzip methods pass null or empty
 * input back unchanged and return null when the stream fails.
 */
package cn.com.dallanor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
	/**
	 * Slices source from front to back, so "2,3" on a 6-byte array gives bytes 0–1 and 2–4 and
	 * drops byte 5. Lengths that run past the end of source throw from copyByteArray, and a
	 * non-numeric entry throws NumberFormatException.
	 */
	public static List<byte[]> splitBytes(byte[] source, String lengthAry) {
		int startPos = 0;
		int endPos = 0;

		List<byte[]> byteList = new ArrayList<byte[]>();
		String[] strLenAry = lengthAry.split(",");
		for (int i = 0; i < strLenAry.length; i++) {
			Integer intLen = Integer.parseInt(strLenAry[i]);
			endPos = startPos + intLen;

			byte[] targetBytes = copyByteArray(source, startPos, endPos);
			byteList.add(targetBytes);

			startPos = endPos;
		}

		return byteList;
	}

	public static byte[] gzipCompress(byte[] bt) {
		if (bt == null || bt.length == 0) {
			return bt;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(bt);
			// Closing before toByteArray is required, because close finishes the deflater and
			// writes the gzip trailer into out.
			gzip.close();
		} catch (IOException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		return out.toByteArray();

	}

	/**
	 * 直接拷贝一段数组
	 * 
	 * @param source
	 *            要拷贝的数组
	 * @param startPos
	 *            开始位置
	 * @param endPos
	 *            结束位置
	 * @return 拷贝出的新的数组
	 */
	private static byte[] copyByteArray(byte[] source, int startPos, int endPos) {
		byte[] targetBytes = new byte[endPos - startPos];

		for (int i = startPos, j = 0; i < endPos; i++, j++) {
			targetBytes[j] = source[i];		}

		return targetBytes;
	}

	public static byte[] gzipDecompress(byte[] bt) {
		if (bt == null || bt.length == 0) {
			return bt;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(bt);
		try {
			GZIPInputStream ungzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			while ((n = ungzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}
}
