package com.zalmelin.util;

/**
 * Holder for up to five values returned through a parameter.
 */
public class MyReturn {
	public Object ret1;
	public Object ret2;
	public Object ret3;
	public Object ret4;
	public Object ret5;

	public MyReturn() {
	}
}
