package com.zalmelin.reg;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.sync.MySync;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import org.mindrot.jbcrypt.BCrypt;

import java.util.Date;

/*
 * Client of the registration server. Requests are built like sync/MySync's:
 *   webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgreg&operation=OP"
 *   + "&email=&pwbc=&language=&hostlanguage=&platform=(ANDROID|PC)&programversion=10.2.0&programtype="
 *   + the operation's own parameters. Values are URL-encoded UTF-8. GET, except REGISTERUSER (POST).
 * "This computer" parameters: &host1=&host2=&computer=&computerchecksum=(V-ddX-ddX-ddX).
 * The reply is XML. Any reply may hold <error error="text"/> elements; each one is an error and the
 * rest of the reply is then ignored. A wrong password is reported as <error error="Incorrect password"/>.
 *   CHECKEMAIL                  -> <email .../> when the address has an account, else no element
 *   LISTEMAIL                   -> <email .../>
 *   REGISTERUSER (POST)         + this computer + &fullname=&productnumber=&pw=(old password)&newpwbc=(BCrypt
 *                                 hash of the new password, or empty): creates the account if new, else
 *                                 needs pwbc equal to the stored hash or pw matching it (BCrypt.checkpw);
 *                                 a non-empty newpwbc becomes the stored hash
 *                               -> <email .../><pwbc pwbc="stored hash, may be empty"/>
 *   FORGOTTENPASSWORD           -> <ok/>
 *   REGISTERBILLING             + &fullname=&countrycode=&address_1=&address_2=&city=&zip=&company=&taxnumber=
 *                               -> <email .../>
 *   LISTPRODUCTNUMBERS          + &orderkey= (optional: only the numbers made for that order)
 *                               -> <productnumber ...>...</productnumber> for each number of the user
 *   CREATEPRODUCTNUMBER         + &title=&productnumbertypes=A,B&price=1.99&currency=&expirationtype=&orderkey=
 *                                 (orderkey "Google:<orderId>" or "Amazon:<receiptId>")
 *                               -> the new <productnumber .../> elements
 *   REGISTER                    + this computer + &productnumber=
 *                               -> <reg shareware= productnumber= regcode= expirationdate= salesperson=/> per type
 *   UNREGISTER                  + &productnumber=&computerchecksum=&host1=&host2= (of the computer to remove)
 *                               -> <ok/>
 * <email email= fullname= password="Y" when the account has a password, else ""  language= hostlanguage=
 *        createdate= countrycode= city= address_1= address_2= zip= company= taxnumber=/>
 * <productnumber productnumber= salesperson= string1= createdate= requestdate= expirationdate= licensenumber=
 *        reglevel=> <computer computer= computerchecksum= ossystem= platform= host1= host2= createdate=/>...
 * </productnumber>. Dates are yyyy-MM-dd HH:mm:ss or yyyy-MM-dd.
 */
public class MyRegWeb {
    public static final String webUrlStr = "http://www.reg-host.example/";

    public String email = "";
    public String fullname = "";
    public String pwbc = "";
    public MyRegWebEmail emailObject;
    public MyVector<MyRegWebProductNumber> productNumberV = new MyVector<MyRegWebProductNumber>();

    private MyVector errorV = new MyVector(1);

    /** A new client with the stored login data. */
    public static MyRegWeb getDefRegWeb() throws Throwable {
        MyRegWeb regWeb = new MyRegWeb();
        fillDef(regWeb);
        return regWeb;
    }

    /** Fills the empty login fields from the stored properties. */
    public static void fillDef(MyRegWeb regWeb) throws Throwable {
        if (MyUtil.isEmpty(regWeb.email)) regWeb.email = getProperty("USEREMAIL");
        if (MyUtil.isEmpty(regWeb.fullname)) regWeb.fullname = getProperty("USERNAME");
        if (MyUtil.isEmpty(regWeb.pwbc)) regWeb.pwbc = getProperty("USERPWBC");
    }

    private static String getProperty(String key) throws Throwable {
        String s = AppUtil.getSysDataDb().getProperty(key);
        return s == null ? "" : s;
    }

