/*
 * Shows search results in an expandable list. The adapter runs in one of three modes, picked by
 * the setter last called and stored in sourceType. "FULLDB" pages a whole dictionary database into
 * groups of FULLDB_ROWS items and works out titles and counts only when the list asks for them.
 * "DS" groups the rows of a search data store by one column. "TYPEGROUP" groups results by Bible
 * language, dictionary category or search-analyzer level. Row text is drawn on demand by shared
 * Bible and dictionary text formatters and kept in the store's TEXT column, so changeNightMode has
 * to drop both the formatters and that cache.
 */
package com.zalmelin.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.ExpandableListView;

import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.searchanalyzer.MySearchAnalyzerIconData;
import com.zalmelin.searchanalyzer.MySearchAnalyzerTreeUtil;
import com.zalmelin.searchanalyzer.MySearchAnalyzerTreeUtilMakeSubResult;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MySpanForegroundColor;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySearchResultAdapter extends MyExpandableListAdapter {

    /**
     * Mode switch read by every overridden getter. It is "" until one of the setters runs, and
     * then no mode branch matches, so each getter falls through to the base adapter.
     */
    public String sourceType = "";
    /**
     * -1 means no group has been clicked. Nothing here sets these two fields;
     * clearLastClickedPositions resets both.
     */
    public int lastClickedGroupPosition = -1;
    public int lastClickedChildPosition = -1;
    /**
     * Search of the current results. Each render passes it to the formatters' initSearh, so the
     * formatters work on the search that produced the rows.
     */
    public MySearching lastSearching;
    /**
     * Kept across calls to setSearchAnalyzerResultDSIntoGroups, so its levels, sort order and gray
     * setting are set up only once and then reused.
     */
    public MySearchAnalyzerTreeUtil mySearchAnalyzerTreeUtil;

    /**
     * Rows being shown. In "DS" mode each child's object is a row index into this store, and its
     * TEXT column caches rendered text.
     */
    private MySearchDataStore sourceDS;
    private MyDb sourceDb;

    /**
     * Both formatters are built lazily on first use. changeNightMode sets them back to null so
     * they are built again.
     */
    private MyBibleTextFormat myBibleTextFormat = null;
    private MyDictTextFormat myDictTextFormat = null;

    /**
     * Page size for "FULLDB" mode. Group g covers item indexes g*FULLDB_ROWS up to
     * (g+1)*FULLDB_ROWS-1. setAndGroupDataStore overwrites it, and uses 9999 when it is given zero
     * or less.
     */
    public int FULLDB_ROWS = 9999;

    /**
     * The list view argument is not stored.
     */
    public MySearchResultAdapter(Context context, ExpandableListView listView) {
        super(context);
    }

    /**
     * In "FULLDB" mode groups are added with null titles, so the title is built here from the
     * group's first item. With 9999 rows per page, group 2 starts at item 19998, and its lookup
     * code becomes the title, for example "abc - ". In "DS" mode a numeric title above zero is
     * taken as a book number and replaced by the book name, and the row count is appended, for
     * example "Genesis (12 row(s))".
     */
    @Override
    public Object getGroupTitle(int groupPosition) throws Throwable {
        Object obj = super.getGroupTitle(groupPosition);
        if ("FULLDB".equals(sourceType)) {
            if (obj == null) {
                int itemIndex = groupPosition * FULLDB_ROWS;

                // "FULLDB" mode assumes the source database is a dictionary, and this cast fails
                // for any other kind.
                MyDictDb dictDb = (MyDictDb) sourceDb;
                MyDb myDb = sourceDb;
                Integer itemId = myDb.convertItemIndexToId(itemIndex);

                if (dictDb.isEbook()) return myDb.getModuleShortName();
                else return dictDb.getDictLookupCodeStr(itemId) + " - ";
            }
        } else if ("TYPEGROUP".equals(sourceType)) {
        } else if ("DS".equals(sourceType)) {
            Object subObj = "";
            int book = MyUtil.stringToInt("" + obj);
            if (book > 0) obj = MyBookUtil.getBookName(book, false, true);
            // A null title becomes "" before the count is appended, so "null" is never shown.
            if (obj == null) obj = subObj;
            obj = obj + " (" + getChildrenCount(groupPosition) + " " + MyUtil.translate("row(s)") + ")";
        }
        return obj;
    }

    /**
     * In "FULLDB" mode the item is found by flat index: group 1, child 5 with 9999 rows per page
     * gives item 10004. E-books show the entry's heading with an indent. Other dictionaries render
     * the entry's text. In the other modes, a child whose object is an Integer in "DS" mode is a
     * row of sourceDS, and its text comes from getSourceDSText. Any other child keeps its stored
     * title.
     */
    @Override
    public Object getChildTitle(int groupPosition, int childPosition) throws Throwable {
        boolean sourceDbIsBible = sourceDb instanceof MyBibleDb;

        if ("FULLDB".equals(sourceType)) {
            if (myDictTextFormat == null) myDictTextFormatInit();
            int itemIndex = groupPosition * FULLDB_ROWS + childPosition;

            MyDictDb dictDb = (MyDictDb) sourceDb;
            MyDb myDb = sourceDb;
            Integer itemId = myDb.convertItemIndexToId(itemIndex);

            if (dictDb.isEbook()) {
                String w = dictDb.getDictCodeWordscriptStr(itemId);
                // Only file-based e-books carry a LEVEL, and each level indents by two
                // non-breaking spaces. For example, level 2 gives four "&nbsp;".
                int level = dictDb instanceof MyDictDbFile && dictDb.isEbook() ? ((MyDictDbFile) dictDb).itemDS.getIntegerValueAt(itemId, "LEVEL") : 0;
                w = MyUtil.replicate("&nbsp;", level * 2) + w;
                return w;
            } else {
                myDictTextFormat.initSearh(lastSearching);
                // Every render gets a new document, so text from the previous child is not carried
                // into this one.
                myDictTextFormat.doc = new MyDocument();
                myDictTextFormat.dictText(true, dictDb, itemId, 0, -1, 300, null);
                return myDictTextFormat.doc.getSpannableText();
            }
        } else {
            Object obj = super.getChildTitle(groupPosition, childPosition);
            Object object = super.getChildObj(groupPosition, childPosition);
            if (sourceDbIsBible) {
                // Bible children in "TYPEGROUP" mode keep the title given to addChild, such as the
                // module short name.
                if ("TYPEGROUP".equals(sourceType)) ;
                else if ("DS".equals(sourceType) && object instanceof Integer) {
                    obj = getSourceDSText((Integer) object);
                }
            } else {
                if ("DS".equals(sourceType) && object instanceof Integer) {
                    obj = getSourceDSText((Integer) object);
                }
            }
            return obj;
        }
    }

    /**
     * Gives the database row id for a result row. A ROWID column value of 0 or more is used first.
     * Otherwise the row index is converted through the row's database, falling back to the
     * adapter's own database. Errors are reported through MyUtil.msgError, and -1 is returned when
     * nothing fits, including for rowIndex -1.
     */
    public int getSourceDSRowID(int rowIndex) {
        if (rowIndex == -1) return -1;
        if (sourceDS != null && sourceDS.isColumnExist("ROWID") && sourceDS.getRowCount() > 0) {
            Integer rowid = sourceDS.getIntegerValueAt(rowIndex, "ROWID");
            if (rowid != null && rowid >= 0) return rowid;
        }
        MyDb myDb = getSourceDSDb(rowIndex, true);
        try {
            Integer rowid = myDb.convertItemIndexToId(rowIndex);
            if (rowid != null && rowid >= 0) return rowid;
        } catch (Throwable error) {
            MyUtil.msgError(error);
        }
        return -1;
    }

    /**
     * The four is* checks call getSourceDSDb without the fallback. A row with no DBTYPE yields
     * null, so each check answers false for it.
     */
    public boolean isSourceDSDbBible(int rowIndex) {
        MyDb myDb = getSourceDSDb(rowIndex, false);
        return myDb instanceof MyBibleDb;
    }

    public boolean isSourceDSSQLDb(int rowIndex) {
        MyDb myDb = getSourceDSDb(rowIndex, false);
        return myDb instanceof MyDictDbSQL;
    }

    public boolean isSourceDSDbCMT(int rowIndex) throws Throwable {
        MyDb myDb = getSourceDSDb(rowIndex, false);
        if (myDb instanceof MyDictDb) return ((MyDictDb) myDb).isCommentary();
        return false;
    }

    public boolean isSourceDSDbEBook(int rowIndex) throws Throwable {
        MyDb myDb = getSourceDSDb(rowIndex, false);
        if (myDb instanceof MyDictDb) return ((MyDictDb) myDb).isEbook();
        return false;
    }

    public MyDb getSourceDb() {
        return sourceDb;
    }

    public MyDb getSourceDSDb(int rowIndex) {
        return getSourceDSDb(rowIndex, false);
    }

    /**
     * Gives the database for a result row. In "FULLDB" mode this is always the adapter's database.
     * Otherwise the row's DBTYPE value is looked up through MyDbUtil.getDb. When the row has no
     * type or the lookup fails (the error is reported), the result is sourceDb if createIfNotExist
     * is true and null if it is false.
     */
    public MyDb getSourceDSDb(int rowIndex, boolean createIfNotExist) {
        if ("FULLDB".equals(sourceType)) return sourceDb;

        MyDb myDb = null;
        String dbType = null;
        if (rowIndex != -1 && sourceDS != null && sourceDS.isColumnExist("DBTYPE") && sourceDS.getRowCount() != 0) {
            dbType = sourceDS.getStringValueAt(rowIndex, MySearchDataStore.nDBTYPE);
            if (dbType != null) {
                try {
                    myDb = MyDbUtil.getDb(dbType);
                    return myDb;
                } catch (Throwable error) {
                    MyUtil.msgError(error);
                }
            }
        }
        // Fall back to the adapter's own database
        if (createIfNotExist) myDb = sourceDb;
        return myDb;
    }

    /**
     * Turns off Strong numbers, morphology, cross references, footnotes and verse-per-line, so
     * each result row renders as a single compact verse.
     */
    private void myBibleTextFormatInit() throws Throwable {
        myBibleTextFormat = new MyBibleTextFormat(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil, -3, null, null);

        myBibleTextFormat.displayBibleStrongNumbers = false;
        myBibleTextFormat.displayBibleMorph = false;
        myBibleTextFormat.displayBibleCrossReference = false;
        myBibleTextFormat.displayBibleFootnote = false;
        myBibleTextFormat.displayBibleVersesOnNewLine = false;
        myBibleTextFormat.displayTrialPeriodTextAtEveryVerse = true;
    }

    /**
     * Dictionary rows are rendered with the module name and with no trailing line break.
     */
    private void myDictTextFormatInit() throws Throwable {
        myDictTextFormat = new MyDictTextFormat(AppUtil.myPanels.myDictPanel.myDictPanelUtil, -3, null, null);
        myDictTextFormat.includeModuleName = true;
        myDictTextFormat.includeLineBreakAtEnd = false;
    }

    /**
     * Gives the rendered text of a result row and caches it. A TEXT value already in the row is
     * returned: a Spanned as it is, a String parsed as HTML. Otherwise the row is rendered with
     * the Bible or dictionary formatter, depending on the row's database, and the result is
     * written back into TEXT so the next call returns it straight away.
     */
    private Spanned getSourceDSText(int rowIndex) throws Throwable {
        Spanned spannedText = null;

        if (rowIndex == -1) return null;

        // Both formatters are made ready before the cache check, so each branch below can use them
        // without checking for null.
        if (myBibleTextFormat == null) myBibleTextFormatInit();
        if (myDictTextFormat == null) myDictTextFormatInit();

        // Cached text of the row
        if (sourceDS != null && sourceDS.isColumnExist("TEXT")) {
            // An empty store has no row to read, so null is returned before getValueAt is called.
            if (sourceDS.getRowCount() == 0) return null;
            Object obj = sourceDS.getValueAt(rowIndex, "TEXT");
            if (obj != null) {
                if (obj instanceof Spanned) return (Spanned) obj;
                else return MyDocument.fromHtml((String) obj);
            }
        }

        Integer rowid = null;
        Integer book = null;
        Integer chapter = null;
        Integer verse = null;
        String dbType = sourceDS.getStringValueAt(rowIndex, "DBTYPE");
        // A row with no DBTYPE is taken to belong to the Bible currently selected in the Bible
        // panel.
        if (MyUtil.isEmpty(dbType)) {
            dbType = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType();
        }
        MyDb myDb = MyDbUtil.getDb(dbType);

        if (myDb instanceof MyBibleDb) {
            MyBibleDb myBibleDb = (MyBibleDb) myDb;
            book = sourceDS.getIntegerValueAt(rowIndex, "BOOK");
            chapter = sourceDS.getIntegerValueAt(rowIndex, "CHAPTER");
            verse = sourceDS.getIntegerValueAt(rowIndex, "VERSE");
            rowid = sourceDS.getIntegerValueAt(rowIndex, "ROWID");
            // Book, chapter, verse and rowid fill each other in. A missing rowid is searched from
            // the reference, and a missing reference is read from the Bible's item store at rowid.
            // When the rowid is still missing, the verse is searched again in a Bible chosen by
            // getSuitableBible, so a reference absent from one translation can still be shown from
            // another.
            if ((rowid == null || rowid == -1) && book != null && chapter != null && verse != null) {
                rowid = myBibleDb.searchStartRowID(book, chapter, verse);
            }
            if ((book == null || chapter == null || verse == null) && rowid != null && rowid != -1) {
                book = myBibleDb.itemDS.getIntegerValueAt(rowid, "BOOK");
                chapter = myBibleDb.itemDS.getIntegerValueAt(rowid, "CHAPTER");
                verse = myBibleDb.itemDS.getIntegerValueAt(rowid, "VERSE");
            }
            if ((rowid == null || rowid == -1) && book != null && chapter != null && verse != null) {
                myBibleDb = MyBiblePanelUtil.getSuitableBible(myBibleDb, book, chapter, verse);
                myBibleDb.getModuleCode();
                rowid = myBibleDb.searchStartRowID(book, chapter, verse);
            }
            myBibleTextFormat.initSearh(lastSearching);
            // The translation name is included because rows from several Bibles can be shown in
            // the same list.
            myBibleTextFormat.includeTranslationName = true;
            myBibleTextFormat.doc = new MyDocument();
            myBibleTextFormat.bibleText(true, myBibleDb, rowid, false);

            spannedText = myBibleTextFormat.doc.getSpannableText();
            sourceDS.setValueAt(spannedText, rowIndex, "TEXT");
        } else {
            if (sourceDS != null) {
                // Dictionary rows need a database row id, which getSourceDSRowID resolves from
                // ROWID or from the row index.
                rowid = getSourceDSRowID(rowIndex);
                // Every row that is not from a Bible is taken to be a dictionary row, and this
                // cast fails for any other kind of database.
                MyDictDb myDictDb = (MyDictDb) myDb;
                myDictTextFormat.initSearh(lastSearching);
                myDictTextFormat.doc = new MyDocument();
                myDictTextFormat.dictText(true, myDictDb, rowid, 0, -1, 300, null);

                spannedText = myDictTextFormat.doc.getSpannableText();
                sourceDS.setValueAt(spannedText, rowIndex, "TEXT");
            }
        }
        return spannedText;
    }

    /**
     * Drops the data store and empties the group store. The text formatters and the analyzer tree
     * are kept.
     */
    public void clear() {
        this.sourceDS = null;
        groupDS.removeAll();
    }

    public void clearLastClickedPositions() {
        lastClickedGroupPosition = -1;
        lastClickedChildPosition = -1;
    }

    public boolean isValidDatastore() {
        return sourceDS != null;
    }

    public MyDb getDb() {
        return sourceDb;
    }

    /**
     * Installs a store in "DS" mode without removing or rebuilding groups, so the group structure
     * already in the adapter stays as it is.
     */
    public void setDataStoreAsIs(MyDb myDb, MySearchDataStore dataStore, MySearching mySearching) {
        this.sourceDb = myDb;
        this.sourceDS = dataStore;
        this.lastSearching = mySearching;
        sourceType = "DS";
        setChildTextBackgroundColorToProgramDefault(true);
        notifyDataSetChanged();
    }

    public MySearchDataStore getDataStore() {
        return sourceDS;
    }

    /**
     * Builds groups for "DS" or "FULLDB" mode. With no store but a database, one group with a null
     * title is added per page, and titles and child counts are then worked out on demand. With
     * 25000 items and 9999 rows per page, the loop runs at 0, 9999 and 19998, which gives 3
     * groups. With a store, its rows are split on groupingColIndex. Each group takes its title
     * from its first row, or "" when no column is given, and each child holds only its row index.
     */
    public void setAndGroupDataStore(MyDb myDb, MySearchDataStore dataStore, MySearching mySearching, int groupingColIndex, int groupMaxRows) throws Throwable {
        this.sourceDb = myDb;
        this.sourceDS = dataStore;
        this.lastSearching = mySearching;
        sourceType = "DS";

        FULLDB_ROWS = groupMaxRows;
        if (FULLDB_ROWS <= 0) FULLDB_ROWS = 9999;

        if (dataStore == null && myDb != null) {
            sourceType = "FULLDB";
            // Earlier groups are removed in both branches before new ones are added, so calling
            // this again does not stack groups.
            this.removeAll();
            for (int i = 0; i < myDb.getItemRowCount(); i = i + FULLDB_ROWS) {
                addGroup(null);
            }
        } else {
            this.removeAll();

            MyVector groupV = new MyVector();
            splitDS(dataStore, groupingColIndex, -1, groupV);
            for (int g = 0; g < groupV.size(); g++) {
                MyVector tmpV = (MyVector) groupV.get(g);
                if (tmpV.size() > 0) {
                    int row = (Integer) tmpV.get(0);
                    String groupText = "";
                    if (groupingColIndex != -1) groupText = dataStore.getStringValueAt(row, groupingColIndex);
                    int groupIndex = addGroup(groupText);

                    tmpV = (MyVector) groupV.get(g);
                    for (int j = 0, size = tmpV.size(); j < size; j++) {
                        int row2 = (Integer) tmpV.get(j);
                        // The child's object is the row index as an Integer. getChildTitle relies
                        // on that type to treat the child as a row of sourceDS.
                        addChild(groupIndex, null, row2, null, -1);
                    }
                }
            }
        }
        setChildTextBackgroundColorToProgramDefault(true);
        notifyDataSetChanged();
    }

    /**
     * Builds the "TYPEGROUP" overview of a search that spans several modules. Rows are split on
     * TAG plus DBTYPE, so each split holds one module under one tag. The groups are: one per Bible
     * language; one "Search analyzer" group for Bibles that have Strong numbers; and one per
     * dictionary category, with the look-up category first. Each child carries a new store holding
     * copies of its module's rows, the module name as subtitle, an arrow icon and the row count as
     * badge.
     */
    public void setSearchResultDSIntoGroups(MyDb myDb, MySearchDataStore dataStore, MySearching mySearching) throws Throwable {
        this.sourceDb = myDb;
        this.sourceDS = dataStore;
        this.lastSearching = mySearching;
        sourceType = "TYPEGROUP";
        this.removeAll();

        MyVector groupV = new MyVector();
        // This call uses the TAG and DBTYPE column numbers, so each split is keyed on one tag and
        // one module type.
        splitDS(dataStore, dataStore.getColumnNumber("TAG"), dataStore.getColumnNumber("DBTYPE"), groupV);

        //Bibles
        MyVector groupByV = new MyVector();
        // groupByV and groupByV2 run parallel to groupV. A split tagged "BIBLE:x" puts x in
        // groupByV and null in groupByV2. Every other split does the reverse and puts its category
        // label in groupByV2. bibleV and moduleLanguageV list each label once, in the order first
        // seen.
        MyVector bibleV = new MyVector();
        MyVector groupByV2 = new MyVector();
        MyVector moduleLanguageV = new MyVector();
        int dictIndex = -1;
        for (int g = 0; g < groupV.size(); g++) {
            MyVector tmpV = (MyVector) groupV.get(g);
            // Every split made on a grouping column has at least one row, so reading element 0 is
            // safe.
            int row = (Integer) tmpV.get(0);
            String tags = dataStore.getStringValueAt(row, MySearchDataStore.nTAG);
            if (tags != null && tags.startsWith("BIBLE:")) {
                tags = tags.substring("BIBLE:".length());
                groupByV.add(tags);
                bibleV.addUnique(tags);
                groupByV2.add(null);
            } else {
                // Tags with no matching branch below fall into the "Other" category.
                String moduleLanguage = MyUtil.translate(R.string.Other);
                if ("STRONG".equals(tags)) {
                    moduleLanguage = MyUtil.translate(R.string.Dictionaries) + " ("+MyUtil.translate(R.string.Strong_number) + ")";
                } else if ("WORD".equals(tags)) {
                    moduleLanguage = MyUtil.translate(R.string.Dictionaries) + " ("+MyUtil.translate(R.string.Word) + ")";
                } else if ("CMT".equals(tags)) {
                    moduleLanguage = MyUtil.translate(R.string.Commentaries) + " ("+MyUtil.translate(R.string.Verse) + ")";
                } else if ("EBOOK".equals(tags)) {
                    moduleLanguage = MyUtil.translate(R.string.E_books);
                } else if ("LOOKUP".equals(tags)) {
                    moduleLanguage = MyUtil.translate(R.string.Dictionaries)+ ", " + MyUtil.translate(R.string.Look_up);
                    // Keeps the position of the look-up category as first seen, so it can be moved
                    // to the front after this loop.
                    if (dictIndex == -1) dictIndex = moduleLanguageV.size();
                }
                groupByV2.add(moduleLanguage);
                moduleLanguageV.addUnique(moduleLanguage);
                groupByV.add(null);
            }
        }

        for (int ii = 0; ii < bibleV.size(); ii++) {
            String moduleTitle = (String) bibleV.get(ii);

            // The outer loop walks the languages and the inner loop scans every split, so children
            // keep the order in which their modules first appear in the results.
            int g = addGroup(MyUtil.translate(R.string.Bibles) + ", "+ MyUtil.translate(R.string.Language) + ": " + moduleTitle);
            for (int ii2 = 0; ii2 < groupV.size(); ii2++) {
                MyVector tmpV = (MyVector) groupV.get(ii2);
                int row = (Integer) tmpV.get(0);
                String dbType = dataStore.getStringValueAt(row, MySearchDataStore.nDBTYPE);

                String tempGroupByV = (String) groupByV.get(ii2);
                if (tempGroupByV != null && tempGroupByV.equals(moduleTitle)) {
                    tmpV = (MyVector) groupV.get(ii2);
                    MySearchDataStore tempDS = new MySearchDataStore();
                    for (int i = 0, size3 = tmpV.size(); i < size3; i++) {
                        row = (Integer) tmpV.get(i);
                        tempDS.addRow(dataStore.getFullRow(row));
                    }
                    MyDb tmpDb = MyDbUtil.getDb(dbType);
                    String childTitle = tmpDb.getModuleShortName();
                    int ii3 = addChild(g, childTitle, tempDS, dbType, dbType);

                    String childSubTitle = tmpDb.getModuleName();
                    groupDS.setChildSubTitle(g, ii3, childSubTitle);

                    Object image = SpecUtil.getArrowNextIcon();
                    groupDS.setChildImage2Id(g, ii3, image);

                    childSubTitle = tempDS.getRowCount() + "";
                    groupDS.setChildBadge(g, ii3, childSubTitle);
                }
            }
        }

        //Search Analyzer
        if (mySearching != null && !AppUtil.isVerseNumber(mySearching.searchKeys)) {
            int searchAnalyzerGroup = -1;
            for (int g = 0; g < groupV.size(); g++) {
                MyVector tmpV = (MyVector) groupV.get(g);
                int row = (Integer) tmpV.get(0);
                String dbType = dataStore.getStringValueAt(row, MySearchDataStore.nDBTYPE);
                MyDb tmpDb = MyDbUtil.getDb(dbType);
                if (tmpDb instanceof MyBibleDb && ((MyBibleDb) tmpDb).isStrongExist()) {
                    if (searchAnalyzerGroup == -1) {
                        // The analyzer group is created only when the first qualifying Bible is
                        // found, so no empty analyzer group appears when no Bible in the results
                        // has Strong numbers.
                        searchAnalyzerGroup = addGroup(MyUtil.translate(R.string.Search_analyzer), "ANALYZER", null);
                    }
                    tmpV = (MyVector) groupV.get(g);
                    MySearchDataStore tempDS = new MySearchDataStore();
                    for (int i = 0, size3 = tmpV.size(); i < size3; i++) {
                        row = (Integer) tmpV.get(i);
                        tempDS.addRow(dataStore.getFullRow(row));
                    }
                    String childTitle = tmpDb.getModuleShortName();
                    int childIndex = addChild(searchAnalyzerGroup, childTitle, tempDS, dbType, dbType);

                    String childSubTitle = tmpDb.getModuleName();
                    groupDS.setChildSubTitle(searchAnalyzerGroup, childIndex, childSubTitle);

                    Object image = SpecUtil.getArrowNextIcon();
                    groupDS.setChildImage2Id(searchAnalyzerGroup, childIndex, image);

                    childSubTitle = tempDS.getRowCount() + "";
                    groupDS.setChildBadge(searchAnalyzerGroup, childIndex, childSubTitle);
                }
            }
        }

        //Dict, Ebooks, ...
        if (dictIndex != -1) {
            String tmpString = (String) moduleLanguageV.get(dictIndex);
            moduleLanguageV.removeAt(dictIndex);
            moduleLanguageV.insertElementAt(tmpString, 0);
        }
        for (int ii = 0; ii < moduleLanguageV.size(); ii++) {
            String moduleLanguage = (String) moduleLanguageV.get(ii);
            int g = addGroup(moduleLanguage);
            for (int ii2 = 0; ii2 < groupV.size(); ii2++) {
                MyVector tmpV = (MyVector) groupV.get(ii2);
                int row = (Integer) tmpV.get(0);
                String dbType = dataStore.getStringValueAt(row, MySearchDataStore.nDBTYPE);

                String tempGroupByV2 = (String) groupByV2.get(ii2);
                if (tempGroupByV2 != null && tempGroupByV2.equals(moduleLanguage)) {
                    tmpV = (MyVector) groupV.get(ii2);
                    MySearchDataStore tempDS = new MySearchDataStore();
                    for (int i = 0, size3 = tmpV.size(); i < size3; i++) {
                        row = (Integer) tmpV.get(i);
                        tempDS.addRow(dataStore.getFullRow(row));
                    }
                    MyDb tmpDb = MyDbUtil.getDb(dbType);
                    String childTitle = tmpDb.getModuleShortName();
                    int ii3 = addChild(g, childTitle, tempDS, dbType, dbType);

                    String childSubTitle = tmpDb.getModuleName();
                    groupDS.setChildSubTitle(g, ii3, childSubTitle);

                    Object image = SpecUtil.getArrowNextIcon();
                    groupDS.setChildImage2Id(g, ii3, image);

                    childSubTitle = tempDS.getRowCount() + "";
                    groupDS.setChildBadge(g, ii3, childSubTitle);
                }
            }
        }

        setChildSubTitleVisible(true);
        setChildIconVisible(true);
        setChildIcon2Visible(true);
        setChildBadgeVisible(true);
        notifyDataSetChanged();
    }

    /**
     * A null cell becomes the string "null" through concatenation, so all rows with null in the
     * key column share one group.
     */
    private void splitDS(MyDataStore dataStore, int groupingColIndex, int typeColIndex, MyVector groupV) {
        //groupV receives one vector per group, holding the row indices of its members
        int size2 = dataStore.getRowCount();

        // With no grouping column, every row goes into one group. An empty store still gives one
        // group, and it is empty.
        if (groupingColIndex == -1) {
            MyVector tmpV = new MyVector();
            for (int j = 0; j < size2; j++) {
                tmpV.add(j);
            }
            groupV.add(tmpV);
        } else {
            MyVector gV = new MyVector();
            for (int j = 0; j < size2; j++) {
                String key = dataStore.getValueAt(j, groupingColIndex) + "";
                if (typeColIndex != -1) {
                    // With a type column the key becomes value, tab, type. Rows with the same
                    // value but different types are then kept apart, for example "BIBLE:en\tKJV"
                    // and "BIBLE:en\tASV".
                    key = key + "\t" + dataStore.getValueAt(j, typeColIndex);
                }
                // indexOf is a linear search, so the split costs rows times groups. Groups appear
                // in order of first appearance, and rows stay in store order within each group.
                int index = gV.indexOf(key);
                if (index == -1) {
                    gV.add(key);
                    groupV.add(new MyVector());
                    index = gV.size() - 1;
                }
                MyVector tmpV = (MyVector) groupV.get(index);
                tmpV.add(j);
            }
        }
    }

    /**
     * Fills the list from the search analyzer tree. Each first-level value becomes a group and
     * each second-level value under it becomes a child, whose object is the sub-result with its
     * icon data. It writes the number of first-level values into returnInt before building
     * anything. When the stop interface reports a stop, it returns early without the final layout
     * settings or refresh.
     */
    public void setSearchAnalyzerResultDSIntoGroups(MyStopInterface stopInterface, MyDb myDb, MySearchDataStore dataStore, MySearching mySearching, MyReturnString returnInt) throws Throwable {
        this.sourceDb = myDb;
        this.sourceDS = dataStore;
        this.lastSearching = mySearching;
        sourceType = "TYPEGROUP";
        this.removeAll();
        // Only a Hebrew Bible gets its WORD labels drawn with the Hebrew Bible font set up in
        // attrs.
        boolean hebrewLang = myDb instanceof MyBibleDb && ((MyBibleDb) myDb).isHebrewLanguage();

        MyDocument myHebDoc = new MyDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, FontProperty.getFontName("HEBREW_BIBLE", myDb.getDbModuleType()));
        StyleConstants.setFontSize(attrs, FontProperty.getProgramFontSize());
        MySearchAnalyzerIconData rootIconData = new MySearchAnalyzerIconData();
        rootIconData.levelID = -1;
        if (mySearchAnalyzerTreeUtil == null) {
            mySearchAnalyzerTreeUtil = new MySearchAnalyzerTreeUtil();
            // A Strong-number search is analysed by word first, with groups sorted by name. Any
            // other search is analysed by Strong number first, with groups sorted by hit count.
            if (AppUtil.isStrongNumber(mySearching.searchKeys)) {
                mySearchAnalyzerTreeUtil.levelV = new MyVector();
                mySearchAnalyzerTreeUtil.levelV.add("WORD");
                mySearchAnalyzerTreeUtil.levelV.add("STRONG");
                mySearchAnalyzerTreeUtil.sortOrder = "NAME";
            } else {
                mySearchAnalyzerTreeUtil.levelV = new MyVector();
                mySearchAnalyzerTreeUtil.levelV.add("STRONG");
                mySearchAnalyzerTreeUtil.levelV.add("WORD");
                mySearchAnalyzerTreeUtil.sortOrder = "HIT";
            }
            mySearchAnalyzerTreeUtil.expandingLevelIndex = 0;
            mySearchAnalyzerTreeUtil.withGray = false;
        }
        String firstLevelID = "";
        // The level ids pick which label kind is drawn in Hebrew. An empty levelV leaves both ids
        // "", and then no Hebrew styling is used.
        if (mySearchAnalyzerTreeUtil.levelV.size() > 0) firstLevelID = (String) mySearchAnalyzerTreeUtil.levelV.get(0);
        String secondLevelID = "";
        if (mySearchAnalyzerTreeUtil.levelV.size() > 1) secondLevelID = (String) mySearchAnalyzerTreeUtil.levelV.get(1);

        MyHashMap shownTextH = new MyHashMap();
        if (myDictTextFormat == null) myDictTextFormatInit();

        mySearchAnalyzerTreeUtil.setSearchResult(mySearching, dataStore, true);
        MySearchAnalyzerTreeUtilMakeSubResult subResult = mySearchAnalyzerTreeUtil.makeSub(rootIconData);
        returnInt.setValue("" + subResult.uniqueV.size());
        for (int i = 0; i < subResult.uniqueV.size(); i++) {
            if (stopInterface != null && stopInterface.isStoppedProcess()) return;
            Object text = subResult.uniqueV.get(i);
            MySearchAnalyzerIconData iconData = mySearchAnalyzerTreeUtil.makeSub2(subResult, rootIconData, text);
            // Gray entries are shown only when withGray is set. The condition comes down to
            // withGray or not gray.
            if (mySearchAnalyzerTreeUtil.withGray || (!mySearchAnalyzerTreeUtil.withGray && !iconData.isGray())) {
                MySearchAnalyzerTreeUtilMakeSubResult subResult1 = mySearchAnalyzerTreeUtil.makeSub(iconData);
                text = iconData.text;
                // A Strong-number label is replaced by the start of its dictionary entry, taken
                // from a suitable Strong dictionary and drawn gray when the entry is gray. When
                // there is no such dictionary, the label gets a translated prompt to download
                // dictionaries.
                if (AppUtil.isStrongNumber(text + "")) {
                    String strongNumber = text + "";
                    MyDictDb myDictDb = MyDictPanelUtil.getSuitableDict("STRONG", text);
                    int id = myDictDb != null ? myDictDb.lookupDictID(strongNumber) : -1;
                    if (myDictDb == null) {
                        text = iconData.text + " ... (" + MyUtil.translate("Would_you_like_to_download_dictionaries_") + ")";
                    } else {
                        myDictTextFormat.initSearh(mySearching);
                        myDictTextFormat.doc = new MyDocument();
                        myDictTextFormat.dictText(true, myDictDb, id, 0, 5, 100, null);
                        if (iconData.isGray()) {
                            SpannableStringBuilder text2 = myDictTextFormat.doc.getSpannableText();
                            text2.setSpan(new MySpanForegroundColor(Color.GRAY), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        text = myDictTextFormat.doc.getSpannableText();
                    }
                } else {
                    if (hebrewLang && "WORD".equals(firstLevelID)) {
                        myHebDoc.myInit();
                        myHebDoc.addInsertString(text + "", attrs);
                        text = myHebDoc.getSpannableText();
                    }
                }
                // The group badge is the hit count, then "+" when the entry is not marked good,
                // then the number of children. For example, 12 hits, not good, 3 children gives
                // "12+ (3) ".
                int ii = addGroup(text, iconData, "" + iconData.hitCount + (iconData.good ? "" : "+") + " (" + subResult1.uniqueV.size() + ") ");
                for (int ii2 = 0; ii2 < subResult1.uniqueV.size(); ii2++) {
                    Object iconText = subResult1.uniqueV.get(ii2);
                    MySearchAnalyzerIconData iconData2 = mySearchAnalyzerTreeUtil.makeSub2(subResult1, iconData, iconText);
                    if (mySearchAnalyzerTreeUtil.withGray || (!mySearchAnalyzerTreeUtil.withGray && !iconData2.isGray())) {
                        Object obj = iconData2.text;

                        // shownTextH is checked first for text already drawn for this label. A
                        // miss draws the text below in the same way as the group title, with the
                        // Strong dictionary text limited by 300 in place of 100.
                        Object value = shownTextH.get(iconData2.text);
                        if (value == null) {
                            Object shownText = obj;
                            if (AppUtil.isStrongNumber(obj + "")) {
                                String strongNumber = obj + "";
                                MyDictDb myDictDb = MyDictPanelUtil.getSuitableDict("STRONG", obj);
                                int id = myDictDb != null ? myDictDb.lookupDictID(strongNumber) : -1;
                                if (myDictDb == null) {
                                    shownText = iconData2.text + " ... (" + MyUtil.translate("Would_you_like_to_download_dictionaries_") + ")";
                                } else {
                                    myDictTextFormat.initSearh(mySearching);
                                    myDictTextFormat.doc = new MyDocument();
                                    myDictTextFormat.dictText(true, myDictDb, id, 0, 5, 300, null);
                                    if (iconData2.isGray()) {
                                        SpannableStringBuilder text3 = myDictTextFormat.doc.getSpannableText();
                                        text3.setSpan(new MySpanForegroundColor(Color.GRAY), 0, text3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    shownText = myDictTextFormat.doc.getSpannableText();
                                }
                            } else {
                                if (hebrewLang && "WORD".equals(secondLevelID)) {
                                    myHebDoc.myInit();
                                    // Hebrew child labels get three leading spaces before the word
                                    // is drawn in the Hebrew font.
                                    myHebDoc.addInsertString("   " + iconData2.text, attrs);
                                    shownText = myHebDoc.getSpannableText();
                                }
                            }
                            value = shownText;
                        }
                        int i2 = addChild(ii, value, subResult1, iconData2, null);

                        Object image = SpecUtil.getArrowNextIcon();
                        groupDS.setChildImage2Id(ii, i2, image);

                        String badgeStr = iconData2.getBadgeStr(false);
                        groupDS.setChildBadge(ii, i2, badgeStr);
                    }
                }
            }
        }

        setGroupTextSize(FontProperty.getProgramFontSize());
        setGroupBadgeVisible(true);
        setChildTitleFontSize(FontProperty.getProgramFontSize());
        setChildLeftMargin(20);
        setChildBadgeVisible(true);
        setChildIcon2Visible(true);
        // The refresh goes through MyUtil.runInMainThread, so this method can be called from a
        // worker thread that polls stopInterface.
        MyUtil.runInMainThread(() -> notifyDataSetChanged());
    }

    @Override
    public Object getChildImageId(int groupPosition, int childPosition) {
        // Pages of a whole database have no child icon.
        if ("FULLDB".equals(sourceType)) return -1;
        return super.getChildImageId(groupPosition, childPosition);
    }

    /**
     * In "FULLDB" mode a page holds FULLDB_ROWS items, except the last page, which holds what is
     * left. With 25000 items, 9999 rows per page and group 2, the start is 19998 and the count is
     * 5002. If the database throws, the stack trace is printed and the base adapter's count is
     * used.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if ("FULLDB".equals(sourceType)) {
            try {
                MyDb myDb = sourceDb;
                int rowCount = myDb.getItemRowCount();
                int startIndex = groupPosition * FULLDB_ROWS;
                int remainingRows = rowCount - startIndex;
                if (startIndex + FULLDB_ROWS > rowCount) remainingRows = rowCount - startIndex;
                else remainingRows = FULLDB_ROWS;
                return remainingRows;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return super.getChildrenCount(groupPosition);
    }

    /**
     * Drops the cached TEXT values, so the next getSourceDSText call renders each row again.
     */
    public void clearTextCache() {
        if (this.sourceDS != null) this.sourceDS.clearTextCache();
    }

    /**
     * The formatters are set to null and the cache is cleared, so every row is drawn again by new
     * formatters on its next display. The list is then both refreshed and invalidated.
     */
    public void changeNightMode() throws Throwable {
        myBibleTextFormat = null;
        myDictTextFormat = null;
        clearTextCache();
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }
}
