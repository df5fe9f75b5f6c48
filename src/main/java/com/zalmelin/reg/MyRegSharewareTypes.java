/*
 * Wraps a list of shareware type strings for printing; a null list prints as null.
 */
package com.zalmelin.reg;

import com.zalmelin.util.MyVector;

/**
 * Types of shareware.
 */
public class MyRegSharewareTypes {
   public MyVector<String> sharewareTypeV;

   @Override
   public String toString() {
	   return "" + this.sharewareTypeV;
   }

}
