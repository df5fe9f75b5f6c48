/*
 * Keeps one shared queue of pending module-image downloads and one worker thread that drains it.
 * addDownload adds or updates a request and starts a worker when none is running. run takes
 * requests from the front, looks up the small and large image URLs for the site, fetches both,
 * stores them, and hands the small image to fillImage. fillImage decodes the bytes through
 * MyUtil.post and sets the image only if the view's Integer tag still equals the requested index.
 */
package com.zalmelin.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.IOException;

public class MyDownloadModuleImageRefreshThread extends Thread {

	/**
	 * Each entry is a three-element MyVector: site index as Integer, target ImageView, image index
	 * as Integer.
	 */
	private static MyVector toDownloadVV = new MyVector();
	/**
	 * The worker run is reset to null only by itself when the queue is empty; addDownload also
	 * replaces it once it is no longer alive.
	 */
	private static MyDownloadModuleImageRefreshThread imageThread = null;
	
	public static void addDownload(int siteIndex, ImageView iv, int imageIndex) {
		// String literals are interned, so every block locking on "syncVar" shares one monitor.
		synchronized ("syncVar") {
			boolean alreadyThere = false;
			for (int i = 0; i < toDownloadVV.size(); i++) {
				MyVector toDownloadV = (MyVector)toDownloadVV.get(i);
				int siteIndex2 = ((Integer)toDownloadV.get(0)).intValue();
				// A repeated site index keeps its queue position and only retargets the view and
				// image index, so each site is queued at most once.
				if (siteIndex2 == siteIndex) {
					alreadyThere = true;
					toDownloadV.setElementAt(iv, 1);
					toDownloadV.setElementAt(imageIndex, 2);
					break;
				}
			} // for i
			if (! alreadyThere) {
				MyVector toDownloadV = new MyVector(3);
				toDownloadV.add(Integer.valueOf(siteIndex));
				toDownloadV.add(iv);
				toDownloadV.add(Integer.valueOf(imageIndex));
				// With more than two pending entries, new work jumps ahead: queue [A,B,C] plus D
				// becomes [D,A,B,C]; with two or fewer it is appended.
				if (toDownloadVV.size() > 2) {
					// Don't download everything from very beg.
					toDownloadVV.insertElementAt(toDownloadV, 0);
				} else {
					// The download has not started yet
					toDownloadVV.add(toDownloadV);
				}
			} // if
			// Starts a worker if there is none or the last one finished, including one that ended
			// on an IOException with entries still queued.
			if ((imageThread == null) || (! imageThread.isAlive())) {
				imageThread = new MyDownloadModuleImageRefreshThread();
				imageThread.start();
			}
		} // synchronized
	}
	  
	private MyDownloadModuleImageRefreshThread() {
	}
	
	@Override
	public void run() {
		try {
			while (true) {
				int siteIndex;
				ImageView iv;
				int imageIndex;
				MyVector toDownloadV;
				synchronized ("syncVar") {
					// The empty check and the nulling of imageThread happen under the same lock as
					// addDownload, so a request added now either is seen here or starts a new
					// worker.
					if (toDownloadVV.size() <= 0) {
						if (imageThread == this) {
							imageThread = null;
						}
						break;
					}
					toDownloadV = (MyVector)toDownloadVV.get(0);
					toDownloadVV.removeAt(0);
				}

				siteIndex = ((Integer)toDownloadV.get(0)).intValue();
				iv = (ImageView) toDownloadV.get(1);
				imageIndex = ((Integer)toDownloadV.get(2)).intValue();
				
				// Get the image URL addresses
				MyDataStore dsFullUrls = AppUtil.getSysDataDb().getDownloadDetailsImageUrl(siteIndex);
				// Sites without URL rows or with either URL empty are skipped and dropped from the
				// queue.
				if ((dsFullUrls == null) || (dsFullUrls.getRowCount() <= 0)) {
					continue;
				}
				String smallImageUrl = dsFullUrls.getStringValueAt(0, "small_image_url");
				String largeImageUrl = dsFullUrls.getStringValueAt(0, "large_image_url");
				if (MyUtil.isEmpty(smallImageUrl) || MyUtil.isEmpty(largeImageUrl)) {
					continue;
				}
				
				byte imageFile[] = MyUtil.getHttpUrlFile(smallImageUrl);
				if (imageFile == null) {
					continue;
				}
				// We got the small image, now get also the large (enlarged) one in background.
				byte imageFile2[] = MyUtil.getHttpUrlFile(largeImageUrl);
				
				// Store the images
				AppUtil.getSysDataDb().setDownloadDetailImage(siteIndex, imageFile, imageFile2);

				fillImage(imageFile, iv, imageIndex);
				
			} // while
		} catch (IOException e) {
			// Don't show error message, network might be down
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
	
	public static void fillImage(byte[] imageFile, ImageView iv, int imageIndex) {
		MyUtil.post(() -> {
			try {
				Bitmap bmp = BitmapFactory.decodeByteArray(imageFile, 0, imageFile.length);
				BitmapDrawable bd = new BitmapDrawable(AppUtil.mainAppContext.getResources(), bmp);
				bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());

				// If current imageIndex has changed in iv in the meantime, don't show image
				int curImageIndex = (int)iv.getTag();
				if (curImageIndex ==  imageIndex) {
					iv.setImageDrawable(bd);
				} else {
			    	Log.d("com.zalmelin", "fillImage: " + curImageIndex + " <> " + imageIndex);
				}
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
	}
	
}
