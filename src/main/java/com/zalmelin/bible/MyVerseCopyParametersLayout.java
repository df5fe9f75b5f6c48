/*
 * Builds a horizontal panel of checkboxes and two text fields that hold the options for copying
 * verses, and keeps those options in step with the app's system property store. The constructor
 * inflates the controls from an XML layout and wires click listeners that link related boxes. Each
 * of the seven formatN methods fills every control with a fixed preset and records its number
 * under COPY_DEFAULT. format8 restores the custom set from stored COPY_* properties, and fillCopy8
 * writes the current controls back as that custom set. The enableFillCopy8 flag is lowered while a
 * method fills the controls and raised at its end, after which setEnabledProperties greys out
 * options whose parent box is off.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyVerseCopyParametersLayout extends LinearLayout {

    /**
     * Inflates the layout, looks up each control by id and attaches the linking listeners. It does
     * not call setEnabledProperties, so enabled states follow the XML until a format method or
     * copyFrom runs.
     */
    public MyVerseCopyParametersLayout(Context context){
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        paramLayout = (LinearLayout) SpecUtil.loadLayoutFromXML(R.layout.layout_verse_copy_parameters);
        includeHeaderCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeHeaderCheckBox);

        includeVerseNumbersCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeVerseNumbersCheckBox);
        // Turning verse numbers on or off enables or disables the options that shape the number,
        // through setEnabledProperties. Any error is passed to MyUtil.msgError instead of escaping
        // the click handler, as in every listener here.
        includeVerseNumbersCheckBox.setOnClickListener(v -> {
            try {
                setEnabledProperties();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        includeTranslationNameCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeTranslationNameCheckBox);
        abbreviateBookNamesCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.abbreviateBookNamesCheckBox);

        placeVerseNumberBeforeTextsCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.placeVerseNumberBeforeTextsCheckBox);
        placeVerseNumberInNewLineCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.placeVerseNumberInNewLineCheckBox);
        onlyShortVerseNumberCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.onlyShortVerseNumberCheckBox);
        onlyShortVerseNumberCheckBox.setOnClickListener(v -> {
            try {
                // Choosing the short verse number turns the header on, while unchecking it leaves
                // the header as it is. Presets 3 to 6 set both boxes checked, which matches this
                // rule.
                if (onlyShortVerseNumberCheckBox.isChecked()) includeHeaderCheckBox.setChecked(true);
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        verseNumberDelimiterBeforeTextField = (MyEditText) paramLayout.findViewById(R.id.verseNumberDelimiterBeforeTextField);
        verseNumberDelimiterAfterTextField = (MyEditText) paramLayout.findViewById(R.id.verseNumberDelimiterAfterTextField);

        includeVerseTextsCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeVerseTextsCheckBox);
        // Turning verse texts on or off enables or disables the Strong's numbers, transliteration,
        // line break and empty line options.
        includeVerseTextsCheckBox.setOnClickListener(v -> {
            try {
                setEnabledProperties();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        lineBreakAfterVersesCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.lineBreakAfterVersesCheckBox);
        emptyLinesBetweenVersesCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.emptyLinesBetweenVersesCheckBox);
        includeStrongsNumbersCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeStrongsNumbersCheckBox);
        includeTransliterationsCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeTransliterationsCheckBox);
        includeDictionaryTextsCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeDictionaryTextsCheckBox);
        includeDictionaryTextsCheckBox.setOnClickListener(v -> {
            try {
                // Any click on dictionary texts, whether checking or unchecking, clears the short
                // verse number option.
                onlyShortVerseNumberCheckBox.setChecked(false);
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });

        includeCharacterFormattingCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeCharacterFormattingCheckBox);
        // The lambda reads the font size, color and highlight fields when the box is clicked, not
        // when it is built, so it can refer to boxes that are looked up only further down.
        includeCharacterFormattingCheckBox.setOnClickListener(v -> {
            try {
                // The master box sets all three sub-options to its own new state. For example,
                // unchecking it clears size, color and highlight together, and checking it sets
                // all three again.
                if (!includeCharacterFormattingCheckBox.isChecked()) {
                    includeFontSizeCheckBox.setChecked(false);
                    includeFontColorCheckBox.setChecked(false);
                    includeHighlightCheckBox.setChecked(false);
                } else {
                    includeFontSizeCheckBox.setChecked(true);
                    includeFontColorCheckBox.setChecked(true);
                    includeHighlightCheckBox.setChecked(true);
                }
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        includeFontSizeCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeFontSizeCheckBox);
        includeFontSizeCheckBox.setOnClickListener(v -> {
            try {
                // Checking font size forces the master formatting box on. Unchecking it changes
                // nothing else, so the master can stay on with every sub-option off.
                if (includeFontSizeCheckBox.isChecked()) {
                    includeCharacterFormattingCheckBox.setChecked(true);
                }
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        includeFontColorCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeFontColorCheckBox);
        includeFontColorCheckBox.setOnClickListener(v -> {
            try {
                // Font color sits between the master box and highlight: checking it turns the
                // master on, and unchecking it clears highlight.
                if (includeFontColorCheckBox.isChecked()) {
                    includeCharacterFormattingCheckBox.setChecked(true);
                } else {
                    includeHighlightCheckBox.setChecked(false);
                }
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        includeHighlightCheckBox = (MyCheckBox) paramLayout.findViewById(R.id.includeHighlightCheckBox);
        includeHighlightCheckBox.setOnClickListener(v -> {
            try {
                // Checking highlight pulls in both font color and the master box. Through clicks
                // alone, highlight on therefore implies color on, and color on implies formatting
                // on.
                if (includeHighlightCheckBox.isChecked()) {
                    includeCharacterFormattingCheckBox.setChecked(true);
                    includeFontColorCheckBox.setChecked(true);
                }
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });

        // Attaches the inflated panel to this layout, so the controls found above appear inside
        // this view.
        SpecUtil.addSubviewInCenter(this, paramLayout);
    }

    /**
     * Root of the inflated XML. Every control below is found inside it by id in the constructor.
     */
    LinearLayout paramLayout;
    MyCheckBox includeHeaderCheckBox;
    MyCheckBox includeVerseNumbersCheckBox;
    MyCheckBox includeTranslationNameCheckBox;
    MyCheckBox abbreviateBookNamesCheckBox;
    MyCheckBox placeVerseNumberBeforeTextsCheckBox;
    MyCheckBox placeVerseNumberInNewLineCheckBox;
    MyCheckBox onlyShortVerseNumberCheckBox;
    /**
     * Text placed before and after a verse number. Presets 4, 6 and 7 use parentheses, and the
     * other presets use empty strings.
     */
    MyEditText verseNumberDelimiterBeforeTextField;
    MyEditText verseNumberDelimiterAfterTextField;

    /**
     * Parent box for the four verse-text options that setEnabledProperties toggles.
     */
    MyCheckBox includeVerseTextsCheckBox;
    MyCheckBox lineBreakAfterVersesCheckBox;
    MyCheckBox emptyLinesBetweenVersesCheckBox;
    MyCheckBox includeStrongsNumbersCheckBox;
    MyCheckBox includeTransliterationsCheckBox;
    MyCheckBox includeDictionaryTextsCheckBox;
    /**
     * Master box for the three formatting sub-options below it, linked to them by the click
     * listeners.
     */
    MyCheckBox includeCharacterFormattingCheckBox;
    MyCheckBox includeFontSizeCheckBox;
    MyCheckBox includeFontColorCheckBox;
    MyCheckBox includeHighlightCheckBox;

    //A CopyFormatX gombokra kattintva a kovetkezo sorok fogjak a checkboxokat is atallitani,
    //de a fillCopy8 metodus szerint nem kell visszairni oket a sysdb-be.
    private boolean enableFillCopy8 = false;

    /**
     * Preset 1 puts verse numbers with abbreviated book names before the text on the same line,
     * with no header and no delimiters. It adds a line break after each verse and turns all
     * character formatting on. The flag stays down while the controls change, so a fillCopy8 call
     * in between stores nothing, and COPY_DEFAULT is written last.
     */
    public void format1RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(false);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("");
        verseNumberDelimiterAfterTextField.setText("");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(false);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(true);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        // All four formatting boxes are set together, which keeps them consistent with the
        // listener rules that link them.
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        // Refreshes enabled states once all boxes hold their final values. Both verse numbers and
        // verse texts are on here, so every dependent control ends up enabled.
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "1");
    }

    /**
     * Preset 2 differs from preset 1 only in putting the verse number on its own line.
     */
    public void format2RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(false);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("");
        verseNumberDelimiterAfterTextField.setText("");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(true);
        onlyShortVerseNumberCheckBox.setChecked(false);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(true);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "2");
    }

    /**
     * Preset 3 adds the header and the short verse number to preset 1. The pair matches the
     * listener rule that choosing short numbers turns the header on.
     */
    public void format3RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(true);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("");
        verseNumberDelimiterAfterTextField.setText("");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(true);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(true);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "3");
    }

    /**
     * Preset 4 is preset 3 with "(" and ")" as delimiters around the verse number.
     */
    public void format4RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(true);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("(");
        verseNumberDelimiterAfterTextField.setText(")");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(true);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(true);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "4");
    }

    /**
     * Preset 5 is preset 3 without the line break after each verse.
     */
    public void format5RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(true);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("");
        verseNumberDelimiterAfterTextField.setText("");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(true);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(false);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "5");
    }

    /**
     * Preset 6 combines the parentheses of preset 4 with the missing line break of preset 5.
     */
    public void format6RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(true);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("(");
        verseNumberDelimiterAfterTextField.setText(")");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(true);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(true);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(false);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "6");
    }

    /**
     * Preset 7 drops the header and the short number and keeps the line break. It places the
     * parenthesised verse number after the text instead of before it.
     */
    public void format7RadioButtonClicked() throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(false);
        includeVerseNumbersCheckBox.setChecked(true);
        verseNumberDelimiterBeforeTextField.setText("(");
        verseNumberDelimiterAfterTextField.setText(")");
        includeTranslationNameCheckBox.setChecked(false);
        abbreviateBookNamesCheckBox.setChecked(true);
        placeVerseNumberBeforeTextsCheckBox.setChecked(false);
        placeVerseNumberInNewLineCheckBox.setChecked(false);
        onlyShortVerseNumberCheckBox.setChecked(false);
        includeVerseTextsCheckBox.setChecked(true);
        lineBreakAfterVersesCheckBox.setChecked(true);
        emptyLinesBetweenVersesCheckBox.setChecked(false);
        includeDictionaryTextsCheckBox.setChecked(false);
        includeStrongsNumbersCheckBox.setChecked(false);
        includeTransliterationsCheckBox.setChecked(false);
        includeCharacterFormattingCheckBox.setChecked(true);
        includeFontSizeCheckBox.setChecked(true);
        includeFontColorCheckBox.setChecked(true);
        includeHighlightCheckBox.setChecked(true);

        enableFillCopy8 = true;
        setEnabledProperties();
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "7");
    }

    /**
     * Restores the custom set saved by fillCopy8. A key that is absent, or that
     * MyDataStore.convertToBoolean turns into null, leaves its control as it was, so values from
     * the previously applied preset stay in place for that control.
     */
    public void format8RadioButtonClicked() throws Throwable {
        boolean existingDataInDb = false;
        enableFillCopy8 = false;

        // Whether stored data exists is judged by the header key alone. The other keys are applied
        // when present but do not affect this flag.
        Boolean b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEHEADER"));
        if (b != null) {
            includeHeaderCheckBox.setChecked(b);
            existingDataInDb = true;
        }
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEVERSENUMBERS"));
        if (b != null) includeVerseNumbersCheckBox.setChecked(b);

        String s = AppUtil.getSysDataDb().getProperty("COPY_VERSENUMBERDELIMITERBEFORE");
        // A stored empty string is not null, so it clears the field; only a missing key keeps the
        // current text.
        if (s != null) verseNumberDelimiterBeforeTextField.setText(s);
        s = AppUtil.getSysDataDb().getProperty("COPY_VERSENUMBERDELIMITERAFTER");
        if (s != null) verseNumberDelimiterAfterTextField.setText(s);

        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDETRANSLATIONNAME"));
        if (b != null) includeTranslationNameCheckBox.setChecked(b);

        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_ABBREVIATEBOOKNAMES"));
        if (b != null) abbreviateBookNamesCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_PLACEREFERENCESBEFORETEXTS"));
        if (b != null) placeVerseNumberBeforeTextsCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_PLACEREFERENCESINNEWLINE"));
        if (b != null) placeVerseNumberInNewLineCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_ONLYSHORTVERSENUMBER"));
        if (b != null) onlyShortVerseNumberCheckBox.setChecked(b);

        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEVERSETEXTS"));
        if (b != null) includeVerseTextsCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_LINEBREAKAFTERVERSES"));
        if (b != null) lineBreakAfterVersesCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_EMPTYLINESBETWEENVERSES"));
        if (b != null) emptyLinesBetweenVersesCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEDICTIONARYTEXTS"));
        if (b != null) includeDictionaryTextsCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDESTRONGSNUMBERS"));
        if (b != null) includeStrongsNumbersCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDETRANSLITERATIONS"));
        if (b != null) includeTransliterationsCheckBox.setChecked(b);

        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDECHARACTERFORMATTING"));
        if (b != null) includeCharacterFormattingCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEFONTSIZE"));
        if (b != null) includeFontSizeCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEFONTCOLOR"));
        if (b != null) includeFontColorCheckBox.setChecked(b);
        b = MyDataStore.convertToBoolean(AppUtil.getSysDataDb().getProperty("COPY_INCLUDEHIGHLIGHT"));
        if (b != null) includeHighlightCheckBox.setChecked(b);

        // The flag is raised only now, so the values just loaded are not written straight back by
        // a fillCopy8 call made during loading.
        enableFillCopy8 = true;
        setEnabledProperties();
        // With a stored header key, COPY_DEFAULT becomes "8". Without one it falls back to "1",
        // even though the controls keep whatever values they had before.
        if (existingDataInDb) AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "8");
        else AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "1");
    }

    /**
     * Saves every control under its COPY_* key and then marks the custom set 8 as the default.
     * Checkbox states become "true" or "false" through string concatenation, and delimiters are
     * stored as raw text. The method returns at once while the flag is false, which holds from
     * construction until a format method or copyFrom first finishes, and again while any of them
     * is filling the controls.
     */
    public void fillCopy8() throws Throwable {
        if (!enableFillCopy8) return;
        String s;

        s = "" + includeHeaderCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEHEADER", s);
        s = "" + includeVerseNumbersCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEVERSENUMBERS", s);

        // Delimiters are stored exactly as typed. An empty string is stored too, and format8
        // restores it as an empty field.
        s = verseNumberDelimiterBeforeTextField.getText().toString();
        AppUtil.getSysDataDb().setProperty("COPY_VERSENUMBERDELIMITERBEFORE", s);
        s = verseNumberDelimiterAfterTextField.getText().toString();
        AppUtil.getSysDataDb().setProperty("COPY_VERSENUMBERDELIMITERAFTER", s);

        s = "" + includeTranslationNameCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDETRANSLATIONNAME", s);
        s = "" + abbreviateBookNamesCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_ABBREVIATEBOOKNAMES", s);
        s = "" + placeVerseNumberBeforeTextsCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_PLACEREFERENCESBEFORETEXTS", s);
        s = "" + placeVerseNumberInNewLineCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_PLACEREFERENCESINNEWLINE", s);
        s = "" + onlyShortVerseNumberCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_ONLYSHORTVERSENUMBER", s);

        s = "" + includeVerseTextsCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEVERSETEXTS", s);
        s = "" + lineBreakAfterVersesCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_LINEBREAKAFTERVERSES", s);
        s = "" + emptyLinesBetweenVersesCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_EMPTYLINESBETWEENVERSES", s);
        s = "" + includeDictionaryTextsCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEDICTIONARYTEXTS", s);
        s = "" + includeStrongsNumbersCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDESTRONGSNUMBERS", s);
        s = "" + includeTransliterationsCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDETRANSLITERATIONS", s);

        s = "" + includeCharacterFormattingCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDECHARACTERFORMATTING", s);
        s = "" + includeFontSizeCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEFONTSIZE", s);
        s = "" + includeFontColorCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEFONTCOLOR", s);
        s = "" + includeHighlightCheckBox.isChecked();
        AppUtil.getSysDataDb().setProperty("COPY_INCLUDEHIGHLIGHT", s);

        // Any save that gets this far switches COPY_DEFAULT to 8, even when the values equal a
        // numbered preset. For example, saving right after format1 keeps the same boxes but
        // records default 8.
        AppUtil.getSysDataDb().setProperty("COPY_DEFAULT", "8");
    }

    /**
     * Derives enabled states from two parent boxes. The seven verse-number controls follow
     * includeVerseNumbers, and the four verse-text controls follow includeVerseTexts. Only enabled
     * state changes, not checked state, so a disabled box keeps its value and fillCopy8 still
     * saves it. Header, dictionary texts and the four formatting boxes are not touched here.
     */
    public void setEnabledProperties() throws Throwable {
        includeTranslationNameCheckBox.setEnabled(includeVerseNumbersCheckBox.isChecked());
        abbreviateBookNamesCheckBox.setEnabled(includeVerseNumbersCheckBox.isChecked());
        placeVerseNumberBeforeTextsCheckBox.setEnabled(includeVerseNumbersCheckBox.isChecked());
        placeVerseNumberInNewLineCheckBox.setEnabled(includeVerseNumbersCheckBox.isChecked());
        onlyShortVerseNumberCheckBox.setEnabled(includeVerseNumbersCheckBox.isChecked());
        verseNumberDelimiterBeforeTextField.setEnabled(includeVerseNumbersCheckBox.isChecked());
        verseNumberDelimiterAfterTextField.setEnabled(includeVerseNumbersCheckBox.isChecked());

        includeStrongsNumbersCheckBox.setEnabled(includeVerseTextsCheckBox.isChecked());
        includeTransliterationsCheckBox.setEnabled(includeVerseTextsCheckBox.isChecked());
        lineBreakAfterVersesCheckBox.setEnabled(includeVerseTextsCheckBox.isChecked());
        emptyLinesBetweenVersesCheckBox.setEnabled(includeVerseTextsCheckBox.isChecked());
    }

    /**
     * Copies the state of every control from another panel o, without touching the store or
     * COPY_DEFAULT. A null o fails at the first field read, with the flag still lowered.
     */
    public void copyFrom(MyVerseCopyParametersLayout o) throws Throwable {
        enableFillCopy8 = false;

        includeHeaderCheckBox.setChecked(o.includeHeaderCheckBox.isChecked());

        includeVerseNumbersCheckBox.setChecked(o.includeVerseNumbersCheckBox.isChecked());
        includeTranslationNameCheckBox.setChecked(o.includeTranslationNameCheckBox.isChecked());
        abbreviateBookNamesCheckBox.setChecked(o.abbreviateBookNamesCheckBox.isChecked());
        placeVerseNumberBeforeTextsCheckBox.setChecked(o.placeVerseNumberBeforeTextsCheckBox.isChecked());
        placeVerseNumberInNewLineCheckBox.setChecked(o.placeVerseNumberInNewLineCheckBox.isChecked());
        onlyShortVerseNumberCheckBox.setChecked(o.onlyShortVerseNumberCheckBox.isChecked());
        // The delimiter is copied as the other field's current text, so an empty field in o
        // empties this one as well.
        verseNumberDelimiterBeforeTextField.setText(o.verseNumberDelimiterBeforeTextField.getText());
        verseNumberDelimiterAfterTextField.setText(o.verseNumberDelimiterAfterTextField.getText());

        includeVerseTextsCheckBox.setChecked(o.includeVerseTextsCheckBox.isChecked());
        lineBreakAfterVersesCheckBox.setChecked(o.lineBreakAfterVersesCheckBox.isChecked());
        emptyLinesBetweenVersesCheckBox.setChecked(o.emptyLinesBetweenVersesCheckBox.isChecked());
        includeStrongsNumbersCheckBox.setChecked(o.includeStrongsNumbersCheckBox.isChecked());
        includeTransliterationsCheckBox.setChecked(o.includeTransliterationsCheckBox.isChecked());
        includeDictionaryTextsCheckBox.setChecked(o.includeDictionaryTextsCheckBox.isChecked());

        includeCharacterFormattingCheckBox.setChecked(o.includeCharacterFormattingCheckBox.isChecked());
        includeFontSizeCheckBox.setChecked(o.includeFontSizeCheckBox.isChecked());
        includeFontColorCheckBox.setChecked(o.includeFontColorCheckBox.isChecked());
        includeHighlightCheckBox.setChecked(o.includeHighlightCheckBox.isChecked());

        // The flag is set true at the end whatever its earlier value, so after a copy fillCopy8
        // writes again. Enabled states are then recomputed from the copied parent boxes.
        enableFillCopy8 = true;
        setEnabledProperties();
    }

}
