/*
 * A horizontal LinearLayout that, once initViews has run, holds a single-line MySearchEditText and
 * a clear button on its right. The constructors create no children, so initViews must be called
 * before editText or clearTextImageButton are used. Every text change passes through one internal
 * TextWatcher, which forwards each callback to the listener stored by addTextChangedListener and
 * then shows or hides the clear button. The button is shown only while the field holds text, and a
 * focus change also hides it when focus is lost; clicking it empties the field.
 */
package com.zalmelin.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalmelin.prgutil.SpecUtil;

public class MySearchEditTextX extends android.widget.LinearLayout {
    public ImageButton clearTextImageButton;
    public MySearchEditText editText;
    /**
     * Only one external listener is kept; null means callbacks are simply not forwarded.
     */
    private TextChangedListener editTextListener=null;

    public MySearchEditTextX(android.content.Context context) {
        super(context);
    }

    /**
     * defStyle is ignored; this delegates to the two-argument constructor.
     */
    public MySearchEditTextX(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MySearchEditTextX(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call creates and adds another edit text and button pair with fresh listeners, so it is
     * meant to run once per instance.
     */
    public void initViews() {
        editText=new MySearchEditText(getContext());
        editText.setBackground(null);
        editText.setLines(1);
        editText.setVerticalScrollBarEnabled(false);
        editText.setHorizontallyScrolling(true);
        clearTextImageButton=new ImageButton(getContext());
        clearTextImageButton.setBackgroundDrawable(SpecUtil.getEditTextCancelIcon());
        clearTextImageButton.setVisibility(GONE);
        setOrientation(HORIZONTAL);

        // With weight 1.0 the edit text takes whatever width is left after the wrap-content button
        // is measured, so the button stays at the right edge.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight= 1.0f;
        layoutParams.topMargin=2;
        layoutParams.bottomMargin=2;
        layoutParams.gravity=Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(editText,layoutParams);

        layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(clearTextImageButton,layoutParams);


        editText.addTextChangedListener(txtEntered());
        // Losing focus hides the button even when text remains; it reappears when focus returns
        // and the text is not empty.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && editText.getText().toString().length()>0) {
                    clearTextImageButton.setVisibility(View.VISIBLE);
                } else {
                    clearTextImageButton.setVisibility(View.GONE);
                }
            }
        });
        // setText("") fires afterTextChanged, which forwards to the listener and hides the button.
        clearTextImageButton.setOnClickListener(view -> editText.setText(""));
    }

    /**
     * Stores the listener instead of adding it to the edit text, replacing any earlier one; the
     * watcher from initViews reads this field on each callback, so it may be set before or after
     * initViews.
     */
    public void addTextChangedListener(TextChangedListener editTextListener) {
        this.editTextListener=editTextListener;
    }

    public TextWatcher txtEntered() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editTextListener != null) {
                    editTextListener.afterTextChanged(editable);
                }
                // Visibility here ignores focus, so text set from code on an unfocused field still
                // shows the button.
                if (editText.getText().toString().length()>0) clearTextImageButton.setVisibility(View.VISIBLE); else clearTextImageButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (editTextListener != null) {
                    editTextListener.beforeTextChanged(charSequence,start, count,after);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (editTextListener != null) {
                    editTextListener.onTextChanged(charSequence, start, before, count);
                }
            }
        };
    }

    /**
     * Adds nothing to TextWatcher; implementers must supply all three callbacks.
     */
    public interface TextChangedListener extends TextWatcher {

    }

}
