/*
 * Describes the selected audio source by id: a positive id is an MP3 Bible, split by chapter when
 * audio_type is empty and by verse otherwise.
 */
package com.zalmelin.bible;

import com.zalmelin.util.MyUtil;

public class MySelectedAudioBibleObj {
	// TTS: audioBibleId = -1, default: audioBibleId = -100
	
	public int audioBibleId = -100;
    public String audio_type;

    public boolean isTTS() { return audioBibleId == -1; }
    public boolean isMp3WithChapters() { return audioBibleId > 0 && MyUtil.isEmpty(audio_type); }
    public boolean isMp3WithVerses() { return audioBibleId > 0 && ! MyUtil.isEmpty(audio_type); }
}
