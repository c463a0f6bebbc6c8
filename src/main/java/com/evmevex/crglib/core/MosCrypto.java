/*
 * Encrypts and decrypts strings with AES-CBC without cipher padding, Base64-encoding the text
 * before encryption and the ciphertext after it. decryptData undoes both layers in reverse order.
 * Key and IV are shared static strings read at each call, so setMiKey affects every later call.
 * Any failure prints the stack trace and returns null.
 */
package com.evmevex.crglib.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class MosCrypto {

	private static String KEY = "YOUR_AES_KEY_16B";
	private static String IV = "YOUR_AES_IV_16B_";

	/**
	 * Both strings become raw bytes via getBytes; AES needs a 16, 24 or 32 byte key and a 16 byte
	 * IV, otherwise init throws and the methods return null.
	 */
	public static void setMiKey(String miKey, String miIv) {
		KEY = miKey;
		IV = miIv;
	}

	// 加密
	public static String encryptData(String sSrc) {
		try {

			// 先对明文做一次base64编码
			sSrc = new String(Base64.encodeBase64(sSrc.getBytes()));

			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();

			byte[] dataBytes = sSrc.getBytes();
			int plaintextLength = dataBytes.length;
			// 这里对明文进行填充
			if (plaintextLength % blockSize != 0) {
				// NoPadding needs whole blocks, so zero bytes fill up to the next multiple of 16:
				// "hello" becomes the 8-byte "aGVsbG8=", which is padded to 16 bytes.
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			byte[] plaintext = new byte[plaintextLength];

			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
			SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			byte[] encrypted = cipher.doFinal(plaintext);

			String ret = new String(Base64.encodeBase64(encrypted));// 此处使用BASE64做转码功能
			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;

	}

	// 解密
	public static String decryptData(String sSrc) {
		try {

			byte[] encrypted1 = Base64.decodeBase64(sSrc.getBytes());

			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

			SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes());

			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

			byte[] original = cipher.doFinal(encrypted1);

			// The zero fill bytes left from encryption are outside the Base64 alphabet, so the
			// decoder skips them and the original text comes back.
			String originalString = new String(Base64.decodeBase64(original));

			return originalString;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
