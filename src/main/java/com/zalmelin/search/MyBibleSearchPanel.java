/*
 * Main stack panel of the search window. It sets the title tooltip and logo icon, reports its
 * window type, and forwards reading-audio actions to the search result sub panel. The three
 * reading methods look up that sub panel, ignore any exception from the lookup, and treat a
 * failure as if no sub panel were open.
 */
package com.zalmelin.search;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyBibleSearchPanel extends MyStackMainPanel {

    public MyBibleSearchPanel(AppCompatActivity activity)
            throws Throwable {
        super(activity);
    }

    @Override
    public void fillTitleStackLayout() throws Throwable {
        {
            {
                {
                    // The tooltip joins the program name, version and translated "Search", such as
                    // "Name  v1.2 - Search".
                    titleLayout.titleLogoButton.setMyTooltipText(
                            AppUtil.getProgramNameStr() + "  v" + MyRegUtil.getProgramVersion() + " - " + MyUtil.translate(R.string.Search)
                    );
                }
            }

            {
                // A back icon is shown when more than one sub panel is stacked; otherwise the menu
                // icon is shown.
                if (getStackSubPanelCount() > 1) {
                    titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
                } else {
                    titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
                }
            }

        }
    }

    public String getWindowType() {
        return "SEARCH";
    }

    public void fixWindowType() {
        // AppUtil.windowType is changed only while mainSplitWindowType is non-empty, and only when
        // it differs from "SEARCH".
        if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
            {
                String s = getWindowType();

                if (s.equals(AppUtil.windowType) == false) {
                    AppUtil.windowType = s;
                }
            }
        }
    }

    /**
     * Closes the reading popup of the result sub panel if one exists; with no sub panel it does
     * nothing.
     */
    public void closeReadingPopupWindow() throws Throwable {
        MyStackSearchResultSubPanel subPanel = null;

        try {
            subPanel = getMyStackSearchResultSubPanel();
        } catch (Throwable ex) {
        }
        if (subPanel != null) {
            {
                subPanel.myReadingUtil.closeReadingPopupWindow();
            }
        }
    }

    public void stopReading() {
        MyStackSearchResultSubPanel subPanel = null;

        try {
            subPanel = getMyStackSearchResultSubPanel();
        } catch (Throwable ex) {
        }
        if (subPanel != null) {
            {
                // myPlayMp3 is null when nothing has been played, so stopPlay is called only on an
                // existing player.
                if (subPanel.myReadingUtil.myPlayMp3 != null) {
                    subPanel.myReadingUtil.myPlayMp3.stopPlay();
                }
            }
        }
    }

    public boolean isReadingAlive() {
        MyStackSearchResultSubPanel subPanel = null;

        try {
            subPanel = getMyStackSearchResultSubPanel();
        } catch (Throwable ex) {
        }

        if (subPanel != null) {
            // Reading counts as alive while the popup window reference is non-null; without a sub
            // panel the result is false.
            return subPanel.myReadingUtil.readingPopupWindow != null;
        }
        return false;
    }
}
