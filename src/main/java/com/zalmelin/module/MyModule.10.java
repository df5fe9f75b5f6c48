package com.zalmelin.module;

import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.util.MyUtil;

/**
 * Module metadata with one public flag per module kind. The init methods set the flags, and the
 * URL derivation in myInitMap reads them.
 */
public class MyModule extends MyModuleBase implements Cloneable {

    public boolean isBible = false;
    public boolean isDict = false;
    public boolean isCmt = false;
    public boolean isCrossRef = false;
    public boolean isEbook = false;    
    public boolean isAudioBible = false;
    public boolean isTransl = false;
    public boolean isMap = false;

    /**
     * Fills in the name, language and flags for the known dictionary-pair codes; any other code
     * leaves these fields untouched. A null code throws NullPointerException at the first equals
     * call.
     */
    public void myInitTrans(String moduleCode2) {        
        
        String s = moduleCode2;
     if ( s.equals("ER_af_en") || s.equals("ER_da_en") || s.equals("ER_de_en") || s.equals("ER_en_af") || s.equals("ER_en_da") || s.equals("ER_en_de") || s.equals("ER_en_el") || s.equals("ER_en_es") || s.equals("ER_en_fi") || s.equals("ER_en_fr") || s.equals("ER_en_fy") || s.equals("ER_en_is") || s.equals("ER_en_it") || s.equals("ER_en_la") || s.equals("ER_en_nl") || s.equals("ER_en_no") || s.equals("ER_en_pap") || s.equals("ER_en_pl") || s.equals("ER_en_pt") || s.equals("ER_en_ro") || s.equals("ER_en_ru") || s.equals("ER_en_sv") || s.equals("ER_en_xesrn") || s.equals("ER_eo_en") || s.equals("ER_es_en") || s.equals("ER_fi_en") || s.equals("ER_fr_en") || s.equals("ER_fy_en") || s.equals("ER_hu_en") || s.equals("ER_is_en") || s.equals("ER_it_en") || s.equals("ER_la_en") || s.equals("ER_nl_en") || s.equals("ER_no_en") || s.equals("ER_pap_en") || s.equals("ER_pl_en") || s.equals("ER_pt_en") || s.equals("ER_sv_en")) {
          
          // Characters 3 to 5 are the first language plus its separator. For "ER_en_de" that is
          // "en_", giving "en"; for "ER_pap_en" it is "pap". The underscore is stripped, so two-
          // and three-letter codes both come out clean.
          String lang1 = MyUtil.replaceAll(s.substring(3, 6), "_", "");
          // the second language starts after the separator that follows the first one
          String lang2 = MyUtil.replaceAll(s.substring(s.indexOf('_', 3) + 1), "_", "");
          this.lang = lang1;
          // A pair involving English takes the other side as its language: "ER_en_de" and
          // "ER_de_en" both end up with lang "de". A pair with no English side keeps the first
          // language.
          if ("en".equals(this.lang)) {
              this.lang = lang2;
          }
          
          this.moduleName = lang1 + " -> " + lang2;
          // This appends to the existing description rather than replacing it.
          this.moduleDescription = this.moduleDescription + "Freeware data from Ergane. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";          

          this.isBible = false;
          this.isTransl = true;
          this.author = "Ergane";
          
        } else if (s.equals("FD_af_en") || s.equals("FD_da_en") || s.equals("FD_en_af") || s.equals("FD_en_da") || s.equals("FD_en_fi") || s.equals("FD_de_en") || s.equals("FD_en_de")  || s.equals("FD_en_es") || s.equals("FD_en_fr") || s.equals("FD_en_hu") || s.equals("FD_en_it") || s.equals("FD_en_la") || s.equals("FD_en_nl") || s.equals("FD_en_no")  || s.equals("FD_en_pt") || s.equals("FD_en_sv") || s.equals("FD_es_en") || s.equals("FD_fr_en") || s.equals("FD_hu_en") || s.equals("FD_it_en") || s.equals("FD_la_en") || s.equals("FD_nl_en") || s.equals("FD_no_en") || s.equals("FD_pt_en")  || s.equals("FD_sv_en")) {
          String lang1 = MyUtil.replaceAll(s.substring(3, 6), "_", "");
          // This branch assumes a two-letter first language. For "FD_en_hu", substring(5) is
          // "_hu", and dropping the underscore leaves "hu".
          String lang2 = MyUtil.replaceAll(s.substring(5), "_", "");
          this.lang = lang1;
          if ("en".equals(this.lang)) {
              this.lang = lang2;
          }
          this.moduleName = lang1 + " -> " + lang2;
          this.moduleDescription = this.moduleDescription + "Freeware data from freedict.com. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";
          this.isBible = false;
          this.isTransl = true;
          this.author = "freedict.com";
        }
     // This must run after the translation flags are set, because myInitMap derives downloadUrl
     // and the image folders from those flags. It runs for every code, including ones neither list
     // matches.
     myInitMap(moduleCode2);
    }
    
