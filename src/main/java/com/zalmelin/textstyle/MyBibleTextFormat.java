package com.zalmelin.textstyle;

import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyVerseDbComparator;
import com.zalmelin.bible.MyVerseTextInternalRef;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkIconChooserDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.highlight.MyHighlightSplit;
import com.zalmelin.highlight.MyHighlightType;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.MyTransliterationUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearching;
import com.zalmelin.transliteration.MyUnicodeConverter;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStoreFile;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyHtmlElementAttribute;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Enumeration;
import java.util.HashSet;

/**
 * Keeps its rendering options in public fields that bibleText reads on every call; the output
 * mode, search keys, HTML buffers and paragraph state live in inherited fields.
 */
public class MyBibleTextFormat extends MyBibleDictTextFormatParent {

  /**
   * Module last passed to initBible; bibleText compares it by identity and rebuilds fonts and
   * language flags only when a different non-null module arrives.
   */
  public MyBibleDb bible;
  public MyBiblePanelUtil myBiblePanelUtil;
  
  /**
   * Reference options: the label is either the full book, chapter and verse name or, with
   * onlyShortVerseNumber, the bare verse number, in both cases wrapped in the two delimiter
   * strings; with includeTranslationName the module code is added between translationNameStartStr
   * and translationNameEndStr, which gives "(CODE)" with the defaults.
   */
  public boolean includeVerseNumber = true;
  /**
   * A superscript label is shrunk to 60 percent of the book font size, so 14 points becomes
   * (int)8.4 = 8.
   */
  public boolean superScriptVerseNumber = false;
  public boolean includeTranslationName = false;
  public String translationNameStartStr = "(";
  public String translationNameEndStr = ")";
  public boolean abbreviateBookName = true;
  /**
   * Used only while the reference comes before the text; it prepends two blanks in document mode
   * or two &nbsp; entities in HTML mode.
   */
  public boolean placeSpacesBeforeReferences = true;
  public boolean placeReferencesBeforeText = true;
  /**
   * In both placements the break sits between reference and words: after the label when it leads,
   * before the label when it trails.
   */
  public boolean placeReferencesInNewLine = false;
  public boolean onlyShortVerseNumber = false;
  /**
   * Chooses how the reference is tagged: false gives BIBLE and VERSENAME attributes holding
   * "moduleCode<TAB>rowID", true gives a BIBLEREF attribute holding the internal verse string, a
   * slash and the module code.
   */
  public boolean bibleRefVerseNumber = false;
  public String verseNumberDelimiterBeforeStr = "";
  public String verseNumberDelimiterAfterStr = "";
  
  /**
   * When false the verse text becomes an empty string, so only the reference, markers and extras
   * are written.
   */
  public boolean includeVerseText = true;
  /**
   * Passed as the lineFeed argument for verse-level format text, and also required for the
   * per-verse paragraph break.
   */
  public boolean includeVerseTextLineBreak = true;
  /**
   * When false, br elements found in the verse markup are removed before the words are written.
   */
  public boolean includeVerseTextHtmlBr = true;
  
  /**
   * The Strong's, morphology and footnote flags choose inline display; when a flag is false the
   * same codes are still attached to the word as STRONG, MORPH or FOOTNOTE attributes.
   */
  public boolean displayBibleStrongNumbers = false;
  /**
   * Shows the codes whose word number is zero, which belong to no word, in a trailing "*( ... )"
   * group even while regular codes are hidden.
   */
  public boolean displayBibleMissedStrongNumbers = false;
  public boolean displayBibleMorph = false;
  public boolean displayBibleFootnote = false;
  public boolean displayBibleHebrewTransliteration = false;
  public boolean displayBibleGreekTransliteration = false;
  /**
   * Per-word Greek transliteration written after each word; it forces the word-by-word path for
   * Greek modules.
   */
  public boolean displayBibleGreekTransliterationWords = false;
  public boolean displayBibleCrossReference = false;
  /**
   * Limits cross references to one ">>" link for the first reference module that lists the verse,
   * after which bibleText returns.
   */
  public boolean displayBibleCrossReferenceOnlyRef = false;
  /**
   * When true, each inline Strong's code is first checked with AppUtil.isEnabledStrongCopy for the
   * module and left out when that call returns false.
   */
  public boolean useModuleCopyStrongMaxCount = false;
  /**
   * Read only on the whole-verse path; on the word-by-word path Hebrew words are written as
   * stored.
   */
  public boolean displayBibleWithHebrewCantillations = true;
  public boolean displayBibleTitle = false;
  /**
   * With this set, the module name, book title, chapter heading and chapter title are skipped and
   * only section titles remain.
   */
  public boolean displayBibleTitleOnlyLess = false;
  /**
   * Lets red-letter tags colour text with the warning foreground; when false those tags leave the
   * colour unchanged.
   */
  public boolean displayBibleRedLetters = true;
  /**
   * Together with includeVerseText and includeVerseTextLineBreak, each verse starts a new
   * paragraph unless its format text already opened one.
   */
  public boolean displayBibleVersesOnNewLine = false;
  /**
   * handleFormatText acts on paragraph, break and poetry-line tokens only while this is true;
   * otherwise those tokens are ignored.
   */
  public boolean displayBibleAllLineBreaks = false; 
  
  /**
   * Normally the trial or suspension warning appears only on verse 1 of a chapter; this flag
   * repeats it on every verse.
   */
  public boolean displayTrialPeriodTextAtEveryVerse = false;
  
  /**
   * Attribute-set templates built by initBibleStyleConstants; bibleText clones or copies them
   * before adding per-word attributes such as WORDID.
   */
  public SimpleAttributeSet curBibleBookAttr;
  public SimpleAttributeSet bibleBookAttr;
  public SimpleAttributeSet bibleStrongAttr;
  public SimpleAttributeSet bibleMorphAttr;
  public SimpleAttributeSet bibleHebrewTransliterationAttr;
  public SimpleAttributeSet bibleGreekTransliterationAttr;
  /**
   * Verse word fonts per script: the Hebrew sets serve Hebrew modules, the Greek sets Greek
   * modules and the plain ones all others; the search variants add the search background for
   * matched words.
   */
  public SimpleAttributeSet bibleVerseAttr;
  public SimpleAttributeSet hebrewBibleVerseAttr;
  public SimpleAttributeSet greekBibleVerseAttr;
  public SimpleAttributeSet searchHebrewBibleVerseAttr;
  public SimpleAttributeSet searchGreekBibleVerseAttr;
  public SimpleAttributeSet searchBibleVerseAttr;
  public SimpleAttributeSet searchBibleStrongAttr;
  
  /**
   * An empty set; title, poetry and break paragraphs copy it and add their own spacing or indent.
   */
  public SimpleAttributeSet bibleParAttr;
  /**
   * Smaller, underlined book-font style used for cross-reference links.
   */
  public SimpleAttributeSet bibleRefAttr;
  public SimpleAttributeSet biblePar2Attr;
  
  /**
   * Set by initBible from the module's language; wherever a font is chosen, Hebrew is tested
   * before Greek.
   */
  private boolean isHebrewDb = false;
  private boolean isArabicDb = false;
  private boolean isGreekDb = false;
  
  /**
   * Highlight cache for one chapter: two lists loaded for the whole chapter plus the module, book
   * and chapter they belong to; bibleText reloads them when any of the three differs or either
   * list is null.
   */
  private MyVector chapterBackgroundHighlightTypeV = null;
  private MyVector chapterHighlightTypeV = null;
  private MyDb chapterBackgroundDb = null;
  private int chapterBackgroundBook = -1;
  private int chapterBackgroundChapter = -1;
  /**
   * When false, bibleText does not reload the chapter highlight cache.
   */
  public boolean includeHighlights = true;
  
  /**
   * Opening and closing HTML of the base verse font, obtained by splitting addHtml output around a
   * "|" placeholder; written again after each HTML paragraph break so text in the new paragraph
   * keeps the verse font.
   */
  private String defaultFontHtmlStart = "";
  private String defaultFontHtmlEnd = "";
  
  /**
   * Set true by handleFormatText when it wrote a paragraph break; bibleText reads it so the verse
   * does not get a second break.
   */
  private boolean handleFormatTextLineFeed = true;

  /**
   * Added to every font size built in initBibleStyleConstants, so a value of 2 turns a 14-point
   * base into 16.
   */
  public int fontSizeInc = 0;

  
  /**
   * Stores the panel, sets up search keys, takes the footnote, transliteration, cross-reference
   * and cantillation choices from the panel, then forces fixed values for the title, red-letter
   * and line-break options before initBible builds fonts. myBiblePanelUtil is assigned first
   * because initBible falls back to the panel's selected module when the module is null.
   */
  public MyBibleTextFormat(MyBiblePanelUtil myBiblePanelUtil, int fontSizeInc,
                           MyBibleDb bible, MySearching searching) throws Throwable {
    super();
    this.myBiblePanelUtil = myBiblePanelUtil;
    initSearh(searching);
    displayBibleFootnote = myBiblePanelUtil.displayBibleFootnote;
    displayBibleHebrewTransliteration = myBiblePanelUtil.displayBibleHebrewTransliteration;
    displayBibleGreekTransliteration = myBiblePanelUtil.displayBibleGreekTransliteration;
    displayBibleCrossReference = myBiblePanelUtil.displayBibleCrossReference;
    displayBibleGreekTransliterationWords = myBiblePanelUtil.displayBibleGreekTransliterationWords;
    displayBibleWithHebrewCantillations = myBiblePanelUtil.displayBibleWithHebrewCantillations;
    displayBibleCrossReferenceOnlyRef = true;
    displayBibleTitle = false;
    displayBibleRedLetters = true;
    displayBibleVersesOnNewLine = true;
    displayBibleAllLineBreaks = false;
    initBible(bible, fontSizeInc);
  }
  
  public MyBibleTextFormat(MyBiblePanelUtil myBiblePanelUtil, int fontSizeInc)
      throws Throwable {
    // Renders the module selected in the panel, with no search highlighting.
    this(myBiblePanelUtil, fontSizeInc, myBiblePanelUtil.getSelectedBible(), null);
  }
  
  /**
   * Keeps keysArray null unless the search has at least one key; bibleText treats a non-null
   * keysArray as the signal to test words and Strong's numbers against the search.
   */
  public void initSearh(MySearching searching) {
    this.searching = searching;
    keysArray = null;
    if ((searching != null) && (searching.keysArray != null) && (searching.keysArray.length != 0)) {
      keysArray = searching.keysArray;
    }
  }
  
  /**
   * Each language flag is reset before it is tested, so switching from a Hebrew module to another
   * leaves no stale flag; a null module leaves all three false.
   */
  public void initBible(MyBibleDb bible, int fontSizeInc) throws Throwable {
    this.bible = bible;
    this.fontSizeInc = fontSizeInc;
    isHebrewDb = false;
    if ((bible != null) && (bible.isHebrewLanguage())) {
      isHebrewDb = true;
    }
    isGreekDb = false;
    if ((bible != null) && (bible.isGreekLanguage())) {
      isGreekDb = true;
    }
    isArabicDb = false;
    if ((bible != null) && (bible.isArabicLanguage())) {
      isArabicDb = true;
    }
    // Fonts are rebuilt with the same increment just stored, so the fontSizeInc field and the
    // attribute sizes stay in step.
    initBibleStyleConstants(bible, fontSizeInc);
  }
  
  /**
   * Both short overloads pass a size increment of zero, not the fontSizeInc field.
   */
  public void initBibleStyleConstants() throws Throwable {
    initBibleStyleConstants(null);
  }
  
  public void initBibleStyleConstants(MyBibleDb bible) throws Throwable {
    initBibleStyleConstants(bible, 0);
  }

