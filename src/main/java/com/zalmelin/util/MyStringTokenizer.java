package com.zalmelin.util;

/**
 * Splits a string at any of the delimiter characters. Mode 2 keeps empty fields, so the tokens
 * stay positional: "a\t\tb" gives a, "", b and "a\t" gives a, "". Any other mode skips empty
 * fields.
 */
public class MyStringTokenizer {
	private static final int MODE_KEEP_EMPTY = 2;

	private final String str;
	private final String delims;
	private final int mode;
	private int pos = 0;
	private boolean done = false;

	public MyStringTokenizer(String str, String delims, int mode) {
		this.str = str;
		this.delims = delims;
		this.mode = mode;
		if (mode != MODE_KEEP_EMPTY) {
			skipDelims();
		}
	}

	private void skipDelims() {
		while (pos < str.length() && delims.indexOf(str.charAt(pos)) != -1) {
			pos++;
		}
		if (pos >= str.length()) {
			done = true;
		}
	}

	public boolean hasMoreTokens() {
		return !done;
	}

	public String nextToken() {
		if (done) {
			throw new java.util.NoSuchElementException();
		}
		int start = pos;
		while (pos < str.length() && delims.indexOf(str.charAt(pos)) == -1) {
			pos++;
		}
		String token = str.substring(start, pos);
		if (mode == MODE_KEEP_EMPTY) {
			if (pos >= str.length()) {
				done = true;
			} else {
				pos++; // the delimiter
			}
		} else {
			skipDelims();
		}
		return token;
	}
}
