/*
 * Seven-column table of search result rows: database type, row id, text, book, chapter, verse and
 * tag. The constructor fixes the column order, the static indexes name those positions, and the
 * addRow2 overloads fill the columns they do not take with null.
 */
package com.zalmelin.search;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

public class MySearchDataStore extends MyDataStore {
    /**
     * The indexes must match the order of the addColumn calls; for example, nBOOK = 3 is the
     * fourth column, "BOOK".
     */
    public static int nDBTYPE = 0, nROWID = 1, nTEXT = 2, nBOOK = 3, nCHAPTER = 4, nVERSE = 5, nTAG = 6;

    public MySearchDataStore() {
        addColumn("DBTYPE", String.class);
        addColumn("ROWID", Integer.class);
        addColumn("TEXT", String.class);
        addColumn("BOOK", Integer.class);
        addColumn("CHAPTER", Integer.class);
        addColumn("VERSE", Integer.class);
        addColumn("TAG", String.class);
    }

    public int addRow2(String dbType, Integer rowid) {
        return addRow2(dbType, rowid, null, null, null, null);
    }

    /**
     * Keeps text and tag but leaves book, chapter and verse null.
     */
    public int addRow2(String dbType, Integer rowid, String text, String tag) {
        return addRow2(dbType, rowid, text, null, null, null, tag);
    }

    public int addRow2(String dbType, Integer rowid, String text, Integer book, Integer chapter, Integer verse) {
        return addRow2(dbType, rowid, text, book, chapter, verse, null);
    }

    /**
     * Builds the row in column order and returns the value of addRow.
     */
    public int addRow2(String dbType, Integer rowid, String text, Integer book, Integer chapter, Integer verse, String tag) {
        MyVector vrow = new MyVector(7);

        vrow.add(dbType);
        vrow.add(rowid);
        vrow.add(text);
        vrow.add(book);
        vrow.add(chapter);
        vrow.add(verse);
        vrow.add(tag);

        return addRow(vrow);
    }

    /**
     * Drops the cached TEXT of every row, except rows tagged "WITH_TEXT_INIT", whose text is kept;
     * rows with no text are left as they are.
     */
    public void clearTextCache() {
        for (int rown = 0; rown < getRowCount(); rown++) {
            Object textObj = getValueAt(rown, nTEXT);
            String tagS = getStringValueAt(rown, nTAG);

            if (tagS != null && tagS.equals("WITH_TEXT_INIT"))
                continue;

            if (textObj != null) {
                setValueAt(null, rown, nTEXT);
            }
        }
    }
}
