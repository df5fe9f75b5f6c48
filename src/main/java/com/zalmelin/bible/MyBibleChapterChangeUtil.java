/*
 * Drives the previous and next chapter toolbar buttons of a Bible sub-panel. initLayout finds both
 * buttons in the panel's layout, styles them, and attaches click handlers that forward to the
 * chapter navigation of the panel's internal sub-panel. The open and close methods show or hide
 * both buttons together, and changeNightMode re-tints their icons and backgrounds. initLayout must
 * run first, because the navigation and visibility methods use the panel and buttons it stores;
 * only changeNightMode checks the buttons for null.
 */
package com.zalmelin.bible;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

public class MyBibleChapterChangeUtil {

    private AppCompatActivity context;
    private MyToolBarButton chapterNextButton;
    private MyToolBarButton chapterPrevButton;

    public MyBibleChapterChangeUtil(AppCompatActivity context) {
        this.context = context;
    }

    private MyStackBibleSubPanel myStackBibleSubPanel;

    /**
     * The panel is stored before the buttons are looked up because the click handlers reach it
     * later through this field, not through the argument.
     */
    public void initLayout(MyStackBibleSubPanel myStackBibleSubPanel) throws Throwable {
        this.myStackBibleSubPanel = myStackBibleSubPanel;

        chapterNextButton = myStackBibleSubPanel.mainLayout.findViewById(R.id.chapterNextButton);

        chapterPrevButton = myStackBibleSubPanel.mainLayout.findViewById(R.id.chapterPrevButton);
        chapterPrevButton.setMyTooltipText(MyUtil.translate(R.string.Previous_chapter));
        chapterPrevButton.setImageDrawable(SpecUtil.getBibleChapterPreviousIcon());
        chapterPrevButton.setMyAlpha(100);
        // Navigation errors are reported through MyUtil.msgError instead of escaping the click
        // callback.
        chapterPrevButton.setOnClickListener((View.OnClickListener) v -> {
            try {
                operation_PREV_CHAPTER();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        chapterPrevButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

        chapterNextButton.setMyTooltipText(MyUtil.translate(R.string.Next_chapter));
        chapterNextButton.setImageDrawable(SpecUtil.getBibleChapterNextIcon());
        chapterNextButton.setMyAlpha(100);
        chapterNextButton.setOnClickListener((View.OnClickListener) v -> {
            try {
                operation_NEXT_CHAPTER();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        chapterNextButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

    }


    public void operation_NEXT_CHAPTER() throws Throwable {
        myStackBibleSubPanel.bibleInternalSubPanel.operation_BIBLE_NEXT_CHAPTER();
    }

    public void operation_PREV_CHAPTER() throws Throwable {
        myStackBibleSubPanel.bibleInternalSubPanel.operation_BIBLE_PREV_CHAPTER();
    }

    /**
     * GONE hides both buttons and frees their layout space, and openChapterPopupWindow can show
     * them again without looking them up.
     */
    public void closeChapterPopupWindow() {
        chapterNextButton.setVisibility(View.GONE);
        chapterPrevButton.setVisibility(View.GONE);
    }

    public void openChapterPopupWindow() {
        chapterNextButton.setVisibility(View.VISIBLE);
        chapterPrevButton.setVisibility(View.VISIBLE);
    }

    /**
     * Colors the drawable each button is currently showing rather than reloading the original
     * icon, then refreshes the background, so a theme switch applies to the icon that is visible.
     */
    public void changeNightMode() throws Throwable {
        if (chapterNextButton != null) {
            Drawable drawable = chapterNextButton.getDrawable();
            if (drawable != null) {
                chapterNextButton.setImageDrawable(SpecUtil.getColorizedIcon(drawable));
            }
            chapterNextButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        }

        if (chapterPrevButton != null) {
            Drawable drawable = chapterPrevButton.getDrawable();
            if (drawable != null) {
                chapterPrevButton.setImageDrawable(SpecUtil.getColorizedIcon(drawable));
            }
            chapterPrevButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        }
    }
}
