/*
 * Keeps a local blog store in step with remote feeds. A start XML file lists feed URLs, each with
 * a date. Each URL's date is compared with the list saved in the system database after the last
 * refresh, and only changed feeds are fetched. The fetched feeds are joined into one string,
 * parsed into blog entries filtered by language, platform, version and registration conditions,
 * and written to the database inside a transaction. `urlV`, `urlDateV` and `urlRefreshV` are
 * parallel vectors shared by these steps. `downloadXML` drives the order: refresh flags, fetch,
 * `importXML`, then `refreshDb` or `refreshProperty`.
 */
package com.zalmelin.blog;

import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

/**
 * An instance is either built on a start URL whose XML supplies the feed list, or given a ready
 * list of feed URLs. It keeps the parsed blogs in `myBlogV` until `refreshDb` stores them.
 */
public class MyDownloadBlog {
    public String startUrl;
    /**
     * Feed URLs, index-aligned with `urlDateV` and, once computed, with `urlRefreshV`.
     */
    public MyVector urlV;
    /**
     * Date per feed URL, where null means unknown. `fillStartUrlRefreshValues` and
     * `getStartUrlXML` read the same index as `urlV`.
     */
    public MyVector urlDateV;
    /**
     * Boolean per URL index; true means that feed must be fetched in this run.
     */
    public MyVector urlRefreshV;
    /**
     * Blogs collected by the last `importXML`, replaced on each call.
     */
    public MyVector myBlogV;
    /**
     * Optional hook; when non-null it receives progress messages and can halt `importXML` and
     * `refreshDb` early. When null, neither reporting nor stopping happens.
     */
    MyStopInterface stopInterface;

    public MyDownloadBlog(String startUrl) {
        this.startUrl = startUrl;
        myInit();
    }

    public MyDownloadBlog(MyVector urlV) {
        this.urlV = urlV;
        myInit();
    }

    /**
     * Pads `urlDateV` with nulls until it is at least as long as `urlV`, so index lookups in later
     * steps stay in range. For example, a three-URL list with no dates gives three null dates.
     */
    public void myInit() {
        if (urlV == null) urlV = new MyVector();
        if (urlDateV == null) urlDateV = new MyVector();
        while (urlDateV.size() < urlV.size()) urlDateV.add((Date)null);
        // Always resets the parsed blogs, even when the URL vectors are kept.
        myBlogV = new MyVector();
    }

    /**
     * Only builds the object; nothing is downloaded until `downloadXML` runs.
     */
    public static MyDownloadBlog getDefSite() throws Throwable {
        String startUrl = "http://www.blog-source.example/download/module/blogs.xml";
        return new MyDownloadBlog(startUrl);
    }

    /**
     * Both vectors are cleared before the empty-URL check, so with no start URL they end up empty
     * rather than stale.
     */
    private void downloadStartUrl() throws Throwable {
        urlV = new MyVector();
        urlDateV = new MyVector();
        if (MyUtil.isEmpty(startUrl)) return;
        String xml = MyUtil.getHttpUrlData(startUrl, "UTF-8", stopInterface);
        // A null response, or one without a `<source` element, is treated as a failed download and
        // aborts the caller.
        if (xml == null || xml.indexOf("<source") == -1) {
            throw new Exception("Download error (start blog url)");
        }
        importStartUrl(xml, urlV, urlDateV);
    }

    /**
     * Appends one URL and one date to the caller's vectors for each `blog` start tag, keeping the
     * two vectors index-aligned. Every other tag is ignored. Used both for the freshly downloaded
     * list and for the copy saved by `refreshProperty`.
     */
    private static void importStartUrl(String xml, MyVector urlV, MyVector urlDateV) throws Throwable {
        if (xml == null) xml = "";
        MyHTMLParser p = new MyHTMLParser();
        p.isDecodeHtml = true;
        p.parse(xml);
        for (int i=0; i<p.elemV.size(); i++) {
            MyHtmlElement elem = p.getElem(i);
            if (!elem.isText && elem.isStartTag) {
                if ("blog".equals(elem.tagName)) {
                    String url = elem.getAttributeValue("url");

                    String date = elem.getAttributeValue("date");
                    Date myDate = null;
                    if (!MyUtil.isEmpty(date)) myDate = MyUtil.getInstallDateTime(date);
                    // A missing or unparsable date falls back to today's date, so such an entry is
                    // never null.
                    if (myDate == null) {
                        myDate = MyUtil.getOnlyDate(MyUtil.getTodayNow());
                    }

                    urlV.add(url);
                    urlDateV.add(myDate);
                }
            }
        }
    }

