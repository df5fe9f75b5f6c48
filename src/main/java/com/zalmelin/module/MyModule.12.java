package com.zalmelin.module;

import com.zalmelin.db.MyDb;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * A downloadable module; the is* flags give its kind, and the static lists hold the known module
 * codes of each kind.
 */
@SuppressWarnings("unchecked")
public class MyModule extends MyModuleBase implements Cloneable {

	/**
	 * isModuleInstalled checks these flags in a fixed order.
	 */
	public boolean isBible = false;
	public boolean isDict = false;
	public boolean isCmt = false;
	public boolean isCrossRef = false;
	public boolean isEbook = false;
	public boolean isAudioBible = false;
	public boolean isTransl = false;
	public boolean isMap = false;
	public boolean isPrg = false;



	/**
	 * A new vector is built on every call, so callers may change it. The strings are module codes
	 * and are matched exactly, spaces and slashes included.
	 */
	public static MyVector getBibleTypes() {
		MyVector v = new MyVector();
		v.add("ALXX");
		v.add("ACV");
		v.add("AKJV");
		v.add("Alb");
		v.add("Aleppo");
		v.add("Antoniades");
		v.add("AraSVD");
		v.add("ArmWestern");
		v.add("ASV");
		v.add("BasHautin");
		v.add("BBE");
		v.add("BurJudson");
		v.add("BWE");
		v.add("Byz");
		v.add("CatBEC");
		v.add("CebBugna");
		v.add("Chamorro");
		v.add("Che1860");
		v.add("ChiUn");
		v.add("ChiUns");
		v.add("CJB");
		v.add("CKJVG/S");
		v.add("CKJVG/T");
		v.add("CKJVSD/S");
		v.add("CKJVSD/T");
		v.add("Cro");
		v.add("CzeB21");
		v.add("CzeBKR");
		v.add("CzeCSP");
		v.add("Dan1871");
		v.add("Darby");
		v.add("DutSVV");
		v.add("Elzevir");
		v.add("EMTV");
		v.add("EngLXX2012");
		v.add("EngLXX2012UK");
		v.add("Esperanto");
		v.add("Est");
		v.add("ESV");
		v.add("Etheridge");
		v.add("FinBiblia");
		v.add("FinPR");
		v.add("FreBBB");
		v.add("FreBDC");
		v.add("FreBZKH");
		v.add("FreDarby");
		v.add("FreLSG");
		v.add("FreMartin");
		v.add("FreOstv1996");
		v.add("FrePGR");
		v.add("FreSG21");
		v.add("Geneva1599");
		v.add("GerAlbrecht");
		v.add("GerAMNT");
		v.add("GerBengel");
		v.add("GerElb1871");
		v.add("GerElb1905");
		v.add("GerKNT");
		v.add("GerLut");
		v.add("GerLut1545");
		v.add("GerMeng1939");
		v.add("GerNGU");
		v.add("GerReinhardt");
		v.add("GerReimerNT");
		v.add("GerSch2000");
		v.add("GerTafel");
		v.add("GerTextbibel");
		v.add("Godbey");
		v.add("GreVamvas");
		v.add("Haitian");
		v.add("HebModern");
		v.add("HNV");
		v.add("HUN");
		v.add("Icelandic");
		v.add("IMIT");
		v.add("IndBaru");
		v.add("IndLama");
		v.add("IndSeha");
		v.add("ISV");
		v.add("ItaDio");
		v.add("ItaNR2006");
		v.add("ItaRive");
		v.add("JapBungo");
		v.add("JapDenmo");
		v.add("JapKougo");
		v.add("JapMeiji");
		v.add("JapRaguet");
		v.add("JPS");
		v.add("KJV");
		v.add("KJVPCE");
		v.add("KorRV");
		v.add("Latvian");
		v.add("LBLA");
		v.add("LEB");
		v.add("Lithuanian");
		v.add("LXX");
		v.add("Mal1865");
		v.add("Maori");
		v.add("MonKJV");
		v.add("Montgomery");
		v.add("NASB");
		v.add("NASB+");
		v.add("Ndebele");
		v.add("NBLH");
		v.add("NET");
		v.add("NETFree");
		v.add("NlCanisius1939");
		v.add("Norsk");
		v.add("NorSMB");
		v.add("OEB");
		v.add("OEBcth");
		v.add("OSHB");
		v.add("Peshitta");
		v.add("PolGdanska");
		v.add("PolNBG");
		v.add("PolPUBG");
		v.add("PorAR");
		v.add("PorJFA-RA");
		v.add("PorJFA-RA(Br)");
		v.add("PorJFA-RC");
		v.add("PorLivre");
		v.add("PorTB");
		v.add("RKJNT");
		v.add("RNKJV");
		v.add("Rohacek");
		v.add("RomCor");
		v.add("RomGBVN");
		v.add("Rotherham");
		v.add("RST");
		v.add("RWebster");
		v.add("ScotsGaelic");
		v.add("SerDK");
		v.add("SerDS");
		v.add("Shona");
		v.add("SomKQA");
		v.add("SpaRV");
		v.add("SpaRV1909");
		v.add("SpaRVG");
		v.add("SpaSEV");
		v.add("SpaTDP");
		v.add("SpaVNT");
		v.add("Swahili");
		v.add("Swe1917");
		v.add("SweFolk1998");
		v.add("SweKarlXII");
		v.add("SweKarlXII1873");
		v.add("Tagalog");
		v.add("TagAngBiblia");
		v.add("ThaiKJV");
		v.add("Tisch");
		v.add("TNT");
		v.add("TR");
		v.add("TS1998");
		v.add("Twenty");
		v.add("Tyndale");
		v.add("UKJV");
		v.add("Ukrainian");
		v.add("UkrKulish");
		v.add("UMGreek");
		v.add("Viet");
		v.add("Vulgate");
		v.add("WEB");
		v.add("WEBBE");
		v.add("WEBME");
		v.add("Webster");
		v.add("Weymouth");
		v.add("WHNU");
		v.add("WLC");
		v.add("Worsley");
		v.add("Wulfila");
		v.add("Wycliffe");
		v.add("YLT");
		return v;
	}




