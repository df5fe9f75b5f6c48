/*
 * Builds the list dialog for a MyAlert. The constructor sets the headline and creates a cancel
 * button, attached only on request. It then installs a list backed by MyAlertMenuArrayAdapter, and
 * fillTable copies every alert button into one adapter item. Tapping a row runs its action and
 * then dismisses the dialog, while a long press shows the row's full text and icon as a toast.
 * withImages is stored before the adapter exists because the adapter reads it back from this
 * dialog when drawing rows.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

public final class MyAlertMenuDialog extends MyDialog implements 
													AdapterView.OnItemClickListener, 
													AdapterView.OnItemLongClickListener {

	Context context;
	MyAlert alert;
	ArrayAdapter arrayAdapter;
	MyListView listView;
	Button cancelButton;
	boolean withImages;
	
	public MyAlertMenuDialog(Context context, String headline, MyAlert alert, boolean withImages, boolean withCancelButton) {
		super(context);
		this.context = context;
		this.alert = alert;
		this.withImages = withImages;
		
		setDesignedDialog();

		if (!MyUtil.isEmpty(headline)) {
			this.setTitle(headline);
		}
		
		// The cancel button is always created but only added when withCancelButton is true;
		// MyAlert.show passes false.
		this.cancelButton = new MyButtonBlue(context);
		this.cancelButton.setText( MyUtil.translate(R.string.Cancel) );
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		if (withCancelButton) {
			this.addDialogButton(cancelButton, true);
		}
		
		listView = new MyListView(context);
		arrayAdapter = new MyAlertMenuArrayAdapter(context, this);
		listView.setAdapter(arrayAdapter);
		listView.setSelection(0);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the list take the remaining height of the dialog layout, with 10dp above
		// and below.
		listViewParams.weight = 1.0f;
		listViewParams.leftMargin = 3;
		listViewParams.topMargin =  SpecUtil.dpToPx(10);
		listViewParams.bottomMargin =  SpecUtil.dpToPx(10);
		addDialogContent(listView, listViewParams);

		fillTable();
	}
	
	private void fillTable() {
		// Clearing first lets fillTable be called again without duplicating rows.
		arrayAdapter.clear();
		for (int x=0; x<alert.buttonTitles.size(); x++) {
			String buttonTitle = (String) alert.buttonTitles.get(x);
			// ret2: icon, ret3: runnable, ret4: button index
			MyReturn returnValue = new MyReturn();
			returnValue.ret2 = alert.buttonImages.get(x);
			returnValue.ret3 = alert.buttonRunnables.get(x);
			returnValue.ret4 = x;
			MyCodeString t = new MyCodeString(returnValue, buttonTitle);
			arrayAdapter.add(t);
		}
		arrayAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> a, View view, int position, long arg3) {
		try {
			MyCodeString t = (MyCodeString) this.listView.getItemAtPosition(position);
			MyReturn rtrn = (MyReturn) t.code;
			Runnable runnable = (Runnable) rtrn.ret3;
			// The action runs while the dialog is still showing; if it throws, dismiss is skipped
			// and the error is reported, leaving the dialog open.
			if (runnable != null) {
				runnable.run();
			}
			this.dismiss();
		} catch(Throwable e) {
			MyUtil.msgError(e);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> a, View view, int position, long arg3) {
		try {
			MyCodeString t = (MyCodeString) this.listView.getItemAtPosition(position);
			MyReturn rtrn = (MyReturn) t.code;
			Drawable icon = (Drawable) rtrn.ret2;
			String txt = t.text;
			// The toast shows the full text, including lines the row cuts off after the first line
			// break.
			MyUtil.myToast(context, txt, true, icon);
		} catch(Throwable e) {
			MyUtil.msgError(e);
		}
		// Returning true consumes the long press, so the item click that would run the action does
		// not also fire.
		return true;
	}

}
