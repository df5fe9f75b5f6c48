/*
 * Runs the search start screen of a stacked panel: a query box, a scope combo box (bibles,
 * dictionaries or both, chosen ones, dictionary look-up, transliteration), a parameter layout,
 * history and help buttons, and a progress row. beginSearch reads the scope code and routes to an
 * operation that builds a vector of databases and hands it to doSearching2. doSearching2 refuses
 * an empty query, offers to stop a running search, may rewrite accents in the text, stores the
 * databases in searchDbV and starts a MySearchPanelThread. doAfterSearch finishes a run by passing
 * lastSearching's found data to initResults, which picks the grouped or the single result sub
 * panel. searchThread is the shared marker of a running search, and stopTheProcess raises its stop
 * flag and clears it.
 */
package com.zalmelin.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleTranslationParallelChooserListener;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.dict.MyDictChooserDialog;
import com.zalmelin.dict.MyDictChooserDialogListener;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.history.MyHistoryDialogListener;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Serves as a stack sub panel, as the search panel other code calls back into, as the scope combo
 * box's selection listener and as the stop handler for the progress row.
 */
public class MyStackSearchStartSubPanel implements MySearchPanelInterface, MyStackSubPanelInterface, AdapterView.OnItemSelectedListener, MyStopInterface {
    /**
     * Non-null from the start of a search until stopTheProcess clears it; doSearching2 treats a
     * non-null value as a search still running and asks before starting another.
     */
    public MySearchPanelThread searchThread;
    /**
     * Not assigned in this class; initResults compares it by identity with the searching it
     * receives, and doAfterSearch reads its found data.
     */
    public MySearching lastSearching;
    /**
     * Databases of the most recently started search; a size above one sends that search's results
     * to the grouped result panel.
     */
    public MyVector searchDbV;
    private MyStackMainPanel myStackMainPanel;
    private AppCompatActivity parentActivity;
    private LinearLayout mainLayout;
    private LinearLayout contentLayout;
    public LinearLayout searchParameterLayout;
    private MyToolBarButton startSearchButton;
    private MyToolBarButton bibleSearchHistoryButton;
    private MySearchEditText searchEditText;
    private MyComboBox searchInComboBox;
    private MySearchParameterLayout mySearchParameterLayout;
    /**
     * Shared with the parameter layout built in the constructor, so operation_FillSearhParam
     * writes the current settings into this same object before each search.
     */
    public MySearchParam searchParam = new MySearchParam();
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public MyToolBarButton progressStopButton;
    public TextView progressInfoTextView;

    private LinearLayout searchLayout;

    public MyStackSearchStartSubPanel(Context context, MyStackMainPanel myStackMainPanel) throws Throwable {
        this.myStackMainPanel = myStackMainPanel;
        this.parentActivity = myStackMainPanel.getActivity();

        // Built before the XML layout is loaded, so it can be placed into the
        // searchParameterLayout placeholder further down.
        mySearchParameterLayout = new MySearchParameterLayout(this.parentActivity, searchParam, true, true);
        mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_search_start);

        contentLayout = (LinearLayout) mainLayout.findViewById(R.id.contentLayout);
        searchParameterLayout = (LinearLayout) mainLayout.findViewById(R.id.searchParameterLayout);

