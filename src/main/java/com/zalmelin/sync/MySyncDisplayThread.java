/*
 * Decides when the local databases should be synchronised with the server, runs the sync on a
 * background thread and reports progress as toasts. checkSync works out whether anything is
 * pending or the last sync is at least three hours old. It then either starts the sync at once
 * (auto mode) or shows a start dialog. startSync needs a stored user e-mail before it starts a
 * thread; run() prepares the data and hands itself to MySync as the display callback. During the
 * sync, displayMessage records persistent "reorder/refresh needed" flags per changed table; on
 * END, afterSync posts the matching UI work and clears each flag.
 */
package com.zalmelin.sync;

import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.IOException;
import java.util.Date;

public class MySyncDisplayThread extends Thread implements MyStopInterface {
  /**
   * The sync thread now running, or null; run() checks and sets it under the class lock, so at
   * most one sync runs at a time.
   */
  public static MySyncDisplayThread currentThread = null;
  /**
   * Milliseconds of the last time checkSync actually started a sync or showed the dialog; checks
   * that find nothing to do leave it unchanged and so start no pause.
   */
  private static long lastSyncCheckTime = 0;
  /**
   * Only read here: while true, the non-auto branch of checkSync never shows the start dialog.
   */
  public static boolean wasCancelledSyncAsk = false;
  
  /**
   * When true, a connection IOException in run() shows only the failure toast, not the error
   * dialog.
   */
  boolean isSilent = false;
  
  /**
   * Sincronizalhato a MyData es Server kozott. Display interface.
   *
   * @param isSilent ha true, hiba eseten nem jelenik meg uzenet az internet kapcsolatrol.
   *
   */
  public MySyncDisplayThread(boolean isSilent) {
    this.isSilent = isSilent;
  }
  
  public static void checkSync() {
    try {
      
      // ne ellenorizzon tul gyakran
      long curTime = System.currentTimeMillis();
      // 300000 ms is five minutes: if the last trigger was 120000 ms ago, the method returns
      // before reading any property.
      if (curTime - lastSyncCheckTime < 300000)
        return;
      
      // syncNeeded ... van mit feltoltenunk
      // >= 3 ora, akkor is sync
      Date lastSyncDatetime = null;
      String lastSyncDateStr = AppUtil.getSysDataDb().getProperty("LAST_SYNC_DATETIME");
      if (!MyUtil.isEmpty(lastSyncDateStr))
        lastSyncDatetime = MyUtil.getInstallDateTime(lastSyncDateStr);
      // With no LAST_SYNC_DATETIME stored, only the item, item_verse and item_content tables are
      // counted (sync_deleted rows are still added), so other pending rows alone do not trigger a
      // first sync.
      boolean syncNeeded = MyUtil.isEmpty(lastSyncDateStr) ? (getSyncUploadCount(true) > 0) : (getSyncUploadCount() > 0);
      // 60*3 is 180 minutes: a last sync 200 minutes ago forces syncNeeded to true even with
      // nothing to upload.
      if (lastSyncDatetime != null && MyUtil.getDateDiffInMinute(lastSyncDatetime, MyUtil.getTodayNow())>=60*3)
        syncNeeded = true;
      
      // auto ... MyConfig settings
      if ("ON".equals(AppUtil.getSysDataDb().getProperty("SYNC_AUTO", "OFF"))) {
        // Auto mode starts silently, so a connection failure shows a toast only.
        if (syncNeeded) {
          lastSyncCheckTime = curTime;
          startSync(true);
        }
      }
      
      // not auto ... ask
      else {
        // ha nem auto es meg nem kerdeztuk ... na van is mit szinkronizalnunk
        if (!wasCancelledSyncAsk && "YES".equals(AppUtil.getSysDataDb().getProperty("SYNC_AUTO_ASK", "YES")))
          if (syncNeeded) {
            // The timestamp is set before the dialog shows, so declining it does not bring it back
            // for another five minutes.
            lastSyncCheckTime = curTime;
            (new MySyncStartDialog(MyUtil.curContext, true)).show();
          }
      }
    }
    catch (Throwable t) {
      // Failures, including those from the count queries, end as an error dialog and do not reach
      // the caller.
      MyUtil.msgError(MyUtil.translate("Synchronization"), t);
    }
  }
  
