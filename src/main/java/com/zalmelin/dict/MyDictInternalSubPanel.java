/*
 * Shows one dictionary, commentary or note entry as a single styled text view inside a scrolling
 * layout, and handles the reading, navigation and menu actions on that entry. fillDictWithThisId
 * does the rendering: it resolves the dictionary module, formats the entry as plain spans or HTML,
 * replaces the layout's child view and records the shown entry in lastDictParam. Gesture callbacks
 * and the operation menu call the operation_ methods, which read that same lastDictParam. These
 * methods step through neighbouring results, zoom, look up verses or build context menus.
 * Text-to-speech reading goes one sentence at a time through the MyPlayMp3Interface callbacks,
 * using the two reading-position fields as shared cursors.
 */
package com.zalmelin.dict;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextEdit;
import com.zalmelin.bible.MyBibleDictTextEditChangedInterface;
import com.zalmelin.bible.MyBibleDictTextLayout;
import com.zalmelin.bible.MyBibleDictTextLayoutInterface;
import com.zalmelin.bible.MyBibleDictTextPopupMenuInterface;
import com.zalmelin.bible.MyScrollUtil;
import com.zalmelin.bible.MyScrollUtilInterface;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbItem;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.dialogs.MyTranslateDialog;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MySpanImage;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyMenuItem;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Acts as the popup-menu provider for its own text layout (assigned in fillDictWithThisId) and as
 * the playback listener for the reading helper created in the constructor.
 */
public class MyDictInternalSubPanel implements MyBibleDictTextPopupMenuInterface, MyPlayMp3Interface {
    /**
     * Auto-scroll callbacks: stopping a scroll opens the dictionary chapter popup of the stack
     * panel, and starting one closes it.
     */
    public MyScrollUtilInterface myScrollUtilInterface;
    public MyScrollUtil myScrollUtil;
    public ScrollView dictTextScrollView;
    /**
     * Holds the single text view that fillDictWithThisId creates each time it draws;
     * getCurrentDictText finds that view by scanning these children.
     */
    public MyBibleDictTextLayout dictTextLayout;
    public MyBibleDictTextLayoutInterface myBibleDictTextLayoutInterface;
    protected AppCompatActivity parentActivity;
    public MyStackMainPanel myStackMainPanel;
    private MyBibleDictTextEditChangedInterface myBibleDictTextEditChangedInterface;
    private MyDictInternalSubPanelInterface dictInternalPanelInterface;
    public MyDictReadingUtil myReadingUtil;
    /**
     * Set to make the next fillDictWithThisId redraw even when the requested entry equals
     * lastDictParam; that method clears it again once it passes the check.
     */
    public boolean forceRedraw = false;
    public LinearLayout mainLayout;
    /**
     * Title text of the form "<item name> - <module short name>", rebuilt on every successful draw
     * before the stack title layout is refreshed.
     */
    public String resultText = "";
    /**
     * Describes the entry on screen (id, code, name, module code, search in tag1, selection
     * position). fillDictWithThisId compares new requests against it and overwrites it, and
     * getDictParamWithSelectedPos hands out this same object rather than a copy.
     */
    public MyDictParam lastDictParam = new MyDictParam();

    /**
     * Start offset of the sentence being read aloud. -1 means begin at offset 0, and -2 means
     * begin at the current selection start (see playNextPlus).
     */
    public int lastReadingPlayPosition = -1;
    /**
     * Offset just past the delimiter of the sentence last sent to speech, or -1 after a reset;
     * playNextPlus moves lastReadingPlayPosition up to it before reading the next sentence.
     */
    public int nextReadingPlayPosition = -1;

    /**
     * Recolours both backgrounds with the current program background. It forces a redraw so the
     * text spans are rebuilt with the new colours, even though the shown entry has not changed.
     */
    public void changeNightMode() throws Throwable {
        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
        dictTextLayout.setBackgroundColor(FontProperty.getProgramBackground());
        this.forceRedraw = true;
        fillDictWithThisId();
    }

    private void handleTouchPositionChange(MotionEvent e) {
        MyBibleDictText currDict = this.dictTextLayout.lastClickedBibleDictText;
    }

