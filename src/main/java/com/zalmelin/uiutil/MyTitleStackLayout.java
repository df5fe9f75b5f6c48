/*
 * Builds a simpler title bar with one text view plus logo, previous and stack buttons, styled like
 * MyTitleLayout but always with the "BIBLE" font name. The constructor inflates the layout and
 * runs myInit, which hides the stack button, applies the font and size, and then the colors. The
 * class also holds colorizeStatusBar, a static helper that MyTitleLayout calls too. It picks a
 * nav-bar based color, darkens it and sets it on the window status bar when the context is an
 * Activity.
 */
package com.zalmelin.uiutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.util.MyColor;

public class MyTitleStackLayout extends LinearLayout {

	/**
	 * Text size in dp for titleStackTextView. 0 means it is taken from SpecUtil.getIconFontSize on
	 * the first initTitleFontName call; any other value is kept as is.
	 */
	public int textSize=0;

	private LinearLayout titleMainLayout;
	public MyToolBarButton titleLogoButton;
	public MyToolBarButton titlePreviousButton;
	public MyToolBarButton titleStackButton;

	public ImageView titleSeparatorImageView;

	public TextView titleStackTextView;

	/**
	 * myInit runs right here, so every instance has its views looked up and styled as soon as it
	 * is built.
	 */
	public MyTitleStackLayout(Context context) throws Throwable {
		super(context);
		myInit();
	}

	public void myInit() throws Throwable {
		this.titleMainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_title_stack);

		LayoutParams param = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.weight=1.0f; 
		this.addView(this.titleMainLayout, param);

  		this.titleLogoButton = (MyToolBarButton) this.titleMainLayout.findViewById(R.id.titleLogoButton);
		this.titleStackTextView = (TextView) this.titleMainLayout.findViewById(R.id.titleStackTextView);

		this.titleStackButton = (MyToolBarButton) this.titleMainLayout.findViewById(R.id.titleStackButton);
		this.titlePreviousButton = (MyToolBarButton) this.titleMainLayout.findViewById(R.id.titlePreviousButton);
		this.titleSeparatorImageView = (ImageView) this.titleMainLayout.findViewById(R.id.titleSeparatorImageView);

		this.titleStackButton.setVisibility(View.GONE);

		initTitleFontName();

		changeNightMode();
	}

	/**
	 * Applies a bold typeface from the "BIBLE" font setting and the dp text size to the single
	 * text view. A null typeface leaves the current one in place, and any Throwable is swallowed,
	 * which keeps the view's earlier styling.
	 */
	public void initTitleFontName() {
		try {

			Typeface tf=null;

			{
				String name = FontProperty.getFontName("BIBLE","");
				if (tf == null) {
					tf = MyDocument.getFont(name, Typeface.BOLD);
				}
			}

			if (tf != null) {
				this.titleStackTextView.setTypeface(tf);
			}
			if (this.textSize == 0)
				this.textSize = SpecUtil.getIconFontSize();
			this.titleStackTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);

		} catch (Throwable e2) {
		}
	}

	/**
	 * Recolors backgrounds, text and icons from the current settings. Unlike MyTitleLayout, it
	 * leaves the text view's background and padding as they are.
	 */
	public void changeNightMode() throws Throwable {
		this.titleMainLayout.setBackgroundColor(FontProperty.getNavBarBackground());

		this.titleSeparatorImageView.setBackgroundColor(FontProperty.getSeparatorBackgroundColor());


		this.titleStackTextView.setTextColor(FontProperty.getNavBarForeground());

		this.titleLogoButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
		this.titleStackButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
		this.titlePreviousButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());

		// Only icons that are present are recolored. The setters also reapply padding, the 0.7
		// resize and the button background.
		Drawable d= this.titleLogoButton.getDrawable();
		if (d!=null)
			this.setTitleLogoImageDrawable(SpecUtil.getColorizedIcon(d));

		d= this.titleStackButton.getDrawable();
		if (d!=null)
			this.setTitleStackImageDrawable(SpecUtil.getColorizedIcon(d));

		d= this.titlePreviousButton.getDrawable();
		if (d!=null)
			this.setTitlePreviousImageDrawable(SpecUtil.getColorizedIcon(d));

		colorizeStatusBar(getContext());
	}

	/**
	 * Sets the window status bar color from the nav bar theme. Worked case: if the program
	 * background and the nav bar background hold the same value, a dark variant of the nav
	 * foreground replaces it; otherwise the nav bar background is used. In both cases the chosen
	 * color then goes through MyColor.darker. Any Throwable is swallowed, so a failure leaves the
	 * status bar unchanged.
	 */
	public static void colorizeStatusBar(Context context) {
		try {
			int c = FontProperty.getNavBarForeground();
			int cBg= FontProperty.getProgramBackground();
			int cNav= FontProperty.getNavBarBackground();
			// nav bar blends into the program background: derive the color from the foreground
			if (cBg==cNav)
				cNav = MyColor.toDarkThird(c);
			cNav = MyColor.darker(cNav);
			// Only an Activity has a window to color. Any other context, such as an application
			// context, falls through and nothing is set.
			if (context instanceof AppCompatActivity) {
				((AppCompatActivity)context).getWindow().setStatusBarColor(cNav);
			} else if (context instanceof Activity) {
				((Activity)context).getWindow().setStatusBarColor(cNav);
			}
		} catch (Throwable e) {
		}
	}

	public void setTitleLogoImageResource(int resId) throws Throwable {
		this.titleLogoButton.setImageResource(resId);
		setTitleLogoImage();
	}

	public void setTitleLogoImageDrawable(Drawable drawable) throws Throwable {
		this.titleLogoButton.setImageDrawable(drawable);
		setTitleLogoImage();
	}

	/**
	 * Gives the logo button 8 dp padding, resizes it with factor 0.7 and resets its background.
	 * The cast needs a LinearLayout parent in the inflated layout.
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
	 * Same steps as setTitleLogoImage, applied to the stack button.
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
	 * Same steps as setTitleLogoImage, applied to the previous button.
	 */
	private void setTitlePreviousImage() throws Throwable {
		this.titlePreviousButton.setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));

		LayoutParams relativeParams  = (LinearLayout.LayoutParams) this.titlePreviousButton.getLayoutParams();
		SpecUtil.fillIconResizeParam(relativeParams, this.titlePreviousButton, 0.7f);
		this.titlePreviousButton.setLayoutParams(relativeParams);

		this.titlePreviousButton.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
	}


}
