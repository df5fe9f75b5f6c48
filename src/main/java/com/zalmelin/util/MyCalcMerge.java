package com.zalmelin.util;

/**
 * Merges value operator value before MyCalc's own rules. An implementation sets res.known and
 * the result when it handles the operands; otherwise MyCalc's rules apply.
 */
public interface MyCalcMerge {
	public void evaluateMerge(MyCalc calc, MyCalcToken token1, MyCalcToken operator, MyCalcToken token2, MyCalcResult res);
}
