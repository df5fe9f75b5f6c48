/*
 * Supplies row views for the recommended-downloads list in that dialog. Child rows are built once
 * per module from a layout and cached in the module's tag1, then refreshed on each call with
 * checkbox state from tag2, an icon, the code and name with a language hint, the author and a
 * Free, Shareware or Refresh label. Group rows are plain text views showing the HTML group title.
 */
package com.zalmelin.download;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MyDownloadRecommendedExpandableListAdapter extends MyExpandableListAdapter {
	
    public MyDownloadRecommendedExpandableListAdapter(Context context) throws Throwable {
    	super(context);
	}
	
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	try {
        	// convertView is ignored: each module keeps and reuses its own layout through tag1,
        	// which the dialog's click listener also reads.
        	MyModule myModule = (MyModule) getChildObj(groupPosition, childPosition);
	        LinearLayout downloadRecommendedLayout = (LinearLayout)myModule.tag1;
        	
	        if (downloadRecommendedLayout == null) {
	        	downloadRecommendedLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_download_recommended_list);
	        	downloadRecommendedLayout.setBackgroundDrawable(SpecUtil.getDownloadGradientDrawable());
	        	myModule.tag1 = downloadRecommendedLayout;
	        }

        	MyTextView moduleCodeNameTextView = (MyTextView) downloadRecommendedLayout.findViewById(R.id.download_recommended_textview1);
        	MyTextView authorTextView = (MyTextView) downloadRecommendedLayout.findViewById(R.id.download_recommended_textview2);
        	MyTextView sharewareTextView = (MyTextView) downloadRecommendedLayout.findViewById(R.id.download_recommended_textview3);
        	ImageView downloadImageView = (ImageView) downloadRecommendedLayout.findViewById(R.id.download_recommended_icon);
        	MyCheckBox mCheckBox = (MyCheckBox)downloadRecommendedLayout.findViewById(R.id.download_recommended_checkbox);
        	
    		moduleCodeNameTextView.setTextColor(FontProperty.getProgramForeground());
    		authorTextView.setTextColor(FontProperty.getProgramForegroundBrighterColor());
    		sharewareTextView.setTextColor(FontProperty.getNavBarForeground());
    		
    		// The click is handled by the list's child click listener
    		mCheckBox.setFocusable(false);
    		mCheckBox.setFocusableInTouchMode(false);
    		// Clicking only at listener, not at checkbox:
    		mCheckBox.setClickable(false);
    		
    		// A null tag2 shows as checked, matching how the dialog treats untouched rows when OK
    		// is pressed.
    		boolean wantedToDownload = true;
			if (myModule.tag2 != null) {
				wantedToDownload = ((Boolean)myModule.tag2).booleanValue();
			}
			if (wantedToDownload) {
				mCheckBox.setChecked(true);
			} else {
				mCheckBox.setChecked(false);
			}

    		mCheckBox.setTag(myModule);

    		// Image
    		try {
        		// Image loading failures are ignored so the row still renders.
        		MyDownloadModuleImage.fillImage(downloadImageView, myModule.moduleCode);
    		} catch (Throwable e) {}

    		// moduleCodeName
        	String localeLang = MyLanguageUtil.getCurLanguageCode();
        	String localeLang2 = MyLanguageUtil.getLocaleLanguage();
        	String moduleCodeName = "<b>" + myModule.moduleCode + "</b>";
        	// The language is shown only when it differs from both the current and the locale
        	// language. Example: current en, locale de, module fr gives "<b>ABC</b> (fr) - name".
        	if ((! localeLang.equals(myModule.getLangWithAlt())) && (! localeLang2.equals(myModule.getLangWithAlt()))) {
        		moduleCodeName += " (" + myModule.getLangWithAlt() + ")"; 
        	}
        	moduleCodeName +=  " - " + myModule.getModuleNameWithAlt();
    		// A null author is replaced with an empty string on the module itself.
    		if (myModule.author == null) {
    			myModule.author = "";
    		}
    		String authorName = "<i>" + myModule.author + "</i>";
    		String shareWare = "";
    		// Modules with a newer version are labelled Refresh whether or not they are free.
    		if (myModule.isThereANewerOne()) {
    			shareWare += MyUtil.translate(R.string.Refresh);
    		} else {
    			if (myModule.isFree) {
    				shareWare += MyUtil.translate(R.string.Free);
    			} else {
    				shareWare += MyUtil.translate(R.string.Shareware);
    			}
    		}
    		
    		CharSequence moduleCodeNameHtml = MyDocument.fromHtml(moduleCodeName, moduleCodeNameTextView);
    		CharSequence authorNameHtml = MyDocument.fromHtml(authorName, authorTextView);
    		CharSequence shareWareHtml = MyDocument.fromHtml(shareWare, sharewareTextView);
			moduleCodeNameTextView.setText(moduleCodeNameHtml, TextView.BufferType.SPANNABLE);
			authorTextView.setText(authorNameHtml, TextView.BufferType.SPANNABLE);
			sharewareTextView.setText(shareWareHtml, TextView.BufferType.SPANNABLE);
    		
	        return downloadRecommendedLayout;
    	} catch (Throwable e) {
    		MyUtil.msgError(e);
    		// On failure an empty layout is returned so the list can still draw.
    		return new LinearLayout(context);
    	}
    }
    
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	try {
    		// Group rows do reuse convertView; a new row is a padded layout holding one 18dp text
    		// view.
    		LinearLayout groupLayout = (LinearLayout)convertView;
    		// In case a new group is set while expanded or collapsed:
    		if (groupLayout == null) {
    			groupLayout = new LinearLayout(context);
    			TextView tv = new MyTextView(context);
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    			tv.setTextColor(FontProperty.getProgramForeground());
    			groupLayout.addView(tv);
    			groupLayout.setPadding(SpecUtil.dpToPx(50), SpecUtil.dpToPx(12), 0, SpecUtil.dpToPx(12));
    		}
    		TextView tv = null;
    		// The last TextView child receives the title; the layout built here holds exactly one.
    		for (int i = 0; i < groupLayout.getChildCount(); i++) {
    			View v = (View) groupLayout.getChildAt(i);
				if (v instanceof TextView) {
					tv = (TextView)v;
				}
    		}
			// Group titles contain HTML bold tags, added by the dialog, which are rendered here.
			tv.setText(Html.fromHtml("" + getGroupTitle(groupPosition)), TextView.BufferType.SPANNABLE);
    		return groupLayout;
    	} catch (Throwable e) {
    		MyUtil.msgError(e);
    		return new LinearLayout(context);
    	}
    }
    
}
