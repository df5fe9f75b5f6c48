/*
 * Maps the 66 books of the Bible to the numbers 1 to 66 and converts between those numbers, book
 * names in several spellings, and reference text such as "John 3:16". initBookHashMap builds two
 * static lookup maps from the translated and untranslated names that getBookName produces, plus
 * name prefixes and fixed abbreviations. searchInBookHashMap and searchInLongBookHashMap build
 * those maps on first use and normalize their input the same way the keys were normalized.
 * clearBookHashMap discards both maps and resets the cache of translated short names that
 * getBookName reads and fills; it must run before getBookName is first asked for a translated
 * short name, which initBookHashMap does for every book. splitIntoVerseRef tokenizes free text,
 * resolves book tokens through searchInBookHashMap, and returns the text as an ordered mix of
 * plain strings and VerseParam references.
 */
package com.zalmelin.prgutil;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.HashMap;

public class MyBookUtil {
    /**
     * Book numbers run from 1 for Genesis to 66 for Revelation in canonical order. getBookName,
     * getBookChapterCount and both lookup maps key on these values, and getBookName returns "*"
     * for any number outside 1..66.
     */
    public final static int b_Genesis = 1;
    public final static int b_Exodus = 2;
    public final static int b_Leviticus = 3;
    public final static int b_Numbers = 4;
    public final static int b_Deuteronomy = 5;
    public final static int b_Joshua = 6;
    public final static int b_Judges = 7;
    public final static int b_Ruth = 8;
    public final static int b_1_Samuel = 9;
    public final static int b_2_Samuel = 10;
    public final static int b_1_Kings = 11;
    public final static int b_2_Kings = 12;
    public final static int b_1_Chronicles = 13;
    public final static int b_2_Chronicles = 14;
    public final static int b_Ezra = 15;
    public final static int b_Nehemiah = 16;
    public final static int b_Esther = 17;
    public final static int b_Job = 18;
    public final static int b_Psalms = 19;
    public final static int b_Proverbs = 20;
    public final static int b_Ecclesiastes = 21;
    public final static int b_Song_of_Solomon = 22;
    public final static int b_Isaiah = 23;
    public final static int b_Jeremiah = 24;
    public final static int b_Lamentations = 25;
    public final static int b_Ezekiel = 26;
    public final static int b_Daniel = 27;
    public final static int b_Hosea = 28;
    public final static int b_Joel = 29;
    public final static int b_Amos = 30;
    public final static int b_Obadiah = 31;
    public final static int b_Jonah = 32;
    public final static int b_Micah = 33;
    public final static int b_Nahum = 34;
    public final static int b_Habakkuk = 35;
    public final static int b_Zephaniah = 36;
    public final static int b_Haggai = 37;
    public final static int b_Zechariah = 38;
    public final static int b_Malachi = 39;
    public final static int b_Matthew = 40;
    public final static int b_Mark = 41;
    public final static int b_Luke = 42;
    public final static int b_John = 43;
    public final static int b_Acts = 44;
    public final static int b_Romans = 45;
    public final static int b_1_Corinthians = 46;
    public final static int b_2_Corinthians = 47;
    public final static int b_Galatians = 48;
    public final static int b_Ephesians = 49;
    public final static int b_Philippians = 50;
    public final static int b_Colossians = 51;
    public final static int b_1_Thessalonians = 52;
    public final static int b_2_Thessalonians = 53;
    public final static int b_1_Timothy = 54;
    public final static int b_2_Timothy = 55;
    public final static int b_Titus = 56;
    public final static int b_Philemon = 57;
    public final static int b_Hebrews = 58;
    public final static int b_James = 59;
    public final static int b_1_Peter = 60;
    public final static int b_2_Peter = 61;
    public final static int b_1_John = 62;
    public final static int b_2_John = 63;
    public final static int b_3_John = 64;
    public final static int b_Jude = 65;
    public final static int b_Revelation = 66;

    /**
     * Maps a lookup key to a book number and is built by initBookHashMap. Keys are lowercased
     * names, abbreviations and name prefixes with spaces and dots removed. A value of -1 marks a
     * word that must not resolve to a book. Null means the map is not built yet, which makes
     * searchInBookHashMap rebuild it.
     */
    private static HashMap bookHashMap=null;
    /**
     * Maps lowercased long names, translated and untranslated, to book numbers. Dots are removed
     * but spaces are kept. It is read by searchInLongBookHashMap, and the first book to claim a
     * key keeps it.
     */
    private static HashMap longBookHashMap=null;

    /**
     * Cache of translated short names, which getBookName reads and writes at index book-1, so
     * Genesis sits at index 0. It stays null until clearBookHashMap creates it.
     */
    private static MyVector shortBookNameV=null;

    /**
     * Drops both maps so the next search rebuilds them. It also replaces the name cache with a
     * fresh one full of nulls, so getBookName recomputes every translated short name on its next
     * call. Must run before the first getBookName call with both flags true.
     */
    public static void clearBookHashMap() {
        bookHashMap=null;
        longBookHashMap=null;

        shortBookNameV=new MyVector(66);
        // The loop runs for i from 0 to 66 inclusive and adds 67 nulls. getBookName only uses
        // indices 0 to 65, so every book has a slot to set.
        for(int i=0;i<=66;i++) shortBookNameV.add(null);
    }

