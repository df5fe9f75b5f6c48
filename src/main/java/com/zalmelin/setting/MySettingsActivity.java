/*
 * Builds and runs the app's settings screen in code on the android.preference framework. onCreate
 * calls createPreferenceHierarchy, which fills one root PreferenceScreen itself and then through
 * addBiblePreference, addDictPreference and the color helpers. Values are read from and written to
 * AppUtil.getSysDataDb(), FontProperty, MyNotificationUtil and the panels under AppUtil.myPanels.
 * Every change listener returns false, so each one sets the row's summary and value itself. Color
 * rows all route to onMyColorListPreferencePreferenceChange, and the MyColorListPreference fields
 * keep every day and night color row so reInitAllColorPreferences can re-read them after a color
 * template is applied.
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
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTitleStackLayout;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySettingsActivity extends PreferenceActivity {

	/**
	 * Display names and codes for the data directory list, kept in the same order.
	 * getNameOfDataDirMode looks names up by position: RUNDIR at 0, SDRUNDIR at 1, and the
	 * USERHOME entry at 2 when it was added. dataDirModePref is kept so moveData can update the
	 * row once the move has finished.
	 */
	MyVector dataDirModeNames;
	MyVector dataDirModeCodes;
	ListPreference dataDirModePref;
	/**
	 * Name and code lists for the Bible and dictionary click-function rows, index-aligned. The
	 * change listeners turn a chosen code back into its position with indexOf and call the panel
	 * operation for that position.
	 */
	MyVector bibleClickNameV;
	MyVector bibleClickCodeV;
	MyVector dictClickNameV;
	MyVector dictClickCodeV;

	/**
	 * Day-mode color rows for program text, program background, header text, header background and
	 * header icons. Both a day row and its night twin (the fields with 2 in the name) are always
	 * created, though only the twin for the mode at build time is added to a category.
	 */
	MyColorListPreference programForegroundColorPreference;
	MyColorListPreference programBackgroundColorPreference;
	MyColorListPreference navBarForegroundColorPreference;
	MyColorListPreference navBarBackgroundColorPreference;
	MyColorListPreference navBarIconForegroundColorPreference;

	/**
	 * Night-mode twins of the program and header color rows. They share their key with the day row
	 * and differ only in the night-mode flag, so FontProperty keeps separate values for each mode.
	 */
	MyColorListPreference programForeground2ColorPreference;
	MyColorListPreference programBackground2ColorPreference;
	MyColorListPreference navBarForeground2ColorPreference;
	MyColorListPreference navBarBackground2ColorPreference;
	MyColorListPreference navBarIconForeground2ColorPreference;

	/**
	 * Day-mode color rows for the Bible pane, assigned in addBiblePreference. Search uses a
	 * background row; the rest are foreground rows built by the three-argument
	 * getMyColorListPreference.
	 */
	MyColorListPreference bibleStrongColorPreference;
	MyColorListPreference bibleMorphColorPreference;
	MyColorListPreference bibleHebrewTransliterationColorPreference;
	MyColorListPreference bibleGreekTransliterationColorPreference;
	MyColorListPreference bibleBookColorPreference;
	MyColorListPreference bibleBookSelectedColorPreference;
	MyColorListPreference bibleSearchColorPreference;

	/**
	 * Night-mode twins of the Bible pane color rows, built even when hidden so
	 * reInitAllColorPreferences never meets a null field.
	 */
	MyColorListPreference bibleStrong2ColorPreference;
	MyColorListPreference bibleMorph2ColorPreference;
	MyColorListPreference bibleHebrewTransliteration2ColorPreference;
	MyColorListPreference bibleGreekTransliteration2ColorPreference;
	MyColorListPreference bibleBook2ColorPreference;
	MyColorListPreference bibleBookSelected2ColorPreference;
	MyColorListPreference bibleSearch2ColorPreference;

	/**
	 * Day-mode color rows for the dictionary pane, assigned in addDictPreference. All are
	 * foreground rows built with the Bible flag set to true.
	 */
	MyColorListPreference dictStrongColorPreference;
	MyColorListPreference dictWordColorPreference;
	MyColorListPreference dictHebrewWordColorPreference;
	MyColorListPreference dictGreekWordColorPreference;
	MyColorListPreference dictHebrewTransliterationColorPreference;
	MyColorListPreference dictGreekTransliterationColorPreference;

	/**
	 * Night-mode twins of the dictionary color rows, created alongside the day rows in
	 * addDictPreference.
	 */
	MyColorListPreference dictStrong2ColorPreference;
	MyColorListPreference dictWord2ColorPreference;
	MyColorListPreference dictHebrewWord2ColorPreference;
	MyColorListPreference dictGreekWord2ColorPreference;
	MyColorListPreference dictHebrewTransliteration2ColorPreference;
	MyColorListPreference dictGreekTransliteration2ColorPreference;

	/**
	 * Sets MyUtil.curContext first, so MyUtil calls made while the screen is built see this
	 * activity as the current context. The theme is applied in its own try, so a failure there is
	 * reported but does not stop the screen being built. Any later failure, including one while
	 * building the hierarchy, goes to MyUtil.msgError. If that report itself fails, the error is
	 * swallowed, so onCreate never throws.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			MyUtil.curContext=this;
			try {
				setTheme(R.style.AppBaseTheme);
			}
			catch(Throwable e)
			{MyUtil.msgError(e);}

			// When AppUtil.oldTitle holds text, the window title becomes that text, a dash and the
			// translated word for settings; otherwise the default title stays.
			if (!MyUtil.isEmpty(AppUtil.oldTitle))
				setTitle(AppUtil.oldTitle+" - "+MyUtil.translate(R.string.Settings));

			// createPreferenceHierarchy also fills the color and data-directory fields that other
			// methods use. If it throws, control jumps to the catch below and the background and
			// full-screen steps are skipped.
			setPreferenceScreen(createPreferenceHierarchy());

			// The list background takes the program background color for the current day or night
			// mode. The same value is set as the cache color hint so the list keeps that color
			// while it scrolls.
			int color=FontProperty.getBackground("PROGRAMBACKGROUND", "", SpecUtil.isNightMode());
			getListView().setBackgroundColor(color);
			getListView().setCacheColorHint(color);

			MyTitleStackLayout.colorizeStatusBar(this);

			// FULL_SCREEN is stored as text and read with MyUtil.stringToBoolean, with N when
			// nothing is stored. Here the window is set through this class's own flag methods,
			// while the checkbox listener later goes through SpecUtil.
			String fullscreen=AppUtil.getSysDataDb().getProperty("FULL_SCREEN", "N");
			if (MyUtil.stringToBoolean(fullscreen))
			{
				addFlagFullScreen();
			}
			else
			{
				clearFlagFullScreen();
			}

		}
		catch(Throwable t)
		{
			// The error report is itself wrapped, so even a failing msgError cannot escape
			// onCreate.
			try
			{MyUtil.msgError(t);}
			catch(Throwable t2)
			{}
		}
	}

	/**
	 * Points the shared static MyUtil.curContext back at this activity on every resume, not only
	 * in onCreate. An error from the framework call is reported instead of thrown.
	 */
	@Override
	protected void onResume() {
		try {
			MyUtil.curContext=this;
			super.onResume();
		}
		catch(Throwable e)
		{MyUtil.msgError(e);}
	}

	/**
	 * Only forwards to the framework, and reports any error instead of throwing it.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
		}
		catch(Throwable e)
		{MyUtil.msgError(e);}
	}

    /**
     * The listeners on this screen mostly set mustRefresh flags on panels. Once the framework
     * teardown is done, AppUIUtil.refreshPanels(true) runs. A failure there is reported and does
     * not propagate out of onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            AppUIUtil.refreshPanels(true);
        }
        catch(Throwable e) {MyUtil.msgError(e);}
    }

    /**
     * Builds the whole tree in display order. First come a language category and a general
     * settings category; the latter holds night mode, icon size, a colors subscreen, and an Other
     * subscreen with data directory, reminder and display options. Then come the default
     * dictionaries category and the Bible and dictionary pane sections. Each row's starting value
     * is read from stored settings. The method assigns every color field and dataDirModePref, so
     * it must finish before reInitAllColorPreferences, moveData or getNameOfDataDirMode can run.
     */
    @SuppressWarnings("deprecation")
	private PreferenceScreen createPreferenceHierarchy()
	throws Throwable
	{
		// Root
		PreferenceScreen root=getPreferenceManager().createPreferenceScreen(this);
		// Scratch variables reused by every row below; each block assigns them before use.
		String key;
		String value;
		Preference pref;

		// Language
		key="LANGUAGE";
		// The stored code may be null when nothing was saved. It is still passed to the list as
		// its value and to getCurLanguageName for the summary.
		String curLanguageCode=AppUtil.getSysDataDb().getProperty(key);
		PreferenceCategory languageScreen=new PreferenceCategory(this);
		{
			String title=MyUtil.translate(R.string.Language);
			// Any code other than exactly en, null included, gets the English word Language added
			// in brackets to the translated title. For example, a stored code of de gives the
			// translated title followed by (Language).
			if (!"en".equals(curLanguageCode))
				title+=" (Language)";
			languageScreen.setTitle(title);
		}
		root.addPreference(languageScreen);
		// Names and codes come from MyLanguageUtil as two arrays that must stay index-aligned,
		// since ListPreference pairs entry i with value i.
		String[] entries=MyLanguageUtil.getLanguageNames();
		String[] entryValues=MyLanguageUtil.getLanguageCodes();
		ListPreference listPreference=new ListPreference(this);
		listPreference.setEntries(entries);
		listPreference.setEntryValues(entryValues);
		// The cast is sound because the title was just set from a String, and getTitle hands back
		// that same object.
		listPreference.setDialogTitle((String) languageScreen.getTitle());
		listPreference.setKey(key);
		listPreference.setDefaultValue(curLanguageCode);
		listPreference.setValue(curLanguageCode);
		listPreference.setTitle((String) languageScreen.getTitle());
		pref=listPreference;
		pref.setSummary(MyLanguageUtil.getCurLanguageName(curLanguageCode));
		// Saves the new code under LANGUAGE, reloads the language code and locale, and marks all
		// downloads, prices and blogs to refresh. It then offers to exit. Choosing no leaves the
		// app running with the new code saved, and the toast says the change applies only after a
		// restart.
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try {
				String newVal = (String) newValue;
				String key1 = preference.getKey();
				preference.setSummary(MyLanguageUtil.getCurLanguageName(newVal));
				((ListPreference)preference).setValue(newVal);
				MyUtil.myToast(MyUtil.translate(R.string.The_language_will_be_changed_only_after_restarting_the_application_), false);
				AppUtil.getSysDataDb().setProperty(key1, newVal);
				MyLanguageUtil.initCurLanguageCode();
				MyLanguageUtil.initCurLocale();
				AppUtil.getSysDataDb().markAllDownloadsToRefresh();
				AppUtil.getSysDataDb().markAllPricesToRefresh();
				MyDownloadBlog.markAllBlogsToRefresh();

				// On yes, all windows are closed, the main activity is finished, and the process
				// ends with System.exit(0), in that order.
				DialogInterface.OnClickListener yesFun=(dialog, which) -> {
					// Close all windows
					AppUIUtil.windowClosing(false, null);
					// Finish the main activity
					AppUtil.mainAppContext.finish();
					System.exit(0);
				};

				MyUtil.msgYesNo("",
					MyUtil.translate(R.string.Please_restart_Bible_Discovery_for_the_changes_to_take_effect_)+"\n\n"+
					MyUtil.translate(R.string.Are_you_sure_that_you_want_to_exit_),
					yesFun,null);
			}
			catch(Throwable e) {MyUtil.msgError(e);}
			// Returning false stops the framework from applying the value. setValue above already
			// updated the row, and the system data database holds the saved copy.
			return false;
		});
		languageScreen.addPreference(pref);


		PreferenceCategory generalSettingsCategory=new PreferenceCategory(this);
		generalSettingsCategory.setTitle(MyUtil.translate(R.string.General_settings));
		root.addPreference(generalSettingsCategory);


		// Night mode
		boolean currNightMode=SpecUtil.isNightMode();
		// The night-mode checkbox has no key. Its state comes from SpecUtil.isNightMode(), and a
		// change is applied through AppUIUtil.setNightMode rather than written by this listener.
		CheckBoxPreference checkboxPref=new CheckBoxPreference(this);
		pref=checkboxPref;
		checkboxPref.setDefaultValue(currNightMode);
		checkboxPref.setChecked(currNightMode);
		checkboxPref.setTitle(MyUtil.translate(R.string.Night_mode));
		pref.setSummary((currNightMode)?MyUtil.translate(R.string.On):MyUtil.translate(R.string.Off));
		pref.setOnPreferenceChangeListener((preference,newValue) -> {
			try {
				boolean newVal=(Boolean) newValue;
				String onoff=null;
				if (newVal)
					onoff=MyUtil.translate(R.string.On);
				else
					onoff=MyUtil.translate(R.string.Off);

				// FontProperty's program default foreground and background are set to null before
				// the mode switch. onMyColorListPreferencePreferenceChange does the same for keys
				// containing PROGRAM or TOOLBAR.
				FontProperty.programDefaultForeground=null;
				FontProperty.programDefaultBackground=null;
				AppUIUtil.setNightMode(newVal);
				preference.setSummary(onoff);
				((CheckBoxPreference)preference).setChecked(newVal);
			}
			catch(Throwable e) {MyUtil.msgError(e);}
			return false;
		});
		generalSettingsCategory.addPreference(pref);

		// Icon size
		MyVector iconSizeNames=new MyVector().addAgain(MyUtil.translate(R.string.Default))
				.addAgain("-5").addAgain("-4").addAgain("-3").addAgain("-2").addAgain("-1")
				.addAgain("0").addAgain("+1").addAgain("+2").addAgain("+3").addAgain("+4").addAgain("+5");
		// Names and codes line up one to one. Position 0 pairs the translated Default with
		// DEFAULT, and the eleven steps from -5 to +5 use the same text for name and code, so each
		// list has 12 entries.
		MyVector iconSizeCodes=new MyVector().addAgain("DEFAULT").addAgain("-5").addAgain("-4").addAgain("-3").addAgain("-2").addAgain("-1")
				.addAgain("0").addAgain("+1").addAgain("+2").addAgain("+3").addAgain("+4").addAgain("+5");
		key="ICONSIZE";
		// ICONSIZE falls back to DEFAULT when nothing is stored.
		String curIconSize=AppUtil.getSysDataDb().getProperty(key,"DEFAULT");
		entries=MyUtil.vectorToStringArray(iconSizeNames);
		entryValues=MyUtil.vectorToStringArray(iconSizeCodes);
		listPreference=new ListPreference(this);
		listPreference.setEntries(entries);
		listPreference.setEntryValues(entryValues);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Icon_size));
		listPreference.setKey(key);
		listPreference.setDefaultValue(curIconSize);
		listPreference.setValue(curIconSize);
		listPreference.setTitle(MyUtil.translate(R.string.Icon_size));
		pref=listPreference;
		// The summary shows the stored code, not its display name, so the default case reads
		// DEFAULT rather than the translated word.
		pref.setSummary(curIconSize);
		// Saves the chosen step under the row's key, then shows the same restart question and exit
		// sequence as the language row.
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                String newVal = (String) newValue;
                String key1 = preference.getKey();
                preference.setSummary(newVal);
                ((ListPreference)preference).setValue(newVal);
                AppUtil.getSysDataDb().setProperty(key1, newVal);

                DialogInterface.OnClickListener yesFun=(dialog, which) -> {
					// Close all windows
					AppUIUtil.windowClosing(false, null);
					// Finish the main activity
					AppUtil.mainAppContext.finish();
					System.exit(0);
				};

				MyUtil.msgYesNo("",
					MyUtil.translate(R.string.Please_restart_Bible_Discovery_for_the_changes_to_take_effect_)+"\n\n"+
					MyUtil.translate(R.string.Are_you_sure_that_you_want_to_exit_),
					yesFun,null);
            }
            catch(Throwable e) {MyUtil.msgError(e);}
            return false;
        });
		generalSettingsCategory.addPreference(pref);

		// Foreground color / background color
		PreferenceScreen screen=getPreferenceManager().createPreferenceScreen(this);
		screen.setTitle(MyUtil.translate(R.string.Foreground_color)+" / "+MyUtil.translate(R.string.Background_color)+" >");
		generalSettingsCategory.addPreference(screen);


		PreferenceCategory category;


		// Color template
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Color_template));
		screen.addPreference(category);

		// Template codes 0 to 8 are paired with their labels by position, and code 0 is the
		// reset-all entry. The row has no key and no starting value, so it acts as a command
		// rather than a stored setting.
		MyVector nameV=new MyVector();
		MyVector codeV=new MyVector();
		nameV.add(MyUtil.translate(R.string.Reset_all_to_default)); codeV.add("0");
		nameV.add("1) Light blue - Purple"); codeV.add("1");
		nameV.add("2) Light yellow - Orange"); codeV.add("2");
		nameV.add("3) Light pink - Purple"); codeV.add("3");
		nameV.add("4) Light green - Green"); codeV.add("4");
		nameV.add("5) Light yellow - Red"); codeV.add("5");
		nameV.add("6) Light gray - Light orange (Men)"); codeV.add("6");
		nameV.add("7) Light yellow - Brown (Men)"); codeV.add("7");
		nameV.add("8) Light yellow - Gray (Man)"); codeV.add("8");
		entries=MyUtil.vectorToStringArray(nameV);
		entryValues=MyUtil.vectorToStringArray(codeV);
		listPreference=new ListPreference(this);
		listPreference.setEntries(entries);
		listPreference.setEntryValues(entryValues);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Color_template));
		listPreference.setTitle(MyUtil.translate(R.string.Color_template));
		pref=listPreference;
		// Applies a template. FontProperty.setColorTemplate receives the code as an int; choosing
		// the third named template sends 3. Night mode is then re-applied with the current mode,
		// every color row is re-read with reInitAllColorPreferences, and the status bar is
		// recolored. This relies on all color fields having been built, which holds once
		// createPreferenceHierarchy has returned.
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                String newVal = (String) newValue;
                ((ListPreference)preference).setValue(newVal);
                FontProperty.setColorTemplate(MyUtil.stringToInt(newVal));
                AppUIUtil.setNightMode(SpecUtil.isNightMode());
                reInitAllColorPreferences();
				MyTitleStackLayout.colorizeStatusBar(MySettingsActivity.this);
            }
            catch(Throwable e) {MyUtil.msgError(e);}
            return false;
        });
		category.addPreference(pref);


		// Foreground color
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Foreground_color));
		screen.addPreference(category);

		MyColorListPreference colorListPref;
		// The day and night rows share the key PROGRAMFOREGROUND and differ only in the night-mode
		// flag. Both are built, but which one is shown is decided once, from the mode at build
		// time.
		colorListPref=programForegroundColorPreference=getMyColorListPreference("PROGRAMFOREGROUND",false,true,true);
		if (!SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}
		colorListPref=programForeground2ColorPreference=getMyColorListPreference("PROGRAMFOREGROUND",true,true,true);
		if (SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}

		// Background color
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Background_color));
		screen.addPreference(category);

		// Background rows pass isForeground false, so they read and write FontProperty background
		// values instead of foreground ones.
		colorListPref=programBackgroundColorPreference=getMyColorListPreference("PROGRAMBACKGROUND",false,true,false);
		if (!SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}
		colorListPref=programBackground2ColorPreference=getMyColorListPreference("PROGRAMBACKGROUND",true,true,false);
		if (SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}


		// Header foreground color
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Header_foreground_color));
		screen.addPreference(category);

		// Header text, header background and header icon rows follow the same day/night pattern
		// with the NAVBAR keys. Only NAVBARBACKGROUND is a background row.
		colorListPref=navBarForegroundColorPreference=getMyColorListPreference("NAVBARFOREGROUND",false,true,true);
		if (!SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}
		colorListPref=navBarForeground2ColorPreference=getMyColorListPreference("NAVBARFOREGROUND",true,true,true);
		if (SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}

		// Header background color
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Header_background_color));
		screen.addPreference(category);

		colorListPref=navBarBackgroundColorPreference=getMyColorListPreference("NAVBARBACKGROUND",false,true,false);
		if (!SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}
		colorListPref=navBarBackground2ColorPreference=getMyColorListPreference("NAVBARBACKGROUND",true,true,false);
		if (SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}


		// Navbar icon foreground color
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Header_icon_color));
		screen.addPreference(category);

		colorListPref=navBarIconForegroundColorPreference=getMyColorListPreference("NAVBARICONFOREGROUND",false,true,true);
		if (!SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}
		colorListPref=navBarIconForeground2ColorPreference=getMyColorListPreference("NAVBARICONFOREGROUND",true,true,true);
		if (SpecUtil.isNightMode()) {
			category.addPreference(colorListPref);
		}


		// Color correction
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Color_correction));
		screen.addPreference(category);
		// Value
		value=AppUtil.getSysDataDb().getProperty("COLOR_CORRECTION","Y");
		boolean colorCorrection=MyUtil.stringToBoolean(value);
		checkboxPref=new CheckBoxPreference(this);
		pref=checkboxPref;
		checkboxPref.setKey("COLOR_CORRECTION");
		checkboxPref.setDefaultValue(colorCorrection);
		checkboxPref.setChecked(colorCorrection);
		checkboxPref.setTitle(MyUtil.translate(R.string.Color_correction));
		pref.setSummary((colorCorrection)?MyUtil.translate(R.string.On):MyUtil.translate(R.string.Off));
		// Writes Y or N under the row's key and shows On or Off. It then has MyHighlight reload
		// the correction setting and marks the panels to refresh.
		pref.setOnPreferenceChangeListener((preference,newValue) -> {
            try {
                boolean newValBool=(Boolean) newValue;
				String newVal=null;
				String onoff=null;
				if (newValBool)
				{
					newVal="Y";
					onoff=MyUtil.translate(R.string.On);
				}
				else
				{
					newVal="N";
					onoff=MyUtil.translate(R.string.Off);
				}
				preference.setSummary(onoff);
				AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal);
                ((CheckBoxPreference)preference).setChecked(newValBool);

                MyHighlight.reinitColorCorrection();
                // myBiblePanel must exist when this runs, since it is used without a null check;
                // the search and bookmark panels may be absent and are checked first.
                AppUtil.myPanels.myBiblePanel.mustRefresh=true;
				if (AppUtil.myPanels.myBibleSearchPanel!=null)
					AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
				if (AppUtil.myPanels.myBookmarkPanel!=null)
					AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
            }
            catch(Throwable e) {MyUtil.msgError(e);}
            return false;
        });
		category.addPreference(pref);


		// Other
		{
			// The Other subscreen holds three categories in order: the data directory, the
			// notification time, and the display options.
			PreferenceScreen otherPreferenceScreen=getPreferenceManager().createPreferenceScreen(this);
			{
				otherPreferenceScreen.setTitle(MyUtil.translate(R.string.Other)+" >");
				generalSettingsCategory.addPreference(otherPreferenceScreen);

				category=new PreferenceCategory(this);
				{
					category.setTitle(MyUtil.translate(R.string.Directory_of_downloaded_data));
					otherPreferenceScreen.addPreference(category);

					// Codes are appended in the same order as names, so positions match what
					// getNameOfDataDirMode expects.
					dataDirModeNames=new MyVector();
					dataDirModeCodes=new MyVector();

					dataDirModeNames.add(MyUtil.translate(R.string.Primary_internal_storage));
					dataDirModeCodes.add("RUNDIR");

					dataDirModeNames.add(MyUtil.translate(R.string.Primary_external_storage));
					dataDirModeCodes.add("SDRUNDIR");

					// The USERHOME option is offered only on API level 29 and below. On newer
					// systems both lists hold two entries.
					if (Build.VERSION.SDK_INT<=29)
					{
						dataDirModeNames.add(MyUtil.translate(R.string.Primary_external_storage)+"\n("+MyUtil.translate(R.string.After_uninstalling_program__it_will_NOT_be_deleted_)+")");
						dataDirModeCodes.add("USERHOME");
					}

					// The current mode comes from MyDbUtil. The summary shows its display name
					// with the directory path from getDataDirModePath on a second line.
					String curDataDirMode=MyDbUtil.getDataDirMode();
					String curDataDirModeName=getNameOfDataDirMode(curDataDirMode);

					entries=MyUtil.vectorToStringArray(dataDirModeNames);
					entryValues=MyUtil.vectorToStringArray(dataDirModeCodes);
					listPreference=new ListPreference(this);
					// Kept in a field so moveData can set the new summary and value after the data
					// has been moved.
					dataDirModePref=listPreference;
					listPreference.setEntries(entries);
					listPreference.setEntryValues(entryValues);
					listPreference.setDialogTitle(MyUtil.translate(R.string.Directory_of_downloaded_data));
					// This row has no key and no default value; its value is set directly to the
					// current mode.
					listPreference.setValue(curDataDirMode);
					listPreference.setTitle(MyUtil.translate(R.string.Directory_of_downloaded_data));
					pref=listPreference;
					pref.setSummary(curDataDirModeName+"\n"+MyDbUtil.getDataDirModePath(curDataDirMode));
					// The choice is not applied at once. A dialog shows the old and new names and
					// paths, and only its Save button calls moveData. The row's value and summary
					// change later, inside moveData's callback, so a cancelled dialog leaves the
					// row as it was.
					pref.setOnPreferenceChangeListener((preference, curDataDirMode_) ->
					{
						try
						{
							String newDataDirMode=(String) curDataDirMode_;
							String curDataDirMode1=MyDbUtil.getDataDirMode();
							// Picking the mode already in use does nothing and returns at once,
							// with no dialog.
							if (curDataDirMode1!=null && curDataDirMode1.equals(newDataDirMode))
								return false;

							// The dialog text is assembled as HTML, with bold Old and New headings
							// and a line break after each name and path.
							String s="";
							s+="<html><b>"+MyUtil.translate(R.string.Old)+"</b>:<br>";
							s+=getNameOfDataDirMode(curDataDirMode1)+"<br>";
							s+=MyDbUtil.getDataDirModePath(curDataDirMode1)+"<br>";
							s+="<b>"+MyUtil.translate(R.string.New)+"</b>:<br>";
							s+=getNameOfDataDirMode(newDataDirMode)+"<br>";
							s+=MyDbUtil.getDataDirModePath(newDataDirMode)+"<br>";
							String message=s;

							DialogInterface.OnClickListener yesFun=(p1, p2) -> {
                                moveData(curDataDirMode1,newDataDirMode);
                            };
							DialogInterface.OnClickListener noFun=null;
							MyUtil.msgYesNo(MyUtil.translate(R.string.Directory_of_downloaded_data),
									message,
									yesFun,noFun,MyUtil.translate(R.string.Save),MyUtil.translate(R.string.Cancel));
						}
						catch(Throwable e) {MyUtil.msgError(e);}
						return false;
					});
					category.addPreference(pref);

				}

				// Notification time
				MyTimePreference timePref;
				{
					category=new PreferenceCategory(this);
					category.setTitle(MyUtil.translate(R.string.Notification_time));
					otherPreferenceScreen.addPreference(category);

					// Reminder settings come from MyNotificationUtil's own property set, not the
					// system data database. NEED_NOTIFICATION falls back to Y.
					MyProperties prop=MyNotificationUtil.getNotificationProperties();

					boolean need=MyUtil.stringToBoolean(prop.getProperty("NEED_NOTIFICATION","Y"));
					checkboxPref=new CheckBoxPreference(this);
					// Kept in a local so the time row's listener below can turn the reminder on
					// when a new time is picked.
					CheckBoxPreference reminderPref=checkboxPref;
					pref=checkboxPref;
					checkboxPref.setDefaultValue(need);
					checkboxPref.setChecked(need);
					checkboxPref.setTitle(MyUtil.translate(R.string.Reading_reminder));
					pref.setSummary((need)?MyUtil.translate(R.string.On):MyUtil.translate(R.string.Off));
					// Saves the reminder flag through MyNotificationUtil.saveNeedNotificationTime,
					// then shows On or Off and sets the checkbox itself.
					pref.setOnPreferenceChangeListener((preference,newValue) -> {
                        try {
                            boolean newValBool=(Boolean) newValue;
							String onoff=null;
							if (newValBool)
								onoff=MyUtil.translate(R.string.On);
							else
								onoff=MyUtil.translate(R.string.Off);

							MyNotificationUtil.saveNeedNotificationTime(newValBool);
							preference.setSummary(onoff);
                            ((CheckBoxPreference)preference).setChecked(newValBool);
                        }
                        catch(Throwable e) {MyUtil.msgError(e);}
                        return false;
                    });
					category.addPreference(pref);

					// The time is held as text and falls back to 18:00. MyTimePreference receives
					// it through setTime and builds its own summary with updateSummary.
					String time=prop.getProperty("NOTIFICATION_TIME", "18:00");
					timePref=new MyTimePreference(this);
					timePref.setTitle(MyUtil.translate(R.string.Notification_time));
					timePref.setTime(time);
					timePref.updateSummary();
					// Picking a time also switches the reminder on. The inner try keeps a failure
					// there from stopping the rest: the time is still saved, the quoted text
					// stored, earlier notifications cancelled and the new time set, in that order.
					// Inside this lambda, this still means the activity, which the notification
					// calls receive.
					timePref.setOnPreferenceChangeListener((preference, newValue) -> {
                        try
						{
							String newVal=(String)newValue;
							timePref.setTime(newVal);
							timePref.updateSummary();

							// Turn on the reading reminder
							reminderPref.setChecked(true);
							// Any error while turning the reminder on is reported here, so control
							// still reaches the saving and rescheduling steps below.
							try
							{
								String onoff=MyUtil.translate(R.string.On);
								MyNotificationUtil.saveNeedNotificationTime(true);
								reminderPref.setSummary(onoff);
								reminderPref.setChecked(true);
							}
							catch(Throwable e) {MyUtil.msgError(e);}

							// Save the time and reschedule the notification
							MyNotificationUtil.saveNotificationTime(newVal);
							// saveQuotedText runs after the new time is saved and before earlier
							// notifications are cancelled and the new time is set.
							MyNotificationUtil.saveQuotedText();
							MyNotificationUtil.cancelPreviousNotifications(this);
							MyNotificationUtil.setNotificationTime(this);

						}
						catch(Throwable e) {MyUtil.msgError(e);}
						return false;
                    });
					category.addPreference(timePref);
				}


				// Other
				{
					category=new PreferenceCategory(this);
					{
						category.setTitle(MyUtil.translate(R.string.Other));
						otherPreferenceScreen.addPreference(category);

						// Screen orientation
						{
							MyVector nameV2 = new MyVector();
							MyVector valueV2 = new MyVector();
							nameV2.add(MyUtil.translate(R.string.Auto_rotation)); valueV2.add("AUTO");
							nameV2.add(MyUtil.translate(R.string.Portrait)); valueV2.add("PORTRAIT");
							nameV2.add(MyUtil.translate(R.string.Landscape)); valueV2.add("LANDSCAPE");

							// ORIENTATION falls back to AUTO. Any stored value other than PORTRAIT
							// or LANDSCAPE shows the auto-rotation summary.
							value = AppUtil.getSysDataDb().getProperty("ORIENTATION", "AUTO");
							String summary = null;
							if ("PORTRAIT".equals(value)) summary = MyUtil.translate(R.string.Portrait);
							else
							if ("LANDSCAPE".equals(value)) summary = MyUtil.translate(R.string.Landscape);
							else
								summary = MyUtil.translate(R.string.Auto_rotation);
							entries = MyUtil.vectorToStringArray(nameV2);
							entryValues = MyUtil.vectorToStringArray(valueV2);
							listPreference = new ListPreference(this);
							listPreference.setEntries(entries);
							listPreference.setEntryValues(entryValues);
							listPreference.setDialogTitle(MyUtil.translate(R.string.Screen_orientation));
							listPreference.setKey("ORIENTATION");
							listPreference.setDefaultValue(value);
							listPreference.setValue(value);
							listPreference.setTitle(MyUtil.translate(R.string.Screen_orientation));
							pref = listPreference;
							pref.setSummary(summary);
							// Saves the choice, closes windows with AppUIUtil.windowClosing(false,
							// null), and then applies the orientation with
							// AppUIUtil.setScreenOrientation.
							pref.setOnPreferenceChangeListener((preference, newValue) -> {
                                try {
                                    String newVal2 = (String) newValue;
                                    String summary2 = null;
									if ("PORTRAIT".equals(newVal2)) summary2 = MyUtil.translate(R.string.Portrait);
									else
									if ("LANDSCAPE".equals(newVal2)) summary2 = MyUtil.translate(R.string.Landscape);
									else
										summary2 = MyUtil.translate(R.string.Auto_rotation);
									preference.setSummary(summary2);

									((ListPreference)preference).setValue(newVal2);
									AppUtil.getSysDataDb().setProperty(preference.getKey(), newVal2);
									AppUIUtil.windowClosing(false,null);
									AppUIUtil.setScreenOrientation();
								}
								catch(Throwable e) {MyUtil.msgError(e);}
								return false;
                            });
							category.addPreference(pref);
						}

						// Full screen
						{
							// FULL_SCREEN falls back to N, so full screen starts off.
							value=AppUtil.getSysDataDb().getProperty("FULL_SCREEN","N");
							boolean fullscreen=MyUtil.stringToBoolean(value);
							checkboxPref=new CheckBoxPreference(this);
							pref=checkboxPref;
							checkboxPref.setKey("FULL_SCREEN");
							checkboxPref.setDefaultValue(fullscreen);
							checkboxPref.setChecked(fullscreen);
							checkboxPref.setTitle(MyUtil.translate(R.string.Full_screen));
							pref.setSummary((fullscreen)?MyUtil.translate(R.string.On):MyUtil.translate(R.string.Off));
							// Stores Y or N and changes the flag at once through SpecUtil, not
							// through this activity's addFlagFullScreen and clearFlagFullScreen.
							pref.setOnPreferenceChangeListener((preference,newValue) -> {
                                try {
                                    boolean newValBool=(Boolean) newValue;
									String newVal=null;
									String onoff=null;
									if (newValBool)
									{
										newVal="Y";
										onoff=MyUtil.translate(R.string.On);
									}
									else
									{
										newVal="N";
										onoff=MyUtil.translate(R.string.Off);
									}
									preference.setSummary(onoff);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal);
									((CheckBoxPreference)preference).setChecked(newValBool);
									if (newValBool)
									{
										SpecUtil.addFlagFullScreen();
									}
									else
									{
										SpecUtil.clearFlagFullScreen();
									}
                                }
                                catch(Throwable e) {MyUtil.msgError(e);}
                                return false;
                            });
							category.addPreference(pref);
						}

						// Keep the screen on
						{
							// KEEP_SCREEN_ON falls back to N.
							value=AppUtil.getSysDataDb().getProperty("KEEP_SCREEN_ON","N");
							boolean keepTheScreenOn=MyUtil.stringToBoolean(value);
							checkboxPref=new CheckBoxPreference(this);
							pref=checkboxPref;
							checkboxPref.setKey("KEEP_SCREEN_ON");
							checkboxPref.setDefaultValue(keepTheScreenOn);
							checkboxPref.setChecked(keepTheScreenOn);
							checkboxPref.setTitle(MyUtil.translate(R.string.Keep_the_screen_on));
							pref.setSummary((keepTheScreenOn)?MyUtil.translate(R.string.On):MyUtil.translate(R.string.Off));
							// Same Y/N pattern as full screen. SpecUtil sets or clears the
							// keep-screen-on flag straight after the value is saved.
							pref.setOnPreferenceChangeListener((preference,newValue) -> {
                                try {
                                    boolean newValBool=(Boolean) newValue;
									String newVal=null;
									String onoff=null;
									if (newValBool)
									{
										newVal="Y";
										onoff=MyUtil.translate(R.string.On);
									}
									else
									{
										newVal="N";
										onoff=MyUtil.translate(R.string.Off);
									}
									preference.setSummary(onoff);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal);
									((CheckBoxPreference)preference).setChecked(newValBool);
									if (newValBool)
									{
										SpecUtil.addFlagKeepScreenOn();
									}
									else
									{
										SpecUtil.clearFlagKeepScreenOn();
									}
                                }
                                catch(Throwable e) {MyUtil.msgError(e);}
                                return false;
                            });
							category.addPreference(pref);
						}

						// Bible toolbar visibility
						{
							MyVector nameV2=new MyVector();
							MyVector valueV2=new MyVector();
							// These labels are translated by text key rather than R.string ids.
							// DEF is used when nothing is stored, and any code other than YES or
							// NO shows the Default summary.
							nameV2.add(MyUtil.translate("Default")+" ("+MyUtil.translate("Recommended")+")"); valueV2.add("DEF");
							nameV2.add(MyUtil.translate("Yes")); valueV2.add("YES");
							nameV2.add(MyUtil.translate("No")); valueV2.add("NO");

							value=AppUtil.getSysDataDb().getProperty("BIBLE_TOOLBAR_VISIBILITY","DEF");
							String summary=null;
							if (value.equals("YES")) summary=MyUtil.translate("Yes");
							else
							if (value.equals("NO")) summary=MyUtil.translate("No");
							else
								summary=MyUtil.translate("Default");
							entries=MyUtil.vectorToStringArray(nameV2);
							entryValues=MyUtil.vectorToStringArray(valueV2);
							listPreference=new ListPreference(this);
							listPreference.setEntries(entries);
							listPreference.setEntryValues(entryValues);
							listPreference.setDialogTitle(MyUtil.translate("Bible_toolbar_visibility"));
							listPreference.setKey("BIBLE_TOOLBAR_VISIBILITY");
							listPreference.setDefaultValue(value);
							listPreference.setValue(value);
							listPreference.setTitle(MyUtil.translate("Bible_toolbar_visibility"));
							pref=listPreference;
							pref.setSummary(summary);
							// After saving, toolbar visibility is re-applied, and the Bible panel
							// is marked to refresh and asked to run changeNightMode. The Bible
							// panel must exist here, since it is not null-checked.
							pref.setOnPreferenceChangeListener((preference, newValue) -> {
                                try
								{
									String newVal2=(String) newValue;
									String summary2=null;
									if (newVal2.equals("YES")) summary2=MyUtil.translate("Yes");
									else
									if (newVal2.equals("NO")) summary2=MyUtil.translate("No");
									else
										summary2=MyUtil.translate("Default");
									preference.setSummary(summary2);

									((ListPreference)preference).setValue(newVal2);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal2);

									AppUIUtil.setToolbarButtonsVisibility();
									AppUtil.myPanels.myBiblePanel.mustRefresh=true;
									AppUtil.myPanels.myBiblePanel.changeNightMode();

								}
								catch(Throwable e) {MyUtil.msgError(e);}
								return false;
                            });
							category.addPreference(pref);
						}

						// Toolbar buttons visibility
						{
							MyVector nameV2=new MyVector();
							MyVector valueV2=new MyVector();
							nameV2.add(MyUtil.translate(R.string.User_friendly)+" ("+MyUtil.translate(R.string.Recommended)+")"); valueV2.add("MIN");
							nameV2.add(MyUtil.translate(R.string.Almost_all_buttons_are_visible)); valueV2.add("MAX");
							nameV2.add(MyUtil.translate(R.string.My_settings)); valueV2.add("MY");

							// TOOLBARBUTTONSVISIBILITY falls back to MIN. MIN and MAX have their
							// own summaries, and every other code, MY included, shows the My
							// settings label.
							value=AppUtil.getSysDataDb().getProperty("TOOLBARBUTTONSVISIBILITY","MIN");
							String summary=null;
							if (value.equals("MIN")) summary=MyUtil.translate(R.string.User_friendly);
							else
							if (value.equals("MAX")) summary=MyUtil.translate(R.string.Almost_all_buttons_are_visible);
							else
								summary=MyUtil.translate(R.string.My_settings);
							entries=MyUtil.vectorToStringArray(nameV2);
							entryValues=MyUtil.vectorToStringArray(valueV2);
							listPreference=new ListPreference(this);
							listPreference.setEntries(entries);
							listPreference.setEntryValues(entryValues);
							listPreference.setDialogTitle(MyUtil.translate(R.string.Toolbar_buttons_visibility));
							listPreference.setKey("TOOLBARBUTTONSVISIBILITY");
							listPreference.setDefaultValue(value);
							listPreference.setValue(value);
							listPreference.setTitle(MyUtil.translate(R.string.Toolbar_buttons_visibility));
							pref=listPreference;
							pref.setSummary(summary);
							// The new mode goes first to
							// MyToolbarUtil.setToolbarButtonsVisibility;
							// AppUIUtil.setToolbarButtonsVisibility runs after it.
							pref.setOnPreferenceChangeListener((preference, newValue) -> {
                                try
								{
									String newVal2=(String) newValue;
									String summary2=null;
									if (newVal2.equals("MIN")) summary2=MyUtil.translate(R.string.User_friendly);
									else
									if (newVal2.equals("MAX")) summary2=MyUtil.translate(R.string.Almost_all_buttons_are_visible);
									else
										summary2=MyUtil.translate(R.string.My_settings);
									preference.setSummary(summary2);

									((ListPreference)preference).setValue(newVal2);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal2);

									MyToolbarUtil.setToolbarButtonsVisibility(newVal2);
									AppUIUtil.setToolbarButtonsVisibility();
								}
								catch(Throwable e) {MyUtil.msgError(e);}
								return false;
                            });
							category.addPreference(pref);
						}

						// Toolbar portrait orientation
						{
							// Toolbar placement for portrait uses the codes DEFAULT, PORTRAIT and
							// LANDSCAPE, with DEFAULT when nothing is stored.
							MyVector nameV2=new MyVector().addAgain(MyUtil.translate(R.string.Default)).addAgain(MyUtil.translate(R.string.Portrait)).addAgain(MyUtil.translate(R.string.Landscape));
							MyVector valueV2=new MyVector().addAgain("DEFAULT").addAgain("PORTRAIT").addAgain("LANDSCAPE");

							value=AppUtil.getSysDataDb().getProperty("TOOLBAR_PORTRAIT","DEFAULT");
							// The summary is the raw stored code, not the translated name, here
							// and after each change.
							String summary=value;
							entries=MyUtil.vectorToStringArray(nameV2);
							entryValues=MyUtil.vectorToStringArray(valueV2);
							listPreference=new ListPreference(this);
							listPreference.setEntries(entries);
							listPreference.setEntryValues(entryValues);
							listPreference.setDialogTitle(MyUtil.translate(R.string.Screen_orientation)+"-"+MyUtil.translate(R.string.Portrait));
							listPreference.setKey("TOOLBAR_PORTRAIT");
							listPreference.setDefaultValue(value);
							listPreference.setValue(value);
							listPreference.setTitle(MyUtil.translate(R.string.Screen_orientation)+" - "+MyUtil.translate(R.string.Portrait));
							pref=listPreference;
							pref.setSummary(summary);
							// Saves under TOOLBAR_PORTRAIT, then calls
							// AppUIUtil.setScreenOrientation so the new placement takes effect at
							// once.
							pref.setOnPreferenceChangeListener((preference, newValue) -> {
                                try {
                                    String newVal2 = (String) newValue;
                                    preference.setSummary(newVal2);

									((ListPreference)preference).setValue(newVal2);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal2);

									AppUIUtil.setScreenOrientation();
								}
								catch(Throwable e) {MyUtil.msgError(e);}
								return false;
							});
							category.addPreference(pref);
						}


						// Toolbar landscape orientation
						{
							// Counterpart of the portrait row, using the TOOLBAR_LANDSCAPE key and
							// the same three codes.
							MyVector nameV2=new MyVector().addAgain(MyUtil.translate(R.string.Default)).addAgain(MyUtil.translate(R.string.Portrait)).addAgain(MyUtil.translate(R.string.Landscape));
							MyVector valueV2=new MyVector().addAgain("DEFAULT").addAgain("PORTRAIT").addAgain("LANDSCAPE");

							value=AppUtil.getSysDataDb().getProperty("TOOLBAR_LANDSCAPE","DEFAULT");
							String summary=value;
							entries=MyUtil.vectorToStringArray(nameV2);
							entryValues=MyUtil.vectorToStringArray(valueV2);
							listPreference=new ListPreference(this);
							listPreference.setEntries(entries);
							listPreference.setEntryValues(entryValues);
							listPreference.setDialogTitle(MyUtil.translate(R.string.Screen_orientation)+"-"+MyUtil.translate(R.string.Landscape));
							listPreference.setKey("TOOLBAR_LANDSCAPE");
							listPreference.setDefaultValue(value);
							listPreference.setValue(value);
							listPreference.setTitle(MyUtil.translate(R.string.Screen_orientation)+" - "+MyUtil.translate(R.string.Landscape));
							pref=listPreference;
							pref.setSummary(summary);
							pref.setOnPreferenceChangeListener((preference, newValue) -> {
                                try {
                                    String newVal2 = (String) newValue;
                                    preference.setSummary(newVal2);

									((ListPreference)preference).setValue(newVal2);
									AppUtil.getSysDataDb().setProperty(preference.getKey(),newVal2);

									AppUIUtil.setScreenOrientation();
								}
								catch(Throwable e) {MyUtil.msgError(e);}
								return false;
							});
							category.addPreference(pref);
						}

					}
				}

			}
		}


		// Default dictionary
		category=new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Default_dictionaries));
		root.addPreference(category);

		{
			// The dictionary rows sit on a nested subscreen under the Default dictionaries
			// category.
			PreferenceScreen preferenceScreen=getPreferenceManager().createPreferenceScreen(this);
			{
				preferenceScreen.setTitle(MyUtil.translate(R.string.Default_dictionaries)+" >");
				category.addPreference(preferenceScreen);

				// Strong Hebrew 1
				MyVector nameV2=new MyVector();
				// Each list starts with Default mapped to the empty code, then modules from
				// MyDbUtil.getInstance().dictV in stored order. For Hebrew Strong lists, a module
				// qualifies only if its category type is STRONG and isHebrew is true, and a final
				// - entry is added. With two such modules the list has four entries: Default, the
				// two module codes, and -.
				MyVector valueV2=new MyVector();
				nameV2.add(MyUtil.translate(R.string.Default)); valueV2.add("");
				for(int k=0,len=MyDbUtil.getInstance().dictV.size();k<len;k++)
				{
					// Null slots in dictV are skipped. A module's code serves as both its display
					// name and its stored value.
					MyDictDb db=(MyDictDb)MyDbUtil.getInstance().dictV.get(k); if (db==null) continue;
					if (!"STRONG".equals(db.getDictCategoryType())) continue;
					if (db.isHebrew())
					{
						nameV2.add(db.getDictModuleCode()); valueV2.add(db.getDictModuleCode());
					}
				}
				// The - entry has the value - as well, so it is saved as that literal text.
				nameV2.add("-"); valueV2.add("-");

				key="DICTIONARY_SELECTION_HEBREW1";
				value=AppUtil.getSysDataDb().getProperty(key);
				// When no value is stored (null), the empty string is used, which matches the
				// Default entry. The summary then shows nothing, because it is the raw value.
				String defaultValue="";
				if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle("1) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Hebrew)+")");
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle("1) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Hebrew)+")");
				pref=listPreference;
				// Shared listener shape for every dictionary row: it shows the raw code as the
				// summary, sets the list value, and saves it under the row's key.
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				// The summary is set after the listener, from the stored code rather than the
				// display name.
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);

				// Strong Hebrew 2
				key="DICTIONARY_SELECTION_HEBREW2";
				// The second Hebrew row reuses the same entry and value arrays and the same empty
				// default, with its own key.
				value=AppUtil.getSysDataDb().getProperty(key);
				if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle("2) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Hebrew)+")");
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle("2) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Hebrew)+")");
				pref=listPreference;
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);

				// Strong Greek 1
				nameV2=new MyVector();
				valueV2=new MyVector();
				nameV2.add(MyUtil.translate(R.string.Default)); valueV2.add("");
				// The Greek lists are rebuilt with the same STRONG filter, using isGreek instead
				// of isHebrew, and end with the same - entry.
				for(int k=0,len=MyDbUtil.getInstance().dictV.size();k<len;k++)
				{
					MyDictDb db=(MyDictDb)MyDbUtil.getInstance().dictV.get(k); if (db==null) continue;
					if (!"STRONG".equals(db.getDictCategoryType())) continue;
					if (db.isGreek())
					{
						nameV2.add(db.getDictModuleCode()); valueV2.add(db.getDictModuleCode());
					}
				}
				nameV2.add("-"); valueV2.add("-");

				key="DICTIONARY_SELECTION_GREEK1";
				value=AppUtil.getSysDataDb().getProperty(key);
				if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle("1) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Greek)+")");
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle("1) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Greek)+")");
				pref=listPreference;
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);

				// Strong Greek 2
				key="DICTIONARY_SELECTION_GREEK2";
				value=AppUtil.getSysDataDb().getProperty(key);
				if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle("2) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Greek)+")");
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle("2) "+MyUtil.translate(R.string.Strong_number)+" ("+MyUtil.translate(R.string.Greek)+")");
				pref=listPreference;
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);


				// Word
				nameV2=new MyVector();
				valueV2=new MyVector();
				nameV2.add(MyUtil.translate(R.string.Default)); valueV2.add("");
				// Word dictionaries are all modules that are neither Hebrew/Greek nor
				// commentaries, whatever their category type. This list has no - entry.
				for(int k=0,len=MyDbUtil.getInstance().dictV.size();k<len;k++)
				{
					MyDictDb db=(MyDictDb)MyDbUtil.getInstance().dictV.get(k); if (db==null) continue;
					// Both skips run before a module is added, so a module that is a commentary
					// and Hebrew or Greek is excluded by the first test.
					if (db.isHebrewOrGreek()) continue;
					if (db.isCommentary()) continue;
					nameV2.add(db.getDictModuleCode()); valueV2.add(db.getDictModuleCode());
				}

				key="DICTIONARY_SELECTION_WORD1";
				value=AppUtil.getSysDataDb().getProperty(key);
				if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle(MyUtil.translate(R.string.Word));
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle(MyUtil.translate(R.string.Word));
				pref=listPreference;
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);


				// Commentary 1
				nameV2=new MyVector();
				valueV2=new MyVector();
				nameV2.add(MyUtil.translate(R.string.Default)); valueV2.add("");
				// The commentary list holds only modules where isCommentary is true, after the
				// Default entry, and has no - entry.
				for(int k=0,len=MyDbUtil.getInstance().dictV.size();k<len;k++)
				{
					MyDictDb db=(MyDictDb)MyDbUtil.getInstance().dictV.get(k); if (db==null) continue;
					if (db.isCommentary())
					{
						nameV2.add(db.getDictModuleCode()); valueV2.add(db.getDictModuleCode());
					}
				}

				key="DICTIONARY_SELECTION_CMT1";
				value=AppUtil.getSysDataDb().getProperty(key); if (value==null) value=defaultValue;
				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle(MyUtil.translate(R.string.Commentary));
				listPreference.setKey(key);
				listPreference.setDefaultValue(value);
				listPreference.setValue(value);
				listPreference.setTitle(MyUtil.translate(R.string.Commentary));
				pref=listPreference;
				pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
						String newVal=(String) newValue;
						String key1=preference.getKey();
						preference.setSummary(newVal);
						((ListPreference)preference).setValue(newVal);
						AppUtil.getSysDataDb().setProperty(key1,newVal);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
                });
				pref.setSummary(value);
				preferenceScreen.addPreference(pref);


			}
		}



		// Font names are fetched once. Every font row in the Bible and dictionary sections uses
		// this array for both its entries and its values.
		String fontNames[]=MyUtil.getAvailableFontFamilyNames();

		// Bible panel
		addBiblePreference(root, fontNames);

		// Dictionary panel
		addDictPreference(root, fontNames);

		return root;
	}

	/**
	 * Maps a mode code to its display name by position in dataDirModeNames, which
	 * createPreferenceHierarchy must have filled. RUNDIR gives entry 0 and SDRUNDIR entry 1. Every
	 * other code, null included, takes entry 2, which is the USERHOME label added on API level 29
	 * and below.
	 */
	public String getNameOfDataDirMode(String dataDirMode)
	{
		String curDataDirModeName;
		if ("RUNDIR".equals(dataDirMode))
			curDataDirModeName=(String)dataDirModeNames.get(0);
		else
		if ("SDRUNDIR".equals(dataDirMode))
			curDataDirModeName=(String)dataDirModeNames.get(1);
		else
			curDataDirModeName=(String)dataDirModeNames.get(2);
		return curDataDirModeName;
	}

		/**
		 * Appends the Bible pane category with its subscreen. It holds a click-function row, then
		 * font and color rows for Bible text, verse numbers, current verse number, search results,
		 * Hebrew and Greek text, Strong's numbers, morphological tags and both transliterations.
		 * It assigns the Bible color fields, day and night, that reInitAllColorPreferences
		 * re-reads. Font changes are stored in FontProperty under keys such as BIBLE or
		 * BIBLE_STRONG and mark the Bible, search and bookmark panels to refresh.
		 */
		@SuppressWarnings("deprecation")
		public void addBiblePreference(PreferenceScreen root, String[] fontNames)
		throws Throwable
		{
			// Preferences
			PreferenceCategory category;
			Preference pref;
			String summary;
			String[] entries;
			String[] entryValues;
			ListPreference listPreference;
			PreferenceScreen screen;

			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Bible_pane_settings));
			root.addPreference(category);

			screen=getPreferenceManager().createPreferenceScreen(this);
			screen.setTitle(MyUtil.translate(R.string.Bible_pane_settings)+" >");
			category.addPreference(screen);

			{

				category=new PreferenceCategory(this);
				category.setTitle(MyUtil.translate("Click function"));
				screen.addPreference(category);

				// Three stored flags decide which option shows as current. Each counts as set when
				// stored as YES or TRUE, and each falls back to NO.
				String oldOption=AppUtil.getSysDataDb().getProperty("DISPLAY_READER_BUBBLE","NO");
				boolean option1=("YES".equals(oldOption) || "TRUE".equals(oldOption));

				oldOption=AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE","NO");
				boolean option2=("YES".equals(oldOption) || "TRUE".equals(oldOption));

				oldOption=AppUtil.getSysDataDb().getProperty("DISPLAY_READER_TRANSLATE","NO");
				boolean option3=("YES".equals(oldOption) || "TRUE".equals(oldOption));

				// The flags are checked in the order bubble, lookup, translate, and the first one
				// set wins. With bubble off and both lookup and translate on, the position is 1.
				// With none set it is 3, the Turn off entry.
				int poz0;
				if (option1)
					poz0=0;
				else
				if (option2)
					poz0=1;
				else
				if (option3)
					poz0=2;
				else
					poz0=3;

				// Four names and four codes, in the same order as the positions chosen above; they
				// are kept in fields as well as in the locals the listener uses.
				bibleClickNameV=new MyVector()
						.addAgain(MyUtil.translate("Show bubble help"))
						.addAgain(MyUtil.translate("When clicking on the word, perform the lookup"))
						.addAgain(MyUtil.translate("Turn on/off translation help displaying"))
						.addAgain(MyUtil.translate("Turn off"));

				bibleClickCodeV=new MyVector()
						.addAgain("DISPLAY_BIBLE_BUBBLE_ON")
						.addAgain("BIBLE_CLICK_LOOKUP_ON")
						.addAgain("DISPLAY_BIBLE_TRANSLATE_ON")
						.addAgain("DISPLAY_BIBLE_BUBBLE_ALL_OFF");

				MyVector nameV2=bibleClickNameV;
				MyVector valueV2=bibleClickCodeV;
				// The row has no key. Its starting value is the code at the position derived from
				// the flags, and its summary is the name at that position.
				String defaultValue2=(String)valueV2.get(poz0);

				entries=MyUtil.vectorToStringArray(nameV2);
				entryValues=MyUtil.vectorToStringArray(valueV2);
				listPreference=new ListPreference(this);
				listPreference.setEntries(entries);
				listPreference.setEntryValues(entryValues);
				listPreference.setDialogTitle(MyUtil.translate("Click function"));
				listPreference.setDefaultValue(defaultValue2);
				listPreference.setValue(defaultValue2);
				listPreference.setTitle(MyUtil.translate("Click function"));
				pref=listPreference;
				pref.setSummary((String)nameV2.get(poz0));
				// Turns the chosen code back into its position and calls one operation on the
				// Bible pane's internal sub panel for that position. This listener does not write
				// the stored flags itself. myBiblePanel must exist, since it is not null-checked.
				pref.setOnPreferenceChangeListener((preference, newValue) ->
				{
					try
					{
						String newVal2=(String)newValue;
						int poz2=valueV2.indexOf(newVal2);
						// An unknown code is treated as position 0, the bubble-help option.
						if (poz2==-1) poz2=0;
						if (poz2==0)
						{
							// Bubble help
							AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_BUBBLE_ON();
						}
						else
						if (poz2==1)
						{
							// Lookup on click
							AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_CLICK_LOOKUP_ON();
						}
						else
						if (poz2==2)
						{
							// Translation help
							AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_TRANSLATE_ON();
						}
						else
						if (poz2==3)
						{
							// All off
							AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_DISPLAY_BIBLE_BUBBLE_ALL_OFF();
						}
						// The summary shows the name at the final position, so an unknown code
						// shows the bubble-help name.
						preference.setSummary((String)nameV2.get(poz2));
						((ListPreference)preference).setValue(newVal2);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
				});
				category.addPreference(pref);

			}

			// Font name - Bible
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Bible_text_font_and_color));
			screen.addPreference(category);
			// Both the current and the default font name are read, so getFontNameSummary can mark
			// a changed font with a trailing star.
			String curFontName=FontProperty.getFontName("BIBLE","");
			String defaultFontName=FontProperty.getDefaultFontName("BIBLE","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			// Saves the font for BIBLE and marks the Bible, search and bookmark panels to refresh.
			// Unlike the other Bible font rows, it also re-initialises each panel's title font.
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("BIBLE","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					// The Bible panel's title layout is used directly; the search and bookmark
					// title layouts are touched only when those panels exist.
					AppUtil.myPanels.myBiblePanel.titleLayout.initTitleFontName();
					if (AppUtil.myPanels.myBibleSearchPanel!=null)
						AppUtil.myPanels.myBibleSearchPanel.titleLayout.initTitleFontName();
					if (AppUtil.myPanels.myBookmarkPanel!=null)
						AppUtil.myPanels.myBookmarkPanel.titleLayout.initTitleFontName();

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);




			// Bible book color
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Verse_numbers_color));
			screen.addPreference(category);

			MyColorListPreference colorListPref;
			// The three-argument helper always builds a foreground row, so verse-number colors are
			// foreground colors.
			colorListPref=bibleBookColorPreference=getMyColorListPreference("BIBLE_BOOK",false,true);
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}

			colorListPref=bibleBook2ColorPreference=getMyColorListPreference("BIBLE_BOOK",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}


			// Bible selected book color
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Color_of_current_verse_number));
			screen.addPreference(category);

			colorListPref=bibleBookSelectedColorPreference=getMyColorListPreference("BIBLE_BOOK_SELECTED",false,true);
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}
			colorListPref=bibleBookSelected2ColorPreference=getMyColorListPreference("BIBLE_BOOK_SELECTED",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}


			// Bible searched color
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Search_results_background_color));
			screen.addPreference(category);

			// Search-result colors use background rows, built with isForeground false.
			colorListPref=bibleSearchColorPreference=getMyColorListPreference("SEARCH",false,true,false);
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}
			colorListPref=bibleSearch2ColorPreference=getMyColorListPreference("SEARCH",true,true,false);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}


			// Hebrew Bible font name
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Hebrew_Bible_text_font_and_color));
			screen.addPreference(category);
			// The Hebrew Bible font row follows the same pattern under the HEBREW_BIBLE key,
			// without the title-font step.
			curFontName=FontProperty.getFontName("HEBREW_BIBLE","");
			defaultFontName=FontProperty.getDefaultFontName("HEBREW_BIBLE","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) ->
			{
				try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("HEBREW_BIBLE","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
			});
			category.addPreference(pref);


			// Greek Bible font name
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Greek_Bible_text_font_and_color));
			screen.addPreference(category);
			curFontName=FontProperty.getFontName("GREEK_BIBLE","");
			defaultFontName=FontProperty.getDefaultFontName("GREEK_BIBLE","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("GREEK_BIBLE","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);


			// Bible Strong's numbers
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Strong_s_numbers_font_and_color));
			screen.addPreference(category);
			curFontName=FontProperty.getFontName("BIBLE_STRONG","");
			defaultFontName=FontProperty.getDefaultFontName("BIBLE_STRONG","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("BIBLE_STRONG","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);

			// Color
			colorListPref=bibleStrongColorPreference=getMyColorListPreference("BIBLE_STRONG",false,true);
			// The Strong's number color rows go into the same category as the font row, below it.
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}
			colorListPref=bibleStrong2ColorPreference=getMyColorListPreference("BIBLE_STRONG",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(colorListPref);
			}


			// Bible morphological tags
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Morphological_tags_font_and_color));
			screen.addPreference(category);
			curFontName=FontProperty.getFontName("BIBLE_MORPH","");
			defaultFontName=FontProperty.getDefaultFontName("BIBLE_MORPH","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("BIBLE_MORPH","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);

			// Color
			bibleMorphColorPreference=getMyColorListPreference("BIBLE_MORPH",false,true);
			// These fields are added directly rather than through colorListPref; which twin is
			// shown is still chosen from the mode at build time.
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(bibleMorphColorPreference);
			}
			bibleMorph2ColorPreference=getMyColorListPreference("BIBLE_MORPH",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(bibleMorph2ColorPreference);
			}


			// Bible Hebrew transliteration
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Hebrew_transliteration_font_and_color));
			screen.addPreference(category);
			curFontName=FontProperty.getFontName("BIBLE_HEBREW_TRANSLITERATION","");
			defaultFontName=FontProperty.getDefaultFontName("BIBLE_HEBREW_TRANSLITERATION","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try
				{
					String newFontName=(String) newValue;
					FontProperty.setFontName("BIBLE_HEBREW_TRANSLITERATION","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);

			// Color
			bibleHebrewTransliterationColorPreference=getMyColorListPreference("BIBLE_HEBREW_TRANSLITERATION",false,true);
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(bibleHebrewTransliterationColorPreference);
			}
			bibleHebrewTransliteration2ColorPreference=getMyColorListPreference("BIBLE_HEBREW_TRANSLITERATION",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(bibleHebrewTransliteration2ColorPreference);
			}


			// Bible Greek transliteration
			category=new PreferenceCategory(this);
			category.setTitle(MyUtil.translate(R.string.Greek_transliteration_font_and_color));
			screen.addPreference(category);
			curFontName=FontProperty.getFontName("BIBLE_GREEK_TRANSLITERATION","");
			defaultFontName=FontProperty.getDefaultFontName("BIBLE_GREEK_TRANSLITERATION","");
			listPreference=new ListPreference(this);
			listPreference.setEntries(fontNames);
			listPreference.setEntryValues(fontNames);
			listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
			listPreference.setDefaultValue(curFontName);
			listPreference.setValue(curFontName);
			listPreference.setTitle(MyUtil.translate(R.string.Font_name));
			pref=listPreference;
			summary=getFontNameSummary(curFontName,defaultFontName);
			pref.setSummary(summary);
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
					String newFontName=(String) newValue;
					FontProperty.setFontName("BIBLE_GREEK_TRANSLITERATION","",newFontName);

					AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					if (AppUtil.myPanels.myBibleSearchPanel!=null) AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
					if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;

					preference.setSummary(newFontName);
					((ListPreference)preference).setValue(newFontName);
				}
				catch(Throwable e) {MyUtil.msgError(e);}
				return false;
            });
			category.addPreference(pref);

			// Color
			bibleGreekTransliterationColorPreference=getMyColorListPreference("BIBLE_GREEK_TRANSLITERATION",false,true);
			if (!SpecUtil.isNightMode())
			{
				category.addPreference(bibleGreekTransliterationColorPreference);
			}
			bibleGreekTransliteration2ColorPreference=getMyColorListPreference("BIBLE_GREEK_TRANSLITERATION",true,true);
			if (SpecUtil.isNightMode())
			{
				category.addPreference(bibleGreekTransliteration2ColorPreference);
			}

		}


	/**
	 * Appends the dictionary pane category and subscreen. It holds a click-function row, then font
	 * rows for description, ordinal numbers, entries, Hebrew and Greek entries and both
	 * transliterations; all but the description row also get a pair of color rows. Font changes go
	 * to FontProperty under DICT_ keys and mark the dictionary and note panels to refresh when
	 * they exist. The dictionary color fields assigned here are later re-read by
	 * reInitAllColorPreferences.
	 */
	public void addDictPreference(PreferenceScreen root, String[] fontNames)
	throws Throwable {
		// Preferences
		PreferenceCategory category;
		Preference pref;
		String summary;
		String[] entries;
		String[] entryValues;
		ListPreference listPreference;
		PreferenceScreen screen;
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Dictionary_pane_settings));
		root.addPreference(category);

		screen = getPreferenceManager().createPreferenceScreen(this);
		screen.setTitle(MyUtil.translate(R.string.Dictionary_pane_settings) + " >");
		category.addPreference(screen);


		{

			category = new PreferenceCategory(this);
			category.setTitle(MyUtil.translate("Click function"));
			screen.addPreference(category);

			// Only two flags are read for the dictionary pane, each set when stored as YES or
			// TRUE.
			String oldOption = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_BUBBLE", "NO");
			boolean option1 = ("YES".equals(oldOption) || "TRUE".equals(oldOption));

			oldOption = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_TRANSLATE", "NO");
			boolean option3 = ("YES".equals(oldOption) || "TRUE".equals(oldOption));

			// Bubble is checked first, then translation; with neither set the position is 2, the
			// Turn off entry.
			int poz0;
			if (option1)
				poz0 = 0;
			else
			if (option3)
				poz0 = 1;
			else
				poz0 = 2;

			dictClickNameV = new MyVector()
					.addAgain(MyUtil.translate("Show bubble help"))
					.addAgain(MyUtil.translate("Turn on/off translation help displaying"))
					.addAgain(MyUtil.translate("Turn off"));

			dictClickCodeV = new MyVector()
					.addAgain("DISPLAY_DICT_BUBBLE_ON")
					.addAgain("DISPLAY_DICT_TRANSLATE_ON")
					.addAgain("DISPLAY_DICT_BUBBLE_ALL_OFF");

			MyVector nameV2 = dictClickNameV;
			MyVector valueV2 = dictClickCodeV;
			// The starting value is the code at the position derived from the stored flags.
			String defaultValue2 = (String) valueV2.get(poz0);

			entries = MyUtil.vectorToStringArray(nameV2);
			entryValues = MyUtil.vectorToStringArray(valueV2);
			listPreference = new ListPreference(this);
			listPreference.setEntries(entries);
			listPreference.setEntryValues(entryValues);
			listPreference.setDialogTitle(MyUtil.translate("Click function"));
			listPreference.setDefaultValue(defaultValue2);
			listPreference.setValue(defaultValue2);
			listPreference.setTitle(MyUtil.translate("Click function"));
			pref = listPreference;
			pref.setSummary((String) nameV2.get(poz0));
			pref.setOnPreferenceChangeListener((preference, newValue) -> {
				try {
					String newVal2 = (String) newValue;
					// As in the Bible pane, an unknown code falls back to position 0. Each
					// position calls one operation on AppUtil.myPanels.myDictPanel, which must
					// exist here because it is not null-checked.
					int poz2 = valueV2.indexOf(newVal2);
					if (poz2 == -1) poz2 = 0;
					if (poz2 == 0) {
						// Bubble help
						AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_BUBBLE_ON();
					} else
					if (poz2 == 1) {
						// Translation help
						AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_TRANSLATE_ON();
					} else
					if (poz2 == 2) {
						// All off
						AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_BUBBLE_ALL_OFF();
					}
					preference.setSummary((String) nameV2.get(poz2));
					((ListPreference) preference).setValue(newVal2);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return false;
			});
			category.addPreference(pref);

		}

		// Font name - Description
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Description_font_and_color));
		screen.addPreference(category);
		// The description font row has no color rows of its own in this category.
		String curFontName = FontProperty.getFontName("DICT_DESCRIPTION", "");
		String defaultFontName = FontProperty.getDefaultFontName("DICT_DESCRIPTION", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		// Saves the description font, re-initialises the title font of the note and dictionary
		// panels, and marks both to refresh. Any panel that does not exist is skipped.
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try {
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_DESCRIPTION", "", newFontName);

				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.titleLayout.initTitleFontName();
				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.titleLayout.initTitleFontName();

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);


		// Font name - Strong's numbers
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Ordinal_numbers_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_STRONG", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_STRONG", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		// The other dictionary font rows only mark the dictionary and note panels to refresh, with
		// no title-font step.
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try {
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_STRONG", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictStrongColorPreference = getMyColorListPreference("DICT_STRONG", false, true);
		// The dictionary color rows are also built with the Bible flag set to true. A change to
		// one of them therefore also marks the Bible panels to refresh in
		// onMyColorListPreferencePreferenceChange.
		if (!SpecUtil.isNightMode())
		category.addPreference(dictStrongColorPreference);
		dictStrong2ColorPreference = getMyColorListPreference("DICT_STRONG", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictStrong2ColorPreference);


		// Font name - Word
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Entry_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_WORD", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_WORD", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try {
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_WORD", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictWordColorPreference = getMyColorListPreference("DICT_WORD", false, true);
		if (!SpecUtil.isNightMode())
		category.addPreference(dictWordColorPreference);
		dictWord2ColorPreference = getMyColorListPreference("DICT_WORD", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictWord2ColorPreference);


		// Font name - Hebrew word
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Hebrew_entry_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_HEBREW_WORD", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_HEBREW_WORD", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try
			{
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_HEBREW_WORD", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictHebrewWordColorPreference = getMyColorListPreference("DICT_HEBREW_WORD", false, true);
		if (!SpecUtil.isNightMode())
		category.addPreference(dictHebrewWordColorPreference);
		dictHebrewWord2ColorPreference = getMyColorListPreference("DICT_HEBREW_WORD", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictHebrewWord2ColorPreference);


		// Font name - Greek word
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Greek_entry_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_GREEK_WORD", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_GREEK_WORD", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try {
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_GREEK_WORD", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictGreekWordColorPreference = getMyColorListPreference("DICT_GREEK_WORD", false, true);
		if (!SpecUtil.isNightMode())
		category.addPreference(dictGreekWordColorPreference);
		dictGreekWord2ColorPreference = getMyColorListPreference("DICT_GREEK_WORD", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictGreekWord2ColorPreference);



		// Font name - Hebrew transliteration
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Hebrew_transliteration_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_HEBREW_TRANSLITERATION", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_HEBREW_TRANSLITERATION", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try
			{
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_HEBREW_TRANSLITERATION", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictHebrewTransliterationColorPreference = getMyColorListPreference("DICT_HEBREW_TRANSLITERATION", false, true);
		if (!SpecUtil.isNightMode())
		category.addPreference(dictHebrewTransliterationColorPreference);
		dictHebrewTransliteration2ColorPreference = getMyColorListPreference("DICT_HEBREW_TRANSLITERATION", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictHebrewTransliteration2ColorPreference);


		// Font name - Greek transliteration
		category = new PreferenceCategory(this);
		category.setTitle(MyUtil.translate(R.string.Greek_transliteration_font_and_color));
		screen.addPreference(category);
		curFontName = FontProperty.getFontName("DICT_GREEK_TRANSLITERATION", "");
		defaultFontName = FontProperty.getDefaultFontName("DICT_GREEK_TRANSLITERATION", "");
		listPreference = new ListPreference(this);
		listPreference.setEntries(fontNames);
		listPreference.setEntryValues(fontNames);
		listPreference.setDialogTitle(MyUtil.translate(R.string.Font_name));
		listPreference.setDefaultValue(curFontName);
		listPreference.setValue(curFontName);
		listPreference.setTitle(MyUtil.translate(R.string.Font_name));
		pref = listPreference;
		summary = getFontNameSummary(curFontName, defaultFontName);
		pref.setSummary(summary);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try
			{
				String newFontName = (String) newValue;
				FontProperty.setFontName("DICT_GREEK_TRANSLITERATION", "", newFontName);

				if (AppUtil.myPanels.myDictPanel != null) AppUtil.myPanels.myDictPanel.mustRefresh = true;
				if (AppUtil.myPanels.myNotePanel != null) AppUtil.myPanels.myNotePanel.mustRefresh = true;

				preference.setSummary(newFontName);
				((ListPreference) preference).setValue(newFontName);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			return false;
		});
		category.addPreference(pref);

		// Color
		dictGreekTransliterationColorPreference = getMyColorListPreference("DICT_GREEK_TRANSLITERATION", false, true);
		if (!SpecUtil.isNightMode())
		category.addPreference(dictGreekTransliterationColorPreference);
		dictGreekTransliteration2ColorPreference = getMyColorListPreference("DICT_GREEK_TRANSLITERATION", true, true);
		if (SpecUtil.isNightMode())
		category.addPreference(dictGreekTransliteration2ColorPreference);


	}// addDictPreference



	/**
	 * Shared handler for every color row. It reads the row's flags and key, parses the chosen
	 * value into a color, and stores or removes a FontProperty override for that key, side and
	 * mode. It then refreshes the affected panels, the row and the status bar. It always returns
	 * false, so the framework does not apply the value a second time.
	 */
	public boolean onMyColorListPreferencePreferenceChange(Preference preference, Object newValue)
	{
		try
		{
			String newVal=(String) newValue;
			// The three flags were set on the row by getMyColorListPreference when it was built.
			boolean nightMode=Boolean.valueOf(((MyColorListPreference)preference).isNightMode);
			boolean isBible=Boolean.valueOf(((MyColorListPreference)preference).isBible);
			boolean isForeground=Boolean.valueOf(((MyColorListPreference)preference).isForeground);
			String key=preference.getKey();

			// If the chosen color equals the default for this key and mode, the stored value is
			// removed, so the key follows the default again. Any other color is saved as an
			// override. Picking the Default entry, whose value is the default's hex string, takes
			// the removal path when the parsed value matches.
			int color=MyColor.getColor(newVal);
			int currentDefaultColor=0;
			if (isForeground)
			{
				currentDefaultColor=FontProperty.getDefaultForeground(key,"",nightMode);
				if (color==currentDefaultColor)
				{
					FontProperty.removeForeground(key,"",nightMode);
				}
				else
				{
					FontProperty.setForeground(key,"",color,nightMode);
				}
			}
			else
			{
				currentDefaultColor=FontProperty.getDefaultBackground(key,"",nightMode);
				if (color==currentDefaultColor)
				{
					FontProperty.removeBackground(key,"",nightMode);
				}
				else
				{
					FontProperty.setBackground(key,"",color,nightMode);
				}
			}

			// Rows built with the Bible flag mark the Bible panel, and the search and bookmark
			// panels when present, to refresh; myBiblePanel must exist.
			if (isBible)
			{
				AppUtil.myPanels.myBiblePanel.mustRefresh=true;
				if (AppUtil.myPanels.myBibleSearchPanel!=null)
					AppUtil.myPanels.myBibleSearchPanel.mustRefresh=true;
				if (AppUtil.myPanels.myBookmarkPanel!=null)
					AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
			}

			// A substring test on the key. PROGRAMFOREGROUND and PROGRAMBACKGROUND match, as would
			// any key containing TOOLBAR, while NAVBARFOREGROUND does not. For a match, the
			// program default colors are set to null before night mode is re-applied below.
			if (key.indexOf("PROGRAM")!=-1 || key.indexOf("TOOLBAR")!=-1)
			{
				FontProperty.programDefaultForeground=null;
				FontProperty.programDefaultBackground=null;
			}

			// Night mode is re-applied with its current value, not toggled, so
			// AppUIUtil.setNightMode runs after every color change.
			boolean nightMode2=SpecUtil.isNightMode();
			AppUIUtil.setNightMode(nightMode2);

			// The summary's star compares against the default read above. For example, choosing
			// the default color leaves the summary without a star.
			preference.setSummary(getColorSummary(newVal,color,currentDefaultColor));
			colorizeTitle(preference,color,isForeground);
			((ListPreference)preference).setValue(newVal);

			// After a program background change, both header background rows, day and night, are
			// re-read from FontProperty. Their summaries, title colors and values then show the
			// stored state as it stands after the change.
			if (preference==programBackgroundColorPreference || preference==programBackground2ColorPreference)
			{
				reInitColorPreference(navBarBackgroundColorPreference);
				reInitColorPreference(navBarBackground2ColorPreference);
			}
			MyTitleStackLayout.colorizeStatusBar(this);

			// False also when everything succeeded; the value was already set with setValue above.
			return false;
		}
		catch(Throwable e)
		{
			MyUtil.msgError(e);
			return false;
		}
	}//onMyColorListPreferencePreferenceChange


	/**
	 * Forwards permission results to MyUtil.onRequestPermissionsResult unchanged.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MyUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}


	/**
	 * Switches the data directory to newDataDirMode through MyDbUtil.setDataDirMode. In the
	 * callback passed to it, the summary and value of dataDirModePref are updated through
	 * MyUtil.post. A request for the mode already in use returns at once. Because the row changes
	 * only inside the callback, the screen keeps showing the old directory until MyDbUtil runs it.
	 * Errors in either stage are reported through MyUtil.msgError.
	 */
	public void moveData(String curDataDirMode1, String newDataDirMode)
	{
		try
		{

			// Repeats the same-mode check made by the list listener, so a direct call with the
			// current mode also does nothing.
			if (curDataDirMode1!=null && curDataDirMode1.equals(newDataDirMode))
				return;

			// The row update sits in the completion callback, so it reflects a directory change
			// that MyDbUtil has actually carried out.
			MyDbUtil.setDataDirMode(newDataDirMode,() ->
			{

				MyUtil.post(() ->
				{
					try
					{
						// The name lookup here needs dataDirModeNames as filled by
						// createPreferenceHierarchy.
						String newDataDirModeName=getNameOfDataDirMode(newDataDirMode);
						dataDirModePref.setSummary(newDataDirModeName+"\n"+MyDbUtil.getDataDirModePath(newDataDirMode));
						dataDirModePref.setValue(newDataDirMode);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
				});

			});
		}
		catch(Throwable e) {MyUtil.msgError(e);}
	}// moveData

	/**
	 * Builds the display names for a color row: MyColor's HTML color names, preceded by Current
	 * and Default in double angle brackets. Inserting Default at 0 and then Current at 0 leaves
	 * Current first and Default second, matching getColorHexArray. With N named colors the result
	 * has N + 2 entries.
	 */
	public String[] getColorNameArray()
	{
		String[] colorNameArray=MyColor.getHtmlNameArray();
		MyVector v=new MyVector(colorNameArray);
		v.insertElementAt("<<"+MyUtil.translate(R.string.Default)+">>",0);
		v.insertElementAt("<<"+MyUtil.translate(R.string.Current)+">>",0);
		return MyUtil.vectorToStringArray(v);
	}

	/**
	 * Builds the values in the same order as getColorNameArray. Index 0 is the current color's hex
	 * string, index 1 the default's, then MyColor's HTML hex list. When the current color equals
	 * the default, the first two values are the same string.
	 */
	public String[] getColorHexArray(int color, int defaultColor)
	{
		String[] colorHexArray=MyColor.getHtmlHexArray();
		MyVector v=new MyVector(colorHexArray);
		v.insertElementAt(MyColor.getColorHexString(defaultColor),0);
		v.insertElementAt(MyColor.getColorHexString(color),0);
		return MyUtil.vectorToStringArray(v);
	}

	/**
	 * The summary is the hex value, a space and MyColor's name for the color, plus a trailing star
	 * when the color differs from the default. That star marks an override, as getFontNameSummary
	 * does for fonts.
	 */
	public String getColorSummary(String newVal, int color, int defaultColor)
	{
		String summary;
		{
			StringBuilder s1=new StringBuilder();
			s1.append(newVal);
			s1.append(" ");
			s1.append(MyColor.getColorName(Integer.valueOf(color)));
			if (color!=defaultColor) s1.append(" *");
			summary=s1.toString();
		}
		return summary;
	}


	/**
	 * Colors the whole title with the given color.
	 */
	public void colorizeTitle(Preference preference, int color, boolean isForeground)
	{
		// Turning the title into a plain String drops spans from any earlier call, so repeated
		// calls replace the coloring instead of stacking it.
		String title=preference.getTitle().toString();
		SpannableString ss2=new SpannableString(title);
		ss2.setSpan(new ForegroundColorSpan(color),0,ss2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Gray background keeps very bright colors readable
		if (MyColor.isVeryBrightColor(color)) ss2.setSpan(new BackgroundColorSpan(Color.LTGRAY),0,ss2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		preference.setTitle(ss2);
	}

	/**
	 * Returns the name with a trailing star when it differs from the default. A null name is
	 * concatenated as the text null, with no star.
	 */
	public String getFontNameSummary(String curFontName, String defaultFontName)
	{
		return curFontName+((curFontName==null || curFontName.equals(defaultFontName))?"":" *");
	}

	/**
	 * Three-argument form; it always builds a foreground row.
	 */
	public MyColorListPreference getMyColorListPreference(String key, boolean nightMode, boolean isBible)
	throws Throwable 
	{
		return getMyColorListPreference(key,nightMode,isBible,true);
	}

	/**
	 * Creates one color row for a FontProperty key in day or night mode. It reads the current and
	 * default colors, fills names and values through getColorNameArray and getColorHexArray,
	 * selects the current hex value, sets the title, summary and title color, and stores the key
	 * and the three flags that onMyColorListPreferencePreferenceChange reads. The handler is
	 * passed to the MyColorListPreference constructor and also set through
	 * setOnPreferenceChangeListener, and both routes lead to the same method.
	 */
	public MyColorListPreference getMyColorListPreference(String key, boolean nightMode, boolean isBible, boolean isForeground)
	throws Throwable 
	{
		// Foreground and background colors come from separate FontProperty getters. Both the
		// current and the default value are needed, for the summary's star and for the first two
		// list values.
		int color=0;
		int defaultColor=0;
		if (isForeground)
		{
			color=FontProperty.getForeground(key,"",nightMode);
			defaultColor=FontProperty.getDefaultForeground(key,"",nightMode);
		}
		else
		{
			color=FontProperty.getBackground(key,"",nightMode);
			defaultColor=FontProperty.getDefaultBackground(key,"",nightMode);
		}
		// The current color's hex string becomes the row's value, matching index 0 of the value
		// array built next.
		String newVal=MyColor.getColorHexString(color);
		String[] colorNameArray=getColorNameArray();
		String[] colorHexArray=getColorHexArray(color,defaultColor);
		ListPreference pref;
		// Any error in the handler is reported, and false is still returned, so the framework
		// never applies the value itself.
		MyColorListPreference listPreference=new MyColorListPreference(this,null
				,(preference, newValue) -> {
					try
					{
						onMyColorListPreferencePreferenceChange(preference,newValue);
					}
					catch(Throwable e) {MyUtil.msgError(e);}
					return false;
		});
		pref=listPreference;
		listPreference.setEntries(colorNameArray);
		listPreference.setEntryValues(colorHexArray);
		listPreference.setDefaultValue(newVal);
		listPreference.setValue(newVal);
		String baseTitle=null;
		if (isForeground)
			baseTitle=MyUtil.translate(R.string.Color);
		else
			baseTitle=MyUtil.translate(R.string.Background_color);
		// Night rows get the translated night-mode label in brackets after the base title.
		if (nightMode)
			listPreference.setTitle(baseTitle+" ("+MyUtil.translate(R.string.Night_mode)+")");
		else
			listPreference.setTitle(baseTitle);
		pref.setSummary(getColorSummary(newVal,color,defaultColor));
		colorizeTitle(pref,color,isForeground);
		pref.setOnPreferenceChangeListener((preference, newValue) -> {
			try 
			{
				onMyColorListPreferencePreferenceChange(preference,newValue);
			}
			catch(Throwable e) {MyUtil.msgError(e);}
			return false;
		});
		// The key and flags are set before the row is returned and added, so they are in place
		// before the handler can run.
		listPreference.setKey(key);
		listPreference.isNightMode=nightMode;
		listPreference.isBible=isBible;
		listPreference.isForeground=isForeground;
		return listPreference;
	}// getMyColorListPreference


	/**
	 * Re-reads every color row, shown or hidden, after FontProperty has changed in bulk, as when a
	 * template is applied. Every field listed must be non-null, which holds once
	 * createPreferenceHierarchy has finished, since both twins of each row are built there.
	 */
	public void reInitAllColorPreferences()
	throws Throwable
	{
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
	 * Reads the current and default colors again for the row's key, side and mode, then refreshes
	 * the summary, title color and selected value. The entry arrays built in
	 * getMyColorListPreference are not rebuilt, so their first two values stay as they were at
	 * build time.
	 */
	public void reInitColorPreference(MyColorListPreference pref)
	throws Throwable
	{
		int color;
		int defaultColor;
		if (pref.isForeground)
		{
			color=FontProperty.getForeground(pref.getKey(),"",pref.isNightMode);
			defaultColor=FontProperty.getDefaultForeground(pref.getKey(),"",pref.isNightMode);
		}
		else
		{
			color=FontProperty.getBackground(pref.getKey(),"",pref.isNightMode);
			defaultColor=FontProperty.getDefaultBackground(pref.getKey(),"",pref.isNightMode);
		}
		String newVal=MyColor.getColorHexString(color);
		pref.setSummary(getColorSummary(newVal,color,defaultColor));
		colorizeTitle(pref,color,pref.isForeground);
		// setValue comes last, after the summary and title, and the stored hex string becomes the
		// selected entry.
		pref.setValue(newVal);
	}

	/**
	 * Sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, so the two opposing window flags
	 * are never both left set by these methods.
	 */
	public void addFlagFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * The reverse of addFlagFullScreen: it forces non-full-screen and removes the full-screen
	 * flag.
	 */
	public void clearFlagFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// May be called from any thread; the window is changed on the main thread
	public void addFlagKeepScreenOn() {
		// The window change is wrapped in a Runnable so it can run directly or be handed to
		// MyUtil.post.
		Runnable r=() -> {
			try
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			catch(Throwable e) {MyUtil.msgError(e);}
		};
		// Comparing the main looper's thread with the current thread decides whether to run the
		// change now or post it.
		if (Looper.getMainLooper().getThread()==Thread.currentThread())
		{
			r.run();
		}
		else
		{
			MyUtil.post(r);
		}
	}

	// May be called from any thread; the window is changed on the main thread
	public void clearFlagKeepScreenOn() {
		try
		{
			// Does nothing until the system data database is initialised, because the Runnable
			// reads KEEP_SCREEN_ON from it. If the check itself fails, the error is printed and
			// the method also returns.
			if (!AppUtil.isSysDataDbInitialized()) return;
		}
		catch(Throwable e) {e.printStackTrace(); return;}
		Runnable r=() -> {
			try
			{
				// The stored setting is read when the Runnable runs. The flag is cleared only when
				// KEEP_SCREEN_ON is off, so with Y stored a call leaves the screen on.
				String keepScreenOnValue=AppUtil.getSysDataDb().getProperty("KEEP_SCREEN_ON","N");
				if (!MyUtil.stringToBoolean(keepScreenOnValue))
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			catch(Throwable e) {MyUtil.msgError(e);}
		};
		if (Looper.getMainLooper().getThread()==Thread.currentThread())
		{
			r.run();
		}
		else
		{
			MyUtil.post(r);
		}
	}

}// MySettingsActivity
