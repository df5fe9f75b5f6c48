/*
 * Fetches meditation source lists over HTTP, parses their XML into categories with tasks and
 * items, and stores them in the system database. A start URL yields a list of source URLs with
 * dates, kept in parallel vectors. downloadXML compares those dates with the list saved at the
 * last refresh, fetches only changed sources, imports them into myMeditationCategoryV and writes
 * them through refreshDb. loadXML rebuilds the same XML from stored rows and feeds it to
 * importXML, so both paths fill the same category vector. refreshProperty records the list, time
 * and program version that isTodayFreshed checks to skip a second refresh on the same day.
 */
package com.zalmelin.download;

import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.meditation.MyMeditationCategory;
import com.zalmelin.meditation.MyMeditationTask;
import com.zalmelin.meditation.MyMeditationTaskItem;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

/**
 * urlV, urlDateV and urlRefreshV are parallel: index i of each describes the same source URL, so
 * code that adds to one must keep the others the same length.
 */
public class MyDownloadMeditation {

	// Program version used for the minimum version checks
	public static final String programVersionToCompare = "10.2.0";

	/**
	 * Used by getDefSite as the start URL, whose document lists the actual meditation sources.
	 */
	public static final String url_meditation_source_def = "http://downloads.example/download/module/meditations.xml";
	
	public String startUrl;
	public MyVector urlV;
	public MyVector urlDateV;
	/**
	 * One Boolean per source URL; true means it must be fetched again. It is rebuilt by
	 * fillStartUrlRefreshValues on each downloadXML.
	 */
	public MyVector urlRefreshV;
	
	/**
	 * Filled by importXML, which only appends, so each call adds to what earlier calls left;
	 * refreshDb writes whatever it holds.
	 */
	public MyVector myMeditationCategoryV;
	/**
	 * When non-null, receives progress messages and is polled for a stop request in loadXML,
	 * importXML and refreshDb.
	 */
	MyStopInterface stopInterface;

	public MyDownloadMeditation(String beginUrl) {
		startUrl = beginUrl;
		myInit();
	}

	
	/**
	 * With an explicit URL list and no start URL, downloadStartUrl never runs and every date
	 * starts as null.
	 */
	public MyDownloadMeditation(MyVector myUrlV) {
		urlV = myUrlV;
		myInit();
	}

	public void myInit() {
		if (urlV==null)
			urlV = new MyVector();
		if (urlDateV==null)
			urlDateV = new MyVector();
		// Pads urlDateV with nulls up to the size of urlV so later get(i) calls on it stay in
		// range; for example, 3 URLs and 0 dates gives 3 null dates.
		for (int i=urlDateV.size(); i<urlV.size(); i++)
			urlDateV.add(null);
		myMeditationCategoryV = new MyVector();
	}
	
	public static MyDownloadMeditation getDefSite() throws Throwable {
		MyDownloadMeditation me = new MyDownloadMeditation(url_meditation_source_def);
		return me;
	}
	
	//
	// startUrl
	//
	
	private void downloadStartUrl() throws Throwable {
		// Both vectors are replaced, so URLs passed to the constructor are dropped here; with an
		// empty start URL they stay empty.
		urlV = new MyVector();
		urlDateV = new MyVector();
		boolean b = !MyUtil.isEmpty(startUrl);
		if (b) {
			String xmlDoc = MyUtil.getHttpUrlData(startUrl,"UTF-8", stopInterface);
			importStartUrl(xmlDoc, urlV, urlDateV);
		}
	}
	
