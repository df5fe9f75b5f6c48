/*
 * Runs in the background to refresh the stored blog entries at most once a day, hide entries whose
 * validity has ended, and pick one unread entry to announce. With withPopup set, it shows that
 * entry in a MyBlogDialog on the UI thread. Otherwise it posts a system notification and marks the
 * entry notified, so later runs skip it.
 */
package com.zalmelin.blog;

import android.util.Log;

import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.io.IOException;
import java.util.Date;

public class MyBlogCheckThread extends Thread {

	private boolean withPopup = false;
	public MyBlogCheckThread(boolean withPopup) {
		super();
		this.withPopup = withPopup;
	}
	
	private MyBlog popupBlog = null;
	
	public void run() {
		try {
			Log.e("MyBlogCheckThread", "start");
			// The popup variant runs only on an already initialized database and only right after
			// a fresh download. The notification variant opens the databases itself and also runs
			// when today's data is already present.
			if(AppUtil.isSysDataDbInitialized() == false) {
				if(withPopup) {
					return;
				}
				AppUtil.initSysProperties();
				MyDbUtil.openDatabases();
			}
			Date today = MyUtil.getTodayNow();
			MyDownloadBlog downloadBlog = MyDownloadBlog.getDefSite();
			if(MyDownloadBlog.isTodayFreshed() == false) {
				try {
					// A failed download ends the run silently, with nothing shown.
					downloadBlog.downloadXML(false);
				}catch(IOException onlyIgnore) {return;}
			}else {
				if(withPopup) {
					return;
				}
			}
			popupBlog = null;
			MyDataStore blogDs = AppUtil.getSysDataDb().getBlogs();
			// Every row is examined and each match overwrites popupBlog, so the last qualifying
			// row in store order wins.
			for(int i = 0; i < blogDs.getRowCount(); i++) {
				MyBlog blog = new MyBlog(blogDs, i);
				if(blog.isVisible) {
					if(blog.valid_to_datetime != null) {
						if(MyUtil.compare(blog.valid_to_datetime, today) < 0) {
							blog.isVisible = false; 
							AppUtil.getSysDataDb().setBlogVisible(blog.id, false);
						}
					}
				}
				if(blog.isVisible && (!blog.isRead)) {
					if(blog.popup_from_datetime != null) {
						// The popup start must lie strictly before now, and the notification path
						// also skips entries already notified. Install-age limits apply only when
						// positive: for example, popup_days_from_install 7 with the app installed
						// 3 days ago gives 3 < 7 and suppresses the entry.
						if(MyUtil.compare(today , blog.popup_from_datetime) > 0) {
							boolean fl = true;
							if(withPopup == false) {
								if(blog.isNotified) {
									fl = false;
								}
							}
							
							if(blog.popup_to_datetime != null) {
								if(MyUtil.compare(blog.popup_to_datetime , today) < 0) {
									fl = false;
									}
							}
							if(blog.popup_days_from_install > 0) {
								if(AppUtil.getDaysFromFirstInstall() < blog.popup_days_from_install) {
									fl = false;
								}
							}
							
							if(blog.popup_days_from_last_install > 0) {
								if(AppUtil.getDaysFromLastInstall() < blog.popup_days_from_last_install) {
									fl = false;
								}
							}
							
							
							
							if(fl == true) {
								this.popupBlog = blog;
							}
						}
					}
				}
			}
			if(popupBlog == null) {
				Log.e("MyBlogCheckThread", "popupBlog: null");
			}else {
				Log.e("MyBlogCheckThread", "popupBlog: " + popupBlog.title + " " + popupBlog.isRead + " " + popupBlog.isNotified);
			}
			if(popupBlog != null) {
				if(withPopup) {
					MyUtil.post( ()-> {
						try {
							new MyBlogDialog(MyUtil.curContext, popupBlog).show();
						} catch (Throwable ex) {
							MyUtil.msgError(ex);
						}
					});
				}else {
					sendBlogNotification();
				}
			}
		}catch(IOException onlyIgnore) {return;
		}catch(Throwable t) {
			Log.e("MyBlogCheckThread", "error:" + MyUtil.getExceptionFullText(t));
			MyUtil.msgError(t);
		}
	}

	public void sendBlogNotification() throws Throwable {
		// Requires popupBlog to be set. The flag is saved before sending, so the same entry is not
		// announced twice.
		AppUtil.getSysDataDb().setBlogNotified(popupBlog.id, true);
		popupBlog.isNotified = true;
		String message = popupBlog.title;
		MyNotificationUtil.sendNotification(MyUtil.curContext, message, true);
	}

}
