/*
 * Callback that receives the module code a user picks in the dictionary chooser dialog.
 */
package com.zalmelin.dict;

public interface MyDictChooserDialogListener {
    void onMyDictChooserDialogListener(String dictModuleCode) throws Throwable;
}
