/*
 * Collects a title, a message and parallel lists of button titles, actions and icons, then shows
 * them as a list dialog. Callers construct it, optionally add buttons, then call show(). show()
 * falls back to a single default button when none were added, decides whether icons are drawn, and
 * passes itself to MyAlertMenuDialog. That dialog reads the three public vectors by the same
 * index, so they must stay equal in length and in matching order.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyAlert {
	
	private String title					= "";
	private String message 					= "";	
	private Context context;
	private String defButtonTitle   		= "";
	/**
	 * buttonTitles, buttonRunnables and buttonImages are parallel: index x in each describes one
	 * button, and every addButton overload appends to all three together.
	 */
	public MyVector buttonTitles	  		= new MyVector();
	public MyVector buttonRunnables 		= new MyVector();
	public MyVector buttonImages 			= new MyVector();
	
	public MyAlert() {
		this(MyUtil.curContext, "", "");
	}
	
	public MyAlert(String msg) {
		this(MyUtil.curContext, "", msg);
	}
	
	public MyAlert(String title, String msg) {
		this( MyUtil.curContext, title, msg, null );
	}
	
	public MyAlert(String title, String msg, String buttonTitle) {
		this( MyUtil.curContext, title, msg, buttonTitle );
	}
	
	public MyAlert(Context context) {
		this(context, "", "");
	}
	
	public MyAlert(Context context, String msg) {
		this(context, "", msg);
	}
	
	public MyAlert(Context context, String title, String msg) {
		this( context, title, msg, null );
	}

	public MyAlert(Context context, String title, String msg, String buttonTitle) {
		// A null context falls back to MyUtil.curContext, and null title or message become empty
		// strings so the headline built in show() never contains "null"; a button title rejected
		// by MyUtil.isEmpty becomes the translated "Ok".
		if (context == null)
			context = MyUtil.curContext;
		if (title == null)
			title = "";
		if (msg == null)
			msg = "";
		if (MyUtil.isEmpty(buttonTitle))
			buttonTitle = MyUtil.translate("Ok");
		this.context = context;
		this.title = title;
		this.message = msg;
		this.defButtonTitle = buttonTitle;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String txt) {
		this.message = txt;
	}
	
	public void addButton(String buttonTitle, Runnable runnable) {
		this.addButton(buttonTitle, -1, runnable);
	}

	public void addButton(String buttonTitle, int iconCode, Runnable runnable) {
		this.buttonTitles.add(buttonTitle);
		this.buttonRunnables.add(runnable);
		Drawable drawable  = SpecUtil.getDrawable(iconCode);
		this.buttonImages.add( drawable );
	}

	public void addButton(String buttonTitle, Drawable drawable, Runnable runnable) {
		this.buttonTitles.add(buttonTitle);
		this.buttonRunnables.add(runnable);
		this.buttonImages.add( drawable );
	}

	public void addCancelButton() {
		addButton(MyUtil.translate("Cancel"), SpecUtil.getCancelIcon(), null);
	}
	
	public void show() {
		boolean withImages = false;

		// The default button has a null action, so tapping it only closes the dialog, and it can
		// never turn icons on in the check below.
		if (buttonTitles.size() == 0) {
			addButton(defButtonTitle, null);
		}
		
		// images are shown only if at least one active button has an icon
		for (int x=0; x<buttonImages.size(); x++) {
			if (((Drawable)buttonImages.get(x)) != null && ((Runnable)buttonRunnables.get(x)) != null) {
				withImages = true;
				break;
			}
		}
		
		// For example, title "Error" and message "Disk full" give "Error Disk full", while an
		// empty title and "Saved" give just "Saved"; the dialog skips an empty headline.
		String msg = (title + " " + message).trim(); 
		new MyAlertMenuDialog(context, msg, this, withImages, false).show();
	}
	
	/**
	 * Runs the action stored at index ii; a null action, as used by the default and cancel
	 * buttons, does nothing.
	 */
	public void run (int ii) {
		Runnable runnable = (Runnable) buttonRunnables.get(ii);
		if (runnable != null){
			runnable.run();
		}
	}
		
	public interface ButtonListener extends Runnable {}
}
