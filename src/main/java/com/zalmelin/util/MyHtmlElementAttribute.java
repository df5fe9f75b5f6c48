/*
 * Name/value pair for one HTML attribute; toString prints name=value.
 */
package com.zalmelin.util;

public class MyHtmlElementAttribute {

		public String attrName = "";
		public String attrValue = "";

		
		public String toString() {
			return attrName+"="+attrValue;
		}
}
