/*
 * Holds one recorded word of an item: its space-group number, word number, text, accent-free text
 * and the Strong numbers attached to it. toString prints the text, the group number and strongV.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyVector;

public class MyDbVerseWordStrongInfo {
	public int wordNumberWithSpace = 0;
	public MyVector strongV = new MyVector(2);
	public int wordNumber = -1;
	public String wordStr = null;
	public String wordEkezetNelkulStr = null;

	public MyDbVerseWordStrongInfo() {
	}

	public String toString() {
		return "(" + wordStr + ":" + wordNumberWithSpace + "-" + strongV + ")";
	}

}
