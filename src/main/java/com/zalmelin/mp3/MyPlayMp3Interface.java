/*
 * Callbacks a player provides for seek-bar updates and for play, pause, stop and next actions.
 */
package com.zalmelin.mp3;

public interface MyPlayMp3Interface {
    public void readingSeekBarEllapsedTimeUpdate();

    public void readingSeekBarProgressChanged(int progress);

    public void readingSeekBarProgressInitMax();

    public void playNextPlus() throws Throwable;

    public void pausePlayPlus();

    public void stopPlayPlus();

    public void startPlayPlus();

}
