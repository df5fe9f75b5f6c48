/*
 * Groups Bible search hits into a tree whose levels are chosen by the strings in levelV: stem,
 * word, Strong's number, testament, book, chapter or verse. setSearchResult stores the search and
 * its found rows. With initData true, it runs initSearchResultData, which turns each found row
 * into one or more MySearchAnalyzerIconData hits in searchHitV. It then runs stemCalculate, which
 * replaces the "@@" placeholder stems with a shorter hit word plus known suffixes. After that,
 * makeSub collects the distinct values and counts of the next level below a node, makeSub2 builds
 * one child node per value, and getFoundDS lists the verses of the hits under a node.
 * initSearchResultData must run before any of the others, since they all read searchHitV.
 */
package com.zalmelin.searchanalyzer;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDbFile;
import com.zalmelin.db.MyDbSearchComparator;
import com.zalmelin.db.MyDbVerseWordInfo;
import com.zalmelin.db.MyDbVerseWordStrongInfo;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyDataStoreFile;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Comparator;

/**
 * Keeps the tree's level list, the hit list built from one search result and the suffix set used
 * for stems. Callers read and write the public fields directly.
 */
public class MySearchAnalyzerTreeUtil{
	/**
	 * Level type codes stored in levelV. getLevelVText, makeSub and makeSub2 compare them with
	 * equals, and stemCalculate does its work only when STEM is present.
	 */
	public final static String STEM = "STEM";
	public final static String WORD = "WORD";
	public final static String STRONG = "STRONG";
	public final static String STRONG2 = "STRONG2";
	public final static String BOOK = "BOOK";
	public final static String CHAPTER = "CHAPTER";
	public final static String VERSE = "VERSE";
	public final static String BOOKCHAPTERVERSE = "BOOKCHAPTERVERSE";
	public final static String OLD_NEW = "OLD_NEW";

	/**
	 * Ordered level codes, top level first. makeSub reads the entry at p.levelID+1, so a node's
	 * levelID selects the level of its children.
	 */
	public MyVector levelV = new MyVector();
	public int expandingLevelIndex=0;

	/**
	 * Set by setSearchResult; its origSearchDb, keysArray and searchParam are read when hits are
	 * built and when getFoundDS picks a module code.
	 */
	public MySearching searching;

	/**
	 * Rows of the search result (row id, book, chapter, verse) that initSearchResultData converts
	 * into hits.
	 */
	public MySearchDataStore searchingFoundDS;

	/**
	 * Stays null until initSearchResultData runs. Hits of one found row are added next to each
	 * other, which getFoundDS and the verse counting in makeSub rely on.
	 */
	public MyVector searchHitV;

	/**
	 * Any value other than "NAME" sorts makeSub's values by their counts.
	 */
	public String sortOrder = "NAME"; // NAME v HIT
	public boolean withGray = false;

	/**
	 * Built by initSearchResultData from the language's suffix list, plus the empty string;
	 * stemCalculate tests the leftover ends of words against it.
	 */
	public MyHashSet mindenRagHashSet;


