/*
 * Compares two values in which either one may be a whole row, so that a row can be compared with a
 * bare key value.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyVector;

public class MyDataStoreSearchComparator extends MyDbSearchComparator {

	/**
	 * Position of the compared column within a row vector.
	 */
	int index;

	public MyDataStoreSearchComparator(int index) {
		this.index = index;
	}

	/**
	 * Each MyVector argument is replaced by its element at index before the parent comparison, and
	 * any other object is passed through unchanged.
	 */
	public int compare(Object o1, Object o2) {
		if (o1 instanceof MyVector) {
			o1 = ((MyVector) o1).get(index);
		}

		if (o2 instanceof MyVector) {
			o2 = ((MyVector) o2).get(index);
		}
		return super.compare(o1, o2);
	}
}
