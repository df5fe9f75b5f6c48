/*
 * Keeps the program's registration state and builds the check codes used to register it. A single
 * MyReg instance is created lazily and shared by every method here. It also caches the installed
 * records and the shareware/freeware mode. Trial records are created for the program and for each
 * shareware database, and records are read back for listing. Shareware types are resolved to
 * display names through the program modules, the download site or the databases. Numeric codes are
 * derived from host names, product numbers and strings as weighted character sums, which are then
 * formatted into lettered, dash-separated strings.
 */
package com.zalmelin.reg;

import com.zalmelin.db.MyDb;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;
import java.util.Map;

public class MyRegUtil {

    /**
     * When true, new trial records get a longer period: 30 days instead of 10 for the program, and
     * twice the database's unregistered days for a shareware database.
     */
    public static boolean CD_VERSION = false;
    //
    public static MyVector installedRecordsV = null;
    //
    private static MyReg myReg = null;
    //
    //
    public static final String programVersion = "10.2.0";






    //
    public static MyReg getMyReg()
    {
        // myReg is assigned before myInit runs, so if myInit throws, the error is shown and the
        // instance stays stored; later calls return it without retrying. If the constructor itself
        // throws, null is returned and the next call tries again.
        if (myReg == null)
        {
            try{
                myReg = new MyReg();
                myReg.myInit();
            }
            catch(Throwable t)
            {
                MyUtil.msgError(t);
            }
        }
        //
        return myReg;
    }



    //
    public static String getProgramVersion()
    {
        // Drops a trailing ".0", so "10.2.0" is shown as "10.2"; other versions come back
        // unchanged.
        if (MyRegUtil.programVersion.endsWith(".0"))
            return MyRegUtil.programVersion.substring(0, MyRegUtil.programVersion.length()-2);
        //else
        return MyRegUtil.programVersion;
    }

    //
    public static String getProgramVersionToCompare(String aVersion)
    {
        // ha a programVersion nem 5 karakteres (pl. 10.2.0), akkor az egyjegyu fo verzioszamu
        // aVersion ele 0 kerul, hogy szovegkent osszehasonlithato legyen
        if ((MyRegUtil.programVersion.length() != 5) && (aVersion != null) && (aVersion.indexOf(".") == 1))
        {
            // programVersion "10.2.0" has 6 characters, so a version with a one-digit major number
            // such as "9.1.0" becomes "09.1.0". It then sorts below "10.2.0" when compared as
            // text.
            aVersion = "0" + aVersion;
        }
        //
        return aVersion;
    }

    // SFMODE: freeware (FW) / shareware (SW)
    public static String getPrgRegMode() throws Throwable
    {
        // The mode is read from the system data database, with "FW" passed as the default.
        return AppUtil.getSysDataDb().getProperty("SFMODE", "FW");
    }


    // SFMODE: freeware (FW) / shareware (SW)
    private static void setPrgRegMode(String sfMode) throws Throwable
    {
        AppUtil.getSysDataDb().setProperty("SFMODE", sfMode);
    }


    //
    public static MyRegRecord getPrgRecord()
    {
        // The record key is the program's own shareware type.
        return getMyReg().getRecord(MyModule.getPrgSharewareType());
    }

    //
    private static Boolean isPrgRegModeShareware = null;


    //
    public static void setPrgRegModeFreeware() throws Throwable
    {
        setPrgRegMode("FW");
        // Clears the cache so the next isPrgRegModeShareware call reads the new value back from
        // the database.
        isPrgRegModeShareware = null;
    }

    //
    public static void setPrgRegModeShareware() throws Throwable
    {
        setPrgRegMode("SW");
        isPrgRegModeShareware = null;
    }

    //
    public static boolean isPrgRegModeShareware() throws Throwable
    {
        // Reads the stored property only once; after that the cached Boolean answers until one of
        // the setters clears it.
        if (isPrgRegModeShareware == null)
        {
            if ("SW".equals(MyRegUtil.getPrgRegMode()))
                isPrgRegModeShareware = true;
            else
                isPrgRegModeShareware = false;
        }
        return isPrgRegModeShareware;
    }


    //
    public static boolean isPrgRegistered()
    {
        // With no record for the program type, the program counts as unregistered.
        MyRegRecord aRecord = MyRegUtil.getPrgRecord();
        if (aRecord != null)
        {
            return MyRegUtil.getMyReg().isRegistered(aRecord);
        }
        //
        return false;
    }












