/*
 * Shows a MyBibleVerseChooserSubPanel inside an untitled dialog. While it does so, it points the
 * panel class's static listener at itself and forwards every callback to the listener that was
 * installed before.
 */
package com.zalmelin.bible;

import android.view.Window;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;

public final class MyBibleVerseChooserSubPanelDialog extends MyDialog implements MyBibleVerseChooserListener {
	
	private MyBibleVerseChooserListener oldBibleVerseChooserListener;

	public MyBibleVerseChooserSubPanelDialog() throws Throwable {

		super(MyUtil.curContext);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The previous listener is saved before the swap so callbacks can still reach it.
		oldBibleVerseChooserListener = MyBibleVerseChooserSubPanel.listener; // saving
		MyBibleVerseChooserSubPanel.listener = this;
		
		// The panel runs this to close the surrounding dialog.
		Runnable runOnClose = () -> {
			dismiss();
		};

		MyBibleVerseChooserSubPanel myBibleVerseChooserSubPanel = new MyBibleVerseChooserSubPanel(getContext(), null, runOnClose);
		
		setContentView(myBibleVerseChooserSubPanel.getStackSubPanelContentLayout());
		setDesignedDialogBackground();
		SpecUtil.setViewRoundedCorner(getWindow().getDecorView());	
	}

	@Override
	public void onMyBibleVerseChooserListener(int bookNumber, String bookNumberAndChapter, String bookAbbreviation, String bookNumberAndChapterAndVerse, String bookName, int chapterCount, int maximumVerseNumber, int fontsize) {
		// Arguments are forwarded unchanged; a null saved listener would throw here.
		oldBibleVerseChooserListener.onMyBibleVerseChooserListener(bookNumber, bookNumberAndChapter, bookAbbreviation, bookNumberAndChapterAndVerse, bookName, chapterCount, maximumVerseNumber, fontsize);
	}
}