  /**
   * Builds every attribute set from scratch; a null module falls back to the panel's selected one,
   * and module-specific font names and styles are looked up by its module code.
   */
  public void initBibleStyleConstants(MyBibleDb bible, int fontSizeInc) throws Throwable {
    if (bible == null) {
      bible = myBiblePanelUtil.getSelectedBible();
    }
    String moduleCode = ((bible == null) ? "" : bible.getBibleModuleCode()); 
    
    // Book labels and references use the general BIBLE font name and style, while verse text uses
    // the module-specific ones.
    int programFontSize = FontProperty.getProgramFontSize();
    String fontName = FontProperty.getFontName("BIBLE", "");
    String bibleFontName = FontProperty.getFontName("BIBLE", moduleCode);
    int fontStyle = FontProperty.getFontStyle("BIBLE", "");
    int bibleFontStyle = FontProperty.getFontStyle("BIBLE", moduleCode);
    int fontColor = FontProperty.getForeground("BIBLE_BOOK", "");
    int programForeground = FontProperty.getProgramForeground();
    
    bibleBookAttr = new SimpleAttributeSet();  
    StyleConstants.setForeground(bibleBookAttr, fontColor);
    StyleConstants.setFontFamily(bibleBookAttr, fontName);
    AppUtil.styleConstantsSetFontStyle(bibleBookAttr, fontStyle);
    StyleConstants.setFontSize(bibleBookAttr, programFontSize + fontSizeInc);
    
    curBibleBookAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(curBibleBookAttr, FontProperty.getForeground("BIBLE_BOOK_SELECTED", ""));
    StyleConstants.setFontFamily(curBibleBookAttr, fontName);
    AppUtil.styleConstantsSetFontStyle(curBibleBookAttr, fontStyle);
    StyleConstants.setFontSize(curBibleBookAttr, programFontSize + fontSizeInc);
    
    bibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(bibleVerseAttr, programForeground);
    StyleConstants.setFontFamily(bibleVerseAttr, bibleFontName);
    AppUtil.styleConstantsSetFontStyle(bibleVerseAttr, bibleFontStyle);
    StyleConstants.setFontSize(bibleVerseAttr, programFontSize + fontSizeInc);
    
    searchBibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(searchBibleVerseAttr, programForeground);
    // The search variants differ from the plain ones only by the SEARCH background, so a matched
    // word keeps its font and size.
    StyleConstants.setBackground(searchBibleVerseAttr, FontProperty.getBackground("SEARCH", ""));
    StyleConstants.setFontFamily(searchBibleVerseAttr, bibleFontName);
    AppUtil.styleConstantsSetFontStyle(searchBibleVerseAttr, bibleFontStyle);
    StyleConstants.setFontSize(searchBibleVerseAttr, programFontSize + fontSizeInc);
    
    hebrewBibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(hebrewBibleVerseAttr, FontProperty.getProgramForeground());
    StyleConstants.setFontFamily(hebrewBibleVerseAttr, FontProperty.getFontName("HEBREW_BIBLE", moduleCode));
    AppUtil.styleConstantsSetFontStyle(hebrewBibleVerseAttr, FontProperty.getFontStyle("HEBREW_BIBLE", moduleCode));
    StyleConstants.setFontSize(hebrewBibleVerseAttr, programFontSize + fontSizeInc);
    
    searchHebrewBibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(searchHebrewBibleVerseAttr, FontProperty.getProgramForeground());
    StyleConstants.setBackground(searchHebrewBibleVerseAttr, FontProperty.getBackground("SEARCH", ""));
    StyleConstants.setFontFamily(searchHebrewBibleVerseAttr, FontProperty.getFontName("HEBREW_BIBLE", moduleCode));
    AppUtil.styleConstantsSetFontStyle(searchHebrewBibleVerseAttr, FontProperty.getFontStyle("HEBREW_BIBLE", moduleCode));
    StyleConstants.setFontSize(searchHebrewBibleVerseAttr, programFontSize + fontSizeInc);
    
    greekBibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(greekBibleVerseAttr, FontProperty.getProgramForeground());
    StyleConstants.setFontFamily(greekBibleVerseAttr, FontProperty.getFontName("GREEK_BIBLE", moduleCode));
    AppUtil.styleConstantsSetFontStyle(greekBibleVerseAttr, FontProperty.getFontStyle("GREEK_BIBLE", moduleCode));
    StyleConstants.setFontSize(greekBibleVerseAttr, programFontSize + fontSizeInc);
    
    searchGreekBibleVerseAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(searchGreekBibleVerseAttr, FontProperty.getProgramForeground());
    StyleConstants.setBackground(searchGreekBibleVerseAttr, FontProperty.getBackground("SEARCH", ""));
    StyleConstants.setFontFamily(searchGreekBibleVerseAttr, FontProperty.getFontName("GREEK_BIBLE", moduleCode));
    AppUtil.styleConstantsSetFontStyle(searchGreekBibleVerseAttr, FontProperty.getFontStyle("GREEK_BIBLE", moduleCode));
    StyleConstants.setFontSize(searchGreekBibleVerseAttr, programFontSize + fontSizeInc);
    
    bibleStrongAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(bibleStrongAttr, FontProperty.getForeground("BIBLE_STRONG", moduleCode));
    StyleConstants.setFontFamily(bibleStrongAttr, FontProperty.getFontName("BIBLE_STRONG", moduleCode));
    StyleConstants.setSuperscript(bibleStrongAttr, true);
    AppUtil.styleConstantsSetFontStyle(bibleStrongAttr, FontProperty.getFontStyle("BIBLE_STRONG", moduleCode));
    // Strong's and morphology codes use 70 percent of the program size, truncated: 14 points gives
    // (int)9.8 = 9, plus the increment.
    StyleConstants.setFontSize(bibleStrongAttr, (int)(0.7*programFontSize) + fontSizeInc);

    searchBibleStrongAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(searchBibleStrongAttr, FontProperty.getForeground("BIBLE_STRONG", moduleCode));
    StyleConstants.setBackground(searchBibleStrongAttr, FontProperty.getBackground("SEARCH", ""));
    StyleConstants.setFontFamily(searchBibleStrongAttr, FontProperty.getFontName("BIBLE_STRONG", moduleCode));
    StyleConstants.setSuperscript(searchBibleStrongAttr, true);
    AppUtil.styleConstantsSetFontStyle(searchBibleStrongAttr, FontProperty.getFontStyle("BIBLE_STRONG", moduleCode));
    StyleConstants.setFontSize(searchBibleStrongAttr, (int)(0.7*programFontSize) + fontSizeInc);
    
    bibleMorphAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(bibleMorphAttr, FontProperty.getForeground("BIBLE_MORPH", moduleCode));
    StyleConstants.setFontFamily(bibleMorphAttr, FontProperty.getFontName("BIBLE_MORPH", moduleCode));
    StyleConstants.setSuperscript(bibleMorphAttr, true);
    AppUtil.styleConstantsSetFontStyle(bibleMorphAttr, FontProperty.getFontStyle("BIBLE_MORPH", moduleCode));
    StyleConstants.setFontSize(bibleMorphAttr, (int)(0.7*programFontSize) + fontSizeInc);
    
    bibleHebrewTransliterationAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(bibleHebrewTransliterationAttr, FontProperty.getForeground("BIBLE_HEBREW_TRANSLITERATION", moduleCode));
    StyleConstants.setFontFamily(bibleHebrewTransliterationAttr, FontProperty.getFontName("BIBLE_HEBREW_TRANSLITERATION", moduleCode));
    AppUtil.styleConstantsSetFontStyle(bibleHebrewTransliterationAttr, FontProperty.getFontStyle("BIBLE_HEBREW_TRANSLITERATION", moduleCode));
    // Transliteration lines are two points below the program size, so 14 with no increment gives
    // 12.
    StyleConstants.setFontSize(bibleHebrewTransliterationAttr, programFontSize-2 + fontSizeInc);

    bibleGreekTransliterationAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(bibleGreekTransliterationAttr, FontProperty.getForeground("BIBLE_GREEK_TRANSLITERATION", moduleCode));
    StyleConstants.setFontFamily(bibleGreekTransliterationAttr, FontProperty.getFontName("BIBLE_GREEK_TRANSLITERATION", moduleCode));
    AppUtil.styleConstantsSetFontStyle(bibleGreekTransliterationAttr, FontProperty.getFontStyle("BIBLE_GREEK_TRANSLITERATION", moduleCode));
    StyleConstants.setFontSize(bibleGreekTransliterationAttr, programFontSize-2 + fontSizeInc);

    bibleRefAttr = new SimpleAttributeSet();  
    StyleConstants.setForeground(bibleRefAttr, fontColor);
    StyleConstants.setFontFamily(bibleRefAttr, fontName);
    AppUtil.styleConstantsSetFontStyle(bibleRefAttr, fontStyle);
    // Reference links use 80 percent: 14 gives (int)11.2 = 11, underlined in the book colour.
    StyleConstants.setFontSize(bibleRefAttr, (int)(0.8*programFontSize) + fontSizeInc);
    StyleConstants.setUnderline(bibleRefAttr, true);

    bibleParAttr = new SimpleAttributeSet();
  }
    
  /**
   * Finds the first row of the given verse and renders it; verse 0 is looked up as verse 1. The
   * module must be non-null here, since it is used before the main method's null check.
   */
  public void bibleText(MyBibleDb bible, boolean toDoc, int book, int chapter, int verse, boolean selected) throws Throwable {
    bibleText(toDoc, bible, bible.searchStartRowID(book, chapter, ((verse == 0) ? 1 : verse)), selected);
  }
  
