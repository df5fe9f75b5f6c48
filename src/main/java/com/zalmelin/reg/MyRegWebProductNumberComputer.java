/*
 * Describes one computer registered under a product number and decides whether it is the local
 * machine or the same as another entry. A match on the computer checksum or on either host name is
 * enough. When matching the local machine, only the local host names must be non-empty. isSameAs
 * requires both sides' host names to be non-empty before comparing them.
 */
package com.zalmelin.reg;

import com.zalmelin.util.MyUtil;

import java.util.Date;

public class MyRegWebProductNumberComputer {

    //
    Date createdate;

    //
    String computer;
    String computerchecksum;

    //
    String ossystem;
    String platform;


    //
    String host1;
    String host2;
    //


    public boolean isThisCoumputer()
    {
        // The local checksum and host names are computed on every call, not cached.
        String currentComputerCheckSum = MyRegUtil.getComputerCheckSumStr();
        String localHost1 = MyUtil.getHostName();
        String localHost2 = MyUtil.getHostName2();

        // None of the checks below can reset the flag to false, so any single match, ignoring
        // case, makes the result true.
        boolean isSameComputer = false;

        // a: ComputerCheckSum alapjan
        if (computerchecksum.equalsIgnoreCase(currentComputerCheckSum)) isSameComputer = true;

        // b: host alapjan
        if (MyUtil.isEmpty(localHost1) == false)
        {
            if (localHost1.equalsIgnoreCase(host1))
            {
                isSameComputer = true;
            }
        }

        // c: host2 alapjan
        if (MyUtil.isEmpty(localHost2) == false)
        {
            if (localHost2.equalsIgnoreCase(host2))
            {
                isSameComputer = true;
            }
        }


        return isSameComputer;
    }



    //
    public boolean isSameAs(MyRegWebProductNumberComputer aComputer)
    {
        // The host checks run only while no match has been found yet. Each one skips the
        // comparison when either side's host name is empty, so two empty names never count as a
        // match.
        boolean isSameComputer = false;

        // a: ComputerCheckSum alapjan
        if (computerchecksum.equalsIgnoreCase(aComputer.computerchecksum))
        {
            isSameComputer = true;
        }
        // b: host1 alapjan
        if (isSameComputer == false)
        {
            if ((MyUtil.isEmpty(host1) == false) && (MyUtil.isEmpty(aComputer.host1) == false))
            {
                if (aComputer.host1.equalsIgnoreCase(host1))
                {
                    isSameComputer = true;
                }
            }
        }
        // c: host2 alapjan
        if (isSameComputer == false)
        {
            if ((MyUtil.isEmpty(host2) == false) && (MyUtil.isEmpty(aComputer.host2) == false))
            {
                if (aComputer.host2.equalsIgnoreCase(host2))
                {
                    isSameComputer = true;
                }
            }
        }


        return isSameComputer;
    }







    //
    public String toString()
    {
        return computer;
    }
}
