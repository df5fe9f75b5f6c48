/*
 * Orders search tokens. A pair that is not two strings is passed to MyUtil.compare. A
 * single-character delimiter is placed before or after ordinary words depending on which delimiter
 * list holds it, and two delimiters are ordered by their position in searchDelimsStr. All other
 * strings compare by the lowercased output of MyDbFile.ekezetRendezeshez.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyUtil;

import java.util.Comparator;

public class MyDbSearchComparator implements Comparator {

	public String nonSearchableDelimsStr = " ,.;/\\+%=|$#&@*\r\n\t\u00A0";
	public String searchableDelimsStr = "-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB";
	public String searchDelimsStr = nonSearchableDelimsStr + searchableDelimsStr;

	public MyDbSearchComparator() {
	}

	public MyDbSearchComparator(String aNonSearchableDelimsStr, String aSearchableDelimsStr, String aSearchDelimsStr) {
		nonSearchableDelimsStr = aNonSearchableDelimsStr;
		searchableDelimsStr = aSearchableDelimsStr;
		searchDelimsStr = aSearchDelimsStr;
	}

	public int compare(Object o1, Object o2) {
		boolean isStr1 = o1 instanceof String;
		boolean isStr2 = o2 instanceof String;
		if (!(isStr1 && isStr2)) {
			return MyUtil.compare(o1, o2);
		}

		String str1 = (String) o1;
		String str2 = (String) o2;

		// isDelim marks a one-character token found in either list. isNonDelim stays true only
		// when the character is in searchableDelimsStr and not in nonSearchableDelimsStr.
		boolean isDelim1 = false;
		isDelim1 = (str1.length() == 1 && searchableDelimsStr.indexOf(str1) != -1);
		boolean isNonDelim1 = isDelim1;
		if (str1.length() == 1 && nonSearchableDelimsStr.indexOf(str1) != -1) {
			isNonDelim1 = false;
			isDelim1 = true;
		}
		boolean isDelim2 = false;
		isDelim2 = (str2.length() == 1 && searchableDelimsStr.indexOf(str2) != -1);
		boolean isNonDelim2 = isDelim2;
		if (str2.length() == 1 && nonSearchableDelimsStr.indexOf(str2) != -1) {
			isNonDelim2 = false;
			isDelim2 = true;
		}

		// A non-searchable delimiter sorts before any word and a searchable one sorts after it.
		// With the default lists, "," < "apple" < "(".
		if (isDelim1 && !isDelim2) {
			if (!isNonDelim1) {
				return -1;
			} else {
				return 1;
			}
		}

		if (!isDelim1 && isDelim2) {
			if (!isNonDelim2) {
				return 1;
			} else {
				return -1;
			}
		}

		if (isDelim1 && isDelim2) {
			int i1 = searchDelimsStr.indexOf(str1);
			int i2 = searchDelimsStr.indexOf(str2);
			if (i1 == i2) {
				return 0;
			} else if (i1 < i2) {
				return -1;
			} else {
				return 1;
			}
		}

		String str1ET = MyDbFile.ekezetRendezeshez(str1);
		String str2ET = MyDbFile.ekezetRendezeshez(str2);
		String com1 = str1ET.toLowerCase();
		String com2 = str2ET.toLowerCase();
		int c = com1.compareTo(com2);
		return c;
	}

	/**
	 * Two comparators are equal only if they are the same instance.
	 */
	public boolean equals(Object o) {
		return this == o;
	}

}
