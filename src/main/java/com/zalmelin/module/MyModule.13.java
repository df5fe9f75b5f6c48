package com.zalmelin.module;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.util.MyUtil;

import java.io.File;
import java.util.Date;

public class MyModule extends MyModuleBase implements Cloneable {

	public boolean isBible = false;
	public boolean isDict = false;
	public boolean isCmt = false;
	public boolean isCrossRef = false;
	public boolean isEbook = false;
	
	public boolean isAudioBible = false;
	public boolean isTransl = false;
	public boolean isMap = false;
	
	public String moduleType = null;
	
	public boolean isWithStrong = false;
	
	/**
	 * "hu" if the current language is Hungarian and a Hungarian module name exists,
	 * otherwise the module language, or 'en' if that is empty.
	 */
	public String getLangWithAlt() throws Throwable {
		if ("hu".equals(MyLanguageUtil.getCurLanguageCode()) && !MyUtil.isEmpty(moduleNameAltHu)) return "hu";
		if (MyUtil.isEmpty(lang)) return "en"; else return lang;
	}
	
	/**
	 * Falls back from the Hungarian short name to moduleShortName, then to moduleCode.
	 */
	public String getModuleShortNameWithAlt() throws Throwable {
		if ("hu".equals(MyLanguageUtil.getCurLanguageCode()) && !MyUtil.isEmpty(moduleShortNameAltHu)) return moduleShortNameAltHu;
		if (!MyUtil.isEmpty(moduleShortName)) return moduleShortName; else return moduleCode;
	}
	
	public String getModuleNameWithAlt() throws Throwable {
		if ("hu".equals(MyLanguageUtil.getCurLanguageCode()) && !MyUtil.isEmpty(moduleNameAltHu)) return moduleNameAltHu; else return moduleName;
	}
	
	public String getModuleDescriptionWithAlt() throws Throwable {
		if ("hu".equals(MyLanguageUtil.getCurLanguageCode()) && !MyUtil.isEmpty(moduleDescriptionAltHu)) return moduleDescriptionAltHu; else return moduleDescription;
	}
	
	/**
	 * An explicit moduleType overrides the flags. If several flags are set, this check order
	 * decides the result. The result is an empty string when nothing is set.
	 */
	public String getDbXMLtype() {
		if (!MyUtil.isEmpty(moduleType)) return moduleType;
		if ( isBible ) return "BIBLE";
		else if ( isDict ) return "DICT";
		else if ( isCmt ) return "CMT";
		else if ( isEbook ) return "EBOOK";
		else if ( isCrossRef ) return "REF";
		else if ( isMap ) return "MAP";
		else if ( isTransl ) return "TRANSL";
		else if ( isAudioBible ) return "AUDIOBIBLE";
		else return "";
	}

	/**
	 * A null value leaves every flag unchanged. Any other value clears all flags first, so at most
	 * one stays set and an unknown value leaves none. moduleType is not touched, so getDbXMLtype()
	 * still prefers it.
	 */
	public void setDbXMLtype(String param) {
		if (param == null) return;
		param = param.trim();
		isBible = false;
		isDict = false;
		isCmt = false;
		isEbook = false;
		isCrossRef = false;
		isMap = false;
		isTransl = false;
		isAudioBible = false;
		if ("BIBLE".equals(param)) isBible = true;
		else if ("DICT".equals(param)) isDict = true;
		else if ("CMT".equals(param)) isCmt = true;
		else if ("EBOOK".equals(param)) isEbook = true;
		else if ("REF".equals(param)) isCrossRef = true;
		else if ("MAP".equals(param)) isMap = true;
		else if ("TRANSL".equals(param)) isTransl = true;
		else if ("AUDIOBIBLE".equals(param)) isAudioBible = true;
	}

	/**
	 * This check order differs from getDbXMLtype(), which only matters when more than one flag is
	 * set.
	 */
	public String getZipNameStart() {
		if (this.isBible) return "Bible-"; 
		if (this.isDict) return "Dict-"; 
		if (this.isCmt) return "Commentary-"; 
		if (this.isEbook) return "Ebook-";
		if (this.isCrossRef) return "Reference-";
		if (this.isAudioBible) return "Audio-";
		if (this.isTransl) return "Transl-";
		if (this.isMap) return "Map-";
		return "";
	}

