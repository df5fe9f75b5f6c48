/*
 * Callback that receives a VerseParam; implementations may throw.
 */
package com.zalmelin.bookmark;

import com.zalmelin.bible.VerseParam;

public interface MyBookmarkListener
{
  public void onMyBookmarkListener(VerseParam p) throws Throwable;
}
