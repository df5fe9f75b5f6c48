/*
 * Builds a translation lookup dialog: the user types a word, picks a source language and a
 * translation dictionary, and sees matching headwords with their descriptions in a two-column
 * table. The constructor wires the buttons and spinners, fills the dictionary spinner, loads a
 * table of English irregular verbs and starts a first lookup. search shows the progress bar and
 * starts a MyTranslateSearchThread. search2 expands the word into variants and collects every hit
 * through addSearch and addTempToVector into parallel text and description vectors. The variants
 * come from suffix and prefix stripping, "to " infinitives, irregular verb roots and appended
 * context words. It then queues makeTable through MyUtil.post, unless the stop flag of the
 * MyTranslateSearchThread it runs on is set. lastSelectedTableRow is the selection shared by the
 * reading and copy actions.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDbSearchComparator;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.learn.MyLanguageLearningAddDialog;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyTranslateDialog extends MyDialog 
implements AdapterView.OnItemSelectedListener, MyPlayMp3Interface {

	/**
	 * Context the dialog was created with; it builds the table rows and cells and supplies the
	 * audio service for the volume keys.
	 */
	Context context;
	
	/**
	 * Kept only to be handed on to MyLanguageLearningAddDialog from the copy chooser.
	 */
	VerseParam verseParam; 
	/**
	 * Stays null when MyPlayMp3 construction throws, so readingButtonClicked checks it before use.
	 */
	public MyPlayMp3 myPlayMp3;
	
	MyToolBarButton readingButton, copyButton, shareButton;
	Button okButton;
	
	MyEditText searchEditText; 
	MyComboBox searchFromLangSpinner, searchDbSpinner;
	MyToolBarButton searchButton, swapButton;
	
	TableLayout tableLayout;
	/**
	 * Built once in the constructor and applied to both text views of every table row.
	 */
	ColorStateList defaultTextColors;
	
	/**
	 * Applied to both cells of a row whose headword equals one of the searched words.
	 */
	Typeface boldTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
	
	/**
	 * Holds the progress bar; search shows it, and makeTable and stopProcess hide it again.
	 */
	LinearLayout progressLayout;
	
    /**
     * Row the reading and copy buttons act on. search2 resets it to null, makeTable sets it to the
     * first row built, and a tap on a row or either of its cells moves it.
     */
    private TableRow lastSelectedTableRow = null;
    
    /**
     * Set by search to the running lookup thread; stopProcess raises its stop flag and clears this
     * field, and searchButtonClicked asks before starting another lookup while it is non-null.
     */
    MyTranslateSearchThread myTranslateSearchThread;
    
    /**
     * The four vectors are parallel: index i in each belongs to the same verb (base, past, past
     * participle, gloss), so an index found with indexOf in one is used to read the others.
     */
    public MyVector irregularVerbRootV = new MyVector(); 
    public MyVector irregularVerbWord1V = new MyVector(); 
    public MyVector irregularVerbWord2V = new MyVector(); 
    public MyVector irregularVerbHunV = new MyVector();
    
	/**
	 * s1 is the word to look up; s2 and s3 are extra words appended to each found word in phrase
	 * lookups. fromLanguage preselects the source language, and withCancelButton only changes the
	 * caption of the closing button.
	 */
	public MyTranslateDialog(final Context context, final String s1, final String s2, final String s3, 
			String fromLanguage, VerseParam verseParam,
			boolean withCancelButton) throws Throwable {
		
		super(context);
		this.context = context;
		this.verseParam = verseParam;
		setDesignedDialog();
		try {
			// A failure to create the player is reported but does not stop the dialog from being
			// built; reading is then skipped.
			myPlayMp3 = new MyPlayMp3(this);
		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
						
		// Start reading
		String readingStr = MyUtil.translate(R.string.Start_reading);
		readingButton = new MyToolBarButton(context, readingStr);
		readingButton.setImageDrawable(SpecUtil.getReadingIcon());
		readingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					readingButtonClicked();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			}
		});
		
		// Copy
		String copyStr = MyUtil.translate(R.string.Copy);
		copyButton = new MyToolBarButton(context, copyStr);
		copyButton.setImageDrawable(SpecUtil.getCopyIcon());
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					copyButtonClicked();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			}
		});
		
		// Share
		String shareStr = MyUtil.translate(R.string.Share);
		shareButton = new MyToolBarButton(context, shareStr);
		shareButton.setImageDrawable(SpecUtil.getShareIcon());
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					shareButtonClicked();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			}
		});
		
		
		String buttonTitle;
		okButton = new MyButtonBlue(context);
		// The caption is padded with two spaces on each side, and in both cases the button only
		// dismisses the dialog.
		if (withCancelButton) buttonTitle = "" + "  " + MyUtil.translate(R.string.Cancel) + "  ";
		else buttonTitle = "" + "  " + MyUtil.translate(R.string.Close) + "  ";
		okButton.setText(buttonTitle);
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				try {
					dismiss();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			}
		});
		
		// translate edittext
		searchEditText = new MyEditText(context);
		searchEditText.setSingleLine();
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// The edit field starts with the word being looked up, so a later Look up click repeats it
		// unless the user edits it.
		searchEditText.setText(s1);
		
		// source language spinner
		searchFromLangSpinner = new MyComboBox(context);
		MyVector langV = new MyVector();
		// Collects each distinct language of the loaded translation dictionaries, skipping null
		// slots, to fill the source language spinner.
		for (int i=0; i<MyDbUtil.getInstance().translCodeV.size(); i++) {
			MyDictDb dictDb = (MyDictDb)MyDbUtil.getInstance().translV.get(i);
			if (dictDb != null) {
				String language = dictDb.getLanguage();
				if (!langV.contains(language)) langV.add(language);
			}
		}
		
		// The requested language is added even when no dictionary has it, so the setSelectedItem
		// call below can find it.
		if (!langV.contains(fromLanguage)) langV.add(fromLanguage);
		
		MyUtil.sortVectorOneDimension(langV);
		for (int i=0; i<langV.size(); i++) {
			searchFromLangSpinner.addItem(langV.get(i));
		}
		searchFromLangSpinner.setSelectedItem(fromLanguage);
		// Changing the source language later reaches onItemSelected, which refills the dictionary
		// spinner for that language.
		searchFromLangSpinner.setOnItemSelectedListener(this);
		
		searchDbSpinner = new MyComboBox(context); // db name spinner		
		searchDbSpinner.setOnItemSelectedListener(this);
		
		// searchButton
		String searchStr = MyUtil.translate(R.string.Look_up); 
		searchButton = new MyToolBarButton(context, searchStr);
		searchButton.setImageDrawable(SpecUtil.getSearchIcon());
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					searchButtonClicked();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			}
		});
		

		// swapButton
		String swapStr = MyUtil.translate(""); 
		swapButton = new MyToolBarButton(context, swapStr);
		swapButton.setImageDrawable(SpecUtil.getRefreshIcon());
		swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					swapButtonClicked();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			}
		});

		// Must run after both spinners exist and the language has been selected, because it reads
		// the language spinner and fills the dictionary spinner.
		fillDbSpinner();
		
		MyTextView labelTranslate = new MyTextView(context);
		labelTranslate.setText(MyUtil.translate(R.string.Translate)+":");
		final Context dialogContext = getContext();

		LinearLayout llv1 = new LinearLayout(dialogContext);
		llv1.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams lp1;
	
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.topMargin = 4; lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(7);
		llv1.addView(labelTranslate, lp1);

		// The edit field gets weight 1 and stretches between the fixed-width label and search
		// button.
		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 1; lp1.topMargin = 4; lp1.leftMargin = SpecUtil.dpToPx(2); lp1.rightMargin = SpecUtil.dpToPx(2);
		llv1.addView(searchEditText, lp1);

		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.topMargin = 4; lp1.leftMargin = SpecUtil.dpToPx(2); lp1.rightMargin = SpecUtil.dpToPx(5);
		llv1.addView(searchButton, lp1);
		
		LinearLayout llv2 = new LinearLayout(dialogContext);
		llv2.setOrientation(LinearLayout.HORIZONTAL);

		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(2);
		llv2.addView(searchFromLangSpinner, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.leftMargin = SpecUtil.dpToPx(2); lp1.rightMargin = SpecUtil.dpToPx(5);
		SpecUtil.fillIconResizeParam(lp1, swapButton, 0.8f);
		llv2.addView(swapButton, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 1; lp1.rightMargin =2; 
		llv2.addView(searchDbSpinner, lp1);
		
		// tableLayout
		tableLayout = new TableLayout(context);
        // Both columns may shrink and stretch, so long headwords and descriptions wrap inside the
        // dialog width instead of pushing the table wider.
        tableLayout.setColumnShrinkable(0, true);
        tableLayout.setColumnStretchable(0, true);
        tableLayout.setColumnShrinkable(1, true);
        tableLayout.setColumnStretchable(1, true);
		
		{
			// Both state entries map to the same program foreground color, so the cell text keeps
			// that color whether or not it is focused or enabled.
			int textColor = FontProperty.getProgramForeground();
			int[] colors = {textColor, textColor};
			int[][] statesArray = new int[][] {
					new int[] { android.R.attr.state_enabled , android.R.attr.state_focused }, 
					new int[] {}
			};
			defaultTextColors = new ColorStateList(statesArray , colors);	
		}

		ScrollView tableScrollView = new ScrollView(context);
		tableScrollView.setBackgroundColor(FontProperty.getProgramBackground());
		tableScrollView.addView(tableLayout);
		
		// This local LinearLayout hides the field of the same name for the rest of the
		// constructor; it only wraps the scroll view, while the field stays the TableLayout that
		// makeTable fills.
		LinearLayout tableLayout = new LinearLayout(dialogContext); tableLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp1.weight = 1; 
		tableLayout.addView(tableScrollView, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.topMargin = SpecUtil.dpToPx(4); lp1.bottomMargin = SpecUtil.dpToPx(2); 
		lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(0);
		
		// The reading, copy and share buttons are added with identical margins and icon sizing,
		// before the closing button.
		SpecUtil.fillIconResizeParam(lp1, readingButton);
		addDialogButton(readingButton, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.topMargin = SpecUtil.dpToPx(4); lp1.bottomMargin = SpecUtil.dpToPx(2); 
		lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(0);
		
		SpecUtil.fillIconResizeParam(lp1, copyButton);
		addDialogButton(copyButton, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.topMargin = SpecUtil.dpToPx(4); lp1.bottomMargin = SpecUtil.dpToPx(2); 
		lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(0);
		
		SpecUtil.fillIconResizeParam(lp1, shareButton);
		addDialogButton(shareButton, lp1);

		addDialogButton(okButton, true);
		
		ProgressBar pb;
		// Night mode uses a plain ProgressBar; otherwise an inverse style is loaded from the
		// progressbar_inverse layout.
		if (SpecUtil.isNightMode()) {
			pb = new ProgressBar(context);
		} else {
			pb = (ProgressBar)SpecUtil.loadViewFromXML(context, R.layout.progressbar_inverse);
		}
		pb.setIndeterminate(false);
		pb.setPadding(SpecUtil.dpToPx(5), SpecUtil.dpToPx(5), SpecUtil.dpToPx(5), SpecUtil.dpToPx(5));
	
		progressLayout = new LinearLayout(context);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; 
		progressLayout.addView(pb, lp1);
		
		// Content is stacked as search row, language row, progress row and table; only the table
		// has weight 1, so it takes the remaining height.
		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0;
		addDialogContent(llv1, lp1);
		
		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0;
		addDialogContent(llv2, lp1);

		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 0; lp1.leftMargin = SpecUtil.dpToPx(5);  lp1.rightMargin = SpecUtil.dpToPx(5);
		addDialogContent(progressLayout, lp1);

		lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp1.weight = 1; lp1.topMargin = 2; lp1.bottomMargin = 2; lp1.leftMargin = SpecUtil.dpToPx(5); lp1.rightMargin = SpecUtil.dpToPx(5);
		
		addDialogContent(tableLayout, lp1);

		// The language row takes the initial focus so the edit text is not focused when the dialog
		// opens.
		llv2.setFocusable(true);
		llv2.setFocusableInTouchMode(true);
		searchEditText.clearFocus();
		llv2.requestFocus();

		setCanceledOnTouchOutside(true);
	
		// Some base forms appear twice with alternative forms, as with be or burn; indexOf in
		// search2 returns the first matching index, so a form that exists only in the second entry
		// still maps to that entry's gloss.
		addIrregularVerb("arise", "arose", "arisen", "felkel, keletkezik, felmerül");
		addIrregularVerb("awake", "awoke", "awoken", "felébred");
		addIrregularVerb("be", "was", "been", "lenni (létige)");
		addIrregularVerb("be", "were", "been", "lenni (létige)");
		addIrregularVerb("bear", "bore", "borne", "elvisel");
		addIrregularVerb("bear", "bore", "born", "születik");
		addIrregularVerb("beat", "beat", "beaten", "üt, legyőz, megver");
		addIrregularVerb("become", "became", "become", "válik vmivé");
		addIrregularVerb("begin", "began", "begun", "elkezd, elkezdődik");
		addIrregularVerb("bend", "bent", "bent", "hajlik");
		addIrregularVerb("bet", "bet", "bet", "fogad");
		addIrregularVerb("bid", "bid", "bid", "ajánlatot tesz, ígér");
		addIrregularVerb("bind", "bound", "bound", "köt, beköt, összeköt");
		addIrregularVerb("bite", "bit", "bitten", "harap, megcsíp (szúnyog)");
		addIrregularVerb("bleed", "bled", "bled", "vérzik");
		addIrregularVerb("blow", "blew", "blown", "fúj (szél), kifúj (orrot)");
		addIrregularVerb("break", "broke", "broken", "eltör, eltörik");
		addIrregularVerb("breed", "bred", "bred", "tenyészt, szül");
		addIrregularVerb("bring", "brought", "brought", "hoz");
		addIrregularVerb("broadcast", "broadcast", "broadcast", "sugároz, közvetít");
		addIrregularVerb("build", "built", "built", "épít");
		addIrregularVerb("burn", "burnt", "burnt", "ég, éget");
		addIrregularVerb("burn", "burned", "burned", "ég, éget");
		addIrregularVerb("burst", "burst", "burst", "felrobban; vmilyen érzés hirtelen kitör vkiből (sírva fakad, elneveti magát)");
		addIrregularVerb("buy", "bought", "bought", "megvesz");
		addIrregularVerb("cast", "cast", "cast", "dob, hajít");
		addIrregularVerb("catch", "caught", "caught", "elkap, elfog");
		addIrregularVerb("choose", "chose", "chosen", "választ, kiválaszt");
		addIrregularVerb("cling", "clung", "clung", "ragaszkodik");
		addIrregularVerb("come", "came", "come", "jön");
		addIrregularVerb("cost", "cost", "cost", "kerül vmibe");
		addIrregularVerb("creep", "crept", "crept", "mászik, kúszik");
		addIrregularVerb("cut", "cut", "cut", "vág");
		addIrregularVerb("deal", "dealt", "dealt", "foglalkozik vmivel");
		addIrregularVerb("dig", "dug", "dug", "ás");
		addIrregularVerb("do", "did", "done", "csinál");
		addIrregularVerb("draw", "drew", "drawn", "rajzol, húz");
		addIrregularVerb("dream", "dreamt", "dreamt", "álmodik");
		addIrregularVerb("dream", "dreamed", "dreamed", "álmodik");
		addIrregularVerb("drink", "drank", "drunk", "iszik");
		addIrregularVerb("drink", "drunk", "drunk", "iszik");
		addIrregularVerb("drive", "drove", "driven", "vezet");
		addIrregularVerb("eat", "ate", "eaten", "eszik");
		addIrregularVerb("fall", "fell", "fallen", "esik");
		addIrregularVerb("feed", "fed", "fed", "etet");
		addIrregularVerb("feel", "felt", "felt", "érez");
		addIrregularVerb("fight", "fought", "fought", "harcol");
		addIrregularVerb("find", "found", "found", "talál");
		addIrregularVerb("flee", "fled", "fled", "menekül");
		addIrregularVerb("fly", "flew", "flown", "repül");
		addIrregularVerb("forbid", "forbade", "forbidden", "megtilt");
		addIrregularVerb("forget", "forgot", "forgotten", "elfelejt");
		addIrregularVerb("forgive", "forgave", "forgiven", "megbocsát");
		addIrregularVerb("freeze", "froze", "frozen", "megfagy, befagyaszt");
		addIrregularVerb("get", "got", "got", "kap, megszerez");
		addIrregularVerb("get", "got", "gotten", "kap, megszerez");
		addIrregularVerb("give", "gave", "given", "ad");
		addIrregularVerb("go", "went", "gone", "megy");
		addIrregularVerb("grind", "ground", "ground", "őröl, darál");
		addIrregularVerb("grow", "grew", "grown", "nő, termel");
		addIrregularVerb("hang", "hung", "hung", "akaszt, lóg, felakaszt");
		addIrregularVerb("hang", "hanged", "hanged", "akaszt, lóg, felakaszt");
		addIrregularVerb("have", "had", "had", "birtokol");
		addIrregularVerb("hear", "heard", "heard", "hall");
		addIrregularVerb("hide", "hid", "hidden", "elrejt, elbújik");
		addIrregularVerb("hit", "hit", "hit", "üt");
		addIrregularVerb("hold", "held", "held", "tart, megfog");
		addIrregularVerb("hurt", "hurt", "hurt", "megsért");
		addIrregularVerb("keep", "kept", "kept", "tart");
		addIrregularVerb("kneel", "knelt", "knelt", "letérdel");
		addIrregularVerb("kneel", "kneeled", "kneeled", "letérdel");
		addIrregularVerb("know", "knew", "known", "tud");
		addIrregularVerb("lay", "laid", "laid", "lefektet, terít");
		addIrregularVerb("lead", "led", "led", "vezet");
		addIrregularVerb("lean", "leant", "leant", "támaszkodik vminek");
		addIrregularVerb("lean", "leaned", "leaned", "támaszkodik vminek");
		addIrregularVerb("leap", "leapt", "leapt", "szökken, ugrik");
		addIrregularVerb("leap", "leaped", "leaped", "szökken, ugrik");
		addIrregularVerb("learn", "learnt", "learnt", "megtanul, megtud");
		addIrregularVerb("learn", "learned", "learned", "megtanul, megtud");
		addIrregularVerb("leave", "left", "left", "elhagy, elmegy");
		addIrregularVerb("lend", "lent", "lent", "kölcsönad");
		addIrregularVerb("let", "let", "let", "hagy, enged");
		addIrregularVerb("lie", "lay", "lain", "fekszik");
		addIrregularVerb("light", "lit", "lit", "meggyújt");
		addIrregularVerb("light", "lighted", "lighted", "meggyújt");
		addIrregularVerb("lose", "lost", "lost", "elveszít");
		addIrregularVerb("make", "made", "made", "készít");
		addIrregularVerb("mean", "meant", "meant", "jelent vmit, ért vmit vhogyan, szándékozik");
		addIrregularVerb("meet", "met", "met", "találkozik");
		addIrregularVerb("pay", "paid", "paid", "fizet");
		addIrregularVerb("put", "put", "put", "tesz, rak");
		addIrregularVerb("quit", "quit", "quit", "otthagy, elmegy");
		addIrregularVerb("ride", "rode", "ridden", "lovagol");
		addIrregularVerb("ring", "rang", "rung", "csöng");
		addIrregularVerb("rise", "rose", "risen", "emelkedik, kel (nap)");
		addIrregularVerb("run", "ran", "run", "fut");
		addIrregularVerb("saw", "sawed", "sawn", "fűrészel");
		addIrregularVerb("say", "said", "said", "mond");
		addIrregularVerb("see", "saw", "seen", "lát");
		addIrregularVerb("seek", "sought", "sought", "keres, kutat");
		addIrregularVerb("sell", "sold", "sold", "elad");
		addIrregularVerb("send", "sent", "sent", "elküld");
		addIrregularVerb("set", "set", "set", "beállít, helyez");
		addIrregularVerb("sew", "sewed", "sewn", "varr");
		addIrregularVerb("shake", "shook", "shaken", "ráz");
		addIrregularVerb("shed", "shed", "shed", "elhullat");
		addIrregularVerb("shine", "shone", "shone", "süt, ragyog");
		addIrregularVerb("shoot", "shot", "shot", "lő");
		addIrregularVerb("show", "showed", "shown", "mutat, prezentál");
		addIrregularVerb("shrink", "shrank", "shrunk", "összemegy, (össze)zsugorodik");
		addIrregularVerb("shrink", "shrunk", "shrunken", "összemegy, (össze)zsugorodik");
		addIrregularVerb("shut", "shut", "shut", "bezár");
		addIrregularVerb("sing", "sang", "sung", "énekel");
		addIrregularVerb("sink", "sank", "sunk", "elsüllyed");
		addIrregularVerb("sit", "sat", "sat", "leül");
		addIrregularVerb("sleep", "slept", "slept", "alszik");
		addIrregularVerb("slide", "slid", "slid", "megcsúszik");
		addIrregularVerb("smell", "smelt", "smelt", "szagol, érez");
		addIrregularVerb("smell", "smelled", "smelled", "szagol, érez");
		addIrregularVerb("speak", "spoke", "spoken", "beszél");
		addIrregularVerb("spell", "spelt", "spelt", "betűz");
		addIrregularVerb("spell", "spelled", "spelled", "betűz");
		addIrregularVerb("spill", "spilt", "spilt", "kiönt");
		addIrregularVerb("spill", "spilled", "spilled", "kiönt");
		addIrregularVerb("spend", "spent", "spent", "költ (pénzt), tölt (időt)");
		addIrregularVerb("spit", "spat", "spat", "köp");
		addIrregularVerb("split", "split", "split", "feloszt, megoszt");
		addIrregularVerb("spread", "spread", "spread", "terjeszt, terjed");
		addIrregularVerb("spring", "sprang", "sprung", "ugrik, szökken");
		addIrregularVerb("spoil", "spoilt", "spoilt", "elront, elkényeztet");
		addIrregularVerb("spoil", "spoiled", "spoiled", "elront, elkényeztet");
		addIrregularVerb("stand", "stood", "stood", "áll");
		addIrregularVerb("steal", "stole", "stolen", "lop");
		addIrregularVerb("stick", "stuck", "stuck", "ragaszt");
		addIrregularVerb("sting", "stung", "stung", "szúr, csíp");
		addIrregularVerb("stink", "stank", "stunk", "bűzlik");
		addIrregularVerb("stride", "strode", "stridden", "menetel, lépked");
		addIrregularVerb("strike", "struck", "struck", "támad, üt");
		addIrregularVerb("strive", "strove", "striven", "igyekszik");
		addIrregularVerb("swear", "swore", "sworn", "megesküszik");
		addIrregularVerb("swear", "sware", "sworn", "megesküszik");
		addIrregularVerb("sweep", "swept", "swept", "söpör");
		addIrregularVerb("swell", "swelled", "swollen", "megdagad");
		addIrregularVerb("swim", "swam", "swum", "úszik");
		addIrregularVerb("take", "took", "taken", "visz, rak, tesz");
		addIrregularVerb("teach", "taught", "taught", "tanít");
		addIrregularVerb("tear", "tore", "torn", "elszakít");
		addIrregularVerb("tell", "told", "told", "megmond, elmesél");
		addIrregularVerb("think", "thought", "thought", "gondol");
		addIrregularVerb("throw", "threw", "thrown", "dob");
		addIrregularVerb("tread", "trod", "trod", "tapos");
		addIrregularVerb("tread", "trod", "trodden", "tapos");
		addIrregularVerb("understand", "understood", "understood", "megért");
		addIrregularVerb("undertake", "undertook", "undertaken", "vállal, belefog vmibe");
		addIrregularVerb("wake", "woke", "woken", "ébred, ébreszt");
		addIrregularVerb("wear", "wore", "worn", "visel");
		addIrregularVerb("weave", "wove", "woven", "sző");
		addIrregularVerb("weave", "weaved", "weaved", "sző");
		addIrregularVerb("weep", "wept", "wept", "sír");
		addIrregularVerb("wet", "wet", "wet", "benedvesít");
		addIrregularVerb("win", "won", "won", "győz, nyer");
		addIrregularVerb("wind", "wound", "wound", "csavar, felhúz");
		addIrregularVerb("wring", "wrung", "wrung", "kicsavar");
		addIrregularVerb("write", "wrote", "written", "ír");
		// The first lookup runs only after the verb table is filled, because search2 reads these
		// vectors.
		search(s1, s2, s3);
		
		// An empty dictionary spinner means no translation dictionary matches the chosen language,
		// so the user is offered the download screen.
		if(searchDbSpinner.arrayAdapter.getCount() == 0) {
			DialogInterface.OnClickListener onClickIgen = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// These static flags are set before the activity starts so that it opens on
					// the translation tab with only translation recommendations enabled.
					MyDownloadActivity.defaulttab = "TRANSL";
					MyDownloadActivity.withCheckRecommendedQuestionProperty = false;
					MyDownloadActivity.withRecommendedBible = false;
					MyDownloadActivity.withRecommendedDictCmtEbook = false;
					MyDownloadActivity.withRecommendedCrossRef = false;
					MyDownloadActivity.withRecommendedTransl = true;
					MyDownloadActivity.withRecommendedMap = false;
					Intent intent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
					AppUtil.mainAppContext.startActivity(intent);
					dismiss();
				}
			};
			// With no handler for No, the question just closes and the empty dialog stays open.
			DialogInterface.OnClickListener onClickNem = null;
		
			MyUtil.msgYesNo("", MyUtil.translate(R.string.Would_you_like_to_download_modules_for_translation_), onClickIgen, onClickNem);
		}
		
	}
	
	// same as above, with a Close button
	public MyTranslateDialog(final Context context, final String s1, final String s2, final String s3, 
								String fromLanguage, VerseParam verseParam) throws Throwable {
		// Delegates with withCancelButton false, so the closing button is labelled Close.
		this(context, s1, s2, s3, fromLanguage, verseParam, false);
	}
	
	// called in constructor and also when search language spinner has changed.
	public void fillDbSpinner() throws Throwable {
		// Falls back to "en" when the language spinner has no selection.
		String langCode = "en";
		MyCodeString langItem = (MyCodeString)searchFromLangSpinner.getSelectedItem();
		if (langItem != null) langCode = (String)langItem.code;
		
		// Cleared first so entries from the previous language do not stay in the list.
		searchDbSpinner.arrayAdapter.clear();
		
		MyVector dbNameV = new MyVector();
		// A dictionary is listed only when its WORDLANGUAGE parameter equals the selected language
		// code; null slots and dictionaries without that parameter are skipped.
		for (int i=0;i<MyDbUtil.getInstance().translCodeV.size(); i++) {
			MyDictDbFile dictDb = (MyDictDbFile)MyDbUtil.getInstance().translV.get(i);
			if (dictDb != null) {
				String langDb = (String)dictDb.getDbParameter("WORDLANGUAGE");
				if (langDb != null) {
					if (langDb.equals(langCode)) {
						
						// The label is the dictionary's target language, two spaces, then its code
						// from translCodeV in parentheses.
						String shortName = dictDb.getLanguage() + "  " + "("+MyDbUtil.getInstance().translCodeV.get(i)+")";
						MyCodeString dictItem = new MyCodeString(dictDb, shortName);
						// Makes the sort below order entries by label rather than by the
						// dictionary object.
						dictItem.compareBasedOnText = true;
						dbNameV.add(dictItem);
					}
				}
			}
		}
		
		MyUtil.sortVectorOneDimension(dbNameV);
		for (int i=0;i<dbNameV.size();i++) {
			MyCodeString dictItem = (MyCodeString)dbNameV.get(i);
			MyDictDbFile transl = (MyDictDbFile)dictItem.code;
			String transName = dictItem.text;
			searchDbSpinner.addItem(transl, transName);
		}
		
		String sys_language_code = MyLanguageUtil.getCurLanguageCode();
		String sys_locale_language = MyLanguageUtil.getLocaleLanguage();
		
		// A choice saved by onItemSelected under "TRANSLATE_" plus the language code wins if that
		// dictionary is still listed; a position of -1 falls through to the automatic choice.
		String translateCode = AppUtil.getSysDataDb().getProperty("TRANSLATE_"+langCode);
		
		if (translateCode != null) {
			MyDictDbFile transl = (MyDictDbFile)MyDbUtil.getTransDb(translateCode);
			if (transl != null) {
				int pos = searchDbSpinner.getArrayAdapterCodePosition(transl);
				if (pos != -1) {
					searchDbSpinner.setSelection(pos);
					return;							
				}
			}
		}

		// search locale language
		MyDictDbFile bestTrans = null, bestSysTrans = null, bestLocTrans = null;
		// Among dictionaries for the language it keeps three candidates: the largest one whose
		// language matches the locale language, the largest one matching the current app language
		// code, and the first one seen.
		for (int i=0;i<MyDbUtil.getInstance().translV.size(); i++) {
			MyDictDbFile dictDb = (MyDictDbFile)MyDbUtil.getInstance().translV.get(i);
			if (dictDb != null) {
				String langDb = (String)dictDb.getDbParameter("WORDLANGUAGE");
				if (langDb != null) {
					if (langDb.equals(langCode)) {
						if (dictDb.getLanguage().equals(sys_language_code)) {
							if (bestSysTrans == null) {
								bestSysTrans = dictDb;
							} else {
								// Size is the row count of itemDS; a dictionary replaces the
								// candidate only when strictly larger, so on ties the earlier one
								// stays.
								if (dictDb.itemDS.getRowCount() > bestSysTrans.itemDS.getRowCount()) {
									bestSysTrans = dictDb;
								}
							}
						}
						if (dictDb.getLanguage().equals(sys_locale_language)) {
							if (bestLocTrans == null) {
								bestLocTrans = dictDb;
							} else {
								if (dictDb.itemDS.getRowCount() > bestLocTrans.itemDS.getRowCount()) {
									bestLocTrans = dictDb;
								}
							}
						}				
						if (bestTrans == null) {
							bestTrans = dictDb;
						}
					}
				}
			}
		}
		
		// Precedence is locale match, then app language match, then first match.
		if (bestLocTrans != null) {
			searchDbSpinner.setSelectedItem(bestLocTrans);
			return;		
		}
		
		if (bestSysTrans!= null) {
			searchDbSpinner.setSelectedItem(bestSysTrans);
			return;		
		}
		
		if (bestTrans != null) {
			searchDbSpinner.setSelectedItem(bestTrans);
			return;		
		}
		
		// Reached when no listed dictionary qualifies, for example an empty list.
		searchDbSpinner.setSelectedIndex(0);
	}
	
	/**
	 * Returns at once; results reach the table later through search2 and makeTable, which hides
	 * the progress row again.
	 */
	public void search(final String s1, final String s2, final String s3) throws Throwable {
		progressLayout.setVisibility(View.VISIBLE);
		myTranslateSearchThread = new MyTranslateSearchThread(this, s1, s2, s3); 
		myTranslateSearchThread.start();
	}

	/**
	 * Builds every lookup variant of s1 against the selected dictionary and finally queues
	 * makeTable. searchWordV collects the variants that hit a headword exactly; they are shown in
	 * bold and used as stems for the phrase lookups.
	 */
	public void search2(final String s1, final String s2, final String s3) throws Throwable {
		// Cleared so makeTable selects the first row of the new result.
		lastSelectedTableRow = null;
		MyVector segTextV = new MyVector();
		MyVector segDescriptionV = new MyVector();
		String langCode = "en";
		
		MyCodeString langItem = (MyCodeString)searchFromLangSpinner.getSelectedItem();
		if (langItem != null) langCode = (String)langItem.code;

		// suffixes that are cut off the searched word
		MyVector impliedWordV = new MyVector();
		// Suffixes are tried only for English; each one that ends s1 is tried separately, so
		// "workers" tries both the "ers" and the "s" cuts.
		if ("en".equals(langCode)) {
			impliedWordV.add("less");
			impliedWordV.add("ness");
			impliedWordV.add("es");
			impliedWordV.add("ers");
			impliedWordV.add("s");
			impliedWordV.add("ing"); 
			impliedWordV.add("ed");
			impliedWordV.add("d");
			impliedWordV.add("fully");
			impliedWordV.add("ful");
			impliedWordV.add("ly");
			impliedWordV.add("y");
			impliedWordV.add("est");
			impliedWordV.add("er");
			impliedWordV.add("al"); 
			impliedWordV.add("ance");
			impliedWordV.add("able"); 
			impliedWordV.add("tion");
		}
 
		// prefixes that are cut off the searched words
		MyVector impliedWordPrefixV = new MyVector();
		// Prefixes exist for "en" and "hu"; other languages get none, and the prefix loop below
		// does nothing for them.
		if ("en".equals(langCode)) {
			impliedWordPrefixV.add("dis");
			impliedWordPrefixV.add("a");
			impliedWordPrefixV.add("de");
			impliedWordPrefixV.add("be");
			impliedWordPrefixV.add("un");
			impliedWordPrefixV.add("pre");
			impliedWordPrefixV.add("pro");
			impliedWordPrefixV.add("pos");
			impliedWordPrefixV.add("re");
			impliedWordPrefixV.add("en");
			impliedWordPrefixV.add("in");
			impliedWordPrefixV.add("out");
			impliedWordPrefixV.add("over");
		} else if ("hu".equals(langCode)) {
			impliedWordPrefixV.add("fel");
			impliedWordPrefixV.add("föl");
			impliedWordPrefixV.add("le");
			impliedWordPrefixV.add("meg");
			impliedWordPrefixV.add("ki");
			impliedWordPrefixV.add("be");
			impliedWordPrefixV.add("bé");
			impliedWordPrefixV.add("át");
			impliedWordPrefixV.add("össze");
			impliedWordPrefixV.add("vissza");
			impliedWordPrefixV.add("el");
			impliedWordPrefixV.add("rá");
			impliedWordPrefixV.add("ide");
			impliedWordPrefixV.add("oda");
			impliedWordPrefixV.add("szét");
			impliedWordPrefixV.add("elé");
			impliedWordPrefixV.add("felé");
			impliedWordPrefixV.add("felől");
			impliedWordPrefixV.add("belé");
			impliedWordPrefixV.add("ellene");
			impliedWordPrefixV.add("felül");
			impliedWordPrefixV.add("alul");
			impliedWordPrefixV.add("körül");
			impliedWordPrefixV.add("mellől");
			impliedWordPrefixV.add("rajta");
			impliedWordPrefixV.add("együtt");
			impliedWordPrefixV.add("alá");
			impliedWordPrefixV.add("alól");
			impliedWordPrefixV.add("fölé");
			impliedWordPrefixV.add("által");
			impliedWordPrefixV.add("elöl");
			impliedWordPrefixV.add("elől");
			impliedWordPrefixV.add("félre");
			impliedWordPrefixV.add("hozzá");
			impliedWordPrefixV.add("tova");
		}
		
		MyVector searchWordV = new MyVector();
		searchWordV.add(s1);
		
		MyDictDbFile dictDb = null;
		MyCodeString dictItem = (MyCodeString)searchDbSpinner.getSelectedItem();
		if (dictItem != null) dictDb = (MyDictDbFile)dictItem.code;
		boolean bRet;
		
		if (dictDb != null) {
			
			// The exact pass alone adds at most the first matching row; the loose pass then adds
			// up to 20 rows that share the prefix.
			addSearch(dictDb, s1, segTextV, segDescriptionV, false);
			
			// Words shorter than 3 letters are searched exactly only, so a one- or two-letter
			// input does not list every headword that starts with it.
			boolean bLooseCoverage = (s1.length() < 3) ? false : true;
			addSearch(dictDb, s1, segTextV, segDescriptionV, bLooseCoverage);

			String rootString = s1;
			if ("en".equals(langCode)) {
				addSearch(dictDb, "to "+s1, segTextV, segDescriptionV, bLooseCoverage);
				searchWordV.add("to "+s1);
			}
			
			if ("en".equals(langCode)) {
				// irregular verbs
				if (rootString.startsWith("to ")) {
					// Strips a typed "to " so "to went" is looked up as "went".
					rootString = rootString.substring("to ".length());
				} 
				// Tried as base form first, then past, then past participle; engWord is always the
				// base form. For "went", the base lookup fails, the past column gives the index of
				// go, and engWord becomes "go".
				int r1index = this.irregularVerbRootV.indexOf(rootString);
				String engWord = "";
				if (r1index != -1) {
					// found as the base form
					engWord = ""+this.irregularVerbRootV.get(r1index);
				} else {
					// found as the past or the past participle form
					r1index = this.irregularVerbWord1V.indexOf(rootString);
					if (r1index != -1) {
						engWord = ""+this.irregularVerbRootV.get(r1index);
					} else {
						r1index = this.irregularVerbWord2V.indexOf(rootString);
						if (r1index != -1) {
							engWord = ""+this.irregularVerbRootV.get(r1index);
						}
					}
				}

				if (r1index != -1) {
					// Only when the dictionary language is "hu" is the row "go, went, gone" added
					// with the gloss from irregularVerbHunV; that row text is also added to
					// searchWordV so it is shown in bold.
					if ("hu".equals(dictDb.getLanguage())) {
						String verbForms = ""+irregularVerbRootV.get(r1index)+", "+(""+irregularVerbWord1V.get(r1index))
								+", "+(""+irregularVerbWord2V.get(r1index))
						;
						String hunWord = ""+(""+irregularVerbHunV.get(r1index));
						segTextV.add(verbForms); segDescriptionV.add(hunWord);
						searchWordV.add(verbForms);
					}

					MyVector segText2V = new MyVector();
					MyVector segDescription2V = new MyVector();
					// The base form is searched into temporary vectors, which are merged only when
					// an exact headword matched.
					bRet = addSearch(dictDb, engWord, segText2V, segDescription2V, false);
					if (bRet) {
						searchWordV.add(engWord);
						addTempToVector(segText2V, segDescription2V, segTextV, segDescriptionV);
					}
					
					if ("en".equals(langCode)) {
						// "to " plus the base form is searched for every irregular verb hit,
						// whatever the dictionary language.
						addSearch(dictDb, "to "+engWord, segTextV, segDescriptionV, bLooseCoverage);
						searchWordV.add("to "+engWord);
					}
				}
			}
	
			for (int i=0; i< impliedWordV.size(); i++ ) {
				String impliedWord = (String)impliedWordV.get(i);
				if ("en".equals(langCode)) {
					// For the special-cased word the whole suffix loop is skipped.
					if ("JESUS".equalsIgnoreCase(s1)) break;
				}
				// The suffix match ignores case, but the cut keeps the user's original letters.
				if (!s1.toUpperCase().endsWith(impliedWord.toUpperCase())) continue;
				
				// the word without the suffix
				String sub = s1.substring(0, s1.length() - impliedWord.length());
				// Stems of two letters or fewer are skipped, so "bed" gives no "b" lookup.
				if (sub.length() <= 2) continue;
				boolean bLooseCoverage2 = (sub.length() < 3) ? false : true;
				MyVector seg2TextV = new MyVector();
				MyVector seg2DescriptionV = new MyVector();
				// only when there is an exact match
				if (addSearch(dictDb, sub, seg2TextV, seg2DescriptionV, false)) {
					addSearch(dictDb, sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
					searchWordV.add(sub);
					addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
				}
				
				// For English, each stem also tries "to " plus stem, stem plus "e" and "to " plus
				// stem plus "e", each merged only on an exact hit.
				if ("en".equals(langCode)) {
					// to + word
					seg2TextV = new MyVector();
					seg2DescriptionV = new MyVector();
					if (addSearch(dictDb, "to "+sub, seg2TextV, seg2DescriptionV, false)) {
						addSearch(dictDb, "to "+sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
						searchWordV.add("to "+sub);
						addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					}
					
					// word + e
					seg2TextV = new MyVector();
					seg2DescriptionV = new MyVector();
					if (addSearch(dictDb, sub+"e", seg2TextV, seg2DescriptionV, false)) {
						addSearch(dictDb, sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
						searchWordV.add(sub+"e");
						addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					}

					// to + word + e
					seg2TextV = new MyVector();
					seg2DescriptionV = new MyVector();
					if (addSearch(dictDb, "to "+sub+"e", seg2TextV, seg2DescriptionV, false)) {
						addSearch(dictDb, "to "+sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
						searchWordV.add("to "+sub+"e");
						addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					}

					// ending "i" --> "y"
					sub = s1.substring(0, s1.length() - impliedWord.length());
					if (sub.endsWith("i")) {
						String s1_loop = sub.substring(0, sub.length()-1) + "y";
						seg2TextV = new MyVector();
						seg2DescriptionV = new MyVector();
						if (addSearch(dictDb, s1_loop, seg2TextV, seg2DescriptionV, false)) {
							addSearch(dictDb, s1_loop, seg2TextV, seg2DescriptionV, bLooseCoverage2);
							searchWordV.add(s1_loop);
							addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
						}

						seg2TextV = new MyVector();
						seg2DescriptionV = new MyVector();
						if (addSearch(dictDb, "to " + s1_loop, seg2TextV, seg2DescriptionV, false)) {
							addSearch(dictDb, "to " + s1_loop, seg2TextV, seg2DescriptionV, bLooseCoverage2);
							searchWordV.add("to " + s1_loop);
							addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
						}
					}
					
					
					// doubled last letter --> single
					sub = s1.substring(0, s1.length() - impliedWord.length());
					if (sub.length() > 2) {
						if (sub.charAt(sub.length()-2) == sub.charAt(sub.length()-1)) {
							String s2_sub = sub.substring(0, sub.length()-1);
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, s2_sub, seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, s2_sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
								searchWordV.add(s2_sub);
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
							
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, "to "+s2_sub, seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, "to "+s2_sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
								searchWordV.add("to "+s2_sub);
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
							
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, s2_sub+"e", seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, s2_sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
								searchWordV.add(s2_sub+"e");
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}

							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, "to "+s2_sub+"e", seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, "to "+s2_sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
								searchWordV.add("to "+s2_sub+"e");
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
							
						}
					}
				}
				
			} // for (int i=0; i< impliedWordV.size(); i++ ) 
			
			// Languages other than "en" have no suffix list, so these cuts replace suffix
			// stripping.
			if ((impliedWordV.size() == 0) && (!"en".equals(langCode))) {
				// without a suffix list: cut 1..7 letters off the end

				for (int i=1;;i++) {
					// Cuts 1 to 7 letters while the stem keeps at least 3 letters, and from 5 cut
					// letters on it must keep at least 5. For an 8-letter word, cuts 1 to 4 give
					// 7- to 4-letter stems; cut 5 would leave 3 and stops the loop.
					if (i>7) break;
					if (s1.length() - i <= 2) break;
					if ((i >= 5) && (s1.length() - i <= 4)) break;

					String s1_cut = s1.substring(0, s1.length() - i);
					boolean bLooseCoverage2 = (s1_cut.length() < 3) ? false : true;
					MyVector seg2TextV = new MyVector();
					MyVector seg2DescriptionV = new MyVector();
					if (addSearch(dictDb, s1_cut, seg2TextV, seg2DescriptionV, false)) {
						addSearch(dictDb, s1_cut, seg2TextV, seg2DescriptionV, bLooseCoverage2);
						searchWordV.add(s1_cut);
						addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					}
				}
			}
			
			// The size is read once, so phrases appended below are not themselves extended again.
			long l0 = searchWordV.size();
			for (int lIdx=0; lIdx<l0;lIdx++) {
				MyVector seg2TextV = new MyVector();
				MyVector seg2DescriptionV = new MyVector();
				// Each found word is tried with s2, with s3 and with both, each joined by a space;
				// hits are inserted at the front with bPost false, so matching phrases head the
				// table.
				String word2 = searchWordV.get(lIdx) + " " + s2;
				if (addSearch(dictDb, word2, seg2TextV, seg2DescriptionV, false)) {
					addSearch(dictDb, word2, seg2TextV, seg2DescriptionV, bLooseCoverage);
					searchWordV.add(word2);
					addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV, false);
				}
				
				seg2TextV = new MyVector();
				seg2DescriptionV = new MyVector();
				String word3 = searchWordV.get(lIdx) + " " + s3;
				if (addSearch(dictDb, word3, seg2TextV, seg2DescriptionV, false)) {
					addSearch(dictDb, word3, seg2TextV, seg2DescriptionV, bLooseCoverage);
					searchWordV.add(word3);
					addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV, false);
				}
			
				seg2TextV = new MyVector();
				seg2DescriptionV = new MyVector();
				String word23 = searchWordV.get(lIdx) + " " + s2 + " " + s3;
				if (addSearch(dictDb, word23, seg2TextV, seg2DescriptionV, false)) {
					addSearch(dictDb, word23, seg2TextV, seg2DescriptionV, bLooseCoverage);
					searchWordV.add(word23);
					addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV, false);
				}

			}			
	
			// The bound is re-read each pass, so stems that the non-"en" cut below adds to
			// searchWordV are themselves checked for prefixes.
			for (int i=0; i<searchWordV.size(); i++) {
				String actualWord = (String)searchWordV.get(i);
				
				for (int j=0; j< impliedWordPrefixV.size(); j++) {
					String prefix = (String)impliedWordPrefixV.get(j);
					if ("en".equals(langCode)) {
						// The special-cased word skips prefix stripping as well.
						if ("Jesus".equalsIgnoreCase(actualWord)) break;
					}
					if (!actualWord.toUpperCase().startsWith(prefix.toUpperCase())) continue;
					
					// the word without the prefix
					String sub = actualWord.substring(prefix.length(), actualWord.length());
					if (sub.length() <= 2) continue;
					boolean bLooseCoverage2 = (sub.length() < 3) ? false : true;
	
					MyVector seg2TextV = new MyVector();
					MyVector seg2DescriptionV = new MyVector();
					if (addSearch(dictDb, sub, seg2TextV, seg2DescriptionV, false)) {
						addSearch(dictDb, sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
						addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					}
					
					if ("en".equals(langCode)) {
						// to + word
						seg2TextV = new MyVector();
						seg2DescriptionV = new MyVector();
						if (addSearch(dictDb, "to "+sub, seg2TextV, seg2DescriptionV, false)) {
							addSearch(dictDb, "to "+sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
							addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
						}
						
						// word + e
						seg2TextV = new MyVector();
						seg2DescriptionV = new MyVector();
						if (addSearch(dictDb, sub+"e", seg2TextV, seg2DescriptionV, false)) {
							addSearch(dictDb, sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
							addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
						}

						// to + word + e
						seg2TextV = new MyVector();
						seg2DescriptionV = new MyVector();
						if (addSearch(dictDb, "to "+sub+"e", seg2TextV, seg2DescriptionV, false)) {
							addSearch(dictDb, "to "+sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
							addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
						}

						// ending "i" --> "y"
						sub = actualWord.substring(prefix.length(), actualWord.length());
						if (sub.endsWith("i")) {
							String s1_loop = sub.substring(0, sub.length()-1) + "y";
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, s1_loop, seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, s1_loop, seg2TextV, seg2DescriptionV, bLooseCoverage2);
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
							
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, "to " + s1_loop, seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, "to " + s1_loop, seg2TextV, seg2DescriptionV, bLooseCoverage2);
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
						}
						
						// doubled last letter --> single
						sub = actualWord.substring(prefix.length(), actualWord.length());
						if (sub.length() > 2) {
							if (sub.charAt(sub.length()-2) == sub.charAt(sub.length()-1)) {
								String s2_sub = sub.substring(0, sub.length()-1);

								seg2TextV = new MyVector();
								seg2DescriptionV = new MyVector();
								if (addSearch(dictDb, s2_sub, seg2TextV, seg2DescriptionV, false)) {
									addSearch(dictDb, s2_sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
									addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
								}

								seg2TextV = new MyVector();
								seg2DescriptionV = new MyVector();
								if (addSearch(dictDb, "to "+s2_sub, seg2TextV, seg2DescriptionV, false)) {
									addSearch(dictDb, "to "+s2_sub, seg2TextV, seg2DescriptionV, bLooseCoverage2);
									addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
								}

								seg2TextV = new MyVector();
								seg2DescriptionV = new MyVector();
								if (addSearch(dictDb, s2_sub+"e", seg2TextV, seg2DescriptionV, false)) {
									addSearch(dictDb, s2_sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
									addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
								}

								seg2TextV = new MyVector();
								seg2DescriptionV = new MyVector();
								if (addSearch(dictDb, "to "+s2_sub+"e", seg2TextV, seg2DescriptionV, false)) {
									addSearch(dictDb, "to "+s2_sub+"e", seg2TextV, seg2DescriptionV, bLooseCoverage2);
									addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
								}
								
							}
						}
					}

					// For languages other than "en", the word without its prefix is also cut by 1
					// to 4 letters, keeping at least 3. Each hit is added to searchWordV, so the
					// outer loop processes it too.
					if (!"en".equals(langCode)) {
						// cut 1..4 letters off the end of the word without the prefix
						for (int k=1;;k++) {
							if (k>4) break; 
							if (sub.length() - k <= 2) break;
							if ((k >= 5) && (actualWord.length() - k <= 4)) break;
							
							String sub_cut = sub.substring(0, sub.length() - k);
							boolean bLooseCoverage3 = (sub_cut.length() < 3) ? false : true;
							
							seg2TextV = new MyVector();
							seg2DescriptionV = new MyVector();
							if (addSearch(dictDb, sub_cut, seg2TextV, seg2DescriptionV, false)) {
								addSearch(dictDb, sub_cut, seg2TextV, seg2DescriptionV, bLooseCoverage3);
								searchWordV.add(sub_cut);
								addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
							}
						}
					}
					
				}
			} // for
					
			// Nothing found: the input is shown with "?" and searchWordV is emptied, so no row is
			// bold.
			if (segTextV.size() == 0) { // nothing found
				searchWordV.removeAllElements();
				
				segTextV.add(s1);
				segDescriptionV.add("?");
			
				// Up to 4 letters are cut, keeping at least 3, with a loose search each time and
				// no exact hit required.
				for (int i=1;;i++) {
					if (i>4) break;
					if (s1.length() - i <= 2) break;
					if ("en".equals(langCode)) {
						if ("Jesus".equalsIgnoreCase(s1)) break;
					}

					String s1_cut = s1.substring(0, s1.length() - i);
					boolean bLooseCoverage2 = (s1_cut.length() < 3) ? false : true;
					MyVector seg2TextV = new MyVector();
					MyVector seg2DescriptionV = new MyVector();
					addSearch(dictDb, s1_cut, seg2TextV, seg2DescriptionV, bLooseCoverage2);
					addTempToVector(seg2TextV, seg2DescriptionV, segTextV, segDescriptionV);
					// Size above 1 means something beyond the "?" row was added, so the shortest
					// cut that finds anything is not tried.
					if (segTextV.size() > 1) break; // stop at the first result
				}
			} // if
			
			
		} // if (dictDb != null) {
		
		// Final copies and the current thread are captured for the queued lambda.
		final MyVector searchWordV_ = searchWordV;
		final MyVector segTextV_ = segTextV;
		final MyVector segDescriptionV_ = segDescriptionV;
		final Thread searchThread = Thread.currentThread();
		
		MyUtil.post(() -> {
			try {
				// When the lookup thread has been stopped, its results are dropped and the table
				// is left as it is.
				if (searchThread instanceof MyTranslateSearchThread
						&& ((MyTranslateSearchThread)searchThread).stop) return;
				makeTable(segTextV_, segDescriptionV_, searchWordV_);
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});
	}
	
	/**
	 * Appends one verb to all four parallel vectors together, keeping their indices aligned.
	 */
	public void addIrregularVerb(String rootStr, String word1, String word2, String hunWord) {
		irregularVerbRootV.add(rootStr);
		irregularVerbWord1V.add(word1);
		irregularVerbWord2V.add(word2);
		irregularVerbHunV.add(hunWord);
	}
	
	/**
	 * Replaces the table contents with one row per text and description pair and hides the
	 * progress row. segTextV and segDescriptionV must be the same length.
	 */
	public void makeTable(MyVector segTextV, MyVector segDescriptionV, MyVector searchWordV) {
		tableLayout.removeAllViews();
		progressLayout.setVisibility(View.GONE);
		
		// first the rows of the searched words (in bold), then the others
		for (int i=1;i<=2;i++) { 
			for (int iSeg=0; iSeg<segTextV.size(); iSeg++) {
				String segText = (String)segTextV.get(iSeg);
				String segDescription = (String)segDescriptionV.get(iSeg);
				boolean bShowInBold = false;
				// check if segText is at searchWord
				for (int kw=0; kw<searchWordV.size(); kw++) {
					String searchWord = (String)searchWordV.get(kw);
					// The check ignores case because addSearch may recapitalize an all-caps
					// headword.
					if (searchWord.equalsIgnoreCase(segText)) {
						bShowInBold = true; // true --> bold
						break;
					}
				}
				if (i == 1) {
					if (!bShowInBold) continue;
				} else {
					if (bShowInBold) continue;
				}
				
				// Tapping a row clears the background of the previous selection and marks this row
				// with the selection drawable.
				final TableRow tableRow = new TableRow(context);
				tableRow.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						try {
	                        TableRow previousTableRow = lastSelectedTableRow;
	                        
	                        if (previousTableRow != null) {
	                            previousTableRow.setBackgroundColor(Color.TRANSPARENT);
	                        }
	                        
	                        lastSelectedTableRow = tableRow;
	                        tableRow.setBackgroundDrawable(SpecUtil.getLayoutRowSelectDrawable());
						} catch (Throwable ex) {
							MyUtil.msgError(ex);
						}
					}
					
				});
				
				// Since search2 reset the selection, the first row built becomes the selected row,
				// though it is not highlighted until tapped.
				if (lastSelectedTableRow == null) {
					lastSelectedTableRow = tableRow;
				}
				
				tableLayout.addView(tableRow);
				
				// Column 0 holds the headword; copyChooser and readingButtonClicked read it by
				// child index 0.
				final MyTextView myTextView0 = new MyTextView(context);
				myTextView0.setSingleLine(false);
				myTextView0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				myTextView0.setPadding(4, 2, 4, 2);
				
				if (!SpecUtil.isNightMode()) {
					myTextView0.setHighlightColor(Color.GREEN);
				} else {
					myTextView0.setHighlightColor(Color.parseColor("#87ffff"));
				}
				
				myTextView0.setTextColor(defaultTextColors);
				myTextView0.setBackgroundColor(Color.TRANSPARENT);
				myTextView0.setText(segText);
				if (bShowInBold) {
					myTextView0.setTypeface(boldTypeface);
				}
				
				// A minimum width of 10 ems keeps both columns readable when the other column
				// holds long text.
				myTextView0.setMinEms(10);
				myTextView0.setFocusable(true);
				myTextView0.setClickable(true);
				// Clickable cells take the tap themselves, so they repeat the row selection using
				// their parent row.
				myTextView0.setOnClickListener(new View.OnClickListener(){
					public void onClick(final View v) {
						try {
							ViewParent vp = myTextView0.getParent();
							
							if (vp instanceof TableRow) {
								
		                        TableRow previousTableRow = lastSelectedTableRow;
		                        
		                        if (previousTableRow != null) {
		                            previousTableRow.setBackgroundColor(Color.TRANSPARENT);
		                        }
		                        
		                        lastSelectedTableRow = (TableRow)vp;
		                        ((TableRow)vp).setBackgroundDrawable(SpecUtil.getLayoutRowSelectDrawable());

							}
						} catch (Throwable ex) {
							MyUtil.msgError(ex);
						}
					}
				});
				
				TableRow.LayoutParams tablerowLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tablerowLayoutParams.setMargins(2, 2, 2, 2);
				
				tableRow.addView(myTextView0, tablerowLayoutParams);
				
				
				// Column 1 holds the description, read by copyChooser as child index 1.
				final MyTextView myTextView1 = new MyTextView(context);
				myTextView1.setSingleLine(false);
				myTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				myTextView1.setPadding(4, 2, 4, 2);
				
				if (!SpecUtil.isNightMode()) {
					myTextView1.setHighlightColor(Color.GREEN);
				} else {
					myTextView1.setHighlightColor(Color.parseColor("#87ffff"));
				}
				
				myTextView1.setTextColor(defaultTextColors);
				myTextView1.setBackgroundColor(Color.TRANSPARENT);
				myTextView1.setText(segDescription);
				if (bShowInBold) {
					myTextView1.setTypeface(boldTypeface);
				}
				
				myTextView1.setMinEms(10);
				myTextView1.setFocusable(true);
				myTextView1.setClickable(true);
				myTextView1.setOnClickListener(new View.OnClickListener(){
					public void onClick(final View v) {
						try {
							ViewParent vp = myTextView1.getParent();
							
							if (vp instanceof TableRow) {
								
		                        TableRow previousTableRow = lastSelectedTableRow;
		                        
		                        if (previousTableRow != null) {
		                            previousTableRow.setBackgroundColor(Color.TRANSPARENT);
		                        }
		                        
		                        lastSelectedTableRow = (TableRow)vp;
		                        ((TableRow)vp).setBackgroundDrawable(SpecUtil.getLayoutRowSelectDrawable());
							}
						} catch (Throwable ex) {
							MyUtil.msgError(ex);
						}
					}
				});
				
				TableRow.LayoutParams tablerowLayoutParams1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tablerowLayoutParams1.setMargins(2, 2, 2, 2);
				
				tableRow.addView(myTextView1, tablerowLayoutParams1);

			} // for
		} // for
	
		// Focuses the headword cell of the selected row, which is the first row after a new
		// search.
		if (lastSelectedTableRow != null) {
			MyTextView myTextView = (MyTextView)lastSelectedTableRow.getChildAt(0);
			myTextView.requestFocus();
		}

	}

	/**
	 * Appends new pairs at the end of the result lists.
	 */
	public void addTempToVector(MyVector segTmpTextV, MyVector segTmpDescriptionV, MyVector segTextV, MyVector segDescriptionV) {
		addTempToVector(segTmpTextV, segTmpDescriptionV, segTextV, segDescriptionV, true);
	}
	
	/**
	 * Merges temporary results into the main lists. With bPost false each pair is inserted at
	 * index 0, so pairs A then B end up as B, A ahead of older results.
	 */
	public void addTempToVector(MyVector segTmpTextV, MyVector segTmpDescriptionV, MyVector segTextV, MyVector segDescriptionV, boolean bPost) {
		
		for (int i=0; i< segTmpTextV.size(); i++) {
			String tmpSegText = (String)segTmpTextV.get(i);
			String tmpSegDescription = (String)segTmpDescriptionV.get(i);
			
			// skip the pairs that are already in the list
			int idx = segTextV.indexOf(tmpSegText);
			if (idx != -1) {
				String oldSegDescription = (String)segDescriptionV.get(idx);
				if (tmpSegDescription.equals(oldSegDescription)) continue;
			}
			
			if (bPost) {
				segTextV.add(tmpSegText);
				segDescriptionV.add(tmpSegDescription);	
			} else {
				segTextV.insertElementAt(tmpSegText, 0);
				segDescriptionV.insertElementAt(tmpSegDescription, 0);
				
			}

		} // for

	}
			
	/**
	 * Binary searches the dictionary's sorted headword column for s1, then walks forward
	 * collecting rows, and returns true only if some scanned headword equals s1 ignoring case.
	 * Without looseCoverageWordSearch only the first row found is scanned; with it, up to 20 new
	 * pairs are added.
	 */
	public boolean addSearch(MyDictDbFile dict, String s1, MyVector segTextV, 
								MyVector segDescriptionV, boolean looseCoverageWordSearch) throws Throwable {
		if (dict == null) return false;
		
		int fromRow = 0;
		// The whole item table is searched, from row 0 to the last row.
		int toRow = dict.itemDS.getRowCount() - 1;

		MyDbSearchComparator dbSearchComparator = dict.getComparator();
		int rowIdx1 = MyUtil.binaryFindDS(dict.itemDS, dict.ITEM_WORDSCRIPT, s1, false, looseCoverageWordSearch, dbSearchComparator, fromRow, toRow);
		
		// -1 from binaryFindDS means no row matched, so nothing is added.
		if (rowIdx1 == -1) return false;
		
		if (rowIdx1 > dict.itemDS.getRowCount()-1) return false;

		int countSeg = 0;
		boolean bRet = false;
		
		// The walk stops at the first row whose headword and s1 are no longer prefixes of each
		// other, ignoring case.
		for (int i=rowIdx1; i<=toRow; i++) {
			String segText = dict.itemDS.getStringValueAt(i, dict.ITEM_WORDSCRIPT);
			if (segText.toUpperCase().startsWith(s1.toUpperCase()) || s1.toUpperCase().startsWith(segText.toUpperCase())) {
			} else {
				break;
			}

			if (segText.equalsIgnoreCase(s1)) {
				bRet = true;
			}
			
			String segDescription = dict.getDbItemDescription(i);
			if (segDescription == null) segDescription = "";
			// The three HTML line break forms become newlines so the description shows as plain
			// multi-line text.
			segDescription = MyUtil.replaceAll(segDescription, "<br>", "\n"); 
			segDescription = MyUtil.replaceAll(segDescription, "<br/>", "\n"); 
			segDescription = MyUtil.replaceAll(segDescription, "<br />", "\n");
			segDescription = segDescription.trim();
			
			// A lone first sense number is dropped: "1. house" becomes "house", but text holding a
			// 2 or a 3 keeps its numbering.
			if (segDescription.startsWith("1.") 
					&& (segDescription.indexOf("2") == -1 && segDescription.indexOf("3") == -1) ) {
				segDescription = segDescription.substring(2).trim();
			}
			if (segDescription.startsWith("1 ") 
					&& (segDescription.indexOf("2") == -1 && segDescription.indexOf("3") == -1) ) {
				segDescription = segDescription.substring(2).trim();
			}
			
			// All-caps headwords are shown in title case: "HOUSE" becomes "House". A single letter
			// such as "A" is only lowered to "a".
			if (segText.equals(segText.toUpperCase())) {
				segText = segText.toLowerCase();
				if (segText.length() >= 2) {
					segText = segText.substring(0, 1).toUpperCase() + segText.substring(1); // capitalize
				}
			}
			
			// A pair is added unless the first row with the same text already has the same
			// description; only added pairs count toward the 20-row limit.
			int idx = segTextV.indexOf(segText);
			if (idx == -1 || !segDescription.equals(segDescriptionV.get(idx))) {
				segTextV.add(segText); segDescriptionV.add(segDescription);
				countSeg++;
			}
			
			// In exact mode the loop ends after the first row whatever it held, so an exact call
			// adds at most one pair.
			if (countSeg >= 20 || !looseCoverageWordSearch) {
				break;
			}
		}
		
		return bRet;
	}

	/**
	 * Signals the lookup thread to stop, clears the field, hides the progress row and tells the
	 * user. The queued table update checks the stop flag and is dropped.
	 */
	public void stopProcess() {
		try {
			if (myTranslateSearchThread != null) {
				// The flag is read in search2 before makeTable is queued; the priority drop and
				// interrupt only add to it.
				myTranslateSearchThread.stop = true;
				myTranslateSearchThread.setPriority(Thread.MIN_PRIORITY);
                myTranslateSearchThread.interrupt();
			}
		} catch (Throwable ignoredException) {
		}
		
		// Cleared so the next Look up click starts a search without asking again.
		myTranslateSearchThread = null;
		progressLayout.setVisibility(View.GONE);
		MyUtil.msgInfo(MyUtil.translate(R.string.Process_was_aborted_by_user_));
		
		try {
			System.gc();
			System.gc();
		} catch (Throwable ignoredException) {
		}
		
	}
	
	/**
	 * Offers copying the selected row as "headword = description", the headword alone or the
	 * description alone. In "hu" it also offers sending the pair to language learning. The caller
	 * must ensure a row is selected.
	 */
	public void copyChooser() throws Throwable {
    	MyTextView segText_MyTextView = (MyTextView)lastSelectedTableRow.getChildAt(0);
    	MyTextView segDescription_MyTextView = (MyTextView)lastSelectedTableRow.getChildAt(1);

		MyAlert alert = new MyAlert(MyUtil.translate(R.string.Copy));
		// The same pair text is later split again for the language learning dialog.
		final String textToCopy = segText_MyTextView.getText().toString() + " = " + segDescription_MyTextView.getText().toString();

		alert.addButton(MyUtil.translate(R.string.Copy) + ": " + textToCopy, () -> {
    		try {
    			SpecUtil.clipboardCopy(textToCopy);
    			MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
    		} catch (Throwable ex) {
    			MyUtil.msgError(ex);
    		}
    	});
    	
    	final String textToCopy2 = segText_MyTextView.getText().toString();
    	alert.addButton(MyUtil.translate(R.string.Copy) + ": " + textToCopy2, () -> {
    		try {
    			SpecUtil.clipboardCopy(textToCopy2);
    			MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
    		} catch (Throwable ex) {
    			MyUtil.msgError(ex);
    		}
    	});
    	
    	final String textToCopy3 = segDescription_MyTextView.getText().toString();
    	alert.addButton(MyUtil.translate(R.string.Copy) + ": " + textToCopy3, () -> {
    		try {
    			SpecUtil.clipboardCopy(textToCopy3);
    			MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
    		} catch (Throwable ex) {
    			MyUtil.msgError(ex);
    		}
    	});

		final String pairText = segText_MyTextView.getText().toString() + " = " +  segDescription_MyTextView.getText().toString();

		String sysLanguage = MyLanguageUtil.getCurLanguageCode();
		// The language learning button is added only when the current app language code is "hu".
		if (sysLanguage.equals("hu")) {
    		// Language learning 
			alert.addButton(""+MyUtil.translate(R.string.Language_learning), () -> {
	    		try {
	    			String fromLang = "en";
	    			MyCodeString langItem = (MyCodeString)searchFromLangSpinner.getSelectedItem();
	    			if (langItem != null) fromLang = (String)langItem.code;
	    			
	    			MyDictDbFile dictDb = null;
	    			MyCodeString dictItem = (MyCodeString)searchDbSpinner.getSelectedItem();
	    			if (dictItem != null) dictDb = (MyDictDbFile)dictItem.code;
	    			String toLang = MyLanguageUtil.getCurLanguageCode();
	    			if (dictDb != null) {
	    				toLang = dictDb.getLanguage();
	    			}
	    			
	    			// Splits at the first "=" into the word and its translation, then trims both.
	    			int idx = pairText.indexOf("=");
	    			String uWordStr = pairText.substring(0, idx).trim();
	    			String forditStr = pairText.substring(idx+1).trim();
	    			
	        		new MyLanguageLearningAddDialog(MyUtil.curContext, fromLang, toLang,
	        				uWordStr, forditStr, "", "", verseParam).show();
	        		// The translate dialog is closed once the learning dialog has been shown.
	        		dismiss();

	    		} catch (Throwable ex) {
	    			MyUtil.msgError(ex);
	    		}
	    	}); 
		} // if (sysLanguage.equals("hu")) 

    	alert.addCancelButton();
    	alert.show();
	}
       
	/**
	 * Speaks the headword of the selected row through text-to-speech in the source language; with
	 * no selection nothing happens.
	 */
	public void readingButtonClicked() {
		TableRow tableRow = lastSelectedTableRow; 
		if (tableRow != null) {
			MyTextView segText_MyTextView = (MyTextView)tableRow.getChildAt(0);
			String readText = segText_MyTextView.getText().toString();
			
			String searchLangCode = "en";
			MyCodeString langItem = (MyCodeString)searchFromLangSpinner.getSelectedItem();
			if (langItem != null) searchLangCode = (String)langItem.code;
			
			boolean bSetRate = true;
			// Playback runs only when initTTS returns true for the language; bSetRate is passed as
			// true.
			if (myPlayMp3 != null && myPlayMp3.initTTS(searchLangCode, bSetRate)) {
				myPlayMp3.directPlayTTS(readText);
			}
			
		}
	}
	
	/**
	 * Without a selected row the click does nothing, which keeps copyChooser from reading child
	 * views of a null row.
	 */
	public void copyButtonClicked() throws Throwable {
		{
	    	if (lastSelectedTableRow != null) {
	    		copyChooser();
	    	}
		}
	}
	
	/**
	 * Shares the text in the search field, not the selected row.
	 */
	public void shareButtonClicked() throws Throwable {
		SpecUtil.share(null, null, searchEditText.getText().toString());
	}

	/**
	 * Starts a new lookup of the edited text with no extra words. While a lookup thread is
	 * recorded, it first asks whether to stop it.
	 */
	public void searchButtonClicked() throws Throwable {
		SpecUtil.hideKeyboard(context, getCurrentFocus());
		
		final String s1 = searchEditText.getText().toString();
		
		if (myTranslateSearchThread != null) {
			DialogInterface.OnClickListener onClickIgen = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						stopProcess();
						// The old thread is stopped before the new one is started, so only the new
						// thread can still put results on the table.
						search(s1, "", "");
					} catch (Throwable ex) {
						MyUtil.msgError(ex);
					}
				}
			};
			DialogInterface.OnClickListener onClickNem = null;
			MyUtil.msgYesNo("", MyUtil.translate(R.string.Do_you_want_to_stop_the_process_), onClickIgen, onClickNem);
		} else {
			search(s1, "", "");
		}
	}

	/**
	 * These playback callbacks have no work to do here, because the dialog uses myPlayMp3 only for
	 * direct text-to-speech.
	 */
	@Override
	public void startPlayPlus() {
	
	}

	@Override
	public void stopPlayPlus() {
	
	}

	@Override
	public void pausePlayPlus() {
	
	}

	@Override
	public void playNextPlus() throws Throwable {
	
	}

	@Override
	public void readingSeekBarProgressInitMax() {
	
	}

	@Override
	public void readingSeekBarEllapsedTimeUpdate() {
	
	}

	@Override
	public void readingSeekBarProgressChanged(int arg0) {
	
	}

	/**
	 * Makes the language of the selected dictionary the new source language, refills the
	 * dictionary list for it and repeats the lookup of the search field text. Nothing happens when
	 * no dictionary is selected.
	 */
	public void swapButtonClicked() throws Throwable {
		SpecUtil.hideKeyboard(context, getCurrentFocus());
		MyCodeString dictItem = (MyCodeString)searchDbSpinner.getSelectedItem();
		if (dictItem != null) {
			String sourceLanguage = ((MyDictDbFile)dictItem.code).getLanguage();
			searchFromLangSpinner.setSelectedItem(sourceLanguage);
			fillDbSpinner();
			{
				searchButtonClicked();
			}
		} // if
		
	}

	/**
	 * Volume keys change the music stream volume with the system volume UI and are consumed by
	 * returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {  
	        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        return true;
	    }
	    else return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returning true on key release consumes the volume keys that onKeyDown already handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {  
	        return true;
	    }
	    else return super.onKeyUp(keyCode, event);
	}

	/**
	 * A new source language refills the dictionary spinner. A new dictionary is saved as the
	 * choice for that language, and fillDbSpinner prefers that choice next time.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		try {
			if (parent == searchFromLangSpinner) {
				fillDbSpinner();
				return;
			}
			if (parent == searchDbSpinner) {
				MyCodeString langItem = (MyCodeString)searchFromLangSpinner.getSelectedItem();
				if (langItem != null) {
					String langCode = (String)langItem.code;

					MyCodeString dictItem = (MyCodeString)searchDbSpinner.getSelectedItem();
					if (dictItem != null) {
						String translateCode = ((MyDictDbFile)dictItem.code).getDictModuleCode();
						// Selections made by fillDbSpinner itself can also reach this listener and
						// be saved the same way.
						AppUtil.getSysDataDb().setProperty("TRANSLATE_" + langCode, translateCode);
					}
				}
				return;
			}
		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
	}

	/**
	 * Keeps the current dictionary list and saved choice when a spinner loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)  {
	}

	
}
