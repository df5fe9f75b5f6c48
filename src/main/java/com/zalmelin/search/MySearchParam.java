/*
 * Holds one set of search options as string constants, plus the book types and search keys, and
 * reports whether the options are at their defaults. The dialog layout in this package reads the
 * option fields to preselect its combo boxes and writes the chosen constants back. Each option
 * field is therefore meant to hold one of the constants declared here.
 */
package com.zalmelin.search;

public class MySearchParam implements Cloneable {

    public final static String WORDEXACT = "WORDEXACT";
    public final static String WORDSTART = "WORDSTART";
    public final static String WORDPORTION = "WORDPORTION";
    public final static String WITHACCENTS = "WITHACCENTS";
    public final static String WITHOUTACCENTS = "WITHOUTACCENTS";

    public final static String OLD = "OLD";
    public final static String NEW = "NEW";
    public final static String ENTIRE = "ENTIRE";

    public final static String WHERETEXT = "WHERETEXT";
    public final static String WHEREENTRY = "WHEREENTRY";
    public final static String WHERECODE = "WHERECODE";
    public final static String WHERETRANSLITERATION = "WHERETRANSLITERATION";

    public String searchType;
    public String searchAccents;
    public String searchWhere;
    public String searchInterval;

    public String bibleType;
    public String dictType;

    public String searchKeys;

    // when set, overrides the computed default check
    public Boolean isInternalDefault;

    /**
     * Returns isInternalDefault when it is set. Otherwise it is true only if all four options
     * equal the values the no-argument constructor assigns; for example, searchType WORDEXACT
     * gives false. Each test calls equals on the constant, so a null field yields false rather
     * than throwing.
     */
    public boolean isDefault()
    {
        if (isInternalDefault != null)
            return isInternalDefault;
        boolean def = true;
        if (WORDSTART == searchType || WORDSTART.equals(searchType))
            def = def & true;
        else
            def = def & false;
        if (WITHACCENTS == searchAccents || WITHACCENTS.equals(searchAccents))
            def = def & true;
        else
            def = def & false;
        if (WHERETEXT == searchWhere || WHERETEXT.equals(searchWhere))
            def = def & true;
        else
            def = def & false;
        if (ENTIRE == searchInterval || ENTIRE.equals(searchInterval))
            def = def & true;
        else
            def = def & false;

        return def;
    }

    public MySearchParam(String searchType,
                         String searchAccents,
                         String searchWhere,
                         String searchInterval,
                         String bibleType,
                         String dictType)
    {
        this.searchType = searchType;
        this.searchAccents = searchAccents;
        this.searchWhere = searchWhere;
        this.searchInterval = searchInterval;
    }

    /**
     * Starts from exactly the options isDefault checks, so a new instance reports isDefault true
     * while isInternalDefault is null.
     */
    public MySearchParam()
    {
        this(
                WORDSTART,
                WITHACCENTS,
                WHERETEXT,
                ENTIRE,
                "",
                "");
    }


    /**
     * Copies every option, both types and the keys from o, but leaves isInternalDefault as it was;
     * clone copies that field too, because Object.clone copies all fields.
     */
    public void fill(MySearchParam o)
    {
        searchType = o.searchType;
        searchAccents = o.searchAccents;
        searchWhere = o.searchWhere;
        searchInterval = o.searchInterval;
        bibleType = o.bibleType;
        dictType = o.dictType;
        searchKeys = o.searchKeys;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reference comparison: true only when searchType holds the WORDEXACT constant itself, as the
     * layout assigns it. The other is... methods below work the same way.
     */
    public boolean isWordExact() {
        return searchType == WORDEXACT;
    }

    public boolean isWordStart() {
        return searchType == WORDSTART;
    }

    public boolean isWordPortion() {
        return searchType == WORDPORTION;
    }

    public boolean isWithAccents() {
        return searchAccents == WITHACCENTS;
    }

    public boolean isWithoutAccents() {
        return searchAccents == WITHOUTACCENTS;
    }

    public boolean isWhereText() {
        return searchWhere == WHERETEXT;
    }

    public boolean isWhereEntry() {
        return searchWhere == WHEREENTRY;
    }

    public boolean isWhereCode() {
        return searchWhere == WHERECODE;
    }

    public boolean isWhereTransliteration() {
        return searchWhere == WHERETRANSLITERATION;
    }

}
