/*
 * Holds one public string constant, PROPERTY_ID, for other code to read.
 */
package com.zalmelin.prgutil;

public class MyGoogleTracker {

	public static final String PROPERTY_ID = "UA-0000000-00";
	
}
