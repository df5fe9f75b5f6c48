package com.zalmelin.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.sync.SyncSteps;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * News from the stand-in's blog feed (stubs/data/hosts/www.blog-source.example): the popup 2 s
 * after start and the blog dialog of the drawer. The user is news@example.com, the address one
 * sample entry is meant for. The tests run in name order in one process, like later starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyBlogTest {

    static final String POPUP_TITLE = "A message for news@example.com";

    static MyBlogDialog blogDialog() {
        return AppStarter.showing(MyBlogDialog.class);
    }

    /** The HTML the entry's WebView shows. */
    static String page(Dialog dialog) {
        WebView webView = dialog.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link of the entry's page: the WebView hands the URL to the app's client. */
    static void tapLink(Dialog dialog, String href) {
        WebView webView = dialog.findViewById(R.id.webView);
        String page = page(dialog);
        assertTrue(page, page.contains("href=\"" + href + "\""));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, href);
        AppStarter.idle(500);
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_dueEntryPopsUpAfterStart() throws Throwable {
        AppStarter.useStubServer();
        AppUtil.getSysDataDb().setProperty("USEREMAIL", "news@example.com");
        AppStarter.start(true);
        assertTrue("popup", SyncSteps.waitFor(() -> blogDialog() != null, 10000));
        MyBlogDialog popup = blogDialog();
        assertTrue(AppStarter.texts(popup), AppStarter.texts(popup).startsWith(POPUP_TITLE + "\nBlog, news\n"));
        assertTrue(page(popup), page(popup).contains("<p>Only the user news@example.com gets this entry; it is due from 2024 on.</p>"));
        int id = AppUtil.getSysDataDb().getBlogId("stub-popup");
        assertTrue(AppUtil.getSysDataDb().isBlogRead(id));
        SyncSteps.tap(popup, "Close");

        // read: the next start shows nothing
        AppStarter.start(true);
        SyncSteps.waitFor(() -> blogDialog() != null, 3000);
        assertEquals(null, blogDialog());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void b_blogDialogListsOpensAndFollowsLinks() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();

        // the drawer entry carries the number of unread entries
        ShellSteps.tapBibleTitleLogo(activity);
        View row = ShellSteps.findRow(activity.findViewById(R.id.left_drawer), "Blog, news");
        assertEquals("2", ((TextView) row.getTag(R.string.Text)).getText().toString());

        // refreshed today: the list comes without a download; entries whose condition fails and
        // texts meant for another language are left out
        ShellSteps.drawerEntry(activity, "Blog, news");
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof com.zalmelin.uiutil.MyProgressDialog);
        }
        MyBlogDialog blog = blogDialog();
        String list = AppStarter.texts(blog);
        assertTrue(list, list.startsWith("Blog, news\n"));
        assertTrue(list, list.contains("Welcome to the sample news feed\nServed by the local stand-in server\n"));
        assertTrue(list, list.contains("Sample modules to download\nBibles, dictionaries, a commentary, an e-book and more\n"));
        assertTrue(list, list.contains(POPUP_TITLE + "\n"));
        assertFalse(list, list.contains("Only for iOS") || list.contains("minta"));

        // an entry opens in the page view and is marked read; an outside link opens the browser
        tapRow(blog, "Welcome to the sample news feed");
        assertTrue(AppStarter.texts(blog), AppStarter.texts(blog).startsWith("Welcome to the sample news feed\nBlog, news\n"));
        assertTrue(page(blog), page(blog).contains("<p>This entry comes from the local stand-in of the news feed.</p>"));
        assertTrue(AppUtil.getSysDataDb().isBlogRead(AppUtil.getSysDataDb().getBlogId("stub-welcome")));
        tapLink(blog, "http://www.blog-source.example/about-the-feed.html");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.blog-source.example/about-the-feed.html", browser.getDataString());
        assertTrue(blog.isShowing());

        // back to the list; an in-app operation link runs its operation and closes the dialog
        blog.findViewById(R.id.prevButtonLayout).performClick();
        AppStarter.idle(300);
        assertTrue(AppStarter.texts(blog).contains("Sample modules to download"));
        tapRow(blog, "Sample modules to download");
        tapLink(blog, "http://www.androidbug/#OP;DOWNLOADPANEL;DICT");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("DICT", MyDownloadActivity.defaulttab);
        assertFalse(blog.isShowing());

        // everything read: no badge any more
        ShellSteps.tapBibleTitleLogo(activity);
        row = ShellSteps.findRow(activity.findViewById(R.id.left_drawer), "Blog, news");
        TextView badge = (TextView) row.getTag(R.string.Text);
        assertTrue(badge == null || badge.getVisibility() != View.VISIBLE);
        assertEquals("", SyncSteps.messagesShown());
        assertEquals("", AppStarter.errorLog());
    }

    static void tapRow(MyBlogDialog blog, String title) {
        View text = AppStarter.findStartingWith(blog.getWindow().getDecorView(), title);
        assertNotNull(title, text);
        ((View) text.getParent().getParent()).performClick();
        AppStarter.idle(300);
    }
}
