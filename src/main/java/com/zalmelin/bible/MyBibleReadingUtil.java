/*
 * Drives read-aloud playback of Bible verses and the floating control bar for it.
 * openReadingPopupWindow builds a popup with start/stop and close buttons, a seek bar, position
 * labels and a timer label. Its listeners call back into this class and into the
 * MyPlayMp3Interface given to the constructor. playVerseMp3 looks up a verse's audio file, works
 * out a start and end in milliseconds and plays that slice through MyPlayMp3. It falls back to
 * playVerseTTS, which speaks the verse text, when no file or timing is found. The timer counts
 * down only while audio plays and stops playback at zero.
 */
package com.zalmelin.bible;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.db.MyAudioDb;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyRefresh;
import com.zalmelin.util.MyTimer;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;

public class MyBibleReadingUtil {
    private Activity parentActivity;
    public PopupWindow readingPopupWindow;
    public LinearLayout readingSeekBarLayout;
    public SeekBar readingSeekBar;
    public TextView readingCurrentPositionTextView;
    public TextView readingEndPositionTextView;
    public TextView readingTimerTextView;
    public MyToolBarButton readingStartStopButton;
    private MyPlayMp3Interface myPlayMp3Interface;
    public MyPlayMp3 myPlayMp3;
    public MyTimer timer;
    /**
     * Milliseconds left on the stop timer; it is reduced only by time that passes while audio is
     * playing.
     */
    public int timerMillisRemainder = 0;
    /**
     * Wall-clock time of the previous timer tick, used to measure the elapsed slice on the next
     * tick.
     */
    public long lastTimerTime = 0;
    public MySelectedAudioBibleObj selectedAudioBibleObj = new MySelectedAudioBibleObj();
    /**
     * Chapter number of the last verse that fell back to speech. It keeps the "cannot be played"
     * toast from repeating while successive unplayable verses share a chapter number. It starts at
     * 0.
     */
    public int lastUnplayableChapter = 0;


    public MyBibleReadingUtil(Activity parentActivity, MyPlayMp3Interface myPlayMp3Interface) {
        this.parentActivity = parentActivity;
        this.myPlayMp3Interface = myPlayMp3Interface;
    }

    /**
     * Creates the player lazily, so repeated calls keep one instance along with its last-file and
     * paused-position state. The playback methods below use myPlayMp3 directly, so this must have
     * run first; openReadingPopupWindow calls it.
     */
    public void initMp3() {
        if (myPlayMp3==null) myPlayMp3 = new MyPlayMp3(myPlayMp3Interface);
    }

    public void closeReadingPopupWindow() throws Throwable {
        closeReadingPopupWindow(readingPopupWindow);
    }

