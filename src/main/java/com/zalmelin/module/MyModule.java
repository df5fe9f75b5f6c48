package com.zalmelin.module;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.util.MyUtil;
import java.text.ParseException;

/**
 * Metadata for one installable module: its code, names, HTML description, language, download and
 * image data, and flags for what kind of module it is. myInit fills these from a fixed catalog
 * keyed by module code, and the MyDb constructor falls back to the database's own data when the
 * catalog has no entry.
 */
public class MyModule extends MyModuleBase implements Cloneable
{

  /**
   * Kind flags. Only the constructors and myInit below set them, and none of that code clears a
   * flag once set. The bare constructor leaves them all false, while myInit starts from isBible =
   * true.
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
   * None of the constructors or myInit assign this, so a new instance holds null here.
   */
  public String moduleType = null;

  /**
   * Set to true only by catalog entries for texts carrying Strong's numbers. myInit never sets it
   * back to false, so a second myInit call on the same object keeps a true from the first.
   */
  public boolean isWithStrong = false;


  /**
   * Leaves every field at its declared or inherited default. Unlike myInit, isBible stays false
   * here.
   */
  public MyModule()
  {
  }

  /**
   * Builds the module from an opened database. Catalog data from myInit takes priority, and the
   * database's code, name, license text and language are used only when the catalog produced no
   * name.
   */
  public MyModule(MyDb db) throws Throwable
  {
    // The lookup uses the database's module code, which goes through the same catalog as the
    // String constructor, so a known module gets identical metadata either way.
    if (db != null) myInit(db.getDbModuleCode());
    // Only reached with an empty name, which means the code was empty (myInit returned early) or
    // matched no catalog entry. MyNote and MyCommentary also land here, since myInit gives them no
    // name.
    if (MyUtil.isEmpty(moduleName))
    {
      // The database's own code replaces the one myInit stored, so for an unlisted module the two
      // codes may differ.
      moduleCode = db.getModuleCode();
      moduleName = db.getModuleName();
      moduleDescription = db.getLicenseText();
      lang = db.getLanguage();
      // The first matching type wins through the returns. The flags only add to those set by
      // myInit; none is cleared, and isBible keeps the value myInit gave it.
      if (db instanceof MyBibleDb)
      {
        isBible = true;
        return;
      }
      // For a dictionary-type database the sub-kind comes from the database itself. Commentary is
      // tested before ebook, so one that reports both is marked only as a commentary.
      if (db instanceof MyDictDb)
      {
        MyDictDb dictDb = (MyDictDb) db;
        if (dictDb.isCommentary())
        {
          isCmt = true;
          return;
        }
        if (dictDb.isEbook())
        {
          isEbook = true;
          return;
        }
        // A dictionary database that is neither a commentary nor an ebook counts as a plain
        // dictionary. A database of any other class gets no extra flag.
        isDict = true;
        return;
      }
    }
  }

  /**
   * Builds the module from its code alone, through the catalog in myInit.
   */
  public MyModule(String moduleCode) throws Throwable
  {
    myInit(moduleCode);
  }

