package com.zalmelin.textstyle;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbItem;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyTransliterationUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyHtmlElementAttribute;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDictTextFormat
	extends MyBibleDictTextFormatParent
{
	/**
	 * Gates two things: whether `dictText` fetches the item description at all, and whether
	 * `dictTextDescription` renders anything.
	 */
	public boolean includeDecriptionText=true;
	public boolean includeHeaderText=true;
	/**
	 * When true, the module short name followed by " / " comes before the code, in the code style.
	 */
	public boolean includeModuleName=false;
	/**
	 * When true, `dictTextDescription` ends the description with two line breaks.
	 */
	public boolean includeLineBreakAtEnd=false;
	public boolean displayDictHebrewTransliteration=false;
	public boolean displayDictGreekTransliteration=false;	  // only used for HebrewOrGreek.
	public boolean displayDictWordInNewLine=false;   // whether to display Strong num and word on separate lines
	/**
	 * Dictionary whose module code chose the current styles. `dictText` calls `initDict` again
	 * whenever it is handed a different dictionary, so the attribute sets below always match this
	 * one.
	 */
	public MyDictDb dict;

	/**
	 * Attribute sets built in `initDictStyleConstants`. Each is replaced by a new object whenever
	 * the dictionary changes, so callers should not keep references across dictionaries.
	 */
	public SimpleAttributeSet dictWordAttr;
	public SimpleAttributeSet dictHebrewWordAttr,dictGreekWordAttr;
	public SimpleAttributeSet dictHebrewTransliterationAttr,dictGreekTransliterationAttr;
	public SimpleAttributeSet dictDescriptionAttr;
	public SimpleAttributeSet searchDictDescriptionAttr;
	public SimpleAttributeSet dictStrongCodeAttr;
	public SimpleAttributeSet dictParAttr;
	public SimpleAttributeSet dictRefAttr;

	/**
	 * Set as a side effect of rendering a header, so after `dictText` it holds the code text last
	 * shown. That is either the raw item code or, for Hebrew/Greek dictionaries, the lookup code
	 * string.
	 */
	public String strongCodeStr;

	/**
	 * Kept so that `dictText` can rebuild the styles at the same size increment when it switches
	 * to another dictionary.
	 */
	private int fontSizeInc=0;




	/**
	 * Builds the formatter with no dictionary and no search. The styles are then looked up with an
	 * empty module code until a dictionary is supplied through `dictText` or `initDict`.
	 */
	public MyDictTextFormat(MyDictPanelUtil dictPanelUtil, int fontSizeInc)
	  throws Throwable
	{
	  this(dictPanelUtil,fontSizeInc,null,null);
	}






	/**
	 * Search state is set before the dictionary, and the three display flags are copied from the
	 * panel settings at construction time. Later changes to the panel do not reach this instance
	 * unless the public fields are set again.
	 */
	public MyDictTextFormat(MyDictPanelUtil dictPanelUtil, int fontSizeInc, MyDictDb dictParam, MySearching searchingParam)
	  throws Throwable
	{
	  super();
	  initSearh(searchingParam);

	  displayDictHebrewTransliteration=dictPanelUtil.displayDictHebrewTransliteration;
	  displayDictGreekTransliteration=dictPanelUtil.displayDictGreekTransliteration;
	  displayDictWordInNewLine=dictPanelUtil.displayDictWordInNewLine;



	  initDict(dictParam,fontSizeInc);

	} // constructor






	/**
	 * Stores the search and keeps `keysArray` only when it has at least one key. An empty or
	 * missing array leaves `keysArray` null, and that null turns off the word-highlighting loop in
	 * `dictTextDescription`.
	 */
	public void initSearh(MySearching searchingParam)
	{
	  searching=searchingParam;
	  keysArray=null;
	  if (searchingParam!=null && searchingParam.keysArray!=null && searchingParam.keysArray.length!=0) keysArray=searchingParam.keysArray;
	} // initSearh







	/**
	 * Sets the current dictionary and size increment and then rebuilds every attribute set. Call
	 * it before rendering whenever the module changes.
	 */
	public void initDict(MyDictDb dictParam, int fontSizeIncParam)
	  throws Throwable
	{
	  dict=dictParam;
	  this.fontSizeInc=fontSizeIncParam;
	  initDictStyleConstants(dict, fontSizeInc);
	} // initDict




	/**
	 * Looks up each style by a role key plus the module code, falling back to an empty code when
	 * there is no dictionary. Sizes come from the program font size plus the increment. For
	 * example, with a program size of 12 and an increment of 2, most roles get 14 and the two
	 * transliteration styles get 12-4+2=10.
	 */
	public void initDictStyleConstants(MyDictDb dictParam, int fontSizeIncParam)
	  throws Throwable
	{
	  String dictModuleCode;
	  if (dictParam==null) dictModuleCode="";
	  else dictModuleCode=dictParam.getDictModuleCode();
	  int fontSize;
	  int programFontSize=FontProperty.getProgramFontSize();
	  StyleConstants.setForeground(dictStrongCodeAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_STRONG",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictStrongCodeAttr, FontProperty.getFontStyle("DICT_STRONG",dictModuleCode));
	  StyleConstants.setFontFamily(dictStrongCodeAttr, FontProperty.getFontName("DICT_STRONG",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictStrongCodeAttr, FontProperty.getFontStyle("DICT_STRONG",dictModuleCode));
	  StyleConstants.setFontSize(dictStrongCodeAttr,programFontSize+fontSizeIncParam);

	  StyleConstants.setForeground(dictWordAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_WORD",dictModuleCode));
	  StyleConstants.setFontFamily(dictWordAttr, FontProperty.getFontName("DICT_WORD",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictWordAttr, FontProperty.getFontStyle("DICT_WORD",dictModuleCode));
	  StyleConstants.setFontSize(dictWordAttr,programFontSize+fontSizeIncParam);

	  StyleConstants.setForeground(dictHebrewWordAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_HEBREW_WORD",dictModuleCode));
	  StyleConstants.setFontFamily(dictHebrewWordAttr, FontProperty.getFontName("DICT_HEBREW_WORD",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictHebrewWordAttr, FontProperty.getFontStyle("DICT_HEBREW_WORD",dictModuleCode));
	  StyleConstants.setFontSize(dictHebrewWordAttr,programFontSize+fontSizeIncParam);

	  StyleConstants.setForeground(dictGreekWordAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_GREEK_WORD",dictModuleCode));
	  StyleConstants.setFontFamily(dictGreekWordAttr, FontProperty.getFontName("DICT_GREEK_WORD",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictGreekWordAttr, FontProperty.getFontStyle("DICT_GREEK_WORD",dictModuleCode));
	  StyleConstants.setFontSize(dictGreekWordAttr,programFontSize+fontSizeIncParam);



	  StyleConstants.setForeground(dictHebrewTransliterationAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_HEBREW_TRANSLITERATION",dictModuleCode));
	  StyleConstants.setFontFamily(dictHebrewTransliterationAttr, FontProperty.getFontName("DICT_HEBREW_TRANSLITERATION",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictHebrewTransliterationAttr, FontProperty.getFontStyle("DICT_HEBREW_TRANSLITERATION",dictModuleCode));
	  // The transliteration size is computed once and reused for the Greek transliteration set
	  // below, before `fontSize` is reset for the description styles.
	  fontSize=programFontSize-4+fontSizeIncParam;
	  StyleConstants.setFontSize(dictHebrewTransliterationAttr,fontSize);

	  StyleConstants.setForeground(dictGreekTransliterationAttr=new SimpleAttributeSet(), FontProperty.getForeground("DICT_GREEK_TRANSLITERATION",dictModuleCode));
	  StyleConstants.setFontFamily(dictGreekTransliterationAttr, FontProperty.getFontName("DICT_GREEK_TRANSLITERATION",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictGreekTransliterationAttr, FontProperty.getFontStyle("DICT_GREEK_TRANSLITERATION",dictModuleCode));
	  StyleConstants.setFontSize(dictGreekTransliterationAttr,fontSize);

	  // The description styles use the program foreground instead of a per-module colour. Only the
	  // font name and style depend on the module.
	  StyleConstants.setForeground(dictDescriptionAttr=new SimpleAttributeSet(), FontProperty.getProgramForeground());
	  StyleConstants.setFontFamily(dictDescriptionAttr, FontProperty.getFontName("DICT_DESCRIPTION",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(dictDescriptionAttr, FontProperty.getFontStyle("DICT_DESCRIPTION",dictModuleCode));
	  fontSize=programFontSize+fontSizeIncParam;
	  StyleConstants.setFontSize(dictDescriptionAttr,fontSize);

	  // Same look as the description, plus the global search background. It is swapped in for
	  // single words that match a search key.
	  StyleConstants.setForeground(searchDictDescriptionAttr=new SimpleAttributeSet(), FontProperty.getProgramForeground());
	  StyleConstants.setBackground(searchDictDescriptionAttr, FontProperty.getBackground("SEARCH",""));
	  StyleConstants.setFontFamily(searchDictDescriptionAttr, FontProperty.getFontName("DICT_DESCRIPTION",dictModuleCode));
	  AppUtil.styleConstantsSetFontStyle(searchDictDescriptionAttr, FontProperty.getFontStyle("DICT_DESCRIPTION",dictModuleCode));
	  StyleConstants.setFontSize(searchDictDescriptionAttr,fontSize);


	  // Bible references take the Bible book colour and Bible font rather than dictionary
	  // settings, and are underlined so they read as links.
	  StyleConstants.setForeground(dictRefAttr=new SimpleAttributeSet(), FontProperty.getForeground("BIBLE_BOOK",""));
	  StyleConstants.setFontFamily(dictRefAttr, FontProperty.getFontName("BIBLE",""));
	  AppUtil.styleConstantsSetFontStyle(dictRefAttr, FontProperty.getFontStyle("BIBLE",""));
	  StyleConstants.setFontSize(dictRefAttr,fontSize);
	  StyleConstants.setUnderline(dictRefAttr,true);

	  dictParAttr=new SimpleAttributeSet();

	} // initDictStyleConstants







	/**
	 * <h1>Writes a dictionary item either into the document or as HTML</h1>
	 * <pre>
	 * Format:
	 *   Module name (includeModuleName)
	 *   Code (db.isDisplayCode)
	 *   Word, with optional transliteration
	 *   Description (includeDecriptionText)
	 *  </pre>
	 *
	*/
	public void dictText(boolean toDoc, MyDictDb dictParam, int dbItemIdx, int descriptionWrapWidth)
	  throws Throwable
	{
	  dictText(toDoc, dictParam, dbItemIdx, descriptionWrapWidth, -1,-1,null);
	} // dictText






	public void dictText(boolean toDoc, MyDictDb dictParam, int dbItemIdx, int descriptionWrapWidth, SimpleAttributeSet baseAttr)
	  throws Throwable
	{
	  dictText(toDoc, dictParam, dbItemIdx, descriptionWrapWidth, -1,-1,baseAttr);
	} // dictText







	public void dictText(boolean toDoc, MyDictDb dictParam, int dbItemIdx, int descriptionWrapWidth, int maxLines, int minParagraphLen, SimpleAttributeSet baseAttr)
	  throws Throwable
	{
	  // Stored in a field because `dictTextDescription` and the inherited helpers read it.
	  this.toDoc=toDoc;

	  // Switching dictionaries restyles everything with the module code of the new dictionary,
	  // keeping the stored size increment.
	  if (dictParam!=null && dict!=dictParam)
	  {
	    initDict(dictParam,fontSizeInc);
	  }
	  if (dictParam!=null && dbItemIdx!=-1)
	  { // Initialisation
	    // A fresh buffer for each item, so the HTML output after a call holds only this entry.
	    htmlSB=new StringBuilder();
	    htmlTagV=new MyVector();

	    MyDb bibleDb0=(MyDb)dictParam;
	    MyDbItem dbItem=bibleDb0.getDbItem(dbItemIdx);
	    Object code=dbItem.getCode();
	    String htmlItemTitle=dbItem.getName();
	    String subject=null;
	    // Left null when descriptions are off. `dictTextDescription` checks the same flag, so a
	    // null subject is never parsed.
	    if (includeDecriptionText) subject=dbItem.getDbItemDescription(minParagraphLen);
	    // The embedding applies to Hebrew-numbered items in a mixed Hebrew/Greek dictionary and to
	    // every item of a Hebrew dictionary. The wrapped title is also what the transliteration
	    // and the commentary reference parser receive below.
	    if ((dictParam.isHebrewOrGreek() && dictParam.isHebrewNumber(dbItemIdx)) || dictParam.isHebrew())
	    {
	      // right-to-left embedding, tabs in the word become spaces
	      htmlItemTitle="\u202b"+MyUtil.replaceAll(htmlItemTitle, "\t", " ")+"\u202c";
	    }
	    boolean textIsHtml=dictParam.isHtmlText();


	    // Header
	    if (includeHeaderText==true)
	    {
	      // For the plain case, cloning keeps the later underline and `BIBLEREF` additions off the
	      // shared `dictWordAttr`. For Hebrew/Greek dictionaries the per-language word style is
	      // used instead.
	      SimpleAttributeSet headerAttr=(SimpleAttributeSet)dictWordAttr.clone();
	      strongCodeStr=""+code;
	      if (dictParam.isHebrewOrGreek())
	      {
	        headerAttr=(dictParam.isHebrewNumber(dbItemIdx)? dictHebrewWordAttr : dictGreekWordAttr);
	        strongCodeStr=dictParam.getDictLookupCodeStr(dbItemIdx);
	      }


	      // - - - MODULE NAME  - - -
	      if (includeModuleName==true)
	      {
	        SimpleAttributeSet moduleAttr=dictStrongCodeAttr.copyAttributes();
	        String modName=bibleDb0.getModuleShortName()+" / ";
	        if (toDoc==true)
	        {
	          doc.addInsertString(modName,moduleAttr);
	        } // if toDoc
	        else if(toDoc==false)
	        {
	          addHtml(modName,moduleAttr,null);
	        } // if toDoc
	      } // includeModuleName=true


	      // - - - CODE (Strong number)  - - -
	      if (dictParam.isDisplayCode()==true)
	      {
	        SimpleAttributeSet codeAttr=dictStrongCodeAttr.copyAttributes();
	        if (toDoc==true)
	        {
	          doc.addInsertString(strongCodeStr,codeAttr);
	        } // if toDoc
	        else if(toDoc==false)
	        {
	          addHtml(strongCodeStr,codeAttr,null);
	        } // if toDoc



	        // NEW LINE or SPACES
	        if (displayDictWordInNewLine)
	        {
	          if (toDoc==true)
	          {
	            doc.addLineFeed(null);
	          } // if toDoc
	          else if(toDoc==false)
	          {
	            addHtml("<br>",null,null,false);
	          } // if toDoc
	        } // displayDictWordInNewLine
	        else
	        {
	          if (toDoc==true)
	          {
	            doc.addInsertString("   ",codeAttr);
	          } // if toDoc
	          else if(toDoc==false)
	          {
	            // Replaces the three spaces with non-breaking spaces, so the HTML gap between code
	            // and word is not collapsed to one space as ordinary whitespace would be.
	            addHtml(MyUtil.replaceAll("   "," ","\u00a0"),codeAttr,null);
	          } // if toDoc
	        } // !displayDictWordInNewLine
	      } // if isDisplayCode



		    // - - - FIRST LINE, next to strong number - - -

		    if (dictParam.isCommentary())
		    {
		      // In a commentary the item title is a verse reference. It is parsed and attached as
		      // a `BIBLEREF` attribute in internal form, and underlined so the title works as a
		      // link to that passage.
		      VerseParam ref=new VerseParam();
		      ref.setVerseParamText(htmlItemTitle);
		      headerAttr.addAttribute("BIBLEREF",ref.getVerseParamInternalString());
		      StyleConstants.setUnderline(headerAttr,true);
		    } // if isCommentary


	      if (toDoc==true)
	      {
	        doc.addInsertString(htmlItemTitle,headerAttr);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml(htmlItemTitle,headerAttr,null);
	      } // if toDoc



			  // - - - Hebrew or Greek Transliteration - - -
			  if (dictParam.isHebrewOrGreek())
			  {

			    // Stays empty when the transliteration helper returns nothing. In that case
			    // nothing is written even if display is enabled. Otherwise it takes the form two
			    // spaces plus the text in parentheses.
			    String translitterationTxt="";
			    if (dictParam.isHebrewNumber(dbItemIdx))
			    {
			      String hebTranslit=MyTransliterationUtil.getHebrewTransliteration(htmlItemTitle);
						if (MyUtil.isEmpty(hebTranslit)==false)
						{
						  translitterationTxt="  ("+hebTranslit+")";
						}


						if (displayDictHebrewTransliteration && "".equals(translitterationTxt)==false)
						{
						  SimpleAttributeSet moduleAttr=dictHebrewTransliterationAttr.copyAttributes();
						  if (toDoc==true)
						  {
						    doc.addInsertString(translitterationTxt,moduleAttr);
						  } // if toDoc
						  else if(toDoc==false)
						  {
						    addHtml(translitterationTxt,moduleAttr,null);
						  } // if toDoc
						}
			    } // Hebrew
			    else
			    {
			      String greekTranslit=MyTransliterationUtil.getGreekTransliteration(htmlItemTitle);
						if (MyUtil.isEmpty(greekTranslit)==false)
						{
						  translitterationTxt="  ("+greekTranslit+")";
						}


						if (displayDictGreekTransliteration && "".equals(translitterationTxt)==false)
						{
						  SimpleAttributeSet moduleAttr=dictGreekTransliterationAttr.copyAttributes();
						  if (toDoc==true)
						  {
						    doc.addInsertString(translitterationTxt,moduleAttr);
						  } // if toDoc
						  else if(toDoc==false)
						  {
						    addHtml(translitterationTxt,moduleAttr,null);
						  } // if toDoc
						}
			    } // Greek


			  } // if isHebrewOrGreek

		    // last line of header
        SimpleAttributeSet attr=new SimpleAttributeSet();
        // A single space carrying `DICTSTART=Y` marks the end of the header in the output, just
        // before the line break that separates it from the description.
        attr.addAttribute("DICTSTART","Y");
        if (toDoc==true)
        {
          doc.addInsertString(" ",attr);
        } // if toDoc
        else if(toDoc==false)
        {
          addHtml(" ",attr,null);
        } // if toDoc


	      if (toDoc==true)
	      {
	        doc.addLineFeed(null);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml("<br>",null,null,false);
	      } // if toDoc

	    } // if includeHeaderText==true





	    // - - - Module not available - - -
      if (MyRegUtil.getMyReg().isAvailableByShareware(bibleDb0.getSharewareType())==false)
	    {
	      SimpleAttributeSet redBigAttr=new SimpleAttributeSet();
	      StyleConstants.setForeground(redBigAttr,FontProperty.getWarningForeground());
	      StyleConstants.setFontFamily(redBigAttr, FontProperty.getFontName("DICT_DESCRIPTION",""));
	      AppUtil.styleConstantsSetFontStyle(redBigAttr, FontProperty.getFontStyle("DICT_DESCRIPTION",""));
	      // The warning size ignores the instance increment. For example, a program size of 12
	      // gives 14 here and 10 for the following link text.
	      StyleConstants.setFontSize(redBigAttr,FontProperty.getProgramFontSize()+2);
	      String txt=null;
 		    // A suspended module gets the suspension message; any other unavailable module gets
 		    // the probation-over message.
 		    if (MyRegUtil.getMyReg().isSuspendedByShareware(bibleDb0.getSharewareType())==true)
 		    {
 		      txt=MyRegUtil.This_plug_in_has_been_suspended();
 		    } // isSuspendedByShareware
 		    else
 		    {
 		      txt=MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over();
 		    } // NOT isSuspendedByShareware
	      if (toDoc==true)
	      {
	        doc.addInsertString(txt,redBigAttr);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml(txt,redBigAttr,null);
	      } // if toDoc
	      // Copies the warning font but with the normal colour and a size two below the program
	      // size. It is used for the spacing text, and through `buyAttr` for the link.
	      SimpleAttributeSet attr=redBigAttr.copyAttributes();
	      StyleConstants.setForeground(attr,FontProperty.getProgramForeground());
	      StyleConstants.setFontSize(attr,FontProperty.getProgramFontSize()-2);
	      if (toDoc==true)
	      {
	        doc.addLineFeed(null);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml("<br>",null,null,false);
	      } // if toDoc

	      if (toDoc==true)
	      {
	        doc.addLineFeed(null);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml("<br>",null,null,false);
	      } // if toDoc
		    SimpleAttributeSet buyAttr=attr.copyAttributes();
	      StyleConstants.setUnderline(buyAttr,true);
        String purchaseProgramVersion="license://"+bibleDb0.getModuleCode();
        buyAttr.addAttribute("INTERNET",purchaseProgramVersion);
        String internetBookLabel=MyUtil.translate("Purchase information")+" ("+bibleDb0.getModuleCode()+") >>";
        if (toDoc==true)
        {
          doc.addInsertString(internetBookLabel,buyAttr);
        } // if toDoc
        else if(toDoc==false)
        {
          addHtml(internetBookLabel,buyAttr,null);
        } // if toDoc

	      if (toDoc==true)
	      {
	        doc.addInsertString("  ",attr);
	      } // if toDoc
	      else if(toDoc==false)
	      {
	        addHtml("  ",attr,null);
	      } // if toDoc

	      // On Android, one extra line break and spacing follow the link.
	      if (MyUtil.isAndroid())
	      {
	        if (toDoc==true)
	        {
	          doc.addLineFeed(null);
	        } // if toDoc
	        else if(toDoc==false)
	        {
	          addHtml("<br>",null,null,false);
	        } // if toDoc

	        if (toDoc==true)
	        {
	          doc.addInsertString("  ",attr);
	        } // if toDoc
	        else if(toDoc==false)
	        {
	          addHtml("  ",attr,null);
	        } // if toDoc
	      } // Android
	    } // if isAvailableByShareware==false
	    else
	    {
		    // SUBJECT
		    dictTextDescription(toDoc,textIsHtml,subject,descriptionWrapWidth,maxLines,baseAttr);
	    } // isAvailableByShareware==true

	  } // if (dbItemIdx!=-1)
	} // dictText




  /**
   * Renders description text that is either HTML or plain. `wrapCharCount` of 0 means no wrapping,
   * and `maxLines` of 0 or less means no limit. The last parameter is only passed through to
   * `addHtml`, never used for the document.
   */
  public void dictTextDescription(boolean toDoc, boolean textIsHtml, String subjectParam, int wrapCharCount, int maxLines, SimpleAttributeSet headerAttr)
    throws Throwable
  {
    this.toDoc=toDoc;
    // The search keys are parsed as a verse. If that gives a book number other than 0, the search
    // is treated as a Bible-reference search and references are highlighted. If the book is 0,
    // single words are matched against `keysArray` instead.
    VerseParam searchVerse=new VerseParam();
    if (searching!=null) searchVerse.setVerseParamText(searching.searchKeys);

    if (includeDecriptionText)
    {
      SimpleAttributeSet refAttr=dictRefAttr.copyAttributes();
      String bibleRefChapterSeparator;
      String delimsStr;
      // Delimiters and the chapter separator come from the current dictionary. Without one, a
      // built-in punctuation and whitespace delimiter list is used and there is no chapter
      // separator, which makes the text below rely only on tags to find references.
      if (dict!=null)
      {
        bibleRefChapterSeparator=((MyDb)dict).getBibleRefChapterSeparator();
        delimsStr=((MyDb)dict).getDelimsStr();
      }
      else
      {
        delimsStr=" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb";
        bibleRefChapterSeparator=null;
      }
      MyVector v; // whole text, containing html elements and strings

      // After parsing, each text element is replaced by its decoded string. `v` then mixes
      // `MyHtmlElement` tags with plain `String` runs, which is what the loop below relies on.
      if (textIsHtml==true)
      { // html parse necessary
        MyHTMLParser html=new MyHTMLParser();
        html.isConvertXMLToHtml=true;
        html.isFixElement=true;
        if (toDoc==false)
        {
          // For HTML output off Android, entities are left undecoded so they pass through into the
          // generated HTML.
          if (MyUtil.isAndroid()==false) html.isDecodeHtml=false;
        } // toDoc==false
        html.parse(subjectParam);
	      v=html.elemV;
	      // - - - replace text elements by their decoded text - - -
	      for (int j=0;j<v.size();j++)
	      {
	        MyHtmlElement elem=html.getElem(j);
	        if (elem.isText==true)
		      {
		        v.set(j,elem.textNonHtml);
		      } // if isText
	      } // for j
      } // if textIsHtml
      else
      {
        // Plain text is split so that line endings arrive as separate strings, which the loop
        // recognises as breaks.
        v=splitTextAtLineFeed(subjectParam);
      } // if !textIsHtml

      int lineBreakCount=0;
      int charCount=0;
      // The most recent tag seen. Text that follows an `a`, `reference` or `scripref` start tag is
      // checked against that tag's attribute for a Bible reference.
      MyHtmlElement el0=null;

      for (int i=0;i<v.size();i++)
      {
        Object obj=v.get(i);
        if (obj instanceof MyHtmlElement)
        {
          el0=(MyHtmlElement)obj;
          // A `br` tag counts toward `maxLines` and restarts the wrap column, just as a plain-text
          // break does.
          if (el0.isStartTag==true && el0.tagName.equals("br"))
          {
            lineBreakCount++;
            charCount=0;
          }
          // Both the name and the raw tag text are changed, because the document path reads the
          // element while the HTML path writes `tagText`.
          if (el0.isStartTag==true && el0.tagName.equals("title"))
          { // show title as heading
            el0.tagName="h2";
            el0.tagText="<h2>";
          }
          if (el0.isEndTag==true && el0.tagName.equals("title"))
          {
            el0.tagName="h2";
            el0.tagText="</h2>";
          }
          if (toDoc==true)
          {
            doc.addHtml(el0);
          } // toDoc==true
          else if (toDoc==false)
          {
            // The text following a skipped tag is still examined below as a possible reference.
            if (MyUtil.isEmpty(bibleRefChapterSeparator)==false || !el0.isStartTag || el0.tagName.equals("a")==false || el0.containsAttribute("href")==false || el0.getAttribute("href").attrValue.startsWith("#b")==false)
            { // a-tags with a '#b' link are skipped unless the module uses a chapter separator
              addHtml(el0.tagText,dictDescriptionAttr,headerAttr,(textIsHtml==false));
            }
          } // toDoc==false
        }
        else
        {
          String text=(String)obj;
          // These strings count as breaks only for plain text. In HTML text they are dropped
          // without output, and `br` tags give the breaks instead.
          if (text.equals("&&")==true || text.equals("\r\n")==true || text.equals("\n")==true || text.equals("\r")==true)
          { // line break
            if (textIsHtml==false)
            {
              lineBreakCount++;
		          if (toDoc==true)
		          {
		            doc.addLineFeed(null);
		          } // if toDoc
		          else if(toDoc==false)
		          {
		            addHtml("<br>",null,null,false);
		          } // if toDoc
              charCount=0;
            }
          } // line break
          else
          {
            MyVector parts; // strings and Bible references of this text
            // With a chapter separator set, references are detected by scanning the running text.
            // Without one, a reference is recognised only from the attribute of the preceding
            // start tag.
            if (MyUtil.isEmpty(bibleRefChapterSeparator)==false)
            {
              parts=MyBookUtil.splitIntoVerseRef(text);
            }
            else
            {
              // text between start and end tag may be a Bible reference
              VerseParam verse=null;
              if (el0!=null && el0.isStartTag==true)
              {
                if (el0.tagName.equals("a")==true)
                {
                  MyHtmlElementAttribute dictOrParamRef=el0.getAttribute("href");
                  // Links whose `href` begins with `#d` or `#s` are not treated as verse
                  // references, so their text stays plain.
                  if (dictOrParamRef!=null && dictOrParamRef.attrValue.startsWith("#d")==false && dictOrParamRef.attrValue.startsWith("#s")==false)
                  {
                    verse=new VerseParam();
                    verse.setVerseParamInternalString(dictOrParamRef.attrValue);
                    verse.displayText=text;
                    // The attribute did not parse to a book, so the text is written as ordinary
                    // description.
                    if (verse.book==0) verse=null; // if NOT Bible Reference
                  }
                }
                else if (el0.tagName.equals("reference")==true)
                {
                  MyHtmlElementAttribute dictOrParamRef=el0.getAttribute("osisRef");
                  if (dictOrParamRef!=null)
                  {
                    verse=new VerseParam();
                    verse.setVerseParamInternalString(dictOrParamRef.attrValue);
                    verse.displayText=text;
                    if (verse.book==0) verse=null; // if NOT Bible Reference
                  }
                }
                else if (el0.tagName.equals("scripref")==true)
                {
                  MyHtmlElementAttribute dictOrParamRef=el0.getAttribute("passage");
                  if (dictOrParamRef!=null)
                  {
                    verse=new VerseParam();
                    verse.setVerseParamInternalString(dictOrParamRef.attrValue);
                    verse.displayText=text;
                    if (verse.book==0) verse=null; // if NOT Bible Reference
                  }
                }
              } // startTag
              // In the tag-based case there is always exactly one part: either the text itself or
              // the reference built for it.
              parts=new MyVector(1);
              if (verse==null) parts.add(text);
              else parts.add(verse);
            }

            for (int h=0;h<parts.size();h++)
            {
              if (parts.get(h) instanceof String)
              {
                String txt=(String)parts.get(h);
                // Text is split into space-separated tokens when word search is active or when
                // `wrapCharCount` is not 0. Only a positive value wraps, though; a negative value
                // splits without ever breaking lines.
                if ((searching!=null && searchVerse.book==0) || wrapCharCount!=0)
                { // split at spaces
                  MyVector vv=MyUtil.tokenizeWithDelims(txt," ",false);
        	        for (int k=0;k<vv.size();k++)
        	        {
                    // Each token starts from a fresh copy of the description style, so one
                    // highlighted word does not carry its background to the next.
                    SimpleAttributeSet attr=(SimpleAttributeSet)dictDescriptionAttr.clone();
        		        String txt0=(String)vv.get(k);
                    boolean isSearchKey2=false;
        		    	  if (searching!=null && searchVerse.book==0)
        			      {
        			        // The token is upper-cased, cut at the delimiters, and each piece is
        			        // converted with the search settings before matching. The first piece
        			        // that matches any key stops both loops, and the whole token gets the
        			        // search background.
        			        MyVector words=MyUtil.tokenizeWithDelims(txt0.toUpperCase(),delimsStr,false);
          	          for (int h1=0;h1<words.size();h1++)
          	          {
            	          String txt1=(String)words.get(h1);
	    			            txt1=MySearchKey.getConvertedString(searching.searchParam,txt1,false,false);
							          // keysArray is only not-null if searching
	    			            if (keysArray!=null)
	    			            {
	    			              for (int j=0;j<keysArray.length;j++)
								          {
								            // single word must be search key, not only contained
								            isSearchKey2=keysArray[j].matches(txt1);
								            if (isSearchKey2==true)
								            {
								              break;
								            }
								          } // for j keysArray
	    			            }
  				              if (isSearchKey2==true)
          	            {
  				                break;
          	            }
  			              } // for h1
        		      } // if
				          if (isSearchKey2==true)
				          {
			              attr=(SimpleAttributeSet)searchDictDescriptionAttr.clone();
								  }
			    	      // The line breaks only after the token that reaches the width, so a line
			    	      // can run past the limit. For example, with a width of 40, a count of 38
			    	      // plus a 5-character token gives 43. The token is written, then the
			    	      // break follows and the count restarts at 0.
			    	      charCount=txt0.length()+charCount;
				          if (toDoc==true)
				          {
				            doc.addInsertString(txt0,attr);
				          } // if toDoc
				          else if(toDoc==false)
				          {
				            addHtml(txt0,attr,headerAttr,(textIsHtml==false));
				          } // if toDoc
				          // wrapping
				          if (wrapCharCount>0 && charCount>=wrapCharCount)
				          {
				            lineBreakCount++;
							      if (toDoc==true)
							      {
							        doc.addLineFeed(null);
							      } // if toDoc
							      else if(toDoc==false)
							      {
							        addHtml("<br>",null,null,false);
							      } // if toDoc
				            charCount=0;
				          }
      			      } // for k
  	            } // if
                else
                {
                  // Unsplit text still adds to the count but never triggers a wrap here.
                  charCount+=txt.length();
				          if (toDoc==true)
				          {
  					        doc.addInsertString(txt,dictDescriptionAttr);
				          } // if toDoc
				          else if(toDoc==false)
				          {
  					        addHtml(txt,dictDescriptionAttr,headerAttr,(textIsHtml==false));
  					      } // if toDoc
                } // if no splitting necessary
              } // if isText
              else
              { // Bible reference
                VerseParam verse=(VerseParam)parts.get(h);
      		      SimpleAttributeSet attr2=refAttr.copyAttributes();
  		          // Only in a reference search: a reference that contains the searched verse gets
  		          // the search background.
  		          if (searchVerse.book!=0 && verse.contains(searchVerse)==true)
   	  	        {
                  StyleConstants.setBackground(attr2,FontProperty.getBackground("SEARCH",""));
 		            }
		            // The reference is written with its displayed text, and it carries its
		            // internal form under `BIBLEREF` for link handling.
		            attr2.addAttribute("BIBLEREF",verse.getVerseParamInternalString());
 		            String txt=verse.displayText;
				        if (toDoc==true)
				        {
 				          doc.addInsertString(txt,attr2);
				        } // if toDoc
				        else if(toDoc==false)
				        {
 					        addHtml(txt,attr2,headerAttr);
  					    } // if toDoc
              } // if Bible reference
            } // for h
          } // if line break
        } // if ! obj instanceof MyHtmlElement

        // The check runs after each element. With `maxLines` of 3, the third break is written,
        // then "..." is appended and the remaining elements are skipped.
        if (maxLines>0 && lineBreakCount>=maxLines)
        {
		      if (toDoc==true)
		      {
            doc.addInsertString("...",dictDescriptionAttr);
		      } // if toDoc
		      else if(toDoc==false)
		      {
            addHtml("...",dictDescriptionAttr,headerAttr,(textIsHtml==false));
		      } // if toDoc
          break;
        } // if
      } // for i

      // On Android, for dictionaries other than `MyDictDbSQL`, the description is made to end with
      // a line break. One is added only if the output, when longer than 2 characters, does not
      // already end with a newline or `br`.
      if (MyUtil.isAndroid() && (dict instanceof MyDictDbSQL)==false)
      {
        boolean endsWithBr=false;
		    if (toDoc==true)
		    {
		      int len=doc.getSpannableText().length();
		      if (len>2 && "\n".equals(doc.getSpannableText().subSequence(len-1,len))) endsWithBr=true;
		    } // if toDoc
		    else if(toDoc==false)
		    {
  	      if (htmlSB.length()>2 && MyUtil.endsWithBr(htmlSB)) endsWithBr=true;
		    } // if toDoc
        if (endsWithBr==false)
        {
          if (toDoc==true)
          {
            doc.addLineFeed(null);
          } // if toDoc
          else if(toDoc==false)
          {
            addHtml("<br>",null,null,false);
          } // if toDoc
        } // if
      } // isAndroid and Dict NOT SQL

      // This comes after the Android check, so on Android with this flag the description can end
      // with three breaks.
      if (includeLineBreakAtEnd)
      {
        if (toDoc==true)
        {
          doc.addLineFeed(null);
          doc.addLineFeed(null);
        } // if toDoc
        else if(toDoc==false)
        {
          addHtml("<br>",null,null,false);
          addHtml("<br>",null,null,false);
        } // if toDoc
      } // includeLineBreakAtEnd
    } // includeDecriptionText

  } // dictTextDescription




} // class
