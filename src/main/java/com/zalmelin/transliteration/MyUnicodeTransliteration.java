/*
 * Transliterates Greek and Hebrew text into Latin-script or Hungarian spelling using two
 * MyUnicodeConverter instances. preConverter first folds character sequences into simpler
 * characters. charConverter then maps the result to Latin letters, and fixed string replacements
 * adjust the spelling. Each sentence-level method trims its input, splits it into tokens, converts
 * each token with a word-level method and rejoins the results with single spaces. The matching
 * _init method must run on the same instance before converting, because it loads both converters'
 * tables; the static helpers build a fresh instance and do this themselves. Hebrew words are first
 * cut into syllables that carry marker strings for maqaf, meteg, stress and dagesh doubling, and
 * only then rendered.
 */
package com.zalmelin.transliteration;

import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Vector;

/**
 * Its only state is the two public converters and the Hebrew character-set strings.
 * heberKiirasiSegitseg_init assigns a new Vector to charConverter.convertV, so it drops whatever
 * table an earlier _init call had loaded there.
 */
public class MyUnicodeTransliteration implements MyUnicodeInterface {
    // Initialization:
    //  For Greek transliteration: greekToLatinTransliteration_init()
    //    or: greekToHungarianTransliteration_init()

    public MyUnicodeConverter charConverter = new MyUnicodeConverter();
    /**
     * Applied first, to the raw word through convertWordMore; its table comes from the doubleChar…
     * _init call made by each Greek or Hebrew _init method.
     */
    public MyUnicodeConverter preConverter = new MyUnicodeConverter();
    /**
     * Makes the same two calls as greekToHungarianTransliteration_init, so either one prepares an
     * instance for both Greek word methods.
     */
    public void greekToLatinTransliteration_init() {
        preConverter.doubleCharGreekToSimpleCharGreek_init();
        charConverter.baseLatinToBaseGreek_init(false);
    }
    // To use this method you have to init as well!
    public String greekToLatinTransliteration(final String strIn) {
        // Tokens are split on spaces after trimming and rejoined with exactly one space between
        // them and none at the end.
        MyVector m = MyUtil.tokenize(strIn.trim(), " ");
        StringBuilder str = new StringBuilder("");
        for (int i=0; i<m.size(); i++) {
            str.append(greekToLatinWordTransliteration((String)m.elementAt(i)));
            if (i != m.size()-1) str.append(" ");
        }
        return str.toString();
    }

    public String greekToLatinWordTransliteration(String str) {
        // A word containing the literal text VAR1 or VAR2 is returned unchanged, skipping
        // conversion, breathing and capitalization.
        if (str.indexOf("VAR1")!=-1 ||
                str.indexOf("VAR2")!=-1)
            return str;
        
        // The pre-converted Greek word is kept in greek because the breathing and capital-letter
        // checks below test it, not the Latin result.
        String greek = preConverter.convertWordMore(str);
        // Characters the converter does not handle are dropped before toLatin maps the rest.
        str = charConverter.removeCharsNotIn2(greek);
        str = charConverter.toLatin(str);

        // Lowercasing lets the single-letter replacements match regardless of case; the capital is
        // restored at the end from greek's first character.
        str = str.toLowerCase();
        str = MyUtil.replaceAll(str, "\u2018", "");
        str = MyUtil.replaceAll(str, "\u2019", "");
        // h is replaced first because later steps insert new h letters (kh, ph, th) that must stay
        // h. For example, an intermediate "ch" becomes "cē" and then "khē"; the reverse order
        // would give "kēē".
        str = MyUtil.replaceAll(str, "h", "\u0113");
        str = MyUtil.replaceAll(str, "c", "kh");
        str = MyUtil.replaceAll(str, "f", "ph");
        str = MyUtil.replaceAll(str, "j", "s");
        str = MyUtil.replaceAll(str, "q", "th");
        str = MyUtil.replaceAll(str, "w", "\u014d");
        str = MyUtil.replaceAll(str, "y", "ps");
        
        // ha szóban leheletesítés van, de 'r' nem az első betű
        if ((greek.indexOf("\u2018")!=-1 ||
             greek.indexOf("\u0314")!=-1) &&
            !greek.startsWith("\u03c1") &&
            !greek.startsWith("\u03a1") &&
            !greek.startsWith("\u2018\u03c1") &&
            !greek.startsWith("\u0314\u03c1") &&
            !greek.startsWith("\u2018\u03a1") &&
            !greek.startsWith("\u0314\u03a1"))
            // tegyük bele az első betűnél a 'h'-t
            str = "h"+str;
        
        // Only the first output character is uppercased, and only when greek starts with an
        // uppercase character, so a prepended h becomes H ("hab" gives "Hab"). The length check
        // keeps substring from failing on an empty result.
        if (greek.length() != 0 &&
            Character.isUpperCase(greek.charAt(0)) &&
            str.length() != 0)
            str = str.substring(0, 1).toUpperCase()+str.substring(1);

        return str;
    }

