/*
 * Holds the account fields of a registration e-mail record; the address fields default to empty
 * strings, and toString shows the e-mail.
 */
package com.zalmelin.reg;

import java.util.Date;

public class MyRegWebEmail {

    public String email;
    public String password;
    public String language;
    public String hostlanguage;

    //
    public Date createdate;

    //
    public String taxnumber="";

    //
    public String countrycode="";
    public String city="";
    public String address_1="";
    public String address_2="";
    public String zip="";
    public String company="";


    public String fullname;

    //
    //
    public String toString()
    {
        return email;
    }

}
