/*
 * Drives the expandable list on the download screen: group rows are headers with a title and child
 * count, and child rows are either module rows or ready-made downloading rows. A module row is
 * built once, filled with the site's first price for the module's shareware type and the price
 * refresh date, then cached on the module. Each built module row gets the shared refresh task,
 * which repaints the activity's main layout.
 */
package com.zalmelin.download;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MyDownloadExpandableListAdapter extends MyExpandableListAdapter {

	/**
	 * Source of the current site (prices, refresh date) and of the main layout that the refresh
	 * task repaints.
	 */
	MyDownloadActivity myDownloadActivity;
	
	Runnable refreshRunnable;

	public MyDownloadExpandableListAdapter(final MyDownloadActivity OMyDownloadActivity) throws Throwable {
		super(OMyDownloadActivity);
		this.myDownloadActivity = OMyDownloadActivity;

		// Handed to every module row so purchase flows can ask for a repaint; failures are
		// reported instead of thrown.
		refreshRunnable = () -> {
			if (OMyDownloadActivity != null) {
				try {
					OMyDownloadActivity.mainLayout.invalidate();
				} catch (Throwable th) {
					MyUtil.msgError(th);
				}
			}
		};
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			Object obj = getChildObj(groupPosition, childPosition);
			if (obj instanceof MyModule) {
				MyModule module = (MyModule) obj;
				// The row is cached in module.tag1 and convertView is ignored, so each module
				// keeps one view and is filled only on first display.
				MyDownloadItemLayout downloadListItemLayout = (MyDownloadItemLayout) module.tag1;
				if (downloadListItemLayout == null) {
					downloadListItemLayout = new MyDownloadItemLayout(myDownloadActivity, refreshRunnable);
					downloadListItemLayout.isDownloadMode = true;
					module.tag1 = downloadListItemLayout;

					// Price data is read only when the row is created, so a cached row keeps the
					// values from its first fill.
					MyModulePrice myModulePrice = myDownloadActivity.curSite.getFirstPrice(module.sharewareType);
					downloadListItemLayout.fill(module, myDownloadActivity.curSite.isMorePrices(module.sharewareType), myModulePrice, myDownloadActivity.curSite.getPriceRefreshDate());
				}
				return downloadListItemLayout;

			} else if (obj instanceof MyDownloadingItemLayout) {
				return (MyDownloadingItemLayout) obj;
			}
		} catch (Throwable th) {
			MyUtil.msgError(th);
		}
		// Any other child object, or an exception above, yields an empty LinearLayout so the list
		// never receives null.
		return new LinearLayout(myDownloadActivity);
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		try {
			// A non-null convertView is assumed to be a header built by this method, with a
			// TextView child.
			LinearLayout myGroupView = (LinearLayout) convertView; 
			if (myGroupView == null) {
				myGroupView = new LinearLayout(myDownloadActivity); 
				myGroupView.setBackgroundColor(FontProperty.getProgramBackground());
				TextView textView = new MyTextView(myDownloadActivity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				textView.setTextColor(FontProperty.getProgramForeground());
				myGroupView.addView(textView);
				myGroupView.setPadding(SpecUtil.dpToPx(50), SpecUtil.dpToPx(12), 0, SpecUtil.dpToPx(12));
				
			}

			// The title view is found by scanning children rather than stored, so recycled headers
			// work.
			TextView textView = null;
			for (int i=0; i<myGroupView.getChildCount(); i++) {
				View v = myGroupView.getChildAt(i);
				if (v instanceof TextView) {
					textView = (TextView) v;
					break;
				}
			}
			
			String s = ""+getGroupTitle(groupPosition);
			// The "NEWER" key gets a translated bold heading; other titles are shown bold, plus
			// getLangTranslate's text in parentheses when it is not empty.
			if ("NEWER".equals(s)) {
				s = "<b> ** "+MyUtil.translate(R.string.Newer_modules)+" **</b> ";
			} else {
				String s1 = MyModule.getLangTranslate(s);
				s = "<b> "+s+"</b>";
				if (!MyUtil.isEmpty(s1)) {
					s += " ("+s1+")";
				}
			}
			// Appends the child count, giving for example "<b> English</b> (…)&nbsp;-&nbsp;12".
			s += "&nbsp;-&nbsp;"+getChildrenCount(groupPosition)+"     ";
			textView.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
			
			return myGroupView;

		} catch (Throwable th) {
			MyUtil.msgError(th);
		}
		return new LinearLayout(myDownloadActivity);
	}
}
