/*
 * One purchase option within a price offer: amount, currency, date window, payment channel and
 * display texts, linked back to its owning MyModulePrice. getXML turns the fields that are set
 * into a self-closing buy element, and the price string methods format amounts as HTML for
 * display. isValid uses today's date, the running platform and the interface language to decide
 * whether the option can be offered now.
 */
package com.zalmelin.module;

import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.util.MyUtil;

import java.util.Date;

public class MyModulePriceBuy {
  public String buyType;
  public String currency;
  public float price = 0;
  public float oldPrice = 0;
  public short licenseNumber = 0;
  public boolean isDiscount = false;
  public boolean plusVAT = false;
  public String plusText;
  public String fromPlatform; // e.g. "Android"
  public String buy;
  public String buyMainText;
  public String buySubText;
  public String buyPricePlusText;

  public Date fromDate;
  public Date toDate;


  /**
   * Back reference to the owning price, set only by the constructor.
   */
  public MyModulePrice modulePrice;

  public MyModulePriceBuy(MyModulePrice modulePrice) {
    this.modulePrice = modulePrice;
  }

  public String getXML() {
    StringBuilder sb = new StringBuilder(300);
    sb.append("<buy");

    // Each attribute is written only when MyUtil.isEmpty reports the value as set; the numbers are
    // boxed so they go through the same check.
    if (!MyUtil.isEmpty(Float.valueOf(price)))
      sb.append(" price=\"" + getPriceDecimalStr(price) + "\"");
    if (!MyUtil.isEmpty(Float.valueOf(oldPrice)))
      sb.append(" oldPrice=\"" + getPriceDecimalStr(oldPrice) + "\"");
    if (!MyUtil.isEmpty(currency))
      sb.append(" currency=\"" + currency + "\"");
    if (!MyUtil.isEmpty(Short.valueOf(licenseNumber)))
      sb.append(" licenseNumber=\"" + licenseNumber + "\"");


    // Dates are written in the format of MyUtil.getInstallDateString.
    if (fromDate != null)
      sb.append(" fromDate=\"" + MyUtil.getInstallDateString(fromDate) + "\"");
    if (toDate != null)
      sb.append(" toDate=\"" + MyUtil.getInstallDateString(toDate) + "\"");

    // isDiscount is written only when it is true, so its value is always "Y"; in the same way,
    // plusVAT appears only as "true".
    if (isDiscount)
      sb.append(" isDiscount=\"" + (isDiscount ? "Y" : "N") + "\"");
    if (!MyUtil.isEmpty(plusText))
      sb.append(" plusText=\"" + plusText + "\"");
    if (!MyUtil.isEmpty(buyMainText))
      sb.append(" buyMainText=\"" + buyMainText + "\"");
    if (!MyUtil.isEmpty(buySubText))
      sb.append(" buySubText=\"" + buySubText + "\"");
    if (!MyUtil.isEmpty(buyPricePlusText))
      sb.append(" buyPricePlusText=\"" + buyPricePlusText + "\"");
    if (!MyUtil.isEmpty(fromPlatform))
      sb.append(" fromPlatform=\"" + fromPlatform + "\"");
    if (!MyUtil.isEmpty(buyType))
      sb.append(" buyType=\"" + buyType + "\"");

    if (!MyUtil.isEmpty(buy))
      sb.append(" buy=\"" + buy + "\"");
    if (plusVAT)
      sb.append(" plusVAT=\"" + plusVAT + "\"");
    sb.append(" />");

    return sb.toString();
  } // getXML


  /**
   * Two decimals via MyUtil.floatToString, shared by the price and old-price strings.
   */
  public static String getPriceDecimalStr(float price) {
    return MyUtil.floatToString(price, 2);
  } // getPriceDecimalStr

