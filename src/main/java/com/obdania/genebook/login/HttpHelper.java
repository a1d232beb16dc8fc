/*
 * Performs plain HTTP GETs and returns the body either as UTF-8 text or as a decoded Bitmap. Both
 * public methods open their connection through openGet. They return null on a non-200 status or an
 * IOException, and release the stream and connection through close in their finally blocks.
 */
package com.obdania.genebook.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * QQ登录用的HTTP工具：以GET方式读取字符串或图片
 */
class HttpHelper {
	/**
	 * Milliseconds, applied to both connecting and reading.
	 */
	private static final int TIMEOUT = 15000; // 15sec

	private static HttpURLConnection openGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoInput(true);
		return conn;
	}

	/**
	 * GET请求，返回响应正文（UTF-8）；请求失败或状态码不是200时返回null
	 */
	static String httpGetString(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = openGet(url);
			// This early return still runs the finally block, so the connection is disconnected.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in, conn);
		}
	}

	/**
	 * GET请求一张图片；请求失败或无法解码时返回null
	 */
	static Bitmap fetchBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = openGet(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in, conn);
		}
	}

	private static void close(InputStream in, HttpURLConnection conn) {
		try {
			// in is still null when the status check returned early.
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (conn != null) {
			conn.disconnect();
		}
	}
}
