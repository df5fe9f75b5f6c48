package com.zalmelin.module;

import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.MyLanguageUtil;

public class MyModule extends MyModuleBase
implements Cloneable {

  public boolean isPrg = false;

  /**
   * Builds the descriptor of the main program itself for desktop systems, rather than a content
   * module. The text fields are HTML fragments chosen by the current UI language.
   */
  private static MyModule getPrgModulePC() throws Throwable {
    MyModule module = new MyModule();
    // Starts from an empty string because every description line below is appended with +=. Left
    // null, Java string concatenation would begin the text with "null".
    module.moduleDescription = "";

    module.isPrg = true;
    module.isFree = false;
    // The false argument selects the desktop variant; the Android builder passes true to the same
    // call.
    module.sharewareType = getPrgSharewareType(false);
    module.moduleVersion = " ";

    // The branch below reads the language code again, so the stored code and the chosen text come
    // from two separate calls.
    module.lang = MyLanguageUtil.getCurLanguageCode();
    module.author = "John Sample";

    // Only an exact "hu" gets Hungarian text; every other code falls to English, and so would a
    // null code. Calling equals on the literal keeps a null code from throwing here.
    if ("hu".equals(MyLanguageUtil.getCurLanguageCode())) {
      // Both languages take the code from the short-name helper, so the code stays the same
      // whichever text is chosen. Only the name and the description are localized.
      module.moduleCode = getPrgModuleShortName();
      module.moduleName = "Alapprogram kényelmi- és Biblia tanulmányozási kiegészítése";
      module.moduleDescription += "<p>";
      module.moduleDescription += "Segítségével könnyen és hatékonyan lehet tanulmányozni a Szentírást.<br>";
      module.moduleDescription += "<br>";
      // The program info is placed inside the first paragraph, so whatever it returns ends up
      // within that <p> element.
      module.moduleDescription += MySharewareDialog.getPrgInfo();
      module.moduleDescription += "<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Használati jog:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<b>A</b> megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet használni.<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Hány darab számítógépen használható?</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<b>A</b>mennyiben Ön CD-t vagy valamely modul licencet vásárolt, az feljogosítja Önt arra, hogy a CD-t vagy a modul licencet 1 db otthoni számítógépen és még max. 1 db saját használatú munkahelyi számítógépen telepítse, regisztrálja és használja. <b>Tehát egyidejűleg nem 1, hanem max. 2 saját használatú számítógépen használhatja!</b><br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Aktiválás:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<b>A</b> programot telepítés után aktiválni szükséges a gyors regisztrálással!<br>";
      module.moduleDescription += "Számítógép újratelepítése után a programot és a modulokat szükséges újraregisztrálni. Tetszőleges számban újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";
    } else {
      module.moduleCode = getPrgModuleShortName();
      module.moduleName = "Bible-Discovery program extension";
      module.moduleDescription += "<p>";
      module.moduleDescription += "Using this software you can easily and effectively study the Holy Scripture.<br />";
      module.moduleDescription += "<br>";
      module.moduleDescription += MySharewareDialog.getPrgInfo();
      module.moduleDescription += "<br>";

      module.moduleDescription += "<br />";
      
      module.moduleDescription += "</p>";

      module.moduleDescription += "<h3>Usage:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<b>T</b>he purchased serial number will not become obsolete, you can unlock all 4.x versions with it. This means that all the free downloads and installations of version 4.x updates are included in the serial number.<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>How many computers can I use it on?</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "One license allows you to register and use the software on 2 different computers at the same time.<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Activation:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "The software should be activated by quick registration.";
      module.moduleDescription += "</p>";
    }
    // Must run after the language branch so the shareware name matches the localized module name.
    module.sharewareName = module.moduleName;

    return module;
  } // getPrgModulePC

  /**
   * Android counterpart of getPrgModulePC. It sets the same flags and fields, but its text talks
   * about devices and activation by serial number.
   */
  private static MyModule getPrgModuleAndroid() throws Throwable {
    MyModule module = new MyModule();
    module.moduleDescription = "";

    module.isPrg = true;
    module.isFree = false;
    // true selects the Android variant of the shareware type.
    module.sharewareType = getPrgSharewareType(true);
    module.moduleVersion = " ";

    module.lang = MyLanguageUtil.getCurLanguageCode();
    module.author = "John Sample";

    
    if ("hu".equals(MyLanguageUtil.getCurLanguageCode())) {
      // Unlike the desktop builder, the code here is a localized display string, so it differs
      // between Hungarian and other languages.
      module.moduleCode = "Biblia-Felfedező kiegészítés";
      module.moduleName = "Biblia-Felfedező alapprogram kiegészítés";
      module.moduleDescription += "Az ingyenes alapprogram kényelmi- és bibliatanulmányozási kiegészítése, amely Windows, Linux és Mac OS X számítógépeken és Android-os készüléken használható.";
      
      module.moduleDescription += "<h3>Használati jog:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "A megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet használni.";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Hány darab mobil készüléken használható?</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "2 db készüléken. Ha új készüléket vásárol, akkor az előzőről kérjük vegye le.<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Aktiválás:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "A programot telepítés után aktiválni szükséges a megvásárolt terméksorszámmal<br>";
      module.moduleDescription += "Tetszőleges számban újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";
    } else {
      module.moduleCode = "Bible-Discovery program extension";
      module.moduleName = "Bible-Discovery program extension";
      module.moduleDescription += "<p>";
      module.moduleDescription += "Extends the freeware basic program with comfort and Bible study functions.<br />";
      module.moduleDescription += "<br />";
      module.moduleDescription += "</p>";

      module.moduleDescription += "<h3>Usage:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "<b>T</b>he purchased serial number will not become obsolete.<br>";
      module.moduleDescription += "<br />";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>How many phones/tablets can I use it on?</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "One license allows you to register and use the software on 2 different devices at the same time.<br>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "</p>";
      module.moduleDescription += "<h3>Activation:</h3>";
      module.moduleDescription += "<p>";
      module.moduleDescription += "<br>";
      module.moduleDescription += "The software should be activated by the purchased serial number.";
      module.moduleDescription += "</p>";
    }
    // Same ordering rule as the desktop builder: copy the name only after the branch has set it.
    module.sharewareName = module.moduleName;

    return module;
  } // getPrgModuleAndroid
  
  
  /** "de" -> "Német" (in the current language)
   * 
   * @param langCode   "de"
   * @return  "Német"
   */
  public static String getLangTranslate(String langCode) throws Throwable {
    // Delegates with the current UI language, so the result follows it. For example, "de" gives
    // "Német" under a Hungarian UI and "German" under any other.
    return getLangTranslate(langCode, MyLanguageUtil.getCurLanguageCode());
  } // getLangTranslate
  
  /** "de", "hu" -> "Német"
   * Unknown codes give an empty string.
   * 
   * @param langCode  "de"
   * @param codeOfTranslationLanguage   "hu"
   * @return  "Német"
   */
  public static String getLangTranslate(String langCode, String codeOfTranslationLanguage) {
    // Matching is exact and case-sensitive, so "DE" or "de-AT" find no branch and end in the empty
    // string. A null langCode throws NullPointerException at this first comparison. The codes are
    // distinct, so branch order only affects how many comparisons run before a match.
    if (langCode.equals("hu")) {
      // Only "hu" gives Hungarian names; any other translation language gets the English name,
      // e.g. ("de", "fr") gives "German". A null codeOfTranslationLanguage throws once a language
      // code has matched.
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Magyar";
      } else {
        return "Hungarian";
      }
    } else
    if (langCode.equals("af")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Afrikai";
      } else {
        return "Afrikaans";
      }
    } else
    if (langCode.equals("ar")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Arab";
      } else {
        return "Arabic";
      }
    } else
    if (langCode.equals("ca")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Katalán";
      } else {
        return "Catalan";
      }
    } else
    if (langCode.equals("ceb")) {
      // Both branches return the same name here, as they do for several other languages.
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Cebuano";
      } else {
        return "Cebuano";
      }
    } else
    if (langCode.equals("ch")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Chamorro";
      } else {
        return "Chamorro";
      }
    } else
    if (langCode.equals("chr")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Cherokee";
      } else {
        return "Cherokee";
      }
    } else
    if (langCode.equals("cs")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Cseh";
      } else {
        return "Czech";
      }
    } else
    if (langCode.equals("da")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Dán";
      } else {
        return "Danish";
      }
    } else
    if (langCode.equals("de")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Német";
      } else {
        return "German";
      }
    } else
    if (langCode.equals("el")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Modern görög";
      } else {
        return "Modern Greek";
      }
    } else
    if (langCode.equals("en")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Angol";
      } else {
        return "English";
      }
    } else
    if (langCode.equals("enm")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Angol (Middle)";
      } else {
        return "English (Middle)";
      }
    } else
    if (langCode.equals("eo")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Esperantó";
      } else {
        return "Esperanto";
      }
    } else
    if (langCode.equals("es")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Spanyol";
      } else {
        return "Spanish";
      }
    } else
    if (langCode.equals("et")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Észt";
      } else {
        return "Estonian";
      }
    } else
    if (langCode.equals("eu")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Baszk";
      } else {
        return "Basque";
      }
    } else
    if (langCode.equals("fi")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Finn";
      } else {
        return "Finnish";
      }
    } else
    if (langCode.equals("fr")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Francia";
      } else {
        return "French";
      }
    } else
    if (langCode.equals("fy")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Fríz";
      } else {
        return "Frisian";
      }
    } else
    if (langCode.equals("grc")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Görög"; 
      } else {
        return "Greek";
      }
    } else
    if (langCode.equals("got")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Gót"; 
      } else {
        return "Gothic";
      }
    } else
    if (langCode.equals("he")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Héber";
      } else {
        return "Hebrew";
      }
    } else
    if (langCode.equals("hr")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Horvát";
      } else {
        return "Croatian";
      }
    } else
    if (langCode.equals("ht")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Haiti";
      } else {
        return "Haitian";
      }
    } else
    if (langCode.equals("hy")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Örmény";
      } else {
        return "Armenian";
      }
    } else
    if (langCode.equals("id")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Indonéz";
      } else {
        return "Indonesian";
      }
    } else
    if (langCode.equals("is")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Izlandi";
      } else {
        return "Icelandic";
      }
    } else
    if (langCode.equals("it")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Olasz";
      } else {
        return "Italian";
      }
    } else
    if (langCode.equals("ko")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Koreai";
      } else {
        return "Korean";
      }
    } else
    if (langCode.equals("la")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Latin";
        
      } else {
        return "Latin";
      }
    } else
    if (langCode.equals("lt")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Litván";
      } else {
        return "Lithuanian";
      }
    } else
    if (langCode.equals("lv")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Lett";
      } else {
        return "Latvian";
      }
    } else
    if (langCode.equals("mg")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Madagaszkári";
      } else {
        return "Malagasy";
      }
    } else
    if (langCode.equals("mi")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Maori";
      } else {
        return "Maori";
      }
    } else
    if (langCode.equals("mn")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Mongol";
      } else {
        return "Mongolian";
      }
    } else
    if (langCode.equals("my")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Burmai";
      } else {
        return "Burmese";
      }
    } else
    if (langCode.equals("nd")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Ndebele";
      } else {
        return "Ndebele";
      }
    } else
    if (langCode.equals("nl")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Holland";
      } else {
        return "Dutch";
      }
    } else
    if (langCode.equals("nn")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Nynorsk";
      } else {
        return "Nynorsk";
      }
    } else
    if (langCode.equals("nds")) {
        // This branch returns a fixed string without checking the translation language. It is the
        // one match where a null codeOfTranslationLanguage does not throw.
        return "de nds";
    } else
    if (langCode.equals("no")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Norvég";
      } else {
        return "Norwegian";
      }
    } else
    if (langCode.equals("pl")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Lengyel";
      } else {
        return "Polish";
      }
    } else
    if (langCode.equals("por") || langCode.equals("pt")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Portugál";
      } else {
        return "Portuguese";
      }
    } else
    if (langCode.equals("ro")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Román";
      } else {
        return "Romanian";
      }
    } else
    if (langCode.equals("ru")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Orosz";
      } else {
        return "Russian";
      }
    } else
    if (langCode.equals("sco")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Skót";
      } else {
        return "Scots";
      }
    } else
    if (langCode.equals("sk")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Szlovák";
      } else {
        return "Slovak";
      }
    } else
    if (langCode.equals("sn")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Shona";
      } else {
        return "Shona";
      }
    } else
    if (langCode.equals("so")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Szomáliai";
      } else {
        return "Somali";
      }
    } else
    if (langCode.equals("sq")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Albán";
      } else {
        return "Albanian";
      }
    } else
    if (langCode.equals("sr")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Szerb";
      } else {
        return "Serbian";
      }
    } else
    if (langCode.equals("syr")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Szír";
      } else {
        return "Syriac";
      }
    } else
    if (langCode.equals("sv")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Svéd";
      } else {
        return "Swedish";
      }
    } else
    if (langCode.equals("sw")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Szuahéli";
      } else {
        return "Swahili";
      }
    } else
    if (langCode.equals("th")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Thaiföldi";
      } else {
        return "Thai";
      }
    } else
    if (langCode.equals("tl")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Tagalog (Filipino)";
      } else {
        return "Tagalog (Filipino)";
      }
    } else
    if (langCode.equals("uk")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Ukrán";
      } else {
        return "Ukrainian";
      }
    } else
    if (langCode.equals("vi")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Vietnami";
      } else {
        return "Vietnamese";
      }
    } else
    if (langCode.equals("xh")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Xhosa";
      } else {
        return "Xhosa";
      }
    } else
    if (langCode.equals("zh")) {
      if (codeOfTranslationLanguage.equals("hu")) {
        return "Kínai";
      } else {
        return "Chinese";
      }
    } else
    {
      // Unknown codes give an empty string, not null, so callers can concatenate or display the
      // result directly. To detect an unknown code they must test for emptiness.
      return "";
    }
  } // getLangTranslate
  
} // MyModule