	/**
	 * Dictionary codes; getAllDownloadableModuleTypes adds these together with the commentary and
	 * e-book codes under one flag.
	 */
	public static MyVector getDictTypes() {
		MyVector v = new MyVector();
		v.add("BDB");
		v.add("BNF");
		v.add("Easton");
		v.add("GreekHebrew");
		v.add("HebrewGreek");
		v.add("Hitchcock");
		v.add("ISBE");
		v.add("KJVD");
		v.add("Morrish");
		v.add("Nave");
		v.add("Packard");
		v.add("Robinson");
		v.add("SAOA");
		v.add("Smith");
		v.add("Strong");
		v.add("Strong_HU");
		v.add("Strong_HU2");
		v.add("Strong_HU_HEB");
		v.add("Strong_HU_HEB2");
		v.add("TCR");
		v.add("Thayer");
		v.add("Topical Bible");
		v.add("Torrey");
		v.add("Vine NT");
		v.add("Vine OT");
		return v;
	}



	// cmt

	public static MyVector getCmtTypes() {
		MyVector v = new MyVector();
		v.add("A.Clarke");
		v.add("Burkitt");
		v.add("Barnes");
		v.add("DTN");
		v.add("DutKant");
		v.add("FreCJE");
		v.add("Geneva");
		v.add("J.Gill");
		v.add("JFB");
		v.add("Lightfoot");
		v.add("MAK");
		v.add("M.Poole");
		v.add("MHC");
		v.add("MHCC");
		v.add("PNT");
		v.add("QuotingPassages");
		v.add("Rieger");
		v.add("Scofield");
		v.add("Scofield jegyzet");
		v.add("TFG");
		v.add("TSK");
		v.add("VWS");
		v.add("Wesley");
	return v;
	}	



	// ebook	

	public static MyVector getEbookTypes() {
		MyVector v = new MyVector();
		v.add("American Bible Society Maps");
		v.add("CSSA");
		v.add("Finney");
		v.add("Jewish History Maps");
		v.add("Josephus");
		v.add("J\u00e9zus neve");
		v.add("A k\u00fatf\u0151 \u00e9s a folyamok");
		v.add("Az isteni gy\u00f3gyul\u00e1s h\u00e9t alapelve");
		v.add("Az \u00dar l\u00e1mp\u00e1sa");
		v.add("Hit, amely hegyeket mozd\u00edt");
		v.add("Mid\u00e1sz Kir\u00e1ly \u00c9rint\u00e9se");
		v.add("Szolg\u00e1lati aj\u00e1nd\u00e9kok");
		v.add("KJVApocrypha");
		v.add("NlCanisiusApocrypha");
		v.add("Pilgrim");
		v.add("Smith Bible Atlas");
		v.add("Westminster");
		return v;
	}	



	// crossref

	public static MyVector getCrossrefTypes() {
		MyVector v = new MyVector();
		v.add("RefKG");
		v.add("RefNave");
		return v;
	}



