/*
 * Holds one registration record and converts it between three forms: its fields, a flat tag-based
 * text, and a length-prefixed byte buffer that is partly encrypted. getXML writes the fields as
 * tags, and importXML reads them back by matching each text node to the start tag before it, then
 * clamps the day counts. getBytes wraps the getXML text in two length prefixes and runs
 * MyUtil.encrypt with the shared key from getDataPasswArray. getRecordFromBytes and
 * getRecordsFromBytes take buffers apart and hand the text to importXML. valuesFrom and clone copy
 * field values between records.
 */
package com.zalmelin.reg;

import com.zalmelin.util.MyDataStoreFile;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

/**
 * Registered user record.
 */
public class MyRegRecord implements Cloneable {

    /**
     * Null means not set, and getXML then omits the tag; lastDate and expirationDate follow the
     * same rule.
     */
    public Date   maxDate; // Max installation date/time
    public Date   lastDate; // Last usage date/time
    public String shareware; // Shareware Id
    public boolean suspended; // Suspended
    /**
     * importXML clamps this to 0..400, so an imported 500 becomes 400 and -3 becomes 0; startDays
     * gets the same range.
     */
    public int days; // Days
    public String host1; // Host
    public String host2; // Host 2
    public String userName; // User name
    public String userEmail; // User email
    public int startDays; // Start days
    /**
     * importXML raises negative values to 0 but sets no upper limit.
     */
    public int counter; // Counter
    public String maxProgramVersion; // Max program version
    public String productNumber; // Product number
    /**
     * Kept decoded in memory: getXML URL-encodes it and importXML decodes it, while every other
     * text field is written as it stands.
     */
    public String string1Str; // String1
    public String string2Str; // String2
    public String salesperson; // Salesperson
    public Date   expirationDate; // Expiration date
    public boolean needReregister; // Need reregister
    public boolean decreaseOnlyOneDay; // Decrease only one day.

    /**
     * Text fields start empty rather than null so the MyUtil.isEmpty checks in getXML skip them;
     * dates stay null, and decreaseOnlyOneDay starts true.
     */
    public MyRegRecord() {
        super();
        this.shareware = ""; 
        this.suspended = false;
        this.days = 0;
        this.host1 = "";
        this.host2 = "";
        this.userName = "";
        this.userEmail = "";
        this.startDays = 0;
        this.counter = 0; 
        this.maxProgramVersion = ""; 
        this.productNumber = ""; 
        this.string1Str = ""; 
        this.string2Str = ""; 
        this.salesperson = ""; 
        this.needReregister = false;
        this.decreaseOnlyOneDay = true; 
    }

    /**
     * Same defaults as the no-argument constructor except shareware, which is taken as given;
     * getRecordFromBytes passes an empty string, so a record whose text has no shareware tag stays
     * empty and getRecordsFromBytes drops it.
     */
    public MyRegRecord(String shareware) {
        super();
        this.suspended = false;
        this.days = 0;
        this.host1 = "";
        this.host2 = "";
        this.userName = "";
        this.userEmail = "";
        this.startDays = 0;
        this.counter = 0; 
        this.maxProgramVersion = ""; 
        this.productNumber = ""; 
        this.string1Str = ""; 
        this.string2Str = ""; 
        this.salesperson = ""; 
        this.needReregister = false;
        this.decreaseOnlyOneDay = true; 
        this.shareware = shareware; 
    }

