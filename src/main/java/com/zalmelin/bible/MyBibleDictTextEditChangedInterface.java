/*
 * Single callback signalling that edited text changed; implementations may throw.
 */
package com.zalmelin.bible;

public interface MyBibleDictTextEditChangedInterface {
	public void notifyEditTextChanged() throws Throwable;
}
