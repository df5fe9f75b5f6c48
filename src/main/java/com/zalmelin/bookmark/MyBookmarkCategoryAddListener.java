/*
 * Callback through which the category dialog reports the saved category and item ids.
 */
package com.zalmelin.bookmark;

public interface MyBookmarkCategoryAddListener
{
    public void onMyBookmarkCategoryAddListener(int property_id, int item_id);
}