    // --------------------------------------------------------------------------------
    
    public static String heberKiirasiSegitseg(String str) {
        // A new instance is built on every call, so the name table loaded into its charConverter
        // touches no other instance; the cost is that the table is set up again each time.
        MyUnicodeTransliteration myUnicodeTransliteration = new MyUnicodeTransliteration();
        myUnicodeTransliteration.heberKiirasiSegitseg_init();
        // toLatin runs with only the name table below loaded, so the text is rewritten by that
        // table alone.
        return myUnicodeTransliteration.charConverter.toLatin(str);
    }
    /**
     * Each pair couples a Hebrew letter or point name, written with two leading spaces, with its
     * code point: letters U+05D0–U+05EA, points and punctuation U+05B0–U+05C3, and Yiddish
     * ligatures and punctuation U+05F0–U+05F4.
     */
    public void heberKiirasiSegitseg_init() {
        // a héber betűk és jelek nevét a megfelelő karakterre alakítja
        charConverter.convertV = new Vector();
        charConverter.convertV_add ("  alef", "\u05d0");
        charConverter.convertV_add ("  bet", "\u05d1");
        charConverter.convertV_add ("  gimel", "\u05d2");
        charConverter.convertV_add ("  dalet", "\u05d3");
        charConverter.convertV_add ("  he", "\u05d4");
        charConverter.convertV_add ("  vav", "\u05d5");
        charConverter.convertV_add ("  zayin", "\u05d6");
        charConverter.convertV_add ("  het", "\u05d7");
        charConverter.convertV_add ("  tet", "\u05d8");
        charConverter.convertV_add ("  yod", "\u05d9");
        charConverter.convertV_add ("  final_kaf", "\u05da");
        charConverter.convertV_add ("  kaf", "\u05db");
        charConverter.convertV_add ("  lamed", "\u05dc");
        charConverter.convertV_add ("  final_mem", "\u05dd");
        charConverter.convertV_add ("  mem", "\u05de");
        charConverter.convertV_add ("  final_nun", "\u05df");
        charConverter.convertV_add ("  nun", "\u05e0");
        charConverter.convertV_add ("  samekh", "\u05e1");
        charConverter.convertV_add ("  ayin", "\u05e2");
        charConverter.convertV_add ("  final_pe", "\u05e3");
        charConverter.convertV_add ("  pe", "\u05e4");
        charConverter.convertV_add ("  final_tsadi", "\u05e5");
        charConverter.convertV_add ("  tsadi", "\u05e6");
        charConverter.convertV_add ("  qof", "\u05e7");
        charConverter.convertV_add ("  resh", "\u05e8");
        charConverter.convertV_add ("  shin", "\u05e9");
        charConverter.convertV_add ("  tav", "\u05ea");
        charConverter.convertV_add ("  sheva", "\u05b0");
        charConverter.convertV_add ("  hataf_segol", "\u05b1");
        charConverter.convertV_add ("  hataf_patah", "\u05b2");
        charConverter.convertV_add ("  hataf_qamats", "\u05b3");
        charConverter.convertV_add ("  hiriq", "\u05b4");
        charConverter.convertV_add ("  tsere", "\u05b5");
        charConverter.convertV_add ("  segol", "\u05b6");
        charConverter.convertV_add ("  patah", "\u05b7");
        charConverter.convertV_add ("  qamats", "\u05b8");
        charConverter.convertV_add ("  holam", "\u05b9");
        charConverter.convertV_add ("  qubuts", "\u05bb");
        charConverter.convertV_add ("  dagesh", "\u05bc");
        charConverter.convertV_add ("  meteg", "\u05bd");
        charConverter.convertV_add ("  puntuation_maqaf", "\u05be");
        charConverter.convertV_add ("  rafe", "\u05bf");
        charConverter.convertV_add ("  punctuation_paseq", "\u05c0");
        charConverter.convertV_add ("  shin_dot", "\u05c1");
        charConverter.convertV_add ("  sin_dot", "\u05c2");
        charConverter.convertV_add ("  punctuation_sof_pasuq", "\u05c3");
        charConverter.convertV_add ("  ligature_yiddish_double_vav", "\u05f0");
        charConverter.convertV_add ("  ligature_yiddish_vav_yod", "\u05f1");
        charConverter.convertV_add ("  ligature_yiddish_double_yod", "\u05f2");
        charConverter.convertV_add ("  puctation_geresh", "\u05f3");
        charConverter.convertV_add ("  puctation_gershayim", "\u05f4");
    }
    
