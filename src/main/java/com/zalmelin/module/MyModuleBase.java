/*
 * Holds the descriptive and licensing fields of one module, along with helpers that work on them:
 * the registration check by shareware type, a version fallback, detection of a newer file and size
 * parsing. isThereANewerOne compares the module's published file date with the modification date
 * of the local database file, found through MyDbUtil. getAllExistingModules lists the open
 * databases, either all of them or only those of one language.
 */
package com.zalmelin.module;

import com.zalmelin.db.MyDb;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.util.Date;

public class MyModuleBase {
  public String moduleName;
  public String moduleNameAltHu;
  public String topic;
  public String author;
  public String publisher;
  public String christiangroup;
  public String moduleCode;
  public String minimumProgramVersion;
  public String minimumIOSProgramVersion;
  public String minimumAndroidProgramVersion;

  public String lang;
  public Date moduleDate;
  public String moduleVersion;
  public boolean isFree = true;
  public String sharewareName;
  public String sharewareType;
  public String downloadUrl;
  public String downloadSize;
  public String fileSize;
  public Date fileDate;

  public short recommendedLevel = 0;
  public short androidRecommendedLevel = 0;
  public short iosRecommendedLevel = 0;

  public int downloadOrder = 0;
  public int androidDownloadOrder = 0;
  public int iosDownloadOrder = 0;

  public short trialDays = 0;
  public short trialDaysNewPrgVersion = 0;

  public Object tag1, tag2;

  public String moduleDescription;
  public String moduleDescriptionAltHu;
  public String moduleShortName, moduleShortNameAltHu;


  public String smallImageUrl;
  public String largeImageUrl;


  @Override
  public Object clone() {
    try {
      return ((MyModule) super.clone());
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  } // clone


  public boolean isModuleRegistered() {
    // A module with no shareware type is reported as unregistered without consulting the
    // registration store.
    if (MyUtil.isEmpty(sharewareType))
      return false;
    return MyRegUtil.getMyReg().isRegisteredByShareware(sharewareType);
  } // isModuleRegistered


  public String getVersion() {
    // An empty or missing version falls back to "1.0".
    if (MyUtil.isEmpty(moduleVersion))
      return "1.0";

    return moduleVersion;
  } // getVersion

  public boolean isThereANewerOne() throws Throwable {
    // For module code "SZPA", fileDate is checked against the one from a newly built
    // MyModule("SZPA"). That date is taken over when this object has none, and replaces this one
    // when it is later.
    if ("SZPA".equals(moduleCode)) {
      // system/system.db-s modulok dinamikus korrigalasa
      MyModule sysMyModule = new MyModule("SZPA"); // system.db module
      Date systemDbFileDate = sysMyModule.fileDate;
      if (this.fileDate == null) {
        this.fileDate = systemDbFileDate;
      } else {
        if (this.fileDate != null && sysMyModule != null && this.fileDate != null && sysMyModule.fileDate != null && this.fileDate.compareTo(sysMyModule.fileDate) < 0)
          this.fileDate = sysMyModule.fileDate;
      } // else
    }

    // No known published date, no local database, or no file on disk all lead to no update being
    // reported.
    if (this.fileDate == null)
      return false;
    MyDb db = MyDbUtil.getDb(moduleCode); // system.db-s modul keresese a listaban
    if (db == null)
      return false;
    File f = new File(db.fileName);
    if (!f.exists())
      return false;

    Date localFileDate = MyUtil.getDateTime(f.lastModified());

    // Both dates are reduced to the day before they are compared, so the time of day is ignored.
    Date tagFileDate = MyUtil.getOnlyDate(fileDate);
    localFileDate = MyUtil.getOnlyDate(localFileDate);

    // Returns true only when the local file is older and the day difference is not exactly one.
    // For example, local 9th against published 11th gives 2 and true, while 10th against 11th
    // gives false.
    if (localFileDate.compareTo(tagFileDate) < 0)
      if (Math.abs(MyUtil.getDateDiffInDay(localFileDate, tagFileDate)) != 1)
        return true;

    return false;
  } // isThereANewerOne

  public float getDownloadSizeMB() {
    return getMB(downloadSize);
  }

  public float getFileSizeMB() {
    return getMB(fileSize);
  }

  /**
   * Removes an MB unit in any letter case and the surrounding spaces before conversion; for
   * example, "12.5 mb" becomes "12.5 MB" and then "12.5". A null input gives 0.
   */
  public float getMB(String xxxMB) {
    if (xxxMB == null)
      return 0;
    String s = xxxMB.toUpperCase();
    s = MyUtil.replaceAll(s, "MB", "");
    s = s.trim();
    return MyUtil.stringToFloat(s);
  } // getMB


  public static MyVector getAllExistingModules() throws Throwable {
    return getAllExistingModules(null);
  }

  /**
   * Returns MyDb objects, not module records. With a non-null lang, only databases whose language
   * equals it exactly are kept, and databases with no language are left out.
   */
  public static MyVector getAllExistingModules(String lang) throws Throwable {
    MyVector modulesV = new MyVector();

    MyVector dbs = MyDbUtil.getDbs();


    for (int i = 0; i < dbs.size(); i++) {
      MyDb db = (MyDb) dbs.get(i);
      if (db == null)
        continue;
      if (lang == null)
        modulesV.add(db);
      else {
        String db_lang = db.getLanguage();
        if (db_lang == null)
          continue;
        if (db_lang.equals(lang))
          modulesV.add(db);
      }    // else - vagyis szures lang szerint
    } // for

    return modulesV;
  } // getAllExistingModules


  /**
   * Integer division by 100000 gives tenths of a megabyte, and a decimal point is then put before
   * the last digit. For example, 2,345,678 gives 23, so "2.3 MB"; 50,000 gives 0, which is raised
   * to "1" and padded to "01", so "0.1 MB". Sizes of zero or less give "0.0 MB".
   */
  public static String getFileSizeInMB(long size) {
    if (size <= 0)
      return "0.0 MB";
    String s = "" + (int) (size / 1000 / (long) 100);
    if (s.equals("0"))
      s = "1";
    if (s.length() == 1)
      s = "0" + s;
    s = s.substring(0, s.length() - 1) + "." + s.substring(s.length() - 1) + " MB";
    return s;
  } // getFileSizeInMB

  @Override
  public String toString() {
    return moduleCode;
  }

  /**
   * A module counts as valid only when it has a non-empty name.
   */
  public boolean isValid() {
    if (MyUtil.isEmpty(this.moduleName))
      return false;
    return true;
  }
} // end of MyModuleBase
