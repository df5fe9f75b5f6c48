/*
 * Static helpers over arrays and MyVector lists: membership tests, joining to text or String
 * arrays, concatenation, case-insensitive lookup and a parallel sort. The sort methods zip two to
 * four vectors into one vector of rows and sort the rows on column 0 with
 * MyUtil.sortVectorTwoDimension. They then clear the inputs and refill them from the rows, so
 * every vector follows the order of the first. No state is kept between calls.
 */
package com.zalmelin.util;

import java.util.Collections;

public class MyUtilArray extends MyUtilBase64 {
	/**
	 * Stops at the first element that MyUtilBase.compare reports as 0 against value; an empty
	 * array gives false.
	 */
	public static boolean arrayContains(Object arr[], Object value) {
		for (int i = 0; i < arr.length; i++) {
			if (MyUtilBase.compare(arr[i], value) == 0)
				return true;
		}
		return false;
	}

	public static boolean arrayContains(int arr[], int value) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == value)
				return true;
		}
		return false;
	}

	public static void shuffle(MyVector vector) {
		Collections.shuffle(vector);
	}

	public static String[] stringToStringArray(String s) {
		return new String[] { s };
	}

	/**
	 * Each element is cast to String, so a non-String element throws ClassCastException.
	 */
	public static String[] vectorToStringArray(MyVector _list) {
		String[] sary = new String[_list.size()];
		for (int i = 0; i < _list.size(); i++) {
			sary[i] = (String) _list.get(i);
		}
		return sary;
	}

	/**
	 * Joins with ", " and adds no trailing separator, e.g. a, b, c gives "a, b, c"; a null or
	 * empty list gives "", and a null element is appended as the text null.
	 */
	public static String vectorToString(MyVector _list) {
		if (_list == null)
			return "";
		String result = "";
		for (int i = 0; i < _list.size(); i++) {
			if (i > 0) {
				result += ", ";
			}
			result += (String) _list.get(i);
		}
		return result;
	}

	public static void sort2VectorsOneDimension(MyVector MyVector1,
			MyVector MyVector2) {
		MyVector MyVector1_2 = MyUtil.convert2vectorsTo2dimVector(MyVector1, MyVector2);
		MyUtil.sortVectorTwoDimension(MyVector1_2, 0);
		// Writing back into the caller's vectors loses nothing even though they are cleared first,
		// because each row holds its own references to the elements.
		MyUtil.convert2dimVectorTo2vectors(MyVector1_2, MyVector1, MyVector2);
	}

	public static void sort3VectorsOneDimension(MyVector MyVector1,
			MyVector MyVector2, MyVector MyVector3) {
		MyVector MyVector2_2 = MyUtil.convert3vectorsTo2dimVector(MyVector1, MyVector2,
				MyVector3);
		MyUtil.sortVectorTwoDimension(MyVector2_2, 0);
		MyUtil.convert2dimVectorTo3vectors(MyVector2_2, MyVector1, MyVector2, MyVector3);
	}

	public static void sort4VectorsOneDimension(MyVector MyVector1,
			MyVector MyVector2, MyVector MyVector3, MyVector MyVector4) {
		MyVector MyVector2_2 = MyUtil.convert4vectorsTo2dimVector(MyVector1,
				MyVector2, MyVector3, MyVector4);
		MyUtil.sortVectorTwoDimension(MyVector2_2, 0);
		MyUtil.convert2dimVectorTo4vectors(MyVector2_2, MyVector1, MyVector2,
				MyVector3, MyVector4);
	}

	/* two dimension */
	public static MyVector convert2vectorsTo2dimVector(MyVector MyVector1,
			MyVector MyVector2) {
		// Row count comes from the first vector; the others need at least that many elements, and
		// any extra ones are left out.
		MyVector result = new MyVector(MyVector1.size());
		for (int i = 0; i < MyVector1.size(); i++) {
			MyVector tempVector = new MyVector(2);
			tempVector.add(MyVector1.get(i));
			tempVector.add(MyVector2.get(i));
			result.add(tempVector);
		}
		return result;
	}

	public static MyVector convert3vectorsTo2dimVector(MyVector MyVector1,
			MyVector MyVector2, MyVector MyVector3) {
		MyVector result = new MyVector(MyVector1.size());
		for (int i = 0; i < MyVector1.size(); i++) {
			MyVector tempVector = new MyVector(3);
			tempVector.add(MyVector1.get(i));
			tempVector.add(MyVector2.get(i));
			tempVector.add(MyVector3.get(i));
			result.add(tempVector);
		}
		return result;
	}

	public static MyVector convert4vectorsTo2dimVector(MyVector MyVector1,
			MyVector MyVector2, MyVector MyVector3, MyVector MyVector4) {
		MyVector result = new MyVector(MyVector1.size());
		for (int i = 0; i < MyVector1.size(); i++) {
			MyVector tempVector = new MyVector(4);
			tempVector.add(MyVector1.get(i));
			tempVector.add(MyVector2.get(i));
			tempVector.add(MyVector3.get(i));
			tempVector.add(MyVector4.get(i));
			result.add(tempVector);
		}
		return result;
	}

	public static void convert2dimVectorTo2vectors(MyVector MyVector2,
			MyVector MyVector1, MyVector MyVector2_2) {
		// The first argument holds the rows; the outputs are emptied first, so their old contents
		// are replaced, and every row needs at least two entries.
		MyVector1.clear();
		MyVector2_2.clear();
		for (int i = 0; i < MyVector2.size(); i++) {
			MyVector tempVector = (MyVector) MyVector2.get(i);
			MyVector1.add(tempVector.get(0));
			MyVector2_2.add(tempVector.get(1));
		}
	}

	public static void convert2dimVectorTo3vectors(MyVector MyVector2,
			MyVector MyVector1, MyVector MyVector2_2, MyVector MyVector3) {
		MyVector1.clear();
		MyVector2_2.clear();
		MyVector3.clear();
		for (int i = 0; i < MyVector2.size(); i++) {
			MyVector tempVector = (MyVector) MyVector2.get(i);
			MyVector1.add(tempVector.get(0));
			MyVector2_2.add(tempVector.get(1));
			MyVector3.add(tempVector.get(2));
		}
	}

	public static void convert2dimVectorTo4vectors(MyVector MyVector2,
			MyVector MyVector1, MyVector MyVector2_2, MyVector MyVector3,
			MyVector MyVector4) {
		MyVector1.clear();
		MyVector2_2.clear();
		MyVector3.clear();
		MyVector4.clear();
		for (int i = 0; i < MyVector2.size(); i++) {
			MyVector tempVector = (MyVector) MyVector2.get(i);
			MyVector1.add(tempVector.get(0));
			MyVector2_2.add(tempVector.get(1));
			MyVector3.add(tempVector.get(2));
			MyVector4.add(tempVector.get(3));
		}
	}

	/**
	 * Returns the first matching index; a null value returns -1 at once, and null elements never
	 * match because equalsIgnoreCase(null) is false.
	 */
	public static int vectorIndexOfIgnoreCase(MyVector _list, String value) {
		if (value == null)
			return -1;
		for (int i = 0; i < _list.size(); i++) {
			if (value.equalsIgnoreCase((String) _list.get(i)))
				return i;
		}
		return -1;
	}

	/**
	 * Copies a1 then a2, e.g. {"a"} and {"b", "c"} give {"a", "b", "c"}.
	 */
	public static String[] mergeArrays(String[] a1, String[] a2) {
		String[] newArray = new String[a1.length + a2.length];
		System.arraycopy(a1, 0, newArray, 0, a1.length);
		System.arraycopy(a2, 0, newArray, a1.length, a2.length);
		return newArray;
	}
}
