/*
 * Holds one index-and-title pair from a plan day's verses string, read from and written back to
 * the form index, tab, title. split takes the first tab field as the index and the second as the
 * title, or an empty title when it is missing.
 */
package com.zalmelin.plan;

import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class PlanDayDictRow {

	int index;
	String title;
	
	public PlanDayDictRow(int index, String title) {
		this.index = index;
		this.title = title;
	}

	public static PlanDayDictRow split(String dictAndRow) {
		MyVector v = MyUtil.tokenize(dictAndRow, "\t");
		int index = MyUtil.stringToInt((String) v.get(0));
		String title = (v.size() > 1) ? (String) v.get(1) : "";
 		return new PlanDayDictRow(index, title);
	}

	public String toCodeRow() {
		// Tabs and "|" are stripped because they separate fields and entries; the stored title is
		// changed as well.
		title = MyUtil.replaceAll(title, "\t", "");
		title = MyUtil.replaceAll(title, "|", "");
		return index + "\t" + title;
	}

}