    // ---------------------------------------------------------
    // Görög szavaknál he betűt igénylő szavak miatt:
    // a leheletjelet a szó elejére teszi
    public static String hehezetetElejere(String strIn) {
        // Uses the same split, convert and rejoin scheme as the sentence methods, but it is static
        // and needs no init; hehezetetElejereSzo does the per-word work.
        MyVector m = MyUtil.tokenize(strIn.trim(), " ");
        StringBuilder str = new StringBuilder("");
        for (int i=0; i<m.size(); i++) {
            str.append(hehezetetElejereSzo((String)m.elementAt(i)));
            if (i != m.size()-1) str.append(" ");
        }
        return str.toString();
    }
    public static String hehezetetElejereSzo(String str) {
        if (str.indexOf("\u2018")!=-1)
            str = "\u2018"+MyUtil.replaceAll(str, "\u2018", "");
        else if (str.indexOf("\u0314")!=-1)
            str = "\u0314"+MyUtil.replaceAll(str, "\u0314", "");
        else if (str.indexOf("\u2019")!=-1)
            str = "\u2019"+MyUtil.replaceAll(str, "\u2019", "");
        else if (str.indexOf("\u0313")!=-1)
            str = "\u0313"+MyUtil.replaceAll(str, "\u0313", "");
        
        return str;
    }

    // end of Görög szavaknál he betűt igénylő szavak miatt
    // ---------------------------------------------------------

    public static String greekDisplayHelp(String str) {
        // Like heberKiirasiSegitseg, this builds and initializes a throwaway instance on each call
        // before converting.
        MyUnicodeTransliteration myUnicodeTransliteration = new MyUnicodeTransliteration();
        myUnicodeTransliteration.greekToHungarianTransliteration_init();
        return myUnicodeTransliteration.greekToHungarianTransliteration(str);
    }

