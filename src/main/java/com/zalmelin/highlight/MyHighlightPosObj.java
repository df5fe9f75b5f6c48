/*
 * Pairs a selection position with a word position, each -1 until set.
 */
package com.zalmelin.highlight;

public class MyHighlightPosObj {
	public int selectionPos = -1;
	public int wordPos = -1;
	
}
