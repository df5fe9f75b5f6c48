package com.zalmelin.textstyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * Attribute set on a map, in the manner of the desktop text attribute sets. Lookups use equals, but
 * getAttributeNames hands back the stored key objects in insertion order, because callers compare
 * the style keys with ==. Re-adding an equal key keeps the first key object and its place.
 */
public class SimpleAttributeSet {

	private LinkedHashMap<Object,Object> attributes = new LinkedHashMap<Object,Object>();

	public SimpleAttributeSet() {
	}

	/**
	 * A null value is stored as such: the key then counts as defined, and getAttribute gives null.
	 */
	public void addAttribute(Object key, Object value) {
		attributes.put(key, value);
	}

	public void addAttributes(SimpleAttributeSet attributeSet) {
		attributes.putAll(attributeSet.attributes);
	}

	public void removeAttribute(Object key) {
		attributes.remove(key);
	}

	public Object getAttribute(Object key) {
		return attributes.get(key);
	}

	public boolean isDefined(Object key) {
		return attributes.containsKey(key);
	}

	/**
	 * Enumerates a snapshot of the keys, so the set may change while the caller walks it.
	 */
	public Enumeration<Object> getAttributeNames() {
		return Collections.enumeration(new ArrayList<Object>(attributes.keySet()));
	}

	/**
	 * An independent copy: later changes to either set leave the other unchanged. The values
	 * themselves are shared.
	 */
	public SimpleAttributeSet copyAttributes() {
		SimpleAttributeSet copy = new SimpleAttributeSet();
		copy.attributes.putAll(attributes);
		return copy;
	}

	public Object clone() {
		return copyAttributes();
	}
}
