/*
 * Turns a string into Base64 DES ciphertext and back, using one fixed key held in the class and a
 * new Cipher on every call. Both directions return "" for null or empty input and for any
 * exception, so a caller cannot tell a failed decrypt from an empty stored value.
 */
package com.obdania.genebook.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 本地保存的登录信息（ticket、_st、用户信息）的DES加密与解密
 */
public class DesCipher {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 本机保存数据所用的密钥 */
	private static final byte[] KEY = "genebook".getBytes(UTF8);

	private static Cipher cipher(int mode) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first 8 bytes of KEY as the DES key.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY)));
		return cipher;
	}

	/**
	 * Returns "" for null or empty text, so an empty preference stays empty.
	 */
	public static String encrypt(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8));
			// NO_WRAP keeps the result on a single line, with no line breaks inside the stored
			// value.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns "" for empty text or text that was not made by encrypt.
	 */
	public static String decrypt(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			// Malformed Base64 and a bad padding check both end up in the catch below and come
			// back as "".
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, UTF8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
