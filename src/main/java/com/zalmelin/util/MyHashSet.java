/*
 * Set algebra over HashSet elements, returning new sets and leaving the operands unchanged:
 * intersection, union, and a complement taken against fullIntervallHashSet. Each result inherits
 * the receiver's fullIntervallHashSet reference. Example: {1,2}.and({2,3}) gives {2}, and or gives
 * {1,2,3}.
 */
package com.zalmelin.util;

import java.util.HashSet;
import java.util.Iterator;

public final class MyHashSet extends HashSet {

	private static final long serialVersionUID = 5346344529290952477L;

	public MyHashSet fullIntervallHashSet = null;
	
	public MyHashSet() {
	}
	
	public MyHashSet(int initialCapacity) {
		super(initialCapacity);
	}
	
	public MyHashSet and(MyHashSet hs) {
		MyHashSet result = new MyHashSet();
		result.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (hs.contains(o)) result.add(o);
		}
		return result;
	}

	public MyHashSet or(MyHashSet hs) {
		MyHashSet result = new MyHashSet();
		result.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			result.add(o);
		}
		iterator = hs.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			result.add(o);
		}
		return result;
	}

	/**
	 * Needs fullIntervallHashSet set, or a NullPointerException is thrown; with a universe {1,2,3}
	 * and this set {1}, it returns {2,3}.
	 */
	public MyHashSet not() {
		MyHashSet result = new MyHashSet();
		result.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = fullIntervallHashSet.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (!contains(o)) result.add(o);
		}
		return result;
	}

	public MyVector toMyVector() {
		MyVector rv = new MyVector(size());
		Iterator<?> iterator = iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			rv.add(o);
		}
		return rv;
	}
	
}
