/*
 * Callback reporting a display mode, up to four translation names, and a chosen book, chapter and
 * verse.
 */
package com.zalmelin.bible;

public interface MyBibleVerseChooserListener {
    void onMyBibleVerseChooserListener(
        int parallelType,
        String bibleType, 
        String bibleType2, 
        String bibleType3, 
        String bibleType4,
        int bibleBook,
        int bibleChapter,
        int bibleVerse
    );
}
