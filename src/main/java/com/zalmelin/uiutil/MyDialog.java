/*
 * Base dialog that can switch to a "designed" look. setDesignedDialog inflates layout_dialog,
 * keeps references to its title bar, content area, button bar, separators and close button, and
 * installs it as the window content. The other helpers write into those views, so
 * setDesignedDialog must run first; until then the fields are null. The title bar and button bar
 * start hidden and appear on the first setTitle and addDialogButton respectively, and show rounds
 * the inner layout's corners when designed.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyDialog extends AppCompatDialog {

	private LinearLayout dialogMainLayout;
	private LinearLayout dialogMain0Layout;
	private LinearLayout dialogTitleLayout;
	private ImageView dialogSeparator1ImageView;
	private ImageView dialogSeparator2ImageView;
	private LinearLayout dialogContentLayout;
	private LinearLayout dialogButtonExternalLayout;
	private LinearLayout dialogButtonLayout;
	private TextView dialogTitleTextView;
	private MyToolBarButton dialogTitleButton;
	private MyToolBarButton dialogCloseImageButton;
	/**
	 * Set only by setDesignedDialog; it switches show, setCancelable and setTitle over to the
	 * custom views.
	 */
	private boolean isDesigned = false;

	public MyDialog(Context context) {
		super(context);
		myDialogInit();
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		myDialogInit();
	}

	public MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		myDialogInit();
	}

	
	@Override
	public void show() {
		if (isDesigned) {
			makeRoundedDialog();
		}
		super.show();
	}

	public void makeRoundedDialog() {
		try {
			SpecUtil.setViewRoundedCorner(dialogMain0Layout);
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
	
	/**
	 * A non-cancelable designed dialog loses its close button; making it cancelable again does not
	 * bring the button back.
	 */
	@Override
	public void setCancelable(boolean cancelable) {
		if (isDesigned) {
			if (! cancelable) {
				hideCloseButton();
			}
		}
		super.setCancelable(cancelable);
	}
	
	/**
	 * In designed mode the window title is never set, and the text goes to the custom title bar
	 * instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if (isDesigned) {
			dialogTitleLayout.setVisibility(LinearLayout.VISIBLE);
			dialogTitleTextView.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	public LinearLayout getMainLayout() {
		return dialogMainLayout;
	}

	public LinearLayout getButtonExternalLayout() {
		return dialogButtonExternalLayout;
	}

	public void setDesignedDialog() {
		try {

			isDesigned = true;

			// Must happen before setContentView, since Android rejects feature requests after
			// content has been added.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			dialogMainLayout = SpecUtil.loadLayoutFromXML(
					R.layout.layout_dialog);

			dialogMain0Layout = dialogMainLayout
					.findViewById(R.id.dialogMain0Layout);

			dialogTitleLayout = dialogMainLayout
					.findViewById(R.id.dialogTitleLayout);
			// The title bar and the button bar share the dialog color, while the content area uses
			// the program background.
			dialogTitleLayout.setBackgroundColor(FontProperty.getDialogBackgroundColor());
			
			dialogSeparator1ImageView = dialogMainLayout
					.findViewById(R.id.dialogSeparator1ImageView);
			dialogSeparator1ImageView.setBackgroundColor(FontProperty.getSeparatorBackgroundColor());

			dialogSeparator2ImageView = dialogMainLayout
					.findViewById(R.id.dialogSeparator2ImageView);
			dialogSeparator2ImageView.setBackgroundColor(FontProperty.getSeparatorBackgroundColor());
			
			dialogContentLayout = dialogMainLayout
					.findViewById(R.id.dialogContentLayout);
			dialogContentLayout.setBackgroundColor(FontProperty.getProgramBackground());
			
			dialogButtonExternalLayout = dialogMainLayout
					.findViewById(R.id.dialogButtonExternalLayout);
			dialogButtonExternalLayout.setBackgroundColor(FontProperty.getDialogBackgroundColor());
			
			dialogButtonLayout = dialogMainLayout
					.findViewById(R.id.dialogButtonLayout);

			dialogCloseImageButton = dialogMainLayout
					.findViewById(R.id.dialogCloseImageButton);
			// The close button calls dismiss rather than cancel, so a cancel listener is not
			// invoked.
			dialogCloseImageButton.setOnClickListener(v -> {
				dismiss();
			});
			dialogCloseImageButton.setImageDrawable(SpecUtil.getCancelIcon());

			dialogTitleTextView = dialogMainLayout
					.findViewById(R.id.dialogTitleTextView);
			
			dialogTitleButton = dialogMainLayout
					.findViewById(R.id.dialogTitleButton);
			dialogTitleButton.setVisibility(MyToolBarButton.GONE);
			dialogTitleLayout.setVisibility(LinearLayout.GONE);
			dialogButtonExternalLayout.setVisibility(LinearLayout.GONE);
			
			

			setContentView(dialogMainLayout);

			setDesignedDialogBackground();
			
		} catch (Throwable e) {
			// Failures are shown to the user, and the dialog may be left partly built.
			MyUtil.msgError(e);
		}

	}

	/**
	 * Removes the window's own background drawable so only the inflated layout is drawn.
	 */
	public void setDesignedDialogBackground() throws Throwable {
		getWindow().setBackgroundDrawable(null);
	}

	public void hideCloseButton() {
		dialogCloseImageButton.setVisibility(MyToolBarButton.GONE);
	}

	/**
	 * Default content fills the content area in both directions and takes all spare space there
	 * through weight 1.
	 */
	public void addDialogContent(View view2) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		addDialogContent(view2, lp);
	}

	public void addDialogContent(View view2, LinearLayout.LayoutParams lp) {

		dialogContentLayout.addView(view2, lp);

	}
	
	public void addDialogButton(View view) {
		addDialogButton(view, false);
	}
	
	/**
	 * Buttons share the bar width by equal weight. Each has a 4 dp left margin and a 4 dp right
	 * margin, or 0 on the right when it is last.
	 */
	public void addDialogButton(View view, boolean last) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.leftMargin = SpecUtil.dpToPx(4);
		if (! last) {
			lp.rightMargin = SpecUtil.dpToPx(4);
		} else {
			lp.rightMargin = SpecUtil.dpToPx(0);
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		addDialogButton(view, lp);
	}
	

	
	/**
	 * Overwrites the top and bottom margins with 1 dp and the gravity with vertical centering,
	 * even for params the caller passes in; the first button added makes the bar visible.
	 */
	public void addDialogButton(View view, LinearLayout.LayoutParams lp) {

		lp.topMargin = SpecUtil.dpToPx(1);
		lp.bottomMargin = SpecUtil.dpToPx(1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		dialogButtonLayout.addView(view, lp);
		dialogButtonExternalLayout.setVisibility(LinearLayout.VISIBLE);

	}
	
	/**
	 * The width is that of charWidth letters "x", measured with a new TextView's default text
	 * settings; for 3 it is the width of "xxx".
	 */
	public void setDialogMinWidthInChars(int charWidth) {
		
		if (dialogMainLayout == null) {
			return;
		}

		TextView myText = new TextView(getContext());
		String w2 = MyUtil.replicate("x", charWidth);
		int lineWidth = SpecUtil.getStringWidth(myText, w2);
		
		dialogMainLayout.setMinimumWidth(lineWidth);
		
	}
	
	/**
	 * Uses the same horizontal measure as the width helper: the minimum height is the width of
	 * charHeight letters "x", applied to both the outer and inner layouts.
	 */
	public void setDialogMinHeightInChars(int charHeight) {
		
		if (dialogMainLayout == null) {
			return;
		}

		TextView myText = new TextView(getContext());
		String w2 = MyUtil.replicate("x", charHeight);
		int lineWidth = SpecUtil.getStringWidth(myText, w2);
		
		dialogMainLayout.setMinimumHeight(lineWidth);
		dialogMain0Layout.setMinimumHeight(lineWidth);
		
	}
	
	/**
	 * Loads the drawable for the resource id and delegates to the drawable overload.
	 */
	public void setDialogTitleButton(int resId, String text, Runnable func) {
		
		setDialogTitleButton(SpecUtil.getDrawable(resId), text, func);
		
	}

	/**
	 * The title button stays hidden until this is called; each click runs func.
	 */
	public void setDialogTitleButton(Drawable drawable, String text, Runnable func) {
	
		dialogTitleButton.setImageDrawable(drawable);
		dialogTitleButton.setMyTooltipText(text);
		dialogTitleButton.setOnClickListener(v -> {
			func.run();
		});
		dialogTitleButton.setVisibility(MyToolBarButton.VISIBLE);
		
	}

	/**
	 * Empty hook called by every constructor right after the superclass constructor, before any
	 * subclass constructor body runs.
	 */
	public void myDialogInit() {
	}

}
