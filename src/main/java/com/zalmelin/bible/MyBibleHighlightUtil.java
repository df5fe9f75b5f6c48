/*
 * Drives highlighting of Bible text in an Android panel. A quick-action popup offers five styles
 * tagged 1 to 5: background color, foreground color, bold, italic and underline. Picking one opens
 * a toolbar popup with the selection modes all, range and word, a color button for types 1 and 2,
 * and a close button. setHighlight turns the cursor position into a character range and widens it
 * across separators when a highlight of the same style already touches it. If the range is already
 * highlighted, setHighlight sets the value to null; setHighlight2 then stores the range by word
 * position through MyHighlight and restyles the spans, using convertHighlightSelectionToWordPos to
 * subtract verse-name and word-start padding.
 */
package com.zalmelin.bible;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalmelin.R;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.highlight.MyHighlightPosObj;
import com.zalmelin.highlight.MyHighlightType;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MySpanDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyColorPickerListener;
import com.zalmelin.uiutil.MyColorSamplesDialog;
import com.zalmelin.uiutil.MyQuickActionItemView;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarColorButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Holds the popup widgets and the last applied range for one internal Bible panel, so each panel
 * keeps its own highlight state.
 */
public class MyBibleHighlightUtil { 


	/**
	 * Supplies the activity, the text view, the scroll view, the last verse parameters and the
	 * display flags that every method here reads.
	 */
	private MyBibleInternalSubPanel myBibleInternalPanel = null;
	
	/**
	 * The open toolbar popup, or null when none is open; setHighlight checks it to decide whether
	 * to hand over a follow-up range.
	 */
	public PopupWindow bibleHighlightPopupWindow;
	public MyToolBarManager bibleHighlightPopupToolbarManager;
	public MyToolBarButton bibleHighlightSelectRangeButton, bibleHighlightSelectRangeWordButton, 
		bibleHighlightSelectRangeAllButton;
	/**
	 * Each opening creates only the button that matches its type, so the other field keeps the
	 * instance from an earlier opening or stays null.
	 */
	public MyToolBarColorButton bibleHighlightBackgroundColorButton, bibleHighlightForegroundColorButton;
	
	/**
	 * The style type, 1 to 5, that the last call to openHighlightPopupWindow received.
	 */
	public int bible_highlightpopup_type = 0;
	/**
	 * Holds ALL, RANGE or WORD, and is written only through setHighlightClickType so the button
	 * icons stay in step with it.
	 */
	public String bible_highlightclick_type; // e.g. ALL or RANGE
	
    /**
     * The last_ fields are written by setHighlight2 only after a range passes its checks, and
     * setHighlight compares them with the next call. The starting type of -1 differs from types 1
     * to 5, so the first call on a new object never matches.
     */
    private MyDb last_highlight_moduleDb = null;
    private int  last_highlight_module_item_id = -1;
    private int  last_highlight_type = -1;
    private int  last_highlight_selectionStartPos = 0;
    private int  last_highlight_selectionEndPos = 0;
    
    
	public MyBibleHighlightUtil(MyBibleInternalSubPanel aMyBibleInternalPanel) {
		myBibleInternalPanel = aMyBibleInternalPanel;
	}


	public void closeHighlightPopupWindow() {
		closeHighlightPopupWindow(bibleHighlightPopupWindow);
	}
	/**
	 * Dismisses the given window but always clears the field, even when the argument is a
	 * different window; a null argument does nothing.
	 */
	public void closeHighlightPopupWindow(PopupWindow aPopupWindow) {
		if (aPopupWindow != null) {
    	   aPopupWindow.dismiss();
    	   bibleHighlightPopupWindow = null;
		}
	}
	
	
	/**
	 * Requires openHighlightPopupWindow(1) to have run, since only that call creates the
	 * background button; closing the popup leaves the button in place.
	 */
	public Integer getHighlightBackgroundColor() {
		return bibleHighlightBackgroundColorButton.getColor();
	}
	public Integer getHighlightForegroundColor() {
		return bibleHighlightForegroundColorButton.getColor();
	}
	
	
	
