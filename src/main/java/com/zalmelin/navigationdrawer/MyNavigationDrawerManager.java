/*
 * Builds, shows and hides the app's left navigation drawer. The fields take the drawer layout and
 * its custom scroll view from the activity stored in AppUtil.mainAppContext, so an instance can
 * only be created once that activity's layout exists. toggleSlidingMenu is the usual entry point:
 * it closes any quick popup, stops reading, scrolling and highlighting, saves the note panel,
 * sizes the drawer, rebuilds all rows through fillSlidingMenu when opening, and then queues the
 * open or close. The drawer listener locks the drawer while it is closed, so it opens only through
 * showMenu or the toggle. Every click handler catches Throwable and reports it through
 * MyUtil.msgError, so a failing action does not propagate.
 */
package com.zalmelin.navigationdrawer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalmelin.ZalmeLin;
import com.zalmelin.R;
import com.zalmelin.bible.MyBibleInternalSubPanel;
import com.zalmelin.dialogs.MyAboutDialog;
import com.zalmelin.dialogs.MyFeedbackDialog;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.sync.MySyncDisplayThread;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.util.MyUtil;

public class MyNavigationDrawerManager {
    
    /**
     * Read once, from a static, when the instance is created. Field initializers run in order, so
     * this value is already set when the next two findViewById calls run; a null mainAppContext
     * makes construction fail with a NullPointerException.
     */
    ZalmeLin context = AppUtil.mainAppContext;
    
    /**
     * Container whose lock mode the listener below switches between locked-closed and unlocked.
     */
    private DrawerLayout mNavigationDrawerLayout = (DrawerLayout) context.findViewById(R.id.drawer_layout);
    /**
     * Custom scroll view that holds the menu rows; fillSlidingMenu clears it and fills it again,
     * and its width is set in toggleSlidingMenu.
     */
    private MySlidingMenuScrollView mNavigationDrawerScrollView = (MySlidingMenuScrollView) context.findViewById(R.id.left_drawer);
    
