/*
 * A DialogPreference that stores a time of day as an "HH:mm" string. onSetInitialValue reads the
 * persisted or default string, splits it with getHour and getMinute, and setTime keeps mHour and
 * mMinute, persists the zero-padded text and notifies dependents. The dialog shows a TimePicker in
 * 24-hour mode, loaded from the fields in onBindDialogView. On OK the picked time must pass
 * callChangeListener before setTime and updateSummary run.
 */
package com.zalmelin.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.zalmelin.R;
import com.zalmelin.util.MyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTimePreference extends DialogPreference {
	private int mHour= 0;
	private int	mMinute= 0;
	private TimePicker picker= null;
	private final String DEFAULT_VALUE= "00:00";
	
	/**
	 * Splits on the colon, so "07:30" gives 7; a non-numeric part throws NumberFormatException,
	 * and getMinute also throws when the text has no colon.
	 */
	public static int getHour(String time) {		
		
		String[] pieces= time.split(":");
		return Integer.parseInt(pieces[0]);
	}

	public static int getMinute(String time) {
		
		String[] pieces= time.split(":");
		return Integer.parseInt(pieces[1]);
	}

	public MyTimePreference(Context context) {
		this(context, null);
		myInit();
	}
	

	public MyTimePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		myInit();
	}

	public MyTimePreference(Context ctxt, AttributeSet attrs, int defStyle) {

		super(ctxt,attrs,defStyle);
		
		setPositiveButtonText(MyUtil.translate(R.string.Ok));
		setNegativeButtonText(MyUtil.translate(R.string.Cancel));
		
		myInit();
	}
	
	/**
	 * Creating the picker here means updateSummary and onBindDialogView find a non-null picker;
	 * each later dialog creation replaces it with the picker being shown.
	 */
	public void myInit() {
		
		onCreateDialogView();
	}

	/**
	 * Null or unparsable text is ignored and leaves the stored time unchanged.
	 */
	public void setTime(String time) {
		if(time!=null){
			Date date = toDate(time);
			if(date!=null)
				setTime(date.getHours(), date.getMinutes());
		}
		
	}

	public void setTime(int hour, int minute) {
		mHour= hour;
		mMinute= minute;

		// Stored zero-padded, so hour 9 and minute 5 become "09:05".
		persistString(toTime(hour, minute));
		notifyDependencyChange(shouldDisableDependents());
		notifyChanged();
	}
		
	public String toTime(int hour, int minute) {
		String hourStr= MyUtil.strZero(hour, 2);
		String minuteStr= MyUtil.strZero(minute, 2);
		
		String time= hourStr+":"+minuteStr;
		return time;
	}

	public void updateSummary() {
		String time= toTime(mHour, mMinute);
		// onCreateDialogView always turns on the 24-hour view, so the summary normally takes the
		// first branch, e.g. "09:05"; the other would give "09:05 AM".
		if(picker!=null && picker.is24HourView())
			setSummary(time24(time));
		else
			setSummary(time24to12(time));
	}

	@Override
	protected View onCreateDialogView() {
		
		picker= new TimePicker(getContext());
		picker.setIs24HourView(true);
		
		return(picker);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		
		picker.setCurrentHour(mHour);
		picker.setCurrentMinute(mMinute);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
				
		if (positiveResult) {
			
			int hour= picker.getCurrentHour();
			int minute= picker.getCurrentMinute();

			// When the change listener refuses the value, nothing is stored and the summary stays
			// as it was.
			if (callChangeListener(toTime(hour, minute))) {			
				setTime(hour, minute);
				updateSummary();
			}
			
		}
		
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return(a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		
		String time;
		// Both inner branches read the persisted value with "00:00" as fallback; when restoreValue
		// is false, defaultValue must be non-null, because toString is called on it.
		if(restoreValue) {			
			if(defaultValue==null) {
				time= getPersistedString(DEFAULT_VALUE);
			}
			else {
				time= getPersistedString(DEFAULT_VALUE);
			}
		}
		else {			
			time= defaultValue.toString();
		}

		setTime(getHour(time), getMinute(time));
		updateSummary();
	}
	
	public static Date toDate(String timeTxt) {		
		try{			
			// Locale.US fixes the pattern's parsing regardless of the device locale; a
			// ParseException is turned into null for the callers.
			Date date= new SimpleDateFormat("HH:mm", Locale.US).parse(timeTxt);			
			return date;	
		}catch(ParseException ex){
			return null;
		}
	}
	
	public static String time24(String timeTxt) {			
			
			// Round-tripping through Date normalizes the text, so "9:5" comes back as "09:05";
			// unparsable text is returned unchanged.
			Date date = toDate(timeTxt);
			if(date!=null)
				return new SimpleDateFormat("HH:mm", Locale.US).format(date);

			return timeTxt;
	}
	
	public static String time24to12(String timeTxt) {
		Date date = toDate(timeTxt);
		if(date!=null)
			return new SimpleDateFormat("hh:mm a", Locale.US).format(date);
		return timeTxt;
	}
}
