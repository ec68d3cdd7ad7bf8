/*
 * Reversibly encodes strings for storage. The UTF-8 bytes are XORed with a repeating key and then
 * Base64-encoded without line breaks, and decode reverses both steps.
 */
package com.obsavik.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 保存数据用的可逆编码：与固定密钥异或后再Base64，同样的输入总得到同样的输出
 */
public class Encrypt {

	private static final byte[] KEY = "sdk#user@data".getBytes(StandardCharsets.UTF_8);

	public static String encode(String str) {
		return Base64.encodeToString(xor(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decode(String str) {
		return new String(xor(Base64.decode(str, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	/**
	 * XORs in place and returns the same array, so running it twice restores the original bytes.
	 */
	private static byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] ^= KEY[i % KEY.length];
		}
		return data;
	}
}
