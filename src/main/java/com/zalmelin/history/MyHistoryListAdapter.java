/*
 * Supplies an expandable list in which each group is a category from history.categoryV and each
 * child is one MyHistoryItem of that category. Positions serve directly as ids. Child rows reuse
 * MyHistoryListLayout and show an HTML label. The label's form is chosen by history.type, or, when
 * that is 0, by the item's own kind code, with a translated kind name in front. Group rows are a
 * padded LinearLayout whose TextView shows the category name in bold. Errors while filling a row
 * are reported through MyUtil.msgError, and the row view is still returned.
 */
package com.zalmelin.history;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MyHistoryListAdapter extends BaseExpandableListAdapter {

	Context context;
	MyHistoryDialog dialog;
	private MyHistory history;

	public MyHistoryListAdapter( Context context, MyHistoryDialog dialog, MyHistory history ) {
		this.context = context;
		this.dialog = dialog;
		this.history = history;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// categoryV is indexed directly by groupPosition, so the position must be below
		// getGroupCount.
		MyHistoryCategory category = (MyHistoryCategory)history.categoryV.get( groupPosition );
		MyHistoryItem e = category.getItem( childPosition );
		return e;
	}
	
	public int getChildrenCount(int groupPosition) {
		MyHistoryCategory category = (MyHistoryCategory)history.categoryV.get( groupPosition );
		return category.size();
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView2,
			ViewGroup parent) {
		// convertView2 is either null or a row this adapter built before; the cast relies on child
		// rows always being MyHistoryListLayout.
		MyHistoryListLayout v = (MyHistoryListLayout)convertView2; // reused?
		final MyHistoryItem e = (MyHistoryItem)getChild( groupPosition, childPosition );
		if ( v == null ) {
			v = new MyHistoryListLayout( context );
		}

		try {
			String note = "";
			// history.type fixes one label format for every row in the list. For example, type 1
			// with a verse item gives "<b>BookName</b> / bibleType".
			if ( history.type == 1 ) {
				note = "<b>" + e.getBookName() + "</b> / " + e.verseParam.bibleType;
			} else if ( history.type == 2 ) {
				note = "<b>" + e.getDictCodeStr() + "</b> / " + e.dictParam.dictType;
			} else if ( history.type == 6 ) {
				note = "<b>" + e.getDictCodeStr() + "</b> / " + e.dictParam.dictType;
			} else if ( history.type == 3 ) {
				note = "<b>" + e.searchParam.searchKeys+"</b>";
			} else if ( history.type == 4 ) {
				note = "<b>" + e.searchParam.searchKeys+"</b>";
			} else if ( history.type == 0 ) {
				// mixed history: the type comes from the item itself
				int h = e.getWindowHistoryTypeOfItem();
				if ( h == 1 ) {
					note = MyUtil.translate( R.string.Bible ) + ": <b>" + e.getBookName() + "</b> / " + e.verseParam.bibleType;
				} else if ( h == 3 ) {
					note = MyUtil.translate( R.string.Search_in_Bible ) + ": <b>" + e.searchParam.searchKeys+"</b>";
				} else if ( h == 2 ) {
					note = MyUtil.translate( R.string.Dictionary ) + ": <b>" + e.getDictCodeStr() + "</b> / " + e.dictParam.dictType;
				} else if ( h == 4 ) {
					note = MyUtil.translate( R.string.Search_in_dictionary ) + ": <b>" + e.searchParam.searchKeys+"</b>";
				} else {
					// item with only a type name
					if ( e.stringParam instanceof String ) {
						String s = (String)e.stringParam;
						if ( "BIBLE".equals(s) ) {
							note += MyUtil.translate( R.string.Bible );
						} else if ( "SEARCH".equals(s) ) {
							note += MyUtil.translate( R.string.Search );
						} else if ( "DICT".equals(s) ) {
							note += MyUtil.translate( R.string.Dictionary );
						} else if ( "BOOKMARK".equals(s) ) {
							note += MyUtil.translate( R.string.Verse_list );
						} else if ( "NOTE".equals(s) ) {
							note += MyUtil.translate( R.string.Note );
						} else {
							note = "???";
						}
					}
				}
			}
			// Html.fromHtml turns the b tags into bold spans.
			v.textView.setText( Html.fromHtml(note), TextView.BufferType.SPANNABLE );
		} catch ( Throwable t ) {
			// A failure, such as a database error from getDictCodeStr, is reported, and the row
			// keeps whatever text it had before.
			MyUtil.msgError( t );
		}
		return v;
	}

	@Override
	public Object getGroup( int groupPosition ) {
		MyHistoryCategory e = (MyHistoryCategory)history.categoryV.get( groupPosition );
		return e;
	}

	@Override
	public int getGroupCount() {
		return history.categoryV.size();
	}

	@Override
	public long getGroupId( int groupPosition ) {
		return groupPosition;
	}

	@Override
	public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
		// A new group row is a LinearLayout holding one MyTextView, indented 50 dp from the left.
		LinearLayout v = (LinearLayout)convertView; // reused?
		if ( v == null ) {
			try {
				v = new LinearLayout( context );
				v.addView( new MyTextView(context) );
				v.setPadding( SpecUtil.dpToPx(50), SpecUtil.dpToPx(10), 0, SpecUtil.dpToPx(10) );
			} catch ( Throwable t ) {
				MyUtil.msgError( t );
				return v;
			}
		}
		TextView text = null;
		try {
			// The label view is found by scanning the children, and the last TextView found is
			// used.
			for ( int i=0; i<v.getChildCount(); i++ ) {
				View view = v.getChildAt(i);
				if ( view instanceof TextView ) {
					text = (TextView)view;
				}
			}
			MyHistoryCategory category = (MyHistoryCategory)getGroup( groupPosition );
			String note = "<b>" + category.name + "</b>";
			text.setText( Html.fromHtml(note), TextView.BufferType.SPANNABLE );
		} catch ( Throwable t ) {
			MyUtil.msgError( t );
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable( int groupPosition, int childPosition ) {
		return true;
	}

}
