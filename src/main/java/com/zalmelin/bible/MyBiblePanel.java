/*
 * Sets up the Bible window's main stack panel. The constructor loads the panel's saved settings
 * through a MyBiblePanelUtil, then either opens the Bible sub-panel or reactivates the one already
 * present. The class also holds string constants for the panel's display settings and reports its
 * window type as "BIBLE". fixWindowType can move the shared AppUtil.windowType off "BIBLE",
 * depending on which panel sits last in the main split layout.
 */
package com.zalmelin.bible;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyBiblePanel extends MyStackMainPanel {
    public MyBiblePanelUtil myBiblePanelUtil;

    public MyBiblePanel(AppCompatActivity ownerActivity) throws Throwable {
        super(ownerActivity);

        // The utility is built and its saved properties are loaded before the sub-panel step below
        // runs.
        myBiblePanelUtil = new MyBiblePanelUtil(true);
        myBiblePanelUtil.loadSavedProperties();

        // Reuses an existing sub-panel by activating it, so this constructor opens a new one only
        // when the lookup returns null.
        MyStackBibleSubPanel myStackBibleSubPanel = getMyStackBibleSubPanel();
        if (myStackBibleSubPanel == null) openMyStackBibleSubPanel();
        else myStackBibleSubPanel.activateSubPanel();
    }

    /**
     * Constants of panel
     */
    public static final String BIBLE_CLICK_LOOKUP_ON = "BIBLE_CLICK_LOOKUP_ON";
    public static final String DISPLAY_BIBLE_TITLE = "DISPLAY_BIBLE_TITLE";
    public static final String DISPLAY_BIBLE_BUBBLE_ALL_OFF = "DISPLAY_BIBLE_BUBBLE_ALL_OFF";
    public static final String DISPLAY_BIBLE_CROSS_REFERENCE = "DISPLAY_BIBLE_CROSS_REFERENCE";
    public static final String DISPLAY_BIBLE_FOOTNOTE = "DISPLAY_BIBLE_FOOTNOTE";
    public static final String DISPLAY_BIBLE_TRANSLITERATION = "DISPLAY_BIBLE_TRANSLITERATION";
    public static final String DISPLAY_BIBLE_STRONG = "DISPLAY_BIBLE_STRONG";
    public static final String DISPLAY_BIBLE_ON_OFF = "DISPLAY_BIBLE_ON_OFF";
    public static final String DISPLAY_BIBLE_MORPH = "DISPLAY_BIBLE_MORPH";
    public static final String DISPLAY_BIBLE_TRANSLATE_ON = "DISPLAY_BIBLE_TRANSLATE_ON";
    public static final String DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS = "DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS";

    /* Activated checkbox */
    public static final String DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_ON = "DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_ON";
    /* Activated checkbox */
    public static final String DISPLAY_BIBLE_FOOTNOTE_ON = "DISPLAY_BIBLE_FOOTNOTE_ON";
    /* Activated checkbox */
    public static final String DISPLAY_BIBLE_BUBBLE_ON = "DISPLAY_BIBLE_BUBBLE_ON";

    public String getWindowType() {
        return "BIBLE";
    }

    /**
     * Overridden with an empty body, so a call adds nothing to a title stack for this panel.
     */
    @Override
    public void fillTitleStackLayout() throws Throwable {
        // do nothing
    }

    /**
     * Changes AppUtil.windowType only when all of these hold: a split window type is set, the
     * split layout has at least two children, its last child is the main layout of the bookmark,
     * highlight or search panel matching getWindowType(), and the current type is "BIBLE". Any
     * other combination leaves AppUtil.windowType as it was.
     */
    public void fixWindowType() {
        if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
            String myWindowType = getWindowType();
            if (AppUtil.mainSplitLayout != null && AppUtil.mainSplitLayout.getChildCount() >= 2) {
                View lastView = AppUtil.mainSplitLayout.getChildAt(AppUtil.mainSplitLayout.getChildCount() - 1);
                if (("BOOKMARK".equals(myWindowType) && AppUtil.myPanels.myBookmarkPanel != null && lastView == AppUtil.myPanels.myBookmarkPanel.mainLayout) ||
                        ("HIGHLIGHT".equals(myWindowType) && AppUtil.myPanels.myHighlightPanel != null && lastView == AppUtil.myPanels.myHighlightPanel.mainLayout) ||
                        ("SEARCH".equals(myWindowType) && lastView == AppUtil.myPanels.myBibleSearchPanel.mainLayout)) {
                    if ("BIBLE".equals(AppUtil.windowType) && !myWindowType.equals(AppUtil.windowType))
                        AppUtil.windowType = myWindowType;
                }
            }
        }
    }

}
