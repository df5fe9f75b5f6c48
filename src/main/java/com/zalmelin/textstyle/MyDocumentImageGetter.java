package com.zalmelin.textstyle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyDocumentImageGetter {
	MyDb dict;
	public MyDocumentImageGetter(MyDb dict) {
		this.dict = dict; 
	}
	/**
	 * Returns null for a null source, for a store that is not a MyDictDb, for an id that cannot be
	 * resolved, or when there are no image bytes.
	 */
	public Drawable getDrawable(String source) throws Throwable {
		BitmapDrawable bitmapDrawable = null;
		if ( source == null ) {
			return null;
		}
		if ( dict instanceof MyDictDb ) {
			MyDictDb dictAccess = (MyDictDb) dict;
			int fileId = -1; 
			// "myfile://<id>" references an image by its numeric file id
			if ( source.startsWith("myfile://") ) {
				String fileIdStr = source.substring("myfile://".length());
				fileId = MyUtil.stringToInt(fileIdStr);
				// A 0 result from text other than "0" counts as no id.
				if ( fileId == 0 && !"0".equals(fileIdStr) ) {
					fileId = -1;
				}
			}
			// Sources without ":/" are treated as a bare numeric id first, then as a lookup key.
			if ( source.indexOf(":/") == -1 ) {
				fileId = MyUtil.stringToInt(source);
				if ( fileId == 0 && !"0".equals(source) ) {
					fileId = -1;
				}
				if ( fileId == -1 ) {
					if ( dictAccess instanceof MyDictDbSQL ) {
						MyDictDbSQL dict2 = (MyDictDbSQL) dictAccess;
						// With id -1, the SQL store is asked for file rows matching the source
						// text, and the id column of the first row is used.
						MyDataStore dataStore = dict2.getFile(-1, source, false);
						if ( dataStore.getRowCount() > 0 ) {
							fileId = dataStore.getIntegerValueAt(0, "id");
						}
					}
					else {
						fileId = ((MyDictDbFile) dictAccess).getFileId(source);
					}
				}
			}
			// A negative id means nothing was resolved, so the result stays null.
			if ( fileId >= 0 ) {
				byte imageBA[] = null;
				if ( !(dictAccess instanceof MyDictDbSQL) ) {
					imageBA = ((MyDictDbFile) dictAccess).getImageContent(fileId);
				}
				else {
					MyDataStore dataStore = ((MyDictDbSQL) dictAccess).getFile(fileId, null, true);
					if ( dataStore.getRowCount() > 0 ) {
						imageBA = (byte[]) dataStore.getValueAt(0, "data");
					}
				}
				if ( imageBA != null ) {
					try {
						// Requests a collection before decoding, and ignores any failure from that
						// request.
						System.gc();
					}
					catch( Throwable ex ) {}
	                Bitmap bmp = BitmapFactory.decodeByteArray(imageBA, 0, imageBA.length);
	                bitmapDrawable = new BitmapDrawable(AppUtil.mainAppContext.getResources(), bmp);
	                
	                // scale down to the dictionary panel width
	                int w = bitmapDrawable.getIntrinsicWidth();
	                int h = bitmapDrawable.getIntrinsicHeight();
	                int mainWidth = AppUtil.myPanels.myDictPanel.mainLayout.getWidth();
	                // Example: a 1200x800 image in a 600-wide panel gives a ratio of 0.5 and
	                // bounds of 600x400. A panel width of 0 leaves the size unchanged.
	                if ( mainWidth > 0 && w > mainWidth ) {
	                	float ratio = (float) mainWidth / w;
	                	w = (int) (w * ratio);
	                	h = (int) (h * ratio);
	                }
	                bitmapDrawable.setBounds(0, 0, w, h);   
	            }
			}
		}
        return bitmapDrawable;
	}
}
