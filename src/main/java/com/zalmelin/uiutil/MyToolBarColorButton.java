/*
 * Draws a color swatch over a toolbar button, either filling the padded area inside a border or as
 * a thin bar along the bottom. The color comes from setColor or, through MyOnColorChangedListener,
 * from colorChanged; both store it and call invalidate so that onDraw repaints. A null color is
 * drawn light gray and crossed by a diagonal gray line to show that no color is set.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class MyToolBarColorButton extends MyToolBarButton implements MyOnColorChangedListener {

    private Integer color;
    private boolean fillWhole = true;

    public MyToolBarColorButton(Context context) throws Throwable {
        super(context);
        myInit();
    }

    public MyToolBarColorButton(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        myInit();
    }

    public MyToolBarColorButton(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        myInit();
    }

    public MyToolBarColorButton(Context context, String title, Integer color, boolean fillWhole) throws Throwable {
        super(context, title);
        this.color = color;
        this.fillWhole = fillWhole;
        myInit();
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;

        invalidate();
    }

    public boolean isFillWhole() {
        return fillWhole;
    }

    public void setFillWhole(boolean fillWhole) {
        this.fillWhole = fillWhole;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The local copy replaces null with light gray, while the field stays null so the check
        // after the fill can still draw the "no color" line.
        Integer color = this.color;
        if (color == null)
            color = Color.LTGRAY;

        // The border is one fifteenth of the width and at least 1 px: a 48 px wide button gets 3,
        // and a 10 px one gets 1.
        int borderWidth = getWidth() / 15;
        if (borderWidth == 0) {
            borderWidth = 1;
        }

        int pl = this.getPaddingLeft();
        int pr = this.getPaddingRight();
        int pt = this.getPaddingTop();
        int pb = this.getPaddingBottom();

        // left, top, right, bottom
        int l, t, r, b;

        l = pl + borderWidth;
        t = pt + borderWidth;
        r = getWidth() - pr - borderWidth - 1;
        b = getHeight() - pb - borderWidth - 1;

        Paint paint = new Paint();

        // The bar is twice the border in height: with a height of 48, no bottom padding and a
        // border of 3, it spans y 39 to 45.
        if (!this.fillWhole) {
            // only a thin bar at the bottom
            t = getHeight() - pb - borderWidth * 3;
            r = getWidth() - pr - borderWidth;
            b = getHeight() - pb - borderWidth;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        canvas.drawRect(l, t, r, b, paint);

        // The field, not the local copy, is tested, so the diagonal appears only when no color has
        // been set.
        if (this.color == null) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(2);
            canvas.drawLine(l, t, r, b, paint);
        }
    }

    public void colorChanged(Integer pColor) {

        this.color = pColor;

        invalidate();
    }

}
