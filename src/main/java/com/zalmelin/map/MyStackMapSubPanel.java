/*
 * Builds a map panel that shows relief tiles and place overlays from the loaded map databases, and
 * links them to the Bible chapter being read. The constructor builds the toolbar, the title bar,
 * the three list panels (layers, chapter places, search) and the map view, but loads no map data.
 * The first call to setMapOnlyOneChapterVerseParam runs initTree, which loads tile servers and SVG
 * overlay documents into mapInternalPanel and builds the layers tree. Each verse change then
 * rebuilds a chapter overlay from a reference overlay's circles, marks the chosen verse and
 * checked search hits, and fits zoom and position through setZoomAndPosition. The dialog OK
 * callback and the verse chooser callback write the user's choices back and call that same method
 * again.
 */
package com.zalmelin.map;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleVerseChooserListener;
import com.zalmelin.bible.MyBibleVerseChooserSubPanel;
import com.zalmelin.bible.MyBibleVerseChooserSubPanelDialog;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyMapDb;
import com.zalmelin.dialogs.MyIconVisibilityEditDialog;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.svg.SVGCircleElement;
import com.zalmelin.svg.SVGDoc;
import com.zalmelin.svg.SVGPathElement;
import com.zalmelin.uiutil.MyButtonBrown;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.uiutil.MyToolbarMenuChooserDialog;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;
import com.zalmelin.util.Point2DDouble;

import java.util.Comparator;

/**
 * Serves as a stacked sub panel, receives the OK result of the three map list dialogs through
 * onMyMapDialogOkListener, and receives the verse chooser's result through
 * onMyBibleVerseChooserListener.
 */
