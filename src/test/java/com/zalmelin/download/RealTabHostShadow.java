package com.zalmelin.download;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own framework code, as on a device. Robolectric's
 * ShadowTabHost looks the TabWidget up in the activity's content view, which MyDownloadActivity
 * sets only after it has filled its tabs, so getTabWidget() would answer null there.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
