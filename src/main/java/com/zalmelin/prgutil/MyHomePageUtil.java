package com.zalmelin.prgutil;

import com.zalmelin.util.MyUtil;

public class MyHomePageUtil {

	/**
	 * 
	 * @return the home page of the current language
	 * @throws Throwable
	 */
	public static String getMyHomePage() throws Throwable{
		
		String language = "en";
		if ( MyLanguageUtil.getCurLanguageCode()!=null ){
			language = MyLanguageUtil.getCurLanguageCode();
		}
		
		return getMyHomePage(language);
		
	}
	
	public static String getMyHomePage(String language){
		
		StringBuilder ret = new StringBuilder();
		
		ret.append("http://www.");
		ret.append(getMyShortHomePage(language));
		ret.append("/");
		
		// Only "de" and "es" add a segment, two characters from MyUtil char helpers plus another
		// '/'; "en", "hu", "fr" and any other code leave the address at host and '/'.
		if ( language.equals("de") ){
			
			ret.append(MyUtil.char_d());
			ret.append(MyUtil.char_e());
			ret.append("/");
			
		}else if ( language.equals("es") ){

			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_s());
			ret.append("/");
			
		}else if ( language.equals("en") || language.equals("hu") ){			
			
			//do nothing		
			
		}else if ( language.equals("fr") ){

			
			
		}
		
