/*
 * Plays a sequence of audio clips and spoken text and tells a callback interface when to move to
 * the next step. Clips come as in-memory byte arrays (written to one of two scratch files), file
 * paths or asset descriptors. Speech uses one shared TextToSpeech instance. Each start launches a
 * polling thread that watches the MediaPlayer or speech engine. When playback ends, the thread
 * hands playNext to MyUtil.post unless its stopThread flag or isStoppedPlaying is set. Pause, stop
 * and start methods set those flags, notify the interface and cancel threads by setting stopThread
 * and dropping the field. Stop also empties the queued operation vector.
 */
package com.zalmelin.mp3;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyTimer;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * Registering as seek listener is what starts playback after playMp3File seeks to its start
 * position.
 */
public class MyPlayMp3 implements MediaPlayer.OnSeekCompleteListener {
	public WaitAndPlayNextThread waitAndPlayNextThread;
	public CheckMediaPlayerCompletedThread checkMediaPlayerCompletedThread;
	public MyPlayMp3Interface myPlayMp3Interface;
	public MediaPlayer mediaPlayer;
	/**
	 * Queued operations: the checks in this class treat "STOP", strings starting with "WAIT",
	 * "US_SPEAK" or "HU_SPEAK", and byte arrays as entries; stopPlay empties it.
	 */
	public MyVector playOperationV = new MyVector();
	/**
	 * True after pausePlay or stopPlay and false after the start methods; playNext and every
	 * polling thread's posted task do nothing while it is true.
	 */
	public boolean isStoppedPlaying = false;
	public boolean isPausedPlaying = false;
	public static boolean mDebugLog;
	
	public static TextToSpeech curTTS;
	private static Locale curTTSLocale;
	/**
	 * Set by the media polling thread when a clip was cut at millisec_end with more than 200 ms of
	 * the file left.
	 */
	public boolean canContinueToEndOfMp3 = false;
	public String lastMediaMp3File = null;
	/**
	 * -1 means no recorded position; pause, stop and an end-position cut store the player position
	 * here.
	 */
	public int lastMediaPlayerPausedOrStoppedPosition = -1;
	public static final int toEndOfMp3 = 1800000000;
	public CheckTTSCompletedThread checkTTSCompletedThread;
	/**
	 * Identity of the array last written to each scratch file; playMp3Bytes compares with ==, so
	 * an equal but distinct array is written again.
	 */
	private byte last1Mp3Bytes[] = null;
	private byte last2Mp3Bytes[] = null;
	/**
	 * Tells which scratch file was used last, so a new array is written to the other one.
	 */
	private boolean firstFileWasPlayed = true;
	private String testFileName1 = "testFile1.mp3";
	private String testFileName2 = "testFile2.mp3";
	private MyTimer mediaPlayerTimer;
    private long lastStopPlayTime = 0;
	
	/**
	 * If creating the player fails, the error is reported and mediaPlayer stays null; speech is
	 * still set up.
	 */
	public MyPlayMp3(MyPlayMp3Interface myPlayMp3Interface) {
		this.myPlayMp3Interface = myPlayMp3Interface;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnSeekCompleteListener(this);
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
		
		createTTS();
	}

