/*
 * Single-line search box that shows autocomplete hints from MySearchHintAdapter, split into words
 * by a space tokenizer, and routes the Enter key to a toolbar button or a runnable. One of the two
 * myInit methods must be called first, because performFiltering and setMyText use
 * searchHintAdapter, which myInit creates.
 */
package com.zalmelin.search;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.zalmelin.R;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

public class MySearchEditText extends AppCompatMultiAutoCompleteTextView {
    public MySearchHintAdapter searchHintAdapter;
    public MyToolBarButton enterButton;
    public Runnable enterRunnable;

    public MySearchEditText(Context context) {
        super(context);
    }

    public MySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // While the adapter's flag is off, for example during setMyText, no hint filtering or
        // dropdown happens.
        if (searchHintAdapter.isEnabledHintDropDown == false) return;

        super.performFiltering(text, keyCode);
    }

    public void myInitEnterButton(MyToolBarButton enterButton) {
        this.enterButton = enterButton;

        try {
            // setTextCursorDrawable with a resource id needs API 29 or higher; the call is guarded
            // by the version check and any failure is ignored.
            if (Build.VERSION.SDK_INT >= 29) {
                setTextCursorDrawable(R.drawable.shape_edittect_cursor);
            }
        } catch (Throwable ignored) {
        }

        myInit();
    }

    public void myInitEnterRunnable(Runnable enterRunnable) {
        this.enterRunnable = enterRunnable;
        myInit();
    }

    private void myInit() {
        setContentDescription(MyUtil.translate("Search"));
        setHint(MyUtil.translate("Search"));
        setHintTextColor(0xffcccccc);
        setTextColor(0xff444444);
        setMaxLines(1);

        searchHintAdapter = new MySearchHintAdapter(getContext(), this);
        setAdapter(searchHintAdapter);
        MySearchHintSpaceTokenizer mySearchHintSpaceTokenizer = new MySearchHintSpaceTokenizer();
        setTokenizer(mySearchHintSpaceTokenizer);
        // A threshold of 1 starts hint filtering after the first typed character of a word.
        setThreshold(1);
    }

    /**
     * Sets text from code without opening the hint dropdown; the flag is turned back on after
     * setText, so typing shows hints again.
     */
    public void setMyText(CharSequence text) {
        searchHintAdapter.isEnabledHintDropDown = false;
        setText(text);
        searchHintAdapter.isEnabledHintDropDown = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter clicks the button if there is one, otherwise it runs the runnable, and either way
        // the key is consumed. With neither set, Enter gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (enterButton != null) {
                enterButton.performClick();
                return true;
            } else if (enterRunnable != null) {
                enterRunnable.run();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