  public void bibleText(boolean toDoc, MyBibleDb bible, int rowID, boolean selected) throws Throwable {
    this.toDoc = toDoc;
    if ((bible != null) && (this.bible != bible)) {
      initBible(bible, fontSizeInc);
    }
    // A new buffer and tag vector on every call, so the HTML covers only this verse; the buffers
    // are replaced even when the checks below return early.
    htmlSB = new StringBuilder(300);	
    htmlTagV = new MyVector(50);
    
    // Row -1 or an index past the last item row produces no output.
    if (rowID == -1) {
      return;
    }
    if (rowID > bible.itemDS.getRowCount() - 1) {
      return;
    }
    // Book, chapter and verse come from the item table at this row, and every later step depends
    // on them.
    int book = bible.itemDS.getIntegerValueAt(rowID, "BOOK");
    int chapter = bible.itemDS.getIntegerValueAt(rowID, "CHAPTER");
    int verse = bible.itemDS.getIntegerValueAt(rowID, "VERSE");
    
    // For a module the registration does not allow, verse 1 (or every verse with
    // displayTrialPeriodTextAtEveryVerse) shows a warning, two breaks and a purchase link; other
    // verses write nothing.
    if (!MyRegUtil.getMyReg().isAvailableByShareware(bible.getSharewareType())) {
      if ((verse == 1) || (displayTrialPeriodTextAtEveryVerse)) {
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setForeground(attr, FontProperty.getWarningForeground());
        StyleConstants.setFontFamily(attr, FontProperty.getFontName("BIBLE_BOOK", ""));
        AppUtil.styleConstantsSetFontStyle(attr, FontProperty.getFontStyle("BIBLE_BOOK", ""));
        StyleConstants.setFontSize(attr, FontProperty.getProgramFontSize() + 2);
        String warnText = "";
        // Suspended modules get their own message; otherwise the probation-over message is shown.
        if (MyRegUtil.getMyReg().isSuspendedByShareware(bible.getSharewareType())) {
          warnText = MyRegUtil.This_plug_in_has_been_suspended();
        } else {
          warnText = MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over();
        }
        if (toDoc) {
          doc.addInsertString(warnText, attr);
        } else if (!toDoc) {
          addHtml(warnText, attr, null);
        }
        if (toDoc) {
          doc.addLineFeed(null);
        } else if (!toDoc) {
          // HTML paragraph break: close any open paragraph, open a new one and reopen the base
          // font, matching addLineFeed in document mode.
          if (isInHtmlParagraph) addHtml("</p>", null, null, false);
          addHtml("<p>", null, null, false);
          addHtml(defaultFontHtmlStart, null, null, false);
        }        
        if (toDoc) {
          doc.addLineFeed(null);
        } else if (!toDoc) {
          if (isInHtmlParagraph) addHtml("</p>", null, null, false);
          addHtml("<p>", null, null, false);
          addHtml(defaultFontHtmlStart, null, null, false);
        }   
        
        SimpleAttributeSet licenseAttr = attr.copyAttributes();
        StyleConstants.setUnderline(licenseAttr, true);
        licenseAttr.addAttribute("INTERNET", 
             "license://" + bible.getModuleCode());
        String purchaseStr = MyUtil.translate("Purchase information") + " (" + bible.getModuleCode() + ") >>";
        if (toDoc) {
          doc.addInsertString(purchaseStr, licenseAttr);
        } else if (!toDoc) {
          addHtml(purchaseStr, licenseAttr, null);
        }
        if (toDoc) {
          doc.addInsertString("  ", attr);
        } else if (!toDoc) {
          addHtml("  ", attr, null);
        }

        
        if (toDoc) {
          doc.addLineFeed(null);
        } else if (!toDoc) {
          if (isInHtmlParagraph) addHtml("</p>", null, null, false);
          addHtml("<p>", null, null, false);
          addHtml(defaultFontHtmlStart, null, null, false);
        }        
        return;
      }
      // the verse text of an unavailable module is not displayed
      return;
    }
    
    // Records whether a title was written, so the title paragraph can be closed in HTML mode and a
    // verse paragraph forced in document mode.
    boolean displayedTitle = false;
    
    if (displayBibleTitle) {
      String bookTitle = null;
      String chapterTitle = null;
      String sectionTitle = null;
      // Book, chapter and section titles come from the title table at the verse's row index;
      // without that table they stay null and their levels write nothing.
      if (bible.isTitleExist()) {
        bookTitle = bible.titleDS.getStringValueAt(rowID, "BOOKTITLE");
        chapterTitle = bible.titleDS.getStringValueAt(rowID, "CHAPTERTITLE");
        sectionTitle = bible.titleDS.getStringValueAt(rowID, "SECTIONTITLE");
      }
      String titleStr;
      int titleFontSize = FontProperty.getProgramFontSize();
      SimpleAttributeSet titleAttr;
      // Five title levels in fixed order: module name, book title, chapter heading, chapter title,
      // section title. Font scales are 2, 1.7, 1.5 and 1.3 times the program size, then unscaled;
      // at 12 points that gives 24, 20, 18, 15 and 12.
      for (int i = 0; i <= 4; i++) {
        titleStr = null;
        titleAttr = null;
        SimpleAttributeSet paragraphAttr = null;
        if (i == 0) {
          // The module name appears only for row 0 when it is chapter 1, verse 1, the first row of
          // the module.
          boolean firstVerseDetected = ((rowID == 0) && 
              (chapter == 1) && (verse == 1));
          if (firstVerseDetected) {
            // On Android one copy carries both paragraph spacing and title font; elsewhere
            // paragraph and character attributes are kept in separate copies.
            if (!MyUtil.isAndroid()) {
              paragraphAttr = bibleParAttr.copyAttributes();
              titleAttr = bibleVerseAttr.copyAttributes();
            } else {
              paragraphAttr = bibleVerseAttr.copyAttributes();
              titleAttr = paragraphAttr;
            }
            StyleConstants.setSpaceAbove(paragraphAttr, 0);
            
            StyleConstants.setSpaceBelow(paragraphAttr, SpecUtil.dpToPx(30));
            // centered
            StyleConstants.setAlignment(paragraphAttr, 1);
            StyleConstants.setBold(titleAttr, true);
            StyleConstants.setFontSize(titleAttr, (int)(2 * titleFontSize));
            titleStr = bible.getModuleName();
            // Names longer than 30 characters are replaced by the module code.
            if (titleStr.length() > 30) {
              titleStr = bible.getModuleCode();
            }
            // The continue skips output even though titleStr is already set; at the other levels
            // the check comes before the assignment.
            if (displayBibleTitleOnlyLess) {
              continue;
            }
          }
        } else if (i == 1) {
          if (!MyUtil.isEmpty(bookTitle)) {
            if (!MyUtil.isAndroid()) {
              paragraphAttr = bibleParAttr.copyAttributes();
              titleAttr = bibleVerseAttr.copyAttributes();
            } else {
              paragraphAttr = bibleVerseAttr.copyAttributes();
              titleAttr = paragraphAttr;
            }
            StyleConstants.setSpaceAbove(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setSpaceBelow(paragraphAttr, SpecUtil.dpToPx(10));
            // centered
            StyleConstants.setAlignment(paragraphAttr, 1);
            StyleConstants.setBold(titleAttr, true);
            StyleConstants.setFontSize(titleAttr, (int)(1.7 * titleFontSize));
            if (displayBibleTitleOnlyLess) {
              continue;
            }
            titleStr = bookTitle;
          }
        } else if (i == 2) {
          if (verse == 1) {
            // The heading "<book name> <chapter>" appears on verse 1 of every chapter; the
            // book-name call gets true as its third argument for any module whose language is not
            // "en".
            titleStr = MyBookUtil.getBookName(book, false, !"en".equals(bible.getLanguage())) + " " + chapter;
            if (!MyUtil.isAndroid()) {
              paragraphAttr = bibleParAttr.copyAttributes();
              titleAttr = bibleVerseAttr.copyAttributes();
            } else {
              paragraphAttr = bibleVerseAttr.copyAttributes();
              titleAttr = paragraphAttr;
            }
            StyleConstants.setSpaceAbove(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setSpaceBelow(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setBold(titleAttr, true);
            StyleConstants.setFontSize(titleAttr, (int)(1.5 * titleFontSize));
            if (displayBibleTitleOnlyLess) {
              continue;
            }
          }
        } else if (i == 3) {
          if (!MyUtil.isEmpty(chapterTitle)) {
            if (!MyUtil.isAndroid()) {
              paragraphAttr = bibleParAttr.copyAttributes();
              titleAttr = bibleVerseAttr.copyAttributes();
            } else {
              paragraphAttr = bibleVerseAttr.copyAttributes();
              titleAttr = paragraphAttr;
            }
            StyleConstants.setSpaceAbove(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setSpaceBelow(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setBold(titleAttr, true);
            StyleConstants.setFontSize(titleAttr, (int)(1.3 * titleFontSize));
            if (displayBibleTitleOnlyLess) {
              continue;
            }
            titleStr = chapterTitle;
          }
        } else if (i == 4) {
          if (!MyUtil.isEmpty(sectionTitle)) {
            if (!MyUtil.isAndroid()) {
              paragraphAttr = bibleParAttr.copyAttributes();
              titleAttr = bibleVerseAttr.copyAttributes();
            } else {
              paragraphAttr = bibleVerseAttr.copyAttributes();
              titleAttr = paragraphAttr;
            }
            StyleConstants.setSpaceAbove(paragraphAttr, SpecUtil.dpToPx(10));
            StyleConstants.setSpaceBelow(paragraphAttr, 0);
            StyleConstants.setBold(titleAttr, true);
            titleStr = sectionTitle;
          }
        }
        if (!MyUtil.isEmpty(titleStr)) {
          displayedTitle = true;
          if (toDoc) {
            doc.addLineFeed(paragraphAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) addHtml("</p>", null, null, false);
            addHtml("<p>", paragraphAttr, null, false);
          }
          MyVector elemV;
          // Titles containing "<" are parsed: text elements become plain strings, and of the
          // remaining tags only br has an effect, starting a new paragraph with the same spacing.
          if (titleStr.indexOf("<") != -1) {
            MyHTMLParser htmlParser = new MyHTMLParser();
            htmlParser.isConvertXMLToHtml = true;
            htmlParser.parse(titleStr);
            elemV = htmlParser.elemV;
            for (int k = 0; k < elemV.size(); k++) {
              MyHtmlElement elem = (MyHtmlElement) htmlParser.getElem(k);
              if (elem.isText) {
                elemV.set(k, elem.textNonHtml);
              }
            }
          } else {
            elemV = new MyVector(1);
            elemV.add(titleStr);
          }
          
          Object obj;
          for (int k = 0; k < elemV.size(); k++) {
            obj = elemV.get(k);
            if (obj instanceof MyHtmlElement) {
              MyHtmlElement elem = (MyHtmlElement) obj;
              if (elem.tagName.equals("br")) {
                if (toDoc) {
                  doc.addLineFeed(paragraphAttr);
                } else if (!toDoc) {
                  if (isInHtmlParagraph) addHtml("</p>", null, null, false);
                  addHtml("<p>", paragraphAttr, null, false);
                }
              }
            } else {
              String titleText = (String) obj;
              if (toDoc) {
                doc.addInsertString(titleText, titleAttr);
              } else if (!toDoc) {
                addHtml(titleText, titleAttr, null);
              }
            }
          }
        }
      } // next i
    }
    
    String[] beforeWords = null;
    String[] afterWords = null;
    // BEFOREWORD and AFTERWORD hold tab-separated format text: entry 0 applies to the verse as a
    // whole and entry n to the n-th word counting from 1, so "A<TAB>B<TAB>C" gives verse-level A,
    // then B for the first word and C for the second.
    if (bible.isFormatTextExist()) {
      String beforeWordStr = bible.formatTextDS.getStringValueAt(rowID, "BEFOREWORD");
      String afterWordStr = bible.formatTextDS.getStringValueAt(rowID, "AFTERWORD");
      
      if (beforeWordStr != null) {
        MyVector v = MyUtil.myTokenize(beforeWordStr, "\t", false);
        beforeWords = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
          beforeWords[i] = (String) v.get(i);
        } // next i
      }
      if (afterWordStr != null) {
        MyVector v = MyUtil.myTokenize(afterWordStr, "\t", false);
        afterWords = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
          afterWords[i] = (String) v.get(i);
        } // next i
      }
    }
    
    // Only HTML mode closes the title paragraph here; document mode gets its break from the verse
    // line feed below.
    if (displayedTitle) {
      // close the title paragraph
      if (!toDoc) {
        if (!toDoc) {
          if (isInHtmlParagraph) addHtml("</p>", null, null, false);
        }
      }
    }
    
    // Cleared because word-level format text of the previous verse may have left it true; if
    // neither verse-level entry is present it stays false.
    handleFormatTextLineFeed = false;

    // Verse-level entries are handled before the reference and without a parser, so inline style
    // tags in them are ignored and only paragraph, break, poetry and title tokens act.
    if ((beforeWords != null) && (beforeWords.length > 0)) {
      String formatText = beforeWords[0];
      if (!MyUtil.isEmpty(formatText)) {
        handleFormatText(null, null, formatText, includeVerseTextLineBreak, verse);
      }
    }

    if ((afterWords != null) && (afterWords.length > 0)) {
      String formatText = afterWords[0];
      if (!MyUtil.isEmpty(formatText)) {
        handleFormatText(null, null, formatText, includeVerseTextLineBreak, verse);
      }
    }

    // The verse gets its own paragraph unless format text already started one; a displayed title
    // forces this in document mode even without the other flags.
    if ( ((includeVerseText) && (displayBibleVersesOnNewLine) && (includeVerseTextLineBreak)) || 
         ((displayedTitle) && (toDoc)) ) {
      if (!handleFormatTextLineFeed) {
        if (toDoc) {
          doc.addLineFeed(bibleParAttr);
        } else if (!toDoc) {
          if (isInHtmlParagraph) addHtml("</p>", null, null, false);
          addHtml("<p>", bibleParAttr, null, false);
        }        
      }
    }
    
    // Prefix for this book's Strong's codes, prepended to every STRONG attribute value.
    String strongPrefix = bible.getStrongPrefix(book);
    String verseText = bible.getDbItemDescription(rowID);
    // A null or empty verse text becomes a run of blanks, so the verse still writes text after its
    // reference.
    if ((verseText == null) || ("".equals(verseText))) {
      verseText = "                                 ";
    }
    if (!includeVerseText) {
      verseText = "";
    }
    String refText;
    {
      // Current verse as a VerseParam; the cross-reference lookups search and label relative to
      // it.
      VerseParam curVerseParam = new VerseParam(book, chapter, verse, null);
      // The selected verse uses the selected-book colour; both variants are bold.
      SimpleAttributeSet refAttr = (SimpleAttributeSet) bibleBookAttr.clone();
      if (selected) {
        refAttr = (SimpleAttributeSet) curBibleBookAttr.clone();
      }
      StyleConstants.setBold(refAttr, true);
      if (superScriptVerseNumber) {
        StyleConstants.setSuperscript(refAttr, true);
        StyleConstants.setFontSize(refAttr, (int)(StyleConstants.getFontSize(refAttr) * 0.6));
      }
      
      String translationName = "";
      
      if (includeTranslationName) {
        translationName = translationNameStartStr + bible.getBibleModuleCode() + translationNameEndStr;
      } 
      // Without a verse number refText is empty, yet it is still written with its blanks when the
      // reference trails the text.
      if (!includeVerseNumber) {
        refText = "";
      } else {
        if (!onlyShortVerseNumber) {
          refText = verseNumberDelimiterBeforeStr + MyBookUtil.getBookVerseName(book, chapter, verse, abbreviateBookName, true, translationName) + verseNumberDelimiterAfterStr;
        } else {
          // Short form: verse 5 with empty delimiters and no translation name gives "5 " with a
          // trailing blank.
          refText = verseNumberDelimiterBeforeStr + verse + verseNumberDelimiterAfterStr + " " + translationName;
        }
      }
      SimpleAttributeSet refVerseAttr = (SimpleAttributeSet) refAttr.clone();
      if (!bibleRefVerseNumber) {
        refVerseAttr.addAttribute("BIBLE", 
                                  bible.getBibleModuleCode() + "\t" + rowID);
        refVerseAttr.addAttribute("VERSENAME", 
                                  bible.getBibleModuleCode() + "\t" + rowID);
      } else {
        refVerseAttr.addAttribute("BIBLEREF", 
            curVerseParam.getVerseParamInternalString() + "/" + 
                   bible.getBibleModuleCode());
      }
      
      if (includeVerseNumber) {
        // In HTML mode a paragraph is opened if none is, so the reference and the words sit inside
        // a p element.
        if (!toDoc) {
          if (!toDoc) {
            if (!isInHtmlParagraph) {
              addHtml("<p>", bibleParAttr, null, false);
              addHtml(defaultFontHtmlStart, null, null, false);
            }
          }
        }
        if (placeReferencesBeforeText) {
          if (toDoc) {
            // HTML collapses plain blanks, so the HTML form uses &nbsp; to keep the indent.
            refText = ((placeSpacesBeforeReferences) ? "  " + refText : refText) + " ";
          } else {
            refText = ((placeSpacesBeforeReferences) ? "&nbsp;&nbsp;" + refText : refText) + " ";
          }
          if (toDoc) {
            doc.addInsertString(refText, refVerseAttr);
          } else if (!toDoc) {
            addHtml(refText, refVerseAttr, null, false);
          }

          // A break here puts the words on the line after a leading reference.
          if (placeReferencesInNewLine) {
            if (toDoc) {
              doc.addLineFeed(bibleParAttr);
            } else if (!toDoc) {
              if (isInHtmlParagraph) addHtml("</p>", null, null, false);
              addHtml("<p>", bibleParAttr, null, false);
            }
          }
        }
      }
      

      if (includeHighlights) {
        // Rendering verses 1 to 30 of one chapter loads the lists once; moving to the next chapter
        // or another module reloads them.
        if ((chapterBackgroundHighlightTypeV == null) || (chapterHighlightTypeV == null) ||
            (chapterBackgroundBook != book) || (chapterBackgroundChapter != chapter) ||
            (this.chapterBackgroundDb != bible)) {
          
          this.chapterBackgroundDb = bible;
          chapterBackgroundBook = book;
          chapterBackgroundChapter = chapter;
          // The range runs from the row of verse 1 to the row of the chapter's last verse; the two
          // getModuleHighlights calls differ only in their two flags, filling the background list
          // and the word list.
          int lastVerse = bible.getLastVerse(book, chapter);
          int bevVerse = 1;
          int bevRowID = bible.searchStartRowID(book, chapter, bevVerse);
          int bevRowID2 = bible.searchStartRowID(book, chapter, lastVerse);
          chapterBackgroundHighlightTypeV = MyHighlight.getModuleHighlights(bible, bevRowID, bevRowID2, -1, true, false);
          chapterHighlightTypeV = MyHighlight.getModuleHighlights(bible, bevRowID, bevRowID2, -1, false, true);
        }
      }
      
      // Picks this verse's entries: those with module_item_id -1 are matched by book, chapter and
      // verse, the others by row ID; the background list below is filtered the same way.
      MyVector verseHighlightTypeV = new MyVector(); 
      if (chapterHighlightTypeV != null) {
        for (int i = 0; i < chapterHighlightTypeV.size(); i++) {
          MyHighlightType myHighlightType = (MyHighlightType) 
              chapterHighlightTypeV.get(i);
          if (myHighlightType.module_item_id == -1) {
            if ((myHighlightType.book == book) && (myHighlightType.chapter == chapter) &&
                (myHighlightType.verse == verse)) {
              verseHighlightTypeV.add(myHighlightType);
            }
          } else {
            if (myHighlightType.module_item_id == rowID) {
              verseHighlightTypeV.add(myHighlightType);
            }
          }
        }
      }
      
      MyVector verseBackgroundHighlightTypeV = new MyVector(); 
      if (chapterBackgroundHighlightTypeV != null) {
        for (int i = 0; i < chapterBackgroundHighlightTypeV.size(); i++) {
          MyHighlightType myHighlightType = (MyHighlightType) 
              chapterBackgroundHighlightTypeV.get(i);
          if (myHighlightType.module_item_id == -1) {
            if ((myHighlightType.book == book) && (myHighlightType.chapter == chapter) &&
                (myHighlightType.verse == verse)) {
              verseBackgroundHighlightTypeV.add(myHighlightType);
            }
          } else {
            if (myHighlightType.module_item_id == rowID) {
              verseBackgroundHighlightTypeV.add(myHighlightType);
            }
          }
        }
      }
      // Combined attributes of this verse's background entries, merged later into every word on
      // the word-by-word path.
      SimpleAttributeSet highlightAttr = MyHighlight.getHighlightAttributes(null, verseBackgroundHighlightTypeV); 
 
      // display Bible bookmarks first (start of verse)
      for (int i = 0; i < verseBackgroundHighlightTypeV.size(); i++) {
        MyHighlightType myHighlightType = (MyHighlightType) verseBackgroundHighlightTypeV.get(i);
        // Bible bookmark
        if (myHighlightType.highlight_type == 6) {
          // A bookmark becomes one blank carrying the icon and a SOURCEOBJ attribute
          // "sourceDb<TAB>source_item_id"; an icon ID of 0 writes nothing.
          int iconID = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(myHighlightType.highlight_value);
          if (iconID != 0) {
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setIcon(attr, iconID);
            attr.addAttribute("SOURCEOBJ", myHighlightType.sourceDb + "\t" + myHighlightType.source_item_id);
            if (toDoc) {
              doc.addInsertString(" ", attr);
            } else if (!toDoc) {
              addHtml(" ", attr, null);
            }
          }
        } 
      } // next i
      
      byte[] wordNumberBytes = null;
      String[] strongCodes = null;
      String[] morphCodes = null;
      String[] footNoteCodes = null;
      boolean footNoteBeforeText = false;
      // Per-word data is read from strongDS at the verse's row, each table only when the module
      // reports that it exists.
      if (bible.strongDS != null) {
        if (bible.isStrongExist()) {
          wordNumberBytes = (byte[]) bible.strongDS.getValueAt(rowID, "WORDNUMBERS");
          Object obj = (Object) bible.strongDS.getValueAt(rowID, "STRONGCODES");
          // Stored codes are either a short array, read as unsigned values so a stored -1 becomes
          // "65535", or a String array used as it is.
          if (obj instanceof short[]) {
            short[] codes = (short[]) obj;
            strongCodes = new String[codes.length];
            for (int i = 0; i < codes.length; i++) {
              strongCodes[i] = ""+MyDataStoreFile.getUnsignedShort(codes[i]);
            } // next i
          } else {
            strongCodes = (String[]) obj; 
          }
          // An empty word-number array counts as no word numbers, which keeps codes off every
          // word.
          if ((wordNumberBytes != null) && (wordNumberBytes.length == 0)) {
            wordNumberBytes = null;
          }
          // Zeroed word numbers attach no code to any word, so with the missed-code display on,
          // these codes appear only in the trailing group.
          if ((wordNumberBytes != null) && ("HUN".equals(bible.getBibleModuleCode()))
                 && (book <= 39)) { 
            // the Old Testament word numbers are cleared unless a Hebrew module is available
            MyVector v = MyRegUtil.getInstalledRecords();
            boolean hebrewAvailable = false;
            MyRegRecord record0;
            for (int i = 0; i < v.size(); i++) {
              record0 = (MyRegRecord) v.get(i);
              if ((("HEBREW".equals(record0.shareware)) && (MyRegUtil.getMyReg().isAvailable(record0))) ||
                  (("HEB2".equals(record0.shareware)) && (MyRegUtil.getMyReg().isAvailable(record0)))) {
                hebrewAvailable = true;
                break;
              }
            } // next i
            if (!hebrewAvailable) {
              for (int i = 0; i < wordNumberBytes.length; i++) {
                wordNumberBytes[i] = 0;
              }
            }
          }
        } 
        // Morphology codes are tab-separated, one entry per word position, entry 0 for the first
        // word.
        if (bible.isMorphExist()) {
          String morphStr = bible.strongDS.getStringValueAt(rowID, "MORPHCODES");
          if (morphStr != null) {
            MyVector morphV = MyUtil.myTokenize(morphStr, "\t", false);
            morphCodes = new String[morphV.size()];
            for (int i = 0; i < morphV.size(); i++) {
              morphCodes[i] = (String) morphV.get(i);
            } // next i
          }
        }
        // With footNoteBeforeText the first entry belongs before the verse and word n (counting
        // from 0) uses entry n + 1; otherwise word n uses entry n.
        if (bible.isFootNoteExist()) {
          String footNoteStr = bible.strongDS.getStringValueAt(rowID, "FOOTNOTECODES");
          if (footNoteStr != null) {
            MyVector footNoteV = MyUtil.myTokenize(footNoteStr, "\t", false);
            footNoteCodes = new String[footNoteV.size()];
            for (int i = 0; i < footNoteV.size(); i++) {
              footNoteCodes[i] = (String) footNoteV.get(i);
            } // next i
            footNoteBeforeText = bible.isFootNoteBeforeText();
          }
        }
      }
      
      // Word-by-word output is needed whenever per-word data, search keys, format text, inline
      // markup, tag-vector generation or highlights exist; otherwise the verse is written as one
      // run.
      boolean tokenize = (wordNumberBytes != null) || (keysArray != null) || 
                         (morphCodes != null) || (footNoteCodes != null) ||
                         (beforeWords != null) || (afterWords != null);
      if (this.displayBibleGreekTransliterationWords && isGreekDb) {
        tokenize = true;
      }
      boolean htmlTagsExist = false;
      if ((!MyUtil.isEmpty(verseText)) && (verseText.indexOf("<") != -1)) {
        htmlTagsExist = true;
        tokenize = true;
      }
      if (generateHtmlTagVector) {
        tokenize = true;
      }
     
      if ((chapterBackgroundHighlightTypeV != null) && (verseBackgroundHighlightTypeV.size() > 0)) {
        tokenize = true;
      }
      
      if (verseHighlightTypeV.size() > 0) {
        tokenize = true;
      } 

      int wordID = -1;
      int wordStart = 0;
      
      // Base attributes for the module's script, passed as the third argument of addHtml for word
      // text.
      SimpleAttributeSet attr9;
      if (isHebrewDb) {
        attr9 = this.hebrewBibleVerseAttr;
      } else if (isGreekDb) {
        attr9 = this.greekBibleVerseAttr;
      } else {
        attr9 = this.bibleVerseAttr;
      }
      
      if (!toDoc) {
        // Writes a "|" with the base attributes into a scratch builder and splits at the pipe,
        // giving the markup that opens and closes the base font; done only with
        // includeCharacterFormatting.
        StringBuilder html0 = new StringBuilder();
        if (includeCharacterFormatting) {
          String startStr = "|";
          addHtml(html0, startStr, attr9, null, false, true, includeFontSize, includeFontColor);
          int htmlPipePos = html0.indexOf("|");
          defaultFontHtmlStart = html0.substring(0, htmlPipePos);
          defaultFontHtmlEnd = html0.substring(htmlPipePos+1);
        }
      }
      
      if ((!toDoc) && (includeCharacterFormatting)) {
        addHtml(defaultFontHtmlStart, null, null, false);
      }

      
      StringBuilder sb;
      sb = new StringBuilder();
      String curVerseTextWord;
      
      if (tokenize) {
        String curHebrewWord;
        String curStrongCode;
        MyVector tokenizeVerseTextV;
        MyVector outV;

        boolean isMatchWord = false;
        // isMatchWord is true only when this book, chapter and verse appear among the search
        // results; rows with a null BOOK are skipped, and only a matched verse tests its words
        // against the keys.
        if (keysArray != null) {
          outer:
          for (int foundRow = 0; foundRow < searching.foundDS.getRowCount(); foundRow++) {
            Integer foundBook = searching.foundDS.getIntegerValueAt(foundRow, 
                           searching.foundDS.getColumnNumber("BOOK"));
            if (foundBook == null) {
              continue;
            }
            int foundChapter = searching.foundDS.getIntegerValueAt(foundRow, 
                           searching.foundDS.getColumnNumber("CHAPTER"));
            int foundVerse = searching.foundDS.getIntegerValueAt(foundRow, 
                           searching.foundDS.getColumnNumber("VERSE"));
            if ((book == foundBook.intValue()) && (chapter == foundChapter) && (verse == foundVerse)) {
              isMatchWord = true;
              break outer;
            }
          } // next foundRow
        } // if (keysArray != null)
        
        int lastWordID = -1;
        MyHTMLParser htmlParser = new MyHTMLParser();
        MyHtmlElement elem;
        // Text elements become plain strings and each tag is rewritten from module tagging to HTML
        // form; when a br is removed the index steps back so the next element is not skipped.
        if (htmlTagsExist) {
          htmlParser.isConvertXMLToHtml = true;
          htmlParser.isFixElement = true;
          htmlParser.parse(verseText);
          tokenizeVerseTextV = htmlParser.elemV;

          for (int i = 0; i < tokenizeVerseTextV.size(); i++) {
            elem = (MyHtmlElement) htmlParser.getElem(i);
            if (elem.isText) {
              tokenizeVerseTextV.set(i, elem.textNonHtml);
            } else {
              this.fixBibleTaggingToHTML(elem, true);
            }
            if (!includeVerseTextHtmlBr) {
              if (elem.tagName.equals("br")) {
                tokenizeVerseTextV.removeAt(i);
                i--;
              }
            }
          } // next i            
        } else {
          tokenizeVerseTextV = new MyVector(1);
          tokenizeVerseTextV.add(verseText);
        }
        
        // Entry 0 is the verse-level note when footNoteBeforeText is set; an empty footnote list
        // gives an empty note, which is not shown.
        String verseNumberWord1 = null;
        if ((footNoteCodes != null) && footNoteBeforeText) {
            if (footNoteCodes.length > 0) {
              verseNumberWord1 = footNoteCodes[0];
            } else {
              verseNumberWord1 = "";
            }
        }

        if ( (footNoteCodes != null) && (footNoteBeforeText) && 
             (displayBibleFootnote) && (verseNumberWord1 != null) &&
             (!"".equals(verseNumberWord1) ) ) {
          String words = verseNumberWord1;
          // With a cut marker the shown text starts one character after the marker's first
          // occurrence, so marker ":" and note "1:see" show " see "; without a marker the whole
          // note is shown with a blank on each side.
          String footNoteDictDisplayCutTo = bible.getFootNoteDictDisplayCutTo();
          if (footNoteDictDisplayCutTo == null) {
            words = " " + words;
          } else {
            int startPos = words.indexOf(footNoteDictDisplayCutTo);
            String words2;
            if (startPos != -1) {
              words2 = words.substring(startPos + 1);
            } else {
              words2 = words;
            }
            words = " " + words2;
          }
          words = words + " ";

          // Notes use the morphology style and keep the full, uncut note in the FOOTNOTE
          // attribute.
          SimpleAttributeSet attr2 = (SimpleAttributeSet) bibleMorphAttr.clone();
          attr2.addAttribute("FOOTNOTE", verseNumberWord1);
          if (toDoc) {
            doc.addInsertString(words, attr2);
          } else if (!toDoc) {
            addHtml(words, attr2, attr9);
          }
        }          

        // pushPopAttr is the style of the inline tags open at the current position;
        // missedStrongExist records any zero word number seen during the scans.
        SimpleAttributeSet pushPopAttr = null;
        boolean missedStrongExist = false;
        int j = 0;
        Object obj;
        // verseText is joined again from the text segments, without the markup, for the
        // transliteration below.
        verseText = "";
        for (int i = 0; i < tokenizeVerseTextV.size(); i++) {
          obj = (Object) tokenizeVerseTextV.get(i);
          if (obj instanceof MyHtmlElement) {
            elem = (MyHtmlElement) obj;
            htmlParser.pushPop(elem);
            // Strong's tags carry a STRONG attribute set by the tag rewriter, so "<WG25>" is
            // written as the text "G25" in the verse font plus any open inline style.
            if ((elem.tagText.startsWith("<WG")) || (elem.tagText.startsWith("<WH"))) {
              MyHtmlElementAttribute attribute = elem.getAttribute("STRONG"); 
              if (attribute != null) {
                String attrCode = attribute.attrValue;
                
                String curStrongCode2 = attrCode;
                curStrongCode2 = MyUtil.replaceAll(curStrongCode2, "<W", "");
                curStrongCode2 = MyUtil.replaceAll(curStrongCode2, ">", "");
                SimpleAttributeSet attr2 = (SimpleAttributeSet) bibleVerseAttr.clone();
                attr2 = attr2.copyAttributes(); 
                mergeAttr(attr2, pushPopAttr);
                attr2.addAttribute("STRONG", curStrongCode2);
                if (toDoc) {
                  doc.addInsertString(curStrongCode2, attr2);
                } else if (!toDoc) {
                   addHtml(curStrongCode2, attr2, attr9);
                }
              }                
            } else {
              // Other tags update the parser's open-tag stack; document mode rebuilds the inline
              // style from that stack (null when empty), HTML mode passes the tag text through.
              if (toDoc) { 
                if (htmlParser.pushPopV.size() == 0) {
                  pushPopAttr = null;
                } else {
                  pushPopAttr = getHTMLToAttributeSet(htmlParser.pushPopV);
                }
              }
              if (!toDoc) {
                addHtml(elem.tagText, null, null);
              }
            }
          } else {
            // Text pieces are appended to the rebuilt verseText and split on blanks with the
            // blanks kept as tokens.
            verseText += (String) obj;
            outV = MyUtil.tokenizeWithDelims((String) obj, " ", false);
            
            int i2 = 0;
            while (i2 < outV.size()) {
            curVerseTextWord = ((String) outV.get(i2));
            
            // Blank tokens after a word are joined onto it in verseText2 and skipped, so each pass
            // of the while loop handles one word and its trailing blanks: "In the" gives "In " and
            // then "the".
            String verseText2 = curVerseTextWord;
            for (int i3=i2 + 1; i3 < outV.size(); i3++) {
              String curStr = (String) outV.get(i3);
              if (" ".equals(curStr)) {
                verseText2 = verseText2 + curStr;
                i2++;
              } else {
                break;
              }
            } // next i3
            
            curHebrewWord = curVerseTextWord;
            // wordID counts word passes from 0 and lastWordID stays one behind it during the pass,
            // so lastWordID + 1 is the 0-based word index and lastWordID + 2 its 1-based number.
            wordID++;
            curStrongCode = "";
           
            boolean isMatchCurWord = false;
            // The uppercased word is split on the module's delimiters, each token is converted
            // with the search parameters, and the search stops at the first key that matches any
            // token.
            if (isMatchWord) {
              MyVector tokenizeWordV = 
                       MyUtil.tokenizeWithDelims(curHebrewWord.toUpperCase(),
                       bible.getDelimsStr(), false);
              inner:
              for (int m=0; m < tokenizeWordV.size(); m++) {
                String tokenStr = (String) tokenizeWordV.get(m);
                String tokenStr2 = MySearchKey.getConvertedString(
                     searching.searchParam, tokenStr, isHebrewDb, isGreekDb);

                inner5:
                for (int keyIdx = 0; keyIdx < keysArray.length; keyIdx++) {
                  isMatchCurWord = keysArray[keyIdx].matches(tokenStr2);
                  if (isMatchCurWord) {
                    break inner5;
                  }
                } // next keyIdx
                if (isMatchCurWord) break inner;
              } // next m
            }
            
            MyVector strongCodeV = new MyVector(3);
            MyVector strongAttrCodeV = new MyVector(3);
            
            // Word numbers are 1-based positions: each entry equal to the current word adds its
            // Strong's code, zeros are noted as missed, and the scan stops at the first larger
            // number, which expects ascending order. For the third word and bytes [1, 3, 3, 5],
            // entries 1 and 2 are collected and the scan stops at 5.
            if ((wordNumberBytes != null) && (strongCodes != null)) {
              for (j = 0; j < wordNumberBytes.length; j++) {
                int wordNumber = MyDataStoreFile.getUnsigned(wordNumberBytes[j]);
                if (wordNumber == 0) {
                  missedStrongExist = true;
                  continue;
                }
                if (wordNumber > (lastWordID + 2)) {
                  break;
                } 
                if (wordNumber == (lastWordID + 1 + 1)) {
                  curStrongCode = strongCodes[j];
                  int strongNumber = AppUtil.getStrongNumber(curStrongCode);
                  boolean isMatchStrongWord = false;
                  // A Strong's key matches when it is flagged keyIsStrong and its number equals
                  // the code's number; this also marks the word itself as matched.
                  if (isMatchWord) {
                    inner7:
                    for (int keyIdx = 0; keyIdx < keysArray.length; keyIdx++) {
                      isMatchStrongWord = (keysArray[keyIdx].keyIsStrong) &&
                             (strongNumber == keysArray[keyIdx].keyNumber);
                      if (isMatchStrongWord) {
                        isMatchCurWord = true;
                        break inner7;
                      }
                    } // next keyIdx
                  }
                  
                  SimpleAttributeSet attr;
                  if (isMatchStrongWord) {
                    attr = (SimpleAttributeSet) searchBibleStrongAttr.clone();
                  } else {
                    attr = (SimpleAttributeSet) bibleStrongAttr.clone();
                  }
                  
                  attr.addAttribute("STRONG", strongPrefix + curStrongCode);
                  
                  strongCodeV.add(curStrongCode);
                  strongAttrCodeV.add(attr);
                }
              } // next j
            }
            
            // Footnote and morphology codes are looked up by word position; a position past the
            // end of either list gives an empty code.
            String footNoteCode = "";
            if ( (footNoteCodes != null) && 
                 ((lastWordID + 1 + ((footNoteBeforeText) ? 1 : 0)) < footNoteCodes.length) ) {
              footNoteCode = 
                     footNoteCodes[lastWordID + 1 + ((footNoteBeforeText) ? 1 : 0)];
            }

            String morphCode = "";
            if ((morphCodes != null) && (lastWordID + 1 < morphCodes.length)) {
              morphCode = morphCodes[lastWordID + 1];
            }

            SimpleAttributeSet wordAttr;
            // Matched words use the search variants, which carry the search background.
            if (isMatchCurWord) {
              if (isHebrewDb) {
                wordAttr = this.searchHebrewBibleVerseAttr;
              } else if (isGreekDb) {
                wordAttr = this.searchGreekBibleVerseAttr;
              } else {
                wordAttr = this.searchBibleVerseAttr;
              }
            } else {
              if (isHebrewDb) {
                wordAttr = this.hebrewBibleVerseAttr;
              } else if (isGreekDb) {
                wordAttr = this.greekBibleVerseAttr;
              } else {
                wordAttr = this.bibleVerseAttr;
              }
            }

            SimpleAttributeSet bibleAttr = (SimpleAttributeSet) wordAttr.clone();
                  
            bibleAttr = bibleAttr.copyAttributes(); 
            
            // Before-word format text for the n-th word (1-based) is beforeWords[n]; it may write
            // paragraph breaks before the word and returns the inline style the word is written
            // with.
            if ( (beforeWords != null) && ((lastWordID + 1 + 1) < beforeWords.length) ) {
              String formatText = beforeWords[lastWordID + 1 + 1];
              if (!MyUtil.isEmpty(formatText)) {
                pushPopAttr = handleFormatText(htmlParser, pushPopAttr, formatText, true, verse);
              }
            }

            // Tag styles first, then highlight attributes; mergeAttr keeps a background already
            // set, so the search background of a matched word wins over a highlight background.
            if (pushPopAttr != null) {
              mergeAttr(bibleAttr, pushPopAttr);
            }
            
            // adding highlights and bookmarks colors
            mergeAttr(bibleAttr, highlightAttr);
            
            // WORDID is the 0-based word index and WORDSTARTPOS the character offset of the word
            // within the verse's written text; BIBLE holds "moduleCode<TAB>rowID".
            bibleAttr.addAttribute("WORDID", wordID);
            
            bibleAttr.addAttribute("BIBLE", 
                 bible.getBibleModuleCode() + "\t" + rowID);
            bibleAttr.addAttribute("WORDSTARTPOS", wordStart);
            
            // Hidden codes are joined with tabs, each with the book prefix, so prefix "X" and
            // codes 25 and 26 give "X25<TAB>X26".
            if (!displayBibleStrongNumbers) {
              if (strongCodeV.size() != 0) {
                String strongNumbers = "";
                for (j = 0; j < strongCodeV.size(); j++) {
                  if (j != 0) {
                    strongNumbers += "\t";
                  }  
                  strongNumbers += (strongPrefix + (String) strongCodeV.get(j));
                }
                bibleAttr.addAttribute("STRONG", strongNumbers);
              } 
            }
            
            if (!displayBibleMorph) {
              if ( (morphCode != null) && (!"".equals(morphCode)) ) {
                bibleAttr.addAttribute("MORPH", morphCode);
              }
            }
            
            if (!displayBibleFootnote) {
              if ( (footNoteCode != null) && (!"".equals(footNoteCode)) ) {
                bibleAttr.addAttribute("FOOTNOTE", footNoteCode);
              }
            }
            
            boolean isHighlightWord = false;
            // Stop position for the highlight test: start plus word length plus 1, except for the
            // first word, so start 10 and the word "the" on a later word give 14.
            int wordStopPos = wordStart + (((wordID == 0) ? 0 : 1) + curVerseTextWord.length());
            if (verseHighlightTypeV.size() > 0) {
              inner4:
              for (int k = 0; k < verseHighlightTypeV.size(); k++) {
                MyHighlightType myHighlightType = 
                        (MyHighlightType) verseHighlightTypeV.get(k);
                isHighlightWord = MyHighlight.isHighlightWord(myHighlightType,
                    rowID, book, chapter, verse, wordStart, wordStopPos);
                if (isHighlightWord) break inner4;
              } // next k
            } 

            // A matched word is written alone in the search style; its trailing blanks follow in
            // the plain script style plus verse highlights, so the search background covers only
            // the word.
            if (isMatchCurWord) {
              bibleAttr.addAttribute("WORDSTARTPOS", wordStart);
                     
              wordStart += curVerseTextWord.length();
              if (toDoc) {
                doc.addInsertString(curVerseTextWord, bibleAttr);
              } else {
                addHtml(curVerseTextWord, bibleAttr, attr9);
              }
              if (curVerseTextWord.length() != verseText2.length()) {
                verseText2 = verseText2.substring(curVerseTextWord.length());
                // wordStart moves past the word and its blanks, so "the  " starting at 10 moves it
                // to 15.
                wordStart += verseText2.length();
                
                SimpleAttributeSet attr2;
                if (isHebrewDb) {
                  verseText2 = "\u202B" + verseText2 + "\u202C"; // !! force the word from right to left
                  attr2 = this.hebrewBibleVerseAttr;
                } else {
                  attr2 = (isGreekDb) ? greekBibleVerseAttr : bibleVerseAttr;
                }
                
                SimpleAttributeSet attr = (SimpleAttributeSet) attr2.clone();
                attr = attr.copyAttributes(); 
                attr.addAttributes(highlightAttr);
                if (toDoc) {
                  doc.addInsertString(verseText2, attr);
                } else {
                  addHtml(verseText2, attr, attr9);
                }
              } else {
                verseText2 = curVerseTextWord;
              }
            } else if (isHighlightWord) {
              // A highlighted word is split into pieces, each with its own list of highlights, and
              // each piece is written with those highlights applied over the word's attributes;
              // WORDSTARTPOS advances piece by piece.
              MyHighlightSplit myHighlightSplit = new MyHighlightSplit(verseText2, wordStart, verseHighlightTypeV);
              for (int k=0; k < myHighlightSplit.resultCharV.size(); k++) {
                verseText2 = (String) myHighlightSplit.resultCharV.get(k);

                Object obj2 = (Object) myHighlightSplit.resultHighlightVV.get(k);
                {
                  SimpleAttributeSet attr0 = MyHighlight.getHighlightAttributes(bibleAttr, (MyVector) obj2);
                  if (toDoc) {
                    doc.addInsertString(verseText2, attr0);
                  } else if (!toDoc) {
                    addHtml(verseText2, attr0, attr9);
                  }
                }
                wordStart += verseText2.length();
                bibleAttr.addAttribute("WORDSTARTPOS", wordStart);
              } // next k
            } else {
              // Plain words are written together with their trailing blanks in one run.
              wordStart += verseText2.length();
              if (toDoc) {
                doc.addInsertString(verseText2, bibleAttr);
              } else if (!toDoc) {
                addHtml(verseText2, bibleAttr, attr9);
              }
            }
            
            // Adds " (transliteration) " after each Greek word, computed from the word trimmed of
            // the module's delimiters.
            if (displayBibleGreekTransliterationWords && this.isGreekDb) {
              curVerseTextWord = MyTransliterationUtil.getGreekTransliteration(bible.trimWithDelims(curVerseTextWord));
              curVerseTextWord = " (" + curVerseTextWord + ")";
              curVerseTextWord += " ";
              if (toDoc) {
                doc.addInsertString(curVerseTextWord, this.bibleGreekTransliterationAttr);
              } else if (!toDoc) {
                addHtml(curVerseTextWord, this.bibleGreekTransliterationAttr, attr9);
              }
            } 
            
            // Inline codes are separated by ", " and the last gets a trailing blank, giving "25,
            // 26 "; each carries WORDID and BIBLE beside the STRONG value set when it was
            // collected.
            if ( (displayBibleStrongNumbers) && (wordNumberBytes != null) ) {
              for (j = 0; j < strongCodeV.size(); j++) {
                String curStrongCode2 = (String) strongCodeV.get(j);
                SimpleAttributeSet attr2 = (SimpleAttributeSet) strongAttrCodeV.get(j);
                if (j != 0) {
                  curStrongCode2 = ", " + curStrongCode2;
                } else {
                  curStrongCode2 = "" + curStrongCode2;
                }
                if (j == strongCodeV.size() - 1) {
                  curStrongCode2 += " ";
                }
                
                attr2.addAttribute("WORDID", wordID);
                
                attr2.addAttribute("BIBLE", 
                     bible.getBibleModuleCode() + "\t" + rowID);
                
                boolean enableCopyStrong = true;
                if (useModuleCopyStrongMaxCount) {
                  enableCopyStrong = AppUtil.isEnabledStrongCopy(true, bible);  
                }
               
                if (!useModuleCopyStrongMaxCount || 
                     (useModuleCopyStrongMaxCount && enableCopyStrong)) {
                  
                  if (toDoc) {
                    doc.addInsertString(curStrongCode2, attr2);
                  } else if (!toDoc) {
                    addHtml(curStrongCode2, attr2, attr9);
                  }
                }
              } // next j
            }
            
            // Same cut-marker and blank rules as the verse-level note, applied to this word's
            // note.
            if ( (displayBibleFootnote) && (footNoteCodes != null) && 
                 (!"".equals(footNoteCode)) ) {
              String words = footNoteCode;
              String footNoteDictDisplayCutTo = bible.getFootNoteDictDisplayCutTo();
              if (footNoteDictDisplayCutTo == null) {
                words = " " + words;
              } else {
                int startPos = words.indexOf(footNoteDictDisplayCutTo);
                String words2;
                if (startPos != -1) {
                  words2 = words.substring(startPos + 1);
                } else {
                  words2 = words;
                }
                words = " " + words2;
              }
              words = words + " ";

              SimpleAttributeSet attr2 = (SimpleAttributeSet) bibleMorphAttr.clone();
              attr2.addAttribute("FOOTNOTE", footNoteCode);
              if (toDoc) {
                doc.addInsertString(words, attr2);
              } else if (!toDoc) {
                addHtml(words, attr2, attr9);
              }
            }          
            
            // Morphology parts separated by "|" are each written after a blank, with one more
            // blank after the last: "A|B" gives " A" and " B ".
            if ( (displayBibleMorph) && (morphCodes != null) && 
                 (!"".equals(morphCode)) ) {
              MyVector morphV = MyUtil.tokenize(morphCode, "|");
              for (j = 0; j < morphV.size(); j++) {
                String words = (String) morphV.get(j);
                words = " " + words;
                if (j == morphV.size() - 1) {
                  words += " "; 
                }
                SimpleAttributeSet attr2 = (SimpleAttributeSet) bibleMorphAttr.clone();
                attr2.addAttribute("MORPH", words);
                if (toDoc) {
                  doc.addInsertString(words, attr2);
                } else if (!toDoc) {
                  addHtml(words, attr2, attr9);
                }
              }
            }           
            
            // After-word format text for the n-th word is afterWords[n], applied after the word
            // and its codes; the returned style carries on to the next word.
            if ( (afterWords != null) && (lastWordID + 1 + 1 < afterWords.length) ) {
              String formatText = afterWords[lastWordID + 1 + 1];
              if (!MyUtil.isEmpty(formatText)) {
                pushPopAttr = handleFormatText(htmlParser, pushPopAttr, formatText, true, verse);
              }
            }

            // Keeps lastWordID equal to wordID for the lookups of the next pass.
            lastWordID++;
            i2++;
            } // while
          }
        } // next i

        // The missed group covers only the leading run of zero word numbers, since the scan stops
        // at the first non-zero one: bytes [0, 0, 2] with codes a, b, c produce "*(a, b)". The
        // closing parenthesis is written whenever this block runs.
        if ( missedStrongExist && 
             (displayBibleStrongNumbers || displayBibleMissedStrongNumbers)) {
          boolean found0 = true;
          for (j = 0; j < wordNumberBytes.length; j++) {
            int wordNumber = MyDataStoreFile.getUnsigned(wordNumberBytes[j]);
            if (wordNumber > 0) {
              break;
            }
            if (wordNumber == 0) {
              boolean okToCopy =
                       ( (useModuleCopyStrongMaxCount) &&
                       (AppUtil.isEnabledStrongCopy(true, bible)) ) ||
                       (!useModuleCopyStrongMaxCount);
              if (okToCopy) {
                String strongCode = strongCodes[j];
                int strongNumber = AppUtil.getStrongNumber(strongCode);
                String curStrongCode2;
                if (found0) {
                  // The first code opens the group behind an indent, blanks in the document and
                  // &nbsp; entities in HTML; later codes are joined by ", ".
                  curStrongCode2 = (toDoc) ? "    *(" : "&nbsp; &nbsp; &nbsp;*(";
                } else {
                  curStrongCode2 = ", ";  
                }
                
                if (toDoc) {
                  doc.addInsertString(curStrongCode2, bibleStrongAttr);
                } else if (!toDoc) {
                  addHtml(curStrongCode2, bibleStrongAttr, attr9, false);
                }
                
                SimpleAttributeSet attr2;
                boolean isMatchStrongWord = false;
                if (isMatchWord) {
                  inner6:
                  for (int k = 0; k < keysArray.length; k++) {
                    isMatchStrongWord = (keysArray[k].keyIsStrong) &&
                                      (strongNumber == keysArray[k].keyNumber);
                    if (isMatchStrongWord) {
                      break inner6;
                    }
                  } // next k
                }
                if (isMatchStrongWord) {
                  attr2 = (SimpleAttributeSet) searchBibleStrongAttr.clone();
                } else {
                  attr2 = (SimpleAttributeSet) bibleStrongAttr.clone();
                }
                attr2.addAttribute("STRONG", strongPrefix + strongCode);
                attr2.addAttribute("BIBLE", 
                                  bible.getBibleModuleCode() + "\t" + rowID);
                
                curStrongCode = ""+ strongCode;
                if (toDoc) {
                  doc.addInsertString(curStrongCode, attr2);
                } else if (!toDoc) {
                  addHtml(curStrongCode, attr2, attr9);
                }
              }
              // Cleared after every zero entry, even when its code was not written, so the opening
              // indent appears at most once.
              found0 = false;
            }
          } // next j
          if (toDoc) {
            doc.addInsertString(")", bibleStrongAttr);
          } else if (!toDoc) {
            addHtml(")", bibleStrongAttr, attr9);
          }
          curStrongCode = ")";
        }
      } else { // if (tokenize)
        // Whole-verse path: Hebrew text may first lose its cantillation marks, and is wrapped in
        // the Unicode right-to-left embedding and pop-directional marks in both output modes.
        if ( (isHebrewDb) && (!this.displayBibleWithHebrewCantillations) ) {
          MyUnicodeConverter myUnicodeConverter = new MyUnicodeConverter();
          myUnicodeConverter.removeWithoutCantillationsHebrewSearch_init();
          curVerseTextWord = myUnicodeConverter.convertWordMore(verseText);
        } else {
          curVerseTextWord = verseText;
        }
        if (toDoc) {
          if (isHebrewDb) {
            curVerseTextWord = "\u202B" + curVerseTextWord + "\u202C"; // !! force the word from right to left
            doc.addInsertString(curVerseTextWord, this.hebrewBibleVerseAttr);
          } else if (isGreekDb) {
            doc.addInsertString(curVerseTextWord, greekBibleVerseAttr);
          } else {
            doc.addInsertString(curVerseTextWord, bibleVerseAttr);
          }
        } else {
          if (isHebrewDb) {
            curVerseTextWord = "\u202B" + curVerseTextWord + "\u202C";
            addHtml(curVerseTextWord, this.hebrewBibleVerseAttr, attr9);
          } else if (isGreekDb) {
            addHtml(curVerseTextWord, this.greekBibleVerseAttr, attr9);
          } else {
            addHtml(curVerseTextWord, this.bibleVerseAttr, attr9);
          }
        }
      } // if (tokenize)

      // Closes the base font opened before the words.
      if ( (!toDoc) && (includeCharacterFormatting)) {
        addHtml(defaultFontHtmlEnd, null, null, false);
      }

      // A trailing reference gets its own paragraph with placeReferencesInNewLine and is preceded
      // by three blanks in the document (" " plus "  ") or " &nbsp;" plus a blank in HTML; the
      // blanks added for a leading reference do not apply here.
      if (!placeReferencesBeforeText) {
        if (placeReferencesInNewLine) {
          if (toDoc) {
            doc.addLineFeed(bibleParAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", bibleParAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
        }
        refText = (toDoc) ? "  " + refText : " &nbsp;" + refText;
        if (toDoc) {
          doc.addInsertString(" " + refText, refVerseAttr);
        } else if (!toDoc) {
          addHtml(" " + refText, refVerseAttr, null, false);
        }
      }
      // Transliteration uses verseText, which on the word-by-word path was rebuilt from text
      // pieces without markup, and appears in its own paragraph behind four blanks.
      if ( (displayBibleHebrewTransliteration) && (isHebrewDb)) {
        String bibleText = bible.trimWithDelims(verseText);
        curVerseTextWord = MyTransliterationUtil.getHebrewTransliteration(bibleText);
        curVerseTextWord = "    " + sb.append(curVerseTextWord).toString();
        if (toDoc) {
          doc.addLineFeed(bibleParAttr);
        } else if (!toDoc) {
          if (isInHtmlParagraph) {
            addHtml(defaultFontHtmlEnd, null, null, false);
            addHtml("</p>", null, null, false);
          }
          addHtml("<p>", bibleParAttr, null, false);
          addHtml(defaultFontHtmlStart, null, null, false);
        }
        
        if (toDoc) {
          doc.addInsertString(curVerseTextWord, this.bibleHebrewTransliterationAttr);
        } else if (!toDoc) {
          addHtml(curVerseTextWord, this.bibleHebrewTransliterationAttr, null, false);
        }
      }
      if ( (displayBibleGreekTransliteration) && (isGreekDb)) {
        String bibleText = bible.trimWithDelims(verseText);
        curVerseTextWord = MyTransliterationUtil.getGreekTransliteration(bibleText);
        curVerseTextWord = "    " + sb.append(curVerseTextWord).toString();
        if (toDoc) {
          doc.addLineFeed(bibleParAttr);
        } else if (!toDoc) {
          if (isInHtmlParagraph) {
            addHtml(defaultFontHtmlEnd, null, null, false);
            addHtml("</p>", null, null, false);
          }
          addHtml("<p>", bibleParAttr, null, false);
          addHtml(defaultFontHtmlStart, null, null, false);
        }
        if (toDoc) {
          doc.addInsertString(curVerseTextWord, this.bibleGreekTransliterationAttr);
        } else if (!toDoc) {
          addHtml(curVerseTextWord, this.bibleGreekTransliterationAttr, null, false);
        }
      }
      
      
      if (displayBibleCrossReference) {
        // Short mode: the first reference module whose index lists this verse adds a ">>" link
        // between blanks with a CROSSREFOPEN attribute "moduleCode<TAB>rowID", and the method
        // returns; modules without an entry add nothing.
        if (displayBibleCrossReferenceOnlyRef) {
          MyRefDb myRefDb;
          MyVerseDbComparator myVerseDbComparator;
          int refListRowID;
          for (int i = 0; i < MyDbUtil.getInstance().refV.size(); i++) {
            myRefDb = (MyRefDb) MyDbUtil.getInstance().refV.get(i);
            if (myRefDb != null) {
              myVerseDbComparator = new MyVerseDbComparator();
              // refIndexDS is binary-searched for the verse with MyVerseDbComparator; -1 means the
              // module holds no references for it.
              refListRowID = MyUtil.binaryFindDS(myRefDb.refIndexDS, myRefDb.REFINDEX_BOOK, curVerseParam, false, false, myVerseDbComparator, -1, -1);
              if (refListRowID != -1) {
                SimpleAttributeSet attr2 = bibleRefAttr.copyAttributes();
                attr2.addAttribute("CROSSREFOPEN", 
                     bible.getBibleModuleCode() + "\t" + rowID);
                if (toDoc) {
                  doc.addInsertString(" ", bibleVerseAttr);
                  doc.addInsertString(">>", attr2);
                  doc.addInsertString(" ", bibleVerseAttr);
                }
                if (!toDoc) {
                  addHtml("&nbsp;", bibleVerseAttr, null, false);
                  addHtml("&gt;&gt;", attr2, null, false);
                  addHtml("&nbsp;", bibleVerseAttr, null, false);
                }
                return;
              }
            }
          } // next i
        } else {
          // Full mode: two breaks and a "Cross references:" heading, then one paragraph per
          // reference module with hits.
          if (toDoc) {
            doc.addLineFeed(bibleParAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", bibleParAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
          if (toDoc) {
            doc.addLineFeed(bibleParAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", bibleParAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }

          if (toDoc) {
            doc.addInsertString(MyUtil.translate("Cross references") + ":", bibleVerseAttr);
          } else if (!toDoc) {
            addHtml(MyUtil.translate("Cross references") + ":", bibleVerseAttr, null, false);
          }
          
          if (toDoc) {
            doc.addLineFeed(bibleParAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", bibleParAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
          
          String refStr;  
          MyRefDb myRefDb;
          MyVerseDbComparator myVerseDbComparator;
          int refListRowID;
          for (int i = 0; i < MyDbUtil.getInstance().refV.size(); i++) {
            myRefDb = (MyRefDb) MyDbUtil.getInstance().refV.get(i);
            if (myRefDb != null) {

             // A visible module that the registration does not allow shows its code and a purchase
             // link instead of references.
             if (!MyRegUtil.getMyReg().isAvailableByShareware(myRefDb.getSharewareType()) &&
                  (MyDbUtil.isRefDbVisible(myRefDb.getRefModuleCode()))) {
                if (toDoc) {
                  doc.addInsertString("    >> " + myRefDb.getRefModuleCode() + ": ", bibleVerseAttr);
                } else if (!toDoc) {
                  addHtml(" &nbsp; &nbsp;&gt;&gt; " + myRefDb.getRefModuleCode() + ": ", bibleVerseAttr, null, false);
                }

                SimpleAttributeSet attr = new SimpleAttributeSet();
                StyleConstants.setForeground(attr, FontProperty.getWarningForeground());
                StyleConstants.setFontFamily(attr, FontProperty.getFontName("DICT_DESCRIPTION", ""));
                AppUtil.styleConstantsSetFontStyle(attr, FontProperty.getFontStyle("DICT_DESCRIPTION", ""));
                StyleConstants.setFontSize(attr, FontProperty.getProgramFontSize() + 2);
                String licenseStr = MyUtil.translate("Purchase information") + " >>";
                SimpleAttributeSet licenseAttr = attr.copyAttributes();
                StyleConstants.setUnderline(licenseAttr, true);
                licenseAttr.addAttribute("INTERNET", 
                     "license://" + myRefDb.getModuleCode());
                if (toDoc) {
                  doc.addInsertString(licenseStr, licenseAttr);
                } else if (!toDoc) {
                  addHtml(licenseStr, licenseAttr, null);
                }
                if (toDoc) {
                  doc.addLineFeed(bibleParAttr);
                } else if (!toDoc) {
                  if (isInHtmlParagraph) {
                    addHtml(defaultFontHtmlEnd, null, null, false);
                    addHtml("</p>", null, null, false);
                  }
                  addHtml("<p>", bibleParAttr, null, false);
                  addHtml(defaultFontHtmlStart, null, null, false);
                }
              } else {
              
                // alwaysDecompose makes every item list its verses one by one, whatever their
                // count.
                boolean alwaysDecompose = myRefDb.getRefAlwaysDecompose();
                myVerseDbComparator = new MyVerseDbComparator();
                refListRowID = MyUtil.binaryFindDS(myRefDb.refIndexDS, myRefDb.REFINDEX_BOOK, curVerseParam, false, false, myVerseDbComparator, -1, -1);
                if (refListRowID != -1) {
                  // The ">>" marker and the module-code link use the reference style without its
                  // colour; the link's BIBLEREFEXTENDED value names the module, its dictionary
                  // type, a description and the current verse.
                  SimpleAttributeSet attr2 = bibleRefAttr.copyAttributes();
                  StyleConstants.setUnderline(attr2, true);
                  attr2.removeAttribute("foreground");
                  attr2.removeAttribute("underline");
                  refStr = "    >> ";
                  if (!toDoc) {
                    refStr = " &nbsp; &nbsp;&gt;&gt; ";
                  }
                  if (toDoc) {
                    doc.addInsertString(refStr, attr2);
                  } else if (!toDoc) {
                    addHtml(refStr, attr2, null, false);
                  }

                  // Description for the module link: the module name and a translated "Verse list"
                  // on two lines.
                  String desc1 = myRefDb.getModuleName() + "\n" + MyUtil.translate("Verse list");
                  refStr = myRefDb.getRefModuleCode();
                  
                  attr2 = bibleRefAttr.copyAttributes();
                  StyleConstants.setUnderline(attr2, true);
                  attr2.removeAttribute("foreground");
                  attr2.addAttribute("BIBLEREFEXTENDED", 
                        (new MyVerseTextInternalRef("", "", 
                            myRefDb.getRefModuleCode(),
                            -1, myRefDb.getRefSourceDictType(), desc1, curVerseParam.getVerseParamInternalString())).toString());

                  if (toDoc) {
                    doc.addInsertString(refStr, attr2);
                  } else if (!toDoc) {
                    addHtml(refStr, attr2, null, false);
                  }
                  
                  if (toDoc) {
                    doc.addInsertString(": ", bibleVerseAttr);
                  } else if (!toDoc) {
                    addHtml(": ", bibleVerseAttr, null, false);
                  }
                  
                  // Seeded with the current verse, so the verse is never listed as its own cross
                  // reference, and each other verse is listed at most once for this module.
                  HashSet sourceVerseRefHS = new HashSet();
                  sourceVerseRefHS.add(curVerseParam.getVerseParamInternalString());
                   
                  // The index row lists item rows of the reference module; each item stores
                  // "|"-separated internal verse strings.
                  int[] dictIndexRowID = (int[]) myRefDb.refIndexDS.getValueAt(refListRowID, myRefDb.REFINDEX_ROWIDS);
                  refStr = ": ";
                  int sourceRefListRowID;
                  for (int i2 = 0; i2 < dictIndexRowID.length; i2++) {
                    sourceRefListRowID = dictIndexRowID[i2];
                    String verseRefs = myRefDb.itemDS.getStringValueAt(sourceRefListRowID, myRefDb.ITEM_VERSEREFS);
                    String wordScript = myRefDb.itemDS.getStringValueAt(sourceRefListRowID, myRefDb.ITEM_WORDSCRIPT);
                    // The item's word text is kept only for modules in English or in the current
                    // interface language; otherwise it is blanked, which sends the item to the
                    // one-by-one listing.
                    String curLanguage = MyLanguageUtil.getCurLanguageCode();
                    if (("en".equalsIgnoreCase(myRefDb.getLanguage())) || 
                        (curLanguage.equalsIgnoreCase(myRefDb.getLanguage()))
                        ) {
                    } else {
                      wordScript = "";
                    }
                    MyVector tokenizeV = MyUtil.tokenize(verseRefs, "|");
                    // The first pass lists verses one by one for items with at most 7 references,
                    // with alwaysDecompose, or without word text; each is shown relative to the
                    // current verse and followed by ";  " or "; &nbsp;".
                    if ( (tokenizeV.size() <= 7) || (alwaysDecompose) ||
                         ("".equals(wordScript)) ) {
                      for (int i3 = 0; i3 < tokenizeV.size(); i3++) {
                        VerseParam verseParam = new VerseParam();
                        verseParam.setVerseParamInternalString((String) tokenizeV.get(i3));
                        refStr = verseParam.getRelativeVerseParamText(curVerseParam);
                        String verseRefStr = verseParam.getVerseParamInternalString();
                        boolean contains = sourceVerseRefHS.contains(verseRefStr);
                        if (!contains) {
                          sourceVerseRefHS.add(verseRefStr);
                          attr2 = bibleRefAttr.copyAttributes();
                          attr2.addAttribute("BIBLEREFEXTENDED", 
                                (new MyVerseTextInternalRef("", "", 
                                      myRefDb.getRefModuleCode(),
                                      -1, myRefDb.getRefSourceDictType(), 
                                      desc1, curVerseParam.getVerseParamInternalString(),
                                      verseParam.getVerseParamInternalString())).toString());

                          
                          if (toDoc) {
                            doc.addInsertString(refStr, attr2);
                          } else if (!toDoc) {
                            addHtml(refStr, attr2, null, false);
                          }
                          refStr = (toDoc) ? ";  " : "; &nbsp;";
                          if (toDoc) {
                            doc.addInsertString(refStr, bibleVerseAttr);
                          } else if (!toDoc) {
                            addHtml(refStr, bibleVerseAttr, null, false);
                          }
                        }
                      } // next i3
                    }
                  } // next i2
                  // The second pass adds one summary link for items with more than 7 references
                  // and non-empty word text, unless alwaysDecompose is set; the link carries the
                  // whole reference list and the item row.
                  for (int i2 = 0; i2 < dictIndexRowID.length; i2++) {
                    sourceRefListRowID = dictIndexRowID[i2];
                    String verseRefs = myRefDb.itemDS.getStringValueAt(sourceRefListRowID, myRefDb.ITEM_VERSEREFS);
                    String wordScript = myRefDb.itemDS.getStringValueAt(sourceRefListRowID, myRefDb.ITEM_WORDSCRIPT);
                    String refDescription = myRefDb.getDbItemDescription(sourceRefListRowID);
                    // The description is dropped when the word text exceeds 30 characters,
                    // otherwise cut so both fit in 40: word text of 12 and a description of 35
                    // keep 28 characters plus "...".
                    if (wordScript.length() > 30) {
                      refDescription = "";
                    } else {
                      if (wordScript.length() + refDescription.length() > 40) {
                        refDescription = MyUtil.left(refDescription, 40 - wordScript.length()) + "...";
                      }
                    }
                    String refDescription2 = refDescription.toLowerCase();
                    // Descriptions containing "general" or "unclassified", in any letter case, are
                    // dropped; a kept one is prefixed " - ".
                    if ( (refDescription2.indexOf("general") != -1) ||
                         (refDescription2.indexOf("unclassified") != -1) ) {
                      refDescription = "";
                    }
                    if (!"".equals(refDescription)) {
                      refDescription = " - " + refDescription;
                    }
                    MyVector tokenizeV = MyUtil.tokenize(verseRefs, "|");
                    if (tokenizeV.size() > 7) {
                      if ( (!alwaysDecompose) && (!"".equals(wordScript)) ) {
                        attr2 = bibleRefAttr.copyAttributes();
                        refStr = AppUtil.getInitalsToUppercase(" " + wordScript + refDescription);
                        attr2.addAttribute("BIBLEREFEXTENDED", 
                                    (new MyVerseTextInternalRef(verseRefs, "", 
                                          myRefDb.getRefModuleCode(),
                                          sourceRefListRowID, myRefDb.getRefSourceDictType(), 
                                          wordScript, curVerseParam.getVerseParamInternalString())).toString());

                        if (toDoc) {
                          doc.addInsertString(refStr, attr2);
                        } else if (!toDoc) {
                          addHtml(refStr, attr2, null, false);
                        }
                        refStr = (toDoc) ? ";  " : "; &nbsp;";
                        if (toDoc) {
                          doc.addInsertString(refStr, bibleVerseAttr);
                        } else if (!toDoc) {
                          addHtml(refStr, bibleVerseAttr, null, false);
                        } 
                      }
                    } 
                  } // next i2

                  // Each module with references ends with a paragraph break.
                  if (toDoc) {
                    doc.addLineFeed(bibleParAttr);
                  } else if (!toDoc) {
                    if (isInHtmlParagraph) {
                      addHtml(defaultFontHtmlEnd, null, null, false);
                      addHtml("</p>", null, null, false);
                    }
                    addHtml("<p>", bibleParAttr, null, false);
                    addHtml(defaultFontHtmlStart, null, null, false);
                  }
                  
                } // if (refListRowID != -1)
              }
            } // if (myRefDb != null)
          } // next i
        } // if (displayBibleCrossReferenceOnlyRef) {
      } // if (displayBibleCrossReference) 
    } 
  }
  
  /**
   * Ends the paragraph left open by the last bibleText call, in the mode that call used; HTML mode
   * closes the base font before the p element.
   */
  public void closeParagraph() throws Throwable {
    if (toDoc) {
      if (doc.isInParagraph) {
        doc.addLineEnd();
      }
    } else if (!toDoc) {
      if (isInHtmlParagraph) {
        addHtml(defaultFontHtmlEnd, null, null, false);
        addHtml("</p>", null, null, false);
      }
    }
  }
  
  /**
   * Applies one format-text entry, a "|"-separated list of tokens. Paragraph, break and
   * poetry-line tokens start new paragraphs only while displayBibleAllLineBreaks is set, and
   * lineFeed false suppresses the break of the first br, lg, l or lbr token but lets later ones
   * act. Title tokens need displayBibleTitle, and other tags change the inline style only when a
   * parser is given. Returns bibleAttr, rebuilt from the parser's open-tag stack or unchanged.
   */
  public SimpleAttributeSet handleFormatText(MyHTMLParser myHtmlParser, 
      SimpleAttributeSet bibleAttr, String formatText, boolean lineFeed, int verse) 
      throws Throwable {


    MyVector outV;
    if (formatText.indexOf("|") != -1) { 
      outV = MyUtil.tokenize(formatText, "|");
    } else {
      outV = new MyVector(1);
      outV.add(formatText);
    }

    // Cleared on each call, so it reports only breaks written by this entry.
    handleFormatTextLineFeed = false;
    String s;
    for (int k = 0; k < outV.size(); k++) {
      s = (String) outV.get(k);

      // A <p> breaks regardless of lineFeed, with 15 dp of space above.
      if (s.equals("<p>")) {
        if (displayBibleAllLineBreaks) {
          handleFormatTextLineFeed = true;
          SimpleAttributeSet attr2 = bibleParAttr.copyAttributes();
          StyleConstants.setSpaceAbove(attr2, SpecUtil.dpToPx(15));
          if (toDoc) {
            doc.addLineFeed(attr2);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", attr2, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
          lineFeed = true;
        }
      } else if (s.equals("</p>")) {
      } else if ( (s.equals("<br>")) || (s.equals("<br/>")) ) {
        // A <br> gives a paragraph with no space above or below.
        if (displayBibleAllLineBreaks) {
          if (lineFeed) {
            handleFormatTextLineFeed = true;
            SimpleAttributeSet attr2 = bibleParAttr.copyAttributes();
            StyleConstants.setSpaceAbove(attr2, 0);
            StyleConstants.setSpaceBelow(attr2, 0);
            if (toDoc) {
              doc.addLineFeed(attr2);
            } else if (!toDoc) {
              if (isInHtmlParagraph) {
                addHtml(defaultFontHtmlEnd, null, null, false);
                addHtml("</p>", null, null, false);
              }
              addHtml("<p>", attr2, null, false);
              addHtml(defaultFontHtmlStart, null, null, false);
            }
          }
          lineFeed = true;
        }
      } else if (s.equals("<lg>")) {
        if (displayBibleAllLineBreaks) {
          if (lineFeed) {
            // An <lg> looks at the next token: a poetry-line tag opens an indented paragraph at
            // once, and that token is blanked so it adds no second break. The indent is 40 ×
            // (level − 1) + 60 dp, so levels 1, 2 and 3 give 60, 100 and 140.
            if ((k+1) < outV.size()) {
              String s2 = (String) outV.get(k+1);
              int tagLineCount = 0;
              if (s2.equals("<l>")) {
                tagLineCount = 1;
              } else if (s2.equals("<l level=\"2\">")) {
                tagLineCount = 2;
              } else if (s2.equals("<l level=\"3\">")) {
                tagLineCount = 3;
              } else {
                tagLineCount = 0;
              }
              
              if (tagLineCount > 0) {
                handleFormatTextLineFeed = true;
                SimpleAttributeSet attr2 = bibleParAttr.copyAttributes();
                StyleConstants.setSpaceAbove(attr2, 15);
                tagLineCount--;
                StyleConstants.setLeftIndent(attr2, SpecUtil.dpToPx(40*tagLineCount+60));
                if (toDoc) {
                  doc.addLineFeed(attr2);
                } else if (!toDoc) {
                  if (isInHtmlParagraph) {
                    addHtml(defaultFontHtmlEnd, null, null, false);
                    addHtml("</p>", null, null, false);
                  }
                  addHtml("<p>", attr2, null, false);
                  addHtml(defaultFontHtmlStart, null, null, false);
                }
                outV.setElementAt("", k+1);
              }
            }
          }
        } else {
          continue;
        }
        lineFeed = true;
      } else if (s.equals("</lg>")) {
      } else if ( (s.equals("<l>")) || (s.equals("<l level=\"2\">")) || 
           (s.equals("<l level=\"3\">")) ) {
        // An <l> tag with a level follows the same indent rule, with no spacing above or below.
        if (displayBibleAllLineBreaks) {
          if (lineFeed) {
            handleFormatTextLineFeed = true;
            int tagLineCount = 1;
            if (s.equals("<l level=\"2\">")) {
              tagLineCount = 2;
            } else if (s.equals("<l level=\"3\">")) {
              tagLineCount = 3;
            }
            
            SimpleAttributeSet attr2 = bibleParAttr.copyAttributes();
            StyleConstants.setSpaceAbove(attr2, 0);
            StyleConstants.setSpaceBelow(attr2, 0);
            tagLineCount--;
            StyleConstants.setLeftIndent(attr2, SpecUtil.dpToPx(40*tagLineCount+60));
            if (toDoc) {
              doc.addLineFeed(attr2);
            } else if (!toDoc) {
              if (isInHtmlParagraph) {
                addHtml(defaultFontHtmlEnd, null, null, false);
                addHtml("</p>", null, null, false);
              }
              addHtml("<p>", attr2, null, false);
              addHtml(defaultFontHtmlStart, null, null, false);
            }
          }
          lineFeed = true;
        } else {
          continue;
        }
      } else if (s.equals("<lbr/>")) {
        // An <lbr/> gives a line at the level-1 indent of 60 dp.
        if (displayBibleAllLineBreaks) {
          if (lineFeed) {
            handleFormatTextLineFeed = true;
            SimpleAttributeSet attr2 = bibleParAttr.copyAttributes();
            StyleConstants.setSpaceAbove(attr2, 0);
            StyleConstants.setSpaceBelow(attr2, 0);
            StyleConstants.setLeftIndent(attr2, SpecUtil.dpToPx(60));
            if (toDoc) {
              doc.addLineFeed(attr2);
            } else if (!toDoc) {
              if (isInHtmlParagraph) {
                addHtml(defaultFontHtmlEnd, null, null, false);
                addHtml("</p>", null, null, false);
              }
              addHtml("<p>", attr2, null, false);
              addHtml(defaultFontHtmlStart, null, null, false);
            }
          }
        } else {
          continue;
        }
        lineFeed = true;
      } else if (s.equals("</l>")) {
      } else if (s.startsWith("<title>")) {
        // A "<title>" token is written bold at 1.2 times the program size (15 gives 18) in its own
        // paragraph with 10 dp above, followed by a paragraph indented 60 dp; the closing tag is
        // stripped from the text.
        if (displayBibleTitle) {
          String titleContent = s.substring("<title>".length());
          int fontSize = FontProperty.getProgramFontSize();
          SimpleAttributeSet paragraphAttr;
          SimpleAttributeSet attr2;
          if (!MyUtil.isAndroid()) {
            paragraphAttr = bibleParAttr.copyAttributes();
            attr2 = bibleVerseAttr.copyAttributes();
          } else {
            paragraphAttr = bibleVerseAttr.copyAttributes();
            attr2 = paragraphAttr;
          }
          StyleConstants.setSpaceAbove(paragraphAttr, SpecUtil.dpToPx(10));
          StyleConstants.setSpaceBelow(paragraphAttr, 0);
          StyleConstants.setBold(attr2, true);
          StyleConstants.setFontSize(attr2, (int)(1.2 * fontSize));
      
          String titleContent2 = MyUtil.replaceAll(titleContent, "</title>", "");
          
          SimpleAttributeSet paragraphAfterTitleAttr = bibleParAttr.copyAttributes();
          StyleConstants.setSpaceAbove(paragraphAfterTitleAttr, 0);
          StyleConstants.setSpaceBelow(paragraphAfterTitleAttr, 0);
          StyleConstants.setLeftIndent(paragraphAfterTitleAttr, SpecUtil.dpToPx(60));
          
          if (toDoc) {
            doc.addLineFeed(paragraphAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", paragraphAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
          
          if (toDoc) {
            doc.addInsertString(titleContent2, attr2);
          } else if (!toDoc) {
            addHtml(titleContent2, attr2, null);
          }
          if (toDoc) {
            doc.addLineFeed(paragraphAfterTitleAttr);
          } else if (!toDoc) {
            if (isInHtmlParagraph) {
              addHtml(defaultFontHtmlEnd, null, null, false);
              addHtml("</p>", null, null, false);
            }
            addHtml("<p>", paragraphAfterTitleAttr, null, false);
            addHtml(defaultFontHtmlStart, null, null, false);
          }
        
        }
      } else if ((s.startsWith("<")) && (myHtmlParser != null)) {
        // For other tags, the token's first element goes onto or off the parser's stack and the
        // style is rebuilt from the whole stack, null when it is empty; tokens without a leading
        // "<" are ignored.
        MyHtmlElement elem = MyHtmlElement.getFirstMyHtmlElement(s);
        if (elem != null) {
          myHtmlParser.pushPop(elem); 
          if (myHtmlParser.pushPopV.size() == 0) {
            bibleAttr = null;
          } else {
            bibleAttr = getHTMLToAttributeSet(myHtmlParser.pushPopV);
          }
        } 
      }
    } // next k
    return bibleAttr;
  }


  /**
   * Copies each attribute of pushPopAttr into attr, except that a background already in attr is
   * kept; a null pushPopAttr changes nothing.
   */
  public void mergeAttr(SimpleAttributeSet attr,
      SimpleAttributeSet pushPopAttr) {
    if (pushPopAttr != null) {
      Enumeration enu2 = pushPopAttr.getAttributeNames();
      Object obj;
      while (enu2.hasMoreElements()) {
        obj = enu2.nextElement();
        if ( (obj.equals("background")) && (attr.isDefined("background"))) {
          continue;
        }
        attr.addAttribute(obj, pushPopAttr.getAttribute(obj));
      }
    }
  }
  
  /**
   * Rewrites the module's formatting tags into standard ones in place: an upper-case second letter
   * opens and a lower-case one closes, so <FB>/<Fb> become b, <FI>/<Fi> i, <FS>/<Fs> sup,
   * <FU>/<Fu> u and <FV>/<Fv> sub. Red-letter and title tags become font color="red" and b in HTML
   * mode, or redl and title otherwise; note tags change only outside HTML mode. Strong's tags
   * become self-closing with a STRONG attribute, "<WG25>" giving "G25". Other tags stay as they
   * are.
   */
  public static void fixBibleTaggingToHTML(MyHtmlElement elem, boolean isHtml) {
    if (elem.tagText.equals("<FB>")) {
      elem.tagText = "<b>";
      elem.tagName = "b";
      elem.isStartTag = true;
      elem.isEndTag = false;
    } else if (elem.tagText.equals("<Fb>")) {
      elem.tagText = "</b>";
      elem.tagName = "b";
      elem.isStartTag = false;
      elem.isEndTag = true;
    } else if (elem.tagText.equals("<FI>")) {
      elem.tagText = "<i>";
      elem.tagName = "i";
      elem.isStartTag = true;
      elem.isEndTag = false;
    } else if (elem.tagText.equals("<Fi>")) {
      elem.tagText = "</i>";
      elem.tagName = "i";
      elem.isStartTag = false;
      elem.isEndTag = true;
    } else if (elem.tagText.equals("<FS>")) {
      elem.tagText = "<sup>";
      elem.tagName = "sup";
      elem.isStartTag = true;
      elem.isEndTag = false;
    } else if (elem.tagText.equals("<Fs>")) {
      elem.tagText = "</sup>";
      elem.tagName = "sup";
      elem.isStartTag = false;
      elem.isEndTag = true;
    } else if (elem.tagText.equals("<FU>")) {
      elem.tagText = "<u>";
      elem.tagName = "u";
      elem.isStartTag = true;
      elem.isEndTag = false;
    } else if (elem.tagText.equals("<Fu>")) {
      elem.tagText = "</u>";
      elem.tagName = "u";
      elem.isStartTag = false;
      elem.isEndTag = true;
    } else if (elem.tagText.equals("<FV>")) {
      elem.tagText = "<sub>";
      elem.tagName = "sub";
      elem.isStartTag = true;
      elem.isEndTag = false;
    } else if (elem.tagText.equals("<Fv>")) {
      elem.tagText = "</sub>";
      elem.tagName = "sub";
      elem.isStartTag = false;
      elem.isEndTag = true;
    } else if (elem.tagText.equals("<FR>")) {
      if (isHtml) {
        elem.tagText = "<font color=\"red\">";
        elem.tagName = "font";
        elem.isStartTag = true;
        elem.isEndTag = false;
        elem.addAttribute("color", "red");
      } else {
        elem.tagText = "<redl>";
        elem.tagName = "redl";
        elem.isStartTag = true;
        elem.isEndTag = false;
      }
    } else if (elem.tagText.equals("<Fr>")) {
      if (isHtml) {
        elem.tagText = "</font>";
        elem.tagName = "font";
        elem.isStartTag = false;
        elem.isEndTag = true;
      } else {
        elem.tagText = "</redl>";
        elem.tagName = "redl";
        elem.isStartTag = false;
        elem.isEndTag = true;
      }
    } else if (elem.tagText.equals("<TS>")) {
      if (isHtml) {
        elem.tagText = "<b>";
        elem.tagName = "b";
        elem.isStartTag = true;
        elem.isEndTag = false;
      } else {
        elem.tagText = "<title>";
        elem.tagName = "title";
        elem.isStartTag = true;
        elem.isEndTag = false;
      }
    } else if (elem.tagText.equals("<Ts>")) {
      if (isHtml) {
        elem.tagText = "</b>";
        elem.tagName = "b";
        elem.isStartTag = false;
        elem.isEndTag = true;
      } else {
        elem.tagText = "</title>";
        elem.tagName = "title";
        elem.isStartTag = false;
        elem.isEndTag = true;
      }
    } else if (elem.tagText.startsWith("<RF")) {
      if (!isHtml) {
        String note = elem.getAttributeValue("q");
        // The note's q attribute, when present, becomes its n attribute.
        elem.tagText = "<note" + ((note != null) ? (" n=\"" + note + "\"") : "") + ">";
        elem.tagName = "note";
        elem.isStartTag = true;
        elem.isEndTag = false;
      }
    } else if (elem.tagText.startsWith("<Rf")) {
      if (!isHtml) {
        elem.tagText = "</note>";
        elem.tagName = "note";
        elem.isStartTag = false;
        elem.isEndTag = true;
      }
    } else if ( (elem.tagText.startsWith("<WG")) || (elem.tagText.startsWith("<WH")) ) {
      elem.isStartTag = true;
      elem.isEndTag = true;
      String str = MyUtil.replaceAll(elem.tagText, "<W", "");
      str = MyUtil.replaceAll(str, ">", "");
      // An empty code adds no STRONG attribute, and bibleText then writes nothing for the tag.
      if (!MyUtil.isEmpty(str)) {
        elem.addAttribute("STRONG", str);
      }
    }
  }
  
  /**
   * Folds the open elements in stack order into one attribute set; an empty stack gives an empty
   * set.
   */
  public SimpleAttributeSet getHTMLToAttributeSet(MyVector pushPopV) throws Throwable {
    SimpleAttributeSet attr = new SimpleAttributeSet();
    for (int i = 0; i < pushPopV.size(); i++) {
      MyHtmlElement elem = (MyHtmlElement) pushPopV.get(i);
      attr = getHTMLToAttributeSet(attr, elem);
    }
    return attr;
  }
  
  /**
   * Returns a copy of attr (a new set for null) with this element's style added; no style is ever
   * removed. Raw module tags are checked by tag text and rewritten or HTML tags by tag name, so
   * both forms give the same result.
   */
  public SimpleAttributeSet getHTMLToAttributeSet(SimpleAttributeSet attr, 
                                          MyHtmlElement elem) throws Throwable {
		SimpleAttributeSet attr2 = null;
		if (attr != null)  attr2 = attr.copyAttributes();
		if (attr2 == null) {
			attr2 = new SimpleAttributeSet();
		}
	
		if (elem.tagText.equals("<FB>")) {
			StyleConstants.setBold(attr2, true);
		} else if (elem.tagText.equals("<FI>")) {
			StyleConstants.setItalic(attr2, true);
		} else if (elem.tagText.equals("<FS>")) {
			StyleConstants.setSuperscript(attr2, true);
		} else if (elem.tagText.equals("<FU>")) {
			StyleConstants.setUnderline(attr2, true);
		} else if (elem.tagText.equals("<FV>")) {
			StyleConstants.setSubscript(attr2, true);
		} else if (elem.tagText.equals("<FR>")) {
		  // Red letters use the warning foreground and need displayBibleRedLetters.
		  if (displayBibleRedLetters) {
		    StyleConstants.setForeground(attr2, FontProperty.getWarningForeground());
		  }
		}
		if (elem.tagName.equals("b")) {
			StyleConstants.setBold(attr2, true);
		} else if (elem.tagName.equals("i")) {
			StyleConstants.setItalic(attr2, true);
		} else if (elem.tagName.equals("sup")) {
			StyleConstants.setSuperscript(attr2, true);
		} else if (elem.tagName.equals("u")) {
			StyleConstants.setUnderline(attr2, true);
		} else if (elem.tagName.equals("sub")) {
      StyleConstants.setSubscript(attr2, true);
		} else if (elem.tagName.equals("redl")) {
		  if (displayBibleRedLetters) {
        StyleConstants.setForeground(attr2, FontProperty.getWarningForeground());
      }
		} else if (elem.tagName.equals("font")) {
		  // A font colour applies only when MyColor can parse it; an unknown value leaves the
		  // foreground unchanged.
		  MyHtmlElementAttribute attrItem = elem.getAttribute("color");
		  if (attrItem != null) {
		    Integer color = MyColor.getColor(attrItem.attrValue);
		    if (color != null) {
		      StyleConstants.setForeground(attr2, color);
		    }
		  }
		} 
		return attr2;
  }
  
}
