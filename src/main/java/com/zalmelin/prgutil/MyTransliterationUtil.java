/*
 * Transliterates Hebrew and Greek text into Hungarian or Latin script. The scheme for each script
 * is read once from the system data store and defaults to HUNGARIAN when the current language code
 * is "hu", otherwise to LATIN. Each script lazily builds one MyUnicodeTransliteration, initialised
 * for the scheme in force when it is created. initTransliterations clears the cached types and
 * engines, so the next call re-reads the settings and rebuilds them.
 */
package com.zalmelin.prgutil;

import com.zalmelin.transliteration.MyUnicodeTransliteration;

public class MyTransliterationUtil {

    private static String hebrewTransliterationType = null;
    private static String greekTransliterationType = null;
    private static MyUnicodeTransliteration myHeberUnicodeKiejtes = null;
    private static MyUnicodeTransliteration myGorogUnicodeKiejtes = null;

    /**
     * Must be called after a stored type changes; until then the cached type and engine keep the
     * old scheme.
     */
    public static void initTransliterations(){
        hebrewTransliterationType = null;
        greekTransliterationType = null;
        myHeberUnicodeKiejtes = null;
        myGorogUnicodeKiejtes = null;
    }


    public static String getHebrewTransliterationType() throws Throwable {
        if ( hebrewTransliterationType == null ) {
            // The default applies only when no value is stored; for example, language "de" yields
            // "LATIN".
            String defaultImpl = MyLanguageUtil.getCurLanguageCode().equals("hu") ? "HUNGARIAN" : "LATIN";
            hebrewTransliterationType = AppUtil.getSysDataDb().getProperty("HEBREW_TRANSLITERATION_TYPE", defaultImpl);
        }
        return hebrewTransliterationType;
    }
    public static String getGreekTransliterationType() throws Throwable {
        if ( greekTransliterationType == null ) {
            String defaultImpl = MyLanguageUtil.getCurLanguageCode().equals("hu") ? "HUNGARIAN" : "LATIN";
            greekTransliterationType = AppUtil.getSysDataDb().getProperty("GREEK_TRANSLITERATION_TYPE", defaultImpl);
        }
        return greekTransliterationType;
    }
    public static String getHebrewTransliteration(String text) throws Throwable {
        // The engine is initialised only for the scheme chosen here, and the branch below reads
        // the same cached type, so the two stay consistent until initTransliterations resets both.
        if (myHeberUnicodeKiejtes == null){
            myHeberUnicodeKiejtes = new MyUnicodeTransliteration();
            if ("HUNGARIAN".equals(getHebrewTransliterationType()))
                myHeberUnicodeKiejtes.hebrewToHungarianTransliteration_init();
            else
                myHeberUnicodeKiejtes.hebrewToLatinTransliteration_init();
        }
        if ("HUNGARIAN".equals(getHebrewTransliterationType()))
            return myHeberUnicodeKiejtes.hebrewToHungarianTransliteration(text);
        else
            return myHeberUnicodeKiejtes.hebrewToLatinTransliteration(text);
    }

    public static String getGreekTransliteration(String text) throws Throwable {
        // Same lazy pattern as the Hebrew path, keyed on the Greek type.
        if (myGorogUnicodeKiejtes == null){
            myGorogUnicodeKiejtes = new MyUnicodeTransliteration();
            if ("HUNGARIAN".equals(getGreekTransliterationType()))
                myGorogUnicodeKiejtes.greekToHungarianTransliteration_init();
            else
                myGorogUnicodeKiejtes.greekToLatinTransliteration_init();
        }
        if ("HUNGARIAN".equals(getGreekTransliterationType()))
            return myGorogUnicodeKiejtes.greekToHungarianTransliteration(text);
        else
            return myGorogUnicodeKiejtes.greekToLatinTransliteration(text);
    }

}
