/*
 * Runs MyTranslateDialog.search2 on its own thread with the keys given at construction, and
 * reports any error through MyUtil.msgError.
 */
package com.zalmelin.dialogs;

import com.zalmelin.util.MyUtil;

public class MyTranslateSearchThread extends Thread {

	public boolean stop = false;
	String origFindKey;
	String findKeyNext;
	String findKeyNext2;
	MyTranslateDialog myTranslateDialog;
	
	public MyTranslateSearchThread(MyTranslateDialog myTranslateDialogF, String origFindKey, String findKeyNextF, String findKeyNext2F) {
		this.origFindKey = origFindKey;
		this.findKeyNext = findKeyNextF;
		this.findKeyNext2 = findKeyNext2F;
		this.myTranslateDialog = myTranslateDialogF;
	}
	
	@Override
	public void run() {
        try {
            myTranslateDialog.search2(origFindKey, findKeyNext, findKeyNext2);
        } catch (Throwable e) {
		    MyUtil.msgError(e);
        } finally {
            // The finally block clears the dialog's myTranslateSearchThread field even after an
            // error.
            myTranslateDialog.myTranslateSearchThread = null;
        }
	}

}