	/**
	 * Suffix table used, merged with the other tables by getMindenRag, only when the database
	 * language is "hu". Repeated entries are allowed because getMindenRag removes them.
	 */
	public static String[] fonevRagok = new String[]{
			"ba","be","ban","ben","nál","nél",
			"a","át","tól","től","ra","re","nak","nek","e",
			"itól","itől","ira","ire","inak","inek","ie",
			"hoz","hez","höz","ról","ről","tól","től","ból","ből",
			"on","en","ön","al",
			"ihoz","ihez","ihöz","iról","iről","itól","itől","iból","iből","in","ival",
			"imhoz","imhez","imhöz","imról","imről","imtól","imtől","imból","imből","imon","imen","imön","immal",
			"i","ivá","ából","jából","té","ét",
			"val","bal","cal","dal","fal","gal","hal","jal","kal","lal","mal","nal","pal","ral","sal","tal","szal","zal",
			"vel","bel","cel","del","fel","gel","hel","jel","kel","lel","mel","nel","pel","rel","sel","tel","szel","zel",
			"ival","ai","aival","beli","ű",
			"ás","ásból","ástól","ásnak","ásba","ásban","ásról","ásra","áshoz","ásán","ásért","ásig",
			"és","ésből","éstől","ésnek","ésbe","ésben","ésről","ésre","éshez","ésen","ésért","ésig",
			"át","ából","ától","ának","ába","ában","áról","ára","ához","án","áért","áig",
			"ság","ség","ságot","séget","ot","et","t",
			"eit","eiből","eitől","einek","eibe","eiben","eiről","eire","eihez","ein","eiért","eig",
			"ait","aiból","aitól","ainak","aiba","aiban","airól","aira","aihoz","ain","aiért","aig",
			"eit","eiből","eitől","einek","eibe","eiben","eiről","eire","eihez","ein","eiért","eig",
			"aikat","aikból","aikól","aiknak","aikba","aikban","aikról","aikra","aikhoz","aikon","aikért","aikig",
			"eiket","eikből","eiktől","eiknek","eikbe","eikben","eikről","eikre","eikhez","eiken","eikért","eikig",
			"ed","edet","edből","edtől","eddel","eddé","edről","ednél","edben","edbe","edig","edre","edhez","eden","edért","edig",
			"éből","ért",
			"ám","ád","ája","ánk","átok","ájuk",
			"om","od","ja","unk","tok","juk",
			"em","ed","e","ünk","etek","űk",
			"eim","eid","ei","eiünk","eitek","eik",
			"im","id","i","iünk","itek","ik",
			"é","ét","éből","étől","ének","ébe","ében","éről","ére","éhez","én","éért","éig",
			"ái","áit","áiból","áitól","áinak","áiba","áiban","áiról","áira","áihoz","áin","áiért","áiig",
			"áimat","áinkat","áitokat","áikat","áimra","áidra","áira","áinkra","áitokra","áikra",
			"áid","áidat","áibdól","áidtól","áidnak","áidba","áidban","áidról","áidra","áidhoz","áidon","áidért","áidig",
			"áidat","áidat","áidat",
			"éi","éit","éiból","éitól","éinek","éibe","éiben","éiról","éire","éihez","éin","éiért","éig",
			"am","amat","amból","amtól","amnak","amba","amban","amról","amra","amhoz","amon","amért","amig",
			"em","emet","emből","emtől","emnek","embe","emben","emről","emre","emhez","emen","emért","emig",
			"öm","ömet","ömből","ömtől","ömnek","ömbe","ömben","ömről","ömre","ömhöz","ömön","ömért","ömig",
			"om","omat","omból","omtól","omnak","omba","omban","omról","omra","omhoz","omon","omért","omig",
			"ad","adat","adból","adtól","adnak","adba","adban","adról","adra","adhoz","adon","adért","adig",
			"ed","edet","edből","edtől","ednek","edbe","edben","edről","edre","edhez","eden","edért","edig",
			"od","odat","odból","odtól","odnak","odba","odban","odról","odra","odhoz","odon","odért","odig",
			"e","ét","éből","étől","ének","ébe","ében","éről","ére","éhez","én","éért","éig",
			"a","át","ából","ától","ának","ába","ában","áról","áre","áhez","án","áért","áig",
			"ünk","ünket","ünkből","ünktől","ünknek","ünkbe","ünkben","ünkről","ünkre","ünkhöz","ünkön","ünkért","ünkig",
			"unk","unkat","unkból","unktól","unknak","unkba","unkban","unkról","unkra","unkhoz","unkon","unkért","unkig",
			"etek","eteket","etekből","etektől","eteknek","etekbe","etekben","etekről","etekre","etekhez","eteken","etekért","etekig",
			"otok","otokat","otokból","otoktól","otoknak","otokba","otokban","otokról","otokra","otokhoz","otokon","otokért","otokig",
			"ük","üket","ükből","üktől","üknek","ükbe","ükben","ükről","ükre","ükhöz","ükön","ükért","ükig",
			"uk","ukat","ukból","uktól","uknak","ukba","ukban","ukról","ukra","ukhoz","ukon","ukért","ukig",
			"ök","öket","ökből","öktől","öknek","ökbe","ökben","ökről","ökre","ökhöz","ökön","ökért","ökig",
			"eus","eust","eusból","eustól","eusnak","eusba","eusban","eusról","eusra","eushoz","euson","eusért","eusig",
			"eusok","eusokat","eusokból","eusoktól","eusoknak","eusokba","eusokban","eusokról","eusokra","eusokhoz","eusokon","eusokért","eusokig",
			"it","kor","ig",
			"ja","ját","jából","jától","jának","jába","jában","járól","jára","jához","ján",
			"t","ében",
			"ú","úkat","únak","úba","úban","únál","útól","úról","úra","úhoz","úkon","úval","úból","úért","úig",
			"ek","eket","eknek","ekbe","ekben","eknél","ektől","ekről","ekre","ekhez","eken","ekkel","ekekből","ekért","ekig",
			"k","ket","knek","kbe","kben","knél","ktől","kről","kre","khez","ken","kkel","kekből","kért","kig",
			"ok","okat","oknak","okba","okban","oknál","októl","okról","okra","okhoz","okon","okkal","okért","okig",
			"k","kat","knak","kba","kban","knál","któl","król","kra","khoz","kon","kkal","kért","kig",
			"ak","akat","aknak","akba","akban","aknál","aktól","akról","akra","akhoz","akon","akkal","akért","akig",
			"hessem","hessek","hessed","hesse","hessük","hessünk","hessétek","hessék",
			"hassam","hassak","hassad","hassa","hassuk","hassunk","hassátok","hassák",
			"ul"};

