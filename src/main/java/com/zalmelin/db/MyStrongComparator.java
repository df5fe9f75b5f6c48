/*
 * Orders Strong's number strings such as H123, G45 or G25a. A Hebrew number sorts before a Greek
 * one, then the numeric part decides, and a trailing letter breaks ties.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyUtil;

import java.util.Comparator;

public class MyStrongComparator implements Comparator 
{

	public int compare(Object o1, Object o2) 
	{
		String s1 = (String) o1;
		String s2 = (String) o2;
		char beginChar1 = 0;
		char beginChar2 = 0;
		
		if (s1.length() > 0)
			beginChar1 = s1.charAt(0);
		else
			beginChar1 = ' ';
		if (s2.length() > 0)
			beginChar2 = s2.charAt(0);
		else
			beginChar2 = ' ';
		if ( (beginChar1 == 'g') || (beginChar1 == 'G') )
		{
			if ( (beginChar2 == 'g') || (beginChar2 == 'G') )
			{}
			else if ( (beginChar2 == 'h') || (beginChar2 == 'H') )
				return 1;
		}
		else if ( (beginChar1 == 'h') || (beginChar1 == 'H') )
		{
			if ( (beginChar2 == 'g') || (beginChar2 == 'G') )
				return -1;
		}
		// Prefix letters are removed only after the language check has run, so the rest can be
		// read as a number.
		if ( (beginChar1 == 'g') ||
				(beginChar1 == 'G') ||
				(beginChar1 == 'h') ||
				(beginChar1 == 'H') )
			s1 = s1.substring(1);
		if ( (beginChar2 == 'g') ||
				(beginChar2 == 'G') ||
				(beginChar2 == 'h') ||
				(beginChar2 == 'H') )
			s2 = s2.substring(1);

		char endChar1 = ' ';
		char endChar2 = ' ';
		// A last non-digit character is split off as a suffix only when at least two characters
		// remain. A digit at the end counts as no suffix and is kept as a space.
		if (s1.length() >= 2)
			endChar1 = s1.charAt(s1.length()-1);
		if (s2.length() >= 2)
			endChar2 = s2.charAt(s2.length()-1);
		if ("0123456789".indexOf(endChar1) != -1)
			endChar1 = ' '; 
		else if (endChar1 != ' ')
			s1 = s1.substring(0,s1.length()-1);
		if ("0123456789".indexOf(endChar2) != -1)
			endChar2 = ' '; 
		else if (endChar2 != ' ')
			s2 = s2.substring(0,s2.length()-1);
		int numericValue1 = MyUtil.stringToInt(s1);
		int numericValue2 = MyUtil.stringToInt(s2);
		if (numericValue1 < numericValue2)
			return -1;
		else if (numericValue1 > numericValue2)
			return 1;
		else
		{
			// Suffixes compare case-insensitively, and the space that stands for no suffix is
			// lower than any letter, so G25 sorts before G25a.
			endChar1 = Character.toLowerCase(endChar1);
			endChar2 = Character.toLowerCase(endChar2);
			if (endChar1 < endChar2)
				return -1;
			else if (endChar1 > endChar2)
				return 1;
			else 
				return 0;
		}
	}
	
	public boolean equals(Object object) 
	{
		return this == object;
	}
}