    /** Get XML Text */
    public String getXML() throws Throwable {
        // days, startDays, counter and decreaseOnlyOneDay are always written, and needReregister
        // only when true. The other fields are written only when non-empty or non-null, and
        // suspended is never written. Values other than string1 are appended with no escaping of
        // markup characters.
        StringBuilder b = new StringBuilder(200);
        b.append("<reg>\n");
        b.append("<shareware>" + this.shareware + "</shareware>"); b.append("\n");
        if (this.maxDate != null) { b.append("<maxDate>" + MyUtil.getInstallDateTimeString(this.maxDate) + "</maxDate>"); b.append("\n"); }
        if (this.lastDate != null) { b.append("<lastDate>" + MyUtil.getInstallDateTimeString(this.lastDate) + "</lastDate>"); b.append("\n"); }
        b.append("<days>" + this.days + "</days>"); b.append("\n");
        if (!MyUtil.isEmpty(this.productNumber)) { b.append("<productNumber>" + this.productNumber + "</productNumber>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.host1)) { b.append("<host>" + this.host1 + "</host>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.host2)) { b.append("<host2>" + this.host2 + "</host2>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.userName)) { b.append("<userName>" + this.userName + "</userName>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.userEmail)) { b.append("<userEmail>" + this.userEmail + "</userEmail>"); b.append("\n"); }
        b.append("<startDays>" + this.startDays + "</startDays>"); b.append("\n");
        b.append("<counter>" + this.counter + "</counter>"); b.append("\n");
        if (!MyUtil.isEmpty(this.maxProgramVersion)) { b.append("<maxProgramVersion>" + this.maxProgramVersion + "</maxProgramVersion>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.string1Str)) { b.append("<string1>" + MyUtil.getURLEncoded(this.string1Str) + "</string1>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.string2Str)) { b.append("<string2>" + this.string2Str + "</string2>"); b.append("\n"); }
        if (!MyUtil.isEmpty(this.salesperson)) { b.append("<salesperson>" + this.salesperson + "</salesperson>"); b.append("\n"); }
        if (this.expirationDate != null) { b.append("<expirationDate>" + MyUtil.getInstallDateTimeString(this.expirationDate) + "</expirationDate>"); b.append("\n"); }
        b.append("<decreaseOnlyOneDay>" + this.decreaseOnlyOneDay + "</decreaseOnlyOneDay>"); b.append("\n");
        if (this.needReregister) { b.append("<needReregister>" + this.needReregister + "</needReregister>"); b.append("\n"); }
        b.append("</reg>");
        return b.toString();
    }
    /** Parse string1Str */
    public MyHashMap getParsedString1() throws Throwable {
        // string1Str already holds decoded text here, because importXML URL-decodes it on the way
        // in.
        return MyHTMLParser.importToMap(this.string1Str);    	
    }
    /** Import from XML */
    public void importXML(String importStr) throws Throwable {
        MyHTMLParser p = new MyHTMLParser();
        p.isDecodeHtml = true;
        p.parse(importStr);
        MyHtmlElement prevElem = null;
        // Each text node goes to the field named by the most recent start tag. An end tag clears
        // that link, so text between elements is ignored, and empty text leaves the field
        // unchanged. Tags are compared against lower-case spellings of the names getXML writes,
        // such as maxdate for maxDate.
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (e.isText) {
                if (prevElem == null) continue;
                if (MyUtil.isEmpty(e.text)) continue;
                if ("shareware".equals(prevElem.tagName)) this.shareware = e.text;
                else if ("maxdate".equals(prevElem.tagName)) { if (!MyUtil.isEmpty(e.text)) { this.maxDate = MyUtil.getInstallDateTime(e.text);  } }
                else if ("lastdate".equals(prevElem.tagName)) { if (!MyUtil.isEmpty(e.text)) { this.lastDate = MyUtil.getInstallDateTime(e.text); } }
                else if ("suspended".equals(prevElem.tagName)) this.suspended = MyUtil.stringToBoolean(e.text);
                else if ("days".equals(prevElem.tagName)) this.days = MyUtil.stringToInt(e.text);
                else if ("productnumber".equals(prevElem.tagName)) this.productNumber = e.text;
                else if ("host".equals(prevElem.tagName)) this.host1 = e.text;
                else if ("host2".equals(prevElem.tagName)) this.host2 = e.text;
                else if ("username".equals(prevElem.tagName)) this.userName = e.text;
                else if ("useremail".equals(prevElem.tagName)) this.userEmail = e.text;
                else if ("startdays".equals(prevElem.tagName)) this.startDays = MyUtil.stringToInt(e.text);
                else if ("counter".equals(prevElem.tagName)) this.counter = MyUtil.stringToInt(e.text);
                else if ("maxprogramversion".equals(prevElem.tagName)) this.maxProgramVersion = e.text;
                else if ("string1".equals(prevElem.tagName)) { this.string1Str = e.text; if (!MyUtil.isEmpty(this.string1Str)) this.string1Str = MyUtil.getURLDecoded(this.string1Str); }
                else if ("string2".equals(prevElem.tagName)) this.string2Str = e.text;
                else if ("salesperson".equals(prevElem.tagName)) this.salesperson = e.text;
                else if ("expirationdate".equals(prevElem.tagName)) { if (!MyUtil.isEmpty(e.text)) { this.expirationDate = MyUtil.getInstallDateTime(e.text);  } }
                else if ("decreaseonlyoneday".equals(prevElem.tagName)) this.decreaseOnlyOneDay = MyUtil.stringToBoolean(e.text);
                else if ("needreregister".equals(prevElem.tagName)) this.needReregister = MyUtil.stringToBoolean(e.text);
                // CDATA
                if ("cdata".equals(e.tagName)) { prevElem = null; continue; }
            }
            else if (e.isStartTag) { prevElem = e; continue; }
            else if (e.isEndTag) { prevElem = null; continue; }
        }
        // Correction of imported values.
        if (this.days < 0) this.days = 0;
        if (this.days > 400) this.days = 400; // Maximal days
        if (this.startDays < 0) this.startDays = 0;
        if (this.startDays > 400) this.startDays = 400; // Maximal startDays
        if (this.counter < 0) this.counter = 0;
    }
    /** Data password array. */
    public static byte[] dataPasswArray2;
    /**
     * Builds the 8-byte key on the first call and returns that same array to every later caller,
     * so any change to it affects both getBytes and getRecordFromBytes.
     */
    public static byte[] getDataPasswArray() {
        if (dataPasswArray2 == null) {
        	// Key bytes (placeholder values).
        	dataPasswArray2 = new byte[8];
        	dataPasswArray2[0] = 1;
        	dataPasswArray2[1] = 2;
        	dataPasswArray2[2] = 3;
        	dataPasswArray2[3] = 4;
        	dataPasswArray2[4] = 5;
        	dataPasswArray2[5] = 6;
        	dataPasswArray2[6] = 7;
        	dataPasswArray2[7] = 8;
        }
        return dataPasswArray2;
    }
    /** Get bytes (with int at start). */
    public byte[] getBytes() throws Throwable {
        // The layout is [total length][text length][text bytes]. With 4-byte integers and 100
        // bytes of text, resLength reaches 104 before the leading prefix is made, so that prefix
        // stores 104, the size of what follows it, and the buffer is 108 bytes.
        MyVector v = new MyVector();
        byte[] b1 = MyDataStoreFile.getBytesFromString(this.getXML());
        byte[] b2 = MyDataStoreFile.getBytesFromInt(b1.length);
        v.add(b2);
        int resLength = b2.length;
        v.add(b1);
        resLength += b1.length;
        b1 = MyDataStoreFile.getBytesFromInt(resLength);
        // Inserted at index 0 so the total length comes first, even though it is known only after
        // the other two parts.
        v.add(0, b1);
        resLength += b1.length;
        b1 = new byte[resLength];
        int idx = 0;
        for (int i = 0; i < v.size(); i++) {
            b2 = (byte[]) v.get(i);
            System.arraycopy(b2, 0, b1, idx, b2.length);
            idx += b2.length;
        }
        // Encryption, skipping the leading total length.
        MyUtil.encrypt(b1, 0+4, -1, MyRegRecord.getDataPasswArray(), 0);
        return b1;
    }
    /** Get record from bytes. */
    public static MyRegRecord getRecordFromBytes(byte[] b) throws Throwable {
        // Runs MyUtil.encrypt on b in place from offset 0 with the same key, so the caller's array
        // is changed. The first 4 bytes are then read as the text length, and that many bytes
        // after them become the text for importXML.
        MyUtil.encrypt(b, 0, -1, MyRegRecord.getDataPasswArray(), 0);
        MyRegRecord r = new MyRegRecord("");
        byte[] b1 = new byte[4];
        System.arraycopy(b, 0, b1, 0, 4);
        int lengthOf = MyDataStoreFile.getIntFromBytes(b1);
        int idx = 4;
        b1 = new byte[lengthOf];
        System.arraycopy(b, idx, b1, 0, b1.length);
        r.importXML(MyDataStoreFile.getStringFromBytes(b1));
        return r;
    }
    /** Get records from bytes - vector of MyRegRecord. */
    public static MyVector getRecordsFromBytes(byte[] b) throws Throwable {
        // Walks b as a sequence of 4-byte length prefixes, each followed by that many bytes that
        // are handed to getRecordFromBytes. The loop stops without error when fewer than 4 bytes
        // remain or a length runs past the end, so trailing partial data is ignored, and records
        // with an empty shareware are left out. Example: a 10-byte b holding a prefix of 6 and
        // then 6 bytes yields one chunk, after which idx is 10 and 14 > 10 ends the loop.
        MyVector v = new MyVector();
        int idx = 0;
        while (true) {
            if (idx+4 > b.length) break;
            // Length of the string
            byte[] b2 = new byte[4];
            System.arraycopy(b, idx, b2, 0, b2.length);
            idx += b2.length;
            int lengthOf = MyDataStoreFile.getIntFromBytes(b2);
            if ((idx+lengthOf) > b.length) break;
            // MyRegRecord
            b2 = new byte[lengthOf];
            System.arraycopy(b, idx, b2, 0, b2.length);
            idx += b2.length;
            MyRegRecord r = getRecordFromBytes(b2);
            if (!MyUtil.isEmpty(r.shareware)) v.add(r);
        }
        return v;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the Date fields are shared with the original.
            // The catch cannot be reached while the class implements Cloneable.
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** Copy values from another record. */
    public void valuesFrom(MyRegRecord rec) {
        // Copies every field except shareware, which the receiver keeps; Date objects are shared,
        // not duplicated.
        this.maxDate = rec.maxDate;
        this.lastDate = rec.lastDate;
        this.suspended = rec.suspended;
        this.days = rec.days;
        this.host1 = rec.host1;
        this.host2 = rec.host2;
        this.productNumber = rec.productNumber;
        this.userName = rec.userName;
        this.userEmail = rec.userEmail;
        this.startDays = rec.startDays;
        this.counter = rec.counter;
        this.maxProgramVersion = rec.maxProgramVersion;
        this.string1Str = rec.string1Str;
        this.string2Str = rec.string2Str;
        this.salesperson = rec.salesperson;
        this.expirationDate = rec.expirationDate;
        this.decreaseOnlyOneDay = rec.decreaseOnlyOneDay;
        this.needReregister = rec.needReregister;
    }

    @Override
    public String toString() {
    	// For example, shareware X with productNumber 12 gives X/12, and an empty productNumber
    	// leaves a trailing slash.
    	return this.shareware + "/" + this.productNumber;
    }

}