	/**
	 * Second suffix table; getMindenRag appends it after fonevRagok.
	 */
	public static String[] igeRagok = new String[]{
			"tál","ál",
			"é","á",
			"ött","öttek","ott","ot","t","tt","a",
			"nek","ett","ettek",
			"om","ok","ol","od",
			"ja","juk","játok","ják","jok","jök",
			"tam","tad","ta","tuk","tátok","ták","tak",
			"eztem","eztél","zett","eztünk","eztetek","eztek",
			"ottam","ottad","otta","ottuk","ottátok","ották",
			"sa","suk","sátok","sátok",
			"ek",
			"ünk",
			"tek","nek",
			"tem","tél","tünk","tetek","tek","tetem","teted","teti","tetjük","tetitek","tetik","tetek","tetsz","tet","teté","tetünk","tettek","tetnek",
			"tessem","tessed","tesse","tessük","tessétek","tessék","tessél","tessen",
			"tettem","tettél","tett","tetett","tettünk","tettetek","tettek",
			"ettem","ettél","ett","etett","ettünk","ettetek","ettek",
			"attam","attál","atott","attunk","attatok","attak",
			"tattam","tattál","tatott","tattunk","tattatok","tattak",
			"odtam","odtál","odott","odtunk","odtatok","odtak",
			"ettem","ettél","ett","ettetett","ettünk","ettetek","ettek",
			"ottam","ottál","ott","attott","ottunk","ottatok","ottak",
			"tettem","tettél","tettetett","tettünk","tettetek","tettek",
			"tattam","tattál","tatott","tottunk","tottatok","tottak",
			"tattam","tattál","tatott","tattunk","tattatok","tattak",
			"tam","tad","ta","tuk","tátok","ták",
			"tem","ted","te","tük","tétek","ték",
			"anám","anád","aná","anánk","anátok","anák",
			"nám","nád","ná","nánk","nátok","nák",
			"ném","néd","né","nénk","nétek","nék","nék",
			"nál",
			"na",
			"nánk","nátok","nák",
			"tetve",
			"tetvén",
			"kedek","kedel","kedik","kedünk","kedtek","kednek",
			"kedének","kedem","kedsz","ked",
			"kednék","kednél","kedne",
			"kednünk","kednetek","kednének",
			"sz","ek","el","ünk","tek","nek","va","ván","ám",
			"kozva","kozván",
			"kezve",
			"ketvén",
			"kedve","kedvén",
			"ogatva","ogatván",
			"egetve","egetvén",
			"gatva","gatván",
			"getve","getvén",
			"em","ed","i","j","jük","itek","ik","tem","ted","te","tük","tétek","ték",
			"atik","etik","tatik","tetik","taték","tatom","tatsz","tat","tatunk","tattok","tatnak","tatok","tatol","tatik","atott","vevé","vevén",
			"eljem","eljed","elje","eljük","eljétek","eljék","eljek","eljed","eljen","eljünk","eljetek","eljenek",
			"öljem","öljed","ölje","öljük","öljétek","öljék","öljek","öljed","öljen","öljünk","öljetek","öljenek",
			"üljem","üljed","ülje","üljük","üljétek","üljék","üljek","üljed","üljen","üljünk","üljetek","üljenek",
			"odjam","odjad","odja","odjuk","odjatok","odjék","odjon","odjak","odjad","odjon","odjunk","odjatok","odjanak",
			"kodjam","kodjad","kodja","kodjuk","kodjatok","kodjék","kodjon","kodjak","kodjad","kodjon","kodjunk","kodjatok","kodjanak",
			"hetek","hetsz","het","hetünk","hettek","hetnek",
			"hatok","hatsz","hat","hatik","hatunk","hattok","hatnak",
			"hetem","heted","heti","hetjünk","hettitek","hetik",
			"hatom","hatod","hatja","hatjuk","hatjátok","hatják",
			"lek","ezel","ez","ezünk","eztek","eznek",
			"lak","asz","tunk","tatok","tanak",
			"lak","sz","unk","játok","tok","ják","nak","atok","atsz","at","atunk","attok","atnak",
			"anom","anod","ania","anunk","anotok","anuk","aniuk",
			"nom","nod","nia","nunk","notok","nuk","niuk",
			"ogassam","ogassad","ogassa","ogassuk","ogassátok","ogassák",
			"alak",
			"andó","endő","ondő",
			"á","e","ó","nk","ani","ni","ék","jen","jék","vén","d","ve","et","etnie",
			"ám","ád","á","ánk","átok","ák","ának",
			"nak","ém","él","é","énk","étek","ének","nek",
			"at","atott","szem","szel","szik","szünk","edtek","ednek","szed","szi","szi","esszük","eszitek","szik",
			"zem","zek","zed","ze","zük","zétek","zék",
			"sam","sak","sad","sa","suk","sátok","sák",
			"jek","jél","jen","jünk","jetek","jenek",
			"jak","jál","jon","junk","jatok","janak",
			"jem","jek","jed","je","jük","jétek","jék",
			"jam","jak","jad","ja","juk","játek","ják",
			"hessem","hessek","hessed","hesse","hessük","hessünk","hessétek","hessék",
			"hassam","hassak","hassad","hassa","hassuk","hassunk","hassátok","hassák",
			"sem", "sek", "sed", "se", "sük", "sünk", "sétek", "sék",
			"sam", "sak", "sad", "sa", "suk", "sunk", "sátok", "sák",
			"ssem", "ssek", "ssed", "sse", "ssük", "ssünk", "ssétek", "ssék",
			"ssam", "ssak", "ssad", "ssa", "ssuk", "ssunk", "ssátok", "ssák",
			"essem", "essek", "essed", "esse", "essük", "essünk", "essétek", "essék"
		};

	/**
	 * Short suffix table appended third by getMindenRag.
	 */
	public static String[] melleknevRagok = new String[]{
			"jének",
			"bb","bbak","bbakat","bbek","bbeket",
			"an","jára","ára",
	};
	
	/**
	 * One-entry table appended last by getMindenRag.
	 */
	public static String[] nevmasRagok = new String[]{
			"et",
	};

	public static String[] igekotoTomb = new String[] {
		"fel", "le", "meg", "ki", "be", "bé", "át", "össze", "vissza", "el",
		"rá", "ide", "oda", "szét", "elé", "felé", "felől", "belé", "ellene",
		"felül", "alul", "körül", "mellől", "rajta", "együtt", "alá", "alól", "fölé",
		"által", "elöl", "elől", "félre", "hozzá", "tova" 
	};

	/**
	 * Returns a new vector each call: the four tables in a fixed order with duplicates removed, so
	 * the first position of each suffix is kept.
	 */
	public static MyVector getMindenRag(){
		MyVector v = new MyVector();
		for(int i=0;i<fonevRagok.length;i++){
			v.add(fonevRagok[i]);
		}
		for(int i=0;i<igeRagok.length;i++){
			v.add(igeRagok[i]);
		}
		for(int i=0;i<melleknevRagok.length;i++){
			v.add(melleknevRagok[i]);
		}
		for(int i=0;i<nevmasRagok.length;i++){
			v.add(nevmasRagok[i]);
		}
		vectorToUnique(v);
		return v;
	}
	
