/*
 * Drives the app's startup, shutdown and switching between its full-screen panels: Bible, Bible
 * search, dictionary search, bookmark, highlight, dictionary, note, map, meditation, plan and
 * language learning. The panels live in AppUtil.myPanels, and the visible panel's type lives in
 * AppUtil.windowType. Startup runs initApp, which gates on the storage permission and then calls
 * initAppMain; that method posts initAppMain2, which builds the core panels, restores the last
 * Bible and shows the first layout. Each select*Panel method creates its panel lazily through
 * init*, closes Bible popups and calls setMainPanelContentView, which rebuilds the content view,
 * optionally as a split with the Bible panel, and records window history; the matching *Plus
 * method then opens or reactivates the panel's sub-panel. The rest holds dialogs for module
 * messages, downloads, registration, backup and sync, the shareware gate, and setters that push
 * orientation, night mode and icon size to each panel that exists.
 */
package com.zalmelin.prgutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.MyPhoneStateListener;
import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanel;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyBibleTranslationChooserDialog;
import com.zalmelin.bible.MyBibleTranslationParallelChooserDialog;
import com.zalmelin.bible.MyBibleTranslationParallelChooserListener;
import com.zalmelin.bible.MyBibleVerseChooserSubPanel;
import com.zalmelin.bible.MyLastUsedBible;
import com.zalmelin.bible.MyMainSplitLineView;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.blog.MyBlogCheckThread;
import com.zalmelin.blog.MyBlogDialog;
import com.zalmelin.blog.MyDownloadBlog;
import com.zalmelin.bookmark.MyBookmarkPanel;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.dialogs.MyBackupDialog;
import com.zalmelin.dialogs.MyRateIt;
import com.zalmelin.dialogs.MyRestoreDialog;
import com.zalmelin.dict.MyDictPanel;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.dict.MyNotePanel;
import com.zalmelin.dict.MyStackDictItemSubPanel;
import com.zalmelin.dict.MyStackNoteItemEditSubPanel;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.highlight.MyHighlightPanel;
import com.zalmelin.history.MyHistoryCategory;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.learn.MyLanguageLearningPanel;
import com.zalmelin.map.MyMapPanel;
import com.zalmelin.map.MyStackMapSubPanel;
import com.zalmelin.meditation.MyMeditationPanel;
import com.zalmelin.module.MyModule;
import com.zalmelin.navigationdrawer.MyNavigationDrawerManager;
import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.plan.MyPlanPanel;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.reg.MyRegCodeManageDialog;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.search.MyBibleSearchPanel;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.setting.MySettingsActivity;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.sync.MySyncDisplayThread;
import com.zalmelin.sync.MySyncSettingsDialog;
import com.zalmelin.sync.MySyncStartDialog;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyTitleStackLayout;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.IOException;

/**
 * Has only static members, so all the state it touches is global: its own fields plus AppUtil's
 * window type, split layout and panel references.
 */
public class AppUIUtil {

  /**
   * Set when the class loads. selectBiblePanelPlus compares it with the current time and calls
   * AppUtil.decreaseRegDays(false) only after more than 24 hours (86,400,000 ms) have passed; it
   * then resets the field.
   */
  private static long lastRegCheckTime = System.currentTimeMillis();
  /**
   * Kept in a static field so the listener registered with TelephonyManager in initAppMain2 stays
   * referenced after that method returns.
   */
  private static MyPhoneStateListener myPhoneStateListener;

  /**
   * Gate read by addWindowHistory. It is switched off while initAppMain2 selects the first panels
   * and while handleWindowHistoryBack replays a history entry, so those switches add no new
   * entries; both places set it back to true afterwards.
   */
  public static boolean enableWindowHistory = true;
  public static boolean temporarilyWithoutSharewareCheck = false; //when set, the next sharewareEnableCheck() passes without checking

  /**
   * Wraps initAppMain in a runnable that reports any Throwable through MyUtil.msgError instead of
   * throwing it. The runnable is then handed to the storage-permission check together with a
   * second runnable chosen by the data directory mode.
   */
  public static void initApp() throws Throwable {
    Runnable initAppMain = new Runnable() {

      @Override
      public void run() {
        try {
          initAppMain();
        } catch(Throwable t) {
          MyUtil.msgError(t);
        }
      }

    };

    // Only the "USERHOME" mode gets a distinct second runnable. In every other mode both runnables
    // passed to the permission check are initAppMain, so startup continues along either path the
    // check takes.
    String dataMode = MyDbUtil.getDataDirMode();

    if("USERHOME".equals(dataMode)) {
      // On API levels above 29, switches the data directory mode to "SDRUNDIR" and passes
      // initAppMain as the continuation. On level 29 and below, it finishes the main activity and
      // ends the process, so startup never completes in that case.
      Runnable setUSERHOMEtoSDRUNDIR = new Runnable() {
        @Override
        public void run() {
          try {
            if(Build.VERSION.SDK_INT>29) {
              MyDbUtil.setDataDirMode3("SDRUNDIR", null, initAppMain);
            }
            else {
              AppUtil.mainAppContext.finish();
              System.exit(0);
            }
          } catch(Throwable t) {
            MyUtil.msgError(t);
          }
        }
      };

      MyUtil.checkPermissionAsyncAndRun_WRITE_EXTERNAL_STORAGE(initAppMain, setUSERHOMEtoSDRUNDIR);
    }
    else {
      MyUtil.checkPermissionAsyncAndRun_WRITE_EXTERNAL_STORAGE(initAppMain, initAppMain);
    }
  }

