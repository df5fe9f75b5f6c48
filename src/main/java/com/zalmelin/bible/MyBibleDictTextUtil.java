/*
 * Builds the HTML shown in tooltips and bubble panels for Bible and dictionary text, and decides
 * what a click on that text does. A MyTextInfo, made from the wrapped MyBibleDictText, carries the
 * attribute values found under the caret. getToolTipText walks those values section by section
 * (Strong numbers, morphology, dictionary, commentary, footnote, cross and Bible references,
 * source objects, operations, plain words) and appends each rendered part to one string.
 * lookupMouseClicked2 tries a fixed chain of click handlers until one applies. Links written with
 * '#OP;' hrefs name the same operation types that performOperation dispatches, and several of
 * those call getToolTipText again.
 */
package com.zalmelin.bible;

import android.content.Intent;

import com.zalmelin.R;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbItemSQL;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.dialogs.MyTranslateDialog;
import com.zalmelin.dict.MyDictPanel;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.search.MySearching;
import com.zalmelin.textstyle.MyBibleDictTextFormatParent;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.textstyle.MyTextFormatHtmlTag;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Holds one MyBibleDictText for the click handlers. getToolTipText, getDictStrongRows,
 * performOperation and the verse search are static; they take their state from their arguments and
 * from app-wide singletons such as AppUtil.myPanels and MyDbUtil.getInstance().
 */
public class MyBibleDictTextUtil {
	
	/**
	 * The text view whose clicks this instance serves; the click handlers read its layout, its
	 * isBible and isNote flags, its dbType, its position and its context from it.
	 */
	MyBibleDictText myBibleDictText;
	
	public MyBibleDictTextUtil(MyBibleDictText myBibleDictText) {
		super();
		this.myBibleDictText = myBibleDictText;
	}

	/**
	 * Builds a MyTextInfo from the view through the no-argument myInit. lookupMouseClicked calls
	 * this before the click animation, so the info is taken at click time and handed to the
	 * deferred callback.
	 */
	public MyTextInfo getMyTextInfo() throws Throwable {
		MyTextInfo myTextInfo = new MyTextInfo(myBibleDictText);
		myTextInfo.myInit();
		return myTextInfo;
	}
	/**
	 * Same as above, but passes an explicit caret position and touch count to myInit.
	 */
	public MyTextInfo getMyTextInfo(int caretDot, int touchCount) throws Throwable {
		MyTextInfo myTextInfo = new MyTextInfo(myBibleDictText);
		myTextInfo.myInit(caretDot,touchCount);
		return myTextInfo;		
	}
		
	/**
	 * Renders with the action-link footer and the extra trailing breaks used for the dialog panel.
	 */
	public static String getToolTipText(MyTextInfo info) throws Throwable {
		return getToolTipText(info,true);
	}	
	
