/*
 * Compares a relief key with one row of a data store during a binary search. It reads the
 * RELIEF_ID, ZOOM, X and Y columns and orders them as MyMapDbReliefElem.compareTo does.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyBinaryFindDataStoreComparator;
import com.zalmelin.util.MyDataStore;

public class MyMapDbReliefDbComparator extends MyBinaryFindDataStoreComparator 
{
	int nRELIEF_ID = -1;
	int nZOOM = -1;
	int nX = -1;
	int nY = -1;

	public int compareDS(Object key, MyDataStore ds, int row) 
	{
		// Column positions are looked up once and cached, so one instance must only be used with
		// stores that share the same column layout.
		if (nZOOM == -1)
		{
            nRELIEF_ID = ds.getColumnNumber("RELIEF_ID");
		    nZOOM = ds.getColumnNumber("ZOOM");
		    nX = ds.getColumnNumber("X");
		    nY = ds.getColumnNumber("Y");
		}
		MyMapDbReliefElem reliefElem = (MyMapDbReliefElem) key;
		int relief_id = -1;
		int zoom = -1;
		int x = -1;
		int y = -1;

		// A key part of -1 acts as a wildcard: the row value is not read and -1 is compared
		// instead, so that part ties. For example, key (3,-1,-1,-1) matches any row whose relief
		// id is 3.
		if (reliefElem.relief_id != -1)
		{
		    Integer field = ds.getIntegerValueAt(row, nRELIEF_ID);
		    relief_id = field.intValue();
		}
		if (reliefElem.zoom != -1)
		{
		    Integer field = ds.getIntegerValueAt(row, nZOOM);
		    zoom = field.intValue();
		}
		if (reliefElem.x != -1)
		{
		    Integer field = ds.getIntegerValueAt(row, nX);
		    x = field.intValue();
		}
		if (reliefElem.y != -1)
		{
		    Integer field = ds.getIntegerValueAt(row, nY);
		    y = field.intValue();
		}
		MyMapDbReliefElem reliefElem2 = new MyMapDbReliefElem(relief_id, zoom, x, y);
		int retValue = reliefElem.compareTo(reliefElem2);
	    return retValue;
	}
	
	public boolean equals(Object object) 
	{
		return this == object;
	}
}