  /**
   * Fills this module from its code. An empty code stops after the reset. A known code gets the
   * catalog values, and myInit2 then runs last for every non-empty code. Codes are compared with
   * equals, so matching is exact and case-sensitive.
   */
  public void myInit(String moduleCode) throws Throwable
  {
    // The code is stored before any early return, so even an empty code is kept as given.
    this.moduleCode = moduleCode;
    // Only the short name, name, description and language are reset here. Download size, image
    // names, author, isWithStrong, the other kind flags and the shareware fields keep what the
    // object held before, whether from construction or from an earlier myInit call.
    moduleShortName = "";
    moduleName = "";
    // The description must start empty: every catalog entry below builds it with +=.
    moduleDescription = "";
    lang = "";
    // An unknown code is treated as a Bible. Only the note, commentary, program-module and
    // apocrypha branches change this.
    isBible = true;

    // With an empty code, myInit2 is not called and moduleName stays empty, which is what makes
    // the MyDb constructor fall back to the database's data.
    if (MyUtil.isEmpty(moduleCode)) return;
    // These two built-in codes only switch the kind flags. They have no catalog entry, so name and
    // description stay empty and the method still goes on to the checks below and to myInit2.
    if (moduleCode.equals("MyNote"))
    {
      isBible = false;
      isDict = true;
    }
    else if (moduleCode.equals("MyCommentary"))
    {
      isBible = false;
      isCmt = true;
    }

    // the program itself as a module: take its data over from the program module
    if (moduleCode.equals(getPrgModuleShortName()))
    {
      // This copies field by field from the program's own module. moduleShortName and isWithStrong
      // are not copied: the short name stays as reset above, and isWithStrong keeps its old value.
      MyModule prgModule = getPrgModule();
      moduleName = prgModule.moduleName;
      moduleDescription = prgModule.moduleDescription;
      lang = prgModule.lang;
      downloadSize = prgModule.downloadSize;
      smallImageUrl = prgModule.smallImageUrl;
      largeImageUrl = prgModule.largeImageUrl;
      author = prgModule.author;
      // isPrg and isBible come from the program module, so they replace the isBible = true default
      // set above.
      isPrg = prgModule.isPrg;
      isBible = prgModule.isBible;
      // The licensing fields are copied as well, so the program module and this object agree on
      // free or shareware status.
      isFree = prgModule.isFree;
      sharewareType = prgModule.sharewareType;
      moduleVersion = prgModule.moduleVersion;
    }

    // One exact-match else-if chain: at most one entry applies. This chain runs after the
    // program-module check and does not depend on it, so a code matching both would overwrite the
    // copied fields and append to the copied description.
    if (moduleCode.equals("HUN"))
    {
      // The description is HTML. Lines end with <br> and indents use &nbsp;, so text added here
      // must be valid HTML.
      moduleName = "Károli Gáspár fordítású Biblia";
      moduleDescription += "Károli Gáspár fordítású Biblia szövege szabadon másolható, terjeszthető.<br>";
      moduleDescription += "<br>";
      moduleDescription += "A fordítás szavaihoz Strong számok lettek rendelve. A számozás Teszt Elek tulajdonát képezi, minden jog fenntartva. <br>";
      moduleDescription += "A számozásnak a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges:<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;Teszt Elek<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@contact-site.example<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.contact-site.example/<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.maker-site.example/<br>";
      moduleDescription += "<br>";

      // Language is mostly a two-letter ISO 639 code. A few entries use longer codes or other
      // forms, and they are stored as written.
      lang = "hu";
      // The download size is display text with its unit, not a number, so nothing here parses or
      // compares it.
      downloadSize = "6.0 MB";
      // The image file name is the module code plus ".jpg", for example "HUN" gives "HUN.jpg".
      // Entries that do not set it keep the previous value.
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Károli Gáspár";
      // Marks this translation as carrying Strong's numbers.
      isWithStrong = true;
    }
    else if (moduleCode.equals("AraSVD"))
    {
      moduleName = "Smith & Van Dyke Arabic Bible";
      moduleDescription += "Arabic Bible<br>";
      moduleDescription += "Translated by Smith & Van Dyke, 1865.<br>";
      moduleDescription += "Imported from the CrossWire Bible Society's \"The Sword Project\" Bible Modules.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Translated by Smith & Van Dyke, 1865.<br>";
      moduleDescription += "Electronic text courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.unboundbible.org/<br>";
      moduleDescription += "Text source: http://www.crosswire.org/sword/<br>";

      // The Arabic text is labelled "ar". Only language, size, images and author are set, so the
      // shareware fields keep their prior values.
      lang = "ar";
      downloadSize = "2.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Smith and Van Dyke";
    }
    else if (moduleCode.equals("PorAA"))
    {
      moduleName = "Portuguese Joao Ferreira de Almeida Atualizada";
      moduleDescription += "Imported from the CrossWire Bible Society's \"The Sword Project\" Bible Modules.<br>";
      moduleDescription += "<br>";
      moduleDescription += "courtesy Unbound Bible (http://unbound.biola.edu/)<br>";
      moduleDescription += "Source: http://www.unboundbible.org/<br>";
      moduleDescription += "Text source: http://www.crosswire.org/sword/<br>";

      lang = "pt";
      downloadSize = "3.4 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Joao Ferreira";
    }
    else if (moduleCode.equals("Romani"))
    {
      moduleName = "Romani";
      moduleDescription += "E Lashi Viasta<br>";
      moduleDescription += "Ruth Modrow, murhe zhutitoria:<br>";
      moduleDescription += "Toshat Demeter, Stevo Demeter, Loulou Demeter, ay vi o Fardi zhutisardya le vorbensa<br>";
      moduleDescription += "© copywritten 1984 - Ruth Modrow<br>";
      moduleDescription += "Ramosardya pe rhertia pala IGP, Inc<br>";
      moduleDescription += "Te si vare kon kay mangel te kerel may klishki te del kal rhom, sai. Numa te na bichin le le lovenge. Shoxar me chi lem love pala le klishki. Ke o Del ay vi me mangas le rhom te jinen/ramon ay ashunen e Vorba le Devleski.<br>";
      moduleDescription += "Source: http://www.unboundbible.org/<br>";

      // This value is kept exactly as written, like every language value in the catalog.
      lang = "??";
      downloadSize = "0.8 MB";
      // No image names are set for this entry, so smallImageUrl and largeImageUrl keep whatever
      // the object held before.
      author = "Ruth Modrow";
    }
    else if (moduleCode.equals("SZPA"))
    {
      try
      {
        // Parses a fixed date string into fileDate. If parsing fails, the error is shown to the
        // user, fileDate keeps its previous value, and the rest of this branch still runs.
        fileDate = MyUtil.getInstallDate("2019-04-17");
      }
      catch (ParseException e)
      {
        MyUtil.msgError(e);
      }
      // This must come before sharewareName below, which copies it.
      moduleName = "Szent Pál Akadémia Biblia fordítása";

      moduleDescription += "A Szent Pál Akadémia fordítása nem véglegesített, hanem ideiglenes változat, amely továbbra is folyamatos átdolgozás alatt áll. A Mű a Szent Pál Akadémia tulajdona. Minden jog fenntartva.<br>";
      moduleDescription += "<br>";
      moduleDescription += "SZERZŐI JOG<br>";
      moduleDescription += "A Művet szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – a Szent Pál Akadémia tulajdonát képezi. A Műre csupán licenc jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licenc anyagból áll.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicencbe adni, továbbá szétbontani illetve visszafejteni.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Szent Pál Akadémia nem kizárólagos licenc jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
      moduleDescription += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló, illetve márkajelzés eltávolítása vagy elfedése.<br>";
      moduleDescription += "<br>";
      moduleDescription += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
      moduleDescription += "Köszönettel:<br>";
      moduleDescription += "<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;Szent Pál Akadémia<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;titkarsag@szpa.hu<br>";
      moduleDescription += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.szpa.hu/<br>";

      lang = "hu";
      // Only this entry sets a download URL. The relative path is built from the code, so "SZPA"
      // gives "download2/Biblia-SZPA.zip". Other entries keep the prior downloadUrl.
      downloadUrl = "download2/Biblia-" + moduleCode + ".zip";
      downloadSize = "2.5 MB";
      author = "Szent Pál Akadémia";

      // Unlike the other catalog entries, this one is not free. Its licensing data follows.
      isFree = false;
      sharewareType = "SZPA";
      // Copies the name set above, so the order of these two assignments matters.
      sharewareName = moduleName;
      // Both trial periods are zero days.
      trialDays = 0;
      trialDaysNewPrgVersion = 0;
    }

    else if (moduleCode.equals("ACV"))
    {
      moduleName = "A Conservative Version";
      moduleDescription += "A Conservative Version (ACV) was translated by Dr. Walter L.";
      moduleDescription += " Porter. The ACV is in the public domain.<br> The translation";
      moduleDescription += " can be accessed online at http://www.stillvoices.org.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.stillvoices.org<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // English entries all use "en". No image names are set here, so the prior values remain.
      lang = "en";
      downloadSize = "3.3 MB";
      author = "Dr. Walter L. Porter";
    }

    else if (moduleCode.equals("AKJV"))
    {
      moduleName = "American King James Version";
      // This description is one long concatenated literal. Only its last segment ends with <br>;
      // the segments before it are separated by "\n".
      moduleDescription +=
              "American King James Version\n" +
                      " Produced by Stone Engelbrite\n" +
                      "\n" +
                      " " +
                      "This is a new translation of the Bible, based on the original King James Version. " +
                      "It is a simple word for word update from the King James English. I have taken care" +
                      " to change nothing doctrinely, but to simply update the spelling and vocabulary. " +
                      "I have not changed the grammar because that could alter it doctrinely.\n" +
                      "\n" +
                      " I am hereby putting the American King James version of the Bible into the public " +
                      "domain on November 8, 1999.\n" +
                      "\n" +
                      "       Michael Peter (Stone) Engelbrite\n" +
                      "\n" +
                      " You may use it in any manner you wish: copy it, sell it, modify it, etc.\n" +
                      " You can't copyright it or prevent others from using it.\n" +
                      " You can't claim that you created it, because you didn't.\n" +
                      " Visit http://www.inspiredidea.com/akj.htm for more information.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Copyrighted; Free non-commercial distribution<br>";
      moduleDescription += "Text source: http://www.inspiredidea.com/home/akj<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.3 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Stone Engelbrite";
    }

    else if (moduleCode.equals("Alb"))
    {
      moduleName = "Albanian Bible";
      moduleDescription += "Albanian Bible<br> Courtesy the Unbound Bible<br> (http://unbound.biola.edu/)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "sq";
      downloadSize = "3.6 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      // An unknown author is stored as an empty string, not null.
      author = "";
    }

    else if (moduleCode.equals("Aleppo"))
    {
      moduleName = "Aleppo Codex";
      moduleDescription += "The Aleppo Codex without Vowel Points or Punctuation<br> Based on the electronic edition at http://www.mechon-mamre.org<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.mechon-mamre.org/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // Hebrew is labelled "he", the same as HebModern further down.
      lang = "he";
      downloadSize = "2.0 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("ASV"))
    {
      moduleName = "American Standard Version (1901)";
      moduleDescription += "The American Standard Version (ASV) of the Holy Bible is in the Public Domain. Please feel free to copy it, give it away, memorize it, publish it, sell it, or whatever God leads you to do with it.<br><br> The American Standard Version of 1901 is an Americanization of the English Revised Bible, which is an update of the KJV to less archaic spelling and greater accuracy of translation. It has been called \"The Rock of Biblical Honesty.\" It is the product of the work of over 50 Evangelical Christian scholars.<br><br> While the ASV retains many archaic word forms, it is still more understandable to the modern reader than the KJV in many passages. The ASV also forms the basis for several modern English translations, including the World English Bible (http://www.eBible.org/bible/WEB), which is also in the Public Domain. The ASV uses \"Jehovah\" for God's proper name. While the current consensus is that this Holy Name was more likely pronounced \"Yahweh,\" it is refreshing to see this rendition instead of the overloading of the word \"Lord\" that the KJV, NASB, and many others do.<br><br> Pronouns referring to God are not capitalized in the ASV, as they are not in the NIV and some others, breaking the tradition of the KJV. Since Hebrew has no such thing as tense, and the oldest Greek manuscripts are all upper case, anyway, this tradition was based only on English usage around 1600, anyway. Not capitalizing these pronouns solves some translational problems, such as the coronation psalms, which refer equally well to an earthly king and to God.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.ebible.org/bible/asv/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("BasHautin"))
    {
      moduleName = "1571 Navarro-Labourdin Basque NT";
      moduleDescription += "1571 Navarro-Labourdin Basque NT<br> Translated, and published on August 22, 1571, by Pierre Hautin.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.vc.ehu.es/gordailua/testamentu.htm<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "eu";
      downloadSize = "0.9 MB";
      // No image names are set, so the previous values remain.
      author = "Pierre Hautin";
    }

    else if (moduleCode.equals("BurJudson"))
    {
      moduleName = "1835 Judson Burmese Bible";
      // The description names the font this text needs; nothing in this class checks for it.
      moduleDescription += "1835 Judson Burmese Bible<br> By default, this module requires the Padauk font, available from http://scripts.sil.org/Padauk<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "my";
      downloadSize = "4.5 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Adoniram Judson";
    }

    else if (moduleCode.equals("BBE"))
    {
      moduleName = "Bible in Basic English (1949/1964)";
      moduleDescription += "1949/1964 Bible in Basic English<br> Public Domain -- Copy Freely<br><br> The Bible In Basic English was printed in 1965 by Cambridge Press in England.  Published without any copyright notice and distributed in America, this work fell immediatly and irretrievably into the Public Domain in the United States according to the UCC convention of that time.  A call to Cambridge prior to placing this work in etext resulted in an admission of this fact.<br><br> For more information about the text, see the file BBE.DOC which contains the printed introduction page.<br><br> The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br><br>         The Bible Foundation<br>        http://www.bf.org<br><br> Or by contacting:<br>         John Sample<br>         1 Sample Street<br>      Sampletown, 00000<br>       555-0100 (voice)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.bf.org/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.4 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Cambridge Press";
    }

    else if (moduleCode.equals("Byz"))
    {
      moduleName = "The New Testament in the Original Greek: Byzantine Textform 2005";
      moduleDescription += "<p>The New Testament in the Original Greek: Byzantine Textform 2005, edited by Maurice A. Robinson and William G. Pierpont</p><p> This is the edition by Pierpont and Robinson of a Majority, or Byzantine, text of the NT. It is similar to an earlier production of Hodges and Farstad in being based on von Soden's apparatus, but without their stemmatic reconstruction of the Apocalypse and the Pericope Adulterae.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Creative Commons: by-nc-sa<br>";
      moduleDescription += "Text source: https://sites.google.com/a/wmail.fi/greeknt/home/greeknt<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // A three-letter ISO 639 code, used where no two-letter code exists. The same form is used
      // for "chr", "nds", "rmq" and "tlh".
      lang = "grc";
      downloadSize = "2.0 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Maurice A. Robinson and William G. Pierpont";
      // The Greek texts Byz, Elzevir and LXX are the non-translation entries with Strong's
      // numbers.
      isWithStrong = true;
    }

    else if (moduleCode.equals("BWE"))
    {
      moduleName = "Bible in Worldwide English";
      moduleDescription += "The Bible in Worldwide English (BWE)<br> This New Testament was originally prepared by Annie Cressman, who died in 1993. She was a Canadian Bible teacher in Liberia in West Africa. Whilst teaching students in a Bible School where the language used was English, she found that she was spending more time explaining the meaning of the English than she was teaching the Bible itself. So she decided to write this simple version in easy English so that her students could easily understand.<br><br> In 1959 the Full Gospel Publishing House in Toronto, Canada, printed a trial edition of the Gospel of Mark. A further edition was published in 1962 by the American Bible Society. The whole New Testament was first published by SOON Publications in India in 1969 in hardback form. This was assisted by Operation Mobilisation (OM) and was reprinted in 1971.<br><br> The vision to reprint a new edition of the whole New Testament has now been carried out by SOON in conjunction with EPH and OM. Where a change to more modern words has been made, this has been kept in line with the the Authorised Version.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "0.9 MB";
      author = "Annie Cressman";
    }

    else if (moduleCode.equals("Calo"))
    {
      moduleName = "El Evangelio segun S. Lucas, traducido al Roman\u00ed, \u00f3 dialecto de los Gitanos de Espana";
      moduleDescription += "Chamorro: Y Santa Biblia: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se\u0144otta Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija (1908)<br> The Chamorro language is the native and an official language of the US Territory of Guam and the Commonwealth of the Northern Mariana Islands (in political union with the United States of America).<br><br> Formally titled  Chamorro and English Scriptures: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se\u0144otta Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija, the 1908 Chamorro Bible is composed of six books in diglot format (Chamorro on the left page and English on the right page): San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija (Saint Matthew, Saint Mark, Saint Luke, Saint John, The Acts of the Apostles, and The Psalms).  In 1908, about 1000 copies were printed by the American Bible Society.  Outside of libraries, very few are known to exist (as of this writing, one).<br><br> San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija were translated in the early 1900's by Francis Marion Price, missionary of the American Board of Commissioners for Foreign Missions (ABCFM), assisted by five currently unidentified Chamorros in Guam.  According to Chamorro Scriptures for the Island of Guam (Bible Society Record, July 1908, Volume 53, Number 7, American Bible Society, New York, New York, USA), the \"translations were made from the Westcott-Hort Greek Testament\".  Francis Marion Price and his wife Sarah Jane Price (maiden name, Freeborn) were Guam's first Protestant missionaries.  Prior to their Guam assignment they worked in China and Truk (Chuuk), Caroline Islands.<br><br> The 1908 Chamorro Bible is an important part of Chamorro history. Its background, surprising discovery, and reemergence are documented at http://ChamorroBible.org, the official home for the 2001-2002 Chamorro Bible Project. On January 28th, 2004, the Chamorro Bible was officially and publicly honored by I Mina'Bente Siete Na Liheslaturan Gu\u013ahan - The 27th Guam Legislature (http://ChamorroBible.org/chamorrobibleproject/the-27th-guam-legislature) with the presentation of three full legislative session (LS) resolutions: Resolution No. 87(LS), Resolution No. 88(LS), and Resolution No. 89(LS).  They also acknowledge the translation team and others more recently involved with the 1908 Chamorro Bible. You can read the text of each resolution at http://ChamorroBible.org. The Internet site http://RleneLive.com is another important source of Chamorro Bible research documented in articles, photographs, and audio.<br><br> As part of the CrossWire Bible Society's (http://CrossWire.org) SWORD distribution, the Chamorro Bible is again making history: It is the first time these Scriptures are part of a Bible study software package.  The layout of each chapter or Psalm is similar to the PDF, RTF, and HTML formats, including, retaining the paragraph marks (\u00b6) and the \"Red Letter\" markup (the words of Jesus Christ, Jesuscristo in Chamorro, are colored red).  ChamorroBible.org holds the latest and official electronic texts, as well as the historic audio recordings of the 1908 Chamorro Bible.<br><br> Jesuscristo says, \"Aligao y tinigue sija sa y jinasonmiyo iya g\u00fciya nae inguaja y lin\u00e2l\u00e2 na taejinecog; ya sija todo ufanmannae testimonio nu guajo\", \"Todo y ninasi\u0144a manaeyo, gui langet yan y tano.  Fanjanao, ya fannaquilisyano todo y nasion sija, tagpange sija pot y naan y Tata, yan y Laji\u0144a, yan y Espiritu Santo: Fanag\u00fce sija, na ujaadaje todosija ni jutago jamyo; sa estag\u00fce jugagaegueja guiya jamyo todo y jaane, asta y jinecog y tano. Amen.\"  Juan 5:39; Mateo 28:18-20.<br><br> Editor, ChamorroBible.org<br> Thursday, February 19, 2004 ChST (Chamorro Standard Time)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: Project Gutenberg<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // No download size is set for this entry, so downloadSize keeps its previous value.
      lang = "rmq";
      author = "";
    }

    else if (moduleCode.equals("Chamorro"))
    {
      moduleName = "Chamorro: Y Santa Biblia (1908)";
      moduleDescription += "Chamorro: Y Santa Biblia: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se??a Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija (1908)<br> The Chamorro language is the native and an official language of the US Territory of Guam and the Commonwealth of the Northern Mariana Islands (in political union with the United States of America).<br><br> Formally titled  Chamorro and English Scriptures: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se??a Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija, the 1908 Chamorro Bible is composed of six books in diglot format (Chamorro on the left page and English on the right page): San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija (Saint Matthew, Saint Mark, Saint Luke, Saint John, The Acts of the Apostles, and The Psalms).  In 1908, about 1000 copies were printed by the American Bible Society.  Outside of libraries, very few are known to exist (as of this writing, one).<br><br> San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija were translated in the early 1900's by Francis Marion Price, missionary of the American Board of Commissioners for Foreign Missions (ABCFM), assisted by five currently unidentified Chamorros in Guam.  According to Chamorro Scriptures for the Island of Guam (Bible Society Record, July 1908, Volume 53, Number 7, American Bible Society, New York, New York, USA), the \"translations were made from the Westcott-Hort Greek Testament\".  Francis Marion Price and his wife Sarah Jane Price (maiden name, Freeborn) were Guam's first Protestant missionaries.  Prior to their Guam assignment they worked in China and Truk (Chuuk), Caroline Islands.<br><br> The 1908 Chamorro Bible is an important part of Chamorro history. Its background, surprising discovery, and reemergence are documented at http://ChamorroBible.org, the official home for the 2001-2002 Chamorro Bible Project. On January 28th, 2004, the Chamorro Bible was officially and publicly honored by I Mina'Bente Siete Na Liheslaturan Gu?n - The 27th Guam Legislature (http://ChamorroBible.org/chamorrobibleproject/the-27th-guam-legislature) with the presentation of three full legislative session (LS) resolutions: Resolution No. 87(LS), Resolution No. 88(LS), and Resolution No. 89(LS).  They also acknowledge the translation team and others more recently involved with the 1908 Chamorro Bible. You can read the text of each resolution at http://ChamorroBible.org. The Internet site http://RleneLive.com is another important source of Chamorro Bible research documented in articles, photographs, and audio.<br><br> As part of the CrossWire Bible Society's (http://CrossWire.org) SWORD distribution, the Chamorro Bible is again making history: It is the first time these Scriptures are part of a Bible study software package.  The layout of each chapter or Psalm is similar to the PDF, RTF, and HTML formats, including, retaining the paragraph marks (\u00b6) and the \"Red Letter\" markup (the words of Jesus Christ, Jesuscristo in Chamorro, are colored red).  ChamorroBible.org holds the latest and official electronic texts, as well as the historic audio recordings of the 1908 Chamorro Bible.<br><br> Jesuscristo says, \"Aligao y tinigue sija sa y jinasonmiyo iya g?ae inguaja y lin? na taejinecog; ya sija todo ufanmannae testimonio nu guajo\", \"Todo y ninasi??anaeyo, gui langet yan y tano.  Fanjanao, ya fannaquilisyano todo y nasion sija, tagpange sija pot y naan y Tata, yan y Laji??yan y Espiritu Santo: Fanag?a, na ujaadaje todosija ni jutago jamyo; sa estag?agaegueja guiya jamyo todo y jaane, asta y jinecog y tano. Amen.\"  Juan 5:39; Mateo 28:18-20.<br><br> Editor, ChamorroBible.org<br> Thursday, February 19, 2004 ChST (Chamorro Standard Time)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Copyrighted; Freely distributable<br>";
      moduleDescription += "Text source: Project Gutenberg<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      // This entry is labelled "en" although its description is about a Chamorro text.
      downloadSize = "0.7 MB";
      author = "";
    }

    else if (moduleCode.equals("Che1860"))
    {
      moduleName = "Cherokee New Testament (1860)";
      moduleDescription += "Cherokee New Testament, published in 1860 by the American Bible Society. This electronic edition is still undergoing proofreading and was produced by www.cherokeenewtestament.org. This module is based on the May 13, 2009 version. The text is also available in facsimile at http://books.google.com/books?id=v0MTAAAAYAAJ&oe=UTF-8.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Copyrighted; Freely distributable<br>";
      moduleDescription += "Text source: http://www.cherokeenewtestament.org/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "chr";
      downloadSize = "0.9 MB";
      author = "American Bible Society";
    }

    else if (moduleCode.equals("ChiUn"))
    {
      moduleName = "Chinese Union Version Traditional";
      moduleDescription += "CHINESE UNION VERSION Traditional<br> Original courtesy bible.fhl.net <br> 1.0 11/23/2002 made Sword module, C. Steve Tang<br>  2.0 11/23/2003 corrections, compressed, C. Steve Tang & Beling Chang<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: C. Steve Tange; http://ubound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // ChiUn and ChiUns share language, size and the Strong's flag and differ only in name and
      // description, so a change to one likely belongs in the other too.
      lang = "zh";
      downloadSize = "5.4 MB";
      author = "";
      // Strong's numbers are marked for both Chinese versions.
      isWithStrong = true;
    }

    else if (moduleCode.equals("ChiUns"))
    {
      moduleName = "Chinese Union Version Simplified";
      moduleDescription += "CHINESE UNION VERSION Simplified<br> Original courtesy bible.fhl.net <br>  1.0 11/23/2002 made Sword module, C. Steve Tang<br>  2.0 11/23/2003 corrections, compressed, C. Steve Tang & Beling Chang<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: C. Steve Tange; http://ubound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "zh";
      downloadSize = "5.4 MB";
      author = "";
      isWithStrong = true;
    }

    else if (moduleCode.equals("Cro"))
    {
      moduleName = "Croatian Bible";
      moduleDescription += "Croatian Bible<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "hr";
      downloadSize = "3.5 MB";
      author = "";
    }

    else if (moduleCode.equals("CzeBKR"))
    {
      moduleName = "Czech Bible Kralicka";
      moduleDescription += "Czech Bible Kralicka: Bible svata aneb vsecka svata pisma<br> Stareho i Noveho Zakona podle posledniho vydani kralickeho z roku 1613.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "cs";
      downloadSize = "3.4 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("Dan1871"))
    {
      moduleName = "Dansk Bibel (1871)";
      moduleDescription += "Revisions of Bishop Hans Svane's 1647 Revision of Bishop Hans Poulsen Resen\u2019s Translation of 1607.<br><br> Text from an OCR of The Danish Bible Society's printed edition from 1871.<br><br> New Testament 1819 revision during the reign of King Frederik VI.<br><br> Old Testament 1871 revision by the Danish Bible Society during the reign of King Christian IX.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://web.mac.com/onlinebible/Downloads/downloads.html<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "da";
      downloadSize = "3.5 MB";
      author = "Bishop Hans Poulsen Resen";
    }

    else if (moduleCode.equals("Darby"))
    {
      moduleName = "Darby Bible (1889)";
      moduleDescription += "A literal translation of the Old Testament (1890) and the New Testament  (1884)<br> By John Nelson Darby (1800-82)<br><br> Printed copy available from, Bible Truth Publishers,<br> P.O. Box, 649, Addison, Illinois, 60101.<br> Public Domain - Copy Freely<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.3 MB";
      author = "John Nelson Darby";
    }

    else if (moduleCode.equals("DRC"))
    {
      moduleName = "Douay-Rheims Bible, Challoner Revision";
      moduleDescription += "THE HOLY BIBLE<br> TRANSLATED FROM THE LATIN VULGATE<br> DILIGENTLY COMPARED WITH THE HEBREW, GREEK, AND OTHER EDITIONS IN DIVERS LANGUAGES<br> THE OLD TESTAMENT<br> FIRST PUBLISHED BY THE ENGLISH COLLEGE AT DOUAY, A.D. 1609<br> AND<br> THE NEW TESTAMENT<br> FIRST PUBLISHED BY THE ENGLISH COLLEGE AT RHEIMS, A.D. 1582<br> WITH ANNOTATIONS, REFERENCES, AND AN HISTORICAL AND CHRONOLOGICAL INDEX<br><br> THE WHOLE REVISED AND DILIGENTLY COMPARED WITH THE LATIN VULGATE BY BISHOP RICHARD CHALLONER, A.D.<br> 1749-1752<br> PUBLISHED WITH THE APPROBATION OF<br> HIS EMINENCE JAMES CARDINAL GIBBONS<br> ARCHBISHOP OF BALTIMORE<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.cybercomm.net/~dcon/drbible.html<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.3 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("DutSVV"))
    {
      moduleName = "Dutch Statenvertaling";
      moduleDescription += "BIJBEL<br><br> DAT IS<br> DE GANSE HEILIGE SCHRIFT<br><br> BEVATTENDE AL DE KANONIEKE BOEKEN<br> VAN HET<br><br> OUDE EN NIEUWE TESTAMENT<br><br> DOOR LAST VAN DE HOOG-MOGENDE HEREN STATEN-GENERAAL DER VERENIGDE NEDERLANDEN EN VOLGENS HET BESLUIT VAN DE SYNODE NATIONAAL GEHOUDEN TE DORDRECHT IN DE JAREN 1618 EN 1619 UIT DE OORSPRONKELIJKE TALEN IN ONZE NEDERLANDSE TAAL GETROUWELIJK OVERGEZET<br><br> Based on electronic edition from http://www.coas.nl/bijbel<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.coas.nl/bijbel<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "nl";
      downloadSize = "3.6 MB";
      author = "";
    }

    else if (moduleCode.equals("NlCanisius1939"))
    {
      moduleName = "Petrus Canisius Translation";
      moduleDescription += "The Holy Scripture, translation from the original texts, by order of the Apologetic Society \u2018Petrus Canisius\u2019 undertaken with the approval of the most reverend bishops of the Netherlands. <br><br> \\ https://github.com/lemtom/Canisius<br>";
      moduleDescription += "De Heilige Schrift, vertaling uit de grondtekst, in opdracht van de Apologetische Vereniging \u2018Petrus Canisius\u2019 ondernomen met goedkeuring van de hoogwaardige bisschoppen van Nederland. <br><br> \\ https://github.com/lemtom/Canisius<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: https://github.com/lemtom/Canisius<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "nl";
      downloadSize = "3.7 MB";
      author = "Petrus Canisius";
    }

    else if (moduleCode.equals("NlCanisiusApocrypha"))
    {
      // Only the two apocrypha entries set a short name. Every other entry leaves it as the empty
      // string from the reset.
      moduleShortName = "Canisius Apocrypha";
      moduleName = "Canisius Apocrypha";
      moduleDescription += "The Holy Scripture, translation from the original texts, by order of the Apologetic Society \u2018Petrus Canisius\u2019 undertaken with the approval of the most reverend bishops of the Netherlands. <br><br> \\ https://github.com/lemtom/Canisius<br>";
      moduleDescription += "De Heilige Schrift, vertaling uit de grondtekst, in opdracht van de Apologetische Vereniging \u2018Petrus Canisius\u2019 ondernomen met goedkeuring van de hoogwaardige bisschoppen van Nederland. <br><br> \\ https://github.com/lemtom/Canisius<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: https://github.com/lemtom/Canisius<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // The apocrypha are books, not full Bibles, so this entry clears the isBible default and
      // marks an ebook. KJVApocrypha does the same.
      isBible = false;
      isEbook = true;
      lang = "nl";
      downloadSize = "0.5 MB";
      author = "Petrus Canisius";
    }

    else if (moduleCode.equals("Elzevir"))
    {
      moduleName = "Elzevir Textus Receptus (1624)";
      moduleDescription += "<p>1624 Elzevir TR, edited by Abraham and Bonaventure Elzevir.</p><p>Transcription by Maurice Robinson. Strong's numbers & morphological tags added by Rick Brannan.</p>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Creative Commons: by-nc-sa<br>";
      moduleDescription += "Text source: https://sites.google.com/a/wmail.fi/greeknt/home/greeknt<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "grc";
      downloadSize = "1.9 MB";
      author = "Abraham and Bonaventure Elzevir, Maurice Robinson, Rick Brannan";
      isWithStrong = true;
    }

    else if (moduleCode.equals("Esperanto"))
    {
      moduleName = "Esperanto Londona Biblio";
      moduleDescription += "1926 Londona Biblio in Esperanto. Old Testament by Ludvic Lazarus Zamenhof (1910). Full text published in 1926 by the British & Foreign Bible Society.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://home.att.net/~el_sxadaj/kbiblio.htm, http://esperanto.pl<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "eo";
      downloadSize = "3.6 MB";
      author = "Ludvic Lazarus Zamenhof";
    }

    else if (moduleCode.equals("Est"))
    {
      moduleName = "Estonian Bible";
      moduleDescription += "Estonian Bible<br> from http://etekstid.home.dk3.com/<br> Copyright status unknown.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: http://etekstid.home.dk3.com/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "et";
      downloadSize = "1.2 MB";
      author = "";
    }

    else if (moduleCode.equals("Etheridge"))
    {
      moduleName = "The Peschito Syriac New Testament: Translated into English by John Wesley Etheridge";
      moduleDescription += "The Peschito Syriac New Testament by J.W. Etheridge, comprising:<br> The Syrian Churches: their Early History, Liturgies, and Literature. With a literal Translation of the Four Gospels, from the Peschito, etc. 1846<br> and<br> The Apostolical Acts and Epistles fromt he Peschito or Ancient Syriac: to which are added, the remaining epistles and the Book of Revelation, after a later syrian text, etc. 1849.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.peshito.com/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "0.9 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "J.W. Etheridge";
    }

    else if (moduleCode.equals("FinBiblia"))
    {
      moduleName = "Fineish Biblia (1776)";
      moduleDescription += "Biblia, Se on: Koko Pyhä Raamattu, Suomeksi.<br> Vuoden 1776 kirkkoraamattu.<br><br> Finnish Bible published in 1776.<br><br> In public domain.<br><br> SWORD version by Matti Esimerkki (matti at mail dot example)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "fi";
      downloadSize = "3.2 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("FinPR"))
    {
      moduleName = "Finnish Pyhä Raamattu (1933/1938)";
      moduleDescription += "Vanha Testamentti XI yleisen Kirkolliskokouksen vuonna 1933 käytäntöön ottama suomennos.<br> Uusi Testamentti XII yleisen Kirkolliskokouksen vuonna 1938 käytäntöön ottama suomennos.<br><br> Finnish Bible authorized by Evangelical Lutheran Church of Finland in 1933 (OT) and 1938 (NT).<br><br> In public domain.<br><br> SWORD version by St.Publishare Netherlands 17/11/93<br><br> Version 1.1 by Matti Esimerkki (matti at mail dot example)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "fi";
      downloadSize = "3.3 MB";
      author = "";
    }

    else if (moduleCode.equals("FreDarby"))
    {
      moduleName = "French Darby Bible";
      moduleDescription += "Darby's Holy Scriptures, A New Translation from the Original Languages was published originally in two parts: the New Testament (1884) and the New Testament (1890). These are English translations of a collation done on his earlier German and French translations. Both are posthumous, as John Nelson Darby himself died in 1882. This current e-text reflects the even more recent Guildford/London edition of 1961.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.bibledatabase.org/<br>";
      lang = "fr";
      downloadSize = "3.7 MB";
      author = "John Nelson Darby";
    }

    else if (moduleCode.equals("FreDarby2006"))
    {
      // No download size is set here, so the previous value remains.
      moduleName = "French Darby Bible 2006";
      moduleDescription += "Le texte de la Pr\u00e9face de l'\u00e9dition de 1872 du Nouveau Testament donne des indications sur la traduction J.N.Darby, comment elle a \u00e9t\u00e9 faite, quels textes originaux grecs ont \u00e9t\u00e9 accessibles, quelle est leur valeur relative et comment ils ont \u00e9t\u00e9 utilis\u00e9s.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Contributors: http://www.stempublishing.com/authors/Biographies/jndarby.html<br>";
      moduleDescription += "Coverage: provide the bible to the nations of the world<br>";
      moduleDescription += "Source: http://www.bibliquest.org/Bible/BibleJNDhtm-Bible.htm<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "fr";
      author = "";
    }

    else if (moduleCode.equals("FreOstv1996"))
    {
      moduleName = "La Bible J.F. Ostervald 1996";
      moduleDescription += "J.F. Ostervald et son équipe a révisé la Bible d'Olivétan (1535), cette révision a été editée la première fois en 1744. Version présentée Il s'agit de la version révisée en 1996.  Jean Frederic Ostervald, Swiss Protestant divine was born at Neuchatel on November 25, 1663. He was educated at Zurich and at Saumur. Studied theology at Orleans under Claude Pajon at Paris under Jean Claude and at Geneva under Louis Tronchin and was ordained to the ministry in 1683. Bagster's 1831 London Polygot which included eight languages and one of those was the French version by Ostervald.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: TextFactory<br>";
      moduleDescription += "Contributors: Louange.org<br>";
      moduleDescription += "Coverage: Free Bible for all<br>";
      moduleDescription += "Rights: Public Domain<br>";
      moduleDescription += "Source: http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "fr";
      downloadSize = "3.8 MB";
      author = "Jean Frederic Ostervald";
    }

    else if (moduleCode.equals("FreBDC"))
    {
      moduleName = "Bible Pirot-Clamer";
      moduleDescription += "La Sainte Bible commencée sous la direction de Louis Pirot ; continuée sous la direction de Albert Clamer, avec le concours de professeurs d'universités et de grands séminaires.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Coverage: provide the bible to the nations of the world<br>";
      moduleDescription += "Source: PirotClamer.txt<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "fr";
      downloadSize = "3.8 MB";
      author = "Louis Pirot, Albert Clamer";
    }

    else if (moduleCode.equals("FreBZKH"))
    {
      moduleName = "La Bible de Zadoc Khan";
      moduleDescription += "Zadoc Kahn naît à Mommenheim en Alsace le 18 février 1839. Son père est un simple colporteur mais sa mère est la fille du rabbin Isaac Weyl de Wintzheim, et la petite-fille du rabbin  Jacob Meyer qui avait participé au Sanhédrîn réuni par Napoléon en tant que grand rabbin du Bas-Rhin. Il fréquent d'abord l'école élémentaire israélite de son lieu natal dirigée par l'instituteur Michel Korb. A onze ans, ses parents l'envoient à Bischheim chez Reb Itzig Baer et ensuite à Brumath chez le rabbin Salomon Lévy, puis à partir de 1856, à l'École rabbinique de Metz, dont il est diplômé en 1862. Il dirige ensuite le cours préparatoire de l'École rabbinique de Paris, avant de devenir l'assistant du grand rabbin de Paris,  Lazare Isidor, auquel il succédera en 1868, avec une dispense d'âge. Il sera nommé grand rabbin de France en 1889.En 1880, Zadoc Kahn soutient la création de la Société des Etudes juives, qu'il préside, et dont l'organe, la Revue des études juives, une revue savante qui devient le périodique le plus réputé de l'époque pour l'étude du judaïsme (il fait encore autorité aujourd'hui).<br>Il est aussi à l'origine de la traduction en français de la Bible dite \"du Rabbinat\" qui prévaut toujours, ainsi que de la Bible de la jeunesse, toutes deux parues en 1899.<br>     http://judaisme.sdv.fr/histoire/rabbins/zadoc/zadoc.htm<br>";
      moduleDescription += "<br>";
      moduleDescription += "Coverage: provide the bible to the nations of the world<br>";
      moduleDescription += "Source: Bible Zadoc Kahn.txt<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "fr";
      downloadSize = "3.0 MB";
      author = "Zadoc Khan";
    }

    else if (moduleCode.equals("FreLSG"))
    {
      moduleName = "French Louis Segond (1910)";
      moduleDescription += "Version Louis Segond 1910 (LSG)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.bibledatabase.org/<br>";
      lang = "fr";
      downloadSize = "3.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Louis Segond";
    }

    else if (moduleCode.equals("FreMartin"))
    {
      moduleName = "French Bible Martin (1744)";
      moduleDescription += "La Sainte Bible, Version David Martin 1744: Cette Bible est basée sur le Textus Receptus et est tres fidele. C'est une Bible d'étude idéal, bien qu'elle contienne quelques vieux mots français. Pour plus d'infos, aller sur le site: www.biblemartin.com.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.biblemartin.com/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "fr";
      downloadSize = "4.2 MB";
      author = "David Martin";
    }

    else if (moduleCode.equals("FrePGR"))
    {
      moduleName = "Bible Perret-Gentil et Rilliet";
      moduleDescription += "Ancien Testament Perret-Gentil (1861), Nouveau Testament Rilliet (1858). Jean Exemple http://theotex.org - Lorient - France<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "fr";
      downloadSize = "4.2 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Perret-Gentil, Rilliet";
    }

    else if (moduleCode.equals("FreBBB"))
    {
      moduleName = "French Bible Bovet Bonnet (1900)";
      moduleDescription += "Version Bible Bovet Bonnet, from the Annotated Bible 1900 (BBB) (c) Jean Exemple http://site-jean.example - Lorient - France\n" +
              " FreBBB  Version 1.0 (june 2008)\n\n" +
              " EN: This Sword Bible module provides the french translation of the OT by Félix Bovet (1824-1903), and of the NT by Louis Bonnet (1805-1892). They both are extracted from a well known commentary in France and Switzerland, still very appreciated today : \"La Bible annotée\".\n\n" +
              " For practical reasons the verses reference have been modified to match the KJV one.\n\n" +
              " FR: Ce module Sword FreBBB est composé de la traduction française de Félix Bovet (1824-1903)  pour l'Ancien Testament,  et de Louis Bonnet pour le Nouveau. Elles sont extraites de l'ouvrage bien connu : \"La Bible annotée\". Toutes les deux réunissent des qualités d'exactitude et d'expression qui les rendent agréables à lire par elles-mêmes, indépendamment de leurs notes.\n\n" +
              " Afin de faciliter l'intégration aux logiciels bibliques, la numération des versets est celle de la King James.\n" +
              " Jean Exemple\n" +
              " jean.exemple@mail.example\n" +
              " http://site-jean.example<br>";

      moduleDescription += "<br>";
      // This license text names a specific distributor; keep it as written.
      moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "fr";
      downloadSize = "3.7 MB";
      author = "Bovet Bonnet";
    }

    else if (moduleCode.equals("Geneva1599"))
    {
      moduleName = "Geneva Bible (1599)";
      moduleDescription += "1599 Geneva Bible<br> Electronic edition edited by Mark Langley.<br>";
      moduleDescription += "<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "3.5 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("GerAlbrecht"))
    {
      moduleName = "German Albrecht Neues Testament und Psalmen";
      moduleDescription += "Ludwig Albrecht Neues Testament und Psalmen (1926)<br> L. Albrecht studierte in Göttingen und Straßburg und wirkte in Scharnebeck bei Lüneburg im Dienst der ev.-luth. Landeskirche Hannovers. 1889 legte er sein Pfarramt nieder und arbeitete seitdem in den katholisch-apostolischen Gemeinden, zuletzt in Bremen. Da er außer Türkisch und Russisch alle europäischen Sprachen beherrschte, galt sein Wirken besonders dem Ausland. Bekannt wurde L. Albrecht durch seine Übersetzung des Neuen Testaments.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.runge-idstein.de/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "de";
      downloadSize = "2.2 MB";
      author = "Ludwig Albrecht";
    }

    else if (moduleCode.equals("GerLut"))
    {
      moduleName = "German Luther Bibel (1912)";
      moduleDescription += "1912 Lutherbibel<br>";
      moduleDescription += "<br>";
      moduleDescription += "Die Lutherbibel (Abk. LB) ist eine Übersetzung des Alten und Neuen Testaments der Bibel aus der althebräischen, der aramäischen bzw. der altgriechischen Sprache in die deutsche Sprache (Frühneuhochdeutsch). Die Übersetzung wurde von Martin Luther unter Mitarbeit weiterer Theologen (insbesondere Philipp Melanchthons) angefertigt. Im September 1522 war eine erste Auflage des Neuen Testamentes fertig (daher auch die Bezeichnung Septembertestament), 1534 eine vollständige Bibel.<br>";
      moduleDescription += "<br>";
      moduleDescription += "In der Evangelischen Kirche (EKD), wie auch in der Neuapostolischen Kirche, ist die Lutherübersetzung in der revidierten Fassung von 1984 der zum gottesdienstlichen Gebrauch benutzte Bibeltext und wird auch in den liturgischen Büchern verwendet.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Erste vereinheitlichte Revisionen der Lutherbibel<br>";
      moduleDescription += "<br>";
      moduleDescription += "Jahrhundertelang wurde die Bibel von den Druckern und Bibelgesellschaften nach eigenem Gutdünken modernisiert, so dass es Ende des 19. Jahrhunderts notwendig wurde, in Zukunft einen einheitlichen, revidierten Text zu verbreiten.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Es ging dabei auch um die Rechtschreibung: Da die Bibel nach Luthers Übersetzung als Schulbuch diente, sollte der Schüler in ihr nichts lesen, was der Lehrer ihm beim Diktat als Fehler anstreichen würde. In den Jahren 1861 und 1863 wurden daher Grundsätze für die Feststellung eines einheitlichen Bibeltextes vereinbart und zehn Theologen mit der Revision des Neuen Testaments beauftragt. 1867 wurde probeweise ein Neues Testament herausgegeben; das Neue Testament war 1870 endgültig fertiggestellt. Jedoch gab es erst 1883 eine „Probebibel“ der Gesamtausgabe. 1892 wurde die erste „kirchenamtliche“ Revision (Durchsicht) für abgeschlossen erklärt, im Jahre 1912 die zweite.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "de";
      downloadSize = "5.4 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      // GerLut is the only German Luther entry marked with Strong's numbers. GerLut1545 is not.
      author = "Martin Luther";
      isWithStrong = true;
    }

    else if (moduleCode.equals("GerLut1545"))
    {
      moduleName = "German Luther Übersetzung von 1545 (moderne Rechtschreibung)";
      moduleDescription += "<p>1545 Luther Bibelübersetzung</p><p>License: Public Domain -- copy freely</p><p></p><p>Made available in electronic format by Max Muster (max.muster@mail.example) at http://www.luther-bibel-1545.de.</p>";
      moduleDescription += "<br>";
      moduleDescription += "Die Lutherbibel (Abk. LB) ist eine Übersetzung des Alten und Neuen Testaments der Bibel aus der althebräischen, der aramäischen bzw. der altgriechischen Sprache in die deutsche Sprache (Frühneuhochdeutsch). Die Übersetzung wurde von Martin Luther unter Mitarbeit weiterer Theologen (insbesondere Philipp Melanchthons) angefertigt. Im September 1522 war eine erste Auflage des Neuen Testamentes fertig (daher auch die Bezeichnung Septembertestament), 1534 eine vollständige Bibel.<br>";
      moduleDescription += "<br>";
      moduleDescription += "In der Evangelischen Kirche (EKD), wie auch in der Neuapostolischen Kirche, ist die Lutherübersetzung in der revidierten Fassung von 1984 der zum gottesdienstlichen Gebrauch benutzte Bibeltext und wird auch in den liturgischen Büchern verwendet.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Auf dem Rückweg vom Reichstag zu Worms (1521) nach Wittenberg wurde Martin Luther angeblich entführt. Tatsächlich hatte ihn sein Kurfürst Friedrich der Weise von Sachsen auf die Wartburg in Sicherheit gebracht. Untergetaucht als „Junker Jörg“, begann Luther mit der Übersetzung der Bibel. Im September 1522 wurde das übersetzte Neue Testament („Septembertestament“) in der hohen Auflage von 3000 Exemplaren von Melchior Lotter in Wittenberg gedruckt und von Lucas Cranach und Christian Döring verlegt. Trotz des hohen Preises von eineinhalb Gulden war die Auflage innerhalb von drei Monaten vergriffen und so wurde bereits im Dezember 1522 die zweite Auflage mit verbessertem Text und korrigierten Bildern gedruckt („Dezembertestament“).<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: www.luther-bibel-1545.de/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "de";
      downloadSize = "3.6 MB";
      author = "Martin Luther";
    }

    else if (moduleCode.equals("GerTafel"))
    {
      moduleName = "German Tafelbibel (1911)";
      moduleDescription += "Die Bibel - Übersetzung von Johann Friedrich Leonhard Tafel<br> Die vorliegende Neuausgabe ist eine Abschrift der Übersetzung von Dr. Leonhard Tafel, revidiert von Ludwig H. Tafel, dritte Ausgabe 1911, und wurde auf ihre Vollständigkeit überprüft. Es wurde die Rechtschreibregel der heutigen Zeit (noch vor der Rechtschreibreform 1998) angewendet, ohne den Stil der Sprache zu verändern.<br><br> Der zweite Band enthält die übrigen, sogenannten Hagiographen oder heiligen Bücher: die Bücher Hiob, Sprichwörter, Hohelied, Prediger, Ruth, Chronika, Esra, Nehemia, Esther und die Apokryphen. Gegenwärtige, dritte Ausgabe enthält die Hagiographen und Apokryphen nicht.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: Zefania<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "de";
      downloadSize = "3.5 MB";
      author = "Johann Friedrich Leonhard Tafel";
    }

    else if (moduleCode.equals("GerTextbibel"))
    {
      moduleName = "German Textbibel AT (1906)";
      moduleDescription += "Emil Kautzsch (AT), *4.9.1841 Plauen (Sachsen),\u20207.5.1910 Halle, prot., Deutscher, ab 1875 Ehrenbürger von Basel. Sohn des Karl Friedrich, Lehrers und Pfarrers. ? 1866 Helene Michaelis. K. studierte 1859-63 Theologie und oriental. Sprachen in Leipzig (1863 Dr. phil., 1868 lic. theol.), wo er 1869 PD und 1871 ao. Professor wurde. Ab 1872 arbeitete er als o. Prof. für Altes Testament in Basel (hier auch Universitätsrektor). In Basel gehörte er ferner dem Kirchenrat an. 1880 wechselte er an die Univ. Tübingen, 1888 an die Univ. Halle. K. wirkte als Herausgeber einer wissenschaftlich kommentierten Übersetzung des Alten Testaments sowie der alttestamentl. Apokryphen und Pseudoepigrafien.<br> Based on the Zefania XML text, prepared by Otto Beispiel otto AT mail DOT example.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: Zefania<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "de";
      downloadSize = "3.1 MB";
      author = "";
    }

    else if (moduleCode.equals("GerDNTF"))
    {
      moduleName = "Daut niee Testamente en de Psalme";
      // The description forbids changes to the text; it is shown to users as written.
      moduleDescription += "Johann Friesen verwendete für diese Bibel die Rechtschreibung von J.Thissen (Plattdeutschet Wörterbuch). Diese Datei darf nur im vorliegenden Format verwendet werden, es dürfen keine Textänderungen vorgenommen werden. Das Copyright liegt beim Autor.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: Johann Friesen<br>";
      moduleDescription += "Creator: Martin Link<br>";
      moduleDescription += "Contributors: Johann Friesen<br>";
      moduleDescription += "Publisher: FBSG<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      // Both Plattdeutsch entries use "nds". GerDNTF sets no download size.
      lang = "nds";
      author = "Johann Friesen";
    }

    else if (moduleCode.equals("GerReimerNT"))
    {
      moduleName = "Reimer NT 2001";
      moduleDescription += "Bei diesem Plattdeutsch handelt es sich nicht um das Plattdeutsch das im Norden Deutschlands gesprochen wird. Es hat Ähnlichkeiten, aber es ist das Plattdeutsch, welches in vielen Menonitenkolonien Südamerikas und Kanadas gesprochen wird. <br>Plattdeutsche christliche Radiosendungen kann man auch unter www.andenstimme.org anhören.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: http://www.bibelgateway.com<br>";
      moduleDescription += "Creator: Martin Link<br>";
      moduleDescription += "Contributors: Elmer Reimer<br>";
      moduleDescription += "Publisher: FBSG<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "nds";
      downloadSize = "0.9 MB";
      author = "Elmer Reimer";
    }

    else if (moduleCode.equals("GerElb1871"))
    {
      // "mit Strongs im NT" in the name matches the isWithStrong flag set below.
      moduleName = "Elberfelder 1871 mit Strongs im NT";
      moduleDescription += "Die Elberfelder Bibel ist eine bedeutende deutsche Bibelübersetzung, die erstmals 1855 (Neues Testament) bzw. 1871 (Altes Testament) erschien. Sie konnte zwar nie die gleiche Verbreitung wie die Lutherbibel finden, hat aber im Laufe der Zeit wegen ihrer begriffsnahen Übersetzungsweise und Texttreue viele Freunde gewonnen. Die Wörtlichkeit der Übersetzung hat in ihr Vorrang vor sprachlicher Schönheit. Damit wurde sie zum Vorbild für viele weitere Übersetzungen.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Der Name bürgerte sich ein, weil ein großer Teil der Übersetzungsarbeit in Elberfeld (seit 1. August 1929 ein Stadtteil von Wuppertal) stattfand. Initiatoren der Übersetzung waren Julius Anton von Poseck, Carl Brockhaus und John Nelson Darby. Damit stand die Elberfelder Bibel anfangs in enger Verbindung mit der Brüderbewegung und dem Dispensationalismus..<br>";
      moduleDescription += "<br>";
      moduleDescription += "Textgrundlage.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Die Elberfelder Übersetzung war eine der ersten deutschen Bibelübersetzungen, die im Neuen Testament mit dem Textus receptus grundsätzlich brach und neue Erkenntnisse der Textkritik widerspiegelte. So wurden die im 19. Jahrhundert entdeckten oder erstmals publizierten Codices der alexandrinischen Linie (z. B. Codex Sinaiticus und Codex Vaticanus) sogleich in der Übersetzung eingearbeitet. Die beiden heutigen Fassungen verwenden im Neuen Testament die textkritische Edition des Novum Testamentum Graece von Eberhard Nestle und Kurt Aland. Das Alte Testament basiert auf dem masoretischen Text.<br>";
      moduleDescription += "<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: Herbert Meier<br>";
      moduleDescription += "Contributors: BWS<br>";
      moduleDescription += "Coverage: provide the bible to the world<br>";
      moduleDescription += "Rights: public domain<br>";
      moduleDescription += "Publisher: World Wide Bible Distribution<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "4.6 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
      isWithStrong = true;
    }

    else if (moduleCode.equals("GerElb1905"))
    {
      moduleName = "Elberfelder 1905 mit Strongs";
      moduleDescription += "Die Elberfelderbibel von 1905 mit Strongs<br>";
      moduleDescription += "<br>";
      moduleDescription += "Die Elberfelder Bibel ist eine bedeutende deutsche Bibelübersetzung, die erstmals 1855 (Neues Testament) bzw. 1871 (Altes Testament) erschien. Sie konnte zwar nie die gleiche Verbreitung wie die Lutherbibel finden, hat aber im Laufe der Zeit wegen ihrer begriffsnahen Übersetzungsweise und Texttreue viele Freunde gewonnen. Die Wörtlichkeit der Übersetzung hat in ihr Vorrang vor sprachlicher Schönheit. Damit wurde sie zum Vorbild für viele weitere Übersetzungen.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Der Name bürgerte sich ein, weil ein großer Teil der Übersetzungsarbeit in Elberfeld (seit 1. August 1929 ein Stadtteil von Wuppertal) stattfand. Initiatoren der Übersetzung waren Julius Anton von Poseck, Carl Brockhaus und John Nelson Darby. Damit stand die Elberfelder Bibel anfangs in enger Verbindung mit der Brüderbewegung und dem Dispensationalismus..<br>";
      moduleDescription += "<br>";
      moduleDescription += "Textgrundlage.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Die Elberfelder Übersetzung war eine der ersten deutschen Bibelübersetzungen, die im Neuen Testament mit dem Textus receptus grundsätzlich brach und neue Erkenntnisse der Textkritik widerspiegelte. So wurden die im 19. Jahrhundert entdeckten oder erstmals publizierten Codices der alexandrinischen Linie (z. B. Codex Sinaiticus und Codex Vaticanus) sogleich in der Übersetzung eingearbeitet. Die beiden heutigen Fassungen verwenden im Neuen Testament die textkritische Edition des Novum Testamentum Graece von Eberhard Nestle und Kurt Aland. Das Alte Testament basiert auf dem masoretischen Text.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Source: http://www.bibelkommentare.de<br>";
      moduleDescription += "Subject: Heilige Schrift<br>";
      moduleDescription += "Rights: We believe that this Bible is found in the Public Domain.<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "5.2 MB";
      author = "";
      isWithStrong = true;
    }

    else if (moduleCode.equals("GerFB2004"))
    {
      // Neither the download size nor the image names are set for this entry.
      moduleName = "FreeBible2004";
      moduleDescription += "Die FreeBible von 2004<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: Fritz Beispiel (fritz AT mail.example)<br>";
      moduleDescription += "Publisher: Fritz Beispiel and Revision by Karl Muster (karl AT mail.example)<br>";
      moduleDescription += "Coverage: A Bible for every Family on the World.<br>";
      moduleDescription += "Rights: See FreeBible2004 Homepage (see http://www.freebible.example/fb2004).<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      author = "";
    }

    else if (moduleCode.equals("GerKNT"))
    {
      moduleName = "Konkordantes NT";
      moduleDescription += "Konkordantes NT schafft den Spagat zwischen Lesbarkeit und Originalgetreue Übersetzungen durch das Verwenden von Typografischen Eigenarten.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: Bibelforscher<br>";
      moduleDescription += "Contributors: Adolph Ernst Knoch<br>";
      moduleDescription += "Coverage: provide the bible to the world<br>";
      moduleDescription += "Rights: Adolph Ernst Knoch<br>";
      moduleDescription += "Publisher: bible unlimited<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "1.1 MB";
      author = "Adolph Ernst Knoch";
    }

    else if (moduleCode.equals("GerSch1951"))
    {
      moduleName = "Schlachter Bibel 1951 with Strong";
      moduleDescription += "Die Bibel - Übersetzung von Franz Eugen Schlachter<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: Karl Muster<br>";
      moduleDescription += "Contributors: http://www.churchmail.de/, Genfer Bibelgesellschaft<br>";
      moduleDescription += "Coverage: provide the Bible to the nations of the world<br>";
      moduleDescription += "Rights: We believe that this Bible is found in the Public Domain.<br>";
      moduleDescription += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "5.1 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Franz Eugen Schlachter";
      isWithStrong = true;
    }

    else if (moduleCode.equals("GerMeng1939"))
    {
      moduleName = "Menge-Bibel";
      moduleDescription += "Die vorliegende elektronische Ausgabe gibt die letzte von Menge bearbeitete Textfassung von 1939 inklusive der Apokryphen wieder.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: The Free Bible Group<br>";
      moduleDescription += "Contributors: http://www.dbg.de/<br>";
      moduleDescription += "Coverage: provide the bible to the nations of the world<br>";
      moduleDescription += "Rights: Public Domain<br>";
      moduleDescription += "Publisher: The Free Bible Group<br>";
      moduleDescription += "Source: Visit Bible Resources Archiv: http://zefania.blogspot.com<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "4.3 MB";
      author = "";
    }

    else if (moduleCode.equals("GerAMNT"))
    {
      moduleName = "Abraham Meister NT";
      moduleDescription += "Abraham Meister NT<br>";
      moduleDescription += "<br>";
      moduleDescription += "Abraham Meister (* 21. Dezember 1901 in Ronsdorf; † 16. November 1990 in Wuppertal) war ein deutscher evangelischer Theologe evangelikaler Prägung, Dozent an Bibelseminaren und Bibelübersetzer. Seine Übersetzung des Neuen Testaments erschien 1989 in einer Hexapla.<br>";
      moduleDescription += "Meister arbeitete am Lukasevangelium der Wuppertaler Studienbibel mit und schrieb in der Lutherbibel erklärt den Kommentar zum 2. Buch Mose. Er ist der Urheber von Fritz Rieneckers Lexikon zur Bibel. Er dozierte Exegese des Alten und Neuen Testaments am Wuppertaler Bibelseminar und war auch als Dozent an der Bibelschule in Breckerfeld tätig. Er war Mitarbeiter der Zeitschrift Bibel und Gemeinde des Bibelbundes; seine Themen waren Judentum, Textfragen, Dogmengeschichte und Dogmatik. Er übersetzte die ganze Bibel ins Deutsche, wovon aber nur das Neue Testament in einer Hexapla herauskam. Er verfasste über 40'000 biblische Studien, exegetische Kommentare zu fast allen biblischen Büchern, eine vollständige Systematik, zahlreiche Predigtentwürfe und einige kirchengeschichtliche Biographien, wie zu Ignatius von Antiochien, Augustinus, Johannes Chrysostomos, Theodor von Mopsuestia, Thomas von Aquin, Savonarola, Martin Bucer und Johann von Staupitz.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Contributors: Sermon Online<br>";
      moduleDescription += "Rights: unbekannt<br>";
      moduleDescription += "Publisher: nobody<br>";
      moduleDescription += "Source: http://www.sermon-online.de/search.pl?id=11898<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "0.9 MB";
      author = "Abraham Meister";
    }

    else if (moduleCode.equals("GerAlbrecht1926"))
    {
      moduleName = "Albrecht Bibel 1926";
      moduleDescription += "Neues Testament<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: H.J.H.<br>";
      moduleDescription += "Contributors: 1926 - Ludwig Albrecht<br>";
      moduleDescription += "Coverage: provide the bible to the world<br>";
      moduleDescription += "Rights: © Ludwig Albrecht<br>";
      moduleDescription += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      // No download size is set for this entry.
      author = "Ludwig Albrecht";
    }

    else if (moduleCode.equals("GerReinhardt"))
    {
      moduleName = "Reinhardt 1910 Evangelien";
      moduleDescription += "Reinhardt, Ludwig<br>Missionar (in Indien), Pfarrer in der Schweiz, Verleger, Schriftsteller, öffentlicher Redner<br>Vorwort (1877):Wenn die Sprache zuweilen holperig scheint, so ist dies wohl in der Regel durch den griechischen Urtext bedingt,<br>denn der Treue wurde die Glätte der Sprache willig geopfert.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Contributors: MR/TM<br>";
      moduleDescription += "Rights: Public Domain<br>";
      moduleDescription += "Publisher: Transcontinental Bible Network<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "0.4 MB";
      author = "";
    }

    else if (moduleCode.equals("GerGREB"))
    {
      moduleName = "Johannes Greber 1936 NT";
      moduleDescription += "Johannes Greber wurde am 2. Mai 1874 in Wenigerath Kreis Bernkastel geboren. Er studierte für das Priesteramt in Trier und wurde im Jahre 1900 zum Priester geweiht.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Contributors: The Sword Project<br>";
      moduleDescription += "Rights: unknown<br>";
      moduleDescription += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
      moduleDescription += "Source: ftp://ftp.crosswire.org/pub/sword/betaraw.<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      downloadSize = "1.1 MB";
      author = "Johannes Greber";
    }

    else if (moduleCode.equals("GerIlgrde"))
    {
      // The description is a list of verse notes in HTML. It is shown as is and not used to change
      // any verse data.
      moduleName = "Interlinearübersetzung";
      moduleDescription += "Interlinear Übersetzungen = Wort für Wort Übersetzung Griechisch nach Deutsch<br>-- AT fehlt --<br>Mt 17:21     fehlt<br>Mt 18:11     fehlt<br>Mt 23:14     fehlt<br>Mr 2:2   doppelter Vers?<br>Mr 7:16  fehlt<br>Mr 9:44  fehlt<br>Mr 9:46  fehlt<br>Mr 11:26     fehlt<br>Mr 15:28     fehlt<br>Lu 17:36     fehlt<br>Lu 23:17     fehlt<br>Joh 5:4  fehlt<br>Apg 8:37     fehlt<br>Apg 15:34    fehlt<br>Apg 19:41    fehlt<br>Apg 24:7     fehlt<br>Apg 28:29    fehlt<br>Rö 16:24     fehlt<br>1Kor 14:3    doppelter Vers?<br>2Kor 13:14   fehlt<br>Ga 2:1   doppelter Vers?<br>3Jo 1:15     darf es nicht geben<br>Off 6:3  doppelter Vers?<br>Off 12:18    darf es nicht geben<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: OLB - Bibelkonverter Version 2.8.04; (http://www.runge-idstein.de/OLB)<br>";
      moduleDescription += "Contributors: AL<br>";
      moduleDescription += "Rights: unknown<br>";
      moduleDescription += "Publisher: TheTextFactory<br>";
      moduleDescription += "Source: http://bibel.myvnc.com/<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      // Images are set, but no download size is.
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("GerZürcher"))
    {
      // equals compares chars one by one, so the caller's code must use the same form of the
      // non-ASCII letter as this literal. A decomposed form of the same letter does not match, and
      // reading this file with the wrong source encoding would change the literal.
      moduleName = "Zürcher Bibel 1931";
      moduleDescription += "Die Ursprünge der Zürcher Bibel gehen auf die Reformation in Zürich unter Ulrich Zwingli zurück (1531). Die Zürcher Bibel von 1931 gehört zu den strukturtreuen Übersetzungen und legt dabei grossen Wert auf philologische Genauigkeit. Bezüglich Texttreue wird sie bei Vergleichen von Bibelübersetzungen meist nahe bei der Elberfelder Bibel gesehen und oft etwas lesbarer als diese beschrieben.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Coverage: provide the bible to the nations of the world<br>";
      moduleDescription += "Source: ZÜRCHER.bbl<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      // The image name is not the module code plus ".jpg": the non-ASCII letter is replaced, so
      // the file name stays plain ASCII.
      smallImageUrl = "GerZurcher.jpg";
      largeImageUrl = "GerZurcher.jpg";
      author = "";
    }

    else if (moduleCode.equals("GerVLX3"))
    {
      moduleName = "Volxbibel 3.0";
      moduleDescription += "Inspiriert durch die Arbeit mit Jugendlichen in einem Kölner Jugendzentrum, begann Martin Dreyer, der Gründer der Jesus Freaks, einige Bibeltexte in die Alltagssprache der Jugendlichen zu übertragen. Im Laufe des Jahres 2004 wurde daraus die Volxbibel als ganzes Neues Testament verfasst.<br>Die Volxbibel wurde zuerst, insbesondere von ihrem Autor, als Bibelübersetzung bezeichnet. Nach starker Kritik wird jetzt meistens die Bezeichnung freie Übersetzung oder Bibelübertragung verwendet. Ursprünglich sollte die Volxbibel im R. Brockhaus Verlag veröffentlicht werden. Wegen der Proteste wurde schließlich dafür ein eigener Verlag in der Stiftung Christliche Medien (SCM) gegründet, der Volxbibel-Verlag<br><br>Die Volxbibel orientiert sich am allgemeinen Sprachwandel. Das Hauptziel ist, dass die Sprache der Volxbibel der Umgangssprache von Jugendlichen entspricht, die keine christliche Sozialisation erfahren haben. Darum werden alle religiösen Fachbegriffe umschrieben.<br>Dazu sollen alle Texte in Form eines Wikis laufend überarbeitet und aktualisiert werden. An diesem „Work in Progress” darf sich jeder beteiligen, der sich für die Übertragungsarbeit interessiert. Sprachliche, historische oder theologische Kenntnisse werden genau so wenig vorausgesetzt wie genaue Kenntnis der Bibel. In der Regel entstehen die Texte durch Neuformulierungen vorhandener deutscher Übersetzungen.<br>Die im Volxbibel-Wiki gemachten Vorschläge werden so lange bearbeitet, bis in der Diskussion eine Einigung erzielt wurde. Vor dem Druck werden die gemachten Änderungen noch einmal von Theologen und dem Initiator Martin Dreyer in letzter Instanz geprüft und fließen gegebenenfalls in die nächste Print-Ausgabe ein.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Creator: http://www.zefania.de<br>";
      moduleDescription += "Contributors: Martin Dreyer und andere<br>";
      moduleDescription += "Rights: Copyright by Martin Dreyer und der Community<br>";
      moduleDescription += "Publisher: Nobody<br>";
      moduleDescription += "Source: http://wiki.volxbibel.com/index.php/Spezial:Export<br>";
      moduleDescription += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";

      lang = "de";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Martin Dreyer";
    }

    else if (moduleCode.equals("Godbey"))
    {
      moduleName = "1902 William Baxter Godbey NT";
      moduleDescription += "1902 William Baxter Godbey NT<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.e-swordfiles.com/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "0.8 MB";
      author = "William Baxter Godbey";
    }

    else if (moduleCode.equals("Haitian"))
    {
      moduleName = "Haitian Creole Bible";
      moduleDescription += "Haitian Creole Bible<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "ht";
      downloadSize = "3.8 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("HebModern"))
    {
      moduleName = "Modern Hebrew Bible";
      moduleDescription += "Modern Hebrew Bible<br> Electronic text courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "he";
      downloadSize = "2.5 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("HNV"))
    {
      moduleName = "Hebrew Names Version of the World English Bible";
      moduleDescription += "The Hebrew Names Version of The World English Bible (WEB)<br><br> Public Domain<br><br> The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.<br><br> Thank you to Sam Example for making this work available.  For the latest information, to report corrections, or for other correspondence:<br><br> \tSam Example<br> \thttp://www.ebible.org/bible<br> \tsam@mail.example<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.ebible.org/bible/hnv/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

      lang = "en";
      downloadSize = "3.3 MB";
      author = "";
    }

    else if (moduleCode.equals("HunUj"))
    {
      // The name mixes English with the Hungarian title in brackets; it is shown as written.
      moduleName = "The New Translation Bible of the Hungarian Bible Society (Magyar Bibliatarsulat Ujforditasu Bibliaja)";
      moduleDescription += "A modult Szabo Kristof Imre keszitette. (A versszamozast a KJV-hez igazitottam, ez kb. 30-40  foleg Oszovetsegi igehelyet erint.)<br>";
      moduleDescription += "Copyright Holder: Hungarian Bible society<br>Copyright Contact Name: Hungarian Bible society<br>Copyright Contact Address: Hungarian Bible Society, H-1113 Budapest,   Bocskai út 35.<br>CopyrightContactNotes=Tel.: 36-1 386-8267; 36-1 386-8277,   Tel./Fax: 36-1 466-9392<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to CrossWire<br>";
      moduleDescription += "Text source: http://www.kereszteny.hu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

      // Both Hungarian Bibles use "hu"; only HUN is marked with Strong's numbers.
      lang = "hu";
      downloadSize = "3.6 MB";
      author = "Magyar Bibliatarsulat";
    }

    else if (moduleCode.equals("Icelandic"))
    {
      moduleName = "Icelandic Bible";
      moduleDescription += "This text is in the public domain, downloaded from http://www.unboundbible.org<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.unboundbible.org<br>";
      lang = "is";
      downloadSize = "3.5 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("ItaDio"))
    {
      moduleName = "Italian Giovanni Diodati Bibbia 1649";
      moduleDescription += "1649 Italian Giovanni Diodati Bibbia<br> From Online Bible (http://www.onlinebible.net/)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: OLB<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "it";
      downloadSize = "3.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Giovanni Diodati";
    }

    else if (moduleCode.equals("ItaRive"))
    {
      moduleName = "Italian Riveduta Bibbia (1927)";
      moduleDescription += "1927 Italian Riveduta Bibbia<br> From Online Bible (http://www.onlinebible.net/)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: OLB<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";

      lang = "it";
      downloadSize = "3.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("JPS"))
    {
      moduleName = "Jewish Publication Society Old Testament";
      moduleDescription += "The Holy Scriptures (Old Testament), by the Jewish Publication Society. Electronic edition by Larry Nelson.<br>";
      moduleDescription += "<br>";
      moduleDescription += "A new translation of the Old Testament prepared by a committee of the Jewish Publication Society under the direction of Harry M. Orlinsky (born 1908), Harold L. Ginsberg (born 1903), and Ephraim A. Speiser (1902-1965). A partially revised edition was issued in 1985.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "2.6 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Jewish Publication Society";
    }

    else if (moduleCode.equals("Kekchi"))
    {
      moduleName = "Kekchi Bible";
      moduleDescription += "Kekchi Bible from the OLB \"Ketchi\" module<br> Further information is unknown.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to CrossWire<br>";
      moduleDescription += "Text source: OLB<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // The "x-" prefix marks a private-use language tag in BCP 47, so a lookup that expects a
      // plain ISO 639 code will not find this value.
      lang = "x-E-KEK";
      downloadSize = "3.9 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "";
    }

    else if (moduleCode.equals("KJV"))
    {
      // This catalog entry and KJVApocrypha below are separate codes: equals does not match by
      // prefix, so "KJV" never picks up the apocrypha branch, and the apocrypha branch never sets
      // the Strong's flag.
      moduleName = "King James Version (1769) with Strongs Numbers and Morphology";
      moduleDescription += "This is the King James Version of the Holy Bible (also known as the Authorized Version) with embedded Strong's Numbers.  The rights to the base text are held by the Crown of England.  The Strong's numbers in the OT were obtained from The Bible Foundation: http://www.bf.org.  The NT Strong's data was obtained from The KJV2003 Project at CrossWire: http://www.crosswire.org.  These mechanisms provide a useful means for looking up the exact original language word in a lexicon that is keyed to Strong's numbers.<br><br> Special thanks to the volunteers at Bible Foundation for keying the Hebrew/English data and of Project KJV2003 for working toward the completion of synchronizing the English phrases to the Stephanas Textus Receptus, and to Dr. Maurice Robinson for providing the base Greek text with Strong's and Morphology.  We are also appreciative of formatting markup that was provided by Sam Example at http://www.ebible.org.  Their time and generosity to contribute such for the free use of the Body of Christ is a great blessing and this derivitive work could not have been possible without these efforts of so many individuals.  It is in this spirit that we in turn offer the KJV2003 Project text freely for any purpose.  Any copyright that might be obtained for this effort is held by CrossWire Bible Society (c) 2003 and CrossWire Bible Society hereby grants a general public license to use this text for any purpose.<br> Inquiries and comments may be directed to:<br><br>        CrossWire Bible Society<br>        kjv2003@crosswire.org<br>        http://www.crosswire.org<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: General public license for distribution for any purpose<br>";
      moduleDescription += "Text source: bf.org, eBible.org, crosswire.org<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      // This is the largest download size in the catalog, and the value is only display text.
      downloadSize = "6.9 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "King James, CrossWire Bible Society";
      isWithStrong = true;
    }
    else if (moduleCode.equals("KJVApocrypha"))
    {
      // Like NlCanisiusApocrypha, this entry sets a short name and switches the kind from Bible to
      // ebook.
      moduleShortName = "KJV Apocrypha";
      moduleName = "King James Version (1769) Apocrypha";
      moduleDescription += "Distribution license: General public license for distribution for any purpose<br>";
      moduleDescription += "Text source: bf.org, eBible.org, crosswire.org<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // Clears the isBible default set at the start of myInit.
      isBible = false;
      isEbook = true;
      lang = "en";
      downloadSize = "0.6 MB";
      author = "King James, CrossWire Bible Society";
    }

    else if (moduleCode.equals("KLV"))
    {
      moduleName = "Klingon Language Version of the World English Bible";
      moduleDescription += "Hegh tI, 'ej ngab tI naH,<br> 'ach reH taHtaH joH'a'ma' mu'<br> The grass withers, the flower fades;<br> but the word of our God stands forever. Isaiah 40:8<br><br> A project of the Universal Translator Assistant Project (http://www.mrklingon.org) the Klingon Language Version is an experimental relexification of the WEB.  It is not properly a translation, but a demonstration of what a tlhIngan Hol (Klingon Language) Bible would look like.<br><br> Alex Example<br> alex@mail.example<br> http://klv.mrklingon.org<br><br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://klv.mrklingon.org/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      // "tlh" is a three-letter ISO 639 code. No download size or image names are set, so both
      // keep their prior values.
      lang = "tlh";
      author = "";
    }

    else if (moduleCode.equals("KorRV"))
    {
      // The name is stored in Korean script, while the description is in English.
      moduleName = "개역성경";
      moduleDescription += "Korean Revised Version 1952/1961 from Wikisource<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: Wikisource<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "ko";
      downloadSize = "2.8 MB";
      author = "";
    }

    else if (moduleCode.equals("Korean"))
    {
      moduleName = "Korean Bible";
      moduleDescription += "Korean Bible<br> Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
      moduleDescription += "<br>";
      moduleDescription += "Text source: http://unbound.biola.edu/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "ko";
      downloadSize = "2.9 MB";
      author = "";
    }

    else if (moduleCode.equals("Leeser"))
    {
      moduleName = "1853 Leeser Old Testament";
      moduleDescription += "1853 The Twenty-Two Books of the Holy Scriptures<br><br> The first English translation of the Jewish Bible published in America in 1853 by Rabbi Isaac Leeser.<br><br> Verses where the Leeser verse numbering differs from the KJV and other English versions are prefixed with the Leeser (chapter:verse) reference at the beginning of the verse. Italics are used to indicate words supplied by the translator.<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: http://www.zefania.de/<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "en";
      downloadSize = "2.7 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Isaac Leeser";
    }

    else if (moduleCode.equals("LXX"))
    {
      moduleName = "Septuagint, Morphologically Tagged Rahlfs'";
      // The description starts with "<br>", so it opens with an empty line when shown.
      moduleDescription += "<br>d The Analytic Septuagint was prepared by Steve Amato of the<br> Boston Christian Bible Study Resources<br> http://www.bcbsr.com<br><br> Morphology was included from the LXXM (see below)<br> The The Analytic Septuagint is not to be used,<br> either directly or indirectly, for commercial purposes<br> without prior written consent of Steve Amato<br> and the legal authors and developers of the morphology<br> of the LXXM identified below.<br><br>    The LXXM = The morphologically analyzed text of CATSS LXX<br>    prepared by CATSS under the direction of R. Kraft (Philadelphia team)<br><br>    The CATSS LXX = The computer form prepared by the TLG<br>    (Thesaurus  Linguae Graecae) Project directed by T. Brunner<br>     at the University of California, Irvine, with further verification<br>    and adaptation (in process) by CATSS towards conformity with<br>    the individual G\u00dcttingen editions that have appeared since 1935.<br><br>    The LXX = Septuaginta, ed. A. Rahlfs<br>    (Stuttgart: W\u010drttembergische Bibelanstalt, 1935; repr. in 9th ed., 1971).<br><br>    Greek Septuagint Version 270 BC<br>";
      moduleDescription += "<br>";
      moduleDescription += "Distribution license: Public Domain<br>";
      moduleDescription += "Text source: Steve Amato<br>";
      moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
      lang = "grc";
      downloadSize = "4.9 MB";
      smallImageUrl = moduleCode + ".jpg";
      largeImageUrl = moduleCode + ".jpg";
      author = "Steve Amato";
      // Marks the LXX as carrying Strong's numbers, like the other Greek texts.
      isWithStrong = true;
    }

    // This runs after the program-module copy and the catalog, so it sees their values. It also
    // runs for codes that matched no entry, with the name still empty, but never for an empty
    // code, which returned earlier.
    myInit2(moduleCode);
  }


}
