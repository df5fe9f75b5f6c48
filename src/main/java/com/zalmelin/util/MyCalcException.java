package com.zalmelin.util;

/**
 * Syntax or evaluation error of a MyCalc expression; the message is meant for the user.
 */
public class MyCalcException extends Exception {
	private static final long serialVersionUID = 1L;

	public MyCalcException(String message) {
		super(message);
	}
}