        startSearchButton = (MyToolBarButton) mainLayout.findViewById(R.id.startSearchButton);
        startSearchButton.setMyTooltipText(MyUtil.translate(R.string.Search));
        startSearchButton.setImageDrawable(SpecUtil.getSearchIcon());
        SpecUtil.fillIconResizeParam2(startSearchButton, 0.7f);
        // Click listeners cannot throw checked exceptions, so each handler reports any Throwable
        // through msgError instead.
        startSearchButton.setOnClickListener(view -> {
            try {
                beginSearch();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });

        bibleSearchHistoryButton = (MyToolBarButton) mainLayout.findViewById(R.id.bibleSearchHistoryButton);
        bibleSearchHistoryButton.setMyTooltipText(MyUtil.translate(R.string.Search_history));
        bibleSearchHistoryButton.setImageDrawable(SpecUtil.getHistoryIcon());
        SpecUtil.fillIconResizeParam2(bibleSearchHistoryButton, 0.7f);
        bibleSearchHistoryButton.setOnClickListener(view -> {
            try {
                operation_BIBLE_SEARCH_HISTORY();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });

        // The compound view wraps the real edit text; initViews must run before its editText field
        // is read.
        MySearchEditTextX searchEditTextX = (MySearchEditTextX) mainLayout.findViewById(R.id.searchEditTextX);
        searchEditTextX.initViews();
        searchEditText = searchEditTextX.editText;
        // Links the keyboard enter key to the start button, so pressing enter starts the search
        // the same way a click does.
        searchEditText.myInitEnterButton(startSearchButton);
        searchEditText.setMyText("");
        searchEditText.setHint(MyUtil.translate(R.string.Text) + ", " + MyUtil.translate(R.string.Verse) + ", " + MyUtil.translate(R.string.Strong_number));
        // The hint adapter is tied to the bible type selected when the panel is built.
        searchEditText.searchHintAdapter.setDb(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType());
        searchEditTextX.setBackgroundResource(R.drawable.design_search_input);

        searchInComboBox = (MyComboBox) mainLayout.findViewById(R.id.searchInComboBox);
        // Items are filled before the listener is attached; the matching visibility of the
        // parameter combos is applied by the explicit call at the end of the constructor.
        fillSearchComboBoxes();
        searchInComboBox.setOnItemSelectedListener(this);

        progressLayout = (LinearLayout) mainLayout.findViewById(R.id.progressLayout);
        // Hidden until doSearching2 shows it for a running search.
        progressLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) mainLayout.findViewById(R.id.progressBar);
        progressStopButton = (MyToolBarButton) mainLayout.findViewById(R.id.progressStopButton);
        progressStopButton.setMyTooltipText(MyUtil.translate(R.string.Stop));
        progressStopButton.setOnClickListener(view -> {
            try {
                stopTheProcess();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        progressInfoTextView = (TextView) mainLayout.findViewById(R.id.progressInfoTextView);

        SpecUtil.addSubviewInCenter(searchParameterLayout, mySearchParameterLayout.mainLayout);

        changeOrientation(SpecUtil.isPortraitScreenOrientation());
        // Must come after the parameter layout is attached and the combo box is filled, because it
        // reads the selected code and toggles combos inside that layout.
        initSearchComboBoxSelected();
    }

    /**
     * Rebuilds the eight scope items and keeps the previous index, so activateSubPanel can refresh
     * the selected-bible label without changing the user's choice. Example: with SELECTED_BIBLE
     * chosen at index 2, a new bible selection only updates the item text. The item codes are the
     * contract read by beginSearch and initSearchComboBoxSelected.
     */
    public void fillSearchComboBoxes() {
        String selectedBibles = null;
        // With no bible selected, the SELECTED_BIBLE label gets an empty suffix after the comma.
        if (AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleCount() > 0) {
            selectedBibles = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getParallelTabTitle();
        } else {
            selectedBibles = "";
        }

        int curIndex = searchInComboBox.getSelectedIndex();
        // On the first fill nothing is selected yet, so index 0 (ALL_ALL) becomes the default.
        if (curIndex == -1) curIndex = 0;

        searchInComboBox.clearItems();

        searchInComboBox.addItem("ALL_ALL", MyUtil.translate(R.string.Bibles) + " + " + MyUtil.translate(R.string.Dictionaries));
        searchInComboBox.addItem("ALL_BIBLES", MyUtil.translate(R.string.Bibles));
        searchInComboBox.addItem("SELECTED_BIBLE", MyUtil.translate(R.string.Bible) + ", " + selectedBibles);
        searchInComboBox.addItem("CHOOSE_BIBLE", MyUtil.translate(R.string.Bible) + ", " + MyUtil.translate(R.string.Select));
        searchInComboBox.addItem("ALL_DICTIONARIES", MyUtil.translate(R.string.Dictionaries));
        searchInComboBox.addItem("CHOOSE_DICTIONARY", MyUtil.translate(R.string.Dictionary) + ", " + MyUtil.translate(R.string.Select));
        searchInComboBox.addItem("LOOK_UP_ALL", MyUtil.translate(R.string.Look_up_in_all_dictionaries));
        searchInComboBox.addItem("IN_TRANSLITERATION", MyUtil.translate(R.string.In_transliteration) + ", " + MyUtil.translate(R.string.Look_up_in_all_dictionaries));

        searchInComboBox.setSelection(curIndex);
    }

    /**
     * Adds a suffix when the owning main panel is a dictionary search panel, so the two search
     * stacks show different titles.
     */
    @Override
    public String getStackSubPanelTitle() throws Throwable {
        if (myStackMainPanel instanceof MyDictSearchPanel) return
                MyUtil.translate(R.string.Search) + " II.";
        else
            return MyUtil.translate(R.string.Search);
    }

    @Override
    public boolean isCustomStackSubPanelTitleLayout() {
        return false;
    }

    @Override
    public void fillStackSubPanelTitleLayout() throws Throwable {
        // The title bar is shared by the whole stack; only the topmost sub panel may fill it,
        // others leave it untouched.
        if (!myStackMainPanel.isLastStackSubPanel(this)) return;

        myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
        myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getHelpIcon());
        myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
        myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Help));
        myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(view -> {
            try {
                operation_SEARCH_HELP();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
    }

    @Override
    public LinearLayout getStackSubPanelContentLayout() throws Throwable {
        return mainLayout;
    }

    @Override
    public MyStackMainPanel getStackMainPanel() {
        return myStackMainPanel;
    }

    @Override
    public void closeSubPanel() throws Throwable {
    }

    @Override
    public void refreshSubPanel() throws Throwable {
    }

    @Override
    public boolean canCloseSubPanel() throws Throwable {
        return true;
    }

    @Override
    public void activateSubPanel() throws Throwable {
        fillSearchComboBoxes();
    }

    @Override
    public void deactivateSubPanel() throws Throwable {
    }

    @Override
    public boolean handleKeyDown(int keyCode) throws Throwable {
        return false;
    }

    @Override
    public boolean handleKeyUp(int keyCode) throws Throwable {
        return false;
    }

    @Override
    public void displayMessage(String title, String msg, String detail, Object param) {
    }

    @Override
    public void changeOrientation(boolean isPortrait) throws Throwable {
    }

    /**
     * Shows the interval combo for scopes that include bibles and the where-in-text combo for
     * scopes that include dictionaries; ALL_ALL shows both. The concatenation turns a null code
     * into the text "null", which matches no branch and leaves visibility as it was.
     */
    public void initSearchComboBoxSelected() {
        String code = searchInComboBox.getSelectedItemCode() + "";

        if ("ALL_ALL".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.VISIBLE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.VISIBLE);
        } else if ("ALL_BIBLES".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.VISIBLE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.GONE);
        } else if ("SELECTED_BIBLE".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.VISIBLE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.GONE);
        } else if ("CHOOSE_BIBLE".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.VISIBLE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.GONE);
        } else if ("ALL_DICTIONARIES".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.GONE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.VISIBLE);
        } else if ("CHOOSE_DICTIONARY".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.GONE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.VISIBLE);
        } else if ("LOOK_UP_ALL".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.GONE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.VISIBLE);
        } else if ("IN_TRANSLITERATION".equals(code)) {
            mySearchParameterLayout.searchIntervalComboBox.setVisibility(View.GONE);
            mySearchParameterLayout.searchWhereTextComboBox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the parameter layout into searchParam first, so every branch below searches with the
     * current settings. In operation_SEARCH_ALL the language arguments mean "ALL" for every
     * database of that kind and "" for none, so ALL_BIBLES passes ("ALL", "") and gets bibles
     * only.
     */
    public void beginSearch() throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        mySearchParameterLayout.operation_FillSearhParam();

        String code = searchInComboBox.getSelectedItemCode() + "";

        if ("ALL_ALL".equals(code)) {
            operation_SEARCH_ALL("ALL", "ALL", null);
        } else if ("ALL_BIBLES".equals(code)) {
            operation_SEARCH_ALL("ALL", "", null);
        } else if ("SELECTED_BIBLE".equals(code)) {
            operation_SEARCH_SELECTED_BIBLE();
        } else if ("CHOOSE_BIBLE".equals(code)) {
            operation_SEARCH_CHOOSE_BIBLE();
        } else if ("ALL_DICTIONARIES".equals(code)) {
            operation_SEARCH_ALL("", "ALL", null);
        } else if ("CHOOSE_DICTIONARY".equals(code)) {
            operation_SEARCH_CHOOSE_DICTIONARY();
        } else if ("LOOK_UP_ALL".equals(code)) {
            operation_DICT_LOOK_UP_ALL();
        } else if ("IN_TRANSLITERATION".equals(code)) {
            operation_DICT_START_TRANSLITERATION_SEARCH();
        }
    }

    /**
     * Searches in whatever bibles the bible panel currently has selected, in that panel's order.
     */
    public void operation_SEARCH_SELECTED_BIBLE() throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        doSearching2(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibles(), getSearchEditText(), searchParam);
    }

    public void operation_SEARCH_CHOOSE_BIBLE() throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        // The chooser calls back only after the user confirms, so the query text is read from the
        // edit box at that moment. Up to four codes arrive; empty ones are skipped and the rest
        // keep their order, and the vector goes to doSearching2 even if it ends up empty.
        AppUIUtil.openMyBibleTranslationChooserDialog(new MyBibleTranslationParallelChooserListener() {
                                                          @Override
                                                          public void onMyBibleTranslationParallelChooserListener(int parallelType, String bibleCode1, String bibleCode2, String bibleCode3, String bibleCode4) throws Throwable {
                                                              MyVector dbV = new MyVector();
                                                              if (!MyUtil.isEmpty(bibleCode1)) dbV.add(MyDbUtil.getDb(bibleCode1));
                                                              if (!MyUtil.isEmpty(bibleCode2)) dbV.add(MyDbUtil.getDb(bibleCode2));
                                                              if (!MyUtil.isEmpty(bibleCode3)) dbV.add(MyDbUtil.getDb(bibleCode3));
                                                              if (!MyUtil.isEmpty(bibleCode4)) dbV.add(MyDbUtil.getDb(bibleCode4));

                                                              doSearching2(dbV, getSearchEditText(), searchParam);
                                                          }
                                                      }, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedParallelType(),
                true,
                true);
    }

    /**
     * A dictionary is searched only when the chooser returns a non-empty code; otherwise the
     * callback does nothing.
     */
    public void operation_SEARCH_CHOOSE_DICTIONARY() throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        MyDictChooserDialogListener myDictChooserDialogListener = new MyDictChooserDialogListener() {
            @Override
            public void onMyDictChooserDialogListener(String dictCode) throws Throwable {
                MyVector dbV = new MyVector();
                if (!MyUtil.isEmpty(dictCode)) {
                    dbV.add(MyDbUtil.getDb(dictCode));
                    doSearching2(dbV, getSearchEditText(), searchParam);
                }
            }
        };
        MyDictChooserDialog myDictChooserDialog = new MyDictChooserDialog(parentActivity, myDictChooserDialogListener, null, new MyVector(), false, false);
        myDictChooserDialog.show();
    }

    /**
     * Shorthand for searching every bible and every dictionary with the panel's own parameters.
     */
    public void operation_SEARCH_ALL() throws Throwable {
        operation_SEARCH_ALL("ALL", "ALL", null);
    }

    /**
     * The searchParam argument shadows the field; passing null falls back to the field.
     */
    public void operation_SEARCH_ALL(String bibleLang1orAll, String dictLang1orAll, MySearchParam searchParam) throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        if (searchParam == null) searchParam = this.searchParam;
        doSearching2(getDbVByLangFilter(bibleLang1orAll, dictLang1orAll), getSearchEditText(), searchParam);
    }

    /**
     * The dialog edits a clone, so cancelling leaves the field unchanged; on confirm the listener
     * replaces the field with the dialog's object.
     */
    public void operation_SEARCH_PARAMETERS() throws Throwable {
        MySearchParameterDialogListener myListener = new MySearchParameterDialogListener() {
            @Override
            public void onMySearchParameterDialogListener(MySearchParam searchParam) throws Throwable {
                MyStackSearchStartSubPanel.this.searchParam = searchParam;
            }
        };

        MySearchParam p1 = (MySearchParam) searchParam.clone();

        MySearchParameterDialog dlg = new MySearchParameterDialog(parentActivity, p1, true, myListener, null);
        dlg.show();

    }

    /**
     * Picking an item copies only its search keys into the query box; a double click also starts a
     * search with the current scope and layout settings. The item's parameters are then added to
     * the history again.
     */
    public void operation_BIBLE_SEARCH_HISTORY() throws Throwable {
        MyHistoryDialogListener myListener = new MyHistoryDialogListener() {
            @Override
            public void onMyHistoryDialogListener(MyHistoryItem historyItem, boolean isDobleClick) throws Throwable {
                setSearchEditText(historyItem.searchParam.searchKeys);

                if (isDobleClick) {
                    beginSearch();
                }

                AppUtil.getBibleSearchHistory().addHistory(historyItem.searchParam);
            }
        };

        MyHistoryDialog d = new MyHistoryDialog(parentActivity, myListener, AppUtil.getBibleSearchHistory());
        d.show();

    }

    /**
     * Builds an HTML help page from translated wildcard and Strong number lines, then appends a
     * query example block in Hungarian when the current language code is "hu" and in English
     * otherwise.
     */
    public void operation_SEARCH_HELP() throws Throwable {
        String help = "<html><body>";

        help += MyUtil.translate(R.string.You_can_use_wildcard_characters_and_matching_characters_) + "<br>";
        help += "<b>*</b> : " + MyUtil.translate(R.string.Matches_0_or_more_characters__and_can_be_used_anywhere_in_the_character_string) + "<br>";
        help += "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + MyUtil.translate(R.string.Example_) + " abc*a : " + MyUtil.translate(R.string.finds_) + " abca, abcdefga, ...<br>";

        help += "<b>?</b> : " + MyUtil.translate(R.string.Matches_0_or_1_character) + "<br>";
        help += "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + MyUtil.translate(R.string.Example_) + " abc?a : " + MyUtil.translate(R.string.finds_) + " abca, abcda, ...<br>";

        help += "<b>+</b> : " + MyUtil.translate(R.string.Matches_1_or_more_characters) + "<br>";
        help += "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + MyUtil.translate(R.string.Example_) + " abc+a : " + MyUtil.translate(R.string.finds_) + " abcda, abcdefa, ...<br>";

        help += "<br>";
        help += MyUtil.translate(R.string.You_can_use_Strong_numbers_) + "<br>";
        help += "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + MyUtil.translate(R.string.Example_) + "  G5547  H4899<br>";
        help += "<br>";

        if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {

            help += "<br>"
                    + "<u>Példák:</u><br>"
                    + "<b>Dávid</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza a \"Dávid\" szót<br>"
                    + "<b>Dávid Jonathán</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza mind a \"Dávid\" mind a \"Jonathán\" szavakat akárhol is szerepeljen a versen belül bármely sorrendben<br>"
                    + "<b>Dávid VAGY Jonathán</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza vagy a \"Dávid\" vagy a \"Jonathán\" szavakat, legalább az egyiket<br>"
                    + "<b>Jonathán NEM Dávid</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza a \"Jonathán\" szót, de ne tartalmazza a \"Dávid\" szót<br>"
                    + "<b>Dávid &lt;VERS 5&gt;ÉS Jonathán</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Dávid\" ÉS \"Jonathán\" szavakat 5 versen belül<br>"
                    + "<b>Jonathán &lt;VERS 5&gt;ÉS NEM Dávid</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Jonathán\" szót, de a \"Dávid\" szó ne szerepeljen 5 versen belül<br>"
                    + "<b>(Dávid VAGY Jonathán) Saul</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Vagy a \"Dávid\" vagy a \"Jonathán\" szavakat, de még a \"Saul\" szót is ugyanabban a versben<br>"
                    + "<b>(Dávid &lt;VERS 2&gt;ÉS Jonathán) OR (Dávid &lt;VERS 5&gt;ÉS Saul)</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Dávid\" és \"Jonathán\" szavakat 2 versen belül vagy a \"Dávid\" és \"Saul\" szavakat 5 versen belül<br>"
                    + "</body></html>";

        } else {

            help += "<br>"
                    + "<u>Examples:</u><br>"
                    + "<b>David</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing the word \"David\"<br>"
                    + "<b>David Jonathan</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing both \"David\" AND \"Jonathan\" anywhere in the verse in any order<br>"
                    + "<b>David OR Jonathan</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing either \"David\" OR \"Jonathan\"<br>"
                    + "<b>Jonathan NOT David</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; The word \"Jonathan\" but NOT the word \"David\"<br>"
                    + "<b>David &lt;VERSE 5&gt;AND Jonathan</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"David\" AND \"Jonathan\" within 5 verses of each other<br>"
                    + "<b>Jonathan &lt;VERSE 5&gt;AND NOT David</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; The word \"Jonathan\" but NOT the word \"David\" within 5 verses<br>"
                    + "<b>(David OR Jonathan) Saul</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Either \"David\" OR \"Jonathan\" AND \"Saul\" in the same verse<br>"
                    + "<b>(David &lt;VERSE 2>AND Jonathan) OR (David &lt;VERSE 5&gt;AND Saul)</b><br>"
                    + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"David\" AND \"Jonathan\" within 2 verses OR \"David\" AND \"Saul\" within 5 verses<br>"
                    + "</body></html>";

        }

        // Called before AppUtil.bubblePopupDialog is used, so that shared dialog is there to
        // receive the help panel.
        MyBubblePopupDialog.createIfNotShowing(false);
        AppUtil.bubblePopupDialog.addPanel(new MyTextInfo(null), MyUtil.translate(R.string.Help), help);
        AppUtil.bubblePopupDialog.show();
    }

    /**
     * Uses a fixed parameter set for transliteration search rather than the panel's searchParam.
     */
    public void operation_DICT_START_TRANSLITERATION_SEARCH() throws Throwable {
        SpecUtil.hideKeyboard(parentActivity);
        MySearchParam searchParam = new MySearchParam("WORDPORTION",
                "WITHOUTACCENTS",
                "WHERETRANSLITERATION",
                "ENTIRE",
                "",
                "");
        searchParam.isInternalDefault = true;

        MyVector dbV = new MyVector();

        // Looks for the dictionaries suited to the Strong keys H1 and G1; the contains check keeps
        // one dictionary from being added twice when it serves both.
        MyDictDb dict1 = MyDictPanelUtil.getSuitableDict("STRONG", "H1");
        if (dict1 != null) {
            if (!dbV.contains(dict1)) dbV.add(dict1);
        }

        MyDictDb dict2 = MyDictPanelUtil.getSuitableDict("STRONG", "G1");
        if (dict2 != null) {
            if (!dbV.contains(dict2)) dbV.add(dict2);
        }

        // Fallback when neither Strong lookup found a dictionary: every loaded dictionary that
        // reports Hebrew or Greek is searched instead.
        if (dbV.size() == 0) {
            MyVector curSearchDbV = MyDbUtil.getDbs(false, false);
            for (int i = 0; i < curSearchDbV.size(); i++) {
                MyDb db = (MyDb) curSearchDbV.get(i);
                if (db == null) continue;
                if (db instanceof MyDictDb == false) continue;

                MyDictDb dictDb = (MyDictDb) db;

                if (dictDb.isHebrewOrGreek()) {
                    dbV.add(dictDb);
                }
            }

        }

        doSearching2(dbV, getSearchEditText(), searchParam);
    }

    /**
     * Passes the raw query to the main panel's look-up; no keyboard hiding, accent handling or
     * search parameters are involved.
     */
    public void operation_DICT_LOOK_UP_ALL() throws Throwable {
        String key = searchEditText.getText().toString();
        myStackMainPanel.operation_DICT_LOOK_UP_ALL(key);
    }

    /**
     * Re-applies colors and icons from the current theme after a night mode switch.
     */
    @Override
    public void changeNightMode() throws Throwable {
        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

        mySearchParameterLayout.changeNightMode();
        startSearchButton.setImageDrawable(SpecUtil.getSearchIcon());
        bibleSearchHistoryButton.setImageDrawable(SpecUtil.getHistoryIcon());
        searchInComboBox.changeNightMode();
        progressInfoTextView.setTextColor(FontProperty.getProgramForeground());
        progressStopButton.setImageDrawable(SpecUtil.getCancelIcon());
        // mutate gives the progress bar its own drawable state, so the color filter does not
        // spread to other views sharing the same drawable.
        Drawable d = progressBar.getIndeterminateDrawable().mutate();
        d.setColorFilter(FontProperty.getNavBarForeground(), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(d);
    }

    /**
     * Opens the single result panel with an empty data store for the selected bible; the null
     * searching cannot match lastSearching, so the grouped panel is never chosen here.
     */
    @Override
    public void clearResults() throws Throwable {
        initResults(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible(), new MySearchDataStore(), null, null, -1);
    }


    @Override
    public void initResults(MyDb db, MySearchDataStore foundDS, String indexName, MySearching searching, final int forcedSelectedFoundIndex) throws Throwable {
        // A null data store leaves both result panels untouched.
        if (foundDS == null) return;

        // A search of this panel over more than one database goes to the grouped result panel,
        // one per database. Zero or one, or results handed in from elsewhere (not this panel's
        // last search), go to the single result list. A null searchDbV counts as the single case.
        if (searching != null && searching == lastSearching && searchDbV != null && searchDbV.size() > 1) {
            myStackMainPanel.openMyStackSearchGroupSubPanel().initResults(db, foundDS, indexName, searching, forcedSelectedFoundIndex);
        } else {
            myStackMainPanel.openMyStackSearchResultSubPanel().initResults(db, foundDS, indexName, searching, forcedSelectedFoundIndex);
        }
    }

    /**
     * Collects bibles first, then dictionaries, from the shared lists; "ALL" keeps every database
     * of that kind, another value keeps only exact language matches, and an empty value skips the
     * kind. Example: ("en", "ALL") yields bibles whose language is "en" followed by every
     * dictionary. Null entries are skipped and duplicates added once.
     */
    private MyVector getDbVByLangFilter(String bibleLang1orAll, String dictLang1orAll) throws Throwable {
        MyVector dbV = new MyVector();

        if (!MyUtil.isEmpty(bibleLang1orAll)) {
            for (int i = 0; i < MyDbUtil.getInstance().bibleV.size(); i++) {
                MyDb db = (MyDb) MyDbUtil.getInstance().bibleV.get(i);
                if (db == null) continue;

                String dbAbrKey = db.getLanguage();
                if (bibleLang1orAll.equals("ALL") || bibleLang1orAll.equals(dbAbrKey)) {
                    if (!dbV.contains(db)) dbV.add(db);
                }
            }
        }

        if (!MyUtil.isEmpty(dictLang1orAll)) {
            for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                MyDb db = (MyDb) MyDbUtil.getInstance().dictV.get(i);
                if (db == null) continue;

                String dbAbrKey = db.getLanguage();
                if (dictLang1orAll.equals("ALL") || dictLang1orAll.equals(dbAbrKey)) {
                    if (!dbV.contains(db)) dbV.add(db);
                }
            }
        }

        return dbV;
    }

    private void doSearching2(MyVector curSearchDbV, String text, MySearchParam searchParam) throws Throwable {
        // An empty query only shows a toast; no thread starts and searchDbV keeps its old value.
        if (MyUtil.isEmpty(text)) {
            MyUtil.myToast(MyUtil.translate("Search") + ": <<" + MyUtil.translate("None") + ">>");
            return;
        }

        // While a search runs, the user is asked whether to stop it; on yes the old search is
        // stopped and this call repeats with the same arguments, and either way this call returns
        // without starting a second thread.
        if (searchThread != null) {
            searchThread.finishStoppedProcess = false;
            final String _text = text;
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        stopTheProcess();
                        doSearching2(curSearchDbV, _text, searchParam);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                }
            };

            MyUtil.msgYesNo("", MyUtil.translate(R.string.Do_you_want_to_stop_the_process_), okListener, null);

            return;
        }

        // The first database's language decides how accents in the query are rewritten; when the
        // text changes, the edit box is updated so it shows what is actually searched. An empty
        // vector skips this step.
        if (curSearchDbV.size() > 0) {
            MyDb db0 = (MyDb) curSearchDbV.get(0);
            String oldText = text;
            text = MySearching.fixAccents(db0.getLanguage(), text);
            if (!oldText.equals(text)) {
                setSearchEditText(text);
            }
        }

        // Set before the thread starts so that initResults can later compare the database count.
        searchDbV = curSearchDbV;

        final String _text = text;
        // The runnable is called directly below, so the progress row is shown and the thread
        // started on the caller's thread before this method returns.
        Runnable myRun = new Runnable() {
            @Override
            public void run() {
                try {
                    progressInfoTextView.setText("");

                    progressLayout.setVisibility(View.VISIBLE);

                    searchThread = new MySearchPanelThread(MyStackSearchStartSubPanel.this, curSearchDbV, _text, searchParam);
                    searchThread.start();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        };
        myRun.run();
    }

    /**
     * Sets the progress text directly on the view.
     */
    public void progressInfoTextViewSetText(final String text) {
        progressInfoTextView.setText(text);
    }

    /**
     * Without a found result it clears to an empty single result panel; otherwise it routes
     * lastSearching's data through initResults. Window history is added only when a result exists,
     * while the bible search history always receives the parameters, and the index name is shown
     * as a toast.
     */
    public void doAfterSearch(MyDb db, String indexName, MySearchParam searchParam) throws Throwable {
        if (lastSearching == null) {
            clearResults();
        } else {
            initResults(db, lastSearching.foundDS, indexName, lastSearching, -1);
        }

        progressLayout.setVisibility(View.GONE);

        if (lastSearching != null) {
            AppUIUtil.addWindowHistory(searchParam);
        }

        AppUtil.getBibleSearchHistory().addHistory(searchParam);

        MyUtil.myToast(indexName);
    }

    @Override
    public boolean isStoppedProcess() {
        // Reports the running thread's stop flag, or false when no search thread is set.
        return (searchThread != null) ? searchThread.stop : false;
    }

    @Override
    public void stopTheProcess() {
        try {
            if (searchThread != null) {
                searchThread.stop = true;
                searchThread.setPriority(Thread.MIN_PRIORITY);
                if (!searchThread.existResult())
                    searchThread.interrupt();
            }
        } catch (Throwable ex) {

        }

        searchThread = null;
        progressLayout.setVisibility(View.GONE);

        MyUtil.msgInfo(MyUtil.translate(R.string.Process_was_aborted_by_user_));

        // Asks the runtime for garbage collection after an abort; any error from the request is
        // ignored.
        try {
            System.gc();
            System.gc();
        } catch (Throwable ex) {

        }

    }

    /**
     * Reads the live text of the query box; the search operations call this when they run, not
     * when the panel is built.
     */
    @Override
    public String getSearchEditText() {
        return searchEditText.getText().toString();
    }

    @Override
    public void setSearchEditText(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the scope combo box updates the parameter combo visibility; other adapter views
        // using this listener are ignored.
        if (adapterView == searchInComboBox) {
            initSearchComboBoxSelected();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


}