    /**
     * Builds both maps from scratch. It collects name variants per book in eight lists, then
     * flattens them into the parallel lists allName and allBookN in priority order. That list
     * becomes bookHashMap, keeping the first book for each key, and a set of fixed keys is then
     * forced in with unconditional puts. Names come from getBookName with both flags true, so
     * clearBookHashMap must already have created the name cache. The current language code is read
     * twice.
     */
    public static void initBookHashMap() throws Throwable {
        longBookHashMap = new HashMap();

        // The eight lists hold, per book, the short and the long name, each translated or
        // untranslated (the plain ones), each with and without accents. They are later read with
        // get(b) for b from 1 to 66, so the per-book entries must begin at index 1.
        MyVector shortName=new MyVector(66); shortName.addAgain(-1);
        MyVector shortName_NoAccents=new MyVector(66); shortName_NoAccents.addAgain(-1);
        MyVector plainShortName=new MyVector(66); plainShortName.addAgain(-1);
        MyVector plainShortName_NoAccents=new MyVector(66); plainShortName_NoAccents.addAgain(-1);
        MyVector longName=new MyVector(66); longName.addAgain(-1);
        MyVector longName_NoAccents=new MyVector(66); longName_NoAccents.addAgain(-1);
        MyVector plainLongName=new MyVector(66); plainLongName.addAgain(-1);
        MyVector plainLongName_NoAccents=new MyVector(66); plainLongName_NoAccents.addAgain(-1);

        // Length of the longest accented name variant; it bounds the longer prefix passes further
        // down. Accent-free variants are not measured.
        int maxLen=0;
        for(int b=1;b<=66;b++) {
            // Holds the variants already produced for this book, in order. A later variant equal
            // to an earlier one is stored as null, so the same string is not listed twice for one
            // book.
            MyVector v = new MyVector(8);
            String s;
            String sorig;

            // Translated short name, lowercased with spaces removed. It is added without the
            // duplicate check, so it is the one variant that is kept for every book.
            sorig = getBookName(b,true,true);
            s = sorig.toLowerCase();
            s = MyUtil.replaceAll(s," ","");
            shortName.add(s); v.add(s);
            if ((s!=null)&&(maxLen<s.length())) maxLen=s.length();
            // Accent-free form of the same string. It becomes null when stripping accents changed
            // nothing.
            sorig = MySearching.withoutAccents(s);
            if (v.contains(sorig)) sorig=null;
            shortName_NoAccents.add(sorig); v.add(sorig);

            // Untranslated short name. If translation returned the same text, this equals an
            // earlier variant and is stored as null.
            sorig = getBookName(b,true,false);
            s = sorig.toLowerCase();
            s = MyUtil.replaceAll(s," ","");
            if (v.contains(s)) s=null;
            plainShortName.add(s); v.add(s);
            if ((s!=null)&&(maxLen<s.length())) maxLen=s.length();
            sorig = MySearching.withoutAccents(s);
            if (v.contains(sorig)) sorig=null;
            plainShortName_NoAccents.add(sorig); v.add(sorig);

            // Long names keep their inner spaces in longBookHashMap and only lose their dots, e.g.
            // "1 Samuel" gives the key "1 samuel". The containsKey test keeps the book that
            // claimed a key first, which is the lower book number.
            sorig = getBookName(b,false,true);
            s = sorig.toLowerCase();
            s = MyUtil.replaceAll(s,".","");
            if (!longBookHashMap.containsKey(s)) longBookHashMap.put(s, b);

            // For the general lists the spaces are removed as well, so "1 samuel" becomes
            // "1samuel".
            s = MyUtil.replaceAll(s," ","");
            if (v.contains(s)) s=null;
            longName.add(s); v.add(s);
            if ((s!=null)&&(maxLen<s.length())) maxLen=s.length();
            sorig = MySearching.withoutAccents(s);
            if (v.contains(sorig)) sorig=null;
            longName_NoAccents.add(sorig); v.add(sorig);

            // Untranslated long name, handled the same way as the translated one above.
            sorig = getBookName(b,false,false);
            s = sorig.toLowerCase();
            s = MyUtil.replaceAll(s,".","");
            if (!longBookHashMap.containsKey(s)) longBookHashMap.put(s, b);

            s = MyUtil.replaceAll(s," ","");
            if (v.contains(s)) s=null;
            plainLongName.add(s); v.add(s);
            if ((s!=null)&&(maxLen<s.length())) maxLen=s.length();
            sorig = MySearching.withoutAccents(s);
            if (v.contains(sorig)) sorig=null;
            plainLongName_NoAccents.add(sorig); v.add(sorig);
        }

        // Parallel lists: allBookN.get(n) is the book for allName.get(n). bookHashMap later keeps
        // only the first book for a repeated key, so position in these lists is priority and
        // earlier entries win.
        MyVector allName=new MyVector();
        MyVector allBookN=new MyVector();
        String s;

        // Highest built-in priority: translated short and long names of every book, in book order.
        for(int b=1;b<=66;b++) {
            s = (String) shortName.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            s = (String) longName.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
        }
        // Their accent-free forms come after all accented names, so when an accent-free form
        // equals another book's name, that other book keeps the key.
        for(int b=1;b<=66;b++) {
            s = (String) shortName_NoAccents.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            s = (String) longName_NoAccents.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
        }
        // The untranslated variants come next, after every translated one.
        for(int b=1;b<=66;b++) {
            s = (String) plainShortName.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            s = (String) plainShortName_NoAccents.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            s = (String) plainLongName.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            s = (String) plainLongName_NoAccents.get(b); if (s != null) { allName.add(s); allBookN.add(b); }
            // A long name starting with "1" is also listed without that digit, e.g. "1samuel" adds
            // "samuel" for 1 Samuel. The trim after removing the digit has nothing to strip,
            // because spaces were removed earlier.
            s = (String) longName.get(b);
            if ((s!=null)&&(s.startsWith("1"))) {
                s=s.substring(1).trim();
                allName.add(s); allBookN.add(b);
            }
        }

        // For Hungarian, Spanish and Portuguese, extra names are inserted at index 0, ahead of
        // everything collected so far, so they win over the generated names. Each insertion goes
        // to the front, so within a block the last line ends up first. Repeated names such as
        // "Csel" map to the same book either way.
        String curLC = MyLanguageUtil.getCurLanguageCode();
        if (curLC.equals("hu")) {
            allName.insertElementAt("Mózes", 0); allBookN.insertElementAt(b_Genesis, 0);
            allName.insertElementAt("1Mz", 0); allBookN.insertElementAt(b_Genesis, 0);
            allName.insertElementAt("2Mz", 0); allBookN.insertElementAt(b_Exodus, 0);
            allName.insertElementAt("3Mz", 0); allBookN.insertElementAt(b_Leviticus, 0);
            allName.insertElementAt("4Mz", 0); allBookN.insertElementAt(b_Numbers, 0);
            allName.insertElementAt("5Mz", 0); allBookN.insertElementAt(b_Deuteronomy, 0);
            allName.insertElementAt("Ésa", 0); allBookN.insertElementAt(b_Isaiah, 0);
            allName.insertElementAt("Siral", 0); allBookN.insertElementAt(b_Lamentations, 0);
            allName.insertElementAt("Sir", 0); allBookN.insertElementAt(b_Lamentations, 0);
            allName.insertElementAt("Csel", 0); allBookN.insertElementAt(b_Acts, 0);
            allName.insertElementAt("Apcsel", 0); allBookN.insertElementAt(b_Acts, 0);
            allName.insertElementAt("Csel", 0); allBookN.insertElementAt(b_Acts, 0);
            allName.insertElementAt("Rómaiakhoz", 0); allBookN.insertElementAt(b_Romans, 0);
            allName.insertElementAt("Korinthosz", 0); allBookN.insertElementAt(b_1_Corinthians, 0);
            allName.insertElementAt("1Korinthosz", 0); allBookN.insertElementAt(b_1_Corinthians, 0);
            allName.insertElementAt("Korinthosziakhoz", 0); allBookN.insertElementAt(b_1_Corinthians, 0);
            allName.insertElementAt("1Korinthosziakhoz", 0); allBookN.insertElementAt(b_1_Corinthians, 0);
            allName.insertElementAt("2Korinthosz", 0); allBookN.insertElementAt(b_2_Corinthians, 0);
            allName.insertElementAt("2Korinthosziakhoz", 0); allBookN.insertElementAt(b_2_Corinthians, 0);
            allName.insertElementAt("Galáciaiakhoz", 0); allBookN.insertElementAt(b_Galatians, 0);
            allName.insertElementAt("Efeszosziakhoz", 0); allBookN.insertElementAt(b_Ephesians, 0);
            allName.insertElementAt("Filippiekhez", 0); allBookN.insertElementAt(b_Philippians, 0);
            allName.insertElementAt("Kolosszaiakhoz", 0); allBookN.insertElementAt(b_Colossians, 0);
            allName.insertElementAt("Tesszalonika", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("Thesszalonikéiekhez", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("Thesszalonikaiakhoz", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("1Tesszalonika", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("1Thesszalonikéiekhez", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("1Thesszalonikaiakhoz", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("1Tess", 0); allBookN.insertElementAt(b_1_Thessalonians, 0);
            allName.insertElementAt("2Tesszalonika", 0); allBookN.insertElementAt(b_2_Thessalonians, 0);
            allName.insertElementAt("2Thesszalonikéiekhez", 0); allBookN.insertElementAt(b_2_Thessalonians, 0);
            allName.insertElementAt("2Thesszalonikaiakhoz", 0); allBookN.insertElementAt(b_2_Thessalonians, 0);
            allName.insertElementAt("2Tess", 0); allBookN.insertElementAt(b_2_Thessalonians, 0);
            allName.insertElementAt("Timotheosz", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("Timotheosznak", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("Timotheoszhoz", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("1Timotheosz", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("1Timotheosznak", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("1Timotheoszhoz", 0); allBookN.insertElementAt(b_1_Timothy, 0);
            allName.insertElementAt("2Timotheosz", 0); allBookN.insertElementAt(b_2_Timothy, 0);
            allName.insertElementAt("2Timotheosznak", 0); allBookN.insertElementAt(b_2_Timothy, 0);
            allName.insertElementAt("2Timotheoszhoz", 0); allBookN.insertElementAt(b_2_Timothy, 0);
            allName.insertElementAt("Zsidókhoz", 0); allBookN.insertElementAt(b_Hebrews, 0);
            allName.insertElementAt("Héber", 0); allBookN.insertElementAt(b_Hebrews, 0);
            allName.insertElementAt("Héb", 0); allBookN.insertElementAt(b_Hebrews, 0);
            allName.insertElementAt("1Pt", 0); allBookN.insertElementAt(b_1_Peter, 0);
            allName.insertElementAt("2Pt", 0); allBookN.insertElementAt(b_2_Peter, 0);
        }
        else
            if (curLC.equals("es")) {
            allName.insertElementAt("Ezq", 0); allBookN.insertElementAt(b_Ezekiel, 0);
            allName.insertElementAt("Prv", 0); allBookN.insertElementAt(b_Proverbs, 0);
        }
        else
            if (curLC.equals("pt")) {
            allName.insertElementAt("JO", 0); allBookN.insertElementAt(b_John, 0);
        }
        // These abbreviations come after the full names but before all prefixes. A full name with
        // the same spelling keeps its own book, while any prefix with the same spelling loses to
        // them. "Revelation of John" becomes the key "revelationofjohn" once spaces are removed.
        allName.add("Mr"); allBookN.add(b_Mark);
        allName.add("Mrk"); allBookN.add(b_Mark);
        allName.add("Tts"); allBookN.add(b_Titus);
        allName.add("Plpns"); allBookN.add(b_Philippians);
        allName.add("Prvbs"); allBookN.add(b_Proverbs);
        allName.add("Sng"); allBookN.add(b_Song_of_Solomon);
        allName.add("Phlm"); allBookN.add(b_Philemon);
        allName.add("Jna"); allBookN.add(b_Jonah);
        allName.add("Revelation of John"); allBookN.add(b_Revelation);

        // Prefixes of every variant, first of length 4, then 3, then 2, with books in ascending
        // order inside each pass. Since earlier entries win, a prefix shared by several books goes
        // to the lowest-numbered of them, unless a full name or an inserted entry already holds
        // that key. A prefix of length l is taken only from a variant longer than l, so a full
        // name is never repeated as its own prefix.
        for(int l=4;l>=2;l--)
            for(int b=1;b<=66;b++) {
                s=(String)shortName.get(b);
                // The condition means "longer than l". For example, with l = 3 a variant "genesis"
                // adds "gen" for book 1, while a variant of exactly three letters adds nothing in
                // that pass.
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)shortName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainShortName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainShortName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)longName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)longName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainLongName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainLongName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
            }
        // Longer prefixes, from the longest name length down to 5. Keys of different lengths never
        // collide, so the order of passes changes nothing; inside a pass the lower book number
        // again wins a shared prefix. If maxLen is below 5, the loop body never runs.
        for(int l=maxLen;l>=5;l--)
            for(int b=1;b<=66;b++) {
                s=(String)shortName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)shortName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainShortName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainShortName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)longName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)longName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainLongName.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
                s=(String)plainLongName_NoAccents.get(b);
                if ((s!=null)&&(s.length()!=l)&&(s.length()>=l)) { allName.add(s.substring(0,l)); allBookN.add(b); }
            }
        // Keys are normalized the same way searchInBookHashMap normalizes its input: lowercased,
        // with spaces and dots removed. One-character keys are dropped, and containsKey keeps the
        // first book listed for a key. For example, the inserted "1Mz" becomes "1mz" for Genesis.
        bookHashMap = new HashMap();
        for(int n=0;n<allName.size();n++) {
            s=(String)allName.get(n);
            int b=(Integer)allBookN.get(n);
            s=s.toLowerCase();
            s = MyUtil.replaceAll(s," ","");
            s = MyUtil.replaceAll(s,".","");
            if ((s.length()>1)&&(!bookHashMap.containsKey(s))) bookHashMap.put(s, b);
        }

        // These puts are unconditional and overwrite whatever the generated lists produced. The
        // words mapped to -1 make searchInBookHashMap report no book for them, even when they are
        // prefixes of some name. The other keys fix spellings for Corinthians, Galatians and
        // Lamentations.
        if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
            bookHashMap.put("írt levél", -1);
            bookHashMap.put("levél", -1);
            bookHashMap.put("level", -1);
            bookHashMap.put("levele", -1);
            bookHashMap.put("apostol", -1);
            bookHashMap.put("1korintosz", b_1_Corinthians);
            bookHashMap.put("1korintus", b_1_Corinthians);
            bookHashMap.put("2korintosz", b_2_Corinthians);
            bookHashMap.put("2korintus", b_2_Corinthians);
            bookHashMap.put("galata", b_Galatians);
            bookHashMap.put("jeremiássiralmai", b_Lamentations);
        }

        // Common abbreviation keys are added for every language and overwrite any generated entry
        // with the same key. For example, "jud" goes to Judges whatever the prefix passes gave it,
        // and "jd" goes to Jude.
        bookHashMap.put("gn", b_Genesis);
        bookHashMap.put("nm", b_Numbers);
        bookHashMap.put("dt", b_Deuteronomy);
        bookHashMap.put("rt", b_Ruth);
        bookHashMap.put("1sm", b_1_Samuel);
        bookHashMap.put("2sm", b_2_Samuel);
        bookHashMap.put("jud", b_Judges);
        bookHashMap.put("jd", b_Jude);
        bookHashMap.put("rv", b_Revelation);
        bookHashMap.put("jdg", b_Judges);
        bookHashMap.put("sol", b_Song_of_Solomon);
        bookHashMap.put("co1", b_1_Corinthians);
        bookHashMap.put("co2", b_2_Corinthians);
        bookHashMap.put("th1", b_1_Thessalonians);
        bookHashMap.put("th2", b_2_Thessalonians);
        bookHashMap.put("ti1", b_1_Timothy);
        bookHashMap.put("ti2", b_2_Timothy);
        bookHashMap.put("plm", b_Philemon);
        bookHashMap.put("pe1", b_1_Peter);
        bookHashMap.put("pe2", b_2_Peter);
        bookHashMap.put("jo1", b_1_John);
        bookHashMap.put("jo2", b_2_John);
        bookHashMap.put("jo3", b_3_John);
        bookHashMap.put("jde", b_Jude);

        // More fixed keys, also put regardless of the current language code and also overwriting
        // generated entries.
        bookHashMap.put("ter", b_Genesis);
        bookHashMap.put("kiv", b_Exodus);
        bookHashMap.put("lev", b_Leviticus);
        bookHashMap.put("szám", b_Numbers);
        bookHashMap.put("mtörv", b_Deuteronomy);
        bookHashMap.put("ekklesiastes",b_Ecclesiastes);
        bookHashMap.put("ekkl",b_Ecclesiastes);
        bookHashMap.put("iob",b_Job);
        bookHashMap.put("rth",b_Ruth);
    }

    /**
     * Returns the book number for a name or abbreviation. It returns -1 when the normalized text
     * is no key or is one of the keys mapped to -1. The maps are built on first use, and a null
     * argument fails with a NullPointerException at the first startsWith.
     */
    public static int searchInBookHashMap(String book) throws Throwable {
        if (bookHashMap==null) initBookHashMap();

        if (book.startsWith("I ")||book.startsWith("i ")) book="1 "+book.substring(2);
        else
        if (book.startsWith("II ")||book.startsWith("ii ")) book="2 "+book.substring(3);
        else
        if (book.startsWith("III ")||book.startsWith("iii ")) book="3 "+book.substring(4);
        else
        if (book.startsWith("IV ")||book.startsWith("iv ")) book="4 "+book.substring(3);

        // Same normalization as the keys (lowercase, no spaces, no dots), so "1. Sam" and "1sam"
        // both give the key "1sam".
        String book_lc = book.toLowerCase();
        book_lc = MyUtil.replaceAll(book_lc," ","");
        book_lc = MyUtil.replaceAll(book_lc,".","");

        // A key mapped to -1 and a missing key give the same result.
        Integer bookN = (Integer)bookHashMap.get(book_lc);
        if (bookN!=null) return bookN;
        return -1;
    }

    /**
     * Works like searchInBookHashMap but against longBookHashMap, whose keys keep their spaces.
     * Only dots are removed here, so the input must spell a full long name with its spacing; "I
     * Samuel" becomes "1 samuel". It returns -1 when nothing matches. A null map triggers
     * initBookHashMap, which rebuilds both maps.
     */
    public static int searchInLongBookHashMap(String book) throws Throwable {
        if (longBookHashMap==null) initBookHashMap();

        if (book.startsWith("I ")||book.startsWith("i ")) book="1 "+book.substring(2);
        else
        if (book.startsWith("II ")||book.startsWith("ii ")) book="2 "+book.substring(3);
        else
        if (book.startsWith("III ")||book.startsWith("iii ")) book="3 "+book.substring(4);
        else
        if (book.startsWith("IV ")||book.startsWith("iv ")) book="4 "+book.substring(3);

        String book_lc = book.toLowerCase();
        book_lc = MyUtil.replaceAll(book_lc,".","");

        Integer bookN = (Integer)longBookHashMap.get(book_lc);
        if (bookN!=null) return bookN;
        return -1;
    }

    /**
     * Translated short name, served from the cache after the first call for that book.
     */
    public static String getBookName(int book) {
        return(getBookName(book,true,true));
    }

    /**
     * Returns the English short or long name, optionally passed through MyUtil.translate, or "*"
     * for numbers outside 1..66. Translated short names are cached in shortBookNameV, which must
     * already exist.
     */
    public static String getBookName(int book,boolean shortBookName,boolean translateBookName) {
        String bookName="";

        // Out-of-range numbers return before the cache is touched, so shortBookNameV is only
        // indexed from 0 to 65.
        if (book<1) return("*");
        if (book>66) return("*");

        // A null slot means the name is not computed yet; it is then built below and stored at the
        // end.
        if (shortBookName&&translateBookName) {
            bookName=(String)shortBookNameV.get(book-1);
            if (bookName!=null) return(bookName);
        }

        // English names by book number. Ruth, Ezra, Job, Joel, Amos, Jonah, Acts and Jude use the
        // same text for the short and the long form.
        if (book==b_Genesis) { if (shortBookName) bookName="Gen"; else bookName="Genesis"; } else
            if (book==b_Exodus) { if (shortBookName) bookName="Ex"; else bookName="Exodus"; } else
                if (book==b_Leviticus) { if (shortBookName) bookName="Lev"; else bookName="Leviticus"; } else
                    if (book==b_Numbers) { if (shortBookName) bookName="Num"; else bookName="Numbers"; } else
                        if (book==b_Deuteronomy) { if (shortBookName) bookName="Deut"; else bookName="Deuteronomy"; } else
                            if (book==b_Joshua) { if (shortBookName) bookName="Josh"; else bookName="Joshua"; } else
                                if (book==b_Judges) { if (shortBookName) bookName="Judg"; else bookName="Judges"; } else
                                    if (book==b_Ruth) { bookName="Ruth"; } else
                                        if (book==b_1_Samuel) { if (shortBookName) bookName="1Sam"; else bookName="1 Samuel"; } else
                                            if (book==b_2_Samuel) { if (shortBookName) bookName="2Sam"; else bookName="2 Samuel"; } else
                                                if (book==b_1_Kings) { if (shortBookName) bookName="1Kgs"; else bookName="1 Kings"; } else
                                                    if (book==b_2_Kings) { if (shortBookName) bookName="2Kgs"; else bookName="2 Kings"; } else
                                                        if (book==b_1_Chronicles) { if (shortBookName) bookName="1Chr"; else bookName="1 Chronicles"; } else
                                                            if (book==b_2_Chronicles) { if (shortBookName) bookName="2Chr"; else bookName="2 Chronicles"; } else
                                                                if (book==b_Ezra) { bookName="Ezra"; } else
                                                                    if (book==b_Nehemiah) { if (shortBookName) bookName="Neh"; else bookName="Nehemiah"; } else
                                                                        if (book==b_Esther) { if (shortBookName) bookName="Esth"; else bookName="Esther"; } else
                                                                            if (book==b_Job) { bookName="Job"; } else
                                                                                if (book==b_Psalms) { if (shortBookName) bookName="Pss"; else bookName="Psalms"; } else
                                                                                    if (book==b_Proverbs) { if (shortBookName) bookName="Prov"; else bookName="Proverbs"; } else
                                                                                        if (book==b_Ecclesiastes) { if (shortBookName) bookName="Eccl"; else bookName="Ecclesiastes"; } else

                                                                                            if (book==b_Song_of_Solomon) { if (shortBookName) bookName="Song"; else bookName="Song of Solomon"; } else
                                                                                                if (book==b_Isaiah) { if (shortBookName) bookName="Isa"; else bookName="Isaiah"; } else
                                                                                                    if (book==b_Jeremiah) { if (shortBookName) bookName="Jer"; else bookName="Jeremiah"; } else
                                                                                                        if (book==b_Lamentations) { if (shortBookName) bookName="Lam"; else bookName="Lamentations"; } else
                                                                                                            if (book==b_Ezekiel) { if (shortBookName) bookName="Eze"; else bookName="Ezekiel"; } else
                                                                                                                if (book==b_Daniel) { if (shortBookName) bookName="Dan"; else bookName="Daniel"; } else
                                                                                                                    if (book==b_Hosea) { if (shortBookName) bookName="Hos"; else bookName="Hosea"; } else
                                                                                                                        if (book==b_Joel) { bookName="Joel"; } else
                                                                                                                            if (book==b_Amos) { bookName="Amos"; } else
                                                                                                                                if (book==b_Obadiah) { if (shortBookName) bookName="Ob"; else bookName="Obadiah"; } else
                                                                                                                                    if (book==b_Jonah) { bookName="Jonah"; } else
                                                                                                                                        if (book==b_Micah) { if (shortBookName) bookName="Mic"; else bookName="Micah"; } else
                                                                                                                                            if (book==b_Nahum) { if (shortBookName) bookName="Nh"; else bookName="Nahum"; } else
                                                                                                                                                if (book==b_Habakkuk) { if (shortBookName) bookName="Hab"; else bookName="Habakkuk"; } else
                                                                                                                                                    if (book==b_Zephaniah) { if (shortBookName) bookName="Zeph"; else bookName="Zephaniah"; } else
                                                                                                                                                        if (book==b_Haggai) { if (shortBookName) bookName="Hag"; else bookName="Haggai"; } else
                                                                                                                                                            if (book==b_Zechariah) { if (shortBookName) bookName="Zech"; else bookName="Zechariah"; } else
                                                                                                                                                                if (book==b_Malachi) { if (shortBookName) bookName="Mal"; else bookName="Malachi"; } else
                                                                                                                                                                    if (book==b_Matthew) { if (shortBookName) bookName="Mt"; else bookName="Matthew"; } else
                                                                                                                                                                        if (book==b_Mark) { if (shortBookName) bookName="Mk"; else bookName="Mark"; } else
                                                                                                                                                                            if (book==b_Luke) { if (shortBookName) bookName="Lk"; else bookName="Luke"; } else
                                                                                                                                                                                if (book==b_John) { if (shortBookName) bookName="Jn"; else bookName="John"; } else
                                                                                                                                                                                    if (book==b_Acts) { bookName="Acts"; } else
                                                                                                                                                                                        if (book==b_Romans) { if (shortBookName) bookName="Rom"; else bookName="Romans"; } else
                                                                                                                                                                                            if (book==b_1_Corinthians) { if (shortBookName) bookName="1Cor"; else bookName="1 Corinthians"; } else
                                                                                                                                                                                                if (book==b_2_Corinthians) { if (shortBookName) bookName="2Cor"; else bookName="2 Corinthians"; } else
                                                                                                                                                                                                    if (book==b_Galatians) { if (shortBookName) bookName="Gal"; else bookName="Galatians"; } else
                                                                                                                                                                                                        if (book==b_Ephesians) { if (shortBookName) bookName="Eph"; else bookName="Ephesians"; } else
                                                                                                                                                                                                            if (book==b_Philippians) { if (shortBookName) bookName="Php"; else bookName="Philippians"; } else
                                                                                                                                                                                                                if (book==b_Colossians) { if (shortBookName) bookName="Col"; else bookName="Colossians"; } else
                                                                                                                                                                                                                    if (book==b_1_Thessalonians) { if (shortBookName) bookName="1Thes"; else bookName="1 Thessalonians"; } else
                                                                                                                                                                                                                        if (book==b_2_Thessalonians) { if (shortBookName) bookName="2Thes"; else bookName="2 Thessalonians"; } else
                                                                                                                                                                                                                            if (book==b_1_Timothy) { if (shortBookName) bookName="1Tim"; else bookName="1 Timothy"; } else
                                                                                                                                                                                                                                if (book==b_2_Timothy) { if (shortBookName) bookName="2Tim"; else bookName="2 Timothy"; } else
                                                                                                                                                                                                                                    if (book==b_Titus) { if (shortBookName) bookName="Tit"; else bookName="Titus"; } else
                                                                                                                                                                                                                                        if (book==b_Philemon) { if (shortBookName) bookName="Phm"; else bookName="Philemon"; } else
                                                                                                                                                                                                                                            if (book==b_Hebrews) { if (shortBookName) bookName="Heb"; else bookName="Hebrews"; } else
                                                                                                                                                                                                                                                if (book==b_James) { if (shortBookName) bookName="Jas"; else bookName="James"; } else
                                                                                                                                                                                                                                                    if (book==b_1_Peter) { if (shortBookName) bookName="1Pet"; else bookName="1 Peter"; } else
                                                                                                                                                                                                                                                        if (book==b_2_Peter) { if (shortBookName) bookName="2Pet"; else bookName="2 Peter"; } else
                                                                                                                                                                                                                                                            if (book==b_1_John) { if (shortBookName) bookName="1Jn"; else bookName="1 John"; } else
                                                                                                                                                                                                                                                                if (book==b_2_John) { if (shortBookName) bookName="2Jn"; else bookName="2 John"; } else
                                                                                                                                                                                                                                                                    if (book==b_3_John) { if (shortBookName) bookName="3Jn"; else bookName="3 John"; } else
                                                                                                                                                                                                                                                                        if (book==b_Jude) { bookName="Jude"; } else
                                                                                                                                                                                                                                                                            if (book==b_Revelation) { if (shortBookName) bookName="Rev"; else bookName="Revelation"; }
                                                                                                                                                                                                                                                                            else
                                                                                                                                                                                                                                                                                bookName="---";

        // The prefix "01_" or "02_" gives the short and long forms separate translation keys. For
        // example, Job gets "01_Job" and "02_Job", although both of its English forms are
        // identical.
        if (shortBookName) bookName="01_"+bookName;
        else bookName="02_"+bookName;

        if (translateBookName) bookName = MyUtil.translate(bookName);

        // If the result still carries its prefix, as it does when translation is off, the prefix
        // is cut off. A result without the prefix is kept as it is.
        if (shortBookName) { if (bookName.startsWith("01_")) bookName=bookName.substring(3); }
        else if (bookName.startsWith("02_")) bookName=bookName.substring(3);

        // Only the translated short form is cached; the other three combinations are rebuilt on
        // every call.
        if (shortBookName&&translateBookName) shortBookNameV.set(book-1,bookName);
        return bookName;
    }

    /**
     * Short, translated book name with chapter and verse, and no suffix.
     */
    public static String getBookVerseName(int book,int chapter,int verse) {
        return(getBookVerseName(book,chapter,verse,true));
    }

    /**
     * Always uses the short book name; the flag only chooses whether it is translated.
     */
    public static String getBookVerseName(int book,int chapter,int verse,boolean translateBookName) {
        return(getBookVerseName(book,chapter,verse,true,translateBookName,""));
    }

    /**
     * Builds "Book chapter:verse suffix" and leaves out each number below 1 and an empty suffix.
     * For example, (43, 3, 16, true, false, "") gives "Jn 3:16". With book 0 the same call gives
     * "3:16", and with chapter 0 and verse 5 it gives "Jn :5".
     */
    public static String getBookVerseName(int book,int chapter,int verse,boolean shortBookName,boolean translateBookName,String sChapter) {
        String s="";
        String bookName;
        if (book>=1) {
            bookName=getBookName(book,shortBookName,translateBookName);
            s=bookName+" ";
        }
        else s="";
        if (chapter>=1) s+=chapter;
        if (verse>=1) s+=":"+verse;
        // A non-empty suffix is added after a space; MyUtil.isEmpty decides what counts as empty.
        if (MyUtil.isEmpty(sChapter)) s+=""; else s+=" "+sChapter;
        return(s);
    }

    /**
     * Chapter-only references are not allowed, and there is no default book.
     */
    public static MyVector splitIntoVerseRef(String verseRef) throws Throwable {
        return(splitIntoVerseRef(verseRef,false));
    }

    /**
     * With no default book, a bare "chapter:verse" before any book name stays plain text.
     */
    public static MyVector splitIntoVerseRef(String verseRef,boolean allowJustChapterRef) throws Throwable {
        return(splitIntoVerseRef(verseRef,allowJustChapterRef,0));
    }

    /**
     * Scans the text token by token and returns a list in text order. Each element is either a
     * String run of ordinary text or a VerseParam carrying book, chapter, verse and range end.
     * book holds the current book (-1 for none), chapter the chapter being built (0 for none), and
     * verseRefBuf the text of the reference under construction. nonVerseRef holds pending plain
     * text, which is flushed as its own String just before each VerseParam. For example, "John
     * 3:16, 4:2" gives VerseParam (43,3,16), the String ", " and VerseParam (43,4,2).
     */
    public static MyVector splitIntoVerseRef(String verseRef,boolean allowJustChapterRef,int defaultBook) throws Throwable {
        MyVector verseRefV=new MyVector();

        // Splits on whitespace, punctuation, dashes and quote marks. The loop compares tokens with
        // " ", ":", "-" and ",", so it relies on the delimiters coming back as tokens of their
        // own.
        MyVector stringV=MyUtil.tokenizeWithDelims(verseRef," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\u00A0",false);

        StringBuilder nonVerseRef=new StringBuilder();
        StringBuilder verseRefBuf=new StringBuilder();
        int chapter=0;
        // -1 means no book is active. A book stays active across later references until a longer
        // run of plain text, a parenthesis or a newline resets it.
        int book=-1;
        // Set when the chapter came from a "0" token allowed by allowJustChapterRef, so that
        // chapter 0 still counts as present.
        boolean alsoChapterZero=false;

        // Several branches move a forward themselves to consume tokens they looked ahead at, and
        // the ff/f split inserts tokens into stringV during the loop.
        for(int a=0;a<stringV.size();a++) {
            String s=(String)stringV.get(a);
            // A result of 0 is treated as "not a number" throughout, so a literal "0" only matters
            // through alsoChapterZero2.
            int verse=MyUtil.stringToInt(s);
            // verse numbers like '12a' or '12b'
            if ((verse==0)&&(s.endsWith("a")||s.endsWith("b"))) {
                // s keeps the letter, so the reference text shows "12a" while verse holds 12.
                verse=MyUtil.stringToInt(s.substring(0,s.length()-1));
            }

            // '12ff' and '12f' are split into the number and the suffix
            if ((verse == 0) && (book > 0) && (chapter > 0)) {
                // The suffix is inserted as the next token, so the following iteration handles it
                // separately, and s becomes the bare number. This happens only once a book and
                // chapter are known and the remaining part is a positive number. "ff" is tested
                // before "f".
                if ((s.length()>2) && (s.endsWith("ff")||s.endsWith("FF"))) {
                    String isVerse_ff_s=s.substring(0,s.length()-2);
                    int isVerse_ff=MyUtil.stringToInt(isVerse_ff_s);
                    if (isVerse_ff > 0) {
                        String ff=s.substring(s.length()-2);
                        stringV.setElementAt(isVerse_ff_s,a);
                        stringV.insertElementAt(ff,a+1);
                        verse=isVerse_ff;
                        s=isVerse_ff_s;
                    }
                }
                else
                if ((s.length()>1) && (s.endsWith("f")||s.endsWith("F"))) {
                    String isVerse_f_s=s.substring(0,s.length()-1);
                    int isVerse_f=MyUtil.stringToInt(isVerse_f_s);
                    if (isVerse_f > 0) {
                        String f=s.substring(s.length()-1);
                        stringV.setElementAt(isVerse_f_s,a);
                        stringV.insertElementAt(f,a+1);
                        verse=isVerse_f;
                        s=isVerse_f_s;
                    }
                }
            }

            // A bare "0" token counts as a chapter only when the caller allows chapter-only
            // references.
            boolean alsoChapterZero2 = false;
            if (allowJustChapterRef) {
                if (s.equals("0")) alsoChapterZero2 = true;
            }
            // The token alone is looked up first; tokens that are no names give -1.
            int book2 = searchInBookHashMap(s);

            // book names made of more tokens, e.g. '1 Sam' or 'II Kings'
            if ((book2 == -1) && ((verse != 0) || (s.equals("I")) || (s.equals("II")) || (s.equals("III")) || (alsoChapterZero2))) {
                // Joins the number or numeral with the next token. When that token is a space,
                // no-break space or dot, it is normalized to a space and up to two more tokens are
                // appended, normalized the same way. For example, "II", " ", "Kings", " " gives
                // "II Kings ", which searchInBookHashMap turns into the key "2kings". skip2 counts
                // the extra tokens taken.
                String s2 = s;
                boolean isBlank2 = false;
                int skip2 = 0;
                if (a + 1 < stringV.size()) {
                    String blank2=(String) stringV.get(a + 1);
                    if (blank2.equals(" ") || blank2.equals("\u00a0") || blank2.equals(".")) {
                        isBlank2 = true;
                        blank2 = " ";
                    }
                    s2 += blank2;
                    skip2 = 1;
                }

                if (isBlank2) {
                    if (a + 2 < stringV.size()) {
                        skip2++;
                        String blank2=(String) stringV.get(a + 2);
                        if (blank2.equals(" ") || blank2.equals("\u00a0") || blank2.equals(".")) {
                            blank2 = " ";
                        }
                        s2 += blank2;
                    }
                }

                if (isBlank2) {
                    if (a + 3 < stringV.size()) {
                        skip2++;
                        String blank2=(String) stringV.get(a + 3);
                        if (blank2.equals(" ") || blank2.equals("\u00a0") || blank2.equals(".")) {
                            blank2 = " ";
                        }
                        s2 += blank2;
                    }
                }

                int book3 = searchInBookHashMap(s2);
                if (book3 != -1) {
                    book2 = book3;
                    s = s2;
                    // On a match the joined tokens are consumed. Otherwise nothing is skipped and
                    // the token goes on to be handled as a number.
                    a += skip2;
                }
            }

            // a chapter number followed by the name of the Psalms
            int chapter2=0;
            // A number followed, after any spaces and dots, by a name that resolves to Psalms
            // takes that number as the chapter. For example, "23", " ", "Psalms" sets book2 to 19
            // and chapter2 to 23, and consumes both following tokens. The scan stops at the first
            // other token, whether or not it matched.
            if ((book2 == -1) && (verse > 0)) {
                StringBuilder blanks=new StringBuilder();
                int a2=0;
                boolean canContinue=true;
                for(int b=a+1;b<stringV.size() && canContinue;b++) {
                    String s3=(String)stringV.get(b);
                    a2++;
                    if (s3.equals(" ") || s3.equals("\u00a0") || s3.equals(".")) {
                        blanks.append(s3);
                        continue; // with next token
                    }
                    int zsoltarok_bookN=searchInBookHashMap(s3);
                    if (zsoltarok_bookN == b_Psalms) {
                        book2=zsoltarok_bookN;
                        chapter2=verse;
                        a+=a2;
                        s+=blanks.toString()+s3;
                    }
                    canContinue=false;
                }
            }

            if (book2 == -1) {
                // With no active book, text can only become a reference through defaultBook;
                // everything else goes to plain text.
                if (book<=0) {
                    // no book yet: a 'chapter:verse' reference belongs to the default book
                    if ((book==-1)&&(defaultBook>0)&&(verse>0)) {
                        boolean hasColon=false;
                        int nextNumber=0;
                        // The colon must directly follow the number. For example, with defaultBook
                        // 45, "8", ":", "28" starts a reference in book 45 with chapter 8, while
                        // "8" alone, or "8:" followed by a non-number, stays plain text.
                        if ((a+1<=stringV.size()-1)&&(":".equals((String)stringV.get(a+1)))) {
                            hasColon=true;
                            if (a+2<=stringV.size()-1) nextNumber=MyUtil.stringToInt((String)stringV.get(a+2));
                        }
                        if (hasColon&&(nextNumber>0)) {
                            verseRefBuf.append(s);
                            book=defaultBook;
                            chapter=verse;
                        }
                        else nonVerseRef.append(s);
                    }
                    else nonVerseRef.append(s);
                    continue;
                }
                // A number from 1 to 199, or an allowed "0", is either a chapter or a verse of the
                // current book.
                if ((verse>0)&&(verse<200) || alsoChapterZero2) {
                    boolean is_verse_boolColon=false;
                    // When a chapter is already known, a colon after this number (with spaces
                    // allowed in between) means the number starts a new chapter:verse pair and is
                    // not a verse. The "4" in "John 3:16, 4:2" is such a case.
                    if ((chapter!=0)||(alsoChapterZero)) {
                        for(int b=a+1;b<stringV.size();b++) {
                            String d=(String)stringV.get(b);
                            if ((d.equals(" "))||(d.equals("\u00A0"))) {;}
                            else {
                                if (d.equals(":")) is_verse_boolColon=true;
                                break;
                            }
                        }
                    }
                    // The chapter is known and no colon follows, so the number is a verse, and a
                    // VerseParam is produced right away after checking for a range.
                    if (((chapter!=0) ||(alsoChapterZero)) && !is_verse_boolColon) {
                        verseRefBuf.append(s);
                        StringBuilder parsedVerseRef=new StringBuilder();
                        int to_chapter=0;
                        int to_verse=0;
                        boolean dashFound=false;
                        // For example, in "John 3:16-18" the scan after "16" meets "-" and then
                        // "18". That gives to_chapter 3 and to_verse 18 and appends "-18" to the
                        // reference text. A second dash or any non-number ends the scan.
                        int b=a+1;

                        // verse range like '4-6' or '4-5:10'
                        while (b<stringV.size()) {
                            String s3=(String)stringV.get(b);
                            int number=MyUtil.stringToInt(s3);
                            parsedVerseRef.append(s3);
                            // Spaces between the parts of a range are allowed and are kept in
                            // parsedVerseRef.
                            if ((s3.equals(" "))||(s3.equals("\u00A0"))) { b++; continue; }
                            if ((s3.equals("-"))||(s3.equals("\u2014"))||(s3.equals("\u2013"))) {
                                if (!dashFound) { dashFound=true; b++; continue; }
                                break;
                            }
                            if (number<=0) break;
                            // After the dash, this number ends the range. a moves ahead, skipping
                            // at most one space at each step, to look for a colon, which tells
                            // "4-6" apart from "4-5:10".
                            if (dashFound) {
                                int colonN=b+1;
                                boolean b2_is_verse_boolColon=false;
                                boolean b2_is_verse_boolGt0=false;
                                int b2_is_verse_to2=0;
                                a=b+1;
                                if (a<stringV.size()) {
                                    String s2=(String)stringV.get(a);
                                    if ((s2.equals(" "))||(s2.equals("\u00A0"))) {
                                        a=b+2;
                                        if (a<stringV.size()) s2=(String)stringV.get(a);
                                    }
                                    if (":".equals(s2)) b2_is_verse_boolColon=true;
                                }
                                if (b2_is_verse_boolColon) {
                                    int b2=a+1;
                                    if (b2<stringV.size()) {
                                        String s2=(String)stringV.get(b2);
                                        if ((s2.equals(" "))||(s2.equals("\u00A0"))) {
                                            b2=a+2;
                                            if (b2<stringV.size()) s2=(String)stringV.get(b2);
                                        }
                                        b2_is_verse_to2=MyUtil.stringToInt(s2);
                                        if (b2_is_verse_to2>0) b2_is_verse_boolGt0=true;
                                    }
                                    a=b2;
                                }
                                if ((b2_is_verse_boolColon) && (b2_is_verse_boolGt0)) {
                                    // the range ends in another chapter, e.g. '8,4-5:10'
                                    for(int a3=colonN;a3<=a;a3++) {
                                        String s2=(String)stringV.get(a3);
                                        parsedVerseRef.append(s2);
                                    }
                                    verseRefBuf.append(parsedVerseRef.toString());
                                    // Here the number after the dash is the end chapter and the
                                    // number after the colon the end verse, so "4-5:10" gives
                                    // to_chapter 5 and to_verse 10. a is left on the end-verse
                                    // token, so the main loop resumes after it.
                                    to_chapter=number;
                                    to_verse=b2_is_verse_to2;
                                    break;
                                }
                                // The range stays within the current chapter, and a returns to the
                                // end-number token so the main loop continues after it.
                                verseRefBuf.append(parsedVerseRef.toString());
                                to_chapter=chapter;
                                to_verse=number;
                                a=b;
                            }
                            b++;
                        }

                        // verseRefBuf holds at least the number just appended. The VerseParam
                        // needs a chapter or an allowed chapter 0; otherwise the text falls back
                        // to plain text.
                        if (verseRefBuf.length()>0) {
                            if ((chapter>0)||(alsoChapterZero)) {
                                if (nonVerseRef.length()>0) {
                                    verseRefV.add(nonVerseRef.toString());
                                    nonVerseRef.setLength(0);
                                }
                                int bookN=book;
                                // books with a single chapter: the number is a verse
                                if ((bookN==b_Obadiah)||(bookN==b_Philemon)||(bookN==b_2_John)||(bookN==b_3_John)||(bookN==b_Jude)) {
                                    if ((chapter>0)&&(verse==0)) { verse=chapter; chapter=1; }
                                    if ((to_chapter>0)&&(to_verse==0)) { to_verse=to_chapter; to_chapter=1; }
                                }
                                // The VerseParam gets to_chapter and to_verse as its last two
                                // arguments, and both stay 0 without a range. book and chapter are
                                // kept afterwards, so a following ", 20" becomes verse 20 of the
                                // same chapter.
                                VerseParam vp=new VerseParam(verseRefBuf.toString(),bookN,chapter,verse,to_chapter,to_verse);
                                verseRefV.add(vp);
                            }
                            else nonVerseRef.append(verseRefBuf.toString());
                        }
                        verseRefBuf.setLength(0);
                    }
                    else {
                        // The first number after a book, or a number followed by a colon, becomes
                        // the chapter. The reference is emitted later, by a verse, a non-reference
                        // token, the next book name or the end of the text.
                        verseRefBuf.append(s);
                        chapter=verse;
                        alsoChapterZero=alsoChapterZero2;
                    }
                    continue;
                }
                // A colon stays inside a reference under construction and is plain text otherwise.
                if (s.equals(":")) {
                    if (verseRefBuf.length()>0) verseRefBuf.append(s);
                    else nonVerseRef.append(s);
                    continue;
                }
                // Spaces, commas and dots neither close a reference nor reset book or chapter.
                // They join the open reference text, or the plain text when no reference is open.
                if (s.equals(" ")||s.equals("\u00A0")||s.equals(",")||s.equals(".")) {
                    if (verseRefBuf.length()>0) verseRefBuf.append(s);
                    else nonVerseRef.append(s);
                    continue;
                }
                // Any other token ends the open reference. With a chapter, or when chapter-only
                // references are allowed, the reference becomes a VerseParam. A book name followed
                // by a word that is no name goes back to plain text, so the whole run ends up as
                // one String.
                if (verseRefBuf.length()>0) {
                    if (((chapter>0)||(alsoChapterZero))||(allowJustChapterRef)) {
                        if (nonVerseRef.length()>0) {
                            verseRefV.add(nonVerseRef.toString());
                            nonVerseRef.setLength(0);
                        }
                        int bookN=book;
                        int chapterN;
                        // For single-chapter books without a colon, the lone number is a verse, so
                        // "Jude 5" gives chapter 1, verse 5. Otherwise the number is the chapter
                        // and the verse is 0, as in "Rom 8" giving chapter 8.
                        if (((bookN==b_Obadiah)||(bookN==b_Philemon)||(bookN==b_2_John)||(bookN==b_3_John)||(bookN==b_Jude))&&(chapter>0)&&(verseRefBuf.indexOf(":")==-1)) { chapterN=1; }
                        else { chapterN=chapter; chapter=0; }
                        VerseParam vp=new VerseParam(verseRefBuf.toString(),bookN,chapterN,chapter,0,0);
                        verseRefV.add(vp);
                    }
                    else nonVerseRef.append(verseRefBuf.toString());
                }
                verseRefBuf.setLength(0);
                // The length test runs before the token is appended. Once more than 10 characters
                // of plain text have piled up, or at a parenthesis or newline, the active book is
                // dropped, so later numbers are not tied to a book named far back.
                if ((nonVerseRef.length()>10)||(s.equals("("))||(s.equals(")"))||(s.equals("\n"))) book=-1;
                nonVerseRef.append(s);
                // Such a token also clears the chapter, so a number after "; " starts a new
                // chapter.
                chapter=0;
                alsoChapterZero=false;
            }
            else {
                // The token is a book name, so a pending reference is closed first. Unlike the
                // branch above, a chapter is required here even when chapter-only references are
                // allowed.
                if (verseRefBuf.length()>0) {
                    if (((chapter>0)||(alsoChapterZero))) {
                        if (nonVerseRef.length()>0) {
                            verseRefV.add(nonVerseRef.toString());
                            nonVerseRef.setLength(0);
                        }
                        int bookN=book;
                        int chapterN;
                        // Same single-chapter rule as above, but without the colon test.
                        if (((bookN==b_Obadiah)||(bookN==b_Philemon)||(bookN==b_2_John)||(bookN==b_3_John)||(bookN==b_Jude))&&(chapter>0)) { chapterN=1; }
                        else { chapterN=chapter; chapter=0; }
                        VerseParam vp=new VerseParam(verseRefBuf.toString(),bookN,chapterN,chapter,0,0);
                        verseRefV.add(vp);
                    }
                    else nonVerseRef.append(verseRefBuf.toString());
                }
                verseRefBuf.setLength(0);

                // The book token starts the new reference text, together with a directly following
                // dot or underscore.
                verseRefBuf.append(s);

                int a2 = a + 1;
                if (a2 < stringV.size()) {
                    String s2 = (String) stringV.get(a2);
                    if (s2.equals(".") || s2.equals("_")) {
                        verseRefBuf.append(s2);
                        a++;
                    }
                }

                // In Hungarian text, ordinal words and a word starting with "levél", "level" or
                // "könyv" may follow a book name. Those tokens are folded into the reference, and
                // the ordinal can change the book. The listed filler words and spaces in between
                // are skipped.
                if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
                    String palNumber = "";
                    int palNumberN = -1;
                    int palLevelN = -1;
                    for(a2 = a + 1; a2 < stringV.size(); a2++) {
                        String word=(String) stringV.get(a2);

                        // elintezem az ures, pont, iras, stb. szavakat:
                        if (word.equals(" ") ||
                                word.equals("\u00A0") ||
                                word.equals(".") ||
                                word.equals("így") ||
                                word.equals("írt") ||
                                word.equals("a") ||
                                word.equals("az") ||
                                word.equals("apostol")) continue;
                        if (word.startsWith("levél") ||
                                word.startsWith("level") ||
                                word.startsWith("könyv")) { palLevelN=a2; continue; }
                        // The ordinal words set palNumber to "1" through "4". Only the first
                        // ordinal or number found counts; a later one ends the scan.
                        if (word.equals("első")) {
                            if (palNumberN==-1) { palNumber="1"; palNumberN=a2; continue; }
                        }
                        else
                            if (word.equals("második")) {
                            if (palNumberN==-1) { palNumber="2"; palNumberN=a2; continue; }
                        }
                        else
                            if (word.equals("harmadik")) {
                            if (palNumberN==-1) { palNumber="3"; palNumberN=a2; continue; }
                        }
                        else
                            if (word.equals("negyedik")) {
                            if (palNumberN==-1) { palNumber="4"; palNumberN=a2; continue; }
                        }
                        else
                            if ((palNumberN==-1) && ((word.equalsIgnoreCase("siralmai") && s.equalsIgnoreCase("jeremiás")) || MyUtil.isNumberString(word))) {
                            palNumber=word; palNumberN=a2; continue;
                        }

                        break;
                    }

                    // This only applies when a marker word was found. If a number came before it,
                    // number plus name must resolve to a book, which then replaces book2; with no
                    // number, or one after the marker, the tokens are taken as they are. In both
                    // accepted cases every token up to the marker is appended and skipped.
                    if (palLevelN>0) {
                        boolean boolPal;
                        if ((palNumberN>0)&&(palNumberN<=palLevelN)) {
                            int possiblePalBook=searchInBookHashMap(palNumber+" "+s);
                            if (possiblePalBook>0) { book2=possiblePalBook; boolPal=true; }
                            else boolPal=false;
                        }
                        else boolPal=true;

                        if (boolPal) {
                            for(int b=a+1;b<=palLevelN;b++) verseRefBuf.append((String)stringV.get(b));
                            a=palLevelN;
                        }
                    }

                    // The four gospel names followed by a blank and a word starting with
                    // "evangélium" take that word into the reference.
                    a2 = a + 2;
                    if (a2 < stringV.size()) {
                        if (s.startsWith("Máté") || s.startsWith("Márk") || s.startsWith("Lukács") || s.startsWith("János")) {
                            String blank=(String) stringV.get(a + 1);
                            String evangeliumStr=(String) stringV.get(a2);
                            if ((blank.equals(" ") || blank.equals("\u00A0") || blank.equals(".")) && (evangeliumStr.startsWith("evangélium"))) {
                                verseRefBuf.append(blank+evangeliumStr);
                                a=a2;
                            }
                        }
                    }

                    // Likewise, "Apostolok" followed by a blank and a word starting with
                    // "cselekedetei" takes that word into the reference.
                    a2 = a + 2;
                    if (a2 < stringV.size()) {
                        if (s.startsWith("Apostolok")) {
                            String blank=(String) stringV.get(a + 1);
                            String evangeliumStr=(String) stringV.get(a2);
                            if ((blank.equals(" ") || blank.equals("\u00A0") || blank.equals(".")) && (evangeliumStr.startsWith("cselekedetei"))) {
                                verseRefBuf.append(blank+evangeliumStr);
                                a=a2;
                            }
                        }
                    }

                    // "jeremiás" followed by "siralmai" is looked up as one name, and if it
                    // resolves, that book replaces book2. For example, "jeremiás siralmai"
                    // normalizes to the key "jeremiássiralmai", which the Hungarian table maps to
                    // Lamentations.
                    int lamentationsBookN = -1;
                    a2 = a + 2;
                    if (a2 < stringV.size()) {
                        if (s.equalsIgnoreCase("jeremiás")) {
                            String blank=(String) stringV.get(a + 1);
                            String evangeliumStr=(String) stringV.get(a2);
                            if ((blank.equals(" ") || blank.equals("\u00A0") || blank.equals(".")) && (evangeliumStr.equalsIgnoreCase("siralmai"))) {
                                lamentationsBookN=searchInBookHashMap(s+blank+evangeliumStr);
                                if (lamentationsBookN>0) {
                                    verseRefBuf.append(blank+evangeliumStr);
                                    a=a2;
                                }
                            }
                        }
                    }
                    if (lamentationsBookN>0) book=lamentationsBookN;
                    else book=book2;
                }
                else book=book2;

                // chapter2 is nonzero only when the number-then-Psalms case matched, so "23
                // Psalms" starts with chapter 23 already set.
                chapter=chapter2;
                alsoChapterZero=false;
            }
        }

        // The end of the text closes the open reference, and here allowJustChapterRef lets a bare
        // book name through with chapter 0. For example, "Jude 3" at the end gives book 65,
        // chapter 1, verse 3.
        if (verseRefBuf.length()>0) {
            if ((chapter>0)||(allowJustChapterRef)) {
                if (nonVerseRef.length()>0) {
                    verseRefV.add(nonVerseRef.toString());
                    nonVerseRef.setLength(0);
                }
                int bookN=book;
                int chapterN;
                if (((bookN==b_Obadiah)||(bookN==b_Philemon)||(bookN==b_2_John)||(bookN==b_3_John)||(bookN==b_Jude))&&(chapter>0)) { chapterN=1; }
                else { chapterN=chapter; chapter=0; }
                VerseParam vp=new VerseParam(verseRefBuf.toString(),bookN,chapterN,chapter,0,0);
                verseRefV.add(vp);
            }
            else nonVerseRef.append(verseRefBuf.toString());
        }

        // Trailing plain text becomes the last element.
        if (nonVerseRef.length()>0) {
            verseRefV.add(nonVerseRef.toString());
            nonVerseRef.setLength(0);
        }

        // postprocessing: two chapter references of the same book joined by a dash
        // are merged into one chapter range
        for(int a=0;a<verseRefV.size();a++) {
            Object a2=verseRefV.get(a);
            if (a2 instanceof String) {
                String s=(String)a2;
                if ((a>0)&&(a<verseRefV.size()-1)) {
                    // For example, "Rom 1-3" first yields VerseParam (45,1,0), the String "-" and
                    // VerseParam (45,3,0), and the merge turns them into one VerseParam for
                    // chapters 1 to 3. The dash must be a whole String element on its own, so "Rom
                    // 1 - 3", where the String becomes "- ", is not merged.
                    if ((s.equals("-"))||(s.equals("—"))||(s.equals("–"))) {
                        Object b2=verseRefV.get(a-1);
                        Object c2=verseRefV.get(a+1);
                        if ((b2 instanceof VerseParam)&&(c2 instanceof VerseParam)) {
                            VerseParam b=(VerseParam)b2;
                            VerseParam c=(VerseParam)c2;
                            // Both sides must be plain chapter references with no end yet: book
                            // and chapter set, end chapter and end verse 0.
                            if (b.book>0&&b.chapter>0&&b.chapterEnd==0&&b.verseEnd==0 && c.book>0&&c.chapter>0&&c.chapterEnd==0&&c.verseEnd==0) {
                                if (b.book==c.book) {
                                    // Descending or equal chapters stay separate elements. After
                                    // the removal, the loop goes on with the element that followed
                                    // the removed pair.
                                    if (b.chapter<c.chapter) { // csak ekkor!
                                        b.chapterEnd=c.chapter; // vigyuk at az infot a 'b'-be,
                                        b.verseEnd=c.verse;
                                        verseRefV.removeAt(a); // torljuk a kotojelet
                                        verseRefV.removeAt(a); // es a 'c'-t.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return(verseRefV);
    }

    /**
     * Returns the number of chapters in each book, or 0 for any value outside 1..66. For example,
     * Psalms (19) gives 150. Obadiah, Philemon, 2 John, 3 John and Jude give 1; these are the same
     * five books that splitIntoVerseRef treats as single-chapter.
     */
    public static int getBookChapterCount(int book) {
        if (book==b_Genesis) return(50);
        if (book==b_Exodus) return(40);
        if (book==b_Leviticus) return(27);
        if (book==b_Numbers) return(36);
        if (book==b_Deuteronomy) return(34);
        if (book==b_Joshua) return(24);
        if (book==b_Judges) return(21);
        if (book==b_Ruth) return(4);
        if (book==b_1_Samuel) return(31);
        if (book==b_2_Samuel) return(24);
        if (book==b_1_Kings) return(22);
        if (book==b_2_Kings) return(25);
        if (book==b_1_Chronicles) return(29);
        if (book==b_2_Chronicles) return(36);
        if (book==b_Ezra) return(10);
        if (book==b_Nehemiah) return(13);
        if (book==b_Esther) return(10);
        if (book==b_Job) return(42);
        if (book==b_Psalms) return(150);
        if (book==b_Proverbs) return(31);
        if (book==b_Ecclesiastes) return(12);
        if (book==b_Song_of_Solomon) return(8);
        if (book==b_Isaiah) return(66);
        if (book==b_Jeremiah) return(52);
        if (book==b_Lamentations) return(5);
        if (book==b_Ezekiel) return(48);
        if (book==b_Daniel) return(12);
        if (book==b_Hosea) return(14);
        if (book==b_Joel) return(3);
        if (book==b_Amos) return(9);
        if (book==b_Obadiah) return(1);
        if (book==b_Jonah) return(4);
        if (book==b_Micah) return(7);
        if (book==b_Nahum) return(3);
        if (book==b_Habakkuk) return(3);
        if (book==b_Zephaniah) return(3);
        if (book==b_Haggai) return(2);
        if (book==b_Zechariah) return(14);
        if (book==b_Malachi) return(4);
        if (book==b_Matthew) return(28);
        if (book==b_Mark) return(16);
        if (book==b_Luke) return(24);
        if (book==b_John) return(21);
        if (book==b_Acts) return(28);
        if (book==b_Romans) return(16);
        if (book==b_1_Corinthians) return(16);
        if (book==b_2_Corinthians) return(13);
        if (book==b_Galatians) return(6);
        if (book==b_Ephesians) return(6);
        if (book==b_Philippians) return(4);
        if (book==b_Colossians) return(4);
        if (book==b_1_Thessalonians) return(5);
        if (book==b_2_Thessalonians) return(3);
        if (book==b_1_Timothy) return(6);
        if (book==b_2_Timothy) return(4);
        if (book==b_Titus) return(3);
        if (book==b_Philemon) return(1);
        if (book==b_Hebrews) return(13);
        if (book==b_James) return(5);
        if (book==b_1_Peter) return(5);
        if (book==b_2_Peter) return(3);
        if (book==b_1_John) return(5);
        if (book==b_2_John) return(1);
        if (book==b_3_John) return(1);
        if (book==b_Jude) return(1);
        if (book==b_Revelation) return(22);
        return(0);
    }

}
