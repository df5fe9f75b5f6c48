/*
 * A single-line text toolbar button that marquee-scrolls long text, shows its title in a toast on
 * the first three long clicks, and can carry an icon above the text. myInit, which only the title
 * constructor runs, installs the long-click handler and shrinks the padding through initPadding;
 * setImageResource then uses that padding to size the button. setSelected dims the background to
 * mark the selection.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyToolBarTextButton extends AppCompatButton {

    private int longClickCount = 0;
    public String title;
    public Object tag1;
    public boolean isDivider = false;

    /**
     * Set by initPadding; they stay 0 if myInit has not run.
     */
    int padLeft = 0;
    int padTop = 0;
    int padRight = 0;
    int padBottom = 0;

    MyToolBarButton compoundButton;

    public MyToolBarTextButton(Context context) {
        super(context);
    }


    public MyToolBarTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBarTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyToolBarTextButton(Context context, String title) {
        super(context);

        this.title = title;
        this.setText(title);

        this.myInit();
    }

    public void myInit() {

        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(1);

        this.setSingleLine(true);

        this.setLongClickable(true);
        // Returns true to consume the long click whenever a title is set, even after the toast has
        // stopped appearing; with no title it returns false, so the event is left unconsumed.
        this.setOnLongClickListener(v -> {
            if (this.title != null) {

                // show the title only for the first few long clicks
                if(++this.longClickCount > 3) {
                }
                else {
                    if (! MyUtil.isEmpty(this.title)) {
                        MyUtil.myToast(getContext(), this.title + "  ", true);
                    }
                }
                return true;
            }

            return false;
        });

        this.initPadding();

        this.setPadding(padLeft, padTop, padRight, padBottom);
    }

    public void initPadding() {

        // Each side becomes its current padding minus 10 dp, with a floor of 1 px: if 10 dp is 30
        // px, a padding of 40 px gives 10, while a padding of 20 px gives 1.
        this.padLeft = this.getPaddingLeft() - SpecUtil.dpToPx(10);
        this.padTop = this.getPaddingTop() - SpecUtil.dpToPx(10);
        this.padRight = this.getPaddingRight()- SpecUtil.dpToPx(10);
        this.padBottom = this.getPaddingBottom() - SpecUtil.dpToPx(10);

        if (this.padLeft < 1) {
            this.padLeft = 1;
        }

        if (this.padTop < 1) {
            this.padTop = 1;
        }

        if (this.padRight < 1) {
            this.padRight = 1;
        }

        if (this.padBottom < 1) {
            this.padBottom = 1;
        }
    }

    @Override
    public void setEnabled(boolean pEnabled) {

        super.setEnabled(pEnabled);
    }

    public void setImageResource(int resId) throws Throwable {

        // A MyToolBarButton loads the resource so that the icon goes through that class's
        // handling, and the helper is kept in compoundButton.
        this.compoundButton = new MyToolBarButton(this.getContext(), "");
        this.compoundButton.setImageResource(resId);

        Drawable d1 = this.compoundButton.getDrawable();

        int width = d1.getIntrinsicWidth();


        this.setCompoundDrawablesWithIntrinsicBounds(null, d1, null, null);

        // The width leaves room for one and a half icon widths: a 48 px icon with 1 px side
        // paddings gives 72 + 2 = 74 px.
        int lineWidth = (int) (width * 1.5);

        int totalWidth = lineWidth + padLeft + padRight;

        this.setWidth(totalWidth);

    }

    @Override
    public void setSelected(boolean pSelected) {

        Drawable background = this.getBackground();

        if (pSelected) {

            try {

                if (background != null) {
                    // mutate keeps the alpha change from reaching other drawables that share this
                    // one's state; 155 dims the selected button, and 255 restores it.
                    background.mutate().setAlpha(155);
                    this.invalidate();

                }

            } catch (Throwable ex) {
            }

        } else {

            try {

                if (background != null) {
                    background.mutate().setAlpha(255);
                    this.invalidate();
                }

            } catch (Throwable ex) {
            }
        }

        // Runs in every case, including when the alpha change failed, because any error there is
        // swallowed.
        super.setSelected(pSelected);
    }


}