	// audiobible

	public static MyVector getAudioBibleTypes() {
		MyVector v = new MyVector();
		v.add("AudioBiblia CD");
		v.add("AudioBiblia.hu");
		return v;
	}



	// transl

	public static MyVector getTransTypes() {
		MyVector v = new MyVector();
		v.add("ER_af_en");
		v.add("ER_da_en");
		v.add("ER_de_en");
		v.add("ER_en_af");
		v.add("ER_en_da");
		v.add("ER_en_de");
		v.add("ER_en_el");
		v.add("ER_en_es");
		v.add("ER_en_fi");
		v.add("ER_en_fr");
		v.add("ER_en_fy");
		v.add("ER_en_is");
		v.add("ER_en_it");
		v.add("ER_en_la");
		v.add("ER_en_nl");
		v.add("ER_en_no");
		v.add("ER_en_pap");
		v.add("ER_en_pl");
		v.add("ER_en_pt");
		v.add("ER_en_ro");
		v.add("ER_en_ru");
		v.add("ER_en_sv");
		v.add("ER_en_xesrn");
		v.add("ER_eo_en");
		v.add("ER_es_en");
		v.add("ER_fi_en");
		v.add("ER_fr_en");
		v.add("ER_fy_en");
		v.add("ER_is_en");
		v.add("ER_it_en");
		v.add("ER_la_en");
		v.add("ER_nl_en");
		v.add("ER_no_en");
		v.add("ER_pap_en");
		v.add("ER_pl_en");
		v.add("ER_pt_en");
		v.add("ER_sv_en");
		v.add("FD_af_en");
		v.add("FD_da_en");
		v.add("FD_de_en");
		v.add("FD_en_af");
		v.add("FD_en_da");
		v.add("FD_en_de");
		v.add("FD_en_es");
		v.add("FD_en_fi");
		v.add("FD_en_fr");
		v.add("FD_en_hu");
		v.add("FD_en_it");
		v.add("FD_en_la");
		v.add("FD_en_nl");
		v.add("FD_en_no");
		v.add("FD_en_pt");
		v.add("FD_en_sv");
		v.add("FD_es_en");
		v.add("FD_fr_en");
		v.add("FD_hu_en");
		v.add("FD_it_en");
		v.add("FD_la_en");
		v.add("FD_nl_en");
		v.add("FD_no_en");
		v.add("FD_pt_en");
		v.add("FD_sv_en");
		return v;
	}	



	// MAP

