/*
 * Builds and edits a reading plan, either over a Bible translation or over the entries of an
 * e-book. The constructor loads the form and, for an existing plan, calls initPlanDays to restore
 * the book, the parts key, the day count and a rebuilt custom source text from the stored days.
 * Each choice the user makes (book, parts, day count) updates the shared fields and calls
 * fillReadingSessions. That method splits the chosen content into day parts, fills planDayV with
 * PlanDay objects and shows one preview line per day. operation_SAVE writes exactly those PlanDay
 * objects in one transaction, so planDayV must have been rebuilt after the last change of
 * selection.
 */
package com.zalmelin.plan;

import android.util.TypedValue;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleTranslationParallelChooserListener;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.dict.MyDictChooserDialog;
import com.zalmelin.dict.MyDictChooserDialogListener;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Sub panel shown inside a MyStackMainPanel; the main panel drives it through the interface
 * methods at the end, and the save button it installs in the title bar is the only way the form is
 * written to the database.
 */
public class MyStackPlanAddSubPanel implements MyStackSubPanelInterface {

    private LinearLayout contentLayout;
    private MyTextView bookPreTextView;
    private MyTextView partsPreTextView;
    private MyTextView planDaysPreTextView;
    private MyTextView settingsTextView;
    private MyTextView titleTextView;
    private MyTextView readingDaysTextView;
    private LinearLayout bookLayout;
    private LinearLayout partsLayout;
    private LinearLayout planDaysLayout;
    private LinearLayout remainderLayout;
    private LinearLayout timeLayout;
    private LinearLayout sessionsLayout;
    private MyTextView bookTextView;
    private MyTextView partsTextView;
    private MyTextView planDaysTextView;
    private MyTextView remainderTextView;
    private MyTextView timeTextView;
    private ScrollView scrollView;
    private EditText titleEditText;
    /**
     * Stored days of the plan being edited, loaded by initPlanDays; operation_SAVE reads it to
     * delete those days and to carry their progress over, which happens only when planId is
     * positive.
     */
    private MyDataStore oldDayDS;
    private AppCompatActivity parentActivity;

    private MyStackMainPanel myStackMainPanel;
    /**
     * Keys are the values stored in the plan's "parts" column and tested throughout; values are
     * display labels. LinkedHashMap keeps insertion order, so chooseParts shows its buttons in
     * this order.
     */
    private Map<String, String> partsMap;
    /**
     * Keys are day counts as strings and are both the stored "days" value and the divisor in
     * fillReadingSessions; month labels map to 30-day multiples, and the 12-month label maps to
     * 365.
     */
    private Map<String, String> planDaysMap;
    private Map<String, String> remainderMap;
    /**
     * Code of the chosen Bible translation, handed to MyDbUtil to open it; the choosers clear
     * dictType when they set this and the reverse, and getBibleDictText shows this one when both
     * are present.
     */
    private String bibleType;
    private String dictType;
    /**
     * One of the partsMap keys, or null before a choice; in the Bible path null counts every
     * chapter, and operation_SAVE uses getDefaultPart in its place for the title.
     */
    private String parts;
    /**
     * Key of planDaysMap or null; fillReadingSessions and operation_SAVE fall back to
     * getDefaultPlanDay when it is null.
     */
    private String planDays;
    private String remainder;
    private String time;
    /**
     * PlanDay objects built by the latest fillReadingSessions call, in day order; operation_SAVE
     * inserts them and fills in their ids.
     */
    private MyVector planDayV;
    /**
     * Negative means a new plan: initPlanDays is skipped, and operation_SAVE passes 0 as the plan
     * id and skips the old-day handling.
     */
    private int planId;
    private MyDataStore oldDs;
    private LinearLayout mainLayout;
    /**
     * Editable text of a custom plan: for CUSTOM it holds verse references, for CUSTOM_DAY it also
     * holds the day, text and verse markers of PlanDay that fillReadingSessions parses.
     */
    private String customSource;

    /**
     * Builds the selection maps, finds the form views, restores an existing plan, shows the
     * current labels and draws the first preview; the order matters because the labels read fields
     * that initPlanDays sets.
     */
    public MyStackPlanAddSubPanel(MyStackMainPanel myStackMainPanel,
                                  int planId
    ) throws Throwable {
        this.myStackMainPanel = myStackMainPanel;
        this.planId = planId;
        parentActivity = myStackMainPanel.getActivity();

        // Display text comes from translated resources, so the labels follow the app language
        // while the keys stay fixed.
        partsMap = new LinkedHashMap<>();
        partsMap.put("CUSTOM", MyUtil.translate(R.string.Custom_verse_list));
        partsMap.put("CUSTOM_DAY", MyUtil.translate(R.string.Custom_verse_list_divided_into_days));
        partsMap.put("ALL", MyUtil.translate(R.string.Entire_Bible));
        partsMap.put("OLD", MyUtil.translate(R.string.Old_Testament));
        partsMap.put("NEW", MyUtil.translate(R.string.New_Testament));

        planDaysMap = new LinkedHashMap<>();
        // A key's number is the day count used for splitting; for example "7" divides the content
        // over seven days.
        planDaysMap.put("1", getDaysText(1));
        planDaysMap.put("2", getDaysText(2));
        planDaysMap.put("3", getDaysText(3));
        planDaysMap.put("5", getDaysText(5));
        planDaysMap.put("7", getDaysText(7));
        planDaysMap.put("10", getDaysText(10));
        planDaysMap.put("15", getDaysText(15));
        planDaysMap.put("20", getDaysText(20));
        planDaysMap.put("25", getDaysText(25));
        // From 30 upwards the label is in months, so "90" is shown as a 3-month plan but still
        // splits over 90 days.
        planDaysMap.put("30", getMonthsText(1));
        planDaysMap.put("60", getMonthsText(2));
        planDaysMap.put("90", getMonthsText(3));
        planDaysMap.put("120", getMonthsText(4));
        planDaysMap.put("150", getMonthsText(5));
        planDaysMap.put("180", getMonthsText(6));
        planDaysMap.put("210", getMonthsText(7));
        planDaysMap.put("240", getMonthsText(8));
        planDaysMap.put("270", getMonthsText(9));
        planDaysMap.put("300", getMonthsText(10));
        planDaysMap.put("330", getMonthsText(11));
        planDaysMap.put("365", getMonthsText(12));

        remainderMap = new LinkedHashMap<>();
        // Reminder choice: "y" or "n", while null shows the every-day label in getRemainderText.
        remainderMap.put("y", MyUtil.translate("Yes"));
        remainderMap.put("n", MyUtil.translate("No"));

        // The casts require that the layout resource declares these ids with these view classes; a
        // mismatch fails here with a ClassCastException.
        mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_readingplan_add);
        contentLayout = (LinearLayout) mainLayout.findViewById(R.id.contentLayout);
        bookPreTextView = (MyTextView) mainLayout.findViewById(R.id.bookPreTextView);
        partsPreTextView = (MyTextView) mainLayout.findViewById(R.id.partsPreTextView);
        planDaysPreTextView = (MyTextView) mainLayout.findViewById(R.id.planDaysPreTextView);
        settingsTextView = (MyTextView) mainLayout.findViewById(R.id.settingsTextView);
        titleTextView = (MyTextView) mainLayout.findViewById(R.id.titleTextView);
        readingDaysTextView = (MyTextView) mainLayout.findViewById(R.id.readingDaysTextView);
        bookLayout = (LinearLayout) mainLayout.findViewById(R.id.bookLayout);
        partsLayout = (LinearLayout) mainLayout.findViewById(R.id.partsLayout);
        planDaysLayout = (LinearLayout) mainLayout.findViewById(R.id.planDaysLayout);
        remainderLayout = (LinearLayout) mainLayout.findViewById(R.id.remainderLayout);
        timeLayout = (LinearLayout) mainLayout.findViewById(R.id.timeLayout);
        sessionsLayout = (LinearLayout) mainLayout.findViewById(R.id.sessionsLayout);
        bookTextView = (MyTextView) mainLayout.findViewById(R.id.bookTextView);
        partsTextView = (MyTextView) mainLayout.findViewById(R.id.partsTextView);
        planDaysTextView = (MyTextView) mainLayout.findViewById(R.id.planDaysTextView);
        remainderTextView = (MyTextView) mainLayout.findViewById(R.id.remainderTextView);
        timeTextView = (MyTextView) mainLayout.findViewById(R.id.timeTextView);
        titleEditText = (EditText) mainLayout.findViewById(R.id.titleEditText);