    /**
     * Cancels and drops the timer, stops playback if it is running, and dismisses the given popup.
     * readingPopupWindow is cleared whenever a non-null window is passed. Clearing
     * canContinueToEndOfMp3 means the next playVerseMp3 call passes false for continuing unless
     * the player sets that flag again.
     */
    public void closeReadingPopupWindow(PopupWindow thePopupWindow) throws Throwable  {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myPlayMp3 != null && myPlayMp3.isPlaying()) myPlayMp3.stopPlay();
        if (thePopupWindow != null) {
            thePopupWindow.dismiss();
            readingPopupWindow = null;
        }
        if (myPlayMp3 != null) myPlayMp3.canContinueToEndOfMp3 = false;
    }

    public void openReadingPopupWindow() throws Throwable {
        // Closing first means each call replaces any popup this instance already showed.
        closeReadingPopupWindow(readingPopupWindow);

        // Resets the selected audio bible id to -100 at the start of every reading session.
        selectedAudioBibleObj.audioBibleId = -100;
        initMp3();
        
        readingPopupWindow = new PopupWindow(parentActivity);
        readingPopupWindow.setBackgroundDrawable(null);

        readingSeekBarLayout = (LinearLayout) SpecUtil.loadLayoutFromXML(R.layout.layout_readingseekbar);
        // The mask keeps the RGB channels and caps the alpha byte at 0xee, so an opaque colour
        // becomes slightly translucent.
        readingSeekBarLayout.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor()&0xeeffffff);
        SpecUtil.setViewRoundedCorner(readingSeekBarLayout);

        readingStartStopButton = (MyToolBarButton) readingSeekBarLayout.findViewById(R.id.readingStartStopButton);
        readingStartStopButton.setMyTooltipText(MyUtil.translate(R.string.Start_reading)+"/"+MyUtil.translate(R.string.Stop_reading));
        readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
        readingStartStopButton.setOnClickListener(v -> startStopButtonClicked());
        MyToolBarButton readingCloseButton = (MyToolBarButton) readingSeekBarLayout.findViewById(R.id.readingCloseButton);
        readingCloseButton.setMyTooltipText(MyUtil.translate(R.string.Close));
        readingCloseButton.setImageDrawable(SpecUtil.getCancelIcon());
        readingCloseButton.setOnClickListener(v -> {
            try {
                closeReadingPopupWindow(readingPopupWindow);
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        readingSeekBar = (SeekBar) readingSeekBarLayout.findViewById(R.id.playSeekBar);
        readingSeekBar.getProgressDrawable().setColorFilter(FontProperty.getNavBarIconForeground(), PorterDuff.Mode.SRC_IN);
        readingSeekBar.getThumb().setColorFilter(FontProperty.getNavBarIconForeground(), PorterDuff.Mode.SRC_IN);
        readingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private MyRefresh refresh = new MyRefresh();

            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Progress changes made in code are ignored. User drags hand the new progress to
                // the interface, deferred through refresh.refreshAfter with 400.
                if (fromUser) {
                    Runnable r = () -> {                        myPlayMp3Interface.readingSeekBarProgressChanged(progress);                        };
                    refresh.refreshAfter(r, 400);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        readingCurrentPositionTextView = (TextView) readingSeekBarLayout.findViewById(R.id.readingCurrentPositionTextView);
        readingCurrentPositionTextView.setTextColor(FontProperty.getNavBarIconForeground());
        readingEndPositionTextView = (TextView) readingSeekBarLayout.findViewById(R.id.readingEndPositionTextView);
        readingEndPositionTextView.setTextColor(FontProperty.getNavBarIconForeground());
        readingTimerTextView = (TextView) readingSeekBarLayout.findViewById(R.id.readingTimerTextView);
        readingTimerTextView.setText(MyUtil.translate(R.string.Timer));
        readingTimerTextView.setTextColor(FontProperty.getNavBarIconForeground());
        readingTimerTextView.setOnClickListener(v -> operation_SELECT_TIMER());

        readingPopupWindow.setContentView(readingSeekBarLayout);

        WindowManager wm = (WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        readingSeekBarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        readingSeekBarLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int menuItemWidth = readingSeekBarLayout.getMeasuredWidth();
        int menuItemHeight = readingSeekBarLayout.getMeasuredHeight();

        // Clamps the popup width to the screen. For example, a bar measured at 1200 px on a 1080
        // px screen gets 1080 px, and one of 900 px keeps 900 px.
        int theWindowWidth = menuItemWidth<=screenWidth ? menuItemWidth : screenWidth;
        int theWindowHeight = menuItemHeight;

        readingPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Any failure from update is swallowed, and the popup is still shown below.
        try { readingPopupWindow.update(50, 50, theWindowWidth, theWindowHeight); } catch (Throwable e) { }

        showPopupWindow();
    }

    public void showPopupWindow() {
        // Anchored at the bottom centre of the screen, raised by 20 dp.
        readingPopupWindow.showAtLocation(readingSeekBarLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SpecUtil.dpToPx(20));
    }

    /**
     * Hides the whole bar layout as well as its seek bar and labels.
     */
    public void hideSeekBar() {
        readingSeekBar.setVisibility(View.GONE);
        readingCurrentPositionTextView.setVisibility(View.GONE);
        readingEndPositionTextView.setVisibility(View.GONE);
        readingSeekBarLayout.setVisibility(View.GONE);
    }

    /**
     * Audio with one mp3 per chapter is paused and resumed from the same position. Other sources
     * are stopped and restarted with startAndPlayNext. Errors, including those from a
     * not-yet-created player, are shown to the user instead of being thrown out of the click
     * listener.
     */
    public void startStopButtonClicked() {
        try {
            if (myPlayMp3.isPlaying()) {
                if (selectedAudioBibleObj.isMp3WithChapters()) {
                    myPlayMp3.pausePlay();
                } else {
                    myPlayMp3.stopPlay();
                }
            } else {
                if (selectedAudioBibleObj.isMp3WithChapters()) {
                    myPlayMp3.startPausedPlay();
                } else {
                    myPlayMp3.startAndPlayNext();
                }
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /* Play mp3 audio voice file */
    public void playVerseMp3(MyBibleDb myBibleDb, VerseParam verseParam, boolean keepAlwaysOpen) throws Throwable {
        // The file comes from audiobible_detail by audio bible id, book and chapter. When a row is
        // found, the slice defaults to 0 through defaultMillisecTo, and only the first row is
        // read.
        String sql = "SELECT filename FROM audiobible_detail WHERE audiobible_id=" + selectedAudioBibleObj.audioBibleId + " and book=" + verseParam.book + " and chapter=" + verseParam.chapter;
        MyVector paramVector = new MyVector().addAgain(3);
        MyDataStore ds = AppUtil.getSysDataDb().query(sql, paramVector);
        int filenameFld = 0;
        // End position used when no better one is known
        final int defaultMillisecTo = 1800000000;
        String filename = null;
        Integer millisecFromS = null;
        Integer millisecToS = null;

        if (ds.getRowCount() > 0) {
            filename = ds.getStringValueAt(0, filenameFld);
            millisecFromS = 0;
            millisecToS = defaultMillisecTo;
        }
        // A path that is set but missing on disk stops playback and ends the call without falling
        // back to speech.
        if (!MyUtil.isEmpty(filename) && !new File(filename).exists()) {
            MyUtil.msgError("", MyUtil.translate(R.string.This_path_doesn_t_exist_) + "\n\n" + filename);
            myPlayMp3.stopPlay();
            return;
        }
        // For audio timed per verse, the chapter defaults are dropped. The slice then comes from
        // the verse index of the MyAudioDb for this audio type. It stays null, which leads to the
        // speech fallback below, when no db exists or the verse is not indexed.
        if (selectedAudioBibleObj.isMp3WithVerses()) {
            millisecFromS = null;
            millisecToS = null;
            int chapterAudioIdx = -1;
            MyAudioDb myAudioDb = MyDbUtil.getAudioDb(selectedAudioBibleObj.audio_type);
            if (myAudioDb != null) chapterAudioIdx = myAudioDb.searchAudioVerseIndex(new VerseParam(verseParam.book, verseParam.chapter, verseParam.verse, null));
            if (chapterAudioIdx != -1) {
                millisecFromS = myAudioDb.audioVerseDS.getIntegerValueAt(chapterAudioIdx, "MILLISEC_START");
                // A verse range (verseEnd > 0) takes its end from getChapterLastMillisec.
                if (verseParam.verseEnd>0) {
                    millisecToS = myAudioDb.getChapterLastMillisec(chapterAudioIdx,verseParam);
                } else {
                    Integer millisecEnd = myAudioDb.audioVerseDS.getIntegerValueAt(chapterAudioIdx, "MILLISEC_END");
                    // With no stored end, the next row's start minus 200 ms is used, but only if
                    // that row exists and is in the same file. For example, a next start of 15000
                    // gives an end of 14800.
                    if (millisecEnd==null) {
                        if (chapterAudioIdx + 1 <= myAudioDb.audioVerseDS.getRowCount() - 1) {
                            if (myAudioDb.isSameFileName(chapterAudioIdx, chapterAudioIdx + 1)) {
                                millisecEnd = myAudioDb.audioVerseDS.getIntegerValueAt(chapterAudioIdx + 1, "MILLISEC_START");
                                if (millisecEnd != null) millisecEnd -= 200;
                            }
                        }
                    }
                    if (millisecEnd == null) millisecEnd = defaultMillisecTo;
                    millisecToS = millisecEnd;
                    // The verse ends no later than just before the next verse in the same file
                    if (chapterAudioIdx + 1 <= myAudioDb.audioVerseDS.getRowCount() - 1
                            && myAudioDb.isSameFileName(chapterAudioIdx, chapterAudioIdx + 1)) {
                        Integer nextStart = myAudioDb.audioVerseDS.getIntegerValueAt(chapterAudioIdx + 1, "MILLISEC_START");
                        // For example, a stored end of 16000 with a next start of 15000 is capped
                        // to 14800, while a stored end of 14000 is kept.
                        if (nextStart != null && millisecEnd > nextStart - 200) millisecToS = nextStart - 200;
                    }
                }
            }
        }
        // Any missing piece switches this verse to text-to-speech. The toast appears only when the
        // chapter differs from the last unplayable one, and lastUnplayableChapter is updated
        // either way.
        if (filename == null || millisecFromS==null || millisecToS==null) {
            if (lastUnplayableChapter != verseParam.chapter) {
                MyUtil.myToast(MyUtil.translate(R.string.The_following_verses_cannot_be_played_) + ": " + verseParam.getVerseParamText());
            }
            lastUnplayableChapter = verseParam.chapter;
            playVerseTTS(myBibleDb, verseParam);
            return;
        }
        boolean canContinue2nextMp3 = false;
        // The player is allowed to continue the current file only when the caller keeps the bar
        // open, the player's flag permits it and the file is the one last played.
        if (keepAlwaysOpen && myPlayMp3.canContinueToEndOfMp3 && filename.equals(myPlayMp3.lastMediaMp3File)) canContinue2nextMp3 = true;
        Integer startMillisec = millisecFromS;
        // Chapter-per-file audio resumes from the last paused or stopped position in the same
        // file, if that position is positive, instead of from the slice start.
        if (selectedAudioBibleObj.isMp3WithChapters()) {
            if (myPlayMp3.lastMediaMp3File != null && myPlayMp3.lastMediaMp3File.equals(filename)) {
                if (myPlayMp3.lastMediaPlayerPausedOrStoppedPosition > 0) startMillisec = myPlayMp3.lastMediaPlayerPausedOrStoppedPosition;
            }
        }

        myPlayMp3.playMp3File(filename, startMillisec, millisecToS, canContinue2nextMp3);
        myPlayMp3Interface.readingSeekBarProgressInitMax();
    }

    /* Speak the Text-to-speech voice */
    public void playVerseTTS(MyBibleDb myBibleDb, VerseParam verseParam) throws Throwable {
        // A null verse just stops playback.
        if (verseParam == null) {
            myPlayMp3.stopPlay();
            return;
        }
        // Finds the verse's row, converts its HTML text to plain text and removes square brackets
        // before speaking it in the database's language.
        int servRowId = myBibleDb.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verse);
        String langStr = myBibleDb.getLanguage();
        String itemDescription = myBibleDb.getDbItemDescription(servRowId);
        itemDescription = MyUtil.htmlToPlain(itemDescription);
        itemDescription = MyUtil.replaceAll(itemDescription, "[", "");
        itemDescription = MyUtil.replaceAll(itemDescription, "]", "");
        // When speakTTS returns false, playback is stopped and the seek bar maximum is not
        // initialised.
        if (!myPlayMp3.speakTTS(langStr, itemDescription, true)) {
            myPlayMp3.stopPlay();
        } else {
            myPlayMp3Interface.readingSeekBarProgressInitMax();
        }
    }


    /* ---------------------------------- *
    /* Timer
    /* ---------------------------------- */
    public void operation_SELECT_TIMER() {
        // The minute labels reuse the translated 2-minute string with the digit 2 replaced. Each
        // button passes its minute count to makeTimer, and Off passes 0.
        MyAlert myAlert = new MyAlert(MyUtil.translate(R.string.Timer));
        myAlert.addButton(MyUtil.translate(R.string.Off), () -> makeTimer(0));
        myAlert.addButton(MyUtil.replaceAll(MyUtil.translate(R.string._2_min_),"2","5"), () -> makeTimer(5));
        myAlert.addButton(MyUtil.replaceAll(MyUtil.translate(R.string._2_min_),"2","10"), () -> makeTimer(10));
        myAlert.addButton(MyUtil.replaceAll(MyUtil.translate(R.string._2_min_),"2","15"), () -> makeTimer(15));
        myAlert.addButton(MyUtil.replaceAll(MyUtil.translate(R.string._2_min_),"2","30"), () -> makeTimer(30));
        myAlert.addButton(MyUtil.replaceAll(MyUtil.translate(R.string._2_min_),"2","45"), () -> makeTimer(45));
        myAlert.addButton(MyUtil.translate(R.string._1_hour), () -> makeTimer(60));
        myAlert.addButton(MyUtil.translate(R.string._2_hour), () -> makeTimer(2*60));
        myAlert.addCancelButton();
        myAlert.show();
    }

    /**
     * A value of 0 cancels any timer and restores the "Timer" label. Any other value cancels the
     * old timer and sets the remainder; for example, 15 gives 15*60*1000 = 900000 ms. It then
     * records the current time as the last tick and schedules doTimerTask on a new MyTimer with
     * 500.
     */
    public void makeTimer(int minutes) {
        if (minutes==0) {
            if (timer!=null) {
                timer.cancel();
                timer = null;
            }
            MyUtil.post(() -> readingTimerTextView.setText(MyUtil.translate(R.string.Timer)));
        } else {
            if (timer!=null) timer.cancel();
            timerMillisRemainder = minutes*60*1000;
            lastTimerTime = System.currentTimeMillis();
            String timerStr = MyPlayMp3.getTimeStr(timerMillisRemainder,false);
            MyUtil.post(() -> readingTimerTextView.setText(timerStr));
            timer = new MyTimer();
            timer.schedule(this::doTimerTask, 500);
        }
    }

    /**
     * Time is subtracted only while playing, so pauses do not use up the timer. lastTimerTime is
     * refreshed on every tick, playing or not, so a paused gap is never subtracted later. For
     * example, 900000 ms left with 500 ms since the last tick leaves 899500. At zero or below, the
     * timer is cancelled, the label is reset and playback stops. When myPlayMp3 is null, nothing
     * is subtracted.
     */
    public void doTimerTask() {
        try {
            long currentTime = System.currentTimeMillis();
            if (myPlayMp3!=null) {
                if (myPlayMp3.isPlaying()) {
                    timerMillisRemainder -= (currentTime - lastTimerTime);
                    if (timerMillisRemainder <= 0) {
                        timer.cancel();
                        timer = null;
                        MyUtil.post(() -> readingTimerTextView.setText(MyUtil.translate(R.string.Timer)));
                        myPlayMp3.stopPlay();
                        return;
                    }
                    String timerStr = MyPlayMp3.getTimeStr(timerMillisRemainder, false);
                    MyUtil.post(() -> readingTimerTextView.setText(timerStr));
                }
            }
            lastTimerTime = currentTime;
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }



}