	// Removes later duplicates, keeping the first occurrence of each string.
	public static void vectorToUnique(MyVector v){
		// Cost is quadratic in the vector size, which is acceptable for the suffix tables this is
		// used on.
		for(int i =0;i<v.size();i++){
			String s = (String)v.get(i);
			// Scanning from the end down to i+1 means a removal never shifts an index that is
			// still to be checked. For example, [a,b,a,c,b] becomes [a,b,c,b] at i=0 and then
			// [a,b,c] at i=1.
			for(int j=v.size()-1;j>i;j--)
				if (s.equals(v.get(j))){
					v.removeAt(j);
				}
		}		
	}

	/**
	 * Joins the translated labels of levelV with "/", for example [BOOK, STEM] gives "Book/Stem"
	 * in translation. STRONG and STRONG2 share one label, as do VERSE and BOOKCHAPTERVERSE, and an
	 * unknown code is shown as it is.
	 */
	public String getLevelVText(){
		String ret = "";
		for(int i=0;i<levelV.size();i++){
			String s = (String)levelV.get(i);
			if (STEM.equals(s)) s = MyUtil.translate("Stem");
			else if (WORD.equals(s)) s = MyUtil.translate("Word");
			else if (STRONG.equals(s) || STRONG2.equals(s)) s = MyUtil.translate("Strong");
			else if (OLD_NEW.equals(s)) s = MyUtil.translate("OT-NT");
			else if (BOOK.equals(s)) s = MyUtil.translate("Book");
			else if (CHAPTER.equals(s)) s = MyUtil.translate("Chapter");
			else if (VERSE.equals(s)) s = MyUtil.translate("Verse");
			else if (BOOKCHAPTERVERSE.equals(s)) s = MyUtil.translate("Verse");
			if (!"".equals(ret)) ret+="/";
			ret+=s;
		}
		return ret;
	}
	/**
	 * Builds a new data store with one row per verse among the hits that isIconDataSimilar matches
	 * to iconData.
	 */
	public MySearchDataStore getFoundDS(MySearchAnalyzerIconData iconData)
	throws Throwable{
		MySearchDataStore ret = new MySearchDataStore();
		// The module code is passed to every row and is null when there is no search or no
		// original database.
		String langType = searching!=null&&searching.origSearchDb!=null?searching.origSearchDb.getModuleCode():null;
		// iLastBook starts at -1, so the first matching hit always adds a row.
		int iLastBook=-1,iLastChapter=0,iLastVerse=0;
		for(int i=0,isize=searchHitV.size();i<isize;i++){
			MySearchAnalyzerIconData iconDataAct = (MySearchAnalyzerIconData)searchHitV.get(i);
			// Non-matching hits are skipped before the last verse is updated. Two matching hits of
			// one verse that have non-matching hits between them still give a single row.
			if (!iconDataAct.isIconDataSimilar(iconData)) continue;
			// Only the previous matching hit is compared. Because searchHitV keeps the hits of
			// each found row together, a verse that appears once in the result is written once.
			if (iconDataAct.book!=iLastBook || iconDataAct.chapter!=iLastChapter || iconDataAct.verse!=iLastVerse) {
				ret.addRow2(langType,-1,null,iconDataAct.book,iconDataAct.chapter,iconDataAct.verse);
			}
			iLastBook=iconDataAct.book;
			iLastChapter=iconDataAct.chapter;
			iLastVerse=iconDataAct.verse;
		}
		return ret;
	}
	
	/**
	 * Needs initSearchResultData to have run, since it reads searchHitV and mindenRagHashSet. Hits
	 * that already have a stem are skipped, so calling it again after setSearchResult only handles
	 * the new placeholders.
	 */
	public void stemCalculate(){
		if (levelV.contains(STEM)){ // Hits with a "@@" stem get the shortest other hit word that they start with, where the rest is a known suffix (or two).
			for(int i=0;i<searchHitV.size();i++){
				MySearchAnalyzerIconData iconData = (MySearchAnalyzerIconData)searchHitV.get(i);
				if (!"@@".equals(iconData.stemStr)) continue;
				// The hit's own word is the starting candidate. Any candidate adopted later is
				// strictly shorter, so the search loop always ends.
				iconData.stemStr = iconData.wordStr;
				for(int j=0;j<searchHitV.size();j++){
					MySearchAnalyzerIconData iconData2 = (MySearchAnalyzerIconData)searchHitV.get(j);
					// Only non-empty words shorter than the current candidate are tried, so a hit
					// never matches itself or a word of the same length. The prefix test ignores
					// case, but the adopted stem keeps the other word's case.
					if (iconData2.wordStr.length()>0 && iconData2.wordStr.length()<iconData.stemStr.length()){
						if (iconData.stemStr.toLowerCase().startsWith(iconData2.wordStr.toLowerCase())){
							String s = iconData.stemStr.substring(iconData2.wordStr.length()).toLowerCase();
							// Single-suffix case, using the non-"hu" set: with "walked" and
							// another hit "walk", the rest "ed" is in the set, so the stem becomes
							// "walk".
							if (mindenRagHashSet.contains(s)){
								iconData.stemStr = iconData2.wordStr;
								// j=-1 makes the loop start again at 0 after j++, so the new,
								// shorter candidate is checked against every hit and can shrink
								// further.
								j=-1;
							}else{
								// Two-suffix case: every split point k from 1 to length-1 is
								// tried, so both parts are non-empty. With "walkings" and "walk",
								// the rest "ings" fails as a whole, but k=3 gives "ing" and "s",
								// both in the non-"hu" set.
								for(int k=1;k<s.length();k++){
									String s1 = s.substring(0,k);
									String s2 = s.substring(k);
									if (mindenRagHashSet.contains(s1) && mindenRagHashSet.contains(s2)){
										iconData.stemStr = iconData2.wordStr;
										j=-1;
									}
								}
							}
						}
					}
				}
			}
		}//if
	}//stemCalculate()