	/**
	 * Closes any open popup first, so at most one toolbar popup is tracked, then builds a new
	 * toolbar for the style type.
	 */
	public void openHighlightPopupWindow(int type) throws Throwable {
		closeHighlightPopupWindow(bibleHighlightPopupWindow);

		final Activity parentActivity = myBibleInternalPanel.parentActivity;
    	
		bibleHighlightPopupWindow = new PopupWindow(parentActivity);
		
		this.bible_highlightpopup_type = type;
		
		bibleHighlightPopupToolbarManager = new MyToolBarManager(parentActivity);
		bibleHighlightPopupToolbarManager.topMargin = SpecUtil.dpToPx(3.0f);
		
		bibleHighlightPopupWindow.setBackgroundDrawable(null);

        bibleHighlightSelectRangeAllButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Select_all));
        bibleHighlightSelectRangeAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  
            	try {
            		setHighlightClickType("ALL"); 
   				} catch (Throwable e) {
   					MyUtil.msgError(e);
   				}
            }
        });
    	bibleHighlightPopupToolbarManager.addToolBarButton(bibleHighlightSelectRangeAllButton, 0.9f);
    	
        bibleHighlightSelectRangeButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Select_range));
        bibleHighlightSelectRangeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  
            	try {
            		setHighlightClickType("RANGE"); 
    			} catch (Throwable e) {
    				MyUtil.msgError(e);
    			}
            }
        });
        bibleHighlightPopupToolbarManager.addToolBarButton(bibleHighlightSelectRangeButton, 0.9f);
        
        bibleHighlightSelectRangeWordButton = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Word));
        bibleHighlightSelectRangeWordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  
            	try {
            		setHighlightClickType("WORD"); 
    			} catch (Throwable e) {
    				MyUtil.msgError(e);
    			}
            }
        });
        bibleHighlightPopupToolbarManager.addToolBarButton(bibleHighlightSelectRangeWordButton, 0.9f);
        
		// Called only after all three selection buttons exist, because setHighlightClickType sets
		// an icon on each one; every opening resets the mode to ALL.
		setHighlightClickType("ALL");
		
		String label = "";
		// The label names the chosen style on the close button; a type outside 1 to 5 leaves it
		// empty and adds no color button.
		if (type == 1) {
			label = MyUtil.translate(R.string.Background_color);
			
	        bibleHighlightBackgroundColorButton = 
	        	new MyToolBarColorButton(parentActivity, MyUtil.translate(R.string.Background_color), 
	        			MyHighlight.getLastBackgroundColor(), 
	        		true);
	        bibleHighlightBackgroundColorButton.setImageDrawable(SpecUtil.getEmptyIcon());
	        bibleHighlightBackgroundColorButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {  
			    	try {
			    		MyColorPickerListener listener = new MyColorPickerListener() {
			       			 public void onColorSelected(Integer newColor) {
			       				bibleHighlightBackgroundColorButton.setColor(newColor);
			       				bibleHighlightBackgroundColorButton.invalidate();
			                 }
			       			 public void onColorCancel() {
			                 }
			    		};
			    		// A button with no color yet opens the dialog at gray; picking a color
			    		// only changes the button, and cancelling leaves it as it was.
			    		Integer curColor = bibleHighlightBackgroundColorButton.getColor(); 
			    		if (curColor == null) {
			    			curColor = Integer.valueOf(Color.GRAY);
			    		}
			    		new MyColorSamplesDialog(parentActivity, 
			    				curColor, false, listener).show();
			    	} catch (Throwable th) {
			    		MyUtil.msgError(th);
			    	}				    	
	            }
	        });
	        bibleHighlightPopupToolbarManager.addToolBarButton(bibleHighlightBackgroundColorButton, 0.9f);
		} else
		if (type == 2) {
			label = MyUtil.translate(R.string.Foreground_color);

	        bibleHighlightForegroundColorButton = 
	        	new MyToolBarColorButton(parentActivity, MyUtil.translate(R.string.Foreground_color), 
	        			MyHighlight.getLastForegroundColor(), 
	        		true);
	        bibleHighlightForegroundColorButton.setImageDrawable(SpecUtil.getEmptyIcon());
	        bibleHighlightForegroundColorButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {  
			    	try {
			    		MyColorPickerListener listener = new MyColorPickerListener() {
			       			 public void onColorSelected(Integer newColor) {
			       				bibleHighlightForegroundColorButton.setColor(newColor);
			       				bibleHighlightForegroundColorButton.invalidate();
			                 }
			       			 public void onColorCancel() {
			                 }
			    		};
			    		Integer curColor = bibleHighlightForegroundColorButton.getColor(); 
			    		if (curColor == null) {
			    			curColor = Integer.valueOf(Color.GRAY);
			    		}
			    		new MyColorSamplesDialog(parentActivity, 
			    				curColor, true, listener).show();
			    	} catch (Throwable th) {
			    		MyUtil.msgError(th);
			    	}				    	
	            }
	        });
	        bibleHighlightPopupToolbarManager.addToolBarButton(bibleHighlightForegroundColorButton, 0.9f);
		} else
		if (type == 3) {
			label = MyUtil.translate(R.string.Bold);
		} else
		if (type == 4) {
			label = MyUtil.translate(R.string.Italic);
		} else
		if (type == 5) {
			label = MyUtil.translate(R.string.Underline);
		} 		

		// The close button only dismisses the popup; it is added last, so it sits after the
		// selection and color buttons.
		MyToolBarButton cancelBibleHighlightButton = new MyToolBarButton(parentActivity, label);
		cancelBibleHighlightButton.setImageDrawable(SpecUtil.getCancelIcon());
		cancelBibleHighlightButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {  
	            	closeHighlightPopupWindow(bibleHighlightPopupWindow);
	            }
		});
		bibleHighlightPopupToolbarManager.addToolBarButton(cancelBibleHighlightButton, 0.9f);

		bibleHighlightPopupWindow.setContentView(bibleHighlightPopupToolbarManager);

		// showPopupWindow needs both the window and the toolbar fields set, which is why it runs
		// last.
		showPopupWindow();
	}
	

	/**
	 * Measures the toolbar at its wrapped size and limits the width to the display: a toolbar
	 * measured at 900 px on a 720 px display gets 720 px.
	 */
	public void showPopupWindow() {
        int[] bibleTextScrollViewPos = new int[2];
        myBibleInternalPanel.bibleTextScrollView.getLocationInWindow(bibleTextScrollViewPos);
        int bibleTextScrollViewPosX = bibleTextScrollViewPos[0],
        	bibleTextScrollViewPosY = bibleTextScrollViewPos[1];  

	    WindowManager wm = (WindowManager) myBibleInternalPanel.parentActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displayWidth = display.getWidth();
		
		bibleHighlightPopupToolbarManager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		bibleHighlightPopupToolbarManager.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		int popupWidth = bibleHighlightPopupToolbarManager.getMeasuredWidth();
		
		if (popupWidth > displayWidth) popupWidth = displayWidth; 
		
		int popupHeight = bibleHighlightPopupToolbarManager.getMeasuredHeight();
		
		bibleHighlightPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		
		// Any failure from update is ignored, and the window is still shown at the bottom center
		// of the scroll view with no offset.
		try {
			bibleHighlightPopupWindow.update(50, 50, popupWidth, popupHeight);
		} catch (Throwable th) {
		}

		bibleHighlightPopupWindow.showAtLocation(
    		   myBibleInternalPanel.bibleTextScrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   	}
	
	public String getHighlightClickType() {
		return bible_highlightclick_type;
	}

	/**
	 * Turns on the icon of the matching mode and turns off the other two, so an unknown string
	 * leaves all three off. All three buttons must exist before this is called.
	 */
	public void setHighlightClickType(String bible_highlightclick_type) {
		this.bible_highlightclick_type = bible_highlightclick_type;		

		if ("ALL".equals(bible_highlightclick_type)) {
			bibleHighlightSelectRangeAllButton.setImageDrawable(SpecUtil.getSelectRangeAllOnIcon());
		} else {
			bibleHighlightSelectRangeAllButton.setImageDrawable(SpecUtil.getSelectRangeAllOffIcon());
		}

		if ("WORD".equals(bible_highlightclick_type)) {
			bibleHighlightSelectRangeWordButton.setImageDrawable(SpecUtil.getSelectRangeWordOnIcon());
		} else {
			bibleHighlightSelectRangeWordButton.setImageDrawable(SpecUtil.getSelectRangeWordOffIcon());
		}

		if ("RANGE".equals(bible_highlightclick_type)) {
			bibleHighlightSelectRangeButton.setImageDrawable(SpecUtil.getSelectRangeOnIcon());
		} else{
			bibleHighlightSelectRangeButton.setImageDrawable(SpecUtil.getSelectRangeOffIcon());
		}
	}


	/**
	 * Builds a quick popup whose item tags "1" to "5" are the style types; it is shown only when
	 * the panel has a text view.
	 */
	public void operation_BIBLE_HIGHLIGHT_POPUP() // Showing Highlight Popup
			throws Throwable {

		MyQuickActionItemView quickActionItemView0;
		boolean hideText = false;

		quickActionItemView0 = new MyQuickActionItemView("1");
		quickActionItemView0.setTooltip(MyUtil.translate(R.string.Background_color));
		quickActionItemView0.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getBackgroundColorIcon(), hideText));

		MyQuickActionItemView quickActionItemView10 = new MyQuickActionItemView("2");
		quickActionItemView10.setTooltip(MyUtil.translate(R.string.Foreground_color));
		quickActionItemView10.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getForegroundColorIcon(), hideText));

		MyQuickActionItemView quickActionItemView1 = new MyQuickActionItemView("3");
		quickActionItemView1.setTooltip(MyUtil.translate(R.string.Bold));
		quickActionItemView1.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getFontBoldIcon(), hideText));

		MyQuickActionItemView quickActionItemView2 = new MyQuickActionItemView("4");
		quickActionItemView2.setTooltip(MyUtil.translate(R.string.Italic));
		quickActionItemView2.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getFontItalicIcon(), hideText));

		MyQuickActionItemView quickActionItemView3 = new MyQuickActionItemView("5");
		quickActionItemView3.setTooltip(MyUtil.translate(R.string.Underline));
		quickActionItemView3.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getFontUnderlineIcon(), hideText));
		
		MyQuickPopupWindow modulePopupWindow = new MyQuickPopupWindow(myBibleInternalPanel.parentActivity);
		modulePopupWindow.addActionItemView(quickActionItemView0);
		modulePopupWindow.addActionItemView(quickActionItemView10);
		modulePopupWindow.addActionItemView(quickActionItemView1);
		modulePopupWindow.addActionItemView(quickActionItemView2);
		modulePopupWindow.addActionItemView(quickActionItemView3);

		modulePopupWindow.setOnActionItemClickListener(new MyQuickPopupWindow.OnActionItemClickListener() {
	      	   public void onItemClick(String tag, int pos) {
	      		   try {
	      			  // The tag of the picked item becomes the type, so item "3" opens the popup
	      			  // for bold.
	      			  openHighlightPopupWindow(MyUtil.stringToInt(tag));
		   		   } catch (Throwable th) {
		    			MyUtil.msgError(th);
		    		}		    		   
	      	   }
	    });

	    MyBibleDictText bibleTextView = myBibleInternalPanel.getBibleDictText();
	    if (bibleTextView != null) {
	    	modulePopupWindow.show(bibleTextView);

	    	modulePopupWindow.setAnimStyle(3); // apply specific animation style
	    }
	}
	
	
	/**
	 * Works in word mode: the range starts from the word under the cursor.
	 */
	public void setHighlight(
			int type, String value) throws Throwable {
		setHighlight(type, value, false);
	}
	/**
	 * With bKeepPos true, the range runs from the first character after the verse padding to the
	 * last character of the text. With bKeepPos false, it is the word at the cursor, widened to
	 * meet neighboring highlights. Non-Bible layouts compute the range but apply nothing, because
	 * setHighlight2 is called only for Bible layouts.
	 */
	public void setHighlight(
			int type, String value, boolean bKeepPos) throws Throwable {
		MyBibleDictText bibleTextView 
			= myBibleInternalPanel.getBibleDictText();
        if (bibleTextView != null) {
        	
    		// Flags the highlight panel so it reloads the stored highlights when it is next shown.
    		if (AppUtil.myPanels.myHighlightPanel != null) {
    	    	AppUtil.myPanels.myHighlightPanel.mustRefresh = true;
    		}

    		MyDb moduleDb = null;
    		int moduleItem_id = 0;
        	// Only a Bible layout resolves the database and the row of the last verse; otherwise
        	// moduleDb stays null and the row id stays 0.
        	if (myBibleInternalPanel.bibleTextLayout.isBible) {
        		VerseParam verseParam 
        			= myBibleInternalPanel.myBiblePanelUtil.lastVerseParam;
        		moduleDb = MyDbUtil.getBibleDb(bibleTextView.dbType);
        		MyBibleDb bibleDb = (MyBibleDb) moduleDb;
        		moduleItem_id = bibleDb.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verse);
        	}
       		
        	Spannable bibleText = (Spannable) bibleTextView.getText(); 
        	
        	int selectionStartPos = bibleTextView.getSelectionStart();
			int selectionEndPos = bibleTextView.getSelectionEnd();
			int o_selectionStartPos, o_selectionEndPos; 
        	// The start comes from position 0: if a verse-name span ends at 4, the conversion
        	// gives wordPos -4, so the start becomes 4 and the verse name stays unstyled.
        	if (bKeepPos) {
        		o_selectionStartPos = 0;
        		o_selectionEndPos = bibleText.length() - 1; 
    			
    			MyHighlightPosObj selectionStartPosObj = convertHighlightSelectionToWordPos(0, true, bKeepPos);
    			o_selectionStartPos = selectionStartPosObj.selectionPos;
    			if (selectionStartPosObj.wordPos < 0) {
    				o_selectionStartPos = selectionStartPosObj.wordPos * -1;
    			}
        		
        	} else {
	        	// A cursor of -1 or at or past the end of the text gives no range, so nothing
	        	// changes.
	        	if ((selectionStartPos == -1) || (selectionStartPos >= bibleText.length())) return;
	
				MyReturnInteger selStartRes = new MyReturnInteger();
				MyReturnInteger selEndRes = new MyReturnInteger();
				// Fills the start and end of the word around the cursor, treating each character
				// of the separator string as a word boundary.
				MyBibleDictText.getTextAtCursor(bibleTextView, selectionStartPos, 
								" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb", 
								selStartRes, selEndRes);
				o_selectionStartPos = selStartRes.intValue();
				o_selectionEndPos = selEndRes.intValue();
        	}
	
			
			String highlightValue = value;
			
			int i,k;
			
			// Loads the stored highlights of this one row and this style type; every widening and
			// overlap test below uses only this list.
			MyVector moduleHighlightV = 
				MyHighlight.getModuleHighlights(
	        			moduleDb, moduleItem_id, moduleItem_id, 
	        			type, false, true);
			if (!bKeepPos) {
				// A cursor on a lone space with no highlight of this style on the verse does
				// nothing, so a stray tap cannot create an empty highlight.
				if ((o_selectionStartPos == o_selectionEndPos) && 
						(moduleHighlightV.size() == 0) &&
						(bibleText.charAt(o_selectionStartPos) == ' ')) {
					return;
				}

						
				// Scans left for the last non-separator character before the word. In "in the
				// beginning", the word starts at 7, the space at 6 is skipped, and the 'e' at 5 is
				// found.
				int findExtendHighlightLeftTo = -1;
				for (i = o_selectionStartPos - 1; i >= 0; i--) {
					if (" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb"
							.indexOf(bibleText.charAt(i)) == -1) {
						findExtendHighlightLeftTo = i;
						break;
					}
				}
				// look at the previous word
				if (findExtendHighlightLeftTo != -1) {						
					// If a stored highlight covers the word positions from that character to the
					// current start, the start moves to the character after it, 6 in the example,
					// so the separators between the two words join the range.
					MyHighlightPosObj oldSelectionStartPosObj 
						= convertHighlightSelectionToWordPos(o_selectionStartPos, true, bKeepPos);
					MyHighlightPosObj findExtendSelectionStartPosObj 
						= convertHighlightSelectionToWordPos(findExtendHighlightLeftTo, true, bKeepPos);
					int selectionIdx = -1;
					if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
						if ((oldSelectionStartPosObj.wordPos != -1) && (findExtendSelectionStartPosObj.wordPos != -1)) {
							for (k = 0; k < moduleHighlightV.size(); k++) {
								MyHighlightType myHighlightType = (MyHighlightType)moduleHighlightV.get(k);
								if (MyHighlight.isHighlightWord(
										myHighlightType, moduleItem_id, 0, 0, 0, findExtendSelectionStartPosObj.wordPos, oldSelectionStartPosObj.wordPos)) {
									selectionIdx = findExtendHighlightLeftTo + 1;
									break;
								}
							}
						}
					}						
					// look at the position after the previous word
					if (selectionIdx == -1) {							
						// The second test starts at the first separator after the previous word,
						// so a stored highlight that begins there also widens the range.
						findExtendSelectionStartPosObj = convertHighlightSelectionToWordPos(findExtendHighlightLeftTo + 1, true, bKeepPos);
						if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
							if ((oldSelectionStartPosObj.wordPos != -1) && (findExtendSelectionStartPosObj.wordPos != -1)) {
								for (k = 0; k < moduleHighlightV.size(); k++) {
									MyHighlightType myHighlightType = (MyHighlightType)moduleHighlightV.get(k);
									if (MyHighlight.isHighlightWord(
											myHighlightType, moduleItem_id, 0, 0, 0, findExtendSelectionStartPosObj.wordPos, oldSelectionStartPosObj.wordPos)) {
										selectionIdx = findExtendHighlightLeftTo + 1;
										break;
									}
								}
							}
						}
					}						
					// reset
					if (selectionIdx != -1) {
						o_selectionStartPos = selectionIdx;
					}
				}
				// get forward selection end
				int findExtendHighlightRightTo = -1;
				// The same search to the right finds the first character of the next word after
				// the current end.
				for (i = o_selectionEndPos + 1; i < bibleText.length(); i++) {
					if (" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb"
							.indexOf(bibleText.charAt(i)) == -1) {
						findExtendHighlightRightTo = i;
						break;
					}
				}
				if (findExtendHighlightRightTo == -1) {
					findExtendHighlightRightTo = bibleText.length();
					// no further word: the selection ends at the end of the text
					o_selectionEndPos = findExtendHighlightRightTo - 1;
				}
				// look at the next word
				if (findExtendHighlightRightTo != -1) {						
					// End positions are converted with bStart false. A stored highlight that
					// reaches from the current end to the next word moves the end to the character
					// just before that word.
					MyHighlightPosObj oldSelectionEndPosObj 
						= convertHighlightSelectionToWordPos(o_selectionEndPos, false, bKeepPos);
					MyHighlightPosObj findExtendSelectionEndPosObj 
						= convertHighlightSelectionToWordPos(findExtendHighlightRightTo, false, bKeepPos);
					int selectionIdx = -1;
					if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
						if ((oldSelectionEndPosObj.wordPos != -1) && (findExtendSelectionEndPosObj.wordPos != -1)) {
							for (k = 0; k < moduleHighlightV.size(); k++) {
								MyHighlightType myHighlightType = (MyHighlightType)moduleHighlightV.get(k);
								if (MyHighlight.isHighlightWord(
										myHighlightType, moduleItem_id, 0, 0, 0, oldSelectionEndPosObj.wordPos, findExtendSelectionEndPosObj.wordPos)) {
									selectionIdx = findExtendHighlightRightTo - 1;
									break;
								}
							}
						}
					}						
					// look at the position before the next word
					if (selectionIdx == -1) {							
						// The second test ends at the last separator before the next word,
						// mirroring the test on the left side.
						findExtendSelectionEndPosObj = convertHighlightSelectionToWordPos(findExtendHighlightRightTo - 1, false, bKeepPos);
						if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
							if ((oldSelectionEndPosObj.wordPos != -1) && (findExtendSelectionEndPosObj.wordPos != -1)) {
								for (k = 0; k < moduleHighlightV.size(); k++) {
									MyHighlightType myHighlightType = (MyHighlightType)moduleHighlightV.get(k);
									if (MyHighlight.isHighlightWord(
											myHighlightType, moduleItem_id, 0, 0, 0, oldSelectionEndPosObj.wordPos, findExtendSelectionEndPosObj.wordPos)) {
										selectionIdx = findExtendHighlightRightTo - 1;
										break;
									}
								}
							}
						}
					}						
					// reset
					if (selectionIdx != -1) {
						o_selectionEndPos = selectionIdx;
					}
				}
				
				// If either end falls inside a reference, Strong, morphology or footnote block,
				// the conversion gives -1 and nothing is applied.
				MyHighlightPosObj selectionStartPosObj = convertHighlightSelectionToWordPos(o_selectionStartPos, true, bKeepPos);
				MyHighlightPosObj selectionEndPosObj = convertHighlightSelectionToWordPos(o_selectionEndPos, false, bKeepPos);
				if ((selectionStartPosObj.wordPos == -1) || (selectionEndPosObj.wordPos == -1)) {
					return;
				}
				// If any stored highlight of this style meets the final range, the value becomes
				// null, and setHighlight2 then restores the style of the remaining highlights
				// instead of adding one.
				if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
					// check for overlapping highlights
					for (k = 0; k < moduleHighlightV.size(); k++) {
						MyHighlightType myHighlightType = (MyHighlightType)moduleHighlightV.get(k);							

						if (MyHighlight.isHighlightWord(
								myHighlightType, moduleItem_id, 0, 0, 0, 
								selectionStartPosObj.wordPos, selectionEndPosObj.wordPos)) {
							highlightValue = null;
							break;
						}
					}
				}
			} else if ((moduleHighlightV != null) && (moduleHighlightV.size() > 0)) {
				highlightValue = null;
			}
			
			// The range may come out reversed after widening, so the ends are swapped so that
			// start is not after end.
			if (o_selectionEndPos < o_selectionStartPos) {
				int tmp = o_selectionStartPos;
				o_selectionStartPos = o_selectionEndPos;
				o_selectionEndPos = tmp;
			}

			if (myBibleInternalPanel.bibleTextLayout.isBible) {
				
				int selectionStartPos2 = -1, selectionEndPos2 = -1;

				// A follow-up range is prepared only for the same database, row and type as the
				// last call. When the new range touches or overlaps the last one within one
				// character, none is needed. Otherwise it spans both: last 10–15 and new 30–35
				// give 10–35.
				if ((last_highlight_moduleDb == moduleDb) && 
					(last_highlight_module_item_id == moduleItem_id) &&
					(last_highlight_type == type)) {
					if ((last_highlight_selectionEndPos + 1 == o_selectionStartPos) ||
						(last_highlight_selectionStartPos - 1 == last_highlight_selectionEndPos) ||
							// extend to left or right
						((o_selectionStartPos >= (last_highlight_selectionStartPos - 1)) && (o_selectionStartPos <= (last_highlight_selectionEndPos + 1))) || 
						((o_selectionEndPos >= (last_highlight_selectionStartPos - 1)) && (o_selectionEndPos <= (last_highlight_selectionEndPos + 1)))) {
						// nothing to do
					}
					else {
						// range covering the last and the current highlight
						if (last_highlight_selectionStartPos < o_selectionStartPos) {
							selectionStartPos2 = last_highlight_selectionStartPos;
							selectionEndPos2 = o_selectionEndPos;
						} else {
							selectionStartPos2 = o_selectionStartPos;
							selectionEndPos2 = last_highlight_selectionEndPos;
						}
					}
				}
	
				// The current range is applied first; the covering range is only wrapped for later
				// use.
				setHighlight2(moduleDb, moduleItem_id, type, highlightValue, o_selectionStartPos, o_selectionEndPos, bKeepPos);
				
        		Runnable repairProcedure = null;
        		
        		if ((selectionStartPos2 != -1)) {
					final MyDb constModuleDb = moduleDb;
					final int constModuleItemId = moduleItem_id;
					final int constType = type;
					final boolean bKeepPos2 = bKeepPos;
					final String constValue = highlightValue;
        			final int fSelectionStartPos2 = selectionStartPos2;
        			final int fSelectionEndPos2 = selectionEndPos2;
        			
	    			// Final copies let the runnable apply the covering range with the same value,
	    			// then clear the stored runnable so it can run only once through tag1.
	    			repairProcedure = new Runnable() {
						public void run() {
							try {
								setHighlight2(constModuleDb, constModuleItemId, constType, constValue, fSelectionStartPos2, fSelectionEndPos2, bKeepPos2);
								
								myBibleInternalPanel.myHighlightUtil.bibleHighlightSelectRangeButton.tag1 = null;
							} catch (Throwable th) {
				        		MyUtil.msgError(th);
							}
						}
    				};
        		}
        		
        		// The runnable is stored only while the toolbar popup is open. A null runnable
        		// also overwrites any older one, so a stale covering range cannot stay behind.
        		if (myBibleInternalPanel.myHighlightUtil.bibleHighlightPopupWindow != null) {
		        	myBibleInternalPanel.myHighlightUtil.bibleHighlightSelectRangeButton.tag1 = repairProcedure;
        		}
        	}
        }
	}

	/**
	 * Stores and displays one range: it converts both ends to word positions, records the range in
	 * the last_ fields, saves it through MyHighlight unless the database is MyDictDbSQL, and
	 * restyles the spans. Callers pass character offsets, with the end inclusive.
	 */
	public void setHighlight2(MyDb moduleDb, int moduleItem_id, int type, String value, 
			int o_selectionStartPos, int o_selectionEndPos, boolean bKeepPos) throws Throwable {
		MyBibleDictText bibleTextView 
			= myBibleInternalPanel.getBibleDictText();
        if (bibleTextView != null) {
        	
    		if (AppUtil.myPanels.myHighlightPanel != null) {
    	    	AppUtil.myPanels.myHighlightPanel.mustRefresh = true;
    		}
    

			MyHighlightPosObj selectionStartPosObj = convertHighlightSelectionToWordPos(o_selectionStartPos, true, bKeepPos);
			MyHighlightPosObj selectionEndPosObj = convertHighlightSelectionToWordPos(o_selectionEndPos, false, bKeepPos);
			
			// The end must map to a word; a start that lies before the first word is moved forward
			// onto it.
			if ((selectionEndPosObj.wordPos >= 0)) { 
				if (selectionStartPosObj.wordPos < 0) {
					// A start at offset 0 with padding 4 has wordPos -4, so selectionPos becomes 4
					// and wordPos becomes 0.
					selectionStartPosObj.selectionPos -= selectionStartPosObj.wordPos;
					selectionStartPosObj.wordPos = 0;
				}
				if ((selectionStartPosObj.wordPos <= selectionEndPosObj.wordPos)) {
					
			    	// Only ranges that pass these checks become the last range that setHighlight
			    	// compares against.
			    	last_highlight_moduleDb = moduleDb;
			    	last_highlight_module_item_id = moduleItem_id;
			    	last_highlight_type = type;
			    	last_highlight_selectionStartPos = o_selectionStartPos;
			    	last_highlight_selectionEndPos = o_selectionEndPos;

			    	if (selectionStartPosObj.wordPos != -1) {
				        // apply style
						SimpleAttributeSet sset 
							= MyHighlight.getHighlightAttributes(
									null, type, value); 
				
			        	// A MyDictDbSQL database gets only the on-screen spans, with no stored
			        	// position and no merged style.
			        	if (!(moduleDb instanceof MyDictDbSQL)) {
			        		MyHighlight.setHighlightPos(moduleDb, moduleItem_id, 
				        				type, value, selectionStartPosObj.wordPos, selectionEndPosObj.wordPos);
					        
					        // Read after setHighlightPos with type -1, so it merges the stored
					        // highlights of every style on the row as they stand after that call.
					        SimpleAttributeSet sset2 = 
					      	       MyHighlight.getHighlightAttributes(
					      			null,
					      			MyHighlight.getModuleHighlights(moduleDb, moduleItem_id, moduleItem_id, -1, 
					      					true, false));
					
					        // A null value restores the look: types 1 and 2 take the merged color
					        // of the remaining highlights, falling back to the program's own color
					        // when none is set.
					        if (value == null) {
							    Integer delta_background = null;
							    if (type == 1) { 
							    	delta_background = (Integer)sset2.getAttribute("background");
							    	if (delta_background == null) {
							    		delta_background = FontProperty.getProgramBackground();
							    	}
					       		 	if (delta_background != null) {
					       		 		StyleConstants.setBackground(sset, delta_background);						       		 		
					       		 	}
							    } else 
							    if (type == 2) { 
							    	delta_background = (Integer)sset2.getAttribute("foreground");
							    	if (delta_background == null) {
							    		delta_background = FontProperty.getProgramForeground();
							    	}
					       		 	if (delta_background != null) {
					       		 		StyleConstants.setForeground(sset, delta_background);						       		 		
					       		 	}
							    }						        	
							    // Bold, italic and underline are set again only when the merged
							    // highlights still mark them as true.
							    if (type == 3) { 
							    	Boolean b = (Boolean)sset2.getAttribute("bold");
							    	if (b != null) {
							    		if (b) {
							    			StyleConstants.setBold(sset, true);
							    		}
							    	}
							    }
							    else
							    if (type == 4) { 
							    	Boolean b = (Boolean)sset2.getAttribute("italic");
							    	if (b != null) {
							    		if (b) {
							    			StyleConstants.setItalic(sset, true);
							    		}
							    	}
							    }
							    else
							    if (type == 5) { 
							    	Boolean b = (Boolean)sset2.getAttribute("underline");
							    	if (b != null) {
							    		if (b) {
							    			StyleConstants.setUnderline(sset, true);
							    		}
							    	}
							    }        			
					        }
			        	} 

			    		MyDocument myDocument = bibleTextView.getMyDocument();
				    
				    	// Points the document at the text view's current text before its spans are
				    	// edited.
				    	myDocument.setSpannableText((SpannableStringBuilder) bibleTextView.getText());
			    		// The end is inclusive, so one is added for the exclusive span end. The
			    		// old spans of this set are removed first, then the new ones are set.
			    		myDocument.removeAttributeSetSpan(sset, selectionStartPosObj.selectionPos, selectionEndPosObj.selectionPos + 1);
				    	myDocument.setAttributeSetSpan(sset, selectionStartPosObj.selectionPos, selectionEndPosObj.selectionPos + 1, false);
			    	}
				}
			}
        }        				
	}
	
	
	/**
	 * Maps a text offset to a word position by subtracting the widest padding found in the span
	 * list. With bKeepPos false, an offset inside a non-highlightable block gives -1 for both
	 * fields.
	 */
	public MyHighlightPosObj convertHighlightSelectionToWordPos(int selectionPos, boolean bStart, boolean bKeepPos) throws Throwable {
		MyBibleDictText bibleTextView = myBibleInternalPanel.getBibleDictText();
		MyDocument myDocument = bibleTextView.getMyDocument();
		// true when the position lies inside a reference, Strong number, morphology or footnote block
		boolean bInNonHighlightableBlock = false;
		// Padding is the number of leading characters that do not count as word text.
		int padding = 0;
		
		if (myDocument != null) {
			int i;
			for (i = 0; i < myDocument.mySpanV.size(); i++) {
				MySpanDocument mySpanDocument = (MySpanDocument) myDocument.mySpanV.get(i);
				// A word-start span that begins at or before the offset adds its start minus its
				// stored value. A span at 12 with value 8 gives padding 4, so offset 20 maps to
				// word 16.
				if ("WORDSTARTPOS".equals(mySpanDocument.type)) {
					if (mySpanDocument.spanStart <= selectionPos) {
						int padding2 = mySpanDocument.spanStart - ((Integer)mySpanDocument.value).intValue();
						if (padding < padding2) {
							padding = padding2;
						}
					}
				} else
				if ("BIBLEREF".equals(mySpanDocument.type)) { 
					// Both kinds of reference block always stop highlighting; Strong numbers,
					// morphology and footnotes stop it only while they are displayed.
					if ((selectionPos >= mySpanDocument.spanStart) && (selectionPos < mySpanDocument.spanEndPlus1)) {
						bInNonHighlightableBlock = true;
						break;
					}
				} else
				if ("BIBLEREFEXTENDED".equals(mySpanDocument.type)) { 
					if ((selectionPos >= mySpanDocument.spanStart) && (selectionPos < mySpanDocument.spanEndPlus1)) {
						bInNonHighlightableBlock = true;
						break;
					}
				} else
				if ("STRONG".equals(mySpanDocument.type)) {
					if (myBibleInternalPanel.myBiblePanelUtil.displayBibleStrongNumbers) { 
						if ((selectionPos >= mySpanDocument.spanStart) && (selectionPos < mySpanDocument.spanEndPlus1)) {
							bInNonHighlightableBlock = true;
							break;
						}
					}
				} else
				if ("MORPH".equals(mySpanDocument.type)) {
					if (myBibleInternalPanel.myBiblePanelUtil.displayBibleMorph) { 
						if ((selectionPos >= mySpanDocument.spanStart) && (selectionPos < mySpanDocument.spanEndPlus1)) {
							bInNonHighlightableBlock = true;
							break;
						}
					}
				} else
				if ("FOOTNOTE".equals(mySpanDocument.type)) {
					if (myBibleInternalPanel.myBiblePanelUtil.displayBibleFootnote) { 
						if ((selectionPos >= mySpanDocument.spanStart) && (selectionPos < mySpanDocument.spanEndPlus1)) {
							bInNonHighlightableBlock = true;
							break;
						}
					}
				} else 
				if ("VERSENAME".equals(mySpanDocument.type)) {
					// A verse-name span counts wherever it lies, so padding is at least the end of
					// the widest verse name.
					if (padding < mySpanDocument.spanEndPlus1) {
						padding = mySpanDocument.spanEndPlus1;
					}
				}
			}
		}
		
		MyHighlightPosObj rc = new MyHighlightPosObj();
		// In whole-verse mode, a position inside a block still maps, so the whole verse can be
		// styled.
		if (!bInNonHighlightableBlock || bKeepPos) { 
			rc.selectionPos = selectionPos;
			rc.wordPos = selectionPos - padding;
		} else {      		
			rc.selectionPos = -1;
			rc.wordPos = -1;
		}
		return rc;
	}
	
}
