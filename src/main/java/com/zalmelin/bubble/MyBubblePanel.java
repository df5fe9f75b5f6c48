package com.zalmelin.bubble;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextLayout;
import com.zalmelin.bible.MyBibleDictTextLayoutInterface;
import com.zalmelin.bible.MyBibleDictTextUtil;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyBibleTranslationParallelChooserListener;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bible.MyVerseCopyDialog;
import com.zalmelin.bible.MyVerseTextInternalRef;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkAddDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbItemSQL;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.dict.MyDictChooserDialog;
import com.zalmelin.dict.MyDictChooserDialogListener;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearching;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.textstyle.MyBibleDictTextFormatParent;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyTitleBubbleLayout;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Vertical layout of title bar, scroll view and button row; instances are kept in
 * MyBubblePopupDialog.myPanelV, which the back button pops to return to an earlier page.
 */
public class MyBubblePanel extends LinearLayout {

	/**
	 * Describes what was tapped. The display methods change it in place (verseParam, attribute
	 * vectors, tooltip ids), so it always reflects the item currently shown and is the starting
	 * point of the next prev/next move.
	 */
	public MyTextInfo myTextInfo;

	public ScrollView scrollView;
	public MyTitleBubbleLayout titleLayout;
	private MyBibleDictTextLayout bibleTextLayout;
	public MyBibleDictText bibleDictText;
	Context context;
	MyBubblePopupDialog myBubblePopupDialog;
	/**
	 * Verses of an extended reference, filled once in the constructor from
	 * getVersesFromBibleRefExtendedAttrValueV; prevNextResult moves extIndex within it.
	 */
	public MyVector extVerseParamV = new MyVector();
	/**
	 * Index into extVerseParamV of the verse shown. It stays -1 when the attribute's sub-verse
	 * matches none of the verses, and then displayBibleExtRef is not called at construction.
	 */
	public int extIndex = -1;
	/**
	 * Database used as context when converting HTML and for the title's database label; null hides
	 * that label.
	 */
	private MyDb db = null;
	/**
	 * Action buttons keep their Runnable in tag1, run after the dialog is dismissed; a null button
	 * is not added to the row.
	 */
	MyToolBarButton toolbarButton = null;
	MyToolBarButton toolbarButton2 = null;
	MyToolBarButton toolbarButton3 = null;
	/**
	 * HTML notice put in front of the content on every re-render; empty when no shareware check
	 * applies.
	 */
	String sharewareStr = "";
	/**
	 * Taken from the text view the tap came from when it has them, else from the main Bible and
	 * dictionary panels.
	 */
	private MyBiblePanelUtil myBiblePanelUtil = null;
	private MyDictPanelUtil myDictPanelUtil = null;