	/**
	 * For each suffix in v that wordStr ends with (case-sensitive), strips it and looks the rest
	 * up in the database word list with a comparator built from the database's delimiter settings.
	 * It returns the shortest word found, or wordStr itself when none is found. With v containing
	 * "ed" and "", "walked" tries "walk" and "walked", and "walk" wins if both are stored.
	 */
	public static String getStem(MyDbFile searchedDb,MyVector v,String wordStr)
	throws Throwable {
		MyDbSearchComparator myDbSearchComparator = 
			new MyDbSearchComparator(searchedDb.getNonSearchableDelimsStr(),searchedDb.getSearchableDelimsStr(),searchedDb.getDelimsStr());
		String ret = "";
		for(int i=0;i<v.size();i++){
			String ragStr = (String)v.get(i);
			if (!wordStr.endsWith(ragStr)) continue;
			String wordScript = wordStr.substring(0,wordStr.length()-ragStr.length());
			int iWord = MyUtil.binaryFindDS(searchedDb.wordDS,searchedDb.wordDS.getColumnNumber("WORDSCRIPT"),wordScript,false,false,myDbSearchComparator,-1,-1);
			// A lookup result of -1, or an index past the last row, means the stripped form is not
			// in the word list.
			if (iWord==-1 || iWord>searchedDb.wordDS.getRowCount()-1) continue;
			if ("".equals(ret) || ret.length()>wordScript.length()){
				// The stored WORDSCRIPT value is returned, not the stripped input, so the result
				// takes the word list's form of the word.
				ret = searchedDb.wordDS.getStringValueAt(iWord,searchedDb.wordDS.getColumnNumber("WORDSCRIPT"));
			}
		}
		if ("".equals(ret)) ret = wordStr;
		return ret;
	}
	
	public void setSearchResult(MySearching searching,boolean initData)
	throws Throwable {
		// Uses the search's own foundDS as the rows to analyse.
		setSearchResult(searching,searching.foundDS,initData);
	}
	
