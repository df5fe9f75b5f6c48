package com.zalmelin.dict;

/**
 * Operations a dictionary or note sub panel offers to the panel that holds it.
 */
public interface MyDictInternalSubPanelInterface {

    MyDictPanelUtil getMyDictPanelUtil();
    void fillStackSubPanelTitleLayout() throws Throwable;
    void saveContent() throws Throwable;
    boolean isNote();
}