    /**
     * The old USERPW encoding is not part of these sources and is not recreated here, so the old
     * password cannot be recovered: "" is returned and the user is asked for the password again.
     */
    public static String getDecryptedEmailPassword(String userPwCrypted) {
        return "";
    }

    /** BCrypt hash with a new salt; an empty password gives "". */
    public static String getBCryptHashedEmailPassword(String password) {
        if (MyUtil.isEmpty(password)) return "";
        return BCrypt.hashpw(password, BCrypt.gensalt());
    }

    public boolean isError() {
        return this.errorV != null && this.errorV.size() > 0;
    }

    public String getErrors() {
        return MySync.getErrors(this.errorV);
    }

    private StringBuilder getUrl(String operation) throws Throwable {
        StringBuilder sb = new StringBuilder(500);
        sb.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgreg&operation=" + operation);
        sb.append("&email=" + enc(this.email));
        sb.append("&pwbc=" + enc(this.pwbc));
        sb.append("&language=" + enc(MyLanguageUtil.getCurLanguageCode()));
        sb.append("&hostlanguage=" + enc(MyLanguageUtil.getLocaleLanguage()));
        sb.append("&platform=" + enc(MySync.getPlatformStr()));
        sb.append("&programversion=" + enc(MyRegUtil.programVersion));
        sb.append("&programtype=" + enc(AppUtil.getProgramType()));
        return sb;
    }

    private static void appendThisComputer(StringBuilder sb) throws Throwable {
        sb.append("&host1=" + enc(MyUtil.getHostName()));
        sb.append("&host2=" + enc(MyUtil.getHostName2()));
        sb.append("&computer=" + enc(MyUtil.getComputerName()));
        sb.append("&computerchecksum=" + enc(MyRegUtil.getComputerCheckSumStr()));
    }

    private static String enc(String s) throws Throwable {
        return MyUtil.getURLEncoded(s == null ? "" : s);
    }

