/*
 * Keeps one download site's module catalog and price catalog in step with the system-data database
 * and turns them into in-memory lists of MyModule and MyModulePrice. A refresh fetches a start XML
 * that lists catalog URLs with dates and compares those dates with the URL list stored at the last
 * refresh. If any URL changed, it downloads every catalog, parses it with per-element filters
 * (language, platform, program version, country, email, installed and registered modules) and
 * writes the result to the database in one transaction. Loading works the other way: it rebuilds
 * the lists from the XML stored per price or module row. The URL vectors, their parallel date and
 * refresh-flag vectors, the downloaded lists and the two database ids are shared fields that these
 * steps read and replace in turn.
 */
package com.zalmelin.download;

import com.zalmelin.db.MyDb;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;
import java.util.Locale;

public class MyDownloadSite {

	/**
	 * Optional; when set, long loops poll isStoppedProcess and return early, leaving the lists or
	 * the database partly done, and progress messages are sent to it. Every use is null-checked,
	 * so leaving it null just disables stopping and progress.
	 */
	public MyStopInterface stopInterface;
	
	/**
	 * Key of this site's row in the downloads table; refreshModuleDb overwrites it with the id
	 * returned by setDownload, and the refresh-date getters treat a value of zero or below as
	 * "nothing stored yet".
	 */
	public int download_id;
	/**
	 * Key of this site's row in the price table, set the same way by refreshPriceDb through
	 * setPrice; zero makes getPriceRefreshDate return null, so isTodayFreshedPrice is false.
	 */
	public int price_id = 0;
	public String siteName;
	/**
	 * URL of the XML that lists the module catalog URLs; when empty, no start list is fetched and
	 * moduleUrlV stays as given.
	 */
	public String startModuleUrl;
	/**
	 * Counterpart of startModuleUrl for price catalogs; when empty, downloadPriceXML does nothing
	 * at all.
	 */
	public String startPriceUrl;
	/**
	 * Holds catalog URLs parallel by index with moduleUrlDateV; myInit pads the date vector with
	 * nulls so the two have at least equal length, and the import methods always add to both
	 * together.
	 */
	public MyVector moduleUrlV;	// String
	public MyVector moduleUrlDateV;	// Date
	public MyVector priceUrlV;	// String
	public MyVector priceUrlDateV;	// Date
	
	public MyVector downloadedModuleV;	// MyModule
	public MyVector<MyModulePrice> downloadedPriceV;	// MyModulePrice

	/**
	 * Rebuilt on each refresh check with one Boolean per entry of moduleUrlV; true means the
	 * catalog at that index counts as changed.
	 */
	public MyVector moduleUrlRefreshV;	// Boolean
	public MyVector priceUrlRefreshV;	// Boolean
	
	
	/**
	 * Takes explicit URL lists and no start URLs, so dates stay null (compared as a fixed old
	 * date), the start lists are never fetched, and downloadPriceXML returns at once because
	 * startPriceUrl is empty.
	 */
	public MyDownloadSite ( int p_download_id, String p_siteName,
			MyVector p_moduleUrlV, MyVector p_priceUrlV
			) {
		super ();
		download_id = p_download_id;
		siteName = p_siteName;
		moduleUrlV = p_moduleUrlV;
		priceUrlV = p_priceUrlV;
		
		myInit();
	}

	
	/**
	 * Takes start URLs instead of lists; the URL vectors start empty and are filled by the first
	 * refresh check, which fetches the start XML.
	 */
	public MyDownloadSite ( int p_download_id, int p_price_id, String p_siteName,
			String p_startModuleUrl, String p_startPriceUrl
		) {
		super ();
		download_id = p_download_id;
		price_id = p_price_id;
		siteName = p_siteName;
		startModuleUrl = p_startModuleUrl;
		startPriceUrl = p_startPriceUrl;
		
		myInit();
	}

	
	/**
	 * Replaces null vectors with empty ones and appends null dates until each date vector is as
	 * long as its URL vector, e.g. 3 URLs and 1 date gives 2 appended nulls; longer date vectors
	 * are left as they are. The downloaded lists are always reset.
	 */
	public void myInit () {
		if (moduleUrlV == null) moduleUrlV = new MyVector();
		if (moduleUrlDateV == null) moduleUrlDateV = new MyVector();
		for (int i = moduleUrlDateV.size(); i < moduleUrlV.size(); i++) {
			moduleUrlDateV.add(null);  // Date
		}

		if (priceUrlV == null) priceUrlV = new MyVector();
		if (priceUrlDateV == null) priceUrlDateV = new MyVector();
		for (int i = priceUrlDateV.size(); i < priceUrlV.size(); i++) {
			priceUrlDateV.add(null);  // Date 
		}

		downloadedModuleV = new MyVector();
		downloadedPriceV = new MyVector();	
	}
	

	/**
	 * get Default site
	 */
	static public MyDownloadSite getDefSite() throws Throwable {
		
		// Both ids come from the database by site name, so later refreshes update the rows already
		// stored for this site instead of adding new ones.
		int defDownload_site_id = AppUtil.getSysDataDb().getDownloadId( "www.module-site.example" );
		int defPrice_site_id = AppUtil.getSysDataDb().getPriceId( "www.module-site.example" );
		MyDownloadSite downloadSite = new MyDownloadSite(
				defDownload_site_id, defPrice_site_id, "www.module-site.example", 
				"http://www.module-site.example/download/module/modules.xml", 
				"http://www.module-site.example/download/module/prices.xml"
			);	
		
		return downloadSite;
	}
	
	
	
	/**
	 * En nem akarom az egész download-ot betölteni.
	 * Csak azt az egy modul-t akarom betölteni.
	 */
	public MyModule loadOneModuleAndPrice( String p_moduleCode ) throws Throwable {
		
		// Wraps the single code so loadModuleXML reads only that module's stored detail; prices
		// get no filter (null) and are all loaded.
		MyVector moduleCodeVForShareware = new MyVector();
		moduleCodeVForShareware.add( p_moduleCode );
		
		loadModuleAndPrice(moduleCodeVForShareware, null);
		
		// Null when the module has no stored detail or was filtered out during import.
		return getFirstModule();
	}

	
	public void loadModuleAndPrice() throws Throwable {
		// Null for both filters means every stored price and every stored module is loaded.
		loadModuleAndPrice(null, null);
	}

	
	public void loadModuleAndPrice(
			MyVector moduleCodeVForShareware
			, MyVector sharewareTypeVForPrice
	) throws Throwable {
		
		downloadPriceXML();  // NOTE: It is in front of "downloadModuleXML" !!!
		// Reads the price rows that the download just refreshed; the optional shareware-type
		// vector limits which stored rows are parsed.
		loadPriceXML( sharewareTypeVForPrice );
		
		downloadModuleXML();
		// Same download-then-load order for modules; the code vector limits which stored module
		// rows are read.
		loadModuleXML(moduleCodeVForShareware);
	}

 
	/**
	 * Fill modules if it is empty.
	 */
	public void fillIfEmpty() throws Throwable {
		// Only acts when nothing was loaded: it creates one placeholder MyModule per downloadable
		// type, carrying only what the type constructor sets, so callers have entries to show
		// without downloaded data.
		if (downloadedModuleV.size() == 0) {

			MyVector moduleCodeV = MyModule.getAllDownloadableModuleTypes(
				true,
				true,
				true,
				true,
				true,
				true
				);

			// Keeps the order of the type vector, so getFirstModule returns the first type after
			// this fill.
			for (int i = 0; i < moduleCodeV.size(); i++) {

				String moduleType = (String) moduleCodeV.get(i); 
				MyModule module = new MyModule(moduleType);
				
				downloadedModuleV.add(module);
			}  // for
			
		}  // if empty
	}

	
	/**
	 * Get the first module
	 */
	public MyModule getFirstModule() {
		// Order follows the catalog XML (or the fill order), so "first" means the first module
		// parsed.
		if (downloadedModuleV.size() != 0) {
			return (MyModule) downloadedModuleV.get(0);
		}
		return null;
	}

	
	/**
	 * Get the module by module code. 
	 */
	public MyModule getModule( String p_moduleCode ) {
		if (p_moduleCode == null) {
			return null;
		}
		// Linear search; with duplicate codes the earliest entry wins, null entries are skipped,
		// and a null code returns null without scanning.
		for (int i = 0; i < downloadedModuleV.size(); i++) {
			MyModule module = (MyModule) downloadedModuleV.get(i);
			if (module != null) {
				if (p_moduleCode.equals(module.moduleCode)) return module;
			}
		}
		return null;
	}


	/**
	 * Get the modules for the shareware type. 
	 */
	public MyVector getModulesForShareware( String p_sharewareType ) {

		MyVector moduleV = new MyVector();

		// Null or empty type returns an empty vector, never null, so callers can always call
		// size().
		if (MyUtil.isEmpty(p_sharewareType)) {
			return moduleV;
		}
		
		for (int i = 0; i < downloadedModuleV.size(); i++) {
			MyModule module = (MyModule) downloadedModuleV.get(i);
			if (module != null) {
				String sharewareType = module.sharewareType;
				if (p_sharewareType.equals(sharewareType)) {
					moduleV.add( module );
				}
			}
		}
		
		return moduleV;
	}
	
