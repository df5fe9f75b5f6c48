/*
 * Shows the items of one meditation task one at a time, as a sub panel on a stack main panel, with
 * Previous and Next buttons and a label that tracks thinking time. The constructor builds the
 * fixed layout tree once. fillWithTasksItem then rebuilds the text view, the Previous button state
 * and the title for each item it is given. The fields maxItem and maxItemStarTime record the
 * furthest item reached and when it was first shown. getNextMinuteText compares the elapsed
 * minutes with that item's minute value, and operation_nextItemButton asks for confirmation before
 * leaving that item early. A clock thread's callback refreshes the label, and closeSubPanel stops
 * the thread and clears the keep-screen-on flag that fillWithTasksItem sets.
 */
package com.zalmelin.meditation;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextLayout;
import com.zalmelin.bible.MyBibleDictTextLayoutInterface;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MyStackMeditationTaskSubPanel implements MyStackSubPanelInterface {
	private AppCompatActivity parentActivity;
	private MyStackMainPanel myStackMainPanel;
	String curLang;
	/**
	 * maxItem and maxItemStarTime are set only when no item has been reached yet or when a shown
	 * item's index is higher than maxItem's, so stepping back never resets the timer of the
	 * furthest item.
	 */
	MyMeditationTaskItem maxItem; long maxItemStarTime = 0;
	MyMeditationTask curTask; MyMeditationTaskItem curItem;
	public LinearLayout mainLayout0;
	public LinearLayout mainLayout;

	public LinearLayout scrollLayout;
	public ScrollView itemScrollView; public LinearLayout itemLayout;
	MyButton prevItemButton; MyButton nextItemButton;
	MyTextView nextTimeTextView;
	public LinearLayout itemButtonLayout;

	MyMeditationCategory curCategory;
	/**
	 * At most one clock thread is referenced at a time: fillWithTasksItem sets the stop flag on
	 * the old one before starting a new one.
	 */
	MyMeditationDisplayClockThread displayClockThread;
	private MyBiblePanelUtil myBiblePanelUtil;

	/**
	 * Builds the nesting mainLayout > mainLayout0 > scrollLayout; scrollLayout itself stays empty
	 * until fillWithTasksItem adds itemLayout and the button row, which is why that call comes
	 * last.
	 */
	public MyStackMeditationTaskSubPanel(MyStackMainPanel myStackMainPanel, String curLang, MyMeditationTask task, MyMeditationTaskItem item) throws Throwable {
		this.myStackMainPanel = myStackMainPanel;
		this.curLang = curLang;
		parentActivity = myStackMainPanel.getActivity();

		myBiblePanelUtil = new MyBiblePanelUtil(false);
		myBiblePanelUtil.loadSavedProperties();

		scrollLayout = new LinearLayout(parentActivity);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());

		itemScrollView = new ScrollView(parentActivity);
		itemScrollView.setPadding(SpecUtil.dpToPx(10), SpecUtil.dpToPx(5), SpecUtil.dpToPx(10), 0);
		itemLayout = new LinearLayout(parentActivity);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		// The scroll view is wrapped in itemLayout so that the wrapper can take weight 1 in
		// scrollLayout while the button row keeps its own height below it.
		itemLayout.addView(itemScrollView);
		itemLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());

		prevItemButton = new MyButtonBlue(parentActivity);
		// The listeners cannot throw checked Throwables, so any failure of the operation methods
		// is caught and shown with msgError.
		prevItemButton.setOnClickListener(view -> {
			try {
				operation_prevItemButton();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		prevItemButton.setText(MyUtil.translate(R.string.Previous));

		nextItemButton = new MyButtonBlue(parentActivity);
		nextItemButton.setOnClickListener(view -> {
			try {
				operation_nextItemButton();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		nextItemButton.setText(MyUtil.translate(R.string.Next));

		nextTimeTextView = new MyTextView(parentActivity);
		nextTimeTextView.setTextColor(FontProperty.getProgramForeground());
		nextTimeTextView.setSingleLine();

		itemButtonLayout = new LinearLayout(parentActivity);
		itemButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = SpecUtil.dpToPx(10);
		itemButtonLayout.addView(prevItemButton, params);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = SpecUtil.dpToPx(10);
		itemButtonLayout.addView(nextItemButton, params);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = SpecUtil.dpToPx(10);
		itemButtonLayout.addView(nextTimeTextView, params);

		itemButtonLayout.setPadding(SpecUtil.dpToPx(5), SpecUtil.dpToPx(5), SpecUtil.dpToPx(5), SpecUtil.dpToPx(5));


		mainLayout0 = new LinearLayout(parentActivity);
		mainLayout0.setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		mainLayout0.addView(scrollLayout, params);

		mainLayout = new LinearLayout(parentActivity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		mainLayout.addView(mainLayout0, params);

		changeOrientation(SpecUtil.isPortraitScreenOrientation());

		fillWithTasksItem(task, item);
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return null;
	}

	@Override
	public void refreshSubPanel() throws Throwable {
	}

	@Override
	public void activateSubPanel() throws Throwable {
	}

	@Override
	public void deactivateSubPanel() throws Throwable {
	}

	@Override
	public void closeSubPanel() throws Throwable {
		// Setting stop and dropping the reference ends the label updates once the panel closes;
		// the screen flag is cleared because every shown item sets it again.
		if (displayClockThread != null) {
			displayClockThread.stop = true;
			displayClockThread = null;
		}
		SpecUtil.clearFlagKeepScreenOn();
	}

	@Override
	public String getStackSubPanelTitle() throws Throwable {
		return "";
	}

	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
		// Only the topmost sub panel writes the shared title. For a task of 5 items showing the
		// third, the text reads "Task:  (5/3) - name", with the total first and then the position.
		if (!myStackMainPanel.isLastStackSubPanel(this))
			return;
		int curTaskItemIndex = curTask.getMeditationTaskItemIndex(curItem);
		myStackMainPanel.titleLayout.titleStackTextView.setText(
				MyUtil.translate(R.string.Task) + ":  (" +
				curTask.getMyMeditationTaskItemSize() + "/" + (curTaskItemIndex+1) + ") - " +
				curTask.name);
	}

	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}

	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	}

	@Override
	public void changeNightMode() throws Throwable {
		myStackMainPanel.titleLayout.changeNightMode();
	}

	@Override
	public void changeOrientation(boolean isPortraitOrientation) throws Throwable {
	}

	@Override
	public boolean handleKeyDown(int keyCode) throws Throwable {
		return false;
	}

	@Override
	public boolean handleKeyUp(int keyCode) throws Throwable {
		return false;
	}

	@Override
	public boolean canCloseSubPanel() throws Throwable {
		// Returning false keeps the stack from closing at once; the close happens only through the
		// Yes callback, which calls goBack(false).
		DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
			try {
				myStackMainPanel.goBack(false);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		MyUtil.msgYesNo("", MyUtil.translate(R.string.Does_it_break_off_thinking_), onClickListener, null);
		return false;
	}

	/**
	 * Shows the given item and updates the progress state. For example, if maxItem is at index 2,
	 * moving back to 1 keeps maxItem and its start time, while moving on to 3 makes item 3 the new
	 * maxItem, timed from now.
	 */
	public void fillWithTasksItem(MyMeditationTask task, MyMeditationTaskItem item) throws Throwable {
		SpecUtil.addFlagKeepScreenOn();
		this.curTask = task;
		this.curItem = item;
		int curItemIndex = task.getMeditationTaskItemIndex(item);
		int maxItemIndex = task.getMeditationTaskItemIndex(maxItem);
		// The null test on maxItem makes the first shown item become maxItem whatever index the
		// lookup returned for null.
		if (maxItem == null || curItemIndex > maxItemIndex) {
			maxItem = curItem;
			maxItemStarTime = System.currentTimeMillis();
		}

		if (displayClockThread != null) {
			// The label is refreshed once before the old thread is stopped, so it is current for
			// the new item before the new thread runs.
			displayNextText();
			displayClockThread.stop = true;
			displayClockThread = null;
		}
		displayClockThread = new MyMeditationDisplayClockThread(() -> {
			displayNextText();
		});
		displayClockThread.start();

		itemScrollView.removeAllViews();
		// The scroll reset is handed to MyUtil.post instead of being run inline, while the new
		// content is still being added below.
		MyUtil.post(() -> {
			try {
				itemScrollView.scrollTo(0,0);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		MyDocument myDocument = new MyDocument();
		MyBibleDictTextLayoutInterface layoutInterface = new MyBibleDictTextLayoutInterface() {
			@Override
			public boolean onSingleTapConfirmed(MyBibleDictTextLayout bibleDictTextLayout, MotionEvent motionEvent) throws Throwable {
				MyBibleDictText lastClickedBibleDictText = bibleDictTextLayout.lastClickedBibleDictText;
				// A single tap counts as handled only when it landed on a dictionary text; that
				// text then runs its lookup.
				if (lastClickedBibleDictText != null) {
					lastClickedBibleDictText.myBibleDictTextUtil.lookupMouseClicked(null);
					return true;
				} else {
					return false;
				}
			}

			@Override
			public boolean onDoubleTap(MyBibleDictTextLayout bibleDictTextLayout, MotionEvent motionEvent) throws Throwable {
				return false;
			}

			@Override
			public boolean onFling(MyBibleDictTextLayout bibleDictTextLayout, float velocityX, float velocityY) throws Throwable {
				return false;
			}

			@Override
			public void onLongPress(MyBibleDictTextLayout bibleDictTextLayout, MotionEvent motionEvent) throws Throwable {
				return;
			}

			@Override
			public void onScroll(MotionEvent motionEvent) {
			}

			@Override
			public boolean onScale(MyBibleDictTextLayout bibleDictTextLayout, float scaleFactor) throws Throwable {
				int delta = 1;
				// Any positive scaleFactor raises the program font size by one step, and zero or a
				// negative one lowers it by one step. The Bible panel is marked for refresh
				// because the font size is shared with it, and the current item is rendered again
				// into the first text of the layout.
				int fontIncLevel = scaleFactor > 0 ? delta : -1 * delta;
				FontProperty.increaseProgramFontSize(fontIncLevel);
				AppUtil.myPanels.myBiblePanel.mustRefresh = true;
				fillWithTasksItemHtmlMessage(curTask, curItem, bibleDictTextLayout.getBibleDictText(0));
				int programFontSize = FontProperty.getProgramFontSize();
				MyUtil.myToast(MyUtil.translate(R.string.Font_size) + ": " + programFontSize);
				return true;
			}
		};
		final MyBibleDictTextLayout bibleLayout = new MyBibleDictTextLayout(parentActivity, layoutInterface, false);
		bibleLayout.setPadding(SpecUtil.dpToPx(10), SpecUtil.dpToPx(10), SpecUtil.dpToPx(10), SpecUtil.dpToPx(10));
		bibleLayout.setOrientation(LinearLayout.VERTICAL);
		bibleLayout.setBackgroundColor(FontProperty.getProgramBackground());
		bibleLayout.isForBubbleDialog = true;
		bibleLayout.isBubbleDialogWithoutSharewareCheck = true;
		// The text view starts with an empty string; fillWithTasksItemHtmlMessage supplies the
		// HTML content right after.
		final MyBibleDictText bibleText = new MyBibleDictText(parentActivity, bibleLayout, myDocument, "", 0, 0, 0, myBiblePanelUtil);
		bibleLayout.addView(bibleText);
		fillWithTasksItemHtmlMessage(curTask, curItem, bibleText);
		int backgroundColor = FontProperty.getProgramBackground();
		bibleText.setBackgroundColor(backgroundColor);

		bibleLayout.setBackgroundColor(backgroundColor);

		itemScrollView.addView(bibleLayout);

		// Previous is disabled only on the first item; operation_prevItemButton also treats index
		// 0 by asking whether to leave.
		if (curItemIndex == 0)
			prevItemButton.setEnabled(false);
		else
			prevItemButton.setEnabled(true);

		// scrollLayout is rebuilt for each item: itemLayout gets weight 1 to fill the space, and
		// the button row gets weight 0 and bottom gravity so it stays below the text.
		scrollLayout.removeAllViews();
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		scrollLayout.addView(itemLayout, params);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0;
		params.gravity = Gravity.BOTTOM;
		scrollLayout.addView(itemButtonLayout, params);

		myStackMainPanel.titleLayout.titleStackTextView.setText(
			MyUtil.translate(R.string.Task) + ":  (" +
			curTask.getMyMeditationTaskItemSize() + "/" + (curItemIndex+1) + ") - " +
			curTask.name);
	}
	/**
	 * Scans items 0 through the current one and takes the text between the first "<key>" and
	 * "</key>" of the first item that has both; 5 is the length of "<key>". If item 0 is "Read
	 * <key>John 3:16</key>" and item 2 has no "<key>", item 2 is shown followed by a rule, a small
	 * note and "John 3:16". If the current item contains "<key>" itself, nothing is appended.
	 */
	private void fillWithTasksItemHtmlMessage(MyMeditationTask curTask, MyMeditationTaskItem curItem, MyBibleDictText bibleText) throws Throwable {
		int curTaskItemIndex = curTask.getMeditationTaskItemIndex(curItem);
		// The first item up to the current one that marks a key verse with <key>...</key>
		int i = 0;
		String keyVerse = "";
		while (i < curTaskItemIndex+1) {
			MyMeditationTaskItem pastItem = curTask.getMyMeditationTaskItem(i);
			int keyStart = pastItem.text.indexOf("<key>");
			int keyEnd = pastItem.text.indexOf("</key>");
			if (keyStart != -1 && keyEnd != -1) {
				keyVerse = pastItem.text.substring(keyStart + 5, keyEnd);
				break;
			}
			i = i + 1;
		}
		MyDocument myDocument = new MyDocument();
		String itemText = curItem.text;
		if (!MyUtil.isEmpty(keyVerse) && curItem.text.indexOf("<key>") == -1)
			itemText = itemText + "<br><br><hr><br>" +
				"<small>" + MyUtil.translate(R.string.The_key_verse_was_the_following_) + "<br><br>" +
					keyVerse +
				"</small><br>";
		// The size is loaded with the new document before setText converts the HTML into a
		// spannable.
		bibleText.loadMySize(myDocument);
		bibleText.setText(myDocument.fromHtml(null, itemText), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Asks the same break-off question as canCloseSubPanel and goes back only on Yes.
	 */
	public void operation_toTasksButton() {
		DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
			try {
				myStackMainPanel.goBack(false);
			}catch(Throwable exc) {
				MyUtil.msgError(exc);
			}
		};
		MyUtil.msgYesNo("", MyUtil.translate(R.string.Does_it_break_off_thinking_), onClickListener, null);
	}
	/**
	 * Going to an earlier item leaves maxItem and its timer unchanged, because fillWithTasksItem
	 * only moves them forward.
	 */
	public void operation_prevItemButton() throws Throwable {
		int curTaskItemIndex = curTask.getMeditationTaskItemIndex(curItem);
		if (curTaskItemIndex == 0) {
			operation_toTasksButton();
			return;
		}
		MyMeditationTaskItem taskItem = curTask.getMyMeditationTaskItem(curTaskItemIndex - 1);
		fillWithTasksItem(curTask, taskItem);
	}
	public void operation_nextItemButton() throws Throwable {
		if (curTask == null || curItem == null)
			return;
		int curTaskItemIndex = curTask.getMeditationTaskItemIndex(curItem);
		int maxTaskItemIndex = curTask.getMeditationTaskItemIndex(maxItem);
		// goRunnable either shows the next item or, on the last item, marks the task done in the
		// system database if it is not done yet. It then flags the main panel for refresh and
		// shows an info dialog whose button goes back.
		Runnable goRunnable = () -> {
			try {
				if (curTaskItemIndex != (curTask.getMyMeditationTaskItemSize() - 1)) {
					MyMeditationTaskItem taskItem = curTask.getMyMeditationTaskItem(curTaskItemIndex + 1);
					fillWithTasksItem(curTask, taskItem);
				} else {
					if (!curTask.isDone) {
						AppUtil.getSysDataDb().setMeditationTaskDone(curTask.id, true);
					}
					myStackMainPanel.mustRefresh = true;
					DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
						try {
							myStackMainPanel.goBack(false);
						}catch(Throwable exc) {
							MyUtil.msgError(exc);
						}
					};
					MyUtil.msgInfo("", MyUtil.translate(R.string.The_exercise_is_ready), onClickListener);
				}
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		// On the furthest reached item, ask before leaving it earlier than its minimal time
		if (curTaskItemIndex == maxTaskItemIndex) {
			// The time check applies only on the furthest item; earlier items pass straight
			// through. With minute 10 and a start at t, a click at t+4 minutes opens the Yes/No
			// dialog, and from t+10 minutes on the move runs directly.
			if (System.currentTimeMillis() < maxItemStarTime + maxItem.minute * 60 * 1000) {
				DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
					try {
						goRunnable.run();
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				};
				MyUtil.msgYesNo("", MyUtil.translate(R.string.The_minimal_amount_of_time_to_think_hasn_t_run_out_yet_) + "  " + getNextMinuteText() + "\n\n" +
						MyUtil.translate(R.string.Please__do_not_spare_this__The_sufficient_amount_of_time_could_be_several_times_the_minimum__If_you_move_on_to_the_next_step_too_soon__it_is_likely_that_the_exercise_won_t_achieve_its_purpose__Are_you_sure_you_move_on_),
						onClickListener, null);
			} else {
				goRunnable.run();
			}
		} else {
			goRunnable.run();
		}
	}


	/**
	 * The label is blank while an earlier item than the furthest one is shown, so progress appears
	 * only on maxItem.
	 */
	public void displayNextText() {
		String text;
		text = getNextMinuteText();
		if (maxItem != null && maxItem != curItem)
			text = "";
		nextTimeTextView.setText(text);
	}
	/**
	 * Builds "   required/elapsed minute(s)", with the elapsed minutes truncated. For example,
	 * minute 10 after 4.7 minutes gives "   10/4 …". Once a positive minute value has passed, it
	 * returns the translated Ok instead. With minute 0 it keeps showing "0/n". The three leading
	 * spaces separate the text from whatever precedes it in the label or dialog.
	 */
	public String getNextMinuteText() {
		if (maxItem == null)
			return "";
		long curTime = System.currentTimeMillis();
		float past = (float)((curTime - maxItemStarTime) / 60000.0);
		int pastInt = (int)past;
		String str = "   " + maxItem.minute + "/" + pastInt + " " + MyUtil.translate(R.string.minute_s_);
		if (maxItem.minute > 0 && curTime > maxItemStarTime + maxItem.minute * 60 * 1000)
			str = "   " + MyUtil.translate(R.string.Ok);
		return str;
	}
}