    /** Sends the request and parses the reply; the errors of the reply replace the old ones. */
    private MyHTMLParser request(String url, boolean post) throws Throwable {
        String s = post ? MyUtil.getHttpUrlData(url, "UTF-8", null, true) : MyUtil.getHttpUrlData(url);
        this.errorV = new MyVector(1);
        MyHTMLParser p = new MyHTMLParser();
        p.isDecodeHtml = true;
        p.isDecodeHtmlAttribute = true;
        if (s == null) {
            this.errorV.add(MyUtil.translate("Please check your internet connection and try it again."));
            s = "";
        }
        p.parse(s);
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (e.isStartTag && "error".equals(e.tagName)) {
                String errorValue = e.getAttributeValue("error");
                if (!MyUtil.isEmpty(errorValue)) this.errorV.add(errorValue);
            }
        }
        return p;
    }

    private static String attr(MyHtmlElement e, String name) {
        String s = e.getAttributeValue(name);
        return s == null ? "" : s;
    }

    private static Date attrDate(MyHtmlElement e, String name) throws Throwable {
        String s = attr(e, name);
        return MyUtil.isEmpty(s) ? null : MyUtil.getInstallDateTime(s);
    }

    /** The first <email> of the reply, or null. */
    private static MyRegWebEmail getEmailObject(MyHTMLParser p) throws Throwable {
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (!e.isStartTag || !"email".equals(e.tagName)) continue;
            MyRegWebEmail o = new MyRegWebEmail();
            o.email = attr(e, "email");
            o.fullname = attr(e, "fullname");
            o.password = attr(e, "password");
            o.language = attr(e, "language");
            o.hostlanguage = attr(e, "hostlanguage");
            o.createdate = attrDate(e, "createdate");
            o.countrycode = attr(e, "countrycode");
            o.city = attr(e, "city");
            o.address_1 = attr(e, "address_1");
            o.address_2 = attr(e, "address_2");
            o.zip = attr(e, "zip");
            o.company = attr(e, "company");
            o.taxnumber = attr(e, "taxnumber");
            return o;
        }
        return null;
    }

    /** The <productnumber> elements of the reply with their computers. */
    private static MyVector<MyRegWebProductNumber> getProductNumbers(MyHTMLParser p) throws Throwable {
        MyVector<MyRegWebProductNumber> v = new MyVector<MyRegWebProductNumber>();
        MyRegWebProductNumber pn = null;
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (!e.isStartTag) continue;
            if ("productnumber".equals(e.tagName)) {
                pn = new MyRegWebProductNumber();
                pn.productnumber = attr(e, "productnumber");
                pn.salesperson = attr(e, "salesperson");
                pn.string1Str = attr(e, "string1");
                pn.createdate = attrDate(e, "createdate");
                pn.requestDate = attrDate(e, "requestdate");
                pn.expirationDate = attrDate(e, "expirationdate");
                pn.licensenumber = MyUtil.stringToInt(attr(e, "licensenumber"));
                pn.reglevel = MyUtil.stringToInt(attr(e, "reglevel"));
                v.add(pn);
            } else if ("computer".equals(e.tagName) && pn != null) {
                MyRegWebProductNumberComputer c = new MyRegWebProductNumberComputer();
                c.computer = attr(e, "computer");
                c.computerchecksum = attr(e, "computerchecksum");
                c.ossystem = attr(e, "ossystem");
                c.platform = attr(e, "platform");
                c.host1 = attr(e, "host1");
                c.host2 = attr(e, "host2");
                c.createdate = attrDate(e, "createdate");
                pn.computerV.add(c);
            }
        }
        return v;
    }

    /** Looks the e-mail up: emailObject is the account, or null if there is none. */
    public void checkEmail() throws Throwable {
        MyHTMLParser p = request(getUrl("CHECKEMAIL").toString(), false);
        this.emailObject = isError() ? null : getEmailObject(p);
    }

    /** Checks the login and loads the account into emailObject. */
    public void listEmail() throws Throwable {
        MyHTMLParser p = request(getUrl("LISTEMAIL").toString(), false);
        if (!isError()) this.emailObject = getEmailObject(p);
    }

    /** Creates or updates the account; on success pwbc is the server's value. */
    public void registerUser(String productNumber, String oldPassword, String newPassword) throws Throwable {
        StringBuilder sb = getUrl("REGISTERUSER");
        appendThisComputer(sb);
        sb.append("&fullname=" + enc(this.fullname));
        sb.append("&productnumber=" + enc(productNumber));
        sb.append("&pw=" + enc(oldPassword));
        sb.append("&newpwbc=" + enc(getBCryptHashedEmailPassword(newPassword)));
        MyHTMLParser p = request(sb.toString(), true);
        if (isError()) return;
        this.emailObject = getEmailObject(p);
        this.pwbc = "";
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (e.isStartTag && "pwbc".equals(e.tagName)) this.pwbc = attr(e, "pwbc");
        }
    }

    public void sendEmailForgottenPassword() throws Throwable {
        request(getUrl("FORGOTTENPASSWORD").toString(), false);
    }

    /** Sends the billing data held in emailObject. */
    public void registerBilling() throws Throwable {
        MyRegWebEmail o = (this.emailObject == null) ? new MyRegWebEmail() : this.emailObject;
        StringBuilder sb = getUrl("REGISTERBILLING");
        sb.append("&fullname=" + enc(this.fullname));
        sb.append("&countrycode=" + enc(o.countrycode));
        sb.append("&address_1=" + enc(o.address_1));
        sb.append("&address_2=" + enc(o.address_2));
        sb.append("&city=" + enc(o.city));
        sb.append("&zip=" + enc(o.zip));
        sb.append("&company=" + enc(o.company));
        sb.append("&taxnumber=" + enc(o.taxnumber));
        MyHTMLParser p = request(sb.toString(), false);
        if (!isError()) {
            MyRegWebEmail o2 = getEmailObject(p);
            if (o2 != null) this.emailObject = o2;
        }
    }

    public void listProductNumbers() throws Throwable {
        listProductNumbers(null);
    }

    /** Loads the user's product numbers (only those of the order, with an order key). */
    public void listProductNumbers(String orderKey) throws Throwable {
        StringBuilder sb = getUrl("LISTPRODUCTNUMBERS");
        if (!MyUtil.isEmpty(orderKey)) sb.append("&orderkey=" + enc(orderKey));
        MyHTMLParser p = request(sb.toString(), false);
        this.productNumberV = isError() ? new MyVector<MyRegWebProductNumber>() : getProductNumbers(p);
    }

    /** Has the server make product numbers for a purchase; productNumberV holds the new ones. */
    public void createProductNumberInWeb(String title, MyVector productNumberTypeV, float price, String currency,
                                         String expirationType, String orderKey) throws Throwable {
        String types = "";
        for (int i = 0; productNumberTypeV != null && i < productNumberTypeV.size(); i++) {
            if (!"".equals(types)) types += ",";
            types += productNumberTypeV.get(i);
        }
        StringBuilder sb = getUrl("CREATEPRODUCTNUMBER");
        sb.append("&title=" + enc(title));
        sb.append("&productnumbertypes=" + enc(types));
        sb.append("&price=" + enc("" + price));
        sb.append("&currency=" + enc(currency));
        sb.append("&expirationtype=" + enc(expirationType));
        sb.append("&orderkey=" + enc(orderKey));
        MyHTMLParser p = request(sb.toString(), false);
        this.productNumberV = isError() ? new MyVector<MyRegWebProductNumber>() : getProductNumbers(p);
    }

    public boolean registerProductNumber(String productNumber) throws Throwable {
        return registerProductNumber(productNumber, false);
    }

    /**
     * Registers the product number on this device and stores the server's codes in the local
     * records. Returns whether a record became registered; an error is shown unless silent.
     */
    public boolean registerProductNumber(String productNumber, boolean isSilent) throws Throwable {
        StringBuilder sb = getUrl("REGISTER");
        appendThisComputer(sb);
        sb.append("&productnumber=" + enc(productNumber));
        MyHTMLParser p = request(sb.toString(), false);
        if (isError()) {
            if (!isSilent) MyUtil.msgError(getErrors());
            return false;
        }
        MyReg myReg = MyRegUtil.getMyReg();
        boolean isRegistered = false;
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (!e.isStartTag || !"reg".equals(e.tagName)) continue;
            String shareware = attr(e, "shareware");
            if (MyUtil.isEmpty(shareware)) continue;
            MyRegRecord rec = myReg.getRecord(shareware, true);
            rec.productNumber = MyUtil.isEmpty(attr(e, "productnumber")) ? productNumber : attr(e, "productnumber");
            rec.string2Str = attr(e, "regcode");
            rec.expirationDate = attrDate(e, "expirationdate");
            rec.salesperson = attr(e, "salesperson");
            rec.host1 = MyUtil.getHostName();
            rec.host2 = MyUtil.getHostName2();
            rec.userEmail = this.email;
            rec.userName = this.fullname;
            rec.maxProgramVersion = MyRegUtil.programVersion;
            rec.needReregister = false;
            myReg.updateRecord(rec);
            if (myReg.isRegistered(rec)) isRegistered = true;
        }
        myReg.saveRecordsIfChanged();
        return isRegistered;
    }

    /** Removes a computer from a product number; for this device the local registrations go too. */
    public void unregisterProductNumber(String productNumber, String computerChecksum, String host1, String host2) throws Throwable {
        StringBuilder sb = getUrl("UNREGISTER");
        sb.append("&productnumber=" + enc(productNumber));
        sb.append("&computerchecksum=" + enc(computerChecksum));
        sb.append("&host1=" + enc(host1));
        sb.append("&host2=" + enc(host2));
        request(sb.toString(), false);
        if (isError()) {
            MyUtil.msgError(getErrors());
            return;
        }
        boolean isThisComputer = MyRegUtil.getComputerCheckSumStr().equalsIgnoreCase(computerChecksum)
                || (!MyUtil.isEmpty(host1) && host1.equalsIgnoreCase(MyUtil.getHostName()))
                || (!MyUtil.isEmpty(host2) && host2.equalsIgnoreCase(MyUtil.getHostName2()));
        if (!isThisComputer) return;
        MyReg myReg = MyRegUtil.getMyReg();
        MyVector recV = MyRegUtil.getAllRecords();
        for (int i = 0; i < recV.size(); i++) {
            MyRegRecord rec = (MyRegRecord) recV.get(i);
            if (rec.productNumber == null || !rec.productNumber.equalsIgnoreCase(productNumber)) continue;
            rec.productNumber = "";
            rec.string2Str = "";
            rec.expirationDate = null;
            myReg.updateRecord(rec);
        }
        myReg.saveRecordsIfChanged();
    }

    /** The listed product numbers covering the shareware type (optionally only those not on this device). */
    public MyVector<MyRegWebProductNumber> getProductNumbersForShareware(String sharewareType, boolean notYetOnThisDevice) {
        MyVector<MyRegWebProductNumber> v = new MyVector<MyRegWebProductNumber>();
        for (int i = 0; i < this.productNumberV.size(); i++) {
            MyRegWebProductNumber pn = this.productNumberV.get(i);
            if (!pn.getSharewareTypes().sharewareTypeV.contains(sharewareType)) continue;
            if (notYetOnThisDevice && pn.isThisCoumputer()) continue;
            v.add(pn);
        }
        return v;
    }

    /**
     * Registers on this device, for each unregistered shareware type, the first of the user's
     * product numbers covering it that is already on this device or has a free licence. Returns
     * the shareware types of each registered product number, or null after a listing error.
     */
    public MyVector<MyRegSharewareTypes> registerSharewareTypes(MyVector sharewareTypeV) throws Throwable {
        listProductNumbers();
        if (isError()) {
            MyUtil.msgError(getErrors());
            return null;
        }
        MyVector<MyRegSharewareTypes> resultV = new MyVector<MyRegSharewareTypes>();
        MyVector triedV = new MyVector();
        for (int i = 0; i < sharewareTypeV.size(); i++) {
            String sharewareType = (String) sharewareTypeV.get(i);
            if (MyRegUtil.getMyReg().isRegisteredByShareware(sharewareType)) continue;
            MyVector<MyRegWebProductNumber> pnV = getProductNumbersForShareware(sharewareType, false);
            for (int j = 0; j < pnV.size(); j++) {
                MyRegWebProductNumber pn = pnV.get(j);
                if (triedV.contains(pn.productnumber)) continue;
                if (!pn.isThisCoumputer() && pn.getAvailableLicenseNumber() <= 0) continue;
                triedV.add(pn.productnumber);
                if (registerProductNumber(pn.productnumber, true)) {
                    resultV.add(pn.getSharewareTypes());
                    break;
                }
            }
        }
        return resultV;
    }

    /** registerSharewareTypes for every unregistered installed record, then the CD product number. */
    public MyVector<MyRegSharewareTypes> registerAll() throws Throwable {
        MyVector typeV = new MyVector();
        MyVector recV = MyRegUtil.getInstalledRecords();
        for (int i = 0; i < recV.size(); i++) {
            MyRegRecord rec = (MyRegRecord) recV.get(i);
            if (!MyRegUtil.getMyReg().isRegistered(rec)) typeV.add(rec.shareware);
        }
        MyVector<MyRegSharewareTypes> resultV = registerSharewareTypes(typeV);
        String cdNumber = AppUtil.getSysDataDb().getProperty("CDNUM");
        if (resultV != null && !MyUtil.isEmpty(cdNumber) && registerProductNumber(cdNumber, true)) {
            resultV.add(MyRegUtil.getSharewareTypes(cdNumber));
        }
        return resultV;
    }

    /** Unregistered installed shareware types whose listed product numbers have no free licence. */
    public MyVector<String> getModulesWithoutEnoughLicenses() throws Throwable {
        MyVector<String> v = new MyVector<String>();
        MyVector recV = MyRegUtil.getInstalledRecords();
        for (int i = 0; i < recV.size(); i++) {
            MyRegRecord rec = (MyRegRecord) recV.get(i);
            if (MyRegUtil.getMyReg().isRegistered(rec)) continue;
            MyVector<MyRegWebProductNumber> pnV = getProductNumbersForShareware(rec.shareware, false);
            if (pnV.size() == 0) continue;
            boolean hasLicense = false;
            for (int j = 0; j < pnV.size(); j++) {
                if (pnV.get(j).isThisCoumputer() || pnV.get(j).getAvailableLicenseNumber() > 0) hasLicense = true;
            }
            if (!hasLicense) v.add(rec.shareware);
        }
        return v;
    }

}
