/*
 * Image button used for toolbar and title icons. It stores a tooltip text, an action command
 * string and the drawable it currently shows. Each constructor ends in myInit, which enables long
 * click with this button as its own listener, shows the stored drawable, sets 6 dp padding and
 * applies the themed button background. A long click shows the tooltip as a toast with that icon,
 * and disabling the button fades its icon.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyToolBarButton extends AppCompatImageButton implements View.OnLongClickListener {

	/**
	 * Also used as the content description; a long click shows it in a toast.
	 */
	public String myTooltipText;
	public String actionCommand;

	/**
	 * Holds the last drawable passed to setImageDrawable or setImageResource; it is the icon shown
	 * in the long-click toast. The field has no initializer, so a drawable the superclass
	 * constructor sets from XML through the overridden setter is still there when myInit runs.
	 */
	public Drawable backgroundResourceDrawable;

	public boolean isDivider = false;

	public Object tag1,tag2;

	public MyToolBarButton(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
		super(context, attrs, defStyleAttr);
		myInit();
	}

	public MyToolBarButton(Context context, AttributeSet attrs) throws Throwable {
		super(context, attrs);
		myInit();
	}

	public MyToolBarButton(Context context) throws Throwable {
		this(context,null, -1, null);
	}

	public MyToolBarButton(Context context, String hoverText) throws Throwable {
		this(context, hoverText, -1, null);
	}

	public MyToolBarButton(Context context, String hoverText, int intDrawableResource) throws Throwable {
		this(context, hoverText, SpecUtil.getDrawable(intDrawableResource), null);
	}

	public MyToolBarButton(Context context, String hoverText, Drawable intDrawableResource) throws Throwable {
		this(context, hoverText, intDrawableResource, null);
	}

	public MyToolBarButton(Context context, String hoverText,  String actionCommand) throws Throwable {
		this(context, hoverText, -1,  actionCommand);
	}

	public MyToolBarButton(Context context, String hoverText, int intDrawableResource,  String actionCommand) throws Throwable {
		this(context, hoverText, SpecUtil.getDrawable(intDrawableResource), actionCommand);
	}

	/**
	 * The fields are assigned before myInit so it can show the given drawable. The content
	 * description is copied from the tooltip right away, even when the tooltip is null.
	 */
	public MyToolBarButton(Context context, String hoverText,  Drawable intDrawableResource,  String actionCommand) throws Throwable {
		super(context);
		this.myTooltipText=hoverText; 
		this.actionCommand=actionCommand; 

		setContentDescription(this.myTooltipText);

		this.backgroundResourceDrawable= intDrawableResource; 

		myInit();
	}

	/**
	 * setAdjustViewBounds keeps the image's aspect ratio when the view is resized. changeNightMode
	 * runs last, so every new button starts with the current themed background.
	 */
	public void myInit() throws Throwable {
		this.setLongClickable(true);
		this.setOnLongClickListener(this);
		if (this.backgroundResourceDrawable!=null)
			setImageDrawable(this.backgroundResourceDrawable);

		this.setPadding(SpecUtil.dpToPx(6), SpecUtil.dpToPx(6), SpecUtil.dpToPx(6), SpecUtil.dpToPx(6));
		this.setAdjustViewBounds(true);
		changeNightMode();		
	}

	public void changeNightMode() throws Throwable {
		this.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
	}

	public String getActionCommand() {
		return actionCommand;
	}
	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public String getMyTooltipText() {
		return myTooltipText;
	}
	public void setMyTooltipText(String myTooltipText) {
		this.myTooltipText=myTooltipText;
		setContentDescription(this.myTooltipText);
	}


	// sets the tooltip text, the button shows no text itself
	public void setText(String text) {
		// Also updates the content description, keeping accessibility text and the toast text the
		// same.
		this.myTooltipText=text;
		setContentDescription(this.myTooltipText);
	}
	public void setIcon(int resId) {
		setImageResource(resId);
	}

	public void setIcon(Drawable drawable) {
		setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Keeps the field in step with the shown image, so the toast icon matches what the button
		// displays.
		this.backgroundResourceDrawable = SpecUtil.getDrawable(resId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.backgroundResourceDrawable = drawable;
	}

	@Override
	public boolean onLongClick(View v) {
		if (this.myTooltipText!=null) {
			if (!MyUtil.isEmpty(this.myTooltipText)) {
				MyUtil.myToast(getContext(), this.myTooltipText+"  ", true, this.backgroundResourceDrawable);
			}
			return true;
		}
		return false;
	}


	// disabled buttons show a faded icon
	@Override
	public void setEnabled(boolean enabled) {
        // Alpha changes only on a real state change, so repeated calls with the same value leave
        // the icon alone.
        if (isEnabled() != enabled) { 
        	setMyAlpha(!enabled ? ViewState.UNCHECKED : ViewState.CHECKED); 
        }
		super.setEnabled(enabled);
	}
    /**
     * Sets the icon alpha on the 0–255 scale. mutate gives this button its own drawable state, so
     * other views that use the same drawable resource keep their alpha. With no drawable nothing
     * changes, and failures are ignored.
     */
    public void setMyAlpha(int n100)  {
        Drawable wrapper = this.getDrawable();
        if (wrapper!=null) {
        	try {
        		wrapper =wrapper.mutate();
        		wrapper.setAlpha(n100);
        		invalidate();
        	} catch (Throwable e) {
        	}
        }
    }
    private static class ViewState {
        /**
         * 255 is fully opaque; 100 is about 39 % opacity, used for disabled buttons.
         */
        public static final int CHECKED = 255;
        public static final int UNCHECKED = 100;
    }

	
}