	/**
	 * Collects the url and date attributes of every meditation start tag in the start document,
	 * appending them to the two vectors in document order.
	 */
	private static void importStartUrl(String xmlDoc, MyVector myUrlV, MyVector myUrlDateV) throws Throwable {
		if (xmlDoc==null)
			xmlDoc = "";
		MyHTMLParser p = new MyHTMLParser();
		p.isDecodeHtml = true;
		p.parse(xmlDoc);
		for (int i=0; i<p.elemV.size(); i++) {
			MyHtmlElement elem = p.getElem(i);
			if (elem.isText==false && elem.isStartTag && "meditation".equals(elem.tagName)) {
				String url = elem.getAttributeValue("url");
				String date = elem.getAttributeValue("date");
				Date dt = null;
				if (!MyUtil.isEmpty(date)) {
					dt = MyUtil.getInstallDateTime(date);
				}
				// If no date comes back, it falls back to today with no time part, so such an
				// entry compares as changed again on a later day.
				if (dt==null) {
					dt = MyUtil.getOnlyDate(MyUtil.getTodayNow());
				}
				myUrlV.add(url);
				myUrlDateV.add(dt);
			}
		}
	}
	
	/**
	 * Fills urlRefreshV and returns true when at least one URL needs fetching. Each URL starts
	 * flagged; unless forced, an entry in the saved last list with the same URL and an equal date
	 * clears the flag. Example: the saved list has A dated day 1 and the new list has A dated day
	 * 1 and B dated day 2, so only B stays flagged.
	 */
	private boolean fillStartUrlRefreshValues(boolean forceDownloadXML) throws Throwable {
		boolean b = !MyUtil.isEmpty(startUrl);
		if (b) {
			b = (urlV.size()==0);
			if (b) {
				downloadStartUrl();
			}
		}
		urlRefreshV = new MyVector();
		for (int i=0; i<urlV.size(); i++) {
			// Default
			b = true;
			urlRefreshV.add(Boolean.valueOf(b));
		}
		boolean gotoProcess = true;
		if (!forceDownloadXML) {
			// The stored default is an empty string, which parses to no entries, so on first use
			// every URL stays flagged.
			String xmlDoc = getRefreshLastXML();
			if (xmlDoc!=null) {
				MyVector new_urlV = new MyVector();
				MyVector new_urlDateV = new MyVector();
				importStartUrl(xmlDoc, new_urlV, new_urlDateV);
				for (int i=0; i<new_urlV.size(); i++) {
					String url = (String) new_urlV.get(i);
					Date dt = (Date) new_urlDateV.get(i);
					if (dt==null) {
						// Missing dates on both sides map to the same fixed date, so two undated
						// entries compare equal and that URL is skipped.
						dt = MyUtil.getDate(2000, 1, 1);
					}
					int j = urlV.indexOf(url);
					if (j!=-1) {
						b = true;
						Date dt1 = (Date)urlDateV.get(j);
						if (dt1==null) {
							dt1 = MyUtil.getDate(2000, 1, 1);
						}
						b = dt.equals(dt1);
						if (b) {
							urlRefreshV.set(j,Boolean.valueOf(false));
						}
					}
				}
			}
		}
		gotoProcess = false;
		// Returns true as soon as any flag is true; an empty URL list returns false.
		for (int i=0; i<urlRefreshV.size(); i++) {
			b = ((Boolean)urlRefreshV.get(i)).booleanValue();
			if (b) {
				gotoProcess = true;
				break;
			}
		}
		return gotoProcess;
	}

	/**
	 * Serialises the URL list in the same meditation url/date form that importStartUrl reads,
	 * which lets refreshProperty store it for the next comparison. A date vector that is null or
	 * shorter than urlV gives today's date for the missing positions.
	 */
	public static String getStartUrlXML(MyVector urlV, MyVector urlDate) {
		StringBuilder s = new StringBuilder("");
		String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		s.append(header);
		header = "<source>\n";
		s.append(header);
		for (int i=0; i<urlV.size(); i++) {
			String url = (String) urlV.get(i);
			Date date = null;
			if (urlDate!=null && urlDate.size()-1>=i) {
				date = (Date) urlDate.get(i);
			}
			if (date==null) {
				// Default
				date = MyUtil.getOnlyDate(MyUtil.getTodayNow());
			}
			String dateString = MyUtil.getInstallDateTimeString(date);
			String s1 = "<meditation url=\""+url+"\" date=\""+dateString+"\" />";
			s.append(s1);
			s.append("\n");
		}
		header = "</source>\n";
		s.append(header);
		return s.toString();
	}

	//
	// xml download
	//
	