	/**
	 * Appends one HTML block per kind of attribute in info, in a fixed order, then optionally an
	 * action-link footer. The result is wrapped in html/body, stored in info.tooltipStr and
	 * returned; when nothing was produced, null is stored and returned. Along the way each
	 * dictionary consulted is registered with info.addTooltipDb, dbRefV collects texts that get
	 * 'look up' links, verseParamListStr keeps the last verse reference seen, and three flags
	 * request download links.
	 */
	public static String getToolTipText(MyTextInfo info, boolean forDialogPanel) throws Throwable {

		// The formatters need panel utilities. The text view's own are preferred; when the view or
		// its utility is null, the main Bible and dictionary panels' utilities are used.
		MyBiblePanelUtil myBiblePanelUtil = null;
		if (info.myBibleDictText!=null) {
			myBiblePanelUtil = info.myBibleDictText.myBiblePanelUtil;
		}
		if (myBiblePanelUtil==null) {
			myBiblePanelUtil = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil;
		}
		MyDictPanelUtil myDictPanelUtil = null;
		if (info.myBibleDictText!=null) {
			myDictPanelUtil = info.myBibleDictText.myDictPanelUtil;
		}
		if (myDictPanelUtil==null) {
			myDictPanelUtil = AppUtil.myPanels.myDictPanel.myDictPanelUtil;
		}		
		
		MyDictPanel myDictPanel = AppUtil.myPanels.myDictPanel;
		String toolTipStr="";
		// One Bible formatter is shared by every Bible-rendering section below. Display flags set
		// in one section, such as includeTranslationName or bibleRefVerseNumber, stay set for the
		// sections after it. htmlSB is replaced by hand before closeParagraph so that only the
		// closing markup is captured.
		MyBibleTextFormat myTextFormat = new MyBibleTextFormat(
				myBiblePanelUtil
				,0, info.bible, null);  
		myTextFormat.initSearh(info.lastSearching);

		MyVector dbRefV=new MyVector();
		String verseParamListStr="";
		boolean missingTextTranslation=false;
		boolean missingCrossRef=false;
		boolean missingVersions=false;
		
		if (info.strongAttrValueV.size()!=0) {
			
			// The caret word joins the list when it differs from the first Strong value and is not
			// purely numeric, for example the word 'God' over H430. The list is shown when this
			// holds or when there are two or more Strong values.
			boolean isDifferent = info.caretText!=null && !info.caretText.equals(info.strongAttrValueV.get(0)) && !MyUtil.isNumberString(info.caretText);
			boolean multiple = info.strongAttrValueV.size()>=2 || (isDifferent); 
			String strongRefStr = "";
			if (multiple) {					
				strongRefStr = "";
				if (!strongRefStr.equals("")) {
					strongRefStr += "<br><br>";
				}
				
				// Builds '(a, b, c)', each entry an underlined link carrying a DICTREF attribute.
				// Index -1 stands for the caret word. Empty entries add no comma, because isFirst
				// only changes once something is written.
				strongRefStr += "(";
				boolean isFirst=true;
				for (int i=-1;i<info.strongAttrValueV.size();i++) {
					String strongNameDbRef = "";
					if (i==-1) {
						if (info.caretText!=null && 
								(!info.caretText.equals(info.strongAttrValueV.get(0))
										&& !MyUtil.isNumberString(info.caretText))
								) {
							strongNameDbRef=info.caretText; 
						}
					} else {
						strongNameDbRef=(String)info.strongAttrValueV.get(i);
					}					
					if (!MyUtil.isEmpty(strongNameDbRef)) {
						if (!isFirst) {
							strongRefStr +=", ";	
						}
						isFirst=false;
						
						MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, 0);
						myDictTextFormat.initSearh(info.lastSearching);
						SimpleAttributeSet asetLocal = (SimpleAttributeSet) myDictTextFormat.dictWordAttr.clone();
						asetLocal.addAttribute("DICTREF",strongNameDbRef);
						StyleConstants.setUnderline(asetLocal, true);
						
						StringBuilder strongRefStrSb = new StringBuilder(); 
						MyBibleDictTextFormatParent.addHtml(strongRefStrSb,strongNameDbRef,asetLocal,null,false,true,true,true);
						strongRefStr += strongRefStrSb.toString();
					}
				}
				strongRefStr += ")";
			}	
			
			toolTipStr=strongRefStr;
			
			// Keys of the form 'moduleCode/strongValue'. The same entry from the same dictionary
			// is rendered only once, even when several passes pick the same database.
			MyVector checkedDbV=new MyVector();
			// Pass 0: first tooltip db, 1: default Strong dictionary, 2: suitable dictionary, 3: second default dictionary
			for (int I=0;I<=3;I++) {
				// Passes 2 and 3 drop a database equal to the Bible's default Strong dictionary,
				// because pass 1 already rendered it. Pass 0 uses, for every value, whatever
				// database info reports as its first tooltip database before this section adds
				// any.
				MyDictDb defaultStrongDictDb = null;
				if (info.bible!=null) {
					defaultStrongDictDb = info.bible.getDefaultStrongDict();
				}
				for (int i=0;i<info.strongAttrValueV.size();i++) {
					MyDictDb myDictDb=null;
					if (I==1) {
						myDictDb=defaultStrongDictDb;
					} else if (I==3) {
						myDictDb=MyDictPanelUtil.getDefaultDict2nd("STRONG", (String)info.strongAttrValueV.get(i));
						if (myDictDb==defaultStrongDictDb) {
							myDictDb=null;
						}
					} else if (I==0) {
						myDictDb = (MyDictDb)info.getFirstTooltipDb();
					} else {
						myDictDb=MyDictPanelUtil.getSuitableDict("STRONG", (String)info.strongAttrValueV.get(i),defaultStrongDictDb,false);
						if (myDictDb==defaultStrongDictDb) {
							myDictDb=null;
						}
					}
					if (myDictDb!=null) {							
						String strongNameDbRef=(String)info.strongAttrValueV.get(i);
						String checkCode = myDictDb.getDictModuleCode()+"/"+strongNameDbRef;
						if (checkedDbV.contains(checkCode)) {
							continue;
						}
						checkedDbV.add(checkCode);
						
						// addTooltipDb records the database, key and id even on a miss (id -1), so
						// info keeps every dictionary consulted. A hit renders the full entry in
						// the module's default font, with the short module name beneath. A miss
						// writes '?' and the module name, with no separator before it.
						int strongId=myDictDb.lookupDictID(strongNameDbRef);
						info.addTooltipDb((MyDb)myDictDb,strongNameDbRef,strongId);
						if  (strongId!=-1) {
							if (!"".equals(toolTipStr)) {
								toolTipStr+="<br><br>";
							}
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,
									myDictDb,null);  
							myDictTextFormat.initSearh(info.lastSearching);
							SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(myDictDb,false);
							myDictTextFormat.dictText(false,myDictDb, strongId, 0, asetFont);								
							toolTipStr += MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
							toolTipStr += myDictTextFormat.htmlSB.toString();
							if (!MyUtil.endsWithBr(toolTipStr)) {
								toolTipStr += "<br>";
							}
							toolTipStr += "<br>(" + ((MyDb)myDictDb).getModuleShortName() + ")<br>";
							toolTipStr += MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont);
						} else {
							toolTipStr += "?" + "<br><br>(" + ((MyDb)myDictDb).getModuleShortName() + ")<br>";
						}
					}							
				}					
			}	
			
			// Fewer than ten installed dictionaries raises the flag that adds a 'download
			// dictionaries' link to the footer. The same test follows each dictionary-based
			// section.
			if (MyDbUtil.getInstance().dictV.size()<10) {
				missingTextTranslation=true;
			}
			
			// Feeds the caret word (same rule as the list above) and every Strong value into
			// dbRefV through addUnique, for the footer's look-up links.
			for (int i=-1;i<info.strongAttrValueV.size();i++) {
				String strongNameDbRef = "";
				if (i==-1) {
					if (info.caretText!=null && 
							(!info.caretText.equals(info.strongAttrValueV.get(0)) 
							&& !MyUtil.isNumberString(info.caretText))
						) {
						strongNameDbRef=info.caretText; 
					}
				} else {
					strongNameDbRef=(String)info.strongAttrValueV.get(i);
				}
				if (!MyUtil.isEmpty(strongNameDbRef)) {
					dbRefV.addUnique(strongNameDbRef);
				}							
			}
			
			// Only a verse with a book number becomes the footer's comparison target.
			if (info.verseParam!=null && info.verseParam.book>0) {
				dbRefV.addUnique(info.verseParam.getVerseParamText());
				verseParamListStr=info.verseParam.getVerseParamText();
			}
		}	
					
		// One morphology value may hold several codes separated by '|'. Each code is rendered by
		// the app-wide inflection helper, with a rule between it and any earlier content.
		if (info.morphAttrValueV.size()!=0) {
			for (int i=0;i<info.morphAttrValueV.size();i++) {
				String morphCodeList = (String) info.morphAttrValueV.get(i);
				MyVector morphV = MyUtil.tokenize(morphCodeList, "|");
				for (int j=0;j<morphV.size();j++) {
					String morphStr = (String) morphV.get(j);	
					if (!"".equals(toolTipStr)) {
						toolTipStr += "<br><br><hr><br>";
					}
					toolTipStr += AppUtil.myInflection.getMorphText(morphStr);
				}
			}
		}				
		
		// Only the first DICTREF value is looked up. Its form is 'entry' or 'entry/moduleCode',
		// split at the first '/': 'Abraham/ABC' gives the entry 'Abraham' and the module code
		// 'ABC'.
		if (info.dictRefValueV.size()!=0) {
			String dictRef;
			String refModuleCode;
			MyDictDb refModuleDictDb;
			refModuleDictDb= null;
			dictRef = (String) info.dictRefValueV.get(0);
			int pos=dictRef.indexOf("/");
			if (pos!=-1) {
				refModuleCode = dictRef.substring(pos+1);
				dictRef= dictRef.substring(0,pos);
				refModuleDictDb=MyDbUtil.getDictDb(refModuleCode);
			}					
			
			// Without a usable module, the entry text is parsed as a verse. A book and chapter
			// make it a commentary ('CMT') lookup; anything else becomes a word ('WORD') lookup.
			if (refModuleDictDb==null) {
				VerseParam checkVerseParam = new VerseParam();
				checkVerseParam.setVerseParamText(dictRef);
				refModuleDictDb=MyDictPanelUtil.getSuitableDict((checkVerseParam.book!=0 && checkVerseParam.chapter !=0)?"CMT":"WORD", dictRef);
			}
			
			// When no search is active, a second DICTREF value (its part before any '/') becomes
			// the search text of a new MySearching on the chosen dictionary; it is passed to the
			// formatter through initSearh. A tab-joined DICTREF, like the one the BBVERSESEARCHALL
			// section writes, gives such a second value when split by getMyAttributeValues.
			MySearching checkLastSearching = info.lastSearching;
			if (checkLastSearching==null) {
				if (info.dictRefValueV.size()>1) {
					String codeCheck = (String)info.dictRefValueV.get(1);
					if (codeCheck!=null) {
						int pos1=codeCheck.indexOf("/");
						if (pos1 != -1) {
							codeCheck=codeCheck.substring(0,pos1);
						}
					}
					MySearchParam searchParam = new MySearchParam();
					checkLastSearching=new MySearching((MyDb)refModuleDictDb,codeCheck,searchParam); 
				}
			}
			
			if (refModuleDictDb!=null) {
				// On a miss, a second lookup is made with the extra true argument. When that path
				// is taken, a linked '(entry: ?)' note is written first, and the entry itself is
				// rendered only if the second lookup returned an id.
				int strongId=refModuleDictDb.lookupDictID(dictRef);
				boolean isDownloadFromCloud = false;
				if (strongId==-1) {
					isDownloadFromCloud = true;
					strongId=refModuleDictDb.lookupDictID(dictRef,true);
				}
				
				info.addTooltipDb((MyDb)refModuleDictDb,dictRef,strongId);
				
				if (isDownloadFromCloud) {
					toolTipStr += "(";
					MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1);
					myDictTextFormat.initSearh(checkLastSearching);
					SimpleAttributeSet asetDictionary = (SimpleAttributeSet) myDictTextFormat.dictRefAttr.clone();
					StyleConstants.setUnderline(asetDictionary, true);
					asetDictionary.addAttribute("DICTREF",dictRef);
					StringBuilder sb = new StringBuilder();
					MyBibleDictTextFormatParent.addHtml(sb,dictRef,asetDictionary,null,false,true,true,true);
					toolTipStr += sb.toString();
					toolTipStr += ": ?)<br><br>";
				}		
				
				if(strongId!=-1) {
					if (!"".equals(toolTipStr)) {
						toolTipStr+="<br><br>";
					}
					MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,refModuleDictDb,null);  
					myDictTextFormat.initSearh(checkLastSearching);
					SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(refModuleDictDb,false);
					// dictText gets two more arguments here (-1 and 15000) than in the Strong
					// section; the commentary and caret-word sections pass the same pair.
					myDictTextFormat.dictText(false, refModuleDictDb, strongId, 0, 
							-1, 15000,
							asetFont);
					toolTipStr += MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
					toolTipStr += myDictTextFormat.htmlSB.toString() + "<br><br>(" + ((MyDb)refModuleDictDb).getModuleShortName() + ")";
					toolTipStr += MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont); 
				}					
			}					
			if (MyDbUtil.getInstance().dictV.size()<10) {
				missingTextTranslation=true;
			}
			// The entry text goes to the footer's links. If it parses as a verse with a book, it
			// also becomes the comparison target.
			dbRefV.addUnique(dictRef);
			
			VerseParam checkVerseParam = new VerseParam();
			checkVerseParam.setVerseParamText(dictRef);
			if (checkVerseParam.book>0) {
				verseParamListStr=checkVerseParam.getVerseParamText();
			}
		}
		
		// Runs for a verse-number attribute that is not also a dictionary reference, or for any
		// commentary reference. A commentary reference, when present, replaces info.verseParam as
		// the verse to look up.
		if (((info.verseNameAttrValueV.size()!=0 && info.dictRefValueV.size()==0 )   
				|| info.cmtRefAttrValueV.size()!=0)
				&& info.bible!=null && myDictPanel!=null) {
				
			VerseParam myVerseParamLocal=info.verseParam;
			if (info.cmtRefAttrValueV.size()!=0) {
				myVerseParamLocal = new VerseParam();
				myVerseParamLocal.setVerseParamInternalString((String)info.cmtRefAttrValueV.get(0));
			}
			
			MyDictDb refModuleDictDb = MyDictPanelUtil.getSuitableDict("CMT",myVerseParamLocal.getVerseParamText());
			
			// For a tooltip already tied to a dictionary, the first database recorded in info
			// overrides the suitable commentary.
			if (info.isDictTooltip()) {
				refModuleDictDb = (MyDictDb)info.getFirstTooltipDb();
			}
			
			if (refModuleDictDb!=null) {
				String verseRefStr = myVerseParamLocal.getVerseParamText();
				int strongId=refModuleDictDb.lookupDictID(verseRefStr);
				boolean isDownloadFromCloud = false;
				if (strongId==-1) {
					isDownloadFromCloud = true;
					strongId=refModuleDictDb.lookupDictID(verseRefStr,true);
				}
				
				info.addTooltipDb((MyDb)refModuleDictDb,verseRefStr,strongId);
				
				// Here the miss note links the verse with a BIBLEREF attribute in the Bible book
				// style, and puts the module name inside the parentheses.
				if (isDownloadFromCloud) {
					toolTipStr += "(";
					SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
					aset.addAttribute("BIBLEREF",myVerseParamLocal.getVerseParamInternalString());
					StringBuilder sb = new StringBuilder();
					MyBibleDictTextFormatParent.addHtml(sb,myVerseParamLocal.getVerseParamText(),aset,null,false,true,true,true);
					toolTipStr += sb.toString();
					toolTipStr += ": ?" + " " + ((MyDb)refModuleDictDb).getModuleShortName() + ")<br><br>";
				}	
				
				if(strongId!=-1) {
					MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,refModuleDictDb,null);  
					myDictTextFormat.initSearh(info.lastSearching);
					myDictTextFormat.dictText(false, refModuleDictDb, strongId, 0, 
							-1, 15000,
							myDictPanelUtil.getDefaultFontASet(refModuleDictDb,false));
					toolTipStr+=myDictTextFormat.htmlSB.toString();
					toolTipStr+="<br><br>(" + ((MyDb)refModuleDictDb).getModuleShortName() + ")<br>";
				}					
			}					
			if (MyDbUtil.getInstance().dictV.size()<10) {
				missingTextTranslation=true;
			}
			dbRefV.addUnique(myVerseParamLocal.getVerseParamText());
			verseParamListStr=myVerseParamLocal.getVerseParamText();
		}
		
		// Each footnote code is rendered under a 'Footnote:' heading, but only when earlier
		// content exists. A Bible with a footnote dictionary category looks the code up in a
		// suitable dictionary. Otherwise the Bible's own footnote tables at the current verse are
		// searched.
		if (info.footnoteAttrValueV.size()!=0 && info.bible!=null && myDictPanel!=null) {
			for (int i=0;i<info.footnoteAttrValueV.size();i++) {
				String noteCode = (String) info.footnoteAttrValueV.get(i);

				if (!"".equals(toolTipStr)) {
					toolTipStr+="<br><br>";
					toolTipStr+= MyUtil.translate("Footnote:") + "<br>";
				}						

				if (!MyUtil.isEmpty(info.bible.getFootNoteDictCategoryType())) {
					MyDictDb dictToUse = MyDictPanelUtil.getSuitableDict(info.bible.getFootNoteDictCategoryType(),(String)info.footnoteAttrValueV.get(i));
					if (dictToUse!=null) {
						int strongId=dictToUse.lookupDictID(noteCode);
						if(strongId!=-1) {
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,dictToUse,null);  
							myDictTextFormat.initSearh(info.lastSearching);
							SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(dictToUse,false);
							myDictTextFormat.dictText(false,dictToUse, strongId, 0, 
									asetFont);
							toolTipStr+=MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
							toolTipStr+=myDictTextFormat.htmlSB.toString();
							toolTipStr+="<br><br>(" + ((MyDb)dictToUse).getModuleShortName() + ")";
							toolTipStr+=MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont);
						}
					}
				} else if (info.bible != null && info.bible.strongDS != null && info.bible.isFootNoteExist()) {
					// Footnote codes and texts are parallel lists for the verse's start row. The
					// first code equal to noteCode is rendered, and the inner loop then breaks.
					int startRowId=info.bible.searchStartRowID(info.verseParam.book,info.verseParam.chapter,info.verseParam.verse);
					if (startRowId!=-1) {  
						MyVector noteCodeV=info.bible.getFootNoteCodeV(startRowId);
						String footNoteText;
						MyVector noteTextV=info.bible.getFootNoteTextV(startRowId);
						if (noteCodeV!=null && noteTextV!=null) {
							for (int i2=0;i2<noteCodeV.size();i2++) {
								if (noteCode.equals((String)noteCodeV.get(i2))) {	
									toolTipStr+= "<b>" + info.verseParam.getVerseParamText() + " / " + noteCode +":</b><br><br>";
									
									footNoteText= (String) noteTextV.get(i2);
									// The two-character text backslash-t stored in the note is
									// turned into a real tab before formatting.
									footNoteText = MyUtil.replaceAll(footNoteText, "\\t", "\t");
									
									MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,null,null);  
									myDictTextFormat.initSearh(info.lastSearching);
									SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(null,false);

									// htmlSB and htmlTagV are replaced, so dictTextDescription
									// writes only this note's HTML. That HTML is both appended to
									// the tooltip and then parsed for links.
									myDictTextFormat.htmlSB=new StringBuilder();
									myDictTextFormat.htmlTagV=new MyVector();
									
									myDictTextFormat.dictTextDescription(false,true,footNoteText,-1,-1,
											asetFont);
									toolTipStr+=MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
									toolTipStr+=myDictTextFormat.htmlSB.toString();								
									toolTipStr+=MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont);
									
									// Collect the Bible references linked in the footnote text
									MyVector bibleRefVerseParamV = new MyVector();
									
									// Anchors named 'BIBLEREF;' followed by an internal verse
									// string mark verse links in the rendered note. References
									// without a book or chapter are dropped.
									MyHTMLParser myHTMLParser = new MyHTMLParser();
									myHTMLParser.isConvertXMLToHtml=true;
									myHTMLParser.parse(myDictTextFormat.htmlSB.toString());
									for (int i1=0;i1<myHTMLParser.elemV.size();i1++) {
										MyHtmlElement elem = myHTMLParser.getElem(i1);
										if (!elem.isText) {
											
											String aName="";
											if (elem.tagName.equals("a")) {
												String attributeValue = elem.getAttributeValue("name");
												if (attributeValue!=null) {
													aName=attributeValue;
												}
											}

											String bibleRefStr;
											if (aName.startsWith("BIBLEREF;")) {
												bibleRefStr = aName.substring(("BIBLEREF;").length());
												VerseParam verseParam = new VerseParam();
												verseParam.setVerseParamInternalString(bibleRefStr);
												if (verseParam.book==0 || verseParam.chapter==0) { 
													continue;
												}
												bibleRefVerseParamV.add(verseParam);
											}
										}
									}
									// Each collected reference is rendered from a suitable Bible.
									// Verse 0 spans the whole chapter, verseEnd gives an explicit
									// range, otherwise one verse is shown. At most five rows are
									// written: with start 100 and stop 110, rows 100 to 104 are
									// appended, and at j=104 two '...' lines end the loop.
									if (bibleRefVerseParamV.size()!=0) {
										toolTipStr+= "<br><br>" + MyUtil.translate("Verse") + ":<br>";
										toolTipStr+= "<br>";
										
										for (int i1=0;i1<bibleRefVerseParamV.size();i1++) {
											VerseParam verseParam=(VerseParam)bibleRefVerseParamV.get(i1);
										
											MyBibleDb dbToUse = MyBiblePanelUtil.getSuitableBible(info.bible, verseParam);
											int startNumber=1;
											if (verseParam.verse!=0) {
												startNumber=verseParam.verse;
											}
											int startRowID=-1;
											startRowID=dbToUse.searchStartRowID(verseParam.book,verseParam.chapter,startNumber);
											int stopRowID=startRowID;										
											if (verseParam.verseEnd!=0) {
												stopRowID=dbToUse.searchStartRowID(verseParam.book,verseParam.chapter,verseParam.verseEnd); 
											} else {
												if (verseParam.verse==0) {
													int lastVerse2 = dbToUse.getLastVerse(verseParam.book,verseParam.chapter);
													stopRowID=dbToUse.searchStartRowID(verseParam.book,verseParam.chapter,lastVerse2); 
												}
											}
											
											// References are shown as references only.
											// includeTranslationName is switched on when the
											// chosen Bible differs from info.bible; nothing in
											// this method switches it back off on the shared
											// formatter.
											myTextFormat.displayBibleStrongNumbers=false;
											myTextFormat.displayBibleMorph=false;
											myTextFormat.displayBibleCrossReference=true;
											myTextFormat.displayBibleCrossReferenceOnlyRef=true; 
											if (dbToUse!=info.bible) {
												myTextFormat.includeTranslationName=true;
											}
											myTextFormat.initBibleStyleConstants(dbToUse,-1);
											
											int maxItemRowCount = dbToUse.getItemRowCount();
											if (startRowID!=-1) {
												StringBuilder toolTipStrSb = new StringBuilder(500);
												for (int j=startRowID;j<maxItemRowCount;j++) {
													myTextFormat.bibleText(false, dbToUse, j, false);
													toolTipStrSb.append(myTextFormat.htmlSB.toString());
													if (j>=stopRowID) {
														break;
													}
													if (j>=startRowID+4) {
														toolTipStrSb.append(" ..." + "<br>");															
														toolTipStrSb.append(" ..." + "<br>");
														break;
													}
												}
												// Replacing htmlSB before closeParagraph captures
												// just the closing markup of the last verse.
												// Replacing '</p><p>' with '<br>' then joins the
												// verses into one paragraph.
												myTextFormat.htmlSB=new StringBuilder();
												myTextFormat.closeParagraph();
												toolTipStrSb.append(myTextFormat.htmlSB.toString());
												
												toolTipStr += MyUtil.replaceAll(toolTipStrSb, "</p><p>", "<br>").toString();
											} else {
												toolTipStr += " ? ";
											}
										}
									}
									break;
								}
							}
							// The verse goes to the footer only when the Bible's own footnote row
							// was found.
							dbRefV.addUnique(info.verseParam.getVerseParamText());
							verseParamListStr=info.verseParam.getVerseParamText();
						}
					}
				}
				
			}
		}
		
		// With two values, the first names a Bible module and the second a numeric verse id in it.
		// When that module exists, info.bible is replaced by it for this and every later section.
		// Only the single start row is rendered, with full cross references.
		if (info.crossRefOpenAttrValueV.size()!=0 && info.bible!=null) {								
			VerseParam verseParamLocal = info.verseParam;
			if (info.crossRefOpenAttrValueV.size()==2) {
				String dbCodeLocal = (String)info.crossRefOpenAttrValueV.get(0); 
				MyBibleDb myBibleDbLocal = MyDbUtil.getBibleDb(dbCodeLocal);
				if (myBibleDbLocal!=null) {
					info.bible=myBibleDbLocal;
					String verseKey = (String)info.crossRefOpenAttrValueV.get(1); 
					int verseID = MyUtil.stringToInt(verseKey);
					verseParamLocal = myBibleDbLocal.getVerseParam(verseID);
				}
			}
					
			MyBibleDb dbToUse = MyBiblePanelUtil.getSuitableBible(info.bible, verseParamLocal);
			
			myTextFormat.displayBibleStrongNumbers=false;
			myTextFormat.displayBibleMorph=false;
			myTextFormat.displayBibleCrossReference=true;
			myTextFormat.displayBibleCrossReferenceOnlyRef=false;  
			if (dbToUse!=info.bible) {
				myTextFormat.includeTranslationName=true;
			}
			myTextFormat.initBibleStyleConstants(dbToUse,-1);
			int startRowID=-1;
			int startNumber=1;
			if (verseParamLocal.verse!=0) {
				startNumber=verseParamLocal.verse;
			}
			startRowID=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,startNumber);
					
			myTextFormat.bibleText(false, dbToUse, startRowID, false);
			
			toolTipStr+=myTextFormat.htmlSB.toString();
			
			// No installed cross-reference module raises the flag for the 'download
			// cross-reference modules' footer link.
			if (MyDbUtil.getInstance().refV.size()<1) {
				missingCrossRef=true;
			}
			
			dbRefV.addUnique(verseParamLocal.getVerseParamText());
			verseParamListStr=verseParamLocal.getVerseParamText();
		}
		
		// Bible references are skipped when a dictionary reference is also present. Each value is
		// parsed by MyVerseTextInternalRef. A ref type with a word id first prints the source word
		// and its description from the reference database. A named Bible type replaces info.bible
		// for this value and the ones after it.
		if (info.bibleRefAttrValueV.size()!=0 && info.dictRefValueV.size()==0 && info.bible!=null) {
			for (int i=0;i<info.bibleRefAttrValueV.size();i++) {
				if (!"".equals(toolTipStr)) {
					toolTipStr+="<br><br>";
				}
				
				VerseParam verseParamLocal = new VerseParam();
				String bibleRefStr = (String) info.bibleRefAttrValueV.get(i);
				MyVerseTextInternalRef bibleRef = new MyVerseTextInternalRef(bibleRefStr);
				
				if (!"".equals(bibleRef.refType) && bibleRef.refWordId!=-1) {
					MyRefDb refDb = MyDbUtil.getRefDb(bibleRef.refType);
					if (refDb !=null) {
						String refDesc = refDb.getDbItemDescription(bibleRef.refWordId);
						toolTipStr+="<b>" + bibleRef.refSourceWordscriptStr
								+ "</b>"
								+ " - " + refDesc 
								+ "<br>";
					}
				}
				if (!MyUtil.isEmpty(bibleRef.bibleType)) {
					MyBibleDb refBible = MyDbUtil.getBibleDb(bibleRef.bibleType);
					if (refBible!=null) {
						info.bible = refBible;
					}
				}
				bibleRefStr = bibleRef.verseRefListStr;
				
				verseParamLocal.setVerseParamInternalString(bibleRefStr);
				
				MyBibleDb dbToUse = MyBiblePanelUtil.getSuitableBible(info.bible, verseParamLocal);

				myTextFormat.displayBibleStrongNumbers=false;
				myTextFormat.displayBibleMorph=false;
				myTextFormat.displayBibleCrossReference=true;
				myTextFormat.displayBibleCrossReferenceOnlyRef=true;  
				if (dbToUse!=info.bible) {
					myTextFormat.includeTranslationName=true;
				}
				myTextFormat.initBibleStyleConstants(dbToUse,-1);
				
				int startNumber1=1;
				if (verseParamLocal.verse!=0) {
					startNumber1=verseParamLocal.verse;
				}
				int startRowID1=-1;
				startRowID1=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,startNumber1);
				int stopRowID1=startRowID1;										
				if (verseParamLocal.verseEnd!=0) {
					stopRowID1=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,verseParamLocal.verseEnd); 
				} else {
					if (verseParamLocal.verse==0) {
						int lastVerse2 = dbToUse.getLastVerse(verseParamLocal.book,verseParamLocal.chapter);
						stopRowID1=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,lastVerse2); 
					}
				}
				
				// Up to 102 rows are rendered here: the break fires once j exceeds
				// startRowID1+100, after row start+101 was appended.
				int maxItemRowCount = dbToUse.getItemRowCount();
				if (startRowID1!=-1) {
					StringBuilder toolTipStrSb = new StringBuilder(500);
					for (int j=startRowID1;j<maxItemRowCount;j++) {
						myTextFormat.bibleText(false, dbToUse, j, false);
						toolTipStrSb.append(myTextFormat.htmlSB.toString());
						if (j>=stopRowID1) {
							break;
						}
						if (j>startRowID1+100) {
							toolTipStrSb.append(" ..." + "<br>");															
							toolTipStrSb.append(" ..." + "<br>");
							break;
						}
					}
					myTextFormat.htmlSB=new StringBuilder();
					myTextFormat.closeParagraph();
					toolTipStrSb.append(myTextFormat.htmlSB.toString());
					
					toolTipStr += MyUtil.replaceAll(toolTipStrSb, "</p><p>", "<br>").toString();
				} else {
					toolTipStr += " ? ";
				}
			}
			
			// Only a single reference becomes the footer's target; with several references this
			// section leaves dbRefV and the comparison target unchanged.
			if (info.bibleRefAttrValueV.size()==1) { 					
				VerseParam verseParamLocal = new VerseParam();
				String bibleRefStr = (String) info.bibleRefAttrValueV.get(0);
				MyVerseTextInternalRef bibleRef = new MyVerseTextInternalRef(bibleRefStr);
				bibleRefStr = bibleRef.verseRefListStr;
				verseParamLocal.setVerseParamInternalString(bibleRefStr);
				
				dbRefV.addUnique(verseParamLocal.getVerseParamText());
				verseParamListStr=verseParamLocal.getVerseParamText();
			}
		}
		
		// Extended references list their verses as links rather than text, and newlines in the
		// source wordscript become '<br>'. The verse list is parsed, sorted and merged. If that
		// yields nothing, the reference database supplies all verses for the word id, starting
		// from the stated source verse, or from info.verseParam when that has no book.
		if (info.bibleRefExtendedAttrValueV.size()!=0) {
			for (int i=0;i<info.bibleRefExtendedAttrValueV.size();i++) {
				if (!"".equals(toolTipStr)) {
					toolTipStr+="<br><br>";
				}
				
				String bibleRefStr = (String) info.bibleRefExtendedAttrValueV.get(i);
				MyVerseTextInternalRef bibleRef = new MyVerseTextInternalRef(bibleRefStr); 
				
				bibleRef.refSourceWordscriptStr = MyUtil.replaceAll(bibleRef.refSourceWordscriptStr, "\n", "<br>");
				
				if (!"".equals(bibleRef.refType) && bibleRef.refWordId!=-1) {
					MyRefDb refDb = MyDbUtil.getRefDb(bibleRef.refType);
					if (refDb !=null) {
						String refDesc = refDb.getDbItemDescription(bibleRef.refWordId);
						toolTipStr+="<b>" + bibleRef.refSourceWordscriptStr
								+ "</b>"
								+ " - " + refDesc 
								+ "<br>";
					}
				} else {
					toolTipStr+="<b>" + bibleRef.refSourceWordscriptStr + "</b> <br>";
				}
				
				String refStr = bibleRef.verseRefListStr;

				MyVector referencedVerses = MyRefDb.getVerseParamFromString(refStr,true,false);
				MyRefDb.sortDeleteDuplicatedMergeVerseParams(referencedVerses);						
				if (referencedVerses.size()==0) {
					
					MyRefDb refDb = MyDbUtil.getRefDb(bibleRef.refType);
					if (refDb !=null) {														
						VerseParam sourceVerse = new VerseParam();
						if (!MyUtil.isEmpty(bibleRef.sourceVerse)) {										
							sourceVerse.setVerseParamInternalString(bibleRef.sourceVerse);											
						}
						if (sourceVerse.book==0) {
							sourceVerse = info.verseParam;
						}
						referencedVerses = refDb.getAllVerses(sourceVerse,bibleRef.refWordId);
					}
				}					
				
				// Each link's BIBLEREFEXTENDED attribute is the whole reference serialised with
				// subVerseRefStr set to that verse, so the one bibleRef object is changed for
				// every link. After index 201, two '...' lines end the list, giving at most 202
				// links.
				for (int j=0;j<referencedVerses.size();j++) {
					VerseParam curVerseParam = (VerseParam)referencedVerses.get(j);
					StringBuilder sb = new StringBuilder();
					SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
					StyleConstants.setUnderline(aset, true);
					bibleRef.subVerseRefStr = curVerseParam.getVerseParamInternalString();
					aset.addAttribute("BIBLEREFEXTENDED",bibleRef.toString());
					MyBibleDictTextFormatParent.addHtml(sb,curVerseParam.getVerseParamText(),aset,null,false,true,true,true); 
					toolTipStr+=sb.toString();
					toolTipStr+="; ";
					if (j>200) {
						toolTipStr+=" ..." + "<br>";
						toolTipStr+=" ...";
						break;
					}
				}
			}
		}			

		// A source object names a table and a row id. This block assigns rather than appends, so
		// it replaces everything rendered above. Bookmarks use the bookmark database and show
		// their category name. Other SQL-backed databases show table, name and description.
		// Highlights and databases that are not MyDbSQL add nothing.
		if (info.isFromSourceobj() && info.sourceobjValueV.size()>=2) {
			String tableName = (String) info.sourceobjValueV.get(0);
			int item_id=MyUtil.stringToInt((String) info.sourceobjValueV.get(1));
			if ("MyBookmark".equals(tableName)){
				MyDictDbSQL myDb = MyHighlight.getBookmarkDb();
				info.addTooltipDb(myDb,"",item_id);
				MyDbItemSQL myDbItem= new MyDbItemSQL();
				myDbItem.setItem_id(myDb, item_id);
				String category_name = myDbItem.getName();
				
				toolTipStr = "<b>" + MyUtil.translate("Database") + "</b>:<br> ";
				toolTipStr += MyUtil.translate(R.string.Verse_list);
				toolTipStr += "<br><br>";
				toolTipStr += "<b>" + MyUtil.translate("Category") + "</b>:<br>";
				toolTipStr += category_name +"<br>";					
			} else if (!"MyHighlight".equals(tableName)) {
				MyDb myDb = MyDbUtil.getDb(tableName);
				if (myDb instanceof MyDbSQL) {
					info.addTooltipDb(myDb,"",item_id);
					MyDbItemSQL myDbItem= new MyDbItemSQL();
					myDbItem.setItem_id(myDb, item_id);
					String name = myDbItem.getName();
					String description = myDbItem.getDbItemDescription();
					
					toolTipStr = "<b>" + MyUtil.translate("Database") + "</b>:<br> ";
					toolTipStr += tableName;
					toolTipStr += "<br><br>";
					
					toolTipStr += "<b>" + MyUtil.translate("Name") + ":</b>" + "<br>";
					toolTipStr += name + "<br>";					
					
					toolTipStr += "<br>";
					toolTipStr += "<b>" + MyUtil.translate("Description") + ":</b>" +"<br>";
					toolTipStr += description +"<br>";
				}
			}
		}
		
		// Compares one verse across every installed Bible, in the order given by
		// sortDbsByLanguage. Value 1 is the verse text; an optional value 2 holds the search text
		// that the footer's comparison link appends.
		if (info.isFromOperation() && "BBBIBLES".equals(info.getOperationType()) && info.operationAttrValueV.size()>=2) {
			toolTipStr += "<h4>" + MyUtil.translate("Comparison of Bible texts") + "</h4>";
			String verseParamStrLocal = (String) info.operationAttrValueV.get(1);

			VerseParam verseParamLocal = new VerseParam();
			verseParamLocal.setVerseParamText(verseParamStrLocal);
			
			String searchInfoStrLocal = "";
			if (info.operationAttrValueV.size()>2) {
				searchInfoStrLocal = (String) info.operationAttrValueV.get(2);
			}	
			
			MyVector allBibles = MyDbUtil.sortDbsByLanguage(MyDbUtil.getInstance().bibleV);
			for (int i=0;i<allBibles.size();i++) {
				MyBibleDb dbToUse = (MyBibleDb)allBibles.get(i);
					
				if (dbToUse != null) {
					// For Bibles with Strong numbers, when search text exists, a search object
					// gets foundDS set to just this verse before it is passed to the formatter.
					// That object is the current info.lastSearching when there is one, so that
					// shared object is changed; otherwise a new one is made on this Bible.
					MySearching lastSearchingLocal = info.lastSearching;
					if (dbToUse.isStrongExist() && !MyUtil.isEmpty(searchInfoStrLocal)) {
						if (lastSearchingLocal==null) {
							MySearchParam mySearchParam = new MySearchParam();
							lastSearchingLocal = new MySearching(dbToUse,searchInfoStrLocal,mySearchParam);
						}
						lastSearchingLocal.foundDS=MySearching.getSearchDatastore(new MyVector().addAgain(verseParamLocal));
					}
					
					myTextFormat.initSearh(lastSearchingLocal);
						
					myTextFormat.displayBibleStrongNumbers=false;
					myTextFormat.displayBibleMorph=false;
					myTextFormat.displayBibleCrossReference=true;
					myTextFormat.displayBibleCrossReferenceOnlyRef=true; 
					// Every row is prefixed with the translation name and verse number, and only
					// the verse's first row is shown per Bible.
					myTextFormat.includeTranslationName=true;
					myTextFormat.bibleRefVerseNumber=true;

					myTextFormat.initBibleStyleConstants(dbToUse,-1);
					int startNumber=1;
					if (verseParamLocal.verse!=0) {
						startNumber=verseParamLocal.verse;
					}

					int startRowID=-1;
					startRowID=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,startNumber);
					if (startRowID!=-1) {
						StringBuilder toolTipStrSb = new StringBuilder(500);
						myTextFormat.bibleText(false, dbToUse, startRowID, false);
						toolTipStrSb.append(myTextFormat.htmlSB.toString());
						
						myTextFormat.htmlSB=new StringBuilder();
                        myTextFormat.closeParagraph();
                        toolTipStrSb.append(myTextFormat.htmlSB.toString());
                        
                        toolTipStr += MyUtil.replaceAll(toolTipStrSb, "</p><p>", "<br>").toString();
					}
				}
			}
			toolTipStr += "<br>";
			
			// Fewer than five installed Bibles raises the flag for the 'download Bible
			// translations' footer link.
			if (MyDbUtil.getInstance().bibleV.size()<5) {
				missingVersions=true;
			}

			if (info.verseParam!=null && info.verseParam.book>0) {
				dbRefV.addUnique(info.verseParam.getVerseParamText());
			}				
		}				
		
		// For every Bible with footnotes at the verse, lists the verse text followed by each
		// non-empty footnote code and its rendered text, separated by rules. The verse comes from
		// operation value 1; the footer uses info.verseParam, which performOperation sets from the
		// same text when it has a book.
		if (info.isFromOperation() && "BBBIBLESFOOTNOTE".equals(info.getOperationType()) && info.operationAttrValueV.size()>=2) {
			toolTipStr += "<h4>" + MyUtil.replaceAll(MyUtil.translate("Footnote:"),":","") + "</h4>";
			String verseParamStrLocal = (String) info.operationAttrValueV.get(1);

			VerseParam verseParamLocal = new VerseParam();
			verseParamLocal.setVerseParamText(verseParamStrLocal);
			
			for (int i=0;i<MyDbUtil.getInstance().bibleV.size();i++) {
				MyBibleDb dbToUse = (MyBibleDb)MyDbUtil.getInstance().bibleV.get(i);
					
				if (dbToUse != null && dbToUse.isFootNoteExist()) {
					int startRowID1=-1;
					startRowID1=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,verseParamLocal.verse);

					if (startRowID1 != -1) {
						MyVector noteCodeV=dbToUse.getFootNoteCodeV(startRowID1);
						MyVector noteTextV=dbToUse.getFootNoteTextV(startRowID1);
						if (noteCodeV!=null && noteTextV!=null && noteCodeV.size()>0) {
							
							toolTipStr+="<hr>";
							
							myTextFormat.displayBibleStrongNumbers=false;
							myTextFormat.displayBibleMorph=false;
							myTextFormat.displayBibleCrossReference=true;
							myTextFormat.displayBibleCrossReferenceOnlyRef=true; 
							myTextFormat.includeTranslationName=true;  
							myTextFormat.bibleRefVerseNumber=true;
							
							myTextFormat.initBibleStyleConstants(dbToUse,-1);
							int startNumber=1;
							if (verseParamLocal.verse!=0) {
								startNumber=verseParamLocal.verse;
							}
		
							int startRowID=-1;
							startRowID=dbToUse.searchStartRowID(verseParamLocal.book,verseParamLocal.chapter,startNumber);
							if (startRowID!=-1) {
								StringBuilder toolTipStrSb = new StringBuilder(500);
								myTextFormat.bibleText(false, dbToUse, startRowID, false);
								toolTipStrSb.append(myTextFormat.htmlSB.toString());
								
								myTextFormat.htmlSB=new StringBuilder();
		                        myTextFormat.closeParagraph();
		                        toolTipStrSb.append(myTextFormat.htmlSB.toString());
		                        
		                        toolTipStr += MyUtil.replaceAll(toolTipStrSb, "</p><p>", "<br>").toString();
							}
							
							toolTipStr+="<br>";
							
							for (int i2=0;i2<noteCodeV.size();i2++) {
								String noteCode = (String) noteCodeV.get(i2);
								if (!MyUtil.isEmpty(noteCode)) {
									toolTipStr+= "<b>" + verseParamLocal.getVerseParamText() + " / " + noteCode +":</b><br>";
									
									String footNoteText= (String) noteTextV.get(i2);
									footNoteText = MyUtil.replaceAll(footNoteText, "\\t", "\t");
									
									MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,null,null);  
									myDictTextFormat.initSearh(info.lastSearching);
									SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(null,false);   

									myDictTextFormat.htmlSB=new StringBuilder();      
									myDictTextFormat.htmlTagV=new MyVector();  
									
									myDictTextFormat.dictTextDescription(false,true,footNoteText,-1,-1,
											asetFont);   
									toolTipStr+=MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
									toolTipStr+=myDictTextFormat.htmlSB.toString();								
									toolTipStr+=MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont);
	
									toolTipStr+="<br>";
								}
							}
							toolTipStr += "<br>";
							toolTipStr += "<br>";
						}
					}
				}
			}
			toolTipStr += "<br>";
			
			if (MyDbUtil.getInstance().bibleV.size()<5) {
				missingVersions=true;
			}

			if (info.verseParam!=null && info.verseParam.book>0) {
				dbRefV.addUnique(info.verseParam.getVerseParamText());
				verseParamListStr=info.verseParam.getVerseParamText();
			}
		}				
		
		// Looks up value 1 in all dictionaries through the dictionary panel. Each hit becomes a
		// numbered link 'module / entry' whose DICTREF is 'lookupText/module'.
		if (info.isFromOperation() && (  "BBLOOKUPALL".equals(info.getOperationType()) ) && info.operationAttrValueV.size()>=2) {
			String textToLookup = (String) info.operationAttrValueV.get(1);
			
			toolTipStr += "<h4>" + MyUtil.translate("Look up in all dictionaries") + "</h4>";
			toolTipStr += MyUtil.translate("Look up") + ": " + textToLookup + "<br>";
			
			MySearchDataStore resultDS = 
					AppUtil.myPanels.myDictPanel.operation_DICT_LOOK_UP_ALL(textToLookup,false);
			
			toolTipStr += MyUtil.translate("All hits") + ": " + (resultDS==null?"":resultDS.getRowCount()) + "<br>";
			
			VerseParam verseParam3 = new VerseParam();
			verseParam3.setVerseParamText(textToLookup);
			
			// Each store row gives a row id and a module code. Rows whose module no longer
			// resolves are skipped, but numbering keeps the store index, so numbers can have gaps.
			if (resultDS!=null) {
				for (int J=0;J<resultDS.getRowCount();J++) {
					int rowIdJ = resultDS.getIntegerValueAt(J, MySearchDataStore.nROWID);
					String dbJNameStr = resultDS.getStringValueAt(J, MySearchDataStore.nDBTYPE);
					MyDictDb dictDbJ = MyDbUtil.getDictDb(dbJNameStr);
					if (dictDbJ != null) {
						MyDictParam dictParamJ = dictDbJ.getDictParam(rowIdJ);
						toolTipStr+="<br>";
						StringBuilder sbb = new StringBuilder();
						MyBibleDictTextFormatParent.addHtml(sbb,(J+1)+". ",null,null,false,true,true,true);
						MyDictTextFormat myDictTextFormatB = new MyDictTextFormat(myDictPanelUtil, 0);
						myDictTextFormatB.initSearh(info.lastSearching);
						SimpleAttributeSet asetDictB = (SimpleAttributeSet) myDictTextFormatB.dictWordAttr.clone();
						StyleConstants.setUnderline(asetDictB, true);		
						String fullDictRef=textToLookup +  "/" + dbJNameStr;
						asetDictB.addAttribute("DICTREF", fullDictRef);
						
						String dictRef = dictParamJ.wordscript;
						// Entries are compared only when the looked-up text has a verse number. An
						// entry with its own verse number that differs gets the mark; an entry
						// with verse 0 does not.
						if (verseParam3.verse!=0) {
							VerseParam verseParam4 = new VerseParam();
							verseParam4.setVerseParamText(dictRef);
							// Mark entries that only approximately match the looked-up verse
							if (verseParam4.verse!=0 && !verseParam3.equals(verseParam4,false)) {
								dictRef = " \u2248 " + dictRef;
							}									
						}			
						
						MyBibleDictTextFormatParent.addHtml(sbb,"<b>" + ((MyDb)dictDbJ).getModuleShortName() + "</b>" + " / " + dictRef,asetDictB,null,false,true,true,true);	
						toolTipStr += sbb.toString();
					}
				}
			}
			
			// With no hits, links to shorter prefixes are offered, each a new BBLOOKUPALL
			// operation. The loop runs while I < length-3 and stops after I=5. 'Jerusalem' (9
			// letters) gives 'Jerusale' down to 'Jer', and 'Moses' gives 'Mose' and 'Mos'. Texts
			// of three characters or fewer give nothing, not even the heading.
			if (resultDS == null || (resultDS.getRowCount() == 0)) {
				toolTipStr+="<br>";
				
				toolTipStr+="<br>";
				// Offer lookups of shortened forms of the text
				for (int I=0;I<textToLookup.length()-3;I++) {
					if (I==0) {
						toolTipStr += MyUtil.translate("Look up in all dictionaries") + ":";
						toolTipStr+="<br>";
					}
					String substr = textToLookup.substring(0, textToLookup.length()-I-1);
					if (I>5) {
						break;
					}
					
					StringBuilder sbb = new StringBuilder();
					MyDictTextFormat myDictTextFormatB = new MyDictTextFormat(myDictPanelUtil, 0);
					myDictTextFormatB.initSearh(info.lastSearching);
					SimpleAttributeSet asetDictB = (SimpleAttributeSet) myDictTextFormatB.dictWordAttr.clone();
					StyleConstants.setUnderline(asetDictB, true);		
					
					String text4 =  "'" + substr + "'" ;
					
					String ahref = "#OP;BBLOOKUPALL;" + substr;
					MyBibleDictTextFormatParent.addHtml(sbb,"<a href=\"" + ahref + "\">" + text4 + "</a>",asetDictB,null,false,true,true,true);
					
					toolTipStr += sbb.toString();
					toolTipStr += "<br>";
				}
			}
			
			toolTipStr += "<br>";
			
			if (MyDbUtil.getInstance().dictV.size()<10) {
				missingTextTranslation=true;
			}
			
			if (info.verseParam!=null && info.verseParam.book>0) {
				dbRefV.addUnique(info.verseParam.getVerseParamText());
				verseParamListStr=info.verseParam.getVerseParamText();
			}					
		}

		// Runs only when value 1 is a verse number; hits come from
		// operation_SEARCH_VERSE_WITH_RESULTLIST. Each hit shows a link and, when the store holds
		// text, a trimmed and normalised excerpt between '...' marks, formatted with a search on
		// the looked-up text.
		if (info.isFromOperation() && (  "BBVERSESEARCHALL".equals(info.getOperationType()) ) && info.operationAttrValueV.size()>=2) {
			String textToLookup = (String) info.operationAttrValueV.get(1);

			if (AppUtil.isVerseNumber(textToLookup)) {
				toolTipStr += "<h2>" + MyUtil.translate("Search") + "</h2>";
				toolTipStr += MyUtil.translate("Search") + ": " + textToLookup + "<br>";
				
				MySearchDataStore resultDS = 
						operation_SEARCH_VERSE_WITH_RESULTLIST(textToLookup);
				
				toolTipStr += MyUtil.translate("All hits") + ": " + (resultDS==null?"":resultDS.getRowCount()) + "<br>";
				
				if (resultDS!=null) {
					for (int J=0;J<resultDS.getRowCount();J++) {
						int rowIdJ = resultDS.getIntegerValueAt(J, MySearchDataStore.nROWID);
						String dbJNameStr = resultDS.getStringValueAt(J, MySearchDataStore.nDBTYPE);
						String text = resultDS.getStringValueAt(J, MySearchDataStore.nTEXT);
						MyDictDb dictDbJ = MyDbUtil.getDictDb(dbJNameStr);
						if (dictDbJ != null) {
							toolTipStr+="<br>";
							StringBuilder sbb = new StringBuilder();
							MyBibleDictTextFormatParent.addHtml(sbb,(J+1)+". ",null,null,false,true,true,true);
							MyDictTextFormat myDictTextFormatB = new MyDictTextFormat(myDictPanelUtil, 0);   
							SimpleAttributeSet asetDictB = (SimpleAttributeSet) myDictTextFormatB.dictWordAttr.clone();
							StyleConstants.setUnderline(asetDictB, true);		
							
							String dictCodeStr = dictDbJ.getDictLookupCodeStr(rowIdJ);								
							// The tab joins the entry code and the searched verse into one DICTREF
							// value; getMyAttributeValues splits such a value back into two on
							// tabs.
							String fullDictRef = dictCodeStr + "/" + dbJNameStr + "\t" + textToLookup;
							asetDictB.addAttribute("DICTREF", fullDictRef);
							
							String dictRef = dictCodeStr;
							
							MyBibleDictTextFormatParent.addHtml(sbb,"<b>" + ((MyDb)dictDbJ).getModuleShortName() + "</b>" + " / " + dictRef,asetDictB,null,false,true,true,true);	
							toolTipStr += sbb.toString();
							
							toolTipStr+="<br>";

							if (!MyUtil.isEmpty(text)) {
								String description=text.trim();
								description = MyUtil.htmlNormalize(description);
								
								SimpleAttributeSet asetFont = myDictPanelUtil.getDefaultFontASet(dictDbJ,false);
								// includeDecriptionText and fresh htmlSB and htmlTagV are set
								// before initDict and dictTextDescription, which write the excerpt
								// into htmlSB.
								myDictTextFormatB.includeDecriptionText=true;
								
								myDictTextFormatB.htmlSB=new StringBuilder();     
								myDictTextFormatB.htmlTagV=new MyVector(); 
								myDictTextFormatB.initDict(dictDbJ,0);  									

								MySearchParam myParam = new MySearchParam(); 
								MySearching mySearchingLocal =  info.lastSearching;
								if (mySearchingLocal == null) {
									mySearchingLocal =  new MySearching((MyDb)dictDbJ,textToLookup,myParam);
								}
								myDictTextFormatB.initSearh(mySearchingLocal);
								myDictTextFormatB.dictTextDescription(false,dictDbJ.isHtmlText(),"... " + description + " ...",-1,-1,
										asetFont); 
								
								toolTipStr += MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(asetFont);
								toolTipStr += myDictTextFormatB.htmlSB.toString();  
								toolTipStr += MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(asetFont);
								toolTipStr+="<br>";									
							}
						}
					}
				}
				
				toolTipStr += "<br>";
				
				if (info.verseParam!=null && info.verseParam.book>0) {
					dbRefV.addUnique(info.verseParam.getVerseParamText());
					verseParamListStr=info.verseParam.getVerseParamText();
				}					
			}
		}

		// Plain text without attributes. The caret word is used, or, if it is empty, the word
		// around the caret delimited by the separator characters listed. A result found inside
		// that separator list is ignored.
		if (!info.isAttr()) {		
			String text3;				
			
			text3 = info.caretText;				
			if (MyUtil.isEmpty(text3)) {
				text3=MyBibleDictText.getTextAtCursor(info.myBibleDictText,info.caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb");
			}
			
			text3 = MyUtil.textTrim(text3);				
			if (!MyUtil.isEmpty(text3) && 
				(" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb").indexOf(text3) == -1
					) {
				
				boolean isStrong=false;
				
				// 'G' or 'H' followed by a non-zero number marks a Strong number, and the text is
				// rebuilt from the upper-case letter and the converted integer, which drops
				// leading zeros. When the rest converts to 0, isStrong stays false and the text is
				// unchanged.
				if (text3.toUpperCase().startsWith("G")) {
					int intValue = MyUtil.stringToInt(text3.substring(1));
					if (intValue!=0) {
						isStrong=true;
						text3="G"+intValue;
					}					
				} else if (text3.toUpperCase().startsWith("H")) {
					int intValue = MyUtil.stringToInt(text3.substring(1));
					if (intValue!=0) {
						isStrong=true;
						text3="H"+intValue;
					}					
				}
				
				boolean isOperation = false;
				
				// Three cases. A Strong number in non-Bible text is looked up in a suitable Strong
				// dictionary. Other non-Bible text outside a bubble dialog adds nothing.
				// Everything else is looked up in a word dictionary. Only the first and third
				// cases set isOperation, which feeds the footer.
				if (isStrong && !info.myBibleDictText.isBible) {
					MyDictDb myDictDb = MyDictPanelUtil.getSuitableDict("STRONG",text3);
										
					if (myDictDb!=null) {
						int strongId=myDictDb.lookupDictID(text3);
						
						info.addTooltipDb((MyDb)myDictDb,text3,strongId);
						
						if  (strongId!=-1) {
							if (!"".equals(toolTipStr)) {
								toolTipStr+="<br><br>";
							}
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,myDictDb,null);
							myDictTextFormat.initSearh(info.lastSearching);
							myDictTextFormat.dictText(false,myDictDb, strongId, 0, myDictPanelUtil.getDefaultFontASet(myDictDb,false)); 								
							toolTipStr+=myDictTextFormat.htmlSB.toString(); 								
							toolTipStr+="<br><br>(" + ((MyDb)myDictDb).getModuleShortName() + ")";  
						}			
					}
					
					isOperation = true;
				} else if (!info.myBibleDictText.isBible && (info.myBibleDictText.myBibleDictTextLayout==null || !info.myBibleDictText.myBibleDictTextLayout.isForBubbleDialog)) {
					isOperation = false;
				} else {					
					
					MyDictDb myDictDb = MyDictPanelUtil.getSuitableDict("WORD",text3);
					
					boolean isDownloadFromCloud = false;
										
					if (myDictDb!=null) {
						int strongId=myDictDb.lookupDictID(text3);
						// The second lookup path is skipped for bubble-fly tooltips, so a miss
						// there writes no '(word: ?)' note.
						if(strongId==-1 && !info.isFromBubbleFly ) {
							isDownloadFromCloud = true;  
							strongId=myDictDb.lookupDictID(text3,true);
						}
						
						info.addTooltipDb((MyDb)myDictDb,text3,strongId);
						
						if (isDownloadFromCloud) {
							toolTipStr+="(";
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,myDictDb,null);  
							myDictTextFormat.initSearh(info.lastSearching);
							SimpleAttributeSet aset = (SimpleAttributeSet) myDictTextFormat.dictRefAttr.clone();
							StyleConstants.setUnderline(aset, true);
							aset.addAttribute("DICTREF",text3);
							StringBuilder sbb = new StringBuilder();
							MyBibleDictTextFormatParent.addHtml(sbb,text3,aset,null,false,true,true,true);
							
							toolTipStr += sbb.toString();
							toolTipStr+=": ?" + ")<br><br>";
						}			
						
						if(strongId!=-1) {
							if (!"".equals(toolTipStr)) {
								toolTipStr+="<br><br>";
							}
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,myDictDb,null);  
							myDictTextFormat.initSearh(info.lastSearching);
							myDictTextFormat.dictText(false,myDictDb, strongId, 0, 
									-1, 15000,
									myDictPanelUtil.getDefaultFontASet(myDictDb,false)); 
							toolTipStr+=myDictTextFormat.htmlSB.toString();  
							toolTipStr+="<br><br>(" + ((MyDb)myDictDb).getModuleShortName() + ")";
						}					
					} else {
						toolTipStr+="(";
						MyDictTextFormat myDictTextFormat = new MyDictTextFormat(myDictPanelUtil, -1,myDictDb,null);  
						SimpleAttributeSet aset = (SimpleAttributeSet) myDictTextFormat.dictRefAttr.clone();
						StyleConstants.setUnderline(aset, true);
						aset.addAttribute("DICTREF",text3);
						StringBuilder sbb = new StringBuilder();
						MyBibleDictTextFormatParent.addHtml(sbb,text3,aset,null,false,true,true,true);  
						
						toolTipStr += sbb.toString();
						toolTipStr+=": ?" + ")<br><br>";
					}
					
					isOperation=true;					
				}
				
				if (isOperation) {
					if (MyDbUtil.getInstance().dictV.size()<10) {
						missingTextTranslation=true;
					}
					if (!MyUtil.isEmpty(text3)) {
						dbRefV.addUnique(text3);
					}
					if (info.verseParam!=null && info.verseParam.book>0) {
						dbRefV.addUnique(info.verseParam.getVerseParamText());
						verseParamListStr=info.verseParam.getVerseParamText();
					}
				}					
				
			}					
		}
				
		// The action-link footer is built only for the dialog panel. A separator comes first when
		// there is anything to offer: a rule on PC, a dashed line otherwise.
		if (forDialogPanel) {
			if (dbRefV.size()>0 || !MyUtil.isEmpty(verseParamListStr) || missingTextTranslation || missingCrossRef || missingVersions) {
				toolTipStr+="<br><br>";
				
				if (MyUtil.isPC()) {
					toolTipStr+="<hr>";
				} else {
					toolTipStr+="------------------------------<br>";
				}
			}
			
			if (!MyUtil.isEmpty(verseParamListStr)) {								
				StringBuilder sb0 = new StringBuilder();								
				
				VerseParam verseParam2 = new VerseParam();
				verseParam2.setVerseParamText(verseParamListStr);
				
				toolTipStr+="<br>";						
				SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
				StyleConstants.setUnderline(aset, true);
				
				String verseParamStr="'" + verseParamListStr + "'";		
				
				// The Strong numbers are passed on as search info for the comparison
				String removePrefixStr="; ";
				
				// Builds the tail of the comparison link. With Strong values G1 and H2,
				// removePrefixStr becomes ';  G1 H2', so the href ends with the verse followed by
				// ';  G1 H2'; the BBBIBLES section reads that as its optional third value. With no
				// Strong values the tail is just ';'.
				for (int k=0;k<info.strongAttrValueV.size();k++) {
					String strongTitle = String.valueOf(info.strongAttrValueV.get(k));
					removePrefixStr += " " + strongTitle;
				}
				
				MyBibleDictTextFormatParent.addHtml(
						sb0
						,	"<a href=\"" + "#OP;BBBIBLES;" + verseParamListStr +
								removePrefixStr.trim()
								 + "\">" + verseParamStr + "</a>"  
						,aset,null,false,true,true,true);
				toolTipStr+=sb0.toString();

				toolTipStr+=" - " + MyUtil.translate("Comparison of Bible texts");
				toolTipStr+= "<br>";				

				// A footnote link is offered only if at least one installed Bible has footnote
				// codes at the verse; the scan stops at the first such Bible.
				boolean foundFootnote = false;
				for (int i=0;i<MyDbUtil.getInstance().bibleV.size();i++) {
					MyBibleDb dbToUse = (MyBibleDb)MyDbUtil.getInstance().bibleV.get(i);							
					if (dbToUse != null && dbToUse.isFootNoteExist()) {										
						int startRowID1=-1;
						startRowID1=dbToUse.searchStartRowID(verseParam2.book,verseParam2.chapter,verseParam2.verse);

						if (startRowID1 != -1) {
							MyVector noteCodeV=dbToUse.getFootNoteCodeV(startRowID1);
							MyVector noteTextV=dbToUse.getFootNoteTextV(startRowID1);
							if (noteCodeV!=null && noteTextV!=null && noteCodeV.size()>0) {
								foundFootnote = true;
								break;
							}
						}
					}
				}										
				
				if (foundFootnote) {
					StringBuilder sb1 = new StringBuilder();								
					
					SimpleAttributeSet aset1 = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
					StyleConstants.setUnderline(aset1, true);
					
					String verseParamStr1="'" + verseParamListStr + "'";		
					
					MyBibleDictTextFormatParent.addHtml(sb1,"<a href=\"" + "#OP;BBBIBLESFOOTNOTE;" + verseParamListStr + "\">" + verseParamStr1 + "</a>",aset1,null,false,true,true,true);
					toolTipStr+=sb1.toString();

					toolTipStr+=" - " + MyUtil.replaceAll(MyUtil.translate("Footnote:"),":","");
					toolTipStr+= "<br>";		
				}
										
				toolTipStr+= "<br>";	
			}
			
			// Each collected text gets a look-up-all link, and a verse text also gets a search
			// link. A translate link is added unless the UI language is English or the text is a
			// Strong or verse number. The source language is the Bible's when the click was on a
			// Bible reference or verse name, otherwise 'en'.
			for (int i=0;i<dbRefV.size();i++) {
				String text3 = (String) dbRefV.get(i);

				if (text3.equals("G0") || text3.equals("H0")) {
					continue;
				}
				
				StringBuilder sbb = new StringBuilder();
				MyDictTextFormat myDictTextFormatB = new MyDictTextFormat(myDictPanelUtil, 0);
				myDictTextFormatB.initSearh(info.lastSearching);
				SimpleAttributeSet asetDictB = (SimpleAttributeSet) myDictTextFormatB.dictWordAttr.clone();
				StyleConstants.setUnderline(asetDictB, true);		
				
				String text4 =  "'" + text3 + "'" ;
				
				String ahref = "#OP;BBLOOKUPALL;" + text3;
				
				MyBibleDictTextFormatParent.addHtml(sbb,"<a href=\"" + ahref + "\">" + text4 + "</a>",asetDictB,null,false,true,true,true);
				
				toolTipStr += sbb.toString();
				toolTipStr += " - " + MyUtil.translate("Look up in all dictionaries");
				toolTipStr += "<br>";

				if (AppUtil.isVerseNumber(text3)) {
					StringBuilder sbb2 = new StringBuilder();
					String text42 =  "'" + text3 + "'" ;
					
					String ahref2 = "#OP;BBVERSESEARCHALL;" + text3;
					MyBibleDictTextFormatParent.addHtml(sbb2,"<a href=\"" + ahref2 + "\">" + text42 + "</a>",asetDictB,null,false,true,true,true);
					toolTipStr += sbb2.toString();
					toolTipStr += " - " + MyUtil.translate("Search in all dictionaries");
					toolTipStr += "<br>";
				}

				if ("en".equals(MyLanguageUtil.getCurLanguageCode())
						|| AppUtil.isStrongNumber(text3)
						|| AppUtil.isVerseNumber(text3) 
						  ) {
					
				} else {
					StringBuilder sb5 = new StringBuilder();
					String textStr3 = "'" + text3 + "'";
					
					String langCode="en";
					if (info.isFromBibleRef() || info.isFromVerseName()) {
						if (info.bible!=null) {
							langCode=info.bible.getLanguage();
						}
					}
					String ahref2 = "#OP;BBTRANSLATE;" + text3 + ";" + langCode;
					MyBibleDictTextFormatParent.addHtml(sb5,"<a href=\"" + ahref2 + "\">" + textStr3 + "</a>",asetDictB,null,false,true,true,true);
					toolTipStr+=sb5.toString();
					toolTipStr+=" - " + MyUtil.translate("Translate")+" (" + MyUtil.translate("Window") + ")";
					toolTipStr+= "<br>";
				}											
			}								
			
			// Each raised flag adds a link that performOperation's DOWNLOADPANEL case turns into
			// the download screen, opened on the DICT, CROSSREF or BIBLE tab.
			if (missingTextTranslation) {
				StringBuilder sbb = new StringBuilder();
				SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
				StyleConstants.setUnderline(aset, true);
				
				String ahref = "#OP;DOWNLOADPANEL;DICT";
				MyBibleDictTextFormatParent.addHtml(sbb,"<a href=\"" + ahref + "\">" + MyUtil.translate("Would you like to download dictionaries?") + "</a>",aset,null,false,true,true,true);
				
				toolTipStr += sbb.toString();
				toolTipStr+= "<br>";	
			}	
			
			if (missingCrossRef) {
				StringBuilder sbb = new StringBuilder();
				SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
				StyleConstants.setUnderline(aset, true);
				
				String ahref = "#OP;DOWNLOADPANEL;CROSSREF";
				MyBibleDictTextFormatParent.addHtml(sbb,"<a href=\"" + ahref + "\">" + MyUtil.translate("Would you like to download cross-reference modules?") + "</a>",aset,null,false,true,true,true);
				
				toolTipStr += sbb.toString();
				toolTipStr+= "<br>";	
			}					
			
			if (missingVersions) {
				StringBuilder sbb = new StringBuilder();
				SimpleAttributeSet aset = (SimpleAttributeSet) myTextFormat.bibleBookAttr.clone();
				StyleConstants.setUnderline(aset, true);
				
				String ahref = "#OP;DOWNLOADPANEL;BIBLE";
				MyBibleDictTextFormatParent.addHtml(sbb,"<a href=\"" + ahref + "\">" + MyUtil.translate("Would you like to download Bible translations?") + "</a>",aset,null,false,true,true,true);
				
				toolTipStr += sbb.toString();
				toolTipStr+= "<br>";	
			}					
		}
		
		// An empty result is stored and returned as null. The dialog version gets three extra line
		// breaks at the end.
		if (toolTipStr!=null && !"".equals(toolTipStr)) {
			if (forDialogPanel) {
				toolTipStr = "<html><body>" + 
						toolTipStr + 
						"<br><br><br>" + 
						"</body></html>" 
						;
			} else {
				toolTipStr = "<html><body>" + 
						toolTipStr + 
						"</body></html>" 
						;
			}		
		} else {
			toolTipStr=null;
		}
		info.tooltipStr=toolTipStr;
				
		return toolTipStr;

	}
	
	/**
	 * Searches only when the parsed verse has a chapter; an empty text or one without a chapter
	 * gives null.
	 */
	public static MySearchDataStore operation_SEARCH_VERSE_WITH_RESULTLIST(String verseText) throws Throwable {
		if (MyUtil.isEmpty(verseText)) {
			return null;
		}
		VerseParam verseParam = new VerseParam();
		verseParam.setVerseParamText(verseText);
		if (verseParam.chapter>0) {
			return operation_SEARCH_VERSE_WITH_RESULTLIST(verseParam.book, verseParam.chapter, verseParam.verse);
		}
		return null;
	}
	
	/**
	 * Collects verse hits from every file-based dictionary, in dictCodeV order, into one store.
	 * The count handed to each dictionary shrinks by what earlier ones returned: if the first
	 * returns 12 rows, the next is asked for 8. Any error is reported through msgError and null is
	 * returned.
	 */
	public static MySearchDataStore operation_SEARCH_VERSE_WITH_RESULTLIST(int book, int chapter, int verse) {
		try {
			MySearchDataStore resultDS = new MySearchDataStore();
			// At most this many hits are collected over all dictionaries
			int maxCount = 20;
			for (int i=0;i<MyDbUtil.getInstance().dictCodeV.size();i++) {
				MyDictDb dictDb = MyDbUtil.getDictDb((String) MyDbUtil.getInstance().dictCodeV.get(i));
				if (dictDb!=null && dictDb instanceof MyDictDbFile) {
					MySearchDataStore foundDS = ((MyDictDbFile) dictDb).searchItemVerseParam(book, chapter, verse, maxCount);
					for (int j=0;j<foundDS.getRowCount();j++) {
						resultDS.addRow((MyVector) foundDS.rowDatas.get(j));
					}
					maxCount -= foundDS.getRowCount();
				}
			}
			return resultDS;
		} catch (Throwable e) {
			MyUtil.msgError(e);
			return null;
		}
	}
	
	/**
	 * Counts look-up-all clicks across all instances; nothing here resets it. The hint toast in
	 * lookupMouseClicked2 is shown only while the count is three or less.
	 */
	private static int displayBibleClickLookupMouseCount;
	
	/**
	 * A click while a quick popup is open only closes that popup. Otherwise the text info is taken
	 * now, and lookupMouseClicked2 runs as the callback of the click animation at the caret.
	 */
	public void lookupMouseClicked(MyBibleInternalSubPanel uiBibleTextLayout0) {
		try {
			if (MyQuickPopupWindow.isLastMyQuickPopupWindowActive()) {
				MyQuickPopupWindow.closeLastMyQuickPopupWindow();
				return;
			}
			
			MyTextInfo myTextInfo = getMyTextInfo();
			Runnable run = () -> {
				lookupMouseClicked2(myTextInfo,uiBibleTextLayout0);
			};
			
			myBibleDictText.myClickAnimation(myTextInfo.caretDot, run,true);
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
		
	}
	
	/**
	 * Tries click handlers in a fixed order, each guarded by operationPerformFinished: links,
	 * source objects, references, operations, then Bible-only actions (chapter navigation,
	 * highlighting, verse chooser, bubble, jump to reference, look-up-all, translate) or
	 * dictionary-only actions (bubble, translate). A few blocks set the flag even when an earlier
	 * handler already ran. When nothing applies, the click animation plays without a callback.
	 */
	public void lookupMouseClicked2(MyTextInfo info, MyBibleInternalSubPanel uiBibleTextLayout0) {
		try { 
			if (uiBibleTextLayout0==null) {
				uiBibleTextLayout0 = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel;
			}
			
			MyBiblePanelUtil myBiblePanelUtilLocal = null;
			if (info.myBibleDictText!=null) {
				myBiblePanelUtilLocal = info.myBibleDictText.myBiblePanelUtil;
			}
			if (myBiblePanelUtilLocal==null) {
				myBiblePanelUtilLocal = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil;
			}
			MyDictPanelUtil myDictPanelUtilLocal = null;
			if (info.myBibleDictText!=null) {
				myDictPanelUtilLocal = info.myBibleDictText.myDictPanelUtil;
			}
			if (myDictPanelUtilLocal==null) {
				myDictPanelUtilLocal = AppUtil.myPanels.myDictPanel.myDictPanelUtil;
			}				
			
			boolean operationPerformFinished=false;
			
			if (info.internetAttrValueV.size()!=0 ) {
				String internetAddress = (String)info.internetAttrValueV.get(0);		
				if (internetAddress.startsWith("license://")) {
					String licenseCode = internetAddress.substring(("license://").length());
					MyModule m = new MyModule(licenseCode);
					MyLicenseInfoDialog myLicenseInfoDialog = new MyLicenseInfoDialog(myBibleDictText.context,
							m,
							null,
							null,
							null);
					myLicenseInfoDialog.myShow();
				} else {
					MyUtil.callInternetBrowser(internetAddress);
				}
				operationPerformFinished=true;
			}
			
			if (info.isFromSourceobj() && !operationPerformFinished) {
				myBibleDictText.myBibleDictTextLayout.displayObjBubble(info);
				operationPerformFinished=true;
			}
			
			// Reference clicks always count as handled, even when only the cross-reference
			// download question is shown because no reference module is installed.
			if (info.isFromBibleRef() || info.isFromBibleRefExtended() || info.isFromDictRef() || info.isFromFootnote() || info.isFromCrossRefOpen()) {
				if (info.isFromCrossRefOpen() && MyDbUtil.getInstance().refCodeV.size()==0) {
					AppUIUtil.doYouLikeToDownloadCrossRefs();						
				} else if (myBibleDictText.isBible) {
					if (!operationPerformFinished) {
						myBibleDictText.myBibleDictTextLayout.displayBibleBubble(
								info, 
								myBibleDictText.myBibleDictTextLayout.isBubbleDialogWithoutSharewareCheck);
					}
				} else  {
					if (!operationPerformFinished) {
						myBibleDictText.myBibleDictTextLayout.displayDictBubble(
								info, 
								myBibleDictText.myBibleDictTextLayout.isBubbleDialogWithoutSharewareCheck);
					}
				}
				operationPerformFinished=true;
			}

			if (info.isFromOperation() && !operationPerformFinished) {
				// The first operation value is split on ';' into the type and its arguments for
				// performOperation.
				MyVector operationV = MyUtil.tokenize((String)info.operationAttrValueV.get(0), ";");
				if (operationV.size()>0) {
					performOperation(myBibleDictText,info,operationV,myBibleDictText.myBibleDictTextLayout.isBubbleDialogWithoutSharewareCheck);
				}
				operationPerformFinished=true;
			}
			
			if (myBibleDictText.isBible) {
				
				if (info.previousChapterAttrValueV.size()!=0 && !operationPerformFinished) {					
					uiBibleTextLayout0.operation_BIBLE_PREV_CHAPTER();
					operationPerformFinished=true;
				}
				
				if (info.nextChapterAttrValueV.size()!=0 && !operationPerformFinished) {
					uiBibleTextLayout0.operation_BIBLE_NEXT_CHAPTER();
					operationPerformFinished=true;
				}
				
				// While the highlight popup is open, a click applies a highlight: type 1 uses the
				// background colour, type 2 the foreground colour, and other types the text
				// 'true'. The click type picks the setHighlight form; for RANGE, the range
				// button's Runnable, if any, is posted afterwards.
				if (uiBibleTextLayout0.myHighlightUtil.bibleHighlightPopupWindow!=null
						&& !operationPerformFinished) {
					
					String newHighlightColorStr = "true";
					if (uiBibleTextLayout0.myHighlightUtil.bible_highlightpopup_type==1) {    
						newHighlightColorStr = MyColor.getColorHexString(uiBibleTextLayout0.myHighlightUtil.getHighlightBackgroundColor());
					} else if (uiBibleTextLayout0.myHighlightUtil.bible_highlightpopup_type==2) {  
						newHighlightColorStr = MyColor.getColorHexString(uiBibleTextLayout0.myHighlightUtil.getHighlightForegroundColor());
					}

					if ("ALL".equals(uiBibleTextLayout0.myHighlightUtil.getHighlightClickType())) {
						uiBibleTextLayout0.myHighlightUtil.setHighlight(uiBibleTextLayout0.myHighlightUtil.bible_highlightpopup_type, newHighlightColorStr,true);
					} else if ("WORD".equals(uiBibleTextLayout0.myHighlightUtil.getHighlightClickType())) {
						uiBibleTextLayout0.myHighlightUtil.setHighlight(uiBibleTextLayout0.myHighlightUtil.bible_highlightpopup_type, newHighlightColorStr);
					} else if ("RANGE".equals(uiBibleTextLayout0.myHighlightUtil.getHighlightClickType())) {
						uiBibleTextLayout0.myHighlightUtil.setHighlight(uiBibleTextLayout0.myHighlightUtil.bible_highlightpopup_type, newHighlightColorStr);
						if (uiBibleTextLayout0.myHighlightUtil.bibleHighlightSelectRangeButton!=null 
								&& uiBibleTextLayout0.myHighlightUtil.bibleHighlightSelectRangeButton.tag1 instanceof Runnable) {
							MyUtil.post((Runnable)(uiBibleTextLayout0.myHighlightUtil.bibleHighlightSelectRangeButton.tag1));
						}
					}					
					
					// Outside the main Bible panel, the main panel is marked to refresh.
					if (!myBiblePanelUtilLocal.isNormalMainBiblePanel) {
						AppUtil.myPanels.myBiblePanel.mustRefresh=true;
					}
					
					operationPerformFinished=true;
				}				
				
				if (info.verseNameAttrValueV.size()!=0 && !operationPerformFinished && !myBibleDictText.myBibleDictTextLayout.isForBubbleDialog) { 
					uiBibleTextLayout0.operation_VERSE_NUMBER_QUICK_POPUP_CHOOSER(info);
					operationPerformFinished=true;
				}		
				
				// The bubble is shown when the click is not on the last character and one of these
				// holds: bubbles are enabled, the view is a bubble dialog, or click look-up is on
				// for a Bible without Strong numbers. This case is marked handled even if an
				// earlier handler ran.
				if (!info.isLastCharacter() &&
						(myBiblePanelUtilLocal.displayBibleBubble || myBibleDictText.myBibleDictTextLayout.isForBubbleDialog || 
								(myBiblePanelUtilLocal.displayBibleClickLookupMouse && MyDbUtil.getBibleDb(myBibleDictText.dbType)!=null && !MyDbUtil.getBibleDb(myBibleDictText.dbType).isStrongExist())
						)) {
					if (!operationPerformFinished) {
						myBibleDictText.myBibleDictTextLayout.displayBibleBubble(
								info, 
								myBibleDictText.myBibleDictTextLayout.isBubbleDialogWithoutSharewareCheck);
					}
					operationPerformFinished=true;
				}	
				
				// Before the jump, the current position is recorded in the panel and window
				// histories. A reference with verse 0 opens at verse 1.
				if ((info.bibleRefAttrValueV.size()!=0) && !operationPerformFinished) {						
					VerseParam ubBibleRef = new VerseParam();
					ubBibleRef.setVerseParamInternalString((String)info.bibleRefAttrValueV.get(0));						
					if (myBibleDictText.dbType!=null) {
						VerseParam curPublicVerseParam = new VerseParam(
							myBibleDictText.book,
							myBibleDictText.chapter,
							myBibleDictText.verse,
							myBibleDictText.dbType	
							);
						myBiblePanelUtilLocal.addHistory(curPublicVerseParam);
						AppUIUtil.addWindowHistory(curPublicVerseParam);					
					}
					
					uiBibleTextLayout0.fillBibleWithOneChapter(
							ubBibleRef.book, ubBibleRef.chapter, ubBibleRef.verse==0?1:ubBibleRef.verse,
									null
									);		
					
					operationPerformFinished=true;
				}
				
				if (!info.isLastCharacter() &&
						myBiblePanelUtilLocal.displayBibleClickLookupMouse 
						) {
					// Look-up-all variants, in order. A Bible with Strong numbers fills the
					// dictionary search panel with one row per Strong-tagged word and selects the
					// clicked word's row. Otherwise the first Strong, footnote or dictionary
					// value, a verse name, a commentary reference or the word at the caret is
					// looked up in all dictionaries.
					boolean performedLookupAll=false;
					if (info.verseNameAttrValueV.size()==0 &&
							info.bible!=null && info.verseParam!=null && info.bible.isStrongExist() && !operationPerformFinished) {							
						int wordId = info.getWordId();
						MyReturn ret = new MyReturn();
						ret.ret1 = wordId;
						MySearchDataStore dictStrongRows = getDictStrongRows(info.bible, info.verseParam, ret);
						// Null means no matching Strong dictionary was found; getDictStrongRows
						// has already asked about downloads, so the click ends here.
						if (dictStrongRows==null) {
							return;
						}
						int displayIndex = (Integer) ret.ret2;
						MyDictDb strongDictDb = (MyDictDb) ret.ret3;
						AppUIUtil.selectDictSearchPanel();
						AppUtil.myPanels.myDictSearchPanel.operation_INIT_SEARCH_RESULT((MyDb) strongDictDb, dictStrongRows,
								MyUtil.translate(R.string.Hits_) + " " + info.verseParam.getVerseParamText() + " / "
								+ info.bible.getBibleModuleCode(), null, displayIndex);
						
						performedLookupAll=true;
						operationPerformFinished=true;
					}
					
					if ((info.strongAttrValueV.size()!=0 ||
							info.footnoteAttrValueV.size()!=0
							|| info.dictRefValueV.size()!=0)
							&&
							!operationPerformFinished) {
						
						String refStr = null;
						// The first available of Strong, footnote and dictionary values is used,
						// in that order.
						if (info.strongAttrValueV.size()!=0) {
							refStr = (String) info.strongAttrValueV.get(0);
						} else if (info.footnoteAttrValueV.size()!=0) {
							refStr = (String) info.footnoteAttrValueV.get(0);
						} else if (info.dictRefValueV .size()!=0) {
							refStr = (String) info.dictRefValueV .get(0);
						}
						
						AppUIUtil.selectDictSearchPanel(); 
						AppUtil.myPanels.myDictSearchPanel.operation_DICT_LOOK_UP_ALL(refStr);
						operationPerformFinished=true;
						performedLookupAll=true;
					}
					
					// Value 0 names a Bible and value 1 a verse number in it. Failures in this and
					// the next fallback are swallowed, leaving the click unhandled for the later
					// handlers.
					if (info.verseNameAttrValueV.size()>=2 && !operationPerformFinished) {
						try {
							MyBibleDb bibleDb = MyDbUtil.getBibleDb((String)info.verseNameAttrValueV.get(0));
							if (bibleDb!=null) {
								String versePrefixStr=(String)info.verseNameAttrValueV.get(1);
								int versePrefix = MyUtil.stringToInt(versePrefixStr);
								VerseParam myVerseParam = bibleDb.getVerseParam(versePrefix);
								String refStr = myVerseParam.getVerseParamText();
								
								AppUIUtil.selectDictSearchPanel(); 
								
								AppUtil.myPanels.myDictSearchPanel.operation_DICT_LOOK_UP_ALL(refStr);
								operationPerformFinished=true;
								performedLookupAll=true;
							}
						} catch (Throwable e) {
							// a failed lookup is ignored
						} 								
					}
					
					if (info.cmtRefAttrValueV.size()>=2 && !operationPerformFinished) {
						try {
							VerseParam myVerseParam = new VerseParam();
							myVerseParam.setVerseParamInternalString((String)info.cmtRefAttrValueV.get(0));
							String refStr = myVerseParam.getVerseParamText();
							
							AppUIUtil.selectDictSearchPanel(); 
							
							AppUtil.myPanels.myDictSearchPanel.operation_DICT_LOOK_UP_ALL(refStr);
							operationPerformFinished=true;
							performedLookupAll=true;
						} catch (Throwable e) {
							// a failed lookup is ignored
						} 								
					}   
					
					if (!info.isAttr() && !operationPerformFinished) {
						String text3=MyBibleDictText.getTextAtCursor(myBibleDictText,info.caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb"); 
						
						if (!MyUtil.isEmpty(text3)) {
							AppUIUtil.selectDictSearchPanel();
							AppUtil.myPanels.myDictSearchPanel.operation_DICT_LOOK_UP_ALL(text3);
							
							operationPerformFinished=true;
							performedLookupAll=true;
						}
					}
					
					if (performedLookupAll && ++displayBibleClickLookupMouseCount<=3) {
						MyUtil.myToast(MyUtil.translate(R.string.When_clicking_on_the_word__perform_the_lookup));
					}
				}
				
				if (!info.isLastCharacter() &&
						myBiblePanelUtilLocal.displayBibleTranslate &&
						!operationPerformFinished 
						) {
					
					// Reading playback and scrolling are stopped before the translate dialog
					// opens.
					if (uiBibleTextLayout0.myReadingUtil.myPlayMp3!=null) {
						uiBibleTextLayout0.myReadingUtil.myPlayMp3.stopPlay();
					}
					
					uiBibleTextLayout0.myScrollUtil.stopScroll();
					
					String text3 = info.caretText;
					if (text3!=null) {
						text3=text3.trim();
					}
					// An empty word only shows a toast of the form '<...>'.
					if (MyUtil.isEmpty(text3)) {
						MyUtil.myToast("<" + text3 + ">");
					} else {
						String prevText="";
						String nextText="";
						
						MyDb dbToUse = MyDbUtil.getDb(myBibleDictText.dbType);
						
						MyReturnInteger ret1 = new MyReturnInteger();
						MyReturnInteger ret2 = new MyReturnInteger();
						
						// The first call leaves positions in ret1 and ret2. Each following step
						// moves two characters past ret2 and reads the word there; the two results
						// are passed to the dialog as prevText and nextText. Either stays empty
						// when ret2 is not positive.
						MyBibleDictText.getTextAtCursor(myBibleDictText,info.caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
								ret1,ret2);
						
						if (ret2.intValue()>0) {
							ret2.setValue(ret2.intValue()+2);
							prevText = MyBibleDictText.getTextAtCursor(myBibleDictText,ret2.intValue()," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
									ret1,ret2);
						}
						
						if (ret2.intValue()>0) {
							ret2.setValue(ret2.intValue()+2);
							nextText = MyBibleDictText.getTextAtCursor(myBibleDictText,ret2.intValue()," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
									ret1,ret2);
						}
						
						// This writes the Bible module code into info.verseParam itself, since
						// verseParam refers to the same object.
						VerseParam verseParam = info.verseParam;
						if (verseParam!=null && info.bible!=null) {
							verseParam.bibleType = info.bible.getModuleCode();
						}
						
						MyTranslateDialog dialog2 = new MyTranslateDialog(
								AppUtil.myPanels.myBiblePanel.parentActivity
								,text3,prevText,nextText,
								dbToUse.getLanguage(),
								verseParam
								);
						dialog2.show();
					}					
					operationPerformFinished=true;
				}						
				
				// Reset after every Bible click, whether or not a handler ran.
				AppUIUtil.setMapOnlyOneChapterVerseParam(false);
			} else {

				// Dictionary text: the bubble is shown when enabled or in a bubble dialog.
				// Translate is offered for text that is not a note, and it counts as handled only
				// when a word was found.
				if ( 
						(myDictPanelUtilLocal.displayDictBubble)
						|| myBibleDictText.myBibleDictTextLayout.isForBubbleDialog
						)  {
					if (!operationPerformFinished) {
						myBibleDictText.myBibleDictTextLayout.displayDictBubble(
								info, 
								myBibleDictText.myBibleDictTextLayout.isBubbleDialogWithoutSharewareCheck);
					}						
					operationPerformFinished=true;
				}	
				
				if (
						myDictPanelUtilLocal.displayDictTranslate
						&& !myBibleDictText.isNote
						&&
						!operationPerformFinished 
						) {
					String text3 = info.caretText;
					if (text3!=null) {
						text3=text3.trim();
					}
					if (MyUtil.isEmpty(text3)) {
						MyUtil.myToast("<" + text3 + ">");
					} else {
						String prevText="";
						String nextText="";
						
						MyDb dbToUse = MyDbUtil.getDb(myBibleDictText.dbType);
						
						MyReturnInteger ret1 = new MyReturnInteger();
						MyReturnInteger ret2 = new MyReturnInteger();
						
						MyBibleDictText.getTextAtCursor(myBibleDictText,info.caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
								ret1,ret2);
						
						if (ret2.intValue()>0) {
							ret2.setValue(ret2.intValue()+2);
							prevText = MyBibleDictText.getTextAtCursor(myBibleDictText,ret2.intValue()," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
									ret1,ret2);
						}
						
						if (ret2.intValue()>0) {
							ret2.setValue(ret2.intValue()+2);
							nextText = MyBibleDictText.getTextAtCursor(myBibleDictText,ret2.intValue()," ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb",
									ret1,ret2);
						}
						
						MyTranslateDialog dialog2 = new MyTranslateDialog(
								AppUtil.myPanels.myDictPanel.parentActivity
								,text3,prevText,nextText,
								dbToUse.getLanguage(),
								null
								);
						dialog2.show();
						
						operationPerformFinished=true;
					}					
				}						
			}
			
			// Unhandled clicks play the plain animation. In Bible text with all three click
			// features off and outside a bubble dialog, a toast points to the setting that turns
			// bubbles on.
			if (!operationPerformFinished) {
				myBibleDictText.myClickAnimation(info.caretDot, null,false);
				
				if (myBibleDictText.isBible
						&& !(myBiblePanelUtilLocal.displayBibleBubble)
						&& !(myBiblePanelUtilLocal.displayBibleClickLookupMouse)
						&& !(myBiblePanelUtilLocal.displayBibleTranslate)
						&& !(myBibleDictText.myBibleDictTextLayout.isForBubbleDialog)
						) {
					MyUtil.myToast(MyUtil.curContext,MyUtil.translate(R.string.Turn_on) + ": " + "\"" + MyUtil.translate(R.string.Turn_on_off_bubble_help_displaying) + "\"",true,
							SpecUtil.getBubbleOffIcon());
				}	
			}	
			
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
		
	}
	
	/**
	 * True when the attribute yields at least one value.
	 */
	public static boolean isMyAttributeDefined(SimpleAttributeSet aset, String str) {
		return getMyAttributeValues(aset,str).size()>0;
	}
	
	/**
	 * Returns the attribute's values. A String is trimmed, split on tabs and each piece trimmed,
	 * so ' G1\tG2 ' gives G1 and G2. A Number is returned as one element. A missing attribute,
	 * another type or a null set gives an empty vector.
	 */
	public static MyVector getMyAttributeValues(SimpleAttributeSet aset, String str) {
		MyVector vector = new MyVector(3);
		
		if (aset!=null) {
			Object object = aset.getAttribute(str);
			if (object!=null) {
				if (object instanceof String) {
					String attrValueStr = ((String)object).trim();
					MyVector tokens = MyUtil.tokenize(attrValueStr,"\t");			
					for (int i=0;i<tokens.size();i++) {
						String strValue = (String)tokens.get(i);
						strValue = strValue.trim();
						vector.add(strValue);
					}
				} else if (object instanceof Number) {
					vector.add(object);
				}
			}
		}
		
		return vector;
	}
	
	/**
	 * One row per VerseParam in vector, holding only book, chapter and verse.
	 */
	public MySearchDataStore getBibleRefRows(MyBibleDb bibleDb, MyVector vector) {
		MySearchDataStore resultDS = new MySearchDataStore();

		for (int i=0;i<vector.size();i++) {
			VerseParam verseParam = (VerseParam) vector.get(i); 
			
			resultDS.addRow2(null, -1, null, verseParam.book, verseParam.chapter, verseParam.verse);
		}		
		
		return resultDS;
	}	
	
	/**
	 * Turns one verse into search-panel rows, one per Strong number. Each row shows the preceding
	 * untagged words in parentheses, the tagged word in bold and the start of its dictionary
	 * entry. ret.ret1 supplies the clicked word id. On return, ret.ret2 holds that word's row
	 * index (or -1) and ret.ret3 the dictionary. Returns null, after asking to download
	 * dictionaries, when none fits.
	 */
	public static MySearchDataStore getDictStrongRows(MyBibleDb bibleDb, VerseParam verseParam, MyReturn ret) throws Throwable { 
		MySearchDataStore myDS = new MySearchDataStore(); 
		
		int wordID = (Integer)ret.ret1;

		Integer noIndex = -1;
		ret.ret2=noIndex;
		
		MyBibleTextFormat myTextFormat;
		
		myTextFormat = new MyBibleTextFormat(
				AppUtil.myPanels.myBiblePanel.myBiblePanelUtil
				,0, bibleDb, null);	
		
		// The verse is rendered into htmlTagV with links, character formatting, verse numbers,
		// breaks and highlights off, so each tag holds a plain piece of text with its attributes.
		myTextFormat.generateHtmlTagVector=true;
		
		myTextFormat.includeA=false;
		myTextFormat.includeCharacterFormatting = false;
		myTextFormat.includeVerseNumber = false;
		myTextFormat.includeVerseTextLineBreak=false;
		myTextFormat.includeHighlights=false;
		myTextFormat.displayBibleMissedStrongNumbers=true;

		// Words are underlined except in Hebrew Bibles.
		String startTag="";
		String endTag="";
		if (bibleDb.isHebrewLanguage()) {
		} else {
			startTag +=  "<u>";
			endTag += "</u>";
		}
		
		myTextFormat.bibleText(
						false,bibleDb, bibleDb.searchStartRowID(verseParam.book,verseParam.chapter,verseParam.verse), false);
		
		// H numbers need a Hebrew dictionary and G numbers a Greek one. The Bible's default Strong
		// dictionary, or else one suitable for the prefix plus '1', is dropped when its language
		// does not match.
		String strongPrefix = bibleDb.getStrongPrefix(verseParam.book);
		MyDictDb defaultStrongDictDbToUse = bibleDb.getDefaultStrongDict();
		if (defaultStrongDictDbToUse == null) {
			if (AppUtil.myPanels.myDictPanel!=null) {
				defaultStrongDictDbToUse = MyDictPanelUtil.getSuitableDict("STRONG",strongPrefix + "1");
			}
		}
		// The dictionary must match the language of the Strong numbers
		boolean removeDb=false;
		if (defaultStrongDictDbToUse!=null) {
			if (("H".equals(strongPrefix) && !defaultStrongDictDbToUse.isHebrew())
					 || ("G".equals(strongPrefix) && !defaultStrongDictDbToUse.isGreek())) {
					removeDb=true;
			}				
			if (removeDb) {
				defaultStrongDictDbToUse=null;
			}
		}
		if (defaultStrongDictDbToUse==null) {
			
			AppUIUtil.doYouLikeToDownloadDictionaries();			
			
			return null;
		}
		
		SimpleAttributeSet normalLexikonModuleNameFontAset = AppUtil.myPanels.myDictPanel.myDictPanelUtil.getDefaultFontASet(defaultStrongDictDbToUse,false);

		MyDictTextFormat myDictTextFormat = new MyDictTextFormat(
				AppUtil.myPanels.myDictPanel.myDictPanelUtil, -4, defaultStrongDictDbToUse, null); 
		
		ret.ret3= defaultStrongDictDbToUse;
		
		String previousText="";
	    
	    int skipped=0;
	    
		// skipped counts tags that are empty or a single markup tag, so I-skipped is the index
		// among the remaining tags. When it equals wordID, the next row to be added belongs to the
		// clicked word.
		for (int I=0;I<myTextFormat.htmlTagV.size();I++) {
			MyTextFormatHtmlTag myTextFormatHtmlTag = (MyTextFormatHtmlTag) myTextFormat.htmlTagV.get(I);	
			
			String strValue = myTextFormatHtmlTag.str.trim();
			
			strValue = MyUtil.replaceAll(strValue, "\u00a0", "").trim();
			
			if (!MyUtil.isEmpty(strValue)) {
				
				// Remember which row belongs to the clicked word
				if (I-skipped == wordID) {
					ret.ret2 = myDS.getRowCount();
				}

				MyVector strongV = getMyAttributeValues(myTextFormatHtmlTag.aSet,"STRONG");
				if (strongV.size()!=0) {
					// Words gathered since the last Strong-tagged word become the prefix of its
					// first row, unless they are only ',', '*', '*(' or ')'. Example: 'In' and
					// 'the', then 'beginning' tagged H7225, give a row with '(In the) <br>', a
					// bold 'beginning' and the entry text.
					if (",".equals(previousText) || "*".equals(previousText)|| "*(".equals(previousText)|| ")".equals(previousText)) {
						previousText = "";
					}
					
					if (!"".equals(previousText)) {
						previousText = "(" + previousText + ") ";
					}										
					
					for (int j=0;j<strongV.size();j++) {
						String  orignalText = (String)strongV.get(j);						
												
						int id;
						if (defaultStrongDictDbToUse != null) {
							id = defaultStrongDictDbToUse.lookupDictID(orignalText);
						} else {
							id=-1;
						}		
						
						if (!"".equals(previousText)) {
							previousText += "<br>";
						}
			
						String definitionText="";
						if  (id!=-1) {
							// dictText is called here with -1 and 300 and no font set; its htmlSB
							// supplies the definition text.
							myDictTextFormat.dictText(false,defaultStrongDictDbToUse, id, 0, -1, 300, null);						
							definitionText += myDictTextFormat.htmlSB.toString();
						}
						
						String strongText = "<html><body>" + MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(normalLexikonModuleNameFontAset);
						strongText += startTag + previousText + endTag;
						strongText += "<b>" + startTag + strValue + endTag + "</b>"
							+ " <br>"
							;
						strongText += MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(normalLexikonModuleNameFontAset);
						strongText += definitionText;
						strongText += "</body></html>";
						
						myDS.addRow2(defaultStrongDictDbToUse.getDictModuleCode(),
								id,strongText,"WITH_TEXT_INIT");
						
						previousText="";
						// A word with several Strong numbers gets one row per number; rows after
						// the first show '&nbsp;+' in place of the word.
						strValue = "&nbsp;" + "+";
					}					
					previousText="";
					continue;
				}
				
				// Text that is not a single complete markup tag is kept as a preceding word. Pure
				// tags fall through and are counted as skipped.
				if (!strValue.startsWith("<") || !strValue.endsWith(">") || strValue.indexOf(">")!=strValue.length()-1) {
					if (!"".equals(previousText)) {
						previousText += " ";
					}
					previousText += strValue;
					continue;
				}
			}
			skipped++;
		}
		
		if (",".equals(previousText) || "*".equals(previousText)|| "*(".equals(previousText)|| ")".equals(previousText)) {
			previousText = "";
		}

		// Words after the last Strong-tagged word form a final row with id -1.
		String previousText2 = "";
		if (!previousText.equals("")) {
			previousText2 += "(" + previousText + ") " ;
			
			String strongText = "<html><body>" + MyDictPanelUtil.getStartHTMLofSimpleAttributeSet(normalLexikonModuleNameFontAset);
			strongText += startTag + previousText2 + endTag;
			strongText += MyDictPanelUtil.getEndHTMLofSimpleAttributeSet(normalLexikonModuleNameFontAset);
			strongText += "</body></html>";
			
			myDS.addRow2(defaultStrongDictDbToUse.getDictModuleCode(),
					noIndex,strongText,"WITH_TEXT_INIT");
		}
		
		return myDS;
	}

	
	/**
	 * Dispatches a tokenised operation by type and argument count; a known type with the wrong
	 * count ends in the unsupported-operation error. Bubble types need the shareware check and
	 * return silently when it fails. Panel types select a panel, then post the work, with the
	 * temporary shareware bypass set to withoutSharewareCheck and cleared 500 ms later.
	 */
	public static void performOperation(MyBibleDictText myBibleDictText,MyTextInfo info,MyVector operationAttrValueVLocal, boolean withoutSharewareCheck) throws Throwable {
		String operationTypeStr = (String)operationAttrValueVLocal.get(0);
		if ("BBLOOKUPALL".equals(operationTypeStr) 
			&& operationAttrValueVLocal.size()==2) {			
			if(AppUIUtil.sharewareEnableCheck())
			{
				// Strong and dictionary values are cleared, so getToolTipText renders only the
				// lookup section. The verse is replaced only if the text has a book.
				info.operationAttrValueV=operationAttrValueVLocal;
				info.strongAttrValueV.removeAllElements();		 
				info.dictRefValueV.removeAllElements();
				String verseRef = (String) info.operationAttrValueV.get(1);
				VerseParam verseParam=new VerseParam();
				verseParam.setVerseParamText(verseRef);		
				if (verseParam.book!=0) {
					info.verseParam=verseParam;
				}
				
				String toolTipStr=getToolTipText(info);
				MyBubblePopupDialog.createIfNotShowing(false);
				AppUtil.bubblePopupDialog.addPanel(info,MyUtil.translate("Look up in all dictionaries"),toolTipStr);
				AppUtil.bubblePopupDialog.show();
				
				return;
			}
		} else if ("BBVERSESEARCHALL".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {			
				if(AppUIUtil.sharewareEnableCheck())
				{
					info.operationAttrValueV=operationAttrValueVLocal;
					info.strongAttrValueV.removeAllElements();		 
					info.dictRefValueV.removeAllElements();
					String verseRef = (String) info.operationAttrValueV.get(1);
					VerseParam verseParam=new VerseParam();
					verseParam.setVerseParamText(verseRef);		
					if (verseParam.book!=0) {
						info.verseParam=verseParam;
					}
					
					String toolTipStr=getToolTipText(info);
					MyBubblePopupDialog.createIfNotShowing(false);
					AppUtil.bubblePopupDialog.addPanel(info,MyUtil.translate("Search in all dictionaries"),toolTipStr);
					AppUtil.bubblePopupDialog.show();
					
					return;
				}
		} else if ("BBBIBLES".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()>=2) {
				// BBBIBLES accepts a third value, the search text that the comparison link
				// appends; Strong and dictionary values are kept.
				if(AppUIUtil.sharewareEnableCheck())
				{
					info.operationAttrValueV=operationAttrValueVLocal;
					String verseRef = (String) info.operationAttrValueV.get(1);
					VerseParam verseParam=new VerseParam();
					verseParam.setVerseParamText(verseRef);		
					if (verseParam.book!=0) {
						info.verseParam=verseParam;
					}
					
					String toolTipStr=getToolTipText(info);
					MyBubblePopupDialog.createIfNotShowing(false);
					AppUtil.bubblePopupDialog.addPanel(info,info.verseParam.getVerseParamText(),toolTipStr);
					AppUtil.bubblePopupDialog.show();
					
					return;
				}
		} else if ("BBBIBLESFOOTNOTE".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {
				if(AppUIUtil.sharewareEnableCheck())
				{
					info.operationAttrValueV=operationAttrValueVLocal;
					String verseRef = (String) info.operationAttrValueV.get(1);
					VerseParam verseParam=new VerseParam();
					verseParam.setVerseParamText(verseRef);		
					if (verseParam.book!=0) {
						info.verseParam=verseParam;
					}
					
					String toolTipStr=getToolTipText(info);
					MyBubblePopupDialog.createIfNotShowing(false);
					AppUtil.bubblePopupDialog.addPanel(info,info.verseParam.getVerseParamText(),toolTipStr);
					AppUtil.bubblePopupDialog.show();
					
					return;
				}
		} else if ("BBTRANSLATE".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==3) {			
				// Opens the translate dialog for value 1, with value 2 as the language code; no
				// shareware check is made.
				info.operationAttrValueV=operationAttrValueVLocal;
				
				String verseRef = (String) info.operationAttrValueV.get(1);
				String languageCode = (String) info.operationAttrValueV.get(2);
				
				MyTranslateDialog dialog = new MyTranslateDialog(AppUtil.myPanels.myBiblePanel.parentActivity,verseRef,"","",languageCode,
						null,
						true);
				dialog.show();
				
				return;
		} else if ("CMTLOOKUPALL".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {			
				// The verse arrives as an internal string and is converted to display text for the
				// lookup.
				String verseRef = (String) operationAttrValueVLocal.get(1);
				VerseParam verseParam=new VerseParam();
				verseParam.setVerseParamInternalString(verseRef);	
				
				AppUIUtil.selectDictSearchPanel();				
				MyUtil.post(() -> {
					try {
						AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
						AppUtil.myPanels.myDictSearchPanel.operation_DICT_LOOK_UP_ALL(verseParam.getVerseParamText());
						
						MyUtil.postDelayed(
								() -> AppUIUtil.temporarilyWithoutSharewareCheck =false
						,500);
						
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				});
				return;
		} else if ("BIBLESEARCH".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {
				String str = (String) operationAttrValueVLocal.get(1);
				
				AppUIUtil.selectBibleSearchPanel();				
				MyUtil.post(() -> {
					try {
						AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
						
						AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_IN_BIBLES(str);
						
						MyUtil.postDelayed(
								() -> AppUIUtil.temporarilyWithoutSharewareCheck =false
								,500);	
						
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				}); 
				return;
		} else if ("BIBLESEARCHALL".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==3) {
					String str = (String) operationAttrValueVLocal.get(2);
					
					AppUIUtil.selectBibleSearchPanel();
					
					MyUtil.post(() -> {
						try {
							AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
							
							AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_ALL(str);
							
							MyUtil.postDelayed(
									() -> AppUIUtil.temporarilyWithoutSharewareCheck =false
									,500);	

						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					});
					return;
		} else if ("DICTSEARCH".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {
				String str = (String) operationAttrValueVLocal.get(1);
				
				AppUIUtil.selectDictSearchPanel();
				
				MyUtil.post(() -> {
					try {
						AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
						
						AppUtil.myPanels.myDictSearchPanel.operation_SEARCH_IN_DICTS(str);
						
						MyUtil.postDelayed(
								() -> AppUIUtil.temporarilyWithoutSharewareCheck =false
								,500);							
							
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				});
				return;
		} else if ("DICTSEARCHALL".equals(operationTypeStr) 
					&& operationAttrValueVLocal.size()==3) {
				String str = (String) operationAttrValueVLocal.get(2);
				
				AppUIUtil.selectDictSearchPanel();
				
				MyUtil.post(() -> {
					try {
						AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
						
						AppUtil.myPanels.myDictSearchPanel.operation_SEARCH_ALL(str);
						
						MyUtil.postDelayed(
								() -> AppUIUtil.temporarilyWithoutSharewareCheck =false
								,500);	

					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				});
				return;
		} else if ("GOTOBIBLEVERSE".equals(operationTypeStr) 
				&& operationAttrValueVLocal.size()==2) {			
				String verseRef = (String) operationAttrValueVLocal.get(1);
				VerseParam verseParam=new VerseParam();
				verseParam.setVerseParamInternalString(verseRef);	
				
				AppUIUtil.selectBiblePanel();	
				MyUtil.post(() -> {
					try {
						AppUIUtil.temporarilyWithoutSharewareCheck = withoutSharewareCheck;
						
						AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter(verseParam.book, verseParam.chapter,verseParam.verse,null);
						
						MyUtil.postDelayed(() -> AppUIUtil.temporarilyWithoutSharewareCheck =false,500);	
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				});
				return;
		} else if ("DOWNLOADPANEL".equals(operationTypeStr) 
				&& (operationAttrValueVLocal.size()==1|| operationAttrValueVLocal.size()==2)) {			
				// Opens the download screen on the tab given as value 1, or BIBLE when it is
				// absent, with every recommended-module option off and the recommended-question
				// check on.
				MyDownloadActivity.defaulttab="BIBLE";				
				if (operationAttrValueVLocal.size()==2) {
					MyDownloadActivity.defaulttab = (String) operationAttrValueVLocal.get(1);
				}
				
				MyDownloadActivity.withCheckRecommendedQuestionProperty=true;
				MyDownloadActivity.withRecommendedBible=false;
				MyDownloadActivity.withRecommendedDictCmtEbook=false;
				MyDownloadActivity.withRecommendedCrossRef=false;
				MyDownloadActivity.withRecommendedTransl=false;
				MyDownloadActivity.withRecommendedMap=false;
				
				Intent intent = new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
				AppUtil.mainAppContext.startActivity(intent);
				
				return;
		} else {
			MyUtil.msgError(MyUtil.translate(R.string.Unsupported_operation) + " " + MyUtil.translate(R.string.Please_ensure_that_you_are_using_the_most_recent_version_of_Bible_Disocvery_));
		}
		
		return;
	}
	
}
