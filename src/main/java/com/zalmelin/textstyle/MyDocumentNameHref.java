/*
 * Package-private holder that pairs a key string with a value string.
 */
package com.zalmelin.textstyle;

class MyDocumentNameHref {
	public String key;
	public String value;
	public MyDocumentNameHref( String key, String value ) {
		this.key = key;
		this.value = value;
	}
}