	public void setSearchResult(MySearching searching,MySearchDataStore foundDS,
			boolean initData)
			throws Throwable {
		// With initData false, the new search and rows are stored but searchHitV is kept from the
		// previous build, and only stemCalculate runs again.
		this.searching = searching;
		this.searchingFoundDS = foundDS;
		if (initData){
			initSearchResultData();
		}
		// Runs after initSearchResultData because that method creates the "@@" placeholders and
		// the suffix set that this step needs.
		stemCalculate();
	}
	
	
	/** Eredmény alapján a szócsoport vektor felépítése.
	 * 
	 * @throws Throwable
	 */
	public void initSearchResultData()
	throws Throwable {
		// Rebuilds searchHitV and mindenRagHashSet from scratch on every call.
		int foundRowCount = searchingFoundDS.getRowCount();
		// Extra capacity is reserved because a single found row can produce several hits, one for
		// each matching word.
		searchHitV = new MyVector((int)(foundRowCount*1.2));
		// The original search database must be a MyBibleDb for this cast to succeed.
		MyBibleDb db = (MyBibleDb)searching.origSearchDb;
		boolean hebrewLangType = false;
		boolean greekLangType = false;
		if (db instanceof MyBibleDb){
			hebrewLangType = db.isHebrewLanguage();
			greekLangType = db.isGreekLanguage();
		}		

		getMindenRag();
		MyVector ragVector = null;
		
		// A "hu" database gets the merged suffix tables plus "-e" and "-é"; any other language
		// gets the short fixed list below.
		if ("hu".equals(db.getLanguage())){
			ragVector = getMindenRag();
			ragVector.add("-e");
			ragVector.add("-é");
		}else{
			ragVector = new MyVector();
			ragVector.add("ed");
			ragVector.add("d");
			ragVector.add("ing");
			ragVector.add("s");
			ragVector.add("er");
			ragVector.add("ly");
			ragVector.add("ful");
			ragVector.add("th");
			ragVector.add("ness");
			ragVector.add("est");
			ragVector.add("'s");
			
		}
				
		ragVector.add("");
		
		mindenRagHashSet = new MyHashSet();
		for(int i=0;i<ragVector.size();i++){
			mindenRagHashSet.add(ragVector.get(i));
		}

		// Each found row must carry a row id or a book reference. The one that is missing is
		// looked up from the other.
		for(int i=0;i<foundRowCount;i++){
			Integer rowID = (Integer)searchingFoundDS.getIntegerValueAt(i,MySearchDataStore.nROWID);
			Integer bibleItemKey = (Integer)searchingFoundDS.getIntegerValueAt(i,MySearchDataStore.nBOOK);
			Integer chapter = (Integer)searchingFoundDS.getIntegerValueAt(i,MySearchDataStore.nCHAPTER);
			Integer verse = (Integer)searchingFoundDS.getIntegerValueAt(i,MySearchDataStore.nVERSE);
			if (rowID==null){
				rowID = db.searchStartRowID(bibleItemKey,chapter,verse);
			}
			if (bibleItemKey==null){
				VerseParam verseParam = db.getVerseParam(rowID);
				bibleItemKey = verseParam.book;
				chapter = verseParam.chapter;
				verse = verseParam.verse;
			}
			// A row id of -1 still yields one hit, marked "?" with empty Strong vectors, so the
			// verse stays in the tree and in the counts.
			if (rowID.intValue()==-1){
				MyVector wordStrV = new MyVector(1);
				MyVector stemStrV = new MyVector(1);
				MySearchAnalyzerIconData iconData = new MySearchAnalyzerIconData("?","?",wordStrV,stemStrV,bibleItemKey.intValue(),chapter.intValue(),verse.intValue());
				searchHitV.add(iconData);						
			}else{
				MyDbVerseWordInfo verseInfo = new MyDbVerseWordInfo(db,rowID);
				// Counts the hits added from strongsArray; together with wordNumberV it decides
				// whether the -1000 entry is needed.
				int DUMMY = 0;
				if (verseInfo.strongsArray!=null){
					for(int k=0;k<verseInfo.strongsArray.length;k++){
						int wordID = MyDataStoreFile.getUnsigned(verseInfo.strongWordIdArray[k]);
						// Only Strong's entries whose word id reads as 0 are handled here. The
						// other entries come in through strongInfoV below.
						if (wordID==0){
							String wordStr = verseInfo.strongsArray[k];
							int strongNumber = AppUtil.getStrongNumber(wordStr);
							// An entry gives one hit when its number equals any Strong's key of
							// the search. The break stops several equal keys from adding the same
							// entry twice.
							for(int i2=0;i2<searching.keysArray.length;i2++){
								if (!searching.keysArray[i2].keyIsStrong) continue;
								if (strongNumber==searching.keysArray[i2].keyNumber){
									MyVector wordStrV = new MyVector(1);
									MyVector stemStrV = new MyVector(1);
									// Word and stem both get the database's Strong prefix for this
									// book followed by the raw entry text.
									wordStrV.add(db.getStrongPrefix(bibleItemKey)+wordStr);
									stemStrV.add(db.getStrongPrefix(bibleItemKey)+wordStr);
									MySearchAnalyzerIconData iconData = new MySearchAnalyzerIconData("","",wordStrV,stemStrV,bibleItemKey,chapter,verse);
									searchHitV.add(iconData);
									DUMMY++;
									break;
								}
							}
						}
					}
				}//if
				
				
				// Distinct word numbers of the verse's matching words, in first-seen order.
				MyVector wordNumberV = new MyVector();
				
				for(int k=0,ksize=verseInfo.strongInfoV.size();k<ksize;k++){
					MyDbVerseWordStrongInfo wordStrongInfo = (MyDbVerseWordStrongInfo)verseInfo.strongInfoV.get(k);
					// The word is converted the same way as the search keys, using the search
					// parameters and the Hebrew/Greek flags, so that matches() compares like with
					// like.
					String wordStr = MySearchKey.getConvertedString(searching.searchParam,wordStrongInfo.wordStr,hebrewLangType,greekLangType);
					boolean match = false;
					for(int i2=0;i2<searching.keysArray.length;i2++){
						match = searching.keysArray[i2].matches(wordStr);
						if (match) break;
					}
					// A word also matches when any of its Strong's numbers equals a Strong's key.
					// This loop can only set match to true, never clear a text match.
					for(int k2=0;k2<wordStrongInfo.strongV.size();k2++){
						int strongNumberAct =  ((Integer)wordStrongInfo.strongV.get(k2)).intValue();
						for(int i2=0;i2<searching.keysArray.length;i2++){
							if (!searching.keysArray[i2].keyIsStrong) continue;
							if (strongNumberAct==searching.keysArray[i2].keyNumber){
								match = true;
								break;
							}							
						}
					}
					if (match){
						Integer wordNumberWithSpace = wordStrongInfo.wordNumberWithSpace;
						if (!wordNumberV.contains(wordNumberWithSpace)){
							wordNumberV.add(wordNumberWithSpace);
						}
					}
				}
				// If neither a word nor a Strong's entry matched, the number -1000 is added so
				// that the loop below still creates one hit for the verse.
				if (DUMMY==0 && wordNumberV.size()==0){
					wordNumberV.add(new Integer(-1000));
				}
				for(int k=0;k<wordNumberV.size();k++){
					int wordNumber = ((Integer)wordNumberV.get(k)).intValue();
					MyVector wordStrV = new MyVector(1);
					MyVector stemStrV = new MyVector(1);
					
					String fullWordStr = "";
					// All pieces with the same word number are joined in order, so a word stored
					// as several parts becomes one string. The Strong's numbers of every piece are
					// collected with the book's prefix.
					for(int k2=0;k2<verseInfo.strongInfoV.size();k2++){
						MyDbVerseWordStrongInfo wordStrongInfo2 = (MyDbVerseWordStrongInfo)verseInfo.strongInfoV.get(k2);
						if (wordStrongInfo2.wordNumberWithSpace==wordNumber){
							fullWordStr += wordStrongInfo2.wordStr;
							for(int k3=0;k3<wordStrongInfo2.strongV.size();k3++){
								wordStrV.add(db.getStrongPrefix(bibleItemKey)+((Integer)wordStrongInfo2.strongV.get(k3)));
								stemStrV.add(db.getStrongPrefix(bibleItemKey)+((Integer)wordStrongInfo2.strongV.get(k3)));
							}
						}
					}
					// Delimiters are trimmed from both ends of the joined word before it is
					// stored.
					fullWordStr = MyUtil.trim(fullWordStr,db.getDelimsStr(),true,true);
					// The "@@" stem is a placeholder that stemCalculate later replaces when STEM
					// is a level.
					MySearchAnalyzerIconData iconData = new MySearchAnalyzerIconData("@@",fullWordStr,wordStrV,stemStrV,bibleItemKey,chapter,verse);
					searchHitV.add(iconData);
				}					
			}//if rowID					
		}//for
	}//initSearchResultData()

