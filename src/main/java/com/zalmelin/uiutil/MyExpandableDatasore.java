/*
 * Holds a two-level table for an expandable list: each row of this store is one group, and that
 * row's CHILDREN_DS cell holds a separate child store built by getChildDatastore. The static block
 * fixes the column positions to match the order in which the no-argument constructor and
 * getChildDatastore add columns, and every accessor reads and writes cells by those positions.
 * Child methods first fetch a group's child store from its row, so the group must exist, normally
 * through addGroup, before children are added or read.
 */
package com.zalmelin.uiutil;

import android.database.Cursor;

import com.zalmelin.db.MyCon;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

public class MyExpandableDatasore extends MyDataStore {
	
	// column indexes of the group datastore
	public static int nCHILDREN_DS;
	public static int nGROUP_TITLE;
	public static int nGROUP_SOURCE;
	public static int nGROUP_BADGE;
	public static int nGROUP_OBJ;
	public static int nGROUP_OBJ2;

	// column indexes of the inner child datastore
	public static int nCHILD_TITLE;
	public static int nCHILD_SUBTITLE;
	public static int nCHILD_OBJ;
	public static int nCHILD_OBJ2;
	public static int nCHILD_IMAGE;
	public static int nCHILD_IMAGE2;
	public static int nCHILD_BADGE;
	
	// indexes follow the order in which the columns are added
	static {
		// n starts at -1 so the first pre-increment gives 0, which makes nGROUP_TITLE 0,
		// nCHILDREN_DS 1 and so on up to nGROUP_OBJ2 5, the same order as the addColumn calls in
		// the constructor.
		int n= -1;
		nGROUP_TITLE = ++n;
		nCHILDREN_DS = ++n;
		nGROUP_SOURCE = ++n;
		nGROUP_BADGE = ++n;
		nGROUP_OBJ = ++n;
		nGROUP_OBJ2 = ++n;
		
		// Resetting to -1 numbers the child columns from 0 as well, from nCHILD_TITLE 0 to
		// nCHILD_BADGE 6, matching the addColumn order in getChildDatastore.
		n= -1;
		nCHILD_TITLE = ++n;
		nCHILD_SUBTITLE = ++n;
		nCHILD_OBJ = ++n;
		nCHILD_OBJ2 = ++n;
		nCHILD_IMAGE = ++n;
		nCHILD_IMAGE2 = ++n;
		nCHILD_BADGE = ++n;
}
	public MyExpandableDatasore (){
		super();
		// The addColumn order must match the static index assignments; reordering one without the
		// other makes every group accessor hit the wrong column.
		addColumn("GROUP_TITLE", String.class);
		addColumn("CHILDREN_DS", Object.class);
		addColumn("GROUP_SOURCE", Object.class);
		addColumn("GROUP_BADGE", String.class);
		addColumn("GROUP_OBJ", Object.class);
		addColumn("GROUP_OBJ2", Object.class);
	}
	
	public MyExpandableDatasore(MyCon _con, Cursor cursor, MyVector _titles) throws Throwable {
		super(_con, cursor, _titles);
	}

	public MyExpandableDatasore(MyVector _titles, MyVector _classes, MyVector _data) {
		super(_titles, _classes, _data);
	}
		
	public void removeAll(){
		// The child stores are reached only through group rows, so removing the rows also drops
		// every group's children from this store.
		super.removeAllRows();
	}

	public void removeChildren(int group){
		getChildrenDS(group).removeAllRows();
	}

	public void removeChildren(int group, int irow){
		// irow is the child's row within the group's own child store, not a group index.
		getChildrenDS(group).removeRow(irow);
	}
	
	/**
	 * Builds a new, empty store on each call, so every group gets its own child store and changes
	 * to one group's children never reach another group.
	 */
	public static MyDataStore getChildDatastore(){
		MyDataStore ds = new MyDataStore();
		ds.addColumn("CHILD_TITLE", String.class);
		ds.addColumn("CHILD_SUBTITLE", String.class);
		ds.addColumn("CHILD_OBJ", Object.class);
		ds.addColumn("CHILD_OBJ2", Object.class);
		ds.addColumn("CHILD_IMAGE", Object.class);
		ds.addColumn("CHILD_IMAGE2", Object.class);
		ds.addColumn("CHILD_BADGE", String.class);
		return ds;
	}
	
	// GROUP level methods
	public int addGroup(Object title){ return addGroup(title, null, null); }
	public int addGroup(Object title, Object source, String badge){
		// The new row starts all null; GROUP_OBJ and GROUP_OBJ2 stay null until their setters are
		// called.
		int irow = addRowWithNulls();
		this.setValueAt(title, irow, nGROUP_TITLE);
		MyDataStore childrenDatastoreInGroup = getChildDatastore();
		this.setValueAt(childrenDatastoreInGroup, irow, nCHILDREN_DS );
		this.setValueAt(source, irow, nGROUP_SOURCE);
		this.setValueAt(badge, irow, nGROUP_BADGE);
		return irow;
	}

	public Object getGroupTitle(int irow){ return this.getValueAt(irow, nGROUP_TITLE); }
	public void setGroupTitle(int irow, Object title){ this.setValueAt(title, irow, nGROUP_TITLE); }
		
	public Object getGroupSource(int irow){ return this.getValueAt(irow, nGROUP_SOURCE); }
	public void setGroupSource(int irow, Object source){ this.setValueAt(source, irow, nGROUP_SOURCE); }

