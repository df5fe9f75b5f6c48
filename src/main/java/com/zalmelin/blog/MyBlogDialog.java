/*
 * Lets the user browse stored blog entries: a list of visible entries, and a detail page that
 * renders one entry's text as HTML in a WebView. Tapping a list row calls fillWithBlogItem, whose
 * back row calls fillWithBlogs. Both swap their content into blogMainLayout and set
 * titleCurrentTextView and curBlogItem for the page shown. Opening an entry marks it read in the
 * database, and the list is rebuilt from the database each time, so its styling follows.
 * downloadAndRefresh fetches fresh entries off the UI thread and then redraws the list.
 */
package com.zalmelin.blog;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class MyBlogDialog extends MyDialog  {

	/**
	 * Kept so the WebView client can start activities for external links.
	 */
	Context context;
	
	LinearLayout blogMainLayout;
	TextView titleCurrentTextView;
	MyBlog curBlogItem;
	Button cancelButton;

	
	public MyBlogDialog(Context context) throws Throwable {
		this(context, null);
	}	
	
	/**
	 * With a null entry the dialog opens on the list; otherwise it opens straight on that entry's
	 * page. Clicking outside does not close it; only the Close button does.
	 */
	public MyBlogDialog(Context context, MyBlog curBlogItem) throws Throwable {
		super(context);
		
		this.context = context;
		LinearLayout ll = null;
		setCanceledOnTouchOutside(false);
		setDesignedDialog();
		ll = SpecUtil.loadLayoutFromXML(R.layout.layout_blog);
		ll.setBackgroundColor(FontProperty.getProgramBackground());

		ImageView titleLogoButton = (ImageView)ll.findViewById(R.id.titleLogoButton);
		titleLogoButton.setEnabled(false);
		titleLogoButton.setImageDrawable(SpecUtil.getBlogIcon());


		titleCurrentTextView = (TextView)ll.findViewById(R.id.titleCurrentTextView);
		titleCurrentTextView.setTextColor(FontProperty.getProgramForeground());

		cancelButton = new MyButtonBlue(this.getContext());
		cancelButton.setText(MyUtil.translate(R.string.Close));
		cancelButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		addDialogButton(cancelButton, true);

		blogMainLayout = (LinearLayout)ll.findViewById(R.id.blogMainLayout);

		if (curBlogItem == null) {
			fillWithBlogs();
		} else {
			fillWithBlogItem(curBlogItem);
		}

		addDialogContent(ll);
		
		// Sets a minimum width equal to fifty x characters measured in the Close button's font, so
		// the dialog does not shrink to narrow content.
		ll.setMinimumWidth(SpecUtil.getStringWidth(cancelButton, MyUtil.replicate("x", 50)));

	}

	/**
	 * Builds one list row from layout_blog_item. When buttonType is true the whole row is
	 * clickable and opens param, which must then be a MyBlog. hasBtn shows or hides the arrow
	 * icon.
	 */
	public LinearLayout getMyBlogRowLayout(String title, String subtitle, boolean buttonType, Object param, boolean hasBtn, boolean bold) throws Throwable {
		LinearLayout ll;
		ll = SpecUtil.loadLayoutFromXML(R.layout.layout_blog_item);
		ll.setBackgroundColor(FontProperty.getProgramBackground());
		String newTitle;
		String newSubtitle;
		// When bold is false, both texts are wrapped in b tags and sized one sp larger (19 and 18
		// sp instead of 18 and 17); otherwise they are italic. fillWithBlogs passes isRead here,
		// so unread entries appear bold and read ones italic.
		if (bold == false) {
			newTitle = "<b>" + title + "</b>";
			if (MyUtil.isEmpty(subtitle) == false) {
				newSubtitle = "<b>" + subtitle + "</b>";
			} else {
				newSubtitle = subtitle;
			}
		} else {
			newTitle = "<i>" + title + "</i>";
			if (MyUtil.isEmpty(subtitle) == false) {
				newSubtitle = "<i>" + subtitle + "</i>";
			} else {
				newSubtitle = subtitle;
			}
		}		
		if(buttonType == true) {
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						fillWithBlogItem((MyBlog)param);
					} catch (Throwable t) {
						MyUtil.msgError(t);
					}
				}
			});
			ll.setClickable(true);   
			ll.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		}

		TextView titleTextView = (TextView)ll.findViewById(R.id.titleTextView);
		titleTextView.setText(MyDocument.fromHtml(newTitle), TextView.BufferType.SPANNABLE);

		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + (bold ? 0 : 1));
		titleTextView.setTextColor(FontProperty.getProgramForeground());

		TextView subtitleTextView = (TextView)ll.findViewById(R.id.subtitleTextView);
		subtitleTextView.setText(MyDocument.fromHtml(newSubtitle), TextView.BufferType.SPANNABLE);
		subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 + (bold ? 0 : 1));
		subtitleTextView.setTextColor(FontProperty.getProgramForegroundBrighterColor());
		// An empty subtitle is passed through unwrapped, so its text view is removed from the
		// layout.
		if (MyUtil.isEmpty(newSubtitle) == true) {
			subtitleTextView.setVisibility(View.GONE);
		}
		
		ImageView iv = (ImageView)ll.findViewById(R.id.imageView);
		if (hasBtn == false) {
			iv.setVisibility(View.GONE);
		}
		iv.setImageDrawable(SpecUtil.getArrowNextIcon());	

		return ll;
	}
	
	/**
	 * Rebuilds the list from the database on each call; only entries with isVisible set get a row.
	 */
	public void fillWithBlogs() throws Throwable {
		
		curBlogItem = null;
		titleCurrentTextView.setText(MyUtil.translate(R.string.Blog) + ", " + MyUtil.translate(R.string.News).toLowerCase());

		LinearLayout ll = null;
		ll = SpecUtil.loadLayoutFromXML(R.layout.layout_blog_items);
		ll.setBackgroundColor(FontProperty.getProgramBackground());

		ScrollView blogScrollView = (ScrollView)ll.findViewById(R.id.blogScrollView);
		LinearLayout blogScrollLayout = (LinearLayout)ll.findViewById(R.id.blogScrollLayout);
		TextView noMessageTextView = (TextView)ll.findViewById(R.id.noMessageTextView);
		noMessageTextView.setTextColor(FontProperty.getProgramForeground());

		boolean isMessageVisible = false;

		MyDataStore blogDs = AppUtil.getSysDataDb().getBlogs();
		for(int i = 0; i < blogDs.getRowCount(); i++) {
			MyBlog blogItem = new MyBlog(blogDs, i);
			if (blogItem.isVisible == true) {
				LinearLayout lay = getMyBlogRowLayout(blogItem.title, blogItem.subtitle, true, blogItem, true, blogItem.isRead);
				SpecUtil.addSubviewBelow(blogScrollLayout, lay);
				isMessageVisible = true;
			}
		}

		// Exactly one of the scroll list and the no-message text stays visible.
		if (isMessageVisible == true) {
			noMessageTextView.setVisibility(View.GONE);
		} else {
			blogScrollView.setVisibility(View.GONE);
		}

		// The old page is removed before the new one is added, so the main area holds one page at
		// a time.
		blogMainLayout.removeAllViews();
		SpecUtil.addSubviewInCenter(blogMainLayout, ll);
	}

	/**
	 * Returns s with every occurrence of tag replaced by the URL-encoded replaceStr. A null
	 * replacement leaves s unchanged, so the tag stays in the text as written; if encoding fails,
	 * the raw value is used.
	 */
	public String urlReplace(String s, String tag,  String replaceStr ) {
		String res = null;
		if(replaceStr == null) {
			res = s;
		}else {
			try {
				replaceStr = MyUtil.getURLEncoded(replaceStr);
			} catch (UnsupportedEncodingException e) {
			}
			res = MyUtil.replaceAll(s, tag, replaceStr);
		}
		return res;
	}
	
	/**
	 * Shows one entry: substitutes device, display, language and platform placeholders into its
	 * text, wraps it in an HTML page and loads it into a WebView, adds a back row to the list, and
	 * finally marks the entry read.
	 */
	public void fillWithBlogItem(  MyBlog blogItem ) throws Throwable {
		
		curBlogItem = blogItem;
		titleCurrentTextView.setText(blogItem.title);

		String sx = blogItem.text;
		MyRegWeb regWeb = MyRegWeb.getDefRegWeb();
		
		// Each tag is replaced by its URL-encoded value; tags whose value is null stay in the text
		// as written.
		sx = urlReplace(sx, "[EMAIL]", regWeb.email);
		sx = urlReplace(sx, "[FULLNAME]", regWeb.fullname);
		sx = urlReplace(sx, "[ANDROID_VERSION_SDK]", Build.VERSION.SDK);
		sx = urlReplace(sx, "[ANDROID_VERSION_RELEASE]", Build.VERSION.RELEASE);
		sx = urlReplace(sx, "[OS_NAME]", SpecUtil.getOSName());
		sx = urlReplace(sx, "[OS_VERSION]", SpecUtil.getOSVersion());
		sx = urlReplace(sx, "[ANDROID_MANUFACTURER]", Build.MANUFACTURER);
		sx = urlReplace(sx, "[ANDROID_MODEL]", Build.MODEL);
		sx = urlReplace(sx, "[ANDROID_DEVICE]", Build.DEVICE);
		sx = urlReplace(sx, "[DEVICE_ID]", SpecUtil.getDeviceId());
		sx = urlReplace(sx, "[DEVICE_RANDOM]", MyUtil.getHostNameRandomID());
		
		
		
		// Display values come from the shared current context, not from this dialog's context.
		DisplayMetrics  dm = MyUtil.curContext.getResources().getDisplayMetrics();
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_DENSITY]", "" + dm.density);
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_WIDTHPIXELS]", "" + dm.widthPixels);
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_HEIGHTPIXELS]", "" + dm.heightPixels);
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_DENSITYDPI]", "" + dm.densityDpi);
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_XDPI]", "" + dm.xdpi);
		sx = urlReplace(sx, "[ANDROID_DISPLAYMETRICS_YDPI]", "" + dm.ydpi);
		sx = urlReplace(sx, "[SYSTEM_PRGLANG]", MyLanguageUtil.getCurLanguageCode());
		sx = urlReplace(sx, "[SYSTEM_HOSTLANG]", MyLanguageUtil.getLocaleLanguage());
		sx = urlReplace(sx, "[SYSTEM_MAINLANG]", MyLanguageUtil.getMainLanguage());
		sx = urlReplace(sx, "[SYSTEM_LOCALE]", "" + Locale.getDefault());
		sx = urlReplace(sx, "[SYSTEM_COUNTRY]", MyUtil.getCountry());
		sx = urlReplace(sx, "[SYSTEM_ISO3COUNTRY]", Locale.getDefault().getISO3Country());
		sx = urlReplace(sx, "[SYSTEM_ISANDROID]", "" + MyUtil.isAndroid());
		sx = urlReplace(sx, "[SYSTEM_ISWINDOWSPLATFORM]", "" + MyUtil.isWindowsPlatform());
		sx = urlReplace(sx, "[SYSTEM_ISLINUXPLATFORM]", "" + MyUtil.isLinuxPlatform());
		sx = urlReplace(sx, "[SYSTEM_ISUBUNTULINUXPLATFORM]", "" + MyUtil.isUbuntuLinuxPlatform());
		sx = urlReplace(sx, "[SYSTEM_ISMACOSPLATFORM]", "" + MyUtil.isMacOSPlatform());
		sx = urlReplace(sx, "[SYSTEM_ISAMAZONPLATFORM]", "" + MyUtil.isAmazonPlatform());
		sx = urlReplace(sx, "[SYSTEM_ISGOOGLEANDROIDPLATFORM]", "" + MyUtil.isGoogleAndroidPlatform());
		
		LinearLayout ll = SpecUtil.loadLayoutFromXML(R.layout.layout_blog_item_webview);
		ll.setBackgroundColor(FontProperty.getProgramBackground());

		WebView webView = (WebView)ll.findViewById(R.id.webView);

		// Zoom controls and a wide viewport are enabled so the reader can scale the page.
		WebSettings webSettings = webView.getSettings();
		webSettings.setDisplayZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);			
		

		// Link taps go to MyBlogWebViewClient, which either runs an in-app operation and closes
		// this dialog or opens the address outside the app.
		webView.setWebViewClient(new MyBlogWebViewClient(this));
		sx = "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-16le\"><body>" + sx + "</body></html>";
		
		// in-app operation links get a dummy absolute prefix so the WebViewClient can intercept them
		sx = MyUtil.replaceAll(sx, "href=\"#OP;", "href=\"http://www.androidbug/#OP;");
		
		webView.loadDataWithBaseURL(null, sx, "text/html", "utf-8" ,null);


		LinearLayout prevButtonLayout = (LinearLayout)ll.findViewById(R.id.prevButtonLayout);
		// The back row returns to the list, which is rebuilt so the read state set below shows.
		prevButtonLayout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							
							fillWithBlogs();
						} catch (Throwable t) {
							MyUtil.msgError(t);
						}
					}
				});
		prevButtonLayout.setClickable(true);

		ImageView prevButtonImageView = (ImageView)ll.findViewById(R.id.prevButtonImageView);
		prevButtonImageView.setBackgroundDrawable(SpecUtil.getButtonBackgroundDrawable());
		prevButtonImageView.setImageDrawable(SpecUtil.getBackIcon());		

		TextView prevButtonTextView = (TextView)ll.findViewById(R.id.prevButtonTextView);

		prevButtonTextView.setText(MyDocument.fromHtml(MyUtil.translate(R.string.Blog) + ", " + MyUtil.translate(R.string.News).toLowerCase()), TextView.BufferType.SPANNABLE);

		prevButtonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		prevButtonTextView.setTextColor(FontProperty.getProgramForeground());

		blogMainLayout.removeAllViews();
		SpecUtil.addSubviewInCenter(blogMainLayout, ll, true);

		// Marking the entry read comes after the page is built, so a failure while building leaves
		// it unread. The in-memory flag is updated too, so later checks on curBlogItem agree.
		if (curBlogItem.isRead == false) {
			AppUtil.getSysDataDb().setBlogRead(curBlogItem.id, true);
			curBlogItem.isRead = true;
		}
		
	}

	/**
	 * Hands the download to a MyProgressDialog as a runnable. On success, the list is redrawn on
	 * the UI thread through MyUtil.post.
	 */
	public void downloadAndRefresh() {
		Runnable runnable = ()->{
				try {
					MyDownloadBlog.getDefSite().downloadXML(false);
					MyUtil.post( ()-> {
						try {
							fillWithBlogs();
						} catch (Throwable ex) {
							MyUtil.msgError(ex);
						}
					});
				}catch(IOException t) {
					// A connection failure is reported only when no entries are stored at all;
					// with cached entries, or if counting them fails, it is silent.
					try {
						if(AppUtil.getSysDataDb().getBlogCount() != 0) {
							return;
						}
					}catch(Throwable ignore) {return;}
					MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
				}catch(Throwable t) {
					MyUtil.msgError(t);
				}
			};
		MyProgressDialog dlg = new MyProgressDialog(MyUtil.curContext, runnable);
		dlg.show();
	}
	
}