	public String getFileNameEnd() {
		if (this.isBible) return ".bbl"; 
		if (this.isDict) return ".dic"; 
		if (this.isCmt) return ".cmt"; 
		if (this.isEbook) return ".ebook"; 
		if (this.isCrossRef) return ".ref"; 
		if (this.isAudioBible) return ".audio"; 
		if (this.isTransl) return ".transl"; 
		if (this.isMap) return ".map"; 
		return "";
	}
	
	/**
	 * Lekeri a legutolso datumot.
	 */
	public Date getModuleLastDate() {
		String zipFileName = getWININSTALLZipFileName();
		File zipFile = new File(zipFileName);
		
		Date ret = this.fileDate;
		// File.lastModified() returns 0 for a missing file, so a missing zip gives the 1970 epoch
		// and never beats a later date.
		Date date1 = new Date(zipFile.lastModified());
		
		File smallImageFile = null;
		Date date2 = null;
		if (this.smallImageUrl!=null) {
			// Strips the public download prefix so the image URL maps into the local downloadXML
			// folder. A URL without that prefix is appended unchanged.
			String path = "/Volumes/Data/Munka/www.site.example/downloadXML/" + MyUtil.replaceAll(this.smallImageUrl, "http://www.modules.example/download/module/", "");
			smallImageFile = new File(path);
			date2 = new Date(smallImageFile.lastModified());
		}

		File largeImageFile = null;
		Date date3 = null;
		if (this.largeImageUrl!=null) {
			String path = "/Volumes/Data/Munka/www.site.example/downloadXML/" + MyUtil.replaceAll(this.largeImageUrl, "http://www.modules.example/download/module/", "");
			largeImageFile = new File(path);
			date3 = new Date(largeImageFile.lastModified());
		}

		// A null fileDate is always replaced by the zip date. The result is the latest of
		// fileDate, the zip and image modification times, and moduleDate.
		if (ret == null || date1.after(ret)) ret = date1;
		if (date2 != null && date2.after(ret)) ret = date2;
		if (date3 != null && date3.after(ret)) ret = date3;
		if (moduleDate != null && moduleDate.after(ret)) ret = moduleDate;
		
		return ret;
	}

	/**
	 * downloadUrl must be non-null. Only its last path segment is kept, for example
	 * ".../Bible-ABC.zip" gives ".../WININSTALL/Bible-ABC.zip". Two module codes use fixed zip
	 * names instead.
	 */
	private String getWININSTALLZipFileName() {
		String zipFileName = this.downloadUrl; 
		int ix = zipFileName.lastIndexOf("/");
		if (ix != -1) zipFileName = zipFileName.substring(ix + 1); 
		
		if ("Scofield jegyzet".equals(moduleCode)) zipFileName = "Cmt-Scof.zip";
		else if ("BNF".equals(moduleCode)) zipFileName = "Dic-Bnf.zip";
		
		zipFileName = "/Volumes/Data/Munka/www.site.example/WININSTALL/" + zipFileName;
		return zipFileName;
	}

	/**
	 * The extension is swapped before the type prefix is removed, for example "Bible-ABC.zip"
	 * becomes "Bible-ABC.bbl" and then "ABC.bbl".
	 */
	private String getFileFileName() {
		String fileName = this.downloadUrl;
		int ix = fileName.lastIndexOf("/");
		if (ix != -1) fileName = fileName.substring(ix + 1);
		fileName = MyUtil.replaceAll(fileName, ".zip", getFileNameEnd());
		fileName = MyUtil.replaceAll(fileName, getZipNameStart(), "");
		
		// These exact results are renamed to the names used on disk.
		if (fileName.equals("AudioBiblia.hu.audio")) fileName = "AudioBiblia.audio";
		if (fileName.equals("Strong-EN.dic")) fileName = "Strong_EN.dic";
		if (fileName.equals("Strong-HU.dic")) fileName = "Strong_HU.dic";
		if (fileName.equals("Strong-HU-HEB.dic")) fileName = "Strong_HU_HEB.dic";
		
		fileName = "/Volumes/Data/Munka/www.site.example/WININSTALL/MySource/databases/" + fileName;
		return fileName;
	}

