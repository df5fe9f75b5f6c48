/*
 * Contract for a search panel: read and write the query text, show a finished search's results,
 * and clear them.
 */
package com.zalmelin.search;

import com.zalmelin.db.MyDb;

public interface MySearchPanelInterface {

    public void setSearchEditText(String text);
    public String getSearchEditText();
    public void initResults(MyDb origSearchDb, MySearchDataStore foundDS, String searchText, MySearching mySearching, int maxStoredInt) throws Throwable;
    public void clearResults() throws Throwable;

}
