/*
 * Lightweight View that carries a quick-action entry's data: code, icon, tooltip, thumbnail, and
 * the sticky and selected flags. It is built on the main app context, so callers need not supply
 * one. When a container ImageView or View has been attached through the public fields, icon
 * changes and the enabled state are pushed onto them as well.
 */
package com.zalmelin.uiutil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;

public class MyQuickActionItemView extends View {

	private boolean selected = false;
	private boolean sticky = false;
	private Drawable iconDrawable;
	
	public ImageView containerImageView = null;
	public View containerView=null;
	
	private Bitmap thumbBitmap;
	private String tooltip;

	private String code;

	public MyQuickActionItemView(String aCode) {
		super(AppUtil.mainAppContext);
		this.code = aCode;
	}

	public MyQuickActionItemView(final String aCode, Drawable iconDrawable) {
		super(AppUtil.mainAppContext);
		this.code = aCode;
		this.iconDrawable = iconDrawable;
	}

	public MyQuickActionItemView() {
		this("");
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTooltip(String text) {
		this.tooltip = text;
	}

	public String getTooltip_2() {
		return tooltip;
	}

	public void setImageDrawable(final Drawable d) {
		iconDrawable = d;

		if(containerImageView!=null) {
			containerImageView.setImageDrawable(d);
		}
    }

	public void setImageResource(final int i) {
		final Drawable resDrawable = SpecUtil.getDrawable(i);
		setImageDrawable(resDrawable);
    }
	
	public Drawable getIcon() {
		return iconDrawable;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSticky() {
		return sticky;
	}

	/**
	 * Keeps its own flag without calling View's setSelected, so the View's built-in selected state
	 * is left untouched.
	 */
	@Override
	public void setSelected(boolean sel) {
		selected = sel;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	public void setThumb(Bitmap thumb) {
		this.thumbBitmap = thumb;
	}

	public Bitmap getThumb() {
		return thumbBitmap;
	}
	
	@Override
	public void setEnabled(boolean aEnabled) {
		final boolean oldEnable=this.isEnabled();
		super.setEnabled(aEnabled);
		
		if(containerView!=null) {
			containerView.setEnabled(aEnabled);
		}
		
		// The alpha is applied only when the enabled state actually changes; 255 is fully opaque
		// and 70 leaves the icon about 27 percent visible.
		if(containerImageView!=null && oldEnable!=aEnabled) {
			int alpha = 255;
			if (!aEnabled) {
				// dim the icon when disabled
				alpha = 70;
			}

	        Drawable d = containerImageView.getDrawable();
	        if(d != null)
	        {
	            try {
	                // mutate gives this drawable its own state, so dimming does not spread to
	                // other drawables loaded from the same resource; a failure here is ignored.
	                d.mutate().setAlpha(alpha);
	                containerImageView.invalidate();
	            } catch (Throwable ex) {}
	        } 

		}
	}
}
