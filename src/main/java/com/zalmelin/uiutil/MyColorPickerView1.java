/*
 * Keeps the colour as an HSV triple that touch events change and onDraw reads: the square maps
 * saturation to x and value to y, and the bar maps hue to y, from 360 at the top to 0 at the
 * bottom. ok() turns the triple into a colour and reports it to the listener first, then to the
 * dialog, skipping either one when it is null. Drawing and touch use the same square edge and
 * height, so the mark lands where the finger is.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.zalmelin.prgutil.SpecUtil;

/**
 * Picker surface of MyColorPickerDialog1: a saturation/value square for the current hue, with a
 * hue bar on its right. ok() hands the chosen colour to the listener, then to the dialog.
 */
public class MyColorPickerView1 extends View {

    public interface OnColorChangedListener extends MyOnColorChangedListener {
    }

    private MyOnColorChangedListener mListener;
    private MyOnColorChangedListener mDialog;
    /**
     * hsv[0] is the hue, in 0 up to below 360; hsv[1] and hsv[2] are saturation and value, in
     * 0..1. The constructor fills them from the initial colour.
     */
    private float[] hsv = new float[3];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hueBarWidth;
    private int gap;
    private boolean trackingHue;

    public MyColorPickerView1(Context context, MyOnColorChangedListener mListener, MyOnColorChangedListener mDialog, int mInitialColor) {
        super(context);
        this.mListener = mListener;
        this.mDialog = mDialog;
        Color.colorToHSV(mInitialColor, hsv);
        hueBarWidth = SpecUtil.dpToPx(30);
        gap = SpecUtil.dpToPx(10);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(SpecUtil.dpToPx(2));
        setMinimumHeight(SpecUtil.dpToPx(200));
        setMinimumWidth(SpecUtil.dpToPx(240));
    }

    public void ok() {
        int color = Color.HSVToColor(hsv);
        if (mListener != null) mListener.colorChanged(color);
        if (mDialog != null) mDialog.colorChanged(color);
    }

    /**
     * Width minus bar and gap, kept at 1 or more so touch math never divides by zero. For example,
     * a width of 300 px with a 90 px bar and a 30 px gap gives 180.
     */
    private int getSquareRight() {
        return Math.max(1, getWidth() - hueBarWidth - gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int squareRight = getSquareRight();
        int h = Math.max(1, getHeight());

        // value runs from white at the top to black at the bottom, saturation from white to the pure hue
        Shader valueShader = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturationShader = new LinearGradient(0, 0, squareRight, 0, Color.WHITE, Color.HSVToColor(new float[] {hsv[0], 1f, 1f}), Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, squareRight, h, paint);

        int[] hueColors = new int[7];
        // Seven stops from hue 360 down to 0 in steps of 60. Red sits at both ends, and the hue
        // falls from top to bottom, as the touch mapping expects.
        for (int i = 0; i < hueColors.length; i++) hueColors[i] = Color.HSVToColor(new float[] {360f - i * 60f, 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, 0, h, hueColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(squareRight + gap, 0, getWidth(), h, paint);
        paint.setShader(null);

        // A black ring on the light, pale corner of the square, and a white ring elsewhere, so the
        // mark stays visible.
        markPaint.setColor((hsv[2] > 0.5f && hsv[1] < 0.5f) ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(hsv[1] * squareRight, (1f - hsv[2]) * h, SpecUtil.dpToPx(6), markPaint);
        float hueY = (1f - hsv[0] / 360f) * h;
        markPaint.setColor(Color.BLACK);
        canvas.drawRect(squareRight + gap, hueY - 2, getWidth(), hueY + 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int squareRight = getSquareRight();
        int h = Math.max(1, getHeight());
        // Clamped into the square, so the derived saturation and value stay within 0..1 even when
        // the finger leaves the view.
        float x = Math.max(0, Math.min(event.getX(), squareRight));
        float y = Math.max(0, Math.min(event.getY(), h));
        // the part touched first keeps the drag, so a drag from the square never changes the hue
        if (event.getAction() == MotionEvent.ACTION_DOWN) trackingHue = event.getX() > squareRight;
        if (trackingHue) {
            // For example, with h = 200 and y = 50, the hue becomes (1 - 0.25) * 360 = 270.
            hsv[0] = (1f - y / h) * 360f;
            // A touch at y = 0 gives 360, which wraps to 0 so the hue stays below 360.
            if (hsv[0] >= 360f) hsv[0] = 0f;
        } else {
            hsv[1] = x / squareRight;
            hsv[2] = 1f - y / h;
        }
        invalidate();
        // Returning true on ACTION_DOWN keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }

}