    //
    public static String getSharewareName(String sharewareType) throws Throwable
    {
        // Checks the program's type for the current platform first, then for the other platform.
        // For those two types, the module's own sharewareName is used when set.
        if (MyModule.getPrgSharewareType(MyUtil.isAndroid()).equals(sharewareType))
        {
            // ez a program
            MyModule aModule = MyModule.getPrgModule(MyUtil.isAndroid());
            // If the module has no name, control falls through to the final return and the input
            // type is returned as is.
            if (MyUtil.isEmpty(aModule.sharewareName) == false)
                return aModule.sharewareName;
        }
        //
        else if (MyModule.getPrgSharewareType(!MyUtil.isAndroid()).equals(sharewareType))
        {
            // ez a program
            MyModule aModule = MyModule.getPrgModule(!MyUtil.isAndroid());
            if (MyUtil.isEmpty(aModule.sharewareName) == false)
                return aModule.sharewareName;
        }
        else
        {
            // Ezzel a sharewareType-al lehet pl. modul vagy pl. adatbazis.
            //
            MyDownloadSite downloadSite =  MyDownloadSite.getDefSite();
            // The module codes of every database with this shareware type are loaded into the
            // default download site, so its module list can be searched next.
            MyVector dbs = MyDbUtil.getDbsForShareware(sharewareType);
            MyVector moduleCodes = new MyVector(dbs.size());
            for (int i=0; i<dbs.size(); i++)
            {
                MyDb aDb = (MyDb)dbs.get(i);
                moduleCodes.add(aDb.getDbModuleCode());
            }
            //
            downloadSite.loadModuleXML(moduleCodes);
            // fillIfEmpty runs after the XML load and before getModulesForShareware reads the
            // site's modules.
            downloadSite.fillIfEmpty();
            //
            //
            // keresunk erre a sharewareType-ra modulokat a letoltesi oldalon
            MyVector modulesForShareware  = downloadSite.getModulesForShareware(sharewareType);
            if (modulesForShareware.size() > 0)
            {
                // az aktualis nyelvu sharewareName-et keressuk
                boolean isLangFound = false;
                // First pass: the first module that has a name and whose language equals the
                // current language code.
                for (int i=0; i<modulesForShareware.size(); i++)
                {
                    MyModule aModule = (MyModule)modulesForShareware.get(i);
                    if (MyUtil.isEmpty(aModule.sharewareName) == false)
                    {
                        if (MyLanguageUtil.getCurLanguageCode().equals(aModule.lang))
                        {
                            isLangFound = true;
                            sharewareType = aModule.sharewareName;
                            break;
                        }
                    }
                }
                //
                // ha aktualis nyelv nem talalhato meg, akkor az angolt
                // probalom megkeresni
                if (isLangFound == false)
                {
                    // Second pass, only if the first found nothing: the first named module in
                    // English.
                    for (int i=0; i<modulesForShareware.size(); i++)
                    {
                        MyModule aModule = (MyModule)modulesForShareware.get(i);
                        if (MyUtil.isEmpty(aModule.sharewareName) == false)
                        {
                            if ("en".equals(aModule.lang))
                            {
                                isLangFound = true;
                                sharewareType = aModule.sharewareName;
                                break;
                            }
                        }
                    }
                }
                //
                // sem aktualis nyelv, sem az angol nem talalhato meg, ezert
                // maradhat a legelso
                if (isLangFound == false)
                {
                    // Last resort: the first module, used only when it has a name. Otherwise the
                    // input type is returned unchanged.
                    MyModule aModule = (MyModule)modulesForShareware.get(0);
                    if (MyUtil.isEmpty(aModule.sharewareName) == false)
                    {
                        sharewareType = aModule.sharewareName;
                    }
                }
                //
                return sharewareType;
            }
            else
            {
                // nem talaltunk modult, ezert az elso adatbazis nevei kozul valasztunk;
                // a modulnev elsobbseget elvez a sharewareName-mel szemben
                MyVector sharewareNameDbs = MyDbUtil.getDbsForShareware(sharewareType);
                // With no modules on the site, the first matching database supplies the name.
                if (sharewareNameDbs.size() > 0)
                {
                    MyDb aDb = (MyDb)sharewareNameDbs.get(0);
                    String sharewareName = aDb.getSharewareName();
                    if (MyUtil.isEmpty(sharewareName) == false)
                    {
                        sharewareType = sharewareName;
                    }
                    // The module name is assigned after the shareware name, so it wins when both
                    // are present.
                    String moduleName = aDb.getModuleName();
                    if (MyUtil.isEmpty(moduleName) == false)
                    {
                        sharewareType = moduleName;
                    }
                }
                //
                return sharewareType;
            }
        }
        //
        return sharewareType;
    }




