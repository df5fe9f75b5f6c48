package com.zalmelin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MyUtilBase64 extends MyUtilConvert {

	/**
	 * XORs b[off..off+len) in place with the key, starting at key[keyOff]. The key position
	 * counts from off, so a record encrypted from offset 4 decrypts from offset 0 once its first
	 * four bytes are cut off. Applying it twice gives the input back. len -1 runs to the end.
	 */
	public static void encrypt(byte[] b, int off, int len, byte[] key, int keyOff) {
		if (b == null || key == null || key.length == 0) {
			return;
		}
		int end = (len < 0) ? b.length : off + len;
		for (int i = off; i < end; i++) {
			b[i] = (byte) (b[i] ^ key[(keyOff + i - off) % key.length]);
		}
	}

	/**
	 * Standard Base64 of the UTF-8 bytes, on one line.
	 */
	public static String officialStringToBase64(String s) {
		if (s == null) {
			return null;
		}
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String officialBase64ToString(String s) {
		if (s == null) {
			return null;
		}
		return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
