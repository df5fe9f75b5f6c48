/*
 * Builds the program's settings screen on the platform preference framework. onCreate assembles
 * one tree of categories and nested sub-screens, seeding each row from the sys data store,
 * FontProperty, the loaded dictionary list or the notification properties, and registers this
 * activity as the change listener of each setting row. Every edit comes back through
 * onPreferenceChange. It finds the source row by comparing it with the fields, saves the value
 * itself, pushes it to the live panels or the window, and returns false so the framework does not
 * apply the new value on its own. Color rows are built in day and night pairs, and parallel
 * name/code vectors kept in fields let handlers map a chosen code back to its display text. Window
 * flags for full screen and keep-screen-on are changed on the main thread.
 */
package com.zalmelin.setting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import com.zalmelin.R;
import com.zalmelin.blog.MyDownloadBlog;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyColorPickerPreference1;
import com.zalmelin.uiutil.MyColorPickerView1;
import com.zalmelin.uiutil.MyTitleStackLayout;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Serves both as the preference-change listener for each row it creates and as the color-picker
 * callback. The fields below keep each row so onPreferenceChange can recognize the source of a
 * change by reference equality.
 */
public class MyOptionsActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener,
        MyColorPickerView1.OnColorChangedListener
{
    /**
     * List rows, font-family pickers first. Each is created once in createPreferenceHierarchy or
     * its helpers and later matched by identity in onPreferenceChange, so a row replaced here
     * without a matching branch there would have its edits ignored.
     */
    ListPreference bibleFontNamePref;
    ListPreference bibleHebrewFontNamePref;
    ListPreference bibleGreekFontNamePref;
    ListPreference languagePref;
    ListPreference orientationPref;
    ListPreference toolbarVisiblePref;
    ListPreference toolbarPortraitPref;
    ListPreference toolbarLandscapePref;
    ListPreference bibleStrongFontNamePref;
    ListPreference bibleMorphFontNamePref;
    ListPreference bibleHebrewTransliterationFontNamePref;
    ListPreference bibleGreekTransliterationFontNamePref;
    ListPreference bibleClickPref;
    ListPreference dictDescriptionFontNamePref;
    ListPreference dictStrongFontNamePref;
    ListPreference dictWordFontNamePref;
    ListPreference dictHebrewWordFontNamePref;
    ListPreference dictGreekWordFontNamePref;
    ListPreference dictHebrewTransliterationFontNamePref;
    ListPreference dictGreekTransliterationFontNamePref;
    ListPreference dictClickPref;
    /**
     * Switch rows. The handler casts newValue to Boolean and sets the checked state itself,
     * because it returns false to the framework.
     */
    CheckBoxPreference nightmodePref;
    CheckBoxPreference needNotificationPref;
    CheckBoxPreference fullScreenPref;
    CheckBoxPreference keepScreenOnPref;
    CheckBoxPreference colorCorrectionPref;
    /**
     * Notification time row; a change to it also turns needNotificationPref on.
     */
    MyTimePreference notificationDateTimePref;
    /**
     * Location of downloaded data. A change is confirmed in a dialog, and the row shows the new
     * choice only after moveData's callback runs.
     */
    ListPreference dataDirModePref;
    ListPreference iconSizePref;
    /**
     * Default dictionary selectors. Their values are dictionary module codes, with an empty string
     * paired with the Default entry, and "-" as an extra choice at the end of the Strong lists.
     */
    ListPreference defDictHebrew1Pref;
    ListPreference defDictHebrew2Pref;
    ListPreference defDictGreek1Pref;
    ListPreference defDictGreek2Pref;
    ListPreference defWordPref;
    ListPreference defCmtPref;

    /**
     * Applies a whole color template. The value is the template number as a string, and "0" is the
     * entry listed as reset-to-default.
     */
    ListPreference colorTemplatePref;

    /**
     * Day-mode rows for program text, background and header colors; the night counterparts follow.
     * Both sets are created unconditionally, but only the set matching the night mode at build
     * time is added to the screen.
     */
    MyColorListPreference programForegroundColorPreference;
    MyColorListPreference programBackgroundColorPreference;
    MyColorListPreference navBarForegroundColorPreference;
    MyColorListPreference navBarBackgroundColorPreference;
    MyColorListPreference navBarIconForegroundColorPreference;

    /**
     * Day-mode Bible pane color rows: verse numbers, current verse number, search highlight,
     * Strong's numbers, morphology tags and the two transliterations.
     */
    MyColorListPreference bibleBookColorPreference;
    MyColorListPreference bibleBookSelectedColorPreference;
    MyColorListPreference bibleSearchColorPreference;
    MyColorListPreference bibleStrongColorPreference;
    MyColorListPreference bibleMorphColorPreference;
    MyColorListPreference bibleHebrewTransliterationColorPreference;
    MyColorListPreference bibleGreekTransliterationColorPreference;

    /**
     * Night-mode counterparts of the program and header color rows, keyed the same as the day
     * rows.
     */
    MyColorListPreference programForeground2ColorPreference;
    MyColorListPreference programBackground2ColorPreference;
    MyColorListPreference navBarForeground2ColorPreference;
    MyColorListPreference navBarBackground2ColorPreference;
    MyColorListPreference navBarIconForeground2ColorPreference;

    /**
     * Night-mode counterparts of the Bible pane color rows.
     */
    MyColorListPreference bibleBook2ColorPreference;
    MyColorListPreference bibleBookSelected2ColorPreference;
    MyColorListPreference bibleSearch2ColorPreference;
    MyColorListPreference bibleStrong2ColorPreference;
    MyColorListPreference bibleMorph2ColorPreference;
    MyColorListPreference bibleHebrewTransliteration2ColorPreference;
    MyColorListPreference bibleGreekTransliteration2ColorPreference;

    /**
     * Day-mode dictionary pane color rows, one per dictionary font category except the
     * description.
     */
    MyColorListPreference dictStrongColorPreference;
    MyColorListPreference dictWordColorPreference;
    MyColorListPreference dictHebrewWordColorPreference;
    MyColorListPreference dictGreekWordColorPreference;
    MyColorListPreference dictHebrewTransliterationColorPreference;
    MyColorListPreference dictGreekTransliterationColorPreference;

    /**
     * Night-mode counterparts of the dictionary color rows.
     */
    MyColorListPreference dictStrong2ColorPreference;
    MyColorListPreference dictWord2ColorPreference;
    MyColorListPreference dictHebrewWord2ColorPreference;
    MyColorListPreference dictGreekWord2ColorPreference;
    MyColorListPreference dictHebrewTransliteration2ColorPreference;
    MyColorListPreference dictGreekTransliteration2ColorPreference;

    /**
     * Parallel vectors: the display name at index i belongs to the code at index i.
     * getNameOfDataDirMode reads dataDirModeNames by fixed position, so the order RUNDIR,
     * SDRUNDIR, USERHOME must be kept.
     */
    MyVector dataDirModeNames;
    MyVector dataDirModeCodes;
    /**
     * Bible click-function names and codes, aligned by index. onPreferenceChange dispatches on the
     * index of the chosen code, so entries 0 to 3 must stay in the order bubble, lookup,
     * translate, off.
     */
    MyVector bibleClickNameV;
    MyVector bibleClickCodeV;
    /**
     * Dictionary click-function names and codes, aligned by index. The handler expects 0 bubble, 1
     * translate, 2 off.
     */
    MyVector dictClickNameV;
    MyVector dictClickCodeV;
    /**
     * Row whose summary colorChanged overwrites with the picked color.
     */
    Preference lastPreference;

    /**
     * Sets the shared context and theme, builds and attaches the tree, then paints the list with
     * the stored program background and applies the full-screen choice to this window. Any failure
     * is reported through MyUtil.msgError, and the activity stays open in whatever state it
     * reached.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        // The platform's onCreate has to run before the window or list view is touched below.
        super.onCreate(savedInstanceState);
        try
        {
            // Set before any other MyUtil call in this method, so the shared context already names
            // this activity when setup starts.
            MyUtil.curContext=this;
            // A theme failure is reported but does not stop the screen from being built.
            try {setTheme(R.style.AppBaseTheme);} catch (Throwable e) {MyUtil.msgError(e);}

            // When a previous title is recorded, it prefixes the localized Settings text. For
            // example, "Notes" becomes "Notes - Settings".
            if (!MyUtil.isEmpty(AppUtil.oldTitle)) {
                setTitle(AppUtil.oldTitle+" - "+MyUtil.fordit(R.string.Settings));
            }

            // The whole tree, including the Bible and dictionary sub-screens, is built before
            // setPreferenceScreen, so the list appears complete.
            PreferenceScreen preferenceScreen = createPreferenceHierarchy();
            setPreferenceScreen(preferenceScreen);

            // One program background color is used for both the list and its cache hint. A cache
            // hint that differs from the background shows through in a different color while the
            // list scrolls.
            int color = FontProperty.getBackground("PROGRAMBACKGROUND","",false);
            getListView().setBackgroundColor(color);
            getListView().setCacheColorHint(color);
            // Colors the status bar the same way each color change and template change does.
            MyTitleStackLayout.colorizeStatusBar(this);

            // The stored flag goes through stringToBoolean, so any spelling that helper accepts as
            // true turns full screen on; the default is "N". The result is mapped back to "Y"/"N"
            // for the comparison below.
            String fullScreen=MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("FULL_SCREEN", "N"))?"Y":"N";
            if (fullScreen.equals("Y")) {
                // Full screen and force-not-full-screen are set in pairs, so the window does not
                // keep both flags from an earlier state.
                addFlagFullScreen();
            }
            else
                clearFlagFullScreen();
        }
        catch (Throwable e)
        {
            // The inner guard stops a failure during error reporting from escaping onCreate.
            try
            {
               MyUtil.msgError(e);
            }
            catch (Throwable t) {}
        }
    }

    /**
     * Reassigns the shared context on every resume, not only in onCreate, so it names this
     * activity again whenever it returns to the front.
     */
    @Override
    protected void onResume() {
        try {
            // Set before super.onResume, so anything the platform triggers during resume already
            // sees this activity as current.
            MyUtil.curContext=this;
            super.onResume();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Only forwards to the platform; a failure there is reported instead of propagated.
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Calls AppUIUtil.refreshPanels(true) after the screen closes. The handlers here mostly store
     * values and set mustRefresh flags on panels, so this is where the rest of the program is
     * asked to pick them up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try
        {
            AppUIUtil.refreshPanels(true);
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Builds the root screen in display order. The order is: language; general settings with the
     * colors and Other sub-screens; default dictionaries; then the Bible and dictionary pane
     * sub-screens from addBiblePreference and addDictPreference. Each row is stored in its field,
     * starts from the stored value and gets this activity as listener. A failure is thrown to
     * onCreate, which reports it.
     */
    @SuppressWarnings("deprecation")
    private PreferenceScreen createPreferenceHierarchy() throws Throwable {
        // Sub-screens are created through the same preference manager as the root, so the
        // framework can open them as nested screens.
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        {
            // Language is read under LANGUAGE with no default, so prefLang can be null here.
            String key="LANGUAGE";
            String prefLang=AppUtil.getSysDataDb().getProperty(key);

            PreferenceCategory lf=new PreferenceCategory(this);
            String title = MyUtil.fordit(R.string.Language);
            // Any stored language other than "en", null included, adds an English hint to the
            // title so the row can be found in an unfamiliar language.
            if (!"en".equals(prefLang)) title+=" (Language)";
            lf.setTitle(title);
            root.addPreference(lf);

            // Names and codes come from MyLanguageUtil as parallel arrays: the entry shown at
            // index i saves the code at index i.
            String []nameArray = MyLanguageUtil.getLanguageNames();
            String []valueArray = MyLanguageUtil.getLanguageCodes();

            languagePref = new ListPreference(this);
            languagePref.setEntries(nameArray);
            languagePref.setEntryValues(valueArray);
            languagePref.setDialogTitle(title);
            languagePref.setKey(key);
            // Both the default and the value are the stored code, so the dialog opens with the
            // saved language checked.
            languagePref.setDefaultValue(prefLang);
            languagePref.setValue(prefLang);
            languagePref.setTitle(title);
            // The summary is the language's display name from MyLanguageUtil, not the raw code.
            languagePref.setSummary(MyLanguageUtil.getCurLanguageName(prefLang));
            languagePref.setOnPreferenceChangeListener(this);
            lf.addPreference(languagePref);
        }
        // General settings category, also the parent of the color and "Other" sub-screens
        PreferenceCategory generalLf=new PreferenceCategory(this);
        {
            PreferenceCategory lf=generalLf;
            lf.setTitle(MyUtil.fordit(R.string.General_settings));
            root.addPreference(lf);

            // Read once for the switch. The color rows below call SpecUtil.isNightMode again to
            // choose between day and night rows.
            boolean nightMode = SpecUtil.isNightMode();
            {
                nightmodePref=new CheckBoxPreference(this);
                // Like needNotificationPref, this switch has no key. It is identified only by
                // reference, and the handler passes the state to AppUIUtil.setNightMode instead of
                // writing a property.
                nightmodePref.setDefaultValue(nightMode);
                nightmodePref.setChecked(nightMode);
                nightmodePref.setTitle(MyUtil.fordit(R.string.Night_mode));
                nightmodePref.setSummary(nightMode?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off));
                nightmodePref.setOnPreferenceChangeListener(this);
                lf.addPreference(nightmodePref);
            }
            // Icon size is stored under ICONSIZE as a signed step from "-5" to "+5", or "DEFAULT"
            // when unset.
            String key="ICONSIZE";
            String defValue="DEFAULT";
            // Display names and stored values are two index-aligned vectors. Only the first entry
            // differs between them: a localized Default name paired with the code "DEFAULT".
            MyVector vNames = new MyVector();
            vNames.addAgain(MyUtil.fordit(R.string.Default));
            vNames.addAgain("-5");
            vNames.addAgain("-4");
            vNames.addAgain("-3");
            vNames.addAgain("-2");
            vNames.addAgain("-1");
            vNames.addAgain("0");
            vNames.addAgain("+1");
            vNames.addAgain("+2");
            vNames.addAgain("+3");
            vNames.addAgain("+4");
            vNames.addAgain("+5");

            MyVector vValues = new MyVector();
            vValues.addAgain("DEFAULT");
            vValues.addAgain("-5");
            vValues.addAgain("-4");
            vValues.addAgain("-3");
            vValues.addAgain("-2");
            vValues.addAgain("-1");
            vValues.addAgain("0");
            vValues.addAgain("+1");
            vValues.addAgain("+2");
            vValues.addAgain("+3");
            vValues.addAgain("+4");
            vValues.addAgain("+5");

            String []nameArray = MyUtil.vectorToStringArray(vNames);
            String []valueArray = MyUtil.vectorToStringArray(vValues);
            // The variable name prefLang is reused for the icon size. The summary shows the stored
            // code as is, so an unset size displays as "DEFAULT".
            String prefLang = AppUtil.getSysDataDb().getProperty(key, defValue);

            iconSizePref = new ListPreference(this);
            iconSizePref.setEntries(nameArray);
            iconSizePref.setEntryValues(valueArray);
            iconSizePref.setDialogTitle(MyUtil.fordit(R.string.Icon_size));
            iconSizePref.setKey(key);
            iconSizePref.setDefaultValue(prefLang);
            iconSizePref.setValue(prefLang);
            iconSizePref.setTitle(MyUtil.fordit(R.string.Icon_size));
            iconSizePref.setSummary(prefLang);
            iconSizePref.setOnPreferenceChangeListener(this);
            lf.addPreference(iconSizePref);
        }
        {
            // Nested screen holding the color template, the program and header color rows, and
            // color correction. It hangs under the general category, not the root.
            PreferenceScreen bibleClickLf2 = getPreferenceManager().createPreferenceScreen(this);
            bibleClickLf2.setTitle(MyUtil.fordit(R.string.Foreground_color)+" / "+MyUtil.fordit(R.string.Background_color)+" >");
            PreferenceCategory lf = generalLf;
            // Each added screen becomes a clickable row in its parent; the title's trailing " >"
            // marks it as leading to another page.
            lf.addPreference(bibleClickLf2);

            PreferenceCategory lf2color0=new PreferenceCategory(this);
            lf2color0.setTitle(MyUtil.fordit(R.string.Color_template));
            bibleClickLf2.addPreference(lf2color0);

            // Templates are listed by number, and the value saved is the digit string, which
            // onPreferenceChange converts to an int for FontProperty.setColorTemplate. The row
            // sets no key and no summary.
            MyVector templateNames = new MyVector();
            MyVector templateValues = new MyVector();

            // "0" is the reset entry, so template numbers 1 to 8 match the numbers at the start of
            // the names below.
            templateNames.add(MyUtil.fordit(R.string.Reset_all_to_default)); templateValues.add("0");

            templateNames.add("1) Light blue - Purple");    templateValues.add("1");
            templateNames.add("2) Light yellow - Orange");  templateValues.add("2");
            templateNames.add("3) Light pink - Purple");    templateValues.add("3");
            templateNames.add("4) Light green - Green");    templateValues.add("4");
            templateNames.add("5) Light yellow - Red");     templateValues.add("5");
            templateNames.add("6) Light gray - Light orange (Men)");templateValues.add("6");
            templateNames.add("7) Light yellow - Brown (Men)");templateValues.add("7");
            templateNames.add("8) Light yellow - Gray (Man)");templateValues.add("8");

            String []nameArray = MyUtil.vectorToStringArray(templateNames);
            String []valueArray = MyUtil.vectorToStringArray(templateValues);

            colorTemplatePref=new ListPreference(this);
            colorTemplatePref.setEntries(nameArray);
            colorTemplatePref.setEntryValues(valueArray);
            colorTemplatePref.setDialogTitle(MyUtil.fordit(R.string.Color_template));
            colorTemplatePref.setTitle(MyUtil.fordit(R.string.Color_template));
            colorTemplatePref.setOnPreferenceChangeListener(this);
            // Only the template list is in this category; the color rows follow in their own
            // categories.
            lf2color0.addPreference(colorTemplatePref);

            PreferenceCategory lf2color0a=new PreferenceCategory(this);
            lf2color0a.setTitle(MyUtil.fordit(R.string.Foreground_color));
            bibleClickLf2.addPreference(lf2color0a);

            // Each color slot is built twice, day (false) and night (true). Both rows are kept in
            // fields so reInitAllColorPreferences can refresh them, but only the one for the
            // current mode is added, so the screen edits the active mode's colors.
            programForegroundColorPreference = getMyColorListPreference("PROGRAMFOREGROUND",false,true);
            if (!SpecUtil.isNightMode()) lf2color0a.addPreference(programForegroundColorPreference);

            programForeground2ColorPreference = getMyColorListPreference("PROGRAMFOREGROUND",true,true);
            if (SpecUtil.isNightMode()) lf2color0a.addPreference(programForeground2ColorPreference);

            PreferenceCategory lf2color0b=new PreferenceCategory(this);
            lf2color0b.setTitle(MyUtil.fordit(R.string.Background_color));
            bibleClickLf2.addPreference(lf2color0b);

            // The fourth argument false makes this a background row: it reads and writes
            // FontProperty's background value for the key and is titled Background color.
            programBackgroundColorPreference = getMyColorListPreference("PROGRAMBACKGROUND",false,true, false);
            if (!SpecUtil.isNightMode()) lf2color0b.addPreference(programBackgroundColorPreference);

            programBackground2ColorPreference = getMyColorListPreference("PROGRAMBACKGROUND",true,true, false);
            if (SpecUtil.isNightMode()) lf2color0b.addPreference(programBackground2ColorPreference);

            PreferenceCategory lf2color0c=new PreferenceCategory(this);
            lf2color0c.setTitle(MyUtil.fordit(R.string.Header_foreground_color));
            bibleClickLf2.addPreference(lf2color0c);

            // Header text color, stored under NAVBARFOREGROUND. When the program background
            // changes, onPreferenceChange re-reads the header background rows.
            navBarForegroundColorPreference = getMyColorListPreference("NAVBARFOREGROUND",false,true);
            if (!SpecUtil.isNightMode()) lf2color0c.addPreference(navBarForegroundColorPreference);

            navBarForeground2ColorPreference = getMyColorListPreference("NAVBARFOREGROUND",true,true);
            if (SpecUtil.isNightMode()) lf2color0c.addPreference(navBarForeground2ColorPreference);

            PreferenceCategory lf2color0d=new PreferenceCategory(this);
            lf2color0d.setTitle(MyUtil.fordit(R.string.Header_background_color));
            bibleClickLf2.addPreference(lf2color0d);

            navBarBackgroundColorPreference = getMyColorListPreference("NAVBARBACKGROUND",false,true, false);
            if (!SpecUtil.isNightMode()) lf2color0d.addPreference(navBarBackgroundColorPreference);

            navBarBackground2ColorPreference = getMyColorListPreference("NAVBARBACKGROUND",true,true, false);
            if (SpecUtil.isNightMode()) lf2color0d.addPreference(navBarBackground2ColorPreference);

            PreferenceCategory lf2color0e=new PreferenceCategory(this);
            lf2color0e.setTitle(MyUtil.fordit(R.string.Header_icon_color));
            bibleClickLf2.addPreference(lf2color0e);

            // Header icon color is a foreground row under its own key, separate from the header
            // text color.
            navBarIconForegroundColorPreference = getMyColorListPreference("NAVBARICONFOREGROUND",false,true);
            if (!SpecUtil.isNightMode()) lf2color0e.addPreference(navBarIconForegroundColorPreference);

            navBarIconForeground2ColorPreference = getMyColorListPreference("NAVBARICONFOREGROUND",true,true);
            if (SpecUtil.isNightMode()) lf2color0e.addPreference(navBarIconForeground2ColorPreference);

            PreferenceCategory lf0b=new PreferenceCategory(this);
            lf0b.setTitle(MyUtil.fordit(R.string.Color_correction));
            bibleClickLf2.addPreference(lf0b);
            {
                // Color correction is on ("Y") when it has never been stored.
                String key = "COLOR_CORRECTION";
                boolean colorCorrectionIsOn = MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty(key, "Y"));
                {
                    colorCorrectionPref = new CheckBoxPreference(this);
                    colorCorrectionPref.setKey(key);
                    colorCorrectionPref.setDefaultValue(colorCorrectionIsOn);
                    colorCorrectionPref.setChecked(colorCorrectionIsOn);
                    colorCorrectionPref.setTitle(MyUtil.fordit(R.string.Color_correction));
                    colorCorrectionPref.setSummary(colorCorrectionIsOn?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off));
                    colorCorrectionPref.setOnPreferenceChangeListener(this);
                    lf0b.addPreference(colorCorrectionPref);
                }
            }
        }
        {
            // Second nested screen under general settings: data directory, reminder, orientation,
            // screen flags and toolbar layout.
            PreferenceScreen bibleClickLf2 = getPreferenceManager().createPreferenceScreen(this);
            bibleClickLf2.setTitle(MyUtil.fordit(R.string.Other)+" >");
            PreferenceCategory lf = generalLf;
            lf.addPreference(bibleClickLf2);

            {
                PreferenceCategory lfDirMode = new PreferenceCategory(this);
                lfDirMode.setTitle(MyUtil.fordit(R.string.Directory_of_downloaded_data));
                bibleClickLf2.addPreference(lfDirMode);

                // Codes and names are rebuilt each time the screen is created, in the order
                // getNameOfDataDirMode expects.
                dataDirModeCodes=new MyVector();
                dataDirModeNames=new MyVector();

                dataDirModeNames.add(MyUtil.fordit(R.string.Primary_internal_storage));
                dataDirModeCodes.add("RUNDIR");

                dataDirModeNames.add(MyUtil.fordit(R.string.Primary_external_storage));
                dataDirModeCodes.add("SDRUNDIR");

                // USERHOME is offered only on SDK level 29 and lower; above that the list has just
                // the two primary storage choices.
                if (Build.VERSION.SDK_INT <= 29) {
                    dataDirModeNames.add(MyUtil.fordit(R.string.Primary_external_storage)+"\n("+MyUtil.fordit(R.string.After_uninstalling_program__it_will_NOT_be_deleted_)+")");
                    dataDirModeCodes.add("USERHOME");
                }

                // The current mode comes from MyDbUtil, not from the sys data store. The name
                // lookup must run after dataDirModeNames is filled above.
                String curDataDirMode = MyDbUtil.getDataDirMode();
                String curDataDirModeName = this.getNameOfDataDirMode(curDataDirMode);

                // This row has no key and no default value. Its summary shows the mode name and
                // its directory path on two lines.
                dataDirModePref=new ListPreference(this);
                dataDirModePref.setEntries(MyUtil.vectorToStringArray(dataDirModeNames));
                dataDirModePref.setEntryValues(MyUtil.vectorToStringArray(dataDirModeCodes));
                dataDirModePref.setDialogTitle(MyUtil.fordit(R.string.Directory_of_downloaded_data));
                dataDirModePref.setValue(curDataDirMode);
                dataDirModePref.setTitle(MyUtil.fordit(R.string.Directory_of_downloaded_data));
                dataDirModePref.setSummary(curDataDirModeName+"\n"+MyDbUtil.getDataDirModePath(curDataDirMode));
                dataDirModePref.setOnPreferenceChangeListener(this);
                lfDirMode.addPreference(dataDirModePref);
            }
            {
                PreferenceCategory lfTime = new PreferenceCategory(this);
                String title=MyUtil.fordit(R.string.Notification_time);
                lfTime.setTitle(title);
                bibleClickLf2.addPreference(lfTime);

                // Reminder settings are kept in a separate property set from MyNotificationUtil,
                // not in the sys data store.
                MyProperties notificationProp = MyNotificationUtil.getNotificationProperties();
                {
                    // Reminders are on when NEED_NOTIFICATION has never been stored.
                    boolean needNotification = MyUtil.stringToBoolean(notificationProp.getProperty("NEED_NOTIFICATION", "Y"));
                    {
                        needNotificationPref=new CheckBoxPreference(this);
                        needNotificationPref.setDefaultValue(needNotification);
                        needNotificationPref.setChecked(needNotification);
                        needNotificationPref.setTitle(MyUtil.fordit(R.string.Reading_reminder));
                        needNotificationPref.setSummary(needNotification?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off));
                        needNotificationPref.setOnPreferenceChangeListener(this);
                        lfTime.addPreference(needNotificationPref);
                    }

                    // The time is a string, "18:00" when nothing is stored. updateSummary must
                    // follow setTime so the row shows the loaded time rather than an empty
                    // summary.
                    String curDateTime = notificationProp.getProperty("NOTIFICATION_TIME", "18:00");
                    notificationDateTimePref=new MyTimePreference(this);
                    notificationDateTimePref.setTitle(title);
                    notificationDateTimePref.setTime(curDateTime);
                    notificationDateTimePref.updateSummary();
                    notificationDateTimePref.setOnPreferenceChangeListener(this);
                    lfTime.addPreference(notificationDateTimePref);
                }
            }
            {
                PreferenceCategory lfOrientation = new PreferenceCategory(this);
                lfOrientation.setTitle(MyUtil.fordit(R.string.Other));
                bibleClickLf2.addPreference(lfOrientation);
                {
                    // Screen orientation is stored as AUTO, PORTRAIT or LANDSCAPE under
                    // ORIENTATION.
                    String key="ORIENTATION";

                    MyVector vNames = new MyVector();
                    MyVector vValues = new MyVector();

                    vNames.add(MyUtil.fordit(R.string.Auto_rotation));  vValues.add("AUTO");
                    vNames.add(MyUtil.fordit(R.string.Portrait)); vValues.add("PORTRAIT");
                    vNames.add(MyUtil.fordit(R.string.Landscape));vValues.add("LANDSCAPE");

                    // Any stored value other than PORTRAIT or LANDSCAPE, unknown ones included, is
                    // shown as auto rotation.
                    String curOrientation = AppUtil.getSysDataDb().getProperty(key, "AUTO");
                    String curOrientationName;

                    if ("PORTRAIT".equals(curOrientation)) curOrientationName = MyUtil.fordit(R.string.Portrait);
                    else if ("LANDSCAPE".equals(curOrientation)) curOrientationName = MyUtil.fordit(R.string.Landscape);
                    else curOrientationName = MyUtil.fordit(R.string.Auto_rotation);

                    orientationPref = new ListPreference(this);
                    orientationPref.setEntries(MyUtil.vectorToStringArray(vNames));
                    orientationPref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                    orientationPref.setDialogTitle(MyUtil.fordit(R.string.Screen_orientation));
                    orientationPref.setKey(key);
                    orientationPref.setDefaultValue(curOrientation);
                    orientationPref.setValue(curOrientation);
                    orientationPref.setTitle(MyUtil.fordit(R.string.Screen_orientation));
                    orientationPref.setSummary(curOrientationName);
                    orientationPref.setOnPreferenceChangeListener(this);
                    lfOrientation.addPreference(orientationPref);
                }
                {
                    // Full screen is off ("N") when never stored; the same flag is read in
                    // onCreate to set this window.
                    String key="FULL_SCREEN";
                    String defValue="N";
                    boolean curVal = MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty(key,defValue));
                    {
                        fullScreenPref=new CheckBoxPreference(this);
                        fullScreenPref.setKey(key);
                        fullScreenPref.setDefaultValue(curVal);
                        fullScreenPref.setChecked(curVal);
                        fullScreenPref.setTitle(MyUtil.fordit(R.string.Full_screen));
                        fullScreenPref.setSummary(curVal?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off));
                        fullScreenPref.setOnPreferenceChangeListener(this);
                        lfOrientation.addPreference(fullScreenPref);
                    }
                }
                {
                    // Keep-screen-on is off ("N") when never stored; clearFlagKeepScreenOn reads
                    // this same key before clearing the window flag.
                    String key="KEEP_SCREEN_ON";
                    String defValue="N";
                    boolean curVal = MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty(key,defValue));
                    {
                        keepScreenOnPref=new CheckBoxPreference(this);
                        keepScreenOnPref.setKey(key);
                        keepScreenOnPref.setDefaultValue(curVal);
                        keepScreenOnPref.setChecked(curVal);
                        keepScreenOnPref.setTitle(MyUtil.fordit(R.string.Keep_the_screen_on));
                        keepScreenOnPref.setSummary(curVal?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off));
                        keepScreenOnPref.setOnPreferenceChangeListener(this);
                        lfOrientation.addPreference(keepScreenOnPref);
                    }
                }
                {
                    // Toolbar button visibility is one of MIN, MAX or MY.
                    String key="TOOLBARBUTTONSVISIBILITY";

                    MyVector vNames = new MyVector();
                    MyVector vValues = new MyVector();

                    vNames.add(MyUtil.fordit(R.string.User_friendly)+" ("+MyUtil.fordit(R.string.Recommended)+")"); vValues.add("MIN");
                    vNames.add(MyUtil.fordit(R.string.Almost_all_buttons_are_visible)); vValues.add("MAX");
                    vNames.add(MyUtil.fordit(R.string.My_settings));   vValues.add("MY");

                    // MIN is the default. The summary leaves out the "(Recommended)" suffix that
                    // the list entry carries, and any unknown code shows as My settings.
                    String prefLang2 = AppUtil.getSysDataDb().getProperty(key, "MIN");
                    String name;

                    if (prefLang2.equals("MIN")) name = MyUtil.fordit(R.string.User_friendly);
                    else if (prefLang2.equals("MAX")) name = MyUtil.fordit(R.string.Almost_all_buttons_are_visible);
                    else name = MyUtil.fordit(R.string.My_settings);

                    toolbarVisiblePref = new ListPreference(this);
                    toolbarVisiblePref.setEntries(MyUtil.vectorToStringArray(vNames));
                    toolbarVisiblePref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                    toolbarVisiblePref.setDialogTitle(MyUtil.fordit(R.string.Toolbar_buttons_visibility));
                    toolbarVisiblePref.setKey(key);
                    toolbarVisiblePref.setDefaultValue(prefLang2);
                    toolbarVisiblePref.setValue(prefLang2);
                    toolbarVisiblePref.setTitle(MyUtil.fordit(R.string.Toolbar_buttons_visibility));
                    toolbarVisiblePref.setSummary(name);
                    toolbarVisiblePref.setOnPreferenceChangeListener(this);
                    lfOrientation.addPreference(toolbarVisiblePref);
                }
                {
                    // Toolbar layout used in portrait. The summary shows the stored code, for
                    // example "DEFAULT", not its localized name, and the change handler does the
                    // same.
                    String key="TOOLBAR_PORTRAIT";

                    MyVector vNames = new MyVector();
                    MyVector vValues = new MyVector();

                    vNames.add(MyUtil.fordit(R.string.Default)); vValues.add("DEFAULT");
                    vNames.add(MyUtil.fordit(R.string.Portrait)); vValues.add("PORTRAIT");
                    vNames.add(MyUtil.fordit(R.string.Landscape));   vValues.add("LANDSCAPE");

                    String prefLang2 = AppUtil.getSysDataDb().getProperty(key, "DEFAULT");

                    toolbarPortraitPref = new ListPreference(this);
                    toolbarPortraitPref.setEntries(MyUtil.vectorToStringArray(vNames));
                    toolbarPortraitPref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                    toolbarPortraitPref.setDialogTitle(MyUtil.fordit(R.string.Screen_orientation)+"-"+MyUtil.fordit(R.string.Portrait));
                    toolbarPortraitPref.setKey(key);
                    toolbarPortraitPref.setDefaultValue(prefLang2);
                    toolbarPortraitPref.setValue(prefLang2);
                    toolbarPortraitPref.setTitle(MyUtil.fordit(R.string.Screen_orientation)+" - "+MyUtil.fordit(R.string.Portrait));
                    toolbarPortraitPref.setSummary(prefLang2);
                    toolbarPortraitPref.setOnPreferenceChangeListener(this);
                    lfOrientation.addPreference(toolbarPortraitPref);
                }
                {
                    // Toolbar layout used in landscape; same values and summary rule as the
                    // portrait row.
                    String key="TOOLBAR_LANDSCAPE";

                    MyVector vNames = new MyVector();
                    MyVector vValues = new MyVector();

                    vNames.add(MyUtil.fordit(R.string.Default)); vValues.add("DEFAULT");
                    vNames.add(MyUtil.fordit(R.string.Portrait)); vValues.add("PORTRAIT");
                    vNames.add(MyUtil.fordit(R.string.Landscape)); vValues.add("LANDSCAPE");

                    String prefLang2 = AppUtil.getSysDataDb().getProperty(key, "DEFAULT");

                    toolbarLandscapePref = new ListPreference(this);
                    toolbarLandscapePref.setEntries(MyUtil.vectorToStringArray(vNames));
                    toolbarLandscapePref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                    toolbarLandscapePref.setDialogTitle(MyUtil.fordit(R.string.Screen_orientation)+"-"+MyUtil.fordit(R.string.Landscape));
                    toolbarLandscapePref.setKey(key);
                    toolbarLandscapePref.setDefaultValue(prefLang2);
                    toolbarLandscapePref.setValue(prefLang2);
                    toolbarLandscapePref.setTitle(MyUtil.fordit(R.string.Screen_orientation)+" - "+MyUtil.fordit(R.string.Landscape));
                    toolbarLandscapePref.setSummary(prefLang2);
                    toolbarLandscapePref.setOnPreferenceChangeListener(this);
                    lfOrientation.addPreference(toolbarLandscapePref);
                }
            }
        }
        {
            // Default dictionaries get their own root category holding one nested screen with six
            // selectors.
            PreferenceCategory lfAdvanced=new PreferenceCategory(this);
            lfAdvanced.setTitle(MyUtil.fordit(R.string.Default_dictionaries));
            root.addPreference(lfAdvanced);

            PreferenceScreen bibleClickLf = getPreferenceManager().createPreferenceScreen(this);
            bibleClickLf.setTitle(MyUtil.fordit(R.string.Default_dictionaries)+" >");
            lfAdvanced.addPreference(bibleClickLf);

            {
                // The first Hebrew Strong list offers Default, then each non-null loaded
                // dictionary whose category type is STRONG and that reports Hebrew, by module
                // code, then "-".
                String key = "DICTIONARY_SELECTION_HEBREW1";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (!"STRONG".equals(p.getDictCategoryType())) continue;
                    if (!p.isHebrew()) continue;
                    vNames.add(p.getDictModuleCode());
                    vValues.add(p.getDictModuleCode());
                }
                vNames.add("-"); vValues.add("-");
                // A missing setting becomes an empty string, the value paired with Default, so the
                // Default entry is preselected. The summary shows the stored code as it is.
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null)prefLang2="";
                String name = prefLang2;

                defDictHebrew1Pref = new ListPreference(this);
                defDictHebrew1Pref.setEntries(MyUtil.vectorToStringArray(vNames));
                defDictHebrew1Pref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defDictHebrew1Pref.setDialogTitle("1) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Hebrew)+")");
                defDictHebrew1Pref.setKey(key);
                defDictHebrew1Pref.setDefaultValue(prefLang2);
                defDictHebrew1Pref.setValue(prefLang2);
                defDictHebrew1Pref.setTitle("1) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Hebrew)+")");
                defDictHebrew1Pref.setOnPreferenceChangeListener(this);
                defDictHebrew1Pref.setSummary(name);
                bibleClickLf.addPreference(defDictHebrew1Pref);
            }
            {
                // Same candidates as the first Hebrew selector; only the key and the "2)" prefix
                // differ.
                String key = "DICTIONARY_SELECTION_HEBREW2";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (!"STRONG".equals(p.getDictCategoryType())) continue;
                    if (!p.isHebrew()) continue;
                    vNames.add(p.getDictModuleCode());
                    vValues.add(p.getDictModuleCode());
                }
                vNames.add("-"); vValues.add("-");
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null)prefLang2="";
                String name = prefLang2;

                defDictHebrew2Pref = new ListPreference(this);
                defDictHebrew2Pref.setEntries(MyUtil.vectorToStringArray(vNames));
                defDictHebrew2Pref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defDictHebrew2Pref.setDialogTitle("2) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Hebrew)+")");
                defDictHebrew2Pref.setKey(key);
                defDictHebrew2Pref.setDefaultValue(prefLang2);
                defDictHebrew2Pref.setValue(prefLang2);
                defDictHebrew2Pref.setTitle("2) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Hebrew)+")");
                defDictHebrew2Pref.setOnPreferenceChangeListener(this);
                defDictHebrew2Pref.setSummary(name);
                bibleClickLf.addPreference(defDictHebrew2Pref);
            }
            {
                // Greek Strong list: the same filter as the Hebrew lists with isGreek in place of
                // isHebrew.
                String key = "DICTIONARY_SELECTION_GREEK1";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (!"STRONG".equals(p.getDictCategoryType())) continue;
                    if (!p.isGreek()) continue;
                    vNames.add(p.getDictModuleCode());
                    vValues.add(p.getDictModuleCode());
                }
                vNames.add("-"); vValues.add("-");
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null)prefLang2="";
                String name = prefLang2;

                defDictGreek1Pref = new ListPreference(this);
                defDictGreek1Pref.setEntries(MyUtil.vectorToStringArray(vNames));
                defDictGreek1Pref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defDictGreek1Pref.setDialogTitle("1) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Greek)+")");
                defDictGreek1Pref.setKey(key);
                defDictGreek1Pref.setDefaultValue(prefLang2);
                defDictGreek1Pref.setValue(prefLang2);
                defDictGreek1Pref.setTitle("1) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Greek)+")");
                defDictGreek1Pref.setOnPreferenceChangeListener(this);
                defDictGreek1Pref.setSummary(name);
                bibleClickLf.addPreference(defDictGreek1Pref);
            }
            {
                // Same candidates as the first Greek selector, under its own key.
                String key = "DICTIONARY_SELECTION_GREEK2";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (!"STRONG".equals(p.getDictCategoryType())) continue;
                    if (!p.isGreek()) continue;
                    vNames.add(p.getDictModuleCode());
                    vValues.add(p.getDictModuleCode());
                }
                vNames.add("-"); vValues.add("-");
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null)prefLang2="";
                String name = prefLang2;

                defDictGreek2Pref = new ListPreference(this);
                defDictGreek2Pref.setEntries(MyUtil.vectorToStringArray(vNames));
                defDictGreek2Pref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defDictGreek2Pref.setDialogTitle("2) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Greek)+")");
                defDictGreek2Pref.setKey(key);
                defDictGreek2Pref.setDefaultValue(prefLang2);
                defDictGreek2Pref.setValue(prefLang2);
                defDictGreek2Pref.setTitle("2) "+MyUtil.fordit(R.string.Strong_number)+" ("+MyUtil.fordit(R.string.Greek)+")");
                defDictGreek2Pref.setOnPreferenceChangeListener(this);
                defDictGreek2Pref.setSummary(name);
                bibleClickLf.addPreference(defDictGreek2Pref);
            }
            {
                // Word dictionaries are the non-null modules that are neither Hebrew/Greek nor
                // commentaries. Unlike the Strong lists, this list has no trailing "-" entry.
                String key = "DICTIONARY_SELECTION_WORD1";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (p.isHebrewOrGreek()) continue;
                    if (p.isCommentary()) continue;
                    vNames.add(p.getDictModuleCode());
                    vValues.add(p.getDictModuleCode());
                }
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null) prefLang2="";

                String name = prefLang2;

                defWordPref = new ListPreference(this);
                defWordPref.setEntries(MyUtil.vectorToStringArray(vNames));
                defWordPref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defWordPref.setDialogTitle(MyUtil.fordit(R.string.Word));
                defWordPref.setKey(key);
                defWordPref.setDefaultValue(prefLang2);
                defWordPref.setValue(prefLang2);
                defWordPref.setTitle(MyUtil.fordit(R.string.Word));
                defWordPref.setOnPreferenceChangeListener(this);
                defWordPref.setSummary(name);
                bibleClickLf.addPreference(defWordPref);
            }
            {
                // Only commentaries are offered after Default, again with no "-" entry.
                String key = "DICTIONARY_SELECTION_CMT1";
                MyVector vNames = new MyVector();
                MyVector vValues = new MyVector();
                vNames.add(MyUtil.fordit(R.string.Default));
                vValues.add("");
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb p = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if (p==null) continue;
                    if (p.isCommentary()) {
                        vNames.add(p.getDictModuleCode());
                        vValues.add(p.getDictModuleCode());
                    }
                }
                String prefLang2 = AppUtil.getSysDataDb().getProperty(key);
                if (prefLang2==null) prefLang2="";
                String name = prefLang2;

                defCmtPref = new ListPreference(this);
                defCmtPref.setEntries(MyUtil.vectorToStringArray(vNames));
                defCmtPref.setEntryValues(MyUtil.vectorToStringArray(vValues));
                defCmtPref.setDialogTitle(MyUtil.fordit(R.string.Commentary));
                defCmtPref.setKey(key);
                defCmtPref.setDefaultValue(prefLang2);
                defCmtPref.setValue(prefLang2);
                defCmtPref.setTitle(MyUtil.fordit(R.string.Commentary));
                defCmtPref.setOnPreferenceChangeListener(this);
                defCmtPref.setSummary(name);
                bibleClickLf.addPreference(defCmtPref);
            }
        }
        // Fetched once and shared by every font row as both entries and values, so the stored
        // value is the font family name itself.
        String fontNameArray[] = MyUtil.getAvailableFontFamilyNames();
        addBiblePreference(root,fontNameArray);
        addDictPreference(root,fontNameArray);
        return root;
    }

    /**
     * Maps a mode code to its display name by position in dataDirModeNames: RUNDIR gives 0,
     * SDRUNDIR gives 1, and every other code, null included, gives 2. It depends on the vector
     * built in createPreferenceHierarchy.
     */
    public String getNameOfDataDirMode(String curMode) {
        if ("RUNDIR".equals(curMode)) {
            return (String) dataDirModeNames.get(0);
        } else if ("SDRUNDIR".equals(curMode)) {
            return (String) dataDirModeNames.get(1);
        } else {
            return (String) dataDirModeNames.get(2);
        }
    }

    /**
     * Adds the Bible pane category with one nested screen. The screen holds the click-function
     * choice and the font and color rows for verse text, verse numbers, current verse, search
     * hits, Hebrew and Greek text, Strong's numbers, morphology tags and both transliterations.
     * The fields it fills are the ones onPreferenceChange compares against.
     */
    public void addBiblePreference(PreferenceScreen root, String fontNames[]) throws Throwable {
        PreferenceCategory lf=new PreferenceCategory(this);
        lf.setTitle(MyUtil.fordit(R.string.Bible_pane_settings));
        root.addPreference(lf);

        // Missing flags read as "NO"; only "YES" or "TRUE" count as set.
        String flagOff="NO";

        {
            PreferenceScreen bibleClickLf2 = getPreferenceManager().createPreferenceScreen(this);
            bibleClickLf2.setTitle(MyUtil.fordit(R.string.Bible_pane_settings)+" >");
            lf.addPreference(bibleClickLf2);

            {
                PreferenceCategory lfclick = new PreferenceCategory(this);
                // fordit is given English text here instead of a resource id.
                lfclick.setTitle(MyUtil.fordit("Click function"));
                bibleClickLf2.addPreference(lfclick);

                String curVal1 = AppUtil.getSysDataDb().getProperty("DISPLAY_READER_BUBBLE", flagOff);
                int flagDisplayReaderBubbleOn = ("YES".equals(curVal1)||"TRUE".equals(curVal1))?1:0;

                String curVal2 = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", flagOff);
                int flagDisplayBibleLookupMouse = ("YES".equals(curVal2)||"TRUE".equals(curVal2))?1:0;

                String curVal3 = AppUtil.getSysDataDb().getProperty("DISPLAY_READER_TRANSLATE", flagOff);
                int flagDisplayReaderTranslateOn = ("YES".equals(curVal3)||"TRUE".equals(curVal3))?1:0;

                // The current click function is derived from three stored flags with fixed
                // priority: bubble, then lookup, then translate, otherwise index 3, off. Example:
                // bubble NO, lookup TRUE, translate YES gives index 1, BIBLE_CLICK_LOOKUP_ON.
                int defIdx=3;

                if (flagDisplayReaderBubbleOn==1) {
                    defIdx=0;
                } else if (flagDisplayBibleLookupMouse==1) {
                    defIdx=1;
                } else if (flagDisplayReaderTranslateOn==1) {
                    defIdx=2;
                }

                // Names and codes are index-aligned and kept in fields, because the change handler
                // maps a code back to its index to choose both the operation and the summary.
                bibleClickNameV = new MyVector();
                bibleClickNameV.addAgain(MyUtil.fordit("Show bubble help"));
                bibleClickNameV.addAgain(MyUtil.fordit("When clicking on the word, perform the lookup"));
                bibleClickNameV.addAgain(MyUtil.fordit("Turn on/off translation help displaying"));
                bibleClickNameV.addAgain(MyUtil.fordit("Turn off"));

                bibleClickCodeV=new MyVector();
                bibleClickCodeV.addAgain("DISPLAY_BIBLE_BUBBLE_ON");
                bibleClickCodeV.addAgain("BIBLE_CLICK_LOOKUP_ON");
                bibleClickCodeV.addAgain("DISPLAY_BIBLE_TRANSLATE_ON");
                bibleClickCodeV.addAgain("DISPLAY_BIBLE_BUBBLE_ALL_OFF");

                bibleClickPref = new ListPreference(this);
                bibleClickPref.setEntries(MyUtil.vectorToStringArray(bibleClickNameV));
                bibleClickPref.setEntryValues(MyUtil.vectorToStringArray(bibleClickCodeV));
                bibleClickPref.setDialogTitle(MyUtil.fordit("Click function"));
                // The derived code becomes both default and value, so the dialog opens with the
                // current function checked. No key is set on this row.
                bibleClickPref.setDefaultValue((String) bibleClickCodeV.get(defIdx));
                bibleClickPref.setValue((String) bibleClickCodeV.get(defIdx));
                bibleClickPref.setTitle(MyUtil.fordit("Click function"));
                bibleClickPref.setSummary((String) bibleClickNameV.get(defIdx));
                bibleClickPref.setOnPreferenceChangeListener(this);
                lfclick.addPreference(bibleClickPref);
            }
            {
                PreferenceCategory lfFont=new PreferenceCategory(this);
                lfFont.setTitle(MyUtil.fordit(R.string.Bible_text_font_and_color));
                bibleClickLf2.addPreference(lfFont);
                {
                    // Both the default and the current font name are read so the summary can mark
                    // a changed font with " *" through getFontNameSummary.
                    String defFontName = FontProperty.getDefaultFontName("BIBLE","");
                    String curFontName = FontProperty.getFontName("BIBLE","");

                    bibleFontNamePref = new ListPreference(this);
                    bibleFontNamePref.setEntries(fontNames);
                    bibleFontNamePref.setEntryValues(fontNames);
                    bibleFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    // The current font, not the default one, goes into setDefaultValue; the
                    // default is used only for the summary marker.
                    bibleFontNamePref.setDefaultValue(curFontName);
                    bibleFontNamePref.setValue(curFontName);
                    bibleFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    bibleFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    bibleFontNamePref.setOnPreferenceChangeListener(this);
                    lfFont.addPreference(bibleFontNamePref);
                }

                {
                    // Verse number color is stored under BIBLE_BOOK, with a day or night row added
                    // as for the program colors.
                    PreferenceCategory lfVerseColor=new PreferenceCategory(this);
                    lfVerseColor.setTitle(MyUtil.fordit(R.string.Verse_numbers_color));
                    bibleClickLf2.addPreference(lfVerseColor);

                    bibleBookColorPreference = getMyColorListPreference("BIBLE_BOOK", false, true);
                    if (!SpecUtil.isNightMode()) lfVerseColor.addPreference(bibleBookColorPreference);

                    bibleBook2ColorPreference = getMyColorListPreference("BIBLE_BOOK", true, true);
                    if (SpecUtil.isNightMode()) lfVerseColor.addPreference(bibleBook2ColorPreference);
                }

                {
                    PreferenceCategory lfVerseColor=new PreferenceCategory(this);
                    lfVerseColor.setTitle(MyUtil.fordit(R.string.Color_of_current_verse_number));
                    bibleClickLf2.addPreference(lfVerseColor);

                    // Color of the current verse number, under BIBLE_BOOK_SELECTED.
                    bibleBookSelectedColorPreference = getMyColorListPreference("BIBLE_BOOK_SELECTED", false, true);
                    if (!SpecUtil.isNightMode()) lfVerseColor.addPreference(bibleBookSelectedColorPreference);

                    bibleBookSelected2ColorPreference = getMyColorListPreference("BIBLE_BOOK_SELECTED", true, true);
                    if (SpecUtil.isNightMode()) lfVerseColor.addPreference(bibleBookSelected2ColorPreference);
                }

                {
                    PreferenceCategory lfSearchColor=new PreferenceCategory(this);
                    lfSearchColor.setTitle(MyUtil.fordit(R.string.Search_results_background_color));
                    bibleClickLf2.addPreference(lfSearchColor);

                    // Search hits use a background row, fourth argument false, under key SEARCH.
                    bibleSearchColorPreference = getMyColorListPreference("SEARCH", false, true, false);
                    if (!SpecUtil.isNightMode()) lfSearchColor.addPreference(bibleSearchColorPreference);

                    bibleSearch2ColorPreference = getMyColorListPreference("SEARCH", true, true, false);
                    if (SpecUtil.isNightMode()) lfSearchColor.addPreference(bibleSearch2ColorPreference);
                }

                {
                    // Hebrew and Greek Bible text get a font row only, with no color row of their
                    // own.
                    PreferenceCategory lfHebrewBibleFont=new PreferenceCategory(this);
                    lfHebrewBibleFont.setTitle(MyUtil.fordit(R.string.Hebrew_Bible_text_font_and_color));
                    bibleClickLf2.addPreference(lfHebrewBibleFont);
                    {
                        String defFontName = FontProperty.getDefaultFontName("HEBREW_BIBLE","");
                        String curFontName = FontProperty.getFontName("HEBREW_BIBLE","");

                        bibleHebrewFontNamePref = new ListPreference(this);
                        bibleHebrewFontNamePref.setEntries(fontNames);
                        bibleHebrewFontNamePref.setEntryValues(fontNames);
                        bibleHebrewFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleHebrewFontNamePref.setDefaultValue(curFontName);
                        bibleHebrewFontNamePref.setValue(curFontName);
                        bibleHebrewFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleHebrewFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleHebrewFontNamePref.setOnPreferenceChangeListener(this);
                        lfHebrewBibleFont.addPreference(bibleHebrewFontNamePref);
                    }
                }

                {
                    PreferenceCategory lfGreekBibleFont=new PreferenceCategory(this);
                    lfGreekBibleFont.setTitle(MyUtil.fordit(R.string.Greek_Bible_text_font_and_color));
                    bibleClickLf2.addPreference(lfGreekBibleFont);
                    {
                        String defFontName = FontProperty.getDefaultFontName("GREEK_BIBLE","");
                        String curFontName = FontProperty.getFontName("GREEK_BIBLE","");

                        bibleGreekFontNamePref = new ListPreference(this);
                        bibleGreekFontNamePref.setEntries(fontNames);
                        bibleGreekFontNamePref.setEntryValues(fontNames);
                        bibleGreekFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleGreekFontNamePref.setDefaultValue(curFontName);
                        bibleGreekFontNamePref.setValue(curFontName);
                        bibleGreekFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleGreekFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleGreekFontNamePref.setOnPreferenceChangeListener(this);
                        lfGreekBibleFont.addPreference(bibleGreekFontNamePref);
                    }

                }

                {
                    // Strong's numbers have both a font row and a color row under BIBLE_STRONG.
                    PreferenceCategory lfStrongFont=new PreferenceCategory(this);
                    lfStrongFont.setTitle(MyUtil.fordit(R.string.Strong_s_numbers_font_and_color));
                    bibleClickLf2.addPreference(lfStrongFont);

                    {
                        String defFontName = FontProperty.getDefaultFontName("BIBLE_STRONG","");
                        String curFontName = FontProperty.getFontName("BIBLE_STRONG","");

                        bibleStrongFontNamePref = new ListPreference(this);
                        bibleStrongFontNamePref.setEntries(fontNames);
                        bibleStrongFontNamePref.setEntryValues(fontNames);
                        bibleStrongFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleStrongFontNamePref.setDefaultValue(curFontName);
                        bibleStrongFontNamePref.setValue(curFontName);
                        bibleStrongFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleStrongFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleStrongFontNamePref.setOnPreferenceChangeListener(this);
                        lfStrongFont.addPreference(bibleStrongFontNamePref);
                    }

                    bibleStrongColorPreference = getMyColorListPreference("BIBLE_STRONG", false, true);
                    if (!SpecUtil.isNightMode()) lfStrongFont.addPreference(bibleStrongColorPreference);

                    bibleStrong2ColorPreference = getMyColorListPreference("BIBLE_STRONG", true, true);
                    if (SpecUtil.isNightMode()) lfStrongFont.addPreference(bibleStrong2ColorPreference);
                }

                {
                    // Morphology tags, under BIBLE_MORPH for both font and color.
                    PreferenceCategory lfMorphFont=new PreferenceCategory(this);
                    lfMorphFont.setTitle(MyUtil.fordit(R.string.Morphological_tags_font_and_color));
                    bibleClickLf2.addPreference(lfMorphFont);

                    {
                        String defFontName = FontProperty.getDefaultFontName("BIBLE_MORPH","");
                        String curFontName = FontProperty.getFontName("BIBLE_MORPH","");

                        bibleMorphFontNamePref = new ListPreference(this);
                        bibleMorphFontNamePref.setEntries(fontNames);
                        bibleMorphFontNamePref.setEntryValues(fontNames);
                        bibleMorphFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleMorphFontNamePref.setDefaultValue(curFontName);
                        bibleMorphFontNamePref.setValue(curFontName);
                        bibleMorphFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleMorphFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleMorphFontNamePref.setOnPreferenceChangeListener(this);
                        lfMorphFont.addPreference(bibleMorphFontNamePref);
                    }
                    bibleMorphColorPreference = getMyColorListPreference("BIBLE_MORPH", false, true);
                    if (!SpecUtil.isNightMode()) lfMorphFont.addPreference(bibleMorphColorPreference);

                    bibleMorph2ColorPreference = getMyColorListPreference("BIBLE_MORPH", true, true);
                    if (SpecUtil.isNightMode()) lfMorphFont.addPreference(bibleMorph2ColorPreference);
                }

                {
                    PreferenceCategory lfHebrewTransliterationFont=new PreferenceCategory(this);
                    lfHebrewTransliterationFont.setTitle(MyUtil.fordit(R.string.Hebrew_transliteration_font_and_color));
                    bibleClickLf2.addPreference(lfHebrewTransliterationFont);

                    {
                        // The same key names the font setting here and the color rows below.
                        String fontKey="BIBLE_HEBREW_TRANSLITERATION";

                        String defFontName = FontProperty.getDefaultFontName(fontKey,"");
                        String curFontName = FontProperty.getFontName(fontKey,"");

                        bibleHebrewTransliterationFontNamePref = new ListPreference(this);
                        bibleHebrewTransliterationFontNamePref.setEntries(fontNames);
                        bibleHebrewTransliterationFontNamePref.setEntryValues(fontNames);
                        bibleHebrewTransliterationFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleHebrewTransliterationFontNamePref.setDefaultValue(curFontName);
                        bibleHebrewTransliterationFontNamePref.setValue(curFontName);
                        bibleHebrewTransliterationFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleHebrewTransliterationFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleHebrewTransliterationFontNamePref.setOnPreferenceChangeListener(this);
                        lfHebrewTransliterationFont.addPreference(bibleHebrewTransliterationFontNamePref);
                    }

                    bibleHebrewTransliterationColorPreference = getMyColorListPreference("BIBLE_HEBREW_TRANSLITERATION", false, true);
                    if (!SpecUtil.isNightMode()) lfHebrewTransliterationFont.addPreference(bibleHebrewTransliterationColorPreference);

                    bibleHebrewTransliteration2ColorPreference = getMyColorListPreference("BIBLE_HEBREW_TRANSLITERATION", true, true);
                    if (SpecUtil.isNightMode()) lfHebrewTransliterationFont.addPreference(bibleHebrewTransliteration2ColorPreference);
                }

                {
                    PreferenceCategory lfGreekTransliterationFont=new PreferenceCategory(this);
                    lfGreekTransliterationFont.setTitle(MyUtil.fordit(R.string.Greek_transliteration_font_and_color));
                    bibleClickLf2.addPreference(lfGreekTransliterationFont);

                    {
                        String fontKey="BIBLE_GREEK_TRANSLITERATION";

                        String defFontName = FontProperty.getDefaultFontName(fontKey,"");
                        String curFontName = FontProperty.getFontName(fontKey,"");

                        bibleGreekTransliterationFontNamePref = new ListPreference(this);
                        bibleGreekTransliterationFontNamePref.setEntries(fontNames);
                        bibleGreekTransliterationFontNamePref.setEntryValues(fontNames);
                        bibleGreekTransliterationFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                        bibleGreekTransliterationFontNamePref.setDefaultValue(curFontName);
                        bibleGreekTransliterationFontNamePref.setValue(curFontName);
                        bibleGreekTransliterationFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                        bibleGreekTransliterationFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                        bibleGreekTransliterationFontNamePref.setOnPreferenceChangeListener(this);
                        lfGreekTransliterationFont.addPreference(bibleGreekTransliterationFontNamePref);
                    }

                    bibleGreekTransliterationColorPreference = getMyColorListPreference("BIBLE_GREEK_TRANSLITERATION", false, true);
                    if (!SpecUtil.isNightMode()) lfGreekTransliterationFont.addPreference(bibleGreekTransliterationColorPreference);

                    bibleGreekTransliteration2ColorPreference = getMyColorListPreference("BIBLE_GREEK_TRANSLITERATION", true, true);
                    if (SpecUtil.isNightMode()) lfGreekTransliterationFont.addPreference(bibleGreekTransliteration2ColorPreference);
                }
            }
        }
    }

    /**
     * Adds the dictionary pane category with one nested screen. The screen holds the
     * click-function choice, the description font, and font plus color rows for ordinal numbers,
     * entries, Hebrew and Greek entries, and both transliterations.
     */
    public void addDictPreference(PreferenceScreen root, String fontNames[]) throws Throwable {
        PreferenceCategory lf=new PreferenceCategory(this);
        lf.setTitle(MyUtil.fordit(R.string.Dictionary_pane_settings));
        root.addPreference(lf);

        String flagOff="NO";

        {
            PreferenceScreen dictClickLf2 = getPreferenceManager().createPreferenceScreen(this);
            dictClickLf2.setTitle(MyUtil.fordit(R.string.Dictionary_pane_settings)+" >");
            lf.addPreference(dictClickLf2);

            {
                PreferenceCategory lfclick = new PreferenceCategory(this);
                lfclick.setTitle(MyUtil.fordit("Click function"));
                dictClickLf2.addPreference(lfclick);

                // Two flags with priority bubble, then translate, otherwise index 2, off. Example:
                // both stored as "NO" or missing gives DISPLAY_DICT_BUBBLE_ALL_OFF.
                String curVal1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_BUBBLE", flagOff);
                int flagDisplayDictBubbleOn = ("YES".equals(curVal1)||"TRUE".equals(curVal1))?1:0;

                String curVal2 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_TRANSLATE", flagOff);
                int flagDisplayDictTranslateOn = ("YES".equals(curVal2)||"TRUE".equals(curVal2))?1:0;

                int defIdx=2;

                if (flagDisplayDictBubbleOn==1) {
                    defIdx=0;
                } else if (flagDisplayDictTranslateOn==1) {
                    defIdx=1;
                }

                // Index-aligned like the Bible click vectors; the handler relies on 0 bubble, 1
                // translate, 2 off.
                dictClickNameV = new MyVector();
                dictClickNameV.addAgain(MyUtil.fordit("Show bubble help"));
                dictClickNameV.addAgain(MyUtil.fordit("Turn on/off translation help displaying"));
                dictClickNameV.addAgain(MyUtil.fordit("Turn off"));

                dictClickCodeV=new MyVector();
                dictClickCodeV.addAgain("DISPLAY_DICT_BUBBLE_ON");
                dictClickCodeV.addAgain("DISPLAY_DICT_TRANSLATE_ON");
                dictClickCodeV.addAgain("DISPLAY_DICT_BUBBLE_ALL_OFF");

                dictClickPref = new ListPreference(this);
                dictClickPref.setEntries(MyUtil.vectorToStringArray(dictClickNameV));
                dictClickPref.setEntryValues(MyUtil.vectorToStringArray(dictClickCodeV));
                dictClickPref.setDialogTitle(MyUtil.fordit("Click function"));
                dictClickPref.setDefaultValue((String) dictClickCodeV.get(defIdx));
                dictClickPref.setValue((String) dictClickCodeV.get(defIdx));
                dictClickPref.setTitle(MyUtil.fordit("Click function"));
                dictClickPref.setSummary((String) dictClickNameV.get(defIdx));
                dictClickPref.setOnPreferenceChangeListener(this);
                lfclick.addPreference(dictClickPref);
            }
            {
                PreferenceCategory lfFont=new PreferenceCategory(this);
                lfFont.setTitle(MyUtil.fordit(R.string.Description_font_and_color));
                dictClickLf2.addPreference(lfFont);
                {
                    // Description text gets a font row only; the font handler also reloads the
                    // note and dictionary title fonts.
                    String defFontName = FontProperty.getDefaultFontName("DICT_DESCRIPTION","");
                    String curFontName = FontProperty.getFontName("DICT_DESCRIPTION","");

                    dictDescriptionFontNamePref = new ListPreference(this);
                    dictDescriptionFontNamePref.setEntries(fontNames);
                    dictDescriptionFontNamePref.setEntryValues(fontNames);
                    dictDescriptionFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictDescriptionFontNamePref.setDefaultValue(curFontName);
                    dictDescriptionFontNamePref.setValue(curFontName);
                    dictDescriptionFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictDescriptionFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictDescriptionFontNamePref.setOnPreferenceChangeListener(this);
                    lfFont.addPreference(dictDescriptionFontNamePref);
                }
            }
            {
                // The ordinal-numbers category edits the DICT_STRONG font and color keys.
                PreferenceCategory lfOrdinalNumbersFont=new PreferenceCategory(this);
                lfOrdinalNumbersFont.setTitle(MyUtil.fordit(R.string.Ordinal_numbers_font_and_color));
                dictClickLf2.addPreference(lfOrdinalNumbersFont);
                {
                    String defFontName = FontProperty.getDefaultFontName("DICT_STRONG","");
                    String curFontName = FontProperty.getFontName("DICT_STRONG","");

                    dictStrongFontNamePref = new ListPreference(this);
                    dictStrongFontNamePref.setEntries(fontNames);
                    dictStrongFontNamePref.setEntryValues(fontNames);
                    dictStrongFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictStrongFontNamePref.setDefaultValue(curFontName);
                    dictStrongFontNamePref.setValue(curFontName);
                    dictStrongFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictStrongFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictStrongFontNamePref.setOnPreferenceChangeListener(this);
                    lfOrdinalNumbersFont.addPreference(dictStrongFontNamePref);
                }

                dictStrongColorPreference = getMyColorListPreference("DICT_STRONG", false, true);
                if (!SpecUtil.isNightMode()) lfOrdinalNumbersFont.addPreference(dictStrongColorPreference);

                dictStrong2ColorPreference = getMyColorListPreference("DICT_STRONG", true, true);
                if (SpecUtil.isNightMode()) lfOrdinalNumbersFont.addPreference(dictStrong2ColorPreference);
            }
            {
                // Dictionary entry font and color, under DICT_WORD.
                PreferenceCategory lfWordFont=new PreferenceCategory(this);
                lfWordFont.setTitle(MyUtil.fordit(R.string.Entry_font_and_color));
                dictClickLf2.addPreference(lfWordFont);
                {
                    String defFontName = FontProperty.getDefaultFontName("DICT_WORD","");
                    String curFontName = FontProperty.getFontName("DICT_WORD","");

                    dictWordFontNamePref = new ListPreference(this);
                    dictWordFontNamePref.setEntries(fontNames);
                    dictWordFontNamePref.setEntryValues(fontNames);
                    dictWordFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictWordFontNamePref.setDefaultValue(curFontName);
                    dictWordFontNamePref.setValue(curFontName);
                    dictWordFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictWordFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictWordFontNamePref.setOnPreferenceChangeListener(this);
                    lfWordFont.addPreference(dictWordFontNamePref);
                }

                dictWordColorPreference = getMyColorListPreference("DICT_WORD",false,true);
                if (!SpecUtil.isNightMode()) lfWordFont.addPreference(dictWordColorPreference);

                dictWord2ColorPreference = getMyColorListPreference("DICT_WORD",true,true);
                if (SpecUtil.isNightMode()) lfWordFont.addPreference(dictWord2ColorPreference);
            }
            {
                // Hebrew entries, under DICT_HEBREW_WORD.
                PreferenceCategory lfHebrewWordFont=new PreferenceCategory(this);
                lfHebrewWordFont.setTitle(MyUtil.fordit(R.string.Hebrew_entry_font_and_color));
                dictClickLf2.addPreference(lfHebrewWordFont);
                {
                    String defFontName = FontProperty.getDefaultFontName("DICT_HEBREW_WORD","");
                    String curFontName = FontProperty.getFontName("DICT_HEBREW_WORD","");

                    dictHebrewWordFontNamePref = new ListPreference(this);
                    dictHebrewWordFontNamePref.setEntries(fontNames);
                    dictHebrewWordFontNamePref.setEntryValues(fontNames);
                    dictHebrewWordFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictHebrewWordFontNamePref.setDefaultValue(curFontName);
                    dictHebrewWordFontNamePref.setValue(curFontName);
                    dictHebrewWordFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictHebrewWordFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictHebrewWordFontNamePref.setOnPreferenceChangeListener(this);
                    lfHebrewWordFont.addPreference(dictHebrewWordFontNamePref);
                }

                dictHebrewWordColorPreference = getMyColorListPreference("DICT_HEBREW_WORD",false,true);
                if (!SpecUtil.isNightMode()) lfHebrewWordFont.addPreference(dictHebrewWordColorPreference);

                dictHebrewWord2ColorPreference = getMyColorListPreference("DICT_HEBREW_WORD",true,true);
                if (SpecUtil.isNightMode()) lfHebrewWordFont.addPreference(dictHebrewWord2ColorPreference);
            }
            {
                // Greek entries, under DICT_GREEK_WORD.
                PreferenceCategory lfGreekWordFont=new PreferenceCategory(this);
                lfGreekWordFont.setTitle(MyUtil.fordit(R.string.Greek_entry_font_and_color));
                dictClickLf2.addPreference(lfGreekWordFont);
                {
                    String defFontName = FontProperty.getDefaultFontName("DICT_GREEK_WORD","");
                    String curFontName = FontProperty.getFontName("DICT_GREEK_WORD","");

                    dictGreekWordFontNamePref = new ListPreference(this);
                    dictGreekWordFontNamePref.setEntries(fontNames);
                    dictGreekWordFontNamePref.setEntryValues(fontNames);
                    dictGreekWordFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictGreekWordFontNamePref.setDefaultValue(curFontName);
                    dictGreekWordFontNamePref.setValue(curFontName);
                    dictGreekWordFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictGreekWordFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictGreekWordFontNamePref.setOnPreferenceChangeListener(this);
                    lfGreekWordFont.addPreference(dictGreekWordFontNamePref);
                }

                dictGreekWordColorPreference = getMyColorListPreference("DICT_GREEK_WORD",false,true);
                if (!SpecUtil.isNightMode()) lfGreekWordFont.addPreference(dictGreekWordColorPreference);

                dictGreekWord2ColorPreference = getMyColorListPreference("DICT_GREEK_WORD",true,true);
                if (SpecUtil.isNightMode()) lfGreekWordFont.addPreference(dictGreekWord2ColorPreference);
            }

            {
                PreferenceCategory lfHebrewTransliterationFont=new PreferenceCategory(this);
                lfHebrewTransliterationFont.setTitle(MyUtil.fordit(R.string.Hebrew_transliteration_font_and_color));
                dictClickLf2.addPreference(lfHebrewTransliterationFont);

                {
                    // The same key names the font setting here and the color rows below.
                    String fontKey="DICT_HEBREW_TRANSLITERATION";

                    String defFontName = FontProperty.getDefaultFontName(fontKey,"");
                    String curFontName = FontProperty.getFontName(fontKey,"");

                    dictHebrewTransliterationFontNamePref = new ListPreference(this);
                    dictHebrewTransliterationFontNamePref.setEntries(fontNames);
                    dictHebrewTransliterationFontNamePref.setEntryValues(fontNames);
                    dictHebrewTransliterationFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictHebrewTransliterationFontNamePref.setDefaultValue(curFontName);
                    dictHebrewTransliterationFontNamePref.setValue(curFontName);
                    dictHebrewTransliterationFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictHebrewTransliterationFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictHebrewTransliterationFontNamePref.setOnPreferenceChangeListener(this);
                    lfHebrewTransliterationFont.addPreference(dictHebrewTransliterationFontNamePref);
                }

                dictHebrewTransliterationColorPreference = getMyColorListPreference("DICT_HEBREW_TRANSLITERATION", false, true);
                if (!SpecUtil.isNightMode()) lfHebrewTransliterationFont.addPreference(dictHebrewTransliterationColorPreference);

                dictHebrewTransliteration2ColorPreference = getMyColorListPreference("DICT_HEBREW_TRANSLITERATION", true, true);
                if (SpecUtil.isNightMode()) lfHebrewTransliterationFont.addPreference(dictHebrewTransliteration2ColorPreference);
            }

            {
                PreferenceCategory lfGreekTransliterationFont=new PreferenceCategory(this);
                lfGreekTransliterationFont.setTitle(MyUtil.fordit(R.string.Greek_transliteration_font_and_color));
                dictClickLf2.addPreference(lfGreekTransliterationFont);

                {
                    String fontKey="DICT_GREEK_TRANSLITERATION";

                    String defFontName = FontProperty.getDefaultFontName(fontKey,"");
                    String curFontName = FontProperty.getFontName(fontKey,"");

                    dictGreekTransliterationFontNamePref = new ListPreference(this);
                    dictGreekTransliterationFontNamePref.setEntries(fontNames);
                    dictGreekTransliterationFontNamePref.setEntryValues(fontNames);
                    dictGreekTransliterationFontNamePref.setDialogTitle(MyUtil.fordit(R.string.Font_name));
                    dictGreekTransliterationFontNamePref.setDefaultValue(curFontName);
                    dictGreekTransliterationFontNamePref.setValue(curFontName);
                    dictGreekTransliterationFontNamePref.setTitle(MyUtil.fordit(R.string.Font_name));
                    dictGreekTransliterationFontNamePref.setSummary(getFontNameSummary(curFontName,defFontName));
                    dictGreekTransliterationFontNamePref.setOnPreferenceChangeListener(this);
                    lfGreekTransliterationFont.addPreference(dictGreekTransliterationFontNamePref);
                }

                dictGreekTransliterationColorPreference = getMyColorListPreference("DICT_GREEK_TRANSLITERATION", false, true);
                if (!SpecUtil.isNightMode()) lfGreekTransliterationFont.addPreference(dictGreekTransliterationColorPreference);

                dictGreekTransliteration2ColorPreference = getMyColorListPreference("DICT_GREEK_TRANSLITERATION", true, true);
                if (SpecUtil.isNightMode()) lfGreekTransliterationFont.addPreference(dictGreekTransliteration2ColorPreference);
            }
        }
    }

    /**
     * Dispatches on the identity of the changed row, or on its type for color rows. Returning
     * false stops the framework from applying newValue itself, so each branch sets the value or
     * checked state explicitly after saving it. A row with no branch also gets false, and any
     * exception is reported with the change dropped.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        try {
            // Saves the code, reloads the language code and locale, and marks downloads, prices
            // and blogs for refresh. It then offers to exit, because the language takes effect
            // only after a restart.
            if (preference==languagePref) {
                String nv=(String)newValue;
                preference.setSummary(MyLanguageUtil.getCurLanguageName(nv));
                ((ListPreference)preference).setValue(nv);
                MyUtil.myToast(MyUtil.fordit(R.string.The_language_will_be_changed_only_after_restarting_the_application_),false);

                // Saved before anything else, so the later init calls read the new code.
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                MyLanguageUtil.initCurLanguageCode();
                MyLanguageUtil.initCurLocale();

                // These marks are set before the restart prompt, so they stand even if the user
                // declines to exit.
                AppUtil.getSysDataDb().markAllDownloadsToRefresh();
                AppUtil.getSysDataDb().markAllPricesToRefresh();
                MyDownloadBlog.markAllBlogsToRefresh();

                // Confirming closes the program windows, finishes the main activity and ends the
                // process. Declining leaves the saved language for the next start.
                DialogInterface.OnClickListener ok = (dialog, which) -> {
                    AppUIUtil.windowClosing(false, null);
                    AppUtil.mainAppContext.finish();
                    System.exit(0);
                };
                String msg=MyUtil.fordit(R.string.Please_restart_Bible_Discovery_for_the_changes_to_take_effect_)+"\n\n"+MyUtil.fordit(R.string.Are_you_sure_that_you_want_to_exit_);
                MyUtil.msgYesNo("",msg,ok,null);
                return false;
            }
            // Each dictionary selector stores the chosen module code, or an empty string for
            // Default, under its own key and shows the code as summary; no panel is notified.
            if (preference==defDictHebrew1Pref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            if (preference==defDictHebrew2Pref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            if (preference==defDictGreek1Pref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            if (preference==defDictGreek2Pref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            if (preference==defWordPref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            if (preference==defCmtPref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                return false;
            }
            // The summary maps the code back to its localized name, with auto rotation for
            // anything other than PORTRAIT or LANDSCAPE. The value is then stored and the
            // orientation applied.
            if (preference==orientationPref) {
                String nv=(String)newValue;
                String name;

                if ("PORTRAIT".equals(nv)) name = MyUtil.fordit(R.string.Portrait);
                else if ("LANDSCAPE".equals(nv)) name = MyUtil.fordit(R.string.Landscape);
                else name = MyUtil.fordit(R.string.Auto_rotation);

                preference.setSummary(name);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                // Runs the same windowClosing(false, null) step the exit prompts use, before the
                // new orientation is applied.
                AppUIUtil.windowClosing(false, null);
                AppUIUtil.setScreenOrientation();
                return false;
            }
            // Stores MIN, MAX or MY. The summary uses the same name mapping as the row's setup, so
            // an unknown code shows as My settings.
            if (preference==toolbarVisiblePref) {
                String nv=(String)newValue;
                String name;

                if (nv.equals("MIN")) name = MyUtil.fordit(R.string.User_friendly);
                else if (nv.equals("MAX")) name = MyUtil.fordit(R.string.Almost_all_buttons_are_visible);
                else name = MyUtil.fordit(R.string.My_settings);

                preference.setSummary(name);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                // MyToolbarUtil receives the chosen mode first, then AppUIUtil applies the button
                // visibility.
                MyToolbarUtil.setToolbarButtonsVisibility(nv);
                AppUIUtil.setToolbarButtonsVisibility();
                return false;
            }
            // Clears FontProperty's cached program default colors before switching so they are not
            // reused from the previous mode. No property is written here; the switch goes only
            // through AppUIUtil.setNightMode. Color rows already on this screen keep the slot
            // chosen when it was built.
            if (preference==nightmodePref) {
                boolean isON = (Boolean) newValue;
                String flag2=isON?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off);

                FontProperty.programDefaultForeground = null;
                FontProperty.programDefaultBackground = null;

                AppUIUtil.setNightMode(isON);

                preference.setSummary(flag2);
                ((CheckBoxPreference)preference).setChecked(isON);
                return false;
            }
            // Stores "Y" or "N" under FULL_SCREEN and applies the flag through SpecUtil; this
            // activity's own flag methods are called only from onCreate.
            if (preference==this.fullScreenPref) {
                boolean isON = (Boolean) newValue;
                String flag = isON?"Y":"N";
                String flag2=isON?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off);
                preference.setSummary(flag2);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),flag);
                ((CheckBoxPreference)preference).setChecked(isON);

                if (isON) SpecUtil.addFlagFullScreen(); else SpecUtil.clearFlagFullScreen();
                return false;
            }
            // Stores "Y" or "N" under KEEP_SCREEN_ON and sets or clears the flag through SpecUtil.
            if (preference==this.keepScreenOnPref) {
                boolean isON = (Boolean) newValue;
                String flag = isON?"Y":"N";
                String flag2=isON?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off);
                preference.setSummary(flag2);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),flag);
                ((CheckBoxPreference)preference).setChecked(isON);

                if (isON) SpecUtil.addFlagKeepScreenOn(); else SpecUtil.clearFlagKeepScreenOn();
                return false;
            }

            // Stores the raw code and shows it as summary, then reapplies the orientation so the
            // new toolbar layout choice is used.
            if (preference==toolbarPortraitPref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                AppUIUtil.setScreenOrientation();
                return false;
            }

            // Same handling as the portrait toolbar row, under TOOLBAR_LANDSCAPE.
            if (preference==toolbarLandscapePref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);
                AppUIUtil.setScreenOrientation();
                return false;
            }

            // Stores the flag and reinitializes color correction in MyHighlight. It then marks the
            // Bible panel and, when they exist, the search and bookmark panels for refresh.
            if (preference==colorCorrectionPref) {
                boolean isON = (Boolean) newValue;
                String flag = isON?"Y":"N";
                String flag2=isON?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off);
                preference.setSummary(flag2);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),flag);
                ((CheckBoxPreference)preference).setChecked(isON);

                MyHighlight.reinitColorCorrection();

                {
                    AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                    // The search and bookmark panels may not exist yet, hence the null checks.
                    if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                    if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                }
                return false;
            }

            // Stores the step and, like the language row, offers to exit, because the size is
            // applied only after a restart.
            if (preference==iconSizePref) {
                String nv=(String)newValue;
                preference.setSummary(nv);
                ((ListPreference)preference).setValue(nv);
                AppUtil.getSysDataDb().setProperty(preference.getKey(),nv);

                DialogInterface.OnClickListener ok = (dialog, which) -> {
                    AppUIUtil.windowClosing(false, null);
                    AppUtil.mainAppContext.finish();
                    System.exit(0);
                };
                String msg=MyUtil.fordit(R.string.Please_restart_Bible_Discovery_for_the_changes_to_take_effect_)+"\n\n"+MyUtil.fordit(R.string.Are_you_sure_that_you_want_to_exit_);
                MyUtil.msgYesNo("",msg,ok,null);
                return false;
            }

            // Maps the chosen code to its index in bibleClickCodeV; an unknown code becomes 0, the
            // bubble option. The matching operation runs on the Bible panel's internal sub-panel.
            // No property is written in this branch.
            if (preference==bibleClickPref) {
                String clickFunction=(String)newValue;
                // Example: BIBLE_CLICK_LOOKUP_ON sits at index 1, so
                // operation_BIBLE_CLICK_LOOKUP_ON runs and the summary becomes the lookup text.
                int idx = bibleClickCodeV.indexOf(clickFunction);
                if (idx==-1) idx=0;

                if (idx==0) {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_BUBBLE_ON();
                } else if (idx==1) {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_CLICK_LOOKUP_ON();
                } else if (idx==2) {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_TRANSLATE_ON();
                } else if (idx==3) {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_BUBBLE_ALL_OFF();
                }

                // The summary is read at the same index, which relies on the name and code vectors
                // staying aligned.
                preference.setSummary((String) bibleClickNameV.get(idx));
                ((ListPreference)preference).setValue(clickFunction);
                return false;
            }

            // Same pattern for the dictionary pane: an unknown code becomes 0, and operations go
            // straight to the dictionary panel.
            if (preference==dictClickPref) {
                String clickFunction=(String)newValue;
                int idx = dictClickCodeV.indexOf(clickFunction);
                if (idx==-1) idx=0;

                if (idx==0) {
                    AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_BUBBLE_ON();
                } else if (idx==1) {
                    AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_TRANSLATE_ON();
                } else if (idx==2) {
                    AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_BUBBLE_ALL_OFF();
                }

                // The summary is read at the same index as the operation chosen above.
                preference.setSummary((String) dictClickNameV.get(idx));
                ((ListPreference)preference).setValue(clickFunction);
                return false;
            }

            // Saves the BIBLE font, marks the Bible, search and bookmark panels for refresh, and
            // reloads their title fonts. Among the Bible font rows, only this one touches the
            // titles.
            if (preference==bibleFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("BIBLE","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                // Title fonts are reloaded right away; mustRefresh covers only the panel content.
                AppUtil.myPanels.myBiblePanel.titleLayout.initTitleFontName();
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.titleLayout.initTitleFontName();
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.titleLayout.initTitleFontName();
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            // Handles every MyColorListPreference, day or night, Bible or program. It uses the
            // flags stored on the row by getMyColorListPreference, and the row key is the
            // FontProperty name.
            if (preference instanceof MyColorListPreference) {
                String stringValue = (String) newValue;
                int color = 0;
                int defaultColor = 0;

                boolean isNightMode = Boolean.valueOf(((MyColorListPreference)preference).isNightMode);
                boolean isBible = Boolean.valueOf(((MyColorListPreference)preference).isBible);
                boolean isForeground = Boolean.valueOf(((MyColorListPreference)preference).isForeground);

                String propertyKey = preference.getKey();

                // The chosen entry value is a hex string. Entry 0 holds the color current when the
                // row was built and entry 1 the default, so picking <<Default>> gives a color
                // equal to defaultColor.
                color=MyColor.getColor(stringValue);
                if (isForeground) {
                    defaultColor =FontProperty.getDefaultForeground(propertyKey,"", isNightMode);
                    // Choosing the default removes the stored color instead of saving a copy, so
                    // the key has no override afterwards; any other color is saved for the row's
                    // day or night slot.
                    if (color==defaultColor)
                        FontProperty.removeForeground(propertyKey,"", isNightMode);
                    else
                        FontProperty.setForeground(propertyKey,"",color, isNightMode);
                }
                else {
                    defaultColor =FontProperty.getDefaultBackground(propertyKey,"", isNightMode);
                    if (color==defaultColor)
                        FontProperty.removeBackground(propertyKey,"", isNightMode);
                    else
                        FontProperty.setBackground(propertyKey,"",color, isNightMode);
                }

                // Each color row in this class is built with isBible true, so any color change
                // marks the Bible, search and bookmark panels for refresh.
                if (isBible) {
                    AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                    if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                    if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                }

                // Keys containing PROGRAM or TOOLBAR clear the cached program defaults.
                // PROGRAMBACKGROUND qualifies; NAVBARBACKGROUND does not.
                if ((propertyKey.indexOf("PROGRAM")!=-1)||(propertyKey.indexOf("TOOLBAR")!=-1)) {
                    FontProperty.programDefaultForeground = null;
                    FontProperty.programDefaultBackground = null;
                }

                // Calls setNightMode with the mode already in effect, reapplying it after the
                // color change.
                AppUIUtil.setNightMode(SpecUtil.isNightMode());

                // Summary, title tint and selected value are refreshed from the new color.
                preference.setSummary(getColorSummary(stringValue,color,defaultColor));
                colorizeTitle(preference, color, isForeground);
                ((ListPreference)preference).setValue(stringValue);

                // After a program background change, both header background rows, day and night,
                // are re-read from FontProperty so their summaries and tints match what it now
                // reports.
                if ((preference==programBackgroundColorPreference)||(preference==programBackground2ColorPreference)) {
                    reInitColorPreference(navBarBackgroundColorPreference);
                    reInitColorPreference(navBarBackground2ColorPreference);
                }

                // The status bar is recolored last, after all stored colors are updated.
                MyTitleStackLayout.colorizeStatusBar(this);
                return false;
            }

            // Applies the numbered template, for example "3" becomes 3, and reapplies the current
            // mode. It then re-reads all 36 color rows, shown or hidden, so their summaries
            // reflect the template.
            if (preference==colorTemplatePref) {
                String templateId = (String) newValue;
                ((ListPreference)preference).setValue(templateId);
                FontProperty.setColorTemplate(MyUtil.stringToInt(templateId));
                AppUIUtil.setNightMode(SpecUtil.isNightMode());
                reInitAllColorPreferences();
                MyTitleStackLayout.colorizeStatusBar(this);
                return false;
            }
            // Same handling as the main Bible font, but without reloading title fonts.
            if (preference==bibleHebrewFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("HEBREW_BIBLE","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==bibleGreekFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("GREEK_BIBLE","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==bibleStrongFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("BIBLE_STRONG","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==bibleMorphFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("BIBLE_MORPH","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==bibleHebrewTransliterationFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("BIBLE_HEBREW_TRANSLITERATION","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==bibleGreekTransliterationFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("BIBLE_GREEK_TRANSLITERATION","",fn);
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
                if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
                if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            // Dictionary font rows mark the dictionary and note panels for refresh, each only when
            // it exists.
            if (preference==dictStrongFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_STRONG","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==dictWordFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_WORD","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==dictHebrewWordFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_HEBREW_WORD","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==dictGreekWordFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_GREEK_WORD","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==dictHebrewTransliterationFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_HEBREW_TRANSLITERATION","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            if (preference==dictGreekTransliterationFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_GREEK_TRANSLITERATION","",fn);
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            // The description font is the only dictionary font that also reloads the note and
            // dictionary title fonts.
            if (preference==dictDescriptionFontNamePref) {
                String fn=(String)newValue;
                FontProperty.setFontName("DICT_DESCRIPTION","",fn);
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.titleLayout.initTitleFontName();
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.titleLayout.initTitleFontName();
                if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
                if (AppUtil.myPanels.myNotePanel!=null) AppUtil.myPanels.myNotePanel.mustRefresh=true;
                preference.setSummary(fn);
                ((ListPreference)preference).setValue(fn);
                return false;
            }

            // Does nothing when the mode is unchanged. Otherwise it asks for confirmation with an
            // HTML message listing the old and new names and paths. Only moveData's callback
            // updates the row's value and summary, so a cancelled dialog leaves the old selection
            // shown.
            if (preference==dataDirModePref) {
                String newDataDirMode = (String)newValue;
                String curDataDirMode = MyDbUtil.getDataDirMode();
                if ((curDataDirMode!=null)&&(curDataDirMode.equals(newDataDirMode))) return false;

                // The message is HTML, with bold labels and line breaks between name and path, for
                // MyUtil.msgYesNo to display.
                String msg="<html>";
                msg+="<b>"+MyUtil.fordit(R.string.Old)+"</b>:<br>";
                msg+=getNameOfDataDirMode(curDataDirMode)+"<br>";
                msg+=MyDbUtil.getDataDirModePath(curDataDirMode)+"<br>";
                msg+="<b>"+MyUtil.fordit(R.string.New)+"</b>:<br>";
                msg+=getNameOfDataDirMode(newDataDirMode)+"<br>";
                msg+=MyDbUtil.getDataDirModePath(newDataDirMode)+"<br>";

                // The lambda captures both modes as they were when the dialog opened.
                DialogInterface.OnClickListener ok = (dialog, which) -> moveData(curDataDirMode, newDataDirMode);
                MyUtil.msgYesNo(MyUtil.fordit(R.string.Directory_of_downloaded_data), msg, ok,null, MyUtil.fordit(R.string.Save), MyUtil.fordit(R.string.Cancel));
                return false;
            }

            // saveNeedNotificationTime receives the switch state, and the row shows On or Off.
            if (preference==needNotificationPref) {
                boolean isON = (Boolean) newValue;
                String flag2=isON?MyUtil.fordit(R.string.On):MyUtil.fordit(R.string.Off);
                MyNotificationUtil.saveNeedNotificationTime(isON);
                preference.setSummary(flag2);
                ((CheckBoxPreference)preference).setChecked(isON);
                return false;
            }

            // Setting a time also turns reminders on: the switch is checked and run through this
            // same method, which saves it. Then the time is saved and the reminder rescheduled.
            if (preference==notificationDateTimePref) {
                String newTime=(String)newValue;

                notificationDateTimePref.setTime(newTime);
                notificationDateTimePref.updateSummary();

                // setChecked alone saves nothing, so the recursive call runs the
                // needNotificationPref branch to store the on state.
                needNotificationPref.setChecked(true);
                onPreferenceChange(needNotificationPref, true);

                // Order: save the time and quoted text, cancel earlier notifications, then
                // schedule with the new time.
                MyNotificationUtil.saveNotificationTime(newTime);
                MyNotificationUtil.saveQuotedText();
                MyNotificationUtil.cancelPreviousNotifications(this);
                MyNotificationUtil.setNotificationTime(this);
                return false;
            }
        }
        catch (Throwable e) {MyUtil.msgError(e);}
        // Rows with no branch, and failures, end here with false.
        return false;
    }

    /**
     * Hands permission results delivered to this activity to MyUtil.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {
        MyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Switches the data directory mode through MyDbUtil. When MyDbUtil calls back, it posts an
     * update of the row's summary and value. It repeats the unchanged-mode guard, so a direct call
     * with the current mode does nothing.
     */
    public void moveData(String curDataDirMode, String newDataDirMode) {
        try
        {
            if ((curDataDirMode!=null)&&(curDataDirMode.equals(newDataDirMode))) return;

            // The row update is posted through MyUtil.post from the callback rather than run
            // inside it.
            MyDbUtil.setDataDirMode(newDataDirMode, () -> MyUtil.post(() -> {
                try
                {
                    String name=getNameOfDataDirMode(newDataDirMode);
                    String txt=name+"\n"+MyDbUtil.getDataDirModePath(newDataDirMode);
                    dataDirModePref.setSummary(txt);
                    dataDirModePref.setValue(newDataDirMode);
                }
                catch (Throwable e) {MyUtil.msgError(e);}
            }));
            return;
        }
        catch (Throwable e) {MyUtil.msgError(e);}
    }

    /**
     * Returns the color names for a color row with two entries added in front. Both are inserted
     * at index 0, so <<Current>> ends up first and <<Default>> second, followed by the HTML names.
     * With N HTML names, the result has N+2 entries.
     */
    public String []getColorNameArray() {
        String v[]=MyColor.getHtmlNameArray();
        MyVector vv = new MyVector(v);
        vv.insertElementAt("<<"+MyUtil.fordit(R.string.Default)+">>", 0);
        vv.insertElementAt("<<"+MyUtil.fordit(R.string.Current)+">>", 0);
        return MyUtil.vectorToStringArray(vv);
    }

    /**
     * Hex values in the same order as getColorNameArray: current at 0, default at 1, then the HTML
     * hex values, so each name lines up with its value.
     */
    public String []getColorHexArray(int currentColor, int defaultColor) {
        String v[]=MyColor.getHtmlHexArray();
        MyVector vv = new MyVector(v);
        // Inserted before the current color, so the current one ends up at index 0, matching the
        // name order.
        vv.insertElementAt(MyColor.getColorHexString(defaultColor), 0);
        vv.insertElementAt(MyColor.getColorHexString(currentColor), 0);
        return MyUtil.vectorToStringArray(vv);
    }

    /**
     * A color equal to its default gives the hex and name only; any other color gets a trailing "
     * *".
     */
    public String getColorSummary(String colorHex, int color, int defaultColor) {
        String isDefault=(color==defaultColor)?"":" *";
        return colorHex+" "+MyColor.getColorName(color)+isDefault;
    }

    /**
     * Rebuilds the title from its plain text, which drops earlier spans, so repeated calls replace
     * the tint instead of stacking. Both row kinds use a foreground span, so a background color is
     * also shown as text color.
     */
    public void colorizeTitle(Preference pref, int color, boolean isForeground) {
        String title=pref.getTitle().toString();
        SpannableString ss = new SpannableString(title);

        if (isForeground) {
            ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Very bright colors get a light gray backing so the tinted title stays readable.
        if (MyColor.isVeryBrightColor(color)) {
            ss.setSpan(new BackgroundColorSpan(Color.LTGRAY), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pref.setTitle(ss);
    }

    /**
     * Appends " *" when the current font differs from the default; a null current name gets no
     * marker. Example: current "Serif" with default "Sans" gives "Serif *".
     */
    public String getFontNameSummary(String curFontName, String defFontName) {
        String isDefault=((curFontName!=null)&&!curFontName.equals(defFontName))?" *":"";
        return curFontName+isDefault;
    }

    /**
     * Color picker callback. It writes the picked color's integer as a decimal string into the
     * summary of lastPreference, cast to MyColorPickerPreference1.
     */
    @Override
    public void colorChanged(Integer color) {
        ((MyColorPickerPreference1)lastPreference).setSummary(""+color);
    }

    /**
     * Shorthand for a foreground (text) color row.
     */
    public MyColorListPreference getMyColorListPreference(String propertyKey, boolean isNightMode, boolean isBible) throws Throwable{
        return getMyColorListPreference(propertyKey, isNightMode, isBible, true);
    }

    /**
     * Reads the current and default color for the key and slot, and builds the
     * Current/Default/HTML list. It returns a row preselected on the current hex, with a summary
     * and a tinted title. isBible and isForeground are stored on the row for onPreferenceChange
     * and reInitColorPreference.
     */
    public MyColorListPreference getMyColorListPreference(String propertyKey, boolean isNightMode, boolean isBible, boolean isForeground) throws Throwable {
        int curColor;
        int defColor;
        if (isForeground) {
            curColor=FontProperty.getForeground(propertyKey,"",isNightMode);
            defColor=FontProperty.getDefaultForeground(propertyKey,"",isNightMode);
        }
        else {
            curColor=FontProperty.getBackground(propertyKey,"",isNightMode);
            defColor=FontProperty.getDefaultBackground(propertyKey,"",isNightMode);
        }

        // The current color's hex string is the row's value; it also appears as entry 0 of the
        // values, so the dialog opens on <<Current>>.
        String curColorName = MyColor.getColorHexString(curColor);
        String names[] = getColorNameArray();
        String values[] = getColorHexArray(curColor,defColor);

        MyColorListPreference colorPref = new MyColorListPreference(this,null,this);
        colorPref.setEntries(names);
        colorPref.setEntryValues(values);
        colorPref.setDefaultValue(curColorName);
        colorPref.setValue(curColorName);

        String title=isForeground?MyUtil.fordit(R.string.Color):MyUtil.fordit(R.string.Background_color);

        // Night rows get a "(Night mode)" suffix. Day and night rows share the same key, so the
        // title and isNightMode are what tell them apart.
        if (isNightMode) {
            title+=" ("+MyUtil.fordit(R.string.Night_mode)+")";
        }

        colorPref.setTitle(title);

        colorPref.setSummary(getColorSummary(curColorName,curColor,defColor));
        colorizeTitle(colorPref, curColor, isForeground);
        colorPref.setOnPreferenceChangeListener(this);
        // The key is the FontProperty name, which onPreferenceChange and reInitColorPreference
        // read back with getKey.
        colorPref.setKey(propertyKey);
        colorPref.isNightMode=isNightMode;
        colorPref.isBible=isBible;
        colorPref.isForeground=isForeground;
        return colorPref;
    }

    /**
     * Re-reads all 36 color rows, including those never added to the screen. Every field must
     * already have been filled by createPreferenceHierarchy.
     */
    public void reInitAllColorPreferences() throws Throwable {
        reInitColorPreference(bibleStrongColorPreference);
        reInitColorPreference(bibleMorphColorPreference);
        reInitColorPreference(bibleHebrewTransliterationColorPreference);
        reInitColorPreference(bibleGreekTransliterationColorPreference);
        reInitColorPreference(bibleBookColorPreference);
        reInitColorPreference(bibleBookSelectedColorPreference);
        reInitColorPreference(bibleSearchColorPreference);

        reInitColorPreference(bibleStrong2ColorPreference);
        reInitColorPreference(bibleMorph2ColorPreference);
        reInitColorPreference(bibleHebrewTransliteration2ColorPreference);
        reInitColorPreference(bibleGreekTransliteration2ColorPreference);
        reInitColorPreference(bibleBook2ColorPreference);
        reInitColorPreference(bibleBookSelected2ColorPreference);
        reInitColorPreference(bibleSearch2ColorPreference);

        reInitColorPreference(dictStrongColorPreference);
        reInitColorPreference(dictWordColorPreference);
        reInitColorPreference(dictHebrewWordColorPreference);
        reInitColorPreference(dictGreekWordColorPreference);
        reInitColorPreference(dictHebrewTransliterationColorPreference);
        reInitColorPreference(dictGreekTransliterationColorPreference);

        reInitColorPreference(dictStrong2ColorPreference);
        reInitColorPreference(dictWord2ColorPreference);
        reInitColorPreference(dictHebrewWord2ColorPreference);
        reInitColorPreference(dictGreekWord2ColorPreference);
        reInitColorPreference(dictHebrewTransliteration2ColorPreference);
        reInitColorPreference(dictGreekTransliteration2ColorPreference);

        reInitColorPreference(programForegroundColorPreference);
        reInitColorPreference(programBackgroundColorPreference);
        reInitColorPreference(navBarForegroundColorPreference);
        reInitColorPreference(navBarBackgroundColorPreference);
        reInitColorPreference(navBarIconForegroundColorPreference);

        reInitColorPreference(programForeground2ColorPreference);
        reInitColorPreference(programBackground2ColorPreference);
        reInitColorPreference(navBarForeground2ColorPreference);
        reInitColorPreference(navBarBackground2ColorPreference);
        reInitColorPreference(navBarIconForeground2ColorPreference);
    }

    /**
     * Re-reads the stored color and default color (foreground or background, as the row is built)
     * for the row's key and slot, then sets the summary, title tint and value from them.
     */
    public void reInitColorPreference(MyColorListPreference myColorPreference) throws Throwable {
        int curColor = myColorPreference.isForeground
                ? FontProperty.getForeground(myColorPreference.getKey(),"",myColorPreference.isNightMode)
                : FontProperty.getBackground(myColorPreference.getKey(),"",myColorPreference.isNightMode);
        int defColor = myColorPreference.isForeground
                ? FontProperty.getDefaultForeground(myColorPreference.getKey(),"",myColorPreference.isNightMode)
                : FontProperty.getDefaultBackground(myColorPreference.getKey(),"",myColorPreference.isNightMode);
        String curColorName = MyColor.getColorHexString(curColor);

        myColorPreference.setSummary(getColorSummary(curColorName,curColor,defColor));
        colorizeTitle(myColorPreference, curColor, myColorPreference.isForeground);
        myColorPreference.setValue(curColorName);
    }

    /**
     * Sets FLAG_FULLSCREEN and removes FLAG_FORCE_NOT_FULLSCREEN.
     */
    public void addFlagFullScreen() {
        // Adding first and then clearing the opposite flag means that, after either method, only
        // one of the two flags is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Reverse of addFlagFullScreen: forces not-full-screen and removes the full-screen flag.
     */
    public void clearFlagFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON right away when already on the main thread, otherwise posts the
     * same task through MyUtil.post.
     */
    public void addFlagKeepScreenOn() {
        Runnable r = () -> {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        };

        // Comparing the main looper's thread with the current one decides between running now and
        // posting.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
            return;
        }

        MyUtil.post(r);
    }

    /**
     * Clears the keep-screen-on flag only if the stored KEEP_SCREEN_ON setting is off when the
     * task runs, so a clear request while the setting is on leaves the screen on. It does nothing
     * if the sys data store cannot be obtained.
     */
    public void clearFlagKeepScreenOn() {
        MySysDataDbSQL sysDb = null;
        // A failure here is printed and ends the call before any window change.
        try {sysDb=AppUtil.getSysDataDb();} catch (Throwable e){e.printStackTrace(); return;}
        if (sysDb==null) return;

        Runnable r = () -> {
            try
            {
                // The setting is read again inside the task, so a posted task uses the value
                // current when it runs, not when it was queued.
                boolean isON = MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("KEEP_SCREEN_ON", "N"));
                if (!isON) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        };

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
            return;
        }

        MyUtil.post(r);
    }
}