public class MyStackMapSubPanel  implements
        MyStackSubPanelInterface,
        MyMapDialogOkListener,
        MyBibleVerseChooserListener {

    /**
     * Becomes true at the end of initTree. setMapOnlyOneChapterVerseParam checks it and calls
     * initTree while it is false, so map data is loaded only when the first verse is shown.
     */
    public boolean wasInit = false;

    private MyStackMainPanel myStackMainPanel;
    AppCompatActivity parentActivity;

    /**
     * Prefix passed to every MyToolbarUtil visibility call and to the icon visibility dialog. The
     * constructor sets it once, so all of this panel's toolbar buttons share one key space.
     */
    public String ICON_PREFIX;

    public MyToolBarButton mapTreeButton;
    public MyToolBarButton mapChapterButton;
    public MyToolBarButton mapSearchButton;
    public MyToolBarButton mapRefreshButton;
    public MyToolBarButton mapZoomInButton;
    public MyToolBarButton mapZoomOutButton;

    public MyToolBarManager toolbarManager;
    public MyToolBarButton bibleVerseChooserButton;
    public MyToolBarButton biblePrevChapterButton;
    public MyToolBarButton bibleNextChapterButton;
    public MyToolBarButton searchGoToBiblePanelVerseButton;
    public MyToolBarButton iconVisibilityButton;

    public MyTitleLayout titleLayout;

    /**
     * Created in initTree, so it is null until the first verse has been shown. The layers dialog
     * receives this exact view, and the OK callback compares against it by identity.
     */
    MyExpandableListView mapTreeListView;
    MyMapExpandableListAdapter mapTreeListAdapter;

    MyEditText searchTextField;
    Button startSearchButton;
    MyExpandableListView mapSearchListView;
    MyMapExpandableListAdapter mapSearchListAdapter;
    LinearLayout mapSearchPanel;
    /**
     * Current search result table, with the columns from getMapDataStore. Its VISIBLE column
     * decides which hits are drawn in red on the chapter overlay. doSearch replaces it, and the
     * search dialog's OK writes back into it.
     */
    MyDataStore searchDS;

    MyExpandableListView mapChapterListView;
    MyMapExpandableListAdapter mapChapterListAdapter;
    LinearLayout mapChapterPanel;

    /**
     * The map view that draws tiles and overlays. initTree replaces its tileServerV and svgDocV
     * lists, and setZoomAndPosition drives its zoom and position.
     */
    public MyMapInternalPanel mapInternalPanel;

    public LinearLayout mainLayout0;
    public LinearLayout mainLayout;

    /**
     * A clone of the verse last shown. It stays null until setMapOnlyOneChapterVerseParam first
     * runs, and refresh, chapter stepping, go to verse and the dialog OK callback do nothing while
     * it is null.
     */
    public VerseParam currentVerseParam;
    public static VerseParam needRefreshVerseParam;

    /**
     * The first overlay document of a map database whose map module code is "BibleMaps". Its
     * circle elements are the pool that each chapter's markers are cloned from. initTree resets it
     * to null before reloading.
     */
    SVGDoc allChapterRefSVGDoc;
    /**
     * A synthetic overlay created next to the reference document. It shares its svg_id and map db,
     * and setMapOnlyOneChapterVerseParam rebuilds its circle list on every call. It stays null
     * when no BibleMaps overlay is loaded.
     */
    SVGDoc oneChapterSVGDoc;

    /**
     * Builds every widget and layout up front and wires each click to an operation method. Map
     * databases are not read here, because initTree runs only once a verse is set.
     */
    public MyStackMapSubPanel(
            MyStackMainPanel _myStackMainPanel
    ) throws Throwable
    {
        myStackMainPanel = _myStackMainPanel;
        parentActivity = myStackMainPanel.getActivity();

        ICON_PREFIX = "ICON_MAPPANEL_";

        // Each click handler wraps its operation in try/catch and hands any Throwable to
        // MyUtil.msgError, so a failing operation shows an error instead of escaping the click
        // callback.
        mapTreeButton = new MyToolBarButton(parentActivity,MyUtil.translate(R.string.Layers),SpecUtil.getMapLayersIcon(),"MAP_LAYERS");
        mapTreeButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_MAP_LAYERS(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });

        mapChapterButton = new MyToolBarButton(parentActivity,MyUtil.translate(R.string.Chapter), SpecUtil.getMapChapterIcon(),"MAP_CHAPTER");
        mapChapterButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_MAP_CHAPTER(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });

        // The label joins the translated "Search" and "Shareware" words with a line break in
        // between, so the button tooltip shows two lines.
        mapSearchButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Search) + " \n(" + MyUtil.translate(R.string.Shareware) + ")" ,
                SpecUtil.getMapSearchIcon(),"MAP_SEARCH");
        mapSearchButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_MAP_SEARCH(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });

        mapRefreshButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Refresh),
                SpecUtil.getRefreshIcon(),"MAP_REFRESH");
        mapRefreshButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_MAP_REFRESH(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });

        mapZoomOutButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Zoom_out),
                SpecUtil.getMapZoomOutIcon(),"MAP_ZOOM_OUT");
        // The zoom handlers call their operations without try/catch, because
        // operation_MAP_ZOOM_OUT and operation_MAP_ZOOM_IN declare no checked exception.
        mapZoomOutButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            operation_MAP_ZOOM_OUT(); }
        });

        mapZoomInButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Zoom_in),
                SpecUtil.getMapZoomInIcon(),"MAP_ZOOM_IN");
        mapZoomInButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            operation_MAP_ZOOM_IN(); }
        });


        // The order of the addToolBarButton calls sets the button order on the toolbar: refresh,
        // chapter, layers, search, verse chooser, previous and next chapter, go to verse, zoom in
        // and out, and finally the "Other" button.
        toolbarManager = new MyToolBarManager(parentActivity);
        toolbarManager.setOrientation(LinearLayout.HORIZONTAL);
        toolbarManager.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarManager.addToolBarButton(mapRefreshButton);
        toolbarManager.addToolBarButton(mapChapterButton);
        toolbarManager.addToolBarButton(mapTreeButton);
        toolbarManager.addToolBarButton(mapSearchButton);
        // Adds the search button to the application-wide shareware button list kept in AppUtil.
        AppUtil.sharewareButtons.add(mapSearchButton);

        bibleVerseChooserButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Verse_chooser),"BIBLE_VERSE_CHOOSER");
        bibleVerseChooserButton.setImageDrawable(SpecUtil.getVerseChooserIcon());
        bibleVerseChooserButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_BIBLE_VERSE_CHOOSER(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });
        toolbarManager.addToolBarButton(bibleVerseChooserButton);

        biblePrevChapterButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Move_to_previous_chapter),"BIBLE_PREV_CHAPTER");
        biblePrevChapterButton.setImageDrawable( SpecUtil.getPrevChapterIcon());
        biblePrevChapterButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_BIBLE_PREV_CHAPTER(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });
        toolbarManager.addToolBarButton(biblePrevChapterButton);

        bibleNextChapterButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Move_to_next_chapter),"BIBLE_NEXT_CHAPTER");
        bibleNextChapterButton.setImageDrawable( SpecUtil.getNextChapterIcon());
        bibleNextChapterButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_BIBLE_NEXT_CHAPTER(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });
        toolbarManager.addToolBarButton(bibleNextChapterButton);

        searchGoToBiblePanelVerseButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Go_to_verse_in_the_main_panel),"BIBLE_GO_TO_BIBLEPANEL_VERSE");
        searchGoToBiblePanelVerseButton.setImageDrawable(
                SpecUtil.getBibleGoIcon());
        searchGoToBiblePanelVerseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { try {
                operation_BIBLE_GO_TO_BIBLEPANEL_VERSE();
            } catch (Throwable e) { MyUtil.msgError(e); } }
        });
        toolbarManager.addToolBarButton(searchGoToBiblePanelVerseButton);

        toolbarManager.addToolBarButton(mapZoomInButton);
        toolbarManager.addToolBarButton(mapZoomOutButton);

        // Created without an action command string, unlike the other buttons. The two
        // icon-visibility operations pass it in their exclusion list so it does not appear among
        // the buttons they offer.
        iconVisibilityButton = new MyToolBarButton(
                parentActivity,MyUtil.translate(R.string.Other) + " + " + MyUtil.translate(R.string.Customize_toolbar));
        iconVisibilityButton.setImageDrawable(SpecUtil.getOtherIcon());
        iconVisibilityButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try { operation_iconVisibilityButton(); } catch (Throwable e) { MyUtil.msgError(e); } }
        });
        toolbarManager.addToolBarButton(iconVisibilityButton);



        // Its text is read only when the start search button is pressed, through
        // operation_startSearchButton and doSearch.
        searchTextField = new MyEditText(parentActivity);



        startSearchButton = new MyButtonBrown(parentActivity);
        startSearchButton.setText(MyUtil.translate(R.string.Start_search));
        startSearchButton.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            try { operation_startSearchButton(); } catch (Throwable e) { MyUtil.msgError(e); }
        } });

        // The title bar wires three actions. The logo toggles the sliding menu, the current-text
        // view shows the book, chapter and verse and opens the verse chooser, and the "previous"
        // button leads back to the Bible panel.
        titleLayout = new MyTitleLayout(parentActivity,true);

            // The tooltip is the program name, version and the translated word "Map", built once
            // here.
            titleLayout.titleLogoButton.setMyTooltipText(
                    AppUtil.getProgramNameStr() +
                            "  v" + MyRegUtil.getProgramVersion() +
                            " - " + MyUtil.translate(R.string.Map));

            titleLayout.titleLogoButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    try {toolbarMenuChooser();} catch (Throwable e) { MyUtil.msgError(e);}
                }
            });

            titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());

            titleLayout.titleDatabaseTextView.setVisibility(View.GONE);

            // A placeholder shown until setMapOnlyOneChapterVerseParam writes the real book,
            // chapter and verse title.
            titleLayout.titleCurrentTextView.setText("  -  ");
            titleLayout.titleCurrentTextView.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                try { operation_BIBLE_VERSE_CHOOSER(); } catch (Throwable e) { MyUtil.msgError(e); } }
            });

            titleLayout.titleCurrentTextView.setLongClickable(true);

            titleLayout.titlePreviousButton.setMyTooltipText(MyUtil.translate(R.string.Other));

            // The previous button uses the cancel icon but opens operation_BIBLE_PANEL, which
            // leaves the map for the Bible side.
            titleLayout.setTitlePreviousImageDrawable(SpecUtil.getCancelIcon());
            titleLayout.titlePreviousButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    try {operation_BIBLE_PANEL();} catch (Throwable e) { MyUtil.msgError(e);}
                }
            });


        MyTextView mapSearchLabel = new MyTextView(parentActivity);
        mapSearchLabel.setText(MyUtil.translate(R.string.Expression_) + " ");

        // Light gray is used as both the background and the cache color hint, so scrolling draws
        // the same gray behind the list items.
        mapSearchListView = new MyExpandableListView(parentActivity);
        mapSearchListView.setBackgroundColor(Color.LTGRAY);
        mapSearchListView.setCacheColorHint(Color.LTGRAY);

        mapSearchListAdapter = new MyMapExpandableListAdapter(parentActivity);
        mapSearchListView.setAdapter(mapSearchListAdapter);

        // Adds an empty "Search results" group so the list has a header before any search.
        // doSearch clears the adapter and adds this group again each time.
        mapSearchListAdapter.addGroup(MyUtil.translate(R.string.Search_results));

        LinearLayout mapSearchFilterLayout = new LinearLayout(parentActivity);
        mapSearchFilterLayout.setOrientation(LinearLayout.HORIZONTAL);

            // The filter row gives the label and the button weight 0 and natural width, and the
            // text field weight 1, so the field takes all the width left between them.
            LinearLayout.LayoutParams _mapSearchLabel_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            _mapSearchLabel_lp.weight = 0.0f;
            mapSearchFilterLayout.addView(mapSearchLabel, _mapSearchLabel_lp);

            LinearLayout.LayoutParams _searchTextField_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            _searchTextField_lp.weight = 1.0f;
            mapSearchFilterLayout.addView(searchTextField, _searchTextField_lp);

            LinearLayout.LayoutParams _startSearchButton_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            _startSearchButton_lp.weight = 0.0f;
            mapSearchFilterLayout.addView(startSearchButton,_startSearchButton_lp);

        mapSearchPanel = new LinearLayout(parentActivity);
        mapSearchPanel.setOrientation(LinearLayout.VERTICAL);

            // The filter row keeps its own height on top with weight 0, and the result list gets
            // weight 1 so it fills the rest of the search dialog.
            LinearLayout.LayoutParams _mapSearchFilterLayout_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            _mapSearchFilterLayout_lp.weight=0.0f;
            mapSearchPanel.addView(mapSearchFilterLayout,_mapSearchFilterLayout_lp);

            LinearLayout.LayoutParams _mapSearchListView_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            _mapSearchListView_lp.weight=1.0f;
            mapSearchPanel.addView(mapSearchListView,_mapSearchListView_lp);

        // Starts as an empty table with the same columns that doSearch fills, so
        // setMapOnlyOneChapterVerseParam can call getRowCount on it before any search.
        searchDS = getMapDataStore();



        // The chapter list stays empty until fillchapterTable fills it at the end of each verse
        // change.
        mapChapterListView = new MyExpandableListView(parentActivity);
        mapChapterListView.setBackgroundColor(Color.LTGRAY);
        mapChapterListView.setCacheColorHint(Color.LTGRAY);

        mapChapterListAdapter = new MyMapExpandableListAdapter(parentActivity);
        mapChapterListView.setAdapter(mapChapterListAdapter);

        MyTextView mapChapterLabel = new MyTextView(parentActivity);
        mapChapterLabel.setText(MyUtil.translate(R.string.Chapter_));

        mapChapterPanel = new LinearLayout(parentActivity);
        mapChapterPanel.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams _mapChapterListView_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            _mapChapterListView_lp.weight=1.0f;
            mapChapterPanel.addView(mapChapterListView,_mapChapterListView_lp);




        // The map view gets this panel as its owner. Its tile server and overlay lists are
        // assigned in initTree, not here.
        mapInternalPanel = new MyMapInternalPanel(parentActivity, this);


        // mainLayout0 holds the map with weight 1 and the toolbar with weight 0. At first it is
        // vertical with the toolbar at the bottom, and changeOrientation may turn it horizontal
        // with the toolbar on the right.
        mainLayout0 = new LinearLayout(parentActivity);
        mainLayout0.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams _mapInternalPanel_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            _mapInternalPanel_lp.weight = 1.0f;
            mainLayout0.addView(mapInternalPanel,_mapInternalPanel_lp);

            LinearLayout.LayoutParams _toolbarManager_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            _toolbarManager_lp.weight = 0.0f;
            _toolbarManager_lp.gravity = Gravity.BOTTOM;
            mainLayout0.addView(toolbarManager,_toolbarManager_lp);

        // mainLayout is the panel's content. The title bar sits at the top with weight 0, and
        // mainLayout0 fills the rest with weight 1.
        mainLayout = new LinearLayout(parentActivity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        toolbarManager.setOrientation(LinearLayout.HORIZONTAL);
        toolbarManager.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams _titleLayout_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            _titleLayout_lp.weight = 0.0f;
            _titleLayout_lp.gravity = Gravity.TOP;
            mainLayout.addView(titleLayout,_titleLayout_lp);

            LinearLayout.LayoutParams _mainPanel_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            _mainPanel_lp.weight = 1.0f;
            mainLayout.addView(mainLayout0,_mainPanel_lp);

        // Runs once so the toolbar's side matches the current toolbar setting before the panel is
        // first shown.
        changeOrientation(SpecUtil.isPortraitScreenOrientation());

    } // MyStackMapSubPanel constructor

    /**
     * Returns an empty title, because isCustomStackSubPanelTitleLayout returns true and the panel
     * places its own titleLayout inside mainLayout.
     */
    public String getStackSubPanelTitle() throws Throwable { return ""; }

    public LinearLayout getStackSubPanelContentLayout() throws Throwable {
        return mainLayout;
    }

    public boolean isCustomStackSubPanelTitleLayout() {
        return true;
    }

    /**
     * The fill, activate, deactivate and refresh hooks do nothing. Map data comes from initTree,
     * which runs on the first verse change.
     */
    public void fillStackSubPanelTitleLayout() throws Throwable {

    }
    public void activateSubPanel() throws Throwable {

    }
    public void deactivateSubPanel() throws Throwable {

    }
    public void refreshSubPanel() throws Throwable {

    }
    public MyStackMainPanel getStackMainPanel() { return myStackMainPanel; }

    /**
     * Returning false from both key handlers leaves every key event to the caller.
     */
    public boolean handleKeyDown(int keycode) throws Throwable {
        return false;
    } // handleKeyDown

    public boolean handleKeyUp(int keycode) throws Throwable {
        return false;
    } // handleKeyUp

    /**
     * The panel can always be closed, and closing releases nothing.
     */
    public boolean canCloseSubPanel() throws Throwable {
        return true;
    }

    public void closeSubPanel() throws Throwable {
    }

    /**
     * Night mode is passed on only to the toolbar and the title bar. The map view and the dialog
     * lists are not touched here.
     */
    public void changeNightMode() throws Throwable {
        toolbarManager.changeNightMode();
        titleLayout.changeNightMode();

    }

    /**
     * The isPortrait argument is not used. Placement follows MyToolBarManager.isToolbarPortrait
     * instead, which gives a right-side toolbar in a horizontal row, or a bottom toolbar in a
     * vertical column.
     */
    public void changeOrientation(boolean isPortrait) throws Throwable {

        boolean isToolbarPortrait = MyToolBarManager.isToolbarPortrait();

        toolbarManager.changeOrientation(isToolbarPortrait,false);

        if (isToolbarPortrait) {

            // Layout params are replaced only when the orientation actually changes. For example,
            // a portrait toolbar setting with a vertical mainLayout0 switches it to horizontal,
            // and a second call with the same setting does nothing.
            if(mainLayout0.getOrientation() != LinearLayout.HORIZONTAL) {

                mainLayout0.setOrientation(LinearLayout.HORIZONTAL);

                // In the horizontal layout the toolbar spans the full height, is as wide as its
                // content, and keeps weight 0 so the map takes the remaining width.
                LinearLayout.LayoutParams _toolbarManager_lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                _toolbarManager_lp.weight = 0.0f;
                _toolbarManager_lp.gravity= Gravity.RIGHT;
                toolbarManager.setLayoutParams(_toolbarManager_lp);
            }

        } else {

            if(mainLayout0.getOrientation() != LinearLayout.VERTICAL) {

                mainLayout0.setOrientation(LinearLayout.VERTICAL);

                // In the vertical layout the toolbar spans the full width, is as tall as its
                // content, and sits at the bottom below the map.
                LinearLayout.LayoutParams _toolbarManager_lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                _toolbarManager_lp.weight = 0.0f;
                _toolbarManager_lp.gravity= Gravity.BOTTOM;
                toolbarManager.setLayoutParams(_toolbarManager_lp);
            }

        }

    } // changeOrientation

    //====================================================================

    public void initMapToolbar() throws Throwable {
        // Visibility is applied once before and once after the buttons are registered with
        // MyToolbarUtil, so the second pass runs after every listed button has been registered
        // under ICON_PREFIX.
        toolbarVisibility();
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,mapTreeButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,mapSearchButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,mapRefreshButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,mapZoomInButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,mapZoomOutButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,bibleNextChapterButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,biblePrevChapterButton);
        MyToolbarUtil.addButtonVisibleMinProperty(ICON_PREFIX,searchGoToBiblePanelVerseButton);

        // These group buttons are looked up in toolbarManager by action command. They are not
        // created in this class, and the lookup result is passed on as returned.
        MyToolbarUtil.addButtonVisibleMinProperty(
                ICON_PREFIX,
                toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_BIBLE"));
        MyToolbarUtil.addButtonVisibleMinProperty(
                ICON_PREFIX,
                toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_ZOOM"));
        MyToolbarUtil.addButtonVisibleMinProperty(
                ICON_PREFIX,
                toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_GOTO"));
        MyToolbarUtil.addButtonVisibleMinProperty(
                ICON_PREFIX,
                toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_NAV"));
        MyToolbarUtil.addButtonVisibleMinProperty(
                ICON_PREFIX,
                toolbarManager.getToolBarButtonByActionCommand("TOOLBAR_ICON_VISIBILITY"));
        toolbarVisibility();
    }

    /**
     * Walks the direct children of the toolbar layout, skips views that are not MyToolBarButton,
     * and sets each button's visibility from its stored property under ICON_PREFIX.
     */
    public void toolbarVisibility() throws Throwable {

        MyVector allButtonV = new MyVector();

        for (int i = 0 ; i < toolbarManager.toolbarLayout.getChildCount() ; i++) {
            View view = toolbarManager.toolbarLayout.getChildAt(i);
            if (!(view instanceof MyToolBarButton)) continue;
            if (allButtonV.contains(view)) continue;
            MyToolBarButton button = (MyToolBarButton) view;
            MyToolbarUtil.setButtonVisibleFromProperty(ICON_PREFIX, button);
        }
    }

    public void initTree() throws Throwable {

        // The whole rebuild holds a lock on the string literal "syncVar". Because Java interns
        // literals, this is the same lock as any other code that synchronizes on that literal.
        synchronized("syncVar"){

            // Both chapter-related documents are cleared before reloading, so a BibleMaps overlay
            // that is no longer loaded leaves them null instead of holding stale objects.
            allChapterRefSVGDoc = null;
            oneChapterSVGDoc = null;

            // The db module code of the relief last chosen in the layers dialog, saved by
            // onMyMapDialogOkListener. It is null when nothing has been saved yet.
            String lastMapReliefModuleCode = AppUtil.getSysDataDb().getProperty("LAST_MAP_RELIEF");

            // The tile server list is replaced and the tile cache cleared before adding servers
            // again, so a repeated initTree does not duplicate servers or show tiles from a
            // removed one.
            mapInternalPanel.tileServerV = new MyVector();
            mapInternalPanel.clearCache();

            MyMapTileServer selectedTileServer = null;
            MyMapTileServer nasaTileServer = null;

            // The first pass creates one tile server for each non-null map database that has at
            // least one relief row. RELIEF_MAX_ZOOM is parsed with 16 as the fallback given to
            // stringToInt.
            for (int a=0 ; a<MyDbUtil.getInstance().mapV.size() ; a++) {

                MyMapDb mapDb = (MyMapDb) MyDbUtil.getInstance().mapV.get(a);
                if(mapDb==null) continue;
                if(mapDb.reliefDS.getRowCount()==0) continue;

                int maxZoom = MyUtil.stringToInt((String) mapDb.getDbParameter("RELIEF_MAX_ZOOM"),16);

                MyMapTileServer mapTileServer = new MyMapTileServer(
                        mapDb.getModuleName(),
                        "db://"+mapDb.getDbModuleCode()+"/",
                        maxZoom,
                        mapDb
                );

                mapInternalPanel.addTileServer(mapTileServer);

                // The relief is chosen in this order: the saved module code if still loaded, then
                // the last database whose code contains "NASA" in any case, then the first server.
                // For example, if the saved code is gone and only "ABC_NASA" matches, that one is
                // used. With no servers at all, setTileServer is never called.
                if ((lastMapReliefModuleCode != null) && lastMapReliefModuleCode.equals(mapDb.getDbModuleCode())) {
                    selectedTileServer = mapTileServer;
                }
                if (mapDb.getDbModuleCode().toUpperCase().indexOf("NASA") != -1) {
                    nasaTileServer = mapTileServer;
                }

            }

            if (selectedTileServer == null) {
                if (nasaTileServer != null) selectedTileServer = nasaTileServer;
            }

            if (selectedTileServer == null) {
                if (mapInternalPanel.tileServerV.size() != 0) selectedTileServer = (MyMapTileServer) mapInternalPanel.tileServerV.get(0);
            }

            if (selectedTileServer != null) mapInternalPanel.setTileServer(selectedTileServer);



            // Taken once, and used to choose the Hungarian names when it equals "hu".
            String languageCode = MyLanguageUtil.getCurLanguageCode();
            mapInternalPanel.svgDocV = new MyVector();

            // The second pass loads the overlay documents. A database that is not available under
            // its shareware type adds no documents at all, and instead queues a notice for the
            // user.
            for (int a = 0; a < MyDbUtil.getInstance().mapV.size(); a++) {

                MyMapDb mapDb = (MyMapDb) MyDbUtil.getInstance().mapV.get(a);
                if (mapDb != null) {

                    if(!MyRegUtil.getMyReg().isAvailableByShareware(mapDb.getSharewareType())) {

                        // The notice names the shareware module type and module name, followed by
                        // the text from MyRegUtil saying the probation period is over.
                        String messageStr =
                                "\n"+MyUtil.translate(R.string.Shareware_module_type_) +" " + mapDb.getSharewareType() + "\n" +
                                mapDb.getSharewareName() + "\n\n" +
                                MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over() + "\n\n";

                        // Turns any "<br>" markers in the joined texts into line breaks, because
                        // the dialog message is plain text.
                        messageStr = MyUtil.replaceAll(messageStr, "<br>", "\n");

                        final String fmessageStr = messageStr;

                        // The dialog is built inside a Runnable passed to MyUtil.post, not
                        // directly inside initTree. Its Information button opens the license
                        // dialog for the "BibleMaps" module.
                        MyUtil.post(new Runnable() { @Override public void run() { try {

                            android.content.DialogInterface.OnClickListener myOnClickListener = new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        MyModule myModule = new MyModule("BibleMaps");
                                        MyLicenseInfoDialog myDialog = new MyLicenseInfoDialog(parentActivity, myModule, null,null,null);
                                        myDialog.myShow();
                                    } catch (Throwable e) { MyUtil.msgError(e); }
                                }};

                            AlertDialog.Builder _b = new AlertDialog.Builder(parentActivity);
                            _b.setMessage(fmessageStr);
                            _b.setCancelable(true);
                            _b.setNegativeButton(MyUtil.translate(R.string.Cancel),null);
                            _b.setPositiveButton(MyUtil.translate(R.string.Information),myOnClickListener);

                            AlertDialog d = _b.create();
                            d.show();
                        } catch (Throwable e) { MyUtil.msgError(e); } }});

                    } else {

                        // Creates one SVGDoc for each row of the database's svgDS. DEF_VISIBLE,
                        // AUTO_SELECT and SORT_ORDER are read only when the column exists, and
                        // otherwise fall back to false, false and 5.
                        for (int b = 0; b < mapDb.svgDS.getRowCount(); b++) {

                            int svg_id = mapDb.svgDS.getIntegerValueAt(b, "SVG_ID");
                            String name = mapDb.svgDS.getStringValueAt(b, "NAME");
                            Integer viewBoxX = mapDb.svgDS.getIntegerValueAt(b, "VIEWBOXX");
                            Integer viewBoxY = mapDb.svgDS.getIntegerValueAt(b, "VIEWBOXY");
                            Integer viewBoxW = mapDb.svgDS.getIntegerValueAt(b, "VIEWBOXW");
                            Integer viewBoxH = mapDb.svgDS.getIntegerValueAt(b, "VIEWBOXH");
                            Boolean defVisible = false;
                            if (mapDb.svgDS.isColumnExist("DEF_VISIBLE")) {
                                defVisible = mapDb.svgDS.getBooleanValueAt(b, "DEF_VISIBLE");
                            }

                            // A saved per-document visibility under LAST_MAP_SVGDOC_<module
                            // code>_<svg_id> overrides DEF_VISIBLE. Only the exact string "true"
                            // gives a visible document, and any other saved value gives a hidden
                            // one.
                            String lastMapSVGDocVisible = AppUtil.getSysDataDb().getProperty(
                                    "LAST_MAP_SVGDOC_" +
                                            mapDb.getDbModuleCode() + "_" + svg_id);
                            if (lastMapSVGDocVisible != null) {
                                defVisible = "true".equals(lastMapSVGDocVisible);
                            }

                            Boolean autoSelectByVerse = false;
                            if (mapDb.svgDS.isColumnExist("AUTO_SELECT")) {
                                autoSelectByVerse = mapDb.svgDS.getBooleanValueAt(b, "AUTO_SELECT");
                            }
                            Integer sortOrder = 5;
                            if (mapDb.svgDS.isColumnExist("SORT_ORDER")) {
                                sortOrder = mapDb.svgDS.getIntegerValueAt(b, "SORT_ORDER");
                            }

                            // In Hungarian, NAME_HU replaces the name when that column exists
                            // (index not -1) and is not empty. The default name's last character
                            // is carried over when isContains(lastC, "<>~?") holds, unless the
                            // Hungarian name already ends with it.
                            if (languageCode.equals("hu")) {
                                if (mapDb.SVG_NAME_HU != -1) {
                                    String name_hu = (String) mapDb.svgDS.getStringValueAt(b, "NAME_HU");
                                    if (!MyUtil.isEmpty(name_hu)) {
                                        String lastC = MyUtil.right(name, 1);
                                        if (!MyUtil.isContains(lastC, "<>~?")) lastC = "";
                                        if (!lastC.equals(MyUtil.right(name_hu, 1))) name_hu += lastC;
                                        name = name_hu;
                                    }
                                }

                            }

                            // The document gets its view box, visibility, auto-select flag and
                            // sort order, and is added to svgDocV before its path and circle
                            // elements are loaded.
                            SVGDoc svgDoc = new SVGDoc(name, mapDb, svg_id);
                            svgDoc.viewBoxX = viewBoxX;
                            svgDoc.viewBoxY = viewBoxY;
                            svgDoc.viewBoxW = viewBoxW;
                            svgDoc.viewBoxH = viewBoxH;
                            svgDoc.isVisible = defVisible;
                            svgDoc.isAutoSelect = autoSelectByVerse;
                            svgDoc.sortOrder = sortOrder;


                            mapInternalPanel.svgDocV.add(svgDoc);
                            initTreeSVGDocFromMapDb(mapDb, svgDoc, svg_id, languageCode);

                            // Only the first document from a map module coded "BibleMaps" becomes
                            // the reference. For other modules the continue leaves the search
                            // going, so a later BibleMaps document can still be picked.
                            if (allChapterRefSVGDoc == null) {

                                if (!"BibleMaps".equals(mapDb.getMapModuleCode())) {
                                    continue;
                                }

                                allChapterRefSVGDoc = svgDoc;
                                // The chapter overlay starts with id -1, then takes the
                                // reference's svg_id so that later getPlaceVerseIndex lookups use
                                // the reference document's index. It is always visible and has
                                // sortOrder 4.
                                oneChapterSVGDoc = new SVGDoc(MyUtil.translate(R.string.Chapter) + "           " , mapDb, -1);
                                oneChapterSVGDoc.svg_id = svgDoc.svg_id;
                                oneChapterSVGDoc.isVisible = true;
                                oneChapterSVGDoc.sortOrder = 4;

                                // Inserted at size minus 1, that is just before the reference
                                // document that was added last. For example, [A, B, R] becomes [A,
                                // B, Chapter, R].
                                mapInternalPanel.svgDocV.insertElementAt(oneChapterSVGDoc, mapInternalPanel.svgDocV.size() - 1);

                            }

                        } // b(SVGDoc)

                    }

                } // mapDb not null

            } // a(MapDb)



            // The tree view and its adapter are created again on every initTree. The dialogs and
            // the OK callback use the field, so they always refer to the newest tree.
            mapTreeListView = new MyExpandableListView(parentActivity);
            mapTreeListView.setBackgroundColor(Color.LTGRAY);
            mapTreeListView.setCacheColorHint(Color.LTGRAY);

            mapTreeListAdapter = new MyMapExpandableListAdapter(parentActivity);
            mapTreeListView.setAdapter(mapTreeListAdapter);

            { // relief group

                // The relief group has one child per tile server. ret1 in each child's MyReturn is
                // the check state, true only for the current server. fontStyleV holds a 0 for each
                // child, and the group is added only when there is at least one server.
                String groupReliefStr = MyUtil.translate(R.string.Relief);
                MyVector myVector = new MyVector();
                MyVector fontStyleV = new MyVector();

                for (int a = 0; a < mapInternalPanel.tileServerV.size(); a++) {
                    MyMapTileServer mapTileServer = (MyMapTileServer) mapInternalPanel.tileServerV.get(a);
                    MyCodeString code = new MyCodeString(mapTileServer, mapTileServer.name);
                    MyReturn returnValue = new MyReturn();
                    returnValue.ret1 = (mapInternalPanel.getTileServer() == mapTileServer);
                    code.tag1 = returnValue;

                    myVector.add(code);

                    fontStyleV.add(0);
                } // a

                if (myVector.size() != 0) {

                    int reliefGroupId = mapTreeListAdapter.addGroup(groupReliefStr);
                    mapTreeListAdapter.addChildV(reliefGroupId, myVector, null, fontStyleV);

                } // if filled

            } // relief group

            // Overlay documents are grouped in svgDocV order, which is load order because the sort
            // happens later. A new group header starts when a non-null map database differs from
            // the previous one, or when SVG_GROUP_ID changes.
            if (mapInternalPanel.svgDocV.size() > 0) {

                MyMapDb lastSVGMapDb = null;
                int lastSVGGroupId = -100;
                int svgGroupId = -1;

                for (int a = 0; a < mapInternalPanel.svgDocV.size(); a++) {

                    SVGDoc svgDoc = (SVGDoc) mapInternalPanel.svgDocV.get(a);
                    
                    MyMapDb mapDb = svgDoc.mapDb;

                    int svg_group_id = -1;
                    if ((mapDb != null) && mapDb.svgDS.isColumnExist("SVG_GROUP_ID")) {
                        // SVG_GROUP_ID is read from the svgDS row whose index equals the
                        // document's svg_id. Without that column every document gets -1, so
                        // grouping is by database only.
                        svg_group_id = mapDb.svgDS.getIntegerValueAt(svgDoc.svg_id, "SVG_GROUP_ID");
                    }

                    if( ( // database exists and differs from the previous one
                            (mapDb != null) && (mapDb != lastSVGMapDb)
                        ) || ( // or the group differs from the previous one
                            lastSVGGroupId != svg_group_id
                        )
                      ) { // then
                        
                        // The group is named after the database module, or, when the group id is
                        // not -1, after the NAME or NAME_HU cell of svgGroupDS at that row. For
                        // example, docs from db1 with group ids -1, -1 and 2 give two headers.
                        String svgGroupbName = mapDb.getModuleName();
                        if (svg_group_id != -1) {
                            svgGroupbName = mapDb.svgGroupDS.getStringValueAt(svg_group_id, "NAME");
                            if (languageCode.equals("hu")) {
                                svgGroupbName = mapDb.svgGroupDS.getStringValueAt(svg_group_id, "NAME_HU");
                            }
                        }

                        svgGroupId = mapTreeListAdapter.addGroup(svgGroupbName);
                    } // if different group

                    // Each child wraps the document itself, with its current isVisible as the
                    // check state. The OK callback later reads the document back from node.code.
                    MyCodeString node = new MyCodeString(svgDoc, svgDoc.name);
                    MyReturn returnValue = new MyReturn();
                    returnValue.ret1 = svgDoc.isVisible;
                    node.tag1 = returnValue;

                    mapTreeListAdapter.addChild(svgGroupId,null,node, null,0);

                    lastSVGGroupId = svg_group_id;
                    lastSVGMapDb = mapDb;


                } // svg Docs

            } // fill svg groups
            
            // Every group is expanded so all reliefs and overlays are listed without the user
            // opening headers.
            for (int a = 0; a < mapTreeListAdapter.getGroupCount(); a++) mapTreeListView.expandGroup(a);




            // The comparator puts a lower sortOrder first and treats equal orders as the same. The
            // chapter overlay (4) therefore ranks before documents left at the default 5.
            Comparator<Object> sortComparator = new Comparator<Object>() { public int compare(Object _a, Object _b) {
                SVGDoc a = (SVGDoc) _a;
                SVGDoc b = (SVGDoc) _b;
                if (a.sortOrder == b.sortOrder) return 0;
                return ((a.sortOrder < b.sortOrder) ? -1 : 1);
            }};


            // Only the drawing list is sorted. The layers tree above was built before this, so it
            // keeps the load order.
            MyUtil.sortVectorOneDimension(mapInternalPanel.svgDocV,-1,false,sortComparator);


            // Set before the queued database messages run, so a setMapOnlyOneChapterVerseParam
            // that comes later does not start initTree again.
            wasInit = true;


            // The posted task shows each map database's message dialog, except for databases that
            // have a registration record for their shareware type and are not available under it.
            // A database without any record still gets its message.
            MyUtil.post(new Runnable() { @Override public void run() { try {

                for (int a=0 ; a<MyDbUtil.getInstance().mapV.size() ; a++) {

                    MyMapDb mapDb = (MyMapDb) MyDbUtil.getInstance().mapV.get(a);
                    if(mapDb==null) continue;

                    boolean wasShareware = false;
                    String sharewareType = mapDb.getSharewareType();
                    MyRegRecord regRecord = MyRegUtil.getMyReg().getRecord(sharewareType);
                    if(regRecord!=null) if(!MyRegUtil.getMyReg().isAvailableByShareware(regRecord.shareware)) wasShareware = true;
                    if (wasShareware) continue;

                    AppUIUtil.showDbMessageDialog(mapDb);

                } // loop for all map db

            } catch (Throwable e) { MyUtil.msgError(e); } }});

        } // sync

    } // initTree

    /**
     * Replaces both element lists and reads svgElemDS from the row given by getSVGElem, stopping
     * at the first row whose SVG_ID differs. Only a document's consecutive rows are read, and -1
     * means the document has no elements.
     */
    public void initTreeSVGDocFromMapDb(MyMapDb mapDb, SVGDoc svgDoc, int svgDocId, String languageCode) {
        svgDoc.svgPathElementV = new MyVector();
        svgDoc.svgCircleElementV = new MyVector();
        int svgElemId = mapDb.getSVGElem(svgDocId);
        if (svgElemId != -1) {
            for (int r = svgElemId; r < mapDb.svgElemDS.getRowCount(); r++) {
                int fSVGDocId = mapDb.svgElemDS.getIntegerValueAt(r, mapDb.SVGELEM_SVG_ID);
                if (svgDocId != fSVGDocId) break;

                int svg_elem_id = mapDb.svgElemDS.getIntegerValueAt(r, mapDb.SVGELEM_SVG_ELEM_ID);
                int type = mapDb.svgElemDS.getIntegerValueAt(r, mapDb.SVGELEM_TYPE);
                String name = mapDb.svgElemDS.getStringValueAt(r, mapDb.SVGELEM_NAME);

                // Uses the same Hungarian-name rule as the document names in initTree, here
                // applied to element names through the SVGELEM_NAME_HU column.
                if (languageCode.equals("hu")) {

                    if (mapDb.SVGELEM_NAME_HU != -1) {
                        String name_hu = (String) mapDb.svgElemDS.getStringValueAt(r, mapDb.SVGELEM_NAME_HU);

                        if (!MyUtil.isEmpty(name_hu)) {
                            String lastC = MyUtil.right(name, 1);
                            if (!MyUtil.isContains(lastC, "<>~?")) lastC = "";
                            if (!lastC.equals(MyUtil.right(name_hu, 1))) name_hu += lastC;
                            name = name_hu;
                        }

                    }

                }

                int minZoom = mapDb.svgElemDS.getIntegerValueAt(r, mapDb.SVGELEM_MIN_ZOOM);
                // A null MAX_ZOOM becomes 99, and null maximum coordinates become 0.0. A stored -1
                // max zoom leaves the element's own maxZoom as it is.
                int maxZoom = MyUtil.isNull(mapDb.svgElemDS.getIntegerValueAt(r, mapDb.SVGELEM_MAX_ZOOM), 99);

                double lonX = mapDb.svgElemDS.getDoubleValueAt(r, mapDb.SVGELEM_LONX);
                double latY = mapDb.svgElemDS.getDoubleValueAt(r, mapDb.SVGELEM_LATY);
                double maxLonX = MyUtil.isNull(mapDb.svgElemDS.getDoubleValueAt(r, mapDb.SVGELEM_MAX_LONX), 0.0);
                double maxLatY = MyUtil.isNull(mapDb.svgElemDS.getDoubleValueAt(r, mapDb.SVGELEM_MAX_LATY), 0.0);

                // Type 1 rows become path elements that carry a coordinate box. Type 2 rows become
                // circle elements with only a point. Rows of any other type are skipped.
                if (type == 1) {
                    SVGPathElement svgPathElement = new SVGPathElement(svgDoc, svg_elem_id, name);
                    svgPathElement.minZoom = minZoom;
                    if (maxZoom != -1) svgPathElement.maxZoom = maxZoom;
                    svgPathElement.lonX = lonX;
                    svgPathElement.latY = latY;
                    svgPathElement.maxLonX = maxLonX;
                    svgPathElement.maxLatY = maxLatY;

                    svgDoc.svgPathElementV.add(svgPathElement);

                } else if (type == 2) {
                    SVGCircleElement svgCircleElement = new SVGCircleElement(svgDoc, svg_elem_id, name);

                    svgCircleElement.lonX = lonX;
                    svgCircleElement.latY = latY;

                    svgCircleElement.minZoom = minZoom;
                    if (maxZoom != -1) svgCircleElement.maxZoom = maxZoom;

                    svgDoc.svgCircleElementV.add(svgCircleElement);
                }

            } // loop for svgElem
        }
    } // initTreeSVGDocFromMapDb

    /**
     * Shows one chapter on the map. The extent changes when no verse was shown before, when the
     * book or chapter differs, or when nothing has been painted yet. For example, going from verse
     * 3 to verse 5 of the same chapter, with rectangles already painted, keeps the extent and only
     * recenters on the verse.
     */
    public void setMapOnlyOneChapterVerseParam(VerseParam _verseParam, boolean selectSVGDocByChapterMapTables) {

        try {

            boolean changeExtent = false;
            if (currentVerseParam == null) changeExtent = true;
            else if ((_verseParam != null) &&
                    ((currentVerseParam.book != _verseParam.book) ||
                            (currentVerseParam.chapter != _verseParam.chapter))) changeExtent = true;
            else if (mapInternalPanel.paintedMapRectangleV == null) changeExtent = true;
            else if (mapInternalPanel.paintedMapRectangleV.size() == 0) changeExtent = true;

            // Stores a clone, so later changes to the caller's object do not change the stored
            // verse.
            currentVerseParam = (VerseParam) _verseParam.clone();

            // The title is the book name, the chapter, then the verse in parentheses, for example
            // "Name 3: (5)" followed by spaces.
            String titleStr =
                    MyBookUtil.getBookName(currentVerseParam.book) + " " +
                            currentVerseParam.chapter + ": ("+currentVerseParam.verse+")   ";

            titleLayout.titleCurrentTextView.setText(titleStr);

            // Runs initTree lazily after the title is set, so the first verse change loads all map
            // data before the overlays are built.
            if(!wasInit) initTree();

            MyVector refreshSVGDocV = new MyVector();

            boolean needRefreshExtent = false;

            SVGDoc verseSVGDoc = null;

            // Without a BibleMaps overlay the chapter markers are skipped entirely, and only the
            // auto-select documents below are handled.
            if (oneChapterSVGDoc != null) {

                // When the extent changes, the whole chapter overlay defines the new view.
                // Otherwise a temporary "Verse" document collects only the markers of the chosen
                // verse and the search hits, so the map recenters on those.
                if(changeExtent) {
                    refreshSVGDocV.add(oneChapterSVGDoc);
                } else {
                    verseSVGDoc = new SVGDoc(MyUtil.translate(R.string.Verse), oneChapterSVGDoc.mapDb, -1);
                    refreshSVGDocV.add(verseSVGDoc);
                }

                // The marker list is rebuilt from an empty list on every call, so markers from the
                // previous chapter are dropped.
                oneChapterSVGDoc.svgCircleElementV = new MyVector();

                // The index lookup gives a row in placeVerseIndexDS, checked against
                // placeVerseDS's row count. From there, rows are read while book and chapter still
                // match, so one chapter's index rows must be consecutive.
                int placeVerseId = oneChapterSVGDoc.mapDb.getPlaceVerseIndex(oneChapterSVGDoc.svg_id,_verseParam.book, _verseParam.chapter,
                        -1, true);

                if ((placeVerseId >= 0) && (placeVerseId <= oneChapterSVGDoc.mapDb.placeVerseDS.getRowCount() - 1)) {

                    MyHashSet okHash = new MyHashSet();
                    for (int r = placeVerseId; r < oneChapterSVGDoc.mapDb.placeVerseIndexDS.getRowCount(); r++) {
                        int book = oneChapterSVGDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(r, oneChapterSVGDoc.mapDb.PLACEVERSEINDEX_BOOK);
                        int chapter = oneChapterSVGDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(r, oneChapterSVGDoc.mapDb.PLACEVERSEINDEX_CHAPTER);
                        int verse = oneChapterSVGDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(r, oneChapterSVGDoc.mapDb.PLACEVERSEINDEX_VERSE);
                        if ((_verseParam.book != book) || (_verseParam.chapter != chapter)) break;

                        int svg_elem_id = oneChapterSVGDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(r, oneChapterSVGDoc.mapDb.PLACEVERSEINDEX_SVG_ELEM_ID);

                        // Each element is cloned once per chapter, so the first row for an element
                        // decides its color. If it appears first at verse 2 and again at the
                        // chosen verse 5, the verse 5 row is skipped and the marker is not green.
                        if (okHash.contains(svg_elem_id)) continue;

                        for (int b = 0; b < allChapterRefSVGDoc.svgCircleElementV.size(); b++) {
                            SVGCircleElement svgCircleElement = (SVGCircleElement) allChapterRefSVGDoc.svgCircleElementV.get(b);
                            if (svgCircleElement.svg_elem_id == svg_elem_id) {
                                // Works on a clone, so the reference circle is never changed. The
                                // clone is made visible from zoom 0 with its label also from zoom
                                // 0.
                                SVGCircleElement c = (SVGCircleElement) svgCircleElement.clone();
                                c.checkData();
                                c.isVisible = true;
                                c.minZoom = 0;
                                c.data.labelMinZoom = 0;

                                // Markers for the chosen verse are filled green and moved to the
                                // front. Markers for other verses are added at the end, and only
                                // the green ones go into the temporary verse document.
                                if (_verseParam.verse == verse) {
                                    c.data.fillColor = Color.GREEN;
                                    oneChapterSVGDoc.svgCircleElementV.insertElementAt(c, 0);
                                    if (verseSVGDoc != null) verseSVGDoc.svgCircleElementV.add(c);
                                } else {
                                    oneChapterSVGDoc.svgCircleElementV.add(c);
                                }

                                okHash.add(svg_elem_id);
                                break;

                            } // find correct elem
                        } // find for elem in allVerse
                    } // for new verse

                } // place found

                // Each search hit marked VISIBLE is cloned, filled red and inserted at the front,
                // ahead of the green markers. Hits from rows 0 and 1 therefore end up ordered [row
                // 1, row 0, ...].
                if (searchDS.getRowCount() > 0) {

                    for (int r = 0; r < searchDS.getRowCount(); r++) {
                        boolean visible = (boolean) searchDS.getBooleanValueAt(r, "VISIBLE");
                        if (!visible) continue;
                        SVGCircleElement svgCircleElement = (SVGCircleElement) searchDS.getValueAt(r, "SVGCIRCLEELEMENT");
                        svgCircleElement = (SVGCircleElement) svgCircleElement.clone();
                        svgCircleElement.checkData();
                        svgCircleElement.isVisible = true;
                        svgCircleElement.minZoom = 0;
                        svgCircleElement.data.labelMinZoom = 0;
                        svgCircleElement.data.fillColor = Color.RED;
                        oneChapterSVGDoc.svgCircleElementV.insertElementAt(svgCircleElement, 0);
                        if (verseSVGDoc != null) verseSVGDoc.svgCircleElementV.add(svgCircleElement);
                    } // search data store

                } // search Data store filled

                // Whenever a chapter overlay exists, zoom and position are recomputed.
                needRefreshExtent = true;

            } // choosed svg can be found


            // Looks at auto-select documents other than the chapter and reference overlays. With
            // selectSVGDocByChapterMapTables, each one is visible only if its own place index has
            // a row for this book and chapter.
            for (int a = 0; a < mapInternalPanel.svgDocV.size(); a++) {
                SVGDoc svgDoc = (SVGDoc) mapInternalPanel.svgDocV.get(a);

                if (svgDoc == oneChapterSVGDoc) continue;
                if (svgDoc == allChapterRefSVGDoc) continue;
                if (!svgDoc.isAutoSelect) continue;

                if(selectSVGDocByChapterMapTables) {

                    boolean visible = false;
                    int placeVerseId = svgDoc.mapDb.getPlaceVerseIndex(svgDoc.svg_id,
                            _verseParam.book, _verseParam.chapter, -1);

                    if ((placeVerseId >= 0) && (placeVerseId <= svgDoc.mapDb.placeVerseDS.getRowCount() - 1)) {
                        int book = svgDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(placeVerseId, svgDoc.mapDb.PLACEVERSEINDEX_BOOK);
                        int chapter = svgDoc.mapDb.placeVerseIndexDS.getIntegerValueAt(placeVerseId, svgDoc.mapDb.PLACEVERSEINDEX_CHAPTER);
                        if ((_verseParam.book == book) && (_verseParam.chapter == chapter)) {
                            // Such a document adds to the extent only when no temporary verse
                            // document exists, that is when the extent is changing. A verse-only
                            // change therefore keeps the view on the verse markers.
                            if (verseSVGDoc == null) refreshSVGDocV.add(svgDoc);
                            visible = true;
                        }
                    }

                    svgDoc.isVisible = visible;

                    needRefreshExtent = true;

                } else if (svgDoc.isVisible) {
                    refreshSVGDocV.add(svgDoc);
                }

            } // map doc

            // A changed chapter gets a full fit without keeping zoom. A verse-only change keeps
            // the zoom unless the markers fall outside the current view.
            if (needRefreshExtent) {

                if(changeExtent) setZoomAndPosition(refreshSVGDocV,false);
                else setZoomAndPosition(refreshSVGDocV, true);

                mapInternalPanel.invalidate();

                MyUtil.gc(3);
            } // if extent may change

            // The chapter list is refilled at the end of every call that completes without an
            // exception.
            fillchapterTable();

        } catch (Throwable e) { MyUtil.msgError(e);}

    } // setMapOnlyOneChapterVerseParam

    /**
     * Fits the map to the circles of the given documents. It returns without changes while the
     * view has zero width, which is before layout.
     */
    public void setZoomAndPosition(MyVector svgDocV, boolean keepZoom) {

        if (mapInternalPanel.getWidth() == 0) return;

        Point2DDouble firstMinGPS = null;
        Point2DDouble firstMaxGPS = null;


        // visibleCnt counts every circle in the given documents, including circles without
        // coordinates. It drives the zoom limits below.
        int visibleCnt = 0;
        for (int a = 0; a < svgDocV.size(); a++) {

            SVGDoc svgDoc = (SVGDoc) svgDocV.get(a);

            visibleCnt += svgDoc.svgCircleElementV.size();

            // The bounding box is the union of each document's circle min and max points. A point
            // with 0 in x or y is treated as absent and skipped.
            Point2DDouble minGPS = svgDoc.getSvgCircleMinGPS();
            if (minGPS.x != 0 && minGPS.y != 0) {

                if (firstMinGPS == null) {
                    firstMinGPS = new Point2DDouble(minGPS.x, minGPS.y);
                } else {
                    if (minGPS.x < firstMinGPS.x) firstMinGPS.x = minGPS.x;
                    if (minGPS.y < firstMinGPS.y) firstMinGPS.y = minGPS.y;
                }
            } // if exist min

            Point2DDouble maxGPS = svgDoc.getSvgCircleMaxGPS();
            if (maxGPS.x != 0 && maxGPS.y != 0) {

                if (firstMaxGPS == null) {
                    firstMaxGPS = new Point2DDouble(maxGPS.x, maxGPS.y);
                } else {
                    if (maxGPS.x > firstMaxGPS.x) firstMaxGPS.x = maxGPS.x;
                    if (maxGPS.y > firstMaxGPS.y) firstMaxGPS.y = maxGPS.y;
                }
            } // if exist max
        } // for svgDoc

        // If no document gave a usable box, or there is no tile server, the view is left as it is.
        if (firstMinGPS == null) return;

        if (firstMaxGPS == null) return;

        if (firstMinGPS.x == 0) return;

        MyMapTileServer mapTileServer = mapInternalPanel.getTileServer();
        if (mapTileServer == null) return;

        int minWantedZoom;

        // Minimum zoom is 6 for a single circle. Otherwise it is 3, raised to 4 when there are
        // fewer than 3 circles or when AppUtil.mainSplitWindowType is empty.
        if (visibleCnt == 1) minWantedZoom = 6;
        else {
            minWantedZoom = 3;

            if ((visibleCnt < 3) || MyUtil.isEmpty(AppUtil.mainSplitWindowType)) minWantedZoom = 4;
        }



        // Maximum zoom is one below the tile server's maximum, capped at 11. For example, a server
        // maximum of 16 gives 15, which is capped to 11.
        int maxWantedZoom = mapTileServer.getMaxZoom() - 1;
        if (maxWantedZoom >= 11) maxWantedZoom = 11;
        else maxWantedZoom = mapTileServer.getMaxZoom() - 1;

        // A full fit with at most two circles is capped at zoom 8, so a lone place is not shown at
        // the deepest zoom. For example, one circle gives a range of 6 to 8.
        if ((visibleCnt <= 2) && (!keepZoom)) maxWantedZoom = 8;

        // Clamps the current zoom, the minimum first and then the maximum. If the minimum is above
        // the maximum, the maximum wins. For example, with min 6 and max 5, zoom ends at 5.
        if (mapInternalPanel.getZoom() < minWantedZoom) mapInternalPanel.setZoom(minWantedZoom);
        if (mapInternalPanel.getZoom() > maxWantedZoom) mapInternalPanel.setZoom(maxWantedZoom);


        // Converts the box corners to pixel positions at the current zoom, then swaps them so
        // startX is not above endX and startY is at least endY. That keeps width and height from
        // going negative.
        int startX = MyMapTileServer.lonX2position(firstMinGPS.x, mapInternalPanel.getZoom());
        int startY = MyMapTileServer.latY2position(firstMinGPS.y, mapInternalPanel.getZoom());

        int endX = MyMapTileServer.lonX2position(firstMaxGPS.x, mapInternalPanel.getZoom());
        int endY = MyMapTileServer.latY2position(firstMaxGPS.y, mapInternalPanel.getZoom());

        if (startX > endX) {
            int tmpX = endX;
            endX = startX;
            startX = tmpX;
        }
        
        if (startY <= endY) {
            int tmpY = endY;
            endY = startY;
            startY = tmpY;
        }

        int width = endX - startX;
        int height = startY - endY;

        // A margin of 80 pixels, or 50 on Android, is kept around the box when deciding whether it
        // fits the view.
        int space = 80;
        if (MyUtil.isAndroid()) space = 50;

        int mapWidth = mapInternalPanel.getWidth();
        int mapHeight = mapInternalPanel.getHeight();

        // When keeping zoom, a box lying strictly inside the currently shown window leaves the map
        // alone. In that case zoom and position stay as they are.
        if (keepZoom) {
            Point actPosition = mapInternalPanel.getMapPosition();

            if((startX > actPosition.x) && (endX < actPosition.x + mapWidth) &&
               (endY > actPosition.y) && (startY < actPosition.y + mapHeight) ) return;

        }

        // Takes the box center. Each zoom step below doubles or halves the center, width and
        // height together, so they stay in the pixel scale of the new zoom.
        int midX = startX + width / 2;
        int midY = endY + height / 2;

        // Adjusts zoom at most 10 times. It zooms out while box plus margin overflows and zoom is
        // above the minimum, and zooms in while twice box plus margin still fits and zoom is below
        // the maximum. For example, width 300, margin 50 and view 1000 give one zoom in (700 <
        // 1000), then it stops at width 600 (1300 is not below 1000).
        for (int a = 0; a < 10; a++) {

            // When keeping zoom, a box that fits without the margin ends the loop at once.
            if (keepZoom && (width <= mapWidth) && (height <= mapHeight)) break;

            if ((width + space > mapWidth) || (height + space > mapHeight)) {
                if (mapInternalPanel.getZoom() > minWantedZoom) {
                    mapInternalPanel.setZoom(mapInternalPanel.getZoom() - 1);
                    midX = midX / 2;
                    midY = midY / 2;
                    width = width / 2;
                    height = height / 2;
                } else break;
            } else if (((width + space) * 2 < mapWidth) && ((height + space) * 2 < mapHeight)) {
                if (mapInternalPanel.getZoom() >= maxWantedZoom) break;
                mapInternalPanel.setZoom(mapInternalPanel.getZoom() + 1);
                midX = midX * 2;
                midY = midY * 2;
                width = width * 2;
                height = height * 2;
            } else break;

        } // zoomParam loop

        // Places the center of the box at the middle of the view, shifted 10 pixels horizontally.
        int extentX = midX - mapWidth / 2 - 10;
        int extentY = midY - mapHeight / 2;

        mapInternalPanel.setMapPosition(extentX, extentY);

    } // setZoomAndPosition

    /**
     * Returns the property name under which this panel's split divider position is kept.
     */
    public String getSplitPanePropertyName() { return "MAP_DIVIDERLOCATION2"; }

    /**
     * Builds an empty table with the columns VISIBLE, TEXT, SVGDOC, SVGCIRCLEELEMENT and
     * SVG_ELEM_ID. doSearch and fillchapterTable add rows as five-value vectors in exactly this
     * order.
     */
    public MyDataStore getMapDataStore() {


        MyDataStore result = new MyDataStore();

        result.addColumn(
                MyUtil.translate(R.string.Visible), "VISIBLE",
                Boolean.class, 2, 7);

        result.addColumn(
                MyUtil.translate(R.string.Name), "TEXT",
                String.class,
                12, 50);


        result.addColumn(
                "SVGDOC", "SVGDOC",
                String.class);

        result.addColumn(
                "SVGCIRCLEELEMENT", "SVGCIRCLEELEMENT",
                Integer.class);

        result.addColumn(
                "SVG_ELEM_ID", "SVG_ELEM_ID",
                Integer.class);

        result.setColumnCount(2);

        return result;

    }

    /**
     * Replaces the search result table and list. Empty input gives an empty table, so the list is
     * cleared and any red markers disappear on the next verse update.
     */
    public void doSearch() {

        SpecUtil.hideKeyboard(searchTextField.getContext(),searchTextField);

        MyDataStore ds = getMapDataStore();

        String searchedLabel = searchTextField.getText().toString();

        if (!MyUtil.isEmpty(searchedLabel)) {

            searchedLabel = searchedLabel.toLowerCase();

            MySearchKey mySearchKey = new MySearchKey(searchedLabel);

            // Unless the key ends with "$", ".*" is appended. For example "beth" becomes "beth.*",
            // while "beth$" stays as typed.
            String searchStr = mySearchKey.key;
            if (!searchStr.endsWith("$")) searchStr += ".*";

            mySearchKey.pattern = MyUtil.myRegularExpressionPattern(searchStr);


            // Searches every document's circles except the chapter overlay, whose circles are
            // clones of the reference's. Circles without a name or with latY 0 are skipped.
            for (int a = 0; a < mapInternalPanel.svgDocV.size(); a++) {

                SVGDoc doc = (SVGDoc) mapInternalPanel.svgDocV.get(a);
                if (doc == oneChapterSVGDoc) continue;

                for (int b = 0; b < doc.svgCircleElementV.size(); b++) {

                    SVGCircleElement svgCircleElement = (SVGCircleElement) doc.svgCircleElementV.get(b);
                    if (svgCircleElement.name == null) continue;
                    if (svgCircleElement.latY == 0) continue;

                    boolean match = false;

                    // In Hungarian, the NAME_HU cell is tried first and the label becomes
                    // "Hungarian (default)". The default name is tried only when that fails, so
                    // each circle gives at most one row.
                    if ("hu".equals(MyLanguageUtil.getCurLanguageCode())) {

                        // Names are read from the svgElemDS row whose index equals the circle's
                        // svg_elem_id, not from the circle itself.
                        String nameHuStr = (String) doc.mapDb.svgElemDS.getStringValueAt(svgCircleElement.svg_elem_id, doc.mapDb.SVGELEM_NAME_HU);
                        if (nameHuStr != null) {
                            match = mySearchKey.matches(nameHuStr.toLowerCase());
                            if (match) {
                                String pStr = (String) doc.mapDb.svgElemDS.getStringValueAt(svgCircleElement.svg_elem_id, doc.mapDb.SVGELEM_NAME);
                                String nameStr = pStr;
                                nameStr = nameHuStr + " (" + nameStr + ")";

                                MyVector rowV = new MyVector(6);
                                // New hits start unchecked (VISIBLE false), so nothing is drawn
                                // red until the user checks it in the search dialog and confirms.
                                rowV.add(false);
                                // The label is the matched name, a slash, and the document name.
                                rowV.add(nameStr + " / " + doc.name);
                                rowV.add(doc);
                                rowV.add(svgCircleElement);
                                rowV.add(svgCircleElement.svg_elem_id);
                                ds.addRow(rowV);

                            }

                        }

                    } // hu as current

                    if (!match) {

                        String pStr = (String) doc.mapDb.svgElemDS.getStringValueAt(svgCircleElement.svg_elem_id, doc.mapDb.SVGELEM_NAME);
                        if (pStr != null) {

                            match = mySearchKey.matches(pStr.toLowerCase());

                            if (match) {

                                String nameStr;

                                if ("hu".equals(MyLanguageUtil.getCurLanguageCode())) {
                                    String nameHuStr = (String) doc.mapDb.svgElemDS.getStringValueAt(svgCircleElement.svg_elem_id, doc.mapDb.SVGELEM_NAME_HU);
                                    if (nameHuStr != null) nameStr = nameHuStr + " (" + pStr + ")";
                                    else nameStr = pStr;
                                } else nameStr = pStr;

                                MyVector rowV = new MyVector(6);
                                rowV.add(false);
                                rowV.add(nameStr + " / " + doc.name);
                                rowV.add(doc);
                                rowV.add(svgCircleElement);
                                rowV.add(svgCircleElement.svg_elem_id);
                                ds.addRow(rowV);

                            }
                        } // not null Name

                    } // not matched yet

                } // svgCircle loop

            } // map doc loop

        } // if searchedLabel <> ''

        // The table is published before the list is rebuilt. Each child's ret5 holds its row
        // number so the OK callback can write the check back into that row.
        searchDS = ds;

        mapSearchListAdapter.removeAll();
        int groupId = mapSearchListAdapter.addGroup(MyUtil.translate(R.string.Search_results));

        for(int row=0 ; row<ds.getRowCount() ; row++) {
            SVGCircleElement svgCircleElement = (SVGCircleElement) ds.getValueAt(row, "SVGCIRCLEELEMENT");
            String labelStr = ds.getStringValueAt(row,"TEXT");
            MyCodeString code = new MyCodeString(svgCircleElement,labelStr);

            MyReturn returnValue = new MyReturn();
            returnValue.ret1 = svgCircleElement.isVisible;
            returnValue.ret5 = row;
            code.tag1=returnValue;
            mapSearchListAdapter.addChild(groupId,null,code,null,0);

        } // loop for search Table

        // After the adapter is refilled, it is told the data changed and every group is expanded
        // so the results are visible.
        mapSearchListAdapter.notifyDataSetChanged();
        for (int a = 0; a < mapSearchListAdapter.getGroupCount(); a++) mapSearchListView.expandGroup(a);


    } // doSearch

    /**
     * Lists the current chapter overlay's markers, skipping nameless circles and circles with latY
     * 0. The rows are sorted on column 1, the TEXT label.
     */
    public void fillchapterTable() {


        MyDataStore ds = getMapDataStore();

        // Without a chapter overlay the table stays empty, so the list loop below never reads
        // oneChapterSVGDoc.
        if (oneChapterSVGDoc != null) {

            for (int a = 0; a < oneChapterSVGDoc.svgCircleElementV.size(); a++) {

                SVGCircleElement svgCircleElement = (SVGCircleElement) oneChapterSVGDoc.svgCircleElementV.get(a);
                if (svgCircleElement.name == null) continue;
                if (svgCircleElement.latY == 0) continue;

                MyVector rowV = new MyVector(6);
                rowV.add(svgCircleElement.isVisible);
                rowV.add(svgCircleElement.name + " / " + oneChapterSVGDoc.name);
                rowV.add(oneChapterSVGDoc);
                rowV.add(svgCircleElement);
                rowV.add(svgCircleElement.svg_elem_id);
                ds.addRow(rowV);

            }

            ds.sort(1, true);
        }

        mapChapterListAdapter.removeAll();
        int groupId = mapChapterListAdapter.addGroup(MyUtil.translate(R.string.Chapter));

        for(int row=0 ; row<ds.getRowCount() ; row++) {

            SVGCircleElement svgCircleElement = (SVGCircleElement) ds.getValueAt(row,"SVGCIRCLEELEMENT");
            String labelStr = svgCircleElement.name + " / " + oneChapterSVGDoc.name;
            // Each child holds the same circle clone that the map draws, so the OK callback can
            // switch that marker directly.
            MyCodeString code = new MyCodeString(svgCircleElement,labelStr);
            MyReturn returnValue = new MyReturn();
            returnValue.ret1 = svgCircleElement.isVisible; // visible
            code.tag1=returnValue;

            mapChapterListAdapter.addChild(groupId,null,code,null,0);

        } // loop for chapter DataStore Table



    } // fillchapterTable

    /**
     * Shows or hides the app's sliding menu.
     */
    public void toolbarMenuChooser() {
        AppUIUtil.toggleSlidingMenu();
    }

    //======================================================================================
    // toolbar operations
    //======================================================================================

    public void operation_MAP_LAYERS() {
        // Detaches the tree view from its old dialog first, because an Android view can have only
        // one parent. It then resets each check from the live state, so changes cancelled earlier
        // are not shown.
        ViewGroup parent = (ViewGroup)mapTreeListView.getParent();
        if(parent!=null) parent.removeView(mapTreeListView);

        for (int a=0 ; a<mapTreeListAdapter.getGroupCount() ; a++)
            for (int b=0 ; b<mapTreeListAdapter.getChildrenCount(a) ; b++) {

                MyCodeString node = (MyCodeString) mapTreeListAdapter.getChildObj(a, b);
                MyReturn returnValue = (MyReturn) node.tag1;

                if(node.code instanceof MyMapTileServer) {
                    // A relief is checked only when it is the current tile server, and an overlay
                    // only when it is visible.
                    returnValue.ret1 = (mapInternalPanel.getTileServer() == (MyMapTileServer) node.code);
                } else if(node.code instanceof SVGDoc) {
                    returnValue.ret1 = ((SVGDoc)node.code).isVisible;
                }

            } // expandedTreeData

        mapTreeListAdapter.notifyDataSetChanged();

        MyMapDialog d = new MyMapDialog(parentActivity, MyUtil.translate(R.string.Layers), mapTreeListView, this);
        d.show();
    } // operation_MAP_LAYERS

    public void operation_MAP_CHAPTER() {
        // Same pattern as the layers dialog: detach the panel, reload each marker's check from its
        // isVisible, expand the groups and show the dialog.
        ViewGroup parent = (ViewGroup)mapChapterPanel.getParent();
        if(parent!=null) parent.removeView(mapChapterPanel);

        for (int a=0 ; a<mapChapterListAdapter.getGroupCount() ; a++)
            for (int b=0 ; b<mapChapterListAdapter.getChildrenCount(a) ; b++) {

                MyCodeString node = (MyCodeString) mapChapterListAdapter.getChildObj(a, b);
                MyReturn returnValue = (MyReturn) node.tag1;

                if(node.code instanceof SVGCircleElement) {
                    returnValue.ret1 = (((SVGCircleElement)node.code).isVisible);
                }

            } // expandedTreeData

        for (int a = 0; a < mapChapterListAdapter.getGroupCount(); a++) mapChapterListView.expandGroup(a);
        mapChapterListAdapter.notifyDataSetChanged();

        MyMapDialog d = new MyMapDialog(parentActivity, MyUtil.translate(R.string.Chapter), mapChapterPanel, this);
        d.show();

    } // operation_MAP_CHAPTER

    public void operation_MAP_SEARCH() {
        // The search list is not resynced. Its checks are those left by the last OK, or the
        // unchecked state from a new search.
        ViewGroup parent = (ViewGroup)mapSearchPanel.getParent();
        if(parent!=null) parent.removeView(mapSearchPanel);

        for (int a = 0; a < mapSearchListAdapter.getGroupCount(); a++) mapSearchListView.expandGroup(a);
        mapSearchListAdapter.notifyDataSetChanged();

        MyMapDialog d = new MyMapDialog(parentActivity, MyUtil.translate(R.string.Search), mapSearchPanel, this);
        d.show();

    } // operation_MAP_SEARCH

    public void operation_MAP_REFRESH() {
        if (currentVerseParam != null) {
            VerseParam verseParam = (VerseParam)currentVerseParam.clone();
            // Redraws from the Bible panel's last verse, not from currentVerseParam, with
            // auto-select on. It does so only once the map has shown a verse.
            setMapOnlyOneChapterVerseParam(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam,true);
        }
    } // operation_MAP_REFRESH

    public void operation_startSearchButton() {
        doSearch();
    } // operation_startSearchButton


    /**
     * Both zoom buttons zoom around the center point of the map view.
     */
    public void operation_MAP_ZOOM_IN() {
        mapInternalPanel.zoomIn(new Point(mapInternalPanel.getWidth()/2,mapInternalPanel.getHeight()/2));
    }

    public void operation_MAP_ZOOM_OUT() {
        mapInternalPanel.zoomOut(new Point(mapInternalPanel.getWidth()/2,mapInternalPanel.getHeight()/2));
    }



    /**
     * The chooser is set up through static fields of MyBibleVerseChooserSubPanel, with this panel
     * as the listener. The result arrives in onMyBibleVerseChooserListener. Without a selected
     * Bible nothing opens.
     */
    public void operation_BIBLE_VERSE_CHOOSER() throws Throwable {

        MyBibleDb myBibleDb = (MyBibleDb) AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
        if (myBibleDb == null) return;

        MyBibleVerseChooserSubPanel.listener=this;

        MyBibleVerseChooserSubPanel.enableTranslationChooser = false;
        MyBibleVerseChooserSubPanel.parallelType = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getParallelType();
        MyBibleVerseChooserSubPanel.bibleType = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType();
        MyBibleVerseChooserSubPanel.bibleType2 = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType2();
        MyBibleVerseChooserSubPanel.bibleType3 = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType3();
        MyBibleVerseChooserSubPanel.bibleType4 = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType4();
        MyBibleVerseChooserSubPanel.prevParallelStr = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getPrevSelectedParallelType();

        // The start position is 0, 0, 0 when no verse has been shown, and otherwise the current
        // book, chapter and verse.
        MyBibleVerseChooserSubPanel.book = 0;
        MyBibleVerseChooserSubPanel.chapter = 0;
        MyBibleVerseChooserSubPanel.verse = 0;
        if (currentVerseParam != null) {
            MyBibleVerseChooserSubPanel.book = currentVerseParam.book;
            MyBibleVerseChooserSubPanel.chapter = currentVerseParam.chapter;
            MyBibleVerseChooserSubPanel.verse = currentVerseParam.verse;
        }

        MyBibleVerseChooserSubPanelDialog d = new MyBibleVerseChooserSubPanelDialog();
        d.show();


    } // operation_BIBLE_VERSE_CHOOSER

    public void operation_BIBLE_PREV_CHAPTER() throws Throwable {

        MyBibleDb bilbeDb = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
        if (bilbeDb==null) return;
        // Without a verse on the map there is no chapter to step from.
        if (currentVerseParam==null) return;

        // Treats itemDS as one row per verse in reading order, starting at searchStartRowID.
        // Stepping back one row from the current verse gives a row before it, and a negative row
        // means there is nothing earlier.
        int rowId = bilbeDb.searchStartRowID(currentVerseParam.book,currentVerseParam.chapter) + (currentVerseParam.verse-1);
        rowId--;
        if (rowId < 0) return;


        int newBookId = bilbeDb.itemDS.getIntegerValueAt(rowId,"BOOK");
        int newChapterId = bilbeDb.itemDS.getIntegerValueAt(rowId,"CHAPTER");

        // Walks back while rows still belong to the current chapter. The first row of another
        // chapter gives the new book and chapter. For example, from verse 5 it walks back past
        // verses 4 to 1, and from verse 1 the first row checked is already in the previous
        // chapter.
        for (int a = rowId; a>= 0; a--) {
            newBookId = bilbeDb.itemDS.getIntegerValueAt(a,"BOOK");
            newChapterId = bilbeDb.itemDS.getIntegerValueAt(a,"CHAPTER");

            // If every row back to 0 belongs to the current chapter, the ids remain the current
            // ones, and the map shows verse 1 of the same chapter.
            if ((newBookId==currentVerseParam.book) && (newChapterId==currentVerseParam.chapter)) continue;
            break;
        }
        VerseParam verseParam = (VerseParam) currentVerseParam.clone();
        verseParam.book = newBookId;
        verseParam.chapter = newChapterId;
        // The new chapter is always shown from verse 1, with auto-select on.
        verseParam.verse = 1;

        setMapOnlyOneChapterVerseParam(verseParam,true);

    } // operation_BIBLE_PREV_CHAPTER

    public void operation_BIBLE_NEXT_CHAPTER() throws Throwable {

        MyBibleDb bilbeDb = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
        if (bilbeDb==null) return;
        if (currentVerseParam==null) return;

        int rowCount = bilbeDb.itemDS.getRowCount();

        // Uses the same row arithmetic as the previous-chapter step, but steps forward. Past the
        // last row it returns.
        int rowId = bilbeDb.searchStartRowID(currentVerseParam.book,currentVerseParam.chapter) + (currentVerseParam.verse-1);
        rowId++;
        if (rowId < 0) return;
        if (rowId>rowCount-1) return;


        int newBookId = bilbeDb.itemDS.getIntegerValueAt(rowId,"BOOK");
        int newChapterId = bilbeDb.itemDS.getIntegerValueAt(rowId,"CHAPTER");

        // Walks forward to the first row of another chapter. If the rows end first, the ids stay
        // those of the current chapter.
        for (int a = rowId; a< rowCount; a++) {
            newBookId = bilbeDb.itemDS.getIntegerValueAt(a,"BOOK");
            newChapterId = bilbeDb.itemDS.getIntegerValueAt(a,"CHAPTER");

            if ((newBookId==currentVerseParam.book) && (newChapterId==currentVerseParam.chapter)) continue;
            break;
        }
        VerseParam verseParam = (VerseParam) currentVerseParam.clone();
        verseParam.book = newBookId;
        verseParam.chapter = newChapterId;
        verseParam.verse = 1;

        setMapOnlyOneChapterVerseParam(verseParam,true);

    } // operation_BIBLE_NEXT_CHAPTER



    /**
     * Opens the icon visibility editor for this toolbar under ICON_PREFIX, with the "Other" button
     * passed as excluded.
     */
    public void operation_ICON_VISIBILITY() throws Throwable {

        MyVector allExcludedButtonV = new MyVector();
        allExcludedButtonV.add(iconVisibilityButton);

        MyIconVisibilityEditDialog d = new MyIconVisibilityEditDialog(
                parentActivity, toolbarManager, ICON_PREFIX, allExcludedButtonV);
        d.show();
    }

    /**
     * Lists the toolbar's buttons, except the "Other" button, in a chooser. A temporary "Customize
     * toolbar" button placed first opens operation_ICON_VISIBILITY.
     */
    public void operation_iconVisibilityButton() throws Throwable {
        MyVector allExcludedButtonV = new MyVector();
        allExcludedButtonV.add(iconVisibilityButton);

        MyToolBarButton b = new MyToolBarButton(parentActivity,MyUtil.translate(R.string.Customize_toolbar));
        b.setImageDrawable(SpecUtil.getOtherIcon());
        b.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { try { operation_ICON_VISIBILITY(); }
        catch (Throwable e) { MyUtil.msgError(e); } }
        });

        MyVector toolbarButtonV = MyToolbarMenuChooserDialog.getAllToolBarButtons(
                toolbarManager,allExcludedButtonV,false,false);

        toolbarButtonV.insertElementAt(b,0);
        MyToolbarMenuChooserDialog d = new MyToolbarMenuChooserDialog(
                parentActivity,MyUtil.translate(R.string.Select),toolbarButtonV);
        d.show();
    }

    public void operation_BIBLE_GO_TO_BIBLEPANEL_VERSE() throws Throwable {

        // Nothing happens without a shown verse, or when the book is 0.
        if(currentVerseParam==null) return;
        if(currentVerseParam.book==0) return;

        int book = currentVerseParam.book;
        int chapter = currentVerseParam.chapter;
        int verse = currentVerseParam.verse;
        // Switches to the Bible panel, then forces a redraw and fills it with the chapter,
        // scrolled to the current verse.
        AppUIUtil.selectBiblePanel();
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw=true;
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter(book,chapter,verse,null);


    }

    public void operation_BIBLE_PANEL() throws Throwable {
        // With a split window type set, the Bible sub panel's split window menu opens. Otherwise
        // the Bible panel is selected.
        if(!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
            AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().splitWindowMenuChooser();
        } else {
            AppUIUtil.selectBiblePanel();
        }

    }

    //======================================================================================
    // listener
    //======================================================================================

    public void onMyMapDialogOkListener(View dialogLayout) {
        // The dialog view passed back is compared by identity with the three content views to find
        // which dialog was confirmed. Any error is reported through msgError.
        try  {

            if(dialogLayout == mapTreeListView) {

                for (int a=0 ; a<mapTreeListAdapter.getGroupCount() ; a++)
                    for (int b=0 ; b<mapTreeListAdapter.getChildrenCount(a) ; b++) {

                        MyCodeString node = (MyCodeString) mapTreeListAdapter.getChildObj(a, b);
                        MyReturn returnValue = (MyReturn) node.tag1;

                        if (node.code instanceof MyMapTileServer) {

                            // Every checked relief is applied and saved as LAST_MAP_RELIEF in loop
                            // order, so if several are checked, the last one wins.
                            if ((Boolean)returnValue.ret1) {
                                mapInternalPanel.setTileServer((MyMapTileServer) node.code);
                                AppUtil.getSysDataDb().setProperty("LAST_MAP_RELIEF",""+((MyMapTileServer) node.code).mapDb.getDbModuleCode());
                            }

                        } else if (node.code instanceof SVGDoc) {
                            SVGDoc svgDoc = (SVGDoc) node.code;
                            // Each overlay's check becomes its visibility and is saved under its
                            // LAST_MAP_SVGDOC key, which initTree reads on the next load.
                            svgDoc.isVisible = (Boolean)returnValue.ret1;

                            AppUtil.getSysDataDb().setProperty(
                                    "LAST_MAP_SVGDOC_" + svgDoc.mapDb.getDbModuleCode() + "_" + svgDoc.svg_id,
                                    ""+svgDoc.isVisible);
                        }
                    } // loop for all tree data

                // Redraws the current verse with auto-select off, so the visibility just chosen is
                // not overwritten from the chapter tables.
                if(currentVerseParam!=null) setMapOnlyOneChapterVerseParam(currentVerseParam,false);

                mapInternalPanel.invalidate();

            } else
            if(dialogLayout == mapChapterPanel) {

                for (int a=0 ; a<mapChapterListAdapter.getGroupCount() ; a++)
                    for (int b=0 ; b<mapChapterListAdapter.getChildrenCount(a) ; b++) {

                        MyCodeString node = (MyCodeString) mapChapterListAdapter.getChildObj(a, b);
                        MyReturn returnValue = (MyReturn) node.tag1;

                        if(node.code instanceof SVGCircleElement) {
                            // Sets both isVisible and isVisibilityEnabled on the drawn marker
                            // clone. This is not saved anywhere, and the next verse change builds
                            // new, visible clones.
                            boolean visible = (boolean)returnValue.ret1;
                            ((SVGCircleElement)node.code).isVisible = visible;
                            ((SVGCircleElement)node.code).isVisibilityEnabled = visible;

                        }

                    } // loop for all tree data

                mapInternalPanel.invalidate();

            } else
            if(dialogLayout == mapSearchPanel) {

                for (int a=0 ; a<mapSearchListAdapter.getGroupCount() ; a++)
                    for (int b=0 ; b<mapSearchListAdapter.getChildrenCount(a) ; b++) {

                        MyCodeString node = (MyCodeString) mapSearchListAdapter.getChildObj(a, b);
                        MyReturn returnValue = (MyReturn) node.tag1;

                        if(node.code instanceof SVGCircleElement) {

                            boolean visible = (boolean)returnValue.ret1;
                            // ret5 holds the search table row, so the check goes into the VISIBLE
                            // cell of the matching hit.
                            int row = (int)returnValue.ret5;

                            searchDS.setValueAt(visible,row,"VISIBLE");

                        }

                    } // loop for all tree data

                // Redraws the current verse with auto-select off, so newly checked hits appear as
                // red markers.
                if(currentVerseParam!=null) setMapOnlyOneChapterVerseParam(currentVerseParam,false);
            } // mapSearchPanel


        } catch (Throwable e) { MyUtil.msgError(e); }
    }


    public void onMyBibleVerseChooserListener(
            int selectedBibleType,
            String selectedParallelType,
            String prevSelectedParallelType,
            String selectedBibleType2,
            String selectedBibleType3,
            int book,
            int chapter,
            int verse
    ) {
        try {

            // Only book, chapter and verse come from the chooser. The other parameters are unused.
            VerseParam v = new VerseParam(book, chapter, verse);

            // A chosen verse is shown with auto-select on, so overlays follow the chapter tables.
            setMapOnlyOneChapterVerseParam(v,true);

        } catch (Throwable e) { MyUtil.msgError(e); }
    }






} // MyStackMapSubPanel
