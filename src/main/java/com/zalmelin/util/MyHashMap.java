/*
 * Set algebra over map keys, returning new maps and leaving both operands unchanged. and keeps
 * this map's entries whose key is also in the other map, or merges both maps, and not returns the
 * entries of fullIntervallHashMap whose key is absent here. Every result copies the receiver's
 * fullIntervallHashMap reference, so a chain of operations shares one universe. Example:
 * {a=1,b=2}.and({b=9}) gives {b=2}.
 */
package com.zalmelin.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class MyHashMap extends HashMap {

	private static final long serialVersionUID = 4023319261976051075L;

	public MyHashMap fullIntervallHashMap = null;
	
	public MyHashMap() {
	}
	
	public MyHashMap(int initialCapacity) {
		super(initialCapacity);
	}
	
	/**
	 * Values always come from this map; only the keys of hm matter.
	 */
	public MyHashMap and(MyHashMap hm) {
		MyHashMap result = new MyHashMap();
		result.fullIntervallHashMap = fullIntervallHashMap;
		
		Set<Entry<?, ?>> set = entrySet();
		Iterator<?> iterator = set.iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<Object,?> me = (Entry<Object,?>)iterator.next();
			Object key = me.getKey();
			if (hm.containsKey(key)) result.put(key, me.getValue());
		}
		return result;
	}

	public MyHashMap or(MyHashMap hm) {
		MyHashMap result = new MyHashMap();
		result.fullIntervallHashMap = fullIntervallHashMap;
		
		Set<Entry<?, ?>> set = entrySet();
		Iterator<?> iterator = set.iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<Object,?> me = (Entry<Object,?>)iterator.next();
			// The other map is copied second, so on a duplicate key its value wins:
			// {a=1}.or({a=5}) gives {a=5}.
			result.put(me.getKey(), me.getValue());
		}
		set = hm.entrySet();
		iterator = set.iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<Object,?> me = (Entry<Object,?>)iterator.next();
			result.put(me.getKey(), me.getValue());
		}
		return result;
	}

	/**
	 * fullIntervallHashMap must be non-null, otherwise this throws NullPointerException. With a
	 * universe {a,b,c} and this map {a}, the result is {b,c}, carrying the universe's values.
	 */
	public MyHashMap not() {
		MyHashMap result = new MyHashMap();
		result.fullIntervallHashMap = fullIntervallHashMap;
		
		Set<Entry<?, ?>> set = fullIntervallHashMap.entrySet();
		Iterator<?> iterator = set.iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<Object,?> me = (Entry<Object,?>)iterator.next();
			Object key = me.getKey();
			if (!containsKey(key)) result.put(key, me.getValue());
		}
		return result;
	}

	/**
	 * Each element is a two-item vector [key, value], in HashMap iteration order.
	 */
	public MyVector entriesToMyVector2D() {
		MyVector rv = new MyVector(size());
		Set<Entry<?, ?>> set = entrySet();
		Iterator<Entry<?, ?>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<?,?> me = iterator.next();
			MyVector myVector = new MyVector(2);
			myVector.add(me.getKey());
			myVector.add(me.getValue());
			rv.add(myVector);
		}
		return rv;
	}
	
	public MyVector keysToMyVector() {
		MyVector rv = new MyVector(size());
		Set<?> set = keySet();
		Iterator<?> iterator = set.iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			rv.add(key);
		}
		return rv;
	}
}
