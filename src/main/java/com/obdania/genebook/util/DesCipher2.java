package com.obdania.genebook.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 发给服务端的 SOAP 参数的 DES 加密（DES/ECB/PKCS5Padding，结果用 Base64 传输）
 */
public class DesCipher2 {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * DES 加密
	 * 
	 * @param data 明文
	 * @param key  密钥文本，取其 UTF-8 字节的前 8 个字节作 DES 密钥
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec throws InvalidKeyException for keys under 8 UTF-8 bytes. Bytes past the
		// eighth are ignored, so such keys give the same cipher text.
		cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(UTF8))));
		return cipher.doFinal(data);
	}

	/**
	 * 标准 Base64 编码，不换行
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