		return ret.toString();

	}
	
	/**
	 *  
	 * @return the home page of the current language with "www." prefix
	 * @throws Throwable
	 */

	public static String getMyWWWHomePage() throws Throwable{
		return getMyWWWHomePage(MyLanguageUtil.getCurLanguageCode()!=null?MyLanguageUtil.getCurLanguageCode():"en");
	}
	
	public static String getMyWWWHomePage(String language){
		String shortHomePage = getMyShortHomePage(language);
		return "www." + shortHomePage;
	}

	public static String getMyShortHomePage() throws Throwable{
		return getMyShortHomePage(MyLanguageUtil.getCurLanguageCode()!=null?MyLanguageUtil.getCurLanguageCode():"en");		
	}
	
	/**
	 * The host is assembled one character at a time from MyUtil char helpers plus literal '.' and
	 * '-' separators: "hu" gets its own host, and every other code, including unsupported ones,
	 * gets the second.
	 */
	public static String getMyShortHomePage(String language){
		
		StringBuilder ret = new StringBuilder();
		
		if ( language.equals("hu") ){
			ret.append(MyUtil.char_m());
			ret.append(MyUtil.char_o());
			ret.append(MyUtil.char_b());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_l());
			ret.append(MyUtil.char_b());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_b());
			ret.append(MyUtil.char_l());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_a());
			ret.append(".");
			ret.append(MyUtil.char_h());
			ret.append(MyUtil.char_u());
		}else{
			ret.append(MyUtil.char_b());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_b());
			ret.append(MyUtil.char_l());
			ret.append(MyUtil.char_e());
			ret.append("-");
			ret.append(MyUtil.char_d());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_s());
			ret.append(MyUtil.char_c());
			ret.append(MyUtil.char_o());
			ret.append(MyUtil.char_v());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_y());
			ret.append(".");
			ret.append(MyUtil.char_c());
			ret.append(MyUtil.char_o());
			ret.append(MyUtil.char_m());
		}

		return ret.toString(); 
		
	}

	/**
	 * 
	 * @param page: e.g. DICTIONARIES
	 * @return the download page of the current language for the given page
	 * @throws Throwable
	 */
	public static String getMyDownloadHomePage(String page) throws Throwable{
		
		String myHomePage = "";
		
		String language = "en";
		if ( MyLanguageUtil.getCurLanguageCode()!=null ){
			language = MyLanguageUtil.getCurLanguageCode();
		}
		
		// Home page of the language followed by the page file; e.g. language "de" with
		// "DICTIONARIES" gives getMyHomePage("de") + "bibel-herunterladen-worterbuch.php".
		myHomePage = getMyHomePage(language);
		myHomePage += getZalmeLinDownloadWebStr(language, page);
		
		return myHomePage;
		
	}
	
	/**
	 * Maps a language and tab key to a .php file name. "hu" and the default branch know six keys,
	 * while "de" and "es" have no COMMENTARIES or EBOOKS page, so those keys fall back to the
	 * general download page, as does any unknown key. Codes other than hu, de and es get the
	 * English names.
	 */
	public static String getZalmeLinDownloadWebStr(String language, String tab){
		
		StringBuilder ret = new StringBuilder();
		
		if ( language.equals("hu") ){
			
			if ( tab.equals("TRANSLATIONS-1") ){
				ret.append("biblia-letoltes-1.php");
			}else if ( tab.equals("TRANSLATIONS-2") ){
				ret.append("biblia-letoltes-2.php");
			}else if ( tab.equals("DICTIONARIES") ){
				ret.append("biblia-letoltes-szotarak.php");
			}else if ( tab.equals("COMMENTARIES") ){
				ret.append("biblia-letoltes-kommentarok.php");
			}else if ( tab.equals("EBOOKS") ){
				ret.append("biblia-letoltes-ekonyvek.php");
			}else if ( tab.equals("CROSSREFERENCES") ){
				ret.append("biblia-letoltes-kereszthivatkozas.php");
			}else{
				ret.append("biblia-letoltes.php");
			}
			
		}else if ( language.equals("de") ){

			if ( tab.equals("TRANSLATIONS-1") ){
				ret.append("bibel-herunterladen-1.php");
			}else if ( tab.equals("TRANSLATIONS-2") ){
				ret.append("bibel-herunterladen-2.php");
			}else if ( tab.equals("DICTIONARIES") ){
				ret.append("bibel-herunterladen-worterbuch.php");
			}else if ( tab.equals("CROSSREFERENCES") ){
				ret.append("bibel-herunterladen-querverweise.php");
			}else{
				ret.append("bibel-herunterladen.php");
			}

		}else if ( language.equals("es") ){	
			
			if ( tab.equals("TRANSLATIONS-1") ){
				ret.append("biblia-descarga-1.php");
			}else if ( tab.equals("TRANSLATIONS-2") ){
				ret.append("biblia-descarga-2.php");
			}else if ( tab.equals("DICTIONARIES") ){
				ret.append("biblia-descarga-diccionarios.php");
			}else if ( tab.equals("CROSSREFERENCES") ){
				ret.append("biblia-descarga-remisiones.php");
			}else{
				ret.append("biblia-descarga.php");
			}
			
		}else{
			
			if ( tab.equals("TRANSLATIONS-1") ){
				ret.append("bible-download-1.php");
			}else if ( tab.equals("TRANSLATIONS-2") ){
				ret.append("bible-download-2.php");
			}else if ( tab.equals("DICTIONARIES") ){
				ret.append("bible-download-dictionaries.php");
			}else if ( tab.equals("COMMENTARIES") ){
				ret.append("bible-download-commentaries.php");
			}else if ( tab.equals("EBOOKS") ){
				ret.append("bible-download-ebooks.php");
			}else if ( tab.equals("CROSSREFERENCES") ){
				ret.append("bible-download-references.php");
			}else{
				ret.append("bible-download.php");
			}
			
		}
		
		return ret.toString();
		
	}

	/**
	 * 
	 * @return the register page of the current language
	 * @throws Throwable
	 */
	public static String getMyRegisterHomePage() throws Throwable{
		
		String myHomePage = "";
		
		String language = "en";
		if ( MyLanguageUtil.getCurLanguageCode()!=null ){
			language = MyLanguageUtil.getCurLanguageCode();
		}
		
		myHomePage = getMyHomePage(language);
		myHomePage += getMyRegisterWebStr(language);
		
		return myHomePage;

	}
	
	/**
	 * Page name built from MyUtil char helpers around a literal '.'; hu, de and es each have their
	 * own spelling, and every other code shares the last one.
	 */
	public static String getMyRegisterWebStr(String language){
		
		StringBuilder ret = new StringBuilder();
		
		if ( language.equals("hu") ){			
			
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_g());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_s());
			ret.append(MyUtil.char_z());
			ret.append(MyUtil.char_t());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_a());
			ret.append(MyUtil.char_l());
			ret.append(MyUtil.char_a());
			ret.append(MyUtil.char_s());
			ret.append(".");
			ret.append(MyUtil.char_p());	
			ret.append(MyUtil.char_h());
			ret.append(MyUtil.char_p());
			
		}else if ( language.equals("de") ){

			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_g());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_s());
			ret.append(MyUtil.char_t());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_n());
			ret.append(".");
			ret.append(MyUtil.char_p());	
			ret.append(MyUtil.char_h());
			ret.append(MyUtil.char_p());
			
		}else if ( language.equals("es") ){	

			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_g());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_s());
			ret.append(MyUtil.char_t());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_a());
			ret.append(MyUtil.char_c());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_o());
			ret.append(MyUtil.char_n());
			ret.append(".");
			ret.append(MyUtil.char_p());
			ret.append(MyUtil.char_h());
			ret.append(MyUtil.char_p());
			
		}else{

			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_e());
			ret.append(MyUtil.char_g());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_s());
			ret.append(MyUtil.char_t());
			ret.append(MyUtil.char_r());
			ret.append(MyUtil.char_a());
			ret.append(MyUtil.char_t());
			ret.append(MyUtil.char_i());
			ret.append(MyUtil.char_o());
			ret.append(MyUtil.char_n());			
			ret.append(".");
			ret.append(MyUtil.char_p());	
			ret.append(MyUtil.char_h());
			ret.append(MyUtil.char_p());
			
		}
		
		return ret.toString();
		
	}

	public static String getMyHomePagePrivacyPolicy() throws Throwable{
		return getMyHomePagePrivacyPolicy(MyLanguageUtil.getCurLanguageCode()!=null?MyLanguageUtil.getCurLanguageCode():"en");
	}
	
	/**
	 * Unlike getMyHomePage, no language segment is added and the path sits directly under the
	 * host. Only "hu" gets its own file name; the de, es and default branches build the same
	 * "/privacy-policy.php" address.
	 */
	public static String getMyHomePagePrivacyPolicy(String languageCode){
		
		if ( languageCode.equals("hu") ){
			
			String ret = "http://" + MyHomePageUtil.getMyWWWHomePage(languageCode);
			ret += "/jognyilatkozat.php";
			
			return ret;	
			
		}else if ( languageCode.equals("de") ){
			
			String ret = "http://" + MyHomePageUtil.getMyWWWHomePage(languageCode);
			ret += "/privacy-policy.php";
			
			return ret;
			
		}else if ( languageCode.equals("es") ){

			String ret = "http://" + MyHomePageUtil.getMyWWWHomePage(languageCode);
			ret += "/privacy-policy.php";

			return ret;
			
		}else{
			
			String ret = "http://" + MyHomePageUtil.getMyWWWHomePage(languageCode);
			ret += "/privacy-policy.php";

			return ret;
		
		}
		
	}
	
		
}
