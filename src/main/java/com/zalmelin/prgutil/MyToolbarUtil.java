/*
 * Decides whether toolbar buttons are shown. It uses a global visibility mode cached from the
 * system data store, plus per-button property keys built from a prefix and the button's action
 * command. In "MIN" mode only keys registered through addButtonVisibleMinProperty are visible, and
 * in "MY" mode a stored per-key boolean wins, falling back to that MIN set. Any other mode shows
 * every button except keys in toolbarMaxExceptPropV. setButtonVisibleProperty stores the per-key
 * choice read in "MY" mode, and setButtonVisibleFromProperty applies the decision to the view.
 */
package com.zalmelin.prgutil;

import android.view.View;

import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyToolbarUtil {

    /**
     * Cached mode; null means not yet read, so the first getter call loads it from the store with
     * "MIN" as default.
     */
    private static String toolbarButtonsVisibility = null;

    /**
     * Keys visible in MIN mode and visible by default in MY mode; held only in memory, so they
     * must be registered before visibility is queried.
     */
    private static MyVector toolbarMinPropV = new MyVector();
    private static MyVector toolbarMaxExceptPropV = new MyVector();
    public static String getToolbarButtonsVisibility() throws Throwable {
        if (toolbarButtonsVisibility == null)
            toolbarButtonsVisibility = AppUtil.getSysDataDb().getProperty("TOOLBARBUTTONSVISIBILITY", "MIN");
        return toolbarButtonsVisibility;
    }

    public static void setToolbarButtonsVisibility(String value) throws Throwable {
        // An empty value is ignored, so both the cache and the stored mode keep their previous
        // value.
        if (MyUtil.isEmpty(value))
            return;
        toolbarButtonsVisibility = value;
        AppUtil.getSysDataDb().setProperty("TOOLBARBUTTONSVISIBILITY", value);
    }

    public static boolean isButtonVisibleFromProperty(String pref, MyToolBarButton button) throws Throwable {
        String property = getButtonVisibleProperty(pref, button);

        // A button without an action command has no key and falls through to the final return
        // true, so it is always visible.
        if (!MyUtil.isEmpty(property)){
            if ("MY".equals(getToolbarButtonsVisibility())){
                String ret = AppUtil.getSysDataDb().getProperty(property);
                // Example: prefix "main_" and command "search" give key "main_search"; a stored
                // "false" hides it even if that key is in the MIN set.
                if ( ret != null )
                    return MyUtil.stringToBoolean(ret);
                if (toolbarMinPropV.contains(property))
                    return true;
                return false;
            } else if ("MIN".equals(getToolbarButtonsVisibility())){
                if (toolbarMinPropV.contains(property))
                    return true;
                return false;
            } else {
                return !toolbarMaxExceptPropV.contains(property);
            }
        }
        return true;
    }

    public static void setButtonVisibleFromProperty(String pref, MyToolBarButton button) throws Throwable {
        // Buttons without a key keep whatever visibility they already have.
        if (!MyUtil.isEmpty(getButtonVisibleProperty(pref, button))) {
            if ( isButtonVisibleFromProperty(pref, button))
                button.setVisibility(View.VISIBLE);
            else
                button.setVisibility(View.GONE);
        }
    }

    public static void setButtonVisibleProperty(String pref, MyToolBarButton button, boolean visible) throws Throwable {
        String property = getButtonVisibleProperty(pref, button);
        if (!MyUtil.isEmpty(property)) {
            // Stored as "true" or "false", which isButtonVisibleFromProperty reads back only in MY
            // mode.
            String value = "" + visible;
            AppUtil.getSysDataDb().setProperty(property, value);
        }
    }

    public static String getButtonVisibleProperty(String pref, MyToolBarButton button) {
        String ret = button.getActionCommand();
        if (!MyUtil.isEmpty(ret)){
            return pref + ret;
        }
        // An empty or null command is returned unchanged, and callers treat it as having no
        // property.
        return ret;
    }

    public static void addButtonVisibleMinProperty(String pref, MyToolBarButton button) {
        if (button == null)
            return;
        String property = getButtonVisibleProperty(pref, button);
        // Repeated registration of the same key is skipped.
        if (!toolbarMinPropV.contains(property))
            toolbarMinPropV.add(property);
    }
}
