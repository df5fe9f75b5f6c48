/*
 * Callback that receives the four analyzer settings when the settings dialog is confirmed.
 */
package com.zalmelin.searchanalyzer;

import com.zalmelin.util.MyVector;

public interface MySearchAnalyzerSettingsDialogListener {

    void onMySearchAnalyzerSettingsDialogListener(MyVector levelV, int expandingLevel, String sortOrder, boolean withGray) throws Throwable;
}
