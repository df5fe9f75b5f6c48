/*
 * A title bar that inflates layout_title_bubble into itself, keeps references to its logo button,
 * two title text views, separator image and previous/next result buttons, and styles them from
 * FontProperty and SpecUtil. The constructor sets isBible before myInit, because initTitleFontName
 * reads it; every other method relies on the view fields found in myInit. changeNightMode can be
 * called again to reapply colours: it recolours each existing button icon and passes it to the
 * matching image setter. Each image setter ends in a shared step that resets padding, resize
 * parameters and background.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;

public class MyTitleBubbleLayout extends LinearLayout {

    /**
     * Selects which font setting the titles use: the "BIBLE" key when true, "DICT_DESCRIPTION"
     * otherwise.
     */
    boolean isBible;

    public MyTitleBubbleLayout( Context context, boolean aIsBible ) throws Throwable {

        super( context );

        isBible = aIsBible;

        myInit( );
    }

    // ---------------------------------------------------------------------------------------------

    private LinearLayout titleMainLayout;
    public MyToolBarButton titleLogoButton;
    public TextView titleDatabaseTextView;
    public TextView titleCurrentTextView;
    public ImageView titleSeparatorImageView;
    public MyToolBarButton titlePrevResultToolbarButton;
    public MyToolBarButton titleNextResultToolbarButton;

    /**
     * 0 means no size has been chosen yet; a nonzero value set before a later initTitleFontName
     * call is kept instead of the icon font size.
     */
    public int textSize = 0;

    public void myInit( ) throws Throwable {

        // The inflated layout is added as the single child, spanning the full width with weight 1.
        titleMainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_title_bubble );

        LinearLayout.LayoutParams titleMainLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        titleMainLayoutParams.weight = 1;
        addView(titleMainLayout, titleMainLayoutParams );

        titleLogoButton = titleMainLayout.findViewById(R.id.titleLogoButton);
        titleDatabaseTextView = titleMainLayout.findViewById(R.id.titleDatabaseTextView);
        titleCurrentTextView = titleMainLayout.findViewById(R.id.titleCurrentTextView);
        titleSeparatorImageView = titleMainLayout.findViewById(R.id.titleSeparatorImageView);
        titlePrevResultToolbarButton = titleMainLayout.findViewById(R.id.titlePrevResultToolbarButton);
        titleNextResultToolbarButton = titleMainLayout.findViewById(R.id.titleNextResultToolbarButton);

        // Fonts and colours are applied only after all the child views have been found, since both
        // steps dereference them.
        initTitleFontName();

        this.changeNightMode();

    }

    // ---------------------------------------------------------------------------------------------

    public void addTitleDatabaseTextViewArrowIcon() throws Throwable {

        // The temporary button is never added to the layout. It only supplies the drawable it
        // holds after setImageDrawable, and that drawable becomes the end-side compound icon of
        // the database title.
        MyToolBarButton tmpToolBarButton = new MyToolBarButton( getContext(), "" );
        Drawable d_arrow = SpecUtil.getColorizedNavBarForegroundIcon( SpecUtil.getArrowDownSmallIcon() );
        tmpToolBarButton.setImageDrawable( d_arrow );
        d_arrow = tmpToolBarButton.getDrawable();
        int d_arrow_w = d_arrow.getIntrinsicWidth();
        titleDatabaseTextView.setCompoundDrawablesWithIntrinsicBounds( null, null, d_arrow, null);
    }

    public void initTitleFontName() {

        try {

            String fontName = "";
            if (isBible) {
                fontName = FontProperty.getFontName("BIBLE", "");
            } else {
                fontName = FontProperty.getFontName("DICT_DESCRIPTION", "");
            }

            // A bold face is requested. When it is null both titles keep their current typeface,
            // but the text size below is still applied.
            Typeface typeface = MyDocument.getFont(fontName, Typeface.BOLD);

            if (typeface != null) {
                titleDatabaseTextView.setTypeface(typeface);
                titleCurrentTextView.setTypeface(typeface);
            }

            // The size is read once and then reused on later calls.
            if (textSize == 0) {
                textSize = SpecUtil.getIconFontSize();
            }
            // Any failure in this block is swallowed, leaving the remaining font steps undone.
            titleDatabaseTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            titleCurrentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        } catch (Throwable e) {
        }
    }

    public void changeNightMode() throws Throwable {
        // Every colour and background is read again on each call, so a theme change takes effect
        // when this is called again.
        titleMainLayout.setBackgroundColor(FontProperty.getNavBarBackground());
        titleSeparatorImageView.setBackgroundColor(FontProperty.getSeparatorBackgroundColor());
        titleDatabaseTextView.setTextColor(FontProperty.getNavBarForeground());
        titleCurrentTextView.setTextColor(FontProperty.getNavBarForeground());
        titleDatabaseTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());
        titleLogoButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        titlePrevResultToolbarButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
        titleNextResultToolbarButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

        // The database title gets 8 dp of padding on every side.
        titleDatabaseTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

        Drawable tempDrawable = titleLogoButton.getDrawable();
        // Buttons without an image are skipped. The others get a recoloured copy of their current
        // icon through the image setters, which also reapply padding, sizing and background.
        if (tempDrawable != null) {
            Drawable newDrawable = SpecUtil.getColorizedIcon(tempDrawable);
            setTitleLogoImageDrawable(newDrawable);
        }

        tempDrawable = titlePrevResultToolbarButton.getDrawable();
        if (tempDrawable != null) {
            Drawable newDrawable = SpecUtil.getColorizedIcon(tempDrawable);
            setTitlePrevResultToolbarImageDrawable(newDrawable);
        }

        tempDrawable = titleNextResultToolbarButton.getDrawable();
        if (tempDrawable != null) {
            Drawable newDrawable = SpecUtil.getColorizedIcon(tempDrawable);
            setTitleNextResultToolbarImageDrawable(newDrawable);
        }
    }

    // ---------------------------------------------------------------------------------------------

    public void setTitleLogoImageResource(final int resId) throws Throwable {
        titleLogoButton.setImageResource(resId);
        // The shared step runs after the new image is set, because the resize parameters are
        // filled from the button as it is at that point.
        this.setTitleLogoImage();
    }

    public void setTitleLogoImageDrawable(final Drawable iDrawable) throws Throwable {
        titleLogoButton.setImageDrawable(iDrawable);
        this.setTitleLogoImage();
    }

    private void setTitleLogoImage() throws Throwable {
        // The logo gets 8 dp on all sides, while the previous and next buttons below get only
        // vertical padding.
        titleLogoButton.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));
        // The cast assumes the button's parent is a LinearLayout. Its existing params are filled
        // with factor 0.7 and set back so the change is applied.
        LinearLayout.LayoutParams l_logoIconLayoutParams = (LinearLayout.LayoutParams) titleLogoButton.getLayoutParams();
        SpecUtil.fillIconResizeParam(l_logoIconLayoutParams, titleLogoButton, 0.7f);
        titleLogoButton.setLayoutParams(l_logoIconLayoutParams);
        titleLogoButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
    }

    // ---------------------------------------------------------------------------------------------

    public void setTitlePrevResultToolbarImageResource(final int resId) throws Throwable {
        titlePrevResultToolbarButton.setImageResource(resId);
        this.setTitlePrevResultToolbarImage();
    }

    public void setTitlePrevResultToolbarImageDrawable(final Drawable iDrawable) throws Throwable {
        titlePrevResultToolbarButton.setImageDrawable(iDrawable);
        this.setTitlePrevResultToolbarImage();
    }

    private void setTitlePrevResultToolbarImage() throws Throwable {
        // No horizontal padding, 8 dp above and below; the resize factor and background match the
        // logo's.
        titlePrevResultToolbarButton.setPadding(SpecUtil.dpToPx(0), SpecUtil.dpToPx(8), SpecUtil.dpToPx(0), SpecUtil.dpToPx(8));
        LinearLayout.LayoutParams l_IconLayoutParams = (LinearLayout.LayoutParams) titlePrevResultToolbarButton.getLayoutParams();
        SpecUtil.fillIconResizeParam(l_IconLayoutParams, titlePrevResultToolbarButton, 0.7f);
        titlePrevResultToolbarButton.setLayoutParams(l_IconLayoutParams);
        titlePrevResultToolbarButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
    }

    // ---------------------------------------------------------------------------------------------

    public void setTitleNextResultToolbarImageResource(final int resId) throws Throwable {
        titleNextResultToolbarButton.setImageResource(resId);
        this.setTitleNextResultToolbarImage();
    }

    public void setTitleNextResultToolbarImageDrawable(final Drawable iDrawable) throws Throwable {
        titleNextResultToolbarButton.setImageDrawable(iDrawable);
        this.setTitleNextResultToolbarImage();
    }

    private void setTitleNextResultToolbarImage() throws Throwable {
        // Same sizing and background as the previous-result button, applied to the next-result
        // button.
        titleNextResultToolbarButton.setPadding(SpecUtil.dpToPx(0), SpecUtil.dpToPx(8), SpecUtil.dpToPx(0), SpecUtil.dpToPx(8));
        LinearLayout.LayoutParams l_IconLayoutParams = (LinearLayout.LayoutParams) titleNextResultToolbarButton.getLayoutParams();
        SpecUtil.fillIconResizeParam(l_IconLayoutParams, titleNextResultToolbarButton, 0.7f);
        titleNextResultToolbarButton.setLayoutParams(l_IconLayoutParams);
        titleNextResultToolbarButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
    }

}
