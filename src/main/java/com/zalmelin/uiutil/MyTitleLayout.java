/*
 * Builds a navigation title bar. It inflates a title layout, looks up the logo, previous and stack
 * buttons, the separator and the text views inside it, then styles them from the app's font and
 * color settings. Only the (Context, boolean) constructor runs myInit. The other constructors
 * leave every view field null, so the styling and image setters depend on myInit having run first.
 * myInit hides the stack button, applies the font through initTitleFontName and then the colors
 * through changeNightMode, which callers can run again after a theme switch. The image setters all
 * end in private helpers that re-pad, resize and re-background a button, and changeNightMode
 * reuses them to recolor the current icons.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;

public class MyTitleLayout extends LinearLayout {

	/**
	 * Text size in dp for every title text view. 0 means unset, so initTitleFontName fills it from
	 * SpecUtil.getIconFontSize, while a non-zero value set before that call is kept.
	 */
	public int textSize=0;

	public LinearLayout titleMainLayout;
	public MyToolBarButton titleLogoButton;
	public TextView titleDatabaseTextView;
	public TextView titleCurrentTextView;

	public MyToolBarButton titleStackButton;
	public MyToolBarButton titlePreviousButton;
	public ImageView titleSeparatorImageView;

	public TextView titleBookTextView;
	public TextView titleChapterTextView;
	public TextView titleVerseTextView;

	/**
	 * Picks the font setting: true reads the "BIBLE" font name, false reads "DICT_DESCRIPTION". It
	 * is only read inside initTitleFontName, so changing it later has no effect until that method
	 * runs again.
	 */
	public boolean isBible=false;

	public MyTitleLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public MyTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTitleLayout(Context context) {
		super(context);
	}

	/**
	 * The only constructor that builds the content. isBible is assigned before myInit because
	 * initTitleFontName reads it during that call.
	 */
	public MyTitleLayout(Context context, boolean isBible) throws Throwable {
		super(context);
		this.isBible=isBible;
		myInit();
	}

	/**
	 * Puts a small down arrow at the end of titleCurrentTextView. The arrow is tinted with the nav
	 * bar foreground and passed through a temporary MyToolBarButton that is never added to any
	 * layout. The drawable read back from that button is set as the right compound drawable at its
	 * intrinsic size. Must run after myInit, because titleCurrentTextView is null before it.
	 */
	public void addTitleCurrentTextViewArrowIcon() throws Throwable {
		MyToolBarButton triggerButton = new  MyToolBarButton(getContext(), "");
		Drawable d= SpecUtil.getArrowDownSmallIcon();
		d= SpecUtil.getColorizedNavBarForegroundIcon(d);
		triggerButton.setImageDrawable(d);
		d= triggerButton.getDrawable();
		d.getIntrinsicWidth();
		titleCurrentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
	}

	public void myInit() throws Throwable {
		// All later findViewById calls search this inflated layout, not this LinearLayout itself,
		// so the ids must exist in the inflated XML.
		this.titleMainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_title);

		this.titleLogoButton= (MyToolBarButton)titleMainLayout.findViewById(R.id.titleLogoButton);
		LayoutParams param = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.weight=1.0f; // occupy remaining space
		addView(this.titleMainLayout, param);
		this.titleLogoButton= (MyToolBarButton)this.titleMainLayout.findViewById(R.id.titleLogoButton);

		this.titleDatabaseTextView= (TextView)this.titleMainLayout.findViewById(R.id.titleDatabaseTextView);
		this.titleCurrentTextView= (TextView)this.titleMainLayout.findViewById(R.id.titleCurrentTextView);

		this.titleStackButton= (MyToolBarButton)this.titleMainLayout.findViewById(R.id.titleStackButton);
		this.titlePreviousButton= (MyToolBarButton)this.titleMainLayout.findViewById(R.id.titlePreviousButton);
		this.titleSeparatorImageView= (ImageView)this.titleMainLayout.findViewById(R.id.titleSeparatorImageView);

		this.titleBookTextView= (TextView)this.titleMainLayout.findViewById(R.id.titleCurrentTextView);
		this.titleChapterTextView= (TextView)this.titleMainLayout.findViewById(R.id.titleChapterTextView);
		this.titleVerseTextView= (TextView)this.titleMainLayout.findViewById(R.id.titleVerseTextView);

		// The stack button starts hidden, and nothing in this class makes it visible again.
		this.titleStackButton.setVisibility(View.GONE);

		// Font comes before colors. changeNightMode touches only colors, backgrounds, padding and
		// icons, so neither step overwrites the other.
		initTitleFontName();

		changeNightMode();
	}

	/**
	 * Applies one bold typeface and one dp text size to the five title text view fields. If
	 * MyDocument.getFont returns null, the typefaces stay as they were, but the size is still
	 * applied. Any Throwable, such as a failing font lookup, is swallowed, so the views keep
	 * whatever was set before the failure.
	 */
	public void initTitleFontName() {
		try {

			Typeface tf=null;

			{
				String name = isBible ? FontProperty.getFontName("BIBLE","") :
						FontProperty.getFontName("DICT_DESCRIPTION","");
				if (tf == null) {
					tf = MyDocument.getFont(name, Typeface.BOLD);
				}
			}

			if (tf != null) {
				this.titleDatabaseTextView.setTypeface(tf);
				this.titleCurrentTextView.setTypeface(tf);

				this.titleBookTextView.setTypeface(tf);
				this.titleChapterTextView.setTypeface(tf);
				this.titleVerseTextView.setTypeface(tf);
			}
			// Example: with textSize left at 0, the size comes from SpecUtil.getIconFontSize and
			// is stored in the field, so later calls reuse that stored value instead of asking
			// again.
			if (this.textSize == 0)
				this.textSize = SpecUtil.getIconFontSize();
			this.titleDatabaseTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
			this.titleCurrentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);

			this.titleBookTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
			this.titleChapterTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
			this.titleVerseTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);

		} catch (Throwable e2) {
		}
	}

	/**
	 * Reapplies the current theme: background and separator colors, nav-bar text color and a
	 * nav-bar button background with 8 dp padding for each text view, then recolored icons and the
	 * status bar. It only reads the current FontProperty and SpecUtil settings, so it can be
	 * called again after those settings change.
	 */
	public void changeNightMode() throws Throwable {
		this.titleMainLayout.setBackgroundColor(FontProperty.getNavBarBackground());

		this.titleSeparatorImageView.setBackgroundColor(FontProperty.getSeparatorBackgroundColor());

		this.titleDatabaseTextView.setTextColor(FontProperty.getNavBarForeground()); 
		this.titleCurrentTextView.setTextColor(FontProperty.getNavBarForeground()); 

		this.titleBookTextView.setTextColor(FontProperty.getNavBarForeground()); 
		this.titleChapterTextView.setTextColor(FontProperty.getNavBarForeground()); 
		this.titleVerseTextView.setTextColor(FontProperty.getNavBarForeground());

		this.titleDatabaseTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());
		this.titleCurrentTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());
		this.titleBookTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());
		this.titleChapterTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());
		this.titleVerseTextView.setBackgroundDrawable(SpecUtil.getNavBarButtonBackgroundDrawable());

		// Padding is set after the backgrounds because setting a background drawable can replace a
		// view's padding with the drawable's own padding.
		this.titleDatabaseTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));
		this.titleCurrentTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		this.titleBookTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));
		this.titleChapterTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));
		this.titleVerseTextView.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		this.titleLogoButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
		this.titleStackButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
		this.titlePreviousButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

		// Each icon that is present is recolored and set back through its public setter, which
		// also re-pads and resizes that button. A button with no drawable is left unchanged.
		Drawable d= this.titleLogoButton.getDrawable();
		if (d!=null)
			this.setTitleLogoImageDrawable(SpecUtil.getColorizedIcon(d));

		d= this.titlePreviousButton.getDrawable();
		if (d!=null)
			this.setTitlePreviousImageDrawable(SpecUtil.getColorizedIcon(d));

		d= this.titleStackButton.getDrawable();
		if (d!=null)
			this.setTitleStackImageDrawable(SpecUtil.getColorizedIcon(d));

		// The status bar color logic is shared with the stack title bar, so both layouts call the
		// same static helper.
		MyTitleStackLayout.colorizeStatusBar(getContext());
	}

	/**
	 * The resource and drawable setters differ only in how the image is supplied; both end in the
	 * same private helper.
	 */
	public void setTitleLogoImageResource(int resId) throws Throwable {
		this.titleLogoButton.setImageResource(resId);
		setTitleLogoImage();
	}

	public void setTitleLogoImageDrawable(Drawable drawable) throws Throwable {
		this.titleLogoButton.setImageDrawable(drawable);
		setTitleLogoImage();
	}

	/**
	 * Gives the logo button 8 dp padding and resizes it with factor 0.7 through
	 * SpecUtil.fillIconResizeParam. The cast requires the button's parent in the inflated layout
	 * to be a LinearLayout, otherwise it throws ClassCastException. The params are set back on the
	 * button so the change triggers a new layout.
	 */
	private void setTitleLogoImage() throws Throwable {
		this.titleLogoButton.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		LayoutParams relativeParams = (LinearLayout.LayoutParams) this.titleLogoButton.getLayoutParams();
		SpecUtil.fillIconResizeParam(relativeParams, this.titleLogoButton, 0.7f);
		this.titleLogoButton.setLayoutParams(relativeParams);

		this.titleLogoButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
	}

	public void setTitleStackImageResource(int resId) throws Throwable {
		this.titleStackButton.setImageResource(resId);
		setTitleStackImage();
	}

	public void setTitleStackImageDrawable(Drawable drawable) throws Throwable {
		this.titleStackButton.setImageDrawable(drawable);
		setTitleStackImage();
	}
	
	/**
	 * Same padding, 0.7 resize and background steps as setTitleLogoImage, applied to the stack
	 * button.
	 */
	private void setTitleStackImage() throws Throwable {
		this.titleStackButton.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		LayoutParams relativeParams = (LinearLayout.LayoutParams) this.titleStackButton.getLayoutParams();
		SpecUtil.fillIconResizeParam(relativeParams, this.titleStackButton, 0.7f);
		this.titleStackButton.setLayoutParams(relativeParams);

		this.titleStackButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
	}

	public void setTitlePreviousImageResource(int resId) throws Throwable {
		this.titlePreviousButton.setImageResource(resId);
		setTitlePreviousImage();
	}

	public void setTitlePreviousImageDrawable(Drawable drawable) throws Throwable {
		this.titlePreviousButton.setImageDrawable(drawable);
		setTitlePreviousImage();
	}

	/**
	 * Same padding, 0.7 resize and background steps as setTitleLogoImage, applied to the previous
	 * button.
	 */
	private void setTitlePreviousImage() throws Throwable {
		this.titlePreviousButton.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		LayoutParams relativeParams  = (LinearLayout.LayoutParams) this.titlePreviousButton.getLayoutParams();
		SpecUtil.fillIconResizeParam(relativeParams, this.titlePreviousButton, 0.7f);
		this.titlePreviousButton.setLayoutParams(relativeParams);

		this.titlePreviousButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
	}


}
