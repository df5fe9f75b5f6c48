package com.zalmelin.util;

import java.util.Comparator;

/**
 * Comparator for MyUtil.binaryFindDS that compares the searched key with a whole row of the
 * data store instead of one cell.
 */
public abstract class MyBinaryFindDataStoreComparator implements Comparator {

	/**
	 * Negative when key comes before the row, 0 when equal, positive after.
	 */
	public abstract int compareDS(Object key, MyDataStore ds, int row);

	public int compare(Object o1, Object o2) {
		return MyUtil.compare(o1, o2);
	}
}