	/**
	 * Collects the distinct values that the hits under p have at the level after p.levelID, with a
	 * hit count and a verse count for each, then sorts them. p.levelID+1 must be a valid index
	 * into levelV.
	 */
	public MySearchAnalyzerTreeUtilMakeSubResult makeSub(MySearchAnalyzerIconData p){
		MySearchAnalyzerTreeUtilMakeSubResult ret = new MySearchAnalyzerTreeUtilMakeSubResult();
		ret.unqueType = (String)levelV.get(p.levelID+1);
		ret.good = p.good;
		for(int i=0,isize=searchHitV.size();i<isize;i++){
			MySearchAnalyzerIconData iconDataAct = (MySearchAnalyzerIconData)searchHitV.get(i);
			if (!iconDataAct.isIconDataSimilar(p)) continue;
			Object valueO = null;
			if (ret.unqueType.equals(STEM)){
				valueO = iconDataAct.stemStr;
				// good is cleared when any hit under p has an empty stem, word or Strong's value.
				// makeSub2 then marks the child for that empty value as good.
				if (ret.good){
					if ("".equals(iconDataAct.stemStr)){
						ret.good = false;
					}
				}				
			}else if (ret.unqueType.equals(WORD)){
				valueO = iconDataAct.wordStr;
				if (ret.good){
					if ("".equals(iconDataAct.wordStr)){
						ret.good = false;
					}
				}				
			}else if (ret.unqueType.equals(STRONG)){
				valueO = iconDataAct.strongStrV;
				if (ret.good){
					if (iconDataAct.strongStrV.size()==0){
						ret.good = false;
					}
				}				
			}else if (ret.unqueType.equals(STRONG2)){
				// STRONG2 uses all of a hit's Strong's numbers as one value, joined with ", ".
				// STRONG, below, counts each number separately.
				String s = "";
				for(int i2=0;i2<iconDataAct.strongStrV.size();i2++){
					if(i2!=0) s+=", ";
					s += iconDataAct.strongStrV.get(i2);
				}
				valueO = s;
				if (ret.good){
					if ("".equals(s)){
						ret.good = false;
					}
				}				
			}else if (ret.unqueType.equals(OLD_NEW)){
				valueO = iconDataAct.oldNewStr; 
			}else if (ret.unqueType.equals(BOOK)){
				valueO = new Integer(iconDataAct.book);
			}else if (ret.unqueType.equals(CHAPTER)){
				valueO = new Integer(iconDataAct.chapter);
			}else if (ret.unqueType.equals(VERSE)){
				valueO = new Integer(iconDataAct.verse);
			}else if (ret.unqueType.equals(BOOKCHAPTERVERSE)){
				// The "book.chapter.verse" string is later handed by makeSub2 to
				// VerseParam.setVerseParamInternalString to recover the three fields.
				valueO = iconDataAct.book+"."+iconDataAct.chapter+"."+iconDataAct.verse;
			}else{
			}
			// String values are counted under their upper-case form, so makeSub2 must upper-case
			// its value the same way to find the counts.
			Object hashKey = valueO;
			if (valueO instanceof String){
				hashKey = ((String)valueO).toUpperCase();
			}
			if (ret.unqueType.equals(STRONG)){
				MyVector v = (MyVector)valueO;
				// A hit without Strong's numbers is counted under "". The "" is added to the hit's
				// own strongStrV.
				if (v.size()==0){
					v.add("");
				}
				for(int i3=0;i3<v.size();i3++){
					String s = ""+v.get(i3);
					if (-1==MyUtil.find(ret.uniqueV,s,false)){
						ret.uniqueV.add(s);
						MySearchAnalyzerHitCount hitCount = new MySearchAnalyzerHitCount();
						hitCount.hitCount=1;
						hitCount.verseCount=1;
						hitCount.lastIconData=iconDataAct;
						ret.countHashMap.put(s,hitCount);
					}else{
						MySearchAnalyzerHitCount hitCount = (MySearchAnalyzerHitCount)ret.countHashMap.get(s);
						hitCount.hitCount++;
						// hitCount counts every hit, while verseCount rises only when the verse
						// differs from the last hit counted for that value. Hits at 1.2.3, 1.2.3
						// and 1.2.4 give hitCount 3 and verseCount 2.
						if (iconDataAct.book!=hitCount.lastIconData.book || iconDataAct.chapter!=hitCount.lastIconData.chapter || iconDataAct.verse!=hitCount.lastIconData.verse){
							hitCount.verseCount++;
						}				
						hitCount.lastIconData=iconDataAct;
					}				
				}				
			}else{
				if (-1==MyUtil.find(ret.uniqueV,valueO,false)){
					ret.uniqueV.add(valueO);
					MySearchAnalyzerHitCount hitCount = new MySearchAnalyzerHitCount();
					hitCount.hitCount=1;
					hitCount.verseCount=1;
					hitCount.lastIconData=iconDataAct;
					ret.countHashMap.put(hashKey,hitCount);
				}else{
					MySearchAnalyzerHitCount hitCount = (MySearchAnalyzerHitCount)ret.countHashMap.get(hashKey);
					hitCount.hitCount++;
					if (iconDataAct.book!=hitCount.lastIconData.book || iconDataAct.chapter!=hitCount.lastIconData.chapter || iconDataAct.verse!=hitCount.lastIconData.verse){
						hitCount.verseCount++;
					}				
					hitCount.lastIconData=iconDataAct;
				}				
			}
		}//for i
		Comparator comparator;
		// Only the exact string "NAME" selects name order; any other value sorts by the counts
		// collected above.
		if (sortOrder.equals("NAME")){
			comparator = new MyDbSearchComparator();
		}else{
			comparator = new MySearchAnalyzerHitComparator(ret.countHashMap);
		}
		MyUtil.sortVectorOneDimension(ret.uniqueV,0,true,comparator);
		return ret;
	}//makeSub()