    //
    public static void addSharewares() throws Throwable
    {
        // One timestamp is taken so that all records created in this call share the same maxDate
        // and lastDate.
        Date currentDate = MyUtil.getTodayNow();
        //
        // Ez a program
        if (getMyReg().isExistShareware(MyModule.getPrgSharewareType()) == false)
        {
            String sharewareType = MyModule.getPrgSharewareType();
            // The record returned for the call with true is filled in directly without a null
            // check.
            MyRegRecord aRecord = getMyReg().getRecord(sharewareType, true);
            aRecord.maxDate = currentDate;
            aRecord.lastDate = currentDate;
            aRecord.suspended = false;
            // a shareware 10 nap
            aRecord.days = 10;
            //
            if (CD_VERSION)
            {
                // CD esetben rogton 30 napra kap
                aRecord.days = 30;
            }
            //
            aRecord.host1 = MyUtil.getHostName();
            aRecord.host2 = MyUtil.getHostName2();
            aRecord.productNumber = "";
            aRecord.userName = "";
            aRecord.userEmail = "";
            // startDays keeps the initial trial length, including the CD_VERSION increase,
            // alongside days.
            aRecord.startDays = aRecord.days;
            aRecord.counter = 0;
            aRecord.maxProgramVersion = MyRegUtil.programVersion;
            aRecord.string1Str = "";
            aRecord.string2Str = "";
            aRecord.salesperson = "";
            aRecord.expirationDate = null;
            //
            getMyReg().correctRecord(aRecord);
            getMyReg().updateRecordByShareware(sharewareType);
        }
        //
        //
        // Az adatbazisok
        MyVector dbs = MyDbUtil.getDbs();
        // Repeats the same initialisation for every database that is a shareware module, using
        // that database's own unregistered-days count.
        for (int i=0; i<dbs.size(); i++)
        {
            MyDb aDb = (MyDb)dbs.get(i);
            String sharewareType = aDb.getSharewareType();
            if (aDb.isSharewareModule())
            {
                if (getMyReg().isExistShareware(sharewareType) == false)
                {
                    MyRegRecord aRecord = getMyReg().getRecord(sharewareType, true);
                    aRecord.maxDate = currentDate;
                    aRecord.lastDate = currentDate;
                    aRecord.suspended = false;
                    aRecord.days = aDb.getSharewareUnregDays();
                    //
                    if (CD_VERSION)
                    {
                        // CD esetben a ketszereset kapja
                        aRecord.days = aDb.getSharewareUnregDays() * 2;
                    }
                    //
                    aRecord.host1 = MyUtil.getHostName();
                    aRecord.host2 = MyUtil.getHostName2();
                    aRecord.productNumber = "";
                    aRecord.userName = "";
                    aRecord.userEmail = "";
                    aRecord.startDays = aRecord.days;
                    aRecord.counter = 0;
                    aRecord.maxProgramVersion = MyRegUtil.programVersion;
                    aRecord.string1Str = "";
                    aRecord.string2Str = "";
                    aRecord.salesperson = "";
                    aRecord.expirationDate = null;
                    //
                    getMyReg().correctRecord(aRecord);
                    getMyReg().updateRecordByShareware(sharewareType);
                }
            }
        }
    }




    // a program es a shareware adatbazisok letezo rekordjai (gyorsitotarazva)
    public static MyVector getInstalledRecords() throws Throwable
    {
        // Built once and kept in installedRecordsV; it is rebuilt only after that field is set
        // back to null.
        if (installedRecordsV == null)
        {
            MyVector v = new MyVector();
            //
            //
            // 1. Ez a program
            String sharewareType = MyModule.getPrgSharewareType();
            MyRegRecord aRecord = getMyReg().getRecord(sharewareType);
            if (aRecord != null)
            {
                // The contains checks keep each record once, even when several databases share a
                // shareware type or use the program's type.
                if (v.contains(aRecord) == false)
                    v.add(aRecord);
            }


            //
            //
            //
            // 2. Az adatbazisok
            MyVector dbs = MyDbUtil.getDbs();
            for (int i=0; i<dbs.size(); i++)
            {
                MyDb aDb = (MyDb)dbs.get(i);
                if (aDb != null)
                {
                    if (aDb.isSharewareModule())
                    {
                        sharewareType = aDb.getSharewareType();
                        aRecord = getMyReg().getRecord(sharewareType);
                        if (aRecord != null)
                        {
                            if (v.contains(aRecord) == false)
                                v.add(aRecord);
                        }
                    }
                }
            }
            //
            //
            //
            // cache
            installedRecordsV = v;
        }
        //
        return installedRecordsV;
    }










