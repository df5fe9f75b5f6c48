/*
 * Background thread that runs the same query and parameters against each database in dbV in turn,
 * posting a progress line before each one. Rows from later databases are appended to the first
 * search that found any, and the rest are then sorted by database type and row id, summarised in a
 * text line and handed to the panel's doAfterSearch through MyUtil.post. The stop flag is checked
 * between steps; finishStoppedProcess decides whether a stopped run that already has rows is still
 * published. mySearchPanel.searchThread is always reset to null when run ends.
 */
package com.zalmelin.search;

import com.zalmelin.db.MyDb;
import com.zalmelin.util.MyCalcException;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySearchPanelThread extends Thread {
    /**
     * Volatile because it is set from another thread; it is checked only between the steps here.
     */
    public volatile boolean stop=false;
    public boolean finishStoppedProcess=true;
    private MyDb db;
    public MyStackSearchStartSubPanel mySearchPanel;
    private MySearching searching=null;
    private MyVector dbV;
    private String keysStr;
    private MySearchParam searchParam2;

    public boolean existResult() {
        return searching!=null && searching.foundDS!=null && searching.foundDS.getRowCount()>0;
    }

    public MySearchPanelThread(MyStackSearchStartSubPanel mySearchPanel, MyVector dbV, String keysStr, MySearchParam searchParam2) throws Throwable{
        this.mySearchPanel=mySearchPanel;
        this.dbV=dbV;
        this.keysStr=keysStr;
        this.searchParam2=searchParam2;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i <dbV.size(); i++) {
                if (stop) break;
                db=(MyDb)dbV.get(i);
                // A final copy is needed for the posted task, since the db field changes on the
                // next iteration.
                final MyDb curDb=db;
                MyUtil.post(new Runnable() {
                    public void run() {
                        try {
                            mySearchPanel.progressInfoTextViewSetText(MyUtil.translate("Search")+": "+keysStr+"\n"+MyUtil.translate("Database")+": "+curDb.getModuleShortName());
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                });
                if (stop) break;
                MySearching searching1=new MySearching(db,keysStr,searchParam2);
                searching1.doSearch();
                if (stop) break;
                // A failed shareware check ends the loop but keeps rows already merged.
                if (!searching1.isCheckSharewareOk) break;
                if (searching1.foundDS.getRowCount()>0) {
                    // The first search with rows becomes the accumulator; later searches' rows are
                    // copied into it and the search is then released.
                    if (searching==null) {
                        searching=searching1;
                    } else {
                        int rowCount=searching1.foundDS.getRowCount();
                        for (int j=0; j<rowCount; j++) {
                            MyVector row=searching1.foundDS.getFullRow(j);
                            searching.foundDS.addRow(row);
                        }
                        try { searching1.myFinalize();System.gc();System.gc(); } catch (Throwable e) {}
                        searching1=null;
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception discards all merged results; a MyCalcException shows only its message
            // text.
            searching=null;
            if (e instanceof MyCalcException) {
                MyUtil.msgError(MyUtil.getExceptionMessage(e));
            } else {
                MyUtil.msgError(e);
            }
        }
        try {
            if (stop) {
                // Returning here still runs the finally block.
                if (!finishStoppedProcess || !existResult()) {
                    mySearchPanel.searchThread=null;
                    return;
                }
            }

            mySearchPanel.lastSearching=searching;
            if (dbV.size()>0) {
                // origSearchDb and the db passed to doAfterSearch are always the first database in
                // dbV, whichever ones produced rows.
                db=(MyDb)dbV.get(0);
                if (mySearchPanel.lastSearching!=null) mySearchPanel.lastSearching.origSearchDb=db;
            }

            if (mySearchPanel.lastSearching!=null && mySearchPanel.lastSearching.foundDS!=null) {
                MyVector sortColumns=new MyVector();
                sortColumns.add(MySearchDataStore.nDBTYPE);
                sortColumns.add(MySearchDataStore.nROWID);
                MyUtil.sortVectorTwoDimension(mySearchPanel.lastSearching.foundDS.rowDatas,sortColumns, -1);
            }
            // Summary example: key "love", 12 rows and databases A, B, C give "love / 12 row(s) /
            // A, B, C" (with the translated row label); with four or more databases no codes are
            // listed, and with no results the count part reads "0".
            String rowCountDesc=keysStr+" / ";
            if (searching==null) {
                rowCountDesc=rowCountDesc+"0";
            } else {
                if (mySearchPanel.lastSearching.foundDS==null) {
                    rowCountDesc=rowCountDesc+"0";
                } else {
                    rowCountDesc=rowCountDesc+""+mySearchPanel.lastSearching.foundDS.getRowCount()+" "+MyUtil.translate("row(s)");
                }
            }
            if (dbV.size()==1) {
                rowCountDesc=rowCountDesc + " / " + db.getDbModuleCode();
            } else {
                if (dbV.size()<4) {
                    rowCountDesc=rowCountDesc + " / ";
                    for (int i=0; i<dbV.size(); i++) {
                        if (i>4) { rowCountDesc=rowCountDesc + "..."; break; }
                        MyDb db1=(MyDb)dbV.get(i);
                        if (i!=0) rowCountDesc=rowCountDesc+", ";
                        rowCountDesc=rowCountDesc + db1.getDbModuleCode();
                    }
                }
            }
            // Checked again because stop may have been set while sorting and building the summary.
            if (stop) {
                if (!finishStoppedProcess || !existResult()) {
                    mySearchPanel.searchThread=null;
                    return;
                }
            }
            final String searchInfo=rowCountDesc;
            MyUtil.post(new Runnable() {
                public void run() {
                    try {
                        mySearchPanel.doAfterSearch(db,searchInfo,searchParam2);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            });
        } catch (Throwable e) {
            MyUtil.msgError(e);
        } finally {
            mySearchPanel.searchThread=null;
        }
    }
}
