package com.zalmelin.util;

/**
 * Evaluates the functions MyCalc does not know. An implementation sets res.known and the result
 * when it knows the function, and leaves res alone otherwise.
 */
public interface MyCalcFunctions {
	public void evaluateFunction(MyCalc calc, String name, int parCount, MyCalcToken[] parItem, MyCalcResult res) throws Throwable;
}
