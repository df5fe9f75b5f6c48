/*
 * Builds a dialog that renders a verse range, or a list of rows handed in by a caller, as
 * formatted text, previews it, and copies or shares it as plain text. The constructor wires the
 * buttons and format radio buttons, selects the stored default format, and draws the first
 * preview. All rendering goes through fillFormatText, which reads the checkboxes of
 * verseCopyParametersLayout and writes verses through a MyBibleTextFormat. When dictionary texts
 * are wanted, it adds Strong's entries through a MyDictTextFormat. The preview caps the output at
 * 20 verses, while copy and share render the whole selection and strip the HTML. The verse arrows,
 * the translation chooser and the verse chooser all change fromVerseParam, toVerseParam or bible,
 * then call displayToVerseName and fillFormatText again.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MyTextFormatHtmlTag;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyVerseCopyDialog extends MyDialog {

    /**
     * Rows to render when isResultCopy is true, read by fillFormatText instead of the bible range.
     * Each row supplies BOOK, CHAPTER and VERSE, and it may also have a TITLE_FOR_COPY_DIALOG
     * column whose value is printed as a heading. Both fields have to be set before fillFormatText
     * runs in that mode.
     */
    public MyDataStore sourceDS;
    boolean isResultCopy = false;
    MySearching searching;
    Context context;
    MyBibleDb bible;
    /**
     * Start and end of the range shown in the dialog. Both are this dialog's own copies, so the
     * arrows and choosers can change them without touching the caller's object.
     */
    VerseParam fromVerseParam;
    VerseParam toVerseParam;
    boolean isAlwaysEnabledTextCopy = false;
    boolean isShare = false;
    MyButtonBlue copyButton;
    MyButtonBlue shareButton;
    /**
     * Holds the checkbox and text-field state that fillFormatText reads on every render. The
     * radio-button handlers switch it to a preset format before each re-render.
     */
    MyVerseCopyParametersLayout verseCopyParametersLayout;
    MyBibleDictText formatText;
    MyTextView verseFromTextView;
    MyTextView textTextView;
    ScrollView scrollView;
    String copyText;
    Drawable copyDrawable;

    MyRadioButton format1RadioButton;
    MyRadioButton format2RadioButton;
    MyRadioButton format3RadioButton;
    MyRadioButton format4RadioButton;
    MyRadioButton format5RadioButton;
    MyRadioButton format6RadioButton;
    MyRadioButton format7RadioButton;
    MyRadioButton format8RadioButton;

    MyToolBarButton verseMinusButton;
    MyToolBarButton versePlusButton;
    MyToolBarButton bibleVerseChooserButton;

    /**
     * Optional callback that copyButtonClicked runs after a successful copy and after the dialog
     * has been dismissed.
     */
    Runnable copyRunnable;

    /**
     * Opens in copy mode with the panel's current translation and no custom button text, icon or
     * callback.
     */
    public MyVerseCopyDialog(Context context, MyBibleDb bible, VerseParam selectedVerse) throws Throwable {
        this(context, bible, selectedVerse, false);
    }

    public MyVerseCopyDialog(Context context, MyBibleDb bible, VerseParam selectedVerse, boolean isShare) throws Throwable {
        this(context, bible, selectedVerse, isShare, null, null, null);
    }

    /**
     * copyText and copyDrawable replace the copy button's default label and icon only when they
     * are non-empty or non-null. A null bible falls back to the translation currently selected in
     * the bible panel.
     */
    public MyVerseCopyDialog(final Context context, MyBibleDb bible, VerseParam selectedVerse, boolean isShare, String copyText, Drawable copyDrawable, Runnable copyRunnable) throws Throwable {
        super(context);

        this.setDesignedDialog();
        if (bible == null) {
            bible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
        }
        this.context = context;
        this.bible = bible;
        // A copy: the dialog changes its verse and translation, the caller's (the panel's current
        // verse) must keep them.
        this.fromVerseParam = (VerseParam) selectedVerse.clone();
        this.isShare = isShare;
        this.copyText = copyText;
        this.copyDrawable = copyDrawable;
        this.copyRunnable = copyRunnable;

        // The start verse takes the module code of the translation actually used, so the label and
        // the translation chooser show the translation whose text is rendered.
        if (bible != null) {
            this.fromVerseParam.bibleType = bible.getDbModuleCode();
        }
        // The end starts as a copy of the start, so the dialog opens on a single verse and the
        // minus arrow stays disabled until the range grows.
        toVerseParam = (VerseParam) this.fromVerseParam.clone();
        toVerseParam.bibleType = toVerseParam.bibleType;

        if (!isShare) {
            setTitle(MyUtil.translate(R.string.Copy_verse));
        } else {
            setTitle(MyUtil.translate(R.string.Share));
        }

        copyButton = new MyButtonBlue(context);
        copyButton.setText(MyUtil.translate(R.string.Copy));
        // An empty copyText keeps the translated default label, and a null copyDrawable keeps the
        // default copy icon.
        if (!MyUtil.isEmpty(copyText)) {
            copyButton.setText(copyText);
        }
        copyButton.setIcon(SpecUtil.getCopyIcon(), 0.9f);
        if (copyDrawable != null) {
            copyButton.setIcon(copyDrawable, 0.9f);
        }
        copyButton.setOnClickListener(v -> {
            copyButtonClicked();
        });

        shareButton = new MyButtonBlue(context);
        shareButton.setText(MyUtil.translate(R.string.Share));
        shareButton.setIcon(SpecUtil.getShareIcon(), 0.9f);
        shareButton.setOnClickListener(v -> {
            shareButtonClicked();
        });

        verseCopyParametersLayout = new MyVerseCopyParametersLayout(getContext());
        LinearLayout layout = SpecUtil.loadLayoutFromXML(R.layout.layout_verse_copy_dialog);

        verseMinusButton = layout.findViewById(R.id.verseMinusButton);
        verseMinusButton.setMyTooltipText(MyUtil.translate(R.string.Previous_verse));
        verseMinusButton.setImageDrawable(SpecUtil.getArrowPreviousIcon());
        verseMinusButton.setOnClickListener(v -> {
            verseMinusButtonClicked();
        });
        // Disabled at first because the range is a single verse and cannot shrink.
        // displayToVerseName switches it on and off from then on.
        verseMinusButton.setEnabled(false);
        SpecUtil.fillIconResizeParam2(verseMinusButton, 0.8f);

        versePlusButton = layout.findViewById(R.id.versePlusButton);
        versePlusButton.setMyTooltipText(MyUtil.translate(R.string.Next_verse));
        versePlusButton.setImageDrawable(SpecUtil.getArrowNextIcon());
        versePlusButton.setOnClickListener(v -> {
            versePlusButtonClicked();
        });
        SpecUtil.fillIconResizeParam2(versePlusButton, 0.8f);

        bibleVerseChooserButton = layout.findViewById(R.id.bibleVerseChooserButton);
        bibleVerseChooserButton.setMyTooltipText(MyUtil.translate(R.string.Translation_chooser));
        bibleVerseChooserButton.setImageDrawable(SpecUtil.getVerseChooserIcon());
        bibleVerseChooserButton.setOnClickListener(v -> {
            bibleVerseChooserButtonClicked();
        });
        SpecUtil.fillIconResizeParam2(bibleVerseChooserButton, 0.8f);

        verseFromTextView = layout.findViewById(R.id.verseFromTextView);
        verseFromTextView.setOnClickListener(v -> {
            verseFromLabelClicked();
        });
        // Has to run after verseMinusButton is looked up, because it sets that button's enabled
        // state along with the label text.
        displayToVerseName();


        textTextView = layout.findViewById(R.id.textTextView);
        textTextView.setTextIsSelectable(true);

        int fontSize1 = FontProperty.getProgramFontSize();
        // The preview text is drawn 3 units below the program font size so longer passages fit.
        // For example, a program size of 16 gives 13 dip for the text and 16 dip for the reference
        // label.
        textTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize1 - 3);
        verseFromTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize1);

        scrollView = layout.findViewById(R.id.scrollView);

        format1RadioButton = layout.findViewById(R.id.format1RadioButton);
        format2RadioButton = layout.findViewById(R.id.format2RadioButton);
        format3RadioButton = layout.findViewById(R.id.format3RadioButton);
        format4RadioButton = layout.findViewById(R.id.format4RadioButton);
        format5RadioButton = layout.findViewById(R.id.format5RadioButton);
        format6RadioButton = layout.findViewById(R.id.format6RadioButton);
        format7RadioButton = layout.findViewById(R.id.format7RadioButton);
        format8RadioButton = layout.findViewById(R.id.format8RadioButton);
        format8RadioButton.setBackgroundColor(
                FontProperty.getDialogBackgroundColor()
        );

        // Each format button first loads its preset into the parameter layout and then re-renders
        // the preview. Errors are reported instead of thrown, because a click listener has no
        // caller to pass them to.
        format1RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format1RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format2RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format2RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format3RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format3RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format4RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format4RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format5RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format5RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format6RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format6RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format7RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format7RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        format8RadioButton.setOnClickListener(view -> {
            try {
                verseCopyParametersLayout.format8RadioButtonClicked();
                fillFormatText();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        // A long press on any format button opens the parameter dialog for this dialog, just as
        // the title-bar settings button does.
        format1RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format2RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format3RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format4RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format5RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format6RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format7RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });
        format8RadioButton.setOnLongClickListener(view -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return true;
        });

        this.setDialogTitleButton(SpecUtil.getSettingsIcon(), MyUtil.translate(R.string.Settings), () -> {
            try {
                new MyVerseCopyParametersDialog(context, MyVerseCopyDialog.this).show();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });

        {
            // The copy and share buttons get equal weight, so they split the button row evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.weight = 1;
            lp.topMargin = SpecUtil.dpToPx(4);
            lp.bottomMargin = SpecUtil.dpToPx(2);
            lp.leftMargin = SpecUtil.dpToPx(5);
            lp.rightMargin = SpecUtil.dpToPx(0);
            addDialogButton(copyButton, lp);
        }

        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.weight = 1;
            lp.topMargin = SpecUtil.dpToPx(4);
            lp.bottomMargin = SpecUtil.dpToPx(2);
            lp.leftMargin = SpecUtil.dpToPx(5);
            lp.rightMargin = SpecUtil.dpToPx(0);
            addDialogButton(shareButton, lp);
        }


        {
            // The content takes the remaining weight, and its height is set to 150 dp as a base
            // size that the weight can stretch.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lp.weight = 1;
            lp.leftMargin = SpecUtil.dpToPx(10);
            lp.height = SpecUtil.dpToPx(150);
            addDialogContent(layout, lp);
        }

        // The stored default format picks the radio button and its preset, with "1" used when no
        // property exists. A value outside "1" to "8" checks no button and leaves the parameter
        // layout's own state as it is.
        String copyDefault = AppUtil.getSysDataDb().getProperty("COPY_DEFAULT", "1");
        if ("1".equals(copyDefault)) {
            format1RadioButton.setChecked(true);
            verseCopyParametersLayout.format1RadioButtonClicked();
        } else if ("2".equals(copyDefault)) {
            format2RadioButton.setChecked(true);
            verseCopyParametersLayout.format2RadioButtonClicked();
        } else if ("3".equals(copyDefault)) {
            format3RadioButton.setChecked(true);
            verseCopyParametersLayout.format3RadioButtonClicked();
        } else if ("4".equals(copyDefault)) {
            format4RadioButton.setChecked(true);
            verseCopyParametersLayout.format4RadioButtonClicked();
        } else if ("5".equals(copyDefault)) {
            format5RadioButton.setChecked(true);
            verseCopyParametersLayout.format5RadioButtonClicked();
        } else if ("6".equals(copyDefault)) {
            format6RadioButton.setChecked(true);
            verseCopyParametersLayout.format6RadioButtonClicked();
        } else if ("7".equals(copyDefault)) {
            format7RadioButton.setChecked(true);
            verseCopyParametersLayout.format7RadioButtonClicked();
        } else if ("8".equals(copyDefault)) {
            format8RadioButton.setChecked(true);
            verseCopyParametersLayout.format8RadioButtonClicked();
        }
        // Runs after the preset is applied, so the enabled state of dependent options matches the
        // checkboxes that are now set.
        verseCopyParametersLayout.setEnabledProperties();

        // A failed first render is reported but does not stop the dialog from being built.
        try {
            fillFormatText();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }

        // In portrait the radio column fills the height beside the text. In landscape the text and
        // radio rows are stacked vertically, the buttons are laid out in one horizontal row, and
        // the dialog is wider than it is tall.
        if (SpecUtil.isPortraitScreenOrientation()) {
            LinearLayout radioLayout = layout.findViewById(R.id.radioLayout);
            SpecUtil.setLayoutHeight(radioLayout, ViewGroup.LayoutParams.MATCH_PARENT);

            setDialogMinWidthInChars(45);
            setDialogMinHeightInChars(70);
        } else {
            LinearLayout textLayout = layout.findViewById(R.id.textLayout);
            LinearLayout radioLayout = layout.findViewById(R.id.radioLayout);
            LinearLayout radioGroup = layout.findViewById(R.id.radioGroup);

            textLayout.setOrientation(LinearLayout.VERTICAL);
            radioLayout.setOrientation(LinearLayout.HORIZONTAL);
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);

            setDialogMinWidthInChars(65);
            setDialogMinHeightInChars(50);
        }
    }

    /**
     * Renders the on-screen preview, capped at 20 verses, and writes it into textTextView.
     */
    public String fillFormatText() throws Throwable {
        return fillFormatText(20, true);
    }

    /**
     * Builds the whole output as an HTML string. maxVerseCount caps the number of verses and turns
     * on the dictionary-entry cap, and 0 means no cap. display decides whether the result is also
     * shown in the preview. If the start verse is missing from the translation in range mode, the
     * method returns a plain explanatory message and not HTML.
     */
    public String fillFormatText(int maxVerseCount, boolean display) throws Throwable {
        int rowCount = bible.getItemRowCount();

        int fromVerseID = -1;

        int fromVerse = 0;
        int fromChapter = 0;
        int fromBook = 0;
        int toVerse = 0;
        int toChapter = 0;
        int toBook = 0;

        // Range mode uses the start and end verses. Result mode skips this block and takes its
        // rows from sourceDS, so the locals stay 0 there.
        if (!isResultCopy) {
            fromBook = this.fromVerseParam.book;
            fromChapter = this.fromVerseParam.chapter;
            fromVerse = this.fromVerseParam.verse;

            toBook = this.toVerseParam.book;
            toChapter = this.toVerseParam.chapter;
            toVerse = this.toVerseParam.verse;

            // If the start verse has no row, a message is returned instead of text. Book numbers
            // from 40 on count as New Testament: a first book of 40 or more means New Testament
            // only, a last book below 40 means Old Testament only, and otherwise only this verse
            // is missing.
            fromVerseID = bible.searchStartRowID(fromBook, fromChapter, fromVerse);
            if (fromVerseID == -1) {
                int firstBook = bible.getFirstBook();
                int lastBook = bible.getLastBook();

                String msg = null;
                if (firstBook >= 40) {
                    msg = MyUtil.translate("This translation is a New Testament only.");
                } else if (lastBook < 40) {
                    msg = MyUtil.translate("This translation is an Old Testament only.");
                } else {
                    msg = MyUtil.translate("This version does not contain this verse.");
                }
                return msg;
            }
        }

        // The search object is passed only when highlighting is requested, so a null there gives
        // text without search marks.
        MyBibleTextFormat bibleFormat = new MyBibleTextFormat(
                AppUtil.myPanels.myBiblePanel.myBiblePanelUtil,
                0,
                bible,
                verseCopyParametersLayout.includeHighlightCheckBox.isChecked() ? this.searching : null);
        bibleFormat.includeA = false;
        bibleFormat.includeHighlights = false;
        bibleFormat.includeVerseText = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked();
        // Every option that depends on verse text is ANDed with the verse-text checkbox. Clearing
        // that box therefore turns off line breaks, Strong's numbers, morphology and
        // transliterations together.
        bibleFormat.includeVerseTextLineBreak = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && verseCopyParametersLayout.lineBreakAfterVersesCheckBox.isChecked();
        bibleFormat.displayBibleStrongNumbers = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && verseCopyParametersLayout.includeStrongsNumbersCheckBox.isChecked();
        bibleFormat.displayBibleMorph = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && verseCopyParametersLayout.includeStrongsNumbersCheckBox.isChecked();

        bibleFormat.displayBibleFootnote = false;

        bibleFormat.generateHtmlTagVector = false; //for BibleDictText display
        if (verseCopyParametersLayout.includeDictionaryTextsCheckBox.isChecked()) {
            // The tag vector has to be built for addDictText to find the Strong's references of
            // each verse.
            bibleFormat.generateHtmlTagVector = true;
        }

        bibleFormat.displayBibleCrossReference = false;
        bibleFormat.displayBibleGreekTransliteration = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && verseCopyParametersLayout.includeTransliterationsCheckBox.isChecked();
        bibleFormat.displayBibleHebrewTransliteration = verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && verseCopyParametersLayout.includeTransliterationsCheckBox.isChecked();
        bibleFormat.includeVerseNumber = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked();
        bibleFormat.translationNameStartStr = "";
        bibleFormat.translationNameEndStr = "";
        // The reference options apply only when verse numbers are included, so each one is ANDed
        // with that checkbox.
        bibleFormat.abbreviateBookName = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.abbreviateBookNamesCheckBox.isChecked();
        bibleFormat.placeReferencesBeforeText = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.placeVerseNumberBeforeTextsCheckBox.isChecked();
        bibleFormat.placeReferencesInNewLine = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.placeVerseNumberInNewLineCheckBox.isChecked();
        bibleFormat.onlyShortVerseNumber = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.onlyShortVerseNumberCheckBox.isChecked();
        bibleFormat.verseNumberDelimiterBeforeStr = verseCopyParametersLayout.verseNumberDelimiterBeforeTextField.getText().toString();
        bibleFormat.verseNumberDelimiterAfterStr = verseCopyParametersLayout.verseNumberDelimiterAfterTextField.getText().toString();
        bibleFormat.includeCharacterFormatting = false;
        bibleFormat.includeFontSize = false;
        bibleFormat.includeFontColor = false;

        // A full copy (0) lets the module's own limit for Strong's output apply instead of the
        // preview's.
        if (maxVerseCount == 0) {
            bibleFormat.useModuleCopyStrongMaxCount = true;
        }
        bibleFormat.initBibleStyleConstants(bible, 0);

        bibleFormat.placeSpacesBeforeReferences = false;

        // The dictionary formatter has no dictionary yet. Its dict field is set before each entry
        // is written, in the title handling and in addDictText.
        MyDictTextFormat dictFormat = new MyDictTextFormat(
                AppUtil.myPanels.myDictPanel.myDictPanelUtil,
                0,
                null,
                null
        );
        dictFormat.includeCharacterFormatting = verseCopyParametersLayout.includeCharacterFormattingCheckBox.isChecked();
        dictFormat.includeFontSize = verseCopyParametersLayout.includeFontSizeCheckBox.isChecked();
        dictFormat.includeFontColor = verseCopyParametersLayout.includeFontColorCheckBox.isChecked();

        // Strong's references collected across all verses of this render. addDictText uses its
        // size to cap the preview at 5 entries.
        MyVector allSTRONGRefV = new MyVector();

        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<body>");
        MyVector verseV = new MyVector();
        if (!isResultCopy) {
            // The walk relies on rows being ordered by book, chapter and verse, so the first row
            // past the end verse ends it. For example, with an end of chapter 3 verse 18, a row
            // from chapter 4 stops the loop, and so does verse 19 of chapter 3.
            for (int r = fromVerseID; r < rowCount; r++) {
                int book = bible.itemDS.getIntegerValueAt(r, "BOOK");
                int chapter = bible.itemDS.getIntegerValueAt(r, "CHAPTER");
                int verse = bible.itemDS.getIntegerValueAt(r, "VERSE");

                if (book > toBook || book == toBook && chapter > toChapter || (book == toBook && chapter == toChapter && verse > toVerse)) {
                    break;
                }
                verseV.add(new VerseParam(book, chapter, verse, null));
            }
        } else {
            // A negative column number means sourceDS has no title column, and then no row gets a
            // heading.
            int colNumber = sourceDS.getColumnNumber("TITLE_FOR_COPY_DIALOG");
            for (int r = 0; r < sourceDS.getRowCount(); r++) {
                int book = sourceDS.getIntegerValueAt(r, "BOOK");
                int chapter = sourceDS.getIntegerValueAt(r, "CHAPTER");
                int verse = sourceDS.getIntegerValueAt(r, "VERSE");
                VerseParam verseParam = new VerseParam(
                        book, chapter, verse, null
                );
                if (colNumber >= 0) {
                    verseParam.tag2 = sourceDS.getValueAt(r, colNumber);
                }
                verseV.add(verseParam);
            }
        }

        // Starting at book 0 and chapter 0 makes the first verse count as a change of book and
        // chapter, so it gets the header or line-break handling.
        VerseParam prevVerseParam = new VerseParam(0, 0, 0, null);
        // Counts verses from 1, so the check after each verse stops right after the
        // maxVerseCount-th verse. With 20, the 20th verse is written, then the ellipsis, and the
        // loop ends.
        int verseCount = 1;
        for (int v = 0; v < verseV.size(); v++) {

            VerseParam verseParam = (VerseParam) verseV.get(v);
            int book = verseParam.book;
            int chapter = verseParam.chapter;
            int verse = verseParam.verse;

            // Looked up again for each verse, because in result mode the rows come from sourceDS
            // and not from this translation's row order.
            int r = bible.searchStartRowID(book, chapter, verse);
            String title = (String) verseParam.tag2;
            // A titled row starts a new group. Resetting prevVerseParam forces the next verse to
            // count as a new book and chapter, and every group after the first is set off by a
            // rule.
            if (!MyUtil.isEmpty(title)) {
                prevVerseParam = new VerseParam(0, 0, 0, null);

                SimpleAttributeSet attr = (SimpleAttributeSet) bibleFormat.bibleVerseAttr.clone();
                StyleConstants.setUnderline(attr, true);
                StyleConstants.setBold(attr, true);
                // bibleFormat writes into htmlSB, so a fresh builder keeps the title free of text
                // from earlier calls.
                bibleFormat.htmlSB = new StringBuilder(300);
                bibleFormat.addHtml(title, attr, null);
                if (v != 0) {
                    sb.append("<br>");
                    sb.append("<hr>");
                    sb.append("<br><br>");
                }

                sb.append(bibleFormat.htmlSB);
                sb.append("<br><br>");

                // When the title itself is a Strong's number found in the suitable dictionary, its
                // full entry is printed under the title.
                if (AppUtil.isStrongNumber(title)) {
                    MyDictDb selectedDict = MyDictPanelUtil.getSuitableDict("STRONG", title);
                    int strongID = selectedDict.lookupDictID(title);
                    if (strongID != -1) {
                        dictFormat.dict = selectedDict;
                        dictFormat.includeDecriptionText = true;
                        dictFormat.dictText(false, selectedDict, strongID, 0);
                        sb.append("<br>");

                        sb.append(dictFormat.htmlSB);
                        sb.append("<br>");
                    }
                }
            }

            // A book change is tracked separately from a chapter change because only a book change
            // can bring back the full reference for short verse numbers.
            boolean breakBookChanged = verseParam.book != prevVerseParam.book;
            boolean newLine = (verseParam.book != prevVerseParam.book || verseParam.chapter != prevVerseParam.chapter);

            // Reset for every verse, because the checks below and the header branch can turn it
            // off for a single verse.
            bibleFormat.onlyShortVerseNumber = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.onlyShortVerseNumberCheckBox.isChecked();
            // At the first verse of a book, short numbering is turned off when no header names the
            // book and verses run on in one paragraph. Without this, a run of text would start
            // with a bare verse number and no book.
            if (
                    bibleFormat.onlyShortVerseNumber
                            && breakBookChanged &&
                            (!verseCopyParametersLayout.includeHeaderCheckBox.isChecked() || verseV.size() <= 1)
                            && !verseCopyParametersLayout.lineBreakAfterVersesCheckBox.isChecked()
            ) {
                bibleFormat.onlyShortVerseNumber = false;
            }

            // With the header on and more than one verse, the header carries the translation code,
            // so the per-verse translation name is kept only for a single verse or when there is
            // no header.
            boolean includeParallelBible = verseCopyParametersLayout.includeVerseNumbersCheckBox.isChecked() && verseCopyParametersLayout.includeTranslationNameCheckBox.isChecked();
            bibleFormat.includeTranslationName = includeParallelBible
                    &&
                    (!verseCopyParametersLayout.includeHeaderCheckBox.isChecked() || verseV.size() == 1
                    );

            // A book or chapter change starts a new block. From the second verse on it gets a line
            // break, plus a blank line when verse texts run on in one paragraph.
            if (newLine) {
                if (v != 0) {
                    sb.append("<br>");
                    if (verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked() && !verseCopyParametersLayout.lineBreakAfterVersesCheckBox.isChecked()) {
                        sb.append("<br>");
                    }
                }

                if (verseCopyParametersLayout.includeHeaderCheckBox.isChecked() && verseV.size() > 1) {
                    SimpleAttributeSet attr = (SimpleAttributeSet) bibleFormat.bibleBookAttr.clone();

                    String verseName = "";
                    String multiBibleName = includeParallelBible ?
                            bible.getBibleModuleCode() + ""
                            : "";

                    // Result mode names only the book and chapter (verse -1), because its rows
                    // need not form a continuous range.
                    if (isResultCopy) {
                        verseName = MyBookUtil.getBookVerseName(book, chapter, -1, verseCopyParametersLayout.abbreviateBookNamesCheckBox.isChecked(), true, "");
                    } else {
                        // a range spanning chapters or books gets a header without verse numbers
                        if (fromBook != toBook || fromChapter != toChapter) {
                            fromVerse = toVerse = -1;
                        }
                        verseName = MyBookUtil.getBookVerseName(book, chapter,
                                fromVerse, verseCopyParametersLayout.abbreviateBookNamesCheckBox.isChecked(), true, "");
                        if (fromVerse != toVerse) {
                            verseName += " - " + MyBookUtil.getBookVerseName(-1, chapter, toVerse, verseCopyParametersLayout.abbreviateBookNamesCheckBox.isChecked(), true, "");
                        }
                    }
                    if (!"".equals(multiBibleName)) {
                        verseName += " " + multiBibleName;
                    }
                    SimpleAttributeSet linkAttr = (SimpleAttributeSet) attr.clone();
                    linkAttr.addAttribute("BIBLE", bible.getBibleModuleCode() + "\t0");
                    bibleFormat.htmlSB = new StringBuilder(300);
                    bibleFormat.addHtml(verseName, linkAttr, null);

                    String bookName = verseName + "  ";

                    sb.append(bibleFormat.htmlSB + "<br>");
                    sb.append("<br>");
                } else {
                    if (bibleFormat.onlyShortVerseNumber) {
                        bibleFormat.onlyShortVerseNumber = false;
                    }
                }
            }

            // A short verse number is written without the translation name.
            if (bibleFormat.onlyShortVerseNumber) {
                bibleFormat.includeTranslationName = false;
            }

            if (verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked()) {
                verseCopyParametersLayout.lineBreakAfterVersesCheckBox.isChecked();
            }

            // verses missing from this translation are taken from the selected bible
            boolean differentBible = false;
            // When the verse has no row in this translation, the panel's selected translation is
            // tried. Its text is then forced to carry the translation name so the reader can tell
            // the source.
            MyBibleDb bd = null;
            if (r == -1) {
                bd = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
                if (bd != null) {
                    r = bd.searchStartRowID(book, chapter, verse);
                    differentBible = true;
                }
            }
            if (r != -1) {
                if (differentBible) {
                    bibleFormat.includeTranslationName = true;
                    bibleFormat.bible = bd;
                }

                addBibleText(sb, bibleFormat, r);

                // bibleFormat.bible is set back so the following verses use this dialog's
                // translation again.
                if (differentBible) {
                    bibleFormat.bible = bible;
                }
            } else {
                // If no translation has the verse, only its reference is written, so the gap shows
                // in the output.
                SimpleAttributeSet attr = (SimpleAttributeSet) bibleFormat.bibleBookAttr.clone();
                String verseName = MyBookUtil.getBookVerseName(book, chapter, verse);

                SimpleAttributeSet linkAttr = (SimpleAttributeSet) attr.clone();

                bibleFormat.htmlSB = new StringBuilder(300);
                bibleFormat.addHtml(verseName, linkAttr, null, false);

                sb.append(bibleFormat.htmlSB);
                sb.append("<br>");
            }

            if (
                    verseCopyParametersLayout.includeVerseTextsCheckBox.isChecked()
                            && verseCopyParametersLayout.emptyLinesBetweenVersesCheckBox.isChecked()
            ) {
                sb.append("<br>");
            }

            // Stops before this verse's dictionary text is added. The last previewed verse
            // therefore has no Strong's entries.
            if (maxVerseCount > 0 && verseCount >= maxVerseCount) {
                sb.append("<br>");
                sb.append(". . .<br>");
                sb.append("<br>");
                break;
            }
            verseCount++;
            if (verseCopyParametersLayout.includeDictionaryTextsCheckBox.isChecked()
            ) {
                // Has to follow addBibleText for the same verse, because it reads the tag vector
                // that the call just filled.
                addDictText(sb, bibleFormat, dictFormat, maxVerseCount, allSTRONGRefV);
            }

            prevVerseParam = verseParam;

        }

        sb.append("</body>");
        sb.append("</html>");

        if (display) {

            // Paragraph tags are turned into line breaks before rendering. When display is true,
            // the returned string is this adjusted version.
            try {
                String cstr = sb.toString();
                cstr = MyUtil.replaceAll(cstr, "<p>", "");
                cstr = MyUtil.replaceAll(cstr, "</p>", "<br>");
                sb = new StringBuilder(cstr);

                textTextView.setText(MyDocument.fromHtml(sb.toString()), TextView.BufferType.SPANNABLE);

                // Posted so the scroll happens after the new text has been laid out, which puts
                // the end of the passage in view.
                MyUtil.post(() -> {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    scrollView.scrollTo(0, textTextView.getBottom());
                });
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        }

        return sb.toString();
    }

    /**
     * Writes one verse row into bibleFormat.htmlSB and closes the open paragraph, so the appended
     * HTML is complete. When generateHtmlTagVector is on, the same call also fills the tags read
     * by addDictText.
     */
    public void addBibleText(StringBuilder sb, MyBibleTextFormat bibleFormat, int r) throws Throwable {
        bibleFormat.bibleText(false, bibleFormat.bible, r, false);
        bibleFormat.closeParagraph();

        sb.append(bibleFormat.htmlSB);
    }

    /**
     * Builds the Strong's entries for the verse just written and appends them to sb, but only when
     * at least one heading or entry was produced. In that case a line of asterisks closes the
     * block. allSTRONGRefV is shared across every verse of a render, so the preview cap of 5
     * counts all verses together.
     */
    public void addDictText(StringBuilder sb, MyBibleTextFormat bibleFormat,
                            MyDictTextFormat dictFormat, int maxVerseCount,
                            MyVector allSTRONGRefV
    ) throws Throwable {

        // References already written for this verse. A repeat gets its heading and entry but
        // without the description text.
        MyVector strongRefV = new MyVector();
        StringBuilder sb2 = new StringBuilder("<br>");

        boolean result = false;
        for (int t = 0; t < bibleFormat.htmlTagV.size(); t++) {

            // Only a preview (maxVerseCount above 0) stops here, after 5 references have been
            // collected across the whole render. A full copy writes every entry.
            if (maxVerseCount > 0 && allSTRONGRefV.size() >= 5) {
                sb2.append("<br>. . .<br><br>");
                result = true;
                break;
            }

            MyTextFormatHtmlTag tag = (MyTextFormatHtmlTag) bibleFormat.htmlTagV.get(t);

            MyVector values = MyBibleDictTextUtil.getMyAttributeValues(tag.aSet, "STRONG");
            // A tag with no Strong's number, no verse reference and non-blank text is printed as a
            // bold word heading. When Strong's numbers are not included, a " --" follows it to
            // show that no entry comes next.
            if (values.size() == 0) {
                MyVector bookChapterVerse = MyBibleDictTextUtil.getMyAttributeValues(tag.aSet, "VERSENAME");
                if (bookChapterVerse.size() == 0 && !MyUtil.isEmpty(tag.str) && !MyUtil.isEmpty(tag.str.trim())
                ) {
                    sb2.append("--------------<br>");
                    if (tag.str != null) {
                        String str = tag.str.trim();
                        sb2.append("<b>");
                        sb2.append(str);
                        sb2.append(":</b>");

                        if (!verseCopyParametersLayout.includeStrongsNumbersCheckBox.isChecked()) {
                            sb2.append("   --");
                        }
                    }
                    sb2.append("<br>");

                    result = true;
                }
            } else {
                // One tag can carry several numbers. The second and later headings are wrapped in
                // parentheses to show that they repeat the same word.
                for (int i = 0; i < values.size(); i++) {
                    String refStr = (String) values.get(i);
                    MyDictDb selectedDict = MyDictPanelUtil.getSuitableDict("STRONG", refStr);
                    // References not found in the suitable dictionary are skipped entirely, so
                    // they add no heading and do not count toward the cap.
                    int strongID = selectedDict.lookupDictID(refStr);
                    if (strongID != -1) {
                        dictFormat.dict = selectedDict;

                        int commandNum = AppUtil.getStrongNumber(refStr);

                        if (!strongRefV.contains(refStr)) {
                            dictFormat.includeDecriptionText = true;
                        } else {
                            dictFormat.includeDecriptionText = false;
                        }

                        dictFormat.dictText(false, selectedDict, strongID, 0);

                        sb2.append("<br>");

                        if (!MyUtil.isEmpty(tag.str)) {
                            sb2.append("--------------<br>");

                            sb2.append("<b>");
                            if (i != 0) {
                                sb2.append("(");
                            }

                            String str = tag.str.trim();
                            // When Strong's numbers are part of the verse text, the tag text
                            // contains the number, so it is removed from the heading. For example,
                            // a tag "word 123" with a Strong's number of 123 gives "word:".
                            if (verseCopyParametersLayout.includeStrongsNumbersCheckBox.isChecked()) {
                                str = MyUtil.replaceAll(str, commandNum + "", "").trim();
                            }

                            sb2.append(str);
                            if (i != 0) {
                                sb2.append(")");
                            }
                            if (!MyUtil.isEmpty(str)) {
                                sb2.append(":");
                            }
                            sb2.append("</b>");

                            sb2.append("   ");

                            result = true;
                        }

                        sb2.append(dictFormat.htmlSB);
                        sb2.append("<br>");

                        strongRefV.add(refStr);
                        allSTRONGRefV.add(refStr);
                        result = true;
                    }
                }
            }
        }

        sb2.append("<br><br>******************************************<br><br><br>");

        if (result) {
            sb.append(sb2);
        }
    }

    /**
     * Builds the label from the start verse's text, then " - " and the end verse number when the
     * range has more than one verse, then " / " and the translation code. Only the start is
     * underlined, and for a single verse only a space sits before the code. The minus arrow is
     * enabled only while the range can shrink.
     */
    public void displayToVerseName() throws Throwable {
        String fromVerseName = fromVerseParam.getVerseParamText();

        String dash = "";
        String toVerseName = " ";
        if (!(fromVerseParam.book == toVerseParam.book && fromVerseParam.chapter == toVerseParam.chapter && fromVerseParam.verse == toVerseParam.verse)) {
            dash = " - ";
            toVerseName = toVerseParam.verse + "";

            verseMinusButton.setEnabled(true);
        } else {
            verseMinusButton.setEnabled(false);
        }

        String bibleCode = " / " + fromVerseParam.bibleType;

        verseFromTextView.setText(MyDocument.fromHtml("<u>" + fromVerseName + "</u>" + dash + toVerseName + bibleCode),
                TextView.BufferType.SPANNABLE);
    }


    /**
     * Renders the whole selection without the preview cap and converts it to plain text. It
     * returns an empty string when there is no translation. When the module's shareware period is
     * over, it returns the notice text instead, and that text is what gets copied.
     */
    public String getVerseTextForCopy() throws Throwable {
        if (bible == null) {
            return "";
        }

        if (!MyRegUtil.getMyReg().isAvailableByShareware(bible.getSharewareType())) {
            return MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over();
        }

        String str = fillFormatText(0, false);
        str = MyUtil.replaceAll(str, "<p>", "");
        str = MyUtil.replaceAll(str, "</p>", "<br>");
        String cstr = MyUtil.htmlToPlain(str);
        return cstr;
    }

    public void copyButtonClicked() {
        try {
            String cstr = getVerseTextForCopy();
            // An empty result closes nothing, so the dialog stays open.
            if (!MyUtil.isEmpty(cstr)) {
                SpecUtil.clipboardCopy(cstr);

                // The dialog is dismissed before the callback runs, so the callback runs after the
                // dialog has closed.
                this.dismiss();
                MyUtil.myToast(MyUtil.translate(R.string.Ok));

                if (copyRunnable != null) {
                    copyRunnable.run();
                }
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Copies the text to the clipboard and also hands it to the system share, quoted, with the
     * label text as the subject. The text after the "/" is cut off, so the translation code is
     * left out of the subject.
     */
    public void shareButtonClicked() {
        try {
            String str = getVerseTextForCopy();
            if (!MyUtil.isEmpty(str)) {
                SpecUtil.clipboardCopy(str);

                String verseName = this.verseFromTextView.getText().toString();
                int p = verseName.indexOf("/");
                if (p != -1) {
                    verseName = verseName.substring(0, p).trim();
                }

                SpecUtil.share(
                        MyUtil.translate(R.string.Share),
                        verseName,
                        '"' + str + '"'
                );

                this.dismiss();
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Moves the end back one row, but only while it stays at or after the start row. For example,
     * with the start at row 100 and the end at row 102, the end moves to row 101. With the end
     * already at row 100, row 99 would come before the start, so the range stays the same.
     */
    public void verseMinusButtonClicked() {
        try {
            if (bible != null) {
                int fromVerseID = bible.searchStartRowID(fromVerseParam.book, fromVerseParam.chapter, fromVerseParam.verse);
                int toVerseID = bible.searchStartRowID(toVerseParam.book, toVerseParam.chapter, toVerseParam.verse);

                toVerseID = toVerseID - 1;

                if (fromVerseID <= toVerseID) {
                    toVerseParam = bible.getVerseParam(toVerseID);
                    toVerseParam.bibleType = toVerseParam.bibleType;
                }

                displayToVerseName();
                fillFormatText();
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Moves the end forward one row while its verse number plus one does not pass the last verse
     * of the start's chapter. For example, with the end at verse 16 of a chapter whose last verse
     * is 36, the end becomes verse 17, and at verse 36 it stays put.
     */
    public void versePlusButtonClicked() {
        try {
            if (bible != null) {
                int toVerseID = bible.searchStartRowID(toVerseParam.book, toVerseParam.chapter, toVerseParam.verse);

                int lastVerse = bible.getLastVerse(fromVerseParam.book, fromVerseParam.chapter);
                if (toVerseParam.verse + 1 <= lastVerse) {
                    toVerseID = toVerseID + 1;
                    toVerseParam = bible.getVerseParam(toVerseID);
                    toVerseParam.bibleType = toVerseParam.bibleType;
                }

                displayToVerseName();
                fillFormatText();
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Switching the translation keeps the selected range and changes only the translation of both
     * ends. The bible handle is reopened from the chosen code, so the re-render reads the new
     * module.
     */
    public void bibleVerseChooserButtonClicked() {
        try {
            AppUIUtil.openMyBibleTranslationChooserDialog(
                    new MyBibleTranslationParallelChooserListener() {
                        @Override
                        public void onMyBibleTranslationParallelChooserListener(int selectedParallel, String bibleType, String bibleType2, String bibleType3, String bibleType4) throws Throwable {
                            try {
                                fromVerseParam.bibleType = bibleType;
                                bible = MyDbUtil.getBibleDb(bibleType);

                                toVerseParam.bibleType = fromVerseParam.bibleType;

                                displayToVerseName();
                                fillFormatText();
                            } catch (Throwable e) {
                                MyUtil.msgError(e);
                            }
                        }
                    },
                    fromVerseParam.bibleType,
                    false,
                    false
            );
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * The verse chooser is set up through static fields on MyBibleVerseChooserSubPanel, and these
     * have to be assigned before the dialog is shown. A choice sets the translation and moves both
     * ends to the chosen verse, so the range goes back to a single verse.
     */
    public void verseFromLabelClicked() {
        try {
            MyBibleVerseChooserSubPanel.listener = new MyBibleVerseChooserListener() {
                @Override
                public void onMyBibleVerseChooserListener(int selectedParallel, String bibleType, String bibleType2, String bibleType3, String bibleType4,
                                                          int book, int chapter, int verse) {
                    try {
                        fromVerseParam.bibleType = bibleType;
                        bible = MyDbUtil.getBibleDb(bibleType);


                        fromVerseParam.book = book;
                        fromVerseParam.chapter = chapter;
                        fromVerseParam.verse = verse;

                        toVerseParam.bibleType = fromVerseParam.bibleType;

                        toVerseParam.book = book;
                        toVerseParam.chapter = chapter;
                        toVerseParam.verse = verse;

                        displayToVerseName();
                        fillFormatText();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            };
            // Only one translation is offered, because this dialog renders a single translation.
            // The other parallel slots are cleared so they do not carry values from an earlier use
            // of the chooser.
            MyBibleVerseChooserSubPanel.enableTranslationChooser = true;
            MyBibleVerseChooserSubPanel.parallelType = 0;
            MyBibleVerseChooserSubPanel.bibleType = fromVerseParam.bibleType;
            MyBibleVerseChooserSubPanel.bibleType2 = null;
            MyBibleVerseChooserSubPanel.bibleType3 = null;
            MyBibleVerseChooserSubPanel.bibleType4 = null;
            MyBibleVerseChooserSubPanel.prevParallelStr = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getPrevSelectedParallelType();

            MyBibleVerseChooserSubPanel.book = fromVerseParam.book;
            MyBibleVerseChooserSubPanel.chapter = fromVerseParam.chapter;
            MyBibleVerseChooserSubPanel.verse = fromVerseParam.verse;

            new MyBibleVerseChooserSubPanelDialog().show();

        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

}
