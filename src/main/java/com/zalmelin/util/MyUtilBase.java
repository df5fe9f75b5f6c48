package com.zalmelin.util;

import android.util.Log;

import java.util.Random;

public class MyUtilBase extends MyUtilArray {
	private static final Random random = new Random();

	/**
	 * Old name of MyUtil.translate.
	 */
	public static String fordit(int pResId) {
		return MyUtil.translate(pResId);
	}

	public static String fordit(String pText) {
		return MyUtil.translate(pText);
	}

	public static void printStackTrace(Throwable e) {
		if (e == null)
			return;
		Log.e(MyUtil.DEBUG_ID, e.toString(), e);
	}

	public static void gc() {
		System.gc();
	}

	public static void gc(int n) {
		for (int i = 0; i < n; i++) {
			System.gc();
		}
	}

	/**
	 * A random number from 0 to n-1.
	 */
	public static int getRandomInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * Rounds half up to the given number of decimals: round(2.345, 1) gives 2.3.
	 */
	public static double round(double value, int decimals) {
		double factor = Math.pow(10, decimals);
		return Math.round(value * factor) / factor;
	}

	/**
	 * Two nulls are equal; a null and a color are not.
	 */
	public static boolean colorsEqual(Integer color1, Integer color2) {
		if (color1 == null || color2 == null)
			return color1 == color2;
		return color1.intValue() == color2.intValue();
	}
}
