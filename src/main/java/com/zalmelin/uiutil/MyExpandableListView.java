/*
 * Expandable list view that styles itself when created and offers expand-all and collapse-all
 * helpers. Every constructor runs myInit, which applies the group indicator selector and the child
 * separator through changeNightMode; calling changeNightMode again applies them once more. Both
 * loop helpers read the group count from the current adapter, so an adapter must be set first.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;

public class MyExpandableListView extends ExpandableListView {

public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) throws Throwable {
	super(context, attrs, defStyle);
	myInit();
}//MyExpandableListView
//-------------------------


public MyExpandableListView(Context context, AttributeSet attrs) throws Throwable {
	super(context, attrs);
	myInit();
}//MyExpandableListView
//-------------------------


public MyExpandableListView(Context context) throws Throwable {
	super(context);
	myInit();
}//MyExpandableListView
//-------------------------


public void myInit() throws Throwable {
	changeNightMode();
}//myInit
//-------------

public void changeNightMode() throws Throwable {
	setGroupIndicator( SpecUtil.getDrawable(R.drawable.selector_expandable_listview_group_indicator) );
	setChildDivider( SpecUtil.getSeparatorDrawable() );
}//changeNightMode
//---------------------

public void expandAllGroups() {
	ExpandableListAdapter adapter=getExpandableListAdapter();
	// If no adapter is set, getExpandableListAdapter returns null and this loop throws.
	for(int i=0; i < adapter.getGroupCount(); i++) {
		expandGroup(i);
	}//for
}//expandAllGroups
//----------------------

public void collapseAllGroups() {
	ExpandableListAdapter adapter=getExpandableListAdapter();
	for(int i=0; i < adapter.getGroupCount(); i++) {
		collapseGroup(i);
	}//for
}//collapseAllGroups
//--------------------------


}//class