 	/**
 	 * Builds one <module> XML element. When nCheckFilesAndDate is true, it also reads the local
 	 * files, logs any mismatch, and writes the corrected downloadSize, fileSize, fileDate and
 	 * moduleDate back into the module, so the call changes its argument.
 	 */
 	public static String getModuleXML(MyModule module, boolean nCheckFilesAndDate) {
 		StringBuilder ret = new StringBuilder(300);
 		ret.append("<module>\n");
 		
    	ret.append("<moduleCode>" + module.moduleCode + "</moduleCode>"); ret.append("\n");
    	
    	String tmp;
    	if (!MyUtil.isEmpty(module.moduleShortName)) {
			tmp = module.moduleShortName;
			// Text containing & or < is wrapped in CDATA. Most other fields are appended raw.
			if (tmp.indexOf("&") != -1 || tmp.indexOf("<") != -1) tmp = "<![CDATA[" + tmp + "]]>";
			ret.append("<moduleShortName>" + tmp + "</moduleShortName>"); ret.append("\n");
        }
    	if (!MyUtil.isEmpty(module.moduleShortNameAltHu)) {
			tmp = module.moduleShortNameAltHu;
			if (tmp.indexOf("&") != -1 || tmp.indexOf("<") != -1) tmp = "<![CDATA[" + tmp + "]]>";
    		ret.append("<moduleShortName lang=\"hu\">" + tmp + "</moduleShortName>"); ret.append("\n");
    	}
		
		// moduleName has no empty check, so a null name throws here.
		tmp = module.moduleName;
		if (tmp.indexOf("&") != -1 || tmp.indexOf("<") != -1) tmp = "<![CDATA[" + tmp + "]]>";
		ret.append("<title>" + tmp + "</title>"); ret.append("\n");
    		
    	if (!MyUtil.isEmpty(module.moduleNameAltHu)) {
			tmp = module.moduleNameAltHu;
			if (tmp.indexOf("&") != -1 || tmp.indexOf("<") != -1) tmp = "<![CDATA[" + tmp + "]]>";
    		ret.append("<title lang=\"hu\">" + tmp + "</title>"); ret.append("\n");
    	}
    	
    	ret.append("<type>" + module.getDbXMLtype() + "</type>"); ret.append("\n");
		
    	if (!MyUtil.isEmpty(module.moduleVersion)) { ret.append("<version>" + module.moduleVersion + "</version>"); ret.append("\n"); }
		
		if (!MyUtil.isEmpty(module.moduleDescription)) {
			ret.append("<htmlDescription><![CDATA["); 
			ret.append(module.moduleDescription);
			ret.append("]]></htmlDescription>\n");
		}
		
		if (!MyUtil.isEmpty(module.moduleDescriptionAltHu)) {
			ret.append("<htmlDescription lang=\"hu\"><![CDATA["); 
			ret.append(module.moduleDescriptionAltHu);
			ret.append("]]></htmlDescription>\n");
		}
		
		if (!MyUtil.isEmpty(module.smallImageUrl)) {
			ret.append("<smallImageUrl>" + module.smallImageUrl + "</smallImageUrl>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.largeImageUrl)) {
			ret.append("<largeImageUrl>" + module.largeImageUrl + "</largeImageUrl>"); ret.append("\n");
		}
		
 		ret.append("<language>" + module.lang + "</language>"); ret.append("\n");
		
		ret.append("<downloadUrl>" + module.downloadUrl + "</downloadUrl>"); ret.append("\n");
		
		String zipFileName = null;
		File zipFile = null;
		if (nCheckFilesAndDate) {
			zipFileName = module.getWININSTALLZipFileName();
			zipFile = new File(zipFileName);
			if (!zipFile.exists()) MyUtil.println("Nem létező zip fájl: " + zipFileName);
		}
		
		String fileName = null;
		File file = null;
		if (nCheckFilesAndDate) {
			fileName = module.getFileFileName();
			file = new File(fileName);
			if (!file.exists()) MyUtil.println("Nem létező fájl: " + fileName);
		}
		
		if (nCheckFilesAndDate && zipFile != null && zipFile.exists()) {
			String downloadSize = getFileSizeInMB(zipFile.length());
			// The size-mismatch log is skipped for Transl- zips, but the stored size is still
			// corrected.
			if (!downloadSize.equals(module.downloadSize)) { 
				if (zipFileName.indexOf("Transl-")==-1) MyUtil.println("Nem jó zip méret: " + zipFileName + " régi:" + module.downloadSize + " jó:" + downloadSize);
				module.downloadSize = downloadSize;
			}
		}
		ret.append("<downloadSize>" + module.downloadSize + "</downloadSize>"); ret.append("\n");
		
		if (nCheckFilesAndDate && file != null && file.exists()) {
			String fileSize = getFileSizeInMB(file.length());
			if (!fileSize.equals(module.fileSize)) { 
				module.fileSize = fileSize;
			}
		}
		if (!MyUtil.isEmpty(module.fileSize)) { ret.append("<fileSize>" + module.fileSize + "</fileSize>"); ret.append("\n"); }

		if (nCheckFilesAndDate) {
			module.fileDate = new Date(file.lastModified());
			if (module.fileDate != null) {
				Date fileDate = new Date(file.lastModified());
				if (!MyUtil.getInstallDateString(fileDate).equals(MyUtil.getInstallDateString(module.fileDate))) { 
					MyUtil.println("Nem jó fájl dátum: " + fileName + " régi:" + module.fileDate + " jó:" + fileDate);
					module.fileDate = fileDate;
				}
			}
		}
		if (module.fileDate != null) { ret.append("<fileDate>" + MyUtil.getInstallDateString(module.fileDate) + "</fileDate>"); ret.append("\n"); }

		if (!MyUtil.isEmpty(module.minimumProgramVersion)) {
 			ret.append("<minimumProgramVersion platform=\"PC\">" + module.minimumProgramVersion + "</minimumProgramVersion>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.minimumAndroidProgramVersion)) {
 			ret.append("<minimumProgramVersion platform=\"ANDROID\">" + module.minimumAndroidProgramVersion + "</minimumProgramVersion>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.recommendedLevel)) {
			ret.append("<recommended platform=\"PC\">" + module.recommendedLevel + "</recommended>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.androidRecommendedLevel)) {
			ret.append("<recommended platform=\"ANDROID\">" + module.androidRecommendedLevel + "</recommended>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.downloadOrder)) {
 			ret.append("<downloadOrder platform=\"PC\">" + module.downloadOrder + "</downloadOrder>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.androidDownloadOrder)) {
 			ret.append("<downloadOrder platform=\"ANDROID\">" + module.androidDownloadOrder + "</downloadOrder>"); ret.append("\n");
		}
		
		// Written only when false.
		if (!module.isFree) { ret.append("<isFree>" + module.isFree + "</isFree>"); ret.append("\n"); }
		
		if (!MyUtil.isEmpty(module.sharewareType)) {
			ret.append("<sharewareType>" + module.sharewareType + "</sharewareType>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.sharewareName)) {
			ret.append("<sharewareName>" + module.sharewareName + "</sharewareName>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.trialDays)) {
			ret.append("<trialDays>" + module.trialDays + "</trialDays>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.trialDaysNewPrgVersion)) {
			ret.append("<trialDaysNewPrgVersion>" + module.trialDaysNewPrgVersion + "</trialDaysNewPrgVersion>"); ret.append("\n");
		}
		
		// Written only when true.
		if (module.isWithStrong) {
			ret.append("<isWithStrong>" + module.isWithStrong + "</isWithStrong>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.topic)) {
			ret.append("<topic>" + module.topic + "</topic>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.author)) {
			ret.append("<author>" + module.author + "</author>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.publisher)) {
			ret.append("<publisher>" + module.publisher + "</publisher>"); ret.append("\n");
		}
		
		if (!MyUtil.isEmpty(module.christiangroup)) {
			ret.append("<christiangroup>" + module.christiangroup + "</christiangroup>"); ret.append("\n");
		}
		
		if (nCheckFilesAndDate) {
			Date nzipdate = module.getModuleLastDate();
			if (module.moduleDate != null) {
				
				if (!MyUtil.getInstallDateString(nzipdate).equals(MyUtil.getInstallDateString(module.moduleDate))) { 
					MyUtil.println("Nem jó modul dátum: " + fileName + " régi:" + module.moduleDate + " jó:" + nzipdate);
				}
			}
			module.moduleDate = nzipdate;
		}
		// moduleDate is written with date and time, while fileDate is written as a date only.
		if (module.moduleDate != null) { ret.append("<moduleDate>" + MyUtil.getInstallDateTimeString(module.moduleDate) + "</moduleDate>"); ret.append("\n"); }
    	
    	ret.append("</module>");
    	
    	return ret.toString();
    }

	@Override
	public String toString() {
		// May be null when moduleCode is unset.
		return moduleCode;
	}

}