	// ------------------------------------------------------------------------------------------------------------
	public MyBubblePanel(final Context context, final MyBubblePopupDialog myBubblePopupDialog,
			final MyTextInfo myTextInfo, String title_, String contentHtml)  throws Throwable {
		super(context);
		this.context = context;
		this.myBubblePopupDialog = myBubblePopupDialog;
		this.myTextInfo = myTextInfo;

		// Prefer the helpers of the originating text view so lookups such as getSelectedBible use
		// that view's state; the global panels are the fallback.
		if (myTextInfo.myBibleDictText != null) {
			myBiblePanelUtil = myTextInfo.myBibleDictText.myBiblePanelUtil;
		}
		if (myBiblePanelUtil == null) {
			myBiblePanelUtil = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil;
		}

		if (myTextInfo.myBibleDictText != null) {
			myDictPanelUtil = myTextInfo.myBibleDictText.myDictPanelUtil;
		}
		if (myDictPanelUtil == null) {
			myDictPanelUtil = AppUtil.myPanels.myDictPanel.myDictPanelUtil;
		}

		// sourceobj
		boolean isSharewareCheck = true;
		if ( myTextInfo != null ) {
			if (myTextInfo.isFromSourceobj()) isSharewareCheck = false;
		}
		if ( myTextInfo != null ) {
			if (myTextInfo.isFromFootnote()) isSharewareCheck = false;
		}
		if ( myTextInfo != null ) {
			if (myTextInfo.isFromCrossRefOpen()) isSharewareCheck = false;
		}
		if ( myTextInfo != null ) {
			if (myTextInfo.isFromBibleRefExtended()) isSharewareCheck = false;
		}
		// A plain Bible reference is also not checked when the bubble currently held by the dialog
		// came from a cross-reference-open or an extended reference, as happens when a reference
		// inside such a bubble is followed.
		if (myTextInfo.isFromBibleRef()) {
			MyTextInfo prev = MyBubblePopupDialog.getMyTextInfo();
			if (prev != null) {
				if (prev.isFromCrossRefOpen() || prev.isFromBibleRefExtended()) {
					isSharewareCheck = false;
				}
			}
		}
		// A shareware Bible module whose shareware type the registration already allows skips the
		// check too.
		if ( myTextInfo.bible != null ) {
			if (myTextInfo.bible.isSharewareModule()) {
				if (MyRegUtil.getMyReg().isAvailableByShareware(myTextInfo.bible.getSharewareType())) {
					isSharewareCheck = false;
				}
			}
		}
		// Global override set by the navigation methods below; it overrides every case above.
		if (AppUIUtil.temporarilyWithoutSharewareCheck) isSharewareCheck = false;
		sharewareStr = "";
		if (isSharewareCheck) {
			MyRegRecord myPrgRegRecord = MyRegUtil.getPrgRecord();
			MyModule prgModule = MyModule.getPrgModule();
			// When shareware mode is not enabled the notice has four lines: module type,
			// description, remaining trial days and an unregistered note. When it is enabled the
			// notice has two lines only for an unregistered program and stays empty otherwise.
			boolean sharewareEnabled = AppUIUtil.sharewareEnableCheck("", null, false);
			if (!sharewareEnabled) {
				sharewareStr += MyUtil.translate(R.string.Shareware_module_type_) +" <b>" + MyModule.getPrgModuleShortName() + "</b>.<br>";
				sharewareStr += "<small>" + MyUtil.translate(R.string.Completion_of_the_program_with_convenient_features_and_Bible_study_functions) + "</small><br>";
				sharewareStr += "<small><i>" + MyRegUtil.Remaining_number_of_days_until_probation_period_is_over() + " "
						+ myPrgRegRecord.days + "</i> </small><br>";
				sharewareStr += "<small>"
						+ MyUtil.translate(R.string.Unregistered) + "</small><br>";
			} else {
				if (!MyRegUtil.isPrgRegistered()) {
					sharewareStr += "<small><b>" + MyModule.getPrgModuleShortName()+ "</b></small>.<br>";
					sharewareStr += "<small><i>" + MyRegUtil.Remaining_number_of_days_until_probation_period_is_over() + " "	+ myPrgRegRecord.days
							+ "</i> </small><br>";
				}
			}
			// The purchase link is added only when some notice text exists, so a registered
			// program with shareware enabled gets no notice at all.
			if (!MyUtil.isEmpty(sharewareStr)) {
				// Styled like Bible book text in the warning color, two points above the program
				// font size.
				SimpleAttributeSet leftAttr = new SimpleAttributeSet();
				StyleConstants.setForeground(leftAttr, FontProperty.getWarningForeground());
				StyleConstants.setFontFamily(leftAttr, FontProperty.getFontName("BIBLE_BOOK", ""));
				AppUtil.styleConstantsSetFontStyle(leftAttr, FontProperty.getFontStyle("BIBLE_BOOK", ""));
				StyleConstants.setFontSize(leftAttr, FontProperty.getProgramFontSize() + 2);
				// A copy, so underline and link go only on the link text and leftAttr stays plain.
				SimpleAttributeSet hyperlinkAttr = leftAttr.copyAttributes();
				StyleConstants.setUnderline(hyperlinkAttr, true);
				hyperlinkAttr.addAttribute("INTERNET", "license://" + prgModule.moduleCode);
				sharewareStr += "<small>" + MyBibleDictTextFormatParent.attributedStringToHtml(
						MyUtil.translate("Purchase information")+" >>", hyperlinkAttr, null)
						+ "</small><br><br>";
			}
		}
		// sharewareStr ends ...

		boolean isBible = myTextInfo != null ? !myTextInfo.isDictTooltip() : true;
		// Bible content means not a dictionary tooltip and having a verse. The flag selects the
		// MyBibleDictText constructor below and is passed to the text layout.
		if ( myTextInfo != null ) { if ( myTextInfo.verseParam == null) isBible = false; }

		db = null;
		String title = "";
		String content = "";
		if ( myTextInfo != null ) {
			// Database priority: first tooltip database, then the info's Bible for Bible content,
			// then the Bible panel's selected Bible for an extended reference.
			db = myTextInfo.getFirstTooltipDb();
			if ( db == null && isBible ) {
				db = myTextInfo.bible;
			}
			if (db == null && myTextInfo.isFromBibleRefExtended()) {
				db = myBiblePanelUtil.getSelectedBible();
			}
			// Title priority: the explicit title_, then the first tooltip key, then attribute text
			// for reference, verse name, footnote, Strong and morphology sources, else the caret
			// text.
			title = title_;
			if (title == null) {
				title = myTextInfo.getFirstTooltipKey();
			}
			if (title == null) {
				if (myTextInfo.isFromBibleRefExtended() || myTextInfo.isFromBibleRef() || myTextInfo.isFromVerseName()
						|| myTextInfo.isFromFootnote()
						|| myTextInfo.isFromStrong()
						|| myTextInfo.isFromMorphIfNotStrong()
						) {
					title = myTextInfo.getAttrText();
					// For a Strong source whose caret text differs from the attribute text both
					// are shown, e.g. caret "x" and attribute "y" give "x / y"; equal texts are
					// shown once.
					if ( myTextInfo.isFromStrong() && myTextInfo.caretText != null ) {
						if (!myTextInfo.caretText.equals(title)) {
							title = myTextInfo.caretText + " / " + title;
						}
					}
				} else {
					title = myTextInfo.caretText;
				}
			}
			// Per-source adjustments: footnotes get their verse in front, source objects get an
			// empty title (the title text view is hidden later) and cross-reference opens show
			// only the verse text.
			if (title != null) {
				if (myTextInfo.isFromFootnote()) {
					title = myTextInfo.verseParam.getVerseParamText()+" / "+title;
				} else if (myTextInfo.isFromSourceobj()) {
					title = "";
				} else if (myTextInfo.isFromCrossRefOpen()) {
					title = myTextInfo.verseParam.getVerseParamText();
				} 
			}
			// Explicit HTML wins over the precomputed tooltip string; null ends up as an empty
			// string.
			content = contentHtml;
			if (content == null) {
				content = myTextInfo.tooltipStr;
			}
			if ( content == null ) {
				content = "";
			}			
		} else {
			title = title_;
			content = contentHtml;
		}
		
		
		if ( myTextInfo != null ) {
			// A source object carries a type and an item id as its first two values. Its content
			// is replaced by a description of that database item and an Open button is made; db is
			// reset so the database label shows the source database.
			if ( myTextInfo.sourceobjValueV.size() >= 2 ) {
				String sourceType = (String)myTextInfo.sourceobjValueV.get(0);
				String sourceItemIdStr = (String)myTextInfo.sourceobjValueV.get(1);
				db = null;
				int sourceItemId = MyUtil.stringToInt(sourceItemIdStr);
				// Bookmark sources show the category name read from the bookmark database, with
				// the translated verse-list label in place of the type code.
				if ("MyBookmark".equals(sourceType)) {
					db = MyHighlight.getBookmarkDb();
					MyDbItemSQL it = new MyDbItemSQL();
					it.setItem_id((MyDbSQL)db, sourceItemId);
					String shortName = it.getName();
					content = "<b>"+MyUtil.translate(R.string.Database)+"</b>:<br> ";
					content += MyUtil.translate(R.string.Verse_list)+"<br><br>";
					content += "<b>"+MyUtil.translate(R.string.Category)+"</b>:<br>";
					content += shortName+"<br>";
				}
				else if ("MyHighlight".equals(sourceType)) {
					// Highlight sources get no content and no database, so the database label is
					// hidden.
					content = "";
				}
				else {
					// Any other type is looked up by its code; only SQL databases give a name and
					// description, other kinds leave the content empty.
					db = MyDbUtil.getDb(sourceType);
					if ( db instanceof MyDbSQL ) {
						MyDbItemSQL it = new MyDbItemSQL();
						it.setItem_id((MyDbSQL)db, sourceItemId);
						String shortName = it.getName();
						String fullName = it.getDbItemDescription();
						content = "<b>"+MyUtil.translate(R.string.Database)+"</b>:<br> ";
						content += sourceType+"<br><br>";
						content += "<b>"+MyUtil.translate(R.string.Name)+":</b><br>";
						content += shortName+"<br><br>";
						content += "<b>"+MyUtil.translate(R.string.Description)+":</b><br>";
						content += fullName+"<br>";
					} else {
						content = "";
					}
				}
				
				// Final copies for the lambda, which runs only after the button handler below has
				// dismissed the dialog.
				final MyDb finalDb = db;
				final int finalSourceItemId = sourceItemId;
				Runnable openRunnable = () -> {
					try {
						if (finalDb != null) {
							// Uses the Bible panel's last verse, not this bubble's verse; book 0
							// means no verse, so nothing opens.
							VerseParam verseParam = myBiblePanelUtil.lastVerseParam;
							String dbId = finalDb.getDbModuleCode();
							// By database code: bookmark opens the add dialog preset to the item
							// id, highlight does nothing, and commentary switches to the note
							// panel and edits the entry of that verse.
							if ("MyBookmark".equals(dbId)) {
								if ( verseParam!= null && verseParam.book != 0) {
									new MyBookmarkAddDialog(MyUtil.curContext, 
										AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel()
										.bibleInternalSubPanel, verseParam, null, finalSourceItemId).show();
								}
							}
							else if ("MyHighlight".equals(dbId)) {
							}
							else if ("MyCommentary".equals(dbId)) {
								if ( verseParam!= null && verseParam.book != 0) {
									AppUIUtil.selectNotePanel();

									MyDictDbSQL dictDb = (MyDictDbSQL)MyDbUtil.getDictDb("MyCommentary");
									if ( dictDb != null ) {
										int innerThreadId = dictDb.getCommentaryItemId(verseParam.book, verseParam.chapter, verseParam.verse, -1);
										// -1 means the verse has no commentary entry, so the panel
										// switch happens but no editor opens.
										if (innerThreadId != -1) {
											AppUtil.myPanels.myNotePanel
												.operation_DICT_EDIT(dictDb, innerThreadId, 0);
										}
									}
								}
							}
						}
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				};
				String openStr = MyUtil.translate(R.string.Open);
				toolbarButton = new MyToolBarButton(context, openStr);
				toolbarButton.setImageDrawable(SpecUtil.getOpenIcon());
				toolbarButton.tag1 = openRunnable;
			}
			else if ( myTextInfo.isFromStrong()
					|| AppUtil.isStrongNumber(myTextInfo.caretText)
					|| myTextInfo.isFromDictRef()
			) {
				{
					// Strong numbers, whether from the source or recognised in the caret text, and
					// dictionary references get Search in the first slot and Copy in the third;
					// the second slot stays empty.
					String searchStr = MyUtil.translate(R.string.Search);
					toolbarButton = new MyToolBarButton(context, searchStr);
					toolbarButton.setImageDrawable(SpecUtil.getSearchIcon());
					Runnable searchRunnable = () -> {
						try {
							searhChooser(myTextInfo);
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton.tag1 = searchRunnable;
				}
				{
					String copyStr = MyUtil.translate(R.string.Copy);
					toolbarButton3 = new MyToolBarButton(context, copyStr);
					toolbarButton3.setImageDrawable(SpecUtil.getCopyIcon());
					Runnable copyRunnable = () -> {
						try {
							copyResult(MyBubblePanel.this);
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton3.tag1 = copyRunnable;
				}
			}
			else if ( myTextInfo.isFromBibleRef() 
					|| myTextInfo.isFromVerseName()
					|| myTextInfo.isFromCrossRefOpen()
					) 
			{
				{
					// Bible references, verse names and cross-reference opens get Search, Look up
					// and Copy verse.
					String searchStr = MyUtil.translate(R.string.Search);
					toolbarButton = new MyToolBarButton(context, searchStr);
					toolbarButton.setImageDrawable(SpecUtil.getSearchIcon());
					Runnable searchRunnable = () -> {
						try {
							searhChooser(myTextInfo);
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton.tag1 = searchRunnable;
				}
				{
					String lookUpStr = MyUtil.translate(R.string.Look_up_Scripture_reference);
					toolbarButton2 = new MyToolBarButton(context, lookUpStr);
					toolbarButton2.setImageDrawable(SpecUtil.getBibleGoIcon());
					Runnable lookUpRunnable = () -> {
						try {
							// Switches to the Bible panel first so the look-up runs in the visible
							// panel, using this bubble's verse.
							AppUIUtil.selectBiblePanel();
							AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
								.operation_LOOK_UP_IN_BIBLE_FROM_MENU(myTextInfo.verseParam);
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton2.tag1 = lookUpRunnable;
				}
				{
					String copyStr = MyUtil.translate("Copy verse");
					toolbarButton3 = new MyToolBarButton(context, copyStr);
					toolbarButton3.setImageDrawable(SpecUtil.getCopyIcon());
					Runnable copyRunnable = () -> {
						try {
							// Opens the verse copy dialog for the info's Bible and verse rather
							// than copying the bubble's text.
							VerseParam verseParam = myTextInfo.verseParam;
							MyBibleDb bible = myTextInfo.bible;
							new MyVerseCopyDialog(MyUtil.curContext, bible, verseParam).show();
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton3.tag1 = copyRunnable;
				}
			}
			else if ( myTextInfo.isFromBibleRefExtended() ) {
				{
					// Extended references get Add to verse list, Add to result list and Copy. Both
					// list actions recompute the verses from the attribute instead of reading
					// extVerseParamV.
					String openStr = MyUtil.translate(R.string.Verse_list)
							+ " - " + MyUtil.translate(R.string.Add_verse);
					toolbarButton = new MyToolBarButton(context, openStr);
					toolbarButton.setImageDrawable(SpecUtil.getBookmarkIcon());
					Runnable openRunnable = () -> {
						try {
							MyVector verseParamV = getVersesFromBibleRefExtendedAttrValueV();

							// The verse list is turned into a search data store so the Bible
							// panel's bookmark operation can take the whole list at once.
							MySearchDataStore ds = MySearching.getSearchDatastore(verseParamV);
							AppUIUtil.selectBiblePanel();
							AppUtil.myPanels.myBiblePanel.operation_BIBLE_ADD_TO_BOOKMARK(
									ds, null);
						} catch (Throwable e) {
							MyUtil.msgError(e);
						}
					};
					toolbarButton.tag1 = openRunnable;
					{
						String copyStr = MyUtil.translate(R.string.Verse_list)
								+ " - " + MyUtil.translate(R.string.Add_to_result_list);
						toolbarButton2 = new MyToolBarButton(context, copyStr);
						toolbarButton2.setImageDrawable(SpecUtil.getSearchResultAddIcon());
						Runnable openRunnable2 = () -> {
							try {
								MyVector verseParamV = getVersesFromBibleRefExtendedAttrValueV();
								MySearchDataStore ds = MySearching.getSearchDatastore(verseParamV);
								AppUIUtil.selectBibleSearchPanel();
								MyStackSearchResultSubPanel resultPanel = AppUtil.myPanels.myBibleSearchPanel
										.openMyStackSearchResultSubPanel();

								// Every row is stamped with the bubble's Bible type so the result
								// list shows the verses in that translation; the row-count label
								// uses the size of the verse list.
								String bubbleBibleType = getBubbleBibleType();
								for (int i = 0; i < ds.getRowCount(); i++) {
									ds.setValueAt(bubbleBibleType, i,
											MySearchDataStore.nDBTYPE);
								}
								resultPanel.initResults(MyDbUtil.getBibleDb(bubbleBibleType), ds,
										"" + verseParamV.size() + " " + MyUtil.translate("row(s)"), null, -1);
							} catch (Throwable e) {
								MyUtil.msgError(e);
							}
						};
						toolbarButton2.tag1 = openRunnable2;
					}
					{
						String copyStr = MyUtil.translate(R.string.Copy);
						toolbarButton3 = new MyToolBarButton(context, copyStr);
						toolbarButton3.setImageDrawable(SpecUtil.getCopyIcon());
						Runnable copyRunnable = () -> {
							try {
								copyResult(MyBubblePanel.this);
							} catch (Throwable e) {
								MyUtil.msgError(e);
							}
						};
						toolbarButton3.tag1 = copyRunnable;
					}
				}
			}
			else if (myTextInfo.isFromFootnote()) {
				// Footnotes get only Copy, placed in the first slot.
				String copyStr = MyUtil.translate(R.string.Copy);
				toolbarButton = new MyToolBarButton(context, copyStr);
				toolbarButton.setImageDrawable(SpecUtil.getCopyIcon());
				Runnable copyRunnable = () -> {
					try {
						copyResult(MyBubblePanel.this);
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				};
				toolbarButton.tag1 = copyRunnable;
			}
			else if (myTextInfo.isAttr()) {
			}
			else {
				// Any other source that is not a plain attribute gets Search in the second slot
				// and Copy in the third; plain attributes get no action button, only Close.
				String searchStr = MyUtil.translate(R.string.Search);
				toolbarButton2 = new MyToolBarButton(context, searchStr);
				toolbarButton2.setImageDrawable(SpecUtil.getSearchIcon());
				Runnable searchRunnable = () -> {
					try {
						searhChooser(myTextInfo);
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				};
				toolbarButton2.tag1 = searchRunnable;
				String copyStr = MyUtil.translate(R.string.Copy);
				toolbarButton3 = new MyToolBarButton(context, copyStr);
				toolbarButton3.setImageDrawable(SpecUtil.getCopyIcon());
				Runnable copyRunnable = () -> {
					try {
						copyResult(MyBubblePanel.this);
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				};
				toolbarButton3.tag1 = copyRunnable;
			}
		}

		// The Close button is stored on the dialog, so each new panel replaces the dialog's
		// okButton; it goes into this panel's button row below.
		myBubblePopupDialog.okButton = new MyButtonBlue(context);
		myBubblePopupDialog.okButton.setText("   " + MyUtil.translate(R.string.Close) + "   ");
		myBubblePopupDialog.okButton.setOnClickListener(l -> {
			try {
				myBubblePopupDialog.dismiss();
			} catch (Throwable err1) {
				MyUtil.msgError(err1);
			}
		});
		
		String finalContent = content;
		// With a notice present and the program not in shareware demo mode, only the notice is
		// shown and the content is dropped; otherwise notice and content are shown together.
		if ( MyUtil.isEmpty(sharewareStr)
			 || MyRegUtil.isPrgRegModeShareware() // shareware module, shareware demo mode
		) finalContent = content;
		else finalContent = "";
		MyDocument doc = new MyDocument();
		// db gives the HTML conversion its module context and may be null.
		SpannableStringBuilder ssb = doc.fromHtml(
			db, sharewareStr + finalContent);

		// Gesture callbacks of the text layout: tap follows a link, swipe moves to the previous or
		// next item and pinch changes the font size.
		MyBibleDictTextLayoutInterface myTextLayoutInterface = new MyBibleDictTextLayoutInterface() {

			@Override
			public boolean onSingleTapConfirmed(MyBibleDictTextLayout textLayout, MotionEvent e) {
				// Follows the link in the text view last clicked inside this layout; returning
				// false lets the tap pass on when nothing was clicked.
				MyBibleDictText myBibleDictText = bibleTextLayout.lastClickedBibleDictText;
				if ( myBibleDictText != null ) {
					myBibleDictText.myBibleDictTextUtil.lookupMouseClicked(null);
					return true;
				}
				return false;
			}

			@Override
			public void onLongPress(MyBibleDictTextLayout textLayout, MotionEvent e) {
			}

			@Override
			public void onScroll(MotionEvent e2) {
			}

			@Override
			public boolean onFling(MyBibleDictTextLayout textLayout, float velocityX, float velocityY) {

				// Selection is switched off while the move is posted to the UI queue and switched
				// back on after it. Positive horizontal velocity goes to the next item, negative
				// to the previous, zero does nothing.
				bibleDictText.setTextIsSelectable(false);
				MyUtil.post(() -> {
					try {
						if (velocityX > 0)
							prevNextResult(MyBubblePanel.this, true);
						else if (velocityX < 0)
							prevNextResult(MyBubblePanel.this, false);
						bibleDictText.setTextIsSelectable(true);
					} catch (Throwable e1) {
						MyUtil.msgError(e1);
					}
				});
				return true;
			}

			@Override
			public boolean onScale(MyBibleDictTextLayout textLayout, float scaleFactor) throws Throwable {
				// Any positive factor zooms in one step and anything else zooms out one step; the
				// size of the factor is not used.
				if (scaleFactor > 0)
					operation_ZOOM_TEXT(1);
				else
					operation_ZOOM_TEXT(-1);
				return true;
			}

			@Override
			public boolean onDoubleTap(MyBibleDictTextLayout textLayout, MotionEvent e) {
				return false;
			}


		};

		// isBible selects the layout's mode; it is also used for the text constructor below.
		this.bibleTextLayout = new MyBibleDictTextLayout(context, myTextLayoutInterface, isBible);
		bibleTextLayout.setOrientation(LinearLayout.VERTICAL);
		int color = FontProperty.getProgramBackground();
		bibleTextLayout.setBackgroundColor(color);
		// Tells the layout it sits in a bubble and whether this dialog skips shareware checks.
		bibleTextLayout.isForBubbleDialog = true;
		bibleTextLayout.isBubbleDialogWithoutSharewareCheck
				= myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck;

		if (isBible) {
			// Bible text is built with the info's Bible code and verse. The new VerseParam is used
			// only when myTextInfo is null, since isBible already requires a verse otherwise.
			VerseParam verseParam = new VerseParam();
			if (myTextInfo != null) verseParam = myTextInfo.verseParam;
			this.bibleDictText = new MyBibleDictText(
					context, bibleTextLayout,
					doc, myTextInfo != null && myTextInfo.bible != null ? myTextInfo.bible.getDbModuleCode() : "",
					verseParam.book, verseParam.chapter, verseParam.verse, myBiblePanelUtil);
		}
		else {
			// Non-Bible text takes id -1 and the database code, or an empty code when db is null.
			this.bibleDictText = new MyBibleDictText(
					context, bibleTextLayout,
					doc, -1, db != null ? db.getDbModuleCode() : "", false, myDictPanelUtil);
		}
		// Selectable so the text can be copied; the custom touch-selection flag is switched off.
		bibleDictText.setTextIsSelectable(true);
		bibleDictText.isEnabledTouchEventSetSelection = false;
		bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		this.bibleTextLayout.addView(bibleDictText);

		if (!SpecUtil.isNightMode()) bibleDictText.setHighlightColor(0xff00ff00); // green
		else bibleDictText.setHighlightColor(Color.parseColor("#87ffff")); // cyan

		// Both state entries use the program foreground, so the text color stays the same whether
		// enabled, focused or not; the empty state set matches every other state.
		color = FontProperty.getProgramForeground();
		int[] colors = new int[] { color, color };
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[1] = new int[] {};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		bibleDictText.setTextColor(colorStateList);
		bibleDictText.setBackgroundColor(FontProperty.getProgramBackground());
		bibleDictText.setPadding(4, 4, 4, 4);

		// Wraps the text layout so long entries scroll; 10dp padding at the sides, 5dp at the top
		// and none at the bottom.
		scrollView = new android.widget.ScrollView(context);
		scrollView.setBackgroundColor(FontProperty.getProgramBackground());
		scrollView.addView(this.bibleTextLayout);
		scrollView.setPadding(SpecUtil.dpToPx(10), SpecUtil.dpToPx(5),
									SpecUtil.dpToPx(10), 0);

		// The back button steps through the dialog's static panel stack; the arrows step through
		// results.
		titleLayout = new MyTitleBubbleLayout(context, true);

		titleLayout.titleLogoButton.setMyTooltipText
			( MyUtil.translate(R.string.Previous));
		titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
		titleLayout.titleLogoButton.setOnClickListener(l -> {
			try {
				// Pops the top panel and shows the one beneath; with a single panel nothing
				// happens. The popped panel becomes the only entry of closedPanelV, so after a
				// back press the long-press menu offers just the panel closed last.
				if ( MyBubblePopupDialog.myPanelV.size() > 1) {
					MyBubblePanel closedPanel = (MyBubblePanel )MyBubblePopupDialog
							.myPanelV.get(MyBubblePopupDialog.myPanelV.size() - 1);
					MyBubblePopupDialog.myPanelV
							.removeAt(MyBubblePopupDialog.myPanelV.size() - 1);
					myBubblePopupDialog.mainLayout.removeAllViews();
					MyBubblePanel myBubblePanel = (MyBubblePanel)MyBubblePopupDialog
							.myPanelV.get(MyBubblePopupDialog.myPanelV.size()-1);
					myBubblePopupDialog.mainLayout.addView(myBubblePanel);
					MyBubblePopupDialog.closedPanelV.removeAllElements();
					MyBubblePopupDialog.closedPanelV.addUnique(closedPanel);
				}
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		
		titleLayout.titleLogoButton.setOnLongClickListener(l -> {
			try {
				// Lists each closed panel by its database label and title text; choosing one puts
				// it back through the dialog's addPanel.
				final MyAlert myAlert = new MyAlert
					(
						MyUtil.translate(R.string.Previous), "");
				for ( int i = 0; i < MyBubblePopupDialog.closedPanelV.size(); ++i ) {
					final MyBubblePanel myBubblePanel = (MyBubblePanel)MyBubblePopupDialog
						.closedPanelV.get(i);
					String buttonText = "";
					if ( !MyUtil.isEmpty(""+myBubblePanel.titleLayout.titleDatabaseTextView.getText())) {
						buttonText += ""+myBubblePanel.titleLayout.titleDatabaseTextView.getText();
					}
					if ( !MyUtil.isEmpty(""+myBubblePanel.titleLayout.titleCurrentTextView.getText())) {
						buttonText += " "+myBubblePanel.titleLayout.titleCurrentTextView.getText();
					}
					myAlert.addButton(
						buttonText, () -> {
						try {
						myBubblePopupDialog.addPanel(myBubblePanel);
						} catch (Throwable e) {
						MyUtil.msgError(e);
						}
					});
				}
				myAlert.addCancelButton();
				myAlert.show();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
			// Returning true consumes the long press so the click does not also fire.
			return true;
		});

		titleLayout.titlePrevResultToolbarButton.setMyTooltipText(
			MyUtil.translate(R.string.Previous));
		titleLayout.setTitlePrevResultToolbarImageDrawable(SpecUtil.getArrowPreviousIcon());
		// Arrow buttons call prevNextResult with false or true, that is with direction -1 or +1.
		titleLayout.titlePrevResultToolbarButton.setOnClickListener(l -> {
			try {
				prevNextResult(MyBubblePanel.this, false);
			} catch (Throwable err1) {
				MyUtil.msgError(err1);
			}
		});

		// Placeholder that stays when the title is null or empty.
		titleLayout.titleCurrentTextView.setText("  -  ");
		titleLayout.titleCurrentTextView.setLongClickable(true);

		titleLayout.titleNextResultToolbarButton.setMyTooltipText(
			MyUtil.translate(R.string.Next));
		titleLayout.setTitleNextResultToolbarImageDrawable(SpecUtil.getArrowNextIcon());
		titleLayout.titleNextResultToolbarButton.setOnClickListener(l -> {
			try {
				prevNextResult(MyBubblePanel.this, true);
			} catch (Throwable err1) {
				MyUtil.msgError(err1);
			}
		});

		titleLayout.addTitleDatabaseTextViewArrowIcon();

		// Two spaces of padding on each side; a null title stays null so the placeholder remains.
		String titleWithSpaces = title;
		if ( titleWithSpaces != null ) {
			titleWithSpaces = "  "+titleWithSpaces+"  ";
		}
		if (!MyUtil.isEmpty(titleWithSpaces)) {
			titleLayout.titleCurrentTextView.setText(titleWithSpaces);
		}
		// Maximum width of both title views in ems: 8 without a database label, 5 with one.
		// Branches below add 3 when they hide the database label or 5 when they hide the arrows,
		// e.g. with a database and a BBBIBLES operation 5 + 3 = 8.
		int ems = 8;
		if ( db == null ) {
			titleLayout.titleDatabaseTextView.setVisibility(View.GONE);
		} else {
			titleLayout.titleDatabaseTextView.setText(db.getModuleShortName());
			ems = 5;
		}

		// Source objects have an empty title, so the title text view is hidden instead.
		if ( myTextInfo != null && myTextInfo.isFromSourceobj() ) {
			titleLayout.titleCurrentTextView.setVisibility(View.GONE);
		}
		// Fills extVerseParamV and sets extIndex to the position of the verse named by the
		// attribute's sub-verse part; if several match, the last one wins. When one matches it is
		// displayed at once, replacing the tooltip content set above.
		if ( myTextInfo != null && myTextInfo.isFromBibleRefExtended() ) {
			String v = (String)myTextInfo.bibleRefExtendedAttrValueV.get(0);
			MyVerseTextInternalRef verseTextInternalRef = new MyVerseTextInternalRef(v);
			VerseParam attrSubVerseParam = new VerseParam();
			if ( !MyUtil.isEmpty(verseTextInternalRef.subVerseRefStr)) {
				attrSubVerseParam.setVerseParamInternalString(
					verseTextInternalRef.subVerseRefStr);
			}
			MyVector verseParamV = getVersesFromBibleRefExtendedAttrValueV();
			for ( int i = 0; i < verseParamV.size(); ++i ) {
				VerseParam verseParam = (VerseParam)verseParamV.get(i);				
				extVerseParamV.add(verseParam);
				if ( verseParam.equals(attrSubVerseParam)) {
					extIndex = i;
				}
			}
			if ( extIndex != -1 ) {
				displayBibleExtRef(MyBubblePanel.this);
			}
		}

		// Only one branch applies, chosen in this order, setting title state and width by source.
		// Every source that matches none of them hides both arrows, widens the title by 5 ems and
		// gets a 20dp right margin.
		if (myTextInfo != null && myTextInfo.isFromBibleRef()) {
			titleLayout.titleCurrentTextView.setEnabled(false);
		}
		else if (myTextInfo != null && myTextInfo.isFromBibleRefExtended()) {
			titleLayout.titleCurrentTextView.setEnabled(false);
		} 
		else if ( myTextInfo != null && myTextInfo.isFromOperation() 
				&& "BBBIBLES".equals(myTextInfo.getOperationType()) ) {
			titleLayout.titleDatabaseTextView.setVisibility(View.GONE);
			ems += 3;
		}
		else if ( myTextInfo != null && myTextInfo.isFromOperation() 
				&& "BBBIBLESFOOTNOTE".equals(myTextInfo.getOperationType()) ) {
			titleLayout.titleDatabaseTextView.setVisibility(View.GONE);
			ems += 3;
		}
		else if ( myTextInfo != null && myTextInfo.tooltipDbV.size() > 0 ) {
			titleLayout.titleCurrentTextView.setEnabled(false);
		} 
		else if ( myTextInfo != null && myTextInfo.isFromCrossRefOpen() ) {
		}
		else if ( myTextInfo != null && myTextInfo.isFromMorphIfNotStrong()  ) {
			titleLayout.titleDatabaseTextView.setVisibility(View.GONE);
			ems += 3;
		}
		else {
			titleLayout.titlePrevResultToolbarButton.setVisibility(View.GONE);
			titleLayout.titleNextResultToolbarButton.setVisibility(View.GONE);
			ems += 5;
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
				titleLayout.titleCurrentTextView.getLayoutParams();
			params.rightMargin = SpecUtil.dpToPx(20);
			titleLayout.titleCurrentTextView.setLayoutParams(params);
		}

		final int EMS = ems;

		// Both title views are capped at EMS. The database label is then enabled again so it can
		// open the translation chooser, while the current-title view stays disabled whatever the
		// branches above set.
		titleLayout.titleDatabaseTextView.setEnabled(false);
		titleLayout.titleCurrentTextView.setEnabled(false);
		titleLayout.titleDatabaseTextView.setMaxEms(EMS);
		titleLayout.titleCurrentTextView.setMaxEms(EMS);
		titleLayout.titleDatabaseTextView.setEnabled(true);
		titleLayout.titleDatabaseTextView.setOnClickListener(l -> {
			try {
				translationChooser();
			} catch (Throwable err1) {
				MyUtil.msgError(err1);
			}
		});

		Context localContext = getContext();
		LinearLayout buttonLayout = new LinearLayout(localContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		final MyToolBarButton finalToolbarButton = toolbarButton;
		final MyToolBarButton finalToolbarButton2 = toolbarButton2;
		final MyToolBarButton finalToolbarButton3 = toolbarButton3;
		// Each action button dismisses the dialog first and then runs the Runnable from its tag1,
		// so panels and dialogs the action opens appear with the bubble already gone.
		if (finalToolbarButton != null) {
			finalToolbarButton.setOnClickListener(l -> {
				try {
					myBubblePopupDialog.dismiss();
					Runnable openRunnable = (Runnable)finalToolbarButton.tag1;
					openRunnable.run();
				} catch (Throwable err1) {
					MyUtil.msgError(err1);
				}
			});
			// Action buttons keep their natural size (weight 0) with 6dp padding on every side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams 
				(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			params.topMargin = SpecUtil.dpToPx(4);
			params.bottomMargin = SpecUtil.dpToPx(2);
			params.leftMargin = SpecUtil.dpToPx(5);
			params.rightMargin = SpecUtil.dpToPx(0);
			int padding = SpecUtil.dpToPx(6);
			finalToolbarButton.setPadding(
					padding,padding,padding,padding);
			SpecUtil.fillIconResizeParam(params, finalToolbarButton, 0.8f);
			buttonLayout.addView(finalToolbarButton, params);
		}
		if (finalToolbarButton2 != null) {
			finalToolbarButton2.setOnClickListener(l -> {
				try {
					myBubblePopupDialog.dismiss();
					Runnable openRunnable = (Runnable)finalToolbarButton2.tag1;
					openRunnable.run();
				} catch (Throwable err1) {
					MyUtil.msgError(err1);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams 
				(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			params.topMargin = SpecUtil.dpToPx(4);
			params.bottomMargin = SpecUtil.dpToPx(2);
			params.leftMargin = SpecUtil.dpToPx(5);
			params.rightMargin = SpecUtil.dpToPx(0);
			int padding = SpecUtil.dpToPx(6);
			finalToolbarButton2.setPadding(
					padding,padding,padding,padding);
			SpecUtil.fillIconResizeParam(params, finalToolbarButton2, 0.8f);
			buttonLayout.addView(finalToolbarButton2, params);
		}
		if (finalToolbarButton3 != null) {
			finalToolbarButton3.setOnClickListener(l -> {
				try {
					myBubblePopupDialog.dismiss();
					Runnable openRunnable = (Runnable)finalToolbarButton3.tag1;
					openRunnable.run();
				} catch (Throwable err1) {
					MyUtil.msgError(err1);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams 
				(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			params.topMargin = SpecUtil.dpToPx(4);
			params.bottomMargin = SpecUtil.dpToPx(2);
			params.leftMargin = SpecUtil.dpToPx(5);
			params.rightMargin = SpecUtil.dpToPx(0);
			int padding = SpecUtil.dpToPx(6);
			finalToolbarButton3.setPadding(
					padding,padding,padding,padding);
			SpecUtil.fillIconResizeParam(params, finalToolbarButton3, 0.8f);
			buttonLayout.addView(finalToolbarButton3, params);
		}
		// Close fills the remaining width of the row (weight 1), so it stretches beside however
		// many action buttons exist.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
		params.topMargin = SpecUtil.dpToPx(4);
		params.bottomMargin = SpecUtil.dpToPx(2);
		params.leftMargin = SpecUtil.dpToPx(5);
		params.rightMargin = SpecUtil.dpToPx(5);
		buttonLayout.addView(myBubblePopupDialog.okButton, params);
		int dialogBackgroundColor = FontProperty.getDialogBackgroundColor();
		buttonLayout.setBackgroundColor(dialogBackgroundColor);

		this.setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams 
			(LinearLayout.LayoutParams.MATCH_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0;
		params.gravity = Gravity.TOP;
		// The title bar is added only for a non-null title; an empty title, as for source objects,
		// still gets it.
		if ( title != null ) {
			this.addView(titleLayout, params);
		}
		params = new LinearLayout.LayoutParams 
			(LinearLayout.LayoutParams.MATCH_PARENT, 
			LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll view take all height left between title bar and button row.
		params.weight = 1.0f;
		this.addView(scrollView, params);
		params = new LinearLayout.LayoutParams 
			(LinearLayout.LayoutParams.MATCH_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0;
		params.topMargin = SpecUtil.dpToPx(2);
		params.bottomMargin = SpecUtil.dpToPx(2);
		params.gravity = Gravity.BOTTOM;
		this.addView(buttonLayout,  params);
	}
	
	/**
	 * Parses the first extended-reference attribute. The explicit verse list is sorted, with
	 * duplicates removed and neighbours merged. If it yields nothing, the reference database named
	 * by refType gives all verses linked to refWordId from the source verse, or from the info's
	 * verse when the attribute names none (book 0). The result is empty when that database is
	 * missing.
	 */
	public MyVector getVersesFromBibleRefExtendedAttrValueV() throws Throwable {
		MyVector vv;
		String v = (String)myTextInfo.bibleRefExtendedAttrValueV.get(0);
		MyVerseTextInternalRef verseTextInternalRef = new MyVerseTextInternalRef(v);
		vv = MyRefDb.getVerseParamFromString
					(verseTextInternalRef.verseRefListStr, true, false);
		MyRefDb.sortDeleteDuplicatedMergeVerseParams(vv);
		if ( vv.size() == 0 ) {
			MyRefDb refDb = MyDbUtil.getRefDb(verseTextInternalRef.refType);
			if ( refDb != null ) {
				VerseParam subVerseParam = new VerseParam();
				if ( !MyUtil.isEmpty(verseTextInternalRef.sourceVerse)) {
					subVerseParam.setVerseParamInternalString(
						verseTextInternalRef.sourceVerse);
				}
				vv = refDb.getAllVerses(
					(subVerseParam.book == 0) ? 
					myTextInfo.verseParam : subVerseParam 
					, verseTextInternalRef.refWordId);	
			}
		}
		return vv;
	}

	/**
	 * Fallback chain: code of the info's Bible, the text view's dbType, db's module code when db
	 * is a Bible, then the Bible panel's selected type. Used to stamp result rows and to preselect
	 * the translation chooser.
	 */
	public String getBubbleBibleType() throws Throwable {
		String sourceDbType = null;
		if ( myTextInfo.bible != null ) {
			sourceDbType = myTextInfo.bible.getBibleModuleCode();
		}
		if ( MyUtil.isEmpty(sourceDbType)) {
			 sourceDbType = bibleDictText.dbType;
		}
		if ( MyUtil.isEmpty(sourceDbType)) {
			if ( db != null ) {
				if ( db instanceof MyBibleDb )
					sourceDbType = db.getModuleCode();
			}
		}
		if ( MyUtil.isEmpty(sourceDbType)) {
			sourceDbType = myBiblePanelUtil.getSelectedBibleType();
		}
		return sourceDbType;
	}
	// ------------------------------------------------------------------------------------------------------------
	public void translationChooser() throws Throwable {
		// Footnotes only show a toast and keep their database; dictionary tooltips open the
		// dictionary chooser; every other source opens the Bible translation chooser preset with
		// getBubbleBibleType. Either chooser passes its pick to resultWithAnotherDb.
		final MyBubblePanel myBubblePanel = this;
		if ( myTextInfo.isFromFootnote()) {
			MyUtil.myToast("("+MyUtil.replaceAll(MyUtil.translate(
				R.string.Footnote_), ":", "")+")");
		} else if ( myTextInfo.tooltipDbV.size() > 0 ) {
			MyDictChooserDialogListener listener = 
				new MyDictChooserDialogListener() {
					@Override
					public void onMyDictChooserDialogListener(String dbType) throws Throwable {
						// An empty type from the chooser means nothing was picked and is ignored.
						if ( !MyUtil.isEmpty(dbType) ) {
							MyDb db = 
								MyDbUtil.getDictDb(dbType);
							resultWithAnotherDb(myBubblePanel, db);
						}
					}
			};
			new MyDictChooserDialog(myBubblePopupDialog.context, 
				listener, null, new MyVector(), false, false).show();
		} else {			
			AppUIUtil.openMyBibleTranslationChooserDialog(new MyBibleTranslationParallelChooserListener() {
				@Override
				public void onMyBibleTranslationParallelChooserListener
					(int buttonsInRow, String bibleType, String comboSelectedStrings
					, String comboAllStrings, String comboSelectedLanguage)
						throws Throwable {
							try {
								MyBibleDb bibleDb =
									MyDbUtil.getBibleDb(bibleType);
								resultWithAnotherDb(myBubblePanel, bibleDb);
							} catch (Throwable err1) {
								MyUtil.msgError(err1);
							}
						}
			}, getBubbleBibleType(), false, false);
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	private void operation_ZOOM_TEXT(int index) throws Throwable {
		// index is the step for increaseProgramFontSize, +1 or -1 from onScale. The size is
		// global, so the Bible panel is marked to refresh; the tooltip HTML is rebuilt from
		// myTextInfo with the notice in front. Source-object bubbles are not zoomed.
		if ( myTextInfo != null && !myTextInfo.isFromSourceobj() ) {
			FontProperty.increaseProgramFontSize(index);
			AppUtil.myPanels.myBiblePanel.mustRefresh = true;
			MyDocument doc = new MyDocument();
			String contentHtml = MyBibleDictTextUtil.getToolTipText(myTextInfo);
			SpannableStringBuilder ssb = doc.fromHtml(
				db, sharewareStr + contentHtml);
			bibleDictText.loadMySize(doc);
			bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
			int size = FontProperty.getProgramFontSize();
			MyUtil.myToast(MyUtil.translate(R.string.Font_size)+ ": "+size);
		}
	}
	private void copyResult(MyBubblePanel myBubblePanel) throws Throwable {
		// Copies the plain text, cut before the last run of ten dashes when there is one, e.g.
		// "Text\n----------\nMore" copies "Text\n"; without dashes the whole text is copied.
		String resultStr = myBubblePanel.bibleDictText.getText().toString();
		int found = resultStr.lastIndexOf("----------");
		if ( found != -1 ) {
			resultStr = resultStr.substring(0, found);
		}
		SpecUtil.clipboardCopy(resultStr);
		MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
	}
	/**
	 * Maps true to direction +1 and false to -1.
	 */
	private void prevNextResult( MyBubblePanel myBubblePanel, boolean isNext ) throws Throwable {
		if ( isNext ) {
			prevNextResult(myBubblePanel, 1);
		} else {
			prevNextResult(myBubblePanel, -1);
		}
	}
	/**
	 * moveDirection is -1, 0 or +1; 0 redraws the current item after a database change. Nothing
	 * moves while a notice is shown outside shareware demo mode, the same rule that hid the
	 * content in the constructor.
	 */
	private void prevNextResult(MyBubblePanel myBubblePanel, int moveDirection) throws Throwable {
		// Sets the global override during the redraw; it is cleared 500 ms after the branches
		// below run.
		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck)
			AppUIUtil.temporarilyWithoutSharewareCheck = myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck;

		if ( MyUtil.isEmpty(sharewareStr) 
			 || MyRegUtil.isPrgRegModeShareware() // shareware module, shareware demo mode
		) {
			// Re-parses the first reference attribute into the info's verse, so the position comes
			// from the attribute, which displayBibleId rewrites after each move.
			if ( myBubblePanel.myTextInfo.isFromBibleRef() ) {
				MyBibleDb bibleDb = myBubblePanel.myTextInfo.bible;
				VerseParam verseParam = myBubblePanel.myTextInfo.verseParam;
				String v = (String)myBubblePanel
					.myTextInfo.bibleRefAttrValueV.get(0);
				MyVerseTextInternalRef verseTextInternalRef = new MyVerseTextInternalRef(v);
				verseParam.setVerseParamInternalString(
						verseTextInternalRef.verseRefListStr);				
				// For a range, moves start from its end chapter. Going forward or redrawing starts
				// from its last verse and going back from its first, so a redraw of a range shows
				// only its last verse.
				if ( verseParam.verseEnd != 0 ) {
					if (verseParam.chapterEnd != 0) {
						verseParam.chapter = verseParam.chapterEnd;
					}
					if ( moveDirection>= 0 ) {
						verseParam.verse = verseParam.verseEnd;					
					} 
				}
				if ( bibleDb != null ) {
					int baseRowId = bibleDb.searchStartRowID(
						verseParam.book, verseParam.chapter);
					// Row id is the chapter's first row plus verse - 1 plus direction, e.g. a
					// chapter starting at row 1000, verse 5 and direction +1 give row 1005.
					baseRowId = baseRowId+(verseParam.verse-1)+moveDirection;
					int rowCount = bibleDb.itemDS.getRowCount();
					// Only the total row count bounds the move; before the first or after the last
					// row nothing is shown.
					if ( baseRowId >= 0 && baseRowId <= (rowCount-1)) {
						displayBibleId(myBubblePanel, bibleDb, baseRowId);
					}
				}
			}
			else if (myBubblePanel.myTextInfo.isFromBibleRefExtended()) {
				// Moves within extVerseParamV; an index outside the list leaves the current verse
				// shown, and direction 0 redraws it.
				int newIndex = myBubblePanel.extIndex+moveDirection;
				if ( newIndex >= 0 && newIndex < myBubblePanel.extVerseParamV.size() ) {
					myBubblePanel.extIndex = newIndex;
					displayBibleExtRef(myBubblePanel);
				}
			}
			else if ( myBubblePanel.myTextInfo.isFromOperation() 
				&& "BBBIBLES".equals(myBubblePanel.myTextInfo.getOperationType()) ) {
				// The second operation attribute holds the verse text. The same row arithmetic
				// applies and displayCompareBibles writes the new verse back; the panel's selected
				// Bible is used when the info has none.
				String v = (String)myTextInfo.operationAttrValueV.get(1);
				VerseParam subVerseParam = new VerseParam();
				subVerseParam.setVerseParamText(v);
				MyBibleDb bibleDb = myTextInfo.bible;
				if ( bibleDb == null ) {
					bibleDb = myBiblePanelUtil.getSelectedBible();
				}
				int baseRowId = bibleDb.searchStartRowID(
					subVerseParam.book, subVerseParam.chapter);
				baseRowId = baseRowId+(subVerseParam.verse-1)+moveDirection;
				int rowCount = bibleDb.itemDS.getRowCount();
				if ( baseRowId >= 0 && baseRowId <= (rowCount-1)) {
					VerseParam verseParam = bibleDb.getVerseParam(baseRowId);
					displayCompareBibles(myBubblePanel, verseParam);
				}
			}
			else if ( myBubblePanel.myTextInfo.isFromOperation() 
					&& "BBBIBLESFOOTNOTE".equals(myBubblePanel.myTextInfo.getOperationType()) ) {
				// Same steps as the BBBIBLES branch for the footnote variant of the operation.
				String v = (String)myTextInfo.operationAttrValueV.get(1);
				VerseParam subVerseParam = new VerseParam();
				subVerseParam.setVerseParamText(v);
				MyBibleDb bibleDb = myTextInfo.bible;
				if ( bibleDb == null ) {
					bibleDb = myBiblePanelUtil.getSelectedBible();
				}
				int baseRowId = bibleDb.searchStartRowID(
					subVerseParam.book, subVerseParam.chapter);
				baseRowId = baseRowId+(subVerseParam.verse-1)+moveDirection;
				int rowCount = bibleDb.itemDS.getRowCount();
				if ( baseRowId >= 0 && baseRowId <= (rowCount-1)) {
					VerseParam verseParam = bibleDb.getVerseParam(baseRowId);
					displayCompareBibles(myBubblePanel, verseParam);
				}
			}
			else if ( myBubblePanel.myTextInfo.tooltipDbV.size() > 0 ) {
				// Only dictionary databases navigate. The neighbouring id comes from the database,
				// direction 0 keeps the current id, and an id outside 0 to the maximum id is
				// ignored.
				Object dbObj = myBubblePanel.myTextInfo.tooltipDbV.get(0);
				MyDb db = (MyDb)dbObj;
				if ( db != null && db instanceof MyDictDb ) {
					int dictId = (Integer)myBubblePanel.myTextInfo.tooltipIdV.get(0);
					if ( moveDirection != 0 ) {
						if ( moveDirection > 0 ) {
							dictId = db.getNextItemId(dictId);
						} else {
							dictId = db.getPrevItemId(dictId);
						}
					}
					int maxDictId = db.getItemMaxId();
					if ( dictId >= 0 && dictId <= maxDictId ) {
						displayDictId(myBubblePanel, db, dictId);
					}
				}
			} 
			else if ( myBubblePanel.myTextInfo.isFromCrossRefOpen() ) {
				// The attribute holds a Bible code and the current row id, and the row id moves by
				// one directly.
				String v1 = (String)myTextInfo.crossRefOpenAttrValueV.get(0);
				MyBibleDb bibleDb = MyDbUtil.getBibleDb(v1);
				v1 = (String)myTextInfo.crossRefOpenAttrValueV.get(1);
				int baseRowId = MyUtil.stringToInt(v1);
				baseRowId = baseRowId+moveDirection;
				int rowCount = bibleDb.itemDS.getRowCount();
				if ( baseRowId >= 0 && baseRowId <= (rowCount-1)) {
					displayCrossRefOpen(myBubblePanel, bibleDb, baseRowId);
				}
			}
			// The reset waits 500 ms instead of happening here, so work posted during the redraw
			// within that time still sees the override.
			if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck)
				MyUtil.postDelayed(() -> {
						AppUIUtil.temporarilyWithoutSharewareCheck = false;
				}, 500);
		}
	}

	/**
	 * Switches the bubble to db and redraws it with direction 0. Bible-based sources only swap the
	 * info's Bible and the text's dbType, casting db to a Bible. Dictionary tooltips look up the
	 * same key in the new dictionary and cross-reference opens the same verse in the new Bible; a
	 * -1 result shows a "Hit: 0" toast and changes nothing, not even the label.
	 */
	private void resultWithAnotherDb(MyBubblePanel myBubblePanel,
			MyDb db) throws Throwable {
		if ( myBubblePanel.myTextInfo.isFromBibleRef() ) {
			myBubblePanel.bibleDictText.dbType = db.getModuleCode();
			myBubblePanel.myTextInfo.bible = (MyBibleDb)db;
		}
		else if ( myBubblePanel.myTextInfo.isFromBibleRefExtended() ) {
			myBubblePanel.bibleDictText.dbType = db.getModuleCode();
			myBubblePanel.myTextInfo.bible = (MyBibleDb)db;
		}
		else if ( myBubblePanel.myTextInfo.isFromOperation() 
				&& "BBBIBLES".equals(myBubblePanel.myTextInfo.getOperationType()) ) {
			myBubblePanel.bibleDictText.dbType = db.getModuleCode();
			myBubblePanel.myTextInfo.bible = (MyBibleDb)db;
		}
		else if ( myBubblePanel.myTextInfo.isFromOperation() 
				&& "BBBIBLESFOOTNOTE".equals(myBubblePanel.myTextInfo.getOperationType()) ) {
			myBubblePanel.bibleDictText.dbType = db.getModuleCode();
			myBubblePanel.myTextInfo.bible = (MyBibleDb)db;
		}
		else if ( myBubblePanel.myTextInfo.tooltipDbV.size() > 0 ) {
			Object dbObj = myBubblePanel.myTextInfo.tooltipDbV.get(0);
			MyDictDb oldDb = (MyDictDb) dbObj;
			int dictId = (Integer)myBubblePanel.myTextInfo.tooltipIdV.get(0);
			// Ids differ between dictionaries, so the lookup key of the current id links the old
			// entry to the new one.
			String dictKey = oldDb.getDictLookupCodeStr(dictId);
			int newDictId = ((MyDictDb) db).lookupDictID(dictKey);
			if ( newDictId == -1 ) {
				MyUtil.myToast("(" + MyUtil.translate(R.string.Hit)+ ": 0)");
				return;
			} else {
				myBubblePanel.myTextInfo.tooltipDbV.setElementAt(db, 0);
				myBubblePanel.myTextInfo.tooltipIdV.setElementAt(newDictId, 0);
			}
		} 
		else if ( myBubblePanel.myTextInfo.isFromCrossRefOpen() ) {
			String v1 = (String)myBubblePanel.myTextInfo.crossRefOpenAttrValueV.get(0);
			MyBibleDb bibleDb = MyDbUtil.getBibleDb(v1);
			v1 = (String)myBubblePanel.myTextInfo.crossRefOpenAttrValueV.get(1);
			int baseRowId = MyUtil.stringToInt(v1);
			VerseParam verseParam = bibleDb.getVerseParam(baseRowId);
			MyBibleDb newBibleDb = (MyBibleDb)db;
			// The verse is read from the old Bible's row and searched in the new one, because row
			// ids differ between translations.
			baseRowId = newBibleDb.searchStartRowID
				(verseParam.book, verseParam.chapter, verseParam.verse);
			if ( baseRowId == -1 ) {
				MyUtil.myToast("(" + MyUtil.translate(R.string.Hit)+ ": 0)");
				return;
			} else {
				myBubblePanel.myTextInfo.bible = newBibleDb;
				myBubblePanel.bibleDictText.dbType = db.getModuleCode();
				// Code and row id are written back because prevNextResult reads them from this
				// attribute.
				myBubblePanel.myTextInfo.crossRefOpenAttrValueV.setElementAt
					(db.getModuleCode(), 0);
				myBubblePanel.myTextInfo.crossRefOpenAttrValueV.setElementAt
					(""+baseRowId, 1);
			}
		}

		// Label and toast show the new database before the redraw.
		myBubblePanel.titleLayout.titleDatabaseTextView.setText(
			db.getModuleShortName());
		MyUtil.myToast(db.getModuleShortName());
		prevNextResult(myBubblePanel, 0);
	}

	/**
	 * Loads book, chapter and verse of rowId into the info's verse and clears both range ends. The
	 * reference attribute is then rewritten so getToolTipText and the next move use this verse; an
	 * out-of-range row keeps the old verse but still redraws.
	 */
	private void displayBibleId(MyBubblePanel myBubblePanel, MyBibleDb bibleDb, int rowId) throws Throwable {
		int rowCount = bibleDb.itemDS.getRowCount();
		if ( rowId >= 0 && rowId <= (rowCount-1)) {
			int book = bibleDb.itemDS.getIntegerValueAt(rowId, "BOOK");
			int chapter = bibleDb.itemDS.getIntegerValueAt(rowId, "CHAPTER");
			int verse = bibleDb.itemDS.getIntegerValueAt(rowId, "VERSE");
			myBubblePanel.myTextInfo.verseParam.book = book;
			myBubblePanel.myTextInfo.verseParam.chapter = chapter;
			myBubblePanel.myTextInfo.verseParam.chapterEnd = 0;
			myBubblePanel.myTextInfo.verseParam.verse = verse;
			myBubblePanel.myTextInfo.verseParam.verseEnd = 0;
			
		}
		myBubblePanel.myTextInfo.bibleRefAttrValueV.removeAllElements();
		myBubblePanel.myTextInfo.bibleRefAttrValueV.add
			(myBubblePanel.myTextInfo.verseParam.getVerseParamInternalString());
		String contentHtml = MyBibleDictTextUtil.getToolTipText(myBubblePanel.myTextInfo);
		myBubblePanel.bibleDictText.isBible = true;
		MyDocument doc = new MyDocument();
		SpannableStringBuilder ssb = doc.fromHtml(
			bibleDb, sharewareStr + contentHtml);
		myBubblePanel.bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		// Clears the selection and scrolls to the top so the new verse starts at its beginning.
		myBubblePanel.bibleDictText.setSelection(0,0);						
		myBubblePanel.scrollView.scrollTo(0, 0);
		myBubblePanel.titleLayout.titleCurrentTextView.setText("  "+
			myBubblePanel.myTextInfo.verseParam.getVerseParamText()+"  ");
	}

	/**
	 * Same as displayBibleId, but stores the Bible code and row id in the cross-reference
	 * attribute, which prevNextResult and resultWithAnotherDb read.
	 */
	private void displayCrossRefOpen(MyBubblePanel myBubblePanel, MyBibleDb bibleDb, int rowId) throws Throwable {
		int rowCount = bibleDb.itemDS.getRowCount();
		if ( rowId >= 0 && rowId <= (rowCount-1)) {
			int book = bibleDb.itemDS.getIntegerValueAt(rowId, "BOOK");
			int chapter = bibleDb.itemDS.getIntegerValueAt(rowId, "CHAPTER");
			int verse = bibleDb.itemDS.getIntegerValueAt(rowId, "VERSE");
			myBubblePanel.myTextInfo.verseParam.book = book;
			myBubblePanel.myTextInfo.verseParam.chapter = chapter;
			myBubblePanel.myTextInfo.verseParam.chapterEnd = 0;
			myBubblePanel.myTextInfo.verseParam.verse = verse;
			myBubblePanel.myTextInfo.verseParam.verseEnd = 0;
			
		}
		myBubblePanel.myTextInfo.crossRefOpenAttrValueV.removeAllElements();
		myBubblePanel.myTextInfo.crossRefOpenAttrValueV.add
			(bibleDb.getBibleModuleCode());
		myBubblePanel.myTextInfo.crossRefOpenAttrValueV.add
			(""+rowId);
		String contentHtml = MyBibleDictTextUtil.getToolTipText(myBubblePanel.myTextInfo);
		myBubblePanel.bibleDictText.isBible = true;
		MyDocument doc = new MyDocument();
		SpannableStringBuilder ssb = doc.fromHtml(
			bibleDb, sharewareStr + contentHtml);
		myBubblePanel.bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		myBubblePanel.bibleDictText.setSelection(0,0);						
		myBubblePanel.scrollView.scrollTo(0, 0);
		myBubblePanel.titleLayout.titleCurrentTextView.setText("  "+
			myBubblePanel.myTextInfo.verseParam.getVerseParamText()+"  ");
	}
	/**
	 * Replaces the tooltip id and sets the caret text to the new lookup code. Only attribute
	 * vectors already holding a value are rewritten, so the source kind stays the same. For a
	 * commentary the code is also parsed as a verse.
	 */
	private void displayDictId(MyBubblePanel myBubblePanel, MyDb db, int dictId) throws Throwable {
		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck)
			AppUIUtil.temporarilyWithoutSharewareCheck = myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck;

		myBubblePanel.myTextInfo.tooltipIdV.removeAllElements();
		myBubblePanel.myTextInfo.tooltipIdV.add(dictId);

		String header = "";
		if ( db instanceof MyDictDb ) {
			MyDictDb dic = (MyDictDb)db;
			String lookupCodeStr = dic.getDictLookupCodeStr(dictId);
			myBubblePanel.myTextInfo.caretText = lookupCodeStr;
			if ( myBubblePanel.myTextInfo.dictRefValueV.size() > 0 ) {
				myBubblePanel.myTextInfo.dictRefValueV.removeAllElements();
				// Dictionary references are stored as code/module, e.g. lookup code "x" in module
				// "m" gives "x/m".
				myBubblePanel.myTextInfo.dictRefValueV.add(lookupCodeStr+"/"+dic.getDictModuleCode());
			}
			if ( myBubblePanel.myTextInfo.strongAttrValueV.size() > 0 ) {
				myBubblePanel.myTextInfo.strongAttrValueV.removeAllElements();
				myBubblePanel.myTextInfo.strongAttrValueV.add(lookupCodeStr);
			}
			if ( dic.isCommentary() ) {
				if ( myBubblePanel.myTextInfo.verseParam == null) {
					myBubblePanel.myTextInfo.verseParam = new VerseParam();
				}
				myBubblePanel.myTextInfo.verseParam.setVerseParamText(lookupCodeStr);
			}
			header = lookupCodeStr;
		}
		// Repeats the caret text set above; for a non-dictionary database the header stays empty,
		// so this clears it.
		myBubblePanel.myTextInfo.caretText = header;
		String contentHtml = MyBibleDictTextUtil.getToolTipText(myBubblePanel.myTextInfo);

		myBubblePanel.bibleDictText.isBible = false;
		MyDocument doc = new MyDocument();
		SpannableStringBuilder ssb = doc.fromHtml(
			db, sharewareStr + contentHtml);
		myBubblePanel.bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		myBubblePanel.bibleDictText.setSelection(0,0);						
		myBubblePanel.scrollView.scrollTo(0, 0);
		myBubblePanel.titleLayout.titleCurrentTextView.setText("  "+header+"  ");

		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck) 
			MyUtil.postDelayed(() -> {
					AppUIUtil.temporarilyWithoutSharewareCheck = false;
			}, 500);
	}

	/**
	 * Renders the verses of the selected sub-reference under its position, e.g. "2 / 7", then the
	 * tooltip with that reference in bold. getSuitableBible may choose another translation than
	 * the info's Bible, and then the translation name is included.
	 */
	private void displayBibleExtRef(MyBubblePanel myBubblePanel) throws Throwable {
		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck)
			AppUIUtil.temporarilyWithoutSharewareCheck = myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck;

		VerseParam subVerseParam = (VerseParam)myBubblePanel.extVerseParamV.get(myBubblePanel.extIndex);
		String header = "<b>"+(myBubblePanel.extIndex+1)+" / "
			+myBubblePanel.extVerseParamV.size()+"</b>";
		MyBibleDb bibleDb =
			MyBiblePanelUtil.getSuitableBible(myBubblePanel.myTextInfo.bible, subVerseParam);
		MyBibleTextFormat focus = new MyBibleTextFormat
			(myBiblePanelUtil, -1, bibleDb, null);
		// Strong numbers and morphology are off; on Android cross-references are shown as
		// references only.
		focus.displayBibleStrongNumbers = false;
		focus.displayBibleMorph = false;
		focus.displayBibleCrossReference = false;
		if ( MyUtil.isAndroid() ) {
			focus.displayBibleCrossReference = true;
			focus.displayBibleCrossReferenceOnlyRef = true;
		}
		if ( bibleDb != myBubblePanel.myTextInfo.bible ) {
			focus.includeTranslationName = true;
		}
		String verseContentHtml = "";
		// Verse 0 means the whole chapter, from verse 1 to the chapter's last verse. A range ends
		// at verseEnd searched in the same chapter, and a single verse ends where it starts.
		int startRowId = bibleDb.searchStartRowID(subVerseParam.book,
			subVerseParam.chapter, subVerseParam.verse != 0 ? subVerseParam.verse : 1);
		int endRowId = 0;
		if ( subVerseParam.verseEnd != 0 ) {
			endRowId = bibleDb.searchStartRowID(subVerseParam.book,
				subVerseParam.chapter, subVerseParam.verseEnd);
		} else if ( subVerseParam.verse == 0 ) {
			int endVerse = bibleDb.getLastVerse(subVerseParam.book, subVerseParam.chapter);
			endRowId = bibleDb.searchStartRowID(subVerseParam.book,
				subVerseParam.chapter, endVerse);
		} else {
			endRowId = startRowId;
		}
		int max = bibleDb.getItemRowCount();
		if ( startRowId != -1 ) {
			StringBuilder sb = new StringBuilder(500);
			// at most about 100 verses are shown
			for ( int i2 = startRowId; i2 < max; ++i2 ) {
				focus.bibleText(false, bibleDb, i2, false);
				sb.append(focus.htmlSB.toString());
				if ( i2 >= endRowId ) break;
				if ( i2 >= startRowId + 100 ) {
					sb.append(" ...<br> ...<br>");
					break;
				}
			}
			// A fresh buffer holds only the paragraph close, so the last verse's HTML is not
			// appended a second time.
			focus.htmlSB = new StringBuilder();
			focus.closeParagraph();
			sb.append(focus.htmlSB.toString());
			verseContentHtml = sb.toString();
			// Breaks between paragraphs become line breaks, so the verses form one block.
			verseContentHtml = MyUtil.replaceAll(verseContentHtml, 
				"</p><p>", "<br>");
		} else {
			// The placeholder appears when the verse is missing from the chosen Bible.
			verseContentHtml = " ? ";
		}
		verseContentHtml = header+verseContentHtml+"<br><br>";
		// Every occurrence of the reference text in the tooltip is put in bold to mark the current
		// entry of the list.
		verseContentHtml += MyUtil.replaceAll(myBubblePanel.myTextInfo.tooltipStr, 
			subVerseParam.getVerseParamText(), 
			"<b>"+subVerseParam.getVerseParamText()+"</b>");
	
	
		MyDocument doc = new MyDocument();
		SpannableStringBuilder ssb = doc.fromHtml(
			bibleDb, sharewareStr + verseContentHtml);
		myBubblePanel.bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		myBubblePanel.bibleDictText.setSelection(0,0);						
		myBubblePanel.scrollView.scrollTo(0, 0);

		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck) 
			MyUtil.postDelayed(() -> {
					AppUIUtil.temporarilyWithoutSharewareCheck = false;
			}, 500);
	}

	/**
	 * Writes the new verse text into the operation attribute and the info's verse, then rebuilds
	 * the tooltip from them with the info's Bible as HTML context.
	 */
	private void displayCompareBibles(MyBubblePanel myBubblePanel,  
		VerseParam verseParam) throws Throwable {
		myTextInfo.operationAttrValueV.set(1, verseParam.getVerseParamText());
		myBubblePanel.myTextInfo.verseParam = verseParam;
		String contentHtml = MyBibleDictTextUtil.getToolTipText(myBubblePanel.myTextInfo);
		myBubblePanel.bibleDictText.isBible = true;
		MyDocument doc = new MyDocument();
		SpannableStringBuilder ssb = doc.fromHtml(
			myBubblePanel.myTextInfo.bible, sharewareStr + contentHtml);
		myBubblePanel.bibleDictText.setText(ssb, TextView.BufferType.SPANNABLE);
		myBubblePanel.bibleDictText.setSelection(0,0);						
		myBubblePanel.scrollView.scrollTo(0, 0);
		myBubblePanel.titleLayout.titleCurrentTextView.setText("  "+
			myBubblePanel.myTextInfo.verseParam.getVerseParamText()+"  ");
	}

	/**
	 * A single search code runs at once; otherwise a menu offers one button per code, each passing
	 * its code as the search type to operation_SEARCH_ALL.
	 */
	public void searhChooser(MyTextInfo myTextInfo) throws Throwable {
		MyVector v = myTextInfo.getSearchCodeStringV();
		if ( v.size() == 1 ) {
			MyCodeString myCodeString = (MyCodeString)v.get(0);
			String type = (String)myCodeString.code;
			operation_SEARCH_ALL(type);
		} else {
			MyAlert alert = new MyAlert(MyUtil.translate("Search"));
			for ( int i = 0; i < v.size(); ++i ) {
				MyCodeString myCodeString = (MyCodeString)v.get(i);
				final String type = (String)myCodeString.code;
				alert.addButton(myCodeString.text, SpecUtil.getSearchIcon(), () -> {
				try {
				operation_SEARCH_ALL(type);
				} catch (Throwable e) {
				MyUtil.msgError(e);
				}
				});
			}
			alert.show();
		}
	}

	/**
	 * Dismisses the bubble, switches to the Bible search panel and runs a search of the given type
	 * there, with the override set for the call and cleared 500 ms later.
	 */
	public void operation_SEARCH_ALL(final String type)
			throws Throwable {
		myBubblePopupDialog.dismiss();

		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck)
			AppUIUtil.temporarilyWithoutSharewareCheck = myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck;

		AppUIUtil.selectBibleSearchPanel();
		AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_ALL(type);

		if ( myBubblePopupDialog.isBubbleDialogWithoutSharewareCheck) {
			MyUtil.postDelayed(() -> {
				AppUIUtil.temporarilyWithoutSharewareCheck = false;
			}, 500);
		}
	}
}
