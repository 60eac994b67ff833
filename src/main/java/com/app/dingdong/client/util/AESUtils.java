package com.app.dingdong.client.util;

import android.util.Base64;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

/**
 * @ClassName: AESUtils
 * @Description: AES加密解密工具类
 */
public class AESUtils {
	// PBKDF2密钥派生的迭代次数
	final static int PBKDF2_ITERATIONS = 100;
	/**
	 * Shared by all callers; the iteration count is the one fixed above.
	 */
	public static JNCryptor cryptor = new AES256JNCryptor(PBKDF2_ITERATIONS);

	/**
	 * AES 加密，加密后再base64编码 <br/>
	 * 
	 * @Title: encryptData
	 * @param data
	 * @param password
	 * @return String
	 */
	public static String encryptData(String data, String password) {
		byte[] encryptedData = new byte[0];
		try {
			// Uses the platform default charset, which decryptData must match to round-trip text.
			encryptedData = cryptor.encryptData(data.getBytes(), password.toCharArray());
		} catch (CryptorException e) {
			e.printStackTrace();
		}
		// On a failed encryption the result is the Base64 of an empty array, an empty string, not
		// null.
		return new String(Base64.encode(encryptedData, Base64.DEFAULT));
	}

	/**
	 * AES 解密(先进行base64解码) <br/>
	 * 
	 * @Title: decryptData
	 * @param data
	 * @param password
	 * @return String
	 */
	public static String decryptData(String data, String password) {
		byte[] encryptedData = new byte[0];
		// Bad Base64 throws IllegalArgumentException here, outside the catch below.
		byte[] decode = Base64.decode(data, Base64.DEFAULT);
		try {
			encryptedData = cryptor.decryptData(decode, password.toCharArray());
		} catch (CryptorException e) {
			e.printStackTrace();
		}
		// A wrong password or corrupt data gives an empty string rather than an exception.
		return new String(encryptedData);
	}
}