    /**
     * Flags every URL for refresh, then clears the flag for any URL whose date matches the date
     * stored for it in the saved last XML. For example, current A=d1 and B=d2 against saved A=d1
     * and B=d0 gives A false and B true, and the method returns true. URLs that are new stay
     * flagged, and saved URLs that are no longer listed are ignored. Returns false only when no
     * URL needs fetching.
     */
    private boolean fillStartUrlRefreshValues(boolean refreshAll) throws Throwable {
        if (!MyUtil.isEmpty(startUrl)) {
            // Downloads the start list only when none is loaded yet; a list passed to the
            // constructor is never replaced.
            if (urlV.size() == 0) {
                downloadStartUrl();
            }
        }
        urlRefreshV = new MyVector();
        for (int i=0; i<urlV.size(); i++) {
            urlRefreshV.add(true);
        }
        if (!refreshAll) {
            String oldXML = getRefreshLastXML();
            // With nothing saved, the empty default parses to no entries, so every URL stays
            // flagged.
            if (oldXML != null) {
                MyVector urlOldV = new MyVector();
                MyVector urlDateOldV = new MyVector();

                importStartUrl(oldXML, urlOldV, urlDateOldV);

                for (int i=0; i<urlOldV.size(); i++) {
                    String url = (String)urlOldV.get(i);
                    Date oldDate = (Date)urlDateOldV.get(i);
                    // Null dates on either side are replaced by the same fixed early date, so two
                    // missing dates count as equal and suppress the refresh.
                    if (oldDate == null)oldDate = MyUtil.getDate(2000, 1, 1);
                    // With duplicate URLs only the first index is matched and cleared.
                    int j = urlV.indexOf(url);
                    if (j != -1) {
                        Date newDate = (Date)urlDateV.get(j);
                        if (newDate == null) newDate = MyUtil.getDate(2000, 1, 1);

                        if (oldDate.equals(newDate)) {
                            urlRefreshV.set(j, false);
                        }
                    }
                }
            }
        }
        // Return false ha not kell update
        for (int i=0; i<urlRefreshV.size(); i++) {
            if ((Boolean)urlRefreshV.get(i)) return true;
        }
        return false;
    }

    /**
     * Produces the format that `importStartUrl` reads back. A null `urlDateV`, a shorter one, or a
     * null entry each yields today's date, so the saved copy always has a date per URL.
     */
    public static String getStartUrlXML(MyVector urlV, MyVector urlDateV) {
        StringBuilder sb = new StringBuilder(500);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<source>\n");

        for (int i=0; i<urlV.size(); i++) {
            String url = (String)urlV.get(i);
            Date date = null;
            if (urlDateV != null && urlDateV.size()-1>=i) date = (Date)urlDateV.get(i);
            if (date == null) date = MyUtil.getOnlyDate(MyUtil.getTodayNow());

            sb.append("<blog url=\"" + url + "\" date=\"" + MyUtil.getInstallDateTimeString(date) + "\" />");

            sb.append("\n");
        }
        sb.append("</source>\n");

        return sb.toString();
    }

    /**
     * An empty string, not null, is returned when the property was never saved.
     */
    public static String getRefreshLastXML() throws Throwable {
        return AppUtil.getSysDataDb().getProperty("BLOG_REFRESH_LAST_XML", "");
    }

    /**
     * Returns null when no refresh time is stored; otherwise the parsed stored value.
     */
    public static Date getRefreshDate() throws Throwable {
        String s = AppUtil.getSysDataDb().getProperty("BLOG_REFRESH_DATETIME", "");
        if (!MyUtil.isEmpty(s)) {
            return MyUtil.getInstallDateTime(s);
        }
        return null;
    }

