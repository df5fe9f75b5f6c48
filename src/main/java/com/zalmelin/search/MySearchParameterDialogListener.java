/*
 * Callback that receives the edited search parameters when the options dialog confirms.
 */
package com.zalmelin.search;

public interface MySearchParameterDialogListener
{
    void onMySearchParameterDialogListener(MySearchParam searchParam) throws Throwable;
}
