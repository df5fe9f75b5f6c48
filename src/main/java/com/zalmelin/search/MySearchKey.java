/*
 * Holds one search term: the raw key, its lowercased accent-free form, compiled regex patterns
 * that are assigned from outside, and per-key lookup maps. The static converters and
 * transliterators are shared by all instances and are initialised by the first constructor call,
 * so getConvertedString, isGreekWord and isHebrewWord need at least one MySearchKey to have been
 * built first, since preGreekConverter is null until then. getConvertedString normalises a word
 * for comparison with keys, either by transliterating it or by reducing it to its Greek or Hebrew
 * letter set.
 */
package com.zalmelin.search;

import com.zalmelin.db.MyDb;
import com.zalmelin.prgutil.MyTransliterationUtil;
import com.zalmelin.transliteration.MyUnicodeConverter;
import com.zalmelin.transliteration.MyUnicodeTransliteration;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.regex.Pattern;

public class MySearchKey {
    public int keyNumber=0;
    public String key;
    public String keyUnaccented;
    public boolean keyIsStrong=false;
    public String keyStrongTypeHG ="";
    public boolean containsWildcard=false;


    /**
     * Neither pattern is set here; matches, matchesUnaccented and getSQLPattern need them assigned
     * first.
     */
    public Pattern pattern,patternUnaccented;

    public boolean isInitializedItemFoundRowHashMap=false;
    public MyHashMap itemFoundRowHashMap;

    public MyHashMap wordIdHashMap;


    public MyVector htmlParametersV=new MyVector();

    public MyDb db=null;

    public MySearchKey(String key) {
        this.key = key;
        keyUnaccented = MySearching.withoutAllAccents(key.toLowerCase());

        // preGreekConverter is the only converter left null at class load, so it serves as the
        // marker that the one-time init calls below have not yet run.
        if (preGreekConverter==null) {
            preGreekConverter=new MyUnicodeConverter();
            preGreekConverter.doubleCharGreekToSimpleCharGreek_init();
            removeGreekConverter.removeGreekSearch_init();
            preHebrewConverter.doubleCharHebrewToSimpleCharHebrew_init(true);
            removeHebrewWithoutAccentConverter.removeWithoutAccentHebrewSearch_init();
            removeHebrewConverter.removeHebrewSearch_init();

            myHeberHungarianUnicodeKiejtes.hebrewToHungarianTransliteration_init();
            myHeberLatinUnicodeKiejtes.hebrewToLatinTransliteration_init();
            myGorogHungarianUnicodeKiejtes.greekToHungarianTransliteration_init();
            myGorogLatinUnicodeKiejtes.greekToLatinTransliteration_init();
        }
    }

    /**
     * Turns the regex into a SQL LIKE pattern; ".*" is replaced before "." so that it becomes one
     * "%" and not "%*". For example "^lov.*$" becomes "^lov%$", then "lov%" once the anchors are
     * stripped, and finally "%lov%".
     */
    public String getSQLPattern() {
        String s=pattern.pattern();
        s= MyUtil.replaceAll(s,".*","%");
        s= MyUtil.replaceAll(s,"?","%");
        s= MyUtil.replaceAll(s,".","%");
        s= MyUtil.replaceAll(s,"+","_");
        s= MyUtil.replaceAll(s,"^","");
        s= MyUtil.replaceAll(s,"$","");
        if (!s.startsWith("%")) s="%"+s;
        if (!s.endsWith("%")) s=s+"%";
        return s;
    }

    public boolean matches(String s) {
        return MyUtil.myRegularExpressionMatches(pattern,s);
    }


    public boolean matchesUnaccented(String s) {
        return MyUtil.myRegularExpressionMatches(patternUnaccented,s);
    }

    /**
     * The result is always upper-cased, and accents are stripped after either branch whenever the
     * search ignores accents.
     */
    public static String getConvertedString(MySearchParam searchParam,String word, boolean isHebrewWord, boolean isGreekWord) throws Throwable{
        if (searchParam.isWhereTransliteration()) {
            if (isHebrewWord) {
                if ("HUNGARIAN".equals(MyTransliterationUtil.getHebrewTransliterationType())) {
                    word= myHeberHungarianUnicodeKiejtes.hebrewToHungarianTransliteration(word);
                } else {
                    word= myHeberLatinUnicodeKiejtes.hebrewToLatinTransliteration(word);
                }
                // In Hebrew transliterations the character U+0259 is dropped, and q and Q are
                // mapped to k and K.
                word= MyUtil.replaceAll(word,"\u0259","");
                word= MyUtil.replaceAll(word,"q","k");
                word= MyUtil.replaceAll(word,"Q","K");
            }
            if (isGreekWord) {
                if ("HUNGARIAN".equals(MyTransliterationUtil.getGreekTransliterationType())) {
                    word= myGorogHungarianUnicodeKiejtes.greekToHungarianTransliteration(word);
                } else {
                    word= myGorogLatinUnicodeKiejtes.greekToLatinTransliteration(word);
                }
            }
        } else {
            // Outside transliteration a word flagged as both Greek and Hebrew is processed only as
            // Greek; in the transliteration branch both steps apply.
            if (isGreekWord) {
                word = preGreekConverter.convertWordMore(word);
                word = removeGreekConverter.removeCharsNotIn2(word);
            } else if (isHebrewWord) {
                word = preHebrewConverter.convertWordMore(word);
                if (searchParam.isWithoutAccents()) {
                    word = removeHebrewWithoutAccentConverter.removeCharsNotIn2(word);
                } else {
                    word = removeHebrewConverter.removeCharsNotIn2(word);
                }
            }
        }
        if (searchParam.isWithoutAccents()) {
            word = MySearching.withoutAccents(word);
        }
        word=word.toUpperCase();
        return word;
    }


    public static MyUnicodeConverter preGreekConverter;
    public static MyUnicodeConverter removeGreekConverter=new MyUnicodeConverter();

    public static MyUnicodeConverter preHebrewConverter=new MyUnicodeConverter();
    public static MyUnicodeConverter removeHebrewConverter=new MyUnicodeConverter();
    public static MyUnicodeConverter removeHebrewWithoutAccentConverter=new MyUnicodeConverter();

    public static MyUnicodeTransliteration myHeberHungarianUnicodeKiejtes =new MyUnicodeTransliteration();
    public static MyUnicodeTransliteration myHeberLatinUnicodeKiejtes =new MyUnicodeTransliteration();

    public static MyUnicodeTransliteration myGorogHungarianUnicodeKiejtes =new MyUnicodeTransliteration();
    public static MyUnicodeTransliteration myGorogLatinUnicodeKiejtes =new MyUnicodeTransliteration();


    /**
     * A word counts as Greek when non-blank text remains after the two Greek converters;
     * isHebrewWord below applies the same test with the Hebrew converters.
     */
    public static boolean isGreekWord(String word) {
        String s2=preGreekConverter.convertWordMore(word);
        s2=removeGreekConverter.removeCharsNotIn2(s2);
        s2=s2.trim();
        return !MyUtil.isEmpty(s2);
    }

    public static boolean isHebrewWord(String word) {
        String s2=preHebrewConverter.convertWordMore(word);
        s2=removeHebrewConverter.removeCharsNotIn2(s2);
        s2=s2.trim();
        return !MyUtil.isEmpty(s2);
    }

}