    /**
     * Stores a fixed early refresh date and a version that differs from the hard-coded one. The
     * next `downloadXML` therefore forces a full refresh, and `isTodayFreshed` returns false.
     */
    public static void markAllBlogsToRefresh() throws Throwable {
        Date nowDate = MyUtil.getDate(2000, 1, 1);

        String s = MyUtil.getInstallDateTimeString(nowDate);
        AppUtil.getSysDataDb().setProperty("BLOG_REFRESH_DATETIME", s);

        AppUtil.getSysDataDb().setProperty("BLOG_REFRESH_PRGVERSION", "0.0.0");
    }

    public static String getRefreshPrgVersion() throws Throwable {
        return AppUtil.getSysDataDb().getProperty("BLOG_REFRESH_PRGVERSION", "");
    }

    /**
     * True only if the stored refresh time is today and the stored program version equals the
     * hard-coded version string.
     */
    public static boolean isTodayFreshed() throws Throwable {
        Date todayDate = getRefreshDate();
        if (!MyUtil.isToday(todayDate)) return false;
        if (!"10.2.0".equals(MyDownloadBlog.getRefreshPrgVersion())) return false;
        return true;
    }

    public void downloadXML() throws Throwable {
        downloadXML(false);
    }

    /**
     * A stored version that differs from the running one forces a full refresh. Otherwise the call
     * does nothing if a refresh already completed today.
     */
    public void downloadXML(boolean refreshAll) throws Throwable {
        if (!"10.2.0".equals(MyDownloadBlog.getRefreshPrgVersion())) refreshAll = true;
        if (!refreshAll && isTodayFreshed()) return;

        // Builds `urlRefreshV`; it may also download the start list as a side effect.
        fillStartUrlRefreshValues(refreshAll);

        // Ha volt start url kell elemzni
        if (!MyUtil.isEmpty(startUrl)) {
            // Downloads again only if the list is still empty. `urlRefreshV` was sized from the
            // list before this call.
            if (urlV.size() == 0) {
                downloadStartUrl();
            }
        }

        String xml = "";
        int refreshUrlCount = 0;
        // The bound is the shorter of the two vectors, so only URLs that have a computed flag are
        // visited.
        for (int i=0; i<Math.min(urlV.size(), urlRefreshV.size()); i++) {
            boolean refresh = (Boolean) urlRefreshV.get(i);
            if (!refresh) continue;

            String s = MyUtil.getHttpUrlData((String)urlV.get(i), "UTF-8", stopInterface);
            // One failed feed throws out of the whole method, so nothing from this run is imported
            // or stored.
            if (s == null || s.indexOf("<source") == -1) {
                throw new Exception("Download error (blog url)");
            }
            // Feeds are joined with newlines into one document; the parser walks all of their
            // `blog` elements in sequence.
            if (s != null) xml += "\n" + s;

            refreshUrlCount++;
        }

        if (!MyUtil.isEmpty(xml)) importXML(xml);

        // True when every listed URL was fetched, or when a full refresh was requested. It becomes
        // `deleteRow`, so stored blogs missing from the feeds are deleted only when the whole set
        // was read. With 3 URLs and 1 fetched it stays false, and existing rows are only updated.
        boolean refreshLastXML = (refreshUrlCount == urlV.size());
        if (!refreshLastXML && refreshAll) refreshLastXML = true;

        if (refreshUrlCount > 0) {
            refreshDb(refreshLastXML);
        }
        else {
            // Nothing was fetched, but the list, time and version are still saved, so the next
            // call on the same day returns early.
            refreshProperty();
        }

    }