    /**
     * Sets up the fields for the known map codes, then derives the download and image URLs for
     * whatever flags are set, whether or not the code matched. A null code throws
     * NullPointerException.
     */
    public void myInitMap(String moduleCode2) {
        String s = moduleCode2;
             if (s.equals("BibleMaps")) {
            // BibleMaps
            moduleName = "Bible Maps";
            moduleNameAltHu = "Bibliai Térképek";
            // The description is built by appending, so any text already present comes first.
            moduleDescription = moduleDescription + "You can see the current chapter of Bible in parallel with the maps, cities and places. Approximately 1,000 known historic sites are in the database, as well as aerial relief, contemporary urban places and country boundaries.<br>";            
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "A collection of Biblical places and historical boundary lines.<br>";            
            
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Mainly used source materials:<br>";
            moduleDescription = moduleDescription + "- Bible Geocoding - http://www.openbible.info/ <br>";                         
            
            moduleDescription = moduleDescription + "<br>";            
            moduleDescription = moduleDescription + "<br>";            
            moduleDescription = moduleDescription + "Other sources of information:<br>";
            moduleDescription = moduleDescription + "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            moduleDescription = moduleDescription + "- International Standard Bible Encyclopedia<br>";
            moduleDescription = moduleDescription + "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            moduleDescription = moduleDescription + "- Easton's 1897 Bible Dictionary<br>";
            moduleDescription = moduleDescription + "- American Bible Society Maps<br>";
            moduleDescription = moduleDescription + "- The Complete Sunday School Atlas<br>";
            moduleDescription = moduleDescription + "- Smith Bible Atlas<br>";
            
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "<br>";
            
            // The Hungarian description is reset before building, unlike the English one, which is
            // appended to.
            moduleDescriptionAltHu = "";                    
            moduleDescriptionAltHu = moduleDescriptionAltHu + "Bibliai helyek és történelmi határvonalak gyűjteménye. Ez a modul a legfontosabb össztevője a Biblia-Felfedező program térkép megjelenítő rendszerének. A program az itt szereplő adatok alapján tudja megjeleníteni a fejezetekben előforduló Bibliai helyeket, hozzájuk tartozó történelmi határvonalakat, eseményeket.<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "Felhasznált fő forrásanyag:<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- Bible Geocoding - http://www.openbible.info/ <br>";                         
            
            moduleDescriptionAltHu = moduleDescriptionAltHu + "<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "Egyéb információs források:<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- International Standard Bible Encyclopedia<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- Easton's 1897 Bible Dictionary<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- American Bible Society Maps<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- The Complete Sunday School Atlas<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- Smith Bible Atlas<br>";
            moduleDescriptionAltHu = moduleDescriptionAltHu + "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            
            isBible = false;
            isMap = true;
            lang = "en";
            downloadSize = "0.2 MB";
            author = "Peter Sample";
            
            // Of the codes handled here, only BibleMaps marks itself as not free and sets trial
            // periods.
            isFree = false;                    
            sharewareType = "BibleMaps";
            // This reads moduleName, so it must stay after the name is assigned above.
            sharewareName = moduleName;
            trialDays = 10;
            trialDaysNewPrgVersion = 3;
            
            // The image name comes from the moduleCode field, not the code passed in. It stays
            // relative until the prefixing step at the end of this method.
            smallImageUrl = moduleCode + ".jpg";
            largeImageUrl = moduleCode + ".jpg";
            
        } else if (s.equals("Countries")) {
            // Countries
            moduleName = "Countries 2012";
            moduleNameAltHu = "Országok 2012";
            moduleDescription = moduleDescription + "Countries, boundary lines, coastlines, rivers, lakes, populated places in year 2012.<br>";
            moduleDescription = moduleDescription + "<br>";            
            moduleDescription = moduleDescription + "<br>";
            
            moduleDescription = moduleDescription + "Source: http://www.naturalearthdata.com<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "License: http://www.naturalearthdata.com/about/terms-of-use/<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "All versions of Natural Earth raster + vector map data found on this website are in the public domain. You may use the maps in any manner, including modifying the content and design, electronic dissemination, and offset printing. The primary authors, Tom Patterson and Nathaniel Vaughn Kelso, and all other contributors renounce all financial claim to the maps and invites you to use them for personal, educational, and commercial purposes.<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "No permission is needed to use Natural Earth. Crediting the authors is unnecessary.<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "However, if you wish to cite the map data, simply use one of the following.<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Short text: Made with Natural Earth.<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Long text: Made with Natural Earth. Free vector and raster map data @ naturalearthdata.com.<br>";
            moduleDescription = moduleDescription + "<br>";
            
            isBible = false;
            isMap = true;
            lang = "en";
            downloadSize = "4.0 MB";
            author = "naturalearthdata.com";
            
            smallImageUrl = moduleCode + ".jpg";
            largeImageUrl = moduleCode + ".jpg";
            
            } else if (s.equals("NASABlueMarble")) {
            // NASABlueMarble
            moduleName = "Satellite - NASA Blue Marble";
            moduleNameAltHu = "Műhold - NASA Blue Marble";
            moduleDescription = moduleDescription + "Background map images for Bible-Discovery map viewer.<br>";
            moduleDescription = moduleDescription + "NASA satellite images of our home planet<br>";                        
            
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Source: http://visibleearth.nasa.gov<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "License: http: //visibleearth.nasa.gov/useterms.php<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "NASA Terms of Use<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "For all non-private uses, NASA's Terms Of Use are as follows:<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "1. The imagery is free of licensing fees<br>";
            moduleDescription = moduleDescription + "2. NASA requires that they be provided a credit as the owners of the imagery<br>";

            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Visible Earth Addendum<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Beyond the NASA Terms, the Visible Earth team requests, but does not require:<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "1. The Visible Earth be provided a credit as the location that the imagery was found at<br>";
            moduleDescription = moduleDescription + "2. A URL be provided, either to the Visible Earth (http://visibleearth.nasa.gov/) or to the page providing the link to the used image.<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "<br>";

            isBible = false;
            isMap = true;
            lang = "en";
            downloadSize = "18.2 MB";
            author = "NASA";
            
            smallImageUrl = moduleCode + ".jpg";
            largeImageUrl = moduleCode + ".jpg";
            
            } else if (s.equals("MapQuestOpenAerial")) {
            // MapQuestOpenAerial
            moduleName = "Satellite - Map Quest Open Aerial";
            moduleNameAltHu = "Műhold -  Map Quest Open Aerial";
            moduleDescription = moduleDescription + "Background map images for Bible-Discovery map viewer.<br>";
            moduleDescription = moduleDescription + "MapQuest, Inc. offers online, mobile, business and developer solutions that help people discover and explore where they would like to go, how to get there and what to do along the way and  at your destination.<br>";                        
            
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "Source: http://mapquest.com/<br>";
            moduleDescription = moduleDescription + "<br>";
            moduleDescription = moduleDescription + "License: http://info.mapquest.com/attributions/ <br>";                        
            moduleDescription = moduleDescription + "<br>";

            isBible = false;
            isMap = true;
            lang = "en";
            downloadSize = "22.9 MB";
            author = "mapquest.com";
            
            smallImageUrl = moduleCode + ".jpg";
            largeImageUrl = moduleCode + ".jpg";
            
            } 

        // This uses the field moduleCode, not the parameter, and only fills a blank downloadUrl,
        // so a URL already set is kept. If several flags are true, the first one in this order
        // decides the prefix. With no flag set, downloadUrl stays blank. Example: isMap with
        // moduleCode "Countries" gives "download/Map-Countries.zip".
        if (!MyUtil.isEmpty(this.moduleCode) && MyUtil.isEmpty(this.downloadUrl)) {
            if (this.isBible) {
                this.downloadUrl = "download/Bible-" + this.moduleCode + ".zip";
                } else if (this.isDict) {
                        this.downloadUrl = "download/Dict-" + this.moduleCode + ".zip";
                } else if (this.isCmt) {
                    this.downloadUrl = "download/Commentary-" + this.moduleCode + ".zip";
                } else if (this.isEbook) {
                    this.downloadUrl = "download/Ebook-" + this.moduleCode + ".zip";
                } 
                else if (this.isCrossRef) {
                    this.downloadUrl = "download/Reference-" + this.moduleCode + ".zip";
                } 
                else if (this.isAudioBible) {
                    this.downloadUrl = "download/Audio-" + this.moduleCode + ".zip";
                } 
                else if (this.isTransl) {
                    this.downloadUrl = "download/Transl-" + this.moduleCode + ".zip";
                } 
                else if (this.isMap) {
                    this.downloadUrl = "download/Map-" + this.moduleCode + ".zip";
                } 
                
            }
        
        // Only a bare file name gets the host prefix, so a second call does not prefix it twice.
        // The small image alone decides whether the large one is rewritten as well. Map and
        // translation modules land in the "other" folders. Example: "Countries.jpg" becomes
        // ".../other_55x80/Countries.jpg".
        if (!MyUtil.isEmpty(smallImageUrl) && smallImageUrl.indexOf("http:") == -1) {
            if (this.isBible) {
                smallImageUrl = "http://www.module-host.example/download/module/bible_55x80/" + smallImageUrl;
                largeImageUrl = "http://www.module-host.example/download/module/bible_170x250/" + largeImageUrl;
            } else if (this.isDict) {
                smallImageUrl = "http://www.module-host.example/download/module/dict_55x80/" + smallImageUrl;
                largeImageUrl = "http://www.module-host.example/download/module/dict_170x250/" + largeImageUrl;
            } else if (this.isCmt) {
                smallImageUrl = "http://www.module-host.example/download/module/cmt_55x80/" + smallImageUrl;
                largeImageUrl = "http://www.module-host.example/download/module/cmt_170x250/" + largeImageUrl;
            } else if (this.isEbook) {
                smallImageUrl = "http://www.module-host.example/download/module/ebook_55x80/" + smallImageUrl;
                largeImageUrl = "http://www.module-host.example/download/module/ebook_170x250/" + largeImageUrl;
            } else {
                smallImageUrl = "http://www.module-host.example/download/module/other_55x80/" + smallImageUrl;
                largeImageUrl = "http://www.module-host.example/download/module/other_170x250/" + largeImageUrl;
            }
        }        
        
    }
    
