/*
 * A ListPreference whose dialog shows each entry as a row with a color swatch and a label drawn in
 * that color, and lets the user pick any color from a picker instead of only a listed value.
 * onPrepareDialogBuilder pairs entries with entryValues into MyCodeString items for the inner
 * adapter, which builds MyColorListPreferenceLayout rows. Tapping a row's text opens a
 * MyColorPickerDialog seeded with that row's color. The picker calls back onColorSelected or
 * onColorCancel, and both close the preference dialog; a chosen color goes as a hex string to the
 * listener passed to the constructor, and is not persisted in this class.
 */
package com.zalmelin.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyColorPickerDialog;
import com.zalmelin.uiutil.MyColorPickerListener;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;

import java.util.ArrayList;

public class MyColorListPreference extends ListPreference implements View.OnClickListener, MyColorPickerListener {
	
	/**
	 * Refilled from the preference each time the dialog is prepared; entryValues hold the color
	 * codes and entries the display texts, matched by index.
	 */
	CharSequence[] entries;
    CharSequence[] entryValues;  
			
	MyColorListPreferenceAdapter customListPreferenceAdapter= null;

	Context mContext;
		
	SharedPreferences prefs;	
	SharedPreferences.Editor editor;
	
	boolean isNightMode= false;
	
	boolean isBible= false;
	
	boolean isForeground= false;
	
    /**
     * Receives the picked color; its return value is not checked, so it decides alone whether and
     * how the value is stored.
     */
    Preference.OnPreferenceChangeListener onPreferenceChangeListener;
	
	ArrayList<RadioButton> rButtonList;
	
	public MyColorListPreference(Context context, AttributeSet attrs,
			Preference.OnPreferenceChangeListener onPreferenceChangeListener) throws Throwable {
		
		super(context, attrs);
		
		this.mContext= context;
		
		this.onPreferenceChangeListener= onPreferenceChangeListener;
		
		rButtonList= new ArrayList<RadioButton>();

	    prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	    editor= prefs.edit();
		
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		
	    try {
	    	
	        entries = getEntries();
	        entryValues = getEntryValues();
	 
	        // The exception thrown here is caught by the catch below and reported through
	        // MyUtil.msgError, so the dialog still opens, without the custom adapter.
	        if (entries == null || entryValues == null || entries.length != entryValues.length ) {
	            throw new IllegalStateException(
	                    "ListPreference requires an entries array and an entryValues array which are both the same length");
	        }
			        
	        customListPreferenceAdapter= new MyColorListPreferenceAdapter(mContext);
	        
	        for (int i= 0; i < entries.length; i++) {
	        	// The value becomes the code, later parsed to a color in getView, and the entry
	        	// text becomes the row label.
	        	MyCodeString entry= new MyCodeString(entryValues[i], (String) entries[i]);
	        	customListPreferenceAdapter.add(entry);	        					        	
	        }
	        
	        // item clicks are handled by the row views themselves
	        DialogInterface.OnClickListener onClickListener= new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};	        
	 
	        builder.setAdapter(customListPreferenceAdapter, onClickListener);
	        
	    }
	    catch (Throwable th) {
	    	MyUtil.msgError(th);
	    }
		
