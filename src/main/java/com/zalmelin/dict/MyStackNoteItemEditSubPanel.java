/*
 * Provides an editing screen for a single dictionary note or commentary entry, shown as a
 * sub-panel in a stacked panel. The constructor builds a bottom toolbar for save, clipboard and
 * bold/italic/underline/format actions, and registers each button's stored visibility. Formatting
 * actions change spans directly on the shared Editable of the current MyBibleDictText and set its
 * changed flag. saveContent turns that text into HTML and writes it to the item's row in a
 * transaction; it runs on Save and whenever the sub-panel is deactivated. A title-bar menu adds
 * verse pasting, properties, delete, go-to-verse for commentaries and start-reading.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyVerseCopyDialog;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDbItem;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dialogs.MyIconVisibilityEditDialog;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.uiutil.MyToolbarMenuChooserDialog;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackNoteItemEditSubPanel extends MyStackDictItemSubPanel {

    /**
     * Same string as the action command given to the customize-toolbar button that
     * operation_iconVisibilityButton creates.
     */
    public static final String ICON_VISIBILITY = "ICON_VISIBILITY";
    /**
     * Caret position recorded by myStartSelection and read by myEndSelection; -1 means no start
     * has been recorded yet.
     */
    private int oldSelectionStart = -1;

    /**
     * Prefix handed to MyToolbarUtil and MyIconVisibilityEditDialog, so this panel's
     * button-visibility settings are kept apart from other toolbars.
     */
    public String ICON_PREFIX = "ICON_DICTPANEL_";

    public MyToolBarManager toolbarManager;

    public MyToolBarButton saveItemButton;
    public MyToolBarButton dictCopyButton;
    public MyToolBarButton dictCutButton;
    public MyToolBarButton dictPasteButton;
    public MyToolBarButton dictFormatBoldButton;
    public MyToolBarButton dictFormatItalicButton;
    public MyToolBarButton dictFormatUnderlineButton;
    public MyToolBarButton dictFormatSelectionButton;

    public MyToolBarButton iconVisibilityButton;

    public MyStackNoteItemEditSubPanel(Context context, MyStackMainPanel pMyStackMainPanel) throws Throwable {
        super(context, pMyStackMainPanel);
        // Every button below is added to this manager; initDictToolbar and the visibility dialogs
        // later look the buttons up through it.
        toolbarManager = new MyToolBarManager(parentActivity);

        // Dict Note Save
        saveItemButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Save), "DICT_NOTE_SAVE");
        saveItemButton.setImageDrawable(SpecUtil.getSaveIcon());
        // Handlers that call methods declared to throw Throwable are wrapped in try/catch, because
        // a click listener cannot throw checked exceptions; errors are shown to the user with
        // msgError.
        saveItemButton.setOnClickListener(v -> {
            try {
                operation_DICT_NOTE_SAVE();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(saveItemButton);
        // Dict Copy
        dictCopyButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Copy), "COPY");
        dictCopyButton.setImageDrawable(SpecUtil.getCopyIcon());
        // Copy, cut and paste throw no checked exceptions, so their listeners call them without a
        // try/catch.
        dictCopyButton.setOnClickListener(v -> operation_COPY_SELECTED());
        toolbarManager.addToolBarButton(dictCopyButton);
        // Dict Cut
        dictCutButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Cut), "CUT");
        dictCutButton.setImageDrawable(SpecUtil.getCutIcon());
        dictCutButton.setOnClickListener(v -> operation_CUT());
        toolbarManager.addToolBarButton(dictCutButton);
        // Dict Paste
        dictPasteButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Paste), "PASTE");
        dictPasteButton.setImageDrawable(SpecUtil.getPasteIcon());
        dictPasteButton.setOnClickListener(v -> operation_PASTE());
        toolbarManager.addToolBarButton(dictPasteButton);

        // Dict Bold Format
        dictFormatBoldButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Bold) + "\n(" + MyUtil.translate(R.string.Shareware)  + ")", "DICT_FORMAT_BOLD");
        dictFormatBoldButton.setImageDrawable(SpecUtil.getFontBoldIcon());
        dictFormatBoldButton.setOnClickListener(v -> {
            try {
                operation_DICT_FORMAT_BOLD();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(dictFormatBoldButton);
        // Dict Italic Format
        dictFormatItalicButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Italic) + "\n(" + MyUtil.translate(R.string.Shareware)  + ")", "DICT_FORMAT_ITALIC");
        dictFormatItalicButton.setImageDrawable(SpecUtil.getFontItalicIcon());
        dictFormatItalicButton.setOnClickListener(v -> {
            try {
                operation_DICT_FORMAT_ITALIC();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(dictFormatItalicButton);
        // Dict Underline Format
        dictFormatUnderlineButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Underline) + "\n(" + MyUtil.translate(R.string.Shareware)  + ")", "DICT_FORMAT_UNDERLINE");
        dictFormatUnderlineButton.setImageDrawable(SpecUtil.getFontUnderlineIcon());
        dictFormatUnderlineButton.setOnClickListener(v -> {
            try {
                operation_DICT_FORMAT_UNDERLINE();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(dictFormatUnderlineButton);
        // Dict Format Selection
        dictFormatSelectionButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Format)  + "\n(" + MyUtil.translate(R.string.Shareware) +  ")", "DICT_FORMAT_SELECTION");
        dictFormatSelectionButton.setImageDrawable(SpecUtil.getSelectFormatIcon());
        dictFormatSelectionButton.setOnClickListener(v -> {
            try {
                operation_DICT_FORMAT_SELECTION();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(dictFormatSelectionButton);

        // Unlike the buttons above, this one gets no action command; it is kept apart as the
        // must-see entry for the chooser and visibility dialogs.
        iconVisibilityButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Other) + " + " +  MyUtil.translate(R.string.Customize_toolbar));
        iconVisibilityButton.setImageDrawable(SpecUtil.getOtherIcon());
        iconVisibilityButton.setOnClickListener(v -> {
            try {
                operation_iconVisibilityButton();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        toolbarManager.addToolBarButton(iconVisibilityButton);

        // The toolbar goes into a container from the inflated layout; weight 0 means it takes no
        // share of extra space, and BOTTOM gravity pins it to the container's bottom edge.
        LinearLayout myDictToolbarLinearLayout = (LinearLayout) mainLayout.findViewById(R.id.dictToolbarLinearLayout);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.weight = 0;
        llp.gravity = Gravity.BOTTOM;
        myDictToolbarLinearLayout.addView(toolbarManager, llp);

        myChapterChangeUtil.closeDictChapterPopupWindow();

        // Must run after every button has been added, because it registers visibility properties
        // for those buttons and then applies them.
        initDictToolbar();
    }

    @Override
    public boolean isCustomStackSubPanelTitleLayout() {
        return false;
    }

    @Override
    public String getStackSubPanelTitle() throws Throwable {
        // The title is worked out once and cached in resultText: "Note" by default, or
        // "Commentary" when the last opened dictionary is a commentary database. If there is no
        // lastDictParam or no dictType, the default is kept.
        if (MyUtil.isEmpty(dictInternalSubPanel.resultText)) {
            dictInternalSubPanel.resultText = MyUtil.translate(R.string.Note);
            if (dictInternalSubPanel.lastDictParam != null) {
                if (!MyUtil.isEmpty(dictInternalSubPanel.lastDictParam.dictType)) {
                    MyDictDb dictDb = (MyDictDb) MyDbUtil.getDictDb(dictInternalSubPanel.lastDictParam.dictType);
                    if (dictDb != null) {
                        if (dictDb.isCommentary()) {
                            dictInternalSubPanel.resultText = MyUtil.translate("Commentary");
                        }
                    }
                }
            }
        }
        String ret = dictInternalSubPanel.resultText;
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            // A "* " prefix marks unsaved edits, so a changed note titled "Note" shows as "*
            // Note"; saveContent clears the flag, and the next title refresh drops the star.
            if (cdt.isChanged()) ret = "* " + ret;
        }
        return ret;
    }

    @Override
    public void fillStackSubPanelTitleLayout() throws Throwable {
        // Only the topmost sub-panel may fill the shared title bar, so a sub-panel lower in the
        // stack leaves it alone.
        if (!myStackMainPanel.isLastStackSubPanel(this)) return;

        myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
        myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable( SpecUtil.getOtherIcon());
        myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
        myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Other));
        // The title-bar button opens the note menu built by operation_NOTE_MENU.
        myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(v -> {
            try {
                operation_NOTE_MENU();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });

    }

    @Override
    public void activateSubPanel() throws Throwable {
    }

    @Override
    public void deactivateSubPanel() throws Throwable {
        super.deactivateSubPanel();
        // Leaving the sub-panel saves pending edits; saveContent() writes only if the text is
        // flagged as changed.
        saveContent();
    }

    @Override
    public void refreshSubPanel() throws Throwable {
    }

    @Override
    public void changeNightMode() throws Throwable {
        super.changeNightMode();
        // The toolbar is switched to the new mode here as well as in the superclass.
        toolbarManager.changeNightMode();
    }

    /**
     * Records the caret and collapses any selection to it, starting a two-step selection that
     * myEndSelection finishes.
     */
    public void myStartSelection() {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            cdt.requestFocus();
            // With a collapsed selection, getSelectionStart is the caret, so the setSelection call
            // below keeps it as the anchor.
            oldSelectionStart = cdt.getSelectionStart();
            Selection.setSelection(cdt.getText(), cdt.getSelectionStart());
        }
    }

    public void myEndSelection() {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            cdt.requestFocus();
            // Clamps the stored start into the text, for the case where the text shrank since it
            // was recorded. For example, with a length of 10, a stored 12 becomes 9; with empty
            // text it goes to -1 and the next line lifts it to 0.
            if (oldSelectionStart >= cdt.getText().length()) oldSelectionStart = cdt.getText().length() - 1;
            if (oldSelectionStart < 0) oldSelectionStart = 0;
            // Selects from the recorded start to the current caret end; if myStartSelection was
            // never called, the -1 start is clamped to 0, so the selection begins at the start of
            // the text.
            Selection.setSelection(cdt.getText(), oldSelectionStart, cdt.getSelectionEnd());
        }
    }

    /**
     * Toggles bold on the selection. An empty selection does nothing. A reversed selection (end
     * before start) is swapped so the span range is ascending.
     */
    public void myFontFormatBold() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            int start = cdt.getSelectionStart();
            int end = cdt.getSelectionEnd();
            if (end == start) return;
            if (start > end) {
                int tmp = end;
                end = start;
                start = tmp;
            }
            boolean rem = true;

            // If any overlapping StyleSpan has exactly Typeface.BOLD, rem becomes false and the
            // attribute set is built with bold off. Otherwise bold is set on. For example,
            // selecting 5..10 in plain text applies bold; selecting it again finds the BOLD span
            // and turns it off. A span of style BOLD_ITALIC does not match this equality test.
            StyleSpan[] spans = cdt.getText().getSpans(start, end, StyleSpan.class);
            for (int i = 0; i < spans.length; i++) {
                StyleSpan ss = (StyleSpan) spans[i];
                if (Typeface.BOLD == ss.getStyle()) {
                    rem = false;
                    break;
                }
            }

            // MyDocument wraps the EditText's own SpannableStringBuilder, so span changes made
            // through doc appear directly in the view, with no need to set the text back.
            MyDocument doc = new MyDocument(true);
            SpannableStringBuilder ssb1 = (SpannableStringBuilder) cdt.getText();
            doc.setSpannableText(ssb1);

            SimpleAttributeSet attr1 = new SimpleAttributeSet();
            StyleConstants.setBold(attr1, rem);

            // The same attribute set is first removed from and then applied over start..end.
            doc.removeAttributeSetSpan(attr1, start, end);
            doc.setAttributeSetSpan(attr1, start, end);

            // Marks the text dirty so the title shows "* " and deactivation or Save writes it.
            cdt.setChanged(true);
        }
    }

    /**
     * Same toggle as myFontFormatBold, but the overlap test matches only StyleSpans whose style is
     * exactly Typeface.ITALIC.
     */
    public void myFontFormatItalic() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            int start = cdt.getSelectionStart();
            int end = cdt.getSelectionEnd();
            if (end == start) return;
            if (start > end) {
                int tmp = end;
                end = start;
                start = tmp;
            }
            boolean rem = true;

            StyleSpan[] spans = cdt.getText().getSpans(start, end, StyleSpan.class);
            for (int i = 0; i < spans.length; i++) {
                StyleSpan ss = (StyleSpan) spans[i];
                if (Typeface.ITALIC == ss.getStyle()) {
                    rem = false;
                    break;
                }
            }

            MyDocument doc = new MyDocument(true);
            SpannableStringBuilder ssb1 = (SpannableStringBuilder) cdt.getText();
            doc.setSpannableText(ssb1);

            SimpleAttributeSet attr1 = new SimpleAttributeSet();
            StyleConstants.setItalic(attr1, rem);

            doc.removeAttributeSetSpan(attr1, start, end);
            doc.setAttributeSetSpan(attr1, start, end);

            cdt.setChanged(true);
        }
    }

    /**
     * Same toggle pattern, but any overlapping UnderlineSpan counts, because UnderlineSpan has no
     * style value to compare.
     */
    public void myFontFormatUnderline() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            int start = cdt.getSelectionStart();
            int end = cdt.getSelectionEnd();
            if (end == start) return;
            if (start > end) {
                int tmp = end;
                end = start;
                start = tmp;
            }
            boolean rem = true;

            UnderlineSpan[] spans = cdt.getText().getSpans(start, end, UnderlineSpan.class);
            if (spans.length > 0) rem = false;

            MyDocument doc = new MyDocument(true);
            SpannableStringBuilder ssb1 = (SpannableStringBuilder) cdt.getText();
            doc.setSpannableText(ssb1);

            SimpleAttributeSet attr1 = new SimpleAttributeSet();
            StyleConstants.setUnderline(attr1, rem);

            doc.removeAttributeSetSpan(attr1, start, end);
            doc.setAttributeSetSpan(attr1, start, end);

            cdt.setChanged(true);
        }
    }


    /**
     * Opens the format dialog for the selection; unlike the toggles, start and end are passed as
     * read, without swapping, and applying the format is left to the dialog.
     */
    public void myFontFormat() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            int start = cdt.getSelectionStart();
            int end = cdt.getSelectionEnd();
            if (end == start) return;
            new MyDictFormatDialog(parentActivity, this, start, end).show();
        }
    }

    @Override
    public void saveContent() throws Throwable {
        saveContent(false);
    }

    /**
     * forceSave writes even when the text is not flagged as changed; the no-argument overload
     * passes false, so unchanged text is skipped.
     */
    public void saveContent(boolean forceSave) throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            boolean mySave = forceSave ? true : cdt.isChanged();
            if (mySave) {

                int rowID = cdt.rowID;
                MyDictDbSQL dictDb = (MyDictDbSQL) MyDbUtil.getDictDb(cdt.dbType);
                // The editable text with its spans is serialized to HTML, which is stored as the
                // item's content under its rowID.
                String content = MyDocument.toHtml(cdt.getText());

                dictDb.beginTransaction();
                try {
                    dictDb.setItemContent(rowID, content);
                    dictDb.commitTransaction();

                    // The changed flag is cleared only after a successful commit. On failure the
                    // transaction is rolled back and the flag stays set, so the next deactivation
                    // or Save tries again.
                    cdt.setChanged(false);
                    // Flags the dictionary panel, if one exists, to reload so it shows the saved
                    // content.
                    if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;

                } catch (Throwable e) {
                    dictDb.rollbackTransaction();
                    MyUtil.msgError(e);
                }
            }
        }
    }

    /**
     * Deletes the open item. The confirmation names the item by its title, or by its verse
     * reference text for commentary entries, and is asked only when the item has a description.
     */
    public void operation_DICT_NOTE_DELETE() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            final int rowID = cdt.rowID;
            final MyDictDbSQL dictDb = (MyDictDbSQL) MyDbUtil.getDictDb(cdt.dbType);

            MyDbItem myDbItem = dictDb.getDbItem(rowID);
            String title = myDbItem.getName();

            if (dictDb.isCommentary()) {
                VerseParam vp = dictDb.getCommentaryVerseParam(rowID);
                title = vp.getVerseParamText();
            }

            String content = myDbItem.getDbItemDescription();

            // Built as a listener so the same delete code serves both the confirmed and the
            // unconfirmed path below.
            final DialogInterface.OnClickListener myDeleteListener = (dialog, which) -> {
                try {

                    dictDb.beginTransaction();
                    try {
                        dictDb.deleteItem(rowID, true, true);
                        dictDb.commitTransaction();

                    } catch (Throwable e) {
                        dictDb.rollbackTransaction();
                        MyUtil.msgError(e);
                        // On a failed delete the editor keeps its text and stays open.
                        return;
                    }

                    // After a delete, the editor is cleared, the note panel and stack panel are
                    // flagged to refresh, and the stack steps back off this sub-panel.
                    dictInternalSubPanel.dictTextLayout.setText("");

                    if (AppUtil.myPanels.myNotePanel != null) {
                        AppUtil.myPanels.myNotePanel.mustRefresh = true;
                    }

                    myStackMainPanel.mustRefresh = true;
                    myStackMainPanel.goBack();

                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            };

            // An item with an empty description is deleted at once; the listener is called
            // directly with a null dialog and a which value of 0.
            if (MyUtil.isEmpty(content)) {
                // empty item: delete without asking
                myDeleteListener.onClick(null, 0);
            } else {
                MyUtil.msgYesNo(
                    MyUtil.translate(R.string.Delete),
                    MyUtil.translate(R.string.Title) + ": " + title +
                    "\n\n" +
                    MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_),
                    myDeleteListener, null);
            }
        }
    }

    public void operation_DICT_NOTE_SAVE() throws Throwable {
        saveContent();
    }

    public void operation_COPY_SELECTED() {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            // Text between the selection ends is copied to the clipboard only when it is
            // non-empty, so a bare caret leaves the clipboard as it was.
            String s = cdt.getTextAt(cdt.getSelectionStart(), cdt.getSelectionEnd());
            if (!MyUtil.isEmpty(s)) SpecUtil.clipboardCopy(s);
        }
    }

    public void operation_CUT() {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            int start = cdt.getSelectionStart();
            int end = cdt.getSelectionEnd();
            String s = cdt.getTextAt(start, end);
            if (!MyUtil.isEmpty(s)) {
                SpecUtil.clipboardCopy(s);
                // Removes the copied range by replacing it with an empty string; min/max order the
                // ends, so a selection made backwards (for example 8..3) removes 3..8.
                cdt.getText().replace(Math.min(start, end), Math.max(start, end), "", 0, "".length());
            }
        }
    }

    public void operation_PASTE() {
        // A null clipboard does nothing. Otherwise the clipboard text replaces the selection, or
        // is inserted at the caret when start equals end. For example, selecting 3..7 and pasting
        // "abc" leaves the new text at 3..6.
        CharSequence s = SpecUtil.getClipboardContent();
        if (s != null) {
            MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
            if (cdt != null) {
                int start = cdt.getSelectionStart();
                int end = cdt.getSelectionEnd();
                Editable ed = cdt.getText();
                if (ed != null) {
                    ed.replace(Math.min(start, end), Math.max(start, end), s.toString(), 0, s.length());
                }
            }
        }
    }

    /**
     * Opens the note properties dialog for the current row; when it reports a new row id other
     * than -1, the editor is refilled from that row and module code.
     */
    public void operation_DICT_NOTE_PROPERTIES() throws Throwable {
        MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
        if (cdt != null) {
            final int rowID = cdt.rowID;
            final MyDictDbSQL dictDb = (MyDictDbSQL) MyDbUtil.getDictDb(cdt.dbType);

            MyNoteAddListener myNoteAddListener = new MyNoteAddListener() {
                @Override
                public void onMyNoteAddListener(MyDictDbSQL myDict, int newRowID) {
                    if (newRowID != -1) {
                        try {
                            // TextView (UI stuff) has to be in UI thread.
                            MyUtil.post(() -> {
                                try {
                                    dictInternalSubPanel.fillDictWithThisId(newRowID, myDict.getDictModuleCode(), null, 0);
                                } catch (Throwable e) {
                                    MyUtil.msgError(e);
                                }
                            });
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                }
            };
            new MyNoteAddDialog(parentActivity, myNoteAddListener, dictDb, rowID, null).show();
        }
    }

    public void operation_DICT_END_SELECTION() throws Throwable {
        myEndSelection();
    }

    public void operation_DICT_START_SELECTION() throws Throwable {
        myStartSelection();
    }

    public void operation_DICT_FORMAT_BOLD() throws Throwable {
        myFontFormatBold();
    }

    public void operation_DICT_FORMAT_ITALIC() throws Throwable {
        myFontFormatItalic();
    }

    public void operation_DICT_FORMAT_UNDERLINE() throws Throwable {
        myFontFormatUnderline();
    }

    public void operation_DICT_FORMAT_SELECTION() throws Throwable {
        myFontFormat();
    }

    /**
     * Works from the Bible panel's last verse. It does nothing when there is none, or when its
     * book is 0, and otherwise opens the verse-copy dialog with operation_PASTE to run afterwards.
     * That inserts the clipboard contents at the selection.
     */
    public void operation_BIBLE_COPYVERSES() throws Throwable {
        VerseParam vp = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam;
        if (vp != null) {
            if (vp.book != 0) {
                Runnable runnableAfter = () -> operation_PASTE();
                new MyVerseCopyDialog(parentActivity, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible(), vp, false, MyUtil.translate("Paste"), SpecUtil.getPasteIcon(), runnableAfter).show();
            }
        }
    }

    public void operation_NOTE_MENU() throws Throwable {
        // The database and row come from lastDictParam, the parameters of the item currently open
        // in the dictionary view.
        final MyDictDb dictDb = (MyDictDb) MyDbUtil.getDb(dictInternalSubPanel.lastDictParam.dictType);
        final int rowID = dictInternalSubPanel.lastDictParam.id;

        MyAlert myAlert = new MyAlert(MyUtil.translate(R.string.Please_select_an_operation), "");
        myAlert.addButton(MyUtil.translate(R.string.Paste) + ": " + AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.getVerseParamText(),
            SpecUtil.getPasteIcon(), () -> {
            try {
                // Puts the last verse's reference text on the clipboard, replacing what was there,
                // and then pastes it at the selection.
                SpecUtil.clipboardCopy(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.getVerseParamText());
                operation_PASTE();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        myAlert.addButton(MyUtil.translate(R.string.Paste) + ": " + AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.getVerseParamText() + "...",
            SpecUtil.getPasteIcon(), () -> {
            try {
                operation_BIBLE_COPYVERSES();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });

        myAlert.addButton(MyUtil.translate(R.string.Settings), SpecUtil.getSettingsIcon(), () -> {
            try {
                operation_DICT_NOTE_PROPERTIES();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        myAlert.addButton(MyUtil.translate(R.string.Delete), SpecUtil.getDeleteIcon(), () -> {
            try {
                operation_DICT_NOTE_DELETE();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        // The go-to-verse entry is offered only for commentary databases, where a row maps to a
        // verse through getCommentaryVerseParam.
        if (dictDb != null) {
            if (dictDb.isCommentary()) {
                // Go to verse in the main panel
                myAlert.addButton(MyUtil.translate(R.string.Go_to_verse_in_the_main_panel), SpecUtil.getBibleGoIcon(), () -> {
                    // A rowID of -1 or a null verse lookup leaves the main panel where it is.
                    if (rowID != -1) {
                        try {
                            VerseParam vp = dictDb.getCommentaryVerseParam(rowID);
                            if (vp != null) {
                                myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(vp.book, vp.chapter, vp.verse, null, null);
                            }
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                });
            }
        }

        myAlert.addButton(MyUtil.translate(R.string.Start_reading), SpecUtil.getReadingIcon(), () -> {
            try {
                MyBibleDictText cdt = dictInternalSubPanel.getCurrentDictText();
                // Reading starts from the selection start, or from position 0 when no text view is
                // open.
                int pos = 0;
                if (cdt != null)  pos = cdt.getSelectionStart();

                dictInternalSubPanel.operation_DICT_READING_POPUP(pos);

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });

        myAlert.addCancelButton();
        myAlert.show();
    }

    /**
     * Registers each button, looked up either by action command in the manager or directly by
     * field, with MyToolbarUtil under ICON_PREFIX, which gives each one a stored visibility
     * setting.
     */
    public void initDictToolbar() throws Throwable {
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_BIBLE"));
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_BUBBLE"));
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_RESULT_LIST_ONOFF"));

        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_ICON_VISIBILITY"));
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, saveItemButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictCopyButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictCutButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictPasteButton);

        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_BOLD"));

        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictFormatBoldButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictFormatItalicButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictFormatUnderlineButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX, dictFormatSelectionButton);

        // Stored visibility is applied only when this panel edits a note.
        if (isNote()) toolbarVisibility();
    }

    /**
     * Sets each MyToolBarButton currently in the toolbar layout to visible or hidden according to
     * its stored property; children that are not MyToolBarButtons are skipped.
     */
    public void toolbarVisibility() throws Throwable {
        MyVector vob = new MyVector();

        for (int i = 0; i < toolbarManager.toolbarLayout.getChildCount(); i++) {
            View v = toolbarManager.toolbarLayout.getChildAt(i);
            if (v instanceof MyToolBarButton && !vob.contains(v)) {
                MyToolBarButton mtbb = (MyToolBarButton) v;
                MyToolbarUtil.setButtonVisibleFromProperty(ICON_PREFIX, mtbb);
            }
        }
    }

    /**
     * The customize dialog always receives iconVisibilityButton in the must-see list, alongside
     * the toolbar and ICON_PREFIX.
     */
    public void operation_ICON_VISIBILITY() throws Throwable {
        MyVector mustSeeList = new MyVector();
        mustSeeList.add(iconVisibilityButton);
        MyIconVisibilityEditDialog myIconVisibilityEditDialog = new MyIconVisibilityEditDialog(parentActivity, toolbarManager, ICON_PREFIX, mustSeeList);
        myIconVisibilityEditDialog.show();
    }

    /**
     * Builds an overflow menu of the toolbar's buttons, with a newly made customize-toolbar entry
     * inserted at index 0 so it is listed first, and shows it in a chooser dialog.
     */
    public void operation_iconVisibilityButton() throws Throwable {
        MyVector mustSeeList = new MyVector();
        mustSeeList.add(iconVisibilityButton);

        final MyToolBarButton myIconVisibilityToolBarButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Customize_toolbar), "ICON_VISIBILITY");
        myIconVisibilityToolBarButton.setImageDrawable(SpecUtil.getOtherIcon());
        myIconVisibilityToolBarButton.setOnClickListener(v -> {
            try {
                operation_ICON_VISIBILITY();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });

        // The list is taken from the toolbar manager, with iconVisibilityButton passed as
        // must-see; the two false flags are passed to getAllToolBarButtons as they stand.
        MyVector vob = MyToolbarMenuChooserDialog.getAllToolBarButtons(toolbarManager, mustSeeList, false, false);
        vob.insertElementAt(myIconVisibilityToolBarButton, 0);

        MyToolbarMenuChooserDialog myToolbarMenuChooserDialog = new MyToolbarMenuChooserDialog(parentActivity, MyUtil.translate(R.string.Select), vob);
        myToolbarMenuChooserDialog.show();
    }

}
