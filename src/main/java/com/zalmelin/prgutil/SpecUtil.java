/*
 * Holds static helpers for an Android app's look and device handling. They cover night mode and
 * icon scale, read lazily from properties in the system data db, and conversions between dp, sp
 * and px taken from the main context's DisplayMetrics. They also cover bitmap scaling, cropping
 * and JPEG shrinking, tinted icon lookup, pressed-state backgrounds, keyboard, clipboard, share,
 * window flags and device id. Most lookups go through AppUtil.mainAppContext, or through
 * MyUtil.curContext when that is an AppCompatActivity, so those contexts must be set before these
 * helpers run. Night mode, icon size, density and default icon size are cached in static fields
 * after their first read; setNightMode and initIconRelativeSize replace the cached values.
 */
package com.zalmelin.prgutil;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.module.MyModule;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class SpecUtil {

    /**
     * Cached night-mode flag. Null means it has not been read yet, so isNightMode queries the
     * NIGHTMODE property on its next call; setNightMode overwrites it directly.
     */
    public static Boolean _isNightMode = null;

    /**
     * Returns false without caching anything while the system data db is not initialized, so a
     * later call made after the db is ready still reads the property. Only the exact value Y turns
     * night mode on; any other stored value, including the default N, caches false.
     */
    public static boolean isNightMode(){
        if (_isNightMode == null){
            if (! AppUtil.isSysDataDbInitialized())
                return false;

            try {
                String siNightmode = AppUtil.getSysDataDb().getProperty("NIGHTMODE", "N");
                if (siNightmode.equals("Y"))
                    _isNightMode = true;
                else
                    _isNightMode = false;
            } catch (Throwable e) {
                // When the read throws, the error is reported and the cache stays null, so this
                // call returns false and the next call tries the db again.
                MyUtil.msgError(e);
            }
        }

        return _isNightMode != null && _isNightMode;
    }

    /**
     * Replaces the cached flag without writing it to the db; icons tinted afterwards through
     * getColorizedIcon(Drawable) use the new value.
     */
    public static void setNightMode(boolean value){
        _isNightMode = value;
    }

    // 100 - not yet initialized
    private static int iconSize = 100;
    /**
     * Scale factor that belongs to iconSize; it stays 1 until initIconRelativeSize runs, which
     * sets both fields together.
     */
    private static float iconSizeMultiplier = 1;

    /**
     * Loads the setting on first use, detected by the sentinel; afterwards the cached step is
     * returned without touching the db.
     */
    public static int getIconRelativeSize(){
        if (iconSize == 100)
            initIconRelativeSize();

        return iconSize;
    }

    /**
     * Reads the ICONSIZE property and derives both the step and its multiplier; calling it again
     * refreshes both after the setting changes. If the db read throws, siIconSize stays null,
     * matches no literal in getIconRelativeSize2 and is handed to MyUtil.stringToInt.
     */
    public static void initIconRelativeSize(){
        String siIconSize = null;
        try{
            siIconSize = AppUtil.getSysDataDb().getProperty("ICONSIZE", "DEFAULT");
        }catch (Throwable e) {
            MyUtil.msgError(e);
        }
        // The multiplier is derived from the parsed step, so any step without an entry in
        // getIconSizeMultiplier2 gets the neutral 1.0.
        iconSize = getIconRelativeSize2(siIconSize);
        iconSizeMultiplier = getIconSizeMultiplier2(iconSize);
    }

    /**
     * Maps the stored setting text to a signed step. DEFAULT picks the step from the physical
     * screen diagonal. For example, a 5.0 inch diagonal fails the 6.3 threshold of isMin7Inch,
     * passes the 4.5 of isMin5Inch and yields 0, while a 6.5 inch screen yields 3 and a 2.5 inch
     * one falls through to -3.
     */
    private static int getIconRelativeSize2(String siIconSize){
        if ("-5".equals(siIconSize))
            return -5;
        if ("-4".equals(siIconSize))
            return -4;
        if ("-3".equals(siIconSize))
            return -3;
        if ("-2".equals(siIconSize))
            return -2;
        if ("-1".equals(siIconSize))
            return -1;
        if ("0".equals(siIconSize))
            return 0;
        if ("DEFAULT".equals(siIconSize)){
            if (SpecUtil.isMin7Inch())
                return 3;
            if (SpecUtil.isMin5Inch())
                return 0;
            if (SpecUtil.isMin4Inch())
                return -1;
            if (SpecUtil.isMin3Inch())
                return -2;
            return -3;
        }
        if ("+1".equals(siIconSize))
            return +1;
        if ("+2".equals(siIconSize))
            return +2;
        if ("+3".equals(siIconSize))
            return +3;
        if ("+4".equals(siIconSize))
            return +4;
        if ("+5".equals(siIconSize))
            return +5;

        // Any other text, such as 1 without a plus sign, goes to MyUtil.stringToInt. If that
        // produced 100, iconSize would equal the sentinel and every getter would read the db
        // again.
        return MyUtil.stringToInt(siIconSize);
    }

    /**
     * Font size is 16 scaled by the multiplier and truncated: step -3 gives (int)(16*0.75)=12 and
     * step +2 gives (int)(16*1.15)=18.
     */
    public static int getIconFontSize(){
        if (iconSize == 100)
            initIconRelativeSize();

        return (int)(16 * iconSizeMultiplier);
    }

    /**
     * Triggers the lazy load the same way as getIconRelativeSize, so the multiplier is never read
     * before the step is known.
     */
    public static float getIconSizeMultiplier(){
        if (iconSize == 100)
            initIconRelativeSize();

        return iconSizeMultiplier;
    }

    /**
     * Step 0 and every value outside -5..5 give 1.0. The table is not symmetric around 0: -1
     * shrinks by 5 percent while +1 grows by 10 percent.
     */
    private static float getIconSizeMultiplier2(int _iconSize){
        if (_iconSize == -5)
            return 0.65f;
        if (_iconSize == -4)
            return 0.7f;
        if (_iconSize == -3)
            return 0.75f;
        if (_iconSize == -2)
            return 0.8f;
        if (_iconSize == -1)
            return 0.95f;
        if (_iconSize == 1)
            return 1.1f;
        if (_iconSize == 2)
            return 1.15f;
        if (_iconSize == 3)
            return 1.2f;
        if (_iconSize == 4)
            return 1.25f;
        if (_iconSize == 5)
            return 1.3f;

        return 1.0f;// normal size
    }

    // screen diagonal in inches
    public static float getDiameter(){
        DisplayMetrics dm = AppUtil.mainAppContext.getResources().getDisplayMetrics();
        float w = dm.widthPixels / dm.xdpi;
        float h = dm.heightPixels / dm.ydpi;

        return (float)Math.sqrt(w*w + h*h);
    }

    /**
     * Each isMin threshold sits below the size in its name (2.7 for 3, 3.5 for 4, 6.3 for 7, 9.3
     * for 10), so a screen slightly under the nominal size still counts.
     */
    public static boolean isMin3Inch(){
        return getDiameter() >= 2.7f;
    }

    public static boolean isMin4Inch(){
        return getDiameter() >= 3.5f;
    }

    public static boolean isMin5Inch(){
        return getDiameter() >= 4.5f;
    }

    public static boolean isMin6Inch(){
        return getDiameter() >= 5.5f;
    }

    public static boolean isMin7Inch(){
        return getDiameter() >= 6.3f;
    }

    public static boolean isMin10Inch(){
        return getDiameter() >= 9.3f;
    }

    /**
     * Toolbar button variant that sizes the icon area at 80 percent of the default icon before
     * padding and the user multiplier are applied.
     */
    public static void fillIconResizeParam(LinearLayout.LayoutParams param, MyToolBarButton bt) throws Throwable {
        fillIconResizeParam(param, bt, 0.8f);
    }

    /**
     * Fills the given params in three steps: the default icon size times the caller's multiplier,
     * plus the view's padding, then all of it times the user icon-size multiplier, so padding
     * scales too. With a 48 px icon, multiplier 0.8, padding 4+4 and step +2: (int)(48*0.8)=38,
     * 38+8=46, (int)(46*1.15)=52. The params are only changed, not applied to the view.
     */
    public static void fillIconResizeParam(LinearLayout.LayoutParams param, View v, float multiplier) throws Throwable {
        param.width = (int)(SpecUtil.getDefaultIconWidth() * multiplier);
        param.height = (int)(SpecUtil.getDefaultIconHeight() * multiplier);

        param.width += v.getPaddingLeft() + v.getPaddingRight();
        param.height += v.getPaddingTop() + v.getPaddingBottom();

        param.width = (int)(param.width * SpecUtil.getIconSizeMultiplier());
        param.height = (int)(param.height * SpecUtil.getIconSizeMultiplier());
    }

    /**
     * Applies the result to the view itself. The cast requires the view's params to be
     * LinearLayout.LayoutParams; any other type throws ClassCastException. setLayoutParams is
     * called so the new size triggers a layout.
     */
    public static void fillIconResizeParam2(View v, float multiplier) throws Throwable {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.getLayoutParams();
        fillIconResizeParam(param, v, multiplier);
        v.setLayoutParams(param);
    }

  /**
   * The window token comes from the given view, so a null view means no request is made.
   */
  public static void hideKeyboard(Context c, View currentFocus) {
    InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(currentFocus != null) {
      imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

  /**
   * Prefers the current activity in MyUtil.curContext and falls back to the main activity when
   * curContext is not an AppCompatActivity; several methods below repeat this choice.
   */
  public static void hideKeyboard(){
    AppCompatActivity curContext = AppUtil.mainAppContext;
    if (MyUtil.curContext instanceof AppCompatActivity)
      curContext = (AppCompatActivity) MyUtil.curContext;
    hideKeyboard(curContext);
  }

  /**
   * Takes the token from whatever view currently has focus in the given activity; when nothing has
   * focus, the keyboard is left as it is.
   */
  public static void hideKeyboard(AppCompatActivity appCompatActivity) {
    InputMethodManager imm = (InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

    //Find the currently focused view, so we can grab the correct window token from it.
    View currentFocus = appCompatActivity.getCurrentFocus();

    if(currentFocus != null) {
      imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

    /**
     * SHOW_IMPLICIT marks the request as not made explicitly by the user; nothing is requested
     * when the view is null.
     */
    public static void showKeyboard(Context c, View currentFocus) {
    InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(currentFocus != null) {
      imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Masks off the alpha byte and keeps only RGB, so 0x80FF0000 becomes 0x00FF0000; a null color is
   * returned as null.
   */
  public static Integer getBaseColor(Integer fcolor) {
    if (fcolor == null)
      return null;

    fcolor = fcolor & 0x00FFFFFF;
    return fcolor;
  }

  /**
   * Returns Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. Normally the
   * configuration value is passed through, but in multi-window mode it is replaced by UNDEFINED,
   * and then the display proportions decide.
   */
  public static int getScreenOrientation(AppCompatActivity act) {
    Display display = act.getWindowManager().getDefaultDisplay();

    int rotation = display.getOrientation();
    int screenOrientation = act.getResources().getConfiguration().orientation;// 1-PORTRAIT   2-LANDSCAPE

    if (act.isInMultiWindowMode()){
      screenOrientation = Configuration.ORIENTATION_UNDEFINED;
    }

    if (screenOrientation == Configuration.ORIENTATION_UNDEFINED) {
        // for square shape
        if (display.getWidth() == display.getHeight())
            return Configuration.ORIENTATION_PORTRAIT;

        // Landscape is chosen only when the width reaches 1.2 times the height: 1000x900 stays
        // portrait because 1000 < 1080, while 1100x900 is landscape.
        if (display.getWidth() < (display.getHeight()) * 1.2)
            return Configuration.ORIENTATION_PORTRAIT;
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    return screenOrientation;
  }

  /**
   * Uses the current activity when there is one, otherwise the main one, so in split-screen mode
   * the answer follows the display proportions.
   */
  public static boolean isPortraitScreenOrientation(){
      AppCompatActivity curContext = AppUtil.mainAppContext;
      if (MyUtil.curContext instanceof AppCompatActivity)
        curContext = (AppCompatActivity) MyUtil.curContext;
      return SpecUtil.getScreenOrientation(curContext) == Configuration.ORIENTATION_PORTRAIT;
  }

    /**
     * Adds 0.5 before truncating so positive values round to nearest: at density 2.625, 10 dp is
     * 26.25 and becomes 26, and 3 dp is 7.875 and becomes 8. Negative values truncate toward zero
     * after the shift, so -1 dp gives -2.
     */
    public static int dpToPx(float dp){
        return (int)(dp * getDensity() + 0.5f);
    }

    /**
     * Same scale as dpToPx, without rounding, for callers that keep fractional pixels.
     */
    public static float dpToPxFloat(float dp){
        return dp * getDensity();
    }

    /**
     * Cached display density, with -1 meaning not read yet. While mainAppContext is null,
     * getDensity keeps returning -1 and retries on every call, so conversions made before the
     * context exists use -1 as their factor.
     */
    public static float internalDensity = -1;
    public static float getDensity(){
        if (internalDensity <= 0 && AppUtil.mainAppContext != null)
            internalDensity = AppUtil.mainAppContext.getResources().getDisplayMetrics().density;

        return internalDensity;
    }

    /**
     * Uses densityDpi over the 160 dpi baseline instead of the cached density and reads the
     * metrics on every call; a 420 dpi screen gives a ratio of 2.625.
     */
    public static float dpToPx2(float dp){
        float ratio = AppUtil.mainAppContext.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * ratio;
    }

    /**
     * Inverse of dpToPx2 with the same ratio, without rounding: 420 px at 420 dpi is 160 dp.
     */
    public static float pxToDp(float px){
        float ratio = AppUtil.mainAppContext.getResources().getDisplayMetrics().densityDpi / 160f;
        return px / ratio;
    }

    /**
     * Pixel size follows the current orientation, so width and height swap on rotation; the Min
     * and Max variants below do not depend on it.
     */
    public static int getScreenWidthInPx(){
        DisplayMetrics dm = AppUtil.mainAppContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Divides by density to get dp; 1080 px at density 2.625 is about 411 dp.
     */
    public static float getScreenWidthInDp(){
        DisplayMetrics dm = AppUtil.mainAppContext.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static int getScreenHeightInPx(){
        DisplayMetrics dm = AppUtil.mainAppContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static float getScreenHeightInDp(){
        DisplayMetrics dm = AppUtil.mainAppContext.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }

    /**
     * Shorter side of the display, the same in portrait and landscape despite the Width in its
     * name.
     */
    public static int getScreenWidthInPxMin(){
        return Math.min(SpecUtil.getScreenWidthInPx(), SpecUtil.getScreenHeightInPx());
    }

    /**
     * Longer side of the display, independent of rotation.
     */
    public static int getScreenHeightInPxMax(){
        return Math.max(SpecUtil.getScreenWidthInPx(), SpecUtil.getScreenHeightInPx());
    }

    /**
     * scaledDensity includes the user's font scale, so at density 2.625 and font scale 1.3 one sp
     * is about 3.41 px.
     */
    public static float spToPx(float sp){
        Resources resources = AppUtil.mainAppContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = sp * metrics.scaledDensity;
        return px;
    }

    public static float pxToSp(float px){
        Resources resources = AppUtil.mainAppContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float sp = px / metrics.scaledDensity;
        return sp;
    }

    /**
     * Multiplying by density over scaledDensity removes the font scale: with font scale 1.3, 13 sp
     * becomes 10 dp.
     */
    public static float spToDp(float sp){
        Resources resources = AppUtil.mainAppContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = sp * (metrics.density/metrics.scaledDensity);
        return dp;
    }

    /**
     * Inverse of spToDp: with font scale 1.3, 10 dp becomes 13 sp.
     */
    public static float dpToSp(float dp){
        Resources resources = AppUtil.mainAppContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float sp = dp * (metrics.scaledDensity/metrics.density);
        return sp;
    }

    /**
     * Copies text size, horizontal scale and typeface from the view into a new Paint and measures
     * the bounds of the glyphs; other text styling on the view, such as letter spacing, is not
     * copied. A null view is replaced by a new MyTextView, whose default text size is used. A null
     * text throws at text.length().
     */
    public static int getStringWidth(TextView textView, String text){
        if (textView == null)
            textView = new MyTextView(AppUtil.mainAppContext);

        Paint textPaint = new Paint();
        Rect bounds = new Rect();

        textPaint.setTextSize(textView.getTextSize());
        textPaint.setTextScaleX(textView.getTextScaleX());

        textPaint.setTypeface(textView.getTypeface());
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.width();
    }

    /**
     * Same measurement as getStringWidth but returns the bounds height, which depends on the
     * glyphs present: text with descenders measures taller than capitals alone.
     */
    public static int getStringHeight(TextView textView, String text){
        if (textView == null)
            textView = new MyTextView(AppUtil.mainAppContext);

        Paint textPaint = new Paint();
        Rect bounds = new Rect();

        textPaint.setTextSize(textView.getTextSize());
        textPaint.setTextScaleX(textView.getTextScaleX());

        textPaint.setTypeface(textView.getTypeface());
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.height();
    }

    /**
     * Intrinsic size of the tinted icon_bible drawable, cached on first request; 0 means not
     * measured yet. Both getters fill both fields at once and test only the width.
     */
    private static int defaultIconWidthWithoutPadding;
    private static int defaultIconHeightWithoutPadding;

    /**
     * Base size that fillIconResizeParam scales; it is the resource's intrinsic size before any
     * user icon multiplier.
     */
    public static int getDefaultIconWidth(){
        if (defaultIconWidthWithoutPadding == 0){
            Drawable dr = getBibleIcon();
            defaultIconWidthWithoutPadding = dr.getIntrinsicWidth();
            defaultIconHeightWithoutPadding = dr.getIntrinsicHeight();
        }
        return defaultIconWidthWithoutPadding;
    }

    /**
     * Uses the same width check as getDefaultIconWidth, so whichever getter runs first loads both
     * values.
     */
    public static int getDefaultIconHeight(){
        if (defaultIconWidthWithoutPadding == 0){
            Drawable dr = getBibleIcon();
            defaultIconWidthWithoutPadding = dr.getIntrinsicWidth();
            defaultIconHeightWithoutPadding = dr.getIntrinsicHeight();
        }
        return defaultIconHeightWithoutPadding;
    }

    /**
     * Shrinks an encoded image in two stages. If it is wider than maxImageWidth, it is scaled to
     * that width with its aspect ratio kept and re-encoded as JPEG at quality 80. Then, if the
     * bytes still exceed maxByteCount, it is re-encoded at qualities 80, 70, 60, 50 and 40,
     * stopping at the first that fits. If none fits, the quality 40 result is returned although it
     * is over the limit. An image already within both limits comes back as the same array, in its
     * original format.
     */
    public static byte[] convertBigImage(byte[] image, int maxImageWidth, int maxByteCount){
      BitmapDrawable bmd = convertByteArrayToImage(image);
      int bitmapWidth = bmd.getBitmap().getWidth();
      int quality = 80;
      if (bitmapWidth > maxImageWidth){
        // A height of -1 lets getScaledResourceDrawable derive it from the aspect ratio, so
        // 3000x2000 limited to 1200 wide becomes 1200x800.
        bmd = getScaledResourceDrawable(bmd, maxImageWidth, -1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmd.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, bos );
        image = bos.toByteArray();
      }

      if (image.length <= maxByteCount)
        return image;

      // decrease the JPEG quality step by step until the size fits
      for (; quality >= 40; quality -= 10){
        // Each pass encodes from the same bitmap rather than from the previous JPEG bytes, so
        // quality loss does not build up across passes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmd.getBitmap().compress(Bitmap.CompressFormat.JPEG, quality, bos );
        image = bos.toByteArray();
        if (image.length <= maxByteCount)
          break;
      }

      // if after maximum compression, image is > maxByteCount

      return image;
    }

    /**
     * Scales and crops an encoded image to fill width x height, comparing target and source aspect
     * ratios. A relatively wider source is scaled to the target height and trimmed equally on both
     * sides; otherwise it is scaled to the target width and trimmed at the bottom. With height 0
     * or less both ratios stay 0, the else branch runs and the image is only scaled to the width,
     * with no crop.
     */
    public static BitmapDrawable getScaledImage(byte[] image, int width, int height){
      BitmapDrawable si = convertByteArrayToImage(image);
      float imageWidthHeightRatio = 0;
      float widthHeightRatio = 0;
      if (height > 0){
        int originalWidth = si.getBitmap().getWidth();
        int originalHeight = si.getBitmap().getHeight();
        imageWidthHeightRatio = (float) width/height;
        widthHeightRatio = (float) originalWidth/originalHeight;
      }

      // For example, a 200x100 target (ratio 2.0) with an 800x300 source (2.67) is scaled to
      // height 100, giving width 266. The offset is then (266-200)/2=33, so the crop keeps columns
      // 33 to 232.
      if (imageWidthHeightRatio < widthHeightRatio){
        // crop width
        si = getScaledResourceDrawable(si, -1, height);

        if (height > 0){
          int newWidth = si.getBitmap().getWidth();

          int offsetX = 0;
          if (newWidth > width)
            offsetX = (newWidth-width)/2;

          si = SpecUtil.cropImage(si, offsetX, 0, width, height);
        }
      }else{
        // crop height
        si = getScaledResourceDrawable(si, width, -1);

        // The crop starts at the top edge, so any extra height is removed from the bottom only;
        // cropImage shortens the height if rounding left the scaled image a pixel short.
        if (height > 0) {
          si = SpecUtil.cropImage(si, 0, 0, width, height);
        }
      }

      return si;
    }

  /**
   * Decodes with BitmapFactory and wraps the result with the app resources, setting bounds to the
   * intrinsic size so it can be drawn at once. A null array gives null; bytes BitmapFactory cannot
   * decode give a drawable holding a null bitmap.
   */
  public static BitmapDrawable convertByteArrayToImage(byte[] image){
      if (image == null)
        return null;

      Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
      BitmapDrawable d = new BitmapDrawable(AppUtil.mainAppContext.getResources(), bitmap);
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      return d;
  }

    /**
     * A BitmapDrawable returns its own bitmap object, so changes to the result show up in the
     * drawable. Any other drawable is drawn into a new ARGB_4444 bitmap of its intrinsic size,
     * with 4 bits per channel, and its bounds are left at that size. A drawable with no intrinsic
     * size, such as a ColorDrawable reporting -1, makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

  /**
   * Wraps the bitmap without a Resources argument, unlike convertByteArrayToImage.
   */
  public static BitmapDrawable bitmapToDrawable(Bitmap bitmap){
    return new BitmapDrawable(bitmap);
  }

    /**
     * Loads the resource from the main context and scales it by scaleSize with the density
     * correction of the Drawable overload.
     */
    public static Drawable getScaledResourceDrawable(int resourceId, float scaleSize){
        return getScaledResourceDrawable(AppUtil.mainAppContext.getResources().getDrawable(resourceId), scaleSize);
    }

  /**
   * The factor is multiplied by the device density over 1.5, so scale 1 is neutral on a
   * 1.5-density screen; at density 3.0 a 40x40 bitmap becomes 80x80. Sizes are truncated, and a
   * side that truncates to 0 makes createScaledBitmap throw.
   */
  public static Bitmap getScaledBitmap(Bitmap bmp, float scaleSize){
    scaleSize *= getDensity() / 1.5f;
    int width = (int)(bmp.getWidth()*scaleSize);
    int height = (int)(bmp.getHeight()*scaleSize);

    bmp = Bitmap.createScaledBitmap(bmp, width, height, true);

    return bmp;
  }

    /**
     * Applies the same density correction as getScaledBitmap to the intrinsic size, then delegates
     * to the width and height overload.
     */
    public static Drawable getScaledResourceDrawable(Drawable d, float scaleSize){
        scaleSize *= getDensity() / 1.5f;
        int width = (int)(d.getIntrinsicWidth()*scaleSize);
        int height = (int)(d.getIntrinsicHeight()*scaleSize);

        return getScaledResourceDrawable(d, width, height);
    }

    /**
     * A side of 0 or less is derived from the other through the intrinsic aspect ratio: for a
     * 300x200 drawable, width 150 and height -1 give height 100. Bitmap drawables are resampled
     * directly. Other drawables are first drawn into an ARGB_8888 bitmap of the target size, which
     * then passes through createScaledBitmap at that same size. If both sides are 0 or less, both
     * stay non-positive and bitmap creation throws.
     */
    public static BitmapDrawable getScaledResourceDrawable(Drawable d, int width, int height){
        if (height <= 0)
            height = (int)((float)width / ((float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight()));

        if (width <= 0)
            width = (int)((float)height * ((float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight()));

        Drawable resultDrawable;
        if (d instanceof BitmapDrawable){
            Bitmap bmp = ((BitmapDrawable)d).getBitmap();
            resultDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bmp, width, height, true));
        } else {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);

            // Leaves the source drawable's bounds at the new size, so later draws of that same
            // instance use width x height.
            d.setBounds(0, 0, width, height);
            resultDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bmp, width, height, true));
        }

        return (BitmapDrawable) resultDrawable;
    }

  /**
   * Width and height are clamped so the rectangle ends at the bitmap edge: cropping a 266-wide
   * bitmap at x 100 with width 200 keeps width 166. x and y are not clamped, so they must lie
   * inside the bitmap, and a width or height of 0 or less after clamping makes createBitmap throw.
   */
  public static BitmapDrawable cropImage(BitmapDrawable d, int x, int y, int width, int height){
    Bitmap bmp = d.getBitmap();

    if ((x+width) > bmp.getWidth())
      width = bmp.getWidth()-x;

    if ((y+height) > bmp.getHeight())
      height = bmp.getHeight()-y;

    bmp = Bitmap.createBitmap(bmp, x, y, width, height, null, false);
    return new BitmapDrawable(bmp);
  }

    /**
     * Ids 0 and -1 mean no icon and give null, which getColorizedDrawable passes on as null.
     */
    public static Drawable getDrawable(int resourceId) {
        if (resourceId == -1 || resourceId == 0)
            return null;
        return AppUtil.mainAppContext.getResources().getDrawable(resourceId);
    }

    public static Drawable getColorizedIcon(int resourceId) {
        return getColorizedIcon(getDrawable(resourceId));
    }

    /**
     * Uses the cached night-mode flag, so icons fetched before and after setNightMode are tinted
     * differently.
     */
    public static Drawable getColorizedIcon(Drawable d){
        return getColorizedIcon(d, isNightMode());
    }

    /**
     * Tints with the navigation bar icon foreground for the given mode. If FontProperty throws,
     * the error is reported and color 0 is used; a fully transparent SRC_ATOP color leaves the
     * icon's pixels unchanged.
     */
    public static Drawable getColorizedIcon(Drawable d, boolean _isNightMode){
        int color = 0;
        try {
          color = FontProperty.getNavBarIconForeground(_isNightMode);
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }

        return getColorizedDrawable(d, color);
    }

    public static Drawable getColorizedNavBarForegroundIcon(Drawable d) throws Throwable {
      int pcolor = FontProperty.getNavBarForeground();
        return getColorizedDrawable(d, pcolor);
    }

    /**
     * Uses the navigation bar foreground after MyColor.toBright, so menu icons differ from the
     * plain navigation bar icons.
     */
    public static Drawable getColorizedMenuIcon(Drawable d) throws Throwable {
        int pcolorMenu = FontProperty.getNavBarForeground();
        pcolorMenu = MyColor.toBright(pcolorMenu);

        return getColorizedDrawable(d, pcolorMenu);
    }

    public static Drawable getColorizedWarningIcon(Drawable d) throws Throwable {
        int pcolor = FontProperty.getWarningForeground();

        return getColorizedDrawable(d, pcolor);
    }

  /**
   * Works on a new instance from the drawable's constant state, and mutate gives it its own state,
   * so the filter does not reach other drawables loaded from the same resource. SRC_ATOP paints
   * the color over every non-transparent pixel while keeping the icon's alpha, giving a
   * single-color silhouette.
   */
  public static Drawable getColorizedDrawable(Drawable d, int pcolor){
    if (d == null)
      return null;

    d = d.getConstantState().newDrawable().mutate();
    d.setColorFilter(pcolor, PorterDuff.Mode.SRC_ATOP);
    return d;
  }

    /**
     * Also the fallback image id for the getDefDownloadImageIcon methods.
     */
    public static int getEmptyIconResId(){
        return R.drawable.icon_empty;
    }

    /**
     * Each getter below loads one drawable resource and tints it for the current night mode
     * through getColorizedIcon; every call builds a new tinted copy.
     */
    public static Drawable getDictSearchIcon(){
        return getColorizedIcon(R.drawable.icon_dict_search);
    }

    public static Drawable getCopyIcon(){
        return getColorizedIcon(R.drawable.icon_copy);
    }

    public static Drawable getDeleteIcon(){
        return getColorizedIcon(R.drawable.icon_delete);
    }

    public static Drawable getTransliterationOnIcon(){
        return getColorizedIcon(R.drawable.icon_pronunciation_on);
    }

    public static Drawable getTransliterationOffIcon(){
        return getColorizedIcon(R.drawable.icon_pronunciation_off);
    }

    public static Drawable getDictLookupMouseOnIcon(){
        return getColorizedIcon(R.drawable.icon_dict_lookup_mouse_on);
    }

    public static Drawable getDictLookupMouseOffIcon(){
        return getColorizedIcon(R.drawable.icon_dict_lookup_mouse_off);
    }

    public static Drawable getFootnoteOnIcon(){
        return getColorizedIcon(R.drawable.icon_footnote_on);
    }

    public static Drawable getFootnoteOffIcon(){
        return getColorizedIcon(R.drawable.icon_footnote_off);
    }

    public static Drawable getRegistrationIcon(){
        return getColorizedIcon(R.drawable.icon_registration);
    }

    public static Drawable getReferenceOnIcon(){
        return getColorizedIcon(R.drawable.icon_reference_on);
    }

    public static Drawable getReferenceOffIcon(){
        return getColorizedIcon(R.drawable.icon_reference_off);
    }

    public static Drawable getChapterTitleOnIcon(){
        return getColorizedIcon(R.drawable.icon_chapter_title_on);
    }

    public static Drawable getChapterTitleOffIcon(){
        return getColorizedIcon(R.drawable.icon_chapter_title_off);
    }

    public static Drawable getVerseChooserIcon(){
        return getColorizedIcon(R.drawable.icon_verse_chooser);
    }

    public static Drawable getAboutIcon(){
        return getColorizedIcon(R.drawable.icon_about);
    }

    public static Drawable getQuitIcon(){
        return getColorizedIcon(R.drawable.icon_quit);
    }

    public static Drawable getFeedbackIcon(){
        return getColorizedIcon(R.drawable.icon_feedback);
    }

    public static Drawable getHistoryIcon(){
        return getColorizedIcon(R.drawable.icon_history);
    }

    public static Drawable getHelpIcon(){
        return getColorizedIcon(R.drawable.icon_help);
    }

    public static Drawable getPrevChapterIcon(){
        return getColorizedIcon(R.drawable.icon_prev_chapter);
    }

    public static Drawable getNextChapterIcon(){
        return getColorizedIcon(R.drawable.icon_next_chapter);
    }

    public static Drawable getZoomInIcon(){
        return getColorizedIcon(R.drawable.icon_zoom_in);
    }

    public static Drawable getZoomOutIcon(){
        return getColorizedIcon(R.drawable.icon_zoom_out);
    }

  public static Drawable getStrongOffIcon() { return getColorizedIcon(R.drawable.icon_strong_off); }

  public static Drawable getStrongOnIcon() { return getColorizedIcon(R.drawable.icon_strong_on); }

  public static Drawable getMorphOffIcon() { return getColorizedIcon(R.drawable.icon_morph_off); }

  public static Drawable getMorphOnIcon() { return getColorizedIcon(R.drawable.icon_morph_on); }

    public static Drawable getBubbleOffIcon(){
        return getColorizedIcon(R.drawable.icon_bubble_off);
    }

    public static Drawable getBubbleOnIcon(){
        return getColorizedIcon(R.drawable.icon_bubble_on);
    }

    public static Drawable getMenuIcon(){
        return getColorizedIcon(R.drawable.icon_menu);
    }

    public static Drawable getSyncIcon(){
        return getColorizedIcon(R.drawable.icon_sync);
    }

    public static Drawable getBookmarkIcon(){
        return getColorizedIcon(R.drawable.icon_bookmark);
    }

    public static Drawable getBookmarkNewIcon(){
        return getColorizedIcon(R.drawable.icon_bookmark_new);
    }

    public static Drawable getRefreshIcon(){
        return getColorizedIcon(R.drawable.icon_refresh);
    }

    public static Drawable getBibleGoIcon(){
        return getColorizedIcon(R.drawable.icon_bible_go);
    }

    public static Drawable getInternetIcon(){
        return getColorizedIcon(R.drawable.icon_internet);
    }

    public static Drawable getSettingsIcon(){
        return getColorizedIcon(R.drawable.icon_settings);
    }

    public static Drawable getOkIcon(){
        return getColorizedIcon(R.drawable.icon_ok);
    }

    public static Drawable getCancelIcon(){
        return getColorizedIcon(R.drawable.icon_cancel);
    }

    public static Drawable getEditIcon(){
        return getColorizedIcon(R.drawable.icon_edit);
    }

    public static Drawable getEditTextCancelIcon(){
        return getColorizedIcon(R.drawable.icon_edittext_cancel);
    }

    public static Drawable getBibleChapterNextIcon(){
        return getColorizedIcon(R.drawable.icon_bible_chapter_next);
    }

    public static Drawable getBibleChapterPreviousIcon(){
        return getColorizedIcon(R.drawable.icon_bible_chapter_previous);
    }

    public static Drawable getArrowPreviousIcon(){
        return getColorizedIcon(R.drawable.icon_arrow_previous);
    }

    public static Drawable getArrowNextIcon(){
        return getColorizedIcon(R.drawable.icon_arrow_next);
    }

    public static Drawable getArrowDownIcon(){
        return getColorizedIcon(R.drawable.icon_arrow_down);
    }

    public static Drawable getArrowDownSmallIcon(){
        return getColorizedIcon(R.drawable.icon_arrow_down_small);
    }

    public static Drawable getBackIcon(){
        return getColorizedIcon(R.drawable.iconspec_back);
    }

    public static Drawable getWindowIcon(){
        return getColorizedIcon(R.drawable.icon_window);
    }

    public static Drawable getScrollOnIcon(){
        return getColorizedIcon(R.drawable.icon_scroll_on);
    }

    public static Drawable getScrollOffIcon(){
        return getColorizedIcon(R.drawable.icon_scroll_off);
    }

    public static Drawable getScrollMinusIcon(){
        return getColorizedIcon(R.drawable.icon_scroll_minus);
    }

    public static Drawable getScrollPlusIcon(){
        return getColorizedIcon(R.drawable.icon_scroll_plus);
    }

    public static Drawable getFontBoldIcon(){
        return getColorizedIcon(R.drawable.icon_font_bold);
    }

    public static Drawable getFontItalicIcon(){
        return getColorizedIcon(R.drawable.icon_font_italic);
    }

    public static Drawable getFontUnderlineIcon(){
        return getColorizedIcon(R.drawable.icon_font_underline);
    }

    /**
     * The empty placeholders go through getDrawable only and stay untinted.
     */
    public static Drawable getEmptyIcon(){
        return getDrawable(R.drawable.icon_empty);
    }

    public static Drawable getEmpty32Icon(){
        return getDrawable(R.drawable.icon_empty32);
    }

    public static Drawable getEmpty8Icon(){
        return getDrawable(R.drawable.icon_empty8);
    }

    public static Drawable getCompareIcon(){
        return getColorizedIcon(R.drawable.icon_compare);
    }

    public static Drawable getNightIcon(){
        return getColorizedIcon(R.drawable.icon_night);
    }

    public static Drawable getDayIcon(){
        return getColorizedIcon(R.drawable.icon_day);
    }

    public static Drawable getHighlightIcon(){
        return getColorizedIcon(R.drawable.icon_highlight);
    }

    public static Drawable getSearchIcon(){
        return getColorizedIcon(R.drawable.icon_search);
    }

    public static Drawable getSearchResultAddIcon(){
        return getColorizedIcon(R.drawable.icon_search_result_add);
    }

    /**
     * Also the reference icon whose intrinsic size getDefaultIconWidth and getDefaultIconHeight
     * cache.
     */
    public static Drawable getBibleIcon(){
        return getColorizedIcon(R.drawable.icon_bible);
    }

    public static Drawable getSelectRangeOffIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_off);
    }

    public static Drawable getSelectRangeOnIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_on);
    }

    public static Drawable getSelectRangeAllOffIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_all_off);
    }

    public static Drawable getSelectRangeAllOnIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_all_on);
    }

    public static Drawable getSelectRangeWordOffIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_word_off);
    }

    public static Drawable getSelectRangeWordOnIcon(){
        return getColorizedIcon(R.drawable.icon_select_range_word_on);
    }

    public static Drawable getDictIcon(){
        return getColorizedIcon(R.drawable.icon_dict);
    }

    public static Drawable getCommentIcon(){
        return getColorizedIcon(R.drawable.icon_comment);
    }

    public static Drawable getEbookIcon(){
        return getColorizedIcon(R.drawable.icon_ebook);
    }

    public static Drawable getOnOffIcon(){
        return getColorizedIcon(R.drawable.icon_on_off);
    }

    public static Drawable getNewFolderIcon(){
        return getColorizedIcon(R.drawable.icon_new_folder);
    }

    public static Drawable getPasteIcon(){
        return getColorizedIcon(R.drawable.icon_paste);
    }

    public static Drawable getCutIcon(){
        return getColorizedIcon(R.drawable.icon_cut);
    }

    public static Drawable getOpenIcon(){
        return getColorizedIcon(R.drawable.icon_open);
    }

    public static Drawable getSaveIcon(){
        return getColorizedIcon(R.drawable.icon_save);
    }

    public static Drawable getNoteIcon(){
        return getColorizedIcon(R.drawable.icon_note);
    }

    public static Drawable getReadingIcon(){
        return getColorizedIcon(R.drawable.icon_reading);
    }

    public static Drawable getReadingPauseIcon(){
        return getColorizedIcon(R.drawable.icon_reading_pause);
    }

    public static Drawable getBlogIcon(){
        return getColorizedIcon(R.drawable.icon_blog);
    }

    public static Drawable getDownloadIcon(){
        return getColorizedIcon(R.drawable.icon_download);
    }

    public static Drawable getOtherIcon(){
        return getColorizedIcon(R.drawable.icon_other);
    }

    public static Drawable getTranslateOnIcon(){
        return getColorizedIcon(R.drawable.icon_translate_on);
    }

    public static Drawable getTranslateOffIcon(){
        return getColorizedIcon(R.drawable.icon_translate_off);
    }

    /**
     * Returns the same resource as getTranslateOnIcon.
     */
    public static Drawable getTranslationIcon(){
        return getColorizedIcon(R.drawable.icon_translate_on);
    }

    public static Drawable getSelectFormatIcon(){
        return getColorizedIcon(R.drawable.icon_select_format);
    }

    public static Drawable getQuickBookmarkIcon(){
        return getColorizedIcon(R.drawable.icon_quick_bookmark);
    }

    public static Drawable getQuickBookmarkModifyIcon(){
        return getColorizedIcon(R.drawable.icon_quick_bookmark_modify);
    }

    /**
     * Returns null, as does getAnalyzerStrong16Icon, so callers receive no drawable.
     */
    public static Drawable getAnalyzerBook16Icon(){
        return null;
    }

    public static Drawable getAnalyzerStrong16Icon(){
        return null;
    }

    public static Drawable getShareIcon(){
        return getColorizedIcon(R.drawable.icon_share);
    }

    public static Drawable getCommentAddIcon(){
        return getColorizedIcon(R.drawable.icon_comment_add);
    }

    public static Drawable getMapIcon(){ return getColorizedIcon(R.drawable.icon_map); }

    public static Drawable getMapLayersIcon(){ return getColorizedIcon(R.drawable.icon_map_layers); }

    public static Drawable getMapChapterIcon(){ return getColorizedIcon(R.drawable.icon_map_chapter); }

    public static Drawable getMapSearchIcon(){ return getColorizedIcon(R.drawable.icon_map_search); }

    public static Drawable getMapZoomInIcon(){ return getColorizedIcon(R.drawable.icon_map_zoom_in); }

    public static Drawable getMapZoomOutIcon(){ return getColorizedIcon(R.drawable.icon_map_zoom_out); }

    public static Drawable getBuyIcon(){ return getColorizedIcon(R.drawable.icon_buy); }

    public static Drawable getMeditationIcon(){ return getColorizedIcon(R.drawable.icon_meditation); }

    public static Drawable getPlanIcon(){ return getColorizedIcon(R.drawable.icon_reading_plan); }

    public static Drawable getLanguageLearningIcon(){ return getColorizedIcon(R.drawable.icon_language_learning); }

    public static Drawable getBackupIcon(){ return getColorizedIcon(R.drawable.icon_backup); }

    /**
     * Untinted resource id for callers that take an id; getBackgroundColorIcon returns the tinted
     * drawable.
     */
    public static int getBackgroundColorIconResId(){
        return R.drawable.icon_background_color;
    }

    public static Drawable getBackgroundColorIcon(){
        return getColorizedIcon(R.drawable.icon_background_color);
    }

    public static int getForegroundColorIconResId(){
        return R.drawable.icon_foreground_color;
    }

    public static Drawable getForegroundColorIcon(){
        return getColorizedIcon(R.drawable.icon_foreground_color);
    }

    public static Drawable getInputIcon(){
        return getColorizedIcon(R.drawable.icon_input);
    }

    public static int getOkIconResId(){
        return R.drawable.icon_ok;
    }

    /**
     * The 22-sized map controls are returned untinted through getDrawable.
     */
    public static Drawable getMapPlus22Icon(){
        return getDrawable(R.drawable.icon_map_plus22);
    }

    public static Drawable getMapMinus22Icon(){
        return getDrawable(R.drawable.icon_map_minus22);
    }

    public static Drawable getMapArrowUp22Icon(){
        return getDrawable(R.drawable.icon_map_arrow_up22);
    }

    public static Drawable getMapArrowDown22Icon(){
        return getDrawable(R.drawable.icon_map_arrow_down22);
    }

    public static Drawable getMapArrowLeft22Icon(){
        return getDrawable(R.drawable.icon_map_arrow_left22);
    }

    public static Drawable getMapArrowRight22Icon(){
        return getDrawable(R.drawable.icon_map_arrow_right22);
    }

    /**
     * The download image getters return resource ids only; getDefDownloadImageIcon and
     * getDefDownloadImageLargeIcon choose among them.
     */
    public static int getDownloadImageBibleIcon(){
        return R.drawable.download_image_bible;
    }

    public static int getDownloadImageDictIcon(){
        return R.drawable.download_image_dict;
    }

    public static int getDownloadImageDictStrongIcon(){
        return R.drawable.download_image_dict_strong;
    }

    public static int getDownloadImageCmtIcon(){
        return R.drawable.download_image_cmt;
    }

    public static int getDownloadImageEBookIcon(){
        return R.drawable.download_image_ebook;
    }

    public static int getDownloadImageCrossRefIcon(){
        return R.drawable.download_image_crossref;
    }

    public static int getDownloadImageAudioBibleIcon(){
        return R.drawable.download_image_audiobible;
    }

    public static int getDownloadImagePrgIcon(){
        return R.drawable.download_image_prg;
    }

    public static int getDownloadImageTranslIcon(){
        return R.drawable.download_image_transl;
    }

    public static int getDownloadImageMapIcon(){
        return R.drawable.download_image_map;
    }

    /**
     * The Large variants return the download_image250 resources and follow the same set of module
     * kinds as the small ones.
     */
    public static int getDownloadImageLargeBibleIcon(){
        return R.drawable.download_image250_bible;
    }

    public static int getDownloadImageLargeDictIcon(){
        return R.drawable.download_image250_dict;
    }

    public static int getDownloadImageLargeDictStrongIcon(){
        return R.drawable.download_image250_dict_strong;
    }

    public static int getDownloadImageLargeCmtIcon(){
        return R.drawable.download_image250_cmt;
    }

    public static int getDownloadImageLargeEBookIcon(){
        return R.drawable.download_image250_ebook;
    }

    public static int getDownloadImageLargeCrossRefIcon(){
        return R.drawable.download_image250_crossref;
    }

    public static int getDownloadImageLargeAudioBibleIcon(){
        return R.drawable.download_image250_audiobible;
    }

    public static int getDownloadImageLargePrgIcon(){
        return R.drawable.download_image250_prg;
    }

    public static int getDownloadImageLargeTranslIcon(){
        return R.drawable.download_image250_transl;
    }

    public static int getDownloadImageLargeMapIcon(){
        return R.drawable.download_image250_map;
    }

    /**
     * With a type given, the type string selects a small image and unknown types keep the empty
     * icon; STRONG shares the dictionary image. Without a type, a db from MyDbUtil.getDb supplies
     * its module type and the method recurses once with it, returning the empty icon if that type
     * is empty. When no db is returned, a MyModule built from the name decides through its flags,
     * provided it is valid.
     */
    public static int getDefDownloadImageIcon(String moduleName, String moduleType) throws Throwable {
        int defImageResourceId = getEmptyIconResId();
        if (MyUtil.isEmpty(moduleType)){
            MyDb db = MyDbUtil.getDb(moduleName);
            if (db != null){
                moduleType = db.getDbModuleType();
                if (!MyUtil.isEmpty(moduleType))
                    defImageResourceId = getDefDownloadImageIcon(moduleName, moduleType);
            }else{
               MyModule module = new MyModule(moduleName);
              if (module.isValid())
                defImageResourceId = getDefDownloadImageIcon(module);
            }
        }else{
          if ("BIBLE".equals(moduleType))
              defImageResourceId = getDownloadImageBibleIcon();
          else
          if ("DICT".equals(moduleType))
              defImageResourceId = getDownloadImageDictIcon();
          else
          if ("STRONG".equals(moduleType))
              defImageResourceId = getDownloadImageDictIcon();
          else
          if ("CMT".equals(moduleType))
              defImageResourceId = getDownloadImageCmtIcon();
          else
          if ("EBOOK".equals(moduleType))
              defImageResourceId = getDownloadImageEBookIcon();
          else
          if ("REF".equals(moduleType))
              defImageResourceId = getDownloadImageCrossRefIcon();
          else
          if ("AUDIO".equals(moduleType))
              defImageResourceId = getDownloadImageAudioBibleIcon();
          else
          if ("TRANSL???".equals(moduleType))
              defImageResourceId = getDownloadImageTranslIcon();
          else
          if ("MAP".equals(moduleType))
              defImageResourceId = getDownloadImageMapIcon();
        }

        return defImageResourceId;
    }

    /**
     * Flags are tested in a fixed order and the first true one wins, with isPrg ahead of the rest;
     * a null module or one with no flag set gets the empty icon.
     */
    public static int getDefDownloadImageIcon(MyModule module){
      int defImageResourceId = getEmptyIconResId();
      if (module == null)
        return defImageResourceId;

      if (module.isPrg)
        defImageResourceId = getDownloadImagePrgIcon();
      else
      if (module.isBible)
        defImageResourceId = getDownloadImageBibleIcon();
      else
      if (module.isDict)
        defImageResourceId = getDownloadImageDictIcon();
      else
      if (module.isCmt)
        defImageResourceId = getDownloadImageCmtIcon();
      else
      if (module.isEbook)
        defImageResourceId = getDownloadImageEBookIcon();
      else
      if (module.isCrossRef)
        defImageResourceId = getDownloadImageCrossRefIcon();
      else
      if (module.isAudioBible)
        defImageResourceId = getDownloadImageAudioBibleIcon();
      else
      if (module.isTransl)
        defImageResourceId = getDownloadImageTranslIcon();
      else
      if (module.isMap)
        defImageResourceId = getDownloadImageMapIcon();

      return defImageResourceId;
    }

    /**
     * Same order and fallback as getDefDownloadImageIcon(MyModule), choosing the large images.
     */
    public static int getDefDownloadImageLargeIcon(MyModule module){
      int defImageResourceId = getEmptyIconResId();
      if (module == null)
        return defImageResourceId;

      if (module.isPrg)
        defImageResourceId = getDownloadImageLargePrgIcon();
      else
      if (module.isBible)
        defImageResourceId = getDownloadImageLargeBibleIcon();
      else
      if (module.isDict)
        defImageResourceId = getDownloadImageLargeDictIcon();
      else
      if (module.isCmt)
        defImageResourceId = getDownloadImageLargeCmtIcon();
      else
      if (module.isEbook)
        defImageResourceId = getDownloadImageLargeEBookIcon();
      else
      if (module.isCrossRef)
        defImageResourceId = getDownloadImageLargeCrossRefIcon();
      else
      if (module.isAudioBible)
        defImageResourceId = getDownloadImageLargeAudioBibleIcon();
      else
      if (module.isTransl)
        defImageResourceId = getDownloadImageLargeTranslIcon();
      else
      if (module.isMap)
        defImageResourceId = getDownloadImageLargeMapIcon();

      return defImageResourceId;
    }

    /**
     * Solid drawable in the separator color; each call creates a new instance.
     */
    public static Drawable getSeparatorDrawable() throws Throwable {
        int pcolor = FontProperty.getSeparatorBackgroundColor();
        Drawable d = new ColorDrawable(pcolor);

        return d;
    }

    /**
     * The normal state is a rounded rectangle (radius 5 px) filled with the navigation bar
     * background at both gradient ends, so it looks flat. The pressed state is a square solid
     * color, so the corners disappear while pressed. The pressed entry is added first because
     * StateListDrawable uses the first matching entry and the empty state set matches every state.
     */
    public static StateListDrawable getButton1BackgroundDrawable() throws Throwable {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {FontProperty.getNavBarBackground(), FontProperty.getNavBarBackground()});
        gd.setCornerRadius(5f);

        Drawable pressedDr = new ColorDrawable(FontProperty.getButtonPressedBackgroundColor());

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);

        states.addState(new int[] { }, gd);

        return states;
    }

    /**
     * Transparent when idle and the button pressed color while pressed; the next methods repeat
     * this two-state pattern with other pressed colors.
     */
    public static StateListDrawable getButtonBackgroundDrawable() throws Throwable {
        Drawable unpressedDr = new ColorDrawable(Color.TRANSPARENT);
        Drawable pressedDr = new ColorDrawable(FontProperty.getButtonPressedBackgroundColor());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);
        states.addState(new int[] { }, unpressedDr);

        return states;
    }

    public static StateListDrawable getNavBarButtonBackgroundDrawable() throws Throwable {
        Drawable unpressedDr = new ColorDrawable(Color.TRANSPARENT);
        Drawable pressedDr = new ColorDrawable(FontProperty.getNavBarButtonPressedBackgroundColor());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);
        states.addState(new int[] { }, unpressedDr);

        return states;
    }

    public static StateListDrawable getLayoutRowBackgroundDrawable() throws Throwable {
        Drawable unpressedDr = new ColorDrawable(Color.TRANSPARENT);
        Drawable pressedDr = new ColorDrawable(FontProperty.getLayoutRowPressedBackgroundColor());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);
        states.addState(new int[] { }, unpressedDr);

        return states;
    }

    /**
     * Both entries use the pressed row color, so a row with this background looks pressed in every
     * state and stands out as selected.
     */
    public static StateListDrawable getLayoutRowSelectDrawable() throws Throwable {
        Drawable pressedDr = new ColorDrawable(FontProperty.getLayoutRowPressedBackgroundColor());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);
        states.addState(new int[] { }, pressedDr);

        return states;
    }

    public static StateListDrawable getMenuRowBackgroundDrawable() throws Throwable {
        Drawable unpressedDr = new ColorDrawable(Color.TRANSPARENT);
        Drawable pressedDr = new ColorDrawable(FontProperty.getMenuRowPressedBackgroundColor());
        StateListDrawable states = new StateListDrawable();

        states.addState(new int[] {android.R.attr.state_pressed}, pressedDr);
        states.addState(new int[] { }, unpressedDr);

        return states;
    }

    /**
     * Vertical linear gradient from color 1 at the top to color 2 in the middle and back to color
     * 1 at the bottom, inside a one-entry state list that matches every state.
     */
    public static StateListDrawable getDownloadGradientDrawable() throws Throwable {
        int background = FontProperty.getDownloadBackgroundColor1();
        int background2 = FontProperty.getDownloadBackgroundColor2();
        int[] colors = {background, background2, background};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{}, gd);

        return states;
    }

    /**
     * Freezes a view at the size it gets from its first layout. After the first global layout it
     * waits 100 ms, then copies getWidth and getHeight into its LinearLayout params and sets
     * weight to 0, so the size stops depending on leftover space. If the params are not
     * LinearLayout.LayoutParams, the cast throws and the error is reported.
     */
    public static void fillWidthHeightLayoutParams(View view){
        if (view == null)
            return;

        try {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Removing the listener before posting keeps later layout passes from
                        // scheduling more runs, so each call acts once.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // fix the current size once the view has been laid out
                        MyUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DisplayMetrics displayMetrics = AppUtil.mainAppContext.getResources().getDisplayMetrics();

                                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    // Sizes of 0 or larger than the screen count as not final,
                                    // such as 0x0 before layout. The check is repeated every
                                    // second while the view is shown, and stops once the view is
                                    // hidden.
                                    if (view.getWidth() > 0 && view.getHeight() > 0 &&
                                        view.getWidth() <= displayMetrics.widthPixels && view.getHeight() <= displayMetrics.heightPixels) {
                                        param.width = view.getWidth();
                                        param.height = view.getHeight();
                                        param.weight = 0.0f;
                                        view.setLayoutParams(param);
                                    } else {
                                        if (view.isShown())
                                            MyUtil.postDelayed(this, 1000);// try again
                                    }
                                } catch (Throwable e) {
                                    MyUtil.msgError(e);
                                }
                            }
                        }, 100);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            });
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Uses the text API of android.text.ClipboardManager; a null text is stored as an empty
     * string, so the clipboard is always overwritten.
     */
    public static void clipboardCopy(CharSequence text){
        if (text == null)
            text = "";

        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) AppUtil.mainAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * Returns the clipboard text as the same legacy clipboard service reports it.
     */
    public static CharSequence getClipboardContent(){
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) AppUtil.mainAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence s = clipboard.getText();
        return s;
    }

    /**
     * Walks up the parent chain, starting with the given parent itself, and returns the nearest
     * android.widget.ScrollView or subclass; null when the chain ends without one.
     */
    public static ScrollView getParentScrollView(ViewParent v){
        if (v instanceof ScrollView)
            return (ScrollView) v;

        if (v != null && v.getParent() != null){
            if (v.getParent() instanceof ScrollView)
                return (ScrollView) v.getParent();

            return getParentScrollView(v.getParent());
        }

        return null;
    }

    /**
     * Builds a plain-text ACTION_SEND intent and shows the system chooser titled with caption,
     * which defaults to the translated Share string. The subject extra is added only for a
     * non-empty title, and the chooser is started from MyUtil.curContext.
     */
    public static void share(String caption, String title, String text){
        if (caption == null)
            caption = MyUtil.translate(R.string.Share);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        if (! MyUtil.isEmpty(title))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        MyUtil.curContext.startActivity(Intent.createChooser(sendIntent, caption));
    }

    /**
     * Keeps the display on through the window flag and acquires AppUtil.wakeLock when it exists
     * and is not already held, so repeated calls do not add acquisitions. The work runs inline on
     * the main thread and is handed to MyUtil.post from other threads, because window flags are
     * changed on the UI thread.
     */
    public static void addFlagKeepScreenOn(){
        Runnable r = () -> {
            try {
                AppCompatActivity curContext = AppUtil.mainAppContext;
                if (MyUtil.curContext instanceof AppCompatActivity)
                    curContext = (AppCompatActivity) MyUtil.curContext;

                curContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                if (AppUtil.wakeLock != null){
                  if (!AppUtil.wakeLock.isHeld())
                    AppUtil.wakeLock.acquire();
                }

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        };

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
        } else {
            MyUtil.post(r);
        }
    }

    /**
     * Returns early until the system data db is ready, since the KEEP_SCREEN_ON setting is needed.
     * The window flag is cleared only when that setting is off, while a held wake lock is released
     * either way.
     */
    public static void clearFlagKeepScreenOn(){
        try {
            if (! AppUtil.isSysDataDbInitialized())
                return;
        } catch (Throwable e) {
            // If the readiness check throws, the error is reported and the method goes on.
            MyUtil.msgError(e);
        }

        Runnable r = () -> {
            try {
                AppCompatActivity curContext = AppUtil.mainAppContext;
                if (MyUtil.curContext instanceof AppCompatActivity)
                    curContext = (AppCompatActivity) MyUtil.curContext;

                if (!MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("KEEP_SCREEN_ON", "N")))
                    curContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

              if (AppUtil.wakeLock != null){
                if (AppUtil.wakeLock.isHeld())
                  AppUtil.wakeLock.release();
              }

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        };

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
        } else {
            MyUtil.post(r);
        }
    }

    /**
     * Hands the work to MyUtil.post on every call, unlike the keep-screen-on methods.
     * FLAG_FORCE_NOT_FULLSCREEN is cleared because it overrides FLAG_FULLSCREEN and keeps the
     * decorations shown.
     */
    public static void addFlagFullScreen(){
        MyUtil.post(() -> {
            try {
                AppCompatActivity curContext = AppUtil.mainAppContext;
                if (MyUtil.curContext instanceof AppCompatActivity)
                    curContext = (AppCompatActivity) MyUtil.curContext;

                curContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                curContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
    }

    /**
     * Leaves full screen only when the FULL_SCREEN setting is off, so a user who chose full screen
     * stays in it; the two flags are set the opposite way from addFlagFullScreen.
     */
    public static void clearFlagFullScreen(){
        MyUtil.post(() -> {
            try {
                AppCompatActivity curContext = AppUtil.mainAppContext;
                if (MyUtil.curContext instanceof AppCompatActivity)
                    curContext = (AppCompatActivity) MyUtil.curContext;

                if (!MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("FULL_SCREEN", "N"))) {
                    curContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    curContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                }
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        });
    }

    /**
     * Replaces the progress drawable at the start (current 0 or 1) or in indeterminate mode. It
     * copies the old drawable's bounds so the new one draws at the same size without a layout
     * pass, which means the bounds must be read before setProgressDrawable replaces it. Later
     * updates only set max and progress.
     */
    public static void updateProgressBar(ProgressBar progressBar, int max, int current, int resourceId, boolean isIndeterminate){
        if (current <= 1 || isIndeterminate) {
            Drawable progressDrawable = AppUtil.mainAppContext.getResources().getDrawable(resourceId);
            Rect progressBarBounds = progressBar.getProgressDrawable().getBounds();
            progressBar.setProgressDrawable(progressDrawable);
            progressBar.getProgressDrawable().setBounds(progressBarBounds);
        }

        progressBar.setMax(max);
        progressBar.setProgress(current);
    }

    /**
     * Inflates with a null root, so the layout_ attributes of the XML root are dropped until the
     * view is added with explicit params.
     */
    public static View loadViewFromXML(int resourceId) {
        return loadViewFromXML(MyUtil.curContext, resourceId);
    }

    public static View loadViewFromXML(Context c, int resourceId) {
      LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(resourceId, null);
      return v;
    }

    /**
     * Casts the inflated root, so the layout's root element must be a LinearLayout or a
     * ClassCastException follows.
     */
    public static LinearLayout loadLayoutFromXML(int resourceId) {
        return (LinearLayout) loadViewFromXML(resourceId);
    }

    public static LinearLayout loadLayoutFromXML(Context c, int resourceId) {
        return (LinearLayout) loadViewFromXML(c, resourceId);
    }

    public static void addSubviewInCenter(ViewGroup parentView, View subview){
      addSubviewInCenter(parentView, subview, false);
    }

    /**
     * Removes every existing child first, then adds the subview filling the parent; with
     * useHeightAsContentHeight its height wraps the content instead. LinearLayout.LayoutParams are
     * used whatever the parent type.
     */
    public static void addSubviewInCenter(ViewGroup parentView, View subview, boolean useHeightAsContentHeight){
      parentView.removeAllViews();
      ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      if (useHeightAsContentHeight)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      parentView.addView(subview, lp);
    }

    /**
     * Appends after the existing children at full width and content height; in a vertical
     * LinearLayout that places it below them.
     */
    public static void addSubviewBelow(ViewGroup parentView, View subview){
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.addView(subview, lp);
    }

    public static void addSubviewBelowFinish(ViewGroup parentView){
    }

    public static void beginDelayedTransition(ViewGroup parentView){
    }

    public static void setViewRoundedColoredCorner(View _view, int fcolor){
        setViewRoundedColoredCorner(_view, fcolor, 5);
    }

    public static void setViewRoundedColoredCorner(View _view, int fcolor, float radiusDP){
        setViewRoundedColoredCorner(_view, fcolor, radiusDP, true,true,true,true);
    }

    /**
     * Replaces the view background with a solid GradientDrawable rounded only where the flags are
     * true. setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so each flag fills two entries. The radius reaches it unconverted, so it is in
     * pixels; -1 becomes 100 for a pill-like shape on small views.
     */
    public static void setViewRoundedColoredCorner(View _view, int fcolor, float radiusDP, boolean leftop, boolean righttop, boolean rightbottom, boolean leftbottom){
        if (_view == null)
            return;

        if (radiusDP == -1)
            radiusDP = 100f;

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fcolor);
        gd.setCornerRadii(new float[] {(leftop ? radiusDP : 0),   (leftop ? radiusDP : 0),
                                        (righttop ? radiusDP : 0),   (righttop ? radiusDP : 0),
                                        (rightbottom ? radiusDP : 0),   (rightbottom ? radiusDP : 0),
                                        (leftbottom ? radiusDP : 0),   (leftbottom ? radiusDP : 0)});

        _view.setBackground(gd);
    }

    public static void setViewRoundedCorner(View _view){
        setViewRoundedCorner(_view, 5);
    }

    public static void setViewRoundedCorner(View _view, float cornerRadiusDP){
        setViewRoundedCorner(_view, cornerRadiusDP, true, true, true, true);
    }

    /**
     * Clips the view and its children to a rounded outline instead of changing the background, so
     * any background can stay. The radius is converted from dp with the current context's metrics
     * each time the outline is computed.
     */
    public static void setViewRoundedCorner(View _view, float cornerRadiusDP, boolean leftop, boolean righttop, boolean rightbottom, boolean leftbottom){
        if (_view == null)
            return;

        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float mShapeCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDP,
                    MyUtil.curContext.getResources().getDisplayMetrics());

                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();

                // Before layout the view reports size 0, so the explicit layout params are tried
                // next, then a measure pass. MATCH_PARENT and WRAP_CONTENT are negative values and
                // fall through to the measure step.
                if (viewWidth <= 0 || viewHeight <= 0){
                    viewWidth = SpecUtil.getLayoutWidth(v);
                    viewHeight = SpecUtil.getLayoutHeight(v);
                }

                if (viewWidth <= 0 || viewHeight <= 0){
                    v.measure(SpecUtil.getLayoutWidth(v), SpecUtil.getLayoutHeight(v));
                    viewWidth = v.getMeasuredWidth();
                    viewHeight = v.getMeasuredHeight();
                }

                int left = 0;
                int top = 0;
                int right = viewWidth;
                int bottom = viewHeight;

                // push the sides without rounded corners outside the view
                if (!leftop && !leftbottom)
                    left -= (int)mShapeCornerRadius;

                if (!leftop && !righttop)
                    top -= (int)mShapeCornerRadius;

                if (!righttop && !rightbottom)
                    right += (int)mShapeCornerRadius;

                // For example, with a 10 px radius on a 200x100 view and only the top corners
                // rounded, bottom becomes 110. The bottom corners then lie outside the view and
                // the visible bottom edge stays square.
                if (!leftbottom && !rightbottom)
                    bottom += (int)mShapeCornerRadius;

                outline.setRoundRect(left, top, right, bottom, mShapeCornerRadius);
            }
        };

        _view.setOutlineProvider(outlineProvider);
        _view.setClipToOutline(true);
    }

    /**
     * Returns the requested width from the layout params, which may be MATCH_PARENT or
     * WRAP_CONTENT rather than pixels; a view without params throws.
     */
    public static int getLayoutWidth(View v){
        return v.getLayoutParams().width;
    }

    public static int getLayoutHeight(View v){
        return v.getLayoutParams().height;
    }

    /**
     * Changes the existing params object in place, so the view must already have params.
     */
    public static void setLayoutWidth(View v, int fwidth){
        v.getLayoutParams().width = fwidth;
        v.setLayoutParams(v.getLayoutParams());// to apply new params
    }

    public static void setLayoutHeight(View v, int fheight){
        v.getLayoutParams().height = fheight;
        v.setLayoutParams(v.getLayoutParams());// need it
    }

    public static void setLayoutWidthHeight(View v, int fwidth, int fheight){
        v.getLayoutParams().width = fwidth;
        v.getLayoutParams().height = fheight;
        v.setLayoutParams(v.getLayoutParams());// need it
    }

    /**
     * True only when the system reports an active network that is connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyUtil.curContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null &&
            cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Reads JVM system properties; on Android os.name is Linux and os.version is the kernel
     * version.
     */
    public static String getOSName(){
        return System.getProperty("os.name");
    }

    public static String getOSVersion(){
        return System.getProperty("os.version");
    }

    public static String getDeviceId() throws Throwable {
      return getDeviceId(true, true);
    }

  /**
   * Joins up to two parts with a dash: the host-name id from MyUtil and the Settings.Secure
   * ANDROID_ID, as in abc-123. A non-empty first part gets the dash even when the ANDROID_ID is
   * empty, and with both parts off or empty the result is an empty string. Because _androidId
   * starts as an empty string, a null ANDROID_ID becomes the text null.
   */
  public static String getDeviceId(boolean useHostName, boolean useAndroidId) throws Throwable {
    String siDeviceId = "";

    if (useHostName) {
      String _hostNameRandomID = MyUtil.getHostNameRandomID();
      if (!MyUtil.isEmpty(_hostNameRandomID))
        siDeviceId += _hostNameRandomID;
    }

    if (useAndroidId) {
        // additional ID
        String _androidId = "";
        _androidId += Settings.Secure.getString(AppUtil.mainAppContext.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        if (!MyUtil.isEmpty(siDeviceId))
            siDeviceId += "-";

        if (!MyUtil.isEmpty(_androidId))
            siDeviceId += _androidId;
    }

    return siDeviceId;
  }

    /**
     * URL-encodes the combined id for use in a query string; if the encoding fails, the error is
     * reported and the unencoded id is returned.
     */
    public static String getHtmlDeviceId() throws Throwable {
      String siHtmlDeviceId = getDeviceId();
      try {
        siHtmlDeviceId = MyUtil.getURLEncoded(siHtmlDeviceId);
      } catch (UnsupportedEncodingException e) {
        MyUtil.msgError(e);
      }

      return siHtmlDeviceId;
    }

    /**
     * Sets the text to the program foreground color from FontProperty.
     */
    public static void changeTextViewNightMode(TextView tv) throws Throwable {
        int fcolor = FontProperty.getProgramForeground();
        tv.setTextColor(fcolor);
    }

    /**
     * Colors the label and the check box button with the program foreground. The checked entry and
     * the catch-all empty set carry the same color, so the button looks the same whether checked
     * or not.
     */
    public static void changeCheckBoxNightMode(CheckBox cb) throws Throwable {
        int fcolor = FontProperty.getProgramForeground();

        cb.setTextColor(fcolor);

        int[][] states = new int[][]{
            new int[]{android.R.attr.state_checked}, // checked
            new int[]{} // any other state
        };

        int[] colors = new int[]{
            fcolor,
            fcolor
        };

        cb.setButtonTintList(new android.content.res.ColorStateList(states, colors));
    }
}
