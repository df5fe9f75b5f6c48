/*
 * Callback that appends extra text about an item into a description being built.
 */
package com.zalmelin.db;

public interface MyDbDescriptionExtender {
	public void descriptionExtender(int itemId, int lang, int langOrder, String itemText, StringBuilder sb);
}
