/*
 * Converts between bytes, numbers, booleans and text: bytes become upper-case hex from a digit
 * table, and floats are formatted with DecimalFormat using '.' as the decimal mark. The parsers
 * return a caller-given default instead of throwing. Shorter overloads pass 0 and no error output
 * to the longest one.
 */
package com.zalmelin.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class MyUtilConvert extends MyUtilDate {
	private static final char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHex(byte b) {
		return toHexFromBytes(new byte[] { b });
	}

	public static String toHexFromBytes(byte bytes[]) {
		return toHexFromBytes(bytes, false);
	}

	/**
	 * Masking with 0xff undoes sign extension before taking the high nibble, so byte -1 gives "FF"
	 * and 0x3C gives "3C"; putSpace puts one space between pairs only, e.g. "01 AB". Null gives
	 * null, and an empty array gives "".
	 */
	public static String toHexFromBytes(byte bytes[], boolean putSpace) {
		if (bytes == null)
			return null;
		int i = bytes.length;
		if (i > 0) {
			StringBuilder builder = new StringBuilder(i * 2);
			for (int j = 0; j < i; j++) {
				int k = bytes[j];
				builder.append(hex[(k & 0xff) >> 4]);
				builder.append(hex[k & 0xf]);
				if (putSpace && j != i - 1)
					builder.append(" ");
			}

			return builder.toString();
		} else {
			return "";
		}
	}

	public static String floatToString(float f, int decim) {
		return floatToString(f, decim, false);
	}

	/**
	 * '#' digits drop trailing zeros and DecimalFormat rounds half-even, so 2.5f with decim 0
	 * gives "2". With grouping the symbols are fixed to ' ' and '.', so 1234567 gives "1 234 567".
	 * Otherwise the default locale may use ',' as the decimal mark, which the replaceAll call
	 * turns into '.'.
	 */
	public static String floatToString(float f, int decim, boolean isGrouping) {
		String format = "#";
		if (isGrouping)
			format = "###,###,###,##0";
		if (decim > 0) {
			String replicate = MyUtilBase.replicate("#", decim);
			format = format + "." + replicate;
		}
		DecimalFormat nfn = new DecimalFormat(format);
		if (isGrouping) {
			DecimalFormatSymbols symbols1 = new DecimalFormatSymbols();
			symbols1.setGroupingSeparator(' ');
			symbols1.setDecimalSeparator('.');
			nfn.setDecimalFormatSymbols(symbols1);
		}
		String result = nfn.format(f);
		result = MyUtilBase.replaceAll(result, ",", ".");
		return result;
	}

	public static int stringToInt(String value) {
		return stringToInt(value, 0);
	}

	public static int stringToInt(String value, int defaultValue) {
		return stringToInt(value, defaultValue, false);
	}

	public static int stringToInt(String value, int defaultValue,
			boolean printError) {
		if ("".equals(value)) {
			return defaultValue;
		}
		try {
			// Null, surrounding spaces, or values past int range such as "2147483648" make
			// parseInt throw, and these also yield the default.
			return Integer.parseInt(value);
		} catch (Exception e) {
			if (printError)
				MyUtilBase.printStackTrace(e);
		}
		return defaultValue;
	}

	public static long stringToLong(String value) {
		return stringToLong(value, 0L);
	}

	public static long stringToLong(String value, long defaultValue) {
		return stringToLong(value, defaultValue, false);
	}

	public static long stringToLong(String value, long defaultValue,
			boolean printError) {
		if ("".equals(value))
			return defaultValue;
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			if (printError)
				MyUtilBase.printStackTrace(e);
		}
		return defaultValue;
	}

	public static double stringToDouble(String value) {
		return stringToDouble(value, 0.0D);
	}

	public static double stringToDouble(String value, double defaultValue) {
		return stringToDouble(value, defaultValue, false);
	}

	public static double stringToDouble(String value, double defaultValue,
			boolean printError) {
		// There is no "" check here: parseDouble throws for "" and for null, and both reach the
		// catch; it also trims whitespace, so " 5" gives 5.0.
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			if (printError) {
				MyUtil.println("stringToDouble e:" + e);
			}
		}
		return defaultValue;
	}

	public static float stringToFloat(String value) {
		return stringToFloat(value, 0.0F);
	}

	public static float stringToFloat(String value, float defaultValue) {
		return stringToFloat(value, defaultValue, false);
	}

	public static float stringToFloat(String value, float defaultValue,
			boolean printError) {
		try {
			// Narrowing from double turns "1e39" into Infinity rather than the default.
			double d = Double.parseDouble(value);
			return (float) d;
		} catch (Exception e) {
			if (printError) {
				MyUtil.println("stringToFloat e:" + e);
			}
		}
		return defaultValue;
	}

	public static boolean stringToBoolean(String value) {
		Boolean result = MyDataStore.convertToBoolean(value);
		if (result == null) {
			return false;
		}
		return result.booleanValue();
	}

	public static String intToString(int value) {
		return String.valueOf((int) value);
	}

	public static String toString(Object o) {
		return o != null ? o.toString() : "(null)";
	}

	public static String getClassToString(Object o) {
		return o != null ? o.getClass().toString() : "(null)";
	}

}