    // az osszes rekord
    public static MyVector getAllRecords()
    {
        // Gathers every record held in the registry's recordHashMap, in no set order until sorted.
        MyVector v = new MyVector();
        //
        java.util.Iterator e = getMyReg().recordHashMap.entrySet().iterator();
        while (e.hasNext())
        {
            Map.Entry me = (Map.Entry)e.next();
            v.add(me.getValue());
        }
        // The list is sorted first; only then is the program record moved to index 0, ahead of the
        // sorted rest.
        MyUtil.sortVectorOneDimension(v, true);
        //
        //
        MyRegRecord prgRecord = getPrgRecord();
        if (v.contains(prgRecord))
        {
            // a program mindig legyen az elso
            v.removeObject(prgRecord);
            v.insertElementAt(prgRecord, 0);
        }
        //
        return v;
    }














    //
    public static String checkEmail(String email, String warningStr)
    {
        // Checks run in order and the first failure's translated message is returned. For example,
        // "a@b" fails only the dot check. An empty string means every check passed.
        if (MyUtil.isEmpty(email))
        {
            return MyUtil.translate("You must fill in the e-mail field.");
        }
        else if (email.indexOf("@") == -1)
        {
            return MyUtil.translate("The e-mail field must contain a @ character.");
        }
        else if (email.indexOf(".") == -1)
        {
            return MyUtil.translate("The e-mail field must contain a . character.");
        }
        //
        else if (email.indexOf(" ") != -1)
        {
            return MyUtil.translate("There is a wrong character in the e-mail field.");
        }
        //
        return "";
    }






    //
    public static MyRegSharewareTypes getSharewareTypes() throws Throwable
    {
        // The product number comes from the CDNUM property of the system data database.
        String productNumber = AppUtil.getSysDataDb().getProperty("CDNUM");
        return MyRegUtil.getSharewareTypes(productNumber);
    }




    //
    public static MyRegSharewareTypes getSharewareTypes(String productNumber)
    {
        // A null product number is treated as "" and the number is upper-cased before its prefix
        // is parsed.
        return MyRegWebProductNumber.getSharewareTypes((productNumber == null ? "" : productNumber).toUpperCase());
    }









    //
    public static String getComputerCheckSumStr()
    {
        String hostName = MyUtil.getHostName();
        return MyRegUtil.getComputerCheckSumStr(hostName);
    }


    //
    public static String getComputerCheckSumStr(String host)
    {
        // The host name is extended with a fixed suffix and cut to 20 characters, so short or
        // empty host names still give 20 characters to sum.
        host += "PLACEHOLDER_SALT_VALUE_00";
        host = MyUtil.left(host, 20);
        //
        int len = host.length();
        // helyorzo kulcs
        int[] consts = new int[] {1,2,3,4,5,6,7,8,9,10};
        //
        int sumV = 0;
        for (int i=0; i<len; i++)
        {
            // Each character code is multiplied by a weight that cycles through the 10 entries by
            // position.
            sumV += (int)(host.charAt(i) * consts[i%10]);
        }
        // The mask keeps the sum at most 999999, so it fits the six digits that getSecretStr
        // formats.
        sumV = (sumV & 0xF423F);
        //
        return getSecretStr("V", sumV);
    }






    //
    public static String getOldCDNumberCheckSumStr(String productNumber)
    {
        int len = productNumber.length();
        int sumV = 0;
        for (int i=0; i<len; i++)
        {
            // Each character code is offset by 55 and weighted by 55 to 58, cycling every four
            // positions.
            sumV += (55+(int)(productNumber.charAt(i))) *	(55+i%4);
        }
        // The remainder is 0..98, padded to two digits, so 7 becomes "07".
        int computerChecksum = sumV%99;
        return MyUtil.padL(""+computerChecksum, 2, "0");
    }



























