	public String getRefreshLastXML() throws Throwable {
		String xmlDoc = AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_LAST_XML", "");
		return xmlDoc;
	}
	
	public Date getRefreshDate() throws Throwable {
		Date refresh_date = null;
		String dateTime = AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME", "");
		if (!MyUtil.isEmpty(dateTime)) {
			refresh_date = MyUtil.getInstallDateTime(dateTime);
		}
		return refresh_date;
	}
	
	public String getRefreshPrgVersion() throws Throwable {
		String prgVersion = AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_PRGVERSION", "");
		return prgVersion;
	}
	
	
	/**
	 * True only when the last refresh happened today and was written by this program version, so a
	 * version change forces a new download on the same day.
	 */
	public boolean isTodayFreshed() throws Throwable {
		boolean b;
		Date refresh_date = getRefreshDate();
		b = MyUtil.isToday(refresh_date); 
		if (!b)
			return false;
		String prgVersion = getRefreshPrgVersion();
		b = programVersionToCompare.equals(prgVersion);
		if (!b)
			return false;
		return true;
	}

	public void downloadXML() throws Throwable {
		boolean forceDownloadXML = false;
		downloadXML(forceDownloadXML);
	}

	/**
	 * Only flagged URLs are fetched, and their documents are joined with newlines into one import.
	 * A fetch that returns null does not count as done.
	 */
	public void downloadXML(boolean forceDownloadXML) throws Throwable {
		boolean b;
		// Without force, a refresh already done today under this version ends the call before any
		// network access.
		if (!forceDownloadXML) {
			b = isTodayFreshed();
			if (b)
				return;
		}
		b = fillStartUrlRefreshValues(forceDownloadXML);
		// fillStartUrlRefreshValues already loads the start document when urlV is empty; this
		// check fetches it again only if that load found no URLs.
		b = !MyUtil.isEmpty(startUrl);
		if (b) {
			b = (urlV.size()==0);
			if (b) {
				downloadStartUrl();
			}
		}
		String xmlDoc = "";
		String all_xmlDoc = "";
		int downloadCountDone = 0;
		for (int i=0; i<urlV.size(); i++) {
			b = ((Boolean)urlRefreshV.get(i)).booleanValue();
			if (!b)
				continue;
			String url = (String) urlV.get(i);
			xmlDoc = MyUtil.getHttpUrlData(url,"UTF-8", stopInterface);
			if (xmlDoc!=null) {
				// Each document is prefixed with a newline, so the combined text is non-empty as
				// soon as one fetch returns a string, even an empty one.
				all_xmlDoc = all_xmlDoc+"\n"+xmlDoc;
				downloadCountDone++;
			}
		}
		if (!MyUtil.isEmpty(all_xmlDoc)) {
			importXML(all_xmlDoc);
		}
		// Reused as the all-downloaded flag: refreshDb deletes rows only if the count reaches the
		// size of the whole list, unflagged URLs included. Example: 3 URLs of which 1 is flagged
		// and fetched gives 1>=3, false, so nothing is deleted.
		forceDownloadXML = (downloadCountDone>=urlV.size());
		// With nothing fetched the database is left alone, but the refresh properties are still
		// saved, so the day counts as refreshed.
		if (downloadCountDone>0) {
			refreshDb(forceDownloadXML);
		}
		else {
			refreshProperty();
		}
	}
	
	//
	// db load
	//
	
	public void loadXML() throws Throwable {
		int meditationTaskId = 0;
		loadXML(meditationTaskId);
	}