	/**
	 * Get codes of module for the shareware type. 
	 * 
	 * @param p_sharewareType shareware type
	 * @return V of String (say moduleCodeV).
	 */
	public MyVector getModuleCodesForSharewareFromSysDataDb( String p_sharewareType ) throws Throwable {

		MyVector moduleCodeV = new MyVector();

		if (MyUtil.isEmpty(p_sharewareType)) {
			return moduleCodeV;
		}
		
		// get from downloaded
		MyDataStore downloadDetailStore = AppUtil.getSysDataDb().getDownloadDetails(
			this.download_id, -1, p_sharewareType
		);
		// Each stored detail row for this download and shareware type adds its module_code in
		// store order; no store or no rows gives an empty vector, and duplicate codes are kept.
		if ( downloadDetailStore != null && downloadDetailStore.getRowCount() > 0 ) {
			for ( int row = 0; row < downloadDetailStore.getRowCount(); row++ ) {
				String moduleCode = downloadDetailStore.getStringValueAt( row, "module_code" );
				moduleCodeV.add( moduleCode );
			}
		}

		return moduleCodeV;
	}

	
	/**
	 * Get the first price for shareware type. 
	 */
	public MyModulePrice getFirstPrice( String p_sharewareType ) {

		// Goes through getPrices, so a price tied to this single shareware type is preferred over
		// one shared with other types.
		MyVector priceV = getPrices( p_sharewareType );
		
		if (priceV.size() != 0) {
			return (MyModulePrice) priceV.get(0);
		}
		return null;
	}
	
	
	/**
	 * Get prices for shareware type. 
	 */
	public MyVector getPrices( String p_sharewareType ) {
		
		// Two passes build the order: first prices whose sharewareTypeV holds exactly one entry
		// equal to the type, then prices with several entries that include it; e.g. P1 with [A,B]
		// and P2 with [A] give [P2, P1] for "A". Only prices with a valid buy are kept, and each
		// price must have a non-null sharewareTypeV because both loops read its size.
		MyVector priceV = new MyVector();
		
		for (int i = 0; i < downloadedPriceV.size(); i++) {
			MyModulePrice modulePrice = (MyModulePrice) downloadedPriceV.get(i);
			
			if (modulePrice.sharewareTypeV.size() == 1) {
				if (modulePrice.sharewareTypeV.contains( p_sharewareType )) {
					if (modulePrice.hasValidBuy()) {
						priceV.add( modulePrice );
					}
				}
			}  // it has single sharewareType
		}  // for priceV with single sharewareType

		for (int i = 0; i < downloadedPriceV.size(); i++) {
			MyModulePrice modulePrice = (MyModulePrice) downloadedPriceV.get(i);
			
			if (modulePrice.sharewareTypeV.size() != 1) {
				if (modulePrice.sharewareTypeV.contains( p_sharewareType )) {
					if (modulePrice.hasValidBuy()) {
						priceV.add( modulePrice );
					}
				}
			}  // it has not single sharewareType
		}  // for priceV without single sharewareType
		
		return priceV;
	}
	
	
	/**
	 * Get the first price buy for shareware type. 
	 */
	public MyModulePriceBuy getFirstPriceBuy( String p_sharewareType ) {

		// A null type returns null before getPrices is asked.
		if (p_sharewareType == null) {
			return null;
		}
		
		MyModulePrice priceV = getFirstPrice( p_sharewareType );
		
		if (priceV != null) {
			// The buy comes from the preferred price only; if that price's valid buy is null, no
			// other price is tried.
			return priceV.getFirstValidBuy();
		}
		
		return null;
	}

	
	/**
	 * Is more price for shareware
	 */
	public boolean isMorePrices( String p_sharewareType ) {

		MyVector priceV = getPrices( p_sharewareType );
		
		// True for two or more prices with a valid buy for this type, e.g. one single-type and one
		// shared price.
		if (priceV.size() >= 2) {
			return true;
		} else {
			return false;
		}
	}

	
	
	private void downloadStartModuleUrl() throws Throwable {
		
		// Both vectors are replaced before the fetch, so a failed download leaves them empty and a
		// later check fetches again.
		moduleUrlV = new MyVector();  // String
		moduleUrlDateV = new MyVector();  // Date 
		
		if ( ! MyUtil.isEmpty(startModuleUrl)) {

			// The stop interface is passed on, so a stopped process can cut the HTTP read short.
			String xmlDataStr = MyUtil.getHttpUrlData (
				startModuleUrl,
				"UTF-8",
				this.stopInterface
			);

			// check URL download
			if (xmlDataStr == null || xmlDataStr.indexOf("<source") == -1) {
				// A null reply or one without a "<source" tag counts as a failed download and
				// aborts the whole refresh with this exception.
				String errorMessage = "Download error (start module url)";
				throw new Exception(errorMessage);
			}

			// The parsed URLs and dates are added straight into this site's vectors, which keeps
			// them aligned by index.
			importStartModuleUrl( 
				xmlDataStr, 
				this.moduleUrlV, this.moduleUrlDateV
			);
		}  // if		
	}
	

	private static void importStartModuleUrl (
			String p_xmlDataStr
			, MyVector p_moduleUrlV  // String
			, MyVector p_moduleUrlDateV  // Date 
	) throws Throwable {
		
		// Null input is parsed as empty text, which yields no entries and leaves both vectors
		// unchanged.
		String xmlDataStr = (p_xmlDataStr == null ? "" : p_xmlDataStr );

		
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.parse(xmlDataStr);

		
		for (int i = 0; i < parser.elemV.size(); i++) {
			MyHtmlElement elem = parser.getElem(i);

			// START TAG
			if ( ! elem.isText && elem.isStartTag ) {
			
				// Only "module" start tags are read; a missing url attribute still adds a null
				// URL, so the URL and date vectors stay the same length.
				if ("module".equals(elem.tagName)) {
					
					String url = elem.getAttributeValue("url");
					String dateStr = elem.getAttributeValue("date");
					Date date = null;
					if ( ! MyUtil.isEmpty(dateStr) ) {
						// A date that is missing or fails to parse falls back to today's date with
						// the time removed, so every added entry has a non-null date.
						date = MyUtil.getInstallDateTime(dateStr); 	
					}
					
					if (date == null) {
						date = MyUtil.getOnlyDate(MyUtil.getTodayNow());
					}
					
					// The URL and date are added as a pair, which is what lets the refresh check
					// find a URL's date by the same index.
					p_moduleUrlV.add(url);
					p_moduleUrlDateV.add(date);  // Date 
				}
			}
		}  // for elem
		
	}

	
	/**
	 * Same steps as downloadStartModuleUrl, applied to the price start list and price vectors.
	 */
	private void downloadStartPriceUrl() throws Throwable {
		
		priceUrlV = new MyVector();  // String 
		priceUrlDateV = new MyVector();  // Date
		
		if ( ! MyUtil.isEmpty(startPriceUrl)) {

			String xmlDataStr = MyUtil.getHttpUrlData (
				startPriceUrl,
				"UTF-8",
				this.stopInterface
			);
			
			// check URL download
			if (xmlDataStr == null || xmlDataStr.indexOf("<source") == -1) {
				String errorMessage = "Download error (start price url)";
				throw new Exception(errorMessage);
			}

			importStartPriceUrl( 
				xmlDataStr, 
				this.priceUrlV, this.priceUrlDateV 
			);
		}  // if		
	}	
	

