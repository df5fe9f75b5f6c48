package com.zalmelin.uiutil;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Lists toolbar buttons as a menu, one row per button with its icon and tooltip. A tap closes the
 * dialog and clicks the button.
 */
public class MyToolbarMenuChooserDialog extends MyDialog implements AdapterView.OnItemClickListener {

	MyListView listView;
	MyToolbarMenuChooserArrayAdapter arrayAdapter;

	/**
	 * toolBarButtonV holds MyToolBarButton objects, shown in their order.
	 */
	public MyToolbarMenuChooserDialog(Context context, String title, MyVector toolBarButtonV) {
		super(context);

		setDesignedDialog();

		if (!MyUtil.isEmpty(title)) {
			this.setTitle(title);
		}

		listView = new MyListView(context);
		arrayAdapter = new MyToolbarMenuChooserArrayAdapter(context, this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listViewParams.weight = 1.0f;
		listViewParams.leftMargin = 3;
		listViewParams.topMargin = SpecUtil.dpToPx(10);
		listViewParams.bottomMargin = SpecUtil.dpToPx(10);
		addDialogContent(listView, listViewParams);

		// ret1: the button, ret3: its action command. The adapter tints the icon of a last row
		// without an action command as a warning.
		for (int i = 0; i < toolBarButtonV.size(); i++) {
			MyToolBarButton toolBarButton = (MyToolBarButton) toolBarButtonV.get(i);
			String toolTip = toolBarButton.getMyTooltipText();
			if (toolBarButton.isDivider) {
				toolTip = "----";
			}
			if (toolTip == null) {
				toolTip = "";
			}
			MyReturn ret = new MyReturn();
			ret.ret1 = toolBarButton;
			ret.ret3 = toolBarButton.actionCommand;
			arrayAdapter.add(new MyCodeString(ret, toolTip));
		}
		arrayAdapter.notifyDataSetChanged();
	}

	/**
	 * The dialog closes first, so a dialog that the button opens comes on top.
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		try {
			MyCodeString t = (MyCodeString) listView.getItemAtPosition(position);
			MyToolBarButton toolBarButton = (MyToolBarButton) ((MyReturn) t.code).ret1;
			dismiss();
			toolBarButton.performClick();
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	/**
	 * The MyToolBarButton children of the toolbar, in toolbar order, without the ones in exceptV.
	 * Hidden buttons are listed too unless onlyVisible; dividers only with withDividers.
	 */
	public static MyVector getAllToolBarButtons(MyToolBarManager toolbarManager, MyVector exceptV, boolean onlyVisible, boolean withDividers) {
		MyVector toolBarButtonV = new MyVector();
		int count = toolbarManager.toolbarLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = toolbarManager.toolbarLayout.getChildAt(i);
			if (!(view instanceof MyToolBarButton)) {
				continue;
			}
			MyToolBarButton toolBarButton = (MyToolBarButton) view;
			if (exceptV != null && exceptV.contains(toolBarButton)) {
				continue;
			}
			if (onlyVisible && toolBarButton.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (!withDividers && toolBarButton.isDivider) {
				continue;
			}
			toolBarButtonV.add(toolBarButton);
		}
		return toolBarButtonV;
	}
}
