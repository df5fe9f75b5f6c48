/*
 * Callback reporting a display mode (0 single, 1 compare, 2 parallel, as the dialog sets it) and
 * four translation slots.
 */
package com.zalmelin.bible;

public interface MyBibleTranslationParallelChooserListener {
    void onMyBibleTranslationParallelChooserListener(
            int parallelType,
            String bibleType1, 
            String bibleType2, 
            String bibleType3, 
            String bibleType4
    ) throws Throwable;
}
