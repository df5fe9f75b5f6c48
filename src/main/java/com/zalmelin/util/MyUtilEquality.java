/*
 * Orders arbitrary values for sorting, tests values for emptiness and substitutes defaults for
 * nulls. compare tries its strategies in a fixed order. Nulls come first, then Float pairs with an
 * epsilon, then Comparable.compareTo when it succeeds. After that come type-specific rules for
 * numbers, dates, strings, booleans and byte arrays, and finally the values' string forms. Most
 * branches collapse the result to -1, 0 or 1, but the Comparable path returns compareTo's raw
 * value. isFloatEqual and isFloatGreater supply the epsilon rule used by both compare and
 * isEmpty(Number).
 */
package com.zalmelin.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class MyUtilEquality extends MyUtilFile {

	@SuppressWarnings("unchecked")
	public static int compare(Object o1, Object o2) {
		return compare(o1, o2, false);
	}

	@SuppressWarnings("unchecked")
	public static int compare(Object o1, Object o2, boolean caseInsensitive) {
		// Null sorts before any non-null value, so compare(null, 5) is -1 and compare(5, null) is
		// 1.
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		} else {
			Class so1 = o1.getClass();
			Class so2 = o2.getClass();
			if (so1 == Float.class && so2 == Float.class) {
				float float1 = (Float) o1;
				float float2 = (Float) o2;
				if (isFloatEqual(float1, float2)) {
					return 0;
				} else {
					if (isFloatGreater(float1, float2)) {
						return 1;
					} else {
						return -1;
					}
				}
			}

			// Comparable
			if (so1 == String.class || !(o1 instanceof Comparable)) {
				// ok
			} else {
				if (so1.equals(so2)) {
					return ((Comparable) o1).compareTo(o2);
				} else {
					// Mixed classes such as Integer against Long make compareTo throw
					// ClassCastException. It is swallowed so the pair reaches the Number branch,
					// where 3 and 5L compare as the doubles 3.0 and 5.0 and give -1.
					try {
						int compare = ((Comparable) o1).compareTo(o2);
						return compare;
					} catch (Throwable t) {// ok
					}
				}
			}

			// BigInteger(copie de Number)
			if (so1 == BigInteger.class && so2 == BigInteger.class) {
				return ((BigInteger) o1).compareTo((BigInteger) o2);
			}
			// BigDecimal(copie de Number)
			if (so1 == BigDecimal.class && so2 == BigDecimal.class) {
				return ((BigDecimal) o1).compareTo((BigDecimal) o2);
			}

			// Only classes whose direct superclass is Number or Date match these branches; a
			// Number paired with a non-Number drops through to the string comparison at the end.
			if (so1.getSuperclass() == Number.class) {
				if (so2.getSuperclass() == Number.class) {
					double d1 = ((Number) o1).doubleValue();
					double d2 = ((Number) o2).doubleValue();
					if (d1 < d2) {
						return -1;
					} else if (d1 > d2) {
						return 1;
					} else {
						return 0;
					}
				}
			} else if (so1.getSuperclass() == Date.class) {
				if (so2.getSuperclass() == Date.class) {
					long l1 = ((Date) o1).getTime();
					long l2 = ((Date) o2).getTime();
					if (l1 < l2) {
						return -1;
					} else if (l1 > l2) {
						return 1;
					} else {
						return 0;
					}
				}
			} else if (so1 == String.class) {
				if (so2 == String.class) {
					int c;
					if (caseInsensitive) {
						c = ((String) o1).compareToIgnoreCase((String) o2);
					} else {
						c = ((String) o1).compareTo((String) o2);
					}
					if (c < 0)
						return -1;
					else if (c > 0)
						return 1;
					else
						return 0;
				}
			} else if (so1 == Boolean.class) {
				if (so2 == Boolean.class) {
					boolean value1 = ((Boolean) o1).booleanValue();
					boolean value2 = ((Boolean) o2).booleanValue();
					if (value1 == value2) {
						return 0;
					} else if (value1) {
						return 1;
					} else {
						return -1;
					}
				}
			} else if (so1 != byte[].class) {
				int c = o1.toString().compareTo(o2.toString());
				if (c < 0)
					return -1;
				else if (c > 0)
					return 1;
				else
					return 0;
			} else if (so2 == byte[].class) {
				byte[] b1 = (byte[]) o1;
				byte[] b2 = (byte[]) o2;
				int l1 = b1.length;
				for (int i = 0; i < l1; i++) {
					if (b2.length - 1 < i) {
						return 1;
					}
					if (b1[i] < b2[i]) {
						return -1;
					} else if (b1[i] > b2[i]) {
						return 1;
					}
				}
				if (b2.length > b1.length) {
					return -1;
				}
				return 0;
			}

			// Reached when the first value's type matched a branch above but the second's did not,
			// for example a byte[] against a String.
			int c = o1.toString().compareTo(o2.toString());
			if (c < 0)
				return -1;
			else if (c > 0)
				return 1;
			else
				return 0;
		}
	}

	public static boolean isEmpty(String data) {
		if (data == null || "".equals(data)) {
			return true;
		}
		return false;
	}

	/**
	 * Zero within the float epsilon counts as empty, so 0.0, 0L and any value whose float form
	 * lies within 1e-8 of zero return true.
	 */
	public static boolean isEmpty(Number data) {
		if (data == null) {
			return true;
		}
		if (isFloatEqual(data.floatValue(), 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Values are compared after float conversion with a 1e-8 tolerance; NaN never matches because
	 * any comparison with NaN is false.
	 */
	public static boolean isFloatEqual(float x1, float x2) {
		float epsilon = (float) 0.00000001;
		return Math.abs(x1 - x2) < epsilon;
	}

	/**
	 * Paired with isFloatEqual, a difference within the epsilon counts as equal and never as
	 * greater.
	 */
	public static boolean isFloatGreater(float x1, float x2) {
		float epsilon = (float) 0.00000001;
		return x1 - x2 > epsilon;
	}

	/**
	 * Return default data if null
	 * 
	 * @param data
	 *            null or not null data
	 * @param defaultData
	 *            data not null
	 * @return if data = null then defaultData else data
	 */
	public static String isNull(String data, String defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

	/**
	 * Same null-default rule as the String overload, repeated for each boxed type.
	 */
	public static Boolean isNull(Boolean data, Boolean defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

	public static Integer isNull(Integer data, Integer defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

	public static Long isNull(Long data, Long defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

	public static Double isNull(Double data, Double defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

	public static Float isNull(Float data, Float defaultData) {
		if (data == null) {
			data = defaultData;
		}
		return data;
	}

}