	/**
	 * Creates the shared engine only when none exists, so every instance reuses the first one; a
	 * null listener is passed.
	 */
	public static void createTTS() {
		try {
			if (curTTS == null) {
				curTTS = new TextToSpeech(AppUtil.mainAppContext, null);
			}
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	public void deleteWaitsBeforeTTS() {
	}
	
	/**
	 * Writes the bytes to a scratch file, or reuses one, and plays it from the start. E.g. with
	 * firstFileWasPlayed true and no history, array A goes to testFile2 and last2 becomes A. Array
	 * B then goes to testFile1. Playing A again reads testFile2 without rewriting it. Null input
	 * does nothing.
	 */
	public void playMp3Bytes(byte mp3Bytes[]) {
		if (mp3Bytes != null) {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					if (mDebugLog) Log.d("com.zalmelin", "playMp3Bytes isPlaying?");
					mediaPlayer.stop();
				}
				boolean createNewFile = false;
				canContinueToEndOfMp3 = false;
				lastMediaPlayerPausedOrStoppedPosition = -1;
				// The old polling thread must not post playNext for the clip being replaced.
				if (checkMediaPlayerCompletedThread != null) {
					checkMediaPlayerCompletedThread.stopThread = true;
					checkMediaPlayerCompletedThread = null;
				}
				String fileName1 = MyDbUtil.getRunPath()+File.separator+testFileName1;
				String fileName2 = MyDbUtil.getRunPath()+File.separator+testFileName2;
				boolean playMp3Bytes1File = (last1Mp3Bytes != null && last1Mp3Bytes == mp3Bytes);
				boolean playMp3Bytes2File = (last2Mp3Bytes != null && last2Mp3Bytes == mp3Bytes);
				File mp3ByteFile1 = new File(fileName1);
				File mp3ByteFile2 = new File(fileName2);
				// A remembered array whose file was deleted falls through to the branches that
				// rewrite a file.
				if (playMp3Bytes1File && mp3ByteFile1.exists()) {
					firstFileWasPlayed = true;
				} else if (playMp3Bytes2File && mp3ByteFile2.exists()) {
					firstFileWasPlayed = false;
					fileName1 = fileName2;
				} else if (!firstFileWasPlayed) {
					firstFileWasPlayed = true;
					createNewFile = true;
					last1Mp3Bytes = mp3Bytes;
				} else {
					firstFileWasPlayed = false;
					createNewFile = true;
					last2Mp3Bytes = mp3Bytes;
					fileName1 = fileName2;
				}
				if (createNewFile) {
					mp3ByteFile1 = new File(fileName1);
					FileOutputStream fos = new FileOutputStream(mp3ByteFile1);
					fos.write(mp3Bytes);
					fos.close();
				}
				// reset returns the player to idle, which setDataSource needs; its errors are
				// ignored.
				try {
					mediaPlayer.reset();
				} catch (Throwable e1) {
				}
				mp3ByteFile1 = new File(fileName1);
				FileInputStream fin = new FileInputStream(mp3ByteFile1);
				mediaPlayer.setDataSource(fin.getFD());
				fin.close();
				
				mediaPlayer.prepare();
				if (mDebugLog) Log.d("com.zalmelin", "playMp3Bytes:" + mediaPlayer.getDuration());
                mediaPlayer.start();
                // The full duration is passed as end position, so this clip is only cut at its
                // natural end.
                checkMediaPlayerCompletedThread = new CheckMediaPlayerCompletedThread(mediaPlayer.getDuration());
                checkMediaPlayerCompletedThread.start();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		}
	}
	
	/**
	 * Same as the five-argument form with looping off.
	 */
	public void playMp3File(Object object, int seekTo, int millisec_end, boolean resumePlay) {
		playMp3File(object, seekTo, millisec_end, resumePlay, false);
	}
	/**
	 * object must be a String path or an AssetFileDescriptor; any other type fails the cast and is
	 * reported. With resumePlay the current data source continues from where it is, and seekTo is
	 * ignored. Otherwise the source is loaded and playback begins in onSeekComplete at seekTo. A
	 * millisec_end of zero or less plays to the clip's end.
	 */
	public void playMp3File(Object object, int seekTo, int millisec_end, boolean resumePlay, boolean looping) {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (mDebugLog) Log.d("com.zalmelin", "playMp3Bytes isPlaying?");
				mediaPlayer.stop();
			}
			// Only paths are remembered; an asset descriptor leaves the previous value.
			if (object instanceof String) {
				lastMediaMp3File = (String)object;
			}
			canContinueToEndOfMp3 = false;
			lastMediaPlayerPausedOrStoppedPosition = -1;
			if (checkMediaPlayerCompletedThread != null) {
				checkMediaPlayerCompletedThread.stopThread = true;
				checkMediaPlayerCompletedThread = null;
			}
			if (resumePlay) {
				if (mDebugLog) Log.d("com.zalmelin", "playMp3Bytes:" + mediaPlayer.getDuration());
				mediaPlayer.start();
			} else {
				try {
					mediaPlayer.reset();
				} catch (Throwable e1) {
				}
				if (object instanceof String) {
					String mp3File = (String)object;
					FileInputStream fin = new FileInputStream(mp3File);
					mediaPlayer.setDataSource(fin.getFD());
					fin.close();
				} else {
					AssetFileDescriptor afd = (AssetFileDescriptor) object;
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				}
				
				mediaPlayer.setLooping(looping);
				mediaPlayer.prepare();
				if (mDebugLog) Log.d("com.zalmelin", "playMp3Bytes:" + mediaPlayer.getDuration());
				// playback starts in onSeekComplete
				mediaPlayer.seekTo(seekTo);
			}
			// The thread first waits for isPlaying, which covers the gap until onSeekComplete
			// starts the player.
			checkMediaPlayerCompletedThread = new CheckMediaPlayerCompletedThread(millisec_end);
			checkMediaPlayerCompletedThread.start();
			// Cancelling first keeps a single timer; 500 is passed to schedule, and the task posts
			// an elapsed-time update to the interface.
			if (mediaPlayerTimer != null) mediaPlayerTimer.cancel();
			mediaPlayerTimer = new MyTimer();
			mediaPlayerTimer.schedule(() -> { MyUtil.post(() -> {
				if (myPlayMp3Interface != null) myPlayMp3Interface.readingSeekBarEllapsedTimeUpdate();
			});}, 500);
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mp.start();
	}

