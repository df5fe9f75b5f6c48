/*
 * Hosts MyBibleDictText views, either as direct children or as cells of TableLayout rows, and
 * turns touches on them into caret moves and callbacks. On every touch down and on each recognised
 * gesture, it hit-tests the children in this layout's coordinates, remembers the text under the
 * finger and the local touch point, and moves that text's caret there. It then forwards double
 * taps, long presses, confirmed single taps, horizontal flings and two-finger pinches to the
 * layout interface. The text children are also exposed as a row/column grid for index and verse
 * lookups. Other methods replace the content with one HTML text view, or open a bubble popup or a
 * toast for a tooltip.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.map.MyMapInternalPanel;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleDictTextLayout extends LinearLayout {


	public MyBibleDictTextLayout(Context context) {
		super(context);
	}

	public MyBibleDictTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBibleDictTextLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyBibleDictTextLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}


	/**
	 * Read only by getBibleDictText: when false, every index resolves to the first grid entry.
	 */
	public boolean isBible = false;

	public MyBibleDictTextEditChangedInterface myBibleDictTextEditChangedInterface = null;

	/**
	 * Receiver of all forwarded gestures; when null, the gesture listener falls back to the
	 * default SimpleOnGestureListener results.
	 */
	public MyBibleDictTextLayoutInterface myBibleDictTextLayoutInterface;

	public MyBibleDictTextPopupMenuInterface myBibleDictTextPopupMenuInterface = null;

	public boolean isForBubbleDialog = false;


	public boolean isBubbleDialogWithoutSharewareCheck = false;


	/**
	 * Only this constructor calls myInit, so on the other constructors gestureDetector stays null
	 * and dispatchTouchEvent skips gesture detection.
	 */
	public MyBibleDictTextLayout(Context theContext,	            
			MyBibleDictTextLayoutInterface myBibleDictTextLayoutInterface,
			boolean isBible
			) {
		super(theContext);
		this.myBibleDictTextLayoutInterface = myBibleDictTextLayoutInterface;

		this.isBible = isBible;

		myInit();
	}


	/**
	 * Focusable and clickable states let the layout itself receive touch streams even where the
	 * children don't take them.
	 */
	public void myInit() {
	
		gestureDetector = new GestureDetector(getContext(), new MyGestureListener());

		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);

	}


	/**
	 * Each forwarding handler first runs handleTouchPositionChange, so lastClickedBibleDictText
	 * and lastTouchX/Y describe this event before the callback reads them. A callback exception is
	 * shown through msgError and the event is reported as not consumed.
	 */
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	handleTouchPositionChange(e);
			if (myBibleDictTextLayoutInterface != null) {
				try {
					return myBibleDictTextLayoutInterface.onDoubleTap(MyBibleDictTextLayout.this, e);
				} catch (Throwable t1) {
					MyUtil.msgError(t1);
					return false;
				}
			} else {
				return super.onDoubleTap(e);
			}
	    }

		@Override
	    public void onLongPress(MotionEvent e) {
	    	handleTouchPositionChange(e);
			if (myBibleDictTextLayoutInterface != null) {
				try {
					myBibleDictTextLayoutInterface.onLongPress(MyBibleDictTextLayout.this, e);
					return;
				} catch (Throwable t1) {
					MyUtil.msgError(t1);
					return;
				}
			} else {
				super.onLongPress(e);
				return;
			}
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    	return super.onScroll(e1, e2, distanceX, distanceY);
	    }

	    @Override
	    public boolean onSingleTapUp(MotionEvent e1) {
	    	return super.onSingleTapUp(e1);
	    }

	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent e) {
	    	handleTouchPositionChange(e);
			if (myBibleDictTextLayoutInterface != null) {
				try {
					return myBibleDictTextLayoutInterface.onSingleTapConfirmed(MyBibleDictTextLayout.this, e);
				} catch (Throwable t1) {
					MyUtil.msgError(t1);
					return false;
				}
			} else {
				return super.onSingleTapConfirmed(e);
			}
	    }

	    /**
	     * Converted from dp to pixels once, when the listener is built: at density 2.0 the minimum
	     * horizontal swipe is 120 px and the allowed vertical drift is 320 px.
	     */
	    private int SWIPE_MIN_DISTANCE = (int) (60 * AppUtil.mainAppContext.getResources().getDisplayMetrics().density);	
	    private int SWIPE_MAX_OFF_PATH = (int) (160 * AppUtil.mainAppContext.getResources().getDisplayMetrics().density);

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    	handleTouchPositionChange(e1);
	        float distanceXBetweenFingers = e1.getX() - e2.getX();
	        float distanceYBetweenFingers = e1.getY() - e2.getY();
	    	// Too much vertical travel: not treated as a swipe, falls through to the default
	    	// result.
	    	if (Math.abs(distanceYBetweenFingers) > SWIPE_MAX_OFF_PATH) {
	    	} else if (distanceXBetweenFingers > 0 && Math.abs(distanceXBetweenFingers) > SWIPE_MIN_DISTANCE) {
	    		if (myBibleDictTextLayoutInterface != null) {
	    			try {
						return myBibleDictTextLayoutInterface.onFling(MyBibleDictTextLayout.this, distanceXBetweenFingers, distanceYBetweenFingers);
					} catch (Throwable t) {
						MyUtil.msgError(t);
						return false;
					}
	    		}
	        } else {	
	    		if (distanceXBetweenFingers < 0 && Math.abs(distanceXBetweenFingers) > SWIPE_MIN_DISTANCE) {
		    		// scroll indietro di una pagine
		    		if (myBibleDictTextLayoutInterface != null) {
		    			try {
							return myBibleDictTextLayoutInterface.onFling(MyBibleDictTextLayout.this, distanceXBetweenFingers, distanceYBetweenFingers);
						} catch (Throwable t) {
							MyUtil.msgError(t);
							return false;
						}
		    		}
	        	}
	    	}	
	    	// Reached when no swipe matched or no interface is set.
	    	return super.onFling(e1, e2, velocityX, velocityY);
	    }
	}


	/**
	 * After handleTouchPositionChange, these are relative to the hit text view's top-left when a
	 * text was hit, otherwise raw coordinates in this layout.
	 */
	public int lastTouchX = 0;
	public int lastTouchY = 0;


	/**
	 * Clears the previous hit before searching, so a touch outside every text leaves
	 * lastClickedBibleDictText null. If the offset lookup throws, the caret is collapsed to 0 and
	 * the method returns before onScroll is sent.
	 */
	private void handleTouchPositionChange(MotionEvent e) {
		this.lastClickedBibleDictText = null;
		this.lastTouchX = (int)e.getX();
		this.lastTouchY = (int)e.getY();

		MyReturn myReturn = handleTouchPositionChange2(this, (int)e.getX(), (int)e.getY(), 0, 0);
		if (myReturn != null) {
			this.lastClickedBibleDictText = (MyBibleDictText)myReturn.ret1;
		}
		if (this.lastClickedBibleDictText != null) {
			// ret2/ret4 are the hit view's left/top summed over its ancestors. For a text at top
			// 100 inside a table at top 50 and left 20, a touch at (70,180) becomes (50,30).
			int resX = (int)myReturn.ret2;
			int resY = (int)myReturn.ret4;
			// substract the Margin of the View! (for example, in dict note)
			this.lastTouchX -= resX;
			this.lastTouchY -= resY;


			int oldSelectionStart = -1;
			int selectionStart = -1;

			try {
				selectionStart = this.lastClickedBibleDictText.getMyOffset(lastTouchX, lastTouchY);
			} catch (Throwable t) {
				// we already try to reset the selection 0-0
				try {
					this.lastClickedBibleDictText.setSelection(0, 0);
				} catch (Throwable t2) {
				}
				return;
			}

			if (this.lastClickedBibleDictText != null) {
				oldSelectionStart = this.lastClickedBibleDictText.getSelectionStart();
				// The caret is moved only when the offset changed, never on note texts, and only
				// if the text allows touch-driven selection; failures there are ignored.
				if (oldSelectionStart != selectionStart && !this.lastClickedBibleDictText.isNote) {
					try {
						if (lastClickedBibleDictText.isEnabledTouchEventSetSelection) {
							this.lastClickedBibleDictText.setSelection(selectionStart, selectionStart);
						}
					} catch (Throwable t5) {
					}
				}
			}
		}
		// Sent on every position update that got this far, hit or miss, not only on scroll
		// gestures.
		if (this.myBibleDictTextLayoutInterface != null) {
			try {
				this.myBibleDictTextLayoutInterface.onScroll(e);
			} catch (Throwable t1) {
				MyUtil.msgError(t1);
			}
		}
	}

	/**
	 * Depth-first search in child order. sumLeft/sumTop accumulate ancestor positions so each
	 * text's bounds are compared in this layout's coordinates. Edges are inclusive, the first hit
	 * wins, and the result holds the view and its left/right/top/bottom. Returns null when no text
	 * contains the point.
	 */
	private MyReturn handleTouchPositionChange2(ViewGroup v, int lastTouchX, int lastTouchY, int sumLeft, int sumTop) {

		for (int i = 0; i < v.getChildCount(); i++) {
			View vChild = v.getChildAt(i);

			if (vChild instanceof MyBibleDictText) {

				int left = vChild.getLeft() + sumLeft;
				int right = vChild.getRight() + sumLeft;
				int top = vChild.getTop() + sumTop;
				int bottom = vChild.getBottom() + sumTop;


				if (lastTouchX >= left && lastTouchX <= right) {
					if (lastTouchY >= top && lastTouchY <= bottom) {
						MyReturn myReturn = new MyReturn();
						myReturn.ret1 = vChild;
						myReturn.ret2 = left;
						myReturn.ret3 = right;
						myReturn.ret4 = top;
						myReturn.ret5 = bottom;
						return myReturn;
					}
				}
			} else if (vChild instanceof ViewGroup) {
				int sumLeftChild = sumLeft + vChild.getLeft();
				int sumTopChild = sumTop + vChild.getTop();
				MyReturn myReturnChild = handleTouchPositionChange2((ViewGroup)vChild, lastTouchX, lastTouchY, sumLeftChild, sumTopChild);
				if (myReturnChild != null) {
					return myReturnChild;
				}
			}
		}

		return null;
	}


    public GestureDetector gestureDetector = null; 

    /**
     * A zero firstDistBetweenFingers means the pinch baseline has not been measured yet.
     */
    private float distBetweenFingers = 0;
	private float firstDistBetweenFingers = 0;

	/**
	 * Order matters: hit-test on ACTION_DOWN, then pinch handling, then the gesture detector only
	 * if the pinch didn't consume the event, then normal dispatch to children only if nothing
	 * consumed it. Exceptions before the final dispatch are swallowed silently.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		boolean ret = false;

		try {
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				handleTouchPositionChange(ev);
			}
			
			// One finger, or three or more, resets the pinch baseline so the next two-finger event
			// re-measures it.
			if (ev.getPointerCount() == 1) {
			    
	            // un solo dito
				
	            firstDistBetweenFingers = 0;
	          
			} else if (ev.getPointerCount() == 2) {
			    
	            // due dita
	            
	            if (firstDistBetweenFingers == 0) {
	                // non e' stata misurata la distanza iniziale tra le dita
	                // la misuro ora
	                firstDistBetweenFingers = MyMapInternalPanel.getTouchDistance2(ev);
	            } else {
	                // ok, la distanza iniziale { la misurata, posso andare avanti col resto
	                
	                distBetweenFingers = MyMapInternalPanel.getTouchDistance2(ev);
	                float distanceChange = distBetweenFingers - firstDistBetweenFingers;
	                // Changes of 10 px or less are ignored. Baseline 200 and current 215 give
	                // onScale(15). If onScale returns true the baseline is cleared and
	                // re-measured; if false it is kept, so the change keeps growing from the same
	                // start.
	                if (Math.abs(distanceChange) > 10) {
	                    // cambiata la distanza tra le dita
	                    if (this.myBibleDictTextLayoutInterface != null) {
	                		try {
								ret = this.myBibleDictTextLayoutInterface.onScale(MyBibleDictTextLayout.this, distanceChange);
							} catch (Throwable t) {
								MyUtil.msgError(t);
							}
	                	}
	                    if (ret) {
		                    firstDistBetweenFingers = 0;
	                    }
	                }
	            }	           
			} else {
				firstDistBetweenFingers = 0;
	        }
			
        if (gestureDetector != null && !ret) {
        	ret = gestureDetector.onTouchEvent(ev);
        }

		} catch (Throwable t1) {
		}

		// Children still get the event whenever neither pinch nor gesture consumed it.
		if (!ret) {
			try {
				ret = super.dispatchTouchEvent(ev);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		}
		
		return ret;
	}

	// ###############################
	
	public MyVector getBibleDictTextVector() {
		MyVector myVector = new MyVector();
		int lCount = this.getChildCount();
		for (int i = 0; i < lCount; i++) {
			View vChild = this.getChildAt(i);
			if (vChild instanceof MyBibleDictText) {
				MyBibleDictText myBibleDictText = (MyBibleDictText)vChild;
			    if (myBibleDictText.book > 0) {
			    	MyVector myRow = new MyVector(1);
			    	myRow.add(myBibleDictText);
			    	myVector.add(myRow);
			    }
			} else if (vChild instanceof TableLayout) {
				TableLayout myTableLayout = (TableLayout)vChild;
				int rowCount = myTableLayout.getChildCount();
				for (int a = 0; a < rowCount; a++) {
					View vRow = myTableLayout.getChildAt(a);
					if (vRow instanceof TableRow) {
						TableRow myTableRow = (TableRow)vRow;
						MyVector myRow = new MyVector(1);
						myVector.add(myRow);
						for (int b = 0; b < myTableRow.getChildCount(); b++) {
							View vText = myTableRow.getChildAt(b);
							if (vText instanceof MyBibleDictText) {
								MyBibleDictText myBibleDictText = (MyBibleDictText)vText;
								if (myBibleDictText.book > 0) {
								    myRow.add(myBibleDictText);
								}
							}
						}
					}
				}
			}
		}
		
		return myVector;
	}

	/**
	 * Returns the row-major position in the flattened grid, or -1 when the text is absent. With
	 * rows [a,b] and [c,d], d gives 3.
	 */
	public int getBibleDictTextIndex(MyBibleDictText bibleDictText) {
	    MyVector myVector = this.getBibleDictTextVector();
	    int lCount = myVector.size();
	    int ret = -1;
	    for (int i = 0; i < lCount; i++) {
	        MyVector myRow = (MyVector)(myVector.get(i));
	        for (int a = 0; a < myRow.size(); a++) {
	            ret++;
	            MyBibleDictText myBibleDictText = (MyBibleDictText)myRow.get(a);
	            if (myBibleDictText.book == 0) {
	            	continue;
	            }
	            if (myBibleDictText == bibleDictText) {
	                return ret;
	            }
	        }
	    }
	    return -1;
	}

	/**
	 * Width of the first row only: 1 when there are no rows, 0 when the first row is empty.
	 */
	int getBibleDictTextColumnCount() {
		MyVector myVector = this.getBibleDictTextVector();
		if (myVector.size() > 0) {
			MyVector myRow = (MyVector)myVector.get(0);
			return myRow.size();			
		}
		return 1;
	}

	/**
	 * Set by handleTouchPositionChange to the text under the last handled touch, or null.
	 */
	public MyBibleDictText lastClickedBibleDictText;

	public MyBibleDictText getBibleDictText(int index) throws Throwable {
		if (this.isBible) {
			return this.getBibleDictTextFromIndex(index);
		} else {
			return this.getBibleDictTextFromIndex(0);
		}
	}

	/**
	 * Counts cells row-major and returns the one at index; null for a negative index or one past
	 * the last cell.
	 */
	public MyBibleDictText getBibleDictTextFromIndex(int index) {
		MyVector myVector = getBibleDictTextVector();
		int lCount = myVector.size();
		int ret = -1;
		for (int i = 0; i < lCount; i++) {
			MyVector myRow = (MyVector)(myVector.get(i));
			for (int a = 0; a < myRow.size(); a++) {
				ret++;
				if (ret == index) {
					MyBibleDictText myBibleDictText = (MyBibleDictText)myRow.get(a);
					return myBibleDictText;
				}
			}
		}

		return null;
	}

	public MyBibleDictText getBibleDictTextFromVerse(int book, int chapter, int verse) {
		return this.getBibleDictTextFromVerse(book, chapter, verse, null);
	}

	/**
	 * Returns the first row-major match; a null dbType matches any database type.
	 */
	public MyBibleDictText getBibleDictTextFromVerse(int book, int chapter, int verse, String dbType) {
		MyVector myVector = getBibleDictTextVector();
		int lCount = myVector.size();
		for (int i = 0; i < lCount; i++) {
			MyVector myRow = (MyVector)(myVector.get(i));
			for (int a = 0; a < myRow.size(); a++) {
				MyBibleDictText myBibleDictText = (MyBibleDictText)myRow.get(a);
				if (myBibleDictText.book == book && myBibleDictText.chapter == chapter && myBibleDictText.verse == verse) {
					if (dbType == null || dbType.equals(myBibleDictText.dbType)) {
					    return myBibleDictText;
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Removes every child, so grid lookups afterwards find no texts.
	 */
	public void setText(String sEdge) {
	    this.removeAllViews();
	    MyTextView myTextView = new MyTextView(this.getContext());
		CharSequence t = Html.fromHtml(sEdge);
		myTextView.setText(t, TextView.BufferType.SPANNABLE);
		addView(myTextView);
	}

	/**
	 * The prefix is the text of the first child, used only if it is a TextView. The combined
	 * string is parsed as HTML again into a single fresh view.
	 */
	public void addText(String sEdge) {
	    String myText = "";
	    int childCount = this.getChildCount();
	    if (childCount > 0) {
	        View vChild = this.getChildAt(0);
	        if (vChild instanceof TextView) {
	            TextView myTextView = (TextView)vChild;
	            myText += myTextView.getText();
	        }
	    }

	    this.removeAllViews();
	    MyTextView myTextView = new MyTextView(this.getContext());
		CharSequence t = Html.fromHtml(myText + sEdge);
		myTextView.setText(t, TextView.BufferType.SPANNABLE);
		this.addView(myTextView);
	}

	public void setTextEmpty() {
		setText("");
	}


	/**
	 * The shareware bypass flag is raised only while the tooltip HTML is built. Origins in Strong
	 * or verse names, with two or fewer dictionaries, prompt a download. Non-empty HTML opens the
	 * bubble. Otherwise it prompts a download when two or fewer dictionaries exist, or toasts the
	 * key with an optional near-match hint.
	 */
	public void displayBibleBubble(MyTextInfo info, boolean isWithoutSharewareCheck) throws Throwable {
		if (isWithoutSharewareCheck) {
			AppUIUtil.temporarilyWithoutSharewareCheck = isWithoutSharewareCheck;
		}

		AppUIUtil.stopReading();

		AppUIUtil.stopScroll();

		String sHtml = MyBibleDictTextUtil.getToolTipText(info);

		if (isWithoutSharewareCheck) {
			AppUIUtil.temporarilyWithoutSharewareCheck = false;
		}

		if (
				(info.isFromStrong() || info.isFromVerseName())
				&& MyDbUtil.getInstance().dictCodeV.size() <= 2) {
			
			AppUIUtil.doYouLikeToDownloadDictionaries();
		} else if (!MyUtil.isEmpty(sHtml)) {
			
			MyBubblePopupDialog.createIfNotShowing(isWithoutSharewareCheck);

			AppUtil.bubblePopupDialog.addPanel(info);

			AppUtil.bubblePopupDialog.show();
		} else {
			
			if (MyDbUtil.getInstance().dictCodeV.size() <= 2) {
				AppUIUtil.doYouLikeToDownloadDictionaries();
			} else {
				String key = info.getFirstTooltipKey();
				String md = "";
				if (key != null) {
					if (info.isDictTooltip()) {
						MyDictDb myDictDb = (MyDictDb)info.getFirstTooltipDb();
						if (myDictDb != null) {
							if (myDictDb instanceof MyDictDbFile) {
								int i = myDictDb.lookupDictID(key, true, false);
								String prevNextMd = "";
								if (i != -1) {
									String md2 = myDictDb.getDictLookupCodeStr(i);
									// Compares all but the last three characters of the shorter
									// string, at least one. Key "abcdefg" and entry "abcdxyz"
									// compare "abcd", which match, so the entry is offered as a
									// hint.
									int numberOfChar = Math.min(md2.length(), key.length()) - 3;
									if (numberOfChar < 1) {
										numberOfChar = 1;
									}
									String nearMd = MyUtil.left(key, numberOfChar);
									String nearMd2 = MyUtil.left(md2, numberOfChar);
									if (nearMd.equalsIgnoreCase(nearMd2)) {
										prevNextMd = "   " + md2 + "??";
									} else {
										// no close match: try the previous entry
										i--;
										if (i >= 0) {
											md2 = myDictDb.getDictLookupCodeStr(i);
											numberOfChar = Math.min(md2.length(), key.length()) - 3;
											if (numberOfChar < 1) {
												numberOfChar = 1;
											}
											nearMd = MyUtil.left(key, numberOfChar);
											nearMd2 = MyUtil.left(md2, numberOfChar);
											if (nearMd.equalsIgnoreCase(nearMd2)) {
												prevNextMd = "   " + md2 + "??";
											}
										}
									}    
								}
								md += prevNextMd;
							}

							// The module code is appended for any non-null dictionary, whether
							// file-backed or not.
							md += "   /" + myDictDb.getDictModuleCode();

						}
					}
					// No toast is shown when the tooltip has no key.
					MyUtil.myToast("<" + key + ">" + md);
				}
			}

		}
	}

	/**
	 * While a bubble is already showing, sharewareEnableCheck must pass before anything else runs.
	 * Empty tooltip HTML gives a toast of the key in angle brackets instead of a bubble.
	 */
	public void displayDictBubble(MyTextInfo info, boolean isWithoutSharewareCheck) throws Throwable {
		if (isWithoutSharewareCheck) {
			AppUIUtil.temporarilyWithoutSharewareCheck = isWithoutSharewareCheck;
		}

		if (MyBubblePopupDialog.isMyShowing()) {
			if (!AppUIUtil.sharewareEnableCheck()) {
				return;
			}
		}

		AppUIUtil.stopReading();

		AppUIUtil.stopScroll();

		String sHtml = MyBibleDictTextUtil.getToolTipText(info);

		if (isWithoutSharewareCheck) {
			AppUIUtil.temporarilyWithoutSharewareCheck = false;
		}

		if (!MyUtil.isEmpty(sHtml)) {

			MyBubblePopupDialog.createIfNotShowing(isWithoutSharewareCheck);

			AppUtil.bubblePopupDialog.addPanel(info);

			AppUtil.bubblePopupDialog.show();
		} else {

			String key = info.getFirstTooltipKey();
			// A missing key is shown as "?".
			if (key == null) {
				key = "?";
			}
			MyUtil.myToast("<" + key + ">");

		}
	}

	/**
	 * Does nothing unless the info has at least two source values, and always opens the bubble
	 * without the shareware bypass.
	 */
	public void displayObjBubble(MyTextInfo info) throws Throwable {
		if (
				!(info.sourceobjValueV.size() >= 2)
				) {
			return;
		}

		AppUIUtil.stopReading();

		AppUIUtil.stopScroll();

		MyBubblePopupDialog.createIfNotShowing(false);

		AppUtil.bubblePopupDialog.addPanel(info);

		AppUtil.bubblePopupDialog.show();

	}

}