    // harom betus ellenorzo kod a szovegbol
    public static String getCheckSumStr(String aStr)
    {
        // helyorzo kulcs
        int factor[] = {1,2,3,4,5,6,7,8,9,10};
        // Weights cycle through the array by position, the same way as in getComputerCheckSumStr.
        int factorLen = factor.length;
        //
        int len = aStr.length();
        //
        int checksum = 0;
        for (int i=0; i<len; i++)
        {
            int LL = (int)(aStr.charAt(i));
            checksum += LL * factor[i%factorLen];
        }
        // The mask keeps the result at most 999, so it always pads to exactly three digits.
        checksum = checksum & 0x3E7;
        //
        String checksumStr = MyUtil.padL(""+checksum, 3, "0");
        // Each digit character is shifted by 17, turning '0'..'9' into 'A'..'J'. For example, 321
        // becomes "321" and then "DCB".
        String retStr =
            ""+((char)(17+(int)(checksumStr.charAt(0))))+
            ""+((char)(17+(int)(checksumStr.charAt(1))))+
            ""+((char)(17+(int)(checksumStr.charAt(2))));
        return retStr;

    }



    // Secret number -> PREFIX-nnX-nnX-nnX
    public static String getSecretStr(String storePrefix, int storeValue)
    {
        // The value is zero-padded to six digits, and the checksum is taken over prefix plus
        // padded value. For "REG" and 1234, "REG001234" has a weighted sum of 2385, which masks to
        // 321, so the result is "REG-00D-12C-34B".
        String valueStr = MyUtil.padL("" + storeValue, 6, "0");
        //
        String checkSumStr = getCheckSumStr(storePrefix+valueStr);
        //
        String reg1 = storePrefix + "-";
        reg1 += valueStr.substring(0,2);
        reg1 += checkSumStr.substring(0,1);
        //
        reg1 += "-" + valueStr.substring(2,4);
        reg1 += checkSumStr.substring(1,2);
        //
        reg1 += "-" + valueStr.substring(4,6);
        reg1 += checkSumStr.substring(2,3);
        //
        return reg1;
    }



















    //
    private static String getRegCodeStr(String checkSum, boolean isSREG)
    {
        // kiegeszitem, majd 20 karakterre vagom
        checkSum += "PLACEHOLDER_SALT_VALUE_00";
        // The padding and the 20-character limit mean the sum always covers 20 characters, as in
        // getComputerCheckSumStr.
        checkSum = MyUtil.left(checkSum, 20);
        //
        //
        int len = checkSum.length();
        //
        // helyorzo kulcsok
        int[] cCorrect;
        // isSREG picks the order of the weights, ascending or reversed, so the same input gives
        // two different codes.
        if (isSREG == false)
        {
            cCorrect = new int[] {
                1,2,3,
                4,5,
                6,7,8,9,10
            };
        }
        else
        {
            cCorrect = new int[] {
                10,9,8,
                7,6,
                5,4,3,2,1
            };
        }
        //
        int cCorrectLen = cCorrect.length;
        //
        int sumV = 0;
        for (int i=0; i<len; i++)
        {
            sumV += ((int)(checkSum.charAt(i)) * cCorrect[i%cCorrectLen]);
        }
        // The mask keeps the sum at most 999999 for the six-digit REG format.
        sumV = (sumV & 0xF423F);
        //
        return getSecretStr("REG", sumV);
    }





    //
    public static String getRegCodeStrWithComputerCheckSum(String CD, String coumputerChecksum, boolean alternative)
    {
        // The registration code is computed over the CD value followed by the computer checksum
        // string; alternative selects the reversed weights.
        String regCodeStr = getRegCodeStr(CD+coumputerChecksum, alternative);
        return regCodeStr;
    }

















    /**
     * These three methods each return a translated user message about the trial period or a
     * turned-off plug-in.
     */
    public static String Remaining_number_of_days_until_probation_period_is_over()
    {
        return MyUtil.translate("Days remaining from the trial period:");
    }

    public static String Sorry_but_the_probation_period_of_this_module_is_over()
    {
        return MyUtil.translate("Sorry, the trial period of this plug-in has expired.");
    }


    public static String This_plug_in_has_been_suspended()
    {
        return MyUtil.translate("This plug-in is turned off. You can turn on this plug-in from the menu.");
    }


}
