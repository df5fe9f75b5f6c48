/*
 * Holds one product number with its dates, registration level and the computers registered against
 * it, and counts used and free licences. It also turns a product number's prefix into the list of
 * shareware types that number unlocks. The instance getter caches that list per object. The static
 * parser strips marker prefixes, then maps known codes to fixed lists and uses any other prefix
 * itself as the type.
 */
package com.zalmelin.reg;

import com.zalmelin.module.MyModule;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

// termekszam
//		- licence szamok
public class MyRegWebProductNumber {

    public String productnumber;
    public String salesperson;
    public String string1Str;

    public Date createdate;

    public Date requestDate;
    public Date expirationDate;

    public int reglevel=0; // regszint


    // a termekszam licenszdarabszama
    public MyVector<MyRegWebProductNumberComputer> computerV = new MyVector<MyRegWebProductNumberComputer>(2);
    public int licensenumber=0;

    /**
     * True as soon as any registered computer matches the local machine.
     */
    public boolean isThisCoumputer()
    {
        for (int i = 0; i < computerV.size(); i++)
        {
            MyRegWebProductNumberComputer aComputer = (MyRegWebProductNumberComputer)computerV.get(i);
            if (aComputer.isThisCoumputer())
            {
                return true;
            }
        }
        return false;
    }


    // ---> minimum 2
    public int getMaxLicenseNumber()
    {
        // A missing or non-positive count is replaced by 2 and stored back into licensenumber.
        if (licensenumber <= 0)
        {
            licensenumber = 2;
        }
        return licensenumber;
    }

    public int getUsedLicenseNumber()
    {
        return computerV.size();
    }

    public int getAvailableLicenseNumber()
    {
        // For example, with licensenumber 0 and one computer, this gives 2 - 1 = 1. It is negative
        // when computerV holds more entries than the maximum.
        return getMaxLicenseNumber() - getUsedLicenseNumber();
    }
    // <---






    private MyRegSharewareTypes sharewareTypes = null;



    public MyRegSharewareTypes getSharewareTypes()
    {
        // Parsed from productnumber on first use and then reused, even if productnumber changes
        // later.
        if (sharewareTypes == null)
        {
            sharewareTypes = MyRegWebProductNumber.getSharewareTypes(productnumber);
        }
        return sharewareTypes;
    }


    // a termekszam elotagja alapjan adja meg a sharewareType-okat
    public static MyRegSharewareTypes getSharewareTypes(String productNumber)
    {
        MyRegSharewareTypes retVal = new MyRegSharewareTypes();
        String prefixStr = "";
        //
        String checkSumStr = (productNumber == null? "": productNumber);
        checkSumStr = checkSumStr.toUpperCase();
        // With a dash, the prefix is everything before the first dash, so "PCCD-1234" gives
        // "PCCD".
        int signPos = checkSumStr.indexOf("-");
        if (signPos != -1)
        {
            prefixStr = checkSumStr.substring(0, signPos);
        }
        //
        else if (checkSumStr.startsWith("CD") && (checkSumStr.length() == 8))
        {
            prefixStr = "CD";
        }
        //
        //
        retVal.sharewareTypeV = new MyVector(1);
        // A leading X is removed only when more than two characters follow it, so "XPCCA" becomes
        // "PCCA".
        if (prefixStr.startsWith("X") && (prefixStr.length() > 2))
        {
            prefixStr = prefixStr.substring(1);
        }
        // This check runs after the X strip, so "XPCCA" continues from "PCCA" to "CA". A bare "PC"
        // is left intact and matches its own entry below.
        if (prefixStr.startsWith("PC") && (prefixStr.length() > 2))
        {
            prefixStr = prefixStr.substring(2);
        }

        else if (prefixStr.startsWith("AND"))
        {
            prefixStr = prefixStr.substring(3);
        }
        else if (prefixStr.startsWith("DEV"))
        {
            prefixStr = prefixStr.substring(3);
        }



        //
        // point1: CD
        if (prefixStr.equals("CD"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                              , "CROSSREF"
                                          });
        }
        // point2: CA
        else if (prefixStr.equals("CA"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "CROSSREF"
                                          });
        }
        // point3: CP
        else if (prefixStr.equals("CP"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                          });
        }
        // point14: CH = CD + HEBREW
        else if (prefixStr.equals("CH"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                              , "CROSSREF"
                                              , "HEBREW"
                                          });
        }



        // point4: EP
        else if (prefixStr.equals("EP"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                          });
        }
        // point5: ES
        else if (prefixStr.equals("ES"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "STRONG"
                                          });
        }
        // point6: EC
        else if (prefixStr.equals("EC"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "CROSSREF"
                                          });
        }
        // point15: EH
        else if (prefixStr.equals("EH"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "HEBREW"
                                          });
        }


        // point7: PF
        else if (prefixStr.equals("PF"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                              , "CROSSREF"
                                          });
        }
        // point8: PC
        else if (prefixStr.equals("PC"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "CROSSREF"
                                          });
        }
        // point9: PS
        else if (prefixStr.equals("PS"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                          });
        }
        // point12: PH
        else if (prefixStr.equals("PH"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "HEBREW"
                                          });
        }
        // point10: SZ
        else if (prefixStr.equals("SZ"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "SZPA"
                                          });
        }
        // point11: MAP ===> sharewareType=BibleMaps
        else if (prefixStr.equals("MAP"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "BibleMaps"
                                          });
        }




        //
        //
        // point20: APGR
        if (prefixStr.equals("APGR"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                              , "CROSSREF"
                                          });
        }
        // point21: APR
        else if (prefixStr.equals("APR"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "CROSSREF"
                                          });
        }
        // point22: APGHR
        else if (prefixStr.equals("APGHR"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                              , "STRONG"
                                              , "HEBREW"
                                              , "CROSSREF"
                                          });
        }
        // point23: APROG
        else if (prefixStr.equals("APROG"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              MyModule.getPrgSharewareType(false)
                                              , MyModule.getPrgSharewareType(true)
                                          });
        }
        // point24: AGOROG
        else if (prefixStr.equals("AGOROG"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "STRONG"
                                          });
        }
        // point25: AHEBER
        else if (prefixStr.equals("AHEBER"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "HEBREW"
                                          });
        }
        // point26: AREF
        else if (prefixStr.equals("AREF"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "CROSSREF"
                                          });
        }
        // point27: ASZPA
        else if (prefixStr.equals("ASZPA"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "SZPA"
                                          });
        }
        // point28: AMAP ===> sharewareType=BibleMaps
        else if (prefixStr.equals("AMAP"))
        {
            retVal.sharewareTypeV.addAll( new String[] {
                                              "BibleMaps"
                                          });
        }


        //
        //






        // ismeretlen elotag: maga az elotag lesz a sharewareType
        if (MyUtil.isEmpty(prefixStr) == false)
        {
            if (retVal.sharewareTypeV.size() == 0)
            {
                retVal.sharewareTypeV.addAll( new String[] {
                                                  prefixStr
                                              });
            }
        }


        return retVal;
    }


    //
    public String toString()
    {
        return productnumber;
    }

}