    /**
     * Picks the type for the platform this process runs on.
     */
    public static String getPrgSharewareType() {
        return getPrgSharewareType(MyUtil.isAndroid());
    }
    
    /**
     * Maps the platform to one of two fixed type codes; every non-Android platform gets "PCPRG3".
     */
    public static String getPrgSharewareType(boolean isAndroid) {
        String sharewareType;
        if (isAndroid) {
            sharewareType = "ANDPRG2";
        } else {
            sharewareType = "PCPRG3";
        }
        return sharewareType;
    }
    
    public static MyModule getPrgModule() throws Throwable {
        return getPrgModule(MyUtil.isAndroid());
    }
    
    /**
     * Chooses the platform-specific module by the flag passed in rather than the running platform,
     * so a caller can ask for the other platform's module.
     */
    public static MyModule getPrgModule(boolean isAndroid) throws Throwable {
        MyModule prgModule;
            if (isAndroid) {
            prgModule = getPrgModuleAndroid();
        } else {
            prgModule = getPrgModulePC();
        }
        return prgModule;
    }            
    
    /**
     * Every language except "hu" gets the English name, including "es" and "de".
     */
    public static String getPrgModuleShortName() throws Throwable {
        String appName = "Bible-Discovery program extension";
        if ("es".equals(MyLanguageUtil.getCurLanguageCode())) {
            appName = "Bible-Discovery program extension";
        } else if ("de".equals(MyLanguageUtil.getCurLanguageCode())) {
            appName = "Bible-Discovery program extension";
        } else if ("hu".equals(MyLanguageUtil.getCurLanguageCode())) {
            appName = "Biblia-Felfedező kiegészítés";
        }
        return appName;
    }
    
}
