/*
 * Installs two lambdas on a MyCalc and evaluates expressions that only they can resolve, checking
 * both a string and a numeric result.
 */
package com.zalmelin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An expression whose function and operator are unknown to MyCalc goes to the hooks, the way
 * MySearching plugs into it: TWICE(1) through MyCalcFunctions, then 'ab' * 2 through
 * MyCalcMerge.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCalcTest {

    @Test
    public void functionAndMergeHooks() throws Throwable {
        MyCalc calc = new MyCalc(null);
        calc.myCalcFunctions = (c, name, parCount, parItem, res) -> {
            // Only TWICE with one argument is handled; setting known tells MyCalc the call was
            // resolved.
            if (name.equals("TWICE") && parCount == 1) {
                res.newNumber = parItem[0].getNumber().doubleValue() * 2;
                res.known = true;
            }
        };
        calc.myCalcMerge = (c, token1, operator, token2, res) -> {
            if (operator.getOperator().equals("*") && token1.isString() && token2.isNumber()) {
                // Repeats the string as many times as the number's integer part, so 'ab' * 2 gives
                // "abab".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < token2.getNumber().intValue(); i++) {
                    sb.append(token1.getString());
                }
                res.newString = sb.toString();
                res.resultIsString = true;
                res.known = true;
            }
        };

        calc.setExpression("'ab' * TWICE(1)");
        // TWICE(1) yields 2 first, and the merge hook then turns 'ab' * 2 into "abab".
        assertEquals("abab", calc.calculate());

        calc.setExpression("TWICE(3) + 1");
        // TWICE(3) gives 6, then plus one gives 7.
        assertEquals(7, calc.calculate());
    }
}
