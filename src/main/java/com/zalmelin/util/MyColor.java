package com.zalmelin.util;

/**
 * Color helpers for Android color ints (0xAARRGGBB). Brightness is the average of the red, green
 * and blue parts, from 0 to 255. Every change keeps the alpha part.
 */
public class MyColor {

	private static final String[] htmlNames = { "black", "silver", "gray", "white", "maroon",
			"red", "purple", "fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal",
			"aqua" };
	private static final String[] htmlHexes = { "#000000", "#c0c0c0", "#808080", "#ffffff",
			"#800000", "#ff0000", "#800080", "#ff00ff", "#008000", "#00ff00", "#808000", "#ffff00",
			"#000080", "#0000ff", "#008080", "#00ffff" };

	public static String[] getHtmlNameArray() {
		return htmlNames.clone();
	}

	public static String[] getHtmlHexArray() {
		return htmlHexes.clone();
	}

	/**
	 * Parses "#rgb", "#rrggbb", "#aarrggbb" or an HTML color name (any case). Colors without
	 * an alpha part are opaque. Returns null for anything else.
	 */
	public static Integer getColor(String s) {
		if (s == null)
			return null;
		s = s.trim();
		for (int i = 0; i < htmlNames.length; i++) {
			if (htmlNames[i].equalsIgnoreCase(s)) {
				s = htmlHexes[i];
				break;
			}
		}
		if (!s.startsWith("#"))
			return null;
		String hex = s.substring(1);
		if (hex.length() == 3) {
			hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
		}
		if (hex.length() != 6 && hex.length() != 8)
			return null;
		long value;
		try {
			value = Long.parseLong(hex, 16);
		} catch (NumberFormatException e) {
			return null;
		}
		if (hex.length() == 6)
			value |= 0xFF000000L;
		return Integer.valueOf((int) value);
	}

	/**
	 * "#rrggbb" in lower case for an opaque color, else "#aarrggbb".
	 */
	public static String getColorHexString(int color) {
		if (getAlpha(color) == 0xFF) {
			return String.format("#%06x", color & 0xFFFFFF);
		}
		return String.format("#%08x", color);
	}

	/**
	 * The HTML name of the color, or "" when it has none.
	 */
	public static String getColorName(int color) {
		String hex = getColorHexString(color);
		for (int i = 0; i < htmlHexes.length; i++) {
			if (htmlHexes[i].equals(hex))
				return htmlNames[i];
		}
		return "";
	}

	private static int getAlpha(int color) {
		return (color >>> 24) & 0xFF;
	}

	private static int getRed(int color) {
		return (color >> 16) & 0xFF;
	}

	private static int getGreen(int color) {
		return (color >> 8) & 0xFF;
	}

	private static int getBlue(int color) {
		return color & 0xFF;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	private static int makeColor(int alpha, int r, int g, int b) {
		return (alpha << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	public static int getColorAverage(int color) {
		return (getRed(color) + getGreen(color) + getBlue(color)) / 3;
	}

	/**
	 * Each part times 0.7.
	 */
	public static int darker(int color) {
		return makeColor(getAlpha(color), (int) (getRed(color) * 0.7), (int) (getGreen(color) * 0.7),
				(int) (getBlue(color) * 0.7));
	}

	/**
	 * Each part divided by 0.7; parts below 3 are first raised to 3 so black gets lighter too.
	 */
	public static int brighter(int color) {
		int r = Math.max(getRed(color), 3), g = Math.max(getGreen(color), 3), b = Math.max(getBlue(color), 3);
		return makeColor(getAlpha(color), (int) (r / 0.7), (int) (g / 0.7), (int) (b / 0.7));
	}

	/**
	 * Halfway to black.
	 */
	public static int toDark(int color) {
		return makeColor(getAlpha(color), getRed(color) / 2, getGreen(color) / 2, getBlue(color) / 2);
	}

	/**
	 * Halfway to white.
	 */
	public static int toBright(int color) {
		return makeColor(getAlpha(color), getRed(color) + (255 - getRed(color)) / 2,
				getGreen(color) + (255 - getGreen(color)) / 2, getBlue(color) + (255 - getBlue(color)) / 2);
	}

	/**
	 * Squeezes each part into 0..85, so the color falls into the dark third.
	 */
	public static int toDarkThird(int color) {
		return makeColor(getAlpha(color), getRed(color) * 85 / 255, getGreen(color) * 85 / 255,
				getBlue(color) * 85 / 255);
	}

	/**
	 * Squeezes each part into 170..255, so the color falls into the bright third.
	 */
	public static int toBrightThird(int color) {
		return makeColor(getAlpha(color), 170 + getRed(color) * 85 / 255, 170 + getGreen(color) * 85 / 255,
				170 + getBlue(color) * 85 / 255);
	}

	/**
	 * Adds n to each part (clamped), making a dark color brighter and a bright one darker for n
	 * above 0.
	 */
	public static int darkerOrBrighter(int color, int n) {
		return getColorPlus(color, isDarkColor(color) ? n : -n);
	}

	/**
	 * Adds n (may be negative) to each part, clamped to 0..255.
	 */
	public static int getColorPlus(int color, int n) {
		return makeColor(getAlpha(color), getRed(color) + n, getGreen(color) + n, getBlue(color) + n);
	}

	public static int getColorWithAlpha(int color, int alpha) {
		return (clamp(alpha) << 24) | (color & 0xFFFFFF);
	}

	/**
	 * Brightness below 96.
	 */
	public static boolean isDarkColor(int color) {
		return getColorAverage(color) < 96;
	}

	/**
	 * Brightness from 96 to 159.
	 */
	public static boolean isMediumColor(int color) {
		int avg = getColorAverage(color);
		return avg >= 96 && avg < 160;
	}

	/**
	 * Brightness 160 or more.
	 */
	public static boolean isBrightColor(int color) {
		return getColorAverage(color) >= 160;
	}

	/**
	 * Brightness 224 or more.
	 */
	public static boolean isVeryBrightColor(int color) {
		return getColorAverage(color) >= 224;
	}

	/**
	 * Brightness below 85.
	 */
	public static boolean isDarkThird(int color) {
		return getColorAverage(color) < 85;
	}

	/**
	 * Brightness 170 or more.
	 */
	public static boolean isBrightThird(int color) {
		return getColorAverage(color) >= 170;
	}
}
