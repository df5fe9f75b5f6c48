package com.zalmelin.module;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;
import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * Metadata for one installable module: its code, names, HTML description, language, download and
 * image data, and flags for what kind of module it is. myInit fills these from a fixed catalog
 * keyed by module code, and the MyDb constructor falls back to the database's own data when the
 * catalog has no entry.
 */
@SuppressWarnings("unchecked")
public class MyModule extends MyModuleBase implements Cloneable
{

  /**
   * Kind flags. Only the constructors and myInit below set them, and none of that code clears a
   * flag once set, except the isBible = true that myInit starts from. The bare constructor leaves
   * them all false.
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
      // myInit; only a dictionary-type database clears the isBible that myInit gave it.
      if (db instanceof MyBibleDb)
      {
        isBible = true;
        return;
      }
      // For a dictionary-type database the sub-kind comes from the database itself. Commentary is
      // tested before ebook, so one that reports both is marked only as a commentary.
      if (db instanceof MyDictDb)
      {
        isBible = false;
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

	/**
	 * Fills name, description, language and download data of the module
	 * with the given module code, then continues with myInitMyBible.
	 * @param _moduleCode code of the module
	 */

  public void myInit2(String _moduleCode) {
        // Codes are matched with exact, case-sensitive String.equals. Codes that share a prefix
        // (SpaRV, SpaRVG and SpaRV1909; OEB and OEBcth; SweKarlXII and SweKarlXII1873; TS1998 and
        // TS2009; Tagalog and TagAngBiblia) therefore never take each other's branch, and the
        // order of the branches does not matter. A null code throws NullPointerException here,
        // before any field is touched. A code with no branch changes nothing here and goes
        // straight on to myInitMyBible.
        if (_moduleCode.equals("Mal1865")) {
            moduleName="Malagasy Bible (1865)";
            // moduleDescription is only ever appended to with +=, never reset, so it must already
            // hold its starting text when this method runs. If it is null, Java string
            // concatenation makes the text begin with "null". Running myInit2 twice on the same
            // object appends the whole description a second time.
            moduleDescription+="La Bible Malagache<br>";
            moduleDescription+=" Malagasy Bible (1865)<br>";
            moduleDescription+=" La premiere Bible malgache a été éditée en 1835, traduite par le missionnaire britannique David Griffith de la London Missionary Society. Elle a subi sa toute premiere correction entre 1865 et 1866.<br>";
            // ""+"<br>" appends just "<br>". It is the empty line that separates the free text
            // from the license and source lines that close most branches.
            moduleDescription+=""+"<br>";
            // Most branches end with the same trailer in the same order: empty line, distribution
            // license, text source, then source. Branches that leave out a line are noted at their
            // start.
            moduleDescription+="Distribution license: Public Domain<br>";
            moduleDescription+="Text source: http://www.biblafrique.org/Malagasy/Bible/BibleMalagasyHtm-Bible.zip<br>";
            moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
            // lang takes a short language code. Most are two letters, but "syr", "pot", "sco",
            // "grc", "got" and "enm" use three, and Uma uses a private-use form. Code that reads
            // lang cannot assume a fixed length.
            lang="mg";
            // downloadSize is display text with its unit, not a number. A branch that does not set
            // it (ManxGaelic, PotLykins, RusMakarij) keeps the value the object already had.
            downloadSize="4.0 MB";
            // Both image names come from the field moduleCode, not the parameter _moduleCode, so
            // that field must already hold the code before this call. With moduleCode "Mal1865",
            // both become "Mal1865.jpg": small and large share one file name.
            smallImageUrl=moduleCode+".jpg";
            largeImageUrl=moduleCode+".jpg";
            // author is plain text. Branches with no known author assign "" explicitly, so any
            // earlier value is overwritten rather than kept.
            author="David Griffith";
        } else if (_moduleCode.equals("ManxGaelic")) {
            // This branch sets no downloadSize, so the earlier value stays.
            moduleName="Manx Gaelic Scripture Portions";
            moduleDescription+="Gaelic Scripture Portions (Manx Gaelic)<br>";
            moduleDescription+=" The Manx Gaelic Scripture portions were found at: http://www.gaelic-portions.example/menu.html#BIB.<br> They include Esther, Jonah, Matthew, Luke, and John. This looks like it has been scanned in, so there are probably a few spelling errors. Manx was spoken on the Isle of Man in Great Britain. The Ethnologue lists Manx as having no native speakers.<br>";
            moduleDescription+=" Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
            moduleDescription+=""+"<br>";
            moduleDescription+="Distribution license: Public Domain<br>";
            moduleDescription+="Text source: OLB<br>";
            moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
            lang="gv";
            smallImageUrl=moduleCode+".jpg";
            largeImageUrl=moduleCode+".jpg";
            author="Manx Gaelic";
        } else if (_moduleCode.equals("Montgomery")) {
          moduleName="Montgomery New Testament";
          moduleDescription+="Montgomery New Testament (1924) by Helen Barrett Montgomery<br>";
          moduleDescription+=" This is the only modem speech translation of the New Testament produced by a woman. Helen Barrett Montgomery's translation is marked by a conversational style, with the text arranged into paragraphs.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Helen Barrett Montgomery";
        } else if (_moduleCode.equals("Murdock")) {
          // The literals joined by + below form a single string, added with one +=.
          moduleName="James Murdock's Translation of the Syriac Peshitta";
          moduleDescription+="A Literal Translaiton from the Syriac Peshito Version.<br>"+
            " BY JAMES MURCOCK, D.D.<br>"+
            " Published 1852<br><br>"+
            " See appendix file for additional information"+
            "<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.peshito.com/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="0.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="James Murdock";
        } else if (_moduleCode.equals("Noyes")) {
          // This branch sets neither image URL, so smallImageUrl and largeImageUrl keep their
          // earlier values. The same holds for every branch that has no moduleCode+".jpg" lines.
          moduleName="1869 Noyes Translation";
          moduleDescription+=
            "A translation of the Greek New Testament of Tischendorf into English by George R. Noyes, originally published in 1869 by the American Unitarian Association. The Old Testament portion is limited to the books of Job through Malachi.<br><br>"+
            " In most Bible texts, italics are used to indicate words supplied by the translator. In this translation italics are instead used to indicate emphasis. Explanatory comments provided by the translator as well as readings with limited manuscript evidence are enclosed in square brackets \"[ ]\".<br><br>"+
            " The reader will note that in the middle of many verses words are capitalized which otherwise would be grammatically incorrect. Noyes used a \"poetic structure\" for many of his verses. Each line of the verse began with a capital. In restructuring these multi-line verses into single line verses the original capitalization was retained.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.zefania.de/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="1.9 MB";
          author="George R. Noyes";
        } else if (_moduleCode.equals("Norsk")) {
          // This branch has no image URLs, and author is cleared to "".
          moduleName="Norsk Bibelen";
          moduleDescription+=
            "Norwagian Bible 1906 / 1930. Betha release. <br><br>"+
            " Text scanned and proofed by H. Priebe and co-workers. ASCII files released "+
            "for public use. Please report all errors you find in the text. <br><br>"+
            " ASCII files processed for Online Bible by Stg. Publishare - Netherlands.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="no";
          downloadSize="3.7 MB";
          author="";
        } else if (_moduleCode.equals("OSHB")) {
            // One of the branches that set isWithStrong, together with an image pair.
            moduleName="Open Scriptures Hebrew Bible";
            moduleDescription+="This text is based on the Westminster Leningrad Codex, tagged with Strong's numbers, and maintained by OpenScriptures.org. OpenScriptures is currently adding morphology tagging. To contribute to this effort or follow its progress, see https://groups.google.com/forum/#!forum/openscriptures-hb.<br>";
            moduleDescription+=""+"<br>";
            moduleDescription+="Distribution license: Public Domain<br>";
            moduleDescription+="Text source: http://github.com/openscriptures/morphhb/tree/master/wlc/<br>";
            moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
            lang="he";
            downloadSize="5.0 MB";
            smallImageUrl=moduleCode+".jpg";
            largeImageUrl=moduleCode+".jpg";
            author="OpenScriptures.org";
            // Marks the module as carrying Strong's numbers. Because nothing ever resets the flag,
            // this value survives any later call for another code on the same object.
            isWithStrong=true;
        } else if (_moduleCode.equals("Peshitta")) {
          // This branch has no image URLs. The body text states the public-domain status once
          // itself, and the license line repeats it.
          moduleName="Syriac Peshitta";
          moduleDescription+=
            "The text is that published by the British and Foreign Bible Society in 1905<br>"+
            " Public Domain<br>";
          moduleDescription+=" Courtesy John Richards http://www.syriac-text.example/syriac/<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.syriac-text.example/syriac/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="syr";
          downloadSize="0.7 MB";
          author="";
        } else if (_moduleCode.equals("PolGdanska")) {
          // The body is a single short line before the standard trailer.
          moduleName="Polish Biblia Gdanska (1881)";
          moduleDescription+="1881 Biblia Gdanska<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.biblia.elblag.net/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="pl";
          downloadSize="3.4 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("PotLykins")) {
          // This branch has no downloadSize, so the earlier value stays. Image URLs are set.
          moduleName="1833 Potawatomi Matthew and Acts";
          moduleDescription+="1833 Potawatomi Matthew and Acts, Lykins translation<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://unbound.bible.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="pot";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("RKJNT")) {
          // This branch has no image URLs. The body is one literal joined from many short pieces.
          moduleName="Revised King James New Testament";
          moduleDescription+=
        "Revised King James New Testament, 2000 Edition, edited by Brad Haugaard.<br>"+
        " Welcome to the 2000 edition of the Revised King James New Testament! "+
        "As in the 1998 edition, I've tried to maintain the feel of the King "+
        "James Version, frequently using British spellings, and including much "+
        "of the KJV syntax and even some antiquated words. I've used the "+
        "masculine in the old, gender-inclusive sense. Brackets [ ] enclose "+
        "passages that are generally omitted in modern translations. The RKJ "+
        "New Testament was developed using various modern translations. I did "+
        "not return to the original languages in developing it.<br>"+
        " The only change to the 2000 edition is that I've included - marked by "+
        "brackets - virtually all passages and words from the King James "+
        "Version that are generally omitted in modern translations. The 1998 "+
        "version included only more notable passages.<br>"+
        " Since one of my goals was to make a modern translation of the New "+
        "Testament widely and inexpensively available, I am placing the 2000 "+
        "version of the Revised King James New Testament in the public domain. "+
        "I make no copyright claim for it. You are only answerable to God for "+
        "how you use it.<br>";
         // The trailer lines here are indented differently, but they are the same sequence as in
         // the other branches.
         moduleDescription+=""+"<br>";
         moduleDescription+="Distribution license: Public Domain<br>";

         moduleDescription+="Text source: http://www.rkjnt-home.example/<br>";
         moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
         lang="en";
         downloadSize="0.8 MB";
         author="Brad Haugaard";
        } else if (_moduleCode.equals("RNKJV")) {
          // This branch has no image URLs.
          moduleName="Restored Name King James Version";
          moduleDescription+=
            "Restored Name King James Version<br>"+
            " The RNKJV uses the KJV but restores the names of God to their original forms.  For example, where the KJV renders yod-he-vav-he (YWHW) \"the LORD\", the RNKJV renders it yod-he-vav-he.  Similarly, other Hebrew names like \"Elohim\" (God/Mighty One(s)) are left in their Hebrew form.  The Greek work \"Iesous\" (Jesus) is also restored to its Hebrew/Aramaic form: \"Yahushua\".<br><br>"+
            " Visit http://www.eliyah.com/ for more information.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.eliyah.com/Scripture/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.5 MB";
          author="";
        } else if (_moduleCode.equals("Rohacek")) {
            // This is the only branch that sets isFree, sharewareType, sharewareName, the trial
            // day counts and the minimum program versions. Every other branch leaves those fields
            // at their earlier values. This branch also has no "Source:" line.
            moduleName="Svätá Biblia v preklade Jozefa Roháčka, 1936";
            moduleDescription+="SVÄTÁ BIBLIA z pôvodných jazykov preložil prof. Jozef Roháček, podľa druhého reevidovaného vydania z roku 1969, Copyright: Ivan Roháček<br>";
            moduleDescription+=""+"<br>";
            moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
            lang="sk";
            author="Jozef Roháček";
            // isFree is set to false here and nowhere else in this method.
            isFree=false;
            sharewareType="ROHACEK";
            downloadSize="4.0 MB";
            smallImageUrl=moduleCode+".jpg";
            largeImageUrl=moduleCode+".jpg";
            // This copies moduleName, so it must stay after the moduleName assignment at the start
            // of the branch. Moved above it, it would copy the name the object held before.
            sharewareName=this.moduleName;
            // Both trial counts are 0 for this module.
            trialDays=0;
            trialDaysNewPrgVersion=0;
            // Minimum versions are kept as dotted text, one for the desktop program and one for
            // Android.
            minimumProgramVersion="3.6.0";
            minimumAndroidProgramVersion="2.2.0";
        } else if (_moduleCode.equals("RomCor")) {
          // This branch has no "Distribution license:" line. The trailer goes straight from the
          // empty line to the text source.
          moduleName="Romanian Cornilescu Version";
          moduleDescription+=
            "Cornilescu Version of the Romanian Bible<br>"+
            " Copyright Status - Unknown<br>"+
            " Publisher - Unknown<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="ro";
          downloadSize="3.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Dumitru Cornilescu";
        } else if (_moduleCode.equals("Rotherham")) {
          // This branch has no "Text source:" line.
          moduleName="The Emphasized Bible by J. B. Rotherham";
          moduleDescription+=
            "The Bible text designated Rotherham is from The Emphasized Bible by J.B.  Rotherham, originally published by Samuel Bagster and Sons in 1902. The electronic text is by Sample Transcriber, Box 100, Sampletown, CA 00000.<br>"+
            " Comparisons made against printed edition at the Internet Archive: http://www.archive.org/search.php?query=creator%3A%22Rotherham%2C%20Joseph%20Bryant%2C%201828-1910%22<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="J. B. Rotherham";
        } else if (_moduleCode.equals("RST")) {
          // This branch sets isWithStrong together with an image pair.
          moduleName="Russian Synodal Translation";
          moduleDescription+=
          "1876 Russian Synodal Translation<br>"+
          " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Slavic Bible http://come.to/sbible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="ru";
          downloadSize="5.1 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
          isWithStrong=true;
        } else if (_moduleCode.equals("RusMakarij")) {
          // This branch sets neither downloadSize nor image URLs, so all three keep their earlier
          // values.
          moduleName="The Pentateuch of Moses in Russian";
          moduleDescription+=
          "The Pentateuch of Moses in Russian (archimandrite Makarij translation) or 1825<br>"+
          " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Slavic Bible http://come.to/sbible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="ru";
          author="";
        } else if (_moduleCode.equals("RWebster")) {
          // This branch has no "Text source:" line. It sets isWithStrong.
          moduleName="Revised Webster Version (1833)";
          moduleDescription+=
            "Revised 1833 Webster Version with Strong's numbers<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="5.3 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
          isWithStrong=true;
        } else if (_moduleCode.equals("ScotsGaelic")) {
          // This branch has no image URLs.
          moduleName="Scots Gaelic Gospel of Mark";
          moduleDescription+="Gaelic Gospel of Mark (Scots Gaelic)<br>";
          moduleDescription+=" The Gospel of Mark in Gaelic is largely based on the Gospel of Mark in Ewen MacEachan's New Testament. The New Testament was produced in 1875 from a manuscript left by Father MacEachan. Archaic language has been replaced by modern words and idioms. We found the Gospel of Mark in Gaelic at: http://www.gaelic-mark.example/mkg1.htm<br>";
          moduleDescription+=" Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://unbound.biola.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sco";
          downloadSize="0.1 MB";
          author="";
        } else if (_moduleCode.equals("SpaRV")) {
          // The body has two paragraphs, each followed by its own empty line.
          moduleName="Spanish Reina-Valera (1909)";
          moduleDescription+=
          "La Reina-Valera, también llamada Biblia de Casiodoro de Reina o Biblia del Oso, es una de las primeras traducciones de la Biblia al castellano. La obra fue hecha a partir de la traducción de los textos originales en hebreo y griego y fue publicada en Basilea, Suiza, el 28 de septiembre de 1569. Su traductor fue Casiodoro de Reina, religioso español convertido al protestantismo. Recibe el sobrenombre de Reina-Valera por haber hecho Cipriano de Valera la primera revisión de ella en 1602.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="La Biblia de Reina refleja la belleza literaria del llamado Siglo de Oro de la literatura castellana. En Historia de los heterodoxos españoles, el erudito católico Marcelino Menéndez Pelayo alabó desde un punto de vista literario a la Biblia del Oso, a la que consideró estar mejor escrita que las versiones católicas de Felipe Scío de San Miguel (1793) y Félix Torres Amat (1825).<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="3.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("SpaSEV")) {
          // The body is a single line.
          moduleName="Spanish Sagradas Escrituras Version Antigua (1569)";
          moduleDescription+=
          "Las 1569 Sagradas Escrituras Version Antigua<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="3.3 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Sagradas Escrituras";
        } else if (_moduleCode.equals("SpaTDP")) {
          // This branch sets isWithStrong but no image URLs.
          moduleName="Spanish Traducción de dominio público (Mateo a Romanos)";
          moduleDescription+=
          "Traducción de dominio público, abierta a mejoras de los Evangelios<br>"+
          " Esta traducción se basa especialmente en la biblia "+
          "World English Bible - WEB (http://www.ebible.org)."+
          " Así como la biblia World English Bible, esta traducción "+
          "y sus fuentes se liberan al dominio público. En particular están "+
          "permitidos por siempre el uso ilimitado, la redistribución, "+
          "reproducción y retransmisión por cualquier medio conocido o "+
          "por conocer así como su modificación."+
          " Nosotros, los traductores, no ofrecemos garantía alguna, "+
          "sólo quisiéramos hacer la voluntad de Dios (aunque no estamos "+
          "seguros de estar haciéndola bien)."+
          " Sin los conocimientos, ni autoridad que requiere una "+
          "traducción de un texto inspirado por Dios, nos atrevimos a "+
          "comenzar porque no habíamos encontrado una versión de este texto "+
          "en espanol y de dominio público. Probablemente al traducir hemos "+
          "introducido errores y eventualmente la versión en la que nos "+
          "basamos también tenga (aunque hemos procurado comparar con otras "+
          "traducciones)."+
          " Quien movido por su fe en Jesús desee mejorar esta "+
          "traducción está cordialmente invitados al grupo virtual "+
          "evangelios-dp http://groups.yahoo.com/group/evangelios-dp"+
          " Puede buscar actualizaciones o citar como fuente de la "+
          "traducción: http://de.geocities.com/nuestroamigojesus/bdp"+
          " Lo invitamos a difundir esta traducción, a mejorarla pero "+
          "sobre todo a colaborar en la construcción del Reino de Dios "+
          "que creemos se logra haciendo la voluntad de Dios, siguiendo "+
          "a Jesús.<br>"+
          "<br>"+
          " Via CVS, retrieved 2008-06-10<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://sourceforge.net/projects/structio/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="0.8 MB";
          author="";
          isWithStrong=true;
        } else if (_moduleCode.equals("SpaVNT")) {
          moduleName="Spanish 1858 Reina Valera New Testament";
          moduleDescription+=
          "El NUEVO TESTAMENTO DE NUESTRO SE\u0143OR JESU-CRISTO<br>"+
          " QUE CONTIENE LOS ESCRITOS EVANGÉLICOS Y APOSTÓLICOS ANTIGUA VERSION DE CIPRIANO DE VALERA REVISADA<br>"+
          " Con arreglo al original griego.<br>"+
          " MADRID SE HALLA EN EL DEPÓSITO CENTRAL DE LA SOCIEDAD BÍBLICA B. Y E.<br>"+
          " Calle de Preciados, número 46. 1884 EL SANTO EVANGELIO DE NUESTRO SE\u0143OR JESU-CRISTO SEGUN SAN MATEO.<br><br>"+
          "    Thank you to Bill Kincaid for making this work available.<br><br>"+

          " This New Testament text (Valera 1858) was downloaded from The Word of "+
          "God in Spanish: Valera 1909 web site. (http://www.valera-nt.example/word.html)  "+
          "This text is not copyrighted, you are free to distribute it as you wish.  "+
          "We only ask out of respect for the work we invested in bringing you this text "+
          "(Finding, scanning, and proofing.), that you leave this notice and the following "+
          "introduction ([see the file intro.rtf]) in any copies that you might make publish "+
          "on the Internet.  If you have any questions or comments please contact: contact@valera-nt.example"+
          "<br><br>"+

          "  Este texto del Nuevo Testamento (Valera 1858) fue bajado del la pagina de web: "+
          "La Palabra de Dios en Espa\u0144ol: Valera 1909. (http://www.valera-nt.example/word.html)  "+
          "Este texto no tiene derechos reservados, puedes distribuirlo como quieres.  "+
          "Solamente pedimos que por respeto del trabajo que invertimos en dándote este "+
          "texto (Encontrando, escaneando, y corrigiendo.), que dejes esta noticia y la siguiente "+
          "introducción (FILE: intro.rtf) en cualquier copia que publicas sobre el Internet.  "+
          "Si tienes cualquier pregunta o comentario por favor escribe a: contact@valera-nt.example.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Unbound Bible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="0.8 MB";
          author="";
        } else if (_moduleCode.equals("Swahili")) {
          // The body text carries its own "Public Domain" line before the standard license line.
          moduleName="Swahili New Testament";
          moduleDescription+=
          "Public Domain<br>"+
          " Swahili New Testament<br><br>"+
          " PLEASE MAKE COPIES FOR YOUR FRIENDS, NO ROYALTY DUE.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sw";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Swe1917")) {
          moduleName="Swedish Bible (1917)";
          moduleDescription+=
          "BIBELN eller DEN HELIGA SKRIFT<br>"+
          " inneh\u013allande<br>"+
          " NYA TESTAMENTETS KANONISKA BÖCKER<br>"+
          " i överensstämmelse med den av<br>"+
          " KONUNGEN \u0139R 1917<br>"+
          " gillade och stadfästa översättningen<br>"+
          " This is release 3.7 from Projekt Runeberg (http://www.lysator.liu.se/runeberg/) of the Bible. "+
          "That release was made 1999-04-09. It contains the full text of the Bible, and all of it has "+
          "been spell-checked.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sv";
          downloadSize="4.1 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("SweFolk1998")) {
            // This branch has no "Text source:" line. Unlike other branches, it ends with an extra
            // empty line after "Source:".
            moduleName="Svenska Folkbibeln (1998)";
            moduleDescription+=
            "SVENSKA FOLKBIBELN 98<br><br>"+
            " Gamla testamentet, Copyright (C) 1998, Stiftelsen Svenska Folkbibeln, Stockholm<br>"+
            " Nya testamentet, Copyright (C) 1996, 1998, Stiftelsen Svenska Folkbibeln, Stockholm, och Stiftelsen Biblicum, Ljungby<br><br>"+
            " Stiftelsen Svenska Folkbibeln tillhandahåller sin översättning av Bibeln i elektronisk form utan kostnad. Stöd oss gärna i vårt fortsatta arbete att förmedla Guds ord till Sverige - mer detaljer och diverse nedladdningar finner du på www.folkbibeln.com.<br>";
            moduleDescription+=""+"<br>";
            moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
            moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
            moduleDescription+=""+"<br>";
            lang="sv";
            downloadSize="3.9 MB";
            smallImageUrl=moduleCode+".jpg";
            largeImageUrl=moduleCode+".jpg";
            author="Stiftelsen Svenska Folkbibeln";
       } else if (_moduleCode.equals("Tagalog")) {
          moduleName="Tagalog (John & James)";
          moduleDescription+=
          "The Gospel According to John<br>"+
          " and the Epistle of James in Tagalog<br>"+
          " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://unbound.biola.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="tl";
          downloadSize="0.1 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("TagAngBiblia")) {
          // This branch uses the same language code as Tagalog, and its image names come from its
          // own code.
          moduleName="Philippine Bible Society (1905)";
          moduleDescription+=
          "Philippine Bible Society (1905)<br>"+
          " in Tagalog (national language of the Philippines)<br>"+
          " Bible is reconized by its title (Ang Biblia) or (Ang Dating Biblia)<br>"+
          " This Bible is now Public Domain.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Typed from the Ang Biblia Tagalog by Richard & Dolores Long.<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="tl";
          downloadSize="3.6 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Tisch")) {
          // This branch has no separate trailer and no image URLs. Its "Source:" line sits at the
          // end of the single long literal, and there is no license line apart from the statement
          // in the body.
          moduleName="Tischendorf's Eighth Edition GNT";
          moduleDescription+=
          "                    Tischendorf's 8th edition Greek New Testament<br>"+
          "                    with morphological tags<br>"+
          "                          Version 1.5<br>"+
          "<br>"+
          "           Based on G. Clint Yale's Tischendorf text<br>"+
          "                and on Dr. Maurice A. Robinson's<br>"+
          "                    Public Domain Westcott-Hort text<br>"+
          "<br>"+
          "                        Edited by Ulrik Petersen<br>"+
          "<br>"+
          "                     This text and its analysis are<br>"+
          "                   in the Public Domain. Copy freely.<br>"+
          "<br>"+
          "<br>"+
          "Introduction<br>"+
          "============<br>"+
          "<br>"+
          "The present work is Tischendorf's 8th edition of the Greek New Testament, augmented with morphological tags, Strong's numbers, and lemmas.<br>"+
          "<br>"+
          "Even though I am designated as the editor, the bulk of the work in the preparation of this text was done by two other men, namely G. Clint Yale and Maurice A. Robinson.  Thus they deserve most of the credit for the existence of this work.  Clint Yale provided the base Tischendorf text, while Dr. Robinson provided a fully parsed and lemmatized Westcott-Hort text (with some errors that were mutually corrected in the preparation of this edition).  I heartily thank them both.<br>"+
          "<br>"+
          "<br>"+
          "Preparation of the text<br>"+
          "=======================<br>"+
          "<br>"+
          "Clint Yale has published two Tischendorf texts.  The first was published in the Public Domain on the Internet in 1997, and only contained the text -- without diacritics, punctuation, or apparatus. Mr. Yale's second Tischendorf text was published later, and contained both diacritics, punctuation, and Tischendorf's apparatus.<br>"+
          "<br>"+
          "The basis of the present work was originally Mr. Yale's Public Domain 1997 Tischendorf text, since most of the analysis was carried out using that text.  However, during the last stages of preparation of the text, Mr. Yale very graciously permitted me to distribute, in the Public Domain, an accentuated version based on his later Tischendorf, for which I am very grateful.  The Greek NT community owes him a debt of gratitude for this generosity.<br>"+
          "<br>"+
          "The text has been corrected (though not thoroughly checked) against a facsimile copy of Tischendorf.  The text thus mostly conforms with the printed Tischendorf.  Even in cases of clear typographical errors, the text has been retained as it was printed.  As Mr. Yale notes in the introduction to his later Tischendorf edition, the printed version was \"typographically challenged\".  Having dealt with the text in detail, I can only confirm Mr. Yale's judgment on this account.<br>"+
          "<br>"+
          "<br>"+
          "Preparation of the analysis<br>"+
          "===========================<br>"+
          "<br>"+
          "Westcott-Hort and Tischendorf's 8th edition share a large percentage of common text.  Therefore, the decision was made to base the morphological analysis and lemmatization on Dr. Robinson's Public Domain Westcott-Hort text.<br>"+
          "<br>"+
          "A computer program was written to port over as much as possible of Dr. Robinson's Westcott-Hort analysis, with manual analyses being added where necessary.  Only about 10740 words could not be ported over directly.  Of these, only about 900 words needed manual analyses, while about another 300 word-forms were merely differences in spelling.  An analytical lexicon totalling about 290 word-forms was developed for those forms which were peculiar to Tischendorf, or which needed other special attention.  For the rest, an analytical lexicon was constructed automatically from the Westcott-Hort text, which was then utilized in giving parses and Strong's numbers to forms which had a unique analysis in that lexicon.<br>"+
          "<br>"+
          "After the analysis was complete, numerous consistency-checks were made on the analysis.  Grammatical relations such as agreement were checked using the linguistic search engine \"Emdros\", with subsequent manual checking and correction of the cases where agreement had been broken by the process of porting the tags over from the Westcott-Hort text.<br>"+
          "After this, all instances of ambiguity in either the lemma or the parsing of a word were checked, numbering about 1030.  In checking these instances, linguistic searches were again run in cases that were not attributable to genuine morphological ambiguity. If it turned out that there was a mistake, it was corrected, and the search was run again to ensure that the error was gone.  After that, searches were run on all individual parts of speech (except verbs and nouns), listing all unique forms, their Strong's number, and their lemma.<br>"+
          "The surface forms were compared to the lemmas, and irregularities were weeded out.<br>"+
          "<br>"+
          "Whenever a word-form was found which seemed not to be correct Greek, it was checked against the facsimile, and corrected if necessary.<br>"+
          "<br>"+
          "Finally, all neuter nouns which were present either as nominative or accusative, but not both, were carefully checked to ensure that the correct case had been assigned.<br>"+
          "<br>"+
          "<br>"+
          "Assignment of lemmas<br>"+
          "====================<br>"+
          "<br>"+
          "Two lemmas are provided: One conforms to Strong's dictionary, while the other mostly conforms to Friberg, Friberg, and Miller's ANLEX. ANLEX represents more than a century's worth of additional scholarship compared to Strong's dictionary.  This and other factors entail that ANLEX has, in some respects, a more fine-grained lemma-division than Strong's.<br>"+
          "<br>"+
          "Now, the lemmas were added automatically, based solely on the assigned Strong's number.  Therefore, in a few cases, a distinction which ANLEX makes is lost, since it was not made by Strong.  One such example is H)=XOS which in ANLEX is two lemmas, one being masculine and the other being neuter.  In Strong's dictionary, there is only one lemma, hence only one number, and hence, since the lemmas are based on the Strong's number, the distinction is lost.<br>"+
          "<br>"+
          "The process was carried out with constant reference to a number of grammars and lexica, including BDAG, Thayer, Strong's, Abbott-Smith, Perschbacher, Liddell-Scott, and last, but not least, Friberg, Friberg and Miller's ANLEX.  Blass-Debrunner-Rehkopf and Blass-Debrunner-Funk were consulted on occasion, as were a number of introductory grammars.<br>"+
          "<br>"+
          "During the process described above, the editor had much pleasant interaction both with Professor Robinson and with Mr. Yale, resulting in mutual correction of our respective databases.  All remaining errors are, of course, my own responsibility.<br>"+
          "<br>"+
          "<br>"+
          "Feedback<br>"+
          "========<br>"+
          "<br>"+
          "The editor welcomes feedback and suggestions for improvement.  He can be reached via electronic mail:<br>"+
          "<br>"+
          "editor<write-the-sign>mail.example<br>"+
          "<br>"+
          "<br>"+
          "Website<br>"+
          "=======<br>"+
          "<br>"+
          "This text has a website:<br>"+
          "<br>"+
          "http://morphgnt.org/projects/tischendorf<br>"+
          "<br>"+
          "<br>"+
          "<br>"+
          "Ulrik Petersen<br>"+
          "Aalborg, March 2006<br>"+
          "<br>"+
          "<br>"+
          "<br>"+
          "<br>"+
          "(Import info: Omitted verse versions: JOH 7:53; JOH 8:1-JOH 8:4; JOH 8:5-JOH 8:11)<br>"+
          "<br>"+
          "Source: http://morphgnt.org/projects/tischendorf<br>";
          // The language is set for ancient Greek, the same as TR, TNT, WHNU and Antoniades.
          lang="grc";
          downloadSize="1.8 MB";
          author="Tischendorf";
          // This sets isWithStrong with no image URLs.
          isWithStrong=true;
        } else if (_moduleCode.equals("TNT")) {
          // This branch has no image URLs.
          moduleName="Tregelles' Greek New Testament";
          moduleDescription+=
          "The Greek New Testament,<br>"+
          " Edited from Ancient Authorities, with their<br>"+
          " Various Readings in Full,<br>"+
          " and the<br>"+
          " Latin Version of Jerome,<br>"+
          " by Samuel Prideaux Tregelles, LL.D.<br><br>"+
          " London.<br>"+
          " Samuel Bagster and Sons: Paternoster Row.<br>"+
          " C. J. Stewart: King William Street, West Strand.<br>"+
          " 1857-1879.<br><br>"+
          " Transcription of TNT and TNT2<br>"+
          " edited by Dirk Jongkind,<br>"+
          "<br>"+
          " in collaboration with Julie Woodson,<br>"+
          " Natacha Pfister, and Robert Crellin.<br>"+
          "<br>"+
          " Consultant editor: P.J. Williams<br>"+
          "<br>"+
          " Tyndale House, Cambridge<br>"+
          " 2009.<br><br>"+
          " This module incorporates both the transcribed edition (TNT) and the corrected edition (TNT2) from http://www.tyndalehouse.com/tregelles/. The primary readings represent the corrected edition; the secondary readings represent the transcription.<br>";
          moduleDescription+=""+"<br>";
          // The license here is a Creative Commons non-commercial share-alike label, not public
          // domain.
          moduleDescription+="Distribution license: Creative Commons: by-nc-sa<br>";
          moduleDescription+="Text source: http://www.tyndalehouse.com/tregelles/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="grc";
          downloadSize="1.0 MB";
          author="Samuel Prideaux Tregelles";
        } else if (_moduleCode.equals("TR")) {
          // This branch has no image URLs. It sets isWithStrong.
          moduleName="Textus Receptus (1550/1894)";
          moduleDescription+=
          "The Textus Receptus with complete parsing information for all Greek words; base text is Stephens 1550, with variants of Scrivener 1894.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Creative Commons: by-nc-sa<br>";
          moduleDescription+="Text source: https://sites.google.com/a/wmail.fi/greeknt/home/greeknt<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="grc";
          downloadSize="1.9 MB";
          author="Stephens, Scrivener";
          isWithStrong=true;
        } else if (_moduleCode.equals("Tyndale")) {
          // The body has two paragraphs, each appended by its own += with an empty line between
          // them.
          moduleName="William Tyndale Bible (1525/1530)";
          moduleDescription+=
          "William Tyndale's 1525 New Testament and 1530 Pentateuch.<br><br>"+
          " This electronic edition contains only Genesis, the Gospels, Acts, Romans, "+
          "1st Corinthians, Hebrews, and Revelation from Tyndale's Bible.  Thanks to "+
          "Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="First printed editions of the English New Testament (1526) "+
            "and Pentateuch (1530). The translation was prepared by William Tyndale (ca. "+
            "1494-1536) based on the original Greek and Hebrew texts. Revisions of the "+
            "New Testament by Tyndale himself appeared in 1534 and 1535; the revised "+
            "Pentateuch was published in 1534. Before his execution for heresy, Tyndale "+
            "had completed the translation of the historical books of the Old Testament, "+
            "from Joshua to 2 Chronicles. These were included in Matthew's Bible of 1537 "+
            "and were used by the translators of the King James Version in 1611.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Slavic Bible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="1.0 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="William Tyndale";
        } else if (_moduleCode.equals("Twenty")) {
          moduleName="Twentieth Century New Testament";
          // The body is joined with + at the start of each line. It is still one string with one
          // +=.
          moduleDescription+=
    "This translation had its origin in the discovery that the "
  + "English of the Authorized Version, though valued by the more "
  + "educated reader for its antique charm, is in many passages "
  + "difficult for those who are less educated, or is even "
  + "unintelligible to them. The retention, too, of a form of "
  + "English no longer in common use gives the impression that the "
  + "contents of the Bible have little to do with life of our own "
  + "day. The Greek used by the New Testament writers was not the "
  + "Classical Greek of some centuries before, but the form of the "
  + "language then spoken.<br><br>"
  + " The constant effort of the translators was to exclude all words "
  + "and phrases not used in current English. However, an older "
  + "phraseology was used in rendering poetical passages and "
  + "quotations from the Old Testament and in the language of "
  + "prayer.<br><br>"
  + " The Authorized Version came from several versions going back to "
  + "Tyndale, Wycliffe, and a Latin version. This version is not a "
  + "revision of an older one, but was made directly from the "
  + "Greek. It is not a paraphrase and is more than a literal "
  + "translation. Emphasis was placed on every word.<br><br>"
  + " The text of Westcott and Hort was followed. This is considered "
  + "the purest Greek text and the last and best of the Greek New "
  + "Testament. The usual grouping of the books was kept, but in "
  + "chronological order in each group.<br><br>"
  + " Fleming H. Revell Company (1904)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Mary Ann Kingsland Higgs";
        } else if (_moduleCode.equals("Ukrainian")) {
          // The body is only "---". This branch has no license or text source line, and its
          // "Source:" line differs from every other branch.
          moduleName="Ukrainian Bible";
          moduleDescription+="---<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Source: http://bibledatabase.org/<br>";
          lang="uk";
          downloadSize="3.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Uma")) {
          moduleName="Uma New Testament";
          moduleDescription+=
        "The New Testament in Uma<br>"+
        " Central Sulawesi, Indonesia<br>"+
        " Copyright (c) 1996<br>"+
        " Wycliffe Bible Translators<br>"+
        " Released for non-profit scholarly and personal use.<br>"+
        " Not to be sold for profit.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Copyrighted; Free non-commercial distribution<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          // The "x-" prefix is the private-use form of language tags in BCP 47, used where no
          // short code is given.
          lang="x-E-PPK";
          downloadSize="1.1 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Wycliffe Bible Translators";
        } else if (_moduleCode.equals("UKJV")) {
          // This branch has no image URLs.
          moduleName="Updated King James Version";
          moduleDescription+=
    "The UPDATED King James Version (UKJV)<br>"
  + " Freely distributable. Public Domain. "
  + "True to the Authorized Version. "
  + "Updated for modern reading using today's computing technology. "
  + "Completed on 25th December, 2000. A Christmas gift to the world."
  +"<br>"
  + " This translation/update is in the Public Domain, so feel free to copy, "
  + "publish, and use it. No permission in whatsoever form is needed. "
  + "You already have 100% permission to publish, "
  +"copy, and distribute the Updated King James Version (UKJV) as much as "
  + "you want to in any form. "
  + "However the author of \"Translator\" requests that the following be observed:"
  + " -<br>"
  + " i) A credit line with the following words \"I love Jesus (UKJV).\" To be "
  + "stated in the copyright page of the work that involves the UKJV.<br>"
  + " ii) No modifications to the UKJV, this does NOT include typographical "
  + "corrections or adding of studies notes, comments and layouts modifications, "
  + "which are essential to any publications. However NO addition of footnotes that "
  + "indicates the preference of other manuscripts superiority in any form are allowed, "
  + "e.g. \"Most reliable manuscripts does not have so and so\", \"The verse x-x are "
  + "not found in Vaticanus/Sinaiticus\" etc.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.geocities.com/updatedkjv/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.6 MB";
          author="";
        } else if (_moduleCode.equals("UMGreek")) {
          // This branch has no "Distribution license:" line and no image URLs.
          moduleName="Unaccented Modern Greek Text";
          moduleDescription+="Unaccented Modern Greek Text<br>"+
          " Copyright Status Unknown<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="el";
          downloadSize="3.4 MB";
          author="";
        } else if (_moduleCode.equals("Viet")) {
          // The body keeps its own plain-ASCII notation for marks, as written.
          moduleName="Vietnamese Bible (1934)";
          moduleDescription+=
          "Kinh Thánh Tie^'ng Vie^.t<br>"+
          " The 1934 Vietnamese Bible<br>"+
          " Published without a copyright statement.<br>"+
          " The Bible Text is PUBLIC DOMAIN<br><br>"+
          " Text supplied by Mr. Sample Supplier of Sampletown<br><br>"+
          " 1.4 - Modifications by Sample Editor (editor@viet-text.example)<br>"+
          " If you find any more errors, drop me an email :)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://unbound.biola.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="vi";
          downloadSize="3.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Vulgate")) {
          // The body is a single line.
          moduleName="Latin Vulgate";
          moduleDescription+="Jerome's A.D. 405 Biblia Sacra Vulgata Latina (Latin Vulgate)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://unbound.biola.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="la";
          downloadSize="2.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Webster")) {
          // Several of the <br> pieces end with a space, so the text after each break begins with
          // a blank.
          moduleName="Webster Bible Webster Bible";
          moduleDescription+=
            "THE HOLY BIBLE,<br> "+
            "CONTAINING THE OLD AND NEW TESTAMENTS,<br> "+
            "IN THE COMMON VERSION.<br> "+
            "WITH AMENDMENTS OF THE LANGUAGE,<br> "+
            "BY NOAH WEBSTER, LL. D.<br><br> "+
            "-------------<br> "+
            "NEW HAVEN:<br> "+
            "PUBLISHED BY DURRIE & PECK. <br> "+
            "Sold by HEZEKIAH HOWE & CO., and A. H. MALTBY, New Haven;<br> "+
            "and by N.&J. WHITE, New York.<br><br> "+
            "------<br> "+
            "1833<br><br> "+
            "Webster Bible Electronic Format.<br> "+
            "PUBLIC DOMAIN<br><br> "+
            "February 1992<br><br> "+
            "Beginning in July of 1991 the task of placing the Webster Bible text in "+
            "electronic format began.  The original purpose was to provide Larry "+
            "Pierce, who produces the On-Line Bible program, with a more modern "+
            "*public domain* text, similar in content and style to the AV but with a "+
            "grammar that would provide better comprehension in todays English.<br><br> "+
            "I plan on maintaining an accurate copy of the Webster text.  Anyone finding an error "+
            "should contact me; Anyone desiring to obtain the latest, most correct text, can find "+
            "it on the Bible Foundation BBS, or can contact me in the following methods:<br>"+
            "     Internet            webster-text@mail.example<br>"+
            "  Home phone      555-0100<br>"+
            "  Address       Sample Maintainer<br>"+
            "                 100 Sample Street<br>"+
            "              Sampletown, 00000<br>"+
            "    Bible Foundation    http://www.bf.org<br><br> "+
            "I would like to thank the Bible Foundation not only for scanning nearly "+
            "the entire Webster Bible but for encouraging me to undertake this "+
            "monumental work; particularly around page 20 when I realized what I had "+
            "gotten myself into.  Special thanks to Jerry Kingery of the Bible "+
            "Foundation for scanning, and Jerry Hastings for doing some preliminary "+
            "scan cleaning and making the texts available on the BBS.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.bf.org/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.4 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Noah Webster";
        } else if (_moduleCode.equals("Weymouth")) {
          // This branch has no "Text source:" line.
          moduleName="Weymouth NT (1912)";
          moduleDescription+=
            "WEYMOUTH NEW TESTAMENT<br>"+
            " NEW TESTAMENT IN MODERN SPEECH by Richard F. Weymouth, 3rd Edition (1912)--Revised & edited E. Hampden-Cooke<br><br>"+
            " ...........  PUBLIC DOMAIN .. COPY FREELY  ..........<br>"+
            " Reprint available Kregel Publications.  Grand Rapids MI<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Richard F. Weymouth";
        } else if (_moduleCode.equals("Worsley")) {
          // This branch has no image URLs.
          moduleName="1770 John Worsley NT";
          moduleDescription+=
          "1770 John Worsley NT<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.zefania.de/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="0.9 MB";
          author="John Worsley";
        } else if (_moduleCode.equals("WHNU")) {
          // This sets isWithStrong together with an image pair.
          moduleName="Westcott and Hort with NA27/UBS4 variants";
          moduleDescription+=
          "The Westcott-Hort edition of 1881 with complete "
            +"parsing information for all Greek words. "
            +"Readings of Nestle27/UBS4 shown, also with "
            +"complete parsing information attached.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Creative Commons: by-nc-sa<br>";
          moduleDescription+="Text source: https://sites.google.com/a/wmail.fi/greeknt/home/greeknt<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="grc";
          downloadSize="2.0 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Westcott, Hort";
          isWithStrong=true;
        } else if (_moduleCode.equals("WLC")) {
          // This body uses <p> elements instead of <br> breaks. The trailer that follows still
          // uses <br>.
          moduleName="Westminster Leningrad Codex";
          moduleDescription+=
            "<p>This text began as an electronic transcription by Whitaker and Parunak of the 1983 printed edition of Biblia Hebraica Stuttgartensia (BHS). The transcription is called the Michigan-Claremont electronic text and was archived at the Oxford Text Archive (OTA) in 1987. Since that time, the text has been modified to conform to the photo-facsimile of the Leningrad Codex, Firkovich B19A, residing at the Russian National Library, St. Petersberg; hence the change of name. This version contains all 6 of the textual elements of the OTA document: consonants, vowels, cantillation marks, \"paragraph\" (pe, samekh) markers, and ketiv-qere variants. Morphological divisions have been added.</p>"
          +"<p>"
          +" The BHS so-called \"paragraph\" markers (pe and samekh) do not actually occur in the Leningrad Codex. "
          +"The editors of BHS use them to indicate open space deliberately left blank by the scribe. "
          +"Pe (\"open\" paragraph) represents a space between verses, where the new verse begins on "
          +"a new column line. This represents a major section of the text. "
          +"Samekh (\"closed\" paragraph) represents a space of less than a line between verses. "
          +"This is understood to be a subdivision of the corresponding \"open\" section. "
          +"Since these markers represent an actual physical feature of the text, they have been retained."
          +"</p>"
          +"<p>The WLC is maintained by the Westminster Hebrew Institute, Philadelphia, PA "
          +"(http://whi.wts.edu/WHI). This edition is based on Christopher V. Kimball's edition "
          +"(http://www.tanach.us/Tanach.xml), which also adds textual source assignment based in the Pentateuch on the documentary hypothesis.</p>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://whi.wts.edu/WHI, http://www.tanach.us/Tanach.xml<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="he";
          downloadSize="3.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("Wulfila")) {
          // This branch has no image URLs.
          moduleName="Bishop Wulfila Gothic Bible";
          moduleDescription+=
            "Bishop Wulfila Gothic Bible<br>"+
            " Courtesy Project Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>"+
            " It goes without saying that Wilhelm Streitberg's 1919 edition should be credited as well:<br>"+
            " Die gotische Bibel: Herausgegeben von Wilhelm Streitberg. (Germanische Bibliothek, 2. Abteilung, 3. Band)<br>"+
            " 1. Teil: Der gotische Text und seine griechische Vorlage. Mit Einleitung, Lesarten und Quellennachweisen sowie den kleineren Denkmälern als Anhang. Heidelberg: Carl Winter, 1919.<br>"+
            " 2. Teil: Gotisch-griechisch-deutsches Wörterbuch. Heidelberg: Carl Winter, 1910.<br>";

          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          // The text source line is split over two literals joined by +, giving one line.
          moduleDescription+="Text source: Project "+
            "Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="got";
          downloadSize="0.6 MB";
          author="Bishop Wulfila";
        } else if (_moduleCode.equals("Wycliffe")) {
          // The language is set to Middle English, distinct from the "en" of the other English
          // texts.
          moduleName="John Wycliffe Bible (1395)";
          moduleDescription+=
            "The Holy Bible, containing the Old and New Testaments, with the apocryphal books, in the earliest English versions made from the latin Vulgate by John Wycliffe and his followers.<br>"
            +" c.1395<br>"
            +"<br>"
            +" Oxford University Press, 1850<br>"
            +"<br>"
            +"<br>"
            +"<br>"
            +" This electronic edition contains only the Pentateuch and Gospels from Wycliffe's Bible.  Thanks to Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: Slavic Bible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="enm";
          downloadSize="1.2 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="John Wycliffe";
        } else if (_moduleCode.equals("Xhosa")) {
          // This branch has no "Distribution license:" line.
          moduleName="Xhosa Bible";
          moduleDescription+="Xhosa Bible from the official OLB version.<br>"+
          " Further information is unknown.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Text source: OLB<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="xh";
          downloadSize="3.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        } else if (_moduleCode.equals("YLT")) {
          // This branch has no "Text source:" line.
          moduleName="Young's Literal Translation (1898)";
          moduleDescription+=
            "Young's Literal Translation<br>"+
            " of the Holy Bible<br>"+
            " by Robert Young, 1862, 1898<br>"+
            " (Author of the Young's Analytical Concordance)<br><br>"+
            " Printed copy available from Baker Publishing<br>"+
            " Grand Rapids, Mi. 49516<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.4 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Robert Young";
        } else if (_moduleCode.equals("LEB")) {
          // The empty line below is written as "<br>" directly. That is the same text as
          // ""+"<br>".
          moduleName="The Lexham English Bible";
          moduleDescription+=
            "The Lexham English Bible<br>"+
            "W. Hall Harris III<br>"+
            "General Editor<br>"+
            "Copyright 2010 Logos Research Systems, Inc.<br>"+
            "All rights reserved.<br>"+
            "<br>"+
            "The LEB is a new translation of the Bible into English. It clearly communicates the meaning of the original languages. It gives you a clear English translation, and shows you how it gets there.<br>";
          moduleDescription+="<br>";
          // The license line spans several literals joined by +, ending in a single <br>.
          moduleDescription+="Distribution license: Copyrighted; Copyright 2010 Logos Research Systems, Inc. "
            +"Free non-commercial distribution. The full license for the LEB, which is far more permissive "
            +"than allowing just free non-commercial distribution, is available at "
            +"http://www.lexhamenglishbible.com/license/  Logos Bible Software, 1313 Commercial St., "
            +"Bellingham WA 98225-4307, USA  For more information about the LEB, "
            +"visit www.LexhamEnglishBible.com<br>";
          moduleDescription+="Text source: http://www.lexhamenglishbible.com/download/LEB.xml, 2010-10-28<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="5.1 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Logos Research Systems, Inc.";
        }
        else if (_moduleCode.equals("PorLivre")) {
          // This branch has no image URLs. It writes "TextSource:" without a space, unlike "Text
          // source:" elsewhere.
          moduleName="Bíblia Livre";
          moduleDescription+=
            "The Hebrew Names Version of The World English Bible (WEB)<br>";
          moduleDescription+="<br>";
          moduleDescription+="Public Domain<br>";
          moduleDescription+="<br>";
          // The same notice follows in two languages, each added by its own += with an empty line
          // between them.
          moduleDescription+=
              "BÍBLIA LIVRE - Atualização da versão de 1819 de João Ferreira de Almeida "
	    +"– Fonte: - http://sites.google.com/site/biblialivre - Livre para se fazer "
	    +"cópias e obras derivadas. Licença Creative Commons Atribuição 3.0 Brasil "
	    +"- (C) 2010 Diego Santos & Mario Sérgio - Em desenvolvimento<br>";
          moduleDescription+="<br>";
          moduleDescription+=
              "BÍBLIA LIVRE (Free Bible) - Update of 1819 version by João Ferreira "
            +"de Almeida – Source: http://sites.google.com/site/biblialivre - Free to copy "
            +"and make derivative works. License Creative Commons Attribution 3.0 Brazil "
            +"- (C) 2010 Diego Santos & Mario Sérgio - Status: In progress<br>";
          moduleDescription+="<br>";
          moduleDescription+="Distribution license: Creative Commons: by<br>";
          moduleDescription+="TextSource: http://sites.google.com/site/biblialivre/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="pt";
          downloadSize="2.3 MB";
          author="Diego Santos, Mario Sérgio";
        } else if (_moduleCode.equals("PorTB")) {
          // This branch has no image URLs.
          moduleName="Tradução Brasileira da Bíblia";
          moduleDescription+=
            "Brazilian Translation (1917)<br>";
            moduleDescription+=
            "A chamada Tradução Brasileira da Bíblia (também conhecida como "
            +"Versão Brasileira, ou Edição Brasileira) foi editada no início "
            +"do século XX. Entre as características de sua tradução são a literalidade ao "
            +"texto utilizado e a colaboração de vários eruditos brasileiros.<br>";
          // Two literals are joined by + on one line. The result is a single sentence pair with no
          // extra break between them.
          moduleDescription+=
            "<br>This edition is based on a partial Wikisource edition. Currently, "           +"the NT is complete, so only that portion is included in this release.<br>";
          moduleDescription+="<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://pt.wikisource.org/wiki/"
              +"Tradu%C3%A7%C3%A3o_Brasileira_da_B%C3%ADblia<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="pt";
          downloadSize="0.9 MB";
          author="";
        }        
        else if (_moduleCode.equals("RomGBVN")) {
          // This body is built entirely from HTML markup with uppercase tags, inline styles and
          // entities. There is no standard trailer, no image URLs and no "Source:" line.
          moduleName="Romanian GBV 2001";
          moduleDescription+="<H1 CLASS=\"western\"><FONT COLOR=\"#4f81bd\"><I><B>"
            +"<SPAN LANG=\"ro-RO\">Biblia GBV 2001</SPAN></B></I></FONT></H1>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Această BIBLIE&nbsp;– TRADUCERE LITERALĂ NOUĂ are la bază "
            +"BIBLIA&nbsp;– TRADUCERE LITERALĂ Dumitru Cornilescu 1931 (D.C. 1931) şi este "
            +"o prezentare cursivă, întro formă de exprimare lexicogramaticală actuală, "
            +"mai aproape de textul original sacru şi, de aceea, întro formă mai puţin "
            +"literară.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Această traducere a apărut necesară pentru mai "
            +"multe motive: </SPAN> </P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;În limba română "
            +"contemporană nu există o traducere literală a Bibliei, singura cunoscută "
            +"(D.C. 1931) a fost tipărită întrun număr mic de exemplare, sa "
            +"epuizat repede şi nu a mai fost retipărită, poate şi pentru că, în general, "
            +"nu se cunoaşte şi nu se înţelege ce înseamnă o traducere literală.</SPAN>"
            +"</P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Retipărirea Bibliei literale D.C. 1931 ar fi fost nepotrivită pentru aspecte de "
            +"fond (la textele originale cunoscute până în sec. 19&nbsp;– folosite de J. N. Darby"
            +"&nbsp;– sau începutul secolului 20&nbsp;– folosite de D.C.&nbsp;– au fost adăugate noi manuscrise, "
            +"recent descoperite, ceea ce a impus refacerea fostelor traduceri clasice; pentru "
            +"aceasta, în limbile de largă circulaţie, au apărut sau sunt în curs de apariţie noi "
            +"traduceri ale Bibliei).</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Ca aspect de formă, era necesară actualizarea lingvistică, lexicogramaticală, "
            +"a textului.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"De asemenea, în acelaşi sens, era necesară o prezentare "
            +"cursivă a textului (aspect esenţial pentru o traducere literală), neîntrerupt "
            +"de titluri sau de texte paralele.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Pentru realizarea acestei ediţii au fost folosite "
            +"traduceri existente în limba română, traducerile literale J. N. Darby "
            +"actualizate în limbile franceză, engleză, germană şi alte traduceri cunoscute "
            +"şi folosite în engleză (Autorised Version  King James, Revised Version, "
            +"New International Version, Revised Standard Version, New American Standard "
            +"Version, New Langman’s Parallel Bible, Young Literal Translation Bible), "
            +"franceză, germană, italiană, rusă, precum şi ediţii bilingve interlineare "
            +"sau paralele (Green's Interlinear Bible HebrewGreekEnglish cu concordanţă "
            +"numerică Strong, Biblii adnotate pentru text (Newberry, Oxford, Grant) "
            +"concordanţe biblice (Darby, Strong, Wigram, cu codificare Strong), "
            +"dicţionare teologice (Kittel), de nume şi terminologie, Wuest’s Word "
            +"studies in the Greek New Testament, tratate de teologie sistematică, "
            +"comentarii biblice, dicţionare lingvistice etc.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Notele din subtext nu sunt comentarii sau explicaţii "
            +"ale textului, ci variante din diferite manuscrise (adăugări, omisiuni, "
            +"diferenţe), rezultate prin copierea lor manuală timp de aproape o mie "
            +"cinci sute de ani, până la apariţia tiparului. Dumnezeu însă a vegheat "
            +"remarcabil asupra Cuvântului Său, astfel încât variantele de text nu au "
            +"afectat adevărurile şi sensurile esenţiale iniţiale. Textele paralele şi "
            +"titlurile marginale au fost preluate şi parţial completate sau revizuite "
            +"din traducerea D.C.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Au fost şi răm"
            +"ân dificultăţi de traducere pentru "
            +"termeni sau expresii referitoare la minerale (pietre), faună, floră, "
            +"detalii arhitecturale sau vestimentare, instrumente muzicale, poziţii "
            +"sau trepte ierarhice etc.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Cuvântul lui Dumnezeu este desăvârşit, dar această "
            +"ediţie a Bibliei nu poate fi considerată încheiată şi cu atât mai puţin "
            +"desăvârşită.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">După un timp îndelungat de lucru, colaboratorii acestei "
            +"ediţii sunt profund recunoscători lui Dumnezeu pentru belşugul de har pe "
            +"care lau primit (atât pentru efectuarea lucrării cât şi pentru experienţa "
            +"folositoare fiecăruia) dar în acelaşi timp au simţământul şi convingerea "
            +"că sunt încă multe lucruri de revăzut; la acestea se vor adăuga şi altele "
            +"pe care le vor găsi cititori atenţi, sinceri şi competenţi. Până la o altă "
            +"ediţie, dacă va fi posibilă, o încredinţăm pe aceasta harului suveran şi "
            +"atotputernic al lui Dumnezeu care să însoţească pe orice cititor al "
            +"Cuvântului Său viu, divin inspirat şi providenţial supravegheat pentru "
            +"conformitate şi împlinire, spre Gloria Lui.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Bucureşti, 31.08.2001</SPAN></P>";
          moduleDescription+="<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR>"
            +" </P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">Pentru realizarea consecventă a "
            +"acestei traduceri literale şi depăşirea dificultăţilor multe şi variate, "
            +"precizăm următoarele aspecte: </SPAN> </P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Au fost folosite lexicul şi gramatica limbii române actuale (2000"
            +"2001), potrivit normelor academice admise şi originii ei latine; "
            +"atât cât a fost posibil, sau evitat neologismele şi arhaismele, "
            +"precum şi tendinţele lingvistice slavone şi anglosaxone.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Cuvintele scrise în italic lipsesc din textele originale, dar au fost introduse "
            +"acolo unde cerinţele limbii române leau impus pentru a reda mai clar "
            +"sensul. Cuvintele din subtext scrise cu caractere italice au rol explicativ.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Alternativele de traducere determinate de texte manuscrise de bază "
            +"au făcut necesare următoarele adnotări: „unele ms. omit"
            +"</SPAN>“<SPAN LANG=\"ro-RO\"> "
            +"înseamnă că acel cuvânt (indicat de litera respectivă) este omis de unele "
            +"manuscrise; pentru două sau mai multe cuvinte omise, sau specificat în "
            +"subtext cuvintele omise; „unele ms.</SPAN>“<SPAN LANG=\"ro-RO\">"
            +" înseamnă traducerea unui cuvânt sau "
            +"a unei expresii din alte manuscrise; „unele ms. ad.</SPAN>“<SPAN LANG=\"ro-RO\">"
            +" înseamnă că acel cuvânt este adăugat în unele "
            +"manuscrise; „sau“ înseamnă un alt sens posibil de exprimare a aceluiaşi "
            +"text; „lit.</SPAN>“<SPAN LANG=\"ro-RO\">"
            +" redă traducerea literală a cuvântului sau a "
            +"expresiei respective.</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">"
            +"<I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Simbolurile utilizate: în cărţile poetice, simbolul „&amp;#10040;"
            +"</SPAN>“<SPAN LANG=\"ro-RO\"> apare de regulă înaintea titlurilor şi indică "
            +"împărţirea pe subiecte importante, iar simbolul „&amp;#10017;"
            +"</SPAN><FONT FACE=\"Calibri, serif\">“"
            +"</FONT><FONT FACE=\"Calibri, serif\"><SPAN LANG=\"ro-RO\">"
            +" indică alineatele; pentru a asigura concordanţa timpurilor verbelor în "
            +"limba română cu cele din limba greacă, în Noul Testament, verbele traduse"
            +" la timpul tr</SPAN></FONT><SPAN LANG=\"ro-RO\">ecut sunt marcate cu punct „·"
            +"</SPAN>“<SPAN LANG=\"ro-RO\">, indicând în limba greacă un "
            +"prezent istoric. Paragrafele în text sunt exprimate prin scrierea în bold"
            +" a numărului versetului.</SPAN></P> ";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><I><B>5.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Numele proprii ale lui Dumnezeu: numele comun pentru Dumnezeirea sau "
            +"Divinitatea unică şi adevărată este „Dumnezeu</SPAN>“<SPAN LANG=\"ro-RO\">, scris cu majusculă, "
            +"traducere a originalului ebraic EL (singular) sau ELOHIM (plural); "
            +"pronumele legat de Acesta, când este subînţeles explicit, a fost scris "
            +"cu majusculă; numele relativ al lui Dumnezeu ca Stăpân sau Suveran "
            +"este „Domnul“, traducere a originalului ebraic ADONAI; numele propriu "
            +"special absolut al lui Dumnezeu, exprimat în limba ebraică în patru litere"
            +" YHWH (Exod 3.14; Isaia 42.8), cunoscut ca Yahve, a fost redat cu „</SPAN>"
            +"<SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN>"
            +"<SPAN LANG=\"ro-RO\">omnul</SPAN>“<SPAN LANG=\"ro-RO\"> "
            +"(în limba engleză: LORD; în limba franceză: L’Eternel; în "
            +"limba germană: Jehova); când în textul ebraic a fost numele de "
            +"ADONAI YAHVE, ceea ce înseamnă Domnul </SPAN>"
            +"<SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN>"
            +"<SPAN LANG=\"ro-RO\">omnul, sa folosit expresia „Domnul </SPAN>"
            +"<SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN>"
            +"<SPAN LANG=\"ro-RO\">umnezeu</SPAN>“<SPAN LANG=\"ro-RO\">.</SPAN></P>";
            moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I>"
            +"<B>6.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;"
            +"Prescurtări folosite convenţional: </SPAN> </P>";
          moduleDescription+="<CENTER>     <TABLE WIDTH=181 CELLPADDING=0 CELLSPACING=0>         <COL WIDTH=53>         <COL WIDTH=21>         <COL WIDTH=106>         <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ad.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adaugă</SPAN></P>             </TD>         </TR>";
          moduleDescription+="<TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adn.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adnotare</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aram.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aramaică</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">art.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">articulat</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>            <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cap.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">capitol</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuv.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuvânt</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebraică</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                   <P><SPAN LANG=\"ro-RO\">gr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">greacă</SPAN></P>              </TD>        </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lat.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>            <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">latină</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lit.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">=</SPAN></P>            </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">literal</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>              <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ms.</SPAN></P>             </TD>            <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">manuscrise</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">neart.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">nearticulat</SPAN></P>             </TD>         </TR>";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">v.</SPAN></P>            </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">verset</SPAN></P>             </TD>         </TR> ";
          moduleDescription+="        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Sept.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Septuaginta</SPAN></P>             </TD>         </TR>";
          moduleDescription+="    </TABLE> </CENTER>";
          moduleDescription+="<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\">"
            +"<BR><BR> </P>";
          moduleDescription+="<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\">"
            +"<BR><BR> </P>";
          moduleDescription+="<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\">"
            +"<BR><BR> </P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\">© 2001 GBV</SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"<SPAN LANG=\"ro-RO\"><B>GBV Romania</B></SPAN><SPAN LANG=\"ro-RO\">"
            +"<BR>Luigi Cazzavillan 30<BR>010786 Bucuresti1<BR>Romania<BR>"
            +"<A HREF=\"http://www.gbv.ro\">www.gbv.ro</A></SPAN></P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">"
            +"<B>GBV Dillenburg GmbH</B></SPAN><SPAN LANG=\"ro-RO\">"
            +"<BR>Eiershäuser Str. 54<BR>35713 Eschenburg<BR>Germania<BR>"
            +"<A HREF=\"http://www.gbv-dillenburg.de\">www.gbvdillenburg.de</A>"
            +"</SPAN></P>";
          moduleDescription+="<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">"
            +"Biblia GBV 2001 Copyright © 2001 GBV. Folosit cu permisiune. Toate "
            +"drepturile rezervate.</SPAN></P> ";
          moduleDescription+="<P STYLE=\"margin-bottom: 0.35cm\">"
            +"The Holy Bible GBV 2001 Copyright © 2001 by GBV. Used by permission. "
            +"All rights reserved.</P> ";
          lang="ro";
          downloadSize="3.7 MB";
          author="GBV Romania";
        }

          else if (_moduleCode.equals("Antoniades")) {
          // This sets isWithStrong together with an image pair.
          moduleName="Antoniades Patriarchal Edition (1904/1912)";
          moduleDescription+="Antoniades 1904/1912 Patriarchal Edition, " +
              "completely proofread and updated version<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Creative Commons: by-nc-sa<br>";
          moduleDescription+="TextSource: https://sites.google.com/a/wmail.fi/greeknt/home/greeknt<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="grc";
          downloadSize="1.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
          isWithStrong=true;
        }
        
        else if (_moduleCode.equals("KJVPCE")) {
          // This body mixes "\n" with "<br>". Only the <br> tags are markup line breaks.
          moduleName="King James Version: Pure Cambridge Edition";
          moduleDescription+="The actual King James Bible text of the Pure Cambridge Edition (PCE) has been presented here, " +
              "free of any typographical error, and is completely correct. " +
              "It is scrupulously exact in typesetting right down to the italics and punctuation.\n" +
              "\n" +
              " This precise edition of the King James Bible is wholly based on the received traditional text as was published by Cambridge University "
              +
              "Press and by Collins publishers. The Pure Cambridge Edition (first published circa 1900) "
              +"is the product of the process of textual purification that has occurred since 1611 "
              +"when the Authorized Version was completed, and has been used (often unwittingly) as the received text for "
              +"many decades. Millions of copies conformed to this edition were issued by Bible and missionary societies in "
              +"the twentieth century. This text stands in contrast to all other editions (especially newly edited and "
              +"modernised ones). The providentially established and correct text has, among other things, "
              +"“Geba” not “Gaba” at Ezra 2:26.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://www.bibleprotector.com/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.7 MB";
          author="Pure Cambridge Edition";
        }
        else if (_moduleCode.equals("Latvian")) {
          // This branch has no "Distribution license:" line.
          moduleName="Latvian New Testament";
          moduleDescription+="Latvian New Testament\n"
              +" The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows <br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="TextSource: Slavic Bible (http://come.to/sbible) via Unbound Bible<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="lv";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        }
        
        else if (_moduleCode.equals("Maori")) {
          // This branch has neither a license line nor a text source line.
          moduleName="Maori Bible";
          moduleDescription+="Maori Bible prepared by Timothy Mora.\n"
              +" Text reproduced by Dr. Cleve Barlow.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="mi";
          downloadSize="3.6 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Timothy Mora";
        }
        
        else if (_moduleCode.equals("Ndebele")) {
          // The license here is GFDL. The same applies to Shona.
          moduleName="Ndebele Bible";
          moduleDescription+="The Ndebele Bible that is offered here to you is partly completed and "
              +"partly a work in progress at the time of writing, 2009.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: GFDL<br>";
          moduleDescription+="TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="nd";
          downloadSize="4.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
        }
        
        else if (_moduleCode.equals("NorSMB")) {
          // This branch has no image URLs. The two sentences are separated by "\n", not <br>.
          moduleName="Studentmållagsbibelen frå 1921";
          moduleDescription+="Den første komplette Bibel på nynorsk, utgitt av Studentmållaget i Oslo i 1921\n"
              +"The first complete Bible in Nynorsk (New Norwegian), published by Studentmållaget i Oslo in 1921<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://gamal.nynorsk.no/mu/smio/bibelen/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="nn";
          downloadSize="3.4 MB";

          author="";
        }
        
        else if (_moduleCode.equals("OEB")) {
          // This body is identical to OEBcth. The two entries differ only in moduleName.
          moduleName="Open English Bible (US Spelling)";
          moduleDescription+="The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
              +" under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
              +" The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
              +" As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n"
              +"\n"+" Our website is at http://openenglishbible.org<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Creative Commons: CC0<br>";
          moduleDescription+="TextSource: http://openenglishbible.org/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="1.4 MB";
          author="";
        }
        
      else if (_moduleCode.equals("OEBcth")) {
          // This has the same text as OEB. A change to one probably has to be made in both.
          moduleName="Open English Bible (Commonwealth Spelling)";
          moduleDescription+="The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
              +" under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
              +" The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
              +" As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n"
              +"\n"+" Our website is at http://openenglishbible.org<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Creative Commons: CC0<br>";
          moduleDescription+="TextSource: http://openenglishbible.org/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="1.4 MB";
          author="";
        }
        
      else if (_moduleCode.equals("PorAR")) {
          // This branch writes "TextSource:" without a space, like other branches further down.
          moduleName="Bíblia Almeida Recebida (AR)";
          moduleDescription+=
            "A Traduçao do Texto Recebido (Textus Receptus)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://www.almeidarecebida.org/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="pt";
          downloadSize="3.4 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }
      
      else if (_moduleCode.equals("Shona")) {
          // This has the same license and text source as Ndebele.
          moduleName="Shona Bible";
          moduleDescription+="The Shona Bible that is offered here to you is a work in progress at the time of writing, 2009.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: GFDL<br>";
          moduleDescription+="TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sn";
          downloadSize="3.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }
      
      else if (_moduleCode.equals("SpaRVG")) {
          moduleName="Reina Valera Gómez";

          moduleDescription+=
                  "Under the Creative Commons License CC BY-NC-ND 3.0. See http://www.reinavaleragomez.com/sites/default/files/image/RVG-License.pdf  "+
                                 "http://www.ReinaValeraGomez.com\n"+
                                 " DERECHOS RESERVADOS\n"+
                                 " All Rights Reserved Copyright 2004 y 2010\n"+
                                 " By Dr. Humberto Gómez Caballero.\n"+
                                 " Iglesia Bautista Libertad de Matamoros Tam. México.\n"+
                                 " Liberty Baptist Church of Matamoros Tam. Mexico\n"+
                                 " P.O. Box 868\n"+
                                 " Brownsville, Tx 78522\n"+
                                 " Estados Unidos de América.\n"+
                                 " E Mail rvg-contact@mail.example\n"+
                                 " Ph. (555)555-0101 Ph, en Mexico 000-00-0000-000000<br>"
                                 ;

          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="TextSource: Dr. Humberto Gómez Caballero<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="3.4 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Dr. Humberto Gómez";
      }
      
      else if (_moduleCode.equals("SweKarlXII")) {
          // This is matched exactly, so it is never confused with SweKarlXII1873.
          moduleName="Svenska Karl XII:s Bibel (1703)";
          moduleDescription+="Karl XII:s bibel är den reviderade utgåvan av den svenska bibelöversättningen från 1541 (Gustav Vasas bibel). Den trycktes 1703 och var den officiella svenska kyrkobibeln fram till 1917.\n"
                          +  " Denna modul är inte fullständig. Se http://bibeltemplet.net/bibelnonline/KarlXII/ för detaljer.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://bibeltemplet.net/bibelnonline/KarlXII/, Wikisource<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sv";
          downloadSize="2.6 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }
      else if (_moduleCode.equals("SweKarlXII1873")) {
          // This has a separate branch from SweKarlXII, because equals does not match prefixes.
          moduleName="Svenska Karl XII:s Bibel (1873)";   
          moduleDescription+="According to 19th Century Orthography, Morphology & Syntax of Late Modern Swedish used 1732-1906.\n"
            +"\n"
            +" Text from an OCR of The British and Foreign Bible Societies printed edition from 1873 and spell-checked against a re-print from 1976.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://web.mac.com/onlinebible/Downloads/downloads.html<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="sv";
          downloadSize="3.3 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }        
      else if (_moduleCode.equals("UkrKulish")) {
          moduleName="\u041d\u043e\u0432\u0438\u0439 \u0417\u0430\u0432\u0456\u0442. \u041f\u0435\u0440\u0435\u043a\u043b\u0430\u0434 \u041f. \u041a\u0443\u043b\u0456\u0448\u0430 (1871)";
          moduleDescription+="Ukrainian New Testament Translated by P. Kulish. Published in 1871.\n Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://unbound.biola.edu/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="uk";
          downloadSize="0.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="P. Kulish";
      }
      
      else if (_moduleCode.equals("WEB")) {
          // The author is given as the publishing site's name rather than a person.
          moduleName="World English Bible";
          moduleDescription+=
            "The World English Bible (WEB)<br><br>"+
            " Public Domain<br><br>"+
            "   The World English Bible is a 1997 revision of the American Standard Version "+
            "of the Holy Bible, first published in 1901. It is in the Public Domain. Please "+
            "feel free to copy and distribute it freely.<br><br>"+
            "  Thank you to Michael Paul Johnson for making this work available.  For the "+
            "latest information, to report corrections, or for other correspondence:<br><br>"+
            "  Michael Paul Johnson<br>"+
            "    http://www.ebible.org/bible<br>"+
            " web-contact@mail.example<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="Text source: http://www.ebible.org/bible/web/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.8 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="eBible.org";
      }
      
      else if (_moduleCode.equals("WEBBE")) {
          // This body uses "\n" between paragraphs and closes with a single <br>.
          moduleName="World English Bible: British Edition";
          moduleDescription+="World English Bible: British Edition (WEBBE)\n"
              +"\n"+" Public Domain\n"
              +"\n"+" The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n"
              +"\n"+" Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://ebible.org/webbe/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="eBible.org";
      }
      
      else if (_moduleCode.equals("WEBME")) {
          // This branch sets the same lang, size and author as WEBBE. Only the name, text source
          // and body differ.
          moduleName="World English Bible: Messianic Edition";
          moduleDescription+="World English Bible: Messianic Edition (WEBME)\n"
              +"\n"+" Public Domain\n"
              +"\n"+" The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n"
              +"\n"+" Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Public Domain<br>";
          moduleDescription+="TextSource: http://ebible.org/hnv/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.9 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="eBible.org";
      }
      else if (_moduleCode.equals("SpaRV1909")) {
          // Two += calls add a one-line summary and then the bilingual notice, in that order.
          moduleName="Reina-Valera 1909 con números de Strong";
          moduleDescription+="Spanish Reina-Valera 1909 with Strong's numbers<br>";
          moduleDescription+=
             "Biblia Reina-Valera 1909 con números de Strong v 1.0<br><br>"+
             " La Santa Biblia<br>"+
             " Antiguo y Nuevo Testamento<br><br>"+
             " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>"+
             " Sociedad Bíblica Americana<br>"+
             " Sociedad Bíblica Británica y Extranjera<br><br>"+
             " El texto de la Reina-Valera 1909 es de dominio público.<br>"+
             " Las etiquetas con los números de Strong han sido editadas por Rubén Gómez.<br><br>"+
             " Los números de Strong se actualizarán periódicamente. Por favor, informe de cualquier error u omisión al editor de la obra:<br>"+
             " editor{at}mail{dot}example<br><br><br>"+
             "Spanish Reina-Valera 1909 Bible with Strong's numbers v 1.0<br><br>"+
             " La Santa Biblia<br>"+
             " Antiguo y Nuevo Testamento<br><br>"+
             " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>"+
             " Sociedad Bíblica Americana<br>"+
             " Sociedad Bíblica Británica y Extranjera<br><br>"+
             " The text of Reina-Valera 1909 is in the public domain.<br>"+
             " Strong's numbers tagging developed by Rubén Gómez.<br><br>"+
             " Periodic updates will be made to the Strong's numbers tagging. Please report any typos or omissions to the editor:<br><br>"+
             " editor{at}mail{dot}example<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="Text source: http://www.BSReview.org<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="es";
          downloadSize="5.4 MB";
          author="";
          // This sets isWithStrong with no image URLs.
          isWithStrong=true;
      }

      else if (_moduleCode.equals("EMTV")) {
          // This branch has no image URLs.
          moduleName="English Majority Text Version, 2011 Edition with Greek Explanatory Notes";
          moduleDescription+=
            "English Majority Text Translation of the Holy Bible (EMTV)<br>"+
            " Copyright © 2002 By Paul W. Esposito<br>"+
            " Used by permission of the copyright holder<br>"+
            " Courtesy of Stauros Ministries.<br><br>"+

            " The Byzantine Majority New Testament draws from the work of both Dr.’s "+
            "Hodges and Farstad, and their text, “The Greek New Testament According "+
            "to the Majority Text,” as well as from Dr. Wilbur Pickering, ThM. PhD., "+
            "and this edition has incorporated his hard work in the field of producing "+
            "evidence of just what does constitute a majority reading, and, as a result "+
            "of his work, and the work of others, John 7:53-8:11, the book of Revelation "+
            "reflect these variant readings.<br><br>"+

            " Also, I'm Sample Volunteer and I assembled this electronic version, "+
            "if you find any mistakes compared to the latest printed EMTV please "+
            "let me know at emtv-fixes@mail.example so that I can correct it. "+
            "Thank you and Grace to you<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="Text source: http://majoritytext.com/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="1.1 MB";
          author="Paul W. Esposito";
      }

      else if (_moduleCode.equals("TS1998")) {
          moduleName="The Scriptures 1998 by Institute for Scripture Research";
          moduleDescription+=
             "Institute for Scripture Research - The Scriptures 1998<br><br>"+
             " Please note that The Scriptures 1998 is not in the public domain.<br><br>"+
             " Portions from The Scriptures may be quoted freely in any format, provided that:<br><br>"+
             " The text of The Scriptures may be quoted at any one time up to and inclusive "+
             "of one hundred (100) verses without express written permission from the Institute "+
             "for Scripture Research, providing the verses do not amount to a complete book "+
             "of The Scriptures nor do the verses quoted account for more than 10% of the total "+
             "work in which they are quoted.<br><br>"+
             " Notice of copyright must appear on the title or copyright page of the work "+
             "as follows:<br><br>"+
             " \"Scripture taken from The Scriptures, Copyright by Institute for Scripture Research. Used by permission\".<br><br>"+
             " When quotations from The Scriptures are used in media, such as bulletins, "+
             "orders of service, posters, transparencies or similar media, the abbreviation "+
             "The Scriptures (ISR) may be used at the end of the quotation.<br><br>"+
             " The following conditions apply when quoting from The Scriptures:<br><br>"+
             " * No change whatsoever is made to the text.<br>"+
             " * The quotation from The Scriptures is quoted in context.<br><br>"+
             " Quotations in excess of the above limitations, or other permission requests, "+
             "must be directed to and approved in writing by<br>"+
             " Institute for Scripture Research<br>"+
             " P. O. Box 1830<br>"+
             " Northriding 2162<br>"+
             " Republic of South Africa<br><br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Copyright: Please refer to the copyright notice in the Preface of The Scriptures, 1998-2010, by Institute for Scripture Research.<br>";
          moduleDescription+="Copyright Contact Name: Institute for Scripture Research http://www.messianic.co.za<br>";
          moduleDescription+="Copyright Contact Address: P.O. Box 1830, Northriding, 2162. Republic of South Africa<br>";
          moduleDescription+="Copyright Contact Email: isr@messianic.co.za<br>";
          moduleDescription+="<br>";
          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="Text source: http://www.messianic.co.za<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="en";
          downloadSize="3.7 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Institute for Scripture Research";
      }

      else if (_moduleCode.equals("TS2009")) {
          moduleName="The Scriptures 2009 by Institute for Scripture Research";
          // ""+moduleDescription gives back the same text, so TS2009 appends nothing and keeps the
          // description it had on entry. A null value would become the text "null".
          moduleDescription=""+moduleDescription;
          lang="en";
          downloadSize="3.7 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Institute for Scripture Research (ISR)";
      }

      else if (_moduleCode.equals("ThaiKJV")) {
          // The body itself records a distribution permission, and the license line follows the
          // usual form.
          moduleName="Thai King James Version";
          moduleDescription+=
            "Thai translation of the King James Version<br>"+
              " from http://thaipope.org/webbible/index.html<br>"+
            " Permission granted to the CrossWire Bible Society to use and "+
            "distribute the Thai KJV with the SWORD Project by Philip Pope.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="Text source: http://thaipope.org/webbible/<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="th";
          downloadSize="4.5 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }

      else if (_moduleCode.equals("SomKQA")) {
          // This branch has no "Text source:" line.
          moduleName="Kitaabka Quduuska Ah (Somali Bible)";
          moduleDescription+=
              "Kitaabka Quduuska<br>"
          +"<br><br>"+
              "Somali Bible<br>";
          moduleDescription+=""+"<br>";

          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";

          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="so";
          downloadSize="4.0 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="";
      }

      else if (_moduleCode.equals("Lithuanian")) {
          moduleName="Lithuanian Bible";
          moduleDescription+="Lithuanian Bible<br>" 
              +" This translation is copyrighted by the Church \"Tikejimo Zodis\"<br>"
              +" All Rights Reserved.<br>";
          moduleDescription+=""+"<br>";
          moduleDescription+="CopyrightHolder: The Church 'Tikejimo Zodis'<br>";
          moduleDescription+="CopyrightContactName: Sample Contact<br>";
          moduleDescription+="CopyrightContactAddress: Giluzio g. 15, Vilnius LT-06202, Lithuania<br>";
          moduleDescription+="CopyrightContactEmail: contact@church.example<br>";
          moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          lang="lt";
          downloadSize="3.0 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="The Church 'Tikejimo Zodis'";
      }
      
      else if (_moduleCode.equals("CzeCSP")) {
          // In this branch the "Source:" line comes before "Distribution license:", the reverse of
          // most branches.
          moduleName="Czech Český studijní překlad";
          moduleDescription+=   "<p>Czech Český studijní překlad: Bible</p>"
            +"<p>Český studijní překlad z r. 2009</p>";
            moduleDescription+="<br>";
          moduleDescription+=
             "Copyright Holder: Nakladatelství KMS, s.r.o<br>";
          moduleDescription+=
            "Copyright Contact Email: office at biblecsp dot cz<br>";
            moduleDescription+=
              "Text Source: http://www.biblecsp.cz/ (original XML text from the translators)<br>";
          moduleDescription+="Source: http://www.crosswire.org/sword/<br>";
          moduleDescription+=
              "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          lang="cs";
          downloadSize="7.6 MB";
          smallImageUrl=moduleCode+".jpg";
          largeImageUrl=moduleCode+".jpg";
          author="Nakladatelství KMS, s.r.o";
      }
      
      else if (_moduleCode.equals("MonKJV")) {
          // This branch has no "Source:" line and no image URLs.
          moduleName="Mongolian King James Version";
          moduleDescription+=
          "<p>Mongolian King James Version</p>"
          +"<p>New Testament</p>"
          +"<p> Copyright © 2011-2012 Mongolian Team</p>"
          +"<p> Post Box 1167, Central Post Office , UlaanBaatar 15160, Mongolia</p>"
          +"<p> Tel: 9919-8221</p>"
          +"<p> http://www.mongolianteam.org/</p>"
          ;

          moduleDescription+="<br>";
          moduleDescription+="Text Source: http://www.mongolianteam.org/<br>";
          moduleDescription+=
              "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
          lang="mn";
          downloadSize="0.9 MB";
          author="Mongolian Team";
      }
      else if (_moduleCode.equals("IMIT")) {
          // The labels and the license text here are in the module's own language, and the text
          // source is an HTML anchor. There is no "Source:" line.
          moduleName="IMIT Biblia";
          moduleDescription+=
              "<p>1898–1907 között jelentette meg az Izraelita Magyar Irodalmi Társulat "
        +"(IMIT) a Biblia-fordítását, az ún. IMIT Szentírást négy kötetben. A "
        +"fordítás korabeli irodalmi, bibliatudományi és vallásgyakorlati "
        +"jelentőségét nem lehet eléggé hangsúlyozni. A kor legkiválóbb "
        +"magyarországi tudós rabbijainak fordításait szöveghűség "
        +"szempontjából Krausz Sámuel, magyar nyelvhelyességét pedig Bánóczi "
        +"József gondozta, ellenőrizte. (Héber szöveggel bővített reprint kiadása "
        +"1994-ben jelent meg.) Az IMIT Szentírás I. kötetének, a Tórának fordítója "
        +"Bernstein Béla nyíregyházi status-quo főrabbi volt. Az ő nevét azért "
        +"emeltük ki a többi fordító közül, mert Tóra-szövegét átdolgozta "
        +"„iskolai használatra”, és párhuzamos héber szöveggel 1902–1922 között "
        +"hat kiadásban bocsátotta a zsidó hitoktatás céljára.</p>";
          moduleDescription+="<br>";
          moduleDescription+="Szöveg forrása: <a href=\"http://www.zsido.com/\">http://www.zsido.com/</a><br>";
          moduleDescription+=
              "Felhasználási licenc: a http://www.zsido.com/ honlap verziójának átkonvertálását és a Biblia-Felfedezőn belüli használatot az Egységes Magyarországi Izraelita Hitközség engedélyezte<br>";
              lang="hu";
              downloadSize="2.5 MB";
              smallImageUrl=moduleCode+".jpg";
              largeImageUrl=moduleCode+".jpg";
              author="Dr. Bernstein Béla";
      }
      // This runs last for every code, matched or not. It sees the values assigned above, and
      // anything it assigns replaces them.
      myInitMyBible(_moduleCode);
  } // myInit2

    // Fills in name, description, language, size and images of the MyBible modules, then continues with the Lockman modules.
    public void myInitMyBible(String myModuleCode) {

        // Codes are compared with String.equals, so a match is exact and case-sensitive. A null
        // code throws NullPointerException here, before any field is touched. At most one branch
        // runs, and a code that matches none changes nothing in this method before going on to
        // myInitLockman.
        if (myModuleCode.equals("CatBEC")) {
            // moduleName is replaced outright, while moduleDescription below is appended to. The
            // name therefore never depends on earlier state, but the description does.
            moduleName = "La Bíblia del 2000";
            // moduleDescription is extended with += and never reset, so this text comes after
            // whatever the field already held. Calling the method twice for the same code would
            // add the same text twice.
            moduleDescription += "<p>La Sagrada Escriptura en llengua catalana." +
                    "</p><p> Traducció dels textos hebreus i grecs a càrrec de Pau Sais i Samuel Sais." +
                    "</p><p> Digitalització al format e-Sword realitzada pel ministeri pedrAngular.com" +
                    "</p>©<p> Institució Bíblica Evangèlica de Catalunya 2000</p><br>";
            // Language tags are ISO 639 codes: two letters where ISO 639-1 has one, and three
            // letters otherwise.
            lang="ca";
            // downloadSize is display text that carries its unit, not a byte count. Any code that
            // compares or adds sizes has to parse "3.7 MB" first.
            downloadSize = "3.7 MB";
            // This branch sets no image URLs, so smallImageUrl and largeImageUrl keep the values
            // they had before the call.
            author="Institució Bíblica Evangèlica de Catalunya";
        }

        else if (myModuleCode.equals("CebBugna")) {
            moduleName = "Cebuano Ang Biblia, Bugna Version";
            // Descriptions are HTML fragments, which is why markup such as <b>, <font> and
            // <center> sits inside the text.
            moduleDescription += "<b><font size=2><center>Cebuano Ang Biblia, Bugna Version</center></font></b><br> " +
                    "<br> Cebuano is the second most widely spoken native language of the Philippines. The complete " +
                    "Cebuano Bible was first published in 1917. This Bible is published today as the Ang Biblia, Cebuano" +
                    " by the Philippine Bible Society. Two separate versions are available: The 'Pinadayag' version " +
                    "contains a completely revised New Testament, the 'Bugna' version contains the original New " +
                    "Testament from 1917. Both versions share the same Old Testament text. The 'Bugna' designation " +
                    "is derived from the Cebuano name given to the book of Revelation. The New Testament text generally " +
                    "follows the same Greek Received Text, which was used as a basis for the King James Version. Because" +
                    " of its similarity with the KJV it is also called the Cebuano King James Version. This work is in " +
                    "the public domain.<font size=-3>(Source: www.ccel.org)</font><br>";
            // "ceb" has three letters because ISO 639-1 has no two-letter code for Cebuano.
            lang="ceb";
            downloadSize = "3.6 MB";
            // The image name is built from the field moduleCode, not from the parameter
            // myModuleCode. With the field holding "CebBugna", both URLs become "CebBugna.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            // An empty author is assigned explicitly and overwrites any earlier value. Branches
            // that skip author leave the old value in place instead.
            author="";
        }

        else if (myModuleCode.equals("GerBengel")) {

            moduleName = "Bengel NT 1974";
            moduleDescription += "Die Bengel NT 1974 (c) wird genutzt mit Erlaubnis des     " +
                    "<p>Hänssler Verlag - Deutschland.     <p>Copyright (c) 1999 fur die Texterfassung:     " +
                    "<p>Importantia Publishing - Niederlande     <p>Copy freely.<br>";
            // A bare "<br>" between the two blocks adds an empty line between the licence text and
            // the biographical text when rendered.
            moduleDescription+="<br>";
            moduleDescription+="Bengel: Johann Albrecht B., Begründer einer biblisch-prophetischen Schule in der " +
                    "protestantischen Theologie und hervorragender Exeget des N. T., geb. 24. Juni 1687 zu Winnenden bei" +
                    " Stuttgart, † 2. Nov. 1752 als Consistorialrath und Prälat in Stuttgart. Seinen Vater, Diakonus in " +
                    "Winnenden, verlor er schon im sechsten Jahre, wurde von einem Freunde des Hauses erzogen und " +
                    "vollendete seine Schulbildung auf dem Stuttgarter Gymnasium. Sein Stiefvater, der Klosterverwalter " +
                    "Glöckler, verschaffte ihm die Mittel, sich seit 1703 auf dem theologischen Stift zu Tübingen auf das" +
                    " kirchliche Amt vorzubereiten. Neben gründlichen theologischen Studien widmete er der Philologie " +
                    "vielen Fleiß; und auf sein Gemüth wirkten besonders die Schriften von Joh. Arndt und der Spener’schen Schule.<br>";
            moduleDescription+="<br>";
            // "de" is a two-letter ISO 639-1 code, so this branch follows the short form.
            lang="de";
            downloadSize = "0.9 MB";
            author="";
        }

        else if (myModuleCode.equals("GreVamvas")) {

            moduleName = "Βάμβας";
            moduleDescription += "Μετάφραση Νεόφυτου Βάμβα<br>";
            // "el" tags modern Greek. The ALXX and SBLGNT branches use "grc" instead, so filtering
            // by language keeps the two groups apart.
            lang="el";
            downloadSize = "3.6 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="";
        }

        else if (myModuleCode.equals("ALXX")) {
            moduleName = "The Analytic Septuagint";
            // The text is rendered as HTML, so the ampersands inside the table's source URL are
            // written as &amp;.
            moduleDescription += "<b>Imported from Zefania XML</b><p>The Analytic Septuagint was derived from The LXXM " +
                    "(see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers " +
                    " whenever possible and morphology is included for each word as footnotes.    Verses where the LXX " +
                    "verse numbering differs from the KJV and other English   versions are prefixed with the LXX " +
                    "(chapter:verse) reference at the   beginning of the verse. " +
                    "<p><br><b><font color=blue>Info:</font></b> <table border=0> " +
                    "<tr><td valign=top><b>Title</b></td><td>The Analytic Septuagint</td></tr> " +
                    "<tr><td valign=top><b>Creator</b></td><td>Alex Morgan</td></tr> " +
                    "<tr><td valign=top><b>Subject</b></td><td>holy bible</td></tr> " +
                    "<tr><td valign=top><b>Description</b></td>" +
                    "<td>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with " +
                    "the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is" +
                    " included for each word as footnotes.    Verses where the LXX verse numbering differs from the " +
                    "KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse.</td></tr> " +
                    "<tr><td valign=top><b>Date</b></td><td>2009-01-20</td></tr> " +
                    "<tr><td valign=top><b>Source</b></td><td>Septuagint LXX OT for e-Sword  " +
                    "http://www.lxx-files.example/gate.html?name=Downloads&amp;op=getit&amp;lid=35    DAVAR 3 - \"Scripture Study Tool\"  " +
                    "http://faithofgod.net/davar/D3/files/books/lxx+.zip</td></tr> " +
                    "<tr><td valign=top><b>Right</b></td><td>Public Domain</td></tr> " +
                    "<tr><td valign=top><b>Publisher</b></td><td>FREE BIBLE SOFTWARE GROUP</td></tr> " +
                    "<tr><td valign=top><b>Coverage</b></td><td>provide the bible to the world</td></tr> </table><br>";
            // "grc" is a three-letter code because ISO 639-1 has no code for ancient Greek.
            lang="grc";
            downloadSize = "5.2 MB";
            // This branch sets no image URLs, so those fields keep their previous values.
            author="";
        }

        else if (myModuleCode.equals("SBLGNT")) {
            moduleName = "SBL Greek New Testament";
            moduleDescription += "<p> Introduction To The SBLGNT SBLGNT Lee Carter SBLGNT,greek,bible,tw by Michael Holmes " +
                    "http://www.sblgnt.com/about/introduction/ Lee Carter ) ) ) ) ) <strong> Introduction To The SBLGNT " +
                    "</p><p> </strong> by Michael Holmes </p><p> <em> twEditors <em> <em> Note <em> : <em> November 2010 <em> " +
                    "<em> The most up-to-date version of this document, which contains popup explanatory information, symbol " +
                    "notation definitions and more, can be found at: HYPERLINK \"http://www.sblgnt.com/about/introduction/\" " +
                    "<em> http://www.sblgnt.com/about/introduction/ <em> References in this document which refer to symbol " +
                    "markers, &etc. do not strictly apply to this version as presented in <em> theWord, as the Apparatus is " +
                    "notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> </em> </p><p style='margin-left:7.2em'>" +
                    " <strong> The Text </strong> </p><p> The SBL Greek New Testament (SBLGNT) is a new edition of the Greek New " +
                    "Testament, established with the help of earlier editions. In particular, four editions of the Greek New " +
                    "Testament were utilized as primary resources in the process of establishing the SBLGNT. These editions " +
                    "(and their abbreviations) are: </p><p> <strong> WH </p><p> Brooke Foss Westcot t and Fenton John Anthony" +
                    " Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction " +
                    "<em> [and] <em> Appendix <em> (Cambridge: Macmillan, 18 81). This justly famous and widely influential " +
                    "nineteenth-century edition of the Greek New Testament was one of the key texts used in the creation of " +
                    "the original Nestle text and was used as the initial basis of comparison in the creation of the United " +
                    "Bible Societies' <em> Greek New Testament . </p><p style='margin-left:3.6em'> <strong> Treg </p><p> " +
                    "Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their " +
                    "Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). " +
                    "Although the fine editi on of Tregelles has been overshadowed by that of his close contemporaries " +
                    "Westcott and Hort, his textual judgments reveal a “consistency of view and breadth of appreciation” " +
                    "of all the available textual evidence not always as evident in the work of his major nineteenth-century" +
                    " colleagues, who display (to varying degrees) a tendency toward a preoccupation with the latest “big " +
                    "discovery” (Ephraemi Rescriptus/04 in the case of Lachmann, Sinaiticus/01 in the case of Tischendorf, " +
                    "and Vaticanus/03 in the case of Westcott and Hort).Tregelles offers a discerning alternative perspective" +
                    " alongside Westcott and Hort. </p><p style='margin-left:3.6em'> <strong> NIV </p><p> Richard J. Goodrich " +
                    "and Albert L. Lukaszewski, <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). " +
                    "This edition presents the Greek text behind the New International Version as reconstructed by Edward " +
                    "Goodrick and John Kohlenberger III. It thus represents the textual choices made by the Committee on " +
                    "Bible Translation, the international group of scholars responsible for the NIV translation. Ac cording " +
                    "to its editors, this edition differs from the United Bible Societies/Nestle-Aland editions of the Greek " +
                    "New Testament at 231 places. </p><p style='margin-left:3.6em'> <strong> RP </p>";
            // This continues the same description as its own statement. Merging it into the
            // previous literal with + would count its bytes toward the same single constant.
            moduleDescription += "<p> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and " +
                    "arranged by Maurice A. Robinson a nd William G. Pierpont (Southborough, Mass.: Chilton, 2005). " +
                    "This edition offers a text that is a reliable representative of the Byzantine textual tradition. " +
                    "</p><p style='margin-left:3.6em'> </em></strong> <strong> Establishing the Text </p><p> </strong> " +
                    "The starting point for the SBLGNT was the edition of Westcott and Hort. Firs t, the WH text was modified " +
                    "to match the orthographic standards of the SBLGNT (described below). Next, the modified version was " +
                    "compared to the other three primary editions (Treg, NIV, and RP) in order to identify points of agreement " +
                    "and disagreement betw e en them. Where all four editions agreed, the text was tentatively accepted as " +
                    "the text of the SBL edition; points of disagreement were marked for further consideration. The editor " +
                    "then worked systematically through the entire text, giving particular atten tion to the points of " +
                    "disagreement but examining as well the text where all four editions were in agreement. Where there was " +
                    "disagreement among the four editions, the editor determined which variant to print as the text; " +
                    "occasionally a reading not found in any of the four editions commended itself as the most probable " +
                    "representative of the text and therefore was adopted. Similarly, where all four texts were in agreement," +
                    " the editor determined whether to accept that reading or to adopt an alternative variant as the text. " +
                    "In this manner, the text of the SBLGNT was established. </p><p> A comparison of this new text with the " +
                    "four editions listed above, using as the data base the 6,928 variation units recorded in the accompanying" +
                    " apparatus (described below), reveals the following patterns of agreement and difference: </p><p> " +
                    "<strong> Agreements & <strong> Disagreements </strong> <strong> </strong> <strong> </strong> " +
                    "<strong> SBL WH: <strong> 6,049 879 </strong> <strong> </strong> <strong> SBL Treg: " +
                    "<strong> </strong> 5,701 1,227 <strong> </strong> <strong> SBL NIV: <strong> 6,312 616 " +
                    "</strong> <strong> </strong> <strong> SBL RP: <strong> </strong> 969 5,959 Also interesting is a " +
                    "comparison of agreements of the SBLGNT with one of the four editions against the other three and, " +
                    "vice versa, SBLGNT and the other three against the one: </p><p> <strong> Comparison of Agreements </strong>" +
                    " <strong> </strong> <strong> SBL + WH vs. Treg NIV RP: </strong> 98 <strong> SBL + Treg NIV RP vs. WH: " +
                    "366 </strong> <strong> SBL + Treg vs. WH NIV RP: </strong> 28 <strong> SBL + WH NIV RP vs. Treg: " +
                    "</strong> 151 <strong> SBL + NIV vs. WH Treg RP: </strong> 59 <strong> SBL + WH Treg RP vs. NIV: " +
                    "103 </strong> <strong> SBL + RP vs. WH Treg NIV: </strong> 66 <strong> SBL + WH Treg NIV vs. RP: " +
                    "</strong> 4,876 </p><p> <strong> Orthography and Related Matters </p><p> </strong> The orthography " +
                    "of this edition (including accents and breathings) follows that of the Bauer-Danker-Arndt-Gingrich" +
                    " lexicon (BDAG). This includes both text and apparatus: entries in the apparatus generally have " +
                    "been conformed to the orthography of BDAG regardless of the spelling of the source edition. </p>";
            moduleDescription += "<p> With regard to elision (e.g., \u1f00?\u00eb\u00eb\u02bc? for \u1f00?\u00eb\u00eb\u00dc ), crasis (e.g., \u00ea\u1f00?\u00e3\u00fe " +
                    "for \u043a\u0431\u1f76? \u1f10?\u00e3\u00fe ), movable \u043d , and the interchange between first aorist and second aorist verb " +
                    "endings, the text of Westcott and Hort has been followed. As in the case of orthography, this " +
                    "guideline generally applies to the apparatus as well as the text. </p><p> <strong> Capitalization " +
                    "</p><p> </strong> Capitalization follows the pattern of the third edition of <em> The Apostolic " +
                    "Fathers: Greek Texts and English Translations , which capitalizes (1) the first word of a paragraph; " +
                    "(2) the first word of direct speech; and (3) proper nouns. Occasionally capitalization in a variant " +
                    "reading in the apparatus may follow that of the source edition. </p><p style='margin-left:3.6em'> " +
                    "</em> <strong> Verse Division </p><p> </strong> The verse divisions follow those of the Nestle-Aland" +
                    "/United Bible Societies Greek texts throughout. Differences between editions have not been recorded. " +
                    "</p><p style='margin-left:3.6em'> <strong> Punctuation </p><p> </strong> Punctuation generally follows " +
                    "that of Westcott and Hort. Regular exceptions include instances where a textual decision or the adoption " +
                    "of NRSV paragraphing required a corresponding change in punctuation. Where Westcott and Hort employed " +
                    "two consecutive punctuation marks (such as a comma following or preceding a dash; see 1 Tim 1:5, 2:7), " +
                    "these have been reduced to a single mark. A high point has been added before direct speech if no other " +
                    "punctuation is present. Occasionally other changes h ave been made as required by context. </p>" +
                    "<p style='margin-left:3.6em'> <strong> Paragraphing </p><p> </strong> Paragraphing generally follows " +
                    "the pattern of the NRSV. Conflicts between NRSV paragraphing and Westcott and Hort punctuation have " +
                    "been resolved on a contextual basis. </p><p style='margin-left:3.6em'> <strong> Symbols Used in the " +
                    "Text </p><p> </strong> [ ] The enclosed text is doubtful. </p><p style='margin-left:3.6em'> " +
                    "<strong> The Apparatus </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK " +
                    "\"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> " +
                    "for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly " +
                    "apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> " +
                    "</p><p style='margin-left:3.6em'> The textual apparatus provides information about a wide range of " +
                    "textual variants. It records all differences between the text of the SBLGNT and the texts of WH, Treg, " +
                    "NIV, RP, and NA except for those differences that fall in the category of \"orthography and related " +
                    "matters\" (discussed above). That is, the apparatus does not take note of differences that are solely " +
                    "a matter of orthographic variatio n or that involve only elision, crasis, movable н, " +
                    "interchange between first and second aorist verb endings, and the like; it does record all other " +
                    "differences between the SBL text and the texts of the five other editions just listed. </p>" +
                    "<p> The four primary editions (WH Treg NIV RP) are cited for every variation unit (of which there are " +
                    "6,928). NA is cited only when it differs from NIV. Occasionally a marginal reading of WH or Treg or the " +
                    "text of another edition is cited, usually in support of a reading adopted b y the editor that is not " +
                    "found in any of the four primary editions, but sometimes in other circumstances as well. </p>";
            // Another separate append, kept apart from the previous one for the same constant-size
            // reason.
            moduleDescription += "<p> In each note, the reading of the text is always presented first, in bold, followed " +
                    "by its supporting evidence; the variant reading(s) and supp orting evidence follow. Because the " +
                    "different editions use single brackets ([ ]) in the text in different ways, the apparatus does not " +
                    "record details regarding an edition&rsquo;s use of brackets in its text. </p><p> </em> <strong> " +
                    "Symbols Used in the Notes </p><p> </strong> <strong> </p><p style='margin-left:3.6em'> Separates " +
                    "multiple variation units within a verse. </p><p style='margin-left:3.6em'> <strong> ] </p><p " +
                    "style='margin-left:3.6em'> Separates the reading of the text (and its support) from variant readings. " +
                    "</p><p style='margin-left:3.6em'> <strong> ; </p><p style='margin-left:3.6em'> Separates multiple " +
                    "variants within a single variation unit. </p><p style='margin-left:3.6em'> <strong> + </p><p " +
                    "style='margin-left:3.6em'> The following text is added by the listed witness(es). </p>" +
                    "<p style='margin-left:3.6em'> <strong> - </p><p style='margin-left:3.6em'> The indicated text is " +
                    "omitted by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> [[ ]] </p><p " +
                    "style='margin-left:3.6em'> Used by Westcott and Hort to mark material that they did not think belonged " +
                    "to the genuine text but that they did not feel free to remove completely from their printed text due " +
                    "to its antiquity or intrinsic interest. When placed around their initials in the apparatus " +
                    "(i.e., [[WH]]), double brackets signal that WH placed them around the text or variant reading in " +
                    "question. </p><p style='margin-left:3.6em'> <strong> … </p><p style='margin-left:3.6em'> </strong> " +
                    "Replaces identical text shared by all the variants in a particular variation unit. </p>" +
                    "<p style='margin-left:3.6em'> <strong> Abbreviations Used in the Notes </p><p> </strong> <strong> " +
                    "ECM </p><p style='margin-left:3.6em'> <em> Novum Testamentum Graecum: Editio Critica Maior , ed. The" +
                    " Institute for New Testament Textual Research, vol. 4: Catholic Letters, ed. Barbara Aland, Kurt Aland," +
                    " Gerd Mink, Holger Strutwolf, and Klaus Wachtel (4 installments; Stuttgart: Deutsche Biblegesellschaft, " +
                    "1997 2005): inst. 1: <em> James (1997; 2nd rev. impr., 1998); inst. 2: <em> The Letters of Peter (2000); " +
                    "inst. 3: <em> The First Letter of John (2003); inst. 4: <em> The Second and Third Letter of John , " +
                    "<em> The Letter of Jude (2005). </p><p style='margin-left:7.2em'> <strong><em> em <strong> </p><p " +
                    "style='margin-left:3.6em'> emendation </p><p style='margin-left:7.2em'> <strong> Greeven </p><p " +
                    "style='margin-left:3.6em'> Indicates a reading printed as the text by Heinrich Greeven in Albert Huck, " +
                    "<em> Synopse der drei ersten Evangelien/Synopsis of the First Three Gospels (13th ed. fundamentally " +
                    "revised by Heinrich Greeven; Tü bingen: Mohr Siebeck), 1981). </p><p style='margin-left:7.2em'> " +
                    "<strong> Holmes </p><p style='margin-left:3.6em'> Indicates a reading preferred by the editor that is " +
                    "not found in any of the four primary editions. </p><p style='margin-left:7.2em'> <strong> NA </p>" +
                    "<p style='margin-left:3.6em'> Represents the NA/UBS editions, which all print the identical Greek " +
                    "text. NA is explicitly cited only when it differs from NIV. </p>";
            // The pieces must stay in this order, because each += adds to the end and the text
            // reads top to bottom.
            moduleDescription += "<p style='margin-left:7.2em'> <strong> NIV </p><p style='margin-left:3.6em'> Richard " +
                    "J. Goodrich and Albert L. Lukaszewski, eds., <em> A Reader&rsquo;s Greek New Testament (Grand " +
                    "Rapids: Zondervan, 2003). </p><p style='margin-left:7.2em'> <strong> RP </p><p style='margin-left:3.6em'> " +
                    "<em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by " +
                    "Maurice A. Robinson and William G. Pierpont (Southborough, Mass.: Chilton, 2005). </p><p " +
                    "style='margin-left:7.2em'> <strong> TR </p><p style='margin-left:3.6em'> <em> Textus Receptus " +
                    "(\"Received Text\"). The phrase technically designates the edition of the Greek New Testament " +
                    "printed by the Elziver Brothers in 1633; in generic use it can designate not only the Elziver text " +
                    "but also its precursors (Erasmus, Stephanus, and Beza) or any similar text. </p><p " +
                    "style='margin-left:7.2em'> <strong> Treg </p><p style='margin-left:3.6em'> Samuel Prideaux Tregelles, " +
                    "<em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and " +
                    "the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). </p><p style='margin-left:7.2em'> " +
                    "<strong> Treg <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates a reading printed by " +
                    "Tregelles in the margin of his edition. </p><p style='margin-left:7.2em'> <strong> WH </p><p " +
                    "style='margin-left:3.6em'> Brooke Foss Westcott and Fenton John Anthony Hort, <em> The New Testament " +
                    "in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction [and] <em> Appendix (Cambridge: " +
                    "Macmillan, 1881). </p><p style='margin-left:7.2em'> <strong> WH <strong> app <strong> </p><p " +
                    "style='margin-left:3.6em'> Indicates a reading discussed by WH in the <em> Appendix to their edition " +
                    "(in vol. 2). </p><p style='margin-left:7.2em'> <strong> WH <strong> marg <strong> </p><p " +
                    "style='margin-left:3.6em'> Indicates an alternative reading printed by WH in the margin of their " +
                    "edition. </p><p style='margin-left:7.2em'> </em></strong> <strong> Understanding the Apparatus: " +
                    "A Brief Guide </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK " +
                    "\"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ " +
                    "<em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not " +
                    "strictly apply to this version as presented in theWord, as the Apparatus is notated via inline " +
                    "footnotes. <em> </p><p style='margin-left:3.6em'> This brief guide supplements what is said above " +
                    "about the apparatus to the SBLGNT by offering further explanation and examples. </p><p> The " +
                    "textual apparatus provides a textual note for each of the more than 6,900 instances of variation " +
                    "in the SBLGNT. In each note, the marked reading in the text is always listed first, in bold, and " +
                    "followed immediately by its supporting evidence. The separator bracket (]) comes next, followed by " +
                    "the variant reading(s) and supportin g evidence. Multiple variation units in the same verse are " +
                    "separated by a bullet ( ), as in all three examples below. Multiple variant readings in the same " +
                    "variation unit are separated by a semicolon (;), as in the second variant in Matt 22:30 below " +
                    "( \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV ). </p>";
            // This is the largest piece and is dense with escaped characters at 3 bytes each. If
            // it grows, it is the first candidate to split into a further += statement.
            moduleDescription += "<p> Symbols in the text alert the reader to the presence of textual notes in the " +
                    "apparatus. If the same word is marked a second time in the same verse, the \u2e01? symbol is used " +
                    "to mark the second occurrence (as in Matt 10:28 below, twice). If an identical multiword phrase " +
                    "is marked a second time in the same verse, the \u2e04?\u2e05? symbols are used to mark the second " +
                    "occurrence (as in John 18:39 below). In both cases, for clarity the symbols are repeated in " +
                    "the textual note. (More complex cases are discussed below.) </p>" +
                    "<p> </em> <strong> Matt 10:28 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 28 \u00ea\u00e1\u1f76? \u00ec\u1f74? \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 " +
                    "\u1f00?\u00f0\u1f78? \u00f4\u1ff6?\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u00ed\u00fc\u00ed\u00f4\u00f9\u00ed \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1 " +
                    "\u00f4\u1f74?\u00ed \u00e4\u1f72? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ec\u1f74? \u00e4\u00f5\u00ed\u00e1\u00ec\u00dd\u00ed\u00f9\u00ed " +
                    "\u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u1fd6?\u00ed\u00e1\u00e9\u0387? \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u00e4\u1f72? " +
                    "\u00ec\u1fb6?\u00eb\u00eb\u00ef\u00ed \u00f4\u1f78?\u00ed \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00ed\u00ef\u00ed \u2e00?\u00ea\u00e1\u1f76? " +
                    "\u00f8\u00f5\u00f7\u1f74?\u00ed \u2e01?\u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 \u1f00?\u00f0\u00ef\u00eb\u00dd\u00f3\u00e1\u00e9 " +
                    "\u1f10?\u00ed \u00e3\u00e5\u00dd\u00ed\u1fc3? . </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 28 \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 Treg NIV RP ] " +
                    "\u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 WH \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 WH NIV ] " +
                    "\u00f6\u00ef\u00e2\u00de\u00e8\u00e7\u00f4 \u00e5 Treg RP \u2e00?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f74?\u00ed RP " +
                    "\u2e01?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f78? RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> John 18:39 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 39 \u1f14?\u00f3\u00f4\u00e9\u00ed \u00e4\u1f72? \u00f3\u00f5\u00ed\u00de\u00e8\u00e5\u00e9\u00e1 " +
                    "\u1f51?\u00ec \u1fd6?\u00ed \u1f35?\u00ed\u00e1 \u1f15?\u00ed\u00e1 \u1f00? \u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed " +
                    "\u1f10?\u00ed \u00f4\u1ff7? \u00f0\u00dc\u00f3\u00f7\u00e1\u0387? \u00e2\u00ef\u00fd\u00eb\u00e5\u00f3\u00e8\u00e5 \u00ef\u1f56?\u00ed " +
                    "\u2e04?\u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u2e05? \u00f4\u1f78?\u00ed \u00e2\u00e1\u00f3\u00e9\u00eb\u00dd\u00e1 " +
                    "\u00f4\u1ff6?\u00ed \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00f9\u00ed ; </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 39 \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] " +
                    "\u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed " +
                    "WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> Matt 22:30 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 30 \u1f10?\u00ed \u00e3\u1f70?\u00f1 \u00f4\u1fc7? \u1f00?\u00ed\u00e1\u00f3\u00f4\u00dc\u00f3\u00e5\u00e9 " +
                    "\u00ef\u1f54?\u00f4\u00e5 \u00e3\u00e1 \u00ec\u00ef\u1fe6?\u00f3\u00e9\u00ed \u00ef\u1f54?\u00f4\u00e5 \u2e00?\u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 , " +
                    "\u1f00? \u00eb\u00eb&rsquo; \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u2e00?\u00e8\u00e5\u00ef\u1fe6? \u1f10?\u00ed " +
                    "\u2e00?\u00f4\u1ff7? \u00ef\u1f50?\u00f1\u00e1\u00ed\u1ff7? \u00e5\u1f30?\u00f3\u00e9\u00ed\u0387? </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 30 \u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 WH Treg NIV ] " +
                    "\u1f10?\u00ea\u00e3\u00e1\u00ec\u00df\u00e6\u00ef \u00ed\u00f4\u00e1\u00e9 RP \u00e8\u00e5\u00ef\u1fe6? Holmes ] \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? " +
                    "RP; WH Treg NIV \u00f4\u1ff7? WH Treg NIV ] RP </p>" +
                    "<p style='margin-left:3.6em'> Variant readings can be one of three types: addition, omission, or " +
                    "substitution. An addition is signaled by the plus sign (+), which indicates that the following " +
                    "word or words are added to the reading of the text by the supporting edition(s) listed after the " +
                    "additional words. In Matt 10:28 above, for example, taking the third and fourth variants together, " +
                    "the SBL text reads \u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 (with WH Treg NIV), " +
                    "while the RP text adding \u00f4\u1f74?\u00ed after \u2e00?\u00ea\u00e1\u1f76? and \u00f4\u1f78? after \u2e01?\u00ea\u00e1\u1f76? " +
                    "reads \u00ea\u00e1\u1f76? \u00f4\u1f74?\u00ed \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1. </p>" +
                    "<p style='margin-left:3.6em'> An omission is signaled by the minus sign ( ) or dash, which indicates " +
                    "that the word(s) marked in the text are omitted by the supporting edition(s) listed after the minus " +
                    "sign. In the second variant in Matt 22:30 above, where the SBL text reads " +
                    "\u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u00e8\u00e5\u00ef\u1fe6?, WH Treg NIV omit the word \u00e8 \u00e5\u00ef\u1fe6? , " +
                    "and thus read only \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5 \u00eb\u00ef\u00e9 (see also the last variant in 22:30). </p>" +
                    "<p style='margin-left:3.6em'> If there is neither a plus nor a minus sign, the variant reading is " +
                    "a substitution: the word(s) marked in the text are replaced by the word(s) in the variant reading " +
                    "by the supporting edition(s) listed after the variant reading. In the first variant in Matt 10:28, " +
                    "for example, the SBL text reads \u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 (with Treg NIV RP), while the WH text " +
                    "reads \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 (see also the second variant in this verse, both variants in " +
                    "John 18:39, and the first variant in 22:30). </p>";
            // Another separate append, kept apart from the previous one for the constant-size
            // reason.
            moduleDescription += "<p style='margin-left:3.6em'> <strong> 1 Cor 12:10 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? \u1f10?\u00ed\u00e5\u00f1\u00e3\u00de\u00ec\u00e1\u00f4\u00e1 " +
                    "\u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00f9\u00ed , \u2e01?\u1f04?\u00eb\u00eb\u1ff3? \u00f0\u00f1\u00ef\u00f6\u00e7\u00f4\u00e5\u00df\u00e1 , " +
                    "\u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? \u00e4\u00e9\u00e1\u00ea\u00f1\u00df\u00f3\u00e5\u00e9\u00f2 \u00f0\u00ed\u00e5\u00f5\u00ec\u00dc\u00f4\u00f9\u00ed , " +
                    "\u2e00?\u1f11?\u00f4\u00dd\u00f1\u1ff3? \u00e3\u00dd\u00ed\u00e7 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed , \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? " +
                    "\u1f11?\u00f1\u00ec\u00e7\u00ed\u00e5\u00df\u00e1 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed\u0387? </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP " +
                    "\u2e01?\u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP " +
                    "\u1f11?\u00f4\u00dd\u00f1\u1ff3? WH Treg NIV ] + \u00e4 \u1f72? RP \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? " +
                    "WH Treg NIV RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> Luke 22:43-44 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 43 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u00e1\u1f50?\u00f4\u1ff7? " +
                    "\u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00f2 \u2e00?\u1f00?\u00f0&rsquo; \u00ef\u1f50?\u00f1\u00e1\u00ed\u00ef\u1fe6? " +
                    "\u1f10?\u00ed\u00e9\u00f3\u00f7\u00fd\u00f9\u00ed \u00e1\u1f50?\u00f4\u00fc\u00ed . 44 \u00ea\u00e1\u1f76? " +
                    "\u00e3\u00e5\u00ed\u00fc\u00ec\u00e5\u00ed\u00ef\u00f2 \u1f10?\u00ed \u1f00?\u00e3\u00f9\u00ed\u00df\u1fb3? " +
                    "\u1f10?\u00ea\u00f4\u00e5\u00ed\u00dd\u00f3\u00f4\u00e5\u00f1\u00ef\u00ed \u00f0\u00f1\u00ef\u00f3\u00e7\u00fd\u00f7\u00e5\u00f4\u00ef\u0387? " +
                    "\u2e04?\u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u2e05? \u1f41? \u1f31?\u00e4\u00f1\u1f7c?\u00f2 " +
                    "\u00e1\u1f50?\u00f4\u00ef\u1fe6? \u1f61?\u00f3\u00e5\u1f76? \u00e8\u00f1\u00fc\u00ec\u00e2\u00ef\u00e9 \u00e1\u1f35?\u00ec\u00e1\u00f4\u00ef\u00f2 " +
                    "\u00ea\u00e1\u00f4\u00e1\u00e2\u00e1\u00df\u00ed\u00ef\u00ed\u00f4\u00e5\u00f2 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed . </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 43 44 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? " +
                    "\u00f4\u1f74? \u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? \u1f00?\u00f0\u1fbd? NIV RP ] " +
                    "\u1f00?\u00f0\u1f78? \u00f4\u00ef\u1fe6? \u27e6? WH \u27e7? Treg \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef " +
                    "\u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP </p>" +
                    "<p style='margin-left:3.6em'> Here the symbols mark off a variant involving the inclusion (by Treg " +
                    "NIV RP) or omission (by WH) of verses 43 44. Within that larger variant, a smaller multiword variant " +
                    "involves a word-order difference. Since the \u201copening\u201d symbol always is matched by a " +
                    "\u201cclosing\u201d symbol, and the other symbol always corresponds with its&rsquo; counterpart , " +
                    "it is possible to \u201cnest\u201d the two variants without confusion as to where each begins and " +
                    "ends. </p>" +
                    "<p style='margin-left:3.6em'> This variant offers an opportunity to comment on the use of another " +
                    "symbol, \u27e6? WH \u27e7? . There are some verses that Westcott and Hort did not think belonged to " +
                    "the genuine text but that they did not feel free to remove completely from their printed text due " +
                    "to its antiquity or intrinsic interest. In the first entry in the apparatus ( \u1f64?\u00f6\u00e8\u00e7 " +
                    "\u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? ), " +
                    "the symbol \u27e6? WH \u27e7? signals that Westcott and Hort placed verses 43 44 inside double " +
                    "brackets, whereas Treg NIV RP included them in their texts. In the third variant ( \u00ea\u00e1\u1f76? " +
                    "\u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP ), " +
                    "involving a difference in word order, the presence of \u27e6? WH \u27e7? signals that Westcott and " +
                    "Hort support the same word order as NIV and reminds us that they did not view the phrase (or the " +
                    "verse of which it is a part) as part of the original text. </p>" +
                    "<p style='margin-left:3.6em'> <strong> John 13:2 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 2 \u00ea\u00e1\u1f76? \u00e4\u00e5\u00df\u00f0\u00ed\u00ef\u00f5 " +
                    "\u2e00?\u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 , \u00f4\u00ef\u1fe6? \u00e4\u00e9\u00e1\u00e2\u00fc\u00eb\u00ef\u00f5 " +
                    "\u1f24?\u00e4\u00e7 \u00e2\u00e5\u00e2\u00eb\u00e7\u00ea\u00fc\u00f4\u00ef\u00f2 \u00e5\u1f30?\u00f2 \u00f4\u1f74?\u00ed " +
                    "\u00ea\u00e1\u00f1\u00e4\u00df\u00e1\u00ed \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u1f38? \u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u2e00?\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 2 \u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 WH Treg NIV ] " +
                    "\u00e3\u00e5\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 RP \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. WH Treg NIV ] " +
                    "\u1f38?\u00ef\u00fd\u00e4\u00e1 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. \u1f35?\u00ed\u00e1 \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u00f0\u00e1\u00f1\u00e1\u00e4\u1ff7? RP \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 NIV RP ] " +
                    "\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00e7\u00f2 WH Treg </p>" +
                    "<p style='margin-left:3.6em'> In this instance, the word-order variation ( \u1f35?\u00ed\u00e1 " +
                    "\u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 " +
                    "\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 ) is unrelated to the separate variant involving the " +
                    "spelling of \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , so they have been set up as separate variants, " +
                    "the smaller one \u201cnested\u201d inside the larger. The larger variant deals with the word-order " +
                    "variation, while the other variant deals with the spelling variation. </p>";
            // This is the last piece of the SBLGNT description. It closes with a trailing <br>,
            // like most branches.
            moduleDescription += "<p style='margin-left:3.6em'> Two other matters call for comment. " +
                    "One is punct uation, which in general is not taken into account in the textual notes. " +
                    "Occasionally, however, a variant may carry with it consequences for how the verse is " +
                    "punctuated. In these cases, punctuation is included in the textual note, as in the " +
                    "second variant in Rev 21:4: </p>" +
                    "<p style='margin-left:3.6em'> 4 \u1f10?\u00ea WH Treg NIV ] \u1f00?\u00f0\u1f78? RP \u1f14?\u00f4\u00e9. WH ] " +
                    "\u1f14?\u00f4\u00e9, \u1f45?\u00f4\u00e9 Treg NIV RP </p>" +
                    "<p style='margin-left:3.6em'> Here the inclusion of \u1f45?\u00f4\u00e9 (supported by Treg NIV RP) " +
                    "alters the syntax of the sentence and so requires a change in punctuation, from the full stop " +
                    "of WH to a comma. The textual note, therefore, indicates both the textual variants and the " +
                    "punctuation that corresponds with them. </p>" +
                    "<p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed " +
                    "\u00ea\u00eb\u00e1 \u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? " +
                    "\u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP </p>" +
                    "<p style='margin-left:3.6em'> The use of ellipses to replace exactly the same words in each " +
                    "variant result in a shorter note: </p>" +
                    "<p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed " +
                    "WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP. </p>" +
                    "<p style='margin-left:3.6em'> In other cases the use of ellipses helps to make clear the places " +
                    "where two or more textual variants actually differ. In Acts 9:31, for example, the entire verse " +
                    "is enclosed by a pair of multiword variant markers ( 31 \u1f29? \u00ec\u1f72?\u00ed \u00ef\u1f56?\u00ed " +
                    "\u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 \u00ea\u00e1\u00e8&rsquo; \u1f45?\u00eb\u00e7\u00f2 \u00f4\u1fc6?\u00f2 " +
                    "\u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00c3\u00e1\u00eb\u00e9\u00eb\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? " +
                    "\u00d3\u00e1\u00ec\u00e1\u00f1\u00e5\u00df\u00e1\u00f2 \u00e5\u1f36?\u00f7\u00e5\u00ed \u00e5\u1f30?\u00f1\u00de\u00ed\u00e7\u00ed " +
                    "\u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 , \u00ea\u00e1\u1f76? \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 " +
                    "\u00f4\u1ff7? \u00f6\u00fc\u00e2\u1ff3? \u00f4\u00ef\u1fe6? \u00ea\u00f5\u00f1\u00df\u00ef\u00f5 \u00ea \u00e1\u1f76? \u00f4\u1fc7? " +
                    "\u00f0\u00e1\u00f1\u00e1\u00ea\u00eb\u00de\u00f3\u00e5\u00e9 \u00f4\u00ef\u1fe6? \u1f01?\u00e3\u00df\u00ef\u00f5 \u00f0\u00ed\u00e5\u00fd\u00ec\u00e1\u00f4\u00ef\u00f2 " +
                    "\u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd \u00ed\u00e5\u00f4\u00ef ). The apparatus, however, looks like this: </p>" +
                    "<p style='margin-left:3.6em'> 31 \u1f29? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 ... \u00e5\u1f36?\u00f7\u00e5\u00ed ... " +
                    "\u00ef \u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 ... " +
                    "\u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00e5\u00f4\u00ef WH Treg NIV ] \u00c1\u1f31? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1\u00e9 ... " +
                    "\u00e5\u1f36?\u00f7\u00ef \u00ed ... \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00fd\u00ec\u00e5\u00ed\u00e1\u00e9 ... " +
                    "\u00f0\u00ef\u00f1\u00e5\u00f5\u00fc\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00ef\u00ed\u00f4\u00ef RP </p>" +
                    "<p style='margin-left:3.6em'> Here the ellipses not only save space but also reveal clearly the " +
                    "places where the variant readings differ and the nature of the variation (singular versus " +
                    "plural). </p>" +
                    "<p style='margin-left:3.6em'> <em> finis </p><br>";
            // SBLGNT sets neither downloadSize nor image URLs, so both keep whatever they held
            // before the call.
            lang="grc";
            // An empty author is assigned here, which overwrites any earlier value.
            author="";
        }

        else if (myModuleCode.equals("ArmWestern")) {
            moduleName = "Western Armenian New Testament of 1853";
            moduleDescription += "The Western Armenian New Testament of 1853<br>";
            lang="hy";
            downloadSize = "0.9 MB";
            author="";
        }

        else if (myModuleCode.equals("IndBaru")) {
            // This branch does not assign author, so author keeps its value from before the call.
            moduleName = "Indonesian Terjemahan Baru";
            moduleDescription += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
            lang="id";
            // Without an image URL assignment, IndBaru keeps its earlier smallImageUrl and
            // largeImageUrl.
            downloadSize = "3.4 MB";
        }

        else if (myModuleCode.equals("IndLama")) {
            moduleName = "Indonesian Terjemahan Lama";
            moduleDescription += "<b>Indonesian Terjemahan Lama</b><br>";
            // IndLama shares the "id" tag with IndBaru and IndSeha, so a filter on language
            // returns all three.
            lang="id";
            downloadSize = "3.5 MB";
            author="";
        }

        else if (myModuleCode.equals("IndSeha")) {
            moduleName = "Indonesian Bahasa Seharihari";
            moduleDescription += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
            lang="id";
            downloadSize = "3.3 MB";
            // The image name again comes from the field moduleCode. With the field holding
            // "IndSeha", this gives "IndSeha.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Lembaga Alkitab Indonesia";
        }

        else if (myModuleCode.equals("PolNBG")) {
            moduleName = "NBG Polish Bible";
            // The PolNBG description is built from many small appends. Their statement order is
            // the order of the paragraphs in the rendered HTML.
            moduleDescription += "<p>Cale Pismo natchnione jest przez Boga oraz pomocne do nauki, do dowodu , do " +
                    "rewizji, do wychowania dzieci w sprawiedliwosci;";
            moduleDescription += "<br />";
            moduleDescription += "aby czlowiek Boga byl przygotowany i wyposazony do kazdego szlachetnego dzialania.</p>";
            moduleDescription += "<p>Zas zaswiadczam kazdemu, kto slucha slów proroctwa tego zwoju: Jesli ktos " +
                    "doda do tego - Bóg doda na niego ciosów opisanych w tym zwoju. A jesli ktos ujmie ze slów " +
                    "proroctwa tego zwoju - Bóg ujmie jego czesc  ze Zwoju Zycia i ze swietego miasta; tych, co " +
                    "sa opisane w tym zwoju.</p>";

            // The horizontal rule separates the quoted passage from the information section that
            // follows.
            moduleDescription += "<hr/>";

            moduleDescription=""+moduleDescription;
            // align="center" applies only to this heading paragraph, and the paragraph is closed
            // on the next line.
            moduleDescription += "<p align=\"center\">";
            moduleDescription += "<b><span>INFORMACJE O NOWEJ BIBLII GDANSKIEJ</span></b></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Slaskie Towarzystwo Biblijne przedstawia nowe tlumaczenie Pisma Swietego (Biblii); przede wszystkim dziekujac Panu Jezusowi, ze pozwolil nam wykonac to zadanie. </span></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Przeklad ten nie jest jednak oderwany od tlumaczen dokonanych w przeszlosci. Jako punkt wyjscia przyjelismy tak zwana Biblie <i>Gdanska,</i> wydana przed 360 laty. Stad nazwa niniejszego przekladu - <i>Nowa</i> Biblia <i> Gdanska</i>.";
            moduleDescription += "</span>";
            moduleDescription += "</p>";

            moduleDescription=""+moduleDescription;
            moduleDescription += "<p>";
            moduleDescription += "<span>Stary Testament opracowalismy na bazie hebrajsko - polskiego przekladu <i> Tanach</i> - dokonanego przez Izaaka Cylkowa, greckiego tekstu Septuaginty oraz Biblii Gdanskiej; zas Nowy Testament tlumaczylismy ze zbioru greckich manuskryptów, znanych jako &quot;Textus Receptus&quot;. </span></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Róznice, badz odniesienia, oznaczono symbolami: <b><s><sup>TR</sup></s></b> <s>Textus Receptus</s>, <b><sup>C</sup> C</b>ylkow, <b><sup>S </sup>S</b>eptuaginta, <b><sup>BG </sup>B</b>iblia <b>G</b>danska." +
                "<br /><br /> Czerwonym drukiem napisano numeracje wierszy, gwiazdki *, symbole odnosników oraz slowa dodane; niebieskim – odniesienia do innych Ksiag. ";
            moduleDescription += " </span> </p>";

            moduleDescription += "<p>";
            moduleDescription += "<span>W przypisach najczesciej podajemy rozszerzone znaczenie hebrajskich, lub greckich slów. Poniewaz nie zawsze jeden polski wyraz przekazuje istotne elementy semantycznej struktury slowa oryginalu i niekiedy, aby go glebiej zrozumiec, trzeba sie posilkowac kilkoma wyrazami. ";
            moduleDescription += " </span> </p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Prawa autorskie nie zastrzezone. Powielanie, kopiowanie i propagowanie tekstu NBG jak najbardziej wskazane (bez zadnych dodatków w tekscie, czy uzupelnien Pisma). <br /><br /> Zainteresowanych drukiem calosci Pisma prosimy o kontakt ze STB. </span> </p>";

            moduleDescription=""+moduleDescription;
            moduleDescription += "<p align=\"center\">";
            // The block ends with a centred footer paragraph and a trailing <br>, matching the
            // ending used by most branches.
            moduleDescription += "<b><span>Slaskie Towarzystwo Biblijne w Katowicach </span></b><br/> <a href=\"http://www.biblest.com.pl\">http://www.biblest.com.pl</a></p><br>";
            lang="pl";
            downloadSize = "3.5 MB";
            // The image name is built from the field moduleCode. With the field holding "PolNBG",
            // this gives "PolNBG.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="";
        }

        else if (myModuleCode.equals("PolPUBG")) {
            moduleName = "Uwspółcześniona Biblia Gdańska (NT)";
            moduleDescription += "<p>   Uwsp\u00f3\u00b3cze\u009cniona Biblia Gda\u00f1ska (NT)</p><p> This project is being undertaken by the Gate of " +
                    "Hope Foundation. Its founders are Tom Harlow and Dan Fisher. Tom and Dan have both been pastors and " +
                    "gospel preachers for more than 25 years. They are working closely with Polish nationals to update the " +
                    "old  grammar and vocabulary of the 1632 Polish Gda\u00f1sk Bible. As of August 2009, the New Testament is " +
                    "finished and is being printed. It should be available by October 15. For more information, visit the " +
                    "website at  www.wrotanadziei.org .</p><p> Ten projekt jest realizowany przez Fundacj\u00ea Wrota Nadziei. " +
                    "Fundatorami s\u00b9 Tom Harlow i Dan Fisher. Tom and Dan s\u00b9 pastorami i kaznodziejami ewangelii od ponad " +
                    "25-ciu lat. Pracuj\u00b9 \tcci\tcle z Polakami, \u00bfeby uwsp\u00f3\u00b3cze\u009cni'e6 archaiczn'b9 gramatyk'ea i s'b3ownictwo " +
                    "Biblii Gda'f1skiej z roku 1632. Od sierpnia 2009, Nowy Testament ju'bf jest gotowy i w trakcie " +
                    "wydruku. Powinien by'e6 w sprzeda'bfy od drugiej po'b3owy pa'9fdziernika. Wi'eacej informacja mo'bfna " +
                    "uzyska'e6 na stronie  www.wrotanadziei.org .</p><p> Copyright Information</p><p>'a9 2009 " +
                    "Gate of Hope Foundation</p><p> The publisher authorizes all copying and distribution of this work both " +
                    "in part and in its entirety, under the condition that it is done completely free of charge and that " +
                    "the content remains completely unchanged. Distribution for commercial purposes " +
                    "requires written permission from the Foundation.</p><p> Gate of Hope Foundation</p><p> " +
                    "ul. Przykladowa 1</p><p> 00-000 Miasto, Polska</p><p> www.wrotanadziei.org</p><p>" +
                    "'a9 2009 Fundacja Wrota Nadziei</p><p> Wydawca wyra'bfa zgod'ea na kopiowanie i rozpowszechnianie</p>" +
                    "<p> ca'b3o'9cci lub cz'ea'9cci publikacji, jednak bez czerpania z tego korzy'9cci finansowych </p>" +
                    "<p> i bez wprowadzania jakichkolwiek zmian. Powielanie do cel'f3w komercyjnych </p>" +
                    "<p> wymaga pisemnej zgody Fundacji.</p><p> Fundacja Wrota Nadziei</p><p> ul. Przykladowa 1" +
                    "</p><p> 00-000 Miasto, Polska</p><p> www.wrotanadziei.org</p><p>  </p><br>";
            // PolPUBG sets no image URLs, so those fields keep their previous values.
            lang="pl";
            downloadSize = "1.1 MB";
            author="";
        }

        else if (myModuleCode.equals("PorJFA-RA(Br)")) {
            // The code "PorJFA-RA(Br)" matches only by exact equality, so it never collides with
            // "PorJFA-RA" below, and the order of the two branches does not matter. Parentheses in
            // the code pass into moduleCode + ".jpg" unchanged.
            moduleName = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia brasileira)";
            // This description ends with </p> and no trailing <br>, unlike most branches. Text
            // appended later follows directly after the closing paragraph.
            moduleDescription += "Tradução: - João Ferreira de Almeida: (Versão Revista e Atualizada) " +
                    "<p>O Antigo Testamento foi copiado do seguinte «site» Judaico: " +
                    "</p><p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm " +
                    "</p><p>Também consta nos seguintes «sites» que tem a mesma versão da Bíblia " +
                    "</p><p>http://www.jesus.org.uk/bible/Portuguese " +
                    "</p><p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain " +
                    "</p><p>donde também copiei o antigo e o Novo Testamento, que comparei. " +
                    "</p><p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi a maioria dos erros e das corrupções com a ajuda de um dicionário de português que construí para o efeito, no editor de texto «PSPad». Consultei várias traduções da Bíblia em paralelo neste programa. «In the beginning was the word» Também consultei várias traduções em papel da Bíblia. Consultei ainda a tradução em MP3 no site: " +
                    "</p><p>http://worldwide.familyradio.org/pt/mp3/bible/frame " +
                    "</p><p>A ortografia continua na forma usada no Brasil, mas corrigidos os erros ortográficos e os versos corrompidos e os que estavam em falta.</p>";

            // Both Portuguese variants and PorJFA-RC share "pt", so the language tag alone does
            // not tell them apart.
            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("PorJFA-RA")) {
            // This branch matches only "PorJFA-RA" exactly. "PorJFA-RA(Br)" is handled by the
            // branch above.
            moduleName = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia usada na Europa)";

            moduleDescription += "Tradução: - João Ferreira de Almeida: (Versão Revista e Actualizada) <p>O texto desta tradução foi copiado duma antiga versão da " +
                    "</p><p>Bíblia Sagrada Gratuita por Paulo N. S. " +
                    "</p><p>Faltava Miqueias 1:12-14; Lucas 9:61; Lucas 22:56; etc.... " +
                    "</p><p>Entre outros Juízes 9:4 estava incompleto. Além de outros que não anotei. Também a copiei dos seguintes «sites» que tem a mesma versão da Bíblia " +
                    "</p><p>http://www.jesus.org.uk/bible/Portuguese " +
                    "</p><p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain " +
                    "</p><p>Também copiei o Antigo Testamento, do seguinte site judaico. " +
                    "</p><p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm " +
                    "</p><p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi a maioria dos erros e das corrupções com a ajuda de um dicionário de português que construí para o efeito, no editor de texto «PSPad». Consultei várias traduções da Bíblia em paralelo neste programa. «In the beginning was the word» Também consultei várias traduções em papel da Bíblia. Consultei ainda a tradução em MP3 no site: " +
                    "</p><p>http://worldwide.familyradio.org/pt/mp3/bible/frame " +
                    "</p><p>Corrigi a ortografia para a usada em Portugal. Também corrigi vários versos corrompidos e adicionei os que estavam em falta.</p>";
            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("PorJFA-RC")) {
            moduleName = "Tradução de João Ferreira de Almeida Revista e Corrigida.";

            // The text mixes <BR> inside <p> and opens with a closing </p>. It is shown as given
            // because it is appended as a raw HTML fragment.
            moduleDescription += "Tradução de João Ferreira de Almeida Revista e Corrigida. " +
                    "<BR> Translation of João Ferreira de Almeida (corrected). " +
                    "</p><p> Text received from the texts@mail.example (www.wordproject.org), and corrected to " +
                    "the portuguese orthography, <BR> used in Portugal (Europe) by the churches. " +
                    "Texto recebido do «WordProject» com uma ortografia antiga <BR>e corrigido para a mais usada " +
                    "na Europa (Portugal). " +
                    "Número de linhas (versos do Antigo Testamento): 23145 " +
                    "Número total de linhas (versos do Antigo e NOvo Testamento): 31103 (Salmos 1-79):</p>";

            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("SerDK")) {

            // The SerDK and SerDS branches share "sr", and their names state the script separately
            // because the language tag carries no script.
            moduleName = "Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect, Latin script";
            moduleDescription += "<p>Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect</p><p>Translation of the New Testament by Vuk Karadzic was published in Vienna in 1847, and completed by the Old Testament translation by Djuro Danicic in Belgrade in 1865. Danicic translated the Old Testament himself, mostly from German sources (which possessed Old Slavonic and old Serbian texts), and also assisted Karadzic in his translation of the New Testament into Serbian in 1847. Vuks translation is made mostly from Slavonic translation from 1820. with many consultants with Luters and russian translation. After undergoing a revision, both translations were accepted and are still in current use today.</p><br>";
            lang="sr";
            downloadSize = "3.1 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Danicic, Karadzic";
        }

        else if (myModuleCode.equals("SerDS")) {
            moduleName = "Serbian NT translated by D. Stefanovic, Latin script";
            // Escaped quotes keep the printing-office name inside the Java string literal.
            moduleDescription += "<p>Serbian NT Bible translated by Dimitrije Stefanovic</p><p>Translated from Greek and published 1934. by British and Foreign Bible Society. Also printed in Belgrade in printing office \"Mlada Srbija\".</p><br>";
            lang="sr";
            downloadSize = "0.9 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Dimitrije Stefanovic";

        }

        else if (myModuleCode.equals("CzeB21")) {
            // CzeB21 puts its details into an HTML table followed by a licence line, instead of
            // prose.
            moduleName = "Czech Bible 21";

            moduleDescription += "<p><br><b><font color=blue>Info:</font></b> <table border=0> " +
                    "<tr><td valign=top><b>Title</b></td><td>Bible 21</td></tr> " +
                    "<tr><td valign=top><b>Creator</b></td><td>Alex Morgan, Sam Rivers</td></tr> " +
                    "<tr><td valign=top><b>Source</b></td><td>http://www.bible21.cz</td></tr> " +
                    "<tr><td valign=top><b>Right</b></td><td>© Bible 21</td></tr> " +
                    "<tr><td valign=top><b>Publisher</b></td><td>Bible 21 - překlad 21. století</td></tr> </table><br>";
            moduleDescription+="<br>";
            // The licence line comes after the table as a separate append. Keeping it last keeps
            // the table first in the rendered text.
            moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";

            lang="cs";
            downloadSize = "3.3 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Alex Morgan, Sam Rivers";
        }

        else if (myModuleCode.equals("CKJVG/S")) {
            // The four CKJV codes contain '/', so their image names and downloadUrl are spelled
            // with '-' instead of being built from moduleCode. moduleCode + ".jpg" would give
            // "CKJVG/S.jpg", which a path or URL reads as a folder "CKJVG" and a file "S.jpg".
            moduleName = "中文英皇钦定本神版 Chinese King James Version God 简体中文 (Simplified)";

            // The four CKJV branches append identical description text, so a change to one should
            // be made in all four.
            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            // "CKJVG-S.jpg" repeats the code with '/' replaced by '-'. The other three CKJV
            // branches follow the same rule.
            smallImageUrl="CKJVG-S.jpg";
            largeImageUrl="CKJVG-S.jpg";
            // Only the four CKJV branches assign downloadUrl. Every other branch leaves it at its
            // earlier value. Here "CKJVG/S" maps to "download/Bible-CKJVG-S.zip".
            downloadUrl = "download/Bible-CKJVG-S.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVG/T")) {
            // This is the Traditional counterpart of "CKJVG/S". Only the suffix after '/' and the
            // '-' forms derived from it differ.
            moduleName = "中文英皇欽定本神版 Chinese King James Version God 繁體中文 (Traditional)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            // "CKJVG-T.jpg" follows the same '/' to '-' rule as "CKJVG-S.jpg" above.
            smallImageUrl="CKJVG-T.jpg";
            largeImageUrl="CKJVG-T.jpg";
            downloadUrl = "download/Bible-CKJVG-T.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVSD/S")) {
            // This is the Shang-Di edition. Its file names use the prefix "CKJVSD" instead of
            // "CKJVG".
            moduleName = "中文英皇钦定本上帝版 Chinese King James Version Shang-Di 简体中文 (Simplified)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            smallImageUrl="CKJVSD-S.jpg";
            largeImageUrl="CKJVSD-S.jpg";
            // "CKJVSD/S" maps to "download/Bible-CKJVSD-S.zip" by the same '/' to '-' rule.
            downloadUrl = "download/Bible-CKJVSD-S.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVSD/T")) {
            // This is the last CKJV branch. Its file names must keep the '-T' suffix that matches
            // the code.
            moduleName = "中文英皇欽定本上帝版 Chinese King James Version Shang-Di 繁體中文 (Traditional)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            smallImageUrl="CKJVSD-T.jpg";
            largeImageUrl="CKJVSD-T.jpg";
            // "CKJVSD/T" maps to "download/Bible-CKJVSD-T.zip".
            downloadUrl = "download/Bible-CKJVSD-T.zip";
            author="ckjv.asia";
        }


        // This call runs after the chain for every code, matched above or not. Any field it
        // assigns for the same code is written after, and so replaces, the values set here, and
        // any description it appends comes after this text.
        myInitLockman(myModuleCode);
    }

	/**
	 * Fills the catalogue fields for the codes checked below, then always calls myInitNET with the
	 * same code, whether or not a branch matched. code must not be null, because the first equals
	 * call would throw NullPointerException. Matching is exact and case-sensitive, so a lower-case
	 * or padded code matches nothing here and is only passed along. The tested values are all
	 * distinct, so at most one branch runs. Descriptions are added with +=, so any text already in
	 * moduleDescription stays in front. Calling this twice on one object repeats the whole
	 * description.
	 */
	public void myInitLockman(String code) {
		// The plain code and its '+' variant share one branch. The nested equals checks below pick
		// out what differs between them: the name, one extra paragraph, the download URL and size,
		// the shareware type and the image names.
		if (code.equals("NASB") || code.equals("NASB+")) {
			// Only the two tested values can reach this point, so the else here always means the
			// '+' variant.
			if (code.equals("NASB")) {
				this.moduleName = "New American Standard Bible";
			} else {
				this.moduleName = "New American Standard Bible with Strong's Numbers";
			}
			// From here on the description is built piece by piece. Each piece carries its own
			// <br> or block tags, because no separator is added between appends. Deleting a "<br>"
			// line joins the neighbouring blocks on display.
			this.moduleDescription += "Originally produced in 1971, the NASB is widely embraced and trusted as a literal English translation. Today, the updated NASB offers increased clarity and readability for greater understanding and smoother reading while maintaining accuracy. The NASB speaks with fresh power to each generation, to give wisdom that leads to salvation so that men and women may serve Christ for the glory of God.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The NASB has been produced with the conviction that the words of Scripture, as originally penned in the Hebrew, Aramaic, and Greek, were inspired by God. You can be assured that, instead of telling the reader what to think, the NASB provides the most precise translation with which to conduct a personal journey through the Word of God. Discover what the original text says, word-for-word.<br>";
			this.moduleDescription += "This Bible includes red-letter support for the words of Jesus in the gospels.<br>";
			// Only the plain code gets this paragraph pointing to the '+' variant. Because the
			// variant skips it, the shared text that follows is identical for both.
			if (code.equals("NASB")) {
				this.moduleDescription += "<br>";
				this.moduleDescription += "This version does not include Strong's numbers, but if you are interested in a Bible that includes Strong's numbers, <b>try NASB+ with Strong's Numbers</b> also available from Bible-Discovery. Upgrade is not available.<br>";
			}
			// Everything from here to the end of the abbreviation list is common to both codes of
			// this branch.
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h1>NEW AMERICAN STANDARD BIBLE</h1></center>";
			this.moduleDescription += "<center>Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by</center><br>";
			this.moduleDescription += "<center>THE LOCKMAN FOUNDATION</center><br>";
			this.moduleDescription += "<center>A Corporation Not for Profit</center><br>";
			this.moduleDescription += "<center>LA HABRA, CA</center><br>";
			this.moduleDescription += "<center>All Rights Reserved</center><br>";
			this.moduleDescription += "<center>http://www.lockman.org</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The \"NASB,\" \"NAS,\" \"New American Standard Bible,\" and \"New American Standard\" trademarks are registered in the United States Patent and<br>";
			this.moduleDescription += "Trademark Office by The Lockman Foundation.  Use of these trademarks<br>";
			this.moduleDescription += "requires the permission of The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PERMISSION TO QUOTE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>The text of the New American Standard Bible(R) may be quoted and/or reprinted up to and inclusive of five hundred (500) verses without express written permission of The Lockman Foundation, providing the verses do not amount to a complete book of the Bible nor do the verses quoted account for more than 25% of the total work in which they are quoted.</p>";
			this.moduleDescription += "<p>Notice of copyright must appear on the title or copyright page of the work as follows:</p>";
			this.moduleDescription += "<p>\"Scripture taken from the NEW AMERICAN STANDARD BIBLE(R), Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by The Lockman Foundation.  Used by permission.\"</p>";
			this.moduleDescription += "<p>When quotations from the NASB(R) text are used in not-for-sale media, such as church bulletins, orders of service, posters, transparencies or similar media, the abbreviation (NASB) may be used at the end of the quotation.</p>";
			this.moduleDescription += "<p>This permission to quote is limited to material which is wholly manufactured in compliance with the provisions of the copyright laws of the United States of America.  The Lockman Foundation may terminate this permission at any time.</p>";
			this.moduleDescription += "<p>Quotations and/or reprints in excess of the above limitations, or other permission requests, must be directed to and approved in writing by The Lockman Foundation, PO Box 2279, La Habra, CA 90632-2279 (714)879-3055.</p>";
			this.moduleDescription += "http://www.lockman.org.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Printed in the United States of America<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1 2 3 4 5 6 7 8 9 / 00 99 98 97 96 95<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>FOREWORD</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>SCRIPTURAL PROMISE</h2></center>";
			this.moduleDescription += "<br>";
			// The curly quotes here, and the accented letters in the Spanish branches, are literal
			// non-ASCII characters. The source must be compiled with an encoding that matches the
			// file, or these characters come out wrong in the description.
			this.moduleDescription += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>   The New American Standard Bible has been produced with the conviction that the words of Scripture as originally penned in the Hebrew, Aramaic, and Greek were inspired by God.  Since they are the eternal Word of God, the Holy Scriptures speak with fresh power to each generation, to give wisdom that leads to salvation, that men may serve Christ to the glory of God.</p>";
			this.moduleDescription += "<p>   The purpose of the Editorial Board in making this translation was to adhere as closely as possible to the original languages of the Holy Scriptures, and to make the translation in a fluent and readable style according to current English usage.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>THE FOURFOLD AIM OF THE LOCKMAN FOUNDATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1.  These publications shall be true to the original Hebrew, Aramaic, and Greek.<br>";
			this.moduleDescription += "2.  They shall be grammatically correct.<br>";
			this.moduleDescription += "3.  They shall be understandable.<br>";
			this.moduleDescription += "4.  They shall give the Lord Jesus Christ His proper place, the place which the Word gives Him; therefore, no work will ever be personalized.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PREFACE TO THE NEW AMERICAN STANDARD BIBLE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>   In the history of English Bible translations, the King James Version is the most prestigious.  This time-honored version of 1611, itself a revision of the Bishops' Bible of 1568, became the basis for the English Revised Version appearing in 1881 (New Testament) and 1885 (Old Testament).  The American counterpart of this last work was published in 1901 as the American Standard Version. The ASV, a product of both British and American scholarship, has been highly regarded for its scholarship and accuracy.  Recognizing the values of the American Standard Version, The Lockman Foundation felt an urgency to preserve these and other lasting values of the ASV by incorporating recent discoveries of Hebrew and Greek textual sources and by rendering it into more current English. Therefore, in 1959 a new translation project was launched, based on the time-honored principles of translation of the ASV and KJV. The result is the New American Standard Bible.</p>";
			this.moduleDescription += "<p>   Translation work for the NASB was begun in 1959.  In the preparation of this work numerous other translations have been consulted along with the linguistic tools and literature of biblical scholarship.  Decisions about English renderings were made by consensus of a team composed of educators and pastors.  Subsequently, review and evaluation by other Hebrew and Greek scholars outside the Editorial Board were sought and carefully considered.</p>";
			this.moduleDescription += "<p>   The Editorial Board has continued to function since publication of the complete Bible in 1971.  This edition of the NASB represents revisions and refinements recommended over the last several years as well as thorough research based on modern English usage.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PRINCIPLES OF TRANSLATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>MODERN ENGLISH USAGE: The attempt has been made to render the grammar and terminology in contemporary English.  When it was felt that the word-for-word literalness was unacceptable to the modern reader, a change was made in the direction of a more current English idiom.  In the instances where this has been done, the more literal rendering has been indicated in the notes.  There are a few exceptions to this procedure.  In particular, frequently “And” is not translated at the beginning of sentences because of differences in style between ancient and modern writing.  Punctuation is a relatively modern invention, and ancient writers often linked most of their sentences with “and” or other connectives.  Also, the Hebrew idiom “answered and said” is sometimes reduced to “answered” or “said” as demanded by the context. For current English the idiom “it came about that” has not been translated in the New Testament except when a major transition is needed.</p>";
			this.moduleDescription += "<p>ALTERNATIVE READINGS: In addition to the more literal renderings, notations have been made to include alternate translations, reading of variant manuscripts and explanatory equivalents of the text.  Only such notations have been used as have been felt justified in assisting the reader's comprehension of the terms used by the original author.</p>";
			this.moduleDescription += "<p>HEBREW TEXT: In the present translation the latest edition of Rudolf Kittel's BIBLIA HEBRAICA has been employed together with the most recent light from lexicography, cognate languages, and the Dead Sea Scrolls.</p>";
			this.moduleDescription += "<p>HEBREW TENSES: Consecution of tenses in Hebrew remains a puzzling factor in translation.  The translators have been guided by the requirements of a literal translation, the sequence of tenses, and the immediate and broad contexts.</p>";
			// Besides HTML, the text carries other angle-bracket markers such as <IT> and <CS>.
			// They are appended exactly as written and nothing in this method converts them, so
			// whatever displays moduleDescription receives them unchanged.
			this.moduleDescription += "<p>THE PROPER NAME OF GOD IN THE OLD TESTAMENT: In the Scriptures, the name of God is most significant and understandably so.  It is inconceivable to think of spiritual matters without a proper designation for the Supreme Deity.  Thus the most common name for the Deity is God, a translation of the original <IT>Elohim</IT>.  One of the titles for God is Lord, a translation of <IT>Adonai</IT>.  There is yet another name which is particularly assigned to God as His special or proper name, that is, the four letters YHWH (Exodus 3:14 and Isaiah 42:8).  This name has not been pronounced by the Jews because of reverence for the great sacredness of the divine name.  Therefore, it has been consistently translated L<CS>ORD</CS>.  The only exception to this translation of YHWH is when it occurs in immediate proximity to the word Lord, that is, <IT>Adonai</IT>.  In that case it is regularly translated G<CS>OD</CS> in order to avoid confusion.</p>";
			this.moduleDescription += "<p>  It is known that for many years YHWH has been transliterated as Yahweh, however no complete certainty attaches to this pronunciation.</p>";
			this.moduleDescription += "<p>GREEK TEXT: Consideration was given to the latest available manuscripts with a view to determining the best Greek text. In most instances the 26th edition of Eberhard Nestle's NOVUM TESTAMENTUM GRAECE was followed.</p>";
			this.moduleDescription += "<p>GREEK TENSES: A careful distinction has been made in the treatment of the Greek aorist tense (usually translated as the English past, “He did”) and the Greek imperfect tense (normally rendered either as English past progressive, “He was doing”; or, if inceptive, as “He began to do” or “He started to do”; or else if customary past, as “He used to do”).  “Began” is italicized if it renders an imperfect tense, in order to distinguish it from the Greek verb for “begin.” In some contexts the difference between the Greek imperfect and the</p>";
			this.moduleDescription += "<p>English past is conveyed better by the choice of vocabulary or by other words in the context, and in such cases the Greek imperfect may be rendered as a simple past tense (e.g. “had an illness for many years” would be preferable to “was having an illness for many years” and would be understood in the same way).</p>";
			this.moduleDescription += "<p>On the other hand, not all aorists have been rendered as English pasts (“He did”), for some of them are clearly to be rendered as English perfects (“He has done”), or even as past perfects (“He had done”), judging from the context in which they occur.  Such aorists have been rendered as perfects or past perfects in this translation.</p>";
			this.moduleDescription += "<p>As for the distinction between aorist and present imperatives, the translators have usually rendered these imperatives in the customary manner, rather than attempting any such fine distinction as “Begin to do!” (for the aorist imperative), or, “Continually do!” (for the present imperative).</p>";
			this.moduleDescription += "<p>As for sequence of tenses, the translators took care to follow English rules rather than Greek in translating Greek presents, imperfects and aorists.  Thus, where English says, “We knew that he was doing,” Greek puts it, “We knew that he does”; similarly, “We knew that he had done” is the Greek, “We knew that he did.” Likewise, the English, “When he had come, they met him,” is represented in Greek by, “When he came, they met him.” In all cases a consistent transfer has been made from the Greek tense in the subordinate clause to the appropriate tense in English.</p>";
			this.moduleDescription += "<p>In the rendering of negative questions introduced by the particle <IT>me-</IT> (which always expects the answer “No”) the wording has been altered from a mere, “Will he not do this?” to a more accurate, “He will not do this, will he?”</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>THE LOCKMAN FOUNDATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>EXPLANATION OF GENERAL FORMAT</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>NOTES AND CROSS REFERENCES are placed in a column adjoining the text on the page and listed under verse numbers to which they refer. Superior numbers refer to literal renderings, alternate translations, or explanations.  Superior letters refer to cross references.  Cross references in italics are parallel passages.</p>";
			this.moduleDescription += "<p>PARAGRAPHS are designated by bold face verse numbers or letters.</p>";
			this.moduleDescription += "<p>QUOTATION MARKS are used in the text in accordance with modern English usage.</p>";
			this.moduleDescription += "<p>“THOU,” “THEE” AND “THY” are not used in this edition and have been rendered as “YOU” and “YOUR.”</p>";
			this.moduleDescription += "<p>PERSONAL PRONOUNS are capitalized when pertaining to Deity.</p>";
			this.moduleDescription += "<p>ITALICS are used in the text to indicate words which are not found in the original Hebrew, Aramaic, or Greek but implied by it.  Italics are used in the marginal notes to signify alternate readings for the text. Roman text in the marginal alternate readings is the same as italics in the Bible text.</p>";
			this.moduleDescription += "<p>SMALL CAPS in the New Testament are used in the text to indicate Old Testament quotations or obvious references to Old Testament texts. Variations of Old Testament wording are found in New Testament citations depending on whether the New Testament writer translated from a Hebrew text, used existing Greek or Aramaic translations, or paraphrased the material.  It should be noted that modern rules for the indication of direct quotation were not used in biblical times; thus, the ancient writer would use exact quotations or references to quotation without specific indication of such.</p>";
			this.moduleDescription += "<p>ASTERISKS are used to mark verbs that are historical presents in the Greek which have been translated with an English past tense in order to conform to modern usage.  The translators recognized that in some contexts the present tense seems more unexpected and unjustified to the English reader than a past tense would have been.  But Greek authors frequently used the present tense for the sake of heightened vividness, thereby transporting their readers in imagination to the actual scene at the time of occurrence.  However, the translators felt that it would be wise to change these historical presents to English past tenses.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>ABBREVIATIONS AND SPECIAL MARKINGS:</h2></center>";
			this.moduleDescription += "<br>";
			// These abbreviation lines use runs of spaces to line up columns. HTML rendering
			// collapses repeated spaces, so the alignment shows only in a viewer that preserves
			// whitespace.
			this.moduleDescription += "Aram      = Aramaic<br>";
			this.moduleDescription += " DSS      = Dead Sea Scrolls<br>";
			this.moduleDescription += "  Gr      = Greek translation of O.T. (Septuagint or LXX) or Greek text of N.T.<br>";
			this.moduleDescription += " Heb      = Hebrew text, usually Masoretic<br>";
			this.moduleDescription += " Lat      = Latin<br>";
			this.moduleDescription += " M.T.     = Masoretic text<br>";
			this.moduleDescription += " Syr      = Syriac<br>";
			this.moduleDescription += " Lit      = A literal translation<br>";
			this.moduleDescription += "  Or      = An alternate translation justified by the Hebrew, Aramaic, or Greek<br>";
			this.moduleDescription += "  [ ]     = In text, brackets indicate words probably not in the  original writings<br>";
			this.moduleDescription += "  [ ]     = In margin, brackets indicate references to a name, place or thing similar to, but not identical with that in the text<br>";
			this.moduleDescription += "  cf      = compare<br>";
			this.moduleDescription += "f, ff     = following verse or verses<br>";
			this.moduleDescription += "mg = Refers to a marginal reading on another verse<br>";
			this.moduleDescription += "ms, mss   = manuscript, manuscripts<br>";
			this.moduleDescription += "v, vv     = verse, verses<br>";
			// Two-letter language code: "en" here, "es" in the two Spanish branches.
			this.lang = "en";
			// Only the '+' variant assigns downloadUrl here; for the plain code the field keeps
			// whatever value it already held. The sizes, 10.7 MB against 5.9 MB, are display
			// strings, not numbers the code computes with.
			if (code.equals("NASB")) {
				this.downloadSize = "5.9 MB";
			} else {
				this.downloadUrl = "download/Bible-NASBS.zip";
				this.downloadSize = "10.7 MB";
			}
			this.author = "The Lockman Foundation";
			// Every branch in this method sets isFree to false, marking the module as paid.
			this.isFree = false;
			// For the plain code the image names come from the moduleCode field, not from the code
			// argument. The '+' variant uses a fixed file name instead, and its shareware type is
			// also spelled without the '+'.
			if (code.equals("NASB")) {
				this.sharewareType = "NASB";
				this.smallImageUrl = moduleCode + ".jpg";
				this.largeImageUrl = moduleCode + ".jpg";
			} else {
				this.sharewareType = "NASBS";
				this.smallImageUrl = "NASBS.jpg";
				this.largeImageUrl = "NASBS.jpg";
			}
			// Must come after the moduleName assignment above, so that sharewareName gets the
			// final display name for whichever variant matched. If it ran earlier, it would copy
			// whatever name the object held before this call.
			this.sharewareName = moduleName;
			// Ten days for trialDays and three for trialDaysNewPrgVersion. Every paid branch in
			// this method uses the same pair, while the notes-bearing branch in myInitNET uses 0
			// for both.
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			// Minimum versions are kept as text, one for the desktop program and one for Android.
			// Every branch in both methods sets the same pair, so raising a minimum means editing
			// each branch.
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("LBLA")) {
			this.moduleName = "La Biblia de las Américas";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h1>LA BIBLIA DE LAS AMERICAS</h1></center>";
			this.moduleDescription += "<center>(c) Copyright 1986, 1995, 1997 by The Lockman Foundation</center>";
			this.moduleDescription += "<center>La Habra, California 90631</center>";
			this.moduleDescription += "<center>Sociedad no comercial</center>";
			this.moduleDescription += "<center>A Corporation Not for Profit</center>";
			this.moduleDescription += "<center>Derechos Reservados</center>";
			this.moduleDescription += "<center>All Rights Reserved</center>";
			this.moduleDescription += "<center>http://www.lbla.com</center>";
			this.moduleDescription += "<center>http://www.lockman.org (English)</center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "\"LBLA\" y \"La Biblia de las Américas\" son marcas registradas por The Lockman Foundation en la Oficina de Patentes y Marcas Registradas en los Estados Unidos de América (United States<br>";
			this.moduleDescription += "Patent and Trademark Office).  El uso de estas marcas registradas requiere el permiso de The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Quedan reservados en todos los países los derechos de reproducción y adaptación. International Copyright Secured<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			// <TB> and <RM> are markers of the same non-HTML kind as above, placed inside real
			// <h2> tags. They pass through as text.
			this.moduleDescription += "<center><h2><IT><TB>Promesa  de las Escrituras<RM></h2></center>";
			this.moduleDescription += "<b><i>“Sécase la hierba, marchítase la flor, mas la palabra del Dios nuestro permanece para siempre.”</i></b> - Isaías 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2><TB>PREFACIO<RM></h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>    LA BIBLIA DE LAS AMERICAS es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en hebreo, arameo y griego. Se ha producido con el propósito de ofrecer al mundo de habla hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
			this.moduleDescription += "<p>   Esta versíon es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones cristianas, representantes de varios países de Hispanoamérica, de España y de los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
			this.moduleDescription += "<p>   El Comité Editorial ha observado dos principios básicos: En primer lugar, ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras, y en segundo lugar, ha observado las reglas de la gramática moderna en una dimensión continental contemporánea, usando un estilo ágil y ameno, procurando mantener la mayor belleza literaria. LA BIBLIA DE LAS AMERICAS se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fidedigna de la verdad revelada por Dios en su Palabra.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "LAS CUATRO NORMAS BASICAS<br>";
			this.moduleDescription += "de las publicaciones de la <br>";
			this.moduleDescription += "FUNDACION BIBLICA LOCKMAN<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1.  Serán fieles a los originales hebreo, arameo y griego.<br>";
			this.moduleDescription += "2.  Serán gramaticalmente correctas.<br>";
			this.moduleDescription += "3.  Estarán escritas en un lenguaje comprensible para todos.<br>";
			this.moduleDescription += "4.  Darán al Señor Jesucristo el lugar que le corresponde, el lugar que la Palabra de Dios le da.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>FORMATO GENERAL</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "PARRAFOS. Se indican con el signo P y  números o letras en negrita.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con dos puntos. Las comillas se usan para indicar citas internas.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR DEIDAD. El pronombre personal El (con mayúscula) se refiere siempre a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad, que normalmente no las requieren. Véase Apoc. 5:5,6.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
			this.moduleDescription += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en los manuscritos originales, pero que están lógicamente implícitas, o que se añaden para completar el sentido.</p>";
			this.moduleDescription += "<p>NOTAS. Se enumeran consecutivamente dentro del versículo y en el margen. Las notas son aclaratorias y no contienen interpretaciones teológicas. Indican equivalencias, explicaciones, otras posibles traducciones del mismo texto y traducciones literales que en el texto resultarían ambiguas.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PRINCIPIOS DE TRADUCCION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>En el texto de LA BIBLIA DE LAS AMERICAS se ha procurado usar la gramática y terminología del español moderno. Algunos términos bíblicos, universalmente apreciados y aceptados en su forma arcaica, se han preservado en toda su belleza si expresan el sentido del idioma original.</p>";
			this.moduleDescription += "<p>En casos en que una traducción literal oscureciera notablemente el significado al lector moderno, la expresión se ha aclarado en lenguaje contemporáneo. En estos casos la traducción literal se ha indicado mediante una nota numerada en el margen.</p>";
			this.moduleDescription += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales, están escritos en esa forma en esta versión.</p>";
			this.moduleDescription += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la <IT>Biblia Hebraica Stuttgartensia<RM> en la que se ha revisado por completo el aparato crítico de la <IT>Biblia Hebraica<RM> de Kittel.</p>";
			this.moduleDescription += "<p>Para la traducción de los tiempos de los verbos hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
			this.moduleDescription += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como su nombre especial o su nombre propio, tiene en hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión griega del Antiguo Testamento, conocida como la <IT>Septuaginta <RM>(LXX), o versión de los Setenta, traduce “YHWH” generalmente por 'Kurios' (Señor), y la <IT>Vulgata Latina,<RM> que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En LA BIBLIA DE LAS AMERICAS hemos usado el nombre de “S<CS>EÑOR<RM>” (todo en mayúsculas) para traducir el tetragrámaton. Cuando este nombre ocurre junto al nombre hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas) con la nota correspondiente. Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh”.</p>";
			this.moduleDescription += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del <IT>Novum Testamentum Graece<RM> de Nestle-Aland en su vigésima sexta edición.</p>";
			this.moduleDescription += "<p>En cuanto a las voces, modos y tiempos del griego que no tienen equivalencias exactas en castellano, los editores se han guiado por las reglas de la gramática española moderna al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
			this.moduleDescription += "<p>Los asteriscos (*) se ponen en el Nuevo Testamento en aquellos verbos que en griego indican el presente histórico, pero que se han traducido en esta versión en tiempo pasado de acuerdo con el contexto. En el Antiguo Testamento los asteriscos se usan en algunos subtítulos del libro de los Salmos para hacer llamadas aclaratorias en el margen.</p>";
			this.moduleDescription += "<p>PASAJES PARALELOS. Tanto en el Antiguo como en el Nuevo Testamento los pasajes paralelos han sido cuidadosamente revisados, manteniéndose la unidad de estilo y expresión de cada pasaje.</p>";
			this.moduleDescription += "<br>";
			this.lang = "es";
			this.downloadSize = "5.9 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "LBLA";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			// Copies moduleName, which was set at the top of this branch, so this line must stay
			// after it.
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NBLH")) {
			// Second Spanish-language module. It follows the same field pattern as the branch
			// above, with its own size and shareware type.
			this.moduleName = "Nueva Biblia Latinoamericana de Hoy";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Nueva Biblia Latinoamericana de Hoy</h2></center>";
			this.moduleDescription += "<center>Copyright (c) 2005 por The Lockman Foundation</center>";
			this.moduleDescription += "<center>La Habra, California 90631</center>";
			this.moduleDescription += "<center>Sociedad no comercial</center>";
			this.moduleDescription += "<center>Derechos Reservados</center>";
			this.moduleDescription += "<center>www.NBLH.org (Español) www.lockman.org (English)</center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Texto derivado de LA BIBLIA DE LAS AMERICAS Copyright (c) 1986, 1995, 1997 por The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "\"NBLH\" y \"Nueva Biblia Latinoamericana de Hoy\" son marcas por The Lockman Foundation. El uso de estas marcas requiere el permiso de The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Quedan reservados en todos los países los derechos de reproducción y adaptación.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Promesa de las Escrituras</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<b><i>“Se seca la hierba, se marchita la flor, Pero la palabra de nuestro Dios permanece para siempre.”</i></b> - Isaías 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Prefacio</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>La Nueva Biblia Latinoamericana de Hoy, con amplificaciones y referencias, es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en Hebreo, Arameo y Griego. Se ha producido con el propósito de ofrecer al mundo de habla Hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
			this.moduleDescription += "<p>Esta nueva versión es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones Cristianas, representantes de varios países de la América Latina y los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son Su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
			this.moduleDescription += "<p>El Comité Editorial ha observado cuatro principios básicos. Ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras y ha observado las reglas de la gramática usando un estilo ágil y ameno, procurando mantener su belleza literaria. La Nueva Biblia Latinoamericana de Hoy se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fiel de la verdad revelada por Dios en Su Palabra. Ninguna obra de traducción será personalizada.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Las Cuatro Normas Básicas de las Publicaciones de The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1. Serán fieles a los idiomas originales Hebreo, Arameo y Griego.<br>";
			this.moduleDescription += "2. Serán gramaticalmente correctas.<br>";
			this.moduleDescription += "3. Estarán escritas en un lenguaje comprensible para todos.<br>";
			this.moduleDescription += "4. Darán al Señor Jesucristo el lugar que Le corresponde, el lugar que la Palabra de Dios Le da.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Principios de Traducción</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>En el texto de la Nueva Biblia Latinoamericana de Hoy se ha procurado usar la gramática y terminología del Español contemporáneo.</p>";
			this.moduleDescription += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales se han escrito igualmente en forma poética en esta versión.</p>";
			this.moduleDescription += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la Biblia Hebraica Stuttgartensia en la que se ha revisado por completo el aparato crítico de la Biblia Hebraica de Kittel.</p>";
			this.moduleDescription += "<p>Para la traducción de los tiempos de los verbos Hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
			this.moduleDescription += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en Hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como Su nombre especial o Su nombre propio tiene en Hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los Hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión Griega del Antiguo Testamento, conocida como la Septuaginta (LXX), o versión de los Setenta, traduce “YHWH” generalmente por “Kurios” (Señor), y la Vulgata Latina, que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En la Nueva Biblia Latinoamericana de Hoy hemos usado el nombre de “SEÑOR” (todo en mayúsculas) para traducir el tetragrámaton YHWH. Cuando este nombre ocurre junto al nombre Hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas). Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh.”</p>";
			this.moduleDescription += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del Novum Testamentum Graece de Nestle-Aland en su vigésima séptima edición.</p>";
			this.moduleDescription += "<p>En cuanto a las voces, modos y tiempos del Griego que no tienen equivalencias exactas en Español, los editores se han guiado por las reglas de la gramática Española contemporánea al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Formato General</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>PARRAFOS. Se indican con números o letras en negrita.</p>";
			this.moduleDescription += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con comillas.</p>";
			this.moduleDescription += "<p>USO DE USTEDES. El pronombre “ustedes” se usa en lugar de “vosotros” en esta edición.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR DEIDAD. En esta edición se usan mayúsculas para destacar los pronombres en sus diversas formas que se refieren a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad. Véase Juan 1:1-5; Apoc. 5:5,6.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>MAYUSCULAS PARA LOS GENTILICIOS. Siguiendo la tradición de las primeras ediciones de Reina y Valera se usa mayúscula en los nombres gentilicios.</p>";
			this.moduleDescription += "<p>MAYUSCULAS EN POESIA. Siguiendo el estilo de algunas versiones, cada línea de poesía comienza con mayúscula.</p>";
			this.moduleDescription += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en el original Hebreo, Arameo o Griego pero que están lógicamente implícitas.</p>";
			this.moduleDescription += "<p>SUBTITULOS. Se han redactado cuidadosamente, haciéndolos didácticos y descriptivos, teniendo siempre en cuenta que pueden servir de ayuda para el estudio y la predicación.</p>";
			this.moduleDescription += "<p>NOTAS Y REFERENCIAS. Notas de traducción se indican en el texto con números en voladita con la nota al pie de la página. Las referencias al final del versículo se indican en el texto con letras en voladita.</p>";
			this.moduleDescription += "<p>PARENTESIS. Se usan paréntesis para ampliar el significado de algunas palabras en la traducción del texto original.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Tabla de Abreviaturas</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "a.C.    =   antes de Cristo<br>";
			this.moduleDescription += "aprox.  =   aproximadamente<br>";
			this.moduleDescription += "Aram.   =   Arameo<br>";
			this.moduleDescription += "A.T.    =   Antiguo Testamento<br>";
			this.moduleDescription += "cap.    =   capítulo(s)<br>";
			this.moduleDescription += "cm  =   centímetro(s)<br>";
			this.moduleDescription += "coment. =   comentario(s)<br>";
			this.moduleDescription += "cp. =   compare<br>";
			this.moduleDescription += "d.C.    =   después de Cristo<br>";
			this.moduleDescription += "ej. =   ejemplo<br>";
			this.moduleDescription += "Gr. =   Griego<br>";
			this.moduleDescription += "Heb.    =   Hebreo<br>";
			this.moduleDescription += "i.e.    =   es decir<br>";
			this.moduleDescription += "km  =   kilómetro(s)<br>";
			this.moduleDescription += "lit.    =   literalmente<br>";
			this.moduleDescription += "ms., mss.   =   manuscrito(s)<br>";
			this.moduleDescription += "M.M.M.  =   Manuscritos del Mar Muerto<br>";
			this.moduleDescription += "marg.   =   margen<br>";
			this.moduleDescription += "m   =   metro(s)<br>";
			this.moduleDescription += "N.T.    =   Nuevo Testamento<br>";
			this.moduleDescription += "Sept.   =   Septuaginta, o LXX (versión Griega del Antiguo Testamento)<br>";
			this.moduleDescription += "sig.    =   siguiente(s)<br>";
			this.moduleDescription += "T.M.    =   Texto Masorético<br>";
			this.moduleDescription += "v.  =   véase<br>";
			this.moduleDescription += "vers.   =   versículo(s)<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Presentación de la Nueva Biblia Latinoamericana de Hoy</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>Es con gran sentido de gratitud al Señor que la Junta Editorial de The Lockman Foundation tiene el placer de presentar al pueblo Hispano de la América Latina y los Estados Unidos la Nueva Biblia Latinoamericana de Hoy.</p>";
			this.moduleDescription += "<p>Se produce esta edición, siguiendo los principios de traducción tenidos en cuenta en LA BIBLIA DE LAS AMERICAS, al ver la necesidad de alcanzar a gran número de lectores Hispanos, incluyendo la creciente población Hispana de los Estados Unidos. </p>";
			this.moduleDescription += "<p>Esta Nueva Biblia Latinoamericana de Hoy es también una traducción fiel de las Sagradas Escrituras según fueron escritas en los idiomas originales, Hebreo, Arameo y Griego.</p>";
			this.moduleDescription += "<p>Esta edición se presenta como otra contribución a la traducción de las Sagradas Escrituras en nuestro lenguaje de hoy, y se han usado palabras y frases contemporáneas para facilitar la lectura. El pronombre “ustedes”, con sus verbos correspondientes, se usa en lugar de “vosotros”. El pronombre formal “usted” se ha usado en aquellas ocasiones en que una persona se dirige a otra superior.</p>";
			this.moduleDescription += "<p>Una breve introducción y un conciso bosquejo se han añadido para que ayuden al lector a ver en pocas palabras el contenido de cada libro de la Biblia. Las palabras entre paréntesis son para información sobre otros posibles significados de la palabra. Los valores de pesas y medidas se dan en el sistema métrico.</p>";
			this.moduleDescription += "<p>Al final de los versículos, el lector encontrará referencias que le ayudarán a comparar el pasaje que lee con otros similares. Miles de referencias se han distribuido a través de toda la Biblia. El uso de mayúsculas en muchos nombres y palabras tiene como fin destacar la importancia de esos términos en la lectura y el estudio del Texto Sagrado. (Véase “Mayúsculas” en el Formato General.)</p>";
			this.moduleDescription += "<p>La traducción original de LA BIBLIA DE LAS AMERICAS  fue efectuada por veintidós traductores y consultores y tomó quince años para completarse. Los nombres de los traductores originales de LBLA están disponibles en The Lockman Foundation.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>Este  trabajo fue la base para la Nueva Biblia Latinoamericana de Hoy. The Lockman Foundation desea expresar su gratitud a todos los que contribuyeron a esta nueva obra bajo la dirección del Dr. Eduardo Hernández A., Traductor Jefe y Editor General.</p>";
			this.moduleDescription += "<p>Esta versión se ha hecho con el deseo de que el Mensaje de la Palabra de Dios sea presentado en forma tal que ayude a todo lector a estudiar y comprender Su Palabra, tanto el que lleva tiempo en el evangelio como aquél que recién comienza a andar en los caminos del Señor.</p>";
			this.moduleDescription += "<p>¡Que el Nombre del Señor sea siempre ensalzado y glorificado!</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "THE LOCKMAN FOUNDATION<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.lang = "es";
			this.downloadSize = "5.8 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "NBLH";
			// Here sharewareName is assigned before trialDays and the image names, unlike the
			// other branches. The order among these fields does not matter; only moduleName has to
			// be set first.
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.trialDaysNewPrgVersion = 3;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NASEC")) {
			// The only non-Bible entry in this method: a concordance with dictionaries. It is also
			// the only branch here that assigns isBible and isDict, marking the module as a
			// dictionary. The Bible branches leave both flags as they were.
			this.moduleName = "New American Standard(r) Updated Edition Exhaustive Concordance of the Bible";
			this.moduleDescription += "<center><h1>New American Standard(r)<br>Updated Edition<br>Exhaustive Concordance of the Bible<br>with Hebrew-Aramaic and Greek Dictionaries</h1></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center>Copyright (c) 1981, 1998 by The Lockman Foundation</center><br>";
			this.moduleDescription += "<center>All Rights Reserved</center><br>";
			this.moduleDescription += "<center>900 S Euclid St, La Habra, CA  90631, (714)879-3055</center><br>";
			this.moduleDescription += "<center>http://www.lockman.org</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h3>Updated Edition</h3></center><br>";
			this.moduleDescription += "<center>ROBERT L.THOMAS,Th.D., GENERAL EDITOR Updated by W. DONWILKINS,Th.M., Ph.D. of The Lockman Foundation</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center>Foundation Publications, Inc. Anaheim, California</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PREFACE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>The most important tool for Bible study is a good concordance. It shows the reader where a particu- lar verse is found in the Bible, just as a good map shows the location of a particular place.All Bible concor- dances list the words of the Bible in alphabetical order along with references to the verses in which they are found.</p>";
			this.moduleDescription += "<p>Like maps, however, concordances vary in completeness; often many words and verses are omit- ted.The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE lists every word which may be used to locate a verse* as well as complete references to all the verses in which that word occurs.The NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE also notes the original Hebrew,Aramaic or Greek word from which the English word was translated. Abridged dictionaries of the original languages are provided which are based upon standard up-to-date reference works and give not only definitions but also English spellings of the words, translations and other useful information.</p>";
			this.moduleDescription += "<p>Because of its many features, the NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE lends great flexibility to Bible study. Any verse in the NEW AMERICAN STANDARD BIBLE UPDATE may be found even when the reference is unknown to the reader. It is also possible to determine which verses in the Bible contain a certain word (e.g. ‘love’ or ‘God’).The Hebrew, Aramaic or Greek for any listed word may be traced to find its general meaning and the ways in which it is translated in the NEW AMERICAN STANDARD BIBLE UPDATE.All of this may be done through a convenient reference system which requires no knowledge of the original languages.This reference system is based on the same numbering system for Hebrew,Aramaic and Greek words as that of Strong’s Exhaustive Concordance of the Bible (King James Version).</p>";
			this.moduleDescription += "<p>Although other concordances listing the various words and their occurrences can be created for any Bible version, such an extensive reference system as that found in the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE is most effective for a translation that is both accurate and literal.The NEW AMERICAN STANDARD BIBLE UPDATE meets these requirements.The NEW AMERICAN STANDARD BIBLE UPDATE, in addition to its smoothly-f lowing style, dignity, and readability, offers a word-for-word literalness which makes direct comparisons with the original languages possible.</p>";
			this.moduleDescription += "<p>The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, like the NEW AMERICAN STANDARD BIBLE, is the result of monumental effort.The original NEW AMERICAN STANDARD EXHAUSTIVE CONCOR- DANCE was the product of more than ten years of work, much of which involved matching the English words to the corresponding words in the original languages.The nature of this work required that it be done by hand, though computers were used in most other tasks. A great deal of time has more recently been spent in revising the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, in order to make it more consistent both with the NEW AMERICAN STANDARD BIBLE Updated Edition and with modern research on Biblical manuscripts and Greek etymology.</p>";
			this.moduleDescription += "<p>More than seventy dedicated people have faithfully worked on the project. Each staff member played a vital role whether as proofreader, assistant editor, language specialist, computer specialist, produc- tion coordinator, administrative assistant or in any of numerous other capacities.</p>";
			this.moduleDescription += "<p>All those who participated in this work share the hope that the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE will enrich personal Bible study and help to open the door to the marvelous treasures in God’s Word.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>*Frequently occurring words which would not be of practical use in locating a reference are not included in the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE. These words are: a, an, and, are, as, at, be, but, by, for, from, he, her, him, his, I, in, into, is, it, its, me, my, not, of, on, our, out, shall, she, that, the, their, them, they, to, unto, up, upon, us, was, we, were, with, you, your</p>";
			// Assigning false here also clears a true value left by any earlier initialisation,
			// not just the field default.
			this.isBible = false;
			this.isDict = true;
			this.lang = "en";
			// The dictionary download is a relative path under download/ with a Dict- prefix,
			// alongside the Bible- prefix used for the '+' variant.
			this.downloadUrl = "download/Dict-NASEC.zip";
			this.downloadSize = "3.0 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "NASEC";
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		}
		// hand the code on to the next group of module definitions
		myInitNET(code);
	}

	/**
	 * Second step in the chain: fills the fields for the two codes below, then always passes the
	 * code on to myInitOther. The same rules apply as in myInitLockman. A null code throws at the
	 * first equals, matching is exact, and descriptions append to what moduleDescription already
	 * holds. myInitLockman calls this unconditionally, so a code it already matched is tested here
	 * too. None of the values tested here match those tested there, so only one of the two methods
	 * writes the fields for a given code.
	 */
	public void myInitNET(String code) {
		// Version with full notes: paid, with both trial-day fields set to 0. Its download size is
		// 16.3 MB, against 3.9 MB for the variant without notes.
		if (code.equals("NET")) {
			this.moduleName = "New English Translation - NET Bible with full notes";
			// The footnote count is only part of the description text; nothing reads it as a
			// number.
			this.moduleDescription += "The NET Bible is a modern English version, with 60,932 footnotes that help explain the translation. It's an entirely new way of looking at translation, that the translators themselves justify the words they choose and provide bibliographic, linguistic and textual support for those words.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "NET Bible\u00ae copyright \u00a91996-2006 by Biblical Studies Press, L.L.C. http://netbible.com All rights reserved.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.lang = "en";
			this.author = "Bible.org";
			this.isFree = false;
			this.sharewareType = "NET";
			this.downloadSize = "16.3 MB";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.sharewareName = moduleName;
			this.trialDays = 0;
			this.trialDaysNewPrgVersion = 0;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NETFree")) {
			this.moduleName = "New English Translation - NET Bible without notes";
			// The leading space is part of the text and becomes the first character the
			// description gains from this branch.
			this.moduleDescription += " The NET Bible is a modern English version. It's an entirely new way of looking at translation, that the translators themselves justify the words they choose and provide bibliographic, linguistic and textual support for those words.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "NET Bible\u00ae copyright \u00a91996-2006 by Biblical Studies Press, L.L.C. http://netbible.com All rights reserved.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.lang = "en";
			this.author = "Bible.org";
			this.downloadSize = "3.9 MB";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.sharewareName = moduleName;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		}
		// Runs after either branch or after none, so every code moves on down the chain exactly
		// once from here.
		myInitOther(code);
	}

	// Fills in the metadata of the licensed Bible modules, then hands over to myInitDict
	public void myInitOther(String moduleKey) {


	  // Keys are matched with equals on moduleKey, so a null key throws NullPointerException
	  // before any field is set. Matching is exact and case-sensitive. A key that matches no
	  // branch leaves every field as it was and goes straight to myInitDict.
	  if (moduleKey.equals("GerSch2000")) {
	    
		  moduleName = "Schlachter 2000";
		  
		  // Every description line uses += and so appends to whatever moduleDescription already
		  // holds. Running this method twice on the same object therefore repeats the whole text.
		  // The text is shown as HTML: line breaks need <br> or <p>, and a literal ampersand or
		  // angle bracket needs an entity.
		  moduleDescription += "Bibeltext der Schlacter<br>";
		  moduleDescription += "<br>";
		  moduleDescription += "Diese erneute Revision der Schlachter-Bibel von 1951 wurde 1995 von der Genfer Bibelgesellschaft in Auftrag gegeben und als „Schlachter 2000“ herausgegeben. Mitarbeiter dieser Revision waren für die direkte Textbearbeitung Lukas Feldmann (Lektor), Jonas Berger (Koordinator), Hans-Georg Lindner (Revisionsleiter) und zeitweise für das Neue Testament anfänglich Walter Brenner (Grundtextspezialist Altgriechisch), bzw. für das Alte Testament Daniel Roth und Thomas Kessler (Spezialisten für Hebräisch, bzw. das Umfeld des Alten Testaments). Die Bearbeitungskommission tagte in der Regel in der Freien Brüdergemeinde in Albstadt. Weitere Mitarbeiter waren unter anderem Friedrich Anker (Parallelstellen), der frühere Präsident der Genfer Bibelgesellschaft, mit einem eigenen Team und Ernst Baumann, der frühere Reisesekretär der Genfer Bibelgesellschaft, für die Tangenten zur alten Schlachter-Version. Die elektronische Bearbeitung erfolgte durch die Freie Brüdergemeinde Albstadt, Klaus Hartwig und Otto Sommer, nachdem der Text der Schlachter-Ausgabe 1951 als Bearbeitungsgrundlage von den Allgäuer Gemeinden um Rainer Vogt erfasst worden war. Drucktechnische Fragen wurden vom damaligen Präsidenten der Genfer Bibelgesellschaft, Marc Olivier Dupont, koordiniert. 2003 wurde die Revision nach neun Jahren Bearbeitungszeit abgeschlossen.<br>";
		  moduleDescription += "<br>";
		  moduleDescription += "Die revidierte Schlachter-Bibel benutzt ausschließlich die Grundtexte der Reformationszeit, das heißt den Textus receptus mit seinen Varianten als Grundlage.<br>";
		  
		  moduleDescription += "<br>";
		  moduleDescription += "Copyright \u00A9 2000 Genfer Bibelgesellschaft<br>";
		  moduleDescription += "Wiedergegeben mit freundlicher Genehmigung. Alle Recte vorbehalten. <br>";
		  
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "de";
		  
		  author = "Genfer Bibelgesellschaft";
		  
		  // isFree is false in every branch of this method.
		  isFree = false;
		  // Each sharewareType is the key in upper case, for example "GerSch2000" becomes
		  // "GERSCH2000". The one exception is ISV-Appendix, which reuses "ISV".
		  sharewareType = "GERSCH2000";
		  // downloadSize is a display string that includes its unit, such as "4.4 MB", not a
		  // number.
		  downloadSize = "4.4 MB";
		  
		  // Image names are built from moduleCode, not from moduleKey, so they follow whatever
		  // moduleCode holds when this runs. With a moduleCode of "GerSch2000", both names are
		  // "GerSch2000.jpg". The small and large image always point at the same file.
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  // This must stay after the moduleName assignment in the same branch. Moved earlier, it
		  // would copy the name held before this call.
		  sharewareName = moduleName;
		  
		  // Trial values are set separately in each branch: 10 and 3 for the first three modules,
		  // 0 and 0 for the others. A new branch keeps whatever values these fields already hold
		  // unless it sets them itself.
		  trialDays = 10;
		  trialDaysNewPrgVersion = 3;

		  // Both minimum versions are dotted strings, and every branch here sets the same pair.
		  // One limit is for the desktop program and one is for the Android program, so raising a
		  // module's requirement means editing both lines in its own branch.
		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";
	    
	  }
	  else if (moduleKey.equals("GerNGU")) {
		    
		  // Only this branch sets moduleShortName. It contains "Ü", while the key stays plain
		  // "GerNGU", so the key and the shown short name are not the same string. Every other
		  // branch leaves moduleShortName as it was.
		  moduleShortName = "GerNGÜ";
		  moduleName = "Neue Genfer Übersetzung";
		  moduleDescription += "Bibeltext der Neuen Genfer Übersetzung — Neues Testament und Psalmen<br>";
		  moduleDescription += "<br>";
		  moduleDescription += "Die Neue Genfer Übersetzung (NGÜ) ist eine deutschsprachige Ausgabe des Neuen Testaments und der Psalmen. Sie übersetzt den Urtext im Sinne einer kommunikativen Bibelübersetzung, d.h. sie benutzt nach eigenen Angaben eine natürliche und zeitgemäße Sprache.<br>";
		  moduleDescription += "<br>";
		  moduleDescription += "Die NGÜ baut auf dem Prinzip der funktional-äquivalenten Übersetzung auf, wie sie hauptsächlich der Sprachwissenschaftler Eugene Albert Nida entwickelt hat. Höchste Priorität der Übersetzer war die inhaltliche Genauigkeit, wobei zahlreiche Fußnoten eine wörtliche Übersetzung angeben oder auf Deutungsvarianten hinweisen.<br>";
		  moduleDescription += "<br>";
		  
		  moduleDescription += "Copyright \u00A9 2011 Genfer Bibelgesellschaft<br>";
		  moduleDescription += "Wiedergegeben mit freundlicher Genehmigung. Alle Recte vorbehalten. <br>";
		  
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "de";
		  
		  author = "Genfer Bibelgesellschaft";
		  
		  isFree = false;
		  sharewareType = "GERNGU";
		  downloadSize = "2.1 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;
		  
		  trialDays = 10;
		  trialDaysNewPrgVersion = 3;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";
	    
	  }
	  else if (moduleKey.equals("FreSG21")) {
		  

		  moduleName = "La Bible Segond 21";
		  
		  moduleDescription += "Texte biblique de la Bible Version Segond 21<br>";
		  
		  moduleDescription += "Copyright \u00A9 2007, Société Biblique de Genève<br>";
		  moduleDescription += "Reproduit avec aimable autorisation. Tous droits réservés.<br>";
		  
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "fr";
		  
		  author = "Genfer Bibelgesellschaft";
		  
		  isFree = false;
		  sharewareType = "FRESG21";
		  downloadSize = "4.4 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;
		  
		  trialDays = 10;
		  trialDaysNewPrgVersion = 3;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";
	    
	  }
	  else if (moduleKey.equals("ItaNR2006")) {
		  
		  moduleName = "Nuova Riveduta 2006";
		  
		  moduleDescription += "Testo biblico de La Sacra Bibbia Nuova Riveduta 2006 - versione standard<br>";
		  	  
		  moduleDescription += "Copyright \u00A9 2008, Società Biblica di Ginevra<br>";
		  moduleDescription += "Usato con permesso. Tutti i diritti riservati.<br>";
		  
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "it";
		  
		  author = "Società Biblica di Ginevra";
		  
		  isFree = false;
		  sharewareType = "ITANR2006";
		  downloadSize = "4.5 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;
		  
		  // A value of 0 here replaces whatever trialDays held before, rather than leaving it
		  // unchanged.
		  trialDays = 0;
		  trialDaysNewPrgVersion = 0;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";
	    
	  }
	  else if (moduleKey.equals("ISV")) {
		  
		  moduleName = "International Standard Version";
		  
		  // The ISV description is built from HTML paragraphs with class names and inline styles,
		  // unlike the <br>-separated plain text of the German, French and Italian entries. The
		  // class names only change the look where the display defines matching styles.
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">The Holy Bible: International Standard Version</span><span style=\" font-size: 0.90em; vertical-align: super; color: #000000;\">®</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">U.S. English Imprint</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Release 2.0</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Copyright © 1996-2013 The ISV Foundation</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">ALL RIGHTS RESERVED INTERNATIONALLY.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\">&#160;</p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The trademarks “ISV,” “International Standard Version,” and the ISV triglyph device are registered in the United States Patent and Trademark Office by the ISV Foundation. Use of either trademark requires written permission of the ISV Foundation.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The ISV text may be quoted in any form (written, visual, electronic, or audio) up to and inclusive of five hundred (500) verses without the expressed written permission of the publisher, providing the verses quoted do not amount to a complete book of the Bible and do not account for more than 25 percent of the total text of the work in which they are quoted. Notices of copyright must appear on the title or copyright page of the work as follows:</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\"><a id=\"TOC_Abridged\"></a>Scripture taken from the Holy Bible: International Standard Version® Release 2.0. Copyright © 1996-2013 by the ISV Foundation. Used by permission of Davidson Press, LLC. ALL RIGHTS RESERVED INTERNATIONALLY.</p>";
		  moduleDescription += "<p class=\"P_Text_body\">When quotations from the ISV text are used in non-commercial media, such as church bulletins, orders of service, sermon outlines, spread sheets, PowerPoint® presentations, transparencies, or other similar media, etc., a complete copyright notice is not required, but the initials (ISV) must appear at the end of each quotation, followed by the version number; e.g. (ISV 2.0).</p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Any commentary or other biblical reference work produced for commercial sale that uses the International Standard Version must obtain written permission for use of the ISV text. Permission requests for commercial use of the ISV, or for uses that exceed the above guidelines, must be directed to and approved in writing by Davidson Press, LLC.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\"><span style=\" font-size: 1.00em;\">Permission requests for non-commercial use of the ISV that exceed the above guidelines must be directed to and approved in writing by the ISV Foundation. Direct email inquiries to the ISV Foundation at info@isv.org or visit </span><span style=\" font-size: 1.00em;\"><a href=\"http://isv.org\">http://isv.org</a></span><span style=\" font-size: 1.00em;\">.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Printed in USA and published by Davidson Press, LLC. Please direct comments to Davidson Press at isv@davidsonpress.com. Please direct notices of errata to errata@isv.org. Visit our web site at </span><span style=\" font-size: 1.33em;\"><a href=\"http://davidsonpress.com\">http://davidsonpress.com</a></span><span style=\" font-size: 1.33em;\">.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\">Maps provided courtesy of Logos Bible Software (<a href=\"http://logos.com\">http://logos.com</a>). Frontispiece adapted by Adam Porter for the Holy Bible: International Standard Version from the public domain frontispiece of a folio first edition of the Holy Bible: Authorized (King James) Version, first published circa 5 May 1611. Cover Design by Adam Porter (copyright © 2001-2013 Davidson Press, LLC). Text Layout: Brian Hale. Ebook Formatting: Ethan Moore. Braille Compatibility: Owen Reed. Database Formatting: Nathan Price. Typesetting Consulting: Victor Lane-Ward and Dylan Frost. Proofreading: Glen Harper, Jr.. Cover Graphic (ISBN 978-1-891833-20-5 and 978-1-891833-24-3 only): Sunset over Earth © 1993 Corel Corporation.</p>";

		  // The <br> keeps the distribution line apart from the last paragraph above it.
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "en";
		  
		  author = "The ISV Foundation";
		  
		  isFree = false;
		  sharewareType = "ISV";
		  downloadSize = "6.6 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;

		  trialDays = 0;
		  trialDaysNewPrgVersion = 0;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";

	  }
	  else if (moduleKey.equals("ISV-Appendix")) {

		  moduleName = "International Standard Version - Appendix";
		  
		  // This block repeats the ISV description line for line. An edit to one branch must be
		  // copied to the other to keep them the same.
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">The Holy Bible: International Standard Version</span><span style=\" font-size: 0.90em; vertical-align: super; color: #000000;\">®</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">U.S. English Imprint</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Release 2.0</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Copyright © 1996-2013 The ISV Foundation</span></p>";
		  moduleDescription += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">ALL RIGHTS RESERVED INTERNATIONALLY.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\">&#160;</p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The trademarks “ISV,” “International Standard Version,” and the ISV triglyph device are registered in the United States Patent and Trademark Office by the ISV Foundation. Use of either trademark requires written permission of the ISV Foundation.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The ISV text may be quoted in any form (written, visual, electronic, or audio) up to and inclusive of five hundred (500) verses without the expressed written permission of the publisher, providing the verses quoted do not amount to a complete book of the Bible and do not account for more than 25 percent of the total text of the work in which they are quoted. Notices of copyright must appear on the title or copyright page of the work as follows:</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\"><a id=\"TOC_Abridged\"></a>Scripture taken from the Holy Bible: International Standard Version® Release 2.0. Copyright © 1996-2013 by the ISV Foundation. Used by permission of Davidson Press, LLC. ALL RIGHTS RESERVED INTERNATIONALLY.</p>";
		  moduleDescription += "<p class=\"P_Text_body\">When quotations from the ISV text are used in non-commercial media, such as church bulletins, orders of service, sermon outlines, spread sheets, PowerPoint® presentations, transparencies, or other similar media, etc., a complete copyright notice is not required, but the initials (ISV) must appear at the end of each quotation, followed by the version number; e.g. (ISV 2.0).</p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Any commentary or other biblical reference work produced for commercial sale that uses the International Standard Version must obtain written permission for use of the ISV text. Permission requests for commercial use of the ISV, or for uses that exceed the above guidelines, must be directed to and approved in writing by Davidson Press, LLC.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\"><span style=\" font-size: 1.00em;\">Permission requests for non-commercial use of the ISV that exceed the above guidelines must be directed to and approved in writing by the ISV Foundation. Direct email inquiries to the ISV Foundation at info@isv.org or visit </span><span style=\" font-size: 1.00em;\"><a href=\"http://isv.org\">http://isv.org</a></span><span style=\" font-size: 1.00em;\">.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Printed in USA and published by Davidson Press, LLC. Please direct comments to Davidson Press at isv@davidsonpress.com. Please direct notices of errata to errata@isv.org. Visit our web site at </span><span style=\" font-size: 1.33em;\"><a href=\"http://davidsonpress.com\">http://davidsonpress.com</a></span><span style=\" font-size: 1.33em;\">.</span></p>";
		  moduleDescription += "<p class=\"P_Text_body\">Maps provided courtesy of Logos Bible Software (<a href=\"http://logos.com\">http://logos.com</a>). Frontispiece adapted by Adam Porter for the Holy Bible: International Standard Version from the public domain frontispiece of a folio first edition of the Holy Bible: Authorized (King James) Version, first published circa 5 May 1611. Cover Design by Adam Porter (copyright © 2001-2013 Davidson Press, LLC). Text Layout: Brian Hale. Ebook Formatting: Ethan Moore. Braille Compatibility: Owen Reed. Database Formatting: Nathan Price. Typesetting Consulting: Victor Lane-Ward and Dylan Frost. Proofreading: Glen Harper, Jr.. Cover Graphic (ISBN 978-1-891833-20-5 and 978-1-891833-24-3 only): Sunset over Earth © 1993 Corel Corporation.</p>";

		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "en";
		  
		  author = "The ISV Foundation";
		  
		  isFree = false;
		  // This is the same sharewareType as the ISV branch, so the two modules hold one shared
		  // value. Changing it in only one branch makes them differ.
		  sharewareType = "ISV";
		  downloadSize = "4.4 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;
		  
		  trialDays = 0;
		  trialDaysNewPrgVersion = 0;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";

	  }
	  else if (moduleKey.equals("ESV")) {
		  
		  moduleName = "English Standard Version";
		  
		  // These paragraphs end in \n and write quotes and dashes as numeric entities. In HTML
		  // the newlines only shape the source, not the rendered layout.
		  moduleDescription += "<h1>License</h1>\n";
		  moduleDescription += "<p>The ESV text may be quoted (in written, visual, or electronic form) up to and inclusive of one thousand (1,000) verses without express written permission of the publisher, providing that the verses quoted do not amount to a complete book of the Bible nor do the verses quoted account for 50 percent or more of the total text of the work in which they are quoted.</p>\n";
		  moduleDescription += "<p>The ESV text may be quoted for audio use (audio cassettes, CDs, audio television) up to two hundred fifty (250) verses without express written permission of the publisher providing that the verses quoted do not amount to a complete book of the Bible nor do the verses quoted account for 50 percent or more of the total text of the work in which they are quoted.</p>\n";
		  moduleDescription += "<p>The Holy Bible, English Standard Version ©2001 Crossway Bibles, a publishing ministry of Good News Publishers. All rights reserved.</p>\n";
		  moduleDescription += "<p>This publication contains The Holy Bible, English Standard Version®, copyright ©2001 by Crossway Bibles, a publishing ministry of Good News Publishers. ESV Text Edition: 2007. The ESV® text has been reproduced in cooperation with and by permission of Good News Publishers. Unauthorized reproduction of this publication is prohibited.</p>\n";
		  moduleDescription += "<p>The Holy Bible, English Standard Version (ESV) is adapted from the Revised Standard Version of the Bible, copyright Division of Christian Education of the National Council of the Churches of Christ in the U.S.A. All rights reserved.</p>\n";
		  moduleDescription += "<p>English Standard Version, ESV, and the ESV logo are registered trademarks of Good News Publishers. Used by permission.</p>\n";

		  moduleDescription += "<br>\n";
		  moduleDescription += "<h1>Preface to the English Standard Version</h1>\n";
		  moduleDescription += "<h2>The Bible</h2>\n";
		  moduleDescription += "<p>&#8220;This Book [is] the most valuable thing that this world affords. Here is Wisdom; this is the royal Law; these are the lively Oracles of God.&#8221; With these words the Moderator of the Church of Scotland hands a Bible to the new monarch in Britain&#8217;s coronation service. These words echo the King James Bible translators, who wrote in 1611: &#8220;God&#8217;s sacred Word&#160;.&#160;.&#160;. is that inestimable treasure that excelleth all the riches of the earth.&#8221; This assessment of the Bible is the motivating force behind the publication of the English Standard Version.</p>\n";
		  moduleDescription += "<h2>Translation Legacy</h2>\n";
		  moduleDescription += "<p>The English Standard Version (ESV) stands in the classic mainstream of English Bible translations over the past half-millennium. The fountainhead of that stream was William Tyndale&#8217;s New Testament of 1526; marking its course were the King James Version of 1611 (KJV), the English Revised Version of 1885 (RV), the American Standard Version of 1901 (ASV), and the Revised Standard Version of 1952 and 1971 (RSV). In that stream, faithfulness to the text and vigorous pursuit of accuracy were combined with simplicity, beauty, and dignity of expression. Our goal has been to carry forward this legacy for a new century.</p>\n";
		  moduleDescription += "<p>To this end each word and phrase in the ESV has been carefully weighed against the original Hebrew, Aramaic, and Greek, to ensure the fullest accuracy and clarity and to avoid under-translating or overlooking any nuance of the original text. The words and phrases themselves grow out of the Tyndale&#8211;King James legacy, and most recently out of the RSV, with the 1971 RSV text providing the starting point for our work. Archaic language has been brought to current usage and significant corrections have been made in the translation of key texts. But throughout, our goal has been to retain the depth of meaning and enduring language that have made their indelible mark on the English-speaking world and have defined the life and doctrine of the church over the last four centuries.</p>\n";
		  moduleDescription += "<h2>Translation Philosophy</h2>\n";
		  moduleDescription += "<p>The ESV is an &#8220;essentially literal&#8221; translation that seeks as far as possible to capture the precise wording of the original text and the personal style of each Bible writer. As such, its emphasis is on &#8220;word-for-word&#8221; correspondence, at the same time taking into account differences of grammar, syntax, and idiom between current literary English and the original languages. Thus it seeks to be transparent to the original text, letting the reader see as directly as possible the structure and meaning of the original.</p>\n";
		  moduleDescription += "<p>In contrast to the ESV, some Bible versions have followed a &#8220;thought-for-thought&#8221; rather than &#8220;word-for-word&#8221; translation philosophy, emphasizing &#8220;dynamic equivalence&#8221; rather than the &#8220;essentially literal&#8221; meaning of the original. A &#8220;thought-for-thought&#8221; translation is of necessity more inclined to reflect the interpretive opinions of the translator and the influences of contemporary culture.</p>\n";
		  moduleDescription += "<p>Every translation is at many points a trade-off between literal precision and readability, between &#8220;formal equivalence&#8221; in expression and &#8220;functional equivalence&#8221; in communication, and the ESV is no exception. Within this framework we have sought to be &#8220;as literal as possible&#8221; while maintaining clarity of expression and literary excellence. Therefore, to the extent that plain English permits and the meaning in each case allows, we have sought to use the same English word for important recurring words in the original; and, as far as grammar and syntax allow, we have rendered Old Testament passages cited in the New in ways that show their correspondence. Thus in each of these areas, as well as throughout the Bible as a whole, we have sought to capture the echoes and overtones of meaning that are so abundantly present in the original texts.</p>\n";
		  moduleDescription += "<p>As an essentially literal translation, then, the ESV seeks to carry over every possible nuance of meaning in the original words of Scripture into our own language. As such, the ESV is ideally suited for in-depth study of the Bible. Indeed, with its emphasis on literary excellence, the ESV is equally suited for public reading and preaching, for private reading and reflection, for both academic and devotional study, and for Scripture memorization.</p>\n";
		  moduleDescription += "<h2>Translation Principles and Style</h2>\n";
		  moduleDescription += "<p>The ESV also carries forward classic translation principles in its literary style. Accordingly it retains theological terminology&#8212;words such as grace, faith, justification, sanctification, redemption, regeneration, reconciliation, propitiation&#8212;because of their central importance for Christian doctrine and also because the underlying Greek words were already becoming key words and technical terms in New Testament times.</p>\n";
		  moduleDescription += "<p>The ESV lets the stylistic variety of the biblical writers fully express itself&#8212;from the exalted prose that opens Genesis, to the flowing narratives of the historical books, to the rich metaphors and dramatic imagery of the poetic books, to the ringing rhetorical indictments in the prophetic books, to the smooth elegance of Luke, to the profound simplicities of John, and the closely reasoned logic of Paul.</p>\n";
		  moduleDescription += "<p>In punctuating, paragraphing, dividing long sentences, and rendering connectives, the ESV follows the path that seems to make the ongoing flow of thought clearest in English. The biblical languages regularly connect sentences by frequent repetition of words such as &#8220;and,&#8221; &#8220;but,&#8221; and &#8220;for,&#8221; in a way that goes beyond the conventions of literary English. Effective translation, however, requires that these links in the original be reproduced so that the flow of the argument will be transparent to the reader. We have therefore normally translated these connectives, though occasionally we have varied the rendering by using alternatives (such as &#8220;also,&#8221; &#8220;however,&#8221; &#8220;now,&#8221; &#8220;so,&#8221; &#8220;then,&#8221; or &#8220;thus&#8221;) when they better capture the sense in specific instances.</p>\n";
		  moduleDescription += "<p>In the area of gender language, the goal of the ESV is to render literally what is in the original. For example, &#8220;anyone&#8221; replaces &#8220;any man&#8221; where there is no word corresponding to &#8220;man&#8221; in the original languages, and &#8220;people&#8221; rather than &#8220;men&#8221; is regularly used where the original languages refer to both men and women. But the words &#8220;man&#8221; and &#8220;men&#8221; are retained where a male meaning component is part of the original Greek or Hebrew. Likewise, the word &#8220;man&#8221; has been retained where the original text intends to convey a clear contrast between &#8220;God&#8221; on the one hand and &#8220;man&#8221; on the other hand, with &#8220;man&#8221; being used in the collective sense of the whole human race (see Luke 2:52). Similarly, the English word &#8220;brothers&#8221; (translating the Greek word <em>adelphoi</em>) is retained as an important familial form of address between fellow-Jews and fellow-Christians in the first century. A recurring note is included to indicate that the term &#8220;brothers&#8221; (<em>adelphoi</em>) was often used in Greek to refer to both men and women, and to indicate the specific instances in the text where this is the case. In addition, the English word &#8220;sons&#8221; (translating the Greek word <em>huioi</em>) is retained in specific instances because the underlying Greek term usually includes a male meaning component and it was used as a legal term in the adoption and inheritance laws of first-century Rome. As used by the apostle Paul, this term refers to the status of all Christians, both men and women, who, having been adopted into God&#8217;s family, now enjoy all the privileges, obligations, and inheritance rights of God&#8217;s children.</p>\n";
		  moduleDescription += "<p>The inclusive use of the generic &#8220;he&#8221; has also regularly been retained, because this is consistent with similar usage in the original languages and because an essentially literal translation would be impossible without it.</p>\n";
		  moduleDescription += "<p>In each case the objective has been transparency to the original text, allowing the reader to understand the original on its own terms rather than on the terms of our present-day culture.</p>\n";
		  moduleDescription += "<h2>The Translation of Specialized Terms</h2>\n";
		  moduleDescription += "<p>In the translation of biblical terms referring to God, the ESV takes great care to convey the specific nuances of meaning of the original Hebrew and Greek terms. First, concerning terms that refer to God in the Old Testament: God, the Maker of heaven and earth, introduced himself to the people of Israel with a special personal name, the consonants for which are YHWH (see Exodus 3:14&#8211;15). Scholars call this the &#8220;Tetragrammaton,&#8221; a Greek term referring to the four Hebrew letters YHWH. The exact pronunciation of YHWH is uncertain, because the Jewish people considered the personal name of God to be so holy that it should never be spoken aloud. Instead of reading the word YHWH, they would normally read the Hebrew word <em>&#8217;adonay</em> (&#8220;Lord&#8221;), and the ancient translations into Greek, Syriac, and Aramaic also followed this practice. When the vowels of the word <em>&#8217;adonay</em> are placed with the consonants of YHWH, this results in the familiar word <em>Jehovah</em> that was used in some earlier English Bible translations. As is common among English translations today, the ESV usually renders the personal name of God (YHWH) with the word <span class=\"small-caps\">Lord</span> (printed in small capitals). An exception to this is when the Hebrew word <em>&#8217;adonay</em> appears together with YHWH, in which case the two words are rendered together as &#8220;the Lord [in lower case] <span class=\"small-caps\">God</span> [in small capitals].&#8221; In contrast to the personal name for God (YHWH), the more general name for God in Old Testament Hebrew is <em>&#8217;elohim</em> and its related forms of <em>&#8217;el</em> or <em>&#8217;eloah</em>, all of which are normally translated &#8220;God&#8221; (in lower case letters). The use of these different ways to translate the Hebrew words for God is especially beneficial to the English reader, enabling the reader to see and understand the different ways that the <em>personal</em> name and the <em>general</em> name for God are both used to refer to the <em>One True God</em> of the Old Testament.</p>\n";
		  moduleDescription += "<p>Second, in the New Testament, the Greek word <em>Christos</em> has been translated consistently as &#8220;Christ.&#8221; Although the term originally meant &#8220;anointed,&#8221; among Jews in New Testament times the term came to designate the Messiah, the great Savior that God had promised to raise up. In other New Testament contexts, however, especially among Gentiles, <em>Christos</em> (&#8220;Christ&#8221;) was on its way to becoming a proper name. It is important, therefore, to keep the context in mind in understanding the various ways that <em>Christos</em> (&#8220;Christ&#8221;) is used in the New Testament. At the same time, in accord with its &#8220;essentially literal&#8221; translation philosophy, the ESV has retained consistency and concordance in the translation of <em>Christos</em> (&#8220;Christ&#8221;) throughout the New Testament.</p>\n";
		  moduleDescription += "<p>Third, a particular difficulty is presented when words in biblical Hebrew and Greek refer to ancient practices and institutions that do not correspond directly to those in the modern world. Such is the case in the translation of <em>&#8216;ebed</em> (Hebrew) and <em>doulos</em> (Greek), terms which are often rendered &#8220;slave.&#8221; These terms, however, actually cover a range of relationships that require a range of renderings&#8212;either &#8220;slave,&#8221; &#8220;bondservant,&#8221; or &#8220;servant&#8221;&#8212;depending on the context. Further, the word &#8220;slave&#8221; currently carries associations with the often brutal and dehumanizing institution of slavery in nineteenth-century America. For this reason, the ESV translation of the words <em>&#8216;ebed</em> and <em>doulos</em> has been undertaken with particular attention to their meaning in each specific context. Thus in Old Testament times, one might enter slavery either voluntarily (e.g., to escape poverty or to pay off a debt) or involuntarily (e.g., by birth, by being captured in battle, or by judicial sentence). Protection for all in servitude in ancient Israel was provided by the Mosaic Law. In New Testament times, a <em>doulos</em> is often best described as a &#8220;bondservant&#8221;&#8212;that is, as someone bound to serve his master for a specific (usually lengthy) period of time, but also as someone who might nevertheless own property, achieve social advancement, and even be released or purchase his freedom. The ESV usage thus seeks to express the nuance of meaning in each context. Where absolute ownership by a master is in view (as in Romans 6), &#8220;slave&#8221; is used; where a more limited form of servitude is in view, &#8220;bondservant&#8221; is used (as in 1 Corinthians 7:21&#8211;24); where the context indicates a wide range of freedom (as in John 4:51), &#8220;servant&#8221; is preferred. Footnotes are generally provided to identify the Hebrew or Greek and the range of meaning that these terms may carry in each case.</p>\n";
		  moduleDescription += "<p>Fourth, it is sometimes suggested that Bible translations should capitalize pronouns referring to deity. It has seemed best not to capitalize deity pronouns in the ESV, however, for the following reasons: first, there is nothing in the original Hebrew and Greek manuscripts that corresponds to such capitalization; second, the practice of capitalizing deity pronouns in English Bible translations is a recent innovation, which began only in the mid-twentieth century; and, third, such capitalization is absent from the KJV Bible and the whole stream of Bible translations that the ESV seeks to carry forward.</p>\n";
		  moduleDescription += "<p>A fifth specialized term, the word &#8220;behold,&#8221; usually has been retained as the most common translation for the Hebrew word <em>hinneh</em> and the Greek word <em>idou</em>. Both of these words mean something like &#8220;Pay careful attention to what follows! This is important!&#8221; Other than the word &#8220;behold,&#8221; there is no single word in English that fits well in most contexts. Although &#8220;Look!&#8221; and &#8220;See!&#8221; and &#8220;Listen!&#8221; would be workable in some contexts, in many others these words lack sufficient weight and dignity. Given the principles of &#8220;essentially literal&#8221; translation, it is important not to leave <em>hinneh</em> and <em>idou</em> completely untranslated, and so to lose the intended emphasis in the original languages. The older and more formal word &#8220;behold&#8221; has usually been retained, therefore, as the best available option for conveying the original sense of meaning.</p>\n";
		  moduleDescription += "<h2>Textual Basis and Resources</h2>\n";
		  moduleDescription += "<p>The ESV is based on the Masoretic text of the Hebrew Bible as found in <em>Biblia Hebraica Stuttgartensia</em> (2nd ed., 1983), and on the Greek text in the 1993 editions of the <em>Greek New Testament</em> (4th corrected ed.), published by the United Bible Societies (UBS), and <em>Novum Testamentum Graece</em> (27th ed.), edited by Nestle and Aland. The currently renewed respect among Old Testament scholars for the Masoretic text is reflected in the ESV&#8217;s attempt, wherever possible, to translate difficult Hebrew passages as they stand in the Masoretic text rather than resorting to emendations or to finding an alternative reading in the ancient versions. In exceptional, difficult cases, the Dead Sea Scrolls, the Septuagint, the Samaritan Pentateuch, the Syriac Peshitta, the Latin Vulgate, and other sources were consulted to shed possible light on the text, or, if necessary, to support a divergence from the Masoretic text. Similarly, in a few difficult cases in the New Testament, the ESV has followed a Greek text different from the text given preference in the UBS/Nestle-Aland 27th edition. Throughout, the translation team has benefited greatly from the massive textual resources that have become readily available recently, from new insights into biblical laws and culture, and from current advances in Hebrew and Greek lexicography and grammatical understanding.</p>\n";
		  moduleDescription += "<h2>Textual Footnotes</h2>\n";
		  moduleDescription += "<p>The footnotes that accompany the ESV text are an integral part of the ESV translation, informing the reader of textual variations and difficulties and showing how these have been resolved by the ESV translation team. In addition to this, the footnotes indicate significant alternative readings and occasionally provide an explanation for technical terms or for a difficult reading in the text.</p>\n";
		  moduleDescription += "<h2>Publishing Team</h2>\n";
		  moduleDescription += "<p>The ESV publishing team includes more than a hundred people. The fourteen-member Translation Oversight Committee has benefited from the work of more than fifty biblical experts serving as Translation Review Scholars and from the comments of the more than fifty members of the Advisory Council, all of which has been carried out under the auspices of the Good News Publishers Board of Directors. This hundred-plus-member team shares a common commitment to the truth of God&#8217;s Word and to historic Christian orthodoxy and is international in scope, including leaders in many denominations.</p>\n";
		  moduleDescription += "<h2>To God&#8217;s Honor and Praise</h2>\n";
		  moduleDescription += "<p>We know that no Bible translation is perfect or final; but we also know that God uses imperfect and inadequate things to his honor and praise. So to our triune God and to his people we offer what we have done, with our prayers that it may prove useful, with gratitude for much help given, and with ongoing wonder that our God should ever have entrusted to us so momentous a task.</p>\n";
		  moduleDescription += "<p class=\"closing\"><em>Soli Deo Gloria!</em>&#8212;To God alone be the glory!</p>\n";
		  moduleDescription += "<p class=\"signature\">The Translation Oversight Committee*</p>\n";
		  moduleDescription += "<p>*A complete list of the Translation Oversight Committee, the Translation Review Scholars, and the Advisory Council, is available upon request from Crossway.</p>\n";

		  // Every branch ends its description with this distribution line, placed after the
		  // module's own text.
		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "en";
		  
		  author = "Crossway";
		  
		  isFree = false;
		  sharewareType = "ESV";
		  downloadSize = "5.5 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;

		  trialDays = 0;
		  trialDaysNewPrgVersion = 0;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";

	  }
	  else if (moduleKey.equals("CJB")) {
		  
		  moduleName = "Complete Jewish Bible";
		  
		  moduleDescription += "<p>Presenting the Word of God as a unified Jewish book, the Complete Jewish Bible (CJB) is a translation for Jews and non-Jews alike. It connects readers with the Jewishness of the Messiah. Names and key terms are returned to their original Hebrew and presented in easy-to-understand transliterations, enabling the reader to say them the way Yeshua (Jesus) did.</p>";
		  moduleDescription += "<p>The CJB is a translation of the Bible into English by Dr. David H. Stern. It consists of Dr. Stern's revised translation of the Old Testament (Tanakh) plus his original Jewish New Testament (B'rit Hadashah) translation in one volume. It was published in its entirety in 1998 by Jewish New Testament Publications, Inc.</p>";
		  moduleDescription += "<p>The Old Testament translation is a paraphrase of the public domain 1917 Jewish Publication Society version. The New Testament section is Dr. Stern's original translation from the ancient Greek.</p>";
		  moduleDescription += "<p>Dr. Stern's purpose for producing the Complete Jewish Bible was \"to restore God’s Word to its original Jewish context and culture as well as be in easily read modern English.\"</p>";
		  moduleDescription += "<p>The CJB follows the order and the names of the Old Testament books in the Jewish Bible, rather than those of typical Christian Bibles. It uses Hebrew names for people and places, such as Eliyahu for \"Elijah\", and Sha'ul for \"Saul.\" The work also incorporates Hebrew and Yiddish expressions, such as matzah for \"unleavened bread\" and mikveh for \"ritual immersion pool\".</p>";

		  moduleDescription += "<br>";
		  moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
		  
		  lang = "en";
		  
		  author = "Messianic Jewish Publishers";
		  
		  isFree = false;
		  sharewareType = "CJB";
		  downloadSize = "4.2 MB";
		  
		  smallImageUrl = moduleCode + ".jpg";
		  largeImageUrl = moduleCode + ".jpg";

		  sharewareName = moduleName;

		  trialDays = 0;
		  trialDaysNewPrgVersion = 0;

		  minimumProgramVersion = "3.6.0";

		  minimumAndroidProgramVersion = "2.6.0";

	  }
	  
	  // This runs for every key, matched or not, and only after the branch above has finished, so
	  // myInitDict sees the metadata already filled in for the modules listed here.
	  myInitDict( moduleKey );
	}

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

	 // Fills in the metadata of a commentary module chosen by its code, then sets up its cross references.
	 public void myInitCmt (String aCode) {

		 

	    	if (aCode.equals("Scofield")) {  
				moduleName = "Scofield Reference Notes, 1917 Edition"; 
				// Each branch appends to moduleDescription with += and never assigns it, so the
				// text goes after whatever the field already holds. Calling this method twice on
				// one instance therefore repeats the whole description. This line reads
				// moduleName, so the assignment above it must stay first.
				moduleDescription += moduleName + "<br>"; 
				moduleDescription += "Based on the version at http://bible.crosswalk.com/ with formatting changes and corrections.<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://bible.crosswalk.com/<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			// lang holds a two-letter ISO 639-1 code. Across the branches it is "en",
		 			// "hu", "de", "nl" or "fr".
		 			lang = "en";
		 			// downloadSize is a display string that includes its unit, not a number, so it
		 			// cannot be compared or summed without parsing.
		 			downloadSize = "0.9 MB";
		 			// Image names come from the moduleCode field, not from aCode, so moduleCode
		 			// has to be set before this method runs. With moduleCode "Scofield", both
		 			// names become "Scofield.jpg". The small and large image use the same file.
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Cyrus I. Scofield";

	    	
	    	
	    	}
	    	else if (aCode.equals("Scofield jegyzet")) {  
	    		
	    		
	    		moduleName = "Scofield magyarázó jegyzetek";
	    		
	    		moduleDescription += "Scofield magyarázó jegyzetek a Bibliához<br>";
	    		moduleDescription += "<br>";
				moduleDescription += "Scofield C. I. Magyarázó jegyzetek a Bibliához Evangéliumi Kiadó 1993<br>";
				moduleDescription += "<br>";
				moduleDescription += "Külön köszönet Kiss Gábornak az engedélyéért!<br>";
				moduleDescription += "<br>";
				moduleDescription += "Evangéliumi Kiadó és Iratmisszió<br>1066 Budapest, Ó utca 16.<br>rendeles@evangeliumikiado.hu<br>(06-1-) 311-5860 (06-1-) 311-5860; 275-0197; 220-4324<br>http://www.evangeliumikiado.hu<br>";
				moduleDescription += "<br>";
				

				moduleDescription += "A modult Minta Anna készítette<br>";
				moduleDescription += "<br>";
				moduleDescription += "Biblia-Felfedezőben való publikáláshoz az engedélyt Példa Gergely adta: http://www.modulok.example/<br>";
				moduleDescription += "Ezt a modult nem a Biblia-Felfedező honlapja tárolja, hanem a http://www.modulok.example/ oldalról kerül letöltésre.<br>";
	    		moduleDescription += "2010-11.<br>";
	    		

					isBible = false;
					isCmt = true;

		 			lang = "hu";
		 			downloadSize = "1.0 MB";
		 			// This is a fixed file name rather than moduleCode + ".jpg". If moduleCode
		 			// held this code with its space, the derived name would be "Scofield
		 			// jegyzet.jpg".
		 			smallImageUrl = "Scofieldjegyzet.jpg";
		 			largeImageUrl = "Scofieldjegyzet.jpg";
		 			// downloadUrl is set only here and in the A.Clarke, J.Gill and M.Poole
		 			// branches. For every other code it keeps the value it had before the call.
		 			// This one is a bare file name, while those three carry a "download/" prefix.
		 			downloadUrl = "Cmt-Scof.zip";
		 			
		 			author = "Evangéliumi Kiadó";
		 			
		 			

	    		
	    	}
	    	else if (aCode.equals("Wesley")) {  
				moduleName = "John Wesley's Notes on the Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Based on the electronic edition by Sulu Kelley and Bill Brown, but with markup added in-house. Please share this work with a friend.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.7 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "John Wesley";
		 			
	    		}
	    	else if (aCode.equals("Barnes")) {  
				moduleName = "Barnes' New Testament Notes"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "Albert Barnes' New Testament Notes brings together 11 volumes of Barnes' notes on the entire New Testament into one volume. The purpose of Barnes' book is to illuminate and explain obscurities and difficulties in various parts of the text. Barnes achieves his purpose by providing brief notes on certain ideas, terms, and phrases.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "10.0 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Albert Barnes";
		 			

	    		}
	    	else if (aCode.equals("A.Clarke")) {  
				moduleName = "Adam Clarke's Commentary on the Bible"; 
				// Unlike most branches, this one does not begin the description with moduleName.
				// Its first line is a separate title string.
				moduleDescription += "Adam Clarke's 1810/1825 commentary and critical notes on the Bible<br>";
				moduleDescription += "<br>";
				moduleDescription += "Adam Clarke (b. 1760-1762, d. August 28, 1832) was a British Methodist theologian and biblical scholar. He is chiefly remembered for writing a commentary on the Bible which took him 40 years to complete and which was a primary Methodist theological resource for two centuries.<br>";
				moduleDescription += "<br>";
				moduleDescription += "That commentary, published as: \"The New Testament of our Lord and Saviour Jesus Christ. The text carefully printed from the most correct copies of the present Authorized Version. Including the marginal readings and parallel texts. With a Commentary and Critical Notes. Designed as a help to a better understanding of the sacred writings. By Adam Clarke, LL.D. F.S.A. M.R.I.A. With a complete alphabetical index. Royal Octavo Stereotype Edition.\" [In six volumes of approximately 1,000 pages each] \"New York, Published by J. Emory and B. Waugh, for the Methodist Episcopal Church, at the conference office, 13 Crosby-Street. J. Collord, Printer. 1831.\", may be the most comprehensive commentary on the Bible ever prepared by one man. By himself he produced nearly half as much material as the scores of scholars who collaborated on the twelve-volume The Interpreters’ Bible.<br>";
						moduleDescription += "<br>";
				moduleDescription += "As a theologian, Clarke reinforced the teachings of Methodist founder John Wesley. He taught that the Bible provides a complete interpretation of God's nature and will. He considered Scripture itself a miracle of God's grace that \"takes away the veil of darkness and ignorance.\" With such an understanding, Clarke was first and foremost a biblical theologian, often uneasy with purely systematic approaches to theology.<br>";
				moduleDescription += "<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "19.8 MB";
		 			
				 // sharewareName copies moduleName, so moduleName must already be assigned in this
				 // branch, or the title from a previous call would be taken. Each paid module gets
				 // trialDays 10 and trialDaysNewPrgVersion 3, and its own sharewareType string.
				 isFree = false;
				 sharewareType = "CLARKE"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

		 			
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			downloadUrl = "download/Commentary-AClarke.zip";
		 			
		 			author = "Adam Clarke";
		 			

	    		}
	    	else if (aCode.equals("MHC")) {  
				moduleName = "Matthew Henry's Complete Commentary on the Whole Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Public Domain--Copy Freely.<br>";
				moduleDescription += "This text was prepared from the Christian Classics Ethereal Library located at www.ccel.org.<br>";
				moduleDescription += "Thanks also to Logos Research, Inc. for providing CCEL with their text of Matthew Henrey's Complete Commentary, from which this edition has been prepared.<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://www.ccel.org/<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "24.3 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Matthew Henry";
		 		
	    		}
	    	else if (aCode.equals("MHCC")) {  
				moduleName = "Matthew Henry's Concise Commentary on the Whole Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Public Domain--Copy Freely.<br>";
				moduleDescription += "This text matches the printed edition as published by Moody Press, 28th printing, no Copyright displayed. ISBN: 0-8024-5190-X. This text was created from an existing electronic copy, with roughly 1200 errors corrected. The current files can be found at:<br>";
				moduleDescription += "<br>";
				moduleDescription += "     The Bible Foundation,<br>";
				moduleDescription += "       http://www.bf.org<br>";
				moduleDescription += "<br>";
				moduleDescription += "<br>";
				moduleDescription += "       If any errors are located, please notify me at the above BBS, or at:<br>";
				moduleDescription += "<br>";
				moduleDescription += "<br>";
				moduleDescription += "    Tom Sample<br>";
				moduleDescription += "         100 Example Dr.<br>";
				moduleDescription += "  Sampletown, Az. 00000<br>";
				moduleDescription += "    (555) 010-0000<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://www.ccel.org/<br>";
				moduleDescription += "Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "2.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Matthew Henry";

		 		
	    		}
	    	else if (aCode.equals("TSK")) {  
				moduleName = "Treasury of Scripture Knowledge"; 
				moduleDescription += "Treasury of Scripture Knowledge: five-hundred thousand scripture references and parallel passages by Canne, Browne, Blayney, Scott, and others about 1880<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "16.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Canne, Browne, Blayney, Scott, and others";


		 		
	    		}
	    	else if (aCode.equals("MAK")) {  
				moduleName = "Matthias Ansorgs Kommentar"; 
				moduleDescription += moduleName + " zur Bibel<br>";
				moduleDescription += "Der Kommentar wurde von Matthias Ansorg geschrieben.<br>";
				moduleDescription += "Kontakt: author@mail.example<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: Matthias Ansorg, author@mail.example<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			// No image URLs and no downloadUrl are set for this code, so they keep
		 			// whatever the object held before the call. The same holds for Rieger, DTN,
		 			// DutKant, Geneva, QuotingPassages and FreCJE.
		 			lang = "de";
		 			downloadSize = "0.8 MB";
		 			
		 			author = "Matthias Ansorg";
		 			

	    		}
	    	else if (aCode.equals("Rieger")) {  
				moduleName = "Carl Heinrich Riegers Kommentar"; 
				moduleDescription += "Carl Heinrich Riegers<br>";
				moduleDescription += "Betrachtungen über das Neue Testament, die Psalmen und die zwölf kleinen Propheten<br>";
				moduleDescription += "<br>";
				moduleDescription += "License: Public Domain -- copy freely<br>";
				moduleDescription += "<br>";
				moduleDescription += "Book Sources:<br>";
				moduleDescription += "\"Betrachtungen über das Neue Testament zum Wachstum in der Gnade und Erkenntnis unseres HErrn und Heilandes JEsu " +
						"Christi\". Stuttgart 1833 in Commission J: B. Müller. Zweyte unveränderte Auflage.<br>";
				moduleDescription += "\"Kurze Betrachtungen über die Psalmen und über die zwölf kleinen Propheten zur Beförderung des richtigen Verständnisses und der " +
						"erbaulichen Anwendung des Bibelworts\". Stuttgart 1835.<br>";
				moduleDescription += "Made available in electronic format by Michael Bolsinger (contact" +
						"@mail.example) at http://www.luther-bibel-1545.de (HTML format; see here for the most recent versions). " +
						"It was converted to SWORD format by Matthias Ansorg (converter@mail.example)<br>";
				moduleDescription += "Please report any errors to the following address:<br>";
				moduleDescription += "<br>";
				moduleDescription += "Matthias Ansorg<br>";
				moduleDescription += "Musterstraße 1<br>";
				moduleDescription += "D-00000 Musterstadt<br>";
				moduleDescription += "Tel. +49 (0000) 000000<br>";
				moduleDescription += "e-mail converter@mail.example <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: Matthias Ansorg<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "de";
		 			downloadSize = "1.7 MB";
		 			
		 			author = "Carl Heinrich Riegers";

		 		
	    		}
	    	else if (aCode.equals("DTN")) {  
				moduleName = "Darby Translation Notes"; 
				moduleDescription += "Notes to J.N. Darby's Translation of the Bible <br>";
				moduleDescription += "<br>";
				moduleDescription += "The Darby Bible (DBY, formal title The Holy Scriptures: A New Translation from the Original Languages by J. N. Darby) refers to the Bible as translated from Hebrew and Greek by John Nelson Darby. Darby published a translation of the New Testament in 1867, with revised editions in 1872 and 1884.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "0.9 MB";
		 			
		 			author = "J.N. Darby";

		 		
	    		}
	    	else if (aCode.equals("DutKant")) {  
				moduleName = "Kanttekeningen Statenvertaling"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "nl";
		 			downloadSize = "9.5 MB";
		 			
		 			// author is an empty string rather than null when no single author is named.
		 			// The Geneva and FreCJE branches do the same.
		 			author = "";

		 		
	    		}
	    	else if (aCode.equals("Geneva")) {  
				moduleName = "Geneva Bible Translation Notes"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "The Geneva Bible is one of the most historically significant translations of the Bible into English, preceding the King James translation by 51 years. It was the primary Bible of 16th century Protestantism and was the Bible used by William Shakespeare[citation needed], Oliver Cromwell, John Knox, John Donne, and John Bunyan, author of Pilgrim's Progress.<br>";
				moduleDescription += "<br>";
				moduleDescription += "First editions of the Geneva Bible version: New Testament (1557) and the complete Bible (1560). It was prepared by a group of English exiles living in Geneva, including William Whittingham (ca. 1524-1579), who was the only translator of the 1557 New Testament, Anthony Gilby, Thomas Sampson, and others. The Geneva Bible attained immediate popularity, particularly among the Puritans and was the earliest English Bible in roman type. It was also the first to include verse divisions. Known as the \"Breeches Bible\" because of its wording of Genesis 3:7. At least 160 editions of the Geneva Bible were printed between 1560 and 1640.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.7 MB";
		 			
		 			author = "";

		 		
	    		}
	    	else if (aCode.equals("JFB")) {  
				moduleName = "Jamieson Fausset Brown Bible Commentary"; 
				moduleDescription += "Robert Jamieson, A. R. Fausset and David Brown<br>";
				moduleDescription += "Commentary Critical and Explanatory on the Whole Bible (1871) <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: CCEL<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "10.7 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Robert Jamieson, A. R. Fausset and David Brown";

		 		
	    		}
	    	else if (aCode.equals("Lightfoot")) {  
				moduleName = "John Lightfoot Commentary"; 
					moduleDescription += "A Commentary on the New Testament from the Talmud and Hebraica<br>" +
					"by John Lightfoot<br>" +
					"(1602-1675)<br>" +
					"from http://philologos.org <br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: http://philologos.org<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "1.2 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "John Lightfoot";

		 		
	    		}
	    	else if (aCode.equals("TFG")) {  
				moduleName = "The Fourfold Gospel and Commentary on Acts of Apostles"; 
				moduleDescription += "The Fourfold Gospel or A Harmony of the Four Gospels, by J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B..<br>" +
					"And, Commentary on Acts of Apostles, with Revised Edition of the Text, by J. W. McGarvey. (1863, 1882)<br>" +
					"Resulting in a complete chronological life of Christ, divided into titled sections and subdivisions, with comments" +
					" injected in the text; especially designed for the use of Sunday-school teachers and advanced pupils.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "2.3 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B.";

		 		
	    		}
	    	else if (aCode.equals("PNT")) {  
				moduleName = "The People's New Testament"; 
				// This description uses <p> paragraphs as well as <br> line breaks, so
				// moduleDescription mixes both kinds of markup.
				moduleDescription += "<p>THE PEOPLE'S NEW TESTAMENT</p>"+
					"<p> THE COMMON AND REVISED VERSIONS, WITH REFERENCES AND COLORED MAPS.</p>" +
					"<p> WITH EXPLANATORY NOTES</p>" +
					"<p> BY B. W. JOHNSON</p>" +
					"<p> AUTHOR OF \"A VISION OF THE AGES,\" \"COMMENTARY ON JOHN,\"</p>" +
					"<p> \"INTERNATIONAL LESSON COMMENTARY,\" ETC.</p><br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "1.9 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Barton W. JOHNSON";
		 			

	    		}
	    	else if (aCode.equals("QuotingPassages")) {  
				moduleName = "Scripture Passages Quoting Scripture"; 
				moduleDescription += "<p>This module contains a list of examples where scripture passages quote or allude to scripture. The cross references are based on a database compiled by David Troidl, expanded and corrected by Andrew Thule.</p><br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "0.1 MB";
		 			
		 			author = "David Troidl, Andrew Thule";
		 			
	    		}
	    	else if (aCode.equals("VWS")) {  
				moduleName = "Word Studies in the New Testament"; 
				moduleDescription += "<p>Marvin R. Vincent's Word Studies in the New Testament</p>" +
									"<p></p>" +								
									"<p> Marvin Vincent's Word Studies has been treasured by generations of pastors and laypeople. Commenting on the meaning, derivation, and uses of significant Greek words and idioms, Vincent helps you incorporate the riches of the New Testament in your sermons or personal study without spending hours on tedious language work!</p>" +
									"<p></p>" +
					"<br>";
					
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.9 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Marvin R. Vincent";

		 			

	    		}
	    	else if (aCode.equals("FreCJE")) {  
				moduleName = "Chaque jour les Écritures"; 
				moduleDescription +=
					"Ce petit guide écrit par J. Koechlin a pour but d'accompagner la lecture quotidienne de la Bible "+
					"seul ou en famille. Il est publié en cinq livres qui couvrent toute la Bible, et qui permettent de lire la "+
					"Parole de Dieu en cinq années (un livre par année) :<br>"+
					" * 1ère année : Genèse à Josué<br>"+
					" * 2ème année : Juges à Esther<br>"+
					" * 3ème année : Job - Psaumes Livre I - Proverbes 1 à 15 - Ésaïe - Matthieu - Jérémie - Marc<br>"+
					" * 4ème année : Psaumes 42 à 89 - Ézéchiel - Luc à 2 Corinthiens<br>"+
					" * 5ème année : Psaumes 90 à 150 - Proverbes 16 à Cantique - Daniel à Malachie - Galates à Apocalypse<br>"+
					"<br>"+
					" Vous pouvez commander une version papier sur www.labonnesemence.com<br><br>"+
					" © Bibles et Publications Chrétiennes<br>"+
					" 30 rue Châteauvert<br>"+
					" 26000 VALENCE<br>";


				moduleDescription += "<br>";
				moduleDescription += "Copyright: Bibles et Publications Chrétiennes - 26000 VALENCE FRANCE - www.labonnesemence.com<br>";
				moduleDescription += "<br>";
				// The angle brackets are written as &lt; and &gt; because the description is HTML.
				// A literal < would open a tag, and the text inside it would not be shown.
				moduleDescription += "Distribution notes: Report errors to &lt;errata(a)mail.example&gt;; 1) No content changes 2) Costless distribution 3) The name of the author of the book, the name and the address of the publisher <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
				moduleDescription += "TextSource: http://bibliquest.org/Lecture_Journaliere-02.htm<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
				isBible = false;
				isCmt = true;

	 			lang = "fr";
	 			downloadSize = "2.3 MB";
	 			
	 			author = "";
	 			
	    		}

	    	else if (aCode.equals("J.Gill")) {  
				moduleName = "John Gill's Exposition of the Entire Bible"; 
				moduleDescription += "John Gill's Exposition of the Entire Bible (1690-1771)<br>";
				moduleDescription += "<br>";
				moduleDescription += "John Gill (23 November 1697 – 14 October 1771) was an English Baptist pastor, biblical scholar, and theologian who held to a firm Calvinistic soteriology.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Dr. Gill read most extensively and was, probably, the most acclaimed Hebraist ever to adorn the Christian scene. However, "+
									"he was a retiring peaceable man, but would enter into controversy when 'The Cause of God and Truth' was assailed and, in fact, wrote "+
									"a definitive work under that very title. His best writing is, probably, his 'Exposition of the Song of Solomon'. However, his greatest work "+
									"is certainly the monumental exposition of the Old and New Testament, that is, dealing with every single word in the Bible. "+
				                    "No other Christian writer has ever succeeded in such a task, not Calvin, nor Henry, in fact no one before and no one since.<br>";
								moduleDescription += "<br>";
				
				isBible = false;
				isCmt = true;

	 			lang = "en";
	 			downloadSize = "32.8 MB";
	 			
				 isFree = false;
				 // This follows the same shareware pattern as A.Clarke, with sharewareType "GILL".
				 // moduleName is assigned at the top of the branch, so sharewareName picks up this
				 // module's title.
				 sharewareType = "GILL"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

	 			smallImageUrl = moduleCode + ".jpg";
	 			largeImageUrl = moduleCode + ".jpg";
	 			downloadUrl = "download/Commentary-JGill.zip";
	 			
	 			author = "John Gill";
	 			
	    		}
	    	else if (aCode.equals("M.Poole")) {  
				moduleName = "English Annotations on the Holy Bible by Matthew Poole"; 
				moduleDescription += "English Annotations on the Holy Bible by Matthew Poole, 1685<br>";
				moduleDescription += "<br>";
				moduleDescription += "C. H. Spurgeon said of Poole's commentary: \"If I must have only one commentary, and had read Matthew Henry as I have, " +
									"I do not know but what I should choose Poole. He is a very prudent and judicious commentator... not so pithy and " +
									"witty by far as Matthew Henry, but he is perhaps more accurate, less a commentator, and more an expositor.\"<br>";
					moduleDescription += "<br>";
					moduleDescription += "Matthew Poole (1624-1679), English Nonconformist theologian, was born at York, educated at Emmanuel College, Cambridge, and from " +
											"1649 till the passing of the Act of Uniformity (1662) held the rectory of St Michael le Querne, London. Subsequent " +
											"troubles led to his withdrawal to Holland, and he died at Amsterdam in 1679.<br>";
									moduleDescription += "<br>";				
				isBible = false;
				isCmt = true;

	 			lang = "en";
	 			downloadSize = "16.3 MB";
	 			
				 isFree = false;
				 // This follows the same shareware pattern with sharewareType "POOLE". It depends
				 // on moduleName being set earlier in this branch.
				 sharewareType = "POOLE"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

	 			smallImageUrl = moduleCode + ".jpg";
	 			largeImageUrl = moduleCode + ".jpg";
	 			downloadUrl = "download/Commentary-MPoole.zip";
	 			
	 			author = "Matthew Poole";
	 			
	    		}
	    	else if (aCode.equals("Burkitt")) {  
				moduleName = "Burkitt's Expository Notes";
					moduleDescription += "<p>Expository Notes with Practical Observations on the New Testament by William Burkitt</p>"+
					"<p>(Gospels published 1700, Acts to Revelation published 1703)</p>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "4.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "William Burkitt";
		 			
	    		}	    	
	    	
			// This runs for every aCode, including one that matched no branch, and only after all
			// the fields above are set. It receives aCode, not moduleCode.
			myInitCrossRef (aCode);
	    }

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

    /**
     * AZ ebookok
     * 
     * Patmos Records
     */
    public void myInitPatmosEbook(String moduleShortName) {

    	
    	
        // Names are compared with equals, so a match is exact and case-sensitive, accented letters
        // included. A null name throws NullPointerException here. A name that matches no branch
        // leaves every field untouched in this method, and only the first matching branch runs.
        if (moduleShortName.equals("Jézus neve")) {
        	moduleName = "Kenneth E. Hagin - Jézus neve";
            // The description is appended to rather than assigned, so it builds on whatever the
            // field already holds. Running the same branch twice on one instance repeats the text.
            // Each part ends in <br> because the text is HTML.
            moduleDescription += "A Bibliából kiderül, hogy a keresztények lényegében ügyvédi meghatalmazást kaptak Jézustól arra, hogy használhassák a nevét.<br>";
            moduleDescription += "A név mögött korlátlan fedezet áll, hiszen Jézusé minden hatalom a mennyben és a földön. Ez a teljhatalom teszi hatékonnyá imáinkat, emiatt mennek ki a démonok az emberekből, és emiatt gyógyulnak meg a betegek a hívők szolgálata nyomán.<br>";
            moduleDescription += "Lényegében ez Kenneth E. Hagin Jézus neve című könyvének üzenete, amelyet a kortárs egyházi vezetők már a megjelenése idején klasszikus műként értékeltek, s hatása az elmúlt évtizedekben csak tovább erősödött.<br>";
            moduleDescription += "A szerző felekezeti elfogultságtól mentes, bátor, őszinte bibliamagyarázatai és a saját, sok évtizedes pásztori, prédikátori szolgálatának tapasztalataiból merített sok-sok élő példa sodró lendülettel döbbentik rá az olvasót arra, hogy mi hiányzik a mai egyházból, ami az apostoli korban még megvolt. Ugyanakkor jól használható útmutatást kapunk az eredeti keresztény mentalitáshoz, hithez való visszatérés hogyanjáról, és bepillanthatunk abba a dicsőséges jövőbe, amelyet akkor vehetünk birtokba, ha úgy használjuk és olyan tiszteletben részesítjük a minden név fölött való nevet, amelyet megérdemel.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            // Set explicitly instead of relying on the field default, so a bible flag raised
            // earlier on this instance is cleared when it becomes an ebook.
            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            // A relative path under download/, with the zip named after the book.
            downloadUrl = "download/Ebook-KennethHaginJezusNeve.zip";
            // Both image fields point at the same file, so small and large views use one picture.
            smallImageUrl = "KennethHaginJezusNeve.jpg";
            largeImageUrl = "KennethHaginJezusNeve.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            // Each ebook branch uses its own sharewareType string. Apart from that, all branches
            // here share the same licensing values: not free, with zero for both trial-day counts.
            sharewareType = "KHJEZUSNEVE";
            // Copied from moduleName, so this line must stay after moduleName is assigned at the
            // top of the branch.
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Az Úr lámpása")) {
        	moduleName = "Kenneth E. Hagin - Az Úr lámpása";
            moduleDescription += "Hogyan tudunk eligazodni az élet különböző kihívásai között? -Hogyan lehetünk képesek helyes és előnyös döntéseket hozni? -Lehetséges-e valahogy bepillantani a jövőbe? Ilyen és ehhez hasonló kérdések mindig is izgatták az embereket. Az ismert szerző és igehirdető, Kenneth Hagin is ezt a témát taglalja könyvében, amely immár klasszikusnak számít a karizmatikus kereszténység szakirodalmában. Ez a mű sok ezer embernek segített már megtalálni Isten vezetését, meghallani a Szent Szellem hangját, és ezáltal győztes, sikeres hívő életet élni. A(z) Az Úr lámpása (Könyv) szerzője Kenneth E. Hagin.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAzUrLampasa.zip";
            smallImageUrl = "KennethHaginAzUrLampasa.jpg";
            largeImageUrl = "KennethHaginAzUrLampasa.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHURLAMPASA";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        else
        if (moduleShortName.equals("A kútfő és a folyamok")) {
        	moduleName = "Kenneth E. Hagin - A kútfő és a folyamok";
            moduleDescription += "A Szent Szellem munkája nem ér véget a hívő életében az újjászületésnél, azaz a Krisztusba való belekeresztelkedésekor. Egy további megtapasztalás is vár a hívőre, amely mélyebb szellemi dimenzióba kívánja kalauzolni: Ezt a megtapasztalást nevezzük a Szent Szellemben való keresztségnek.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAkutfoEsAFolyamok.zip";
            smallImageUrl = "KennethHaginAkutfoEsAFolyamok.jpg";
            largeImageUrl = "KennethHaginAkutfoEsAFolyamok.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHKUTFO";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Hit, amely hegyeket mozdít")) {
        	moduleName = "Kenneth E. Hagin - Hit, amely hegyeket mozdít";
            moduleDescription += "A Biblia egyik leglényegesebb állítása az, hogy minden hívő rendelkezik hittel! Ezen alapigazság ismeretében válik lehetségessé számunkra, hogy győztesek legyünk a hitéletben. A Hit, amely hegyeket mozdít című könyv hét olyan alapvető bibliai állítást vesz sorra a hittel kapcsolatban, melyek segítségével megváltoztathatjuk körülményeinket és a magas hegyeket is elmozdíthatjuk utunkból.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginHitAmelyHegyeketMozdit.zip";
            smallImageUrl = "KennethHaginHitAmelyHegyeketMozdit.jpg";
            largeImageUrl = "KennethHaginHitAmelyHegyeketMozdit.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHHITHEGYEKET";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Midász Király Érintése")) {
        	moduleName = "Kenneth E. Hagin - Midász Király Érintése";
            moduleDescription += "Írásában leleplezi mind az evangéliumi szegénység, mind az úgynevezett bővölködés evangéliuma tévedéseit és túlkapásait, és olyan közérthető, bibliai és élő példákkal gazdagon illusztrált stílusban tárja mondandóját olvasói elé, hogy már a könyv első olvasására sok minden letisztul az emberben, hite pedig fejlődésnek indul.Vajon szegény volt-e Jézus? Jómódúak legyenek-e a prédikátorok?<br>";
            moduleDescription += "Ez a könyv minden bizonnyal sok olvasóban fog zavarokat eloszlatni és félreértéseket tisztázni, miközben felkészíti a keresztényeket arra, hogy egyrészt bibliai mércével nézve maguk is áldottak legyenek anyagilag, ugyanakkor mind az Egyház, mind pedig hívőtársaik és más szükségben lévők felé is áldásul szolgálhassanak.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginMidaszKiralyErintese.zip";
            smallImageUrl = "KennethHaginMidaszKiralyErintese.jpg";
            largeImageUrl = "KennethHaginMidaszKiralyErintese.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHMIDASZ";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        
        else
        if (moduleShortName.equals("Az isteni gyógyulás hét alapelve")) {
        	moduleName = "Kenneth E. Hagin - Az isteni gyógyulás hét alapelve";
            moduleDescription += "A Szentíráson keresztül kinyilatkoztatást kapunk Isten természetéről, illetve megismerhetjük, hogyan viszonyul a bűnhöz és a betegséghez. Isten természete nem változott meg az évszázadok során, ahogyan a bűnhöz és a betegséghez való hozzáállása sem. Ezt feltétlenül tudnunk kell ahhoz, hogy megértsük az isteni gyógyulás mibenlétét. Tulajdonképpen az isteni gyógyulásnak hét alapelve van, amivel valamennyiünknek tisztában kell lennünk.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAzIsteniGyogyulas7alapelve.zip";
            smallImageUrl = "KennethHaginAzIsteniGyogyulas7alapelve.jpg";
            largeImageUrl = "KennethHaginAzIsteniGyogyulas7alapelve.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHGYOGYUL";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        else
        if (moduleShortName.equals("Szolgálati ajándékok")) {
        	moduleName = "Kenneth E. Hagin - Szolgálati ajándékok";
            moduleDescription += "Ez a mű a szolgálati ajándékokra vonatkozó bibliai igazságokat foglalja össze. Olyan kérdéseket boncolgat, mint:<br>";
            moduleDescription += "- Mik is azok a szolgálati ajándékok?<br>";
            moduleDescription += "- Milyen célból adattak az egyháznak?<br>";
            moduleDescription += "- Hogyan lehetséges a felosztásuk?<br>";
            moduleDescription += "- Miként lehet megkülönböztetni őket egymástól?<br>";
            moduleDescription += "- Valamint hol is olvashatunk róluk pontosan a Bibliában?<br>";
            moduleDescription += "A könyv végére a kedves Olvasó átfogó képet kap arról, hogy mit tanít Isten Igéje erről a rendkívül fontos témáról.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginSzolgalatiAjandekok.zip";
            smallImageUrl = "KennethHaginSzolgalatiAjandekok.jpg";
            largeImageUrl = "KennethHaginSzolgalatiAjandekok.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHSZOLG";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        

        // Called whether or not a branch above matched, so every short name moves on down the
        // initializer chain. A later initializer that also recognised the same name would
        // overwrite or add to what this one set.
        myInitAudio(moduleShortName);
    }
    
    
    
    
    /**
     * Handles the audio helper modules by exact short name, then always hands the name on to
     * myInitTrans, matched or not.
     */
    public void myInitAudio(String moduleShortName) {

        if (moduleShortName.equals("AudioBiblia.hu")) {
        	moduleName = "AudioBiblia.hu internetes verzió importálásához segéd fájl";
            // This module is a descriptor of where chapters and verses start inside mp3 files. It
            // is not audio itself, which is why it is small.
            moduleDescription += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Forrás: www.AudioBiblia.hu<br>";

            isBible = false;
            isAudioBible = true;
            lang = "hu";
            downloadSize = "0.2 MB";

            author = "Kiss Ádám";
        } else   
        if (moduleShortName.equals("AudioBiblia CD")) {
        	moduleName = "AudioBiblia CD verzió importálásához segéd fájl";
            moduleDescription += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Forrás: www.AudioBiblia.hu<br>";

            isBible = false;
            isAudioBible = true;
            lang = "hu";
            downloadSize = "0.1 MB";
            downloadUrl = "download/Audio-AudioBibliaCD.zip";

            author = "Kiss Ádám";
        }  
        
        
        
        // Unconditional, as in myInitPatmosEbook, so the chain goes on for matched and unmatched
        // names alike.
        myInitTrans(moduleShortName);
    }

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