    /**
     * Same calls as greekToLatinTransliteration_init; the two Greek pipelines differ only in their
     * replacement steps.
     */
    public void greekToHungarianTransliteration_init() {
        preConverter.doubleCharGreekToSimpleCharGreek_init();
        charConverter.baseLatinToBaseGreek_init(false);
    }
    // To use this method you have to init as well!
    public String greekToHungarianTransliteration(String strIn) {
        MyVector m = MyUtil.tokenize(strIn.trim(), " ");
        StringBuilder str = new StringBuilder("");
        for (int i=0; i<m.size(); i++) {
            str.append(greekToHungarianWordTransliteration((String)m.elementAt(i)));
            if (i != m.size()-1) str.append(" ");
        }
        return str.toString();
    }
    public String greekToHungarianWordTransliteration(String str) {
        // As in the Latin variant, a word with VAR1 or VAR2 comes back untouched.
        if (str.indexOf("VAR1")!=-1 ||
                str.indexOf("VAR2")!=-1)
            return str;
        
        String greek = preConverter.convertWordMore(str);
        str = charConverter.removeCharsNotIn2(greek);
        str = charConverter.toLatin(str);

        str = str.toLowerCase();
        str = MyUtil.replaceAll(str, "\u2018", "");
        str = MyUtil.replaceAll(str, "\u2019", "");
        // The order of these steps matters. h becomes é before kh, th and ph add new h letters. j
        // becomes s before s becomes sz, so both end as sz. z becomes dz before that step, whose d
        // and z contain no s. y becomes psz only after the s step, so its s is not doubled.
        str = MyUtil.replaceAll(str, "h", "\u00e9");
        str = MyUtil.replaceAll(str, "c", "kh");
        str = MyUtil.replaceAll(str, "j", "s");
        str = MyUtil.replaceAll(str, "q", "th");
        str = MyUtil.replaceAll(str, "u", "\u00fc");
        str = MyUtil.replaceAll(str, "w", "\u00f3");
        str = MyUtil.replaceAll(str, "z", "dz");
        str = MyUtil.replaceAll(str, "s", "sz");
        str = MyUtil.replaceAll(str, "y", "psz");
        // u was turned into ü above; these lines turn it back inside the pairs aü, eü and éü, and
        // oü collapses to u. For example, "ou" becomes "oü" and then "u", while "tu" keeps "tü".
        str = MyUtil.replaceAll(str, "a\u00fc", "au");
        str = MyUtil.replaceAll(str, "e\u00fc", "eu");
        str = MyUtil.replaceAll(str, "\u00e9\u00fc", "\u00e9u");
        str = MyUtil.replaceAll(str, "o\u00fc", "u");

        // f becomes ph only after the single h replacement, so this h survives.
        str = MyUtil.replaceAll(str, "f", "ph");
        // szsz appears when two sz meet; for example, an intermediate "ss" becomes "szsz" and then
        // "ssz", and "ys" becomes "pszsz" and then "pssz".
        str = MyUtil.replaceAll(str, "szsz", "ssz");
        
        // ha szóban leheletesítés van, de 'r' nem az első betű
        if ((greek.indexOf("\u2018")!=-1 ||
             greek.indexOf("\u0314")!=-1) &&
            !greek.startsWith("\u03c1") &&
            !greek.startsWith("\u03a1") &&
            !greek.startsWith("\u2018\u03c1") &&
            !greek.startsWith("\u0314\u03c1") &&
            !greek.startsWith("\u2018\u03a1") &&
            !greek.startsWith("\u0314\u03a1"))
            // tegyük bele az első betűnél a 'h'-t
            str = "h"+str;

        // Same capitalization rule as the Latin variant, with the empty-output check placed before
        // the uppercase test.
        if (greek.length() != 0 &&
            str.length() != 0 &&
            Character.isUpperCase(greek.charAt(0)))
            str = str.substring(0, 1).toUpperCase()+str.substring(1);

        return str;
    }
    

    /**
     * Loads the same tables as hebrewToLatinTransliteration_init, which
     * hebrewToHungarianTransliteration relies on because it calls the Latin method first.
     */
    public void hebrewToHungarianTransliteration_init() {
        preConverter.doubleCharHebrewToSimpleCharHebrew_init(false);
        charConverter.hebrewTransliteration_init();
    }
    public String hebrewToHungarianTransliteration(String str) {
        // The Latin result is rewritten letter by letter into Hungarian spelling; for example, a
        // Latin "yām" gives "jám".
        str = hebrewToLatinTransliteration(str);
        str = MyUtil.replaceAll(str, "\u00ee", "\u00ed");
        str = MyUtil.replaceAll(str, "\u0113", "\u00e9");
        str = MyUtil.replaceAll(str, "\u0101", "\u00e1");
        str = MyUtil.replaceAll(str, "\u014d", "\u00f3");
        str = MyUtil.replaceAll(str, "\u00fb", "\u00fa");
        str = MyUtil.replaceAll(str, "w", "v");
        str = MyUtil.replaceAll(str, "y", "j");
        str = MyUtil.replaceAll(str, "\u1e63", "c");
        return str;
    }


    // --------------------------------------------------------------------------------
    

    public void hebrewToLatinTransliteration_init() {
        preConverter.doubleCharHebrewToSimpleCharHebrew_init(false);
        charConverter.hebrewTransliteration_init();
    }
    public String hebrewToLatinTransliteration(final String strIn) {
        // Splits on spaces and tabs, unlike the Greek methods, but the output always uses single
        // spaces.
        MyVector m = MyUtil.tokenize(strIn.trim(), " \t");
        StringBuilder str = new StringBuilder("");
        for (int i=0; i<m.size(); i++) {
            str.append(hebrewToLatinWordTransliteration((String)m.elementAt(i)));
            if (i != m.size()-1) str.append(" ");
        }
        return str.toString();
    }