	/**
	 * Rebuilds import XML from stored tasks, wrapping each run of rows with the same category id
	 * in one meditation element whose attributes come from the matching category row, then runs
	 * importXML on the result.
	 */
	public void loadXML(int meditationTaskIdFilter) throws Throwable {
		String xmlDoc;
		StringBuilder sb = new StringBuilder(1000);
		MyDataStore myDataStoreCategory = AppUtil.getSysDataDb().getMeditationCategories();
		MyDataStore myDataStoreTask = AppUtil.getSysDataDb().getMeditationTasks(0, null, meditationTaskIdFilter);
		// Sentinel start value so that the first row opens a wrapper.
		int last_meditation_category_id = -2;
		if (myDataStoreTask!=null && myDataStoreTask.getRowCount()>0) {
			for (int i=0; i<myDataStoreTask.getRowCount(); i++) {
				int meditation_category_id = myDataStoreTask.getIntegerValueAt(i, "meditation_category_id");
				xmlDoc = myDataStoreTask.getStringValueAt(i, "xml_content");
				if (meditation_category_id!=last_meditation_category_id) {
					String s;
					// If no category row matches, the wrapper is written from an empty category
					// object.
					MyMeditationCategory myMeditationCategory = new MyMeditationCategory();
					for (int j=0; j<myDataStoreCategory.getRowCount(); j++) {
						if (meditation_category_id==myDataStoreCategory.getIntegerValueAt(j, "id").intValue()) {
							myMeditationCategory = new MyMeditationCategory(myDataStoreCategory, j);
							break;
						}
					}
					// Closes the previous wrapper before opening the next; the last one is closed
					// after the loop. Rows whose category ids are not adjacent produce one wrapper
					// per run, and importXML then adds each run as its own category.
					if (i!=0) {
						s = "\n</meditation>";
						sb.append(s);
					}
					// No minimum version attribute is written, so importXML keeps every rebuilt
					// category.
					s = "<meditation category_code=\"" + myMeditationCategory.code +
							"\" category_name=\"" + myMeditationCategory.name +
							"\" category_subtitle=\"" + (myMeditationCategory.subtitle!=null?myMeditationCategory.subtitle:"") +
							"\" is_new=\"" + (myMeditationCategory.isNew?"yes":"no") +
							"\" language=\"" + myMeditationCategory.language +
							"\">"
					;
					sb.append(s);
					s = "\n\n";
					sb.append(s);
				}
				if (!MyUtil.isEmpty(xmlDoc)) {
					sb.append(xmlDoc);
					xmlDoc = "\n\n";
					sb.append(xmlDoc);
				}
				last_meditation_category_id = meditation_category_id;
			}
			xmlDoc = "\n</meditation>";
			sb.append(xmlDoc);
		}
		// A stop request returns before import, leaving myMeditationCategoryV untouched.
		boolean b = (stopInterface!=null && stopInterface.isStoppedProcess());
		if (b)
			return;
		xmlDoc = sb.toString();
		importXML(xmlDoc);
	}

	//
	// xml import
	//

