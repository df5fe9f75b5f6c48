/*
 * Supplies the views for MyComboBox: both the closed spinner and each drop-down row come from
 * getCustomView, which inflates layout_mycombobox and styles it from the program's current colors
 * and icon font size. Drop-down rows get the program background, a row background drawable,
 * padding and larger text, while the closed view stays transparent.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyComboBoxArrayAdapter extends ArrayAdapter<MyCodeString> {
	
	  private final Context context;
	  
	  public MyComboBoxArrayAdapter(Context context) {
		  
	    super(context, R.layout.layout_mycombobox);
	    this.context = context;
	    
	    
	  }

	  @Override
	  public View getDropDownView(int position, View convertView, ViewGroup parent) {
		  return getCustomView(position, convertView, parent, true);
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, false);              
	  }
	  
	  /**
	   * Inflates a new row on every call and ignores convertView, so colors and sizes are read
	   * fresh each time.
	   */
	  public View getCustomView(int position, View convertView, ViewGroup parent, boolean forDropDownView) {

	try {	  
		  
	      // Inflate the row layout
	      View rowView = SpecUtil.loadViewFromXML(context, R.layout.layout_mycombobox);
	      
	      LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.myComboboxLinearLayout);
	      MyTextView textView = (MyTextView) rowView.findViewById(R.id.myComboboxTextView);
	    	
	      textView.setTextColor(FontProperty.getProgramForeground());
	      
	      if (forDropDownView) {
		      layout.setBackgroundColor(FontProperty.getProgramBackground());
	    	  // For example, an icon font size of 16 gives drop-down text of 19.2.
	    	  textView.setTextSize(SpecUtil.getIconFontSize() * 1.2f);
	    	  
	    	  Drawable drawable = SpecUtil.getLayoutRowBackgroundDrawable();
	    	  textView.setBackgroundDrawable(drawable);
	    	  
	    	  // 10 dp on the left and right, 7 dp at the top and bottom.
	    	  textView.setPadding(SpecUtil.dpToPx(10), SpecUtil.dpToPx(7), SpecUtil.dpToPx(10), SpecUtil.dpToPx(7));
	    	  
	      } else {
		      layout.setBackgroundColor(Color.TRANSPARENT);
	    	  textView.setTextSize(SpecUtil.getIconFontSize());
	      }
	      
	      // Get the data item for this position
	      MyCodeString myCodeString = getItem(position);
	      
	      textView.setText(myCodeString.text);
	      
	      textView.setTextColor(FontProperty.getProgramForeground());
	      
	      return rowView;
	      
	} catch (Throwable e) {
		// On any failure the error is shown and an empty layout is returned, because the spinner
		// still needs a non-null view.
		MyUtil.msgError(e);

		LinearLayout rowView = new LinearLayout(context);
		return rowView;
	}
	  }
	  
}