    /**
     * Loads the panel layout, creates the reading and auto-scroll helpers, wires the gesture
     * callbacks into the text layout and registers the scroll view with the scroll helper under
     * the "DICT" key.
     */
    public MyDictInternalSubPanel(MyStackMainPanel myStackMainPanel1, MyDictInternalSubPanelInterface dictInternalPanelInterface1, MyBibleDictTextEditChangedInterface myBibleDictTextEditChangedInterface) throws Throwable {
        myStackMainPanel = myStackMainPanel1;
        this.parentActivity = myStackMainPanel.getActivity();
        this.dictInternalPanelInterface = dictInternalPanelInterface1;
        this.myBibleDictTextEditChangedInterface = myBibleDictTextEditChangedInterface;

        mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_dict_internal_panel);
        myReadingUtil = new MyDictReadingUtil(parentActivity, this);
        // Exceptions inside the callbacks are reported through MyUtil.msgError instead of
        // propagating, because the interface methods declare no throws clause.
        myScrollUtilInterface = new MyScrollUtilInterface() {
            @Override
            public void stopScroll() {
                try {
                    myStackMainPanel.openDictChapterPopupWindow();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }

            @Override
            public void startScroll() {
                try {
                    myStackMainPanel.closeDictChapterPopupWindow();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        };
        myScrollUtil = new MyScrollUtil(parentActivity);

        // Translates raw gestures on the text layout into panel operations. In note mode most
        // gestures are ignored so that editing is not disturbed.
        myBibleDictTextLayoutInterface = new MyBibleDictTextLayoutInterface() {
            @Override
            public void onLongPress(MyBibleDictTextLayout myBiblePanelLayout, MotionEvent e) {
                handleTouchPositionChange(e);
                // Notes are edited in place, so a long press there does not open the dictionary
                // context menu.
                if (dictInternalPanelInterface.isNote()) return;
                if (dictTextLayout.lastClickedBibleDictText != null) {
                    dictTextLayout.lastClickedBibleDictText.onCreateContextMenu(null);
                }
            }

            @Override
            public boolean onFling(MyBibleDictTextLayout myBiblePanelLayout, float velocityStartX, float velocityEndX) throws Throwable {
                // A positive horizontal velocity steps to the next result and a negative one to
                // the previous; a zero velocity is left unhandled and returns false.
                if (velocityStartX > 0) {
                    operation_SEARCH_RESULT_NEXT();
                    return true;
                } else if (velocityStartX < 0) {
                    operation_SEARCH_RESULT_PREV();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScale(MyBibleDictTextLayout myBiblePanelLayout, float scaleFactor) throws Throwable {
                // Any factor above zero is passed to zoom in; zero or below goes to zoom out. Each
                // call changes the font size by one step and redraws.
                if (scaleFactor > 0) {
                    operation_DICT_ZOOM_IN();
                } else {
                    operation_DICT_ZOOM_OUT();
                }
                return true;
            }

            @Override
            public void onScroll(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapConfirmed(MyBibleDictTextLayout myBiblePanelLayout, MotionEvent e) {
                // In note mode the tap only records the module and the current selection position
                // as last used, deferred by posting so the tap's own selection change is applied
                // first. It then returns false.
                if (dictInternalPanelInterface.isNote()) {
                    MyUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MyDictPanelUtil.addLastUsedDictType(getDictParamWithSelectedPos());
                            } catch (Throwable ex) {
                                MyUtil.msgError(ex);
                            }
                        }
                    });
                    return false;
                }
                // A tap while auto-scroll is running only stops the scroll and is consumed; it
                // does not also trigger a lookup.
                if (myScrollUtil.isScrollAlive()) {
                    myScrollUtil.stopScroll();
                    return true;
                }
                // Otherwise the tap asks the last clicked text view to look up the word under the
                // click; with no clicked view the tap is not consumed.
                MyBibleDictText currDict = dictTextLayout.lastClickedBibleDictText;
                if (currDict != null) {
                    currDict.myBibleDictTextUtil.lookupMouseClicked(null);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MyBibleDictTextLayout myBiblePanelLayout, MotionEvent e) throws Throwable {
                handleTouchPositionChange(e);
                // Double tap toggles auto-scroll, except in note mode, where it returns false.
                if (dictInternalPanelInterface.isNote()) return false;
                myScrollUtil.operation_START_STOP_SCROLL();
                return true;
            }
        };
        // The interface and the isBible flag are assigned before myInit runs, so they are in place
        // during the layout's own initialisation.
        dictTextLayout = (MyBibleDictTextLayout) mainLayout.findViewById(R.id.dictLayout);
        dictTextLayout.myBibleDictTextLayoutInterface = myBibleDictTextLayoutInterface;
        dictTextLayout.isBible = false;

        dictTextLayout.myInit();

        dictTextLayout.setBackgroundColor(FontProperty.getProgramBackground());
        dictTextScrollView = mainLayout.findViewById(R.id.dictTextScrollView);
        // Fill-viewport stretches the text layout to the scroll view's height when the entry is
        // shorter than the screen.
        dictTextScrollView.setFillViewport(true);
        myScrollUtil.initLayout("DICT", dictTextScrollView, dictTextLayout, myScrollUtilInterface);
    }

    public String getSelectedDictType() {
        return lastDictParam.dictType;
    }

    /**
     * Resolves the module code held in lastDictParam. An unknown code yields whatever
     * MyDbUtil.getDictDb returns for it, which startPlayPlus checks for null.
     */
    public MyDictDb getSelectedDict() throws Throwable {
        return MyDbUtil.getDictDb(getSelectedDictType());
    }

    public void setSelectedDict(String selectedDictType) throws Throwable {
        // Only codes of loaded dictionaries and translation modules are accepted. A null or
        // unknown code leaves the selection unchanged.
        if (MyDbUtil.getDictDb(selectedDictType) != null) lastDictParam.dictType = selectedDictType;
    }

    public int getSelectedDictID() {
        return this.lastDictParam.id;
    }

    /**
     * Copies the selection end of the displayed text into lastDictParam.selectedPos and returns
     * lastDictParam itself. Callers that change the result therefore change the panel's state.
     */
    public MyDictParam getDictParamWithSelectedPos() {
        MyBibleDictText tv = getCurrentDictText();
        if (tv != null) {
            this.lastDictParam.selectedPos = tv.getSelectionEnd();
        }
        return this.lastDictParam;
    }

    /**
     * Returns the first child that is a MyBibleDictText, or null before anything is drawn or after
     * the layout is cleared for a negative id.
     */
    public MyBibleDictText getCurrentDictText() {
        for (int i = 0; i < dictTextLayout.getChildCount(); i++) {
            View v = dictTextLayout.getChildAt(i);
            if (v instanceof MyBibleDictText) return (MyBibleDictText) v;
        }
        return null;
    }

    /**
     * Redraws the current entry with its stored search, but with selection position 0, so a forced
     * redraw scrolls back to the top.
     */
    public void fillDictWithThisId() throws Throwable {
        fillDictWithThisId(this.lastDictParam.id, this.lastDictParam.dictType, (MySearching) this.lastDictParam.tag1, 0);
    }

    public void fillDictWithThisId(int id, String dictType, MySearching mySearching, int selectedPos) throws Throwable {
        fillDictWithThisId(this.dictTextLayout, id, dictType, mySearching, selectedPos);
    }

    /**
     * Order matters: pending note content is saved first, then the module is resolved and the
     * redraw check is made. The state is updated before the old view is removed and a new view is
     * built, laid out and scrolled.
     */
    private void fillDictWithThisId(final MyBibleDictTextLayout dictLayout, int id, String dictType, final MySearching mySearching, final int selectedPos) throws Throwable {
        final boolean isNote = dictInternalPanelInterface.isNote();
        // Saving happens before the negative-id and unchanged-entry early returns, so edits are
        // stored even when nothing is redrawn.
        dictInternalPanelInterface.saveContent();

        // A negative id means no entry: the layout is emptied and lastDictParam is left untouched.
        if (id < 0) {
            dictLayout.setTextEmpty();
            return;
        }

        // A code not among the loaded dictionaries and translation modules is dropped, so the
        // currently selected dictionary is used instead.
        if (dictType != null && MyDbUtil.getDictDb(dictType) == null) dictType = null;

        MyDictDb curr;
        // With a valid code the selection switches to that module. With none, the current module
        // is kept and its code fills dictType for the new view.
        if (!MyUtil.isEmpty(dictType)) {
            setSelectedDict(dictType);
            curr = getSelectedDict();
        } else {
            curr = getSelectedDict();
            dictType = curr.getDictModuleCode();
        }
        // HTML modules go through the HTML path unless this is a note on Android, where the plain
        // span path is forced so the edit view gets an editable document.
        boolean isPlainText = !curr.isHtmlText();
        if (MyUtil.isAndroid())
            if (isNote) isPlainText = true;

        // The equality check uses a fresh param from the module with the current search attached.
        // A repeated request for the same entry and search returns early unless forceRedraw is
        // set.
        MyDictParam dictParam = curr.getDictParam(id);
        dictParam.tag1 = mySearching;

        if (this.lastDictParam.equals(dictParam) == false || this.forceRedraw) {
            this.forceRedraw = false;
        } else {
            return;
        }


        MyDb myDb = (MyDb) curr;
        MyDbItem myDbItem = myDb.getDbItem(id);
        Object code = myDbItem.getCode();
        String name = myDbItem.getName();

        // lastDictParam is overwritten in place here, so getDictParamWithSelectedPos and the
        // operation_ methods see the new entry from this point on.
        this.lastDictParam.id = id;
        this.lastDictParam.code = code;
        this.lastDictParam.wordscript = name;
        this.lastDictParam.dictType = curr.getDictModuleCode();
        this.lastDictParam.tag1 = mySearching;
        this.lastDictParam.selectedPos = selectedPos;

        // Everything in the layout is dropped, so after this method returns it holds exactly the
        // one view added below.
        dictLayout.removeAllViews();

        StringBuilder stringBuilder = new StringBuilder();
        // The module's default font attributes seed every document created in this method,
        // including the replacement documents.
        final SimpleAttributeSet defaultFontASet = AppUtil.myPanels.myDictPanel.myDictPanelUtil.getDefaultFontASet(curr);

        MyDocument doc = new MyDocument(isNote);
        doc.initDefaults(defaultFontASet);
        // Module-level header text is suppressed for SQL note modules and e-books. A trailing line
        // break is added to every entry except notes.
        final MyDictTextFormat pt = new MyDictTextFormat(AppUtil.myPanels.myDictPanel.myDictPanelUtil, 0, curr, mySearching);
        pt.doc = doc;
        if (curr instanceof MyDictDbSQL) {
            pt.includeHeaderText = false;
        }
        if (curr.isEbook()) {
            pt.includeHeaderText = false;
        }

        if (isNote) {
        } else pt.includeLineBreakAtEnd = true;

        // In plain mode the formatter writes styled spans into doc; otherwise it collects markup
        // in htmlSB, which is copied into stringBuilder for parsing below.
        pt.dictText(isPlainText, curr, id, 0, defaultFontASet);

        if (!isPlainText) {
            stringBuilder.append(pt.htmlSB);
        }
        final MyBibleDictText currDictView;

        // Notes get the editable subclass, which takes no panel util and no note flag; other
        // entries get a read-only MyBibleDictText built from the filled document.
        if (isPlainText) {
            if (isNote)
                currDictView = new MyBibleDictTextEdit(parentActivity, dictLayout, doc, id, dictType);
            else
                currDictView = new MyBibleDictText(parentActivity, dictLayout, doc, id, dictType, isNote, dictInternalPanelInterface.getMyDictPanelUtil());
            currDictView.setText(doc.getSpannableText(), TextView.BufferType.SPANNABLE);
            // The text was just loaded, not typed, so the view is marked unchanged right after
            // setText.
            currDictView.setChanged(false, true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            dictLayout.addView(currDictView, layoutParams);
            // Once the spans are in the view, the formatter is pointed at a new empty document
            // with the same defaults.
            doc = new MyDocument(isNote);
            doc.initDefaults(defaultFontASet);
            pt.doc = doc;

        } else {
            // In the HTML path the view is created without a document; the markup is parsed into a
            // new document, set as the text and then passed to myInit.
            if (isNote)
                currDictView = new MyBibleDictTextEdit(parentActivity, dictLayout, null, id, dictType);
            else
                currDictView = new MyBibleDictText(parentActivity, dictLayout, null, id, dictType, isNote, dictInternalPanelInterface.getMyDictPanelUtil());
            doc = new MyDocument(isNote);
            doc.initDefaults(defaultFontASet);
            doc.fromHtml(myDb, stringBuilder.toString());
            currDictView.setText(doc.getSpannableText(), TextView.BufferType.SPANNABLE);
            currDictView.setChanged(false, true);
            currDictView.myInit(doc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            dictLayout.addView(currDictView, layoutParams);
        }

        // Records this module and entry in the last-used list whenever a module code is known.
        if (this.lastDictParam.dictType != null)
            MyDictPanelUtil.addLastUsedDictType(this.lastDictParam);

        // With no saved position the view is reset to the top at once and again in a posted call,
        // after the new view has had a chance to lay out.
        if (selectedPos <= 0) {
            scrollToTop(true);
            MyUtil.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollToTop(true);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        } else {
            final MyBibleDictText currDict = currDictView;
            MyUtil.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currDict.setSelection(selectedPos);
                        int y = (int) ((currDict.getLayout().getLineForOffset(selectedPos) + 0.5) * currDict.getLineHeight());
                        dictTextScrollView.smoothScrollTo(0, (int) (y - dictTextScrollView.getHeight() * 0.1));
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }
        // Built from the database item, and the title layout is refreshed right after so it shows
        // the new text.
        this.resultText = myDbItem.getName() + " - " + myDb.getModuleShortName();
        dictInternalPanelInterface.fillStackSubPanelTitleLayout();
        // The layout is rewired on every draw so change notifications go to the owner's listener
        // and context menus come back to beforeCreateDefaultPopupMenu.
        dictLayout.myBibleDictTextEditChangedInterface = myBibleDictTextEditChangedInterface;
        dictLayout.myBibleDictTextPopupMenuInterface = this;

        // When a note is edited inside a note edit panel, the text selection bar gets four extra
        // formatting actions that call that panel's formatting operations.
        if (isNote && this.myBibleDictTextEditChangedInterface instanceof MyStackNoteItemEditSubPanel) {
            final MyDictInternalSubPanel currDictPanel = this;
            currDictView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // The item ids 10001 to 10004 are matched in onActionItemClicked below; the
                    // order values 101 to 104 keep the four items in that sequence.
                    int groupId = 0;
                    menu.add(groupId, 10001, 101, MyUtil.translate(R.string.Bold));
                    menu.add(groupId, 10002, 102, MyUtil.translate(R.string.Italic));
                    menu.add(groupId, 10003, 103, MyUtil.translate(R.string.Underline));
                    menu.add(groupId, 10004, 104, MyUtil.translate(R.string.Format));
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells Android the menu was not changed during preparation.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Each id calls the matching formatting operation and consumes the click; any
                    // other id returns false so the system handles its own items.
                    int itemId = item.getItemId();
                    if (itemId == 10001) {
                        try {
                            ((MyStackNoteItemEditSubPanel) currDictPanel.myBibleDictTextEditChangedInterface).operation_DICT_FORMAT_BOLD();
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                        return true;
                    } else if (itemId == 10002) {
                        try {
                            ((MyStackNoteItemEditSubPanel) currDictPanel.myBibleDictTextEditChangedInterface).operation_DICT_FORMAT_ITALIC();
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                        return true;
                    } else if (itemId == 10003) {
                        try {
                            ((MyStackNoteItemEditSubPanel) currDictPanel.myBibleDictTextEditChangedInterface).operation_DICT_FORMAT_UNDERLINE();
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                        return true;
                    } else if (itemId == 10004) {
                        try {
                            ((MyStackNoteItemEditSubPanel) currDictPanel.myBibleDictTextEditChangedInterface).operation_DICT_FORMAT_SELECTION();
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    public void scrollToTop(boolean animate) throws Throwable {
        if (animate) {
            this.dictTextScrollView.scrollTo(0, 0);
        } else {
            this.dictTextScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * True when the app has started and the scroll position is within the given margin of the
     * bottom. Example: layout bottom 3000, view height 1000, margin 50 gives a limit of 1950, so
     * scrollY 1960 counts as the bottom.
     */
    public boolean isScrollBottom(int doScroolToBottomIfThisIsEndY) {
        int scrollY = this.dictTextScrollView.getScrollY();
        int screenHeight = this.dictTextScrollView.getHeight();
        int totalHeight = this.dictTextLayout.getBottom();
        int scrollBottom = totalHeight - screenHeight;
        boolean currentlyAtBottom = scrollY >= scrollBottom - doScroolToBottomIfThisIsEndY;
        return AppUtil.appStarted && currentlyAtBottom;
    }

    /**
     * Returns without action when the shareware check fails; otherwise the bubble is shown with
     * the layout's own flag for skipping that check in the dialog.
     */
    public void operation_SHOW_BUBBLE(MyTextInfo myTextInfo) throws Throwable {
        if (AppUIUtil.sharewareEnableCheck() == false) return;
        this.dictTextLayout.displayDictBubble(myTextInfo, this.dictTextLayout.isBubbleDialogWithoutSharewareCheck);
    }

    /**
     * Steps to the next entry relative to the panel under this one in the stack. This has no
     * effect for notes or when the stack holds fewer than two panels.
     */
    public void operation_SEARCH_RESULT_NEXT() throws Throwable {
        if (dictInternalPanelInterface.isNote()) return;

        int stackSize = this.myStackMainPanel.getStackSubPanelCount();
        if (stackSize < 2) return;

        // The reading popup and auto-scroll are stopped first so they do not continue on an entry
        // that is about to be replaced.
        myReadingUtil.closeReadingPopupWindow();
        myScrollUtil.stopScroll();
        // The panel at count minus 2 is the one directly under this entry panel: for a stack of 3,
        // index 1.
        MyStackSubPanelInterface prevPanel = this.myStackMainPanel.getStackSubPanel(this.myStackMainPanel.getStackSubPanelCount() - 2);
        // Coming from a search result list, this panel is popped and the list advances its own
        // cursor. A plain MyStackSearchResultSubPanel reopens the row itself; subclasses need
        // doResultClick.
        if (prevPanel instanceof MyStackSearchResultSubPanel) {
            this.myStackMainPanel.goBack();
            ((MyStackSearchResultSubPanel) prevPanel).operation_SEARCH_RESULT_NEXT();
            // A grouped or analyzer list only steps, so the new row is opened here.
            if (prevPanel.getClass() != MyStackSearchResultSubPanel.class) ((MyStackSearchResultSubPanel) prevPanel).doResultClick();
            return;
        }
        // Coming from a dictionary item list, the module supplies the neighbouring id. An id below
        // 0 or above the module's max id means there is no neighbour, and nothing is shown.
        if (prevPanel instanceof MyStackDictDbListSubPanel) {
            MyDictDb prevDictDb = (MyDictDb) MyDbUtil.getDb(this.lastDictParam.dictType);
            int prevItemId = this.lastDictParam.id;
            MySearching mySearching = (MySearching) this.lastDictParam.tag1;
            MyDb prevMyDb = (MyDb) prevDictDb;
            int nextID = prevMyDb.getNextItemId(prevItemId);
            int maxId = prevMyDb.getItemMaxId();
            if (nextID < 0 || nextID > maxId) return;
            this.myStackMainPanel.operation_DICT_DISPLAY(prevDictDb, nextID, mySearching, 0);
            return;
        }
    }

    /**
     * Mirror of operation_SEARCH_RESULT_NEXT that moves backwards, with the same stack and bounds
     * rules.
     */
    public void operation_SEARCH_RESULT_PREV() throws Throwable {
        if (dictInternalPanelInterface.isNote()) return;

        int stackSize = this.myStackMainPanel.getStackSubPanelCount();
        if (stackSize < 2) return;

        myReadingUtil.closeReadingPopupWindow();
        myScrollUtil.stopScroll();
        MyStackSubPanelInterface prevPanel = this.myStackMainPanel.getStackSubPanel(this.myStackMainPanel.getStackSubPanelCount() - 2);
        if (prevPanel instanceof MyStackSearchResultSubPanel) {
            this.myStackMainPanel.goBack();
            ((MyStackSearchResultSubPanel) prevPanel).operation_SEARCH_RESULT_PREV();
            // A grouped or analyzer list only steps, so the new row is opened here.
            if (prevPanel.getClass() != MyStackSearchResultSubPanel.class) ((MyStackSearchResultSubPanel) prevPanel).doResultClick();
            return;
        }
        if (prevPanel instanceof MyStackDictDbListSubPanel) {
            MyDictDb prevDictDb = (MyDictDb) MyDbUtil.getDb(this.lastDictParam.dictType);
            int prevItemId = this.lastDictParam.id;
            MySearching mySearching = (MySearching) this.lastDictParam.tag1;
            MyDb prevMyDb = (MyDb) prevDictDb;
            int prevID = prevMyDb.getPrevItemId(prevItemId);
            int maxId = prevMyDb.getItemMaxId();
            if (prevID < 0 || prevID > maxId) return;
            this.myStackMainPanel.operation_DICT_DISPLAY(prevDictDb, prevID, mySearching, 0);
            return;
        }
    }

    /**
     * Builds the operation dialog for the shown entry. Some buttons appear only when the module is
     * an SQL note module, is a commentary with a verse, or the stack panel is not the dictionary
     * search panel.
     */
    public void operation_DICT_MENU() throws Throwable {
        operation_closePending();
        String searchCode = "";
        final MyAlert alert = new MyAlert(MyUtil.translate("Please select an operation"), "");

        // The module can be null for an unknown code; the lookup code then stays empty and the
        // verse-based buttons are left out.
        final MyDictDb myDictDb = (MyDictDb) MyDbUtil.getDb(this.lastDictParam.dictType);
        final int prevItemId = this.lastDictParam.id;
        final MySearching mySearching = (MySearching) this.lastDictParam.tag1;
        if (myDictDb != null)
            searchCode = myDictDb.getDictLookupCodeStr(prevItemId);
        final VerseParam verseParam;
        // Only commentary modules map an item id to a verse; the verse, bubble, comparison and
        // copy-verse buttons depend on it.
        if (myDictDb != null && myDictDb.isCommentary())
            verseParam = myDictDb.getCommentaryVerseParam(prevItemId);
        else verseParam = null;

        // SQL-backed modules hold editable notes, so they get a button that opens the same entry
        // in the note panel for editing.
        if (myDictDb instanceof MyDictDbSQL) {
            alert.addButton(MyUtil.translate(R.string.Edit_note), SpecUtil.getNoteIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUIUtil.selectNotePanel();
                        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT(myDictDb, prevItemId, 0);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }
        if (verseParam != null)
            alert.addButton(MyUtil.translate(R.string.Go_to_verse_in_the_main_panel), SpecUtil.getBibleGoIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(verseParam.book, verseParam.chapter, verseParam.verse, null, mySearching);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        final String searchCode2 = searchCode;
        // The first search button is left out on the dictionary search panel, where the "II."
        // button below already searches there.
        if (this.myStackMainPanel instanceof MyDictSearchPanel == false) {
            alert.addButton(MyUtil.translate(R.string.Search) + ": " + searchCode, SpecUtil.getSearchIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        myStackMainPanel.operation_SEARCH_ALL(searchCode2);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }
        alert.addButton(MyUtil.translate(R.string.Search) + " II.: " + searchCode, SpecUtil.getDictSearchIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    AppUIUtil.selectDictSearchPanel();
                    AppUtil.myPanels.myDictSearchPanel.operation_SEARCH_ALL(searchCode2);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
        alert.addButton(MyUtil.translate(R.string.Show_bubble_help), SpecUtil.getBubbleOnIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    myStackMainPanel.operation_SHOW_BUBBLE_DICT(myDictDb, prevItemId, mySearching);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
        if (verseParam != null)
            alert.addButton(MyUtil.translate(R.string.Show_bubble_help) + ": " + verseParam.getVerseParamText(), SpecUtil.getBubbleOnIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        myStackMainPanel.operation_SHOW_BUBBLE_VERSE(verseParam, mySearching);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        if (verseParam != null)
            alert.addButton(MyUtil.translate(R.string.Comparison_of_Bible_texts), SpecUtil.getCompareIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        myStackMainPanel.operation_SHOW_BUBBLE_COMPARE_VERSES(verseParam, mySearching);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        if (verseParam != null)
            alert.addButton(MyUtil.translate(R.string.Copy_verse) + ": " + verseParam.getVerseParamText(), SpecUtil.getCopyIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_COPYVERSES(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible(), verseParam);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        // Reading started from the menu begins at offset 0, which operation_DICT_READING_POPUP2
        // turns into the -1 start marker.
        alert.addButton(MyUtil.translate(R.string.Start_reading), SpecUtil.getReadingIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    operation_DICT_READING_POPUP(0);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
        alert.addButton(MyUtil.translate(R.string.Increase_fonts_size), SpecUtil.getZoomInIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    operation_DICT_ZOOM_IN();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
        alert.addButton(MyUtil.translate(R.string.Decrease_fonts_size), SpecUtil.getZoomOutIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    operation_DICT_ZOOM_OUT();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        alert.addButton(MyUtil.translate(R.string.Next), SpecUtil.getArrowNextIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    operation_SEARCH_RESULT_NEXT();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        alert.addButton(MyUtil.translate(R.string.Previous), SpecUtil.getArrowPreviousIcon(), new Runnable() {
            @Override
            public void run() {
                try {
                    operation_SEARCH_RESULT_PREV();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        // Offered only when the stack panel has a search start sub panel to reopen.
        if (this.myStackMainPanel.getMyStackSearchStartSubPanel() != null) {
            alert.addButton(MyUtil.translate(R.string.Search) + ", " + MyUtil.translate(R.string.New), SpecUtil.getSearchIcon(), new Runnable() {
                @Override
                public void run() {
                    try {
                        myStackMainPanel.operation_SEARCH_PANEL_NEW();
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Font size changes affect the whole program, so the Bible panel is flagged for refresh and
     * this panel is redrawn with forceRedraw set before the new size is shown.
     */
    public void operation_DICT_ZOOM_IN() throws Throwable {
        this.forceRedraw = true;
        FontProperty.increaseProgramFontSize(1);
        AppUtil.myPanels.myBiblePanel.mustRefresh = true;
        fillDictWithThisId();
        int fontsize = FontProperty.getProgramFontSize();
        MyUtil.myToast(MyUtil.translate(R.string.Font_size) + ": " + fontsize);
    }

    public void operation_DICT_ZOOM_OUT() throws Throwable {
        this.forceRedraw = true;
        FontProperty.increaseProgramFontSize(-1);
        AppUtil.myPanels.myBiblePanel.mustRefresh = true;
        fillDictWithThisId();
        int fontsize = FontProperty.getProgramFontSize();
        MyUtil.myToast(MyUtil.translate(R.string.Font_size) + ": " + fontsize);
    }

    public void operation_LOOK_UP_IN_BIBLE_FROM_MENU() throws Throwable {
        VerseParam verseParam = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam;
        operation_LOOK_UP_IN_BIBLE_FROM_MENU(verseParam);
    }

    /**
     * Switches to the Bible panel and fills the chapter of the given verse; verseParam must not be
     * null.
     */
    public void operation_LOOK_UP_IN_BIBLE_FROM_MENU(VerseParam verseParam) throws Throwable {
        AppUIUtil.selectBiblePanel();
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null);
    }

    /**
     * Stores the text under the key "QUICK_BOOKMARK_DICT_" plus the slot. Empty text is ignored,
     * and an existing value in that slot is replaced.
     */
    public void operation_SET_QUICK_BOOKMARK_DICT(String ix, String dictBookmarkText) throws Throwable {
        if (MyUtil.isEmpty(dictBookmarkText)) return;
        AppUtil.getSysDataDb().setProperty("QUICK_BOOKMARK_DICT_" + ix, dictBookmarkText);
        MyUtil.myToast(MyUtil.translate("Set quick bookmark") + ": (" + ix + ")  " + dictBookmarkText);
    }

    public void operation_RESET_QUICK_BOOKMARK_DICT(String ix) throws Throwable {
        AppUtil.getSysDataDb().removeProperty("QUICK_BOOKMARK_DICT_" + ix);
        MyUtil.myToast(MyUtil.translate("Quick bookmark") + ": " + ix + " - " + MyUtil.translate("Delete"));
    }

    /**
     * Lists slots 1 to 9 that have a stored bookmark as delete buttons; empty slots are skipped,
     * so the dialog may show only Cancel.
     */
    public void operation_RESET_QUICK_BOOKMARK_DICT_CHOOSER() throws Throwable {
        MyAlert dialog = new MyAlert(MyUtil.translate(R.string.Delete));
        for (int ix = 1; ix <= 9; ix++) {
            String dictBookmarkText = AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_DICT_" + ix);
            if (MyUtil.isEmpty(dictBookmarkText)) continue;
            final int ix2 = ix;
            dialog.addButton(ix + ": " + dictBookmarkText + " (" + MyUtil.translate(R.string.Delete) + ")", new Runnable() {
                @Override
                public void run() {
                    try {
                        operation_RESET_QUICK_BOOKMARK_DICT(ix2 + "");
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }
        dialog.addCancelButton();
        dialog.show();
    }

    /**
     * Writes a bitmap-backed image to a JPEG at quality 85 and opens it in a chosen viewer app.
     * Other drawable types are ignored.
     */
    public void operation_DICT_SHOW_PICTURE(MySpanImage o) throws Throwable {
        Drawable drawable = o.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // One fixed file name under the run path is used, so each picture shown overwrites the
            // previous one.
            String path = MyDbUtil.getRunPath() + "/temp_show_picture.jpg";
            File f = new File(path);
            FileOutputStream fos = new FileOutputStream(f);
            try {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            } finally {
                fos.close();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is exposed through the FileProvider authority with a read grant, since a
            // viewer app cannot open a raw path in the app's private storage.
            Uri uri = FileProvider.getUriForFile(parentActivity, "com.zalmelin.provider", f);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            parentActivity.startActivity(Intent.createChooser(intent, MyUtil.translate("Show picture")));
        }
    }

    public void operation_COPY(String s) {
        SpecUtil.clipboardCopy(s);
        MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
    }

    /**
     * Opens the translate dialog with the selected module's language as the source language, after
     * the shareware check.
     */
    public void operation_WORD_TRANSLATE(String word) throws Throwable {
        if (AppUIUtil.sharewareEnableCheck() == false) return;
        MyDb db = MyDbUtil.getDb(getSelectedDictType());

        MyTranslateDialog dialog = new MyTranslateDialog(parentActivity, word, "", "", db.getLanguage(), null);
        dialog.show();
    }

    /**
     * Reading needs the audio media permission. The popup opens once it is granted; a denial only
     * shows a toast.
     */
    void operation_DICT_READING_POPUP(final int startPosition) {
        MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(new Runnable() {
            @Override
            public void run() {
                try {
                    operation_DICT_READING_POPUP2(startPosition);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
            }
        });
    }

    /**
     * Opens the reading popup and moves the start back to the beginning of its sentence. The
     * start/stop button press is posted so it runs after the popup is shown.
     */
    public void operation_DICT_READING_POPUP2(int startPosition) throws Throwable {
        myReadingUtil.openReadingPopupWindow();
        MyBibleDictText currBible = getCurrentDictText();
        if (currBible != null) {
            startPosition = getStartOfSentence(currBible, startPosition);
            // Both offset 0 and the -1 "no delimiter" result of getStartOfSentence become -1,
            // which playNextPlus reads as offset 0.
            this.lastReadingPlayPosition = (startPosition == 0) ? -1 : startPosition;
            this.nextReadingPlayPosition = -1;
            MyUtil.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        myReadingUtil.startStopButtonClicked();
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }
    }

    /**
     * Adds this panel's items to the context menu of a text view: search, bubble, picture, verse
     * lookup, copy, translate, reading and cancel.
     */
    @Override
    public void beforeCreateDefaultPopupMenu(final MyBibleDictText myDictText, final MyTextInfo myTextInfo) throws Throwable {

        operation_closePending();

        // For a Bible reference or verse name the verse text replaces the caret string, so the
        // Copy item copies the reference.
        String caretText = myTextInfo.getCaretStringForMenu();
        if (myTextInfo.isFromBibleRef() || myTextInfo.isFromVerseName())
            caretText = myTextInfo.verseParam.getVerseParamText();

        MyVector searchCodeStringV = myTextInfo.getSearchCodeStringV();
        // A single search code becomes one top-level item whose label passes the code through
        // MyUtil.left with a limit of 60. Several codes become a submenu that shows each word but
        // searches its code.
        if (searchCodeStringV.size() == 1) {
            String searchCode = (String) ((MyCodeString) searchCodeStringV.get(0)).code;
            MyMenuItem menuItem3 = myDictText.addNewMenuItemToLastMenu();
            menuItem3.setText(MyUtil.translate("Search") + ":  " + MyUtil.left(searchCode, 60));
            menuItem3.setIcon(SpecUtil.getSearchIcon());
            final String searchCode0 = searchCode;
            menuItem3.addActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUIUtil.selectBibleSearchPanel();
                        AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_ALL(searchCode0);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        } else if (searchCodeStringV.size() > 1) {

            MyMenuItem subMenuSearch = myDictText.addNewMenuItemToLastMenu();
            subMenuSearch.setText(MyUtil.translate("Search"));
            subMenuSearch.setIcon(SpecUtil.getSearchIcon());

            for (int i = 0; i < searchCodeStringV.size(); i++) {
                MyCodeString searchCodeString = (MyCodeString) searchCodeStringV.get(i);
                String searchCode = (String) searchCodeString.code;
                String searchWord = searchCodeString.text;
                MyMenuItem menuItemSearchCode = myDictText.addNewSubMenuItemTo(subMenuSearch);
                menuItemSearchCode.setIcon(SpecUtil.getSearchIcon());
                menuItemSearchCode.setText(searchWord);
                final String searchCode0 = searchCode;
                menuItemSearchCode.addActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AppUIUtil.selectBibleSearchPanel();
                            AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_ALL(searchCode0);
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                    }
                });
            }
        }

        MyMenuItem menuItemShowBible = myDictText.addNewMenuItemToLastMenu();
        menuItemShowBible.setText(MyUtil.translate(R.string.Show_bubble_help));
        menuItemShowBible.setIcon(SpecUtil.getBubbleOnIcon());
        menuItemShowBible.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    operation_SHOW_BUBBLE(myTextInfo);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        // The picture item appears only when an image span lies between caretDot and caretMark;
        // the first span found is the one shown.
        if (myTextInfo.isPicture()) {
            final Object[] spans = myDictText.getText().getSpans(myTextInfo.caretDot, myTextInfo.caretMark, MySpanImage.class);
            if (spans.length != 0) {
                MyMenuItem menuItem4 = myDictText.addNewMenuItemToLastMenu();
                menuItem4.setText(MyUtil.translate("Show picture"));
                menuItem4.addActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            operation_DICT_SHOW_PICTURE((MySpanImage) spans[0]);
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                    }
                });
            }
        }
        if (myTextInfo.verseParam != null) {
            // A reference with book or chapter 0 does not lead to a lookup item.
            if (myTextInfo.verseParam.book != 0 && myTextInfo.verseParam.chapter != 0) {
                MyMenuItem menuItemBibleVerse = myDictText.addNewMenuItemToLastMenu();
                menuItemBibleVerse.setText(MyUtil.translate("Look up Scripture reference") + ":  " + MyBookUtil.getBookVerseName(myTextInfo.verseParam.book, myTextInfo.verseParam.chapter, myTextInfo.verseParam.verse));
                menuItemBibleVerse.setIcon(SpecUtil.getBibleGoIcon());
                menuItemBibleVerse.addActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            operation_LOOK_UP_IN_BIBLE_FROM_MENU(myTextInfo.verseParam);
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                    }
                });
            }
        }
        // The Copy submenu holds the caret text and, for verse references, a copy of the verse
        // from the selected Bible. It also holds the full text of this view.
        MyMenuItem subMenu = myDictText.addNewMenuItemToLastMenu();
        subMenu.setText(MyUtil.translate("Copy"));
        subMenu.setIcon(SpecUtil.getCopyIcon());

        MyMenuItem menuItemCopy = myDictText.addNewSubMenuItemTo(subMenu);
        String caretStr = caretText;
        menuItemCopy.setText("\"" + caretText + "\"");
        menuItemCopy.setIcon(SpecUtil.getCopyIcon());
        menuItemCopy.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operation_COPY(caretStr);
            }
        });

        if (myTextInfo.isFromBibleRef() || myTextInfo.isFromVerseName()) {
            MyMenuItem menuItemCopyVerse = myDictText.addNewSubMenuItemTo(subMenu);
            menuItemCopyVerse.setText(MyUtil.translate("Copy verse"));
            menuItemCopyVerse.setIcon(SpecUtil.getCopyIcon());
            menuItemCopyVerse.addActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_COPYVERSES(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible(), myTextInfo.verseParam);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            });
        }

        MyMenuItem menuCopyAll = myDictText.addNewSubMenuItemTo(subMenu);
        menuCopyAll.setText(MyUtil.translate("Copy all"));
        menuCopyAll.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operation_COPY(myDictText.getText().toString());
            }
        });

        MyMenuItem menuItemTranslate = myDictText.addNewMenuItemToLastMenu();
        // Translation uses the raw caret text even when the copy label above was replaced by a
        // verse reference.
        String s3 = MyUtil.translate("Translate") + ": \"" + myTextInfo.caretText + "\"";
        menuItemTranslate.setText(s3);
        menuItemTranslate.setIcon(SpecUtil.getTranslationIcon());
        menuItemTranslate.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    operation_WORD_TRANSLATE(myTextInfo.caretText);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        // Reading from the menu starts at the caret, moved back to its sentence start by
        // operation_DICT_READING_POPUP2.
        MyMenuItem menuItemReading = myDictText.addNewMenuItemToLastMenu();
        s3 = MyUtil.translate(R.string.Start_reading);
        menuItemReading.setText(s3);
        menuItemReading.setIcon(SpecUtil.getReadingIcon());
        menuItemReading.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    operation_DICT_READING_POPUP(myTextInfo.caretDot);
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        // The cancel item has an empty click handler.
        MyMenuItem menuItemCancel = myDictText.addNewMenuItemToLastMenu();
        s3 = MyUtil.translate("Cancel");
        menuItemCancel.setText(s3);
        menuItemCancel.setIcon(SpecUtil.getCancelIcon());
        menuItemCancel.addActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Stops the reading popup and auto-scroll. It is called before dialogs and menus open so
     * playback and scrolling do not run behind them.
     */
    public void operation_closePending() throws Throwable {
        myReadingUtil.closeReadingPopupWindow();
        myScrollUtil.stopScroll();
    }

    // Returns -1 when no sentence delimiter precedes the position.
    public int getStartOfSentence(MyBibleDictText currBible, int j) {
        int i = j;
        // Scans backwards from j, including j itself, for one of . ? ! CR LF or tab. Example: "Hi.
        // Yo" with j = 5 reaches '.' at 2 and returns 3; a delimiter at j returns j + 1.
        for (; i >= 0; i--) {
            String ch = currBible.getTextAt(i, i + 1);
            if (".?!\r\n\t".indexOf(ch) != -1) return i + 1;
        }
        return i;
    }

    /**
     * Returns the index of the first delimiter at or after j, or the text length if none follows.
     * Example: "Hi. Yo" from 0 returns 2 and from 3 returns 6.
     */
    public int getEndOfSentence(MyBibleDictText currBible, int j) {
        int end = currBible.getTextLength();
        int i = j;
        for (; i < end; i++) {
            String ch = currBible.getTextAt(i, i + 1);
            if (".?!\r\n\t".indexOf(ch) != -1) return i;
        }
        return i;
    }

    @Override
    public void playNextPlus() throws Throwable {
        MyBibleDictText currDictText = getCurrentDictText();
        if (currDictText == null) return;

        // Each call reads one sentence. The start moves forward to where the last sentence ended,
        // but is never moved backwards by a stale next position.
        if (this.nextReadingPlayPosition > this.lastReadingPlayPosition)
            this.lastReadingPlayPosition = this.nextReadingPlayPosition;
        int j = this.lastReadingPlayPosition;
        // Start markers: -1 reads from offset 0; -2 reads from the selection start, or 0 when
        // there is no selection.
        if (this.lastReadingPlayPosition == -1) j = 0;
        else if (this.lastReadingPlayPosition == -2) {
            j = currDictText.getSelectionStart();
            if (j == -1) j = 0;
        }
        // A start on the last character or past it ends the reading. The start marker is reset to
        // -1 and playback is stopped.
        if (j >= currDictText.getTextLength() - 1) {
            this.lastReadingPlayPosition = -1;
            if (this.myReadingUtil.myPlayMp3 != null) this.myReadingUtil.myPlayMp3.stopPlay();
            return;
        }
        // The spoken text stops before the delimiter, while next is set just past it. Example with
        // "Hi. Yo": the first call reads 0..2 "Hi" and sets next to 3. The second reads 3..6 " Yo"
        // and sets next to 7, and the third call stops.
        int end = getEndOfSentence(currDictText, j);
        String text = currDictText.getTextAt(j, end);
        final MyBibleDictText currBibleFinal = currDictText;
        this.nextReadingPlayPosition = end + 1;
        MyUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read-only text shows the sentence as a selection clamped to the text;
                    // editable notes keep their own selection. The view is then scrolled so the
                    // sentence line sits about 10% below the top.
                    if (currBibleFinal.isEditable == false)
                        currBibleFinal.setSelection(Math.max(0, lastReadingPlayPosition), Math.min(nextReadingPlayPosition, currBibleFinal.getTextLength()));
                    int y = (int) ((currBibleFinal.getLayout().getLineForOffset(lastReadingPlayPosition) + 0.5) * currBibleFinal.getLineHeight());
                    dictTextScrollView.smoothScrollTo(0, (int) (y - dictTextScrollView.getHeight() * 0.1));
                    String language = ((MyDb) getSelectedDict()).getLanguage();
                    // If the speech engine rejects the sentence, playback is stopped instead of
                    // moving on.
                    if (myReadingUtil.myPlayMp3.speakTTS(language, text, true) == false) {
                        myReadingUtil.myPlayMp3.stopPlay();
                    }
                    readingSeekBarProgressInitMax();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
    }

    /**
     * Prepares playback: a missing module, failed TTS init for its language or no text view stops
     * playback and returns before the posted step. A caught exception still falls through to it.
     */
    @Override
    public void startPlayPlus() {
        try {
            MyDictDb myDb = getSelectedDict();
            if (myDb == null) {
                this.myReadingUtil.myPlayMp3.stopPlay();
                return;
            }

            String language = ((MyDb) myDb).getLanguage();
            if (this.myReadingUtil.myPlayMp3.initTTS(language, true) == false) {
                this.myReadingUtil.myPlayMp3.stopPlay();
                return;
            }

            MyBibleDictText currDictText = getCurrentDictText();
            if (currDictText == null) {
                this.myReadingUtil.myPlayMp3.stopPlay();
                return;
            }

            // Read-only text is made selectable so reading can highlight sentences; editable text
            // gets a valid caret and the keyboard is hidden.
            if (currDictText.isEditable == false) {
                if (currDictText.isTextSelectable() == false)
                    currDictText.setTextIsSelectable(true);
            } else {
                currDictText.setSelection(Math.max(0, currDictText.getSelectionStart()));
                SpecUtil.hideKeyboard(this.parentActivity);
            }
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
        // The keep-screen-on flag and the pause icon are applied in a posted call on the UI queue.
        MyUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SpecUtil.addFlagKeepScreenOn();
                    if (myReadingUtil.readingStartStopButton != null)
                        myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingPauseIcon());
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });
    }

    @Override
    public void pausePlayPlus() {

    }

    /**
     * Restores the reading icon and resets the next position. Read-only text becomes
     * non-selectable again, undoing what startPlayPlus turned on.
     */
    @Override
    public void stopPlayPlus() {
        if (this.myReadingUtil.readingStartStopButton != null)
            this.myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
        if (!this.myScrollUtil.isScrollAlive()) SpecUtil.clearFlagKeepScreenOn();
        if (this.myScrollUtil.isScrollAlive()) this.myScrollUtil.stopScroll();
        this.nextReadingPlayPosition = -1;
        try {
            MyBibleDictText currBible = getCurrentDictText();
            if (currBible == null) return;
            if (currBible.isEditable == false) {
                if (currBible.isTextSelectable() == true)
                    currBible.setTextIsSelectable(false);
            }
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    @Override
    public void readingSeekBarEllapsedTimeUpdate() {
        try {
            this.myReadingUtil.readingSeekBar.isPressed();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * The seek bar runs from 0 to length - 1 and shows the current sentence start. Example: length
     * 500 and start 120 give max 499, progress 120 and the labels "500" and "121".
     */
    @Override
    public void readingSeekBarProgressInitMax() {
        try {
            MyBibleDictText currBible = getCurrentDictText();
            if (currBible == null) return;
            int len = currBible.getTextLength();
            int val = Math.max(0, this.lastReadingPlayPosition);
            this.myReadingUtil.readingSeekBar.setMax(len - 1);
            this.myReadingUtil.readingSeekBar.setProgress(val);
            this.myReadingUtil.readingEndPositionTextView.setText("" + len);
            this.myReadingUtil.readingCurrentPositionTextView.setText("" + (val + 1));
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * Seeking stops playback, moves the start back to the sentence containing the chosen offset
     * and clears the next position, then restarts from there.
     */
    @Override
    public void readingSeekBarProgressChanged(int progress) {
        try {
            MyBibleDictText currBible = getCurrentDictText();
            if (currBible == null) return;
            myReadingUtil.myPlayMp3.stopPlay();
            this.lastReadingPlayPosition = getStartOfSentence(currBible, progress);
            this.nextReadingPlayPosition = -1;
            myReadingUtil.myPlayMp3.startAndPlayNext();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }
}