	    // Runs after the try block whether or not building the adapter failed, so the base class
	    // always prepares the dialog.
	    super.onPrepareDialogBuilder(builder);
	}
	
	

	public class MyColorListPreferenceAdapter extends ArrayAdapter<MyCodeString> {
		
		private final Context context;
	 
		
		public MyColorListPreferenceAdapter(Context context) {
			// getView builds every row in code, so the layout resource passed to super is never
			// inflated by this adapter.
			super(context, R.layout.layout_mp3_list);
			this.context = context;			 
		}
	    
		 
		@Override
	    public View getView(int position, View convertView, ViewGroup parent){
	    	 
	    	
	    	MyColorListPreferenceLayout row= null;

	    	try {
				
		    	// Recycled views come only from this adapter, which is why the cast to
		    	// MyColorListPreferenceLayout holds.
		    	if (convertView == null) {
		    		
		    		row= new MyColorListPreferenceLayout(context);

		    	}else{
		    		row= (MyColorListPreferenceLayout)convertView;
		    	}
		    			    		    		    	
		    	MyCodeString entry= this.getItem(position);
		    	
		    	row.textView.setText(entry.text);
		    	
		    	// The same parsed color paints both the swatch and the label, so a row with code
		    	// for red shows a red square and red text.
		    	int color= MyColor.getColor((String)entry.code);
		    	
		    	row.imageView.setColor(color);		    	
				row.textView.setTextColor(color);
				
				
			} catch (Throwable th) {
				MyUtil.msgError(th);
				
				// On any failure an empty layout is returned so the list still receives a view for
				// this position.
				LinearLayout layout= new LinearLayout(context);
				return layout;
			}
			
	    	
	        return row;
	    }
	         
	}

	/**
	 * One dialog row: a fixed 48dp swatch with no weight on the left, and the label taking all
	 * remaining width through weight 1.
	 */
	public class MyColorListPreferenceLayout extends LinearLayout {
		
		Context context;
		 
		MyColorListPreferenceImageView imageView;
		MyTextView textView;
		
		public MyColorListPreferenceLayout(Context context) throws Throwable {
			super(context);
			
			this.context= context;
			
	    	this.setOrientation(LinearLayout.HORIZONTAL);

	    	// Built with a null color, so it draws light gray until getView calls setColor.
	    	imageView= new MyColorListPreferenceImageView(context, null);
	    	
			textView= new MyTextView(context);
			textView.setSingleLine(true);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			// Taps on the label go to the outer onClick, which finds this row through the label's
			// parent to read the swatch color.
			textView.setOnClickListener(MyColorListPreference.this);
			textView.setClickable(true);
			
			LayoutParams layoutParams;
			
			layoutParams= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight= 0f;
			layoutParams.width= SpecUtil.dpToPx(48);
			layoutParams.height= SpecUtil.dpToPx(48);
			
			layoutParams.leftMargin= SpecUtil.dpToPx(4);
			layoutParams.rightMargin= SpecUtil.dpToPx(10);
			layoutParams.topMargin= SpecUtil.dpToPx(4);
			layoutParams.bottomMargin= SpecUtil.dpToPx(4);
			layoutParams.gravity= Gravity.CENTER_VERTICAL;			
	    	
			addView(imageView, layoutParams);
						
			layoutParams= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight= 1f;
			layoutParams.gravity= Gravity.CENTER_VERTICAL;
			addView(textView, layoutParams);
			
		}
		
	}	
	 
	@Override
	public void onClick(View v) {

		try {			
			
			// The swatch branch opens the picker with the swatch's own color; the label branch
			// reaches the same color through the row, so both start the picker at the row's color.
			if (v instanceof MyColorListPreferenceImageView) {
				
				new MyColorPickerDialog(mContext, ((MyColorListPreferenceImageView)v).getColor().intValue(), this).show();
			
			}else if (v instanceof TextView) {
				
				MyColorListPreferenceLayout parent= (MyColorListPreferenceLayout)(((TextView)v).getParent());				
				new MyColorPickerDialog(mContext, parent.imageView.getColor().intValue(), this).show();
			
			}
			
		}catch (Throwable th) {
			MyUtil.msgError(th);
		} 				
				
	}

	
	@Override
	public void onColorCancel() {
		
		try {
						
			// Dismisses the whole preference dialog, not only the picker, so cancelling the picker
			// also leaves the list.
			getDialog().dismiss();
			
		}catch (Throwable th) {
			MyUtil.msgError(th);
		}
	}

	@Override
	public void onColorSelected(Integer color) {
		
		try {
			
			// The int color is turned into a hex string before reaching the listener, and the
			// dialog is closed only after the listener has run.
			String hexColor= MyColor.getColorHexString(color);
			
			onPreferenceChangeListener.onPreferenceChange(this, hexColor);
			
			getDialog().dismiss();
			
		}catch (Throwable th) {
			MyUtil.msgError(th);
		} 
		
	}
					
}
