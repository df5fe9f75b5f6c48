/*
 * Hook invoked with a text and its info before its default popup menu.
 */
package com.zalmelin.bible;

public interface MyBibleDictTextPopupMenuInterface {
    void beforeCreateDefaultPopupMenu(MyBibleDictText theBibleDictText, MyTextInfo myTextInfo) throws Throwable;
}