  /**
   * Storage is checked first because everything after it reads the system data database. When the
   * external storage state is neither mounted nor mounted read-only, the method only posts an info
   * dialog and returns. Otherwise it resets the window types, loads system properties, applies the
   * orientation, creates a wake lock, seeds property defaults and posts initAppMain2.
   */
  public static void initAppMain() throws Throwable {
    String state = Environment.getExternalStorageState();

    // Read-only media still counts as usable here; checkFreeSpace(30) then only warns, on API 29
    // and below, when fewer than 30 MB are free, and startup continues either way.
    if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      // Something can be stored on the SD card
      checkFreeSpace(30);
    } else {
      // Something is wrong, the SD card is not usable
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
           System.exit(0);
         }
       };
       final String state2 = state;
       MyUtil.post(new Runnable() {@Override public void run() {
         try {
           // The dialog shows the translated message, the raw storage state in parentheses and the
           // storage path. Its OK listener calls System.exit(0), so the process ends only when the
           // user dismisses the dialog.
           MyUtil.msgInfo("", MyUtil.translate(R.string.Your_SD_Card_is_not_accessible_or_not_mounted_)+" ("+state2+")"+"\n"+MyDbUtil.getSdcardPath(), listener);
           return;
         } catch (Throwable t2) {
           MyUtil.msgError(t2);
           return;
         }
       }});

      // Returning here skips panel creation and initAppMain2 entirely, so no other part of the app
      // gets initialized while storage is unusable.
      return;
    }

    // Set to "" rather than null because later code calls AppUtil.windowType.equals(...) without a
    // null check. Since "" matches no panel type, the first selectBiblePanel call does a full
    // switch instead of returning early.
    AppUtil.windowType = "";
    AppUtil.mainSplitWindowType = "";
    // Each step has its own try block, so a failure is reported through msgError and the following
    // steps still run.
    try {AppUtil.initSysProperties();    } catch (Throwable t) {MyUtil.msgError(t);    }
    // Passing false applies only the requested activity orientation from the "ORIENTATION"
    // property; the per-panel re-orientation is skipped because no panels have been created yet at
    // this point.
    try {setScreenOrientation(false);} catch (Throwable t) {MyUtil.msgError(t);}

    try {
      AppUtil.powerManager = (PowerManager) AppUtil.mainAppContext.getSystemService(Context.POWER_SERVICE);
      // PARTIAL_WAKE_LOCK keeps the CPU running while allowing the screen to turn off. The lock is
      // only created here and stored in AppUtil.wakeLock; nothing in this method acquires it.
      AppUtil.wakeLock = AppUtil.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"com.zalmelin:WakelockTag");
    } 
    catch(Throwable t) {MyUtil.msgError(t);}

    try {
      // Writes "MY" only when the property is empty, so a visibility choice the user saved earlier
      // survives restarts.
      if(MyUtil.isEmpty(AppUtil.getSysDataDb().getProperty("TOOLBARBUTTONSVISIBILITY"))) AppUtil.getSysDataDb().setProperty("TOOLBARBUTTONSVISIBILITY","MY");

      // Restores the type of the second panel that was last shown beside the Bible panel.
      // setMainPanelContentView treats an empty or null value as "no split".
      AppUtil.mainSplitWindowType = AppUtil.getSysDataDb().getProperty("MAINSPLITWINDOWTYPE");
      if(!MyRegUtil.isPrgRegModeShareware()) AppUtil.mainSplitWindowType=null; //if it is not shareware, we don't display second panel
    } 
    catch(Throwable t) {MyUtil.msgError(t);}

    MyTitleStackLayout.colorizeStatusBar(AppUtil.mainAppContext);

    // Posted rather than called directly, so initAppMain2 runs in a later turn of the main message
    // loop, after the current one finishes.
    MyUtil.post(new Runnable() {@Override public void run() {
      initAppMain2();
    }});
  }

  /**
   * Builds the three core panels, resolves and selects the last used Bible, shows the Bible panel
   * (and the split panel if one is configured), applies screen flags and then schedules the
   * background checks. Nearly every step sits in its own try block, so one failure is reported and
   * the rest of startup still runs.
   */
  public static void initAppMain2() {
    // If any of the three core panels fails to build, mainSplitWindowType is cleared, so the
    // layout built later contains the Bible panel alone and no second panel.
    try {AppUtil.myPanels.myBiblePanel = new MyBiblePanel(AppUtil.mainAppContext); AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.displayBibleAllLineBreaks=true;} 
    catch(Throwable t) {AppUtil.mainSplitWindowType=null; MyUtil.msgError(t);}
    try {AppUtil.myPanels.myDictPanel = new MyDictPanel(AppUtil.mainAppContext, false);} 
    catch(Throwable t) {AppUtil.mainSplitWindowType=null; MyUtil.msgError(t);}
    try {AppUtil.myPanels.myBibleSearchPanel = new MyBibleSearchPanel(AppUtil.mainAppContext);} 
    catch(Throwable t) {AppUtil.mainSplitWindowType=null; MyUtil.msgError(t);}
    // The map and language learning panels are created only by their init methods, which also
    // build their toolbars. Here the toolbars are rebuilt only when those panels already exist.
    try {
      if(AppUtil.myPanels.myMapPanel!=null) AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().initMapToolbar();
      if(AppUtil.myPanels.myLanguageLearningPanel!=null) AppUtil.myPanels.myLanguageLearningPanel.initLanguageLearningToolbar();
    } 
    catch(Throwable t) {MyUtil.msgError(t);}

    try {
      // The stored value comes from windowClosing, which writes ""+getSelectedParallelType(); a
      // null selection is therefore stored as the text "null", which is why that string counts as
      // missing here.
      String defaultBible = AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE");
      if(MyUtil.isEmpty(defaultBible) || "null".equals(defaultBible)) defaultBible = MyBiblePanelUtil.getDefaultBible();

      String defaultBibleI = defaultBible;
      if(!MyUtil.isEmpty(defaultBible)) {
        //slash separated form is converted to the tab separated one
        if(defaultBibleI.indexOf("\t")==-1 && defaultBibleI.indexOf("/")!=-1) {
          // Only values that start with "0", "1" or "2" are converted. For example, "0/ABC"
          // becomes "0\tABC" and then yields the code "ABC", while "3/ABC" is left as it is and
          // has no tab.
          if(defaultBibleI.startsWith("0") || defaultBibleI.startsWith("1") || defaultBibleI.startsWith("2")) defaultBibleI = MyUtil.replaceAll(defaultBibleI, "/", "\t");
        }

        // In the tab-separated form, the second token is the Bible code that is checked against
        // the installed list. For example, "0\tABC" gives tokens ["0","ABC"] and defaultBible
        // "ABC"; a value with a single token keeps the whole string.
        if(defaultBibleI.indexOf("\t")!=-1) {
          MyVector tokens = MyUtil.tokenize(defaultBibleI,"\t");
          if(tokens.size()>=2) defaultBible = (String)tokens.get(1);
        }
      }

      // When the code is installed, the full tab-separated form is passed on. When it is not, the
      // first installed code replaces it. For example, with bibleCodeV ["XYZ"] and the stored
      // "0\tABC", the selection becomes "XYZ". With nothing installed, the stored form is kept.
      String defaultBible2 = defaultBibleI;
      if(!MyDbUtil.getInstance().bibleCodeV.contains(defaultBible) && MyDbUtil.getInstance().bibleCodeV.size()>0) {
        defaultBible2=(String)MyDbUtil.getInstance().bibleCodeV.get(0);
      }

      if(!MyUtil.isEmpty(defaultBible2)) {
        AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.setSelectedBible(0, defaultBible2, null, null, null);
      }
    } catch(Throwable t) {MyUtil.msgError(t);}

    try{
      // Runs after the Bible selection above, so the chapter is filled from the translation that
      // was just chosen.
      AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapterWithLast();
    }catch(Throwable t) {MyUtil.msgError(t);}

    try {
      // A saved Hebrew or Greek dictionary position is cleared when the dictionary found at that
      // position no longer reports that language. A position that resolves to no database is left
      // unchanged.
      String hebrewDictSelectedPos = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_HEBREW1");
      if(!MyUtil.isEmpty(hebrewDictSelectedPos)) {
        MyDictDb myDictDb = MyDbUtil.getDictDb(hebrewDictSelectedPos);
        if(myDictDb!=null && !myDictDb.isHebrew()) AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_HEBREW1","");
      }

      String greekDictSelectedPos = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_GREEK1");
      if(!MyUtil.isEmpty(greekDictSelectedPos)) {
        MyDictDb myDictDb = MyDbUtil.getDictDb(greekDictSelectedPos);
        if(myDictDb!=null && !myDictDb.isGreek()) AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_GREEK1","");
      }
    } catch(Throwable t) {MyUtil.msgError(t);}

    try{
      // History is paused so that building the first screen records no back-navigation entries.
      // The inner try ensures that history is turned back on even when selecting the panels fails.
      enableWindowHistory = false;

      try{
        selectBiblePanel();
        // setMainPanelContentView only attaches the split panel's view. This call runs that
        // panel's *Plus step, which opens or activates its sub-panel and handles pending
        // refreshes.
        splitWindowMenuPlus();
      }catch(Throwable t) {MyUtil.msgError(t);}

      enableWindowHistory = true;

      //screen on
      try{
        SpecUtil.clearFlagFullScreen();
    
        String keepScreenOn;
        keepScreenOn = AppUtil.getSysDataDb().getProperty("KEEP_SCREEN_ON", "false");
        // "KEEP_SCREEN_ON" defaults to "false". The window flag is either added or cleared
        // explicitly, so the window always matches the stored setting.
        if(MyUtil.stringToBoolean(keepScreenOn))SpecUtil.addFlagKeepScreenOn(); else SpecUtil.clearFlagKeepScreenOn();
      }catch(Throwable t) {MyUtil.msgError(t);}

      //reg
      try{AppUtil.decreaseRegDays(true);}catch(Throwable t) {MyUtil.msgError(t);}

      try{displayDownloadMessage();}catch(Throwable t) {MyUtil.msgError(t);}

      // windowClosing saves state only when this flag is true, so a close that happens before this
      // point skips all saving.
      AppUtil.appStarted = true;
      AppUtil.mainAppContext.splashImageView = null;

      try {
        // The blog check starts only when at least one Bible is installed, 2 seconds after this
        // point. A failure to start the thread is silently ignored.
        if(MyDbUtil.getInstance().bibleV.size()!=0) {
          MyUtil.postDelayed(new Runnable() {
            @Override 
            public void run() {
              try{new MyBlogCheckThread(true).start();}catch(Throwable t) {}
            }
          },2000);
        }
      } catch(Throwable t) {MyUtil.msgError(t);}

      // toggleSlidingMenu and the orientation code check slidingMenu for null, so they do nothing
      // until the drawer manager has been created here.
      try{AppUtil.slidingMenu = new MyNavigationDrawerManager();}catch(Throwable t){MyUtil.msgError(t);}

      // Registers for call-state changes only. Any failure, such as the telephony service being
      // unavailable, is swallowed without a message.
      try{
        myPhoneStateListener = new MyPhoneStateListener(); 
        ((TelephonyManager)AppUtil.mainAppContext.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
      }catch(Throwable t){ }
    }catch(Throwable t){MyUtil.msgError(t);}

    try {MyRateIt.checkRateIt();} catch(Throwable t) {MyUtil.msgError(t);}

    try {
      // Sync handling runs 1 second later, first afterSync and then checkSync, on the main message
      // queue.
      MyUtil.postDelayed(new Runnable(){ @Override public void run() { 
        try {
          MySyncDisplayThread.afterSync();
          MySyncDisplayThread.checkSync();
        } catch(Throwable t2) {MyUtil.msgError(t2);}
      }}, 1000);
    } catch(Throwable t) {MyUtil.msgError(t);}

    try {
      // The streak data and quoted text are saved before the previous notifications are cancelled
      // and the next notification time is scheduled.
      MyNotificationUtil.saveLastLearnAndStreakStartDateTime();
      MyNotificationUtil.saveQuotedText();
      MyNotificationUtil.cancelPreviousNotifications(MyUtil.curContext);
      MyNotificationUtil.setNotificationTime(MyUtil.curContext);
    }catch(Throwable t) {MyUtil.msgError(t);}
  }

  /**
   * When the app has started, decrements the day counters of the registration records and stores
   * the current Bible position, dictionary choices, note content and system properties. Errors in
   * that part are shown as a message and a toast. With fullClose, the registration records are
   * also saved and the process exits afterwards, either right away or after an info dialog. This
   * exit happens even if saving failed.
   */
  public static void windowClosing(boolean fullClose, String fullClose_infoMessage){
    try{
      if(AppUtil.appStarted) {
        try {
          // Clears the stored record list before reading the records again through
          // getInstalledRecords.
          MyRegUtil.installedRecordsV = null;
          MyVector records = MyRegUtil.getInstalledRecords();
          for(int i=0; i<records.size(); i++) {
            MyRegRecord myRegRecord = (MyRegRecord)records.get(i);
            // A record is skipped only when it is the program's own shareware type and the program
            // is not in shareware mode. For example, with program type "X" outside shareware mode,
            // record "X" is skipped and record "Y" is decremented; in shareware mode both are
            // decremented.
            if(!MyModule.getPrgSharewareType().equals(myRegRecord.shareware) || MyRegUtil.isPrgRegModeShareware()) {
              MyRegUtil.getMyReg().decreaseDay(myRegRecord.shareware);
            }
          }
        } catch(Throwable t) {MyUtil.msgError(t);MyUtil.myToast(MyUtil.getExceptionMessage(t));}
        // Records are written only on a full close; on other closes the decremented days stay in
        // memory only.
        if(fullClose) MyRegUtil.getMyReg().saveRecordsIfChanged();
  
        if(AppUtil.myPanels.myBiblePanel!=null && AppUtil.myPanels.myBiblePanel.myBiblePanelUtil!=null) {
          // These four properties are read back at the next startup, for example LAST_BIBLE_TYPE
          // by initAppMain2.
          AppUtil.getSysDataDb().setProperty("LAST_BOOK",""+AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book);
          AppUtil.getSysDataDb().setProperty("LAST_CHAPTER",""+AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.chapter);
          AppUtil.getSysDataDb().setProperty("LAST_VERSE",""+AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.verse);
          AppUtil.getSysDataDb().setProperty("LAST_BIBLE_TYPE",""+AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedParallelType());
        }
  
        if(AppUtil.myPanels.myDictPanel!=null) {
          MyStackDictItemSubPanel myStackDictItemSubPanel = AppUtil.myPanels.myDictPanel.getMyStackDictItemSubPanel();
          // The dictionary panel and the note panel each contribute their selected dictionary to
          // the last-used list, but only when their item sub-panel is open.
          if(myStackDictItemSubPanel!=null) MyDictPanelUtil.addLastUsedDictType(myStackDictItemSubPanel.dictInternalSubPanel.getDictParamWithSelectedPos());
        }
  
        if(AppUtil.myPanels.myNotePanel!=null) {
          MyStackNoteItemEditSubPanel myStackNoteItemEditSubPanel = AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel();
          if(myStackNoteItemEditSubPanel!=null) MyDictPanelUtil.addLastUsedDictType(myStackNoteItemEditSubPanel.dictInternalSubPanel.getDictParamWithSelectedPos());
        }
  
        if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.saveContent();
        MyLastUsedBible.getInstance().save();
  
        // Runs last, so every property set above is included in the save.
        AppUtil.saveSysProperties();
      }
    } catch(Throwable t){MyUtil.msgError(t);MyUtil.myToast(MyUtil.getExceptionMessage(t));}

    if(fullClose) {
      final String fullClose_infoMessage2 = fullClose_infoMessage;

      // With a message, the exit waits until the user taps OK; without one, the activity is
      // finished and the process exits immediately.
      if(fullClose_infoMessage2!=null) {
        MyUtil.msgInfo("", fullClose_infoMessage2, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            AppUtil.mainAppContext.finish();
            System.exit(0);
          }
        });
      }
      else {
        AppUtil.mainAppContext.finish();
        System.exit(0);
      }
    }
  }

  /**
   * Does nothing for null or while history is paused. Otherwise it picks the history call by
   * runtime type: verse, dictionary and search parameters have their own overloads, and any other
   * object is cast to String as a window type name, so an object of another type throws
   * ClassCastException.
   */
  public static void addWindowHistory(Object windowHistoryParam) throws Throwable {
    if(windowHistoryParam==null) return;
    if(!enableWindowHistory) return;

    if(windowHistoryParam instanceof VerseParam) { AppUtil.getWindowHistory().addHistory((VerseParam)windowHistoryParam, true); }
    else if(windowHistoryParam instanceof MyDictParam) { AppUtil.getWindowHistory().addHistory((MyDictParam)windowHistoryParam, true, true); }
    else if(windowHistoryParam instanceof MySearchParam) { AppUtil.getWindowHistory().addHistory((MySearchParam)windowHistoryParam); }
    else { AppUtil.getWindowHistory().addWindowHistory((String)windowHistoryParam); }
  }

  /**
   * Returns true when the back key was consumed. A verse chooser on top of the Bible panel is
   * closed first. Otherwise the newest history category is walked: the item at index 1 is the
   * target, and index 0 is removed after every attempt. When one or no items remain, it returns
   * false so the caller can run its default back handling.
   */
  public static boolean handleBackKey() throws Throwable {
    MyStackSubPanelInterface backKey_StackSubPanel = AppUtil.myPanels.myBiblePanel.getLastStackSubPanel();
    if(backKey_StackSubPanel!=null && backKey_StackSubPanel instanceof MyBibleVerseChooserSubPanel) {
      AppUtil.myPanels.myBiblePanel.goBack();
      return true;
    }

    if(AppUtil.getWindowHistory()==null) return false;

    MyHistoryCategory myHistoryCategory = AppUtil.getWindowHistory().getNewestCategory();
    // Example with windowType "BIBLE" and items ["BIBLE","BIBLE","SEARCH"]: target "BIBLE" returns
    // false because it is already shown, and index 0 is dropped, giving ["BIBLE","SEARCH"]; target
    // "SEARCH" switches panels and returns true, index 0 is dropped, giving ["SEARCH"], and the
    // loop ends.
    while(true) {
      if(myHistoryCategory.size()>1) {
        boolean ok = handleWindowHistoryBack(myHistoryCategory.getItem(1), false);
        myHistoryCategory.itemV.removeElementAt(0);
        if(ok) break;
      }
      else return false;
    }

    return true;
  }

  //caller: handleBackKey
  public static boolean handleWindowHistoryBack(MyHistoryItem myHistoryItem, boolean enableWindowHistoryAfterBack) {
    // Shows the window described by one history item. It returns false only when a window-name
    // entry names the panel that is already shown, which makes handleBackKey try the next entry.
    // Numeric types 1 to 5 always count as handled; type 1 also reselects the entry's Bible if it
    // is not selected and refills its chapter and verse. Errors are reported and count as handled.
    // History recording follows the parameter during the call and is always re-enabled in finally.
    try {
      int windowHistoryType = myHistoryItem.getWindowHistoryTypeOfItem();
      enableWindowHistory = enableWindowHistoryAfterBack;
      if(windowHistoryType==1) {
        AppUIUtil.selectBiblePanel();
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setSelectedBibleIfNotSelected(0, myHistoryItem.verseParam.bibleType, null, null, null);
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter(myHistoryItem.verseParam.book, myHistoryItem.verseParam.chapter, myHistoryItem.verseParam.verse, null);
        // The false flag is passed through unchanged to the Bible history's addHistory; the verse
        // this call restores is added to the Bible's own history this way, while window history
        // stays paused.
        MyBiblePanelUtil.getBibleHistory().addHistory(myHistoryItem.verseParam, false);
      }
      else if(windowHistoryType==2) AppUIUtil.selectDictPanel();
      else if(windowHistoryType==3) AppUIUtil.selectBibleSearchPanel();
      else if(windowHistoryType==5) AppUIUtil.selectBookmarkPanel();
      else if(windowHistoryType==4) AppUIUtil.selectDictSearchPanel();
      else {
        // A non-String parameter is treated as handled without switching panels, so handleBackKey
        // stops after dropping one entry.
        if(!(myHistoryItem.stringParam instanceof String)) return true;
        String windowHistoryType2 = (String)myHistoryItem.stringParam;
        if("BIBLE".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("BIBLE")) return false; else AppUIUtil.selectBiblePanel(); }
        else if("SEARCH".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("SEARCH")) return false; else AppUIUtil.selectBibleSearchPanel(); }
        else if("DICTSEARCH".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("DICTSEARCH")) return false; else AppUIUtil.selectDictSearchPanel(); }
        else if("DICT".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("DICT")) return false; else AppUIUtil.selectDictPanel(); }
        else if("BOOKMARK".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("BOOKMARK")) return false; else AppUIUtil.selectBookmarkPanel(); }
        else if("HIGHLIGHT".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("HIGHLIGHT")) return false; else AppUIUtil.selectHighlightPanel(); }
        else if("NOTE".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("NOTE")) return false; else AppUIUtil.selectNotePanel(); }
        else if("MAP".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("MAP")) return false; else AppUIUtil.selectMapPanel(); }
        else if("MEDITATION".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("MEDITATION")) return false; else AppUIUtil.selectMeditationPanel(); }
        else if("PLAN".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("PLAN")) return false; else AppUIUtil.selectPlanPanel(); }
        else if("LANGUAGELEARNING".equals(windowHistoryType2)) { if(AppUtil.windowType.equals("LANGUAGELEARNING")) return false; else AppUIUtil.selectLanguageLearningPanel(); }
      }
    } catch(Throwable t) {MyUtil.msgError(t); return true;}
    finally {
      enableWindowHistory=true;
    }

    return true;
  }

  /**
   * Runs only on API level 29 and below. Free space is the block size times the available blocks,
   * both cast to long before multiplying, then divided by 1,048,576 with integer division. For
   * example, 4096 × 5000 = 20,480,000 bytes gives 19 MB, which is below 30 and shows the fixed
   * English warning.
   */
  public static void checkFreeSpace(int mustHaveSpace) {
    if(Build.VERSION.SDK_INT<=29) {
      try {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        long megAvailable = bytesAvailable / (1024*1024);
  
        if(megAvailable<mustHaveSpace) {
          String info = "Your SD card is full.\nPlease free up space on your SD card.\n\nAvailable: "+megAvailable+" MB";
          MyUtil.msgError(info);
        }
      } catch(Throwable t) {
        MyUtil.msgError(t);
      }
    }
  }

  /**
   * Same as the five-argument form with linkable false.
   */
  public static int showPropertyDialog(String title, String message, String propertyName, boolean mustPropertyCheck) throws Throwable {
    return showPropertyDialog(title, message, propertyName, mustPropertyCheck, false);
  }

  /**
   * Returns -1 without showing anything when the property (default "YES") is not exactly "YES".
   * Otherwise it builds a scrollable text view, adds the "show again" check box when
   * mustPropertyCheck is set, and shows the dialog. It returns 0 even when the dialog is only
   * posted to the main thread and not yet visible.
   */
  public static int showPropertyDialog(String title, String message, String propertyName, boolean mustPropertyCheck, boolean linkable) throws Throwable {
    String showDialogModeStr = AppUtil.getSysDataDb().getProperty(propertyName, "YES");
    if(!showDialogModeStr.equals("YES")) return -1;
  
    Context context = MyUtil.curContext;

    MyCheckBox myCheckBox = new MyCheckBox(context);
    myCheckBox.setText(MyUtil.translate(R.string.Show_this_dialog_in_the_future));
    myCheckBox.setBackgroundColor(FontProperty.getProgramBackground());
    myCheckBox.setTextColor(FontProperty.getProgramForeground());
    myCheckBox.setChecked(true);
    // The box starts checked. Each click flips the stored value based on what is stored now, not
    // on the box state, so unchecking stores "NO" and the dialog is not shown again, while
    // checking again stores "YES".
    myCheckBox.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
      try{
        String showDialogModeStr2 = AppUtil.getSysDataDb().getProperty(propertyName, "YES");
        AppUtil.getSysDataDb().setProperty(propertyName, showDialogModeStr2.equals("YES")?"NO":"YES");
      } catch(Throwable t) {MyUtil.msgError(t);}
    }});

    MyTextView myTextView = new MyTextView(context);
    myTextView.setBackgroundColor(FontProperty.getProgramBackground());
    myTextView.setTextColor(FontProperty.getProgramForeground());

    // Text that starts with "<html>" is parsed as HTML; any other text gets web addresses turned
    // into links. The link movement method makes those links tappable in both cases.
    if(message.startsWith("<html>")) {
      myTextView.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
    } else {
      SpannableString spannableString = new SpannableString(message);
      Linkify.addLinks(spannableString, Linkify.WEB_URLS);
      myTextView.setText(spannableString);
    }
    myTextView.setMovementMethod(LinkMovementMethod.getInstance());

    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,18);
    myTextView.setPadding(SpecUtil.dpToPx(10),SpecUtil.dpToPx(10),SpecUtil.dpToPx(10),SpecUtil.dpToPx(10));

    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.addView(myTextView);
    if(mustPropertyCheck) linearLayout.addView(myCheckBox);

    ScrollView scrollView = new ScrollView(context);
    scrollView.addView(linearLayout);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(scrollView);
    builder.setCancelable(true);
    builder.setTitle(title);
    builder.setPositiveButton(MyUtil.translate(R.string.Ok), null);

    // On the main thread the dialog is created and shown right away; from any other thread the
    // same builder is posted to the main thread, because dialogs must be shown from the UI thread.
    if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
      AlertDialog alertDialog = builder.create();
      // In night mode the dialog keeps its default window background; otherwise it gets the
      // program background color.
      if(!SpecUtil.isNightMode()) alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getProgramBackground()));
      alertDialog.show();
    }
    else {
      final AlertDialog.Builder builder2 = builder;
      MyUtil.post(new Runnable(){
        @Override
        public void run() {
          AlertDialog alertDialog = builder2.create();
          if(!SpecUtil.isNightMode()) {
            try {alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getProgramBackground()));} catch(Throwable t) {MyUtil.msgError(t);}
          }
          alertDialog.show();
        }
      });
    }

    return 0;
  }

  /**
   * Returns a translated warning only for a MyBibleDb whose language is Hebrew; any other
   * database, including a non-Bible one, gives null.
   */
  public static String getProgramMessage(MyDb myBibleDb) throws Throwable {
    String programMessageTmpl1 = null;

    if(myBibleDb instanceof MyBibleDb && ((MyBibleDb)myBibleDb).isHebrewLanguage()) {
      programMessageTmpl1 = MyUtil.translate(R.string.Displaying_of_the_Hebrew_pronunciation_is_under_development__Some_inaccuracy_may_occur_in_the_pronunciation_);
    }

    return programMessageTmpl1;
  }

  /**
   * Shows a database's module message at most once per database object, because the displayed flag
   * is set at the end even when nothing was shown. The module and program messages are each
   * wrapped at 70 characters and then joined, and the dialog is suppressed per module code and
   * version by a property key.
   */
  public static void showDbMessageDialog(MyDb myDb) throws Throwable {
    if(myDb==null) return;

    if(myDb.isModuleMessageWasDisplayed()) return;

    String moduleMessage = myDb.getModuleMessage();
    if(moduleMessage!=null) moduleMessage=MyUtil.lineTokenize(moduleMessage,70);

    String programMessage = getProgramMessage(myDb);
    if(programMessage!=null) programMessage=MyUtil.lineTokenize(programMessage,70);

    // Joining rules: if only the program message exists it is used alone; if both exist they are
    // joined with a blank line. For example, module "M" and program "P" give "M\n\nP", while
    // module null and program "P" give "P".
    if(moduleMessage!=null || programMessage!=null) {
      if(moduleMessage==null) moduleMessage = programMessage;
      else if(programMessage!=null) moduleMessage += "\n\n" + programMessage;
    }


    if(moduleMessage!=null && !"".equals(moduleMessage)) {
      // The key holds a fixed prefix, the module code and the module version, so a module of
      // another version counts as new and shows its message again even if the user suppressed the
      // previous one.
      String propertyName = "QUESTION_MESSAGE_10.2.0_"+myDb.getModuleCode()+"_"+myDb.getModuleVersion();

      String moduleCode = "";
      moduleCode = myDb.getModuleCode();
      // The title line is the module code, followed by "  - " and the module name when the name
      // differs from the code. The text is then wrapped again at 120 characters.
      if(!myDb.getModuleCode().equals(myDb.getModuleName())) moduleCode += "  - "+myDb.getModuleName();

      String titleWithLineTokenize = moduleCode;

      String informationMessage = titleWithLineTokenize+"\n\n"+MyUtil.lineTokenize(moduleMessage, 120);

      boolean mustPropertyCheck=true;

      // For always-visible messages the key is reset to "YES" and the check box is hidden, so an
      // earlier suppression is overridden and the user cannot suppress it again.
      if(myDb.isModuleMessageAlwaysVisible()) {
        AppUtil.getSysDataDb().setProperty(propertyName, "YES");
        mustPropertyCheck=false;
      }

      AppUIUtil.showPropertyDialog("", informationMessage, propertyName, mustPropertyCheck);
    }

    myDb.setModuleMessageWasDisplayed(true);
  }

  /**
   * Closes the Bible panel's highlight and reading popups and stops its auto-scroll before a panel
   * switch. It does nothing before the main activity or the Bible panel exists.
   */
  public static void panelChangingCloseOperations() throws Throwable {
    if(AppUtil.mainAppContext==null) return;
    if(AppUtil.myPanels.myBiblePanel==null) return;

    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myHighlightUtil.closeHighlightPopupWindow(AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myHighlightUtil.bibleHighlightPopupWindow);
    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myReadingUtil.closeReadingPopupWindow();
    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myScrollUtil.stopScroll();
  }


  //----------------------------
  //Panels Split View
  //----------------------------

  public static void changeMainSplitLayoutOrientation(boolean vertical) throws Throwable {
    // Does nothing when there is no split layout. When the layout already has the requested
    // orientation it returns early, so the split line is re-oriented only on an actual change.
    if(AppUtil.mainSplitLayout!=null) {
      if(vertical) {
        if(AppUtil.mainSplitLayout.getOrientation()==LinearLayout.VERTICAL) return;
        AppUtil.mainSplitLayout.setOrientation(LinearLayout.VERTICAL);
      }
      else {
        if(AppUtil.mainSplitLayout.getOrientation()==LinearLayout.HORIZONTAL) return;
        AppUtil.mainSplitLayout.setOrientation(LinearLayout.HORIZONTAL);
      }

      AppUtil.mainSplitLineView.changeOrientation(vertical);
    }
  }

  /**
   * Maps a window type name to a fixed id from 0 to 10. For example, "DICT" gives 5; null or an
   * unknown name gives -1.
   */
  public static int getWindowTypeId(String windowType) {
    if(windowType == null) return -1;
    else if(windowType.equals("BIBLE")) return 0;
    else if(windowType.equals("SEARCH")) return 1;
    else if(windowType.equals("DICTSEARCH")) return 2;
    else if(windowType.equals("BOOKMARK")) return 3;
    else if(windowType.equals("HIGHLIGHT")) return 4;
    else if(windowType.equals("DICT")) return 5;
    else if(windowType.equals("NOTE")) return 6;
    else if(windowType.equals("MAP")) return 7;
    else if(windowType.equals("MEDITATION")) return 8;
    else if(windowType.equals("PLAN")) return 9;
    else if(windowType.equals("LANGUAGELEARNING")) return 10;
    return -1;
  }

  /**
   * Returns the current window type string, which addWindowHistory records as a plain window
   * entry.
   */
  public static Object getCurrentWindowParam() {
    return AppUtil.windowType;
  }

  /**
   * Returns the panel object for the current window type. This is null for "" or an unknown type,
   * and it can also be null when that panel has not been created yet.
   */
  public static Object getCurrentWindow() {
    if(AppUtil.windowType.equals("BIBLE")) return AppUtil.myPanels.myBiblePanel;
    else if(AppUtil.windowType.equals("SEARCH")) return AppUtil.myPanels.myBibleSearchPanel;
    else if(AppUtil.windowType.equals("DICTSEARCH")) return AppUtil.myPanels.myDictSearchPanel;
    else if(AppUtil.windowType.equals("DICT")) return AppUtil.myPanels.myDictPanel;
    else if(AppUtil.windowType.equals("BOOKMARK")) return AppUtil.myPanels.myBookmarkPanel;
    else if(AppUtil.windowType.equals("HIGHLIGHT")) return AppUtil.myPanels.myHighlightPanel;
    else if(AppUtil.windowType.equals("NOTE")) return AppUtil.myPanels.myNotePanel;
    else if(AppUtil.windowType.equals("MAP")) return AppUtil.myPanels.myMapPanel;
    else if(AppUtil.windowType.equals("MEDITATION")) return AppUtil.myPanels.myMeditationPanel;
    else if(AppUtil.windowType.equals("PLAN")) return AppUtil.myPanels.myPlanPanel;
    else if(AppUtil.windowType.equals("LANGUAGELEARNING")) return AppUtil.myPanels.myLanguageLearningPanel;

    return null;
  }

  /**
   * Detaches each existing panel's main layout from whatever holds it, either the activity content
   * or the old split layout. An Android View can have only one parent, and adding an attached view
   * to a new parent throws IllegalStateException. Only panels that were attached are re-oriented,
   * to the current screen orientation.
   */
  public static void removePanelParent() throws Throwable {
    boolean portraitScreenOrientation = SpecUtil.isPortraitScreenOrientation();

    if(AppUtil.myPanels.myBiblePanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myBiblePanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myBiblePanel.mainLayout);
        AppUtil.myPanels.myBiblePanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myBibleSearchPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myBibleSearchPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myBibleSearchPanel.mainLayout);
        AppUtil.myPanels.myBibleSearchPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myDictSearchPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myDictSearchPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myDictSearchPanel.mainLayout);
        AppUtil.myPanels.myDictSearchPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myBookmarkPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myBookmarkPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myBookmarkPanel.mainLayout);
        AppUtil.myPanels.myBookmarkPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myHighlightPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myHighlightPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myHighlightPanel.mainLayout);
        AppUtil.myPanels.myHighlightPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myDictPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myDictPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myDictPanel.mainLayout);
        AppUtil.myPanels.myDictPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myNotePanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myNotePanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myNotePanel.mainLayout);
        AppUtil.myPanels.myNotePanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myMapPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myMapPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myMapPanel.mainLayout);
        AppUtil.myPanels.myMapPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myMeditationPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myMeditationPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myMeditationPanel.mainLayout);
        AppUtil.myPanels.myMeditationPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myLanguageLearningPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myLanguageLearningPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myLanguageLearningPanel.mainLayout);
        AppUtil.myPanels.myLanguageLearningPanel.changeOrientation(portraitScreenOrientation);
      }
    }

    if(AppUtil.myPanels.myPlanPanel != null) {
      ViewGroup parent = (ViewGroup)AppUtil.myPanels.myPlanPanel.mainLayout.getParent();
      if(parent != null) {
        parent.removeView(AppUtil.myPanels.myPlanPanel.mainLayout);
        AppUtil.myPanels.myPlanPanel.changeOrientation(portraitScreenOrientation);
      }
    }
  }

  /**
   * Runs the *Plus step for the panel named by mainSplitWindowType. An empty, null or unknown type
   * does nothing.
   */
  public static void splitWindowMenuPlus() throws Throwable {
    if("SEARCH".equals(AppUtil.mainSplitWindowType)) selectBibleSearchPanelPlus();
    else if("BOOKMARK".equals(AppUtil.mainSplitWindowType)) selectBookmarkPanelPlus();
    else if("HIGHLIGHT".equals(AppUtil.mainSplitWindowType)) selectHighlightPanelPlus();
    else if("DICTSEARCH".equals(AppUtil.mainSplitWindowType)) selectDictSearchPanelPlus();
    else if("DICT".equals(AppUtil.mainSplitWindowType)) selectDictPanelPlus();
    else if("NOTE".equals(AppUtil.mainSplitWindowType)) selectNotePanelPlus();
    else if("MAP".equals(AppUtil.mainSplitWindowType)) selectMapPanelPlus();
    else if("MEDITATION".equals(AppUtil.mainSplitWindowType)) selectMeditationPanelPlus();
    else if("PLAN".equals(AppUtil.mainSplitWindowType)) selectPlanPanelPlus();
    else if("LANGUAGELEARNING".equals(AppUtil.mainSplitWindowType)) selectLanguageLearningPanelPlus();
  }

  /**
   * With silentMode true, each of these seven panels that exists is refreshed; otherwise only
   * those whose mustRefresh flag is set. The map, meditation, plan and language learning panels
   * are not covered, and the flags are left as they are here.
   */
  public static void refreshPanels(boolean silentMode) throws Throwable {
    if(silentMode || AppUtil.myPanels.myBiblePanel.mustRefresh) AppUtil.myPanels.myBiblePanel.checkRefreshPanel();
    if(AppUtil.myPanels.myBibleSearchPanel!=null && (silentMode || AppUtil.myPanels.myBibleSearchPanel.mustRefresh)) AppUtil.myPanels.myBibleSearchPanel.checkRefreshPanel();
    if(AppUtil.myPanels.myDictSearchPanel!=null && (silentMode || AppUtil.myPanels.myDictSearchPanel.mustRefresh)) AppUtil.myPanels.myDictSearchPanel.checkRefreshPanel();
    if(AppUtil.myPanels.myBookmarkPanel!=null && (silentMode || AppUtil.myPanels.myBookmarkPanel.mustRefresh)) AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
    if(AppUtil.myPanels.myHighlightPanel!=null && (silentMode || AppUtil.myPanels.myHighlightPanel.mustRefresh)) AppUtil.myPanels.myHighlightPanel.checkRefreshPanel();
    if(AppUtil.myPanels.myDictPanel!=null && (silentMode || AppUtil.myPanels.myDictPanel.mustRefresh)) AppUtil.myPanels.myDictPanel.checkRefreshPanel();
    if(AppUtil.myPanels.myNotePanel!=null && (silentMode || AppUtil.myPanels.myNotePanel.mustRefresh)) AppUtil.myPanels.myNotePanel.checkRefreshPanel();
  }

  /**
   * Returns the panel whose sub-panel stack is in front. In the Bible window with a split, that is
   * the second panel and not the Bible panel. "MAP" and "LANGUAGELEARNING" give null in both
   * branches, so getLastMainSubPanel returns null for them.
   */
  public static MyStackMainPanel getLastMainPanel() {
    if(AppUtil.windowType.equals("BIBLE")) {
      if(MyUtil.isEmpty(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myBiblePanel;
      else if("SEARCH".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myBibleSearchPanel;
      else if("BOOKMARK".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myBookmarkPanel;
      else if("HIGHLIGHT".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myHighlightPanel;
      else if("DICTSEARCH".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myDictSearchPanel;
      else if("DICT".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myDictPanel;
      else if("NOTE".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myNotePanel;
      else if("MAP".equals(AppUtil.mainSplitWindowType)) return null;
      else if("MEDITATION".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myMeditationPanel;
      else if("PLAN".equals(AppUtil.mainSplitWindowType)) return AppUtil.myPanels.myPlanPanel;
      else if("LANGUAGELEARNING".equals(AppUtil.mainSplitWindowType)) return null;
    }
    else {
      if(AppUtil.windowType.equals("SEARCH")) return AppUtil.myPanels.myBibleSearchPanel;
      else if(AppUtil.windowType.equals("BOOKMARK")) return AppUtil.myPanels.myBookmarkPanel;
      else if(AppUtil.windowType.equals("HIGHLIGHT")) return AppUtil.myPanels.myHighlightPanel;
      else if(AppUtil.windowType.equals("DICTSEARCH")) return AppUtil.myPanels.myDictSearchPanel;
      else if(AppUtil.windowType.equals("DICT")) return AppUtil.myPanels.myDictPanel;
      else if(AppUtil.windowType.equals("NOTE")) return AppUtil.myPanels.myNotePanel;
      else if(AppUtil.windowType.equals("MAP")) return null;
      else if(AppUtil.windowType.equals("MEDITATION")) return AppUtil.myPanels.myMeditationPanel;
      else if(AppUtil.windowType.equals("PLAN")) return AppUtil.myPanels.myPlanPanel;
      else if(AppUtil.windowType.equals("LANGUAGELEARNING")) return null;
    }

    return null;
  }

  /**
   * Null when there is no front panel or when that panel has no sub-panel open.
   */
  public static MyStackSubPanelInterface getLastMainSubPanel() throws Throwable {
     MyStackMainPanel lastMainPanel = getLastMainPanel();
     if(lastMainPanel!=null) {
       MyStackSubPanelInterface lastStackSubPanel = lastMainPanel.getLastStackSubPanel();
       if(lastStackSubPanel!=null) return lastStackSubPanel;
     }
     return null;
  }

  /**
   * Rebuilds the activity content for the requested window. It tears down any old split layout,
   * detaches all panels, deactivates the old front sub-panel, redirects the request into the
   * split's second slot when split mode is on, builds the new view, sets it as the content,
   * records history and only then updates windowType.
   */
  public static void setMainPanelContentView(String windowTypeToSet) throws Throwable {
    if(AppUtil.myPanels==null || AppUtil.myPanels.myBiblePanel==null) return;
    View primeryPanelView = null;

    // The split layout and line view are dropped and recreated on every switch, so no old layout
    // keeps the Bible panel as its child.
    if(AppUtil.mainSplitLayout!=null) { AppUtil.mainSplitLayout.removeAllViews(); AppUtil.mainSplitLayout=null; AppUtil.mainSplitLineView=null; }

    removePanelParent();

    // Resolved before windowType changes, so this is the sub-panel of the window that is being
    // left.
    MyStackSubPanelInterface lastMainSubPanel_BeforeWindowCatching = getLastMainSubPanel();
    if(lastMainSubPanel_BeforeWindowCatching!=null) lastMainSubPanel_BeforeWindowCatching.deactivateSubPanel();

    //in split mode the requested panel goes beside the Bible panel
    if(!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
      if(!windowTypeToSet.equals("BIBLE")) {
        // Saved so that initAppMain restores the same second panel at the next startup. Example:
        // in split mode, requesting "NOTE" stores "NOTE", switches the target to "BIBLE" and
        // builds Bible, line and note panel.
        AppUtil.mainSplitWindowType = windowTypeToSet; AppUtil.getSysDataDb().setProperty("MAINSPLITWINDOWTYPE",AppUtil.mainSplitWindowType);
        windowTypeToSet = "BIBLE";
      }
    }

    if(windowTypeToSet.equals("BIBLE")) {
      if(MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
        primeryPanelView = AppUtil.myPanels.myBiblePanel.mainLayout;
        primeryPanelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      }
      else {
        // Portrait stacks the two panels vertically and landscape puts them side by side. Both
        // panels and the line view are added with MATCH_PARENT and weight 1.
        AppUtil.mainSplitLayout = new LinearLayout(AppUtil.mainAppContext);
        boolean portraitOrientation = SpecUtil.isPortraitScreenOrientation();
        if(portraitOrientation) AppUtil.mainSplitLayout.setOrientation(LinearLayout.VERTICAL); else AppUtil.mainSplitLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam1.weight = 1;
        AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myBiblePanel.mainLayout, layoutParam1);

        AppUtil.mainSplitLineView = new MyMainSplitLineView(AppUtil.mainAppContext);
        AppUtil.mainSplitLayout.addView(AppUtil.mainSplitLineView, layoutParam1); //use same param as before
        AppUtil.mainSplitLineView.changeOrientation(portraitOrientation);

        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam2.weight = 1;

        // Each branch calls the panel's init method first, because the second panel may not exist
        // yet, and then orients it to match the split before adding it.
        if("SEARCH".equals(AppUtil.mainSplitWindowType)) {
          initBibleSearchPanel();
          AppUtil.myPanels.myBibleSearchPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myBibleSearchPanel.mainLayout, layoutParam2);
        }
        else if("BOOKMARK".equals(AppUtil.mainSplitWindowType)) {
          initBookmarkPanel();
          AppUtil.myPanels.myBookmarkPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myBookmarkPanel.mainLayout, layoutParam2);
        }
        else if("HIGHLIGHT".equals(AppUtil.mainSplitWindowType)) {
          initHighlightPanel();
          AppUtil.myPanels.myHighlightPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myHighlightPanel.mainLayout, layoutParam2);
        }
        else if("DICTSEARCH".equals(AppUtil.mainSplitWindowType)) {
          initDictSearchPanel();
          AppUtil.myPanels.myDictSearchPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myDictSearchPanel.mainLayout, layoutParam2);
        }
        else if("DICT".equals(AppUtil.mainSplitWindowType)) {
          initDictPanel();
          AppUtil.myPanels.myDictPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myDictPanel.mainLayout, layoutParam2);
        }
        else if("NOTE".equals(AppUtil.mainSplitWindowType)) {
          initNotePanel();
          AppUtil.myPanels.myNotePanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myNotePanel.mainLayout, layoutParam2);
        }
        else if("MAP".equals(AppUtil.mainSplitWindowType)) {
          initMapPanel();
          AppUtil.myPanels.myMapPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myMapPanel.mainLayout, layoutParam2);
        }
        else if("MEDITATION".equals(AppUtil.mainSplitWindowType)) {
          initMeditationPanel();
          AppUtil.myPanels.myMeditationPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myMeditationPanel.mainLayout, layoutParam2);
        }
        else if("PLAN".equals(AppUtil.mainSplitWindowType)) {
          initPlanPanel();
          AppUtil.myPanels.myPlanPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myPlanPanel.mainLayout, layoutParam2);
        }
        else if("LANGUAGELEARNING".equals(AppUtil.mainSplitWindowType)) {
          initLanguageLearningPanel();
          AppUtil.myPanels.myLanguageLearningPanel.changeOrientation(portraitOrientation);
          AppUtil.mainSplitLayout.addView(AppUtil.myPanels.myLanguageLearningPanel.mainLayout, layoutParam2);
        }
        // If mainSplitWindowType names none of the types above, the layout still holds the Bible
        // panel and the split line only.
        primeryPanelView = AppUtil.mainSplitLayout;
      }
    }
    else if(windowTypeToSet.equals("SEARCH")) { initBibleSearchPanel(); primeryPanelView = AppUtil.myPanels.myBibleSearchPanel.mainLayout; }
    else if(windowTypeToSet.equals("BOOKMARK")) { initBookmarkPanel(); primeryPanelView = AppUtil.myPanels.myBookmarkPanel.mainLayout; }
    else if(windowTypeToSet.equals("HIGHLIGHT")) { initHighlightPanel(); primeryPanelView = AppUtil.myPanels.myHighlightPanel.mainLayout; }
    else if(windowTypeToSet.equals("DICTSEARCH")) { initDictSearchPanel(); primeryPanelView = AppUtil.myPanels.myDictSearchPanel.mainLayout; }
    else if(windowTypeToSet.equals("DICT")) { initDictPanel(); primeryPanelView = AppUtil.myPanels.myDictPanel.mainLayout; }
    else if(windowTypeToSet.equals("NOTE")) { initNotePanel(); primeryPanelView = AppUtil.myPanels.myNotePanel.mainLayout; }
    else if(windowTypeToSet.equals("MAP")) { initMapPanel(); primeryPanelView = AppUtil.myPanels.myMapPanel.mainLayout; }
    else if(windowTypeToSet.equals("MEDITATION")) { initMeditationPanel(); primeryPanelView = AppUtil.myPanels.myMeditationPanel.mainLayout; }
    else if(windowTypeToSet.equals("PLAN")) { initPlanPanel(); primeryPanelView = AppUtil.myPanels.myPlanPanel.mainLayout; }
    else if(windowTypeToSet.equals("LANGUAGELEARNING")) { initLanguageLearningPanel(); primeryPanelView = AppUtil.myPanels.myLanguageLearningPanel.mainLayout; }

    // An unknown window type leaves primeryPanelView null, so the content, history and windowType
    // stay unchanged.
    if(primeryPanelView!=null) {
      AppUtil.mainAppContext.setContentView(primeryPanelView);
      // The previous window is recorded before the new one, and windowType is assigned afterwards,
      // because getCurrentWindowParam reads windowType. For example, going from "SEARCH" to "DICT"
      // adds "SEARCH" and then "DICT".
      addWindowHistory(getCurrentWindowParam());
      addWindowHistory(windowTypeToSet);
      AppUtil.windowType = windowTypeToSet;
    }
  }

  //----------------------------
  //State Bible
  //----------------------------


  public static void selectBiblePanel() throws Throwable {
    selectBiblePanel(false);
  }

  /**
   * Makes sure the panel exists, reapplies the resource language (only this selector does that)
   * and closes the Bible popups. It returns early when the Bible window is already shown, unless
   * createNewPage forces a rebuild. It then sets the title, rebuilds the content and runs
   * selectBiblePanelPlus.
   */
  public static void selectBiblePanel(boolean createNewPage) throws Throwable {
    initBiblePanel();
    MyLanguageUtil.setResourceLanguage();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("BIBLE") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Bible));
    setMainPanelContentView("BIBLE");
    selectBiblePanelPlus();
  }

  /**
   * Creates the Bible panel only once; displayBibleAllLineBreaks is set to true exactly as
   * initAppMain2 does it.
   */
  public static void initBiblePanel() throws Throwable {
    if(AppUtil.myPanels.myBiblePanel==null) {
      AppUtil.myPanels.myBiblePanel = new MyBiblePanel(AppUtil.mainAppContext); AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.displayBibleAllLineBreaks=true;
    }
  }

  /**
   * A missing stack sub-panel is opened here, and the new sub-panel is not activated again. When
   * one already exists, the panel is refreshed if flagged and its top sub-panel is reactivated.
   * The registration days are decremented at most once every 24 hours of Bible selections.
   */
  public static void selectBiblePanelPlus() throws Throwable {
    boolean selectable = false;
    if(AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel() == null) {
      AppUtil.myPanels.myBiblePanel.openMyStackBibleSubPanel();
      selectable = true;
    }

    if(AppUtil.myPanels.myBiblePanel != null && AppUtil.myPanels.myBiblePanel.mustRefresh) {
      AppUtil.myPanels.myBiblePanel.checkRefreshPanel();
      AppUtil.myPanels.myBiblePanel.mustRefresh = false;
    }

    // 24*60*60*1000 = 86,400,000, which fits in an int. Math.abs also triggers the decrement when
    // the clock was moved back by more than a day.
    if(Math.abs(System.currentTimeMillis()-AppUIUtil.lastRegCheckTime)>24*60*60*1000) {
      AppUIUtil.lastRegCheckTime = System.currentTimeMillis();
      AppUtil.decreaseRegDays(false);
    }

    if(!selectable) AppUtil.myPanels.myBiblePanel.getLastStackSubPanel().activateSubPanel();
  }


  //----------------------------
  //State BibleSearch
  //----------------------------

  public static void selectBibleSearchPanel() throws Throwable {
    selectBibleSearchPanel(false);
  }

  /**
   * Same pattern as selectBiblePanel without the language reset. In split mode
   * setMainPanelContentView turns this request into the Bible window with search as the second
   * panel, yet the title still says Search and selectBibleSearchPanelPlus still runs.
   */
  public static void selectBibleSearchPanel(boolean createNewPage) throws Throwable {
    initBibleSearchPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("SEARCH") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Search));
    setMainPanelContentView("SEARCH");
    selectBibleSearchPanelPlus();
  }

  /**
   * Creates the search panel at most once; later calls reuse the same instance and its state.
   */
  public static void initBibleSearchPanel() throws Throwable {
    if(AppUtil.myPanels.myBibleSearchPanel==null) AppUtil.myPanels.myBibleSearchPanel = new MyBibleSearchPanel(AppUtil.mainAppContext);
  }

  /**
   * Same as selectBiblePanelPlus with the search start sub-panel. A refresh flag set while the
   * panel was hidden is applied and cleared here, and a newly opened start sub-panel is not
   * activated again.
   */
  public static void selectBibleSearchPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myBibleSearchPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myBibleSearchPanel.getMyStackSearchStartSubPanel() == null) {
        AppUtil.myPanels.myBibleSearchPanel.openMyStackSearchStartSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myBibleSearchPanel.mustRefresh) {
        AppUtil.myPanels.myBibleSearchPanel.checkRefreshPanel();
        AppUtil.myPanels.myBibleSearchPanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myBibleSearchPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Bookmark
  //----------------------------


  public static void selectBookmarkPanel() throws Throwable {
    selectBookmarkPanel(false);
  }

  /**
   * Bookmark selection follows the same steps as the other selectors, with the verse list title.
   */
  public static void selectBookmarkPanel(boolean createNewPage) throws Throwable {
    initBookmarkPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("BOOKMARK") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Verse_list));
    setMainPanelContentView("BOOKMARK");
    selectBookmarkPanelPlus();
  }

  public static void initBookmarkPanel() throws Throwable {
    if(AppUtil.myPanels.myBookmarkPanel==null) AppUtil.myPanels.myBookmarkPanel = new MyBookmarkPanel(AppUtil.mainAppContext);
  }

  /**
   * Opens the bookmark category list when none is open, applies a pending refresh and reactivates
   * the top sub-panel otherwise. setNightMode sets this panel's mustRefresh flag, which makes the
   * refresh run here on the next selection.
   */
  public static void selectBookmarkPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myBookmarkPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myBookmarkPanel.getMyStackBookmarkCategoryListSubPanel() == null) {
        AppUtil.myPanels.myBookmarkPanel.openMyStackBookmarkCategoryListSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myBookmarkPanel.mustRefresh) {
        AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
        AppUtil.myPanels.myBookmarkPanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myBookmarkPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Highlight
  //----------------------------


  public static void selectHighlightPanel() throws Throwable {
    selectHighlightPanel(false);
  }

  /**
   * Highlight selection follows the same steps as the other selectors.
   */
  public static void selectHighlightPanel(boolean createNewPage) throws Throwable {
    initHighlightPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("HIGHLIGHT") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Highlight));
    setMainPanelContentView("HIGHLIGHT");
    selectHighlightPanelPlus();
  }

  public static void initHighlightPanel() throws Throwable {
    if(AppUtil.myPanels.myHighlightPanel==null) AppUtil.myPanels.myHighlightPanel = new MyHighlightPanel(AppUtil.mainAppContext);
  }

  /**
   * Opens the highlight category list when none is open; otherwise refreshes if flagged and
   * reactivates the top sub-panel.
   */
  public static void selectHighlightPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myHighlightPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myHighlightPanel.getMyStackHighlightCategoryListSubPanel() == null) {
        AppUtil.myPanels.myHighlightPanel.openMyStackHighlightCategoryListSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myHighlightPanel.mustRefresh) {
        AppUtil.myPanels.myHighlightPanel.checkRefreshPanel();
        AppUtil.myPanels.myHighlightPanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myHighlightPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State DictSearch
  //----------------------------


  public static void selectDictSearchPanel() throws Throwable {
    selectDictSearchPanel(false);
  }

  /**
   * The title appends " II." to the translated Search label, so it differs from the Bible search
   * title.
   */
  public static void selectDictSearchPanel(boolean createNewPage) throws Throwable {
    initDictSearchPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("DICTSEARCH") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Search)+" II.");
    setMainPanelContentView("DICTSEARCH");
    selectDictSearchPanelPlus();
  }

  public static void initDictSearchPanel() throws Throwable {
    if(AppUtil.myPanels.myDictSearchPanel==null) AppUtil.myPanels.myDictSearchPanel = new MyDictSearchPanel(AppUtil.mainAppContext);
  }

  /**
   * Same opening and refresh logic as the Bible search panel, plus a dictionary download prompt.
   */
  public static void selectDictSearchPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myDictSearchPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myDictSearchPanel.getMyStackSearchStartSubPanel() == null) {
        AppUtil.myPanels.myDictSearchPanel.openMyStackSearchStartSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myDictSearchPanel.mustRefresh) {
        AppUtil.myPanels.myDictSearchPanel.checkRefreshPanel();
        AppUtil.myPanels.myDictSearchPanel.mustRefresh = false;
      }

      // The prompt appears on every selection while two or fewer dictionary codes exist, because
      // no property suppresses it. For example, a list of size 2 prompts and size 3 does not.
      if(MyDbUtil.getInstance().dictCodeV.size()<=2) doYouLikeToDownloadDictionaries();

      if(!selectable) AppUtil.myPanels.myDictSearchPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Dict - Dictionary
  //----------------------------


  public static void selectDictPanel() throws Throwable {
    selectDictPanel(false);
  }

  /**
   * Dictionary selection follows the same steps as the other selectors.
   */
  public static void selectDictPanel(boolean createNewPage) throws Throwable {
    initDictPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("DICT") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Dictionary));
    setMainPanelContentView("DICT");
    selectDictPanelPlus();
  }


  public static void initDictPanel() throws Throwable {
    if(AppUtil.myPanels.myDictPanel==null) AppUtil.myPanels.myDictPanel = new MyDictPanel(AppUtil.mainAppContext, false);
  }

  /**
   * Opens the dictionary database list with false, while the note panel opens the same kind of
   * list with true. It shows the same download prompt as the dictionary search panel when two or
   * fewer dictionary codes exist.
   */
  public static void selectDictPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myDictPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myDictPanel.getMyStackDictDbListSubPanel() == null) {
        AppUtil.myPanels.myDictPanel.openMyStackDictDbListSubPanel(false);
        selectable = true;
      }

      if(AppUtil.myPanels.myDictPanel.mustRefresh) {
        AppUtil.myPanels.myDictPanel.checkRefreshPanel();
        AppUtil.myPanels.myDictPanel.mustRefresh = false;
      }

      if(MyDbUtil.getInstance().dictCodeV.size()<=2) doYouLikeToDownloadDictionaries();

      if(!selectable) AppUtil.myPanels.myDictPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  /**
   * The Yes listener passes its settings to MyDownloadActivity through static fields, assigned
   * before startActivity so they are in place when the activity launches. This variant opens the
   * "DICT" tab and recommends dictionaries, commentaries and e-books. Bibles are recommended only
   * when none is installed.
   */
  public static void doYouLikeToDownloadDictionaries() {
    DialogInterface.OnClickListener yes_dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which)      {
        try {
          MyDownloadActivity.defaulttab = "DICT";
          MyDownloadActivity.withCheckRecommendedQuestionProperty=false;
          MyDownloadActivity.withRecommendedBible=MyDbUtil.getInstance().bibleV.size()==0; //adjunk ha Biblia nicns
          MyDownloadActivity.withRecommendedDictCmtEbook=true;
          MyDownloadActivity.withRecommendedCrossRef=false;
          MyDownloadActivity.withRecommendedTransl=false;
          MyDownloadActivity.withRecommendedMap=false;
          Intent myIntent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
          AppUtil.mainAppContext.startActivity(myIntent);
        } catch(Throwable t) {MyUtil.msgError(t);}
      }
    };

    // No suppression property is consulted, so the question is asked each time this method runs;
    // declining does nothing.
    String msgStr = MyUtil.translate(R.string.Would_you_like_to_download_dictionaries_);

    MyUtil.msgYesNo("",msgStr, yes_dialogInterfaceOnClickListener, null);
  }

  //----------------------------
  //State BibleMap
  //----------------------------

  public static void doYouLikeToDownloadMaps() {
    // Same static-field setup as the dictionary prompt, but it opens the "MAP" tab and recommends
    // only map modules, plus a Bible when none is installed.
    DialogInterface.OnClickListener yes_dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which)      {
          MyDownloadActivity.defaulttab = "MAP";
          MyDownloadActivity.withCheckRecommendedQuestionProperty=false;
          MyDownloadActivity.withRecommendedBible=MyDbUtil.getInstance().bibleV.size()==0; //adjunk ha Biblia nicns
          MyDownloadActivity.withRecommendedDictCmtEbook=false;
          MyDownloadActivity.withRecommendedCrossRef=false;
          MyDownloadActivity.withRecommendedTransl=false;
          MyDownloadActivity.withRecommendedMap=true;
          Intent myIntent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
          AppUtil.mainAppContext.startActivity(myIntent);
      }
    };

    String msgStr = MyUtil.translate(R.string.Would_you_like_to_download_Bible_map_modules_);

    MyUtil.msgYesNo("",msgStr, yes_dialogInterfaceOnClickListener, null);
  }

  //----------------------------
  //State BibleCrossReference
  //----------------------------

  public static void doYouLikeToDownloadCrossRefs() {
    // Same static-field setup, opening the "CROSSREF" tab and recommending cross-reference
    // modules, plus a Bible when none is installed.
    DialogInterface.OnClickListener yes_dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which)      {
          MyDownloadActivity.defaulttab = "CROSSREF";
          MyDownloadActivity.withCheckRecommendedQuestionProperty=false;
          MyDownloadActivity.withRecommendedBible=MyDbUtil.getInstance().bibleV.size()==0; //adjunk ha Biblia nicns
          MyDownloadActivity.withRecommendedDictCmtEbook=false;
          MyDownloadActivity.withRecommendedCrossRef=true;
          MyDownloadActivity.withRecommendedTransl=false;
          MyDownloadActivity.withRecommendedMap=false;
          Intent myIntent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
          AppUtil.mainAppContext.startActivity(myIntent);
      }
    };

    // The dialog text is two translated sentences separated by a blank line.
    String msgStr = MyUtil.translate(R.string.Cross_reference_module_hasn_t_been_installed);
    msgStr += "\n\n";
    msgStr += MyUtil.translate(R.string.Would_you_like_to_download_cross_reference_modules_);

    MyUtil.msgYesNo("",msgStr, yes_dialogInterfaceOnClickListener, null);
  }

  //----------------------------
  //State Note
  //----------------------------


  public static void selectNotePanel() throws Throwable {
    selectNotePanel(false);
  }

  /**
   * Note selection follows the same steps as the other selectors.
   */
  public static void selectNotePanel(boolean createNewPage) throws Throwable {
    initNotePanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("NOTE") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Note));
    setMainPanelContentView("NOTE");
    selectNotePanelPlus();
  }

  public static void initNotePanel() throws Throwable {
    if(AppUtil.myPanels.myNotePanel==null) AppUtil.myPanels.myNotePanel = new MyNotePanel(AppUtil.mainAppContext);
  }

  /**
   * Opens the note database list with true, applies a pending refresh and otherwise reactivates
   * the top sub-panel. windowClosing also reads this panel to save its content.
   */
  public static void selectNotePanelPlus() throws Throwable {
    if(AppUtil.myPanels.myNotePanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myNotePanel.getMyStackDictDbListSubPanel() == null) {
        AppUtil.myPanels.myNotePanel.openMyStackDictDbListSubPanel(true);
        selectable = true;
      }

      if(AppUtil.myPanels.myNotePanel.mustRefresh) {
        AppUtil.myPanels.myNotePanel.checkRefreshPanel();
        AppUtil.myPanels.myNotePanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myNotePanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Map
  //----------------------------


  public static void selectMapPanel() throws Throwable {
    selectMapPanel(false);
  }

  /**
   * Map selection follows the same steps as the other selectors.
   */
  public static void selectMapPanel(boolean createNewPage) throws Throwable {
    initMapPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("MAP") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Map));
    setMainPanelContentView("MAP");
    selectMapPanelPlus();
  }

  /**
   * The map toolbar is built once, right after the panel is created; setIconSize and
   * setToolbarButtonsVisibility update it later.
   */
  public static void initMapPanel() throws Throwable {
    if(AppUtil.myPanels.myMapPanel==null) {
      AppUtil.myPanels.myMapPanel = new MyMapPanel(AppUtil.mainAppContext);
      AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().initMapToolbar();
    }
  }

  /**
   * All work is posted to the main message queue, so it runs after the current content switch has
   * finished. The map tree is built only once. A position of (0,0) counts as unset and gets zoom 6
   * and a fixed starting point. A verse queued by setMapOnlyOneChapterVerseParam is applied and
   * then cleared.
   */
  public static void selectMapPanelPlus() {
    if(AppUtil.myPanels.myMapPanel == null) return;

    MyUtil.post(new Runnable() {
      @Override
      public void run() {
        try {
          if(!AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit) AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().initTree();

          Point mapPosition = AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().mapInternalPanel.getMapPosition();
          if(mapPosition.x==0 && mapPosition.y==0) {
            AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().mapInternalPanel.setZoom(6);
            AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().mapInternalPanel.setMapPosition(new Point(9400,6400));
            AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().mapInternalPanel.invalidate();
          }

          if(MyStackMapSubPanel.needRefreshVerseParam != null) {
            AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().setMapOnlyOneChapterVerseParam(MyStackMapSubPanel.needRefreshVerseParam, true);
            MyStackMapSubPanel.needRefreshVerseParam = null;
          }

          // The download prompt appears when fewer than two map codes exist, when no tile server
          // is known, or when "BibleMaps" is missing. For example, ["BibleMaps"] alone still
          // prompts because its size is 1.
          if(MyDbUtil.getInstance().mapCodeV.size()<2 || AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().mapInternalPanel.tileServerV.size()==0
                  || !MyDbUtil.getInstance().mapCodeV.contains("BibleMaps")) {
            doYouLikeToDownloadMaps();
          }
        } catch(Throwable t) { MyUtil.msgError(t);}
      }
    });
  }

  /**
   * Takes the Bible panel's last verse. When the map is visible, either as its own window or as
   * the split's second panel, it is applied right away; otherwise it is stored in the static field
   * that selectMapPanelPlus consumes when the map is next shown.
   */
  public static void setMapOnlyOneChapterVerseParam(boolean dontRefreshIfSame) throws Throwable {
    VerseParam verseParam = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam;
    boolean isMapWindow = AppUtil.myPanels.myMapPanel != null && ("MAP".equals(AppUtil.windowType) || (!MyUtil.isEmpty(AppUtil.mainSplitWindowType) && "MAP".equals(AppUtil.mainSplitWindowType)));

    if(isMapWindow) {
      AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().setMapOnlyOneChapterVerseParam(verseParam, dontRefreshIfSame);
    }
    else {
      //applied when the map panel is shown next
      MyStackMapSubPanel.needRefreshVerseParam = verseParam;
    }
   }

  //----------------------------
  //State Meditation
  //----------------------------


  public static void selectMeditationPanel() throws Throwable {
    selectMeditationPanel(false);
  }

  /**
   * Meditation selection follows the same steps as the other selectors.
   */
  public static void selectMeditationPanel(boolean createNewPage) throws Throwable {
    initMeditationPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("MEDITATION") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Biblical_meditation));
    setMainPanelContentView("MEDITATION");
    selectMeditationPanelPlus();
  }

  public static void initMeditationPanel() throws Throwable {
    if(AppUtil.myPanels.myMeditationPanel==null) AppUtil.myPanels.myMeditationPanel = new MyMeditationPanel(AppUtil.mainAppContext);
  }

  /**
   * Opens the meditation categories sub-panel when none is open; otherwise refreshes if flagged
   * and reactivates the top sub-panel.
   */
  public static void selectMeditationPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myMeditationPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myMeditationPanel.getMyStackMeditationCategoriesSubPanel() == null) {
        AppUtil.myPanels.myMeditationPanel.openMyStackMeditationCategoriesSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myMeditationPanel.mustRefresh) {
        AppUtil.myPanels.myMeditationPanel.checkRefreshPanel();
        AppUtil.myPanels.myMeditationPanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myMeditationPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Plan
  //----------------------------


  public static void selectPlanPanel() throws Throwable {
    selectPlanPanel(false);
  }

  /**
   * Plan selection follows the same steps as the other selectors.
   */
  public static void selectPlanPanel(boolean createNewPage) throws Throwable {
    initPlanPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("PLAN") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Reading_plan));
    setMainPanelContentView("PLAN");
    selectPlanPanelPlus();
  }

  public static void initPlanPanel() throws Throwable {
    if(AppUtil.myPanels.myPlanPanel==null) AppUtil.myPanels.myPlanPanel = new MyPlanPanel(AppUtil.mainAppContext);
  }

  /**
   * Opens the plans sub-panel when none is open; otherwise refreshes if flagged and reactivates
   * the top sub-panel.
   */
  public static void selectPlanPanelPlus() throws Throwable {
    if(AppUtil.myPanels.myPlanPanel != null) {
      boolean selectable = false;
      if(AppUtil.myPanels.myPlanPanel.getMyStackPlansSubPanel() == null) {
        AppUtil.myPanels.myPlanPanel.openMyStackPlansSubPanel();
        selectable = true;
      }

      if(AppUtil.myPanels.myPlanPanel.mustRefresh) {
        AppUtil.myPanels.myPlanPanel.checkRefreshPanel();
        AppUtil.myPanels.myPlanPanel.mustRefresh = false;
      }

      if(!selectable) AppUtil.myPanels.myPlanPanel.getLastStackSubPanel().activateSubPanel();
    }
  }

  //----------------------------
  //State Language Learning
  //----------------------------


  public static void selectLanguageLearningPanel() throws Throwable {
    selectLanguageLearningPanel(false);
  }

  /**
   * Language learning selection follows the same steps as the other selectors.
   */
  public static void selectLanguageLearningPanel(boolean createNewPage) throws Throwable {
    initLanguageLearningPanel();
    panelChangingCloseOperations();

    if(AppUtil.windowType.equals("LANGUAGELEARNING") && !createNewPage) return;

    AppUtil.mainAppContext.setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Language_learning));
    setMainPanelContentView("LANGUAGELEARNING");
    selectLanguageLearningPanelPlus();
  }

  /**
   * As with the map panel, the toolbar is built once, at creation.
   */
  public static void initLanguageLearningPanel() throws Throwable {
    if(AppUtil.myPanels.myLanguageLearningPanel==null) {
      AppUtil.myPanels.myLanguageLearningPanel = new MyLanguageLearningPanel(AppUtil.mainAppContext);
      AppUtil.myPanels.myLanguageLearningPanel.initLanguageLearningToolbar();
    }
  }

  /**
   * The refresh flag here is static on MyLanguageLearningPanel, not per instance. Categories are
   * filled only when no current item is shown, and the flag is cleared either way. This method
   * reactivates no sub-panel.
   */
  public static void selectLanguageLearningPanelPlus() throws Throwable {
    if(MyLanguageLearningPanel.mustRefresh) {
      if(AppUtil.myPanels.myLanguageLearningPanel.curItem==null) AppUtil.myPanels.myLanguageLearningPanel.fillWithCategories();
      MyLanguageLearningPanel.mustRefresh = false;
    }

    if(AppUtil.getSysDataDb().getProperty("QUESTION_LANGUAGE_LEARNING_HINT0", "YES").equals("YES")) {
      // The hint is fixed text and is not passed through MyUtil.translate, so it reads the same in
      // every UI language. It is shown through showPropertyDialog with the check box, so the user
      // can suppress it under "QUESTION_LANGUAGE_LEARNING_HINT0".
      String message = "" +
        "Használat\n"+
        "\n"+
        "1. Használjon angol Bibliát, pl NASB.\n"+
        "2. Klikkeljen rá hosszan az ismeretlen angol szavakra, válassza ki a szó fordítást!\n"+
        "3. A szó fordító ablakban megjelennek az angol-magyar jelentések.\n"+
        "4. Szó fordító ablakban a másolás gombra klikkelve válassza ki a nyelv tanulás opciót\n"+
        "A nyelv tanulás ablakba ez utolsó lépéssel kerülnek be a megtanulandó angol szavak\n"+
        "\n";
      message +="(Ez a nyelvtanulási lehetőség kísérleti jellegű és még nem is teljesen kidolgozott)\n";

      AppUIUtil.showPropertyDialog("", message, "QUESTION_LANGUAGE_LEARNING_HINT0", true);
    }
  }

  //----------------------------
  //Help
  //----------------------------

  public static void openBubbleHelpDialog() throws Throwable {
    // Creates the bubble help dialog in AppUtil.bubblePopupDialog when it is not already showing,
    // then shows that shared instance; setNightMode also updates it.
    MyBubblePopupDialog.createIfNotShowing(false);
    AppUtil.bubblePopupDialog.show();
  }

  /**
   * The dialog is shown first; after the site is resolved, the content is downloaded only when it
   * has not already been refreshed today.
   */
  public static void openBlogWindow() throws Throwable {
    MyBlogDialog myBlogDialog = new MyBlogDialog(MyUtil.curContext);
    myBlogDialog.show();
    MyDownloadBlog.getDefSite();
    if (!MyDownloadBlog.isTodayFreshed()) myBlogDialog.downloadAndRefresh();
  }

  public static void openUsersGuideWindow() throws Throwable {
    String defaultStartUrl = "http://www.faq-site.example/android-faq.php";

    // The language code is compared case-insensitively, so "HU" also selects the localized help
    // page.
    if(MyLanguageUtil.getCurLanguageCode().equalsIgnoreCase("hu")) {
      defaultStartUrl = "http://hu.faq-site.example/android-faq.php";
    }
    MyUtil.callInternetBrowser(defaultStartUrl);
  }

  //----------------------------
  //Settings
  //----------------------------

  public static void openSettingsWindow() {
    // Opens the settings activity; any failure is shown through msgError.
    try {
      Intent intent = new Intent(AppUtil.mainAppContext, MySettingsActivity.class);
      AppUtil.mainAppContext.startActivity(intent);
    } catch(Throwable t) {MyUtil.msgError(t);}
  }

  //----------------------------
  //Bible Download
  //----------------------------

  public static void openDownloadWindow() {
     // Unlike the dictionary, map and cross-reference prompts, this opens the "BIBLE" tab with the
     // recommended-question check on, recommending Bibles, dictionaries and cross-references
     // together.
     try {MyDownloadActivity.defaulttab = "BIBLE";
          MyDownloadActivity.withCheckRecommendedQuestionProperty=true;
          MyDownloadActivity.withRecommendedBible=true;
          MyDownloadActivity.withRecommendedDictCmtEbook=true;
          MyDownloadActivity.withRecommendedCrossRef=true;
          MyDownloadActivity.withRecommendedTransl=false;
          MyDownloadActivity.withRecommendedMap=false;
          Intent myIntent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
          AppUtil.mainAppContext.startActivity(myIntent);
    } catch(Throwable t) {MyUtil.msgError(t); }
  }

  //----------------------------
  //Registration
  //----------------------------

  public static void openRegWindow() {
    // Opens the shareware dialog with no purchased-module reminder list.
    createMyShareware(null);
  }

  /**
   * Offers three actions plus Cancel: registration, login and the product number list. The product
   * list opens only through the runnable that MySharewareDialog.checkLogin receives.
   */
  public static void registrationChooser() throws Throwable {
    MyAlert alert = new MyAlert();

    alert.addButton(MyUtil.translate(R.string.Registration__and_activation_), new MyAlert.ButtonListener() {@Override public void run() {
      try{openRegWindow();}catch(Throwable t){MyUtil.msgError(t);}
    }});

    alert.addButton(MyUtil.translate(R.string.Login_data), new MyAlert.ButtonListener() {@Override public void run() {
      try{
        new MyRegCodeLoginDialog(MyUtil.curContext,null).show();
      } 
      catch(IOException t) {
        MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
      }
      catch(Throwable t) {MyUtil.msgError(t); }
    }});

    alert.addButton(MyUtil.translate(R.string.Product_number_list), new MyAlert.ButtonListener() {@Override public void run() {
        MySharewareDialog.checkLogin(
          new Runnable() {@Override public void run() {
            try{
              new MyRegCodeManageDialog(MyUtil.curContext,null).show();
            }catch(Throwable t) {MyUtil.msgError(t); }
          }
        }
      );
    }});

    alert.addCancelButton();
    alert.show();
  }

  //----------------------------
  //Translation Chooser
  //----------------------------

  public static void openMyBibleTranslationChooserDialog(MyBibleTranslationParallelChooserListener myListener, String bibleCodeParallelTypePlus, boolean canDisplayBothBuiltInAndJavaTranslation, boolean compare) throws Throwable {
    // Splits the combined parallel-type string into its parts through the MyReturn* holders, which
    // serve as output parameters. Only the type part is used, as the current short name shown by
    // the chooser.
    MyReturnInteger lang = new MyReturnInteger(); MyReturnString type = new MyReturnString(); MyReturnString bible = new MyReturnString(); MyReturnString myDictDb = new MyReturnString(); MyReturnString dictAndDbPos = new MyReturnString();
    MyBiblePanelUtil.splitSelectedParallelType(bibleCodeParallelTypePlus, lang, type, bible, myDictDb, dictAndDbPos);
    String curBibleShortName = type.value;
    MyBibleTranslationChooserDialog myBibleTranslationChooserDialog = new MyBibleTranslationChooserDialog(MyUtil.curContext, myListener, curBibleShortName, canDisplayBothBuiltInAndJavaTranslation, compare);
    myBibleTranslationChooserDialog.show();
  }

  /**
   * Builds the parallel chooser from the given selection parts on MyUtil.curContext and shows it.
   */
  public static void openMyBibleTranslationParallelChooserDialog(Context context, MyBibleTranslationParallelChooserListener myListener, int selectedLanguageId, String bible, String myDictDb, String dictAndDbPos, String bibleCodeParallelTypePlus) throws Throwable {
    MyBibleTranslationParallelChooserDialog myBibleTranslationParallelChooserDialog = new MyBibleTranslationParallelChooserDialog(MyUtil.curContext, myListener, selectedLanguageId, bible, myDictDb, dictAndDbPos, bibleCodeParallelTypePlus);
    myBibleTranslationParallelChooserDialog.show();
  }

  //----------------------------
  //Backup - Restore
  //----------------------------

  public static void backupRestoreChooser() {
    // Offers Backup and Restore, each opening its own dialog, plus Cancel.
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Select));

    alert.addButton(MyUtil.translate(R.string.Backup), new MyAlert.ButtonListener() {@Override public void run() {
      try{new MyBackupDialog(MyUtil.curContext).show();}catch(Throwable t){MyUtil.msgError(t);}
    }});

    alert.addButton(MyUtil.translate(R.string.Restore), new MyAlert.ButtonListener() {@Override public void run() {
      try{new MyRestoreDialog(MyUtil.curContext).show();}catch(Throwable t){MyUtil.msgError(t);}
    }});

    alert.addCancelButton();
    alert.show();
  }

  //----------------------------
  //Synchronize
  //----------------------------

  public static void syncChooser() throws Throwable {
    // A null email counts as empty. A non-empty email is appended to the title as two spaces
    // followed by the email in parentheses.
    String prevEmail = MyRegWeb.getDefRegWeb().email;
    if(prevEmail==null) prevEmail="";
    String prevEmailStr="";
    if(!MyUtil.isEmpty(prevEmail)) prevEmailStr= "  ("+ prevEmail+")";

    String title = MyUtil.translate(R.string.Please_select_an_operation)+ prevEmailStr;
    MyAlert alert = new MyAlert(title);

    alert.addButton(MyUtil.translate(R.string.Login_data), new MyAlert.ButtonListener() {@Override public void run() {
      try{
        // After a successful login, the login dialog runs this runnable, which opens the sync
        // start dialog.
        Runnable runnable = new Runnable() {public void run() {
          try{new MySyncStartDialog(MyUtil.curContext, false).show();}catch(Throwable t) {MyUtil.msgError(t); }
        }};

        new MyRegCodeLoginDialog(MyUtil.curContext,runnable).show();
      }catch(Throwable t) {MyUtil.msgError(t);}
    }});

    alert.addButton(MyUtil.translate(R.string.Settings), new MyAlert.ButtonListener() {@Override public void run() {
      try{new MySyncSettingsDialog(MyUtil.curContext).show();}catch(Throwable t) {MyUtil.msgError(t); }
    }});

    alert.addButton(MyUtil.translate(R.string.Start_synchronization), new MyAlert.ButtonListener() {@Override public void run() {
      try{MySyncDisplayThread.startSync(false);}catch(Throwable t) {MyUtil.msgError(t);}
    }});

    alert.addCancelButton();
    alert.show();
  }

  //----------------------------
  //progressbar and message dialog 
  //----------------------------

  public static void displayDownloadMessage() throws Throwable {
    // Shows the selected Bible's module message, once per database object. When no Bible is
    // installed, it then posts opening the download window.
    AppUIUtil.showDbMessageDialog(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible());

    if(MyDbUtil.getInstance().bibleCodeV.size()==0) {
      MyUtil.post(new Runnable() {@Override public void run() {
        try{openDownloadWindow();} catch(Throwable t) {MyUtil.msgError(t);}
      }});
    }
  }

  /**
   * Any failure while showing the shareware dialog is reported instead of thrown.
   */
  public static void createMyShareware(MyVector reminder_purchasedModuleV) {
    try {
       new MySharewareDialog(MyUtil.curContext).myShow(reminder_purchasedModuleV);
   } catch(Throwable t) {MyUtil.msgError(t); }
  }

  //----------------------------
  //Other
  //----------------------------


  public static void toggleSlidingMenu() {
    // Does nothing until initAppMain2 has created the drawer manager.
    if(AppUtil.slidingMenu!=null) AppUtil.slidingMenu.toggleSlidingMenu();
  }

  //----------------------------
  //Properties
  //----------------------------

  public static void setIconSize() throws Throwable {
    // Does nothing before the system database exists. It re-reads the relative icon size and then
    // resizes and redraws the map and language learning toolbars, the panels here that own a
    // toolbarManager.
    if(AppUtil.getSysDataDb()==null) return;

    SpecUtil.initIconRelativeSize();
    if(AppUtil.myPanels.myMapPanel!=null) {
      AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().toolbarManager.changeIconSize();
      AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().toolbarManager.invalidate();
    }

    if(AppUtil.myPanels.myLanguageLearningPanel!=null) {
      AppUtil.myPanels.myLanguageLearningPanel.toolbarManager.changeIconSize();
      AppUtil.myPanels.myLanguageLearningPanel.toolbarManager.invalidate();
    }
  }

  //Auto, Landscape, Portrait
  public static void setScreenOrientation() throws Throwable {
    // The no-argument form also re-orients the split and the panels, unlike the call made during
    // startup.
    setScreenOrientation(true);
  }

  /**
   * "PORTRAIT" and "LANDSCAPE" lock the activity; "AUTO" or any other value requests UNSPECIFIED.
   * "AUTO" is also resolved to the current orientation to decide how the split and panels are laid
   * out, but only when simulateSplitWindowClose is true. For example, AUTO in landscape requests
   * UNSPECIFIED and lays the split out horizontally.
   */
  public static void setScreenOrientation(boolean simulateSplitWindowClose) throws Throwable {
    if(AppUtil.getSysDataDb()==null) return;

    // The keyboard is hidden first, before the orientation request and the layout changes.
    SpecUtil.hideKeyboard();

    String mode = AppUtil.getSysDataDb().getProperty("ORIENTATION", "AUTO");
    String modeMeaning = mode;
    if("AUTO".equals(mode)) {
      if(SpecUtil.isPortraitScreenOrientation()) modeMeaning = "PORTRAIT"; else modeMeaning = "LANDSCAPE";
    }

    if("PORTRAIT".equals(mode)) AppUtil.mainAppContext.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    else if("LANDSCAPE".equals(mode)) AppUtil.mainAppContext.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    else AppUtil.mainAppContext.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

      if("PORTRAIT".equals(modeMeaning)) {
         if(simulateSplitWindowClose) {
           if(AppUtil.mainSplitLayout!=null) changeMainSplitLayoutOrientation(true);
           if(AppUtil.mainSplitLineView!=null) AppUtil.mainSplitLineView.changeOrientation(true);

           if(AppUtil.myPanels.myBiblePanel!=null) {
             AppUtil.myPanels.myBiblePanel.changeOrientation(true);
             // After the Bible panel is re-oriented, the scroll position is set back to the last
             // painted verse index, keeping the same verse in view.
             AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setBibleScrollPosition(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVersePaintedIndex, false);
             AppUtil.myPanels.myDictPanel.changeOrientation(true);
           }
           if(AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.changeOrientation(true);
           if(AppUtil.myPanels.myDictSearchPanel!=null) AppUtil.myPanels.myDictSearchPanel.changeOrientation(true);
           if(AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.changeOrientation(true);
           if(AppUtil.myPanels.myHighlightPanel!=null) AppUtil.myPanels.myHighlightPanel.changeOrientation(true);
           if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.changeOrientation(true);
           if(AppUtil.myPanels.myMapPanel!=null) AppUtil.myPanels.myMapPanel.changeOrientation(true);
           if(AppUtil.myPanels.myMeditationPanel!=null) AppUtil.myPanels.myMeditationPanel.changeOrientation(true);
           if(AppUtil.myPanels.myLanguageLearningPanel!=null) AppUtil.myPanels.myLanguageLearningPanel.changeOrientation(true);
           if(AppUtil.myPanels.myPlanPanel!=null) AppUtil.myPanels.myPlanPanel.changeOrientation(true);

           if(AppUtil.slidingMenu!=null) {
             // An open navigation drawer is closed in a posted runnable, after the orientation
             // change has been processed.
             MyUtil.post(new Runnable() {public void run() {
               try{if(AppUtil.slidingMenu.isMenuShowing()) AppUtil.slidingMenu.showContent();}catch(Throwable t) {MyUtil.msgError(t);}
             }});
           }
         }
      } else if("LANDSCAPE".equals(modeMeaning)) {
         if(simulateSplitWindowClose) {
           if(AppUtil.mainSplitLayout!=null) changeMainSplitLayoutOrientation(false);
           if(AppUtil.mainSplitLineView!=null) AppUtil.mainSplitLineView.changeOrientation(false);

           if(AppUtil.myPanels.myBiblePanel!=null) {
             AppUtil.myPanels.myBiblePanel.changeOrientation(false);
             AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setBibleScrollPosition(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVersePaintedIndex, false);
             AppUtil.myPanels.myDictPanel.changeOrientation(false);
           }
           if(AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.changeOrientation(false);
           if(AppUtil.myPanels.myDictSearchPanel!=null) AppUtil.myPanels.myDictSearchPanel.changeOrientation(false);
           if(AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.changeOrientation(false);
           if(AppUtil.myPanels.myHighlightPanel!=null) AppUtil.myPanels.myHighlightPanel.changeOrientation(false);
           if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.changeOrientation(false);
           if(AppUtil.myPanels.myMapPanel!=null) AppUtil.myPanels.myMapPanel.changeOrientation(false);
           if(AppUtil.myPanels.myMeditationPanel!=null) AppUtil.myPanels.myMeditationPanel.changeOrientation(false);
           if(AppUtil.myPanels.myLanguageLearningPanel!=null) AppUtil.myPanels.myLanguageLearningPanel.changeOrientation(false);
           if(AppUtil.myPanels.myPlanPanel!=null) AppUtil.myPanels.myPlanPanel.changeOrientation(false);
           if(AppUtil.slidingMenu!=null) {
             MyUtil.post(new Runnable() {public void run() {
               try{if(AppUtil.slidingMenu.isMenuShowing()) AppUtil.slidingMenu.showContent();}catch(Throwable t) {MyUtil.msgError(t);}
             }});
           }
         }
      }
  }

  /**
   * Unlike setScreenOrientation, "AUTO" is resolved to the current orientation and locked. For
   * example, AUTO in portrait requests SCREEN_ORIENTATION_PORTRAIT, so the given activity stays in
   * the orientation it was opened in; an unknown mode requests nothing.
   */
  public static void setActivityScreenOrientation(AppCompatActivity v) throws Throwable {
    if(AppUtil.getSysDataDb()==null) return;

    String mode = AppUtil.getSysDataDb().getProperty("ORIENTATION", "AUTO");
    if("AUTO".equals(mode)) {
      if(SpecUtil.isPortraitScreenOrientation()) mode="PORTRAIT"; else mode = "LANDSCAPE";
    }

    if("PORTRAIT".equals(mode)) v.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    else if("LANDSCAPE".equals(mode)) v.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  /**
   * Clears the two cached FontProperty default colors before switching, stores "Y" or "N" under
   * "NIGHTMODE", and then tells the split line, each existing panel and the bubble dialog to
   * change mode.
   */
  public static void setNightMode(boolean nightModeOn) throws Throwable {
    FontProperty.programDefaultForeground = null; FontProperty.programDefaultBackground = null;
    SpecUtil.setNightMode(nightModeOn);
    String nightModeOnStr = nightModeOn?"Y":"N";
    AppUtil.getSysDataDb().setProperty("NIGHTMODE", nightModeOnStr);

    if(AppUtil.mainSplitLayout!=null && AppUtil.mainSplitLineView!=null) {
      AppUtil.mainSplitLineView.changeNightMode();
    }

    if(AppUtil.myPanels.myBiblePanel!=null) AppUtil.myPanels.myBiblePanel.changeNightMode();
    if(AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.changeNightMode();
    if(AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.changeNightMode();
    if(AppUtil.myPanels.myDictSearchPanel!=null) AppUtil.myPanels.myDictSearchPanel.changeNightMode();
    if(AppUtil.myPanels.myBookmarkPanel!=null) {
      // Only the bookmark panel is also marked for refresh, so its next selectBookmarkPanelPlus
      // call runs checkRefreshPanel.
      AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
      AppUtil.myPanels.myBookmarkPanel.changeNightMode();
    }
    if(AppUtil.myPanels.myHighlightPanel!=null) AppUtil.myPanels.myHighlightPanel.changeNightMode();
    if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.changeNightMode();
    if(AppUtil.myPanels.myMapPanel!=null) AppUtil.myPanels.myMapPanel.changeNightMode();
    if(AppUtil.myPanels.myMeditationPanel!=null) AppUtil.myPanels.myMeditationPanel.changeNightMode();
    if(AppUtil.myPanels.myLanguageLearningPanel!=null) AppUtil.myPanels.myLanguageLearningPanel.changeNightMode();
    if(AppUtil.myPanels.myPlanPanel!=null) AppUtil.myPanels.myPlanPanel.changeNightMode();
    if(AppUtil.bubblePopupDialog!=null) AppUtil.bubblePopupDialog.changeNightMode();
  }

  public static void stopScroll() throws Throwable {
    if(AppUtil.myPanels.myBiblePanel!=null) AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myScrollUtil.stopScroll();
    if(AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.stopScroll();
    if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.stopScroll();
  }

  public static void stopReading() throws Throwable {
    // The Bible panel stops only when its MP3 player exists; the other panels handle stopping in
    // their own stopReading.
    if(AppUtil.myPanels.myBiblePanel!=null && AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myReadingUtil.myPlayMp3!=null) AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myReadingUtil.myPlayMp3.stopPlay();
    if(AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.stopReading();
    if(AppUtil.myPanels.myDictSearchPanel!=null) AppUtil.myPanels.myDictSearchPanel.stopReading();
    if(AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.stopReading();
    if(AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.stopReading();
    if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.stopReading();
  }

  public static void closeReading() throws Throwable {
    if(AppUtil.myPanels.myBiblePanel!=null) AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myReadingUtil.closeReadingPopupWindow();
    if(AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.closeReadingPopupWindow();
    if(AppUtil.myPanels.myDictSearchPanel!=null) AppUtil.myPanels.myDictSearchPanel.closeReadingPopupWindow();
    if(AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.closeReadingPopupWindow();
    if(AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.closeReadingPopupWindow();
    if(AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.closeReadingPopupWindow();
  }

  public static void closeHighlight() throws Throwable {
    if(AppUtil.myPanels.myBiblePanel != null) AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myHighlightUtil.closeHighlightPopupWindow();
  }

  public static void setToolbarButtonsVisibility() throws Throwable {
    if(AppUtil.myPanels.myMapPanel!=null) AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().toolbarVisibility();
    if(AppUtil.myPanels.myLanguageLearningPanel!=null) AppUtil.myPanels.myLanguageLearningPanel.toolbarVisibility();
  }

  /**
   * Shorthand for an empty description, no view to click and the message enabled.
   */
  public static boolean sharewareEnableCheck() throws Throwable {
    return sharewareEnableCheck("", null);
  }

  public static boolean sharewareEnableCheck(String fuctionDescription, View perform_click_when_sharewareMsgOrTrialIsPassed) throws Throwable {
    return sharewareEnableCheck(fuctionDescription, perform_click_when_sharewareMsgOrTrialIsPassed, true);
  }

  /**
   * Returns true when the feature may run. The checks run in order: the one-shot bypass, then
   * shareware mode already set, then remaining trial days; if none applies, an optional
   * explanation dialog is shown and false is returned.
   */
  public static boolean sharewareEnableCheck(String fuctionDescription, View perform_click_when_sharewareMsgOrTrialIsPassed, boolean displayMessageWhenShareware) throws Throwable {
    if(fuctionDescription==null) fuctionDescription = "";

    // The bypass is reset by a runnable posted 500 ms later, not immediately. Every check made
    // within that window also passes.
    if(temporarilyWithoutSharewareCheck) {
      MyUtil.postDelayed(new Runnable() {public void run() {
        temporarilyWithoutSharewareCheck = false;
      }},500);
      return true;
    }

    if(MyRegUtil.isPrgRegModeShareware()) return true;

    MyRegRecord myRegRecord = MyRegUtil.getPrgRecord();
    // With days still left, shareware mode is set and saved. The optional view is clicked so the
    // action the user asked for continues without a second tap; that click carries the action, so
    // the caller is told not to repeat it.
    if(myRegRecord.days>0) {
      MyRegUtil.setPrgRegModeShareware();
      try {AppUtil.saveSysProperties();} catch(Throwable t){}

      if(perform_click_when_sharewareMsgOrTrialIsPassed!=null) perform_click_when_sharewareMsgOrTrialIsPassed.performClick();
 
      String str = "";
      str += MyUtil.translate(R.string.Shareware_module_type_) + " " + MyModule.getPrgModuleShortName()+".\n";
      str += MyRegUtil.Remaining_number_of_days_until_probation_period_is_over() + " " + myRegRecord.days;
      MyUtil.myToast(str);
      return perform_click_when_sharewareMsgOrTrialIsPassed==null;
    }

    if(displayMessageWhenShareware) {
      String str = "";
      // A non-empty description is quoted on its own line, followed by a blank line. For example,
      // "Copy" starts the text with "\n\"Copy\"\n\n".
      if(!MyUtil.isEmpty(fuctionDescription)) {
        str += "\n";
        str += "\""+fuctionDescription+"\"";
        str += "\n\n";
      }
      str += MyUtil.translate(R.string.Shareware_module_type_) + " " + MyModule.getPrgModuleShortName()+".\n";
      str += MyUtil.translate(R.string.Completion_of_the_program_with_convenient_features_and_Bible_study_functions)+".\n\n";
      str += MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over()+"\n";
      str += MyUtil.translate(R.string.Would_you_also_like_to_use_the_program_s_convenient_features_and_Bible_study_functions_)+"\n\n";
  
      String message_html = str;
                         message_html = MyUtil.replaceAll(message_html,"\n","<br>");
                         message_html = MyUtil.replaceAll(message_html,"<br>","\n");
      DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
        try {
          MyModule prgModule = MyModule.getPrgModule();
          new MyLicenseInfoDialog(MyUtil.curContext, prgModule,null,null,null).myShow();
        } catch(Throwable t) {MyUtil.msgError(t);}
      }};  

      // The positive button is labelled Information and opens the program module's license info
      // dialog; Cancel has no listener.
      MyUtil.msgYesNo("", message_html, yesListener, null, MyUtil.translate(R.string.Information), MyUtil.translate(R.string.Cancel));
    }

    return false;
  }

  /**
   * A missing property reads as "DEF", which means shown. If reading the property fails, the value
   * stays null and the toolbar counts as hidden. The comparison ignores case, so "yes" also counts
   * as shown.
   */
  public static boolean getBibleToolbarVisibility() {
    String visibilityStr = null;

    try {
      visibilityStr = AppUtil.getSysDataDb().getProperty("BIBLE_TOOLBAR_VISIBILITY", "DEF");
    } catch(Throwable t) {
    }

    if("DEF".equals(visibilityStr)) visibilityStr = "YES";

    return "YES".equalsIgnoreCase(visibilityStr);
  }

  /**
   * The "DEF" default depends on the platform: shown when MyUtil.isPC() is true, hidden otherwise.
   * As with the Bible toolbar, a failed read gives null and therefore hidden.
   */
  public static boolean getPanelToolbarVisibility() {
    String visibilityStr = null;

    try {
      visibilityStr = AppUtil.getSysDataDb().getProperty("PANEL_TOOLBAR_VISIBILITY", "DEF");
    } catch(Throwable t) {
    }

    if("DEF".equals(visibilityStr)) {
      if(MyUtil.isPC()) visibilityStr = "YES";
      else visibilityStr = "NO";
    }

    return "YES".equalsIgnoreCase(visibilityStr);
  }
}
