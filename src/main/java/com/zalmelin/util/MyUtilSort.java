/*
 * Sorting and searching helpers for a MyVector of values, a MyVector of row vectors, a MyDataStore
 * and a MyDataStoreFile. Binary searches expect data already sorted in the order the same
 * comparison defines, while the linear finds accept any order. The quicksorts first run a cheap
 * sortedness check and then partition recursively. While swapping they carry along an optional
 * tracked position, so a caller can learn where one entry ended up. Case-insensitive comparison
 * upper-cases String values before comparing.
 */
package com.zalmelin.util;

import java.util.Comparator;

public class MyUtilSort extends MyUtilString {

/**
 * One-argument form searches case-sensitively with no comparator.
 */
public static int binaryFind(MyVector v, Object key)
{
  return binaryFind(v, key, true);
}

public static int binaryFind(MyVector v, Object key, boolean caseSensitive)
{
  return binaryFind(v, key, caseSensitive, null);
}

/**
 * Precondition: v is sorted by the same comparison used here. The result is the position of some
 * equal element, not necessarily the first of a run of equal ones, or -1 when none matches.
 */
public static int binaryFind(MyVector v, Object key, boolean caseSensitive, Comparator comparator) // caseSensitive default = true
{
  // An empty vector would give high = -1, so it is answered before the loop.
  if(v.size() == 0)
    return -1;

  // The key is upper-cased once here, and each probed element is upper-cased the same way inside
  // the loop, so both sides compare in one case.
  if(!caseSensitive)
    if(key instanceof String)
      key = ((String) key).toUpperCase();

	// low and high bound the inclusive window still able to hold the key; each probe removes the
	// midpoint and one half.
	int low = 0, high = v.size() - 1;

  while(true) {
    // Example with size 7: probes start at (0 + 6) / 2 = 3; if the key is larger, low becomes 4
    // and the next probe is 5.
    int current = (low + high) / 2;
    Object o = v.elementAt(current);

    if(!caseSensitive)
      if(key instanceof String)
        o = ((String) o).toUpperCase();

    int i = 0;
  
    // A supplied comparator takes precedence; the caseSensitive flag then only controls the
    // upper-casing above.
    if(comparator != null)
      i = comparator.compare(key, o);
    else
      i = MyUtil.compare(key, o, caseSensitive);

    if(i == 0)
			return current;
    else if(i < 0)
      high = current - 1;
    else
      low = current + 1;
 
	  // Once the window is empty the key cannot be present, which ends the search with -1.
	  if(low > high)
			break;
	}

	return -1;
}

public static int binaryFindDS(MyDataStore ds, String columnName, Object key)
{
  // The column name is resolved to a column number through the data store before searching.
  return binaryFindDS(ds, ds.getColumnNumber(columnName), key);
}

public static int binaryFindDS(MyDataStore ds, int column, Object key)
{
  // Single column and key are wrapped in one-element vectors because the general search works on
  // parallel lists of Integer columns and key values.
  MyVector columns = new MyVector(1);
    columns.add(new Integer(column));
  MyVector keys = new MyVector(1);
    keys.add(key);

  // Defaults: case-sensitive, -1 when not found, natural comparison, whole row range.
  return binaryFindDS(ds, columns, keys, true, false, null, -1, -1);
}

public static int binaryFindDS(MyDataStore ds, int column, Object key,
  boolean caseSensitive, boolean returnNearest, Comparator comparator, int startRow, int endRow)
{
  MyVector columns = new MyVector(1);
    columns.add(new Integer(column));
  MyVector keys = new MyVector(1);
    keys.add(key);

  return binaryFindDS(ds, columns, keys, caseSensitive, returnNearest, comparator, startRow, endRow);
}

/**
 * @param columns - vector of columns of Integer
 * @param keys - vector of values for above columns to search for
 * @param caseSensitive - case sensitivity for String keys
 * @param returnNearest - function on exit when the search key is not found:
 *                        if true, the function returns the row number in first found value of the columns in the vector,
 *                                 that is greater than the search key
 *                        if false, the function returns -1
 * @return the index (row number) of the first entry of the data store, which equal the given key,
 *         or -1 according to the returnNearest parameter
 * 
 * Find exact key in sorted data store by binary search.
 * The data store must be sorted by the searched columns in given order!
 * If the key is found and the data store contains multiple equal entries,
 * the lowest index is returned.
 */
public static int binaryFindDS(MyDataStore ds, MyVector columns, MyVector keys, boolean caseSensitive, 
  boolean returnNearest, Comparator comparator, int startRow, int endRow)
{
  // An empty store returns -1 even when returnNearest is set.
  if(ds.getRowCount() == 0)
    return -1;

  int nrOfKeys = keys.size();

  // When case-insensitive, String keys are replaced in the caller's keys vector itself, so that
  // vector holds upper-cased values after the call.
  if(!caseSensitive)
  {
    for(int i = 0; i < nrOfKeys; i++)
    {
      Object o = keys.get(i);
      if(o instanceof String)
        keys.setElementAt(((String) o).toUpperCase(), i);
    }
  }

  // startRow and endRow of -1 mean the first and last row; any other value narrows the search to
  // that inclusive range.
  int low = 0, high = ds.getRowCount() - 1;

  if(startRow != -1) low = startRow;
  if(endRow != -1) high = endRow;

  // A range bound outside the store yields -1 rather than an exception.
  if(low < 0 || high < 0 || low >= ds.getRowCount() || high >= ds.getRowCount())
    return -1;

  // A MyBinaryFindDataStoreComparator is given the store and row so it can read the row itself;
  // other comparators only see the first key and first column value.
  MyBinaryFindDataStoreComparator c = null;
  if(comparator != null && comparator instanceof MyBinaryFindDataStoreComparator)
    c = (MyBinaryFindDataStoreComparator) comparator;

  // currentValues is filled with placeholders so setElementAt can later write each position by
  // index.
  MyVector currentValues = new MyVector(nrOfKeys);
  for(int i = 0; i < nrOfKeys; i++) currentValues.add(null);

  while(true) {
    // current is the probed row; the loop below copies its values for each searched column,
    // upper-cased when the key is a String and case is ignored.
    int current = (low + high) / 2;

    for(int i = 0; i < nrOfKeys; i++)
    {
      int column = ((Integer) columns.get(i)).intValue();

      Object key = keys.get(i);
      Object o = ds.getValueAt(current, column);

      if(!caseSensitive)
        if(key instanceof String)
          o = ((String) o).toUpperCase();

      currentValues.setElementAt(o, i);
    }

    int k = 0;

    // Without a comparator, columns are compared in the listed order and the first non-zero result
    // decides, like comparing words letter by letter.
    if(comparator == null)
    {
      for(int i = 0; i < nrOfKeys; i++)
      {
        k = MyUtil.compare(keys.get(i), currentValues.get(i));
        if(k != 0)
          break;
      }
    }
    else
    {
      // With a comparator, only keys.get(0) is compared, either against the whole row or against
      // the first column value.
      if(c != null)
        k = c.compareDS(keys.get(0), ds, current);
      else
        k = comparator.compare(keys.get(0), currentValues.get(0));
    }

    // A match may sit inside a run of equal rows, so the code walks backwards to the lowest
    // matching row.
    if(k == 0)
    {
      int result = current;

      // Rows below low were already excluded because they compared smaller than the key, so the
      // backward walk need not pass low.
      while(current >= low)
      {
        for(int i = 0; i < nrOfKeys; i++)
        {
          int column = ((Integer) columns.get(i)).intValue();

          Object key = keys.get(i);
          Object o = ds.getValueAt(current, column);

          if(!caseSensitive)
            if(key instanceof String)
              o = ((String) o).toUpperCase();

          currentValues.setElementAt(o, i);
        }

        k = 0;

        if(comparator == null)
        {
          for(int i = 0; i < nrOfKeys; i++)
          {
            k = MyUtil.compare(keys.get(i), currentValues.get(i));
            if(k != 0)
              break;
          }
        }
        else
        {
          if(c != null)
            k = c.compareDS(keys.get(0), ds, current);
          else
            k = comparator.compare(keys.get(0), currentValues.get(0));
        }

        if(k != 0)
          break;

        result = current; // reset the last result index
        current--;
      }

      // Example: rows A, B, B, B, C searching B first probes row 2, then walks back through row 1
      // to row 0, where A differs, and returns 1.
      return result;
    }

    // A negative result means the key sorts before the probed row, so the upper half is dropped.
    if(k < 0)
      high = current - 1;
    else
      low = current + 1;

    if(low > high)
      break;
  }

  // low is where the key would be inserted to keep the order; it equals getRowCount() when the key
  // is larger than every row, and endRow + 1 when the search ran to that bound.
  if(returnNearest)
    return low; // may be after high

  return -1;
}

/**
 * Linear scan of one column over the same optional row range, which needs no sorted order; the
 * first matching row wins.
 */
public static int find(MyDataStore ds, int column, Object key, boolean caseSensitive, boolean startsWith, Comparator comparator, int startRow, int endRow)
{
  if(ds.getRowCount() == 0)
    return -1;

  if(!caseSensitive)
    if(key instanceof String)
      key = ((String) key).toUpperCase();

  int low = 0, high = ds.getRowCount() - 1;

  if(startRow != -1) low = startRow;
  if(endRow != -1) high = endRow;

  if(low < 0 || high < 0 || low >= ds.getRowCount() || high >= ds.getRowCount())
    return -1;

  int current;
  // Rows are visited from low to high, so the smallest matching row in the range is returned.
  for(current = low; current <= high; current++)
  {
    Object o = ds.getValueAt(current, column);

    if(!caseSensitive)
      if(key instanceof String)
        o = ((String) o).toUpperCase();

    int i;

    if(comparator != null)
      i = comparator.compare(key, o);
    else
      i = MyUtil.compare(key, o);

    if(i == 0)
      return current;

    // With startsWith and a String key, a row whose value begins with the key also matches. When
    // case is ignored both sides are already upper-cased, so the prefix test is case-insensitive
    // too.
    if(startsWith)
    {
      if(key instanceof String)
      {
        if(((String) o).startsWith((String) key))
          return current;
      }
    }
  }

  return -1;
}

public static int find(MyVector v, Object key)
{
  return find(v, key, true);
}

public static int find(MyVector v, Object key, boolean caseSensitive)
{
  return find(v, key, caseSensitive, null);
}

/**
 * Linear counterpart of binaryFind: the vector may be in any order, and the first equal element's
 * position is returned.
 */
public static int find(MyVector v, Object key, boolean caseSensitive, Comparator comparator) // caseSensitive default = true
{
  if(v.size() == 0)
    return -1;

  if(!caseSensitive)
    if(key instanceof String)
      key = ((String) key).toUpperCase();

	int low = 0, high = v.size() - 1;

  // Elements are upper-cased here for case-insensitive matching, and then compared with the
  // two-argument MyUtil.compare.
  for(int current = low; current <= high; current++)
  {
    Object o = v.elementAt(current);

    if(!caseSensitive)
      if(key instanceof String)
        o = ((String) o).toUpperCase();
    
    int i;

    if(comparator != null)
      i = comparator.compare(key, o);
    else
      i = MyUtil.compare(key, o);

    if(i == 0)
			return current;
	}

	return -1;
}

public static void swapVector(MyVector v, int n1, int n2)
{
  swapVector(v, n1, n2, -1);
}

// returns the swapped version of given index 'index' if given 'index' equals n1 or n2, or 'index'

public static int swapVector(MyVector v, int n1, int n2, int index)
{
  // Swaps two elements in place and reports where the tracked position moved. Example: n1 = 2, n2
  // = 5, index = 5 returns 2, and index = 3 returns 3 unchanged.
  Object o1 = v.elementAt(n1);
	Object o2 = v.elementAt(n2);
	v.setElementAt(o1, n2);
	v.setElementAt(o2, n1);

	// -1 means no position is tracked, and it is returned unchanged.
	if(index != -1)
	{
	  if(index == n1)
	    index = n2;
	  else if(index == n2)
	    index = n1;
	}

	return index;
}

/**
 * Checks each neighbouring pair; equal neighbours are allowed, and an empty or one-element vector
 * counts as sorted.
 */
public static boolean isSortedVectorOneDimension(MyVector v, boolean caseSensitive, Comparator comparator)
{
  Object object1, object2;

  int n = v.size();
  for(int i = 1; i < n; i++)
	{
	  object1 = v.elementAt(i - 1);
	  object2 = v.elementAt(i);

		int c;

		if(comparator != null)
			c = comparator.compare(object1, object2);
		else
      c = MyUtil.compare(object1, object2, caseSensitive);

    if(c > 0)
      return false;
  }

  return true;
}

/**
 * This overload sorts case-insensitively, unlike binaryFind's one-argument form, which is
 * case-sensitive.
 */
public static int sortVectorOneDimension(MyVector v)
{
  return sortVectorOneDimension(v, -1, false);
}

public static int sortVectorOneDimension(MyVector v, boolean caseSensitive)
{
  return sortVectorOneDimension(v, -1, caseSensitive);
}

public static int sortVectorOneDimension(MyVector v, int index, boolean caseSensitive)
{
  return sortVectorOneDimension(v, index, caseSensitive, null);
}

/**
 * Returns the new position of the entry that was at index, or index itself when nothing moves.
 */
public static int sortVectorOneDimension(MyVector v, int index, boolean caseSensitive, Comparator comparator)
{
  // The linear sortedness check skips the quicksort entirely when the vector is already in order.
  if(isSortedVectorOneDimension(v, caseSensitive, comparator))
    return index;

	return quickSortVectorOneDimension(v, 0, v.size() - 1, index, caseSensitive, comparator);
}

// returns the index for current index of the entry, other than 'index',
// or the new index of the changed 'index' (entry)

public static int quickSortVectorOneDimension(MyVector v, int low, int high, int index, boolean caseSensitive, Comparator comparator)
{
  // Ranges of zero or one element need no work and end the recursion.
  if(low >= high)
    return index;

  // The middle element is taken as the offset from low, e.g. low = 4, high = 9 gives 4 + 2 = 6.
  // Holding the pivot value rather than its position keeps it valid while swaps move elements.
  Object pivot = v.elementAt((high - low) / 2 + low);

  // prec scans up past elements smaller than the pivot, and next scans down past larger ones;
  // elements equal to the pivot stop both scans.
  int prec = low, next = high;
  while(prec <= next)
  {
    while(compareVectorOneDimension(v, prec, pivot, caseSensitive, comparator) < 0) prec++;
    while(compareVectorOneDimension(v, next, pivot, caseSensitive, comparator) > 0) next--;

    // Crossed pointers mean every element left of prec is not greater and every element right of
    // next is not smaller than the pivot.
    if(prec > next) break;

    // Each swap goes through swapVector so the tracked position follows its entry.
    index = swapVector(v, prec, next, index);

    // Both pointers step past the swapped pair, which guarantees progress even when both elements
    // equal the pivot.
    prec++;
    next--;
  }

  // After partitioning, low..next and prec..high are sorted separately; either part is skipped
  // when it holds at most one element.
  if(low < next)
  {
    index = quickSortVectorOneDimension(v, low, next, index, caseSensitive, comparator);
  }

	if(high > prec)
	{
    index = quickSortVectorOneDimension(v, prec, high, index, caseSensitive, comparator);
  }

	return index;
}

/**
 * Compares two elements by position, using the comparator when given and otherwise the case flag.
 */
public static int compareVectorOneDimension(MyVector v, int p1, int p2, boolean caseSensitive, Comparator comparator)
{
  if(comparator != null)
    return comparator.compare(v.elementAt(p1), v.elementAt(p2));
  return MyUtil.compare(v.elementAt(p1), v.elementAt(p2), caseSensitive);
}

public static int compareVectorOneDimension(MyVector v, int p1, Object p2, boolean caseSensitive, Comparator comparator)
{
  if(comparator != null)
    return comparator.compare(v.elementAt(p1), p2);
  return MyUtil.compare(v.elementAt(p1), p2, caseSensitive);
}

/**
 * Exchange sort: for each i, every later element smaller than the one at i is swapped in, so
 * position i holds the smallest remaining element before i advances. It takes about n * n / 2
 * comparisons.
 */
public static int slowSortVectorOneDimension(MyVector v, int index, boolean caseSensitive, Comparator comparator)
{
	int n = v.size();
	for(int i = 0; i < n;) {
		for(int j = i + 1; j < n; j++) {
      Object o1 = v.elementAt(i);
      Object o2 = v.elementAt(j);

			boolean swap = false;

			if(comparator == null) {
        if(MyUtil.compare(o1, o2, caseSensitive) > 0)
					swap = true;
      } else {
        if(comparator.compare(o1, o2) > 0)
					swap = true;
      }

      if(swap)
        index = swapVector(v, i, j, index);
		}
		i++; // increase i not before i is sorted
	}

	return index;
}

/**
 * Rows are MyVector values; without a comparator, only the listed column numbers are compared.
 */
public static boolean isSortedVectorTwoDimension(MyVector v, MyVector columns, boolean caseSensitive, Comparator comparator)
{
  MyVector v1, v2;

  int n = v.size();
  for(int i = 1; i < n; i++)
	{
	  v1 = (MyVector) v.elementAt(i - 1);
	  v2 = (MyVector) v.elementAt(i);

	  // A pair counts as out of order as soon as any listed column of the earlier row compares
	  // greater.
	  boolean werror = false;

    if(comparator == null)
    {
  		for(int j = 0; j < columns.size(); j++)
  		{
  			int k = ((Integer) columns.elementAt(j)).intValue();
  			int c = MyUtil.compare(v1.elementAt(k), v2.elementAt(k), caseSensitive);
  			if(c > 0)
  			{
  			  werror = true;
  			  break;
  			}
  			else
  			{
  			  werror = false;
  			}
  		}
    }
    else
    {
      werror = comparator.compare(v1, v2) > 0;
    }

    if(werror)
      return false;
  }

  return true;
}

/**
 * The argument is passed on as the sort column, and no position is tracked.
 */
public static int sortVectorTwoDimension(MyVector v, int index)
{
  return sortVectorTwoDimension(v, index, -1);
}

public static int sortVectorTwoDimension(MyVector v, MyVector columns)
{
  return sortVectorTwoDimension(v, columns, -1, false, null, null);
}

public static int sortVectorTwoDimension(MyVector v, int column, int index)
{
  MyVector columns = new MyVector();
  // The column number is autoboxed to Integer, which the comparison helpers cast each columns
  // element to.
  columns.addElement(column);

  return sortVectorTwoDimension(v, columns, index, false, null, null);
}

public static int sortVectorTwoDimension(MyVector v, MyVector columns, int index)
{
  return sortVectorTwoDimension(v, columns, index, false, null, null);
}

/**
 * Defaults in the shorter overloads are case-insensitive, with no comparator and no stop check.
 */
public static int sortVectorTwoDimension(MyVector v, MyVector columns, int index, boolean caseSensitive, Comparator comparator, MyStopInterface stop)
{
  if(isSortedVectorTwoDimension(v, columns, caseSensitive, comparator))
    return index;

  index = quickSortVectorTwoDimension(v, 0, v.size() - 1, columns, index, caseSensitive, comparator, stop);

  return index;
}

/**
 * Same partitioning as the one-dimension quicksort, applied to row vectors ordered by their listed
 * columns or by the comparator.
 */
public static int quickSortVectorTwoDimension(MyVector v, int low, int high, MyVector columns, int index, boolean caseSensitive, Comparator comparator, MyStopInterface stop)
{
  // The stop check runs at the start of every recursive call. After a stop, all remaining calls
  // return at once, leaving the vector only partly sorted but with a valid tracked position.
  if(stop != null)
  {
    if(stop.isStoppedProcess())
    {
      return index;
    }
  }

  if(low >= high)
    return index;

  MyVector pivot = (MyVector) v.elementAt((high - low) / 2 + low);

  int prec = low, next = high;
  while(prec <= next)
  {
    while(compareVectorTwoDimension(v, prec, pivot, columns, caseSensitive, comparator) < 0) prec++;
    while(compareVectorTwoDimension(v, next, pivot, columns, caseSensitive, comparator) > 0) next--;

    if(prec > next) break;

    index = swapVector(v, prec, next, index);

    prec++;
    next--;
  }

  if(low < next)
  {
    index = quickSortVectorTwoDimension(v, low, next, columns, index, caseSensitive, comparator, stop);
  }

	if(high > prec)
	{
    index = quickSortVectorTwoDimension(v, prec, high, columns, index, caseSensitive, comparator, stop);
  }

	return index;
}

/**
 * With a comparator, whole row vectors are compared and columns is ignored.
 */
public static int compareVectorTwoDimension(MyVector v, int p1, int p2, MyVector columns, boolean caseSensitive, Comparator comparator)
{
  MyVector v1 = (MyVector) v.elementAt(p1);
  MyVector v2 = (MyVector) v.elementAt(p2);

  if(comparator != null)
    return comparator.compare(v1, v2);

  int c = 0;
	// Columns are compared in list order, and the first non-zero result decides.
	for(int j = 0; j < columns.size(); j++)
	{
		int k = ((Integer) columns.elementAt(j)).intValue();
		c = MyUtil.compare(v1.elementAt(k), v2.elementAt(k), caseSensitive);
	  if(c != 0)
	    break;
	}

	return c;
}

public static int compareVectorTwoDimension(MyVector v, int p1, MyVector p2, MyVector columns, boolean caseSensitive, Comparator comparator)
{
  MyVector v1 = (MyVector) v.elementAt(p1);

  if(comparator != null)
    return comparator.compare(v1, p2);

  int c = 0;
	for(int j = 0; j < columns.size(); j++)
	{
		int k = ((Integer) columns.elementAt(j)).intValue();
		c = MyUtil.compare(v1.elementAt(k), p2.elementAt(k), caseSensitive);
	  if(c != 0)
	    break;
	}

	return c;
}

public static int slowSortVectorTwoDimension(MyVector v, MyVector columns, int index)
{
	int n = v.size();
	for(int i = 0; i < n;) {
		for(int j = i + 1; j < n; j++) {
      MyVector o1 = (MyVector) v.elementAt(i);
      MyVector o2 = (MyVector) v.elementAt(j);
			boolean werror = false;
			// Later columns are consulted only when earlier ones tie; a smaller value in an
			// earlier column ends the test without a swap.
			for(int k = 0; k < columns.size(); k++) {
				int n2 = ((Integer) columns.elementAt(k)).intValue();
				int c = MyUtil.compare(o1.elementAt(n2), o2.elementAt(n2));
				if(c > 0) {
					werror = true;
					break;
				} else if(c < 0)
					break;
			}

			if(werror) {
				index = swapVector(v, i, j, index);
      }
		}
		i++; // increase i not before i is sorted
	}

	return index;
}

/**
 * File counterpart of isSortedVectorTwoDimension, reading each row through getRow; like it, a pair
 * fails when any listed column compares greater.
 */
public static boolean isSortedFileTwoDimension(MyDataStoreFile file, MyVector columns, boolean caseSensitive)
{
  MyVector v1, v2;

  int n = file.getRowCount();
  for(int i = 1; i < n; i++)
	{
	  v1 = file.getRow(i - 1);
	  v2 = file.getRow(i);

	  boolean werror = false;

		for(int j = 0; j < columns.size(); j++)
		{
			int k = ((Integer) columns.elementAt(j)).intValue();
			int c = MyUtil.compare(v1.elementAt(k), v2.elementAt(k), caseSensitive);
			if(c > 0)
			{
			  werror = true;
			  break;
			}
			else
			{
			  werror = false;
			}
		}

    if(werror)
      return false;
  }

  return true;
}

/**
 * The argument is passed on as the sort column, and no position is tracked.
 */
public static int sortFileTwoDimension(MyDataStoreFile file, int index)
{
  return sortFileTwoDimension(file, index, -1);
}

public static int sortFileTwoDimension(MyDataStoreFile file, MyVector columns)
{
  return sortFileTwoDimension(file, columns, -1, false, null, null);
}

public static int sortFileTwoDimension(MyDataStoreFile file, int column, int index)
{
  MyVector columns = new MyVector();
  columns.addElement(column);

  return sortFileTwoDimension(file, columns, index, false, null, null);
}

public static int sortFileTwoDimension(MyDataStoreFile file, MyVector columns, int index)
{
  return sortFileTwoDimension(file, columns, index, false, null, null);
}

public static int sortFileTwoDimension(MyDataStoreFile file, MyVector columns, int index, boolean caseSensitive, Comparator comparator, MyStopInterface stop)
{
  // Sortedness is checked by the columns alone, so the check is skipped when a comparator is given to the sort.
  if(comparator == null && isSortedFileTwoDimension(file, columns, caseSensitive))
    return index;

  // The whole file is sorted, rows 0 to getRowCount() - 1.
  index = quickSortFileTwoDimension(file, 0, file.getRowCount() - 1, columns, index, caseSensitive, comparator, stop);

  return index;
}

/**
 * Same quicksort as quickSortVectorTwoDimension, but rows are read with getRow and exchanged
 * through the file's swapRow.
 */
public static int quickSortFileTwoDimension(MyDataStoreFile file, int low, int high, MyVector columns, int index, boolean caseSensitive, Comparator comparator, MyStopInterface stop)
{
  if(stop != null)
  {
    if(stop.isStoppedProcess())
    {
      return index;
    }
  }

  if(low >= high)
    return index;

  MyVector pivot = file.getRow((high - low) / 2 + low);

  int prec = low, next = high;
  while(prec <= next)
  {
    while(compareFileTwoDimension(file, prec, pivot, columns, caseSensitive, comparator) < 0) prec++;
    while(compareFileTwoDimension(file, next, pivot, columns, caseSensitive, comparator) > 0) next--;

    if(prec > next) break;

    // swapFile updates the tracked position exactly as swapVector does.
    index = swapFile(file, prec, next, index);

    prec++;
    next--;
  }

  if(low < next)
  {
    index = quickSortFileTwoDimension(file, low, next, columns, index, caseSensitive, comparator, stop);
  }

	if(high > prec)
	{
    index = quickSortFileTwoDimension(file, prec, high, columns, index, caseSensitive, comparator, stop);
  }

	return index;
}

public static void swapFile(MyDataStoreFile file, int n1, int n2)
{
  swapFile(file, n1, n2, -1);
}

// returns the swapped version of given index 'index' if given 'index' equals n1 or n2, or 'index'

public static int swapFile(MyDataStoreFile file, int n1, int n2, int index)
{
  // The file exchanges the two rows itself; only the tracked position is computed here.
  file.swapRow(n1, n2);

	if(index != -1)
	{
	  if(index == n1)
	    index = n2;
	  else if(index == n2)
	    index = n1;
	}

	return index;
}

/**
 * Compares two file rows by position, using the comparator on whole rows or the listed columns in
 * order.
 */
public static int compareFileTwoDimension(MyDataStoreFile file, int p1, int p2, MyVector columns, boolean caseSensitive, Comparator comparator)
{
  MyVector v1 = file.getRow(p1);
  MyVector v2 = file.getRow(p2);

  if(comparator != null)
    return comparator.compare(v1, v2);

  int c = 0;
	for(int j = 0; j < columns.size(); j++)
	{
		int k = ((Integer) columns.elementAt(j)).intValue();
		c = MyUtil.compare(v1.elementAt(k), v2.elementAt(k), caseSensitive);
	  if(c != 0)
	    break;
	}

	return c;
}

public static int compareFileTwoDimension(MyDataStoreFile file, int p1, MyVector p2, MyVector columns, boolean caseSensitive, Comparator comparator)
{
  MyVector v1 = file.getRow(p1);

  if(comparator != null)
    return comparator.compare(v1, p2);

  int c = 0;
	for(int j = 0; j < columns.size(); j++)
	{
		int k = ((Integer) columns.elementAt(j)).intValue();
		c = MyUtil.compare(v1.elementAt(k), p2.elementAt(k), caseSensitive);
	  if(c != 0)
	    break;
	}

	return c;
}

/**
 * File version of the exchange sort, comparing the listed columns in order with the two-argument
 * MyUtil.compare; each comparison reads both rows through getRow.
 */
public static int slowSortFileTwoDimension(MyDataStoreFile file, MyVector columns, int index)
{
	int n = file.getRowCount();
	for(int i = 0; i < n;) {
		for(int j = i + 1; j < n; j++) {
      MyVector o1 = file.getRow(i);
      MyVector o2 = file.getRow(j);
			boolean werror = false;
			for(int k = 0; k < columns.size(); k++) {
				int n2 = ((Integer) columns.elementAt(k)).intValue();
				int c = MyUtil.compare(o1.elementAt(n2), o2.elementAt(n2));
				if(c > 0) {
					werror = true;
					break;
				} else if(c < 0)
					break;
			}

			if(werror) {
				index = swapFile(file, i, j, index);
      }
		}
		i++; // increase i not before i is sorted
	}

	return index;
}

} // end class MyUtilSort
