package com.zalmelin.bible;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyTextInfo implements Cloneable {

	/**
	 * After myInit, caretDot is never greater than caretMark; both may be shifted by one or two
	 * positions when the caret snaps onto an adjacent attributed span.
	 */
	public int caretDot = 0;
	public int caretMark = 0;
	public MyBibleDictText myBibleDictText;

	public String caretText;
	public MyBibleDb bible;

	public boolean isFromBubbleFly = false;

	/**
	 * Each of these vectors holds the values of the attribute of the same name in aSet; myInit
	 * replaces them wholesale rather than appending.
	 */
	public MyVector strongAttrValueV = new MyVector(0);
	public MyVector morphAttrValueV = new MyVector(0);
	public MyVector dictRefValueV = new MyVector(0);
	public MyVector footnoteAttrValueV = new MyVector(0);
	public MyVector bibleRefAttrValueV = new MyVector(0);
	public MyVector bibleRefExtendedAttrValueV = new MyVector(0);
	public MyVector internetAttrValueV = new MyVector(0);
	public MyVector sourceobjValueV = new MyVector(0);
	public MyVector wordIdAttrValueV = new MyVector(0);
	public MyVector previousAttrValueV = new MyVector(0);
	public MyVector nextAttrValueV = new MyVector(0);
	public MyVector previousChapterAttrValueV = new MyVector(0);
	public MyVector nextChapterAttrValueV = new MyVector(0);
	public MyVector verseNameAttrValueV = new MyVector(0);
	public MyVector cmtRefAttrValueV = new MyVector(0);
	public MyVector crossRefOpenAttrValueV = new MyVector(0);
	public MyVector operationAttrValueV = new MyVector(0);

	/**
	 * verseParam can be overridden by cross-reference, verse-name or bible-reference attributes,
	 * while sourceVerseParam keeps the verse found at the caret position in a bible view.
	 */
	public VerseParam verseParam = null;
	public VerseParam sourceVerseParam = null;
	public MySearching lastSearching = null;
	/**
	 * Parallel lists: index i of tooltipDbV, tooltipKeyV and tooltipIdV describes one entry, and
	 * addTooltipDb keeps their lengths equal.
	 */
	public MyVector tooltipDbV = new MyVector();
	public MyVector tooltipKeyV = new MyVector();
	public MyVector tooltipIdV = new MyVector();
	public String fontNameStr;
	public String tooltipStr;
	
	/**
	 * Attributes of the span finally chosen by myInit, possibly taken from a neighbouring position
	 * rather than the caret itself.
	 */
	public SimpleAttributeSet aSet;

	/**
	 * Only stores the view; all derived fields stay at their defaults until one of the myInit
	 * variants runs.
	 */
	public MyTextInfo(MyBibleDictText pMyBibleDictText) throws Throwable {
		myBibleDictText = pMyBibleDictText;
	}
	/**
	 * Reads the live selection bounds and delegates; myInit swaps them if the selection was made
	 * backwards.
	 */
	public void myInit() throws Throwable {
		caretDot = myBibleDictText.getSelectionStart();
		caretMark = myBibleDictText.getSelectionEnd();
		myInit(caretDot,caretMark);		
	}
	/**
	 * Object.clone makes a shallow copy, so the clone shares every vector, aSet and verseParam
	 * with the original; adding to a vector in one is seen by the other.
	 */
	public Object clone() {
		try {
			return ( (MyTextInfo) super.clone() );
		} catch (CloneNotSupportedException e) { ; }
		throw new InternalError();
	}
	/**
	 * Example of the swap: pCaretDot=10, pCaretMark=4 gives caretDot=4, caretMark=10; pCaretDot
	 * keeps the unswapped value and is compared at the second step-back below.
	 */
	public void myInit(int pCaretDot, int pCaretMark) throws Throwable {
		caretDot = pCaretDot;
		caretMark = pCaretMark;
		if (caretDot != caretMark && caretMark < caretDot) {
			caretMark = caretDot;
			caretDot = pCaretMark;
		}
		MyReturnInteger startIndex = new MyReturnInteger();
		MyReturnInteger endIndex = new MyReturnInteger();
		// A negative position means no text position; the myInitWith* methods pass -1 so caretText
		// is empty and aSet carries no attributes.
		if (caretDot >= 0) {
			if (caretDot==caretMark) {
				// With a bare caret, the word around caretDot is cut out at the delimiter
				// characters; with a real selection the selected text is used as is.
				caretText = MyBibleDictText.getTextAtCursor(myBibleDictText,caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB", startIndex, endIndex );
			} else {
				caretText = myBibleDictText.getTextAt(caretDot,caretMark);
			}
			aSet = myBibleDictText.getSimpleAttributeSet(caretDot,caretMark);
		} else {
			caretText = "";
			aSet = new SimpleAttributeSet();
		}
		
		int endOfFile = myBibleDictText.getTextLength();
		
		// Same delimiter list as passed to getTextAtCursor, used below to test whether caretText
		// is made only of delimiters.
		String delim = " ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB";
		// Neighbour probing runs only for a bare caret, and only when the text is pure delimiters,
		// when the caret lacks footnote, verse-name and source-object attributes, or when it sits
		// on a cross-reference-open or next-chapter link.
		if (caretDot>=0 && caretDot==caretMark && (MyUtil.isConsistOf(caretText,delim) || (!MyBibleDictTextUtil.isMyAttributeDefined(aSet,"FOOTNOTE") && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"VERSENAME") && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"SOURCEOBJ") ) || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"CROSSREFOPEN") || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"NEXTCHAPTER")  ) ) {
			SimpleAttributeSet bSet0 = null;
			// bSet0 and bSet1 are the sets one and two positions after the caret, bSet0min and
			// bSet1min one and two before; each stays null when out of range. The lower bound is
			// strict, so position 0 is never probed: with caretDot=1, bSet0min stays null.
			if ( (caretDot+1) < endOfFile ) bSet0 = myBibleDictText.getSimpleAttributeSet(caretDot+1,caretMark+1);
			SimpleAttributeSet bSet1 = null;
			if ( (caretDot+2) < endOfFile ) bSet1 = myBibleDictText.getSimpleAttributeSet(caretDot+2,caretMark+2);
			SimpleAttributeSet bSet0min = null;
			if ( (caretDot-1) > 0 && (caretDot-1) < endOfFile ) bSet0min = myBibleDictText.getSimpleAttributeSet(caretDot-1,caretMark-1);
			SimpleAttributeSet bSet1min = null;
			if ( (caretDot-2) > 0 && (caretDot-2) < endOfFile ) bSet1min = myBibleDictText.getSimpleAttributeSet(caretDot-2,caretMark-2);
			// On desktop, with no source object at or beside the caret, a caret on an empty, space
			// or newline text that touches a line break drops every attribute set. This keeps a
			// click at a line end from snapping onto an attribute on the neighbouring line.
			if ( !MyUtil.isAndroid() && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"SOURCEOBJ") && ( bSet0min==null || !MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"SOURCEOBJ") ) && ( bSet0==null || !MyBibleDictTextUtil.isMyAttributeDefined(bSet0,"SOURCEOBJ") ) ) {
				boolean newLineIsRevealed = false;
				if (MyUtil.isEmpty(caretText) || "\n".equals(caretText) || " ".equals(caretText) ) {
					newLineIsRevealed = "\n".equals(caretText); 
					if (!newLineIsRevealed) {
						// For an empty or space text, the character just before the caret is
						// tested for a newline.
						if (caretDot-1 > 0 && caretDot-1 < endOfFile) {
							String prevText = MyBibleDictText.getTextAtCursor(myBibleDictText,caretDot-1," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB", startIndex, endIndex );
							newLineIsRevealed = "\n".equals(prevText); 
						}
					}
					// A space is also checked for a newline right after it.
					if (!newLineIsRevealed && " ".equals(caretText)) {
						if (caretDot+1 < endOfFile) {
							String postText = MyBibleDictText.getTextAtCursor(myBibleDictText,caretDot+1," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB", startIndex, endIndex );
							newLineIsRevealed = "\n".equals(postText);
						}
					}
					if (newLineIsRevealed) {
						aSet = new SimpleAttributeSet();
						bSet0 = null;
						bSet1 = null;
						bSet0min = null;
						bSet1min = null;
					}
				}
			}
			
			// Once stopSearching is set, every later check is skipped, so the checks below rank
			// candidates: image source followed by a source object, the caret itself, one before,
			// one after, then on Android two before and two after, and finally a delimiter
			// fallback.
			boolean stopSearching = false;
			// An image-source span followed by a source object takes the next position's
			// attributes but leaves the caret where it is.
			if (!MyUtil.isAndroid() && aSet!=null && bSet0!=null && !stopSearching && MyBibleDictTextUtil.isMyAttributeDefined(aSet,"HTML.Attribute.SRC") && MyBibleDictTextUtil.isMyAttributeDefined(bSet0,"SOURCEOBJ")) {
				aSet = bSet0;
				stopSearching = true;
			}
			
			
			//from super to sub
			if (aSet!=null && !stopSearching &&
					(MyBibleDictTextUtil.isMyAttributeDefined(aSet,"FOOTNOTE") || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"VERSENAME") || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"SOURCEOBJ") || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"CROSSREFOPEN") || MyBibleDictTextUtil.isMyAttributeDefined(aSet,"NEXTCHAPTER")  ) ) 
										{stopSearching = true;}
			//sub
			if (bSet0min!=null && !stopSearching &&
					(MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"FOOTNOTE") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"VERSENAME") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"SOURCEOBJ") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"CROSSREFOPEN") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0min,"NEXTCHAPTER")  ) ) 
										{stopSearching = true; aSet=bSet0min; caretDot--; caretMark--;};

			//sub
			if (bSet0!=null && !stopSearching &&
					(MyBibleDictTextUtil.isMyAttributeDefined(bSet0,"FOOTNOTE") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0,"SOURCEOBJ") || MyBibleDictTextUtil.isMyAttributeDefined(bSet0,"NEXTCHAPTER")  )  )
										{stopSearching = true; aSet = bSet0; caretDot++; caretMark++;};

			// Only Android probes two positions away; one after is matched only for a footnote
			// there, while two before also accepts verse names and next-chapter links.
			if (MyUtil.isAndroid()) {
				
				//sub
				if (bSet1min!=null && !stopSearching &&
						(MyBibleDictTextUtil.isMyAttributeDefined(bSet1min,"FOOTNOTE") || MyBibleDictTextUtil.isMyAttributeDefined(bSet1min,"VERSENAME") || MyBibleDictTextUtil.isMyAttributeDefined(bSet1min,"NEXTCHAPTER")  ) ) 
										{stopSearching = true; aSet=bSet1min; caretDot-=2; caretMark-=2;};

				//sub
				if (bSet1!=null && !stopSearching &&
						(MyBibleDictTextUtil.isMyAttributeDefined(bSet1,"FOOTNOTE") ) ) 
										{stopSearching = true; aSet = bSet1; caretDot+=2; caretMark+=2;};

			} 

			// Fallback for a caret on delimiters with nothing matched: the previous position wins
			// over the next one.
			if (caretDot<endOfFile && !stopSearching && MyUtil.isConsistOf(caretText,delim)) {
				if (bSet0min!=null) {
					aSet = bSet0min;
					stopSearching = true; 
					caretDot--;
					caretMark--;
				} else
				if (bSet0!=null) {
					aSet = bSet0;
					stopSearching = true; 
					caretDot++;
					caretMark++;
				}
			}

			// After a match, the word is re-read at the possibly shifted caretDot so caretText
			// belongs to the chosen span.
			if (stopSearching) {
				caretText = MyBibleDictText.getTextAtCursor(myBibleDictText,caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB", startIndex, endIndex );
			}
			// If the caret moved back one position and still landed on plain delimiters, it steps
			// back once more onto the set two before the original caret. Example: pCaretDot=20 on
			// a space with nothing found moves to 19; if 19 is also a delimiter with none of these
			// attributes, it moves to 18 and aSet becomes bSet1min.
			if ( caretDot<endOfFile && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"FOOTNOTE") && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"VERSENAME") && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"SOURCEOBJ") && !MyBibleDictTextUtil.isMyAttributeDefined(aSet,"CROSSREFOPEN"  ) && (caretDot==pCaretDot-1) && MyUtil.isConsistOf(caretText,delim) && bSet1min!=null ) {
				aSet = bSet1min;
				caretDot--;
				caretMark--;
				caretText = MyBibleDictText.getTextAtCursor(myBibleDictText,caretDot," ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB", startIndex, endIndex );
			}
		}
		
		// A bible view uses its own module; otherwise, or when that lookup returns null, the bible
		// selected in the bible panel is used.
		bible = null;
		if (myBibleDictText.isBible) {
			bible = MyDbUtil.getBibleDb(myBibleDictText.dbType);
		}
		if (bible==null) bible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
		
		wordIdAttrValueV =          		MyBibleDictTextUtil.getMyAttributeValues(aSet, "WORDID");

		strongAttrValueV =          		MyBibleDictTextUtil.getMyAttributeValues(aSet, "STRONG");
		// A plain-text Strong number under the caret counts as a Strong value when no STRONG
		// attribute is present.
		if (strongAttrValueV.size() == 0) {
			if (AppUtil.isStrongNumber(caretText)) strongAttrValueV.add(caretText);
		}
		
		morphAttrValueV =          			MyBibleDictTextUtil.getMyAttributeValues(aSet, "MORPH");
		dictRefValueV =         			MyBibleDictTextUtil.getMyAttributeValues(aSet, "DICTREF");
		footnoteAttrValueV =        		MyBibleDictTextUtil.getMyAttributeValues(aSet, "FOOTNOTE");
		bibleRefAttrValueV =        		MyBibleDictTextUtil.getMyAttributeValues(aSet, "BIBLEREF");
		bibleRefExtendedAttrValueV =        MyBibleDictTextUtil.getMyAttributeValues(aSet, "BIBLEREFEXTENDED");
		internetAttrValueV =        		MyBibleDictTextUtil.getMyAttributeValues(aSet, "INTERNET");
		sourceobjValueV =           		MyBibleDictTextUtil.getMyAttributeValues(aSet, "SOURCEOBJ");
		previousAttrValueV =        		MyBibleDictTextUtil.getMyAttributeValues(aSet, "PREVIOUS");
		nextAttrValueV =            		MyBibleDictTextUtil.getMyAttributeValues(aSet, "NEXT");
		previousChapterAttrValueV =    		MyBibleDictTextUtil.getMyAttributeValues(aSet, "PREVIOUSCHAPTER");
		nextChapterAttrValueV =    		MyBibleDictTextUtil.getMyAttributeValues(aSet, "NEXTCHAPTER");
		// A next-chapter link is also accepted one position after, then one before; a failing
		// lookup at an out-of-range position is swallowed and the vector stays empty.
		if (nextChapterAttrValueV.size()==0) {
			try {
				nextChapterAttrValueV =      		MyBibleDictTextUtil.getMyAttributeValues(myBibleDictText.getSimpleAttributeSet(caretDot+1,caretMark+1), "NEXTCHAPTER");
			} catch (Throwable e) {
			}
			if (nextChapterAttrValueV.size()==0) {
				try {
					nextChapterAttrValueV =      		MyBibleDictTextUtil.getMyAttributeValues(myBibleDictText.getSimpleAttributeSet(caretDot-1,caretMark-1), "NEXTCHAPTER");
				} catch (Throwable e) {
				}
			}
		}
		fontNameStr =       		 		StyleConstants.getFontFamily(aSet);
		verseNameAttrValueV =      	 		MyBibleDictTextUtil.getMyAttributeValues(aSet, "VERSENAME");
		cmtRefAttrValueV = 	 		    	MyBibleDictTextUtil.getMyAttributeValues(aSet, "CMTREF");
		crossRefOpenAttrValueV = 	 		MyBibleDictTextUtil.getMyAttributeValues(aSet, "CROSSREFOPEN");
		operationAttrValueV = 	 			MyBibleDictTextUtil.getMyAttributeValues(aSet, "OPERATION");
		// An OPERATION value is split on ';' into type, bible code and internal verse string. For
		// REFOPEN, or CROSSREFOPEN with exactly three tokens, it is turned into a cross reference:
		// the operation vector is emptied and the module code plus the verse's start row id are
		// appended to crossRefOpenAttrValueV. If the named bible is not found, the operation stays
		// unchanged.
		if (operationAttrValueV.size()!=0) {
			MyVector v = MyUtil.tokenize((String) operationAttrValueV.get(0),";");
			if ("REFOPEN".equals(getOperationType()) || ("CROSSREFOPEN".equals(getOperationType()) && v.size()==3 ) ) {
				//turn the operation into a cross reference into the named bible
				MyBibleDb opBible = MyDbUtil.getBibleDb((String) v.get(1));
				if (opBible!=null) {
					String verseStr = (String) v.get(2);
					VerseParam vParam = new VerseParam();
					vParam.setVerseParamInternalString(verseStr);
					int rowid = opBible.searchStartRowID(vParam.book,vParam.chapter,vParam.verse);
					operationAttrValueV = new MyVector();
					crossRefOpenAttrValueV.add(opBible.getBibleModuleCode());
					crossRefOpenAttrValueV.add(""+rowid);
				}
			}
		}

		// The caret verse in a bible view, or a copy of the panel's last verse with an empty
		// bibleType so the bible is not switched at the end.
		if (myBibleDictText.isBible) {
			verseParam = myBibleDictText.getVerseAtPos(caretDot);
			if (verseParam==null) {
				verseParam = (VerseParam) AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.clone();
				verseParam.bibleType = "";
			}
			sourceVerseParam = verseParam;
		}
		
		// A two-value cross reference (bible code, row id) replaces verseParam with the verse at
		// that row of the named bible.
		if (crossRefOpenAttrValueV.size()==2) {
			String bibleType = (String) crossRefOpenAttrValueV.get(0);
			MyBibleDb b = MyDbUtil.getBibleDb(bibleType);
			if (b!=null) {
				verseParam = b.getVerseParam(MyUtil.stringToInt((String) crossRefOpenAttrValueV.get(1)));
				verseParam.bibleType = bibleType;
			}
		}
		// A verse-name attribute overrides the cross reference, and a bible reference below
		// overrides both; only the last applicable source decides verseParam.
		if (verseNameAttrValueV.size()!=0) {
			String bibleType = (String) verseNameAttrValueV.get(0);
			MyBibleDb b = MyDbUtil.getBibleDb(bibleType);
			if (b!=null) {
				verseParam = b.getVerseParam(MyUtil.stringToInt((String) verseNameAttrValueV.get(1)));
				verseParam.bibleType = bibleType;
			}
		}
		if (bibleRefAttrValueV.size()!=0) {
			verseParam = new VerseParam();
			String verseStr = (String) bibleRefAttrValueV.get(0);
			MyVerseTextInternalRef internalRef = new MyVerseTextInternalRef(verseStr);
			verseParam.setVerseParamInternalString(internalRef.verseRefListStr);
		}
		// When the resolved verse names its bible, that bible replaces the one chosen earlier.
		if (verseParam!=null && !MyUtil.isEmpty(verseParam.bibleType)) {
			bible = MyDbUtil.getBibleDb(verseParam.bibleType);
		}
	}

	/**
	 * Clears attribute state through myInit(-1,-1), then describes the given verse. An unknown
	 * bibleType falls back to the selected bible and writes that bible's code back into the
	 * caller's pVerseParam.
	 */
	public void myInitWithVerse(VerseParam pVerseParam, MySearching pSearching) throws Throwable {
		myInit(-1,-1);
		lastSearching = pSearching;
		
		bible = MyDbUtil.getBibleDb(pVerseParam.bibleType);
		if (bible==null) {
			bible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
			pVerseParam.bibleType = bible.getBibleModuleCode();
		}
		verseParam = pVerseParam;
		caretText = verseParam.getVerseParamText();
		// <----crossRefOpenAttrValueV----->
		int rowid = bible.searchStartRowID(pVerseParam.book,pVerseParam.chapter,pVerseParam.verse);
		// Same two-value shape, bible code then start row id, that myInit derives from a converted
		// operation.
		crossRefOpenAttrValueV.add(pVerseParam.bibleType);
		crossRefOpenAttrValueV.add(""+rowid);
		MyBibleDictTextUtil.getToolTipText(this);
	}

	/**
	 * Stores the code "BBBIBLES" and the verse text as two separate entries; getOperationType only
	 * tokenizes the first entry, so it returns that code.
	 */
	public void myInitWithCompareBibles(VerseParam pVerseParam, MySearching pSearching) throws Throwable {
		myInit(-1,-1);
		lastSearching = pSearching;
		// <----operationAttrValueV----->
		operationAttrValueV.add("BBBIBLES");
		operationAttrValueV.add(pVerseParam.getVerseParamText());
		verseParam = pVerseParam;
		caretText = verseParam.getVerseParamText();
		MyBibleDictTextUtil.getToolTipText(this);
	}
	
	/**
	 * The dictionary reference is stored as lookup code, '/', module code, and the module code
	 * also becomes caretText.
	 */
	public void myInitWithDict(MyDictDb pDict, int pDictID, MySearching pSearching) throws Throwable {
		myInit(-1,-1);
		lastSearching = pSearching;
		
		// <----dictRefValueV----->
		String codeStr = pDict.getDictLookupCodeStr(pDictID);
		dictRefValueV.add(codeStr+"/"+pDict.getDictModuleCode());
		caretText = pDict.getDictModuleCode();
		MyBibleDictTextUtil.getToolTipText(this);
	}
	
	/**
	 * True when any of the sixteen attribute vectors is non-empty; wordIdAttrValueV and the
	 * tooltip lists are not counted.
	 */
	public boolean isAttr() {
		if (strongAttrValueV.size()!=0) return true;
		if (morphAttrValueV.size()!=0) return true;
		if (dictRefValueV.size()!=0) return true;
		if (footnoteAttrValueV.size()!=0) return true;
		if (bibleRefAttrValueV.size()!=0) return true;
		if (bibleRefExtendedAttrValueV.size()!=0) return true;
		if (internetAttrValueV.size()!=0) return true;
		if (sourceobjValueV.size()!=0) return true;
		if (previousAttrValueV.size()!=0) return true;
		if (nextAttrValueV.size()!=0) return true;
		if (previousChapterAttrValueV.size()!=0) return true;
		if (nextChapterAttrValueV.size()!=0) return true;
		if (verseNameAttrValueV.size()!=0) return true;
		if (cmtRefAttrValueV.size()!=0) return true;
		if (crossRefOpenAttrValueV.size()!=0) return true;
		if (operationAttrValueV.size()!=0) return true;
		return false;
	}

	/**
	 * Joins values with "; " in a fixed order; for example Strong values A and B plus morph value
	 * C give "A; B; C". Internet, source-object, navigation, cross-reference and operation values
	 * are left out, verse names contribute verseParam once, and only the first comment reference
	 * is used. An empty result falls back to caretText.
	 */
	public String getAttrText() throws Throwable {
		String buff = "";
		
		if (isAttr()) {
			
			for (int j=0; j<strongAttrValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				buff += strongAttrValueV.get(j);
			}
			for (int j=0; j<morphAttrValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				buff += morphAttrValueV.get(j);
			}
			for (int j=0; j<dictRefValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				buff += dictRefValueV.get(j);
			}
			for (int j=0; j<footnoteAttrValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				buff += footnoteAttrValueV.get(j);
			}
			for (int j=0; j<bibleRefAttrValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				VerseParam vp = new VerseParam();
				String verseStr = (String) bibleRefAttrValueV.get(j);
				MyVerseTextInternalRef internalRef = new MyVerseTextInternalRef(verseStr);
				vp.setVerseParamInternalString(internalRef.verseRefListStr);
				buff += vp.getVerseParamText();
			}
			for (int j=0; j<bibleRefExtendedAttrValueV.size(); j++) {
				if (!"".equals(buff)) buff += "; ";
				String verseStr = (String) bibleRefExtendedAttrValueV.get(j);
				MyVerseTextInternalRef internalRef = new MyVerseTextInternalRef(verseStr);
				buff += AppUtil.getInitalsToUppercase(internalRef.refSourceWordscriptStr);
			}
			if (verseNameAttrValueV.size()!=0) {
				if (!"".equals(buff)) buff += "; ";
				buff += verseParam;
			}
			if (cmtRefAttrValueV.size()!=0) {
				if (!"".equals(buff)) buff += "; ";
				VerseParam vp = new VerseParam();
				vp.setVerseParamInternalString((String) cmtRefAttrValueV.get(0));
				buff += vp.getVerseParamText();
			}
		}
		if (MyUtil.isEmpty(buff)) return caretText;
		return buff;
	}

	/**
	 * A newline always counts, while a space or empty text counts only when no attribute was
	 * found.
	 */
	public boolean isLastCharacter() {
		if ("\n".equals(caretText)) return true;
		if (" ".equals(caretText) && !isAttr()) return true;
		if ("".equals(caretText) && !isAttr()) return true;
		return false;
	}
	/**
	 * Also checks caretText directly, which matters after the myInitWith* methods set caretText
	 * after myInit has run.
	 */
	public boolean isFromStrong() {
		if (strongAttrValueV.size()!=0) return true; 
		if (AppUtil.isStrongNumber(caretText)) return true; 
		return false;
	}
	public boolean isFromMorph() {
		if (morphAttrValueV.size()!=0) return true; 
		return false;
	}
	/**
	 * Morph is reported only when the Strong test fails, so a span carrying both counts as Strong.
	 */
	public boolean isFromMorphIfNotStrong() {
		if (isFromStrong()) return false; 
		return isFromMorph();
	}
	public boolean isFromDictRef() {
		if (dictRefValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromFootnote() {
		if (footnoteAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromVerseName() {
		if (verseNameAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromCmtRef() {
		if (cmtRefAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromBibleRef() {
		if (bibleRefAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromBibleRefExtended() {
		if (bibleRefExtendedAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromSourceobj() {
		if (sourceobjValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromPreviousChapter() {
		if (previousChapterAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromNextChapter() {
		if (nextChapterAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromCrossRefOpen() {
		if (crossRefOpenAttrValueV.size()!=0) return true; 
		return false;
	}
	public boolean isFromOperation() {
		if (operationAttrValueV.size()!=0) return true; 
		return false;
	}
	/**
	 * Returns the first ';' token of the first operation value, or null when there is no operation
	 * or the value yields no tokens.
	 */
	public String getOperationType() {
		if (isFromOperation()) {
			MyVector v = MyUtil.tokenize((String) operationAttrValueV.get(0),";");
			if (v.size()>0) return (String) (v.get(0));
		}
		return null;
	}
	
	/**
	 * Counts '|'-separated references across all extended reference values; for example values
	 * holding "a|b" and "c" give 3.
	 */
	public int getBibleRefCount() {
		int counter = 0;
		for (int i=0; i<bibleRefExtendedAttrValueV.size(); i++) {
			String refStr = (String) bibleRefExtendedAttrValueV.get(i);
			MyVerseTextInternalRef internalRef = new MyVerseTextInternalRef(refStr);
			MyVector v = MyUtil.tokenize(internalRef.verseRefListStr,"|");
			counter += v.size();
		}
		return counter;
	}

	/**
	 * The first WORDID value may be an Integer or another object whose string form is parsed; -1
	 * means no word id.
	 */
	public int getWordId() {
		if (wordIdAttrValueV.size()!=0) {			
			Object id = wordIdAttrValueV.get(0);
			if (id instanceof Integer) return ((Integer)id).intValue();
			return MyUtil.stringToInt(""+id);
		}
		return -1;
	}

	public void addTooltipDb(MyDb pDb, String pKey, int pId) {
		tooltipDbV.add(pDb);
		tooltipKeyV.add(pKey);
		tooltipIdV.add(Integer.valueOf(pId));
	}

	public MyDb getFirstTooltipDb() {
		if (tooltipDbV.size()>0) return (MyDb) tooltipDbV.get(0);
		return null;
	}

	public String getFirstTooltipKey() {
		if (tooltipKeyV.size()>0) return (String) tooltipKeyV.get(0);
		return null;
	}

	/**
	 * Only the first tooltip entry decides whether the tooltip comes from a dictionary.
	 */
	public boolean isDictTooltip() {
		if (tooltipDbV.size()>0 && tooltipDbV.get(0) instanceof MyDictDb) return true;
		return false;
	}

	/**
	 * Builds search options in order: trimmed caret text (unless on a bible reference, and only
	 * when longer than one character), each Strong value, all Strong values joined by spaces when
	 * there are several, and the verse text when a book is set. The set drops repeats, keeping the
	 * first occurrence; Strong entries get a transliteration as their display text.
	 */
	public MyVector getSearchCodeStringV() throws Throwable {
		MyHashSet set = new MyHashSet();
		MyVector searchV = new MyVector();
		if (!isFromBibleRef()) {
			String s = caretText;
			if (!MyUtil.isEmpty(s)) {
				s = s.trim();
				
				if (s.length()>1 && !set.contains(s)) {
					searchV.add(new MyCodeString(s, getStrongNumberText(s)));
					set.add(s);
				}
			}
		}
		for (int j=0; j<strongAttrValueV.size(); j++) {
			String s = (String) strongAttrValueV.get(j);
			if (!set.contains(s)) {
				searchV.add(new MyCodeString(s, getStrongNumberText(s)));
				set.add(s);
			}
		}
		if (strongAttrValueV.size()>1) {
			//add also full option
			String s = "";
			for (int i=0; i<strongAttrValueV.size(); i++) { if (i>0) s+=" "; s+=(String) strongAttrValueV.get(i); }
			if (!set.contains(s)) {
				searchV.add(new MyCodeString(s, s));
				set.add(s);
			}
		}
		if (verseParam!=null && verseParam.book>0) {
			String s = verseParam.getVerseParamText();
			if (!set.contains(s)) {
				searchV.add(new MyCodeString(s, s));
				set.add(s);
			}
			
		}
		
		return searchV;
	}
	
	/**
	 * Returns the input unchanged when it is not a Strong number, no suitable STRONG dictionary
	 * exists or the lookup gives -1; otherwise returns the entry's transliteration string.
	 */
	public static String getStrongNumberText(String pStrongNumber) throws Throwable {
		String strongNumber = pStrongNumber;
		if (AppUtil.isStrongNumber(strongNumber)) {
			MyDictDb strongDict = MyDictPanelUtil.getSuitableDict("STRONG",strongNumber);
			if (strongDict!=null) {
				int id = strongDict.lookupDictID(strongNumber);
				if (id!=-1) {
					strongNumber = strongDict.getDictCodeWordscriptTransliterationStr(id);
				}
			}	
		}
		return strongNumber;
	}
	
	public boolean isPicture() {
		// U+FFFC is the Unicode object replacement character, which marks an embedded object in
		// the text.
		if ("\uFFFC".equals(caretText)) return true;
		return false;
	}

	/**
	 * Later checks override earlier ones: a morph value (when not Strong) beats a footnote, which
	 * beats the raw caret text; images and newlines become empty.
	 */
	public String getCaretStringForMenu() {
		String txt = caretText;
		if (isPicture()) txt = "";
		if ("\n".equals(txt)) txt = "";
		if (isFromFootnote()) txt = (String) footnoteAttrValueV.get(0);
		if (isFromMorphIfNotStrong()) txt = (String) morphAttrValueV.get(0);
		return txt;
	}

}