	/**
	 * Same parsing as importStartModuleUrl; the price list also uses "module" elements, matching
	 * what getStartUrlXMLStr writes for both lists.
	 */
	private static void importStartPriceUrl (
				String p_xmlDataStr
				, MyVector p_priceUrlV  // String
				, MyVector p_priceUrlDateV  // Date
	) throws Throwable {
		
		String xmlDataStr = (p_xmlDataStr == null ? "" : p_xmlDataStr );

		
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.parse(xmlDataStr);

		
		for (int i = 0; i < parser.elemV.size(); i++) {
			MyHtmlElement elem = parser.getElem(i);

			// START TAG
			if ( ! elem.isText && elem.isStartTag ) {
			
				// Uses the same "module" element name as the module list, so one writer format
				// serves both catalogs.
				if ("module".equals(elem.tagName)) {
					
					String url = elem.getAttributeValue("url");
					String dateStr = elem.getAttributeValue("date");
					Date date = null;
					if ( ! MyUtil.isEmpty(dateStr) ) {
						date = MyUtil.getInstallDateTime(dateStr); 	
					}
					
					if (date == null) {
						date = MyUtil.getOnlyDate(MyUtil.getTodayNow());
					}
					
					p_priceUrlV.add(url);
					p_priceUrlDateV.add(date);  // Date
				}
			}
		}  // for elem
	}

	
	/**
	 * Minden egyes modul-ra eldönti, hogy frissítendő-e.
	 * 
	 * @return true    If any module url is to refresh.
	 *         false   All module urls are refreshed.
	 */
	private boolean fillStartModuleUrlRefreshValues(  
			boolean p_forceDownload
	) throws Throwable {

		// The start list is fetched only when no URLs are known, so a list already loaded or given
		// to the constructor is reused for the comparison.
		if ( ! MyUtil.isEmpty(startModuleUrl) && moduleUrlV.size() == 0) {
			downloadStartModuleUrl();
		}
		
		// INIT it is true ---------------------------------
		this.moduleUrlRefreshV = new MyVector();  // Boolean     
		// All flags start true, so a forced download, or a URL never stored before, is always
		// treated as changed.
		for (int i = 0; i < moduleUrlV.size(); i++) {
			this.moduleUrlRefreshV.add( true );
		}
		
		if ( ! p_forceDownload ) {
			
			// GET DATA FROM DATABASE -------------------------------------
			MyVector sysDataModuleUrlV = new MyVector();    // String
			MyVector sysDataModuleDateV = new MyVector();   // Date
			
			// The stored xml_url column holds the XML that getStartUrlXMLStr wrote at the last
			// refresh; parsing it with the same importer gives the previous URLs and dates.
			MyDataStore downloadStore = 
				AppUtil.getSysDataDb().getDownloads(
					download_id, null
				);
			if ( downloadStore != null && downloadStore.getRowCount() > 0 ) {
				String xmlData = downloadStore.getStringValueAt( 0, "xml_url" );
				importStartModuleUrl( xmlData, sysDataModuleUrlV, sysDataModuleDateV );
			}
	
			// Compare --------------------------------------------------------
			for (int i = 0; i < sysDataModuleUrlV.size(); i++) {
				String url = (String) sysDataModuleUrlV.get(i);
				Date sysDataDate = (Date) sysDataModuleDateV.get(i);
				// A missing stored date is replaced by a fixed old date; the current date gets the
				// same replacement, so two missing dates compare equal.
				if (sysDataDate == null) sysDataDate = MyUtil.getDate(2000, 1, 1);
				
				// Matches by exact URL text and uses the first index found; a stored URL missing
				// from the current list changes nothing, and a flag is cleared only when both
				// dates are equal. Example: current [u1 d5, u2 d6], stored [u1 d5, u2 d4] give
				// flags [false, true].
				int idx = this.moduleUrlV.indexOf(url);
				if (idx != -1) {
					Date moduleDate = (Date) this.moduleUrlDateV.get(idx);
					if (moduleDate == null) moduleDate = MyUtil.getDate(2000, 1, 1);
					
					if (sysDataDate.equals(moduleDate)) {
						this.moduleUrlRefreshV.set(idx, false);
					}
				}
			}
		}  // if - calc		
		
		// Returns true as soon as any flag is set; an empty URL list gives false.
		for (int i = 0; i < moduleUrlRefreshV.size(); i++) {
			boolean modRefresh = ((Boolean) moduleUrlRefreshV.get(i)).booleanValue();
			if (modRefresh) {
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * true    If any price url is to refresh.
	 * false   all price urls are refreshed. 
	 */
	private boolean fillStartPriceUrlRefreshValues(  
			boolean p_forceDownload
	) throws Throwable {

		// Same comparison as the module version, using price_id, the price vectors and the stored
		// price row.
		if ( ! MyUtil.isEmpty(startPriceUrl) && priceUrlV.size() == 0) {
			downloadStartPriceUrl();
		}

		// INIT it is true ---------------------------------
		this.priceUrlRefreshV = new MyVector();   // Boolean
		for (int i = 0; i < priceUrlV.size(); i++) {
			this.priceUrlRefreshV.add( true );
		}

		if ( ! p_forceDownload ) {

			// GET DATA FROM DATABASE -------------------------------------
			MyVector sysDataPriceUrlV = new MyVector();    // String
			MyVector sysDataPriceDateV = new MyVector();   // Date
			
			MyDataStore priceStore = 
				AppUtil.getSysDataDb().getPrices(price_id, null); 
			// Only the first row's xml_url is read; no row leaves both stored vectors empty, so
			// every flag stays true.
			if (priceStore != null && priceStore.getRowCount() > 0) {
				String xmlData = priceStore.getStringValueAt( 0, "xml_url" );
				importStartPriceUrl( xmlData, sysDataPriceUrlV, sysDataPriceDateV );
			}
	
			// Compare ---------------------------------------------------------
			for (int i = 0; i < sysDataPriceUrlV.size(); i++) {
				String url = (String) sysDataPriceUrlV.get(i);
				Date sysDataDate = (Date) sysDataPriceDateV.get(i);  // Date
				if (sysDataDate == null) sysDataDate = MyUtil.getDate(2000, 1, 1);
				
				// Same rule as for modules: a URL is skipped only when it is present in both lists
				// with equal dates, missing dates counting as the fixed old date.
				int idx = this.priceUrlV.indexOf(url);
				if (idx != -1) {
					Date priceDate = (Date) this.priceUrlDateV.get(idx);  // Date
					if (priceDate == null) priceDate = MyUtil.getDate(2000, 1, 1);
		
					if (sysDataDate.equals(priceDate)) {
						this.priceUrlRefreshV.set(idx, false);
					}
				}
			}
		}  // if - calc
			
		// True as soon as any flag is set; an empty URL list gives false.
		for (int i = 0; i < priceUrlRefreshV.size(); i++) {
			boolean modRefresh = ((Boolean) priceUrlRefreshV.get(i)).booleanValue();
			if (modRefresh) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Writes the URL list in the format importStartModuleUrl and importStartPriceUrl read back:
	 * one "module" element per URL with url, start_url and date attributes inside a source root.
	 * Values are inserted as given.
	 */
	static public String getStartUrlXMLStr( 
			MyVector p_urlV  // String
			, MyVector p_dateV  // Date
			, String p_startUrl
	) {
		
		StringBuilder buffer = new StringBuilder(300);
		
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n"); 
		buffer.append("<source>" + "\n"); 

		for (int i = 0; i < p_urlV.size(); i++) {
			
			String url = (String) p_urlV.get(i);
			Date date = null;
			// The date vector may be null or shorter than the URL list; URLs beyond it, and null
			// dates, are written with today's date.
			if ( p_dateV != null && p_dateV.size()-1 >= i ) {
				date = (Date) p_dateV.get(i);
			}
			if (date == null) date = MyUtil.getOnlyDate(MyUtil.getTodayNow());

			buffer.append("<module " 
				+ "url=\"" + url + "\" " 
				+ "start_url=\"" + p_startUrl + "\" "
				+ "date=\"" + MyUtil.getInstallDateTimeString(date) + "\" "
				+ "/>"
			);
			buffer.append("\n");
		}
		
		buffer.append("</source>" + "\n"); 

		return buffer.toString();
	}


	public Date getPriceRefreshDate() throws Throwable {
		// Without a stored price row there is no refresh date, so null is returned and the caller
		// treats the prices as not refreshed today.
		if ( price_id > 0 ) {
			return AppUtil.getSysDataDb().getPriceRefreshDate(price_id);
		}
		return null;
	}
	
	
	public String getPriceRefreshPrgVersion() throws Throwable {
		if ( price_id > 0 ) {
			return AppUtil.getSysDataDb().getPriceRefreshPrgVersion(price_id);
		}
		return null;
	}
	
	
	/**
	 * Both must hold: the refresh date is today and the program version recorded with it equals
	 * the fixed version string; a refresh made by another program version forces a new download.
	 */
	public boolean isTodayFreshedPrice() throws Throwable {
		
		Date freshedDate = getPriceRefreshDate();
		boolean isTodayFreshed = MyUtil.isToday(freshedDate);
		if ( ! isTodayFreshed ) {
			return false;
		}
		
		String freshedPrgVersion = getPriceRefreshPrgVersion();
		if ( ! "10.2.0".equals(freshedPrgVersion) ) {
			return false;
		}
		
		return true;
	}
	
	
	public void downloadPriceXML() throws Throwable {
		downloadPriceXML(false);
	}
	
	
	/**
	 * Downloads the prices which are to be refreshed.
	 */
	public void downloadPriceXML( boolean p_forceDownload ) throws Throwable {

		// Without a start URL nothing is downloaded and the database is not touched.
		if (MyUtil.isEmpty(startPriceUrl)) {
			return;
		}

		boolean isForceDownload = p_forceDownload;

		// If the table has no price detail rows yet (max id not above zero), every check is
		// skipped and a forced full download runs.
		int countPriceDetails = AppUtil.getSysDataDb().getPriceDetailMaxId();
		if (!( countPriceDetails > 0 )) {
			isForceDownload = true;
		}
		
		// check today download 
		if ( ! isForceDownload && this.isTodayFreshedPrice() ) {
			return;
		}
		
		// GET priceUrlRefreshV -------------------------------
		fillStartPriceUrlRefreshValues( isForceDownload );
		
		if ( ! MyUtil.isEmpty(startPriceUrl) && priceUrlV.size() == 0) {
			downloadStartPriceUrl();
		}
		
		// DOWNLOAD DATA ----------------------------------
		String xmlDataStr = "";
		{
			// Uses the shorter of the URL and flag vectors so the loops never index past either.
			int min = Math.min( priceUrlV.size(), priceUrlRefreshV.size() );

			// iswas - check
			boolean isWas = false; 
			// Only decides whether any catalog changed; when one did, the next loop downloads all
			// catalogs, not only the flagged ones, so the import sees the complete price set.
			for (int i = 0; i < min; i++) {
				boolean priceRefresh = ((Boolean) priceUrlRefreshV.get(i)).booleanValue();
				if (priceRefresh) {
					isWas = true;
				} 
			}

			if ( isWas ) {
				for (int i = 0; i < min; i++) {
					
					// Catalogs are fetched one after another; each reply is checked before the
					// next URL is tried.
					String xmlDataStrPrice = MyUtil.getHttpUrlData (
						(String) priceUrlV.get(i),
						"UTF-8",
						this.stopInterface
					);
		
					// check URL download
					if (xmlDataStrPrice == null || xmlDataStrPrice.indexOf("<source") == -1) {
						String errorMessage = "Download error (price url)";
						throw new Exception(errorMessage);
					}
					
					if ( xmlDataStrPrice != null ) {
						// Replies are joined with newlines into one text holding several source
						// documents, which the parser reads as one element stream.
						xmlDataStr += "\n" + xmlDataStrPrice;
					}
				}
			}  // if any was
		}  // calculate download
		
		// When nothing was downloaded the import is skipped and downloadedPriceV keeps its
		// previous content.
		if ( ! MyUtil.isEmpty(xmlDataStr) ) {
			// import prices 
			importPriceXML( 
				xmlDataStr 
			);
		}  // if
		
		// Runs even when nothing was downloaded, so the site row's URL list and download date are
		// still updated and the next same-day check returns early.
		refreshPriceDb( isForceDownload );
	}
	
	
	public void loadPriceXML() throws Throwable {
		loadPriceXML(null);
	}
	
	
	/**
	 * 
	 * @param p_sharewareTypeV   V of String (sharewareType);  optional
	 */
	public void loadPriceXML( MyVector p_sharewareTypeV ) throws Throwable {
		
		// LOAD DATA ----------------------------------
		String xmlDataStr = "";
		{
			// Every stored price detail row is read; the XML content of the rows that pass the
			// filter is joined and parsed in one pass.
			MyDataStore priceDetailStore = AppUtil.getSysDataDb().getPriceDetails( -1, false );

			if ( priceDetailStore != null && priceDetailStore.getRowCount() > 0 ) {

				StringBuilder buffer = new StringBuilder(1000); 

				for ( int row = 0; row < priceDetailStore.getRowCount(); row++ ) {
					
					// only for sharewareType
					if (p_sharewareTypeV != null) {
						// The filter is a substring test on the stored shareware_types text: a row
						// passes if any non-empty requested type appears in it, e.g. "AB" also
						// matches "XAB|C". A non-null but empty filter vector lets no row pass.
						String sharewareTypes = priceDetailStore.getStringValueAt( row, "shareware_types" );
						boolean isOk = false;
						for (int i = 0; i < p_sharewareTypeV.size(); i++) {
							String sharewareType = (String) p_sharewareTypeV.get(i);
							if ( ! MyUtil.isEmpty( sharewareType ) ) {
								if (sharewareTypes.indexOf(sharewareType) != -1) isOk = true;
							}
						}
						if ( ! isOk ) continue;
					}
					
					String xmlDataStrPrice = priceDetailStore.getStringValueAt( row, "xml_content" );
					if ( ! MyUtil.isEmpty(xmlDataStrPrice) ) {
						buffer.append(xmlDataStrPrice);	
						buffer.append("\n\n");
					}
					// Checked after each row; a stop returns before the import, so
					// downloadedPriceV keeps its previous content.
					if (this.stopInterface != null) {
						if ( this.stopInterface.isStoppedProcess() ) {
							return;
						}
					}
				}  // for

				// With no stored rows the text stays empty, and the import below then replaces
				// downloadedPriceV with an empty list.
				xmlDataStr = buffer.toString();
			}
		}  // calculate LOAD data

		// import prices 
		importPriceXML( 
			xmlDataStr 
		);
		
	}	
	



	
	// -----------------------------------------------------------------------
	// analyze lang, plang, hlang
	// -----------------------------------------------------------------------


	
	public static boolean isOk(
		String p_lang  // e.g. "en|ru"; May be NULL
		, String p_notLang  // e.g. "en|ru"; May be NULL
		, String p_mainLang  // e.g. "ru"
	) {

		// Without a value to test against, only the absence of both conditions passes; any
		// condition fails.
		if ( p_mainLang == null) {
			if (p_lang != null || p_notLang != null) {
				return false;
			} else {
				return true;
			}
		}

		// The tested value may itself be a pipe-separated list, as the module and shareware checks
		// build it.
		MyVector mainLangV = MyUtil.tokenize(p_mainLang, "|", true);
		
		// if p_lang is given, p_notLang is not checked
		if (p_lang != null) {
			
			// A "|||" in the list selects "all must match": each token of p_lang has to equal some
			// token of the tested value, ignoring case.
			if(p_lang.indexOf("|||") != -1) {  // and
				
				MyVector langV = MyUtil.tokenize(p_lang, "|", true);
				
				for (int i = 0; i < langV.size(); i++) {
					String lang = (String) langV.get(i);
	
					boolean isIn = false;
					for (int j = 0; j < mainLangV.size(); j++) {
						String mainLang = (String) mainLangV.get(j);
						if (lang.equalsIgnoreCase(mainLang)) isIn = true;
					}  // for -- main-langV

					if ( ! isIn) return false;
				}  // for -- langV
				
			} else {  // or
				
				// Default "any may match": one token equal to a tested token is enough, e.g. lang
				// "en|ru" against "ru" passes and against "de" fails.
				MyVector langV = MyUtil.tokenize(p_lang, "|", true);
				
				boolean isIn = false;

				for (int i = 0; i < langV.size(); i++) {
					String lang = (String) langV.get(i);
	
					for (int j = 0; j < mainLangV.size(); j++) {
						String mainLang = (String) mainLangV.get(j);
						if (lang.equalsIgnoreCase(mainLang)) isIn = true;
					}  // for -- main-langV
				}  // for -- langV
				
				if ( ! isIn) return false;
				
			}  // and - or
			
			return true;
		}  // lang
		
		// Any negative token equal to a tested token fails the check, ignoring case; no match
		// passes.
		if (p_notLang != null) {
			MyVector langV = MyUtil.tokenize(p_notLang, "|", true);
			
			for (int i = 0; i < langV.size(); i++) {
				String lang = (String) langV.get(i);

				for (int j = 0; j < mainLangV.size(); j++) {
					String mainLang = (String) mainLangV.get(j);
					if (lang.equalsIgnoreCase(mainLang)) return false;
				}	
			}  // for
		}  // notLang
		
		return true;
	}
	
	
	// -----------------------------------------------------------------------
	public static boolean isLangOk( 
			String p_lang  // e.g. "en|ru"; May be NULL
			, String p_notLang  // e.g. "en|ru"; May be NULL
	) throws Throwable {
			
		// Tests against the program's main language setting.
		String mainLang = MyLanguageUtil.getMainLanguage();
		return isLangOk(p_lang, p_notLang, mainLang);
	}
	
	
	public static boolean isLangOk(
		String p_lang  // e.g. "en|ru"; May be NULL
		, String p_notLang  // e.g. "en|ru"; May be NULL
		, String p_mainLang  // e.g. "ru"
	) {

		return isOk(p_lang, p_notLang, p_mainLang);
	}

	
	// -----------------------------------------------------------------------
	public static boolean isPrgLangOk( 
			String p_lang  // e.g. "en|ru"; May be NULL
			, String p_notLang  // e.g. "en|ru"; May be NULL
	) throws Throwable {
		
		// Tests against the current language code rather than the main language.
		String mainLang = MyLanguageUtil.getCurLanguageCode();
		return isOk(p_lang, p_notLang, mainLang);
	}

	
	// -----------------------------------------------------------------------
	public static boolean isHostLangOk(
			String p_lang  // e.g. "en|ru"; May be NULL
			, String p_notLang  // e.g. "en|ru"; May be NULL
	) {

		// Tests against the language of the host locale.
		String mainLang = MyLanguageUtil.getLocaleLanguage();
		return isOk(p_lang, p_notLang, mainLang);
	}

	
	// -----------------------------------------------------------------------
	public static boolean isLocaleOk(
			String p_lang  // May be NULL
			, String p_notLang  // May be NULL
	) {

		// Tests against the whole default locale string, e.g. "en_US", so a condition "en" does
		// not match it while "en_us" does, because the comparison ignores case.
		return isOk(p_lang, p_notLang, "" + Locale.getDefault() );
	}
	

	// -----------------------------------------------------------------------
	public static boolean isEmailOk (
			String p_email
			, String p_notEmail
	) throws Throwable {
		
		// Tests against the stored USEREMAIL property; if it is null, isOk fails any given
		// condition.
		String email = AppUtil.getSysDataDb().getProperty("USEREMAIL");
		return isOk(p_email, p_notEmail, email);
	}


	// -----------------------------------------------------------------------
	/**
	 * It is for country
	 */
	public static boolean isCountryOk (
			String p_country
			, String p_notCountry
	) {
		
		// Tests against the country reported by MyUtil.getCountry.
		String country = MyUtil.getCountry();
		return isOk( p_country, p_notCountry, country );
	}

	
	public static boolean isCountry3Ok (
			String p_country3
			, String p_notCountry3
	) {
		
		// getISO3Country throws when the locale has no three-letter country code; the catch turns
		// that into false, so the condition fails instead of the import.
		try {
			String country3 = Locale.getDefault().getISO3Country();
			return isOk(p_country3, p_notCountry3, country3);
		}
		catch (Exception e) {
			return false;
		}
	}
	

	// -----------------------------------------------------------------------

	/**
	 * It is for downloaded modules 
	 */
	public static boolean isModuleDownloadedOk (
			String p_moduleDownloaded
			, String p_notModuleDownloaded
	) throws Throwable {
		
		// Joins the module codes of all installed databases with "|", e.g. codes A and B give
		// "A|B"; a condition "B" then passes and a negative condition "C" passes too.
		MyVector moduleCodeV = MyDbUtil.getDbs();   // MyDb
		String moduleDownloaded = "";
		for (int i = 0; i < moduleCodeV.size(); i++) {
			if ( i != 0 ) {
				moduleDownloaded += "|";
			}
			moduleDownloaded += ((MyDb) moduleCodeV.get(i)).getModuleCode();
		}
		
		return isOk( p_moduleDownloaded, p_notModuleDownloaded, moduleDownloaded );
	}
	
	
	public static boolean isModuleRegisteredOk (
			String p_moduleRegistered
			, String p_notModuleRegistered
	) throws Throwable {

		// Only shareware modules whose shareware type is registered contribute their codes to the
		// tested list.
		String moduleRegistered = "";
		{
			MyVector dbV = MyDbUtil.getDbs();
			
			for (int i = 0; i < dbV.size(); i++) {
				
				MyDb db = (MyDb) dbV.get(i);
				if (db.isSharewareModule()) {
					if ( MyRegUtil.getMyReg().isRegisteredByShareware( db.getSharewareType() ) ) {
						if (i != 0) moduleRegistered += "|";
						moduleRegistered += db.getModuleCode();
					}
				}
			}
		}
		
		return isOk( p_moduleRegistered, p_notModuleRegistered, moduleRegistered );
	}
	
	
	public static boolean isSharewareRegisteredOk (
			String p_sharewareRegistered
			, String p_notSharewareRegistered
	) throws Throwable {
		
		// Joins the shareware names of registered installed records with "|"; the separator goes
		// in only once the list is non-empty.
		MyVector recordV = MyRegUtil.getInstalledRecords();
		
		String sharewareRegistered = "";
		
		for (int i = 0; i < recordV.size(); i++) {
			MyRegRecord regRecord = (MyRegRecord) recordV.get(i);

			boolean isOk = MyRegUtil.getMyReg().isRegistered(regRecord);
			if (isOk) {
				if ( ! "".equals(sharewareRegistered) ) {
					sharewareRegistered += "|";
				}
				sharewareRegistered += regRecord.shareware;
			}
		}
		
		return isOk( p_sharewareRegistered, p_notSharewareRegistered, sharewareRegistered );
	}	
	
	
	// -----------------------------------------------------------------------
	public static boolean isPlatformOk (
			String p_platform
			, String p_notPlatform
	) {

		// A positive list passes if any token matches the current platform; "all" always matches,
		// and unknown tokens never do, so a list of only unknown tokens fails.
		if (p_platform != null) {
			MyVector platformV = MyUtil.tokenize(p_platform, "|", true);
			
			boolean isIn = false;
			for (int i = 0; i < platformV.size(); i++) {
				String platform = (String) platformV.get(i);

				if ("all".equalsIgnoreCase(platform)) {
					isIn = true;
				}
				else if ("PC".equalsIgnoreCase(platform)) {
					if ( MyUtil.isPC() ) isIn = true;
				}
				else if ("Android".equalsIgnoreCase(platform)) {
					if ( MyUtil.isAndroid() ) isIn = true;
				}
				else if ("iOS".equalsIgnoreCase(platform)) {
					if ( MyUtil.isIOS() ) isIn = true;
				}
				else if ("Windows".equalsIgnoreCase(platform)) {
					if ( MyUtil.isWindowsPlatform() ) isIn = true;
				}
				else if ("Linux".equalsIgnoreCase(platform)) {
					if ( MyUtil.isLinuxPlatform() ) isIn = true;
				}
				else if ("UbuntuLinux".equalsIgnoreCase(platform)) {
					if ( MyUtil.isUbuntuLinuxPlatform() ) isIn = true;
				}
				else if ("Mac".equalsIgnoreCase(platform)) {
					if ( MyUtil.isMacOSPlatform() ) isIn = true;
				}
				else if ("Amazon".equalsIgnoreCase(platform)) {
					if ( MyUtil.isAmazonPlatform() ) isIn = true;
				}
				else if ("GoogleAndroid".equalsIgnoreCase(platform)) {
					if ( MyUtil.isGoogleAndroidPlatform() ) isIn = true;
				}
			}
			if ( ! isIn) return false;
		}  // p_platform
		
		// A negative list fails if any token matches the current platform; "all" always fails it,
		// and unknown tokens are ignored.
		if (p_notPlatform != null) {
			MyVector platformV = MyUtil.tokenize(p_notPlatform, "|", true);
			
			boolean isIn = true;
			for (int i = 0; i < platformV.size(); i++) {
				String platform = (String) platformV.get(i);

				if ("all".equalsIgnoreCase(platform)) {
					isIn = false;
				}
				else if ("PC".equalsIgnoreCase(platform)) {
					if ( MyUtil.isPC() ) isIn = false;	
				}
				else if ("Android".equalsIgnoreCase(platform)) {
					if ( MyUtil.isAndroid() ) isIn = false;	
				}
				else if ("iOS".equalsIgnoreCase(platform)) {
					if ( MyUtil.isIOS() ) isIn = false;	
				}
				else if ("Windows".equalsIgnoreCase(platform)) {
					if ( MyUtil.isWindowsPlatform() ) isIn = false;
				}
				else if ("Linux".equalsIgnoreCase(platform)) {
					if ( MyUtil.isLinuxPlatform() ) isIn = false;
				}
				else if ("UbuntuLinux".equalsIgnoreCase(platform)) {
					if ( MyUtil.isUbuntuLinuxPlatform() ) isIn = false;
				}
				else if ("Mac".equalsIgnoreCase(platform)) {
					if ( MyUtil.isMacOSPlatform() ) isIn = false;
				}
				else if ("Amazon".equalsIgnoreCase(platform)) {
					if ( MyUtil.isAmazonPlatform() ) isIn = false;
				}
				else if ("GoogleAndroid".equalsIgnoreCase(platform)) {
					if ( MyUtil.isGoogleAndroidPlatform() ) isIn = false;
				}
			}
			if ( ! isIn) return false;
		}  // p_notPlatform		
		
		// Reached when neither list is given or both tests pass.
		return true;
	}

	
	// -----------------------------------------------------------------------

	
	public void importPriceXML( 
			String p_xmlDataStr
	) throws Throwable {
		
		String xmlDataStr = (p_xmlDataStr == null ? "" : p_xmlDataStr );
		
		// The list is replaced at the start, so a stopped or failed run leaves only the prices
		// parsed so far.
		downloadedPriceV = new MyVector();  // MyModulePrice

		final String mainLang = MyLanguageUtil.getMainLanguage();

		// beforeElem is the last start tag that passed its attribute filters; each text element is
		// interpreted by that tag's name. modulePrice is the price being built between a price
		// start and end tag.
		MyHtmlElement beforeElem = null; 
		MyModulePrice modulePrice = null;
		
		
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.parse(xmlDataStr);

		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("importXML", "START", "", null);
		}
		
		for (int i = 0; i < parser.elemV.size(); i++) {
			MyHtmlElement elem = parser.getElem(i);

			// TEXT ELEMENT
			if (elem.isText) {
				// Text is ignored outside a price, after a filtered or closed tag, and when blank.
				if (beforeElem == null) continue;
				
				if (modulePrice == null) continue;
				
				if (MyUtil.isEmpty(elem.text)) continue;
				
				// --------------------------------------------------
				// lang - notLang - prgLang - hlang
				// --------------------------------------------------
				if ("lang".equals(beforeElem.tagName)) {
					if ( ! isLangOk(elem.text, null, mainLang) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notlang".equals(beforeElem.tagName)) {
					if ( ! isLangOk(null, elem.text, mainLang) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("prglang".equals(beforeElem.tagName)) {
					if ( ! isPrgLangOk( elem.text, null) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notprglang".equals(beforeElem.tagName)) {
					if ( ! isPrgLangOk( null, elem.text) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("hostlang".equals(beforeElem.tagName)) {
					if ( ! isHostLangOk( elem.text, null) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("nothostlang".equals(beforeElem.tagName)) {
					if ( ! isHostLangOk( null, elem.text) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("locale".equals(beforeElem.tagName)) {
					if ( ! isLocaleOk( elem.text, null) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notlocale".equals(beforeElem.tagName)) {
					if ( ! isLocaleOk( null, elem.text) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("platform".equals(beforeElem.tagName)) {
					if ( ! isPlatformOk(  elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notplatform".equals(beforeElem.tagName)) {
					if ( ! isPlatformOk( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("minimumprogramversion".equals(beforeElem.tagName)) {
					// Version bounds apply only on the matching platform; the fixed program
					// version and the bound are both normalized and compared, and the price is
					// dropped when the program is older than a minimum or newer than a maximum.
					if (MyUtil.isPC()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}
				else if ("minimumandroidprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isAndroid()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}
				else if ("minimumiosprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isIOS()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}
				else if ("maximumprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isPC()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String maximumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, maximumprogramversion ) > 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}
				else if ("maximumandroidprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isAndroid()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String maximumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, maximumprogramversion ) > 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}
				else if ("maximumiosprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isIOS()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String maximumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, maximumprogramversion ) > 0 ) {
							beforeElem = null;
							modulePrice = null;
							continue;
						}
					}
				}

				else if ("email".equals(beforeElem.tagName)) {
					if ( ! isEmailOk ( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notemail".equals(beforeElem.tagName)) {
					if ( ! isEmailOk ( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("country".equals(beforeElem.tagName)) {
					if ( ! isCountryOk( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notcountry".equals(beforeElem.tagName)) {
					if ( ! isCountryOk( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("country3".equals(beforeElem.tagName)) {
					if ( ! isCountry3Ok( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notcountry3".equals(beforeElem.tagName)) {
					if ( ! isCountry3Ok( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}				
				else if ("moduledownloaded".equals(beforeElem.tagName)) {
					if ( ! isModuleDownloadedOk( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notmoduledownloaded".equals(beforeElem.tagName)) {
					if ( ! isModuleDownloadedOk( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("moduleregistered".equals(beforeElem.tagName)) {
					if ( ! isModuleRegisteredOk( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notmoduleregistered".equals(beforeElem.tagName)) {
					if ( ! isModuleRegisteredOk( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}				
				else if ("sharewareregistered".equals(beforeElem.tagName)) {
					if ( ! isSharewareRegisteredOk( elem.text, null ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				else if ("notsharewareregistered".equals(beforeElem.tagName)) {
					if ( ! isSharewareRegisteredOk( null, elem.text ) ) {
						beforeElem = null;
						modulePrice = null;
						continue;
					}
				}
				// --------------------------------------------------------------
				else if ("pricecode".equals(beforeElem.tagName)) {
					// Plain field tags copy the text into the current price; a repeated tag keeps
					// the last value.
					modulePrice.priceCode = elem.text; 
				}
				else if ("title".equals(beforeElem.tagName)) {
					modulePrice.title = elem.text; 
				}
				else if ("sharewaretype".equals(beforeElem.tagName)) {
					// Split on "|" into the vector getPrices uses to order and select prices.
					modulePrice.sharewareTypeV = 
						MyUtil.tokenize(elem.text, "|", true);	
				}
				else if ("productnumbertype".equals(beforeElem.tagName)) {
					modulePrice.productNumberTypeV = 
						MyUtil.tokenize(elem.text, "|", true);	
				}
				else if ("htmldescription".equals(beforeElem.tagName)) {
					modulePrice.priceDescription = elem.text; 
				}
				else if ("webinfo".equals(beforeElem.tagName)) {
					modulePrice.webInfo = elem.text; 
				}
				else if ("smallimageurl".equals(beforeElem.tagName)) {
					modulePrice.smallImageUrl = elem.text; 
				}
				else if ("largeimageurl".equals(beforeElem.tagName)) {
					modulePrice.largeImageUrl = elem.text; 
				}

				// a cdata text closes the previous tag
				if ("cdata".equals(elem.tagName)) {
					beforeElem = null;
				}
				
			} else {
			
				// START TAG
				if (elem.isStartTag) {

					// ------------------------- 
					// lang
					// ------------------------- 
					String es_ru = elem.getAttributeValue("lang");
					// Every start tag is first checked against its own condition attributes; a
					// failure skips only that element (a buy, a field or a new price) and clears
					// beforeElem so its text is ignored. An attribute pair counts only when at
					// least one side is non-empty.
					String notLang = elem.getAttributeValue("notLang");
					
					if ( MyUtil.isEmpty(es_ru) && MyUtil.isEmpty(notLang) ) {
					}
					else if ( ! isLangOk( es_ru, notLang, mainLang ) ) {
						beforeElem = null;
						continue;
					}

					// ------------------------- 
					// prgLang
					// ------------------------- 
					String prgLang = elem.getAttributeValue("prglang");
					String notPrgLang = elem.getAttributeValue("notprglang");
					
					if ( MyUtil.isEmpty(prgLang) && MyUtil.isEmpty(notPrgLang) ) {
					}
					else if ( ! isPrgLangOk( prgLang, notPrgLang ) ) {
						beforeElem = null;
						continue;
					}

					// ------------------------- 
					// hostLang
					// ------------------------- 
					String hostLang = elem.getAttributeValue("hostlang");
					String notHostLang = elem.getAttributeValue("nothostlang");
					
					if ( MyUtil.isEmpty(hostLang) && MyUtil.isEmpty(notHostLang) ) {
					}
					else if ( ! isHostLangOk( hostLang, notHostLang ) ) {
						beforeElem = null;
						continue;
					}

					// ------------------------- 
					// locale
					// ------------------------- 
					String locale = elem.getAttributeValue("locale");
					String notLocale = elem.getAttributeValue("notlocale");
					
					if ( MyUtil.isEmpty(locale) && MyUtil.isEmpty(notLocale) ) {
					}
					else if ( ! isLocaleOk( locale, notLocale ) ) {
						beforeElem = null;
						continue;
					}

					// platform
					String platform = elem.getAttributeValue("platform");
					String notPlatform = elem.getAttributeValue("notPlatform");
					
					if ( MyUtil.isEmpty(platform) && MyUtil.isEmpty(notPlatform) ) {
					}
					else if ( ! isPlatformOk( platform, notPlatform ) ) {
						beforeElem = null;
						continue;
					}

					// minimumprogramversion 	
					String minimumprogramversion = elem.getAttributeValue("minimumprogramversion");
					// The version attributes, like the child elements, are checked only on the
					// matching platform, so a PC minimum never excludes an element on Android.
					if ( MyUtil.isEmpty(minimumprogramversion) ) {
					}
					else if (MyUtil.isPC()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						minimumprogramversion = MyRegUtil.getProgramVersionToCompare( minimumprogramversion );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							continue;
						}
					}  // minimumprogramversion

					// minimumandroidprogramversion
					String minimumandroidprogramversion = elem.getAttributeValue("minimumandroidprogramversion");
					if ( MyUtil.isEmpty(minimumandroidprogramversion) ) {
					}
					else if (MyUtil.isAndroid()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						minimumandroidprogramversion = MyRegUtil.getProgramVersionToCompare( minimumandroidprogramversion );
						if ( MyUtil.compare( prgVersionStr, minimumandroidprogramversion ) < 0 ) {
							beforeElem = null;
							continue;
						}
					}

					// minimumiosprogramversion
					String minimumiosprogramversion = elem.getAttributeValue("minimumiosprogramversion");
					if ( MyUtil.isEmpty(minimumiosprogramversion) ) {
					}
					else if (MyUtil.isIOS()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						minimumiosprogramversion = MyRegUtil.getProgramVersionToCompare( minimumiosprogramversion );
						if ( MyUtil.compare( prgVersionStr, minimumiosprogramversion ) < 0 ) {
							beforeElem = null;
							continue;
						}
					}

					// maximumprogramversion
					String maximumprogramversion = elem.getAttributeValue("maximumprogramversion");
					if ( MyUtil.isEmpty(maximumprogramversion) ) {
					}
					else if (MyUtil.isPC()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						maximumprogramversion = MyRegUtil.getProgramVersionToCompare( maximumprogramversion );
						if ( MyUtil.compare( prgVersionStr, maximumprogramversion ) > 0 ) {
							beforeElem = null;
							continue;
						}
					}  // maximumprogramversion

					// maximumandroidprogramversion
					String maximumandroidprogramversion = elem.getAttributeValue("maximumandroidprogramversion");
					if ( MyUtil.isEmpty(maximumandroidprogramversion) ) {
					}
					else if (MyUtil.isAndroid()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						maximumandroidprogramversion = MyRegUtil.getProgramVersionToCompare( maximumandroidprogramversion );
						if ( MyUtil.compare( prgVersionStr, maximumandroidprogramversion ) > 0 ) {
							beforeElem = null;
							continue;
						}
					}

					// maximumiosprogramversion
					String maximumiosprogramversion = elem.getAttributeValue("maximumiosprogramversion");
					if ( MyUtil.isEmpty(maximumiosprogramversion) ) {
					}
					else if (MyUtil.isIOS()) {
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						maximumiosprogramversion = MyRegUtil.getProgramVersionToCompare( maximumiosprogramversion );
						if ( MyUtil.compare( prgVersionStr, maximumiosprogramversion ) > 0 ) {
							beforeElem = null;
							continue;
						}
					}

					// ---------------------------------	
					// email 			
					// ---------------------------------	
					String email = elem.getAttributeValue("email");
					String notEmail = elem.getAttributeValue("notemail");
					
					if ( MyUtil.isEmpty(email) && MyUtil.isEmpty(notEmail) ) {
					}
					else if ( ! isEmailOk( email, notEmail ) ) {
						beforeElem = null;
						continue;
					}

					// ---------------------------------	
					// country - notCountry	
					// ---------------------------------	
					String country = elem.getAttributeValue("country");
					String notCountry = elem.getAttributeValue("notcountry");
					
					if ( MyUtil.isEmpty(country) && MyUtil.isEmpty(notCountry) ) {
					}
					else if ( ! isCountryOk( country, notCountry ) ) {
						beforeElem = null;
						continue;
					}

					// ---------------------------------	
					// country3 - notcountry3	
					// ---------------------------------	
					String country3 = elem.getAttributeValue("country3");
					String notCountry3 = elem.getAttributeValue("notcountry3");
					
					if ( MyUtil.isEmpty(country3) && MyUtil.isEmpty(notCountry3) ) {
					}
					else if ( ! isCountry3Ok( country3, notCountry3 ) ) {
						beforeElem = null;
						continue;
					}

					// ---------------------------------	
					// moduledownloaded - notModuleDownloaded	
					// ---------------------------------	
					String moduledownloaded = elem.getAttributeValue("moduledownloaded");
					String notModuleDownloaded = elem.getAttributeValue("notmoduledownloaded");
					
					if ( MyUtil.isEmpty(moduledownloaded) && MyUtil.isEmpty(notModuleDownloaded) ) {
					}
					else if ( ! isModuleDownloadedOk( moduledownloaded, notModuleDownloaded ) ) {
						beforeElem = null;
						continue;
					}

					// ---------------------------------	
					// moduleregistered - notModuleRegistered	
					// ---------------------------------	
					String moduleregistered = elem.getAttributeValue("moduleregistered");
					String notModuleRegistered = elem.getAttributeValue("notmoduleregistered");
					
					if ( MyUtil.isEmpty(moduleregistered) && MyUtil.isEmpty(notModuleRegistered) ) {
					}
					else if ( ! isModuleRegisteredOk( moduleregistered, notModuleRegistered ) ) {
						beforeElem = null;
						continue;
					}

					// ---------------------------------	
					// sharewareregistered - notSharewareRegistered	
					// ---------------------------------	
					String sharewareregistered = elem.getAttributeValue("sharewareregistered");
					String notSharewareRegistered = elem.getAttributeValue("notsharewareregistered");
					
					if ( MyUtil.isEmpty(sharewareregistered) && MyUtil.isEmpty(notSharewareRegistered) ) {
					}
					else if ( ! isSharewareRegisteredOk( sharewareregistered, notSharewareRegistered ) ) {
						beforeElem = null;
						continue;
					}
					
					// -------------------------------------------------------------- 
					if ( elem.tagName.equals("price") ) {
						modulePrice = new MyModulePrice();
					}
					else if ( "buy".equals( elem.tagName ) ) {
						// A buy outside a price is ignored; each attribute is copied only when
						// non-empty, so the MyModulePriceBuy defaults stand for the others.
						if ( modulePrice != null ) {
							MyModulePriceBuy modulePriceBuy = new MyModulePriceBuy( modulePrice );
					
							String priceStr = elem.getAttributeValue("price");
							if ( ! MyUtil.isEmpty(priceStr) ) {
								modulePriceBuy.price = MyUtil.stringToFloat(priceStr);
							}   

							String oldPriceStr = elem.getAttributeValue("oldPrice");
							if ( ! MyUtil.isEmpty(oldPriceStr) ) {
								modulePriceBuy.oldPrice = MyUtil.stringToFloat(oldPriceStr);
							}   

							String currencyStr = elem.getAttributeValue("currency");
							if ( ! MyUtil.isEmpty(currencyStr) ) {
								modulePriceBuy.currency = currencyStr;
							}   

							String buyTypeStr = elem.getAttributeValue("buyType");
							if ( ! MyUtil.isEmpty(buyTypeStr) ) {
								modulePriceBuy.buyType = buyTypeStr;
							}   

							String fromDateStr = elem.getAttributeValue("fromDate");
							if ( ! MyUtil.isEmpty(fromDateStr) ) {
								modulePriceBuy.fromDate = MyUtil.getInstallDate(fromDateStr);
							}   

							String toDateStr = elem.getAttributeValue("toDate");
							if ( ! MyUtil.isEmpty(toDateStr) ) {
								modulePriceBuy.toDate = MyUtil.getInstallDate(toDateStr);
							}						

							String isDiscountStr = elem.getAttributeValue("isDiscount");
							if ( ! MyUtil.isEmpty(isDiscountStr) ) {
								modulePriceBuy.isDiscount = MyUtil.stringToBoolean(isDiscountStr);
							} 

							String plusTextStr = elem.getAttributeValue("plusText");
							if ( ! MyUtil.isEmpty(plusTextStr) ) {
								modulePriceBuy.plusText = plusTextStr;
							}   

							String buyMainTextStr = elem.getAttributeValue("buyMainText");
							if ( ! MyUtil.isEmpty(buyMainTextStr) ) {
								modulePriceBuy.buyMainText = buyMainTextStr;
							}   

							String buySubTextStr = elem.getAttributeValue("buySubText");
							if ( ! MyUtil.isEmpty(buySubTextStr) ) {
								modulePriceBuy.buySubText = buySubTextStr;
							}   

							String buyPricePlusTextStr = elem.getAttributeValue("buyPricePlusText");
							if ( ! MyUtil.isEmpty(buyPricePlusTextStr) ) {
								modulePriceBuy.buyPricePlusText = buyPricePlusTextStr;
							}   

							String fromPlatformStr = elem.getAttributeValue("fromPlatform");
							if ( ! MyUtil.isEmpty(fromPlatformStr) ) {
								modulePriceBuy.fromPlatform = fromPlatformStr;
							}   

							String buyStr = elem.getAttributeValue("buy");
							if ( ! MyUtil.isEmpty(buyStr) ) {
								modulePriceBuy.buy = buyStr;
							}   

							String plusVATStr = elem.getAttributeValue("plusVAT");
							if ( ! MyUtil.isEmpty(plusVATStr) ) {
								modulePriceBuy.plusVAT = MyUtil.stringToBoolean(plusVATStr);
							} 

							// the buy is only added if the program version fits
							boolean isBuyOk = true;

							// minimumprogramversion 
							String minimumprogramversionStr = elem.getAttributeValue("minimumprogramversion");
							// Only minimum bounds are checked per buy, each only on its platform;
							// a failing buy is dropped while the price stays.
							if ( MyUtil.isEmpty(minimumprogramversionStr) ) {
							}
							else if (MyUtil.isPC()) {
								String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
								minimumprogramversionStr = MyRegUtil.getProgramVersionToCompare( minimumprogramversionStr );
								if ( MyUtil.compare( prgVersionStr, minimumprogramversionStr ) < 0 ) {
									isBuyOk = false;
								} 
							}    // minimumprogramversion

							// minimumandroidprogramversion
							if ( isBuyOk ) {
								String minimumandroidprogramversionStr = elem.getAttributeValue("minimumandroidprogramversion");
								if ( MyUtil.isEmpty(minimumandroidprogramversionStr) ) {
								}
								else if (MyUtil.isAndroid()) {
									String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
									minimumandroidprogramversionStr = MyRegUtil.getProgramVersionToCompare( minimumandroidprogramversionStr );
									if ( MyUtil.compare( prgVersionStr, minimumandroidprogramversionStr ) < 0 ) {
										isBuyOk = false;
									}
								}
							}

							// minimumiosprogramversion
							if ( isBuyOk ) {
								String minimumiosprogramversionStr = elem.getAttributeValue("minimumiosprogramversion");
								if ( MyUtil.isEmpty(minimumiosprogramversionStr) ) {
								}
								else if (MyUtil.isIOS()) {
									String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
									minimumiosprogramversionStr = MyRegUtil.getProgramVersionToCompare( minimumiosprogramversionStr );
									if ( MyUtil.compare( prgVersionStr, minimumiosprogramversionStr ) < 0 ) {
										isBuyOk = false;
									}
								}
							}

							if ( isBuyOk ) {
								modulePrice.buyV.add(modulePriceBuy);
							}
						}
						
					}
				
					// Every passing start tag becomes beforeElem, including price and buy, whose
					// following text matches no field branch and is ignored.
					beforeElem = elem;
				}
				// END TAG
				else if (elem.isEndTag) {

					// A price is added only if no condition discarded it; a stop after adding
					// returns without the END message.
					if ( elem.tagName.equals("price") ) {

						if ( modulePrice != null ) {
							downloadedPriceV.add(modulePrice);
							if (this.stopInterface != null) {
								if ( this.stopInterface.isStoppedProcess() ) {
									return;
								}
							}
						}
						modulePrice = null;
					}
	
					// Any end tag clears beforeElem, so text between a closing tag and the next
					// start tag is ignored.
					beforeElem = null;
				}  // if
			}  // if elem
		}  // for elem

		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("importXML", "END", "", null);
		}
	}

	
	
	/**
	 * The lock object is a string literal, which Java interns, so this method and refreshModuleDb
	 * share one lock across all instances and never write the database at the same time.
	 */
	public void refreshPriceDb( boolean p_isForceDownload ) throws Throwable {
		
		// synchronized with refreshModuleDb
		synchronized ("syncVar") {
	
			MySysDataDbSQL sysDataDb = AppUtil.getSysDataDb();
			
			Throwable tempError = null;
			MyModulePrice tempModulePrice = null;

			try {

				// ---------------------------------------------------------
				if (downloadedPriceV.size() > 0 || p_isForceDownload) {
					try {
						sysDataDb.beginTransaction();
					}
					catch (Throwable e) {
						// it goes on without a transaction
					}
				}

				
				// --------------------------------------------------------------
				String xmlUrlStr = getStartUrlXMLStr( priceUrlV, priceUrlDateV, startPriceUrl );
				Date downloadDate = MyUtil.getTodayNow();
				price_id = sysDataDb.setPrice( 
					price_id, siteName, xmlUrlStr, downloadDate 
				);
				
				// DELETE ALL
				if (p_isForceDownload) {
					// A forced download deletes every stored detail first, so prices absent from
					// the new catalog disappear.
					sysDataDb.deletePriceDetails(price_id);
				}

				
				// --------------------------------------------------------------
				long lastDispDate = 0;
				for (int i = 0; i < downloadedPriceV.size(); i++) {
					MyModulePrice modulePrice = (MyModulePrice) downloadedPriceV.get(i);
					tempModulePrice = modulePrice;

					// The existing detail row is found by price code so the row is updated instead
					// of duplicated.
					int priceDetailId = sysDataDb.getPriceDetailId( price_id, modulePrice.priceCode );

					// Display stopInterface 
					if (this.stopInterface != null) {
						// A stop rolls back the open transaction and returns with no error report.
						if ( this.stopInterface.isStoppedProcess() ) {
							sysDataDb.rollbackTransaction();
							return;
						}

						// not too much 
						if ( ( System.currentTimeMillis() - lastDispDate ) > 500 ) {						
							lastDispDate = System.currentTimeMillis();
							this.stopInterface.displayMessage("refreshDb", modulePrice.title, "", null);
						}
					}

					String xmlContent = modulePrice.getXML();
					byte[] smallImage = null;
					// Images are downloaded here, inside the transaction; a failure jumps to the
					// catch and rolls back every price of this run.
					if (!MyUtil.isEmpty(modulePrice.smallImageUrl)) {
						smallImage = MyUtil.getHttpUrlFile(modulePrice.smallImageUrl);
					}
					byte[] largeImage = null;
					if (!MyUtil.isEmpty(modulePrice.largeImageUrl)) {
						largeImage = MyUtil.getHttpUrlFile(modulePrice.largeImageUrl);
					}
					
					downloadDate = MyUtil.getTodayNow();
					String sharewareTypes = modulePrice.getSharewareTypes();

					sysDataDb.setPriceDetail( 
						price_id, priceDetailId, modulePrice.priceCode, sharewareTypes,
						xmlContent, 
						modulePrice.smallImageUrl, modulePrice.largeImageUrl, smallImage, largeImage,
						downloadDate
					);
					
				}  // for - downloadedPriceV
				
				// Commits under the same condition that opened the transaction.
				if (downloadedPriceV.size() > 0 || p_isForceDownload) {
					sysDataDb.commitTransaction();
				}
			}
			catch (Throwable e) {
				tempError = e;
			} 

			// --------------------------------------------------------------
			if (tempError != null) {
				sysDataDb.rollbackTransaction();

				String msg = "" + (tempModulePrice != null ? tempModulePrice.title : "");
				MyUtil.msgError(msg, tempError);

				return;
			}
			
		}	// synchronized
		
	}
	
	
	
	
	/**
	 * Same as getPriceRefreshDate, for the downloads row.
	 */
	public Date getDownloadRefreshDate() throws Throwable {
		if ( download_id > 0 ) {
			return AppUtil.getSysDataDb().getDownloadRefreshDate(download_id);
		}
		return null;
	}
	
	
	public String getDownloadRefreshPrgVersion() throws Throwable {
		if ( download_id > 0 ) {
			return AppUtil.getSysDataDb().getDownloadRefreshPrgVersion(download_id);
		}
		return null;
	}
	
	
	/**
	 * Same rule as isTodayFreshedPrice, applied to the module download row.
	 */
	public boolean isTodayFreshedModule() throws Throwable {
		
		Date freshedDate = getDownloadRefreshDate();
		boolean isTodayFreshed = MyUtil.isToday(freshedDate);
		if ( ! isTodayFreshed ) {
			return false;
		}

		String freshedPrgVersion = getDownloadRefreshPrgVersion();
		if ( ! "10.2.0".equals(freshedPrgVersion) ) {
			return false;
		}
		
		return true;
	}

	
	/**
	 * Letöltésre kerülnek azok a modulok, melyek frissítésre kellenek.
	 */
	public void downloadModuleXML() throws Throwable {
		downloadModuleXML(false);
	}
	
	
	/**
	 * Letöltésre kerülnek azok a modulok, melyek frissítésre kellenek.
	 */
	public void downloadModuleXML( boolean p_forceDownload ) throws Throwable {
		
		// Unlike the price download there is no early return for an empty start URL; URL lists
		// given to the constructor are still used.
		boolean isForceDownload = p_forceDownload;

		// No stored module detail rows forces a full download.
		int countModuleDetails = AppUtil.getSysDataDb().getDownloadDetailMaxId();
		if (!( countModuleDetails > 0 )) {
			isForceDownload = true;
		}
		
		// check today download --------------------
		if ( ! isForceDownload ) {
			if ( this.isTodayFreshedModule() ) {
				return;
			}
		}
		
		// GET moduleUrlRefreshV --------------------------------------------------------
		{
			// Builds moduleUrlRefreshV from the current URL list, so the two vectors have the same
			// length for the loops below.
			fillStartModuleUrlRefreshValues( isForceDownload );
			
			if ( ! MyUtil.isEmpty(startModuleUrl) && moduleUrlV.size() == 0) {
				downloadStartModuleUrl();
			}
			
		}
		
		// DOWNLOAD DATA --------------------------------------------------
		String xmlDataStr = "";
		{
			// isWas---------------------------------------------
			boolean isWas = false; 
			// As for prices, one changed catalog causes every module catalog to be downloaded, so
			// the import sees the full module set.
			for (int i = 0; i < moduleUrlV.size(); i++) {
				boolean moduleRefresh = ((Boolean) moduleUrlRefreshV.get(i)).booleanValue();
				if (moduleRefresh) {
					isWas = true;
				} 
			}

			if (isWas) {
				for (int i = 0; i < moduleUrlV.size(); i++) {
					
					String xmlDataStrModule = MyUtil.getHttpUrlData (
						(String) moduleUrlV.get(i),
						"UTF-8",
						this.stopInterface
					);
					
					// check URL download --------------------------
					if (xmlDataStrModule == null || xmlDataStrModule.indexOf("<source") == -1) {
						// One failed or non-XML catalog aborts the method with an exception before
						// the import and the database write.
						String errorMessage = "Download error (module url)";
						throw new Exception(errorMessage);
					}
					
					if (xmlDataStrModule != null) {
						xmlDataStr += "\n" + xmlDataStrModule;
					}
				}  // for
			}  // is any module to download
		}  // calculate download
		
		// With nothing downloaded, downloadedModuleV keeps its previous content, and
		// refreshModuleDb below then only updates the site row.
		if ( ! MyUtil.isEmpty(xmlDataStr) ) {
			// import modules ---------------------------------------
			importModuleXML( 
				xmlDataStr 
			);
		}  // if
		
		// Runs even without a download so the site row's date and URL list are refreshed.
		refreshModuleDb( isForceDownload );
	}


	public void loadModuleXML() throws Throwable {
		loadModuleXML(null);
	}
	
	
	public void loadModuleXML(
			MyVector moduleCodeV  // moduleCode-s (String)
	) throws Throwable {

		// The null fallback lets the size checks below run without null tests.
		if (moduleCodeV == null) moduleCodeV = new MyVector();   // moduleCode-s (String)
		
		// LOAD DATA --------------------------------------------------------------
		// -1: no module code given, one pass with -10 as detail id
		int i = -1;
		if (moduleCodeV == null || moduleCodeV.size() == 0) {
			i = -1;
		} else {
			i = 0;
		}
		
		StringBuilder buffer = new StringBuilder(1000); 
		for (; i < moduleCodeV.size(); i++) {
			
			int downloadDetailId = -1;

			// With codes given, codes that have no stored detail (id not above zero) are skipped,
			// e.g. codes ["A","B"] with only A stored read A's XML alone.
			if (i == -1) { 
				downloadDetailId = -10;
			} else {
				String moduleCode = (String) moduleCodeV.get(i);
				downloadDetailId = AppUtil.getSysDataDb().getDownloadDetailId( 
					this.download_id, moduleCode				
				);
			}
			
			if (downloadDetailId > 0 || downloadDetailId == -10) {
			
				MyDataStore downloadDetailStore = AppUtil.getSysDataDb().getDownloadDetails( 
					this.download_id, downloadDetailId, null 
				);		
		
				if ( downloadDetailStore != null && downloadDetailStore.getRowCount() > 0 ) {
		
					for ( int row = 0; row < downloadDetailStore.getRowCount(); row++ ) {
						
						String xmlDataStrModule = downloadDetailStore.getStringValueAt( row, "xml_content" );
						if ( ! MyUtil.isEmpty(xmlDataStrModule) ) {
							buffer.append(xmlDataStrModule);	
							buffer.append("\n\n");
						}
					}
					
				}  // if store
			}
			
			// A stop returns before the import, so downloadedModuleV keeps its previous content.
			if ( this.stopInterface != null ) {
				if ( this.stopInterface.isStoppedProcess() ) {
					return;
				}
			}
		}  // for select
			

		// import modules -------------------------------------------
		importModuleXML( 
			buffer.toString() 
		);
	}


	
	
	public void importModuleXML( 
			String p_xmlDataStr
	) throws Throwable {
		
		String xmlDataStr = (p_xmlDataStr == null ? "" : p_xmlDataStr );
		
		// Same parse loop as importPriceXML, but start tags are not filtered; instead the lang,
		// notLang, platform and notPlatform attributes of the tag before each text are checked
		// when the text arrives, and a failure skips only that value, not the module.
		downloadedModuleV = new MyVector();  // MyModule
		
		final String mainLang = MyLanguageUtil.getMainLanguage();

		MyHtmlElement beforeElem = null; 
		MyModule module = null;
		
		
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.parse(xmlDataStr);
		
		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("importXML", "START", "", null);
		}

		for (int i = 0; i < parser.elemV.size(); i++) {
			MyHtmlElement elem = parser.getElem(i);
			
			// TEXT ELEMENT
			if (elem.isText) {
				if (beforeElem == null) continue;
				
				if (module == null) continue;
				
				if (MyUtil.isEmpty(elem.text)) continue;
				
				// --------------------------------------------------
				// lang - notLang - platform
				// --------------------------------------------------
				String tempAttributeValue = beforeElem.getAttributeValue("lang");
				if ( ! isLangOk( tempAttributeValue, beforeElem.getAttributeValue("notLang"), mainLang ) ) {
					continue;
				}
				// Only a value whose tag has lang exactly "hu" and passed the language check goes
				// to the AltHu fields; other values fill the normal fields.
				boolean isHungary = (tempAttributeValue != null && tempAttributeValue.equals("hu"));

				
				if ( ! isPlatformOk( beforeElem.getAttributeValue("platform"), beforeElem.getAttributeValue("notPlatform") ) ) {
					continue;
				}
				
				// Platform child elements discard the whole current module when they fail, unlike
				// the attribute checks above.
				if ("platform".equals(beforeElem.tagName)) {
					if ( ! isPlatformOk( elem.text, null ) ) {
						beforeElem = null;
						module = null;
						continue;
					}
				}
				else if ("notplatform".equals(beforeElem.tagName)) {
					if ( ! isPlatformOk( null, elem.text ) ) {
						beforeElem = null;
						module = null;
						continue;
					}
				}

				else if ("modulecode".equals(beforeElem.tagName)) {
					// Both modulecode and shortname set moduleCode, so whichever comes later in
					// the module wins.
					module.moduleCode = elem.text;
				}
				else if ("shortname".equals(beforeElem.tagName)) {
					module.moduleCode = elem.text;
				}
				else if ("moduleshortname".equals(beforeElem.tagName)) {
					if ( isHungary ) {
						module.moduleShortNameAltHu = elem.text;
					} else {
						module.moduleShortName = elem.text;
					}
				}
				else if ("title".equals(beforeElem.tagName)) {
					if ( isHungary ) {
						module.moduleNameAltHu = elem.text;
					} else {
						module.moduleName = elem.text;
					}
				}
				else if ("type".equals(beforeElem.tagName)) {
					module.setDbXMLtype(elem.text);
				}
				else if ("version".equals(beforeElem.tagName)) {
					module.moduleVersion = elem.text;
				}
				else if ("htmldescription".equals(beforeElem.tagName)) {
					if ( isHungary ) {
						module.moduleDescriptionAltHu = elem.text;
					} else {
						module.moduleDescription = elem.text;
					}
				}
				else if ("language".equals(beforeElem.tagName)) {
					module.lang = elem.text;
				}
				else if ("downloadurl".equals(beforeElem.tagName)) {
					module.downloadUrl = elem.text;
				}
				else if ("downloadsize".equals(beforeElem.tagName)) {
					module.downloadSize = elem.text;
				}
				else if ("filedate".equals(beforeElem.tagName)) {
					module.fileDate = MyUtil.covertStringToInstallDate(elem.text);
				}
				else if ("smallimageurl".equals(beforeElem.tagName)) {
					module.smallImageUrl = elem.text;
				}
				else if ("largeimageurl".equals(beforeElem.tagName)) {
					module.largeImageUrl = elem.text;
				}
				else if ("filesize".equals(beforeElem.tagName)) {
					module.fileSize = elem.text;
				}
				else if ("minimumprogramversion".equals(beforeElem.tagName)) {
					// The requirement is stored and checked only on the matching platform; a
					// module needing a newer program is dropped with its remaining children.
					if (MyUtil.isPC()) {
						// Check the needed program version ---------------------------------
						module.minimumProgramVersion = elem.text;
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) { 
							beforeElem = null;
							module = null;
							continue;
						}
					}
				}
				else if ("minimumandroidprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isAndroid()) {
						// Check the needed program version ---------------------------------
						module.minimumAndroidProgramVersion = elem.text;
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							module = null;
							continue;
						}
					}
				}
				else if ("minimumiosprogramversion".equals(beforeElem.tagName)) {
					if (MyUtil.isIOS()) {
						// Check the needed program version ---------------------------------
						module.minimumIOSProgramVersion = elem.text;
						String prgVersionStr = MyRegUtil.getProgramVersionToCompare( "10.2.0" );
						String minimumprogramversion = MyRegUtil.getProgramVersionToCompare( elem.text );
						if ( MyUtil.compare( prgVersionStr, minimumprogramversion ) < 0 ) {
							beforeElem = null;
							module = null;
							continue;
						}
					}
				}
				else if ("recommended".equals(beforeElem.tagName)) {
					// The parsed int is cast to short, so values outside the short range wrap,
					// e.g. 70000 becomes 4464.
					module.recommendedLevel = (short) MyUtil.stringToInt(elem.text);
				}
				else if ("downloadorder".equals(beforeElem.tagName)) {
					module.downloadOrder = (short) MyUtil.stringToInt(elem.text);
				}
				else if ("isfree".equals(beforeElem.tagName)) {
					module.isFree = MyUtil.stringToBoolean(elem.text);
				}
				else if ("sharewaretype".equals(beforeElem.tagName)) {
					module.sharewareType =elem.text;
				}
				else if ("sharewarename".equals(beforeElem.tagName)) {
					module.sharewareName = elem.text;
				}
				else if ("trialdays".equals(beforeElem.tagName)) {
					module.trialDays = (short) MyUtil.stringToInt(elem.text);
				}
				else if ("trialdaysnewprgversion".equals(beforeElem.tagName)) {
					module.trialDaysNewPrgVersion = (short) MyUtil.stringToInt(elem.text);
				}
				else if ("iswithstrong".equals(beforeElem.tagName)) {
					module.isWithStrong = MyUtil.stringToBoolean(elem.text);
				}
				else if ("valid".equals(beforeElem.tagName)) {
					// ignored
				}
				
				else if ("topic".equals(beforeElem.tagName)) {
					module.topic = elem.text; 
				}
				else if ("author".equals(beforeElem.tagName)) {
					module.author = elem.text; 
				}
				else if ("publisher".equals(beforeElem.tagName)) {
					module.publisher = elem.text; 
				}
				else if ("christiangroup".equals(beforeElem.tagName)) {
					module.christiangroup = elem.text; 
				}
				else if ("moduledate".equals(beforeElem.tagName)) {
					module.moduleDate = MyUtil.getInstallDateTime(elem.text); 
				}

				// a cdata text closes the previous tag
				if ("cdata".equals(elem.tagName)) {
					beforeElem = null;
				}

				
			} else {
				
				// START TAG
				if (elem.isStartTag) {
					
					// A module start tag always begins a new module, discarding an unfinished one.
					if (elem.tagName.equals("module")) {
						module = new MyModule("");
					} 

					// Every start tag becomes beforeElem, so the next text is assigned by that
					// tag's name.
					beforeElem = elem;
				}
				
				// END TAG
				else if (elem.isEndTag) {

					// Only modules not discarded by a condition are added; a stop after adding
					// returns without the END message.
					if (elem.tagName.equals("module") && module != null) {

						downloadedModuleV.add(module);
						if (this.stopInterface != null) {
							if ( this.stopInterface.isStoppedProcess() ) {
								return;
							}
						}
						module = null;
					}
	
					beforeElem = null;
				}  // if
			}  // if elem
		}  // for elem
		
		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("importXML", "END", "", null);
		}
	}

	
	//------------------------------------------------------------------------
	
	
	public void refreshModuleDb( boolean p_isForceDownload ) throws Throwable {
		
		// synchronized with refreshPriceDb
		synchronized ("syncVar") {
			
			MySysDataDbSQL sysDataDb = AppUtil.getSysDataDb();
			
			Throwable tempError = null;
			MyModule tempModule = null;

			try {
				
				// --------------------------------------------------------------
				if (downloadedModuleV.size() > 0 || p_isForceDownload) {
					try {
						sysDataDb.beginTransaction();
					}
					catch (Throwable e) {
						// it goes on without a transaction
					}
				}
				
				// Stores the current URL list with dates, which the next refresh check parses, and
				// takes the row id returned by setDownload as download_id.
				String xmlUrlStr = getStartUrlXMLStr( moduleUrlV, moduleUrlDateV, startModuleUrl );
				Date downloadDate = MyUtil.getTodayNow();
				download_id = sysDataDb.setDownload( 
					download_id, siteName, xmlUrlStr, downloadDate 
				);
	
				// No data or not import, then no delete
				if (downloadedModuleV.size() <= 0 && !p_isForceDownload) {
					return;
				}
				
				// --------------------------------------------------------------
				long lastDispDate = 0;
				for (int i = 0; i < downloadedModuleV.size(); i++) {
					MyModule module = (MyModule) downloadedModuleV.get(i);
					tempModule = module;
					
					int downloadDetailId = sysDataDb.getDownloadDetailId( this.download_id, module.moduleCode );
					
					// A module without a name removes its stored detail row instead of writing
					// one.
					if ( ! MyUtil.isEmpty(module.moduleName) ) {

						// NOT IMPORT, BECAUSE IT HAS ALREADY DONE
						if (downloadDetailId > 0 && !p_isForceDownload) {
							if (module.moduleDate != null) {
								Date dbModuleDate = sysDataDb.getDownloadDetailModuleDate( downloadDetailId );
								if (dbModuleDate != null) {
									if (dbModuleDate.equals( module.moduleDate )) {
										continue;
									}
								}
							}
						}
						
						// Display stopInterface --------
						if (this.stopInterface != null) {
							// A stop rolls back and returns with no error report.
							if ( this.stopInterface.isStoppedProcess() ) {
								sysDataDb.rollbackTransaction();
								return;
							}

							// not too much 
							if ( ( System.currentTimeMillis() - lastDispDate ) > 500 ) {						
								lastDispDate = System.currentTimeMillis();
								this.stopInterface.displayMessage("refreshDb", module.moduleCode, "", null);
							}
						}

						sysDataDb.setDownloadDetail( 
							download_id, downloadDetailId, module 
						);
						
					} else {

						if (downloadDetailId > 0) {
							sysDataDb.deleteDownloadDetail( this.download_id, downloadDetailId);
						}
						
					}  // if is any name for module ?
				}  // for - downloadedModuleV
				
				// DELETE the details which are not in downloadedModuleV
				if (p_isForceDownload) {

					MyDataStore downloadDetailStore = sysDataDb.getDownloadDetails( 
						this.download_id, -1, null 
					);	
					if ( downloadDetailStore != null && downloadDetailStore.getRowCount() > 0 ) {
						for ( int row = 0; row < downloadDetailStore.getRowCount(); row++ ) {
							
							String moduleCode = downloadDetailStore.getStringValueAt( row, "module_code" );
							
							// check it
							boolean isDelete = true;
							for (int i = 0; i < downloadedModuleV.size(); i++) {
								MyModule module = (MyModule) downloadedModuleV.get(i);
								tempModule = module;
								if (module != null && module.moduleCode != null ) {
									if ( module.moduleCode.equals( moduleCode ) ) {
										isDelete = false;
										break;
									}
								}
							}
							
							if (isDelete) {
								int downloadDetailId = downloadDetailStore.getIntegerValueAt( row, "id" );
								sysDataDb.deleteDownloadDetail( this.download_id, downloadDetailId );
							}
							
						}  // for  
					}
				}
				
				// -------------------------------------------------------
				
				sysDataDb.commitTransaction();

			}
			catch (Throwable e) {
				tempError = e;
			}
			

			// ----------------------------------------------------------
			if (tempError != null) {
				sysDataDb.rollbackTransaction();
				String msg = "" + (tempModule != null ? tempModule.moduleCode : "");
				MyUtil.msgError( msg, tempError ); 
			}
			
		}	// synchronized
		
	}

}
