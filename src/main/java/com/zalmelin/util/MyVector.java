package com.zalmelin.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EmptyStackException;
import java.util.Iterator;

/**
 * Adds a few methods w/ legacy naming to ArrayList.
 */
@SuppressWarnings("unchecked")
public class MyVector<E> extends ArrayList<E> {
    private static final long serialVersionUID = -6888427738077108841L;

    /**
     * @param i initial cap.
     * @param k ignored
     */
    public MyVector(int i, int k) {
        super(i);
    }

    /**
     * @param n initial cap.
     */
    public MyVector(int n) {
        this(n, 0);
    }

    /**
     * constructor.
     */
    public MyVector() {
        this(10);
    }

    /**
     * Constructor.
     * 
     * @param anArrayOfInts array.
     */
    public MyVector(int[] anArrayOfInts) {
        this(anArrayOfInts.length);

        for (int i = 0; i < anArrayOfInts.length; i++) {
            // Each int is boxed, so toIntArray() can unbox it again.
            add((E) Integer.valueOf(anArrayOfInts[i]));
        }
    }

    /**
     * constructor.
     * 
     * @param anArray array.
     */
    public MyVector(Object[] anArray) {
        this(anArray.length);

        for (int i = 0; i < anArray.length; i++) {
            add((E) anArray[i]);
        }
    }

    /**
     * Gets the element. Compares using equals().
     * 
     * @param anElement elem.
     * @return null if not found.
     */
    public Object getElementAtObject(Object anElement) {
        // A null result means either that no element was found or that the matching element is
        // null.
        int i = indexOf(anElement);

        if (i != -1) {
            return get(i);
        }

        return null;
    }

    /**
     * compatability.
     * 
     * @param i1 index.
     * @return obj.
     */
    public Object elementAt(int i1) {
        return get(i1);
    }

    /**
     * compatability.
     * 
     * @param anElement obj.
     * @param i1 index
     */
    public void setElementAt(Object anElement, int i1) {
        set(i1, (E) anElement);
    }

    /**
     * @param i1 index of elem to remove.
     */
    public void removeAt(int i1) {
        super.remove(i1);
    }

    /**
     * @param i1 index of element to remove.
     */
    public void removeElementAt(int i1) {
        super.remove(i1);
    }

    /**
     * inserts at some index.
     * 
     * @param anElement elem.
     * @param i1 index.
     */
    public void insertElementAt(Object anElement, int i1) {
        add(i1, (E) anElement);
    }

    /**
     * @param anElement elem.
     */
    public void addElement(Object anElement) {
        add((E) anElement);
    }

    /**
     * @param anElement obj.
     */
    public void addUnique(Object anElement) {
        // contains() is a linear equals() scan, so adding n unique elements costs O(n²).
        if (!contains(anElement)) {
            add((E) anElement);
        }
    }

    /**
     * @param anArrayOfObjects array.
     */
    public void addAll(Object[] anArrayOfObjects) {
        if (anArrayOfObjects != null) {
            for (int i = 0; i < anArrayOfObjects.length; i++) {
                add((E) anArrayOfObjects[i]);
            }
        }
    }

    /**
     * @param aMyVector vec.
     */
    public void addAllUnique(Collection aMyVector) {
        Iterator it = aMyVector.iterator();
        // The size is read once and the iterator is advanced exactly that many times. Passing this
        // list adds nothing, because every element is already contained.
        int n = aMyVector.size();

        for (int i = 0; i < n; i++) {
            Object child = it.next();
            
            // Duplicates within the argument are also skipped, since earlier copies have already
            // been added.
            if (!contains(child)) {
                add((E) child);                
            }
        }
    }

    /**
     * @param anArrayOfObjects array.
     */
    public void addAllUnique(Object[] anArrayOfObjects) {
        if (anArrayOfObjects != null) {
            for (int i = 0; i < anArrayOfObjects.length; i++) {
                if (!contains(anArrayOfObjects[i])) {
                    add((E) anArrayOfObjects[i]);
                }
            }
        }
    }

    /**
     * Adds and returns this.
     * 
     * @param anElement elem.
     * @return this.
     */
    public MyVector addAgain(Object anElement) {
        add((E) anElement);

        return this;
    }

    /**
     * Removes first instance of equal element. Compares using equals().
     * 
     * @param anObject obj to remove.
     * @return true if removed.
     */
    @Override
    public boolean remove(Object anObject) {
        // Index lookup uses equals(); a null argument matches the first null element.
        int i = indexOf(anObject);

        if (i != -1) {
            // The int argument selects remove(int), so this removes by index rather than calling
            // this method again.
            super.remove(i);

            return true;
        }

        return false;
    }

    /**
     * @param anObject remove this element
     */
    public void removeObject(Object anObject) {
        // Calls ArrayList.remove(Object) directly, not the override above. Either way only the
        // first equal element is removed.
        super.remove(anObject);
    }

    /**
     * @param anObject obj
     */
    public void removeElement(Object anObject) {
        super.remove(anObject);
    }

    /**
     * Removes all elements.
     */
    public void removeAllElements() {
        clear();
    }

    // MyVector stack...

    /**
     * @param anObject push.
     * @return obj
     */
    public Object push(Object anObject) {
        addElement(anObject);

        return anObject;
    }

    /**
     * @return obj.
     */
    public Object pop() {
        Object obj;

        synchronized ("syncVar") {
            int len = size();

            // peek() throws EmptyStackException on an empty list, so pop() fails before any
            // removal. The stack top is the last element.
            obj = peek();
            removeElementAt(len - 1);
        }

        return obj;
    }

    /**
     * @return peek obj.
     */
    public Object peek() {
        Object peekObj;

        synchronized ("syncVar") {
            int len = size();

            if (len == 0) {
                throw new EmptyStackException();
            }

            peekObj = elementAt(len - 1);
        }

        return peekObj;
    }

    /**
     * @return true if empty.
     */
    public boolean empty() {
        return size() == 0;
    }

    /**
     * @return ints.
     */
    public int[] toIntArray() {
        int[] v;
        int n = size();
        v = new int[n];
        
        for (int i = 0; i < size(); i++) {
            // Every element must be a non-null Integer. Otherwise unboxing or the cast throws.
            v[i] = (Integer) get(i); 
        }
        
        return v;
    }

    /**
     * Return a string representing this collection.
     * 
     * @return The string representation of this collection.
     */
    public String toString2() {
        StringBuilder b = new StringBuilder(100);
        b.append("[");
        Iterator i = iterator();
        boolean hasNext = i.hasNext();
        int j = 0;

        while (hasNext) {
            Object o = i.next();
            String num = null;
            // A self-reference prints as a placeholder so that formatting does not recurse into
            // this list. It does not advance the counter, so [a, this, b] gives "[*0:a, (this
            // Collection), *1:b]".
            if (o == this) {
                num = "(this Collection)";
            } else {
                num = "*" + j + ":" + o;
                j++;
            }
            b.append(num);
            hasNext = i.hasNext();
            if (hasNext) {
                b.append(", ");
            }
        }
        return b.append("]").toString();
    }

}