    /**
     * Holds all 27 code points U+05D0–U+05EA, final forms included; the syllable loop tests the
     * same range numerically.
     */
    public String heberMassalhangzok = "\u05d0\u05d1\u05d2\u05d3\u05d4\u05d5\u05d6\u05d7\u05d8\u05d9\u05da\u05db\u05dc\u05dd\u05de\u05df\u05e0\u05e1\u05e2\u05e3\u05e4\u05e5\u05e6\u05e7\u05e8\u05e9\u05ea";
    /**
     * Short vowels, according to the name table in heberKiirasiSegitseg_init: hataf segol, hataf
     * patah, hiriq, segol, patah and qubuts. A dagesh after one of these doubles a letter in a
     * bgdkft syllable.
     */
    public String rovidHeberMaganhangzok = "\u05b1\u05b2\u05b4\u05b6\u05b7\u05bb";
    /**
     * Long vowels, according to the same table: hataf qamats, tsere, qamats and holam.
     */
    public String hosszuHeberMaganhangzok = "\u05b3\u05b5\u05b8\u05b9";

    /**
     * The letters bet, gimel, dalet, kaf, pe and tav, which select the short-vowel rule in the
     * dagesh step.
     */
    public String bgdkft = "\u05d1\u05d2\u05d3\u05db\u05e4\u05ea";
    public String heberAtirasEgyeb = "\u05b0\u05bc\u05bd\u05be\u05c1\u05c2\u05ab";
    public String heberEgyeb = "\u05b0\u05bc\u05bd\u05be\u05bf\u05c0\u05c1\u05c2\u05c3\u05f0\u05f1\u05f2\u05f3\u05f4\u05ab";

