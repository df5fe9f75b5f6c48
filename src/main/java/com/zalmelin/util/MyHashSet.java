package com.zalmelin.util;

import java.util.HashSet;
import java.util.Iterator;

/**
 * HashSet with set operations. Results carry this set's fullIntervallHashSet, the full set not()
 * complements against.
 */
public final class MyHashSet extends HashSet {

	private static final long serialVersionUID = 5346344529290952477L;

	public MyHashSet fullIntervallHashSet = null;
	
	public MyHashSet() {
	}
	
	public MyHashSet(int initialCapacity) {
		super(initialCapacity);
	}
	
	/**
	 * Intersection. The result keeps this set's fullIntervallHashSet, never hs's.
	 */
	public MyHashSet and(MyHashSet hs) {
		MyHashSet rethm = new MyHashSet();
		rethm.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (hs.contains(o)) rethm.add(o);
		}
		return rethm;
	}

	public MyHashSet or(MyHashSet hs) {
		MyHashSet rethm = new MyHashSet();
		rethm.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			rethm.add(o);
		}
		iterator = hs.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			rethm.add(o);
		}
		return rethm;
	}

	/**
	 * Requires fullIntervallHashSet to be non-null.
	 */
	public MyHashSet not() {
		MyHashSet rethm = new MyHashSet();
		rethm.fullIntervallHashSet = fullIntervallHashSet;
		
		Iterator<?> iterator = fullIntervallHashSet.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (!contains(o)) rethm.add(o);
		}
		return rethm;
	}

	/**
	 * Element order follows HashSet iteration and is unspecified.
	 */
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
