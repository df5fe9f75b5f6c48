/*
 * Search panel for dictionaries that uses MyBibleSearchPanel's behavior unchanged.
 */
package com.zalmelin.dict;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.search.MyBibleSearchPanel;

public class MyDictSearchPanel extends MyBibleSearchPanel {
	
	public MyDictSearchPanel(AppCompatActivity activity) throws Throwable {
		super(activity);
	}
	
}
