/*
 * Shows a module's small image in an ImageView. Stored image bytes go to
 * MyDownloadModuleImageRefreshThread; without them, a default icon is shown and a download is
 * queued there. Each call stamps the view with a new tag, which is passed along with the view.
 */
package com.zalmelin.download;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

public class MyDownloadModuleImage {
	
	private static int nextID = 0;
	
	public static void fillImage(ImageView i, String moduleName) {
		try {
			// Incremented on each call, so the tag last set on a view marks the newest request for
			// it.
			int tag = ++nextID;
			i.setTag(Integer.valueOf(tag));
			
			if ("NASEC".equals(moduleName))
				moduleName = "NASB+";
			
			byte[] imgData = null;
			boolean b = AppUtil.isSysDataDbInitialized();
			if (b) {
				int downloadId = AppUtil.getSysDataDb().getDownloadDetailId(-1, moduleName);
				String db_type = null;
				MyDataStore myDataStoreD = AppUtil.getSysDataDb().getDownloadDetails(-1, downloadId, null);
				if (myDataStoreD!=null && myDataStoreD.getRowCount()>0) {
					db_type = myDataStoreD.getStringValueAt(0, "db_type");
				}
				imgData = AppUtil.getSysDataDb().getDownloadDetailSmallImage(downloadId);
				if (imgData!=null) {
					MyDownloadModuleImageRefreshThread.fillImage(imgData, i, tag);
				}
				else {
					// The icon is set and the download queued only while the view still carries
					// this call's tag.
					int currentTag = ((Integer)i.getTag()).intValue();
					b = (currentTag==tag);
					if (b) {
						int imgIcon = SpecUtil.getDefDownloadImageIcon(moduleName, db_type);
						Drawable drawable = SpecUtil.getDrawable(imgIcon);
						i.setImageDrawable(drawable);
						MyDownloadModuleImageRefreshThread.addDownload(downloadId, i, tag);
					}
				}
			}
		}
		catch(IOException e) {
			/* Ignore */
		}
		catch(Throwable e) {
			// An IOException is ignored; any other error is reported.
			MyUtil.msgError(e);
		}
	}

	
}
