/*
 * Holds one blog or news entry as plain public fields and builds it from a row of a MyDataStore,
 * either one fetched by id from the system data database or a row the caller already holds. The
 * private fill step copies each column, turns date strings into Date values and flag strings into
 * booleans, and falls back to fixed defaults when a column is empty.
 */
package com.zalmelin.blog;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.text.ParseException;
import java.util.Date;

public class MyBlog {

	public int id = 0;
	public String code;
	public String title;
	public String subtitle;
	public String text;
	/**
	 * Starts at the current time, so a freshly constructed entry has a receive time; fill replaces
	 * it with the stored value or null.
	 */
	public Date received_datetime = MyUtil.getTodayNow();
	public Date valid_to_datetime;
	public boolean isNotified = false;
	public boolean isRead = false;
	public boolean isVisible = true;
	
	public Date popup_from_datetime ;
	public Date popup_to_datetime;
	public int popup_days_from_install = 0;
	public int popup_days_from_last_install = 0;

	public MyBlog() {
		super();
	}

	/**
	 * When the lookup returns no rows the fields keep their initial defaults, so id stays 0.
	 */
	public MyBlog(int id) throws Throwable {
		super();
		MyDataStore ds = AppUtil.getSysDataDb().getBlogs(id, null);
		if((ds != null)&&(ds.getRowCount() > 0)) {
			fill(ds, 0);
		}
	}


	public MyBlog(MyDataStore ds, int rec) throws Throwable {
		super();
		fill(ds, rec);
	}
	
	private void fill(MyDataStore ds, int rec) throws  ParseException  {
		id = ds.getIntegerValueAt(rec, "id");
		code = ds.getStringValueAt(rec, "code");
		title = ds.getStringValueAt(rec, "title");
		subtitle = ds.getStringValueAt(rec, "subtitle");
		text = ds.getStringValueAt(rec, "text");
		// Each optional field is reset before its column is read, so an empty column yields null
		// or the default flag rather than a value left from earlier. A date string that fails to
		// parse is reported through msgError and the field stays null.
		received_datetime = null;
		String s = ds.getStringValueAt(rec, "received_datetime");
		if(MyUtil.isEmpty(s) == false) {
			try {
				received_datetime = MyUtil.getInstallDateTime(s);
			}catch(Exception ignore) {MyUtil.msgError(ignore);}
		}
		valid_to_datetime = null;
		s = ds.getStringValueAt(rec, "valid_to_datetime");
		if(MyUtil.isEmpty(s) == false) {
			try {
				valid_to_datetime = MyUtil.getInstallDateTime(s);
			}catch(Exception ignore) {MyUtil.msgError(ignore);}
		}
		isNotified = false;
		s = ds.getStringValueAt(rec, "is_notified");
		if(MyUtil.isEmpty(s) == false) {
			isNotified = MyUtil.stringToBoolean(s);
		}
		isRead = false;
		s = ds.getStringValueAt(rec, "is_read");
		if(MyUtil.isEmpty(s) == false) {
			isRead = MyUtil.stringToBoolean(s);
		}
		isVisible = true;
		s = ds.getStringValueAt(rec, "is_visible");
		if(MyUtil.isEmpty(s) == false) {
			isVisible = MyUtil.stringToBoolean(s);
		}
		
		
		popup_from_datetime = null;
		s = ds.getStringValueAt(rec, "popup_from_datetime");
		if(MyUtil.isEmpty(s) == false) {
			try {
				popup_from_datetime = MyUtil.getInstallDateTime(s);
			}catch(Exception ignore) {MyUtil.msgError(ignore);}
		}
		popup_to_datetime = null;
		s = ds.getStringValueAt(rec, "popup_to_datetime");
		if(MyUtil.isEmpty(s) == false) {
			try {
				popup_to_datetime = MyUtil.getInstallDateTime(s);
			}catch(Exception ignore) {MyUtil.msgError(ignore);}
		}
		popup_days_from_install = ds.getIntegerValueAt(rec, "popup_days_from_install");
		popup_days_from_last_install = ds.getIntegerValueAt(rec, "popup_days_from_last_install");
		
	}	

}