    public MyNavigationDrawerManager() throws Throwable {
        // Hands this manager to the scroll view before the lock mode and listener are configured.
        mNavigationDrawerScrollView.myInit(this);

        // The shadow is attached to the START edge, which is the side the drawer opens from.
        mNavigationDrawerLayout.setDrawerShadow(R.drawable.design_menu_drawer_shadow, Gravity.START);
        // keep the drawer locked while it is closed; unlocked only while open
        mNavigationDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        
        // setDrawerListener installs this as the single listener, so it reacts to every open and
        // close, whether it was triggered by code or by a swipe.
        mNavigationDrawerLayout.setDrawerListener(
                new DrawerLayout.DrawerListener() {
                    public void onDrawerOpened(View drawerView) {
                        // Unlocking while the drawer is open lets the user swipe or tap outside to
                        // close it.
                        mNavigationDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                    public void onDrawerClosed(View drawerView) {
                        // Relocking on close blocks edge swipes, so only showMenu or
                        // toggleSlidingMenu can open the drawer again.
                        mNavigationDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        try {
                            // When a split window type is set, selectBiblePanelPlus and
                            // splitWindowMenuPlus run again after every close; an error there is
                            // reported and does not escape the listener.
                            if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
                                AppUIUtil.selectBiblePanelPlus();
                                AppUIUtil.splitWindowMenuPlus();
                            }
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    }
                    // Slide progress and state changes are ignored; only the open and closed
                    // events matter.
                    public void onDrawerSlide(View drawerView, float slideOffset) {}
                    public void onDrawerStateChanged(int newState) {}
                } );                

    }
    
    /**
     * Answers for the LEFT gravity; toggleSlidingMenu uses this to decide whether to rebuild the
     * menu and which way to toggle.
     */
    public boolean isMenuShowing() {
        return (mNavigationDrawerLayout.isDrawerOpen(Gravity.LEFT));
    }
    
    /**
     * Closes the drawer; onDrawerClosed then relocks it.
     */
    public void showContent() {
        mNavigationDrawerLayout.closeDrawer(Gravity.LEFT);
    }
    
    /**
     * Opens the drawer even while it is locked closed, because the lock only blocks user gestures.
     */
    public void showMenu() {
        mNavigationDrawerLayout.openDrawer(Gravity.LEFT);
    }
    
    /**
     * Removes every row and appends them again in display order, so the call order below is the
     * menu's top-to-bottom order. Group headers are HTML-bold strings followed by addLineView(3);
     * buttons are separated by addLineView(1). The "<<" marks come from the window state at the
     * moment of the call, which is why toggleSlidingMenu calls this on every open.
     */
    public void fillSlidingMenu() throws Throwable {
        mNavigationDrawerScrollView.removeAllMenus();
        // Header row example: a program name "X" at version "2.0" gives "<b>X  v2.0</b>".
        mNavigationDrawerScrollView.addGroupView("<b>"+AppUtil.getProgramNameStr()+"  v" + MyRegUtil.getProgramVersion() + "</b>" );
        mNavigationDrawerScrollView.addLineView(3);
        mNavigationDrawerScrollView.addButtonView(
            SpecUtil.getColorizedMenuIcon(SpecUtil.getInternetIcon() ),
            MyUtil.translate(R.string.Help),
            (podbean2021) -> {
                try {
                    AppUIUtil.openUsersGuideWindow();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }            
            }
        );
        
        
        mNavigationDrawerScrollView.addGroupView("<b>"+MyUtil.translate(R.string.Panels)+"</b>");
        mNavigationDrawerScrollView.addLineView(3);
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getWindowIcon() ),
                ""+ MyUtil.translate(R.string.Window_layout),
                (podbean2021) -> {
                    try {
                        // The layout chooser runs only when sharewareEnableCheck returns true; on
                        // false the click ends here with no error.
                        if (!AppUIUtil.sharewareEnableCheck(MyUtil.translate(R.string.Window_layout)+"\n("+MyUtil.translate(R.string.Shareware)+")",
                                null)) {
                            return;
                        }
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel()
                                .splitWindowMenuChooser();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        // Both values are read once here and every mark below is computed from these copies.
        String mainSplitWindowType = AppUtil.mainSplitWindowType;
        String windowType = AppUtil.windowType;

        
        // The Bible row is marked whenever any split window type is set, and otherwise only when
        // windowType is "BIBLE". Example: split "SEARCH" and windowType "NOTE" marks both Bible
        // and Search but not Note.
        String bibleMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            bibleMark =  " <<";
        } else if (windowType.equals("BIBLE")){
            bibleMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getBibleIcon() ),
                MyUtil.translate(R.string.Bible)+bibleMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectBiblePanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        // The same rule holds for each panel row below: with a split type set, a row is marked
        // only if the split type equals its key and windowType is ignored; with no split type,
        // windowType alone decides.
        String searchMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("SEARCH".equals(mainSplitWindowType)) {
                searchMark =  " <<";
            }            
        } else if (windowType.equals("SEARCH")){
            searchMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getSearchIcon()),
                MyUtil.translate(R.string.Search)+searchMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectBibleSearchPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String dictSearchMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("DICTSEARCH".equals(mainSplitWindowType)) {
                dictSearchMark =  " <<";
            }            
        } else if (windowType.equals("DICTSEARCH")){
            dictSearchMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getDictSearchIcon()),
                MyUtil.translate(R.string.Search)+ " II. " +dictSearchMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectDictSearchPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String noteMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("NOTE".equals(mainSplitWindowType)) {
                noteMark =  " <<";
            }            
        } else if (windowType.equals("NOTE")){
            noteMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getNoteIcon()),
                MyUtil.translate(R.string.Note)+", " + MyUtil.translate("Commentary").toLowerCase() + noteMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectNotePanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String bookmarkMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("BOOKMARK".equals(mainSplitWindowType)) {
                bookmarkMark =  " <<";
            }            
        } else if (windowType.equals("BOOKMARK")){
            bookmarkMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getBookmarkIcon()),
                MyUtil.translate(R.string.Verse_list)+bookmarkMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectBookmarkPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String dictMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("DICT".equals(mainSplitWindowType)) {
                dictMark =  " <<";
            }            
        } else if (windowType.equals("DICT")){
            dictMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getEbookIcon()),
                MyUtil.translate(R.string.E_book)+dictMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectDictPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );

        mNavigationDrawerScrollView.addLineView(1);
        
        String highlightMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("HIGHLIGHT".equals(mainSplitWindowType)) {
                highlightMark =  " <<";
            }            
        } else if (windowType.equals("HIGHLIGHT")){
            highlightMark =  " <<";
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getHighlightIcon()),
                MyUtil.translate(R.string.Highlight)+highlightMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectHighlightPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String planMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("PLAN".equals(mainSplitWindowType)) {
                planMark =  " <<";
            }            
        } else if (windowType.equals("PLAN")){
            planMark =  " <<";
        }        
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getPlanIcon() ),
                MyUtil.translate(R.string.Reading_plan)+planMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectPlanPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);
        
        String meditationMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("MEDITATION".equals(mainSplitWindowType)) {
                meditationMark =  " <<";
            }            
        } else if (windowType.equals("MEDITATION")){
            meditationMark =  " <<";
        }
                
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getMeditationIcon() ),
                MyUtil.translate(R.string.Biblical_meditation)+meditationMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectMeditationPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        mNavigationDrawerScrollView.addLineView(1);

        String mapMark = "";
        if (!MyUtil.isEmpty(mainSplitWindowType)) {
            if ("MAP".equals(mainSplitWindowType)) {
                mapMark =  " <<";
            }            
        } else if (windowType.equals("MAP")){
            mapMark =  " <<";
        }
        // No separator line is added after the Map row, so it sits directly above the optional
        // bubble row or the Tools header.
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getMapIcon() ),
                MyUtil.translate(R.string.Map)+mapMark,
                (podbean2021) -> {
                    try {
                        AppUIUtil.selectMapPanel();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        
        // The bubble help row is added only while AppUtil.bubblePopupDialog is non-null.
        if (AppUtil.bubblePopupDialog != null) {
            mNavigationDrawerScrollView.addButtonView(
                    SpecUtil.getColorizedMenuIcon(SpecUtil.getBubbleOnIcon() ),
                    MyUtil.translate(R.string.Show_bubble_help) + " ("+MyUtil.translate(R.string.Last_used)+")",
                    (podbean2021) -> {
                        try {
                            AppUIUtil.openBubbleHelpDialog();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    }
                );   
        }
        
        // Header joins two translated strings, for example "Tools, settings", with the second one
        // lowercased.
        mNavigationDrawerScrollView.addGroupView("<b>"+MyUtil.translate(R.string.Tools)+", "+MyUtil.translate(R.string.Settings).toLowerCase()+"</b>");
        mNavigationDrawerScrollView.addLineView(3);
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getDownloadIcon() ),
                MyUtil.translate(R.string.Download),
                (podbean2021) -> {
                    try {
                        AppUIUtil.openDownloadWindow();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
            );
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getSettingsIcon() ),
                MyUtil.translate(R.string.Settings),
                (podbean2021) -> {
                    try {
                        AppUIUtil.openSettingsWindow();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );     
        mNavigationDrawerScrollView.addLineView(1);
        
        // Stays 0 when the lookup throws; the error is shown and the menu is still built, just
        // without a badge.
        int blogUnreadCount = 0;
        try {
            // A string literal is interned, so this lock is the same object as every other
            // synchronized("syncVar") in the process, including the one around the sync count
            // below.
            synchronized ("syncVar") {
                blogUnreadCount = AppUtil.getSysDataDb().getBlogUnreadCount();
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }

        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getBlogIcon() ),
                MyUtil.translate(R.string.Blog)+", " +MyUtil.translate(R.string.News).toLowerCase(), 
                null, 
                (blogUnreadCount <= 0 )? "" : (""+blogUnreadCount), 
                (podbean2021) -> {
                    try {
                        AppUIUtil.openBlogWindow();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );        
        
        mNavigationDrawerScrollView.addLineView(1);
        
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getRegistrationIcon() ),
                MyUtil.translate(R.string.Registration__and_activation_),
                (podbean2021) -> {
                    try {
                        AppUIUtil.registrationChooser();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getHistoryIcon() ),
                MyUtil.translate(R.string.History),
                (podbean2021) -> {
                    try {
                        // The history dialog is built from AppUtil.getWindowHistory() at click
                        // time, not when the menu is filled.
                        new MyHistoryDialog(MyUtil.curContext, null, AppUtil.getWindowHistory())
                                .show();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );    
               
        mNavigationDrawerScrollView.addLineView(1);
        
        // Same pattern as the blog count: on failure it stays 0, so no badge is shown.
        int syncUploadCount = 0;
        try {
            synchronized ("syncVar") {
                syncUploadCount = MySyncDisplayThread.getSyncUploadCount();
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getSyncIcon() ),
                MyUtil.translate("Synchronization") + ((MySyncDisplayThread.currentThread == null) ? "" : " ..!!..") , 
                null, 
                (syncUploadCount <= 0 )? "" : (""+syncUploadCount), 
                (podbean2021) -> {
                    try {
                        AppUIUtil.syncChooser();
                        
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getBackupIcon() ),
                MyUtil.translate(R.string.Backup) + " / " + MyUtil.translate(R.string.Restore),
                null, 
                null, 
                (podbean2021) -> {
                    try {
                        AppUIUtil.backupRestoreChooser();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        );  

        mNavigationDrawerScrollView.addLineView(1);
        
        // The language learning row and its separator exist only when the current language code is
        // exactly "hu".
        if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
            mNavigationDrawerScrollView.addButtonView(
                    SpecUtil.getColorizedMenuIcon(SpecUtil.getLanguageLearningIcon() ),
                    MyUtil.translate(R.string.Language_learning) + " (béta)",
                    null, 
                    null, 
                    (podbean2021) -> {
                        try {
                            AppUIUtil.selectLanguageLearningPanel();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    }
            );  

            mNavigationDrawerScrollView.addLineView(1);
        }


        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getReadingIcon() ),
                MyUtil.translate(R.string.Audio_Bible_import),
                (podbean2021) -> {
                    try {
                        MyBibleInternalSubPanel.operation_AUDIO_PANEL();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        ); 
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getAboutIcon() ),
                MyUtil.translate(R.string.About),
                (podbean2021) -> {
                    try {
                        new MyAboutDialog(MyUtil.curContext)
                                .show();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        ); 
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getFeedbackIcon() ),
                MyUtil.translate(R.string.Feedback),
                (podbean2021) -> {
                    try {
                        new MyFeedbackDialog(MyUtil.curContext)
                                .show();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        ); 
        
        mNavigationDrawerScrollView.addLineView(1);
        
        mNavigationDrawerScrollView.addButtonView(
                SpecUtil.getColorizedMenuIcon(SpecUtil.getQuitIcon() ),
                MyUtil.translate(R.string.Exit),
                (podbean2021) -> {
                    try {
                        // Runs the app's window-closing routine with true and null, the same call
                        // for every click on the Exit row.
                        AppUIUtil.windowClosing(true, null);
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                }
        ); 
        
    
    }
    
    /**
     * Does nothing unless the system data database is initialized. Any Throwable, including one
     * from fillSlidingMenu, is caught by the outer handler and reported, and in that case the open
     * or close is never queued.
     */
    public void toggleSlidingMenu() {
        try {
            // Closes the most recent quick popup before the drawer changes, so it does not stay on
            // top of the menu.
            if (MyQuickPopupWindow.isLastMyQuickPopupWindowActive())
                MyQuickPopupWindow.closeLastMyQuickPopupWindow();
            if (AppUtil.isSysDataDbInitialized()) {
                try {
                    // These cleanup steps have their own catch, so a failure in any of them still
                    // lets the drawer toggle.
                    AppUIUtil.stopReading();
                    AppUIUtil.stopScroll();
                    AppUIUtil.closeHighlight();
                    if (AppUtil.myPanels.myNotePanel != null)
                        AppUtil.myPanels.myNotePanel.saveContent();
                    SpecUtil.hideKeyboard();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
                // The menu is resized and rebuilt only when it is about to open; closing reuses
                // the rows already there.
                if (!isMenuShowing()) {
                    // Width is the screen width in dp minus 60, clamped to the range 240 to 320.
                    // Examples: 360 gives 300, 280 gives 220 and is raised to 240, and 600 gives
                    // 540 and is cut to 320.
                    float slidingMenuWidth = SpecUtil.getScreenWidthInDp() - 60;
                    if (slidingMenuWidth < 240)
                        slidingMenuWidth = 240;
                    if (slidingMenuWidth > 320)
                        slidingMenuWidth = 320;
                    ViewGroup.LayoutParams param = mNavigationDrawerScrollView.getLayoutParams();
                    // The dp width is converted to pixels before the layout params are written
                    // back.
                    param.width = (int) SpecUtil.dpToPx2(slidingMenuWidth);
                    mNavigationDrawerScrollView.setLayoutParams(param);                
                    fillSlidingMenu();
                    // Queued so the scroll to the top runs after the newly added rows have been
                    // handed to the view, rather than against the old content.
                    MyUtil.post(() -> {
                        try {
                            mNavigationDrawerScrollView.scrollTo(0, 0);
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    });
                }
                // Queued after the scroll reset. isMenuShowing is checked again inside the
                // runnable, so the drawer's state when it runs decides whether it closes or opens.
                MyUtil.post(() -> {
                    try {
                        if (isMenuShowing()) {
                            showContent();
                            return;
                        }
                        showMenu();
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                });
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }
}
