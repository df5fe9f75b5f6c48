/*
 * Wires the previous and next chapter toolbar buttons found in a dictionary item sub-panel to
 * search-result stepping in that panel's internal sub-panel, and shows, hides or recolors them.
 * initLayout stores the panel and finds both buttons, so it must run before the operation, open
 * and close methods, which use those fields without null checks. changeNightMode checks each
 * button for null first, so it may run earlier.
 */
package com.zalmelin.dict;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

public class MyDictChapterChangeUtil {

    private AppCompatActivity context;
    private MyToolBarButton chapterNextButton, chapterPrevButton;

    private MyStackDictItemSubPanel myMyStackDictItemSubPanel;

    public MyDictChapterChangeUtil(AppCompatActivity context) {
        this.context = context;
    }

    /**
     * Both buttons are looked up by id in the panel's mainLayout, so that layout must already
     * contain them. Click handlers catch every Throwable and show it through MyUtil.msgError, so a
     * failed step never leaves the click listener.
     */
    public void initLayout(MyStackDictItemSubPanel myMyStackDictItemSubPanel) throws Throwable {

        this.myMyStackDictItemSubPanel = myMyStackDictItemSubPanel;

        chapterNextButton = myMyStackDictItemSubPanel.mainLayout.findViewById(R.id.chapterNextButton);

        chapterPrevButton = myMyStackDictItemSubPanel.mainLayout.findViewById(R.id.chapterPrevButton);
        chapterPrevButton.setMyTooltipText(MyUtil.translate(R.string.Previous_chapter));
        chapterPrevButton.setImageDrawable(SpecUtil.getBibleChapterPreviousIcon());
        chapterPrevButton.setMyAlpha(100);
        chapterPrevButton.setOnClickListener(view -> {
            try {
                operation_PREV_CHAPTER();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        chapterPrevButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

        chapterNextButton.setMyTooltipText(MyUtil.translate(R.string.Next_chapter));
        chapterNextButton.setImageDrawable(SpecUtil.getBibleChapterNextIcon());
        chapterNextButton.setMyAlpha(100);
        chapterNextButton.setOnClickListener(view -> {
            try {
                operation_NEXT_CHAPTER();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
        chapterNextButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
    }

    /**
     * Moving to the next chapter steps to the next search result of the internal sub-panel.
     * operation_PREV_CHAPTER below does the same with the previous result.
     */
    public void operation_NEXT_CHAPTER() throws Throwable {
        myMyStackDictItemSubPanel.dictInternalSubPanel.operation_SEARCH_RESULT_NEXT();
    }

    public void operation_PREV_CHAPTER() throws Throwable {
        myMyStackDictItemSubPanel.dictInternalSubPanel.operation_SEARCH_RESULT_PREV();
    }

    /**
     * GONE hides the buttons and also frees their layout space. openDictChapterPopupWindow
     * reverses it with VISIBLE.
     */
    public void closeDictChapterPopupWindow() {
        chapterNextButton.setVisibility(View.GONE);
        chapterPrevButton.setVisibility(View.GONE);
    }

    public void openDictChapterPopupWindow() {
        chapterNextButton.setVisibility(View.VISIBLE);
        chapterPrevButton.setVisibility(View.VISIBLE);
    }

    /**
     * The icon now set on each button is passed through SpecUtil.getColorizedIcon, and the button
     * background is fetched again. A button with no drawable keeps no icon but still gets the new
     * background.
     */
    public void changeNightMode() throws Throwable {
        if (chapterNextButton != null) {
            Drawable drawable = chapterNextButton.getDrawable();
            if (drawable != null) {
                Drawable toSet = SpecUtil.getColorizedIcon(drawable);
                chapterNextButton.setImageDrawable(toSet);
            }
            chapterNextButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        }
        if (chapterPrevButton != null) {
            Drawable drawable = chapterPrevButton.getDrawable();
            if (drawable != null) {
                Drawable toSet = SpecUtil.getColorizedIcon(drawable);
                chapterPrevButton.setImageDrawable(toSet);
            }
            chapterPrevButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        }
    }
}