  /**
   * For a positive old price, returns it struck through, in parentheses, with a space on each
   * side. For USD (in any letter case) "$" goes before the amount; for other currencies the
   * currency code follows it. Zero or a negative value gives "".
   */
  public String getOldPriceHtmlStr() {
    String ret = "";

    if (oldPrice > 0) {


      String s;
      if ("USD".equalsIgnoreCase(currency))
        s = "$" + getPriceDecimalStr(oldPrice);
      else
        s = getPriceDecimalStr(oldPrice) + " " + currency;

      ret = " (<s>" + s + "</s>) ";
    } // if


    return ret;
  } // getOldPriceHtmlStr

  public String getPriceStr() {
    return getPriceStr(true, true);
  }

  /**
   * Builds the amount the same way as the old price. It then adds a small translated VAT note if
   * plusVAT is set, and " - " plus plusText if that text is non-empty. For USD with both added,
   * the result is "$", the amount, " <small>+", the VAT label, "</small> - " and plusText.
   */
  public String getPriceStr(boolean isPlusVATStr, boolean isPlusTextStr) {
    String ret;
    if ("USD".equalsIgnoreCase(currency))
      ret = "$" + getPriceDecimalStr(price);
    else
      ret = getPriceDecimalStr(price) + " " + currency;


    if (isPlusVATStr)
      if (plusVAT)
        ret += " <small>+" + MyUtil.translate("VAT") + "</small>";


    if (isPlusTextStr) {
      if (!MyUtil.isEmpty(plusText)) {
        ret += " - " + plusText;
      } // if
    } // if

    return ret;
  } // getPriceStr


  public String getPlusVATStr() {
    String ret = "";
    if (plusVAT)
      ret = "+" + MyUtil.translate("VAT");
    return ret;
  } // getPlusVATStr


  /**
   * When the day-only form of toDate has hour 0, it is moved to 23:59:59, so the option stays
   * valid until that day ends; otherwise that day-only value is returned as it is.
   */
  public Date getToDate() {
    Date ret = toDate;
    if (toDate != null) {
      Date d = MyUtil.getOnlyDate(toDate);

      boolean onlyDate = (d.getHours() == 0);
      if (onlyDate) {
        d.setHours(23);
        d.setMinutes(59);
        d.setSeconds(59);
      } // if
      ret = d;
    } // if

    return ret;
  }


  public boolean isValid() {
    // The checks run one after another and can only clear the flag, so any failed check makes the
    // result false. On iOS, only buyType "iOS" passes, and a null type fails.
    Date today = MyUtil.getTodayNow();

    boolean isValid = true;

    // A start date after now means the option is not yet available; a null start or end date
    // leaves that side without a limit.
    if (fromDate != null)  // sokszor null
      if (fromDate.after(today))
        isValid = false;

    // toDate = csak datum
    Date toDate2 = getToDate();
    if (toDate2 != null)  // sokszor null
      if (toDate2.before(today))
        isValid = false;

    // alkalmas buyType-ra
    if (MyUtil.isPC()) {
      // On PC, only Google purchases are excluded; any other type, including null, passes.
      if ("Google".equalsIgnoreCase(buyType))
        isValid = false;
    }


    // alkalmas buyType-ra
    if (MyUtil.isIOS())
      if (!"iOS".equalsIgnoreCase(buyType))
        isValid = false;


    // alkalmas buyType-ra
    if (MyUtil.isAndroid()) {
      // On Android, Google and Amazon are accepted in every language, and PayPal only when the
      // interface language code is "hu"; a null type fails.
      if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
        boolean ok = ("Google".equalsIgnoreCase(buyType) ||
            "Amazon".equalsIgnoreCase(buyType) ||
            "PayPal".equalsIgnoreCase(buyType)
        );
        if (!ok)
          isValid = false;
      } else { // nem MAGYAR
        boolean ok = ("Google".equalsIgnoreCase(buyType) ||
            "Amazon".equalsIgnoreCase(buyType)
        );
        if (!ok)
          isValid = false;
      }
    } // if


    return isValid;
  } // isValid


} // end of MyModulePriceBuy