	/** Builds the child node data for one unique value of a makeSub() result.
	 * 
	 * @param makeSubResult
	 * @param parentIconData
	 * @param valueO
	 * @return
	 */
	public MySearchAnalyzerIconData makeSub2(MySearchAnalyzerTreeUtilMakeSubResult makeSubResult, MySearchAnalyzerIconData parentIconData, Object valueO)
	throws Throwable {
		// Upper-cased just as in makeSub, so the count lookup at the end uses the same key.
		Object hashKey = valueO;
		if (valueO instanceof String){
			hashKey = ((String)valueO).toUpperCase();
		}
		// The child starts as a copy of the parent, so fields set at higher levels, such as book
		// for a later chapter label, carry down to it.
		MySearchAnalyzerIconData newIconData = new MySearchAnalyzerIconData(parentIconData);
		newIconData.icon = null;
		newIconData.good = makeSubResult.good;
		if (makeSubResult.unqueType.equals(STEM)){
			newIconData.stemStr = (String)valueO;
			newIconData.text = newIconData.stemStr;
			// When makeSub saw empty values, the child that holds the empty value is the one
			// marked good.
			if (!makeSubResult.good){
				if ("".equals(newIconData.stemStr)){
					newIconData.good = true;
				}
			}				
		}else if (makeSubResult.unqueType.equals(WORD)){
			newIconData.wordStr = (String)valueO;
			newIconData.text = newIconData.wordStr;
			if (!makeSubResult.good){
				if ("".equals(newIconData.wordStr)){
					newIconData.good = true;
				}
			}				
		}else if (makeSubResult.unqueType.equals(STRONG)){
			newIconData.icon = SpecUtil.getAnalyzerStrong16Icon();
			String s = ((String)valueO);
			// The ", "-joined text is split back into a vector of Strong's values. An empty value
			// is shown as a translated "relation is absent" label instead of blank text.
			newIconData.strongStrV = MyUtil.tokenize(s,", ");
			newIconData.text = s;
			if ("".equals(newIconData.text)){
				if (!makeSubResult.good){
					newIconData.good = true;
				}
				newIconData.text = "(" + MyUtil.translate("Strong's number relation is absent") + ")";
			}				
		}else if (makeSubResult.unqueType.equals(STRONG2)){
			newIconData.icon = SpecUtil.getAnalyzerStrong16Icon();
			String s = ((String)valueO);
			newIconData.strongStrV2 = MyUtil.tokenize(s,", ");
			newIconData.text = s;
			if ("".equals(newIconData.text)){
				if (!makeSubResult.good){
					newIconData.good = true;
				}
				newIconData.text = "(" + MyUtil.translate("Strong's number relation is absent") + ")";
			}				
		}else if (makeSubResult.unqueType.equals(OLD_NEW)){
			newIconData.oldNewStr = (String)valueO;
			// Only "1" is labelled Old Testament; every other value is labelled New Testament.
			if ("1".equals(newIconData.oldNewStr)){
		   newIconData.text = MyUtil.translate("Old Testament");
		   }
		   else{
		   	newIconData.text = MyUtil.translate("New Testament");
		   }
		}else if (makeSubResult.unqueType.equals(BOOK)){
			newIconData.icon = SpecUtil.getAnalyzerBook16Icon();
			newIconData.book = ((Integer)valueO).intValue();
			newIconData.text = ""+MyBookUtil.getBookName(newIconData.book,true,true);
		}else if (makeSubResult.unqueType.equals(CHAPTER)){
			newIconData.chapter = ((Integer)valueO).intValue();
			// The book name comes from the book field copied from the parent, so a BOOK level
			// above CHAPTER is needed for a correct label.
			newIconData.text = MyBookUtil.getBookName(newIconData.book,true,true) +" "+ newIconData.chapter+".";
		}else if (makeSubResult.unqueType.equals(VERSE)){
			newIconData.verse = ((Integer)valueO).intValue();
			newIconData.text = ""+newIconData.verse+".";
		}else if (makeSubResult.unqueType.equals(BOOKCHAPTERVERSE)){
				String s = (String)valueO;
				VerseParam verseParam = new VerseParam();
				verseParam.setVerseParamInternalString(s);
				newIconData.book = verseParam.book;
				newIconData.chapter = verseParam.chapter;
				newIconData.verse = verseParam.verse;
				newIconData.text = newIconData.verse+".";
		}
		// Any level that still has blank text after the branches above shows a translated "None"
		// marker.
		if ("".equals(newIconData.text)){
			newIconData.text = "(?" + MyUtil.translate("None") + "?)";
		}
		// Raises the level so that a makeSub call on this child groups by the next entry of
		// levelV. For example, with [BOOK, CHAPTER, VERSE], a BOOK child at levelID 0 lists
		// chapters, and each chapter child at 1 lists verses.
		newIconData.levelID++;
		MySearchAnalyzerHitCount hitCount = (MySearchAnalyzerHitCount)makeSubResult.countHashMap.get(hashKey);
		// When the value has no entry in the count map, the counts copied from the parent are
		// kept.
		if (hitCount!=null){
			newIconData.hitCount = hitCount.hitCount;
			newIconData.verseCount = hitCount.verseCount;
		}
		return newIconData;
	}

};