	public void importXML(String xmlDoc) throws Throwable {
		// Init
		boolean b;
		if (xmlDoc==null)
			xmlDoc = "";
		// Walks the flat element list as a small state machine: a meditation start tag opens the
		// current category, task tags attach to it, item tags attach to the current task, and a
		// meditation end tag adds the category to myMeditationCategoryV.
		MyHTMLParser p = new MyHTMLParser();
		p.isDecodeHtml = true;
		p.parse(xmlDoc);
		if (stopInterface!=null) {
			stopInterface.displayMessage("importXML","START","",null);
		}
		// Task 
		MyMeditationCategory myMeditationCategory = null;
		MyMeditationTask myMeditationTask = null;
		for (int i=0; i<p.elemV.size(); i++) {
			MyHtmlElement elem = p.getElem(i);
			if (elem.isText)
				continue;
			b = (elem.isStartTag);
			if (b) {
				b = elem.tagName.equals("meditation");
				if (b) { // The tagname must be 'meditation'
					myMeditationCategory = new MyMeditationCategory();
					String category_code = elem.getAttributeValue("category_code");
					if (!MyUtil.isEmpty(category_code)) {
						myMeditationCategory.code = category_code.trim();
					}
					String category_name = elem.getAttributeValue("category_name");
					if (!MyUtil.isEmpty(category_name)) {
						myMeditationCategory.name = category_name.trim();
					}
					String category_subtitle = elem.getAttributeValue("category_subtitle");
					if (!MyUtil.isEmpty(category_subtitle)) {
						myMeditationCategory.subtitle = category_subtitle.trim();
					}
					String is_new = elem.getAttributeValue("is_new");
					if (!MyUtil.isEmpty(is_new)) {
						myMeditationCategory.isNew = MyUtil.stringToBoolean(is_new);
					}
					String language = elem.getAttributeValue("language");
					if (!MyUtil.isEmpty(language)) {
						myMeditationCategory.language = language.trim();
					}
					// A category is kept when the attribute is absent or this program's version is
					// at least the stated minimum, since continue skips the reset below. Only a
					// stated minimum above the program version drops it, and the tasks and items
					// up to its end tag are then discarded.
					if (!MyUtil.isAndroid()) {
						// Minimum version
						String minimumProgramVersion = elem.getAttributeValue("minimumprogramversion");
						if (MyUtil.isEmpty(minimumProgramVersion))
							continue;
						b = MyUtil.compare (
									MyRegUtil.getProgramVersionToCompare(MyDownloadMeditation.programVersionToCompare),
									MyRegUtil.getProgramVersionToCompare(minimumProgramVersion)
								) 
								>= 0;
						if (b)
							continue;
					}
					else {
						// Minimum android version
						String minimumAndroidProgramVersion = elem.getAttributeValue("minimumandroidprogramversion");
						if (MyUtil.isEmpty(minimumAndroidProgramVersion))
							continue;
						b = MyUtil.compare (
									MyRegUtil.getProgramVersionToCompare(MyDownloadMeditation.programVersionToCompare),
									MyRegUtil.getProgramVersionToCompare(minimumAndroidProgramVersion)
								) 
								>= 0;
						if (b)
							continue;
					}
					// The program is too old for this category: drop it
					myMeditationCategory = null;
					myMeditationTask = null;
				}
				else {
					b = elem.tagName.equals("task");
					if (b) { // The tagname must be 'task' for a new item task
						myMeditationTask = new MyMeditationTask();
						String code = elem.getAttributeValue("code");
						if (!MyUtil.isEmpty(code)) {
							myMeditationTask.code = code.trim();
						}
						String name = elem.getAttributeValue("name");
						if (!MyUtil.isEmpty(name)) {
							myMeditationTask.name = name.trim();
						}
						String subtitle = elem.getAttributeValue("subtitle");
						if (!MyUtil.isEmpty(subtitle)) {
							myMeditationTask.subtitle = subtitle.trim();
						}
						String is_new = elem.getAttributeValue("is_new");
						if (!MyUtil.isEmpty(is_new)) {
							myMeditationTask.isNew = MyUtil.stringToBoolean(is_new);
						}
						// Unlike categories, tasks have no absent-attribute shortcut; the
						// attribute value goes straight into the comparison. A task that fails it
						// is set to null, so its items are dropped.
						if (!MyUtil.isAndroid()) {
							// Minimum version
							String minimumProgramVersion = elem.getAttributeValue("minimumprogramversion");
							b = MyUtil.compare (
										MyRegUtil.getProgramVersionToCompare(MyDownloadMeditation.programVersionToCompare),
										MyRegUtil.getProgramVersionToCompare(minimumProgramVersion)
									) 
									>= 0;
							if (!b) {
								myMeditationTask = null;
								continue;
							}
						}
						else {
							// Minimum android version
							String minimumAndroidProgramVersion = elem.getAttributeValue("minimumandroidprogramversion");
							b = MyUtil.compare (
										MyRegUtil.getProgramVersionToCompare(MyDownloadMeditation.programVersionToCompare),
										MyRegUtil.getProgramVersionToCompare(minimumAndroidProgramVersion)
									) 
									>= 0;
							if (!b) {
								myMeditationTask = null;
								continue;
							}
						}
						// A task outside any kept category is still current for its items but is
						// never stored.
						if (myMeditationCategory!=null) {
							myMeditationCategory.myMeditationTaskV.add(myMeditationTask);
						}
					}
					else {
						b = elem.tagName.equals("item");
						if (b) { // The tagname must be 'item' for a new item task
							MyMeditationTaskItem myMeditationTaskItem = new MyMeditationTaskItem();
							String accept = elem.getAttributeValue("accept");
							if (!MyUtil.isEmpty(accept)) {
								myMeditationTaskItem.accept = MyUtil.stringToBoolean(accept);
							}
							String minute = elem.getAttributeValue("minute");
							if (!MyUtil.isEmpty(minute)) {
								myMeditationTaskItem.minute = MyUtil.stringToInt(minute);
							}
							else {
								// minute defaults to 1 only when the attribute is missing and the
								// new item still holds 0.
								if (myMeditationTaskItem.minute==0) {
									// Default
									myMeditationTaskItem.minute = 1;
								}
							}
							// The item text is the next element
							i++;
							elem = p.getElem(i);
							b = elem.isText;
							if (b) {
								myMeditationTaskItem.text = elem.text;
							}
							if (myMeditationTask!=null) {
								myMeditationTask.getMyMeditationTaskItemV().add(myMeditationTaskItem);
							}
						}
					}
				}
			}
			else {
				b = (elem.isEndTag);
				if (b) {
					b = elem.tagName.equals("meditation");
					if (b) { // The tagname must be 'meditation'
						if (myMeditationCategory!=null) {
							this.myMeditationCategoryV.add(myMeditationCategory);
							// A stop request ends the import once the current category is stored,
							// so the END message is not sent.
							if (stopInterface!=null && stopInterface.isStoppedProcess()) 
								return;
						}
						myMeditationCategory = null;
						myMeditationTask = null;
					}
				}
			}
		}
		if (stopInterface!=null) {
			stopInterface.displayMessage("importXML","END","",null);
		}
	}
	
