/*
 * Keeps the app language: a code list with matching display names, a cached current code read from
 * the LANGUAGE property, and the step that applies a code to the Android resources and the default
 * Locale. initCurLocale settles the stored property and applies it. getCurLanguageCode keeps the
 * first value read until initCurLanguageCode clears it.
 */
package com.zalmelin.prgutil;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalmelin.reg.MyRegUtil;

import java.util.Locale;

public class MyLanguageUtil {

	//same order as getLanguageCodes()
	public static String[] getLanguageNames(){		
		return new String[]{ "Deutsch (German)", "English", "Espa\u00f1ol (Spanish)", "Fran\u00e7aise (French)",
			"Magyar (Hungarian)", "Italiano (Italian)", "\ud55c\uad6d\uc758 (Korean)",
			"Portugu\u00eas (Portuguese)", "Rom\u00e2n\u0103 (Romanian)",
			"\u0420\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)", "Slovensk\u00fd (Slovak)",
			"\u0421\u0440\u043f\u0441\u043a\u0438 (Serbian)", "\u6f22\u8a9e (Traditional Chinese)" };
	}
	
	public static String[] getLanguageCodes(){
		return new String[]{ "de", "en", "es", "fr", "hu", "it", "ko", "pt", "ro", "ru", "sk", "sr", "zh" };
	}
	
	/**
	 * Linear search over the 13 codes; an unknown or null code gives -1, which callers use to
	 * reject unsupported languages.
	 */
	public static int getLanguageCodePos(String code){
		String[] codes = getLanguageCodes();
		for ( int i=0; i<codes.length; i++ ){
			String curCode = codes[i];
			if ( curCode.equals(code) ){
				return i;
			}
		}
		return -1;
	}
	
	public static String getCurLanguageName() throws Throwable{
		return getCurLanguageName( getCurLanguageCode() );
	}
	
	public static String getCurLanguageName(String code){
		int pos = getLanguageCodePos(code);
		if ( pos==-1 ){
			return "";
		}
		return getLanguageNames()[pos];
	}
	
	private static String curLanguageCode;
	
	public static void initCurLanguageCode(){
		curLanguageCode = null;
	}
	
	/**
	 * A failed property read leaves the cache null, so null is returned and the read is retried on
	 * the next call.
	 */
	public static String getCurLanguageCode(){
		if ( curLanguageCode==null ){			
			try{
				curLanguageCode = AppUtil.getSysDataDb().getProperty("LANGUAGE", "en");							
			}catch(Throwable t){
				
			}
		}
		return curLanguageCode;
	}
	
	public static void setResourceLanguage() throws Throwable{
		String code = getCurLanguageCode();
		setResourceLanguage(code);
	}
	
	public static void setResourceLanguage(String languageCode){
		
		try{
	        if ( AppUtil.mainAppContext != null ){
		        Resources res = AppUtil.mainAppContext.getResources();
		        // Change locale settings in the app.
		        Configuration conf = res.getConfiguration();
		        
		        // Locale.setDefault also changes what getLocaleLanguage returns afterwards; errors
		        // are swallowed, and nothing happens when mainAppContext is null.
		        conf.locale = new Locale(languageCode);
		        Locale.setDefault(conf.locale);
		        res.updateConfiguration(conf, res.getDisplayMetrics());
	        }
		}catch(Throwable t){
			//nothing to do
		}		 
		
	}

	public static String getLocaleLanguage(){
		return java.util.Locale.getDefault().getLanguage();
	}
	
	/**
	 * The device locale language wins unless it is "en"; e.g. locale "de" with stored "hu" gives
	 * "de", while locale "en" gives "hu".
	 */
	public static String getMainLanguage() throws Throwable{
		String primLanguage = getCurLanguageCode();
		String secLanguage = getLocaleLanguage();
		if ("en".equals(secLanguage)){
			return primLanguage;
		}
		return secLanguage;
	}
	
	public static void initCurLocale() throws Throwable{
		String language = AppUtil.getSysDataDb().getProperty("LANGUAGE");
		// Order matters: an empty value becomes "hu" when CD_VERSION is set, otherwise the device
		// language if it is in the list, otherwise "en". A stored code outside the list is then
		// reset to "en" before being applied.
		if ( (language==null || "".equals(language)) && MyRegUtil.CD_VERSION ){
			AppUtil.getSysDataDb().setProperty("LANGUAGE", "hu");
			language = "hu";
		}
		if ( language==null || "".equals(language) ){
			String deviceLanguage = getLocaleLanguage();
			if ( getLanguageCodePos(deviceLanguage)==-1 ){
				deviceLanguage="en";
			}
			String languageCode = deviceLanguage;
			if ( "10.2.0".equals("1.0.0") ){
				languageCode = "hu";
			}
			AppUtil.getSysDataDb().setProperty("LANGUAGE", languageCode);
			language = languageCode;
		}
		if ( getLanguageCodePos(language)==-1 ){
			AppUtil.getSysDataDb().setProperty("LANGUAGE", "en");
			language="en";
		}
		setResourceLanguage(language);
	}
	
}