	/**
	 * Errors are ignored. The last1/last2 arrays are kept, but playMp3Bytes checks that the files
	 * exist, so a deleted file is rewritten instead of played.
	 */
	public void deleteTestFiles() {
		try {
			String fileName = MyDbUtil.getRunPath()+File.separator+testFileName1;
			File testFile = new File(fileName);
			if (testFile.exists()) testFile.delete();
			fileName = MyDbUtil.getRunPath()+File.separator+testFileName2;
			testFile = new File(fileName);
			if (testFile.exists()) testFile.delete();
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Strips marks and bracketed asides before speaking. E.g. "Big dog (kutya) runs": " (" is at 7
	 * and ")" at 14, giving "Big dog" + " " + " runs". Collapsing double spaces turns that into
	 * "Big dog runs". The loop ends because every change shortens the text. An opening mark
	 * without a closing one is left as is.
	 */
	public static String getTextForTTS(String ttsText) {
		String speakText = ttsText;
		speakText = MyUtil.replaceAll(speakText, "*", "");
		if (speakText.startsWith("itt:")) {
			speakText = speakText.substring("itt:".length()).trim();
		}
		boolean anyChange = true;
		while(anyChange) {
			anyChange = false;
			// (...)
			if (speakText.length() > 3) {
				int idx1 = speakText.indexOf(" (");
				if (idx1 > 2) {
					int idx2 = speakText.indexOf(")", idx1);
					if (idx2 > 2) {
						speakText = speakText.substring(0, idx1) + " " + speakText.substring(idx2+1);
						speakText = MyUtil.replaceAll(speakText, "  ", " ");
						anyChange = true;
					}
				}
			}
			// {...}
			if (speakText.length() > 3) {
				int idx1 = speakText.indexOf("{");
				if (idx1 > 2) {
					int idx2 = speakText.indexOf("}", idx1);
					if (idx2 > 2) {
						speakText = speakText.substring(0, idx1) + " " + speakText.substring(idx2+1);
						speakText = MyUtil.replaceAll(speakText, "  ", " ");
						anyChange = true;
					}
				}
			}
			// [...]
			if (speakText.length() > 3) {
				int idx1 = speakText.indexOf("[");
				if (idx1 > 2) {
					int idx2 = speakText.indexOf("]", idx1);
					if (idx2 > 2) {
						speakText = speakText.substring(0, idx1) + " " + speakText.substring(idx2+1);
						anyChange = true;
					}
				}
			}
		}
		// Non-breaking spaces become plain spaces and "a/b" is read as "a, b".
		speakText = MyUtil.replaceAll(speakText, "\u00a0", " ");
		speakText = MyUtil.replaceAll(speakText, "/", ", ");
		speakText = MyUtil.replaceAll(speakText, "  ", " ");
		speakText = speakText.trim();
		return speakText;
	}

	/**
	 * Chooses a locale and sets it on the shared engine, returning whether speech can proceed.
	 * "US" tries US, then UK, then plain English, taking the first one reported exactly
	 * LANG_AVAILABLE. Any other string is used as a language code. Only the language is compared
	 * with the cached locale, so switching between US and UK returns true without calling
	 * setLanguage. Missing data or no support returns false, with an HTML message when msgIfError.
	 */
	public boolean initTTS(String locale_str, boolean msgIfError) {
		Locale ttsLocale = null;
		if (MyUtil.isEmpty(locale_str)) {
			return false;
		} else {
			if ("US".equals(locale_str)) {
				if (ttsLocale == null && curTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) {
					ttsLocale = Locale.US;
				}
				if (ttsLocale == null && curTTS.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_AVAILABLE) {
					ttsLocale = Locale.UK;
				}
				if (ttsLocale == null && curTTS.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE) {
					ttsLocale = Locale.ENGLISH;
				}
			}
			if (ttsLocale == null) {
				ttsLocale = new Locale(locale_str);
			}
		}
		if (curTTSLocale != null && !MyUtil.isEmpty(curTTSLocale.getLanguage()) && curTTSLocale.getLanguage().equals(ttsLocale.getLanguage())) {
			return true;
		}
		if (curTTS == null) {
			MyUtil.msgError(MyUtil.translate(R.string.Start_reading), MyUtil.translate(R.string.Could_not_initialize_the_speech_generator));
			return false;
		}
		String languageName = ttsLocale.getLanguage();
		int currentLang = curTTS.isLanguageAvailable(ttsLocale);
		if (currentLang == TextToSpeech.LANG_MISSING_DATA || currentLang == TextToSpeech.LANG_NOT_SUPPORTED) {
			if (msgIfError) {
				String msg = MyUtil.translate(R.string.Language_data_is_missing_or_the_language_is_not_supported_) + "<br>";
				msg += MyUtil.translate(R.string.Language)+": "+languageName+"<br><br>";
				msg += "(" + MyUtil.translate(R.string.Speech_generator) + ")<br><br><br>";
				String htmlMsg = "<html>" + msg;
				htmlMsg += "</html>";
				MyUtil.msgInfo(MyUtil.translate(R.string.Start_reading), htmlMsg);
			}
			return false;
		} else {
			curTTS.setLanguage(ttsLocale);
			curTTSLocale = ttsLocale;
			return true;
		}
	}
	
	/**
	 * Flushes any queued speech, speaks the text and starts a polling thread that later posts
	 * playNext. Text containing "<" is converted from HTML first. The text is not passed through
	 * getTextForTTS here. An empty locale, a failed initTTS or an ERROR result returns false.
	 */
	public boolean speakTTS(String locale_str, String ttsText, boolean showMsg) {
		if (MyUtil.isEmpty(locale_str)) {
			return false;
		}
		if (!initTTS(locale_str, showMsg)) {
			return false;
		}

		String speakText = ttsText;
		if (speakText.indexOf("<") != -1) {
			speakText = MyUtil.htmlToPlain(speakText);
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String id = "uID";
		hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
		int i = curTTS.speak(speakText, TextToSpeech.QUEUE_FLUSH, hashMap);
		if (i == TextToSpeech.ERROR) {
		    MyUtil.msgError("TTS speak error, error code: "+i);
		    return false;
		}
		checkTTSCompletedThread = new CheckTTSCompletedThread();
		checkTTSCompletedThread.start();
		return true;
	}
	
	/**
	 * The interface decides what plays next; nothing happens while stopped.
	 */
	public void playNext() throws Throwable {
		if (mDebugLog) Log.d("com.zalmelin", "playNext");
		if (!isStoppedPlaying && myPlayMp3Interface != null) {
			myPlayMp3Interface.playNextPlus();
		}
	}

	/**
	 * Setting isStoppedPlaying keeps any still-running polling thread from advancing. The media
	 * polling thread is not stopped; it sees the player paused and exits without posting.
	 * isPausedPlaying becomes true only if the MediaPlayer was playing, so startOrPausePlay
	 * resumes the clip only in that case.
	 */
	public void pausePlay() {
		if (mDebugLog) Log.d("com.zalmelin", "pausePlay");
		if (waitAndPlayNextThread != null) {
			waitAndPlayNextThread.stopThread = true;
			waitAndPlayNextThread = null;
		}
		if (checkTTSCompletedThread != null) {
			checkTTSCompletedThread.stopThread = true;
			checkTTSCompletedThread = null;
		}
		isStoppedPlaying = true;
		isPausedPlaying = false;
		if (myPlayMp3Interface != null) {
			myPlayMp3Interface.pausePlayPlus();
		}
		try {
			if (curTTS != null && curTTS.isSpeaking()) {
				curTTS.stop();
			}
		} catch (Throwable e) {
		}
		if (mediaPlayer.isPlaying()) {
			isPausedPlaying = true;
			lastMediaPlayerPausedOrStoppedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}
	/**
	 * Cancels every polling thread and the seek bar timer before touching the player, so nothing
	 * posts playNext afterwards. It then records the position and empties the queue.
	 */
	public void stopPlay() {
		if (mDebugLog) Log.d("com.zalmelin", "stopPlay");
		if (waitAndPlayNextThread != null) {
			waitAndPlayNextThread.stopThread = true;
			waitAndPlayNextThread = null;
		}
		if (checkTTSCompletedThread != null) {
			checkTTSCompletedThread.stopThread = true;
			checkTTSCompletedThread = null;
		}
		if (checkMediaPlayerCompletedThread != null) {
			checkMediaPlayerCompletedThread.stopThread = true;
			checkMediaPlayerCompletedThread = null;
		}
		if (mediaPlayerTimer != null) {
			mediaPlayerTimer.cancel();
			mediaPlayerTimer = null;
		}
		isStoppedPlaying = true;
		isPausedPlaying = false;
		if (myPlayMp3Interface != null) {
			myPlayMp3Interface.stopPlayPlus();
		}
        lastStopPlayTime = System.currentTimeMillis();
        try {
			if (curTTS != null && curTTS.isSpeaking()) {
				curTTS.stop();
			}
		} catch (Throwable e) {
		}
		canContinueToEndOfMp3 = false;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			lastMediaPlayerPausedOrStoppedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
		playOperationV.removeAllElements();
	}
	
	/**
	 * The interface callback runs first. If it sets isStoppedPlaying, the clip is not resumed. The
	 * new polling thread uses the full duration, so an earlier millisec_end no longer cuts the
	 * resumed clip.
	 */
	public void startPausedPlay() {
		if (mDebugLog) Log.d("com.zalmelin", "startPausedPlay");
		isStoppedPlaying = false;
		isPausedPlaying = false;
		if (myPlayMp3Interface != null) {
			myPlayMp3Interface.startPlayPlus();
		}
		
		if (isStoppedPlaying) return;
		mediaPlayer.start();
        checkMediaPlayerCompletedThread = new CheckMediaPlayerCompletedThread(mediaPlayer.getDuration());
        checkMediaPlayerCompletedThread.start();
	}
	
	/**
	 * The same callback guard as startPausedPlay applies. playNext runs directly when already on
	 * the main thread and is posted otherwise.
	 */
	public void startAndPlayNext() throws Throwable {
		if (mDebugLog) Log.d("com.zalmelin", "startAndPlayNext");
		isStoppedPlaying = false;
		isPausedPlaying = false;
		if (myPlayMp3Interface != null) {
			myPlayMp3Interface.startPlayPlus();
		}
		
		if (isStoppedPlaying) return;
		if (MyUtil.isInMainThread()) {
			playNext();
		} else {
			MyUtil.post(() -> {
				try {
					playNext();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});
		}
	}
	
	/**
	 * Playing means pause; a paused clip resumes; anything else, including a pause during speech,
	 * starts the next step.
	 */
	public void startOrPausePlay() throws Throwable  {
		if (mDebugLog) Log.d("com.zalmelin", "startOrPausePlay");
		if (isPlaying()) {
			pausePlay();
		} else if (isPausedPlaying) {
			startPausedPlay();
		} else {
			startAndPlayNext();
		}
	}
	
	/**
	 * A pending wait or a TTS polling thread counts as playing, so gaps between steps are reported
	 * as playing. Errors from the speech engine are ignored.
	 */
	public boolean isPlaying() throws Throwable {
		if (waitAndPlayNextThread != null) return true;
		try {
			if (curTTS != null && curTTS.isSpeaking()) return true;
			if (checkTTSCompletedThread != null) return true;
		} catch (Throwable e) {
		}
		if (mediaPlayer != null) return mediaPlayer.isPlaying();
		return false;
	}
	
	/**
	 * Bypasses initTTS and the polling thread, so no playNext follows. QUEUE_FLUSH drops pending
	 * speech.
	 */
	public void directPlayTTS(String text) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		curTTS.speak(text, TextToSpeech.QUEUE_FLUSH, hashMap);
	}

	/**
	 * Like directPlayTTS but appends to the speech queue.
	 */
	public void directAddPlayTTS(String text) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		curTTS.speak(text, TextToSpeech.QUEUE_ADD, hashMap);
	}
	
	/**
	 * Walking backwards while inserting at 0 keeps the order: [a, b] in front of [x] gives [a, b,
	 * x].
	 */
	public void addOperationVAtStart(MyVector operationV) {
		if (operationV != null) {
			for (int i = operationV.size()-1; i >= 0; i--) {
				Object object = operationV.get(i);
				playOperationV.insertElementAt(object, 0);
			}
		}
	}
	

	public void addOperationVAtStartAndPause(MyVector operationV) {
		addOperationVAtStartAndPause(operationV, true);
	}
	/**
	 * Removes queued entries up to a "STOP" marker, pauses, then puts operationV and, if
	 * canBeSure, a new "STOP" in front. E.g. queue [x, STOP, y] plus [a] gives [a, STOP, y].
	 * Clearing isStoppedPlaying after the pause lets a media polling thread that is still running
	 * post playNext, which reaches the new entries.
	 */
	public void addOperationVAtStartAndPause(MyVector operationV, boolean canBeSure) {
		for (int i=0; i<playOperationV.size(); i++) {
			Object object = playOperationV.get(i);
			if ("STOP".equals(object)) {
				// Removes i+1 entries from the front, the STOP marker and everything before it.
				for (int k=0; k<=i; k++) {
					playOperationV.removeAt(0);
				}
			}
		}
		pausePlay();
		isStoppedPlaying = false;
		if (canBeSure) playOperationV.insertElementAt("STOP", 0);
		if (operationV != null) {
			for (int i = operationV.size()-1; i >= 0; i--) {
				Object object = operationV.get(i);
				playOperationV.insertElementAt(object, 0);
			}
		}
	}

	public boolean isFirstImportantOperationWait() {
		return isFirstImportantOperationWait(playOperationV);
	}
	/**
	 * Finds the first entry that is a byte array or starts with US_SPEAK, HU_SPEAK or WAIT; other
	 * strings such as "STOP" are skipped. Returns true only when that entry is a WAIT. An empty
	 * queue or one with no such entry gives false.
	 */
	public static boolean isFirstImportantOperationWait(MyVector operationVector) {
		if (operationVector.size() == 0) {
			return false;
		}
		Object firstImportatntObject = null;
		for (int objectNumber=0; objectNumber<operationVector.size(); objectNumber++) {
			Object object = operationVector.get(objectNumber);
			if (object instanceof byte[]) {
				firstImportatntObject = object;
				break;
			} else if (object instanceof String) {
				if (((String)object).startsWith("US_SPEAK") || ((String)object).startsWith("HU_SPEAK") || ((String)object).startsWith("WAIT")) {
					firstImportatntObject = ((String)object);
					break;
				}
			}
		}
		return ((firstImportatntObject instanceof String) && ((String)firstImportatntObject).startsWith("WAIT"));
	}	
	public boolean isLastImportantOperationWait() {
		return isLastImportantOperationWait(playOperationV);
	}
	/**
	 * Mirror of the first-entry check, scanning from the end.
	 */
	public static boolean isLastImportantOperationWait(MyVector operationVector) {
		if (operationVector.size() == 0) {
			return false;
		}
		Object lastImportatntObject = null;
		for (int objectNumber=operationVector.size()-1; objectNumber>=0; objectNumber--) {
			Object object = operationVector.get(objectNumber);
			if (object instanceof byte[]) {
				lastImportatntObject = object;
				break;
			} else if (object instanceof String) {
				if (((String)object).startsWith("US_SPEAK") || ((String)object).startsWith("HU_SPEAK") || ((String)object).startsWith("WAIT")) {
					lastImportatntObject = ((String)object);
					break;
				}
			}
		}
		return ((lastImportatntObject instanceof String) && ((String)lastImportatntObject).startsWith("WAIT"));
	}
	
	/**
	 * E.g. 3723456 ms gives h=1, m=2, s=3 and 456 ms, shown as "01:02:03.456" with strZero widths
	 * 2 and 3. The hour field appears only when h is at least one.
	 */
	public static String getTimeStr(int millisec, boolean withMillisec) {
		long remaningMillisec = millisec;
		int h = (int)(remaningMillisec/1000/60/60);
		remaningMillisec = remaningMillisec - h*60*60*1000;
		int m = (int)(remaningMillisec/1000/60);
		remaningMillisec = remaningMillisec - m*60*1000;
		int s = (int)(remaningMillisec/1000);
		remaningMillisec = remaningMillisec - s*1000;
		long milli = remaningMillisec;
		String timeStr = "";
		if (h > 0) {
			timeStr += MyUtil.strZero(h, 2) + ":";
		}
		timeStr += MyUtil.strZero(m, 2) + ":";
		timeStr += MyUtil.strZero(s, 2);
		if (withMillisec) {
			timeStr += "." + MyUtil.strZero(milli, 3);
		}
		return timeStr;
	}
	
    /**
     * Waits waitMillis and then posts playNext unless stopped.
     */
    public class WaitAndPlayNextThread extends Thread {
    	public int waitMillis;
    	public boolean stopThread = false;
    	
    	public WaitAndPlayNextThread(int waitMillis) {
    		this.waitMillis = waitMillis;
    	}

    	@Override
		public void run() {
    		try {
				if (mDebugLog) Log.d("com.zalmelin", "WaitAndPlayNextThread start:" + waitMillis);
				long waitSoUntilThisSystemCurrentTimeMillis = System.currentTimeMillis() + waitMillis;
				// Sleeping in 100 ms steps lets stopThread take effect within about 100 ms. The
				// wall-clock deadline also ends the wait. The final partial step is subtracted
				// without sleeping, so 250 ends after two 100 ms sleeps.
				while(!stopThread) {
					int sleepMillis = 100;
					if (waitMillis - sleepMillis < 0) {
						sleepMillis = waitMillis;
					}
					waitMillis = waitMillis - sleepMillis;
					if (waitMillis > 0 && sleepMillis > 0) sleep(sleepMillis);
					if (waitMillis <= 0) {
						break;
					}
					if (System.currentTimeMillis() >= waitSoUntilThisSystemCurrentTimeMillis) {
						break;
					}
				}
				// The field is cleared so isPlaying stops counting this wait. The flags are
				// checked again inside the posted task because a stop can happen before it runs.
				if (!stopThread) {
					waitAndPlayNextThread = null;
					if (!isStoppedPlaying) {
						MyUtil.post(() -> {
							try {
								if (!stopThread && !isStoppedPlaying) {
									if (mDebugLog) Log.d("com.zalmelin", "WaitAndPlayNextThread playNext");
									playNext();
								}
							} catch (Throwable e) {
								MyUtil.msgError(e);
							}
						});
					}
				}
				if (mDebugLog) Log.d("com.zalmelin", "WaitAndPlayNextThread Thread end");
    		} catch (Throwable e2) {
    			MyUtil.msgError(e2);
    		}
    	}
    }

    /**
     * Watches the MediaPlayer and posts playNext once it stops playing. millisec_end is the
     * position at which the clip is cut; zero or less uses only the duration.
     */
    public class CheckMediaPlayerCompletedThread extends Thread {
    	public boolean stopThread = false;
    	public int millisec_end = -1;
    	public CheckMediaPlayerCompletedThread(int millisec_end) {
    		this.millisec_end = millisec_end;
    	}
    	@Override
		public void run() {
    		try {
				if (mDebugLog) Log.d("com.zalmelin", "CheckMediaPlayerCompletedThread start");
				int durationMillis = 0;
				// wait up to about 2 seconds for playback to start
				while(!stopThread) {
					if (mDebugLog) Log.d("com.zalmelin", "CheckMediaPlayerCompletedThread ellapsed: " + durationMillis);
					if (mediaPlayer.isPlaying()) break;
					int checkIntervalMillis = 100;
					sleep(checkIntervalMillis);
					durationMillis = durationMillis + checkIntervalMillis;
					// Breaks after 21 sleeps, about 2.1 s. If the player never started, the next
					// loop exits at once and playNext is still posted.
					if (durationMillis > checkIntervalMillis*20) {
						break;
					}
				}
				while(!stopThread) {
					if (mDebugLog) Log.d("com.zalmelin", "CheckMediaPlayerCompletedThread curPosition: " + mediaPlayer.getCurrentPosition() + " / duration: " + mediaPlayer.getDuration());
					if (!mediaPlayer.isPlaying()) {
						break;
					} else {
						int pos = mediaPlayer.getCurrentPosition();
						// Pausing here makes the next check see the player stopped, which ends the
						// loop and advances. E.g. with duration 10000 and a cut at 4050, 9800 <
						// 4050 is false, so canContinueToEndOfMp3 stays true. A cut at 9900 clears
						// it.
						if ((millisec_end > 0 && pos >= millisec_end) || pos >= mediaPlayer.getDuration()) {
							mediaPlayer.pause();
							lastMediaPlayerPausedOrStoppedPosition = mediaPlayer.getCurrentPosition();
							canContinueToEndOfMp3 = true;
							if (mediaPlayer.getDuration()-2*100 < mediaPlayer.getCurrentPosition()) {
								canContinueToEndOfMp3 = false;
							}
						}
					}
					int checkIntervalMillis = 100;
					sleep(checkIntervalMillis);
				}
				// A pause by pausePlay also ends the loop, but isStoppedPlaying is then true, so
				// nothing is posted.
				if (!stopThread) {
					checkMediaPlayerCompletedThread = null;
					if (!isStoppedPlaying) {
						if (!stopThread && !isStoppedPlaying) {
							MyUtil.post(() -> {
								try {
									if (!stopThread && !isStoppedPlaying) {
										if (mDebugLog) Log.d("com.zalmelin", "CheckMediaPlayerCompletedThread playNext");
										playNext();
									}
								} catch (Throwable e) {
									MyUtil.msgError(e);
								}
							});
						}
					}
				}
				if (mDebugLog) Log.d("com.zalmelin", "CheckMediaPlayerCompletedThread Thread end");
    		} catch (Throwable e2) {
    			MyUtil.msgError(e2);
    		}
    	}
    }
    
    /**
     * Same two phases as the media thread, using the shared engine's isSpeaking. It waits about 2
     * s for speech to begin, then polls every 100 ms until it ends, and posts playNext unless
     * stopped.
     */
    public class CheckTTSCompletedThread extends Thread {
    	public boolean stopThread = false;
    	@Override
		public void run() {
    		try {
				if (mDebugLog) Log.d("com.zalmelin", "CheckTTSCompletedThread start");
				int durationMillis = 0;
				while(!stopThread) {
					if (curTTS.isSpeaking()) break;
					int checkIntervalMillis = 100;
					sleep(checkIntervalMillis);
					durationMillis = durationMillis + checkIntervalMillis;
					if (durationMillis > checkIntervalMillis*20) {
						break;
					}
				}
				while(!stopThread) {
					if (!curTTS.isSpeaking()) {
						break;
					}
					int checkIntervalMillis = 100;
					sleep(checkIntervalMillis);
				}
				if (!stopThread) {
					checkTTSCompletedThread = null;
					if (!isStoppedPlaying) {
						if (!stopThread && !isStoppedPlaying) {
							MyUtil.post(() -> {
								try {
									if (!stopThread && !isStoppedPlaying) {
										if (mDebugLog) Log.d("com.zalmelin", "CheckTTSCompletedThread playNext");
										playNext();
									}
								} catch (Throwable e) {
									MyUtil.msgError(e);
								}
							});
						}
					}
				}
				if (mDebugLog) Log.d("com.zalmelin", "CheckTTSCompletedThread Thread end");
    		} catch (Throwable e2) {
    			MyUtil.msgError(e2);
    		}
    	}
    }

}
