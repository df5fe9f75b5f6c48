/*
 * Orders modules by comparing their moduleCode strings; any pair where either object is not a
 * MyModule compares as equal.
 */
package com.zalmelin.download;

import com.zalmelin.module.MyModule;

import java.util.Comparator;

public class MyDownloadMakeDbOrderComparator implements Comparator {
	public boolean equals(Object o) {
		return this == o;
	}

	public int compare(Object O1, Object O2) {
		if (O1 instanceof MyModule) {
			if (O2 instanceof MyModule) {
				MyModule mr1 = (MyModule) O1;
				MyModule mr2 = (MyModule) O2;
				
				String s1 = "";
				try {
					s1 = mr1.moduleCode;
				} catch (Throwable th) {
					th.printStackTrace();
				}

				String s2 = null;
				try {
					s2 = mr2.moduleCode;
				} catch (Throwable th) {
					th.printStackTrace();
				}
				
				// String.compareTo gives lexicographic order, so "B10" sorts before "B9".
				return s1.compareTo(s2);
			}
		}
		return 0;
	}
}
