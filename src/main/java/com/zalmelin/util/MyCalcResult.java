package com.zalmelin.util;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Result of one function call or merge in MyCalc. known tells that the result was computed. The
 * resultIsXxx flags pick the result type; with none set the result is newNumber.
 */
public class MyCalcResult {
	public boolean known = false;

	public double newNumber = 0;
	public boolean newNumberIsNull = false;
	public String newString = null;
	public boolean newBoolean = false;
	public boolean newBooleanIsNull = false;
	public Date newDate = null;
	public Timestamp newTimestamp = null;
	public MyHashSet newHashSet = null;
	public MyHashMap newHashMap = null;

	public boolean resultIsString = false;
	public boolean resultIsBoolean = false;
	public boolean resultIsDate = false;
	public boolean resultIsTimestamp = false;
	public boolean resultIsHashSet = false;
	public boolean resultIsHashMap = false;
}
