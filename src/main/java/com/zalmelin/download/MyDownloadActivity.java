/*
 * Shows the modules offered by a download site in two tabs: a category list that opens into
 * per-language module lists, and a queue of download rows. onCreate builds the views, restores the
 * chosen site from stored properties and calls loadSiteModules, which fetches the module and price
 * data through a progress or refresh dialog and then has loadSiteModules2 rebuild the category
 * list and open the requested tab. Tapping a module opens a license dialog whose download callback
 * adds a row to the queue; a background thread posts checkActive about once a second, so waiting
 * rows start one after another. Closing asks for confirmation while rows are still pending, then
 * stops the checker, interrupts running tasks, reopens databases and refreshes the main panels
 * before finishing. Custom sites are kept in up to five stored URL properties, listed after a
 * built-in default site.
 */
package com.zalmelin.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDownloadActivity extends AppCompatActivity {

    /**
     * Tab opened after the first module load; loadSiteModules2 passes it to openCurrentTab and
     * then sets it to null, so later reloads stay on the current list. Any value other than the
     * names handled in openCurrentTab opens no module list.
     */
    public static String defaulttab="BIBLE"; // BIBLE, DICT, CMT, EBOOK, CROSSREF, MAP, AUDIOBIBLE, TRANSL, DOWNLOAD
    /**
     * Static options read only in onCreate and passed to loadSiteModules; they choose whether
     * recommended downloads are offered after loading, which kinds, and whether the stored
     * question property is checked first.
     */
    public static boolean withCheckRecommendedQuestionProperty=false;
    public static boolean withRecommendedBible=false;
    public static boolean withRecommendedDictCmtEbook=false;
    public static boolean withRecommendedCrossRef=false;
    public static boolean withRecommendedTransl=false;
    public static boolean withRecommendedMap=false;

    // default site
    String defSiteName = "www.modules-site.example";

    /**
     * Holds two tabs: tag "0" is the category and module browser, tag "1" is the download queue.
     */
    private TabHost tabHost;

    // 1. tab
    private MyExpandableListView categoryListView;
    /**
     * categoryAdapter is the fixed list of categories; categoryModuleAdapter is rebuilt by
     * openCurrentTab for the chosen category. The listeners tell which level is on screen by
     * comparing categoryListView's current adapter with these two references.
     */
    private MyExpandableListAdapter categoryAdapter, categoryModuleAdapter;

    // 2. tab
    private MyExpandableListView downloadListView;
    /**
     * Its group 0 holds one MyDownloadingItemLayout per queued module; getMyDownloadingLayouts,
     * checkActive and windowClosing all read only that group.
     */
    private MyDownloadExpandableListAdapter downloadAdapter;
    /**
     * Created lazily by the first addDownloadingLayout and never replaced, so at most one checker
     * runs per activity instance.
     */
    private DownloadingCheckThread downloadingCheckThread;

    /**
     * Makes the first queued download switch to the Download tab; later downloads leave the user
     * on whatever tab they are viewing.
     */
    private boolean wasDownloadTabChanging=false;
    /**
     * Limits the audio import help message to one showing per activity instance.
     */
    private boolean wasAudioBibleMessage=false;

    LinearLayout mainLayout;
    /**
     * Filled from layout_download_main in onCreate; downloadingLinearLayout starts hidden.
     */
    public LinearLayout title0Layout, contentLayout, downloadingLinearLayout;
    public ProgressBar progressBar;
    public TextView statusTextView;
    public MyTitleLayout titleLayout;

    /**
     * Site whose modules are listed; replaced on every loadSiteModules call and read by
     * openCurrentTab, the Amazon-platform price filters and the recommended-downloads dialog.
     */
    MyDownloadSite curSite;
    /**
     * Selected site: code "" marks the default site, and an integer code 1 to 5 is the slot of a
     * stored DOWNLOADURL0n property, whose URL is in text.
     */
    MyCodeString siteComboBoxCodeString;

    /**
     * Builds the views, then starts the site load, which later opens defaulttab. Each step is
     * wrapped so a failure is reported by MyUtil.msgError instead of ending the activity; a
     * failing setTheme is reported and startup continues. MyUtil.curContext is set first because
     * later helpers, such as the progress dialog in loadSiteModules, are built with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            MyUtil.curContext = this;

            try {
                setTheme(R.style.AppBaseTheme);
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }

            if (!MyUtil.isEmpty(AppUtil.oldTitle)) {
                setTitle(AppUtil.oldTitle+" - " + MyUtil.translate(R.string.Download));
            }

            // The stored FULL_SCREEN property defaults to "N", so full screen is applied only when
            // the user has turned it on.
            if (MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("FULL_SCREEN","N"))) {
                addFlagFullScreen();
            }

            LinearLayout tabLayout  = SpecUtil.loadLayoutFromXML(R.layout.layout_download_tabhost);
            tabLayout.setBackgroundColor(FontProperty.getProgramBackground());

            // setup() must run before tabs are added, because this TabHost comes from an inflated
            // layout and not from a TabActivity.
            tabHost=(TabHost)tabLayout.findViewById(R.id.tabHost);
            tabHost.setup();

            //1.tab Category
            TabHost.TabSpec spec1=tabHost.newTabSpec("0");
            LinearLayout tab1Layout= tabLayout.findViewById(R.id.tab1);
            spec1.setContent(R.id.tab1);
            spec1.setIndicator(MyUtil.translate("Category"));
            tabHost.addTab(spec1);

            //2.tab Download
            TabHost.TabSpec spec2=tabHost.newTabSpec("1");
            LinearLayout tab2Layout= tabLayout.findViewById(R.id.tab2);
            spec2.setContent(R.id.tab2);
            spec2.setIndicator(MyUtil.translate("Download"));
            tabHost.addTab(spec2);

            // background for tabs
            for (int ii=0; ii<tabHost.getTabWidget().getChildCount(); ii++) {
                tabHost.getTabWidget().getChildAt(ii).setBackgroundColor(FontProperty.getProgramBackground());
                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(ii).findViewById(android.R.id.title);
                if (tv!=null) {
                    int programForeground = FontProperty.getProgramForeground();
                    int navBarForeground = FontProperty.getNavBarForeground();
                    int color1=programForeground;
                    int color2= MyColor.brighter(navBarForeground);
                    // Selected tabs get a brighter version of the navigation bar foreground and
                    // all other tabs the program foreground.
                    int[] colors = new int[] { color2,  // selected
                                               color1   // non selected
                                             };
                    // ColorStateList takes the first state set that matches, and an empty set
                    // matches any state, so the unselected entry must stay last or the selected
                    // colour would never be used.
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, // selected
                            new int[] {}                                                               // non selected
                    };
                    tv.setTextColor(new ColorStateList(states, colors));
                }
            }

            // Tab 0 is chosen before the change listener is attached, so no callback fires here
            // while titleLayout and categoryListView are still null.
            tabHost.setCurrentTab(0);
            // The back (logo) button is hidden on the Download tab and on the category root, and
            // shown again only when tab 0 is showing a module list, because the back button is
            // what returns from a module list to the categories.
            tabHost.setOnTabChangedListener(tabId->{
                try {
                    titleLayout.titleLogoButton.setVisibility(View.INVISIBLE);
                    if (tabId.equals("0")) {
                        if (categoryListView.getExpandableListAdapter()==categoryAdapter)
                            return;
                        titleLayout.titleLogoButton.setVisibility(View.VISIBLE);
                    } else if (tabId.equals("1")) {

                    }
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });

            // titleLayout must exist before fillSiteComboBox, which writes the site name into
            // titleCurrentTextView.
            titleLayout = new MyTitleLayout(this, true);
            titleLayout.textSize = SpecUtil.getIconFontSize();
            titleLayout.initTitleFontName();
            titleLayout.titleLogoButton.setMyTooltipText(MyUtil.translate(R.string.Back));
            // Back from a module list: restores the category adapter and hides the button again,
            // matching the tab listener's rule for the category root.
            titleLayout.titleLogoButton.setOnClickListener(view->{
                categoryListView.setAdapter(categoryAdapter);
                categoryListView.expandAllGroups();
                titleLayout.titleLogoButton.setVisibility(View.INVISIBLE);
            });
            titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
            titleLayout.titleLogoButton.setVisibility(View.INVISIBLE);

            // titleDatabaseTextView
            titleLayout.titleDatabaseTextView.setVisibility(View.GONE);

            // titleCurrentTextView
            titleLayout.titleCurrentTextView.setMinEms(50);
            // Tapping the site name in the title opens the site menu (select, new, delete, help).
            titleLayout.titleCurrentTextView.setOnClickListener(view->{
                try {
                    siteSettingsMenuChooser();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });

            // titleStackButton
            titleLayout.setTitleStackImageDrawable(SpecUtil.getOtherIcon());
            titleLayout.titleStackButton.setVisibility(View.VISIBLE);
            titleLayout.titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Other));
            titleLayout.titleStackButton.setOnClickListener(view->{
                try {
                    otherMenuChooser();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });

            titleLayout.titlePreviousButton.setMyTooltipText(MyUtil.translate(R.string.Close));
            titleLayout.setTitlePreviousImageDrawable(SpecUtil.getCancelIcon());
            // The close button goes through the same confirmation path as the hardware Back key.
            titleLayout.titlePreviousButton.setOnClickListener(view->windowClosing());

            // One list view serves both levels of the browser; onCategoryListViewChildClick
            // decides what a tap means by looking at which adapter is attached.
            categoryListView = new MyExpandableListView(this);
            categoryListView.setOnChildClickListener((parent,v,groupPosition,childPosition,id)->{
                return onCategoryListViewChildClick(groupPosition, childPosition);
            });
            categoryAdapter = getMyCategoryListAdapter(categoryListView);
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.expandAllGroups();
            titleLayout.titleLogoButton.setVisibility(View.INVISIBLE);

            categoryListView.setPadding(0,0,0,0);

            // The queue list starts with one empty group, which must be group 0 because
            // addDownloadingLayout and getMyDownloadingLayouts index that group directly.
            downloadListView = new MyExpandableListView(this);
            downloadAdapter = new MyDownloadExpandableListAdapter(this);
            downloadListView.setAdapter(downloadAdapter);
            downloadAdapter.addGroup(MyUtil.translate(R.string.Download)); // 1. group: Downloads (MyDownloadingItemLayout)
            downloadListView.setPadding(0,0,0,0);
            downloadListView.expandAllGroups();

            // Placeholder children from the tab layout are removed before the list views are
            // added.
            tab1Layout.removeAllViews();
            SpecUtil.addSubviewInCenter(tab1Layout, categoryListView);

            tab2Layout.removeAllViews();
            SpecUtil.addSubviewInCenter(tab2Layout, downloadListView);

            // fill site comboBox
            siteComboBoxCodeString = new MyCodeString("",defSiteName);
            // Starts from the default site, then fillSiteComboBox compacts stored sites and swaps
            // in the stored entry whose text matches the default name, if any.
            fillSiteComboBox();

            mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_download_main);
            mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

            title0Layout = (LinearLayout)mainLayout.findViewById(R.id.title0Layout);
            contentLayout = (LinearLayout)mainLayout.findViewById(R.id.contentLayout);

            downloadingLinearLayout = (LinearLayout)mainLayout.findViewById(R.id.downloadingLinearLayout);
            progressBar = (ProgressBar)mainLayout.findViewById(R.id.progressBar);
            statusTextView = (TextView)mainLayout.findViewById(R.id.statusTextView);
            downloadingLinearLayout.setBackgroundColor(FontProperty.getProgramBackground());
            // The progress area stays hidden until another part of the program shows it.
            downloadingLinearLayout.setVisibility(View.GONE);


            // Title and tab host are placed into the two slots of layout_download_main before it
            // becomes the content view.
            SpecUtil.addSubviewInCenter(title0Layout, titleLayout, true);
            SpecUtil.addSubviewInCenter(contentLayout, tabLayout, false);

            setContentView(mainLayout);

            // defaulttab is opened by loadSiteModules2, once the site's modules are loaded.
            loadSiteModules(false, withCheckRecommendedQuestionProperty, withRecommendedBible, withRecommendedDictCmtEbook, withRecommendedCrossRef, withRecommendedTransl, withRecommendedMap);

            // free space check
            if (android.os.Build.VERSION.SDK_INT<=29) { // Build.VERSION_CODES.Q
                // The free space check runs only on API level 29 and below; newer versions skip
                // it.
                AppUIUtil.checkFreeSpace(100);
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Restores MyUtil.curContext when coming back from another activity and keeps the screen on
     * while downloads may be running.
     */
    @Override
    protected void onResume() {
        try {
            MyUtil.curContext = this;

            super.onResume();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();

            // Clears the keep-screen-on flag set in onResume, so the screen can turn off while the
            // activity is in the background.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Setting stop lets the checker loop end at its next check, so it no longer posts checkActive
     * for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (downloadingCheckThread!=null)
            downloadingCheckThread.stop=true;
        super.onDestroy();
    }

    /**
     * Clearing FLAG_FORCE_NOT_FULLSCREEN is needed because that flag would keep the status bar
     * visible despite FLAG_FULLSCREEN.
     */
    public void addFlagFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    // BIBLE, DICT, CMT, CROSSREF, AUDIOBIBLE, DOWNLOAD
    public void openCurrentTab(String tabName) throws Throwable {
        // "DOWNLOAD" only switches to the queue tab and needs no site data; the other names build
        // a module list from curSite.downloadedModuleV and show it in tab 0.
        if (tabName.equals("DOWNLOAD")) {
            tabHost.setCurrentTab(1);
            return;
        }

        // Before loadSiteModules2 has run there is no module list, so category names are ignored
        // instead of failing.
        if (curSite==null || curSite.downloadedModuleV==null) {
            return;
        }

        // Filled by getMyDownloadListAdapter with the indexes of the groups for the current and
        // locale languages; an empty result later makes every group expand.
        MyVector expandedGroupIndexV = new MyVector();
        if (tabName.equals("BIBLE")) {
            expandedGroupIndexV = new MyVector();
            // getModuleV needs an exact match on all eight type flags, so each branch selects only
            // modules of that one kind; for example a module that is both a Bible and a
            // translation appears under none of these categories.
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, true, false, false, false, false, false, false, false),expandedGroupIndexV);
        } else if (tabName.equals("DICT")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, true, false, false, false, false, false, false),expandedGroupIndexV);
        } else if (tabName.equals("CMT")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, true, false, false, false, false, false),expandedGroupIndexV);
        } else if (tabName.equals("EBOOK")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, false, true, false, false, false, false),expandedGroupIndexV);
        } else if (tabName.equals("CROSSREF")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, false, false, true, false, false, false),expandedGroupIndexV);
        } else if (tabName.equals("MAP")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, false, false, false, false, false, true),expandedGroupIndexV);
        } else if (tabName.equals("AUDIOBIBLE")) {
            // The help text is built as HTML and shown only on the first AUDIOBIBLE selection; the
            // module list below is built on every selection.
            if (!wasAudioBibleMessage) {
                wasAudioBibleMessage=true;
                String msg = "";
                msg += MyUtil.translate(R.string.Various_audio_Bible_sound_files_can_be_downloaded_or_purchased_on_different_websites_that_can_even_be_used_in_Bible_Discovery_software__if_they_have_the_proper_format_)+"<br>";
                msg += "<br>";
                msg += MyUtil.translate(R.string.Here_are_some_websites_where_audio_Bible_sound_files_can_be_downloaded_)+"<br>";
                msg += "&nbsp;&nbsp;&nbsp;<a href=\"http://www.esvaudiobible.com\">www.esvaudiobible.com</a><br>";
                msg += "&nbsp;&nbsp;&nbsp;<a href=\"http://www.audiotreasure.com\">www.audiotreasure.com</a><br>";
                msg += "&nbsp;&nbsp;&nbsp;<a href=\"http://www.faithcomesbyhearing.com\">www.faithcomesbyhearing.com</a><br>";
                if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
                    msg += "&nbsp;&nbsp;&nbsp;<a href=\"http://www.audiobiblia.hu\">www.audiobiblia.hu</a><br>";
                }
                msg += "<br>";
                msg += "<b>"+MyUtil.translate(R.string.Audio_Bible_import)+" ("+MyUtil.translate(R.string.With_the_help_of_file_descriptor)+")"+" :</b>"+"<br><br>";
                msg += MyUtil.translate(R.string.File_descriptors_determine_the_starting_position_of_chapters_and_verses_that_are_involved_in_the_mp3_file_)+"<br>";
                MyUtil.msgInfo("", "<html><body>"+msg+"</body></html>", null);
            }

            // Audio modules get the same list treatment as the other kinds once the message has
            // been handled.
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, false, false, false, true, false, false),expandedGroupIndexV);
        } else if (tabName.equals("TRANSL")) {
            expandedGroupIndexV = new MyVector();
            categoryModuleAdapter = getMyDownloadListAdapter(getModuleV(curSite.downloadedModuleV, false, false, false, false, false, false, true, false),expandedGroupIndexV);
        }
        // A name not matched above leaves categoryModuleAdapter as it was, and that adapter is
        // what is attached here.
        categoryListView.setAdapter(categoryModuleAdapter);

        titleLayout.titleLogoButton.setVisibility(View.VISIBLE);
        // Example: with current language hu and no hu group, the vector stays empty and all groups
        // open; with a hu group only that group opens.
        if (expandedGroupIndexV.size()==0) {
            categoryListView.expandAllGroups();
        } else {
            for (int ii=0; ii<expandedGroupIndexV.size(); ii++) {
                categoryListView.expandGroup((int)expandedGroupIndexV.get(ii));
            }
        }
    }

    /**
     * Builds the fixed top level of the browser: one "Categories" group whose child objects are
     * the tab codes passed to openCurrentTab when tapped, so each code here must have a branch
     * there.
     */
    public MyExpandableListAdapter getMyCategoryListAdapter(MyExpandableListView myListView) throws Throwable {
        MyExpandableListAdapter adapter = new MyExpandableListAdapter(this);
        int groupIdx;
        int childIdx;

        // Categories
        groupIdx = adapter.addGroup(MyUtil.translate("Categories"));

        // bible, dictionary, commentary, ebook
        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Bible), "BIBLE", null, SpecUtil.getDownloadImageBibleIcon());
        // The second image is the forward arrow, showing that tapping the row opens a further
        // list.
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Dictionary), "DICT", null, SpecUtil.getDownloadImageDictIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Commentary), "CMT", null, SpecUtil.getDownloadImageCmtIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.E_book), "EBOOK", null, SpecUtil.getDownloadImageEBookIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        // crossref, map
        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Cross_references), "CROSSREF", null, SpecUtil.getDownloadImageCrossRefIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Map), "MAP", null, SpecUtil.getDownloadImageMapIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        // audiobible
        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Audio_Bible_import), "AUDIOBIBLE", null, SpecUtil.getDownloadImageAudioBibleIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        // translate
        childIdx = adapter.addChild(groupIdx, MyUtil.translate(R.string.Translate), "TRANSL", null, SpecUtil.getDownloadImageTranslIcon());
        adapter.groupDS.setChildImage2Id(groupIdx, childIdx, SpecUtil.getArrowNextIcon());

        // Both icon columns are turned on so the category icon and the arrow are drawn.
        adapter.setChildIconVisible(true);
        adapter.setChildIcon2Visible(true);
        adapter.setChildLeftMargin(5);
        adapter.setChildTopMargin(10);
        adapter.setChildBottomMargin(10);
        adapter.setGroupTextColor(FontProperty.getProgramForeground());
        adapter.setChildTextColor(FontProperty.getProgramForeground());

        return adapter;
    }

    /**
     * Turns a list of modules or module codes into language groups; plain string codes are wrapped
     * in new MyModule objects. Modules removed by the platform filter are also removed from
     * moduleV itself, so the caller's vector shrinks.
     */
    public MyDownloadExpandableListAdapter getMyDownloadListAdapter(MyVector moduleV, MyVector expandedGroupIndexV) throws Throwable {
        MyDownloadExpandableListAdapter adapter = new MyDownloadExpandableListAdapter(this);

        // sort
        if (moduleV.size()>0 && moduleV.get(0) instanceof MyModule) {
            // Only the first element is checked, so the vector is expected to hold all MyModule
            // objects or all codes; modules use the db-order comparator, codes the default sort.
            MyUtil.sortVectorOneDimension(moduleV, -1, true, new MyDownloadMakeDbOrderComparator());
        } else {
            MyUtil.sortVectorOneDimension(moduleV);
        }

        // newer modules
        MyVector newerModuleV = new MyVector();

        // Sized to moduleV and filled only with modules that survive the filter below.
        MyVector loadedModuleV = new MyVector(moduleV.size());
        MyVector langV = new MyVector();

        for (int ii=0; ii<moduleV.size(); ii++) {
            Object myObj = moduleV.get(ii);
            MyModule myModule1;
            if (myObj instanceof MyModule)
                myModule1 = (MyModule)myObj;
            else {
                String moduleCode = (String)myObj;
                myModule1 = new MyModule(moduleCode);
            }

            // On the Amazon platform, a shareware module the user has not registered stays only if
            // one of its site prices has a first valid buy of the matching buyType; otherwise it
            // cannot be bought there and is dropped.
            if (!MyUtil.isEmpty(myModule1.sharewareType) && MyUtil.isAmazonPlatform() && !MyRegUtil.getMyReg().isRegisteredByShareware(myModule1.sharewareType)) {
                // keep only modules that can be bought on Amazon
                MyVector priceV = curSite.getPrices(myModule1.sharewareType);
                boolean wasFound = false;
                for (int jj=0; jj<priceV.size(); jj++) {
                    MyModulePrice price = (MyModulePrice)priceV.get(jj);
                    MyModulePriceBuy priceBuy = price.getFirstValidBuy();
                    if (priceBuy!=null && "Amazon".equalsIgnoreCase(priceBuy.buyType)) {
                        wasFound=true;
                        break;
                    }
                }
                if (!wasFound) {
                    // After removeAt the next element moves into index ii, so ii is decreased to
                    // avoid skipping it.
                    moduleV.removeAt(ii);
                    ii--;
                    continue;
                }
            }
            // langV collects each distinct getLangWithAlt value once, and newerModuleV the modules
            // for which isThereANewerOne holds.
            loadedModuleV.add(myModule1);
            if (!langV.contains(myModule1.getLangWithAlt()))
                langV.add(myModule1.getLangWithAlt());
            if (myModule1.isThereANewerOne())
                newerModuleV.add(myModule1);
        }

        // sort langV
        MyUtil.sortVectorOneDimension(langV);

        // language: he, grc, en
        if (langV.contains("he")) {
            // Each move inserts at index 0, so the last move wins the top place. Example: sorted
            // [de, en, grc, he, hu] with locale de and current hu goes through he, grc, en, de and
            // hu in turn to give [hu, de, en, grc, he], with NEWER put first if any newer module
            // exists.
            langV.removeObject("he");
            langV.insertElementAt("he",0);
        }
        if (langV.contains("grc")) {
            langV.removeObject("grc");
            langV.insertElementAt("grc",0);
        }
        if (langV.contains("en")) {
            langV.removeObject("en");
            langV.insertElementAt("en",0);
        }
        // The locale and current language are moved after the fixed ones so that they end up ahead
        // of en, grc and he.
        String localeLanguageCode = MyLanguageUtil.getLocaleLanguage();
        if (langV.contains(localeLanguageCode)) {
            langV.removeObject(localeLanguageCode);
            langV.insertElementAt(localeLanguageCode, 0);
        }
        String curLanguageCode = MyLanguageUtil.getCurLanguageCode();
        if (langV.contains(curLanguageCode)) {
            langV.removeObject(curLanguageCode);
            langV.insertElementAt(curLanguageCode, 0);
        }
        if (newerModuleV.size()>0) {
            // NEWER is not a language code; the loop below builds its group from newerModuleV.
            langV.insertElementAt("NEWER", 0);
        }

        // One group is added per entry of langV in its final order.
        for (int ii=0; ii<langV.size(); ii++) {
            String curLang = (String)langV.get(ii);

            MyVector langModuleV = new MyVector();
            // if there are newer modules copy them to langModuleV
            if ("NEWER".equals(curLang)) {
                for (int kk=0; kk<newerModuleV.size(); kk++) {
                    // Clones are used so the NEWER group holds separate objects from the same
                    // modules listed again in their own language groups.
                    langModuleV.add((MyModule)((MyModule)newerModuleV.get(kk)).clone());
                }
            }
            else {
                // non-free modules first
                for (int kk=0; kk<loadedModuleV.size(); kk++) {
                    // Two passes over loadedModuleV put non-free modules before free ones within a
                    // language, each keeping the sorted order.
                    MyModule curModule = (MyModule)loadedModuleV.get(kk);
                    if (curModule.isFree)
                        continue;
                    if (curModule.getLangWithAlt().equals(curLang)) {
                        langModuleV.add(curModule);
                    }
                }
                // then free modules
                for (int kk=0; kk<loadedModuleV.size(); kk++) {
                    MyModule curModule = (MyModule)loadedModuleV.get(kk);
                    if (!curModule.isFree)
                        continue;
                    if (curModule.getLangWithAlt().equals(curLang)) {
                        langModuleV.add(curModule);
                    }
                }
            }

            // The group title is the raw language code (or NEWER); children carry the MyModule as
            // their object.
            int groupIdxx = adapter.addGroup(curLang);

            for (int kk=0; kk<langModuleV.size(); kk++) {
                MyModule curModule = (MyModule)langModuleV.get(kk);
                adapter.addChild(groupIdxx, null, curModule, null, -1);
            }

            // Marks the groups for the current and locale languages for expansion; the NEWER group
            // never matches either code.
            if (curLanguageCode.equals(curLang) || localeLanguageCode.equals(curLang)) {
                if (expandedGroupIndexV!=null)
                    expandedGroupIndexV.add(groupIdxx);
            }
        }

        return adapter;
    }

    /**
     * Adds a queue row for the module, starts the once-a-second checker on the first call, and
     * switches to the Download tab only the first time. The row is created in a state that
     * checkActive later starts.
     */
    public void addDownloadingLayout(MyModule module) throws Throwable {
        MyDownloadingItemLayout moduleLayout = new MyDownloadingItemLayout(this, module, downloadAdapter);
        downloadAdapter.addChild(0, module.moduleCode, moduleLayout, null, -1);
        downloadListView.expandAllGroups();
        downloadListView.invalidateViews();
        downloadAdapter.reloadData();
        // Starting the checker here, not in onCreate, means no polling happens until something is
        // queued.
        if (downloadingCheckThread==null) {
            downloadingCheckThread = new DownloadingCheckThread();
            downloadingCheckThread.start();
        }
        if (!wasDownloadTabChanging) {
            wasDownloadTabChanging=true;
            openCurrentTab("DOWNLOAD");
        }
    }

    /**
     * Collects the queue rows from group 0, skipping children that are not
     * MyDownloadingItemLayout.
     */
    public MyVector getMyDownloadingLayouts() throws Throwable {
        MyVector downloadingLayoutV = new MyVector();
        for (int ii=0; ii<downloadAdapter.getChildrenCount(0); ii++) {
            Object obj = downloadAdapter.getChildObj(0,ii);
            if (obj instanceof MyDownloadingItemLayout)
                downloadingLayoutV.add((MyDownloadingItemLayout)obj);
        }
        return downloadingLayoutV;
    }

    /**
     * Puts every row still in WAITING into the error state, so checkActive will not start them;
     * RUNNING rows are left alone.
     */
    public void stopAllWaiting() {
        try {
            MyVector downloadingLayoutV = getMyDownloadingLayouts();
            for (int ii=0; ii<downloadingLayoutV.size(); ii++) {
                MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout)downloadingLayoutV.get(ii);
                if (downloadingLayout.itemDownloadStatus.equals("WAITING")) {
                    downloadingLayout.setStatusError();
                }
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Guards checkActive against being entered again while it is already running.
     */
    private boolean isCheckActive = false;
    /**
     * Keeps at most one download running: if any row is RUNNING nothing happens, otherwise the
     * first WAITING row in queue order is started. With rows [OK, WAITING, WAITING] only the
     * second row starts, and the third waits for a later call.
     */
    public void checkActive() throws Throwable {
        if (isCheckActive)
            return;
        isCheckActive=true;

        MyVector downloadingLayoutV = getMyDownloadingLayouts();

        // if there is active download then do nothing
        for (int ii=0; ii<downloadingLayoutV.size(); ii++) {
            MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout)downloadingLayoutV.get(ii);
            if (downloadingLayout.itemDownloadStatus.equals("RUNNING")) {
                isCheckActive=false;
                return;
            }
        }

        // Only one row is started per call; the next waiting row is picked up on a later tick once
        // this one has left RUNNING.
        for (int ii=0; ii<downloadingLayoutV.size(); ii++) {
            MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout)downloadingLayoutV.get(ii);
            if (downloadingLayout.itemDownloadStatus.equals("WAITING")) {
                downloadingLayout.startDownload();
                break;
            }
        }
        isCheckActive=false;
    }

    /**
     * Handles taps on both levels of the browser and returns false in every path. A tap on the
     * category root opens that category's module list; a tap on a module offers it for download
     * through the license dialog.
     */
    public boolean onCategoryListViewChildClick(int groupPosition,int childPosition) {
        try {

            ExpandableListAdapter selectedExpandableListAdapter = categoryListView.getExpandableListAdapter();

            // Adapter identity tells the levels apart, which is why both adapter references are
            // kept in fields.
            if (selectedExpandableListAdapter==categoryAdapter) {
                // select bible, dict, cmt, crossref, etc.
                String tabCode = (String)categoryAdapter.getChildObj(groupPosition, childPosition);
                openCurrentTab(tabCode);
            }

            // download a new module
            else if (selectedExpandableListAdapter==categoryModuleAdapter) {
                // module.tag1 must hold the row's LinearLayout with a statusImageView, or the
                // casts and lookup here fail and the error goes to msgError.
                Object obj0 = categoryModuleAdapter.getChildObj(groupPosition, childPosition);
                final MyModule module = (MyModule)obj0;

                final LinearLayout layout = (LinearLayout)module.tag1;
                final ImageView imageView = layout.findViewById(R.id.statusImageView);

                // already queued? - check WAITING, RUNNING or OK downloads
                for (int ii=0; ii<downloadAdapter.getChildrenCount(0); ii++) {
                    Object obj = downloadAdapter.getChildObj(0, ii);
                    if (obj instanceof MyDownloadingItemLayout) {
                        MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout)obj;
                        if (downloadingLayout.myModule!=null && downloadingLayout.myModule.moduleCode.equals(module.moduleCode)) {
                            // A module already in the queue as WAITING, RUNNING or OK is not
                            // offered again; a row in any other state, such as an error, allows a
                            // retry.
                            if ("WAITING".equals(downloadingLayout.itemDownloadStatus) || "RUNNING".equals(downloadingLayout.itemDownloadStatus) || "OK".equals(downloadingLayout.itemDownloadStatus)) {
                                return false;
                            }
                        }
                    }
                }

                // Run by the license dialog when the user chooses download: an installed module
                // has its database closed first, then its row icon switches to the download icon
                // and it is queued.
                Runnable downloadCallback = ()->{
                    try {
                        if (module.isModuleInstalled()) {
                            MyDbUtil.getDb(module.moduleCode).close();
                        }
                        // set download icon
                        imageView.setImageDrawable(SpecUtil.getDownloadIcon());

                        addDownloadingLayout(module);
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                };

                // Run by the license dialog for the delete choice; here it only changes the row
                // icon.
                Runnable deleteCallback = ()->{
                    try {
                        // set delete icon
                        imageView.setImageDrawable(SpecUtil.getDeleteIcon());
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                };

                // The dialog decides which callback, if any, runs; nothing is queued until then.
                new MyLicenseInfoDialog(this, module, null, downloadCallback, deleteCallback).myShow();
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through windowClosing so pending downloads trigger the confirmation; returning
        // true stops the default finish. If windowClosing throws, the default handling runs after
        // the error report.
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            // Back
            try {
                windowClosing();
                return true;
            } catch (Throwable t) {
                try {
                    MyUtil.msgError(t);
                } catch (Throwable t1) {
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If any row is WAITING or RUNNING, asks whether to abort and returns only on Yes; with no
     * pending rows it returns at once.
     */
    public void windowClosing() {
        try {
            MyVector downloadingLayoutV = getMyDownloadingLayouts();
            for (int ii=0; ii<downloadingLayoutV.size(); ii++) {
                MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout)downloadingLayoutV.get(ii);
                // The question is asked once, for the first pending row found.
                if (downloadingLayout.itemDownloadStatus.equals("WAITING") || downloadingLayout.itemDownloadStatus.equals("RUNNING")) {
                    DialogInterface.OnClickListener dialogClickListener = (DialogInterface di, int i)-> {
                        returnBack();
                    };
                    MyUtil.msgYesNo("", MyUtil.translate(R.string.Are_you_sure_that_you_want_to_abort_the_download_), dialogClickListener, null);
                    return;
                }
            }
            returnBack();
        } catch (Throwable t) {
            try {
                MyUtil.msgError(t);
            } catch (Throwable t1) {
            }
        }

    }

    /**
     * When AppUtil.isProgramDestroyed is set, an explanation is shown first and returnBack2 runs
     * only after it is dismissed.
     */
    public void returnBack() {
        if (AppUtil.isProgramDestroyed) {
            MyUtil.msgInfo("ERROR", "Android system has closed the Bible-Discovery program behind this window. So the program is finished and will be restarted.\n\nPlease turn off the following setting in the Android system settings:\n   Settings / SYSTEM / Developer options / APPS / Don't keep activities\n\n", (di, i)->{
                returnBack2();
            });
            return;
        }

        returnBack2();
    }

    /**
     * Leaves the download screen: inside a progress dialog it stops polling, interrupts running
     * downloads, reopens databases when anything was queued, refreshes the main panels and then
     * finishes the activity.
     */
    public void returnBack2() {
        try {
            // The work is passed to MyProgressDialog and queued through MyUtil.post, so the view
            // and panel calls below are made through the same posting path as the rest of the
            // activity.
            Runnable runnable = ()->{
                try {
                    MyUtil.post(()->{
                        try {
                            // The checker is stopped before the running tasks are interrupted, so
                            // it cannot start a waiting row in the meantime.
                            if (downloadingCheckThread!=null)
                                downloadingCheckThread.stop=true;

                            MyVector downloadingLayoutV = getMyDownloadingLayouts();
                            for (int ii = 0; ii < downloadingLayoutV.size(); ii++) {
                                MyDownloadingItemLayout downloadingLayout = (MyDownloadingItemLayout) downloadingLayoutV.get(ii);
                                if (downloadingLayout.itemDownloadStatus.equals("RUNNING")) {
                                    downloadingLayout.downloadTask.interrupt();
                                }
                            }

                            // Sizes before reopening let the code below detect the change from no
                            // Bibles or dictionaries to some.
                            int oldBibleSize = MyDbUtil.getInstance().bibleCodeV.size();
                            int oldDictSize = MyDbUtil.getInstance().dictCodeV.size();
                            int oldMapSize = MyDbUtil.getInstance().mapCodeV.size();

                            // reopen databases
                            if (downloadingLayoutV.size() != 0) {
                                // Databases are reopened only if at least one row was queued,
                                // whatever its final state; with an empty queue nothing was
                                // downloaded and this step is skipped.
                                MyDbUtil.openDatabases();
                                if (AppUtil.myPanels.myNotePanel != null) {
                                    AppUtil.myPanels.myNotePanel.closeMyStackNoteItemEditSubPanel();
                                }
                                if (AppUtil.myPanels.myMapPanel != null) {
                                    AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit = false;
                                    AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().initTree();
                                }
                            }

                            // Bible
                            if (oldBibleSize == 0 && MyDbUtil.getInstance().bibleCodeV.size() != 0) {
                                // When the first Bible was just installed, the default Bible is
                                // shown, or the first Bible code if no default is set.
                                String defBible = MyBiblePanelUtil.getDefaultBible();
                                if (MyUtil.isEmpty(defBible))
                                    defBible = (String) MyDbUtil.getInstance().bibleCodeV.get(0);
                                AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setSelectedBible(0, defBible, null, null, null);
                                AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw = true;
                                AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter();
                            }

                            // Dict
                            if (oldDictSize == 0) {
                                // Closes the open dictionary item view when there were no
                                // dictionaries before.
                                if (AppUtil.myPanels.myDictPanel != null) {
                                    AppUtil.myPanels.myDictPanel.closeMyStackDictItemSubPanel();
                                    AppUtil.myPanels.myDictPanel.mustRefresh = true;
                                }
                            }

                            // Both panels are marked for refresh whatever was downloaded.
                            if (AppUtil.myPanels.myDictPanel != null)
                                AppUtil.myPanels.myDictPanel.mustRefresh = true;
                            if (AppUtil.myPanels.myHighlightPanel != null)
                                AppUtil.myPanels.myHighlightPanel.mustRefresh = true;

                            // panels
                            try {
                                // A failing panel refresh is reported but does not stop
                                // decreaseRegDays or finish below.
                                AppUIUtil.refreshPanels(true);
                            } catch (Throwable t) {
                                MyUtil.msgError(t);
                            }

                            // reg days
                            MyUtil.post(() -> {
                                try {
                                    // Queued as a separate post so it runs after the refresh work
                                    // already queued.
                                    AppUtil.decreaseRegDays(false);
                                } catch (Throwable t) {
                                    MyUtil.msgError(t);
                                }
                            });

                            // finish() is reached only if the steps above did not throw; otherwise
                            // the error is shown and the activity stays open.
                            finish();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    });
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            };

            // Closing the screen goes through this dialog, which is given the runnable above.
            MyProgressDialog myProgressDialog = new MyProgressDialog(this, runnable);
            myProgressDialog.show();
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Polls roughly once a second by posting checkActive, so the check always goes through
     * MyUtil.post and not this thread.
     */
    public class DownloadingCheckThread extends Thread {
        public boolean stop=false;
        @Override
        public void run() {
            try {
                // stop is checked before and after posting; once set, the loop ends without
                // sleeping again.
                while (!stop) {
                    MyUtil.post(() -> {
                        try {
                            checkActive();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    });
                    if (stop) {
                        interrupt();
                        break;
                    }
                    // An interrupt during sleep ends the loop through the catch below and is
                    // reported by msgError.
                    sleep(1000);
                }
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        }
    }

    /**
     * Short form with no recommended-downloads prompt, used by the menus and by site changes.
     */
    public void loadSiteModules(boolean forceReloadingModuleXML) {
        loadSiteModules(forceReloadingModuleXML, false, false,false,false,false,false);
    }

    /**
     * Resolves curSite from siteComboBoxCodeString and loads its module and price data, then calls
     * loadSiteModules2 with the recommendation flags. An IOException raised while choosing the
     * path is shown as an internet connection message.
     */
    public void loadSiteModules(boolean forceReloadingModuleXML, boolean question, boolean recommendedBible, boolean recommendedDict, boolean recommendedCrossRef, boolean recommendedTransl, boolean recommendedMap) {

        try {
            Runnable runnable;

            // The default site entry has code "", which selects MyDownloadSite.getDefSite(); any
            // other entry builds a site from its stored URL text and its id from getDownloadId.
            if ("".equals(siteComboBoxCodeString.code)) {
                curSite = MyDownloadSite.getDefSite();
            } else {
                String code = siteComboBoxCodeString.text;
                String text = siteComboBoxCodeString.text;
                int siteIdx = AppUtil.getSysDataDb().getDownloadId(text);
                curSite = new MyDownloadSite(siteIdx, text, new MyVector().addAgain(code), null);
            }

            // load modules, prices asynchron
            if (!forceReloadingModuleXML && curSite.download_id>0 && curSite.isTodayFreshedPrice() && curSite.isTodayFreshedModule()) {
                // Taken when no reload is forced and the site has a positive id with prices and
                // modules marked as refreshed today: module and price XML are downloaded and
                // loaded in this order, and loadSiteModules2 is then posted.
                runnable = ()->{
                    try {
                        // download and load modules and prices
                        curSite.downloadModuleXML();
                        curSite.loadModuleXML();
                        curSite.downloadPriceXML();
                        curSite.loadPriceXML();
                        MyUtil.post(()->{
                            try {
                                loadSiteModules2(question, recommendedBible, recommendedDict, recommendedCrossRef, recommendedTransl, recommendedMap);
                            } catch (Throwable t) {
                                MyUtil.msgError(t);
                            }
                        });
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                };
                // Built with MyUtil.curContext, which onCreate and onResume set to this activity.
                MyProgressDialog myProgressDialog = new MyProgressDialog(MyUtil.curContext, runnable);
                myProgressDialog.show();
            } else {
                // refresh site modules and load
                runnable = ()->{
                    try {
                        loadSiteModules2(question, recommendedBible, recommendedDict, recommendedCrossRef, recommendedTransl, recommendedMap);
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                };
                // Every other case goes through MyDownloadRefreshDialog, which receives the force
                // flag and calls the runnable to continue with loadSiteModules2.
                MyDownloadRefreshDialog dialog = new MyDownloadRefreshDialog(this, curSite, forceReloadingModuleXML, runnable,true);
                dialog.show();
            }
        } catch (java.io.IOException ioe) {
            MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Rebuilds the category list and opens defaulttab once curSite is loaded, then may offer
     * recommended downloads. On the Google Android platform the billing query for curSite runs
     * first and the rebuild waits for its callback; elsewhere it runs at once.
     */
    public void loadSiteModules2(boolean question, boolean recommendedBible, boolean recommendedDict, boolean recommendedCrossRef, boolean recommendedTransl, boolean recommendedMap) {
        // The whole rebuild is posted, so it also reaches the views through MyUtil.post when
        // called from the billing callback.
        Runnable runnable = ()->MyUtil.post(()->{
            try {
                // A site with no module list gets one placeholder module per downloadable type, so
                // openCurrentTab still has entries to show.
                if (curSite.downloadedModuleV.size()==0) {
                    MyVector newModuleV = MyModule.getAllDownloadableModuleTypes();
                    for (int mc=0; mc<newModuleV.size(); mc++) {
                        String moduleType = (String)newModuleV.get(mc);
                        MyModule module = new MyModule(moduleType);
                        curSite.downloadedModuleV.add(module);
                    }
                }

                // A fresh category adapter replaces any module list on screen, so after a reload
                // the browser is back at the category root with the back button hidden.
                categoryAdapter = getMyCategoryListAdapter(categoryListView);
                categoryListView.setAdapter(categoryAdapter);
                categoryListView.expandAllGroups();
                titleLayout.titleLogoButton.setVisibility(View.INVISIBLE);
                // The tab asked for by the caller is opened after the first load only.
                if (defaulttab != null) openCurrentTab(defaulttab);
                // Cleared after use, so later reloads in this activity do not jump to a tab again.
                defaulttab = null;
                // displayRecommendedDownloads is called only if at least one kind was asked for.
                if (recommendedBible || recommendedDict || recommendedCrossRef || recommendedTransl || recommendedMap)
                    displayRecommendedDownloads(question, recommendedBible, recommendedDict, recommendedCrossRef, recommendedTransl, recommendedMap);
            } catch (java.io.IOException ioe) {
                MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        if (MyUtil.isGoogleAndroidPlatform()) {
            AppUtil.myInAppBilling.setCurSite(curSite);

            // local call
            AppUtil.myInAppBilling.startQuery(()->{
                // Lets the rebuild wait until the billing query for curSite is done.
                runnable.run();
            });
        }
        else {
            // Without the billing step the posted rebuild is queued at once.
            runnable.run();
        }
    }

    /**
     * Returns the modules whose eight type flags all equal the given ones; null entries are
     * skipped. Example: bible=true with the rest false keeps a plain Bible but not a Bible flagged
     * as a translation, map or audio module.
     */
    public MyVector getModuleV(MyVector moduleV, boolean bible, boolean dict, boolean cmt, boolean ebook, boolean crossref, boolean audiobible, boolean transl, boolean map)  throws Throwable {
        MyVector newModuleV = new MyVector();
        for (int ii=0; ii<moduleV.size(); ii++) {
            MyModule curModule = (MyModule)moduleV.get(ii);
            if (curModule==null) continue;
            if (curModule.isBible==bible && curModule.isDict==dict && curModule.isCmt==cmt && curModule.isEbook==ebook && curModule.isCrossRef==crossref && curModule.isAudioBible==audiobible) {
                if ((curModule.isTransl==transl) && curModule.isMap==map)
                    newModuleV.add(curModule);
            }
        }
        return newModuleV;
    }

    /**
     * Compacts the stored site slots, then points siteComboBoxCodeString at the listed entry with
     * the same text and shows that text in the title. If no entry matches, the current value is
     * kept.
     */
    public void fillSiteComboBox() throws Throwable {
        zipSite();
        MyVector siteV = getSiteV(true);
        for (int ii=0; ii<siteV.size(); ii++) {
            MyCodeString s = (MyCodeString)siteV.get(ii);
            // Matching is by URL text, so an entry whose slot number changed during compaction is
            // still found.
            if (s.text.equals(siteComboBoxCodeString.text)) {
                siteComboBoxCodeString = s;
                break;
            }
        }

        // The title text doubles as the site selector, because tapping it opens
        // siteSettingsMenuChooser.
        titleLayout.titleCurrentTextView.setText(siteComboBoxCodeString.text);
    }

    /**
     * Returns the highest used slot number among stored sites, or 0 when none are stored; the
     * default site is not included.
     */
    public int getMaxSiteIndex() throws Throwable {
        MyVector siteV = getSiteV(false);
        int max=0;
        for (int ii=0; ii<siteV.size(); ii++) {
            MyCodeString s = (MyCodeString)siteV.get(ii);
            int code = (int)s.code;
            if (code>max)
                max=code;
        }
        return max;
    }

    /**
     * Moves stored site URLs down so they fill slots 1, 2, … without gaps, then empties the slots
     * above the count up to 5. Example: with slots 1 and 3 filled, the second entry has code 3,
     * not 2, so its URL is written to slot 2 and slots 3 to 5 are cleared.
     */
    public void zipSite() throws Throwable {
        // zip DOWNLOADURL properties
        MyVector siteV = getSiteV(false);
        for (int ii=0; ii<siteV.size(); ii++) {
            MyCodeString s = (MyCodeString)siteV.get(ii);
            // An entry already in the slot matching its position is left as it is.
            if (((int)s.code)!=ii+1) {
                String url=s.text;
                AppUtil.getSysDataDb().setProperty("DOWNLOADURL0"+(ii+1), url);
            }
        }
        for (int ii=siteV.size()+1; ii<=5; ii++) {
            // Clears every slot above the number of stored sites, up to slot 5.
            AppUtil.getSysDataDb().setProperty("DOWNLOADURL0"+(ii), "");
        }

    }

    /**
     * Lists sites as MyCodeString entries: optionally the default site first with code "", then
     * each non-empty DOWNLOADURL01 to DOWNLOADURL05 property with its slot number as code.
     */
    public MyVector getSiteV(boolean withDefaultSites) throws Throwable {
        MyVector retV = new MyVector();
        // Only the default site is added regardless of stored properties; it is never written to a
        // slot.
        if (withDefaultSites)
            retV.add(new MyCodeString("", defSiteName));
        for (int ii=1; ii<=5; ii++) {
            String s = AppUtil.getSysDataDb().getProperty("DOWNLOADURL0"+ii,"");
            if (!MyUtil.isEmpty(s))
                retV.add(new MyCodeString(ii, s));
        }
        return retV;
    }

    /**
     * Offers one Select button per site; choosing one makes it current, updates the title and
     * forces a reload of that site's module data.
     */
    public void siteDownloadMenuChooser() throws Throwable {
        MyAlert alert = new MyAlert(this, MyUtil.translate(R.string.Please_select_an_operation),"");

        // Compacting first keeps the slot codes on the buttons in step with the stored properties.
        zipSite();
        MyVector siteV = getSiteV(true);
        for (int ii=0; ii<siteV.size(); ii++) {
            final MyCodeString s = (MyCodeString)siteV.get(ii);
            // Each button keeps its own final MyCodeString, so the lambda sets the site it was
            // made for.
            alert.addButton(MyUtil.translate(R.string.Select)+": "+s.text, ()->{
                try {
                    siteComboBoxCodeString = s;
                    fillSiteComboBox();
                    loadSiteModules(true);
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });
        }

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Site menu for the title text: select, add, delete the current custom site, or open the help
     * page in a browser.
     */
    public void siteSettingsMenuChooser() throws Throwable {
        MyAlert alert = new MyAlert(this, MyUtil.translate(R.string.Please_select_an_operation),"");

        // Select is shown only when at least one custom site exists next to the default one.
        if (getSiteV(true).size()>1)
            alert.addButton(MyUtil.translate(R.string.Select), ()->{
                try {
                    siteDownloadMenuChooser();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });

        alert.addButton(MyUtil.translate(R.string.New), ()->{
            try {
                MyDownloadNewsiteDialog downloadNewsiteDialog = new MyDownloadNewsiteDialog(this);
                downloadNewsiteDialog.show();
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        // Delete is offered only for a stored site; the default site, with code "", cannot be
        // removed.
        if (!"".equals(siteComboBoxCodeString.code))
            alert.addButton(MyUtil.translate(R.string.Delete), ()->{
                try {
                    MyCodeString s = siteComboBoxCodeString;
                    DialogInterface.OnClickListener dialogClickListener = (DialogInterface di, int i)-> {
                        try {
                            // On Yes the site's slot is emptied and the default site becomes
                            // current before reloading; fillSiteComboBox then compacts the
                            // remaining slots.
                            AppUtil.getSysDataDb().setProperty("DOWNLOADURL0"+s.code, "");
                            siteComboBoxCodeString = new MyCodeString("", defSiteName);
                            loadSiteModules(true);
                            fillSiteComboBox();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    };
                    MyUtil.msgYesNo(MyUtil.translate(R.string.Delete), MyUtil.translate(R.string.URL)+": "+s.text+"\n\n"+MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_), dialogClickListener, null);
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            });

        // The help page depends on the current language code, with a separate address for hu.
        alert.addButton(MyUtil.translate(R.string.Help), ()->{
            try {
                String url="http://www.modules-site.example/alternative-download.php";
                if (MyLanguageUtil.getCurLanguageCode().equalsIgnoreCase("hu")) {
                    url = "http://www.hu-modules-site.example/alternativ-letoltes.php";
                }
                Intent callHelpIntent = new Intent(Intent.ACTION_VIEW);
                callHelpIntent.setData(Uri.parse(url));
                startActivity(callHelpIntent);
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Extra menu: Refresh forces a reload of the current site, and Recommended downloads offers
     * every recommended kind without asking the stored question first.
     */
    public void otherMenuChooser() {
        MyAlert alert = new MyAlert(this, MyUtil.translate(R.string.Please_select_an_operation),"");

        alert.addButton(MyUtil.translate(R.string.Refresh), ()->{
            try {
                loadSiteModules(true);
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        alert.addButton(MyUtil.translate(R.string.Recommended_downloads), ()->{
            try {
                displayRecommendedDownloads(false, true, true, true, true, true);
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        alert.addCancelButton();
        alert.show();
    }

    /**
     * Collects the recommended modules of the chosen kinds for curSite and shows them in
     * MyDownloadRecommendedDialog, unless the list ends up empty. With withQuestion set, a stored
     * property that is not "YES" (default "YES") skips the whole step.
     */
    public void displayRecommendedDownloads(boolean withQuestion, boolean recommendedBible, boolean recommendedDict, boolean recommendedCrossRef, boolean recommendedTransl, boolean recommendedMap) {
        try {
            boolean execute = true;
            if (withQuestion) {
                if (!AppUtil.getSysDataDb().getProperty("QUESTION_MESSAGE_DOWNLOAD_10.2.0","YES").equals("YES")) {
                    execute=false;
                }
            }
            if (execute) {
                MyVector recommendedV = MyModule.getRecommendedModuleTypes(curSite, recommendedBible, recommendedDict, recommendedCrossRef, recommendedTransl, recommendedMap);
                // Same platform filter as getMyDownloadListAdapter: on the Amazon platform an
                // unregistered shareware module is dropped unless a site price has a matching
                // first valid buy.
                if (MyUtil.isAmazonPlatform()) {
                    for (int jj=0; jj<recommendedV.size(); jj++) {
                        Object myObj = recommendedV.get(jj);
                        MyModule modulex = null;
                        if (myObj instanceof MyModule)
                            modulex = (MyModule)myObj;
                        else {
                            String moduleCode = (String)myObj;
                            modulex = new MyModule(moduleCode);
                        }

                        if (!MyUtil.isEmpty(modulex.sharewareType) && !MyRegUtil.getMyReg().isRegisteredByShareware(modulex.sharewareType)) {
                            // keep only modules that can be bought on Amazon
                            MyVector priceV = curSite.getPrices(modulex.sharewareType);
                            boolean wasFound = false;
                            for (int jj2=0; jj2<priceV.size(); jj2++) {
                                MyModulePrice price = (MyModulePrice)priceV.get(jj2);
                                MyModulePriceBuy priceBuy = price.getFirstValidBuy();
                                if (priceBuy!=null && "Amazon".equalsIgnoreCase(priceBuy.buyType)) {
                                    wasFound = true;
                                    break;
                                }
                            }
                            if (!wasFound) {
                                // Decreasing jj keeps the element that moves into the freed index
                                // from being skipped.
                                recommendedV.removeAt(jj);
                                jj--;
                                continue;
                            }
                        }

                    }
                }
                // The dialog is posted only when something is left to recommend; an empty list
                // shows nothing.
                if (recommendedV.size()!=0) {
                    MyUtil.post(()->{
                        try {
                            MyDownloadRecommendedDialog myDownloadRecommendedDialog = new MyDownloadRecommendedDialog(this, curSite, recommendedV, this);
                            myDownloadRecommendedDialog.show();
                        } catch (Throwable t) {
                            MyUtil.msgError(t);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

}
