/*
 * Keeps back and forward navigation as two stacks around a current item. add pushes the old
 * current item onto prevV and clears nextV. prev pushes the current item onto nextV and takes the
 * top of prevV, and next does the reverse. Both stacks are read and removed at their last index.
 */
package com.zalmelin.history;

import com.zalmelin.util.MyVector;

public class MyHistoryPrevNext {

	public MyVector prevV = new MyVector();
	public MyVector nextV = new MyVector();
	public Object tempCurItem; // currently selected item

	/**
	 * The first item added only becomes current; nothing is pushed.
	 */
	public void add( Object newItem ) {
		if ( tempCurItem == null ) {
			tempCurItem = newItem;
		} else {
			addPrev( tempCurItem );
			tempCurItem = newItem;
		}
	}

	/**
	 * With an empty back stack this returns null and also sets the current item to null, so the
	 * next add pushes nothing.
	 */
	public Object prev() {
		tempCurItem = doPrev( tempCurItem );
		return tempCurItem;
	}

	public Object next() {
		tempCurItem = doNext( tempCurItem );
		return tempCurItem;
	}

	public Object getCurItem() {
		return tempCurItem;
	}

	/**
	 * A new item discards the forward history. For example, with prevV [A] and current B, prev
	 * gives current A and nextV [B]; adding C then gives prevV [A], current C and an empty nextV.
	 */
	private void addPrev( Object obj ) {
		prevV.add( obj );
		if ( ! isEmptyNext() ) {
			nextV = new MyVector();
		}
	}

	private Object doPrev( Object curItem ) {
		if ( ! isEmptyPrev() ) {
			Object newItem = getLastPrev();
			prevV.removeAt( prevV.size() - 1 );
			nextV.add( curItem );
			return newItem;
		} else {
			return null;
		}
	}

	private Object doNext( Object curItem ) {
		if ( ! isEmptyNext() ) {
			Object nextItem = getLastNext();
			nextV.removeAt( nextV.size() - 1 );
			prevV.add( curItem );
			return nextItem;
		} else {
			return null;
		}
	}

	public Object getLastPrev() {
		int size = prevV.size();
		Object item = prevV.get( size - 1 );
		return item;
	}

	public Object getLastNext() {
		int size = nextV.size();
		Object item = nextV.get( size - 1 );
		return item;
	}

	public void removeLastPrev() {
		prevV.size();
	}

	public boolean isEmptyPrev() {
		return prevV.size() == 0;
	}

	public boolean isEmptyNext() {
		return nextV.size() == 0;
	}

	@Override
	public String toString() {
		String str = "tempCurItem:" + tempCurItem;
		str += "   ///////   ";
		str += "prevV:" + prevV + "    **********   nextV:" + nextV;
		return str;
	}


}
