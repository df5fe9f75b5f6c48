package com.zalmelin.module;

public class MyModule extends MyModuleBase implements Cloneable {
    public boolean isBible = false;
	public boolean isCrossRef = false;
	public boolean isEbook = false;

	/**
	 * Fills display and licensing metadata for the cross-reference module whose code is s, then
	 * passes s on to myInitEbook. A code that matches no branch here changes nothing in this step.
	 * s must not be null, because s.equals would throw a NullPointerException.
	 */
	public void myInitCrossRef(String s) {
		if (s.equals("RefNave")) {
			moduleName = "Cross reference (Nave's)";

			// moduleDescription is appended to, not reset, so any text already in it stays in
			// front. The Hungarian text below is reset to "" first and so replaces what was there.
			moduleDescription += "Cross reference system (Based on Nave's Topical Bible references)<br>";
			moduleDescription += "<br>";
			moduleDescription += "The cross references point at the coherences of the Bible verses. <br>";
			moduleDescription += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: Nave's Topical Bible<br>";
			moduleDescription += "<br>";
			
			moduleDescriptionAltHu = "";
			moduleDescriptionAltHu += "Kereszthivatkozási rendszer a Nave's lexikon hivatkozásai alapján<br>";
			moduleDescriptionAltHu += "<br>";
			moduleDescriptionAltHu += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
			moduleDescriptionAltHu += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni. Nagyon sok olyan igehely hivatkozást is tartalmaz, amely hivatkozások a Károli Bibliából hiányoztak.<br>";
			moduleDescriptionAltHu += "<br>";
			moduleDescriptionAltHu += "Forrás: Nave's Topical Bible<br>";
			moduleDescriptionAltHu += "<br>";
			
			// Only these two flags are set. isEbook keeps whatever value it already had.
			isBible = false;
			isCrossRef = true;

			lang = "en";
			
			// downloadSize is a display string with its unit, not a number.
			downloadSize = "1.1 MB";				
			author = "Peter Sample";

			// The shareware fields are set only for cross-reference codes. Ebook codes leave them
			// as they were.
			isFree = false; 
			sharewareType = "CROSSREF";
			// This must come after moduleName is assigned, because it copies the display name set
			// just above.
			sharewareName = moduleName;
			trialDays = 10;				
			trialDaysNewPrgVersion = 3;
			
			// The image names come from moduleCode, not from s. A moduleCode of "RefNave" gives
			// "RefNave.jpg".
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
		}
		else if (s.equals("RefKG")) {
			moduleName = "Kereszthivatkozás rendszer (Károli Gáspár Biblia alpján)";
			
			moduleDescription += "Cross reference system (Based on Gaspar Karoli's references)<br>";
			moduleDescription += "<br>";
			moduleDescription += "The cross references point at the coherences of the Bible verses. <br>";
			moduleDescription += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: Karoli Gaspar Bible<br>";
			moduleDescription += "<br>";
			
			moduleDescriptionAltHu = "";
			moduleDescriptionAltHu += "Kereszthivatkozási rendszer a Károli Gáspár fordítású Biblia hivatkozásai alapján<br>";
			moduleDescriptionAltHu += "<br>";
			moduleDescriptionAltHu += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
			moduleDescriptionAltHu += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni.<br>";
			moduleDescriptionAltHu += "<br>";
			moduleDescriptionAltHu += "Forrás: Károli Gáspár Biblia<br>";
			moduleDescriptionAltHu += "<br>";
			
			moduleDescription += "<br>";
			moduleDescription = "" + moduleDescription;
			moduleDescription += "<br>";
				
			isBible = false;
			isCrossRef = true;
			
			lang = "hu";
			
			downloadSize = "0.8 MB";				
			author = "Peter Sample";

			isFree = false; 
			sharewareType = "CROSSREF";
			sharewareName = moduleName;
			trialDays = 10;				
			trialDaysNewPrgVersion = 3;
			
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
		}

		// This is called on every path, matched or not, so one entry point covers cross-reference,
		// ebook and Patmos codes. The codes compared in each step are distinct, so at most one
		// branch fills the fields.
		myInitEbook(s);
	}
	