	public String getGroupBadge(int irow){ return this.getStringValueAt(irow, nGROUP_BADGE); }
	public void setGroupBadge(int irow, String badge){ this.setValueAt(badge, irow, nGROUP_BADGE); }

	public Object getGroupObj(int irow){ return this.getValueAt(irow, nGROUP_OBJ); }
	public void setGroupObj(int irow, Object o){ this.setValueAt(o, irow, nGROUP_OBJ); }
	
	public Object getGroupObj2(int irow){ return this.getValueAt(irow, nGROUP_OBJ2); }
	public void setGroupObj2(int irow, Object o){ this.setValueAt(o, irow, nGROUP_OBJ2); }

	// CHILD level methods
	public MyDataStore getChildrenDS(int igroup){
		return (MyDataStore) this.getValueAt(igroup, nCHILDREN_DS);
	}
	
	public int addChild(int igroup, Object title, Object o, Object o2, Object iImage){
		MyDataStore ds = this.getChildrenDS(igroup);
		// Subtitle, second image and badge stay null; the returned index is the child's position
		// within this group only.
		int irow = ds.addRowWithNulls();
		ds.setValueAt(title, irow, nCHILD_TITLE);
		ds.setValueAt(o, irow, nCHILD_OBJ);
		ds.setValueAt(o2, irow, nCHILD_OBJ2);
		ds.setValueAt(iImage, irow, nCHILD_IMAGE);
		return irow;
	}
	
	public void addChildV(int igroup, MyVector vO, MyVector vO2, MyVector vImage) {
		Object o=null, o2=null, iImage=null;
		// The loop length comes from vO, and vO2 and vImage, when not null, are read at the same
		// index, so they must be at least as long as vO.
		for (int i=0;i<vO.size();++i){
			o = (vO!=null? vO.get(i): null);
			o2 = (vO2!=null? vO2.get(i): null);
			// Each non-null vImage element is cast to Integer, so it must hold Integer values or
			// nulls.
			iImage = (vImage!=null? (Integer) vImage.get(i): null);
			// The title is passed as null, so getChildTitle later shows the text of the child's
			// object instead.
			this.addChild(igroup, null, o, o2, iImage);
		}
	}
	
	public Object getChildObj(int igroup, int ichild) { return this.getChildrenDS(igroup).getValueAt(ichild, nCHILD_OBJ); }
	public void setChildObj(int igroup, int ichild, Object o) { this.getChildrenDS(igroup).setValueAt(o, ichild, nCHILD_OBJ); }

	public Object getChildObj2(int igroup, int ichild) { return this.getChildrenDS(igroup).getValueAt(ichild, nCHILD_OBJ2); }
	public void setChildObj2(int igroup, int ichild, Object o) { this.getChildrenDS(igroup).setValueAt(o, ichild, nCHILD_OBJ2); }

	public Object getChildTitle(int igroup, int ichild) {
		MyDataStore cds = this.getChildrenDS(igroup);
		Object o = cds.getValueAt(ichild, nCHILD_TITLE);
		// With a null title, the object is turned into text by string concatenation: an object of
		// 42 gives "42", and a null object gives "null".
		if (o == null) return "" + cds.getValueAt(ichild, nCHILD_OBJ);
		return o;
	}
	public void setChildTitle(int igroup, int ichild, Object title) { 
		this.getChildrenDS(igroup).setValueAt(title, ichild, nCHILD_TITLE);
	}

	public Object getChildSubTitle(int igroup, int ichild) {
		return this.getChildrenDS(igroup).getValueAt(ichild, nCHILD_SUBTITLE);
	}
	public void setChildSubTitle(int igroup, int ichild, Object o) {
		this.getChildrenDS(igroup).setValueAt(o, ichild, nCHILD_SUBTITLE);
	}

	public Object getChildImageId(int igroup, int ichild) {
		return this.getChildrenDS(igroup).getValueAt(ichild, nCHILD_IMAGE);
	}
	public void setChildImageId(int igroup, int ichild, Integer iImage) {
		this.getChildrenDS(igroup).setValueAt(iImage, ichild, nCHILD_IMAGE);
	}

	public Object getChildImage2Id(int igroup, int ichild) {
		return this.getChildrenDS(igroup).getValueAt(ichild, nCHILD_IMAGE2);
	}
	public void setChildImage2Id(int igroup, int ichild, Object o) {
		this.getChildrenDS(igroup).setValueAt(o, ichild, nCHILD_IMAGE2);
	}
	
	public String getChildBadge(int igroup, int ichild) {
		return this.getChildrenDS(igroup).getStringValueAt(ichild, nCHILD_BADGE);
	}
	public void setChildBadge(int igroup, int ichild, String sBadge) {
		this.getChildrenDS(igroup).setValueAt(sBadge, ichild, nCHILD_BADGE);
	}

	public int getChildrenCount(int igroup) {
		// Only indexes from 0 to count-1 reach the child store; with 3 groups, both -1 and 3
		// return 0 children.
		boolean b = (0<= igroup) && (igroup<= this.getGroupCount()-1);
		if (b){
			return getChildrenDS(igroup).getRowCount();
		}
		else{
			return 0;
		}
	}
	
	/**
	 * Each row of this store is one group.
	 */
	public int getGroupCount() {	return getRowCount(); }

}
