/*
 * One callback mapping a data store, row vector, column and row to a value.
 */
package com.zalmelin.util;

public interface MyDataStoreListener {
	public Object myGetValueAt(MyDataStoreBase ds, MyVector listRow, int col, int row);

}