	public static MyVector getMapTypes() {
		MyVector v = new MyVector();
		v.add("BibleMaps");
		v.add("Countries");
		v.add("NASABlueMarble");
		v.add("MapQuestOpenAerial");
		return v;
	}



	
	/**
	 * Only the first set flag in the order isPrg, isBible, isDict, isCmt, isEbook, isCrossRef,
	 * isAudioBible, isTransl, isMap is checked, so a module with several flags set is judged by
	 * the earliest one. Returns false when no flag is set.
	 */
	public boolean isModuleInstalled() throws Throwable {
		if (isPrg) {
			// A program module counts as installed only in shareware registration mode; otherwise
			// it falls through to false.
			if (MyRegUtil.isPrgRegModeShareware()) {
				return true;
			}
		} else {
		if (isBible) {
			if (MyDbUtil.getInstance().bibleCodeV.contains(moduleCode)) {
				return true;
			}
		} else
		if (isDict) {
			if (MyDbUtil.getInstance().dictCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		// Commentaries are looked up in the dictionary code list, not a list of their own.
		if (isCmt) {
			if (MyDbUtil.getInstance().dictCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		// E-books are also looked up in the dictionary code list.
		if (isEbook) {
			if (MyDbUtil.getInstance().dictCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		if (isCrossRef) {
			if (MyDbUtil.getInstance().refCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		if (isAudioBible) {
			if (MyDbUtil.getInstance().audioBibleCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		if (isTransl) {
			if (MyDbUtil.getInstance().translCodeV.contains(moduleCode)) {
				return true;
			}
		} else {
		if (isMap) {
			if (MyDbUtil.getInstance().mapCodeV.contains(moduleCode)) {
				return true;
			}
		}}}}}}}
		}
		return false;
	}



	/**
	 * All kinds, including audio Bibles, maps and translations.
	 */
	public static MyVector getAllDownloadableModuleTypes() throws Throwable {
		return getAllDownloadableModuleTypes(true, true, true, true, true, true);
	}




	/**
	 * The dict flag also brings in commentaries and e-books. Lists are joined without removing
	 * duplicates, in the order Bibles, dictionaries, commentaries, e-books, cross references,
	 * audio, translations, maps.
	 */
	public static MyVector getAllDownloadableModuleTypes(boolean bible, boolean dict, boolean crossRef, boolean audioBible, boolean transl, boolean map) throws Throwable {
		MyVector v = new MyVector();
		if (bible) v.addAll(getBibleTypes());
		if (dict) {
			v.addAll(getDictTypes());
			v.addAll(getCmtTypes());
			v.addAll(getEbookTypes());
		}
		if (crossRef) v.addAll(getCrossrefTypes());
		if (audioBible) v.addAll(getAudioBibleTypes());
		if (transl) v.addAll(getTransTypes());
		if (map) v.addAll(getMapTypes());
		return v;
	}	



	
	/**
	 * Only modules whose language matches lang exactly are kept; modules with a null language are
	 * always left out, so a null lang yields an empty vector.
	 */
	public static MyVector getAllDownloadableModuleTypes(String lang, boolean bible, boolean dict, boolean crossRef, boolean audioBible, boolean transl, boolean map) throws Throwable {
		MyVector ret = new MyVector();
		MyVector v = getAllDownloadableModuleTypes(bible, dict, crossRef, audioBible, transl, map);
		for (int i =0; i<v.size(); i++) {
			String moduleCode = (String)v.get(i);
			MyModule module = new MyModule(moduleCode);
			String moduleLangWithAlt = module.getLangWithAlt();
			if (moduleLangWithAlt != null) {
				if (moduleLangWithAlt.equals(lang)) {
					ret.add(moduleCode);
				}
			}
		}
		return ret;
	}	




	
	/**
	 * Unlike the other lookups, this returns MyModule objects rather than code strings, one for
	 * each module with a non-empty sharewareType.
	 */
	public static MyVector getAllSharewareModules() throws Throwable {
		MyVector ret = new MyVector();
		MyVector v = getAllDownloadableModuleTypes(true, true, true, true, true, true);
		for (int i =0; i<v.size(); i++) {
			String moduleCode = (String)v.get(i);
			MyModule module = new MyModule(moduleCode);
			if (!MyUtil.isEmpty(module.sharewareType)) {
				ret.add(module);
			}
		}
		return ret;
	}	





	/**
	 * Returns module codes to offer for download: language-based picks, minus installed modules,
	 * plus installed modules with a newer version, plus uninstalled modules of registered
	 * sharewares. The audio Bible flag does not exist here.
	 */
	public static MyVector getRecommendedModuleTypes(MyDownloadSite site, boolean bible, boolean dict, boolean crossRef, boolean transl, boolean map) throws Throwable {
		String lang = MyLanguageUtil.getMainLanguage();
		MyVector v = new MyVector();
		// For Hungarian, asking for Bibles also turns on dictionaries, cross references and maps.
		if ("hu".equals(lang)) {
			if (bible) {
				dict = true;
				crossRef = true;
				map = true;
			}
			if (bible) {
				v.addUnique("HUN");
				v.addUnique("IMIT");
				v.addUnique("KJV");
			}
			if (dict) {
				v.addUnique("Strong_HU");
				v.addUnique("Strong_HU2");
				v.addUnique("Strong_HU_HEB");
				v.addUnique("Strong_HU_HEB2");
				v.addUnique("Scofield jegyzet");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
			}
			if (transl) {
				v.addUnique("FD_en_hu");
			}
			if (crossRef) {
				v.addUnique("RefKG");
				v.addUnique("RefNave");
			}
			if (map) {
				v.addUnique("BibleMaps");
				v.addUnique("Countries");
				v.addUnique("NASABlueMarble");
			}
		} else
		if ("de".equals(lang)) {
			if (bible) {
				v.addUnique("GerElb1905");
				v.addUnique("GerSch2000");
			}
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("MAK");
				v.addUnique("Rieger");
				v.addUnique("Scofield");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		if ("en".equals(lang)) {
			if (bible) {
				v.addUnique("KJV");
				v.addUnique("NASB+");
			}
			if (dict) {
				v.addUnique("ISBE");
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("Scofield");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		if ("es".equals(lang)) {
			if (bible) {
				v.addUnique("SpaRV");
				v.addUnique("NBLH");
			}
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
			}
			if (transl) {
				v.addUnique("FD_en_es");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		if ("fr".equals(lang)) {
			if (bible) {
				v.addUnique("FreSG21");
				v.addUnique("FreDarby");
			}
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("FreCJE");
			}
			if (transl) {
				v.addUnique("FD_en_fr");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		if ("it".equals(lang)) {
			if (bible) {
				v.addUnique("ItaRive");
				v.addUnique("ItaNR2006");
			}
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("Scofield");
			}
			if (transl) {
				v.addUnique("FD_en_it");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		if ("pt".equals(lang)) {
			if (bible) {
				v.addUnique("PorAA");
				v.addUnique("PorJFA-RA(Br)");
			}
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("Scofield");
			}
			if (transl) {
				v.addUnique("ER_en_pt");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		} else
		{
			// For other languages, the language-matched catalogue comes first, with audio Bibles
			// left out and MapQuestOpenAerial removed, then the general defaults follow.
			MyVector tmpMv = getAllDownloadableModuleTypes(lang, bible, dict, crossRef, false, transl, map);
			tmpMv.removeObject("MapQuestOpenAerial");
			v.addAllUnique(tmpMv);
			if (bible) v.addUnique("KJV");
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("Scofield");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		}
		// Defaults for a language that yields nothing; with all flags false v stays empty here.
		if (v.size()==0) {
			if (bible) v.addUnique("KJV");
			if (dict) {
				v.addUnique("BDB");
				v.addUnique("Thayer");
				v.addUnique("GreekHebrew");
				v.addUnique("HebrewGreek");
				v.addUnique("Scofield");
			}
			if (crossRef) {
				v.addUnique("RefNave");
			}
		}
		// The three maps are added for every language when maps are wanted; addUnique keeps them
		// from doubling the Hungarian entries.
		if (map) {
			v.addUnique("BibleMaps");
			v.addUnique("Countries");
			v.addUnique("NASABlueMarble");
		}
		// drop the modules that are already installed
		MyVector dbs = MyDbUtil.getDbs(true, true);
		for (int i2=0; i2<dbs.size(); i2++) {
			MyDb db = (MyDb)dbs.get(i2);
			if (db != null) {
				if (v.contains(db.getDbModuleCode())) {
					v.removeObject(db.getDbModuleCode());
					i2--;
				}
			}
		}
		// add installed modules that have a newer version
		for (int i2=0; i2<dbs.size(); i2++) {
			MyDb db = (MyDb)dbs.get(i2);
			if (db != null) {
				MyModule installedModule = null;
				// Site metadata is used only when the site has a non-empty module list; otherwise
				// a module is built from the installed code alone.
				if (site != null) {
					if (site.downloadedModuleV != null) {
						if (site.downloadedModuleV.size() > 0) {
							installedModule = site.getModule(db.getDbModuleCode());
						}
					}
				}
				if (installedModule == null) {
					installedModule = new MyModule(db.getDbModuleCode());
				}
				if (installedModule.isThereANewerOne()) {
					v.addUnique(db.getDbModuleCode());
				}
			}
		}
		// add the not yet installed modules of registered sharewares
		MyVector regV = MyRegUtil.getAllRecords();
		for (int i2=0; i2<regV.size(); i2++) {
			MyRegRecord myRegRecord = (MyRegRecord)regV.get(i2);
			// Registered sharewares add modules only when the site has a non-empty module list, so
			// with no site nothing is added here.
			if (MyRegUtil.getMyReg().isRegistered(myRegRecord) && site != null && site.downloadedModuleV != null
					&& site.downloadedModuleV.size() > 0) {
				MyVector moduleV = site.getModulesForShareware(myRegRecord.shareware);
				// When the site lists nothing for SZPA or HEB2, a module is built locally and kept
				// only if it is valid; HEB2 maps to the Strong_HU_HEB2 code.
				if (moduleV.size() == 0) {
					if ("SZPA".equals(myRegRecord.shareware)) {
						MyModule module = new MyModule("SZPA");
						if (module.isValid()) {
							moduleV.add(module);
						}
					}
					if ("HEB2".equals(myRegRecord.shareware)) {
						MyModule module = new MyModule("Strong_HU_HEB2");
						if (module.isValid()) {
							moduleV.add(module);
						}
					}
				}
				for (int i3=0; i3<moduleV.size(); i3++) {
					MyModule myModule = (MyModule)moduleV.get(i3);
					boolean modulInstalled = false;
					for (int i4=0; i4<dbs.size(); i4++) {
						MyDb db = (MyDb)dbs.get(i4);
						if (db != null) {
							if (db.getDbModuleCode().equals(myModule.moduleCode)) {
								modulInstalled = true;
								break;
							}
						}
					}
					if (!modulInstalled) {
						v.addUnique(myModule.moduleCode);
					}
				}
			}
		}
		return v;
	}	

}