	/**
	 * Fills metadata for the ebook and map modules whose code is s, then always passes s on to
	 * myInitPatmosEbook. A code that matches no branch here changes nothing in this step.
	 */
	public void myInitEbook(String s) {
		if (s.equals("Finney")) {
			moduleName = "Sermons on Gospel Themes by Charles G. Finney (1792-1875)";
			
			moduleDescription += "Date: 2002-07-11<br> Published by Christian Classics Ethereal Library<br> Original source by<br> Converted to Sword module format by Daniel Sample (dsample@mail.example)<br>";
			moduleDescription += "<br>";			
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

			// isCrossRef is not touched here, so a value set earlier for the same object stays.
			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "0.4 MB";				
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
			author = "Charles G. Finney";			
		}
		else if (s.equals("Josephus")) {
			moduleName = "Josephus: The Complete Works";
			
			moduleDescription += "Josephus: The Complete Works, translated by William Whiston<br>";
			moduleDescription += "<br>";			
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "TextSource: CCEL<br>";			
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "2.4 MB";				
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
			author = "";
		}
		else if (s.equals("Pilgrim")) {
			moduleName = "The Pilgrim's Progress by John Bunyan (1628-1688)";
			
			moduleDescription += "The Pilgrim's Progress by John Bunyan (1628-1688)<br> Published by Grand Rapids, MI: Christian Classics Ethereal Library ccel@www.ccel.org<br> Original source by Logos Research Systems, Inc. http://www.logos.com<br> Converted to Sword module format by Daniel Sample (dsample@mail.example)<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "TextSource: CCEL<br>";			
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "0.3 MB";				
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
			author = "John Bunyan";
		}
		else if (s.equals("Westminster")) {
			moduleName = "Westminster Confession & Catechisms";
			
			moduleDescription += "This module contains the Westminster Confession of Faith (1646), the " +
				   "Westminster Shorter Catechism (1647), and the Westminster Larger " +
				   "Catechism (1647).<br> Each was obtained from www.reformed.org on January 6, 2011." +
				   " We thank Thomas Example of the Center for Reformed Theology and Apologetics for " +
				   "providing these editions and Andrew Example for typing and formatting " +
				   "the WCF.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "TextSource: http://www.reformed.org/<br>";			
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "0.9 MB";				
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
			author = "";
		}
		else if (s.equals("American Bible Society Maps")) {
			moduleName = "Bible Maps From the American Bible Society";
			
			moduleDescription += "The following maps are in the public domain. They were published in 1888 by the American Bible Society.<br>";
			moduleDescription += "<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "2.4 MB";	
			// Only the map modules set downloadUrl explicitly. The other codes keep whatever value
			// it already had.
			downloadUrl = "download/Ebook-AmericanBibleSocietyMaps.zip";
			// The image name here is fixed and does not depend on moduleCode.
			smallImageUrl = "AmericanBibleSocietyMaps.jpg";
			largeImageUrl = "AmericanBibleSocietyMaps.jpg";
			author = "American Bible Society";
		}
		else if (s.equals("Smith Bible Atlas")) {
			moduleName = "Smith Bible Atlas";
			
			moduleDescription += "Probably the best, high resultion maps illustrating the Bible now in the public domain.<br>";
			moduleDescription += "<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			// This branch sets no image URLs, so the earlier values of smallImageUrl and
			// largeImageUrl are kept. The same applies to the next branch.
			downloadSize = "3.0 MB";
			downloadUrl = "download/Ebook-SmithBibleAtlas.zip";
			author = "";
		}
		else if (s.equals("Jewish History Maps")) {
			moduleName = "Jewish History Maps Illustrations";
			
			moduleDescription += "These are a series of maps illustrating different aspects of Jewish cultural and political history ranging from the Old Testament Era to the modern Israel. " +				   
				   "Images include topographic maps, boundaries for ancient kingdoms, locations of Jewish populations, medieval maps and maps showing " +
				   "the changing boundaries of the modern Israeli state and Palestine." +
			       "<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://tlt.its.psu.edu/mto/jewishmap/images.html<br>";		
			moduleDescription += "<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "0.7 MB";
			downloadUrl = "download/Ebook-JewishHistoryMaps.zip";
			author = "";
		}
		else if (s.equals("CSSA")) {
			moduleName = "The Complete Sunday School Atlas";
			
			// This description is HTML built from paragraph tags and is shown as markup, not as
			// plain text.
			moduleDescription += "<p> THE COMPLETE</p><p><strong> </p></strong>" +
                    "<p> Sunday School Atlas</p>" +
                    "<p> </p>" +
                    "<p> </p>" +
                    "<p> Bible History Pictured in Geographic Form</p>" +
                    "<p> Thirty-Two Maps in Color</p>" +
                    "<p> </p>" +
                    "<p> </p>" +
                    "<p> Prepared by</p>" +
                    "<p><strong> Rev. Milton S. Littlefield</p></strong>" +
                    "<p> and Edited by</p>" +
                    "<p><strong> Rev. Wm. Walter Smith, M.D.</p></strong>" +
                    "<p> </p>" +
                    "<p> </p>" +
                    "<p> PUBLISHED FOR</p>" +
                    "<p> </p>" +
                    "<p><strong><em> The New York Sunday School Commission, Inc.</p></em></strong>" +
                    "<p><strong> </p></strong>" +
                    "<p> BY THE YOUNG CHURCHMAN CO.</p>" +
                    "<p> </p>" +
                    "<p> MILWAUKEE, WIS.</p>" +
                    "<p> </p>" +
                    "<p> </p>" +
                    "<p> </p>" +
                    "<p> MAPS COPYRIGHT BY</p>" +
                    "<p> </p>" +
                    "<p> WM. WALTER SMITH</p>" +
                    "<p> </p>" +
                    "<p> 1910</p>" +
                    "<p></p>" +
					"<br>";
			moduleDescription += "<br>";

			isBible = false;
			isEbook = true;
			
			lang = "en";
			
			downloadSize = "7.5 MB";
			smallImageUrl = moduleCode + ".jpg";
			largeImageUrl = moduleCode + ".jpg";
			author = "";
		}
		
		// This is reached for every code, so the Patmos step runs even after a branch above has
		// already matched.
		myInitPatmosEbook(s);
		
	}
}