    // -------------
    // Végigmegy a szón karakterenként és szótagokra bontja.
    // Szótagonként számon tartja a maqaf, a meteg és a hangsúlyos szótag jelét,
    // majd a szótagokat latin betűkre írja át.
    private String hebrewToLatinWordTransliteration(String strIn) {
        // -előkutatás: csak a mássalhangzókat, a magánhangzókat és az átíráshoz kellő egyéb jeleket tartja meg
        StringBuilder str1 = new StringBuilder(strIn.length());
        // Builds a copy of the word that keeps only letters, the listed vowels and the
        // heberAtirasEgyeb marks, in their original order.
        for (int i=0; i<strIn.length(); i++) {
            char c = strIn.charAt(i);
            if (heberMassalhangzok.indexOf(c)!=-1)                  { str1.append(c);}
            else if (rovidHeberMaganhangzok.indexOf(c)!=-1)         { str1.append(c);}
            else if (hosszuHeberMaganhangzok.indexOf(c)!=-1)        { str1.append(c);}
            else if (heberAtirasEgyeb.indexOf(c)!=-1)               { str1.append(c);}
        }
        // The filtered word is then passed through preConverter before it is split.
        strIn = str1.toString();
        // ---------
        strIn = preConverter.convertWordMore(strIn);
        //  _MAQAF_, _METEG_, _HANGSULYOS_
        MyVector szotagokActualVS = new MyVector();
        // These are parallel lists: entry n of szotagokNyomValActualVS is the marker string of
        // syllable n in szotagokActualVS. Every add, set and removal below changes both lists
        // together so that they stay aligned.
        MyVector szotagokNyomValActualVS = new MyVector();
        // Becomes true once an explicit stress accent is seen; if it stays false, the last
        // syllable is marked as stressed after the loop.
        boolean hangsulyos = false;
        boolean l2Meteg = false; // az előző karakter meteg volt
        String l = "";      // aktuális szótag
        String meteg = "";  // az aktuális szótag jelei
        for (int i=0; i<strIn.length(); i++) {
            boolean maqaf = false;
            // Maqaf and meteg add their markers to the syllable being closed, then act as
            // boundaries like a consonant but open no new syllable.
            if (strIn.charAt(i) == h_puntuation_maqaf.charAt(0)) {
                meteg += "_MAQAF_";
                maqaf = true;
            }
            boolean metegNext = false;
            if (strIn.charAt(i) == h_point_meteg.charAt(0)) {
                meteg += "_METEG_";
                metegNext = true;
            }
            // A consonant or boundary closes the current syllable. An empty syllable is not
            // stored, and any markers gathered for it are discarded by the reset.
            if ((strIn.charAt(i) >= (char)0x5d0 && strIn.charAt(i) <= (char)0x5ea) ||
                maqaf || metegNext) {
                if (!"".equals(l)) {
                    szotagokActualVS.add(l);
                    szotagokNyomValActualVS.add(meteg);
                }
                if (!maqaf && !metegNext) {
                    l = "" + strIn.charAt(i);
                    meteg = "";
                } else {
                    l = "";
                    meteg = "";
                }
            } else {
                // The accent named by the interface constant h_accent_ole adds a stress marker to
                // the current syllable instead of joining its text.
                if (strIn.charAt(i) == h_accent_ole.charAt(0)) {
                    meteg += "_HANGSULYOS_";
                    hangsulyos = true;
                } else {
                    // A point in U+05B0–U+05BC right after a meteg is appended to the syllable the
                    // meteg just closed. For example, letter, meteg, qamats, letter yields the
                    // first letter plus qamats as one syllable, and the second letter opens the
                    // next syllable.
                    l += strIn.charAt(i);
                    // meteg utáni jel az előző szótaghoz kerül
                    if (l2Meteg && strIn.charAt(i)>=(char)0x5b0 && strIn.charAt(i)<=(char)0x5bc) {
                        szotagokActualVS.set(szotagokActualVS.size()-1, szotagokActualVS.get(szotagokActualVS.size()-1) + l);
                        l = "";
                    }
                }
            }
            // Records whether this character was a meteg, for the test on the next character.
            l2Meteg = metegNext;
        }
        
        // The leftover syllable is stored and, when no accent was seen, takes the default stress
        // marker. If the word ends in a maqaf or meteg, nothing is left over and no default stress
        // is added.
        if (!"".equals(l)) {
            if (!hangsulyos)
                meteg += "_HANGSULYOS_";
            szotagokActualVS.add(l);
            szotagokNyomValActualVS.add(meteg);
        }
        // ---------
        // A dagesh-es betű elé új, sheva-s szótagot szúr be (a betű megkettőzése)
        for (int j=1; j<szotagokActualVS.size(); j++) {
            // Each syllable after the first is checked for a dagesh that is not its first
            // character. The doubled letter is the one just before the dagesh, or the one before a
            // shin or sin dot standing between them, in which case the dot is kept with it.
            String szotaghatarElott = (String)szotagokActualVS.get(j-1);
            String szotaghatarUtan = (String)szotagokActualVS.get(j);
            int iDagesh = szotaghatarUtan.indexOf("\u05bc");
            if (iDagesh!=-1 && iDagesh-1>=0) {
                int i1 = iDagesh-1;
                int posSzotaghatarUtan = i1;
                String heberKarakter = ""+szotaghatarUtan.charAt(i1);
                String heberKarakterEgyeb2 = "";
                if (i1-1>=0 &&
                    (heberKarakter.equals("\u05c1") || // shin_dot
                     heberKarakter.equals("\u05c2"))) { // sin_dot
                    heberKarakterEgyeb2 = heberKarakter;
                    heberKarakter = ""+szotaghatarUtan.charAt(i1-1);
                    posSzotaghatarUtan = i1-1;
                }
                // True when the syllable contains any bgdkft letter, which routes it to the
                // short-vowel rule below.
                boolean vanSzotaghatarUtanMaganhangzo = false;
                for (int k=0; k<bgdkft.length(); k++) {
                    if (szotaghatarUtan.indexOf(bgdkft.charAt(k))!=-1) {
                        vanSzotaghatarUtanMaganhangzo = true;
                        break;
                    }
                }
                boolean van_daggeshmiattduplazva = false;
                boolean van_dagesh = false;
                
                String s = szotaghatarUtan;
                // A syllable that is exactly vav plus dagesh is left alone. For any other vav, the
                // dagesh counts when the character before the vav is not a consonant; when the vav
                // opens the syllable, that character is the previous syllable's last one. In a
                // bgdkft syllable, only a preceding short vowel counts, and it also marks the
                // dagesh as doubling. For any other letter, the dagesh always counts.
                if (!s.equals("\u05d5"+"\u05bc")) {
                    if (heberKarakter.equals("\u05d5")) { // ha 'vav'
                        posSzotaghatarUtan--;
                        String k1;
                        if (posSzotaghatarUtan >=0)
                            k1 = ""+szotaghatarUtan.charAt(posSzotaghatarUtan);
                        else
                            k1 = ""+szotaghatarElott.charAt(szotaghatarElott.length()-1);
                        van_dagesh = !(!"".equals(k1) && heberMassalhangzok.indexOf(k1)!=-1);
                    }
                    else if (vanSzotaghatarUtanMaganhangzo) {
                        posSzotaghatarUtan--;
                        String k1;
                        if (posSzotaghatarUtan >=0)
                            k1 = ""+szotaghatarUtan.charAt(posSzotaghatarUtan);
                        else
                            k1 = ""+szotaghatarElott.charAt(szotaghatarElott.length()-1);

                        // For example, bet with dagesh after a syllable ending in patah is
                        // doubled. After a syllable ending in qamats or a consonant, van_dagesh
                        // stays false and the dagesh remains in the syllable.
                        if (rovidHeberMaganhangzok.indexOf(k1)!=-1) {
                            // rövid magánhangzó után a dagesh megkettőzi a betűt
                            van_dagesh = true;
                            van_daggeshmiattduplazva = true;
                        }
                    }
                    else {
                        van_dagesh = true;
                    }
                }
                    
                // When the dagesh counts, a syllable made of the letter, the optional dot and a
                // sheva is inserted before syllable j and marked _DAGESHMIATTDUPLÁZ_. The dagesh
                // stays in both copies only in the short-vowel case, which also tags the original
                // syllable; otherwise it is removed from the original.
                if (van_dagesh) {
                    if (!van_daggeshmiattduplazva)
                        s = MyUtil.replaceAll(s, "\u05bc", "");
                    szotagokActualVS.set(j, s);
                    if (van_daggeshmiattduplazva) {
                        szotagokNyomValActualVS.set(j, szotagokNyomValActualVS.get(j)+"_DAGESHVOLTDUPLAZVA_");
                    }

                    s = heberKarakter+heberKarakterEgyeb2;
                    if (van_daggeshmiattduplazva)
                        s += "\u05bc";
                    s += "\u05b0"; // sheva

                    szotagokActualVS.add(j, s);
                    szotagokNyomValActualVS.add(j, "_DAGESHMIATTDUPL\u00c1Z_");

                    // Skips the original syllable, now at j+1, so it is not examined again.
                    j++;
                }
            } // ---end of if iDagesh!=-1&&iDagesh-1>=0
        } // ---end of for(j)
        // ---------
        // Az egyetlen betűből álló szótagot az előző szótaghoz fűzi, ha nincs közöttük maqaf
        for (int i=0; i<szotagokActualVS.size(); i++) {
            // This pass merges short syllables; the first syllable is never merged into anything.
            String prevMeteg, prevHeb;
            boolean elozoMaqaf;
            if (i != 0) {
                prevMeteg = (String)szotagokNyomValActualVS.get(i-1);
                elozoMaqaf = prevMeteg.indexOf("_MAQAF_")!=-1;
                boolean elozoMeteg = prevMeteg.indexOf("_METEG_")!=-1;
                prevHeb = (String)szotagokActualVS.get(i-1);
                String prevCombso = ""+heberUtolsoBetu(prevHeb, "");
            } else {
                prevMeteg = "";
                prevHeb = "";
                elozoMaqaf = false;
            }
            String combsoStr = (String)szotagokNyomValActualVS.get(i);
            boolean maqaf = combsoStr.indexOf("_MAQAF_")!=-1;
            boolean metegJel = combsoStr.indexOf("_METEG_")!=-1;
            String str = (String)szotagokActualVS.get(i);
            String utolsoBetu = ""+heberUtolsoBetu(str, "");
            String maganhangzok = hosszuHeberMaganhangzok+rovidHeberMaganhangzok;
            boolean vanMaganhangzo = false;
            for (int k=0; k<maganhangzok.length(); k++) {
                if (str.indexOf(maganhangzok.charAt(k))!=-1) {
                    vanMaganhangzo = true;
                    break;
                }
            }
            boolean vanVavDagesh = str.indexOf("\u05d5"+"\u05bc")!=-1;

            // A syllable that is one character long once dagesh and shin or sin dots are ignored,
            // such as a bare closing consonant, is appended with its markers to the previous
            // syllable, unless that one carries a maqaf. i steps back so that the next syllable is
            // checked against the merged one. Inserted doubling syllables still hold a sheva here,
            // so they count as two characters and stay separate.
            if (i>0 &&
                !elozoMaqaf &&
                MyUtil.replaceAll(MyUtil.replaceAll(MyUtil.replaceAll(str, "\u05bc", ""),"\u05c2",""), "\u05c1", "").length() == 1) {
                szotagokActualVS.set(i-1, prevHeb+str);
                szotagokNyomValActualVS.set(i-1, prevMeteg+combsoStr);
                szotagokActualVS.removeAt(i);
                szotagokNyomValActualVS.removeAt(i);
                i--;
            }
        } // ---end of for(i)
        // ---------

        strIn = "";
        // a szótagok latinos leírásának összefűzése
        for (int iFigyHelyen=0; iFigyHelyen<szotagokActualVS.size(); iFigyHelyen++) {
            String szotag = (String)szotagokActualVS.get(iFigyHelyen);
            String combso = (String)szotagokNyomValActualVS.get(iFigyHelyen);
            char utolsoBetu = heberUtolsoBetu(szotag, "\u05b0\u05c1\u05c2");
            char utolsoBetuPont = heberUtolsoBetu(szotag, "\u05c1\u05c2");
            boolean vanHangsulyosCombso = combso.indexOf("_HANGSULYOS_")!=-1;

            // Sheva is kept only in ordinary syllables; an inserted doubling syllable loses it and
            // keeps just the letter, the dot and the dagesh.
            boolean sheva = szotag.indexOf("\u05b0")!=-1 &&
                combso.indexOf("_DAGESHMIATTDUPL\u00c1Z_")==-1;

            boolean vanDageshNextSzotag = false;
            if (iFigyHelyen+1<=szotagokActualVS.size()-1)
                vanDageshNextSzotag = ((String)szotagokActualVS.get(iFigyHelyen+1)).indexOf("\u05bc")!=-1;
            
            if (!sheva)
                szotag = MyUtil.replaceAll(szotag, "\u05b0", "");
            
            // In the last syllable, a final tsadi, he or het followed by patah has the patah moved
            // in front of it, and a trailing sheva removes every sheva in that syllable.
            // replaceAll acts on every occurrence within the syllable.
            if (iFigyHelyen==szotagokActualVS.size()-1) {
                if (szotag.endsWith("\u05e6\u05b7")) {
                    szotag = MyUtil.replaceAll(szotag, "\u05e6\u05b7", "\u05b7\u05e6");
                }
                if (szotag.endsWith("\u05d4\u05b7")) {
                    szotag = MyUtil.replaceAll(szotag, "\u05d4\u05b7", "\u05b7\u05d4");
                }
                if (szotag.endsWith("\u05d7\u05b7")) {
                    szotag = MyUtil.replaceAll(szotag, "\u05d7\u05b7", "\u05b7\u05d7");
                }
                if (szotag.endsWith("\u05b0")) {
                    szotag = MyUtil.replaceAll(szotag, "\u05b0", "");
                }
            }

            // Each syllable is mapped separately by toLatin, and the results are concatenated.
            strIn += charConverter.toLatin(szotag);

            // Ha maqaf van, akkor tegye ki a kötőjelet:
            if (combso.indexOf("_MAQAF_")!=-1 &&
                !"".equals(strIn)) {
                // A hyphen follows a syllable marked _MAQAF_ if some output already exists; after
                // the merge pass, this marker may come from a merged-in syllable.
                strIn += "-";
            }
        } // end of for

        return strIn;
    }

    private char heberUtolsoBetu(String s, String kizaro) {
        for (int i=s.length()-1; i>=0; i--) {
            if (s.charAt(i) != '\u00ed' &&
                kizaro.indexOf(s.charAt(i))==-1) {
                return s.charAt(i);
            }
        }
        return ' ';
    }
    private char heberUtolsoIlyenBetu(String s, String ilyen) {
        for (int i=s.length()-1; i>=0; i--) {
            if (s.charAt(i) != '\u00ed' &&
                ilyen.indexOf(s.charAt(i))!=-1) {
                return s.charAt(i);
            }
        }
        return ' ';
    }

}
