/*
 * An AppCompatButton that carries a settable action-command string, offers icon setters that scale
 * a drawable and place it before the text, and dims its text colors while disabled.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalmelin.prgutil.SpecUtil;

public class MyButton extends androidx.appcompat.widget.AppCompatButton {
	public String actionCommand;

	public MyButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public MyButton(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public MyButton(Context context) {
		super(context);
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public void setIcon(int icon) throws Throwable {
		this.setIcon(icon, 1f);
	}

	/**
	 * The overloads without a factor pass 1f, and an icon code is resolved through
	 * SpecUtil.getDrawable before scaling.
	 */
	public void setIcon(int icon, float factor) throws Throwable {
		this.setIcon( SpecUtil.getDrawable(icon), factor);
	}

	public void setIcon(Drawable drawable) throws Throwable {
		this.setIcon(drawable, 1f);
	}
	
	public void setIcon(Drawable drawable, float factor) throws Throwable {
		MyToolBarButton btn = new MyToolBarButton(this.getContext(), "");
		drawable = SpecUtil.getScaledResourceDrawable(drawable, factor);
		btn.setImageDrawable(drawable);
		// The scaled drawable becomes the left compound drawable at its intrinsic size, clearing
		// the top, right and bottom ones.
		this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setEnabled(boolean enabled) {
		boolean enabledRef = isEnabled();
		// Alpha 255 when enabled and 100 when disabled is applied to the text, hint and link color
		// lists; withAlpha sets the alpha rather than multiplying, so repeated calls cannot dim
		// further.
		if (enabledRef != enabled) {
			int alpha = (enabled ? 255 : 100);
			this.setTextColor(this.getTextColors().withAlpha(alpha));
			this.setHintTextColor(this.getHintTextColors().withAlpha(alpha));
			this.setLinkTextColor(this.getLinkTextColors().withAlpha(alpha));
		}
		super.setEnabled(enabled);
	}

}
