/*
 * Menu entry holding text, icon, action command, listener, two free tags and a vector of child
 * entries. show turns the children into MyToolBarButtons inside a MyToolbarMenuChooserDialog
 * titled with this entry's text. A child that has children of its own is labeled with " >" and
 * opens its own dialog when clicked, so nested menus are walked one dialog per level.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyMenuItem {

	public String actionCommand;
	public String text;
	public View.OnClickListener actionListener;
	public boolean enabled;
	public MyVector subMenuItemV;

	public Drawable imageResourceDrawable;

	public String popupMenuTag;
	public Object tag1;
	public Object tag2;

	public boolean hasSubMenu = false;

	public MyMenuItem() {
		enabled = true;
		subMenuItemV = new MyVector();
	}

	public void setText(String s) {
		text = s;
	}

	public void setIcon(int resId) {
		imageResourceDrawable = SpecUtil.getDrawable(resId);
	}
	
	public void setIcon(Drawable img) {
		imageResourceDrawable = img;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public void setActionCommand(String ac) {
		actionCommand = ac;
	}

	/**
	 * Replaces any earlier listener, so only one is kept.
	 */
	public void addActionListener(View.OnClickListener acl) {
		actionListener = acl;
	}

	public void add(MyMenuItem mi) {
		addMenuItem(mi);
	}

	public MyMenuItem addMenuItem() {
		MyMenuItem mi = new MyMenuItem();
		return addMenuItem(mi);
	}

	/**
	 * Marks this entry as having a submenu, which is what makes show label it with " >", and
	 * recreates the vector if it was set to null.
	 */
	public MyMenuItem addMenuItem(MyMenuItem mi) {
		hasSubMenu = true;

		if (subMenuItemV == null) {
			subMenuItemV = new MyVector();
		}

		subMenuItemV.add(mi);
		return mi;
	}

	public void show(final Context context) {
		try {
			MyVector itemV = new MyVector();

			for (int ii = 0; ii < subMenuItemV.size(); ii++) {
				final MyMenuItem mi = (MyMenuItem) subMenuItemV.get(ii);

				MyToolBarButton mtbb = new MyToolBarButton(context);
				mtbb.setText(mi.text);
				mtbb.setImageDrawable(mi.imageResourceDrawable);
				
				mtbb.tag1 = mi.tag1;
				mtbb.tag2 = mi.tag2;

				mtbb.setActionCommand(mi.actionCommand);
				mtbb.setOnClickListener(mi.actionListener);

				if (mi.hasSubMenu) {
					mtbb.setText(mi.text + " >");
					// For an entry with children this replaces the action listener set above, so
					// that listener is not called from this menu.
					mtbb.setOnClickListener((View v) -> {
						mi.show(context);
					});
				}

				itemV.add(mtbb);
			}

			MyToolbarMenuChooserDialog mymd = new MyToolbarMenuChooserDialog(
					context, text, itemV);
			mymd.show();

		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
	}

}