        // Must run before the labels below, since it sets title, bibleType, dictType, parts and
        // planDays from the stored plan.
        if (planId >= 0) {
            initPlanDays();
        }

        // With nothing loaded, each getter returns its "Select ..." prompt or its default text.
        bookTextView.setText(getBibleDictText());
        partsTextView.setText(getPartsText(parts));
        planDaysTextView.setText(getPlanDayText(planDays));
        remainderTextView.setText(getRemainderText());
        timeTextView.setText(getTimeText());

        scrollView = (ScrollView) mainLayout.findViewById(R.id.scrollView);
        // Scrolls the form to its bottom, where the session preview is.
        scrollView.fullScroll(View.FOCUS_DOWN);

        bookLayout.setOnClickListener(v -> chooseBookType());
        partsLayout.setOnClickListener(v -> chooseParts());
        planDaysLayout.setOnClickListener(v -> choosePlan());
        remainderLayout.setOnClickListener(v -> chooseRemainder());
        timeLayout.setOnClickListener(v -> {
        });

        // Draws the preview for the current state; for a new plan with no book chosen neither
        // branch runs and the list stays empty.
        fillReadingSessions();
        changeOrientation(SpecUtil.isPortraitScreenOrientation());
    }

    /**
     * Restores an edited plan: reads the plan row and its days, guesses a day count if none was
     * stored, rebuilds a text version of the stored days for the custom dialogs, and works out
     * which parts key the days correspond to. When parts is not CUSTOM_DAY it is recomputed from
     * the verses, so the stored value is replaced there.
     */
    void initPlanDays() throws Throwable {
        MySysDataDbSQL sysDataDb = AppUtil.getSysDataDb();

        // Both data stores are kept in fields; oldDayDS is read again by operation_SAVE.
        oldDs = sysDataDb.getReadingPlans(null, planId);
        oldDayDS = sysDataDb.getReadingPlanDays(0, planId);

        // With no matching plan row, the fields keep their earlier values and only the enabling of
        // the selectors below takes effect.
        if (oldDs.getRowCount() > 0) {
            String title = oldDs.getStringValueAt(0, "name");
            titleEditText.setText(title);

            bibleType = oldDs.getStringValueAt(0, "bible_type");
            dictType = oldDs.getStringValueAt(0, "dict_type");
            parts = oldDs.getStringValueAt(0, "parts");
            planDays = oldDs.getStringValueAt(0, "days");
        }

        bookLayout.setEnabled(true);
        if (bibleType != null) {
            // When no day count was stored, the largest planDaysMap key not above the number of
            // stored days is taken. Example: 40 stored days leave the keys 1 to 30 as candidates,
            // so planDays becomes "30"; with no stored days nothing qualifies and planDays stays
            // empty.
            if (MyUtil.isEmpty(planDays)) {
                int count = oldDayDS.getRowCount();
                int maxDays = 0;
                for (String day : planDaysMap.keySet()) {
                    int d = MyUtil.stringToInt(day, 0);
                    if (d <= count && d > maxDays) {
                        maxDays = d;
                    }
                }
                if (maxDays > 0) {
                    planDays = "" + maxDays;
                    planDaysTextView.setText(getPlanDayText(planDays));
                    // The preview drawn here uses parts as read so far; the constructor calls
                    // fillReadingSessions again after parts has been worked out.
                    fillReadingSessions();
                }
            }

            MyBibleDb bibleDb = MyDbUtil.getBibleDb(bibleType);
            MyVector parsedV = new MyVector();
            String customStr = "";
            boolean isTextVerseParsingError = false;
            // Each stored day adds one block to customStr and its verses and text markers to
            // parsedV, which later decides the parts key.
            for (int j = 0; j < oldDayDS.getRowCount(); j++) {
                PlanDay planDay = new PlanDay(oldDayDS, j);
                MyVector planDayV = planDay.getVerseAndTextV();
                parsedV.addAll(planDayV);

                // A day carrying its own texts, or any day of a CUSTOM_DAY plan, starts with the day
                // separator. If its verses do not form whole books, the plan falls back to
                // CUSTOM_DAY instead of CUSTOM.
                String s = "";
                if (MyUtil.isEmpty(planDay.texts) == false || "CUSTOM_DAY".equals(parts)) {
                    if (MyUtil.isEmpty(parts)) {
                        parts = "CUSTOM_DAY";
                    }
                    s += PlanDay.START_DAY_SEPARATOR;
                    s += "\n";
                    // Any day with texts, or any CUSTOM_DAY plan, sets this flag; if the verses
                    // then fail to form whole books the plan becomes CUSTOM_DAY rather than
                    // CUSTOM.
                    isTextVerseParsingError = true;
                }

                // Writes a START_VERSES header before each run of verses and a START_TEXT header
                // before each run of texts. The Boolean starts as null so the first entry always
                // gets a header; for example verse, verse, text, verse gives the headers verses,
                // text, verses.
                if ("CUSTOM_DAY".equals(parts)) {
                    Boolean isContentVerse = null;
                    for (int k = 0; k < planDayV.size(); k++) {
                        if (planDayV.get(k) instanceof VerseParam) {
                            if (isContentVerse == null || isContentVerse == false) {
                                s += PlanDay.START_VERSES;
                                s += "\n";
                                isContentVerse = true;
                            }
                            VerseParam verse = (VerseParam) planDayV.get(k);
                            String verseRef = verse.getVerseParamText();
                            s += verseRef + "; ";
                        } else {
                            if (isContentVerse == null || isContentVerse == true) {
                                s += PlanDay.START_TEXT;
                                s += "\n";
                                isContentVerse = false;
                            }
                            // A text entry is PlanDay.TEXT_INDEX followed by a number; the number
                            // is the position of the text in the day's getTextsV list.
                            String textIndex = (String) planDayV.get(k);
                            int index = MyUtil.stringToInt(textIndex.substring(PlanDay.TEXT_INDEX.length()));
                            s += (String) planDay.getTextsV().get(index);
                        }
                    }
                } else {
                    // Outside CUSTOM_DAY only the verse references are written, joined by "; ",
                    // and text entries are left out.
                    for (int k = 0; k < planDayV.size(); k++) {
                        if (planDayV.get(k) instanceof VerseParam) {
                            VerseParam verse = (VerseParam) planDayV.get(k);
                            String verseRef = verse.getVerseParamText();
                            s += verseRef + "; ";
                        }
                    }
                }

                // Each day's block ends with a line break, so the dialog shows one day per block.
                customStr += s;
                customStr += "\n";
            }

            // Works out parts from the verses themselves: after PlanDay.joinChapters, every entry
            // must be a whole book, from chapter 1 to the book's last chapter with no verse
            // bounds.
            if (!"CUSTOM_DAY".equals(parts)) {
                MyVector joinedParsedV = PlanDay.joinChapters(parsedV);
                parts = "";
                if (MyUtil.isEmpty(parts)) {
                    // Detect whether the plan covers whole, consecutive books (Old/New Testament or entire Bible)
                    MyVector bookV = new MyVector();
                    boolean isWholeChapter = true;
                    for (int j = 0; j < joinedParsedV.size(); j++) {
                        VerseParam p = (VerseParam) joinedParsedV.get(j);
                        // A single entry that is not a whole book ends the check, and the plan can
                        // then only be CUSTOM or CUSTOM_DAY.
                        if (p.chapter == 1 && p.chapterEnd == bibleDb.getLastChapter(p.book) && p.verse == 0 && p.verseEnd == 0) {
                            bookV.add(p.book);
                        } else {
                            isWholeChapter = false;
                            break;
                        }
                    }

                    // bookMin and bookMax use 0 as "not set yet", which is safe because Bible book
                    // numbers start at 1 in these checks.
                    int bookMin = 0;
                    int bookMax = 0;
                    int lastBook = 0;
                    boolean isCountinous = isWholeChapter;
                    for (int j = 0; j < bookV.size(); j++) {
                        int book = (Integer) bookV.get(j);
                        if (bookMin == 0 || book < bookMin) {
                            bookMin = book;
                        }
                        if (bookMax == 0 || book > bookMax) {
                            bookMax = book;
                        }
                        // Each book must follow the one before it; for example the books 1, 2, 4
                        // clear the flag because 4 is not 2 + 1.
                        if (lastBook != 0 && book != lastBook + 1) {
                            isCountinous = false;
                        }
                        lastBook = book;
                    }
                    // Only three ranges are recognised: 1 to 39 gives OLD, 40 to 66 gives NEW, and
                    // 1 to 66 gives ALL; any other continuous range, such as 1 to 5, falls through
                    // to the custom keys.
                    if (isCountinous) {
                        if (bookMin == 1 && bookMax == 39) {
                            parts = "OLD";
                        } else if (bookMin == 40 && bookMax == 66) {
                            parts = "NEW";
                        } else if (bookMin == 1 && bookMax == 66) {
                            parts = "ALL";
                        }
                    }

                    if (MyUtil.isEmpty(parts)) {
                        if (isTextVerseParsingError) {
                            parts = "CUSTOM_DAY";
                        } else {
                            parts = "CUSTOM";
                        }
                    }
                }
            }
            // The rebuilt text is kept only for custom plans; OLD, NEW and ALL are rebuilt from
            // the Bible's chapter index in fillReadingSessions instead.
            if (parts.equals("CUSTOM") ||parts.equals("CUSTOM_DAY")) {
                this.customSource = customStr;
            }

            partsLayout.setEnabled(true);
            planDaysLayout.setEnabled(true);
        }

        // An e-book plan has no parts or day choice in the form, so both selectors are disabled.
        if (dictType != null) {
            partsLayout.setEnabled(false);
            planDaysLayout.setEnabled(false);
        }

    }

    /**
     * Chooses the singular or plural resource and puts the count in place of the digit the
     * resource text contains. Example: months 3 takes the plural text and replaces its "2" with
     * "3"; months 0 or 1 take the singular text.
     */
    public String getMonthsText(int months) {
        String planText;
        if (months <= 1) {
            planText = MyUtil.translate(R.string._1_month);
            planText = MyUtil.replaceAll(planText, "1", months + "");
        } else {
            planText = MyUtil.translate(R.string._2_months);
            planText = MyUtil.replaceAll(planText, "2", months + "");
        }
        return planText;
    }

    /**
     * Same scheme as getMonthsText; operation_SAVE also passes the real number of days built, so 0
     * takes the singular text with "1" replaced by "0".
     */
    public String getDaysText(int days) {
        String planText;
        if (days <= 1) {
            planText = MyUtil.translate(R.string._1_day);
            planText = MyUtil.replaceAll(planText, "1", days + "");
        } else {
            planText = MyUtil.translate(R.string._2_days);
            planText = MyUtil.replaceAll(planText, "2", days + "");
        }
        return planText;
    }

    /**
     * Lets the user pick the kind of book first; each button opens the matching chooser.
     */
    public void chooseBookType() {
        MyAlert alert = new MyAlert(MyUtil.translate(R.string.Select_parts));
        alert.addButton(MyUtil.translate(R.string.Bibles), () -> chooseBible());
        alert.addButton(MyUtil.translate(R.string.E_books), () -> chooseDict());
        alert.show();
    }

    /**
     * Opens the translation chooser with the current bibleType preselected. Only the first chosen
     * source is used, the parallel ones are ignored, and dictType is cleared so the Bible path of
     * fillReadingSessions runs.
     */
    public void chooseBible() {
        try {

            AppUIUtil.openMyBibleTranslationChooserDialog(new MyBibleTranslationParallelChooserListener() {
                @Override
                public void onMyBibleTranslationParallelChooserListener(int tabIndex, String bibleSource, String bibleSource2, String bibleSource3, String bibleSource4) throws Throwable {
                    try {
                        dictType = null;
                        bibleType = bibleSource;
                        bookTextView.setText(getBibleDictText());

                        partsLayout.setEnabled(true);
                        planDaysLayout.setEnabled(true);
                        // Rebuilds the preview with the new translation but the parts and day
                        // count chosen before.
                        fillReadingSessions();
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }

            }, bibleType, false, false);

        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * Switches the plan to an e-book: bibleType is cleared, and parts and planDays are reset to
     * null, so the preview splits the entries over the default 365 days.
     */
    public void chooseDict() {
        try {
            MyDictChooserDialogListener listener = new MyDictChooserDialogListener() {
                @Override
                public void onMyDictChooserDialogListener(String dictCode) throws Throwable {
                    dictType = dictCode;
                    bibleType = null;
                    bookTextView.setText(getBibleDictText());

                    parts = null;
                    planDays = null;

                    partsLayout.setEnabled(false);
                    planDaysLayout.setEnabled(false);

                    fillReadingSessions();
                }
            };
            MyDictChooserDialog dialog = new MyDictChooserDialog(myStackMainPanel.getActivity(), listener, null, new MyVector(), false, true);
            dialog.show();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * Opens the custom list dialog with the current customSource, so earlier edits or the text
     * rebuilt by initPlanDays can be edited further; the callback receives the new text.
     */
    public void chooseCustomVerseList(String partsKey, ValueCallback<String> callback) {
        try {
            MyPlanCustomDialog dialog = new MyPlanCustomDialog(myStackMainPanel.getActivity(), partsKey, customSource, callback);
            dialog.show();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * One button per partsMap key. The custom keys go through the dialog first, and parts, the
     * label and the preview change only when the dialog calls back, so cancelling leaves the old
     * choice in place.
     */
    public void chooseParts() {

        MyAlert alert = new MyAlert(MyUtil.translate(R.string.Select_parts));
        for (String partsKey : partsMap.keySet()) {
            alert.addButton(partsMap.get(partsKey), () -> {
                try {
                    if ("CUSTOM".equals(partsKey) || "CUSTOM_DAY".equals(partsKey)) {
                        // Both customSource and parts are set before fillReadingSessions, since
                        // the custom paths parse customSource.
                        chooseCustomVerseList(partsKey, (source) -> {
                            try {
                                customSource = source;
                                this.parts = partsKey;
                                partsTextView.setText(getPartsText(parts));
                                fillReadingSessions();
                            } catch (Throwable ex) {
                                MyUtil.msgError(ex);
                            }
                        });
                    } else {
                        // The standard keys take effect at once; customSource is kept but only the
                        // custom paths read it.
                        this.parts = partsKey;
                        partsTextView.setText(getPartsText(parts));
                        fillReadingSessions();
                    }
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            });
        }

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Each key in planDaysMap becomes a button; a choice sets planDays and rebuilds the preview
     * with the new split.
     */
    public void choosePlan() {
        MyAlert alert = new MyAlert(MyUtil.translate(R.string.Select_plan));

        for (String planDay : planDaysMap.keySet()) {
            alert.addButton(planDaysMap.get(planDay), () -> {
                try {
                    this.planDays = planDay;
                    planDaysTextView.setText(getPlanDayText(planDays));
                    fillReadingSessions();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            });
        }

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Stores the reminder key and refreshes the label and the preview.
     */
    public void chooseRemainder() {
        MyAlert alert = new MyAlert(MyUtil.translate(R.string.Select_reminder));

        for (String remainder : remainderMap.keySet()) {
            alert.addButton(remainderMap.get(remainder), () -> {
                try {
                    this.remainder = remainder;
                    remainderTextView.setText(getRemainderText());
                    fillReadingSessions();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            });
        }

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Shows the code of the chosen book; if both codes were set, the Bible code wins.
     */
    String getBibleDictText() {
        String bookText;
        if (bibleType == null && dictType == null) {
            bookText = MyUtil.translate(R.string.Select_book);
        } else {
            if (bibleType != null) {
                bookText = bibleType;
            } else {
                bookText = dictType;
            }
        }
        return bookText;
    }

    /**
     * A null key shows the selection prompt; a key not in partsMap gives null.
     */
    String getPartsText(String parts) {
        String partText;
        if (parts == null) {
            partText = MyUtil.translate(R.string.Select_parts);
        } else {
            partText = partsMap.get(parts);
        }
        return partText;
    }

    /**
     * Used only when building a default title while parts is still null.
     */
    String getDefaultPart() {
        return "ALL";
    }

    String getPlanDayText(String planDay) {
        String planDaysText;
        if (planDay == null) {
            planDaysText = MyUtil.translate(R.string.Select_plan);
        } else {
            planDaysText = planDaysMap.get(planDay);
        }
        return planDaysText;
    }

    /**
     * Day count used whenever planDays is null, which matches the 12-month entry.
     */
    String getDefaultPlanDay() {
        return "365";
    }


    String getRemainderText() {
        String remainderText;
        if (remainder == null) {
            remainderText = MyUtil.translate(R.string.Every_day);
        } else {
            remainderText = remainderMap.get(remainder);
        }
        return remainderText;
    }

    /**
     * Falls back to a fixed text while time is null.
     */
    String getTimeText() {
        String timeText;
        if (time == null) {
            timeText = "5 pm";
        } else {
            timeText = time;

        }
        return timeText;
    }

    /**
     * Rebuilds planDayV and the preview from the current fields. Bible plans first gather day
     * parts in partsV, each part a MyVector of VerseParam and MyCodeString entries; e-book plans
     * gather PlanDayDictRow entries. Each part then becomes one PlanDay and one preview line.
     */
    void fillReadingSessions() throws Throwable {
        // Both the list and the views are cleared first, so repeated calls replace the old days
        // instead of adding to them.
        planDayV = new MyVector();
        sessionsLayout.removeAllViews();

        if (MyUtil.isEmpty(bibleType) == false) {
            MyDb myDb = MyDbUtil.getDb(bibleType);
            MyVector partsV = new MyVector();
            // If the code does not open a MyBibleDb, partsV stays empty and no days are built.
            if (myDb instanceof MyBibleDb) {
                MyBibleDb bibleDb = (MyBibleDb) myDb;
                int chapterCount = bibleDb.bibleChapterIndexDS.getRowCount();

                // CUSTOM_DAY: each piece tokenizeWithText returns for the day separator is handled
                // as one day. Within a piece, the first text or verse starts a new day part and
                // later entries join it, so an empty piece adds no day.
                if ("CUSTOM_DAY".equals(parts)) {
                    MyVector dayV = MyUtil.tokenizeWithText(customSource, PlanDay.START_DAY_SEPARATOR);
                    for (int j = 0; j < dayV.size(); j++) {
                        String custom = (String) dayV.get(j);
                        MyVector customV0 = new MyVector();
                        // Pieces holding markers are cut at each START_TEXT; verse lists after
                        // START_VERSES are cut off below with indexOf.
                        if (custom.contains(PlanDay.START_TEXT) || custom.contains(PlanDay.START_VERSES)) {
                            MyVector customV1 = MyUtil.tokenizeWithText(custom, PlanDay.START_TEXT);
                            for (int k = 0; k < customV1.size(); k++) {
                                String custom1 = (String) customV1.get(k);
                                customV0.add(custom1);
                            }
                        } else {
                            customV0.add(custom);
                        }

                        boolean isDayStart = false;
                        for (int k = 0; k < customV0.size(); k++) {
                            String custom0 = (String) customV0.get(k);

                            String customText = "";
                            // Only the first pair of inline markers is captured as customText,
                            // because indexOf finds the first; the substring keeps the start
                            // marker, which is why it is removed again after the HTML is made
                            // plain.
                            int textStartIndex = custom0.indexOf(PlanDay.START_INLINE_VERSES);
                            int textEndIndex;
                            if (textStartIndex != -1 && (textEndIndex = custom0.indexOf(PlanDay.END_INLINE_VERSES)) != -1) {
                                String verseText = custom0.substring(textStartIndex, textEndIndex);
                                verseText = MyUtil.htmlToPlain(verseText);
                                verseText = MyUtil.replaceAll(verseText, PlanDay.START_INLINE_VERSES, "");
                                verseText = MyUtil.replaceAll(verseText, PlanDay.END_INLINE_VERSES, "");

                                customText = verseText;
                                // The markers are stripped from the text itself, but the inline
                                // verse text stays part of the day's text.
                                custom0 = MyUtil.replaceAll(custom0, PlanDay.START_INLINE_VERSES, "");
                                custom0 = MyUtil.replaceAll(custom0, PlanDay.END_INLINE_VERSES, "");
                            }

                            // Everything after START_VERSES is a verse list for this day, and only
                            // the part before it is kept as text.
                            int verseIndex = custom0.indexOf(PlanDay.START_VERSES);
                            String customBookAndVerse = "";
                            if (verseIndex != -1) {
                                customBookAndVerse = custom0.substring(verseIndex + PlanDay.START_VERSES.length());
                                custom0 = custom0.substring(0, verseIndex);
                            }

                            String customText0 = MyUtil.textTrim(custom0);
                            if (MyUtil.isEmpty(customText0) == false) {
                                MyHTMLParser parser = new MyHTMLParser();
                                parser.isDecodeHtml = true;
                                parser.isFixElement = MyUtil.isHtml(customText0);
                                parser.parse(customText0);
                                // The first longer text line (shortened) becomes the title of the text part
                                String text = MyUtil.translate(R.string.Title);
                                for (int x = 0; x < parser.elemV.size(); x++) {
                                    MyHtmlElement elem = parser.getElem(x);
                                    if (elem.isText) {
                                        String t;
                                        if (parser.isFixElement) {
                                            t = elem.textNonHtml;
                                        } else {
                                            t = elem.text;
                                        }
                                        // Only text elements longer than 5 characters can give the
                                        // title, and only their first line is kept. Example: a
                                        // 40-character line with a space at position 33 becomes
                                        // its first 33 characters plus "..."; a longer line with
                                        // no space after position 30 is cut to 50 characters plus
                                        // "...". If no element qualifies, the title stays the
                                        // translated word for title.
                                        if (t.length() > 5) {
                                            int n = t.indexOf("\n");
                                            if (n != -1) {
                                                t = t.substring(0, n);
                                            }
                                            if (t.length() > 30) {
                                                n = t.indexOf(" ", 30);
                                                if (n != -1) {
                                                    t = t.substring(0, n) + "...";
                                                }
                                            }
                                            if (t.length() > 50) {
                                                t = t.substring(0, 50) + "...";
                                            }
                                            text = t;
                                            break;
                                        }
                                    }
                                }
                                // isDayStart is false for the first entry of a piece, so that text
                                // opens the piece's day part.
                                addDayPartText(partsV, text, customText0, isDayStart);

                                // The references from the inline block join the same day right
                                // after the text, which is why true is passed.
                                if (MyUtil.isEmpty(customText) == false) {
                                    MyVector verseV = MyBookUtil.splitIntoVerseRef(customText, true);
                                    MyVector chapterV = new MyVector();
                                    for (int x = 0; x < verseV.size(); x++) {
                                        if (verseV.get(x) instanceof VerseParam) {
                                            VerseParam targetVerse = (VerseParam) verseV.get(x);
                                            MyVector splitV = PlanDay.splitVerseParamIntoChapters(targetVerse, bibleDb);
                                            chapterV.addAll(splitV);
                                        }
                                    }

                                    for (int x = 0; x < chapterV.size(); x++) {
                                        VerseParam targetVerse = (VerseParam) chapterV.get(x);
                                        addDayPartVerse(partsV, targetVerse, true);
                                    }
                                }
                                // Later texts and verses of this piece now join the same day part.
                                isDayStart = true;
                            }

                            // The verse list has its HTML made plain before the references are
                            // read; if no text came before it, its first verse opens the day part.
                            if (MyUtil.isEmpty(customBookAndVerse) == false) {
                                String customBookAndVerse0 = MyUtil.htmlToPlain(customBookAndVerse);
                                MyVector verseV = MyBookUtil.splitIntoVerseRef(customBookAndVerse0, true);
                                MyVector chapterV = new MyVector();
                                for (int x = 0; x < verseV.size(); x++) {
                                    if (verseV.get(x) instanceof VerseParam) {
                                        VerseParam targetVerse = (VerseParam) verseV.get(x);
                                        MyVector splitV = PlanDay.splitVerseParamIntoChapters(targetVerse, bibleDb);
                                        chapterV.addAll(splitV);
                                    }
                                }
                                for (int x = 0; x < chapterV.size(); x++) {
                                    VerseParam targetVerse = (VerseParam) chapterV.get(x);
                                    addDayPartVerse(partsV, targetVerse, isDayStart);
                                    isDayStart = true;
                                }
                            }
                        }
                    }

                } else {
                    // CUSTOM and the standard keys both first gather a flat list of chapter-sized
                    // VerseParam entries and then split it evenly over the day count.
                    MyVector verseParamV = new MyVector();
                    if ("CUSTOM".equals(parts)) {
                        MyHTMLParser parser = new MyHTMLParser();
                        parser.isDecodeHtml = true;
                        // HTML input is parsed with fixed elements and its plain text is used; for
                        // other input the raw element text is used.
                        parser.isFixElement = MyUtil.isHtml(customSource);
                        parser.parse(customSource);
                        for (int j = 0; j < parser.elemV.size(); j++) {
                            MyHtmlElement elem = parser.getElem(j);
                            if (elem.isText) {
                                MyVector verseV = MyBookUtil.splitIntoVerseRef(parser.isFixElement ? elem.textNonHtml : elem.text, true);

                                for (int k = 0; k < verseV.size(); k++) {
                                    if (verseV.get(k) instanceof VerseParam) {
                                        VerseParam targetVerse = (VerseParam) verseV.get(k);
                                        // Chapter 0 stands for a whole book, which is expanded
                                        // into one entry per chapter; a book whose last chapter is
                                        // 4 gives 4 entries.
                                        if (targetVerse.chapter == 0) {
                                            int lastChapter0 = bibleDb.getLastChapter(targetVerse.book);
                                            for (int x = 1; x <= lastChapter0; x++) {
                                                VerseParam newVerse = new VerseParam(targetVerse.book, x, 0);
                                                verseParamV.add(newVerse);
                                            }
                                        } else {
                                            MyVector splitV = PlanDay.splitVerseParamIntoChapters(targetVerse, bibleDb);
                                            verseParamV.addAll(splitV);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Walks the whole chapter index in its own order and keeps the chapters
                        // that pass the parts filter.
                        for (int j = 0; j < chapterCount; j++) {
                            int book = bibleDb.bibleChapterIndexDS.getIntegerValueAt(j, "BOOK");
                            int chapter = bibleDb.bibleChapterIndexDS.getIntegerValueAt(j, "CHAPTER");

                            boolean isCountThis = true;

                            // NEW keeps books 40 and above, OLD keeps books below 40, and ALL,
                            // null or any other key keep every chapter.
                            if (parts != null) {
                                if ("ALL".equals(parts)) {
                                } else if ("NEW".equals(parts)) {
                                    if (book < 40) {
                                        isCountThis = false;
                                    }
                                } else if ("OLD".equals(parts)) {
                                    if (book >= 40) {
                                        isCountThis = false;
                                    }
                                }
                            }

                            if (isCountThis == false) {
                                continue;
                            }

                            VerseParam verseParam = new VerseParam();
                            verseParam.book = book;
                            verseParam.chapter = chapter;
                            verseParam.chapterEnd = chapter;
                            verseParamV.add(verseParam);
                        }
                    }

                    String daysStr = planDays;
                    if (daysStr == null) {
                        daysStr = getDefaultPlanDay();
                    }
                    // The day count is the divisor of the split, so the number of parts follows
                    // from it.
                    int days = MyUtil.stringToInt(daysStr);
                    // Spread the chapters evenly over the chosen number of days
                    int verseParamIndex = 0;
                    for (int j = 0; j < verseParamV.size(); j++) {
                        VerseParam targetVerse = (VerseParam) verseParamV.get(j);
                        // Entry i joins the current part while i is below the number of parts
                        // times count/days; otherwise it opens a new part. Example: 7 chapters
                        // over 3 days give a ratio of 2.33, so entries 0 to 2 form day 1, entry 3
                        // fails 3 < 2.33 and opens day 2, entry 5 fails 5 < 4.67 and opens day 3,
                        // giving [0,1,2], [3,4], [5,6]. With more days than entries, fewer parts
                        // than days are made.
                        addDayPartVerse(partsV, targetVerse, verseParamIndex < (partsV.size() == 0 ? 1 : partsV.size()) * (verseParamV.size() / (double) days));
                        verseParamIndex++;
                    }
                }

                // Turns each day part into a PlanDay: verses joined by "|" as internal strings,
                // texts as TEXT_INDEX plus a counter starting at 0 for each day, and text titles
                // and bodies each prefixed with START_DAY_ROW_SEPARATOR.
                for (int j = 0; j < partsV.size(); j++) {
                    MyVector dayPartV = (MyVector) partsV.get(j);

                    StringBuilder verseDailyStr = new StringBuilder();
                    StringBuilder verseDailyTitle = new StringBuilder();
                    StringBuilder verseDailyText = new StringBuilder();

                    MyVector verseDailyV = new MyVector();
                    int verseIndex = 0;
                    for (int k = 0; k < dayPartV.size(); k++) {
                        if (dayPartV.get(k) instanceof VerseParam) {
                            VerseParam p = (VerseParam) dayPartV.get(k);
                            if (k != 0) {
                                verseDailyStr.append("|");
                            }
                            verseDailyStr.append(p.getVerseParamInternalString());
                            verseDailyV.add(p.clone());
                        } else {
                            MyCodeString s = (MyCodeString) dayPartV.get(k);
                            if (k != 0) {
                                verseDailyStr.append("|");
                            }
                            // The counter counts only texts, so the second text of a day is stored
                            // as TEXT_INDEX followed by 1, matching its position in the text
                            // lists; initPlanDays reads it back as that position.
                            verseDailyStr.append(PlanDay.TEXT_INDEX + verseIndex);

                            verseIndex++;
                            String sTitle = s.code + "";
                            String text = s.text;

                            verseDailyTitle.append(PlanDay.START_DAY_ROW_SEPARATOR + sTitle);
                            verseDailyText.append(PlanDay.START_DAY_ROW_SEPARATOR + text);

                            // Text titles go into the display list as strings, so the joined day
                            // title shows verse ranges and text titles in the order they appear.
                            verseDailyV.add(sTitle);
                        }
                    }

                    // The display title uses the entries after PlanDay.joinChapters, joined by ",
                    // ", while the stored verse string keeps one entry per chapter.
                    MyVector verseDailyV0 = PlanDay.joinChapters(verseDailyV);
                    String verseDailyTitle0 = "";
                    for (int k = 0; k < verseDailyV0.size(); k++) {
                        if (verseDailyV0.get(k) instanceof VerseParam) {
                            VerseParam p = (VerseParam) verseDailyV0.get(k);
                            if (k != 0) {
                                verseDailyTitle0 += ", ";
                            }
                            verseDailyTitle0 += p.getVerseParamText();
                        } else {
                            String t = (String) verseDailyV0.get(k);
                            if (k != 0) {
                                verseDailyTitle0 += ", ";
                            }
                            verseDailyTitle0 += t;
                        }
                    }

                    // Days are numbered from 1 in the stored order and in the preview.
                    int orderNum = j + 1;
                    PlanDay planDay = new PlanDay(0, 0,
                            verseDailyTitle0, verseDailyStr.toString(), verseDailyTitle.toString(), verseDailyText.toString(),
                            "N", 0, orderNum
                    );
                    planDayV.add(planDay);

                    String s = MyUtil.translate(R.string.Day) + " " + (j + 1) + ".  ";
                    s += verseDailyTitle0;

                    MyTextView dayPartTextView = new MyTextView(parentActivity);
                    dayPartTextView.setTextColor(FontProperty.getProgramForegroundBrighterColor());
                    dayPartTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontProperty.getProgramFontSize());
                    dayPartTextView.setPadding(SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f));
                    dayPartTextView.setText(s);

                    sessionsLayout.addView(dayPartTextView);
                }
            }
        } else if (MyUtil.isEmpty(dictType) == false) {
            MyDb myDb = MyDbUtil.getDb(dictType);
            MyVector partsV0 = new MyVector();
            if (myDb instanceof MyDictDbFile) {
                MyDictDbFile dictDb = (MyDictDbFile) myDb;
                int rowCount = dictDb.itemDS.getRowCount();

                String daysStr = planDays;
                if (daysStr == null) {
                    daysStr = getDefaultPlanDay();
                }
                int days = MyUtil.stringToInt(daysStr);
                int entryIndex = 0;
                for (int i = 0; i < rowCount; i++) {
                    // This is the same split as the Bible path. Example: 10 entries over 5 days
                    // (ratio 2.0) give the days [0,1], [2,3], [4,5], [6,7], [8,9].
                    addDayPartDict(partsV0, i, dictDb.getDbItem(i).getName(), entryIndex < (partsV0.size() == 0 ? 1 : partsV0.size()) * (rowCount / (double) days));
                    entryIndex++;
                }

                // Counts from 1, the same numbering as the Bible path.
                int orderNum = 0;
                for (int i = 0; i < partsV0.size(); i++) {
                    MyVector dayPartV = (MyVector) partsV0.get(i);
                    orderNum++;

                    StringBuilder verseDailyStr = new StringBuilder();
                    StringBuilder verseDailyTitle = new StringBuilder("");
                    // Titles are joined by ", " for display and the code rows by "|", one row per
                    // entry.
                    for (int j = 0; j < dayPartV.size(); j++) {
                        PlanDayDictRow planDayDictRow = (PlanDayDictRow) dayPartV.get(j);
                        if (j != 0) {
                            verseDailyTitle.append(", ");
                            verseDailyStr.append("|");
                        }
                        verseDailyTitle.append(planDayDictRow.title);
                        verseDailyStr.append(planDayDictRow.toCodeRow());
                    }
                    // E-book days have no text titles or texts, so both are stored empty.
                    PlanDay planDay = new PlanDay(0, 0, verseDailyTitle.toString(), verseDailyStr.toString(), "", "", "N", 0, orderNum);
                    planDayV.add(planDay);

                    String s = MyUtil.translate(R.string.Day) + " " + (i + 1) + ".  ";
                    s += planDay.title;

                    MyTextView dayPartTextView = new MyTextView(parentActivity);
                    dayPartTextView.setTextColor(FontProperty.getProgramForegroundBrighterColor());
                    dayPartTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontProperty.getProgramFontSize());
                    dayPartTextView.setPadding(SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f), SpecUtil.dpToPx(2.0f));
                    dayPartTextView.setText(s);

                    sessionsLayout.addView(dayPartTextView);
                }
            }
        }
    }

    // isSamePart: add to the current day part instead of starting a new one
    void addDayPartText(MyVector partsV, String title, String text, boolean isSamePart) {
        // A new part is opened when there is none yet or when isSamePart is false; otherwise the
        // text joins the last part.
        if (partsV.size() == 0 || !isSamePart) {
            partsV.add(new MyVector());
        }

        MyVector dayPartV = (MyVector) partsV.get(partsV.size() - 1);
        // The title goes into the code field and the body into text; fillReadingSessions reads
        // them back as s.code and s.text.
        dayPartV.add(new MyCodeString(title, text));
    }

    /**
     * Same opening rule as addDayPartText, for a verse entry.
     */
    void addDayPartVerse(MyVector partsV, VerseParam verse, boolean isSamePart) {
        if (partsV.size() == 0 || !isSamePart) {
            partsV.add(new MyVector());
        }

        MyVector dayPartV = (MyVector) partsV.get(partsV.size() - 1);

        if (isSamePart && dayPartV.size() != 0) {
            dayPartV.add(verse.clone());
        } else {
            dayPartV.add(verse.clone());
        }
    }

    /**
     * Same opening rule, for an e-book entry numbered by its row in itemDS.
     */
    void addDayPartDict(MyVector partsV, int dictNum, String title, boolean isSamePart) {
        if (partsV.size() == 0 || !isSamePart) {
            partsV.add(new MyVector());
        }

        // The "|" is the row separator that fillReadingSessions joins entries with, so it cannot
        // appear in a title; tabs are turned into spaces as well.
        title = MyUtil.replaceAll(title, "|", " ");
        title = MyUtil.replaceAll(title, "\t", " ");

        MyVector dayPartV = (MyVector) partsV.get(partsV.size() - 1);
        dayPartV.add(new PlanDayDictRow(dictNum, title));
    }

    /**
     * Saves the plan from planDayV. It stops with an error when no book is chosen and builds a
     * default title when the field is empty. Plan row, new days, removal of the old days and
     * transfer of progress run in one transaction, so a failure rolls back all of them.
     */
    void operation_SAVE() {
        if (
                MyUtil.isEmpty(bibleType) &&
                        MyUtil.isEmpty(dictType)
        ) {
            String err = MyUtil.translate(R.string.You_must_fill_in_this_field_) + ": " + MyUtil.translate(R.string.Book);
            MyUtil.msgError(err);
            return;
        }

        String title = titleEditText.getText().toString();
        if (MyUtil.isEmpty(title)) {
            if (MyUtil.isEmpty(bibleType) == false) {
                String planDaysText = planDays;
                if (planDaysText == null) {
                    planDaysText = getDefaultPlanDay();
                }
                // The default title is "parts label / day-count label".
                title = getPartsText(parts == null ? getDefaultPart() : parts) + " / " + getPlanDayText(planDaysText);
                // When far fewer days were built than the chosen count suggests, the title shows
                // the real count instead. Example: 365 chosen but 50 days built gives 10950 > 65,
                // so "50 days" is used. The test holds whenever the built count is below about 23
                // times the chosen count.
                if (MyUtil.stringToInt(planDaysText) * 30 > planDayV.size() * 1.3) {
                    title = getPartsText(parts == null ? getDefaultPart() : parts) + " / " + getDaysText(planDayV.size());
                }
            } else {
                // E-book titles always use the number of days actually built.
                title = dictType + " / " + getDaysText(planDayV.size());
            }
        }

        try {
            MySysDataDbSQL sysDataDb = AppUtil.getSysDataDb();
            sysDataDb.beginTransaction();
            // A non-positive planId is sent as 0; the returned id is used for every day row.
            int planIdLoc = sysDataDb.setReadingPlan(planId <= 0 ? 0 : planId, title, bibleType, dictType, parts, planDays, "N", 0, 0);

            for (int i = 0; i < planDayV.size(); i++) {
                PlanDay planDay = (PlanDay) planDayV.get(i);
                // The id of each new day is kept on its PlanDay so that progress can be written to
                // it below.
                planDay.id = sysDataDb.setReadingPlanDay(0, planIdLoc, planDay.title, planDay.verses, planDay.text_titles, planDay.texts, "N", 0, planDay.order_num);
            }

            // The old days are deleted only after the new ones are inserted; both happen inside
            // the same transaction.
            if (planId > 0) {

                for (int j = 0; j < oldDayDS.getRowCount(); j++) {
                    PlanDay oldDay = new PlanDay(oldDayDS, j);
                    sysDataDb.deleteReadingPlanDay(oldDay.id, true);
                }

                // Carry the progress of the old days over to the matching new days
                for (int j = 0; j < oldDayDS.getRowCount(); j++) {
                    PlanDay oldDay = new PlanDay(oldDayDS, j);
                    for (int i = 0; i < planDayV.size(); i++) {
                        PlanDay newDay = (PlanDay) planDayV.get(i);

                        // Only old days that are done or have progress are carried over. The first
                        // new day with the same title and text titles gets the old state, and
                        // several old days can match the same new day.
                        if (oldDay.isDone || oldDay.progress != 0) {
                            if (Objects.equals(newDay.title, oldDay.title) &&
                                    Objects.equals(newDay.text_titles, oldDay.text_titles)
                            ) {
                                sysDataDb.setReadingPlanDayDone(newDay.id, oldDay.isDone, oldDay.progress);
                                break;
                            }
                        }
                    }
                }
            }

            // The plan's done state is worked out again after the days change, before the commit.
            sysDataDb.recalculateReadingPlanDone(planIdLoc);

            sysDataDb.commitTransaction();

            // Marks the main panel for a refresh and then leaves this sub panel.
            myStackMainPanel.mustRefresh = true;
            myStackMainPanel.goBack();
        } catch (Throwable ex) {
            // A failed rollback is only printed, so the error the user sees is the original one.
            try {
                AppUtil.getSysDataDb().rollbackTransaction();
            } catch (Throwable ex2) {
                ex2.printStackTrace();
            }

            MyUtil.msgError(ex);
        }
    }

    @Override
    public MyStackMainPanel getStackMainPanel() {
        return null;
    }

    /**
     * The same title is shown whether a plan is created or edited.
     */
    @Override
    public String getStackSubPanelTitle() throws Throwable {
        return MyUtil.translate(R.string.New_reading_plan);
    }

    @Override
    public boolean isCustomStackSubPanelTitleLayout() {
        return false;
    }

    /**
     * Only the top sub panel may change the shared title bar; it shows the title and turns the
     * title button into the save button.
     */
    @Override
    public void fillStackSubPanelTitleLayout() throws Throwable {
        if (myStackMainPanel.isLastStackSubPanel(this) == false) {
            return;
        }
        myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());

        myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getSaveIcon());
        myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
        myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Save));
        myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener((v) -> {
            try {
                operation_SAVE();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
    }

    /**
     * The root layout is what the main panel shows as this sub panel's content.
     */
    @Override
    public LinearLayout getStackSubPanelContentLayout() throws Throwable {
        return mainLayout;
    }

    @Override
    public void activateSubPanel() throws Throwable {
    }

    @Override
    public void deactivateSubPanel() throws Throwable {
    }

    @Override
    public void changeOrientation(boolean isPortraitOrientation) throws Throwable {
    }

    @Override
    public boolean handleKeyUp(int keyCode) throws Throwable {
        return false;
    }

    @Override
    public boolean handleKeyDown(int keyCode) throws Throwable {
        return false;
    }

    /**
     * The panel can always be closed; unsaved choices are dropped.
     */
    @Override
    public boolean canCloseSubPanel() throws Throwable {
        return true;
    }

    @Override
    public void closeSubPanel() throws Throwable {
    }

    /**
     * A refresh rebuilds both the preview and planDayV from the current fields.
     */
    @Override
    public void refreshSubPanel() throws Throwable {
        fillReadingSessions();
    }

    /**
     * Recolours the form with the current program colours; the day lines get their colour when
     * fillReadingSessions creates them.
     */
    @Override
    public void changeNightMode() throws Throwable {
        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
        settingsTextView.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor());
        settingsTextView.setTextColor(FontProperty.getProgramForeground());

        titleTextView.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor());
        titleTextView.setTextColor(FontProperty.getProgramForeground());
        readingDaysTextView.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor());
        readingDaysTextView.setTextColor(FontProperty.getProgramForeground());
        bookTextView.setTextColor(FontProperty.getProgramForeground());
        partsTextView.setTextColor(FontProperty.getProgramForeground());
        planDaysTextView.setTextColor(FontProperty.getProgramForeground());
        remainderTextView.setTextColor(FontProperty.getProgramForeground());
        timeTextView.setTextColor(FontProperty.getProgramForeground());
        bookPreTextView.setTextColor(FontProperty.getProgramForeground());
        partsPreTextView.setTextColor(FontProperty.getProgramForeground());
        planDaysPreTextView.setTextColor(FontProperty.getProgramForeground());
        titleEditText.setTextColor(FontProperty.getProgramForeground());
        titleEditText.setHintTextColor(FontProperty.getProgramForegroundBrighterColor());

    }

}