    /**
     * Walks the parsed elements as a small state machine. A `blog` start creates an entry, field
     * tags name the target field, and a `blog` end stores the entry. Field text is filtered by
     * lang, notLang, platform and notPlatform on its tag.
     */
    public void importXML(String xml) throws Throwable {
        if (xml == null) xml ="";
        myBlogV = new MyVector();

        String loadingLang = MyLanguageUtil.getMainLanguage();

        MyHTMLParser p = new MyHTMLParser();
        p.isDecodeHtml = true;
        p.parse(xml);

        if (stopInterface != null) stopInterface.displayMessage("importXML", "START", "", null);

        // The most recent start tag; its text content is assigned to the blog
        MyHtmlElement condition = null;
        MyBlog blog = null;

        for (int i=0; i<p.elemV.size(); i++) {
            MyHtmlElement elem = p.getElem(i);
            if (elem.isText) {
                // Text outside a blog, or with no pending tag, is dropped.
                if (condition == null || blog == null) continue;
                if (MyUtil.isEmpty(elem.text)) continue;
                String lang = condition.getAttributeValue("lang");
                String notLang = condition.getAttributeValue("notLang");
                // A text that fails its filter is skipped without clearing `condition`. Several
                // variants of one field can follow each other, and the last one that passes wins.
                if (!MyDownloadSite.isLangOk(lang, notLang, loadingLang)) continue;
                String platform = condition.getAttributeValue("platform");
                String notPlatform = condition.getAttributeValue("notPlatform");
                if (!MyDownloadSite.isPlatformOk(platform, notPlatform)) continue;

                if ("code".equals(condition.tagName)) {
                    blog.code = elem.text;
                }
                else if ("title".equals(condition.tagName)) {
                    blog.title = elem.text;
                }
                else if ("subtitle".equals(condition.tagName)) {
                    blog.subtitle = elem.text;
                }
                else if ("text".equals(condition.tagName)) {
                    blog.text = elem.text;
                }
                else if ("valid_to_datetime".equals(condition.tagName)) {
                    // Date fields use the same parser as the stored refresh time; a `blog` tag's
                    // own text matches none of these names and is ignored.
                    blog.valid_to_datetime = MyUtil.getInstallDateTime(elem.text);
                }
                else if ("is_visible".equals(condition.tagName)) {
                    blog.isVisible = MyUtil.stringToBoolean(elem.text);
                }
                else if ("popup_from_datetime".equals(condition.tagName)) {
                    blog.popup_from_datetime = MyUtil.getInstallDateTime(elem.text);
                }
                else if ("popup_to_datetime".equals(condition.tagName)) {
                    blog.popup_to_datetime = MyUtil.getInstallDateTime(elem.text);
                }
                else if ("popup_days_from_install".equals(condition.tagName)) {
                    blog.popup_days_from_install = MyUtil.stringToInt(elem.text);
                }
                else if ("popup_days_from_last_install".equals(condition.tagName)) {
                    blog.popup_days_from_last_install = MyUtil.stringToInt(elem.text);
                }

                // After a plain text node the tag is cleared, so later text before the next start
                // tag is ignored. A cdata node keeps the tag, so text after it can still overwrite
                // the same field.
                if (!"cdata".equals(elem.tagName)) continue;
            }
            else if (elem.isStartTag) {
                if (elem.tagName.equals("blog")) {
                    // A new `blog` start replaces any entry not yet closed, which is then lost.
                    blog = new MyBlog();
                }
                else if (elem.tagName.equals("condition")) {
                    // A `condition` tag that fails `isImportedElemOk` drops the whole current
                    // entry. Its later fields are skipped and its end tag adds nothing, until the
                    // next `blog` start.
                    if (!isImportedElemOk(elem)) {
                        condition = null;
                        blog = null;
                        continue;
                    }
                }
                condition = elem;
                continue;
            }
            else if (elem.isEndTag) {
                // An entry is stored only if it survived every condition tag inside it.
                if (elem.tagName.equals("blog")) {
                    if (blog != null) {
                        myBlogV.add(blog);

                        // Stopping here leaves `myBlogV` partly filled and skips the END message.
                        if (stopInterface != null && stopInterface.isStoppedProcess()) return;

                        blog = null;
                    }
                }
            }
            else continue;
            // Reached on any end tag, so text after a closing tag never reaches the blog.
            condition = null;
        }

        if (stopInterface != null) stopInterface.displayMessage("importXML", "END", "", null);
    }

