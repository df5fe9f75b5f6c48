/*
 * Callback that receives the module and the saved item's id after MyNoteAddDialog commits it.
 */
package com.zalmelin.dict;

import com.zalmelin.db.MyDictDbSQL;

public interface MyNoteAddListener {
	public abstract void onMyNoteAddListener(MyDictDbSQL dict, int item_id) ;
}
