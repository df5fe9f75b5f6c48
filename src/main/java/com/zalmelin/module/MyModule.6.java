package com.zalmelin.module;

/**
 * Module descriptor. This part fills in metadata for dictionary-type modules from a string id.
 * Every field except isBible and isDict is inherited from MyModuleBase. Implementing Cloneable
 * lets Object.clone copy an instance without throwing CloneNotSupportedException.
 */
public class MyModule extends MyModuleBase implements Cloneable
{
	/**
	 * Every matched branch in myInitDict sets this to false. An id that matches no branch leaves
	 * it as it was.
	 */
	public boolean isBible=false;
	/**
	 * Every matched branch in myInitDict sets this to true. An id that matches no branch leaves it
	 * unchanged, so it keeps the initializer's false unless something else set it.
	 */
	public boolean isDict=false;
	
	
	/**
	 * Fills dictionary metadata for one module id. The id must not be null, because the first
	 * comparison calls moduleIdStr.equals and would throw NullPointerException. Matching is exact
	 * and case-sensitive, spaces included, and the ids are all distinct, so at most one branch
	 * runs. An unknown id changes nothing here, but it still reaches myInitCmt at the end.
	 * moduleCode must already be assigned before the call, since several branches build image
	 * names from it and this method never sets it. Fields a branch does not assign keep their
	 * previous values.
	 */
	public void myInitDict(String moduleIdStr)
	{
		// Two ids share one setup. "Strong" and "Strong_EN" produce identical metadata, including
		// the same fixed image name.
		if (moduleIdStr.equals("Strong_EN") || moduleIdStr.equals("Strong"))
		{
			moduleName="Strong's Bible Dictionary";
			// Description text is appended, not assigned. It accumulates after whatever
			// moduleDescription already holds, so calling this twice on one instance repeats the
			// text. The content is HTML markup (center, h3, br), not plain text.
			moduleDescription += "<center>Dictionaries of Hebrew and Greek Words taken from</center><br>";
			moduleDescription += "<center><h3>Strong's Exhaustive Concordance</h3></center>";
			moduleDescription += "<center>by James Strong, S.T.D., LL.D.</center><br>";
			moduleDescription += "<center>1890</center><br>";
			moduleDescription += "<br>";
			moduleDescription += "<center>Public Domain -- Copy Freely</center><br>";
			moduleDescription += "<br>";
			moduleDescription += "For a hundred years Strong's Dictionaries have been popular with Bible students.<br>";
			moduleDescription += "By assigning numbers to each unique word in the Old and New Testaments and listing each word with its number, Strong produced a standard, still used today, for referencing definitions. Bible students, with little or no knowledge of Greek and Hebrew, are able to use Strong's numbers to learn about the Greek and Hebrew of the Bible.<br>";
			moduleDescription += "<br>";
			moduleDescription += "ASCII e-text version:<br>"; 
			moduleDescription += "=====================<br>";
			moduleDescription += "<br>";
			moduleDescription += "The files for this e-text were produced by Peter Example, pexample@mail.example, in 1996, and download from  http://members.hosting.example/~texts, in February 1998. The files have been setup for importing into the Online Bible for DOS. But to make these files into generic text files, all that is needed is to replace the terms \"GREEK\" and \"HEBREW\" with \"Greek\" and \"Hebrew\" or the names of the appropriate files.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The e-text has been changed from the printed version in three ways.<br>";
			moduleDescription += "<br>";
			moduleDescription += "1) A five digit Strong's word number with leading zeros has been placed before each entry.<br>";
			moduleDescription += "2) Where Strong provides the number of another word for etymology, a line with \"see GREEK for\" or \"see HEBREW for\" and the number, has been added after Strong's entry for the word. (This is for use after importing into the DOS version of Online Bible, but also provides a good way to programmatically add links.)<br>";
			moduleDescription += "3) The abbreviations used by Strong in the Greek dictionary, (not Hebrew) have been replaced by the abbreviated words.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Peter Example did a check of the e-text against a printed Strong's dictionary.<br>";
			moduleDescription += "The work seems clean but more proofreading is needed to certify it clean from errors.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Further info:<br>";
			moduleDescription += "=============<br>";
			moduleDescription += "<br>";
			moduleDescription += "If you are looking for Strong's that will self install into the Online Bible see:<br>";
			moduleDescription += "           Peter Example<br>";
			moduleDescription += "           pexample@mail.example<br>";
			moduleDescription += "           http://members.hosting.example/~texts<br>";
			moduleDescription += "<br>";
			moduleDescription += "If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			moduleDescription += "<br>";
			moduleDescription += "           Bible Foundation<br>";
			moduleDescription += "           bf@bf.org<br>";
			moduleDescription += "           http://www.bf.org/<br>";
			moduleDescription += "           or the e-text Library<br>";
			moduleDescription += "           http://www.bf.org/bfetexts.htm<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>"; 
			// Assigned explicitly instead of relying on the field initializer, so an instance that
			// already had isBible set to true is switched to a dictionary here.
			isBible=false;
			isDict=true;
			lang="en";
			// A relative path under "download/". Branches that skip this assignment keep whatever
			// downloadUrl held before.
			downloadUrl="download/Dict-Strong-EN.zip";
			// Human-readable size with its unit, stored as a string. Nothing here parses it as a
			// number.
			downloadSize="1.9 MB";
			// A fixed file name, not derived from moduleCode. Both ids that reach this branch
			// therefore get "Strong_EN.jpg".
			smallImageUrl="Strong_EN.jpg";
		  largeImageUrl="Strong_EN.jpg";
		  author="James Strong";
		}
		else if (moduleIdStr.equals("Strong_HU"))
		{
			moduleName="Újszövetségi Ógörög-Magyar Szótár";
			// Only some branches set moduleShortName. In the others it keeps its previous value.
			moduleShortName="Ógörög 1.";
			moduleDescription += "Az ógörög-magyar szótár jól használható az Ige mélyebb tanulmányozásához, elemzéséhez. Az újszövetségi szavaknak eredeti görög jelentésárnyalatait és a személynevek jelentéseit tartalmazza.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A Strong számok és a szótár segítségével pedig meg lehet tudni, hogy a Biblia fordítások magyar újszövetségi szavait mely görög szavakról fordították le.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Egy példa a használatára:<br>";
			moduleDescription += "A szótárban megkereshetjük pl. hogy milyen fajta örömről beszél a Biblia (kitörő öröm, újjongó öröm, nevetés, stb.) A megtalált szótár bejegyzéseket pedig továbbkereshetjük a Biblia versei között. Így attól függetlenül, hogy az adott görög szavakat hogyan ill. melyik magyar szóval fordították le, vagy milyen ragozású, meg tudjuk találni a Biblia verseiben.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A modul a következőt tartalmazza:<br>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Ógörög-magyar szótár<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Újszövetségéhez Strong párosítás<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			moduleDescription += "A szótár első változata a Strong és a Thayer bibliai szótárak alapján készült el, végleges változatát dr. Példa Anna munkája eredményeképp nyerte el, aki nem csak lektorálta, de jelentősen módosította is, felhasználva a legmodernebb angol és magyar szótárakat.<br>";
			moduleDescription += "<br>";
			moduleDescription += "SZERZŐI JOG<br>";
			moduleDescription += "A teljes szótár dr. Példa Anna és Minta Márton tulajdona. A Strong párosítás Minta Márton tulajdona. Minden jog fenntartva. A Műveket szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Példa Anna és Minta Márton tulajdonát képezi. A Műre csupán licenc jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licenc anyagból áll.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicencbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Dr. Példa Anna és Minta Márton nem kizárólagos licenc jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			moduleDescription += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			moduleDescription += "Köszönettel:<br>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;Minta Márton<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@bibleapp.example<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.bibleapp.example/<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			isBible=false;
			isDict=true;
			lang="hu";
			downloadUrl="download/Dict-Strong-HU.zip";
			downloadSize="0.6 MB";
			
			author="dr. Példa Anna";
			// Start of the paid-module settings. Only the branches that assign isFree=false touch
			// it. The free branches never assign isFree, so they keep its existing value.
			isFree=false; 
			// Each paid branch here uses a different sharewareType: "STRONG", "GR2", "HEBREW",
			// "HEB2", "SZPA".
			sharewareType="STRONG";
			// Copies moduleName as it stands at this point. It must stay after the moduleName
			// assignment above, or it would pick up the previous value.
			sharewareName=moduleName;
			// Every paid branch that sets trial values uses the same pair: 10 and 3. The
			// "SZPA_LABJ" branch sets neither, so there they keep their previous values.
			trialDays=10;
			trialDaysNewPrgVersion=3;
			// Derived from moduleCode. For example, moduleCode "Strong_HU" gives "Strong_HU.jpg".
			// If moduleCode were null, Java string concatenation would give "null.jpg".
			smallImageUrl = moduleCode+".jpg"; 
			largeImageUrl = moduleCode+".jpg";
		  
		}
		else if (moduleIdStr.equals("Strong_HU2"))
		{
			// A separate id from "Strong_HU", with its own description, download path and
			// sharewareType "GR2". None of the "Strong_HU" values are reused.
			moduleName="Újszövetségi Ógörög-Magyar Szótár 2.";
			moduleShortName = "Ógörög 2.";
			moduleDescription += "A modul a következőt tartalmazza:<br>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Ógörög-magyar szótár 2. kiadás<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Újszövetségéhez Strong párosítás<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			moduleDescription += "A szótár 1. kiadását dr. Példa Anna készítette. Ez a szótár az 1. kiadásnak dr. Teszt Júlia által lektorált és kiegészített változata.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A bővített, 2. kiadás változásai az 1. verzióhoz képest:<br>";
			moduleDescription += "- Lektorálásra került az 1. kiadás.<br>";
			moduleDescription += "- Ki lettek bővítve a jelentések.<br>";
			moduleDescription += "- Igehelyekkel is ki lett bővítve.<br>";
			moduleDescription += "- A felesleges információk ki lettek szűrve.<br>";
			moduleDescription += "- A Septuagintában (LXX-ben) előforduló jelentésekkel ki lett egészítve.<br>";
			moduleDescription += "- Tudományos használat miatt feltüntettük a főnevek és melléknevek szótári alakjait.<br>";
			moduleDescription += "- A jelentések sorrendjét az újszövetségi előfordulások gyakoriságához igazítottuk.<br>";
			moduleDescription += "- A magyar kiejtés szabályaihoz igazítottuk az ógörög szavak magyar átírását.<br>";
			moduleDescription += "<br>";
			moduleDescription += "SZERZŐI JOG<br>";
			moduleDescription += "A teljes szótár dr. Teszt Júlia és Minta Márton tulajdona. A Strong párosítás Minta Márton tulajdona. Minden jog fenntartva. A Műveket szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Teszt Júlia és Minta Márton tulajdonát képezi. A Műre csupán licenc jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licenc anyagból áll.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicencbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Dr. Teszt Júlia és Minta Márton nem kizárólagos licenc jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			moduleDescription += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			moduleDescription += "Köszönettel:<br>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;Minta Márton<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@bibleapp.example<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.bibleapp.example/<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			moduleDescription += "<br>";
			isBible=false;
			isDict=true;
			lang="hu";
			downloadUrl="download/Dict-Strong-HU2.zip";
			downloadSize="0.6 MB";
			author="dr. Teszt Júlia";
			isFree=false; 
			sharewareType="GR2";
			sharewareName=moduleName;
			trialDays=10;
			trialDaysNewPrgVersion=3;
			smallImageUrl = moduleCode+".jpg"; 
			largeImageUrl = moduleCode+".jpg";
		  
		}
		else if (moduleIdStr.equals("Strong_HU_HEB"))
		{
			moduleName="Ószövetségi Óhéber-Magyar Gesenius Szótár";
			moduleShortName = "Óhéber Gesenius";
			// Headings use h2 here, while other branches use plain text and br for section titles.
			// The whole string is treated as HTML either way.
			moduleDescription += "<h2>Bevezető:</h2>";
			moduleDescription += "Az alábbi, első teljes héber-magyar szótár elsősorban W.Gesenius: Hebrew and Chaldee Lexicon című, S. Tregelles által angolra fordított művén alapszik; másik fontos segédeszközül a Brown – Driver – Briggs-féle (szintén Gesenius szótárán alapuló) héber-angol szótár szolgált. A héber (és arámi) – magyar szótárban (a görög-magyarhoz hasonlóan) igyekeztünk minimálisra csökkenteni a nyelvtani szakkifejezések használatát, hiszen ez a szótár elsősorban laikusok bibliatanulmányozását fogja szolgálni. Amit mégsem lehetett elkerülni, az az igéknél az igetörzsek feltüntetése, hiszen egy-egy ige merőben más jelentésárnyalatot hordozhat aszerint, hogy éppen melyik igetörzshöz tartozik.<br>";
			moduleDescription += "A személy- és földrajzi nevek átírásánál első helyen mindig a kiejtéshez legközelebb álló forma szerepel; ha a Károli-fordítás ettől eltérő átírás(oka)t alkalmaz, úgy azokat zárójelben tüntettük fel. Kivételt képeznek azok a nevek, amelyek széles körben elterjedtek egy, a hébertől eltérő formában (pl. Jeremiás); ilyenkor természetesen a közkeletű átírás található első helyen.<br>";
			moduleDescription += "A szavak etimológiájánál igyekeztünk a legmeggyőzőbbnek tűnő magyarázatot kiválasztani. Hogy melyik héber / arámi szó milyen gyökből származik, azt sajnos sok esetben csak találgatni lehet; ezért az egyes szótárak között etekintetben komoly eltérések lehetnek. Nagy segítséget jelent a héberrel rokon nyelvekben előforduló gyökök figyelembevétele, ugyanakkor az így kikövetkeztetett gyökök nem minden esetben teljesen megbízhatóak.<br>";
			moduleDescription += "<br>";
			moduleDescription += "<h2>A modul részei:</h2>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Óhéber-magyar szótár Gesenius verzió<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Ószövetségéhez Strong párosítás<br>";
			moduleDescription += "<br>";
			moduleDescription += "<h2>SZERZŐI JOG</h2>";
			moduleDescription += "A teljes szótár dr. Példa Anna és Minta Márton tulajdona. A Strong párosítás Minta Márton tulajdona. Minden jog fenntartva. A Művet szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Példa Anna és Minta Márton tulajdonát képezi. A Műre csupán licenc jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licenc anyagból áll.<br>";
			moduleDescription += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicencbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Dr. Példa Anna és Minta Márton nem kizárólagos licenc jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			moduleDescription += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges: info@bibleapp.example<br>";
			moduleDescription += "<br>";
			moduleDescription += "Készítette: dr. Példa Anna<br>";
			moduleDescription += "Kiadás dátuma: 2011. /1. kiadás<br>";
			moduleDescription += "Szerzői jog: dr. Példa Anna és Minta Márton, 2011<br>";
			moduleDescription += "Kiadó: www.bibleapp.example<br>";
			moduleDescription += "<br>";
			isBible=false;
			isDict=true;
			lang="hu";
			downloadUrl="download/Dict-Strong-HU-HEB.zip";
			downloadSize="1.1 MB";
			
			author="dr. Példa Anna";
			isFree=false; 
			sharewareType="HEBREW";
			sharewareName=moduleName;
			trialDays=10;
			trialDaysNewPrgVersion=3;
			
			smallImageUrl = moduleCode+".jpg";  
			largeImageUrl = moduleCode+".jpg"; 
			
		}
		else if (moduleIdStr.equals("Strong_HU_HEB2"))
		{
			// This branch appends no description text. moduleDescription therefore keeps exactly
			// what it held before the call.
			moduleName="Ószövetségi Óhéber-Magyar BDB Szótár";
			moduleShortName = "Óhéber BDB";
			isBible=false;
			isDict=true;
			lang="hu";
			downloadUrl="download/Dict-Strong-HU-HEB2.zip";
			downloadSize="1.8 MB";
			
			author="Próba Katalin";
			isFree=false; 
			sharewareType="HEB2";
			sharewareName=moduleName;
			trialDays=10;
			trialDaysNewPrgVersion=3;
			
			smallImageUrl = moduleCode+".jpg";  
			largeImageUrl = moduleCode+".jpg"; 
			 
		  
		}
		else if (moduleIdStr.equals("SZPA_LABJ"))
		{
			// This branch sets no downloadUrl, downloadSize or image names, so all of them keep
			// their previous values.
			moduleName="Lábjegyzet a Szent Pál Akadémia Biblia fordításához";
			moduleDescription += "A Mű a Szent Pál Akadémia tulajdona. Minden jog fenntartva.<br>";
			moduleDescription += "<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;Szent Pál Akadémia<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;office@academy.example<br>";
			moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.academy.example/<br>";
			isBible=false;
			isDict=true;
			lang="hu";
			author="Szent Pál Akadémia";
			isFree=false; 
			sharewareType="SZPA";
			sharewareName=moduleName;
		}
		
		
		else if (moduleIdStr.equals("Nave"))
		{
			moduleName="Nave's Topical Bible";
			moduleDescription += "Public Domain -- Copy Freely<br>";
			moduleDescription += "<br>";
			moduleDescription += "Nave's Topics were originaly produced by Orville J. Nave, A.M., D.D., LL.D. while serving as a Chaplin in the United States Army.  He referred to this work as \"the result of fourteen years of delightful and untiring study of the Word of God.\"  Nave's topics were originally published in the early 1900's, and a photo-offset reproduction is currently published by Hendrickson, ISBN 0-917006-02-X.  The title page states that this work consists of 20,000+ topics and subtopics, and 100,000 references to the Scriptures.<br>";
			moduleDescription += "<br>";
			moduleDescription += "These topics were created from an existing electronic copy which was being sold commercially and contained so many errors as to render it nearly useless.  After contacting the business in question, and discussing the copyrightability of Public Domain material, they concurred that the actual data, seperate from the program and format they created, is Public Domain.  The text has since been passed through a series of programs searching for a variety of error patterns, as well as visual spot checking.  It is believed the present material is greater than 99% clean, although a printed copy should be consulted if questions arise. Great care was taken to remove any non-original material, resulting in completely Public Domain data original to Dr. Nave.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, beginning each list of verse references with a # pound character, and terminating with a | vertical bar. References to other topics are prefixed with a » (ascii 175) double arrow followed by the topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\".  This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			moduleDescription += "<br>";
			moduleDescription += "   flail, forsaking God, gifts, gnat, implements, mathematics, messianic psalms, purse, proselytes, rhetoric, saffron, schism.<br>";
			moduleDescription += "   <br>";
			moduleDescription += "These topics are not listed in the printed edition and it is not apparent what Dr. Nave intended.  It should also be noted that a fair number of verse reference lists have the word \"with\" imbedded in order to tie one verse to the following verse(s).<br>";
			moduleDescription += "<br>";
			moduleDescription += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			moduleDescription += "<br>";
			moduleDescription += "   Bible Foundation, http://www.bf.org<br>";
			moduleDescription += "           <br>";
			moduleDescription += "Or by contacting:<br>";
			moduleDescription += "   <br>";
			moduleDescription += "   John Sample<br>";
			moduleDescription += "   100 Example Street<br>";
			moduleDescription += "   Springfield, Example State, 00000<br>";
			moduleDescription += "   555-010-0100 (voice)<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			// No downloadUrl is assigned in this branch, unlike the Strong and Vine branches, so
			// the previous value stays.
			downloadSize="2.6 MB";
			// Same moduleCode-based naming as above. With moduleCode "Nave" this yields
			// "Nave.jpg".
			smallImageUrl = moduleCode+".jpg";
		  largeImageUrl = moduleCode+".jpg";
			author="Orville J. Nave";
		}
		else if (moduleIdStr.equals("Easton"))
		{
			moduleName="Easton's 1897 Bible Dictionary";
			moduleDescription += "Public Domain -- Copy Freely<br>";
			moduleDescription += "<br>";
			moduleDescription += "These Dictionary topics are from M.G. Easton M.A., D.D., Illustrated Bible Dictionary, Third Edition, published by Thomas Nelson, 1897. Due to the nature of etext, the illustrated portions of the Dictionary have not been included.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, References to other topics are prefixed with a » (ascii 175) double arrow followed by the 8 byte topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\". This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			moduleDescription += "<br>";
			moduleDescription += "   Laadan, Land Laws, Vashni.<br>";
			moduleDescription += "<br>";
			moduleDescription += "These topics are not listed in the printed edition and it is not apparent what Mr. Easton intended.  The verse references have not been marked up or tagged for program usage.  It is hoped someone will do this work and make the resulting files available to the person(s) below.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			moduleDescription += "<br>";
			moduleDescription += "   The Bible Foundation BBS<br>";
			moduleDescription += "   602-789-7040 (14.4 kbs)<br>";
			moduleDescription += "<br>";
			moduleDescription += "Or by contacting:<br>";
			moduleDescription += "<br>";
			moduleDescription += "   John Sample<br>";
			moduleDescription += "   100 Example Street<br>";
			moduleDescription += "   Springfield, Example State, 00000<br>";
			moduleDescription += "   555-010-0100 (voice)<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="2.4 MB";
			smallImageUrl = moduleCode+".jpg";
		  largeImageUrl = moduleCode+".jpg";
			author="Matthew George Easton";
		}
		else if (moduleIdStr.equals("Thayer"))
		{ 
			moduleName="Thayer's Greek Lexicon";
			moduleDescription += "This is a lexicon of Greek words keyed off of Strong's numbers.<br>";
			moduleDescription += "<br>";
			moduleDescription += "All of the original Greek words are arranged by the numbering system from Strong’s Exhaustive Concordance of the Bible. The Strong’s numbering system arranges most Greek words by their alphabetical order.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="1.2 MB";
			smallImageUrl = moduleCode+".jpg";
		  largeImageUrl = moduleCode+".jpg";
			author="Joseph Henry Thayer";
		}
		else if (moduleIdStr.equals("BDB"))
		{
			moduleName="Brown-Driver-Briggs Hebrew Lexicon";
			moduleDescription += "This is a lexicon of Hebrew words keyed off of Strong's numbers.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The Brown–Driver–Briggs Hebrew Lexicon (or BDB) is a standard reference for Biblical Hebrew. It is organized by (Hebrew) alphabetical order of three letter roots. It is based on the Hebrew-German lexicon of Wilhelm Gesenius, translated by Edward Robinson. The chief editor was Francis Brown, with the co-operation of Samuel Rolles Driver and Charles Augustus Briggs, hence the name Brown-Driver-Briggs.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Since it first appeared in the early part of the twentieth century, BDB has been considered the finest and most comprehensive Hebrew lexicon available to the English-speaking student. BDB gives not only dictionary definitions for each word, but relates each word to its Old Testament usage and categorizes its nuances of meaning. <br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="1.8 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg"; 
			author="Brown, Driver, Briggs";
		  
		}
		else if (moduleIdStr.equals("GreekHebrew"))
		{
			moduleName="Greek to Hebrew Dictionary of Septuagint Words";
			moduleDescription += "This lexicon contains Greek words found in the Septuagint and also found in the NT. These are coded to Strong's. The lexicon also contains the equivalent Hebrew words which the Septuagint has translated. The Hebrew words are also coded to Strong's. The benefit is that one can find the in depth meaning of all these OT Hebrew words thus providing a link between the NT greek and OT Hebrew. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint).<br>";
			moduleDescription += "By Pierre Leblanc<br>";
			moduleDescription += "Copyrighted; Free non-commercial distribution<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			// No image names are set in this branch, so smallImageUrl and largeImageUrl keep their
			// previous values.
			downloadSize="0.4 MB";
			author="Pierre Leblanc";
		}
		else if (moduleIdStr.equals("HebrewGreek"))
		{
			moduleName="Hebrew to Greek Dictionary of Septuagint Words";
			moduleDescription += "This lexicon contains Hebrew words found in the OT which are coded to Strong's and also contains equivalent Greek words which have translated these Hebrew words in the Septuagint. These greek words are also found in the NT and are coded to Strong's. The benefit is that by double clicking on the Strong's numbers while having the Online Bible Greek lexicon as a default, one can find the in depth meaning of all these Septuagint greek words thus providing a link between the OT Hebrew and NT Greek. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint)<br>";
			moduleDescription += "By Pierre Leblanc<br>";
			moduleDescription += "Copyrighted; Free non-commercial distribution<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.4 MB";
			author="Pierre Leblanc";
		}
		else if (moduleIdStr.equals("Dodson"))
		{
			moduleName="Dodson Greek-English Lexicon";
			moduleDescription += "<p>This Greek-to-English lexicon was compiled by John Jeffrey Dodson using the following public-domain sources:</p><p></p><p> [1] Abbott-Smith, G., A Manual Greek Lexicon of the New Testament, New York: Charles Scribner’s Sons, 1922.</p><p> [2] Berry, George R., A New Greek-English Lexicon to the New Testament, New York: Hinds & Noble, 1897.</p><p> [3] Souter, Alexander, A Pocket Lexicon to the Greek New Testament, Oxford: Clarendon Press, 1917.</p><p> [4] Strong, J., Strong’s Exhaustive Concordance of the Bible, 1890.</p><p></p><p> The lexicon is hereby released by the copyright holder into the public domain. As such, it may be used for personal, academic, non-commercial, and/or commercial purposes.</p><p></p><p> Please report any corrections, suggestions, or improvements to the original copyright holder at: lexauthor|write-the-sign|mail.example</p><br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			moduleDescription += "Text Source: http://greeklexicon.org/site_media/media/downloads/dodson.pdf<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="2.0 MB";
			author="David Troidl, Andrew Thule";
		}
		else if (moduleIdStr.equals("BDBGlosses"))
		{
			moduleName="BDB Glosses (Strong's)";
			moduleDescription += "<p>BDB Glosses keyed to Strong's numbers. This module is based on the OpenScripures Hebrew Lexicon project (https://github.com/openscriptures/HebrewLexicon). The project is a work in progress, and contributors are welcome to help fill out this digitized copy of the classic Brown Driver Briggs Lexicon:</p><p></p><p>Brown, Francis, S. R. Driver, and Charles A. Briggs. A Hebrew and English Lexicon of the Old Testament: With an Appendix Containing the Biblical Aramaic. Oxford: Clarendon, 1906.</p><br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			moduleDescription += "Text Source: https://github.com/openscriptures/HebrewLexicon<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="2.0 MB";
			author="Brown, Driver, Briggs";
		}
		else if (moduleIdStr.equals("MLStrong"))
		{
			moduleName="An Intermediate Greek–English Lexicon Keyed to Strong's Numbers";
			moduleDescription += "<p>This lexicon is an abridgement of the Perseus Digital Library's edition of An Intermediate Greek–English Lexicon by Henry George Liddell and Robert Scott (Middle Liddell). The entries are keyed to Strong's numbers, and only those entries that match headwords found in Strong's Dictionary appear in this edition. Accordingly, many words from Strong's Dictionary do not appear here, either because their headwords differ from those of Liddell & Scott or because they are proper nouns, which do not appear in Liddell & Scott.</p><br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Creative Commons: by-sa<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			moduleDescription += "Text Source: CrossWire; based on text from Perseus<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="2.0 MB";
			author="Henry George Liddell and Robert Scott";
		}
		else if (moduleIdStr.equals("Torrey"))
		{
			moduleName="R. A. Torrey's New Topical Textbook";
			moduleDescription += "These topical references are from R. A. Torrey's New Topical Textbook<br>";
			moduleDescription += "published by Sword of the Lord Publishers, P.O. Box 1099, <br>";
			moduleDescription += "Murfreesboro, TN, 37133.  No copyright notice appears on the book, and<br>";
			moduleDescription += "it is a reprint of the original edition which is out of copyright.<br>";
			moduleDescription += "<br>";
			moduleDescription += "The most current and correct copies of these files can be obtained<br>";
			moduleDescription += "from the following.  If any errors are located, please ensure you have<br>";
			moduleDescription += "the latest files, and if so, we would appreciate being informed of the<br>";
			moduleDescription += "error.<br>";
			moduleDescription += "<br>";
			moduleDescription += "   Bible Foundation, http://www.bf.org<br>";
			moduleDescription += "           <br>";
			moduleDescription += "Or by contacting: <br>";
			moduleDescription += "   <br>";
			moduleDescription += "   John Sample<br>";
			moduleDescription += "   100 Example Street<br>";
			moduleDescription += "   Springfield, Example State, 00000<br>";
			moduleDescription += "   555-010-0100 (voice)<br>";
			moduleDescription += "   <br>";
			moduleDescription += "www.bf.org/<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="1.4 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg"; 
			author="R. A. Torrey";
		}
		else if (moduleIdStr.equals("Smith"))
		{
			moduleName="Smith's Bible Dictionary";
			moduleDescription += "Smith's Bible Dictionary by Dr. William Smith. (1884) Public domain.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Smith's Bible Dictionary, originally named A Dictionary of the Bible, was a 19th-century Bible dictionary containing upwards of four thousand entries that became named after its editor, William Smith. Its popularity was such that condensed dictionaries appropriated the title, \"Smith's Bible Dictionary\".<br>";
			moduleDescription += "<br>";
			moduleDescription += "The original dictionary was published as a three volume set in 1863, in London and Boston, USA. This first edition was followed in 1893 by an expanded four volume version which was published in the United States as A dictionary of the Bible comprising its antiquities, biography, geography, and natural history, edited by Smith and J. M. Fuller.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="2.5 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg"; 
			author="William Smith";
		}
		else if (moduleIdStr.equals("ISBE"))
		{
			moduleName="International Standard Bible Encyclopedia";
			moduleDescription += "THE INTERNATIONAL STANDARD BIBLE ENCYCLOPEDIA <br>";
			moduleDescription += "James Orr, M.A., D.D. General Editor  <br>";
			moduleDescription += "John L. Nuelsen, D.D., LL.D. Edgar Y. Mullins, D.D., LL.D. Assistant Editors  <br>";
			moduleDescription += "Morris O. Evans, D.D., PhD. Managing Editor  <br>";
			moduleDescription += "Melvin Grove Kyle, D.D., JJ.D. Revising Editor  <br>";
			moduleDescription += "Copyright, 1939, by Wm. B. Eerdmans Publishing Co. (now in public domain)<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="19.5 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg"; 
			author="Wm. B. Eerdmans Publishing Co.";
		}
		else if (moduleIdStr.equals("KJVD"))
		{
			moduleName="King James Dictionary";
			moduleDescription += "King James Dictionary<br>";
			moduleDescription += "The King James Bible has stood it's ground for nearly 400 years. However, during that time the English language has changed. With it has changed the meaning of some words used in the KJV. Here are over 800 words whose definitions have changed since 1611. <br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://bible.crosswalk.com/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.2 MB";
			// An empty string rather than null, so later string use of author is not exposed to a
			// null value from this branch.
			author="";
		}
		else if (moduleIdStr.equals("Robinson"))
		{
			moduleName="Robinson's Morphological Analysis Codes";
			moduleDescription += "Produced in accordance with the key at http://www.byztxt.com/download/PARSINGS.TXT, on the basis of numerous Greek texts, and with significant editorial and corrective emendation.<br>";
			moduleDescription += "This text was first created by the CrossWire Bible Society in 2002, and recreated in 2009 using the more recent coding system and numerous additional Greek texts.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Distribution is permitted only in accordance with the terms of the Creative Commons Attribution-Share Alike 3.0 license (http://creativecommons.org/licenses/by-sa/3.0/). Modification and format shifting are permitted, but you must credit the CrossWire Bible Society and you may not prevent others from making use of your modifications (either by legal threat or by encrypting the text that you distribute) under the same terms.<br>";
			moduleDescription += "Creative Commons: by-sa<br>";
			moduleDescription += "TextSource: CrossWire Bible Society<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.1 MB";
			author="";
		}
		else if (moduleIdStr.equals("Hitchcock"))
		{
			moduleName="Hitchcock's Bible Names";
			moduleDescription += "HITCHCOCK'S BIBLE NAMES DICTIONARY<br>";
			moduleDescription += "<br>";
			moduleDescription += "This dictionary is from \"Hitchcock's New and Complete Analysis of the Holy Bible,\" published in the late 1800s.  It contains well over 2,500 Bible and Bible-related proper names and their meanings which you can search using a word processor. Some Hebrew words of uncertain meaning have been left out.  It is out of copyright, so feel free to copy and distribute it. I pray it will help in your study of God's Word.<br>";
			moduleDescription += "<br>";
			moduleDescription += "-- BRH <br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "TextSource: CCEL<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.1 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg"; 
			author="Roswell Dwight Hitchcock";
		}
	
		else if (moduleIdStr.equals("Packard"))
		{
			moduleName="Packard's Morphological Analysis Codes";
			moduleDescription += "Generated in accordance with the key included with CCAT and CATSS morphologically tagged works.<br>";
			moduleDescription += "Created by the CrossWire Bible Society in 2001. Use and distribute freely in any manner you wish, but please include this notice.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Creative Commons: by-sa<br>";
			moduleDescription += "TextSource: CrossWire Bible Society<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.1 MB";
			author="";
		}
		else if (moduleIdStr.equals("SAOA"))
		{
			moduleName="Scripture Alphabet Of Animals";
			moduleDescription += "The Scripture Alphabet Of Animals. By Mrs. Harriet N. Cook<br>";
			moduleDescription += "Published by The American Tract Society, 150 Nassau-street,<br>";
			moduleDescription += "New York, D. Fanshaw, Printer.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Entered according to Act of Congress, in the year 1842, by R.S. Cook, in the Clerk's Office of the District Court of the Southern District of New<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "TextSource: http://www.ccel.org/<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="0.1 MB";
			smallImageUrl = moduleCode+".jpg"; 
		  largeImageUrl = moduleCode+".jpg";
			author="Mrs. Harriet N. Cook";
		}
		else if (moduleIdStr.equals("TCR"))
		{
			moduleName="Thompson Chain Topics";
			moduleDescription += "Frank Thompson's 1934 \"The New Chain-Reference Bible\". Copyright May 24 1934, US. registration number A72501; not renewed; became public domain material in 1962. Spellings Anglicisied. Errors in cross-references corrected. Material keyed and proofed by Paul Houghton. This material contains information that is a proper subset of the material distributed by B.B. Kirkbride under the trademark of \"Thompson Chain-References\". The errors in the cross-references that Kirkbide have been published in all their editions of the Thompson's Bibles have been corrected.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Distribution license: Public Domain<br>";
			moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="1.0 MB";
			author="Frank Thompson";
		}
		else if (moduleIdStr.equals("Morrish"))
		{
			moduleName="Morrish Bible dictionary, A New and Concise Bible Dictionary";
			moduleDescription += "Originally published with the title 'A New and Concise Bible Dictionary by George Morrish (London)', the Morrish Bible Dictionary is more than a dictionary of Bible words.<br>";
			moduleDescription += "Features of the Morrish Bible Dictionary include:<br>";
			moduleDescription += "- Definitions and explanations of almost 5,000 Bible terms, words, doctrines, places, and people.<br>";
			moduleDescription += "- A list of New Testament Synonyms and how they are used by the writers of the New Testament.<br>";
			moduleDescription += "- Introductions and overviews of each book of the Bible.<br>";
			moduleDescription += "- Thousands of Scripture references.<br>";
			moduleDescription += "- Many of the images found in the original version are also included<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="16.6 MB";
			author="George Morrish";
		}
		
		
		else if (moduleIdStr.equals("Vine NT"))
		{
			moduleName="Vine's Dictionary of New Testament Words";
			moduleDescription += "These Dictionary topics are from W.E. Vine's M.A., Expository Dictionary of New Testament Words published in 1940 and without copyright.<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="4.0 MB";
			
			downloadUrl="download/Dict-Vine.zip";
			
			// A fixed image name without the space, independent of moduleCode.
			smallImageUrl = "VineNT.jpg";  
		  largeImageUrl = "VineNT.jpg";  
			author="W.E. Vine";
		}
		else if (moduleIdStr.equals("Vine OT"))
		{
			moduleName="VINE'S COMPLETE Old Testament EXPOSITORY DICTIONARY";
			moduleDescription += "<p>VINE'S COMPLETE EXPOSITORY DICTIONARY Old Testament by W. E. Vine</p><p></p><br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="1.5 MB";
			
			// The archive name "Dict-Vineot.zip" differs in form from the id "Vine OT". It is
			// fixed here, not derived from the id.
			downloadUrl="download/Dict-Vineot.zip";		
			smallImageUrl = "VineOT.jpg";  
		  largeImageUrl = "VineOT.jpg";
			author="W.E. Vine";
		}
		
		
		else if (moduleIdStr.equals("Topical Bible"))
		{
			moduleName="Today's Topical Bible - Bible Verses by Topic";
			moduleDescription += "This Bible is a mashup of the Yahoo! and ESV Bible web services. It searches the Internet for the topics that interest people, many of which you’d never find in a traditional topical Bible. Then it shows relevant verses.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Vote for or suggest verses that you think are especially relevant for a topic. Help improve it.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Searching for a word will automatically add it.<br>";
			moduleDescription += "<br>";
			moduleDescription += "Please note that I didn’t come up with the list of topics or suggest the verses; people’s actual behavior has shaped them. I will moderate some of the more offensive topics, however.<br>";
			moduleDescription += "<br>";
			moduleDescription += "A Note of Caution<br>";
			moduleDescription += "<br>";
			moduleDescription += "Always check the context of a verse; that’s why the links are there. The context of a verse might put a very different slant on what the verse seems to say. The Bible isn’t a Magic 8-Ball or a fortune cookie, so don’t treat it like one, OK?<br>";
			moduleDescription += "<br>";
			moduleDescription += "Source: http://www.openbible.info/topics/<br>";
			isBible=false;
			isDict=true;
			lang="en";
			downloadSize="13.9 MB";
			downloadUrl="download/Dict-OpenBibleTopicalBible.zip";
			
			author="openbible.info";
		}
		
		else if (moduleIdStr.equals("BNF"))
		{
		  moduleName="Bibliai nevek és fogalmak";
      // This string uses numeric character references such as &#243; for accented letters. The
      // neighbouring lines use the literal characters. Both render the same only when the text is
      // shown as HTML.
      moduleDescription += "<p>A sz&#243;t&#225;r magyarorsz&#225;gi jogok tulajdonosa &#233;s a kiad&#225;s&#233;rt felel az </p><p> Evang&#233;liumi Kiad&#243; &#233;s Iratmisszi&#243;</p><p> 1000 Budapest, Minta utca 1. </p><p> Tel.: 06-1-000-0000 / Fax.: 06-1-000-0001  </p><p> E-mail: orders@publisher.example</p><p> www.publisher.example</p><p> A modult k&#233;sz&#237;tette: </p><p> Minta Elek </p><p> Tov&#225;bbi modulok&#233;rt l&#225;togass el a </p><p> www.modules.example/esword.php oldalra</p><br>";
      moduleDescription += "<br>";
      moduleDescription += "Biblia-Felfedezőben való publikáláshoz az engedélyt Teszt Gábor adta: http://www.licensor.example/<br>";
      moduleDescription += "Ezt a modult nem a Biblia-Felfedező honlapja tárolja, hanem a http://www.licensor.example/ oldalról kerül letöltésre.<br>";
			isBible=false;
			isDict=true;
			lang="hu";
			downloadSize="1.2 MB";
      smallImageUrl = moduleCode+".jpg"; 
      largeImageUrl = moduleCode+".jpg";      
			// The only downloadUrl in this method without the "download/" prefix. Code that
			// resolves these paths sees a bare file name here.
			downloadUrl="Dic-Bnf.zip"; 	
			author="Evangéliumi Kiadó"; 
	  }
		
		// Runs for every id, whether or not a branch above matched. Because it runs last, any
		// field it also assigns overrides the values set above, and any description it appends
		// follows the dictionary text.
		myInitCmt(moduleIdStr);  
		
	}

}
