/*
 * Receives the audio bible id picked in the chooser dialog.
 */
package com.zalmelin.mp3;

public interface MyMp3ChooserListener {

    public void onMyMp3ChooserListener(int audioBibleId) throws Throwable;
}