	//
	// xml db refresh
	//

	public void refreshDb(boolean all_xmlDocDownloaded) throws Throwable {
		// The string literal is interned, so every refreshDb call in the process locks the same
		// object and the calls run one at a time.
		String syncVar = "syncVar";
		synchronized(syncVar) {
			int meditation_category_id;
			int meditation_category_id1;
			int meditation_task_id;
			String code;
			String name;
			String subtitle;
			String xml_content;
			boolean is_new;
			boolean is_done;
			int meditation_task_no;
			boolean b;
			MyMeditationCategory myMeditationCategory = null;
			MyMeditationTask myMeditationTask = null;
			MySysDataDbSQL dbSqlite = AppUtil.getSysDataDb();
			// A failure to begin the transaction is ignored and the writes still go ahead.
			try {
				dbSqlite.beginTransaction();
			} catch(Throwable e) {}
			try {
				// 1) Import
				for (int i=0; i<myMeditationCategoryV.size(); i++) {
					myMeditationCategory = (MyMeditationCategory)myMeditationCategoryV.get(i);
					// Categories and tasks are matched by code: the looked-up id goes to the
					// setter, and the id it returns is the one the tasks are stored under.
					meditation_category_id = dbSqlite.getMeditationCategoryId(myMeditationCategory.code);
					meditation_category_id1 = dbSqlite.setMeditationCategory(
							meditation_category_id, 
							myMeditationCategory.code, 
							myMeditationCategory.name, 
							myMeditationCategory.subtitle, 
							myMeditationCategory.isNew, 
							myMeditationCategory.language 
						);
					for (int j=0; j<myMeditationCategory.myMeditationTaskV.size(); j++) {
						myMeditationTask = (MyMeditationTask)myMeditationCategory.myMeditationTaskV.get(j);
						// For a task already stored, its done flag is read back and written again,
						// so a refresh does not reset it.
						meditation_task_id = dbSqlite.getMeditationTaskId(myMeditationTask.code);
						if (meditation_task_id>0) {
							myMeditationTask.isDone = dbSqlite.isMeditationTaskDone(meditation_task_id);
						}
						code = myMeditationTask.code;
						name = myMeditationTask.name;
						subtitle = myMeditationTask.subtitle;
						xml_content = myMeditationTask.getXML();
						is_new = myMeditationTask.isNew;
						is_done = myMeditationTask.isDone;
						// Position of the task within its category, counting from 1.
						meditation_task_no = j+1;
						dbSqlite.setMeditationTask(
								meditation_task_id, 
								meditation_category_id1, 
								code, 
								name, 
								subtitle, 
								xml_content, 
								is_new, 
								is_done, 
								meditation_task_no 
							);
						if (stopInterface!=null) {
							b = stopInterface.isStoppedProcess();
							if (b) {
								// A stop request rolls back every write of this call, earlier
								// categories included.
								dbSqlite.rollbackTransaction();
								return;
							}
							stopInterface.displayMessage("refreshDb",myMeditationTask.name,"",null);
						}
					}
				}
				// Deletion runs only after a complete download, since a partial one would lack
				// codes that still exist. Stored tasks whose code matches no imported task are
				// deleted, then stored categories whose code matches no imported category.
				if (all_xmlDocDownloaded) {
					// 2) Delete
					{
						MyDataStore myDataStoreTask = dbSqlite.getMeditationTasks();
						if (myDataStoreTask!=null && myDataStoreTask.getRowCount()>0) {
							String db_task_code;
							for (int i=0; i<myDataStoreTask.getRowCount(); i++) {
								db_task_code = myDataStoreTask.getStringValueAt(i, "code");
								b = false;
								out1: for (int j=0; j<myMeditationCategoryV.size(); j++) {
									myMeditationCategory = (MyMeditationCategory)this.myMeditationCategoryV.get(j);
									for (int k=0; k<myMeditationCategory.myMeditationTaskV.size(); k++) {
										myMeditationTask = (MyMeditationTask)myMeditationCategory.myMeditationTaskV.get(k);
										if (myMeditationTask.code!=null && myMeditationTask.code.equals(db_task_code)) {
											b = true;
											break out1;
										}
									}
								}
								if (!b) {
									int meditation_task_id3 = myDataStoreTask.getIntegerValueAt(i, "id");
									dbSqlite.deleteMeditationTask(meditation_task_id3);
								}
							}
						}
					}
					{
						MyDataStore myDataStoreCategory = dbSqlite.getMeditationCategories();
						if (myDataStoreCategory!=null && myDataStoreCategory.getRowCount()>0) {
							String db_category_code;
							for (int i=0; i<myDataStoreCategory.getRowCount(); i++) {
								db_category_code = myDataStoreCategory.getStringValueAt(i, "code");
								b = false;
								for (int j=0; j<myMeditationCategoryV.size(); j++) {
									myMeditationCategory = (MyMeditationCategory)this.myMeditationCategoryV.get(j);
									if (myMeditationCategory.code!=null && myMeditationCategory.code.equals(db_category_code)) {
										b = true;
										break;
									}
								}
								if (!b) {
									int meditation_category_id3 = myDataStoreCategory.getIntegerValueAt(i, "id");
									dbSqlite.deleteMeditationCategory(meditation_category_id3);
								}
							}
						}
					}
				}
				// 3) Refresh properties
				refreshProperty();
				// refreshProperty is reached only when every step above succeeded; an exception
				// skips it.
				dbSqlite.commitTransaction();
			}
			catch (Throwable e) {
				// Errors are rolled back and reported with the code of the last task handled, not
				// rethrown.
				dbSqlite.rollbackTransaction();
				MyUtil.msgError(""+(myMeditationTask!=null?myMeditationTask.code:""), e);
			}
		}
	}

	//
	// refresh properties
	//

	public void refreshProperty() throws Throwable {
		// Saves the current URL list with its dates, the time now and the program version.
		// downloadXML compares the list on the next run, and isTodayFreshed checks the other two
		// values.
		String xmlDoc = getStartUrlXML(urlV, urlDateV);
		AppUtil.getSysDataDb().setProperty("MEDITATION_REFRESH_LAST_XML", xmlDoc);
		Date dt = MyUtil.getTodayNow();
		String dateTime = MyUtil.getInstallDateTimeString(dt);
		AppUtil.getSysDataDb().setProperty("MEDITATION_REFRESH_DATETIME", dateTime);
		AppUtil.getSysDataDb().setProperty("MEDITATION_REFRESH_PRGVERSION", programVersionToCompare);
	}
	
}