    /**
     * Each attribute is tested only when present and non-empty, and the first failing test returns
     * false, so a tag with none of these attributes passes. Attribute names are read in lower
     * case. Positive and negated forms share one helper, with the unused side passed as null.
     */
    public static boolean isImportedElemOk(MyHtmlElement elem) throws Throwable {
        String loadingLang = MyLanguageUtil.getMainLanguage();

        // Lang
        String lang = elem.getAttributeValue("lang");
        if (!MyUtil.isEmpty(lang)) {
            if (!MyDownloadSite.isLangOk(lang, null, loadingLang)) return false;
        }
        // notLang
        String notLang = elem.getAttributeValue("notlang");
        if (!MyUtil.isEmpty(notLang)) {
            if (!MyDownloadSite.isLangOk(null, notLang, loadingLang)) return false;
        }

        // prgLang
        String prgLang = elem.getAttributeValue("prglang");
        if (!MyUtil.isEmpty(prgLang)) {
            if (!MyDownloadSite.isPrgLangOk(prgLang, null)) return false;
        }
        // notPrgLang
        String notPrgLang = elem.getAttributeValue("notprglang");
        if (!MyUtil.isEmpty(notPrgLang)) {
            if (!MyDownloadSite.isPrgLangOk(null, notPrgLang)) return false;
        }

        // hostLang
        String hostLang = elem.getAttributeValue("hostlang");
        if (!MyUtil.isEmpty(hostLang)) {
            if (!MyDownloadSite.isHostLangOk(hostLang, null)) return false;
        }
        // notHostLang
        String notHostLang = elem.getAttributeValue("nothostlang");
        if (!MyUtil.isEmpty(notHostLang)) {
            if (!MyDownloadSite.isHostLangOk(null, notHostLang)) return false;
        }

        // Locale
        String locale = elem.getAttributeValue("locale");
        if (!MyUtil.isEmpty(locale)) {
            if (!MyDownloadSite.isLocaleOk(locale, null)) return false;
        }
        // notLocale
        String notLocale = elem.getAttributeValue("notlocale");
        if (!MyUtil.isEmpty(notLocale)) {
            if (!MyDownloadSite.isLocaleOk(null, notLocale)) return false;
        }

        // Platform
        String platform = elem.getAttributeValue("platform");
        if (!MyUtil.isEmpty(platform)) {
            if (!MyDownloadSite.isPlatformOk(platform, null)) return false;
        }
        // notPlatform
        String notPlatform = elem.getAttributeValue("notplatform");
        if (!MyUtil.isEmpty(notPlatform)) {
            if (!MyDownloadSite.isPlatformOk(null, notPlatform)) return false;
        }

        // MinimumProgramVersion. PC-kre
        String minimumProgramVersion = elem.getAttributeValue("minimumprogramversion");
        if (!MyUtil.isEmpty(minimumProgramVersion)) {
            if (MyUtil.isPC()) {
                // Minimum-version bounds are inclusive. With the running version below the given
                // minimum on that platform, the tag fails; on other platforms the attribute is
                // ignored.
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(minimumProgramVersion)) < 0) {
                    return false;
                }
            }
        }
        // MinimumAndroidProgramVersion. ANDROID-okra
        String minimumAndroidProgramVersion = elem.getAttributeValue("minimumandroidprogramversion");
        if (!MyUtil.isEmpty(minimumAndroidProgramVersion)) {
            if (MyUtil.isAndroid()) {
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(minimumAndroidProgramVersion)) < 0) {
                    return false;
                }
            }
        }
        // MinimumIosProgramVersion. IOS-okra
        String minimumIosProgramVersion = elem.getAttributeValue("minimumiosprogramversion");
        if (!MyUtil.isEmpty(minimumIosProgramVersion)) {
            if (MyUtil.isIOS()) {
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(minimumIosProgramVersion)) < 0) {
                    return false;
                }
            }
        }

        // MaximumProgramVersion. PC-kre
        String maximumProgramVersion = elem.getAttributeValue("maximumprogramversion");
        if (!MyUtil.isEmpty(maximumProgramVersion)) {
            if (MyUtil.isPC()) {
                // Maximum bounds are also inclusive; only a running version above the maximum
                // fails.
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(maximumProgramVersion)) > 0) {
                    return false;
                }
            }
        }
        // MaximumAndroidProgramVersion. ANDROID-okra
        String maximumAndroidProgramVersion = elem.getAttributeValue("maximumandroidprogramversion");
        if (!MyUtil.isEmpty(maximumAndroidProgramVersion)) {
            if (MyUtil.isAndroid()) {
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(maximumAndroidProgramVersion)) > 0) {
                    return false;
                }
            }
        }
        // MaximumIosProgramVersion. IOS-okra
        String maximumIosProgramVersion = elem.getAttributeValue("maximumiosprogramversion");
        if (!MyUtil.isEmpty(maximumIosProgramVersion)) {
            if (MyUtil.isIOS()) {
                if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"),
                        MyRegUtil.getProgramVersionToCompare(maximumIosProgramVersion)) > 0) {
                    return false;
                }
            }
        }

        // Email
        String email = elem.getAttributeValue("email");
        if (!MyUtil.isEmpty(email)) {
            if (!MyDownloadSite.isEmailOk(email, null)) return false;
        }
        // notEmail
        String notEmail = elem.getAttributeValue("notemail");
        if (!MyUtil.isEmpty(notEmail)) {
            if (!MyDownloadSite.isEmailOk(null, notEmail)) return false;
        }

        // Country
        String country = elem.getAttributeValue("country");
        if (!MyUtil.isEmpty(country)) {
            if (!MyDownloadSite.isCountryOk(country, null)) return false;
        }
        // notCountry
        String notCountry = elem.getAttributeValue("notcountry");
        if (!MyUtil.isEmpty(notCountry)) {
            if (!MyDownloadSite.isCountryOk(null, notCountry)) return false;
        }

        // Country3
        String country3 = elem.getAttributeValue("country3");
        if (!MyUtil.isEmpty(country3)) {
            if (!MyDownloadSite.isCountry3Ok(country3, null)) return false;
        }
        // notCountry3
        String notCountry3 = elem.getAttributeValue("notcountry3");
        if (!MyUtil.isEmpty(notCountry3)) {
            if (!MyDownloadSite.isCountry3Ok(null, notCountry3)) return false;
        }


        // moduleDownloaded
        String moduleDownloaded = elem.getAttributeValue("moduledownloaded");
        if (!MyUtil.isEmpty(moduleDownloaded)) {
            if (!MyDownloadSite.isModuleDownloadedOk(moduleDownloaded, null)) return false;
        }
        // notModuleDownloaded
        String notModuleDownloaded = elem.getAttributeValue("notmoduledownloaded");
        if (!MyUtil.isEmpty(notModuleDownloaded)) {
            if (!MyDownloadSite.isModuleDownloadedOk(null, notModuleDownloaded)) return false;
        }

        // moduleRegistered
        String moduleRegistered = elem.getAttributeValue("moduleregistered");
        if (!MyUtil.isEmpty(moduleRegistered)) {
            if (!MyDownloadSite.isModuleRegisteredOk(moduleRegistered, null)) return false;
        }
        // notModuleRegistered
        String notModuleRegistered = elem.getAttributeValue("notmoduleregistered");
        if (!MyUtil.isEmpty(notModuleRegistered)) {
            if (!MyDownloadSite.isModuleRegisteredOk(null, notModuleRegistered)) return false;
        }

        // sharewareRegistered
        String sharewareRegistered = elem.getAttributeValue("sharewareregistered");
        if (!MyUtil.isEmpty(sharewareRegistered)) {
            if (!MyDownloadSite.isSharewareRegisteredOk(sharewareRegistered, null)) return false;
        }
        // notSharewareRegistered
        String notSharewareRegistered = elem.getAttributeValue("notsharewareregistered");
        if (!MyUtil.isEmpty(notSharewareRegistered)) {
            if (!MyDownloadSite.isSharewareRegisteredOk(null, notSharewareRegistered)) return false;
        }


        // EMAILEMPTY: ha yes, akkor az emailmezo uressekor mutatjuk
        // ha no akkor nem muatjuk
        String emailempty = elem.getAttributeValue("emailempty");
        // "yes" passes only when the registration email is empty, and "no" only when it is filled.
        // Any other value is ignored.
        if (!MyUtil.isEmpty(emailempty)) {
            MyRegWeb regWeb = MyRegWeb.getDefRegWeb();

            if ("yes".equalsIgnoreCase(emailempty)) {
                if (!MyUtil.isEmpty(regWeb.email)) return false;
            }
            else if ("no".equalsIgnoreCase(emailempty)) {
                if (MyUtil.isEmpty(regWeb.email)) return false;
            }
        }

        return true;
    }

    /**
     * Writes `myBlogV` to the database in one transaction, keeping per-blog flags that are already
     * stored. With `deleteRow` set, it also removes stored blogs whose code is absent from the
     * import. The lock is an interned string literal, so all instances serialize on it.
     */
    public void refreshDb(boolean deleteRow) throws Throwable {
        synchronized ("syncVar") {
            MyBlog blog = null;
            MySysDataDbSQL sysData = AppUtil.getSysDataDb();
            try {
                // With no blogs and no deletion, the transaction is skipped and only the refresh
                // properties are written. With `deleteRow` set and no blogs, every stored blog is
                // deleted.
                if (myBlogV.size() > 0 || deleteRow) {
                    try {
                        // A failure to begin the transaction is swallowed, and the writes go ahead
                        // anyway.
                        sysData.beginTransaction();
                    }
                    catch (Throwable t) {
                    }

                    for (int i=0; i<myBlogV.size(); i++) {
                        blog = (MyBlog)myBlogV.get(i);

                        // A positive id means the code is already stored; its notified and read
                        // flags are then copied from the database, not from the feed.
                        int theId = sysData.getBlogId(blog.code);
                        if (theId > 0) {
                            blog.isNotified = sysData.isBlogNotified(theId);

                            blog.isRead = sysData.isBlogRead(theId);

                            // Visibility is feed AND stored value: a false in the feed always
                            // wins, and a stored false stays false even when the feed says true.
                            if (blog.isVisible) {
                                blog.isVisible = sysData.isBlogVisible(theId);
                            }
                        }

                        sysData.setBlog(theId, blog.code, blog.title, blog.subtitle,
                            blog.text, blog.received_datetime, blog.valid_to_datetime,
                            blog.isNotified, blog.isRead, blog.isVisible,
                            blog.popup_from_datetime, blog.popup_to_datetime,
                            blog.popup_days_from_install, blog.popup_days_from_last_install);

                        // Stopping rolls back every write from this call and returns before
                        // `refreshProperty`, so the same day's next call retries.
                        if (stopInterface != null && stopInterface.isStoppedProcess()) {
                            sysData.rollbackTransaction();
                            return;
                        }
                    }
                    if (deleteRow) {
                        MyDataStore dbBlogs = sysData.getBlogs();
                        if (dbBlogs != null && dbBlogs.getRowCount() > 0) {
                            // Vegigmelegyuk a db DataStore-ban levot, hogy az
                            // uj xml-ben van-e
                            for (int i=0; i<dbBlogs.getRowCount(); i++) {
                                // Matching is by code; blogs with a null code never match, so
                                // stored rows can only be kept when their code appears in the
                                // import.
                                String dbCode = dbBlogs.getStringValueAt(i, "code");

                                boolean inXML = false;
                                for (int j=0; j<myBlogV.size(); j++) {
                                    blog = (MyBlog)myBlogV.get(j);
                                    if (blog.code != null && blog.code.equals(dbCode)) {
                                        inXML = true;
                                        break;
                                    }
                                }
                                if (!inXML) {
                                    int theId = dbBlogs.getIntegerValueAt(i, "id");
                                    sysData.deleteBlog(theId);
                                }
                            }

                        }
                    }

                    try {
                        sysData.commitTransaction();
                    }
                    catch (Throwable t) {
                        throw t;
                    }
                }

                // Runs only after a successful commit, or when no transaction was needed.
                refreshProperty();
            }
            catch (Throwable t) {
                // Any failure rolls back and is reported with the code of the last blog handled.
                // It is not rethrown, and the properties stay unsaved, so a later call retries.
                sysData.rollbackTransaction();
                MyUtil.msgError((blog != null ? blog.code : "") + "", t);
            }
        }
    }

    /**
     * Saves the URL list with its dates for the next `fillStartUrlRefreshValues` comparison. It
     * also saves the current time and the hard-coded version that `isTodayFreshed` checks.
     */
    public void refreshProperty() throws Throwable {
        String s = getStartUrlXML(urlV, urlDateV);
        AppUtil.getSysDataDb().setProperty("BLOG_REFRESH_LAST_XML", s);

        Date todayDate = MyUtil.getTodayNow();
        s = MyUtil.getInstallDateTimeString(todayDate);
        AppUtil.getSysDataDb().setProperty("BLOG_REFRESH_DATETIME", s);

        s = "10.2.0";
        AppUtil.getSysDataDb().setProperty("BLOG_REFRESH_PRGVERSION", s);
    }

}
