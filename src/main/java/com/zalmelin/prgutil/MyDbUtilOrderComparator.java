/*
 * Orders MyDb objects by module code text, placing null elements after non-null ones.
 */
package com.zalmelin.prgutil;

import com.zalmelin.db.MyDb;

import java.util.Comparator;

public class MyDbUtilOrderComparator implements Comparator {

	@Override
	public int compare(Object c1, Object c2){
		
		if ( c1==null && c2==null ){
			return 0;
		}
		if ( c1==null ){
			return +1;
		}
		if ( c2==null ){
			return -1;
		}

		// A null or failing getModuleCode counts as "", so such entries sort first, e.g. "" before
		// "ABC"; pairs that are not both MyDb compare equal.
		if ( c1 instanceof MyDb && c2 instanceof MyDb ){
			MyDb o1 = (MyDb)c1;
			String str1 = "";
			try{
				str1 = o1.getModuleCode();
			}catch(Throwable t){
				t.printStackTrace();
			}
			if (str1==null){
				str1=""; 
			}
			MyDb o2 = (MyDb)c2;
			String s2 = "";
			try{
				s2 = o2.getModuleCode();
			}catch(Throwable t){
				t.printStackTrace();
			}
			if ( s2 != null ){				
				return str1.compareTo(s2);
			}
			return str1.compareTo("");
		}

		return 0;
		
	}
	
	/**
	 * Every instance is equal and shares one hash code, as the comparator keeps no state.
	 */
	public boolean equals(Object o){
		return o != null && o.getClass() == getClass();
	}

	public int hashCode(){
		return getClass().hashCode();
	}
	
}