  /**
   * Sync MyDb-ik es Server, display interface es Thread.
   *
   * @param isSilent ha true, hiba eseten nem jelenik meg uzenet az internet kapcsolatrol.
   */
  public static void startSync(boolean isSilent) {
    try {
      // e-mail nelkul nem indul
      String userEmail = AppUtil.getSysDataDb().getProperty("USEREMAIL");
      if (userEmail == null)
        userEmail = AppUtil.getSysDataDb().getProperty("USEREMAIL");
      // A missing or empty e-mail shows an error, then opens the login dialog with a runnable that
      // calls startSync again using the same isSilent flag.
      if (MyUtil.isEmpty(userEmail)) {
        MyUtil.msgError(MyUtil.translate("Synchronization"), MyUtil.translate("You must fill in the e-mail field."));
        
        Runnable runnableObj = () -> {
          try {
            startSync(isSilent);
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        }; //end of Runnable run() {
        
        MyRegCodeLoginDialog myConfigDialog = new MyRegCodeLoginDialog(MyUtil.curContext, runnableObj);
        myConfigDialog.show();
        // In this case no thread starts.
        return;
      }
      
      (new MySyncDisplayThread(isSilent)).start();
    }
    catch (Throwable t) {
      MyUtil.msgError(MyUtil.translate("Synchronization"), t);
    }
  }
  
  @Override
  public void run() { // THREAD
    try {
      // currentThread
      synchronized (MySyncDisplayThread.class) {
        // Check and set happen under one lock, so two threads started together cannot both pass;
        // the loser only shows a toast.
        if (currentThread != null) {
          MyUtil.myToast(MyUtil.translate("Synchronization"));
          // This return leaves through the try, so the reset at the end of run() is skipped and
          // the running thread's slot is not cleared.
          return;
        }
        currentThread = this;
      }
      
      // priority
      this.setPriority(Thread.MIN_PRIORITY);
      
      // save form
      if (AppUtil.myPanels.myNotePanel != null) {
        // The open note is saved before the sync tables are built, so its latest edits are part of
        // this sync.
        AppUtil.myPanels.myNotePanel.saveContent();
      }
      
      // deleteUnusedFiles
      ((MyDictDbSQL)MyDbUtil.getDictDb("MyNote")).deleteUnusedFiles(true);
      ((MyDictDbSQL)MyDbUtil.getDictDb("MyCommentary")).deleteUnusedFiles(true);
      
      // gen syncTables
      MySyncTables syncTables = new MySyncTables();
      
      // fixItemInconsistency
      syncTables.fixItemInconsistency();
      
      // megh sync
      MySync mySync = new MySync(syncTables.syncTableV, this);
      // Passing this makes displayMessage receive MySync's progress calls; because
      // isStoppedProcess always returns false, this object never asks the sync to stop.
      mySync.sync();
    }
    catch (IOException ioe) {
      // u wrong internet or user/pass
      MyUtil.post( ()-> {
        // An IOException means the connection or the login failed; the toast is posted to the UI
        // thread because run() is on the sync thread.
        MyUtil.myToastInit();
        MyUtil.myToast(MyUtil.translate("Synchronization failed"));
      });
      if (!isSilent)
        MyUtil.msgError(MyUtil.translate("Synchronization"), ""+MyUtil.translate("Please check your internet connection and try it again."));
    }
    catch (Throwable t) {
      MyUtil.msgError(MyUtil.translate("Synchronization"), t);
    }
    // Reached after success or any caught failure, so a later sync can start; it sits outside the
    // try for that reason.
    synchronized (MySyncDisplayThread.class) { currentThread = null; }
  } //end of public void run() { // THREAD theThread
  
  @Override
  public boolean isStoppedProcess() {
    return false;
  }
  
  @Override
  public void stopTheProcess() {
  }
  
  @Override
  public void displayMessage(String modCode, String tableToSync, String state, Object argument) {
    try {
      // Only the "Sync" module code is handled; any other modCode is ignored.
      if ("Sync".equals(modCode)) {
        String message = "";
        if ("CONNECT".equals(tableToSync)) 
          message = MyUtil.translate("Synchronization")+"\n"+MyUtil.translate("Connect");
        else if ("UPLOAD".equals(tableToSync))
          message = MyUtil.translate("Synchronization")+"\n"+MyUtil.translate("Upload");
        else if ("DOWNLOAD".equals(tableToSync))
          message = MyUtil.translate("Synchronization")+"\n"+MyUtil.translate("Download");
        else if ("CHANGEDTABLE".equals(tableToSync)) {
          // The argument must be a MySyncTable here; a wrong type throws ClassCastException, which
          // the catch below reports.
          addTODOAfterSync((MySyncTable)argument);
          // no message shown
          return;
        }
        else if ("DELETE".equals(tableToSync))
          message = MyUtil.translate("Synchronization")+"\n"+MyUtil.translate("Delete");
        else if ("IMPORTSTART".equals(tableToSync)) {
          // no message shown
          return;
        }
        else if ("IMPORTEND".equals(tableToSync)) {
          // no message shown
          return;
        }
        else if ("END".equals(tableToSync)) {
          // afterSync only posts its work, so the "finished" toast appears while reorders and
          // refreshes may still be queued.
          MyUtil.post( ()->MyUtil.myToastInit() );
          message = MyUtil.translate("Synchronization is finished");
          afterSync();
        }
        
        //
        if (!MyUtil.isEmpty(message)) {
          // A non-empty state is appended: "Synchronization\nUpload" with state "3/10" becomes
          // "Synchronization\nUpload: 3/10".
          String fmessage = MyUtil.isEmpty(state) ? message : message+": "+state;
          MyUtil.post( ()->MyUtil.myToast(fmessage) );
        }
      }
    }
    catch (Throwable t) {
      MyUtil.msgError(MyUtil.translate("Synchronization"), t);
    }
  } //end of displayMessage
  
  //
  // UTIL UTIL UTIL UTIL
  //
  
  public static int getSyncUploadCount() throws Throwable {
    return getSyncUploadCount(false);
  }
  /**
   * Sums, for each sync table, the rows with mod_up_id = 0 (narrowed by plusWhere), then adds the
   * sync_deleted row count once per database. The onlyItems filter applies to the first loop only.
   */
  public static int getSyncUploadCount(boolean onlyItems) throws Throwable {
    // get syncTables
    MySyncTables syncTables = new MySyncTables();
    MyVector syncTableV = syncTables.syncTableV;
    // count
    int retval = 0;
    for (int i=0; i<syncTableV.size(); i++) {
      MySyncTable mySyncTable = (MySyncTable)syncTableV.get(i);
      
      String sql = "SELECT count(*) "+
          " FROM "+mySyncTable.table+
          " WHERE mod_up_id = 0";
      // plusWhere is joined with "and", so it must be a bare condition without a WHERE keyword.
      if (!MyUtil.isEmpty(mySyncTable.plusWhere))
        sql += " and "+mySyncTable.plusWhere;
      if (onlyItems && !("item".equalsIgnoreCase(mySyncTable.table)
          || "item_verse".equalsIgnoreCase(mySyncTable.table)
          || "item_content".equalsIgnoreCase(mySyncTable.table))
      )
        continue;
      MyVector params = new MyVector().addAgain(1);
      MyDataStore l = mySyncTable.db.query(sql, params);
      // A null or empty result adds 0.
      retval += ((l != null && l.getRowCount() > 0) ? l.getIntegerValueAt(0, 0) : 0);
    }
    
    // sync_deleted
    MyDbSQL db = null;
    for (int i=0; i<syncTableV.size(); i++) {
      MySyncTable mySyncTable = (MySyncTable)syncTableV.get(i);
      
      // Databases are compared by reference and only against the previous table. For tables
      // A(db1), B(db1), C(db2), sync_deleted is queried twice. A db1 table after C would query db1
      // again.
      if (mySyncTable.db != db) {
        db = mySyncTable.db;
        
        String sql = "SELECT count(*) "+
            " FROM sync_deleted";
        
        MyVector params = new MyVector().addAgain(1);
        MyDataStore l = mySyncTable.db.query(sql, params);
        retval += ((l != null && l.getRowCount() > 0) ? l.getIntegerValueAt(0, 0) : 0);
        
      } //end of if (mySyncTable.db != db) {
    }
    return retval;
  }
  /**
   * Stores "Y" flags in the system properties so they outlive this call until afterSync clears
   * them. Item tables of MyNote, MyCommentary and MyBookmark need a reorder; any table of those
   * three or MyHighlight needs a refresh. Reading plan tables set their own flag whatever the
   * module.
   */
  public static void addTODOAfterSync(MySyncTable syncTable) throws Throwable {
    // ITEM AFTER SYNC
    if ("item".equalsIgnoreCase(syncTable.table)
        || "item_verse".equalsIgnoreCase(syncTable.table)
        || "item_content".equalsIgnoreCase(syncTable.table)
    ) {
      if ("MyNote".equals(syncTable.db.getModuleCode())) {
        AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyNote", "Y");
      }
      else if ("MyCommentary".equals(syncTable.db.getModuleCode())) {
        AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyCommentary", "Y");
      }
      else if ("MyBookmark".equals(syncTable.db.getModuleCode())) {
        AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyBookmark", "Y");
      }
    } //end of if ("item".equalsIgnoreCase(syncTable.table)
    // ITEM-ek ITEM-ek minden ITEM-ek
    if ("MyNote".equals(syncTable.db.getModuleCode())) {
      AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyNote", "Y");
    }
    else if ("MyCommentary".equals(syncTable.db.getModuleCode())) {
      AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyCommentary", "Y");
    }
    else if ("MyBookmark".equals(syncTable.db.getModuleCode())) {
      AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyBookmark", "Y");
    }
    else if ("MyHighlight".equals(syncTable.db.getModuleCode())) {
      AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyHighlight", "Y");
    }
    // ReadingPlan
    if ("readingplan".equalsIgnoreCase(syncTable.table) || "readingplan_day".equalsIgnoreCase(syncTable.table)) {
      AppUtil.getSysDataDb().setProperty("NEED_REFRESH_readingplan", "Y");
      
      // ReadingPlanPanel must refresh
      if (AppUtil.myPanels.myPlanPanel != null) {
        // Besides the stored flag, the plan panel in memory is marked directly.
        AppUtil.myPanels.myPlanPanel.mustRefresh = true;
      }
    }
  } //end of public static void addTODOAfterSync(syncTable) {
  
  /**
   * Reads each flag on the calling thread and posts the work to the UI. A reorder task clears its
   * flag only after the reorder succeeds, so a failure leaves it "Y" for the next call. A refresh
   * task clears its flag first, then refreshes.
   */
  public static void afterSync() {
    try {
      // MyNote
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REORDER_ITEM_MyNote", "N"))) {
        MyUtil.post(() -> {
          try {
            ((MyDbSQL)MyDbUtil.getDb("MyNote")).reorderItems();
            AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyNote", "N");
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REFRESH_ITEM_MyNote", "N"))) {
        MyUtil.post(() -> {
          try {
            AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyNote", "N");
            if (AppUtil.myPanels.myNotePanel != null)
              AppUtil.myPanels.myNotePanel.checkRefreshPanel();
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      // MyCommentary
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REORDER_ITEM_MyCommentary", "N"))) {
        MyUtil.post(() -> {
          try {
            MyDbSQL myComDb = (MyDbSQL)MyDbUtil.getDb("MyCommentary");
            myComDb.reorderItems();
            // Commentary and bookmark also reorder item verses; MyNote reorders items only.
            myComDb.reorderItemVerses();
            AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyCommentary", "N");
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REFRESH_ITEM_MyCommentary", "N"))) {
        MyUtil.post(() -> {
          try {
            AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyCommentary", "N");
            if (AppUtil.myPanels.myNotePanel != null)
              AppUtil.myPanels.myNotePanel.checkRefreshPanel();
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      // MyBookmark
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REORDER_ITEM_MyBookmark", "N"))) {
        MyUtil.post(() -> {
          try {
            MyDbSQL myBookmarkDb = MyHighlight.getBookmarkDb();
            myBookmarkDb.reorderItems();
            myBookmarkDb.reorderItemVerses();
            AppUtil.getSysDataDb().setProperty("NEED_REORDER_ITEM_MyBookmark", "N");
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REFRESH_ITEM_MyBookmark", "N"))) {
        MyUtil.post(() -> {
          try {
            AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyBookmark", "N");
            if (AppUtil.myPanels.myBookmarkPanel != null)
              AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      // MyHighlight
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REFRESH_ITEM_MyHighlight", "N"))) {
        MyUtil.post(() -> {
          try {
            AppUtil.getSysDataDb().setProperty("NEED_REFRESH_ITEM_MyHighlight", "N");
            AppUtil.myPanels.myBiblePanel.checkRefreshPanel();
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
      // readingplan
      if ("Y".equals(AppUtil.getSysDataDb().getProperty("NEED_REFRESH_readingplan", "N"))) {
        MyUtil.post(() -> {
          try {
            AppUtil.getSysDataDb().setProperty("NEED_REFRESH_readingplan", "N");
            if (AppUtil.myPanels.myPlanPanel != null)
              AppUtil.myPanels.myPlanPanel.checkRefreshPanel();
          }
          catch (Throwable t) {
            MyUtil.msgError(MyUtil.translate("Synchronization"), t);
          }
        });
      }
    }
    catch (Throwable t) {
      MyUtil.msgError(MyUtil.translate("Synchronization"), t);
    }
  } //end of public static void afterSync() {
  
  /**
   * Builds the dialog on the UI thread through post, so the sync thread can call it; errors while
   * showing it are reported, not thrown.
   */
  public static void showSyncAskForDelete(MyHashMap questionHM, MyHashMap deletedIdHM) {
    MyUtil.post( ()-> {
      try {
        new MySyncAskStartDialog(MyUtil.curContext, questionHM, deletedIdHM).show();
      }
      catch (Throwable t) {
        MyUtil.msgError(MyUtil.translate("Synchronization"), t);
      }
    });
  } //end of public static void showSyncAskForDelete(
  
} //end of public class MySyncDisplayThread extends Thread implements MyStopInterface {
